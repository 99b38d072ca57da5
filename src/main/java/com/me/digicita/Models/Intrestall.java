package com.me.digicita.Models;

/**
 * One interest of the Thinkly/GetInterests list.
 */
public class Intrestall {
    private Integer interestID;
    private String interestName;

    public Integer getInterestID() {
        return interestID;
    }

    public String getInterestName() {
        return interestName;
    }
}
