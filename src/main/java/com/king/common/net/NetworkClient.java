/*
 * Runs HTTP calls through Retrofit and RxJava 2. Every call builds a new Retrofit from two static
 * builders, first replacing the header interceptor with one for that request, so all callers share
 * and change the same builder state. get, post and postJson subscribe on the io scheduler, deliver
 * on the main thread, and turn any BaseResponse that isn't successful into a ServerException
 * error. download first requests the file from byte 0 to learn its length and pre-size the target
 * file. It then fetches two byte ranges at once, writes each at its own offset, and feeds the
 * chunk sizes to a DownloadObserver.
 */
package com.king.common.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import com.king.common.net.interior.ApiService;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.DownloadListener;
import com.king.common.net.interior.DownloadObserver;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.HeaderInterceptor;
import com.king.common.net.interior.JsonUtil;
import com.king.common.net.interior.converter.ResponseConverterFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

public class NetworkClient {

    /**
     * Static, so every NetworkClient shares these builders, and buildRetrofit changes them on each
     * call.
     */
    private static Retrofit.Builder sRetrofitBuilder;
    private static OkHttpClient.Builder sOkHttpBuilder;
    /**
     * Replaced by each download, so it holds the observer of the most recent download.
     */
    private DownloadObserver progressHandler;
    /**
     * When true, the write loops stop after the current chunk, and download errors are not passed
     * to the listener.
     */
    private boolean cancelled;

    static {
        sRetrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // HEADERS logs request and response lines and headers but not bodies. As a network
        // interceptor it also sees the headers OkHttp adds itself.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.HEADERS);
        sOkHttpBuilder = new OkHttpClient.Builder()
                .addNetworkInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * The application interceptors are cleared first so the previous request's headers don't carry
     * over. The logging interceptor sits in the separate network list and survives. The base URL
     * is taken from the request each time.
     */
    private Retrofit buildRetrofit(RequestConfig request) {
        sOkHttpBuilder.interceptors().clear();
        sOkHttpBuilder.addInterceptor(new HeaderInterceptor(request.getHeaders()));
        sRetrofitBuilder.client(sOkHttpBuilder.build()).baseUrl(request.getBaseUrl());
        return sRetrofitBuilder.build();
    }


    /**
     * The observer's onNext only ever sees successful responses; a failed response arrives as
     * onError carrying a ServerException.
     */
    public <T> void get(final RequestConfig request, Observer<BaseResponse<T>> mObserver) {
        buildRetrofit(request)
                .create(ApiService.class)
                .get(request.getUrl(), request.getParams())
                .compose(applySchedulers())
                .compose(applyResultTransform())
                .subscribe(mObserver);
    }

    public <T> void post(final RequestConfig request, Observer<BaseResponse<T>> mObserver) {
        buildRetrofit(request)
                .create(ApiService.class)
                .post(request.getUrl(), request.getParams())
                .compose(applySchedulers())
                .compose(applyResultTransform())
                .subscribe(mObserver);
    }

    /**
     * Same pipeline as post, except the params are sent as a JSON body built by buildJsonBody.
     */
    public <T> void postJson(final RequestConfig request, Observer<BaseResponse<T>> mObserver) {
        buildRetrofit(request)
                .create(ApiService.class)
                .postJson(request.getUrl(), buildJsonBody(request))
                .compose(applySchedulers())
                .compose(applyResultTransform())
                .subscribe(mObserver);
    }


    public Disposable download(final RequestConfig request, final DownloadListener listener) {
        return buildRetrofit(request)
                .create(ApiService.class)
                .download("bytes=0-", request.getUrl())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            //创建大小和下载文件大小相同的文件
                            RandomAccessFile accessFile = new RandomAccessFile(request.getSavePath(), "rw");
                            // Pre-sizing the file to the full length lets both range writers seek
                            // to their offsets and write independently.
                            accessFile.setLength(responseBody.contentLength());
                            accessFile.close();
                            responseBody.close();
                            //计算各线程下载文件大小
                            long endRange = responseBody.contentLength() / 2;
                            progressHandler = new DownloadObserver(request.getSavePath(), responseBody.contentLength(), listener);
                            //启动两个线程进行下载
                            downloadRange(0, endRange, request)
                                    .mergeWith(downloadRange(endRange, responseBody.contentLength(), request))
                                    .subscribe(progressHandler);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(ErrorBody.handle(e));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorBody.ErrorInfo errorInfo = ErrorBody.handle(throwable);
                        // Failures of the first request are reported unless cancelled is set.
                        if (!cancelled) {
                            listener.onError(errorInfo);
                        }
                    }
                });
    }

    /**
     * Sends a Range header from start to end. The request is made on a new thread, the body is
     * written on io, and chunk sizes are delivered on the main thread.
     */
    private Observable<Integer> downloadRange(final long start, long end, final RequestConfig request) {
        return buildRetrofit(request)
                .create(ApiService.class)
                .download("bytes=" + start + "-" + end, request.getUrl())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(ResponseBody responseBody) throws Exception {
                        // Writing begins at start, so each range lands at its own position in the
                        // shared file.
                        return writeResponseBody(start, responseBody, request);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Integer> writeResponseBody(final long offset, final ResponseBody body, final RequestConfig request) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                RandomAccessFile file = null;
                try {
                    file = new RandomAccessFile(request.getSavePath(), "rw");
                    file.seek(offset);
                    InputStream inputStream = body.byteStream();
                    // A 2 KB buffer. Each chunk is written first and then its byte count is
                    // emitted, so the observer can add the counts to get progress.
                    byte[] bytes = new byte[2 * 1024];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        file.write(bytes, 0, len);
                        emitter.onNext(len);
                        // When cancelled, the stream ends without onComplete or onError, so no
                        // completion or error reaches the observer.
                        if (cancelled) {
                            file.close();
                            return;
                        }
                    }
                    file.close();
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                    e.printStackTrace();
                } finally {
                    // The body and, after a failure, the file are closed on every path.
                    body.close();
                    if (file != null) {
                        file.close();
                    }
                }
            }
        });
    }

    /**
     * Raw types let this apply to any observable: subscribe and dispose on io, observe on the main
     * thread.
     */
    private ObservableTransformer applySchedulers() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Passes successful responses through unchanged and turns the rest into errors. Example: a
     * failed response with a null message and a code becomes ServerException("", code).
     */
    private <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> applyResultTransform() {
        return new ObservableTransformer<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return transform(upstream);
            }

            public Observable<BaseResponse<T>> transform(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, Observable<BaseResponse<T>>>() {
                    @Override
                    public Observable<BaseResponse<T>> apply(BaseResponse<T> response) throws Exception {
                        if (response.isSuccess()) {
                            return just(response);
                        } else {
                            return Observable.error(new ErrorBody.ServerException(response.getMsg() != null ? response.getMsg() : "", response.getCode()));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * If serialising the params throws, the exception is printed and the request is still sent,
     * with the body left at its initial value.
     */
    private RequestBody buildJsonBody(RequestConfig request) {
        String json = "";
        try {
            json = JsonUtil.toJson(request.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Emits t once, then completes. An exception thrown while delivering it is passed on as an
     * error.
     */
    private <T> Observable<T> just(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    emitter.onNext(t);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
