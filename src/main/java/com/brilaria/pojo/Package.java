/*
 * Gson target for one package: id, name, validity and price, all kept as strings. PackageItem
 * extends it with a wallet balance, and PackageDetails adds a description on top of that.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("validity")
    @Expose
    private String validity;
    @SerializedName("price")
    @Expose
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public String getPrice() {
        return price;
    }
}
