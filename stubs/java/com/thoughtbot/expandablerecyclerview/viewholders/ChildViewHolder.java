/* Stand-in for thoughtbot's ExpandableRecyclerView ChildViewHolder (see models.ExpandableGroup), on AndroidX's RecyclerView. */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
