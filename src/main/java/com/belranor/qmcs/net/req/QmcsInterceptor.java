/*
 * Adds signing, session and device headers to every outgoing request, then passes it down the
 * OkHttp chain. The signature is an MD5 of the current millisecond timestamp joined to a fixed
 * string, so the server can check secretsign against signtime. Token and uuid are read from SPData
 * each time a request is sent, so a newly saved token applies to the next request.
 */
package com.belranor.qmcs.net.req;

import com.belranor.qmcs.App;
import com.google.gson.Gson;

import java.io.IOException;

import lib.data.utils.DeviceUtils;
import lib.data.utils.MD5;
import lib.data.utils.SPData;

import market.lib.ui.application.BaseApplication;
import market.lib.ui.utils.AppUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class QmcsInterceptor implements Interceptor {

    private Gson mGson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String signtime = getSignTime();
        // header() replaces any existing header of the same name, so a caller's value under one of
        // these names is overwritten.
        Request newRequest = request.newBuilder()
                .header("signtime", signtime)
                .header("secretsign", MD5.getMD5(signtime + "SIGN_SALT_PLACEHOLDER"))
                .header("token", SPData.$().getToken())
                .header("uuid", SPData.$().getUUID())
                .header("platform", "Android")
                .header("version", AppUtils.getVersionName(BaseApplication.$()))
                .header("Android_Id",DeviceUtils.getAndroidId(App.$()))
                .header("Imei", DeviceUtils.getIMEI(App.$()))
                .header("Mac",DeviceUtils.getMac(App.$()))
                .header("Phone",DeviceUtils.getPhoneNumber(App.$()))
                .header("ssmId",DeviceUtils.macConnSim(App.$()))
                .build();

        // Any failure inside proceed is turned into an IOException that keeps it as its cause.
        // RxAction.onError then reports it as a connection failure.
        try {
            return chain.proceed(newRequest);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Epoch milliseconds as a decimal string; the one value feeds both the signtime header and the
     * hash.
     */
    private String getSignTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
