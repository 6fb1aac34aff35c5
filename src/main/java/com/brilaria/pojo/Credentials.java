/*
 * Gson model of a reply that pairs app_key, app_secret and app_environment with the same error,
 * balance and amount keys that AllUser reads. Because Gson ignores unknown keys, one JSON body can
 * be read into either class.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credentials {


    /**
     * Key, secret and environment are plain strings with no parsing or checks here.
     */
    @SerializedName("app_key")
    @Expose
    private String appKey;
    @SerializedName("app_secret")
    @Expose
    private String appSecret;
    @SerializedName("app_environment")
    @Expose
    private String appEnvironment;
    /**
     * Boxed Boolean that is null if the key is absent; unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The balance is text, so callers convert it themselves.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * These amount keys match AllUser's exactly.
     */
    @SerializedName("add_amount_audio")
    @Expose
    private String addAmountAudio;
    @SerializedName("add_amount_video")
    @Expose
    private String addAmountVideo;
    @SerializedName("deduct_amount_audio")
    @Expose
    private String deductAmountAudio;
    @SerializedName("deduct_amount_video")
    @Expose
    private String deductAmountVideo;
    /**
     * Coin, joining and referral amounts are also strings and need parsing by callers.
     */
    @SerializedName("amount_per_coin")
    @Expose
    private String amountPerCoin;
    @SerializedName("joining_amount")
    @Expose
    private String joiningAmount;
    @SerializedName("referral_amount")
    @Expose
    private String referralAmount;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppEnvironment() {
        return appEnvironment;
    }

    public void setAppEnvironment(String appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    public String getAddAmountAudio() {
        return addAmountAudio;
    }

    public void setAddAmountAudio(String addAmountAudio) {
        this.addAmountAudio = addAmountAudio;
    }

    public String getAddAmountVideo() {
        return addAmountVideo;
    }

    public void setAddAmountVideo(String addAmountVideo) {
        this.addAmountVideo = addAmountVideo;
    }

    public String getDeductAmountAudio() {
        return deductAmountAudio;
    }

    public void setDeductAmountAudio(String deductAmountAudio) {
        this.deductAmountAudio = deductAmountAudio;
    }

    public String getDeductAmountVideo() {
        return deductAmountVideo;
    }

    public void setDeductAmountVideo(String deductAmountVideo) {
        this.deductAmountVideo = deductAmountVideo;
    }

    public String getAmountPerCoin() {
        return amountPerCoin;
    }

    public void setAmountPerCoin(String amountPerCoin) {
        this.amountPerCoin = amountPerCoin;
    }

    public String getJoiningAmount() {
        return joiningAmount;
    }

    public void setJoiningAmount(String joiningAmount) {
        this.joiningAmount = joiningAmount;
    }

    public String getReferralAmount() {
        return referralAmount;
    }

    public void setReferralAmount(String referralAmount) {
        this.referralAmount = referralAmount;
    }

}
