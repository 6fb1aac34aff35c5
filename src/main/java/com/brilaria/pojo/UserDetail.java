/*
 * Gson model of a user profile response: an error flag, a nested User, a list of Galary entries
 * and three values read straight from the JSON. Each field maps to the snake_case key in its
 * annotation and is reached only through its getter and setter.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetail {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * The key must stay "galary" to match the JSON; renaming it breaks deserialization, while the
     * Java field name can change freely.
     */
    @SerializedName("galary")
    @Expose
    private List<Galary> galary = null;
    @SerializedName("profile_like")
    @Expose
    private String profileLike;
    /**
     * is_block arrives as a number, but profile_like and total_likes arrive as strings, so numeric
     * use of those two needs parsing.
     */
    @SerializedName("is_block")
    @Expose
    private Integer isBlock;
    @SerializedName("total_likes")
    @Expose
    private String totalLikes;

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

    public List<Galary> getGalary() {
        return galary;
    }

    public void setGalary(List<Galary> galary) {
        this.galary = galary;
    }

    public String getProfileLike() {
        return profileLike;
    }

    public void setProfileLike(String profileLike) {
        this.profileLike = profileLike;
    }

    public Integer getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(Integer isBlock) {
        this.isBlock = isBlock;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

}
