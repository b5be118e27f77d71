/*
 * Declares one form POST that sends an order number and returns that order's PriceInfo inside Rsp.
 */
package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.model.price.PriceInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PriceApi {

    @POST("order/priceDeails")
    @FormUrlEncoded
    Observable<Rsp<PriceInfo>> priceInfo(@Field("orderNo") String orderNo);
}
