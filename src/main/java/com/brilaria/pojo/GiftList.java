/*
 * Gson target for one gift: its name, icon and credit cost. The credit is a string, so any
 * arithmetic on it needs it parsed first.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftList {
    @SerializedName("gift_name")
    @Expose
    private String giftName;
    @SerializedName("gift_icon")
    @Expose
    private String giftIcon;
    @SerializedName("gift_credit")
    @Expose
    private String giftCredit;

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftCredit() {
        return giftCredit;
    }
}
