/*
 * Subscriber base for calls that return Rsp envelopes. Subclasses implement onRsp, which runs only
 * when the envelope code is 200. Other codes show the server message as an error toast, and a 401
 * also clears the saved token and restarts the app at the login screen. Transport failures arrive
 * in onError and are reported by exception type.
 */
package com.belranor.qmcs.net.req;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belranor.qmcs.R;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.page.author.LoginAty;

import java.io.IOException;

import lib.data.utils.SPData;
import lib.data.utils.SystemUtils;

import market.lib.ui.application.BaseApplication;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class RxAction<T> extends Subscriber<Rsp<T>> {

    @Override
    public void onNext(Rsp<T> tRsp) {
        // A 200 with no data still reaches onRsp, with null; a toast comes first unless the
        // message is "SUCCESS".
        if (tRsp.getCode() == 200) {
            T data = tRsp.getData();
            if (data == null) {
                String msg = tRsp.getMsg();
                if (!"SUCCESS".equals(msg))
                    ToastUtils.showErrorToast(msg);
            }
            onRsp(data);
        } else {
            showNetError(tRsp.getMsg());
            if (tRsp.getCode() == 401)
                notLogin();
        }
    }

    protected void notLogin() {
        toLogin();
    }

    private void toLogin() {
        // Nothing happens when the login screen is already on top, so repeated 401s neither stack
        // login screens nor clear the token again.
        if (SystemUtils.isActivityTop(LoginAty.class, BaseApplication.$()))
            return;
        SPData.$().saveToken("");
        Context context = BaseApplication.$();
        // NEW_TASK is needed because the context is the application, and CLEAR_TASK drops the
        // existing activities so Back cannot return behind login.
        Intent intent = new Intent(context, LoginAty.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_401", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public abstract void onRsp(T t);

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpErr = (HttpException) e;
            ToastUtils.showErrorToast("网络异常：【" + httpErr.response().code() + "】");
        }
        if (e instanceof IOException) {
            ToastUtils.showShortToast("网络连接失败");
        }
        e.printStackTrace();
    }

    public void showNetError(String error) {
        // NetworkErrorException is neither an HttpException nor an IOException, so onError only
        // prints its stack trace here; the toast comes from the lines below.
        onError(new NetworkErrorException(error));
        if (!TextUtils.isEmpty(error))
            ToastUtils.showErrorToast(error);
        else
            ToastUtils.showErrorToast(R.string.toast_system_error);
    }

    @Override
    public void onCompleted() {

    }
}
