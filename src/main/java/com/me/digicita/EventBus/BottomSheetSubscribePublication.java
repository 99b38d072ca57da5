/*
 * Holds the details of a publication subscription as strings, together with an Android Context and
 * a boolean flag. Every field is package-private and mutable through a getter and setter pair, and
 * there is no constructor beyond the default one. The string fields start as empty strings, so
 * their getters return "" rather than null until a setter stores something else. Several accessors
 * are aliases: two getters read the one boolean flag, and two getter/setter pairs read and write
 * the one isPaid string.
 */
package com.me.digicita.EventBus;

import android.content.Context;

public class BottomSheetSubscribePublication {

    /**
     * The context is the only reference field with no default, so getContext returns null until
     * setContext is called.
     */
    Context context ;
    /**
     * Amounts such as price, transactionAmount and totalStarstoPay are kept as strings, and
     * nothing here parses them, so code that needs a number must convert, for example "120" with
     * Integer.parseInt.
     */
    String price = "" ;
    String publicationID = "" ;
    String publicationPlanID = "" ;
    String subscribedByUserID = "" ;
    String transactionAmount = "" ;
    String myCurrentStar = "";
    String publicationPlaneName = "";
    String totalStarstoPay = "";
    String subscriptionDeviceType = "";
    String is_IFollow_publication = "";
    String i_subscribed_to_this_publication_as = "";
    /**
     * This one flag backs both isSubscribed and isShowUnsubscribe, so the two always return the
     * same value; it starts false.
     */
    boolean showUnsubscribe = false;
    String publicationName = "";

    public String getPublicationPlaneName() {
        return publicationPlaneName;
    }

    public void setPublicationPlaneName(String publicationPlaneName) {
        this.publicationPlaneName = publicationPlaneName;
    }

    public String getMyCurrentStar() {
        return myCurrentStar;
    }

    public void setMyCurrentStar(String myCurrentStar) {
        this.myCurrentStar = myCurrentStar;
    }

    public String getTotalStarstoPay() {
        return totalStarstoPay;
    }

    public void setTotalStarstoPay(String totalStarstoPay) {
        this.totalStarstoPay = totalStarstoPay;
    }

    public String getSubscriptionDeviceType() {
        return subscriptionDeviceType;
    }

    public void setSubscriptionDeviceType(String subscriptionDeviceType) {
        this.subscriptionDeviceType = subscriptionDeviceType;
    }

    public String getIs_IFollow_publication() {
        return is_IFollow_publication;
    }

    public void setIs_IFollow_publication(String is_IFollow_publication) {
        this.is_IFollow_publication = is_IFollow_publication;
    }

    public String getI_subscribed_to_this_publication_as() {
        return i_subscribed_to_this_publication_as;
    }

    public void setI_subscribed_to_this_publication_as(String i_subscribed_to_this_publication_as) {
        this.i_subscribed_to_this_publication_as = i_subscribed_to_this_publication_as;
    }

    // to check if already subscribed or not
    public boolean isSubscribed(){
        // Reads the same field as isShowUnsubscribe, so setShowUnsubscribe(true) also makes this
        // return true.
        return showUnsubscribe;
    }

    public boolean isShowUnsubscribe() {
        return showUnsubscribe;
    }

    public void setShowUnsubscribe(boolean showUnsubscribe) {
        this.showUnsubscribe = showUnsubscribe;
    }

    /**
     * isPaid is a String, not a boolean, and it is reached through two accessor pairs,
     * getIsPaid/setIsPaid and isPaid/setPaid, which share this single field.
     */
    String isPaid = "" ;

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }



    public String getPublicationPlanID() {
        return publicationPlanID;
    }

    public void setPublicationPlanID(String publicationPlanID) {
        this.publicationPlanID = publicationPlanID;
    }

    public String getSubscribedByUserID() {
        return subscribedByUserID;
    }

    public void setSubscribedByUserID(String subscribedByUserID) {
        this.subscribedByUserID = subscribedByUserID;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Declared below its accessors; field order has no effect in Java, and like the other strings
     * it starts as "".
     */
    String remarks = "" ;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns a String despite its "is" prefix, the same value that getIsPaid returns.
     */
    public String isPaid() {
        return isPaid;
    }

    /**
     * Writes the same field as setIsPaid, so whichever of the two runs last decides the stored
     * value.
     */
    public void setPaid(String paid) {
        isPaid = paid;
    }

}
