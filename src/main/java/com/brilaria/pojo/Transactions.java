/*
 * Gson model of a response holding an error flag and a list of Transaction_List entries under the
 * plural key "transactions"; it differs from TransactionPerson in key and element type.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Transactions {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The null initializer matches the default, so a response without this key leaves
     * getTransactions returning null.
     */
    @SerializedName("transactions")
    @Expose
    private List<Transaction_List> transactions = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Transaction_List> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transaction_List> transactions) {
        this.transactions = transactions;
    }

}
