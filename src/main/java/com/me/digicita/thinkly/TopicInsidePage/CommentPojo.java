/*
 * Holds one comment or one reply as plain strings, filled either through the thirteen-argument
 * constructor or through the no-argument constructor plus setters. The Detail_* and commenter
 * fields describe a top-level comment and the Reply* fields describe a reply; one object may carry
 * both, since DetailPageAdapter reads both groups from the same item. No value is parsed or
 * checked, so counts, dates and flags stay text.
 */
package com.me.digicita.thinkly.TopicInsidePage;

public class CommentPojo {

    //Comment and Head
    private String Detail_User_Image="";
    /**
     * Unlike Detail_User_Image, this and the other Detail_* fields start as null, so their getters
     * return null until a constructor or setter sets them.
     */
    private String Detail_Title;
    private String Detail_Hours;
    private String Detail_Comments;
    private String Detail_like;
    private String Detail_Share;
    private String Detail_Reply;

    /**
     * These commenter fields start empty and neither constructor sets them, so their getters
     * return an empty string until a setter is called.
     */
    private String commentDate="";
    private String CommenterID="";
    private String CommentlikeCount="";
    private String islike="";
    private String PostID="";
    private String commentId="";
    private String commenterName="";


    //Reply
    private String ReplyID;
    /**
     * The reply fields, penName and ReplyCount start as null; the long constructor sets the six
     * Reply* values but leaves penName and ReplyCount unset.
     */
    private String ReplierID;
    private String ReplyName;
    private String ReplierImage;
    private String ReplyText;
    private String ReplyDate;
    private String penName;
    private String ReplyCount;




    /**
     * Leaves every field at its default, for callers that set only the few fields they need, as
     * the JSON parsing does.
     */
    public CommentPojo(){

    }

    //Comment and Child Reply
    public CommentPojo(String detail_Title,String detail_Hours,String detail_Comments,String detail_like,String detail_Share,String detail_Reply,
                       String detail_User_Image,String ReplyID,String ReplierID,String ReplyName,String ReplierImage,String ReplyText,String ReplyDate)
    {
        // Assigns parameters to fields by matching name, covering seven Detail_* values and six
        // reply values; the commenter, post and like fields keep their empty defaults.
        Detail_Title=detail_Title;
        Detail_Hours=detail_Hours;
        Detail_Comments=detail_Comments;
        Detail_like=detail_like;
        Detail_Share=detail_Share;
        Detail_Reply=detail_Reply;
        Detail_User_Image=detail_User_Image;
        this.ReplyID=ReplyID;
        this.ReplierID=ReplierID;
        this.ReplyName=ReplyName;
        this.ReplierImage=ReplierImage;
        this.ReplyText=ReplyText;
        this.ReplyDate=ReplyDate;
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

    /**
     * Read by the expandable list adapter as the child row text.
     */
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

    /**
     * Read by both adapters as the name shown in a comment's header row.
     */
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

    /**
     * Stores the string exactly as given; the JSON parsing strips "null" and "@" before calling
     * it.
     */
    public void setDetail_User_Image(String detail_User_Image) {
        Detail_User_Image = detail_User_Image;
    }
}
