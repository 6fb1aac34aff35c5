/*
 * Gson target for a balance reply: an error flag and the balance, which arrives as a string, not a
 * number.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Balance {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("balance")
    @Expose
    private String balance;

    public Boolean getError() {
        return error;
    }

    public String getBalance() {
        return balance;
    }
}
