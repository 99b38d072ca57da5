/*
 * Runs the app's main screen after sign-in. It hosts a pager of feed pages (all posts, my feed,
 * curated, plus a discussions page for two named channels), a bottom bar that swaps fragments into
 * home_frameLayout, and a navigation drawer. Launch data from a notification bundle, a stored
 * dynamic link or an in-app message click is routed through performActionAccordingToPageType or
 * getDeepLinkUrlDetails. EventBus events from other screens open the repost, subscribe and
 * star-purchase sheets, whose handlers share the pubId, amount, bp and bottomSheetDialog fields.
 * The stored "FragmentSelectedInMyFeed" value, isHome and the static current_tabPosition tie the
 * pager, the bottom bar labels and the back button together.
 */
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
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerTrendingCollapsible;
import com.me.digicita.EventBus.RefreshSnippet;
import com.me.digicita.EventBus.RefreshTrending;
import com.me.digicita.Fragments.RefreshPeoplePage;
import com.me.digicita.Models.DynamicLinkEventLogModel;
import com.me.digicita.Models.Publicationlocal;
import com.me.digicita.Models.Thinklytypearray;
import com.me.digicita.Models.UserProfileDataModel;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.SearchPublicationActivity;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import static com.me.digicita.common.CommonMethods.loraRegular;
import static com.me.digicita.common.CommonMethods.robotoBold;
import static com.me.digicita.common.CommonMethods.robotoregular;
import android.content.DialogInterface;
import androidx.core.view.GravityCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.me.digicita.Models.ShareDigest;
import com.me.digicita.activity.ViewMyVouchersActivity;
import com.me.digicita.thinkly.HelpActivity;
import com.me.digicita.thinkly.PublicationListActivity;
import com.me.digicita.thinkly.Setting.BookmarkAcivity;
import com.me.digicita.thinkly.Setting.EditProfile;
import com.me.digicita.thinkly.Setting.SettingsActivity;
import com.me.digicita.thinkly.TermsOfUseActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.me.digicita.EventBus.Eventback;
import com.me.digicita.Models.VoucherRedemptionRequestModel;
import com.me.digicita.Models.VoucherRedemptionResponseModel;
import com.me.digicita.Models.VoucherResponseModel;
import com.me.digicita.Retro.APIClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.me.digicita.EventBus.GenericTopAlertBanner;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.FirebaseChat.inboxMain.Inbox;
import com.me.digicita.thinkly.Notifications.NotificationUtils;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;
import com.me.digicita.thinkly.TopicInsidePage.Newsletterdetailpage;
import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import static com.me.digicita.common.CommonMethods.customeAlertThinkly;
import static com.me.digicita.common.CommonMethods.dismissDialog;
import static com.me.digicita.common.CommonMethods.isNetworkAvailable;
import static com.me.digicita.common.CommonMethods.shoutOut;
import android.annotation.SuppressLint;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.EventBus.Scrolltotop;
import com.me.digicita.Fragments.CurattedHomefragment;
import com.me.digicita.Fragments.MyFeedFragment;
import com.me.digicita.Fragments.DiscussionsPostHomeMasterFragment;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.thinkly.Followers.Channel_Thinkcast_List;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.Notifications.NewNotification;
import com.me.digicita.thinkly.PenName.InterestActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;
import android.text.Html;
import android.text.Spanned;
import androidx.annotation.Nullable;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.digicita.EventBus.ChannelJoined;
import com.me.digicita.EventBus.OpenUserProfileStickyEvent;
import com.me.digicita.EventBus.SwitchChannelEvent;
import com.me.digicita.Models.FirebaseMessage;
import java.util.Collection;
import com.google.android.material.snackbar.Snackbar;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.EventBus.BottomsheetRepost;
import com.me.digicita.EventBus.Eventselectplan;
import com.me.digicita.Models.MCategory;
import com.me.digicita.thinkly.ThinklyStories.ShareMyThinklyToStoryActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImage;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageNoImageShortText;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageShortText;
import com.squareup.picasso.Picasso;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;
import com.google.gson.JsonObject;
import com.me.digicita.EventBus.SucessDialogBottomsheet;
import java.util.Collections;
import java.util.LinkedList;
import android.app.Activity;
import com.android.billingclient.api.Purchase;
import com.me.digicita.EventBus.AfterPost;

/**
 * The activity is its own listener for clicks, tab changes, Play-services connection failures and
 * in-app update callbacks. Its onClick only reacts to the imgSearch id, and the tab callbacks move
 * the pager to the tab's position.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {
    /**
     * Key of the Bundle extra that getNotificationBundle reads from the launching intent. Its
     * string entries are turned into a map and handled like an in-app message click.
     */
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
     * Static, so its value is shared by every instance of this activity. onTabSelected,
     * bottomBarColor and swithNewPostIconToNewDiscussion write it. openHomeFragment reads it to
     * choose which refresh events to post when home is tapped again.
     */
    static int current_tabPosition;
    private TextView imgAppLogo;
    private DrawerLayout drawer;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private DatabaseHandler db;
    private Toolbar toolbar;
    private TextView txtNewPostCount;

    /**
     * Filled from the BottomsheetRepost event's list when its share row is tapped. The success
     * handler for SucessDialogBottomsheet reads element 0 to tell a share of the user's own post
     * from a share of someone else's.
     */
    private ArrayList<ThinklyPostModel> topics_botomSheet;
    /**
     * One field for two sheets: the repost handler and the subscribe handler both assign it, so
     * any later dismiss acts on whichever sheet was built last.
     */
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
    /**
     * Reused by showbottomsheet for the content-type sheet and by showVoucherBottomSheet for the
     * voucher sheet; each call replaces the earlier instance.
     */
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
     * Static count raised by each showMessageCount call and handed to the launcher badge. It lives
     * as long as the process, not the activity.
     */
    public static int messageCounter;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Tracks whether the search box is open; onClick flips it and swaps the logo for the text
     * field or back.
     */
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

    /**
     * Set true by showChannelOnPopupList when a channel load starts. The popup's scroll listener
     * sets it back to false once the last row becomes visible while scrolling down.
     */
    private boolean is_loadingChannels;
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<>();
    ArrayList<PublicationListPojo> pubicationArrayList = new ArrayList<>();
    /**
     * Shared by two loaders: getpublicationplans clears it before each request, while getStarPlan
     * appends its rows without clearing.
     */
    ArrayList<StarPlans> StarPlansList = new ArrayList<>();

    /**
     * Shout-out switch state. The toggle in showShoutoutPopup flips it and afterValidate turns it
     * into "Yes" or "No". The value carries over to the next dialog because nothing resets it.
     */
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

    /**
     * valnew and valold hold the text form of the last chat message collection seen by the
     * unread-chat listener. If a snapshot renders to the same text, its messages are not inserted
     * a second time.
     */
    private String valnew;
    private String valold;

    private ImageButton imgbtn_close;

    RelativeLayout sucess_re;

    /**
     * True while the feed pager is the visible page. bottomBarColor sets it for each bottom-bar
     * target. The home button opens the feed menu when it is true, and the back button leaves the
     * app when it is true or returns to home when it is false.
     */
    private Boolean isHome = true;

    /**
     * myStars and totlStarsNeeded are parsed from the subscribe event. They decide
     * is_I_have_lessStars and give the shortfall used by getStarPlan.
     */
    private int myStars;
    private int totlStarsNeeded;

    TextView msg_text_view;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Set from the local profile in initControlls and passed as user id to nearly every request
     * here. Code that runs before initControlls sees it empty.
     */
    private String Pk_UserID = "";
    /**
     * Channel id read from the "ChannelIDCommunityId" preference in onCreate and again by
     * getChannelId after a channel switch. It is sent with publication, profile and thinkcast-list
     * requests.
     */
    private String preference_channelId = "";

    private Dialog reasonDialog;
    /**
     * Default shout-out length, replaced by the value the channel switch callback receives.
     */
    private int ShoutOutLength = 10;
    /**
     * Current channel name. initControlls and onCreate read it from preferences, and
     * initViewPagerAdapter checks it to decide whether the fourth, discussions page is added.
     */
    private String Global_s_channelName = "";
    private boolean shouldRefreshChannelList = false;
    /**
     * Holds the "RefreshUserprofile" timestamp that fetchProfile saves.
     * fetchProfileDataOnCondition parses it to decide between the network and the local cache.
     */
    private String shoudRefreshProfileFromLocal = "";
    /**
     * Copied from the last BottomSheetSubscribePublication event. Click handlers, getStarPlan and
     * buyStars run after the event handler has returned and read these fields instead of the
     * event.
     */
    private String pubId = "", pubPlanId = "", subByUserId = "", amount = "", remark = "";
    private String pubName = "";
    /**
     * is_I_have_lessStars is true when the user's stars are below the plan's price.
     * nedd_number_of_stars holds the difference, for example 5 needed with 3 held gives 2.
     */
    private boolean is_I_have_lessStars = false;
    private int nedd_number_of_stars = 0;
    private String _profileImage = "";
    /**
     * Device token read in initControlls. It is sent as the device id with star, subscribe and
     * pen-name requests.
     */
    private String regId = "";
    private String totalStars = "";
    /**
     * When true, a successful publication fetch records whether the author owns any publication,
     * under the preference that openNewPostPage and showBottomSheetOrNewPubSheet read.
     */
    Boolean Isdynamiclink = false;
    private Bitmap channel_bitmap;

    InAppUpdateManager inAppUpdateManager;
    /**
     * intentData is only read by initDynamicLink, which resolves its data URI when the field is
     * non-null.
     */
    Intent intentData;
    /**
     * Request code handed to the in-app update builder so the update flow's result can be told
     * apart.
     */
    int REQ_CODE_VERSION_UPDATE = 108;

    /**
     * Set from a successful voucher validation. The "take me to publication" row of the voucher
     * sheet opens this id.
     */
    String publicationID;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    changeChannelNameinNavDrawer interFaceObj;
    /**
     * Rebuilt by every initViewPagerAdapter call. The relay methods thinklyCreated,
     * thinklyDraftCreated, onAddCard and OnThinklyCreatedFailed forward to its listeners only when
     * the fragment and the listener exist.
     */
    private InterestHomeFragment interestHomeFragment;

    private DatabaseReference firebase_update_deviceid_ref;

    /**
     * Kept so onDestroy can detach the unread-chat listener from the same database reference.
     */
    private DatabaseReference unreadChatRef;
    private ValueEventListener unreadChatListener;
    /**
     * Created on the first Configtab call and stopped in onDestroy.
     */
    private RequestQueue configQueue;

    /**
     * Handles in-app message buttons. The message's custom data map goes through the same
     * page-type switch as notification bundles, so one set of keys drives both entry points.
     */
    FirebaseInAppMessagingClickListener firebaseInAppMessagingClickListener= new FirebaseInAppMessagingClickListener() {
        @Override
        public void messageClicked(InAppMessage inAppMessage, Action action) {
            String actionURL = action.getActionUrl();
            Log.d("I/FIAM.Headless:", "metadata : "+ inAppMessage.getCampaignMetadata().getCampaignName()
            + " action : "+actionURL);

            // Keys such as "pageType", "pubId" or "userId" in this map select the page opened.
            Map<String, String> data = inAppMessage.getData();
            performActionAccordingToPageType(data);
        }
    };

    private String Firebaseregtoken ="";

    /**
     * Runs on a background thread and returns null without other work. onCreate starts one
     * instance per launch.
     */
    public class LoadCategory extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }


    /**
     * Forwards to the all-posts fragment's draft listener only when that fragment and its listener
     * exist; otherwise the call only writes a log line.
     */
    public void thinklyDraftCreated() {
        if (interestHomeFragment != null && interestHomeFragment.getThinklyDraftcreatedlistner()!= null) {
            interestHomeFragment.getThinklyDraftcreatedlistner().OnThinklyDraftCreatedSuccessfully();
        }
        Log.e("<><>", "Reached here");
    }
    /**
     * Another screen calls this after a post is created. The call reaches the all-posts fragment
     * only when that fragment and its created-listener are set.
     */
    public void thinklyCreated() {

        if (interestHomeFragment != null && interestHomeFragment.getThinklyCreatedListener() != null) {
            interestHomeFragment.getThinklyCreatedListener().OnThinklyCreated();
        }

Log.e("<><>","Reached here");

    }

    /**
     * Passes a new card and whether a topic was tapped to the all-posts fragment's listener, so
     * the feed can insert the card.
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

    /**
     * List of content-type settings. The bottom-sheet code builds its own list from the stored
     * JSON.
     */
    ArrayList<ThinklyContentTypesConfig> thinklytypearrays = new ArrayList<>();

    /**
     * Opens the detail screen from a click-data map. String.valueOf turns a missing key into the
     * text "null". parseBoolean accepts only "true" in any case, so {"isPub":"TRUE"} gives true
     * while a missing or "yes" value gives false.
     */
    public void goToDetailPage(Map data)
    {
        try
        {

            Intent intent = new Intent(HomeActivity.this, DetailPageFragmentActivity.class);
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
        // Runs setup in an order the later steps depend on. Launch routing comes first, then views
        // and drawer, receivers and fonts, the draft check, profile and channel state, then
        // EventBus and the update check.
        super.onCreate(savedInstanceState);

        // Replaces the default window animation with a fade for entering this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Enables the Stetho debug bridge for this process.
        Stetho.initializeWithDefaults(this);
        setContentView(R.layout.activity_home);
        // A first database handle for the launch steps. initControlls replaces it with a new
        // DatabaseHandler.
        db = new DatabaseHandler(this);

        CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","new_thinkly","HOME_EVENT");
        CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this, "","update_app","UPDATE_APP");


        // The matching removeClickListener is in onDestroy.
        FirebaseInAppMessaging.getInstance().addClickListener(firebaseInAppMessagingClickListener);

        // Runs before initControlls has bound any view. Page types that touch views post their
        // work with a delay, so it runs after onCreate has returned.
        getNotificationBundle();

        // May start the remote app config and remote config fetches, or a server lookup of the
        // stored link. Their callbacks arrive after onCreate has finished.
        initDynamicLink();

        // Binds the views and sets Pk_UserID, regId, apiInterface and retrofit.
        // initNavigationDrawer and the rest of onCreate use these, so this call must come first.
        initControlls();
        initNavigationDrawer();
        registerBroadCastReceiver();
        // Must run after initControlls because it walks tabLayout's child views.
        setCustomFont();


        new LoadCategory().execute();

        sh = getSharedPreferences("Draft", MODE_PRIVATE);
        // Until the "Draft" preferences hold isdraftloaded as true, each launch hands the user and
        // channel ids to CommonMethods.Storedraft with the arguments "0" and "100".
        if (!sh.getBoolean("isdraftloaded", false)) {
            // This local variable hides the preference_channelId field; the field itself is filled
            // a few steps later in the try block.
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
                // The floating button logs an analytics event, then lets CommonMethods choose
                // between the new-content sheet and the new-publication sheet.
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
        // Opens the interests screen and closes the drawer in case the button was used with it
        // open.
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

        // The star icon is hidden until fetchProfile or getProfileDatafromLocal finds a star count
        // above zero.
        img_myrewards_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeActivity.this,MyRewardsActivity.class);
               startActivity(i);
            }
        });


        // initControlls hides this button, so the listener only acts if something makes it visible
        // again.
        thinklytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent    intent = new Intent(HomeActivity.this, Thinklytvactivity.class);
                startActivity(intent);
            }
        });



