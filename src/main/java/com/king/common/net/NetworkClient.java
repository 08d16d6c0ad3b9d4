package com.king.common.net;

import a.a.d.d_2;
import a.a.f_2;
import a.a.g_2;
import a.a.i;
import a.a.j;
import a.a.k;

import b.ab;
import b.ad;
import b.v;
import b.x;

import com.king.common.net.interior.ApiService;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.DownloadListener;
import com.king.common.net.interior.DownloadObserver;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.HeaderInterceptor;
import com.king.common.net.interior.JsonUtil;
import com.king.common.net.interior.converter.ResponseConverterFactory;

import d.a.a.h;
import d.n;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

/**
 * Static builders are shared by every instance, so each call reconfigures them from its own
 * RequestConfig before building.
 */
public class NetworkClient {

    private static n.a_2 sRetrofitBuilder;
    private static x.a_2 sOkHttpBuilder;
    private DownloadObserver progressHandler;
    private boolean cancelled;

    static {
        // Built once per process. Settings made here, such as the 30-second value, apply to every
        // request.
        sRetrofitBuilder = new n.a_2()
                .a(ResponseConverterFactory.create())
                .a(h.a());

        b.b.a_2 logging = new b.b.a_2()
                .a(b.b.a_2.a_3.HEADERS);
        sOkHttpBuilder = new x.a_2()
                .b(logging)
                .a(30, TimeUnit.SECONDS);
    }

    /**
     * Header setup is cleared and added again per call. This way one request's headers don't stay
     * in place for the next.
     */
    private n buildRetrofit(RequestConfig request) {
        sOkHttpBuilder.a().clear();
        sOkHttpBuilder.a(new HeaderInterceptor(request.getHeaders()));
        sRetrofitBuilder.a(sOkHttpBuilder.b()).a(request.getBaseUrl());
        return sRetrofitBuilder.a();
    }


    /**
     * Responses that are not successful reach mObserver as an error, not as a value.
     */
    public <T> void get(final RequestConfig request, k<BaseResponse<T>> mObserver) {
        buildRetrofit(request)
                .a(ApiService.class)
                .get(request.getUrl(), request.getParams())
                .a(applySchedulers())
                .a(applyResultTransform())
                .a(mObserver);
    }

    public <T> void post(final RequestConfig request, k<BaseResponse<T>> mObserver) {
        buildRetrofit(request)
                .a(ApiService.class)
                .post(request.getUrl(), request.getParams())
                .a(applySchedulers())
                .a(applyResultTransform())
                .a(mObserver);
    }

    public <T> void postJson(final RequestConfig request, k<BaseResponse<T>> mObserver) {
        buildRetrofit(request)
                .a(ApiService.class)
                .postJson(request.getUrl(), buildJsonBody(request))
                .a(applySchedulers())
                .a(applyResultTransform())
                .a(mObserver);
    }


