/*
 * Holds one followed or following user's display data as plain strings, filled either through the
 * seven-argument constructor or field by field through setters after the no-argument constructor.
 * No value is parsed or checked, so follow-state values stay as whatever text the caller supplied.
 */
package com.me.digicita.thinkly.Followings;

public class FollowingsPoojo {
    private String username;
    private String userimg;
    private String follow;
    private String userID;
    private String isImFollowing,penName,followingStatus;
    /**
     * Arguments are assigned in declaration order, and all seven are Strings, so swapping two at a
     * call site still compiles; for example, passing the pen name where the user ID belongs stores
     * it under getUserID.
     */
    public FollowingsPoojo(String username, String userimg, String follow, String userID, String isImFollowing,
                           String penName,String followingStatus) {
        this.username = username;
        this.userimg = userimg;
        this.follow = follow;
        this.userID = userID;
        this.isImFollowing = isImFollowing;
        this.penName = penName;
        this.followingStatus = followingStatus;

    }
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getIsImFollowing() {
        return isImFollowing;
    }

    public void setIsImFollowing(String isImFollowing) {
        this.isImFollowing = isImFollowing;
    }

    public String getFollowingStatus() {
        return followingStatus;
    }

    public void setFollowingStatus(String followingStatus) {
        this.followingStatus = followingStatus;
    }


    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public FollowingsPoojo() {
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
