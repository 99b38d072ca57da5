/*
 * Defines one titled section for a sectioned RecyclerView adapter, with its item and header
 * layouts fixed in the constructor. The section library asks for the item count, creates holders,
 * and binds each row by its position within this section.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.thinkly.R;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

/**
 * One section of a sectioned list. Each row shows a post's like count, and the title is bound
 * through the header holder.
 */
class DateWiseDiscussionDeviderAdapter extends StatelessSection {

    String title;
    ArrayList<ThinklyPostModel> thinklyPostModels;
    /**
     * Set from the profile but not read in the shown code.
     */
    private String mPk_userId = "";
    private final DatabaseHandler db;

    public DateWiseDiscussionDeviderAdapter(Context ctx, String title, ArrayList<ThinklyPostModel> thinklyPostModels) {
        // The item and header layout ids are passed to the section library, which inflates them
        // and hands the views to the holder factories below.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.share_via_inbox)
                .headerResourceId(R.layout.share_internal_header_view)
                .build());
        this.title = title;
        this.thinklyPostModels = thinklyPostModels;
        db = new DatabaseHandler(ctx);
        // The literal text "null" is removed wherever it occurs in the stored user id, so a stored
        // "null" becomes "".
        mPk_userId = db.getProfileData().getPk_UserId().replace("null","");
    }

    @Override
    public int getContentItemsTotal() {
        // The list is shared, not copied, so changes made by the caller change the count; position
        // in onBindItemViewHolder ranges from 0 to size - 1.
        return thinklyPostModels.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyItemViewHolder itemHolder = (MyItemViewHolder) holder;
        itemHolder.tv_inbox_username.setText(thinklyPostModels.get(position).getPostData().getPostLikeCount());
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new MyFooterViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The header layout is expected to contain txt_header; findViewById returns null
        // otherwise.
        MyFooterViewHolder headerHolder = (MyFooterViewHolder) holder;

        headerHolder.txt_header.setText(title);
    }

    private class MyItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_inbox_username;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not repeat findViewById for each row.
            tv_inbox_username = (TextView) itemView.findViewById(R.id.tv_inbox_username);
        }
    }

    private class MyFooterViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        public MyFooterViewHolder(View view) {
            super(view);
            txt_header = (TextView) view.findViewById(R.id.txt_header);

        }
    }
}
