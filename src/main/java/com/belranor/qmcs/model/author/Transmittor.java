/*
 * Holds one profile record of account, location, level, flag and counter fields, and carries all
 * of them through an Android Parcel. writeToParcel and the protected Parcel constructor list the
 * twenty fields in the same order, and that shared order is what keeps each read aligned with its
 * write. The nested AuditState enum names the numeric audit stages with explicit values.
 * AuthorInfo and UserCenter embed this class through writeParcelable, so any change to the order
 * here changes their parcels too.
 */
package com.belranor.qmcs.model.author;

import android.os.Parcel;
import android.os.Parcelable;

public class Transmittor implements Parcelable {

    /**
     * transmitterId : 配送员ID
     * transmitterLoginmName : 登陆名称
     * transmitterTelphone : 配送员电话
     * transmitterPortraitUrl : 配送员头像路径
     * transmitterAuditStage : 配送员审核流程状态：0为通过1为待审核2为未通过3为答题4为担保金
     * transmitterPassword : 密码
     * transmitterLastLogin : 最后登录时间
     * transmitterIsDelete : false 表示没有被删除 true 表示被删除了
     * transmitterLng : 配送员最后一次登陆的经度
     * transmitterLat : 配送员最后一次登陆的纬度
     * transmitterCurrentArea : 配送员最后一次登陆的地址
     * transmitterLevel : 配送员等级
     * transmitterIsCaptain : 是否是队长
     * transmitterIsDelivery : 是否接单
     * transmitterIsActive : 是否活跃
     * lineDownline : 配送线路下线
     * transmitterIdentityRealName : 配送员证件真实名字
     * realName : 真实姓名
     * notDelivered : 待配送
     * unFetched : 已预约
     */

    private int transmitterId;
    private String transmitterLoginmName;
    private long transmitterTelphone;
    private String transmitterPassword;
    private String transmitterPortraitUrl;
    /**
     * The stage is stored as a plain int, not as AuditState. Values 0 to 4 of
     * AuditState.getValue() match the stage list in the field comment above, and 5 exists only in
     * the enum. Compare against getValue() to interpret it.
     */
    private int transmitterAuditStage;
    private long transmitterLastLogin;
    private boolean transmitterIsDelete;
    /**
     * Longitude and latitude are doubles and are parcelled in this order, Lng before Lat. Swapping
     * either pair of write or read lines silently swaps the coordinates.
     */
    private double transmitterLng;
    private double transmitterLat;
    private String transmitterCurrentArea;
    private int transmitterLevel;
    /**
     * The active, captain and delivery flags are ints rather than booleans, so they are parcelled
     * with writeInt and may hold values other than 0 or 1. transmitterIsDelete is the only boolean
     * field.
     */
    private int transmitterIsActive;
    private int lineDownline;
    /**
     * transmitterIdentityRealName and realName are stored separately, and nothing copies one into
     * the other. UserCenter also keeps its own transmitterIdentityRealName.
     */
    private String transmitterIdentityRealName;
    private String realName;
    private int notDelivered;//待配送
    private int unFetched;//已预约
    private int transmitterIsCaptain;//是否是队长
    private int transmitterIsDelivery;//是否接单

    public int getTransmitterId() {
        return transmitterId;
    }

    public void setTransmitterId(int transmitterId) {
        this.transmitterId = transmitterId;
    }

    public String getTransmitterLoginmName() {
        return transmitterLoginmName;
    }

    public void setTransmitterLoginmName(String transmitterLoginmName) {
        this.transmitterLoginmName = transmitterLoginmName;
    }

    public long getTransmitterTelphone() {
        return transmitterTelphone;
    }

    public void setTransmitterTelphone(long transmitterTelphone) {
        this.transmitterTelphone = transmitterTelphone;
    }

    public String getTransmitterPassword() {
        return transmitterPassword;
    }

    public void setTransmitterPassword(String transmitterPassword) {
        this.transmitterPassword = transmitterPassword;
    }

    public String getTransmitterPortraitUrl() {
        return transmitterPortraitUrl;
    }

    public void setTransmitterPortraitUrl(String transmitterPortraitUrl) {
        this.transmitterPortraitUrl = transmitterPortraitUrl;
    }

    public int getTransmitterAuditStage() {
        return transmitterAuditStage;
    }

    public void setTransmitterAuditStage(int transmitterAuditStage) {
        this.transmitterAuditStage = transmitterAuditStage;
    }

    public long getTransmitterLastLogin() {
        return transmitterLastLogin;
    }

    public void setTransmitterLastLogin(long transmitterLastLogin) {
        this.transmitterLastLogin = transmitterLastLogin;
    }

    public boolean isTransmitterIsDelete() {
        return transmitterIsDelete;
    }

    public void setTransmitterIsDelete(boolean transmitterIsDelete) {
        this.transmitterIsDelete = transmitterIsDelete;
    }

    public double getTransmitterLng() {
        return transmitterLng;
    }

    public void setTransmitterLng(double transmitterLng) {
        this.transmitterLng = transmitterLng;
    }

    public double getTransmitterLat() {
        return transmitterLat;
    }

    public void setTransmitterLat(double transmitterLat) {
        this.transmitterLat = transmitterLat;
    }

    public String getTransmitterCurrentArea() {
        return transmitterCurrentArea;
    }

    public void setTransmitterCurrentArea(String transmitterCurrentArea) {
        this.transmitterCurrentArea = transmitterCurrentArea;
    }

