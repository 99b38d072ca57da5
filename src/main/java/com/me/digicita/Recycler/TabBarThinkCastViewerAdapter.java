/*
 * Supplies a thinkcast page's tabs to a ViewPager. Every tab is a ProfilePostsFragment, and the
 * "publication" argument tells them apart. Position 0 gets "thinkCastsThinklies", position 1 gets
 * "Subscribers", and any other position gets "thinkCastsThinklies" again. All tabs receive the
 * same author ID, publication ID and pay type from the constructor.
 */
package com.me.digicita.Recycler;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.me.digicita.Fragments.ProfilePostsFragment;

public class TabBarThinkCastViewerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    String customerId = "", channelId = "", about = "",publicationPayType = "";
    /**
     * ifimaauthor is put into the arguments of tabs 0 and 1 only.
     */
    boolean ifimaauthor;
    private String[] tabName;

    /**
     * The channelID parameter is stored as channelId and later sent to the fragments under the key
     * "publicationId".
     */
    public TabBarThinkCastViewerAdapter(FragmentManager fm, int tabCount, String customerId
            , String about, String channelID, String[] addPubTabs, String publicationPayType, boolean ifimaauthor) {
        super(fm);
        this.tabCount = tabCount;
        this.customerId = customerId;
        this.channelId = channelID;
        this.about = about;
        this.tabName = addPubTabs;
        this.publicationPayType = publicationPayType;
        this.ifimaauthor = ifimaauthor;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:

                ProfilePostsFragment profilePostsFragmentthinkcst = new ProfilePostsFragment();
                Bundle bundlethinkcast = new Bundle();
                bundlethinkcast.putString("publication", "thinkCastsThinklies");
                bundlethinkcast.putString("Author_id", customerId);
                bundlethinkcast.putString("publicationId", channelId);
                bundlethinkcast.putBoolean("ifimaauthor", ifimaauthor);
                bundlethinkcast.putString("publicationPayType", publicationPayType);

                profilePostsFragmentthinkcst.setArguments(bundlethinkcast);
                return profilePostsFragmentthinkcst;


            case 1:
                ProfilePostsFragment ProfilePostsFragmentSubscribers = new ProfilePostsFragment();
                Bundle bundlePostsub = new Bundle();
                bundlePostsub.putString("publication", "Subscribers");
                bundlePostsub.putString("Author_id", customerId);
                bundlePostsub.putString("publicationId", channelId);
                bundlePostsub.putBoolean("ifimaauthor", ifimaauthor);
                bundlePostsub.putString("publicationPayType", publicationPayType);

                ProfilePostsFragmentSubscribers.setArguments(bundlePostsub);
                return ProfilePostsFragmentSubscribers;


            // Any position other than 0 or 1 gets the same list kind as tab 0, but the arguments
            // have no "ifimaauthor" key.
            default:

                ProfilePostsFragment profilePostsFragment = new ProfilePostsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("publication", "thinkCastsThinklies");
                bundle.putString("Author_id", customerId);
                bundle.putString("publicationId", channelId);
                bundle.putString("publicationPayType", publicationPayType);

                profilePostsFragment.setArguments(bundle);
                return profilePostsFragment;
        }
    }

    /**
     * The pager requests positions 0 to tabCount-1. getPageTitle reads tabName at those indexes,
     * so the array needs at least tabCount entries.
     */
    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabName[position];
    }

}
