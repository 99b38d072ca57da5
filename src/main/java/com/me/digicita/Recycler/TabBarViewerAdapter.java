/*
 * Supplies a user profile's tabs to a ViewPager. Position 0 shows posts, 1 the author's
 * publications, 2 bookmarks, 3 drafts and 4 discussions. The switch matches on the position value,
 * so the order of its case labels does not change this mapping. Positions above 4 return null.
 * Titles come from the tabName array the caller passes in.
 */
package com.me.digicita.Recycler;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.me.digicita.Fragments.DiscusssionProfileFragment;
import com.me.digicita.Fragments.ProfileBookMarksFragment;
import com.me.digicita.Fragments.ProfileDraftFragment;
import com.me.digicita.Fragments.ProfilePostsFragment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Publication.PublicationListFragment;
import com.me.digicita.thinkly.R;

public class TabBarViewerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    private String[] tabTitles = new String[]{"PostActivity", "Bookmarks", "Drafts"};
    String customerId;
    private String[] tabName;
    AppCompatActivity activity;
    /**
     * These three values are sent only to the posts tab at position 0, under "publicationId",
     * "publication" and "publicationPayType".
     */
    String Publicationid, Publication, Publicationpaytype;

    public TabBarViewerAdapter(FragmentManager fm, int tabCount, String customerId, String[] tabName
            , AppCompatActivity activity, String Publicationid, String Publication, String Publicationpaytype) {
        super(fm);

        this.tabCount = tabCount;
        this.customerId = customerId;
        this.tabName = tabName;
        this.activity = activity;
        this.Publicationid = Publicationid;
        this.Publication = Publication;
        this.Publicationpaytype = Publicationpaytype;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                ProfilePostsFragment profilePostsFragment = new ProfilePostsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("publication", Publication);
                bundle.putString("Author_id", customerId);
                bundle.putString("publicationId", Publicationid);
                bundle.putString("publicationPayType", Publicationpaytype);

                profilePostsFragment.setArguments(bundle);
                return profilePostsFragment;


            // The bookmarks tab receives no arguments. The drafts tab receives only the author ID.
            case 2:
                return new ProfileBookMarksFragment();

            case 3:
                ProfileDraftFragment profileDraftFragment = new ProfileDraftFragment();
                Bundle bundledraft = new Bundle();
                bundledraft.putString("Author_id", customerId);
                profileDraftFragment.setArguments(bundledraft);
                return profileDraftFragment;

            // The publication list receives the customer ID under the key "authorID", whereas the
            // posts and drafts tabs use "Author_id".
            case 1:
                PublicationListFragment publicationListFragment = new PublicationListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("authorID", customerId);

                publicationListFragment.setArguments(bundle2);
                return publicationListFragment;

            case 4:
                return new DiscusssionProfileFragment();

            default:
                return null;
        }
    }

    /**
     * Creates a PublicationListFragment through newInstance, passing the author ID and false. It
     * then returns the result of CommonMethods.moveToNextFragment, which targets the
     * R.id.pub_frame container of the stored activity under the tag "PublicationListFragment".
     */
    private Fragment goToPubListFragment(String pubPageAuthorId) {
        Fragment fragment = PublicationListFragment.newInstance(pubPageAuthorId, false);
        return CommonMethods.moveToNextFragment(activity, R.id.pub_frame, fragment, "PublicationListFragment", false);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Reads tabName at the pager position, so the array needs at least tabCount entries.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabName[position];
    }
}
