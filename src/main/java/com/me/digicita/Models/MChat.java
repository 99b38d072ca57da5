/*
 * Holds one chat entry as three int IDs and six Strings, filled either by setters after the empty
 * constructor or by the eight-argument constructor, which routes each value through its setter.
 */
package com.me.digicita.Models;

public class MChat {
    /**
     * int fields default to 0 rather than null, so an unset ID reads as 0 and cannot be told apart
     * from a real ID of 0.
     */
    private int FCMID;
    private int ChatMasterId;
    private int UserId;
    private String UserName;
    private String Photo;
    /**
     * Stored as text, not a date type; nothing here parses or checks its format.
     */
    private String ReceivedOn;
    private String Message;
    private String Status;
    private String MType;

    public int getFCMID() {
        return FCMID;
    }

    public void setFCMID(int fcmid) {
        FCMID = fcmid;
    }

    public MChat() {
    }

    /**
     * Sets every field except FCMID, which keeps its default 0 until setFCMID is called; the
     * setters are independent of one another, so the order of these calls has no effect on the
     * result.
     */
    public MChat(int chatMasterId, int userId, String userName, String photo, String receivedOn, String message, String status, String mType) {
        setUserId(userId);
        setUserName(userName);
        setPhoto(photo);
        setReceivedOn(receivedOn);
        setMessage(message);
        setStatus(status);
        setMType(mType);
        setChatMasterId(chatMasterId);
    }

    public int getChatMasterId() {
        return ChatMasterId;
    }

    public void setChatMasterId(int chatMasterId) {
        ChatMasterId = chatMasterId;
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String mType) {
        MType = mType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public String getReceivedOn() {
        return ReceivedOn;
    }

    public void setReceivedOn(String receivedOn) {
        ReceivedOn = receivedOn;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
