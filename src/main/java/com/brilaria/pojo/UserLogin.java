/*
 * Gson model of a login response: an error flag with an error code, message and structured
 * ErrorMessage, the signed-in User, and package data as a PackageDetails1 object plus a
 * current_package string. Field names mirror the JSON keys, so error_code and current_package keep
 * their underscores in the accessors.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLogin {
    /**
     * Boxed Boolean: when "error" is absent, getError returns null, and unboxing it in a condition
     * throws NullPointerException.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * Gson expects a JSON object here; a plain string under this key makes parsing the whole
     * response fail with a JsonSyntaxException.
     */
    @SerializedName("error_message")
    @Expose
    private ErrorMessage errorMessage;

    @SerializedName("error_code")
    @Expose
    private String error_code;

    @SerializedName("package_details")
    @Expose
    private PackageDetails1 packageDetails;

    @SerializedName("current_package")
    @Expose
    private String current_package;

    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public PackageDetails1 getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(PackageDetails1 packageDetails) {
        this.packageDetails = packageDetails;
    }

    public String getCurrent_package() {
        return current_package;
    }

    public void setCurrent_package(String current_package) {
        this.current_package = current_package;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
