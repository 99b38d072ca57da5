/*
 * Lists chat contacts so that a post can be shared with one of them. Each row shows a name, a
 * detail, a time, an avatar and an unread badge, and a tap opens the chat screen with the post's
 * id, image, title, description and response URL. When the contact is not yet in the chat list,
 * the tap also sends an InsertChatUserList web request with the logged-in user's id, read from the
 * local database, and the contact's id. The adapter and each holder share one model list, so the
 * click handler reads the item at its current position.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ShareThinklyModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class ShareThinklyAdapter extends RecyclerView.Adapter<ShareThinklyAdapter.ShareThinklyViewHolder>  {

    /**
     * Needed for font assets and for Glide. The no-argument constructor leaves this and the list
     * unset, so only the two-argument constructor gives an adapter that can create and count rows.
     */
    Context context;
    /**
     * A scratch reference reused while fonts are set; after onCreateViewHolder it points at that
     * row's time view.
     */
    TextView tv;
    ArrayList<ShareThinklyModel> shareThinklyModels;


    public ShareThinklyAdapter() {
    }

    public class ShareThinklyViewHolder extends RecyclerView.ViewHolder {


        /**
         * The adapter's context, used here to open the database and to build and start the chat
         * intent.
         */
        Context contexts;
        TextView chatUserName, chatUserDetail,chatUserTime,chatUnreadCount;
        ImageView chatUserImage;

        ArrayList<ShareThinklyModel> poojos=new ArrayList<>();
        private DatabaseHandler db;

        public ShareThinklyViewHolder(View itemView, Context contexts, final ArrayList<ShareThinklyModel> poojos) {
            super(itemView);

            this.contexts = contexts;
            this.poojos = poojos;
            chatUserName = (TextView)itemView.findViewById(R.id.tv_inbox_username);
            chatUserDetail = (TextView)itemView.findViewById(R.id.tv_inbox_username_description);
            chatUserTime = (TextView)itemView.findViewById(R.id.tv_inbox_time);
            chatUserImage = (ImageView)itemView.findViewById(R.id.imv_inbox_user_image);
            chatUnreadCount = (TextView)itemView.findViewById(R.id.tv_notify);
            // Each holder gets its own database handler, used only to read the profile id when a
            // contact is added.
            db = new DatabaseHandler(contexts);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A row that is being removed or rebound reports NO_POSITION; returning here
                    // keeps -1 from indexing the list.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // String.valueOf turns a null field into the text "null" instead of throwing,
                    // so none of the extras is null.
                    String userId =  String.valueOf(poojos.get(pos).getChatUserId());
                    String userName =  String.valueOf(poojos.get(pos).getChatUserName());
                    String userImage = String.valueOf(poojos.get(pos).getChatImage());
                    String sharePostId = String.valueOf(poojos.get(pos).getSharePostId());
                    String shareImage = String.valueOf(poojos.get(pos).getShareImage());
                    String shareTitle = String.valueOf(poojos.get(pos).getShareTitle());
                    String shareDescription = String.valueOf(poojos.get(pos).getShareDescription());
                    String shareResponseUrl = String.valueOf(poojos.get(pos).getShareResponseUrl());
                    // Only the exact text "false" counts as a new contact. Any other value, such
                    // as "true" or "False", opens the chat without the web request, and a null
                    // value throws.
                    if (poojos.get(pos).getIsChatAlready().equals("false")){
                        //switch Activity
                        Intent intent = new Intent(contexts.getApplicationContext(), MainChat.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userImage", userImage);

                        intent.putExtra("isSharePost", true);
                        intent.putExtra("sharePostId", sharePostId);
                        intent.putExtra("shareImage", shareImage);
                        intent.putExtra("shareTitle", shareTitle);
                        intent.putExtra("shareDescription", shareDescription);
                        intent.putExtra("shareResponseUrl", shareResponseUrl);

                        // The activity is started before the request is queued, and the callbacks
                        // ignore the outcome, so the chat opens whatever happens to the insert.
                        contexts.startActivity(intent);
                        insertUserToChatList( userId,  userName,  userImage,  sharePostId,  shareImage,  shareTitle,  shareDescription,  shareResponseUrl);

                    }else {
                        //switch Activity
                        Intent intent = new Intent(contexts.getApplicationContext(), MainChat.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userImage", userImage);

                        intent.putExtra("isSharePost", true);
                        intent.putExtra("sharePostId", sharePostId);
                        intent.putExtra("shareImage", shareImage);
                        intent.putExtra("shareTitle", shareTitle);
                        intent.putExtra("shareDescription", shareDescription);
                        intent.putExtra("shareResponseUrl", shareResponseUrl);

                        contexts.startActivity(intent);

                    }
                }
            });

        }

        /**
         * Sends only the current user's id and the chosen contact's id; the post fields are
         * accepted but not part of the request.
         */
        private void insertUserToChatList(String userId,String userName,String userImage,String sharePostId,String shareImage,String shareTitle,String shareDescription,String shareResponseUrl) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFailed(Object error) {

                }

                @Override
                public void onException(Object e) {

                }
            };
            // The task gets the adapter's context field; the holder's contexts field comes from
            // the same value through the constructor.
            WebServiceTask webServiceTask = new WebServiceTask(context, "InsertChatUserList", iWebServiceCallBack,new String[]{db.getProfileData().getPk_UserId(),userId});
            webServiceTask.execute();
        }
    }


    @Override
    public ShareThinklyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_new_inbox_cardview, parent, false);
        // The holder gets the adapter's own list, so later changes to that list are seen by its
        // click handler.
        ShareThinklyViewHolder viewHolder = new ShareThinklyViewHolder(v, context,shareThinklyModels);

        // Both font files are read from assets for every new row, and the bold one goes to the
        // user name.
        Typeface poppins_regular=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface lora_bold=Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Bold.ttf");

        tv = (TextView) v.findViewById(R.id.tv_inbox_username);
        tv.setTypeface(lora_bold);

        tv = (TextView) v.findViewById(R.id.tv_inbox_username_description);
        tv.setTypeface(poppins_regular);

        tv = (TextView) v.findViewById(R.id.tv_inbox_time);
        tv.setTypeface(poppins_regular);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ShareThinklyViewHolder holder, int position) {

        holder.chatUserName.setText(shareThinklyModels.get(position).getChatUserName());
        holder.chatUserDetail.setText(shareThinklyModels.get(position).getChatUserDetail());
        holder.chatUserTime.setText(shareThinklyModels.get(position).getChatUserTime());


        // An empty image string loads null, which clears any avatar left from the row this holder
        // showed before; a null string throws.
        if (shareThinklyModels.get(position).getChatImage().length()>0){
            Glide.with(context).load(shareThinklyModels.get(position).getChatImage()).centerCrop().into(holder.chatUserImage);
        } else {
            Glide.with(context).load((String) null).into(holder.chatUserImage);
        }
        // The badge is hidden only for exactly "0"; any other text, including "", is shown as the
        // count.
        if (shareThinklyModels.get(position).getChatUserUnreadCount().equals("0")){
            holder.chatUnreadCount.setVisibility(View.GONE);
        }else {
            holder.chatUnreadCount.setVisibility(View.VISIBLE);
            holder.chatUnreadCount.setText(shareThinklyModels.get(position).getChatUserUnreadCount());
        }


    }

    @Override
    public int getItemCount() {
        return shareThinklyModels.size();
    }

    /**
     * The usable constructor; both values are kept by reference for creating, binding and counting
     * rows.
     */
    public ShareThinklyAdapter(Context context, ArrayList<ShareThinklyModel> shareThinklyModels) {
        this.context = context;
        this.shareThinklyModels = shareThinklyModels;
    }
}
