/*
 * Groups what is known about an order's price: the send and receive coordinates, one PriceDetail
 * fee breakdown, and a list of PriceAdd extra charges, all reached through plain getters and
 * setters. Nothing here computes a price; values go in and come out unchanged. Two nested static
 * classes, OrderPriceDetailBean and AddListBean, repeat the fields of PriceDetail and PriceAdd
 * with their own types. The outer fields use PriceDetail and PriceAdd, not these nested classes.
 */
package com.belranor.qmcs.model.price;

import java.util.List;

public class PriceInfo {

    /**
     * Coordinates are stored as separate latitude and longitude doubles for the receive and send
     * points, in the same form as OrderItem's orderSend and orderReceive fields.
     */
    private double receiveLat;
    private double sendLat;
    private double receiveLng;
    private double sendLng;
    /**
     * Stays null until setOrderPriceDetail is called, and the getter returns that null. Callers
     * must check for null before reading any fee.
     */
    private PriceDetail orderPriceDetail;
    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show through getAddList. The field is null until it is set.
     */
    private List<PriceAdd> addList;

    public double getReceiveLat() {
        return receiveLat;
    }

    public void setReceiveLat(double receiveLat) {
        this.receiveLat = receiveLat;
    }

    public double getSendLat() {
        return sendLat;
    }

    public void setSendLat(double sendLat) {
        this.sendLat = sendLat;
    }

    public double getReceiveLng() {
        return receiveLng;
    }

    public void setReceiveLng(double receiveLng) {
        this.receiveLng = receiveLng;
    }

    public double getSendLng() {
        return sendLng;
    }

    public void setSendLng(double sendLng) {
        this.sendLng = sendLng;
    }

    public PriceDetail getOrderPriceDetail() {
        return orderPriceDetail;
    }

    public void setOrderPriceDetail(PriceDetail orderPriceDetail) {
        this.orderPriceDetail = orderPriceDetail;
    }

    public List<PriceAdd> getAddList() {
        return addList;
    }

    /**
     * Passing null clears the list. getAddList then returns null, not an empty list.
     */
    public void setAddList(List<PriceAdd> addList) {
        this.addList = addList;
    }

    /**
     * Mirrors PriceDetail field for field, but with int amounts instead of float, so a value such
     * as 2.5 cannot be held. The Javadoc below gives a sample value for each field.
     */
    public static class OrderPriceDetailBean {
        /**
         * priceDetailCargoInsurance : 2
         * priceDetailNight : 2
         * priceDetailBadweather : 2
         * priceDetailKm : 2
         * priceDetailKg : 2
         * priceDetailBase : 0
         * totalPrice : 0
         * priceDetailFirstadd : 2
         * priceDetailReward : 2
         * priceDetailPayType : 0
         * priceDetailCreatTime : 0
         * priceDetailId : 0
         * priceDetailOrderId : 0
         */

        private int priceDetailCargoInsurance;
        private int priceDetailNight;
        private int priceDetailBadweather;
        private int priceDetailKm;
        private int priceDetailKg;
        private int priceDetailBase;
        private int totalPrice;
        private int priceDetailFirstadd;
        private int priceDetailReward;
        private int priceDetailPayType;
        /**
         * The only long field in this class, matching the type PriceDetail uses for its creation
         * time.
         */
        private long priceDetailCreatTime;
        private int priceDetailId;
        private int priceDetailOrderId;

        /**
         * The getters and setters here store and return values unchanged. None of them rounds, or
         * converts between int and float.
         */
        public int getPriceDetailCargoInsurance() {
            return priceDetailCargoInsurance;
        }

        public void setPriceDetailCargoInsurance(int priceDetailCargoInsurance) {
            this.priceDetailCargoInsurance = priceDetailCargoInsurance;
        }

        public int getPriceDetailNight() {
            return priceDetailNight;
        }

        public void setPriceDetailNight(int priceDetailNight) {
            this.priceDetailNight = priceDetailNight;
        }

        public int getPriceDetailBadweather() {
            return priceDetailBadweather;
        }

        public void setPriceDetailBadweather(int priceDetailBadweather) {
            this.priceDetailBadweather = priceDetailBadweather;
        }

        public int getPriceDetailKm() {
            return priceDetailKm;
        }

        public void setPriceDetailKm(int priceDetailKm) {
            this.priceDetailKm = priceDetailKm;
        }

