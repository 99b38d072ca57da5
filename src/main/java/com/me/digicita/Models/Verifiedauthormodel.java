/*
 * Mutable model for an author entry: ID, name, profile image, profile text, pen name and follow
 * type. It also carries three author flags (verified, followed, allowed to receive messages) and
 * three more for progress, subscription and selection. Every field is reached through a plain
 * getter and setter with no checks, so callers can toggle any flag on the instance they already
 * hold.
 */
package com.me.digicita.Models;

public class Verifiedauthormodel {
    int authorID;
    String authorName;
    String authorProfileImage;
    String authorProfileText;
    String authorPenName;
    /**
     * Bean-style names drop the is prefix: setVerified, setFollowed and setAllowedToReceiveMessage
     * write this field and the two below.
     */
    boolean isVerified;
    boolean isFollowed;
    boolean isAllowedToReceiveMessage;
    String followType;

    /**
     * Reads Isprogress, which is declared further down. Field order does not matter in Java, so
     * the field is already false before any call.
     */
    public boolean isIsprogress() {
        return Isprogress;
    }

    public void setIsprogress(boolean isprogress) {
        Isprogress = isprogress;
    }

    /**
     * The explicit false matches the Java default, and the flag stays false until setIsprogress
     * changes it.
     */
    boolean Isprogress=false;

    public boolean isIssubscribed() {
        return Issubscribed;
    }

    public void setIssubscribed(boolean issubscribed) {
        Issubscribed = issubscribed;
    }

    /**
     * Like Isprogress, this flag starts false and is independent of isFollowed; setting one leaves
     * the other unchanged.
     */
    boolean Issubscribed=false;
    /**
     * The selection flag is separate from every other flag, and setSelected touches nothing else.
     */
    boolean selected=false;

    public int getAuthorID() {
        return authorID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAuthorID(int authorID) {
        this.authorID = authorID;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorProfileImage() {
        return authorProfileImage;
    }

    public void setAuthorProfileImage(String authorProfileImage) {
        this.authorProfileImage = authorProfileImage;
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

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isAllowedToReceiveMessage() {
        return isAllowedToReceiveMessage;
    }

    public void setAllowedToReceiveMessage(boolean allowedToReceiveMessage) {
        isAllowedToReceiveMessage = allowedToReceiveMessage;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }
}
