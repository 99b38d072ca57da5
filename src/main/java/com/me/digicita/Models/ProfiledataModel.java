/*
 * Groups a user's profile details, following and follower lists and other details into one
 * Serializable object, plus an ISEMPTY flag that starts false and changes only through setISEMPTY.
 */
package com.me.digicita.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfiledataModel  implements Serializable {
    boolean ISEMPTY =false;
    /**
     * Java serialization of this object succeeds only if each non-null nested value, including
     * every list element, is itself serializable.
     */
    ProfileDetails profileDetails;
    ArrayList<UserFollowing> userFollowing;
    ArrayList<userFollower> userFollower;
    OtherDetails otherDetails;


    public boolean isISEMPTY() {
        return ISEMPTY;
    }

    public void setISEMPTY(boolean ISEMPTY) {
        this.ISEMPTY = ISEMPTY;
    }

    public ArrayList<UserFollowing> getUserFollowing() {
        return userFollowing;
    }

    public void setUserFollowing(ArrayList<UserFollowing> userFollowing) {
        this.userFollowing = userFollowing;
    }

    public ArrayList<userFollower> getUserFollower() {
        return userFollower;
    }

    public void setUserFollower(ArrayList<userFollower> userFollower) {
        this.userFollower = userFollower;
    }

    public OtherDetails getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(OtherDetails otherDetails) {
        this.otherDetails = otherDetails;
    }

    /**
     * The fully qualified return type names the same ProfileDetails type as the field.
     */
    public com.me.digicita.Models.ProfileDetails getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(com.me.digicita.Models.ProfileDetails profileDetails) {
        this.profileDetails = profileDetails;
    }
}
