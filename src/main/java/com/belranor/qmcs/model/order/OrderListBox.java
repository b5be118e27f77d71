package com.belranor.qmcs.model.order;

import java.util.List;

/**
 * 订单列表: one page of orders, and the distance in metres within which an order may be taken.
 */
public class OrderListBox {

    private List<OrderItem> orderList;
    private int pickDistance;

    public List<OrderItem> getOrderList() {
        return orderList;
    }

    public int getPickDistance() {
        return pickDistance;
    }
}
