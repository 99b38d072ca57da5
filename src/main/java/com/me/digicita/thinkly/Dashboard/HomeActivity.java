package com.me.digicita.thinkly.Dashboard;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.stetho.Stetho;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.me.digicita.Adapters.HomeViewPagerAdapter;
import com.me.digicita.Adapters.ListOfPublicationAdapter;
import com.me.digicita.Adapters.StarListValueAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.InterestHomeFragment;
import com.me.digicita.Interfaces.Publicationfetchedlistner;
import com.me.digicita.Interfaces.changeChannelNameinNavDrawer;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Thinklytv.Thinklytvactivity;
import com.me.digicita.Utilities.CustomAutoCompleteTextView;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.InviteFriendActivity;
import com.me.digicita.thinkly.NewPost.PublicationListPojo;
import com.me.digicita.thinkly.NewPost.TagUserListAdapter;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;
import com.me.digicita.thinkly.chat.UserDetails;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import java.util.ArrayList;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Retrofit;

/**
 * Main screen: bottom navigation, drawer, tabs, channel switching, Firebase in-app message routing
 * and in-app update checks.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {
    public static String NOTIFICATION_BUNDLE = "NOTIFICATION_BUNDLE";
    private ImageView thinklytv;
    private TextView thinklyText;
    private ImageView btn_openInterest;
    private ImageView imgNoti;
    private TextView txtNotificationsCount;
    private TextView txtMessgCount;
    private ImageView imgFavourites;
    private ImageView profileIcon;
    private ImageView img_myrewards_star;
    private TextView notificationText;
    private TextView profileText;
    /**
     * Static, so the value is shared by every instance of this activity and outlives a recreated
     * one.
     */
    static int current_tabPosition;
    private TextView imgAppLogo;
    private DrawerLayout drawer;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private DatabaseHandler db;
    private Toolbar toolbar;
    private TextView txtNewPostCount;

    private ArrayList<ThinklyPostModel> topics_botomSheet;
    BottomSheetDialog bottomSheetDialog;

    private ImageView imgSearch;
    private LinearLayout profile;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ActionBarDrawerToggle toggle;
    private TextView nav_signOut,nav_cleardigest;
    private TextView nav_header_switch_channel;
    private TextView nav_setting,nav_write_new_thinkly;
    private TextView nav_termsofuse;
    BottomSheetDialog bottomSheetDialog1;
    BottomSheetDialog bottomSheetDialog2;
    private LinearLayout lnl_unsubscribe;
    private TextView txt_desc_unsubscribe;
    private LinearLayout lnl_suscibe_container;
    private Button btn_agree_and_pay;
    private Button btn_cancel_stars_buy;
    private RadioButton radio_closest_star;
    private TextView txt_note_text;
    private RecyclerView mRecyclerView;
    private TextView nav_shareDigest;
    private TextView nav_editProfile;
    private TextView nav_setting_invite;
    private TextView nav_help;
    private LinearLayout imgNotifications;
    private Button btn_nav_myProfille, btn_nav_publication, btn_nav_bookmark, btn_nav_myPoints, btn_nav_my_vouchers, btn_nav_Interests;
    private Button nav_Switch_chnal;
    private TextView nav_user_name;
    private LinearLayout lnl_show_have_less_stars;
    private TextView txt_lessStars_warning;
    private RelativeLayout rl_heading;
    private RelativeLayout rl_free, rl_paid;
    private LinearLayout inbox,lnl_nav_select;
    private TextView img_lnlDiscovertxt;
    private TextView imgFavouritestxt;
    private TextView imghometxt;
    private TextView inboxText;
    private TextView imgNotitxt;
    /**
     * Public and static, so other classes can read and change the unread message count directly.
     */
    public static int messageCounter;
    boolean doubleBackToExitPressedOnce = false;
    private boolean isSearchEnable = false;
    private Boolean profileFlag = false;
    private BottomSheetDialog dialog;
    private Retrofit retrofit;
    TagUserListAdapter adapter;
    APIInterface apiInterface;
    private LinearLayoutManager layoutManager;
    private ListOfPublicationAdapter publicationAdapter;
    private StarListValueAdapter starAdapter;
    private EndlessRecyclerViewScrollListenerGithub scrollListenerPublication;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    private boolean loadingPublicationinDrawer;
    private RelativeLayout share_Post;
    RelativeLayout userListRecyclerLayout;
    private RecyclerView popup_recycler;
    private CustomAutoCompleteTextView etxtSearch;
    private TextView txt_no_channel;

    private ProgressBar progressStars, progress_buy_final_star;

    TextView txt_noChannelFound;
    SharedPreferences sh;

    private boolean is_loadingChannels;
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<>();
    ArrayList<PublicationListPojo> pubicationArrayList = new ArrayList<>();
    ArrayList<StarPlans> StarPlansList = new ArrayList<>();

    private boolean IS_SEND_SMS;

    private boolean isAuthorOFCurrentSelectedChannel;
    ImageView img_channels_toolbar;
    private AppBarLayout activity_home_appbar;
    private PopupWindow popupWindow;
    private ImageView img_lnlDiscover;
    private CircleImageView nav_user_image;
    private TextView nav_header_viewprofile;

    private BottomSheetDialog bottomSheetDialog_buyStars;
    private EventBus bus;
    private ProgressBar pbHeaderProgress_channel;

    private GoogleBilling bp;
    private LinearLayout lnlHome;
    private ImageView imgHome;
    private LinearLayout lnlDiscover;
    private LinearLayout lnlNotification;
    public FloatingActionButton lnlNewPost;

    private String valnew;
    private String valold;

    private ImageButton imgbtn_close;

    RelativeLayout sucess_re;

    private Boolean isHome = true;

    private int myStars;
    private int totlStarsNeeded;

    TextView msg_text_view;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private String Pk_UserID = "";
    private String preference_channelId = "";

    private Dialog reasonDialog;
    /**
     * Default of 10 until a channel switch supplies that channel's shoutout length.
     */
    private int ShoutOutLength = 10;
    private String Global_s_channelName = "";
    private boolean shouldRefreshChannelList = false;
    private String shoudRefreshProfileFromLocal = "";
    private String pubId = "", pubPlanId = "", subByUserId = "", amount = "", remark = "";
    private String pubName = "";
    private boolean is_I_have_lessStars = false;
    private int nedd_number_of_stars = 0;
    private String _profileImage = "";
    private String regId = "";
    private String totalStars = "";
    Boolean Isdynamiclink = false;
    private Bitmap channel_bitmap;

    InAppUpdateManager inAppUpdateManager;
    Intent intentData;
    int REQ_CODE_VERSION_UPDATE = 108;

    String publicationID;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    changeChannelNameinNavDrawer interFaceObj;
    private InterestHomeFragment interestHomeFragment;

    private DatabaseReference firebase_update_deviceid_ref;

    /**
     * Routes taps on Firebase in-app messages. The campaign's custom key/value data decides which
     * page opens, and the action URL is only logged.
     */
    FirebaseInAppMessagingClickListener firebaseInAppMessagingClickListener= new FirebaseInAppMessagingClickListener() {
        @Override
        public void messageClicked(InAppMessage inAppMessage, Action action) {
            String actionURL = action.getActionUrl();
            Log.d("I/FIAM.Headless:", "metadata : "+ inAppMessage.getCampaignMetadata().getCampaignName()
            + " action : "+actionURL);

            Map<String, String> data = inAppMessage.getData();
            performActionAccordingToPageType(data);
        }
    };

    private String Firebaseregtoken ="";

    public class LoadCategory extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }


    /**
     * Forwards the draft event only when the interest fragment and its listener both exist.
     * Otherwise the event is dropped and only the log line runs.
     */
    public void thinklyDraftCreated() {
        if (interestHomeFragment != null && interestHomeFragment.getThinklyDraftcreatedlistner()!= null) {
            interestHomeFragment.getThinklyDraftcreatedlistner().OnThinklyDraftCreatedSuccessfully();
        }
        Log.e("<><>", "Reached here");
    }
    /**
     * Same null guard as for drafts. Without an interest fragment, a created thinkly is not passed
     * on.
     */
    public void thinklyCreated() {

        if (interestHomeFragment != null && interestHomeFragment.getThinklyCreatedListener() != null) {
            interestHomeFragment.getThinklyCreatedListener().OnThinklyCreated();
        }

Log.e("<><>","Reached here");

    }

    /**
     * Passes the new card and whether a topic was tapped to the interest fragment. It does nothing
     * if the fragment or its listener is null.
     */
    public void onAddCard(ThinklyPostModel Object , boolean is_topic_clicked) {

            if (interestHomeFragment != null && interestHomeFragment.getThinklyCreatedListener() != null) {
                interestHomeFragment.getThinklyCreatedListener().Onaddcard(Object ,is_topic_clicked);
            }
    }


    private void goToInviteFriendsPage() {
        Intent invite = new Intent(HomeActivity.this, InviteFriendActivity.class);
        startActivity(invite);
    }

    ArrayList<ThinklyContentTypesConfig> thinklytypearrays = new ArrayList<>();

    /**
     * For a missing key, String.valueOf(null) gives the text "null", so the extra holds "null"
     * rather than being absent. For isPub, parseBoolean("null") gives false, so only a value that
     * reads "true" marks a publication. A null map or any other failure is logged and nothing
     * opens.
     */
    public void goToDetailPage(Map data)
    {
        try
        {

            Intent intent = new Intent(HomeActivity.this, DetailPageFragmentActivity.class);
            // Accepts either a Boolean or a String in the map, because both are turned into text
            // first. For example, Boolean.TRUE and "TRUE" both become true.
            intent.putExtra("isPub", Boolean.parseBoolean(String.valueOf(data.get("isPub"))));
            intent.putExtra("thinklyID", String.valueOf(data.get("thinklyId")));
            intent.putExtra("pubImage", String.valueOf(data.get("pubImage")));
            intent.putExtra("pubName",String.valueOf(data.get("pubName")));
            startActivity(intent);
        }
        catch (Exception e)
        {
            Log.e("<>THINKLY","error in goToDetailPage() in HomeActivity : "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default window animation with a fade for the transition into this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Stetho.initializeWithDefaults(this);
        setContentView(R.layout.activity_home);
        // Must exist before the draft check and the UserDetails block, which both read the profile
        // row through it.
        db = new DatabaseHandler(this);

        CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","new_thinkly","HOME_EVENT");
        CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","update_app","UPDATE_APP");


        // Added on every onCreate, so each new instance of this activity attaches its own
        // listener.
        FirebaseInAppMessaging.getInstance().addClickListener(firebaseInAppMessagingClickListener);

        getNotificationBundle();

        initDynamicLink();

        // Runs before the listener setup below, which dereferences profile, lnlNewPost, inbox and
        // the other view fields.
        initControlls();
        initNavigationDrawer();
        registerBroadCastReceiver();
        setCustomFont();


        new LoadCategory().execute();

        sh = getSharedPreferences("Draft", MODE_PRIVATE);
        // Stores the draft only while the flag is still false. The flag defaults to false when the
        // "Draft" preferences have no entry.
        if (!sh.getBoolean("isdraftloaded", false)) {
            // This local hides the field of the same name, which is only filled in the try block
            // further down.
            String preference_channelId = (String) CommonMethods.getPreferences(HomeActivity.this, "ChannelIDCommunityId", 2);
            CommonMethods.Storedraft(HomeActivity.this,"0","100",db.getProfileData().getPk_UserId(),preference_channelId);
        }

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfileFragment();
            }
        });
        lnlNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","new_thinkly","FEED_SCROLL");
                CommonMethods.showBottomSheetOrNewPubSheet(HomeActivity.this,db);

            }
        });
        inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInboxFragment();
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","new_thinkly","INBOX_CLICK");
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSearchActivity();
            }
        });
        btn_openInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoInterest();
                drawer.closeDrawer(Gravity.START);
            }
        });

        lnlNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNotification();
            }
        });

        lnlDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateDiscoverySearch();
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","new_thinkly","DISCOVER_CLICK");
            }
        });

        lnlHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping home while already on home opens the menu popup instead
                if (isHome) {
                    openMenuPopUp();
                } else {
                    openHomeFragment();
                }
            }
        });

        img_myrewards_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this,MyRewardsActivity.class);
               startActivity(i);
            }
        });


        thinklytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent    intent = new Intent(HomeActivity.this, Thinklytvactivity.class);
                startActivity(intent);
            }
        });



