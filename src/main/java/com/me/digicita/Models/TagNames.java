/*
 * Holds one tag record as a serializable bag of string fields, including its ID, source, name,
 * URL, creation date, description and several counts. Every field starts as an empty string, so a
 * getter returns "" rather than null unless a setter is given null. Counts and dates are kept as
 * raw text, and any parsing is left to the caller.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public 	class TagNames implements Serializable {
	/**
	 * Both fields are declared on one line, and each starts as "". TagCount is text, so a value
	 * such as "12" must be parsed before any arithmetic.
	 */
	String Pk_TrenID="",TagCount="";
	String s_Source="";
	String s_TagName="";
	String s_Url="";
	String d_CreateDate="";
	/**
	 * Stored as a string like the other counts. No numeric check happens here.
	 */
	String ThinklyCount="";

	String DiscussCount="";

	String s_Description="";

	public String getPk_TrenID() {
		return Pk_TrenID;
	}
	public void setPk_TrenID(String pk_TrenID) {
		Pk_TrenID = pk_TrenID;
	}
	public String getTagCount() {
		return TagCount;
	}
	public void setTagCount(String tagCount) {
		TagCount = tagCount;
	}
	public String getS_Source() {
		return s_Source;
	}
	public void setS_Source(String s_Source) {
		this.s_Source = s_Source;
	}
	public String getS_TagName() {
		return s_TagName;
	}
	public void setS_TagName(String s_TagName) {
		this.s_TagName = s_TagName;
	}
	public String getS_Url() {
		return s_Url;
	}
	public void setS_Url(String s_Url) {
		this.s_Url = s_Url;
	}
	public String getD_CreateDate() {
		return d_CreateDate;
	}
	public void setD_CreateDate(String d_CreateDate) {
		this.d_CreateDate = d_CreateDate;
	}
	public String getThinklyCount() {
		return ThinklyCount;
	}
	public void setThinklyCount(String thinklyCount) {
		ThinklyCount = thinklyCount;
	}


	public String getDiscussCount() {
		return DiscussCount;
	}
	public void setDiscussCount(String discussCount) {
		DiscussCount = discussCount;
	}
	public String getS_Description() {
		return s_Description;
	}
	public void setS_Description(String s_Description) {
		this.s_Description = s_Description;
	}
	
	
}
