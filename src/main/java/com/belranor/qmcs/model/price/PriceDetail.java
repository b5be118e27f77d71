/*
 * Holds the fee breakdown for one order as float fields, with getters and setters that do no
 * checking. totalPrice is a stored field, not a value computed from the parts, so nothing here
 * keeps it equal to their sum. Calling a setter on any single fee leaves totalPrice unchanged.
 * PriceInfo holds one of these as orderPriceDetail.
 */
package com.belranor.qmcs.model.price;

public class PriceDetail {

    /**
     * The row id of this breakdown, kept separate from priceDetailOrderId, which points at the
     * order.
     */
    private int priceDetailId;
    /**
     * Links this breakdown to an order through a numeric id, the same int type as OrderItem's
     * orderId.
     */
    private int priceDetailOrderId ;
    /**
     * The money amounts in this class are floats, so a value such as 0.1 is stored only
     * approximately. OrderItem keeps its own priceDetailReward as a double instead.
     */
    private float priceDetailNight ;  //夜间费
    private float priceDetailBadweather ;   //恶劣天气费
    private float priceDetailKm ;           //公里费
    private float priceDetailKg ;           //公斤费
    private float priceDetailBase ;         //基础运费
    private float priceDetailFirstadd ;  //附加首票费
    private float priceDetailReward;        //支付平台奖励
    private float priceDetailCargoInsurance ;  //货运险
    /**
     * Typed as a float like the fee fields, whereas PriceAdd's addtionPayType is an int.
     */
    private float priceDetailPayType;      //利息
    /**
     * A long, so large whole numbers such as timestamps keep the full precision that a float would
     * lose.
     */
    private long priceDetailCreatTime ;
    private float totalPrice ;            //总价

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

    public float getPriceDetailNight() {
        return priceDetailNight;
    }

    public void setPriceDetailNight(float priceDetailNight) {
        this.priceDetailNight = priceDetailNight;
    }

    public float getPriceDetailBadweather() {
        return priceDetailBadweather;
    }

    public void setPriceDetailBadweather(float priceDetailBadweather) {
        this.priceDetailBadweather = priceDetailBadweather;
    }

    public float getPriceDetailKm() {
        return priceDetailKm;
    }

    public void setPriceDetailKm(float priceDetailKm) {
        this.priceDetailKm = priceDetailKm;
    }

    public float getPriceDetailKg() {
        return priceDetailKg;
    }

    public void setPriceDetailKg(float priceDetailKg) {
        this.priceDetailKg = priceDetailKg;
    }

    public float getPriceDetailBase() {
        return priceDetailBase;
    }

    public void setPriceDetailBase(float priceDetailBase) {
        this.priceDetailBase = priceDetailBase;
    }

    public float getPriceDetailFirstadd() {
        return priceDetailFirstadd;
    }

    public void setPriceDetailFirstadd(float priceDetailFirstadd) {
        this.priceDetailFirstadd = priceDetailFirstadd;
    }

    public float getPriceDetailReward() {
        return priceDetailReward;
    }

    public void setPriceDetailReward(float priceDetailReward) {
        this.priceDetailReward = priceDetailReward;
    }

    public float getPriceDetailCargoInsurance() {
        return priceDetailCargoInsurance;
    }

    public void setPriceDetailCargoInsurance(float priceDetailCargoInsurance) {
        this.priceDetailCargoInsurance = priceDetailCargoInsurance;
    }

    public float getPriceDetailPayType() {
        return priceDetailPayType;
    }

    public void setPriceDetailPayType(float priceDetailPayType) {
        this.priceDetailPayType = priceDetailPayType;
    }

    public long getPriceDetailCreatTime() {
        return priceDetailCreatTime;
    }

    public void setPriceDetailCreatTime(long priceDetailCreatTime) {
        this.priceDetailCreatTime = priceDetailCreatTime;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
