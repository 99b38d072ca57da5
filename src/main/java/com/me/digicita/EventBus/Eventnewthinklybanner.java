/*
 * Holds the details of a post as mutable strings, along with an edit flag and a key, all set
 * together by a single ten-argument constructor. Every field has a getter and a setter, so a
 * holder can be changed after it is built. No field is parsed or checked; values such as
 * postLength stay strings, exactly as they were passed in.
 */
package com.me.digicita.EventBus;

public class Eventnewthinklybanner {

    String Title="";
    String Description="";
    String fName1 = "";
    String bitylurl = "";
    String postLength = "";
    String AuthorId = "";
    String PostId = "";
    String isbanner = "";
    /**
     * The true default is never seen, because the only constructor always assigns this flag from
     * its argument.
     */
    boolean Iseditthinkly = true;

    String key = "";

    public boolean isIseditthinkly() {
        return Iseditthinkly;
    }

    public void setIseditthinkly(boolean iseditthinkly) {
        Iseditthinkly = iseditthinkly;
    }

    /**
     * The arguments run title, description, fName1, bitylurl, postLength, authorId, postId,
     * isbanner, Iseditthinkly, key; because the first eight are all Strings, swapping two of them
     * compiles without error and silently stores each value in the wrong field.
     */
    public Eventnewthinklybanner(String title, String description, String fName1, String bitylurl, String postLength, String authorId, String postId, String isbanner,boolean Iseditthinkly, String key) {
        // Parameters whose names differ from their fields only in case, such as title and Title,
        // can be assigned without this.; parameters with the same name as their field need this.,
        // or they would assign to themselves.
        Title = title;
        Description = description;
        this.fName1 = fName1;
        this.bitylurl = bitylurl;
        this.postLength = postLength;
        AuthorId = authorId;
        PostId = postId;
        this.isbanner = isbanner;
        this.Iseditthinkly = Iseditthinkly;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
