/*
 * Binds each ModelRewards in a list to a card_my_reward card, showing its title, description,
 * coupon code, reformatted expiry date and an image loaded with Glide. The list is held by
 * reference, so callers change it and notify the adapter themselves. The view holder sets the card
 * fonts once on creation using the adapter's context.
 */
package com.me.digicita.thinkly.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyRewardsAdapter extends RecyclerView.Adapter<MyRewardsAdapter.MyRewardsViewHolder> {

    /**
     * Same list instance the caller passed in; getItemCount and binding read it directly.
     */
    private ArrayList<ModelRewards> rewardsList;
    private Context ctx;

    public MyRewardsAdapter(ArrayList<ModelRewards> rewardsList, Context ctx) {
        this.rewardsList = rewardsList;
        this.ctx = ctx;
    }

    @Override
    public MyRewardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_my_reward, parent, false);
        return new MyRewardsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyRewardsViewHolder holder, int position) {
        // Each bind fills every field again, because recycled holders still carry the previous
        // item's values.
        ModelRewards allRewards = rewardsList.get(position);
        holder.txt_title.setText(allRewards.getTitle());
        holder.txt_desc.setText(allRewards.getDesc());
        String code = allRewards.getCode();
        holder.txt_coupon_code.setText(code);
        String img_url = allRewards.getImg_url();
        String time = allRewards.getDateTime();
        Date date = null;
        try {
            // Expects timestamps shaped yyyy-MM-dd'T'HH:mm:ss. On a ParseException, date stays
            // null and the card shows "Expires On " with nothing after it.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

            date = originalFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String parsedTime = "";
        // Output shows the abbreviated weekday, abbreviated month, two-digit day and year in
        // English, whatever the device locale.
        SimpleDateFormat targetFormat = new SimpleDateFormat("E, MMM dd yyyy", Locale.ENGLISH);

        if (date != null) {
            parsedTime = targetFormat.format(date);
        }

        holder.txt_expires.setText(String.format("Expires On %s", parsedTime));

        // The grey band colour shows while loading and when the load fails; dontAnimate stops a
        // crossfade on recycled cards.
        Glide.with(ctx).load(img_url).
                error(R.color.general_top_greyBandColor).
                placeholder(R.color.general_top_greyBandColor).
                dontAnimate()
                .into(holder.img_view);
    }

    @Override
    public int getItemCount() {
        return rewardsList.size();
    }

    /**
     * Declared as an inner class so the constructor can use the adapter's ctx to set fonts.
     */
    class MyRewardsViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_title,txt_desc,txt_expires,txt_terms;
        private final RelativeLayout Rl_tap_to_unlock;
        private final TextView txt_coupon_code;
        private final ImageView img_view;

        MyRewardsViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            img_view = itemView.findViewById(R.id.img_view);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            txt_expires = itemView.findViewById(R.id.txt_expires);
            txt_terms = itemView.findViewById(R.id.txt_terms);
            txt_coupon_code = itemView.findViewById(R.id.txt_coupon_code);
            Rl_tap_to_unlock = itemView.findViewById(R.id.Rl_tap_to_unlock);
            // Fonts are set once here, not in onBindViewHolder, because they are the same for
            // every item.
            txt_title.setTypeface(CommonMethods.loraRegular(ctx));
            txt_desc.setTypeface(CommonMethods.robotoBold(ctx));
            txt_expires.setTypeface(CommonMethods.robotoregular(ctx));
            txt_coupon_code.setTypeface(CommonMethods.robotoregular(ctx));
            txt_terms.setTypeface(CommonMethods.robotoBold(ctx));




        }
    }


}
