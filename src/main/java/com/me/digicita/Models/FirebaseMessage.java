/*
 * Mutable holder with one getter and one setter per field. Nothing is derived or checked, so each
 * caller fills only the fields it uses. Plain messages and shared posts use the same class. The
 * post fields stay null unless they are set, and rowId stays 0.
 */
package com.me.digicita.Models;

/**
 * One chat message as kept in the local chat table and in the chat tree. A shared post
 * travels in the post* fields with isSharePost "Yes". rowId is the local table row.
 */
public class FirebaseMessage {
    /**
     * rowId is a primitive long defaulting to 0, so a message not yet stored locally reads as row
     * 0 rather than as null.
     */
    private long rowId;
    /**
     * nodeKey is kept apart from rowId, so one object can carry both identifiers at once.
     */
    private String nodeKey;
    private String user;
    private String userId;
    private String message;
    /**
     * The timestamp and read status are plain strings with no format imposed here, so any ordering
     * or comparison depends on the format the writer used.
     */
    private String timeStamp;
    private String readStatus;
    private String postTitle;
    private String postDescription;
    private String postImage;
    private String postResponseUrl;
    private String postId;
    /**
     * The share marker is text, not a boolean, so checks for a shared post compare strings rather
     * than test a flag.
     */
    private String isSharePost;

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public String getPostImage() {
        return postImage;
    }

    public void setPostImage(String postImage) {
        this.postImage = postImage;
    }

    public String getPostResponseUrl() {
        return postResponseUrl;
    }

    public void setPostResponseUrl(String postResponseUrl) {
        this.postResponseUrl = postResponseUrl;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getIsSharePost() {
        return isSharePost;
    }

    public void setIsSharePost(String isSharePost) {
        this.isSharePost = isSharePost;
    }
}
