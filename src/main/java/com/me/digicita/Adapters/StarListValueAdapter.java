/*
 * Lists star plans that can be bought, showing each plan's name and its price after the rupee
 * sign. Row clicks are handled by the separate holder class, which receives this adapter's context
 * and list so it can choose which purchase event to post.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class StarListValueAdapter extends RecyclerView.Adapter<StarListValueViewHolder> {
    Context context;

    ArrayList<StarPlans> starPland=new ArrayList<>();

    public StarListValueAdapter(Context context, ArrayList<StarPlans> starPland) {
        this.context = context;
        this.starPland = starPland;
    }

    @NonNull
    @Override
    public StarListValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_star, parent, false);
       // The adapter's own context is passed instead of the parent's, because the holder picks its
       // event by that context's activity type.
       return new StarListValueViewHolder(context,v,starPland);
    }

    @Override
    public void onBindViewHolder(@NonNull StarListValueViewHolder holder, int position) {
        StarPlans starPlans =starPland.get(position);
        holder.txt_5star.setText(starPlans.getName());
        holder.txt_rupee.setText("\u20B9"+starPlans.getPrice());
    }

    @Override
    public int getItemCount() {
        return starPland.size();
    }
}
