/*
 * Gson target for a reply with an error flag and a success message; each stays null when the JSON
 * lacks its key.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMembershipResponse {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("success_message")
    @Expose
    private String successMessage;

    public Boolean getError() {
        return error;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
