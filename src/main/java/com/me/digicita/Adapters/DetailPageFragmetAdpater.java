package com.me.digicita.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

/**
 * The swipe pager of post detail pages: one DetailPageFragment per post, added in order, as in
 * ViewPagerFragmentAdpater.
 */
public class DetailPageFragmetAdpater extends ViewPagerFragmentAdpater {

    public DetailPageFragmetAdpater(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
