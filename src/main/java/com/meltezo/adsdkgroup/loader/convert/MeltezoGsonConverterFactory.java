/*
 * Retrofit converter factory that builds Gson-backed request and response converters from one
 * shared Gson instance. It also holds an OkHttp interceptor that records the host and path of each
 * outgoing request into the url field. A response converter is given whatever url holds at the
 * moment responseBodyConverter runs. That value stays null until the interceptor has seen a
 * request, and the interceptor only runs if it has been added to the HTTP client.
 */
package com.meltezo.adsdkgroup.loader.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 项目中的 gson 转化
 */
public final class MeltezoGsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static MeltezoGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    @SuppressWarnings("ConstantConditions")
    public static MeltezoGsonConverterFactory create(Gson gson) {
        // Rejects a null Gson up front, since both converter methods call gson.getAdapter on it.
        if (gson == null) throw new NullPointerException("gson == null");
        return new MeltezoGsonConverterFactory(gson);
    }

    public final Gson gson;
    /**
     * Host joined to path, with scheme and query dropped: host a.b with path /v1/ad and query ?x=1
     * gives a.b/v1/ad.
     */
    public String url;
    public CustomIntercepter CustomIntercepter = new CustomIntercepter();

    public MeltezoGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public CustomIntercepter getCustomIntercepter() {
        return CustomIntercepter;
    }

    /**
     * Inner rather than static, so it can write the enclosing factory's url field. Every request
     * passing through overwrites that field.
     */
    public class CustomIntercepter implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            URL url = new URL(request.url().toString());
            MeltezoGsonConverterFactory.this.url = url.getHost() + url.getPath();
            return chain.proceed(request);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MeltezoGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new MeltezoGsonResponseBodyConverter<>(gson, adapter, url);
    }
}
