/*
 * Gson model of a reply with an error flag and a list of LivedUser entries under the key
 * lived_users.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUser {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Stays null when lived_users is absent; callers must null-check before looping.
     */
    @SerializedName("lived_users")
    @Expose
    private List<LivedUser> livedUsers = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<LivedUser> getLivedUsers() {
        return livedUsers;
    }

    public void setLivedUsers(List<LivedUser> livedUsers) {
        this.livedUsers = livedUsers;
    }

}
