/*
 * Holds one entry of ID, name, image URL, follower count and short description as Gson reads it;
 * each SerializedName gives the exact JSON key, and Expose matters only when Gson is built to
 * require it.
 */
package com.me.digicita.Retro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseThinklies {
    @SerializedName("ThinkCastID")
    @Expose
     private Integer thinkCastID;
    @SerializedName("ThinkCastName")
    @Expose
     private String thinkCastName;
    @SerializedName("ImageURL")
    @Expose
     private String imageURL;
    @SerializedName("FollowerCount")
    @Expose
     private Integer followerCount;
    /**
     * The field name differs from the setter's parameter only in case, so the setter needs no this
     * qualifier.
     */
    @SerializedName("ShortDescription")
    @Expose
     private String ShortDescription;

    /**
     * Integer wrappers stay null when a key is absent, so unboxing getThinkCastID or
     * getFollowerCount into an int then throws NullPointerException.
     */
    public Integer getThinkCastID() {
        return thinkCastID;
    }

    public void setThinkCastID(Integer thinkCastID) {
        this.thinkCastID = thinkCastID;
    }

    public String getThinkCastName() {
        return thinkCastName;
    }

    public void setThinkCastName(String thinkCastName) {
        this.thinkCastName = thinkCastName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }
}
