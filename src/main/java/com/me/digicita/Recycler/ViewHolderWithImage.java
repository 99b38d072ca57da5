/*
 * Turns one feed row for a post with an image into a set of tap handlers. The constructor looks up
 * the row's views, sets their typefaces, reads the signed-in user's id and pen name from the local
 * database, and attaches one listener to each tappable area. Each handler finds its post through
 * this holder's adapter position in the list the adapter passed in. It then opens another screen,
 * posts an EventBus event, shows a dialog or starts a WebServiceTask. showPopup builds the options
 * menu, choosing the menu resource by who wrote the post, and its items lead to dialogs, screens,
 * the local digest table or award requests.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Dashboard.ReportThinkly;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.ShareThinkly;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The holder keeps view references, the adapter's post list and a snapshot of the signed-in
 * profile. The constructor fills them once and never recomputes them. The fields that are not
 * private are meant to be filled in from outside the holder during binding.
 */
public class ViewHolderWithImage extends RecyclerView.ViewHolder {
    public TextView title_tv, user_tv, like_tv, comment_tv, views_tv;
    public TextView category1;
    public CircleImageView user_img;
    LinearLayout like_layout;
    private final ImageView img_comment;
    public ImageView bg_image, star_img, view_img, comment_img, book_image;
    TextView discribe_tv;
    TextView likedByCount, txt_pub_name;
    LinearLayout home_topic_like, lnl_response_container;
    LinearLayout comment_layout;
    Context context;
    public TextView time_tv, pup_time;
    public TextView penName;
    public ImageView imv_fold;
    public ArrayList<Topic> topics = new ArrayList<>();
    public TextView followingStatus;
    TextView txt_about_info, pub_written_in, txt_static_title_response, txt_response_title;
    /**
     * The pen name of the signed-in user, read from the local profile at construction. The two
     * option-menu listeners compare it against a fixed pen name to choose the extended menu for
     * the other users' posts.
     */
    private String logenInUserpenname = "";
    RelativeLayout publication_name_container, header_container, name_container;
    private DatabaseHandler db;
    ImageView pub_img_share, img_resp_post, img_resp_post_img, playbt, img_option, pub_img_option;
    LinearLayout img_resp_post_img_layout, img_bookmark_layout, pub_img_share_layout, llayout_response;
    public ImageView lock_img;
    public TextView tv_response;
    /**
     * The signed-in user's id as a string. It is compared with the author id, turned into text
     * with String.valueOf, to decide whether a post is the user's own. It is also sent as the user
     * in bookmark, report, award and publication requests.
     */
    private String PK_userId = "";
    /**
     * This field holds the adapter's own list object, not a copy, because the constructor assigns
     * the reference. Every handler indexes it with getAdapterPosition(), so each index is valid
     * only while this list and the adapter's item positions agree.
     */
    public ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    public TextView likes;
    public TextView comment;
    public TextView views;
    public ImageView shar_img;
    public View image_preview;
    public View empty_view_above_username;
    public View empty_margin_left;
    public View empty_20dp_view;
    TextView pup_penName;
    TextView publishedin_tv;
    CircleImageView pup_userImage;

    /**
     * This listener comes from the adapter. The constructor hands it the like views once, so like
     * handling lives outside this class.
     */
    HomeThinklyListAdapter.LikeListener likeListener ;
    Activity activity;

    /**
     * The default EventBus instance. It carries the bookmark change event and the bookmark-list
     * refresh event sent after a delete succeeds.
     */
    private final EventBus bus;
    LinearLayout lnlBookmark;
    /**
     * Writes the count into comment_tv by string concatenation, so 7 becomes "7" and 0 becomes
     * "0".
     */
    UpdateCommentCountListener updateCommentCountListener = new UpdateCommentCountListener() {
        @Override
        public void onCommentCountUpdated(int commentCount) {
            comment_tv.setText("" + commentCount);
        }
    };

