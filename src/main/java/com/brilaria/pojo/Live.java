/*
 * Plain holder pairing a user id with a watching flag, with no Gson annotations.
 */
package com.brilaria.pojo;

public class Live {
 String uId;
 boolean isWatching;

    public boolean isWatching() {
        return isWatching;
    }

    public void setWatching(boolean watching) {
        isWatching = watching;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
