/*
 * Holds one user entry for the likes list. Values come from the eight-argument constructor or from
 * setters. LikesAdapter reads them to fill a row and changes only isImFollowing, after a follow
 * request succeeds.
 */
package com.me.digicita.thinkly.ActionList.Like;

public class LikesPoojo {

    private String username;
    private String userimg;
    private String follow;
    private String userID;
    /**
     * Holds a Follow value's text (Follow, All or Mutual) or an empty string. The adapter treats
     * an empty string as Follow.
     */
    private String isImFollowing;
    private String penName;
    private String followingStatus;
    private String Pk_UserId;

    public String getIsImFollowing() {
        return isImFollowing;
    }

    public void setIsImFollowing(String isImFollowing) {
        this.isImFollowing = isImFollowing;
    }

    /**
     * pk_UserId is the second argument, unlike the field order. Every argument is a String, so a
     * swapped order still compiles and goes unnoticed.
     */
    public LikesPoojo(String username, String pk_UserId, String userimg, String follow, String userID, String isImFollowing, String penName, String followingStatus) {
        this.username = username;
        this.userimg = userimg;
        this.follow = follow;
        this.userID = userID;
        this.isImFollowing = isImFollowing;
        this.penName = penName;
        this.followingStatus = followingStatus;
        this.Pk_UserId = pk_UserId;
    }

    /**
     * Returns Pk_UserId, which is kept apart from userID; the adapter uses userID for rows and
     * requests.
     */
    public String getAuthorId() {
        return Pk_UserId;
    }

    public void setAuthorId(String pk_UserId) {
        this.Pk_UserId = pk_UserId;
    }


    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getFollowingStatus() {
        return followingStatus;
    }

    public void setFollowingStatus(String followingStatus) {
        this.followingStatus = followingStatus;
    }

    public LikesPoojo() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }


}
