/*
 * Turns a request Observable into one that subscribes on the io scheduler and delivers on the
 * Android main thread. Both public overloads return the transformer built by io2Main.
 */
package com.example.wallpaper.main.http.net;

import android.content.Context;

import com.example.wallpaper.core.fragment.MyFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and answers on the main thread.
 */
public class RxHelper {
    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        return io2Main();
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(MyFragment fragment) {
        return io2Main();
    }

    private static <T> ObservableTransformer<T, T> io2Main() {
        // subscribeOn keeps the network call off the main thread. observeOn brings each answer and
        // error back to it, so observers may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
