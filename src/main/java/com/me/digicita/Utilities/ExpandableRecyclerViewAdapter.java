/*
 * Keeps one boolean per group, indexed like the groups list. Every flat position is worked out on
 * demand by walking the groups, with no cached index, so getItemCount, getItemViewType and
 * onBindViewHolder each cost time proportional to the group count. Group holders get a click
 * listener at creation that calls toggleGroup. It flips the boolean and sends matching insert or
 * remove notifications, so RecyclerView animates the children in or out.
 */
package com.me.digicita.Utilities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A two-level RecyclerView adapter: each group row is followed by its children while it is
 * expanded. Rows are addressed by flat position, the row's index in the RecyclerView. A tap on a
 * group row toggles it. Groups start collapsed; the expanded state survives
 * onSaveInstanceState/onRestoreInstanceState.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int CHILD = 1;
    public static final int GROUP = 2;
    private static final String EXPAND_STATE_MAP = "expandable_recyclerview_adapter_expand_state_map";

    /**
     * The caller's list itself is kept, and groupExpanded notices a change in its size on the next
     * call.
     */
    protected List<? extends ExpandableGroup> groups;
    /**
     * Entry g is true while group g is open. After the list changes or a restore, its length can
     * differ from groups.size() until groupExpanded fixes it.
     */
    private boolean[] expandedGroupIndexes;
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /**
     * The group index and child index (-1 for the group row itself) at a flat position.
     */
    private int[] unflatten(int flatPos) {
        // Example: A is open with 2 children, B is closed, C is open with 3 children. Flat 0 is A,
        // 1 and 2 are its children, 3 is B, 4 is C, and 5 to 7 are C's children. Flat 5 skips A
        // with its 2 children, then B, and lands on {2, 0}.
        int pos = flatPos;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) {
                return new int[]{g, -1};
            }
            pos--;
            int children = groupExpanded(g) ? groups.get(g).getItemCount() : 0;
            if (pos < children) {
                return new int[]{g, pos};
            }
            pos -= children;
        }
        // Reached only for positions at or past getItemCount.
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPos);
    }

    private boolean groupExpanded(int groupIndex) {
        // Resizing keeps states by index. Newly added groups start closed and the states of
        // dropped trailing groups are lost, so inserting a group mid-list shifts which groups
        // appear open.
        if (expandedGroupIndexes.length != groups.size()) {
            boolean[] resized = new boolean[groups.size()];
            System.arraycopy(expandedGroupIndexes, 0, resized, 0, Math.min(resized.length, expandedGroupIndexes.length));
            expandedGroupIndexes = resized;
        }
        return expandedGroupIndexes[groupIndex];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            // In the example: A gives 1+2, B gives 1, C gives 1+3, for 8 rows in all.
            count += 1 + (groupExpanded(g) ? groups.get(g).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            final GVH gvh = onCreateGroupViewHolder(parent, viewType);
            gvh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder gets rebound to other
                    // rows; NO_POSITION during a pending layout change is ignored.
                    int pos = gvh.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        toggleGroup(pos);
                    }
                }
            });
            return gvh;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] p = unflatten(position);
        ExpandableGroup group = groups.get(p[0]);
        if (p[1] < 0) {
            GVH gvh = (GVH) holder;
            onBindGroupViewHolder(gvh, position, group);
            // Runs on every bind, so a recycled holder last used for another group matches this
            // group's stored state.
            if (groupExpanded(p[0])) {
                gvh.expand();
            } else {
                gvh.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, p[1]);
        }
    }

    /**
     * Opens a closed group or closes an open one; flatPos may be the group row or one of its
     * children. Returns true when the group is open afterwards.
     */
    public boolean toggleGroup(int flatPos) {
        int[] p = unflatten(flatPos);
        int groupIndex = p[0];
        // Steps back from a child to its group row: flat 6 in the example unflattens to {2, 1}, so
        // the group row is 6 - 2 = 4.
        int groupFlatPos = flatPos - (p[1] + 1);
        ExpandableGroup group = groups.get(groupIndex);
        // groupExpanded resizes the array first, which keeps the direct write below within bounds.
        boolean expand = !groupExpanded(groupIndex);
        expandedGroupIndexes[groupIndex] = expand;
        // The group row is redrawn, then its children are inserted or removed right after it, as
        // many as the group's item count.
        notifyItemChanged(groupFlatPos);
        if (expand) {
            notifyItemRangeInserted(groupFlatPos + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        } else {
            notifyItemRangeRemoved(groupFlatPos + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
        return expand;
    }

    /**
     * Whether the group holding flat position flatPos is open.
     */
    public boolean isGroupExpanded(int flatPos) {
        return groupExpanded(unflatten(flatPos)[0]);
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBooleanArray(EXPAND_STATE_MAP, expandedGroupIndexes);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle, or one saved without this key, leaves the current state as it is.
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPAND_STATE_MAP)) {
            return;
        }
        expandedGroupIndexes = savedInstanceState.getBooleanArray(EXPAND_STATE_MAP);
        // Any row count may differ from what RecyclerView last saw, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }
}
