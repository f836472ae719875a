/*
 * Mutable value holder pairing a favourite flag with a like ID; the constructor sets both,
 * replacing the field defaults of false and an empty string.
 */
package com.talvavel.hdwallpaper.pojo;

public class EventBusAddFav {

    boolean isFav = false;
    String likeId = "";

    public EventBusAddFav(boolean isFav, String likeId) {
        this.isFav = isFav;
        this.likeId = likeId;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
}
