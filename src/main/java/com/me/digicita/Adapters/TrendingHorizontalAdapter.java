/*
 * Shows trending discussion tags as cards, each with a capitalised name, a description and a
 * follow button whose label and colour follow the item's "Yes"/"No" follow flag. The constructor
 * reads the signed-in user's id from the local database once. Tapping the card opens
 * DiscussionChannelActivity for that tag. Tapping the button flips the flag in the shared list,
 * redraws the card, then sends a follow request with the user id, the tag id and a channel id read
 * from preferences. Both click paths first check for a network and show an alert when there is
 * none.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.TrendingHorizontal;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Trending_POJO;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.DiscussionChannelActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class TrendingHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Dialog followDialog;
    private String pk_userId = "";
    /**
     * Set in the constructor to the caller's own list, so the flag changes made by the follow
     * button are visible to the caller too.
     */
    ArrayList<Trending_POJO> data = new ArrayList<>();
    public int row_index = -1;
    private boolean sameSelect = false;
    /**
     * Holds "" until the first follow request and keeps its last value if a later preferences read
     * throws.
     */
    private String preference_channelId = "";
    Context context;
    private DatabaseHandler db;
    Activity activity;
    TrendingHorizontal fragment;

    /**
     * The context must be an Activity, because it is cast directly and used both for the database
     * and for alerts.
     */
    public TrendingHorizontalAdapter(Context context, ArrayList<Trending_POJO> data, TrendingHorizontal fragment) {
        this.data = data;
        this.context = context;
        this.fragment = fragment;
        this.activity = (Activity) context;
        db = new DatabaseHandler(activity);
        // Read only once, so every follow request made through this adapter uses the profile
        // stored at the moment it was created.
        pk_userId = db.getProfileData().getPk_UserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_trending, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindNormalCard((MyViewHolder) holder, position);
    }

    private void bindNormalCard(final MyViewHolder holder, final int position) {
        // Every literal "null" substring is removed, so a name stored as the text "null" shows as
        // blank. WordUtils.capitalize then upper-cases the first letter of each space-separated
        // word, so "machine learning" becomes "Machine Learning".
        String prefixName = data.get(position).getS_TagName().replace("null", "");
        prefixName = WordUtils.capitalize(prefixName);
        holder.tv_user_name.setText(prefixName);
        holder.tv_user_designation.setText(data.get(position).getS_Description());
        // Only the exact string "Yes" counts as followed; "No" or any other value shows the Follow
        // label and colour.
        if (data.get(position).getIsFollowChannel().equals("Yes")) {
            holder.btn_follow_discuss.setTextColor(ContextCompat.getColor(context.getApplicationContext(),
                    R.color.home_people_horizontal_UserInterest));
            holder.btn_follow_discuss.setText("Following");
        } else {
            holder.btn_follow_discuss.setTextColor(ContextCompat.getColor(context.getApplicationContext(),
                    R.color.follow_button_color));
            holder.btn_follow_discuss.setText("Follow");
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_user_designation;
        final Button btn_follow_discuss;
        Button btn_new_post, btn_new_thinkly_discussion;
        RelativeLayout rel_whole_card;


        public MyViewHolder(View view) {
            super(view);
            tv_user_name = (TextView) view.findViewById(R.id.tv_home_horizontal_follow_user_name);
            rel_whole_card = view.findViewById(R.id.rel_whole_card);
            // Fonts are applied once when the holder is created, not on each bind, since recycled
            // holders keep them.
            tv_user_name.setTypeface(CommonMethods.loraBold(context));
            tv_user_designation = (TextView) view.findViewById(R.id.tv_home_horizontal_follow_user_experties);
            tv_user_designation.setTypeface(CommonMethods.robotoregular(context));
            btn_follow_discuss = view.findViewById(R.id.btn_follow_discuss);
            btn_follow_discuss.setTypeface(CommonMethods.robotoMedium(context));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        // The position is read at click time rather than captured at bind time,
                        // because the item may have moved since. NO_POSITION means the holder is
                        // detached or awaiting layout.
                        int clickPosition = getAdapterPosition();
                        if (clickPosition == RecyclerView.NO_POSITION) return;

                        // The same "null" stripping is applied to the id, name and creator flag
                        // before they are passed as string extras.
                        String trending_id = data.get(clickPosition).getPk_TrenID().replace("null", "");
                        String trending_name = data.get(clickPosition).getS_TagName().replace("null", "");
                        String isCreator = data.get(clickPosition).getIsCreatorofDiscussionTag().replace("null", "");
                        Intent intent = new Intent(context, DiscussionChannelActivity.class);
                        intent.putExtra("trendingID", trending_id);
                        intent.putExtra("title", trending_name);
                        intent.putExtra("isTagCreator", isCreator);
                        context.startActivity(intent);


                    } else {
                        CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }

                }
            });

            btn_follow_discuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (CommonMethods.isNetworkAvailable(activity)) {


                        try {
                            // This path has no NO_POSITION check, so a bad index throws inside the
                            // try and is only logged.
                            int clickPosition = getAdapterPosition();
                            String trending_id = data.get(clickPosition).getPk_TrenID();

                            // The flag is flipped and the card redrawn before the request is sent.
                            // The request callbacks are empty, so nothing changes the flag back if
                            // the request does not succeed.
                            if (data.get(clickPosition).getIsFollowChannel().equals("Yes")) {
                                data.get(clickPosition).setIsFollowChannel("No");
                                notifyItemChanged(clickPosition);
                            } else {
                                data.get(clickPosition).setIsFollowChannel("Yes");
                                notifyItemChanged(clickPosition);
                            }
                            // The id was read before the toggle; the request carries no follow or
                            // unfollow value, only the user, tag and channel ids.
                            follow_channel(trending_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }

                }
            });


        }

    }

    @Override
    public long getItemId(int pos) {
        // The id equals the adapter position, so an item's id changes whenever items before it are
        // inserted or removed.
        return pos;
    }

    /**
     * Reads the channel id and then fires the FollowDiscussion request. The result is ignored
     * because the card already shows the new state.
     */
    private void follow_channel(String trendingId) {

        try {
            // The value is cast to String; any exception is logged and leaves preference_channelId
            // unchanged.
            preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new WebServiceTask(context, "TrendDisc/FollowDiscussion", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(Object data) {

            }

            @Override
            public void onException(Object data) {

            }
        }, pk_userId, trendingId, preference_channelId).execute();
    }

}
