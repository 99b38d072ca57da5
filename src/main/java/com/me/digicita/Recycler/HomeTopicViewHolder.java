/*
 * Binds the views of one post row in a RecyclerView list and turns taps on that row into
 * navigation to other screens. The constructor looks up every child view once, sets their
 * typefaces and attaches click listeners. Each listener reads the holder's current adapter
 * position and fetches the matching ThinklyPostModel from the topics list given to the
 * constructor, then starts an Intent. Taps on the row, the description, a zero like count or a
 * zero comment count go to openDetailPage, which picks the image or no-image detail screen; taps
 * on the avatar or name go to showUserProfile. Every handler except share checks for a network
 * connection first and shows an alert when there is none.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeTopicViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    public ImageView bg_image;
    public ImageView shar_img;
    public ImageView book_image;
    public TextView likes, comment, views;
    public ImageView star_img;
    public ImageView comment_img;
    public ImageView view_img;
    public CircleImageView user_img;
    public ImageView imv_fold;
    public TextView tv_response;
    public TextView trending_txt_time_withImage;
    public TextView title_tv, category1, category2,time_tv, user_tv;
    public TextView like_tv;
    public TextView views_tv;
    public TextView comment_tv;
    public TextView followingStatus;
    public ImageView lock_img;
    LinearLayout lnlBookmark;
    RelativeLayout header_container;
    LinearLayout llayout_response;
    View image_preview,empty_margin_left,empty_view_above_username;
    LinearLayout home_topic_like;
    HtmlTextView discribe_tv;
    public TextView penName;
    /**
     * Replaced by the constructor argument, which is stored by reference, so adapter positions
     * index straight into the caller's list and it must stay in step with the adapter's items.
     */
    public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    /**
     * Kept for building and starting Intents; the same object is cast to Activity below, so it
     * must be an Activity.
     */
    Context context;
    Activity activity;
    private DatabaseHandler db;

    /**
     * Every findViewById lookup and listener is set up here once per holder, so binding code only
     * fills in values. The casts assume the row layout holds views of these exact types under
     * these ids; a mismatch throws ClassCastException here.
     */
    public HomeTopicViewHolder(View itemView, final Context context, ArrayList<ThinklyPostModel> topics) {
        super(itemView);
        this.topics = topics;
        this.context = context;
        // A non-Activity context, such as an application context, would throw ClassCastException
        // here.
        this.activity = (Activity) context;
        lnlBookmark = (LinearLayout)itemView.findViewById(R.id.lnlBookmark);
        header_container = (RelativeLayout)itemView.findViewById(R.id.header_container);
        llayout_response = (LinearLayout)itemView.findViewById(R.id.llayout_response);
        tv_response = (TextView)itemView.findViewById(R.id.tv_response);
        trending_txt_time_withImage = (TextView)itemView.findViewById(R.id.trending_txt_time_withImage);
        tv_response.setTypeface(CommonMethods.loraBold(context));
        bg_image = (ImageView) itemView.findViewById(R.id.trending_img_2);
        imv_fold = (ImageView) itemView.findViewById(R.id.imv_fold);
        shar_img = (ImageView) itemView.findViewById(R.id.trending_img_share_horizontal);
        book_image = (ImageView) itemView.findViewById(R.id.trending_img_bookmark_horizontal);
        likes = (TextView) itemView.findViewById(R.id.trending_like);
        likes.setTypeface(CommonMethods.robotoMedium(context));
        comment = (TextView) itemView.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(context));
        views = (TextView) itemView.findViewById(R.id.trending_Views);
        image_preview =  itemView.findViewById(R.id.image_preview);
        empty_margin_left = itemView.findViewById(R.id.empty_margin_left);
        empty_view_above_username = itemView.findViewById(R.id.empty_view_above_username);
        views.setTypeface(CommonMethods.robotoMedium(context));
        star_img = (ImageView) itemView.findViewById(R.id.trending_img_1_star_dark);
        comment_img = (ImageView) itemView.findViewById(R.id.trending_img_2_chat_dark);
        view_img = (ImageView) itemView.findViewById(R.id.trending_img_2_eye_dark);
        user_img = (CircleImageView) itemView.findViewById(R.id.trending_img_horizontal_circuler);
        title_tv = (TextView) itemView.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraBold(context));
        category1 = (TextView) itemView.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(context));
        category2 = (TextView) itemView.findViewById(R.id.trending_category2);
        category2.setTypeface(CommonMethods.robotoregular(context));
        time_tv = (TextView) itemView.findViewById(R.id.trending_txt_time);
        time_tv.setTypeface(CommonMethods.robotoMedium(context));
        trending_txt_time_withImage.setTypeface(CommonMethods.robotoMedium(context));
        user_tv = (TextView) itemView.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(context));
        discribe_tv = (HtmlTextView) itemView.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));
        like_tv = (TextView) itemView.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(context));
        comment_tv = (TextView) itemView.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(context));
        home_topic_like = (LinearLayout)itemView.findViewById(R.id.home_topic_like);
        views_tv = (TextView) itemView.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(context));
        penName = (TextView) itemView.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.robotoMedium(context));
        followingStatus = (TextView) itemView.findViewById(R.id.follow_status);
        lock_img = (ImageView)itemView.findViewById(R.id.trending_img_lock_horizontal);
        // A new DatabaseHandler is created for each holder, so one is created for each row view
        // that the list inflates.
        db = new DatabaseHandler(context);

        // The whole row opens the detail page; child views with their own listeners below take
        // their taps instead.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    openDetailPage();
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // Positions are read at tap time rather than at construction because the
                    // holder is reused for different rows as the list scrolls.
                    int adapterPosition = HomeTopicViewHolder.this.getAdapterPosition();
                    // A holder whose item was removed, or not yet laid out, reports NO_POSITION
                    // (-1); returning here avoids indexing topics with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel topic = topics.get(adapterPosition);
                    // The count is compared as text: a count of 5 becomes "5" and opens the
                    // liked-by list, while 0 becomes "0" and falls back to the detail page.
                    String likes = String.valueOf(topic.getPostData().getPostLikeCount());
                    if (!likes.equals("0")) {
                        String summary_id = Integer.toString(topic.getPostData().getPostID());
                        String userId = Integer.toString(topic.getAuthorData().getAuthorID());
                        // The Intent is built with the application context but started from the
                        // holder's context, which is an Activity, so no new-task flag is needed.
                        Intent intent = new Intent(context.getApplicationContext(), FollowersMain.class);
                        intent.putExtra("summary_id", summary_id);
                        intent.putExtra("userId", userId);
                        intent.putExtra("toolbar_title", "Liked By");
                        context.startActivity(intent);
                    } else {
                        openDetailPage();
                    }
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    int adapterPosition = HomeTopicViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel topic = topics.get(adapterPosition);
                    String userId = Integer.toString(topic.getAuthorData().getAuthorID());
                    // Same text comparison as for likes: for example 3 gives "3" and opens the
                    // detail page at the comment section, while 0 falls back to openDetailPage.
                    String comment = Integer.toString(topic.getPostData().getPostCommentCount());
                    if (!comment.equals("0")) {
                        String summary_id = Integer.toString(topic.getPostData().getPostID());
                        // An empty cleaned value or "no_image" counts as no image here, as in
                        // openDetailPage.
                        String noImage = topic.getPostData().getPostImages().get(0).replace("null", "");
                        if (noImage.equals("") || noImage.equals("no_image")) {
                            Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
                            intent.putExtra("summary_id", summary_id);
                            intent.putExtra("userId", userId);
                            intent.putExtra("IsUser", "auther");
                            // This path passes the cleaned image string, while openDetailPage
                            // passes the raw first entry.
                            intent.putExtra("IsNoImage", topic.getPostData().getPostImages().get(0).replace("null", ""));
                            intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
                            intent.putExtra("from", "homeTopic");
                            // Only this comment path adds comment_section, so the detail screens
                            // can tell a comment tap apart from a plain open.
                            intent.putExtra("comment_section", "comment");
                            intent.putExtra("comment_count", comment);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
                            intent.putExtra("summary_id", summary_id);
                            intent.putExtra("userId", userId);
                            intent.putExtra("IsUser", "auther");
                            intent.putExtra("IsNoImage", topic.getPostData().getPostImages().get(0).replace("null", ""));
                            intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
                            intent.putExtra("from", "homeTopic");
                            intent.putExtra("comment_section", "comment");
                            intent.putExtra("comment_count", comment);
                            context.startActivity(intent);
                        }
                    } else {
                        openDetailPage();
                    }
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // The avatar and the name text below share the same behaviour: both open the author's
        // profile by author ID.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    int adapterPosition = HomeTopicViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel topic = topics.get(adapterPosition);
                    String userId = Integer.toString(topic.getAuthorData().getAuthorID());
                    showUserProfile(userId);
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    int adapterPosition = HomeTopicViewHolder.this.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel topic = topics.get(adapterPosition);
                    String userId = Integer.toString(topic.getAuthorData().getAuthorID());
                    showUserProfile(userId);
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        discribe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    openDetailPage();
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // Sharing needs no network check because it only hands a text link to another app through
        // the system chooser.
        shar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // There is no NO_POSITION check here; a stale position makes topics.get throw,
                    // and the catch below prints the stack trace, so the tap does nothing.
                    int adapterPosition = HomeTopicViewHolder.this.getAdapterPosition();
                    // The subject is taken from the title view's current text rather than from the
                    // model, so it matches what the row shows.
                    String description = title_tv.getText().toString();
                    ThinklyPostModel topic = topics.get(adapterPosition);
                    // The shared link is formed by appending the post ID as the id query value,
                    // for example id=42 for post 42.
                    String shareDesc = "https://share.example"+"/"+"SummaryDetailsbyID.aspx?id="+topic.getPostData().getPostID();
                    Intent i1 = new Intent();
                    i1.setAction(Intent.ACTION_SEND);
                    i1.putExtra(Intent.EXTRA_TEXT, shareDesc);
                    i1.putExtra(Intent.EXTRA_SUBJECT, description);
                    i1.setType("text/plain");
                    i1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // createChooser makes the system show its app picker each time, titled "Share
                    // using".
                    context.startActivity(Intent.createChooser(i1, "Share using"));

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Picks the detail screen from the first image entry: after removing "null", an empty string
     * or "no_image" opens DetailPageNoImage and any other value opens DetailPage. Both Intents
     * carry the same extras.
     */
    private void openDetailPage() {

        int adapterPosition = HomeTopicViewHolder.this.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        ThinklyPostModel topic = topics.get(adapterPosition);
        String noImage = topic.getPostData().getPostImages().get(0).replace("null", "");
        String userId = Integer.toString(topic.getAuthorData().getAuthorID());
        String comment = Integer.toString(topic.getPostData().getPostCommentCount());
        // The summary ID comes from the title view's tag, not from the post ID in the model, so
        // binding code must set that tag before any tap; a missing tag throws NullPointerException
        // here.
        String summary_id = title_tv.getTag().toString();
        if (!(noImage.equals("") || noImage.equals("no_image"))) {
            Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
            intent.putExtra("summary_id", summary_id);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "auther");
            // The raw first image entry is passed, including any "null" text, unlike the cleaned
            // value used for choosing the screen.
            intent.putExtra("IsNoImage", topic.getPostData().getPostImages().get(0));
            intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
            intent.putExtra("from", "homeTopic");
            intent.putExtra("comment_count", comment);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
            intent.putExtra("summary_id", summary_id);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "auther");
            intent.putExtra("IsNoImage", topic.getPostData().getPostImages().get(0));
            intent.putExtra("adapterPosition", Integer.toString(adapterPosition));
            intent.putExtra("from", "homeTopic");
            intent.putExtra("comment_count", comment);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the profile screen for the given author ID, with IsUser set to "no".
     */
    private void showUserProfile(String userId){
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("IsUser", "no");
        context.startActivity(intent);
    }

    /**
     * Left empty; each view gets its own anonymous listener in the constructor, so this method
     * receives no clicks from the shown code.
     */
    @Override
    public void onClick(View view) {
    }
}
