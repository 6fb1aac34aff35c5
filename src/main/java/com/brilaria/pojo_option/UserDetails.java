/*
 * Carries the twelve lists of choices found under the user_details key of the profile response,
 * one list per profile attribute such as body type, smoking or interests. Gson fills each field
 * from the key named in its @SerializedName, and the getters hand the lists back. @Expose is on
 * every field, so a Gson set to skip unmarked fields still reads them; the plain
 * GsonConverterFactory.create() ignores @Expose.
 */
package com.brilaria.pojo_option;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetails {
    /**
     * Each list starts null and stays null when the response lacks its key, so a getter then
     * returns null rather than an empty list, and callers must check for that.
     */
    @SerializedName("body_types")
    @Expose
    private List<BodyType> bodyTypes = null;
    @SerializedName("have_kids")
    @Expose
    private List<HaveKid> haveKids = null;
    @SerializedName("educations")
    @Expose
    private List<Education> educations = null;
    @SerializedName("works")
    @Expose
    private List<Work> works = null;
    @SerializedName("eyes")
    @Expose
    private List<Eye> eyes = null;
    /**
     * The key is spelled meritals, exactly as the JSON names it.
     */
    @SerializedName("meritals")
    @Expose
    private List<Merital> meritals = null;
    @SerializedName("smokes")
    @Expose
    private List<Smoke> smokes = null;
    @SerializedName("drinks")
    @Expose
    private List<Drink> drinks = null;
    @SerializedName("musics")
    @Expose
    private List<Music> musics = null;
    @SerializedName("movies")
    @Expose
    private List<Movie> movies = null;
    @SerializedName("sexuality")
    @Expose
    private List<Sexuality> sexuality = null;
    @SerializedName("interests")
    @Expose
    private List<Interest> interests = null;

    /**
     * Getters return the stored list itself, so changes made to the returned list change this
     * object.
     */
    public List<BodyType> getBodyTypes() {
        return bodyTypes;
    }

    public List<HaveKid> getHaveKids() {
        return haveKids;
    }

    public List<Education> getEducations() {
        return educations;
    }

    public List<Work> getWorks() {
        return works;
    }

    public List<Eye> getEyes() {
        return eyes;
    }

    public List<Merital> getMeritals() {
        return meritals;
    }

    public List<Smoke> getSmokes() {
        return smokes;
    }

    public List<Drink> getDrinks() {
        return drinks;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public List<Sexuality> getSexuality() {
        return sexuality;
    }

    public List<Interest> getInterests() {
        return interests;
    }
}
