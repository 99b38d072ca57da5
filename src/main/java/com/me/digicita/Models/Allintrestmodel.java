/*
 * Holds one interest category entry: its combined category and subcategory id, names, description,
 * image and active state. All fields are strings that start null and have plain getters and
 * setters.
 */
package com.me.digicita.Models;

public class Allintrestmodel {
    /**
     * Category and CategoryName are separate fields, each with its own getter and setter.
     */
    String CategorySubCategoryID,CategoryName,Category,CategoryDescription;

    /**
     * IsActive is text, so callers test its string value rather than a boolean.
     */
    String CatgImage,IsActive;
    public String getCategorySubCategoryID() {
        return CategorySubCategoryID;
    }

    public void setCategorySubCategoryID(String categorySubCategoryID) {
        CategorySubCategoryID = categorySubCategoryID;
    }


    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCategoryDescription() {
        return CategoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        CategoryDescription = categoryDescription;
    }

    public String getCatgImage() {
        return CatgImage;
    }

    public void setCatgImage(String catgImage) {
        CatgImage = catgImage;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
