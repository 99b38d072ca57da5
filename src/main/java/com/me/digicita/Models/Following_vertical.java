/*
 * Holds one item's data as 33 String properties, each reachable through its own getter and setter,
 * with no validation, conversion or derived values. An instance is built either empty through the
 * no-argument constructor and then filled by setters, or in one step through the all-arguments
 * constructor, which copies each argument into the field of the same name. Nothing in the class
 * ties one field to another, so whichever code fills an instance decides what each value holds and
 * keeps related values consistent.
 */
package com.me.digicita.Models;

public class Following_vertical {

    /**
     * Text values declared together; like every field here they are null until a constructor or
     * setter assigns them, so readers of a getter must allow for null.
     */
    private String following_title_tv,following_tag_tv, following_tag_tv2,following_time_tv,following_user_tv;

    /**
     * Counts such as likes, comments and views are Strings, not numbers, so code doing arithmetic
     * on them must parse the text itself and handle null or non-numeric input; for example,
     * Integer.parseInt on null throws NumberFormatException.
     */
    private String following_discribe_tv,following_like_tv,following_comment_tv,following_views_tv;

    /**
     * Image-related values, also stored as plain text; the class neither checks nor loads them.
     */
    private String following_bg_image,following_shar_img,following_book_image,following_star_img,following_comment_img,following_view_img;

    /**
     * responseUrl and postUrl are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    private String responseUrl;

    private String responseID;

    /**
     * Capitalised unlike the other fields; setIsPublic and the constructor assign it by its bare
     * name because their parameter differs only in case, so renaming that parameter to IsPublic
     * would turn the assignment into a self-assignment and leave the field unchanged.
     */
    private String IsPublic;

    private String postUrl;

    /**
     * Fourteen further fields; likeCount, following_likes and following_like_tv are three separate
     * values, as are hitCount, following_views and following_views_tv, so setting one never
     * updates the others and callers that need them in step must set each.
     */
    private String following_user_img,author_id,summary_id,hitCount,bookMark,likeCount,penName,followingStatus,isImFollowing,following_likes,following_comments,following_views,isLike,category;

