package com.elveza.crmapp.data.api;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an ApiClient call: hands the result to onResult and any error, turned into a
 * ResponseThrowable by ExceptionHandler, to onFailed.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(ExceptionHandler.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onResult(T t);

    protected abstract void onFailed(ExceptionHandler.ResponseThrowable throwable);
}
