/*
 * Holds a user profile as 25 Strings and one Integer, each with a getter and setter and no
 * validation. Every String field but Is_PenChecked starts as an empty string, so an unfilled
 * profile returns "" rather than null from those getters, while Notifications and Is_PenChecked
 * start null.
 */
package com.me.digicita.Models;

public class MProfile {

    /**
     * Each of these 24 fields starts as "", so code may call string methods on an unset field
     * without a null check; a setter given null replaces that default and brings null back.
     */
    String Pk_UserId = "", password = "", IsBlockUser = "", s_SourceName = "", s_FirstName = "", s_MiddleName = "", s_LastName = "", s_NickName = "", s_UserName = "",
            s_ProfileImage = "", s_EmailID = "", n_MobileNo = "", b_IsAuthor = "", b_IsActive = "", s_twitter_penName = "", penName = "",
            facebookURlTemporary = "", twitterUrlTemporary = "", googleURlTemporary = "",Is_InterestChecked="" ,Followers ="",Followings = "",AboutMe ="",NoOfStar="";
    /**
     * Integer rather than int, so it starts null; unboxing it to int before a value has been set
     * throws NullPointerException.
     */
    Integer Notifications;
    /**
     * Declared apart from the other flags and left uninitialised, so it reads null, not "", until
     * set.
     */
    String Is_PenChecked;

    /**
     * Returns the stored text exactly as set; the class applies no hashing or masking.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsBlockUser() {
        return IsBlockUser;
    }

    public void setIsBlockUser(String isBlockUser) {
        IsBlockUser = isBlockUser;
    }

    /**
     * Flags such as b_IsActive, b_IsAuthor and IsBlockUser are Strings, so their meaning depends
     * on the text the filling code stores; nothing here converts them to boolean.
     */
    public String getB_IsActive() {
        return b_IsActive;
    }

    public void setB_IsActive(String b_IsActive) {
        this.b_IsActive = b_IsActive;
    }

    public String getB_IsAuthor() {
        return b_IsAuthor;
    }

    public void setB_IsAuthor(String b_IsAuthor) {
        this.b_IsAuthor = b_IsAuthor;
    }

    public String getN_MobileNo() {
        return n_MobileNo;
    }

    public void setN_MobileNo(String n_MobileNo) {
        this.n_MobileNo = n_MobileNo;
    }

    public String getPk_UserId() {
        return Pk_UserId;
    }

    public void setPk_UserId(String pk_UserId) {
        this.Pk_UserId = pk_UserId;
    }

    public String getS_EmailID() {
        return s_EmailID;
    }

    public void setS_EmailID(String s_EmailID) {
        this.s_EmailID = s_EmailID;
    }

    public String getS_FirstName() {
        return s_FirstName;
    }

    public void setS_FirstName(String s_FirstName) {
        this.s_FirstName = s_FirstName;
    }

    public String getS_LastName() {
        return s_LastName;
    }

    public void setS_LastName(String s_LastName) {
        this.s_LastName = s_LastName;
    }

    public String getS_MiddleName() {
        return s_MiddleName;
    }

    public void setS_MiddleName(String s_MiddleName) {
        this.s_MiddleName = s_MiddleName;
    }

    public String getS_NickName() {
        return s_NickName;
    }

    public void setS_NickName(String s_NickName) {
        this.s_NickName = s_NickName;
    }

    public String getS_ProfileImage() {
        return s_ProfileImage;
    }

    public void setS_ProfileImage(String s_ProfileImage) {
        this.s_ProfileImage = s_ProfileImage;
    }

    public String getS_SourceName() {
        return s_SourceName;
    }

    public void setS_SourceName(String s_SourceName) {
        this.s_SourceName = s_SourceName;
    }

    public String getS_UserName() {
        return s_UserName;
    }

    public void setS_UserName(String s_UserName) {
        this.s_UserName = s_UserName;
    }

    public Integer getNotifications() {
        return Notifications;
    }

    public void setNotifications(Integer notifications) {
        Notifications = notifications;
    }

    /**
     * Follower and following counts are text, not numbers; parse before arithmetic, and note that
     * the "" default makes Integer.parseInt throw NumberFormatException.
     */
    public String getFollowers() {
        return Followers;
    }

    public void setFollowers(String followers) {
        Followers = followers;
    }

    public String getFollowings() {
        return Followings;
    }

    public void setFollowings(String followings) {
        Followings = followings;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String aboutMe) {
        AboutMe = aboutMe;
    }

    public String getNoOfStar() {
        return NoOfStar;
    }

    public void setNoOfStar(String noOfStar) {
        NoOfStar = noOfStar;
    }

    public String getIs_InterestChecked() {
        return Is_InterestChecked;
    }

    public void setIs_InterestChecked(String is_InterestChecked) {
        Is_InterestChecked = is_InterestChecked;
    }

    public String getIs_PenChecked() {
        return Is_PenChecked;
    }

    public void setIs_PenChecked(String is_PenChecked) {
        Is_PenChecked = is_PenChecked;
    }

    public String getS_twitter_penName() {
        return s_twitter_penName;
    }

    public void setS_twitter_penName(String s_twitter_penName) {
        this.s_twitter_penName = s_twitter_penName;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }


    /**
     * The three Temporary fields are ordinary stored values; nothing in this class clears or
     * expires them.
     */
    public String getFacebookURlTemporary() {
        return facebookURlTemporary;
    }

    public void setFacebookURlTemporary(String facebookURlTemporary) {
        this.facebookURlTemporary = facebookURlTemporary;
    }

    public String getTwitterUrlTemporary() {
        return twitterUrlTemporary;
    }

    public void setTwitterUrlTemporary(String twitterUrlTemporary) {
        this.twitterUrlTemporary = twitterUrlTemporary;
    }

    public String getGoogleURlTemporary() {
        return googleURlTemporary;
    }

    public void setGoogleURlTemporary(String googleURlTemporary) {
        this.googleURlTemporary = googleURlTemporary;
    }
}
