package com.brilaria.otp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The OTP provider: sends a code to a mobile number and verifies it by session.
 */
public interface ApiInterface {
    @GET("otp/send")
    Call<MessageResponse> sentOTP(@Query("api_key") String apiKey, @Query("mobile") String mobile);

    @GET("otp/verify")
    Call<MessageResponse> verifyOTP(@Query("api_key") String apiKey, @Query("session_id") String sessionId,
                                    @Query("otp") String otp);
}
