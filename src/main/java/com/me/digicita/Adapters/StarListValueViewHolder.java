/*
 * Holds one star plan row and turns a tap into an EventBus event carrying the row position, the
 * context, the star quantity, the price and the bundle product id. The event depends on which
 * activity the context is: rewards and profile screens get the buy-stars-only event, and every
 * other screen gets the plan selection event. The list is the adapter's own, so positions index
 * the same data that was bound.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.Eventselectplan;
import com.me.digicita.EventBus.EventselectplanOnlyBuyStar;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StarListValueViewHolder extends RecyclerView.ViewHolder {
     Context ctx;

    TextView txt_5star;
    final TextView txt_rupee;
 TextView chargableammounttv;
    RadioButton radioButton;
    /**
     * ctx has to be the hosting activity itself; a wrapped context fails both instanceof checks
     * and falls through to plan selection.
     */
    public StarListValueViewHolder(final Context ctx, View itemView, final ArrayList<StarPlans> Starplanslist) {
        super(itemView);
        this.ctx=ctx;
        txt_5star=(TextView) itemView.findViewById(R.id.txt_5star);
        txt_rupee=(TextView) itemView.findViewById(R.id.txt_rupee);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rewards and profile screens only buy stars; other screens select a plan
                if ((ctx instanceof MyRewardsActivity)||
                        (ctx instanceof UserProfileActivity)){
                    // Both branches read the same three fields; only the event class differs, so
                    // subscribers can tell the two flows apart.
                    int pos = getAdapterPosition();
                    StarPlans starPlans = Starplanslist.get(pos);
                    String chargable_ammount = starPlans.getPrice();
                    String star = starPlans.getStarQuantity();
                    String planId = starPlans.getBundleProductID();
                    // Posted on the default bus; without a registered subscriber for this event
                    // type the tap has no effect.
                    EventBus.getDefault().post(new EventselectplanOnlyBuyStar(pos, ctx, star, chargable_ammount,planId));
                }else {
                    int pos = getAdapterPosition();
                    StarPlans starPlans = Starplanslist.get(pos);
                    String chargable_ammount = starPlans.getPrice();
                    String star = starPlans.getStarQuantity();
                    String planId = starPlans.getBundleProductID();
                    EventBus.getDefault().post(new Eventselectplan(pos, ctx, star, chargable_ammount,planId));
                }


            }
        });
    }
}
