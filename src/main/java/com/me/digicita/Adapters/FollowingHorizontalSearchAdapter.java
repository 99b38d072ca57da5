/*
 * Shows a horizontal row of suggested people and publication ("Thinkcast") cards, and handles the
 * taps on each card. The adapter owns the shared card list: closing a card or following from it
 * removes that card from the same list and tells the RecyclerView, and a removal also notifies the
 * fragment when one was given. Follow and unfollow requests go out through WebServiceTask with
 * empty callbacks, so the card is changed locally whatever the server answers. Each tap first
 * checks for a network connection and shows an alert when there is none.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Fragments.HomeFollowPeopleHorizontalFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

/**
 * Each card is either a person or a Thinkcast publication, chosen by the card's isThinkcast value
 * being exactly "Yes", and this choice decides which image view, tag and click target apply.
 */
public class FollowingHorizontalSearchAdapter extends RecyclerView.Adapter<FollowingHorizontalSearchAdapter.MyViewHolder> {

    /**
     * Backing list shared with the caller; removals here change it in place, so the caller's
     * reference sees the shorter list too.
     */
    ArrayList<Following_horizontal> data;
    /**
     * Must be an Activity, because the constructor casts it and the alerts use that cast.
     */
    Context context;
    /**
     * Holds the most recent follow dialog for the whole adapter, not for one holder;
     * UnFollowAuthor dismisses it when it is set.
     */
    private Dialog followDialog;
    /**
     * May be null; removeSelectedCard checks before calling it.
     */
    HomeFollowPeopleHorizontalFragment fragment;
    private DatabaseHandler db;
    /**
     * Signed-in user's id from the stored profile, or "" when the profile has none; it is the
     * first argument of every follow and unfollow request.
     */
    private String pkUserId = "";
    Activity activity;
    /**
     * Refreshed from preferences on each follow tap, so it holds the value read by the latest tap.
     */
    private String preference_channelId = "";


    public FollowingHorizontalSearchAdapter(Context context, ArrayList<Following_horizontal> data, HomeFollowPeopleHorizontalFragment fragment) {

        this.data = data;
        this.context = context;
        this.fragment = fragment;

        db = new DatabaseHandler(context);
        // defaultIfEmpty turns both a null and an empty profile id into "".
        pkUserId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        // Throws ClassCastException if the adapter is built with a non-Activity context.
        activity = (Activity) this.context;

    }


