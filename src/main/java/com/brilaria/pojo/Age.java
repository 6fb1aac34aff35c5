/*
 * Gson target for a page of users: an error flag, the user list, and last_id as an Integer, unlike
 * GetUser, where the same key is a String.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Age {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("user")
    @Expose
    private List<User> user = null;
    @SerializedName("last_id")
    @Expose
    private Integer lastId;

    public Boolean getError() {
        return error;
    }

    public List<User> getUser() {
        return user;
    }

    public Integer getLastId() {
        return lastId;
    }
}
