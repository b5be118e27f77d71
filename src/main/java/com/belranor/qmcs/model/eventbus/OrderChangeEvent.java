package com.belranor.qmcs.model.eventbus;

/**
 * 订单变化: tells the list of tab tabIndex to refresh (action 1) or to drop the order orderId
 * (action 2).
 */
public class OrderChangeEvent {

    private int tabIndex;
    private int orderId;
    private int action;

    public OrderChangeEvent(int tabIndex, int orderId, int action) {
        this.tabIndex = tabIndex;
        this.orderId = orderId;
        this.action = action;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getAction() {
        return action;
    }
}
