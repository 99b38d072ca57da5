/*
 * Has no SerializedName annotations, so when Gson reads it inside Responsesub the JSON keys must
 * match these field names exactly. Renaming a field silently leaves it null or false. Amounts and
 * counts are plain strings as received. The two booleans start false and are set by the screen as
 * the user picks a row or opens the amount box.
 */
package com.me.digicita.Retro;

/**
 * One publication subscription plan shown in the plan list. isselected and showChangeAmount
 * are screen state: the row the user picked, and whether it shows the box to change the amount.
 */
public class Subcriptionplans {
    private String publicationPlanID;
    private String name;
    private String description;
    /**
     * Kept as text as sent, so compare or add prices only after parsing them.
     */
    private String price;
    /**
     * A separate field from price, so setting it never changes the listed price.
     */
    private String userSelectedPrice;
    private String numberOfStars;
    private String deviceType;
    private String frequency;
    private String bundleProductID;
    private String discountType;
    private String discountPrice;
    /**
     * Nothing here stops two rows being flagged at once; keeping a single row selected is up to
     * the code that calls setIsselected.
     */
    private boolean isselected;
    private boolean showChangeAmount;

    public String getPublicationPlanID() {
        return publicationPlanID;
    }

    public void setPublicationPlanID(String publicationPlanID) {
        this.publicationPlanID = publicationPlanID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserSelectedPrice() {
        return userSelectedPrice;
    }

    public void setUserSelectedPrice(String userSelectedPrice) {
        this.userSelectedPrice = userSelectedPrice;
    }

    public String getNumberOfStars() {
        return numberOfStars;
    }

    public void setNumberOfStars(String numberOfStars) {
        this.numberOfStars = numberOfStars;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setBundleProductID(String bundleProductID) {
        this.bundleProductID = bundleProductID;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public boolean isShowChangeAmount() {
        return showChangeAmount;
    }

    public void setShowChangeAmount(boolean showChangeAmount) {
        this.showChangeAmount = showChangeAmount;
    }
}