    /**
     * Returns the stored text as given; it is not converted to a boolean, so callers compare the
     * string value themselves.
     */
    public String getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(String isPublic) {
        IsPublic = isPublic;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public void setResponseUrl(String responseUrl) {
        this.responseUrl = responseUrl;
    }

    /**
     * The response ID and response URL are read and written independently; nothing here derives
     * one from the other.
     */
    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    /**
     * Another like-related value held apart from likeCount and following_like_tv; callers choose
     * which one to read.
     */
    public String getFollowing_likes() {
        return following_likes;
    }

    public void setFollowing_likes(String following_likes) {
        this.following_likes = following_likes;
    }

    public String getFollowing_comments() {
        return following_comments;
    }

    public void setFollowing_comments(String following_comments) {
        this.following_comments = following_comments;
    }

    public String getFollowing_views() {
        return following_views;
    }

    public void setFollowing_views(String following_views) {
        this.following_views = following_views;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getFollowingStatus() {
        return followingStatus;
    }

    public void setFollowingStatus(String followingStatus) {
        this.followingStatus = followingStatus;
    }

    public String getIsImFollowing() {
        return isImFollowing;
    }

    public void setIsImFollowing(String isImFollowing) {
        this.isImFollowing = isImFollowing;
    }

    /**
     * isLike and isImFollowing are Strings, not booleans, despite their names; their getters
     * return whatever text was last set, or null.
     */
    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Leaves all 33 fields null; an instance built this way returns null from every getter whose
     * setter has not yet been called.
     */
    public Following_vertical() {
    }

    public String getHitCount() {
        return hitCount;
    }

    public void setHitCount(String hitCount) {
        this.hitCount = hitCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getSummary_id() {
        return summary_id;
    }

    public void setSummary_id(String summary_id) {
        this.summary_id = summary_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getFollowing_title_tv() {
        return following_title_tv;
    }

    public void setFollowing_title_tv(String following_title_tv) {
        this.following_title_tv = following_title_tv;
    }

    public String getFollowing_tag_tv() {
        return following_tag_tv;
    }

    public void setFollowing_tag_tv(String following_tag_tv) {
        this.following_tag_tv = following_tag_tv;
    }

    public String getFollowing_tag_tv2() {
        return following_tag_tv2;
    }

    public void setFollowing_tag_tv2(String following_tag_tv2) {
        this.following_tag_tv2 = following_tag_tv2;
    }

    public String getFollowing_time_tv() {
        return following_time_tv;
    }

    public void setFollowing_time_tv(String following_time_tv) {
        this.following_time_tv = following_time_tv;
    }

    public String getFollowing_user_tv() {
        return following_user_tv;
    }

    public void setFollowing_user_tv(String following_user_tv) {
        this.following_user_tv = following_user_tv;
    }

    public String getFollowing_discribe_tv() {
        return following_discribe_tv;
    }

    public void setFollowing_discribe_tv(String following_discribe_tv) {
        this.following_discribe_tv = following_discribe_tv;
    }

    public String getFollowing_like_tv() {
        return following_like_tv;
    }

    public void setFollowing_like_tv(String following_like_tv) {
        this.following_like_tv = following_like_tv;
    }

    public String getFollowing_comment_tv() {
        return following_comment_tv;
    }

    public void setFollowing_comment_tv(String following_comment_tv) {
        this.following_comment_tv = following_comment_tv;
    }

    public String getFollowing_views_tv() {
        return following_views_tv;
    }

    public void setFollowing_views_tv(String following_views_tv) {
        this.following_views_tv = following_views_tv;
    }

    public String getFollowing_bg_image() {
        return following_bg_image;
    }

    public void setFollowing_bg_image(String following_bg_image) {
        this.following_bg_image = following_bg_image;
    }

    public String getFollowing_shar_img() {
        return following_shar_img;
    }

    public void setFollowing_shar_img(String following_shar_img) {
        this.following_shar_img = following_shar_img;
    }

    public String getFollowing_book_image() {
        return following_book_image;
    }

    public void setFollowing_book_image(String following_book_image) {
        this.following_book_image = following_book_image;
    }

    public String getFollowing_star_img() {
        return following_star_img;
    }

    public void setFollowing_star_img(String following_star_img) {
        this.following_star_img = following_star_img;
    }

    public String getFollowing_comment_img() {
        return following_comment_img;
    }

    public void setFollowing_comment_img(String following_comment_img) {
        this.following_comment_img = following_comment_img;
    }

    public String getFollowing_view_img() {
        return following_view_img;
    }

    public void setFollowing_view_img(String following_view_img) {
        this.following_view_img = following_view_img;
    }

    public String getFollowing_user_img() {
        return following_user_img;
    }

    public void setFollowing_user_img(String following_user_img) {
        this.following_user_img = following_user_img;
    }

    /**
     * Takes all 33 values by position, in the order the fields are declared; because every
     * parameter is a String, swapping two arguments still compiles and silently stores each value
     * in the wrong field, so call sites must follow this order exactly.
     */
    public Following_vertical(String following_title_tv, String following_tag_tv, String following_tag_tv2,
                              String following_time_tv, String following_user_tv, String following_discribe_tv,
                              String following_like_tv, String following_comment_tv, String following_views_tv,
                              String following_bg_image, String following_shar_img, String following_book_image,
                              String following_star_img, String following_comment_img, String following_view_img,
                              String responseUrl, String responseID, String isPublic, String postUrl,
                              String following_user_img, String author_id, String summary_id, String hitCount,
                              String bookMark, String likeCount, String penName, String followingStatus,
                              String isImFollowing, String following_likes, String following_comments,
                              String following_views, String isLike, String category) {

        // Arguments are copied straight in without null or format checks, so a null argument
        // leaves its field null.
        this.following_title_tv = following_title_tv;
        this.following_tag_tv = following_tag_tv;
        this.following_tag_tv2 = following_tag_tv2;
        this.following_time_tv = following_time_tv;
        this.following_user_tv = following_user_tv;
        this.following_discribe_tv = following_discribe_tv;
        this.following_like_tv = following_like_tv;
        this.following_comment_tv = following_comment_tv;
        this.following_views_tv = following_views_tv;

        this.following_bg_image = following_bg_image;
        this.following_shar_img = following_shar_img;
        this.following_book_image = following_book_image;
        this.following_star_img = following_star_img;
        this.following_comment_img = following_comment_img;
        this.following_view_img = following_view_img;
        this.responseUrl =responseUrl;
        this.responseID = responseID;
        IsPublic = isPublic;
        this.postUrl = postUrl;
        this.following_user_img = following_user_img;

        this.author_id = author_id;
        this.summary_id = summary_id;
        this.hitCount = hitCount;
        this.bookMark = bookMark;
        this.likeCount = likeCount;
        this.penName = penName;
        this.followingStatus = followingStatus;
        this.isImFollowing = isImFollowing;
        this.following_likes = following_likes;
        this.following_comments = following_comments;
        this.following_views = following_views;
        this.isLike = isLike;
        this.category = category;

    }
}
