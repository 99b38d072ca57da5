/*
 * Hosts the inbox screen as a fragment: it inflates the layout, makes the layout's toolbar the
 * activity's action bar, highlights the Inbox entry of the bottom bar and wires the other entries
 * to launch activities. onViewCreated finds every view first, then onActivityCreated builds a
 * one-page ViewPager holding an AllChatFragment and links it to the TabLayout. The toolbar's
 * search menu item opens a MaterialSearchView, and a submitted query is passed to the fragment at
 * pager position 0.
 */
package com.me.digicita.thinkly.FirebaseChat.inboxMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.Notifications.NewNotification;
import com.me.digicita.thinkly.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class Inbox extends Fragment
{
    public TabLayout tabLayout;
    private DatabaseHandler db;
    InboxViewPagerAdapter inboxViewPagerAdapter;
    ViewPager viewPager;
    LinearLayout lnlInbox,messageNotifications ,lnlHome, lnlMe, lnlNewPost;
    TextView txtInbox;
    ImageView imgFavourites;
    Toolbar toolbar;
    TextView tv;
    private MaterialSearchView search_view_local_chat, search_view_add_user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.new_inbox, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, before onActivityCreated runs, because searchListner and the
        // pager setup there need these fields to be set.
        initControll(view);
    }

    private void initControll(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.inbox_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        db = new DatabaseHandler(getActivity());
        tv=view.findViewById(R.id.tv_inbox_toolbar_name);
        tv.setTypeface(CommonMethods.robotoMedium(getContext()));

        // Without this call onCreateOptionsMenu is never invoked, and the search view never gets a
        // menu item to open it.
        setHasOptionsMenu(true);

        tabLayout=(TabLayout)view.findViewById(R.id.new_inbox_tablayout);
        viewPager=(ViewPager)view.findViewById(R.id.inbox_viewpager);
        lnlInbox=(LinearLayout)view.findViewById(R.id.lnlInbox);
        messageNotifications = (LinearLayout) view.findViewById(R.id.messageNotifications);
        lnlHome=(LinearLayout)view.findViewById(R.id.lnlHome);
        lnlMe=(LinearLayout)view.findViewById(R.id.lnlMe);
        txtInbox=(TextView)view.findViewById(R.id.txtInbox);
        imgFavourites=(ImageView)view.findViewById(R.id.imgFavourites);
        search_view_local_chat= (MaterialSearchView) view.findViewById(R.id.search_view_local_chat);
        // Marks Inbox as the current bottom-bar entry by swapping in its active icon and text
        // colour.
        imgFavourites.setImageResource(R.drawable.inbox_active);
        txtInbox.setTextColor(ContextCompat.getColor(getActivity(), R.color.activeColor));

        initOnClick();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Registers the listeners on search_view_local_chat, which initControll has already found.
        searchListner();

        // getFragmentManager returns the manager of the host activity, not this fragment's child
        // manager.
        inboxViewPagerAdapter= new InboxViewPagerAdapter(getFragmentManager());
        inboxViewPagerAdapter.addFragments(new AllChatFragment(),"All Chats");
        viewPager.setAdapter(inboxViewPagerAdapter);
        // Builds the tabs from the pager's adapter, so the number of tabs follows the pages added
        // just above.
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * Renames the first tab only; it needs the tabs that onActivityCreated creates, so it must not
     * be called before then.
     */
    public void changeTabName()
    {
        tabLayout.getTabAt(0).setText("All Users");

    }

    private void searchListner() {

        search_view_local_chat.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            //search open close
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });

        search_view_local_chat.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            //search submit
            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty submitted query is ignored; any other query goes to whatever getItem(0)
                // returns, cast to AllChatFragment, so page 0 must stay that type.
                if (!query.isEmpty()) {
                    ((AllChatFragment) inboxViewPagerAdapter.getItem(0)).startLocalSearch(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does nothing; only a submit starts a search.
                return false;
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        ((AppCompatActivity) getActivity()).getMenuInflater().inflate(R.menu.menu_inbox, menu);
        // The action_search item from menu_inbox becomes the trigger that shows the search view.
        MenuItem item = menu.findItem(R.id.action_search);
        search_view_local_chat.setMenuItem(item);
        search_view_local_chat.setHint("Search Chat");

    }

    /**
     * Sets click handlers on the bottom-bar entries; the Inbox and Home entries get handlers that
     * do nothing.
     */
    private void initOnClick()
    {
        lnlInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        lnlHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        lnlMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), UserProfileActivity.class);
                // Opens the profile of the user stored in the local database, with the same two
                // extras that the chat list's showUserProfile sends.
                intent.putExtra("userId", db.getProfileData().getPk_UserId());
                intent.putExtra("IsUser","no");
                startActivity(intent);
            }
        });

        messageNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens the notifications screen with no extras.
               Intent intent = new Intent(getActivity(), NewNotification.class);
               startActivity(intent);
            }
        });
    }
}
