/*
 * Binds follower records into RecyclerView rows that show the image, name, pen name and a follow
 * button styled by the signed-in user's follow state for that row. The constructor reads the
 * signed-in user's id from the local database, and rows for that user hide the button. Tapping the
 * button opens a dialog whose options depend on the state stored in the button's tag. Each option
 * sends a WebServiceTask request, and on success the callback updates the record and, if the
 * holder still shows the same user, the tag and the button look. The dialog and its handlers share
 * the myDialog and isFollow fields.
 */
package com.me.digicita.thinkly.Followers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.FollowersViewHolder> {

    /**
     * Static, so it is shared by every adapter instance and holds only the most recently opened
     * popup, which each popup button dismisses.
     */
    public static Dialog myDialog;
    private ArrayList<FollowersPoojo> followersPoojos = new ArrayList<>();
    /**
     * The signed-in user's id, used to hide the button on the user's own row and sent as the first
     * parameter of both web requests.
     */
    private String mpk_userId = "";
    /**
     * Rewritten by FollowersPopUp each time a dialog opens and read by that dialog's handlers when
     * they are clicked, so opening another popup changes what an earlier popup's handlers would
     * send.
     */
    private String isFollow = "";
    private Context ctx;

    FollowersAdapter(Context ctx,ArrayList<FollowersPoojo> followersPoojos) {
        this.ctx = ctx;
        this.followersPoojos = followersPoojos;
        DatabaseHandler databaseHandler = new DatabaseHandler(this.ctx);
        // The profile lookup runs once, synchronously, when the adapter is built; every later
        // comparison uses this cached id.
        mpk_userId = databaseHandler.getProfileData().getPk_UserId();
    }


    @Override
    public FollowersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_followers_cardview, parent, false);

        return new FollowersViewHolder(itemView, ctx, followersPoojos);
    }

    @Override
    public void onBindViewHolder(final FollowersAdapter.FollowersViewHolder holder, int position) {
        // Captured by the click listeners below, so each listener acts on the record bound at this
        // position, not on whatever the holder shows later.
        final FollowersPoojo followersObj = followersPoojos.get(position);
        // A non-empty URL is loaded; otherwise the default image is shown.
        if(followersObj.getUserimg().length() > 0 ) {
            Glide.with(ctx)
                    .load(followersObj.getUserimg()).error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate().centerCrop()
                    .into(holder.UserImage);
        } else {
            Glide.with(ctx).load(R.drawable.profile_deactivate).into(holder.UserImage);
        }
        // The regex blanks only a name that is exactly the text "null" (so "nullx" is kept), then
        // WordUtils capitalises each word, e.g. "john doe" becomes "John Doe".
        String username = WordUtils.capitalize(followersPoojos.get(position).getUsername().replaceAll("^null$", ""));
        holder.UserName.setText(username);
        // The row's user id lives in this tag. Click handlers read it at click time, and web
        // callbacks compare against it so that a recycled holder now showing another user is not
        // repainted.
        holder.UserName.setTag(followersPoojos.get(position).getUserID());
        holder.penName.setText(followersPoojos.get(position).getPenName().replace("@", ""));
        // This label is always replaced by changeFollowBackground a few lines below, which sets
        // its own text for the state.
        holder.FollowersBtn.setText(followersPoojos.get(position).getFollow());
        // Own row: the user cannot follow themselves, so the button and the status text are
        // hidden.
        if(mpk_userId.equals(followersObj.getUserID()))
        {
            holder.FollowersBtn.setVisibility(View.GONE);
            holder.followingStatus.setVisibility(View.GONE);
        }
        else
        {
            holder.FollowersBtn.setVisibility(View.VISIBLE);
        }

        String isImFollowing = followersObj.getIsImFollowing();
        // An empty state falls back to Follow.Follow, which gives the plain "Follow" look and a
        // popup with both follow options but no unfollow option.
        if (isImFollowing.isEmpty()){
            isImFollowing = Follow.Follow.toString();
        }
       // From here on, the button tag holds the row's current follow state. The popup reads it
       // when clicked, and the web callbacks overwrite it together with followersObj after a
       // request.
       holder.FollowersBtn.setTag(isImFollowing);
        changeFollowBackground(holder,isImFollowing);
        holder.FollowersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The state is read from the tag at click time rather than from the bind-time
                // value, so a change made by a finished request shows up in the next popup.
                FollowersPopUp(ctx,followersObj.getPenName().replace("@", ""),holder.FollowersBtn.getTag().toString(),followersObj.getUserID(),holder, followersObj );
            }
        });

        // Clicks
        holder.UserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty id in the tag means there is no profile to open, so the tap does
                // nothing.
                String userId = holder.UserName.getTag().toString();
                if(!userId.equals("")){
                    goToUserProfile(userId);
                }
            }
        });
        holder.UserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userId = holder.UserName.getTag().toString();
                if(!userId.equals("")){
                    goToUserProfile(userId);
                }
            }
        });

        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userId = holder.UserName.getTag().toString();
                if(!userId.equals("")){
                    goToUserProfile(userId);
                }
            }
        });
    }

    /**
     * Reads the channel id from preferences (an exception leaves it empty and the request still
     * goes out), then sends an unfollow request when isFollowString is "Yes" and a follow request
     * otherwise. Both calls use the record's user id.
     */
    private void setUpFolloworUnFollow(String followUserId,String followString,String isFollowString,FollowersViewHolder followUserHolder,FollowersPoojo followersPoojo)
    {
         String channelId = "";
        try {
            channelId = (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "Yes" means the user already follows this author, so the follow type is changed via unfollow
        if (isFollowString.equals("Yes")){
            // An empty isFollowing value is sent here, whereas the popup's unfollow button sends
            // the dialog's isFollow value.
            unFollowAuthor(followersPoojo.getUserID(), followUserHolder, followString,"",channelId, followersPoojo);
        }else {
            followAuthor(followersPoojo.getUserID(), followUserHolder, followString,channelId, followersPoojo);
        }
    }

    /**
     * Maps a state string to one of three button looks: All gives the filled style with white text
     * and "Following", Mutual gives the outline style with a right icon and "Following", and any
     * other string gives the outline style with "Follow". Each branch resets the compound drawable
     * and padding because holders are recycled. Without that, a Mutual row's icon and 5px right
     * padding would stay on a holder reused for another state.
     */
    private void changeFollowBackground(FollowersViewHolder holder,String FollowString)
    {

        try {

            if (FollowString.equals(Follow.All.toString())) {

                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_border_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Restores the padding read from the layout when the holder was created, undoing
                // the Mutual branch's fixed padding.
                holder.FollowersBtn.setPadding(holder.followBtnPadding[0], holder.followBtnPadding[1], holder.followBtnPadding[2], holder.followBtnPadding[3]);
                holder.FollowersBtn.setText("Following");

            } else if(FollowString.equals(Follow.Mutual.toString())){

                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.color_button_follow));
                ctx.getResources().getDrawable(R.drawable.follow_weing);
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.follow_weing, 0);
                // These values are raw pixels, so the spacing is not scaled by screen density.
                holder.FollowersBtn.setPadding(0,0, 5, 0 );
                holder.FollowersBtn.setText("Following");

            }
            else{

                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.color_button_follow));
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.FollowersBtn.setPadding(holder.followBtnPadding[0], holder.followBtnPadding[1], holder.followBtnPadding[2], holder.followBtnPadding[3]);
                holder.FollowersBtn.setText("Follow");
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds references to one row's views, looked up once at creation, and sets their typefaces so
     * binding does not repeat that work.
     */
    public class FollowersViewHolder extends RecyclerView.ViewHolder {
        Context context;
        public TextView UserName,penName,followingStatus;
        public CircleImageView UserImage;
        public Button FollowersBtn;
        public RelativeLayout rl_container;
        /**
         * Padding as defined by the layout, saved before any state styling so it can be restored
         * later. The order is left, top, right, bottom.
         */
        public int[] followBtnPadding;
        public ArrayList<FollowersPoojo> followersPoojos = new ArrayList<>();

        public FollowersViewHolder(View itemView, Context context, ArrayList<FollowersPoojo> followersPoojos) {
            super(itemView);
            this.context = context;
            this.followersPoojos = followersPoojos;
            UserImage = (CircleImageView) itemView.findViewById(R.id.cimv_followers_user);
            UserName = (TextView) itemView.findViewById(R.id.drafttittle);
            UserName.setTypeface(CommonMethods.loraRegular(context));
            FollowersBtn = (Button) itemView.findViewById(R.id.btn_follow);
            followBtnPadding = new int[]{FollowersBtn.getPaddingLeft(), FollowersBtn.getPaddingTop(),
                    FollowersBtn.getPaddingRight(), FollowersBtn.getPaddingBottom()};
            penName = (TextView) itemView.findViewById(R.id.desc);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            penName.setTypeface(CommonMethods.robotoregular(context));
            FollowersBtn.setTypeface(CommonMethods.robotoBold(context));
            followingStatus = (TextView) itemView.findViewById(R.id.follow_status);

        }



    }

    /**
     * Builds and shows the follow-choice dialog. Which options appear depends on the current
     * state: Mutual shows the "all thinklies" option and unfollow, All shows the "matching
     * interest" option and unfollow, and Follow shows both follow options without unfollow. A
     * state string matching none of these leaves the layout's own visibility.
     */
    private void FollowersPopUp(final Context context, final String PenName, final String FollowerButtonText, final String AuthorId, final FollowersViewHolder holder, final FollowersPoojo followersObj)
    {

        try {
            myDialog = new Dialog(context, R.style.NewDialog);

            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            myDialog.setContentView(R.layout.people_follow_horizontal_layout);
            myDialog.setCancelable(true);

            //Objects
            Button AllInterest, CommonInterest, FollowAllInterest;
            final TextView AllInterestText, CommonInterestText;
            TextView FollowPenName, Description;
            ImageButton DeleteFollow;


            AllInterest = (Button) myDialog.findViewById(R.id.btn_all_interest);
            CommonInterest = (Button) myDialog.findViewById(R.id.btn_common_interest);
            FollowAllInterest = (Button) myDialog.findViewById(R.id.btn_interest_follow);
            FollowPenName = (TextView) myDialog.findViewById(R.id.tv_pen_name_follow);
            Description = (TextView) myDialog.findViewById(R.id.tv_description_follow);
            AllInterestText = (TextView) myDialog.findViewById(R.id.All_interest_text);
            CommonInterestText = (TextView) myDialog.findViewById(R.id.common_interest_text);

            DeleteFollow = (ImageButton) myDialog.findViewById(R.id.img_delete_follow);


            //Typeface
            AllInterest.setTypeface(CommonMethods.robotoMedium(context));
            CommonInterest.setTypeface(CommonMethods.robotoMedium(context));
            FollowAllInterest.setTypeface(CommonMethods.robotoMedium(context));
            FollowPenName.setTypeface(CommonMethods.robotoBold(context));
            Description.setTypeface(CommonMethods.robotoregular(context));
            AllInterestText.setTypeface(CommonMethods.robotoregular(context));
            CommonInterestText.setTypeface(CommonMethods.robotoregular(context));

            FollowPenName.setText(String.format("Follow %s", PenName.replace("@", "")));
            AllInterestText.setText(String.format("All thinklies by %s", PenName.replace("@", "")));
            CommonInterestText.setText(String.format("All thinklies by %s matching your interest", PenName.replace("@", "")));
            // Combines the localized question text with the pen name stripped of "@".
            Description.setText(context.getString(R.string.follow_how_text) + " " + PenName.replace("@", "") + "?");

            FollowPenName.setText("Follow " + PenName.replace("@",""));
            Description.setText(context.getString(R.string.follow_how_text) + " " + PenName.replace("@", "") +"?");

             if (FollowerButtonText.equals(Follow.Mutual.toString())) {

                AllInterest.setVisibility(View.VISIBLE);
                AllInterestText.setVisibility(View.VISIBLE);
                FollowAllInterest.setVisibility(View.VISIBLE);
                CommonInterest.setVisibility(View.GONE);
                CommonInterestText.setVisibility(View.GONE);

            } else if (FollowerButtonText.equals(Follow.All.toString())) {

                AllInterest.setVisibility(View.GONE);
                AllInterestText.setVisibility(View.GONE);
                FollowAllInterest.setVisibility(View.VISIBLE);
                CommonInterest.setVisibility(View.VISIBLE);
                CommonInterestText.setVisibility(View.VISIBLE);
            } else if (FollowerButtonText.equals(Follow.Follow.toString())){

                AllInterest.setVisibility(View.VISIBLE);
                AllInterestText.setVisibility(View.VISIBLE);
                FollowAllInterest.setVisibility(View.GONE);
                CommonInterest.setVisibility(View.VISIBLE);
                CommonInterestText.setVisibility(View.VISIBLE);
            }
            isFollow = "";
            // The choice between follow and unfollow is taken from whether the unfollow button is
            // visible. For example, with state All that button is visible, so isFollow becomes
            // "Yes", and choosing "matching interest" goes through unFollowAuthor with status
            // Mutual.
            if (FollowAllInterest.getVisibility() == View.VISIBLE){
                isFollow = "Yes";
            }
            else {
                isFollow = "No";
            }





            AllInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is dismissed before the request starts, so the result shows up
                    // only later as a restyled button, and a failure shows nothing.
                    myDialog.dismiss();
                    setUpFolloworUnFollow(AuthorId,Follow.All.toString(),isFollow,holder, followersObj );
                }
            });

            CommonInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myDialog.dismiss();
                    setUpFolloworUnFollow(AuthorId,Follow.Mutual.toString(),isFollow,holder, followersObj );
                }
            });

            // The unfollow action sends Follow.Follow as the new status, so on success the
            // record's state becomes Follow and the button reads "Follow" again.
            FollowAllInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myDialog.dismiss();
                    String channelId = "";
                    try {
                        channelId = (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // isFollow is "Yes" here, since this handler can only be clicked while its
                    // button is visible.
                    unFollowAuthor(followersObj.getUserID(), holder, Follow.Follow.toString(),isFollow,channelId, followersObj);
                }
            });

            DeleteFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    myDialog.dismiss();

                }
            });


            myDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Opens the profile screen for another user, marking it with IsUser "no". The adapter's
     * context is used to start the activity.
     */
    private void goToUserProfile(String UserId) {

        Intent UserProfileIntent = new Intent(ctx, UserProfileActivity.class);
        UserProfileIntent.putExtra("userId", UserId);
        UserProfileIntent.putExtra("IsUser", "no");
        ctx.startActivity(UserProfileIntent);

    }

    @Override
    public int getItemCount() {
        // The count comes from the list reference passed to the constructor, which is not copied,
        // so changes the caller makes to that list only show up after a notify call.
        return followersPoojos.size();
    }
    /**
     * Sends "UnFollowAuthor" with the parameters in this order: the signed-in id, the target id,
     * isFollowing, the new status and the channel id. On success the record takes the new status
     * whether or not the row is still visible, and the button is restyled only if the holder still
     * shows this user. Failure and exception callbacks do nothing, so the old look stays.
     */
    public void unFollowAuthor(final String followUserId, final FollowersViewHolder holder, final String FollowStatus, String isFollowing, String channelId, final FollowersPoojo followersPoojo){


        new WebServiceTask(ctx, "UnFollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // nextValue parses the first JSON value of the response, and its text is
                    // parsed again as an object. A response that is not a JSON object throws here,
                    // and the catch below skips every update.
                    JSONObject Response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only the presence of responseCode is checked; a missing key throws and skips
                    // the update, while its value is never inspected.
                    Response.getString("responseCode");
                    followersPoojo.setIsImFollowing(FollowStatus);
                    // The tag holds the user id as an Object, and equals compares it with the
                    // target id, so a recycled holder showing another user is left untouched.
                    if (followUserId.equals(holder.UserName.getTag())) {
                        holder.FollowersBtn.setTag(FollowStatus.toString());
                        changeFollowBackground(holder,FollowStatus);
                    }
                } catch (Exception exception) {
                    exception.toString();
                }
            }
            @Override
            public void onFailed(Object result) {
            }
            @Override
            public void onException(Object result) {
            }
        }, new String[]{mpk_userId, followUserId, isFollowing,FollowStatus,channelId}).execute();
    }

    /**
     * Same flow as unFollowAuthor, but sends "FollowAuthor" with four parameters and no
     * isFollowing value, so the new status follows the target id directly.
     */
    public void followAuthor(final String followUserId,final FollowersViewHolder holder, final String FollowStatus, String channelId, final FollowersPoojo followersPoojo){


        new WebServiceTask(ctx, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject Response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    Response.getString("responseCode");
                    followersPoojo.setIsImFollowing(FollowStatus);
                    // The record is updated above regardless, so a recycled row picks up the new
                    // state when it is bound again.
                    if (followUserId.equals(holder.UserName.getTag())) {
                        holder.FollowersBtn.setTag(FollowStatus);
                        changeFollowBackground(holder,FollowStatus);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            @Override
            public void onFailed(Object result) {
            }
            @Override
            public void onException(Object result) {
            }
        }, new String[]{mpk_userId, followUserId, FollowStatus,channelId}).execute();
    }
}
