/*
 * Shows the user's bookmarks by placing a ProfileBookMarksFragment inside this activity's frame,
 * under a toolbar whose back arrow closes the screen. The fragment is added before the toolbar is
 * wired up, and only on a fresh start.
 */
package com.me.digicita.thinkly.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.me.digicita.Fragments.ProfileBookMarksFragment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

public class BookmarkAcivity extends AppCompatActivity {

    private Toolbar toolbar_bookmark;
    private TextView like_toolbar_title,like_toolbHomar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        // On recreation the FragmentManager restores the fragment it already holds, so adding it
        // again would stack a second copy in the frame.
        if (savedInstanceState == null) initFragment();
        initControlls();

    }

    private void initControlls() {

        toolbar_bookmark =(Toolbar)findViewById(R.id.toolbar_follower);
        like_toolbar_title =(TextView)findViewById(R.id.like_toolbar_title);
        like_toolbar_title.setTypeface(CommonMethods.robotoBold(BookmarkAcivity.this));

        // The navigation click only finishes the activity, returning to whatever screen launched
        // it.
        toolbar_bookmark.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initFragment() {
        ProfileBookMarksFragment profileBookMarksFragment = new ProfileBookMarksFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment goes into the frame_bookmarks container, which must exist in
        // activity_bookmark.
        transaction.add(R.id.frame_bookmarks,profileBookMarksFragment);
        transaction.commit();
    }
}
