/*
 * Plain data holder for one follower or followed user, filled through its setters or its
 * seven-argument constructor and read back through the matching getters. It holds only state and
 * has no behaviour of its own.
 */
package com.me.digicita.thinkly.Followers;

public class FollowersPoojo {
    /**
     * username, penName, followingStatus, userimg, SubscriptionType and isPaid start as empty
     * strings. follow, userID and isImFollowing start as null until they are set.
     */
    private String username = "";
    private String penName = "";
    private String followingStatus = "";
    private String userimg = "";
    private String SubscriptionType = "";
    private String isPaid = "";
    private String follow;

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    private String userID;

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    private String isImFollowing;

    public String getIsImFollowing() {
        return isImFollowing;
    }

    public void setIsImFollowing(String isImFollowing) {
        this.isImFollowing = isImFollowing;
    }

    /**
     * Leaves every field at its declared default.
     */
    public FollowersPoojo() {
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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * SubscriptionType and isPaid are not among the parameters, so they keep their empty-string
     * defaults until their setters are called.
     */
    public FollowersPoojo(String username, String userimg, String follow, String userID, String isImFollowing, String penName, String followingStatus) {
        super();
        this.username=username;
        this.userimg = userimg;
        this.follow = follow;
        this.userID =userID ;
        this.isImFollowing = isImFollowing;
        this.penName=penName;
        this.followingStatus=followingStatus;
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
