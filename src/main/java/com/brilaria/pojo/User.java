/*
 * Gson target for a full user record: identity and contact details, profile answers, two image
 * forms, uid, friend status and a user code. Every field is a String, including dob and the
 * profile answers, so dates and choices arrive unparsed. All fields have getters only, except uid,
 * which also has a setter and so is the one value that can change after parsing. GetUser and Age
 * hold lists of these objects, and UserProfile holds a single one.
 */
package com.brilaria.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Kept as a string in whatever format it arrives in; nothing here parses or checks it.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * This answer and the profile answers below it are stored as plain strings, with no check
     * against any list of allowed values.
     */
    @SerializedName("looking_for")
    @Expose
    private String lookingFor;
    @SerializedName("relationship_status")
    @Expose
    private String relationshipStatus;
    @SerializedName("sexuality")
    @Expose
    private String sexuality;
    @SerializedName("smoking")
    @Expose
    private String smoking;
    @SerializedName("drinking")
    @Expose
    private String drinking;
    @SerializedName("music")
    @Expose
    private String music;
    @SerializedName("movie")
    @Expose
    private String movie;
    /**
     * The Java name keeps the underscore of the JSON key, as does its getter.
     */
    @SerializedName("interest_in")
    @Expose
    private String interest_in;
    @SerializedName("work_as")
    @Expose
    private String workAs;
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
    @SerializedName("about_you")
    @Expose
    private String aboutYou;
    /**
     * The original and the thumbnail are separate strings, so either one can be missing on its
     * own.
     */
    @SerializedName("original_image")
    @Expose
    private String originalImage;
    @SerializedName("thumb_image")
    @Expose
    private String thumbImage;
    /**
     * The only field with a setter, so its value may differ from what the JSON held.
     */
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * Kept as the raw string from the JSON, without mapping it to any fixed set of states.
     */
    @SerializedName("friend_status")
    @Expose
    private String friendStatus;
    /**
     * Another name that keeps the JSON key's underscore, in both the field and its getter.
     */
    @SerializedName("user_code")
    @Expose
    private String user_code;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getSexuality() {
        return sexuality;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getDrinking() {
        return drinking;
    }

    public String getMusic() {
        return music;
    }

    public String getMovie() {
        return movie;
    }

    public String getInterest_in() {
        return interest_in;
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

    public String getAboutYou() {
        return aboutYou;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Overwrites the parsed value; no other field of this class can be changed after parsing.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public String getUser_code() {
        return user_code;
    }
}
