/*
 * Holds one subscription plan row: it looks up its views, applies the Lora fonts once, and reports
 * taps. A tap on the row or on its radio button posts an EventPlanSelectedOnCreatePub carrying the
 * adapter position to the default EventBus. Nothing here updates the plan models, so the radio
 * state comes from the model's selected flag on the next bind.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.EventPlanSelectedOnCreatePub;
import com.me.digicita.Retro.Subcriptionplans;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Subscriptionplanadapter extends RecyclerView.ViewHolder {
    TextView chargableammounttv, desctv, txt_numberof_stars,txt_rupee_oneTime;
    RadioButton radioButton;
    /**
     * Public so the adapter can toggle this row's visibility and the divider's visibility per
     * position.
     */
    public final LinearLayout lnl_oneTimePay;
    public final View view_divider;

    public Subscriptionplanadapter(View itemView, ArrayList<Subcriptionplans> subcriptionplanslist, Context context) {
        super(itemView);

        radioButton = itemView.findViewById(R.id.radiobtun);
        view_divider = itemView.findViewById(R.id.view_divider);
        lnl_oneTimePay = itemView.findViewById(R.id.lnl_oneTimePay);
        chargableammounttv = itemView.findViewById(R.id.chargebleamounttv);
        txt_rupee_oneTime = itemView.findViewById(R.id.txt_rupee_oneTime);
        desctv = itemView.findViewById(R.id.desctv);
        txt_numberof_stars = itemView.findViewById(R.id.txt_numberof_stars);

        desctv.setTypeface(CommonMethods.loraRegular(context));
        chargableammounttv.setTypeface(CommonMethods.loraBold(context));
        txt_rupee_oneTime.setTypeface(CommonMethods.loraBold(context));


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int position = getAdapterPosition();
                    // get(position) throws when the position is NO_POSITION (-1), so no event is
                    // posted in that case; the catch prints the exception.
                    subcriptionplanslist.get(position).getPublicationPlanID();

                    // The event carries only the position, so a subscriber must resolve it against
                    // the same plan list.
                    EventBus.getDefault().post(new EventPlanSelectedOnCreatePub(position));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The radio button takes its own clicks, which would not reach the row listener, so it
        // posts the same event itself.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int position = getAdapterPosition();
                    subcriptionplanslist.get(position).getPublicationPlanID();

                    EventBus.getDefault().post(new EventPlanSelectedOnCreatePub(position));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
