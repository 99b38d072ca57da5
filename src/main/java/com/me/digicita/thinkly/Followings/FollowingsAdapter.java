/*
 * Binds a list of followed users to cards, each showing the user's photo, name, pen name, whether
 * they follow back, and a follow button whose look reflects the current follow type. Tapping the
 * photo, name or card opens that user's profile. Tapping the button opens a dialog that offers the
 * follow types not currently active. A choice in the dialog calls FollowAuthor or UnFollowAuthor.
 * On success the new type is written to the row's model and, if the holder still shows that user,
 * to the button's tag and style. The button's tag and the model carry the current type between
 * binds, clicks and callbacks.
 */
package com.me.digicita.thinkly.Followings;

import android.annotation.SuppressLint;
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

/**
 * Holds the list it is given rather than a copy, so rows the activity appends show up after
 * notifyDataSetChanged.
 */
public class FollowingsAdapter extends RecyclerView.Adapter<FollowingsAdapter.FollowingsViewHolder> {
    Context ctx;
    private DatabaseHandler db;
    /**
     * ID of the signed-in user, read once from the local database; used to hide the button on the
     * user's own row and sent as the first argument of both follow services.
     */
    private String pkUserId ="";
    ArrayList<FollowingsPoojo> followingsPoojos = new ArrayList<>();
    /**
     * Set each time a dialog opens and read by that dialog's click handlers; because it is a
     * single field, opening another dialog overwrites it.
     */
    private String isFollow="";

    /**
     * The profile lookup runs in the constructor, so the local profile must exist before the
     * adapter is built.
     */
    public FollowingsAdapter(Context ctx, ArrayList<FollowingsPoojo> followingsPoojos) {
        this.ctx = ctx;
        this.followingsPoojos = followingsPoojos;
        db=new DatabaseHandler(ctx);
        pkUserId=db.getProfileData().getPk_UserId();
    }

