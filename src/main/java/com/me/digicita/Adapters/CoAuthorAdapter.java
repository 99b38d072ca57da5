/*
 * Shows a list of co-authors, each with a full name, pen name and picture. Rows are inflated from
 * item_coauthors and wrapped in a CoAuthorViewHolder, which receives the adapter's context so its
 * remove action can reach the hosting screen. Binding fills the texts and loads the image with
 * Glide, falling back to a default user image when loading fails.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class CoAuthorAdapter extends RecyclerView.Adapter<CoAuthorViewHolder> {

    /**
     * The constructor replaces this with the caller's list, and the adapter reads that list
     * directly, so changes to it appear after a notify call.
     */
    ArrayList<Following_horizontal> coauthors = new ArrayList<>();
    Context context;
    public CoAuthorAdapter(Context context, ArrayList<Following_horizontal> coauthors) {
        this.context = context;
        this.coauthors = coauthors;
    }

    @Override
    public CoAuthorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coauthors, parent, false);
        // The stored context is passed instead of the parent's, so the holder can check whether it
        // is a CreatePublicationActivity.
        return new CoAuthorViewHolder(v,context);
    }

    @Override
    public void onBindViewHolder(@NonNull CoAuthorViewHolder coAuthorViewHolder, int i) {
        Following_horizontal coauthor = coauthors.get(i);
        coAuthorViewHolder.fullname.setText(coauthor.getTv_user_name());
        coAuthorViewHolder.inc_txt_userName.setText(coauthor.getPenName());
        Glide.with(context).load(coauthors.get(i).getImv_user_image())
                .error(R.drawable.default_user_image)
                .into(coAuthorViewHolder.inc_user_img);
    }

    @Override
    public int getItemCount() {
        return coauthors.size();
    }
}
