package com.belranor.qmcs.model;

/**
 * 订单标签页: the page index and the title shown on its tab.
 */
public class TabOrder {

    private int tabIndex;
    private String tabName;

    public TabOrder(int tabIndex, String tabName) {
        this.tabIndex = tabIndex;
        this.tabName = tabName;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public String getTabName() {
        return tabName;
    }
}
