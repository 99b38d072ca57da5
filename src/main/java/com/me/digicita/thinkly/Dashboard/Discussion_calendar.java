package com.me.digicita.thinkly.Dashboard;

import androidx.fragment.app.Fragment;

/**
 * The calendar tab of a channel's pager (position 3). The channel screen shows only its first tab,
 * so this one is never laid out and shows no view of its own.
 */
public class Discussion_calendar extends Fragment {
}
