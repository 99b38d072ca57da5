/*
 * Renders one feed card for a post and turns taps on it into navigation, share and bookmark
 * actions, event-bus posts and web requests. The constructor looks up and styles the views, reads
 * the logged-in user's id and pen name from the local database, and attaches all click handlers.
 * Most handlers read getAdapterPosition() at click time and use it to index the post list passed
 * in, which is also kept in topics. Bookmark taps change the model and icon at once, then send the
 * request, and revertBookmark undoes the change if the request fails. Gift and "famous" actions
 * ask for confirmation in a dialog first, and after a successful gift the heart icon changes only
 * if the holder still shows the same row.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import com.me.digicita.thinkly.FirebaseChat.ShareThinkly;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the views of one post card. The row's data is never stored in the holder. Each click looks
 * it up again in the shared list by the current adapter position, so the holder can be rebound to
 * another row without being rebuilt.
 */
public class ViewHolderWithoutImage extends RecyclerView.ViewHolder {
    public TextView penName;
    public TextView like_tv, comment_tv, views_tv, category1, category2, likes, comment, views, title_tv, time_tv;
    TextView pup_penName;
    public ImageView view_img, star_img, comment_img, lock_img,book_image;
    public ImageView imv_fold;
    public CircleImageView user_img, pup_userImage;
    public TextView user_tv;
    TextView discribe_tv,pup_time;
    public ImageView bg_image;
    CardView card_detail_image;
    /**
     * Supplied by the adapter. The constructor passes it the like layout, the heart icon, the
     * liked-by count, the list and this holder, so the like click is wired by the listener rather
     * than here.
     */
    HomeThinklyListAdapter.LikeListener likeListener;
    TextView likedByCount,publishedin_tv,pub_written_in,txt_pub_name;
    TextView txt_static_title_response, txt_response_title;
    public RelativeLayout name_container, publication_name_container;
    RelativeLayout header_container, empty_card;
    LinearLayout llayout_response;
    ImageView img_option;
    TextView txt_about_info;
    View empty_view_above_username,empty_20dp_view;
    LinearLayout like_layout,comment_layout,img_resp_post_img_layout,pub_img_share_layout,img_bookmark_layout,lnl_response_container,lnlBookmark,home_topic_like;
    ImageView pub_img_share,img_resp_post_img,pub_img_option;
    ImageView img_resp_post;
    public TextView tv_response;
    BottomSheetDialog bottomSheetDialog;
    public CardView image_card;

