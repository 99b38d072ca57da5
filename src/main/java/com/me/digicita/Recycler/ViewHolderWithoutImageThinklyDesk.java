/*
 * Serves one text-only post row in a feed list: the constructor looks up and styles the row's
 * views once and attaches click handlers. Each handler finds the row's post in the shared topics
 * list through getAdapterPosition. Taps on the header, description, like and comment areas open
 * the detail or liked-by screens, and the avatar and name open the author's profile. The overflow
 * icons open a popup menu chosen by whether the signed-in user wrote the post. Menu actions hand
 * off to CommonOptionMenuDialogues, start other activities, save a digest row locally, or confirm
 * and then call a StarAwards service through WebServiceTask.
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

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Models.ShareDigest;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.ReportThinkly;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.ShareThinkly;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ViewHolderWithoutImageThinklyDesk extends RecyclerView.ViewHolder {
    /**
     * Replaced by the list passed to the constructor, not a copy of it. Handlers index it by
     * adapter position, so it must stay in step with the adapter's data or a tap reads the wrong
     * post or throws.
     */
    public ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    public ImageView book_image;
    public TextView likes;
    public TextView comment;
    public TextView views;
    public ImageView star_img;
    public ImageView comment_img;
    public ImageView view_img;
    public CircleImageView user_img;
    public TextView title_tv;
    public TextView category1;
    public TextView category2;
    public TextView user_tv;
    TextView discribe_tv;
    public TextView like_tv;
    public TextView comment_tv;
    LinearLayout home_topic_like;
    public TextView views_tv;
    public ImageView bg_image;
    final ImageView img_option;
    public TextView penName;
    public TextView followingStatus;
    public ImageView imv_fold;
    LinearLayout llayout_response;
    RelativeLayout header_container;
    LinearLayout like_layout;
    LinearLayout comment_layout;
    LinearLayout pub_img_share_layout;
    LinearLayout img_resp_post_img_layout;
    LinearLayout img_bookmark_layout;
    ImageView pub_img_option;
    public TextView time_tv;

    View image_preview;
    View empty_view_above_username;
    View empty_margin_left;

    LinearLayout lnlBookmark;
    public ImageView lock_img;

    /**
     * Filled from the locally stored profile at construction and compared with each post's author
     * id to decide whether the owner's menu is shown.
     */
    private String PK_userId = "";
    /**
     * Signed-in user's pen name, read once at construction; pub_img_option compares it with a
     * fixed pen name to choose the desk menu.
     */
    private String logenInUserpenname = "";

    Context context;
    Activity activity;
    private final TextView txt_desk;
    /**
     * Kept as a field because the add-to-digest menu action writes through it long after
     * construction.
     */
    private DatabaseHandler db;
    public TextView trending_txt_time_withImage;

    /**
     * The context must be an Activity, because it is cast to one here and a different Context type
     * throws ClassCastException. Activity context is needed for popups, alerts and starting
     * screens.
     */
    public ViewHolderWithoutImageThinklyDesk(final View itemView, Context context, ArrayList<ThinklyPostModel> topics) {
        super(itemView);
        this.topics = topics;
        this.context = context;
        this.activity = (Activity) context;

        pub_img_share_layout = itemView.findViewById(R.id.pub_img_share_layout);
        img_resp_post_img_layout = itemView.findViewById(R.id.img_resp_post_img_layout);
        img_bookmark_layout = itemView.findViewById(R.id.img_bookmark_layout);
        img_option = itemView.findViewById(R.id.img_option);
        pub_img_option = itemView.findViewById(R.id.pub_img_option);

        // Each view is looked up once here, and several get a font from CommonMethods, so binding
        // code only has to set text, images and tags.
        book_image = itemView.findViewById(R.id.trending_img_bookmark_horizontal);
        likes = itemView.findViewById(R.id.trending_like);
        likes.setTypeface(CommonMethods.robotoMedium(context));
        comment = itemView.findViewById(R.id.trending_comment);
        comment.setTypeface(CommonMethods.robotoMedium(context));
        views = itemView.findViewById(R.id.trending_Views);
        txt_desk = itemView.findViewById(R.id.txt_desk);
        views.setTypeface(CommonMethods.robotoMedium(context));
        txt_desk.setTypeface(CommonMethods.robotoBold(context));

        star_img = itemView.findViewById(R.id.trending_img_1_star_dark);
        comment_img = itemView.findViewById(R.id.trending_img_2_chat_dark);
        view_img = itemView.findViewById(R.id.trending_img_2_eye_dark);
        user_img = itemView.findViewById(R.id.trending_img_horizontal_circuler);
        title_tv = itemView.findViewById(R.id.trending_txt_10);
        title_tv.setTypeface(CommonMethods.loraBold(context));
        category1 = itemView.findViewById(R.id.trending_category1);
        category1.setTypeface(CommonMethods.robotoregular(context));
        user_tv = itemView.findViewById(R.id.trending_txt_14);
        user_tv.setTypeface(CommonMethods.robotoMedium(context));
        discribe_tv = itemView.findViewById(R.id.trending_txt_15);
        discribe_tv.setTypeface(CommonMethods.loraRegular(context));
        like_tv = itemView.findViewById(R.id.trending_txt_16);
        like_tv.setTypeface(CommonMethods.robotoregular(context));
        comment_tv = itemView.findViewById(R.id.trending_comment_count);
        comment_tv.setTypeface(CommonMethods.robotoregular(context));
        home_topic_like = itemView.findViewById(R.id.home_topic_like);
        views_tv = itemView.findViewById(R.id.trending_txt_19);
        views_tv.setTypeface(CommonMethods.robotoregular(context));
        penName = itemView.findViewById(R.id.topic_penName);
        penName.setTypeface(CommonMethods.loraBold(context));
        followingStatus = itemView.findViewById(R.id.follow_status);
        lock_img = itemView.findViewById(R.id.trending_img_lock_horizontal);
        header_container = itemView.findViewById(R.id.header_container);
        like_layout = itemView.findViewById(R.id.like_layout);
        comment_layout = itemView.findViewById(R.id.comment_layout);

        // The profile is read twice, once for each value. Both are a snapshot: a later profile
        // change is not seen by an existing holder.
        db = new DatabaseHandler(context);
        PK_userId = db.getProfileData().getPk_UserId();
        logenInUserpenname = db.getProfileData().getPenName();

        // Tapping the header opens the post's detail page, but only when the network is available;
        // otherwise a no-internet alert is shown instead.
        header_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    openDetailPage();
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()

                            .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // start next activty for like
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being removed
                    // or before layout, and indexing the list with it would throw.
                    if (pos == RecyclerView.NO_POSITION) return;

                    ThinklyPostModel t = topics.get(pos);

                    // The count is turned into a string and compared with "0". For example, a
                    // count of 0 opens the detail page, since there is nobody to list, while a
                    // count of 5 opens the "Liked By" screen for the post.
                    String likecount = t.getPostData().getPostLikeCount() + "";

                    if (likecount.equals("0")) {
                        openDetailPage();
                    } else {
                        String summary_id = Integer.toString(t.getPostData().getPostID());
                        String userId = t.getAuthorData().getAuthorID() + "";

                        // Built with the application context but started from the Activity, so no
                        // new-task flag is needed.
                        Intent intent = new Intent(context.getApplicationContext(), FollowersMain.class);
                        intent.putExtra("summary_id", summary_id);
                        intent.putExtra("userId", userId);
                        intent.putExtra("toolbar_title", "Liked By");
                        context.startActivity(intent);
                    }

                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()
                            .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        // Opens the same detail screen as openDetailPage, with the same extras plus
        // comment_section, and takes the post id from the model rather than from the title's tag.
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // open the detail page at the comment section
                    int pos = getAdapterPosition();

                    ThinklyPostModel t = topics.get(pos);
                    String userId = t.getAuthorData().getAuthorID() + "";
                    String comment_count = t.getPostData().getPostCommentCount() + "";
                    String summary_id = String.valueOf(t.getPostData().getPostID());
                    Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
                    intent.putExtra("summary_id", summary_id);
                    intent.putExtra("userId", userId);
                    intent.putExtra("IsUser", "auther");
                    intent.putExtra("IsNoImage", "");
                    intent.putExtra("adapterPosition", Integer.toString(pos));
                    intent.putExtra("from", "homeTopic");
                    intent.putExtra("comment_section", "comment");
                    intent.putExtra("comment_count", comment_count);
                    context.startActivity(intent);

                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()
                            .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        // The avatar and the name label, at the next listener, both lead to the author's profile
        // through showUserProfile.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // start next activty
                    int pos = getAdapterPosition();
                    String userId = topics.get(pos).getAuthorData().getAuthorID() + "";
                    showUserProfile(userId);
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()
                            .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    // start next activty
                    int pos = getAdapterPosition();
                    String userId = topics.get(pos).getAuthorData().getAuthorID() + "";
                    showUserProfile(userId);
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()
                            .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

            }
        });

        discribe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(activity)) {
                    openDetailPage();
                } else
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()

                            .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        });

        // Chooses one of three menus. If the post's author is the signed-in user, the delete menu
        // is used. Otherwise the desk menu is used when the signed-in pen name matches the literal
        // below, and the ordinary menu in every other case. Example: author id 42 with PK_userId
        // "42" gives the delete menu.
        pub_img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no network check here. Any exception, such as a bad position, is
                // printed and the tap does nothing.
                try {
                    int pos = getAdapterPosition();
                    String auth_id = topics.get(pos).getAuthorData().getAuthorID() + "";

                    // The numeric author id becomes a string through + "" so that it can be
                    // compared with the stored string id.
                    if (auth_id.equals(PK_userId)) {
                        showPopup(view, R.menu.delete_post_menu, pos);
                    } else {
                        if (logenInUserpenname.equals("@thinklydesk")) {
                            showPopup(view, R.menu.menu_thinkly_desk, pos);
                        } else {
                            showPopup(view, R.menu.topic_inside_menu, pos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Same owner test as pub_img_option, but with only two outcomes and a network check first.
        img_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int pos = getAdapterPosition();
                        String auth_id = topics.get(pos).getAuthorData().getAuthorID() + "";
                        if (auth_id.equals(PK_userId)) {
                            showPopup(view, R.menu.delete_post_menu, pos);
                        } else {
                            showPopup(view, R.menu.topic_inside_menu, pos);
                        }
                    } else
                        CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources()
                                .getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every field the menu actions need is read up front into finals so the anonymous listener can
     * capture them. The model is fetched by the current adapter position, while pos is only
     * forwarded to editPost.
     */
    private void showPopup(View view, int menuId, final int pos) {
        int position = getAdapterPosition();
        ThinklyPostModel model = topics.get(position);

        final String penName = model.getAuthorData().getAuthorPenName();
        final int postId = model.getPostData().getPostID();
        final String post_autorId = "" + model.getAuthorData().getAuthorID();
        final String title = model.getPostData().getPostTitle();
        final String description = model.getPostData().getPostDescription();
        final String isPublic = model.getPostData().isPublic();
        final String responseID = model.getPostResponseData().getPostResponseID();
        // responseURL, postURL and bityl all hold the same post URL. They are passed to different
        // actions: response URL for edit and share, bitly URL for the digest.
        final String responseURL = model.getPostData().getPostURL();
        // The first post image is used when there is one. With an empty list, an empty string is
        // used instead.
        final String postImage = model.getPostData().getPostImages().isEmpty() ? "" : model.getPostData().getPostImages().get(0);


        final String postURL = model.getPostData().getPostURL();
        final String bityl = model.getPostData().getPostURL();
        final String publication_Id = String.valueOf(model.getPublicationData().getPublicationID());
        final String publication_name = model.getPublicationData().getPublicationName();
        final ArrayList<String> categories = model.getPostData().getInterestNames();
        // Joins the interest names with commas, for example ["Art","Film"] becomes "Art,Film"; an
        // empty list gives an empty string.
        final String currentPostCategories = TextUtils.join(",", categories);
        final String publication_profile_image = model.getPublicationData().getPublicationImage();

        final String thinklyType = model.getPostData().getPostPayType();
        final String videoUrl = model.getPostData().getVideoURL();

        final String pubPayType = model.getPublicationData().getPublicationPayType();
        // A publication id of 0 is treated as no publication, so any non-zero id gives "Yes".
        final String isPublication = model.getPublicationData().getPublicationID()!=0?"Yes":"No";
        final String contest = model.getPostData().getContesttags();


        final PopupMenu popup = new PopupMenu(activity, view);
        popup.inflate(menuId);
        Menu menuOpts = popup.getMenu();

        // Only the two non-owner menus get their block and mute items retitled with the author's
        // pen name, for example "Block " + penName. findItem returns null for a missing item, so
        // these menus must contain both items.
        if (R.menu.delete_post_menu != menuId) {
            MenuItem miBlock = menuOpts.findItem(R.id.action_block);
            MenuItem miMute = menuOpts.findItem(R.id.action_mute_detail);
            menuOpts.findItem(R.id.action_shout_out_bySMS);

            miBlock.setTitle("Block " + penName);
            miMute.setTitle("Mute " + penName);
        }
        // Every branch returns true, so each click, even an unhandled id, counts as consumed.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete: {
                        // The shared dialogue receives the position at click time, an action
                        // label, a type string, the pen name, the post id and both user ids, and
                        // handles the confirmation and the request itself.
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Delete", "Delete PostActivity", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    }
                    case R.id.action_mute_conversation: {
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "MuteThinkly", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    }
                    case R.id.action_mute_detail: {
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Mute", "Mute", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    }
                    case R.id.action_block: {
                        CommonOptionMenuDialogues.customeAlertOptionmenu(activity, getAdapterPosition(), "Block", "Block", penName, Integer.toString(postId), PK_userId, post_autorId);
                        return true;
                    }
                    case R.id.action_editPost: {
                        // Forwards the captured post and publication fields to the edit flow, with
                        // "C" and the fixed literal and flag arguments as given, plus the row
                        // position pos.
                        CommonOptionMenuDialogues.editPost(activity, title, Integer.toString(postId), description, postImage, isPublic, responseID, responseURL, postURL, "", currentPostCategories, publication_Id, publication_name, publication_profile_image, "C",videoUrl,thinklyType,pubPayType,isPublication,pos,"","",false,"0",contest,"","");
                        return true;
                    }

                    case R.id.action_report: {
                        Intent intent = new Intent(activity, ReportThinkly.class);
                        intent.putExtra("postId", Integer.toString(postId));
                        intent.putExtra("userId", PK_userId);
                        activity.startActivity(intent);
                        return true;
                    }
                    // These three shout-out items are accepted but do nothing beyond closing the
                    // menu.
                    case R.id.action_shout_out_bySMS:
                    case R.id.action_shout_out_by_email:
                    case R.id.action_shoutout_sms: {
                        return true;
                    }
                    case R.id.action_share_internally: {
                        Intent intent = new Intent(activity, ShareThinkly.class);
                        intent.putExtra("isSharePost", true);
                        intent.putExtra("sharePostId", Integer.toString(postId));
                        intent.putExtra("shareImage", postImage);
                        intent.putExtra("shareTitle", title);
                        // The share screen gets a fixed line of dots as its description rather
                        // than the post's text.
                        intent.putExtra("shareDescription", "...................................................");
                        intent.putExtra("shareResponseUrl", responseURL);
                        activity.startActivity(intent);
                        return true;
                    }
                    case R.id.add_to_digets: {
                        // The digest row stores only the post URL and title. A failed insert is
                        // caught so the user sees the failure toast instead of the app crashing.
                        try {
                            ShareDigest shareDigest = new ShareDigest();
                            shareDigest.setBitlUrl(bityl);
                            shareDigest.setThinkyName(title);
                            db.insertDigest(shareDigest);
                            Toast.makeText(activity, "Added to digest.", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Failed adding to digest", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                    // Star, coffee and famous actions each show a confirmation dialogue first; the
                    // request is only sent from that dialogue's accept callback.
                    case R.id.action_give_star: {
                        giftSingleStar(post_autorId, Integer.toString(postId), penName);
                        return true;
                    }
                    case R.id.action_give_coffee: {
                        giftMultipleStar(post_autorId, Integer.toString(postId), penName);
                        return true;
                    }
                    case R.id.action_make_famous: {
                        makeFamous(post_autorId);
                        return true;
                    }
                    default:
                        return true;
                }
            }
        });
        popup.show();
    }
    /**
     * Shows a confirm dialogue naming the author. Accepting calls giftCoffee, and declining does
     * nothing.
     */
    private void giftMultipleStar(final String post_autorId, final String postId, String authorPenName) {
        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a coffee", "You are gifting 1 coffee to " + authorPenName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                giftCoffee(post_autorId, postId);
            }

            @Override
            public void deny() {

            }
        });

    }

    /**
     * Same confirm-then-call pattern as the gift methods, with a different title and flag, leading
     * to makeFamousService.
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

    private void makeFamousService(String post_autorId) {
        // The request goes to the StarAwards/Famous path with only the author id. All three
        // callbacks are empty, so the user gets no feedback on the result.
        String service = "StarAwards/Famous";
        WebServiceTask wst = new WebServiceTask(activity, service, new IWebServiceCallBack() {
            @Override
            public void onException(Object result) {}

            @Override
            public void onFailed(Object result) {}

            @Override
            public void onSuccess(Object result) {}
        }, post_autorId);
        wst.execute();
    }

    /**
     * The toast and the icon change only once the award is made.
     */
    private void giftCoffee(String post_autorId, String postId) {
        int pos = getAdapterPosition();
        String service = "StarAwards/CoffeeAwards";
        // Sends the author id and post id to the coffee awards path. The exception and failure
        // callbacks are empty, so a failed request leaves the row unchanged and shows no message.
        WebServiceTask wst = new WebServiceTask(activity, service, new IWebServiceCallBack() {
            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                // Only this holder's star icon changes; the post data in topics is not updated
                // here.
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }
        }, post_autorId, postId);
        wst.execute();
    }

    /**
     * Shows a confirm dialogue naming the author; accepting sends a request for exactly one star
     * through giftStars.
     */
    private void giftSingleStar(final String post_autorId, final String postId, String authorPenName) {
        CommonMethods.customeAlertThinklyGlobal(activity, "Gift a star", "You are gifting 1 star to " + authorPenName, "Okay", false, "noInternet", new OnDialogueOptionSelect() {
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
     * starCount arrives as a string, "1" from giftSingleStar, and is sent along with the author
     * id, post id, signed-in user id and an empty final argument.
     */
    private void giftStars(String post_autorId, String starCount, String postId) {
        int pos = getAdapterPosition();
        String service = "StarAwards/AddhocAwards";
        WebServiceTask wst = new WebServiceTask(activity, service, new IWebServiceCallBack() {
            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                // CommonMethods.awardDone decides from the raw result whether the award went
                // through; otherwise the toast and icon change are skipped.
                if (!CommonMethods.awardDone(result)) return;
                Toast.makeText(activity, "You have gifted a coffee...", Toast.LENGTH_SHORT).show();
                star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }
        }, post_autorId, starCount, postId, PK_userId, "");
        wst.execute();
    }

    /**
     * Opens the detail screen for the row's post. Any exception, such as a bad position, is caught
     * and reported with a toast.
     */
    private void openDetailPage() {
        try {
            int pos = getAdapterPosition();
            ThinklyPostModel t = topics.get(pos);
            String userId = t.getAuthorData().getAuthorID() + "";
            String comment_count = t.getPostData().getPostCommentCount() + "";
            // The post id comes from the tag on the title view, not from the model, so whatever
            // binds the row must set that tag; a null tag throws and ends in the catch.
            String summary_id = title_tv.getTag().toString();

            Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
            intent.putExtra("summary_id", summary_id);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "auther");
            intent.putExtra("IsNoImage", "");
            intent.putExtra("adapterPosition", Integer.toString(pos));
            intent.putExtra("from", "homeTopic");
            intent.putExtra("comment_count", comment_count);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error on openDetailPage with image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes "no" as IsUser, unlike the detail screens, which pass "auther".
     */
    private void showUserProfile(String userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("IsUser", "no");
        context.startActivity(intent);
    }
}
