/*
 * Holds the data for one inbox row, as read by InboxAllChatAdapter. Every String field starts as
 * "", so a getter returns null only after a setter has been given null. The flags are kept as
 * text: the adapter compares IsChatAlready with "false" and the unread count with "0". The
 * eight-argument constructor leaves penName and receiverDeviceID at "", so these must be set
 * through their setters.
 */
package com.me.digicita.thinkly.FirebaseChat.inboxMain;

public class InboxAllChatPoojo
{
    private String chatImage = "";
    private String chatUserName = "";
    private String chatUserDetail = "";
    private String penName = "";
    private String receiverDeviceID = "";
    private String chatUserTime = "";
    private String IsChatAlready = "";
    private String chatUserUnreadCount = "";
    private String chatUserId = "";
    private long rowId;

    public InboxAllChatPoojo()
    {}

    /**
     * Parameter order matters: rowId comes between IsChatAlready and chatUserUnreadCount, and
     * chatUserId comes last.
     */
    public InboxAllChatPoojo(String chatImage, String chatUserName, String chatUserDetail, String chatUserTime, String IsChatAlready, long rowId, String chatUserUnreadCount, String chatUserId)
    {
        this.chatImage = chatImage;
        this.chatUserName = chatUserName;
        this.chatUserDetail = chatUserDetail;
        this.chatUserTime = chatUserTime;
        this.IsChatAlready = IsChatAlready;
        this.rowId=rowId;
        this.chatUserUnreadCount=chatUserUnreadCount;
        this.chatUserId = chatUserId;
    }

    /**
     * Passed to MainChat as the "receiverDeviceID" extra on both of the adapter's open-chat paths.
     */
    public String getReceiverDeviceID() {
        return receiverDeviceID;
    }

    public void setReceiverDeviceID(String receiverDeviceID) {
        this.receiverDeviceID = receiverDeviceID;
    }

    /**
     * Sent as "userName" when an existing chat is opened directly.
     */
    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    /**
     * The adapter tests for the exact string "false" to decide whether the server must register
     * the chat first.
     */
    public String getIsChatAlready() {
        return IsChatAlready;
    }

    public void setIsChatAlready(String isChatAlready) {
        IsChatAlready = isChatAlready;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
    /**
     * Shown as-is in the badge; the badge is hidden only for "0".
     */
    public String getChatUserUnreadCount() {
        return chatUserUnreadCount;
    }

    public void setChatUserUnreadCount(String chatUserUnreadCount) {
        this.chatUserUnreadCount = chatUserUnreadCount;
    }

    /**
     * An empty value makes the adapter show the default avatar instead of loading a URL.
     */
    public String getChatImage()
    {
        return chatImage;
    }

    public void setChatImage(String chatImage)
    {
        this.chatImage = chatImage;
    }

    public String getChatUserId()
    {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId)
    {
        this.chatUserId = chatUserId;
    }

    public String getChatUserName()
    {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName)
    {
        this.chatUserName = chatUserName;
    }

    public String getChatUserDetail()
    {
        return chatUserDetail;
    }

    public void setChatUserDetail(String chatUserDetail) {
        this.chatUserDetail = chatUserDetail;
    }

    public String getChatUserTime()
    {
        return chatUserTime;
    }

    public void setChatUserTime(String chatUserTime)
    {
        this.chatUserTime = chatUserTime;
    }

}
