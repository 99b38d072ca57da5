/*
 * Binds one post row in a feed and turns the taps on it into navigation, bookmarking, sharing,
 * gifting or a post menu. The constructor looks up and styles the views, reads the logged-in
 * user's id and pen name from the local DatabaseHandler, and registers click listeners. Each
 * listener reads the row's current position and indexes the shared topics list. Bookmark taps
 * change the model and icon first, post an event on the default EventBus, and then call the
 * server; a failed call undoes the change through revertBookmark. Tapping a post whose pay type is
 * not "Free" first asks the server about subscription expiry, and the reply decides between the
 * detail page and the video player.
 */
package com.me.digicita.Recycler;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageResponse;
import com.me.digicita.thinkly.thinklyDesk.ThinklyDeskActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ViewHolderWithVideoThinklyDesk extends RecyclerView.ViewHolder {

    /**
     * Replaced by the list passed to the constructor. Every listener looks its post up here by
     * position, so the list must hold an entry at the row's current position. revertBookmark scans
     * the whole list by post id.
     */
    public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    public TextView tv_response, title_tv, user_tv, time_tv, category1, like_tv, comment_tv, views_tv, likes,
            comment, views, penName, followingStatus, pup_time;
    TextView publishedin_tv, txt_about_info, pub_written_in, discribe_tv, txt_static_title_response, likedByCount, txt_desk,
            txt_response_title, txt_pub_name, txt_desc_thinkly_seall, pup_penName;
    public ImageView bg_image, comment_img, star_img, shar_img, view_img, lock_img, book_image, imv_fold;
    public CircleImageView user_img;
    CircleImageView pup_userImage;
    public View image_preview,empty_margin_left, empty_view_above_username,empty_20dp_view;
    LinearLayout llayout_response;
    RelativeLayout header_container;
    ImageView playbt, img_resp_post_img, img_option, img_resp_post;
    boolean isFromPubProfile = false;
    /**
     * Filled once in the constructor from the stored profile and never refreshed, so the holder
     * keeps the values it read when it was created. The pen name only selects which popup menu a
     * non-owner sees.
     */
    private String logenInUserpenname = "";
    /**
     * The viewer's id as a string. It is compared with the post author's id to pick the owner
     * menu, and it is sent with the bookmark, subscription, report and star calls.
     */
    private String PK_userId = "";
    /**
     * One handler per holder. It supplies the profile in the constructor, is passed to the share
     * bottom sheet, and receives digest rows from the post menu.
     */
    private DatabaseHandler db;
    /**
     * The default EventBus. Bookmark events and revert events go out on it, and the repost sheet
     * event is posted through EventBus.getDefault(), which returns this same default instance.
     */
    private EventBus bus;
    RelativeLayout name_container, publication_name_container;
    boolean isBookmarkClicked = false;
    /**
     * The host screen. It starts every launched activity and shows the toasts and dialogs, and
     * every web service call is given it. goToVideoPlayerActivity may finish it.
     */
    AppCompatActivity activity;
    LinearLayout bookmarkLayout, pub_img_share_layout, img_resp_post_img_layout, img_bookmark_layout, like_layout, commentLayout, home_topic_like;
    LinearLayout lnl_response_container, lnlBookmark;
    private ImageView img_comment;
    ImageView pub_img_share, pub_img_option;

    /**
     * Writes the count into comment_tv as plain text, so 12 shows as "12".
     */
    UpdateCommentCountListener updateCommentCountListener = new UpdateCommentCountListener() {
        @Override
        public void onCommentCountUpdated(int count) {
            comment_tv.setText("" + count);
        }
    };

    /**
     * fromActivity is used only by the two share listeners, which pass it to the share bottom
     * sheet. like_listner receives the like views together with this holder, so like taps are
     * handled outside this class.
     */
    public ViewHolderWithVideoThinklyDesk(View itemView1, AppCompatActivity activity1, ArrayList<ThinklyPostModel> topics1, String
            fromActivity, HomeThinklyListAdapter.LikeListener like_listner) {
        super(itemView1);
        topics = topics1;
        this.activity = activity1;
        img_resp_post_img = itemView1.findViewById(R.id.img_resp_post_img);
        bus = EventBus.getDefault();
        header_container = itemView1.findViewById(R.id.header_container);
        playbt = itemView1.findViewById(R.id.playbt);
        llayout_response = itemView1.findViewById(R.id.llayout_response);
        tv_response = itemView1.findViewById(R.id.tv_response);
        // Each view is found once here and kept in a field, so listeners reuse the same references
        // for the life of the holder. The typefaces come from CommonMethods helpers that take the
        // activity.
        tv_response.setTypeface(CommonMethods.loraBold(activity1));
        bg_image = itemView1.findViewById(R.id.trending_img_2);
        imv_fold = itemView1.findViewById(R.id.imv_fold);
        img_option = itemView1.findViewById(R.id.img_option);
        likes = itemView1.findViewById(R.id.trending_like);

        txt_desc_thinkly_seall = (TextView) itemView1.findViewById(R.id.txt_desc_thinkly_seall);
        txt_desc_thinkly_seall.setTypeface(CommonMethods.robotoBold(activity1));

        likedByCount = (TextView) itemView1.findViewById(R.id.liked_by_count);
        likedByCount.setTypeface(CommonMethods.robotoregular(activity1));

        txt_desk = itemView1.findViewById(R.id.txt_desk);
        txt_desk.setTypeface(CommonMethods.robotoBold(activity1));
        likes.setTypeface(CommonMethods.robotoMedium(activity1));
        comment = itemView1.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(activity1));
        views = itemView1.findViewById(R.id.trending_Views);
        image_preview = itemView1.findViewById(R.id.image_preview);
        empty_margin_left = itemView1.findViewById(R.id.empty_margin_left);
        empty_view_above_username = itemView1.findViewById(R.id.empty_view_above_username);
        empty_20dp_view = itemView1.findViewById(R.id.empty_20dp_view);
        views.setTypeface(CommonMethods.robotoMedium(activity1));
        star_img = itemView1.findViewById(R.id.trending_img_1_star_dark);
        img_comment = itemView1.findViewById(R.id.img_comment);
        commentLayout = itemView1.findViewById(R.id.comment_layout);
        like_layout = itemView1.findViewById(R.id.like_layout);
        publishedin_tv = (TextView) itemView1.findViewById(R.id.publishedin_tv);
        publishedin_tv.setTypeface(CommonMethods.robotoregular(activity1));
        pub_img_share_layout = (LinearLayout) itemView1.findViewById(R.id.pub_img_share_layout);
        img_resp_post_img_layout = (LinearLayout) itemView1.findViewById(R.id.img_resp_post_img_layout);
        img_bookmark_layout = (LinearLayout) itemView1.findViewById(R.id.img_bookmark_layout);
        book_image = itemView1.findViewById(R.id.img_bookmark);
        comment_img = (ImageView) itemView1.findViewById(R.id.trending_img_2_chat_dark);
        view_img = (ImageView) itemView1.findViewById(R.id.trending_img_2_eye_dark);
        img_resp_post = itemView1.findViewById(R.id.img_resp_post);
        user_img = itemView1.findViewById(R.id.trending_img_horizontal_circuler);
        title_tv = itemView1.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraRegular(activity1));
        category1 = itemView1.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(activity1));
        time_tv = itemView1.findViewById(R.id.trending_txt_time_withImage);
        time_tv.setTypeface(CommonMethods.robotoBold(activity1));
        pup_time = itemView1.findViewById(R.id.pup_time);
        pup_time.setTypeface(CommonMethods.robotoregular(activity1));
        user_tv = itemView1.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(activity1));
        txt_about_info = (TextView) itemView1.findViewById(R.id.txt_about_info);
        pub_written_in = (TextView) itemView1.findViewById(R.id.pub_written_in);
        txt_static_title_response = (TextView) itemView1.findViewById(R.id.txt_static_title_response);
        txt_response_title = (TextView) itemView1.findViewById(R.id.txt_response_title);
        txt_about_info.setTypeface(CommonMethods.robotoregular(activity1));
        txt_static_title_response.setTypeface(CommonMethods.robotoBold(activity1));
        txt_response_title.setTypeface(CommonMethods.loraRegular(activity1));
        pub_written_in.setTypeface(CommonMethods.robotoregular(activity1));
        discribe_tv = itemView1.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(activity1));
        like_tv = itemView1.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(activity1));
        comment_tv = itemView1.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(activity1));
        home_topic_like = itemView1.findViewById(R.id.home_topic_like);
        lnl_response_container = itemView1.findViewById(R.id.lnl_response_container);
        views_tv = itemView1.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(activity1));
        penName = itemView1.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.loraBold(activity1));
        followingStatus = itemView1.findViewById(R.id.follow_status);
        lock_img = itemView1.findViewById(R.id.trending_img_lock_horizontal);

        pub_img_share = (ImageView) itemView1.findViewById(R.id.pub_img_share);
        pub_img_option = (ImageView) itemView1.findViewById(R.id.pub_img_option);
        publication_name_container = itemView1.findViewById(R.id.publication_name_container);

        name_container = itemView1.findViewById(R.id.name_container);
        pup_userImage = (CircleImageView) itemView1.findViewById(R.id.pup_userImage);

        pup_penName = (TextView) itemView1.findViewById(R.id.pup_penName);
        pup_penName.setTypeface(CommonMethods.robotoBold(activity1));

        txt_pub_name = (TextView) itemView1.findViewById(R.id.txt_pub_name);
        txt_pub_name.setTypeface(CommonMethods.loraBold(activity1));

        pub_img_share = itemView1.findViewById(R.id.pub_img_share);
        // The profile is read twice, once for the id and once for the pen name. Both values are
        // cached in fields, so listeners bound earlier do not see a later change to the profile.
        db = new DatabaseHandler(activity1);
        PK_userId = db.getProfileData().getPk_UserId();
        logenInUserpenname = db.getProfileData().getPenName();

        // The like row, star icon and liked-by count are wired by the adapter's listener. It
        // receives the same topics list and this holder, so it can read positions from it.
        like_listner.setLikeClickListener(like_layout, star_img, likedByCount, topics, this);

        // Routes a tap on the post header. Posts whose pay type is "Free" open the detail page
        // when the content type is "A" and the video player for any other type. Every other pay
        // type, including an empty or null one, goes to the server subscription check.
        header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Uses the layout position, while the other listeners use the adapter
                    // position. In RecyclerView the two differ only while adapter changes are
                    // waiting for a layout pass.
                    int position = getLayoutPosition();
                    // An empty list makes the tap do nothing. A stale position or a null field
                    // inside the post throws, and the catch below absorbs it.
                    if (topics != null && topics.size() > 0) {
                        ThinklyPostModel topicsModel = topics.get(position);
                        int postId = topicsModel.getPostData().getPostID();
                        // TextUtils.isEmpty guards against null before equals is called. The match
                        // is case-sensitive, so a pay type of "free" takes the subscription path.
                        if (!TextUtils.isEmpty(topicsModel.getPostData().getPostPayType()) && topicsModel.getPostData().getPostPayType().equals("Free")) {
                            if(topicsModel.getPostData().getPostContentType().equals("A")){
                                openDetailPage();
                            }else{
                                // The position passed on is the layout position read above; the
                                // player receives it as a string.
                                goToVideoPlayerActivity(topicsModel,position);
                            }

                        } else {
                            // The screen to open is chosen later, inside the callbacks of
                            // checkSubscriptionExpired, and not here.
                            checkSubscriptionExpired(String.valueOf(postId), PK_userId);
                        }

                    }

                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

        // Builds a one-item list for the repost sheet. The post is copied field by field into a
        // Topic, converted back with convertModel, and posted as a BottomsheetRepost together with
        // the activity for whichever subscriber shows the sheet.
        img_resp_post_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel topicSourceEntryModel = topics.get(position);

                    Topic topic = new Topic();
                    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
                    thinklyPostModels.clear();

                    topic.setAuthor_id(String.valueOf(topicSourceEntryModel.getAuthorData().getAuthorID()));
                    topic.setPenName(topicSourceEntryModel.getAuthorData().getAuthorPenName());
                    topic.setUser_img(topicSourceEntryModel.getAuthorData().getAuthorProfileImage());
                    topic.setSummary_ID(topicSourceEntryModel.getPostData().getPostID());
                    topic.setThinklyContentType(topicSourceEntryModel.getPostData().getPostContentType());
                    topic.setComment_tv(String.valueOf(topicSourceEntryModel.getPostData().getPostCommentCount()));
                    topic.setIsLikes(topicSourceEntryModel.getPostData().isPostLiked());
                    topic.setTitle_tv(topicSourceEntryModel.getPostData().getPostTitle());
                    topic.setDiscribe_tv(topicSourceEntryModel.getPostData().getPostDescription());
                    // Only the first image is used. The literal text "null" and every "@" are
                    // stripped, so an entry of "@null" becomes "". A missing or empty image list
                    // also gives "".
                    String image = topicSourceEntryModel.getPostData().getPostImages() != null && topicSourceEntryModel.getPostData().getPostImages().size() > 0 ?
                            topicSourceEntryModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";
                    topic.setBg_image(image);
                    topic.setTime_tv(topicSourceEntryModel.getPostData().getPostDateTime());
                    topic.setLike_tv("" + topicSourceEntryModel.getPostData().getPostLikeCount());
                    topic.setDynamicColor(topicSourceEntryModel.getPostData().getDynamicColor());
                    topic.setStories_isthinklypost("true");

                    thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));

                    // Uses EventBus.getDefault() rather than the bus field, but both refer to the
                    // same default instance.
                    EventBus.getDefault().post(new BottomsheetRepost(thinklyPostModels, activity1));

                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        });

        // Opens the author's desk page only when a network is available. Otherwise an alert shows
        // the no-internet message and nothing opens.
        txt_desc_thinkly_seall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CommonMethods.isNetworkAvailable(activity)){
                    int position = getAdapterPosition();
                    // The author id is an int turned into a string, so 42 is passed as "42".
                    String authorId =String.valueOf(topics.get(position).getAuthorData().getAuthorID());
                    showThinklyDesk(authorId);

                }else{
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

                }
            }
        });

        // Opens the publication profile only when the post has publication data with a non-zero
        // publication id. Other posts do nothing on this tap.
        txt_pub_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = getAdapterPosition();
                ThinklyPostModel model = topics.get(pos);

                if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {

                    // A model flagged as coming from a publication profile shows a toast naming
                    // the publication instead of opening the same profile again.
                    if (!model.isFromPubProfile()) {
                        Intent intent = new Intent(activity, PublicationProfileActivity.class);
                        intent.putExtra("isFollowingPub", model.getPublicationData().isSubscribed());
                        intent.putExtra("publicationPayType", model.getPublicationData().getPublicationPayType());
                        intent.putExtra("pubId", "" + model.getPublicationData().getPublicationID());
                        intent.putExtra("PubName", model.getPublicationData().getPublicationName());
                        intent.putExtra("userId", "" + model.getAuthorData().getAuthorID());
                        intent.putExtra("imageUrl", model.getPublicationData().getPublicationImage());
                        intent.putExtra("isEditPublication", false);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "You are already on "+ model.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Opens the comment list with the post and author ids, the title and the comment count,
        // several of them under more than one key. The whole model goes as "topic" and the row
        // position goes as a string.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel topics12 = topics.get(position);

                    String comment_count = "" + topics12.getPostData().getPostCommentCount();
                    String title = topics12.getPostData().getPostTitle();

                    String ID_summary = Integer.toString(topics12.getPostData().getPostID());
                    String ID_author = "" + topics12.getAuthorData().getAuthorID();
                    Intent myIntent = new Intent(activity, CommentListViewActivity.class);
                    myIntent.putExtra("authorId", ID_author);
                    myIntent.putExtra("postId", ID_summary);
                    myIntent.putExtra("title", title);
                    myIntent.putExtra("commentCount",  "" + topics12.getPostData().getPostCommentCount());
                    myIntent.putExtra("summary_id", "" + topics12.getPostData().getPostID());
                    myIntent.putExtra("IsUser", "");
                    // Applies the same first-image cleanup as the repost listener. IsNoImage
                    // carries the cleaned URL, or "" when the post has no images.
                    String image = topics12.getPostData().getPostImages() != null && topics12.getPostData().getPostImages().size() > 0 ?
                            topics12.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";
                    myIntent.putExtra("IsNoImage", "" + image);
                    myIntent.putExtra("Isvedio", true);
                    myIntent.putExtra("topic", topics12);
                    myIntent.putExtra("adapterPosition", Integer.toString(position));
                    myIntent.putExtra("from", "homeTopic");
                    myIntent.putExtra("comment_count", "" + topics12.getPostData().getPostCommentCount());
                    activity.startActivity(myIntent);

                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        });

        // Toggles the bookmark on the icon. Only the states "NotDone" and "Done" change anything.
        // A null state does nothing at all, and any other string still posts the event, but with
        // no bookmark state set.
        book_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel topics12 = topics.get(position);
                    // The bookmark state is a string, not a boolean; the two recognised values are
                    // the ones compared below.
                    String isbookmarkd = topics12.getPostData().isPostBookmarked();
                    String postId = String.valueOf(topics12.getPostData().getPostID());


                    if (isbookmarkd != null) {
                        // The event reuses the like-change type with an empty like value. Position
                        // and post id both identify the row, and the bookmark field carries the
                        // new state.
                        LikeCountChangeFromDetailPage responseLikeCount = new LikeCountChangeFromDetailPage();
                        responseLikeCount.setPosition(position);
                        responseLikeCount.setSummaryid(String.valueOf(topics12.getPostData().getPostID()));
                        responseLikeCount.setIsLiked("");

                        if (isbookmarkd.equals("NotDone")) {
                            responseLikeCount.setIsBookmark("Done");
                            // The model and icon flip before the server call completes;
                            // insertBookmark and deleteBookmark roll them back if it fails.
                            topics12.getPostData().setPostBookmarked("Done");
                            insertBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);

                        } else if (isbookmarkd.equals("Done")) {
                            responseLikeCount.setIsBookmark("NotDone");
                            topics12.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);

                        }

                        // Posted after the local change and before the server replies. If the call
                        // fails, revertBookmark posts a second event carrying the restored state.
                        bus.post(responseLikeCount);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                }

        });

        // Same toggle as the icon listener above, preceded by an analytics event. Both listeners
        // read and write the same model field, so a tap on either one sees the other's last
        // change.
        img_bookmark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","BOOKMARK_CLICK");
                    int position = getAdapterPosition();
                    ThinklyPostModel topics12 = topics.get(position);
                    String isbookmarkd = topics12.getPostData().isPostBookmarked();
                    String postId = String.valueOf(topics12.getPostData().getPostID());


                    if (isbookmarkd != null) {
                        LikeCountChangeFromDetailPage responseLikeCount = new LikeCountChangeFromDetailPage();
                        responseLikeCount.setPosition(position);
                        responseLikeCount.setSummaryid(String.valueOf(topics12.getPostData().getPostID()));
                        responseLikeCount.setIsLiked("");

                        if (isbookmarkd.equals("NotDone")) {
                            responseLikeCount.setIsBookmark("Done");
                            // The model is updated before the server call, so a quick second tap
                            // already reads "Done" and takes the delete branch.
                            topics12.getPostData().setPostBookmarked("Done");
                            insertBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);

                        } else if (isbookmarkd.equals("Done")) {
                            responseLikeCount.setIsBookmark("NotDone");
                            topics12.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);

                        }

                        bus.post(responseLikeCount);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        // Opens the response detail from the post's response data: id, URL, reason, title and
        // image. The pen name sent is the post author's. A post without response data throws, and
        // the catch stops the tap.
        lnl_response_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel json = topics.get(position);
                    String Str_ID = json.getPostResponseData().getPostResponseID();
                    String Str_URL = json.getPostResponseData().getPostResponseURL();
                    String Str_response = json.getPostResponseData().getPostResponseReason();
                    String Str_title = json.getPostResponseData().getPostResponseTitle();
                    String Str_img = json.getPostResponseData().getPostResponseImage();
                    String Str_author = json.getAuthorData().getAuthorPenName();
                    Intent i = new Intent(activity, DetailPageResponse.class);
                    i.putExtra("responseId", Str_ID);
                    i.putExtra("responseUrl", Str_URL);
                    i.putExtra("response", Str_response);
                    i.putExtra("title", Str_title);
                    i.putExtra("responseImage", Str_img);
                    i.putExtra("penName", Str_author);
                    activity.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // A post with a non-zero publication id opens the publication profile, or shows a toast
        // when the model is already from a publication profile. Every other post opens the
        // author's user profile.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel model = topics.get(pos);

                    if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {

                        if (!model.isFromPubProfile()) {
                            Intent intent = new Intent(activity, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + model.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", model.getPublicationData().getPublicationName());
                            // Unlike the publication-name text listener, which sends the author
                            // id, this tap sends the viewer's own id as userId.
                            intent.putExtra("userId", PK_userId);
                            // The image is not null-checked, so a null publication image throws
                            // and the catch ends the tap. A present image has "null" text and
                            // every "@" removed.
                            intent.putExtra("imageUrl", model.getPublicationData().getPublicationImage().replace("null", "").replace("@", ""));
                            intent.putExtra("isFollowingPub", model.getPublicationData().isSubscribed()+"");
                            intent.putExtra("publicationPayType", model.getPublicationData().getPublicationPayType());
                            intent.putExtra("isEditPublication", false);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "You are already on "+ model.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String authorId = "" + model.getAuthorData().getAuthorID();
                        showUserProfile(authorId);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        });


        // The name row opens the author's profile even for posts that belong to a publication.
        name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int pos = getAdapterPosition();
                    String authorId = "" + topics.get(pos).getAuthorData().getAuthorID();
                    showUserProfile(authorId);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });


        // Concatenating the int always gives a non-empty string, so the non-zero id is the test
        // that decides. Publication data is not null-checked here, so a post without it throws
        // into the catch.
        publication_name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel model = topics.get(pos);

                    if (!TextUtils.isEmpty("" + model.getPublicationData().getPublicationID()) && model.getPublicationData().getPublicationID() != 0) {

                        if (!model.isFromPubProfile()) {
                            Intent intent = new Intent(activity, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + model.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", model.getPublicationData().getPublicationName());
                            intent.putExtra("userId", PK_userId);
                            intent.putExtra("imageUrl", model.getPublicationData().getPublicationImage().replace("null", "").replace("@", ""));
                            intent.putExtra("isEditPublication", false);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "You are already on "+ model.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        });


        // Shares the post URL, title and cleaned first image through the common bottom sheet,
        // passing the database handler and fromActivity along. A null description throws at
        // length(), so the sheet does not open.
        pub_img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel json = topics.get(position);

                    String Str_title = json.getPostData().getPostTitle();
                    String Str_URL = json.getPostData().getPostURL();
                    String Str_id = Integer.toString(json.getPostData().getPostID());
                    String Str_Authorid = "" + json.getAuthorData().getAuthorID();
                    String desc = json.getPostData().getPostDescription();
                    int count = desc.length();
                    String str_wordCount = Integer.toString(count);
                    String str_image = json.getPostData().getPostImages() != null && json.getPostData().getPostImages().size() > 0 ?
                            json.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";

                    CommonMethods.shareBottomSheet(activity, Str_URL, Str_title, str_image, db, fromActivity);

                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
        });

        // Same share action, attached to the layout around the share icon.
        pub_img_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    int position = getAdapterPosition();
                    ThinklyPostModel json = topics.get(position);

                    String Str_title = json.getPostData().getPostTitle();
                    String Str_URL = json.getPostData().getPostURL();
                    String Str_id = Integer.toString(json.getPostData().getPostID());
                    String Str_Authorid = "" + json.getAuthorData().getAuthorID();
                    String desc = json.getPostData().getPostDescription();
                    int count = desc.length();
                    String str_wordCount = Integer.toString(count);
                    String str_image = json.getPostData().getPostImages() != null && json.getPostData().getPostImages().size() > 0 ?
                            json.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";

                    CommonMethods.shareBottomSheet(activity, Str_URL, Str_title, str_image, db, fromActivity);

                } catch (Exception exp) {
                    exp.printStackTrace();
                }


            }
        });

        // Picks the menu by viewer. On someone else's post, the desk menu appears when the
        // logged-in pen name equals the literal below, and the ordinary menu otherwise. On the
        // viewer's own post the delete menu appears. The int author id is compared as a string
        // with PK_userId, so 42 matches "42".
        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    int position = getAdapterPosition();
                    if (!(""+topics.get(position).getAuthorData().getAuthorID()).equals(PK_userId)) {
                        if (logenInUserpenname.equals("@thinklydesk")) {
                            showPopup(v, R.menu.menu_thinkly_desk, position);
                        } else {
                            showPopup(v, R.menu.topic_inside_menu, position);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, position);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

        // Same menu choice as img_option, with an analytics event logged first.
        pub_img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","THINKLY_MORE_OPTION");
                    int position = getAdapterPosition();
                    if (!("" + topics.get(position).getAuthorData().getAuthorID()).equals(PK_userId)) {
                        if (logenInUserpenname.equals("@thinklydesk")) {
                            showPopup(v, R.menu.menu_thinkly_desk, position);
                        } else {
                            showPopup(v, R.menu.topic_inside_menu, position);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, position);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });

    }

    /**
     * Starts the player with the whole model, a flag marking the player as opened from a list, and
     * the row position as a string. When the host is a PublicationProfileActivity, that host is
     * finished right after the start call and the holder's flag is set.
     */
    private void goToVideoPlayerActivity(ThinklyPostModel topicModel, int adapterPosition) {

        Intent i1 = new Intent(activity, VideoPlayerActivity.class);
        i1.putExtra("topic", topicModel);
        i1.putExtra("Isfromtv", true);
        i1.putExtra("adapterPosition", String.valueOf(adapterPosition));
        activity.startActivity(i1);
        if (activity instanceof PublicationProfileActivity) {
            isFromPubProfile = true;
            activity.finish();
        }


    }


    /**
     * Reads every field the menu actions might need before inflating, so each case below uses
     * captured locals. The post is found again through getAdapterPosition; the position argument
     * is only passed on to editPost.
     */
    private void showPopup(View v, int menu_resource, int position) {

        int pos = getAdapterPosition();
        ThinklyPostModel model = topics.get(pos);
        String penName = model.getAuthorData().getAuthorPenName();
        int postId = model.getPostData().getPostID();
        String post_autorId = "" + model.getAuthorData().getAuthorID();
        String title = model.getPostData().getPostTitle();
        String description = model.getPostData().getPostDescription();
        String isPublic = model.getPostData().isPublic();
        // Response data is used without a null check, so a post lacking it throws here before any
        // menu appears. Both calling listeners catch the exception.
        String responseID = model.getPostResponseData().getPostResponseID();
        String responseURL = model.getPostData().getPostURL();
        String firstImage = model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0 ?
                model.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";
        String permalinkHash = model.getPostData().getPostURL();
        String uRLhash = model.getPostData().getPostURL();
        String contest = model.getPostData().getContesttags();
        // Interest names are joined with commas, so [Art, Music] becomes "Art,Music".
        String categories = TextUtils.join(",", model.getPostData().getInterestNames());
        String videoUrl = model.getPostData().getVideoURL();
        String AudioUrl = model.getPostData().getAudioURL();
        String oembedurl = model.getPostData().getEmbedurl();
        String thinklytype2 = model.getPostData().getPostPayType();
        String pubPayType = model.getPublicationData() != null ? model.getPublicationData().getPublicationPayType() : "";
        // isPublication is "Yes" only for a non-zero publication id. With no publication data, the
        // cover image, the id (held in the local named authorId) and the name all fall back to "".
        String isPublication = (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) ? "Yes" : "No";
        String coverImage = model.getPublicationData() != null ? model.getPublicationData().getPublicationImage() : "";
        String authorId = model.getPublicationData() != null ? String.valueOf(model.getPublicationData().getPublicationID()) : "";
        String authorName = model.getPublicationData() != null ? model.getPublicationData().getPublicationName() : "";
        String thinklyType1 = model.getPostData().getPostContentType();



        PopupMenu popup = new PopupMenu(activity, v);
        popup.inflate(menu_resource);

        // The delete menu is given no block or mute titles. Every other menu must contain both
        // ids, because findItem returns null for a missing id and setTitle would then throw.
        if (R.menu.delete_post_menu != menu_resource) {
            MenuItem item_block = popup.getMenu().findItem(R.id.action_block);
            MenuItem item_mute = popup.getMenu().findItem(R.id.action_mute_detail);
            MenuItem item_shout_byhsms = popup.getMenu().findItem(R.id.action_shout_out_bySMS);

            // The titles carry the pen name, so a pen name "@sam" gives "Block @sam" and "Mute
            // @sam".
            item_block.setTitle("Block " + penName);
            item_mute.setTitle("Mute " + penName);

        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Every branch returns true, including the three shout-out ids, which do nothing,
                // and any unlisted id, so the popup treats each click as handled.
                switch (item.getItemId()) {
                    case R.id.action_report:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","REPORT_THINKLY");
                        Intent i = new Intent(activity, ReportThinkly.class);
                        // Report receives the post id as a string and the viewer's id.
                        i.putExtra("postId", Integer.toString(postId));
                        i.putExtra("userId", PK_userId);
                        activity.startActivity(i);
                        return true;
                    case R.id.action_shout_out_bySMS:
                    case R.id.action_shout_out_by_email:
                    case R.id.action_shoutout_sms:
                        return true;
                    case R.id.action_give_star:
                        giftSingleStar(post_autorId, Integer.toString(postId), penName);
                        return true;
                    case R.id.action_give_coffee:
                        giftMultipleStar(post_autorId, Integer.toString(postId), penName);
                        return true;
                    case R.id.action_make_famous:
                        makeFamous(post_autorId);
                        return true;
                    case R.id.action_share_internally:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","SHARE_VIA_INBOX");
                        Intent shareIntent = new Intent(activity, ShareThinkly.class);
                        shareIntent.putExtra("isSharePost", true);
                        shareIntent.putExtra("sharePostId", Integer.toString(postId));
                        shareIntent.putExtra("shareImage", firstImage);
                        shareIntent.putExtra("shareTitle", title);
                        // The description sent to the share screen is a fixed row of dots, not the
                        // post text.
                        shareIntent.putExtra("shareDescription", "...................................................");
                        shareIntent.putExtra("shareResponseUrl", responseURL);
                        activity.startActivity(shareIntent);
                        return true;
                    case R.id.action_mute_detail:
                        // Mute, mute-conversation, delete and block all go through the same dialog
                        // helper and differ only in the two label strings. They read the adapter
                        // position at click time, which can differ from the position read when the
                        // menu opened.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "Mute", penName,
                                Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_mute_conversation:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "MuteThinkly", penName,
                                Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_delete:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","DELETE_POST");
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Delete", "Delete PostActivity", penName,
                                Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_editPost:
                        String repostValue = "0";
                        String IsTagSkippable = "";
                        // The two editPost calls differ only in the content-type argument. It is
                        // "A" when the type matches "A" ignoring case, and "V" for any other type.
                        // The repost value "0" and the empty skip flag are fixed.
                        if(thinklyType1.equalsIgnoreCase("A")) {
                            CommonOptionMenuDialogues.editPost(activity, title, Integer.toString(postId), description, firstImage, isPublic,
                                    responseID, responseURL, uRLhash, "", categories, authorId, authorName,
                                    coverImage, "A", videoUrl, thinklytype2, pubPayType, isPublication, position, IsTagSkippable, "", false, repostValue,contest,AudioUrl,oembedurl);
                        }else {
                            CommonOptionMenuDialogues.editPost(activity, title, Integer.toString(postId), description, firstImage, isPublic,
                                    responseID, responseURL, uRLhash, "", categories, authorId, authorName,
                                    coverImage, "V", videoUrl, thinklytype2, pubPayType, isPublication, position, IsTagSkippable, "", false, repostValue,contest,AudioUrl,oembedurl);
                        }
                        return true;
                    // Saves the post URL and title as a digest row. Any exception is caught and
                    // reported with a toast, so the click still counts as handled.
                    case R.id.add_to_digets:
                        try {
                            ShareDigest shareDigest = new ShareDigest();
                            shareDigest.setBitlUrl(permalinkHash);
                            shareDigest.setThinkyName(title);
                            db.insertDigest(shareDigest);
                            Toast.makeText(activity, "Added to digest.", Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(activity, "Failed adding to digest", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    case R.id.action_block:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","BLOCK_USER");
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Block", "Block", penName,
                                Integer.toString(postId), PK_userId, post_autorId);
                        return true;

                }
                return true;
            }
        });
        popup.show();
    }


    /**
     * Opens the detail page keyed by the tag on title_tv rather than by the model's post id, so
     * that tag must be set before the tap. A missing tag throws and is caught, and the tap then
     * has no effect.
     */
    private void openDetailPage() {
        try{
            CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","POSTS_CLICK");
            int position = getAdapterPosition();
            ThinklyPostModel model = topics.get(position);

            int imageCount = model.getPostData().getPostImages()!=null ? model.getPostData().getPostImages().size() : 0 ;
            String autorId = String.valueOf(model.getAuthorData().getAuthorID());
            String commentCount = String.valueOf(model.getPostData().getPostCommentCount());
            String description = model.getPostData().getPostDescription();
            String thinklyID = this.title_tv.getTag().toString();
            int pub = model.getPublicationData() != null ? model.getPublicationData().getPublicationID() : 0;
            String thinklyType2 = model.getPostData().getPostContentType();
            // isPub needs both publication data and a non-zero id. Only then are the name and
            // image filled in; otherwise both are "".
            boolean isPub = (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0);
            String pubName = isPub ? model.getPublicationData().getPublicationName() : "";
            // The image is sent only when it is non-empty, with every "@" removed.
            String pubImage = isPub && !TextUtils.isEmpty(model.getPublicationData().getPublicationImage()) ? model.getPublicationData().getPublicationImage().replace("@", "") : "";
            Intent intent = new Intent(this.activity, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", thinklyID);
            intent.putExtra("from", "homeTopic");
            intent.putExtra("isPub", isPub);
            intent.putExtra("pubName", pubName);
            intent.putExtra("pubImage", pubImage);
            this.activity.startActivity(intent);
        }catch (Exception exp)  {
            exp.printStackTrace();
        }

    }

    /**
     * Confirms with a dialog before calling giftCoffee; choosing deny does nothing.
     */
    private void giftMultipleStar(String post_autorId, String summaryId, String penName) {
        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a coffee", "You are gifting 1 coffee to " + penName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftCoffee(post_autorId, summaryId);
            }

            @Override
            public void deny() {

            }
        });

    }

    /**
     * Starts the desk page through the item view's context rather than the stored activity,
     * passing the author id under "authorid".
     */
    private void showThinklyDesk(String authorId) {
        Intent i = new Intent(itemView.getContext(),ThinklyDeskActivity.class);
        i.putExtra("authorid",authorId);
        itemView.getContext().startActivity(i);
    }

    /**
     * Confirms with a dialog, then makeFamousService sends the author id. Choosing deny does
     * nothing.
     */
    private void makeFamous(String post_autorId) {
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

    /**
     * Sends only the author id. All three callbacks are empty, so nothing in the row changes
     * whatever the outcome.
     */
    private void makeFamousService(String post_autorId) {
        new WebServiceTask(activity, "StarAwards/Famous", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{post_autorId}).execute();
    }

    /**
     * The toast and heart icon are set only once the server has made the award.
     */
    private void giftCoffee(String post_autorId, String summaryId) {

        final int[] pos = {getAdapterPosition()};

        // Sends the author id and post id. The failure and exception callbacks are empty, so a
        // failed gift leaves the row unchanged and shows no message.
        new WebServiceTask(activity, "StarAwards/CoffeeAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // awardDone decides whether the reply counts as a completed award. When it returns
                // false, the row stays unchanged.
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{post_autorId, summaryId}).execute();

    }

    /**
     * Confirms with a dialog, then asks giftStars for exactly one star, passed as the string "1".
     */
    private void giftSingleStar(String post_autorId, String summaryId, String penName) {
        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a star", "You are gifting 1 star to " + penName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftStars(post_autorId, "1", summaryId);
            }

            @Override
            public void deny() {

            }
        });

    }

    /**
     * Parameters go in this order: author id, star count, post id, the viewer's id, then an empty
     * string. Success uses the same award check and heart icon as giftCoffee, and failures are
     * silent.
     */
    private void giftStars(String post_autorId, String star_count, String summaryId) {

        final int[] pos = {getAdapterPosition()};

        new WebServiceTask(activity, "StarAwards/AddhocAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{post_autorId, star_count, summaryId, PK_userId, ""}).execute();

    }

    /**
     * Opens the user profile for the given author id, with IsUser set to "no". Callers turn the
     * int id into a string first.
     */
    private void showUserProfile(String authorId) {

        try {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("userId", authorId);
            intent.putExtra("IsUser", "no");
            activity.startActivity(intent);
        } catch (Exception exp) {
            exp.printStackTrace();
        }


    }


    /**
     * Arguments go as user id, then post id. Success only logs the reply. Failure or exception
     * sets "NotDone" and the unchecked icon back through revertBookmark.
     */
    private void insertBookmark(String postid, String UserID) {
        new WebServiceTask(activity, "InsertBookmarkRating222", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("THINKLY","insert bookmark response : "+result.toString());
            }

            @Override
            public void onFailed(Object result) {
                Log.e("THINKLY","insert bookmark failed : "+result);
                revertBookmark(postid, "NotDone", R.drawable.bookmark_unchecked);
            }

            @Override
            public void onException(Object result) {
                Log.e("THINKLY","insert bookmark exception : "+result);
                revertBookmark(postid, "NotDone", R.drawable.bookmark_unchecked);
            }
        }, new String[]{UserID, postid}).execute();
    }

    /**
     * Finds the first post in topics with this id whose state differs from the target, restores
     * it, and posts a matching event; it stops at that first match. Searching by id rather than by
     * the saved position keeps the undo correct if rows moved while the request ran. If the state
     * already equals the target, for example after a second tap reversed it, nothing happens.
     */
    private void revertBookmark(String postid, String state, int icon) {
        for (int i = 0; i < topics.size(); i++) {
            ThinklyPostModel m = topics.get(i);
            if (String.valueOf(m.getPostData().getPostID()).equals(postid) && !state.equals(m.getPostData().isPostBookmarked())) {
                m.getPostData().setPostBookmarked(state);
                // The icon changes only when the matched index is this holder's current position,
                // because book_image belongs to whichever post the holder now shows.
                if (i == getAdapterPosition()) {
                    book_image.setImageResource(icon);
                }
                LikeCountChangeFromDetailPage event = new LikeCountChangeFromDetailPage();
                event.setPosition(i);
                event.setSummaryid(postid);
                event.setIsLiked("");
                event.setIsBookmark(state);
                bus.post(event);
                return;
            }
        }
    }

    /**
     * On success, posts an event that asks bookmark lists to refresh. Failure or exception
     * restores "Done" and the checked icon through revertBookmark.
     */
    private void deleteBookmark(String pk_postid, String pk_userId) {

        new WebServiceTask(activity, "DeleteBookmark", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                bus.post(new ProfileBookmarkRefreshAfterRemoveBookmark());

            }

            @Override
            public void onFailed(Object result) {
                revertBookmark(pk_postid, "Done", R.drawable.bookmarkblackchecked);
            }

            @Override
            public void onException(Object result) {
                revertBookmark(pk_postid, "Done", R.drawable.bookmarkblackchecked);
            }
        }, new String[]{pk_userId, pk_postid}).execute();

    }


    /**
     * Shows a progress dialog, then asks the server whether the viewer's subscription for this
     * post has expired, sending the user id and post id. Every callback path dismisses the dialog.
     */
    private void checkSubscriptionExpired(String postId, String user_id) {
        CommonMethods.showDialog(activity);
        new WebServiceTask(activity, "Thinkly/CheckSubscriptionExpired", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonMethods.dismissDialog(activity);
                    // The reply text is read through JSONTokener and parsed again. A JSON body
                    // wrapped in a string and a plain JSON object therefore both end up as a
                    // JSONObject.
                    JSONObject response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // A response code other than "00" only closes the dialog and opens nothing.
                    if (response.getString("responseCode").equals("00")) {
                        JSONObject responseData = new JSONObject(response.getString("responseData"));
                        // A literal "null" is stripped to "" and defaultIfEmpty keeps it "", so
                        // only "Yes" in any case counts as expired. For example, both "null" and
                        // "No" take the else branch.
                        String isSubscriptionExpired = StringUtils.defaultIfEmpty(responseData.getString("IsSubscriptionExpired").replace("null", ""), "");
                        // An expired subscription opens the detail page whatever the content type.
                        // Otherwise the same content-type split as for free posts applies.
                        if (isSubscriptionExpired.equalsIgnoreCase("Yes")) {
                            openDetailPage();
                        } else {
                            // The position is read when the reply arrives, so it points at
                            // whatever post the row holds at that moment.
                            int position = getAdapterPosition();
                            ThinklyPostModel model = topics.get(position);

                            if(model.getPostData().getPostContentType().equals("A")){
                                openDetailPage();
                            }else{
                                goToVideoPlayerActivity(model,position);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON falls back to the detail page, as a failed request does
                    // below. The exception callback only closes the dialog.
                    CommonMethods.dismissDialog(activity);
                    openDetailPage();
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(activity);
                openDetailPage();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(activity);
            }
        }, new String[]{user_id, postId}).execute();
    }


}
