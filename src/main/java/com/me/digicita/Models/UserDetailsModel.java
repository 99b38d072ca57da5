/*
 * Holds a list of user detail records and a new-user flag through public fields with no accessors,
 * so callers read and write the fields directly.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class UserDetailsModel {
    public ArrayList<UserDataDetailsModel> UserDetails;
    /**
     * A primitive that is false unless it is set.
     */
    public boolean IsNewUser;
    /**
     * Static, so a record can be created without an enclosing UserDetailsModel.
     */
    public static class UserDataDetailsModel {
        public String UserID;
        public String FirstName;
        public String LastName;
        public String PenName;
        public String EmailID;
        public String UserImage;
        public String Channel;
        public String SourceName;
        public boolean isSelected;
        public boolean IsPartialProfile;
    }
}
