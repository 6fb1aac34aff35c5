/*
 * Gson target for one gallery item: its id, file type and image URL, all as strings. UserGalary
 * extends it without adding anything.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Galary {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("file_type")
    @Expose
    private String fileType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
