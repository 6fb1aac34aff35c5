/*
 * Gson model of one offer package: id, trial days, member, wallet, price and creation time. All
 * six are strings as the server sends them.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferPackage {

    /**
     * Exposed through getID and setID; Gson reads the field via the id key, so the accessor names
     * don't matter for parsing.
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Trial days arrive as text; parse before counting days.
     */
    @SerializedName("trial_day")
    @Expose
    private String trialDay;

    @SerializedName("member")
    @Expose
    private String member;

    @SerializedName("wallet")
    @Expose
    private String wallet;



    /**
     * Price is text, not a number; convert before using it in a payment.
     */
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * Read from created_at and kept unparsed.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;



    public String getID() {
        return id;
    }

    public void setID(String value) {
        id = value;
    }

    public String getTrialDay() {
        return trialDay;
    }

    public void setTrialDay(String value) {
        trialDay = value;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String value) {
        member = value;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String value) {
        wallet = value;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String value) {
        price = value;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String value) {
        createdAt = value;
    }

}
