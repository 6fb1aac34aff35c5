/*
 * Gson model of one user's point totals: credit, debit and current points, credits split by source
 * (recharge, bonus, audio call, gift, video call, reffer) and points pending withdrawal. All of
 * them are kept as strings.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bonus {

    /**
     * Unlike the reply classes beside it, this type has no error field, so success must be judged
     * by whatever object holds it.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Points are strings; parse them before doing arithmetic.
     */
    @SerializedName("credit_point")
    @Expose
    private String creditPoint;
    @SerializedName("debit_point")
    @Expose
    private String debitPoint;
    /**
     * A key absent from the JSON leaves its field null, so check before parsing.
     */
    @SerializedName("current_point")
    @Expose
    private String currentPoint;
    @SerializedName("recharge_credit_point")
    @Expose
    private String rechargeCreditPoint;
    /**
     * Each per-source total has its own key; Gson fills only those present.
     */
    @SerializedName("bonus_credit_point")
    @Expose
    private String bonusCreditPoint;
    @SerializedName("audio_call_credit_point")
    @Expose
    private String audioCallCreditPoint;
    @SerializedName("gift_credit_point")
    @Expose
    private String giftCreditPoint;
    @SerializedName("video_call_credit_point")
    @Expose
    private String videoCallCreditPoint;
    /**
     * The key is spelled reffer_credit_point; the annotation has to match the server's spelling
     * exactly, or the field stays null.
     */
    @SerializedName("reffer_credit_point")
    @Expose
    private String refferCreditPoint;
    /**
     * Points pending withdrawal have their own key.
     */
    @SerializedName("withdraw_pending_credit_point")
    @Expose
    private String withdrawPendingCreditPoint;

    /**
     * Returns the user id as text, exactly as the server sent it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(String creditPoint) {
        this.creditPoint = creditPoint;
    }

    public String getDebitPoint() {
        return debitPoint;
    }

    public void setDebitPoint(String debitPoint) {
        this.debitPoint = debitPoint;
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public String getRechargeCreditPoint() {
        return rechargeCreditPoint;
    }

    public void setRechargeCreditPoint(String rechargeCreditPoint) {
        this.rechargeCreditPoint = rechargeCreditPoint;
    }

    public String getBonusCreditPoint() {
        return bonusCreditPoint;
    }

    public void setBonusCreditPoint(String bonusCreditPoint) {
        this.bonusCreditPoint = bonusCreditPoint;
    }

    public String getAudioCallCreditPoint() {
        return audioCallCreditPoint;
    }

    public void setAudioCallCreditPoint(String audioCallCreditPoint) {
        this.audioCallCreditPoint = audioCallCreditPoint;
    }

    public String getGiftCreditPoint() {
        return giftCreditPoint;
    }

    public void setGiftCreditPoint(String giftCreditPoint) {
        this.giftCreditPoint = giftCreditPoint;
    }

    public String getVideoCallCreditPoint() {
        return videoCallCreditPoint;
    }

    public void setVideoCallCreditPoint(String videoCallCreditPoint) {
        this.videoCallCreditPoint = videoCallCreditPoint;
    }

    public String getRefferCreditPoint() {
        return refferCreditPoint;
    }

    public void setRefferCreditPoint(String refferCreditPoint) {
        this.refferCreditPoint = refferCreditPoint;
    }

    public String getWithdrawPendingCreditPoint() {
        return withdrawPendingCreditPoint;
    }

    public void setWithdrawPendingCreditPoint(String withdrawPendingCreditPoint) {
        this.withdrawPendingCreditPoint = withdrawPendingCreditPoint;
    }

}
