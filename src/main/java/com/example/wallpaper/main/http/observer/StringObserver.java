/*
 * Adapts the RxJava Observer to two callbacks. Each emitted string goes to onSuccess, and an error
 * goes to onFailure with its message. Subscription and completion do nothing.
 */
package com.example.wallpaper.main.http.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's answer text to onSuccess, and any error to onFailure.
 */
public abstract class StringObserver implements Observer<String> {

    public abstract void onSuccess(String response);

    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String s) {
        onSuccess(s);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage can be null, so onFailure must accept a null errorMsg.
        onFailure(e, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
