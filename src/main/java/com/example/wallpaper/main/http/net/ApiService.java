/*
 * Declares the Retrofit calls. Each one returns an Observable that emits the answer as a String,
 * which callers parse themselves. A relative path resolves under the base url of the ApiService it
 * is called on, so getLandScapeData on service 1 reaches wallpaper/landscape. skip, adult and
 * order travel as query strings; for example, skip "30" asks for the second page.
 */
package com.example.wallpaper.main.http.net;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The calls of all four services; RetrofitUtils gives each service its own base url. Every answer
 * is JSON text, and list calls answer 30 items from skip.
 */
public interface ApiService {
    // Service 1: wallpapers

    @GET("vertical/recommend")
    Observable<String> getRecommendData(@Query("skip") String skip, @Query("adult") String adult);

    @GET("vertical/new")
    Observable<String> getNewData(@Query("skip") String skip, @Query("adult") String adult);

    @GET("vertical/ios")
    Observable<String> getVerIOS(@Query("skip") String skip, @Query("order") String order);

    @GET("vertical/category")
    Observable<String> getClassifyData();

    /**
     * {id} is written into the path, giving for example vertical/category/v2?order=hot.
     */
    @GET("vertical/category/{id}")
    Observable<String> getClassifyDataDetails(@Path("id") String id, @Query("skip") String skip,
                                              @Query("order") String order, @Query("adult") String adult);

    @GET("landscape")
    Observable<String> getLandScapeData(@Query("skip") String skip, @Query("adult") String adult);

    @GET("landscape/category")
    Observable<String> getLandScapeClassifyData();

    @GET("landscape/category/{id}")
    Observable<String> getLandScapeClassifyDataDetails(@Path("id") String id, @Query("skip") String skip,
                                                       @Query("order") String order, @Query("adult") String adult);

    // Service 2: search

    @GET("vertical")
    Observable<String> getSearchVertical(@Query("key") String key, @Query("skip") String skip, @Query("adult") String adult);

    // Service 3: the app's own backend

    @GET("version")
    Observable<String> getVersionInfo();

    /**
     * The code is sent as a query parameter of a GET.
     */
    @GET("user")
    Observable<String> getUserBycode(@Query("code") String code);

    /**
     * Each map entry becomes a form field of the POST body; FieldMap works only together with
     * FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("phone")
    Observable<String> postPhoneInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("bind")
    Observable<String> registerUserByDouYinKey(@FieldMap Map<String, String> map);

    // Service 4: daily text

    @GET("text")
    Observable<String> getTianGou();
}
