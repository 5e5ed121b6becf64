package app.net.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the walk API: Gson for BaseResponse bodies and JSON request bodies, RxJava 2
 * Observables for the results. Services pass full URLs (@Url); the base URL serves relative paths.
 */
public class ServiceFactory {

    public static final int DEFAULT_TIME_OUT = 20;

    public final Retrofit retrofit;

    public static class Holder {
        public static final ServiceFactory instance = new ServiceFactory();
    }

    public static ServiceFactory obtain() {
        return Holder.instance;
    }

    public static ServiceFactory getInstance() {
        return Holder.instance;
    }

    private ServiceFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(HostUrlProvider.getHostUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T create(Class<T> service) {
        return getService(service);
    }
}
