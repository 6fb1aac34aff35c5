/*
 * Gson fills this from the OTP provider's JSON reply; OTPReceiveActivity compares status with
 * "Success" and uses details as the session id.
 */
package com.brilaria.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("details")
    @Expose
    private String details;

    public String getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }
}
