/*
 * Shows a vertically scrolling list of chat rows. onCreate inflates the chat list layout, builds a
 * UserChatListAdapter over a fresh list from UserChatList.getObjectList(), and attaches it to the
 * RecyclerView with a vertical LinearLayoutManager and the default item animator.
 */
package com.me.digicita.thinkly.chat.ux;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.UserChatListAdapter;
import com.me.digicita.thinkly.R;

public class Activity_Recycler_view extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, or the lookup returns null.
        setContentView(R.layout.activity_user_chat_list);
        RecyclerView recyclerView_chat = findViewById(R.id.recycler_view_chat);
        UserChatListAdapter userChatListAdapter = new UserChatListAdapter(this,
                UserChatList.getObjectList());
        recyclerView_chat.setAdapter(userChatListAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        // Fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView_chat.setHasFixedSize(true);
        recyclerView_chat.setLayoutManager(mLayoutManager);
        recyclerView_chat.setItemAnimator(new DefaultItemAnimator());
    }

}
