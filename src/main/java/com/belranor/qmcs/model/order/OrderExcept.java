/*
 * Holds one order exception record. It pairs order details (number, id, sender and receiver names,
 * phones and addresses, total price, status, order time) with exception details (type, node,
 * handling status and update time). It is Parcelable so Android can pass it between components.
 * The accessors store values without any checks. writeToParcel and the Parcel constructor must
 * list the same 15 fields in the same order with matching types. If they differ, every later field
 * is read from the wrong bytes.
 */
package com.belranor.qmcs.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Phone numbers are Strings here, so a null phone survives parceling; int and long fields that
 * were never set are written as 0.
 */
public class OrderExcept implements Parcelable {

    /** 订单搜索编号 */
    private String orderNo;
    /** 收件地址 */
    private String orderReceiveAddr;
    /** 异常提交节点 */
    private int excepNode;
    /** 所属订单号 */
    private int orderId;
    /** 手机号 */
    private String orderReceiverTel;
    /** 发件人名称 */
    private String orderSenderName;
    /** 订单总价 */
    private double orderTotalPrice;
    /** 发件地址 */
    private String orderSendAddr;
    /** 订单状态 */
    private int orderStatus;
    /** 手机号 */
    private String orderSenderTel;
    /** 下单时间 */
    private long orderTime;
    /** 异常类型 */
    private int excepType;
    /** 异常处理状态 */
    private int excepHandleStatus;
    /** 异常处理时间 */
    private long excepUpdateTime;
    /** 收件人名称 */
    private String orderReceiverName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderReceiveAddr() {
        return orderReceiveAddr;
    }

    public void setOrderReceiveAddr(String orderReceiveAddr) {
        this.orderReceiveAddr = orderReceiveAddr;
    }

    public int getExcepNode() {
        return excepNode;
    }

    public void setExcepNode(int excepNode) {
        this.excepNode = excepNode;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderReceiverTel() {
        return orderReceiverTel;
    }

    public void setOrderReceiverTel(String orderReceiverTel) {
        this.orderReceiverTel = orderReceiverTel;
    }

    public String getOrderSenderName() {
        return orderSenderName;
    }

    public void setOrderSenderName(String orderSenderName) {
        this.orderSenderName = orderSenderName;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getOrderSendAddr() {
        return orderSendAddr;
    }

    public void setOrderSendAddr(String orderSendAddr) {
        this.orderSendAddr = orderSendAddr;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderSenderTel() {
        return orderSenderTel;
    }

    public void setOrderSenderTel(String orderSenderTel) {
        this.orderSenderTel = orderSenderTel;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getExcepType() {
        return excepType;
    }

    public void setExcepType(int excepType) {
        this.excepType = excepType;
    }

    public int getExcepHandleStatus() {
        return excepHandleStatus;
    }

    public void setExcepHandleStatus(int excepHandleStatus) {
        this.excepHandleStatus = excepHandleStatus;
    }

    public long getExcepUpdateTime() {
        return excepUpdateTime;
    }

    public void setExcepUpdateTime(long excepUpdateTime) {
        this.excepUpdateTime = excepUpdateTime;
    }

    public String getOrderReceiverName() {

        return orderReceiverName;
    }

    public void setOrderReceiverName(String orderReceiverName) {
        this.orderReceiverName = orderReceiverName;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag this
     * value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor replays; flags is unused
     * because every field is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeString(this.orderReceiveAddr);
        dest.writeInt(this.excepNode);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderReceiverTel);
        dest.writeString(this.orderSenderName);
        // The price is written as a double, so the reader must call readDouble at this same
        // position; reading it with another type would misalign every read after it.
        dest.writeDouble(this.orderTotalPrice);
        dest.writeString(this.orderSendAddr);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderSenderTel);
        // Order time is written as a long, and so is excepUpdateTime below; each must be read back
        // with readLong at the matching position.
        dest.writeLong(this.orderTime);
        dest.writeInt(this.excepType);
        dest.writeInt(this.excepHandleStatus);
        dest.writeLong(this.excepUpdateTime);
        // Receiver name is written last, so a new field appended after it must also be read after
        // orderReceiverName in the constructor.
        dest.writeString(this.orderReceiverName);
    }

    /**
     * No-arg constructor leaves strings null and numbers 0, for callers that fill the record
     * through setters.
     */
    public OrderExcept() {
    }

    /**
     * Rebuilds the record by reading in exactly the order writeToParcel used, and a string written
     * as null comes back as null. Swapping two reads of the same type, such as excepType and
     * excepHandleStatus, would not throw but would silently exchange their values.
     */
    protected OrderExcept(Parcel in) {
        this.orderNo = in.readString();
        this.orderReceiveAddr = in.readString();
        this.excepNode = in.readInt();
        this.orderId = in.readInt();
        this.orderReceiverTel = in.readString();
        this.orderSenderName = in.readString();
        this.orderTotalPrice = in.readDouble();
        this.orderSendAddr = in.readString();
        this.orderStatus = in.readInt();
        this.orderSenderTel = in.readString();
        this.orderTime = in.readLong();
        this.excepType = in.readInt();
        this.excepHandleStatus = in.readInt();
        this.excepUpdateTime = in.readLong();
        this.orderReceiverName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the class, for
     * example when reading an OrderExcept back out of a Bundle.
     */
    public static final Creator<OrderExcept> CREATOR = new Creator<OrderExcept>() {
        @Override
        public OrderExcept createFromParcel(Parcel source) {
            return new OrderExcept(source);
        }

        @Override
        public OrderExcept[] newArray(int size) {
            return new OrderExcept[size];
        }
    };
}
