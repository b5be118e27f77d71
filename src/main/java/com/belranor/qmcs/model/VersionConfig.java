/*
 * Holds a version check result, two flags and four strings, and can travel through an Android
 * Parcel. Booleans go into the parcel as one byte each: they are written as 1 or 0 and read back
 * as true for any nonzero byte. Strings pass through writeString and readString. The field order
 * in writeToParcel and in the Parcel constructor must stay identical.
 */
package com.belranor.qmcs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionConfig implements Parcelable {

    /**
     * forcedupdate : 是否强制更新
     * latestVersion : 最新版本号
     * nowVersion : 当前版本号
     * bootPage : 是否显示引导页
     * updateContent : 更新内容
     * versionUrl : 下载地址
     */

    private boolean forcedupdate;
    /**
     * Both version numbers are Strings, and no method here compares them. Deciding whether
     * latestVersion is newer than nowVersion is left to the caller.
     */
    private String latestVersion;
    private String nowVersion;
    private boolean bootPage;
    private String updateContent;
    private String versionUrl;

    public boolean isForcedupdate() {
        return forcedupdate;
    }

    public void setForcedupdate(boolean forcedupdate) {
        this.forcedupdate = forcedupdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getNowVersion() {
        return nowVersion;
    }

    public void setNowVersion(String nowVersion) {
        this.nowVersion = nowVersion;
    }

    public boolean isBootPage() {
        return bootPage;
    }

    public void setBootPage(boolean bootPage) {
        this.bootPage = bootPage;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }


    /**
     * Single quotes wrap each string field but not the booleans. A null string still prints, as
     * 'null', because string concatenation turns null into that text. For example, latestVersion
     * null with forcedupdate true gives forcedupdate=true, latestVersion='null'.
     */
    @Override
    public String toString() {
        return "VersionConfig{" +
                "forcedupdate=" + forcedupdate +
                ", latestVersion='" + latestVersion + '\'' +
                ", nowVersion='" + nowVersion + '\'' +
                ", bootPage=" + bootPage +
                ", updateContent='" + updateContent + '\'' +
                ", versionUrl='" + versionUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This byte is read back at the same position by readByte() != 0 in VersionConfig(Parcel).
        // Adding a field between the writes shifts every later read.
        dest.writeByte(this.forcedupdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.latestVersion);
        dest.writeString(this.nowVersion);
        dest.writeByte(this.bootPage ? (byte) 1 : (byte) 0);
        dest.writeString(this.updateContent);
        dest.writeString(this.versionUrl);
    }

    public VersionConfig() {
    }

    protected VersionConfig(Parcel in) {
        this.forcedupdate = in.readByte() != 0;
        this.latestVersion = in.readString();
        this.nowVersion = in.readString();
        this.bootPage = in.readByte() != 0;
        this.updateContent = in.readString();
        this.versionUrl = in.readString();
    }

    public static final Parcelable.Creator<VersionConfig> CREATOR = new Parcelable.Creator<VersionConfig>() {
        @Override
        public VersionConfig createFromParcel(Parcel source) {
            return new VersionConfig(source);
        }

        @Override
        public VersionConfig[] newArray(int size) {
            return new VersionConfig[size];
        }
    };

}
