/*
 * Binds a list of ThinkCastPojo items to thinkcast_card rows in a RecyclerView. Each row shows the
 * capitalised name, the short description, a cover image, and a Follow or Following button styled
 * from the item's isFollow value. Tapping a row opens PublicationProfileActivity for that
 * thinkcast. Each view holder keeps a reference to the same list the adapter renders. Its
 * FollowThinkCast method posts to the Channel/FollowThinkcast service and restyles the row's
 * button from the response code.
 */
package com.me.digicita.thinkly.Followers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ThinkCastAdapter extends RecyclerView.Adapter<ThinkCastAdapter.ThinkCastViewHolder> {
    public static Dialog myDialog;
    private Context ctx;
    private String pkUserId = "";
    private DatabaseHandler db;
    private ArrayList<ThinkCastPojo> ThinkCastPojo = new ArrayList<>();

    /**
     * Keeps the caller's list object itself rather than a copy, so changes the caller makes to it
     * show up after a notify call. The signed-in user's pk id is read from the local profile once,
     * here.
     */
    public ThinkCastAdapter(final Context ctx, ArrayList<ThinkCastPojo> thinkCastList) {
        this.ctx = ctx;
        this.ThinkCastPojo = thinkCastList;
        db = new DatabaseHandler(ctx);
        pkUserId = db.getProfileData().getPk_UserId();
    }

    @Override
    public ThinkCastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.thinkcast_card, parent, false);
        // The holder gets the same list reference, so it can look up its item by adapter position
        // when clicked.
        return new ThinkCastViewHolder(v, ctx, ThinkCastPojo);
    }

    @Override
    public void onBindViewHolder(ThinkCastViewHolder holder, final int position) {
        final ThinkCastPojo paymentArray = ThinkCastPojo.get(position);
        String UserName = paymentArray.getS_Name();

        // Only a non-null, non-empty name is capitalised. Any other value is passed to setText
        // unchanged.
        if (UserName != null && !UserName.isEmpty()){
            // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word,
            // for example "daily notes" becomes "Daily Notes".
            UserName = WordUtils.capitalize(UserName);
        }
        holder.UserName.setText(UserName);
        // The tag keeps the raw, uncapitalised name for later lookups.
        holder.UserName.setTag(paymentArray.getS_Name());
        holder.penName.setText(paymentArray.getS_shortDes());
        String checkFollow = paymentArray.getIsFollow();
        // Only the exact, case-sensitive string "Yes" gives the Following style; "yes", "" or any
        // other value gives Follow. A null isFollow would throw here, because equals is called on
        // it.
        if (checkFollow.equals("Yes")) {
            holder.btn_follow.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_border));
            holder.btn_follow.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            holder.btn_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.btn_follow.setText("Following");
        } else {
            holder.btn_follow.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following));
            holder.btn_follow.setTextColor(ContextCompat.getColor(ctx, R.color.secondaryDark));
            holder.btn_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.btn_follow.setText("Follow");
        }
        // An empty image URL skips the network load and shows the default drawable directly.
        if (paymentArray.getThinkcastImage().length() > 0) {
            // The same drawable serves as placeholder while loading and as fallback if the load
            // fails.
            Glide.with(ctx)
                    .load(paymentArray.getThinkcastImage())
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate().centerCrop().into(holder.UserImage);
        } else {
            Glide.with(ctx).load(R.drawable.profile_deactivate).into(holder.UserImage);
        }
        // The listener captures the position from bind time and re-reads the item from the list at
        // click time.
        holder.rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThinkCastPojo paymentArray = ThinkCastPojo.get(position);
                String categoryId = paymentArray.getPk_ThinkcastID();
                Intent loginIntent = new Intent(ctx, PublicationProfileActivity.class);
                // The thinkcast id is sent under both the userId and pubId extras.
                loginIntent.putExtra("userId", categoryId);
                loginIntent.putExtra("pubId", categoryId);
                ctx.startActivity(loginIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ThinkCastPojo.size();
    }

    /**
     * Caches the row's views and sets their fonts once per inflated row, so binding only has to
     * set data.
     */
    public class ThinkCastViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView UserImage;
        public TextView UserName, penName, followingStatus;
        Context context;
        RelativeLayout rl_card;
        public Button btn_follow;
        ArrayList<ThinkCastPojo> ThinkCastPojoObj_array = new ArrayList<>();

        public ThinkCastViewHolder(View view, Context ctx, ArrayList<ThinkCastPojo> ThinkCastPojo) {
            super(view);
            context = ctx;
            ThinkCastPojoObj_array = ThinkCastPojo;
            UserImage = (CircleImageView) view.findViewById(R.id.cimv_followers_user);
            UserName = (TextView) view.findViewById(R.id.drafttittle);
            UserName.setTypeface(CommonMethods.loraBold(context));
            rl_card = (RelativeLayout) view.findViewById(R.id.rl_card);
            btn_follow = (Button) view.findViewById(R.id.btn_follow);
            penName = (TextView) view.findViewById(R.id.desc);
            penName.setTypeface(CommonMethods.robotoMedium(context));
            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current position in the adapter, which
                    // can differ from the position passed to onBindViewHolder after items move.
                    int position = getAdapterPosition();
                    ThinkCastPojo Categorydata = ThinkCastPojoObj_array.get(position);
                    String ThinkCast_ID = Categorydata.getPk_ThinkcastID();

                }
            });
        }


        /**
         * Sends UserId and ChannelId, in that order, as the request parameters. On success it
         * flips the button between Follow and Following according to its current text.
         */
        private void FollowThinkCast(String UserId, String ChannelId) {
            WebServiceTask webServiceTask = new WebServiceTask(ctx, "Channel/FollowThinkcast", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        // Parsing with JSONTokener first accepts either a raw JSON object or a
                        // quoted string holding one. The value is turned back into text and parsed
                        // again as an object.
                        JSONObject Jobject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                        String responseCode = Jobject.getString("responseCode");
                        // "00" is treated as success. The new style is chosen by reading the
                        // button's current label, so a row showing "Follow" becomes "Following"
                        // and vice versa.
                        if (responseCode.equals("00")) {
                            if (btn_follow.getText().toString().equals("Follow")) {

                                btn_follow.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_border));
                                btn_follow.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                                btn_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                btn_follow.setText("Following");
                            } else {
                                btn_follow.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following));
                                btn_follow.setTextColor(ContextCompat.getColor(ctx, R.color.secondaryDark));
                                btn_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                btn_follow.setText("Follow");
                            }
                        } else {
                            // Any other response code forces the Follow style and shows a failure
                            // toast.
                            btn_follow.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following));
                            btn_follow.setTextColor(ContextCompat.getColor(ctx, R.color.secondaryDark));
                            btn_follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            btn_follow.setText("Follow");
                            Toast.makeText(ctx, "Alert! Failed", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.toString();
                        Toast.makeText(ctx, "Alert! Failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Object object) {

                }

                @Override
                public void onFailed(Object object) {

                }
            }, new String[]{UserId, ChannelId});
            webServiceTask.execute();
        }
    }

}
