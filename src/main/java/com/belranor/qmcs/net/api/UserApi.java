package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.ChartBox;
import com.belranor.qmcs.model.Comment;
import com.belranor.qmcs.model.Msg;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.author.UserCenter;
import com.belranor.qmcs.model.user.LeftPanel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * userCenter, leftPanel and userMonthOrderNum take no fields, so they carry no FormUrlEncoded,
 * which Retrofit rejects on a method without a Field. setUserHeadImage and changeWorkStatue post
 * to setTransmitterInformation, while setNickName posts to setTransmittorInformation with key
 * transmittorLoginmName; paths and keys go out as written. changeWorkStatue takes 1 for accepting
 * orders and 2 for resting. listTeamAngel sends team as a String under key type, where 1 limits
 * results to the same pickup place. insertChart and insertPicChart share chat/insertChat: text
 * goes in chatContent, an image URL in chatAnnex. reportAngelLocation's code comes from the push.
 */
public interface UserApi {

    /**
     * 获取个人中心
     *
     * @return
     */
    @POST("personalcenter/personalCenter")
    Observable<Rsp<UserCenter>> userCenter();

    /**
     * 获取左边栏信息
     *
     * @return
     */
    @POST("personalcenter/selectLeftPanel")
    Observable<Rsp<LeftPanel>> leftPanel();

    /**
     * 上报天使位置
     *
     * @param lng  经度
     * @param lat  纬度
     * @param code 码值。根据push传入
     * @return
     */
    @FormUrlEncoded
    @POST("transmitter/updateAdress")
    Observable<Rsp<Void>> reportAngelLocation(@Field("lng") double lng,
                                              @Field("lat") double lat,
                                              @Field("code") String code);


    /**
     * 获取月天使单量
     *
     * @return
     */
    @POST("personalcenter/orderMonth")
    Observable<Rsp<UserCenter>> userMonthOrderNum();

    /**
     * 修改天使头像
     *
     * @param headUrl 头像url
     * @return
     */
    @FormUrlEncoded
    @POST("personalcenter/setTransmitterInformation")
    Observable<Rsp<Transmittor>> setUserHeadImage(@Field("transmitterPortraitUrl") String headUrl);

    /**
     * 修改天使昵称
     *
     * @param nickName 天使昵称
     * @return
     */
    @FormUrlEncoded
    @POST("personalcenter/setTransmittorInformation")
    Observable<Rsp<Transmittor>> setNickName(@Field("transmittorLoginmName") String nickName);

    /**
     * 获取本团队天使列表
     *
     * @param team       为1时只显示本团队同一领单地
     * @param targetPage 目标页
     * @param pageSize   每页显示条机
     * @return
     */
    @FormUrlEncoded
    @POST("transferOrder/selectTransmitterTeamList")
    Observable<Rsp<List<Transmittor>>> listTeamAngel(@Field("type") String team,
                                                     @Field("targetPage") int targetPage,
                                                     @Field("pageSize") int pageSize);

    /**
     * 天使接单评论
     *
     * @param targetPage
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("order/selectOrderComment")
    Observable<Rsp<List<Comment>>> pullComment(@Field("targetPage") int targetPage,
                                               @Field("pageSize") int pageSize);

    /**
     * 修改天使状态
     * @param status 状态码：1:接单状态 2：休息状态
     * @return
     */
    @FormUrlEncoded
    @POST("personalcenter/setTransmitterInformation")
    Observable<Rsp<Transmittor>> changeWorkStatue(@Field("transmitterIsActive") int status);

    /**
     * 微聊列表
     *
     * @param target
     * @param size
     * @return 微聊内容
     */
    @FormUrlEncoded
    @POST("chat/selectUserChat")
    Observable<Rsp<ChartBox>> listChart(@Field("targetPage") int target,
                                        @Field("pageSize") int size);

    /**
     * 添加微聊文字消息
     *
     * @param content 文字内容
     * @return
     */
    @FormUrlEncoded
    @POST("chat/insertChat")
    Observable<Rsp<Void>> insertChart(@Field("chatContent") String content);

    /**
     * 添加微聊图片消息
     *
     * @param url 图片地址
     * @return
     */
    @FormUrlEncoded
    @POST("chat/insertChat")
    Observable<Rsp<Void>> insertPicChart(@Field("chatAnnex") String url);

    /**
     * 获取消息列表
     *
     * @param target
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("transmitterMessage/selectMessage")
    Observable<Rsp<List<Msg>>> listMsg(@Field("targetPage") int target,
                                       @Field("pageSize") int size);


}
