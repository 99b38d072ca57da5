/*
 * Shows the group chats screen by inflating its layout, with no state, views or listeners wired
 * up.
 */
package com.me.digicita.thinkly.FirebaseChat.inboxMain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.me.digicita.thinkly.R;

public class GroupChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_group_chats, container, false);

    }
}
