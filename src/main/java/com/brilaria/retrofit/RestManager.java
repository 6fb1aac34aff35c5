package com.brilaria.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one client of its server. Callbacks come on the main thread, as they touch views.
 */
public class RestManager {
    private static RestManager instance;
    private final String url;
    private final ApiService service;

    /** The server's address: the setting "brilaria.server", which points at this machine. */
    public static String baseUrl() {
        return System.getProperty("brilaria.server", "http://127.0.0.1:8080/");
    }

    public static Retrofit retrofit(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }

    private RestManager(String url) {
        this.url = url;
        service = retrofit(url).create(ApiService.class);
    }

    public static synchronized RestManager getInstance() {
        if (instance == null || !instance.url.equals(baseUrl())) instance = new RestManager(baseUrl());
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
