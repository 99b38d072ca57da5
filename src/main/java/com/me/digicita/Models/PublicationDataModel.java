/*
 * Models a publication with its plans, authors, interests and an optional nested SubscriptionData
 * record, which is also Serializable. Accessors mostly return fields as stored, with three
 * exceptions: getPublicationName never returns null, isSubscribed renders the subscription flag as
 * "Yes" or "No", and isSubscribedToPub returns the same flag boxed as a Boolean. SubscriptionData
 * keeps its dates and status as raw strings without parsing them.
 */
package com.me.digicita.Models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PublicationDataModel implements Serializable {

    /**
     * Held as a long here, so ids beyond the int range fit; PublicationData keeps the same-named
     * value as an int.
     */
    private long createdBy;
    private int starCount;
    private String description = "";
    private String about = "";
    private String penName = "";
    /**
     * Stays null until setPublicationSubscriptionData is called; no default instance is created.
     */
    private SubscriptionData publicationSubscriptionData;
    private ArrayList<Integer> interests;
    private ArrayList<PublicationPlanModel> publicationPlan;
    private ArrayList<AuthorDataModel> publicationAuthor;
    private String publicationName = "";
    private String publicationPrice = "";
    private int publicationID = 0;
    private String publicationPayType = "";
    private String publicationImage = "";
    /**
     * isSubscribed and isSubscribing are separate flags. setSubscribed touches only the first and
     * setSubscribing only the second, which starts false by Java default.
     */
    private boolean isSubscribed = false;
    private boolean isSubscribing;

    public boolean isSubscribing() {
        return isSubscribing;
    }

    public void setSubscribing(boolean subscribing) {
        isSubscribing = subscribing;
    }

    public SubscriptionData getPublicationSubscriptionData() {
        return publicationSubscriptionData;
    }

    public void setPublicationSubscriptionData(SubscriptionData publicationSubscriptionData) {
        this.publicationSubscriptionData = publicationSubscriptionData;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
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

    public ArrayList<Integer> getInterests() {
        return interests;
    }

    public void setInterests(ArrayList<Integer> interests) {
        this.interests = interests;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public ArrayList<AuthorDataModel> getPublicationAuthor() {
        return publicationAuthor;
    }

    public void setPublicationAuthor(ArrayList<AuthorDataModel> publicationAuthor) {
        this.publicationAuthor = publicationAuthor;
    }

    /**
     * Returns "Yes" when subscribed and "No" otherwise; callers that need a boolean use
     * isSubscribedToPub.
     */
    public String isSubscribed() {
        return isSubscribed ? "Yes" : "No";
    }

    /**
     * The primitive is autoboxed, so the Boolean returned is never null.
     */
    public Boolean isSubscribedToPub() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so both give "". For example, a name set to null
     * reads back as "", while "Daily" reads back unchanged. A name made only of spaces counts as
     * not empty and is returned as is.
     */
    public String getPublicationName() {
        if (!TextUtils.isEmpty(publicationName))
            return publicationName;
        else
            return "";
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public String getPublicationPrice() {
        return publicationPrice;
    }

    public void setPublicationPrice(String publicationPrice) {
        this.publicationPrice = publicationPrice;
    }

    /**
     * Both branches return the stored value, so the result always equals publicationID, which is 0
     * until setPublicationID is called.
     */
    public int getPublicationID() {
        if (publicationID == 0) {
            return 0;
        } else
            return publicationID;
    }

    public void setPublicationID(int publicationID) {
        this.publicationID = publicationID;
    }

    public String getPublicationPayType() {
        return publicationPayType;
    }

    public void setPublicationPayType(String publicationPayType) {
        this.publicationPayType = publicationPayType;
    }

    public String getPublicationImage() {
        return publicationImage;
    }

    public void setPublicationImage(String publicationImage) {
        this.publicationImage = publicationImage;
    }

    /**
     * May return null, since publicationPlan has no initial list.
     */
    public ArrayList<PublicationPlanModel> getPublicationPlan() {
        return publicationPlan;
    }

    public void setPublicationPlan(ArrayList<PublicationPlanModel> publicationPlan) {
        this.publicationPlan = publicationPlan;
    }

    /**
     * Static nested type, so it can be built without a PublicationDataModel; it is Serializable so
     * it can be written along with the outer object.
     */
    public static class SubscriptionData implements Serializable {
        private String subscriptionStatus;
        /**
         * The renewal, end and unsubscribe dates are plain strings; no format is checked or
         * converted, so comparisons must parse them first.
         */
        private String lastSubscriptionRenewalDate;
        private String nextSubscriptionRenewalDate;
        private String subscriptionEndDate;
        private String unSubscribedOn;
        private String subscriptionDeviceType;
        /**
         * Expiry is a stored flag, not derived from subscriptionEndDate; each must be set on its
         * own.
         */
        private boolean isSubscriptionExpired;
        private String subscriptionType;

        public String getSubscriptionStatus() {
            return subscriptionStatus;
        }

        public void setSubscriptionStatus(String subscriptionStatus) {
            this.subscriptionStatus = subscriptionStatus;
        }

        public String getLastSubscriptionRenewalDate() {
            return lastSubscriptionRenewalDate;
        }

        public void setLastSubscriptionRenewalDate(String lastSubscriptionRenewalDate) {
            this.lastSubscriptionRenewalDate = lastSubscriptionRenewalDate;
        }

        public String getNextSubscriptionRenewalDate() {
            return nextSubscriptionRenewalDate;
        }

        public void setNextSubscriptionRenewalDate(String nextSubscriptionRenewalDate) {
            this.nextSubscriptionRenewalDate = nextSubscriptionRenewalDate;
        }

        public String getSubscriptionEndDate() {
            return subscriptionEndDate;
        }

        public void setSubscriptionEndDate(String subscriptionEndDate) {
            this.subscriptionEndDate = subscriptionEndDate;
        }

        public String getUnSubscribedOn() {
            return unSubscribedOn;
        }

        public void setUnSubscribedOn(String unSubscribedOn) {
            this.unSubscribedOn = unSubscribedOn;
        }

        public String getSubscriptionDeviceType() {
            return subscriptionDeviceType;
        }

        public void setSubscriptionDeviceType(String subscriptionDeviceType) {
            this.subscriptionDeviceType = subscriptionDeviceType;
        }

        public boolean isSubscriptionExpired() {
            return isSubscriptionExpired;
        }

        public void setSubscriptionExpired(boolean subscriptionExpired) {
            isSubscriptionExpired = subscriptionExpired;
        }

        public String getSubscriptionType() {
            return subscriptionType;
        }

        public void setSubscriptionType(String subscriptionType) {
            this.subscriptionType = subscriptionType;
        }
    }

}
