/*
 * Gson target for the gift catalogue reply: an error flag and a list of GiftList entries, null
 * when that key is missing.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftLink {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("gift_list")
    @Expose
    private List<GiftList> giftList = null;

    public Boolean getError() {
        return error;
    }

    public List<GiftList> getGiftList() {
        return giftList;
    }
}
