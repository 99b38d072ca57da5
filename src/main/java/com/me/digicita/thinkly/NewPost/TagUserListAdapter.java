/*
 * Shows a list of channels, each row with a name and a round image, and turns taps into channel
 * actions. Tapping a row stores the channel's id, name, image URL and author flag in shared
 * preferences, then hands the name, description, shout-out length and image to a
 * changeChannelNameinNavDrawer callback. The view-detail and settings buttons both open
 * ChannelProfile with the channel id. The shout-out button opens a dialog whose text limit comes
 * from the channel's shout-out length. Its Continue button posts the text through WebServiceTask
 * to ShoutOut/CreateShoutOut, together with the signed-in user id that is read once from
 * DatabaseHandler.
 */
package com.me.digicita.thinkly.NewPost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.SwitchChannelFromHome;
import com.me.digicita.Interfaces.changeChannelNameinNavDrawer;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.ChannelProfile;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TagUserListAdapter extends RecyclerView.Adapter<TagUserListAdapter.MyViewHolder> {

    /**
     * Must be an Activity, because the constructor casts it. The same object is used for
     * preferences, Glide, dialogs and starting ChannelProfile.
     */
    private Context mContext;
    /**
     * Replaced on every showReasonDialog call, so this field and the dialog views below always
     * refer to the most recently opened shout-out dialog.
     */
    private Dialog reasonDialog;
    private EditText reasonDialogReason;
    /**
     * Filled once in the constructor from the stored profile, and sent as the UserId of every
     * shout-out.
     */
    private String pk_userid = "";
    private TextView title_dialog;
    private DatabaseHandler db;
    /**
     * The caller's list is held by reference, not copied, so changes the caller makes to it reach
     * the rows only after the adapter is notified.
     */
    private ArrayList<TagUserListPojo> userList = new ArrayList<>();
    private Activity activity = null;
    /**
     * Read by afterValidate to send "Yes" or "No" for the SMS option.
     */
    private boolean IS_SEND_SMS;
    private EventBus bus;
    changeChannelNameinNavDrawer interFaceObj;
    private SwitchChannelFromHome schannel;

    /**
     * Binds one row's views and wires its four click listeners once, at creation. Each listener
     * looks up the item by getAdapterPosition at click time, so it acts on whatever item the row
     * currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView username, tag_username_penname;
        public CircleImageView imv_noti_user_image;
        public Button btn_viewDetail, btn_shoutout, btn_channel_setting;
        public View view_border;

        public MyViewHolder(View view) {
            super(view);
            username = (TextView) view.findViewById(R.id.tag_username);
            btn_viewDetail = (Button) view.findViewById(R.id.btn_viewDetail);
            btn_shoutout = (Button) view.findViewById(R.id.btn_shoutout);
            btn_channel_setting = (Button) view.findViewById(R.id.btn_channel_setting);

            // The typeface is set once per holder rather than on every bind.
            username.setTypeface(CommonMethods.loraRegular(mContext));

            imv_noti_user_image = (CircleImageView) view.findViewById(R.id.imv_noti_user_image);

            view_border = view.findViewById(R.id.view_border);

            // A tap anywhere on the row, outside the buttons, selects the channel through
            // openHomeActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openHomeActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_viewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openChannelProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_shoutout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition returns -1 (NO_POSITION) when the row is not bound.
                        // userList.get(-1) then throws, and the catch below turns the click into a
                        // no-op.
                        int position = getAdapterPosition();
                        TagUserListPojo tUlistItem = userList.get(position);

                        String cID = tUlistItem.getId();
                        String cName = tUlistItem.getUserName();
                        int cShoutOutlen = tUlistItem.getShoutOutLength();

                        // The item id, display name and stored shout-out length are passed on; the
                        // length decides how many characters the dialog accepts.
                        showReasonDialog(cID, cName, cShoutOutlen);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_channel_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        openChannelProfile();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If opening the profile throws, for example because the row has no
                        // position, the stored author flag is reset to false.
                        CommonMethods.saveBooleanPreferences(mContext, "isAuthoroFchannel", false);
                    }
                }
            });
        }

        /**
         * Publishes the tapped channel as the current one: its values go to preferences first, and
         * only then is the callback invoked.
         */
        private void openHomeActivity() {
            try {
                int position = getAdapterPosition();
                TagUserListPojo tUlistItem = userList.get(position);
                String cName = tUlistItem.getUserName();
                String cDesc = tUlistItem.getDescription();
                String cId = tUlistItem.getId();
                int cshoutlen = tUlistItem.getShoutOutLength();
                String cIsAuthor = tUlistItem.getIsAuthor();
                // Turns the text "null" into "No", and only an exact "Yes" marks the user as
                // author. A null value throws here; the catch then leaves the preferences
                // untouched.
                String IsAuthor = cIsAuthor.replace("null", "No");
                // Both tests amount to the id being non-empty; an empty id skips saving and the
                // callback.
                if (!cId.isEmpty() || !cId.equals("")) {

                    String cImageUrl = tUlistItem.getImageUrl();
                    // Removes the literal text "null", so a URL that is "null" is stored and
                    // passed on as "".
                    String imageUrl = cImageUrl.replace("null", "");
                    CommonMethods.saveStringPreferences(mContext, "ChannelIDCommunityId", cId);
                    CommonMethods.saveStringPreferences(mContext, "channelname", cName);
                    CommonMethods.saveStringPreferences(mContext, "channelImgUrl", imageUrl);
                    if (IsAuthor.equals("Yes")) {
                        CommonMethods.saveBooleanPreferences(mContext, "isAuthoroFchannel", true);
                    } else {
                        CommonMethods.saveBooleanPreferences(mContext, "isAuthoroFchannel", false);
                    }
                    interFaceObj.onClick(cName, cDesc, cshoutlen, imageUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Has no try block of its own; exceptions reach the catch in the calling listener. A null
         * or empty id opens nothing.
         */
        private void openChannelProfile() {
            int position = getAdapterPosition();
            TagUserListPojo tUlistItem = userList.get(position);
            String cId = tUlistItem.getId();
            if (cId != null && !cId.isEmpty()) {
                Intent in_profile = new Intent(mContext, ChannelProfile.class);
                in_profile.putExtra("channelId", cId);
                mContext.startActivity(in_profile);
            }
        }
    }

    public TagUserListAdapter(Context mContext, ArrayList<TagUserListPojo> userList, changeChannelNameinNavDrawer interobj) {
        this.mContext = mContext;
        this.userList = userList;
        this.db = new DatabaseHandler(mContext);
        // Reads the profile from the local database while the adapter is being built.
        this.pk_userid = db.getProfileData().getPk_UserId();
        this.bus = EventBus.getDefault();
        this.interFaceObj = interobj;
        this.activity = (Activity) mContext;
    }

    @Override
    public TagUserListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_tag_user, parent, false);
        return new TagUserListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            TagUserListPojo tUlistItem = userList.get(position);
            holder.username.setText(tUlistItem.getUserName());
            String IsAuth = tUlistItem.getChannel_author().replace("null", "No");

            // Shows dark grey while loading and on failure; centerCrop fills the circular view
            // without distortion.
            Glide.with(mContext)
                    .load(tUlistItem.getImageUrl())
                    .placeholder(R.color.dark_grey)
                    .error(R.color.dark_grey)
                    .centerCrop()
                    .into(holder.imv_noti_user_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * The first parameter receives the item id from the shout-out button, and that id is later
     * sent as ChannelID.
     */
    private void showReasonDialog(final String name, String channelname, int shlen) {
        IS_SEND_SMS = false;
        reasonDialog = new Dialog(mContext, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_channel_shoutout);
        // Back presses and outside taps do not close the dialog; only Cancel or Continue do.
        reasonDialog.setCancelable(false);

        Button btnCancel = (Button) reasonDialog.findViewById(R.id.btn_cancel);
        Button btnDone = (Button) reasonDialog.findViewById(R.id.btn_Continue);
        final ImageView img_btn_sendMessg = (ImageView) reasonDialog.findViewById(R.id.img_btn_sendMessg);

        reasonDialogReason = (EditText) reasonDialog.findViewById(R.id.edit_take_response);
        title_dialog = (TextView) reasonDialog.findViewById(R.id.tv_title);
        TextView txt_send_sms = (TextView) reasonDialog.findViewById(R.id.txt_send_sms);

        title_dialog.setTypeface(CommonMethods.loraBold(mContext));
        txt_send_sms.setTypeface(CommonMethods.robotoregular(mContext));
        reasonDialogReason.setTypeface(CommonMethods.loraRegular(mContext));

        // Limit examples: shlen 100 gives 140 - 100 = 40 characters, shlen 0 gives 140, and shlen
        // 140 gives 0. A negative value or one above 140 falls back to 50.
        int len = 0;
        if (shlen < 0) {
            len = 50;
        } else if (shlen > 140) {
            len = 50;
        } else {
            len = 140 - shlen;
        }
        // LengthFilter cuts off typed or pasted text beyond len characters.
        reasonDialogReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
        title_dialog.setText(String.format("Shout out to %s", channelname));
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });

        img_btn_sendMessg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IS_SEND_SMS belongs to the adapter, not the dialog. It is reset to false
                // each time a dialog opens, matching the toggle's default off state.
                if (IS_SEND_SMS) {
                    img_btn_sendMessg.setImageResource(R.drawable.toggle_switch_off);
                    IS_SEND_SMS = false;
                } else {
                    img_btn_sendMessg.setImageResource(R.drawable.toggle_switch_on);
                    IS_SEND_SMS = true;
                }

            }
        });


        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is read before the dismiss call and is passed on exactly as typed, even
                // when empty.
                String shoutOutText = reasonDialogReason.getText().toString();
                reasonDialog.dismiss();
                afterValidate(name, shoutOutText);

            }
        });

        reasonDialog.show();

    }

    /**
     * Maps the toggle to "Yes" or "No" and always sends "0" as the URL argument.
     */
    private void afterValidate(String name, String shoutOutText) {
        if (IS_SEND_SMS) {
            shoutOut(name, pk_userid, shoutOutText, "Yes", "0");
        } else {
            shoutOut(name, pk_userid, shoutOutText, "No", "0");
        }

    }

    private void shoutOut(String ChannelID, String UserId, String OtherChannelShoutOutValue, String IsSendSms, String URL) {

        // With no Activity the shout-out is dropped silently.
        if (activity == null) {
            return;
        }

        if (CommonMethods.isNetworkAvailable(activity)) {
            // A progress dialog is shown before the request, and every callback path dismisses it.
            CommonMethods.showDialog(activity);

            // The parameter array order is UserId, ChannelID, shout-out text, IsSendSms, URL.
            WebServiceTask web = new WebServiceTask(activity, "ShoutOut/CreateShoutOut", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object response) {
                    try {
                        // nextValue returns the object for plain JSON object text, and its
                        // toString is parsed again. If the response is a quoted string holding
                        // JSON, nextValue unwraps it to the inner text, which then parses the same
                        // way.
                        JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                        String isResponse = jsonObject.getString("responseCode").replace("null", "");

                        // Only "00" counts as success. After the replace, a responseCode of "null"
                        // becomes "" and shows the error toast.
                        if (isResponse.equals("00")) {
                            Toast.makeText(mContext, "Shout Out Sent...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "Error sending Shout Out...", Toast.LENGTH_SHORT).show();
                        }
                        CommonMethods.dismissDialog(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(activity);
                    } finally {
                        CommonMethods.dismissDialog(activity);
                    }
                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.dismissDialog(activity);
                }

                @Override
                public void onException(Object e) {
                    CommonMethods.dismissDialog(activity);
                }
            }, new String[]{UserId, ChannelID, OtherChannelShoutOutValue, IsSendSms, URL});
            web.execute();
        } else {
            // Without a network connection the user sees an alert and no request is made.
            CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }
}
