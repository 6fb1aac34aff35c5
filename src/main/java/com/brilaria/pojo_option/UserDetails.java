package com.brilaria.pojo_option;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetails {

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

    public List<BodyType> getBodyTypes() {
        return bodyTypes;
    }

    public void setBodyTypes(List<BodyType> bodyTypes) {
        this.bodyTypes = bodyTypes;
    }

    public List<HaveKid> getHaveKids() {
        return haveKids;
    }

    public void setHaveKids(List<HaveKid> haveKids) {
        this.haveKids = haveKids;
    }

    public List<Education> getEducations() {
        return educations;
    }

    public void setEducations(List<Education> educations) {
        this.educations = educations;
    }

    public List<Work> getWorks() {
        return works;
    }

    public void setWorks(List<Work> works) {
        this.works = works;
    }

    public List<Eye> getEyes() {
        return eyes;
    }

    public void setEyes(List<Eye> eyes) {
        this.eyes = eyes;
    }

    public List<Merital> getMeritals() {
        return meritals;
    }

    public void setMeritals(List<Merital> meritals) {
        this.meritals = meritals;
    }

    public List<Smoke> getSmokes() {
        return smokes;
    }

    public void setSmokes(List<Smoke> smokes) {
        this.smokes = smokes;
    }

    public List<Drink> getDrinks() {
        return drinks;
    }

    public void setDrinks(List<Drink> drinks) {
        this.drinks = drinks;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public List<Movie> getMovies() {
        return movies;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public List<Sexuality> getSexuality() {
        return sexuality;
    }

    public void setSexuality(List<Sexuality> sexuality) {
        this.sexuality = sexuality;
    }

    public List<Interest> getInterests() {
        return interests;
    }

    public void setInterests(List<Interest> interests) {
        this.interests = interests;
    }
}
