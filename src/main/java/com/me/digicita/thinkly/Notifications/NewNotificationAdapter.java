/*
 * Renders a notification list in a RecyclerView and acts on taps. A null list entry is shown as a
 * bottom loader row, and every other entry is shown as a card with an avatar, a two-font name and
 * message line, a time, and a background that marks it unread. Tapping a card marks it read in the
 * list, posts the read status to the server, refreshes the unread counter and launcher badge, and
 * then opens a screen or dialog chosen by the notification's type string. The bound position and
 * chat master id travel from binding to the click handler as view tags. The shout-out and
 * channel-invite dialogs share dialog fields, and the shout-out text arrives asynchronously into
 * views held in those fields.
 */
package com.me.digicita.thinkly.Notifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.ViewHolderLoader;
import com.me.digicita.Utilities.CustomTypefaceSpan;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReplyTreeView;
import com.me.digicita.thinkly.CommentReplyTreeViewDiscussionTrending;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewActivity;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussionTrending;
import com.me.digicita.thinkly.Dashboard.DiscussionChannelActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussionTrending;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Entries are NewNotificationPoojo items, where null marks the loader row, and the list object
 * passed in is kept, not copied. Normal cards use view type 0 and the loader uses
 * VIEW_TYPE_LOADING.
 */
