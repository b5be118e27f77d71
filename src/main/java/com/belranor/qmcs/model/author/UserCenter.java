/*
 * Holds order totals, account amounts, a nested Transmittor and a real-name string, and carries
 * them through an Android Parcel. Values are only stored: no method computes, for example, month
 * totals from day totals or a balance from the frozen amount. writeToParcel and the Parcel
 * constructor use the same nine-step order. The Transmittor is written in the middle through
 * writeParcelable, so its own twenty fields sit between orderCountMonth and accountBalanceBefore
 * in the parcel.
 */
package com.belranor.qmcs.model.author;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCenter implements Parcelable {
    /**
     * orderDistanceDay : 今日有效公里
     * accountInvestAmount : 投资
     * orderCountDay : 今日单量
     * orderDistanceMonth : 本月累计里程
     * orderCountMonth :   本月累计单量
     * transmitter : 配送员
     * accountBalanceBefore : 投资余额
     * accountMoneyFrozen : 冻结资金
     * transmitterIdentityRealName : 真实姓名
     */

    private float orderDistanceDay;
    private float accountInvestAmount;
    private int orderCountDay;
    private float orderDistanceMonth;
    private int orderCountMonth;
    /**
     * This Transmittor is its own reference, separate from one held in an AuthorInfo. Setting one
     * does not update the other.
     */
    private Transmittor transmitter;
    private float accountBalanceBefore;
    private float accountMoneyFrozen;
    /**
     * This name is separate from the nested Transmittor's transmitterIdentityRealName. The two can
     * differ, and nothing here keeps them in step.
     */
    private String transmitterIdentityRealName;

    public float getOrderDistanceDay() {
        return orderDistanceDay;
    }

    public void setOrderDistanceDay(float orderDistanceDay) {
        this.orderDistanceDay = orderDistanceDay;
    }

    public float getAccountInvestAmount() {
        return accountInvestAmount;
    }

    public void setAccountInvestAmount(float accountInvestAmount) {
        this.accountInvestAmount = accountInvestAmount;
    }

    public int getOrderCountDay() {
        return orderCountDay;
    }

    public void setOrderCountDay(int orderCountDay) {
        this.orderCountDay = orderCountDay;
    }

    public float getOrderDistanceMonth() {
        return orderDistanceMonth;
    }

    public void setOrderDistanceMonth(float orderDistanceMonth) {
        this.orderDistanceMonth = orderDistanceMonth;
    }

    public int getOrderCountMonth() {
        return orderCountMonth;
    }

    public void setOrderCountMonth(int orderCountMonth) {
        this.orderCountMonth = orderCountMonth;
    }

    public Transmittor getTransmitter() {
        return transmitter;
    }

    public void setTransmitter(Transmittor transmitter) {
        this.transmitter = transmitter;
    }

    public float getAccountBalanceBefore() {
        return accountBalanceBefore;
    }

    public void setAccountBalanceBefore(float accountBalanceBefore) {
        this.accountBalanceBefore = accountBalanceBefore;
    }

    public float getAccountMoneyFrozen() {
        return accountMoneyFrozen;
    }

    public void setAccountMoneyFrozen(float accountMoneyFrozen) {
        this.accountMoneyFrozen = accountMoneyFrozen;
    }

    public String getTransmitterIdentityRealName() {
        return transmitterIdentityRealName;
    }

    public void setTransmitterIdentityRealName(String transmitterIdentityRealName) {
        this.transmitterIdentityRealName = transmitterIdentityRealName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.orderDistanceDay);
        dest.writeFloat(this.accountInvestAmount);
        dest.writeInt(this.orderCountDay);
        dest.writeFloat(this.orderDistanceMonth);
        dest.writeInt(this.orderCountMonth);
        // For a null transmitter, writeParcelable writes a null marker and readParcelable returns
        // null. An absent nested record therefore round-trips as null.
        dest.writeParcelable(this.transmitter, flags);
        dest.writeFloat(this.accountBalanceBefore);
        dest.writeFloat(this.accountMoneyFrozen);
        dest.writeString(this.transmitterIdentityRealName);
    }

    public UserCenter() {
    }

    protected UserCenter(Parcel in) {
        this.orderDistanceDay = in.readFloat();
        this.accountInvestAmount = in.readFloat();
        this.orderCountDay = in.readInt();
        this.orderDistanceMonth = in.readFloat();
        this.orderCountMonth = in.readInt();
        // Reading the nested object consumes all of Transmittor's fields before
        // accountBalanceBefore is read. That is why the write and read lists must agree both here
        // and inside Transmittor.
        this.transmitter = in.readParcelable(Transmittor.class.getClassLoader());
        this.accountBalanceBefore = in.readFloat();
        this.accountMoneyFrozen = in.readFloat();
        this.transmitterIdentityRealName = in.readString();
    }

    public static final Creator<UserCenter> CREATOR = new Creator<UserCenter>() {
        @Override
        public UserCenter createFromParcel(Parcel source) {
            return new UserCenter(source);
        }

        @Override
        public UserCenter[] newArray(int size) {
            return new UserCenter[size];
        }
    };
}
