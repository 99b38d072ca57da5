/*
 * Shows one author's posts under a toolbar whose navigation icon closes the screen. onCreate
 * inflates the layout, then initControlls reads the author id from the launching intent's
 * "authorid" extra and styles the toolbar. initFragment then places a ProfilePostsFragment in
 * frame_desk, passing that id as an argument.
 */
package com.me.digicita.thinkly.thinklyDesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.me.digicita.Fragments.ProfilePostsFragment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

public class ThinklyDeskActivity extends AppCompatActivity {

    private String mtoolbar_title;
    private TextView toolbar_title;
    private Toolbar toolbar;
    private FrameLayout frame_desk;
    /**
     * Starts empty so the fragment argument is never null, even without an intent extra.
     */
    private String authorId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thinkly_desk_activity);
        // Must run before initFragment, because it sets authorId, which the fragment arguments
        // copy.
        initControlls();
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ProfilePostsFragment profilePostsFragment = new ProfilePostsFragment();
        Bundle args = new Bundle();
        // The argument key "Author_id" differs from the intent extra key "authorid".
        args.putString("Author_id", authorId);
        profilePostsFragment.setArguments(args);
        ft.add(R.id.frame_desk, profilePostsFragment).commit();
    }

    private void initControlls() {
        toolbar = findViewById(R.id.toolbar_follower);
        toolbar_title = findViewById(R.id.like_toolbar_title);
        frame_desk = findViewById(R.id.frame_desk);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives an empty string rather than null.
            authorId= (intent.getStringExtra("authorid") != null) ? intent.getStringExtra("authorid") : "";

        }

        toolbar_title.setTypeface(CommonMethods.robotoBold(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends the activity instead of navigating up to a parent screen.
                finish();
            }
        });
    }
}
