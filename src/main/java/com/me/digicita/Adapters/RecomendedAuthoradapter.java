/*
 * Lists recommended authors as selectable cards. onCreateViewHolder hands each holder the same
 * model list and selection listener, so a tap in the holder reads the author's selected flag and
 * calls the listener; onBindViewHolder draws the card from the model's subscribed, selected and
 * in-progress flags. A flag change shows on screen only after the adapter is notified and rebinds
 * the row.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.RecomendedAutorselectlistner;
import com.me.digicita.Models.Verifiedauthormodel;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class RecomendedAuthoradapter extends RecyclerView.Adapter<Recomendedauthorholder> {
    Context context;
    ArrayList<Verifiedauthormodel> verifiedauthormodels=new ArrayList<>();
    RecomendedAutorselectlistner recomendedAutorselectlistner;

    public RecomendedAuthoradapter(Context context, ArrayList<Verifiedauthormodel> verifiedauthormodels, RecomendedAutorselectlistner recomendedAutorselectlistner) {
        this.context = context;
        this.verifiedauthormodels = verifiedauthormodels;
        this.recomendedAutorselectlistner = recomendedAutorselectlistner;
    }

    @Override
    public Recomendedauthorholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recomendauthorlayout, parent, false);
        // The holder keeps this same list reference, so at tap time it sees the items the adapter
        // binds.
        return new Recomendedauthorholder(view, verifiedauthormodels, recomendedAutorselectlistner);
    }

    @Override
    public void onBindViewHolder(Recomendedauthorholder holder, int position) {
       Verifiedauthormodel pub=verifiedauthormodels.get(position);
       // Every '@' is dropped and " ." appended, so "@penname" reads "penname .".
       holder.pubname.setText(pub.getAuthorPenName().replace("@","")+" .");
       holder.pubdiscrib.setText(pub.getAuthorName());
       holder.author_name.setText(pub.getAuthorProfileText());
       // '@' characters are also removed from the image URL before Glide loads it, with no
       // placeholder set.
       Glide.with(context).load(pub.getAuthorProfileImage().replace("@",""))
               .centerCrop()
               .into(holder.pubimage);
        // Each flag sets both states, so a recycled card never keeps the badge, tint or spinner of
        // the author it showed before.
        if (pub.isIssubscribed()){
            holder.subscribedtxt.setVisibility(View.VISIBLE);
        }else {
           holder.subscribedtxt.setVisibility(View.GONE);
        }
        if (pub.isSelected()){
            // Selected cards get the #ffe7cc tint and all others plain white.
            holder.rlmain.setBackgroundColor(Color.parseColor("#ffe7cc"));
        }else {
            holder.rlmain.setBackgroundColor(Color.WHITE);
        }
        if (pub.isIsprogress()){
            holder.progress.setVisibility(View.VISIBLE);
        }else {
            holder.progress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return verifiedauthormodels.size();
    }
}
