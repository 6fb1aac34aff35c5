/*
 * Gson model of a reply carrying a list of PackageItem entries and an error flag.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageListResponse {

    /**
     * The list stays null, not empty, if package_list is absent.
     */
    @SerializedName("package_list")
    @Expose
    private List<PackageItem> packageList = null;
    /**
     * The boxed flag is null when missing; unboxing it then throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;

    public List<PackageItem> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageItem> packageList) {
        this.packageList = packageList;
    }

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

}
