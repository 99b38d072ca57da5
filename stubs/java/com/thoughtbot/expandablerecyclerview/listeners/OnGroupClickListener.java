/* Stand-in for thoughtbot's ExpandableRecyclerView OnGroupClickListener (see models.ExpandableGroup). */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** Returns true when the click left the group expanded. */
    boolean onGroupClick(int flatPos);
}
