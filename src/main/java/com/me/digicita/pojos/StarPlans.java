/*
 * Plain holder of one bundle's ids, name, description, device type and prices, written through
 * setters. No value is parsed or checked, so each one reads back exactly as given and stays null
 * until set.
 */
package com.me.digicita.pojos;

/**
 * One star bundle that can be bought. All values are kept as text, as the bundle list gives
 * them.
 */
public class StarPlans {
    /**
     * bundleID and bundleProductID are separate values; only the product id can be read back
     * through this class.
     */
    private String bundleID;
    private String bundleProductID;
    private String name;
    private String description;
    private String deviceType;
    /**
     * Prices and star counts are text, so they must be parsed before any arithmetic or numeric
     * sort.
     */
    private String price;
    private String perStarPrice;
    private String starQuantity;

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getBundleProductID() {
        return bundleProductID;
    }

    public void setBundleProductID(String bundleProductID) {
        this.bundleProductID = bundleProductID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStarQuantity() {
        return starQuantity;
    }

    public void setStarQuantity(String starQuantity) {
        this.starQuantity = starQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPerStarPrice(String perStarPrice) {
        this.perStarPrice = perStarPrice;
    }
}
