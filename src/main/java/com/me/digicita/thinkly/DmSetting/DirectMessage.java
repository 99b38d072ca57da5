/*
 * Lets the user choose who may send them direct messages: everyone, their followers, or people
 * they follow. The three switches start from the locally stored UserSetting. Three "0"/"1" string
 * fields hold the choices, and the click listeners keep those fields in step with the toggle
 * images. Save checks the network and then sends the user id and the three flags to
 * "updatedirectmessage". On a "Success." reply, the local privacy table is rewritten with the sent
 * values and the screen closes. A separate row opens the blocked-user list.
 */
package com.me.digicita.thinkly.DmSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.UserSetting;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.BlockedUser.BlockedUserList;
import com.me.digicita.thinkly.R;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DirectMessage extends AppCompatActivity implements View.OnClickListener {

    ImageButton goback;
    TextView tv_toolbar_title, tv_dm_headig, tv_everyone, tv_follower, tv_following, tv_like_stories, tv_comments_blocked, privacy_setting;
    Button save;
    Toolbar toolbar;
    RelativeLayout commentslay;
    DatabaseHandler db;
    ImageView toggle_switch_dm, toggle_switch_follower, toggle_switch_following;
    /**
     * Every value ever assigned to these flags is the literal "0" or "1". The listeners compare
     * them with ==, which matches because equal string literals are the same interned object.
     * Assign only these literals to keep those comparisons working.
     */
    String isEnableDM = "0", isEnableFollower = "0", isEnableFollowing = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting_detail_page);
        db = new DatabaseHandler(this);
        toolbar = findViewById(R.id.dm_toolbar);
        setSupportActionBar(toolbar);
        initializeControls();
    }

    private void initializeControls() {
        toggle_switch_dm = findViewById(R.id.imv_dm);
        toggle_switch_follower = findViewById(R.id.imv_followers);
        toggle_switch_following = findViewById(R.id.imv_following);
        tv_comments_blocked = findViewById(R.id.tv_comments_blocked);
        commentslay = findViewById(R.id.commentslay);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_dm_headig = findViewById(R.id.tv_dm_headig);
        tv_everyone = findViewById(R.id.tv_everyone);
        tv_follower = findViewById(R.id.tv_follower);
        tv_following = findViewById(R.id.tv_following);
        tv_like_stories = findViewById(R.id.tv_like_stories);
        privacy_setting = findViewById(R.id.privacy_setting);

        save = findViewById(R.id.btn_dm_save);

        save.setTypeface(CommonMethods.robotoMedium(this));
        tv_dm_headig.setTypeface(CommonMethods.loraBold(this));
        privacy_setting.setTypeface(CommonMethods.loraBold(this));
        tv_toolbar_title.setTypeface(CommonMethods.robotoBold(this));
        tv_everyone.setTypeface(CommonMethods.robotoregular(this));
        tv_follower.setTypeface(CommonMethods.robotoregular(this));
        tv_following.setTypeface(CommonMethods.robotoregular(this));
        tv_like_stories.setTypeface(CommonMethods.robotoregular(this));
        tv_comments_blocked.setTypeface(CommonMethods.robotoregular(this));
        UserSetting userSetting = db.getUserSettingData();
        // Leaving through the toolbar closes the screen without sending or storing the edits.
        toolbar.setNavigationOnClickListener(v -> finish());
        // A null or any value other than "1" leaves the flag at "0" and the image as the layout
        // sets it.
        if (userSetting.getReceiveMsgFromEveryone() != null) {
            if (userSetting.getReceiveMsgFromEveryone().equals("1")) {
                toggle_switch_dm.setImageResource(R.drawable.toggle_switch_on);
                isEnableDM = "1";
            }
        }
        if (userSetting.getReceiveMsgFromYourFollowers() != null) {
            if (userSetting.getReceiveMsgFromYourFollowers().equals("1")) {
                toggle_switch_follower.setImageResource(R.drawable.toggle_switch_on);
                isEnableFollower = "1";
            }
        }
        if (userSetting.getReceiveMsgFromYouFollow() != null) {
            if (userSetting.getReceiveMsgFromYouFollow().equals("1")) {
                toggle_switch_following.setImageResource(R.drawable.toggle_switch_on);
                isEnableFollowing = "1";

            }
        }
        // Turning on "everyone" also turns on followers and following
        toggle_switch_dm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isEnableDM == "0") {
                    toggle_switch_dm.setImageResource(R.drawable.toggle_switch_on);
                    isEnableDM = "1";
                    toggle_switch_follower.setImageResource(R.drawable.toggle_switch_on);
                    isEnableFollower = "1";
                    toggle_switch_following.setImageResource(R.drawable.toggle_switch_on);
                    isEnableFollowing = "1";
                } else if (isEnableDM == "1") {
                    // Turning "everyone" off leaves the follower and following switches as they
                    // are.
                    toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                    isEnableDM = "0";
                }
            }
        });

        // Any change to followers or following switches "everyone" off
        toggle_switch_follower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: with all three on, tapping followers sets it to "0" and everyone to "0",
                // while following stays "1". Tapping followers again turns it on, and everyone
                // stays off.
                if (isEnableFollower == "0") {
                    toggle_switch_follower.setImageResource(R.drawable.toggle_switch_on);
                    isEnableFollower = "1";
                    toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                    isEnableDM = "0";
                    if (isEnableFollowing.equals("1")) {
                        toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                        isEnableDM = "0";
                    }
                } else if (isEnableFollower == "1") {
                    toggle_switch_follower.setImageResource(R.drawable.toggle_switch_off);
                    isEnableFollower = "0";
                    toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                    isEnableDM = "0";

                }
            }
        });

        // Mirrors the follower listener with the roles swapped: any tap here forces "everyone"
        // off.
        toggle_switch_following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnableFollowing == "0") {
                    toggle_switch_following.setImageResource(R.drawable.toggle_switch_on);
                    isEnableFollowing = "1";
                    toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                    isEnableDM = "0";
                    if (isEnableFollower.equals("1")) {
                        toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                        isEnableDM = "0";
                    }
                } else if (isEnableFollowing == "1") {
                    toggle_switch_following.setImageResource(R.drawable.toggle_switch_off);
                    isEnableFollowing = "0";
                    toggle_switch_dm.setImageResource(R.drawable.toggle_switch_off);
                    isEnableDM = "0";
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, an alert is shown and nothing is sent, so the switches keep their
                // edited state.
                if (CommonMethods.isNetworkAvailable(DirectMessage.this)) {
                    // The user id is read from the stored profile at the moment Save is tapped.
                    String Pk_User = db.getProfileData().getPk_UserId();
                    fetchCategories(Pk_User, isEnableDM, isEnableFollower, isEnableFollowing);
                } else {
                    CommonMethods.customeAlertThinkly(DirectMessage.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // Tapping this row opens BlockedUserList on top of this screen, and unsaved switch edits
        // stay in place underneath.
        commentslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent BlockedUserListIntent = new Intent(DirectMessage.this, BlockedUserList.class);
                startActivity(BlockedUserListIntent);
            }
        });

    }

    private void fetchCategories(String Pk_User, String isEnableDM, String isEnableFollower, String isEnableFollowing) {
        // The values after the callback go in the order user id, everyone, following, follower.
        // This differs from this method's parameter order, so keep it when editing the call.
        new WebServiceTask(this, "updatedirectmessage", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The progress dialog is hidden before parsing, so it closes even when parsing
                    // throws.
                    CommonMethods.hideProgressDialog(DirectMessage.this);
                    JSONObject jsonObjectrespo = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only the exact message "Success." is treated as saved. Any other message
                    // leaves the screen open with no toast.
                    if (jsonObjectrespo.getString("responseMessage").equals("Success.")) {
                        // The stored privacy rows are removed and replaced by one row built from
                        // the values just sent. initializeControls reads settings back through
                        // getUserSettingData when the screen is opened.
                        db.deleteTable(DatabaseHandler.SETTING_PRIVACY_SAFETY);
                        UserSetting userSetting = new UserSetting();
                        userSetting.setPk_UserId(Pk_User);
                        // The method's parameters shadow the fields, so this stores the values
                        // that were sent, not the activity's fields at response time.
                        userSetting.setReceiveMsgFromEveryone(isEnableDM);
                        userSetting.setReceiveMsgFromYourFollowers(isEnableFollower);
                        userSetting.setReceiveMsgFromYouFollow(isEnableFollowing);
                        db.insertPrivacySetting(userSetting);
                        finish();

                    }
                } catch (Exception ex) {
                    // A parse error shows the same "Error" toast as a failed request.
                    ex.toString();
                    Toast.makeText(DirectMessage.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            // Failure and exception keep the screen open with the edits still in place, and show
            // an error message.
            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(DirectMessage.this);
                Toast.makeText(DirectMessage.this, "Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(DirectMessage.this);
                Toast.makeText(DirectMessage.this, "Error", Toast.LENGTH_SHORT).show();
            }
        }, Pk_User, isEnableDM, isEnableFollowing, isEnableFollower).execute();


    }

    @Override
    public void onClick(View v) {

    }
}
