/*
 * Holds one contest row and handles its two tap targets. A tap on the row passes the contest at
 * the current adapter position to the Contestselectlistner. A tap on the terms text opens
 * WebActivity with that contest's terms URL and a fixed title, or shows a toast when the URL lacks
 * "https". Both handlers read from the list given at construction, so it must be the list the
 * adapter binds.
 */
package com.me.digicita.Adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Interfaces.Contestselectlistner;
import com.me.digicita.Models.Contest;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.WebActivity;

import java.util.ArrayList;

public class Contestholder extends RecyclerView.ViewHolder {

    ImageView contest_image;
    TextView txt_contestname, hashtag, agreetext, termsandcondition;
    RelativeLayout bg;

    public Contestholder(View itemView, final ArrayList<Contest> contests, final Contestselectlistner contestselectlistner) {
        super(itemView);
        contest_image = itemView.findViewById(R.id.contest_image);
        txt_contestname = itemView.findViewById(R.id.txt_contestname);
        hashtag = itemView.findViewById(R.id.hashtag);
        agreetext = itemView.findViewById(R.id.agreetext);
        termsandcondition = itemView.findViewById(R.id.termsandcondition);

        bg = itemView.findViewById(R.id.bg);

        // Fonts are set once per holder, since they are the same for every row.
        txt_contestname.setTypeface(CommonMethods.loraRegular(itemView.getContext()));
        hashtag.setTypeface(CommonMethods.robotoBold(itemView.getContext()));
        agreetext.setTypeface(CommonMethods.loraRegular(itemView.getContext()));
        termsandcondition.setTypeface(CommonMethods.loraRegular(itemView.getContext()));


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored while the row has no adapter position, such as during removal,
                // since get(-1) would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                contestselectlistner.Onselect(contests.get(getAdapterPosition()));


            }
        });

        termsandcondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (!contests.get(getAdapterPosition()).getContestTermsURL().contains("https")) {
                    Toast.makeText(itemView.getContext(), "Sorry Something occured", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(itemView.getContext(), WebActivity.class);
                    // The heading travels under the "Title" extra and the address under "Link".
                    intent.putExtra("Title", "Terms & Conditions");
                    intent.putExtra("Link", contests.get(getAdapterPosition()).getContestTermsURL());
                    itemView.getContext().startActivity(intent);
                }


            }
        });
    }
}
