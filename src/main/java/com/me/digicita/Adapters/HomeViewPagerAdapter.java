package com.me.digicita.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager of tabs added one by one: addFragments appends a page and its tab title, in tab order.
 * remoVefragment drops a page again; pages no longer held report POSITION_NONE, so the pager
 * lets them go on the next notifyDataSetChanged.
 */
public class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> tabTitles = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragments(Fragment fragment, String tabTitle) {
        fragments.add(fragment);
        tabTitles.add(tabTitle);
    }

    /**
     * Removes the page at position, with the tab title given for it.
     */
    public void remoVefragment(int position, String tabTitle) {
        if (position >= 0 && position < fragments.size()) {
            fragments.remove(position);
            tabTitles.remove(position);
        } else {
            int index = tabTitles.indexOf(tabTitle);
            if (index >= 0) {
                fragments.remove(index);
                tabTitles.remove(index);
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }
}
