/*
 * Describes one chat-user row in the share list together with the post being shared. SectionHeader
 * reads every field: the chat fields fill the row and decide what a tap does, and the share fields
 * are forwarded unchanged as MainChat intent extras. Unlike several other models here, no field
 * has a default, so each string is null until set.
 */
package com.me.digicita.Models;

public class ShareThinklyModel {

    /**
     * SectionHeader calls length() on this value while binding, so it needs a non-null string
     * before the row is displayed.
     */
    private String chatImage;
    private String chatUserName;
    private String chatUserDetail;
    private String chatUserTime;
    /**
     * Kept as text: SectionHeader makes the insert request only when this is exactly "false".
     */
    private String IsChatAlready;
    /**
     * A count held as text; exactly "0" hides the badge, and any other non-null value becomes the
     * badge text.
     */
    private String chatUserUnreadCount;
    private String chatUserId;
    /**
     * Passed on as the isSharePost extra; the share fields below travel with it whether it is true
     * or false.
     */
    private boolean isSharePost;
    private String sharePostId;
    private String shareImage;
    private String shareTitle;
    private String shareDescription;
    private String shareResponseUrl;

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public String getChatUserDetail() {
        return chatUserDetail;
    }

    public void setChatUserDetail(String chatUserDetail) {
        this.chatUserDetail = chatUserDetail;
    }

    public String getChatUserTime() {
        return chatUserTime;
    }

    public void setChatUserTime(String chatUserTime) {
        this.chatUserTime = chatUserTime;
    }

    public String getIsChatAlready() {
        return IsChatAlready;
    }

    public void setIsChatAlready(String isChatAlready) {
        IsChatAlready = isChatAlready;
    }

    public String getChatUserUnreadCount() {
        return chatUserUnreadCount;
    }

    public void setChatUserUnreadCount(String chatUserUnreadCount) {
        this.chatUserUnreadCount = chatUserUnreadCount;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public boolean isSharePost() {
        return isSharePost;
    }

    public void setSharePost(boolean sharePost) {
        isSharePost = sharePost;
    }

    public String getSharePostId() {
        return sharePostId;
    }

    public void setSharePostId(String sharePostId) {
        this.sharePostId = sharePostId;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareResponseUrl() {
        return shareResponseUrl;
    }

    public void setShareResponseUrl(String shareResponseUrl) {
        this.shareResponseUrl = shareResponseUrl;
    }
}