    public int getTransmitterLevel() {
        return transmitterLevel;
    }

    public void setTransmitterLevel(int transmitterLevel) {
        this.transmitterLevel = transmitterLevel;
    }

    public int getTransmitterIsCaptain() {
        return transmitterIsCaptain;
    }

    public void setTransmitterIsCaptain(int transmitterIsCaptain) {
        this.transmitterIsCaptain = transmitterIsCaptain;
    }

    public int getTransmitterIsDelivery() {
        return transmitterIsDelivery;
    }

    public void setTransmitterIsDelivery(int transmitterIsDelivery) {
        this.transmitterIsDelivery = transmitterIsDelivery;
    }

    public int getTransmitterIsActive() {
        return transmitterIsActive;
    }

    public void setTransmitterIsActive(int transmitterIsActive) {
        this.transmitterIsActive = transmitterIsActive;
    }

    public int getLineDownline() {
        return lineDownline;
    }

    public void setLineDownline(int lineDownline) {
        this.lineDownline = lineDownline;
    }

    public String getTransmitterIdentityRealName() {
        return transmitterIdentityRealName;
    }

    public void setTransmitterIdentityRealName(String transmitterIdentityRealName) {
        this.transmitterIdentityRealName = transmitterIdentityRealName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getNotDelivered() {
        return notDelivered;
    }

    public void setNotDelivered(int notDelivered) {
        this.notDelivered = notDelivered;
    }

    public int getUnFetched() {
        return unFetched;
    }

    public void setUnFetched(int unFetched) {
        this.unFetched = unFetched;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must match the read at the same position in Transmittor(Parcel). For example, the
     * third write is writeLong for transmitterTelphone and the third read is readLong into it.
     * Inserting a field in only one list would make every later read take the wrong type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.transmitterId);
        dest.writeString(this.transmitterLoginmName);
        dest.writeLong(this.transmitterTelphone);
        dest.writeString(this.transmitterPassword);
        dest.writeString(this.transmitterPortraitUrl);
        dest.writeInt(this.transmitterAuditStage);
        dest.writeLong(this.transmitterLastLogin);
        dest.writeByte(this.transmitterIsDelete ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.transmitterLng);
        dest.writeDouble(this.transmitterLat);
        dest.writeString(this.transmitterCurrentArea);
        dest.writeInt(this.transmitterLevel);
        dest.writeInt(this.transmitterIsActive);
        dest.writeInt(this.lineDownline);
        dest.writeString(this.transmitterIdentityRealName);
        dest.writeString(this.realName);
        dest.writeInt(this.notDelivered);
        dest.writeInt(this.unFetched);
        dest.writeInt(this.transmitterIsCaptain);
        dest.writeInt(this.transmitterIsDelivery);
    }

    public Transmittor() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, and strings come back null where they were
     * null.
     */
    protected Transmittor(Parcel in) {
        this.transmitterId = in.readInt();
        this.transmitterLoginmName = in.readString();
        this.transmitterTelphone = in.readLong();
        this.transmitterPassword = in.readString();
        this.transmitterPortraitUrl = in.readString();
        this.transmitterAuditStage = in.readInt();
        this.transmitterLastLogin = in.readLong();
        // Any nonzero byte reads back as true, so the 1 or 0 written by writeToParcel round-trips
        // exactly.
        this.transmitterIsDelete = in.readByte() != 0;
        this.transmitterLng = in.readDouble();
        this.transmitterLat = in.readDouble();
        this.transmitterCurrentArea = in.readString();
        this.transmitterLevel = in.readInt();
        this.transmitterIsActive = in.readInt();
        this.lineDownline = in.readInt();
        this.transmitterIdentityRealName = in.readString();
        this.realName = in.readString();
        this.notDelivered = in.readInt();
        this.unFetched = in.readInt();
        this.transmitterIsCaptain = in.readInt();
        this.transmitterIsDelivery = in.readInt();
    }

    /**
     * readParcelable in AuthorInfo and UserCenter looks up this CREATOR through the Transmittor
     * class loader to rebuild the object.
     */
    public static final Creator<Transmittor> CREATOR = new Creator<Transmittor>() {
        @Override
        public Transmittor createFromParcel(Parcel source) {
            return new Transmittor(source);
        }

        @Override
        public Transmittor[] newArray(int size) {
            return new Transmittor[size];
        }
    };

    /**
     * Declaration order differs from the numeric values, so ordinal() is not the stage code. For
     * example, ANSWER has ordinal 1 but value 3, and UNREVIEWED has ordinal 3 but value 1. No
     * lookup from an int back to a constant is provided, so a caller matching
     * transmitterAuditStage must loop over values() and compare getValue().
     */
    public enum AuditState {

        /**
         * 后台审核通过 配送员正常
         */
        NORMAL(0x0),

        /**
         * 强制答题
         */
        ANSWER(0x3),

        /**
         * 强制担保金
         */
        GUARANTEE(0x4),


        /**
         * 后台未审核
         */
        UNREVIEWED(0x1),

        /**
         * 后台未通过
         */
        NOTpASS(0x2),

        /**
         * 平台删除配送员 配送员被锁定
         */
        LOGOUT(0x5),;
        /**
         * The constructor fixes the value per constant, and there is no setter, so each constant's
         * code never changes at runtime.
         */
        private final int value;

        AuditState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
