/*
 * Maps one JSON object of the reply onto bean fields through the capitalized keys in each
 * SerializedName. Renaming a Java field is harmless, but changing a key string breaks the mapping.
 * Gson creates the object through its no-argument constructor, so the initial values given to
 * three fields stay in place whenever the reply leaves those keys out. Every other field starts
 * null.
 */
package com.me.digicita.Retro;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One recommended thinkly of Thinkly/GetRecommendedThinklies. penName, authorImageURL and
 * categoryList start empty rather than null, since the list rows read them without a check.
 */
public class ResponseDatum {
    /**
     * A boxed Integer, so a reply without ThinklyID leaves it null, and unboxing it to int in that
     * case throws NullPointerException.
     */
    @SerializedName("ThinklyID")
    @Expose
    private Integer thinklyID;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("AuthorName")
    @Expose
    private String authorName;
    @SerializedName("PenName")
    @Expose
    private String penName = "";
    @SerializedName("AuthorImageURL")
    @Expose
    private String authorImageURL = "";
    /**
     * Starts as an empty, mutable list, so a reply without CategoryList still yields a list of
     * size 0.
     */
    @SerializedName("CategoryList")
    @Expose
    private List<String> categoryList = new ArrayList<>();

    public Integer getThinklyID() {
        return thinklyID;
    }

    public void setThinklyID(Integer thinklyID) {
        this.thinklyID = thinklyID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getAuthorImageURL() {
        return authorImageURL;
    }

    public void setAuthorImageURL(String authorImageURL) {
        this.authorImageURL = authorImageURL;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the given reference itself, so whatever list is passed becomes the one
     * getCategoryList returns.
     */
    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }
}
