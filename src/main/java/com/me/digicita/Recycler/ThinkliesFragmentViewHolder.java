/*
 * Serves one row of a post list in a RecyclerView. The constructor looks up the row's views, sets
 * their typefaces and attaches click listeners. Each listener first checks that the network is
 * available and otherwise shows a "Network Failure" alert. It then maps the holder's current
 * adapter position to a ThinklyPostModel in the shared topics list and starts another activity
 * with string extras. Row, title, body and zero-count like or comment clicks all go through
 * openDetailPage, which picks DetailPage or DetailPageNoImage from the post's first image entry.
 * Avatar and name clicks go through showUserProfile.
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

/**
 * Holds one row's views and the list the adapter binds from. Click handling is done by anonymous
 * listeners set in the constructor, not by this class's own onClick.
 */
public class ThinkliesFragmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title_tv, user_tv, time_tv, discribe_tv, category1, category2, like_tv, comment_tv, penName, views_tv,
            tv_response, followingStatus;
    public CircleImageView user_img;
    public View empty_view_above_username, empty_margin_left, image_preview;
    public ImageView lock_img, star_img, comment_img, view_img, bg_image, shar_img, book_image, imv_fold;
    LinearLayout llayout_response, lnlBookmark, home_topic_like;
    RelativeLayout header_container;
    /**
     * Adapter positions index straight into this list, so it must hold the same items, in the same
     * order, as the adapter's data. The constructor replaces this initial empty list with the
     * caller's list reference.
     */
    public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    public TextView likes, trending_txt_time_withImage, comment, views;
    Context context;
    Activity activity;
    private DatabaseHandler db;

    /**
     * All listeners are attached once here and read the position only at click time. Because of
     * that, a holder reused for another row acts on the row it currently shows.
     */
    public ThinkliesFragmentViewHolder(View itemView, Context cntx, ArrayList<ThinklyPostModel> Topics) {
        super(itemView);

        topics = Topics;
        context = cntx;
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // what the network check and the alert dialog receive.
        activity = (Activity) cntx;

        // containers
        lnlBookmark = (LinearLayout) itemView.findViewById(R.id.lnlBookmark);
        header_container = (RelativeLayout) itemView.findViewById(R.id.header_container);
        image_preview = itemView.findViewById(R.id.image_preview);
        empty_margin_left = itemView.findViewById(R.id.empty_margin_left);
        empty_view_above_username = itemView.findViewById(R.id.empty_view_above_username);
        llayout_response = (LinearLayout) itemView.findViewById(R.id.llayout_response);
        // textviews
        tv_response = (TextView) itemView.findViewById(R.id.tv_response);

        // Title, user name and response label use the Lora bold face, while counts and the pen
        // name use Roboto variants.
        tv_response.setTypeface(CommonMethods.loraBold(context));

        bg_image = (ImageView) itemView.findViewById(R.id.trending_img_2);
        imv_fold = (ImageView) itemView.findViewById(R.id.imv_fold);

        shar_img = (ImageView) itemView.findViewById(R.id.trending_img_share_horizontal);
        book_image = (ImageView) itemView.findViewById(R.id.trending_img_bookmark_horizontal);

        likes = (TextView) itemView.findViewById(R.id.trending_like);
        trending_txt_time_withImage = (TextView) itemView.findViewById(R.id.trending_txt_time_withImage);
        likes.setTypeface(CommonMethods.robotoMedium(context));

        trending_txt_time_withImage.setTypeface(CommonMethods.robotoMedium(context));

        comment = (TextView) itemView.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(context));
        views = (TextView) itemView.findViewById(R.id.trending_Views);
        views.setTypeface(CommonMethods.robotoMedium(context));


        star_img = (ImageView) itemView.findViewById(R.id.trending_img_1_star_dark);
        comment_img = (ImageView) itemView.findViewById(R.id.trending_img_2_chat_dark);
        view_img = (ImageView) itemView.findViewById(R.id.trending_img_2_eye_dark);

        user_img = (CircleImageView) itemView.findViewById(R.id.trending_img_horizontal_circuler);

        title_tv = (TextView) itemView.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraBold(context));

        category1 = (TextView) itemView.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(context));

        time_tv = (TextView) itemView.findViewById(R.id.trending_txt_time);
        time_tv.setTypeface(CommonMethods.robotoMedium(context));

        user_tv = (TextView) itemView.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(context));

        discribe_tv = (TextView) itemView.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));

        like_tv = (TextView) itemView.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(context));

        comment_tv = (TextView) itemView.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(context));

        home_topic_like = (LinearLayout) itemView.findViewById(R.id.home_topic_like);

        views_tv = (TextView) itemView.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(context));

        penName = (TextView) itemView.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.robotoMedium(context));

        followingStatus = (TextView) itemView.findViewById(R.id.follow_status);

        lock_img = (ImageView) itemView.findViewById(R.id.trending_img_lock_horizontal);

        //initialize database handler
        db = new DatabaseHandler(cntx);

        //row click opens detail page
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail page needs a connection; without one the alert is shown and
                // no activity is started.
                if (CommonMethods.isNetworkAvailable(activity))
                    openDetailPage();
                else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //open likelist
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // getAdapterPosition returns NO_POSITION while the holder is removed or
                    // awaiting layout. Returning here keeps topics.get from being called with -1.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel postModel = topics.get(adapterPosition);
                    // The count is compared as text, so only an exact zero takes the else branch.
                    // For example, 5 becomes "5" and opens the likes list, while 0 becomes "0" and
                    // opens the detail page instead.
                    String likeCount = Integer.toString(postModel.getPostData().getPostLikeCount());
                    if (!likeCount.equals("0")) {
                        String postID = Integer.toString(postModel.getPostData().getPostID());
                        String authorID = Integer.toString(postModel.getAuthorData().getAuthorID());

                        // The intent is built with the application context but started through
                        // context, which is the row's activity.
                        Intent inte = new Intent(context.getApplicationContext(), FollowersMain.class);
                        // FollowersMain receives the post ID as summary_id and the author ID as
                        // userId, both as strings rather than ints.
                        inte.putExtra("summary_id", postID);
                        inte.putExtra("userId", authorID);
                        // FollowersMain gets "Liked By" as its toolbar_title extra, so the screen
                        // is labelled as the list of likers.
                        inte.putExtra("toolbar_title", "Liked By"); // constant label
                        context.startActivity(inte);
                    } else
                        openDetailPage();
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //open detail page
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel postModel = topics.get(adapterPosition);
                    String authorID = Integer.toString(postModel.getAuthorData().getAuthorID());
                    String commentCount = Integer.toString(postModel.getPostData().getPostCommentCount());
                    // get(0) requires the image list to have at least one entry, or it throws
                    // IndexOutOfBoundsException.
                    String postImage = postModel.getPostData().getPostImages().get(0);
                    // replace removes every "null" substring, not only an exact match. A stored
                    // value of "null" becomes "" and so falls into the no-image branch below.
                    postImage = postImage.replace("null", "");

                    if (!commentCount.equals("0")) {
                        //open detailpage
                        if (!postImage.equals("") && !postImage.equals("no_image")) {
                            String postID = Integer.toString(postModel.getPostData().getPostID());
                            Intent inte = new Intent(context.getApplicationContext(), DetailPage.class);
                            inte.putExtra("summary_id", postID);
                            inte.putExtra("userId", authorID);
                            inte.putExtra("IsUser", "auther");
                            inte.putExtra("IsDetail", "detail_page");
                            inte.putExtra("adapterPosition", Integer.toString(adapterPosition));
                            // The unstripped first image entry is passed on here, not the cleaned
                            // postImage checked above.
                            inte.putExtra("IsNoImage", postModel.getPostData().getPostImages().get(0));
                            inte.putExtra("from", "searchtopic");
                            // Unlike openDetailPage, this intent adds comment_section "comment",
                            // which is what marks it apart from a plain detail-page open.
                            inte.putExtra("comment_section", "comment");
                            inte.putExtra("comment_count", commentCount);
                            context.startActivity(inte);
                        } else {
                            // The post ID is taken from the model here, whereas openDetailPage
                            // reads it from the title view's tag.
                            String postID = Integer.toString(postModel.getPostData().getPostID());
                            Intent inte = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
                            inte.putExtra("summary_id", postID);
                            inte.putExtra("userId", authorID);
                            inte.putExtra("IsUser", "auther");
                            inte.putExtra("IsDetail", "detail_page");
                            inte.putExtra("adapterPosition", Integer.toString(adapterPosition));
                            inte.putExtra("IsNoImage", postModel.getPostData().getPostImages().get(0));
                            inte.putExtra("from", "searchtopic");
                            inte.putExtra("comment_section", "comment");
                            inte.putExtra("comment_count", commentCount);
                            context.startActivity(inte);
                        }
                    } else
                        openDetailPage();
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //open user profile from User Image
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel postModel = topics.get(adapterPosition);
                    // The author ID is an int in the model and is passed on to the profile screen
                    // as a string.
                    String userId = Integer.toString(postModel.getAuthorData().getAuthorID());
                    showUserProfile(userId);
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //open user profile from User Name
        user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    int adapterPosition = getAdapterPosition();
                    // Uses the same stale-position guard as the likes handler, so a click during
                    // removal does nothing.
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel postModel = topics.get(adapterPosition);
                    //get userId
                    String userId = Integer.toString(postModel.getAuthorData().getAuthorID());
                    //Redirect or go to user's profile
                    showUserProfile(userId);
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //open detail page from SummaryTitle.
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title tap behaves the same as a tap on the row itself.
                if (CommonMethods.isNetworkAvailable(activity))
                    openDetailPage();
                else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //open detail page from SummaryBody.
        discribe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A body tap also goes through openDetailPage, which reads the title's tag for the
                // post ID.
                if (CommonMethods.isNetworkAvailable(activity))
                    openDetailPage();
                else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        //share this topic with url
        shar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // Any exception while building or starting the share intent is caught and only
                    // printed, so the click then has no visible effect.
                    try {
                        //get row position
                        int adapterPosition = getAdapterPosition();
                        //Thinkly post model
                        ThinklyPostModel postModel = topics.get(adapterPosition);
                        //get title
                        String shareSubject = title_tv.getText().toString();
                        // The shared text is a fixed page address with the post's numeric ID
                        // appended as the id query value.
                        String shareBody = "https://posts.example" + "/website/SummaryDetailsbyID.aspx?id=" + postModel.getPostData().getPostID();
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                        // The text/plain type together with ACTION_SEND lets text-sharing apps
                        // appear as targets.
                        sharingIntent.setType("text/plain");
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // createChooser makes the system show the app picker titled "Share using"
                        // instead of opening a single default target.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    //open detail page
    private void openDetailPage() {
        //get row position
        int adapterPosition = getAdapterPosition();
        //Thinkly post model
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        ThinklyPostModel postModel = topics.get(adapterPosition);
        //get userId
        String userId = Integer.toString(postModel.getAuthorData().getAuthorID());
        // The comment count is forwarded as a string so the detail page can show it without
        // fetching it again.
        String commentCount = Integer.toString(postModel.getPostData().getPostCommentCount());
        // The post ID comes from title_tv's tag, so that tag must be set by the time of any click
        // that reaches here. A null tag makes toString throw a NullPointerException.
        String postID = title_tv.getTag().toString();
        // This needs at least one image entry, just as the comment handler does.
        String postImage = postModel.getPostData().getPostImages().get(0);
        // Same "null"-stripping as the comment handler, so both agree on which posts count as
        // having no image.
        postImage = postImage.replace("null", "");
        //check post has image or not?
        if (!postImage.equals("") && !postImage.equals("no_image")) {
            //with Image
            Intent inte = new Intent(context.getApplicationContext(), DetailPage.class);
            inte.putExtra("summary_id", postID);
            inte.putExtra("userId", userId);
            inte.putExtra("IsUser", "auther");
            inte.putExtra("IsDetail", "detail_page");
            inte.putExtra("adapterPosition", Integer.toString(adapterPosition));
            inte.putExtra("from", "searchtopic");
            // IsNoImage again carries the raw first image entry rather than the stripped value.
            inte.putExtra("IsNoImage", postModel.getPostData().getPostImages().get(0));
            inte.putExtra("comment_count", commentCount);
            context.startActivity(inte);
        } else {
            //without Image
            Intent inte = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
            inte.putExtra("summary_id", postID);
            inte.putExtra("userId", userId);
            inte.putExtra("IsUser", "auther");
            inte.putExtra("IsDetail", "detail_page");
            inte.putExtra("adapterPosition", Integer.toString(adapterPosition));
            inte.putExtra("from", "searchtopic");
            inte.putExtra("IsNoImage", postModel.getPostData().getPostImages().get(0));
            inte.putExtra("comment_count", commentCount);
            context.startActivity(inte);
        }
    }

    //Open User's Profile
    private void showUserProfile(String userID) {
        // Unlike the detail intents, this one is built directly with the row's context.
        Intent inte = new Intent(context, UserProfileActivity.class);
        inte.putExtra("userId", userID);
        // IsUser is "no" here, while the detail-page intents send "auther".
        inte.putExtra("IsUser", "no");
        context.startActivity(inte);
    }
}
