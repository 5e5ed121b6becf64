/*
 * Lazily builds one Retrofit instance with RxJava2 call adapters, over an OkHttp client with
 * 20-second connect, read and write timeouts. Service proxies are handed out through create.
 */
package app.update.download;

import app.net.client.HostUrlProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    public Retrofit retrofit;
    public static RetrofitClient instance;
    public OkHttpClient okHttpClient;

    public RetrofitClient() {
        // initOkHttp must run first, because initRetrofit passes okHttpClient to the builder.
        initOkHttp();
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        // Double-checked creation. The unlocked test skips locking once the instance exists, and
        // the locked test stops two threads from both constructing one.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public final void initOkHttp() {
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();
    }

    public final void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL matters only for relative paths; an absolute @Url argument from DownloadApi
        // replaces it.
        builder.baseUrl(HostUrlProvider.getHostUrl());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(okHttpClient);
        this.retrofit = builder.build();
    }
}
