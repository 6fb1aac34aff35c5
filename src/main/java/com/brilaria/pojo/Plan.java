/*
 * Gson target for the package list reply: an error flag and a list of Package entries, null when
 * absent.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plan {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("package_list")
    @Expose
    private List<Package> packageList = null;

    public Boolean getError() {
        return error;
    }

    public List<Package> getPackageList() {
        return packageList;
    }
}
