/*
 * Lazily created singleton that exposes seven Retrofit service proxies for the angel API. All of
 * them are built once in the constructor from the inherited Retrofit. Callers fetch a proxy
 * through a getter and call its methods, as MainAty does with getUserApi().
 */
package com.belranor.qmcs.net.req;

import com.belranor.qmcs.net.api.AuthorApi;
import com.belranor.qmcs.net.api.OperateApi;
import com.belranor.qmcs.net.api.OrderApi;
import com.belranor.qmcs.net.api.PolicyApi;
import com.belranor.qmcs.net.api.PriceApi;
import com.belranor.qmcs.net.api.SmsApi;
import com.belranor.qmcs.net.api.UserApi;

import lib.data.config.NetConfig;

public class Req extends QmcsReq {

    private static Req _$;

    private AuthorApi authorApi;
    private OperateApi operateApi;
    private OrderApi orderApi;
    private PolicyApi policyApi;
    private PriceApi priceApi;
    private SmsApi smsApi;
    private UserApi userApi;

    /**
     * The instance is created on the first call and reused afterwards, so each proxy is built once
     * per process.
     */
    public static Req $() {
        if (_$ == null)
            _$ = new Req();
        return _$;
    }

    /**
     * mRetrofit must already be set up by BaseReq when this runs, since all seven create calls use
     * it.
     */
    private Req() {
        authorApi = mRetrofit.create(AuthorApi.class);
        operateApi = mRetrofit.create(OperateApi.class);
        orderApi = mRetrofit.create(OrderApi.class);
        policyApi = mRetrofit.create(PolicyApi.class);
        priceApi = mRetrofit.create(PriceApi.class);
        smsApi = mRetrofit.create(SmsApi.class);
        userApi = mRetrofit.create(UserApi.class);
    }

    public AuthorApi getAuthorApi() {
        return authorApi;
    }

    public OperateApi getOperateApi() {
        return operateApi;
    }

    public OrderApi getOrderApi() {
        return orderApi;
    }

    public PolicyApi getPolicyApi() {
        return policyApi;
    }

    public PriceApi getPriceApi() {
        return priceApi;
    }

    public SmsApi getSmsApi() {
        return smsApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    @Override
    protected String baseUrl() {
        return NetConfig.getAngleApi();
    }
}
