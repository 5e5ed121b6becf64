/*
 * Builds one process-wide OkHttp client and one Retrofit instance on first access, and hands out
 * Retrofit service proxies through create. The constructor runs initOkHttp before initRetrofit
 * because Retrofit is given the finished client. The same converter factory goes into both,
 * supplying an interceptor to OkHttp and response conversion to Retrofit. Device headers, logging
 * and timeouts are added only when the SDK has a user property at construction time; otherwise a
 * plain client is built, and since the instance is created once, a property that appears later
 * does not change it.
 */
package com.meltezo.adsdkgroup.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ad.sdk.main.AdSdkManager;
import app.config.AppConfig;
import app.util.FileUtils;

import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.loader.convert.MeltezoGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpManager {

    /**
     * Seconds, used for connect and write; reads use DEFAULT_READ_TIME_OUT.
     */
    public static final int DEFAULT_TIME_OUT = 20;
    public static final int DEFAULT_READ_TIME_OUT = 20;


    public OkHttpClient                 mOkHttp;
    public HttpLoggingInterceptor       mHttpLoggingInterceptor;
    public Retrofit                     mRetrofit;

    /**
     * The holder class is loaded on the first getInstance call, so INSTANCE is created then and
     * only once.
     */
    public static class    SingletonHolder {
        public static final HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpManager() {
        MeltezoGsonConverterFactory meltezoGsonConverterFactory = MeltezoGsonConverterFactory.create();
        initOkHttp(meltezoGsonConverterFactory);
        initRetrofit(meltezoGsonConverterFactory);
    }

    private void initOkHttp(MeltezoGsonConverterFactory meltezoGsonConverterFactory) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        UserProperty userDeviceInfo = AdSdkManager.getInstance().getUserProperty();
        // In this case the client has no headers, interceptors or custom timeouts, and
        // mHttpLoggingInterceptor stays null.
        if (userDeviceInfo == null) {
            mOkHttp = okHttpBuilder.build();
            return;
        }
        HttpCommonInterceptor.Builder builder = new HttpCommonInterceptor.Builder();
        // gps is fixed to "0,0"; romVersion carries the release string and osVersion the SDK level
        // number.
        HttpCommonInterceptor build = builder.addHeaderParams("deviceId", userDeviceInfo.getDevice_id())
                .addHeaderParams("brand", android.os.Build.BRAND)
                .addHeaderParams("gps", "0,0")
                .addHeaderParams("appVersion", FileUtils.getVersionName(AdSdkManager.getInstance().getContext()))
                .addHeaderParams("os", "android")
                .addHeaderParams("channel", userDeviceInfo.getActiveChannel())
                .addHeaderParams("romVersion", android.os.Build.VERSION.RELEASE)
                .addHeaderParams("osVersion", android.os.Build.VERSION.SDK_INT)
                .addHeaderParams("appId", userDeviceInfo.getAppid())
                .build();
        //设置超时
        okHttpBuilder.retryOnConnectionFailure(true)
                .addInterceptor(mHttpLoggingInterceptor = new HttpLoggingInterceptor())
                .addInterceptor(meltezoGsonConverterFactory.getCustomIntercepter())
                .addInterceptor(build)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        // Application interceptors run in the order added: logging, then the converter factory's
        // interceptor, then the header interceptor. The logging interceptor starts at level NONE,
        // so it logs nothing until its level is raised through getHttpLoggingInterceptor.
        mOkHttp = okHttpBuilder.build();
    }

    private void initRetrofit(MeltezoGsonConverterFactory meltezoGsonConverterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(mOkHttp);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
        builder.addConverterFactory(meltezoGsonConverterFactory);
        // The base URL is chosen from the SDK debug flag as read at this moment and passed through
        // AppConfig.backend before use.
        builder.baseUrl(AppConfig.backend(AdSdkManager.getInstance().isDebug() ? "http://test-api.example/" : "http://api.example/"));

        mRetrofit = builder.build();
    }

    /**
     * Reads the manifest debuggable flag of the given context's application, not the SDK debug
     * flag; any exception, such as from a null context, gives false.
     */
    public static boolean isDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Get Retrofit service instance
     */
    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public HttpLoggingInterceptor getHttpLoggingInterceptor() {
        return mHttpLoggingInterceptor;
    }

    public OkHttpClient getOkHttp() {
        return mOkHttp;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
