/*
 * Turns a list of post models into a RecyclerView feed of cards. getItemViewType classifies each
 * item by its author pen name, content type and first image URL. onCreateViewHolder inflates the
 * matching layout and hands the holder the shared topics list and a LikeListener. onBindViewHolder
 * casts the holder back to the same type and calls the matching bind method, which fills text,
 * icons and Glide images from the model. Like taps go through setLikeClickListener and
 * updateLikedByAndCount, and two EventBus handlers change the same topics list from outside before
 * redrawing the whole feed.
 */
package com.me.digicita.Recycler;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.DeleteThinklyFromAdapter;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.EventBus.RefreshSnippet;
import com.me.digicita.Interfaces.PaginationCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EventBusWhileAttached;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.thinklyDesk.ThinklyDeskActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feed adapter that picks a regular, desk, video or loader card for each item. It listens on
 * EventBus for deletions and detail-page changes from construction until it is detached or its
 * list leaves the window.
 */
public class HomeThinklyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Both desk codes (2 and 3) build the same holder and layout and share one
     * bind method, so only the five remaining distinctions change what is drawn.
     */
    private static final int THINKLY_POST_WITH_IMAGE = 0;
    private static final int THINKLY_POST_WITHOUT_IMAGE = 1;
    private static final int THINKLYDESK_WITHOUT_IMAGE = 2;
    private static final int THINKLYDESK_WITH_IMAGE = 3;
    private static final int VIEW_TYPE_LOADING = 4;
    private static final int THINKLY_POST_WITH_VEDIO = 5;
    private static final int THINKLYDESK_POST_WITH_VEDIO = 6;
    /**
     * Passed unchanged to every card holder; only the second constructor sets it, so the other two
     * leave it null.
     */
    String fromWhichFeedType;
    public ImageView thumbnail;
    TextView likedByCount;
    DatabaseHandler db;
    String myId;
    String myProfileImage;
    boolean isFromPostFragment;
    /**
     * Stored only by the third constructor; the first two leave isFromPostFragment false and this
     * callback null.
     */
    PaginationCallBack paginationCallBack;
    /**
     * The same list object is handed to every holder and mutated by the EventBus handlers and like
     * clicks, so a removal here is seen by the holders too; a null entry marks the loader row.
     */
    private ArrayList<ThinklyPostModel> topics;
    private AppCompatActivity activity;
    /**
     * True only when the host activity is ThinklyDeskActivity; getItemViewType then stops routing
     * desk-author posts to the desk card types.
     */
    private boolean isDesk = false;

    /**
     * Built with this adapter so that, once attached to a RecyclerView, it can follow the list's
     * window attach state; onDetachedFromRecyclerView removes it from the list again.
     */
    private final EventBusWhileAttached busWhileAttached = new EventBusWhileAttached(this);

    /**
     * Constructor with no feed type and no pagination callback; fromWhichFeedType stays null for
     * every holder created afterwards.
     */
    public HomeThinklyListAdapter(AppCompatActivity con, ArrayList<ThinklyPostModel> obj) {
        activity = con;
        topics = obj;
        // The profile row is read through DatabaseHandler once per value, giving the current
        // user's id and profile image at construction time.
        db = new DatabaseHandler(activity);
        myProfileImage = db.getProfileData().getS_ProfileImage();
        myId = db.getProfileData().getPk_UserId();
        if (con instanceof ThinklyDeskActivity) isDesk = true;

        // Only the models already in the list at construction are marked as coming from a
        // publication profile; entries added to the same list later are not touched here.
        if (con instanceof PublicationProfileActivity)
            for (ThinklyPostModel thinklyPostModel : obj) {
                thinklyPostModel.setFromPubProfile(true);
            }

        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // the attach-state helper may register this adapter again later, which is why the check
        // matters there too.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Same setup as the first constructor, plus the feed type that every holder receives in
     * onCreateViewHolder.
     */
    public HomeThinklyListAdapter(AppCompatActivity con, ArrayList<ThinklyPostModel> obj, String fromWhichFeedType) {
        activity = con;
        topics = obj;
        this.fromWhichFeedType = fromWhichFeedType;
        db = new DatabaseHandler(activity);
        myProfileImage = db.getProfileData().getS_ProfileImage();
        myId = db.getProfileData().getPk_UserId();
        if (con instanceof ThinklyDeskActivity) isDesk = true;

        if (con instanceof PublicationProfileActivity)
            for (ThinklyPostModel thinklyPostModel : obj) {
                thinklyPostModel.setFromPubProfile(true);
            }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Same setup as the first constructor, plus the post-fragment flag and pagination callback;
     * fromWhichFeedType is left null here.
     */
    public HomeThinklyListAdapter(AppCompatActivity con, ArrayList<ThinklyPostModel> obj,
                                  boolean isFromPostFragment, PaginationCallBack paginationCallBack) {
        activity = con;
        topics = obj;
        this.isFromPostFragment = isFromPostFragment;
        this.paginationCallBack = paginationCallBack;
        db = new DatabaseHandler(activity);
        myProfileImage = db.getProfileData().getS_ProfileImage();
        myId = db.getProfileData().getPk_UserId();
        if (con instanceof ThinklyDeskActivity) isDesk = true;

        if (con instanceof PublicationProfileActivity)
            for (ThinklyPostModel thinklyPostModel : obj) {
                thinklyPostModel.setFromPubProfile(true);
            }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Formats a count for display by delegating to CommonMethods.withSuffix; every like, comment
     * and view counter in the bind methods goes through it.
     */
    private static String prefix(Long size) {
        return CommonMethods.withSuffix(size);
    }

    /**
     * Builds a thumbnail URL from the id that getYoutubeVideoIdFromUrl extracts; when no id is
     * found, string concatenation puts the text null in the id position.
     */
    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    /**
     * Extracts a video id in two ways: short links take the last path segment, other links use a
     * regex. A null URL throws at the first replace, and a URL that matches neither form returns
     * null.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // Removing this parameter first keeps a watch link such as
        // youtube.com/watch?v=XYZ&feature=youtu.be from containing youtu.be and being sent to the
        // short-link branch.
        inUrl = inUrl.replace("&feature=youtu.be", "");
        // Short-link example: youtu.be/abc123?t=5 takes the text after the last slash, abc123?t=5,
        // and the query is cut off at the question mark, leaving abc123.
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }
        // The lookbehind needs watch?v=, /videos/ or embed/ just before the id, and the id runs
        // until a #, & or ?. For youtube.com/watch?v=XYZ&list=1 the match is XYZ.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        // find returns the first match only, so a URL with several candidate segments yields the
        // earliest one.
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }

    /**
     * Each holder gets the shared topics list and a LikeListener that forwards to this adapter's
     * setLikeClickListener, so like handling stays in one place.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each case inflates a layout with attachToRoot false, because RecyclerView attaches the
        // returned holder's view itself.
        View v;
        switch (viewType) {
            case THINKLY_POST_WITH_IMAGE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal, viewGroup, false);
                return new ViewHolderWithImage(v, activity, topics, fromWhichFeedType, new LikeListener() {
                    @Override
                    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyPostModels, RecyclerView.ViewHolder viewHolder) {
                        HomeThinklyListAdapter.this.setLikeClickListener(itemOne, imgLike, likedByCount, thinklyPostModels, viewHolder);
                    }
                });

            case THINKLY_POST_WITHOUT_IMAGE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_without_image_post, viewGroup, false);
                return new ViewHolderWithoutImage(v, activity, topics, fromWhichFeedType, new LikeListener() {
                    @Override
                    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyPostModels, RecyclerView.ViewHolder viewHolder) {
                        HomeThinklyListAdapter.this.setLikeClickListener(itemOne, imgLike, likedByCount, thinklyPostModels, viewHolder);
                    }
                });

            case THINKLY_POST_WITH_VEDIO:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal, viewGroup, false);
                return new ViewHolderWithVideo(v, activity, topics, fromWhichFeedType, new LikeListener() {
                    @Override
                    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyPostModels, RecyclerView.ViewHolder viewHolder) {
                        HomeThinklyListAdapter.this.setLikeClickListener(itemOne, imgLike, likedByCount, thinklyPostModels, viewHolder);
                    }
                });

            // Both desk codes fall through to a single layout and holder, and onBindViewHolder
            // also sends both to bindwithImageThinklyDesk, which decides at bind time whether the
            // image card is shown.
            case THINKLYDESK_WITH_IMAGE:
            case THINKLYDESK_WITHOUT_IMAGE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_thinkly_desk_withimage, viewGroup, false);
                return new ViewHolderWithImageThinklyDesk(v, activity, topics, fromWhichFeedType, new LikeListener() {
                    @Override
                    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyPostModels, RecyclerView.ViewHolder viewHolder) {
                        HomeThinklyListAdapter.this.setLikeClickListener(itemOne, imgLike, likedByCount, thinklyPostModels, viewHolder);
                    }
                });
            case THINKLYDESK_POST_WITH_VEDIO:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_thinkly_desk_with_video, viewGroup, false);
                return new ViewHolderWithVideoThinklyDesk(v, activity, topics, fromWhichFeedType, new LikeListener() {
                    @Override
                    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyModels, RecyclerView.ViewHolder viewHolder) {
                        HomeThinklyListAdapter.this.setLikeClickListener(itemOne, imgLike, likedByCount, thinklyModels, viewHolder);
                    }
                });
            // The loader row gets no LikeListener, because it has no like or liked-by views to
            // wire.
            case VIEW_TYPE_LOADING:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_loader, viewGroup, false);
                return new ViewHolderLoader(v, activity, topics);
            // Reached only for codes outside the seven constants; it inflates the no-image layout
            // into a ViewHolderWithImage.
            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_without_image_post, viewGroup, false);
                return new ViewHolderWithImage(v, activity, topics, fromWhichFeedType, new LikeListener() {
                    @Override
                    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyPostModels, RecyclerView.ViewHolder viewHolder) {
                        HomeThinklyListAdapter.this.setLikeClickListener(itemOne, imgLike, likedByCount, thinklyPostModels, viewHolder);
                    }
                });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type, not on the item, so each cast matches the class
        // built for that code in onCreateViewHolder. There is no default branch, so any other type
        // binds nothing.
        switch (holder.getItemViewType()) {
            case THINKLY_POST_WITH_IMAGE:
                bindwithImage((ViewHolderWithImage) holder, position);
                break;
            case THINKLY_POST_WITHOUT_IMAGE:
                bindwithoutImage((ViewHolderWithoutImage) holder, position);
                break;
            case THINKLY_POST_WITH_VEDIO:
                bindwithvedio((ViewHolderWithVideo) holder, position);
                break;
            case THINKLYDESK_WITHOUT_IMAGE:
            case THINKLYDESK_WITH_IMAGE:
                bindwithImageThinklyDesk((ViewHolderWithImageThinklyDesk) holder, position);
                break;
            case THINKLYDESK_POST_WITH_VEDIO:
                bindWithVideoForDesk((ViewHolderWithVideoThinklyDesk) holder, position);
                break;
            case VIEW_TYPE_LOADING:
                bindwithLoader((ViewHolderLoader) holder, position);
                break;
        }
    }

    /**
     * The id is simply the position, so it shifts whenever an item is removed or inserted ahead of
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The loader card has no model fields to show; the lookup at this position returns the null
     * entry that getItemViewType used to pick this type.
     */
    private void bindwithLoader(ViewHolderLoader holder, int position) {
        final ThinklyPostModel currentRepo = topics.get(position);
    }

    private void bindwithoutImageThinklyDesk(ViewHolderWithoutImageThinklyDesk holder, int position) {

    }

    /**
     * Fills a text-only card. Any exception not caught by the inner description block aborts the
     * remaining steps, so the card keeps whatever the recycled holder showed before.
     */
    private void bindwithoutImage(ViewHolderWithoutImage holder, int position) {

        ThinklyPostModel model = topics.get(position);
        // Called before the like counter is set further down, so it sets the visibility of the
        // liked-by line and the counter view ahead of the count text.
        updateLikedByAndCount(model, holder.likedByCount, holder.like_tv);
        try {

            // The lock icon shows only when the public flag reads On in any letter case; any other
            // value hides it. The same check runs again below with the same result.
            if (model.getPostData().isPublic().equalsIgnoreCase("On")) {
                holder.lock_img.setVisibility(View.VISIBLE);
            } else {
                holder.lock_img.setVisibility(View.GONE);
            }
            holder.empty_20dp_view.setVisibility(View.GONE);
            // A null or empty profile text becomes an empty string, and a literal null text is
            // also emptied, so the about line is hidden instead of showing it.
            String about = StringUtils.defaultIfEmpty(model.getAuthorData().getAuthorProfileText(), "");
            about = about.replace("null", "");
            if (about.isEmpty()) {
                holder.txt_about_info.setVisibility(View.GONE);
            } else {
                holder.txt_about_info.setVisibility(View.VISIBLE);
                holder.txt_about_info.setText(about);
            }

            // A publication id other than 0 switches the header to the publication layout with the
            // pen name and date beside it; otherwise the plain author header is shown. Each branch
            // sets both containers, so a recycled card never shows both.
            if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {
                holder.publication_name_container.setVisibility(View.VISIBLE);
                holder.name_container.setVisibility(View.GONE);
                holder.txt_pub_name.setText(model.getPublicationData().getPublicationName());
                holder.pup_penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
                holder.pup_time.setText(model.getPostData().getPostDateTime().replace("null", " "));
                // Here the length test throws when the profile image is null, and the outer catch
                // then ends the bind; the author branch below uses TextUtils.isEmpty, which
                // accepts null.
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {


                    // The @ is stripped from stored image URLs before loading, and the placeholder
                    // and error drawable are the same deactivated-profile image.
                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            } else {
                holder.name_container.setVisibility(View.VISIBLE);
                holder.publication_name_container.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getAuthorData().getAuthorProfileImage())) {
                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            }


            if (model.getPostData().isPublic().equalsIgnoreCase("On")) {
                holder.lock_img.setVisibility(View.VISIBLE);
            } else {
                holder.lock_img.setVisibility(View.GONE);
            }

            // The response box appears only when the response id is non-empty and parses to a
            // number other than 0. A non-numeric id throws NumberFormatException, which the outer
            // catch handles, skipping the rest of the bind.
            if (model.getPostResponseData() != null) {
                // Example: an id of 0 hides the box, while an id of 42 shows the response title
                // and its image, or the new_post drawable when the response image URL is empty.
                if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponseID()) && Integer.parseInt(model.getPostResponseData().getPostResponseID()) != 0) {
                    holder.lnl_response_container.setVisibility(View.VISIBLE);
                    holder.txt_response_title.setText(model.getPostResponseData().getPostResponseTitle());
                    if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponsePostImage())) {

                        Glide.with(activity).load(model.getPostResponseData().getPostResponsePostImage().replace("@", ""))
                                .centerCrop()
                                .placeholder(R.drawable.new_post)
                                .dontAnimate()
                                .error(R.drawable.new_post)
                                .into(holder.img_resp_post);
                    } else {
                        holder.img_resp_post.setImageDrawable(activity.getDrawable(R.drawable.new_post));
                    }

                } else {
                    holder.lnl_response_container.setVisibility(View.GONE);
                }
            } else {
                holder.lnl_response_container.setVisibility(View.GONE);
            }


            // Only the exact values Done and NotDone change the icon; any other status leaves the
            // drawable the recycled view already had.
            if (model.getPostData().isPostBookmarked().equals("Done")) {
                holder.book_image.setImageResource(R.drawable.bookmarkblackchecked);
            } else if (model.getPostData().isPostBookmarked().equals("NotDone")) {
                holder.book_image.setImageResource(R.drawable.bookmark_unchecked);
            }

            // The raw bookmark status is kept on the icon as its tag, so code that reads the view
            // later can get it without the model.
            holder.book_image.setTag(model.getPostData().isPostBookmarked());
            // Interest names are joined with commas and each comma then becomes a pipe with
            // spaces. For example, Tech and Art give Tech | Art, and a comma inside a name is also
            // turned into a separator.
            String activitylog = TextUtils.join(",", model.getPostData().getInterestNames());
            holder.category1.setText(activitylog.replaceAll(",", " | "));


            // A null count turns into the text null and then 0, so Long.valueOf gets a number;
            // non-numeric text would throw and end the bind.
            String commentCount = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostTotalCommentCount()), "0");
            commentCount = commentCount.replace("null", "0");

            // Visibility is reset to VISIBLE before the zero check because holders are recycled;
            // INVISIBLE, not GONE, keeps the counter's space in the row.
            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setText(prefix(Long.valueOf(commentCount)));
            if (commentCount.equalsIgnoreCase("0")) {
                holder.comment_tv.setVisibility(View.INVISIBLE);
            }
            // The inner try means a failure while decoding the title or description only leaves
            // those two views stale; the counters and icons below are still bound.
            try {
                String info = String.valueOf(model.getPostData().getPostDescription());
                String title = String.valueOf(model.getPostData().getPostTitle());
                title = StringEscapeUtils.unescapeJava(title);
                holder.title_tv.setText(title);
                // API 24 and above use the flag-taking fromHtml; older versions use the
                // one-argument form. toString drops the styling spans, and removing newlines keeps
                // the description to plain running text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.discribe_tv.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\n", ""));
                } else {
                    holder.discribe_tv.setText(Html.fromHtml(info).toString().replaceAll("\n", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The post id is stored as the title's tag, so it can be read from the view later
            // without the model.
            holder.title_tv.setTag(model.getPostData().getPostID());
            holder.time_tv.setText(model.getPostData().getPostDateTime().replace("null", " "));

            // The like counter is set after updateLikedByAndCount ran above, so it changes the
            // text but not the visibility chosen there.
            String like_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostLikeCount()), "0");
            like_tv = like_tv.replace("null", "0");
            holder.like_tv.setText(prefix(Long.valueOf(like_tv)));


            String userName = model.getAuthorData().getAuthorPenName();
            userName = userName.replace("@", "");
            holder.user_tv.setText(userName);
            String views_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostViewCount()), "0");
            views_tv = views_tv.replace("null", "0");
            holder.views_tv.setText(prefix(Long.valueOf(views_tv)));


            // The liked status is a string; only the exact value No shows the empty heart, and
            // every other value, including Yes, shows the filled heart.
            String postStatus = model.getPostData().isPostLiked();

            holder.star_img.setTag(postStatus);

            if (postStatus.equals("No")) {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_unselected);
            } else {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }
            holder.penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
            // This card type shows the author's follow-status text; the other bind methods put the
            // following count in the same view.
            holder.followingStatus.setText(model.getAuthorData().getAuthorsFollowStatus());


        } catch (Exception e) {
            // Logs the message under the tag TTTT and prints the stack trace; the card is left
            // partly bound.
            Log.e("TTTT",">> Exp NO IMAGE : "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fills the regular card with a cover image. The steps match the text-only card, except that
     * the header checks image length in both branches and the first post image is loaded as a
     * centre-cropped background.
     */
    private void bindwithImage(ViewHolderWithImage holder, int position) {
        ThinklyPostModel model = topics.get(position);
        try {


            if (model.getPostData().isPublic().equalsIgnoreCase("On")) {
                holder.lock_img.setVisibility(View.VISIBLE);
            } else {
                holder.lock_img.setVisibility(View.GONE);
            }

            // Both header branches use the length test, so a null profile image throws here and
            // the outer catch ends the bind before the text fields are set.
            if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {
                holder.publication_name_container.setVisibility(View.VISIBLE);
                holder.name_container.setVisibility(View.GONE);
                holder.txt_pub_name.setText(model.getPublicationData().getPublicationName());
                holder.pup_penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
                holder.pup_time.setText(model.getPostData().getPostDateTime().replace("null", " "));
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {
                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            } else {
                holder.name_container.setVisibility(View.VISIBLE);
                holder.publication_name_container.setVisibility(View.GONE);
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {

                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            }

            // Same about-line rule as the text-only card: empty, null or the literal text null
            // hides the line.
            String about = StringUtils.defaultIfEmpty(model.getAuthorData().getAuthorProfileText(), "");
            about = about.replace("null", "");
            if (about.isEmpty()) {
                holder.txt_about_info.setVisibility(View.GONE);
            } else {
                holder.txt_about_info.setVisibility(View.VISIBLE);
                holder.txt_about_info.setText(about);
            }
            // Same zero rule as the other cards: a count of 0, or a missing count read as 0, hides
            // the comment counter but keeps its space.
            String commentCount = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostTotalCommentCount()), "0");
            commentCount = commentCount.replace("null", "0");

            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setText(prefix(Long.valueOf(commentCount)));
            if (commentCount.equalsIgnoreCase("0")) {
                holder.comment_tv.setVisibility(View.INVISIBLE);
            }
            try {

                String info = String.valueOf(model.getPostData().getPostDescription());
                String title = String.valueOf(model.getPostData().getPostTitle());
                title = StringEscapeUtils.unescapeJava(title);
                holder.title_tv.setText(title);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.discribe_tv.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\n", ""));
                } else {
                    holder.discribe_tv.setText(Html.fromHtml(info).toString().replaceAll("\n", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Post id on the title and the date with null replaced by a space, as in the other
            // cards.
            holder.title_tv.setTag(model.getPostData().getPostID());
            holder.time_tv.setText(model.getPostData().getPostDateTime().replace("null", " "));

            String like_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostLikeCount()), "0");
            like_tv = like_tv.replace("null", "0");
            holder.like_tv.setText(prefix(Long.valueOf(like_tv)));


            String postStatus = model.getPostData().isPostLiked();

            holder.star_img.setTag(postStatus);

            // The drawable is cleared before setting the checked icon; NotDone shows the unchecked
            // icon, and any other value leaves the icon as it was.
            if (model.getPostData().isPostBookmarked().equals("Done")) {
                holder.book_image.setImageDrawable(null);
                holder.book_image.setImageResource(R.drawable.bookmarkblackchecked);
            } else if (model.getPostData().isPostBookmarked().equals("NotDone")) {
                holder.book_image.setImageResource(R.drawable.bookmark_unchecked);
            }
            // Same response-box rule as the text-only card: a non-empty id that parses to a
            // non-zero number shows the box.
            if (model.getPostResponseData() != null) {
                if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponseID()) && Integer.parseInt(model.getPostResponseData().getPostResponseID()) != 0) {
                    holder.lnl_response_container.setVisibility(View.VISIBLE);
                    holder.txt_response_title.setText(model.getPostResponseData().getPostResponseTitle());
                    if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponsePostImage())) {
                        Glide.with(activity).load(model.getPostResponseData().getPostResponsePostImage().replace("@", ""))
                                .centerCrop()
                                .placeholder(R.drawable.new_post)
                                .dontAnimate()
                                .error(R.drawable.new_post)
                                .into(holder.img_resp_post);
                    } else {
                        holder.img_resp_post.setImageDrawable(activity.getDrawable(R.drawable.new_post));
                    }

                } else {
                    holder.lnl_response_container.setVisibility(View.GONE);
                }
            } else {
                holder.lnl_response_container.setVisibility(View.GONE);
            }

            if (postStatus.equals("No")) {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_unselected);
            } else {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }


            String userName = model.getAuthorData().getAuthorPenName();
            userName = userName.replace("@", "");
            holder.user_tv.setText(userName);

            // Runs after the like counter text is set, so here its visibility decision is final;
            // the count and liked status come from the same model.
            updateLikedByAndCount(model, holder.likedByCount, holder.like_tv);
            holder.penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
            String activitylog = TextUtils.join(",", model.getPostData().getInterestNames());
            holder.category1.setText(activitylog.replaceAll(",", " | "));
            // This card shows the author's following count as text, built by appending an empty
            // string to the count.
            holder.followingStatus.setText(model.getAuthorData().getAuthorsFollowingCount() + "");


            // The cover loads only when the first image URL is non-empty; otherwise the view is
            // cleared.
            if (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0) {
                if (!model.getPostData().getPostImages().get(0).isEmpty()) {
                    Glide.with(activity)
                            .load(model.getPostData().getPostImages().get(0).replace("@", ""))
                            .centerCrop()
                            .into(holder.bg_image);
                } else {
                    Glide.with(activity).clear(holder.bg_image);
                }
            }

            // Logs the first image URL, or an empty string when the list is empty; a null image
            // list throws here, inside the try.
            Log.e("THINKLY", model.getPostData().getPostImages().size() > 0 ? model.getPostData().getPostImages().get(0) : "");

        } catch (Exception e) {
            Log.e("TTTT",">> Exp IMAGE : "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // The null check marks the loader row at the end of a page; any exception during
            // classification, such as missing author or post data, falls to
            // THINKLY_POST_WITH_IMAGE.
            if (topics.get(position) != null) {
                ThinklyPostModel thinklyPostModel = topics.get(position);
                String authorPenName = thinklyPostModel.getAuthorData().getAuthorPenName();
                // The pen-name match is exact and case-sensitive, and isDesk turns this branch
                // off, so inside ThinklyDeskActivity desk posts are drawn as regular cards.
                if (!TextUtils.isEmpty(authorPenName) && authorPenName.equals("@thinklydesk") && !isDesk) {
                    // A usable image is a first URL that does not contain no_image; the
                    // empty-string test adds no case, because an empty URL never contains it.
                    // Example: ["a.jpg"] with type V gives the desk video card, and ["a.jpg"] with
                    // no type gives the desk image card.
                    if (thinklyPostModel.getPostData().getPostImages().size() > 0 &&
                            (!thinklyPostModel.getPostData().getPostImages().get(0).contains("no_image")
                                    || thinklyPostModel.getPostData().getPostImages().get(0).equals(""))) {
                        if (checkIfVideo(thinklyPostModel) || CheckifAudio(thinklyPostModel)) {
                            return THINKLYDESK_POST_WITH_VEDIO;
                        } else {
                            return THINKLYDESK_WITH_IMAGE;
                        }
                    } else {
                        // without a post image only audio posts use the desk video card
                        if (CheckifAudio(thinklyPostModel)) {
                            return THINKLYDESK_POST_WITH_VEDIO;
                        } else {
                            return THINKLYDESK_WITH_IMAGE;
                        }
                    }
                } else {
                    // Content type is checked before images here, so an audio or video post always
                    // gets the video card, even with no images. Example: type A with an empty
                    // image list gives THINKLY_POST_WITH_VEDIO.
                    if (checkIfVideo(thinklyPostModel) || CheckifAudio(thinklyPostModel)) {
                        return THINKLY_POST_WITH_VEDIO;
                    } else {

                        // An empty image list, or a first URL containing no_image, gives the
                        // text-only card; an image list that is null throws and the default type
                        // is returned.
                        if (thinklyPostModel.getPostData().getPostImages().size() > 0 &&
                                (!thinklyPostModel.getPostData().getPostImages().get(0).contains("no_image") ||
                                        thinklyPostModel.getPostData().getPostImages().get(0).equals(""))) {
                            return THINKLY_POST_WITH_IMAGE;
                        } else {
                            return THINKLY_POST_WITHOUT_IMAGE;
                        }
                    }
                }
            } else {
                // Only a null entry produces the loader type.
                return VIEW_TYPE_LOADING;
            }
        } catch (Exception e) {
            // Any failure while classifying falls through to the default type below.
            e.printStackTrace();
        }
        // Also reached after any exception in the try block, so a malformed model still gets the
        // regular image card rather than crashing the list.
        return THINKLY_POST_WITH_IMAGE;
    }

    /**
     * True only when the content type is A in either case. An empty or null type gives false, and
     * missing post data throws inside the try and also gives false.
     */
    private boolean CheckifAudio(ThinklyPostModel thinklyPostModel) {
        try {
            if (!TextUtils.isEmpty(thinklyPostModel.getPostData().getPostContentType())) {
                if (thinklyPostModel.getPostData().getPostContentType().equalsIgnoreCase("A"))
                    return true;
                else return false;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Same rule as CheckifAudio with the letter V, so no post counts as both audio and video.
     */
    private boolean checkIfVideo(ThinklyPostModel thinklyPostModel) {
        try {
            if (!TextUtils.isEmpty(thinklyPostModel.getPostData().getPostContentType())) {
                if (thinklyPostModel.getPostData().getPostContentType().equalsIgnoreCase("V"))
                    return true;
                else return false;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Runs on the main thread because it changes the list and notifies the adapter. It removes the
     * entry the event's position names, then redraws every row, because positions after it shift
     * by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteThinklyFromAdapter item) {
        try {
            // Removing the sticky RefreshSnippet consumes it, so a subscriber that registers later
            // does not receive that refresh again.
            RefreshSnippet stickyEvent = EventBus.getDefault().getStickyEvent(RefreshSnippet.class);
// Better check that an event was actually posted before
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }

            // A position outside the list throws inside remove, and the catch leaves the list and
            // screen unchanged.
            if (topics != null) {
                topics.remove(item.getPosition());
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies like, bookmark and comment state sent from a post's detail page into the matching
     * model in this feed. Nothing happens when the summary id is empty or no post here has that
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeCountChangeFromDetailPage item) {
        try {
            RefreshSnippet stickyEvent = EventBus.getDefault().getStickyEvent(RefreshSnippet.class);
// Better check that an event was actually posted before
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }

            // The summary id is the key matched against each post id, so an event for a post not
            // shown in this feed changes nothing.
            if (topics != null && !TextUtils.isEmpty(item.getSummaryid())) {
                ThinklyPostModel thinklyModel = getThinklyModel(item.getSummaryid());
                if (thinklyModel != null) {
                    int commentCount = 0;
                    try {
                        commentCount = Integer.parseInt(!TextUtils.isEmpty(item.getCommentCount()) ? item.getCommentCount() : "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any parse failure inside updateStatus is thrown to the outer catch, and the
                    // list is then not refreshed for that event.
                    updateStatus(thinklyModel, item);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan that returns the first model whose post id, as text, equals the summary id
     * ignoring case. For example, summary id 123 matches post id 123; null means no match.
     */
    private ThinklyPostModel getThinklyModel(String summaryid) {
        for (ThinklyPostModel model : topics) {
            if (String.valueOf(model.getPostData().getPostID()).equalsIgnoreCase((summaryid))) {
                return model;
            }
        }
        return null;
    }

    /**
     * Updates only the fields whose event value is non-empty, so a detail page can send just a
     * bookmark change without touching likes or comments. Every value is read with equals, so a
     * null field in the event throws.
     */
    private void updateStatus(ThinklyPostModel thinklyModel, LikeCountChangeFromDetailPage item) {
        // True sets the post as liked and copies the event's like count into both the
        // liked-by-user field and the count. Any other non-empty value un-likes the post.
        if (!item.getIsLiked().equals("")) {

            if (item.getIsLiked().equals("True")) {
                thinklyModel.getPostData().setPostLiked(true);
                int likeCount1 = Integer.parseInt(item.getLikeCount());
                thinklyModel.getPostData().setPostLikedByUser(String.valueOf(likeCount1));
                thinklyModel.getPostData().setPostLikeCount(likeCount1);
            } else {
                // When un-liking, a count of 0 leaves the stored counts as they were. Example:
                // False with 3 sets the count to 3, while False with 0 only clears the liked flag.
                thinklyModel.getPostData().setPostLiked(false);
                int likeCount1 = Integer.parseInt(item.getLikeCount());
                if (likeCount1 != 0) {
                    thinklyModel.getPostData().setPostLikedByUser(String.valueOf(likeCount1));
                    thinklyModel.getPostData().setPostLikeCount(likeCount1);

                }
            }
        }

        // Done keeps Done, and any other non-empty value stores NotDone, so the bind methods
        // always see one of the two values they test for.
        if (!item.getIsBookmark().equals("")) {
            if (item.getIsBookmark().equals("Done")) {
                thinklyModel.getPostData().setPostBookmarked("Done");
            } else {
                thinklyModel.getPostData().setPostBookmarked("NotDone");
            }
        }
        // A non-numeric comment count throws NumberFormatException here, after the like and
        // bookmark changes have already been applied.
        if (!item.getCommentCount().equals("")) {
            thinklyModel.getPostData().setPostCommentCount(Integer.parseInt(item.getCommentCount()));
        }
    }

    /**
     * Pairs with the registration in the constructors and on attach; while attached, the list's
     * window attach state registers and unregisters the adapter, so a closed screen releases it.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        busWhileAttached.attach(recyclerView);
    }

    /**
     * Undoes attach-time wiring in two steps: the helper stops listening to the list's window
     * attach state, and the adapter leaves EventBus so the handlers above stop firing.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busWhileAttached);
        if (EventBus.getDefault() != null) EventBus.getDefault().unregister(this);

    }

    /**
     * A null list gives zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        if (topics != null) {
            return topics.size();
        } else {
            return 0;
        }
    }

    /**
     * Fills the desk card for both desk view types. Unlike the other binds, it hides or shows the
     * image card itself, keeps HTML styling in the description, shows the follows-you label and,
     * when the author has no profile text, shows an ellipsis instead of hiding the about line.
     */
    private void bindwithImageThinklyDesk(ViewHolderWithImageThinklyDesk holder, int position) {
        ThinklyPostModel model = topics.get(position);
        try {
            // The like and comment counts are prepared first and used again further down, after
            // the header and description are set.
            String like_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostLikeCount()), "0");
            like_tv = like_tv.replace("null", "0");
            String commentCount = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostTotalCommentCount()), "0");
            commentCount = commentCount.replace("null", "0");


            if (model.getPostData().isPublic().equalsIgnoreCase("On")) {
                holder.lock_img.setVisibility(View.VISIBLE);
            } else {
                holder.lock_img.setVisibility(View.GONE);
            }
            // The image card is hidden when the first URL contains no_image or is empty. Otherwise
            // it is shown and the image is loaded without cropping.
            if (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0 &&
                    ((model.getPostData().getPostImages().get(0).contains("no_image")) || model.getPostData().getPostImages().get(0).equals(""))) {
                holder.image_card.setVisibility(View.GONE);
                holder.home_topic_like.setVisibility(View.VISIBLE);
                holder.like_tv.setText(prefix(Long.valueOf(like_tv)));
            } else {
                holder.image_card.setVisibility(View.VISIBLE);
                holder.bg_image.setVisibility(View.VISIBLE);
                // A null or empty image list reaches this branch too, and the card is hidden again
                // here. Example: a null list gives image_card and bg_image both GONE.
                if (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0
                        && !model.getPostData().getPostImages().get(0).isEmpty()) {
                    String postImage = model.getPostData().getPostImages().get(0).replace("@", "");
                    Glide.with(activity).load(postImage)
                            .into(holder.bg_image);
                } else {
                    holder.bg_image.setVisibility(View.GONE);
                    holder.image_card.setVisibility(View.GONE);
                }
            }

            // Same publication-or-author header as the other cards, except that a literal null in
            // the publication name is removed before display.
            if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {
                holder.publication_name_container.setVisibility(View.VISIBLE);
                holder.name_container.setVisibility(View.GONE);
                holder.txt_pub_name.setText(model.getPublicationData().getPublicationName().replace("null", ""));
                holder.pup_penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
                holder.pup_time.setText(model.getPostData().getPostDateTime().replace("null", " "));
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {

                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            } else {
                holder.name_container.setVisibility(View.VISIBLE);
                holder.publication_name_container.setVisibility(View.GONE);
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {

                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            }
            String activitylog = TextUtils.join(",", model.getPostData().getInterestNames());
            holder.category1.setText(activitylog.replaceAll(",", " | "));

            String commentCount1 = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostTotalCommentCount()), "0");
            commentCount1 = commentCount1.replace("null", "0");

            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setText(prefix(Long.valueOf(commentCount1)));
            if (commentCount1.equalsIgnoreCase("0")) {
                holder.comment_tv.setVisibility(View.INVISIBLE);
            }

            // Unlike the other cards, the description is also unescaped, and its HTML spans are
            // kept because the Spanned result is set directly without toString or newline removal.
            try {
                String info = String.valueOf(model.getPostData().getPostDescription());
                info = StringEscapeUtils.unescapeJava(info);
                String title = String.valueOf(model.getPostData().getPostTitle());
                title = StringEscapeUtils.unescapeJava(title);
                holder.title_tv.setText(title);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.discribe_tv.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.discribe_tv.setText(Html.fromHtml(info));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.title_tv.setTag(model.getPostData().getPostID());
            holder.time_tv.setText(model.getPostData().getPostDateTime().replace("null", " "));

            // The like counter and the comment counter are set again here with the same values
            // prepared at the top, repeating the zero rule for comments.
            holder.like_tv.setText(prefix(Long.valueOf(like_tv)));
            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setText(prefix(Long.valueOf(commentCount)));
            if (commentCount.equalsIgnoreCase("0")) {
                holder.comment_tv.setVisibility(View.INVISIBLE);
            }

            String userName = model.getAuthorData().getAuthorPenName();
            userName = userName.replace("@", "");
            holder.user_tv.setText(userName);

            String views_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostViewCount()), "0");
            views_tv = views_tv.replace("null", "0");
            holder.views_tv.setText(prefix(Long.valueOf(views_tv)));

            // Unlike the other cards, a missing about text shows an ellipsis instead of hiding the
            // line; a literal null also becomes an ellipsis.
            String about = StringUtils.defaultIfEmpty(model.getAuthorData().getAuthorProfileText(), "...");
            about = about.replace("null", "...");
            holder.txt_about_info.setText(about);

            String postStatus = model.getPostData().isPostLiked();

            holder.star_img.setTag(postStatus);

            if (postStatus.equals("No")) {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_unselected);
            } else {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            if (model.getPostData().isPostBookmarked().equals("Done")) {
                holder.book_image.setImageDrawable(null);
                holder.book_image.setImageResource(R.drawable.bookmarkblackchecked);
            } else if (model.getPostData().isPostBookmarked().equals("NotDone")) {
                holder.book_image.setImageResource(R.drawable.bookmark_unchecked);
            }

            holder.penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
            // The following count written here is replaced by the follows-you label, or hidden, by
            // the check just below.
            holder.followingStatus.setText(model.getAuthorData().getAuthorsFollowingCount() + "");
            // The label shows only when the author follows the current user; otherwise the whole
            // view is hidden, so the count text above is never seen.
            if (model.getAuthorData().isAuthorFollowingMe()) {
                holder.followingStatus.setText("Follows You");
                holder.followingStatus.setVisibility(View.VISIBLE);
            } else {
                holder.followingStatus.setVisibility(View.GONE);
            }
            if (model.getPostResponseData() != null) {
                if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponseID()) && Integer.parseInt(model.getPostResponseData().getPostResponseID()) != 0) {
                    holder.lnl_response_container.setVisibility(View.VISIBLE);
                    holder.txt_response_title.setText(model.getPostResponseData().getPostResponseTitle());
                    if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponsePostImage())) {

                        Glide.with(activity).load(model.getPostResponseData().getPostResponsePostImage().replace("@", ""))
                                .centerCrop()
                                .placeholder(R.drawable.new_post)
                                .dontAnimate()
                                .error(R.drawable.new_post)
                                .into(holder.img_resp_post);
                    } else {
                        holder.img_resp_post.setImageDrawable(activity.getDrawable(R.drawable.new_post));
                    }

                } else {
                    holder.lnl_response_container.setVisibility(View.GONE);
                }
            } else {
                holder.lnl_response_container.setVisibility(View.GONE);
            }


            // Runs last, after the like counter text is set, so it decides the final visibility of
            // the counter and the liked-by line.
            updateLikedByAndCount(model, holder.likedByCount, holder.like_tv);


        } catch (Exception e) {
            Log.e("TTTT",">> Exp DESK IMAGE : "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fills the regular video or audio card. It shares the header, counters and response box with
     * the image card, and picks the background and play icon from the content type, the first
     * image URL and, for video without a usable image, a YouTube thumbnail.
     */
    private void bindwithvedio(ViewHolderWithVideo holder, int position) {
        ThinklyPostModel model = topics.get(position);
        try {

            // The play button is made visible at the start and again at the end, so a recycled
            // holder never keeps it hidden.
            holder.playbt.setVisibility(View.VISIBLE);
            if (model.getPostData().isPublic().equalsIgnoreCase("On")) {
                holder.lock_img.setVisibility(View.VISIBLE);
            } else {
                holder.lock_img.setVisibility(View.GONE);
            }

            if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {
                holder.publication_name_container.setVisibility(View.VISIBLE);
                holder.name_container.setVisibility(View.GONE);
                holder.txt_pub_name.setText(model.getPublicationData().getPublicationName().replace("null", ""));
                holder.pup_penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
                holder.pup_time.setText(model.getPostData().getPostDateTime().replace("null", " "));
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {

                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            } else {
                holder.name_container.setVisibility(View.VISIBLE);
                holder.publication_name_container.setVisibility(View.GONE);
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {
                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            }

            String about = StringUtils.defaultIfEmpty(model.getAuthorData().getAuthorProfileText(), "");
            about = about.replace("null", "");
            if (about.isEmpty()) {
                holder.txt_about_info.setVisibility(View.GONE);
            } else {
                holder.txt_about_info.setVisibility(View.VISIBLE);
                holder.txt_about_info.setText(about);
            }


            String commentCount = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostTotalCommentCount()), "0");
            commentCount = commentCount.replace("null", "0");

            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setText(prefix(Long.valueOf(commentCount)));
            if (commentCount.equalsIgnoreCase("0")) {
                holder.comment_tv.setVisibility(View.INVISIBLE);
            }

            String activitylog = TextUtils.join(",", model.getPostData().getInterestNames());
            holder.category1.setText(activitylog.replaceAll(",", " | "));

            try {
                String info = String.valueOf(model.getPostData().getPostDescription());
                String title = String.valueOf(model.getPostData().getPostTitle());
                title = StringEscapeUtils.unescapeJava(title);
                holder.title_tv.setText(title);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.discribe_tv.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\n", ""));
                } else {
                    holder.discribe_tv.setText(Html.fromHtml(info).toString().replaceAll("\n", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.title_tv.setTag(model.getPostData().getPostID());
            holder.time_tv.setText(model.getPostData().getPostDateTime().replace("null", " "));

            String like_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostLikeCount()), "0");
            like_tv = like_tv.replace("null", "0");
            holder.like_tv.setText(prefix(Long.valueOf(like_tv)));


            String postStatus = model.getPostData().isPostLiked();

            holder.star_img.setTag(postStatus);

            // Unlike the image and text cards, any status other than Done shows the unchecked icon
            // here, so an unknown value never leaves the previous post's icon.
            if (model.getPostData().isPostBookmarked().equals("Done")) {
                holder.book_image.setImageDrawable(null);
                holder.book_image.setImageResource(R.drawable.bookmarkblackchecked);
            } else {
                holder.book_image.setImageResource(R.drawable.bookmark_unchecked);
            }
            if (model.getPostResponseData() != null) {
                if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponseID()) && Integer.parseInt(model.getPostResponseData().getPostResponseID()) != 0) {
                    holder.lnl_response_container.setVisibility(View.VISIBLE);
                    holder.txt_response_title.setText(model.getPostResponseData().getPostResponseTitle());
                    if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponsePostImage())) {
                        Glide.with(activity).load(model.getPostResponseData().getPostResponsePostImage().replace("@", ""))
                                .centerCrop()
                                .placeholder(R.drawable.new_post)
                                .dontAnimate()
                                .error(R.drawable.new_post)
                                .into(holder.img_resp_post);
                    } else {
                        holder.img_resp_post.setImageDrawable(activity.getDrawable(R.drawable.new_post));
                    }

                } else {
                    holder.lnl_response_container.setVisibility(View.GONE);
                }
            } else {
                holder.lnl_response_container.setVisibility(View.GONE);
            }

            if (postStatus.equals("No")) {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_unselected);
            } else {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }

            String userName = model.getAuthorData().getAuthorPenName();
            userName = userName.replace("@", "");
            holder.user_tv.setText(userName);

            String views_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostViewCount()), "0");
            views_tv = views_tv.replace("null", "0");
            holder.views_tv.setText(prefix(Long.valueOf(views_tv)));


            holder.penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
            holder.followingStatus.setText(model.getAuthorData().getAuthorsFollowingCount() + "");

            // The background and play icon are set for video posts, and for audio posts only when
            // the post has at least one image URL; otherwise the background is cleared and the play
            // icon keeps the previous post's value.
            if (!CheckifAudio(model) || (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0)) {

                // Reached for audio only when the image list is non-null and not empty, so index 0
                // exists; a headphone icon replaces the play icon.
                if (CheckifAudio(model)) {
                    Glide.with(activity)
                            .load(model.getPostData().getPostImages().get(0).replace("@", ""))
                            .into(holder.bg_image);
                    holder.playbt.setImageResource(R.drawable.audio_headphone_icon_white);
                } else {
                    holder.playbt.setImageResource(R.drawable.playbutton);
                    // A video post with a first image URL that does not contain no_image uses that
                    // image. Otherwise the background is built from the video URL, for example
                    // youtu.be/abc123 gives the thumbnail for id abc123.
                    if (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0 &&
                            !model.getPostData().getPostImages().get(0).contains("no_image")) {
                        Glide.with(activity)
                                .load(model.getPostData().getPostImages().get(0).replace("@", ""))
                                .into(holder.bg_image);
                    } else {
                        // A null video URL throws inside getYoutubeVideoIdFromUrl, and the outer
                        // catch then skips updateLikedByAndCount for this card.
                        String youtubeUrl = getYouutbeThumbnailUrlFromVideoUrl(model.getPostData().getVideoURL());
                        Glide.with(activity).load(youtubeUrl).into(holder.bg_image);
                    }
                }

            } else {
                Glide.with(activity).clear(holder.bg_image);
            }
            holder.playbt.setVisibility(View.VISIBLE);
            updateLikedByAndCount(model, holder.likedByCount, holder.like_tv);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the desk video or audio card with the same header, counters and response box as the
     * regular video card. Audio backgrounds come from the first image or are cleared, and video
     * backgrounds fall back to a YouTube thumbnail.
     */
    private void bindWithVideoForDesk(ViewHolderWithVideoThinklyDesk holder, int position) {
        ThinklyPostModel model = topics.get(position);
        try {
            if (model.getPostData().isPublic().equalsIgnoreCase("On")) {
                holder.lock_img.setVisibility(View.VISIBLE);
            } else {
                holder.lock_img.setVisibility(View.GONE);
            }

            if (model.getPublicationData() != null && model.getPublicationData().getPublicationID() != 0) {
                holder.publication_name_container.setVisibility(View.VISIBLE);
                holder.name_container.setVisibility(View.GONE);
                holder.txt_pub_name.setText(model.getPublicationData().getPublicationName().replace("null", ""));
                holder.pup_penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
                holder.pup_time.setText(model.getPostData().getPostDateTime().replace("null", " "));
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {


                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            } else {
                holder.name_container.setVisibility(View.VISIBLE);
                holder.publication_name_container.setVisibility(View.GONE);
                if (model.getAuthorData().getAuthorProfileImage().length() > 0) {

                    Glide.with(activity).load(model.getAuthorData().getAuthorProfileImage().replace("@", ""))
                            .centerCrop()
                            .placeholder(R.drawable.profile_deactivate)
                            .dontAnimate()
                            .error(R.drawable.profile_deactivate)
                            .into(holder.user_img);
                } else {
                    Glide.with(activity).load(R.drawable.profile_deactivate).into(holder.user_img);
                }
            }
            String about = StringUtils.defaultIfEmpty(model.getAuthorData().getAuthorProfileText(), "");
            about = about.replace("null", "");
            if (about.isEmpty()) {
                holder.txt_about_info.setVisibility(View.GONE);
            } else {
                holder.txt_about_info.setVisibility(View.VISIBLE);
                holder.txt_about_info.setText(about);
            }
            String commentCount = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostTotalCommentCount()), "0");
            commentCount = commentCount.replace("null", "0");

            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setText(prefix(Long.valueOf(commentCount)));
            if (commentCount.equalsIgnoreCase("0")) {
                holder.comment_tv.setVisibility(View.INVISIBLE);
            }

            String activitylog = TextUtils.join(",", model.getPostData().getInterestNames());
            holder.category1.setText(activitylog.replaceAll(",", " | "));
            try {
                String info = String.valueOf(model.getPostData().getPostDescription());
                String title = String.valueOf(model.getPostData().getPostTitle());
                title = StringEscapeUtils.unescapeJava(title);
                holder.title_tv.setText(title);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.discribe_tv.setText(Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\n", ""));
                } else {
                    holder.discribe_tv.setText(Html.fromHtml(info).toString().replaceAll("\n", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.title_tv.setTag(model.getPostData().getPostID());
            holder.time_tv.setText(model.getPostData().getPostDateTime().replace("null", " "));

            String like_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostLikeCount()), "0");
            like_tv = like_tv.replace("null", "0");
            holder.like_tv.setText(prefix(Long.valueOf(like_tv)));


            String postStatus = model.getPostData().isPostLiked();

            holder.star_img.setTag(postStatus);

            if (model.getPostData().isPostBookmarked().equals("Done")) {
                holder.book_image.setImageDrawable(null);
                holder.book_image.setImageResource(R.drawable.bookmarkblackchecked);
            } else {
                holder.book_image.setImageResource(R.drawable.bookmark_unchecked);
            }
            if (model.getPostResponseData() != null) {
                if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponseID()) && Integer.parseInt(model.getPostResponseData().getPostResponseID()) != 0) {
                    holder.lnl_response_container.setVisibility(View.VISIBLE);
                    holder.txt_response_title.setText(model.getPostResponseData().getPostResponseTitle());
                    if (!TextUtils.isEmpty(model.getPostResponseData().getPostResponsePostImage())) {

                        Glide.with(activity).load(model.getPostResponseData().getPostResponsePostImage().replace("@", ""))
                                .centerCrop()
                                .placeholder(R.drawable.new_post)
                                .dontAnimate()
                                .error(R.drawable.new_post)
                                .into(holder.img_resp_post);
                    } else {
                        holder.img_resp_post.setImageDrawable(activity.getDrawable(R.drawable.new_post));
                    }

                } else {
                    holder.lnl_response_container.setVisibility(View.GONE);
                }
            } else {
                holder.lnl_response_container.setVisibility(View.GONE);
            }

            if (postStatus.equals("No")) {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_unselected);
            } else {
                holder.star_img.setImageResource(R.drawable.ic_like_heart_selected);
            }
            String userName = model.getAuthorData().getAuthorPenName();
            userName = userName.replace("@", "");
            holder.user_tv.setText(userName);

            String views_tv = StringUtils.defaultIfEmpty(String.valueOf(model.getPostData().getPostViewCount()), "0");
            views_tv = views_tv.replace("null", "0");
            holder.views_tv.setText(prefix(Long.valueOf(views_tv)));

            holder.penName.setText(model.getAuthorData().getAuthorPenName().replace("@", ""));
            holder.followingStatus.setText(model.getAuthorData().getAuthorsFollowingCount() + "");

            // The audio branch loads the first post image only when the post has one, else clears it.
            if (CheckifAudio(model)) {
                if (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0) {
                    Glide.with(activity)
                            .load(model.getPostData().getPostImages().get(0).replace("@", ""))
                            .into(holder.bg_image);
                } else {
                    Glide.with(activity).clear(holder.bg_image);
                }
                holder.playbt.setImageResource(R.drawable.audio_headphone_icon_white);
            } else {
                // Video posts always get the play icon. The background uses the first image unless
                // it is missing or contains no_image, in which case it uses the thumbnail derived
                // from the video URL.
                holder.playbt.setImageResource(R.drawable.playbutton);
                if (model.getPostData().getPostImages() != null && model.getPostData().getPostImages().size() > 0 &&
                        !model.getPostData().getPostImages().get(0).contains("no_image")) {
                    Glide.with(activity)
                            .load(model.getPostData().getPostImages().get(0).replace("@", ""))
                            .into(holder.bg_image);
                } else {
                    String youtubeUrl = getYouutbeThumbnailUrlFromVideoUrl(model.getPostData().getVideoURL());
                    Glide.with(activity).load(youtubeUrl).into(holder.bg_image);
                }
            }
            // Made visible on every successful bind, so the icon chosen above always shows, for
            // audio as well as video.
            holder.playbt.setVisibility(View.VISIBLE);

            updateLikedByAndCount(model, holder.likedByCount, holder.like_tv);


        } catch (Exception e) {
            Log.e("TTTT",">> Exp DESK VIDEO : "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Called by holders through LikeListener to wire two click targets: the like area toggles the
     * like, and the liked-by text opens the list of users who liked the post. Both read the
     * position when clicked, not when wired, so they follow the item after list changes.
     */
    public void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyModels, RecyclerView.ViewHolder viewHolder) {
        itemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getAdapterPosition returns -1 while an update is pending; the get then
                    // throws, and the catch ignores the tap.
                    int position = viewHolder.getAdapterPosition();
                    ThinklyPostModel thinklyPostModel = thinklyModels.get(position);
                    // Toggle example: a post at No with 4 likes becomes liked with 5; a liked post
                    // with 5 becomes unliked with 4, and a count of 0 is never decremented below
                    // zero.
                    if (thinklyPostModel.getPostData().isPostLiked().equalsIgnoreCase("No")) {
                        thinklyPostModel.getPostData().setPostLiked(true);
                        thinklyPostModel.getPostData().setPostLikeCount(thinklyPostModel.getPostData().getPostLikeCount() + 1);
                        imgLike.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like_heart_selected));
                        // The model and heart icon change before CommonMethods.likeDislikePost
                        // runs, so the screen updates right away for each tap.
                        CommonMethods.likeDislikePost(activity, thinklyPostModel, db, true);
                    } else {
                        thinklyPostModel.getPostData().setPostLiked(false);
                        if (thinklyPostModel.getPostData().getPostLikeCount() > 0) {
                            thinklyPostModel.getPostData().setPostLikeCount(thinklyPostModel.getPostData().getPostLikeCount() - 1);
                        }
                        imgLike.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_like_heart_unselected));
                        CommonMethods.likeDislikePost(activity, thinklyPostModel, db, false);
                    }
                    // The counter view is looked up by id in the item view instead of being passed
                    // in, then the liked-by line and counter are recomputed from the updated
                    // model.
                    updateLikedByAndCount(thinklyPostModel, likedByCount, viewHolder.itemView.findViewById(R.id.trending_txt_16));
                    // Rebinding this one row redraws the counter text and heart from the model, so
                    // the card matches the toggled state.
                    notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        likedByCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a network only the alert is shown; otherwise FollowersMain opens
                    // with the post id as summary_id, the author id as userId and the title Liked
                    // By.
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int position = viewHolder.getAdapterPosition();
                        ThinklyPostModel thinklyPostModel = thinklyModels.get(position);
                        String likecount = String.valueOf(thinklyPostModel.getPostData().getPostLikeCount());
                        String summaryId = Integer.toString(thinklyPostModel.getPostData().getPostID());
                        String userId = Integer.toString(thinklyPostModel.getAuthorData().getAuthorID());
                        Intent intent = new Intent(activity, FollowersMain.class);
                        intent.putExtra("summary_id", summaryId);
                        intent.putExtra("userId", userId);
                        intent.putExtra("toolbar_title", "Liked By");
                        activity.startActivity(intent);
                    } else {
                        CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sets the liked-by line and the like counter's visibility from the like count and the liked
     * status. Examples: 1 with Yes gives Liked by you; 3 with Yes gives Liked by you and 2 others;
     * 2 with Yes gives 1 other; 5 with No gives Liked by 5 others.
     */
    public void updateLikedByAndCount(ThinklyPostModel thinklyPostModel, TextView likedByCount, TextView postLikeCount) {
        if (thinklyPostModel.getPostData().getPostLikeCount() > 0) {
            likedByCount.setVisibility(View.VISIBLE);
            postLikeCount.setVisibility(View.VISIBLE);
            // The Yes and No tests ignore case; any other status with a positive count makes both
            // views visible but leaves the liked-by text as it was.
            if (thinklyPostModel.getPostData().getPostLikeCount() == 1 && thinklyPostModel.getPostData().isPostLiked().equalsIgnoreCase("Yes")) {
                likedByCount.setText("Liked by you");
            } else if (thinklyPostModel.getPostData().getPostLikeCount() > 1 && thinklyPostModel.getPostData().isPostLiked().equalsIgnoreCase("Yes")) {
                likedByCount.setText("Liked by you and " + (thinklyPostModel.getPostData().getPostLikeCount() - 1) + " other" + (thinklyPostModel.getPostData().getPostLikeCount() <= 2 ? "" : "s"));
            } else if (thinklyPostModel.getPostData().getPostLikeCount() > 0 && thinklyPostModel.getPostData().isPostLiked().equalsIgnoreCase("No")) {
                // With No, the number shown is the full count, and the singular other is used only
                // when the count is 1.
                likedByCount.setText("Liked by " + (thinklyPostModel.getPostData().getPostLikeCount()) + " other" + (thinklyPostModel.getPostData().getPostLikeCount() <= 1 ? "" : "s"));
            } else {
                // This inner test can never pass, because the count is already known to be above 0
                // in this branch.
                if (thinklyPostModel.getPostData().getPostLikeCount() == 0 && thinklyPostModel.getPostData().isPostLiked().equalsIgnoreCase("No")) {
                    likedByCount.setText("");
                    likedByCount.setVisibility(View.GONE);
                }
            }
        } else {
            // A count of 0 or less hides the counter with INVISIBLE, keeping its space, and
            // removes the liked-by line with GONE.
            postLikeCount.setVisibility(View.INVISIBLE);
            likedByCount.setVisibility(View.GONE);
        }
    }

    /**
     * Each card holder is given an instance that forwards to this adapter's setLikeClickListener,
     * passing its like area, heart icon, liked-by text, the shared list and itself.
     */
    public interface LikeListener {
        void setLikeClickListener(View itemOne, ImageView imgLike, TextView likedByCount, List<ThinklyPostModel> thinklyPostModels, RecyclerView.ViewHolder viewHolder);
    }


}
