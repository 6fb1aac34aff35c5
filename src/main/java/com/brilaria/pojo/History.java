/*
 * Gson model of a reply with an error flag, a list of CouponHistory entries, and incoming and
 * outgoing call values held as strings.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class History {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null rather than empty when coupon_history is missing, so check before iterating.
     */
    @SerializedName("coupon_history")
    @Expose
    private List<CouponHistory> couponHistory = null;
    /**
     * Call values are strings; parse them if you need numbers.
     */
    @SerializedName("incoming_call")
    @Expose
    private String incomingCall;
    @SerializedName("outgoing_call")
    @Expose
    private String outgoingCall;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<CouponHistory> getCouponHistory() {
        return couponHistory;
    }

    public void setCouponHistory(List<CouponHistory> couponHistory) {
        this.couponHistory = couponHistory;
    }

    public String getIncomingCall() {
        return incomingCall;
    }

    public void setIncomingCall(String incomingCall) {
        this.incomingCall = incomingCall;
    }

    public String getOutgoingCall() {
        return outgoingCall;
    }

    public void setOutgoingCall(String outgoingCall) {
        this.outgoingCall = outgoingCall;
    }

}
