package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Rsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Order operations, each keyed by orderNo. sendSignCode asks the server to issue a sign code, and
 * orderSign submits a code in signCode. dispatchOrder and forwardOrder post identical fields
 * (orderNo, int transmitterId), so only the path decides whether an order is dispatched or
 * forwarded.
 */
public interface OperateApi {

    /**
     * 抢单确认
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @POST("OrderOperation/orderConfirm")
    Observable<Rsp<Void>> orderConfirm(@Field("orderNo") String orderNo);

    /**
     * 抢单提货
     *
     * @param orderNo
     * @param orderTscsUrl
     * @return
     */
    @FormUrlEncoded
    @POST("OrderOperation/orderPickUp")
    Observable<Rsp<Void>> orderPickUp(@Field("orderNo") String orderNo,
                                      @Field("orderTscsUrl") String orderTscsUrl);

    /**
     * 下发确认码
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @POST("OrderOperation/getSignCodeAndSendMessage")
    Observable<Rsp<Void>> sendSignCode(@Field("orderNo") String orderNo);

    /**
     * 抢单签收
     *
     * @param orderNo
     * @param signCode
     * @return
     */
    @FormUrlEncoded
    @POST("OrderOperation/orderSign")
    Observable<Rsp<Void>> orderSign(@Field("orderNo") String orderNo,
                                    @Field("signCode") String signCode);

    /**
     * 上报极光推送信息
     *
     * @param jpush 标识
     * @return
     */
    @FormUrlEncoded
    @POST("JPush/insertJPush")
    Observable<Rsp<Void>> reportJPushRecord(@Field("jpush") String jpush);

    /**
     * 派单
     *
     * @param orderNo       订单号
     * @param transmitterId 天使id
     * @return
     */
    @FormUrlEncoded
    @POST("transferOrder/youPaiOrder")
    Observable<Rsp<Void>> dispatchOrder(@Field("orderNo") String orderNo,
                                        @Field("transmitterId") int transmitterId);

    /**
     * 转单
     * @param orderNo 订单号
     * @param transmitterId 天使id
     * @return
     */
    @FormUrlEncoded
    @POST("transferOrder/transferOrder")
    Observable<Rsp<Void>> forwardOrder(@Field("orderNo") String orderNo,
                                        @Field("transmitterId") int transmitterId);


}
