/*
 * Holds the views of one profile card, looked up once per holder, with their fonts applied so that
 * binding only sets content and visibility.
 */
package com.me.digicita.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class Swipeprofileholder extends RecyclerView.ViewHolder {
    ImageView profile_image;
    /**
     * Alternative layouts: the adapter shows "trans" for an empty entry and "swipeup" for a real
     * profile, one visible at a time.
     */
    RelativeLayout trans;
    RelativeLayout swipeup;
    TextView penname, username, foloowfolowers, intrst;
    public Swipeprofileholder(View view, ArrayList<ProfiledataModel> profiledataModels) {
        super(view);

        profile_image = view.findViewById(R.id.profile_image);
        trans = view.findViewById(R.id.trans);
        swipeup = view.findViewById(R.id.swipeup);
        penname = view.findViewById(R.id.penname);
        username = view.findViewById(R.id.username);
        foloowfolowers = view.findViewById(R.id.foloowfolowers);
        intrst = view.findViewById(R.id.intrst);

        // Fonts are set here, when the holder is created, so recycled holders keep them and
        // binding never reapplies them.
        penname.setTypeface(CommonMethods.loraRegular(view.getContext()));
        username.setTypeface(CommonMethods.robotoBold(view.getContext()));
        foloowfolowers.setTypeface(CommonMethods.robotoBold(view.getContext()));
        intrst.setTypeface(CommonMethods.robotoMedium(view.getContext()));


    }
}
