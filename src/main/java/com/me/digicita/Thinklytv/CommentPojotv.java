/*
 * Holds one row for the comment sheet, filled by BottomSheetFragment.viewcommentsOriginal. It
 * keeps the comment text, commenter name, pen name, image, ids, like values, relative date, reply
 * count and the comment's replies as Replypojo entries. It has only plain getters and setters,
 * with no checks. Some fields start as empty strings, while others, including Detail_Title,
 * penName, ReplyCount, Replypojos and the single-reply fields, start null. Their getters return
 * null until something is set.
 */
package com.me.digicita.Thinklytv;

import java.util.ArrayList;

public class CommentPojotv {

    private String Detail_Title;
    private String Detail_Hours;
    private String Detail_Comments;
    private String Detail_like;
    private String Detail_Share;
    /**
     * Stores the commenter image as given; the loader has already removed "@" characters.
     */
    private String Detail_User_Image="";
    /**
     * Relative text from PrettyTime, such as "2 hours ago". It is empty when the server date did
     * not parse.
     */
    private String commentDate = "";
    private String CommenterID = "";
    /**
     * The loader fills this from the server's "islike" key.
     */
    private String CommentlikeCount = "";
    /**
     * The loader fills this from the server's "isAvctive" key.
     */
    private String islike = "";
    private String PostID = "";
    private String commentId = "";
    /**
     * The loader always sets a list here, which is empty when a comment has no replies.
     */
    private ArrayList<Replypojo> Replypojos;
    /**
     * The loader sets this to the same CommenterName value it puts in Detail_Title.
     */
    private String commenterName = "";
    private String Detail_Reply;
    /**
     * ReplyID through ReplyDate describe a single reply. They are set only by the long constructor
     * or their setters, never by the loader, which uses Replypojos instead.
     */
    private String ReplyID;
    private String ReplierID;
    private String ReplyName;
    private String ReplierImage;
    private String ReplyText;
    private String ReplyDate;
   private  String penName;
   private String ReplyCount;

    public CommentPojotv() {
    }

    /**
     * Fills the display fields, one single reply and the reply list. commentDate, CommenterID, the
     * like fields, PostID, commentId and commenterName keep their empty-string defaults, and
     * penName and ReplyCount stay null.
     */
    public CommentPojotv(String detail_Title, String detail_Hours, String detail_Comments, String detail_like, String detail_Share, String detail_Reply, String detail_USER_IMAGE, String replyID, String replierID, String replyName, String replierImage, String replyText, String replyDate, ArrayList<Replypojo> replypojos) {
        this.Detail_Title = detail_Title;
        this.Detail_Hours = detail_Hours;
        this.Detail_Comments = detail_Comments;
        this.Detail_like = detail_like;
        this.Detail_Share = detail_Share;
        this.Detail_Reply = detail_Reply;
        this.Detail_User_Image = detail_USER_IMAGE;
        ReplyID = replyID;
        ReplierID = replierID;
        ReplyName = replyName;
        ReplierImage = replierImage;
        ReplyText = replyText;
        ReplyDate = replyDate;
        Replypojos = replypojos;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommenterID() {
        return CommenterID;
    }

    public void setCommenterID(String commenterID) {
        CommenterID = commenterID;
    }

    public String getCommentlikeCount() {
        return CommentlikeCount;
    }

    public void setCommentlikeCount(String commentlikeCount) {
        CommentlikeCount = commentlikeCount;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getPostID() {
        return PostID;
    }

    public void setPostID(String postID) {
        PostID = postID;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(String replyCount) {
        ReplyCount = replyCount;
    }

    public ArrayList<Replypojo> getReplypojos() {
        return Replypojos;
    }

    /**
     * Stores the given list reference, so later changes to that list show up here too.
     */
    public void setReplypojos(ArrayList<Replypojo> replypojos) {
        Replypojos = replypojos;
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

    public String getReplyName() {
        return ReplyName;
    }

    public void setReplyName(String replyName) {
        ReplyName = replyName;
    }

    public String getReplierImage() {
        return ReplierImage;
    }

    public void setReplierImage(String replierImage) {
        ReplierImage = replierImage;
    }

    public String getReplyText() {
        return ReplyText;
    }

    public void setReplyText(String replyText) {
        ReplyText = replyText;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        ReplyDate = replyDate;
    }

    public String getDetail_Title() {
        return Detail_Title;
    }

    public void setDetail_Title(String detail_Title) {
        Detail_Title = detail_Title;
    }

    public String getDetail_Hours() {
        return Detail_Hours;
    }

    public void setDetail_Hours(String detail_Hours) {
        Detail_Hours = detail_Hours;
    }

    public String getDetail_Comments() {
        return Detail_Comments;
    }

    public void setDetail_Comments(String detail_Comments) {
        Detail_Comments = detail_Comments;
    }

    public String getDetail_like() {
        return Detail_like;
    }

    public void setDetail_like(String detail_like) {
        Detail_like = detail_like;
    }

    public String getDetail_Share() {
        return Detail_Share;
    }

    public void setDetail_Share(String detail_Share) {
        Detail_Share = detail_Share;
    }

    public String getDetail_Reply() {
        return Detail_Reply;
    }

    public void setDetail_Reply(String detail_Reply) {
        Detail_Reply = detail_Reply;
    }

    public String getDetail_User_Image() {
        return Detail_User_Image;
    }

    public void setDetail_User_Image(String detail_User_Image) {
        Detail_User_Image = detail_User_Image;
    }
}
