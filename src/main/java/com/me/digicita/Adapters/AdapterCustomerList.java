/*
 * Binds a list of MProfile entries to RecyclerView rows. Each row is inflated from
 * adapter_customer_list_row and filled with the profile's first name and a picture that Glide
 * loads. The adapter keeps the caller's list itself rather than a copy, so the rows change only
 * after the caller edits that list and notifies the adapter.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Models.MProfile;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

/**
 * The accounts a user follows: one row per profile with its picture and first name.
 */
public class AdapterCustomerList extends RecyclerView.Adapter<AdapterCustomerList.MyViewHolder> {

    private final Context context;
    /**
     * Both getItemCount and onBindViewHolder read this shared list directly.
     */
    private final ArrayList<MProfile> profiles;

    public AdapterCustomerList(Context context, ArrayList<MProfile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while inflating
        // against parent still applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MProfile profile = profiles.get(position);
        holder.name.setText(profile.getS_FirstName());
        // The same drawable is used while loading and when loading fails, so a row never shows an
        // empty image slot.
        Glide.with(context).load(profile.getS_ProfileImage())
                .placeholder(R.drawable.profile_deactivate)
                .error(R.drawable.profile_deactivate)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            image = (ImageView) itemView.findViewById(R.id.customer_image);
            name = (TextView) itemView.findViewById(R.id.customer_name);
        }
    }
}