    /**
     * Inflates the row layout; the holder constructor looks up views and wires every click
     * listener once per holder, not per bind.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchactivity_followinghorizontal_row, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills a recycled row, so every branch sets text and visibility on all the views it may have
     * changed before. The literal text "null" is stripped from each field, for example a
     * designation of "null" becomes "" and clears the INTERESTED IN label.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Following_horizontal following_horizontal = data.get(position);

        String penName = StringUtils.defaultIfEmpty(WordUtils.capitalize(StringUtils.replace(following_horizontal.getPenName(), "null", "")), "");
        String followsYou = StringUtils.defaultIfEmpty(following_horizontal.getFollows_you(), "").replace("null", "");
        String designation = StringUtils.defaultIfEmpty(following_horizontal.getTv_user_designation(), "").replace("null", "");
        String userId = StringUtils.defaultIfEmpty(following_horizontal.getPk_UserId(), "").replace("null", "");

        // The isThinkcast value is read without a null guard; "null" becomes "No" and an empty
        // value defaults to "No", so only "Yes" marks a publication card.
        boolean isThinkcast = StringUtils.defaultIfEmpty(following_horizontal.getIsThinkcast().replace("null", "No"), "No").equals("Yes");

        holder.tv_user_name.setText(penName);
        if (!designation.isEmpty()) {
            holder.txt_interestin.setText("INTERESTED IN");
        } else {
            holder.txt_interestin.setText("");
        }

        holder.tv_user_designation.setText(designation);
        holder.tv_user_name.setTag(userId);
        // Only the exact value "Yes" gives "Follow Back"; btn_follow's click handler later relies
        // on these two texts to decide between following and unfollowing.
        if (followsYou.equals("Yes")) {
            holder.btn_follow.setText("Follow Back");
        } else {
            holder.btn_follow.setText("Follow");
        }
        // The two image views swap with GONE, while the tag uses INVISIBLE in the person branch
        // and so keeps its space in the layout.
        if (isThinkcast) {

            Glide.with(this.context)
                    .load(following_horizontal.getImv_user_image())
                    .centerCrop()
                    .error(R.color.dark_grey)
                    .placeholder(R.color.dark_grey)
                    .dontAnimate()
                    .into(holder.cimv_home_horizontal_follow_user_publicn);

            holder.thinkcast_tag.setVisibility(View.VISIBLE);
            holder.cimv_home_horizontal_follow_user_publicn.setVisibility(View.VISIBLE);
            holder.imv_follow_user.setVisibility(View.GONE);
        } else {
            Glide.with(this.context)
                    .load(following_horizontal.getImv_user_image())
                    .centerCrop()
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .into(holder.imv_follow_user);

            holder.thinkcast_tag.setVisibility(View.INVISIBLE);
            holder.imv_follow_user.setVisibility(View.VISIBLE);
            holder.cimv_home_horizontal_follow_user_publicn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * The id is simply the position, so it changes whenever a card before it is removed.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }


    /**
     * Each listener reads getAdapterPosition at tap time rather than the bound position, so taps
     * after removals hit the right card; a holder without a position gives -1, and the resulting
     * list error is caught and logged.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imv_follow_user;
        ImageView cimv_home_horizontal_follow_user_publicn;
        ImageView btn_close_user;
        TextView tv_user_name;
        ImageView thinkcast_tag;
        TextView tv_user_designation;
        TextView txt_interestin;
        Button btn_follow;

        public MyViewHolder(View itemView) {
            super(itemView);

            imv_follow_user = (CircleImageView) itemView.findViewById(R.id.cimv_home_horizontal_follow_user);
            // Declared as ImageView but cast to CircleImageView here, so the layout view must be
            // of that type.
            cimv_home_horizontal_follow_user_publicn = (CircleImageView) itemView.findViewById(R.id.cimv_home_horizontal_follow_user_publicn);

            btn_close_user = (ImageView) itemView.findViewById(R.id.btn_close_user);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_home_horizontal_follow_user_name);
            thinkcast_tag = (ImageView) itemView.findViewById(R.id.img_thinkcast_tag);
            tv_user_name.setTypeface(CommonMethods.loraBold(context));
            tv_user_designation = (TextView) itemView.findViewById(R.id.tv_home_horizontal_follow_user_experties);
            txt_interestin = (TextView) itemView.findViewById(R.id.txt_interestin);

            tv_user_designation.setTypeface(CommonMethods.robotoregular(context));
            txt_interestin.setTypeface(CommonMethods.robotoregular(context));
            btn_follow = (Button) itemView.findViewById(R.id.btn_home_horizontal_follow_button);
            btn_follow.setTypeface(CommonMethods.robotoMedium(context));

            // For a person card, an id of "null" is sent as "0" here, while a tap on the name with
            // the same id does nothing.
            imv_follow_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonMethods.isNetworkAvailable(activity)) {

                            int itemPosition = getAdapterPosition();
                            String userId = data.get(itemPosition).getPk_UserId().replace("null", "0");

                            openUserProfile(userId);
                        } else {
                            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });


            // Closing only drops the card from the local list; no request is sent, though a
            // connection is still required.
            btn_close_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonMethods.isNetworkAvailable(activity)) {

                            int itemPosition = getAdapterPosition();
                            removeSelectedCard(itemPosition);

                        } else {
                            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            // for Thinkcast
            cimv_home_horizontal_follow_user_publicn.setOnClickListener(new View.OnClickListener() {
                // This image is visible only on publication cards, so tapping it always opens the
                // publication profile.
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonMethods.isNetworkAvailable(activity)) {

                            int itemPosition = getAdapterPosition();
                            openPublication(itemPosition);
                        } else {
                            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (CommonMethods.isNetworkAvailable(activity)) {
                            int itemPosition = getAdapterPosition();
                            // Uses the same "null" to "No" rule as onBindViewHolder, so the name
                            // opens the same kind of profile the card shows.
                            boolean isThinkcast = Boolean.valueOf(StringUtils.defaultIfEmpty(data.get(itemPosition).getIsThinkcast().replace("null", "No"), "No").equals("Yes"));

                            if (isThinkcast) {
                                openPublication(itemPosition);
                            } else {
                                String userId = StringUtils.defaultIfEmpty(data.get(itemPosition).getPk_UserId().replace("null", ""), "");
                                // A person card without an id stops here without opening a
                                // profile.
                                if (userId.isEmpty()) return;

                                Intent intent_UserProfile = new Intent(context, UserProfileActivity.class);
                                intent_UserProfile.putExtra("userId", userId);
                                intent_UserProfile.putExtra("IsUser", "no");
                                context.startActivity(intent_UserProfile);
                            }
                        } else {
                            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            // Chooses among three actions: follow a publication at once, unfollow when the button
            // text is neither "Follow" nor "Follow Back", or otherwise open the follow dialog to
            // pick a follow type.
            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkAvailable(activity)) {

                        try {
                            int position = getAdapterPosition();
                            String authorId = data.get(position).getPk_UserId();
                            String authorName = data.get(position).getPenName();
                            // Here "null" becomes "" and then defaults to "No", which gives the
                            // same result as in binding.
                            Boolean isThinkcast = StringUtils.defaultIfEmpty(data.get(position).getIsThinkcast().replace("null", ""), "No").equals("Yes");
                            //Setting channel Id

                            try {
                                // A failed preference read is logged and leaves the previous
                                // channel id in place.
                                preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // For a Thinkcast card, the card's id is the publication's, so the
                            // publication is followed. The card is marked grey-following and
                            // removed 600 ms later, whether or not the request has finished.
                            if (isThinkcast) {
                                // Reads the position a second time; the empty-id check uses the
                                // first read and the flagged card uses this one.
                                int positionInt = getAdapterPosition();
                                if (data.get(position).getPk_UserId().isEmpty()) return;

                                final Following_horizontal card = data.get(positionInt);
                                card.setShowGreyFollowingButton(true);
                                notifyDataSetChanged();
                                new WebServiceTask(context.getApplicationContext(), "FollowPublication", new IWebServiceCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {

                                    }

                                    @Override
                                    public void onFailed(Object o) {

                                    }

                                    @Override
                                    public void onException(Object o) {

                                    }
                                }, new String[]{pkUserId, card.getPk_UserId()}).execute();
                                // The no-argument Handler binds to the looper of the clicking
                                // thread, the main thread, so removeCard runs on the UI thread.
                                Handler handler = new Handler();
                                try {

                                    // The card is captured now and removed 600 ms later, wherever
                                    // it then sits in the list.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            removeCard(card);
                                        }
                                    }, 600);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            } else {

                                // Any other text is treated as already following: the button goes
                                // back to "Follow" in the follow colour and an unfollow request is
                                // sent for the card's author.
                                if (!btn_follow.getText().toString().equals("Follow") && !btn_follow.getText().toString().equals("Follow Back")) {
                                    if (btn_follow.getText().toString().equals("Follow")) {
                                        btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.follow_button_color));
                                        btn_follow.setText("Following");
                                    } else {
                                        btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.follow_button_color));
                                        btn_follow.setText("Follow");
                                    }

                                    UnFollowAuthor(authorId, preference_channelId);
                                } else {
                                    showFollowPopUp(authorId, authorName, position);
                                }

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {
                        CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
            });
        }

        /**
         * Passes the card's own id as userId, with IsUser set to "no".
         */
        private void openUserProfile(String userId) {
            Intent intent_UserProfile = new Intent(context, UserProfileActivity.class);
            intent_UserProfile.putExtra("userId", userId);
            intent_UserProfile.putExtra("IsUser", "no");
            context.startActivity(intent_UserProfile);
        }

