package com.example.wallpaper.main.http.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One ApiService a web service: 1 wallpapers (the default), 2 search, 3 the app's own backend,
 * 4 the daily text.
 */
public class RetrofitUtils {
    /**
     * The host of all four services: this machine, where the services' stand-in listens.
     */
    public static final String HOST = "http://127.0.0.1:8360/";
    private static final String[] PATHS = {"wallpaper/", "search/", "api/", "daily/"};
    private static final ApiService[] services = new ApiService[PATHS.length];

    public static ApiService getApiService() {
        return getApiService(1);
    }

    public static synchronized ApiService getApiService(int service) {
        if (services[service - 1] == null) {
            services[service - 1] = new Retrofit.Builder()
                    .baseUrl(HOST + PATHS[service - 1])
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return services[service - 1];
    }
}
