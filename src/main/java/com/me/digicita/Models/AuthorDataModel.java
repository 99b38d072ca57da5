/*
 * Describes an author as shown to the current user: identity, pen name, profile text and image,
 * follower and following counts, follow status and type, verification, and whether messages may be
 * sent. It implements Serializable, and every field has a serializable type, so whole instances
 * can go through Java serialization. There is no logic, only getters and setters.
 */
package com.me.digicita.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping fields can then make earlier serialized instances fail to read back.
 */
public class AuthorDataModel implements Serializable {
    private String authorType;
    /**
     * Starts false and is read through isAllowedToReceiveMessage.
     */
    private boolean IsAllowedToReceiveMessage;
    private String followType;
    /**
     * The following count is stored as a string, so arithmetic on it needs parsing first, e.g.
     * Integer.parseInt("12") gives 12.
     */
    private String authorProfileText,authorPenName,authorsFollowingCount,authorsFollowStatus;
    /**
     * This is a primitive int, so an author id that was never set reads as 0, not null.
     */
    private int authorID;
    /**
     * All three start false, and their getters use the is-prefix form, for example isVerified.
     */
    private boolean isAuthorFollowingMe,isAuthorFollowed,isVerified;
    private String authorProfileImage;
    /**
     * The followers count is also a string, like the following count above.
     */
    private String authorsFollowersCount;
    private String authorName;

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public boolean isAllowedToReceiveMessage() {
        return IsAllowedToReceiveMessage;
    }

    public void setAllowedToReceiveMessage(boolean allowedToReceiveMessage) {
        IsAllowedToReceiveMessage = allowedToReceiveMessage;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getAuthorsFollowStatus() {
        return authorsFollowStatus;
    }

    public void setAuthorsFollowStatus(String authorsFollowStatus) {
        this.authorsFollowStatus = authorsFollowStatus;
    }

    public String getAuthorsFollowingCount() {
        return authorsFollowingCount;
    }

    public void setAuthorsFollowingCount(String authorsFollowingCount) {
        this.authorsFollowingCount = authorsFollowingCount;
    }

    public String getAuthorsFollowersCount() {
        return authorsFollowersCount;
    }

    public void setAuthorsFollowersCount(String authorsFollowersCount) {
        this.authorsFollowersCount = authorsFollowersCount;
    }

    public boolean isAuthorFollowingMe() {
        return isAuthorFollowingMe;
    }

    public void setAuthorFollowingMe(boolean authorFollowingMe) {
        isAuthorFollowingMe = authorFollowingMe;
    }

    public boolean isAuthorFollowed() {
        return isAuthorFollowed;
    }

    public void setAuthorFollowed(boolean authorFollowed) {
        isAuthorFollowed = authorFollowed;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getAuthorProfileText() {
        return authorProfileText;
    }

    public void setAuthorProfileText(String authorProfileText) {
        this.authorProfileText = authorProfileText;
    }

    public String getAuthorPenName() {
        return authorPenName;
    }

    public void setAuthorPenName(String authorPenName) {
        this.authorPenName = authorPenName;
    }

    public int getAuthorID() {
        return authorID;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public String getAuthorProfileImage() {
        return authorProfileImage;
    }

    public void setAuthorProfileImage(String authorProfileImage) {
        this.authorProfileImage = authorProfileImage;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
}
