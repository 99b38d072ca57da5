/*
 * Binds a list of chat messages to a RecyclerView and picks one of two row layouts by comparing
 * each message's user field with the email in the local profile database. Messages from the
 * logged-in user show the profile image stored locally, while other messages show the image URL
 * passed to the constructor. A message flagged as a shared post shows a card with title,
 * description, link text and image. Tapping the card opens one of two detail screens, chosen by
 * whether the cleaned image string is non-empty, and tapping an avatar opens a profile screen.
 * getItemViewType and onBindViewHolder must apply the same own-or-other test, because binding
 * casts the holder by repeating that test.
 */
package com.me.digicita.thinkly.FirebaseChat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.FirebaseMessage;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class MainChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MainChat Mchat = new MainChat();
    Context context;
    private String userImage,username;
    /**
     * Local profile store, queried on every type lookup, bind and click to read the current user's
     * email, profile image and id.
     */
    private DatabaseHandler db;
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes the
     * caller makes to that list show up here once the adapter is notified.
     */
    List<FirebaseMessage> chatList = new ArrayList<FirebaseMessage>();

    /**
     * Overwritten by each ChatTime call, so it only ever holds the most recently parsed timestamp.
     */
    Date convertedDate = new Date();
    /**
     * Formats a date relative to the current moment, producing text such as "5 minutes ago".
     */
    PrettyTime formatDateTime =  new PrettyTime();

    /**
     * userimage is the avatar URL shown beside the other participant's messages; username becomes
     * the first path segment of shared-post links.
     */
    public MainChatAdapter(Context context, List<FirebaseMessage> chatList,String userimage,String username) {
        this.context = context;
        this.chatList = chatList;
        this.userImage = userimage;
        this.username = username;
        db = new DatabaseHandler(context);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the sender layout into MessageSendByClientViewHolder, and type 1
        // inflates the receiver layout into MessageSendByMeViewHolder.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_chat_sender, parent, false);
                return new MessageSendByClientViewHolder(v1);
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_new_chat_receiver, parent, false);
                return new MessageSendByMeViewHolder(v2);
        }
        // getItemViewType returns only 0 or 1, so this line is not reached for types it produces.
        return null;
    }

    // 1 = message sent by the logged-in user, 0 = message from the other user
    @Override
    public int getItemViewType(int position) {
        // A null list or a null item falls through to type 0, the other-user layout.
        if (chatList != null) {
            FirebaseMessage chat_item = chatList.get(position);
            if (chat_item != null) {
                // The comparison is an exact, case-sensitive match against the email of the stored
                // profile.
                if (chat_item.getUser().equals(db.getProfileData().getS_EmailID())) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception thrown while binding, such as a null getter result or a holder of the
        // other type, is printed, and the row keeps whatever the recycled holder last displayed.
        try {
                FirebaseMessage chat_data = chatList.get(position);
                if (chat_data != null) {
                    // Repeats the test from getItemViewType so that the casts below match the
                    // holder created for this position.
                    if (chat_data.getUser().equals(db.getProfileData().getS_EmailID())) {
                        ((MessageSendByMeViewHolder) holder).message.setText(chat_data.getMessage());
                        // Every "@" is removed, so "@me.png" becomes "me.png". If the result is
                        // empty, no Glide call is made for the avatar.
                        final String profileImage = db.getProfileData().getS_ProfileImage().replace("@", "");
                        if (profileImage.length() > 0)
                            Glide.with(context)
                                    .load(profileImage)
                                    .centerCrop()
                                    .placeholder(R.drawable.profile_deactivate)
                                    .dontAnimate()
                                    .error(R.drawable.profile_deactivate)
                                    .into(((MessageSendByMeViewHolder) holder).receiverUserImage);

                        ((MessageSendByMeViewHolder) holder).tv_timeStamp_textView.setText(ChatTime(chat_data.getTimeStamp()));
                        ((MessageSendByMeViewHolder) holder).receiverUserImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read when the avatar is tapped, not at bind time, so the click
                                // always opens the logged-in user's own profile.
                                final String userid =db.getProfileData().getPk_UserId();
                                openUserProfile(userid);
                            }
                        });

                        // Only the exact string "true" selects the share card. Any other value,
                        // including "True", is shown as a plain message.
                        if (chat_data.getIsSharePost().equals("true")) {
                            ((MessageSendByMeViewHolder) holder).message.setVisibility(View.VISIBLE);
                            ((MessageSendByMeViewHolder) holder).rr_share.setVisibility(View.VISIBLE);
                            ((MessageSendByMeViewHolder) holder).share_Post_Title.setText(chat_data.getPostTitle());
                            ((MessageSendByMeViewHolder) holder).share_Post_Decription.setText(chat_data.getPostDescription());
                            // The link is shown only when the response URL is non-empty. It is
                            // built from the constructor's username and the post id, so username
                            // "ann" and post id "42" end in "/ann/42".
                            if (!chat_data.getPostResponseUrl().equals("")) {
                                String url = "https://share-site.example/" + username + "/" + chat_data.getPostId();
                                ((MessageSendByMeViewHolder) holder).share_Post_URL.setText(url);
                                ((MessageSendByMeViewHolder) holder).share_Post_URL.setPaintFlags(((MessageSendByMeViewHolder) holder).share_Post_URL.getPaintFlags()
                                        | Paint.UNDERLINE_TEXT_FLAG);
                            } else {
                                ((MessageSendByMeViewHolder) holder).share_Post_URL.setText("");
                            }

                            // The "^null$" pattern matches only a whole value of "null", so
                            // "nullable.png" is kept while "null" becomes "".
                            final String sharePostImage = chat_data.getPostImage().replace("@", "").replaceAll("^null$", "");
                            // Clearing the view in the else branch stops a recycled row from
                            // keeping a previous post's image.
                            if (sharePostImage.length() > 0)
                                Glide.with(context)
                                        .load(sharePostImage)
                                        .centerCrop()
                                        .into(((MessageSendByMeViewHolder) holder).share_Post_Image);
                            else
                                Glide.with(context).clear(((MessageSendByMeViewHolder) holder).share_Post_Image);
                            ((MessageSendByMeViewHolder) holder).rr_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // chat_data and sharePostImage are captured when the row is
                                    // bound, so the click acts on the message bound most recently
                                    // to this holder.
                                    final String postId = chat_data.getPostId();
                                    final String userid = db.getProfileData().getPk_UserId();
                                    // Only the length is passed on: any positive value selects
                                    // DetailPage, and zero selects DetailPageNoImage.
                                    final int isImage = sharePostImage.length();

                                    openDetailPage(postId, userid, isImage);
                                }
                            });

                        } else {
                            ((MessageSendByMeViewHolder) holder).message.setVisibility(View.VISIBLE);
                            ((MessageSendByMeViewHolder) holder).rr_share.setVisibility(View.GONE);
                        }
                    } else {

                        ((MessageSendByClientViewHolder) holder).message.setText(chat_data.getMessage());
                        // Both null and empty URLs skip the load, leaving the view as last set.
                        if (userImage != null && userImage.length() > 0)
                            Glide.with(context)
                                    .load(userImage)
                                    .error(R.drawable.default_user_image)
                                    .placeholder(R.drawable.default_user_image)
                                    .dontAnimate()
                                    .centerCrop()
                                    .into(((MessageSendByClientViewHolder) holder).senderUserImage);

                        ((MessageSendByClientViewHolder) holder).tv_timeStamp_textView.setText(ChatTime(chat_data.getTimeStamp()));
                        // Taken from the message itself, so tapping the other user's avatar opens
                        // that user's profile and not the logged-in user's.
                        final String UserId = chat_data.getUserId();
                        ((MessageSendByClientViewHolder) holder).senderUserImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openUserProfile(UserId);
                            }
                        });

                        // Same "true" test as the own-message branch. Here the plain text view is
                        // hidden while the card is shown.
                        if (chat_data.getIsSharePost().equals("true")) {
                            ((MessageSendByClientViewHolder) holder).message.setVisibility(View.GONE);
                            ((MessageSendByClientViewHolder) holder).rr_share.setVisibility(View.VISIBLE);
                            ((MessageSendByClientViewHolder) holder).share_Post_Title.setText(chat_data.getPostTitle());
                            ((MessageSendByClientViewHolder) holder).share_Post_Decription.setText(chat_data.getPostDescription());
                            // Same rule as the own-message branch: the link is shown only when the
                            // response URL is non-empty, using the constructor's username and the
                            // post id.
                            if (!chat_data.getPostResponseUrl().equals("")) {
                                String url = "http://203.0.113.10/" + username + "/" + chat_data.getPostId();
                                ((MessageSendByClientViewHolder) holder).share_Post_URL.setText(url);
                                ((MessageSendByClientViewHolder) holder).share_Post_URL.setPaintFlags(((MessageSendByClientViewHolder) holder).share_Post_URL.getPaintFlags()
                                        | Paint.UNDERLINE_TEXT_FLAG);
                            } else {
                                ((MessageSendByClientViewHolder) holder).share_Post_URL.setText("");
                            }
                            // An image value of exactly "null" becomes empty, as in the own-message
                            // branch, so no image load is attempted and a tap opens
                            // DetailPageNoImage.
                            final String sharePostImage = chat_data.getPostImage().replace("@", "").replaceAll("^null$", "");
                            if (sharePostImage.length() > 0)
                                Glide.with(context)
                                        .load(sharePostImage)
                                        .centerCrop()
                                        .into(((MessageSendByClientViewHolder) holder).share_Post_Image);
                            else
                                Glide.with(context).clear(((MessageSendByClientViewHolder) holder).share_Post_Image);
                            ((MessageSendByClientViewHolder) holder).rr_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String postId = chat_data.getPostId();
                                    // This is the logged-in user's id, not the sender's, even for
                                    // a post shared by the other user.
                                    final String userid = db.getProfileData().getPk_UserId();
                                    final int isImage = sharePostImage.length();
                                    openDetailPage(postId, userid, isImage);


                                }
                            });

                        } else {
                            ((MessageSendByClientViewHolder) holder).message.setVisibility(View.VISIBLE);
                            ((MessageSendByClientViewHolder) holder).rr_share.setVisibility(View.GONE);
                        }


                    }
                }
        } catch (Exception e) {
            // The exception is only printed, and binding continues with the next row.
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so neither the type lookup nor binding is called.
        if (chatList == null) {
            return 0;
        } else {
            return chatList.size();
        }
    }

    /**
     * Holder for messages from the other user, built on the sender layout. Its fields are private
     * but can be reached from the outer adapter because it is a nested class.
     */
    public static class MessageSendByClientViewHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private CircleImageView senderUserImage;
        private TextView tv_timeStamp_textView;
        // share data
        private TextView share_Post_Title;
        private TextView share_Post_Decription;
        private TextView share_Post_URL;
        private ImageView share_Post_Image;
        private RelativeLayout rr_share;

        public MessageSendByClientViewHolder(View view) {
            super(view);

            // Each view is looked up once when the holder is created and reused each time the
            // holder is rebound.
            message = (TextView) itemView.findViewById(R.id.chat_sender_text_message);
            senderUserImage=(CircleImageView) itemView.findViewById(R.id.cimv_chat_user_sender);
            tv_timeStamp_textView=(TextView) itemView.findViewById(R.id.chat_user_timestamp);
            rr_share = (RelativeLayout)itemView.findViewById(R.id.rr_share);
            share_Post_Title = (TextView) itemView.findViewById(R.id.share_Post_Title);
            share_Post_Decription = (TextView) itemView.findViewById(R.id.share_Post_Decription);
            share_Post_URL = (TextView) itemView.findViewById(R.id.share_Post_URL);
            share_Post_Image = (ImageView) itemView.findViewById(R.id.share_Post_Image);

        }
    }

    /**
     * Holder for the logged-in user's messages. Despite its name, receiverUserImage shows the
     * current user's own profile image.
     */
    public static class MessageSendByMeViewHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private CircleImageView receiverUserImage;
        private TextView tv_timeStamp_textView;
        // share data
        private TextView share_Post_Title;
        private TextView share_Post_Decription;
        private TextView share_Post_URL;
        private ImageView share_Post_Image;
        private RelativeLayout rr_share;

        public MessageSendByMeViewHolder(View view) {
            super(view);

            // Both layouts must define the same share-card ids, because the two holders look up
            // identical resource ids.
            receiverUserImage = (CircleImageView) itemView.findViewById(R.id.cimv_chat_user_receiver);
            message = (TextView) itemView.findViewById(R.id.chat_user_receiver_text_message);
            tv_timeStamp_textView = (TextView) itemView.findViewById(R.id.chat_user_timestamp);
            rr_share = (RelativeLayout) itemView.findViewById(R.id.rr_share);
            share_Post_Title = (TextView) itemView.findViewById(R.id.share_Post_Title);
            share_Post_Decription = (TextView) itemView.findViewById(R.id.share_Post_Decription);
            share_Post_URL = (TextView) itemView.findViewById(R.id.share_Post_URL);
            share_Post_Image = (ImageView) itemView.findViewById(R.id.share_Post_Image);
        }
    }

    /**
     * Both screens get the post id, user id, an "IsUser" of "auther", "from" set to "ResponsePage"
     * and an adapter position of "0". They differ in their extra flags and in the spelling of the
     * comment_section value.
     */
    private void openDetailPage(String postId, String userId, int isImage) {
        if (isImage > 0) {
            // The intent is built against the application context, but it is started through the
            // adapter's context.
            Intent intent = new Intent(context.getApplicationContext(), DetailPage.class);
            intent.putExtra("summary_id", postId);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "auther");
            intent.putExtra("IsDetail", "detail_page");
            intent.putExtra("adapterPosition", Integer.toString(0));
            intent.putExtra("from", "ResponsePage");
            intent.putExtra("comment_section", "commnet");
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context.getApplicationContext(), DetailPageNoImage.class);
            intent.putExtra("summary_id", postId);
            intent.putExtra("userId", userId);
            intent.putExtra("IsUser", "auther");
            intent.putExtra("IsNoImage", "");
            intent.putExtra("adapterPosition", Integer.toString(0));
            intent.putExtra("from", "ResponsePage");
            intent.putExtra("comment_section", "comment");
            context.startActivity(intent);
        }
    }

    /**
     * Opens UserProfileActivity for the given id. The "IsUser" value "no" is passed for both the
     * own avatar and the other user's avatar.
     */
    private void openUserProfile(String userId) {
        Intent new_intent = new Intent(context, UserProfileActivity.class);
         /* User View User */
        new_intent.putExtra("userId", userId);
        new_intent.putExtra("IsUser", "no");

        context.startActivity(new_intent);
    }

    /**
     * Parses a timestamp without a zone, so it is read in the device's default time zone. Because
     * parse(String) stops once the pattern is satisfied, trailing text such as fractional seconds
     * is ignored.
     */
    private String ChatTime(String post_timestamp) {

        try {
            // A new formatter is created on each call instead of being stored in a field, so no
            // SimpleDateFormat instance is shared between calls.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            convertedDate = dateFormat.parse(post_timestamp);     // convert server date to original date format
            return formatDateTime.format(convertedDate);
        } catch (Exception ae) {
            ae.printStackTrace();
            // A null or malformed timestamp returns an empty string, which leaves the row's
            // timestamp view blank.
            return "";
        }

    }


}
