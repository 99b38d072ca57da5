/*
 * Carries one publication row as Serializable text fields: row number, ID, count, join flag,
 * author, name, about text, image, creation date, creator and status. Each field starts as an
 * empty string, so a getter returns "" rather than null unless a setter was handed null. Values
 * that look numeric, such as the count, ID and status, stay text and must be parsed by any code
 * that computes with them.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public class PublicationPOJO implements Serializable {
    String ResultSetRowNumber="";
    String Pk_ThinkcastID="";
    String ThinkcastCount="";
    /**
     * IsJoin is held as a string, not a boolean, so any test of it is a text comparison.
     */
    String IsJoin="";
    /**
     * The field and its accessors are named hinkcastAuthor; getHinkcastAuthor and
     * setHinkcastAuthor are the names to call.
     */
    String hinkcastAuthor="";
    String s_Name="";
    String s_About="";
    String ThinkcastImage="";
    /**
     * The creation date is an unparsed string; no format is enforced here.
     */
    String d_CreatedDate="";
    String n_CreatedBy="";
    String n_Status="";

    public String getResultSetRowNumber() {
        return ResultSetRowNumber;
    }

    public void setResultSetRowNumber(String resultSetRowNumber) {
        ResultSetRowNumber = resultSetRowNumber;
    }

    public String getPk_ThinkcastID() {
        return Pk_ThinkcastID;
    }

    public void setPk_ThinkcastID(String pk_ThinkcastID) {
        Pk_ThinkcastID = pk_ThinkcastID;
    }

    public String getThinkcastCount() {
        return ThinkcastCount;
    }

    public void setThinkcastCount(String thinkcastCount) {
        ThinkcastCount = thinkcastCount;
    }

    public String getIsJoin() {
        return IsJoin;
    }

    public void setIsJoin(String isJoin) {
        IsJoin = isJoin;
    }

    public String getHinkcastAuthor() {
        return hinkcastAuthor;
    }

    public void setHinkcastAuthor(String hinkcastAuthor) {
        this.hinkcastAuthor = hinkcastAuthor;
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
