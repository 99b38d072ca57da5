/*
 * Serializable holder for one entry in a follower list: a user's numeric ID, first and last name,
 * about-me text, profile image string and verified flag. Each field has a plain getter and setter
 * that store values without checks. Because the class is Serializable, an instance can go through
 * Java serialization, for example into an Android Bundle.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public class userFollower implements Serializable {
    /**
     * Stays 0 until setFollowerUserID is called; the setter accepts any int.
     */
    int followerUserID;
    /**
     * String fields start as null, and the setters store null or empty values as given.
     */
    String followerUserFirstName;
    String followerUserLastName;
    String followerUserAboutMe;
    String followerUserProfileImage;
    /**
     * isVerified() reads this field and setVerified() writes it, so its bean property name is
     * verified rather than isVerified.
     */
    boolean isVerified;

    public int getFollowerUserID() {
        return followerUserID;
    }

    public void setFollowerUserID(int followerUserID) {
        this.followerUserID = followerUserID;
    }

    public String getFollowerUserFirstName() {
        return followerUserFirstName;
    }

    public void setFollowerUserFirstName(String followerUserFirstName) {
        this.followerUserFirstName = followerUserFirstName;
    }

    public String getFollowerUserLastName() {
        return followerUserLastName;
    }

    public void setFollowerUserLastName(String followerUserLastName) {
        this.followerUserLastName = followerUserLastName;
    }

    public String getFollowerUserAboutMe() {
        return followerUserAboutMe;
    }

    public void setFollowerUserAboutMe(String followerUserAboutMe) {
        this.followerUserAboutMe = followerUserAboutMe;
    }

    public String getFollowerUserProfileImage() {
        return followerUserProfileImage;
    }

    public void setFollowerUserProfileImage(String followerUserProfileImage) {
        this.followerUserProfileImage = followerUserProfileImage;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }


}
