/*
 * Gson target for a generic result: an error flag, an error code, a balance and a success message.
 * GiftSendLink extends it without change, so the same JSON shape maps into both types.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Success {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("error_code")
    @Expose
    private String error_code;
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("success_message")
    @Expose
    private String successMessage;

    public Boolean getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public String getBalance() {
        return balance;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
