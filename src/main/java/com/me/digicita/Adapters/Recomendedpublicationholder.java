/*
 * Holds one recommended-publication card and forwards taps on it to the selection listener. The
 * constructor finds the seven views, gives the text views their fonts, and attaches one click
 * listener that reads the adapter's shared list. Redrawing is left to the adapter: the holder only
 * reports the tapped publication.
 */
package com.me.digicita.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Interfaces.Publicationselectlistner;
import com.me.digicita.Models.PublicationData;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Recomendedpublicationholder  extends RecyclerView.ViewHolder{
    TextView pubname,pubdiscrib,author_name,subscribedtxt;
    ImageView pubimage;
    RelativeLayout rlmain;
    ProgressBar progress;

    public Recomendedpublicationholder(View itemView, ArrayList<PublicationData> publicationData, Publicationselectlistner publicationselectlistner) {
        super(itemView);
        pubdiscrib=itemView.findViewById(R.id.pubdiscrib);
        pubname=itemView.findViewById(R.id.pubname);
        subscribedtxt=itemView.findViewById(R.id.subscribedtxt);
        author_name=itemView.findViewById(R.id.author_name);
        pubimage=itemView.findViewById(R.id.pubimage);
        rlmain=itemView.findViewById(R.id.rlmain);
        progress=itemView.findViewById(R.id.progress);
        // Fonts are set once when the holder is built and stay across rebinds.
        pubname.setTypeface(CommonMethods.robotoMedium(itemView.getContext()));
        pubdiscrib.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
        subscribedtxt.setTypeface(CommonMethods.robotoMedium(itemView.getContext()));
        author_name.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
        // Created once per holder, so it must resolve its item at tap time rather than capture
        // one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is resolved at tap time. A row without an adapter position (-1)
                // takes no tap.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The current isISselected flag picks the call: true sends the PublicationData to
                // UnSelectect, false sends it to Selectect.
                if (publicationData.get(getAdapterPosition()).isISselected()){
                    publicationselectlistner.UnSelectect(publicationData.get(getAdapterPosition()));
                }else {
                    publicationselectlistner.Selectect(publicationData.get(getAdapterPosition()));
                }

            }
        });

    }
}
