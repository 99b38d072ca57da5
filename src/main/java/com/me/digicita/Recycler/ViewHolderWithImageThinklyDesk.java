/*
 * Wires up one post row with an image for a RecyclerView feed. Most actions look up their post in
 * the shared model list by the holder's current adapter position when clicked, not from values
 * captured at bind time. The constructor finds every child view, sets typefaces and attaches
 * listeners. Those listeners start other screens with string extras, open the share sheet, post
 * EventBus events or send web requests through WebServiceTask. Bookmark toggles change the model
 * and icon before the request and rely on restoreBookmark when it fails, while the overflow menus
 * route through showPopup to dialogs, screens, the local database or award requests.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.content.Context;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.BottomsheetRepost;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.EventBus.ProfileBookmarkRefreshAfterRemoveBookmark;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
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
import com.me.digicita.thinkly.thinklyDesk.ThinklyDeskActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ViewHolderWithImageThinklyDesk extends RecyclerView.ViewHolder {
    public ImageView shar_img;
    public ImageView star_img;

    /**
     * Id of the signed-in user, read from the local profile table when the holder is built. It is
     * compared as a string with each post's author id to decide whether the owner's delete menu
     * appears, and it is sent with bookmark, report and star-award requests.
     */
    private String PK_userId="";
    /**
     * Replaced in the constructor by the list passed in, so the holder and its caller share one
     * list object. Positions from getAdapterPosition index into it, and bookmark changes made here
     * are visible to anything else holding the same list.
     */
    public ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();

    private DatabaseHandler db;

    /**
     * Pen name of the signed-in user. The only check made on it here is the exact string
     * comparison that chooses the desk menu in the publication overflow button.
     */
    private String logenInUserpenname="";

    final ImageView img_option;

    public CircleImageView user_img;
    /**
     * The process-wide default EventBus. Bookmark changes and bookmark-list refresh requests are
     * posted on it, so subscribers in other screens learn about changes made in this row.
     */
    private final EventBus bus;
    ImageView img_share;
    private final ImageView img_comment;
    TextView discribe_tv;
    public TextView views_tv;
    public TextView comment;

    ImageView pub_img_share;
    CircleImageView pup_userImage;
    TextView pup_penName,likedByCount;
    TextView txt_pub_name;
    public ImageView book_image;
    public TextView pup_time;
    RelativeLayout publication_name_container;
    RelativeLayout name_container;
    RelativeLayout header_container;
    LinearLayout lnlBookmark;

    ImageView img_resp_post;
    public ImageView imv_fold;
    LinearLayout llayout_response;
    LinearLayout lnl_response_container;
    TextView txt_response_title;

    LinearLayout pub_img_share_layout;

    LinearLayout img_resp_post_img_layout;
    LinearLayout img_bookmark_layout;

    ImageView pub_img_option;

    public ImageView lock_img;

    ImageView img_resp_post_img;
    TextView txt_desc_thinkly_seall,txt_about_info;
    TextView publishedin_tv;
    View empty_margin_left,empty_view_above_username;

    Context context;
    /**
     * Holds the same object as context, cast to Activity. Dialogs, toasts, the popup menu and
     * analytics use it, and the share sheet casts it further to AppCompatActivity.
     */
    Activity activity;
    public ImageView bg_image, comment_img, view_img;
    public TextView title_tv, category1, user_tv, like_tv, time_tv, comment_tv, penName,
            views, followingStatus, likes;
    final CardView image_card;
    LinearLayout home_topic_like, like_layout,comment_layout;

    View image_preview;
    private final TextView txt_desk;
    /**
     * fromWhichFeedType is only forwarded to the share sheet. likeListener takes over like
     * handling once the views are found. The list argument becomes the holder's model list, so it
     * must be the same list the adapter binds from, or positions will point at the wrong post.
     */
    public ViewHolderWithImageThinklyDesk(View view, Context context , ArrayList<ThinklyPostModel> thinklyPostModels, String fromWhichFeedType, final HomeThinklyListAdapter.LikeListener likeListener) {
        super(view);
        this.thinklyPostModels = thinklyPostModels;
        this.context = context;
        // The cast fails with a ClassCastException if the holder is built with a context that is
        // not an Activity, for example an application context, so callers must pass the hosting
        // activity.
        activity= (Activity) context;
        db = new DatabaseHandler(context);
        // The profile row is read synchronously on the thread that creates the holder. Its user id
        // stays fixed for the life of this holder.
        PK_userId=db.getProfileData().getPk_UserId();
        bus = EventBus.getDefault();

        img_resp_post =  view.findViewById(R.id.img_resp_post);
        lnl_response_container =  view.findViewById(R.id.lnl_response_container);
        txt_response_title =  view.findViewById(R.id.txt_response_title);
        pub_img_share_layout =  view.findViewById(R.id.pub_img_share_layout);
        img_resp_post_img_layout =  view.findViewById(R.id.img_resp_post_img_layout);
        img_bookmark_layout =  view.findViewById(R.id.img_bookmark_layout);
        txt_response_title.setTypeface(CommonMethods.loraRegular(context));
        pub_img_option =  view.findViewById(R.id.pub_img_option);
        likedByCount =  view.findViewById(R.id.liked_by_count);
        likedByCount.setTypeface(CommonMethods.robotoregular(activity));
        img_resp_post_img =  view.findViewById(R.id.img_resp_post_img);

        header_container=view.findViewById(R.id.header_container);
        bg_image = view.findViewById(R.id.trending_img_2);
        imv_fold = view.findViewById(R.id.imv_fold);
        img_option = view.findViewById(R.id.img_option);
        book_image = view.findViewById(R.id.img_bookmark);
        likes = view.findViewById(R.id.trending_like);
        txt_desc_thinkly_seall= view.findViewById(R.id.txt_desc_thinkly_seall);
        txt_desc_thinkly_seall.setTypeface(CommonMethods.robotoBold(context));
        likes.setTypeface(CommonMethods.robotoMedium(context));
        views = view.findViewById(R.id.trending_Views);
        publishedin_tv = view.findViewById(R.id.publishedin_tv);
        txt_about_info = view.findViewById(R.id.txt_about_info);
        txt_about_info.setTypeface(CommonMethods.robotoregular(context));
        txt_desk = view.findViewById(R.id.txt_desk);
        txt_desk.setTypeface(CommonMethods.robotoBold(context));
        image_preview = view.findViewById(R.id.image_preview);
        img_share = view.findViewById(R.id.img_share);
        empty_margin_left=view.findViewById(R.id.empty_margin_left);
        empty_view_above_username=view.findViewById(R.id.empty_view_above_username);
        views.setTypeface(CommonMethods.robotoMedium(context));
        star_img = view.findViewById(R.id.trending_img_1_star_dark);
        img_comment = view.findViewById(R.id.img_comment);
        comment_img = view.findViewById(R.id.trending_img_2_chat_dark);
        view_img = view.findViewById(R.id.trending_img_2_eye_dark);
        user_img = view.findViewById(R.id.trending_img_horizontal_circuler);
        title_tv = view.findViewById(R.id.trending_txt_10);
        image_card = view.findViewById(R.id.card_detail_image);
        title_tv.setTypeface(CommonMethods.loraRegular(context));
        category1 = view.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(context));
        time_tv = view.findViewById(R.id.trending_txt_time_withImage);
        time_tv.setTypeface(CommonMethods.robotoBold(context));
        user_tv = view.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.loraBold(context));
        discribe_tv = view.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));
        like_tv = view.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(context));
        publishedin_tv.setTypeface(CommonMethods.robotoregular(context));
        comment_tv = view.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(context));
        home_topic_like = view.findViewById(R.id.home_topic_like);
        views_tv = view.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(context));
        penName = view.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.loraBold(context));
        followingStatus = view.findViewById(R.id.follow_status);
        lock_img=view.findViewById(R.id.trending_img_lock_horizontal);

        pub_img_share= view.findViewById(R.id.pub_img_share);
        pup_userImage= view.findViewById(R.id.pup_userImage);
        pup_penName= view.findViewById(R.id.pup_penName);
        pup_penName.setTypeface(CommonMethods.robotoBold(activity));
        txt_pub_name= view.findViewById(R.id.txt_pub_name);
        txt_pub_name.setTypeface(CommonMethods.loraBold(activity));
        publication_name_container= view.findViewById(R.id.publication_name_container);
        name_container= view.findViewById(R.id.name_container);
        pup_time= view.findViewById(R.id.pup_time);
        pup_time.setTypeface(CommonMethods.robotoregular(activity));
        db = new DatabaseHandler(context);
        PK_userId = db.getProfileData().getPk_UserId();
        // The pen name is read here along with the user id. Both stay fixed for the life of the
        // holder, so a different login is only seen by holders created after it.
        logenInUserpenname=db.getProfileData().getPenName();

        like_layout = view.findViewById(R.id.like_layout);
        comment_layout = view.findViewById(R.id.comment_layout);

        // Opens the response detail screen with six string extras taken from the post's response
        // data and its author's pen name. Any exception, such as the IndexOutOfBoundsException
        // from get(-1) when the row has no adapter position, is printed and the click does
        // nothing.
        lnl_response_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    int position = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                    String responseId=thinklyPostModel.getPostResponseData().getPostResponseID();
                    String responseUrl=thinklyPostModel.getPostResponseData().getPostResponseURL();
                    String response=thinklyPostModel.getPostResponseData().getPostResponseReason();
                    String title=thinklyPostModel.getPostResponseData().getPostResponseTitle();
                    String responseImage = thinklyPostModel.getPostResponseData().getPostResponseImage();
                    String penName = thinklyPostModel.getAuthorData().getAuthorPenName();
                    Intent intent = new Intent(context,DetailPageResponse.class);
                    intent.putExtra("responseId",responseId);
                    intent.putExtra("responseUrl",responseUrl);
                    intent.putExtra("response",response);
                    intent.putExtra("title",title);
                    intent.putExtra("responseImage",responseImage);
                    intent.putExtra("penName",penName);
                    context.startActivity(intent);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // Opens the common share bottom sheet with the post URL, title and first image. Values are
        // read at click time from the model at the current position, so a row rebound to another
        // post shares that post.
        pub_img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postImage = "";
                try{
                    int position = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);

                    String title = thinklyPostModel.getPostData().getPostTitle();
                    String url = thinklyPostModel.getPostData().getPostURL();
                    String postId = String.valueOf(thinklyPostModel.getPostData().getPostID());
                    String authorId = ""+thinklyPostModel.getAuthorData().getAuthorID();
                    String discription = String.valueOf(thinklyPostModel.getPostData().getPostDescription().length());

                    // Only the first image is shared. A null or empty image list leaves postImage
                    // as the empty string set above.
                    if ((thinklyPostModel.getPostData().getPostImages() != null) && (thinklyPostModel.getPostData().getPostImages().size() > 0)) {
                        postImage = thinklyPostModel.getPostData().getPostImages().get(0);
                    }

                    CommonMethods.shareBottomSheet((AppCompatActivity) activity,url, title, postImage, db, fromWhichFeedType);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // Performs exactly the same share as the icon's listener, so a tap on the icon or on the
        // layout around it opens the same sheet.
        pub_img_share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postImage = "";
                try{
                    int position = getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);

                    String title = thinklyPostModel.getPostData().getPostTitle();
                    String url = thinklyPostModel.getPostData().getPostURL();
                    String postId = String.valueOf(thinklyPostModel.getPostData().getPostID());
                    String authorId = ""+thinklyPostModel.getAuthorData().getAuthorID();
                    String discription = String.valueOf(thinklyPostModel.getPostData().getPostDescription().length());

                    if ((thinklyPostModel.getPostData().getPostImages() != null) && (thinklyPostModel.getPostData().getPostImages().size() > 0)) {
                        postImage = thinklyPostModel.getPostData().getPostImages().get(0);
                    }
                    CommonMethods.shareBottomSheet((AppCompatActivity) activity,url, title, postImage, db,fromWhichFeedType);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });


        // Toggles the bookmark on the post at this position. The state is a string, either "Done"
        // or "NotDone". A null state ignores the click entirely. Any other non-null value still
        // posts the change event, without a bookmark state set on it by this code.
        book_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = getAdapterPosition();
                    final ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                    String isBookmarked = thinklyPostModel.getPostData().isPostBookmarked();
                    String postId = String.valueOf(thinklyPostModel.getPostData().getPostID());

                    if (isBookmarked != null) {
                        // The event carries the adapter position and post id, with isLiked left as
                        // an empty string. Subscribers receive it at once, before the server
                        // answers.
                        LikeCountChangeFromDetailPage likeCountChangeFromDetailPage = new LikeCountChangeFromDetailPage();
                        likeCountChangeFromDetailPage.setPosition(position);
                        likeCountChangeFromDetailPage.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
                        likeCountChangeFromDetailPage.setIsLiked("");
                        if (isBookmarked.equals("NotDone")) {
                            likeCountChangeFromDetailPage.setIsBookmark("Done");
                            // The model and icon are flipped before the request is sent, and are
                            // put back if the insert fails.
                            thinklyPostModel.getPostData().setPostBookmarked("Done");
                            insertBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmarkblackchecked);
                        } else if (isBookmarked.equals("Done")) {
                            // Removing a bookmark follows the same order: the model and icon
                            // change first, and deleteBookmark puts back "Done" and the checked
                            // icon if the request fails.
                            likeCountChangeFromDetailPage.setIsBookmark("NotDone");
                            thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);
                        }
                        // Posted after the model has been changed but while the request is still
                        // running, so other screens show the new state even if it is later rolled
                        // back.
                        bus.post(likeCountChangeFromDetailPage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The same toggle as the bookmark icon, with one extra step. An analytics event is logged
        // first, before the position is read, so a tap that then throws inside the try is still
        // counted.
        img_bookmark_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity, "","new_thinkly", "BOOKMARK_CLICK");
                    int position = getAdapterPosition();
                    final ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);

                    String isBookmarked = thinklyPostModel.getPostData().isPostBookmarked();
                    String postId = String.valueOf(thinklyPostModel.getPostData().getPostID());

                    if (isBookmarked != null) {
                        LikeCountChangeFromDetailPage likeCountChangeFromDetailPage = new LikeCountChangeFromDetailPage();
                        likeCountChangeFromDetailPage.setPosition(position);
                        likeCountChangeFromDetailPage.setSummaryid(String.valueOf(thinklyPostModel.getPostData().getPostID()));
                        likeCountChangeFromDetailPage.setIsLiked("");

                        if (isBookmarked.equals("NotDone")) {
                            likeCountChangeFromDetailPage.setIsBookmark("Done");
                            thinklyPostModel.getPostData().setPostBookmarked("Done");
                            insertBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_checked);
                        } else if (isBookmarked.equals("Done")) {
                            likeCountChangeFromDetailPage.setIsBookmark("NotDone");
                            thinklyPostModel.getPostData().setPostBookmarked("NotDone");
                            deleteBookmark(postId, PK_userId);
                            book_image.setImageResource(R.drawable.bookmark_unchecked);
                        }
                        bus.post(likeCountChangeFromDetailPage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        // Builds a Topic from the post's author and post fields and converts it into a one-item
        // model list. That list is posted in a BottomsheetRepost event, and whichever subscriber
        // receives it shows the repost sheet; with no subscriber registered, the post has no
        // visible effect.
        img_resp_post_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the adapter position, which indexes the list even while adapter
                // updates are pending and the row as drawn is behind.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                Topic topic = new Topic();
                ArrayList<ThinklyPostModel> thinklyPostModelArrayList = new ArrayList<>();
                thinklyPostModelArrayList.clear();
                topic.setAuthor_id(String.valueOf(thinklyPostModel.getAuthorData().getAuthorID()));
                topic.setPenName(thinklyPostModel.getAuthorData().getAuthorName());
                topic.setUser_img(thinklyPostModel.getAuthorData().getAuthorProfileImage());
                topic.setSummary_ID(thinklyPostModel.getPostData().getPostID());
                topic.setThinklyContentType(thinklyPostModel.getPostData().getPostContentType());
                topic.setComment_tv(String.valueOf(thinklyPostModel.getPostData().getPostCommentCount()));
                if (thinklyPostModel.getPostData().isPostLiked().equals("False")) {
                    topic.setIsLikes(thinklyPostModel.getPostData().isPostLiked());
                } else {
                    topic.setIsLikes(thinklyPostModel.getPostData().isPostLiked());
                }
                topic.setTitle_tv(thinklyPostModel.getPostData().getPostTitle());
                topic.setDiscribe_tv(thinklyPostModel.getPostData().getPostDescription());
                // Uses the first image, or the empty string when the list is null or empty,
                // matching the share handlers above.
                topic.setBg_image((thinklyPostModel.getPostData().getPostImages() != null) && (thinklyPostModel.getPostData().getPostImages().size() > 0) ? thinklyPostModel.getPostData().getPostImages().get(0) : "");
                topic.setTime_tv(thinklyPostModel.getPostData().getPostDateTime());
                topic.setLike_tv(String.valueOf(thinklyPostModel.getPostData().getPostLikeCount()));
                topic.setStories_isthinklypost("true");
                thinklyPostModelArrayList.add(new ThinklyPostModel().convertModel(topic));

                // Posted through EventBus.getDefault(), the same bus held in the bus field. The
                // context travels inside the event so the receiver can use it.
                EventBus.getDefault().post(new BottomsheetRepost(thinklyPostModelArrayList, context));

            }
        });

        // A tap on the header opens the detail page with no network check. The description text
        // below checks the network before the same call.
        header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });

        // Like handling is delegated to the caller's listener. It receives the like views, the
        // shared model list and this holder itself, and no like logic lives in this class.
        likeListener.setLikeClickListener(like_layout, star_img,likedByCount, thinklyPostModels,this);

        // Checks the network before anything else. When online, it starts the comment list with
        // the post id, author id, title and comment count, all as strings.
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonMethods.isNetworkAvailable(activity)) {
                    try{
                        int position = getAdapterPosition();
                        ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                        String likes = String.valueOf(thinklyPostModel.getPostData().getPostLikeCount());
                        String title=thinklyPostModel.getPostData().getPostTitle();
                        Intent intent = new Intent(context, CommentListViewActivity.class);
                        String postId = Integer.toString(thinklyPostModel.getPostData().getPostID());
                        String userId = Integer.toString(thinklyPostModel.getAuthorData().getAuthorID());
                        intent.putExtra("authorId", userId);
                        intent.putExtra("postId", postId);
                        intent.putExtra("title", title);
                        intent.putExtra("commentCount", String.valueOf(thinklyPostModel.getPostData().getPostCommentCount()));
                        // The position is sent as a string, so the comment screen receives it in
                        // the same string form as every other extra here.
                        intent.putExtra("adapterPosition",Integer.toString(position));
                        context.startActivity(intent);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                else{
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });


        // Opens the publication's profile only when the post has publication data with a non-zero
        // id. A zero id is treated the same as no publication, and the tap does nothing.
        txt_pub_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                if((thinklyPostModel.getPublicationData()!=null) && (thinklyPostModel.getPublicationData().getPublicationID()!=0)) {
                    // Posts shown inside a publication's own profile are flagged. For those, a
                    // toast replaces opening the same profile again on top of itself.
                    if(!(thinklyPostModel.isFromPubProfile())) {
                        Intent intent = new Intent(context, PublicationProfileActivity.class);
                        intent.putExtra("isFollowingPub", thinklyPostModel.getPublicationData().isSubscribed());
                        intent.putExtra("publicationPayType", thinklyPostModel.getPublicationData().getPublicationPayType());
                        intent.putExtra("pubId", "" + thinklyPostModel.getPublicationData().getPublicationID());
                        intent.putExtra("PubName", thinklyPostModel.getPublicationData().getPublicationName());
                        intent.putExtra("userId", "" + thinklyPostModel.getAuthorData().getAuthorID());
                        intent.putExtra("imageUrl", thinklyPostModel.getPublicationData().getPublicationImage());
                        intent.putExtra("isEditPublication", false);
                        context.startActivity(intent);
                    }else {
                        Toast.makeText(activity, "You are already on "+thinklyPostModel.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The avatar leads to the publication profile for publication posts and to the author's
        // profile otherwise. It applies the same zero-id rule and the same already-on-profile
        // toast as the publication name.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonMethods.isNetworkAvailable(activity)) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                    if((thinklyPostModel.getPublicationData()!=null) && (thinklyPostModel.getPublicationData().getPublicationID()!=0)){
                        if(!(thinklyPostModel.isFromPubProfile())) {
                            Intent intent = new Intent(context, PublicationProfileActivity.class);
                            intent.putExtra("isFollowingPub", thinklyPostModel.getPublicationData().isSubscribed());
                            intent.putExtra("publicationPayType", thinklyPostModel.getPublicationData().getPublicationPayType());
                            intent.putExtra("pubId", "" + thinklyPostModel.getPublicationData().getPublicationID());
                            intent.putExtra("PubName", thinklyPostModel.getPublicationData().getPublicationName());
                            intent.putExtra("userId", "" + thinklyPostModel.getAuthorData().getAuthorID());
                            intent.putExtra("imageUrl", thinklyPostModel.getPublicationData().getPublicationImage());
                            intent.putExtra("isEditPublication", false);
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(activity, "You are already on "+thinklyPostModel.getPublicationData().getPublicationName(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String userId = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
                        showUserProfile(userId);
                    }
                }
                else{
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // Opens the desk screen for the post's author, after the network check. A row without an
        // adapter position returns early.
        txt_desc_thinkly_seall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonMethods.isNetworkAvailable(activity)) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                    String authorid = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
                    showThinklyDesk(authorid);
                }else{
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // The author name always opens the author's own profile, even for publication posts,
        // unlike the avatar.
        user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonMethods.isNetworkAvailable(activity)){
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ThinklyPostModel thinklyPostModel = thinklyPostModels.get(position);
                    String userId = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
                    showUserProfile(userId);
                }
                else{
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        discribe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonMethods.isNetworkAvailable(activity)) {
                    openDetailPage();
                }
                else{
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // Picks the overflow menu. A post by the signed-in user gets the delete menu. Otherwise
        // the desk pen name gets the desk menu and everyone else gets the standard menu. For
        // example, an author id of 42 and PK_userId "42" give equal strings, so the delete menu is
        // shown.
        pub_img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    CommonMethods.logIntoAnalyticsForOtherEvents(activity, "","new_thinkly", "THINKLY_MORE_OPTION");
                    int position = getAdapterPosition();
                    // The int author id goes through String.valueOf so it can be compared with the
                    // string user id from the profile table.
                    if (!(String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).equals(PK_userId))) {
                        // the desk account gets its own set of moderation options
                        if((logenInUserpenname.equals("@thinklydesk"))){
                            showPopup(v, R.menu.menu_thinkly_desk, position);
                        }else {
                            showPopup(v, R.menu.topic_inside_menu, position);
                        }

                    } else {
                        showPopup(v, R.menu.delete_post_menu, position);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // The same owner check as the publication overflow button, but with no desk menu and
        // behind a network check.
        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if(CommonMethods.isNetworkAvailable(activity)) {
                        int position = getAdapterPosition();
                        if (!(String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).equals(PK_userId))) {
                            showPopup(v, R.menu.topic_inside_menu, position);
                        } else {
                            showPopup(v, R.menu.delete_post_menu, position);
                        }
                    }
                    else{
                        CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

    }


    /**
     * Sends the bookmark insert in the background. Every outcome is logged, and a failure rolls
     * back the model state set before the call.
     */
    private void insertBookmark(String PK_postID,String PK_userID){
        // The user id goes before the post id in the request arguments, and the same order is used
        // for the delete request. On success only the response is logged, since the model and icon
        // were already changed before this call.
        WebServiceTask webServiceTask = new WebServiceTask(activity, "InsertBookmarkRating222", new IWebServiceCallBack() {
            @Override
            public void onSuccess(final Object output) {
                Log.e("THINKLY", "insert bookmark response : "+output.toString());
            }

            @Override
            public void onFailed(final Object output) {
                Log.e("THINKLY", "insert bookmark failed : "+output.toString());
                // The failure and exception callbacks both put back the state from before the tap:
                // "NotDone" with the unchecked icon.
                restoreBookmark(PK_postID, "NotDone", R.drawable.bookmark_unchecked);
            }

            @Override
            public void onException(final Object output) {
                Log.e("THINKLY", "insert bookmark exception : "+output.toString());
                restoreBookmark(PK_postID, "NotDone", R.drawable.bookmark_unchecked);
            }
        }, PK_userID, PK_postID);

        // The request runs in the background. The click handler returns at once, so the new icon
        // shows before the server answers.
        webServiceTask.execute();
    }

    /**
     * Sends the bookmark delete in the background. A success tells a shown bookmarks list to
     * reload; a failure restores the row's bookmarked state.
     */
    private void deleteBookmark(String PK_postID,String PK_userID){
        WebServiceTask webServiceTask = new WebServiceTask(activity, "DeleteBookmark", new IWebServiceCallBack() {
            @Override
            public void onSuccess(final Object output) {
                // On success, only the refresh event is posted. The row itself already shows the
                // unbookmarked state.
                bus.post(new ProfileBookmarkRefreshAfterRemoveBookmark());
            }

            @Override
            public void onFailed(final Object output) {
                // Failure and exception restore "Done" with the same checked icon the toggle sets.
                restoreBookmark(PK_postID, "Done", R.drawable.bookmarkblackchecked);
            }

            @Override
            public void onException(final Object output) {
                restoreBookmark(PK_postID, "Done", R.drawable.bookmarkblackchecked);
            }
        }, PK_userID, PK_postID);

        webServiceTask.execute();
    }

    /**
     * Sets the state on every model in the list whose post id matches, so duplicate entries of one
     * post are all rolled back. The icon is changed only if this holder still shows that post. For
     * example, if a request for post 17 was sent from row 3 and the holder now shows post 25, the
     * models of post 17 are restored and the icon is left alone.
     */
    private void restoreBookmark(String postId, String state, int icon) {
        for (ThinklyPostModel model : thinklyPostModels) {
            // Post ids are compared as strings, because the id travels through the request
            // callbacks as a string.
            if (String.valueOf(model.getPostData().getPostID()).equals(postId)) {
                model.getPostData().setPostBookmarked(state);
            }
        }
        int position = getAdapterPosition();
        // NO_POSITION is checked first, so the list is not indexed with -1 once the holder has
        // been detached from the adapter.
        if (position != RecyclerView.NO_POSITION && String.valueOf(thinklyPostModels.get(position).getPostData().getPostID()).equals(postId)) {
            book_image.setImageResource(icon);
        }
    }

    /**
     * The intent is created with the application context but started from the holder's own
     * context.
     */
    private void showThinklyDesk(String userId) {
        Intent intent = new Intent(context
                .getApplicationContext(), ThinklyDeskActivity.class);
        intent.putExtra("authorid",userId);
        context.startActivity(intent);
    }

    /**
     * The menu resource comes from the caller. The model is read again at the current adapter
     * position, and each value the menu needs is copied into a local before the popup opens. Item
     * handlers therefore use the post as it was when the menu opened, while the position argument
     * is only forwarded to the edit dialog.
     */
    private void showPopup(View v, int menu, int position) {
        int index = getAdapterPosition();
        ThinklyPostModel thinklyPostModel = thinklyPostModels.get(index);
        final String penName = thinklyPostModel.getAuthorData().getAuthorPenName();
        final int postId = thinklyPostModel.getPostData().getPostID();
        final String post_autorId = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());

        final String title=thinklyPostModel.getPostData().getPostTitle();
        final String description=thinklyPostModel.getPostData().getPostDescription();
        final String isPublic=thinklyPostModel.getPostData().isPublic();
        final String responseID=thinklyPostModel.getPostResponseData().getPostResponseID();
        final String responseURL=thinklyPostModel.getPostData().getPostURL();
        String postImage1 = "";
        if ((thinklyPostModel.getPostData().getPostImages() != null) && (thinklyPostModel.getPostData().getPostImages().size() > 0)) {
            // Only the first image is used. Every "null" and "@" substring is removed from it, so
            // "null" on its own becomes the empty string.
            postImage1 = thinklyPostModel.getPostData().getPostImages().get(0).replace("null", "").replace("@", "");
        }
        final String postImage = postImage1;
        final String postURL = thinklyPostModel.getPostData().getPostURL();
        final String bitlUrl = thinklyPostModel.getPostData().getPostURL();
        String interestNames="";
        ArrayList<String> postCategoryList = thinklyPostModel.getPostData().getInterestNames();
        // Category names are joined with commas and no spaces: a list of Poetry and Life gives
        // "Poetry,Life", and an empty list gives the empty string.
        interestNames = TextUtils.join(",", postCategoryList);

        final String currentPostCategories=interestNames;
        final String thinklyType=thinklyPostModel.getPostData().getPostPayType();
        String videoURL=thinklyPostModel.getPostData().getVideoURL();

        // When the post has no publication data, each publication value falls back to the empty
        // string. isPublication is "Yes" only when a publication with a non-zero id is present.
        final String publicationPayType=(thinklyPostModel.getPublicationData()!=null)?thinklyPostModel.getPublicationData().getPublicationPayType():"";
        final String isPublication=((thinklyPostModel.getPublicationData()!=null) && (thinklyPostModel.getPublicationData().getPublicationID()!=0))?"Yes":"No";
        final String publicationImage=(thinklyPostModel.getPublicationData()!=null)?thinklyPostModel.getPublicationData().getPublicationImage():"";
        final String publicationIdText=(thinklyPostModel.getPublicationData()!=null)?""+thinklyPostModel.getPublicationData().getPublicationID():"";
        final String publicationName=(thinklyPostModel.getPublicationData()!=null)?thinklyPostModel.getPublicationData().getPublicationName():"";

        String imagenames=thinklyPostModel.getPostData().getImagenames();
        String imagecnt=thinklyPostModel.getPostData().getImagecount();
        String imagelabels=thinklyPostModel.getPostData().getCaptionlist();
        String contest=thinklyPostModel.getPostData().getContesttags();

        PopupMenu popup = new PopupMenu(activity, v);
        popup.inflate(menu);

        Menu menuOptions = popup.getMenu();
        // The delete menu has no block or mute items. findItem would return null for them there,
        // so renaming happens only for the other menus.
        if (R.menu.delete_post_menu != menu) {
            MenuItem actionBlock = menuOptions.findItem(R.id.action_block);
            MenuItem actionMute2 = menuOptions.findItem(R.id.action_mute_detail);
            menuOptions.findItem(R.id.action_shout_out_bySMS);

            // The titles name the author, for example "Block @writer" and "Mute @writer".
            actionBlock.setTitle("Block " + penName);
            actionMute2.setTitle("Mute " + penName);
        }


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    // These three items are consumed with no action, so the menu simply closes.
                    case R.id.action_shout_out_bySMS:
                    case R.id.action_shout_out_by_email:
                    case R.id.action_shoutout_sms:
                        return true;

                    // The author id and post id are captured when the menu opens. A confirmation
                    // dialog runs before any award request is sent.
                    case R.id.action_give_star:
                        giftSingleStar(post_autorId, Integer.toString(postId), penName);
                        return true;

                    case R.id.action_give_coffee:
                        giftMultipleStar(post_autorId, Integer.toString(postId), penName);
                        return true;


                    case R.id.action_report:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "","new_thinkly", "REPORT_THINKLY");
                        Intent intent = new Intent(activity, ReportThinkly.class);
                        intent.putExtra("postId", Integer.toString(postId));
                        intent.putExtra("userId", PK_userId);
                        activity.startActivity(intent);
                        return true;

                    // The position passed to the dialog is read when the item is clicked, not when
                    // the menu opened. The action label and dialog title are given as separate
                    // strings.
                    case R.id.action_delete:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "","new_thinkly", "DELETE_POST");
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Delete", "Delete PostActivity", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;

                    // Block, mute-user and mute-conversation all use the same dialog helper. They
                    // differ only in the two label strings passed in.
                    case R.id.action_block:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "","new_thinkly", "BLOCK_USER");
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Block", "Block", penName, Integer.toString(postId), PK_userId, post_autorId);

                        return true;

                    case R.id.action_mute_detail:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "Mute", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;

                    case R.id.action_mute_conversation:
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "MuteThinkly", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;

                    // Opens the in-app share screen with the post id, cleaned first image and
                    // title. The description is a fixed line of dots, and the response URL extra
                    // carries the post's own URL.
                    case R.id.action_share_internally:
                        CommonMethods.logIntoAnalyticsForOtherEvents(activity, "","new_thinkly", "SHARE_VIA_INBOX");
                        Intent intentShareGlobal=new Intent(activity,ShareThinkly.class);

                        intentShareGlobal.putExtra("isSharePost",true);
                        intentShareGlobal.putExtra("sharePostId",Integer.toString(postId));
                        intentShareGlobal.putExtra("shareImage",postImage);
                        intentShareGlobal.putExtra("shareTitle",title);
                        intentShareGlobal.putExtra("shareDescription","...................................................");
                        intentShareGlobal.putExtra("shareResponseUrl",responseURL);
                        activity.startActivity(intentShareGlobal);
                        return true;


                    case R.id.action_editPost:
                        // A null or empty image count is treated as "0". The two edit calls differ
                        // only in one flag, which is true when there is more than one image. For
                        // example, "3" gives true, while "1" or "" gives false.
                        final int count = Integer.parseInt(!TextUtils.isEmpty(imagecnt) ? imagecnt : "0");

                        if (count > 1) {
                            CommonOptionMenuDialogues.editPost(context, title, Integer.toString(postId), description, postImage, isPublic, responseID,responseURL,postURL,"", currentPostCategories, publicationIdText, publicationName, publicationImage, "C", "", thinklyType, publicationPayType, isPublication, position,imagenames,imagelabels,true,imagecnt,contest,"","");
                        }
                        else {
                            CommonOptionMenuDialogues.editPost(context, title, Integer.toString(postId), description, postImage, isPublic, responseID,responseURL,postURL,"", currentPostCategories, publicationIdText, publicationName, publicationImage, "C", "", thinklyType, publicationPayType, isPublication, position,imagenames,imagelabels,false,imagecnt,contest,"","");
                        }
                        return true;

                    // Stores the post URL and title in the local digest table. A toast reports
                    // success, and any exception from the insert is printed and reported with a
                    // failure toast.
                    case R.id.add_to_digets:
                        try{
                            ShareDigest shareDigest=new ShareDigest();
                            shareDigest.setBitlUrl(bitlUrl);
                            shareDigest.setThinkyName(title);
                            db.insertDigest(shareDigest);
                            Toast.makeText(activity, "Added to digest.", Toast.LENGTH_SHORT).show();
                        }catch (Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(activity, "Failed adding to digest", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    // Available only in menus that contain this item. Like the gifts, it asks for
                    // confirmation before sending anything.
                    case R.id.action_make_famous:
                        makeFamous(post_autorId);
                        return true;

                    // Unknown items are still reported as handled, so no click falls through to
                    // other handlers.
                    default:
                        return true;
                }
            }
        });
        popup.show();
    }


    /**
     * Shows a confirmation dialog naming the author. Only accept sends the coffee award, and deny
     * does nothing.
     */
    private void giftMultipleStar(final String post_autorId, final String postId, String name) {
        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a coffee", "You are gifting 1 coffee to " + name, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftCoffee(post_autorId,postId);
            }

            @Override
            public void deny() {
            }
        });
    }

    /**
     * The confirmation here passes true where the gift dialogs pass false. Accepting it sends the
     * famous request for the author id.
     */
    private void makeFamous(final String post_autorId) {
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
     * Sends only the author id. All three callbacks are empty, so the user gets no feedback
     * whatever the result.
     */
    private void makeFamousService(String post_autorId) {
        WebServiceTask webServiceTask = new WebServiceTask(activity, "StarAwards/Famous", new IWebServiceCallBack() {
            @Override
            public void onSuccess(final Object output) {

            }

            @Override
            public void onFailed(final Object output) {
            }

            @Override
            public void onException(final Object output) {
            }
        }, post_autorId);

        webServiceTask.execute();
    }

    /**
     * Sends the author and post ids. On success, the toast and the filled heart appear only when
     * CommonMethods.awardDone accepts the response. Failures and exceptions are silent.
     */
    private void giftCoffee(final String post_autorId, final String postId) {

        int pos = getAdapterPosition();

        WebServiceTask webServiceTask = new WebServiceTask(activity, "StarAwards/CoffeeAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(final Object output) {
                if (!CommonMethods.awardDone(output)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                // The icon set here belongs to this holder, whichever post it shows when the
                // response arrives.
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(final Object output) {

            }

            @Override
            public void onException(final Object output) {
            }
        }, post_autorId, postId);

        webServiceTask.execute();
    }

    /**
     * Fixes the award at one star and passes it as the string "1". Deny does nothing.
     */
    private void giftSingleStar(final String post_autorId, final String postId, String name) {
        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a star", "You are gifting 1 star to " + name, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftStars(post_autorId, "1", postId);
            }

            @Override
            public void deny() {
            }
        });
    }

    /**
     * The arguments go in this order: author id, star count, post id, signed-in user id, then an
     * empty string. Success is handled like the coffee award, gated on awardDone.
     */
    private void giftStars(final String post_autorId, final String starNumber, final String postId) {

        int pos = getAdapterPosition();

        WebServiceTask webServiceTask = new WebServiceTask(activity, "StarAwards/AddhocAwards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(final Object output) {
                if (!CommonMethods.awardDone(output)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            @Override
            public void onFailed(final Object output) {

            }

            @Override
            public void onException(final Object output) {
            }
        }, post_autorId, starNumber, postId, PK_userId, "");

        webServiceTask.execute();
    }

    /**
     * The post id sent to the detail screen comes from title_tv's tag, not from the model, so
     * whoever binds the row must set that tag. If no tag is set, toString throws, and the catch
     * prints the error and shows a toast.
     */
    private void openDetailPage() {
        try{
            CommonMethods.logIntoAnalyticsForOtherEvents(activity, "", "new_thinkly", "POSTS_CLICK");
            Intent intent2;
            int index2 = getAdapterPosition();
            ThinklyPostModel thinklyPostModel = thinklyPostModels.get(index2);
            if ((thinklyPostModel.getPostData().getPostImages() != null) && (thinklyPostModel.getPostData().getPostImages().size() > 0)) {
                if (!(thinklyPostModel.getPostData().getPostImages().get(0).equalsIgnoreCase("no_image"))) {
                }
            }
            final String author_id = String.valueOf(thinklyPostModel.getAuthorData().getAuthorID());
            String likes = String.valueOf(thinklyPostModel.getPostData().getPostCommentCount());
            String summary_ID = title_tv.getTag().toString();
            String discribe_tv = thinklyPostModel.getPostData().getPostDescription();
            int[] dynamic_color=thinklyPostModel.getPostData().getDynamicColor();

            String pubName = "";
            String pubImage = "";
            // Uses the same rule as the menus: a publication counts only when its data is present
            // and its id is non-zero.
            final boolean isPublication = (thinklyPostModel.getPublicationData() != null) && (thinklyPostModel.getPublicationData().getPublicationID() != 0);
            if (isPublication) {
                pubName = thinklyPostModel.getPublicationData().getPublicationName();
                if(!TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationImage())){
                    // "@" characters are removed from the publication image. An empty or null
                    // image leaves pubImage as the empty string.
                    pubImage = thinklyPostModel.getPublicationData().getPublicationImage().replace("@","");
                }
            }

            // Only the id, the fixed source "homeTopic" and the publication name and image are
            // sent. The detail screen works out everything else from the id.
            intent2 = new Intent(context, DetailPageFragmentActivity.class);
            intent2.putExtra("thinklyID", summary_ID);
            intent2.putExtra("from", "homeTopic");
            intent2.putExtra("isPub", isPublication);
            intent2.putExtra("pubName", pubName);
            intent2.putExtra("pubImage", pubImage);
            context.startActivity(intent2);
        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(context, "Error on openDetailPage with image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens another user's profile. IsUser is always sent as "no", and the id comes from the
     * author data of the tapped post.
     */
    private void showUserProfile(String userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("IsUser", "no");
        context.startActivity(intent);
    }

}
