/*
 * Gson model of a reply holding an error flag and a single PackageDetails object under
 * package_detail.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageDetailsResponse {

    @SerializedName("error")
    @Expose
    private Boolean error;
    /**
     * Null when package_detail is missing, so check it even when error is false.
     */
    @SerializedName("package_detail")
    @Expose
    private PackageDetails packageDetail;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public PackageDetails getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(PackageDetails packageDetail) {
        this.packageDetail = packageDetail;
    }

}
