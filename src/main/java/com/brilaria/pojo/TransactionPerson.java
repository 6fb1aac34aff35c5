/*
 * Gson model of a response holding an error flag and a list of Transaction_ entries under the
 * singular key "transaction", filled from JSON and read back through plain getters.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionPerson {

    /**
     * Boxed, so getError returns null when the key is missing, and unboxing that throws.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("transaction")
    @Expose
    private List<Transaction_> transaction = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<Transaction_> getTransaction() {
        return transaction;
    }

    public void setTransaction(List<Transaction_> transaction) {
        this.transaction = transaction;
    }

}
