/*
 * Holds one chat record as seven plain fields, each with a getter and setter that store and return
 * the value unchanged. Nothing checks the values or relates them to each other. The class
 * implements no Parcelable, so unlike Comment it cannot be written into a Parcel directly.
 */
package com.belranor.qmcs.model;

public class Chart {

    /**
     * chatId : 聊天记录ID
     * chatUserId : 配送员ID
     * chatSubjectType : 消息类型
     * chatContent : 消息内容
     * chatIsDeleted : 消息是否已删除:true 已删除,false 未删除
     * chatCreatTime : 创建时间
     * chatAnnex : 附件地址
     */
    private int chatId;
    private int chatUserId;
    private int chatSubjectType;
    private String chatContent;
    private boolean chatIsDeleted;
    /**
     * The creation time is a bare long. Its unit and epoch depend on whatever sets it, and this
     * class does no conversion.
     */
    private long chatCreatTime;
    private String chatAnnex;

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
    }

    public int getChatSubjectType() {
        return chatSubjectType;
    }

    public void setChatSubjectType(int chatSubjectType) {
        this.chatSubjectType = chatSubjectType;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    /**
     * The boolean getter applies the is-prefix to the field name as it stands, so it reads
     * isChatIsDeleted rather than isChatDeleted.
     */
    public boolean isChatIsDeleted() {
        return chatIsDeleted;
    }

    public void setChatIsDeleted(boolean chatIsDeleted) {
        this.chatIsDeleted = chatIsDeleted;
    }

    public long getChatCreatTime() {
        return chatCreatTime;
    }

    public void setChatCreatTime(long chatCreatTime) {
        this.chatCreatTime = chatCreatTime;
    }

    public String getChatAnnex() {
        return chatAnnex;
    }

    public void setChatAnnex(String chatAnnex) {
        this.chatAnnex = chatAnnex;
    }
}
