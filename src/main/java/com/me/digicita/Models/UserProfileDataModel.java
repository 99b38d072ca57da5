/*
 * Public fields for a user's name, pen name, profile image and ID, with no behaviour.
 */
package com.me.digicita.Models;

public class UserProfileDataModel {
    public String userName;
    public String userPenName;
    public String userProfileImage;
    public int userID;
}
