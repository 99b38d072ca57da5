/*
 * Serializable holder of six String values for a subcategory, its category and two counts, each
 * read and written through plain getters and setters.
 */
package com.me.digicita.Models;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written by Java serialization; every field is a
 * String, which is itself serializable.
 */
public class Interest implements Serializable {
    /**
     * Fields are package-private, so code in this package can read or change them directly,
     * bypassing the setters.
     */
    String SubCategoryId;
    String SubCategoryName;
    String CategoryName;
    String catid;
    /**
     * Both counts are kept as text; parse them before doing arithmetic.
     */
    String interestCount;
    String postCount;


    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public String getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(String interestCount) {
        this.interestCount = interestCount;
    }
}
