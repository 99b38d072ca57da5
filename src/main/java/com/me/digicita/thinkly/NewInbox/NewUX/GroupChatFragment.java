/*
 * Supplies the group-chats page for the inbox pager by inflating a fixed layout, with no data
 * binding or state.
 */
package com.me.digicita.thinkly.NewInbox.NewUX;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.me.digicita.thinkly.R;

public class GroupChatFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_group_chats, container, false);
    }
}
