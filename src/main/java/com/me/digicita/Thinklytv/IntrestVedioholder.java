/*
 * Binds a list of Intrestcat entries to the shared tag card layout, showing each category's text.
 * Selected entries get a cycling palette colour with white text, and unselected ones are white
 * with black text. It sets up no click handling, so selection only changes through the list it was
 * given.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class IntrestVedioholder extends RecyclerView.Adapter<Intrestvedioadapter> {

    Context context;
    /**
     * Replaced by the constructor argument; the caller's list reference is kept, so later changes
     * to it appear after a notify call.
     */
    ArrayList<Intrestcat> intrestcats = new ArrayList<>();
    /**
     * Palette index shared by every bind; it advances on each selected entry and wraps to 0 after
     * index 3, so colours follow bind order, not position.
     */
    int counter = 0;
    private String[] random_color = CommonEnviornment.random_color;

    public IntrestVedioholder( Context c,ArrayList<Intrestcat> intr) {
        this.context = c;
        this.intrestcats= intr;


    }

    @Override
    public Intrestvedioadapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal_tag, parent, false);
        return new Intrestvedioadapter(view);

    }

    @Override
    public void onBindViewHolder(Intrestvedioadapter holder, int position) {
        Intrestcat intr = intrestcats.get(position);
        // The Boolean is unboxed in the if below, so every entry needs a non-null flag.
        Boolean isselcted = intr.getIsselected();

        if (isselcted) {
            if (counter == 0) {

                holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(random_color[counter]));
                holder.horizontal_tag.setText(intr.getCatogary());
                holder.horizontal_tag.setTextColor(ContextCompat.getColor(context, R.color.white));
                counter++;

            } else {

                holder.tag_selected_color.setCardBackgroundColor(Color.parseColor(random_color[counter]));
                holder.horizontal_tag.setText(intr.getCatogary());
                holder.horizontal_tag.setTextColor(ContextCompat.getColor(context, R.color.white));
                counter++;
                if (counter == 4) {
                    counter = 0;
                }
            }
        }else {
            holder.tag_selected_color.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.horizontal_tag.setText(intr.getCatogary());
            holder.horizontal_tag.setTextColor(ContextCompat.getColor(context, R.color.color_black));
        }

    }

    @Override
    public int getItemCount() {
        return intrestcats.size();
    }


}
