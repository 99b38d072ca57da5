/* Stand-in for bignerdranch's ExpandableRecyclerView 1.x ParentViewHolder (see Model.ParentObject): a click toggles the parent. */
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ParentItemClickListener {
        void onParentItemClickListener(int position);
    }

    private ParentItemClickListener listener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setParentItemClickListener(ParentItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onParentItemClickListener(getAdapterPosition());
    }
}
