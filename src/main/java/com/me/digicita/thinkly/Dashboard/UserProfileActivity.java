package com.me.digicita.thinkly.Dashboard;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.thinkly.R;

/**
 * A user's profile screen: hosts the UserProfile fragment for the user in the "userId" extra
 * ("IsUser" is handed on with it). fa is the latest one opened, so a screen that changes the
 * profile can close it.
 */
public class UserProfileActivity extends AppCompatActivity {

    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fa = this;
        setContentView(R.layout.activity_user_profile_host);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("userId", getIntent().getStringExtra("userId"));
            args.putString("IsUser", getIntent().getStringExtra("IsUser"));
            UserProfile userProfile = new UserProfile();
            userProfile.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.user_profile_container, userProfile)
                    .commit();
        }
    }
}
