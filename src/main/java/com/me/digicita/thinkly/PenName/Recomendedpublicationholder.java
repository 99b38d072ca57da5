/*
 * Caches one row's views, applies fonts once when the holder is created, and turns a tap on the
 * row into a call on the listener. The tapped item's isISselected flag decides the call: a
 * selected item goes to UnSelectect and any other item goes to Selectect, with the PublicationData
 * object passed as is. The holder changes no flags and no views on a tap; the row only shows a new
 * state after the listener updates the item and the adapter binds the row again.
 */
package com.me.digicita.thinkly.PenName;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Interfaces.Publicationselectlistner;
import com.me.digicita.Models.PublicationData;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Recomendedpublicationholder extends RecyclerView.ViewHolder {
    TextView pubdiscrib;
    TextView pubname;
    TextView subscribedtxt;
    TextView author_name;
    ImageView pubimage;
    RelativeLayout rlmain;
    ProgressBar progress;

    public Recomendedpublicationholder(@NonNull View itemView,ArrayList<PublicationData> publicationData,Publicationselectlistner publicationselectlistner) {
        super(itemView);
        pubdiscrib=itemView.findViewById(R.id.pubdiscrib);
        pubname=itemView.findViewById(R.id.pubname);
        subscribedtxt=itemView.findViewById(R.id.subscribedtxt);
        author_name=itemView.findViewById(R.id.author_name);
        pubimage=itemView.findViewById(R.id.pubimage);
        rlmain=itemView.findViewById(R.id.rlmain);
        progress=itemView.findViewById(R.id.progress);
        // Fonts are set here rather than in onBindViewHolder because they are the same for every
        // row, and a recycled holder keeps them.
        pubname.setTypeface(CommonMethods.robotoMedium(itemView.getContext()));
        pubdiscrib.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
        subscribedtxt.setTypeface(CommonMethods.robotoMedium(itemView.getContext()));
        author_name.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it follows the list's current
                // order. While a layout is pending it is RecyclerView.NO_POSITION (-1): no tap.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // For example, if the item at position 2 has isISselected true, UnSelectect
                // receives that item; because the holder does not flip the flag, a second tap
                // before a rebind makes the same call again.
                if(publicationData.get(getAdapterPosition()).isISselected()){
                    publicationselectlistner.UnSelectect(publicationData.get(getAdapterPosition()));
                }else {
                    publicationselectlistner.Selectect(publicationData.get(getAdapterPosition()));
                }
            }
        });


    }
}
