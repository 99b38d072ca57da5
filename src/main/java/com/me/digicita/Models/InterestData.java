package com.me.digicita.Models;

/**
 * One interest of a publication in its details (interestData).
 */
public class InterestData {
    private int interestID;
    private String interestName;

    public int getInterestID() {
        return interestID;
    }

    public String getInterestName() {
        return interestName;
    }
}
