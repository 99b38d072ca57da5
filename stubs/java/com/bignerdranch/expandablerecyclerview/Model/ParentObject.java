/*
 * Stand-in for bignerdranch's ExpandableRecyclerView, 1.x API (com.bignerdranch.android:expandablerecyclerview; only 2.x
 * and 3.x, with another API, are served): an item whose children show under it when it is expanded.
 */
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentObject {
    List<Object> getChildObjectList();

    void setChildObjectList(List<Object> childObjectList);
}
