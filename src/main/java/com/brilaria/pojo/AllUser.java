/*
 * Gson model of a server reply carrying an error flag, a list of AllUser_ entries, a balance, add
 * and deduct amounts for audio and video, coin, joining and referral amounts, an app version and a
 * package value. Every field is optional and stays null when its key is absent.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllUser {

    /**
     * Boxed Boolean: null when the key is missing, so unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Stays null, not an empty list, when the reply has no all_users key.
     */
    @SerializedName("all_users")
    @Expose
    private List<AllUser_> allUsers = null;
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * Amounts arrive as strings even when numeric, so callers must parse them and handle null.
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
    @SerializedName("amount_per_coin")
    @Expose
    private String amountPerCoin;
    @SerializedName("joining_amount")
    @Expose
    private String joiningAmount;
    @SerializedName("referral_amount")
    @Expose
    private String referralAmount;
    /**
     * Maps the JSON key app_version; the underscore in the field name comes from that key.
     */
    @SerializedName("app_version")
    @Expose
    private String app_version;
    /**
     * The JSON key is literally getCurrent_package; Gson matches by this annotation, so renaming
     * the field or its accessors does not change parsing.
     */
    @SerializedName("getCurrent_package")
    @Expose
    private String getCurrent_package;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<AllUser_> getAllUsers() {
        return allUsers;
    }

    public void setAllUsers(List<AllUser_> allUsers) {
        this.allUsers = allUsers;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    /**
     * This getter shares the field's name; its setter below is named setgetCurrent_package.
     */
    public String getCurrent_package() {
        return getCurrent_package;
    }

    public void setgetCurrent_package(String app_version) {
        this.getCurrent_package = app_version;
    }
}
