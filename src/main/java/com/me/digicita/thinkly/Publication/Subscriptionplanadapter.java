/*
 * Row holder for one subscription plan. It looks up the plan views and sets their fonts once. When
 * the row or its radio button is tapped, it posts a sticky EventPlanSelectedOnCreatePub carrying
 * the row's position on the default EventBus. A subscriber reacts to the selection, and this
 * holder changes no plan data itself.
 */
package com.me.digicita.thinkly.Publication;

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
    TextView chargableammounttv, desctv, txt_rupee_oneTime, txt_numberof_stars;
    public final LinearLayout lnl_oneTimePay;
    RadioButton radioButton;
    public final View view_divider;

    public Subscriptionplanadapter(View view, ArrayList<Subcriptionplans> subcriptionplanslist,
                                   Context context) {
        super(view);
        radioButton = view.findViewById(R.id.radiobtun);
        view_divider=view.findViewById(R.id.view_divider);
        lnl_oneTimePay = view.findViewById(R.id.lnl_oneTimePay);
        chargableammounttv = view.findViewById(R.id.chargebleamounttv);
        txt_rupee_oneTime = view.findViewById(R.id.txt_rupee_oneTime);
        desctv = view.findViewById(R.id.desctv);
        txt_numberof_stars = view.findViewById(R.id.txt_numberof_stars);
        desctv.setTypeface(CommonMethods.robotoregular(context));
        chargableammounttv.setTypeface(CommonMethods.robotoBold(context));
        txt_rupee_oneTime.setTypeface(CommonMethods.robotoBold(context));


        // The row and the radio button run the same steps, so tapping either one selects the same
        // plan.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The layout position is -1 when the holder is not laid out; get then throws
                    // IndexOutOfBoundsException, the catch prints it, and nothing is posted.
                    int pos = getLayoutPosition();
                    subcriptionplanslist.get(pos).getPublicationPlanID();
                    // EventBus keeps a sticky post as the latest event of its type, so a
                    // subscriber that registers later still receives the last chosen position.
                    EventBus.getDefault().postSticky(new EventPlanSelectedOnCreatePub(pos));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getLayoutPosition();
                    subcriptionplanslist.get(pos).getPublicationPlanID();
                    EventBus.getDefault().postSticky(new EventPlanSelectedOnCreatePub(pos));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
