/*
 * Declares the calls that fetch a page of insurance policies and look up a policy's PDF link.
 */
package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.Policy;
import com.belranor.qmcs.model.Rsp;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PolicyApi {

    /**
     * The start and end times are sent as raw long values, with no conversion here.
     */
    @POST("selectInsuranceByTransmiterID")
    @FormUrlEncoded
    Observable<Rsp<List<Policy>>> policyList(@Field("targetPage") int targetPage,
                                             @Field("pageSize") int size,
                                             @Field("startTime") long time,
                                             @Field("endTime") long endTime);

    /**
     * Posts to the same endpoint as policyList but leaves out both time fields, so the server gets
     * only the paging values.
     */
    @POST("selectInsuranceByTransmiterID")
    @FormUrlEncoded
    Observable<Rsp<List<Policy>>> policyListWithoutTime(@Field("targetPage") int targetPage,
                                             @Field("pageSize") int size);

    /**
     * Sends the policy number and returns the link as a bare String inside Rsp.
     */
    @POST("selectInsuranceUrl")
    @FormUrlEncoded
    Observable<Rsp<String>> policyPDFUrl(@Field("policyNo") String policyNo);
}
