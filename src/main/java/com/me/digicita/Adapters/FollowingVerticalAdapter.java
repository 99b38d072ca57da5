/*
 * Shows a vertical feed of posts from followed authors in a RecyclerView, one card per
 * Following_vertical item in the shared data list. onBindViewHolder draws the card in one of two
 * styles, chosen by whether the background image value is "no_image". It also wires like, bookmark
 * and share buttons: the like and bookmark buttons send web requests through WebServiceTask, and
 * their replies update the item and rebind the row with notifyItemChanged. The view holder's
 * constructor wires the navigation taps, which open the detail, comments, likers and profile
 * screens. An EventBus subscriber writes comment, like, view and bookmark values reported for a
 * position back into the list. Each click handler first checks for a network and shows an alert
 * when there is none.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.LiveCommentLikeCountHomePeople;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnLoadMoreListener;
import com.me.digicita.Models.Following_vertical;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EventBusWhileAttached;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Rows are addressed only by their index in data. Any change made to that list outside this class
 * needs a matching notify call, or the rows drawn will not match it.
 */
public class FollowingVerticalAdapter extends RecyclerView.Adapter<FollowingVerticalAdapter.MyViewHolder> {

    TextView tv;
    /**
     * context and activity hold the same object. Both are set from the constructor argument.
     */
    Context context;
    Activity activity;
    /**
     * Local database. Each web request takes the user id from its profile data as the first
     * parameter.
     */
    private DatabaseHandler db;
    private OnLoadMoreListener onLoadMoreListener;


    /**
     * Read once in the constructor and sent as the last parameter of like and dislike requests. It
     * stays "" if reading the preference fails.
     */
    private String preference_channelId = "";

    /**
     * The caller's list is kept by reference, not copied. Both sides see later changes to it, but
     * only changes made here are followed by notifyItemChanged.
     */
    public FollowingVerticalAdapter(Context mContext, ArrayList<Following_vertical> arrayList_clouddata) {
        data = arrayList_clouddata;
        context = mContext;
        // This cast throws ClassCastException unless the context passed in is an Activity. The
        // alerts and the screens opened later need that Activity.
        activity = (Activity) mContext;
        db = new DatabaseHandler(context);
        // Registers with the default EventBus so that onMessageEvent_comment_count receives
        // LiveCommentLikeCountHomePeople events.
        EventBus.getDefault().register(this);

        try {

            // The cast to String sits inside the try, so a missing value or a value of another
            // type is caught and the channel id stays empty.
            preference_channelId = (String) CommonMethods.getPreferences(context, "ChannelIDCommunityId", 2);

        }catch(Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so this empty list is replaced at once
     * by the list the constructor receives.
     */
    private ArrayList<Following_vertical> data = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_followingvertical_row, parent, false);

        return new MyViewHolder(itemView);
    }

    boolean show_no_image_cardview;

