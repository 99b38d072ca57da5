package com.me.digicita.Adapters;

import androidx.fragment.app.FragmentManager;

/**
 * Pager of the sign-in tabs. Pages and titles are added in tab order, as in HomeViewPagerAdapter.
 */
public class LoginViewPagerAdapter extends HomeViewPagerAdapter {

    public LoginViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
