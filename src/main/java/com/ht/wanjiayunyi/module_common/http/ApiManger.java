/*
 * Builds one OkHttp client and one Retrofit ApiService on the first getInstance call and returns
 * that same service afterwards. Every request passes through MyInterceptor; connecting times out
 * after 15 seconds and reading after 30. Only the scalars converter is added, so service methods
 * receive raw strings or primitives, and the RxJava 2 adapter lets them return RxJava types.
 */
package com.ht.wanjiayunyi.module_common.http;

import com.ht.wanjiayunyi.module_common.constant.URLString;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the Retrofit client of ApiService. Its base URL is URLString.hostUrl as it stands when
 * the client is first built.
 */
public class ApiManger {
    private static ApiManger instance;
    private final ApiService api;

    private ApiManger() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MyInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Retrofit throws IllegalArgumentException here if the base URL does not end in '/'.
        api = new Retrofit.Builder()
                .baseUrl(URLString.hostUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that threads calling together still build a single instance.
     */
    public static synchronized ApiManger getInstance() {
        if (instance == null) {
            instance = new ApiManger();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}