// Copies the profile into the shared UserDetails statics only when both the user id and the user
// name are present. Otherwise, values left from an earlier session stay in place.
if (!(db.getProfileData().getPk_UserId() == null || db.getProfileData().getS_UserName() == null)) {
    UserDetails.username = db.getProfileData().getS_UserName();
    UserDetails.CurrentUserId = db.getProfileData().getPk_UserId();
    UserDetails.emailid_from_sqlDb = db.getProfileData().getS_EmailID();
    UserDetails.currentLogedInUserName = db.getProfileData().getS_FirstName();
}



        try {
            preference_channelId = (String) CommonMethods.getPreferences(HomeActivity.this, "ChannelIDCommunityId", 2);
            String channel_image = (String) CommonMethods.getPreferences(HomeActivity.this, "channelImgUrl", 2);
            setChannelIcnontoToolbar(db.getProfileData().getS_ProfileImage());
            Global_s_channelName = (String) CommonMethods.getPreferences(HomeActivity.this, "channelname", 2);
            // The cast yields a Boolean that is unboxed into a primitive field. If the preference
            // is missing, this throws NullPointerException, so the field keeps its previous value
            // (false on a fresh instance). The rest of this try block has already run by then.
            isAuthorOFCurrentSelectedChannel = (Boolean) CommonMethods.getPreferences(HomeActivity.this, "isAuthoroFchannel", 0);


        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new TagUserListAdapter(HomeActivity.this, tagUserArrayList, interFaceObj);
        homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());

        getUnreadFirebaseMessages();

        fetchPublications("0","10");

        // Enters when either preference exists, but only the name is shown. With a description and
        // no name, the header receives null.
        if (CommonMethods.getPreferences(HomeActivity.this, "channelDescription", 2) != null || CommonMethods.getPreferences(HomeActivity.this, "channelname", 2) != null) {


            String channel = (String) CommonMethods.getPreferences(HomeActivity.this, "channelname", 2);
            nav_header_switch_channel.setText(channel);
        }


        // Callback for a channel switch. It updates the drawer header, closes the drawer, reloads
        // the channel id, applies the channel's shoutout length, refreshes every tab, and only
        // then saves the new name to preferences.
        interFaceObj = new changeChannelNameinNavDrawer() {
            @Override
            public void onClick(String channelname, String channelDescription, int shoutout_length, String _profileImage) {
                try {
                    nav_header_switch_channel.setText(channelname);
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                    getChannelId();
                    ShoutOutLength = shoutout_length;
                    // Same unboxing as in onCreate. A null preference throws here, after
                    // ShoutOutLength is updated. In that case refreshAllTabs and the channel-name
                    // save below are skipped, and the drawer header already shows the new name.
                    isAuthorOFCurrentSelectedChannel = (Boolean) CommonMethods.getPreferences(HomeActivity.this, "isAuthoroFchannel", 0);

                    refreshAllTabs(channelname);
                    CommonMethods.saveStringPreferences(HomeActivity.this, "channelname", channelname);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        };

        // EventBus throws if the same subscriber registers twice, so registration is guarded. bus
        // is set only on the call that actually registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            bus = EventBus.getDefault();
        }

        // The request code identifies this update flow's result when it comes back to the
        // activity. IMMEDIATE mode blocks use of the app until the update finishes.
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update if it was stalled
                .mode(Constants.UpdateMode.IMMEDIATE)
                .snackBarMessage("Thinkly update has just been downloaded.")
                .snackBarAction("RESTART")
                .handler(this);
        inAppUpdateManager.checkForAppUpdate();



    }
    /**
     * Reacts to the publications fetch. Success reveals the new-post button. When the activity was
     * opened from a dynamic link, it also records whether the author has at least one publication,
     * so later screens can pick the publication or new-post path.
     */
    Publicationfetchedlistner publicationfetchedlistner = new Publicationfetchedlistner() {
        @Override
        public void onSuccess() {
            lnlNewPost.setVisibility(View.VISIBLE);
            if (Isdynamiclink){
                if (db.getPublicationsbyauthor().size()>0){
                    CommonMethods.saveBooleanPreferences(HomeActivity.this,"should open publication or New postModel",true);
                }else {
                    CommonMethods.saveBooleanPreferences(HomeActivity.this,"should open publication or New postModel",false);
                }
            }

        }

        // A failed fetch leaves the new-post button and the preference unchanged.
        @Override
        public void onFailure() {

        }
    };

    /**
     * Any broadcast delivered here closes both kinds of banner. The "message" extra is only logged
     * and does not affect what closes.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("receiver", "Got message: " + intent.getStringExtra("message"));
            closeBothBanners();
            closeBothRedBanners();
        }
    };



}
