package com.brilaria.otp;

import com.brilaria.retrofit.RestManager;

import retrofit2.Retrofit;

/**
 * Client of the OTP provider, reached at the same setting as the app's server.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(RestManager.baseUrl())) {
            retrofit = RestManager.retrofit(RestManager.baseUrl());
        }
        return retrofit;
    }
}
