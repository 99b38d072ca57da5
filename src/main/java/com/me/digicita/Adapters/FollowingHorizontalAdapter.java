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
 * This adapter shows suggested people and Thinkcast publications as horizontal cards. Each card
 * carries a follow or subscribe button and a close button, and cards are removed from the shared
 * list after following or closing.
 */
public class FollowingHorizontalAdapter extends RecyclerView.Adapter<FollowingHorizontalAdapter.MyViewHolder> {


    /*********************************************
     * Declaring Variables.
     * 1. Following_horizontal is a Model class that contains getters and setters of the items.
     * 1. Context is the Context of the Object calling the Adapter.
     * 1. Activity is an Activity associated with that Context.
     * 1. pkUserId is String that holds the user id of the current user.
     * 1. preference_channelId is a String that holds the channelId for the current Application.
     * 1. Dialog followDialog is a Dialog that is shown on Follow button click.
     * 1. DatabaseHandler gives access to the local Application Database.
     * 1. Fragment is the HomeFollowPeopleHorizontalFragment Calling this adapter.
     * 1. DataArray List Contains the Items loaded in the Adapter.
     */
    Context context;
    Activity activity;
    private String pkUserId = "";
    private String preference_channelId = "";
    private Dialog followDialog;
    private DatabaseHandler db;
    ArrayList<Following_horizontal> data;
    HomeFollowPeopleHorizontalFragment fragment;

    /*********************************
     * @param context is the Context  of the calling Activity
     * @param data    is the Array List Holding the People details
     * @param fragment is the HomeFollowPeopleHorizontalFragment that Created the Adapter
     ***********************************/
    public FollowingHorizontalAdapter(Context context, ArrayList<Following_horizontal> data
            , HomeFollowPeopleHorizontalFragment fragment) {
        this.data = data;
        this.context = context;
        this.fragment = fragment;
        db = new DatabaseHandler(context);
        // An empty profile id is stored as "", never null.
        pkUserId = (StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), ""));
        // The constructor requires an Activity as context. Any other Context type makes this cast
        // throw ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
//        Inflating layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_followinghorizontal_row, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        /********************
         * Setting Data on Said Items Using the Getters.
         */
        Following_horizontal current = data.get(position);

        // WordUtils.capitalize upper-cases the first letter of each space-separated word, so "ink
        // and quill" becomes "Ink And Quill". Every "null" in it goes first, so none shows as "Null";
        // a null pen name defaults to "".
        String penName = StringUtils.defaultIfEmpty(WordUtils.capitalize(StringUtils.replace(current.getPenName(), "null", "")), "");
        String followsYou = StringUtils.defaultIfEmpty(current.getFollows_you(), "");
        followsYou = followsYou.replace("null", "");
        String userDisignation = StringUtils.defaultIfEmpty(current.getTv_user_designation(), "");
        userDisignation = userDisignation.replace("null", "");
        String authorId = StringUtils.defaultIfEmpty(current.getPk_UserId(), "");
        authorId = authorId.replace("null", "");
        // The flag is set only by the exact, case-sensitive value "Yes". "null", empty or any
        // other text counts as not Thinkcast.
        boolean isThinkcast = StringUtils.defaultIfEmpty(current.getIsThinkcast()
                .replace("null", "No"), "No").equals("Yes");

        holder.tv_user_name.setText(penName);
