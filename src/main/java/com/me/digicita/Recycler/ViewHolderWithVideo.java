/*
 * A RecyclerView row holder for a video or audio post in a feed. The constructor looks up and
 * styles the row's views, reads the logged-in user's id and pen name from the local
 * DatabaseHandler, and attaches click listeners. Each listener finds its post in the shared topics
 * list by the holder's current position, then starts a screen, posts an EventBus event or runs a
 * WebServiceTask. Header clicks send audio posts to the detail page, free videos to the player,
 * and other videos through an asynchronous subscription check whose callback picks between the
 * two. Bookmark and gift actions change the row's icon, and the bookmark model, on this holder
 * directly.
 */
package com.me.digicita.Recycler;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.BottomsheetRepost;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.EventBus.ProfileBookmarkRefreshAfterRemoveBookmark;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Interfaces.UpdateCommentCountListener;
import com.me.digicita.Models.ShareDigest;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Thinklytv.VideoPlayerActivity;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Dashboard.ReportThinkly;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.ShareThinkly;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps no reference to a single post: each handler looks its post up in topics by the holder's
 * position at the moment it runs, so a recycled holder acts on the row it is currently bound to.
 */
public class ViewHolderWithVideo extends RecyclerView.ViewHolder {

    LinearLayout lnlBookmark;
    LinearLayout lnl_response_container;
    public ImageView shar_img;
    public TextView tv_response;
    public ImageView book_image, bg_image, imv_fold, comment_img, star_img, view_img;
    ImageView img_option;
    public TextView likes, comment, views;
    LinearLayout like_layout, comment_layout, home_topic_like, llayout_response;
    public CircleImageView user_img;
    public TextView title_tv, time_tv, user_tv, like_tv, comment_tv, views_tv, category1;
    TextView pup_penName, discribe_tv, likedByCount;
    public TextView penName, pup_time;
    TextView txt_about_info, txt_pub_name, txt_static_title_response, txt_response_title, pub_written_in;
    public ImageView lock_img;
    /**
     * Replaced in the constructor by the adapter's own list, so a position from getAdapterPosition
     * or getLayoutPosition indexes the same data the adapter binds from.
     */
    public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    ImageView pub_img_share, pub_img_option;
    public TextView followingStatus;
    /**
     * Set to true only by goToVideoPlayerActivity when the host activity is a
     * PublicationProfileActivity; the publication click handlers test the model's
     * isFromPubProfile() rather than this field.
     */
    boolean isFromPubProfile = false;
    private ImageView img_comment;
    ImageView playbt;
    public View image_preview, empty_margin_left, empty_view_above_username, empty_20dp_view;
    LinearLayout commentLayout, likeLayout, bookmarkLayout, pub_img_share_layout, img_resp_post_img_layout, img_bookmark_layout;
    TextView publishedin_tv;
    RelativeLayout header_container, name_container, publication_name_container;
    AppCompatActivity activity;
    ImageView img_resp_post_img;
    ImageView img_resp_post;
    CircleImageView pup_userImage;
    private EventBus bus;
    /**
     * Filled once from the stored profile in the constructor; the option-menu handlers compare it
     * with a fixed handle to choose between the desk menu and the general menu.
     */
    private String logenInUserpenname = "";
    private DatabaseHandler db;
    /**
     * Logged-in user's id, read once at construction. It is compared as a string with the post's
     * author id to detect the user's own posts, and it is sent with the bookmark, subscription,
     * report, gift and publication calls.
     */
    private String PK_userId = "";
    boolean isBookmarkClicked = false;

    /**
     * Writes a new count into comment_tv as plain text, for example 12 becomes "12"; the
     * empty-string prefix turns the int into a String for setText.
     */
    UpdateCommentCountListener updateCommentCountListener = new UpdateCommentCountListener() {
        @Override
        public void onCommentCountUpdated(int count) {
            comment_tv.setText("" + count);
        }
    };

    /**
     * fromWhichFeedType is captured by both share handlers and passed on to the share sheet;
     * likeListener receives the like views together with the topics list and this holder, so like
     * handling is wired in the adapter, not here.
     */
    public ViewHolderWithVideo(View view, AppCompatActivity activity, final ArrayList<ThinklyPostModel> topics, String fromWhichFeedType, HomeThinklyListAdapter.LikeListener likeListener) {
        super(view);
        this.topics = topics;
        this.activity = activity;
        img_resp_post_img = view.findViewById(R.id.img_resp_post_img);
        // The default bus is used both for the bookmark sync events and for the bookmark-list
        // refresh posted after a successful delete.
        bus = EventBus.getDefault();
        pub_img_share_layout = view.findViewById(R.id.pub_img_share_layout);
        img_resp_post_img_layout = view.findViewById(R.id.img_resp_post_img_layout);
        img_bookmark_layout = view.findViewById(R.id.img_bookmark_layout);
        header_container = view.findViewById(R.id.header_container);
        playbt = view.findViewById(R.id.playbt);

        llayout_response = view.findViewById(R.id.llayout_response);
        tv_response = view.findViewById(R.id.tv_response);
        // Each text view is given its typeface right after it is looked up, so the fonts are fixed
        // for the holder's lifetime and the binding code does not need to set them again.
        tv_response.setTypeface(CommonMethods.loraBold(activity));
        bg_image = view.findViewById(R.id.trending_img_2);
        imv_fold = view.findViewById(R.id.imv_fold);
        img_option = view.findViewById(R.id.img_option);
        likes = view.findViewById(R.id.trending_like);
        likes.setTypeface(CommonMethods.robotoMedium(activity));
        comment = view.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(activity));

