/*
 * Holds one string; the field named Live is read and written through getComment and setComment.
 */
package com.brilaria.pojo;

public class LiveBroadcast {
    private String Live;

    /**
     * Declaring the one-argument constructor removes Java's default one, so this empty constructor
     * keeps no-argument creation possible.
     */
    public LiveBroadcast() {
    }

    public String getComment() {
        return Live;
    }

    public void setComment(String live) {
        this.Live = live;
    }

    public LiveBroadcast(String live) {
        this.Live = live;
    }
}
