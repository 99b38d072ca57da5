/*
 * Holds one page of comments read from JSON by Gson. The outer object carries the list under the
 * key CommentsResponse and a separate total under TotalCommentsCount. Each CommentsResponse is one
 * comment with its author, its like state and its own list of ReplyModel entries under Replies.
 * Gson fills the fields by reflection through the @SerializedName keys, so the getters and setters
 * are used only by calling code. Every class here implements Serializable, so a whole tree of
 * comments and replies can be written in one piece with Java serialization.
 */
package com.me.digicita.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentResponseListModel implements Serializable {

    /**
     * Stays null when the response has no CommentsResponse key, so callers must check before
     * iterating. When the key is present, Gson builds an ArrayList for this declared type.
     */
    @SerializedName("CommentsResponse")
    @Expose
    private ArrayList<CommentsResponse> commentsResponse = null;

    /**
     * Copied from the response as is, not computed from the list. It can therefore differ from
     * commentsResponse.size(): for example, 10 listed comments with TotalCommentsCount 42. It is 0
     * when the key is absent.
     */
    @SerializedName("TotalCommentsCount")
    @Expose
    private int totalCommentsCount;


    /**
     * Returns the same list object the model holds, so adding or removing entries through it
     * changes this model.
     */
    public ArrayList<CommentsResponse> getCommentsResponse() {
        return commentsResponse;
    }

    public void setCommentsResponse(ArrayList<CommentsResponse> commentsResponse) {
        this.commentsResponse = commentsResponse;
    }

    public int getTotalCommentsCount() {
        return totalCommentsCount;
    }

    public void setTotalCommentsCount(int totalCommentsCount) {
        this.totalCommentsCount = totalCommentsCount;
    }


    /**
     * One comment. It is a static nested class, so Gson can create it through the no-argument
     * constructor without an enclosing CommentResponseListModel instance.
     */
    public static class CommentsResponse implements Serializable{

        @SerializedName("CommentID")
        @Expose
        private int commentID;
        @SerializedName("ThinklyID")
        @Expose
        private int thinklyID;
        @SerializedName("CommenterID")
        @Expose
        private int commenterID;
        @SerializedName("CommenterName")
        @Expose
        private String commenterName;
        @SerializedName("CommenterPenName")
        @Expose
        private String commenterPenName;
        @SerializedName("CommenterImage")
        @Expose
        private String commenterImage;
        @SerializedName("CommentText")
        @Expose
        private String commentText;
        @SerializedName("CommentDate")
        @Expose
        private String commentDate;
        @SerializedName("CommentLikeCount")
        @Expose
        private int commentLikeCount;
        @SerializedName("IsCommentLiked")
        @Expose
        private boolean isCommentLiked;
        @SerializedName("ReplyCount")
        @Expose
        private int replyCount;
        /**
         * Null when the key is absent. replyCount is read separately, so this list may hold fewer
         * entries than replyCount says.
         */
        @SerializedName("Replies")
        @Expose
        private ArrayList<ReplyModel> replies = null;
        private boolean showReplies = false;


        public CommentsResponse() {
        }

        /**
         * Sets only identity and text fields. commentLikeCount and replyCount stay 0,
         * isCommentLiked and showReplies stay false, and replies stays null.
         */
        public CommentsResponse(int commentID, int thinklyID, int commenterID, String commenterName, String commenterPenName, String commenterImage, String commentText, String commentDate) {
            this.commentID = commentID;
            this.thinklyID = thinklyID;
            this.commenterID = commenterID;
            this.commenterName = commenterName;
            this.commenterPenName = commenterPenName;
            this.commenterImage = commenterImage;
            this.commentText = commentText;
            this.commentDate = commentDate;
        }

        public boolean isShowReplies() {
            return showReplies;
        }

        public void setShowReplies(boolean showReplies) {
            this.showReplies = showReplies;
        }

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public int getThinklyID() {
            return thinklyID;
        }

        public void setThinklyID(int thinklyID) {
            this.thinklyID = thinklyID;
        }

        public int getCommenterID() {
            return commenterID;
        }

        public void setCommenterID(int commenterID) {
            this.commenterID = commenterID;
        }

        public String getCommenterName() {
            return commenterName;
        }

        public void setCommenterName(String commenterName) {
            this.commenterName = commenterName;
        }

        public String getCommenterPenName() {
            return commenterPenName;
        }

        public void setCommenterPenName(String commenterPenName) {
            this.commenterPenName = commenterPenName;
        }

        public String getCommenterImage() {
            return commenterImage;
        }

        public void setCommenterImage(String commenterImage) {
            this.commenterImage = commenterImage;
        }

        public String getCommentText() {
            return commentText;
        }

        public void setCommentText(String commentText) {
            this.commentText = commentText;
        }

        public String getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(String commentDate) {
            this.commentDate = commentDate;
        }

        public int getCommentLikeCount() {
            return commentLikeCount;
        }

        public void setCommentLikeCount(int commentLikeCount) {
            this.commentLikeCount = commentLikeCount;
        }

        /**
         * The accessor name adds "is" to a field already named isCommentLiked, so callers use
         * isIsCommentLiked. It is false when the key was missing.
         */
        public boolean isIsCommentLiked() {
            return isCommentLiked;
        }

        public void setIsCommentLiked(boolean isCommentLiked) {
            this.isCommentLiked = isCommentLiked;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        /**
         * Returns the held list itself, not a copy, or null when no Replies key was parsed.
         */
        public ArrayList<ReplyModel> getReplies() {
            return replies;
        }

        public void setReplies(ArrayList<ReplyModel> replies) {
            this.replies = replies;
        }

    }
    
    /**
     * One reply. It has no list field of its own, so nesting in this model stops at comment to
     * reply.
     */
    public static class ReplyModel  implements Serializable{

        @SerializedName("ReplyID")
        @Expose
        private int replyID;
        @SerializedName("ReplierID")
        @Expose
        private int replierID;
        @SerializedName("ReplierName")
        @Expose
        private String replierName;
        @SerializedName("ReplierImage")
        @Expose
        private String replierImage;
        @SerializedName("ReplierPenName")
        @Expose
        private String replierPenName;
        @SerializedName("ReplyText")
        @Expose
        private String replyText;
        @SerializedName("ReplyDate")
        @Expose
        private String replyDate;
        @SerializedName("ReplyLikeCount")
        @Expose
        private int replyLikeCount;
        /**
         * A reply carries only a count under ReplyCount and no entries, so replies to this reply
         * cannot be read from this model.
         */
        @SerializedName("ReplyCount")
        @Expose
        private int replyCount;
        /**
         * Defaults to false, as replyLikeCount defaults to 0, when the key is missing from the
         * JSON.
         */
        @SerializedName("IsReplyLiked")
        @Expose
        private boolean isReplyLiked;

        public int getReplyID() {
            return replyID;
        }

        public void setReplyID(int replyID) {
            this.replyID = replyID;
        }

        public int getReplierID() {
            return replierID;
        }

        public void setReplierID(int replierID) {
            this.replierID = replierID;
        }

        public String getReplierName() {
            return replierName;
        }

        public void setReplierName(String replierName) {
            this.replierName = replierName;
        }

        public String getReplierImage() {
            return replierImage;
        }

        public void setReplierImage(String replierImage) {
            this.replierImage = replierImage;
        }

        public String getReplierPenName() {
            return replierPenName;
        }

        public void setReplierPenName(String replierPenName) {
            this.replierPenName = replierPenName;
        }

        public String getReplyText() {
            return replyText;
        }

        public void setReplyText(String replyText) {
            this.replyText = replyText;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(String replyDate) {
            this.replyDate = replyDate;
        }

        public int getReplyLikeCount() {
            return replyLikeCount;
        }

        public void setReplyLikeCount(int replyLikeCount) {
            this.replyLikeCount = replyLikeCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public boolean isIsReplyLiked() {
            return isReplyLiked;
        }

        public void setIsReplyLiked(boolean isReplyLiked) {
            this.isReplyLiked = isReplyLiked;
        }

    }


}
