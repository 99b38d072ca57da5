/*
 * Holds one user or publication entry for display, with name, image, designation, follow state and
 * ids. It is filled through the six-argument constructor, through setters, or both. Many fields
 * start as empty strings, but followCount, Pk_PubID, ShortDesc and trending_id start null, as does
 * PenName when the no-argument constructor is used. Serializable lets the whole entry be passed
 * with Java serialization.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public class Following_horizontal implements Serializable {


    /**
     * All five start as empty strings, so their getters return "" rather than null until set.
     */
    private String imv_user_image = "", tv_user_name = "", tv_user_designation = "", btn_follow = "", follows_you = "";
    /**
     * Defaults to false and is set by neither constructor.
     */
    private boolean showGreyFollowingButton;
    /**
     * followCount has no initializer, so it starts null, while Pk_UserId and IsThinkcast in the
     * same declaration start as "".
     */
    private String Pk_UserId = "", IsThinkcast = "", followCount;
    private String PenName;

    private String Pk_PubID;

    private String ShortDesc;
    private String trending_id;


    public Following_horizontal() {
    }

    /**
     * Sets four display fields, Pk_UserId and PenName. follows_you and IsThinkcast stay "",
     * Pk_PubID, ShortDesc, trending_id and followCount stay null, and showGreyFollowingButton
     * stays false.
     */
    public Following_horizontal(String imv_user_image, String tv_user_name, String tv_user_designation, String btn_follow, String pkUserId, String penName) {
        this.imv_user_image = imv_user_image;
        this.tv_user_name = tv_user_name;
        this.tv_user_designation = tv_user_designation;
        this.btn_follow = btn_follow;
        Pk_UserId = pkUserId;
        PenName = penName;

    }

    public boolean isShowGreyFollowingButton() {
        return showGreyFollowingButton;
    }

    public void setShowGreyFollowingButton(boolean showGreyFollowingButton) {
        this.showGreyFollowingButton = showGreyFollowingButton;
    }

    public String getFollows_you() {
        return follows_you;
    }

    public void setFollows_you(String follows_you) {
        this.follows_you = follows_you;
    }

    public String getIsThinkcast() {
        return IsThinkcast;
    }

    public void setIsThinkcast(String isThinkcast) {
        IsThinkcast = isThinkcast;
    }

    public String getTrending_id() {
        return trending_id;
    }

    public void setTrending_id(String trending_id) {
        this.trending_id = trending_id;
    }

    /**
     * Returns a String, possibly null, so callers must parse it and handle null before doing
     * arithmetic.
     */
    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    public String getPk_PubID() {
        return Pk_PubID;
    }

    public void setPk_PubID(String pk_PubID) {
        Pk_PubID = pk_PubID;
    }

    public String getPenName() {
        return PenName;
    }

    public void setPenName(String penName) {
        PenName = penName;
    }

    public String getPk_UserId() {
        return Pk_UserId;
    }

    public void setPk_UserId(String pk_UserId) {
        Pk_UserId = pk_UserId;
    }

    public String getImv_user_image() {
        return imv_user_image;
    }

    public void setImv_user_image(String imv_user_image) {
        this.imv_user_image = imv_user_image;
    }

    public String getTv_user_name() {
        return tv_user_name;
    }

    public void setTv_user_name(String tv_user_name) {
        this.tv_user_name = tv_user_name;
    }

    public String getTv_user_designation() {
        return tv_user_designation;
    }

    public void setTv_user_designation(String tv_user_designation) {
        this.tv_user_designation = tv_user_designation;
    }

    public String getBtn_follow() {
        return btn_follow;
    }

    public void setBtn_follow(String btn_follow) {
        this.btn_follow = btn_follow;
    }
}
