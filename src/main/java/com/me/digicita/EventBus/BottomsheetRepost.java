/*
 * Pairs a list of ThinklyPostModel items with a Context, both fixed by the only constructor and
 * read back through getters.
 */
package com.me.digicita.EventBus;

import android.content.Context;

import com.me.digicita.Models.ThinklyPostModel;

import java.util.ArrayList;

public class BottomsheetRepost {

    /**
     * The empty list from this initializer is always replaced by the constructor argument, so
     * passing null leaves the field null.
     */
    private ArrayList<ThinklyPostModel> topicArrayList = new ArrayList<>();
    Context context ;

    public BottomsheetRepost(ArrayList<ThinklyPostModel> topicArrayList, Context context) {
        this.topicArrayList = topicArrayList;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same list object the constructor received, not a copy, so changes made through
     * either reference are visible to both.
     */
    public ArrayList<ThinklyPostModel> getlistdata() {
        return topicArrayList;
    }
}
