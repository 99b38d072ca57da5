/*
 * Shows channel search results as rows with a name, a short description, a round image and a join
 * button whose look follows each item's "Yes"/"No" join and request flags. The constructor keeps
 * the caller's list and reads the current user's id once from the local database; that id goes
 * with every join request. Tapping the button checks the network, flips the item's join flag at
 * once, redraws the row and sends a JoinChannel request through WebServiceTask. If the server
 * answers with a code other than "00", or the request fails or raises an exception, revertJoin
 * flips the flag back. A "00" answer posts a sticky ChannelJoined event, and tapping the row
 * itself opens ChannelProfile with the channel id.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.ChannelJoined;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ChannelNames;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.ChannelProfile;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchChannelRecyclerAdapter extends RecyclerView.Adapter<SearchChannelRecyclerAdapter.SearchChannelViewHolder> {
    private final DatabaseHandler db;
    private final ArrayList<ChannelNames> ChannelNames;
    /**
     * Set in the constructor from the stored profile and sent as the first argument of each join
     * request.
     */
    private String Pk_userId = "";
    private final Context context;
    private EventBus bus;
    private Activity activity;

    public SearchChannelRecyclerAdapter(Context context, ArrayList<ChannelNames> list) {
        this.context = context;
        // The cast means the adapter must be built with an Activity context, or the constructor
        // throws ClassCastException.
        this.activity = ((Activity) context);
        // The list is kept by reference, so the adapter and the caller see the same items and the
        // same flag changes.
        this.ChannelNames = list;
        this.db = new DatabaseHandler(context);
        Pk_userId = db.getProfileData().getPk_UserId();
        bus = EventBus.getDefault();

    }


    @Override
    public SearchChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_channel_card, parent, false);
        return new SearchChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchChannelViewHolder holder, int position) {
        ChannelNames notif = ChannelNames.get(position);

        // The image path may carry '@' characters that are stripped before loading
        String imagepath = notif.getChannelImage().replace("@", "");
        String IsRequestedToJoin = notif.getIsRequestedToJoin();
        String isJoin = notif.getIsJoin();
        final String ChannelAuthor = notif.getChannelAuthor();

        if (holder != null) {

            holder.tv_s_channel_Name.setText(notif.getS_Name());
            holder.tv_short_desc.setText(notif.getS_About());
            holder.tv_s_channel_Name.setTypeface(CommonMethods.loraBold(context));

            // The flag values are compared with equals, so these getters must not return null for
            // any bound item.
            if (ChannelAuthor.equals("Yes")) {
                holder.btn_follow_channel.setVisibility(View.INVISIBLE);
            } else {
                holder.btn_follow_channel.setVisibility(View.VISIBLE);
            }

            // A pending request wins over the join state: a row marked as requested shows
            // "Requested" and its button is disabled, whatever isJoin holds.
            if (IsRequestedToJoin.equals("Yes")) {
                holder.requestsent();
                holder.btn_follow_channel.setEnabled(false);
            } else {
                holder.btn_follow_channel.setEnabled(true);
                if (isJoin.equals("Yes")) {
                    holder.joinedButton();
                } else {
                    holder.joinButton();
                }
            }
            // Loads the path with '@' removed, centre-cropped, with the border colour shown while
            // it loads and on error, and with no transition.
            Glide.with(context)
                    .load(imagepath)
                    .centerCrop()
                    .placeholder(R.color.borderColor)
                    .dontAnimate()
                    .error(R.color.borderColor)
                    .into(holder.cimv_channel_img);

        }

    }

    @Override
    public int getItemCount() {
        return ChannelNames.size();
    }

    class SearchChannelViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_short_desc;
        private final TextView tv_s_channel_Name;
        private final Button btn_follow_channel;
        private final CircleImageView cimv_channel_img;

        SearchChannelViewHolder(View v) {
            super(v);

            tv_s_channel_Name = v.findViewById(R.id.tv_s_Name);
            tv_short_desc = v.findViewById(R.id.tv_short_desc);
            btn_follow_channel = v.findViewById(R.id.btn_following);
            cimv_channel_img = v.findViewById(R.id.cimv_channel_img);
            // Both listeners are set once per holder and read the adapter position at click time,
            // so a recycled holder acts on the item it currently shows.
            btn_follow_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinandExitChannel();
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChannelPage();
                }
            });
        }

        private void joinandExitChannel() {
            int position = getAdapterPosition();
            ChannelNames channelNames = SearchChannelRecyclerAdapter.this.ChannelNames.get(position);
            String ChannelId = channelNames.getPk_ChannelID();
            // The network check comes before any change to the item, so an offline tap leaves the
            // row exactly as it was.
            if (!CommonMethods.isNetworkAvailable(activity)) {
                Toast.makeText(activity, activity.getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both branches send the same JoinChannel request; the branch only sets which way the
            // local flag and button change. For example, a row with isJoin "No" becomes "Yes" and
            // shows "Joined" before the server answers.
            if (channelNames.getIsJoin().equals("Yes")) {
                joinChannel(ChannelId);
                SearchChannelRecyclerAdapter.this.ChannelNames.get(position).setIsJoin("No");
                joinButton();
                // Rebinding the row makes onBindViewHolder redraw the button from the updated
                // flag.
                SearchChannelRecyclerAdapter.this.notifyItemChanged(position);
            } else {
                joinChannel(ChannelId);
                ChannelNames registrationAPI = new ChannelNames();
                SearchChannelRecyclerAdapter.this.ChannelNames.get(position).setIsJoin("Yes");
                SearchChannelRecyclerAdapter.this.notifyItemChanged(position);
                joinedButton();
            }
        }

        private void openChannelPage() {
            int position = getAdapterPosition();
            ChannelNames channelNames = SearchChannelRecyclerAdapter.this.ChannelNames.get(position);
            String ChannelId = channelNames.getPk_ChannelID();
            String S_ImagePath = channelNames.getChannelImage();
            String S_ChannelName = channelNames.getS_Name();
            String S_Description = channelNames.getS_About();
            Intent i = new Intent(context, ChannelProfile.class);
            i.putExtra("channelId", ChannelId);
            context.startActivity(i);
        }

        /**
         * If there is no network, the request is never sent; the caller checks this before it
         * toggles the row.
         */
        private void joinChannel(final String channelId) {
            if (CommonMethods.isNetworkAvailable(activity)) {
                // The request arguments go in a fixed order: user id first, then channel id.
                final WebServiceTask webServiceTask = new WebServiceTask(activity, "Invite/JoinChannel", new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The reply is read as a JSON value and then parsed again as an
                            // object. A reply that does not parse, or that has no responseCode,
                            // ends in the catch below, which only prints the stack trace and
                            // leaves the row as toggled.
                            JSONTokener tokener = new JSONTokener(result.toString());
                            String res = tokener.nextValue().toString();
                            JSONObject jsonObject = new JSONObject(res);
                            String responseCode = jsonObject.getString("responseCode");

                            // Any code other than "00" undoes the early toggle, so the row goes
                            // back to its state before the tap.
                            if (!responseCode.equals("00")) {
                                Toast.makeText(context, "Try again...", Toast.LENGTH_SHORT).show();
                                revertJoin(channelId);
                                return;
                            }
                            // The event is posted only when the code is "00". Because it is
                            // sticky, a subscriber that registers later still gets the latest one.
                            SearchChannelRecyclerAdapter.this.bus.postSticky(new ChannelJoined());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Object result) {
                        // A failed request undoes the early toggle in the same way as a bad
                        // response code.
                        Toast.makeText(context, "Try again...", Toast.LENGTH_SHORT).show();
                        revertJoin(channelId);
                    }

                    @Override
                    public void onException(Object result) {
                        Toast.makeText(context, "Try again...", Toast.LENGTH_SHORT).show();
                        revertJoin(channelId);
                    }
                }, new String[]{Pk_userId, channelId});
                webServiceTask.execute();
            } else {
                Toast.makeText(activity, activity.getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Looks the item up by channel id rather than by holder position, so the undo does not
         * depend on which row the holder is showing when the reply arrives. Only the first match
         * is flipped, and nothing changes if no item matches.
         */
        private void revertJoin(String channelId) {
            ArrayList<ChannelNames> list = SearchChannelRecyclerAdapter.this.ChannelNames;
            for (int i = 0; i < list.size(); i++) {
                ChannelNames item = list.get(i);
                if (channelId.equals(item.getPk_ChannelID())) {
                    // "Yes" becomes "No"; any other value, null included, becomes "Yes".
                    item.setIsJoin("Yes".equals(item.getIsJoin()) ? "No" : "Yes");
                    SearchChannelRecyclerAdapter.this.notifyItemChanged(i);
                    break;
                }
            }
        }

        /**
         * The "Joined" and "Requested" styles share the border background and white text and
         * differ only in the label. Each style clears the compound drawables so the button shows
         * no icon.
         */
        private void joinedButton() {
            btn_follow_channel.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_border));
            btn_follow_channel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btn_follow_channel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn_follow_channel.setText("Joined");
        }

        /**
         * The "Join" style is the only one with the following background and the secondaryDark
         * text colour.
         */
        private void joinButton() {
            btn_follow_channel.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_following));
            btn_follow_channel.setTextColor(ContextCompat.getColor(activity, R.color.secondaryDark));
            btn_follow_channel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn_follow_channel.setText("Join");
        }

        private void requestsent() {
            btn_follow_channel.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_border));
            btn_follow_channel.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btn_follow_channel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btn_follow_channel.setText("Requested");
        }

    }

}
