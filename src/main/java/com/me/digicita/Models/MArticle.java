/*
 * Plain holder of an article's ids, category names, title, content, thumbnail, author and
 * counters, each read or written through its own accessor. The ids are ints defaulting to 0. The
 * other fields are strings defaulting to null, including the hit count and rating.
 */
package com.me.digicita.Models;

/**
 * An article row of the older timeline screens.
 */
public class MArticle {
    /**
     * The four ids are primitives, so an unset id reads as 0 rather than null.
     */
    private int contentId;
    private int categoryId;
    private int subcategoryId;
    private int autherId;
    private String category;
    private String subcategory;
    private String title;
    private String content;
    private String thumbnail;
    private String auther;
    /**
     * isLike and isActive are held as text rather than booleans, so callers compare their string
     * values.
     */
    private String isLike;
    private String headline;
    private String isActive;
    /**
     * hitCount and rating are strings, so any arithmetic on them needs parsing first.
     */
    private String hitCount;
    private String rating;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public int getAutherId() {
        return autherId;
    }

    public void setAutherId(int autherId) {
        this.autherId = autherId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The accessors for hitCount are spelled gethitCount and sethitCount, with a lower-case h;
     * callers must use these exact names.
     */
    public String gethitCount() {
        return hitCount;
    }

    public void sethitCount(String hitCount) {
        this.hitCount = hitCount;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
