/*
 * Carries one reply's data as strings: ids, name, pen name, image, text, date, a like flag and
 * several counts. Replyadapter reads and changes only the like flag and the Replylikecout count,
 * which it parses as an integer. The full constructor takes Replylikecout first and the other
 * fields in declaration order, and the empty constructor leaves every field null.
 */
package com.me.digicita.Thinklytv;

public class Replypojo {
    /**
     * This is the count the like label shows and the like toggle changes. It must hold a decimal
     * integer or be null when bound, because Replyadapter passes it to Integer.parseInt.
     */
    String Replylikecout;

    public String getReplylikecout() {
        return Replylikecout;
    }

    public void setReplylikecout(String replylikecout) {
        Replylikecout = replylikecout;
    }

    String ReplyID;
    String ReplierID;
    /**
     * Kept apart from Replylikecout; the like label and toggle use only Replylikecout.
     */
    String ReplyLikeCount;
    String ReplyCount;
    String Name;
    String ReplierImage;
    String ReplierPenName;
    String ReplyText;
    /**
     * Replyadapter treats "Yes" as liked and writes back "Yes" or "No". It calls equals on this
     * value, so a reply must have it set before it is bound.
     */
    String ReplyLike;
    String ReplyDate;

    /**
     * Argument order follows the field list, except that replylikecout comes first. Swapping it
     * with replyLikeCount would feed the like label the wrong value.
     */
    public Replypojo(String replylikecout,String replyID, String replierID, String replyLikeCount, String replyCount, String name, String replierImage, String replierPenName, String replyText, String replyLike, String replyDate) {
        Replylikecout=replylikecout;
        ReplyID = replyID;
        ReplierID = replierID;
        ReplyLikeCount = replyLikeCount;
        ReplyCount = replyCount;
        Name = name;
        ReplierImage = replierImage;
        ReplierPenName = replierPenName;
        ReplyText = replyText;
        ReplyLike = replyLike;
        ReplyDate = replyDate;
    }

    public Replypojo(){

    }

    public String getReplyID() {
        return ReplyID;
    }

    public void setReplyID(String replyID) {
        ReplyID = replyID;
    }

    public String getReplierID() {
        return ReplierID;
    }

    public void setReplierID(String replierID) {
        ReplierID = replierID;
    }

    public String getReplyLikeCount() {
        return ReplyLikeCount;
    }

    public void setReplyLikeCount(String replyLikeCount) {
        ReplyLikeCount = replyLikeCount;
    }

    public String getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(String replyCount) {
        ReplyCount = replyCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getReplierImage() {
        return ReplierImage;
    }

    public void setReplierImage(String replierImage) {
        ReplierImage = replierImage;
    }

    public String getReplierPenName() {
        return ReplierPenName;
    }

    public void setReplierPenName(String replierPenName) {
        ReplierPenName = replierPenName;
    }

    public String getReplyText() {
        return ReplyText;
    }

    public void setReplyText(String replyText) {
        ReplyText = replyText;
    }

    public String getReplyLike() {
        return ReplyLike;
    }

    public void setReplyLike(String replyLike) {
        ReplyLike = replyLike;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        ReplyDate = replyDate;
    }
}
