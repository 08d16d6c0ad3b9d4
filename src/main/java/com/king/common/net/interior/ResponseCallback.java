package com.king.common.net.interior;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer a caller hands to NetworkClient: a value reaches onSuccess, any failure onError.
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(ErrorBody.ErrorInfo errorInfo);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onError(ErrorBody.handle(e));
    }

    @Override
    public void onComplete() {
    }
}
