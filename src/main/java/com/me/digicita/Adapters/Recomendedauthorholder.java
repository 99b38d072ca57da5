/*
 * Holds one recommended-author card and turns a tap into a select or unselect call. The
 * constructor finds the card's views, sets their fonts once, and installs a click listener that
 * reads the adapter's list and calls its listener. The holder changes no flag itself; the card's
 * new look appears only when the adapter rebinds it.
 */
package com.me.digicita.Adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Interfaces.RecomendedAutorselectlistner;
import com.me.digicita.Models.Verifiedauthormodel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Recomendedauthorholder extends RecyclerView.ViewHolder {
    TextView pubname,pubdiscrib,author_name,subscribedtxt;
    CircleImageView pubimage;
    RelativeLayout rlmain;
    ProgressBar progress;


    public Recomendedauthorholder(View itemView, ArrayList<Verifiedauthormodel> verifiedauthormodels, RecomendedAutorselectlistner recomendedAutorselectlistner) {
        super(itemView);
        pubdiscrib=itemView.findViewById(R.id.pubdiscrib);
        pubname=itemView.findViewById(R.id.pubname);
        subscribedtxt=itemView.findViewById(R.id.subscribedtxt);
        author_name=itemView.findViewById(R.id.author_name);
        pubimage=itemView.findViewById(R.id.pubimage);
        rlmain=itemView.findViewById(R.id.rlmain);
        progress=itemView.findViewById(R.id.progress);
        // Fonts are applied here once per holder, not on every bind.
        pubname.setTypeface(CommonMethods.robotoMedium(itemView.getContext()));
        pubdiscrib.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
        subscribedtxt.setTypeface(CommonMethods.robotoMedium(itemView.getContext()));
        author_name.setTypeface(CommonMethods.robotoregular(itemView.getContext()));
        // The listener lives as long as the holder, across rebinds to other rows, which is why the
        // item is looked up at tap time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time. It is -1 when the row has no adapter
                // position, and then the tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // A selected author is sent to UnSelectect and an unselected one to Selectect; the
                // listener receives the model object itself, not its position.
                if (verifiedauthormodels.get(getAdapterPosition()).isSelected()){
                    recomendedAutorselectlistner.UnSelectect(verifiedauthormodels.get(getAdapterPosition()));
                }else {
                    recomendedAutorselectlistner.Selectect(verifiedauthormodels.get(getAdapterPosition()));
                }

            }
        });
    }
}
