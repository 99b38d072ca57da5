/*
 * Supplies the tabs of a channel page to a ViewPager. Position 0 is the about text, 1 is the
 * ThinkcastFragment list, 2 is the discussion channel and 3 is the calendar. Each getItem call
 * builds a new fragment and passes constructor values to it through its arguments Bundle. The
 * caller supplies the tab count and the titles.
 */
package com.me.digicita.Recycler;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.me.digicita.thinkly.Dashboard.DiscussionChannel;
import com.me.digicita.thinkly.Dashboard.Discussion_calendar;
import com.me.digicita.thinkly.Dashboard.ThinkCastAboutFragment;
import com.me.digicita.thinkly.Dashboard.ThinkcastFragment;

public class TabBarPublicationViewerAdapter extends FragmentStatePagerAdapter {
    /**
     * getCount returns this value, so the pager asks for positions 0 to tabCount-1. getPageTitle
     * indexes tabName with the same positions, so the array needs at least tabCount entries.
     * Positions 4 and above make getItem return null.
     */
    int tabCount = 0;
    String customerId = "" ,channelId = "" ,about = "";
    private String[] tabName;


    public TabBarPublicationViewerAdapter(FragmentManager fm, int tabCount, String customerId
            , String about, String channelID , String[] addPubTabs) {
        super(fm);
        this.tabCount = tabCount;
        this.customerId = customerId;
        this.channelId = channelID;
        this.about = about;
        this.tabName = addPubTabs;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            // The about tab receives only the text passed to the constructor.
            case 0:
                ThinkCastAboutFragment abt = new ThinkCastAboutFragment();
                Bundle bundle = new Bundle();
                bundle.putString("about", about);
                abt.setArguments(bundle);
                return abt;
            // The channel ID is sent as "channelId", and the customer ID under the key
            // "Author_id".
            case 1:
                ThinkcastFragment thinkcastFragment = new ThinkcastFragment();
                bundle = new Bundle();
                bundle.putString("Author_id", customerId);
                bundle.putString("channelId", channelId);
                thinkcastFragment.setArguments(bundle);
                return thinkcastFragment;


            // The discussion tab always gets an empty trendingID and isFromTrending false, plus
            // the same channel and customer IDs.
            case 2:
                DiscussionChannel discussionChannel = new DiscussionChannel();
                bundle = new Bundle();
                bundle.putString("channelId", channelId);
                bundle.putString("customerId", customerId);
                bundle.putString("trendingID", "");
                bundle.putBoolean("isFromTrending", false);
                discussionChannel.setArguments(bundle);
                return discussionChannel;
            case 3:
                // The calendar tab receives no arguments.
                return new Discussion_calendar();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabName[position];
    }
}
