/*
 * Gson model of a reply with an error flag and a list of ProfileList entries under profile_list.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileImage {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * The list stays null rather than empty when profile_list is missing; callers must check.
     */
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

}
