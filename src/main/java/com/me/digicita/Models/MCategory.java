/*
 * Holder of seven String values describing a category, each with a getter and setter and no
 * checks.
 */
package com.me.digicita.Models;

public class MCategory {
  /**
   * All seven fields are package-private Strings declared together and all start null; IsActive
   * and IsSelected are text, not booleans, so whoever reads them compares their string values.
   */
  String Category,CategoryDescription,CategoryName,CategorySubCategoryID,CatgImage,IsActive,IsSelected;

    public String getIsSelected() {
        return IsSelected;
    }

    /**
     * Stores the text exactly as given; nothing here toggles, validates or normalises the
     * selection value.
     */
    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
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

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategorySubCategoryID() {
        return CategorySubCategoryID;
    }

    public void setCategorySubCategoryID(String categorySubCategoryID) {
        CategorySubCategoryID = categorySubCategoryID;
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
