/*
 * Binds a list of ModelRewards to reward cards and drives redemption. onBindViewHolder picks
 * locked or unlocked styling from getIsUnlock and loads the card image with Glide. For an unlocked
 * card, the holder's tap handler shows a confirmation dialog. On accept it shows a success
 * message, and changeText restores the labels 900 ms later and calls redeemRewards, whose success
 * callback posts AllRewardsRefresh on the default EventBus. Tapping a locked card only shows how
 * many stars are needed, and the inner holder shares the adapter's rewardsList and ctx.
 */
package com.me.digicita.thinkly.rewards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.EventBus.AllRewardsRefresh;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AllRewardsAdapter extends RecyclerView.Adapter<AllRewardsAdapter.AllRewardsViewHolder> {
    /**
     * Stored by reference as passed in, so the caller's later changes reach the cards only once
     * the adapter is notified.
     */
    private ArrayList< ModelRewards > rewardsList;
    /**
     * Used for drawables, fonts, Glide, dialogs, toasts and the web task.
     */
    private Context ctx;

    public AllRewardsAdapter(ArrayList< ModelRewards > rewardsList, Context context) {
        this.rewardsList = rewardsList;
        ctx = context;
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
     * layout params.
     */
    @Override
    public AllRewardsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.card_rewards, parent, false);
        return new AllRewardsViewHolder(itemView);
    }

    /**
     * Both branches set the background and both labels because holders are reused. Setting them in
     * only one branch would leave an earlier item's state on a recycled card.
     */
    @Override
    public void onBindViewHolder(AllRewardsViewHolder allRewardsViewHolder, int i) {
        final ModelRewards model = rewardsList.get(i);
        allRewardsViewHolder.txt_title.setText(model.getTitle());
        allRewardsViewHolder.txt_desc.setText(model.getDesc());
        String img_url = model.getImg_url();
        String starCount = model.getStarCount();
        // Only the exact, case-sensitive "Yes" counts as unlocked, any other value is treated as
        // locked, and a null value throws here. Example: a locked item with starCount "50" shows
        // "50 Stars" over "TO UNLOCK".
        if (!model.getIsUnlock().equals("Yes")) {
            allRewardsViewHolder.Rl_tap_to_unlock.setBackground(ContextCompat.getDrawable(ctx, R.color.color_rewards_disabled));
            allRewardsViewHolder.txt_tapto.setText(String.format("%s Stars", starCount));
            allRewardsViewHolder.txt_unlock.setText("TO UNLOCK");
        } else {
            // Restores the drawable captured when the holder was created, undoing any grey
            // background a locked item set earlier.
            allRewardsViewHolder.Rl_tap_to_unlock.setBackground(allRewardsViewHolder.defaultBackground);
            allRewardsViewHolder.txt_tapto.setText("TAP TO ");
            allRewardsViewHolder.txt_unlock.setText("UNLOCK");
        }

        // The grey colour shows both while loading and on failure; dontAnimate skips Glide's
        // transition when the image appears.
        Glide.with(ctx)
                .load( img_url)
                .error(R.color.general_top_greyBandColor)
                .placeholder(R.color.general_top_greyBandColor)
                .dontAnimate()
                .into(allRewardsViewHolder.img_view);
    }

    @Override
    public int getItemCount() {
        return rewardsList.size();
    }

    /**
     * A non-static inner class, so it can read rewardsList and ctx and call redeemRewards.
     */
    class AllRewardsViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_title, txt_desc, txt_tapto, txt_unlock;
        private final ImageView img_view, img_star;
        private final RelativeLayout Rl_tap_to_unlock;
        /**
         * Captured once from the inflated layout, before any bind changes it, so onBindViewHolder
         * has an original to restore.
         */
        private final Drawable defaultBackground;
        private final CardView card_cardBackground;

        AllRewardsViewHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            img_view = itemView.findViewById(R.id.img_view);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            txt_tapto = itemView.findViewById(R.id.txt_tapto);
            txt_unlock = itemView.findViewById(R.id.txt_unlock);
            img_star = itemView.findViewById(R.id.img_star);
            Rl_tap_to_unlock = itemView.findViewById(R.id.Rl_tap_to_unlock);
            defaultBackground = Rl_tap_to_unlock.getBackground();
            card_cardBackground = itemView.findViewById(R.id.card_cardBackground);
            // Fonts are set once per holder here rather than on every bind.
            txt_title.setTypeface(CommonMethods.loraRegular(ctx));
            txt_tapto.setTypeface(CommonMethods.robotoBold(ctx));
            txt_unlock.setTypeface(CommonMethods.robotoregular(ctx));
            txt_desc.setTypeface(CommonMethods.robotoregular(ctx));
            Rl_tap_to_unlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the item was removed or the adapter has pending changes,
                    // so there is no model to act on.
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The model is looked up at click time rather than captured at bind time, so
                    // it reflects the current list.
                    final ModelRewards model = rewardsList.get(position);
                    final String isUnlock = model.getIsUnlock();
                    final String starCount = model.getStarCount();
                    if (isUnlock.equals("Yes")) {
                        // Only unlocked cards reach the redeem dialog; deny is empty and leaves
                        // the card as it is.
                        CommonMethods.customeAlertThinklyGlobal(ctx, ("Redeem " + starCount + " stars."), "You are redeeming " + starCount + " Stars for this award. We will send you the award details in 3-5 business days.", "Redeem Now", false, "noINternet", new OnDialogueOptionSelect() {
                            @Override
                            public void accept() {
                                // The position is read again because the list may have changed
                                // while the dialog was open.
                                int position = getAdapterPosition();
                                if (position == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // A smaller size fits the longer success message; changeText
                                // restores 15.
                                txt_unlock.setTextSize(12.0f);
                                txt_tapto.setText("Congratulations:");
                                txt_unlock.setText(" Redemption success.");
                                img_star.setVisibility(View.INVISIBLE);
                                // The model is fixed now, so the delayed redemption uses this item
                                // even if the holder is rebound before the delay ends.
                                changeText(rewardsList.get(position));

                            }

                            @Override
                            public void deny() {

                            }
                        });
                    } else {
                        // Locked cards only get a message, and no request is sent.
                        CommonMethods.customeAlertThinkly(ctx, ("")
                                , ("You need " + starCount + " stars to unlock this coupon!")
                                , "Ok", "happy");
                    }

                }
            });
        }

        /**
         * The no-argument Handler uses the looper of the calling thread. The try block covers only
         * scheduling the Runnable; exceptions thrown inside run are not caught here.
         */
        private void changeText(final ModelRewards model) {
            Handler handler = new Handler();
            try {
                // After 900 ms the labels return to their unlocked text, and only then is the
                // redeem request sent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txt_tapto.setText("TAP TO ");
                        txt_unlock.setTextSize(15.0f);
                        txt_unlock.setText("UNLOCK");
                        img_star.setVisibility(View.VISIBLE);
                        redeemRewards(model.getCustomerId(),model.getStarCount(),model.getCatLogId());
                        // AllRewardsRefresh is posted from the success callback of redeemRewards.
                    }
                }, 900);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends customerId, starCount and catLogId, in that order, to the StarAwards/RedeemVoucher
     * service; the outcome arrives through one of the three callbacks.
     */
    private void redeemRewards(final String customerId,String starCount,String catLogId) {
        WebServiceTask task = new WebServiceTask(ctx, "StarAwards/RedeemVoucher",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // Going through nextValue and toString accepts a result that is a
                            // JSON-encoded string as well as plain object text; a missing
                            // responseCode throws into the catch below.
                            JSONObject firstJoin = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                            String responseCode = firstJoin.getString("responseCode");
                            // "002" is the only code treated as failure; any other code takes the
                            // success path, whether or not responseData has a Table.
                            if (!responseCode.equals("002")) {
                                JSONObject secondJoin = new JSONObject(firstJoin.getString("responseData"));
                                if (secondJoin.has("Table")) {
                                    JSONArray products = new JSONArray(secondJoin.getString("Table"));
                                    for (int i = 0; i < products.length(); i++) {
                                        ModelRewards rewards = new ModelRewards();
                                        JSONObject object = products.getJSONObject(i);
                                    }
                                }
                            } else {
                                Toast.makeText(ctx, "Redemption failed. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Runs after the try/catch, so the refresh event is posted on every
                        // onSuccess, even when the code is "002" or parsing threw; onFailed and
                        // onException only show a toast.
                        EventBus.getDefault().post(new AllRewardsRefresh());
                    }

                    @Override
                    public void onFailed(Object result) {
                        Toast.makeText(ctx, "Redemption failed. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Object result) {
                        Toast.makeText(ctx, "Redemption failed. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }, new String[]{customerId, starCount, catLogId});
        task.execute();
    }
}
