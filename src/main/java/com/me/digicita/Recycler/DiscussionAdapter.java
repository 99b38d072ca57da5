/*
 * Shows a list of discussion posts as cards in a RecyclerView, choosing for each item a plain card
 * or a card with a picture from the post's first image. Binding copies the title, description,
 * author, time, counts and liked state from each ThinklyPostModel into the holder's views. Click
 * listeners, set once per holder, look up the item at click time to open the discussion page, open
 * the author's profile, or show a menu to report the post or block its author. Blocking goes
 * through a confirmation dialog, a network check and a web service call whose outcome is reported
 * by toast. Fresh like and comment counts arrive as an EventBus event that updates the model in
 * place and rebinds that one row; the adapter registers on the default bus in its constructor.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshDiscussionLikeCommentCount;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EventBusWhileAttached;
import com.me.digicita.thinkly.Dashboard.ReportThinkly;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class DiscussionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sent unchanged as the s_toolbar_title extra by openDiscussion. It stays empty unless the
     * owner assigns it, and the value used is the one held when a card is tapped, not when the
     * card was bound.
     */
    public String toolbar_title = "";
    public ImageView thumbnail;
    Context context;
    /**
     * The signed-in user's ID from the local profile store, filled once in the constructor. It is
     * compared with each post's author ID to hide the menu on the user's own posts. It is also
     * sent as the first parameter of the block and like requests and as the userId extra of a
     * report.
     */
    private String mPk_userId = "";
    /**
     * Holds the most recent confirmation dialog. Its close and confirm listeners dismiss whatever
     * this field holds when they run, and each call to customeAlertOptionmenu replaces it.
     */
    private Dialog myDialog = null;
    private DatabaseHandler db;
    /**
     * Shared with the caller, not copied. The adapter never adds or removes items; it only changes
     * counts inside items and asks for single rows to be rebound. A caller that changes the list
     * itself must also notify the adapter.
     */
    private ArrayList<ThinklyPostModel> thinklyPostModels;

    /**
     * Created with this adapter as its subject; onAttachedToRecyclerView and
     * onDetachedFromRecyclerView hand it the list they receive.
     */
    private final EventBusWhileAttached busWhileAttached = new EventBusWhileAttached(this);

    /** The discussion's own page (likes, comments and replies), as a notification of it opens it. */
    private void openDiscussion(int position) {
        // The item is read when this runs, so the caller must pass a current adapter position. The
        // post ID is sent as a decimal string, for example 57 becomes "57".
        context.startActivity(new Intent(context, com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussionTrending.class)
                .putExtra("s_postId", String.valueOf(thinklyPostModels.get(position).getPostData().getPostID()))
                .putExtra("s_toolbar_title", toolbar_title));
    }

    /**
     * The profile is read from the local database here and not on each bind. After loading the
     * user ID, the constructor registers the adapter on the default EventBus, which is what lets
     * RefreshDiscussionLikeCommentCount events reach onMessageEvent_comment_count.
     */
    public DiscussionAdapter(Context context, ArrayList<ThinklyPostModel> thinklyPostModels) {
        this.context = context;
        this.thinklyPostModels = thinklyPostModels;
        db = new DatabaseHandler(context);
        // replace removes every "null" substring, not only a whole value: a stored "null" becomes
        // "", while "1024" stays "1024".
        mPk_userId = db.getProfileData().getPk_UserId().replace("null", "");
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Builds one of two card layouts from the type chosen by getItemViewType: 0 inflates
     * card_discussions into MyViewHolderWithoutImage, and 1 inflates card_discussions_with_image
     * into MyViewHolderWithImage. Inflating with attachToRoot false lets the RecyclerView add the
     * view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder myViewHolder;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_discussions, viewGroup, false);
                myViewHolder = new MyViewHolderWithoutImage(view);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_discussions_with_image, viewGroup, false);
                myViewHolder = new MyViewHolderWithImage(view);
                break;
            // Any other type falls back to the plain card, so the holder class always matches one
            // of the two casts in onBindViewHolder.
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_discussions, viewGroup, false);
                myViewHolder = new MyViewHolderWithoutImage(view);
        }
        return myViewHolder;
    }

    /**
     * Casts the recycled holder by its own view type. RecyclerView keeps that type equal to the
     * one the holder was created for, so the cast to the matching class holds. Types other than 0
     * and 1 are not bound, but getItemViewType returns only those two.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                MyViewHolderWithoutImage myViewHolder1 = (MyViewHolderWithoutImage) holder;
                bindWithoutImage(myViewHolder1, position);
                break;
            case 1:
                MyViewHolderWithImage myViewHolder2 = (MyViewHolderWithImage) holder;
                bindwithImage(myViewHolder2, position);
                break;
        }
    }

    /**
     * Fills a plain card from the item at position. Each choice below sets its view in both
     * branches, because a recycled holder still shows the previous item's title visibility, menu
     * visibility and star until they are overwritten.
     */
    private void bindWithoutImage(final MyViewHolderWithoutImage myViewHolderWithoutImage, int position) {

        // The author ID goes through String.valueOf and has "null" removed, so an ID printed as
        // "null" compares as "" against mPk_userId.
        String post_title = thinklyPostModels.get(position).getPostData().getPostTitle().trim();
        String postAuthorId = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).trim().replace("null", "");

        // The check runs on the trimmed raw title. A title made only of spaces hides the view,
        // while a non-empty title is shown even if its markup renders to nothing.
        if (!post_title.isEmpty()) {
            myViewHolderWithoutImage.title.setVisibility(View.VISIBLE);
            // unescapeJava runs first, turning stored escape sequences such as a backslash
            // followed by n into the real character. Only then does Html.fromHtml turn tags such
            // as <b> into styled spans.
            Spanned styledText = Html.fromHtml(StringEscapeUtils.unescapeJava(post_title));
            myViewHolderWithoutImage.title.setText(styledText);
        } else {
            myViewHolderWithoutImage.title.setVisibility(View.GONE);
        }

        // The menu is hidden on the user's own posts
        if (mPk_userId.equals(postAuthorId)) {
            // INVISIBLE, not GONE, keeps the menu's space in the card, so the row lays out the
            // same on the user's own posts and on other posts.
            myViewHolderWithoutImage.img_dots_menu.setVisibility(View.INVISIBLE);
        } else {
            myViewHolderWithoutImage.img_dots_menu.setVisibility(View.VISIBLE);
        }


        // The description gets the same unescape-then-HTML treatment as the title but has no empty
        // check, so an empty description leaves an empty view instead of hiding it.
        String discussion = String.valueOf(thinklyPostModels.get(position).getPostData().getPostDescription().trim());
        Spanned styledText = Html.fromHtml(StringEscapeUtils.unescapeJava(discussion));
        myViewHolderWithoutImage.description.setText(styledText);

        myViewHolderWithoutImage.topic_penName.setText(thinklyPostModels.get(position).getAuthorData().getAuthorPenName().trim());
        myViewHolderWithoutImage.time.setText(thinklyPostModels.get(position).getPostData().getPostDateTime().trim());
        // Counts are shown as numbers with a fixed suffix: a like count of 3 gives "3 Likes" and a
        // comment count of 1 gives "1 Comments". These are the values that addCommentCount and the
        // like handlers change before they rebind.
        myViewHolderWithoutImage.txt_likes_Count.setText(String.format("%s Likes", String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount())));
        myViewHolderWithoutImage.txt_cmnt_count.setText(String.format("%s Comments", String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount())));
        myViewHolderWithoutImage.trending_txt_userName.setText(thinklyPostModels.get(position).getAuthorData().getAuthorName());

        // Only the exact string "Yes" counts as liked; any other value gives the grey star. The
        // tag stores "True" or "False" so that click handlers and the like requests can read the
        // shown state from the view.
        if (thinklyPostModels.get(position).getPostData().isPostLiked().equals("Yes")) {
            myViewHolderWithoutImage.ic_likes.setTag("True");
            myViewHolderWithoutImage.ic_likes.setImageResource(R.drawable.star_selected);
        } else {
            myViewHolderWithoutImage.ic_likes.setTag("False");
            myViewHolderWithoutImage.ic_likes.setImageResource(R.drawable.star_grey);
        }

        // Glide ties the load to the target view, so this request replaces an older avatar request
        // left on a recycled holder. The same drawable shows while loading and when the load
        // fails, and dontAnimate sets the image without a fade.
        Glide.with(context).load(thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage()).centerCrop().
                placeholder(R.drawable.profile_deactivate).dontAnimate().error(R.drawable.profile_deactivate).into(myViewHolderWithoutImage.user_image);


    }

    /**
     * Fills a picture card. It follows the same steps as bindWithoutImage and then adds the post's
     * first image.
     */
    private void bindwithImage(final MyViewHolderWithImage myViewHolderWithImage, int position) {

        // In this card the title view is filled from the post title, unescaped once here. An
        // empty title hides the title view.
        String post_title = StringEscapeUtils.unescapeJava(thinklyPostModels.get(position).getPostData().getPostTitle().trim());
        String postAuthorId = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).trim().replace("null", "");

        if (!post_title.isEmpty()) {
            myViewHolderWithImage.title.setVisibility(View.VISIBLE);
            // The title was already unescaped when it was read, so fromHtml receives the same text
            // as in bindWithoutImage and both cards render a given title alike.
            Spanned styledText = Html.fromHtml(post_title);
            myViewHolderWithImage.title.setText(styledText);
        } else {
            myViewHolderWithImage.title.setVisibility(View.GONE);
        }

        // Same own-post rule as the plain card: when the author is the signed-in user, the menu is
        // hidden but keeps its space.
        if (mPk_userId.equals(postAuthorId)) {
            myViewHolderWithImage.img_dots_menu.setVisibility(View.INVISIBLE);
        } else {
            myViewHolderWithImage.img_dots_menu.setVisibility(View.VISIBLE);
        }


        String discussion = String.valueOf(thinklyPostModels.get(position).getPostData().getPostDescription().trim());
        Spanned styledText = Html.fromHtml(StringEscapeUtils.unescapeJava(discussion));
        myViewHolderWithImage.description.setText(styledText);

        myViewHolderWithImage.topic_penName.setText(thinklyPostModels.get(position).getAuthorData().getAuthorPenName().trim());
        myViewHolderWithImage.time.setText(String.valueOf(thinklyPostModels.get(position).getPostData().getPostDateTime()).trim());

        myViewHolderWithImage.txt_likes_Count.setText(String.format("%s Likes", String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount())));
        myViewHolderWithImage.txt_cmnt_count.setText(String.format("%s Comments", String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount())));
        myViewHolderWithImage.trending_txt_userName.setText(thinklyPostModels.get(position).getAuthorData().getAuthorName());

        if (thinklyPostModels.get(position).getPostData().isPostLiked().equals("Yes")) {
            myViewHolderWithImage.ic_likes.setTag("True");
            myViewHolderWithImage.ic_likes.setImageResource(R.drawable.star_selected);
        } else {
            myViewHolderWithImage.ic_likes.setTag("False");
            myViewHolderWithImage.ic_likes.setImageResource(R.drawable.star_grey);
        }


        Glide.with(context).load(thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage()).centerCrop().
                placeholder(R.drawable.profile_deactivate).dontAnimate().error(R.drawable.profile_deactivate).into(myViewHolderWithImage.user_image);

        // get(0) is reached only for view type 1. getItemViewType assigns that type only when the
        // first image is non-null, non-empty and not "no_image", so the list had at least one
        // entry when the type was chosen.
        Glide.with(context).load(thinklyPostModels.get(position).getPostData().getPostImages().get(0)).centerCrop().dontAnimate().into(myViewHolderWithImage.trending_img_2);

    }


    /**
     * Applies fresh counts for one row, as delivered by onMessageEvent_comment_count. All inputs
     * arrive as strings. For adapterPositio "2", commetncount "5", likecount "10" and isLike
     * "True", item 2 gets 5 comments, 10 likes and a liked flag of true, and only row 2 is
     * rebound.
     */
    private void addCommentCount(String adapterPositio, String commetncount, String likecount, String isLike) {

        // Integer.parseInt throws NumberFormatException for anything that is not a decimal
        // integer, such as "" or "null". A position outside the list throws from get. Neither is
        // caught here, so processing stops at the first bad value, and any field already set keeps
        // its new value.
        int position = Integer.parseInt(adapterPositio);
        thinklyPostModels.get(position).getPostData().setPostCommentCount(Integer.parseInt(commetncount));
        thinklyPostModels.get(position).getPostData().setPostLikeCount(Integer.parseInt(likecount));
        // The liked flag is true only for the exact string "True"; "true" or "Yes" give false.
        thinklyPostModels.get(position).getPostData().setPostLiked(
                isLike.equals("True")
        );

        // notifyItemChanged runs the bind for this row again, which redraws the counts and the
        // star from the model. Without it the old numbers would stay on screen until the row is
        // rebound for another reason.
        notifyItemChanged(position);
    }

    /**
     * Opens the report screen for the post at position, passing its ID as a string and mPk_userId
     * as userId.
     */
    private void reportDiscuss(int position) {
        Intent i = new Intent(context, ReportThinkly.class);
        i.putExtra("postId", String.valueOf(thinklyPostModels.get(position).getPostData().getPostID()));
        i.putExtra("userId", mPk_userId);
        context.startActivity(i);
    }

    /**
     * Shows the card's overflow menu anchored to the tapped view. The position is captured when
     * the menu opens, so a selection acts on whatever item is at that position when it is chosen.
     */
    private void showFilterPopup(View v, final int position) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.inflate(R.menu.discuss_popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {

                    // Block opens a confirmation dialog with "Block" as both the button label and
                    // the type. The block request is sent only when that button is pressed.
                    case R.id.action_block:
                        customeAlertOptionmenu("Block", "Block", position);

                        return true;
                    // Report needs no confirmation and opens the report screen straight away.
                    case R.id.action_report:
                        reportDiscuss(position);
                        return true;

                    // Returning false leaves other items unhandled, while returning true for the
                    // two known items marks the click as consumed.
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return thinklyPostModels.size();
    }

    /**
     * While attached, the list's window attach state registers and unregisters the adapter, so a
     * closed screen releases it.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        busWhileAttached.attach(recyclerView);
    }

    /**
     * Mirrors onAttachedToRecyclerView, handing the same list back to busWhileAttached when the
     * adapter is removed from it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        busWhileAttached.detach(recyclerView);
    }


    /**
     * Picks the card for each item from its first image. A null list, a null first entry,
     * "no_image" or "" give 0, the plain card; any other string gives 1, the picture card. For
     * example, an item whose image list is ["no_image"] gets the plain card, and an item whose
     * list starts with any other non-empty string gets the picture card.
     */
    @Override
    public int getItemViewType(int position) {
        int res_ = 0;
        // An empty image list makes get(0) throw. The catch logs the exception and res_ keeps 0,
        // so items without images also get the plain card.
        try {
            if (thinklyPostModels != null) {
                ThinklyPostModel discussModel = thinklyPostModels.get(position);
                if (discussModel.getPostData().getPostImages(). get(0) == null) {
                    res_ = 0;
                } else {
                    if (discussModel.getPostData().getPostImages().get(0).equals("no_image") || discussModel.getPostData().getPostImages().get(0).equals("")) {
                        res_ = 0;
                    } else {
                        res_ = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res_;
    }

    /**
     * The ID is simply the row index. It moves with the row when rows shift and does not identify
     * a post.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, which addCommentCount needs
     * because notifyItemChanged updates views. The event's four string fields are passed through
     * unchanged, in the order position, comment count, like count, liked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent_comment_count(RefreshDiscussionLikeCommentCount event) {

        addCommentCount(event.getAdapterPositio(), event.getCommetncount(), event.getLikecount(),event.getIsLike());
    }

    /**
     * Sends a block request for the author of the post at position, with the signed-in user's ID
     * first and the author's ID second. The reply is only reported by toast; the list and its rows
     * are not changed.
     */
    private void blockUser( int position) {
        // Concatenating with "" turns the author ID into its decimal text, for example 42 becomes
        // "42".
        String BlockUserId = ""+thinklyPostModels.get(position).getAuthorData().getAuthorID();

        // Each callback ends in a toast except one case: an onSuccess whose code parses but is not
        // "000" shows nothing.
        WebServiceTask webServiceTask = new WebServiceTask(context, "BlockUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try
                {
                    // JSONTokener.nextValue returns a JSONObject for a bare object and a String
                    // for a quoted value. toString gives JSON text either way, so a reply that is
                    // an object, or a string holding an object's text, both parse into jsonObject.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // responseData is parsed before responseCode is checked. A reply without an
                    // object-valued responseData throws here, and the failure toast is shown even
                    // when the code is "000".
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("responseData"));
                    // replace turns a code of "null" into "", which then does not match "000".
                    String responseCode = jsonObject.getString("responseCode").replace("null", "");

                    if (responseCode.equals("000")) {
                        Toast.makeText(context, "Blocked", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Block Not Done", Toast.LENGTH_SHORT).show();
                }

            }

            // Failures from the service call put the result's text into the toast, so the message
            // depends on what WebServiceTask passes back.
            @Override
            public void onFailed(Object result) {
                Toast.makeText(context, "Block Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                Toast.makeText(context, "Block Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new String[]{mPk_userId,BlockUserId});
        webServiceTask.execute();

    }
    /**
     * Shows the confirmation dialog for a menu action on the post at position. The title argument
     * becomes the confirm button's text, and type selects the description. The author's pen name
     * is read once when the dialog is built.
     */
    private void customeAlertOptionmenu(String title, final String type , int position)
    {

        // The dialog is created before the network check, but only the online path fills and shows
        // it.
        myDialog = new Dialog(context, R.style.NewDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // context must be an Activity, because the typefaces, the network check and the offline
        // alert are all given the Activity. Any other Context fails this cast.
        final Activity activity = (Activity) context;
        if(CommonMethods.isNetworkAvailable(activity))
        {
            final String Name =thinklyPostModels.get(position).getAuthorData().getAuthorPenName();

            myDialog.setContentView(R.layout.custome_alert);
            ImageView imv_alert_close  = myDialog.findViewById(R.id.imv_alert_close);
            TextView txtvw_option          = myDialog.findViewById(R.id.okText);
            txtvw_option.setText(title);
            TextView txtvw_description     = myDialog.findViewById(R.id.popup_description);
            TextView txtvw_popup_Title     = myDialog.findViewById(R.id.popup_title);
            txtvw_description.setTypeface(CommonMethods.loraRegular(activity));
            txtvw_popup_Title.setTypeface(CommonMethods.loraBold(activity));
            // Each matching type sets both texts, and an unrecognised type leaves the layout's own
            // texts. These are independent if statements, but at most one can match because the
            // strings differ.
            if (type.equals("Block"))
            {
                txtvw_description.setText(Name+ " will no longer be able to follow or message you, and you will not see any notifications from "+Name+". Are you sure you want to block "+Name+"?");
                txtvw_popup_Title.setText("Alert");
            }
            if (type.equals("Mute"))
            {
                txtvw_description.setText("You won't see "+Name+"'s Thinklies in your timeline, but you will continue to see notifications. They won't know they've been muted. Are you sure you want to mute "+Name+"?");
                txtvw_popup_Title.setText("Alert");
            }
            if (type.equals("MuteThinkly"))
            {
                txtvw_description.setText("When you mute a conversation, you won't get any notifications about it. Are you sure you want to mute this conversation?");
                txtvw_popup_Title.setText("Alert");
            }
            if (type.equals("Delete PostActivity"))
            {
                txtvw_description.setText("Are you sure you wish to delete this Thinkly?");
                txtvw_popup_Title.setText("Delete your Thinkly");
            }

            imv_alert_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            // The confirm button dismisses the dialog and then calls blockUser for any type, so
            // the type changes only the wording shown. showFilterPopup passes "Block" only.
            txtvw_option.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    myDialog.dismiss();
                    blockUser(position);
                }
            });
            myDialog.show();
        }
        else
        {
            // Offline, the shared alert is shown instead and no request is made. myDialog then
            // holds a dialog that is never shown.
            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }

    }

    /**
     * Holder for the picture card. Its constructor finds the views and sets their typefaces once,
     * since a holder is reused for many items. Its click listeners look up the current item with
     * getAdapterPosition at click time instead of keeping the bound position.
     */
    public class MyViewHolderWithImage extends RecyclerView.ViewHolder {
        View gradient_overlay, empty_margin_left, empty_view_above_username;
        public HtmlTextView following_discribe_tv;
        ImageView following_book_image, following_bg_image, lock_image, imv_fold, following_star_img, following_comment_img, following_view_img, following_shar_img;
        LinearLayout lnl_like_people, lnl_following_people_cmnt;
        CircleImageView user_image;
        ImageView ic_likes, img_dots_menu, trending_img_2;
        TextView title, topic_penName, time, trending_txt_userName, txt_likes_Count, txt_cmnt_count, txt_and, description;
        RelativeLayout whole_with_image_container;

        public MyViewHolderWithImage(View convertview) {
            super(convertview);

            // Typefaces are applied only here, never during bind, so every reuse of the holder
            // keeps them.
            title = (TextView) convertview.findViewById(R.id.trending_txt_14);
            title.setTypeface(CommonMethods.loraBold(context));

            whole_with_image_container = (RelativeLayout) convertview.findViewById(R.id.whole_with_image_container);
            topic_penName = (TextView) convertview.findViewById(R.id.topic_penName);
            topic_penName.setTypeface(CommonMethods.loraBold(context));

            trending_txt_userName = (TextView) convertview.findViewById(R.id.trending_txt_userName);
            trending_txt_userName.setTypeface(CommonMethods.robotoMedium(context));

            time = (TextView) convertview.findViewById(R.id.txt_time);
            time.setTypeface(CommonMethods.robotoMedium(context));
            txt_likes_Count = (TextView) convertview.findViewById(R.id.txt_likes_Count);
            txt_likes_Count.setTypeface(CommonMethods.robotoMedium(context));
            txt_cmnt_count = (TextView) convertview.findViewById(R.id.txt_cmnt_count);
            txt_and = (TextView) convertview.findViewById(R.id.txt_and);
            txt_cmnt_count.setTypeface(CommonMethods.robotoMedium(context));
            txt_and.setTypeface(CommonMethods.robotoMedium(context));
            user_image = (CircleImageView) convertview.findViewById(R.id.trending_img_horizontal_circuler);
            ic_likes = (ImageView) convertview.findViewById(R.id.ic_likes);
            trending_img_2 = (ImageView) convertview.findViewById(R.id.trending_img_2);
            img_dots_menu = (ImageView) convertview.findViewById(R.id.img_dots_menu);
            description = (TextView) convertview.findViewById(R.id.trending_txt_15);
            description.setTypeface(CommonMethods.loraRegular(context));

            txt_likes_Count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    thinklyPostModels.get(position).getPostData().getPostLikeCount();
                }
            });

            // The position is read when the menu icon is tapped, so it follows the item even if
            // rows above it were inserted or removed after binding.
            img_dots_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFilterPopup(view, getAdapterPosition());
                }
            });
            // A tap on any part of the card that has no listener of its own opens the discussion
            // page for the current item.
            convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    String class_topic_name = thinklyPostModels.get(position).getPostData().getPostTitle().replace("null", "");
                    String class_title_data = thinklyPostModels.get(position).getPostData().getPostDescription().replace("null", "");
                    String class_content_auther = thinklyPostModels.get(position).getAuthorData().getAuthorName().replaceAll("^null$", "");
                    String class_content_pen_anme = thinklyPostModels.get(position).getAuthorData().getAuthorPenName().replace("null", "");
                    String class_content_profille_image = thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage().replace("null", "");
                    // On this card get(0) runs with no empty check. The holder is created only for
                    // type 1, whose first image was non-empty when the type was chosen.
                    String class_content_cover_image = thinklyPostModels.get(position).getPostData().getPostImages().get(0).replace("null", "");
                    String class_like_date = thinklyPostModels.get(position).getPostData().getPostDateTime().replace("null", "");
                    String class_like_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", "");
                    String class_comment_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount()).replace("null", "");
                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    // The tag holds "True" or "False" from the last bind; replace maps a stored
                    // "null" text to "False".
                    String class_isLike = ic_likes.getTag().toString().replace("null", "False");
                    String Adapter_Position = Integer.toString(position);
                    openDiscussion(position);

                }
            });


            // The post image opens the same discussion page as a tap on the card.
            trending_img_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    String class_topic_name = thinklyPostModels.get(position).getPostData().getPostTitle().replace("null", "");
                    String class_title_data = thinklyPostModels.get(position).getPostData().getPostDescription().replace("null", "");
                    String class_content_auther = thinklyPostModels.get(position).getAuthorData().getAuthorName().replaceAll("^null$", "");
                    String class_content_pen_anme = thinklyPostModels.get(position).getAuthorData().getAuthorPenName().replace("null", "");
                    String class_content_profille_image = thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage().replace("null", "");
                    String class_content_cover_image = thinklyPostModels.get(position).getPostData().getPostImages().get(0).replace("null", "");
                    String class_like_date = thinklyPostModels.get(position).getPostData().getPostDateTime().replace("null", "");
                    String class_like_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", "");
                    String class_comment_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount()).replace("null", "");
                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    String class_isLike = ic_likes.getTag().toString().replace("null", "False");
                    String Adapter_Position = Integer.toString(position);
                    openDiscussion(position);

                }
            });
            txt_cmnt_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                }
            });

            ic_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The description view takes its own clicks, so it opens the discussion page itself
            // instead of relying on the card's listener.
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();

                    String class_topic_name = thinklyPostModels.get(position).getPostData().getPostTitle().replace("null", "");
                    String class_title_data = thinklyPostModels.get(position).getPostData().getPostDescription().replace("null", "");
                    String class_content_auther = thinklyPostModels.get(position).getAuthorData().getAuthorName().replaceAll("^null$", "");
                    String class_content_pen_anme = thinklyPostModels.get(position).getAuthorData().getAuthorPenName().replace("null", "");
                    String class_content_profille_image = thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage().replace("null", "");
                    String class_content_cover_image = thinklyPostModels.get(position).getPostData().getPostImages().get(0).replace("null", "");
                    String class_like_date = thinklyPostModels.get(position).getPostData().getPostDateTime().replace("null", "");
                    String class_like_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", "");
                    String class_comment_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount()).replace("null", "");
                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    String class_isLike = ic_likes.getTag().toString().replace("null", "False");
                    String Adapter_Position = Integer.toString(position);
                    openDiscussion(position);
                }
            });

            // Opens the author's profile. An ID that is empty after "null" is removed stops here,
            // so an item without an author ID does nothing on tap.
            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    if (class_user_id.equals("")) {
                        return;
                    }
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("userId", class_user_id);
                    // IsUser is "no" here for every author.
                    intent.putExtra("IsUser", "no");
                    context.startActivity(intent);
                }
            });


            trending_txt_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Sends a like or unlike for the post at position to Discussion/LikeDislikeDiscussion,
         * with the user ID and liked as parameters. On success it flips the shown state based on
         * the star's tag and adjusts the model's like count.
         */
        private void insertLikes(String liked, final String liked_count, final int position) {
            WebServiceTask webServiceTask = new WebServiceTask(context, "Discussion/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        // Only the exact code "00" updates anything. Any other code shows an error
                        // toast and leaves the count and tag as they were.
                        String responseCode = jsonObject1.getString("responseCode");
                        if (responseCode.equals("00")) {
                            // With no tag there is no shown state to flip, so the reply is
                            // dropped.
                            if (ic_likes.getTag() == null) {
                                return;
                            } else if (ic_likes.getTag().equals("False")) {
                                ic_likes.setTag("True");
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));
                                likecount = likecount + 1;
                                thinklyPostModels.get(position).getPostData().setPostLikeCount(likecount);
                                notifyItemChanged(position);


                            } else {
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));

                                // From "True", the count falls by one but never below zero: 4
                                // becomes 3, and 0 stays 0 with no rebind.
                                if (likecount > 0) {
                                    likecount = likecount - 1;
                                    String txt_dislike_count = Integer.toString(likecount);
                                    thinklyPostModels.get(position).getPostData().setPostLikeCount(Integer.parseInt(txt_dislike_count));
                                    notifyItemChanged(position);

                                }
                            }


                        } else {
                            Toast.makeText(context, "Error liking PostActivity", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // onFailed and onException show the result text and change nothing, so the star
                // and the count keep their values from before the tap.
                @Override
                public void onFailed(Object result) {
                    Toast.makeText(context, "Like Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    Toast.makeText(context, "Like Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, liked});
            webServiceTask.execute();

        }

        /**
         * Identical to insertLikes except that it posts to TrendDisc/LikeDislikeDiscussion; a
         * change to the reply handling has to be made in both.
         */
        private void insertLikesisFromTrending(String liked, final String liked_count, final int position) {
            WebServiceTask webServiceTask = new WebServiceTask(context, "TrendDisc/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        String responseCode = jsonObject1.getString("responseCode");
                        if (responseCode.equals("00")) {
                            if (ic_likes.getTag() == null) {
                                return;
                            } else if (ic_likes.getTag().equals("False")) {
                                ic_likes.setTag("True");
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));
                                likecount = likecount + 1;
                                thinklyPostModels.get(position).getPostData().setPostLikeCount(likecount);
                                notifyItemChanged(position);


                            } else {
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));

                                if (likecount > 0) {
                                    likecount = likecount - 1;
                                    String txt_dislike_count = Integer.toString(likecount);
                                    thinklyPostModels.get(position).getPostData().setPostLikeCount(Integer.parseInt(txt_dislike_count));
                                    notifyItemChanged(position);

                                }
                            }


                        } else {
                            Toast.makeText(context, "Error liking PostActivity", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(Object result) {
                    Toast.makeText(context, "Like Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    Toast.makeText(context, "Like Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, liked});
            webServiceTask.execute();

        }

    }


    /**
     * Holder for the plain card. It sets up the same views and listeners as MyViewHolderWithImage,
     * except that it has no post image view and adds relative_cover.
     */
    public class MyViewHolderWithoutImage extends RecyclerView.ViewHolder {
        View gradient_overlay, empty_margin_left, empty_view_above_username;
        public HtmlTextView following_discribe_tv;
        ImageView following_book_image, following_bg_image, lock_image, imv_fold, following_star_img, following_comment_img, following_view_img, following_shar_img;
        LinearLayout lnl_like_people, lnl_following_people_cmnt;
        RelativeLayout relative_cover;
        CircleImageView user_image;
        ImageView ic_likes, img_dots_menu;
        TextView title, topic_penName, time, trending_txt_userName, txt_likes_Count, txt_cmnt_count, txt_and, description;

        public MyViewHolderWithoutImage(View convertview) {
            super(convertview);

            title = (TextView) convertview.findViewById(R.id.trending_txt_14);
            title.setTypeface(CommonMethods.loraBold(context));

            relative_cover = convertview.findViewById(R.id.relative_cover);
            topic_penName = convertview.findViewById(R.id.topic_penName);
            topic_penName.setTypeface(CommonMethods.loraBold(context));

            trending_txt_userName = convertview.findViewById(R.id.trending_txt_userName);
            trending_txt_userName.setTypeface(CommonMethods.robotoMedium(context));

            time = convertview.findViewById(R.id.txt_time);
            time.setTypeface(CommonMethods.robotoMedium(context));
            txt_likes_Count = convertview.findViewById(R.id.txt_likes_Count);
            txt_likes_Count.setTypeface(CommonMethods.robotoMedium(context));
            txt_cmnt_count = convertview.findViewById(R.id.txt_cmnt_count);
            txt_and = convertview.findViewById(R.id.txt_and);
            txt_cmnt_count.setTypeface(CommonMethods.robotoMedium(context));
            txt_and.setTypeface(CommonMethods.robotoMedium(context));
            user_image = convertview.findViewById(R.id.trending_img_horizontal_circuler);
            ic_likes = convertview.findViewById(R.id.ic_likes);
            img_dots_menu = convertview.findViewById(R.id.img_dots_menu);
            description = convertview.findViewById(R.id.trending_txt_15);
            description.setTypeface(CommonMethods.loraRegular(context));
            txt_likes_Count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    try {
                        thinklyPostModels.get(position).getPostData().getPostLikeCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();


                    String class_topic_name = thinklyPostModels.get(position).getPostData().getPostTitle().replace("null", "");
                    String class_title_data = thinklyPostModels.get(position).getPostData().getPostDescription().replace("null", "");
                    String class_content_auther = thinklyPostModels.get(position).getAuthorData().getAuthorName().replaceAll("^null$", "");
                    String class_content_pen_anme = thinklyPostModels.get(position).getAuthorData().getAuthorPenName().replace("null", "");
                    String class_content_profille_image = thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage().replace("null", "");
                    // This card is also used when the image list is empty, so the first image is
                    // read only after isEmpty confirms there is one.
                    String class_content_cover_image = thinklyPostModels.get(position).getPostData().getPostImages().isEmpty() ? "" : thinklyPostModels.get(position).getPostData().getPostImages().get(0).replace("null", "");
                    String class_like_date = thinklyPostModels.get(position).getPostData().getPostDateTime().replace("null", "");
                    String class_like_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", "");
                    String class_comment_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount()).replace("null", "");
                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    String class_isLike = ic_likes.getTag().toString().replace("null", "False");
                    String Adapter_Position = Integer.toString(position);
                    openDiscussion(position);

                }
            });

            txt_cmnt_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            ic_likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // As on the picture card, the menu acts on the position read at tap time.
            img_dots_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFilterPopup(view, getAdapterPosition());
                }
            });

            // The description consumes its own clicks, so it repeats the card's action and opens
            // the discussion page.
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    String class_topic_name = thinklyPostModels.get(position).getPostData().getPostTitle().replace("null", "");
                    String class_title_data = thinklyPostModels.get(position).getPostData().getPostDescription().replace("null", "");
                    String class_content_auther = thinklyPostModels.get(position).getAuthorData().getAuthorName().replaceAll("^null$", "");
                    String class_content_pen_anme = thinklyPostModels.get(position).getAuthorData().getAuthorPenName().replace("null", "");
                    String class_content_profille_image = thinklyPostModels.get(position).getAuthorData().getAuthorProfileImage().replace("null", "");
                    String class_content_cover_image = thinklyPostModels.get(position).getPostData().getPostImages().isEmpty() ? "" : thinklyPostModels.get(position).getPostData().getPostImages().get(0).replace("null", "");
                    String class_like_date = thinklyPostModels.get(position).getPostData().getPostDateTime().replace("null", "");
                    String class_like_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", "");
                    String class_comment_count = String.valueOf(thinklyPostModels.get(position).getPostData().getPostCommentCount()).replace("null", "");
                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    String class_isLike = ic_likes.getTag().toString().replace("null", "False");
                    String Adapter_Position = Integer.toString(position);
                    openDiscussion(position);

                }
            });


            // Same profile rule as the picture card: without an author ID, nothing opens.
            user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    String class_user_id = String.valueOf(thinklyPostModels.get(position).getAuthorData().getAuthorID()).replace("null", "");
                    if (class_user_id.equals("")) {
                        return;
                    }
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("userId", class_user_id);
                    intent.putExtra("IsUser", "no");
                    context.startActivity(intent);
                }
            });


            trending_txt_userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Same request and reply handling as the picture card's insertLikes, acting on this
         * holder's star tag.
         */
        private void insertLikes(String liked, final String liked_count, final int position) {
            WebServiceTask webServiceTask = new WebServiceTask(context, "Discussion/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        String responseCode = jsonObject1.getString("responseCode");
                        if (responseCode.equals("00")) {
                            if (ic_likes.getTag() == null) {
                                return;
                            } else if (ic_likes.getTag().equals("False")) {
                                ic_likes.setTag("True");
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));
                                likecount = likecount + 1;
                                thinklyPostModels.get(position).getPostData().setPostLikeCount(likecount);

                                notifyItemChanged(position);


                            } else {
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));

                                if (likecount > 0) {
                                    likecount = likecount - 1;
                                    String txt_dislike_count = Integer.toString(likecount);
                                    thinklyPostModels.get(position).getPostData().setPostLikeCount(Integer.parseInt(txt_dislike_count));

                                    notifyItemChanged(position);

                                }
                            }


                        } else {
                            Toast.makeText(context, "Error liking PostActivity", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(Object result) {
                    Toast.makeText(context, "Like Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    Toast.makeText(context, "Like Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, liked});
            webServiceTask.execute();

        }

        /**
         * Posts to the TrendDisc path; otherwise it is the same as insertLikes just above.
         */
        private void insertLikesisFromTrending(String liked, final String liked_count, final int position) {
            WebServiceTask webServiceTask = new WebServiceTask(context, "TrendDisc/LikeDislikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        String responseCode = jsonObject1.getString("responseCode");
                        if (responseCode.equals("00")) {
                            if (ic_likes.getTag() == null) {
                                return;
                            } else if (ic_likes.getTag().equals("False")) {
                                ic_likes.setTag("True");
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));
                                likecount = likecount + 1;
                                thinklyPostModels.get(position).getPostData().setPostLikeCount(likecount);

                                notifyItemChanged(position);


                            } else {
                                int likecount = Integer.parseInt(String.valueOf(thinklyPostModels.get(position).getPostData().getPostLikeCount()).replace("null", ""));

                                if (likecount > 0) {
                                    likecount = likecount - 1;
                                    String txt_dislike_count = Integer.toString(likecount);
                                    thinklyPostModels.get(position).getPostData().setPostLikeCount(Integer.parseInt(txt_dislike_count));

                                    notifyItemChanged(position);

                                }
                            }


                        } else {
                            Toast.makeText(context, "Error liking PostActivity", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(Object result) {
                    Toast.makeText(context, "Like Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    Toast.makeText(context, "Like Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[]{mPk_userId, liked});
            webServiceTask.execute();

        }

        /**
         * Shows a small popup below anchorView holding the block and report entries from
         * popup_content.
         */
        private void displayPopupWindow(View anchorView) {
            PopupWindow popup = new PopupWindow(context);
            // The layout is inflated through the Activity with no parent, so context must be an
            // Activity, and the WRAP_CONTENT size set below decides the popup's bounds.
            View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.popup_content, null);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popup.setContentView(layout);
            TextView txt_block, txt_reportPost;
            txt_block = layout.findViewById(R.id.txt_block);
            txt_reportPost = layout.findViewById(R.id.txt_reportPost);
            txt_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Hi", Toast.LENGTH_SHORT).show();
                }
            });
            txt_reportPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Hi", Toast.LENGTH_SHORT).show();
                }
            });
            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable, together with outside touches, lets a tap outside the popup or the back
            // key close it. The BitmapDrawable gives the popup a background, which PopupWindow
            // relies on to handle those outside touches.
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            // showAsDropDown places the popup's top-left corner at the anchor's bottom-left
            // corner, and shifts it if there is no room below.
            popup.showAsDropDown(anchorView);
        }
    }

}
