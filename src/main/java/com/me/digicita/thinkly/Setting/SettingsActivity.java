/*
 * Presents a settings menu as a plain list whose row positions decide the action: interests,
 * notification settings, the direct-message screen, or sign-out. Each row first checks for a
 * network connection and shows the same "Network Failure" alert when there is none. The signed-in
 * user's id is read from the local database at creation. A helper can also build a Google API
 * client configured for Google sign-in, tied to this activity's lifecycle.
 */
package com.me.digicita.thinkly.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.GlobalFlags;
import com.me.digicita.thinkly.DmSetting.DirectMessage;
import com.me.digicita.thinkly.NotificationSetting.NotificationSettingActivity;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.R;

public class SettingsActivity extends AppCompatActivity {

    GlobalFlags globalVar = GlobalFlags.getInstance();
    Toolbar toolbar;
    TextView tv_setting_toolbar_name;
    ImageButton imv_setting_back;

    /**
     * The order here fixes the positions 0–3 tested in the click listener, so reordering or
     * inserting labels changes which screen each row opens.
     */
    String[] setting_list = {"My Interests", "Notifications", "Privacy and Safety", "Sign Out"};
    ArrayAdapter<String> adapter;

    ListView listView;
    DatabaseHandler db;
    public GoogleApiClient mGoogleApiClient;

    private String regId = "", pkUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);

        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.lv_setting);
        db = new DatabaseHandler(this);
        // Taken from the stored profile each time the screen is created; this assumes a profile
        // row is already present in the local database.
        pkUserId = db.getProfileData().getPk_UserId();

        tv_setting_toolbar_name = (TextView) findViewById(R.id.tv_setting_toolbar_name);

        tv_setting_toolbar_name.setTypeface(CommonMethods.robotoBold(SettingsActivity.this));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An anonymous subclass restyles every row as it is bound, including recycled
        // convertViews, so the font and size stay consistent while scrolling.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, setting_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text = (TextView) view.findViewById(android.R.id.text1);
                text.setTypeface(CommonMethods.robotoregular(SettingsActivity.this));
                // The float overload of setTextSize uses scaled pixels, so rows follow the user's
                // font-size setting.
                text.setTextSize(14);
                return view;
            }
        };
        // setPadding takes raw pixels, so this inset is not density-scaled.
        listView.setPadding(20, 10, 0, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks are separate ifs rather than else-ifs, but the positions are
                // exclusive, so one click triggers at most one branch.
                if (position == 0) {

                    if (CommonMethods.isNetworkAvailable(SettingsActivity.this)) {
                        Intent penNameActivity = new Intent(SettingsActivity.this, InterestActivity.class);
                        // Passes false under the "isPartofSignUp" key, so InterestActivity can
                        // tell it was opened from settings rather than during sign-up.
                        penNameActivity.putExtra("isPartofSignUp", false);
                        startActivity(penNameActivity);
                    } else {
                        CommonMethods.customeAlertThinkly(SettingsActivity.this, "Network Failure", SettingsActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
                if (position == 1) {
                    if (CommonMethods.isNetworkAvailable(SettingsActivity.this)) {
                        Intent notifySettingActivity = new Intent(SettingsActivity.this, NotificationSettingActivity.class);
                        startActivity(notifySettingActivity);
                    } else {
                        CommonMethods.customeAlertThinkly(SettingsActivity.this, "Network Failure", SettingsActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
                // The row labelled "Privacy and Safety" opens the DirectMessage screen.
                if (position == 2) {
                    if (CommonMethods.isNetworkAvailable(SettingsActivity.this)) {
                        Intent directsettingintent = new Intent(SettingsActivity.this, DirectMessage.class);
                        startActivity(directsettingintent);
                    } else {
                        CommonMethods.customeAlertThinkly(SettingsActivity.this, "Network Failure", SettingsActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
                if (position == 3) {

                    if (CommonMethods.isNetworkAvailable(SettingsActivity.this)) {
                        // Sign-out is left entirely to CommonMethods; this screen neither finishes
                        // itself nor clears its own fields afterwards.
                        CommonMethods.signOut(SettingsActivity.this);
                    } else {
                        CommonMethods.customeAlertThinkly(SettingsActivity.this, "Network Failure", SettingsActivity.this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
            }
        });
    }

    /**
     * Requests an ID token for the configured web client id, plus email and profile, then builds a
     * client with enableAutoManage so Play services connects and disconnects it along with this
     * activity's lifecycle.
     */
    private void initializeGPlus() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                        // Connection failures reach this listener but are not acted on.
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }

                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        } catch (Exception ex) {
            // If building fails, the trace is printed and mGoogleApiClient keeps its earlier
            // value, which is null if this never succeeded before.
            ex.printStackTrace();
        }
    }

}
