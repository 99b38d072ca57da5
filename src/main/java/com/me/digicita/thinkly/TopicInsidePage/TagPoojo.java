/*
 * Holds one tag: its display text, an id and a selected flag. Being Serializable lets it be placed
 * in Intent or Bundle extras.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import java.io.Serializable;

public class TagPoojo implements Serializable {
    String detailPageTags,tagId;
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Sets only the text, so tagId stays null and isSelected stays false until their setters are
     * called.
     */
    public TagPoojo(String tag){
        setDetailPageTags(tag);
    }

    public TagPoojo(){

    }


    public String getDetailPageTags() {
        return detailPageTags;
    }
    public String getTagId() {
        return tagId;
    }
    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setDetailPageTags(String detailPageTags) {
        this.detailPageTags = detailPageTags;
    }
}
