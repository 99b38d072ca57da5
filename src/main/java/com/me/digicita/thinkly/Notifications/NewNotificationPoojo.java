/*
 * Plain holder with a getter and a setter for each of its twenty fields. Nothing is parsed,
 * derived or checked, so every value reads back exactly as set. Fields that are never set keep
 * their defaults: null for text and 0 for the two int ids.
 */
package com.me.digicita.thinkly.Notifications;

/**
 * One notification row, as received and as kept in the local notifications table. mType
 * names the kind of notification, which decides the screen a tap opens.
 */
public class NewNotificationPoojo {
    /**
     * userId and chatMasterId are ints, so an unset id reads as 0 and cannot be told apart from a
     * real id of 0.
     */
    private int userId;
    private int chatMasterId;
    private String userName;
    private String message;
    private String photo;
    private String title;
    private String summaryID;
    private String commentID;
    /**
     * Kept as text, like every other id here except the two ints above.
     */
    private String fcmId;
    private String channelName;
    /**
     * A length kept as text, so it must be parsed before comparing; as text, "9" sorts after "10".
     */
    private String postLength;
    private String trendDiscussCommentID;
    /**
     * The receive time as text, stored exactly as given; no format is imposed here.
     */
    private String receivedOn;
    /**
     * Read through getMType and setMType, whose capital M differs from the field name.
     */
    private String mType;
    /**
     * Spelled with a double f in both the field and its accessors, so code that sets or reads it
     * must use that spelling.
     */
    private String ffollowerId;
    /**
     * A flag kept as text rather than a boolean.
     */
    private String isImage;
    /**
     * Also text; no set of allowed values is enforced here.
     */
    private String status;
    private String author_id;
    private String trend_title;
    /**
     * Like the other reference ids, it stays null until set.
     */
    private String thinkcastID;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getChatMasterId() {
        return chatMasterId;
    }

    public void setChatMasterId(int chatMasterId) {
        this.chatMasterId = chatMasterId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummaryID() {
        return summaryID;
    }

    public void setSummaryID(String summaryID) {
        this.summaryID = summaryID;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPostLength() {
        return postLength;
    }

    public void setPostLength(String postLength) {
        this.postLength = postLength;
    }

    public String getTrendDiscussCommentID() {
        return trendDiscussCommentID;
    }

    public void setTrendDiscussCommentID(String trendDiscussCommentID) {
        this.trendDiscussCommentID = trendDiscussCommentID;
    }

    public String getReceivedOn() {
        return receivedOn;
    }

    public void setReceivedOn(String receivedOn) {
        this.receivedOn = receivedOn;
    }

    public String getFfollowerId() {
        return ffollowerId;
    }

    public void setFfollowerId(String ffollowerId) {
        this.ffollowerId = ffollowerId;
    }

    public String getIsImage() {
        return isImage;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getTrend_title() {
        return trend_title;
    }

    public void setTrend_title(String trend_title) {
        this.trend_title = trend_title;
    }

    public String getThinkcastID() {
        return thinkcastID;
    }

    public void setThinkcastID(String thinkcastID) {
        this.thinkcastID = thinkcastID;
    }

    public String getMType() {
        return mType;
    }

    public void setMType(String mType) {
        this.mType = mType;
    }
}
