package com.me.digicita.Models;

import java.io.Serializable;

/**
 * One picture of a post's image slider. A full-screen slide (isfull) ignores taps.
 */
public class Sliderimg implements Serializable {
    private String imageurl;
    private String caption;
    private boolean isfull;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getCaption() {
        return caption;
    }

    public boolean getIsfull() {
        return isfull;
    }
}
