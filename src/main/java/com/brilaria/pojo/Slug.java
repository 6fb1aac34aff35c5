/*
 * Gson target pairing an error flag with one nested Page object, which stays null if the key is
 * missing.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slug {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("page")
    @Expose
    private Page page;

    public Boolean getError() {
        return error;
    }

    public Page getPage() {
        return page;
    }
}
