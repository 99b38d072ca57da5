/*
 * Carries the like, comment and bookmark state of one post, together with a list position, an
 * optional comment response and a commenting flag. All fields are mutable through setters, and the
 * counts and flags are kept as strings. The two constructors fill different subsets of the fields,
 * and anything left unset keeps its default: "" for strings, 0, false or null.
 */
package com.me.digicita.EventBus;

import com.me.digicita.Models.CommentResponseListModel;

public class LikeCountChangeFromDetailPage {

    /**
     * The counts and the liked state are kept as strings, so code that needs a number must parse
     * them, for example "5" with Integer.parseInt.
     */
    String likeCount = "";
    String commentCount = "";
    String isLiked = "";
    /**
     * Defaults to 0, so a holder built with the no-argument constructor refers to position 0 until
     * setPosition is called.
     */
    int position = 0 ;
    String Summaryid="";
    String isBookmark ="";

    /**
     * Stays null until setCommentsResponse is called; neither constructor assigns it.
     */
    CommentResponseListModel.CommentsResponse commentsResponse;
    boolean isCommenting = false ;

    public CommentResponseListModel.CommentsResponse getCommentsResponse() {
        return commentsResponse;
    }

    public void setCommentsResponse(CommentResponseListModel.CommentsResponse commentsResponse) {
        this.commentsResponse = commentsResponse;
    }

    public boolean isCommenting() {
        return isCommenting;
    }

    public void setCommenting(boolean commenting) {
        isCommenting = commenting;
    }

    public String getSummaryid() {
        return Summaryid;
    }

    public void setSummaryid(String summaryId) {
        Summaryid = summaryId;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }


    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sets only the two counts, the liked state and the position; Summaryid and isBookmark stay
     * "", commentsResponse stays null and isCommenting stays false.
     */
    public LikeCountChangeFromDetailPage(String likeCount, String commentCount, String isLiked, int position) {
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.isLiked = isLiked;
        this.position = position;
    }

 /**
  * Leaves every field at its default, so the caller must use the setters to fill in whatever it
  * needs.
  */
 public    LikeCountChangeFromDetailPage(){

    }
}
