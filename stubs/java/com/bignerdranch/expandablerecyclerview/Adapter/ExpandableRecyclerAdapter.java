/*
 * Stand-in for bignerdranch's ExpandableRecyclerView 1.x ExpandableRecyclerAdapter (see Model.ParentObject): shows the
 * parents, and under an expanded parent its children; a click on a parent row expands or collapses it.
 */
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ParentViewHolder.ParentItemClickListener {
    private static final int TYPE_PARENT = 0, TYPE_CHILD = 1;
    protected final Context mContext;
    protected final List<ParentObject> mParentItemList;
    private final Set<ParentObject> expanded = new HashSet<>();
    private final List<Object> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(Context context, List<ParentObject> parentItemList) {
        mContext = context;
        mParentItemList = parentItemList;
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        for (ParentObject p : mParentItemList) {
            rows.add(p);
            if (expanded.contains(p) && p.getChildObjectList() != null) rows.addAll(p.getChildObjectList());
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, Object parentObject);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childObject);

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ParentObject ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            holder.setParentItemClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof ParentObject) {
            ((PVH) holder).setExpanded(expanded.contains(row));
            onBindParentViewHolder((PVH) holder, position, row);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public void onParentItemClickListener(int position) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof ParentObject)) return;
        ParentObject parent = (ParentObject) rows.get(position);
        if (!expanded.remove(parent)) expanded.add(parent);
        rebuild();
        // This stub rebinds the whole list on each toggle, while the library inserts or removes
        // only that parent's child rows, with their animation.
        notifyDataSetChanged();
    }
}
