/*
 * Holds one publication's ids, counts, text, interests, plans and authors, together with three
 * boolean flags, through a getter and setter for each field. Unlike the other models here, it does
 * not implement Serializable. Most text fields start as empty strings, while publicationName and
 * the three lists start null.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class PublicationData {
    private int publicationID ;

    /**
     * createdBy is an int here, while PublicationDataModel stores the same-named value as a long.
     */
    private int createdBy;
    private int starCount;
    private String description="";
    private String publicationName;
    private String publicationImage="";
    private String about="";
    /**
     * Starts null rather than as an empty list, so getInterests returns null until setInterests is
     * called.
     */
    private ArrayList<Integer> interests;
    private String publicationPayType="";
    private String penName="";
    private String publicationPrice="";

    /**
     * isSubscribed and ISsubscribed are two independent fields. setSubscribed changes only the
     * first and setISsubscribed only the second, so a reader must use the accessor that matches
     * the one that was written.
     */
    private boolean isSubscribed;

    /**
     * Starts false and is changed only through setISselected.
     */
    boolean ISselected=false;

    boolean ISsubscribed=false;

    /**
     * Both lists start null, so callers must check them before iterating; the setters store the
     * caller's list itself rather than a copy.
     */
    ArrayList<PublicationPlan> publicationPlan;
    ArrayList<PublicationAuthor> publicationAuthor;

    public boolean isISProgress() {
        return ISProgress;
    }

    public void setISProgress(boolean ISProgress) {
        this.ISProgress = ISProgress;
    }

    /**
     * Declared after its accessors, which Java allows for fields; it starts false and is set only
     * through setISProgress.
     */
    boolean ISProgress=false;



    public boolean isISsubscribed() {
        return ISsubscribed;
    }

    public void setISsubscribed(boolean ISsubscribed) {
        this.ISsubscribed = ISsubscribed;
    }

    public int getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(int publicationID) {
        this.publicationID = publicationID;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublicationImage() {
        return publicationImage;
    }

    public void setPublicationImage(String publicationImage) {
        this.publicationImage = publicationImage;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public ArrayList<Integer> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Integer> interests) {
        this.interests = interests;
    }

    public String getPublicationPayType() {
        return publicationPayType;
    }

    public void setPublicationPayType(String publicationPayType) {
        this.publicationPayType = publicationPayType;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getPublicationPrice() {
        return publicationPrice;
    }

    public void setPublicationPrice(String publicationPrice) {
        this.publicationPrice = publicationPrice;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }


    public boolean isISselected() {
        return ISselected;
    }

    public void setISselected(boolean ISselected) {
        this.ISselected = ISselected;
    }


    public ArrayList<PublicationPlan> getPublicationPlan() {
        return publicationPlan;
    }

    public void setPublicationPlan(ArrayList<PublicationPlan> publicationPlan) {
        this.publicationPlan = publicationPlan;
    }

    public ArrayList<PublicationAuthor> getPublicationAuthor() {
        return publicationAuthor;
    }

    public void setPublicationAuthor(ArrayList<PublicationAuthor> publicationAuthor) {
        this.publicationAuthor = publicationAuthor;
    }



}
