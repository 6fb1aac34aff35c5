/*
 * Gson target for one points entry: its id, amount and creation time, each kept as a string, so
 * sorting or summing them needs parsing first.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointList_ {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }
}