public class NewNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate views, start activities, build dialogs, run web requests and, in
     * GetUnReadMessage, cast to an Activity to reach the bottom bar.
     */
    private Context mContext;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * Replaced by the constructor argument, so the adapter and its owner share one list and
     * changes to either show up in the other.
     */
    private ArrayList<NewNotificationPoojo> notificationList =  new ArrayList<>();
    private DatabaseHandler db;
    /**
     * Read once in the constructor from the stored profile and sent as the current user in the
     * shout-out, channel-approval and unread-count requests.
     */
    private String pkUserId = "";
    private AlertDialog dialog;
    /**
     * Reused by both the shout-out and the channel-invite dialogs, so it always holds whichever
     * dialog was opened last.
     */
    private Dialog reasonDialog;
    private Button reasonDialogOkButton;
    /**
     * Together with pbHeaderProgress and txt_Scroll, this holds the views of the latest shout-out
     * dialog, and the async callbacks write into them when a reply comes back.
     */
    private TextView  reasonDialogReason;
    private AlertDialog.Builder alertDialog;
    private ProgressBar pbHeaderProgress;
    private ScrollView txt_Scroll;
    /**
     * Always empty here. It is only passed to each ViewHolderLoader the adapter creates.
     */
    private ArrayList<ThinklyPostModel> dummy = new ArrayList<>();



    /**
     * The database lookup runs on the calling thread, and it expects a stored profile because
     * getPk_UserId is called on its result at once.
     */
    NewNotificationAdapter(Context mContext, ArrayList<NewNotificationPoojo> notificationList) {
        this.mContext = mContext;
        this.notificationList = notificationList;
        db = new DatabaseHandler(mContext);
        pkUserId = db.getProfileData().getPk_UserId();

    }

    /**
     * A null entry becomes the loader row (type 1). Any other entry becomes a card (type 0).
     */
    @Override
    public int getItemViewType(int position) {
        return (notificationList.get(position) != null )? 0 : VIEW_TYPE_LOADING;
    }


    /**
     * The default branch inflates the same card layout as type 0, so an unexpected view type still
     * gets a usable card holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewholder = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_notification_cardview, parent, false);
                viewholder = new NewNotifyViewHolder(view);
                break;
            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_loader, parent, false);
                viewholder = new ViewHolderLoader(view, mContext, dummy);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_notification_cardview, parent, false);
                viewholder = new NewNotifyViewHolder(view);
                break;
        }
        return viewholder;
    }

    /**
     * The holder's own view type selects the bind path, and this matches the cast made for each
     * branch in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                bindCards((NewNotifyViewHolder) holder, position);

                break;
            case VIEW_TYPE_LOADING:
                bindwithLoader((ViewHolderLoader) holder, position);
                break;
            default:
                break;
        }
    }




    /**
     * The views are looked up once per holder. Both click listeners read the current adapter
     * position when tapped, not the position from when the holder was created.
     */
    public class NewNotifyViewHolder extends RecyclerView.ViewHolder{

        TextView username, notifytime ,userdescription,tv_noti_username_multiType;
        ImageView userimage,useractionimage;
        public RelativeLayout Notif_relative;
        public CardView cardview;

        NewNotifyViewHolder(final View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.tv_noti_username);
            userdescription = (TextView) itemView.findViewById(R.id.tv_noti_username_description);
            tv_noti_username_multiType = (TextView) itemView.findViewById(R.id.tv_noti_username_multiType);
            notifytime = (TextView) itemView.findViewById(R.id.tv_notify_time);
            notifytime.setTypeface(CommonMethods.robotoMedium(mContext));
            userimage = (ImageView) itemView.findViewById(R.id.imv_noti_user_image);
            useractionimage = (ImageView) itemView.findViewById(R.id.imv_noti_user_action);
            Notif_relative = (RelativeLayout)itemView.findViewById(R.id.Notif_relative);
            // Handles a tap on a card. If the holder is no longer bound, getAdapterPosition
            // returns -1, the list lookup throws, and the catch below swallows it so nothing
            // happens.
            Notif_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final int notificationPosition = getAdapterPosition();
                        NewNotificationPoojo notify = notificationList.get(notificationPosition);
                        // The tag was set to the bound position in bindCards. It is passed to
                        // several open and show methods as notifyPosition.
                        int notifyPosition = Integer.parseInt(notifytime.getTag().toString());
                        Notif_relative.setBackgroundColor(Color.parseColor("#ffffff"));
                        // The item is marked read before the server replies and before navigation.
                        // On rebind, bindCards sees a status other than "false" and keeps the
                        // white background.
                        notificationList.get(notificationPosition).setStatus("true");
                        notifyItemChanged(notificationPosition);
                        // Notif_relative's tag holds the chat master id set in bindCards, and it
                        // is the only request parameter. A "000" reply triggers GetUnReadMessage
                        // to refresh the counter and badge, while other replies and failures are
                        // ignored.
                        new WebServiceTask(mContext.getApplicationContext(), "UpdateReadStatus", new IWebServiceCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                try {
                                    JSONObject json = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());
                                    String responseCode = json.getString("responseCode");

                                    if (responseCode.equals("000")) {
                                        GetUnReadMessage();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(mContext, "Alert! Exception", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(Object data) {

                            }

                            @Override
                            public void onException(Object data) {

                            }
                        }, new String[]{Notif_relative.getTag().toString()}).execute();
                        // Matching is exact and case-sensitive. A type not listed here, such as
                        // "Message", is only marked read and opens nothing. Four types
                        // ("ShoutOutThinkly", "view", "NEW THINKLY", "Like") all go to the same
                        // detail page.
                        String mType = notify.getMType();
                        switch (mType) {
                            case "Comment":
                                openComment(notify);
                                break;
                            case "Reply":
                                openReply(notify);
                                break;
                            case "Follow":
                                String ffollowerId = notify.getFfollowerId();
                                openUserprofile(ffollowerId);
                                break;
                            case "TrendDiscussLike":
                                openDetailPageTrendDiss(notify, notifyPosition);
                                break;
                            case "TrendDiscussReply":
                                openReplyTrendingDissReply(notify);
                                break;
                            case "TrendDiscussComment":
                                openCommentTrendingDiss(notify);
                                break;
                            case "NewTrend":
                                openDiscussionActivity(notify, notifyPosition);
                                break;
                            case "ShoutOut":
                                showShoutOutDialogue(notify, notifyPosition);
                                break;
                            case "ShoutOutThinkly":
                                openDetailPage(notify, notifyPosition);
                                break;
                            case "view":
                                openDetailPage(notify, notifyPosition);
                                break;
                            case "NEW THINKLY":
                                openDetailPage(notify, notifyPosition);
                                break;
                            case "Like":
                                openDetailPage(notify, notifyPosition);
                                break;
                            case "RequestChannel":
                                showInviteToChannelPopup(notify, notifyPosition);
                                break;
                            case "PublicationAuthor":
                                showPublicationInterest(notify, notifyPosition);
                                break;
                            case "Star":
                                showStars(notify, notifyPosition);
                                break;
                            case "Gift":
                                showCoffee(notify, notifyPosition);
                                break;
                        }
                    }catch (Exception x){
                        x.printStackTrace();

                    }
                }
            });
            // A tap on the avatar opens the author's profile, using the author id rather than the
            // follower id used by the "Follow" type.
            userimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final int notificationPosition = getAdapterPosition();
                        NewNotificationPoojo notify = notificationList.get(notificationPosition);
                        String author_id = notify.getAuthor_id();
                        showUserProfile(author_id);
                    }catch (Exception x){
                        x.printStackTrace();

                    }
                }
            });
        }
    }

    //ViewHolder Loader
    private void bindwithLoader(ViewHolderLoader holder, int position) {}





    //ViewHolder for Normal Category
    private void bindCards(NewNotifyViewHolder holder, int position) {

        // Every getter result here is dereferenced without a null check, so each field (photo,
        // name, message, type, status) must be non-null for the card to bind.
        NewNotificationPoojo item = notificationList.get(position);

        // A non-empty photo URL is loaded with the deactivated-profile drawable as both placeholder
        // and error image; an empty one resets the card to the layout's default image.
        if (item.getPhoto().length() > 0) {

            Glide.with(mContext)
                    .load(item.getPhoto())
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .centerCrop()
                    .into(holder.userimage);
        } else {
            Glide.with(mContext).load(R.drawable.default_user_image).into(holder.userimage);
        }

        // The capitalized name is what gets stripped from the message and written in front of the
        // styled text, so the name appears exactly once at the start.
        String userName = StringUtils.capitalize(item.getUserName());
        holder.username.setText(userName);

        //Start: Shorten message texts which are too long.
        String notifyMessage = item.getMessage();
        // Example: for a "Message" item with 25 characters, the first 20 are kept and "...." is
        // added, giving 24 characters. Items with 20 characters or fewer, and all other types,
        // keep the full text.
        if(item.getMType().equals("Message")){
            if(item.getMessage().length() > 20){
                notifyMessage = item.getMessage().substring(0, 20) + "....";
            }else{
                notifyMessage = item.getMessage();
            }
        }
        //End: Shorten message texts which are too long.

        //Start: Support for multi-color display of mNotification text.
        holder.userdescription.setTag(item.getMType());
        // String.replace removes every occurrence of the name. For example, with userName "Asha"
        // and message "Asha liked your post", the description becomes " liked your post".
        holder.userdescription.setText(notifyMessage.replace(userName,""));

        // The same stripped text is computed again for the spans. userName plus the stripped text
        // gives the string that the styled view shows.
        String finalUserDescription = notifyMessage.replace(userName,"");
        SpannableStringBuilder builder = new SpannableStringBuilder(userName + finalUserDescription);
        // Worked spans for the example above: the name covers 0 to 4 and the description covers 4
        // to 20 of "Asha liked your post" (20 characters).
        int userNameLength = userName.length();
        int finalDescriptionLength = finalUserDescription.length();
        try {
            //Start: Support for multi-Fonts and multi-Colors.
            //Start -> Username font and color.
            builder.setSpan(new CustomTypefaceSpan("", CommonMethods.loraBold(mContext)), 0, userNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //Start -> Notification Description font and color.
            builder.setSpan(new CustomTypefaceSpan("", CommonMethods.robotoMedium(mContext)), userNameLength, userNameLength + finalDescriptionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // With an empty user name the name span has zero length, and SpannableStringBuilder
            // rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span. This line then throws, the
            // description colour below is skipped, and the catch leaves the text showing with
            // fonts only.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.Notif_nameColor)), 0, userNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour spans use the same ranges as the font spans, so the name gets both the
            // bold font and the name colour, and the description gets the medium font and the
            // description colour.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.Notif_descriptionColor)), userNameLength, userNameLength + finalDescriptionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //End: Support for multi-Fonts and multi-Colors.

        } catch (Exception e){
            Log.e("<>THINKLY" , "error in NewNotificationAdapter : " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // The spanned text goes to the multi-type view, while userdescription keeps the plain
        // stripped message and the type as its tag.
        holder.tv_noti_username_multiType.setText(builder);

        //End: Support for multi-color display of mNotification text.


        if (item.getStatus().equals("false")) {
            holder.Notif_relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.Notif_clickedColor));
        } else {
            holder.Notif_relative.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // These tags are reset on every bind because recycled holders carry tags from earlier
        // items. The click handler reads both tags back.
        holder.notifytime.setTag(position);
        holder.Notif_relative.setTag(item.getChatMasterId());
        holder.notifytime.setText(item.getReceivedOn());

    }

//start: Function related to ShoutOut.
    private void showShoutOutDialogue(NewNotificationPoojo notify, int notifyPosition) {
        // Each call makes a new dialog and replaces the shared fields, so a reply for an earlier
        // request lands in the newest dialog's views.
        reasonDialog = new Dialog(mContext, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialoge_show_shoutout);
        reasonDialog.setCancelable(true);

        Button btn_cancel = (Button)reasonDialog.findViewById(R.id.btn_cancel);
        pbHeaderProgress = (ProgressBar)reasonDialog.findViewById(R.id.pbHeaderProgress);
        TextView tv_title = (TextView)reasonDialog.findViewById(R.id.tv_title);
        reasonDialogReason = (TextView)reasonDialog.findViewById(R.id.edit_take_response);
        txt_Scroll = (ScrollView)reasonDialog.findViewById(R.id.txt_Scroll);
        reasonDialogReason.setTypeface(CommonMethods.loraRegular(mContext));
        tv_title.setTypeface(CommonMethods.loraBold(mContext));
        // A "null" name is blanked, so a missing name reads "Shout out from ".
        tv_title.setText(String.format("Shout out from %s" , notify.getUserName().replaceAll("^null$","")));
        // The fetch starts before show(). The progress bar stays until a reply swaps it for the
        // scroll view, which shows an error message on failure or a parse error.
        getShoutOutMessage(notify.getFcmId());
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }

    /**
     * The request posts the current user id and the given notification id, which
     * showShoutOutDialogue takes from the item's FCM id, to the shout-out endpoint.
     */
    private void getShoutOutMessage( String notificationId)
    {
        new WebServiceTask(mContext.getApplicationContext(), "ShoutOut/GetShoutOut", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data)
            {
                try
                {
                    // The reply is parsed in three layers: the top-level object, then responseData
                    // as a JSON string, then its Table array as another JSON string. A missing key
                    // at any layer falls into the catch.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());
                    JSONObject jsonResponseData = new JSONObject(jsonObject.getString("responseData"));
                    JSONArray jsonArrayTable = new JSONArray(jsonResponseData.getString("Table"));
                    // Only the first row of Table is read. An empty table throws, and the catch
                    // shows an error message in the dialog.
                    JSONObject jsonimage = jsonArrayTable.getJSONObject(0);
                    String message =jsonimage.getString("Text").replaceAll("^null$","");
                    // Hiding the progress bar and showing the scroll view is done in the success
                    // path, the parse-error path and both failure callbacks, so the spinner never
                    // stays once any reply arrives.
                    pbHeaderProgress.setVisibility(View.GONE);
                    txt_Scroll.setVisibility(View.VISIBLE);
                    // A "null" message is blanked before it is rendered as HTML.
                    reasonDialogReason.setText(Html.fromHtml(message));

                }
                catch (Exception x)
                {
                    x.toString();
                    showShoutOutError();
                }
            }

            @Override
            public void onFailed(Object data)
            {
                showShoutOutError();
            }

            @Override
            public void onException(Object data)
            {
                showShoutOutError();
            }
        }, new String[]{pkUserId , notificationId}).execute();
    }

    /**
     * Shared by the parse-error, failure and exception paths. It writes into whichever shout-out
     * views the fields hold when it runs.
     */
    private void showShoutOutError() {
        pbHeaderProgress.setVisibility(View.GONE);
        txt_Scroll.setVisibility(View.VISIBLE);
        reasonDialogReason.setText("Shout out could not be loaded.");
    }
    //End: Function related to ShoutOut.

    //Start: Function related to Open the Comment Activity.
    private void openComment(NewNotificationPoojo notify){
        // An empty summary id opens nothing. A null one throws at isEmpty, which is outside the
        // try, and the exception reaches the caller's catch.
        String summaryID = notify.getSummaryID();
        if (!summaryID.isEmpty()){
            Intent intent;
            try {
                // replace removes every "null" substring from the id, while
                // replaceAll("^null$","") on the title blanks it only when the whole title is
                // "null". For example, a title of "null" becomes "", and "nullable ideas" stays
                // unchanged.
                String postId = notify.getSummaryID().replace("null","");
                String title = notify.getTitle().replaceAll("^null$", "");
                String isPostHasImage = notify.getIsImage();
                // A post length that is not an integer throws NumberFormatException, and the catch
                // below stops the activity from opening.
                int PostLength = Integer.parseInt(notify.getPostLength());

                // The current user's id is sent as authorId here, not the notification's author
                // id.
                intent = new Intent(mContext, CommentListViewActivity.class);
                intent.putExtra("postId", postId);
                intent.putExtra("authorId", pkUserId);
                intent.putExtra("title", title);
                intent.putExtra("PostLength",PostLength);
                intent.putExtra("isPostHasImage",isPostHasImage);
                mContext.startActivity(intent);
            }catch (Exception e){e.printStackTrace();}
        }
    }
    //End: Function related to Open the Comment Activity.

    //Start: Function related to Open the Reply Activity.
    private void openReply(NewNotificationPoojo notify){
        // Uses the same empty-summary guard and null-cleaning as openComment, but starts the reply
        // tree for one comment.
        String summaryID = notify.getSummaryID();
        if (!summaryID.isEmpty()){
            String postId = "";
            String authorId = "";
            String commentId = "";
            String title = "";
            String isPostHasImage = "";
            int PostLength = 0;
            Intent i;
            try {
                postId = notify.getSummaryID().replace("null","");
                authorId = notify.getAuthor_id().replace("null","");
                commentId = notify.getCommentID().replace("null","");
                title = notify.getTitle().replaceAll("^null$", "");
                isPostHasImage = notify.getIsImage();
                PostLength = Integer.parseInt(notify.getPostLength());

                // The cleaned author id is sent as both commenterID and authorID.
                i = new Intent(mContext, CommentReplyTreeView.class);
                i.putExtra("commentID", commentId);
                i.putExtra("commenterID", authorId);
                i.putExtra("postID", postId);
                i.putExtra("authorID", authorId);
                i.putExtra("mtitle", title);
                i.putExtra("PostLength",PostLength);
                i.putExtra("isPostHasImage",isPostHasImage);
                mContext.startActivity(i);
            }
            catch (Exception e){e.printStackTrace();}
        }
    }
    //End: Function related to Open the Reply Activity.

    //Start: Function related to Open the Comment Trending Discussion Activity.
    private void openCommentTrendingDiss(NewNotificationPoojo notify){
        // Opens the discussion-trend comment list using the cleaned summary id as postId and the
        // cleaned author id.
        String summaryID = notify.getSummaryID();
        if (!summaryID.isEmpty()){
            String postId = "";
            String authorId = "";
            String title = "";
            Intent intent;
            try {
                postId = notify.getSummaryID().replace("null","");
                authorId = notify.getAuthor_id().replace("null","");
                intent = new Intent(mContext, CommentListViewDiscussionTrending.class);
                intent.putExtra("authorId", authorId);
                intent.putExtra("postId", postId);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            }catch (Exception e){e.printStackTrace();}


        }
    }
    //End: Function related to Open the Comment Trending Discussion Activity.

    //Start: Function related to Open the Reply Trending Discussion Activity.
    private void openReplyTrendingDissReply(NewNotificationPoojo notify){
        // Opens the reply tree for a trending discussion. The comment id comes from
        // getTrendDiscussCommentID, not getCommentID, and the summary id is sent as DiscussID.
        String summaryID = notify.getSummaryID();
        if(!summaryID.isEmpty()){
            String postId = "";
            String commentId = "";
            String authorId = "";
            Intent i;
            try {
                postId = notify.getSummaryID().replace("null","");
                authorId = notify.getAuthor_id().replace("null","");
                commentId = notify.getTrendDiscussCommentID().replace("null","");

                i = new Intent(mContext, CommentReplyTreeViewDiscussionTrending.class);
                i.putExtra("commentID", commentId);
                i.putExtra("DiscussID", postId);
                mContext.startActivity(i);
            }catch (Exception e){e.printStackTrace();}
        }
    }
    //End: Function related to Open the Reply Trending Discussion Activity.

    //Start: Function related to Open the User Profile.
    private void openUserprofile(String ffollowerId){
                // The "Follow" type passes the follower id. IsUser "no" is sent on this path and
                // on the avatar path below.
                Intent i = new Intent(mContext, UserProfileActivity.class);
                i.putExtra("userId",ffollowerId);
                i.putExtra("IsUser","no");
                mContext.startActivity(i);
    }
    /**
     * Called from the avatar click with the notification's author id. The extras match
     * openUserprofile.
     */
    private void showUserProfile (String AuthorId) {
        Intent i = new Intent(mContext, UserProfileActivity.class);
        i.putExtra("userId", AuthorId);
        i.putExtra("IsUser", "no");
        mContext.startActivity(i);
    }
    //End: Function related to Open the User Profile.

    private void openDetailPage(NewNotificationPoojo notify, int notifyPosition){
        String summaryID = notify.getSummaryID();
        if (!summaryID.isEmpty()){
            String authorId = "";
            String postId = "";
            String isPostHasImage = "";
            int PostLength = 0;
            try {
                authorId = notify.getAuthor_id();
                postId = notify.getSummaryID();
                isPostHasImage = notify.getIsImage();
                isPostHasImage = notify.getIsImage();
                PostLength = Integer.parseInt(notify.getPostLength());

                // Only an exact "1" counts as having an image. Any other value, including empty,
                // sends "0".
                if (isPostHasImage.equals("1")){
                    CommonMethods.openDetailPageFromCommentTitle(mContext, "1", PostLength, postId, authorId);
                }else{
                    CommonMethods.openDetailPageFromCommentTitle(mContext, "0", PostLength, postId, authorId);
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * The intent is built with the application context but started from mContext. Only the summary
     * id is passed, as s_postId.
     */
    private void openDetailPageTrendDiss(NewNotificationPoojo notify, int notifyPosition){
        String summaryID = notify.getSummaryID();
        if(!summaryID.isEmpty()){
            String postId = "";
            Intent intent;
            try {
                postId = notify.getSummaryID();
                intent = new Intent(mContext.getApplicationContext(), DetailPageDiscussionTrending.class);
                intent.putExtra("s_postId",postId);
                mContext.startActivity(intent);
            }
            catch (Exception e){e.printStackTrace();}
        }

    }

    /**
     * Opens the discussion channel for a "NewTrend" item. The cleaned summary id is the trending
     * id, and the trend title is blanked only when it is exactly "null".
     */
    private void openDiscussionActivity(NewNotificationPoojo notify, int notifyPosition){
        String summaryID = notify.getSummaryID();
        if(!summaryID.isEmpty()){
            String trendingid = null;
            String title = "";
            Intent i;
            try {
                trendingid = notify.getSummaryID().replace("null","");
                title = notify.getTrend_title().replaceAll("^null$", "");
                i = new Intent(mContext, DiscussionChannelActivity.class);
                i.putExtra("trendingID", trendingid);
                i.putExtra("title", title);
                mContext.startActivity(i);
            }catch (Exception e){e.printStackTrace();}
        }
    }

    //Start: Functions related to Rewards.

    private void showStars(NewNotificationPoojo notify, int notifyPosition) {
        try {
            Intent intent = new Intent(mContext, MyRewardsActivity.class);
            mContext.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A "Gift" item opens the same rewards screen as showStars but adds switchTab=true.
     */
    private void showCoffee(NewNotificationPoojo notify, int notifyPosition) {
        try {
            Intent intent = new Intent(mContext, MyRewardsActivity.class);
            intent.putExtra("switchTab",true);
            mContext.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //End: Functions related to Rewards.

    private void showPublicationInterest(NewNotificationPoojo notify, int notifyPosition) {
        // Opens the publication profile for the item's thinkcast id, as seen by the current user.
        // Exceptions from the lookup or the helper are printed and ignored.
        try {
            String thinkcastId = notify.getThinkcastID();
            CommonMethods.openPublicationProfilePage(mContext, pkUserId, thinkcastId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Here the notification's user name is shown as the person who sent the request. The chat
     * master id is turned into text with String.valueOf so it can be sent in the approval request.
     */
    private void showInviteToChannelPopup(NewNotificationPoojo notify, int notifyPosition) {
        String channelAdmin = notify.getUserName();
        String channelName = notify.getChannelName();
        String chatMasterId = String.valueOf(notify.getChatMasterId());

        reasonDialog = new Dialog(mContext, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.popup_approve_channel_request);
        reasonDialog.setCancelable(true);

        Button btnApprove = (Button) reasonDialog.findViewById(R.id.btn_approve);
        Button btnSkip = (Button) reasonDialog.findViewById(R.id.btn_skip);
        ImageView imgCancel = (ImageView) reasonDialog.findViewById(R.id.img_close_popup);
        TextView tvTitle = (TextView) reasonDialog.findViewById(R.id.tv_title);
        TextView tvDescription = (TextView) reasonDialog.findViewById(R.id.description);
        tvDescription.setTypeface(CommonMethods.loraRegular(mContext));
        tvTitle.setTypeface(CommonMethods.loraBold(mContext));

        tvTitle.setText(String.format("Request to join %s", channelName));
        tvDescription.setText(String.format("%s has requested you to join the %s channel.", channelAdmin, channelName));

        // Approve sends the request and then closes the dialog at once, without waiting for the
        // reply. Skip and the close icon only dismiss, and they send nothing.
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    approveChannelJoinRequest(chatMasterId);
                    reasonDialog.dismiss();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show();
    }

    /**
     * The channel id comes from the stored "ChannelIDCommunityId" preference. If that read throws
     * or the value is not a String, the catch leaves channelId as "" and the request is still
     * sent.
     */
    private void approveChannelJoinRequest(String chatMasterId){
        String channelId="";
        try{
            Object channelCommunityId = CommonMethods.getPreferences(mContext,"ChannelIDCommunityId",2);
            channelId = (String)channelCommunityId;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        new WebServiceTask(mContext, "Invite/ApprovalToJoinChannel", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {
                try{
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());
                    String responseCode = jsonObject.getString("responseCode").replace("null","");
                    // This endpoint reports success as "00", unlike the read-status endpoint,
                    // which expects "000". Any other code, and a "null" code that the replace
                    // turns into "", shows the error toast.
                    if(!responseCode.equals("00")){
                        Toast.makeText(mContext,"Error Approving request...",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailed(Object data) {

            }

            @Override
            public void onException(Object data) {

            }
        }, new String[]{pkUserId,channelId,chatMasterId}).execute();
    }

    /**
     * Includes null loader entries, so the count covers both cards and the loader row.
     */
    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    private void UpdateReadStatus(final CardView view, final String notificationId, final int position){
        new WebServiceTask(mContext, "UpdateReadStatus", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    JSONObject json = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());
                    String responseCode = json.getString("responseCode");
                    if (responseCode.equals("000")) {
                        notificationList.get(position).setStatus("true");
                        notifyDataSetChanged();
                        GetUnReadMessage();
                    }
                }catch (Exception e){e.toString();
                    Toast.makeText(mContext, "Alert! Exception", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailed(Object data) {
            }
            @Override
            public void onException(Object data) {
            }
        }, new String[]{notificationId}).execute();
    }

    /**
     * Fetches the user's profile rows to get the unread count. It sends the user id twice plus the
     * community id read the same way as in approveChannelJoinRequest.
     */
    private void GetUnReadMessage(){
        String pkUserId=this.pkUserId;
        String communityId="";
        try{
            Object communityIdNull = CommonMethods.getPreferences(mContext,"ChannelIDCommunityId",2);
            communityId = (String)communityIdNull;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        new WebServiceTask(mContext.getApplicationContext(), "GetAllProfileByUserId", new IWebServiceCallBack() {

            public void onSuccess(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());
                    JSONObject jsonResponseData = new JSONObject(jsonObject.getString("responseData"));
                    JSONArray jsonArrayTable = new JSONArray(jsonResponseData.getString("Table"));
                    int unreadMessages = 0;

                    // Each row overwrites both the stored count and the views, so with several
                    // rows the last row's value is what remains. An empty table changes nothing.
                    for (int i = 0; i < jsonArrayTable.length(); i++) {
                        JSONObject jsonimage = jsonArrayTable.getJSONObject(i);
                        // A literal "null" becomes "0", so a missing count reads as zero. Any
                        // other non-numeric value throws, and the outer catch drops the whole
                        // update.
                        unreadMessages = Integer.parseInt(jsonimage.getString("IsReadMessage").replace("null", "0"));

                        //Start: Storing Details in the local database.
                        db.updateNotifications(pkUserId, unreadMessages);
                        //End: Storing Details in the local database.

                        //Start: Finding views for Notification Counter.
                        View bottomBarLayout = ((Activity)mContext).findViewById(R.id.bottomBar);
                        LinearLayout notificationsBottonBar = bottomBarLayout.findViewById(R.id.messageNotifications);
                        LinearLayout notificationBorderLayout = notificationsBottonBar.findViewById(R.id.lnlNoti1);
                        TextView tvUnreadNotificationCount = notificationBorderLayout.findViewById(R.id.txtNotificationsCount);
                        tvUnreadNotificationCount.setText(unreadMessages + "");
                        // A positive count puts that number on the launcher icon and shows the
                        // counter. Zero or less removes the badge and hides the counter.
                        if(unreadMessages > 0){
                            //Start: Showing Unread message count on App Icon.
                            ShortcutBadger.applyCount(mContext, unreadMessages);
                            //End: Showing Unread message count on App Icon.

                            tvUnreadNotificationCount.setVisibility(View.VISIBLE);
                        }else{
                            ShortcutBadger.removeCount(mContext);
                            tvUnreadNotificationCount.setVisibility(View.GONE);
                        }
                        //End: Finding views for Notification Counter.
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            public void onFailed(Object data) {
            }

            public void onException(Object data) {
            }
        }, new String[]{pkUserId, pkUserId, communityId}).execute();

    }







}
