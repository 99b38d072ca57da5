package com.me.digicita.thinkly.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.me.digicita.Adapters.HomeViewPagerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerTrendingCollapsible;
import com.me.digicita.EventBus.RefreshSnippet;
import com.me.digicita.EventBus.RefreshTrending;
import com.me.digicita.Fragments.RefreshPeoplePage;
import com.me.digicita.Models.DynamicLinkEventLogModel;
import com.me.digicita.Models.Publicationlocal;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Models.Thinklytypearray;
import com.me.digicita.Models.UserProfileDataModel;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.SearchPublicationActivity;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Home screen that hosts the feed tabs in a ViewPager. It also routes notification payloads,
 * stored dynamic links and chat intents to other pages, and starts Remote Config fetching.
 */
public class HomeActivity extends AppCompatActivity implements  View.OnClickListener, TabLayout.OnTabSelectedListener,GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {


    public static String NOTIFICATION_BUNDLE = "NOTIFICATION_BUNDLE";
    private ViewPager viewPager;
    private DatabaseHandler db;
    private TabLayout tabLayout;
    private  PopupWindow popupWindow;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private EventBus bus;
    private FirebaseRemoteConfig firebaseRemoteConfig;


    BottomSheetDialog bottomSheetDialog1;
    BottomSheetDialog bottomSheetDialog2;
    private String Firebaseregtoken;

    private ImageView imgHome;
    private TextView imghometxt;
    Intent intentData;



