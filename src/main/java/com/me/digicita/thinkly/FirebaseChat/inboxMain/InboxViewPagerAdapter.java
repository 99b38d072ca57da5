package com.me.digicita.thinkly.FirebaseChat.inboxMain;

import androidx.fragment.app.FragmentManager;

import com.me.digicita.Adapters.HomeViewPagerAdapter;

/**
 * Pager of the inbox tabs. Pages and titles are added in tab order, as in HomeViewPagerAdapter.
 */
public class InboxViewPagerAdapter extends HomeViewPagerAdapter {

    public InboxViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
