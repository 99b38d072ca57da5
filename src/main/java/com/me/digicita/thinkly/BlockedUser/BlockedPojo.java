/*
 * Plain holder of one blocked user's id, user name, pen name and picture address, each with a
 * getter and setter. Nothing is parsed or checked, and every field is null until set.
 */
package com.me.digicita.thinkly.BlockedUser;

/**
 * One user the current user has blocked.
 */
public class BlockedPojo {
    private String blockedUserID;
    private String userName;
    private String penName;
    /**
     * An address kept as text, not a loaded image.
     */
    private String imageUrl;

    public String getBlockedUserID() {
        return blockedUserID;
    }

    public void setBlockedUserID(String blockedUserID) {
        this.blockedUserID = blockedUserID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
