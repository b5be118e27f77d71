package lib.data.req;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one OkHttp client and one Retrofit instance per subclass instance. baseUrl() and
 * addInterceptor() are called from this constructor, before the subclass fields are set, so they
 * may only read static or SP state.
 */
public abstract class BaseReq {

    protected Retrofit mRetrofit;

    public BaseReq() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        addInterceptor(builder);
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    protected abstract String baseUrl();

    /**
     * Adds the signing interceptor. Subclasses override it to use their own.
     */
    protected void addInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new CommonParamerInterceptor());
    }
}
