/*
 * Retrofit converter factory whose converter ignores the requested type and parses the whole body
 * text with Gson into a raw BaseResponse.
 */
package com.king.common.net.interior.converter;

import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.JsonUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every body as a BaseResponse; its data is kept as JSON (see BaseResponse.getData).
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return (Converter<ResponseBody, BaseResponse>) body -> {
            try {
                // string() reads the entire body into memory before parsing.
                return JsonUtil.fromJson(body.string(), BaseResponse.class);
            } finally {
                // Closing in finally releases the body even when parsing throws.
                body.close();
            }
        };
    }
}
