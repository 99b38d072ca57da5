/*
 * Holds the details of a video post as mutable strings, set together by a nine-argument
 * constructor and exposed through getters and setters. Its first eight fields match
 * Eventnewthinklybanner, and a url field takes the place of that class's edit flag and key.
 * Nothing is validated or parsed; postLength and the ids remain plain strings.
 */
package com.me.digicita.EventBus;

public class Newvedio {

    String Title="";
    String Description="";
    String fName1 = "";
    String bitylurl = "";
    String postLength = "";
    String AuthorId = "";
    String PostId = "";
    String isbanner = "";
    /**
     * The default here is one space, not an empty string, but it is never seen, because the only
     * constructor always replaces it with its url argument.
     */
    String url = " ";

    /**
     * The order is title, description, fName1, bitylurl, postLength, authorId, postId, isbanner,
     * url; all nine are Strings, so swapped arguments compile without error and land in the wrong
     * fields.
     */
    public Newvedio(String title, String description, String fName1, String bitylurl, String postLength, String authorId, String postId, String isbanner, String url) {
        // Fields that differ from their parameters only in case are assigned without this.; those
        // whose names match exactly must use this., as the later lines do.
        Title = title;
        Description = description;
        this.fName1 = fName1;
        this.bitylurl = bitylurl;
        this.postLength = postLength;
        AuthorId = authorId;
        PostId = postId;
        this.isbanner = isbanner;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsbanner() {
        return isbanner;
    }

    public void setIsbanner(String isbanner) {
        this.isbanner = isbanner;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getfName1() {
        return fName1;
    }

    public void setfName1(String fName1) {
        this.fName1 = fName1;
    }

    public String getBitylurl() {
        return bitylurl;
    }

    public void setBitylurl(String bitylurl) {
        this.bitylurl = bitylurl;
    }

    public String getPostLength() {
        return postLength;
    }

    public void setPostLength(String postLength) {
        this.postLength = postLength;
    }

    public String getAuthorId() {
        return AuthorId;
    }

    public void setAuthorId(String authorId) {
        AuthorId = authorId;
    }

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

}
