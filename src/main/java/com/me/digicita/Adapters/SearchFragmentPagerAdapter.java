package com.me.digicita.Adapters;

import androidx.fragment.app.FragmentManager;

/**
 * Pager of the search result tabs (Thinklies, People, Publications). Pages and titles are added in tab order, as in HomeViewPagerAdapter.
 */
public class SearchFragmentPagerAdapter extends HomeViewPagerAdapter {

    public SearchFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
