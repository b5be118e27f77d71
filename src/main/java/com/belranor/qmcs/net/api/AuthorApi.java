/*
 * Declares the Retrofit calls for logging in and resetting a password. Each method is a
 * form-encoded POST whose request is sent only when the returned rx Observable is subscribed. Both
 * login calls send the same phone, coordinate, area and IsDelivery fields and return AuthorInfo
 * inside Rsp. They differ only in sending a password or an SMS code. resetPwd returns no payload
 * and sends the new login and pay passwords together.
 */
package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.AuthorInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthorApi {

    /**
     * 密码登录
     *
     * @param telephone 天使手机号码
     * @param password
     * @param loginLng
     * @param loginLat
     * @param area
     * @return
     */
    @POST("simpleLogin")
    @FormUrlEncoded
    Observable<Rsp<AuthorInfo>> pwdLogin(@Field("telephone") String telephone,
                                         @Field("password") String password,
                                         @Field("loginLng") double loginLng,
                                         @Field("loginLat") double loginLat,
                                         @Field("area") String area,
                                         @Field("IsDelivery") int delivery);

    /**
     * 短信记住登录
     *
     * @param telephone
     * @param smsCode
     * @param loginLng
     * @param loginLat
     * @param area
     * @return
     */
    @POST("fastLogin")
    @FormUrlEncoded
    Observable<Rsp<AuthorInfo>> smsLogin(@Field("telephone") String telephone,
                                         @Field("smsCode") String smsCode,
                                         @Field("loginLng") double loginLng,
                                         @Field("loginLat") double loginLat,
                                         @Field("area") String area,
                                         @Field("IsDelivery") int delivery);

    /**
     * 重置密码
     *
     * @param phone       天使手机号
     * @param newPassWord 新登录密码
     * @param payPassword 新支付密码
     * @return
     */
    @FormUrlEncoded
    @POST("unauth/findPassword")
    Observable<Rsp<Void>> resetPwd(@Field("Telphone") String phone,
                                   @Field("Password") String newPassWord,
                                   @Field("reportPasswprd") String payPassword);
}
