/*
 * Binds a list of LikesPoojo entries into RecyclerView rows. Each row shows a user's avatar, name,
 * pen name, a "Follows You" label and a follow button, and lets the viewer open that user's
 * profile or change how they follow them. Tapping the button opens FollowersPopUp, whose choices
 * depend on the button's tag. A choice goes through setUpFolloworUnFollow, or straight to
 * unFollowAuthor. On success, unFollowAuthor and followAuthor write the new tag into the
 * LikesPoojo and restyle the row with changeFollowBackground. The signed-in user's id, read from
 * the local database at construction, hides the button on that user's own row.
 */
package com.me.digicita.thinkly.ActionList.Like;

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

import org.json.JSONObject;
import org.json.JSONTokener;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikesViewHolder> {

    /**
     * Signed-in user's id, read once in the constructor. It is compared with each row's user id
     * and sent as the first web service argument.
     */
    private String Pk_userId = "";
    private DatabaseHandler db;
    /**
     * The constructor stores the caller's list itself, so getItemCount and onBindViewHolder read
     * whatever that list holds by position.
     */
    private ArrayList<LikesPoojo> likePoojos = new ArrayList<>();
    /**
     * Static, so every adapter instance shares one dialog. Each FollowersPopUp call replaces it,
     * and the dismiss calls in the click handlers act on the one opened last.
     */
    public static Dialog myDialog;
    /**
     * "Yes" when the open dialog shows its unfollow button, otherwise "No". FollowersPopUp sets
     * it, and the dialog's click handlers read it only when they fire.
     */
    public String isFollow = "";
    private Context ctx;
    /**
     * User id of the row bound most recently; onBindViewHolder sets it and reads it back within
     * the same call.
     */
    private String authorId;

    public LikesAdapter(Context context, ArrayList<LikesPoojo> list) {

        this.ctx = context;
        this.likePoojos = list;
        db = new DatabaseHandler(ctx);
        // getProfileData() must return a profile here, or construction fails. The id is read only
        // once, so a later change of signed-in user is not seen by this adapter.
        Pk_userId = db.getProfileData().getPk_UserId();

    }

    @Override
    public LikesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_followers_cardview, parent, false);

        // The holder gets the adapter's context and list, but binding reads from the adapter's own
        // fields.
        return new LikesViewHolder(view, ctx, likePoojos);
    }

    @Override
    public void onBindViewHolder(final LikesViewHolder holder, final int position) {

        final LikesPoojo followersObj = likePoojos.get(position);
        authorId = followersObj.getUserID();

        // An empty image string skips the network load and shows the deactivated-profile drawable
        // directly. A URL that fails to load falls back to the same drawable through error().
        if (followersObj.getUserimg().length() > 0) {
            Glide.with(ctx)
                    .load(followersObj.getUserimg())
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .error(R.drawable.profile_deactivate)
                    .into(holder.UserImage);
        } else {
            Glide.with(ctx).load(R.drawable.profile_deactivate).into(holder.UserImage);
        }

        // Only a name that is exactly "null" is blanked, so "Knull" stays whole.
        holder.UserName.setText(likePoojos.get(position).getUsername().replaceAll("^null$", ""));
        // Set here, then replaced by "Follows You" or hidden by the "Yes" check below.
        holder.followingStatus.setText(likePoojos.get(position).getFollowingStatus());
        holder.penName.setText(likePoojos.get(position).getPenName());
        // changeFollowBackground replaces this text with "Following" or "Follow", based on the
        // tag.
        holder.FollowersBtn.setText(likePoojos.get(position).getFollow());
        // The name view's tag carries the row's user id. Click handlers and web service callbacks
        // read it to learn which user a recycled row shows now.
        holder.UserName.setTag(likePoojos.get(position).getUserID());
        String btnTag = followersObj.getIsImFollowing();/*Follow / All / Mutual */
        // An empty follow state falls back to the plain Follow value. The button then reads
        // "Follow", and the dialog offers both follow choices.
        btnTag = !btnTag.isEmpty() ? btnTag : Follow.Follow.toString();/*Follow / All / Mutual */
        holder.FollowersBtn.setTag(btnTag);
        changeFollowBackground(holder, btnTag);

        // Only the exact string "Yes" shows the label. INVISIBLE keeps the label's space, so rows
        // line up either way.
        if (followersObj.getFollowingStatus().equals("Yes")) {
            holder.followingStatus.setText("Follows You");
            holder.followingStatus.setVisibility(View.VISIBLE);
        } else {
            holder.followingStatus.setVisibility(View.INVISIBLE);
        }
        holder.FollowersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is read at click time, not taken from the item, so a follow change made
                // since binding picks the matching dialog options.
                FollowersPopUp(ctx, followersObj.getPenName(), holder.FollowersBtn.getTag().toString(), followersObj.getUserID().toString(), holder, followersObj);

            }
        });
        holder.UserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty ids open nothing; any other id opens that user's profile.
                String authorId = holder.UserName.getTag().toString();
                if (!authorId.equals("")) {
                    showUserProfile(authorId);
                }
            }
        });
        holder.UserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String authorId = holder.UserName.getTag().toString();
                if (!authorId.equals("")) {
                    showUserProfile(authorId);
                }
            }
        });

        // The viewer's own row hides the button but keeps its space. Every other row sets it
        // visible again, because a recycled holder may still have it hidden.
        if (Pk_userId.equals(authorId)) {
            holder.FollowersBtn.setVisibility(View.INVISIBLE);

        } else {
            holder.FollowersBtn.setVisibility(View.VISIBLE);
        }


    }

    /**
     * isFollowBack is "Yes" when the dialog showed unfollow, which means the viewer already
     * follows this user. That path sends UnFollowAuthor with an empty isFollowing; otherwise
     * FollowAuthor is sent. Example: tag All gives a dialog with Common and Unfollow, so isFollow
     * is "Yes". Tapping Common then calls unFollowAuthor with btnTag Mutual.
     */
    public void setUpFolloworUnFollow(String authorId,
                                      final String btnTag,
                                      String isFollowBack,
                                      final LikesViewHolder holder,
                                      final LikesPoojo followersObj) {

        String thinklyCommunityId = "";
        try {
            // If reading the preference throws, the community id stays empty and the request is
            // still sent.
            thinklyCommunityId = (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isFollowBack.equals("Yes")) {
            unFollowAuthor(followersObj.getUserID(), holder, btnTag, "", thinklyCommunityId, followersObj);
        } else {
            followAuthor(followersObj.getUserID(), holder, btnTag, thinklyCommunityId, followersObj);
        }
    }

    /**
     * Styles the button from its tag. All gives a bordered background, white text and "Following".
     * Mutual gives the following background, a trailing icon, padding (0,0,5,0) and "Following".
     * Any other tag gives "Follow". The non-Mutual branches restore the saved padding, because a
     * recycled button may still carry the Mutual padding.
     */
    private void changeFollowBackground(LikesViewHolder holder, String btnTag) {

        try {
            if (btnTag.equals(Follow.All.toString())) {
                holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_border_v3));
                holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                holder.FollowersBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.FollowersBtn.setPadding(holder.followBtnPadding[0], holder.followBtnPadding[1], holder.followBtnPadding[2], holder.followBtnPadding[3]);
                holder.FollowersBtn.setText("Following");
            } else if (btnTag.equals(Follow.Mutual.toString())) {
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
                holder.FollowersBtn.setPadding(holder.followBtnPadding[0], holder.followBtnPadding[1], holder.followBtnPadding[2], holder.followBtnPadding[3]);
                holder.FollowersBtn.setText("Follow");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is built on each tap. Tag Mutual shows All and Unfollow, tag All shows Common
     * and Unfollow, and tag Follow shows All and Common. A tag that matches none of these leaves
     * the layout's default visibility.
     */
    public void FollowersPopUp(Context context,
                               String penName,
                               String btnTag,
                               String AuthorId,
                               final LikesViewHolder holder,
                               final LikesPoojo followersObj) {
        try {
            myDialog = new Dialog(context, R.style.NewDialog);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.people_follow_horizontal_layout);
            myDialog.setCancelable(true);

            Button mAllFollow = myDialog.findViewById(R.id.btn_all_interest);
            Button mCommonFollow = myDialog.findViewById(R.id.btn_common_interest);
            Button mUnFollow = myDialog.findViewById(R.id.btn_interest_follow);
            TextView tv_pen_name_follow = myDialog.findViewById(R.id.tv_pen_name_follow);
            TextView TvFollowText = myDialog.findViewById(R.id.tv_description_follow);
            TextView All_interest_text = myDialog.findViewById(R.id.All_interest_text);
            TextView common_interest_text = myDialog.findViewById(R.id.common_interest_text);
            ImageButton mDelete = (ImageButton) myDialog.findViewById(R.id.img_delete_follow);

            mAllFollow.setTypeface(CommonMethods.robotoMedium(context));
            mCommonFollow.setTypeface(CommonMethods.robotoMedium(context));
            mUnFollow.setTypeface(CommonMethods.robotoMedium(context));
            tv_pen_name_follow.setTypeface(CommonMethods.robotoBold(context));
            TvFollowText.setTypeface(CommonMethods.robotoregular(context));
            All_interest_text.setTypeface(CommonMethods.robotoregular(context));
            common_interest_text.setTypeface(CommonMethods.robotoregular(context));


            tv_pen_name_follow.setText(String.format("Follow %s", penName));
            All_interest_text.setText(String.format("All thinklies by %s", penName));
            common_interest_text.setText(String.format("All thinklies by %s matching your interest", penName));
            tv_pen_name_follow.setText("Follow " + penName);
            TvFollowText.setText(context.getString(R.string.follow_how_text) + " " + penName + "?");

            if (btnTag.equals(Follow.Mutual.toString())) {/*Unfollow / All Thinkly*/
                mAllFollow.setVisibility(View.VISIBLE);
                All_interest_text.setVisibility(View.VISIBLE);
                mUnFollow.setVisibility(View.VISIBLE);
                mCommonFollow.setVisibility(View.GONE);
                common_interest_text.setVisibility(View.GONE);
            } else if (btnTag.equals(Follow.All.toString())) {/*Unfollow / Common Thinkly*/
                mAllFollow.setVisibility(View.GONE);
                All_interest_text.setVisibility(View.GONE);
                mUnFollow.setVisibility(View.VISIBLE);
                mCommonFollow.setVisibility(View.VISIBLE);
                common_interest_text.setVisibility(View.VISIBLE);
            } else if (btnTag.equals(Follow.Follow.toString())) {/*All Thinkly / Common Thinkly*/
                mAllFollow.setVisibility(View.VISIBLE);
                All_interest_text.setVisibility(View.VISIBLE);
                mUnFollow.setVisibility(View.GONE);
                mCommonFollow.setVisibility(View.VISIBLE);
                common_interest_text.setVisibility(View.VISIBLE);
            }
            isFollow = "";
            // The unfollow button's visibility decides the flag: tags Mutual and All give "Yes",
            // and tag Follow gives "No".
            if (mUnFollow.getVisibility() == View.VISIBLE) {
                isFollow = "Yes";
            } else {
                isFollow = "No";
            }

            mAllFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the request starts, so the dialog closes whatever the
                    // outcome.
                    myDialog.dismiss();
                    setUpFolloworUnFollow(AuthorId, Follow.All.toString(), isFollow, holder, followersObj);
                }
            });

            mCommonFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    setUpFolloworUnFollow(AuthorId, Follow.Mutual.toString(), isFollow, holder, followersObj);
                }
            });

            mUnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    String thinklyCommunityId = "";
                    try {
                        thinklyCommunityId = (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sends the Follow tag, so success returns the row to the plain "Follow"
                    // style.
                    unFollowAuthor(followersObj.getUserID(), holder, Follow.Follow.toString(), isFollow, thinklyCommunityId, followersObj);
                }
            });

            mDelete.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemCount() {
        return likePoojos.size();
    }


    /**
     * Holds one row's views. followBtnPadding keeps the button's inflated padding so
     * changeFollowBackground can restore it after the Mutual style.
     */
    public class LikesViewHolder extends RecyclerView.ViewHolder {


        public CircleImageView UserImage;
        public TextView UserName;
        public Button FollowersBtn;
        public TextView penName;
        public TextView followingStatus;
        public int[] followBtnPadding;

        public ArrayList<LikesPoojo> likePoojos = new ArrayList<>();
        Context context;

        public LikesViewHolder(View itemView, Context ctx, ArrayList<LikesPoojo> followersPoojos) {

            super(itemView);
            this.context = ctx;
            this.likePoojos = followersPoojos;

            // initialise the views
            UserImage = (CircleImageView) itemView.findViewById(R.id.cimv_followers_user);
            UserName = (TextView) itemView.findViewById(R.id.drafttittle);
            FollowersBtn = (Button) itemView.findViewById(R.id.btn_follow);
            penName = (TextView) itemView.findViewById(R.id.desc);
            followingStatus = (TextView) itemView.findViewById(R.id.follow_status);
            // Order is left, top, right, bottom, matching the setPadding argument order.
            followBtnPadding = new int[]{FollowersBtn.getPaddingLeft(), FollowersBtn.getPaddingTop(),
                    FollowersBtn.getPaddingRight(), FollowersBtn.getPaddingBottom()};

            UserName.setTypeface(CommonMethods.loraRegular(ctx));
            penName.setTypeface(CommonMethods.robotoregular(ctx));
            FollowersBtn.setTypeface(CommonMethods.robotoBold(ctx));

        }
    }

    /**
     * Sends, in order: current user id, target id, isFollowing, new tag and community id. On
     * success the new tag is stored in the item. The row is restyled only if the holder's name tag
     * still equals AuthorId, so a holder recycled to another user keeps its current state.
     */
    public void unFollowAuthor(final String AuthorId,
                               final LikesViewHolder holder,
                               final String btnTag,
                               final String isFollowing,
                               final String thinklyCommunityId,
                               final LikesPoojo followersObj) {
        new WebServiceTask(ctx, "UnFollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The response is parsed as text. A top-level value that is not a JSON object
                    // throws and skips the update.
                    JSONObject responseJsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    // A response without responseCode throws JSONException here, so the item and
                    // button keep their old state.
                    responseJsonObject.getString("responseCode");
                    followersObj.setIsImFollowing(btnTag);
                    if (AuthorId.equals(holder.UserName.getTag())) {
                        holder.FollowersBtn.setTag(btnTag.toString());
                        changeFollowBackground(holder, btnTag);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            // Exceptions and failures leave the item and the button unchanged.
            @Override
            public void onException(Object response) {
            }

            @Override
            public void onFailed(Object response) {
            }
        }, new String[]{Pk_userId, AuthorId, isFollowing, btnTag, thinklyCommunityId}).execute();
    }

    /**
     * Works like unFollowAuthor but calls FollowAuthor with four arguments and no isFollowing. The
     * row is updated only while the holder still shows AuthorId.
     */
    public void followAuthor(final String AuthorId,
                             final LikesViewHolder holder,
                             final String btnTag,
                             final String thinklyCommunityId,
                             final LikesPoojo followersObj) {
        new WebServiceTask(ctx, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseJsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    responseJsonObject.getString("responseCode");
                    followersObj.setIsImFollowing(btnTag);
                    if (AuthorId.equals(holder.UserName.getTag())) {
                        holder.FollowersBtn.setTag(btnTag.toString());
                        changeFollowBackground(holder, btnTag);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onException(Object response) {
            }

            @Override
            public void onFailed(Object response) {
            }
        }, new String[]{Pk_userId, AuthorId, btnTag, thinklyCommunityId}).execute();
    }

    /**
     * Opens UserProfileActivity for the given id, with "IsUser" set to "no".
     */
    private void showUserProfile(String authorId) {

        Intent intent = new Intent(ctx, UserProfileActivity.class);
        intent.putExtra("userId", authorId);
        intent.putExtra("IsUser", "no");
        ctx.startActivity(intent);
    }
}
