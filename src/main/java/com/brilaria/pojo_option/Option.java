package com.brilaria.pojo_option;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of a profile option list: the id and the label that is shown and sent back.
 */
public class Option {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
