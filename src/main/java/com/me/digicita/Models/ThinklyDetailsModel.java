/*
 * Wraps a ThinklyPostModel together with a flag for whether it may be shown and the user's balance
 * as text.
 */
package com.me.digicita.Models;

public class ThinklyDetailsModel {
    private  ThinklyPostModel ThinklyDetails;
    /**
     * A primitive, so it reads false until setAllowedToShow is called.
     */
    private  boolean AllowedToShow;
    private String UserBalance;

    public ThinklyPostModel getThinklyDetails() {
        return ThinklyDetails;
    }

    public void setThinklyDetails(ThinklyPostModel thinklyDetails) {
        ThinklyDetails = thinklyDetails;
    }

    public boolean isAllowedToShow() {
        return AllowedToShow;
    }

    public void setAllowedToShow(boolean allowedToShow) {
        AllowedToShow = allowedToShow;
    }

    public String getUserBalance() {
        return UserBalance;
    }

    public void setUserBalance(String userBalance) {
        UserBalance = userBalance;
    }
}
