/*
 * Resolves the base addresses for the app's server, web pages and payment services. Each getter
 * returns the address saved in SPData when it is non-empty, and otherwise the constant declared
 * here, so a saved value overrides the built-in one. APPSECRETKEY is appended to the request
 * parameters before CommonParamerInterceptor hashes them into a signature.
 */
package lib.data.config;

import android.text.TextUtils;

import lib.data.utils.SPData;
import lib.data.utils.SystemUtils;

public class NetConfig {
    //////////////////////////////////////////////////
    //自己服务器api
    public static final String U_API = "https://u3.example/u-api/";
    private static final String T_API="https://t3.example/ts/";
    private static final String N_API="https://nw3.example/nw/";
    private static final String N_MY_API="https://nml.example/nw/";

    //网页的程序地址
    public static final String U_H5 = "http://h5.example";
    //微信支付接口
    private static final String WX_PAY_API = "http://pay2.example/";
    //支付宝支付接口
    private static final String ALI_PAY_API = "http://pay.example/alipay/";

    //通用密钥
    public static final String APPSECRETKEY = "YOUR_APP_SECRET_KEY";

    public static String getUserApi() {
        String savedUrl = SPData.$().getUserApi();
        // Both null and an empty string count as not saved, so the constant is used.
        if (!TextUtils.isEmpty(savedUrl)) {
            return savedUrl;
        }
        return U_API;
    }

    public static String getAngleApi() {
        String savedUrl = SPData.$().getAngleApi();
        if (!TextUtils.isEmpty(savedUrl)) {
            return savedUrl;
        }
        return T_API;
    }

    public static String getNetApi() {
        // When checkLanguage returns false, this address is returned before any saved value is
        // read. The saved net address therefore applies only when checkLanguage returns true.
        if(!SystemUtils.checkLanguage()){
            return N_MY_API;
        }
        String savedUrl = SPData.$().getNetApi();
        if (!TextUtils.isEmpty(savedUrl)) {
            return savedUrl;
        }
        return N_API;
    }

    /*** 获取微信支付的地址*/
    public static String getWxPayApi() {
        String savedUrl = SPData.$().getWxPayApi();
        if (!TextUtils.isEmpty(savedUrl)) {
            return savedUrl;
        }
        return WX_PAY_API;
    }

    /*** 获取支付宝支付的地址*/
    public static String getAliPayApi() {
        String savedUrl = SPData.$().getAliPayApi();
        if (!TextUtils.isEmpty(savedUrl)) {
            return savedUrl;
        }
        return ALI_PAY_API;
    }

    /*** 获取网页的地址*/
    public static String getUserH5(){
        String userH5  = SPData.$().getUserH5();
        if(!TextUtils.isEmpty(userH5)){
            return userH5;
        }
        return U_H5;
    }
}
