/*
 * Adapter for a list of videos. It inflates item_vediotie for each item, hands every holder the
 * same Media list for click lookups, and loads each thumbnail with Glide.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Mediaholder extends RecyclerView.Adapter<Mediaadapter> {
    Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which every holder then
     * shares by reference.
     */
    ArrayList<Media> mediaArrayList = new ArrayList<>();

    public Mediaholder(Context c, ArrayList<Media> mediaArrayList1) {
        this.context = c;
        this.mediaArrayList = mediaArrayList1;
    }

    @Override
    public Mediaadapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vediotie, parent, false);
        return new Mediaadapter(v, mediaArrayList);
    }

    @Override
    public void onBindViewHolder(final Mediaadapter holder, final int position) {
        Media m = mediaArrayList.get(position);
        // Glide loads the thumbnail source into the holder's ImageView, replacing whatever a
        // recycled holder last showed.
        Glide.with(context).load(m.getThumnail()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return mediaArrayList.size();
    }
}
