/*
 * Holds two strings, an object key and a file address, with plain getters and setters. Nothing
 * links or checks them.
 */
package com.belranor.qmcs.model;

/**
 * 图片上传下载
 */
public class ObsDatas {
    /**对象键*/
    private String objectkeys;
    /**文件地址*/
    private String fileUrls;

    public String getObjectkeys() {
        return objectkeys;
    }

    public void setObjectkeys(String objectkeys) {
        this.objectkeys = objectkeys;
    }

    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }

}
