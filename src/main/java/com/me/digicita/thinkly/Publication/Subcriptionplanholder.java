/*
 * Binds each subscription plan to a Subscriptionplanadapter row holder and gives that holder the
 * same list, so its clicks can look plans up by position. A row shows the plan's name and
 * description, and a one-time price block only when the plan asks for it. It also shows a radio
 * button that mirrors the plan's selected flag, and a divider above every row but the first.
 */
package com.me.digicita.thinkly.Publication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Retro.Subcriptionplans;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Subcriptionplanholder extends RecyclerView.Adapter<Subscriptionplanadapter> {
    ArrayList<Subcriptionplans> subcriptionplans = new ArrayList<>();
    Context context;


    public Subcriptionplanholder(Context context, ArrayList<Subcriptionplans> subcriptionplans) {
        this.context = context;
        this.subcriptionplans = subcriptionplans;

    }

    @Override
    public Subscriptionplanadapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subcriptionplan, viewGroup, false);
        // The holder keeps a reference to the whole list and indexes it by its layout position
        // when tapped.
        return new Subscriptionplanadapter(view, subcriptionplans, context);
    }

    @Override
    public void onBindViewHolder(@NonNull Subscriptionplanadapter subscriptionplanadapter, int i) {
        Subcriptionplans subcriptionplans1 = subcriptionplans.get(i);
        subscriptionplanadapter.chargableammounttv.setText(subcriptionplans1.getName());
        subscriptionplanadapter.desctv.setText(subcriptionplans1.getDescription());
        // When the block is shown, the price gets a rupee sign and a space, so 499 becomes "₹
        // 499", and the stars line is filled in.
        if (subcriptionplans1.isShowChangeAmount()) {
            subscriptionplanadapter.lnl_oneTimePay.setVisibility(View.VISIBLE);
            subscriptionplanadapter.txt_rupee_oneTime.setText(String.format("\u20B9 %s", subcriptionplans1.getUserSelectedPrice())
            );
            subscriptionplanadapter.txt_numberof_stars.setText(String.format("Subscriber will pay %s Stars", subcriptionplans1.getNumberOfStars())
            );
        } else {
            subscriptionplanadapter.lnl_oneTimePay.setVisibility(View.GONE);
            subscriptionplanadapter.txt_rupee_oneTime.setText(subcriptionplans1.getUserSelectedPrice());
        }
        // The checked state is set in both branches because holders are recycled, and a state left
        // over from another plan would otherwise persist.
        if (subcriptionplans1.getIsselected()) {
            subscriptionplanadapter.radioButton.setChecked(true);
        } else {
            subscriptionplanadapter.radioButton.setChecked(false);
        }
        // Position 0 has no divider, so lines appear only between plans.
        if (i==0){
            subscriptionplanadapter.view_divider.setVisibility(View.GONE);
        } else {
            subscriptionplanadapter.view_divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return subcriptionplans.size();
    }
}
