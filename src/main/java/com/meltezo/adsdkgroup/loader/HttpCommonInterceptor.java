package com.meltezo.adsdkgroup.loader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers (device, app and channel values) to every request.
 */
public class HttpCommonInterceptor implements Interceptor {

    public final Map<String, String> headerParams;

    public HttpCommonInterceptor(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        public final Map<String, String> headerParams = new LinkedHashMap<>();

        /**
         * A null value is sent as "", since OkHttp refuses null header values.
         */
        public Builder addHeaderParams(String key, Object value) {
            headerParams.put(key, value == null ? "" : String.valueOf(value));
            return this;
        }

        public HttpCommonInterceptor build() {
            return new HttpCommonInterceptor(headerParams);
        }
    }
}
