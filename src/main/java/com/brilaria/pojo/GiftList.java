package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("gift_name")
    @Expose
    private String giftName;
    @SerializedName("gift_icon")
    @Expose
    private String giftIcon;
    @SerializedName("gift_credit")
    @Expose
    private String giftCredit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftCredit() {
        return giftCredit;
    }

    public void setGiftCredit(String giftCredit) {
        this.giftCredit = giftCredit;
    }
}