    @Override
    public FollowingsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_followers_cardview, parent, false);
        return new FollowingsViewHolder(view, ctx, followingsPoojos);
    }

    @Override
    public void onBindViewHolder(final FollowingsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FollowingsPoojo followingsObj = followingsPoojos.get(position);

        // An empty image URL loads the default drawable, so the error and placeholder drawables apply
        // only when a URL is present.
        if (followingsObj.getUserimg().length() > 0) {
            Glide.with(ctx).load(followingsObj.getUserimg())
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .centerCrop()
                    .into(holder.UserImage);
        } else {
            Glide.with(ctx).load(R.drawable.profile_deactivate).into(holder.UserImage);
        }
        holder.followingStatus.setText(followingsObj.getFollowingStatus());
        holder.penName.setText(followingsObj.getPenName().replace("@",""));
        holder.UserName.setTag(followingsObj.getUserID());
        // The anchored pattern blanks only a name that is exactly "null", so "null" becomes ""
        // while "Nullman" is kept; WordUtils then upper-cases each word's first letter.
        String capitalizedUserName = WordUtils.capitalize(followingsObj.getUsername().replaceAll("^null$", ""));
        holder.UserName.setText(capitalizedUserName);

        // The signed-in user cannot follow themselves, so their own row gets no button or status.
        if (pkUserId.equals(followingsObj.getUserID())) {
            holder.FollowersBtn.setVisibility(View.GONE);
            holder.followingStatus.setVisibility(View.GONE);
        } else {
            holder.FollowersBtn.setVisibility(View.VISIBLE);
            holder.followingStatus.setVisibility(View.VISIBLE);
        }

        // The activity maps a missing type to "", and an empty type is treated as not following,
        // so the button shows "Follow".
        String followStatus = followingsObj.getIsImFollowing();
        if (followStatus.isEmpty()) {
            followStatus = Follow.Follow.toString();
        }
        // The tag, not the bound model, is read when the button is clicked, so a type changed
        // later by a service callback is what the dialog sees.
        holder.FollowersBtn.setTag(followStatus);
        changeFollowBackground(holder, followStatus);

        // "Yes" from the service replaces the raw text set above; any other value hides the label
        // but keeps its space in the layout.
        if(followingsObj.getFollowingStatus().equals("Yes")) {
            holder.followingStatus.setText("Follows You");
            holder.followingStatus.setVisibility(View.VISIBLE);
        }else{
            holder.followingStatus.setVisibility(View.INVISIBLE);
        }

        holder.FollowersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pen name is stripped of "@" for display in the dialog, and the row's current
                // type comes from the button tag.
                FollowersPopUp(ctx, followingsObj.getPenName().replace("@",""), holder.FollowersBtn.getTag().toString(), followingsObj.getUserID(), holder, followingsObj);
            }
        });

        holder.UserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user ID was stored as the name's tag during bind; an empty ID means there is
                // no profile to open.
                String userId = holder.UserName.getTag().toString();
                if (!userId.equals("")) {
                    goToUserProfile(userId);
                }
            }
        });

        holder.UserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = holder.UserName.getTag().toString();

                if (!userId.equals("")) {
                    goToUserProfile(userId);
                }
            }
        });

        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = holder.UserName.getTag().toString();

                if (!userId.equals("")) {
                    goToUserProfile(userId);
                }
            }
        });
    }


    /**
     * Routes a dialog choice. A "Yes" means the user already follows this author, so the type
     * change goes through UnFollowAuthor with the new type and an empty isFollow. Otherwise
     * FollowAuthor is called with the chosen type. For example, a row in All state whose user
     * picks the matching-interest option ends up calling unFollowAuthor with Mutual.
     */
    public void setUpFolloworUnFollow(String AuthorId, String followStatus,String isFollow, FollowingsViewHolder follow2ViewHolder, FollowingsPoojo followersObj) {
        String channelId="";
        try {
             // The channel ID is read from preferences on each call; if that read throws, an empty
             // ID is sent.
             channelId = (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isFollow.equals("Yes")){
            unFollowAuthor(followersObj.getUserID(), follow2ViewHolder, followStatus, "",channelId, followersObj);
        }else{
            followAuthor(followersObj.getUserID(), follow2ViewHolder, followStatus,channelId, followersObj);
        }

    }



    /**
     * Styles the button for a type. All shows "Following" in white on the bordered background.
     * Mutual shows "Following" with a trailing icon and tight padding. Any other value, including
     * Follow, shows "Follow". The holder's saved padding restores the layout padding after a
     * Mutual style, since holders are reused across rows.
     */
    private void changeFollowBackground(FollowingsViewHolder holder, String followType) {
        try {
            if (followType.equals(Follow.All.toString())) {
                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_border_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.FollowersBtn.setPadding(holder.btnPadLeft, holder.btnPadTop, holder.btnPadRight, holder.btnPadBottom);
                holder.FollowersBtn.setText("Following");
            } else if (followType.equals(Follow.Mutual.toString())) {
                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.color_button_follow));
                ctx.getResources().getDrawable(R.drawable.follow_weing);
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.follow_weing, 0);
                holder.FollowersBtn.setPadding(0, 0, 5, 0);
                holder.FollowersBtn.setText("Following");
            } else {
                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.color_button_follow));
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.FollowersBtn.setPadding(holder.btnPadLeft, holder.btnPadTop, holder.btnPadRight, holder.btnPadBottom);
                holder.FollowersBtn.setText("Follow");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Static reference to the dialog last opened; each button handler dismisses it before acting.
     */
    public static Dialog myDialog;
    /**
     * Builds the dialog for one row, hiding the option that matches FollowType. Mutual offers all
     * thinklies plus unfollow. All offers matching-interest plus unfollow. Follow offers both
     * follow types and no unfollow. Any failure while building is logged and no dialog is shown.
     */
    private void FollowersPopUp(Context ctx, String Username, String FollowType, final String AuthorId, final FollowingsViewHolder follow2ViewHolder, final FollowingsPoojo followersObj) {
        try {
            TextView All_interest_text, common_interest_text;
            Button btn_all_interest, btn_common_interest, btn_interest_follow;
            ImageButton img_delete_follow;
            TextView tv_pen_name_follow, tv_description_follow;
            myDialog = new Dialog(ctx, R.style.NewDialog);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.people_follow_horizontal_layout);
            myDialog.setCancelable(true);
            btn_all_interest = myDialog.findViewById(R.id.btn_all_interest);
            btn_common_interest = myDialog.findViewById(R.id.btn_common_interest);
            btn_interest_follow = myDialog.findViewById(R.id.btn_interest_follow);
            tv_pen_name_follow = myDialog.findViewById(R.id.tv_pen_name_follow);
            tv_description_follow = myDialog.findViewById(R.id.tv_description_follow);
            All_interest_text = myDialog.findViewById(R.id.All_interest_text);
            common_interest_text = myDialog.findViewById(R.id.common_interest_text);
            img_delete_follow = myDialog.findViewById(R.id.img_delete_follow);
            btn_all_interest.setTypeface(CommonMethods.robotoMedium(ctx));
            btn_common_interest.setTypeface(CommonMethods.robotoMedium(ctx));
            btn_interest_follow.setTypeface(CommonMethods.robotoMedium(ctx));
            tv_pen_name_follow.setTypeface(CommonMethods.robotoBold(ctx));
            tv_description_follow.setTypeface(CommonMethods.robotoregular(ctx));
            All_interest_text.setTypeface(CommonMethods.robotoregular(ctx));
            common_interest_text.setTypeface(CommonMethods.robotoregular(ctx));


            tv_pen_name_follow.setText(String.format("Follow %s", Username.replace("@","")));
            All_interest_text.setText(String.format("All thinklies by %s", Username.replace("@","")));
            common_interest_text.setText(String.format("All thinklies by %s matching your interest", Username.replace("@","")));
            tv_pen_name_follow.setText("Follow " + Username.replace("@",""));
            tv_description_follow.setText(ctx.getString(R.string.follow_how_text) + " " + Username.replace("@","") + "?");
            if (FollowType.equals(Follow.Mutual.toString())) {
                btn_common_interest.setVisibility(View.GONE);
                btn_interest_follow.setVisibility(View.VISIBLE);
                btn_all_interest.setVisibility(View.VISIBLE);
                common_interest_text.setVisibility(View.GONE);
                All_interest_text.setVisibility(View.VISIBLE);
            } else if (FollowType.equals(Follow.All.toString())) {
                btn_common_interest.setVisibility(View.VISIBLE);
                btn_interest_follow.setVisibility(View.VISIBLE);
                btn_all_interest.setVisibility(View.GONE);
                common_interest_text.setVisibility(View.VISIBLE);
                All_interest_text.setVisibility(View.GONE);
            } else if (FollowType.equals(Follow.Follow.toString())) {
                btn_common_interest.setVisibility(View.VISIBLE);
                btn_interest_follow.setVisibility(View.GONE);
                btn_all_interest.setVisibility(View.VISIBLE);
                common_interest_text.setVisibility(View.VISIBLE);
                All_interest_text.setVisibility(View.VISIBLE);
            }

            isFollow="";

            // The unfollow button is visible only in the Mutual and All branches, so isFollow
            // becomes "Yes" exactly when the user already follows in some form.
            if(btn_interest_follow.getVisibility() == View.VISIBLE) {
                isFollow = "Yes";
            }else {
                isFollow = "No";
            }
            btn_all_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    setUpFolloworUnFollow(AuthorId, Follow.All.toString(), isFollow, follow2ViewHolder, followersObj);
                }
            });

            btn_common_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    setUpFolloworUnFollow(AuthorId, Follow.Mutual.toString(), isFollow, follow2ViewHolder, followersObj);
                }
            });
            btn_interest_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    String channelId="";
                    try {
                        channelId = (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unfollowing sends the Follow type, so on success the button goes back to
                    // "Follow".
                    unFollowAuthor(followersObj.getUserID(), follow2ViewHolder, Follow.Follow.toString(), isFollow,channelId, followersObj);
                }
            });
            img_delete_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();

                }
            });
            myDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the profile screen for another user; "no" marks that it is not the signed-in user's
     * own profile.
     */
    private void goToUserProfile(String userId) {
        Intent userProfile = new Intent(ctx, UserProfileActivity.class);
        userProfile.putExtra("userId",userId);
        userProfile.putExtra("IsUser","no");
        ctx.startActivity(userProfile);
    }

    @Override
    public int getItemCount() {
        return followingsPoojos.size();
    }

    /**
     * Caches the row's views. It also records the button's padding from the layout before any
     * style changes it.
     */
    public class FollowingsViewHolder extends RecyclerView.ViewHolder {
        Context context;
        public ArrayList<FollowingsPoojo> followingsPoojos = new ArrayList<>();
        public CircleImageView UserImage;
        public TextView UserName, penName, followingStatus;
        public Button FollowersBtn;
        public RelativeLayout rl_container;
        int btnPadLeft, btnPadTop, btnPadRight, btnPadBottom;

        public FollowingsViewHolder(View view, Context context, ArrayList<FollowingsPoojo> followingsPoojos) {
            super(view);
            this.context = context;
            this.followingsPoojos = followingsPoojos;
            UserImage = (CircleImageView) view.findViewById(R.id.cimv_followers_user);
            UserName = (TextView) view.findViewById(R.id.drafttittle);
            rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            FollowersBtn = (Button) view.findViewById(R.id.btn_follow);
            // Captured once at creation so every later non-Mutual style can undo the Mutual
            // padding of (0, 0, 5, 0).
            btnPadLeft = FollowersBtn.getPaddingLeft();
            btnPadTop = FollowersBtn.getPaddingTop();
            btnPadRight = FollowersBtn.getPaddingRight();
            btnPadBottom = FollowersBtn.getPaddingBottom();
            penName = (TextView) view.findViewById(R.id.desc);
            followingStatus= (TextView) view.findViewById(R.id.follow_status);
            UserName.setTypeface(CommonMethods.loraRegular(context));
            penName.setTypeface(CommonMethods.robotoregular(context));
            FollowersBtn.setTypeface(CommonMethods.robotoBold(context));
        }
    }

    /**
     * Calls UnFollowAuthor with the signed-in user, the author, isFollow, the new type and the
     * channel. On success the model takes the new type.
     */
    public void unFollowAuthor(String CustomerId, final FollowingsViewHolder holder, final String FollowStatus, String isFollow, String preference_channelId, final FollowingsPoojo followersObj) {
        new WebServiceTask(ctx, "UnFollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String dbResult1 = new JSONTokener(result.toString()).nextValue().toString();
                    JSONObject jsonObj = new JSONObject(dbResult1);
                    // A response without "responseCode" throws here, which skips both the model
                    // and the view update.
                    jsonObj.getString("responseCode");
                    followersObj.setIsImFollowing(FollowStatus);
                    // The holder may have been rebound to another user while the request ran, so
                    // the view is updated only if its name tag still holds this author's ID.
                    if (CustomerId.equals(holder.UserName.getTag())) {
                        holder.FollowersBtn.setTag(FollowStatus);
                        changeFollowBackground(holder, FollowStatus);
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            // A failed or errored call leaves the model and the button unchanged.
            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{pkUserId, CustomerId, isFollow, FollowStatus,preference_channelId}).execute();

    }
    /**
     * Same flow as unFollowAuthor, but through FollowAuthor and without an isFollow argument; on
     * success the button shows the chosen type.
     */
    public void followAuthor(String CustomerId, final FollowingsViewHolder holder, final String FollowStatus, String preference_channelId, final FollowingsPoojo followersObj) {
        new WebServiceTask(ctx, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    String dbResult1 = new JSONTokener(result.toString()).nextValue().toString();
                    JSONObject jsonObj = new JSONObject(dbResult1);
                    jsonObj.getString("responseCode");
                    followersObj.setIsImFollowing(FollowStatus);
                    if (CustomerId.equals(holder.UserName.getTag())) {
                        holder.FollowersBtn.setTag(FollowStatus);
                        changeFollowBackground(holder, FollowStatus);
                    }

                } catch (Exception ex) {
                    ex.toString();
                }


            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{pkUserId, CustomerId, FollowStatus,preference_channelId}).execute();


    }



}
