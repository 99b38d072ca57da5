/*
 * Caches the tag text view and the coloured card from the tag layout so the adapter can set
 * category text and colours without repeated lookups; it adds no click behaviour.
 */
package com.me.digicita.Thinklytv;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;

public class Intrestvedioadapter extends RecyclerView.ViewHolder {

    TextView horizontal_tag;
    CardView tag_selected_color;
    public Intrestvedioadapter(View itemView) {
        super(itemView);

        horizontal_tag=itemView.findViewById(R.id.horizontal_tag);
        tag_selected_color=itemView.findViewById(R.id.tag_selected_color);
    }

}
