/*
 * Shows one user's profile inside a fragment, and compares the userId argument with the signed-in
 * user's id from DatabaseHandler to switch modes. In own-profile mode there are extra tabs and no
 * follow button; in visitor mode there is a follow button, an activity link and possibly a chat
 * button. onViewCreated binds views and reads channel preferences through initControlls, adds
 * tabs, then calls fetchProfile, whose success callback fills the header, follow state and
 * UserDetails statics before building the TabBarViewerAdapter from the current tab count and the
 * tabName array. Follow and unfollow calls restyle the follow button through its tag and
 * changeFollowBackground. EventBus handlers, registered in onResume and unregistered in onStop,
 * reload either the two counts or the whole profile.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Adapters.HomeViewPagerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.EventBus.ProfileBookmarkCount;
import com.me.digicita.EventBus.ProfileDraftCount;
import com.me.digicita.EventBus.ProfileFollowFollowersCount;
import com.me.digicita.EventBus.ProfilePostUpdateThinkliesCount;
import com.me.digicita.EventBus.RefreshUserProfileActivitiesUserImage;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Recycler.TabBarViewerAdapter;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.FirebaseChat.MainChat;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.Followings.FollowingsMain;
import com.me.digicita.thinkly.InviteFriendActivity;
import com.me.digicita.thinkly.PieChart.ThinklyAnalysis;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Setting.EditProfile;
import com.me.digicita.thinkly.Setting.SettingsActivity;
import com.me.digicita.thinkly.chat.UserDetails;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserProfile extends Fragment implements TabLayout.OnTabSelectedListener {
    TextView txtProfileName;
    TextView txtProfileFollowingCount;
    TextView txtProfileFollowing;
    TextView txtProfilrFollowersCount;
    TextView txtProfilrFollowers;
    TextView aboutMe,txtPenName;
    LinearLayout lnlFollowers;
    LinearLayout messageNotifications;
    LinearLayout lnlFollowing;
    Button btnFollow;
    /**
     * Layout padding of the follow button, captured in initControlls before any restyling; the
     * Mutual branch of changeFollowBackground overwrites the padding, and the other two branches
     * put these four values back.
     */
    int[] btnFollowPadding;
    LinearLayout lnlHome;
    LinearLayout lnlNewPost;
    LinearLayout lnlInbox;
    TabLayout tabLayout;
    HomeViewPagerAdapter homeViewPagerAdapter;
    ImageView tv_view_all_tags_imgArrow,thumbnail;
    LinearLayout lnl_linearLayout_follow;
    ImageButton imbtn_inside_profile_inbox;
    TextView txtProfilePublication,txtProfilePublicationCount,tv_view_all_tags;
    ViewPager viewPager;
    /**
     * Set in fetchProfile only when ProfileImage is non-empty after stripping "null" and "@", so
     * an empty image keeps the previous value; read by Glide, UserDetails and the chat intent.
     */
    public String profilePicURL="";
    DatabaseHandler db;
    /**
     * CustomerId is the id of the profile on screen; every own-profile check compares it with the
     * stored user id, and it is never null after onCreate.
     */
    String CustomerId="",IsUser="";
    /**
     * Titles handed to TabBarViewerAdapter, filled by fetchProfile in the same order the tabs are
     * added; slots left unset stay null, so a visitor's view only has index 0.
     */
    String tabName[] = new String[5];
    /**
     * Sent as the channel parameter of the profile and follow calls; read in initControlls and
     * read again when a ProfileFollowFollowersCount event arrives.
     */
    private String preference_channelId="";
    /**
     * Channel name that decides whether the Discussions tab and title are added.
     */
    private String Global_s_channelName="";
    private Toolbar toolbar;
    private ShimmerFrameLayout shimmer_view_container;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            CustomerId = getArguments().getString("userId");
            IsUser = "";
        }else {
            CustomerId = "";
            IsUser = "";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the settings menu appears in the toolbar set
        // up in initControlls.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.activity_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the tab code below: it creates db, binds tabLayout and reads
        // Global_s_channelName, all of which the own-profile branch uses.
        initControlls(view);

        // Initializing the TabLayout
        tabLayout.addTab(tabLayout.newTab().setText("Thinklies"));
        // The pager maps 1 publications, 2 bookmarks, 3 drafts, 4 discussions; like the titles in
        // fetchProfile, these tabs are the user's own.
        if (CustomerId.equals(db.getProfileData().getPk_UserId())) {
        tabLayout.addTab(tabLayout.newTab().setText("Publications"));
        tabLayout.addTab(tabLayout.newTab().setText("Bookmarks"));
        tabLayout.addTab(tabLayout.newTab().setText("Drafts"));
        // The Discussions tab is added only for these exact, case-sensitive channel names,
        // matching the tabName[4] rule in fetchProfile.
        if (Global_s_channelName.equals("Rotaract") || Global_s_channelName.equals("Rotaract 3141")) {
            tabLayout.addTab(tabLayout.newTab().setText("Discussions"));
        }
        }


        // GRAVITY_FILL spreads the tabs across the full width instead of centring them.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Called last because its success callback passes tabLayout.getTabCount() to the adapter,
        // so the tabs must already exist; an own profile on a non-matching channel gives a count
        // of 4, a visitor gets 1.
        fetchProfile(CustomerId,preference_channelId);
    }

    @Override
    public void onResume() {
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice; registering also delivers any pending sticky events to the sticky
        // handlers below.
        super.onResume();
        // Register for profile count events
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates the settings menu whose three item ids are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.setting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; unknown ids fall through to the Fragment
        // default.
        switch (item.getItemId()) {
            case R.id.setting_editProfile:
                Intent intentProfile = new Intent(getActivity(), EditProfile.class);
                // EditProfile is opened with isFromInterest false, the setting used for the normal
                // edit flow from this menu.
                intentProfile.putExtra("isFromInterest", false);
                startActivity(intentProfile);
                return true;
            case R.id.setting_invitrFriend:
                startInvieFriend();
                return true;
            case R.id.setting_settingMenu:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the invite screen only when the network check passes, otherwise shows the shared
     * no-internet alert; any exception is only printed.
     */
    private void startInvieFriend() {
        try {
            if (CommonMethods.isNetworkAvailable(getActivity())) {
                Intent newpost = new Intent(getContext(), InviteFriendActivity.class);
                startActivity(newpost);
            } else {
                CommonMethods.customeAlertThinkly(getContext(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tab position N selects page N, so the tab order must match the page order of
     * TabBarViewerAdapter.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Getting view pager on tab change event
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initControlls(View view) {
        // The database handler supplies the signed-in user's id via getProfileData for every
        // own-profile check and every request.
        db = new DatabaseHandler(getActivity());
        toolbar = view.findViewById(R.id.new_profile_toolbar);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder runs until a fetchProfile callback stops it and hides it.
        shimmer_view_container.startShimmer();
        // The overflow icon is loaded with the application context obtained from the Facebook SDK,
        // not the fragment's context.
        Drawable drawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.threedot_grey);
        toolbar.setOverflowIcon(drawable);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        thumbnail = view.findViewById(R.id.thumbnail_profile);
        btnFollow=view.findViewById(R.id.bttn_profile_inside_follow);
        // Read here, before changeFollowBackground can alter it, so the original padding can be
        // restored later.
        btnFollowPadding = new int[]{btnFollow.getPaddingLeft(), btnFollow.getPaddingTop(), btnFollow.getPaddingRight(), btnFollow.getPaddingBottom()};
        imbtn_inside_profile_inbox = view.findViewById(R.id.imbtn_inside_profile_inbox);
        tabLayout = view.findViewById(R.id.profile_tablayout);
        lnlFollowers = view.findViewById(R.id.lnlFollowers);
        lnlHome = view.findViewById(R.id.lnlHome);
        lnlNewPost = view.findViewById(R.id.lnlNewPost);
        tv_view_all_tags_imgArrow = view.findViewById(R.id.tv_view_all_tags_imgArrow);
        lnlInbox = view.findViewById(R.id.lnlInbox);
        lnl_linearLayout_follow = view.findViewById(R.id.lnl_linearLayout_follow);
        messageNotifications = view.findViewById(R.id.messageNotifications);
        lnlFollowing = view.findViewById(R.id.lnlFollowing);
        viewPager = view.findViewById(R.id.profile_viewpager);
        txtProfileName = view.findViewById(R.id.txtProfileName);
        aboutMe = view.findViewById(R.id.tv_profile_discription);
        txtPenName = view.findViewById(R.id.txtProfileStatus);
        txtProfilrFollowersCount = view.findViewById(R.id.txtProfilrFollowersCount);
        txtProfilrFollowers = view.findViewById(R.id.txtProfilrFollowers);
        txtProfileFollowingCount = view.findViewById(R.id.txtProfileFollowingCount);
        txtProfileFollowing = view.findViewById(R.id.txtProfileFollowing);
        tv_view_all_tags = view.findViewById(R.id.tv_view_all_tags);

        txtProfileName.setTypeface(CommonMethods.loraBold(getContext()));
        txtPenName.setTypeface(CommonMethods.robotoMedium(getContext()));
        txtProfilrFollowersCount.setTypeface(CommonMethods.robotoBold(getContext()));
        txtProfilrFollowers.setTypeface(CommonMethods.robotoregular(getContext()));
        txtProfileFollowingCount.setTypeface(CommonMethods.robotoBold(getContext()));
        txtProfileFollowing.setTypeface(CommonMethods.robotoregular(getContext()));
        btnFollow.setTypeface(CommonMethods.robotoBold(getContext()));
        aboutMe.setTypeface(CommonMethods.robotoregular(getContext()));
        tv_view_all_tags.setTypeface(CommonMethods.robotoMedium(getContext()));
        // The fragment itself handles tab selection by moving the pager.
        tabLayout.setOnTabSelectedListener(this);
        // The own profile hides the follow button completely; a visitor's view hides the arrow
        // with INVISIBLE, which keeps its space in the layout.
        if (CustomerId.equals(db.getProfileData().getPk_UserId()))
            btnFollow.setVisibility(View.GONE);
        else
            tv_view_all_tags_imgArrow.setVisibility(View.INVISIBLE);
        try {
            // Both values are cast to String; if reading fails the exception is printed and the
            // fields keep their empty defaults, which then leaves out the Discussions tab.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
            Global_s_channelName = (String) CommonMethods.getPreferences(getContext(), "channelname", 2);
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        // Listeners are attached last, after every view they touch has been bound.
        initonClickListeners();

    }

    /**
     * Calls GetAllProfileByUserId with the profile id, the signed-in user's id and channelId, in
     * that order. On success it walks each row of Table to fill the header and follow state, reads
     * Table3 for the chat permission, then always hides the shimmer and installs the pager
     * adapter, even if parsing threw part way.
     */
    public void fetchProfile(final String userId,final String channelId) {
        new WebServiceTask(getActivity(), "GetAllProfileByUserId", new IWebServiceCallBack() {

            @SuppressWarnings("Unused")
            @Override
            public void onSuccess(Object result) {
                try {
                    // nextValue unwraps a response that is a JSON-encoded string. For example, the
                    // text "{\"responseData\":...}" becomes {"responseData":...}, while an object
                    // is simply re-serialised, so both shapes parse.
                    JSONObject jsonRootObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // getString returns responseData as text whether it arrives as a nested object
                    // or as a string holding JSON, and the text is then parsed again.
                    JSONObject responseObject = new JSONObject(jsonRootObject.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(responseObject.getString("Table"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // replace strips "null" and "@" anywhere in the value, so "@pics/a.png"
                        // becomes "pics/a.png"; an empty result leaves profilePicURL unchanged.
                        if (jsonObject.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0)
                            profilePicURL=jsonObject.getString("ProfileImage").replace("null", "").replace("@", "");
                        // The anchored pattern clears only a value that is exactly "null", so a
                        // name that merely contains those letters is kept.
                        String FirstName=jsonObject.getString("FirstName").replaceAll("^null$", "");
                        String LastName=jsonObject.getString("LastName").replaceAll("^null$", "");
                        // capitalize upper-cases only the first character, so "ravi" becomes
                        // "Ravi"; an empty part still leaves the separating space in the formatted
                        // name.
                        String First=StringUtils.capitalize(FirstName);
                        String Last=StringUtils.capitalize(LastName);
                        txtProfileName.setText(String.format("%s %s", First, Last));

                        // Java escape sequences in the text are turned into real characters, so a
                        // stored "\n" becomes a line break.
                        String aboutMeText=  StringEscapeUtils.unescapeJava(String.valueOf(jsonObject.getString("AboutMe").replaceAll("^null$","")));

                        if(aboutMeText!=null) {
                            if(!aboutMeText.equals("")){
                                aboutMe.setVisibility(View.VISIBLE);
                                aboutMe.setText(aboutMeText);
                                // The follow row is made taller when there is about text and
                                // shorter when there is none; the empty branch does not change
                                // aboutMe's visibility.
                                lnl_linearLayout_follow.getLayoutParams().height = (int) getResources().getDimension(R.dimen.profile_big_space);
                            }else{
                                lnl_linearLayout_follow.getLayoutParams().height = (int) getResources().getDimension(R.dimen.profile_small_space);
                            }

                        }
                        // The titles must line up with the tabs added in onViewCreated, since the
                        // adapter receives both the tab count and this array.
                        tabName[0]="Thinklies";
                        if (CustomerId.equals(db.getProfileData().getPk_UserId())) {
                            tabName[1]="Publications";
                            tabName[2]="Bookmarks";
                            tabName[3]="Drafts";
                            if (Global_s_channelName.equals("Rotaract") || Global_s_channelName.equals("Rotaract 3141")) {
                                tabName[4]="Discussions";
                            }
                        } else {
                            // A visitor sees the pen name followed by a typographic apostrophe, so
                            // "asha" becomes "asha’s Activity".
                            tv_view_all_tags.setText(String.format("%s\u2019s Activity", jsonObject.getString("PenName").replaceAll("^null$", "")));
                        }
                        // These static UserDetails fields are shared with the chat screens and are
                        // overwritten on every fetch, including fetches of the user's own profile.
                        UserDetails.emailid =jsonObject.getString("UserName").replaceAll("^null$","");
                        UserDetails.chatWith = jsonObject.getString("FirstName").replaceAll("^null$","")+" "+jsonObject.getString("LastName").replaceAll("^null$","");
                        // Unlike the name fields, this replace strips "null" anywhere in the id,
                        // not only when the whole value is "null".
                        UserDetails.userid =jsonObject.getString("Pk_UserId").replace("null","");
                        UserDetails.clientUserImageString = profilePicURL;
                        // The tag carries the profile id for the followers and followings
                        // listeners; until this runs the tag is null, and those clicks throw
                        // inside their catch blocks.
                        txtProfileName.setTag(jsonObject.getString("Pk_UserId").replace("null", ""));
                        txtPenName.setText(jsonObject.getString("PenName").replaceAll("^null$", ""));
                        // A literal "null" becomes "0", so "null" becomes "0", parses to 0 and is
                        // shown as withSuffix(0). A non-numeric value throws
                        // NumberFormatException, which stops the loop and jumps to the catch.
                        String Followers  = StringUtils.defaultString(jsonObject.getString("Followers").replace("null", "0"), "0");
                        String Followings = StringUtils.defaultString(jsonObject.getString("Followings").replace("null", "0"), "0");

                        if (Followers!=null) {

                            // The follower and following listeners skip navigation when the text
                            // equals "0", so this formatting must show zero as "0" for that check
                            // to work.
                            String p2 = prefix(Long.parseLong(Followers));
                            txtProfilrFollowersCount.setText(p2);
                        }else
                            txtProfilrFollowersCount.setText("");

                        if (Followings!=null) {

                            String p3 = prefix(Long.parseLong(Followings));
                            txtProfileFollowingCount.setText(p3);
                        }else
                            txtProfileFollowingCount.setText("");

                        // An empty Following_Type is treated as Follow.Follow; the tag keeps the
                        // status string that the follow button's click handler passes to
                        // FollowPopUp.
                        String sta = jsonObject.getString("Following_Type").replace("null", "");
                        if (sta.isEmpty())
                            sta = Follow.Follow.toString();
                        btnFollow.setTag(sta);
                        changeFollowBackground(sta);


                        // Table3 is parsed again on every pass of the loop; the branch below does
                        // nothing when the table is empty or when the profile is the user's own.
                        JSONArray jsonArray3 = new JSONArray(responseObject.getString("Table3"));

                        if (jsonArray3.length() == 0||CustomerId.equals(db.getProfileData().getPk_UserId())){
                        }else{
                            // Chat permission is read from the row at the profile's index
                            int position = i;
                        jsonObject = jsonArray3.getJSONObject(position);
                         // Only the exact, case-sensitive value "Yes" shows the inbox button; any
                         // other value hides it.
                         if (jsonObject.getString("permission").equals("Yes")) {
                             imbtn_inside_profile_inbox.setVisibility(View.VISIBLE);
                        } else {
                            imbtn_inside_profile_inbox.setVisibility(View.GONE);
                            }
                        }


                        // The primary colour is shown while the image loads and when it fails,
                        // including when profilePicURL is empty.
                        Glide.with(getContext()).load(profilePicURL)
                                .error(R.color.colorPrimary)
                                .placeholder(R.color.colorPrimary)
                                .dontAnimate()
                                .into(thumbnail);
                    }

                } catch (Exception e) {
                    e.toString();
                    // Hiding the shimmer here lets a parse failure still fall through to the
                    // adapter setup after the catch.
                    shimmer_view_container.stopShimmer();
                    shimmer_view_container.setVisibility(View.GONE);
                }
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                // The adapter uses the child fragment manager because its pages are nested inside
                // this fragment, and it gets the tab count as it stands at this moment.
                TabBarViewerAdapter adapter = new TabBarViewerAdapter
                        (getChildFragmentManager(), tabLayout.getTabCount(), CustomerId,
                                tabName,(AppCompatActivity) getActivity(),"","",""

                        );
                viewPager.setAdapter(adapter);
                // ViewPager raises any limit below 1 to 1, so neighbouring pages are still created
                // ahead of time.
                viewPager.setOffscreenPageLimit(0);
                // setupWithViewPager removes the existing tabs and rebuilds them from the adapter,
                // which is why setCustomFont has to run afterwards.
                tabLayout.setupWithViewPager(viewPager);
                setCustomFont();

            }

            @Override
            public void onFailed(Object result) {
                // Failure and exception only hide the shimmer; no adapter is installed, so the
                // tabs have no pages behind them.
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        }, new String[]{userId,db.getProfileData().getPk_UserId(), channelId}).execute();
    }
    /**
     * Reuses GetAllProfileByUserId but updates only the two count labels; the parameter CustomerId
     * hides the field of the same name. Failure and exception leave the labels as they are, which
     * is empty when called from the count event handler.
     */
    public void fetchProfileOnlyFollowFollowerCount(final String CustomerId,final String ChannelId) {
        new WebServiceTask(getActivity(), "GetAllProfileByUserId", new IWebServiceCallBack() {
            @SuppressWarnings("Unused")
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonRootObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject responseObject = new JSONObject(jsonRootObject.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(responseObject.getString("Table"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Followers  = StringUtils.defaultString(jsonObject.getString("Followers").replace("null", "0"), "0");
                        String Followings = StringUtils.defaultString(jsonObject.getString("Followings").replace("null", "0"), "0");

                        // Same "null" to "0" conversion and formatting as in fetchProfile.
                        if (Followings!=null) {

                            String p2 = prefix(Long.parseLong(Followings));
                            txtProfileFollowingCount.setText(p2);
                        }else
                            txtProfileFollowingCount.setText("");
                        if (Followers!=null) {

                            String p3 = prefix(Long.parseLong(Followers));
                            txtProfilrFollowersCount.setText(p3);
                        }else
                            txtProfilrFollowersCount.setText("");
                    }

                } catch (Exception e) {
                    e.toString();
                }

            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{CustomerId,db.getProfileData().getPk_UserId(), ChannelId}).execute();
    }
    /**
     * Walks the TabLayout's first child, which holds one view per tab, and restyles every TextView
     * inside each tab to the medium face at 13 sp. It depends on that internal view structure and
     * must follow setupWithViewPager, which recreates the tab views.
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
                    TextView tv = (TextView) tabViewChild;
                    tv.setTypeface(CommonMethods.robotoMedium(getContext()));
                    tv.setTextSize(13);
                }
            }
        }
    }
    private void initonClickListeners() {
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the pen name, the current follow status from the button tag and the
                    // profile id; the tag is null before fetchProfile succeeds, and the resulting
                    // exception is only printed.
                    CommonMethods.FollowPopUp(getContext(), txtPenName.getText().toString(), btnFollow.getTag().toString(), CustomerId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        tv_view_all_tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CommonMethods.isNetworkAvailable(getActivity())) {
                        // Opens the activity analysis for the profile's id with an empty pen name.
                        Intent intent = new Intent(getActivity(), ThinklyAnalysis.class);
                        intent.putExtra("PK_UserId", CustomerId);
                        intent.putExtra("penName", "");
                        startActivity(intent);
                    } else {
                        CommonMethods.customeAlertThinkly(getActivity(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        lnlFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CommonMethods.isNetworkAvailable(getActivity())) {
                        // A count shown as "0" means there is nothing to list, so the click is
                        // ignored.
                        if (txtProfileFollowingCount.getText().toString().equals("0"))
                            return;
                        Intent intent4 = new Intent(getActivity(), FollowingsMain.class);
                        // The id comes from the name label's tag, which fetchProfile set from
                        // Pk_UserId, not from CustomerId.
                        intent4.putExtra("PK_UserId", txtProfileName.getTag().toString());
                        intent4.putExtra("CallFromFragment", "true");
                        startActivity(intent4);
                    } else {
                        CommonMethods.customeAlertThinkly(getActivity(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        lnlFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CommonMethods.isNetworkAvailable(getActivity())) {
                        if (txtProfilrFollowersCount.getText().toString().equals("0"))
                            return;
                        Intent intent = new Intent(getActivity(), FollowersMain.class);
                        // FollowersMain takes the id under "userId", while FollowingsMain uses
                        // "PK_UserId".
                        intent.putExtra("userId", txtProfileName.getTag().toString());
                        intent.putExtra("summary_id", "False");
                        intent.putExtra("toolbar_title", "Followers");
                        intent.putExtra("CallFromFragment", "true");
                        startActivity(intent);
                    } else {
                        CommonMethods.customeAlertThinkly(getActivity(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        imbtn_inside_profile_inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (CommonMethods.isNetworkAvailable(getActivity())) {
                        try {
                            // The chat screen opens only after the InsertChatUserList call
                            // succeeds, from inside insertUserToChatList.
                            insertUserToChatList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CommonMethods.customeAlertThinkly(getActivity(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends the signed-in id, FollowId, FollowStatus and the channel id. On success it applies the
     * requested FollowStatus to the button without comparing the response code; getString only
     * throws when the key is missing.
     */
    public void FollowAuthor(String FollowId, final String FollowStatus, final String SubjectIds) {
        new WebServiceTask(getActivity(), "FollowAuthor", new IWebServiceCallBack() {
            @SuppressWarnings("Unused")
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonRootObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    jsonRootObject.getString("responseCode");
                    btnFollow.setTag(FollowStatus);
                    changeFollowBackground(FollowStatus);

                } catch (Exception e) {
                    e.toString();
                }
                // The dialog is dismissed on every path, including after a parse exception.
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{db.getProfileData().getPk_UserId(), FollowId, FollowStatus, preference_channelId}).execute();
    }
    /**
     * As in FollowAuthor, the dialog is dismissed on success, failure and exception alike.
     */
    public void UnFollowAuthor(String UserId, final String FollowStatus, final String FollowId, String SubjectIds) {
        // The request order here (signed-in id, UserId, FollowId, FollowStatus, SubjectIds)
        // differs from FollowAuthor's order and is passed by position.
        new WebServiceTask(getActivity(), "UnFollowAuthor", new IWebServiceCallBack() {
            @SuppressWarnings("Unused")
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonRootObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    jsonRootObject.getString("responseCode");
                    btnFollow.setTag(FollowStatus);
                    changeFollowBackground(FollowStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonMethods.dismissDialog(getActivity());
            }
            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{db.getProfileData().getPk_UserId(), UserId, FollowId, FollowStatus,SubjectIds}).execute();
    }
    /**
     * Registers the visited user in the signed-in user's chat list with two parameters, signed-in
     * id then CustomerId; failure and exception callbacks show nothing.
     */
    private void insertUserToChatList() {
        new WebServiceTask(getActivity(), "InsertChatUserList", new IWebServiceCallBack() {
            @SuppressWarnings("Unused")
            @Override
            public void onSuccess(Object result) {

                 try {
                    JSONObject jsonRootObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = jsonRootObject.getString("responseCode");
                    String responseMessage = jsonRootObject.getString("responseMessage");
                    // Only the code "000" opens MainChat; any other code shows a short toast
                    // containing the code and the message.
                    if (responseCode.equals("000")) {
                        Intent chatIntent = new Intent(getActivity(), MainChat.class);
                        // The pen name comes from the header label that fetchProfile filled, with
                        // a bare "null" cleared.
                        chatIntent.putExtra("userName", txtPenName.getText().toString().replaceAll("^null$", ""));
                        chatIntent.putExtra("userId", CustomerId);
                        chatIntent.putExtra("userImage", profilePicURL);
                        startActivity(chatIntent);
                    }else{
                        Toast.makeText(getActivity(), "responseCode: "+responseCode+", responseMessage: "+responseMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), CustomerId}).execute();
    }

    /**
     * Styles the follow button from a status string compared with the Follow enum's toString
     * values. All gives a filled style reading "Following"; Mutual gives an outlined style with a
     * trailing icon reading "Following"; anything else, including Follow.Follow, reads "Follow".
     */
    private void changeFollowBackground(String s_followingType) {
        try {

            if (s_followingType.equals(Follow.All.toString())) {
                btnFollow.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_border_v3));
                btnFollow.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Puts back the padding recorded in initControlls, undoing what the Mutual branch
                // set.
                btnFollow.setPadding(btnFollowPadding[0], btnFollowPadding[1], btnFollowPadding[2], btnFollowPadding[3]);
                btnFollow.setText("Following");
            } else if (s_followingType.equals(Follow.Mutual.toString())) {
                btnFollow.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_following_v3));
                btnFollow.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_button_follow));
                Drawable RemoteIcon2 = getActivity().getResources().getDrawable(R.drawable.follow_weing);
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.follow_weing, 0);
                // setPadding takes pixels, so the icon gets a fixed 5 px right inset whatever the
                // screen density.
                btnFollow.setPadding(0, 0, 5, 0);
                btnFollow.setText("Following");
            } else {
                btnFollow.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_following_v3));
                btnFollow.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_button_follow));
                btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                btnFollow.setPadding(btnFollowPadding[0], btnFollowPadding[1], btnFollowPadding[2], btnFollowPadding[3]);
                btnFollow.setText("Follow");
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Formats a count through CommonMethods.withSuffix; the long from parseLong is boxed into a
     * Long.
     */
    private static String prefix(Long n) {
        return CommonMethods.withSuffix(n);
    }

    // Called on the main thread when a ProfileDraftCount event is posted
    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileDraftCount event) {

     event.getCount();
    }
    // Called on the main thread when a ProfileBookmarkCount event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileBookmarkCount event){
    }

    // Called on the main thread when a ProfilePostUpdateThinkliesCount event is posted
    @Subscribe( sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfilePostUpdateThinkliesCount event) {
        // Removing the sticky event stops EventBus from delivering it again the next time onResume
        // registers.
        ProfilePostUpdateThinkliesCount stickyEvent = EventBus.getDefault()
                .getStickyEvent(ProfilePostUpdateThinkliesCount.class);
// Check that an event was actually posted before
        if(stickyEvent != null) {
// "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    // Called on the main thread when a ProfileFollowFollowersCount event is posted; reloads the counts
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileFollowFollowersCount event) {

        try {
            // The channel id is read again because the stored preference may have changed since
            // initControlls.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);

        } catch (Exception ex) {

            ex.printStackTrace();
        }

        ProfileFollowFollowersCount stickyEvent = EventBus.getDefault()
                .getStickyEvent(ProfileFollowFollowersCount.class);
// Check that an event was actually posted before
        if(stickyEvent != null) {
// "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
        // The counts are blanked first; if the refetch fails they stay empty, and the zero check
        // in the click listeners then lets the click through.
        txtProfilrFollowersCount.setText("");
        txtProfileFollowingCount.setText("");
        fetchProfileOnlyFollowFollowerCount(CustomerId,preference_channelId);

    }

    // Called on the main thread when EditProfile has saved the profile; reloads it as opening the Me tab does
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshUserProfileActivitiesUserImage event) {
        // Consuming the sticky event stops a second full reload when the fragment registers again
        // in onResume.
        RefreshUserProfileActivitiesUserImage stickyEvent = EventBus.getDefault()
                .getStickyEvent(RefreshUserProfileActivitiesUserImage.class);
        if(stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // The shimmer is not restarted here; a successful fetch builds a new adapter and rebuilds
        // the tabs from the tabName titles already stored.
        fetchProfile(CustomerId,preference_channelId);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume; non-sticky events posted while stopped are not
        // received, and sticky ones arrive at the next registration.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
