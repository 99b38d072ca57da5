/*
 * Shows a user's email and push notification preferences as on/off image toggles, loads them from
 * the "getNotificationSetting" web service and sends the edited set back through
 * "UpdateNotification". onCreate reads the user id from the local database before initControlls
 * binds views, sets fonts, starts the fetch when the network is up and wires the click handlers.
 * Each preference is held twice: as a "0"/"1" string field and as the toggle image, and every code
 * path that changes one also changes the other. The save button passes the current string fields
 * to submitSetting, which closes the screen once a reply parses. A READ_PHONE_STATE permission
 * result can also trigger a submit, using the deviceID field instead of a fetched token.
 */
package com.me.digicita.thinkly.NotificationSetting;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NotificationSettingActivity extends AppCompatActivity {
    TelephonyManager telephonyManager ;
    /**
     * Request code matched in onRequestPermissionsResult; requestReadPhPermission passes it when
     * asking for the permission.
     */
    public static int REQUEST_READ_PHONE_STATE = 109 ;
    public static int REQUEST_READ_EXTERNAL_STORAGE = 110;
    public static int REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    /**
     * db supplies the profile: its user id becomes pk_id and its email address fills tv_emailId.
     */
    Toolbar dm_toolbar; DatabaseHandler db; RelativeLayout rl_emailContainer,rl_push_notification_option;
    TextView  tv_emailId,tv_daily_summary, tv_Weekly, tv_new_thinkly,tv_notif_others,tv_notif_respond_thinkly,tv_notif_respond,tv_notif_comment,tv_notif_thinkly_mention,tv_notif_thinkly_view

            ,tv_notif_thinkly_follow ,pushNotif_sett;
    ImageView toggle_switch_email_notif, toggle_switch_push_notif,imv_daily,imv_Weekly,img_new_thinkly,img_notif_like,img_notif_respond,img_notif_comment,img_notif_mention,img_notif_view,img_notif_follow,img_notif_respond_thinkly;
    Button btn_notif_save;TextView tv_dm_headig,tv_toolbar_title;
    /**
     * Every flag starts at "0", so until a successful fetch overwrites it, each toggle counts as
     * off. pk_id stays empty until onCreate reads it.
     */
    String pk_id="",isEmailNotification = "0",isPushNotification = "0",Is_imv_daily="0", Is_imv_Weekly="0",Is_img_new_thinkly="0" ;
    /**
     * deviceID keeps its initial "0" in the shown code and is sent only by the permission-result
     * submit. The save button fetches its own token instead.
     */
    String Is_img_notif_like="0",Is_img_notif_respond="0",Is_img_notif_comment="0",Is_img_notif_mention="0",Is_img_notif_view="0",Is_img_notif_follow="0",Is_img_notif_to_comment="0",deviceID = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        dm_toolbar = findViewById(R.id.dm_toolbar);
        setSupportActionBar(dm_toolbar);
        // pk_id must be set before initControlls runs, because getNotificationSetting, called from
        // there, sends pk_id as its only parameter.
        db = new DatabaseHandler(this);pk_id = db.getProfileData().getPk_UserId();
        initControlls();
    }

    @Override
    protected void onStart() {
        super.onStart();
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    private void initControlls() {
        // Leaving through the toolbar does not call submitSetting, so toggle changes that were not
        // saved are dropped.
        dm_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The email toggle is bound to the view id imv_dm_head, and img_notif_like is bound to
        // img_notif_others. The field names do not match these layout ids, so look up ids here
        // before editing the layout.
        toggle_switch_email_notif = findViewById(R.id.imv_dm_head); toggle_switch_push_notif = findViewById(R.id.img_pushNotif);imv_daily = findViewById(R.id.imv_daily);
        imv_Weekly = findViewById(R.id.imv_Weekly);img_new_thinkly = findViewById(R.id.img_new_thinkly);img_notif_like = findViewById(R.id.img_notif_others);
        img_notif_comment=findViewById(R.id.img_notif_comment);img_notif_respond = findViewById(R.id.img_notif_respond);img_notif_mention = findViewById(R.id.img_notif_mention);
        img_notif_view = findViewById(R.id.img_notif_view);img_notif_follow = findViewById(R.id.img_notif_follow);img_notif_respond_thinkly = findViewById(R.id.img_notif_respond_thinkly);
        btn_notif_save = findViewById(R.id.btn_notif_save);btn_notif_save.setTypeface(CommonMethods.robotoMedium(this));
        rl_emailContainer = findViewById(R.id.rl_emailContainer);rl_push_notification_option = findViewById(R.id.rl_push_notification_option);
        tv_dm_headig = findViewById(R.id.tv_dm_headig);tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_emailId = findViewById(R.id.tv_emailId);tv_daily_summary = findViewById(R.id.tv_daily_summary);tv_Weekly = findViewById(R.id.tv_Weekly);tv_new_thinkly = findViewById(R.id.tv_new_thinkly);
        tv_notif_others = findViewById(R.id.tv_notif_others);tv_notif_respond_thinkly = findViewById(R.id.tv_notif_respond_thinkly);tv_notif_respond = findViewById(R.id.tv_notif_respond);
        tv_notif_comment = findViewById(R.id.tv_notif_comment);tv_notif_thinkly_mention = findViewById(R.id.tv_notif_thinkly_mention);tv_notif_thinkly_view = findViewById(R.id.tv_notif_thinkly_view);
        tv_notif_thinkly_follow = findViewById(R.id.tv_notif_thinkly_follow);pushNotif_sett = findViewById(R.id.pushNotif_sett);
        tv_notif_comment.setTypeface(CommonMethods.loraBold(this));tv_notif_respond_thinkly.setTypeface(CommonMethods.loraBold(this));
        tv_notif_thinkly_follow.setTypeface(CommonMethods.loraBold(this));tv_notif_thinkly_view.setTypeface(CommonMethods.loraBold(this));
        tv_notif_thinkly_mention.setTypeface(CommonMethods.loraBold(this));tv_daily_summary.setTypeface(CommonMethods.loraBold(this));
        tv_notif_respond.setTypeface(CommonMethods.loraBold(this));tv_notif_others.setTypeface(CommonMethods.loraBold(this));
        tv_new_thinkly.setTypeface(CommonMethods.loraBold(this));tv_Weekly.setTypeface(CommonMethods.loraBold(this));
        tv_dm_headig.setTypeface(CommonMethods.loraBold(this));pushNotif_sett.setTypeface(CommonMethods.loraBold(this));
        tv_emailId.setTypeface(CommonMethods.robotoregular(this));
        tv_toolbar_title.setTypeface(CommonMethods.robotoBold(this));
        // The email address comes from the local profile, not the web response. It is visible only
        // while the email toggle is on.
        tv_emailId.setText(db.getProfileData().getS_EmailID());
        // Without a network the fetch is skipped and an alert shows. Every toggle then keeps its
        // default "0"/off state, and saving would send all zeros.
        if (CommonMethods.isNetworkAvailable(this)) { getNotificationSetting(); }
        else { CommonMethods.customeAlertThinkly(this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet),"Ok","noInternet"); }

        toggle_switch_email_notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle handler follows the same pattern: it reads the current string, then
                // flips the string and the image together. The explicit else-if on "1" means any
                // other value would leave the toggle stuck, but in the shown code these fields
                // only ever hold "0" or "1". The email toggle also shows or hides the address.
                if (isEmailNotification.equals("0")) { toggle_switch_email_notif.setImageResource(R.drawable.toggle_switch_on); isEmailNotification = "1";tv_emailId.setVisibility(View.VISIBLE); }
                else if (isEmailNotification.equals("1")) { toggle_switch_email_notif.setImageResource(R.drawable.toggle_switch_off); isEmailNotification = "0";tv_emailId.setVisibility(View.GONE); }
            }
        });

        toggle_switch_push_notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The push toggle also shows or hides the per-event options panel. Turning push
                // off only hides those toggles; their flags keep their values and are still sent
                // on save.
                if (isPushNotification.equals("0")) { toggle_switch_push_notif.setImageResource(R.drawable.toggle_switch_on); isPushNotification = "1";rl_push_notification_option.setVisibility(View.VISIBLE); }
                else if (isPushNotification.equals("1")) { toggle_switch_push_notif.setImageResource(R.drawable.toggle_switch_off); isPushNotification = "0";rl_push_notification_option.setVisibility(View.GONE); }
            }
        });

        imv_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The daily, weekly and per-event toggles use the same "0"/"1" flip as the email
                // toggle, without any visibility change.
                if (Is_imv_daily.equals("0")) { imv_daily.setImageResource(R.drawable.toggle_switch_on); Is_imv_daily = "1"; }
                else if (Is_imv_daily.equals("1")) { imv_daily.setImageResource(R.drawable.toggle_switch_off); Is_imv_daily = "0";}
            }
        });

        imv_Weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_imv_Weekly.equals("0")) { imv_Weekly.setImageResource(R.drawable.toggle_switch_on); Is_imv_Weekly = "1"; }
                else if (Is_imv_Weekly.equals("1")) { imv_Weekly.setImageResource(R.drawable.toggle_switch_off); Is_imv_Weekly = "0";}
            }
        });


        img_new_thinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_new_thinkly.equals("0")) { img_new_thinkly.setImageResource(R.drawable.toggle_switch_on); Is_img_new_thinkly = "1"; }
                else if (Is_img_new_thinkly.equals("1")) { img_new_thinkly.setImageResource(R.drawable.toggle_switch_off); Is_img_new_thinkly = "0";}
            }
        });

        img_notif_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_notif_like.equals("0")) { img_notif_like.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_like = "1"; }
                else if (Is_img_notif_like.equals("1")) { img_notif_like.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_like = "0";}
            }
        });

        img_notif_respond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_notif_respond.equals("0")) { img_notif_respond.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_respond = "1"; }
                else if (Is_img_notif_respond.equals("1")) { img_notif_respond.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_respond = "0";}
            }
        });

        img_notif_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_notif_comment.equals("0")) { img_notif_comment.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_comment = "1"; }
                else if (Is_img_notif_comment.equals("1")) { img_notif_comment.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_comment = "0";}
            }
        });

        img_notif_mention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_notif_mention.equals("0")) { img_notif_mention.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_mention = "1"; }
                else if (Is_img_notif_mention.equals("1")) { img_notif_mention.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_mention = "0";}
            }
        });

        img_notif_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_notif_view.equals("0")) { img_notif_view.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_view = "1"; }
                else if (Is_img_notif_view.equals("1")) { img_notif_view.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_view = "0";}
            }
        });

        img_notif_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Is_img_notif_follow.equals("0")) { img_notif_follow.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_follow = "1"; }
                else if (Is_img_notif_follow.equals("1")) { img_notif_follow.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_follow = "0";}
            }
        });

        img_notif_respond_thinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggle's state lives in Is_img_notif_to_comment. getNotificationSetting
                // fills it from the row named "Respond", while "Reply" drives img_notif_respond
                // instead.
                if (Is_img_notif_to_comment.equals("0")) { img_notif_respond_thinkly.setImageResource(R.drawable.toggle_switch_on); Is_img_notif_to_comment = "1"; }
                else if (Is_img_notif_to_comment.equals("1")) { img_notif_respond_thinkly.setImageResource(R.drawable.toggle_switch_off); Is_img_notif_to_comment = "0";}
            }
        });

        btn_notif_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token starts empty and is filled only when FirebaseInstanceId.getInstance()
                // returns an instance.
                String deviceId="";
                if(FirebaseInstanceId.getInstance() != null){ deviceId = FirebaseInstanceId.getInstance().getToken(); }
                // The argument order must match submitSetting's parameter list exactly. Note that
                // follow comes before view here, the reverse of the order used by the response
                // loop.
                submitSetting(Is_imv_daily,Is_imv_Weekly,Is_img_new_thinkly,Is_img_notif_like,Is_img_notif_respond,Is_img_notif_comment,Is_img_notif_mention,Is_img_notif_follow,Is_img_notif_view,isEmailNotification,isPushNotification,Is_img_notif_to_comment,deviceId);
            }
        });
    }

    /**
     * Shows a dialog and requests the user's saved settings with pk_id as the sole parameter. On
     * success it writes each flag and its toggle image from the reply. Every path dismisses the
     * dialog.
     */
    private void getNotificationSetting() {
        CommonMethods.showDialog(this);
        new WebServiceTask(this, "getNotificationSetting", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try
                {
                    CommonMethods.hideProgressDialog(NotificationSettingActivity.this);
                    // The result is turned into a string, the first JSON value is read from it,
                    // and that value is parsed again as an object. "responseData" itself holds
                    // JSON text, so it needs a second parse on the next line.
                    JSONObject responceJson = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject responceDataJson = new JSONObject(responceJson.getString("responseData"));
                    String msg = responceJson.getString("responseMessage") ;
                    // Nothing is applied unless the message is exactly "Success." and a "Table"
                    // key exists. If "Table" exists but "Table1" does not, getString throws and
                    // the catch shows "Error".
                    if (msg.equals("Success.")) {
                        if (responceDataJson.has("Table")){
                            JSONArray tableDataJson = new JSONArray(responceDataJson.getString("Table"));
                            JSONArray table1DataJson = new JSONArray(responceDataJson.getString("Table1"));

                            // Table1 rows carry the master email and push flags. With several rows
                            // the last one wins; with none, both toggles keep their current state.
                            for (int j=0;j<table1DataJson.length();j++)
                            {
                                JSONObject servicesListJson = table1DataJson.getJSONObject(j);
                                // replace removes every occurrence of the substring "null", so a
                                // literal null becomes "". Any value other than "1", including "",
                                // turns the switch off.
                                String Is_Email = servicesListJson.getString("Email_Notification").replace("null","");
                                String Is_mobile = servicesListJson.getString("PushNotification").replace("null","");

                                if (Is_Email.equals("1")) { isEmailNotification = "1";
                                    toggle_switch_email_notif.setImageResource(R.drawable.toggle_switch_on);tv_emailId.setVisibility(View.VISIBLE);}
                                else { isEmailNotification = "0";
                                    toggle_switch_email_notif.setImageResource(R.drawable.toggle_switch_off);tv_emailId.setVisibility(View.GONE);}

                                if (Is_mobile.equals("1")) {  toggle_switch_push_notif.setImageResource(R.drawable.toggle_switch_on);
                                    isPushNotification = "1";rl_push_notification_option.setVisibility(View.VISIBLE); }
                                else { toggle_switch_push_notif.setImageResource(R.drawable.toggle_switch_off);
                                    isPushNotification = "0";rl_push_notification_option.setVisibility(View.GONE); }
                            }
                            // Each Table row names one per-event setting in N_Name. replaceAll
                            // clears a name only when it is exactly "null". Names that match no
                            // branch are ignored, and a repeated name takes the value from its
                            // later row.
                            for (int i=0;i<tableDataJson.length();i++)
                            {
                                JSONObject composerListJson = tableDataJson.getJSONObject(i);
                                String name = composerListJson.getString("N_Name").replaceAll("^null$","");
                                String value = composerListJson.getString("Value").replace("null","");

                                // Only values "1" and "0" change a toggle; anything else, such as
                                // "" from a null, leaves the previous state. For example,
                                // {"N_Name":"Daily Summary","Value":"1"} sets Is_imv_daily to "1"
                                // and shows the on image.
                                if (name.equals("Daily Summary")) {
                                    if (value.equals("1")) { Is_imv_daily = "1"; imv_daily.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_imv_daily = "0"; imv_daily.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Weekly Summary"))  {
                                    if (value.equals("1")) { Is_imv_Weekly = "1"; imv_Weekly.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_imv_Weekly = "0"; imv_Weekly.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("New Thinkly"))  {
                                    if (value.equals("1")) { Is_img_new_thinkly = "1"; img_new_thinkly.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_new_thinkly = "0"; img_new_thinkly.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Like"))  {
                                    if (value.equals("1")) { Is_img_notif_like = "1"; img_notif_like.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_like = "0"; img_notif_like.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Reply"))  {
                                    if (value.equals("1")) { Is_img_notif_respond = "1"; img_notif_respond.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_respond = "0"; img_notif_respond.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Comment"))  {
                                    if (value.equals("1")) { Is_img_notif_comment = "1"; img_notif_comment.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_comment = "0"; img_notif_comment.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Tag"))  {
                                    if (value.equals("1")) { Is_img_notif_mention = "1"; img_notif_mention.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_mention = "0"; img_notif_mention.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Follows"))  {
                                    if (value.equals("1")) { Is_img_notif_follow = "1"; img_notif_follow.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_follow = "0"; img_notif_follow.setImageResource(R.drawable.toggle_switch_off);}  }
                                if (name.equals("Viewed"))  {
                                    if (value.equals("1")) { Is_img_notif_view = "1"; img_notif_view.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_view = "0"; img_notif_view.setImageResource(R.drawable.toggle_switch_off);}  }
                                // "Respond" maps to Is_img_notif_to_comment and
                                // img_notif_respond_thinkly, not to img_notif_respond.
                                if (name.equals("Respond"))  {
                                    if (value.equals("1")) { Is_img_notif_to_comment = "1"; img_notif_respond_thinkly.setImageResource(R.drawable.toggle_switch_on); }
                                    if (value.equals("0")) { Is_img_notif_to_comment = "0"; img_notif_respond_thinkly.setImageResource(R.drawable.toggle_switch_off);}  }
                            }
                        }}
                    // The dialog is dismissed whether or not the message was "Success.", so a
                    // non-success reply closes it silently.
                    CommonMethods.dismissDialog(NotificationSettingActivity.this);
                } catch (Exception e) {
                    // On a parse error, rows handled before the failure keep their new values
                    // while later ones stay unchanged. The user only sees a generic "Error" toast.
                    String s=e.toString();
                    Toast.makeText(NotificationSettingActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(NotificationSettingActivity.this);}
            }
            @Override
            public void onFailed(Object result) {
                // On failure or exception the dialog closes with no message, and the toggles keep
                // their defaults.
                CommonMethods.dismissDialog(NotificationSettingActivity.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(NotificationSettingActivity.this);
            }
        }, new String[]{pk_id}).execute();
    }

    /**
     * The parameters share names with the fields, so inside this method the values captured at
     * call time are used, not the fields. Later taps do not change a request already sent.
     */
    private void submitSetting(String Is_imv_daily, String Is_imv_Weekly, String Is_img_new_thinkly, String Is_img_notif_like, String Is_img_notif_respond, String Is_img_notif_comment, String Is_img_notif_mention, String Is_img_notif_follow,String Is_img_notif_view, String isEmailNotification, String isPushNotification, String Is_img_notif_to_comment,String deviceId) {
        CommonMethods.showDialog(this);
        new WebServiceTask(this, "UpdateNotification", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try
                {
                    CommonMethods.hideProgressDialog(NotificationSettingActivity.this);
                    // The reply only has to parse as JSON. responseMessage is read but not
                    // compared, so any parseable reply counts as saved and closes the screen.
                    JSONObject responceJson = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String msg = responceJson.getString("responseMessage") ;
                    CommonMethods.dismissDialog(NotificationSettingActivity.this);
                    // The screen closes only on this path. A reply that fails to parse leaves the
                    // user on the screen with their edits and an "Error" toast.
                    finish();
                } catch (Exception e) {
                    String s=e.toString();
                    CommonMethods.dismissDialog(NotificationSettingActivity.this);
                    Toast.makeText(NotificationSettingActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailed(Object result) {
                // On failure or exception the dialog closes and the screen stays open with the
                // edits intact.
                CommonMethods.dismissDialog(NotificationSettingActivity.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(NotificationSettingActivity.this);
            }
        }, new String[]{pk_id,Is_imv_daily,Is_imv_Weekly,Is_img_new_thinkly,Is_img_notif_like,Is_img_notif_respond,Is_img_notif_comment,Is_img_notif_mention,Is_img_notif_follow,Is_img_notif_view,isEmailNotification,isPushNotification,Is_img_notif_to_comment,deviceId}).execute();
    }

    /**
     * Asks for READ_PHONE_STATE with request code 109 on API 23 and above; below that nothing is
     * requested. The result of checkSelfPermission is not used.
     */
    private  void requestReadPhPermission(){
        ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // An empty grantResults array, as when the request is cancelled, falls through to the
            // alert just like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the permission still reads as not granted, it is requested again. The submit
                // below runs regardless.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestReadPhPermission();
                }
                // This path sends the deviceID field rather than a Firebase token, so the setting
                // values are saved along with that field's current value.
                submitSetting(Is_imv_daily,Is_imv_Weekly,Is_img_new_thinkly,Is_img_notif_like,Is_img_notif_respond,Is_img_notif_comment,Is_img_notif_mention,Is_img_notif_follow,Is_img_notif_view,isEmailNotification,isPushNotification,Is_img_notif_to_comment,deviceID);
            }
            else {
                customeAlert(this,"Grant Permission",getResources().getString(R.string.ALERT_ACCESS_DEVICE_ID),"Ok");
            }
        }
    }

    /**
     * Builds and shows a one-button alert with the given title, description and button text. The
     * Lora fonts are loaded from assets on each call. Both the close icon and the button only
     * dismiss the dialog, so callers get no callback.
     */
    public static void customeAlert(Context mcontext, String msg, String Description, String btn)
    {
        Typeface font=Typeface.createFromAsset(mcontext.getAssets(), "fonts/Lora-Bold.ttf");
        Typeface font10=Typeface.createFromAsset(mcontext.getAssets(),"fonts/Lora-Regular.ttf");
        final Dialog myDialog = new Dialog(mcontext,R.style.NewDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only this exact title makes the dialog non-cancelable; with any other title, back or an
        // outside tap also dismisses it.
        if(msg.equals("Email Verification Sent"))
            myDialog.setCancelable(false);

        myDialog.setContentView(R.layout.custome_alert);
        ImageView closeDialog=(ImageView)myDialog.findViewById(R.id.imv_alert_close);
        TextView okButton = (TextView) myDialog.findViewById(R.id.okText);
        TextView popup_description = (TextView) myDialog.findViewById(R.id.popup_description);
        TextView popup_title = (TextView) myDialog.findViewById(R.id.popup_title);

        popup_description.setTypeface(font10);popup_description.setText(Description);
        popup_title.setTypeface(font); popup_title.setText(msg);
        okButton.setText(btn);
        ImageView smile=(ImageView)myDialog.findViewById(R.id.custome_smile);
        // The icon is always the open-mouth face, whatever the message.
        smile.setImageResource(R.drawable.open_mouth_face);


        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

}
