/*
 * Models one row of a contact list. A row is either a person, built from a name and phone, or a
 * group header, built from a letter. A person's pinyin is taken from the name, and its letter from
 * that pinyin, on first read, and both are then cached. Because of the cache, a later setName does
 * not refresh them. A header keeps a member count. A person can also carry a driver record and a
 * distance, held both as a number and as display text.
 */
package com.belranor.qmcs.model.contact;

import com.belranor.qmcs.model.author.Transmittor;

import market.lib.ui.utils.TextUtils;

/**
 *
 * 联系人
 */
public class Contact {

    private String name; // 名字
    private String phone; // 电话号码
    private String pinYin;// 拼音名
    private String letter;// 字母
    private boolean isGroup;//是否为分组
    private int groupCount;//每组联系人多少
    /**
     * Driver record for a person row; null until setAngel is called.
     */
    private Transmittor mAngel;// 该司机信息
    private String  distanceStr; // 距离提货点距离

    /**
     * Numeric distance, set separately from distanceStr; nothing here keeps the two in step.
     */
    private double distance;

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
        isGroup = false;
    }

    /**
     * Header constructor: name, phone and pinYin stay null, so getLetter returns this letter as
     * long as it is not empty.
     */
    public Contact(String letter) {
        this.letter = letter;
        isGroup = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {

        return phone;

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Derives pinyin from name only while pinYin is empty and caches it; a value given through
     * setPinYin takes precedence.
     */
    public String getPinYin() {
        if (TextUtils.isEmpty(pinYin))
            pinYin = TextUtils.pinYin(name);
        return pinYin;
    }

    /**
     * Derives letter from the pinyin on the first call while letter is empty (deriving the pinyin
     * too when needed), then caches it.
     */
    public String getLetter() {
        if (TextUtils.isEmpty(letter)) {
            letter = TextUtils.letter(getPinYin());
        }
        return letter;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public int getGroupCount() {
        return groupCount;
    }

    /**
     * Number of contacts under a header; it is only stored here, not counted.
     */
    public void setGroupCount(int letterCount) {
        this.groupCount = letterCount;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public Transmittor getAngel() {
        return mAngel;
    }

    public void setAngel(Transmittor angel) {
        this.mAngel = angel;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

}
