/*
 * Binds a list of post search results into cards, and handles bookmark and like taps on each card.
 * onBindViewHolder fills a card from its ThinklyPostModel and picks a text-only look or an image
 * look from the first post image. A tap sends a web request, and its reply sets the bookmark or
 * like flag on the same model object; notifyItemChanged then re-runs onBindViewHolder so the card
 * shows the new state. Event bus messages that carry fresh counts for a position update the model
 * the same way. Binding, callbacks and events all read and write the one list passed to the
 * constructor.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.LiveCommentLikeCountSearch;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EventBusWhileAttached;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each row is a ThinkliesFragmentViewHolder built over the horizontal topic card layout, and the
 * list index serves as the row position for every update.
 */
public class ThinkliesSearchFragmentAdapter extends RecyclerView.Adapter<ThinkliesFragmentViewHolder> implements View.OnClickListener {

    public ImageView thumbnail;
    TextView tv;
    /**
     * Must be an Activity, because the constructor casts it and the network alert is shown on that
     * activity.
     */
    Context context;
    Activity activity;
    /**
     * Supplies the signed-in user's ID, which is the first parameter of every web request made
     * here.
     */
    DatabaseHandler db;
    /**
     * Shared with each view holder and changed in place by the web callbacks and addCommentCount,
     * so callers that change it must also notify the adapter.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels;

    private final EventBusWhileAttached busWhileAttached = new EventBusWhileAttached(this);

    /**
     * A Context that is not an Activity makes the cast below throw ClassCastException. The
     * constructor also registers the adapter with the default EventBus so
     * onMessageEvent_comment_count receives events.
     */
    public ThinkliesSearchFragmentAdapter(Context context, ArrayList<ThinklyPostModel> thinklyPostModels) {
        this.context = context;
        this.thinklyPostModels = thinklyPostModels;
        activity = (Activity)context;
        db = new DatabaseHandler(context);

        //event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public ThinkliesFragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the card root's own layout attributes are not
        // applied, and RecyclerView gives it default layout params when it adds the view.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_cardview_home_topic_horizontal, null);

        // The holder gets the same list reference that the adapter reads.
        ThinkliesFragmentViewHolder thinkliesFragmentViewHolder = new ThinkliesFragmentViewHolder(layoutView, context,
                thinklyPostModels);

        return thinkliesFragmentViewHolder;

    }

