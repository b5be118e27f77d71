/*
 * Base for this app's request classes; it adds QmcsInterceptor to each OkHttp client builder they
 * configure.
 */
package com.belranor.qmcs.net.req;

import lib.data.req.BaseReq;

import okhttp3.OkHttpClient;

public abstract class QmcsReq extends BaseReq {

    @Override
    protected void addInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new QmcsInterceptor());
    }
}
