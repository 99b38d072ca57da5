/*
 * Provides one titled section of a sectioned RecyclerView listing chat users that a post can be
 * shared with. The constructor sets the item and header layouts and keeps the caller's user list,
 * the adapter and a DatabaseHandler; the same list is handed to every item view holder and grown
 * by addRow. Binding fills each row's name, detail, time, image and unread badge, and tapping a
 * row opens MainChat with the share extras. When the row's IsChatAlready is "false", the tap first
 * calls the InsertChatUserList web service and opens the chat only after a "000" response code.
 */
package com.me.digicita.Models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.R;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SectionHeader extends StatelessSection {
    /**
     * The empty list created here is replaced by the constructor argument, so the section, its
     * view holders and the caller all share one list instance.
     */
    ArrayList<ShareThinklyModel> userList = new ArrayList<ShareThinklyModel>();
    String headerTitle;
    /**
     * Context of this section. The view holders use the context of their own views.
     */
    private Context context;
    SectionedRecyclerViewAdapter sectionAdapter;
    private DatabaseHandler db;


    /**
     * The layouts passed to SectionParameters decide which views reach getItemViewHolder and
     * getHeaderViewHolder; the DatabaseHandler built here supplies the current user's ID when a
     * row triggers insertUserToChatList.
     */
    public SectionHeader(String header, ArrayList<ShareThinklyModel> userList, Context context, final SectionedRecyclerViewAdapter mSectionAdapter) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.share_via_inbox)
                .headerResourceId(R.layout.share_internal_header_view)
                .build());

        this.headerTitle = header;
        this.userList = userList;
        this.context = context;
        this.sectionAdapter = mSectionAdapter;
        db = new DatabaseHandler(context);
    }

    @Override
    public int getContentItemsTotal() {
        // The item count comes straight from the list size, so rows added through addRow are
        // counted once the adapter refreshes; a null list would throw here.
        return userList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Each holder gets the section's list reference, not a copy.
        return new ShareInternalThinklyViewHolder(view, userList);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because getItemViewHolder only creates ShareInternalThinklyViewHolder
        // instances for this section's items.
        final ShareInternalThinklyViewHolder itemHolder = (ShareInternalThinklyViewHolder) holder;

        itemHolder.chatUserName.setText(userList.get(position).getChatUserName());
        itemHolder.chatUserDetail.setText(userList.get(position).getChatUserDetail());
        itemHolder.chatUserTime.setText(userList.get(position).getChatUserTime());

        // getChatImage() must not be null. With an empty string, the row's image is cleared.
        if (userList.get(position).getChatImage().length() > 0) {
            Glide
                    .with(context)
                    .load(userList.get(position).getChatImage())
                    .centerCrop()
                    .placeholder(R.drawable.profile_deactivate)
                    .into(itemHolder.chatUserImage);
        } else {
            Glide.with(context).clear(itemHolder.chatUserImage);
        }

        // The badge is hidden only for the exact text "0": "5" shows the badge reading 5, while
        // "00" or an empty string would still show it, and a null count throws.
        if (userList.get(position).getChatUserUnreadCount().equals("0")) {
            itemHolder.chatUnreadCount.setVisibility(View.GONE);
        } else {
            itemHolder.chatUnreadCount.setVisibility(View.VISIBLE);
            itemHolder.chatUnreadCount.setText(userList.get(position).getChatUserUnreadCount());
        }

        // Binding a recycled row replaces any listener set on it earlier.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NO_POSITION means the row is being removed or its layout is pending; returning
                // avoids indexing the list with -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // The bind-time position can be stale after list changes, so the index is
                // recomputed at tap time; getPositionInSection turns the whole-adapter position,
                // which also counts header rows, into an index in userList, e.g. adapter position
                // 1 under a header at 0 becomes 0.
                final int adapterPosition = sectionAdapter.getPositionInSection(holder.getAdapterPosition());
                // String.valueOf turns a null field into the text "null", so none of these values
                // is null when passed on as an extra.
                final String userid = String.valueOf(userList.get(adapterPosition).getChatUserId());
                final String userName = String.valueOf(userList.get(adapterPosition).getChatUserName());
                final String userImage = String.valueOf(userList.get(adapterPosition).getChatImage());
                final String postId = String.valueOf(userList.get(adapterPosition).getSharePostId());
                final String postImage = String.valueOf(userList.get(adapterPosition).getShareImage());
                final String postTitle = String.valueOf(userList.get(adapterPosition).getShareTitle());
                final String description = String.valueOf(userList.get(adapterPosition).getShareDescription());
                final String responseUrl = String.valueOf(userList.get(adapterPosition).getShareResponseUrl());
                final boolean isSharePost = userList.get(adapterPosition).isSharePost();

                // Only the exact text "false" triggers the insert request; any other value opens
                // the chat directly, and a null value throws.
                if (userList.get(adapterPosition).getIsChatAlready().equals("false")) {
                    insertUserToChatList(userid, userName, userImage, postId, postImage, postTitle, description, responseUrl, isSharePost);
                } else {
                    // These extras use the same keys and values as the success branch of
                    // insertUserToChatList, so both ways into MainChat supply the same data.
                    Intent intent = new Intent(context.getApplicationContext(), MainChat.class);
                    intent.putExtra("userName", userName);
                    intent.putExtra("userId", userid);
                    intent.putExtra("userImage", userImage);
                    intent.putExtra("isSharePost", isSharePost);
                    intent.putExtra("sharePostId", postId);
                    intent.putExtra("shareImage", postImage);
                    intent.putExtra("shareTitle", postTitle);
                    intent.putExtra("shareDescription", description);
                    intent.putExtra("shareResponseUrl", responseUrl);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The header holder is built from the header layout set in the constructor.
        return new shareThinklyHeaderView(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final shareThinklyHeaderView headerHolder = (shareThinklyHeaderView) holder;

        // headerTitle is fixed at construction; nothing in this class changes it later.
        headerHolder.tvHeader.setText(headerTitle);
    }

    /**
     * Caches the header's title TextView and sets its font once, when the holder is created.
     */
    public static class shareThinklyHeaderView extends RecyclerView.ViewHolder {

        private final TextView tvHeader;

        shareThinklyHeaderView(View view) {
            super(view);

            tvHeader = (TextView) view.findViewById(R.id.txt_header);
            // Reads the context of the header view.
            tvHeader.setTypeface(CommonMethods.robotoMedium(view.getContext()));

        }
    }

    /**
     * Appends to the shared list without notifying the adapter, so the caller must signal the
     * change before the new row appears.
     */
    public void addRow(ShareThinklyModel user) {
        userList.add(user);
    }

    /**
     * Caches a row's views for rebinding and keeps the section's list as poojos;
     * onBindItemViewHolder reads the row data from the section's own list.
     */
    public static class ShareInternalThinklyViewHolder extends RecyclerView.ViewHolder {

        ArrayList<ShareThinklyModel> poojos = new ArrayList<>();

        ImageView chatUserImage;
        TextView chatUserName;
        TextView chatUserDetail;
        TextView chatUserTime;
        TextView chatUnreadCount;

        private DatabaseHandler db;

        public ShareInternalThinklyViewHolder(View itemView, ArrayList<ShareThinklyModel> mPoojos) {
            super(itemView);
            this.poojos = mPoojos;

            chatUserName = (TextView) itemView.findViewById(R.id.tv_inbox_username);
            chatUserDetail = (TextView) itemView.findViewById(R.id.tv_inbox_username_description);
            chatUserTime = (TextView) itemView.findViewById(R.id.tv_inbox_time);
            chatUserImage = (ImageView) itemView.findViewById(R.id.imv_inbox_user_image);
            chatUnreadCount = (TextView) itemView.findViewById(R.id.tv_notify);

            // Uses the item view's context. Fonts are loaded from assets each time a holder is created.
            Context context = itemView.getContext();
            Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface loraBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Bold.ttf");

            chatUserName.setTypeface(loraBold);
            chatUserDetail.setTypeface(robotoMedium);
            chatUserTime.setTypeface(robotoMedium);

            db = new DatabaseHandler(context);
        }
    }

    /**
     * Sends InsertChatUserList with the current user's ID and the target user's ID, in that order,
     * then acts in the callback: a "000" responseCode opens MainChat with the share extras, any
     * other code shows a toast with the code and message, and parse errors are logged. The final
     * parameters are captured by the anonymous callback, which runs after this method returns.
     */
    private void insertUserToChatList(final String userid, final String userName, final String userImage, final String postId, final String postImage, final String postTitle, final String description, final String responseUrl, final boolean isSharePost) {
        // The argument array below is built here, so db.getProfileData() is read at tap time
        // rather than when the section was created.
        WebServiceTask task = new WebServiceTask(context, "InsertChatUserList", new IWebServiceCallBack() {
            JSONObject responseObject;

            @Override
            public void onSuccess(Object obj) {
                try {
                    // The body is read as a JSON value, turned back into text and parsed as an
                    // object; a top-level value that is not an object makes the JSONObject
                    // constructor throw, which the catch below handles.
                    JSONTokener token = new JSONTokener(obj.toString());
                    responseObject = new JSONObject(token.nextValue().toString());

                    // getString throws if either key is absent, so a response missing responseCode
                    // or responseMessage ends in the catch block and no chat opens.
                    String responseCode = responseObject.getString("responseCode");
                    String responseMessage = responseObject.getString("responseMessage");

                    // Success is recognised only by the exact text "000"; "0" or "00" take the
                    // toast branch.
                    if (responseCode.equals("000")) {
                        Intent intent = new Intent(context.getApplicationContext(), MainChat.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userId", userid);
                        intent.putExtra("userImage", userImage);
                        intent.putExtra("isSharePost", isSharePost);
                        intent.putExtra("sharePostId", postId);
                        intent.putExtra("shareImage", postImage);
                        intent.putExtra("shareTitle", postTitle);
                        intent.putExtra("shareDescription", description);
                        intent.putExtra("shareResponseUrl", responseUrl);
                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context, "responseCode: " + responseCode + ", responseMessage: " + responseMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception while parsing or starting the activity is logged with its
                    // stack trace; the user sees nothing.
                    String msg = e.toString();
                    Log.e("SectionHeader", "InsertChatUserList response could not be handled: " + msg, e);
                }

            }

            // The failure and exception callbacks take no action, so in those cases the tap has no
            // visible result.
            @Override
            public void onFailed(Object obj) {

            }

            @Override
            public void onException(Object obj) {

            }
        }, new String[]{
                db.getProfileData().getPk_UserId(),
                userid
        });
        // The service name and arguments go through the constructor; execute receives an empty
        // array.
        task.execute(new String[]{});
    }
}
