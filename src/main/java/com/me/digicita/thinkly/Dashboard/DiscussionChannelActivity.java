/*
 * Hosts a discussion screen for one trending item. It reads trendingID, title and isTagCreator
 * from the launching intent, the user id from the local profile and a channel id from preferences.
 * It passes all of them as arguments to a DiscussionChannel fragment placed in R.id.fr_fragment.
 * The toolbar arrow closes the activity. An invite button, shown only to the tag creator, opens
 * InviteToDiscuss for the same trendingID.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.InviteToDiscuss;
import com.me.digicita.thinkly.R;

public class DiscussionChannelActivity extends AppCompatActivity {

    private Toolbar toolbar_diss;
    private TextView toolbar_title;
    /**
     * These start as empty strings, so the later putString and format calls get "" rather than
     * null when an extra or preference is absent.
     */
    private String preference_channelId = "", trendingID = "", title = "";
    private String Pk_UserID = "";
    private ImageButton btn_invite_user_diss;
    /**
     * With no extras at all this stays "No". With extras but no such key it becomes "". Both hide
     * the invite button.
     */
    private String isTagCreator = "No";
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion_activity);

        db = new DatabaseHandler(this);
        // The stored profile's user id is forwarded to the fragment as customerId.
        Pk_UserID = db.getProfileData().getPk_UserId();
        toolbar_diss = (Toolbar) findViewById(R.id.toolbar_diss);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btn_invite_user_diss = (ImageButton) findViewById(R.id.btn_invite_user_diss);

        setSupportActionBar(toolbar_diss);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null from getString, which is mapped to "" here and on the next
            // two lines.
            trendingID = bundle.getString("trendingID") != null ? bundle.getString("trendingID") : "";
            title = bundle.getString("title") != null ? bundle.getString("title") : "";
            isTagCreator = bundle.getString("isTagCreator") != null ? bundle.getString("isTagCreator") : "";
        }
        // Any exception, including a failed cast, is only printed, and preference_channelId keeps
        // its "" value.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        toolbar_diss.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_invite_user_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent invite_to_diss_intent = new Intent(DiscussionChannelActivity.this, InviteToDiscuss.class);
                invite_to_diss_intent.putExtra("trendingID", trendingID);
                startActivity(invite_to_diss_intent);
            }
        });
        // The match is exact and case-sensitive, so only the string "Yes" shows the invite button.
        if (isTagCreator.equals("Yes")) {
            btn_invite_user_diss.setVisibility(View.VISIBLE);
        } else {
            btn_invite_user_diss.setVisibility(View.GONE);
        }
        // For example, a title of "Climate" shows "Discuss Climate", and an empty title shows
        // "Discuss ".
        toolbar_title.setText(String.format("Discuss %s", title));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new DiscussionChannel();
        Bundle bundleArgs = new Bundle();
        bundleArgs.putBoolean("isFromTrending",true);
        bundleArgs.putString("trendingID",trendingID);
        bundleArgs.putString("customerId",Pk_UserID);
        bundleArgs.putString("channelId",preference_channelId);
        bundleArgs.putString("title",title);
        fragment.setArguments(bundleArgs);
        // On a fresh start the fragment is added here. After recreation the fragment manager
        // restores the earlier fragment with its own saved arguments, so adding again would stack
        // a second copy.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.fr_fragment, fragment);
            fragmentTransaction.commit();
        }
    }
}
