/*
 * Holds one order's data in plain fields with getters and setters, and implements Parcelable so an
 * instance can be flattened into an Android Parcel and rebuilt. writeToParcel writes the fields
 * one after another, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence, so those two lists together act as one wire format. Four fields (distanceFrom,
 * distanceTo, disTimeFrom and disTimeTo) are not part of that format and are lost on a round trip.
 */
package com.belranor.qmcs.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItem implements Parcelable {
    /**
     * Send and receive points are stored as separate latitude and longitude doubles. No setter
     * checks their range, so any double is stored as given.
     */
    private double orderSendLng;
    private String orderAnalysisSendAddr;
    private double priceDetailReward;
    /**
     * The order is identified both by the int orderId and by the String orderNo. Both are
     * parceled, and neither setter checks for null, zero or duplicates.
     */
    private String orderNo;
    private String orderReceiveAddr;
    private int orderId;
    private double orderSendLat;
    private double orderTotalPrice;
    private int userIsCheckcode;
    private String orderSendAddr;
    private double orderReceiveLat;


    private String orderAnalysisReceiveAddr;  //目的地名称
    private long orderUpdateTime;    //下单时间
    private double orderReceiveLng;
    private String orderDistanceTime;               //预计行驶时间
    private double orderGoodsDistance;               //预计 距离

    /**
     * Starts at -1 instead of Java's default 0, so a caller can tell an unset distance from a real
     * zero. Because it is not parceled, a copy rebuilt from a Parcel starts again at -1.
     */
    private double distanceFrom = -1;                //和司机直线距离
    private double distanceTo = -1;                //当前定位位置到起点距离
    /**
     * Unlike the two distances above, these two time fields keep the default 0 when unset. They
     * are not parceled either, so a rebuilt copy has 0 here whatever the source held.
     */
    private double disTimeFrom;              //和司机的时间
    private double disTimeTo;                //当前位置到起点时间


    private int orderDistanceType;              //  高速 1   国道 2
    private int orderGoodsWeight;                    //重量
    private int orderGoodsType;                      //货物种类

    private long orderRequiredTime;          //要求
    private String area;
    private String orderSendAreaId;

    public double getOrderSendLng() {
        return orderSendLng;
    }

    public int getOrderGoodsWeight() {
        return orderGoodsWeight;
    }

    public void setOrderGoodsWeight(int orderGoodsWeight) {
        this.orderGoodsWeight = orderGoodsWeight;
    }

    public int getOrderGoodsType() {
        return orderGoodsType;
    }

    public void setOrderGoodsType(int orderGoodsType) {
        this.orderGoodsType = orderGoodsType;
    }

    public long getOrderRequiredTime() {
        return orderRequiredTime;
    }

    public void setOrderRequiredTime(long orderRequiredTime) {
        this.orderRequiredTime = orderRequiredTime;
    }

    public void setOrderSendLng(double orderSendLng) {
        this.orderSendLng = orderSendLng;
    }

    public String getOrderAnalysisSendAddr() {
        return orderAnalysisSendAddr;
    }

    public void setOrderAnalysisSendAddr(String orderAnalysisSendAddr) {
        this.orderAnalysisSendAddr = orderAnalysisSendAddr;
    }

    public double getPriceDetailReward() {
        return priceDetailReward;
    }

    public void setPriceDetailReward(double priceDetailReward) {
        this.priceDetailReward = priceDetailReward;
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

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getOrderSendLat() {
        return orderSendLat;
    }

    public void setOrderSendLat(double orderSendLat) {
        this.orderSendLat = orderSendLat;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public int getUserIsCheckcode() {
        return userIsCheckcode;
    }

    public void setUserIsCheckcode(int userIsCheckcode) {
        this.userIsCheckcode = userIsCheckcode;
    }

    public String getOrderSendAreaId() {
        return orderSendAreaId;
    }

    public void setOrderSendAreaId(String orderSendAreaId) {
        this.orderSendAreaId = orderSendAreaId;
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

    public double getDistanceFrom() {
        return distanceFrom;
    }

    public void setDistanceFrom(double distanceFrom) {
        this.distanceFrom = distanceFrom;
    }

    public double getDistanceTo() {
        return distanceTo;
    }

    public void setDistanceTo(double distanceTo) {
        this.distanceTo = distanceTo;
    }

    public double getDisTimeFrom() {
        return disTimeFrom;
    }

    public void setDisTimeFrom(double disTimeFrom) {
        this.disTimeFrom = disTimeFrom;
    }

    public double getDisTimeTo() {
        return disTimeTo;
    }

    public void setDisTimeTo(double disTimeTo) {
        this.disTimeTo = disTimeTo;
    }

    public String getOrderAnalysisReceiveAddr() {
        return orderAnalysisReceiveAddr;
    }

    public void setOrderAnalysisReceiveAddr(String orderAnalysisReceiveAddr) {
        this.orderAnalysisReceiveAddr = orderAnalysisReceiveAddr;
    }

    public long getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public void setOrderUpdateTime(long orderUpdateTime) {
        this.orderUpdateTime = orderUpdateTime;
    }

    public double getOrderReceiveLng() {
        return orderReceiveLng;
    }

    public void setOrderReceiveLng(double orderReceiveLng) {
        this.orderReceiveLng = orderReceiveLng;
    }

    public String getOrderDistanceTime() {
        return orderDistanceTime;
    }

    public void setOrderDistanceTime(String orderDistanceTime) {
        this.orderDistanceTime = orderDistanceTime;
    }

    public double getOrderGoodsDistance() {
        return orderGoodsDistance;
    }

    public void setOrderGoodsDistance(double orderGoodsDistance) {
        this.orderGoodsDistance = orderGoodsDistance;
    }

    public int getOrderDistanceType() {
        return orderDistanceType;
    }

    public void setOrderDistanceType(int orderDistanceType) {
        this.orderDistanceType = orderDistanceType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Has to be declared because writing the Parcel constructor removes Java's implicit
     * no-argument constructor. An instance made here has every number at 0 except distanceFrom and
     * distanceTo, which are -1, and every String null.
     */
    public OrderItem() {

    }


    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild OrderItem
     * objects and arrays from a Parcel. Renaming it or making it non-static stops unparceling.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        //将parcel反序列化成对象
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        // Returns an array of the requested size holding only null entries. It builds no OrderItem
        // objects.
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };


    /**
     * Reads the values in the same sequence that writeToParcel wrote them. A Parcel carries no
     * field names, so reading one value out of turn puts every later read onto the wrong bytes.
     * Field initializers run before this body, so distanceFrom and distanceTo come back as -1.
     */
    protected OrderItem(Parcel in) {
        orderSendLng = in.readDouble();
        orderAnalysisSendAddr = in.readString();
        priceDetailReward = in.readDouble();
        orderNo = in.readString();
        orderReceiveAddr = in.readString();
        orderId = in.readInt();
        orderSendLat = in.readDouble();
        orderTotalPrice = in.readDouble();
        userIsCheckcode = in.readInt();
        orderSendAddr = in.readString();
        orderReceiveLat = in.readDouble();
        orderAnalysisReceiveAddr = in.readString();
        orderUpdateTime = in.readLong();
        orderReceiveLng = in.readDouble();
        orderDistanceTime = in.readString();
        orderGoodsDistance = in.readDouble();
        orderDistanceType = in.readByte();
        orderGoodsWeight = in.readInt();
        orderGoodsType = in.readInt();
        orderRequiredTime = in.readLong();
        area = in.readString();
        orderSendAreaId = in.readString();

    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no special objects such as file descriptors, which
        // matches the plain numbers and strings written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored, so every field is written the same way whatever flags are
        // passed. Strings may be null here, because writeString accepts null and readString
        // returns it as null.
        dest.writeDouble(orderSendLng);
        dest.writeString(orderAnalysisSendAddr);
        dest.writeDouble(priceDetailReward);
        dest.writeString(orderNo);
        dest.writeString(orderReceiveAddr);
        dest.writeInt(orderId);
        dest.writeDouble(orderSendLat);
        dest.writeDouble(orderTotalPrice);
        dest.writeInt(userIsCheckcode);
        dest.writeString(orderSendAddr);
        dest.writeDouble(orderReceiveLat);
        dest.writeString(orderAnalysisReceiveAddr);
        dest.writeLong(orderUpdateTime);
        dest.writeDouble(orderReceiveLng);
        dest.writeString(orderDistanceTime);
        dest.writeDouble(orderGoodsDistance);
        dest.writeInt(orderDistanceType);
        dest.writeInt(orderGoodsWeight);
        dest.writeInt(orderGoodsType);
        dest.writeLong(orderRequiredTime);
        dest.writeString(area);
        dest.writeString(orderSendAreaId);
    }
}
