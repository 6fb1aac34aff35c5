/*
 * Gson target for one coupon use record: who was called, by image and by name, when the use was
 * created, its duration, who used it and who was connected, all kept as strings exactly as they
 * arrive.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponHistory {
    /**
     * Unlike the other fields, this one keeps the underscored JSON key as its Java name and
     * getter.
     */
    @SerializedName("calling_image")
    @Expose
    private String calling_image;
    @SerializedName("calling_name")
    @Expose
    private String callingName;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("used_by")
    @Expose
    private String usedBy;
    @SerializedName("connect_with")
    @Expose
    private String connectWith;

    public String getCalling_image() {
        return calling_image;
    }

    public String getCallingName() {
        return callingName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getUsedBy() {
        return usedBy;
    }

    public String getConnectWith() {
        return connectWith;
    }
}
