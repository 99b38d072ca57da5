/*
 * Holds one channel entry: id, count, name, about text, image, creation date, creator, author,
 * join and join-request state, and status. Every field starts as the empty string rather than
 * null, so a getter returns "" for any value never set. The class is Serializable, so instances
 * can be written out with Java serialization.
 */
package com.me.digicita.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields, and changing them
 * can stop earlier serialized entries from reading back.
 */
public class ChannelNames implements Serializable {
    /**
     * The empty-string defaults let callers use equals or isEmpty on any getter's result without a
     * null check, unless a setter stored null.
     */
    String pk_ChannelID="";
    String channelCount="";
    String s_Name="";
    String s_About="";
    String channelImage="";
    String d_CreatedDate="";
    String n_CreatedBy="";
    String ChannelAuthor="";
    String IsRequestedToJoin="";
    String IsJoin="";
    String n_Status="";

    public String getChannelAuthor() {
        return ChannelAuthor;
    }

    public void setChannelAuthor(String channelAuthor) {
        ChannelAuthor = channelAuthor;
    }

    public String getIsRequestedToJoin() {
        return IsRequestedToJoin;
    }

    public void setIsRequestedToJoin(String isRequestedToJoin) {
        IsRequestedToJoin = isRequestedToJoin;
    }

    public String getIsJoin() {
        return IsJoin;
    }

    public void setIsJoin(String isJoin) {
        IsJoin = isJoin;
    }

    public String getPk_ChannelID() {
        return pk_ChannelID;
    }

    public void setPk_ChannelID(String pk_ChannelID) {
        this.pk_ChannelID = pk_ChannelID;
    }

    public String getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(String channelCount) {
        this.channelCount = channelCount;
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

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public String getD_CreatedDate() {
        return d_CreatedDate;
    }

    public void setD_CreatedDate(String d_CreatedDate) {
        this.d_CreatedDate = d_CreatedDate;
    }

    public String getN_CreatedBy() {
        return n_CreatedBy;
    }

    public void setN_CreatedBy(String n_CreatedBy) {
        this.n_CreatedBy = n_CreatedBy;
    }

    public String getN_Status() {
        return n_Status;
    }

    public void setN_Status(String n_Status) {
        this.n_Status = n_Status;
    }
}
