/*
 * Gson target for a password reset reply: error code, user id and message as strings, plus the
 * error flag, which is a Boolean and so is null when the key is missing.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPassword {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_code")
    @Expose
    private String error_code;
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMessage() {
        return message;
    }
}
