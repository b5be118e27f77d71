/*
 * Holds one extra charge on an order as a plain data object: ids, pay type, reason, amount,
 * creation time, status and a deleted flag, each behind a getter and setter that do no checking.
 * It has no logic of its own. PriceInfo keeps a list of these in its addList field.
 */
package com.belranor.qmcs.model.price;

public class PriceAdd {

    private int addtionId;
    private String addtionOrderNo;
    private String addtionAddNo;
    private int addtionPayType;
    private String addtionReason;
    /**
     * A whole-number int, unlike the float fee fields of PriceDetail, so it cannot hold a
     * fractional amount such as 20.5.
     */
    private int addtionAmount;
    private long addtionCreateTime;
    private int addtionStatus;
    /**
     * The getter is named isAddtionIsDeleted, following the is-prefix convention for boolean
     * getters. Bean tools that map properties by getter name therefore see the property as
     * addtionIsDeleted.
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