        views = view.findViewById(R.id.trending_Views);
        image_preview = view.findViewById(R.id.image_preview);
        empty_margin_left = view.findViewById(R.id.empty_margin_left);
        empty_view_above_username = view.findViewById(R.id.empty_view_above_username);
        empty_20dp_view = view.findViewById(R.id.empty_20dp_view);
        views.setTypeface(CommonMethods.robotoMedium(activity));
        likedByCount = view.findViewById(R.id.liked_by_count);
        likedByCount.setTypeface(CommonMethods.robotoregular(activity));
        star_img = view.findViewById(R.id.trending_img_1_star_dark);
        img_comment = view.findViewById(R.id.img_comment);
        commentLayout = view.findViewById(R.id.comment_layout);
        likeLayout = view.findViewById(R.id.like_layout);
        publishedin_tv = view.findViewById(R.id.publishedin_tv);
        publishedin_tv.setTypeface(CommonMethods.robotoregular(activity));
        book_image = view.findViewById(R.id.img_bookmark);
        comment_img = view.findViewById(R.id.trending_img_2_chat_dark);

        view_img = view.findViewById(R.id.trending_img_2_eye_dark);
        img_resp_post = view.findViewById(R.id.img_resp_post);
        user_img = view.findViewById(R.id.trending_img_horizontal_circuler);
        title_tv = view.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraRegular(activity));
        category1 = view.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(activity));
        time_tv = view.findViewById(R.id.trending_txt_time_withImage);
        time_tv.setTypeface(CommonMethods.robotoBold(activity));
        pup_time = view.findViewById(R.id.pup_time);
        pup_time.setTypeface(CommonMethods.robotoregular(activity));
        user_tv = view.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(activity));
        txt_about_info = view.findViewById(R.id.txt_about_info);
        pub_written_in = view.findViewById(R.id.pub_written_in);
        txt_static_title_response = view.findViewById(R.id.txt_static_title_response);

        txt_response_title = view.findViewById(R.id.txt_response_title);

        txt_about_info.setTypeface(CommonMethods.robotoregular(activity));
        txt_static_title_response.setTypeface(CommonMethods.robotoBold(activity));
        txt_response_title.setTypeface(CommonMethods.loraRegular(activity));
        pub_written_in.setTypeface(CommonMethods.robotoregular(activity));
        discribe_tv = view.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(activity));
        like_tv = view.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(activity));
        comment_tv = view.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(activity));
        home_topic_like = view.findViewById(R.id.home_topic_like);
        lnl_response_container = view.findViewById(R.id.lnl_response_container);
        views_tv = view.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(activity));
        penName = view.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.loraBold(activity));
        followingStatus = view.findViewById(R.id.follow_status);
        lock_img = view.findViewById(R.id.trending_img_lock_horizontal);
        pub_img_share = view.findViewById(R.id.pub_img_share);
        pub_img_option = view.findViewById(R.id.pub_img_option);
        publication_name_container = view.findViewById(R.id.publication_name_container);
        name_container = view.findViewById(R.id.name_container);
        pup_userImage = view.findViewById(R.id.pup_userImage);

        pup_penName = view.findViewById(R.id.pup_penName);
        pup_penName.setTypeface(CommonMethods.robotoBold(activity));
        txt_pub_name = view.findViewById(R.id.txt_pub_name);
        txt_pub_name.setTypeface(CommonMethods.loraBold(activity));
        // pub_img_share is looked up a second time here with the same id, which returns the same
        // view as the earlier lookup.
        pub_img_share = view.findViewById(R.id.pub_img_share);

        like_layout = view.findViewById(R.id.like_layout);
        comment_layout = view.findViewById(R.id.comment_layout);


        // The profile row is read once per holder here. A change to the stored profile after this
        // holder is created is not seen by its handlers until a new holder is built.
        db = new DatabaseHandler(activity);
        PK_userId = db.getProfileData().getPk_UserId();
        logenInUserpenname = db.getProfileData().getPenName();

        /**
         * Like clicks are handled by the likeListener supplied by the adapter.
         */
        likeListener.setLikeClickListener(like_layout, star_img, likedByCount, topics, this);

        /**
         * Click listener added for opening topic inside page or
         * video player activity depending upon topic type and payment status.
         */
        header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Unlike the other handlers this one uses the layout position. If the holder
                    // is not bound to a position, the value is -1, topics.get throws, and the
                    // catch below swallows the click.
                    int thinklyPosition = getLayoutPosition();

                    ThinklyPostModel thinklyPostModel = topics.get(thinklyPosition);

                    // audio thinklies open the inside thinkly view
                    if (thinklyPostModel.getPostData().getPostContentType().equalsIgnoreCase("A")) {

                        openDetailPage();
                    } else {
                        int thinklyId = thinklyPostModel.getPostData().getPostID();

                        // The pay-type match is case-sensitive and exact: only "Free" goes
                        // straight to the player, while "free", an empty value or any other label
                        // goes through the subscription check.
                        if (!TextUtils.isEmpty(thinklyPostModel.getPostData().getPostPayType()) && thinklyPostModel.getPostData().getPostPayType().equals("Free")) {

                            goToVideoPlayerActivity(thinklyPostModel, thinklyPosition);
                        } else {
                            // The post id is turned into a string here because
                            // checkSubscriptionExpired compares it as text against each post's id
                            // when the response arrives.
                            checkSubscriptionExpired(String.valueOf(thinklyId), PK_userId);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        /**
         * Click listener added for opening bottom sheet dialogue to repost the thinkly.
         */
        img_resp_post_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The repost flow copies the post field by field into a Topic and converts it
                    // back, instead of handing the list entry itself to the event.
                    int thinklyPosition = getAdapterPosition();

                    ThinklyPostModel thinklyPostModel = topics.get(thinklyPosition);

                    Topic topicDetailsThinkly = new Topic();
                    ArrayList<ThinklyPostModel> thinklyPostModelArrayList = new ArrayList<>();
                    thinklyPostModelArrayList.clear();


                    topicDetailsThinkly.setAuthor_id("" + thinklyPostModel.getAuthorData().getAuthorID());

                    topicDetailsThinkly.setPenName(thinklyPostModel.getAuthorData().getAuthorPenName());

                    topicDetailsThinkly.setUser_img(thinklyPostModel.getAuthorData().getAuthorProfileImage());

                    topicDetailsThinkly.setSummary_ID(thinklyPostModel.getPostData().getPostID());

                    topicDetailsThinkly.setComment_tv("" + thinklyPostModel.getPostData().getPostCommentCount());

                    topicDetailsThinkly.setThinklyContentType(thinklyPostModel.getPostData().getPostContentType());

                    topicDetailsThinkly.setIsLikes(thinklyPostModel.getPostData().isPostLiked());

                    topicDetailsThinkly.setTitle_tv(thinklyPostModel.getPostData().getPostTitle());
                    topicDetailsThinkly.setDiscribe_tv(thinklyPostModel.getPostData().getPostDescription());
                    // The first image URL has every "null" substring and every "@" removed, so
                    // "@img.png" becomes "img.png"; a null or empty image list gives "".
                    topicDetailsThinkly.setBg_image(thinklyPostModel.getPostData().getPostImages() != null && thinklyPostModel.getPostData().getPostImages().size() > 0 ? thinklyPostModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "");
                    topicDetailsThinkly.setTime_tv(thinklyPostModel.getPostData().getPostDateTime());

                    topicDetailsThinkly.setLike_tv("" + thinklyPostModel.getPostData().getPostLikeCount());
                    topicDetailsThinkly.setDynamicColor(thinklyPostModel.getPostData().getDynamicColor());

                    // Passed as the string "true", not a boolean, because the Topic setter takes
                    // text.
                    topicDetailsThinkly.setStories_isthinklypost("true");

                    topicDetailsThinkly.setVideoUrl(thinklyPostModel.getPostData().getVideoURL());

                    // Interest names are joined with commas, so ["Art", "Film"] becomes
                    // "Art,Film"; an empty list gives "".
                    topicDetailsThinkly.setTags(TextUtils.join(",", thinklyPostModel.getPostData().getInterestNames()));

                    // The local is pointed at a fresh instance only to call convertModel on it;
                    // the entry in topics is left unchanged.
                    thinklyPostModel = new ThinklyPostModel();

                    ThinklyPostModel thinklyPostModel1 = thinklyPostModel.convertModel(topicDetailsThinkly);

                    thinklyPostModelArrayList.add(thinklyPostModel1);

                    // The event carries a one-element list and the activity; whatever subscribes
                    // to BottomsheetRepost shows the repost sheet.
                    EventBus.getDefault().post(new BottomsheetRepost(thinklyPostModelArrayList, activity));


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Click listener added for opening detail page where a user
         * can comment on the selected thinkly.
         */
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    int thinklyAdapterPosition = getAdapterPosition();

                    ThinklyPostModel thinklyPostModel = topics.get(thinklyAdapterPosition);

                    // The count is turned into text with an empty-string prefix; for example 7
                    // becomes "7".
                    String commentCount = thinklyPostModel.getPostData().getPostCommentCount() + "";

                    String title = thinklyPostModel.getPostData().getPostTitle();
                    String postId = Integer.toString(thinklyPostModel.getPostData().getPostID());
                    String authorId = thinklyPostModel.getAuthorData().getAuthorID() + "";
                    // The post id goes out twice, as postId and summary_id, and the count twice,
                    // as commentCount and comment_count, each as a string.
                    Intent intent = new Intent(activity, CommentListViewActivity.class);
                    intent.putExtra("authorId", authorId);
                    intent.putExtra("postId", postId);
                    intent.putExtra("title", title);
                    intent.putExtra("commentCount", thinklyPostModel.getPostData().getPostCommentCount() + "");
                    intent.putExtra("summary_id", thinklyPostModel.getPostData().getPostID() + "");
                    intent.putExtra("IsUser", "");
                    // Built the same way as the repost image: the first image with "null" and "@"
                    // removed, or "" when there are no images.
                    intent.putExtra("IsNoImage", thinklyPostModel.getPostData().getPostImages() != null && thinklyPostModel.getPostData().getPostImages().size() > 0 ? thinklyPostModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "");
                    // Isvedio is true here, while openDetailPageaudio sends false for the same
                    // key.
                    intent.putExtra("Isvedio", true);
                    // Passing the model as an extra compiles only because ThinklyPostModel is
                    // Parcelable or Serializable, so the comment screen gets a copy rather than
                    // the list entry.
                    intent.putExtra("topic", thinklyPostModel);
                    intent.putExtra("adapterPosition", "" + thinklyAdapterPosition);
                    intent.putExtra("from", "homeTopic");
                    intent.putExtra("comment_count", "" + thinklyPostModel.getPostData().getPostCommentCount());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Click listener added for adding/removing thinkly in bookmark section.
         */
        book_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    int thinklyAdapterPosition = getAdapterPosition();

                    ThinklyPostModel thinklyPostModel = topics.get(thinklyAdapterPosition);

                    // Bookmark state is kept as a string: "NotDone" means not bookmarked and
                    // "Done" means bookmarked. A null value skips the whole toggle and posts no
                    // event.
                    String isBookmarked = thinklyPostModel.getPostData().isPostBookmarked();

                    String summaryId = String.valueOf(thinklyPostModel.getPostData().getPostID());

                    if (isBookmarked != null) {
                        // The like-change event is reused to carry bookmark state; isLiked is set
                        // to "" so that receivers can tell no like change is meant.
                        LikeCountChangeFromDetailPage likeCount = new LikeCountChangeFromDetailPage();
                        likeCount.setPosition(thinklyAdapterPosition);
                        likeCount.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
                        likeCount.setIsLiked("");

                        // A state other than "NotDone" or "Done" changes nothing, but the event
                        // below is still posted with no bookmark state set on it.
                        if (isBookmarked.equals("NotDone")) {

                            likeCount.setIsBookmark("Done");
                            // The model and icon flip before the server call returns, and
                            // insertBookmark only logs its result, so a failed insert leaves the
                            // row showing as bookmarked.
                            thinklyPostModel.getPostData().setPostBookmarked("Done");

                            // Passed in the order post id, then user id; insertBookmark hands them
                            // to the task in the reverse order.
                            insertBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);

                        } else if (isBookmarked.equals("Done")) {

                            likeCount.setIsBookmark("NotDone");
                            thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);

                        }

                        // Posted for both directions of the toggle, so other screens holding the
                        // same post at this position can sync their bookmark state.
                        bus.post(likeCount);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Click listener added for adding/removing thinkly in bookmark section.
         */
        img_bookmark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same toggle as the bookmark icon's handler, with an analytics event logged
                    // first; both handlers change book_image, so either tap leaves the icon and
                    // the model in agreement.
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "BOOKMARK_CLICK");


                    int thinklyAdapterPosition = getAdapterPosition();

                    ThinklyPostModel thinklyPostModel = topics.get(thinklyAdapterPosition);
                    String isBookmarked = thinklyPostModel.getPostData().isPostBookmarked();
                    String summaryId = String.valueOf(thinklyPostModel.getPostData().getPostID());

                    if (isBookmarked != null) {
                        LikeCountChangeFromDetailPage likeCount = new LikeCountChangeFromDetailPage();
                        likeCount.setPosition(thinklyAdapterPosition);
                        likeCount.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
                        likeCount.setIsLiked("");

                        if (isBookmarked.equals("NotDone")) {

                            likeCount.setIsBookmark("Done");
                            thinklyPostModel.getPostData().setPostBookmarked("Done");

                            insertBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);

                        } else if (isBookmarked.equals("Done")) {

                            likeCount.setIsBookmark("NotDone");
                            thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);

                        }
                        // Posted after the model is updated, so a receiver that reads the list
                        // sees the new state.
                        bus.post(likeCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        /***
         * Click listener for response image clicked.
         */
        lnl_response_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The post's response data must be present: if it is null, the first getter
                    // throws, the catch swallows it, and nothing opens.
                    int topicPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = topics.get(topicPosition);

                    String responseID = thinklyPostModel.getPostResponseData().getPostResponseID();
                    String responseURL = thinklyPostModel.getPostResponseData().getPostResponseURL();
                    String response = thinklyPostModel.getPostResponseData().getPostResponseReason();
                    String title_response = thinklyPostModel.getPostResponseData().getPostResponseTitle();
                    String responseImage = thinklyPostModel.getPostResponseData().getPostResponseImage();
                    String penName = thinklyPostModel.getAuthorData().getAuthorPenName();

                    // The pen name sent is the post author's, taken from the author data rather
                    // than from the response.
                    Intent intent = new Intent(activity, DetailPageResponse.class);
                    intent.putExtra("responseId", responseID);
                    intent.putExtra("responseUrl", responseURL);
                    intent.putExtra("response", response);
                    intent.putExtra("title", title_response);
                    intent.putExtra("responseImage", responseImage);
                    intent.putExtra("penName", penName);
                    activity.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * Click listener added to show publication profile page.
         */
        txt_pub_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int thinklyPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = topics.get(thinklyPosition);

                    // Needs publication data and a non-zero publication id; posts without a
                    // publication do nothing here, while user_img falls back to the author's
                    // profile.
                    if (thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationID() != 0) {

                        // When the post was loaded on a publication's own profile page, a toast
                        // names the publication instead of opening its profile again.
                        if (!thinklyPostModel.isFromPubProfile()) {

                            Intent intent = new Intent(activity, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + thinklyPostModel.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", thinklyPostModel.getPublicationData().getPublicationName());
                            intent.putExtra("userId", PK_userId);
                            intent.putExtra("imageUrl", thinklyPostModel.getPublicationData().getPublicationImage());
                            // The subscription flag is sent as text, for example true becomes
                            // "true".
                            intent.putExtra("isFollowingPub", thinklyPostModel.getPublicationData().isSubscribed() + "");
                            intent.putExtra("publicationPayType", thinklyPostModel.getPublicationData().getPublicationPayType());
                            intent.putExtra("isEditPublication", false);
                            activity.startActivity(intent);

                        } else {
                            Toast.makeText(activity, "You are already on " + thinklyPostModel.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Click listener added for showing publication profile page,
         * or the user profile page when the thinkly has no publication.
         */
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final int adapterPosition = getAdapterPosition();
                    ThinklyPostModel topicPup = topics.get(adapterPosition);
                    String authorId;
                    // Posts with a publication open that publication's profile; otherwise the
                    // author's profile opens through showUserProfile.
                    if (topicPup.getPublicationData() != null && topicPup.getPublicationData().getPublicationID() != 0) {
                        if (!topicPup.isFromPubProfile()) {
                            Intent intent = new Intent(activity, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + topicPup.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", topicPup.getPublicationData().getPublicationName());
                            intent.putExtra("userId", PK_userId);
                            intent.putExtra("imageUrl", topicPup.getPublicationData().getPublicationImage());
                            intent.putExtra("isFollowingPub", topicPup.getPublicationData().isSubscribed() + "");
                            intent.putExtra("publicationPayType", topicPup.getPublicationData().getPublicationPayType());
                            intent.putExtra("isEditPublication", false);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "You are already on " + topicPup.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        authorId = topicPup.getAuthorData().getAuthorID() + "";
                        showUserProfile(authorId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * Click listener added for opening user profile page.
         */
        name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int thinklyPosition = getAdapterPosition();

                    ThinklyPostModel thinklyPostModel = topics.get(thinklyPosition);

                    // Always opens the author's profile, even for a post that belongs to a
                    // publication.
                    String authorId = "" + thinklyPostModel.getAuthorData().getAuthorID();
                    showUserProfile(authorId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        publication_name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    final int adapterPosition = getAdapterPosition();
                    ThinklyPostModel topicPup = topics.get(adapterPosition);
                    // Prefixing the int with "" gives a non-empty string for every id, so entry
                    // depends only on the id being non-zero. Null publication data throws here and
                    // the catch swallows the click.
                    if (!TextUtils.isEmpty("" + topicPup.getPublicationData().getPublicationID()) && topicPup.getPublicationData().getPublicationID() != 0) {
                        if (!topicPup.isFromPubProfile()) {
                            // This path sends no follow-status or pay-type extras, unlike the
                            // txt_pub_name and user_img handlers.
                            Intent intent = new Intent(activity, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + topicPup.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", topicPup.getPublicationData().getPublicationName());
                            intent.putExtra("userId", PK_userId);
                            intent.putExtra("imageUrl", topicPup.getPublicationData().getPublicationImage());
                            intent.putExtra("isEditPublication", false);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "You are already on " + topicPup.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        pub_img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final int topicPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = topics.get(topicPosition);
                    String title = thinklyPostModel.getPostData().getPostTitle();

                    // The share sheet gets the post's own URL, not a response URL, even though the
                    // local is named that way.
                    String responseURL = thinklyPostModel.getPostData().getPostURL();
                    String summary_id = String.valueOf(thinklyPostModel.getPostData().getPostID());

                    String authorUserId = thinklyPostModel.getAuthorData().getAuthorID() + "";
                    String thinklyDescriptionLimit = thinklyPostModel.getPostData().getPostDescription().length() + "";
                    String imgUrl = thinklyPostModel.getPostData().getPostImages() != null && thinklyPostModel.getPostData().getPostImages().size() > 0 ? thinklyPostModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";//empty image URL when no images are available

                    // The feed type captured from the constructor tells the share sheet which feed
                    // the share came from; db is handed over for the sheet to use.
                    CommonMethods.shareBottomSheet(activity, responseURL, title, imgUrl, db, fromWhichFeedType);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Same share flow as pub_img_share, so both the icon and its surrounding layout open the
        // share sheet.
        pub_img_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final int topicPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = topics.get(topicPosition);
                    String title = thinklyPostModel.getPostData().getPostTitle();

                    String responseURL = thinklyPostModel.getPostData().getPostURL();
                    String summary_id = String.valueOf(thinklyPostModel.getPostData().getPostID());

                    String authorUserId = thinklyPostModel.getAuthorData().getAuthorID() + "";
                    String thinklyDescriptionLimit = thinklyPostModel.getPostData().getPostDescription().length() + "";
                    String imgUrl = thinklyPostModel.getPostData().getPostImages() != null && thinklyPostModel.getPostData().getPostImages().size() > 0 ? thinklyPostModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";//empty image URL when no images are available

                    CommonMethods.shareBottomSheet(activity, responseURL, title, imgUrl, db, fromWhichFeedType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int thinklyPosition = getAdapterPosition();
                    // The author id is turned into a string so it can be compared with PK_userId,
                    // which is stored as text.
                    String authorID = topics.get(thinklyPosition).getAuthorData().getAuthorID() + "";
                    // Posts the user did not write get the desk menu or the general menu; the
                    // user's own posts get the delete menu.
                    if (!authorID.equals(PK_userId)) {
                        // The match against the fixed handle is exact and case-sensitive, so only
                        // that account sees the desk menu.
                        if (logenInUserpenname.equals("@thinklydesk")) {
                            showPopup(v, R.menu.menu_thinkly_desk, thinklyPosition);
                        } else {
                            showPopup(v, R.menu.topic_inside_menu, thinklyPosition);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, thinklyPosition);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        /**
         * Click listener added for showing options for
         * deleting, reporting, muting etc. for a thinkly
         */
        pub_img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Logs an analytics event, then chooses the menu exactly as img_option does.
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "THINKLY_MORE_OPTION");


                    int thinklyPosition = getAdapterPosition();
                    String authorID = topics.get(thinklyPosition).getAuthorData().getAuthorID() + "";
                    if (!authorID.equals(PK_userId)) {
                        if (logenInUserpenname.equals("@thinklydesk")) {
                            showPopup(v, R.menu.menu_thinkly_desk, thinklyPosition);
                        } else {
                            showPopup(v, R.menu.topic_inside_menu, thinklyPosition);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, thinklyPosition);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * This method is used to open video player activity
     * for playing the video.
     */
    private void goToVideoPlayerActivity(ThinklyPostModel thinklyPostModel, int thinklyPosition) {
        // Only a null video URL is refused with a toast; an empty URL still opens the player.
        if (thinklyPostModel.getPostData().getVideoURL() != null) {

            Intent tvHomeIntent = new Intent(activity, VideoPlayerActivity.class);
            // The player gets a serialized copy of the post, the "Isfromtv" flag and the position
            // as text, for example 3 becomes "3".
            tvHomeIntent.putExtra("topic", thinklyPostModel);
            tvHomeIntent.putExtra("Isfromtv", true);
            tvHomeIntent.putExtra("adapterPosition", String.valueOf(thinklyPosition));
            activity.startActivity(tvHomeIntent);
            // Checked after startActivity, so the field marks the host screen, not anything about
            // the player that was opened.
            if (activity instanceof PublicationProfileActivity) {
                isFromPubProfile = true;
            }

        } else {
            Toast.makeText(activity, "Oops! Something went wrong..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is used to show custom pop up for various
     * features that can be done with thinklies.
     */
    private void showPopup(View v, int popupType, int adapterPosition) {
        // The post is looked up by the holder's current adapter position; the adapterPosition
        // argument is only passed on to editPost.
        final int topicPosition = getAdapterPosition();

        ThinklyPostModel thinklyPostModel = topics.get(topicPosition);
        // Every value the menu actions need is read here, before the menu shows, and held in final
        // locals for the listener, so the actions use the post as it was when the menu opened.
        final String penName = thinklyPostModel.getAuthorData().getAuthorPenName();
        final int postId = thinklyPostModel.getPostData().getPostID();
        final String post_autorId = thinklyPostModel.getAuthorData().getAuthorID() + "";
        final String title = thinklyPostModel.getPostData().getPostTitle();
        final String description = thinklyPostModel.getPostData().getPostDescription();
        final String isPublic = thinklyPostModel.getPostData().isPublic();
        // A missing response block gives an empty response id instead of throwing.
        final String responseID = thinklyPostModel.getPostResponseData() != null ? thinklyPostModel.getPostResponseData().getPostResponseID() : "";
        final String responseURL = thinklyPostModel.getPostData().getPostURL();
        final String imageUrl = thinklyPostModel.getPostData().getPostImages() != null && thinklyPostModel.getPostData().getPostImages().size() > 0 ? thinklyPostModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";
        String postURL = thinklyPostModel.getPostData().getPostURL();
        String bityl = thinklyPostModel.getPostData().getPostURL();


        String currentPostCategories = TextUtils.join(",", thinklyPostModel.getPostData().getInterestNames());
        final String thinklyType = thinklyPostModel.getPostData().getPostPayType();
        String contest = thinklyPostModel.getPostData().getContesttags();

        final String videoUrl = thinklyPostModel.getPostData().getVideoURL();


        final String AudioUrl = thinklyPostModel.getPostData().getAudioURL();

        final String oembedurl = thinklyPostModel.getPostData().getEmbedurl();


        // Publication fields fall back to "" when the post has no publication data; a present
        // publication with id 0 still gives "0" as publicationID.
        final String publicationPayType = thinklyPostModel.getPublicationData() != null ? thinklyPostModel.getPublicationData().getPublicationPayType() : "";

        // "Yes" only when publication data exists and its id is non-zero, the same test the
        // publication click handlers use.
        final String isPublication = thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationID() != 0 ? "Yes" : "No";

        String publicationImage = thinklyPostModel.getPublicationData() != null ? thinklyPostModel.getPublicationData().getPublicationImage() : "";

        String publicationID = thinklyPostModel.getPublicationData() != null ? thinklyPostModel.getPublicationData().getPublicationID() + "" : "";

        String publicationName = thinklyPostModel.getPublicationData() != null ? thinklyPostModel.getPublicationData().getPublicationName() : "";


        final String thinklyContentType = thinklyPostModel.getPostData().getPostContentType();

        // The menu resource chosen by the caller is inflated into a PopupMenu anchored to the
        // tapped view.
        PopupMenu popup = new PopupMenu(activity, v);
        popup.inflate(popupType);
        Menu menu = popup.getMenu();
        // Every menu other than the delete menu gets its block and mute titles filled with the
        // author's pen name, for example "Block " followed by that name.
        if (R.menu.delete_post_menu != popupType) {
            MenuItem menuItem = menu.findItem(R.id.action_block);
            MenuItem menuItem1 = menu.findItem(R.id.action_mute_detail);
            menu.findItem(R.id.action_shout_out_bySMS);
            menuItem.setTitle("Block " + penName);//username
            menuItem1.setTitle("Mute " + penName);//username
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every path ends by returning true, so each click is reported as handled.
                switch (item.getItemId()) {

                    // Stores the post URL and title as a digest entry in the local database; a
                    // thrown exception shows a failure toast in place of the success one.
                    case R.id.add_to_digets: {
                        try {
                            ShareDigest sharedigest = new ShareDigest();
                            sharedigest.setBitlUrl(bityl);
                            sharedigest.setThinkyName(title);
                            db.insertDigest(sharedigest);
                            Toast.makeText(activity, "Added to digest.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Failed adding to digest", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;

                    // Opens a confirmation dialog; only accepting it calls giftStars, with a count
                    // of "1".
                    case R.id.action_give_star:
                        giftSingleStar(post_autorId, Integer.toString(postId), penName);
                        return true;

                    // Opens the coffee confirmation; accepting it calls giftCoffee.
                    case R.id.action_give_coffee:
                        giftMultipleStar(post_autorId, Integer.toString(postId), penName);
                        return true;

                    case R.id.action_make_famous:
                        makeFamous(post_autorId);
                        return true;


                    case R.id.action_block: {
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "BLOCK_USER");

                        // getAdapterPosition is read again at click time, so the dialog gets the
                        // holder's position when the item is chosen, not when the menu opened.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Block", "Block", penName, Integer.toString(postId), PK_userId, post_autorId);
                    }
                    return true;


                    case R.id.action_mute_conversation:
                        // Same dialog as block and mute-user, with "Mute" as the action and
                        // "MuteThinkly" as its kind.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "MuteThinkly", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;

                    case R.id.action_mute_detail:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "Mute", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;

                    case R.id.action_report: {
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "REPORT_THINKLY");

                        // The report screen receives the post id and the reporting user's id as
                        // strings.
                        Intent intent1 = new Intent(activity, ReportThinkly.class);
                        intent1.putExtra("postId", Integer.toString(postId));
                        intent1.putExtra("userId", PK_userId);
                        activity.startActivity(intent1);
                    }

                    return true;

                    case R.id.action_share_internally: {
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "SHARE_VIA_INBOX");

                        Intent intent = new Intent(activity, ShareThinkly.class);
                        intent.putExtra("isSharePost", true);
                        intent.putExtra("sharePostId", Integer.toString(postId));
                        intent.putExtra("shareImage", imageUrl);
                        intent.putExtra("shareTitle", title);
                        // The description extra is a fixed run of dots, not the post's own
                        // description.
                        intent.putExtra("shareDescription", "...................................................");
                        intent.putExtra("shareResponseUrl", responseURL);
                        activity.startActivity(intent);
                    }
                    return true;

                    case R.id.action_delete:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "DELETE_POST");

                        // Deleting goes through the same confirmation dialog, with "Delete
                        // PostActivity" as its kind.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Delete", "Delete PostActivity", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;


                    case R.id.action_editPost: {
                        // Content type "A", matched case-insensitively, is passed on as "A"; every
                        // other type is passed as "V". The remaining arguments are the values
                        // captured when the menu opened.
                        if (thinklyContentType.equalsIgnoreCase("A")) {
                            CommonOptionMenuDialogues.editPost(activity, title, Integer.toString(postId), description, imageUrl, isPublic, responseID, responseURL, postURL, "", currentPostCategories, publicationID, publicationName, publicationImage, "A", videoUrl, thinklyType, publicationPayType, isPublication, adapterPosition, "", "", false, "0", contest, AudioUrl, oembedurl);
                        } else {
                            CommonOptionMenuDialogues.editPost(activity, title, Integer.toString(postId), description, imageUrl, isPublic, responseID, responseURL, postURL, "", currentPostCategories, publicationID, publicationName, publicationImage, "V", videoUrl, thinklyType, publicationPayType, isPublication, adapterPosition, "", "", false, "0", contest, AudioUrl, oembedurl);
                        }
                    }

                    return true;

                    case R.id.action_shout_out_by_email:

                    case R.id.action_shout_out_bySMS:
                        break;


                    case R.id.action_shoutout_sms:
                        break;


                }
                return true;
            }
        });
        // The listener is attached before show, so no item can be chosen before it is in place.
        popup.show();
    }

    /**
     * Opens the fragment detail page for the bound post. The header handler calls it for audio
     * posts, and the subscription check calls it when the subscription has expired or the check
     * fails.
     */
    private void openDetailPage() {
        try {
            CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "POSTS_CLICK");


            int thinklyPosition = getAdapterPosition();
            ThinklyPostModel thinklyPostModel = topics.get(thinklyPosition);
            // Counts the post's images, with 0 when the list is null.
            int thinklyImages = thinklyPostModel.getPostData().getPostImages() != null ? thinklyPostModel.getPostData().getPostImages().size() : 0;
            String userId = thinklyPostModel.getAuthorData().getAuthorID() + "";
            String commentCount = thinklyPostModel.getPostData().getPostCommentCount() + "";
            String description = thinklyPostModel.getPostData().getPostDescription();


            // The post id comes from the tag on title_tv, not from the model, so that tag must be
            // set when the row is bound; a null tag throws and the catch swallows it.
            String thinklyId = title_tv.getTag().toString();

            String publicationId = thinklyPostModel.getPublicationData() != null ? thinklyPostModel.getPublicationData().getPublicationID() + "" : "";
            String thinklyContentType = thinklyPostModel.getPostData().getPostContentType();

            // True only when publication data exists and its id is non-zero.
            boolean isPublication = thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationID() != 0 ? true : false;

            String pubName = isPublication ? thinklyPostModel.getPublicationData().getPublicationName() : "";
            // The publication image loses every "@" and falls back to "" when empty; it is also ""
            // for posts without a publication.
            String pubImage = isPublication ? (!TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationImage()) ? thinklyPostModel.getPublicationData().getPublicationImage().replace("@", "") : "") : "";


            Intent intent = new Intent(activity, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", thinklyId);
            intent.putExtra("from", "homeTopic");
            intent.putExtra("isPub", isPublication);
            intent.putExtra("pubName", pubName);
            intent.putExtra("pubImage", pubImage);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the older DetailPage for the bound post, sending the post as a serialized extra plus
     * its id, author, first image and comment count, with Isvedio set to false.
     */
    private void openDetailPageaudio() {
        try {

            final int topicPositionadapterPosition = getAdapterPosition();
            ThinklyPostModel topicDetails = topics.get(topicPositionadapterPosition);
            // Reads the first image directly, so a null or empty image list throws and the catch
            // swallows it; "null" substrings are removed but "@" is kept.
            String noImageUrlAvailable = topicDetails.getPostData().getPostImages().get(0).replace("null", "");
            String userId = topicDetails.getAuthorData().getAuthorID() + "";
            String commentCount = topicDetails.getPostData().getPostCommentCount() + "";
            String description = topicDetails.getPostData().getPostDescription();


            String thinklyId = title_tv.getTag().toString();
            String authorId = topicDetails.getAuthorData().getAuthorID() + "";
            // Reads the publication id without a null check, so a post with no publication data
            // throws here before any intent is built.
            String topicIsPublication = topicDetails.getPublicationData().getPublicationID() != 0 ? "Yes" : "No";
            String thinklyContentType = topicDetails.getPostData().getPostContentType();

            // The two branches send the same extras and differ only in the context used to build
            // the intent: a 300-character description uses the activity, a 301-character one the
            // application context.
            if (description.length() <= 300) {
                Intent intent = new Intent(activity, DetailPage.class);
                intent.putExtra("summary_id", thinklyId);
                intent.putExtra("userId", authorId);
                intent.putExtra("IsUser", "");
                intent.putExtra("IsNoImage", noImageUrlAvailable);
                intent.putExtra("Isvedio", false);

                intent.putExtra("topic", topicDetails);
                intent.putExtra("adapterPosition", Integer.toString(topicPositionadapterPosition));
                intent.putExtra("from", "homeTopic");
                intent.putExtra("topicIsPublication", topicIsPublication);
                intent.putExtra("thinklyType", thinklyContentType);
                intent.putExtra("comment_count", commentCount);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), DetailPage.class);
                intent.putExtra("summary_id", thinklyId);
                intent.putExtra("userId", authorId);
                intent.putExtra("IsUser", "");
                intent.putExtra("IsNoImage", noImageUrlAvailable);
                intent.putExtra("adapterPosition", "" + topicPositionadapterPosition);
                intent.putExtra("Isvedio", false);
                intent.putExtra("topic", topicDetails);
                intent.putExtra("from", "homeTopic");
                intent.putExtra("topicIsPublication", topicIsPublication);
                intent.putExtra("thinklyType", thinklyContentType);
                intent.putExtra("comment_count", commentCount);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation with the author's pen name in the message; giftCoffee runs only if the
     * user accepts, and denying does nothing.
     */
    private void giftMultipleStar(final String post_autorId, final String postId, final String penName) {

        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a coffee", "You are gifting 1 coffee to " + penName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftCoffee(post_autorId, postId);
            }

            @Override
            public void deny() {

            }
        });
    }

    private void makeFamous(final String post_autorId) {

        // Accepting the dialog calls makeFamousService with the author id; denying does nothing.
        CommonMethods.customeAlertThinklyGlobal(activity, "Famous", "Make user famous...", "Okay", true, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                makeFamousService(post_autorId);
            }

            @Override
            public void deny() {

            }
        });
    }

    private void makeFamousService(final String authorId) {

        // The call is fire-and-forget: all three callbacks are empty, so neither success nor
        // failure reaches the user.
        WebServiceTask webServiceTask = new WebServiceTask(activity, "StarAwards/Famous", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object msg) {

            }

            @Override
            public void onException(Object msg) {

            }
        }, authorId);
        // execute starts the task; the result only ever reaches the empty callbacks above.
        webServiceTask.execute();
    }

    /**
     * The toast and the filled star icon appear only once the server has made the award.
     */
    private void giftCoffee(final String authorId, final String postId) {
        getAdapterPosition();

        // Sends the author id and post id to the coffee-award endpoint.
        WebServiceTask webServiceTask = new WebServiceTask(activity, "StarAwards/CoffeeAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // awardDone decides from the raw result whether the award was made; any other
                // outcome ends here with no toast and no icon change.
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                // The icon changed is this holder's star_img, as it stands when the response
                // arrives.
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(Object msg) {

            }

            @Override
            public void onException(Object msg) {

            }
        }, authorId, postId);
        webServiceTask.execute();
    }

    /**
     * Same confirmation flow as giftMultipleStar, but accepting sends a single ad hoc star through
     * giftStars.
     */
    private void giftSingleStar(final String post_autorId, final String postId, final String penName) {

        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a star", "You are gifting 1 star to " + penName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftStars(post_autorId, "1", postId);
            }

            @Override
            public void deny() {

            }
        });
    }


    private void giftStars(final String authorId, final String count, final String postId) {//number of stars - send stars ui
        getAdapterPosition();

        // The arguments go out in the order author id, star count, post id, the giver's user id,
        // and an empty string.
        WebServiceTask webServiceTask = new WebServiceTask(activity, "StarAwards/AddhocAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Same success rule as giftCoffee: nothing shows unless awardDone accepts the
                // result.
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(Object msg) {

            }

            @Override
            public void onException(Object msg) {

            }
        }, authorId, count, postId, PK_userId, "");
        webServiceTask.execute();
    }


    /**
     * Opens the profile of the given author; IsUser is set to "no", while the comment and detail
     * screens get "" under the same key.
     */
    private void showUserProfile(String authorId) {
        try {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("userId", authorId);
            intent.putExtra("IsUser", "no");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the post to the user's bookmarks on the server. The model and icon are already updated
     * by the caller, and every outcome here is only logged.
     */
    private void insertBookmark(String summaryID, String PK_userId) {
        WebServiceTask task = new WebServiceTask(activity, "InsertBookmarkRating222", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("THINKLY", "insert bookmark response : " + result.toString());
            }

            @Override
            public void onFailed(Object msg) {
                Log.e("THINKLY", "insert bookmark failed : " + msg.toString());
            }

            @Override
            public void onException(Object msg) {
                Log.e("THINKLY", "insert bookmark exception : " + msg.toString());
            }
        }, PK_userId, summaryID);
        // Runs asynchronously, so the click handler returns before the server answers.
        task.execute();
    }

    /**
     * A success tells a shown bookmarks list to reload; other outcomes are ignored.
     */
    private void deleteBookmark(String summaryID, String PK_userId) {
        WebServiceTask task = new WebServiceTask(activity, "DeleteBookmark", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The refresh event carries no data; receivers reload their own bookmark list.
                bus.post(new ProfileBookmarkRefreshAfterRemoveBookmark());
            }

            @Override
            public void onFailed(Object msg) {
            }

            @Override
            public void onException(Object msg) {
            }
        }, PK_userId, summaryID);
        task.execute();
    }

    /**
     * This method is used to get subscription expiration status according
     * to thinklyId and userId. Opens the detail page when the subscription
     * has expired, otherwise the video player.
     */
    private void checkSubscriptionExpired(String thinklyId, String userId) {
        // A progress dialog is shown before the request; onSuccess, the JSON failure path,
        // onFailed and onException each dismiss it.
        CommonMethods.showDialog(activity);
        WebServiceTask task = new WebServiceTask(activity, "Thinkly/CheckSubscriptionExpired", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonMethods.dismissDialog(activity);
                    // nextValue accepts either a JSON object or a JSON string holding an object's
                    // text: a quoted string yields its inner text, and that text is parsed again
                    // as an object.
                    JSONObject responseObjectSub = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only a responseCode of "00" leads on; any other code leaves the dialog
                    // dismissed and opens nothing.
                    if (responseObjectSub.getString("responseCode").equals("00")) {
                        JSONObject responseDataObjectSub = new JSONObject(responseObjectSub.getString("responseData"));
                        // Every "null" substring is removed, so a literal "null" becomes "". Only
                        // "yes" in any letter case opens the detail page; "No", "null" and "" all
                        // lead to the player.
                        String subscriptionExpired = StringUtils.defaultIfEmpty(responseDataObjectSub.getString("IsSubscriptionExpired").replace("null", ""), "");
                        if (subscriptionExpired.equalsIgnoreCase("Yes")) {
                            openDetailPage();
                        } else {
                            // The post is looked up by the checked id when the response arrives,
                            // so a rebound holder still opens the post that was clicked.
                            int thinklyPos = -1;
                            for (int i = 0; i < topics.size(); i++) {
                                if (String.valueOf(topics.get(i).getPostData().getPostID()).equals(thinklyId)) {
                                    thinklyPos = i;
                                    break;
                                }
                            }
                            // If the post is no longer in the list, for example after a refresh
                            // removed it, nothing opens.
                            if (thinklyPos != -1) {
                                ThinklyPostModel thinklyPostModel = topics.get(thinklyPos);
                                goToVideoPlayerActivity(thinklyPostModel, thinklyPos);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed, or that lacks one of the expected keys,
                    // falls back to the detail page rather than the player.
                    CommonMethods.dismissDialog(activity);
                    openDetailPage();
                }
            }

            @Override
            public void onFailed(Object msg) {
                // A failed request also falls back to the detail page.
                CommonMethods.dismissDialog(activity);
                openDetailPage();
            }

            @Override
            public void onException(Object msg) {
                // An exception only dismisses the dialog; no page opens.
                CommonMethods.dismissDialog(activity);
            }
        }, userId, thinklyId);
        // The task receives the user id first and the post id second.
        task.execute();
    }
}
