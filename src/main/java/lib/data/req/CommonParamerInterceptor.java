/*
 * OkHttp interceptor that signs each request and adds session headers. Form fields and a timestamp
 * are put in a key-sorted map, serialized to JSON, joined with the app secret and hashed with MD5.
 * The hash, the same timestamp, and the token and uuid from SPData go out as headers.
 */
package lib.data.req;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.TreeMap;

import lib.data.config.NetConfig;
import lib.data.utils.MD5;
import lib.data.utils.SPData;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonParamerInterceptor implements Interceptor {
    private Gson mGson=new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        RequestBody body = original.body();
        String timestamp=getSignTime();

        // TreeMap sorts the keys, so the JSON and its hash do not depend on field order; a
        // repeated field name keeps its last value.
        TreeMap<String, String> map = new TreeMap<>();
        // Only form bodies add their fields to the signature; any other body is signed on signtime
        // alone.
        if (body != null && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.name(i), formBody.value(i));
            }
        }

        map.put("signtime",timestamp);
        String json=mGson.toJson(map);
        json=json+ NetConfig.APPSECRETKEY;
        json= MD5.getMD5(json);

        Request request = original.newBuilder()
                .header("signtime",timestamp)
                .header("secretsign", json)
                .header("token", SPData.$().getToken())
                .header("uuid",SPData.$().getUUID())
                .build();

        return chain.proceed(request);
    }

    private String getSignTime() {
        long tampTime=System.currentTimeMillis();
        return String.valueOf(tampTime);
    }
}
