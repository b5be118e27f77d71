/*
 * Carries one order comment and can travel through an Android Parcel. writeToParcel writes the six
 * fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR calls that constructor when the platform unparcels a Comment, and newArray gives
 * typed arrays of it. The public no-argument constructor leaves every field at its default, zero
 * or null, for callers that fill it through the setters.
 */
package com.belranor.qmcs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {

    /**
     * orderNo : 订单编号
     * ocommentContent : 评论内容
     * ocommentScore : 评分
     * ocommentTime : 评论时间
     * userPortraitUrl : 用户头像路径
     * userLoginName : 用户名称
     */

    private long ocommentTime;
    private int ocommentScore;
    private String userLoginName;
    private String userPortraitUrl;
    private String ocommentContent;
    private String orderNo;

    public long getOcommentTime() {
        return ocommentTime;
    }

    public void setOcommentTime(long ocommentTime) {
        this.ocommentTime = ocommentTime;
    }

    public int getOcommentScore() {
        return ocommentScore;
    }

    public void setOcommentScore(int ocommentScore) {
        this.ocommentScore = ocommentScore;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getUserPortraitUrl() {
        return userPortraitUrl;
    }

    public void setUserPortraitUrl(String userPortraitUrl) {
        this.userPortraitUrl = userPortraitUrl;
    }

    public String getOcommentContent() {
        return ocommentContent;
    }

    public void setOcommentContent(String ocommentContent) {
        this.ocommentContent = ocommentContent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only case the describeContents
     * flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. Each write must line up with the read at the same position in
     * Comment(Parcel), or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ocommentTime);
        dest.writeInt(this.ocommentScore);
        dest.writeString(this.userLoginName);
        dest.writeString(this.userPortraitUrl);
        dest.writeString(this.ocommentContent);
        dest.writeString(this.orderNo);
    }

    public Comment() {
    }

    /**
     * readString returns null for a string that was null when written, so a missing name, portrait
     * path or order number survives the round trip as null.
     */
    protected Comment(Parcel in) {
        this.ocommentTime = in.readLong();
        this.ocommentScore = in.readInt();
        this.userLoginName = in.readString();
        this.userPortraitUrl = in.readString();
        this.ocommentContent = in.readString();
        this.orderNo = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
