/*
 * Shows inbox rows in a RecyclerView, one card for each InboxAllChatPoojo: the capitalised name,
 * detail, time, an avatar loaded with Glide and an unread badge. Each holder keeps the adapter's
 * list and turns taps into navigation. A tap on the card opens MainChat at once for an existing
 * chat. When IsChatAlready is "false", the card tap first calls the InsertChatUserList web service
 * and opens the chat only after response code "000". Taps on the name or avatar open
 * UserProfileActivity.
 */
package com.me.digicita.thinkly.FirebaseChat.inboxMain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InboxAllChatAdapter extends RecyclerView.Adapter<InboxAllChatAdapter.AllChatViewHolder> {
    ArrayList<InboxAllChatPoojo> poojos;
    Context context;
    ArrayList<InboxAllChatPoojo> filteredPojo;
    ArrayList<InboxAllChatPoojo> temp_pojo;
    TextView tv;

    /**
     * All three list fields point to the caller's list and no copy is made, so the caller's later
     * changes to that list show up here.
     */
    public InboxAllChatAdapter(Context context, ArrayList<InboxAllChatPoojo> poojos)
    {
        this.context = context;
        this.poojos = poojos;
        this.filteredPojo = poojos;
        this.temp_pojo = poojos;
    }

    public InboxAllChatAdapter() {
    }

    @Override
    public AllChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_inbox_cardview, parent, false);
        AllChatViewHolder allChatViewHolder = new AllChatViewHolder(view, context, poojos);

        // Fonts are set once, when a view is created, not on every bind; tv only holds each
        // TextView while its font is set.
        Typeface robotoMedium=CommonMethods.robotoMedium(context);
        Typeface loraBold=CommonMethods.loraBold(context);

        tv=view.findViewById(R.id.tv_inbox_username);
        tv.setTypeface(loraBold);

        tv=view.findViewById(R.id.tv_inbox_username_description);
        tv.setTypeface(robotoMedium);

        tv=view.findViewById(R.id.tv_inbox_time);
        tv.setTypeface(robotoMedium);

        return allChatViewHolder;
    }

    @Override
    public void onBindViewHolder(AllChatViewHolder holder, int position)
    {
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word, for
        // example "blue sky writer" becomes "Blue Sky Writer".
        String str = poojos.get(position).getChatUserName();
        str = WordUtils.capitalize(str);
        holder.chatUserName.setText(str);
        holder.chatUserDetail.setText(poojos.get(position).getChatUserDetail());
        holder.chatUserTime.setText(poojos.get(position).getChatUserTime());

        // For an empty URL, any pending Glide request on this recycled view is cleared first, so a
        // late load for an earlier row can't replace the default avatar.
        if (poojos.get(position).getChatImage().length() > 0)
        {
            Glide.with(context)
                    .load(poojos.get(position).getChatImage())
                    .centerCrop()
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .into(holder.chatUserImage);
        }
        else {
            Glide.with(context).clear(holder.chatUserImage);
            holder.chatUserImage.setImageResource(R.drawable.profile_deactivate);
        }
        // The count is compared as text: only "0" hides the badge, and any other string, for
        // example "3", shows the badge with that text.
        if (poojos.get(position).getChatUserUnreadCount().equals("0"))
            holder.chatUnreadCount.setVisibility(View.GONE);
        else {
            holder.chatUnreadCount.setVisibility(View.VISIBLE);
            holder.chatUnreadCount.setText(poojos.get(position).getChatUserUnreadCount());
        }
    }


    @Override
    public int getItemCount() {
        return this.poojos.size();
    }


    /**
     * Holds one row's views; its click handlers read the row from the shared list at
     * getAdapterPosition, so the list and that position must stay in step.
     */
    public class AllChatViewHolder extends RecyclerView.ViewHolder{
        TextView chatUserName, chatUserDetail, chatUserTime, chatUnreadCount;
        Context contexts;
        ImageView chatUserImage;
        ArrayList<InboxAllChatPoojo> poojos = new ArrayList<>();
        private DatabaseHandler db;

        public AllChatViewHolder(View itemView, final Context context, ArrayList<InboxAllChatPoojo> poojos){
            super(itemView);

            this.contexts=context;
            this.poojos = poojos;

            // Used only to read the logged-in user's id from the local profile.
            db = new DatabaseHandler(context);

            chatUserName=itemView.findViewById(R.id.tv_inbox_username);
            chatUserDetail=(TextView)itemView.findViewById(R.id.tv_inbox_username_description);
            chatUserTime=(TextView)itemView.findViewById(R.id.tv_inbox_time);
            chatUserImage=(ImageView)itemView.findViewById(R.id.imv_inbox_user_image);
            chatUnreadCount=(TextView)itemView.findViewById(R.id.tv_notify);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // NO_POSITION means the item was removed or the layout is pending; returning
                    // early avoids indexing the list with -1.
                    int position= getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    String userId=String.valueOf(poojos.get(position).getChatUserId());
                    String userName = String.valueOf(poojos.get(position).getChatUserName());
                    String userImage = String.valueOf(poojos.get(position).getChatImage());
                    String penName = String.valueOf(poojos.get(position).getPenName());
                    String receiverDeviceID = poojos.get(position).getReceiverDeviceID();

                    // Only the exact string "false" starts the registration call; any other value,
                    // including "", opens the chat directly.
                    if (poojos.get(position).getIsChatAlready().equals("false"))
                        insertUserToChatList(position,userId);
                    else {
                        Intent intent = new Intent(context.getApplicationContext(), MainChat.class);
                        // On this path the pen name goes in as userName, while
                        // insertUserToChatList sends getChatUserName instead.
                        intent.putExtra("userName", penName);
                        intent.putExtra("userId", userId);
                        intent.putExtra("receiverDeviceID", receiverDeviceID);
                        intent.putExtra("userImage", userImage);
                        // No post is being shared, so every share extra is false or empty.
                        intent.putExtra("isSharePost", false);
                        intent.putExtra("sharePostId", "");
                        intent.putExtra("shareImage", "");
                        intent.putExtra("shareTitle", "");
                        intent.putExtra("shareDescription", "");
                        intent.putExtra("shareResponseUrl", "");
                        context.startActivity(intent);
                    }
                }
            });

            chatUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int position= getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    String userId=String.valueOf(poojos.get(position).getChatUserId());
                    showUserProfile(userId);
                }
            });

            chatUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int position= getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    String userId=String.valueOf(poojos.get(position).getChatUserId());
                    showUserProfile(userId);
                }
            });
        }

        /**
         * Asks the server to add userId to the logged-in user's chat list and opens MainChat from
         * the callback only when the server answers success.
         */
        private void insertUserToChatList(final int position, final String userId)
        {
            WebServiceTask webServiceTask = new WebServiceTask(context, "InsertChatUserList",
                    new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            try
                            {
                                // The response text is parsed into a JSON value and then into a
                                // JSONObject; text that is not JSON, or a missing key, throws and
                                // is caught below.
                                JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                                String responseCode = jsonObject.getString("responseCode");
                                String responseMessage = jsonObject.getString("responseMessage");

                                // "000" is the success code; any other code is shown in a toast
                                // with the server's message.
                                if (responseCode.equals("000"))
                                {
                                    // The row is read again at the position captured on the tap,
                                    // not at its position when the response arrives.
                                    String userId=String.valueOf(poojos.get(position).getChatUserId());
                                    String userName=String.valueOf(poojos.get(position).getChatUserName());
                                    String userImage=String.valueOf(poojos.get(position).getChatImage());
                                    String receiverDeviceID = poojos.get(position).getReceiverDeviceID();

                                    Intent intent = new Intent(context.getApplicationContext(), MainChat.class);
                                    intent.putExtra("userName", userName);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("userImage", userImage);
                                    intent.putExtra("receiverDeviceID", receiverDeviceID);
                                    intent.putExtra("isSharePost", false);
                                    intent.putExtra("sharePostId", "");
                                    intent.putExtra("shareImage", "");
                                    intent.putExtra("shareTitle", "");
                                    intent.putExtra("shareDescription", "");
                                    intent.putExtra("shareResponseUrl", "");
                                    context.startActivity(intent);
                                }
                                else
                                    Toast.makeText(context, "responseCode: " + responseCode + ", responseMessage: " + responseMessage, Toast.LENGTH_SHORT).show();
                            }
                            catch (Exception e){
                                e.toString();
                                // Any parse or lookup failure ends with the same retry toast as
                                // onFailed and onException.
                                Toast.makeText(context, "Unable to open chat, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed(Object failed) {
                            Toast.makeText(context, "Unable to open chat, please try again", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Object exception) {
                            Toast.makeText(context, "Unable to open chat, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }, new String[]{db.getProfileData().getPk_UserId(), userId}
            );
            // The parameters are the local user id, then the target user id; the chat opens only
            // from onSuccess.
            webServiceTask.execute();
        }

        /**
         * Opens a profile with the same extras as the bottom-bar "Me" entry in Inbox.
         */
        private void showUserProfile(String userId)
        {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("userId",userId);
            intent.putExtra("IsUser","no");
            context.startActivity(intent);
        }
    }

}
