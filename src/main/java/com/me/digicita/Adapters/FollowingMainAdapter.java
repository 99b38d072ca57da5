/*
 * Shows a mixed list in which the class of each item picks its row: Following_vertical items get a
 * row holding a nested vertical list, and Following_horizontal items get a horizontal row.
 * getItemViewType maps each item to a type constant, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches on the holder's type. A vertical row is not filled from
 * its own item but from the static HomeFollowingFragment.singleVerticals list, so that list must
 * be populated before such a row is bound.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Fragments.HomeFollowingFragment;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.Following_vertical;
import com.me.digicita.thinkly.Dashboard.UserProfile;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class FollowingMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View-type constants returned by getItemViewType; any item that is neither model class gets
     * -1 instead.
     */
    private final int VERTICAL = 1;
    private final int HORIZONTAL = 2;
    UserProfile dummyFrag;
    /**
     * The caller's own list object is kept, so the caller's later changes show here once a notify
     * call is made.
     */
    private ArrayList<Object> items;
    private Context context;

    public FollowingMainAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);

        // An unrecognised item's type of -1 reaches the default branch, so it still gets a
        // horizontal holder rather than a null one.
        switch (viewType){
            case VERTICAL: {
                View v1 = layoutInflater.inflate(R.layout.activity_followingvertical, parent, false);
                viewHolder = new FollowingMainAdapter.VerticalViewHolder(v1);
                break;
            }
            case HORIZONTAL:{
                View v2 = layoutInflater.inflate(R.layout.activity_followinghorizontal, parent, false);
                viewHolder = new HorizontalViewHolder(v2);
                break;
            }
            default:{
                View v = layoutInflater.inflate(R.layout.activity_followinghorizontal, parent, false);
                viewHolder = new HorizontalViewHolder(v);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A holder of type -1 matches neither branch and stays as inflated.
        if (viewHolder.getItemViewType() == VERTICAL) {
            verticalView((FollowingMainAdapter.VerticalViewHolder) viewHolder);
        }else if(viewHolder.getItemViewType() == HORIZONTAL){
            horizontalView((FollowingMainAdapter.HorizontalViewHolder) viewHolder);
        }
    }

    private void verticalView(FollowingMainAdapter.VerticalViewHolder viewHolder) {
        // Each bind builds a fresh nested adapter over the same static list and ignores the
        // position, so every vertical row shows identical content.
        FollowingVerticalAdapter recyclerViewRestAdapter = new FollowingVerticalAdapter(context,HomeFollowingFragment.singleVerticals);
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        viewHolder.recyclerView.setAdapter(recyclerViewRestAdapter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Both checks read items.get(position), so a position outside 0..size-1 throws from
        // ArrayList.
        if(items.get(position) instanceof Following_vertical){
            return VERTICAL;
        } else if(items.get(position) instanceof Following_horizontal){
            return HORIZONTAL;
        }
        return -1;
    }

    private void horizontalView(HorizontalViewHolder viewHolder) {
    }

    private class VerticalViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        VerticalViewHolder(View itemView) {
            super(itemView);

            // The nested list view comes from the inflated layout; findViewById returns null if
            // that layout lacks the id.
            recyclerView = itemView.findViewById(R.id.follow_vertical_recycler_view);
        }
    }

    private class HorizontalViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        HorizontalViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.follow_horizontal_recycler_view);
        }
    }
}
