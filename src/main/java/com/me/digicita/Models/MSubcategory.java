/*
 * Holds five String values for a subcategory and its parent category, each with a getter and
 * setter and no validation.
 */
package com.me.digicita.Models;

public class MSubcategory {
    /**
     * Package-private fields that all start null; IsSelected is text rather than boolean, so
     * readers compare its string value.
     */
    String IsSelected, SubCategoryName, CategoryId, CategoryName, CategorySubCategoryID;

    public String getCategorySubCategoryID() {
        return CategorySubCategoryID;
    }

    public void setCategorySubCategoryID(String categorySubCategoryID) {
        CategorySubCategoryID = categorySubCategoryID;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
}