    /**
     * context must be an Activity, because the cast below throws ClassCastException otherwise.
     * type is only forwarded unchanged to the share sheet. likeListener must be non-null, because
     * the constructor calls it directly.
     */
    public ViewHolderWithImage(View itemView, final Context context,
                               final ArrayList<ThinklyPostModel> thinklyPostModelArr,
                               final String type, HomeThinklyListAdapter.LikeListener likeListener) {
        super(itemView);
        this.thinklyPostModels = thinklyPostModelArr;
        this.context = context;
        this.likeListener = likeListener;
        // The Activity reference is needed for the alert dialogs, for the analytics calls and for
        // the AppCompatActivity cast that the share sheet requires.
        this.activity = (Activity)context;
        img_resp_post_img = (ImageView) itemView.findViewById(R.id.img_resp_post_img);
        bus = EventBus.getDefault();
        pub_img_share_layout=(LinearLayout)itemView.findViewById(R.id.pub_img_share_layout);
        img_resp_post_img_layout = (LinearLayout) itemView.findViewById(R.id.img_resp_post_img_layout);
        img_bookmark_layout = (LinearLayout) itemView.findViewById(R.id.img_bookmark_layout);
        header_container = (RelativeLayout) itemView.findViewById(R.id.header_container);
        llayout_response = (LinearLayout) itemView.findViewById(R.id.llayout_response);
        tv_response = (TextView) itemView.findViewById(R.id.tv_response);
        // Each text view gets its typeface right after lookup: Lora faces for titles, names and
        // body text, Roboto faces for counts, times and labels. Every id looked up here must exist
        // in the row layout, or the chained setTypeface call throws.
        tv_response.setTypeface(CommonMethods.loraBold(context));
        bg_image = (ImageView) itemView.findViewById(R.id.trending_img_2);
        imv_fold = (ImageView) itemView.findViewById(R.id.imv_fold);
        img_option = (ImageView) itemView.findViewById(R.id.img_option);
        likes = (TextView) itemView.findViewById(R.id.trending_like);
        likes.setTypeface(CommonMethods.robotoMedium(context));
        comment = (TextView) itemView.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(context));
        views = (TextView) itemView.findViewById(R.id.trending_Views);
        image_preview = itemView.findViewById(R.id.image_preview);
        empty_margin_left = itemView.findViewById(R.id.empty_margin_left);
        empty_view_above_username = itemView.findViewById(R.id.empty_view_above_username);
        empty_20dp_view = itemView.findViewById(R.id.empty_20dp_view);
        views.setTypeface(CommonMethods.robotoMedium(context));
        star_img = (ImageView) itemView.findViewById(R.id.trending_img_1_star_dark);
        img_comment = (ImageView) itemView.findViewById(R.id.img_comment);
        book_image = (ImageView) itemView.findViewById(R.id.img_bookmark);
        comment_img = (ImageView) itemView.findViewById(R.id.trending_img_2_chat_dark);
        view_img = (ImageView) itemView.findViewById(R.id.trending_img_2_eye_dark);
        img_resp_post = (ImageView) itemView.findViewById(R.id.img_resp_post);
        user_img = (CircleImageView) itemView.findViewById(R.id.trending_img_horizontal_circuler);
        title_tv = (TextView) itemView.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraRegular(context));
        category1 = (TextView) itemView.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(context));
        time_tv = (TextView) itemView.findViewById(R.id.trending_txt_time_withImage);
        time_tv.setTypeface(CommonMethods.robotoBold(context));
        pup_time = (TextView) itemView.findViewById(R.id.pup_time);
        pup_time.setTypeface(CommonMethods.robotoregular(context));
        user_tv = (TextView) itemView.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(context));
        txt_about_info = (TextView) itemView.findViewById(R.id.txt_about_info);
        pub_written_in = (TextView) itemView.findViewById(R.id.pub_written_in);
        txt_static_title_response = (TextView) itemView.findViewById(R.id.txt_static_title_response);
        txt_response_title = (TextView) itemView.findViewById(R.id.txt_response_title);
        txt_about_info.setTypeface(CommonMethods.robotoregular(context));
        txt_static_title_response.setTypeface(CommonMethods.robotoBold(context));
        txt_response_title.setTypeface(CommonMethods.loraRegular(context));
        pub_written_in.setTypeface(CommonMethods.robotoregular(context));
        discribe_tv = (TextView) itemView.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));
        like_tv = (TextView) itemView.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(context));
        comment_tv = (TextView) itemView.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(context));

        home_topic_like = (LinearLayout) itemView.findViewById(R.id.home_topic_like);
        lnl_response_container = (LinearLayout) itemView.findViewById(R.id.lnl_response_container);
        views_tv = (TextView) itemView.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(context));
        penName = (TextView) itemView.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.loraBold(context));
        followingStatus = (TextView) itemView.findViewById(R.id.follow_status);
        lock_img = (ImageView) itemView.findViewById(R.id.trending_img_lock_horizontal);
        pub_img_share = (ImageView) itemView.findViewById(R.id.pub_img_share);
        pub_img_option = (ImageView) itemView.findViewById(R.id.pub_img_option);
        publication_name_container = (RelativeLayout) itemView.findViewById(R.id.publication_name_container);
        name_container = (RelativeLayout) itemView.findViewById(R.id.name_container);
        pup_userImage = (CircleImageView) itemView.findViewById(R.id.pup_userImage);
        pup_penName = (TextView) itemView.findViewById(R.id.pup_penName);
        pup_penName.setTypeface(CommonMethods.robotoBold(context));
        txt_pub_name = (TextView) itemView.findViewById(R.id.txt_pub_name);
        txt_pub_name.setTypeface(CommonMethods.loraBold(context));
        pub_img_share = (ImageView) itemView.findViewById(R.id.pub_img_share);

        like_layout = (LinearLayout) itemView.findViewById(R.id.like_layout);
        likedByCount = (TextView) itemView.findViewById(R.id.liked_by_count);
        comment_layout = (LinearLayout) itemView.findViewById(R.id.comment_layout);

        publishedin_tv = (TextView) itemView.findViewById(R.id.publishedin_tv);
        publishedin_tv.setTypeface(CommonMethods.robotoregular(activity));
        likedByCount.setTypeface(CommonMethods.robotoregular(activity));

        // The profile is read once and copied into fields. Menus and requests therefore use the
        // profile as it stood when this holder was created, even if it changes later.
        db = new DatabaseHandler(context);
        PK_userId = db.getProfileData().getPk_UserId();
        logenInUserpenname = db.getProfileData().getPenName();

        // Tapping the header and tapping the description (further below) both lead to the same
        // detail-page route in openDetailPage.
        header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });

        img_resp_post_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Layout position can differ from adapter position while adapter updates are still
                // pending. The index comes from this holder's adapter position.
                int position = getAdapterPosition();
                // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the item is
                // being removed or is not yet laid out. Returning early avoids calling get(-1) on
                // the list.
                if (position == RecyclerView.NO_POSITION) return;
                ThinklyPostModel thinklyPost = thinklyPostModels.get(position);
                // The post is copied into a Topic and then turned back into a ThinklyPostModel
                // through convertModel. This reduces it to the fields the repost flow receives:
                // author, content type, counts, like state, title, description, first image and
                // time.
                Topic topicInfo = new Topic();
                ArrayList<ThinklyPostModel> arrList = new ArrayList<>();
                arrList.clear();

                topicInfo.setAuthor_id(String.valueOf(thinklyPost.getAuthorData().getAuthorID()));
                topicInfo.setPenName(thinklyPost.getAuthorData().getAuthorName());
                topicInfo.setThinklyContentType(thinklyPost.getPostData().getPostContentType());
                topicInfo.setUser_img(thinklyPost.getAuthorData().getAuthorProfileImage());
                topicInfo.setSummary_ID(thinklyPost.getPostData().getPostID());
                topicInfo.setThinklyContentType(thinklyPost.getPostData().getPostContentType());
                topicInfo.setComment_tv(String.valueOf(thinklyPost.getPostData().getPostCommentCount()));
                if (thinklyPost.getPostData().isPostLiked().equals("False"))
                    topicInfo.setIsLikes(thinklyPost.getPostData().isPostLiked());
                else
                    topicInfo.setIsLikes(thinklyPost.getPostData().isPostLiked());

                topicInfo.setTitle_tv(thinklyPost.getPostData().getPostTitle());
                topicInfo.setDiscribe_tv(thinklyPost.getPostData().getPostDescription());
                // Only the first image is carried over. A post with no images gets "", and one
                // with images [a, b] gets "a".
                topicInfo.setBg_image(thinklyPost.getPostData().getPostImages().size() > 0 ? thinklyPost.getPostData().getPostImages().get(0) : "");
                topicInfo.setTime_tv(thinklyPost.getPostData().getPostDateTime());
                topicInfo.setLike_tv(String.valueOf(thinklyPost.getPostData().getPostLikeCount()));
                // The string flag "true" marks the converted item as a thinkly post rather than a
                // story.
                topicInfo.setStories_isthinklypost("true");

                arrList.add(new ThinklyPostModel().convertModel(topicInfo));
                // The one-element list and the context travel inside a BottomsheetRepost event.
                // The event reaches whatever subscriber is registered on the default bus.
                EventBus.getDefault().post(new BottomsheetRepost(arrList, context));
            }
        });
        // The adapter's listener receives the like area, the star icon, the liked-by count view,
        // the shared list and this holder. With the holder it can resolve the position itself when
        // a like is tapped.
        likeListener.setLikeClickListener(like_layout,star_img,likedByCount,thinklyPostModels,ViewHolderWithImage.this);
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comments screen opens only when a network is available. Otherwise a
                // no-internet alert built from the string resource is shown and nothing is
                // started.
                boolean isNetworkAvailable = CommonMethods.isNetworkAvailable(activity);
                if (isNetworkAvailable) {

                    int positionofAdapter = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModels.get(positionofAdapter);
                    String comment_count = String.valueOf(thinklyPost.getPostData().getPostCommentCount());

                    String title = thinklyPost.getPostData().getPostTitle();
                    String postID = Integer.toString(thinklyPost.getPostData().getPostID());
                    String authorID = Integer.toString(thinklyPost.getAuthorData().getAuthorID());
                    Intent detailCommentsHomeTopic = new Intent(context, CommentListViewActivity.class);
                    detailCommentsHomeTopic.putExtra("authorId", authorID);
                    detailCommentsHomeTopic.putExtra("postId", postID);
                    // Position and counts are passed as strings, so adapter position 3 becomes "3"
                    // and a comment count of 12 becomes "12". The receiving screen must read them
                    // back with getStringExtra.
                    detailCommentsHomeTopic.putExtra("adapterPosition", Integer.toString(positionofAdapter));
                    detailCommentsHomeTopic.putExtra("commentCount", String.valueOf(thinklyPost.getPostData().getPostCommentCount()));
                    detailCommentsHomeTopic.putExtra("title", title);
                    context.startActivity(detailCommentsHomeTopic);
                } else {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });
        // Flips the bookmark between the string states "NotDone" and "Done". It updates the model,
        // the icon and the server, then broadcasts the change with the row position and post id.
        img_bookmark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","BOOKMARK_CLICK");
                    final int position = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModels.get(position);
                    String bookmarked = thinklyPost.getPostData().isPostBookmarked();
                    String summaryId = String.valueOf(thinklyPost.getPostData().getPostID());
                    // A null state skips everything, including the event. Any value other than the
                    // two known ones still posts the event, but with no bookmark state set and
                    // with the model left unchanged.
                    if (bookmarked != null) {
                        LikeCountChangeFromDetailPage likeCountChangeFromDetailPage = new LikeCountChangeFromDetailPage();
                        likeCountChangeFromDetailPage.setPosition(position);
                        likeCountChangeFromDetailPage.setSummaryid(String.valueOf(thinklyPost.getPostData().getPostID()));
                        // The like state is sent as an empty string. Only the bookmark field
                        // carries the new state in this event.
                        likeCountChangeFromDetailPage.setIsLiked("");
                        if (bookmarked.equals("NotDone")) {
                            likeCountChangeFromDetailPage.setIsBookmark("Done");
                            // The model and the icon change before the request is sent. The
                            // outcome of insertBookmark does not revert them, since its callbacks
                            // do nothing.
                            thinklyPost.getPostData().setPostBookmarked("Done");
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);
                            insertBookmark(summaryId, PK_userId);
                        } else if (bookmarked.equals("Done")) {
                            likeCountChangeFromDetailPage.setIsBookmark("NotDone");
                            // Removal follows the same order. deleteBookmark also posts a refresh
                            // event, but only when the server reports success.
                            thinklyPost.getPostData().setPostBookmarked("NotDone");
                            book_image.setImageResource(R.drawable.bookmark_unchecked);
                            deleteBookmark(summaryId, PK_userId);
                        }
                        bus.post(likeCountChangeFromDetailPage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the response detail screen with the response id, URL, reason, title and image of
        // the post's response data, plus the author's pen name.
        lnl_response_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModels.get(position);
                    String responseID = thinklyPost.getPostResponseData().getPostResponseID();
                    String responseURL = thinklyPost.getPostResponseData().getPostResponseURL();
                    String response = thinklyPost.getPostResponseData().getPostResponseReason();
                    String responseTitle = thinklyPost.getPostResponseData().getPostResponseTitle();
                    // Every literal "null" and every "@" is removed from the image string. So
                    // "null" becomes "", and "@pic.jpg" becomes "pic.jpg".
                    String responseImage = thinklyPost.getPostResponseData().getPostResponsePostImage().replace("null","").replace("@", "");
                    String userPenName=thinklyPost.getAuthorData().getAuthorPenName();
                    Intent detailResponseHome = new Intent(context, DetailPageResponse.class);
                    detailResponseHome.putExtra("responseId", responseID);
                    detailResponseHome.putExtra("responseUrl", responseURL);
                    detailResponseHome.putExtra("response", response);
                    detailResponseHome.putExtra("title", responseTitle);
                    detailResponseHome.putExtra("responseImage", responseImage);
                    detailResponseHome.putExtra("penName",userPenName);
                    context.startActivity(detailResponseHome);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the avatar opens the publication profile when the post has publication data with
        // a non-zero id. If the list was built from that publication's own profile, a toast is
        // shown instead. Posts without a publication open the author's user profile.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(pos);
                    if (thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationID() != 0) {
                        if (!thinklyPostModel.isFromPubProfile()) {
                            Intent pub = new Intent(context, PublicationProfileActivity.class);
                            // The subscription flag and pay type are forwarded, so the publication
                            // screen can start in the right follow and payment state.
                            pub.putExtra("isFollowingPub", thinklyPostModel.getPublicationData().isSubscribed());
                            pub.putExtra("publicationPayType", thinklyPostModel.getPublicationData().getPublicationPayType());
                            pub.putExtra("pubId", thinklyPostModel.getPublicationData().getPublicationID() + "");
                            pub.putExtra("PubName", thinklyPostModel.getPublicationData().getPublicationName());
                            pub.putExtra("userId", thinklyPostModel.getAuthorData().getAuthorID() + "");
                            pub.putExtra("imageUrl", thinklyPostModel.getPublicationData().getPublicationImage());
                            pub.putExtra("isEditPublication", false);
                            context.startActivity(pub);
                        } else {
                            Toast.makeText(activity, "You are already on " + thinklyPostModel.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String userId = thinklyPostModel.getAuthorData().getAuthorID() + "";
                        showUserProfile(userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the name area always opens the author's profile, even for publication posts.
        name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int pos = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(pos);
                    String userId = thinklyPostModel.getAuthorData().getAuthorID() + "";
                    showUserProfile(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This route passes the signed-in user's id as userId, while the avatar route passes the
        // author's id. It also leaves out the subscription and pay-type extras. A zero publication
        // id makes the tap do nothing.
        publication_name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int pos = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(pos);
                    if (thinklyPostModel.getPublicationData().getPublicationID() != 0) {
                        if (!thinklyPostModel.isFromPubProfile()) {
                            Intent pub = new Intent(activity, PublicationProfileActivity.class);
                            pub.putExtra("pubId", thinklyPostModel.getPublicationData().getPublicationID() + "");
                            pub.putExtra("PubName", thinklyPostModel.getPublicationData().getPublicationName());
                            pub.putExtra("userId", PK_userId);
                            pub.putExtra("imageUrl", thinklyPostModel.getPublicationData().getPublicationImage());
                            pub.putExtra("isEditPublication", false);
                            activity.startActivity(pub);
                        } else {
                            Toast.makeText(activity, "You are already on " + thinklyPostModel.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same destination as the header tap. openDetailPage already catches its own exceptions,
        // so this outer try only covers the call itself.
        discribe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openDetailPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The share icon and its surrounding layout (next listener) run the same code. Both pass
        // the post URL, the title, the first image or "" as preview, the database and the
        // adapter's type string to the shared bottom sheet.
        pub_img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int pos = getAdapterPosition();
                    ThinklyPostModel in1 = thinklyPostModels.get(pos);
                    String title = in1.getPostData().getPostTitle();
                    String responseUrl = in1.getPostData().getPostURL();
                    String summary_url = String.valueOf(in1.getPostData().getPostImages().size() > 0 ? in1.getPostData().getPostImages().get(0) : "");
                    // The cast requires the hosting activity to be an AppCompatActivity; a plain
                    // Activity throws here, and the catch absorbs it.
                    CommonMethods.shareBottomSheet((AppCompatActivity) activity, responseUrl, title, summary_url, db, type);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        pub_img_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int pos = getAdapterPosition();
                    ThinklyPostModel in1 = thinklyPostModels.get(pos);
                    String title = in1.getPostData().getPostTitle();
                    String responseUrl = in1.getPostData().getPostURL();
                    String summary_url = String.valueOf(in1.getPostData().getPostImages().size() > 0 ? in1.getPostData().getPostImages().get(0) : "");
                    CommonMethods.shareBottomSheet((AppCompatActivity) activity, responseUrl, title, summary_url, db, type);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        // The menu is chosen by authorship. The signed-in user's own post gets delete_post_menu.
        // Other posts get menu_thinkly_desk when the signed-in pen name matches the fixed value,
        // and topic_inside_menu otherwise. Author id 42 is compared as "42" against PK_userId.
        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int postion = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModels.get(postion);
                    if (!String.valueOf(thinklyPost.getAuthorData().getAuthorID()).equals(PK_userId)) {
                        if (logenInUserpenname.equals("@sampleadmin")) {

                            showPopup(v, R.menu.menu_thinkly_desk, postion);
                        } else {
                            showPopup(v, R.menu.topic_inside_menu, postion);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, postion);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The same menu choice as img_option, preceded by an analytics event for the more-options
        // tap.
        pub_img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","THINKLY_MORE_OPTION");
                    int postion = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModels.get(postion);
                    if (!String.valueOf(thinklyPost.getAuthorData().getAuthorID()).equals(PK_userId)) {
                        if (logenInUserpenname.equals("@sampleadmin")) {
                            showPopup(v, R.menu.menu_thinkly_desk, postion);
                        } else {
                            showPopup(v, R.menu.topic_inside_menu, postion);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, postion);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * position is forwarded only to editPost. The post itself is looked up again through
     * getAdapterPosition(), which normally returns the same value, since both come from the holder
     * at tap time.
     */
    private void showPopup(View view, int menu, final int position) {

        final int positionofAdapter = getAdapterPosition();
        ThinklyPostModel thinklyPost = thinklyPostModels.get(positionofAdapter);
        final String authorPenName = thinklyPost.getAuthorData().getAuthorPenName();
        final int postID = thinklyPost.getPostData().getPostID();
        final String post_autorId = String.valueOf(thinklyPost.getAuthorData().getAuthorID());
        final String Title = thinklyPost.getPostData().getPostTitle();
        final String image_count = thinklyPost.getPostData().getImagecount();
        final String descrip = thinklyPost.getPostData().getPostDescription();
        final String imagenames = thinklyPost.getPostData().getImagenames();
        final String imagecnt = thinklyPost.getPostData().getImagecount();
        final String imagelabels = thinklyPost.getPostData().getCaptionlist();
        final String contest = thinklyPost.getPostData().getContesttags();
        final String isPublic = thinklyPost.getPostData().isPublic();
        final String responseID = thinklyPost.getPostResponseData().getPostResponseID();
        final String responseURL = thinklyPost.getPostResponseData().getPostResponseURL();
        // The first image is read null-safely, and "null" and "@" are stripped as in the response
        // handler. A post with no image list or an empty one yields "".
        String summary_url = thinklyPost.getPostData().getPostImages() != null && thinklyPost.getPostData().getPostImages().size() > 0 ? thinklyPost.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";
        final String bityl = thinklyPost.getPostData().getPostURL();
        final String postURL = thinklyPost.getPostData().getPostURL();
        final String thinklyPayType = thinklyPost.getPostData().getPostPayType();
        String Publication_Id = "";
        String Publication_name = "";
        String Publication_Image = "";
        String Pub_Pay_Type = "";
        final ArrayList<String> interestNames = thinklyPost.getPostData().getInterestNames();
        String Is_Publication = "";
        // The interest names are joined with commas, so ["Art", "Poetry"] becomes "Art,Poetry" and
        // an empty list becomes "".
        String current_post_categories = TextUtils.join(",", interestNames);

        // Without publication data, all publication fields stay "". With data, Is_Publication is
        // "Yes" for a non-zero id and "No" for id 0. Publication_Id is then the id as text, "0" in
        // the second case.
        if (thinklyPost.getPublicationData() != null) {
            Publication_Image = !TextUtils.isEmpty(thinklyPost.getPublicationData().getPublicationImage()) ? thinklyPost.getPublicationData().getPublicationImage() : "";
            Publication_name = thinklyPost.getPublicationData().getPublicationName();
            Publication_Id = String.valueOf(thinklyPost.getPublicationData().getPublicationID());
            Is_Publication = thinklyPost.getPublicationData().getPublicationID() != 0 ? "Yes" : "No";
            Pub_Pay_Type = thinklyPost.getPublicationData().getPublicationPayType();
        }

        // This local handler shadows the field db. The menu listener captures it and uses it only
        // for the digest insert.
        DatabaseHandler db = new DatabaseHandler(context);
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(menu);

        final Menu menuInflate = popup.getMenu();

        // findItem returns null when the inflated menu has no item with that id. Only the two
        // items that are renamed below must exist.
        final MenuItem block_menu_detail = menuInflate.findItem(R.id.action_block);
        final MenuItem mute_menu_detail = menuInflate.findItem(R.id.action_mute_detail);
        MenuItem shareBySMS = menuInflate.findItem(R.id.action_shout_out_bySMS);

        // The block and mute titles are personalised only for the non-delete menus. Those menus
        // must contain both items, or setTitle on a null item throws. For pen name "ann" the
        // titles become "Block ann" and "Mute ann".
        if (R.menu.delete_post_menu != menu) {
            block_menu_detail.setTitle("Block " + authorPenName);
            mute_menu_detail.setTitle("Mute " + authorPenName);
        }
        // A local variable captured by the anonymous listener must be effectively final. The
        // reassigned publication locals and summary_url are therefore copied into final variables
        // first.
        final String finalPublication_Id = Publication_Id;
        final String finalPublication_name = Publication_name;
        final String finalPublication_Image = Publication_Image;
        final String finalPub_Pay_Type = Pub_Pay_Type;
        final String finalIs_Publication = Is_Publication;
        final String finalSummary_url = summary_url;
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Each branch returns true, so the popup treats every click as handled. An id with
                // no case also reaches the final return true.
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","DELETE_POST");
                        // Delete, mute, mute-conversation and block all go through the same
                        // confirmation helper. They pass a fresh adapter position, an action name,
                        // a dialog title, the author's pen name, the post id, the signed-in user
                        // id and the author id.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Delete", "Delete PostActivity", authorPenName, Integer.toString(postID), PK_userId, post_autorId);
                        return true;
                    case R.id.action_mute_detail:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Mute", "Mute", authorPenName, Integer.toString(postID), PK_userId, post_autorId);
                        return true;
                    case R.id.action_mute_conversation:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Mute", "MuteThinkly", authorPenName, Integer.toString(postID), PK_userId, post_autorId);
                        return true;
                    case R.id.action_report:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","REPORT_THINKLY");
                        // Reporting opens its own screen directly with the post id and the
                        // signed-in user id, without a confirmation dialog.
                        Intent reportIntent = new Intent(context, ReportThinkly.class);
                        reportIntent.putExtra("postId", Integer.toString(postID));
                        reportIntent.putExtra("userId", PK_userId);
                        context.startActivity(reportIntent);
                        return true;
                    case R.id.action_block:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","BLOCK_USER");
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Block", "Block", authorPenName, Integer.toString(postID), PK_userId, post_autorId);
                        return true;
                    case R.id.action_editPost:
                        // The multi-image flag and count follow from image_count. "3" gives true
                        // with 3. "1" or "0" give false with 0. An empty value skips parsing and
                        // gives false with 0. A non-numeric value makes parseInt throw, and
                        // nothing in this listener catches it.
                        if (!TextUtils.isEmpty(image_count)) {
                            int imgcnt = 0;
                            if (Integer.parseInt(image_count) > 1) {
                                imgcnt = Integer.parseInt(image_count);
                            }
                            if (imgcnt > 1) {
                                CommonOptionMenuDialogues.editPost(context, Title, Integer.toString(postID), descrip, finalSummary_url,
                                        isPublic, responseID, responseURL, postURL, "", current_post_categories,
                                        finalPublication_Id, finalPublication_name, finalPublication_Image, "C", "",
                                        thinklyPayType, finalPub_Pay_Type, finalIs_Publication, position, imagenames, imagelabels, true,
                                        imagecnt, contest, "", "");
                            } else {
                                CommonOptionMenuDialogues.editPost(context, Title, Integer.toString(postID), descrip, finalSummary_url,
                                        isPublic, responseID, responseURL, postURL, "", current_post_categories,
                                        finalPublication_Id, finalPublication_name, finalPublication_Image, "C", "",
                                        thinklyPayType, finalPub_Pay_Type, finalIs_Publication, position, imagenames, imagelabels, false,
                                        imagecnt, contest, "", "");
                            }
                        } else {
                            CommonOptionMenuDialogues.editPost(context, Title, Integer.toString(postID), descrip, finalSummary_url,
                                    isPublic, responseID, responseURL, postURL, "", current_post_categories,
                                    finalPublication_Id, finalPublication_name, finalPublication_Image, "C", "",
                                    thinklyPayType, finalPub_Pay_Type, finalIs_Publication, position, imagenames, imagelabels, false,
                                    imagecnt, contest, "", "");
                        }
                        return true;
                    case R.id.action_shout_out_bySMS:
                    case R.id.action_shout_out_by_email:
                    case R.id.action_shoutout_sms:
                        // Shout-out entries are consumed without any action.
                        return true;
                    // In-app sharing opens the chat share screen with the post id, the first
                    // image, the title and the response URL. The description is a fixed string.
                    case R.id.action_share_internally:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","SHARE_VIA_INBOX");
                        Intent shareIntent = new Intent(context, ShareThinkly.class);
                        shareIntent.putExtra("isSharePost", true);
                        shareIntent.putExtra("sharePostId", Integer.toString(postID));
                        shareIntent.putExtra("shareImage", finalSummary_url);
                        shareIntent.putExtra("shareTitle", Title);
                        shareIntent.putExtra("shareDescription", "...................................................");
                        shareIntent.putExtra("shareResponseUrl", responseURL);
                        context.startActivity(shareIntent);
                        return true;
                    // The short post URL and the title are saved into the local digest table. A
                    // failed insert is caught and reported with a toast, so the menu still closes
                    // normally.
                    case R.id.add_to_digets:
                        try {
                            ShareDigest shareDigest = new ShareDigest();
                            shareDigest.setBitlUrl(bityl);
                            shareDigest.setThinkyName(Title);
                            db.insertDigest(shareDigest);
                            Toast.makeText(context, "Added to digest.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed adding to digest", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    // The three award items each open a confirmation dialog. The request is sent
                    // only from the dialog's accept callback.
                    case R.id.action_make_famous:
                        makeFamous(post_autorId);
                        return true;
                    case R.id.action_give_star:
                        giftSingleStar(post_autorId, Integer.toString(postID), authorPenName);
                        return true;
                    case R.id.action_give_coffee:
                        giftMultipleStar(post_autorId, Integer.toString(postID), authorPenName);
                        return true;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * The post id sent to the detail screen is read from title_tv's tag, not from the model. The
     * adapter must set that tag while binding, or toString() throws and the catch leaves the tap
     * without effect.
     */
    private void openDetailPage() {
        try {
            CommonMethods.logIntoAnalyticsForOtherEvents(context, "", "new_thinkly", "POSTS_CLICK");
            int positionofAdapter = getAdapterPosition();
            ThinklyPostModel thinklyPost = thinklyPostModels.get(positionofAdapter);
            String authorID = String.valueOf(thinklyPost.getAuthorData().getAuthorID());
            String comment_count = String.valueOf(thinklyPost.getPostData().getPostCommentCount());
            String description = thinklyPost.getPostData().getPostDescription();
            String thinklyId = title_tv.getTag().toString();
            // A post counts as a publication post only with non-null publication data and a
            // non-zero id. Otherwise the name and image are sent as "", and the image also has any
            // "@" removed.
            boolean isPub = thinklyPost.getPublicationData() != null && thinklyPost.getPublicationData().getPublicationID() != 0 ? true : false;
            String pubName = isPub ? thinklyPost.getPublicationData().getPublicationName() : "";
            String pubImage = isPub && !TextUtils.isEmpty(thinklyPost.getPublicationData().getPublicationImage()) ? thinklyPost.getPublicationData().getPublicationImage().replace("@", "") : "";
            Intent detailHome = new Intent(context, DetailPageFragmentActivity.class);
            detailHome.putExtra("thinklyID", thinklyId);
            detailHome.putExtra("from", "homeTopic");
            detailHome.putExtra("isPub", isPub);
            detailHome.putExtra("pubName", pubName);
            detailHome.putExtra("pubImage", pubImage);
            context.startActivity(detailHome);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm one coffee for the named author. Accept calls giftCoffee with the
     * author and post ids; deny does nothing.
     */
    private void giftMultipleStar(final String authorId, final String postId, String authorPenName) {
        CommonMethods.customeAlertThinklyGlobal(context, "Gift a coffee", "You are gifting 1 coffee to " + authorPenName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {

            @Override
            public void accept() {
                giftCoffee(authorId, postId);
            }

            @Override
            public void deny() {

            }
        });
    }

    /**
     * Confirms the famous action. The dialog is created with its boolean flag set to true, unlike
     * the two gift dialogs, which pass false.
     */
    private void makeFamous(final String authorId) {
        CommonMethods.customeAlertThinklyGlobal(context, "Famous", "Make user famous...", "Okay", true, "noInternet", new OnDialogueOptionSelect() {

            @Override
            public void accept() {
                makeFamousService(authorId);
            }

            @Override
            public void deny() {

            }
        });
    }

    /**
     * Sends only the author id to the famous endpoint. All three callbacks are empty, so the
     * screen gives no feedback on success or failure.
     */
    private void makeFamousService(String authorId) {
        new WebServiceTask(context, "StarAwards/Famous", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {


            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{authorId}).execute();
    }

    /**
     * The toast and the selected icon are shown only once the server has made the award.
     */
    private void giftCoffee(String authorId, String postId) {

        int adapter_position = getAdapterPosition();

        // CommonMethods.awardDone decides from the raw result whether the award was made. Failures
        // and exceptions are silently ignored.
        new WebServiceTask(context, "StarAwards/CoffeeAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(context, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                // The heart icon is set on this holder's star view, the same view that the like
                // listener received in the constructor.
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{authorId, postId}).execute();
    }

    /**
     * Confirms a single star. On accept, giftStars is called with the count fixed to "1".
     */
    private void giftSingleStar(final String authorId, final String postId, String authorPenName) {
        CommonMethods.customeAlertThinklyGlobal(context, "Gift a star", "You are gifting 1 star to " + authorPenName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {

            @Override
            public void accept() {
                giftStars(authorId, "1", postId);
            }

            @Override
            public void deny() {

            }
        });
    }

    /**
     * The arguments are sent in the order author, star count, post. The icon is switched to
     * selected once the award is made.
     */
    private void giftStars(String authorId, String starCount, String postId) {
        int adapter_position = getAdapterPosition();

        new WebServiceTask(context, "StarAwards/AddhocAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(context, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{authorId, starCount, postId, PK_userId, ""}).execute();
    }


    /**
     * The user profile screen gets the user id and the string "no" for IsUser. Any failure to
     * start it is caught and only logged.
     */
    private void showUserProfile(String userId) {

        try {
            Intent userProfile = new Intent(context, UserProfileActivity.class);
            userProfile.putExtra("userId", userId);
            userProfile.putExtra("IsUser", "no");
            context.startActivity(userProfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user id goes first and the post id second, although the method takes them in the
     * opposite order. All callbacks are empty, so the local bookmark state set by the caller
     * stands whatever the server returns.
     */
    private void insertBookmark(String summaryID, String penuserID) {

        new WebServiceTask(context, "InsertBookmarkRating222", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{penuserID, summaryID}).execute();
    }

    /**
     * Same argument order as insertBookmark, user first and then post. A success tells a shown
     * bookmarks list to reload; other results are ignored.
     */
    private void deleteBookmark(String summaryID, String penuserID) {

        new WebServiceTask(context, "DeleteBookmark", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                bus.post(new ProfileBookmarkRefreshAfterRemoveBookmark());
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{penuserID, summaryID}).execute();
    }
}
