/*
 * Runs an Alipay payment and reports the outcome to an AliPayResultListener. pay calls the SDK's
 * blocking payV2 on a new thread. It then reads the returned status map on the main thread and
 * picks the success or error callback from it. getString pulls one field out of a JSON text.
 */
package lib.data.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AliPay {
    private PayTask aliPayTask;
    private AliPayResultListener callback;

    /**
     * The listener is required, because pay calls it without a null check.
     */
    public static AliPay build(Activity context, AliPayResultListener callback) {
        AliPay mAliPay = new AliPay(context);
        mAliPay.callback = callback;
        return mAliPay;
    }


    private AliPay(Activity context) {
        this.aliPayTask = new PayTask(context);
    }

    public void pay(final String aliPay_content) {

        Observable o = Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                Map<String, String> result = aliPayTask.payV2(aliPay_content, true);
                subscriber.onNext(result);
            }
        });
        o.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> map) {
                        String resultStatus = map.get("resultStatus");
                        String resultInfo = map.get("memo");
                        // This status reports a cancel message but does not return, so the result
                        // check below still runs.
                        if ("6001".equals(resultStatus)) {
                            callback.onAlipayError("用户取消支付！");
                        }
                        if ("9000".equals(resultStatus)) {
                            callback.onAlipaySuccess();
                            return;
                        }
                        // 再次验证
                        String result = map.get("result");
                        // The nested response JSON is read in two steps; a failed parse at either
                        // step gives an empty string, which then fails to match the code.
                        String str = getString(result, "alipay_trade_app_pay_response");
                        String code = getString(str, "code");
                        // When neither 9000 nor this code matches, no callback fires apart from
                        // the cancel one.
                        if ("1000".equals(code)) {
                            callback.onAlipaySuccess();

                        }

                    }
                });
    }


    /**
     * Returns the key's value, or an empty string when the text is not valid JSON or lacks the
     * key.
     */
    public String getString(String json, String key) {
        String value = "";
        try {
            JSONObject object = new JSONObject(json);
            value = object.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
