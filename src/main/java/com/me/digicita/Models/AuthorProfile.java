/*
 * Holds a user profile: ids and names, about text and image, counts for articles, followers,
 * followings, badges, bookmarks, drafts and posts, follow and read-message state, and
 * direct-message settings. It also carries a selection flag for use in lists. It implements
 * Serializable and has only getters and setters, so the profile is a plain data holder with no
 * rules between fields.
 */
package com.me.digicita.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one, and earlier
 * serialized profiles may no longer read back.
 */
public class AuthorProfile implements Serializable {


    /**
     * Ids and counts are boxed Integers, so an absent value stays null. Unboxing one, for example
     * int n = getFollowers(), throws NullPointerException when it is null.
     */
    Integer Pk_UserId;
    String LastName;
    Integer Articles;
    Integer Followings;
    String FirstName;
    Integer Followers;
    Integer Badges;
    String Email;
    Integer Bookmark;
    /**
     * Follow state is a number here, while followsYou further down is text, so callers read each
     * in its own form.
     */
    Integer IsFollow;
    String AboutMe;
    String ProfileImage;
    String NickName;
    String UserName;
    Integer Draft;
    /**
     * Read-message state is also a boxed Integer and may be null.
     */
    Integer IsReadMessage;
    String s_DeviceId;
    String s_PenName;
    /**
     * The three direct-message settings are strings, not booleans, so callers compare their text
     * values.
     */
    String s_IsEnableDM;
    String s_IsFollowerDM;
    String s_IsFollowingDM;
    /**
     * The post count and people count are boxed and may be null, like the other counts;
     * categoryName and followsYou are plain strings.
     */
    Integer postCount;
    String categoryName;
    String followsYou;
    Integer peopleCount;
    /**
     * This is a primitive, so it starts false, unlike the boxed fields above, which start null. It
     * is read with isSelected and written with setSelected.
     */
    boolean isSelected;

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String aboutMe) {
        AboutMe = aboutMe;
    }

    public Integer getArticles() {
        return Articles;
    }

    public void setArticles(Integer articles) {
        Articles = articles;
    }

    public Integer getBookmark() {
        return Bookmark;
    }

    public void setBookmark(Integer bookmark) {
        Bookmark = bookmark;
    }

    public Integer getBadges() {
        return Badges;
    }

    public void setBadges(Integer badges) {
        Badges = badges;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public Integer getFollowers() {
        return Followers;
    }

    public void setFollowers(Integer followers) {
        Followers = followers;
    }

    public Integer getFollowings() {
        return Followings;
    }

    public void setFollowings(Integer followings) {
        Followings = followings;
    }

    public Integer getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(Integer isFollow) {
        IsFollow = isFollow;
    }

    public Integer getDraft() {
        return Draft;
    }

    public void setDraft(Integer draft) {
        Draft = draft;
    }

    public Integer getIsReadMessage() {
        return IsReadMessage;
    }

    public void setIsReadMessage(Integer isReadMessage) {
        IsReadMessage = isReadMessage;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public Integer getPk_UserId() {
        return Pk_UserId;
    }

    public void setPk_UserId(Integer pk_UserId) {
        Pk_UserId = pk_UserId;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getS_DeviceId() {
        return s_DeviceId;
    }

    public void setS_DeviceId(String s_DeviceId) {
        this.s_DeviceId = s_DeviceId;
    }

    public String getS_PenName() {
        return s_PenName;
    }

    public void setS_PenName(String s_PenName) {
        this.s_PenName = s_PenName;
    }

    public String getS_IsEnableDM() {
        return s_IsEnableDM;
    }

    public void setS_IsEnableDM(String s_IsEnableDM) {
        this.s_IsEnableDM = s_IsEnableDM;
    }

    public String getS_IsFollowerDM() {
        return s_IsFollowerDM;
    }

    public void setS_IsFollowerDM(String s_IsFollowerDM) {
        this.s_IsFollowerDM = s_IsFollowerDM;
    }

    public String getS_IsFollowingDM() {
        return s_IsFollowingDM;
    }

    public void setS_IsFollowingDM(String s_IsFollowingDM) {
        this.s_IsFollowingDM = s_IsFollowingDM;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public void setPostCount(Integer postCount) {
        this.postCount = postCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFollowsYou() {
        return followsYou;
    }

    public void setFollowsYou(String followsYou) {
        this.followsYou = followsYou;
    }

    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
