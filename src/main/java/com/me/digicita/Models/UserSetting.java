/*
 * Holds a user ID and three message-receiving settings, all stored as Strings and passed through
 * getters and setters with no conversion or checks. Callers must interpret the setting values
 * themselves, and any field that was never set reads as null.
 */
package com.me.digicita.Models;

public class UserSetting {
    String Pk_UserId;
    String ReceiveMsgFromEveryone;
    String ReceiveMsgFromYourFollowers;
    String ReceiveMsgFromYouFollow;

    public String getPk_UserId() {
        return Pk_UserId;
    }

    /**
     * The lowercase parameter does not shadow the capitalised field, so the plain assignment
     * writes the field without needing this.
     */
    public void setPk_UserId(String pk_UserId) {
        Pk_UserId = pk_UserId;
    }

    public String getReceiveMsgFromEveryone() {
        return ReceiveMsgFromEveryone;
    }

    public void setReceiveMsgFromEveryone(String receiveMsgFromEveryone) {
        ReceiveMsgFromEveryone = receiveMsgFromEveryone;
    }

    public String getReceiveMsgFromYourFollowers() {
        return ReceiveMsgFromYourFollowers;
    }

    public void setReceiveMsgFromYourFollowers(String receiveMsgFromYourFollowers) {
        ReceiveMsgFromYourFollowers = receiveMsgFromYourFollowers;
    }

    public String getReceiveMsgFromYouFollow() {
        return ReceiveMsgFromYouFollow;
    }

    public void setReceiveMsgFromYouFollow(String receiveMsgFromYouFollow) {
        ReceiveMsgFromYouFollow = receiveMsgFromYouFollow;
    }
}
