/*
 * Describes one entry of a list: an icon resource id, a text resource id and a page class. The
 * only constructor needs all three, and the setters may replace them later.
 */
package com.belranor.qmcs.model;

/**
 * 功能描述：用户中心列表
 */

public class UserSetup {

    /** 图标资源 */
    private int iconRes;
    /** 文字资源 */
    private int txtRes;
    /** 目标页面 */
    private Class targetPageClz;

    public UserSetup(int iconRes, int txtRes, Class targetPageClz) {
        this.iconRes = iconRes;
        this.txtRes = txtRes;
        this.targetPageClz = targetPageClz;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTxtRes() {
        return txtRes;
    }

    public void setTxtRes(int txtRes) {
        this.txtRes = txtRes;
    }

    /**
     * This returns a raw Class, so nothing at compile time limits which type it names.
     */
    public Class getTargetPageClz() {
        return targetPageClz;
    }

    public void setTargetPageClz(Class targetPageClz) {
        this.targetPageClz = targetPageClz;
    }
}
