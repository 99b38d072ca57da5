/*
 * Holds one co-author row and handles its remove action. The constructor finds the views, sets
 * fonts and makes the remove text visible. Tapping that text first asks the hosting
 * CreatePublicationActivity, when the context is one, to drop the author at this row's layout
 * position. It then posts a sticky CoAuthorEvent with the same position on the default EventBus so
 * other subscribers can react.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.CoAuthorEvent;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Publication.CreatePublicationActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class CoAuthorViewHolder extends RecyclerView.ViewHolder {

    CircleImageView inc_user_img;
    TextView fullname,topic_detail_user_name,txt_removeAuth,inc_txt_userName;


    public CoAuthorViewHolder(@NonNull View itemView, Context context) {
        super(itemView);

        inc_user_img = itemView.findViewById(R.id.inc_user_img);
        topic_detail_user_name = itemView.findViewById(R.id.topic_detail_user_name);
        txt_removeAuth = itemView.findViewById(R.id.txt_removeAuth);
        inc_txt_userName = itemView.findViewById(R.id.inc_txt_userName);
        fullname = itemView.findViewById(R.id.fullname);

        topic_detail_user_name.setTypeface(CommonMethods.robotoBold(context));
        txt_removeAuth.setTypeface(CommonMethods.robotoBold(context));
        fullname.setTypeface(CommonMethods.robotoregular(context));
        inc_txt_userName.setTypeface(CommonMethods.robotoBold(context));



        txt_removeAuth.setVisibility(View.VISIBLE);
        txt_removeAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direct call is made only when the context is that activity; any exception
                // from it is logged, and the event below is still posted.
                if(context instanceof CreatePublicationActivity){
                    try{
                        ((CreatePublicationActivity)context).removeAuthoreFromList(getLayoutPosition());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // A sticky post stays on the bus, so a subscriber that registers later still
                // receives the last event. The layout position is the index as currently drawn,
                // which can differ from the adapter position while updates are pending.
                EventBus.getDefault().postSticky(new CoAuthorEvent(getLayoutPosition()));

            }
        });
    }

}
