/*
 * Pairs a tag name with a pen name. Both values are set together by the only constructor and can
 * be replaced later through the setters.
 */
package com.me.digicita.Models;

public class TagUsers {
	private	String tagName;
	private	String tagPenName;
	
	public TagUsers (String	tagName,String tagPenName)
	{
		this.tagName=tagName;
		this.tagPenName=tagPenName;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagPenName() {
		return tagPenName;
	}

	public void setTagPenName(String tagPenName) {
		this.tagPenName = tagPenName;
	}
	

}