    private final ImageView img_comment;
    public TextView trending_txt_time_withImage;
    /**
     * The constructor replaces this empty list with the caller's list. Bookmark changes made here
     * therefore change the caller's ThinklyPostModel objects directly.
     */
    public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    /**
     * The default EventBus instance. Every bookmark event and list-refresh event from this holder
     * goes to its subscribers.
     */
    private final EventBus bus;
    Context context;
    String fromWhichFeedType;
    private Activity activity;
    private DatabaseHandler db;
    private String logenInUserpenname = "";
    /**
     * The logged-in user's id. It is compared as text with the post author's id to pick the option
     * menu, and it is sent with the bookmark, report, block, mute, delete and star requests.
     */
    private String PK_userId = "";
    /**
     * Writes the count it is given straight into comment_tv, so a count of 5 shows "5". The
     * model's comment count is left unchanged.
     */
    UpdateCommentCountListener updateCommentCountListener = new UpdateCommentCountListener() {
        @Override
        public void onCommentCountUpdated(int commentCount) {
            ViewHolderWithoutImage.this.comment_tv.setText(""+commentCount);
        }
    };
    /**
     * The context must be an Activity because it is cast below; the share handlers also cast it to
     * AppCompatActivity. Any other context type throws ClassCastException here, or later on a
     * share tap.
     */
    public ViewHolderWithoutImage(View itemView, Context context, ArrayList<ThinklyPostModel> thinklyPostModel, String fromWhichFeedType, HomeThinklyListAdapter.LikeListener likeListener) {
        super(itemView);
        // The click handlers capture thinklyPostModel, while showPopup, openDetailPage and
        // revertBookmark read topics. Both refer to the same list as long as topics is not
        // reassigned.
        topics = thinklyPostModel;
        this.context = context;
        this.fromWhichFeedType = fromWhichFeedType;
        this.likeListener = likeListener;
        activity = (Activity) context;
        bus = EventBus.getDefault();
        name_container = (RelativeLayout) itemView.findViewById(R.id.name_container);
        pub_img_share_layout= (LinearLayout) itemView.findViewById(R.id.pub_img_share_layout);
        img_resp_post_img_layout= (LinearLayout) itemView.findViewById(R.id.img_resp_post_img_layout);
        img_bookmark_layout= (LinearLayout) itemView.findViewById(R.id.img_bookmark_layout);
        lnl_response_container= (LinearLayout) itemView.findViewById(R.id.lnl_response_container);
        publication_name_container = itemView.findViewById(R.id.publication_name_container);
        empty_20dp_view = itemView.findViewById(R.id.empty_20dp_view);
        book_image = (ImageView) itemView.findViewById(R.id.img_bookmark);
        likes = (TextView) itemView.findViewById(R.id.trending_like);
        header_container = (RelativeLayout) itemView.findViewById(R.id.header_container);
        txt_static_title_response = (TextView) itemView.findViewById(R.id.txt_static_title_response);
        txt_response_title = (TextView) itemView.findViewById(R.id.txt_response_title);
        txt_static_title_response.setTypeface(CommonMethods.robotoBold(context));
        txt_response_title.setTypeface(CommonMethods.loraRegular(context));
        likes.setTypeface(CommonMethods.robotoMedium(context));
        comment = (TextView) itemView.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(context));
        views = (TextView) itemView.findViewById(R.id.trending_Views);
        views.setTypeface(CommonMethods.robotoMedium(context));
        star_img = (ImageView) itemView.findViewById(R.id.trending_img_1_star_dark);
        img_comment = itemView.findViewById(R.id.img_comment);
        comment_img = (ImageView) itemView.findViewById(R.id.trending_img_2_chat_dark);
        like_layout = (LinearLayout) itemView.findViewById(R.id.like_layout);
        comment_layout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
        publishedin_tv = (TextView) itemView.findViewById(R.id.publishedin_tv);
        publishedin_tv.setTypeface(CommonMethods.robotoregular(context));
        img_option = (ImageView) itemView.findViewById(R.id.img_option);
        img_resp_post = (ImageView) itemView.findViewById(R.id.img_resp_post);
        view_img = (ImageView) itemView.findViewById(R.id.trending_img_2_eye_dark);
        user_img = (CircleImageView) itemView.findViewById(R.id.trending_img_horizontal_circuler);
        pup_userImage= (CircleImageView) itemView.findViewById(R.id.pup_userImage);
        card_detail_image = (CardView) itemView.findViewById(R.id.card_detail_image);
        // The detail-image card is hidden once at construction, and nothing in this class makes it
        // visible again.
        card_detail_image.setVisibility(View.GONE);
        title_tv = (TextView) itemView.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraRegular(context));
        category1 = (TextView) itemView.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(context));
        time_tv = (TextView) itemView.findViewById(R.id.trending_txt_time_withImage);
        txt_about_info = (TextView) itemView.findViewById(R.id.txt_about_info);
        time_tv.setTypeface(CommonMethods.robotoBold(context));
        txt_about_info.setTypeface(CommonMethods.robotoregular(context));
        user_tv = (TextView) itemView.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(context));
        discribe_tv = (TextView) itemView.findViewById(R.id.trending_txt_15);
        pub_written_in = itemView.findViewById(R.id.pub_written_in);
        txt_pub_name = itemView.findViewById(R.id.txt_pub_name);
        pup_time = (TextView) itemView.findViewById(R.id.pup_time);
        like_layout =  itemView.findViewById(R.id.like_layout);
        likedByCount =  itemView.findViewById(R.id.liked_by_count);
        likedByCount.setTypeface(CommonMethods.robotoregular(activity));
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));
        txt_pub_name.setTypeface(CommonMethods.loraBold(context));
        pup_time.setTypeface(CommonMethods.robotoregular(context));
        pub_written_in.setTypeface(CommonMethods.robotoregular(context));
        like_tv = (TextView) itemView.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(context));
        comment_tv = (TextView) itemView.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(context));
        home_topic_like = (LinearLayout) itemView.findViewById(R.id.home_topic_like);
        views_tv = (TextView) itemView.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(context));
        penName = (TextView) itemView.findViewById(R.id.topic_penName);
        pup_penName= (TextView) itemView.findViewById(R.id.pup_penName);
        penName.setTypeface(CommonMethods.loraBold(context));
        pup_penName.setTypeface(CommonMethods.robotoBold(context));
        followingStatus = (TextView) itemView.findViewById(R.id.follow_status);
        lock_img = (ImageView) itemView.findViewById(R.id.trending_img_lock_horizontal);
        pub_img_share=(ImageView) itemView.findViewById(R.id.pub_img_share);
        img_resp_post_img=(ImageView) itemView.findViewById(R.id.img_resp_post_img);
        pub_img_option=(ImageView) itemView.findViewById(R.id.pub_img_option);
        // The profile is read at construction only. If the profile changes later, an existing
        // holder keeps the old id and pen name until it is recreated.
        db = new DatabaseHandler(context);
        PK_userId = db.getProfileData().getPk_UserId();
        logenInUserpenname = db.getProfileData().getPenName();
        // A tap on the header opens the post detail. openDetailPage catches its own exceptions, so
        // this listener needs no try block.
        header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
        // Builds a story model from the post and opens the repost bottom sheet.
        img_resp_post_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Like every other handler, this uses the adapter position, which can differ
                    // from the layout position while adapter changes are still pending.
                    int pos = getAdapterPosition();
                    // If the holder is not bound, getAdapterPosition() returns -1 and get throws.
                    // The catch below prints the exception and the tap has no effect.
                    ThinklyPostModel thinklyPost = thinklyPostModel.get(pos);
                    Topic data = new Topic();
                    ArrayList<ThinklyPostModel> thinkStories = new ArrayList<>();
                    thinkStories.clear();
                    // The author id is an int and is stored as text. The counts below are
                    // converted the same way, so a count of 12 becomes "12".
                    data.setAuthor_id(""+thinklyPost.getAuthorData().getAuthorID());
                    data.setPenName(thinklyPost.getAuthorData().getAuthorPenName());
                    data.setUser_img(thinklyPost.getAuthorData().getAuthorProfileImage());
                    data.setSummary_ID(thinklyPost.getPostData().getPostID());
                    data.setThinklyContentType(thinklyPost.getPostData().getPostContentType());
                    data.setComment_tv(""+thinklyPost.getPostData().getPostCommentCount());
                    data.setIsLikes(thinklyPost.getPostData().isPostLiked());
                    data.setTitle_tv(thinklyPost.getPostData().getPostTitle());
                    data.setDiscribe_tv(thinklyPost.getPostData().getPostDescription());
                    // Only the first image is used. Every "null" and "@" in its URL is removed, so
                    // "null" becomes "" and "@pics/a.png" becomes "pics/a.png". A null or empty
                    // image list gives "".
                    data.setBg_image(thinklyPost.getPostData().getPostImages() != null && thinklyPost.getPostData().getPostImages().size() > 0 ? thinklyPost.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "");
                    data.setTime_tv(thinklyPost.getPostData().getPostDateTime());
                    data.setLike_tv(""+thinklyPost.getPostData().getPostLikeCount());
                    data.setDynamicColor(thinklyPost.getPostData().getDynamicColor());
                    // The flag is stored as the string "true", not as a boolean.
                    data.setStories_isthinklypost("true");
                    // The Topic is converted back into a ThinklyPostModel by convertModel, and
                    // that single item is the list sent with the event.
                    thinkStories.add(new ThinklyPostModel().convertModel(data));
                    EventBus.getDefault().post(new BottomsheetRepost(thinkStories,context));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        img_bookmark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The analytics event is logged before the position is read, so it is logged
                    // even when the lookup then throws.
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","BOOKMARK_CLICK");
                    int position = getAdapterPosition();
                    ThinklyPostModel topic = thinklyPostModel.get(position);
                    // The bookmark state is a string: "Done" means bookmarked and "NotDone" means
                    // not. A null state skips the whole toggle, including the event.
                    String isBookMarked = topic.getPostData().isPostBookmarked();
                    String summaryId = String.valueOf(topic.getPostData().getPostID());

                    // Toggle the bookmark and notify other screens of the change.
                    if (isBookMarked != null) {
                        LikeCountChangeFromDetailPage obj = new LikeCountChangeFromDetailPage();
                        obj.setPosition(position);
                        obj.setSummaryid(String.valueOf(topic.getPostData().getPostID()));
                        // Like events and bookmark events share this type. Here the like field is
                        // left empty and only the bookmark field is set.
                        obj.setIsLiked("");
                        if (isBookMarked.equals("NotDone")) {
                            obj.setIsBookmark("Done");
                            topic.getPostData().setPostBookmarked("Done");
                            // The model and the icon switch before the request finishes. A
                            // failed request switches them back.
                            insertBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);

                        } else if (isBookMarked.equals("Done")) {
                            obj.setIsBookmark("NotDone");
                            topic.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);
                        }
                        // The event is posted as soon as the request starts, not when it finishes.
                        // A non-null state that is neither "Done" nor "NotDone" still posts the
                        // event, with no bookmark state set on it.
                        bus.post(obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This is the same toggle as the img_bookmark_layout handler, minus the analytics call. A
        // change to one should be made to both.
        book_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The event carries this adapter position together with the post id, so
                    // subscribers get both ways of finding the row.
                    int position = getAdapterPosition();
                    ThinklyPostModel topic = thinklyPostModel.get(position);
                    String isBookMarked1 = topic.getPostData().isPostBookmarked();
                    String summaryId = String.valueOf(topic.getPostData().getPostID());

                    if (isBookMarked1 != null) {
                        LikeCountChangeFromDetailPage obj = new LikeCountChangeFromDetailPage();
                        obj.setPosition(position);
                        obj.setSummaryid(String.valueOf(topic.getPostData().getPostID()));
                        obj.setIsLiked("");
                        if (isBookMarked1.equals("NotDone")) {
                            obj.setIsBookmark("Done");
                            topic.getPostData().setPostBookmarked("Done");
                            insertBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);
                        } else if (isBookMarked1.equals("Done")) {
                            obj.setIsBookmark("NotDone");
                            topic.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(summaryId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);
                        }
                        bus.post(obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Like handling is delegated to the adapter's listener, which receives the views it must
        // update and this holder for position lookups.
        likeListener.setLikeClickListener(like_layout,star_img,likedByCount,topics,this);
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int pos = ViewHolderWithoutImage.this.getAdapterPosition();
                    ThinklyPostModel topic = thinklyPostModel.get(pos);
                    String comment = "" + topic.getPostData().getPostCommentCount();
                    String discribe = topic.getPostData().getPostTitle();
                    String summaryId = Integer.toString(topic.getPostData().getPostID());
                    String userId = "" + topic.getAuthorData().getAuthorID();

                    // The comment screen gets the author id, the post id, the title, the comment
                    // count and the adapter position, all as strings.
                    Intent intent = new Intent(context, CommentListViewActivity.class);
                    intent.putExtra("authorId", userId);
                    intent.putExtra("postId", summaryId);
                    intent.putExtra("title", discribe);
                    intent.putExtra("commentCount", String.valueOf(topic.getPostData().getPostCommentCount()));
                    intent.putExtra("adapterPosition", Integer.toString(pos));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lnl_response_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    int adapterPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModel.get(adapterPosition);
                    // getPostResponseData() is used without a null check. A post with no response
                    // data ends in the catch, and the tap does nothing.
                    String responseId = thinklyPost.getPostResponseData().getPostResponseID();
                    String responseUrl = thinklyPost.getPostResponseData().getPostResponseURL();
                    String response = thinklyPost.getPostResponseData().getPostResponseReason();
                    String txt_response = thinklyPost.getPostResponseData().getPostResponseTitle();
                    String responseImage = thinklyPost.getPostResponseData().getPostResponseImage();
                    String penName = thinklyPost.getAuthorData().getAuthorPenName();
                    Intent i = new Intent(context, DetailPageResponse.class);
                    i.putExtra("responseId", responseId);
                    i.putExtra("responseUrl", responseUrl);
                    i.putExtra("response", response);
                    i.putExtra("title", txt_response);
                    i.putExtra("responseImage", responseImage);
                    i.putExtra("penName", penName);
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel topic = thinklyPostModel.get(pos);
                    // A null publication or a publication id of 0 opens the author's profile.
                    // Otherwise the publication screen opens, unless the post is flagged as shown
                    // from a publication profile, in which case a toast is shown instead.
                    if (topic.getPublicationData() == null || topic.getPublicationData().getPublicationID() == 0) {
                        String authorIdInside = "" + topic.getAuthorData().getAuthorID();
                        showUserProfile(authorIdInside);
                    } else {
                        if (!topic.isFromPubProfile()) {
                            Intent intent = new Intent(context, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + topic.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", topic.getPublicationData().getPublicationName());
                            intent.putExtra("userId", "" + topic.getAuthorData().getAuthorID());
                            // The subscription flag is sent as text, for example "true" or
                            // "false".
                            intent.putExtra("isFollowingPub", "" + topic.getPublicationData().isSubscribed());
                            intent.putExtra("publicationPayType",topic.getPublicationData().getPublicationPayType());
                            intent.putExtra("imageUrl", topic.getPublicationData().getPublicationImage());
                            // The publication screen is always opened in view mode from here.
                            intent.putExtra("isEditPublication",false);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "You are already on " + topic.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel topic = thinklyPostModel.get(pos);
                    String authorIdInside = topic.getAuthorData().getAuthorID() + "";
                    showUserProfile(authorIdInside);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        publication_name_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel topic = thinklyPostModel.get(pos);
                    // Unlike the avatar handler, this reads getPublicationData() without a null
                    // check, so a null publication ends in the catch. An id of 0 also does
                    // nothing.
                    if (topic.getPublicationData().getPublicationID() != 0) {
                        if (!topic.isFromPubProfile()) {
                            Intent intent = new Intent(activity, PublicationProfileActivity.class);
                            intent.putExtra("pubId", "" + topic.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", topic.getPublicationData().getPublicationName());
                            // Here userId is the logged-in user, while the avatar handler sends
                            // the post author's id under the same key.
                            intent.putExtra("userId", PK_userId);
                            intent.putExtra("imageUrl", topic.getPublicationData().getPublicationImage());
                            intent.putExtra("isEditPublication",false);
                            activity.startActivity(intent);
                        }else{
                            Toast.makeText(activity, "You are already on "+topic.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A tap on the description opens the same detail page as a tap on the header.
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
        pub_img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel topics1 = thinklyPostModel.get(pos);
                    String postTitle = topics1.getPostData().getPostTitle();
                    String postUrl = topics1.getPostData().getPostURL();
                    // Unlike the repost handler, the first image URL is passed as stored, without
                    // removing "null" or "@". A null or empty list gives "".
                    String imageUrl = topics1.getPostData().getPostImages() != null && topics1.getPostData().getPostImages().size() > 0 ? topics1.getPostData().getPostImages().get(0) : "";
                    // shareBottomSheet receives the local database and the feed type, so the share
                    // sheet can use both.
                    CommonMethods.shareBottomSheet((AppCompatActivity) activity, postUrl, postTitle, imageUrl, db, fromWhichFeedType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This repeats the pub_img_share handler, so a tap on the layout or on the icon shares the
        // same way.
        pub_img_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = getAdapterPosition();
                    ThinklyPostModel topics1 = thinklyPostModel.get(pos);
                    String postTitle = topics1.getPostData().getPostTitle();
                    String postUrl = topics1.getPostData().getPostURL();
                    String imageUrl = topics1.getPostData().getPostImages() != null && topics1.getPostData().getPostImages().size() > 0 ? topics1.getPostData().getPostImages().get(0) : "";
                    CommonMethods.shareBottomSheet((AppCompatActivity) activity, postUrl, postTitle, imageUrl, db, fromWhichFeedType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int adapterPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModel.get(adapterPosition);
                    int authorId = thinklyPost.getAuthorData().getAuthorID();
                    // The author id is turned into text for the comparison. With author 42 and
                    // PK_userId "42", the delete menu is shown; with any other user, the block,
                    // mute and report menu is shown, or the desk menu when the pen name is
                    // "@thinklydesk".
                    if (!("" + authorId).equals(PK_userId)) {
                        if(logenInUserpenname.equals("@thinklydesk")){
                            showPopup(v,R.menu.menu_thinkly_desk,adapterPosition);
                        }else {
                            showPopup(v, R.menu.topic_inside_menu, adapterPosition);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, adapterPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pub_img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only this option button logs the THINKLY_MORE_OPTION event. The img_option
                    // handler picks the same menus without logging it.
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","THINKLY_MORE_OPTION");
                    int adapterPosition = getAdapterPosition();
                    ThinklyPostModel thinklyPost = thinklyPostModel.get(adapterPosition);
                    int authorId = thinklyPost.getAuthorData().getAuthorID();
                    if (!("" + authorId).equals(PK_userId)) {
                        if(logenInUserpenname.equals("@thinklydesk")){
                            showPopup(v,R.menu.menu_thinkly_desk,adapterPosition);
                        }else {
                            showPopup(v, R.menu.topic_inside_menu, adapterPosition);
                        }
                    } else {
                        showPopup(v, R.menu.delete_post_menu, adapterPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The post is looked up again from getAdapterPosition() rather than from the position
     * argument. The argument is only forwarded to editPost.
     */
    private void showPopup(View view1, int menuName, int position) {
        int pos = getAdapterPosition();
        ThinklyPostModel topic = topics.get(pos);
        // Every value the menu actions need is captured here as a final local. A later tap on a
        // menu item uses the post as it was when the menu opened.
        final String user_name = topic.getAuthorData().getAuthorPenName();
        final int post_summaryId = topic.getPostData().getPostID();
        final int authorID = topic.getAuthorData().getAuthorID();
        final String post_autorId = "" + authorID;
        final String post_title = topic.getPostData().getPostTitle();
        final String post_discribe = topic.getPostData().getPostDescription();
        // isPublic() is captured under the name post_password and passed as the edit screen's
        // password value.
        final String post_password = topic.getPostData().isPublic();
        final String response_id = topic.getPostResponseData().getPostResponseID();
        final String response_url = topic.getPostResponseData().getPostResponseURL();
        final String post_imgUrl = topic.getPostData().getPostImages() != null && topic.getPostData().getPostImages().size() > 0 ? topic.getPostData().getPostImages().get(0).replace("null", "").replace("@", "") : "";
        final String postUrl = topic.getPostData().getPostURL();
        // postUrl and bitlyUrl both hold getPostURL(). One is sent to the edit screen and the
        // other is stored in the digest.
        final String bitlyUrl = topic.getPostData().getPostURL();
        // The interest names are joined with commas, so ["Art", "Travel"] gives "Art,Travel".
        final String categoryNames = "" + TextUtils.join(",", topic.getPostData().getInterestNames());
        final String thinklyType = "" + topic.getPostData().getPostPayType();
        final String publicationPayType = topic.getPublicationData()!=null ?topic.getPublicationData().getPublicationPayType(): "";
        // The publication fields fall back to "" when there is no publication. isPublication is
        // "Yes" only for a non-null publication with a non-zero id.
        final String isPublication = topic.getPublicationData()!=null && topic.getPublicationData().getPublicationID() != 0 ? "Yes" : "No";
        final String publicationImage = topic.getPublicationData()!=null ? topic.getPublicationData().getPublicationImage() : "";
        final String publicationID = topic.getPublicationData()!=null ? topic.getPublicationData().getPublicationID()+"" : "";
        final String publicationName = topic.getPublicationData()!=null ? topic.getPublicationData().getPublicationName() : "";
        final String hashtags = topic.getPostData().getContesttags();
        PopupMenu popup = new PopupMenu(context,view1);
        popup.inflate(menuName);

        Menu menu1 = popup.getMenu();
        // The delete menu is skipped. For the other two menus, both items must exist in the menu
        // resource, because findItem returns null for a missing item and setTitle would then
        // throw.
        if (R.menu.delete_post_menu != menuName) {
            MenuItem block_user = menu1.findItem(R.id.action_block);
            MenuItem mute_detail = menu1.findItem(R.id.action_mute_detail);
            menu1.findItem(R.id.action_shout_out_bySMS);
            // The item titles carry the author's pen name, for example "Block @writer" and "Mute
            // @writer".
            block_user.setTitle("Block " + user_name);
            mute_detail.setTitle("Mute " + user_name);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_editPost:
                        // Most arguments are fixed values. The position passed is the one given to
                        // showPopup, not the position at the time of the tap.
                        CommonOptionMenuDialogues.editPost(context, post_title, Integer.toString(post_summaryId), post_discribe, "", post_password, response_id, response_url, postUrl, "", "" + categoryNames, publicationID, publicationName, publicationImage, "C", "", thinklyType, publicationPayType, isPublication, position, "", "", false, "0", hashtags, "","");
                        return true;
                    case R.id.action_block:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","BLOCK_USER");
                        // Block, delete and both mute actions go through the same alert helper.
                        // Only the two labels differ, and each reads the adapter position again at
                        // tap time.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Block", "Block", user_name, Integer.toString(post_summaryId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_shout_out_by_email:
                    case R.id.action_shoutout_sms:
                    case R.id.action_shout_out_bySMS:
                        // The three shout-out items do nothing. They leave the switch and reach
                        // the final return true, so the tap is still treated as handled.
                        break;
                    case R.id.action_report:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","REPORT_THINKLY");
                        // The report screen receives the post id and the logged-in user's id.
                        Intent intent = new Intent(context, ReportThinkly.class);
                        intent.putExtra("postId", Integer.toString(post_summaryId));
                        intent.putExtra("userId", PK_userId);
                        context.startActivity(intent);
                        return true;
                    case R.id.action_give_coffee:
                        // The coffee item goes to giftMultipleStar, which sends a coffee gift
                        // after confirmation. The star item sends one star.
                        giftMultipleStar(post_autorId, user_name, Integer.toString(post_summaryId));
                        return true;
                    case R.id.action_give_star:
                        giftSingleStar(post_autorId, user_name, Integer.toString(post_summaryId));
                        return true;
                    case R.id.action_make_famous:
                        makeFamous(post_autorId, user_name);
                        return true;
                    case R.id.action_delete:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","DELETE_POST");
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Delete", "Delete PostActivity", user_name, Integer.toString(post_summaryId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_mute_conversation:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Mute", "MuteThinkly", user_name, Integer.toString(post_summaryId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_mute_detail:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(context, getAdapterPosition(), "Mute", "Mute", user_name, Integer.toString(post_summaryId), PK_userId, post_autorId);
                        return true;
                    case R.id.action_share_internally:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity,"","new_thinkly","SHARE_VIA_INBOX");
                        Intent share_intent = new Intent(context,ShareThinkly.class);
                        share_intent.putExtra("isSharePost",true);
                        share_intent.putExtra("sharePostId",Integer.toString(post_summaryId));
                        share_intent.putExtra("shareImage",post_imgUrl);
                        share_intent.putExtra("shareTitle",post_title);
                        // The inbox share sends a fixed string of dots as the description, along
                        // with the post id, the cleaned image URL, the title and the response URL.
                        share_intent.putExtra("shareDescription",".............................");
                        share_intent.putExtra("shareResponseUrl",response_url);
                        context.startActivity(share_intent);
                        return true;
                    case R.id.add_to_digets:
                        try {
                            ShareDigest share = new ShareDigest();
                            share.setBitlUrl(bitlyUrl);
                            share.setThinkyName(post_title);
                            // The digest is stored in the local database with only the post URL
                            // and title. A thrown exception shows the failure toast instead of the
                            // success toast.
                            db.insertDigest(share);
                            Toast.makeText(ViewHolderWithoutImage.this.context, "Added to digest.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ViewHolderWithoutImage.this.context, "Failed adding to digest",Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    default:
                        // Any other item is also reported as handled, so the menu closes without
                        // further action.
                        return true;
                }
                return true;
            }

        });
        popup.show();
    }

    /**
     * Shows a confirmation dialog first. Accepting sends the coffee gift, and denying does
     * nothing.
     */
    private void giftMultipleStar(String authorID, String userName, String summaryID) {
        CommonMethods.customeAlertThinklyGlobal(context, "Gift a coffee", "You are gifting 1 coffee to " + userName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftCoffee(authorID, summaryID);
            }

            @Override
            public void deny() {

            }

        });
    }

    /**
     * Shows a confirmation dialog naming the author. Only on accept is the "famous" request sent
     * with the author's id.
     */
    private void makeFamous(String post_autorId, String user_name) {
        CommonMethods.customeAlertThinklyGlobal(context, "Send “You’re Famous\"e-mail", " Send the “You’re Famous” e-mail to " + user_name, "Okay", true, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                makeFamousService(post_autorId);
            }

            @Override
            public void deny() {

            }

        });
    }

    private void makeFamousService(String post_autorId) {
        // The toast is shown once the request succeeds; a failed request shows its own toast.
        new WebServiceTask(context, "StarAwards/Famous", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result1) {
                // A response that awardDone rejects is sent to onFailed, so it shows the failure
                // toast rather than the success toast.
                if (!CommonMethods.awardDone(result1)) { onFailed(result1); return; }
                Toast.makeText(context, "\"You are famous\" e-mail sent...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(context, "Could not send \"You are famous\" e-mail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object ex) {
                Toast.makeText(context, "Could not send \"You are famous\" e-mail", Toast.LENGTH_SHORT).show();
            }
        }, post_autorId).execute();

    }

    /**
     * The heart icon and the toast change only once the request succeeds; a failure shows its own
     * toast.
     */
    private void giftCoffee(String post_autorId, String summaryId) {
        // The row position is captured when the request starts. If the holder has been rebound by
        // the time the request succeeds, for example started at row 3 and now showing row 9, the
        // toast still appears but the icon is left alone.
        int pos = getAdapterPosition();
        new WebServiceTask(context, "StarAwards/CoffeeAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result1) {
                if (!CommonMethods.awardDone(result1)) { onFailed(result1); return; }
                Toast.makeText(context, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                if (pos == getAdapterPosition()) {
                    star_img.setImageResource(R.drawable.ic_like_heart_selected);
                }
            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(context, "Could not gift a coffee", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object ex) {
                Toast.makeText(context, "Could not gift a coffee", Toast.LENGTH_SHORT).show();
            }
        }, post_autorId, summaryId).execute();

    }

    /**
     * Shows a confirmation dialog first. Accepting gifts exactly one star, passed to giftStars as
     * the string "1".
     */
    private void giftSingleStar(String post_autorId, String user_name, String summaryId) {
        CommonMethods.customeAlertThinklyGlobal(context, "Gift a star", "You are gifting 1 star to " + user_name, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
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
     * The argument s is the star count. The request sends the author id, the count, the post id,
     * the logged-in user's id and an empty string, in that order.
     */
    private void giftStars(String post_autorId, String s, String summaryId) {
        int pos = getAdapterPosition();
        new WebServiceTask(context, "StarAwards/AddhocAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result1) {
                // As in giftCoffee, only a response that awardDone accepts counts as success.
                // Anything else goes to onFailed.
                if (!CommonMethods.awardDone(result1)) { onFailed(result1); return; }
                Toast.makeText(context, "You have gifted stars...", Toast.LENGTH_SHORT).show();
                if (pos == getAdapterPosition()) {
                    star_img.setImageResource(R.drawable.ic_like_heart_selected);
                }
            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(context, "Could not gift stars", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object ex) {
                Toast.makeText(context, "Could not gift stars", Toast.LENGTH_SHORT).show();
            }
        }, post_autorId, s, summaryId, PK_userId, "").execute();

    }

    /**
     * The post id sent to the detail page comes from title_tv's tag, not from the model. The tag
     * must have been set when the row was bound, or toString() throws and the catch swallows it.
     */
    private void openDetailPage() {
        try {

            CommonMethods.logIntoAnalyticsForOtherEvents(context,"","new_thinkly","POSTS_CLICK");
            int pos = getAdapterPosition();
            // The size check covers an empty list. A position of -1 on an unbound holder still
            // throws inside get and is caught below.
            if (topics != null && topics.size() > 0) {
                ThinklyPostModel topic = topics.get(pos);
                String user_id = topic.getAuthorData().getAuthorID() + "";
                String comment = "" + topic.getPostData().getPostTotalCommentCount();
                String thinklyID = title_tv.getTag().toString();
                String discribe = topic.getPostData().getPostDescription();
                String catFrom = "homeTopic";
                int[] dynamicColor = topic.getPostData().getDynamicColor();
                boolean isPublicationPost = topic.getPublicationData() != null && topic.getPublicationData().getPublicationID() != 0;
                String publicationName = isPublicationPost ? topic.getPublicationData().getPublicationName() : "";
                // For a non-publication post the image is "". Otherwise an empty URL gives "", and
                // any other URL has its "@" characters removed.
                String publicationImageUrl = isPublicationPost ? TextUtils.isEmpty(topic.getPublicationData().getPublicationImage()) ? "" : topic.getPublicationData().getPublicationImage().replace("@", "") : "";

                Intent intent = new Intent(context, DetailPageFragmentActivity.class);
                intent.putExtra("thinklyID", thinklyID);
                intent.putExtra("from", catFrom);
                intent.putExtra("isPub", isPublicationPost);
                intent.putExtra("pubName", publicationName);
                intent.putExtra("pubImage", publicationImageUrl);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Assigned from follow_status in the constructor and public for outside access. Nothing in
     * this class reads it.
     */
    public TextView followingStatus;
    private void showUserProfile(String authorIdInside) {
        // Uses the item view's own context rather than the stored context field.
        CommonMethods.showUserProfile(itemView.getContext(),authorIdInside);
    }
    private void insertBookmark(String summaryId, String userId) {
        // The values are sent as userId then summaryId, the reverse of this method's parameter
        // order. Keep that order if the call changes. A failure restores the earlier bookmark
        // state.
        new WebServiceTask(context, "InsertBookmarkRating222", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result1) {


            }

            @Override
            public void onFailed(Object result) {
                // A failed insert puts the post back to "NotDone" in every matching list entry and
                // resets the icon if this holder still shows one of those entries.
                revertBookmark(summaryId, "NotDone", R.drawable.bookmark_unchecked);
            }

            @Override
            public void onException(Object ex) {
                revertBookmark(summaryId, "NotDone", R.drawable.bookmark_unchecked);
            }
        }, userId, summaryId).execute();

    }

    private void deleteBookmark(String summaryId, String userId) {
        // Same argument order as insertBookmark: userId, then summaryId. A success
        // tells a shown bookmarks list to reload.
        new WebServiceTask(context, "DeleteBookmark", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result1) {
                // Only a successful delete posts this refresh event. A successful insert posts
                // nothing further.
                bus.post(new ProfileBookmarkRefreshAfterRemoveBookmark());

            }

            @Override
            public void onFailed(Object result) {
                // A failed delete puts the post back to "Done" and the checked icon.
                revertBookmark(summaryId, "Done", R.drawable.bookmarkblackchecked);
            }

            @Override
            public void onException(Object ex) {
                revertBookmark(summaryId, "Done", R.drawable.bookmarkblackchecked);
            }
        }, userId, summaryId).execute();
    }

    /**
     * Matches entries by post id rather than by the old position, because rows may have moved
     * while the request was running. Every entry with that id is updated and gets its own event.
     * For example, id "17" at rows 2 and 5 posts two events, and only the holder showing row 2 or
     * 5 changes its icon.
     */
    private void revertBookmark(String summaryId, String state, int icon) {
        for (int i = 0; i < topics.size(); i++) {
            if (String.valueOf(topics.get(i).getPostData().getPostID()).equals(summaryId)) {
                topics.get(i).getPostData().setPostBookmarked(state);
                // The icon is changed only when this holder is currently bound to row i, so a
                // recycled holder showing another post keeps its icon.
                if (getAdapterPosition() == i) {
                    book_image.setImageResource(icon);
                }
                LikeCountChangeFromDetailPage obj = new LikeCountChangeFromDetailPage();
                obj.setPosition(i);
                obj.setSummaryid(summaryId);
                obj.setIsLiked("");
                obj.setIsBookmark(state);
                bus.post(obj);
            }
        }
    }

}
