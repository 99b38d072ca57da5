/*
 * Lists author profiles as people-search rows with avatar, capitalised name, pen name and a
 * "Follows You" label. Row taps go to a listener registered through SetOnItemClickListener. The
 * constructor reads the signed-in user's id from the local database once. followAuthor and
 * unFollowAuthor send that id with an author id to web service calls, and on response code "000"
 * they restyle the button of a FollowersAdapter holder. Each bind hides the follow button in this
 * adapter's own rows.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.FollowersAdapter;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchPeopleRecyclerAdapter extends RecyclerView.Adapter<SearchPeopleRecyclerAdapter.SearchPeopleViewHolder> {
    ArrayList<AuthorProfile> authorProfile = new ArrayList<>();
    /**
     * Signed-in user's id, sent as the first parameter of both follow requests.
     */
    private String pk_userId = "";
    private DatabaseHandler db;
    Context ctx;
    OnItemClickListener mItemClickListener;

    public SearchPeopleRecyclerAdapter(Context ctx, ArrayList<AuthorProfile> authorProfile) {

        this.ctx = ctx;
        this.authorProfile = authorProfile;
        // The profile lookup runs once at construction, so local profile data must already be
        // stored and later changes to it are not picked up.
        db = new DatabaseHandler(this.ctx);
        pk_userId = db.getProfileData().getPk_UserId();
    }

    @Override
    public SearchPeopleRecyclerAdapter.SearchPeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_followers_cardview, parent, false);
        return new SearchPeopleRecyclerAdapter.SearchPeopleViewHolder(view, ctx, authorProfile);
    }

    @Override
    public void onBindViewHolder(SearchPeopleRecyclerAdapter.SearchPeopleViewHolder holder, int position) {
        AuthorProfile profile = authorProfile.get(position);

        // An empty image string loads the default drawable directly, and a failed URL load falls
        // back to the same drawable through error.
        if (profile.getProfileImage().length() > 0) {
            Glide.with(this.ctx).load(profile.getProfileImage()).placeholder(R.drawable.profile_deactivate).dontAnimate()
                    .error(R.drawable.profile_deactivate).into(holder.UserImage);
        } else {
            Glide.with(this.ctx).load(R.drawable.profile_deactivate).dontAnimate().into(holder.UserImage);
        }

        String name = profile.getUserName();
        // WordUtils.capitalize upper-cases the first letter of each word, so "john smith" shows as
        // "John Smith".
        String fname = WordUtils.capitalize(name);
        holder.UserName.setText(fname);
        String pen_name = profile.getS_PenName();
        holder.penName.setText(pen_name);
        String following = profile.getFollowsYou();
        // Only the exact value "Yes" shows the label; INVISIBLE keeps its space so rows line up
        // whether or not it is shown.
        if (following.equals("Yes")) {
            holder.followingStatus.setVisibility(View.VISIBLE);
            holder.followingStatus.setText("Follows You");
        } else {
            holder.followingStatus.setVisibility(View.INVISIBLE);
        }
        // Reset on every bind, so a recycled row never shows the follow button.
        holder.FollowersBtn.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return authorProfile.size();
    }

    public class SearchPeopleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView UserImage;
        public TextView UserName;
        public Button FollowersBtn;
        /**
         * Holds the adapter's list passed in by onCreateViewHolder.
         */
        public ArrayList<AuthorProfile> authorProfile = new ArrayList<>();
        Context context;
        public TextView penName, followingStatus;

        public SearchPeopleViewHolder(View itemView, Context ctx, ArrayList<AuthorProfile> authorProfile) {
            super(itemView);
            this.context = ctx;
            this.authorProfile = authorProfile;
            this.UserImage = itemView.findViewById(R.id.cimv_followers_user);
            this.UserName = itemView.findViewById(R.id.drafttittle);
            this.FollowersBtn = itemView.findViewById(R.id.btn_follow);
            this.penName = itemView.findViewById(R.id.desc);
            this.followingStatus = itemView.findViewById(R.id.follow_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped when no listener is set; during removal the reported position can
            // be RecyclerView.NO_POSITION.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(final SearchPeopleRecyclerAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Sends the unfollow request with user id, author id, "Yes", the Follow.Follow name and the
     * stored channel/community preference, then resets the given holder's button to the "Follow"
     * look when the call succeeds.
     */
    public void unFollowAuthor(String authorID,
                               final FollowersAdapter.FollowersViewHolder holder) {
        WebServiceTask task = new WebServiceTask(this.ctx, "UnFollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    // The result is tokenised first and its first JSON value re-parsed, so the
                    // response text must start with a JSON object.
                    JSONObject jsonObject = new JSONObject(tokener.nextValue().toString());

                    // Only response code "000" restyles the button; any other code shows a failure
                    // toast, and parse errors are swallowed.
                    if (jsonObject.getString("responseCode").equals("000")) {

                        holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_border));
                        holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                        holder.FollowersBtn.setText("Follow");
                    } else {
                        Toast.makeText(ctx, "Alert! Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            // Failure and exception callbacks are empty, so those outcomes leave the button
            // unchanged with no message.
            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{pk_userId, authorID, "Yes", Follow.Follow.toString(), (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2)});
        // Starts the request; onSuccess runs only after the response arrives, not before execute
        // returns.
        task.execute();
    }

    /**
     * Sends four parameters, the Follow.All name in place of the "Yes" and Follow.Follow pair used
     * by unFollowAuthor, and switches the holder's button to "Following" on response code "000".
     */
    public void followAuthor(String authorID,
                             final FollowersAdapter.FollowersViewHolder holder) {
        WebServiceTask task = new WebServiceTask(this.ctx, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    JSONObject jsonObject = new JSONObject(tokener.nextValue().toString());
                    if (jsonObject.getString("responseCode").equals("000")) {
                        holder.FollowersBtn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.button_following));
                        holder.FollowersBtn.setTextColor(ContextCompat.getColor(ctx, R.color.secondaryDark));

                        holder.FollowersBtn.setText("Following");
                    } else {
                        Toast.makeText(ctx, "Alert! Failed", Toast.LENGTH_SHORT).show();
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
        }, new String[]{pk_userId, authorID, Follow.All.toString(), (String) CommonMethods.getPreferences(ctx, "ChannelIDCommunityId", 2)});
        task.execute();
    }
}
