package com.me.digicita.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MChat;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Notification list. onBindViewHolder stores each row's data in view tags, and the click handler
 * reads it back from those tags rather than from ChatList.
 */
public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.MyViewHolder>
{
    private Context mContext;
    private List<MChat> ChatList;
    AlertDialog dialog;
    int loader;
    private DatabaseHandler db;
    AlertDialog.Builder alertDialog;
    private String pkUserId = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName,txtMessage,ReceivedOn;
        public ImageView thumbnail, imgViews;
        public CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            card_view = (CardView)view.findViewById(R.id.card_view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            imgViews = (ImageView) view.findViewById(R.id.imgViews);
            ReceivedOn = (TextView) view.findViewById(R.id.txtReceivedOn);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView txtMessage = (TextView) v.findViewById(R.id.txtMessage);
                    TextView txtName = (TextView) v.findViewById(R.id.txtName);
                    CardView cvNotification = (CardView) v.findViewById(R.id.card_view);
                    // The tag on txtReceivedOn is the position set at bind time, used later to
                    // mark ChatList at that index as read.
                    int index = Integer.parseInt(((TextView)v.findViewById(R.id.txtReceivedOn)).getTag().toString());

                    // Only "Message" notifications open a dialog. It shows the full text kept in
                    // txtName's tag, not the shortened text on screen.
                    if (txtMessage.getTag().toString().equals("Message"))
                    {
                        View view = null;
                        alertDialog = new AlertDialog.Builder(mContext);
                        // mContext must be an Activity here, otherwise this cast throws.
                        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
                        //Inflate and set the layout for the dialog
                        //Pass null as the parent view because its going in the dialog layout
                        view = inflater.inflate(R.layout.fragment_message, null);
                        alertDialog.setView(view);
                        dialog=alertDialog.create();
                        ((TextView)view.findViewById(R.id.txtMessage)).setText(txtName.getTag().toString());
                        dialog.show();
                    }

                    // Every notification type is marked read on click, whether or not a dialog was
                    // shown.
                    UpdateReadStatus(cvNotification,cvNotification.getTag().toString(),index);
                }
            });
        }
    }


    public AdapterNotification(Context mContext, List<MChat> ChatList) {
        this.mContext = mContext;
        this.ChatList = ChatList;
        db = new DatabaseHandler(mContext);
        pkUserId = db.getProfileData().getPk_UserId();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_notification_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MChat mChat = ChatList.get(position);
        if(mChat.getPhoto().length()>0){//if found image from profile
            Glide.with(mContext).load(mChat.getPhoto()).into(holder.thumbnail);
        }
        else {
            Glide.with(mContext).clear(holder.thumbnail);
        }
        // These tags carry the full message, the chat master id and the type to the click handler;
        // changing them breaks the click behaviour.
        holder.txtName.setTag(mChat.getMessage());
        holder.card_view.setTag(mChat.getChatMasterId());
        holder.txtName.setText(mChat.getUserName());
        // For "Message" rows a null text shows as "" and anything over 20 characters is cut, e.g.
        // a 25-character message shows its first 20 characters plus "....". Other types show the
        // raw message.
        String message="Message".equals(mChat.getMType()) ? mChat.getMessage()==null  ? "" :  (mChat.getMessage().length() > 20 ? mChat.getMessage().substring(0, 20) + "...." : mChat.getMessage()) : mChat.getMessage();
        holder.txtMessage.setTag(mChat.getMType());
        holder.txtMessage.setText(message);
        // Types are matched case-sensitively: "like", "view", "Message" and "Follow". Only the
        // last two get padding.
        if(mChat.getMType().equals("like"))
            holder.imgViews.setImageResource(R.drawable.ic_like_color);
        if(mChat.getMType().equals("view"))
            holder.imgViews.setImageResource(R.drawable.ic_views_color);
        if(mChat.getMType().equals("Message"))
        {
            holder.imgViews.setImageResource(R.drawable.ic_envelope);
            holder.imgViews.setPadding(5,5,5,5);
        }
        if(mChat.getMType().equals("Follow"))
        {
            holder.imgViews.setImageResource(R.drawable.favourites);
            holder.imgViews.setPadding(5,5,5,5);
        }

        // A status of exactly "false" means unread and paints the card grey; any other value
        // paints it white.
        if(mChat.getStatus().equals("false"))
            holder.card_view.setCardBackgroundColor(Color.parseColor("#e2e1e1"));
        else
            holder.card_view.setCardBackgroundColor(Color.parseColor("#ffffff"));
        holder.ReceivedOn.setTag(position);
        holder.ReceivedOn.setText(mChat.getReceivedOn());
    }

    @Override
    public int getItemCount() {
        return ChatList.size();
    }

    /******
     * this function is responsible for switching fragments
     *@param fragment : the fragment to switch to
     */
    private void switchFragment(Fragment fragment)
    {
        if(mContext==null)
            return;
        if(mContext instanceof  MainActivity)
        {
            MainActivity ma = (MainActivity) mContext;
            ma.SwitchContent(fragment);
        }
    }

    /**
     * Asks the server to mark the chat as read. Only a responseCode of "000" turns the card white.
     * On failure or exception nothing happens, so the card stays grey.
     */
    private void UpdateReadStatus(final CardView cardView, String chatmasterId,final int index)
    {
        IWebServiceCallBack iwcb = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsnobject = new JSONObject(new JSONTokener(
                            object.toString()).nextValue().toString());
                    if (jsnobject.getString("responseCode").equals("000")) {
                        cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
                        // Updating the model as well keeps the row white when it is bound again.
                        ChatList.get(index).setStatus("true");
                        // Rebinds every row, then the unread counter is fetched again.
                        notifyDataSetChanged();
                        GetUnReadMessage();
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            @Override
            public void onException(Object e) {

            }

            @Override
            public void onFailed(Object error) {

            }
        };

        new WebServiceTask(mContext, "UpdateReadStatus", iwcb, chatmasterId).execute();
    }

    /**
     * Refreshes the unread count in the local database, on the bottom bar badge and on the
     * launcher icon.
     */
    public void GetUnReadMessage() {
        //bottombar action
        String publicationId = "";
        try {
            // If reading the preference throws, an empty publication id is sent instead.
            publicationId = (String) CommonMethods.getPreferences(mContext, "ChannelIDCommunityId", 2);
        } catch (Exception e1) {
            publicationId = "";
            e1.printStackTrace();
        }
        IWebServiceCallBack iwcb = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsnobject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    JSONObject responseData = new JSONObject(jsnobject.getString("responseData"));
                    JSONArray arauthorArray = new JSONArray(responseData.getString("Table"));

                    for(int i = 0;i < arauthorArray.length(); i++)
                    {
                        JSONObject json_data = arauthorArray.getJSONObject(i);
                        // A "null" count is read as 0. The replace works on substrings, so any
                        // "null" inside the text is also swapped.
                        int notificationcount=Integer.parseInt(json_data.getString("IsReadMessage").replace("null","0"));

                        // Each row overwrites the stored count and the badge, so with several rows
                        // the last one wins.
                        db.updateNotifications(pkUserId,notificationcount);

                        // Needs mContext to be an Activity whose layout contains R.id.bottomBar.
                        LinearLayout notifications =(LinearLayout) ((Activity)mContext).findViewById(R.id.bottomBar).findViewById(R.id.lnlNotifications);
                        TextView txtNotificationsCount = (TextView) notifications.findViewById(R.id.lnlNoti1).findViewById(R.id.txtNotificationsCount);
                        txtNotificationsCount.setText(notificationcount + "");

                        if (notificationcount > 0) {
                            ShortcutBadger.applyCount(mContext, notificationcount);
                            txtNotificationsCount.setVisibility(View.VISIBLE);
                        } else {
                            ShortcutBadger.removeCount(mContext);
                            txtNotificationsCount.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            @Override
            public void onException(Object e) {

            }

            @Override
            public void onFailed(Object error) {

            }
        };
        // The user id is passed twice, followed by the publication id.
        new WebServiceTask(mContext, "GetAllProfileByUserId", iwcb, pkUserId,pkUserId, publicationId).execute();
    }
}
