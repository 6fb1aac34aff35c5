/*
 * Gson target for a profile answer: an error flag, its code and the user, each read from the JSON
 * key named in its annotation.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_code")
    @Expose
    private String error_code;
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * Null, not false, when the answer has no "error" key.
     */
    public Boolean getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public User getUser() {
        return user;
    }
}
