package com.me.digicita.thinkly.Dashboard;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.ChannelJoined;
import com.me.digicita.EventBus.OpenUserProfileStickyEvent;
import com.me.digicita.EventBus.SwitchChannelEvent;
import com.me.digicita.Models.FirebaseMessage;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;

import de.hdodenhof.circleimageview.CircleImageView;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import java.util.Collection;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: a tabbed ViewPager under an app bar, a bottom navigation bar, and home_frameLayout,
 * where other screens replace the pager while it is hidden.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {

    private ViewPager viewPager;
    public FloatingActionButton lnlNewPost;
    private Dialog reasonDialog;

    private ImageView imgHome, imgFavourites;
    ImageView img_channels_toolbar;
    private TextView inboxText, imghometxt;
    private ImageView imgNoti;
    private TextView imgNotitxt;
    private TextView notificationText;
    private CircleImageView nav_user_image;
    private TextView nav_user_name;
    private ImageView profileIcon;
    private TextView profileText,imgFavouritestxt;
    private ImageView img_lnlDiscover;
    private TextView img_lnlDiscovertxt, thinklyText;
    static int current_tabPosition;
    private TabLayout tabLayout;
    private String Pk_UserID,preference_channelId;
    private DatabaseHandler db;
    private String valnew;
    private String valold;
    private Boolean isHome;
    private AppBarLayout activity_home_appbar;
    private EventBus bus;
    private boolean shouldRefreshChannelList;
    private BroadcastReceiver mMessageReceiver;
    private TextView txtMessgCount, txtNotificationsCount;
    InAppUpdateManager inAppUpdateManager;
    /**
     * Attaches a persistent listener on chat/<Pk_UserID>, so it fires again on every change under
     * that node, including the removals made below. Each matched child is copied into the local
     * database and then deleted remotely, so on the next pass it no longer appears.
     */
    private void getUnreadFirebaseMessages() {
        try {
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("chat").child(Pk_UserID);
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {

                        String currentLoggedInUserId = Pk_UserID;
                        for (DataSnapshot childDataSnapShot : dataSnapshot.getChildren()) {

                            String data = null;
                            if (childDataSnapShot != null) {
                                data = childDataSnapShot.getKey();
                            }
                            if (childDataSnapShot != null && childDataSnapShot.getValue() != null) {
                                String value = childDataSnapShot.getValue().toString();
                            }
                            // Unchecked cast: each child is expected to map message ids to field
                            // maps. A child whose value is not a map fails here, or when values()
                            // is called, and stops the loop.
                            Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>) childDataSnapShot.getValue();

                            if (data != null) {
                                // Child keys are expected as "<sender>_<other>". For example,
                                // "42_77" gives key[0] = "42" and key[1] = "77". Only children
                                // whose first part equals the logged-in id (ignoring case) are
                                // handled. A matching key without "_" throws at key[1], and the
                                // outer catch then abandons the rest of this snapshot.
                                String[] key = data.split("_");
                                if (key[0].equalsIgnoreCase(currentLoggedInUserId)) {
                                    //from current logged in user
                                    Collection<Map<String, Object>> collection = map.values();
                                    valnew = collection.toString();
                                    // valnew and valold are single fields shared by every child
                                    // and every pass. A batch is inserted only when its string
                                    // form differs from the last matched child's string, so a
                                    // repeated delivery of identical content is not inserted
                                    // twice.
                                    if (!valnew.equals(valold)) {
                                        for (Map<String, Object> object : collection) {
                                            FirebaseMessage feedback = new FirebaseMessage();
                                            // Every field below must be present. A missing key
                                            // makes get() return null, the toString() call throws,
                                            // and the catch stops processing. Messages already
                                            // inserted from this batch stay inserted.
                                            feedback.setMessage(object.get("message").toString());
                                            feedback.setUser(object.get("user").toString());
                                            feedback.setTimeStamp(object.get("timestamp").toString());
                                            feedback.setNodeKey(currentLoggedInUserId + "_" + key[1]);
                                            // Every copied message starts unread. The node key is
                                            // rebuilt from the logged-in id and key[1], so it
                                            // matches the child key in form.
                                            feedback.setReadStatus("false");
                                            feedback.setPostTitle(object.get("postTitle").toString());
                                            feedback.setPostDescription(object.get("postDescription").toString());
                                            feedback.setPostImage(object.get("postImage").toString());
                                            feedback.setPostResponseUrl(object.get("postResponseUrl").toString());
                                            feedback.setPostId(object.get("postId").toString());
                                            feedback.setIsSharePost(object.get("isSharepost").toString());
                                            db.insertChatData(feedback);

                                            // The message badge is shown as soon as at least one
                                            // message from a changed batch is stored. Nothing in
                                            // this listener hides it again.
                                            txtMessgCount.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    // Records this batch as seen before deletion, even when
                                    // nothing was inserted.
                                    valold = collection.toString();
                                    // Deleting the child changes the watched node, which fires
                                    // this listener again without that child.
                                    databaseReference.child(data).removeValue(new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                            if (databaseError != null) {
                                                Log.w("Failed:", databaseError.toException());
                                            } else {
                                                Log.w("Successfully deleted...", "");
                                            }
                                        }
                                    });
                                    // Also removes a child named by the bare user id, which has no
                                    // "_" and so is never matched above. Failures are only logged.
                                    databaseReference.child(currentLoggedInUserId).removeValue(new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                            if (databaseError != null) {
                                                Log.w("Failed:", databaseError.toException());
                                            } else {
                                                Log.w("Successfully deleted...", "");
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Assumes the TabLayout's first child holds one ViewGroup per tab. Every TextView directly
     * inside a tab gets Roboto Medium at 13 sp.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(CommonMethods.robotoMedium(this));
                    ((TextView) tabViewChild).setTextSize(13);
                }
            }
        }
    }

    /**
     * The update manager is released on every back press, including one that only returns to home.
     * isHome is a boxed Boolean that only bottomBarColor assigns, so it must have run before the
     * first back press, or unboxing null throws.
     */
    @Override
    public void onBackPressed() {
        if (inAppUpdateManager != null)
        {
            inAppUpdateManager.onDestroy();
        }
        if (!isHome) {
            openHomeFragment();
        } else {
            finishAffinity();
        }
    }

    /**
     * Does nothing but show the network alert when offline. The app bar and pager are hidden
     * because the profile fragment is shown in home_frameLayout over them. Back returns through
     * the "profile" back stack entry.
     */
    private void navigateToProfile()
    {
        if (CommonMethods.isNetworkAvailable(HomeActivity.this)) {
            try {
                bottomBarColor("profile");
                Fragment fragment = new UserProfile();
                Bundle args = new Bundle();
                args.putString("userId", Pk_UserID);
                fragment.setArguments(args);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                activity_home_appbar.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.INVISIBLE);
                transaction.replace(R.id.home_frameLayout, fragment, "IntentData");
                transaction.addToBackStack("profile");
                transaction.commit();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            noInterNet();
        }

    }

    /**
     * Clears the notification badge before opening search, and only when the network is available.
     */
    private void navigateDiscoverySearch() {
        if (CommonMethods.isNetworkAvailable(HomeActivity.this)) {
            try {
                txtNotificationsCount.setVisibility(View.GONE);
                bottomBarColor("discovery");
                Fragment fragment = new DiscoverSearchFragment();
                loadFragment(fragment, "false", "notification");
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            noInterNet();
        }
    }


    /**
     * flag "false" replaces the container fragment and hides the app bar and pager beneath it.
     * flag "true" shows them again and hides the fragment currently in the container. Any other
     * flag only adds an empty back stack entry. The tag names both the fragment and the back stack
     * entry.
     */
    private void loadFragment(Fragment fragment, String flag, String tag) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            if (flag.equals("false")) {
                activity_home_appbar.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.INVISIBLE);
                ft.replace(R.id.home_frameLayout, fragment, tag);
            }

            if (flag.equals("true")) {
                activity_home_appbar.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);

                Fragment fr = getSupportFragmentManager().findFragmentById(R.id.home_frameLayout);
                ft.hide(fr);
            }

            ft.addToBackStack(tag);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The "close_banners" receiver is registered only while the activity is started. Registration
     * and unregistration must stay paired with onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("close_banners"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }


    /**
     * The argument must exactly match one of "lnlHome", "discovery", "lnlNotification", "inbox" or
     * "profile". Any other value changes nothing. Each branch activates one tab and deactivates
     * the others.
     */
    public void bottomBarColor(String from) {
        if (from.equals("lnlHome")) {
            isHome = true;
            // The home label and icon follow the stored "FragmentSelectedInMyFeed" value,
            // defaulting to "MyFeedFragment". Any value other than that or "CURATED" shows "All
            // Thinklies". inActiveHome must keep the same key and default so both states agree.
            String currentFragment=SharedPreferenceStore.getValue(getApplicationContext(),"FragmentSelectedInMyFeed","MyFeedFragment");
            if(currentFragment.equalsIgnoreCase("MyFeedFragment")){
                imgHome.setImageResource(R.drawable.my_feed_icon);
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("My Feed ");
            }else if(currentFragment.equalsIgnoreCase("CURATED")){
                imgHome.setImageResource(R.drawable.ic_curated_enable);
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("Curated ");
            }else{
                imgHome.setImageResource(R.drawable.allntresr);
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("All Thinklies ");
            }
            inActiveNotification();
            inActiveProfile();
            inActiveInbox();
            inActiveDiscover();
            current_tabPosition = viewPager.getCurrentItem();
            // Pager pages 0 and 1 show the new-post icon and page 2 shows create-discussion. Any
            // other page leaves the button unchanged.
            if (current_tabPosition == 0 || current_tabPosition == 1) {
                lnlNewPost.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_new_post_floating));
            } else if (current_tabPosition == 2) {
                lnlNewPost.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_create_discussion));
            }
        }

        if (from.equals("discovery")) {
            isHome = false;
            img_lnlDiscover.setImageResource(R.drawable.ic_search_acctivite);
            img_lnlDiscovertxt.setTextColor(getResources().getColor(R.color.color_black));
            thinklyText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.activeColor));
            inActiveNotification();
            inActiveProfile();
            inActiveInbox();
            inActiveHome();
            current_tabPosition = viewPager.getCurrentItem();
            isHome = false;

        }

        if (from.equals("lnlNotification")) {
            isHome = false;
            imgNoti.setImageResource(R.drawable.ic_nottification_active);
            imgNotitxt.setTextColor(getResources().getColor(R.color.color_black));
            notificationText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.activeColor));
            inActiveHome();
            inActiveProfile();
            inActiveInbox();
            inActiveDiscover();
            swithNewPostIconToNewDiscussion();
        }


        if (from.equals("inbox")) {
            imgFavourites.setImageResource(R.drawable.ic_inbox_activate);
            imgFavouritestxt.setTextColor(getResources().getColor(R.color.color_black));
            inboxText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.activeColor));
            inActiveNotification();
            inActiveProfile();
            inActiveHome();
            inActiveDiscover();
            isHome = false;
            swithNewPostIconToNewDiscussion();

        }

        if (from.equals("profile")) {
            isHome = false;
            profileIcon.setImageResource(R.drawable.profile_active);
            profileText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.activeColor));
            inActiveNotification();
            inActiveInbox();
            inActiveHome();
            inActiveDiscover();
            swithNewPostIconToNewDiscussion();

        }
    }

    /**
     * Always sets the new-post drawable and resets the static tab position to 0, shared by every
     * instance of this activity.
     */
    private void swithNewPostIconToNewDiscussion() {
        lnlNewPost.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_new_post_floating));
        current_tabPosition = 0;
    }

    private void inActiveNotification() {
        imgNoti.setImageResource(R.drawable.ic_notification_deactivate);
        imgNotitxt.setTextColor(getResources().getColor(R.color.dark_grey));
        notificationText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.nonactiveColor));

    }

    private void inActiveProfile() {
        profileIcon.setImageResource(R.drawable.profile_deactivate);
        profileText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.nonactiveColor));
    }

    private void inActiveHome() {
        String currentFragment=SharedPreferenceStore.getValue(getApplicationContext(),"FragmentSelectedInMyFeed","MyFeedFragment");
        if(currentFragment.equalsIgnoreCase("MyFeedFragment")){
            imgHome.setImageResource(R.drawable.home_deactive_2);
            imghometxt.setTextColor(getResources().getColor(R.color.dark_grey));
            imghometxt.setText("My Feed ");
        }else if(currentFragment.equalsIgnoreCase("CURATED")){
            imgHome.setImageResource(R.drawable.ic_currateddisable);
            imghometxt.setTextColor(getResources().getColor(R.color.dark_grey));
            imghometxt.setText("Curated ");
        }else{
            imgHome.setImageResource(R.drawable.home_all_thinklies_icon_inactive);
            imghometxt.setTextColor(getResources().getColor(R.color.dark_grey));
            imghometxt.setText("All Thinklies ");
        }
        thinklyText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.nonactiveColor));
    }

    private void inActiveInbox() {
        imgFavourites.setImageResource(R.drawable.ic_inbox_deactivate);
        imgFavouritestxt.setTextColor(getResources().getColor(R.color.dark_grey));
        inboxText.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.nonactiveColor));
    }

    private void inActiveDiscover() {
        img_lnlDiscover.setImageResource(R.drawable.ic_searchdeactive);
        img_lnlDiscovertxt.setTextColor(getResources().getColor(R.color.dark_grey));
    }

    private void noInterNet() {
        CommonMethods.customeAlertThinkly(HomeActivity.this, "Network Failure",
                getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
    }

    /**
     * Not a sticky subscription, but any sticky event of this type is still removed, so a later
     * sticky subscriber will not receive it. db.getProfileData() and its pen name must be
     * non-null. The "@" is stripped for display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenUserProfileStickyEvent handler) {
        OpenUserProfileStickyEvent sticky = EventBus.getDefault().getStickyEvent(OpenUserProfileStickyEvent.class);
        if (sticky != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(sticky);
        }

        // Clears the previous avatar before Glide loads the new one. The same image goes to both
        // the drawer avatar and the toolbar icon.
        nav_user_image.setImageBitmap(null);
        nav_user_name.setText(db.getProfileData().getPenName().replace("@", ""));
        Glide.with(this).load(handler.getOpenUserPro()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().centerCrop().into(nav_user_image);
        Glide.with(this).load(handler.getOpenUserPro()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().centerCrop().into(img_channels_toolbar);

    }


    /**
     * Sticky subscription: a SwitchChannelEvent posted before registration is delivered on
     * register. Removing it here keeps a later registration from showing the invite popup again
     * for the same event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchChannelEvent handler) {
        SwitchChannelEvent event = EventBus.getDefault().getStickyEvent(SwitchChannelEvent.class);
        // Better check that an event was actually posted before
        if (event != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(event);
        }
        String scName = "";
        String scInviteCode = "";
        // When the channel name is null, the popup and share text use empty strings for both the
        // name and the invite code.
        if (handler.getsChannelName() != null) {
            scName = handler.getsChannelName();
            scInviteCode = handler.getsChannel_inviteeCode();
        }
        getChannelId();
        showInviteToChannelPopup(scName, scInviteCode);
    }

    /**
     * Sticky subscription, consumed the same way as SwitchChannelEvent. The refresh flag is set
     * before the channel check runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChannelJoined handler) {
        ChannelJoined event = EventBus.getDefault().getStickyEvent(ChannelJoined.class);
        // Better check that an event was actually posted before
        if (event != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(event);
        }
        shouldRefreshChannelList = true;
        checkisUserFollowsChannel("0", "10");

    }

    /**
     * Each call builds a new dialog and overwrites reasonDialog, so close and skip dismiss only
     * the latest one. The invite button leaves the dialog open behind the share chooser.
     */
    private void showInviteToChannelPopup(String channelName, String inviteCode) {
        try {
            reasonDialog = new Dialog(HomeActivity.this, R.style.NewDialog);
            reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reasonDialog.setContentView(R.layout.dialog_invite_to_channel);
            reasonDialog.setCancelable(true);

            Button btnInviteToChannel = (Button) reasonDialog.findViewById(R.id.btn_invite);
            Button btnSkip = (Button) reasonDialog.findViewById(R.id.btn_skip);
            ImageView crossMark = (ImageView) reasonDialog.findViewById(R.id.img_close_popup);
            TextView txtPopUpTitle = (TextView) reasonDialog.findViewById(R.id.tv_title);
            TextView txtDescription = (TextView) reasonDialog.findViewById(R.id.description);
            txtDescription.setTypeface(CommonMethods.loraRegular(this));
            txtPopUpTitle.setTypeface(CommonMethods.loraBold(this));
            txtPopUpTitle.setText(String.format("Invite members to %s", channelName));
            txtDescription.setText(String.format("Would you like to invite others to join %s channel?", channelName));


            btnInviteToChannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareChannel(inviteCode, channelName);

                }
            });

            crossMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                }
            });

            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                }
            });
            reasonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the invite as text/plain through a chooser. The invite code and channel name are
     * inserted into the HTML without escaping.
     */
    private void shareChannel(String inviteCode, String channelName) {
        String shareBody = "Hi! Thinkly is a place where you can share your musings and engage in a dialogue with people having common interests, without the fear of trolling. \n Use my invite code <b>" +
                inviteCode + "</b> to sign up and join <b>" + channelName + "</b> channel on Thinkly. \n Get the Thinkly App from here: <a href='https://www.app-download.example/download.html'>www.app-download.example/download.html</a>";
        // Html.fromHtml collapses the "\n" breaks into spaces. Appending "" flattens the Spanned
        // to plain text, so the bold tags and the link's href are dropped and only the visible
        // link text is sent.
        Spanned spanned = Html.fromHtml(shareBody);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, spanned + "");
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * If reading the preference throws, the previous preference_channelId is kept.
     */
    void getChannelId() {
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(this, "Error! Deep link Connection failed", Toast.LENGTH_LONG).show();
    }

    /**
     * Both the default bus and bus are unregistered only when bus was assigned.
     */
    @Override
    protected void onDestroy() {
        if (bus != null) {
            EventBus.getDefault().unregister(this);
            bus.unregister(this);
        }
        super.onDestroy();
    }
}
