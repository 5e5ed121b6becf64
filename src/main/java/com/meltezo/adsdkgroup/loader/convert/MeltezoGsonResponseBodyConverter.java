/*
 * Turns a raw Retrofit response body into T. It reads the whole body to a string once, parses that
 * text as a BaseResponse to inspect the status code, then replays the same text through the typed
 * Gson adapter. The body is closed after the typed read, whether that read returns or throws.
 */
package com.meltezo.adsdkgroup.loader.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import java.nio.charset.StandardCharsets;

/**
 * 解析原始的数据
 */
public final class MeltezoGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public String requestUrl;

    public MeltezoGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String requestUrl) {
        this.gson = gson;
        this.adapter = adapter;
        this.requestUrl = requestUrl;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the stream, so the text is kept in json and re-wrapped below instead
        // of being read from the body a second time.
        String json = value.string();
        try {
            BaseResponse baseResponse = gson.fromJson(json, BaseResponse.class);
            if (!baseResponse.isSuccess()) {
                throw new RuntimeException("resultCode:" + baseResponse.code + "\n" + "message" + baseResponse.message);
            }
        } catch (Exception e) {
        }
        MediaType contentType = value.contentType();
        // The charset comes from the Content-Type header. It falls back to UTF-8 when there is no
        // header or the header names no charset.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes());
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);

            return result;
        } finally {
            value.close();
        }
    }
}
