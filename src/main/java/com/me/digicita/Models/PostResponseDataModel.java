/*
 * Carries the text fields of one response to a post, such as title, reason, author name and image
 * links, as a Serializable bean with a getter and setter per field. No method converts or
 * validates a value: each setter stores its argument as given, including null, and every field
 * starts null.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public class PostResponseDataModel implements Serializable {
    private String postResponseID;
    private String postResponseTitle;
    private String postResponseImage;
    private String postResponseReason;
    /**
     * This field is distinct from postResponseDateTime below, whose name differs only in letter
     * case. Each has its own getter and setter, so setting one leaves the other unchanged.
     */
    private String postResponseDatetime;
    private String postResponseAuthorName;
    private String postResponseAuthorImage;
    /**
     * Kept apart from postResponseImage and postResponseAuthorImage; setting one image field never
     * fills another.
     */
    private String postResponsePostImage;
    private String postResponseURL ;
    private String postResponseDateTime ;


    public String getPostResponsePostImage() {
        return postResponsePostImage;
    }

    public void setPostResponsePostImage(String postResponsePostImage) {
        this.postResponsePostImage = postResponsePostImage;
    }

    public String getPostResponseAuthorImage() {
        return postResponseAuthorImage;
    }

    public void setPostResponseAuthorImage(String postResponseAuthorImage) {
        this.postResponseAuthorImage = postResponseAuthorImage;
    }

    public String getPostResponseAuthorName() {
        return postResponseAuthorName;
    }

    public void setPostResponseAuthorName(String postResponseAuthorName) {
        this.postResponseAuthorName = postResponseAuthorName;
    }

    public String getPostResponseDatetime() {
        return postResponseDatetime;
    }

    public void setPostResponseDatetime(String postResponseDatetime) {
        this.postResponseDatetime = postResponseDatetime;
    }

    public String getPostResponseReason() {
        return postResponseReason;
    }

    public String getPostResponseDateTime() {
        return postResponseDateTime;
    }

    public void setPostResponseDateTime(String postResponseDateTime) {
        this.postResponseDateTime = postResponseDateTime;
    }

    public String getPostResponseURL() {
        return postResponseURL;
    }

    public void setPostResponseURL(String postResponseURL) {
        this.postResponseURL = postResponseURL;
    }

    public void setPostResponseReason(String postResponseReason) {
        this.postResponseReason = postResponseReason;
    }

    public String getPostResponseID() {
        return postResponseID;
    }

    public void setPostResponseID(String postResponseID) {
        this.postResponseID = postResponseID;
    }

    public String getPostResponseImage() {
        return postResponseImage;
    }

    public void setPostResponseImage(String postResponseImage) {
        this.postResponseImage = postResponseImage;
    }

    public String getPostResponseTitle() {
        return postResponseTitle;
    }

    public void setPostResponseTitle(String postResponseTitle) {
        this.postResponseTitle = postResponseTitle;
    }
}
