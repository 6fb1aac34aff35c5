package com.brilaria.model;

/**
 * One media item of a gallery: its URL.
 */
public class Image {
    private String medium;

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }
}
