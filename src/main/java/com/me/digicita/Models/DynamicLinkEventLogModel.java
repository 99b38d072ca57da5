/*
 * Holds string values describing a link event. Every field starts as an empty string, so none is
 * null unless set so. Fields are public with no accessors and are written directly. toString
 * prints only the six id fields and leaves out the referral, UTM, link, data and class fields.
 */
package com.me.digicita.Models;

public class DynamicLinkEventLogModel {
    public String ref_penname = "";
    public String ref_id = "";
    public String user_id = "";
    public String author_id = "";
    public String receiver_id = "";
    public String sender_id = "";
    public String pub_id = "";
    public String tly_id = "";
    public String utm_campaign = "";
    public String utm_source = "";
    public String utm_medium = "";
    public String dynamic_link = "";
    public String deep_link = "";
    public String data = "";

    public String short_link = "";
    public String from_class = "";
    public String to_class = "";


    @Override
    public String toString() {
        // The text starts with the brace followed by the first comma-prefixed part, and the parts
        // appear in the order author, user, receiver, sender, publication, tly.
        return "{" +
                ", author_id='" + author_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", receiver_id='" + receiver_id + '\'' +
                ", sender_id='" + sender_id + '\'' +
                ", pub_id='" + pub_id + '\'' +
                ", tly_id='" + tly_id +
                '}';
    }
}
