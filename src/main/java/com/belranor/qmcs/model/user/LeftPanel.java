/*
 * Holds the figures for the side panel: this month's income and the courier's portrait URL, level,
 * id and login name. UserApi.leftPanel returns it wrapped in Rsp. Each field has a plain getter
 * and setter with no checks, so until it is set a number reads as 0 and a string as null.
 */
package com.belranor.qmcs.model.user;

public class LeftPanel {
    private double income; // 当月收益

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    private String transmitterPortraitUrl; // 天使头像
    private int transmitterLevel; // 天使等级
    /**
     * Numeric id with no range check. It stays 0 if the response never sets it.
     */
    private int transmitterId;
    private String transmitterLoginmName; // 天使名字

    public String getTransmitterPortraitUrl() {
        return transmitterPortraitUrl;
    }

    public void setTransmitterPortraitUrl(String transmitterPortraitUrl) {
        this.transmitterPortraitUrl = transmitterPortraitUrl;
    }

    public int getTransmitterLevel() {
        return transmitterLevel;
    }

    public void setTransmitterLevel(int transmitterLevel) {
        this.transmitterLevel = transmitterLevel;
    }

    public int getTransmitterId() {
        return transmitterId;
    }

    public void setTransmitterId(int transmitterId) {
        this.transmitterId = transmitterId;
    }

    public String getTransmitterLoginmName() {
        return transmitterLoginmName;
    }

    /**
     * The misspelt property name is kept as is. Renaming the getter or setter changes the bean
     * property name that any name-based mapping relies on.
     */
    public void setTransmitterLoginmName(String transmitterLoginmName) {
        this.transmitterLoginmName = transmitterLoginmName;
    }
}