//        Setting Designation and Interestin on the Basis of Content Availability
        if (!userDisignation.isEmpty()) {
            holder.txt_interestin.setText("INTERESTS");
        } else {
            holder.txt_interestin.setText("");
        }
        holder.tv_user_designation.setText(userDisignation);
        holder.tv_user_name.setTag(authorId);
        // Each label must match a string tested in the btn_follow listener. "Subscribe" is not one
        // of them, but Thinkcast rows are caught earlier in that listener and open the publication
        // page instead.
        if (isThinkcast) {
            holder.btn_follow.setText("Subscribe");
        } else {
            if (followsYou.equals("Yes")) {
                holder.btn_follow.setText("Follow Back");
            } else {
                holder.btn_follow.setText("Follow");
            }
        }
        /**
         * FOR DISPLAYING THE THINKCAST ICON ALONE WHEN IS_THINKCAST=yes
         * */
        if (isThinkcast) {
            Glide.with(context)
                    .load(current.getImv_user_image())
                    .centerCrop()
                    .error(R.color.dark_grey)
                    .placeholder(R.color.dark_grey).dontAnimate()
                    .into(holder.cimv_home_horizontal_follow_user_publicn);
            holder.thinkcast_tag.setVisibility(View.VISIBLE);
            holder.cimv_home_horizontal_follow_user_publicn.setVisibility(View.VISIBLE);
            holder.imv_follow_user.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(current.getImv_user_image())
                    .centerCrop()
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate).dontAnimate()
                    .into(holder.imv_follow_user);
            // INVISIBLE keeps the tag's space in the layout so people rows line up with Thinkcast
            // rows.
            holder.thinkcast_tag.setVisibility(View.INVISIBLE);
            holder.imv_follow_user.setVisibility(View.VISIBLE);
            holder.cimv_home_horizontal_follow_user_publicn.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever a card is removed.
        return position;
    }

    /*****************************************************
     * Class MyViewHolder
     * Description: The class that Maintains connectivity between viewHolder and it's Components, and their corresponding Actions.
     ********************************************************/
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imv_follow_user;
        ImageView cimv_home_horizontal_follow_user_publicn;
        ImageView btn_close_user;
        TextView tv_user_name;
        TextView txt_interestin;
        TextView tv_user_designation;
        Button btn_follow;
        ImageView thinkcast_tag;

        /********************************
         * @param itemView the Adapter's View class.
         * Description : Initializing Items and setting Click listeners onto them.
         **********************************/
        public MyViewHolder(View itemView) {
            super(itemView);
            thinkcast_tag = (ImageView) itemView.findViewById(R.id.img_thinkcast_tag);
            imv_follow_user = (CircleImageView) itemView.findViewById(R.id.cimv_home_horizontal_follow_user);
            cimv_home_horizontal_follow_user_publicn = (CircleImageView) itemView.findViewById(R.id.cimv_home_horizontal_follow_user_publicn);
            btn_close_user = (ImageView) itemView.findViewById(R.id.btn_close_user);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_home_horizontal_follow_user_name);
            // Typefaces are applied once per holder here rather than on every bind.
            tv_user_name.setTypeface(CommonMethods.loraBold(context));
            tv_user_designation = (TextView) itemView.findViewById(R.id.tv_home_horizontal_follow_user_experties);
            txt_interestin = (TextView) itemView.findViewById(R.id.txt_interestin);
            tv_user_designation.setTypeface(CommonMethods.robotoregular(context));
            txt_interestin.setTypeface(CommonMethods.robotoregular(context));
            btn_follow = (Button) itemView.findViewById(R.id.btn_home_horizontal_follow_button);
            btn_follow.setTypeface(CommonMethods.robotoMedium(context));
            imv_follow_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition returns -1 while the holder is detached or during a
                        // pending layout change. data.get(-1) then throws, the catch swallows it,
                        // and the tap does nothing.
                        int position = getAdapterPosition();
                        // Here a "null" id becomes "0" and the profile opens anyway. The name-tap
                        // path below instead turns it into "" and opens nothing.
                        String userId = data.get(position).getPk_UserId().replace("null", "0");
                        openUserProfile(userId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_close_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = getAdapterPosition();
                        // Removal uses the holder's current position, so an earlier removal does
                        // not make it delete the wrong card.
                        removeSelectedCard(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cimv_home_horizontal_follow_user_publicn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = getAdapterPosition();
                        openPublication(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = getAdapterPosition();
                        Boolean isThinkcast = StringUtils.defaultIfEmpty(data.get(position).getIsThinkcast().replace("null"
                                , "No"), "No").equals("Yes");
                        if (isThinkcast) {
                            openPublication(position);
                        } else {
                            // An empty or "null" id opens no screen.
                            String userId = StringUtils.defaultIfEmpty(data.get(position).getPk_UserId().replace("null", ""), "");
                            if (!userId.isEmpty()) {
                                Intent intent = new Intent(context, UserProfileActivity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", "no");
                                context.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final int position = getAdapterPosition();
                        String authorId = data.get(position).getPk_UserId();
                        String penName = data.get(position).getPenName();
                        Boolean isThinkcast = StringUtils.defaultIfEmpty(data.get(position).getIsThinkcast()
                                .replace("null", ""), "No").equals("Yes");
                        try {
                            // The channel id is re-read on every tap. If reading fails, the value
                            // from the previous read is kept.
                            preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isThinkcast) {
                            getAdapterPosition();
                            if (data.get(position).getPk_UserId().isEmpty()) {
                                return;
                            }
                            openPublication(position);
                        } else {
                            // The labels set in onBindViewHolder drive this branch: only the exact
                            // texts "Follow" and "Follow Back" open the follow popup, and any
                            // other label goes to the unfollow path. Renaming a label in one place
                            // without the other changes what a tap does.
                            if (btn_follow.getText().toString().equals("Follow")
                                    || btn_follow.getText().toString().equals("Follow Back")) {
                                showFollowPopUp(authorId, penName, position);
                            } else {
                                if (btn_follow.getText().toString().equals("Follow")) {
                                    btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(),
                                            R.color.follow_button_color));
                                    btn_follow.setText("Following");
                                } else {
                                    btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.follow_button_color));
                                    btn_follow.setText("Follow");
                                }
                                UnFollowAuthor(authorId, preference_channelId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /*********************************************
         * @param userId is the user Id of the user to be opened in the UserProfileActivity.
         */
        private void openUserProfile(String userId) {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "no");
            context.startActivity(intent);
        }

        /****************************************************
         * @param position is the Position of the publication Item we want to show :position
         */
        private void openPublication(int position) {
            // The current user's id travels as "userId". The tapped item's own id is passed as
            // "pubId", with any "null" text stripped.
            String pubId = data.get(position).getPk_UserId().replace("null", "");
            Intent publicIntent = new Intent(context, PublicationProfileActivity.class);
            publicIntent.putExtra("userId", pkUserId);
            publicIntent.putExtra("pubId", pubId);

            context.startActivity(publicIntent);
        }

        /***************************************************
         * @param position is the Position of the particular object in the current recyclerView
         *                 that we want to remove.
         */
        private void removeSelectedCard(int position) {
            try {
                // The item is removed from the list first so that getItemCount already matches
                // when the removal is announced. notifyItemRangeChanged then rebinds the rows that
                // shifted left, keeping their captured positions current.
                data.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, data.size());
                // The fragment is told about the removal without triggering a reload from the
                // server.
                if (fragment != null) {
                    fragment.clearScrollFlagWithoutReloadFromServer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /***************************************
         * @param authorId    is the author/publication Id of the followed Publication
         * @param position    is the position of the particular Item.
         * @param follow_type is the type of the following => Mutual=>followed items matching your interests,
         *                    or all = > all followed items.
         * @param channelId   is the ChannelId of the Application from which we are following.
         * @param followDiog  is the Follow dialog to dismiss.
         * Description : Follow the selected User/Publication and then remove it from the List.
         *****************************************/
        public void FollowAuthor(String authorId, final int position, String follow_type, String channelId, Dialog followDiog) {
            // The dialog is dismissed, the row is marked grey and the person is deleted from the
            // local database before the request is sent. The row and the local entry go away
            // whatever the server answers, because all three callbacks are empty.
            followDiog.dismiss();
            Handler handler = new Handler();
            // The row to mark grey is re-read from the holder's current adapter position. The
            // delayed removal below looks that item up again when it runs.
            int mPosition = getAdapterPosition();
            final Following_horizontal followedItem = data.get(mPosition);
            followedItem.setShowGreyFollowingButton(true);
            db.deletePeopleFromListAfterFollow(authorId);
            notifyDataSetChanged();
            // call the follow author webservice
            new WebServiceTask(context
                    .getApplicationContext(), "FollowAuthor", new IWebServiceCallBack() {
                @Override
                public void onException(Object result) {

                }

                @Override
                public void onSuccess(Object result) {


                }

                @Override
                public void onFailed(Object result) {

                }


            }, pkUserId, authorId, follow_type, channelId).execute();

            try {
                // The 600 ms delay leaves the marked row on screen briefly before it is removed.
                // The handler is created on the click's thread, so removeSelectedCard runs there
                // too.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        int currentPosition = data.indexOf(followedItem);
                        if (currentPosition >= 0) {
                            removeSelectedCard(currentPosition);
                        }
                    }
                }, 600);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /*********************************
         * @param authorId  is the Id of the author we want to unfollow
         * @param channelId is the ChannelId of the objects authorId
         ************************************/
        public void UnFollowAuthor(String authorId, String channelId) {
            // followDialog stays null until showFollowPopUp has run once, hence the check.
            if (followDialog != null) {
                followDialog.dismiss();
            }
            // Unfollow sends empty strings in the two slots where follow sends the follow type and
            // channel id.
            new WebServiceTask(context, "UnFollowAuthor", new IWebServiceCallBack() {
                @Override
                public void onException(Object result) {

                }

                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailed(Object result) {

                }


            }, pkUserId, authorId, "", "", channelId).execute();


        }

        /**************************************************
         * @param authorId is the author id of the object we want to follow
         * @param penName  is the penName of the Object we want to follow
         * @param position is the position of the Object we want to follow.
         *                 Description : Shows a Follow PopUp containing different options to follow
         *                 :all items,or thinklies matching your interests.
         **********************************************/
        void showFollowPopUp(String authorId, String penName, int position) {
            try {
                // Each call builds a new dialog and replaces the field. FollowAuthor and
                // UnFollowAuthor dismiss whichever dialog was built last.
                followDialog = new Dialog(context, R.style.NewDialog);
                followDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                followDialog.setContentView(R.layout.people_follow_horizontal_layout);
                followDialog.setCancelable(true);
                Button btn_all_interest = (Button) followDialog.findViewById(R.id.btn_all_interest);
                Button btn_common_follow_all_interest = (Button) followDialog.findViewById(R.id.btn_common_interest);
                Button btn_interest_follow_all_interest = (Button) followDialog.findViewById(R.id.btn_interest_follow);
                TextView tv_pen_name = (TextView) followDialog.findViewById(R.id.tv_pen_name_follow);
                TextView tv_description = (TextView) followDialog.findViewById(R.id.tv_description_follow);
                TextView tv_all_interest = (TextView) followDialog.findViewById(R.id.All_interest_text);
                TextView tv_common_follow_all_interest = (TextView) followDialog.findViewById(R.id.common_interest_text);
                ImageButton img_delete = (ImageButton) followDialog.findViewById(R.id.img_delete_follow);
                // With a pen name of "Ink" these read "Follow Ink", "All thinklies by Ink" and
                // "All thinklies by Ink matching your interest".
                tv_pen_name.setText(String.format("Follow %s", penName));
                tv_all_interest.setText(String.format("All thinklies by %s", penName));
                tv_common_follow_all_interest.setText(String.format("All thinklies by %s matching your interest", penName));
                tv_description.setText(String.format("%s %s?", context.getString(R.string.follow_how_text), penName));
                // The third option is hidden, so only the All and Mutual follow types can be sent
                // from this popup.
                btn_interest_follow_all_interest.setVisibility(View.GONE);
                btn_all_interest.setTypeface(CommonMethods.robotoMedium(context));
                btn_common_follow_all_interest.setTypeface(CommonMethods.robotoMedium(context));
                btn_interest_follow_all_interest.setTypeface(CommonMethods.robotoMedium(context));
                tv_pen_name.setTypeface(CommonMethods.robotoBold(context));
                tv_description.setTypeface(CommonMethods.robotoregular(context));
                tv_all_interest.setTypeface(CommonMethods.robotoregular(context));
                tv_common_follow_all_interest.setTypeface(CommonMethods.robotoregular(context));
                btn_all_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The channel id is read at the moment of choosing rather than when
                            // the popup opened.
                            preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
                            FollowAuthor(authorId, position, Follow.All.toString(), preference_channelId, followDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                btn_common_follow_all_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);
                            FollowAuthor(authorId, position, Follow.Mutual.toString(), preference_channelId, followDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            followDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                followDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
