/*
 * Gson target for a user profile: name, email, profile picture id, username, dob, mobile, the
 * profile answers and the original image. Unlike com.brilaria.pojo.User it has no user id, uid or
 * thumbnail, and it stores profile_picture_id instead of an image field for the picture. Every
 * field is a String with a getter only, so an instance cannot be changed after parsing.
 */
package com.brilaria.pojo_option;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Holds an id, not an image; originalImage is the field that holds the image reference.
     */
    @SerializedName("profile_picture_id")
    @Expose
    private String profilePictureId;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("looking_for")
    @Expose
    private String lookingFor;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Kept as a string in whatever format it arrives in; nothing here parses it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("work_as")
    @Expose
    private String workAs;
    /**
     * These answers are raw strings; nothing in this class ties them to the ids or labels of the
     * Option subtypes.
     */
    @SerializedName("body_type")
    @Expose
    private String bodyType;
    @SerializedName("children")
    @Expose
    private String children;
    @SerializedName("eyes")
    @Expose
    private String eyes;
    @SerializedName("education")
    @Expose
    private String education;
    @SerializedName("relationship_status")
    @Expose
    private String relationshipStatus;
    @SerializedName("music")
    @Expose
    private String music;
    @SerializedName("movie")
    @Expose
    private String movie;
    @SerializedName("smoking")
    @Expose
    private String smoking;
    @SerializedName("drinking")
    @Expose
    private String drinking;
    @SerializedName("sexuality")
    @Expose
    private String sexuality;
    /**
     * Same JSON key as interest_in in com.brilaria.pojo.User, but mapped to a camel-case Java name
     * here.
     */
    @SerializedName("interest_in")
    @Expose
    private String interestIn;
    @SerializedName("about_you")
    @Expose
    private String aboutYou;
    @SerializedName("original_image")
    @Expose
    private String originalImage;

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePictureId() {
        return profilePictureId;
    }

    public String getGender() {
        return gender;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public String getUsername() {
        return username;
    }

    public String getDob() {
        return dob;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWorkAs() {
        return workAs;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getChildren() {
        return children;
    }

    public String getEyes() {
        return eyes;
    }

    public String getEducation() {
        return education;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getMusic() {
        return music;
    }

    public String getMovie() {
        return movie;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getDrinking() {
        return drinking;
    }

    public String getSexuality() {
        return sexuality;
    }

    public String getInterestIn() {
        return interestIn;
    }

    public String getAboutYou() {
        return aboutYou;
    }

    public String getOriginalImage() {
        return originalImage;
    }
}
