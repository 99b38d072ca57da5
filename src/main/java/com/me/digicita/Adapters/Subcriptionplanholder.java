/*
 * Lists subscription plans, with Subscriptionplanadapter as its holder. Each holder receives the
 * same plan list so its click handlers can resolve a position. Binding shows each plan's name,
 * description, an optional one-time price row and a radio state taken from the model's selected
 * flag. The adapter only reflects selection; it never changes it.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Retro.Subcriptionplans;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Subcriptionplanholder  extends RecyclerView.Adapter<Subscriptionplanadapter> {

    Context context;
    ArrayList<Subcriptionplans> subcriptionplans = new ArrayList<>();

    public Subcriptionplanholder(Context context, ArrayList<Subcriptionplans> Mysubcriptionplans){
        this.context= context;
        this.subcriptionplans = Mysubcriptionplans;
    }

    @Override
    public Subscriptionplanadapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcriptionplan, parent, false);
        return new Subscriptionplanadapter(view,subcriptionplans,context);
    }

    @Override
    public void onBindViewHolder(Subscriptionplanadapter holder, int position) {

        Subcriptionplans subcriptionplan =   subcriptionplans.get(position);

        holder.chargableammounttv.setText(subcriptionplan.getName());
        holder.desctv.setText(subcriptionplan.getDescription());

        // When the amount is shown, the row appears with a rupee prefix and a star count, e.g.
        // price "99" and 5 stars give "₹ 99" and "Subscriber will pay 5 Stars"; otherwise the row
        // is hidden but still receives the raw price.
        if (subcriptionplan.isShowChangeAmount()){

            holder.lnl_oneTimePay.setVisibility(View.VISIBLE);
            holder.txt_rupee_oneTime.setText(String.format("₹ %s",subcriptionplan.getUserSelectedPrice()));
            holder.txt_numberof_stars.setText(String.format("Subscriber will pay %s Stars",subcriptionplan.getNumberOfStars()));

        }else {
            holder.lnl_oneTimePay.setVisibility(View.GONE);
            holder.txt_rupee_oneTime.setText(subcriptionplan.getUserSelectedPrice());

        }

        // The radio state is set in both branches because recycled holders keep the state of the
        // plan they showed before.
        if (subcriptionplan.getIsselected()) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // Only the first row has no divider above it; the else branch restores the divider on
        // holders recycled from position 0.
        if (position == 0) {
           holder.view_divider.setVisibility(View.GONE);
        }else{
            holder.view_divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return subcriptionplans.size();
    }
}
