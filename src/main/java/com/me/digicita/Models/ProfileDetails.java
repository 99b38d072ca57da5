/*
 * Holds a user's profile fields as read-only values: they are filled by deserialization rather
 * than by setters, and Serializable lets the whole object travel in an Intent or Bundle.
 */
package com.me.digicita.Models;

import java.io.Serializable;

/**
 * The profileDetails part of a user profile (ProfiledataModel).
 */
public class ProfileDetails implements Serializable {
    /**
     * Stays 0 when the source omits it, since it is a primitive int.
     */
    private int userID;
    private String firstName;
    private String lastName;
    private String penName;
    private String emailID;
    private String profileImage;
    private String aboutMe;
    /**
     * Both counts are kept as strings, exactly as received, so any arithmetic needs a parse first.
     */
    private String followingsCount;
    private String followerCount;

    public int getUserID() {
        return userID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPenName() {
        return penName;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getFollowingsCount() {
        return followingsCount;
    }

    public String getFollowerCount() {
        return followerCount;
    }
}
