/*
 * Holds one story entry as flat strings. It covers the poster's pen name, image and ID, whether
 * the story is a post, its message, who has seen it, an about text, a date, the current user's
 * image, pen name and ID, a post ID and a server time. Every field starts as "", so getters return
 * "" rather than null unless a setter is given null. Dates and times stay unparsed text, and the
 * caller must interpret them.
 */
package com.me.digicita.Models;

public class ThinklyStoriesHome {
    String pen_name="";
    String user_img="";
    String user_id="";
    /**
     * Kept as text rather than a boolean, so callers compare the string themselves.
     */
    String thinkly_post="";
    String msg="";
    /**
     * The three seen-by fields describe a single viewer as separate strings. Nothing here ties
     * them together or keeps them consistent.
     */
    String seenbyid="";
    String seenby_pen_name="";
    String seen_by_userImg="";
    String aboutme="";
    /**
     * Capitalised unlike the other fields, and reached through getDate and setDate.
     */
    String Date="";
    /**
     * These three fields hold the current user's own image, pen name and ID, kept apart from the
     * poster's fields above.
     */
    String my_img="";
    String mypen_name="";
    String mypkuser_id="";
    String postid="";
    /**
     * Stored as received with no conversion. Comparing it with Date means parsing both the same
     * way.
     */
    String servertime="";

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMy_img() {
        return my_img;
    }

    public void setMy_img(String my_img) {
        this.my_img = my_img;
    }

    public String getMypen_name() {
        return mypen_name;
    }

    public void setMypen_name(String mypen_name) {
        this.mypen_name = mypen_name;
    }

    public String getMypkuser_id() {
        return mypkuser_id;
    }

    public void setMypkuser_id(String mypkuser_id) {
        this.mypkuser_id = mypkuser_id;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getAboutme() {
        return aboutme;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    public String getSeenbyid() {
        return seenbyid;
    }

    public void setSeenbyid(String seenbyid) {
        this.seenbyid = seenbyid;
    }

    public String getSeenby_pen_name() {
        return seenby_pen_name;
    }

    public void setSeenby_pen_name(String seenby_pen_name) {
        this.seenby_pen_name = seenby_pen_name;
    }

    public String getSeen_by_userImg() {
        return seen_by_userImg;
    }

    public void setSeen_by_userImg(String seen_by_userImg) {
        this.seen_by_userImg = seen_by_userImg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThinkly_post() {
        return thinkly_post;
    }

    public void setThinkly_post(String thinkly_post) {
        this.thinkly_post = thinkly_post;
    }

    public String getPen_name() {
        return pen_name;
    }

    public void setPen_name(String pen_name) {
        this.pen_name = pen_name;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
