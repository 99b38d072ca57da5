/*
 * Mutable data holder for one thinkcast (publication) entry, read by ThinkCastAdapter and
 * ThinkcastPubListAdapter. Besides the display fields, bulletButton records whether the entry is
 * the selected one in the pick list. ThinkcastPubListAdapter sets and clears that flag to keep a
 * single choice.
 */
package com.me.digicita.thinkly.Followers;

public class ThinkCastPojo {
    /**
     * String fields default to empty strings, so length() and isEmpty() checks on them are safe
     * until a setter stores null. isauthor is the exception and starts as null.
     */
    String s_Name="";
    String s_About="";
    String ThinkcastImage="";
    String isPaidPublication ="";
    String isauthor;
    public String getIsauthor() {
        return isauthor;
    }

    public void setIsauthor(String isauthor) {
        this.isauthor = isauthor;
    }

    public String getIsPaidPublication() {
        return isPaidPublication;
    }

    public void setIsPaidPublication(String isPaidPublication) {
        this.isPaidPublication = isPaidPublication;
    }

    boolean bulletButton=false;
    String Pk_ThinkcastID="";
    String s_shortDes = "";
    String isFollow="";

    public ThinkCastPojo() {

    }

    /**
     * Returns the same flag as getBulletButton.
     */
    public boolean isBulletButton() {
        return bulletButton;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public boolean getBulletButton() {
        return bulletButton;
    }

    /**
     * Returns the value just stored, so a call can be used inside an expression.
     */
    public boolean setBulletButton(boolean bulletButton) {
        this.bulletButton = bulletButton;
        return bulletButton;
    }


    public String getPk_ThinkcastID() {
        return Pk_ThinkcastID;
    }

    public void setPk_ThinkcastID(String pk_ThinkcastID) {
        Pk_ThinkcastID = pk_ThinkcastID;
    }

    public String getS_Name() {
        return s_Name;
    }

    public void setS_Name(String s_Name) {
        this.s_Name = s_Name;
    }

    public String getS_About() {
        return s_About;
    }

    public void setS_About(String s_About) {
        this.s_About = s_About;
    }

    public String getThinkcastImage() {
        return ThinkcastImage;
    }

    public void setThinkcastImage(String thinkcastImage) {
        ThinkcastImage = thinkcastImage;
    }

    public String getS_shortDes() {
        return s_shortDes;
    }

    public void setS_shortDes(String s_shortDes) {
        this.s_shortDes = s_shortDes;
    }

}
