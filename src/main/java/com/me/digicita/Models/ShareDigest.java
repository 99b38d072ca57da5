/*
 * Holds two text values, thinkyName and bitlUrl, each starting as an empty string so its getter
 * returns "" until a setter runs.
 */
package com.me.digicita.Models;

public class ShareDigest {
    String thinkyName="";
    String bitlUrl="";

    public String getThinkyName() {
        return thinkyName;
    }

    public void setThinkyName(String thinkyName) {
        this.thinkyName = thinkyName;
    }

    public String getBitlUrl() {
        return bitlUrl;
    }

    public void setBitlUrl(String bitlUrl) {
        this.bitlUrl = bitlUrl;
    }
}
