/*
 * Holds one trending tag with its source, name, URL, creation date, count and description as
 * strings. It also has two independent Boolean selection flags and text flags for follow and
 * creator state.
 */
package com.me.digicita.Models;

public class Trending_POJO {
	String Pk_TrenID="";
	String s_Source="";
	String s_TagName="";
	String s_Url="";
	String d_CreateDate="";
	String ThinklyCount="";
	/**
	 * Defaults to the text "No" rather than "", so a record that never had this set reads as not
	 * followed.
	 */
	String isFollowChannel="No";
	/**
	 * Text flag with no parsing or validation. It starts as "".
	 */
	String isCreatorofDiscussionTag="";
	
	public String getIsFollowChannel() {
		return isFollowChannel;
	}
	public void setIsFollowChannel(String isFollowChannel) {
		this.isFollowChannel = isFollowChannel;
	}
	public String getIsCreatorofDiscussionTag() {
		return isCreatorofDiscussionTag;
	}
	public void setIsCreatorofDiscussionTag(String isCreatorofDiscussionTag) {
		this.isCreatorofDiscussionTag = isCreatorofDiscussionTag;
	}
	/**
	 * Two separate Boolean flags, each with its own accessors. Changing one never changes the
	 * other.
	 */
	Boolean setIsselected;
	/**
	 * The chained assignment runs at construction and sets both setIsselected and isSelected to
	 * false. Neither is null unless a setter is given null.
	 */
	Boolean isSelected = setIsselected = false;
	/**
	 * Starts as "", like the other string fields, so getS_Description returns "" until a setter
	 * changes it.
	 */
	String s_Description="";
	public Boolean getSetIsselected() {
		return setIsselected;
	}
	public void setSetIsselected(Boolean setIsselected) {
		this.setIsselected = setIsselected;
	}
	public Boolean getSelected() {
		return isSelected;
	}
	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getPk_TrenID() {
		return Pk_TrenID;
	}
	public void setPk_TrenID(String pk_TrenID) {
		Pk_TrenID = pk_TrenID;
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
	public String getS_Description() {
		return s_Description;
	}
	public void setS_Description(String s_Description) {
		this.s_Description = s_Description;
	}
	
	
	
	
}
