package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Rsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Send and check both carry telephone, verificationType and appType, with packNumber going into
 * appType. Only send carries smsType; check carries smsCode instead.
 */
public interface SmsApi {

    /**
     * 发送验证码
     *
     * @param tel        手机号码
     * @param type       验证类型
     * @param smsType    短信类型
     * @param packNumber
     * @return
     */
    @FormUrlEncoded
    @POST("sms/verifyingSMS")
    Observable<Rsp<Void>> smsSend(@Field("telephone") String tel,
                                  @Field("verificationType") int type,
                                  @Field("smsType") int smsType,
                                  @Field("appType") String packNumber);

    /**
     * 校验验证码
     *
     * @param tel        手机号码
     * @param type       验证类型
     * @param smsCode    验证码
     * @param packNumber 包号
     * @return
     */
    @FormUrlEncoded
    @POST("sms/checkIdCardCode")
    Observable<Rsp<Void>> smsCheck(@Field("telephone") String tel,
                                   @Field("verificationType") int type,
                                   @Field("smsCode") String smsCode,
                                   @Field("appType") String packNumber);

}
