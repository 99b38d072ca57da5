/*
 * Adapts the expandable recycler library's adapter to a two-level list. Each parent row is
 * inflated from list_parent and shows a TitleParent's title. Each child row is inflated from
 * list_child and shows a TitleChild's two options. The library decides which rows are parents and
 * which are children, so it chooses which create and bind methods run for each row.
 */
package com.me.digicita.thinkly.Comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.me.digicita.thinkly.R;

import java.util.List;

public class MyAdapter extends ExpandableRecyclerAdapter<TitleParentViewHolder,TitleChildViewHolder> {

    LayoutInflater inflater;

    public MyAdapter(Context context, List<ParentObject> mParentItemList){
        super(context,mParentItemList);
        // One inflater, built from the constructor's context, serves every row the adapter
        // creates.
        inflater=LayoutInflater.from(context);
    }

    @Override
    public TitleParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {

        View view;
        // Passing the parent with attachToRoot false lets the layout params resolve, while the
        // RecyclerView adds the view itself.
        view = inflater.inflate(R.layout.list_parent,viewGroup,false);
        return new TitleParentViewHolder(view);
    }

    @Override
    public TitleChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {

        View view;

            view = inflater.inflate(R.layout.list_child, viewGroup, false);


        return new TitleChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(TitleParentViewHolder titleParentViewHolder, int position, Object parentObject) {

        // Parent objects in the list must be TitleParent instances, or this cast throws
        // ClassCastException.
        TitleParent parent = (TitleParent) parentObject;
        titleParentViewHolder._textView.setText(parent.getTitle());
    }

    @Override
    public void onBindChildViewHolder(TitleChildViewHolder titleChildViewHolder, int position, Object childObject) {

        // Child items must be TitleChild instances for this cast to succeed.
        TitleChild child = (TitleChild) childObject;
        titleChildViewHolder.option1.setText(child.getOption1());
        titleChildViewHolder.option2.setText(child.getOption2());

    }
}
