/*
 * Declares a version check that posts the app type, the OS label and the current version, and
 * returns a VersionConfig.
 */
package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.VersionConfig;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface Version {

    /**
     * All three values are passed through unchanged as form strings under the keys shown.
     */
    @FormUrlEncoded
    @POST("api/versionControl")
    Observable<Rsp<VersionConfig>> version(@Field("appType") String appType,
                                           @Field("IOSorArd") String os,
                                           @Field("nowVersion") String version);
}
