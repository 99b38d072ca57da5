/*
 * Serializable holder for a snippet: message, user name, post ID, the isthinklypost flag, a
 * content type and a tag. ThinklyContentType starts as an empty string, while the other strings
 * start as null.
 */
package com.me.digicita.Models;

import java.io.Serializable;

public class SnippetDataModel implements Serializable {
    private String snippetMessage;
    private String snippetUserName;
    private String snippetPostID;
    private boolean isthinklypost;
    /**
     * The empty default means getThinklyContentType returns "" rather than null until set.
     */
    private String ThinklyContentType="";
    private String tag;

    public String getThinklyContentType() {
        return ThinklyContentType;
    }

    public void setThinklyContentType(String thinklyContentType) {
        ThinklyContentType = thinklyContentType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSnippetUserName() {
        return snippetUserName;
    }

    public void setSnippetUserName(String snippetUserName) {
        this.snippetUserName = snippetUserName;
    }

    /**
     * The boolean getter is named isIsthinklypost, with the matching setter setIsthinklypost.
     */
    public boolean isIsthinklypost() {
        return isthinklypost;
    }

    public void setIsthinklypost(boolean isthinklypost) {
        this.isthinklypost = isthinklypost;
    }

    public String getSnippetMessage() {
        return snippetMessage;
    }

    public void setSnippetMessage(String snippetMessage) {
        this.snippetMessage = snippetMessage;
    }

    public String getSnippetPostID() {
        return snippetPostID;
    }

    public void setSnippetPostID(String snippetPostID) {
        this.snippetPostID = snippetPostID;
    }
}
