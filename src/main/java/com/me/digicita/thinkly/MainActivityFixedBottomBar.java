/*
 * Hosts a bottom navigation bar whose tabs either swap a fragment into frameLayout or open
 * PostActivity, each only after a network check that otherwise just shows a no-internet toast. The
 * tab icons and labels are the shared state: bottomBarColor marks one tab active and resets the
 * others through the inActive helpers. onCreate binds the views with initControll before marking
 * Home active, because the highlight calls need those views. The Home tab only recolors the bar
 * and loads no fragment.
 */
package com.me.digicita.thinkly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfile;
import com.me.digicita.thinkly.FirebaseChat.inboxMain.Inbox;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.Notifications.NewNotification;

public class MainActivityFixedBottomBar extends AppCompatActivity {
    LinearLayout profile,inbox,lnlNewPost,lnlHome,imgNotifications,lnlNotification;
    ImageView imgHome,imgNoti,imgFavourites,profileIcon;
    TextView thinklyText,txtNotification,txtInbox,txtProfile;
    private DatabaseHandler db;
    String clickedStatus =null;
    Button firstFragment,secondFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bottombar);
        // initControll must run first, since it binds imgHome and thinklyText, which the next two
        // lines use.
        initControll();
        imgHome.setImageResource(R.drawable.thinkcast_active);
        thinklyText.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.activeColor));
        firstFragment= (Button) findViewById(R.id.firstFragment);
    }

    private void initControll(){
        db = new DatabaseHandler(this);
        profile = (LinearLayout)findViewById(R.id.lnlMe);
        lnlNotification =(LinearLayout) findViewById(R.id.messageNotifications);
        inbox= (LinearLayout) findViewById(R.id.lnlInbox);
        lnlNewPost= (LinearLayout) findViewById(R.id.lnlNewPost);
        lnlHome= (LinearLayout) findViewById(R.id.lnlHome);

        imgNoti= (ImageView) findViewById(R.id.imgNoti);
        txtNotification=(TextView) findViewById(R.id.txtNotification);
        imgHome= (ImageView) findViewById(R.id.imgHome);
        thinklyText= (TextView) findViewById(R.id.txtHome);
        imgFavourites= (ImageView) findViewById(R.id.imgFavourites);
        txtInbox=(TextView) findViewById(R.id.txtInbox);
        profileIcon= (ImageView) findViewById(R.id.imgMe);
        txtProfile =(TextView) findViewById(R.id.txtProfile);

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the highlight and the shown fragment stay unchanged; only a toast
                // appears.
                if (CommonMethods.isNetworkAvailable(MainActivityFixedBottomBar.this)) {
                    bottomBarColor("profile");
                    // Uses its own transaction instead of loadFragment so it can give the tag
                    // "IntentData", which lets the fragment be found with findFragmentByTag.
                    // replace drops whatever fragment frameLayout held.
                    UserProfile fragment1 = new UserProfile();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frameLayout, fragment1, "IntentData");
                    transaction.commit();
                } else {
                    Toast.makeText(MainActivityFixedBottomBar.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
                }

            }
        });

        lnlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(MainActivityFixedBottomBar.this)) {
                    // Passing "false" to loadFragment means the notification fragment is not
                    // hidden in its transaction.
                    bottomBarColor("lnlNotification");
                    NewNotification newNotification=new NewNotification();
                    loadFragment(newNotification, "false");
                } else {
                    Toast.makeText(MainActivityFixedBottomBar.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(MainActivityFixedBottomBar.this)) {

                    bottomBarColor("inbox");
                    Inbox inboxFragment = new Inbox();
                    // With "false", loadFragment leaves the inbox fragment visible after adding it.
                    loadFragment(inboxFragment, "false");
                } else {
                    Toast.makeText(MainActivityFixedBottomBar.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();

                }
            }
        });
        lnlNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(MainActivityFixedBottomBar.this)) {
                    // "lnlNewPost" matches no branch in bottomBarColor, so the highlight stays on
                    // the previous tab while PostActivity opens.
                    bottomBarColor("lnlNewPost");
                    // Starts PostActivity with an empty title, description, background and draft
                    // id, image "No Image" and summary id "0".
                    Intent intent = new Intent(MainActivityFixedBottomBar.this, PostActivity.class);
                    intent.putExtra("post_title", "");
                    intent.putExtra("image", "No Image");
                    intent.putExtra("describtion", "");
                    intent.putExtra("bgimageName", "");
                    intent.putExtra("draftid", "");
                    intent.putExtra("Pk_SummaryDetailID", "0");
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivityFixedBottomBar.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lnlHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(MainActivityFixedBottomBar.this)) {
                    // Home only recolors the bar; the fragment currently in frameLayout stays in
                    // place.
                    bottomBarColor("lnlHome");
                } else {
                    Toast.makeText(MainActivityFixedBottomBar.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each branch sets one tab's active icon and label color, then calls the inActive helpers for
     * the other three. For example, "inbox" activates imgFavourites and txtInbox and resets
     * notification, profile and home. Any other string changes nothing, and a null type throws at
     * equals.
     */
    public void bottomBarColor(String type) {
        if (type.equals("lnlHome")) {
            imgHome.setImageResource(R.drawable.thinkcast_active);
            thinklyText.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.activeColor));
            inActiveNotification();
            inActiveProfile();
            inActiveInbox();
        }
        if (type.equals("lnlNotification")) {
            imgNoti.setImageResource(R.drawable.active_notification);
            txtNotification.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.activeColor));
            inActiveHome();
            inActiveProfile();
            inActiveInbox();
        }

        if (type.equals("inbox")) {
            imgFavourites.setImageResource(R.drawable.inbox_active);
            txtInbox.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.activeColor));
            inActiveNotification();
            inActiveProfile();
            inActiveHome();
        }

        if (type.equals("profile")) {
            profileIcon.setImageResource(R.drawable.profile_active);
            txtProfile.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.activeColor));
            inActiveNotification();
            inActiveInbox();
            inActiveHome();
        }
    }
    /**
     * Each helper resets one tab's icon and label to the inactive look; a new tab needs its own
     * helper and a call from every other branch.
     */
    private void inActiveNotification() {
        imgNoti.setImageResource(R.drawable.notification_deactive);
        txtNotification.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.nonactiveColor));
    }
    private void inActiveProfile(){
        profileIcon.setImageResource(R.drawable.profile_deactivate);
        txtProfile.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.nonactiveColor));
    }
    private void inActiveHome() {
        imgHome.setImageResource(R.drawable.thinkcast_default);
        thinklyText.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.nonactiveColor));
    }
   private void inActiveInbox() {
       imgFavourites.setImageResource(R.drawable.inbox_deactive);
       txtInbox.setTextColor(ContextCompat.getColor(MainActivityFixedBottomBar.this, R.color.nonactiveColor));
    }
    // type "true" adds the fragment hidden
    public void loadFragment(Fragment fragment, String type) {
        // type is compared with equals, so a null type throws before anything is committed.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment currently in frameLayout before adding this one, so only
        // one fragment lives in the container.
        transaction.replace(R.id.frameLayout, fragment);
        if (type.equals("true")) {
            // The hide is in the same transaction as the replace, so the fragment is never
            // displayed before being hidden; commit schedules the transaction rather than running
            // it immediately.
            transaction.hide(fragment);
        }
        transaction.commit();
    }
}
