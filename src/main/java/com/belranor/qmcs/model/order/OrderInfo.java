/*
 * Holds one delivery order: sender and receiver names, phones, addresses and coordinates, times,
 * price with reward and insurance, goods and transport codes, and payment and status codes. It can
 * also hold a separate number and extension for each party. Four helpers decide which number to
 * dial or show for each party, preferring that separate number over the stored phone. The class is
 * Parcelable, and writeToParcel and the Parcel constructor mirror each other over 35 fields. Apart
 * from the helpers, members are plain accessors that store values without checks.
 */
package com.belranor.qmcs.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {

    /** 发件经度 */
    private double orderSendLng;
    /** 额外奖励 */
    private double priceDetailReward;
    /** 订单Id */
    private int orderId;
    /** 收件人电话号码 */
    private long orderReceiverTel;
    /** 发件人名称 */
    private String orderSenderName;
    /** 发件纬度 */
    private double orderSendLat;
    /** 订单描述 */
    private String orderRemark;
    /** 订单状态 */
    private int orderStatus;
    /** 发件人电话号码 */
    private long orderSenderTel;
    /** 配送距离 */
    private double orderGoodsDistance;
    /** 下单时间 */
    private long orderTime;
    /** 订单追踪码 */
    private String orderTrackingCode;
    /** 预定交货时间 */
    private long orderRequiredTime;
    /** 货物保价费用 */
    private double priceDetailCargoInsurance;
    /** 支付状态 */
    private int orderPayStatus;
    /** 订单距离的时间长度 */
    private String orderDistanceTime;
    /** 订单号 */
    private String orderNo;
    /** 收件人地址 */
    private String orderReceiveAddr;
    /** 订单总价 */
    private double orderTotalPrice;
    /** 发件地址 */
    private String orderSendAddr;
    /** 收件纬度 */
    private double orderReceiveLat;
    /** 货物类型 */
    private int orderGoodsType;
    /** 运输类型 */
    private int orderTransType;
    /** 使用金币 */
    private int orderUseGold;
    /** 货物重量 */
    private int orderGoodsWeight;
    /** 使用优惠券的Id */
    private int orderCouponId;
    /**
     * Stored, read and parceled as given; no method here inspects it.
     */
    private String orderTscsUrl;
    /** 收件人是否需要签收码, 1 = yes */
    private int userIsCheckcode;
    /** 收件人名称 */
    private String orderReceiverName;
    /** 收件经度 */
    private double orderReceiveLng;
    /**
     * When non-null, callSendPhone and displaySendPhone return this instead of orderSenderTel.
     */
    private String sendVirtualNo; // 发件人的隐藏号
    /**
     * Only displaySendPhone uses this, adding it after a hyphen and only when sendVirtualNo is
     * non-null; callSendPhone never includes it.
     */
    private String sendExtensionNumber; // 发件人分机
    /**
     * When non-null, callReceivePhone and displayReceivePhone return this instead of
     * orderReceiverTel.
     */
    private String receiveVirtualNo;// 收件人的隐藏号
    /**
     * Only displayReceivePhone uses this, adding it after a hyphen and only when receiveVirtualNo
     * is non-null.
     */
    private String receiveExtensionNumber;// 收件人分机

    /**
     * Stored as a single byte and parceled with writeByte/readByte, so only values from -128 to
     * 127 fit.
     */
    private byte orderDistanceType;

    /**
     * Returns the sender number to dial. It gives sendVirtualNo if that is non-null, otherwise
     * orderSenderTel as decimal text. For example, with sendVirtualNo null and orderSenderTel
     * 12345 it returns "12345", and with the phone never set it returns "0". Only null is checked,
     * so an empty sendVirtualNo is returned as it is.
     */
    public String callSendPhone() {
        if (sendVirtualNo != null)
            return sendVirtualNo;
        else return orderSenderTel + "";
    }

    /**
     * Receiver counterpart of callSendPhone: receiveVirtualNo when non-null, else orderReceiverTel
     * as text, which is "0" if that phone was never set.
     */
    public String callReceivePhone() {
        if (receiveVirtualNo != null)
            return receiveVirtualNo;
        else return orderReceiverTel + "";
    }

    /**
     * Works like callSendPhone but for display, adding the extension. With sendVirtualNo "555" and
     * sendExtensionNumber "12" it returns "555-12", and with a null extension it returns just
     * "555". When sendVirtualNo is null the extension is dropped even if it is set, and only the
     * long phone is shown.
     */
    public String displaySendPhone() {
        if (sendVirtualNo != null)
            return sendVirtualNo + (sendExtensionNumber != null ? "-" + sendExtensionNumber : "");
        else return orderSenderTel + "";
    }

    /**
     * Receiver counterpart of displaySendPhone: receiveVirtualNo plus "-" and the extension when
     * both are non-null, receiveVirtualNo alone when the extension is null, else orderReceiverTel
     * as text.
     */
    public String displayReceivePhone() {
        if (receiveVirtualNo != null)
            return receiveVirtualNo + (receiveExtensionNumber != null ? "-" + receiveExtensionNumber : "");
        else return orderReceiverTel + "";
    }

    public double getOrderSendLng() {
        return orderSendLng;
    }

    public void setOrderSendLng(double orderSendLng) {
        this.orderSendLng = orderSendLng;
    }

    public double getPriceDetailReward() {
        return priceDetailReward;
    }

    public void setPriceDetailReward(double priceDetailReward) {
        this.priceDetailReward = priceDetailReward;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getOrderReceiverTel() {
        return orderReceiverTel;
    }

    public void setOrderReceiverTel(long orderReceiverTel) {
        this.orderReceiverTel = orderReceiverTel;
    }

    public String getOrderSenderName() {
        return orderSenderName;
    }

    public void setOrderSenderName(String orderSenderName) {
        this.orderSenderName = orderSenderName;
    }

    public double getOrderSendLat() {
        return orderSendLat;
    }

    public void setOrderSendLat(double orderSendLat) {
        this.orderSendLat = orderSendLat;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderSenderTel() {
        return orderSenderTel;
    }

    public void setOrderSenderTel(long orderSenderTel) {
        this.orderSenderTel = orderSenderTel;
    }

    public double getOrderGoodsDistance() {
        return orderGoodsDistance;
    }

    public void setOrderGoodsDistance(double orderGoodsDistance) {
        this.orderGoodsDistance = orderGoodsDistance;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTrackingCode() {
        return orderTrackingCode;
    }

    public void setOrderTrackingCode(String orderTrackingCode) {
        this.orderTrackingCode = orderTrackingCode;
    }

    public long getOrderRequiredTime() {
        return orderRequiredTime;
    }

    public void setOrderRequiredTime(long orderRequiredTime) {
        this.orderRequiredTime = orderRequiredTime;
    }

    public double getPriceDetailCargoInsurance() {
        return priceDetailCargoInsurance;
    }

    public void setPriceDetailCargoInsurance(double priceDetailCargoInsurance) {
        this.priceDetailCargoInsurance = priceDetailCargoInsurance;
    }

    public int getOrderPayStatus() {
        return orderPayStatus;
    }

    public void setOrderPayStatus(int orderPayStatus) {
        this.orderPayStatus = orderPayStatus;
    }

    public String getOrderDistanceTime() {
        return orderDistanceTime;
    }

    public void setOrderDistanceTime(String orderDistanceTime) {
        this.orderDistanceTime = orderDistanceTime;
    }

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

    public double getOrderReceiveLat() {
        return orderReceiveLat;
    }

    public void setOrderReceiveLat(double orderReceiveLat) {
        this.orderReceiveLat = orderReceiveLat;
    }

    public void setOrderGoodsType(int orderGoodsType) {
        this.orderGoodsType = orderGoodsType;
    }

    public int getOrderGoodsType() {
        return orderGoodsType;
    }


    public int getOrderTransType() {
        return orderTransType;
    }

    public void setOrderTransType(int orderTransType) {
        this.orderTransType = orderTransType;
    }

    public int getOrderUseGold() {
        return orderUseGold;
    }

    public void setOrderUseGold(int orderUseGold) {
        this.orderUseGold = orderUseGold;
    }

    public int getOrderGoodsWeight() {
        return orderGoodsWeight;
    }

    public void setOrderGoodsWeight(int orderGoodsWeight) {
        this.orderGoodsWeight = orderGoodsWeight;
    }

    public int getOrderCouponId() {
        return orderCouponId;
    }

    public void setOrderCouponId(int orderCouponId) {
        this.orderCouponId = orderCouponId;
    }

    public String getOrderTscsUrl() {
        return orderTscsUrl;
    }

    public void setOrderTscsUrl(String orderTscsUrl) {
        this.orderTscsUrl = orderTscsUrl;
    }

    /**
     * There is no setter, so within this class only the Parcel constructor assigns
     * userIsCheckcode; a no-arg instance reports 0.
     */
    public int getUserIsCheckcode() {
        return userIsCheckcode;
    }

    public String getOrderReceiverName() {
        return orderReceiverName;
    }

    public void setOrderReceiverName(String orderReceiverName) {
        this.orderReceiverName = orderReceiverName;
    }

    public double getOrderReceiveLng() {
        return orderReceiveLng;
    }

    public String getReceiveVirtualNo() {
        return receiveVirtualNo;
    }

    public void setReceiveVirtualNo(String receiveVirtualNo) {
        this.receiveVirtualNo = receiveVirtualNo;
    }

    public String getReceiveExtensionNumber() {
        return receiveExtensionNumber;
    }

    public void setReceiveExtensionNumber(String receiveExtensionNumber) {
        this.receiveExtensionNumber = receiveExtensionNumber;
    }

    public String getSendVirtualNo() {
        return sendVirtualNo;
    }

    public void setSendVirtualNo(String sendVirtualNo) {
        this.sendVirtualNo = sendVirtualNo;
    }

    public String getSendExtensionNumber() {
        return sendExtensionNumber;
    }

    public void setSendExtensionNumber(String sendExtensionNumber) {
        this.sendExtensionNumber = sendExtensionNumber;
    }

    public void setOrderReceiveLng(double orderReceiveLng) {
        this.orderReceiveLng = orderReceiveLng;
    }


    public byte getOrderDistanceType() {
        return orderDistanceType;
    }

    public void setOrderDistanceType(byte orderDistanceType) {
        this.orderDistanceType = orderDistanceType;
    }

    /**
     * No-arg constructor leaves strings null and all numbers 0, for callers that fill the order
     * through setters.
     */
    public OrderInfo(){}

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 35 fields in a fixed sequence that the Parcel constructor must replay. Near the
     * end this sequence differs from the order the fields are declared in, so follow this method
     * rather than the field list when adding a field. flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.orderSendLng);
        dest.writeDouble(this.priceDetailReward);
        dest.writeInt(this.orderId);
        // Phones are written as longs here, so the matching reads must be readLong at these same
        // positions.
        dest.writeLong(this.orderReceiverTel);
        dest.writeString(this.orderSenderName);
        dest.writeDouble(this.orderSendLat);
        dest.writeString(this.orderRemark);
        dest.writeInt(this.orderStatus);
        dest.writeLong(this.orderSenderTel);
        dest.writeDouble(this.orderGoodsDistance);
        dest.writeLong(this.orderTime);
        dest.writeString(this.orderTrackingCode);
        dest.writeLong(this.orderRequiredTime);
        dest.writeDouble(this.priceDetailCargoInsurance);
        dest.writeInt(this.orderPayStatus);
        dest.writeString(this.orderDistanceTime);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderReceiveAddr);
        dest.writeDouble(this.orderTotalPrice);
        dest.writeString(this.orderSendAddr);
        dest.writeDouble(this.orderReceiveLat);
        dest.writeInt(this.orderGoodsType);
        dest.writeInt(this.orderTransType);
        dest.writeInt(this.orderUseGold);
        dest.writeInt(this.orderGoodsWeight);
        dest.writeInt(this.orderCouponId);
        dest.writeString(this.orderTscsUrl);
        dest.writeInt(this.userIsCheckcode);
        dest.writeString(this.orderReceiverName);
        // From here the receiver's number and extension come before the sender's, which reverses
        // their declaration order; the constructor mirrors this.
        dest.writeString(this.receiveVirtualNo);
        dest.writeString(this.receiveExtensionNumber);
        dest.writeString(this.sendVirtualNo);
        dest.writeString(this.sendExtensionNumber);
        // orderReceiveLng is written after the four number strings rather than next to
        // orderReceiveLat, and it is read at that same point.
        dest.writeDouble(this.orderReceiveLng);
        // Written last as one byte; a new field should be appended after it in both this method
        // and the constructor.
        dest.writeByte(this.orderDistanceType);
    }

    /**
     * Reads the 35 values back in writeToParcel's sequence. A wrong type shifts every later read,
     * and swapping two reads of the same type, such as orderSendLng and priceDetailReward, would
     * not fail but would silently exchange their values.
     */
    protected OrderInfo(Parcel in) {
        this.orderSendLng = in.readDouble();
        this.priceDetailReward = in.readDouble();
        this.orderId = in.readInt();
        this.orderReceiverTel = in.readLong();
        this.orderSenderName = in.readString();
        this.orderSendLat = in.readDouble();
        this.orderRemark = in.readString();
        this.orderStatus = in.readInt();
        this.orderSenderTel = in.readLong();
        this.orderGoodsDistance = in.readDouble();
        this.orderTime = in.readLong();
        this.orderTrackingCode = in.readString();
        this.orderRequiredTime = in.readLong();
        this.priceDetailCargoInsurance = in.readDouble();
        this.orderPayStatus = in.readInt();
        this.orderDistanceTime = in.readString();
        this.orderNo = in.readString();
        this.orderReceiveAddr = in.readString();
        this.orderTotalPrice = in.readDouble();
        this.orderSendAddr = in.readString();
        this.orderReceiveLat = in.readDouble();
        this.orderGoodsType = in.readInt();
        this.orderTransType = in.readInt();
        this.orderUseGold = in.readInt();
        this.orderGoodsWeight = in.readInt();
        this.orderCouponId = in.readInt();
        this.orderTscsUrl = in.readString();
        this.userIsCheckcode = in.readInt();
        this.orderReceiverName = in.readString();
        // Receiver strings are read before sender strings to match the write order; reading the
        // sender strings first would silently swap the two parties' numbers.
        this.receiveVirtualNo = in.readString();
        this.receiveExtensionNumber = in.readString();
        this.sendVirtualNo = in.readString();
        this.sendExtensionNumber = in.readString();
        this.orderReceiveLng = in.readDouble();
        // Read last with readByte to match the final writeByte.
        this.orderDistanceType = in.readByte();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild an OrderInfo, for
     * example when reading one back from a Bundle.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
