/*
 * Holds one all-chats row for InboxAllChatAdapter: an image value and three display strings, each
 * with a getter and setter and no checks.
 */
package com.me.digicita.thinkly.NewInbox.NewUX;

public class InboxAllChatPoojo {
    /**
     * Passed by the adapter to setImageResource, so it must be a drawable resource ID, not an
     * index or URL.
     */
    private int chatImage;
    private String chatUserName;
    private String chatUserDetail;
    private String chatUserTime;

    /**
     * Argument order is image first, then name, detail and time text.
     */
    public InboxAllChatPoojo(int chatImage, String chatUserName, String chatUserDetail, String chatUserTime) {
        this.chatImage = chatImage;
        this.chatUserName = chatUserName;
        this.chatUserDetail = chatUserDetail;
        this.chatUserTime = chatUserTime;
    }

    public int getChatImage() {
        return chatImage;
    }

    public void setChatImage(int chatImage) {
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
}
