/*
 * Shows publications found by search as cards with name, short description and circular image.
 * Tapping the card or its button opens the publication's profile page through CommonMethods. That
 * call sends the signed-in user's id, read from the local database in the constructor, and the
 * publication's id. The constructor casts the given context to Activity, and the styling helpers
 * use that Activity for resources.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.ChannelNames;
import com.me.digicita.Models.PublicationPOJO;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SearchPublicationRecyclerAdapter extends RecyclerView.Adapter<SearchPublicationRecyclerAdapter.SearchPublicationViewHolder> {
    private final Context context;
    private final ArrayList<PublicationPOJO> PublicationName;
    private Activity activity;
    private final DatabaseHandler db;
    private String Pk_userId = "";

    public SearchPublicationRecyclerAdapter(Context context, ArrayList<PublicationPOJO> PublicationName) {
        this.context = context;
        // The cast throws ClassCastException unless the adapter is created with an Activity
        // context.
        activity = (Activity) context;
        this.PublicationName = PublicationName;
        db = new DatabaseHandler(context);
        // Read once at construction; every profile opened from this list uses this id.
        Pk_userId = db.getProfileData().getPk_UserId();
    }

    @Override
    public SearchPublicationRecyclerAdapter.SearchPublicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_channel_card, parent, false);
        return new SearchPublicationRecyclerAdapter.SearchPublicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchPublicationRecyclerAdapter.SearchPublicationViewHolder holder, int position) {
        PublicationPOJO data = PublicationName.get(position);
        String imageUrl = data.getThinkcastImage();

        // getThinkcastImage must not be null here, because the "@" stripping runs before any
        // check.
        imageUrl = imageUrl.replace("@", "");

        if (holder != null) {
            holder.tv_s_channel_Name.setText(data.getS_Name());
            holder.tv_short_desc.setText(data.getS_About());
            // centerCrop fills the circle; borderColor serves both as placeholder and as the error
            // image.
            Glide.with(context).load(imageUrl).centerCrop().placeholder(R.color.borderColor).dontAnimate()
                    .error(R.color.borderColor).into(holder.cimv_channel_img);
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (PublicationName != null) {
            return PublicationName.size();
        } else {
            return 0;
        }
    }

    class SearchPublicationViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_s_channel_Name;
        private final TextView tv_short_desc;
        private final Button btn_follow_channel;
        private final CircleImageView cimv_channel_img;

        SearchPublicationViewHolder(final View itemView) {
            super(itemView);

            tv_s_channel_Name = itemView.findViewById(R.id.tv_s_Name);
            tv_short_desc = itemView.findViewById(R.id.tv_short_desc);
            btn_follow_channel = itemView.findViewById(R.id.btn_following);
            cimv_channel_img = itemView.findViewById(R.id.cimv_channel_img);
            tv_s_channel_Name.setTypeface(CommonMethods.loraBold(context));

            // The button and the whole card both call openPublication, so both open the same page.
            btn_follow_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPublication();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPublication();
                }
            });
        }

        /**
         * Flips the row's IsJoin between "Yes" and "No" in the backing list and calls
         * FollowThinkCast with the id in either case. notifyItemChanged then rebinds the row.
         */
        private void joinandExitChannel() {
            int image_position = getAdapterPosition();

            PublicationPOJO item = PublicationName.get(image_position);

            String status = item.getIsJoin();
            String catId = item.getPk_ThinkcastID();
            // Any value other than exactly "Yes", null aside, is treated as not joined and becomes
            // "Yes".
            if (status.equals("Yes")) {
                FollowThinkCast(catId);
                PublicationName.get(image_position).setIsJoin("No");
                notifyItemChanged(image_position);
            } else {
                FollowThinkCast(catId);
                ChannelNames channelNames = new ChannelNames();
                PublicationName.get(image_position).setIsJoin("Yes");
                notifyItemChanged(image_position);
            }
        }

        void FollowThinkCast(String catId) {
        }

        private void openPublication() {
            // Returns -1 during removal, and the tap is then ignored.
            int image_position = getAdapterPosition();
            if (image_position == RecyclerView.NO_POSITION) {
                return;
            }
            PublicationPOJO current_do = PublicationName.get(image_position);
            // Only the publication id and the stored user id are passed on.
            String thinkcastID = current_do.getPk_ThinkcastID();
            CommonMethods.openPublicationProfilePage(context, Pk_userId, thinkcastID);
        }

        /**
         * Gives the button the border background, white text, no compound drawables and the text
         * "Following".
         */
        private void folowing() {
            btn_follow_channel.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_border));
            btn_follow_channel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btn_follow_channel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn_follow_channel.setText("Following");
        }

        /**
         * Gives the button the following-style background, secondaryDark text, no compound
         * drawables and the text "Follow".
         */
        private void follow() {
            btn_follow_channel.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_following));
            btn_follow_channel.setTextColor(ContextCompat.getColor(activity, R.color.secondaryDark));
            btn_follow_channel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn_follow_channel.setText("Follow");
        }

    }

}
