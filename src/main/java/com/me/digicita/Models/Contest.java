/*
 * Holds one contest's id, title, description, image link and terms link through plain getters and
 * setters, plus the isselected flag kept for the screen. None of the accessors validates, trims or
 * derives a value.
 */
package com.me.digicita.Models;

/**
 * One hashtag contest of the app configuration (its "contest" list). isselected is screen
 * state: whether the user entered the post in it.
 */
public class Contest {
    /**
     * The id and both links are kept as strings exactly as they are set; nothing here checks their
     * form.
     */
    private String contestID;
    private String contestTitle;
    private String contestDescription;
    private String contestImageURL;
    private String contestTermsURL;
    /**
     * The flag defaults to false, so a contest counts as not entered until setIsselected(true) is
     * called.
     */
    private boolean isselected;

    public String getContestID() {
        return contestID;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    public String getContestTitle() {
        return contestTitle;
    }

    public void setContestTitle(String contestTitle) {
        this.contestTitle = contestTitle;
    }

    public String getContestDescription() {
        return contestDescription;
    }

    public void setContestDescription(String contestDescription) {
        this.contestDescription = contestDescription;
    }

    public String getContestImageURL() {
        return contestImageURL;
    }

    public void setContestImageURL(String contestImageURL) {
        this.contestImageURL = contestImageURL;
    }

    public String getContestTermsURL() {
        return contestTermsURL;
    }

    public void setContestTermsURL(String contestTermsURL) {
        this.contestTermsURL = contestTermsURL;
    }

    public boolean isIsselected() {
        return isselected;
    }

    /**
     * This is the only member that changes on screen interaction; the other fields keep whatever
     * the configuration set.
     */
    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
