/*
 * Holds one message record as twelve plain fields, each with a getter and setter and no checks.
 * Values only pass through: no method derives, validates or links one field to another. For
 * example, the read and deleted flags can both be true at once. The class implements no
 * Parcelable, so unlike Comment it cannot be written into a Parcel directly.
 */
package com.belranor.qmcs.model;

public class Msg {

    /**
     * transmitterMessageId : 配送员消息ID
     * transmitterMessageStaffId : 管理员ID
     * transmitterMessageType : 消息类型
     * transmitterMessageOrderNo : 关联订单号
     * transmitterMessageTime : 消息时间
     * transmitterMessageTitle : 消息标题
     * transmitterMessageContent : 消息内容
     * transmitterMessageIsRead : 是否已读：true 已读；false 未读
     * transmitterMessageIsDeleted : 是否删除：true 已删除；false 未删除
     * transmitterMessageCreatTime : 数据创建时间
     * tsmessagePhotoUrl : 图片地址
     * tsmessageNewsUrl : 链接URL
     */

    private int transmitterMessageId;
    private int transmitterMessageStaffId;
    /**
     * The message type is a bare int. This class declares no constants or enum for its values, so
     * callers compare raw numbers.
     */
    private int transmitterMessageType;
    private String transmitterMessageOrderNo;
    /**
     * Two separate long timestamps are kept: this one and transmitterMessageCreatTime. Neither is
     * computed from the other, and their units come from whatever sets them.
     */
    private long transmitterMessageTime;
    private String transmitterMessageTitle;
    private String transmitterMessageContent;
    private boolean transmitterMessageIsRead;
    private boolean transmitterMessageIsDeleted;
    private long transmitterMessageCreatTime;
    /**
     * The two URL fields use a tsmessage prefix, unlike the other fields. Their getters and
     * setters follow the field names exactly, so renaming a field means renaming its accessors to
     * match.
     */
    private String tsmessagePhotoUrl; //图片地址
    private String tsmessageNewsUrl; //链接地址


    public int getTransmitterMessageId() {
        return transmitterMessageId;
    }

    public void setTransmitterMessageId(int transmitterMessageId) {
        this.transmitterMessageId = transmitterMessageId;
    }

    public int getTransmitterMessageStaffId() {
        return transmitterMessageStaffId;
    }

    public void setTransmitterMessageStaffId(int transmitterMessageStaffId) {
        this.transmitterMessageStaffId = transmitterMessageStaffId;
    }

    public int getTransmitterMessageType() {
        return transmitterMessageType;
    }

    public void setTransmitterMessageType(int transmitterMessageType) {
        this.transmitterMessageType = transmitterMessageType;
    }

    public String getTransmitterMessageOrderNo() {
        return transmitterMessageOrderNo;
    }

    public void setTransmitterMessageOrderNo(String transmitterMessageOrderNo) {
        this.transmitterMessageOrderNo = transmitterMessageOrderNo;
    }

    public long getTransmitterMessageTime() {
        return transmitterMessageTime;
    }

    public void setTransmitterMessageTime(long transmitterMessageTime) {
        this.transmitterMessageTime = transmitterMessageTime;
    }

    public String getTransmitterMessageTitle() {
        return transmitterMessageTitle;
    }

    public void setTransmitterMessageTitle(String transmitterMessageTitle) {
        this.transmitterMessageTitle = transmitterMessageTitle;
    }

    public String getTransmitterMessageContent() {
        return transmitterMessageContent;
    }

    public void setTransmitterMessageContent(String transmitterMessageContent) {
        this.transmitterMessageContent = transmitterMessageContent;
    }

    /**
     * Boolean getters put the is-prefix before the full field name, giving
     * isTransmitterMessageIsRead. A tool that maps by bean convention therefore sees the property
     * as transmitterMessageIsRead.
     */
    public boolean isTransmitterMessageIsRead() {
        return transmitterMessageIsRead;
    }

    public void setTransmitterMessageIsRead(boolean transmitterMessageIsRead) {
        this.transmitterMessageIsRead = transmitterMessageIsRead;
    }

    public boolean isTransmitterMessageIsDeleted() {
        return transmitterMessageIsDeleted;
    }

    public void setTransmitterMessageIsDeleted(boolean transmitterMessageIsDeleted) {
        this.transmitterMessageIsDeleted = transmitterMessageIsDeleted;
    }

    public long getTransmitterMessageCreatTime() {
        return transmitterMessageCreatTime;
    }

    public void setTransmitterMessageCreatTime(long transmitterMessageCreatTime) {
        this.transmitterMessageCreatTime = transmitterMessageCreatTime;
    }

    public String getTsmessagePhotoUrl() {
        return tsmessagePhotoUrl;
    }

    public void setTsmessagePhotoUrl(String tsmessagePhotoUrl) {
        this.tsmessagePhotoUrl = tsmessagePhotoUrl;
    }

    public String getTsmessageNewsUrl() {
        return tsmessageNewsUrl;
    }

    public void setTsmessageNewsUrl(String tsmessageNewsUrl) {
        this.tsmessageNewsUrl = tsmessageNewsUrl;
    }
}
