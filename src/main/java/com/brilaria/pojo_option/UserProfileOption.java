/*
 * Maps the whole getProfile response: an error flag, the user, and the user_details option lists.
 */
package com.brilaria.pojo_option;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileOption {
    /**
     * Boxed Boolean, so error is null when the key is absent.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("user_details")
    @Expose
    private UserDetails user_details;

    public Boolean getError() {
        return error;
    }

    public User getUser() {
        return user;
    }

    public UserDetails getUser_details() {
        return user_details;
    }
}
