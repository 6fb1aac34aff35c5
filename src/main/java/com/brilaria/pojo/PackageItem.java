/*
 * Extends Package with the wallet balance, which is kept as a string rather than a number.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageItem extends Package {
    @SerializedName("wallet_balance")
    @Expose
    private String walletBalance;

    public String getWalletBalance() {
        return walletBalance;
    }
}
