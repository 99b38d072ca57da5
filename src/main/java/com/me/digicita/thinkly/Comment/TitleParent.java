package com.me.digicita.thinkly.Comment;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

/**
 * A parent row of the two-level list: a title, and the TitleChild rows shown when it opens.
 */
public class TitleParent implements ParentObject {
    private String title;
    private List<Object> childObjectList;

    public String getTitle() {
        return title;
    }

    @Override
    public List<Object> getChildObjectList() {
        return childObjectList;
    }

    @Override
    public void setChildObjectList(List<Object> list) {
        childObjectList = list;
    }
}
