/*
 * Holds one top-level comment as an expandable group whose children are Artist replies. The
 * comment's text, ids, counts, like flag and author data are plain strings, set through one long
 * constructor. Some of these fields also have setters. Equality and hash code depend only on
 * iconResId, not on any comment field.
 */
package com.me.digicita.thinkly.CommentReply;

import android.content.Context;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Genre extends ExpandableGroup<Artist> {

    String commentText= "";
    String commentDate= "";
    String imageUrl= "";
    String PostID= "";
    String CommentID= "";
    /**
     * The "0" and "" defaults never take effect, because the constructor writes every string field
     * from its arguments, and those may be null.
     */
    String cmnt_likeCount = "0";
    String penName= "";
    String ReplierID= "";
    String commenterID= "";
    String reply_likeCount = "0";
    String reply_Id= "";
    String isLike= "";
    String authorid= "";
    /**
     * Keeps a reference to the Context it was built with, and getContext returns that same object.
     */
    Context context;
    private int iconResId;

    /**
     * The 16 arguments are matched only by position, and their order differs from the field order.
     * For example, commentDate comes before imageUrl, and penName comes last, so swapped strings
     * still compile.
     */
    public Genre(Context context, String replyCount, String commentText, String CommentID, String PostID, String commentDate, String imageUrl, String cmnt_likeCount, String reply_likeCount, String commenterID, String isLike, List<Artist> items, String authorid, String reply_Id, String ReplierID, String penName) {
        // The library group's title is set to replyCount, so the group's title shows the reply
        // count rather than the comment text.
        super(replyCount, items);
        this.iconResId = iconResId;
        this.commentText = commentText;
        this.commentDate = commentDate;
        this.CommentID = CommentID;
        this.authorid = authorid;
        this.isLike = isLike;
        this.PostID = PostID;
        this.cmnt_likeCount = cmnt_likeCount;
        this.commenterID = commenterID;
        this.reply_likeCount = reply_likeCount;
        this.imageUrl = imageUrl;
        this.reply_Id = reply_Id;
        this.penName= penName;
        this.ReplierID = ReplierID;
        this.context = context;
    }
    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }
    public String getReplierID() {
        return ReplierID;
    }

    public void setReplierID(String replierID) {
        ReplierID = replierID;
    }

    public String getCommenterID() {
        return commenterID;
    }

    public void setCommenterID(String commenterID) {
        this.commenterID = commenterID;
    }
    public String getReply_Id() {
        return reply_Id;
    }

    public void setReply_Id(String reply_Id) {
        this.reply_Id = reply_Id;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getReply_likeCount() {
        return reply_likeCount;
    }

    public void setReply_likeCount(String reply_likeCount) {
        this.reply_likeCount = reply_likeCount;
    }

    public Context getContext() {
        return context;
    }

    public String getPostID() {
        return PostID;
    }

    public String getCmnt_likeCount() {
        return cmnt_likeCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getCommentID() {
        return CommentID;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getCommentText() {
        return commentText;
    }
    public String getCommentDate() {
        return commentDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof Genre)) {
            return false;
        }
        Genre genre = (Genre) o;
        // Two genres are equal when their icon resource ids match; comment ids and text play no
        // part.
        return this.getIconResId() == genre.getIconResId();
    }

    @Override
    public int hashCode() {
        // The hash is the icon id itself, which keeps it consistent with equals.
        return this.getIconResId();
    }
}