// Copies the local profile into UserDetails' static fields for the chat screens. The copy is
// skipped when the user id or user name is missing.
if (!(db.getProfileData().getPk_UserId() == null || db.getProfileData().getS_UserName() == null)) {
    UserDetails.username = db.getProfileData().getS_UserName();
    UserDetails.CurrentUserId = db.getProfileData().getPk_UserId();
    UserDetails.emailid_from_sqlDb = db.getProfileData().getS_EmailID();
    UserDetails.currentLogedInUserName = db.getProfileData().getS_FirstName();
}



        try {
            // The casts must match the stored types: in these calls, type 2 is read as a String
            // and type 0 as a Boolean. A mismatch throws ClassCastException, and the catch stops
            // the remaining reads.
            preference_channelId = (String) CommonMethods.getPreferences(HomeActivity.this, "ChannelIDCommunityId", 2);
            String channel_image = (String) CommonMethods.getPreferences(HomeActivity.this, "channelImgUrl", 2);
            // Despite its argument, setChannelIcnontoToolbar ignores the image path and runs the
            // profile refresh-or-cache check that loads the toolbar and drawer images.
            setChannelIcnontoToolbar(db.getProfileData().getS_ProfileImage());
            Global_s_channelName = (String) CommonMethods.getPreferences(HomeActivity.this, "channelname", 2);
            isAuthorOFCurrentSelectedChannel = (Boolean) CommonMethods.getPreferences(HomeActivity.this, "isAuthoroFchannel", 0);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built before interFaceObj is assigned. showPopup later builds a fresh adapter that
        // receives the assigned callback.
        adapter = new TagUserListAdapter(HomeActivity.this, tagUserArrayList, interFaceObj);
        // Configtab's response fills this adapter through initViewPagerAdapter. showPopup replaces
        // it with a new one and refills it.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());

        // Starts the live listener on this user's chat node; onDestroy detaches it.
        getUnreadFirebaseMessages();

        // fetchPublications ignores these two arguments and always requests "0" and "100".
        fetchPublications("0","10");

        // Entered when either the channel description or the channel name is stored. With only the
        // description stored, the label is set from a null name.
        if (CommonMethods.getPreferences(HomeActivity.this, "channelDescription", 2) != null || CommonMethods.getPreferences(HomeActivity.this, "channelname", 2) != null) {


            String channel = (String) CommonMethods.getPreferences(HomeActivity.this, "channelname", 2);
            nav_header_switch_channel.setText(channel);
        }


        // Called by TagUserListAdapter when a channel is picked in the popup. It updates the
        // drawer label, closes the drawer, reloads the channel id and author flag, rebuilds the
        // tabs for that name, and stores the name last.
        interFaceObj = new changeChannelNameinNavDrawer() {
            @Override
            public void onClick(String channelname, String channelDescription, int shoutout_length, String _profileImage) {
                try {
                    nav_header_switch_channel.setText(channelname);
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                    // The new channel id must be read before refreshAllTabs so later requests use
                    // the picked channel.
                    getChannelId();
                    ShoutOutLength = shoutout_length;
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

        // Registers only once. bus is assigned only inside this branch, so it stays null when this
        // object was already registered, and onDestroy unregisters only when bus is set.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            bus = EventBus.getDefault();
        }

        // IMMEDIATE mode runs the full-screen update flow. Download status comes back through
        // onInAppUpdateStatus and failures through onInAppUpdateError.
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update if it was stalled
                .mode(Constants.UpdateMode.IMMEDIATE)
                .snackBarMessage("Thinkly update has just been downloaded.")
                .snackBarAction("RESTART")
                .handler(this);
        inAppUpdateManager.checkForAppUpdate();



    }
    /**
     * Passed to CommonMethods.fetchPublicationsList. On success the new-post button, hidden by
     * initControlls, becomes visible.
     */
    Publicationfetchedlistner publicationfetchedlistner = new Publicationfetchedlistner() {
        @Override
        public void onSuccess() {
            lnlNewPost.setVisibility(View.VISIBLE);
            if (Isdynamiclink){
                // The stored flag is true when the local author table holds at least one
                // publication. openNewPostPage then opens the thinkcast list instead of the plain
                // post screen.
                if (db.getPublicationsbyauthor().size()>0){
                    CommonMethods.saveBooleanPreferences(HomeActivity.this,"should open publication or New postModel",true);
                }else {
                    CommonMethods.saveBooleanPreferences(HomeActivity.this,"should open publication or New postModel",false);
                }
            }

        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Registered in onStart and removed in onStop for the "close_banners" action. Any such
     * broadcast hides the two posted banners and the failed banner.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("receiver", "Got message: " + intent.getStringExtra("message"));
            closeBothBanners();
            closeBothRedBanners();
        }
    };




    /**
     * Reads the notification Bundle from the launch intent and, when present, handles its page
     * type.
     */
    private void getNotificationBundle(){
        Intent intent=getIntent();
        Bundle dataBundle=intent.getBundleExtra(NOTIFICATION_BUNDLE);
        if (dataBundle!=null){
            Map<String, String> dataMap = bundleToMap(dataBundle);
            performActionAccordingToPageType(dataMap);
        }
    }

    /**
     * Turns every Bundle entry into trimmed strings. Bundle.getString gives null for a non-String
     * value, so such entries become "". Keys are trimmed too, so " pageType " and "pageType"
     * collide and the later one kept by the key iteration wins; { " pageType ": " Discover " }
     * becomes { "pageType": "Discover" }.
     */
    private Map<String, String> bundleToMap(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();
        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                String value = extras.getString(key) != null ? extras.getString(key).trim() : "";
                map.put(key.trim(), value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * When the publication flag is true, the content-type sheet opens. Otherwise the preference
     * "Y" decides: "N" opens the new-publication sheet, and any other value, including the "null"
     * that String.valueOf gives for a missing entry, opens the content-type sheet. Configtab
     * writes "N" under "Y" on each call.
     */
    private void showBottomSheetOrNewPubSheet(){
        Boolean isDashBoard =
                (Boolean) CommonMethods.getPreferences(getApplicationContext(), "should open publication or New postModel", 0);
        if (isDashBoard != null && isDashBoard) {
            showbottomsheet();
        } else {
            String isnotuser =
                    String.valueOf(CommonMethods.getPreferences(getApplicationContext(), "Y", 2));
            if (isnotuser.equalsIgnoreCase("N")) {
                showbottomsheet_publication();

            } else {
                showbottomsheet();

            }

        }
    }

    private void openCreatePubPage() {
        CommonMethods.openNewPubPage(HomeActivity.this);
    }


    /**
     * Sheet offering to create a publication. Only its new-publication card has a click action,
     * which opens the create page and closes the sheet.
     */
    private void showbottomsheet_publication() {
        bottomSheetDialog2 = new BottomSheetDialog(HomeActivity.this, R.style.BottomSheetDialog);
        View sheetView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_newpub, null);
        bottomSheetDialog2.setContentView(sheetView);
        TextView textView_writeheading = bottomSheetDialog2.findViewById(R.id.writetxt);
        TextView textView_writeheadingdown = bottomSheetDialog2.findViewById(R.id.writetxtdown);
        TextView textView_postheading = bottomSheetDialog2.findViewById(R.id.create_pub);
        TextView textView_pubheadingdown = bottomSheetDialog2.findViewById(R.id.create_pubtxt);
        TextView writevideodesc = bottomSheetDialog2.findViewById(R.id.writetxtvdo);
        TextView sampledesc = bottomSheetDialog2.findViewById(R.id.shareposttxt);
        CardView new_pub_relativelayout = bottomSheetDialog2.findViewById(R.id.new_pub);

        textView_writeheading.setTypeface(CommonMethods.robotoBold(HomeActivity.this));
        textView_writeheadingdown.setTypeface(CommonMethods.robotoregular(HomeActivity.this));
        textView_pubheadingdown.setTypeface(CommonMethods.robotoregular(HomeActivity.this));
        writevideodesc.setTypeface(CommonMethods.robotoregular(HomeActivity.this));
        sampledesc.setTypeface(CommonMethods.robotoregular(HomeActivity.this));
        textView_postheading.setTypeface(CommonMethods.robotoBold(HomeActivity.this));
        bottomSheetDialog2.show();

        new_pub_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreatePubPage();

                bottomSheetDialog2.dismiss();
            }
        });

    }

    /**
     * Expects the content-type JSON under "ThinklyContentTypesConfig" in SharedPreferenceStore;
     * Gson maps it to Thinklytypearray. The sheet offers text, video and audio posts and a new
     * publication, and each option closes the sheet after acting.
     */
    private void showbottomsheet() {
        String ThinklytypearrayCards = SharedPreferenceStore.getValue(HomeActivity.this, "ThinklyContentTypesConfig", "");
        Thinklytypearray mycards = new Gson().fromJson(ThinklytypearrayCards, Thinklytypearray.class);
        ArrayList<ThinklyContentTypesConfig> thinklyCardType = mycards.getThinklyContentTypesConfigs();
        bottomSheetDialog1 = new BottomSheetDialog(HomeActivity.this, R.style.BottomSheetDialog);
        View sheetView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomsheet_newthinklypart, null);
        bottomSheetDialog1.setContentView(sheetView);
        RelativeLayout rel_thinkly = bottomSheetDialog1.findViewById(R.id.newthinkly);
        RelativeLayout rel_vidoe = bottomSheetDialog1.findViewById(R.id.vediothinkly);
        RelativeLayout rel_audio = bottomSheetDialog1.findViewById(R.id.audiothinkly);


        RelativeLayout rel_pub = bottomSheetDialog1.findViewById(R.id.new_pub);


        TextView textView_postheading = bottomSheetDialog1.findViewById(R.id.txt1);
        TextView textView_pubheadingdown = bottomSheetDialog1.findViewById(R.id.txt2);


        textView_postheading.setTypeface(CommonMethods.robotoregular(HomeActivity.this));
        textView_pubheadingdown.setTypeface(CommonMethods.robotoregular(HomeActivity.this));
        bottomSheetDialog1.show();
        // Hide the content types that the config does not allow
        if (thinklyCardType.size() != 0) {
            // Types "C", "V" and "A" map to the text, video and audio rows. A row is only ever
            // hidden here, so one disallowed entry hides its row even if another entry allows it,
            // and other type codes change nothing.
            for (ThinklyContentTypesConfig cardTypeModel : thinklyCardType) {
                if (cardTypeModel.getContentType().equals("C")) {
                    if (!cardTypeModel.getIsallowed()) {
                        rel_thinkly.setVisibility(View.GONE);
                    }
                } else if (cardTypeModel.getContentType().equals("V")) {
                    if (!cardTypeModel.getIsallowed()) {
                        rel_vidoe.setVisibility(View.GONE);
                    }
                } else if (cardTypeModel.getContentType().equals("A")) {
                    if (!cardTypeModel.getIsallowed()) {
                        rel_audio.setVisibility(View.GONE);
                    }
                }
            }
        }


        rel_thinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openNewPostPage's two flags reach post() as its video and audio switches, so
                // false, false opens the plain text editor.
                openNewPostPage(false, false);
                bottomSheetDialog1.dismiss();
            }
        });

        rel_vidoe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video: the first flag true selects the video activity with isvedio set.
                openNewPostPage(true, false);
                bottomSheetDialog1.dismiss();
            }
        });

        rel_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio: the second flag true also selects the video activity, with isaudio set.
                openNewPostPage(false, true);
                bottomSheetDialog1.dismiss();
            }
        });

        rel_pub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreatePubPage();
                bottomSheetDialog1.dismiss();
            }
        });
    }



    /**
     * Opens the inbox when the intent that started this activity carries any non-empty action
     * string.
     */
    private void goToInboxWhenChatMessageReceived(){
        Intent i = getIntent();
        String action = i.getAction();

        if(action!=null){
            try {
                if(!action.isEmpty()){
                    this.openInboxFragment();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    /**
     * Handles a dynamic link saved under "shortLinkData" by an earlier step. The URL text is
     * matched by substring in a fixed order, so a link containing both "allPubs" and "home" goes
     * to all publications. Other links go to the server lookup. The stored link is deleted at the
     * end so it is handled once.
     */
    private void initDynamicLink() {

        String dynamicLinkURL = SharedPreferenceStore.getValue(getApplicationContext(), "shortLinkData", "");
        Log.e("INVITE", "get dynamic link : " + dynamicLinkURL);

        if (!TextUtils.isEmpty(dynamicLinkURL)) {
            String dynamicShortLinkURL = StringUtils.defaultIfEmpty(dynamicLinkURL, "");
            Log.e("INVITE", "isFrom dynamicShortLinkURL : " + dynamicShortLinkURL);
            if (!TextUtils.isEmpty(dynamicShortLinkURL)) {
                if (dynamicShortLinkURL.contains("allPubs")) {
                    // goToAllPubsPage also starts the app config fetch, so this branch skips the
                    // remote config fetch that the others start.
                    goToAllPubsPage();
                } else if (dynamicShortLinkURL.contains("home")) {
                    Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
                    StroreFcm();
                }else if (dynamicShortLinkURL.contains("newThinkly")) {
                    // The sheet is built right away, before the config fetch that Configtab starts
                    // has returned.
                    showBottomSheetOrNewPubSheet();
                    Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
                    StroreFcm();
                }
                else {
                    // Links with no known keyword are resolved by the server; no pending link data
                    // is available here, so null is passed.
                    getDeepLinkUrlDetails(dynamicShortLinkURL.toString(),null);
                }
            } else {
                getDeepLinkUrlDetails(dynamicShortLinkURL.toString(), null);
            }
        } else {
            // With no stored link, the launch intent's URI is resolved when intentData was set.
            // The app config and remote config are fetched either way.
            if (intentData!=null) {
                getDeepLinkUrlDetails(intentData.getData().toString(),null);
            }
            Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");

            StroreFcm();
        }
        // Removing the value keeps a later onCreate from handling the same link again.
        SharedPreferenceStore.deleteValue(getApplicationContext(),"shortLinkData");
        Log.e("INVITE", "short link data deleted from sharedpref");


    }

    /**
     * Opens the publication search screen and fetches the app config, which builds the feed pager
     * behind it.
     */
    private void goToAllPubsPage() {
        startActivity(new Intent(HomeActivity.this, SearchPublicationActivity.class));

        Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
    }

    /**
     * Starts from an empty log model unless the link data carries a model under scionData, then
     * dynamic_link_app_open, then "value"; that stored model is reused. userProfileData.userID
     * carries the target id for every link type and is copied into user_id, pub_id or tly_id. An
     * unknown type leaves to_class unset.
     */
    private void logIntoAnalytics(UserProfileDataModel userProfileData, String deepLinkType, PendingDynamicLinkData pendingDynamicLinkData) {
        CommonMethods.dismissDialog(this);
        DynamicLinkEventLogModel logModel = new DynamicLinkEventLogModel();
        if (pendingDynamicLinkData!=null && pendingDynamicLinkData.getExtensions()!=null){
            if (pendingDynamicLinkData.getExtensions().containsKey("scionData")){
                logModel=(DynamicLinkEventLogModel) pendingDynamicLinkData.getExtensions().getBundle("scionData").getBundle("dynamic_link_app_open").get("value");
            }
        }
        // The signed-in user is recorded as the receiver of the shared link.
        logModel.receiver_id=db.getProfileData().getPk_UserId();
        if (deepLinkType.equalsIgnoreCase("UserProfile")){
            logModel.user_id=String.valueOf(userProfileData.userID);
            logModel.to_class="USER_PROFILE";
        }
        else if (deepLinkType.equalsIgnoreCase("PublicationProfile")){
            logModel.pub_id= String.valueOf(userProfileData.userID);
            logModel.to_class="PUB_PROFILE";
        }
        else if (deepLinkType.equalsIgnoreCase("NewsletterThinkly")){
            logModel.tly_id=String.valueOf(userProfileData.userID);
            logModel.to_class="NEWSLETTER";
        }else if (deepLinkType.equalsIgnoreCase("DetailPage")){
            logModel.tly_id=String.valueOf(userProfileData.userID);
            logModel.to_class="DETAIL_PAGE";
        }


        CommonMethods.callFirebaseLog(getApplicationContext(),db, logModel,"share_data_received","DEEPLINK_DATA_RECEIVED");
    }

    /**
     * Logs the raw link under "deeplink_data_received" with the link type as event name; a failure
     * is only printed.
     */
    private void callFirebaseEvent(String deeplinkURL,String deepLinkType){
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("deeplink_data_received", deeplinkURL);
            CommonMethods.logFirebaseCustomEvent(HomeActivity.this, db.getProfileData().getPk_UserId(), deepLinkType, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * initRemoteConfig must run first, since fetchAndActivateRemoteConfig uses the
     * firebaseRemoteConfig field it sets.
     */
    private void StroreFcm() {
        initRemoteConfig();
        fetchAndActivateRemoteConfig();
    }



    /**
     * Single router for notification bundles and in-app message data. Only known pageType values
     * act, and anything else is ignored. Cases that touch the UI post their work 500 to 1500 ms
     * later, so it runs after onCreate has bound the views.
     */
    private void performActionAccordingToPageType(Map<String, String> dataMap) {
        if (dataMap!=null && dataMap.containsKey("pageType")) {
            Log.d("I/FIAM", "dataBundle : " + dataMap.toString());
            switch (dataMap.get("pageType").toString()) {
                case "DetailPage":
                    goToDetailPage(dataMap);
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " click Listener worked");

                    break;
                case "InviteFriends":
                    goToInviteFriendsPage();


                    Log.d("I/FIAM.Headless:", dataMap.toString() + " click Listener worked1");
                    break;
                case "AllPubs":
                    goToAllPubsPage();
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " click Listener worked2");
                    break;
                case "PubDetailPage":
                    // Without a pubId the case does nothing but log.
                    if (dataMap.containsKey("pubId"))
                        goToPubDetailPage(dataMap.get("pubId").toString());
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " click Listener worked2");
                    break;

                case "UserProfile":
                    if (dataMap.containsKey("userId")) {
                        CommonMethods.showUserProfile(HomeActivity.this, dataMap.get("userId").toString());
                    }

                    break;
                case "MyStar":
                    gotoMyStarPage();
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " click Listener worked2");
                    break;
                case "Discover":
                    // runOnUiThread makes the new Handler belong to the main looper, so the
                    // delayed call runs on the UI thread even when this router is called from
                    // another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigateDiscoverySearch();

                                }
                            }, 500);
                        }
                    });

                    Log.d("I/FIAM.Headless:", dataMap.toString() + " click Listener worked2");
                    break;

                case "Curated":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Selects the curated page, index 2, which only exists once
                                    // initViewPagerAdapter has filled the pager.
                                    setCuratedFeed();

                                }
                            }, 1000);
                        }
                    });
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " curated Listener worked2");
                    break;


                case "BottomSheetNewPost":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openBottonSheetNewPost();

                                }
                            }, 1500);
                        }
                    });                    Log.d("I/FIAM.Headless:", dataMap.toString() + " Listener worked2");
                    break;
                case "CreateNewPub":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openCreatePubPage();

                                }
                            }, 1000);
                        }
                    });
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " Listener worked2");
                    break;

                case "CreateNewPost":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openCreateNewPost();
                                }
                            }, 1000);
                        }
                    });
                    Log.d("I/FIAM.Headless:", dataMap.toString() + " Listener worked2");

                    break;

            }
        }
    }

    /**
     * Delegates to CommonMethods, which chooses between the content sheet and the new-publication
     * sheet.
     */
    private void openBottonSheetNewPost() {

        CommonMethods.showBottomSheetOrNewPubSheet(HomeActivity.this, db);
    }

    /**
     * Authors with at least one local publication go straight to the post-type picker. Anyone else
     * sees the sheet, which also offers to create a publication.
     */
    private void openCreateNewPost() {
        ArrayList<Publicationlocal> publications=db.getPublicationsbyauthor();
        if (publications!=null && publications.size()>0) {
            CommonMethods.goToSelectPostTypeActivity(this);
        }
        else{
            openBottonSheetNewPost();
        }
    }


    /**
     * Stores "CURATED" as the selected feed, then updates the home label and moves the pager to
     * index 2, the third page added by initViewPagerAdapter.
     */
    private void setCuratedFeed() {

        CommonMethods.logIntoAnalyticsForShareClicked(this, db, "", "feed_clicked", "FEED_CURATED");

        SharedPreferenceStore.storeValue(getApplicationContext(), "FragmentSelectedInMyFeed", "CURATED");
        imghometxt.setTextColor(getResources().getColor(R.color.color_black));

        imghometxt.setText("Curated");
        imgHome.setImageResource(R.drawable.ic_curated_enable);

        viewPager.setCurrentItem(2);
    }

    private void gotoMyStarPage() {
        startActivity(new Intent(HomeActivity.this, MyRewardsActivity.class));
    }

    private void goToPubDetailPage(String item) {
        Intent i = new Intent(HomeActivity.this, PublicationProfileActivity.class);
        i.putExtra("pubId", item);
        startActivity(i);
    }


    /**
     * On success the "Firebaseregtoken" remote value is stored in SharedPreferenceStore. On
     * failure the field's current value is stored, so an earlier successful fetch in this activity
     * is kept.
     */
    private void fetchAndActivateRemoteConfig() {
        firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.e("Firebaseregtoken", "Firebaseregtoken fetched from remote config");

                Firebaseregtoken = firebaseRemoteConfig.getString("Firebaseregtoken");
                SharedPreferenceStore.storeValue(HomeActivity.this,"Firebaseregtoken",Firebaseregtoken);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("ThinklySettings", e.getMessage());
                SharedPreferenceStore.storeValue(HomeActivity.this,"Firebaseregtoken",Firebaseregtoken);

            }
        });
    }

    /**
     * Built once per activity. A 60-second minimum fetch interval means fetches within a minute of
     * the last one are served from the cached values.
     */
    private void initRemoteConfig() {
        if (firebaseRemoteConfig == null) {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60)
                    .build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        }
    }

    /**
     * Rebuilds the pager to match the picked channel name, then posts sticky refresh events.
     * Sticky events stay in the bus, so subscribers that register later still receive them. Any
     * exception shows an error toast.
     */
    private void refreshAllTabs(String refresh) {
        try {
            // The channel popup is closed first, because a channel is normally picked from it.
            if (popupWindow!=null) {
                popupWindow.dismiss();
            }

            if (refresh.equals("Rotaract") || refresh.equals("Rotaract 3141")) {
                // The club's Discussions page, after Curated, as initViewPagerAdapter adds it
                if (homeViewPagerAdapter.getCount() == 3) {
                    // Added only when exactly the three base pages exist, so picking the same
                    // channel twice does not add a second discussions page.
                    homeViewPagerAdapter.addFragments(new DiscussionsPostHomeMasterFragment(), "Discussions");
                    homeViewPagerAdapter.notifyDataSetChanged();
                }
                // The trending and horizontal trending refreshes are posted only for these two
                // channel names; both branches post the profile, people and snippet refreshes.
                bus.postSticky(new RefreshTrending());
                bus.postSticky(new EditUserProfileEventBussHomeTopic("refreshHorizontalCard_Also"));
                bus.postSticky(new RefreshPeoplePage());
                bus.postSticky(new RefreshHorizontalRecyclerTrendingCollapsible("refresh"));
                bus.postSticky(new RefreshSnippet());

            } else {
                // Drop the extra "Discussions" page
                if (homeViewPagerAdapter.getCount() > 3) {
                    // Index 3 is the discussions page when present, because it is always added
                    // after the three base pages.
                    homeViewPagerAdapter.remoVefragment(3, "Discussions");
                    homeViewPagerAdapter.notifyDataSetChanged();
                }
                bus.postSticky(new EditUserProfileEventBussHomeTopic("refreshHorizontalCard_Also"));
                bus.postSticky(new RefreshPeoplePage());
                bus.postSticky(new RefreshSnippet());

            }


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error while refreshing data!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The channelId argument is not used; the call only runs fetchProfileDataOnCondition.
     */
    private void setChannelIcnontoToolbar(final String channelId) {
        fetchProfileDataOnCondition();
    }
    /*
    * goToPenNameActivity
    * opens the pen name page
    * */
    private void goToPenNameActivity() {

        Intent intent = new Intent(HomeActivity.this, PenName.class);
        intent.putExtra("Twitter","");
        intent.putExtra("profileImageUrl", "");
        startActivity(intent);
    }


    /**
     * Connects the drawer toggle, makes the toolbar's channel image open the drawer, starts
     * loading the user's channels and binds the drawer's own views.
     */
    private void initNavigationDrawer() {

        drawer = findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string
                .navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toggle's indicator to match the drawer's current open or closed
        // state.
        toggle.syncState();

        img_channels_toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (drawer != null) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        NavigationView navigationView =  findViewById(R.id.nav_view);

        // Must run after initControlls, because the adapter receives Pk_UserID, which that method
        // sets.
        publicationAdapter = new ListOfPublicationAdapter(pubicationArrayList, Pk_UserID, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        if (pubicationArrayList.size() != 0) {
            pubicationArrayList.clear();
            publicationAdapter.notifyDataSetChanged();
        }
        // The channel list fills tagUserArrayList. Its callback arrives after onCreate has built
        // the list adapter.
        checkisUserFollowsChannel("0", "10");

        initNavigationControlls(navigationView);
    }

    /**
     * Binds drawer header and menu views, applies the two font families and shows the pen name
     * from the local profile.
     */
    private void initNavigationControlls(NavigationView navigationView) {

        nav_user_image = navigationView.findViewById(R.id.nav_user_image);
        lnl_nav_select = navigationView.findViewById(R.id.lnl_nav_select);
        nav_user_name = navigationView.findViewById(R.id.nav_user_name);
        nav_setting_invite = navigationView.findViewById(R.id.nav_setting_invite);
        nav_header_viewprofile = navigationView.findViewById(R.id.nav_header_viewprofile);
        nav_write_new_thinkly = navigationView.findViewById(R.id.nav_write_new_thinkly);
        nav_setting = navigationView.findViewById(R.id.nav_setting);
        nav_termsofuse = navigationView.findViewById(R.id.nav_termsofuse);
        nav_help = navigationView.findViewById(R.id.nav_help);
        nav_signOut = navigationView.findViewById(R.id.nav_signOut);
        nav_editProfile = navigationView.findViewById(R.id.nav_editProfile);
        nav_cleardigest = navigationView.findViewById(R.id.nav_cleardigest);
        nav_shareDigest = navigationView.findViewById(R.id.nav_shareDigest);
        btn_nav_myPoints = navigationView.findViewById(R.id.btn_nav_myPoints);
        nav_Switch_chnal = navigationView.findViewById(R.id.nav_Switch_chnal);

        nav_header_switch_channel = (Button) navigationView.findViewById(R.id.nav_header_switch_channel);
        btn_nav_publication = navigationView.findViewById(R.id.btn_nav_publication);
        btn_nav_my_vouchers = navigationView.findViewById(R.id.btn_nav_my_vouchers);

        nav_header_switch_channel = navigationView.findViewById(R.id.nav_header_switch_channel);
        btn_nav_bookmark = navigationView.findViewById(R.id.btn_nav_bookmark);
        btn_nav_Interests = navigationView.findViewById(R.id.btn_nav_Interests);

        nav_user_name.setTypeface(loraRegular(this));
        nav_setting_invite.setTypeface(robotoregular(this));
        nav_write_new_thinkly.setTypeface(robotoBold(this));
        nav_header_viewprofile.setTypeface(robotoBold(this));
        nav_header_switch_channel.setTypeface(robotoBold(this));
        nav_setting.setTypeface(robotoregular(this));
        nav_termsofuse.setTypeface(robotoregular(this));
        nav_help.setTypeface(robotoregular(this));
        nav_signOut.setTypeface(robotoregular(this));
        nav_editProfile.setTypeface(robotoregular(this));
        btn_nav_myPoints.setTypeface(robotoregular(this));
        nav_Switch_chnal.setTypeface(robotoregular(this));
        nav_header_switch_channel.setTypeface(robotoregular(this));
        btn_nav_publication.setTypeface(robotoregular(this));
        btn_nav_my_vouchers.setTypeface(robotoregular(this));
        btn_nav_bookmark.setTypeface(robotoregular(this));
        btn_nav_Interests.setTypeface(robotoregular(this));

        // Every "@" is stripped, so a stored "@writer" shows as "writer".
        String penName = db.getProfileData().getPenName().replace("@", "");
        nav_user_name.setText(penName);
        initcickListenerforNavControlls();
    }

    /**
     * Wires each drawer entry to its screen or action. Some entries close the drawer and others
     * leave it open behind the new screen.
     */
    private void initcickListenerforNavControlls() {

        nav_header_viewprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "", "new_thinkly", "MY_PROFILE_CLICK");
                CommonMethods.showUserProfile(HomeActivity.this,
                        Pk_UserID);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        nav_setting_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, InviteFriendActivity.class);
                startActivity(intent);
            }
        });
        nav_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        nav_cleardigest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the local digest table; the toast only reports the call, not a row
                // count.
                db.deleteTable("TDigets");
                Toast.makeText(HomeActivity.this, "Local Data cleared...",
                        Toast.LENGTH_SHORT).show();
            }
        });

        nav_shareDigest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<ShareDigest> digest = db.getDigest();
                    StringBuilder builder = new StringBuilder();

                    // Builds one line per digest entry, numbered from 0, such as "0 PostActivity
                    // Title- <name>, Bityl url-<url>" followed by a newline. An empty table shares
                    // an empty string.
                    if (!digest.isEmpty()) {
                        for (int i = 0; i < digest.size(); i++) {
                            builder.append(i + " PostActivity Title- " + digest.get(i).getThinkyName() +
                                    ", Bityl url-" + digest.get(i).getBitlUrl() + "\n");
                        }
                    }
                    CommonMethods.sharePost(HomeActivity.this, builder.toString(), "",
                            "", "", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeActivity.this, "Error fetching data from local!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_nav_myPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MyRewardsActivity.class);
                startActivity(intent);
            }
        });

        btn_nav_Interests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoInterest();
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        nav_write_new_thinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "HOME", "new_thinkly", "WRITE_A_NEW_THINKLY");
                CommonMethods.showBottomSheetOrNewPubSheet(HomeActivity.this, db);
            }
        });

        nav_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "HOME", "settings", "SETTINGS");
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        nav_termsofuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, TermsOfUseActivity.class);
                startActivity(intent);
            }
        });
        btn_nav_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, BookmarkAcivity.class);
                startActivity(intent);
            }
        });

        nav_signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "HOME", "settings", "SIGN_OUT");
                CommonMethods.signOut(HomeActivity.this);
            }
        });

        nav_editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, EditProfile.class);
                intent.putExtra("isFromInterest", false);
                startActivity(intent);
            }
        });
        btn_nav_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, PublicationListActivity.class)
                        .putExtra("authorID", Pk_UserID);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        btn_nav_my_vouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voucher sheet closes the drawer itself before showing.
                showVoucherBottomSheet();
            }
        });

        nav_header_switch_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored below the tapped header label.
                showPopup(view);
            }
        });
    }

    /**
     * Voucher sheet with three panels: option list, code entry and redeemed result. Only one panel
     * is visible at a time, and the listeners switch between them. The redeemed panel's link opens
     * publicationID, which validateVoucher sets.
     */
    private void showVoucherBottomSheet() {

        drawer.closeDrawer(GravityCompat.START);

        bottomSheetDialog1 = new BottomSheetDialog(this);
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomsheet_my_voucher, null);
        bottomSheetDialog1.setContentView(view);

        RelativeLayout redeemVoucherLayout = bottomSheetDialog1.findViewById(R.id.redeem_a_voucher_layout);
        RelativeLayout viewMyVouchersLayout = bottomSheetDialog1.findViewById(R.id.view_my_vouchers_layout);
        LinearLayout redeemVoucherParentLayout = bottomSheetDialog1.findViewById(R.id.redeem_voucher_parent);
        final LinearLayout voucherOptionsLayout = bottomSheetDialog1.findViewById(R.id.voucher_options_layout);
        final LinearLayout voucherRedeemedParentLayout = bottomSheetDialog1.findViewById(R.id.voucher_redeemed_parent);

        TextView txt2View = bottomSheetDialog1.findViewById(R.id.txt2);
        TextView txt1View = bottomSheetDialog1.findViewById(R.id.txt1);
        TextView redeemTextView = bottomSheetDialog1.findViewById(R.id.redeem_text);
        TextView redeemDescriptionView = bottomSheetDialog1.findViewById(R.id.redeem_description);
        TextView redeemBtn = bottomSheetDialog1.findViewById(R.id.redeem_btn);
        final TextView enterVoucherCodeEt = bottomSheetDialog1.findViewById(R.id.enter_voucher_code_et);
        final TextView closeBtn = bottomSheetDialog1.findViewById(R.id.close_btn);
        final TextView takeMeToPubView = bottomSheetDialog1.findViewById(R.id.take_me_to_pub_tv);

        final ProgressBar validateVoucherProgress = bottomSheetDialog1.findViewById(R.id.validate_voucher_progress);
        final TextInputLayout textInputLayout = bottomSheetDialog1.findViewById(R.id.text_input_layout);

        txt1View.setTypeface(robotoregular(this));
        txt2View.setTypeface(robotoregular(this));
        redeemTextView.setTypeface(robotoBold(this));
        redeemDescriptionView.setTypeface(robotoregular(this));

        closeBtn.setTypeface(robotoregular(this));
        redeemBtn.setTypeface(robotoBold(this));
        enterVoucherCodeEt.setTypeface(robotoregular(this));
        takeMeToPubView.setTypeface(robotoregular(this));

        bottomSheetDialog1.show();
        // Cancelling the sheet hides the keyboard that the code field may have opened.
        bottomSheetDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonMethods.hideKeyboard(HomeActivity.this, enterVoucherCodeEt);
            }
        });

        redeemVoucherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voucherOptionsLayout.setVisibility(View.GONE);
                voucherRedeemedParentLayout.setVisibility(View.GONE);
                redeemVoucherParentLayout.setVisibility(View.VISIBLE);
            }
        });
        viewMyVouchersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ViewMyVouchersActivity.class);
                startActivity(intent);
                bottomSheetDialog1.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back to the options clears the field and its error so the next attempt
                // starts fresh.
                enterVoucherCodeEt.setError(null);
                enterVoucherCodeEt.setText("");
                voucherOptionsLayout.setVisibility(View.VISIBLE);
                redeemVoucherParentLayout.setVisibility(View.GONE);
            }
        });
        redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options panel is hidden before the check, so on an empty code only the code
                // entry stays visible with its error.
                voucherOptionsLayout.setVisibility(View.GONE);
                CommonMethods.hideKeyboard(getApplicationContext(), v);
                if (!TextUtils.isEmpty(enterVoucherCodeEt.getText().toString())) {
                    validateVoucherProgress.setVisibility(View.VISIBLE);
                    validateVoucher(enterVoucherCodeEt, voucherRedeemedParentLayout,
                            redeemVoucherParentLayout, validateVoucherProgress, textInputLayout);
                } else {
                    enterVoucherCodeEt.setError("Enter Voucher Code");
                }
            }
        });
        // Until a voucher has validated, publicationID is still null when this row is tapped.
        takeMeToPubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.openPublicationProfilePage(HomeActivity.this,
                        db.getProfileData().getPk_UserId(), publicationID);
                bottomSheetDialog1.dismiss();
            }
        });
    }



    /**
     * Sends the code as a SUBSCRIPTION voucher for the local user. The model goes through Gson,
     * then JSONObject, then a string to build the JSON body. A responseCode of "00" stores the
     * publication id and shows the redeemed panel. Any other code puts the server's message on the
     * code field.
     */
    public void validateVoucher(TextView subscriptionCodeEt,LinearLayout voucherRedeemedParentLayout, LinearLayout redeemVoucherParentLayout, ProgressBar validateVoucherProgress, TextInputLayout layout2) {

        VoucherRedemptionRequestModel voucherRedemptionRequestModel = new VoucherRedemptionRequestModel();
        voucherRedemptionRequestModel.UserID = db.getProfileData().getPk_UserId();
        voucherRedemptionRequestModel.UserEmailID = db.getProfileData().getS_EmailID();
        voucherRedemptionRequestModel.SubscriptionCode = subscriptionCodeEt.getText().toString();
        voucherRedemptionRequestModel.VoucherType = "SUBSCRIPTION";

        Gson gson = new Gson();
        String models1 = gson.toJson(voucherRedemptionRequestModel);

        Log.e("<<validateVoucherTT", models1);

        try {
            JSONObject jsonObject = new JSONObject(models1);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());

            String url = "https://backend.example/production/api/Webhook/";
            //validate voucher
            Call<VoucherResponseModel> validateVoucherCall = APIClient.getClient(url).create(APIInterface.class).validateVoucher(body);

            validateVoucherCall.enqueue(new Callback<VoucherResponseModel>() {
                @Override
                public void onResponse(Call<VoucherResponseModel> call, Response<VoucherResponseModel> response) {
                    validateVoucherProgress.setVisibility(View.GONE);
                    // With no body the spinner stops and nothing else changes, so the user stays
                    // on the code entry with no message.
                    if (response.body() == null) {
                        Log.e("<<validateVoucherError1", " error : body null");
                        return;
                    }
                    if (response.body().responseCode != null && response.body().responseCode.equals("00")) {
                        //Success
                        VoucherRedemptionResponseModel voucherRedemptionResponseModel = response.body().responseData;

                        publicationID = voucherRedemptionResponseModel.PublicationID;

                        redeemVoucherParentLayout.setVisibility(View.GONE);
                        voucherRedeemedParentLayout.setVisibility(View.VISIBLE);

                        Log.e("<<validateVoucherSucc", response.body().responseData.toString());

                    } else {
                        subscriptionCodeEt.setError(response.body().responseMessage);
                        Log.e("<<validateVoucherError", " error : " + response);
                    }
                }

                @Override
                public void onFailure(Call<VoucherResponseModel> call, Throwable t) {
                    validateVoucherProgress.setVisibility(View.GONE);
                    Toast.makeText( HomeActivity.this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                    Log.e("<<validateVoucherFailed", "error : " + t.getLocalizedMessage());

                }
            });

        } catch (Exception e) {
            // Reached if building the request throws before it is queued; the spinner is hidden
            // and a toast is shown.
            validateVoucherProgress.setVisibility(View.GONE);
            Toast.makeText( this, "Oops! Something went wrong. Try again in sometime", Toast.LENGTH_SHORT).show();
            Log.e("<<validateVoucherExptn", e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * Builds the shout-out dialog for a channel. The text limit is 140 minus message_length when
     * message_length is 0 to 140, otherwise 50. For example 30 gives 110, 140 gives 0 and 200
     * gives 50. Continue sends the text with the current SMS switch.
     */
    private void showShoutoutPopup(final String channelId, String channel, int message_length) {


        reasonDialog = new Dialog(HomeActivity.this, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_channel_shoutout);
        // Not cancelable, so the dialog closes only through Cancel or Continue.
        reasonDialog.setCancelable(false);

        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_cancel);
        Button btn_Continue = (Button) reasonDialog.findViewById(R.id.btn_Continue);
        ImageView img_btn_sendMessg = (ImageView) reasonDialog.findViewById(R.id.img_btn_sendMessg);
        final EditText edit_take_response = (EditText) reasonDialog.findViewById(R.id.edit_take_response);
        TextView tv_title = (TextView) reasonDialog.findViewById(R.id.tv_title);
        TextView txt_send_sms = (TextView) reasonDialog.findViewById(R.id.txt_send_sms);
        tv_title.setTypeface(CommonMethods.loraBold(this));
        txt_send_sms.setTypeface(CommonMethods.robotoregular(this));
        edit_take_response.setTypeface(CommonMethods.loraRegular(this));

        int length = 140;

        if (message_length >= 0 && message_length <= 140) {
            length = 140 - message_length;
        } else {
            length = 50;
        }
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        edit_take_response.setFilters(filterArray);

        tv_title.setText(String.format("Shout out to %s", channel));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();

            }
        });
        img_btn_sendMessg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the SMS switch and its picture. The field keeps its value after the dialog
                // closes.
                if (IS_SEND_SMS) {
                    img_btn_sendMessg.setImageResource(R.drawable.toggle_switch_off);
                    IS_SEND_SMS = false;
                } else {
                    img_btn_sendMessg.setImageResource(R.drawable.toggle_switch_on);
                    IS_SEND_SMS = true;
                }

            }
        });
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit_take_response.getText().toString();
                // The dialog closes before the request is sent; afterValidate receives the channel
                // id first and the typed text second.
                reasonDialog.dismiss();
                afterValidate(channelId,text);


            }
        });

        reasonDialog.show();
    }

    // Fetches the tab config from the given url and opens the default tab
    public void Configtab(String url) {
        // One Volley queue is created on the first call and reused afterwards.
        if (configQueue == null) {
            configQueue = Volley.newRequestQueue(HomeActivity.this);
        }
        // Every call also stores "5" under "5" and "N" under "Y". The "Y" entry is what
        // showBottomSheetOrNewPubSheet reads to choose between its two sheets.
        CommonMethods.saveStringPreferences(this, "5", "5");
        CommonMethods.saveStringPreferences(this, "Y", "N");
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            CommonMethods.dismissDialog(HomeActivity.this);
                            // The whole response is stored as the app configuration before
                            // defaultTab is read. A response without defaultTab is stored, but the
                            // pager is not built on this path.
                            JSONObject jObject = new JSONObject(new JSONTokener(response).nextValue().toString());
                            CommonMethods.storeAppConfiguration(HomeActivity.this, response);
                            if (jObject.has("defaultTab")) {
                                // "MyFeed", "All" and "Curated" map, in any case, to the stored
                                // feed names that initViewPagerAccToMenuSelected understands.
                                // Other values leave the stored choice as it is.
                                String defaultTab = jObject.getString("defaultTab");
                                if (defaultTab.equalsIgnoreCase("MyFeed")) {
                                    SharedPreferenceStore.storeValue(HomeActivity.this.getApplicationContext(), "FragmentSelectedInMyFeed", "MyFeedFragment");
                                    initViewPagerAccToMenuSelected();
                                } else if (defaultTab.equalsIgnoreCase("All")) {
                                    SharedPreferenceStore.storeValue(HomeActivity.this.getApplicationContext(), "FragmentSelectedInMyFeed", "AllThinkliesFragment");
                                    initViewPagerAccToMenuSelected();
                                } else if (defaultTab.equalsIgnoreCase("Curated")) {
                                    SharedPreferenceStore.storeValue(HomeActivity.this.getApplicationContext(), "FragmentSelectedInMyFeed", "CURATED");
                                    initViewPagerAccToMenuSelected();
                                } else {

                                    initViewPagerAccToMenuSelected();
                                }

                            }


                        } catch (Exception ex) {
                            // Malformed JSON still builds the pager from the stored choice, so the
                            // feed does not stay empty.
                            CommonMethods.dismissDialog(HomeActivity.this);
                            ex.printStackTrace();
                            initViewPagerAccToMenuSelected();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {


            @Override

            public void onErrorResponse(VolleyError error) {
                // A network error also builds the pager from the stored choice.
                initViewPagerAccToMenuSelected();
                CommonMethods.dismissDialog(HomeActivity.this);


            }
        }

        );
        // Adding request to request queue
        configQueue.add(postRequest);
    }

    /**
     * Shows the channel switcher in a 400 by 500 pixel popup under the tapped view. It also
     * replaces both adapters and rebuilds the feed pager from the stored choice, so the feed
     * fragments are recreated each time the popup opens.
     */
    public void showPopup(View view) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.popup_switch_publication, null);

        popupWindow = new PopupWindow(customView, 400, 500);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setClippingEnabled(true);
        pbHeaderProgress_channel = (ProgressBar) customView.findViewById(R.id.pbHeaderProgress_channel);
        mRecyclerView = (RecyclerView) customView.findViewById(R.id.popup_recycler);
        txt_no_channel = (TextView) customView.findViewById(R.id.txt_no_channel);

        layoutManager = new LinearLayoutManager(HomeActivity.this);

         /* attach scroll listener to recycler view */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // On a downward scroll that brings the last row into view, this clears
                // is_loadingChannels. For example 5 visible rows starting at index 5 of 10 gives 5
                // + 5 >= 10.
                if (is_loadingChannels) {
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            is_loadingChannels = false;
                        }
                    }
                }

            }
        });

        mRecyclerView.setLayoutManager(layoutManager);

        // This adapter gets the assigned interFaceObj, so picking a row here runs the channel
        // switch callback.
        adapter = new TagUserListAdapter(HomeActivity.this, tagUserArrayList,interFaceObj);
        homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        initViewPagerAccToMenuSelected();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        popupWindow.setFocusable(true);


        popupWindow.setBackgroundDrawable(new ColorDrawable());


        // Screen coordinates of the anchor; the popup's top edge goes at the anchor's bottom.
        int location[] = new int[2];

        // Get the anchor view's location
        view.getLocationOnScreen(location);

        // Using location, the PopupWindow will be displayed right under anchorView
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0], location[1] + view.getHeight());

        // The old rows are cleared first, so the list shows empty until the new list arrives.
        if (!tagUserArrayList.isEmpty()) {
            tagUserArrayList.clear();
            adapter.notifyDataSetChanged();
        }

          /* show default loader in center and call service */
        pbHeaderProgress_channel.setVisibility(View.VISIBLE);
        // The spinner shown above is hidden again inside showChannelOnPopupList right after the
        // request is started.
        showChannelOnPopupList("0", "10");
    }


    /**
     * Sticky subscription, so an event posted before this activity registered still arrives. The
     * feed choice switches to all posts and the pager moves to index 0. The "Publishing" toast is
     * shown only if the pager was on another page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventback event) {
        try {
            SharedPreferenceStore.storeValue(getApplicationContext(),
                    "FragmentSelectedInMyFeed", "AllThinkliesFragment");
            imgHome.setImageResource(R.drawable.allntresr);
            imghometxt.setText("All Thinklies");
            Log.e("Home", "called from launch");

            if (viewPager.getCurrentItem() != 0) {
                Toast.makeText( this, "Publishing your Thinkly...", Toast.LENGTH_LONG).show();
            }
            viewPager.setCurrentItem(0);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(">>TTTTT", "publish post error : " + e.getLocalizedMessage());
        }
    }


    //openMenuPopUp
    private void openMenuPopUp() {



        // Floating menu for picking the home feed. It marks the stored choice as selected, and
        // each row stores its choice, updates the bottom-bar label and moves the pager to its
        // page.
        android.app.Dialog alertDialogBuilder = new android.app.Dialog(
                new ContextThemeWrapper(
                         HomeActivity.this,
                        R.style.NewDialogMyFeed));
        View dialgView = getLayoutInflater().inflate(R.layout.dialog_home_my_feed_menu, null);


        alertDialogBuilder.addContentView(dialgView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setCanceledOnTouchOutside(true);
        Window window = alertDialogBuilder.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchored bottom-left, 75 pixels up, so it sits above the bottom bar's home item.
        wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.x = 0;   //x position
        wlp.y = 75;   //y position
        // The &= keeps only the FLAG_ALLOW_LOCK_WHILE_SCREEN_ON bit of the existing flags and
        // clears all the others.
        wlp.flags &= WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        window.setAttributes(wlp);

        LinearLayout myFeedLayout = (LinearLayout) dialgView.findViewById(R.id.menu_my_feed_layout);
        LinearLayout allThinkliesLayout = (LinearLayout) dialgView.findViewById(R.id.menu_all_thinklies_layout);
        LinearLayout curatted_list = (LinearLayout) dialgView.findViewById(R.id.menu_curatted_layout);


        CommonMethods.logIntoAnalyticsForShareClicked(HomeActivity.this, db, "", "feed_clicked", "FEED_CLICK");




        // With no stored choice the menu treats all posts as selected. Page indexes 0, 1 and 2
        // follow the order in which initViewPagerAdapter adds all posts, my feed and curated.
        String SelectedFragmentInMyFeed = SharedPreferenceStore.getValue(getApplicationContext(),
                "FragmentSelectedInMyFeed", "AllThinkliesFragment");
        if (SelectedFragmentInMyFeed.equalsIgnoreCase("MyFeedFragment")) {
            myFeedLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
            allThinkliesLayout.setBackgroundResource(R.color.white);
            curatted_list.setBackgroundResource(R.color.white);
            imgHome.setImageResource(R.drawable.my_feed_icon);
            imghometxt.setTextColor(getResources().getColor(R.color.color_black));
            imghometxt.setText("My Feed");

        } else if (SelectedFragmentInMyFeed.equalsIgnoreCase("CURATED")) {
            curatted_list.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
            myFeedLayout.setBackgroundResource(R.color.white);
            allThinkliesLayout.setBackgroundResource(R.color.white);
            imgHome.setImageResource(R.drawable.ic_curated_enable);
            imghometxt.setTextColor(getResources().getColor(R.color.color_black));
            imghometxt.setText("Curated ");
        } else if (SelectedFragmentInMyFeed.equalsIgnoreCase("AllThinkliesFragment")) {
            allThinkliesLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
            myFeedLayout.setBackgroundResource(R.color.white);
            curatted_list.setBackgroundResource(R.color.white);
            imgHome.setImageResource(R.drawable.allntresr);
            imghometxt.setTextColor(getResources().getColor(R.color.color_black));
            imghometxt.setText("All Thinklies");

        }

        myFeedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFeedLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
                allThinkliesLayout.setBackgroundResource(R.color.white);
                curatted_list.setBackgroundResource(R.color.white);
                CommonMethods.logIntoAnalyticsForShareClicked( HomeActivity.this,
                        db, "", "feed_clicked", "FEED_MY");
                SharedPreferenceStore.storeValue(getApplicationContext(),
                        "FragmentSelectedInMyFeed", "MyFeedFragment");
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("My Feed");
                imgHome.setImageResource(R.drawable.my_feed_icon);
                // Index 1 is the my-feed page; cancel closes the menu after the switch.
                viewPager.setCurrentItem(1);
                alertDialogBuilder.cancel();
            }
        });

        allThinkliesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allThinkliesLayout.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
                myFeedLayout.setBackgroundResource(R.color.white);
                curatted_list.setBackgroundResource(R.color.white);

                CommonMethods.logIntoAnalyticsForShareClicked( HomeActivity.this,
                        db, "", "feed_clicked", "FEED_ALL");

                SharedPreferenceStore.storeValue(getApplicationContext(),
                        "FragmentSelectedInMyFeed", "AllThinkliesFragment");
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("All Thinklies");
                imgHome.setImageResource(R.drawable.allntresr);
                viewPager.setCurrentItem(0);

                alertDialogBuilder.cancel();
            }
        });


        curatted_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curatted_list.setBackgroundResource(R.drawable.menu_my_feed_orange_rounded_bg);
                myFeedLayout.setBackgroundResource(R.color.white);
                allThinkliesLayout.setBackgroundResource(R.color.white);

                CommonMethods.logIntoAnalyticsForShareClicked( HomeActivity.this,
                        db, "", "feed_clicked", "FEED_CURATED");

                SharedPreferenceStore.storeValue(getApplicationContext(),
                        "FragmentSelectedInMyFeed", "CURATED");
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("Curated ");
                imgHome.setImageResource(R.drawable.ic_curated_enable);
                viewPager.setCurrentItem(2);
                alertDialogBuilder.cancel();
            }
        });


        alertDialogBuilder.show();

    }//openMenuPopUp


    /**
     * Maps the stored choice to one of three names; any unknown or missing value builds the pager
     * on all posts.
     */
    private void initViewPagerAccToMenuSelected() {
        String SelectedFragmentInMyFeed = SharedPreferenceStore.getValue(getApplicationContext(),
                "FragmentSelectedInMyFeed", "AllThinkliesFragment");
        if (SelectedFragmentInMyFeed.equalsIgnoreCase("MyFeedFragment")) {
            initViewPagerAdapter("MyFeedFragment");

        } else if (SelectedFragmentInMyFeed.equalsIgnoreCase("CURATED")) {

            initViewPagerAdapter("CURATED");
        } else {
            initViewPagerAdapter("AllThinkliesFragment");
        }
    }


    // resolves a dynamic link on the server and opens the page it points to
    public void getDeepLinkUrlDetails(String deepLinkURL, PendingDynamicLinkData pendingDynamicLinkData) {
        // Without a network the lookup is skipped and the no-internet alert is shown.
        if (isNetworkAvailable(this)) {
            new WebServiceTask(this, "Thinkly/GetDeepLinkUrlDetails", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object responseValue) {
                    try {
                        // Every successful call first starts the app config and remote config
                        // fetches, whatever the lookup's own result is.
                        Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
                        StroreFcm();
                        CommonMethods.dismissDialog(HomeActivity.this);
                        JSONObject jobj = new JSONObject(new JSONTokener(responseValue.toString()).nextValue().toString());
                        // Only "00" is acted on. PageType "detailPage", "profile" and
                        // "publication" (in any case) open their screens, and other page types
                        // only close the dialog.
                        if (jobj.getString("responseCode").equals("00")) {
                            JSONObject jobj1 = new JSONObject(jobj.getString("responseData"));
                            if (jobj1.has("PageType")) {
                                String _pageType = StringUtils.defaultIfEmpty(jobj1.getString("PageType"), "");
                                if (_pageType.equalsIgnoreCase("detailPage")) {
                                    JSONObject _detailJobj = new JSONObject(jobj1.getString("Response"));
                                    // replace removes every "null" substring. A JSON null read as
                                    // "null" becomes "", while an ordinary id such as "123" is
                                    // kept.
                                    String strSummaryDetailID = StringUtils.defaultIfEmpty(_detailJobj.getString("Pk_SummaryDetailID"), "").replace("null", "");
                                    String strIsImagePost = StringUtils.defaultIfEmpty(_detailJobj.getString("isImagePost"), "").replace("null", "");
                                    String strNoOfChar = StringUtils.defaultIfEmpty(_detailJobj.getString("postChar_Count"), "").replace("null", "");
                                    String strUserID = StringUtils.defaultIfEmpty(_detailJobj.getString("auth_id"), "").replace("null", "");
                                    String strThinklyContentType = "";
                                    if (_detailJobj.has("thinklyContentType")) {
                                        strThinklyContentType = StringUtils.defaultIfEmpty(_detailJobj.getString("thinklyContentType"), "").replace("null", "");
                                    }
                                    // Content type "N" opens the newsletter page with fixed
                                    // extras; any other type goes through the shared detail-page
                                    // opener.
                                    if (strThinklyContentType.equals("N")) {
                                        UserProfileDataModel logAnalyticswithSummaryID = new UserProfileDataModel();
                                        // An empty id is logged as 0; a non-numeric id throws into
                                        // the catch before the page opens.
                                        logAnalyticswithSummaryID.userID = Integer.parseInt(!TextUtils.isEmpty(strSummaryDetailID) ? strSummaryDetailID : "0");
                                        logIntoAnalytics(logAnalyticswithSummaryID, "NewsletterThinkly", pendingDynamicLinkData);
                                        Intent i = new Intent(HomeActivity.this, Newsletterdetailpage.class);
                                        i.putExtra("summary_id", strSummaryDetailID);
                                        i.putExtra("userId", strUserID);
                                        i.putExtra("gradientColor", CommonMethods.getRandomeGradient(3));
                                        i.putExtra("IsUser", "auther");
                                        i.putExtra("IsNoImage", "No");
                                        i.putExtra("adapterPosition", "0");
                                        i.putExtra("from", "Notif");
                                        i.putExtra("comment_count", "");
                                        startActivity(i);
                                    } else {
                                        UserProfileDataModel logAnalyticswithSummaryID = new UserProfileDataModel();
                                        logAnalyticswithSummaryID.userID = Integer.parseInt(!TextUtils.isEmpty(strSummaryDetailID) ? strSummaryDetailID : "0");
                                        logIntoAnalytics(logAnalyticswithSummaryID, "DetailPage", pendingDynamicLinkData);
                                        // An empty character count falls back to "0". A
                                        // non-numeric count throws into the catch after the
                                        // analytics event was logged, so no page opens.
                                        CommonMethods.openDetailPageFromCommentTitle(HomeActivity.this, strIsImagePost, Integer.parseInt(!TextUtils.isEmpty(strNoOfChar) ? strNoOfChar : "0"), strSummaryDetailID, strUserID);
                                    }
                                } else if (_pageType.equalsIgnoreCase("profile")) {
                                    JSONObject _detailJobj = new JSONObject(jobj1.getString("Response"));
                                    String strUserIDAutherID = StringUtils.defaultIfEmpty(_detailJobj.getString("id"), "").replace("null", "");
                                    UserProfileDataModel logAnalyticswithSummaryID = new UserProfileDataModel();
                                    logAnalyticswithSummaryID.userID = Integer.parseInt(!TextUtils.isEmpty(strUserIDAutherID) ? strUserIDAutherID : "0");
                                    logIntoAnalytics(logAnalyticswithSummaryID, "UserProfile", pendingDynamicLinkData);
                                    CommonMethods.showUserProfile(HomeActivity.this, strUserIDAutherID);
                                } else if (_pageType.equalsIgnoreCase("publication")) {
                                    JSONObject _detailJobj = new JSONObject(jobj1.getString("Response"));
                                    String strPublicationID = StringUtils.defaultIfEmpty(_detailJobj.getString("id"), "").replace("null", "");
                                    UserProfileDataModel logAnalyticswithSummaryID = new UserProfileDataModel();
                                    logAnalyticswithSummaryID.userID = Integer.parseInt(!TextUtils.isEmpty(strPublicationID) ? strPublicationID : "0");
                                    logIntoAnalytics(logAnalyticswithSummaryID, "PublicationProfile", pendingDynamicLinkData);
                                    // The publication profile opens for the signed-in user, with
                                    // the id from the response.
                                    CommonMethods.openPublicationProfilePage(HomeActivity.this, Pk_UserID, strPublicationID);
                                }
                            }
                            CommonMethods.dismissDialog(HomeActivity.this);
                        }
                        CommonMethods.dismissDialog(HomeActivity.this);
                    } catch (Exception e1) {
                        CommonMethods.dismissDialog(HomeActivity.this);
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object success) {
                    CommonMethods.dismissDialog(HomeActivity.this);
                }

                @Override
                public void onException(Object exception) {
                    CommonMethods.dismissDialog(HomeActivity.this);
                }
            }, deepLinkURL).execute();
        } else {
            CommonMethods.dismissDialog(this);
            customeAlertThinkly(this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }
    /**
     * Marks a channel load as in progress, asks the server for the user's channels and hides the
     * spinner at once. The list then fills whenever the response arrives.
     */
    private void showChannelOnPopupList(String allPaid, String Type) {
        TagUserListPojo mTask = new TagUserListPojo();
        mTask.setUserName("");
        mTask.setIsAuthor("");
        mTask.setPenName("");
        mTask.setId("3");
        mTask.setImageUrl("");
        mTask.setShoutOutLength(10);
        is_loadingChannels = true;
        checkisUserFollowsChannel(allPaid, Type);
        if (pbHeaderProgress_channel != null) {
            pbHeaderProgress_channel.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the channels the user belongs to. On "00" with a Table array, tagUserArrayList is
     * replaced row by row and the popup adapter is refreshed. The drawer's switch row appears only
     * when there is more than one channel. Without a network a no-internet alert is shown.
     */
    private void checkisUserFollowsChannel(String allPaid, String Type) {
        if (isNetworkAvailable(this)) {
            new WebServiceTask(this, "Channel/GetAllChannelListOfUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object responseValue) {
                    try {
                        JSONObject jobj = new JSONObject(new JSONTokener(responseValue.toString()).nextValue().toString());
                        if (jobj.getString("responseCode").equals("00")) {
                            JSONObject jobj1 = new JSONObject(jobj.getString("responseData"));
                            if (jobj1.has("Table")) {
                                //Channel available
                                JSONArray Table = new JSONArray(jobj1.getString("Table"));
                                tagUserArrayList.clear();
                                for (int i = 0; i < Table.length(); i++) {
                                    JSONObject row = Table.getJSONObject(i);
                                    TagUserListPojo mTask = new TagUserListPojo();
                                    // replaceAll with ^null$ empties only a name that is exactly
                                    // "null", so a name like "nullify" stays whole. The replace
                                    // calls on id and image remove every "null" substring.
                                    mTask.setUserName(row.getString("s_Name").replaceAll("^null$", ""));
                                    mTask.setIsAuthor(row.getString("ChannelAuthor"));
                                    mTask.setId(row.getString("ChannelID").replace("null", ""));
                                    mTask.setImageUrl(row.getString("channelImage").replace("null", "").replace("@", ""));
                                    tagUserArrayList.add(mTask);
                                }
                                adapter.notifyDataSetChanged();
                                if (Table.length() > 1) {
                                    lnl_nav_select.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object success) {
                }

                @Override
                public void onException(Object exception) {
                }
            }, Pk_UserID, allPaid, Type).execute();
        } else {
            customeAlertThinkly(this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }
    /**
     * The channel id arrives in the first parameter and the typed text in the second. The SMS
     * switch becomes "Yes" or "No" for the request.
     */
    private void afterValidate(String strShoutOutDetail, String tag) {
        if (IS_SEND_SMS) {
            //send SMS true
            shoutOut(this, strShoutOutDetail, Pk_UserID, tag, "Yes", "0");
        } else {
            shoutOut(this, strShoutOutDetail, Pk_UserID, tag, "No", "0");

        }
    }

    /**
     * One receiver is registered for four local actions. "pushNotification" and
     * "messageNotification" show their badge dots. "renewSubscriptionNotification" is turned into
     * a sticky GenericTopAlertBanner event. "registrationComplete" is received but ignored.
     * onDestroy unregisters the receiver.
     */
    private void registerBroadCastReceiver() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction() != null && !intent.getAction().equals("registrationComplete")) {
                    if (intent.getAction().equals("pushNotification")) {
                        txtNotificationsCount.setVisibility(View.VISIBLE);
                    } else if (intent.getAction().equals("messageNotification")) {
                        txtMessgCount.setVisibility(View.VISIBLE);
                    } else if (intent.getAction().equals("renewSubscriptionNotification")) {
                        String title = intent.getStringExtra("title");
                        String screenId = intent.getStringExtra("screenId");
                        String notificationBackcolor = intent.getStringExtra("notificationBackColor");
                        String notificationType = intent.getStringExtra("notificationType");
                        String buttonText = intent.getStringExtra("buttonText");
                        // Missing extras default to dismissible and to no button.
                        boolean isDismissable = intent.getBooleanExtra("isDismissible", true);
                        boolean isShowButton = intent.getBooleanExtra("isShowButton", false);
                        GenericTopAlertBanner updateValue = new GenericTopAlertBanner();
                        updateValue.setDismissable(isDismissable);
                        updateValue.setNotificationBackColor(notificationBackcolor);
                        updateValue.setNotificationType(notificationType);
                        updateValue.setButtonText(buttonText);
                        updateValue.setShowButton(false);
                        // A missing screenId becomes 0; a non-numeric one throws from parseInt
                        // inside onReceive.
                        if (screenId != null)
                            updateValue.setScreenId(Integer.parseInt(screenId));
                        else
                            updateValue.setScreenId(0);
                        if (isShowButton) {
                            updateValue.setShowButton(true);
                        }
                        updateValue.setTitle(title);
                        bus.postSticky(updateValue);
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("messageNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("renewSubscriptionNotification"));
        // Clears the app's shown notifications once the receivers are in place.
        NotificationUtils.clearNotifications(getApplicationContext());
    }
    /**
     * From another tab it colours the home item, then loadFragment with "true" shows the app bar
     * and pager and hides the fragment in home_frameLayout. The new Inbox object is not added on
     * that path. On home already, it posts refresh events for the current tab. Either way the
     * publication list is fetched again.
     */
    private void openHomeFragment() {

        if (!isHome) {
            Inbox newFragment = new Inbox();
            bottomBarColor("lnlHome");
            loadFragment(newFragment, "true", "home");
            isHome = true;
        } else {
            // Tab 1 gets the people and collapsible refreshes, tab 0 the profile-card refresh;
            // other positions get no event.
            if (current_tabPosition == 1) {
                bus.postSticky(new RefreshPeoplePage());
                bus.post(new RefreshHorizontalRecyclerCollapsible("refresh"));
            } else if (current_tabPosition == 0) {
                bus.postSticky(new EditUserProfileEventBussHomeTopic("refreshHorizontalCard_Also"));

            }
        }
        fetchPublications("0", "10");
    }

    private void openSearchActivity() {
        if (isNetworkAvailable(this)) {
            navigateDiscoverySearch();
        } else {
            customeAlertThinkly(this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Clears the message badge, marks the inbox item and replaces the frame with a new Inbox, or
     * shows the no-internet alert.
     */
    private void openInboxFragment() {
        if (isNetworkAvailable(this)) {
            txtMessgCount.setVisibility(View.GONE);
            bottomBarColor("inbox");
            Inbox newFragment = new Inbox();
            loadFragment(newFragment, "false", "inbox");
        } else noInterNet();
    }


    private void openWriteNewPostActivity(Boolean IsMsg, Boolean IsDraft) {
        openNewPostPage(IsMsg, IsDraft);
    }

    /**
     * A stored true opens the thinkcast list for the current channel. A missing value, a false
     * value or a failed read opens post() with the same two flags.
     */
    private void openNewPostPage(Boolean isFromMessage, Boolean isDraftClicked) {
        try {
            Boolean shouldopenPublication = (Boolean) CommonMethods.getPreferences(this, "should open publication or New postModel", 0);
            if (shouldopenPublication == null) {
                post(isFromMessage, isDraftClicked);
            } else if (shouldopenPublication) {
                startintent(isFromMessage, isDraftClicked);
            } else {
                post(isFromMessage, isDraftClicked);
            }
        } catch (Exception e) {
            e.printStackTrace();
            post(isFromMessage, isDraftClicked);
        }
    }

    /**
     * Fetches the profile rows for fetchUserId in the given channel. Each row updates the
     * notification count, shows the star icon when NoOfStar is above 0, loads the profile image
     * into the drawer and toolbar, and rewrites the local profile cache. Parse errors end the loop
     * silently.
     */
    public void fetchProfile(String fetchUserId, String ChannelId) {
        new WebServiceTask(this, "GetAllProfileByUserId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object responseValue) {
                try {
                    JSONObject jobj = new JSONObject(new JSONTokener(responseValue.toString()).nextValue().toString());
                    JSONObject jobj1 = new JSONObject(jobj.getString("responseData"));
                    JSONArray profileData = new JSONArray(jobj1.getString("Table"));
                    for (int cartnt = 0; cartnt < profileData.length(); cartnt++) {
                        JSONObject jsonObject1 = profileData.getJSONObject(cartnt);
                        int IsReadMessage = Integer.parseInt(StringUtils.defaultIfEmpty(jsonObject1.getString("IsReadMessage"), "0"));
                        // The parsed value is not kept. An empty M_Type counts as 0; a
                        // non-numeric one throws here, which skips the remaining fields and every
                        // later row, so nothing is cached.
                        Integer.parseInt(StringUtils.defaultIfEmpty(jsonObject1.getString("M_Type"), "0"));
                        // The read-message count is stored against the signed-in user, not
                        // fetchUserId.
                        db.updateNotifications(Pk_UserID, IsReadMessage);
                        if (jsonObject1.has("NoOfStar")) {
                            if (jsonObject1.getInt("NoOfStar") > 0) {
                                img_myrewards_star.setVisibility(View.VISIBLE);
                            }
                        }
                        // The image is loaded only when the cleaned path is non-empty and does not
                        // contain "books.jpg".
                        if (jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0 && !jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "").contains("books.jpg")) {
                            String profileImg = jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "");
                            Glide.with(HomeActivity.this).load(profileImg).error(R.color.dark_grey).placeholder(R.color.dark_grey).into(nav_user_image);
                            Glide.with(HomeActivity.this).load(profileImg).error(R.color.dark_grey).placeholder(R.color.dark_grey).into(img_channels_toolbar);
                        }
                        MProfile addProfile = new MProfile();
                        if (jsonObject1.has("NoOfStar")) {
                            addProfile.setNoOfStar(Integer.toString(jsonObject1.getInt("NoOfStar")));
                        } else {
                            addProfile.setNoOfStar("0");
                        }
                        if (jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0)
                            addProfile.setS_ProfileImage(jsonObject1.getString("ProfileImage").replace("null", "").replace("@", ""));

                        // Only a value that is exactly "null" is cleared before capitalizing, so
                        // "null" becomes "" and "ana" becomes "Ana".
                        String firstname = jsonObject1.getString("FirstName").replaceAll("^null$", "");
                        String lastname = jsonObject1.getString("LastName").replaceAll("^null$", "");
                        firstname = StringUtils.capitalize(firstname);
                        lastname = StringUtils.capitalize(lastname);
                        addProfile.setS_FirstName(firstname);
                        addProfile.setS_LastName(lastname);
                        addProfile.setAboutMe(StringEscapeUtils.unescapeJava(String.valueOf(jsonObject1.getString("AboutMe").replaceAll("^null$", ""))));
                        addProfile.setPk_UserId(Pk_UserID);
                        addProfile.setPenName(jsonObject1.getString("PenName").replaceAll("^null$", ""));
                        // Counts of "null" become "0". defaultString only guards a Java null,
                        // which getString does not return.
                        String strFollowings = StringUtils.defaultString(jsonObject1.getString("Followings").replace("null", "0"), "0");
                        String strFollower = StringUtils.defaultString(jsonObject1.getString("Followers").replace("null", "0"), "0");
                        addProfile.setFollowings(strFollowings);
                        addProfile.setFollowers(strFollower);
                        // The cache table is emptied before each insert, so after the loop it
                        // holds only the last row.
                        db.deleteTable(DatabaseHandler.TABLE_USERPROFILE_LOCAL_CACHE);
                        db.insertProfileDataLocal(addProfile);
                        String currentDatewithtime = CommonMethods.getCurrentDate();
                        // This timestamp is what fetchProfileDataOnCondition compares against to
                        // decide when to fetch again.
                        CommonMethods.saveStringPreferences(HomeActivity.this, "RefreshUserprofile", currentDatewithtime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object success) {

            }

            @Override
            public void onException(Object exception) {

            }
        }, fetchUserId, Pk_UserID, ChannelId).execute();
    }

    /**
     * Shows the star icon and images from the cached profile. A missing cache, or any failure such
     * as a non-numeric star count, falls back to fetchProfile.
     */
    private void getProfileDatafromLocal() {
        try {
            MProfile profileDataCache = db.getProfileDataCache();
            if (profileDataCache != null) {
                if (Integer.parseInt(profileDataCache.getNoOfStar()) > 0) {
                    img_myrewards_star.setVisibility(View.VISIBLE);
                }
                String profileImg = profileDataCache.getS_ProfileImage();
                Glide.with(HomeActivity.this).load(profileImg).error(R.color.dark_grey).placeholder(R.color.dark_grey).into(nav_user_image);
                Glide.with(HomeActivity.this).load(profileImg).error(R.color.dark_grey).placeholder(R.color.dark_grey).into(img_channels_toolbar);
            } else {
                fetchProfile(Pk_UserID, preference_channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchProfile(Pk_UserID, preference_channelId);
        }

    }



    /**
     * Refreshes from the server when no "RefreshUserprofile" stamp exists, when it cannot be
     * parsed as yyyy-MM-dd'T'HH:mm:ss, or when CommonMethods.getTimeDifference returns 3 or more.
     * A difference of 2 uses the local cache, and 4 fetches again.
     */
    private void fetchProfileDataOnCondition() {

        shoudRefreshProfileFromLocal = (String) CommonMethods.getPreferences(HomeActivity.this, "RefreshUserprofile", 2);


        try {
            if (shoudRefreshProfileFromLocal != null && !shoudRefreshProfileFromLocal.isEmpty()) {

                shoudRefreshProfileFromLocal = StringUtils.defaultIfEmpty(shoudRefreshProfileFromLocal, "");
                Date lastRefreshDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(shoudRefreshProfileFromLocal);

                String currentDate = CommonMethods.getCurrentDate();

                Date currentDat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(currentDate);
                long days = (CommonMethods.getTimeDifference(lastRefreshDate, currentDat));

                if (days >= 3) {
                    // fetch api and store new detail.
                    fetchProfile(Pk_UserID, preference_channelId);
                } else {
                    // get details from local db
                    getProfileDatafromLocal();
                }
            } else {
                // call api and get new Data.
                fetchProfile(Pk_UserID, preference_channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchProfile(Pk_UserID, preference_channelId);
        }

    }

    /**
     * Text posts open PostActivity; if either flag is true, VideoThinklyActivity opens with both
     * flags passed on. The remaining extras are fixed empty-post values.
     */
    private void post(Boolean isvidoeupload, Boolean isaudioupload) {
        Intent intent;

        if (!isvidoeupload && !isaudioupload) {
            intent = new Intent(HomeActivity.this, PostActivity.class);
        } else {
            intent = new Intent(HomeActivity.this, VideoThinklyActivity.class);
        }
        intent.putExtra("post_title", "");
        intent.putExtra("toolbar_title", "NoTitle");
        intent.putExtra("image", "No Image");
        intent.putExtra("draftid", "");
        intent.putExtra("describtion", "");
        intent.putExtra("bgimageName", "");
        intent.putExtra("isvedio", isvidoeupload);
        intent.putExtra("isaudio", isaudioupload);
        intent.putExtra("Pk_SummaryDetailID", "0");
        startActivity(intent);
    }

    /**
     * Replaces home_frameLayout with the user's profile fragment and hides the app bar and pager.
     * The back-stack entry is named "profile".
     */
    private void openProfileFragment() {

        if (CommonMethods.isNetworkAvailable(HomeActivity.this)) {
            bottomBarColor("profile");
            Fragment fragment = new UserProfile();
            Bundle bundle = new Bundle();
            bundle.putString("userId", Pk_UserID);
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            activity_home_appbar.setVisibility(View.INVISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            fragmentTransaction.replace(R.id.home_frameLayout, fragment, "IntentData");
            fragmentTransaction.addToBackStack("profile");
            fragmentTransaction.commit();

        } else {
            noInterNet();
        }
    }

    /**
     * CLEAR_TOP reuses an existing channel thinkcast list in the task instead of stacking another
     * on top of it.
     */
    private void startintent(Boolean isvidoeupload, Boolean isaudioupload) {
        Intent intent = new Intent(this, Channel_Thinkcast_List.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channelId", preference_channelId);
        intent.putExtra("isvedio", isvidoeupload);
        intent.putExtra("isaudio", isaudioupload);
        startActivity(intent);
    }


    /**
     * Adds new fragments to homeViewPagerAdapter in a fixed order: all posts at index 0, my feed
     * at 1, curated at 2, and discussions at 3 for the two named channels. The offscreen limit is
     * the page count minus one, 2 for three pages and 3 for four, so every page stays alive. The
     * selected page and the home label follow isAll and isHome.
     */
    @SuppressLint("SetTextI18n")
    private void initViewPagerAdapter(String isAll) {
        interestHomeFragment = new InterestHomeFragment();
        MyFeedFragment fragMyFeed = new MyFeedFragment();
        CurattedHomefragment curattedHomefragment=new CurattedHomefragment();
        Bundle bundle = new Bundle();
        bundle.putString("pk_userId", Pk_UserID);
        fragMyFeed.setArguments(bundle);
        interestHomeFragment.setArguments(bundle);
        curattedHomefragment.setArguments(bundle);

        homeViewPagerAdapter.addFragments(interestHomeFragment, "AllThinkliesFragment");
        homeViewPagerAdapter.addFragments(fragMyFeed, "MyFeedFragment");
        homeViewPagerAdapter.addFragments(curattedHomefragment, "CURATED");
        if ("Rotaract".equals(Global_s_channelName) || "Rotaract 3141".equals(Global_s_channelName)) {
            homeViewPagerAdapter.addFragments(new DiscussionsPostHomeMasterFragment(), "Discussions");
        }

        int limit = (homeViewPagerAdapter.getCount() > 1 ? homeViewPagerAdapter.getCount() - 1 : 1);
        viewPager.setAdapter(homeViewPagerAdapter);


        viewPager.setOffscreenPageLimit(limit);
        if (!TextUtils.isEmpty(isAll) && isAll.equalsIgnoreCase("AllThinkliesFragment"))
            viewPager.post(new Runnable() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void run() {
                    viewPager.setCurrentItem(0);
                    if (isHome) {
                        imgHome.setImageResource(R.drawable.allntresr);
                        imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                        imghometxt.setText("All Thinklies");
                    } else {
                        imgHome.setImageResource(R.drawable.home_all_thinklies_icon_inactive);
                        imghometxt.setTextColor(getResources().getColor(R.color.dark_grey));
                        imghometxt.setText("All Thinklies");

                    }
                }
            });
        else if (!TextUtils.isEmpty(isAll) && isAll.equalsIgnoreCase("CURATED")) {

            viewPager.setCurrentItem(2);
            if (isHome) {
                imgHome.setImageResource(R.drawable.ic_curated_enable);
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("Curated ");
            } else {
                imgHome.setImageResource(R.drawable.ic_currateddisable);
                imghometxt.setTextColor(getResources().getColor(R.color.dark_grey));
                imghometxt.setText("Curated ");
            }
        }
        else {

            viewPager.setCurrentItem(1);
            if (isHome) {
                imgHome.setImageResource(R.drawable.my_feed_icon);
                imghometxt.setTextColor(getResources().getColor(R.color.color_black));
                imghometxt.setText("My Feed");

            } else {
                imgHome.setImageResource(R.drawable.home_deactive_2);
                imghometxt.setTextColor(getResources().getColor(R.color.dark_grey));
                imghometxt.setText("My Feed");
            }
        }
        homeViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Binds toolbar, bottom bar and drawer-trigger views and sets fonts. It also loads the user
     * id, profile image and channel name from storage, creates the API clients and reads the
     * device token. Many later methods use these fields, so it must run before them.
     */
    @SuppressLint("WrongViewCast")
    private void initControlls() {

        toolbar = findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        // Clears any dialog CommonMethods may still hold from an earlier screen.
        CommonMethods.clear_dialogue(HomeActivity.this);

        profile = findViewById(R.id.lnlMe);
        lnlNewPost = findViewById(R.id.lnlNewPost);
        // Hidden until publicationfetchedlistner reports a successful publication fetch.
        lnlNewPost.setVisibility(View.GONE);
        lnlHome = findViewById(R.id.lnlHome);
        img_myrewards_star = findViewById(R.id.img_myrewards_star);
        tabLayout = findViewById(R.id.home_tablayout);
        viewPager = findViewById(R.id.home_viewpager);
        imgSearch = toolbar.findViewById(R.id.imgSearch);
        btn_openInterest = toolbar.findViewById(R.id.btn_openInterest);
        img_channels_toolbar = findViewById(R.id.img_channels_toolbar);
        imgHome = findViewById(R.id.imgHome);
        activity_home_appbar = findViewById(R.id.activity_home_appbar);

        img_lnlDiscovertxt = findViewById(R.id.img_lnlDiscovertxt);
        imghometxt = findViewById(R.id.imghometxt);
        imgFavouritestxt = findViewById(R.id.imgFavouritestxt);
        imgNotitxt = findViewById(R.id.imgNotitxt);

        img_lnlDiscovertxt.setTypeface(CommonMethods.robotoregular(this));
        imghometxt.setTypeface(CommonMethods.robotoregular(this));
        imgFavouritestxt.setTypeface(CommonMethods.robotoregular(this));
        imgNotitxt.setTypeface(CommonMethods.robotoregular(this));

        imgAppLogo = findViewById(R.id.imgAppLogo);
        thinklyText = findViewById(R.id.txtHome);
        inboxText = findViewById(R.id.txtInbox);
        profileText = findViewById(R.id.txtProfile);
        notificationText = findViewById(R.id.txtNotification);
        txtMessgCount = findViewById(R.id.txtMessgCount);


        imgAppLogo.setTypeface(CommonMethods.robotoBold(this));
        thinklyText.setTypeface(CommonMethods.robotoregular(this));
        inboxText.setTypeface(CommonMethods.robotoregular(this));
        notificationText.setTypeface(CommonMethods.robotoregular(this));
        profileText.setTypeface(CommonMethods.robotoregular(this));
        lnlNotification = findViewById(R.id.messageNotifications);
        thinklytv = findViewById(R.id.thinklytv);
        inbox = findViewById(R.id.lnlInbox);
        imgNotifications = findViewById(R.id.lnlNotifications);
        lnlDiscover = findViewById(R.id.lnlDiscover);
        imgNotifications.setOnClickListener(this);
        txtNotificationsCount = findViewById(R.id.txtNotiCount);
        txtNewPostCount = findViewById(R.id.txtNewPostCount);
        profileIcon = findViewById(R.id.imgMe);
        imgFavourites = findViewById(R.id.imgFavourites);
        img_lnlDiscover = findViewById(R.id.img_lnlDiscover);
        imgNoti = findViewById(R.id.imgNoti);
        popup_recycler = findViewById(R.id.popup_recycler);
        thinklytv.setVisibility(View.GONE);
        thinklyText.setTextColor(ContextCompat.getColor(this, R.color.activeColor));

        // Replaces the database handle created at the top of onCreate.
        db = new DatabaseHandler(this);
        Pk_UserID = db.getProfileData().getPk_UserId();


        _profileImage = db.getProfileData().getS_ProfileImage();
        // Every "@" is removed from the stored image path before it is used with Picasso in the
        // repost sheet.
        _profileImage = _profileImage.replace("@", "");
        _profileImage = StringUtils.defaultIfEmpty(_profileImage, "");

        Boolean isAppClueShownForThinkCast = (Boolean) CommonMethods.getPreferences(HomeActivity.this, "AppClueThinkcast", 0);
        Global_s_channelName = (String) CommonMethods.getPreferences(HomeActivity.this, "channelname", 2);
        // The thinkcast hint runs only when the flag is stored as false. With no stored flag it is
        // skipped, and it gets a true argument only for the two named channels.
        if (isAppClueShownForThinkCast != null && !isAppClueShownForThinkCast) {

            if (Global_s_channelName.equals("Rotaract") || Global_s_channelName.equals("Rotaract 3141")) {
                CommonMethods.customAppClueForThinkcast(HomeActivity.this, true);
            } else
                CommonMethods.customAppClueForThinkcast(HomeActivity.this, false);
        }




        apiInterface = ApiUtils.getUserService();

        if (FirebaseInstanceId.getInstance() != null) {
            regId = FirebaseInstanceId.getInstance().getToken();
        }
        // retrofit serves the star-plan and pen-name calls; apiInterface serves the subscribe
        // calls.
        retrofit = APIClient.getClient("https://test.service.example/prodapi/api/");

        imgAppLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo posts a Scrolltotop event for the feed fragments.
                EventBus.getDefault().post(new Scrolltotop());

            }
        });


    }

    /**
     * Hides the two success banners; closeBothRedBanners hides the failure banner. Both run on
     * each "close_banners" broadcast.
     */
    public void closeBothBanners() {
        LinearLayout newThinklyBanner = findViewById(R.id.newthinklyposted_banner);
        LinearLayout newThinklyBanner1 = findViewById(R.id.newthinklyposted_banner1);
        newThinklyBanner.setVisibility(View.GONE);
        newThinklyBanner1.setVisibility(View.GONE);
    }

    public void closeBothRedBanners() {
        ((LinearLayout) findViewById(R.id.newthinklypostedfailed_banner)).setVisibility(View.GONE);
    }

    /**
     * Clears the notification dot, marks the bell item and replaces the frame with a new
     * notification fragment.
     */
    private void goToNotification() {
        txtNotificationsCount.setVisibility(View.GONE);
        bottomBarColor("lnlNotification");
        loadFragment(new NewNotification(), "false", "notification");
    }

    private void showCreateDissPopup() {
        startActivity(new Intent(HomeActivity.this, CreateCuatomDiscussTags.class));
    }

    private void gotoInterest() {
        Intent intent = new Intent(HomeActivity.this, InterestActivity.class);
        intent.putExtra("isPartofSignUp", false);
        startActivity(intent);
    }

    /**
     * Closes any progress dialog left open while another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonMethods.dismissDialog(this);
    }

    @Override
    public void onPause() {
        CommonMethods.dismissCustomDialog(this);
        super.onPause();
    }

    /**
     * Counts one more message and mirrors it on the launcher badge through ShortcutBadger. A count
     * above 0 shows the badge dot; otherwise the badge is removed and the dot hidden. Devices that
     * cannot show badges throw ShortcutBadgeException, which is only printed.
     */
    public void showMessageCount() {
        messageCounter++;

        LinearLayout linearLayout = ((LinearLayout) findViewById(R.id.messageNotifications));
        LinearLayout linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.messageNoti1);

        if (messageCounter > 0) {

            try {
                ShortcutBadger.applyCountOrThrow(this, messageCounter);
            } catch (ShortcutBadgeException e) {
                e.printStackTrace();
            }

            txtNotificationsCount.setVisibility(View.VISIBLE);
        } else {

            try {
                ShortcutBadger.removeCountOrThrow(getApplicationContext());
            } catch (ShortcutBadgeException e) {
                e.printStackTrace();
            }

            txtNotificationsCount.setVisibility(View.GONE);
        }

    }

    /**
     * Requires a network. It always asks for "0" and "100" for the current channel and reports
     * through publicationfetchedlistner.
     */
    private void fetchPublications(String pageindex, String pagesize) {
        if (CommonMethods.isNetworkAvailable(this))
            CommonMethods.fetchPublicationsList("0", "100",
                    preference_channelId,
                    HomeActivity.this,
                    db.getProfileData().getPk_UserId(), db, publicationfetchedlistner);
    }

    /**
     * Fetches profile rows with the signed-in user twice and the given userid. Each row's
     * read-message count is stored for the signed-in user.
     */
    public void GetUnReadMessage(final String userid) {

        new WebServiceTask(HomeActivity.this, "GetAllProfileByUserId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject, jsonObject_all;
                JSONArray jsonArray;
                int message_count = 0;
                String M_Type = "";
                try {
                    jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    jsonObject_all = new JSONObject(jsonObject.getString("responseData"));
                    jsonArray = new JSONArray(jsonObject_all.getString("Table"));

                    JSONObject c = null;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        c = jsonArray.getJSONObject(i);

                        message_count = Integer.parseInt(StringUtils.defaultIfEmpty(c.getString("IsReadMessage"), "0"));
                        M_Type = Integer.parseInt(StringUtils.defaultIfEmpty(c.getString("M_Type"), "")) + "";
                        db.updateNotifications(Pk_UserID, message_count);


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Object object) {
            }

            @Override
            public void onFailed(Object object) {

            }
        }, new String[]{Pk_UserID, Pk_UserID, userid}).execute();

    }


    /**
     * Keeps the pager and current_tabPosition in step with the tab strip.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        current_tabPosition = tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Toast.makeText(this, "" + tab.getPosition(), Toast.LENGTH_SHORT).show();
    }

    /**
     * For the search id, each click opens or closes the search field. It clears the text both ways
     * and swaps the icon between search and close.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.imgSearch) {
            if (!isSearchEnable) {
                isSearchEnable = true;
                imgAppLogo.setVisibility(View.GONE);
                etxtSearch.setVisibility(View.VISIBLE);
                etxtSearch.setText("");
                imgSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_close));
            } else {
                isSearchEnable = false;
                etxtSearch.setText("");
                imgAppLogo.setVisibility(View.VISIBLE);
                etxtSearch.setVisibility(View.GONE);
                imgSearch.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_search));
            }
        }

    }

    /**
     * Listens on chat/<user id> in the realtime database. For each child whose key splits on "_"
     * with the user id first, such as "42_17" for user "42", it stores every message locally as
     * unread and shows the inbox dot. Then it deletes that child and the user-id child, which
     * fires this listener again without them.
     */
    private void getUnreadFirebaseMessages() {
        try {
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("chat").child(Pk_UserID);
            unreadChatRef = databaseReference;
            unreadChatListener = databaseReference.addValueEventListener(new ValueEventListener() {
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
                            // The child value is read as a map of message maps; the cast is
                            // unchecked, so another shape fails when its values are used.
                            Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>) childDataSnapShot.getValue();

                            if (data != null) {
                                String[] key = data.split("_");
                                if (key[0].equalsIgnoreCase(currentLoggedInUserId)) {
                                    //from current logged in user
                                    Collection<Map<String, Object>> collection = map.values();
                                    // A snapshot whose message collection renders to the same text
                                    // as the previous one is skipped, so repeated snapshots do not
                                    // insert duplicate messages.
                                    valnew = collection.toString();
                                    if (!valnew.equals(valold)) {
                                        for (Map<String, Object> object : collection) {
                                            FirebaseMessage feedback = new FirebaseMessage();
                                            // Every field is required. A missing one makes
                                            // toString throw, and the outer catch stops the
                                            // remaining children of this snapshot.
                                            feedback.setMessage(object.get("message").toString());
                                            feedback.setUser(object.get("user").toString());
                                            feedback.setTimeStamp(object.get("timestamp").toString());
                                            feedback.setNodeKey(currentLoggedInUserId + "_" + key[1]);
                                            feedback.setReadStatus("false");
                                            feedback.setPostTitle(object.get("postTitle").toString());
                                            feedback.setPostDescription(object.get("postDescription").toString());
                                            feedback.setPostImage(object.get("postImage").toString());
                                            feedback.setPostResponseUrl(object.get("postResponseUrl").toString());
                                            feedback.setPostId(object.get("postId").toString());
                                            feedback.setIsSharePost(object.get("isSharepost").toString());
                                            db.insertChatData(feedback);

                                            txtMessgCount.setVisibility(View.VISIBLE);

                                        }
                                    }
                                    valold = collection.toString();
                                    // Deleting the handled child triggers a new onDataChange
                                    // without it, so those messages are not inserted again.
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
     * Walks the tab strip, the first child of tabLayout, and gives each tab's text views the
     * medium font at 13 sp. The walk assumes each tab view is a ViewGroup.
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
     * Releases the update manager on every back press, whichever branch follows. Off home it
     * returns to the feed. On home it finishes this activity and every activity below it in the
     * task, without the default back handling.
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
     * Same steps as openProfileFragment, with failures of the transaction caught and printed.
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
     * Requires a network. It clears the notification dot, marks the discover item and loads a new
     * search fragment under the tag "notification".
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
     * With "false" the fragment replaces home_frameLayout and the app bar and pager are hidden.
     * With "true" the app bar and pager return and the fragment now in the frame is hidden. Both
     * cases add a back-stack entry named by the tag. Any other flag commits an empty entry.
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

    @Override
    protected void onStart() {
        super.onStart();
        // onStop removes this receiver, so banners are only closed while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("close_banners"));
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }


    /**
     * Colours the chosen bottom-bar item, greys the others and sets isHome. For home, the label
     * and icon follow the stored feed choice, falling back to my feed here. The floating button
     * shows the post icon on pages 0 and 1 and the discussion icon on page 2, and other pages keep
     * their icon.
     */
    public void bottomBarColor(String from) {
        if (from.equals("lnlHome")) {
            isHome = true;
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
            // Leaving home resets the floating button through swithNewPostIconToNewDiscussion.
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
     * Sets the new-post drawable on the floating button and resets current_tabPosition to 0.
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

    /**
     * Grey form of the home item. It uses the same stored choice as the active form, with my feed
     * as fallback, so the label stays the same when the item loses focus.
     */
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
     * Plain subscription that also removes any sticky copy of the same event, so it is not
     * delivered again when this activity registers next time. The drawer and toolbar images are
     * reloaded from the event's image, and the name is reloaded from the local profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenUserProfileStickyEvent handler) {
        OpenUserProfileStickyEvent sticky = EventBus.getDefault().getStickyEvent(OpenUserProfileStickyEvent.class);
        if (sticky != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(sticky);
        }

        // The old bitmap is cleared first so the placeholder shows while Glide loads the new
        // image.
        nav_user_image.setImageBitmap(null);
        nav_user_name.setText(db.getProfileData().getPenName().replace("@", ""));
        Glide.with(this).load(handler.getOpenUserPro()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().centerCrop().into(nav_user_image);
        Glide.with(this).load(handler.getOpenUserPro()).error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().centerCrop().into(img_channels_toolbar);

    }


    /**
     * Sticky: the stored copy is removed once it is handled. The channel id is reloaded, then the
     * invite dialog opens. With no channel name in the event, both the name and the code stay "".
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
        if (handler.getsChannelName() != null) {
            scName = handler.getsChannelName();
            scInviteCode = handler.getsChannel_inviteeCode();
        }
        getChannelId();
        showInviteToChannelPopup(scName, scInviteCode);
    }

    /**
     * Consumes the sticky event, marks the channel list for refresh and loads the user's channels
     * again, which can reveal the drawer's switch row.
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
     * Builds a cancelable invite dialog in reasonDialog, replacing any shout-out dialog stored
     * there. Invite opens the share sheet and leaves the dialog open; skip and the close mark only
     * dismiss it.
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
     * The HTML body is parsed into a Spanned, and concatenating it with "" gives plain text. The
     * tags drop away while the code, channel name and link text stay.
     */
    private void shareChannel(String inviteCode, String channelName) {
        String shareBody = "Hi! Thinkly is a place where you can share your musings and engage in a dialogue with people having common interests, without the fear of trolling. \n Use my invite code <b>" +
                inviteCode + "</b> to sign up and join <b>" + channelName + "</b> channel on Thinkly. \n Get the Thinkly App from here: <a href='https://www.app-download.example/download.html'>www.app-download.example/download.html</a>";
        Spanned spanned = Html.fromHtml(shareBody);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, spanned + "");
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Reloads the channel id from preferences; a stored value of another type is caught and the
     * old id kept.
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

    @Override
    protected void onDestroy() {
        // Cleans up everything onCreate attached: the in-app message listener, the local receiver,
        // the chat listener, the config queue and the EventBus registration. super.onDestroy runs
        // last.
        FirebaseInAppMessaging.getInstance().removeClickListener(firebaseInAppMessagingClickListener);
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        if (unreadChatRef != null && unreadChatListener != null) {
            unreadChatRef.removeEventListener(unreadChatListener);
        }
        if (configQueue != null) {
            configQueue.stop();
        }
        // Only an instance that did the EventBus registration in onCreate has bus set, so only
        // that instance unregisters here.
        if (bus != null) {
            EventBus.getDefault().unregister(this);
            bus.unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Stores the user's interest categories for the current channel. Unlike the other calls in
     * this file, it only proceeds on responseCode "000". A non-numeric CategoryCount throws and
     * stops the loop, leaving the earlier rows stored.
     */
    private void loadcommonintreastintodb() {
        WebServiceTask commonindatadb = new WebServiceTask(HomeActivity.this, "GetThinklyScoreByUserID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
               try
               {
                   JSONObject jObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                   String responseCode = jObj.getString("responseCode");
                   jObj.getString("responseMessage");
                   if (responseCode.equals("000")) {
                       JSONObject responseDataObject = new JSONObject(jObj.getString("responseData"));
                       JSONArray responseTable = new JSONArray(responseDataObject.getString("Table"));
                       responseTable.length();
                       for (int i = 0; i < responseTable.length(); i++) {

                           JSONObject jObject = responseTable.getJSONObject(i);
                           // A JSON null read with getString comes back as the text "null";
                           // replaceAll empties it and leaves a longer name whole.
                           String CategoryName = jObject.getString("CategoryName").replaceAll("^null$", "");
                           Integer.parseInt(jObject.getString("CategoryCount").replace("null", ""));
                           MCategory mCategory = new MCategory();
                           mCategory.setCategory(CategoryName);
                           db.addUser_category(mCategory);
                           }

                   }
               }catch (Exception e)
               {
            e.printStackTrace();
               }
            }

            @Override
            public void onException(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }
        }, Pk_UserID, preference_channelId);
        commonindatadb.execute();
    }

    /**
     * Sticky handler that consumes its event and shows the repost sheet in the context the event
     * carries. Tapping share closes the sheet and opens the story editor for the first post in the
     * event's list, with the author, counts, text, first image and content type as extras.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BottomsheetRepost event) {
        try {
            BottomsheetRepost stickyEvent = EventBus.getDefault().getStickyEvent(BottomsheetRepost.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            bottomSheetDialog = new BottomSheetDialog(event.getContext(), R.style.BottomSheetDialog);
            View sheetView = LayoutInflater.from(event.getContext()).inflate(R.layout.share_story_bottom_sheet_ui, null);

            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
            sucess_re = sheetView.findViewById(R.id.sucess_re);
            TextView title_title = (TextView) sheetView.findViewById(R.id.title_title);
            title_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            msg_text_view = (TextView) sheetView.findViewById(R.id.msg_text_view);
            msg_text_view.setTypeface(CommonMethods.loraRegular(event.getContext()));
            CircleImageView user_img = (CircleImageView) sheetView.findViewById(R.id.user_img);
            // Picasso loads the signed-in user's cleaned profile image into the sheet header.
            Picasso.get()
                    .load(_profileImage)
                    .placeholder(R.color.lightGray)
                    .into(user_img);
            share_Post = (RelativeLayout) sheetView.findViewById(R.id.share_Post);
            share_Post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is copied and kept in topics_botomSheet so the later success
                    // handler can check who wrote the shared post.
                    topics_botomSheet = new ArrayList<>(event.getlistdata());
                    final ThinklyPostModel sharePost = topics_botomSheet.get(0);
                    bottomSheetDialog.dismiss();
                    Intent intent = new Intent(event.getContext(), ShareMyThinklyToStoryActivity.class);
                    intent.putExtra("topic", sharePost);
                    intent.putExtra("userid", String.valueOf(sharePost.getAuthorData().getAuthorID()));
                    intent.putExtra("pen_name", sharePost.getAuthorData().getAuthorPenName());
                    intent.putExtra("user_img", sharePost.getAuthorData().getAuthorProfileImage());
                    intent.putExtra("thinkly_id", String.valueOf(sharePost.getPostData().getPostID()));
                    intent.putExtra("comment_count", String.valueOf(sharePost.getPostData().getPostCommentCount()));
                    intent.putExtra("like_count", String.valueOf(sharePost.getPostData().getPostLikeCount()));
                    intent.putExtra("title", sharePost.getPostData().getPostTitle());
                    intent.putExtra("body", sharePost.getPostData().getPostDescription());
                    // The first image of the post becomes the editor's background; a post without
                    // images throws, and the catch never sees it because the listener runs later.
                    intent.putExtra("bg_img", sharePost.getPostData().getPostImages().get(0));
                    intent.putExtra("thinkly_post_time", sharePost.getPostData().getPostDateTime());
                    TextUtils.join(",", sharePost.getPostData().getInterestNames());
                    intent.putExtra("tags", sharePost.getSnippetData().getTag());
                    intent.putExtra("Videourl", sharePost.getPostData().getVideoURL());
                    intent.putExtra("dynamic_color", sharePost.getPostData().getDynamicColor());
                    intent.putExtra("aboutme", sharePost.getAuthorData().getAuthorProfileText() + "");
                    intent.putExtra("isthinklypost", sharePost.getSnippetData().isIsthinklypost());
                    intent.putExtra("thinklyContentType", sharePost.getPostData().getPostContentType());
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Sent by the star plan list; opens the purchase confirmation for the chosen bundle, with its
     * stars and price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventselectplan event) {
        event.getPos();
        String amount = event.getRupee();
        String stars = event.getStars();
        String orderBy_boosterstar_id = event.getStar_bundle_id();
        bottomSheetConfirmBuy(event.getCtx(), stars, amount, orderBy_boosterstar_id);
    }

    /**
     * Sticky handler that consumes its event and shows the subscribe sheet. Event values go into
     * fields, with "0" or "" for empty ones, so the click handlers and the star flow can read them
     * later. The rows shown depend on the plan type and on how the user is subscribed now.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BottomSheetSubscribePublication event) {
        try {

            BottomSheetSubscribePublication stickyEvent = EventBus.getDefault().getStickyEvent(BottomSheetSubscribePublication.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            View sheetView = LayoutInflater.from(event.getContext()).inflate(R.layout.bottomsheet_subcribepublication, null);
            bottomSheetDialog = new BottomSheetDialog(event.getContext(), R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.show();
            pubId = StringUtils.defaultIfEmpty(event.getPublicationID(), "0");
            pubPlanId = StringUtils.defaultIfEmpty(event.getPublicationPlanID(), "0");

            subByUserId = StringUtils.defaultIfEmpty(event.getSubscribedByUserID(), "");
            amount = StringUtils.defaultIfEmpty(event.getTransactionAmount(), "0");
            remark = StringUtils.defaultIfEmpty(event.getRemarks(), "");
            Log.e("TTT", "Remark : " + remark + " Amount : " + amount);
            pubName = StringUtils.defaultIfEmpty(event.getPublicationName(), "");
            String myCurrentStar = StringUtils.defaultIfEmpty(event.getMyCurrentStar(), "0");
            String pubPlanName = StringUtils.defaultIfEmpty(event.getPublicationPlaneName(), "");
            totalStars = StringUtils.defaultIfEmpty(event.getTotalStarstoPay(), "0");
            String isPaid = StringUtils.defaultIfEmpty(event.isPaid(), "");
            Log.e("TTT", "isPaid : " + isPaid);
            String i_Subscribe_as = StringUtils.defaultIfEmpty(event.getI_subscribed_to_this_publication_as(), "");
            event.isShowUnsubscribe();
            // Reset here and worked out near the end of this handler, before the sheet can receive
            // a click.
            is_I_have_lessStars = false;

            //subscription type
            TextView txt_free_title = sheetView.findViewById(R.id.txt_free_title);
            TextView txt_free_desc = sheetView.findViewById(R.id.txt_free_desc);
            TextView txt_pai_title = sheetView.findViewById(R.id.txt_pai_title);
            TextView txt_paid_desc = sheetView.findViewById(R.id.txt_paid_desc);
            TextView txt_title = sheetView.findViewById(R.id.txt_title);
            TextView txt_unsubscribe = sheetView.findViewById(R.id.txt_unsubscribe);
            TextView txt_unsubScribe_desc = sheetView.findViewById(R.id.txt_unsubScribe_desc);
            txt_desc_unsubscribe = sheetView.findViewById(R.id.txt_desc_unsubscribe);
            txt_lessStars_warning = sheetView.findViewById(R.id.txt_lessStars_warning);
            rl_paid = sheetView.findViewById(R.id.rl_paid);
            progress_buy_final_star = sheetView.findViewById(R.id.progress_buy_final_star);
            lnl_unsubscribe = sheetView.findViewById(R.id.lnl_unsubscribe);
            rl_heading = sheetView.findViewById(R.id.rl_heading);
            lnl_suscibe_container = sheetView.findViewById(R.id.lnl_suscibe_container);

            ImageView img_close_bottomsheet = sheetView.findViewById(R.id.img_close_bottomsheet);
            lnl_show_have_less_stars = sheetView.findViewById(R.id.lnl_show_have_less_stars);
            txt_note_text = sheetView.findViewById(R.id.txt_note_text);
            btn_cancel_stars_buy = sheetView.findViewById(R.id.btn_cancel_stars_buy);
            btn_agree_and_pay = sheetView.findViewById(R.id.btn_agree_and_pay);
            radio_closest_star = sheetView.findViewById(R.id.radio_closest_star);
            RelativeLayout Rl_Unsubscribe = sheetView.findViewById(R.id.Rl_Unsubscribe);
            Button btn_agree_and_unsub = sheetView.findViewById(R.id.btn_agree_and_unsub);
            Button btn_cancel_subscription = sheetView.findViewById(R.id.btn_cancel_subscription);

            txt_free_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_free_desc.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_pai_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_paid_desc.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_title.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_unsubscribe.setTypeface(CommonMethods.robotoregular(event.getContext()));
            txt_unsubScribe_desc.setTypeface(CommonMethods.robotoregular(event.getContext()));

            img_close_bottomsheet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            share_Post = (RelativeLayout) sheetView.findViewById(R.id.share_Post);
            txt_title.setText(String.format("Subscribe to %s", pubName));
            txt_note_text.setText(String.format("Note: This is a %s ", pubPlanName));
            // "Charge" and "Paid" plans show the paid row with the star price, using "Star" for
            // exactly 1, such as "Pay 1 Star (Gold)". Other plan types hide the row.
            if (isPaid != null && !isPaid.isEmpty()) {
                if (isPaid.equals("Charge") || isPaid.equals("Paid")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    txt_pai_title.setText("Pay " + totalStars + " Stars (" + pubPlanName + ")");
                    if (totalStars.equals("1")) {
                        txt_pai_title.setText("Pay " + totalStars + " Star (" + pubPlanName + ")");
                    } else {
                        txt_pai_title.setText("Pay " + totalStars + " Stars (" + pubPlanName + ")");
                    }
                    bp = new GoogleBilling(HomeActivity.this);
                } else {
                    rl_paid.setVisibility(View.GONE);
                }
            }

            if (i_Subscribe_as != null && !i_Subscribe_as.isEmpty()) {
                // Examples: plan Paid and subscribed Paid, or a Charge plan, shows only
                // unsubscribe. Plan Free and subscribed Free shows the paid row only. Plan Paid
                // and subscribed Free shows upgrade and unsubscribe. "unSubscribed" shows both
                // subscribe options. Other pairs keep the earlier visibility.
                if (isPaid.equals("Charge") || (isPaid.equals("Paid") && i_Subscribe_as.equals("Paid"))) {
                    rl_paid.setVisibility(View.GONE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.VISIBLE);
                } else if (i_Subscribe_as.equals("Charge")) {
                    rl_paid.setVisibility(View.GONE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.VISIBLE);
                } else if (isPaid.equals("Free") && i_Subscribe_as.equals("Free")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.GONE);
                } else if (isPaid.equals("Paid") && i_Subscribe_as.equals("Free")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.GONE);
                    Rl_Unsubscribe.setVisibility(View.VISIBLE);
                } else if (i_Subscribe_as.equals("unSubscribed")) {
                    rl_paid.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.VISIBLE);
                    Rl_Unsubscribe.setVisibility(View.GONE);
                }
            }

            btn_cancel_subscription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            // Subscribes on the free route with plan id "0". isPaid travels along so the result
            // can decide between an upgrade button and a plain follow.
            share_Post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                    subToPublicationForFree(event.getContext(), pubId, "0", subByUserId, amount, remark, isPaid);
                }
            });

            btn_agree_and_unsub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = event.getContext();
                    // The calling screen's follow state changes to "No" right away, without
                    // waiting for the request.
                    HomeActivity.this.UnsubToPublication(event.getContext(), pubId, pubPlanId, subByUserId);
                    if (context instanceof DetailPage) {
                        ((DetailPage)context).changePubFollow("No");
                    }
                    else if (context instanceof DetailPageNoImage) {
                        ((DetailPageNoImage)context).changePubFollow("No");
                    }
                    else if (context instanceof DetailPageNoImageShortText) {
                        ((DetailPageNoImageShortText)context).changePubFollow("No");
                    }
                    else if (context instanceof DetailPageShortText) {
                        ((DetailPageShortText)context).changePubFollow("No");
                    }
                    else if (context instanceof PublicationProfileActivity) {
                        ((PublicationProfileActivity)context).changePubFollow("No");
                    }
                    bottomSheetDialog.dismiss();
                }
            });

            Rl_Unsubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        Context context = event.getContext();
                        // Paid subscriptions first show the confirmation panel; any other
                        // subscription is dropped at once.
                        if(isPaid.equals("Charge") || (isPaid.equals("Paid") && i_Subscribe_as.equals("Paid")))
                        {
                            showConfirmUnsubscribe();
                        }
                        else
                        {
                            unSubscribePub(context);
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            rl_paid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Short on stars opens the star plans inside this sheet. Otherwise the sheet
                    // closes and the subscription is paid from the current balance.
                    if (is_I_have_lessStars) {
                        //buy star
                        getStarPlan(event.getContext(), myStars);


                    } else {
                        bottomSheetDialog.dismiss();
                        subToPublication(event.getContext(), pubId, pubPlanId, subByUserId, amount, remark, totalStars);

                    }

                }
            });

            // Needs both star values as numbers. For example 3 held and 5 needed sets the
            // shortfall to 2 and marks the user short. A non-numeric value throws into the catch,
            // which also skips creating the billing helper below.
            if (myCurrentStar != null && totalStars != null && !myCurrentStar.isEmpty() && !totalStars.isEmpty()) {
                myStars = Integer.parseInt(myCurrentStar);
                totlStarsNeeded = Integer.parseInt(totalStars);
                if (myStars < totlStarsNeeded) {
                    nedd_number_of_stars = totlStarsNeeded - myStars;
                    is_I_have_lessStars = true;

                } else {
                    is_I_have_lessStars = false;

                }
            }

            bp = new GoogleBilling(HomeActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same unsubscribe steps as the confirm button: request, mark the calling screen as not
     * following, close the sheet.
     */
    private void unSubscribePub(Context context) {
        UnsubToPublication(context, pubId, pubPlanId, subByUserId);
        if (context instanceof DetailPage) {
            ((DetailPage)context).changePubFollow("No");
        }
        else if (context instanceof DetailPageNoImage) {
            ((DetailPageNoImage)context).changePubFollow("No");
        }
        else if (context instanceof DetailPageNoImageShortText) {
            ((DetailPageNoImageShortText)context).changePubFollow("No");
        }
        else if (context instanceof DetailPageShortText) {
            ((DetailPageShortText)context).changePubFollow("No");
        }
        else if (context instanceof PublicationProfileActivity) {
            ((PublicationProfileActivity)context).changePubFollow("No");
        }
        bottomSheetDialog.dismiss();
    }

    /**
     * Once the update download finishes, an indefinite snackbar offers RESTART, which calls
     * completeUpdate to install it.
     */
    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {

        if (status == null) return;
        if (status.isDownloaded()) {
            Snackbar snackbar =
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "An update has just been downloaded.",
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", view -> inAppUpdateManager.completeUpdate());
            snackbar.show();
        }
    }

  /*
    Activity starts here !
  * */

    private void showConfirmUnsubscribe() {
        lnl_suscibe_container.setVisibility(View.GONE);
        rl_heading.setVisibility(View.GONE);
        lnl_unsubscribe.setVisibility(View.VISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(SucessDialogBottomsheet event) {

        try {

            // With no post from the share sheet (a story added from the feed's tile) the else
            // branch tells the user.
            if (topics_botomSheet != null && topics_botomSheet.get(0) != null) {
                // The author id is compared as text with the signed-in user id to pick the
                // own-post or other-author message.
                if (String.valueOf(topics_botomSheet.get(0).getAuthorData().getAuthorID()).equals(Pk_UserID)) {
                    Toast toast = Toast.makeText(this, "Successfully shared on your Snippet!", Toast.LENGTH_LONG);
                    toast.show();
                    if (bottomSheetDialog.isShowing()) {
                        sucess_re.setVisibility(View.VISIBLE);
                        share_Post.setVisibility(View.GONE);
                        msg_text_view.setText("Successfully shared on your Snippet!");

                        // The success panel stays up for three seconds before the sheet closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomSheetDialog.dismiss();
                            }
                        }, 3000);

                    }
                } else {
                    Toast toast = Toast.makeText(this, "Successfully shared on your Snippet. You've made " + event.getPen_name().replace("@", "") + "'s day :)", Toast.LENGTH_LONG);
                    toast.show();
                    if (bottomSheetDialog.isShowing()) {
                        sucess_re.setVisibility(View.VISIBLE);
                        share_Post.setVisibility(View.GONE);
                        msg_text_view.setText("Successfully shared on your Snippet. You've made " + event.getPen_name().replace("@", "") + "'s day :)");

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomSheetDialog.dismiss();
                            }

                        }, 3000);
                    }
                }
            } else {
                String penName = event.getPen_name().replace("@", "");
                String message = penName.equals(db.getProfileData().getPenName().replace("@", "")) ? "Successfully shared on your Snippet!"
                        : "Successfully shared on your Snippet. You've made " + penName + "'s day :)";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    sucess_re.setVisibility(View.VISIBLE);
                    share_Post.setVisibility(View.GONE);
                    msg_text_view.setText(message);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomSheetDialog.dismiss();
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /*

    Bottom sheet to show confirm subscription Purchase "Y/N"

     */
    private void bottomSheetforSubscription(Context ctx, String PubID, String pubplanID, final String PK_UserID, final String amount, final String remark) {

        // Sheet listing star plans for a subscription. It shows the list at once and loads plans
        // into StarPlansList through getpublicationplans. Yes subscribes with the plan values, no
        // closes the sheet.
        bottomSheetDialog_buyStars = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        final View bottomsheetLayout = LayoutInflater.from(ctx).inflate(R.layout.show_buy_stars, null);
        bottomSheetDialog_buyStars.setContentView(bottomsheetLayout);
        bottomSheetDialog_buyStars.show();


        TextView txt_title = bottomsheetLayout.findViewById(R.id.txt_title);
        EditText edc_textAmount = bottomsheetLayout.findViewById(R.id.edit_amount);
        progressStars = bottomsheetLayout.findViewById(R.id.pbHeaderProgress);
        LinearLayout lnl_show_final_button = bottomsheetLayout.findViewById(R.id.lnl_show_final_pay_button);
        LinearLayout lnl_suscibe_container = bottomsheetLayout.findViewById(R.id.lnl_suscibe_container);
        LinearLayout lnl_show_less_star_alert = bottomsheetLayout.findViewById(R.id.lnl_show_less_star_alert);
        TextView txt_unsubscribe_desc = bottomsheetLayout.findViewById(R.id.txt_unsubScribe_desc);
        TextView txt_buy_stars = bottomsheetLayout.findViewById(R.id.txt_buy_stars_title);
        //RECYCLER VIEW
        RecyclerView recyclerView = (RecyclerView) bottomsheetLayout.findViewById(R.id.recycler_stars);

        Button btn_buy_star = bottomsheetLayout.findViewById(R.id.btn_buy_star);
        Button btn_no = bottomsheetLayout.findViewById(R.id.btn_no);
        Button btn_yes = bottomsheetLayout.findViewById(R.id.btn_yes_buy);

        /*
         * SET FONTS
         * */
        txt_title.setTypeface(CommonMethods.robotoregular(ctx));
        txt_unsubscribe_desc.setTypeface(CommonMethods.robotoregular(ctx));
        txt_buy_stars.setTypeface(CommonMethods.robotoregular(ctx));

         /*
          * CALL RECYLCER VIEW
          * */
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        starAdapter = new StarListValueAdapter(ctx, StarPlansList);
        starAdapter.setHasStableIds(true);
        recyclerView.setAdapter(starAdapter);


        /*
         * LOAD StarPlans_list
         * */
        getpublicationplans(ctx);

        btn_buy_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buy button acts only once something has given it a tag. It then closes the
                // shared bottomSheetDialog and marks the calling screen as following.
                if (btn_buy_star.getTag() != null) {

                    int tag = (Integer) btn_buy_star.getTag();

                    bottomSheetDialog.dismiss();
                    if (ctx instanceof DetailPage) {
                        ((DetailPage) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof DetailPageNoImage) {
                        ((DetailPageNoImage) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof DetailPageNoImageShortText) {
                        ((DetailPageNoImageShortText) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof DetailPageShortText) {
                        ((DetailPageShortText) ctx).changePubFollow("Yes");
                    } else if (ctx instanceof PublicationProfileActivity) {
                        ((PublicationProfileActivity) ctx).changePubFollow("Yes");
                    }

                }
            }

        });

        // CONFIRM THE SUBSCRIPTION " Y/N"
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lnl_suscibe_container.setVisibility(View.VISIBLE);
                lnl_show_less_star_alert.setVisibility(View.GONE);

                subToPublication(ctx, PubID, pubplanID, PK_UserID, amount, remark, totalStars);


            }


        });

        // DISMISS THE CONFIRMATION WINDOWS " Y/N"
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog_buyStars.dismiss();

            }
        });

    }

    /*
     *
     *  final confirmation bottomsheet (Post payment Layout)
     * */
    private void bottomSheetConfirmBuy(Context ctx, String stars, String amount, String starBundle_id) {
        // Closes the plan list before the confirmation appears. The local bottomSheetDialog here
        // hides the shared field.
        if(bottomSheetDialog_buyStars != null){
            bottomSheetDialog_buyStars.dismiss();
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
        final View bottomsheetLayout = LayoutInflater.from(ctx).inflate(R.layout.confirm_buy_bottomsheet, null);
        bottomSheetDialog.setContentView(bottomsheetLayout);
        bottomSheetDialog.show();


        TextView txt_getTitle = bottomsheetLayout.findViewById(R.id.txt_buy_stars_title);
        Button btn_buy_star = bottomsheetLayout.findViewById(R.id.btn_buy_star);

        // For example 50 stars at 99 reads "You are buying 50" and "Pay Rs99 for 50 stars".
        txt_getTitle.setText("You are buying " + stars);
        btn_buy_star.setText("Pay Rs" + amount + " for " + stars +
                " stars");

        btn_buy_star.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The calling screen is marked as following before the purchase runs, whatever the
                // purchase result is.
                if (ctx instanceof DetailPage) {
                    ((DetailPage) ctx).changePubFollow("Yes");
                } else if (ctx instanceof DetailPageNoImage) {
                    ((DetailPageNoImage) ctx).changePubFollow("Yes");
                } else if (ctx instanceof DetailPageNoImageShortText) {
                    ((DetailPageNoImageShortText) ctx).changePubFollow("Yes");
                } else if (ctx instanceof DetailPageShortText) {
                    ((DetailPageShortText) ctx).changePubFollow("Yes");
                } else if (ctx instanceof PublicationProfileActivity) {
                    ((PublicationProfileActivity) ctx).changePubFollow("Yes");
                }

                buyStars(ctx, starBundle_id);

            }
        });


    }

    /*
     * CALL STARS API
     * */
    private void getpublicationplans(Context ctx) {


        // Clears the plan list and loads plans for this user and device. Only a "00" response
        // refills it. The spinner stops on any response or failure.
        String PK_User_Id = Pk_UserID;
        Call<JsonObject> call = retrofit.create(APIInterface.class).getStarsForAndroid(PK_User_Id, regId);
        StarPlansList.clear();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressStars.setVisibility(View.GONE);
                try {

                    // Gson's toString keeps the JSON quotes, so "\"00\"" becomes "00" after they
                    // are stripped.
                    String jsonData = response.body().get("responseCode").toString().replace("\"", "");
                    if (jsonData.equals("00")) {
                        try {
                            JSONObject jsonObject = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONArray jsonarray = new JSONArray(jsonObject.getString("responseData"));

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                StarPlans starPlans_model = new StarPlans();
                                starPlans_model.setBundleID(jsonobject.getString("bundleID"));
                                starPlans_model.setBundleProductID(jsonobject.getString("bundleProductID"));
                                starPlans_model.setDescription(jsonobject.getString("description"));
                                starPlans_model.setDeviceType(jsonobject.getString("deviceType"));
                                starPlans_model.setName(jsonobject.getString("name"));
                                starPlans_model.setPerStarPrice(jsonobject.getString("perStarPrice"));
                                starPlans_model.setPrice(jsonobject.getString("price"));
                                starPlans_model.setStarQuantity(jsonobject.getString("starQuantity"));
                                StarPlansList.add(starPlans_model);

                            }

                            starAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressStars.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up a pen name. A non-empty id other than "0" opens either a user profile or a
     * publication, depending on isUserPenName; other results do nothing.
     */
    private void getDetailsOfPenName(String penName){
        Call<JsonObject> call = retrofit.create(APIInterface.class).chechPenNameofPublicationAndUser(Pk_UserID, regId, penName);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {

                    String jsonData = response.body().get("responseCode").toString().replace("\"", "");
                    if (jsonData.equals("00")) {
                        try {
                            JsonObject jsonObject = response.body().getAsJsonObject().getAsJsonObject("responseData");
                            String id = jsonObject.get("id").getAsString();
                            boolean isUserPenName = jsonObject.get("isUserPenName").getAsBoolean();
                            if(id != null && !id.isEmpty() && !id.equalsIgnoreCase("0")) {
                                if (isUserPenName) {
                                    CommonMethods.showUserProfile(HomeActivity.this, id);
                                } else {
                                    CommonMethods.openPublicationProfilePage(HomeActivity.this, Pk_UserID, id);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }

    /**
     * Replaces the subscribe panel with the shortfall panel and loads star bundles. It picks the
     * smallest bundle that covers nedd_number_of_stars. For bundles 50, 10 and 25 and a shortfall
     * of 12, the sorted list 10, 25, 50 gives 25. If no bundle is large enough, 0 is shown. The
     * pay button hands a purchase id to the calling screen.
     */
    private void getStarPlan(Context ctx,int AvaliableStars) {
        lnl_suscibe_container.setVisibility(View.GONE);
        lnl_show_have_less_stars.setVisibility(View.VISIBLE);
        progress_buy_final_star.setVisibility(View.VISIBLE);

        String PK_User_Id = Pk_UserID;
        Call<JsonObject> call = retrofit.create(APIInterface.class).getStarsForAndroid(PK_User_Id, regId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress_buy_final_star.setVisibility(View.GONE);
                radio_closest_star.setVisibility(View.VISIBLE);
                txt_note_text.setVisibility(View.VISIBLE);
                try {
                    String jsonData = response.body().get("responseCode").toString().replace("\"", "");
                    LinkedList<Integer> available_stars_List = new LinkedList<>();
                    if (jsonData.equals("00")) {
                        try {
                            JSONObject jsonObject = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONArray jsonarray = new JSONArray(jsonObject.getString("responseData"));
                            int starPrice = 0;
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                StarPlans starPlans_model = new StarPlans();
                                starPlans_model.setBundleID(jsonobject.getString("bundleID"));
                                starPlans_model.setBundleProductID(jsonobject.getString("bundleProductID"));
                                starPlans_model.setDescription(jsonobject.getString("description"));
                                starPlans_model.setDeviceType(jsonobject.getString("deviceType"));
                                starPlans_model.setName(jsonobject.getString("name"));
                                starPlans_model.setPerStarPrice(jsonobject.getString("perStarPrice"));
                                // After the loop this holds the per-star price of the last row in
                                // response order. A non-numeric price throws into the inner catch
                                // before the buttons are wired.
                                starPrice = Integer.parseInt(jsonobject.getString("perStarPrice"));
                                starPlans_model.setPrice(jsonobject.getString("price"));
                                starPlans_model.setStarQuantity(jsonobject.getString("starQuantity"));
                                StarPlansList.add(starPlans_model);
                                available_stars_List.add(Integer.parseInt(jsonobject.getString("starQuantity")));

                            }

                            // smallest bundle that covers the needed stars
                            Collections.sort(available_stars_List);
                            int stars_need_to_buy = 0;
                            int FINAL_NUMBER_OF_STARS_TO_PAY;
                            for (int i1 = 0; i1 < available_stars_List.size(); i1++) {
                                if (nedd_number_of_stars <= available_stars_List.get(i1)) {
                                    stars_need_to_buy = available_stars_List.get(i1);
                                    break;
                                }
                            }

                            lnl_show_have_less_stars.setVisibility(View.VISIBLE);
                            txt_lessStars_warning.setText("You have " + AvaliableStars + " Stars balance. You need " + nedd_number_of_stars + " Stars more to subscribe to this publication. Would you like to buy more Stars?");
                            radio_closest_star.setText(String.format("%d Stars", stars_need_to_buy));
                            FINAL_NUMBER_OF_STARS_TO_PAY = stars_need_to_buy;
                            // The price is that per-star price times the chosen bundle, so 2 per
                            // star and 25 stars gives 50 and the id "buy.50.stars".
                            int Needed_starPrice = starPrice * stars_need_to_buy;

                            int finalNeeded_starPrice = Needed_starPrice;
                            int finalBackendStarVal = FINAL_NUMBER_OF_STARS_TO_PAY;
                            btn_agree_and_pay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                     // The shared sheet closes, then the calling detail or profile
                                     // screen runs the purchase with the subscription fields and
                                     // the chosen star count.
                                     bottomSheetDialog.dismiss();
                                   String StarPlan = "buy." + finalNeeded_starPrice + ".stars";
                                   if (ctx instanceof DetailPageNoImageShortText) {
                                       ((DetailPageNoImageShortText) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof DetailPageNoImage) {
                                       ((DetailPageNoImage) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof DetailPage) {
                                       ((DetailPage) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof DetailPageShortText) {
                                       ((DetailPageShortText) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   } else if (ctx instanceof PublicationProfileActivity) {
                                       ((PublicationProfileActivity) ctx).buyStars(ctx, StarPlan, pubId, pubPlanId, amount, remark, regId,String.valueOf(finalBackendStarVal));
                                   }
                                }
                            });

                            btn_cancel_stars_buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    bottomSheetDialog.dismiss();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progress_buy_final_star.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress_buy_final_star.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Uses the billing helper created by the subscribe handler. A successful Purchase is passed
     * with payment partner "1" to CommonMethods.buyStarsAndSubscribe. Success objects of other
     * types are ignored, and failures only toast.
     */
    private void buyStars(final Context context, final String productId) {
            bp.purchaseStars(HomeActivity.this, productId, new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (object instanceof Purchase) {
                        Purchase purchase = (Purchase) object;
                        CommonMethods.buyStarsAndSubscribe(context,pubId,totalStars,amount,pubPlanId,"1",Pk_UserID,regId,purchase,bp,null);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    Toast.makeText(context, "Subscription failed!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object object) {
                    Toast.makeText(context, "Payment exception", Toast.LENGTH_SHORT).show();
                }
            });

    }

    /**
     * Subscribes by paying stars through apiInterface, with a progress dialog on the calling
     * activity. "00" gives the calling screen its new star balance and follow state and toasts the
     * stars deducted, with "Star" for exactly 1. "03" shows the server's message. Every response
     * closes the dialog.
     */
    private void subToPublication(final Context context, final String pubid, final String pubPlanId, final String amount, final String totalStars, final String paymentPartnerID, final String noOfStars) {
        CommonMethods.showDialog((Activity) context);
        String userUid = Pk_UserID;
        String deviceId = regId;
        String deviceType = "AND";

        Call<JsonObject> call = apiInterface.subScribeToPublication(userUid,deviceId,pubid,pubPlanId,amount,totalStars,paymentPartnerID,deviceType,noOfStars);
        Log.e("SUB_PUB", "HomeActivity request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null) {
                    response.body().getAsJsonObject();
                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    if (responseCode.equals("00")) {

                        String userStarBalance = response.body().getAsJsonObject().getAsJsonObject("responseData").get("userStarBalance").getAsString();
                        if(context instanceof DetailPage){
                            ((DetailPage)context).changePubFollow("Yes");
                            ((DetailPage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImage){
                            ((DetailPageNoImage)context).changePubFollow("Yes");
                            ((DetailPageNoImage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImageShortText){
                            ((DetailPageNoImageShortText)context).changePubFollow("Yes");
                            ((DetailPageNoImageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageShortText){
                            ((DetailPageShortText) context).changePubFollow("Yes");
                            ((DetailPageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof PublicationProfileActivity) {
                            ((PublicationProfileActivity) context).changePubFollow("Yes");
                            ((PublicationProfileActivity)context).setUserStarBalance(userStarBalance);
                        }
                        // The publication profile also refreshes its follow button text after the
                        // state change.
                        if(context instanceof PublicationProfileActivity){
                            ((PublicationProfileActivity) context).follouButtontext();
                        }

                        if(noOfStars.equals("1"))
                        Toast.makeText(context, "Successfully Subscribed & "+noOfStars+" Star deducted.", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Successfully Subscribed & " + noOfStars + " Stars deducted.", Toast.LENGTH_SHORT).show();
                    }
                    if (responseCode.equals("03")) {
                        String Message = response.body().get("responseMessage").getAsString();
                        Toast.makeText(context, Message.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    // Subscribes with zero stars; paid plans then only offer the upgrade button
    private void subToPublicationForFree(final Context context, final String pubid, final String pubPlanId, final String amount, final String totalStars, final String paymentPartnerID, final String publicationPlan) {
        CommonMethods.showDialog((Activity) context);

        String userUid = Pk_UserID;
        String deviceId = regId;
        String deviceType = "AND";

        // Zero stars are sent, so the request only joins the free tier of the plan.
        String noOfStars = "0";

        Call<JsonObject> call = apiInterface.subScribeToPublication(userUid,deviceId,pubid,pubPlanId,amount,totalStars,paymentPartnerID,deviceType,noOfStars);
        Log.e("SUB_PUB", "Home2 request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null) {
                    response.body().getAsJsonObject();
                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    if (responseCode.equals("00")) {

                        if(context instanceof DetailPage){
                            // After a free join, a "Charge" or "Paid" plan only gets an upgrade
                            // button, while a free plan shows as followed.
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPage)context).showUpgradeButton();
                            else
                                ((DetailPage)context).changePubFollow("Yes");
                        }else if(context instanceof DetailPageNoImage){
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPageNoImage)context).showUpgradeButton();
                            else
                                ((DetailPageNoImage)context).changePubFollow("Yes");
                        }else if(context instanceof DetailPageNoImageShortText){
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPageNoImageShortText)context).showUpgradeButton();
                            else
                                ((DetailPageNoImageShortText)context).changePubFollow("Yes");
                        }else if(context instanceof DetailPageShortText){
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((DetailPageShortText) context).showUpgradeButton();
                            else
                                ((DetailPageShortText) context).changePubFollow("Yes");
                        }else if(context instanceof PublicationProfileActivity) {
                            if(publicationPlan.equals("Charge") || publicationPlan.equals("Paid"))
                                ((PublicationProfileActivity) context).showUpgradeButton();
                            else
                                ((PublicationProfileActivity) context).changePubFollow("Yes");
                        }
                        Toast.makeText(context, "You are now subscribed to the Free plan. Upgrade to a paid subscription to read all Thinklies", Toast.LENGTH_SHORT).show();
                    }
                }

                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    /**
     * Sends the unsubscribe request with payment partner "0". Any response, whatever its content,
     * shows the success toast; only a transport failure shows the failure toast. The profile
     * button text is refreshed right after queuing, before any reply.
     */
    private void UnsubToPublication(final Context context,  String pubPlanId,String amount,String pubid) {
        String userUid = Pk_UserID;
        String deviceId = regId;

        String paymentPartnerID = "0";

        Call<JsonObject> call = apiInterface.UnsubScribeToPublication(userUid, deviceId, pubid, pubPlanId, amount, paymentPartnerID);
        Log.e("SUB_PUB", "Home Unsub request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    Toast.makeText(context, "Successfully unsubscribed from " + pubName, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed  unsubscribed from " + pubName, Toast.LENGTH_SHORT).show();
            }
        });

        if(context instanceof PublicationProfileActivity){
            ((PublicationProfileActivity) context).follouButtontext();
        }
    }

    /**
     * Reports a completed store purchase to the server and subscribes with partner "1". The plan
     * id is sent in two places. On "00" the purchase is consumed so the same bundle can be bought
     * again, and the calling screen gets the new balance and follow state.
     */
    private void buyStarsAndSubscribe(final Context context,final String totalStars, final String pubid, final String planid, final String amount,String noOfStars,final Purchase purchase) {
        CommonMethods.showDialog((Activity) context);

        String userUid = Pk_UserID;
        String deviceId = regId;
        String userId = Pk_UserID;

        String paymentPartnerID = "1";

        Call<JsonObject> call = apiInterface.buyStarsandSubscribe(userUid, deviceId, userId, pubid, amount, planid, purchase.getPurchaseToken(), "", "AND", totalStars, paymentPartnerID, planid, noOfStars);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.body() != null) {

                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    if (responseCode.equals("00")) {
                        // Consuming through the billing helper frees the product for another
                        // purchase; skipped when no purchase object is present.
                        if(purchase != null) {
                            bp.consumePurchasedStars(purchase);
                        }
                        String userStarBalance = response.body().getAsJsonObject().getAsJsonObject("responseData").get("userStarBalance").getAsString();
                        if(context instanceof DetailPage){
                            ((DetailPage)context).changePubFollow("Yes");
                            ((DetailPage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImage){
                            ((DetailPageNoImage)context).changePubFollow("Yes");
                            ((DetailPageNoImage)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageNoImageShortText){
                            ((DetailPageNoImageShortText)context).changePubFollow("Yes");
                            ((DetailPageNoImageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof DetailPageShortText){
                            ((DetailPageShortText) context).changePubFollow("Yes");
                            ((DetailPageShortText)context).setUserStarBalance(userStarBalance);
                        }else if(context instanceof PublicationProfileActivity) {
                            ((PublicationProfileActivity) context).changePubFollow("Yes");
                            ((PublicationProfileActivity)context).setUserStarBalance(userStarBalance);
                        }
                    }
                }
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    /**
     * Half a second after a post is created, the feed is shown again unless home is already
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCreated(AfterPost event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if(!isHome){
                    openHomeFragment();
                }
            }
        }, 500L);



    }

    /**
     * Passes a failed post to the all-posts fragment's listener when both exist; otherwise it does
     * nothing.
     */
    public void OnThinklyCreatedFailed(){
        if(interestHomeFragment!=null && interestHomeFragment.getThinklyCreatedListener() != null){
            interestHomeFragment.getThinklyCreatedListener().OnThinklyCreatedFailed();
        }
    }

    /**
     * Hides the floating new-post button; showNewPostIconFromHome shows it again.
     */
    public void hideNewPostIconFromHome(){
        lnlNewPost.setVisibility(View.GONE);
    }

    public void showNewPostIconFromHome(){
        lnlNewPost.setVisibility(View.VISIBLE);
    }

    /**
     * Update errors are received and ignored, so the app keeps running on the installed version.
     */
    @Override
    public void onInAppUpdateError(int code, Throwable error) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
