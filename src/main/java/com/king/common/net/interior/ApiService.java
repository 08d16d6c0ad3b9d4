/*
 * Retrofit endpoints that take a full or relative url per call through @Url; JSON replies come
 * back as BaseResponse, downloads as a raw body.
 */
package com.king.common.net.interior;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Observable<BaseResponse<Object>> get(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> post(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    Observable<BaseResponse<Object>> postJson(@Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("Range") String range, @Url String url);
}
