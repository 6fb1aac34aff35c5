/*
 * Gson model of a gallery response: an error flag plus a list of UserGalary items under
 * "user_galary", which stays null when the JSON omits that key.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserGallery {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("user_galary")
    @Expose
    private List<UserGalary> userGalary = null;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public List<UserGalary> getUserGalary() {
        return userGalary;
    }

    public void setUserGalary(List<UserGalary> userGalary) {
        this.userGalary = userGalary;
    }

}