    /**
     * The first request asks for "bytes=0-" only to learn the body length. The file is then filled
     * by two range requests.
     */
    public a.a.b.b_2 download(final RequestConfig request, final DownloadListener listener) {
        return buildRetrofit(request)
                .a(ApiService.class)
                .download("bytes=0-", request.getUrl())
                .b(a.a.g.a_2.c())
                .a(a.a.g.a_2.a())
                .a(new d_2<ad>() {
                    @Override
                    public void a(ad responseBody) {
                        try {
                            //创建大小和下载文件大小相同的文件
                            RandomAccessFile accessFile = new RandomAccessFile(request.getSavePath(), "rw");
                            // Preallocating to the full length lets both ranges write at their own
                            // offsets in any order.
                            accessFile.setLength(responseBody.b());
                            //计算各线程下载文件大小
                            long endRange = responseBody.b() / 2;
                            progressHandler = new DownloadObserver(request.getSavePath(), responseBody.b(), listener);
                            //启动两个线程进行下载
                            downloadRange(0, endRange, request)
                                    .b(downloadRange(endRange, responseBody.b(), request))
                                    .a(progressHandler);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, new d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        ErrorBody.ErrorInfo errorInfo = ErrorBody.handle(throwable);
                        // When cancelled, errors are dropped and the listener is not told.
                        if (!cancelled) {
                            listener.onError(errorInfo);
                        }
                    }
                });
    }

    private f_2<Integer> downloadRange(final long start, long end, final RequestConfig request) {
        return buildRetrofit(request)
                .a(ApiService.class)
                .download("bytes=" + start + "-" + end, request.getUrl())
                .b(a.a.g.a_2.c())
                .a(a.a.g.a_2.b())
                .a(new a.a.d.e<ad, i<Integer>>() {
                    @Override
                    public i<Integer> a(ad responseBody) throws Exception {
                        return writeResponseBody(start, responseBody, request);
                    }
                })
                .a(a.a.a.b.a_2.a());
    }

    /**
     * Writes the body into the file starting at offset. Every chunk's byte count is emitted, so a
     * progress observer can add them up.
     */
    private f_2<Integer> writeResponseBody(final long offset, final ad body, final RequestConfig request) {
        return f_2.a(new a.a.h<Integer>() {
            @Override
            public void a(g_2<Integer> emitter) throws Exception {
                try {
                    RandomAccessFile file = new RandomAccessFile(request.getSavePath(), "rw");
                    file.seek(offset);
                    InputStream inputStream = body.c();
                    // 2 KB per read. Each emitted value is at most 2048.
                    byte[] bytes = new byte[2 * 1024];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        file.write(bytes, 0, len);
                        emitter.a(len);
                        // Checked after each chunk. When cancelled, the file is closed and the
                        // stream stops without completing or failing.
                        if (cancelled) {
                            file.close();
                            return;
                        }
                    }
                    file.close();
                    // Complete is only signalled after the whole body has been written and the
                    // file closed.
                    emitter.b_();
                } catch (Exception e) {
                    emitter.a(e);
                    e.printStackTrace();
                }
            }
        });
    }

    private j applySchedulers() {
        return new j() {
            @Override
            public i a(f_2 upstream) {
                return upstream
                        .b(a.a.g.a_2.b())
                        .c(a.a.g.a_2.b())
                        .a(a.a.a.b.a_2.a());
            }
        };
    }

    /**
     * Turns a response that is not successful into a ServerException carrying its message and
     * code.
     */
    private <T> j<BaseResponse<T>, BaseResponse<T>> applyResultTransform() {
        return new j<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public i a(f_2 upstream) {
                return b(upstream);
            }

            public f_2<BaseResponse<T>> b(f_2<BaseResponse<T>> upstream) {
                return upstream.a(new a.a.d.e<BaseResponse<T>, f_2<BaseResponse<T>>>() {
                    @Override
                    public f_2<BaseResponse<T>> a(BaseResponse<T> response) throws Exception {
                        if (response.isSuccess()) {
                            return just(response);
                        } else {
                            // A null message becomes "", so the exception always has a message
                            // string.
                            return f_2.a(new ErrorBody.ServerException(response.getMsg() != null ? response.getMsg() : "", response.getCode()));
                        }
                    }
                }).b(a.a.g.a_2.b())
                        .c(a.a.g.a_2.b())
                        .b(a.a.a.b.a_2.a())
                        .a(a.a.a.b.a_2.a());
            }
        };
    }

    /**
     * If serialization fails, the request still goes out with an empty JSON string as body.
     */
    private ab buildJsonBody(RequestConfig request) {
        String json = "";
        try {
            json = JsonUtil.toJson(request.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ab.a(v.a("application/json; charset=utf-8"), json);
    }

    /**
     * Emits t once. An exception thrown while delivering it is passed on as an error.
     */
    private <T> f_2<T> just(final T t) {
        return f_2.a(new a.a.h<T>() {
            @Override
            public void a(g_2<T> emitter) throws Exception {
                try {
                    emitter.a(t);
                } catch (Exception e) {
                    emitter.a(e);
                }
            }
        });
    }

}
