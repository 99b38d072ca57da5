/*
 * Holds one publication record as simple fields with getters and setters, and implements
 * Serializable so an instance can be written whole into an Intent extra or Bundle.
 */
package com.me.digicita.thinkly.NewPost;

import java.io.Serializable;

public class PublicationListPojo implements Serializable {
/**
 * Every field starts as an empty string or zero, so getters return non-null values unless a setter
 * is given null. The fields are package-private, so code in this package can also assign them
 * directly without the setters.
 */
int ResultSetRowNumber=0;
/**
 * One of three int fields, with the row number and the creator; the date and status stay as text
 * and are not parsed here.
 */
int Pk_ThinkcastID=0;
String s_Name="";
String ChannelName="";
String s_About="";
String ThinkcastImage="";
String d_CreatedDate="";
String n_Status="";
String PublicationPayType="";
String AuthorCoAuthor="";

    public String getPublicationPayType() {
        return PublicationPayType;
    }

    public void setPublicationPayType(String publicationPayType) {
        PublicationPayType = publicationPayType;
    }

    public String getAuthorCoAuthor() {
        return AuthorCoAuthor;
    }

    public void setAuthorCoAuthor(String authorCoAuthor) {
        AuthorCoAuthor = authorCoAuthor;
    }

    public int getResultSetRowNumber() {
        return ResultSetRowNumber;
    }

    public void setResultSetRowNumber(int resultSetRowNumber) {
        ResultSetRowNumber = resultSetRowNumber;
    }

    public int getPk_ThinkcastID() {
        return Pk_ThinkcastID;
    }

    public void setPk_ThinkcastID(int pk_ThinkcastID) {
        Pk_ThinkcastID = pk_ThinkcastID;
    }

    public String getS_Name() {
        return s_Name;
    }

    public void setS_Name(String s_Name) {
        this.s_Name = s_Name;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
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

    public String getD_CreatedDate() {
        return d_CreatedDate;
    }

    public void setD_CreatedDate(String d_CreatedDate) {
        this.d_CreatedDate = d_CreatedDate;
    }

    public String getN_Status() {
        return n_Status;
    }

    public void setN_Status(String n_Status) {
        this.n_Status = n_Status;
    }

    public String getS_shortDes() {
        return s_shortDes;
    }

    public void setS_shortDes(String s_shortDes) {
        this.s_shortDes = s_shortDes;
    }

    public int getN_CreatedBy() {
        return n_CreatedBy;
    }

    public void setN_CreatedBy(int n_CreatedBy) {
        this.n_CreatedBy = n_CreatedBy;
    }

    /**
     * Declared after the methods but still initialised at construction like the fields at the top,
     * so on a fresh instance getS_shortDes returns an empty string and getN_CreatedBy returns
     * zero.
     */
    String s_shortDes="";
    int n_CreatedBy = 0;
}
