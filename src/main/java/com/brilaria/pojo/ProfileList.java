/*
 * Gson target holding only an id string, read through its single getter.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileList {
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
