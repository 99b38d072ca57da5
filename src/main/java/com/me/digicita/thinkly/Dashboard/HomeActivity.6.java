package com.me.digicita.thinkly.Dashboard;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.Adapters.HomeViewPagerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.Scrolltotop;
import com.me.digicita.Fragments.CurattedHomefragment;
import com.me.digicita.Fragments.InterestHomeFragment;
import com.me.digicita.Fragments.MyFeedFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.Publicationfetchedlistner;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.CustomAutoCompleteTextView;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.Channel_Thinkcast_List;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.Notifications.NewNotification;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.R;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import retrofit2.Retrofit;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener, GoogleApiClient.OnConnectionFailedListener,
        InAppUpdateManager.InAppUpdateHandler {


    Publicationfetchedlistner publicationfetchedlistner;
    private CustomAutoCompleteTextView etxtSearch;
    private Toolbar toolbar;
    private TextView imgAppLogo, thinklyText, inboxText, profileText, notificationText, imgNotitxt, img_lnlDiscovertxt, imghometxt, imgFavouritestxt, txtNotificationsCount, txtNewPostCount;
    private LinearLayout lnlNotification, inbox, imgNotifications, lnlDiscover, lnlHome;
    private ImageView img_lnlDiscover, thinklytv, profileIcon, imgNoti, imgFavourites,
            imgHome, btn_openInterest, img_myrewards_star, imgSearch;

    private TextView txtMessgCount;
    public FloatingActionButton lnlNewPost;
    private boolean isSearchEnable;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InterestHomeFragment interestHomeFragment;
    private LinearLayout profile;
    private DatabaseHandler db;
    private RecyclerView popup_recycler;
    static int current_tabPosition;
    private String Pk_UserID;
    private String preference_channelId;
    ImageView img_channels_toolbar;
    private String Global_s_channelName;
    private String shoudRefreshProfileFromLocal;
    private String _profileImage;
    private String regId;
    private AppBarLayout activity_home_appbar;
    private Boolean isHome;
    private Retrofit retrofit;
    APIInterface apiInterface;
    public static int messageCounter = 0;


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

    private void startintent(Boolean isvidoeupload, Boolean isaudioupload) {
        Intent intent = new Intent(this, Channel_Thinkcast_List.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("channelId", preference_channelId);
        intent.putExtra("isvedio", isvidoeupload);
        intent.putExtra("isaudio", isaudioupload);
        startActivity(intent);
    }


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

    @SuppressLint("WrongViewCast")
    private void initControlls() {

        toolbar = findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        CommonMethods.clear_dialogue(HomeActivity.this);

        profile = findViewById(R.id.lnlMe);
        lnlNewPost = findViewById(R.id.lnlNewPost);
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

        db = new DatabaseHandler(this);
        Pk_UserID = db.getProfileData().getPk_UserId();


        _profileImage = db.getProfileData().getS_ProfileImage();
        _profileImage = _profileImage.replace("@", "");
        _profileImage = StringUtils.defaultIfEmpty(_profileImage, "");

        Boolean isAppClueShownForThinkCast = (Boolean) CommonMethods.getPreferences(HomeActivity.this, "AppClueThinkcast", 0);
        Global_s_channelName = (String) CommonMethods.getPreferences(HomeActivity.this, "channelname", 2);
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
        retrofit = APIClient.getClient("https://test.service.example/prodapi/api/");

        imgAppLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Scrolltotop());

            }
        });


    }

    public void closeBothBanners() {
        LinearLayout newThinklyBanner = findViewById(R.id.newthinklyposted_banner);
        LinearLayout newThinklyBanner1 = findViewById(R.id.newthinklyposted_banner1);
        newThinklyBanner.setVisibility(View.GONE);
        newThinklyBanner1.setVisibility(View.GONE);
    }

    public void closeBothRedBanners() {
        ((LinearLayout) findViewById(R.id.newthinklypostedfailed_banner)).setVisibility(View.GONE);
    }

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

    private void fetchPublications(String pageindex, String pagesize) {
        if (CommonMethods.isNetworkAvailable(this))
            CommonMethods.fetchPublicationsList("0", "100",
                    preference_channelId,
                    HomeActivity.this,
                    db.getProfileData().getPk_UserId(), db, publicationfetchedlistner);
    }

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


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        current_tabPosition = tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Toast.makeText(this, "" + tab.getPosition(), Toast.LENGTH_SHORT).show();
    }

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
}
