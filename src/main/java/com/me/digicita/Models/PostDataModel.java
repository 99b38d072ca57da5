/*
 * Holds one post's content, counts, media links and view flags as a Serializable bean that screens
 * fill through setters and read back. Most members are plain field accessors, but a few convert
 * values. The like, bookmark and public flags each have a boolean getter plus a getter that
 * renders the flag as text, and the bookmark flag can also be set from that text. getPostImages
 * never returns null, and getSelectedInterestNames rebuilds its list from the categories read
 * through DatabaseHandler on each call with a Context.
 */
package com.me.digicita.Models;

import android.content.Context;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Modales.BitmapImageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDataModel implements Serializable {
    /**
     * Plain list of names set through setInterestNames; it starts empty rather than null and is
     * separate from selectedInterestNames, which the database lookup refills.
     */
    ArrayList<String> interestNames = new ArrayList<>();
    public ArrayList<String> postThumbnailImages;
    public ArrayList<String> postImageLabels;
    public BitmapImageModel bitmapImageModel;
    public String selectedTagName;
    public ArrayList<String> postHashTags;
    private String postUpdatedDateTime;
    private String postTotalCommentCount;
    private boolean isPostEdited;
    private String postRepliesCount;
    private int postPosition;
    private String postLikedByUser;
    private boolean isPostSelected;
    private boolean isPost;
    private boolean isSubscribed;
    /**
     * The setter keeps the caller's array itself, not a copy, so later writes to that array show
     * through getDynamicColor.
     */
    private int[] dynamicColor;
    private ArrayList<Integer> interests;
    private String postPayType;
    private ArrayList<String> postImages;
    /**
     * The media links, date and text fields start as empty strings, so they read as "" rather than
     * null until set; a setter given null still stores null.
     */
    private String videoURL = "";
    private String audioURL = "";
    private String postDateTime = "";
    private String postDescription = "";
    private String postTitle = "";
    private String postURL;
    /**
     * These counts are plain ints starting at 0; postRepliesCount and postTotalCommentCount above
     * are held as Strings and are separate from postCommentCount.
     */
    private int postLikeCount, postCommentCount, postViewCount;
    private boolean isPostLiked, isPostBookmarked, isPublic;
    private int postID;
    private String postContentType = "";
    public String postOembedUrl = "";
    public String postNewsLetterUrl = "";
    public String Imagenames = "";
    public String captionlist;
    public String imagecount = "";
    public String embedurl = "";
    public String subcategoryname = "";
    public String Contesttags = "";

    /**
     * Filled by getSelectedInterestNames or replaced outright by setSelectedInterests; both work
     * on whichever list this field currently references.
     */
    ArrayList<String> selectedInterestNames = new ArrayList<>();

    public String getPostNewsLetterUrl() {
        return postNewsLetterUrl;
    }

    public void setPostNewsLetterUrl(String postNewsLetterUrl) {
        this.postNewsLetterUrl = postNewsLetterUrl;
    }

    public String getPostOembedUrl() {
        return postOembedUrl;
    }

    public void setPostOembedUrl(String postOembedUrl) {
        this.postOembedUrl = postOembedUrl;
    }

    public String getSubcategoryname() {
        return subcategoryname;
    }

    public void setSubcategoryname(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }

    public String getEmbedurl() {
        return embedurl;
    }

    public void setEmbedurl(String embedurl) {
        this.embedurl = embedurl;
    }

    public String getContesttags() {
        return Contesttags;
    }

    public void setContesttags(String contesttags) {
        Contesttags = contesttags;
    }

    public String getImagecount() {
        return imagecount;
    }

    public void setImagecount(String imagecount) {
        this.imagecount = imagecount;
    }

    public String getCaptionlist() {
        return captionlist;
    }

    public void setCaptionlist(String captionlist) {
        this.captionlist = captionlist;
    }

    public String getImagenames() {
        return Imagenames;
    }

    public void setImagenames(String imagenames) {
        Imagenames = imagenames;
    }

    public boolean isPostEdited() {
        return isPostEdited;
    }

    public void setPostEdited(boolean postEdited) {
        isPostEdited = postEdited;
    }

    public String getPostLikedByUser() {
        return postLikedByUser;
    }

    public void setPostLikedByUser(String postLikedByUser) {
        this.postLikedByUser = postLikedByUser;
    }

    public boolean isPostSelected() {
        return isPostSelected;
    }

    public void setPostSelected(boolean postSelected) {
        isPostSelected = postSelected;
    }

    public BitmapImageModel getBitmapImageModel() {
        return bitmapImageModel;
    }

    public void setBitmapImageModel(BitmapImageModel bitmapImageModel) {
        this.bitmapImageModel = bitmapImageModel;
    }

    public String getSelectedTagName() {
        return selectedTagName;
    }

    public void setSelectedTagName(String selectedTagName) {
        this.selectedTagName = selectedTagName;
    }

    public String getPostUpdatedDateTime() {
        return postUpdatedDateTime;
    }

    public void setPostUpdatedDateTime(String postUpdatedDateTime) {
        this.postUpdatedDateTime = postUpdatedDateTime;

    }

    /**
     * Boolean overload; the String overload further down sets the same flag from text.
     */
    public void setPostBookmarked(boolean postBookmarked) {
        isPostBookmarked = postBookmarked;
    }

    public String getPostRepliesCount() {
        return postRepliesCount;
    }

    public void setPostRepliesCount(String postRepliesCount) {
        this.postRepliesCount = postRepliesCount;
    }

    public String getPostTotalCommentCount() {
        return postTotalCommentCount;
    }

    public void setPostTotalCommentCount(String postTotalCommentCount) {
        this.postTotalCommentCount = postTotalCommentCount;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    public int[] getDynamicColor() {
        return dynamicColor;
    }

    public void setDynamicColor(int[] dynamicColor) {
        this.dynamicColor = dynamicColor;
    }

    public String getPostPayType() {
        return postPayType;
    }

    public void setPostPayType(String postPayType) {
        this.postPayType = postPayType;
    }

    public int getPostID() {
        return postID;
    }

    public void setPostID(int postID) {
        this.postID = postID;
    }

    private int draftID;

    public int getDraftID() {
        return draftID;
    }

    public void setDraftID(int draftID) {
        this.draftID = draftID;
    }

    /**
     * Renders the like flag as "Yes" or "No"; isPostLike returns the raw boolean.
     */
    public String isPostLiked() {
        return isPostLiked ? "Yes" : "No";
    }

    public boolean isPostLike() {
        return isPostLiked;
    }

    public void setPostLiked(boolean postLiked) {
        isPostLiked = postLiked;
    }

    /**
     * Text form "Done" or "NotDone", the same words setPostBookmarked(String) reads, so writing
     * this value back restores the flag.
     */
    public String isPostBookmarked() {
        return isPostBookmarked ? "Done" : "NotDone";
    }

    public boolean isPostBookmark() {
        return isPostBookmarked;
    }

    /**
     * Only the exact, case-sensitive text "Done" sets the flag; "done", "NotDone" or any other
     * text clears it. The argument must not be null, since equals is called on it.
     */
    public void setPostBookmarked(String postBookmarked) {

        isPostBookmarked = postBookmarked.equals("Done");

    }

    /**
     * Text form "On" or "Off"; unlike the bookmark flag, no setter reads this text back.
     */
    public String isPublic() {
        return isPublic ? "On" : "Off";
    }

    public boolean isPostPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public ArrayList<Integer> getInterests() {
        return interests;
    }

    /**
     * Collects the names of categories stored through DatabaseHandler whose selected flag reads
     * "true" in any letter case. The stored selectedInterestNames, including a list passed to
     * setSelectedInterests, is cleared and refilled with these names, so repeated calls do not
     * add them again.
     */
    public ArrayList<String> getSelectedInterestNames(Context context) {
        // A new handler is built from the given Context on every call, and nothing is cached
        // between calls.
        DatabaseHandler handler = new DatabaseHandler(context);
        ArrayList<MCategory> filterDataList = handler.getCategoryData();

        // If the database returns null or no rows, the list is left untouched, so the call returns
        // whatever it held before, such as a list from setSelectedInterests or an earlier result.
        if (filterDataList != null && filterDataList.size() > 0) {
            selectedInterestNames.clear();

            for (int i = 0; i < filterDataList.size(); i++) {
                // For example, rows (Art, "true"), (Music, "TRUE") and (Film, "false") give [Art,
                // Music].
                if (filterDataList.get(i).getIsSelected().equalsIgnoreCase("true")) {
                    selectedInterestNames.add(filterDataList.get(i).getCategoryName());
                }
            }
        }
        return selectedInterestNames;
    }

    public ArrayList<String> getInterestNames() {
        return interestNames;
    }

    public void setInterests(ArrayList<Integer> interests) {
        this.interests = interests;
    }

    public void setInterestNames(ArrayList<String> interestNames) {
        this.interestNames = interestNames;
    }

    /**
     * Replaces the reference itself; the list is not copied.
     */
    public void setSelectedInterests(ArrayList<String> interestNames) {
        this.selectedInterestNames = interestNames;
    }


    /**
     * A non-empty stored list is returned as the same object, so changes made by the caller alter
     * this model. A null or empty field instead yields a fresh empty list on each call, and adding
     * to that list stores nothing here.
     */
    public ArrayList<String> getPostImages() {
        ArrayList<String> list = new ArrayList<>();
        if (postImages != null && postImages.size() > 0) {
            return postImages;
        } else {
            return list;
        }
    }

    public void setPostImages(ArrayList<String> postImages) {
        this.postImages = postImages;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public String getPostDateTime() {
        return postDateTime;
    }

    public void setPostDateTime(String postDateTime) {
        this.postDateTime = postDateTime;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public int getPostLikeCount() {
        return postLikeCount;
    }

    public void setPostLikeCount(int postLikeCount) {
        this.postLikeCount = postLikeCount;
    }

    public int getPostCommentCount() {
        return postCommentCount;
    }

    public void setPostCommentCount(int postCommentCount) {
        this.postCommentCount = postCommentCount;
    }

    public int getPostViewCount() {
        return postViewCount;
    }

    public void setPostViewCount(int postViewCount) {
        this.postViewCount = postViewCount;
    }

    public String getPostURL() {
        return postURL;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public String getPostContentType() {
        return postContentType;
    }

    public void setPostContentType(String postContentType) {
        this.postContentType = postContentType;
    }

    /**
     * Any int is accepted, including negatives; the value is only stored and returned.
     */
    public void setPostPosition(int position) {
        this.postPosition = position;
    }

    public int getPostPosition() {
        return postPosition;
    }
}
