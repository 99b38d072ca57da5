/*
 * Plain holder of one mention candidate's id, names, picture address, description, author flag and
 * shout-out length. Values are written and read through its accessors, and nothing is parsed or
 * checked.
 */
package com.me.digicita.thinkly.NewPost;

/**
 * One user or channel offered in the mention list while writing. Filled by hand from the
 * tagging services; getShoutOutLength is 0 and getChannel_author "" until set.
 */
public class TagUserListPojo {
    private String id;
    private String userName;
    private String penName;
    private String imageUrl;
    private String description;
    /**
     * Kept as text, not a boolean, so its value must be compared as a string.
     */
    private String isAuthor;
    /**
     * Starts as the empty string and has no setter here, so getChannel_author never returns null.
     */
    private String channel_author = "";
    /**
     * An int, so it reads 0 rather than null until set, unlike the text fields.
     */
    private int shoutOutLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getShoutOutLength() {
        return shoutOutLength;
    }

    public void setShoutOutLength(int shoutOutLength) {
        this.shoutOutLength = shoutOutLength;
    }

    public String getDescription() {
        return description;
    }

    public String getChannel_author() {
        return channel_author;
    }
}
