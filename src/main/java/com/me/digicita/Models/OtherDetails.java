/*
 * Serializable holder of three int counts, a permission flag and an array of names, each with a
 * getter and setter.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public class OtherDetails implements Serializable {
    /**
     * int counts default to 0, so an unset count cannot be told apart from a real zero.
     */
    int totalPublicationsCount;
    int totalSubscribersCount;
    int totalThinkliesCount;

    public int getTotalPublicationsCount() {
        return totalPublicationsCount;
    }

    public void setTotalPublicationsCount(int totalPublicationsCount) {
        this.totalPublicationsCount = totalPublicationsCount;
    }

    public int getTotalSubscribersCount() {
        return totalSubscribersCount;
    }

    public void setTotalSubscribersCount(int totalSubscribersCount) {
        this.totalSubscribersCount = totalSubscribersCount;
    }

    boolean isPermission;

    /**
     * isPermission names both the boolean field and its getter, while the setter is setPermission;
     * the flag is false until set.
     */
    public boolean isPermission() {
        return isPermission;
    }

    public void setPermission(boolean permission) {
        isPermission = permission;
    }

    public int getTotalThinkliesCount() {
        return totalThinkliesCount;
    }

    public void setTotalThinkliesCount(int totalThinkliesCount) {
        this.totalThinkliesCount = totalThinkliesCount;
    }

    String[] commonInterestNames;

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
     * up in this object; it is null until set.
     */
    public String[] getCommonInterestNames() {
        return commonInterestNames;
    }

    public void setCommonInterestNames(String[] commonInterestNames) {
        this.commonInterestNames = commonInterestNames;
    }
}
