/*
 * Pairs a Transmittor record with a token string and carries both through an Android Parcel. The
 * nested Transmittor is written with writeParcelable, which stores its class name and then its own
 * fields. Its whole layout therefore sits inside this one, ahead of the token.
 */
package com.belranor.qmcs.model.author;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorInfo implements Parcelable {
    /**
     * transmitter : 配送员信息
     * token : 登录令牌
     */

    private Transmittor transmitter;
    private String token;

    public Transmittor getTransmitter() {
        return transmitter;
    }

    public void setTransmitter(Transmittor transmitter) {
        this.transmitter = transmitter;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.transmitter, flags);
        dest.writeString(this.token);
    }

    protected AuthorInfo(Parcel in) {
        // Passing Transmittor's class loader lets readParcelable find Transmittor's CREATOR. The
        // token is read only after the whole nested object has been consumed.
        this.transmitter = in.readParcelable(Transmittor.class.getClassLoader());
        this.token = in.readString();
    }

    public AuthorInfo() {

    }

    public static final Parcelable.Creator<AuthorInfo> CREATOR = new Parcelable.Creator<AuthorInfo>() {
        @Override
        public AuthorInfo createFromParcel(Parcel source) {
            return new AuthorInfo(source);
        }

        @Override
        public AuthorInfo[] newArray(int size) {
            return new AuthorInfo[size];
        }
    };
}
