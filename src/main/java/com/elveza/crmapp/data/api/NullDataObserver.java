/*
 * Observer for calls whose success arrives as a failure coded SUCCESS_WITH_NULL_DATA: that case
 * goes to onSuccess with the message, any other failure goes to onError, and onResult does
 * nothing.
 */
package com.elveza.crmapp.data.api;

public abstract class NullDataObserver extends BaseObserver<String> {
    @Override
    protected void onResult(String o) {
        //Do nothing
    }

    @Override
    protected void onFailed(ExceptionHandler.ResponseThrowable e) {
        if (e.code == ExceptionHandler.SUCCESS_WITH_NULL_DATA) {
            onSuccess(e.message);
        } else {
            onError(e);
        }
    }

    protected abstract void onError(ExceptionHandler.ResponseThrowable e);

    protected abstract void onSuccess(String message);
}
