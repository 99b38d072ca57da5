/*
 * A list entry holding one Topic. getType reports TYPE_GENERAL, and the Topic stays null until it
 * is set.
 */
package com.me.digicita.GroupingPojos;

import com.me.digicita.Recycler.Topic;

public class GeneralItem extends ListItem {

    private Topic pojoOfJsonArray;

    @Override
    public int getType() {
        return TYPE_GENERAL;
    }

    public Topic getPojoOfJsonArray() {
        return pojoOfJsonArray;
    }

    public void setPojoOfJsonArray(Topic pojoOfJsonArray) {
        this.pojoOfJsonArray = pojoOfJsonArray;
    }
}