    @Override
    public void onBindViewHolder(final FollowingVerticalAdapter.MyViewHolder holder, final int position) {

        // With an empty avatar URL the view is cleared. The profile_deactivate drawable covers
        // loading and load errors.
        if (data.get(position).getFollowing_user_img().length() > 0)
            Glide.with(context).load(data.get(position).getFollowing_user_img()).error(R.drawable.profile_deactivate).centerCrop().placeholder(R.drawable.profile_deactivate).dontAnimate().into(holder.following_user_img);
        else
            Glide.with(context).clear(holder.following_user_img);

        // The test is on length, not on "no_image". A text card with "no_image" has length 8, so
        // it still shows the category, and only an empty string clears it.
        if (data.get(position).getFollowing_bg_image().length() > 0)
            holder.following_tag_tv.setText(data.get(position).getCategory());
        else
            holder.following_tag_tv.setText("");
        // The comment count text is also what the comment-area tap compares with "0" to decide
        // where to go.
        holder.following_comment_tv.setText(data.get(position).getFollowing_comment_tv());
        try {
            // unescapeJava turns escape sequences stored in the text, such as a backslash-n, into
            // real characters. String.valueOf turns a null value into the text "null" before it is
            // unescaped.
            String descrp = StringEscapeUtils.unescapeJava(String.valueOf(data.get(position).getFollowing_discribe_tv()));
            String title = data.get(position).getFollowing_title_tv();
            title = StringEscapeUtils.unescapeJava(String.valueOf(title));
            holder.following_title_tv.setText(title);
            // setHtml renders the description as HTML, unlike the title, which is set as plain
            // text.
            holder.following_discribe_tv.setHtml(descrp);
        }catch(Exception e){

            e.printStackTrace();
        }

        holder.following_time_tv.setText(data.get(position).getFollowing_time_tv());
        // Both time views get the same text. The card-type branch below makes only one of them
        // visible.
        holder.trending_txt_time_withImage.setText(data.get(position).getFollowing_time_tv());
        holder.following_like_tv.setText(data.get(position).getLikeCount());

        String userName = data.get(position).getFollowing_user_tv();
        // Every "null" substring is removed, so "nullnull" becomes empty. WordUtils.capitalize
        // then upper-cases the first letter of each space-separated word, turning "first last"
        // into "First Last".
        userName = userName.replace("null","");
        userName = WordUtils.capitalize(userName);

        holder.following_user_tv.setText(userName);
        holder.following_views_tv.setText(data.get(position).getHitCount());
        holder.penName.setText(data.get(position).getPenName());

        holder.followingStatus.setText(data.get(position).getFollowingStatus());

        // This is an exact, case-sensitive match. Any value other than "Yes", including "yes",
        // hides the label.
        if (data.get(position).getIsImFollowing().equals("Yes")) {
            holder.followingStatus.setText("Follows You");
            holder.followingStatus.setVisibility(View.VISIBLE);
        } else {
            holder.followingStatus.setVisibility(View.GONE);
        }

        // The tag records the current like state. The click handler reads it to choose between
        // liking and disliking, and the request callbacks update the model that it comes from.
        if (data.get(position).getIsLike().equals("True")) {
            holder.following_star_img.setImageResource(R.drawable.star_selected);
            holder.following_star_img.setTag("True");
        } else {
            // Any value other than "True" (for example "true") gets the unliked star and the tag
            // "False".
            holder.following_star_img.setImageResource(R.drawable.trending_img_1_star_dark);
            holder.following_star_img.setTag("False");
        }


        // Private posts show a lock, black on text cards and white on image cards so it stays
        // visible over the picture. A row that carries no IsPublic value shows none.
        if ("Off".equals(data.get(position).getIsPublic())) {
            // Image cards are the ones whose background value is not the "no_image" marker,
            // including an empty value.
            if (data.get(position).getFollowing_bg_image().equals("no_image")) {
                holder.lock_image.setVisibility(View.VISIBLE);
                holder.lock_image.setImageResource(R.drawable.ic_black_lock);
            } else {
                holder.lock_image.setVisibility(View.VISIBLE);
                holder.lock_image.setImageResource(R.drawable.lock_white);
            }
        } else {
            holder.lock_image.setVisibility(View.GONE);
        }

        // A value other than "Done" or "NotDone" leaves the icon and the tag as the holder's
        // previous bind set them.
        if (data.get(position).getBookMark().equals("Done")) {
            holder.following_book_image.setTag("True");
            // Black icons go on the white text card and white icons go on the image card.
            if (data.get(position).getFollowing_bg_image().equals("no_image")) {
                holder.following_book_image.setImageResource(R.drawable.ic_boookmark_black_filled);
            } else {
                holder.following_book_image.setImageResource(R.drawable.bookmark_white_filled);
            }
        } else if (data.get(position).getBookMark().equals("NotDone")) {
            holder.following_book_image.setTag("False");
            if (data.get(position).getFollowing_bg_image().equals("no_image")) {
                holder.following_book_image.setImageResource(R.drawable.ic_bookmark_black);
            } else {
                holder.following_book_image.setImageResource(R.drawable.bookmark_white);
            }

        }


        // The click reads the tag that the bind set from the model. The replies change the model
        // and rebind the row, so the row shows the new state wherever it is then.
        holder.following_star_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonMethods.isNetworkAvailable(activity)) {
                    // getTag() returns a String that the bind above set. The equals check
                    // therefore picks dislike for "True" and like for "False".
                    if (holder.following_star_img.getTag().equals("True")) {
                        // The summary id and the bind-time position are passed on. The request
                        // callbacks write their result into data at that position.
                        insertDisLike(data.get(position).getSummary_id(), position);
                    } else if (holder.following_star_img.getTag().equals("False")) {
                        insertLike(data.get(position).getSummary_id(), position);
                    }

                } else {
                    // This no-network alert is repeated in every click handler.
                    String t1 = "Network Failure";
                    String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                    CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                }



            }
        });

        // Tag "False" adds a bookmark and "True" deletes it. The callback sets the final state
        // in the model from the server's response code.
        holder.following_book_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonMethods.isNetworkAvailable(activity)) {
                    // "False" is the tag for a row not yet bookmarked, so this tap adds the
                    // bookmark.
                    if (holder.following_book_image.getTag().equals("False")) {
                        insertBookmark(data.get(position).getSummary_id(), position);
                    } else if (holder.following_book_image.getTag().equals("True")) {
                        DeleteBookmark(data.get(position).getSummary_id(), position);
                    }
                } else {
                    String t1 = "Network Failure";
                    String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                    CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                }

            }
        });
        // Shares a text link to the post with the title as the subject, not the image.
        holder.following_shar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (CommonMethods.isNetworkAvailable(activity)) {
                    try {

                        String shareBody = data.get(position).getFollowing_title_tv();
                        // parseInt normalises the id, so "042" gives id=42 in the link. A
                        // non-numeric id throws NumberFormatException, which the catch below
                        // absorbs, and nothing is shared.
                        String link = "https://share.example" + "/SummaryDetailsbyID.aspx?id=" + Integer.parseInt(data.get(position).getSummary_id());

                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                        sharingIntent.setType("text/plain");
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // createChooser shows an app picker titled "Share using". It is started
                        // from the Activity context, so no new-task flag is needed.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }catch (Exception e){

                        e.printStackTrace();
                    }
                } else {
                    String t1 = "Network Failure";
                    String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                    CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                }
            }
        });

        // The response row shows only when the URL or the id is non-empty. For example, URL ""
        // with id null passes the outer test but fails both inner tests, so the row is hidden.
        if(data.get(position).getResponseUrl() == null && data.get(position).getResponseID() == null){

            holder.llayout_response.setVisibility(View.GONE);

        }else{

            if(data.get(position).getResponseUrl() != null && !data.get(position).getResponseUrl().isEmpty()){

                holder.llayout_response.setVisibility(View.VISIBLE);

            }else if(data.get(position).getResponseID() != null && !data.get(position).getResponseID().isEmpty()){

                holder.llayout_response.setVisibility(View.VISIBLE);
            }else{

                holder.llayout_response.setVisibility(View.GONE);
            }
        }


        // Both branches set the same header height, spacer sizes, text colours, visibilities and
        // line limit. A recycled holder therefore carries nothing over from a card of the other
        // type.
        if (data.get(position).getFollowing_bg_image().equals("no_image")) {
            show_no_image_cardview = true;

            // Html.fromHtml strips tags and decodes entities, so the length counts only visible
            // characters. For example, "&amp;" counts as one.
            if(String.valueOf(Html.fromHtml(data.get(position).getFollowing_title_tv())).length() > 36){

                // Titles longer than 36 visible characters get the taller header. For example, a
                // 40-character title uses cardview_dimension_Demo_largeTitle.
                holder.header_container.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension_Demo_largeTitle);

            }else{

                holder.header_container.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension_Demo);
            }



            // These sizes are written into the existing layout params in place. The bind runs
            // before the row is laid out, so the new values take effect.
            holder.empty_margin_left.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.empty_margin_1);
            holder.empty_view_above_username.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.empty_view_above_username_1);

            holder.following_title_tv.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
            holder.following_time_tv.setTextColor(ContextCompat.getColor(context, R.color.likeComment_text));
            holder.following_tag_tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

            holder.following_time_tv.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the hidden views' space in the layout, so the card
            // keeps its structure.
            holder.trending_txt_time_withImage.setVisibility(View.INVISIBLE);
            holder.following_bg_image.setVisibility(View.INVISIBLE);
            holder.gradient_overlay.setVisibility(View.INVISIBLE);
            holder.imv_fold.setVisibility(View.INVISIBLE);
            // Text cards allow four description lines. Image cards allow two, because the picture
            // takes the room.
            holder.following_discribe_tv.setMaxLines(4);
        } else {
            show_no_image_cardview = false;
            holder.header_container.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.cardview_dimension);

            holder.empty_margin_left.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.empty_margin_10);
            holder.empty_view_above_username.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.empty_view_above_username_33);

            holder.following_title_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.following_time_tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.following_tag_tv.setTextColor(ContextCompat.getColor(context, R.color.hashtag));

            holder.following_time_tv.setVisibility(View.INVISIBLE);
            holder.trending_txt_time_withImage.setVisibility(View.VISIBLE);
            holder.following_bg_image.setVisibility(View.VISIBLE);
            holder.gradient_overlay.setVisibility(View.VISIBLE);
            holder.imv_fold.setVisibility(View.VISIBLE);
            holder.following_discribe_tv.setMaxLines(2);

            // into() cancels any earlier Glide load on this view, so a recycled holder does not
            // later receive the previous row's image. DiskCacheStrategy.ALL caches both the source
            // image and the resized one.
            Glide.with(context)
                    .load(data.get(position).getFollowing_bg_image())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(holder.following_bg_image);

        }



    }

    /**
     * Sends the add-bookmark request with the user id from the local profile and the summary id.
     * The reply sets the bookmark state of the row at the position, which is then drawn again.
     */
    private void insertBookmark(final String summary_id, final int postion) {

        // Uses the application context for the request. The bind-time position is captured by the
        // callback.
        WebServiceTask insert_bookmark = new WebServiceTask(context.getApplicationContext(), "InsertBookmarkRating222", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    // nextValue parses the reply, and toString turns it back into JSON text. A
                    // reply that is a JSON object works, and so does a JSON string whose content
                    // is an object, such as "\"{...}\"". Other replies throw in the JSONObject
                    // constructor and are caught.
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String id = obj.getString("responseCode");

                    // "000" means success. Any other code puts the row back to not-bookmarked. A
                    // parse error, failure or exception callback leaves the row as it was.
                    if (id.equals("000")) {
                        data.get(postion).setBookMark("Done");
                    } else {
                        data.get(postion).setBookMark("NotDone");
                    }
                    // Rebinds the row at the position captured when the button was tapped, so the
                    // icon and tag follow the new model value.
                    notifyItemChanged(postion);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(), summary_id});
        insert_bookmark.execute();

    }

    /**
     * Mirror of insertBookmark. On "000" the row becomes not-bookmarked, and on any other code it
     * stays bookmarked.
     */
    private void DeleteBookmark(final String summary_id, final int postion) {

        // Uses the same request shape and parameters as insertBookmark, with a different method
        // name.
        WebServiceTask delete_bookmark = new WebServiceTask(context.getApplicationContext(), "DeleteBookmark", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String id = obj.getString("responseCode");

                    // "000" removes the bookmark. Any other code keeps the row bookmarked.
                    if (id.equals("000")) {
                        data.get(postion).setBookMark("NotDone");
                    } else {
                        data.get(postion).setBookMark("Done");
                    }
                    notifyItemChanged(postion);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(), summary_id});
        delete_bookmark.execute();

    }

    /**
     * Sends a like for the summary and sets the row's like flag from the reply code. Unlike the
     * bookmark requests, a failure or exception here shows a Toast.
     */
    private void insertLike(final String summaryId, final int position) {

        // This request is given the Activity context, not the application context. The Toasts
        // below also use it.
        WebServiceTask insertLikeTask = new WebServiceTask(context, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String id = obj.getString("responseCode");

                    // The row's like flag changes and the row is drawn again from it. Its like
                    // count is left as it was.
                    if (id.equals("000")) {
                        data.get(position).setIsLike("True");
                    } else {
                        // A non-"000" code marks the row unliked again, matching the tag it had
                        // before the tap.
                        data.get(position).setIsLike("False");
                    }
                    notifyItemChanged(position);

                } catch (Exception ex) {
                    ex.toString();
                }

            }

            @Override
            public void onFailed(Object result) {
                // The Toast shows the text of whatever object the failure passed in.
                Toast.makeText(context, "Like Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                Toast.makeText(context, "Like Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new String[]{db.getProfileData().getPk_UserId(), summaryId, "1", "like",preference_channelId});
        insertLikeTask.execute();
    }

    /**
     * Sends a dislike and flips the like flag back to "False" on success. It mirrors insertLike in
     * its parameters and handling.
     */
    private void insertDisLike(final String summary_id, final int position) {

        WebServiceTask insertLikeTask = new WebServiceTask(context, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String id = obj.getString("responseCode");

                    if (id.equals("000")) {
                        data.get(position).setIsLike("False");
                    } else {
                        // A non-"000" code keeps the row liked.
                        data.get(position).setIsLike("True");
                    }
                    notifyItemChanged(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailed(Object result) {
                Toast.makeText(context, "DisLike Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                Toast.makeText(context, "DisLike Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new String[]{db.getProfileData().getPk_UserId(), summary_id, "0", "like",preference_channelId});
        insertLikeTask.execute();
    }


    @Override

    public int getItemCount() {
        // The row count follows the shared list's current size.
        return data.size();
    }

    /**
     * Receives the attach and detach calls of the two RecyclerView callbacks below.
     */
    private final EventBusWhileAttached busWhileAttached = new EventBusWhileAttached(this);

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
     * Opens the detail screen for the item at position. A background value of "", "null" or
     * "no_image" goes to DetailPageNoImage, and any other value goes to DetailPage. The same
     * extras go to both screens.
     */
    private void openDetailPage(int position) {
        Following_vertical item = data.get(position);
        String authorId = item.getAuthor_id();
        String summary_id = item.getSummary_id();

        // Removing "null" makes a value of "null" count as empty. For example, "null" becomes ""
        // and opens the no-image screen.
        String ImageUrl = item.getFollowing_bg_image().replace("null", "");

        if (ImageUrl.equals("") || ImageUrl.equals("no_image")) {
            Intent intent = new Intent(context.getApplicationContext(),DetailPageNoImage.class);
            intent.putExtra("summary_id", summary_id);
            // The position goes as a decimal string, the same form addCommentCount parses from
            // incoming events.
            intent.putExtra("adapterPosition", Integer.toString(position));
            // The raw background value is sent here, not the cleaned ImageUrl.
            intent.putExtra("IsNoImage", item.getFollowing_bg_image());
            intent.putExtra("from", "homePeople");
            intent.putExtra("userId", authorId);
            intent.putExtra("IsUser", "auther");
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
            intent.putExtra("summary_id", summary_id);
            intent.putExtra("adapterPosition", Integer.toString(position));
            intent.putExtra("IsNoImage", item.getFollowing_bg_image());
            intent.putExtra("from", "homePeople");
            intent.putExtra("userId", authorId);
            intent.putExtra("IsUser", "auther");
            context.startActivity(intent);
        }


    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the list change and
     * notifyItemChanged happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent_comment_count(LiveCommentLikeCountHomePeople event) {
        addCommentCount(event.getAdapterPositio(), event.getCommetncount(), event.getLikecount(), event.getViewcount(),event.getBookmark());
    }

    /**
     * Writes reported counts into the row and rebinds it. adapterPosition must parse as an int and
     * be a valid index into data, or this throws. For example, ("3","5","12","40","Not Done")
     * gives row 3 comments 5, likes 12, views 40 and bookmark "NotDone".
     */
    private void addCommentCount(String adapterPosition, String comment_count, String like_count, String view_count,String bookmark) {
        int pos = Integer.parseInt(adapterPosition);
        data.get(pos).setFollowing_comment_tv(comment_count);
        data.get(pos).setLikeCount(like_count);
        data.get(pos).setHitCount(view_count);

        // Events spell the unset state "Not Done" with a space, and it is stored as "NotDone". Any
        // other value leaves the bookmark as it was.
        if(bookmark.equals("Done")){
            data.get(pos).setBookMark("Done");
        }else if(bookmark.equals("Not Done")){
            data.get(pos).setBookMark("NotDone");
        }
        notifyItemChanged(pos);

    }

    /**
     * An inner class, so its listeners read the adapter's context, activity and data. Views and
     * fonts are looked up once per holder, and each bind only changes their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View gradient_overlay;
        View empty_view_above_username;
        View empty_margin_left;
        ImageView following_bg_image;
        public HtmlTextView following_discribe_tv;
        ImageView following_shar_img;
        ImageView following_book_image;
        ImageView following_star_img;
        ImageView following_comment_img;
        ImageView following_view_img;
        ImageView imv_fold;
        CircleImageView following_user_img;
        TextView following_title_tv;
        TextView following_tag_tv;
        TextView following_time_tv;
        TextView trending_txt_time_withImage;
        TextView following_user_tv;
        TextView following_like_tv;
        TextView following_comment_tv;
        TextView following_views_tv;
        TextView following_tag_tv2;
        TextView following_likes;
        TextView following_comments;
        TextView following_views;
        TextView penName;
        RelativeLayout following_vertical_layout;
        RelativeLayout header_container;
        ImageView lock_image;
        LinearLayout lnl_following_people_cmnt;
        LinearLayout lnl_like_people;
        TextView followingStatus;

        //response
        LinearLayout llayout_response;
        TextView tv_response;


        public MyViewHolder(View itemView) {
            super(itemView);

            //initialize response
            llayout_response = (LinearLayout)itemView.findViewById(R.id.llayout_response);
            header_container = (RelativeLayout) itemView.findViewById(R.id.header_container);
            tv_response = (TextView)itemView.findViewById(R.id.tv_response);
            // Fonts do not depend on the row, so they are set once here instead of on every bind.
            tv_response.setTypeface(CommonMethods.loraBold(context));

            gradient_overlay = itemView.findViewById(R.id.gradient_overlay);
            empty_margin_left = itemView.findViewById(R.id.empty_margin_left);
            empty_view_above_username = itemView.findViewById(R.id.empty_view_above_username);
            following_bg_image = (ImageView) itemView.findViewById(R.id.following_img_2);
            imv_fold = (ImageView) itemView.findViewById(R.id.imv_fold);
            following_shar_img = (ImageView) itemView.findViewById(R.id.following_img_share_horizontal);
            following_book_image = (ImageView) itemView.findViewById(R.id.following_img_bookmark_horizontal);
            lock_image = (ImageView) itemView.findViewById(R.id.following_img_lock_horizontal);
            following_star_img = (ImageView) itemView.findViewById(R.id.following_img_1_star_dark);
            following_comment_img = (ImageView) itemView.findViewById(R.id.following_img_2_chat_dark);
            following_view_img = (ImageView) itemView.findViewById(R.id.following_img_2_eye_dark);
            following_likes = (TextView) itemView.findViewById(R.id.following_like);
            trending_txt_time_withImage = (TextView) itemView.findViewById(R.id.trending_txt_time_withImage);
            following_likes.setTypeface(CommonMethods.robotoMedium(context));
            trending_txt_time_withImage.setTypeface(CommonMethods.robotoMedium(context));
            following_comments = (TextView) itemView.findViewById(R.id.following_comment);
            following_comments.setTypeface(CommonMethods.robotoMedium(context));
            following_views = (TextView) itemView.findViewById(R.id.following_Views);
            following_views.setTypeface(CommonMethods.robotoMedium(context));
            following_user_img = (CircleImageView) itemView.findViewById(R.id.following_img_horizontal_circuler);
            following_title_tv = (TextView) itemView.findViewById(R.id.following_txt_10);
            following_title_tv.setTypeface(CommonMethods.loraBold(context));
            following_tag_tv = (TextView) itemView.findViewById(R.id.following_txt_category_name);
            following_tag_tv.setTypeface(CommonMethods.robotoregular(context));
            following_time_tv = (TextView) itemView.findViewById(R.id.following_txt_13);
            following_user_tv = (TextView) itemView.findViewById(R.id.following_txt_14);
            following_user_tv.setTypeface(CommonMethods.loraBold(context));
            following_discribe_tv = (HtmlTextView) itemView.findViewById(R.id.following_txt_15);
            following_discribe_tv.setTypeface(CommonMethods.loraRegular(context));

            following_like_tv = (TextView) itemView.findViewById(R.id.following_txt_16);
            following_like_tv.setTypeface(CommonMethods.robotoregular(context));
            following_time_tv.setTypeface(CommonMethods.robotoMedium(context));
            following_comment_tv = (TextView) itemView.findViewById(R.id.following_txt_17);
            following_comment_tv.setTypeface(CommonMethods.robotoregular(context));
            following_views_tv = (TextView) itemView.findViewById(R.id.following_txt_19);
            following_views_tv.setTypeface(CommonMethods.robotoregular(context));
            following_vertical_layout = (RelativeLayout) itemView.findViewById(R.id.following_vertical_layout);
            lnl_following_people_cmnt = (LinearLayout) itemView.findViewById(R.id.lnl_following_people_cmnt);
            lnl_like_people = (LinearLayout) itemView.findViewById(R.id.lnl_like_people);
            penName = (TextView) itemView.findViewById(R.id.following_penName);
            penName.setTypeface(CommonMethods.robotoMedium(context));
            followingStatus = (TextView)itemView.findViewById(R.id.following_follow_status);


            // Unlike the bind-time listeners, these taps read getAdapterPosition() when they
            // happen, so they use the holder's current position in the list.
            following_vertical_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int position = getAdapterPosition();
                        openDetailPage(position);
                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }
                }
            });

            // The description gets the same action as the card, so tapping the text also opens the
            // post.
            following_discribe_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int position = getAdapterPosition();
                        openDetailPage(position);
                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }
                }
            });

            // Tapping the author's name opens their profile. The avatar below does the same.
            following_user_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int pos = getAdapterPosition();
                        String userId = data.get(pos).getAuthor_id();
                        showUserProfile(userId);
                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }
                }
            });

            //OpenComment page
            lnl_following_people_cmnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int position = getAdapterPosition();

                        Following_vertical item = data.get(position);
                        String userId = item.getAuthor_id();
                        String imageUrl = item.getFollowing_bg_image();
                        final String comment_count = item.getFollowing_comment_tv();
                        if (!comment_count.equals("0")) {
                            // The same "null" cleanup as openDetailPage decides between the two
                            // detail screens.
                            imageUrl = imageUrl.replace("null", "");
                            if (imageUrl.equals("") || imageUrl.equals("no_image")) {
                                String summary_id = String.valueOf(item.getSummary_id());
                                Intent intent = new Intent(context.getApplicationContext(),DetailPageNoImage.class);
                                intent.putExtra("summary_id", summary_id);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", "auther");
                                intent.putExtra("IsDetail", "detail_page");
                                intent.putExtra("adapterPosition", Integer.toString(position));
                                intent.putExtra("IsNoImage", item.getFollowing_bg_image());
                                // This path sends "homeTopic" as its origin and adds the
                                // comment_section and comment_count extras, which openDetailPage
                                // does not send.
                                intent.putExtra("from", "homeTopic");
                                intent.putExtra("comment_section", "comment");
                                intent.putExtra("comment_count", comment_count);
                                context.startActivity(intent);
                            } else {
                                String summary_id = String.valueOf(item.getSummary_id());
                                Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
                                intent.putExtra("summary_id", summary_id);
                                intent.putExtra("userId", userId);
                                intent.putExtra("IsUser", "auther");
                                intent.putExtra("IsDetail", "detail_page");
                                intent.putExtra("adapterPosition", Integer.toString(position));
                                intent.putExtra("IsNoImage", item.getFollowing_bg_image());
                                intent.putExtra("from", "homeTopic");
                                intent.putExtra("comment_section", "comment");
                                intent.putExtra("comment_count", comment_count);
                                context.startActivity(intent);
                            }
                        } else {
                            openDetailPage(position);
                        }

                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }
                }
            });

            // openLike
            lnl_like_people.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int position = getAdapterPosition();

                        Following_vertical item = data.get(position);
                        String userId = item.getAuthor_id();
                        final String like_count = item.getLikeCount();
                        if (!like_count.equals("0")) {
                            String summary_id = item.getSummary_id();
                            Intent intent = new Intent(context.getApplicationContext(), FollowersMain.class);
                            intent.putExtra("summary_id", summary_id);
                            intent.putExtra("userId", userId);
                            intent.putExtra("toolbar_title", "Liked By");
                            context.startActivity(intent);
                        } else {
                            openDetailPage(position);
                        }

                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }
                }
            });

            following_user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        int pos = getAdapterPosition();
                        String userId = data.get(pos).getAuthor_id();
                        showUserProfile(userId);
                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }

                }
            });

            following_shar_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonMethods.isNetworkAvailable(activity)) {
                        try {
                            Bitmap bitmap = ((BitmapDrawable) following_bg_image.getDrawable()).getBitmap();
                            Uri bmpUri = CommonMethods.getImageUri(context, bitmap);
                            String title = following_title_tv.getText().toString();
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, title);
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            sharingIntent.setType("image/*");
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(Intent.createChooser(sharingIntent, "Share using"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String t1 = "Network Failure";
                        String m1 = activity.getResources().getString(R.string.EMSG_NoInternet);
                        CommonMethods.customeAlertThinkly(activity, t1, m1, "Ok", "noInternet");
                    }

                }
            });

        }

        /**
         * Opens the author's profile with "IsUser" set to "no". It starts from the adapter's
         * context.
         */
        private void showUserProfile(String userId) {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "no");
            context.startActivity(intent);

        }
    }
}
