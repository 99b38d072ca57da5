/*
 * Records the state of one subscription to a publication: device type, status, type, an expired
 * flag, and renewal, end and unsubscribe dates. All date fields are plain strings with no parsing
 * or format check, and fields left unset are null, or false for the flag. The status string and
 * the expired flag are stored separately, and nothing here derives one from the other.
 */
package com.me.digicita.Models;

public class PublicationSubscriptionData {
    String subscriptionDeviceType;
    String subscriptionStatus;
    /**
     * The getter is isSubscriptionExpired() and the setter is setSubscriptionExpired(); only the
     * field itself carries the is prefix.
     */
    boolean isSubscriptionExpired;
    String subscriptionType;
    String lastSubscriptionRenewalDate;
    String nextSubscriptionRenewalDate;
    String subscriptionEndDate;
    /**
     * Null until set; no relation to subscriptionStatus or the other dates is enforced.
     */
    String unSubscribedOn;

    public String getSubscriptionDeviceType() {
        return subscriptionDeviceType;
    }

    public void setSubscriptionDeviceType(String subscriptionDeviceType) {
        this.subscriptionDeviceType = subscriptionDeviceType;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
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
}
