/*
 * Sets up process-wide state when the app starts and exposes it through static fields that
 * activities read and write. onCreate stores the application context first, starts the X5 core
 * through QbSdk, restores the saved login and content switch from preferences, and measures the
 * status bar. It then asks a remote service for a text that it caches under "tgtext". A
 * placeholder is written first, so readers of that key have a value before the request returns.
 */
package com.example.wallpaper.main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.example.wallpaper.core.http.GsonBinder;
import com.example.wallpaper.core.http.MyImageLoader;
import com.example.wallpaper.core.util.SpUtils;
import com.example.wallpaper.main.http.model.OauthLogin;
import com.example.wallpaper.main.http.model.TianGouBean;
import com.example.wallpaper.main.http.net.RetrofitUtils;
import com.example.wallpaper.main.http.net.RxHelper;
import com.example.wallpaper.main.http.observer.StringObserver;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends Application {
    public static PhoneInfo phoneInfo = new PhoneInfo();
    public static OauthLogin oauthLogin = new OauthLogin();
    public static int status_bar_height;
    public static String isAdult = "true";
    public static String url = "";
    public static String phone = "联系方式QQ：123456789";
    /**
     * Set at the start of onCreate, so getContext returns null before the application object has
     * been created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static Gson getMyGson() {
        return GsonBinder.gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        preInitX5Core();
        // A stored "USER_LOGIN" JSON string replaces the default empty OauthLogin; when the key is
        // absent the default instance stays.
        if (SpUtils.getString(MyApplication.this, "USER_LOGIN", null) != null) {
            oauthLogin = getMyGson().fromJson(
                    SpUtils.getString(MyApplication.this, "USER_LOGIN", null), OauthLogin.class);
        }

        // A missing "my_switch" preference counts as true, so isAdult is the string "true" on a
        // fresh install.
        if (SpUtils.getBoolean(context, "my_switch", true)) {
            isAdult = "true";

        } else {
            isAdult = "false";
        }

        MyImageLoader.initImageLoader(context);
        // getIdentifier returns 0 when the system has no such dimension, and then
        // status_bar_height keeps its default 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resourceId);//状态栏高度
        }
        // The recursion reaches index 11 before anything is logged, so the log lines run from 10
        // down to 0: eleven lines, each padded to three characters.
        logCountdown(0);
        if (SpUtils.getString(getContext(), "tgtext", null) == null) {
            SpUtils.putString(getContext(), "tgtext", "启动中。。。");
        }
        // The fetched text overwrites "tgtext" only when the reply's code is "200"; on any other
        // code or a failure, the placeholder or an earlier text stays.
        initData();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    void logCountdown(int index) {
        if (index <= 10) {
            logCountdown(index + 1);
            Log.e("=====", String.format("%3d", index));
        }

    }

    private void initData() {
        RetrofitUtils.getApiService(4).getTianGou()
                .compose(RxHelper.observableIO2Main(getContext()))
                .subscribe(new StringObserver() {
                    @Override
                    public void onSuccess(String response) {
                        TianGouBean tgBean = getMyGson().fromJson(response, TianGouBean.class);
                        if (tgBean.getCode().equals("200")) {
                            // For example, time "T", weather "W" and content "C" give "T     W",
                            // then a newline, then four spaces and "C".
                            String text =
                                    tgBean.getTime() + "     " + tgBean.getWeather() + "\n    " + tgBean.getContent();
                            SpUtils.putString(MyApplication.getContext(), "tgtext", text);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    private void preInitX5Core() {
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.e("appX5", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