        public int getPriceDetailKg() {
            return priceDetailKg;
        }

        public void setPriceDetailKg(int priceDetailKg) {
            this.priceDetailKg = priceDetailKg;
        }

        public int getPriceDetailBase() {
            return priceDetailBase;
        }

        public void setPriceDetailBase(int priceDetailBase) {
            this.priceDetailBase = priceDetailBase;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getPriceDetailFirstadd() {
            return priceDetailFirstadd;
        }

        public void setPriceDetailFirstadd(int priceDetailFirstadd) {
            this.priceDetailFirstadd = priceDetailFirstadd;
        }

        public int getPriceDetailReward() {
            return priceDetailReward;
        }

        public void setPriceDetailReward(int priceDetailReward) {
            this.priceDetailReward = priceDetailReward;
        }

        public int getPriceDetailPayType() {
            return priceDetailPayType;
        }

        public void setPriceDetailPayType(int priceDetailPayType) {
            this.priceDetailPayType = priceDetailPayType;
        }

        public long getPriceDetailCreatTime() {
            return priceDetailCreatTime;
        }

        public void setPriceDetailCreatTime(long priceDetailCreatTime) {
            this.priceDetailCreatTime = priceDetailCreatTime;
        }

        public int getPriceDetailId() {
            return priceDetailId;
        }

        public void setPriceDetailId(int priceDetailId) {
            this.priceDetailId = priceDetailId;
        }

        public int getPriceDetailOrderId() {
            return priceDetailOrderId;
        }

        public void setPriceDetailOrderId(int priceDetailOrderId) {
            this.priceDetailOrderId = priceDetailOrderId;
        }
    }

    /**
     * Mirrors PriceAdd with the same field names and types, including the int amount. The Javadoc
     * below gives one sample record.
     */
    public static class AddListBean {
        /**
         * addtionId : 8
         * addtionOrderNo : 1122
         * addtionAddNo : 12
         * addtionPayType : 0
         * addtionReason : asd1
         * addtionAmount : 20
         * addtionCreateTime : 1234
         * addtionStatus : 1
         * addtionIsDeleted : true
         */

        private int addtionId;
        /**
         * The order and add numbers are Strings here, even though the sample values are all
         * digits, so leading zeros or non-numeric ids are kept exactly as given.
         */
        private String addtionOrderNo;
        private String addtionAddNo;
        private int addtionPayType;
        private String addtionReason;
        private int addtionAmount;
        private long addtionCreateTime;
        private int addtionStatus;
        /**
         * The sample shows true, but the field defaults to false when a new object is built and
         * this value is never set.
         */
        private boolean addtionIsDeleted;

        public int getAddtionId() {
            return addtionId;
        }

        public void setAddtionId(int addtionId) {
            this.addtionId = addtionId;
        }

        public String getAddtionOrderNo() {
            return addtionOrderNo;
        }

        public void setAddtionOrderNo(String addtionOrderNo) {
            this.addtionOrderNo = addtionOrderNo;
        }

        public String getAddtionAddNo() {
            return addtionAddNo;
        }

        public void setAddtionAddNo(String addtionAddNo) {
            this.addtionAddNo = addtionAddNo;
        }

        public int getAddtionPayType() {
            return addtionPayType;
        }

        public void setAddtionPayType(int addtionPayType) {
            this.addtionPayType = addtionPayType;
        }

        public String getAddtionReason() {
            return addtionReason;
        }

        public void setAddtionReason(String addtionReason) {
            this.addtionReason = addtionReason;
        }

        public int getAddtionAmount() {
            return addtionAmount;
        }

        public void setAddtionAmount(int addtionAmount) {
            this.addtionAmount = addtionAmount;
        }

        public long getAddtionCreateTime() {
            return addtionCreateTime;
        }

        public void setAddtionCreateTime(long addtionCreateTime) {
            this.addtionCreateTime = addtionCreateTime;
        }

        public int getAddtionStatus() {
            return addtionStatus;
        }

        public void setAddtionStatus(int addtionStatus) {
            this.addtionStatus = addtionStatus;
        }

        public boolean isAddtionIsDeleted() {
            return addtionIsDeleted;
        }

        public void setAddtionIsDeleted(boolean addtionIsDeleted) {
            this.addtionIsDeleted = addtionIsDeleted;
        }
    }
}
