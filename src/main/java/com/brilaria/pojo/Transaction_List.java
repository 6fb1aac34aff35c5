/*
 * Gson target for one transaction: sender name, amount, creation time, description and the
 * credit_debit marker, all strings. The marker's value is not checked here, so telling a credit
 * from a debit is left to whatever code reads it.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction_List {
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("credit_debit")
    @Expose
    private String creditDebit;

    public String getSenderName() {
        return senderName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public String getDescription() {
        return description;
    }

    public String getCreditDebit() {
        return creditDebit;
    }
}
