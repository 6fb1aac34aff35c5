/*
 * Gson target for a short user entry: id, first name and profile picture. The picture field keeps
 * the JSON key's underscore spelling in its Java name and getter.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllUser_ {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("profile_picture")
    @Expose
    private String profile_picture;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getProfile_picture() {
        return profile_picture;
    }
}
