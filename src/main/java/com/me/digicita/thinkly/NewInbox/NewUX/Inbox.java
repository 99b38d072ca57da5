/*
 * Builds the inbox screen: it sets a toolbar as the action bar with a font loaded from assets,
 * then fills a ViewPager with an all-chats page and a group-chats page and mirrors those pages as
 * tabs. All of this happens once in onCreate, and every view lookup must come after
 * setContentView.
 */
package com.me.digicita.thinkly.NewInbox.NewUX;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.me.digicita.thinkly.FirebaseChat.inboxMain.AllChatFragment;
import com.me.digicita.thinkly.FirebaseChat.inboxMain.InboxViewPagerAdapter;
import com.me.digicita.thinkly.R;

public class Inbox extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    TextView tv;
    InboxViewPagerAdapter inboxViewPagerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_inbox);

        toolbar = (Toolbar) findViewById(R.id.inbox_toolbar);

        setSupportActionBar(toolbar);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        tv = (TextView) findViewById(R.id.tv_inbox_toolbar_name);
        tv.setTypeface(typeface);
        tabLayout = (TabLayout) findViewById(R.id.new_inbox_tablayout);
        viewPager = (ViewPager) findViewById(R.id.inbox_viewpager);

        // Page order follows the order of addFragments calls, so the all-chats page is index 0 and
        // the group-chats page is index 1; each label is passed along with its fragment.
        inboxViewPagerAdapter = new InboxViewPagerAdapter(getSupportFragmentManager());
        inboxViewPagerAdapter.addFragments(new AllChatFragment(), "All Chats");
        inboxViewPagerAdapter.addFragments(new GroupChatFragment(), "Group Chats");

        viewPager.setAdapter(inboxViewPagerAdapter);
        // Called after setAdapter so the tab layout can build its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);



    }
}
