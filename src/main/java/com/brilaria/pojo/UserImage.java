/*
 * Gson model pairing an error flag and a plain-text error message with a list of ProfileList
 * entries under "profile_list".
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserImage {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Here "error_message" is a string, while UserLogin maps the same key to an ErrorMessage
     * object, so each class only parses responses of its own shape.
     */
    @SerializedName("error_message")
    @Expose
    private String errorMessage;
    @SerializedName("profile_list")
    @Expose
    private List<ProfileList> profileList = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<ProfileList> getProfileList() {
        return profileList;
    }

    public void setProfileList(List<ProfileList> profileList) {
        this.profileList = profileList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