        /**
         * Unlike openUserProfile, the userId extra here is the signed-in user's id, and the card's
         * id goes in pubId.
         */
        private void openPublication(int itemPosition) {
            // this is thinkcast

            String pubId = data.get(itemPosition).getPk_UserId().replace("null", "");

            Intent intent = new Intent(context, PublicationProfileActivity.class);
            intent.putExtra("userId", pkUserId);
            intent.putExtra("pubId", pubId);
            context.startActivity(intent);
        }

        /**
         * Notifies the removal and refreshes the rows after it so their positions rebind; an
         * out-of-range index, such as -1, throws inside the try and is only logged.
         */
        private void removeSelectedCard(int itemPosition) {
            try {
                data.remove(itemPosition);

                notifyItemRemoved(itemPosition);
                notifyItemRangeChanged(itemPosition, data.size());
                if (fragment != null) {
                    // Called after every removal, whether from the close button or from a delayed
                    // removal after a follow.
                    fragment.clearScrollFlagWithoutReloadFromServer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Finds the card by indexOf, which uses equals, so a card already removed, for example
         * closed by the user within the 600 ms delay, gives -1 and nothing happens.
         */
        private void removeCard(Following_horizontal card) {
            int index = data.indexOf(card);
            if (index >= 0) {
                removeSelectedCard(index);
            }
        }

        /**
         * The dialog closes first, then the card is flagged and rows rebind before the request
         * goes out, so the interface changes at once whether or not the server accepts it.
         */
        public void FollowAuthor(String authorId, final int position, String followType, String preference_channelId, Dialog dialog) {
            dialog.dismiss();
            Handler handler = new Handler();

            // The flag and the delayed removal below both use the card at the current adapter
            // position.
            int pos = getAdapterPosition();
            final Following_horizontal card = data.get(pos);
            card.setShowGreyFollowingButton(true);
            // Local data for this author is changed through the database handler before the server
            // request, and it is not restored if the request fails.
            db.deletePeopleFromListAfterFollow(authorId);


            // notifyDataSetChanged rebinds every row, not just the followed card.
            FollowingHorizontalSearchAdapter.this.notifyDataSetChanged();

            // The request array holds, in order, the user id, the author id, the follow type
            // string from Follow and the channel id.
            new WebServiceTask(FollowingHorizontalSearchAdapter.this.context.getApplicationContext(), "FollowAuthor", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailed(Object o) {

                }

                @Override
                public void onException(Object o) {

                }
            }, new String[]{pkUserId, authorId, followType, preference_channelId}).execute();

            // As with publications, the flagged card is removed 600 ms later, wherever it then
            // sits in the list.
            try {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        removeCard(card);
                    }
                }, 600);
            } catch (Exception e) {
                e.printStackTrace();

            }


        }

        /**
         * Sends five arguments: user id, author id, two empty strings, then the channel id; the
         * local card and list are not changed here.
         */
        public void UnFollowAuthor(String authorId, String preference_channelId) {
            if (followDialog != null)
                followDialog.dismiss();
            // Uses the adapter's Activity context here, while the follow requests use the
            // application context.
            new WebServiceTask(FollowingHorizontalSearchAdapter.this.context, "UnFollowAuthor", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailed(Object o) {

                }

                @Override
                public void onException(Object o) {

                }
            }, new String[]{pkUserId, authorId, "", "", preference_channelId}).execute();
        }

        /**
         * Builds a new dialog on every call and stores it in the shared followDialog field,
         * replacing any earlier reference.
         */
        void showFollowPopUp(final String authorId, String authorName, final int position) {
            try {

                followDialog = new Dialog(FollowingHorizontalSearchAdapter.this.context, R.style.NewDialog);
                followDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                followDialog.setContentView(R.layout.people_follow_horizontal_layout);
                // Cancelable, so the back key closes the dialog without following, just like the
                // delete button.
                followDialog.setCancelable(true);
                final Button btn_all_interest = (Button) followDialog.findViewById(R.id.btn_all_interest);
                Button btn_common_interest = (Button) followDialog.findViewById(R.id.btn_common_interest);
                Button btn_interest_follow = (Button) followDialog.findViewById(R.id.btn_interest_follow);
                TextView tv_pen_name_follow = (TextView) followDialog.findViewById(R.id.tv_pen_name_follow);
                TextView tv_description_follow = (TextView) followDialog.findViewById(R.id.tv_description_follow);
                TextView All_interest_text = (TextView) followDialog.findViewById(R.id.All_interest_text);
                TextView common_interest_text = (TextView) followDialog.findViewById(R.id.common_interest_text);
                ImageButton img_delete_follow = (ImageButton) followDialog.findViewById(R.id.img_delete_follow);

                tv_pen_name_follow.setText(String.format("Follow %s", authorName));
                All_interest_text.setText(String.format("All thinklies by %s", authorName));
                common_interest_text.setText(String.format("All thinklies by %s matching your interest", authorName));
                tv_description_follow.setText(String.format("%s %s?", context.getString(R.string.follow_how_text), authorName));
                // Only two choices remain visible: all of the author's posts, or those matching
                // the user's interests.
                btn_interest_follow.setVisibility(View.GONE);
                btn_all_interest.setTypeface(CommonMethods.robotoMedium(context));
                btn_common_interest.setTypeface(CommonMethods.robotoMedium(context));
                btn_interest_follow.setTypeface(CommonMethods.robotoMedium(context));
                tv_pen_name_follow.setTypeface(CommonMethods.robotoBold(context));
                tv_description_follow.setTypeface(CommonMethods.robotoregular(context));
                All_interest_text.setTypeface(CommonMethods.robotoregular(context));
                common_interest_text.setTypeface(CommonMethods.robotoregular(context));

                // Each choice reads the channel id again just before following, so the latest
                // stored value is used.
                btn_all_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            preference_channelId = (String) CommonMethods.getPreferences(FollowingHorizontalSearchAdapter.this.context, "ChannelIDCommunityId", 2);
                            // The stored position is the one from when the dialog opened.
                            // FollowAuthor removes the card it flags, not the one at this position.
                            FollowAuthor(authorId, position, Follow.All.toString(), preference_channelId, followDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Same as the first choice, but sends the Mutual follow type.
                btn_common_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            preference_channelId = (String) CommonMethods.getPreferences(FollowingHorizontalSearchAdapter.this.context, "ChannelIDCommunityId", 2);
                            FollowAuthor(authorId, position, Follow.Mutual.toString(), preference_channelId, followDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Closing the dialog sends no request and leaves the card in place.
                img_delete_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            followDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // If building the dialog throws, the error is logged and no dialog appears, so the
                // tap has no visible effect.
                followDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }
}