    /**
     * Notification data arrives as a nested Bundle under NOTIFICATION_BUNDLE. Without it nothing
     * happens.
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
     * Flattens extras into trimmed String pairs. A missing value, or one Bundle.getString cannot
     * read as a String, becomes "". A key that throws is skipped and the rest are still copied.
     * Two keys that trim to the same text keep whichever the key set yields last.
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
     * A true dashboard flag always gives the full content sheet. Otherwise a stored "N" (any case)
     * gives the publication-only sheet and any other value the full sheet.
     */
    private void showBottomSheetOrNewPubSheet(){
        Boolean isDashBoard =
                (Boolean) CommonMethods.getPreferences(getApplicationContext(), "should open publication or New postModel", 0);
        if (isDashBoard) {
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
     * The publication-only sheet offers one action, creating a publication, which dismisses the
     * sheet after starting the page.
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
     * Reads the content-type config saved as JSON in shared preferences. Rows are hidden only for
     * types "C", "V" and "A" whose entry disallows them. Other types are ignored, and an empty
     * list leaves every row visible.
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
                // The two flags select the post kind: both false for a text post, the first true
                // for video, the second true for audio.
                openNewPostPage(false, false);
                bottomSheetDialog1.dismiss();
            }
        });

        rel_vidoe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewPostPage(true, false);
                bottomSheetDialog1.dismiss();
            }
        });

        rel_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Any non-null, non-empty intent action opens the inbox. The action's value is not checked.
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
     * Consumes the short link stored under "shortLinkData" exactly once. The value is deleted at
     * the end on every path, so a second call takes the intent-data branch.
     */
    private void initDynamicLink() {

        String dynamicLinkURL = SharedPreferenceStore.getValue(getApplicationContext(), "shortLinkData", "");
        Log.e("INVITE", "get dynamic link : " + dynamicLinkURL);

        if (!TextUtils.isEmpty(dynamicLinkURL)) {
            String dynamicShortLinkURL = StringUtils.defaultIfEmpty(dynamicLinkURL, "");
            Log.e("INVITE", "isFrom dynamicShortLinkURL : " + dynamicShortLinkURL);
            if (!TextUtils.isEmpty(dynamicShortLinkURL)) {
                // Substring checks run in this order, so a link containing both "allPubs" and
                // "home" goes to All Pubs. The allPubs path applies Configtab through
                // goToAllPubsPage but never calls StroreFcm. Links matching none of the words are
                // resolved by getDeepLinkUrlDetails without Configtab or StroreFcm.
                if (dynamicShortLinkURL.contains("allPubs")) {
                    goToAllPubsPage();
                } else if (dynamicShortLinkURL.contains("home")) {
                    Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
                    StroreFcm();
                }else if (dynamicShortLinkURL.contains("newThinkly")) {
                    showBottomSheetOrNewPubSheet();
                    Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
                    StroreFcm();
                }
                else {
                    getDeepLinkUrlDetails(dynamicShortLinkURL.toString(),null);
                }
            } else {
                getDeepLinkUrlDetails(dynamicShortLinkURL.toString(), null);
            }
        } else {
            // With no stored link, the intent URI is resolved first, then the config and Remote
            // Config steps run on every call.
            if (intentData!=null) {
                getDeepLinkUrlDetails(intentData.getData().toString(),null);
            }
            Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");

            StroreFcm();
        }
        SharedPreferenceStore.deleteValue(getApplicationContext(),"shortLinkData");
        Log.e("INVITE", "short link data deleted from sharedpref");


    }

    private void goToAllPubsPage() {
        startActivity(new Intent(HomeActivity.this, SearchPublicationActivity.class));

        Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
    }

    /**
     * Starts from the link's own analytics payload when present (extensions "scionData" →
     * "dynamic_link_app_open" → "value"), otherwise from an empty model. For all four link types
     * the id comes from userProfileData.userID. An unknown type fills no id or to_class but is
     * still logged.
     */
    private void logIntoAnalytics(UserProfileDataModel userProfileData, String deepLinkType, PendingDynamicLinkData pendingDynamicLinkData) {
        CommonMethods.dismissDialog(this);
        DynamicLinkEventLogModel logModel = new DynamicLinkEventLogModel();
        if (pendingDynamicLinkData!=null && pendingDynamicLinkData.getExtensions()!=null){
            if (pendingDynamicLinkData.getExtensions().containsKey("scionData")){
                logModel=(DynamicLinkEventLogModel) pendingDynamicLinkData.getExtensions().getBundle("scionData").getBundle("dynamic_link_app_open").get("value");
            }
        }
        // The receiver is always the locally stored profile's user id.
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

    private void callFirebaseEvent(String deeplinkURL,String deepLinkType){
        try {
            // Any failure, including a missing profile, is printed and the event is dropped.
            Map<String, String> params = new HashMap<String, String>();
            params.put("deeplink_data_received", deeplinkURL);
            CommonMethods.logFirebaseCustomEvent(HomeActivity.this, db.getProfileData().getPk_UserId(), deepLinkType, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters: initRemoteConfig creates firebaseRemoteConfig, and
     * fetchAndActivateRemoteConfig dereferences it.
     */
    private void StroreFcm() {
        initRemoteConfig();
        fetchAndActivateRemoteConfig();
    }



    /**
     * Dispatches on the "pageType" entry. A map without that key, or with a page type not listed
     * here, does nothing. For "PubDetailPage" and "UserProfile", a missing id skips navigation,
     * though "PubDetailPage" still logs.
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
                    // Handler() with no argument binds to the current thread's looper. Inside
                    // runOnUiThread that is the main thread, so navigateDiscoverySearch runs there
                    // 500 ms later.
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
                    // Curated, CreateNewPub and CreateNewPost wait 1000 ms and BottomSheetNewPost
                    // waits 1500 ms. Each delayed action is posted whatever the activity does in
                    // the meantime.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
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

    private void openBottonSheetNewPost() {

        CommonMethods.showBottomSheetOrNewPubSheet(HomeActivity.this, db);
    }

    /**
     * Authors with at least one local publication go straight to post-type selection. A null or
     * empty list falls back to the new-post sheet.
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
     * The "CURATED" choice is stored before the pager moves to page 2 and the home button is
     * restyled to match.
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


    private void fetchAndActivateRemoteConfig() {
        firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.e("Firebaseregtoken", "Firebaseregtoken fetched from remote config");

                // The fetched token is written to both the field and the preferences so later
                // reads need no new fetch.
                Firebaseregtoken = firebaseRemoteConfig.getString("Firebaseregtoken");
                SharedPreferenceStore.storeValue(HomeActivity.this,"Firebaseregtoken",Firebaseregtoken);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("ThinklySettings", e.getMessage());
                // On failure the field's current value is stored again. Before any successful
                // fetch in this instance that value is null.
                SharedPreferenceStore.storeValue(HomeActivity.this,"Firebaseregtoken",Firebaseregtoken);

            }
        });
    }

    /**
     * Set up only once per activity instance. With a 60 second minimum fetch interval, fetches
     * within 60 s of the last successful one are served from the cached values. The settings call
     * is asynchronous and is not awaited before the first fetch.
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
     * Events are posted sticky, so subscribers registering after this call still receive the
     * latest one. A null refresh throws inside the try and ends in the error toast.
     */
    private void refreshAllTabs(String refresh) {
        try {
            if (popupWindow!=null) {
                popupWindow.dismiss();
            }

            // Only these two exact, case-sensitive values also post RefreshTrending and the
            // collapsible trending refresh.
            if (refresh.equals("Rotaract") || refresh.equals("Rotaract 3141")) {
                bus.postSticky(new RefreshTrending());
                bus.postSticky(new EditUserProfileEventBussHomeTopic("refreshHorizontalCard_Also"));
                bus.postSticky(new RefreshPeoplePage());
                bus.postSticky(new RefreshHorizontalRecyclerTrendingCollapsible("refresh"));
                bus.postSticky(new RefreshSnippet());

            } else {
                // Drop the extra "Discussions" tab
                if (tabLayout.getTabCount() > 2) {
                    homeViewPagerAdapter.remoVefragment(2, "Discussions");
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

    private void setChannelIcnontoToolbar(final String channelId) {
        fetchProfileDataOnCondition();
    }
    /*
    * goToPenNameActivity
    * opens the pen name page
    * */
    private void goToPenNameActivity() {

        // The pen name page is opened with empty "Twitter" and "profileImageUrl" extras.
        Intent intent = new Intent(HomeActivity.this, PenName.class);
        intent.putExtra("Twitter","");
        intent.putExtra("profileImageUrl", "");
        startActivity(intent);
    }


}
