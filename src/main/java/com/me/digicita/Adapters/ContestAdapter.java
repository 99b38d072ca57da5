/*
 * Shows a list of contests with image, ID and title, tinting the selected one. Holders receive the
 * same contest list and the Contestselectlistner, so a tap reports the Contest at the tapped
 * position. The adapter only reads each contest's isIsselected flag when binding, so the highlight
 * changes only after the caller updates those flags and notifies the adapter.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Interfaces.Contestselectlistner;
import com.me.digicita.Models.Contest;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class ContestAdapter extends RecyclerView.Adapter<Contestholder> {
    ArrayList<Contest> contests = new ArrayList<>();
    Contestselectlistner contestselectlistner;
    Context context;
    public ContestAdapter(ArrayList<Contest> contests, Contestselectlistner contestselectlistner, Context context) {
        this.contests = contests;
        this.contestselectlistner = contestselectlistner;
        this.context = context;
    }

    @Override
    public Contestholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.contest, viewGroup, false);


        return new Contestholder(view,contests,contestselectlistner);
    }

    @Override
    public void onBindViewHolder(@NonNull Contestholder contestholder, int i) {

        Contest contest = contests.get(i);
        // When the image fails to load, Glide shows the dark grey colour resource instead.
        Glide.with(context).load(contest.getContestImageURL()).error(R.color.dark_grey).into(contestholder.contest_image);
        // The contest ID is what fills the hashtag view.
        contestholder.hashtag.setText(contest.getContestID());
        contestholder.txt_contestname.setText(contest.getContestTitle());


        // Selected rows get the light orange #ffe7cc background and others get white. Both
        // branches set a colour so reused holders never keep an old one.
        if (contest.isIsselected())
            contestholder.bg.setBackgroundColor(Color.parseColor("#ffe7cc"));
        else contestholder.bg.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return contests.size();
    }
}