    @Override
    public void onBindViewHolder(final ThinkliesFragmentViewHolder holder, final int position) {

        // Each card expects at least one entry in getPostImages(); an empty list makes get(0)
        // throw IndexOutOfBoundsException here and further down.
        final ThinklyPostModel model = thinklyPostModels.get(position);

        // "Off" shows the lock and "On" hides it, and any other value leaves the lock as the
        // recycled view last had it. A text-only card gets the black lock icon.
        if (thinklyPostModels.get(position).getPostData().isPublic().equals("Off")) {
            if (thinklyPostModels.get(position).getPostData().getPostImages().get(0).equals("no_image"))
            {
                holder.lock_img.setVisibility(View.VISIBLE);
                holder.lock_img.setImageResource(R.drawable.ic_black_lock);
            }
            else {
                // Image cards keep whatever lock image the view already holds.
                holder.lock_img.setVisibility(View.VISIBLE);
            }


        } else if (thinklyPostModels.get(position).getPostData().isPublic().equals("On"))
        {
            holder.lock_img.setVisibility(View.GONE);
        }

        // The bookmark icon has four forms: filled or outline, in black for text-only cards and in
        // white for cards drawn over a picture.
        if (thinklyPostModels.get(position).getPostData().isPostBookmarked().equals("Done")) {

            if (thinklyPostModels.get(position).getPostData().getPostImages().get(0).equals("no_image"))
            {
                holder.book_image.setImageResource(R.drawable.ic_boookmark_black_filled);
            } else {
                holder.book_image.setImageResource(R.drawable.bookmark_white_filled);
            }

        } else if (thinklyPostModels.get(position).getPostData().isPostBookmarked().equals("NotDone")) {

            if (thinklyPostModels.get(position).getPostData().getPostImages().get(0).equals("no_image"))
            {
                holder.book_image.setImageResource(R.drawable.ic_bookmark_black);
            } else {
                holder.book_image.setImageResource(R.drawable.bookmark_white);
            }

        }

        // The bookmark click handler reads this tag ("Done" or "NotDone"), and the web callbacks
        // set the model that it comes from. A status other than those two leaves the previous tag
        // in place, and the click then does nothing.
        holder.book_image.setTag(thinklyPostModels.get(position).getPostData().isPostBookmarked());

        // The counts are numbers in the model and are turned into text for display.
        holder.comment_tv.setText(String.valueOf(thinklyPostModels.get(position).getPostData()
                .getPostCommentCount()));


        String desscribe = thinklyPostModels.get(position).getPostData()
                .getPostDescription();


        String post_desc = StringEscapeUtils.unescapeJava(
                String.valueOf("null".equals(desscribe) ? "" : desscribe));

        // The regex matches only a title that is exactly "null", so "null" becomes "" but "null
        // pointer" stays as it is.
        String post_title = StringEscapeUtils.unescapeJava(
                String.valueOf(thinklyPostModels.get(position).getPostData()
                        .getPostTitle().replaceAll("^null$", "")));

        holder.discribe_tv.setText(post_desc);
        holder.title_tv.setText(post_title);

        holder.time_tv.setText(thinklyPostModels.get(position).getPostData()
                .getPostDateTime());

        holder.like_tv.setText(String.valueOf(thinklyPostModels.get(position).getPostData()
                .getPostLikeCount()));


        // WordUtils.capitalize uppercases the first letter of each space-separated word, so "asha
        // rao" is shown as "Asha Rao".
        String getName = WordUtils.capitalize(
                thinklyPostModels.get(position).getAuthorData()
                        .getAuthorName());
        holder.user_tv.setText(getName);
        holder.views_tv.setText(String.valueOf(thinklyPostModels.get(position).getPostData()
                .getPostViewCount()));


        // The post ID is stored on the title view, and the click handlers read it back with
        // toString() as the ID they send to the server.
        holder.title_tv.setTag(Integer.valueOf(thinklyPostModels.get(position).getPostData().getPostID()));
        // The star is drawn as selected only when the tag's text is exactly "Yes". The like click
        // handler reads the same tag.
        holder.star_img.setTag(thinklyPostModels.get(position).getPostData().isPostLiked());
        holder.star_img.setImageResource("Yes".equals(String.valueOf(holder.star_img.getTag()))
                ? R.drawable.star_selected : R.drawable.star_grey);
        holder.penName.setText(thinklyPostModels.get(position).getAuthorData().getAuthorPenName());

        // The label is set to "Follows You" and shown only when the author follows the current
        // user.
        if (model.getAuthorData().isAuthorFollowingMe())
        {
            holder.followingStatus.setText("Follows You");
            holder.followingStatus.setVisibility(View.VISIBLE);
        }

        else
        {
            holder.followingStatus.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one from the view's previous row.
        holder.lnlBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The network check comes before the request. With no connection, only the alert
                // is shown and the bookmark state stays as it is.
                if (CommonMethods.isNetworkAvailable(activity)) {
                    if (holder.book_image.getTag().toString().equals("NotDone")) {
                        // position is the index captured when this holder was bound.
                        // insertBookmark sets the model at that index from the reply.
                        insertBookmark(holder.title_tv.getTag().toString(), position);
                    } else if (holder.book_image.getTag().toString().equals("Done")) {
                        DeleteBookmark(holder.title_tv.getTag().toString(), position);
                    }
                }
                else
                {
                    CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });
        // The tag "Yes" means the post is liked now, so a tap sends a dislike. "No" sends a
        // like.
        holder.home_topic_like.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The like handler has no network check of its own, so a failed request reaches
                // the onFailed or onException toast instead.
                if (holder.star_img.getTag().equals("Yes"))
                {
                    insertDisLike(holder.title_tv.getTag().toString(), position);

                } else if (holder.star_img.getTag().equals("No")) {
                    insertLike(holder.title_tv.getTag().toString(), position);

                }
            }
        });


        // An empty first image entry skips both branches, so sizes, colours and visibility stay as
        // the recycled view last had them.
        if (model.getPostData().getPostImages().get(0).length() > 0) {
            if (model.getPostData().getPostImages().get(0).equals("no_image")) {

                // Html.fromHtml strips markup first, so only visible characters count. A
                // 40-character title gets the large header height, and a 30-character one gets the
                // normal height.
                if (String.valueOf(Html.fromHtml(thinklyPostModels.get(position).getPostData()
                        .getPostTitle())).length() > 36) {

                    // The layout params are changed in place during binding, and the next layout
                    // pass uses them.
                    holder.header_container.getLayoutParams().height = (int) context.getResources()
                            .getDimension(R.dimen.cardview_dimension_Demo_largeTitle);

                } else {
                    holder.header_container.getLayoutParams().height = (int) context.getResources().
                            getDimension(R.dimen.cardview_dimension_Demo);
                }

                holder.empty_margin_left.getLayoutParams().width = (int) context.getResources().
                        getDimension(R.dimen.empty_margin_1);
                holder.empty_view_above_username.getLayoutParams().height = (int) context.getResources().
                        getDimension(R.dimen.empty_view_above_username_1);

                holder.time_tv.setVisibility(View.VISIBLE);
                holder.trending_txt_time_withImage.setVisibility(View.INVISIBLE);
                holder.title_tv.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                holder.time_tv.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                holder.category1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // This card's layout has no second category view, so the holder's category2 is null.
                if (holder.category2 != null)
                    holder.category2.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // The text-only look hides the background picture, the fold and the preview, and
                // uses black text with a four-line description.
                holder.bg_image.setVisibility(View.INVISIBLE);
                holder.imv_fold.setVisibility(View.INVISIBLE);
                holder.image_preview.setVisibility(View.INVISIBLE);
                holder.discribe_tv.setMaxLines(4);
            } else {
                // The image look shows white text over bg_image, moves the time into
                // trending_txt_time_withImage, and cuts the description to two lines to leave room
                // for the picture.
                holder.header_container.getLayoutParams().height = (int) context.getResources().
                        getDimension(R.dimen.cardview_dimension);
                holder.empty_margin_left.getLayoutParams().width = (int) context.getResources().
                        getDimension(R.dimen.empty_margin_10);
                holder.empty_view_above_username.getLayoutParams().height = (int) context.getResources().
                        getDimension(R.dimen.empty_view_above_username_33);

                holder.trending_txt_time_withImage.setVisibility(View.VISIBLE);
                holder.time_tv.setVisibility(View.INVISIBLE);
                holder.title_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.time_tv.setTextColor(ContextCompat.getColor(context, R.color.white));

                holder.category1.setTextColor(ContextCompat.getColor(context, R.color.hashtag));
                if (holder.category2 != null)
                    holder.category2.setTextColor(ContextCompat.getColor(context, R.color.hashtag));
                holder.bg_image.setVisibility(View.VISIBLE);
                holder.imv_fold.setVisibility(View.VISIBLE);
                holder.image_preview.setVisibility(View.VISIBLE);
                holder.discribe_tv.setMaxLines(2);

                // The first image entry is taken as a URL or path for Glide to load into the card
                // background.
                Glide.with(context).load(model.getPostData().getPostImages().get(0)).into(holder.bg_image);
            }
        }

        // The author's picture. Any load failure shows default_user_image.
        if (model.getAuthorData().getAuthorProfileImage().length() > 0) {
            // The placeholder shows while the picture loads, and dontAnimate skips the fade when
            // it arrives.
            Glide.with(context)
                    .load(model.getAuthorData().getAuthorProfileImage())
                    .centerCrop()
                    .placeholder(R.drawable.default_user_image)
                    .dontAnimate()
                    .error(R.drawable.default_user_image)
                    .into(holder.user_img);
        } else {
            // An empty profile image string loads the bundled default image directly, without a
            // network request.
            Glide.with(context).load(R.drawable.default_user_image).into(holder.user_img);
        }

    }

    /**
     * Sends user ID then post ID. responseCode "000" marks the bookmark as done. Any other code
     * resets it to NotDone and shows a toast. onFailed and onException leave the row untouched.
     */
    private void insertBookmark(String postID, int position)
    {

        // The model is fetched before the request, so the reply updates this object even if the
        // list changes in the meantime; notifyItemChanged then redraws whichever row is at
        // position.
        final ThinklyPostModel model = thinklyPostModels.get(position);

        // Built with the application context, which the reply toast also uses.
        WebServiceTask task = new WebServiceTask(context.getApplicationContext(),
                "InsertBookmarkRating222", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object output) {

                try {
                    // JSONTokener.nextValue accepts either a JSON object or a JSON string holding
                    // one. An object is serialised again here, and a quoted string yields its
                    // inner text, so both kinds of reply reach the JSONObject parse.
                    JSONObject name = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // The model's bookmarked flag changes, and the row is drawn again from it.
                    if (name.getString("responseCode").equals("000")) {

                        model.getPostData().setPostBookmarked("Done");

                    } else {
                        model.getPostData().setPostBookmarked("NotDone");

                        Toast.makeText(context.getApplicationContext(), "Bookmark Not Done.", Toast.LENGTH_SHORT).show();
                    }
                    // A reply that has no responseCode, or that is not JSON, throws before this
                    // line, so the row is not redrawn.
                    notifyItemChanged(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object output) {

            }

            @Override
            public void onException(Object output) {

            }
        }, new String[]{db.getProfileData().getPk_UserId()
                , postID});
        task.execute(new String[]{});
    }


    /**
     * The parameters are user ID, post ID, "1", "like" and the stored ChannelIDCommunityId
     * preference. insertDisLike sends the same list with "0" in third place.
     */
    private void insertLike(String postID, final int position) {
        final ThinklyPostModel model = thinklyPostModels.get(position);
        // Uses the adapter's context, which must be an Activity, for both the task and the failure
        // toasts.
        WebServiceTask task = new WebServiceTask(context, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {

                try {
                    // Uses the same reply parsing as insertBookmark.
                    JSONObject name = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    if (name.getString("responseCode").equals("000")) {
                        model.getPostData().setPostLiked(true);

                    } else {
                        // A code other than "000" clears the liked flag, so the star goes grey
                        // even if it was not grey before the tap.
                        model.getPostData().setPostLiked(false);

                    }
                    notifyItemChanged(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object output) {
                // The failure text from the task is appended to the toast, and the model and row
                // are left unchanged.
                Toast.makeText(context, "Like Not Done: " + output.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onException(Object output) {
                Toast.makeText(context, "Like Not Done. Exception: " + output.toString(), Toast.LENGTH_SHORT).show();

            }
        }, new String[]{db.getProfileData().getPk_UserId()
                , postID
                , "1", "like", (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2)});
        task.execute(new String[]{});
    }

    /**
     * This mirrors insertLike with the outcomes swapped: "000" clears the liked flag, and any
     * other code sets it again.
     */
    private void insertDisLike(String postID, final int position) {
        final ThinklyPostModel model = thinklyPostModels.get(position);
        WebServiceTask task = new WebServiceTask(context, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {

                try {
                    // A reply that cannot be parsed is logged through printStackTrace and leaves
                    // the row as it was.
                    JSONObject name = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    if (name.getString("responseCode").equals("000")) {
                        model.getPostData().setPostLiked(false);

                    } else {
                        model.getPostData().setPostLiked(true);

                    }
                    notifyItemChanged(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object output) {
                Toast.makeText(context, "DisLike Not Done: " + output.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onException(Object output) {
                Toast.makeText(context, "DisLike Not Done. Exception: " + output.toString(), Toast.LENGTH_SHORT).show();

            }
        }, new String[]{db.getProfileData().getPk_UserId()
                , postID
                , "0", "like", (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2)});
        task.execute(new String[]{});
    }

    /**
     * "000" marks the post as not bookmarked. Any other code keeps it marked and shows a toast.
     * onFailed and onException do nothing.
     */
    private void DeleteBookmark(String postID, int position)
    {
        final ThinklyPostModel model = thinklyPostModels.get(position);

        // Uses the application context, as insertBookmark does.
        WebServiceTask task = new WebServiceTask(context.getApplicationContext(),
                "DeleteBookmark", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object output) {

                try {
                    // Uses the same parsing as insertBookmark, accepting a JSON object or a quoted
                    // string that holds one.
                    JSONObject name = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    if (name.getString("responseCode").equals("000")) {

                        model.getPostData().setPostBookmarked("NotDone");

                    } else {

                        model.getPostData().setPostBookmarked("Done");

                        Toast.makeText(context.getApplicationContext(), "Bookmark Not deleted.", Toast.LENGTH_SHORT).show();
                    }
                    notifyItemChanged(position);
                } catch (Exception ex) {
                    // The exception is turned into a string and dropped, so a bad reply leaves the
                    // row unchanged with no log output.
                    ex.toString();
                }
            }

            @Override
            public void onFailed(Object output) {

            }

            @Override
            public void onException(Object output) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(),
                postID});
        task.execute(new String[]{});

    }

    /**
     * Delivered on the main thread, which is where notifyItemChanged and the model changes in
     * addCommentCount have to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent_comment_count(LiveCommentLikeCountSearch liveCommentCount) {
        addCommentCount(liveCommentCount.getAdapterPositio(), liveCommentCount.getCommetncount(),
                liveCommentCount.getLikecount(),
                liveCommentCount.getViewcount(),
                liveCommentCount.getBookmark());
    }

    /**
     * All values arrive as strings. A position or count that is not a base-10 integer throws
     * NumberFormatException, and a position outside the list throws IndexOutOfBoundsException.
     */
    private void addCommentCount(String adapterPositio, String commetncount,
                                 String likecount, String viewcount, String bookmark) {
        // Example: the values "3", "5", "12", "40", "Done" set row 3 to 5 comments, 12 likes and
        // 40 views, mark it as bookmarked, and redraw it.
        int mPos = Integer.parseInt(adapterPositio);

        thinklyPostModels.get(mPos).getPostData().setPostCommentCount(Integer.parseInt(commetncount));
        thinklyPostModels.get(mPos).getPostData().setPostLikeCount(Integer.parseInt(likecount));
        thinklyPostModels.get(mPos).getPostData().setPostViewCount(Integer.parseInt(viewcount));

        // A bookmark value other than "Done" or "NotDone" leaves the stored bookmark state
        // unchanged, while the counts are still replaced.
        if (bookmark.equals("Done")) {
            thinklyPostModels.get(mPos).getPostData().setPostBookmarked("Done");
        } else if (bookmark.equals("NotDone")) {
            thinklyPostModels.get(mPos).getPostData().setPostBookmarked("NotDone");
        }

        // Only the changed row is bound again, and it reads the updated counts from the model.
        notifyItemChanged(mPos);

    }


    /**
     * attach receives the RecyclerView this adapter now serves, and onDetachedFromRecyclerView
     * passes the same view to detach.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        busWhileAttached.attach(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        busWhileAttached.detach(recyclerView);
    }

    /**
     * Counts the shared list, so an insertion or removal made without notifying the adapter leaves
     * RecyclerView with a stale row count.
     */
    @Override
    public int getItemCount() {
        return thinklyPostModels.size();
    }

    /**
     * This onClick implements View.OnClickListener with an empty body; taps are handled by the
     * per-row listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }


}
