/*
 * Carries the state of a post being created or edited: text, category and channel ids, draft
 * flags, paid and publication settings, video and image details, plus a PostModel and a
 * BitmapImageModel. Every field is public and also has accessors. Several accessor pairs share one
 * field, so a value set under either name reads back under both. Being Serializable, it can be
 * passed whole with Java serialization, which also writes postModel and BitMapImageModel.
 */
package com.me.digicita.Models;

import com.me.digicita.Modales.BitmapImageModel;
import com.me.digicita.Recycler.PostModel;

import java.io.Serializable;

public class CreatePostModel implements Serializable {
    public String title;
    public String content;

    public String preference_channelId;

    public String summaryDetailsId;

    public String isPublic;
    public String selectedTagName;
    public String responseId;
    public String responseUrl;
    /**
     * Boolean flag starting at false. It is separate from the String isDraft field, so setting one
     * never changes the other.
     */
    public Boolean Isdraft = false;
    public Boolean Isconverteddraft= false;
    public String draftId;
    public String reason;
    /**
     * Starts as an empty string, so getImagename returns "" rather than null until set.
     */
    public String Imagename = "";
    /**
     * Unlike Isdraft, this field is a String with no initializer, so it stays null until
     * setIsDraft is called.
     */
    public String isDraft;
    public String Catogaryid;
    /**
     * Backs two accessor pairs: isPaidPublication/setPaidPublication and
     * getIsPaidPost/setIsPaidPost.
     */
    public boolean isPaidPublication;
    public String fileName;

    public String trendingId;
    public String thinkcastId;

    /**
     * Has no initializer, so it is null until set. getVideo and getIsVideo both return it, and
     * unboxing that null into a boolean throws NullPointerException.
     */
    public Boolean isVideo;
    public String youtubeUrl;
    public String thumbnailImage;
    /**
     * Backs two accessor pairs: isPublication/setPublication and
     * getIsPublication/setIsIsPublication's twin setIsPublication.
     */
    public boolean isPublication;
    public String publicationName;
    public String publicationImageUrl;

    public String editPostCategoryName;

    public String thinklyPayType;
    public String publicationPayType;

    /**
     * Starts as an empty string, and isimagethinkly starts as false, so neither reads null before
     * being set.
     */
    public String Views_tv = "";
    public Boolean isimagethinkly = false;

    /**
     * Java serialization of this object also writes postModel when it is non-null. PostModel must
     * then be Serializable, or writing fails with NotSerializableException.
     */
    public PostModel postModel;

    /**
     * Under the same serialization rule, BitmapImageModel must be Serializable whenever this field
     * is non-null.
     */
    public BitmapImageModel BitMapImageModel;

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }

    /**
     * Starts as false, but the setter accepts null, and callers unboxing the result must allow for
     * that.
     */
    public Boolean getIsconverteddraft() {
        return Isconverteddraft;
    }

    public void setIsconverteddraft(Boolean isconverteddraft) {
        Isconverteddraft = isconverteddraft;
    }

    public String getViews_tv() {
        return Views_tv;
    }

    public void setViews_tv(String views_tv) {
        Views_tv = views_tv;
    }

    public String getImagename() {
        return Imagename;
    }

    public void setImagename(String imagename) {
        Imagename = imagename;
    }

    public Boolean getIsdraft() {
        return Isdraft;
    }

    public void setIsdraft(Boolean isdraft) {
        Isdraft = isdraft;
    }


    public Boolean getIsimagethinkly() {
        return isimagethinkly;
    }

    public void setIsimagethinkly(Boolean isimagethinkly) {
        this.isimagethinkly = isimagethinkly;
    }



    public String getSelectedTagName() {
        return selectedTagName;
    }

    public void setSelectedTagName(String selectedTagName) {
        this.selectedTagName = selectedTagName;
    }

    public String getPreference_channelId() {
        return preference_channelId;
    }

    public void setPreference_channelId(String preference_channelId) {
        this.preference_channelId = preference_channelId;
    }

    public BitmapImageModel getBitMapImageModel() {
        return BitMapImageModel;
    }

    public void setBitMapImageModel(BitmapImageModel bitMapImageModel) {
        BitMapImageModel = bitMapImageModel;
    }

    public boolean isPaidPublication() {
        return isPaidPublication;
    }

    public void setPaidPublication(boolean paidPublication) {
        isPaidPublication = paidPublication;
    }

    /**
     * Reads the same isVideo field as getIsVideo.
     */
    public Boolean getVideo() {
        return isVideo;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }

    public String getCatogaryid() {
        return Catogaryid;
    }

    public void setCatogaryid(String catogaryid) {
        Catogaryid = catogaryid;
    }

    public boolean isPublication() {
        return isPublication;
    }

    public void setPublication(boolean publication) {
        isPublication = publication;
    }

    public String getThinklyPayType() {
        return thinklyPayType;
    }

    public void setThinklyPayType(String thinklyPayType) {
        this.thinklyPayType = thinklyPayType;
    }

    public String getPublicationPayType() {
        return publicationPayType;
    }

    public void setPublicationPayType(String publicationPayType) {
        this.publicationPayType = publicationPayType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public void setResponseUrl(String responseUrl) {
        this.responseUrl = responseUrl;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getTrendingId() {
        return trendingId;
    }

    public void setTrendingId(String trendingId) {
        this.trendingId = trendingId;
    }

    /**
     * Reads the same field as isPaidPublication(), so both always agree.
     */
    public boolean getIsPaidPost() {
        return isPaidPublication;
    }

    public void setIsPaidPost(boolean paidPost) {
        isPaidPublication = paidPost;
    }

    public String getThinkcastId() {
        return thinkcastId;
    }

    public void setThinkcastId(String thinkcastId) {
        this.thinkcastId = thinkcastId;
    }

    public String getSummaryDetailsId() {
        return summaryDetailsId;
    }

    public void setSummaryDetailsId(String summaryDetailsId) {
        this.summaryDetailsId = summaryDetailsId;
    }

    public String getEditPostCategoryName() {
        return editPostCategoryName;
    }

    public void setEditPostCategoryName(String editPostCategoryName) {
        this.editPostCategoryName = editPostCategoryName;
    }

    /**
     * Same field and the same null case as getVideo.
     */
    public Boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    /**
     * Reads the same field as isPublication().
     */
    public boolean getIsPublication() {
        return isPublication;
    }

    public void setIsPublication(boolean isPublication) {
        this.isPublication = isPublication;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public String getPublicationImageUrl() {
        return publicationImageUrl;
    }

    public void setPublicationImageUrl(String publicationImageUrl) {
        this.publicationImageUrl = publicationImageUrl;
    }
}
