/*
 * Bridges a ranged download to a DownloadListener: it keeps a running byte total and passes the
 * save path on completion.
 */
package com.king.common.net.interior;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Adds up the chunk sizes the range writers emit; done once every range has completed.
 */
public class DownloadObserver implements Observer<Integer> {

    private final String savePath;
    private final long total;
    private final DownloadListener listener;
    /**
     * Only onNext changes it: with total 1000 and chunks of 400 and 600, progress reports 400/1000
     * and then 1000/1000.
     */
    private long downloaded;

    public DownloadObserver(String savePath, long total, DownloadListener listener) {
        this.savePath = savePath;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Integer length) {
        downloaded += length;
        listener.onProgress(downloaded, total);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are mapped through ErrorBody.handle, so an HTTP failure carries its status code.
        listener.onError(ErrorBody.handle(e));
    }

    @Override
    public void onComplete() {
        listener.onComplete(savePath);
    }
}
