/*
 * Holds one publication's details as a mutable bean: scalar fields such as name, image, pay type,
 * price and star count, plus lists of plans, authors and interest entries and a single
 * subscription record. Every field has a plain getter and setter that stores or returns the
 * reference unchanged, with no validation or copying. Unset fields keep Java defaults, so the
 * lists, the array and the subscription record are null and the numbers are 0 until set.
 * PublicationdetailData nests one instance beside its user and other details.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class PublicationDetailsObject {
    int publicationID;
    String publicationName;
    String description;
    String publicationImage;
    String publicationProfileUrl;
    int createdBy;
    String about;
    /**
     * Interests appear twice, as this raw string array and as interestData; nothing in this class
     * keeps the two in step, so setting one leaves the other unchanged.
     */
    String[] interests;
    String publicationPayType;
    String penName;
    int starCount;
    /**
     * Price is kept as text, so any comparison or arithmetic needs the caller to parse it first.
     */
    String publicationPrice;
    /**
     * This flag and publicationSubscriptionData are independent; setting one does not update the
     * other.
     */
    boolean isSubscribed;
    /**
     * These collection fields are public as well as having accessors, so code can assign them
     * without going through the setters.
     */
    public ArrayList<PublicationPlanData> publicationPlan;
    public ArrayList<PublicationAuthorData> publicationAuthor;
    public ArrayList<InterestData> interestData;
    public PublicationSubscriptionData publicationSubscriptionData;

    public int getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(int publicationID) {
        this.publicationID = publicationID;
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

    public String getPublicationProfileUrl() {
        return publicationProfileUrl;
    }

    public void setPublicationProfileUrl(String publicationProfileUrl) {
        this.publicationProfileUrl = publicationProfileUrl;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String[] getInterests() {
        return interests;
    }

    public void setInterests(String[] interests) {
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

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public String getPublicationPrice() {
        return publicationPrice;
    }

    public void setPublicationPrice(String publicationPrice) {
        this.publicationPrice = publicationPrice;
    }

    /**
     * The boolean accessors follow the is/set pattern: the getter is isSubscribed() and the setter
     * is setSubscribed().
     */
    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object; it is null if never set.
     */
    public ArrayList<PublicationPlanData> getPublicationPlan() {
        return publicationPlan;
    }

    public void setPublicationPlan(ArrayList<PublicationPlanData> publicationPlan) {
        this.publicationPlan = publicationPlan;
    }

    public ArrayList<PublicationAuthorData> getPublicationAuthor() {
        return publicationAuthor;
    }

    public void setPublicationAuthor(ArrayList<PublicationAuthorData> publicationAuthor) {
        this.publicationAuthor = publicationAuthor;
    }

    public ArrayList<InterestData> getInterestData() {
        return interestData;
    }

    public void setInterestData(ArrayList<InterestData> interestData) {
        this.interestData = interestData;
    }

    public PublicationSubscriptionData getPublicationSubscriptionData() {
        return publicationSubscriptionData;
    }

    public void setPublicationSubscriptionData(PublicationSubscriptionData publicationSubscriptionData) {
        this.publicationSubscriptionData = publicationSubscriptionData;
    }
}
