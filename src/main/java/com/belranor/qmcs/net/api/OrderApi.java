package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.order.OrderExcept;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.model.order.OrderItem;
import com.belranor.qmcs.model.order.OrderListBox;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Order queries and exception reporting. listOrder's code picks the list: 0 dispatch area, 1 grab,
 * 2 awaiting pickup, 3 delivering, 4 reminder, 5 delivered. listAngelOrder's type takes 2 accept
 * history, 3 delivery history or 4 all. Every list pages with targetPage and pageSize.
 * reportException sends excepRejectionReason as an int; per its note, a rejection by the
 * transmitter is 2.
 */
public interface OrderApi {

    /**
     * 订单列表
     *
     * @param code       订单id、0：派单(区域)、1：抢单(派单承接码)、2：待提货、3：配送中、4：提醒接单、5：完成配送
     * @param targetPage 目标页
     * @param pageSize 每页显示条机
     * @param lng        经纬度
     * @param lat
     * @return
     */
    @POST("order/selectOrderList")
    @FormUrlEncoded
    Observable<Rsp<OrderListBox>> listOrder(@Field("code") int code,
                                            @Field("targetPage") int targetPage,
                                            @Field("pageSize") int pageSize,
                                            @Field("lng") double lng,
                                            @Field("lat") double lat);

    /**
     * 异常原因列表
     *
     * @param targetPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("order/selectOrderExcepList")
    Observable<Rsp<List<OrderExcept>>> listExcept(@Field("targetPage") int targetPage,
                                                   @Field("pageSize") int pageSize);

    /**
     * 订单详情
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @POST("order/selectOrderDetails")
    Observable<Rsp<OrderInfo>> detailOrder(@Field("orderNo") String orderNo);

    /**
     * 异常上报
     * 备注：拒绝理由 1、超时自动返回31、系统定义 天使只有2、 天使拒绝接单
     *
     * @param orderNo
     * @param excepReason          异常原因
     * @param excepRejectionReason 拒绝理由
     * @param excepPicUrl          图片
     * @return
     */
    @FormUrlEncoded
    @POST("order/exceptionOrderDeal")
    Observable<Rsp<Void>> reportException(@Field("orderNo") String orderNo,
                                          @Field("excepReason") String excepReason,
                                          @Field("excepRejectionReason") int excepRejectionReason,
                                          @Field("excepPicUrl") String excepPicUrl);

    /**
     * 天使历史订单列表
     *
     * @param transmitterId 天使Id
     * @param type          2.接单历史，3.配送历史，4.全部
     * @param targetPage    目标页
     * @param pageSize      每页显示条机
     * @return
     */
    @FormUrlEncoded
    @POST("transferOrder/selectOrderListByTransmitterId")
    Observable<Rsp<List<OrderItem>>> listAngelOrder(@Field("transmitterId") int transmitterId,
                                                    @Field("type") int type,
                                                    @Field("targetPage") int targetPage,
                                                    @Field("pageSize") int pageSize);
}
