package com.me.digicita.thinkly.chat;

/**
 * One user of the chat user list, as stored under the users node.
 */
public class UserListObject {
    private String id;
    private String username;
    private String useremail;
    private String imageurl;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getImageurl() {
        return imageurl;
    }

    public UserListObject() {
    }

}
