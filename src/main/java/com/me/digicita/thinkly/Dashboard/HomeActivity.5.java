package com.me.digicita.thinkly.Dashboard;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.EventBus.GenericTopAlertBanner;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Fragments.RefreshPeoplePage;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.UserProfileDataModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.FirebaseChat.inboxMain.Inbox;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.Notifications.NotificationUtils;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;
import com.me.digicita.thinkly.TopicInsidePage.Newsletterdetailpage;

import de.hdodenhof.circleimageview.CircleImageView;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import static com.me.digicita.common.CommonMethods.customeAlertThinkly;
import static com.me.digicita.common.CommonMethods.dismissDialog;
import static com.me.digicita.common.CommonMethods.isNetworkAvailable;
import static com.me.digicita.common.CommonMethods.shoutOut;

/**
 * Home screen: it routes bottom navigation, opens deep-link targets, shows notification badges and
 * banners, and caches the user's profile.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {
    private CircleImageView nav_user_image;
    private LinearLayout profile, inbox;
    ImageView img_channels_toolbar;

    private EventBus bus;
    private ImageView img_myrewards_star;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Boolean isHome;
    private DatabaseHandler db;
    private TextView txtMessgCount, txtNotificationsCount;
    private String preference_channelId, Pk_UserID;
    private boolean is_loadingChannels, IS_SEND_SMS;

    private LinearLayout lnl_nav_select;
    private ProgressBar pbHeaderProgress_channel;
    static int current_tabPosition;

    // resolves a dynamic link on the server and opens the page it points to
    public void getDeepLinkUrlDetails(String deepLinkURL, PendingDynamicLinkData pendingDynamicLinkData) {
        // With no network, no request is sent and an alert is shown instead.
        if (isNetworkAvailable(this)) {
            new WebServiceTask(this, "Thinkly/GetDeepLinkUrlDetails", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object responseValue) {
                    try {
                        // These two calls run on every successful response, before the response
                        // code is checked.
                        Configtab("https://appconfig.example/configsettings/AppConfiguration_android.json");
                        StroreFcm();
                        dismissDialog(HomeActivity.this);
                        // The body is read through JSONTokener first, so it is accepted either as
                        // a JSON object or as a JSON string that itself holds the object. Either
                        // way the text is then parsed again as an object.
                        JSONObject jobj = new JSONObject(new JSONTokener(responseValue.toString()).nextValue().toString());
                        if (jobj.getString("responseCode").equals("00")) {
                            JSONObject jobj1 = new JSONObject(jobj.getString("responseData"));
                            if (jobj1.has("PageType")) {
                                String _pageType = StringUtils.defaultIfEmpty(jobj1.getString("PageType"), "");
                                // Page types are compared ignoring case. An unknown type, or a
                                // response without PageType, opens nothing.
                                if (_pageType.equalsIgnoreCase("detailPage")) {
                                    JSONObject _detailJobj = new JSONObject(jobj1.getString("Response"));
                                    // getString returns the text "null" for a JSON null. Mapping
                                    // it to empty lets the ID fall back to "0" below.
                                    String strSummaryDetailID = StringUtils.defaultIfEmpty(_detailJobj.getString("Pk_SummaryDetailID"), "").replace("null", "");
                                    String strIsImagePost = StringUtils.defaultIfEmpty(_detailJobj.getString("isImagePost"), "").replace("null", "");
                                    String strNoOfChar = StringUtils.defaultIfEmpty(_detailJobj.getString("postChar_Count"), "").replace("null", "");
                                    String strUserID = StringUtils.defaultIfEmpty(_detailJobj.getString("auth_id"), "").replace("null", "");
                                    String strThinklyContentType = "";
                                    if (_detailJobj.has("thinklyContentType")) {
                                        strThinklyContentType = StringUtils.defaultIfEmpty(_detailJobj.getString("thinklyContentType"), "").replace("null", "");
                                    }
                                    // Only the exact value "N" opens the newsletter page. A
                                    // missing or any other content type goes to the regular detail
                                    // page.
                                    if (strThinklyContentType.equals("N")) {
                                        UserProfileDataModel logAnalyticswithSummaryID = new UserProfileDataModel();
                                        // The summary ID goes into the userID field of the
                                        // analytics model. A non-numeric ID throws into the catch,
                                        // and the dialog is dismissed with nothing opened.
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
                                        // The character count is parsed with no empty fallback. An
                                        // empty or non-numeric count throws into the catch after
                                        // the analytics event was logged, so no page opens.
                                        CommonMethods.openDetailPageFromCommentTitle(HomeActivity.this, strIsImagePost, Integer.parseInt(strNoOfChar), strSummaryDetailID, strUserID);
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
                                    // The publication page gets both the signed-in user's ID and
                                    // the publication ID from the link.
                                    CommonMethods.openPublicationProfilePage(HomeActivity.this, Pk_UserID, strPublicationID);
                                }
                            }
                            dismissDialog(HomeActivity.this);
                        }
                        // The progress dialog is dismissed on every path: success, server error,
                        // failure, exception and no network.
                        dismissDialog(HomeActivity.this);
                    } catch (Exception e1) {
                        dismissDialog(HomeActivity.this);
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object success) {
                    dismissDialog(HomeActivity.this);
                }

                @Override
                public void onException(Object exception) {
                    dismissDialog(HomeActivity.this);
                }
            }, deepLinkURL).execute();
        } else {
            dismissDialog(this);
            customeAlertThinkly(this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }
    private void showChannelOnPopupList(String allPaid, String Type) {
        TagUserListPojo mTask = new TagUserListPojo();
        mTask.setUserName("");
        mTask.setIsAuthor("");
        mTask.setPenName("");
        mTask.setId("3");
        mTask.setImageUrl("");
        mTask.setShoutOutLength(10);
        is_loadingChannels = true;
        // The progress bar may not be bound yet, hence the null check before hiding it.
        if (pbHeaderProgress_channel != null) {
            pbHeaderProgress_channel.setVisibility(View.GONE);
        }
    }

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
                                // The channel selector is only ever made visible here, and only
                                // with two or more channels. Zero or one channel leaves it as it
                                // was.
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
    private void afterValidate(String strShoutOutDetail, String tag) {
        // The SMS flag only switches the "Yes"/"No" argument; every other argument is the same on
        // both branches.
        if (IS_SEND_SMS) {
            //send SMS true
            shoutOut(this, strShoutOutDetail, Pk_UserID, tag, "Yes", "0");
        } else {
            shoutOut(this, strShoutOutDetail, Pk_UserID, tag, "No", "0");

        }
    }

    private void registerBroadCastReceiver() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // registrationComplete is registered but deliberately produces no UI change. Any
                // action not matched below is ignored.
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
                        // The banner is dismissible unless the sender says otherwise, and it shows
                        // its button only when isShowButton is explicitly true.
                        boolean isDismissable = intent.getBooleanExtra("isDismissible", true);
                        boolean isShowButton = intent.getBooleanExtra("isShowButton", false);
                        GenericTopAlertBanner updateValue = new GenericTopAlertBanner();
                        updateValue.setDismissable(isDismissable);
                        updateValue.setNotificationBackColor(notificationBackcolor);
                        updateValue.setNotificationType(notificationType);
                        updateValue.setButtonText(buttonText);
                        updateValue.setShowButton(false);
                        // A null screenId becomes 0. A non-numeric one throws
                        // NumberFormatException out of onReceive.
                        if (screenId != null)
                            updateValue.setScreenId(Integer.parseInt(screenId));
                        else
                            updateValue.setScreenId(0);
                        if (isShowButton) {
                            updateValue.setShowButton(true);
                        }
                        updateValue.setTitle(title);
                        // The event is sticky, so a banner subscriber that registers later still
                        // gets the latest banner.
                        bus.postSticky(updateValue);
                    }
                }
            }
        };
        // One receiver is registered under four filters. LocalBroadcastManager.unregisterReceiver
        // drops all of them in one call.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("messageNotification"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("renewSubscriptionNotification"));
        // Pending system notifications are cleared each time the receiver is set up.
        NotificationUtils.clearNotifications(getApplicationContext());
    }
    private void openHomeFragment() {

        // isHome is a Boolean object, so it must be assigned before the first call; unboxing null
        // throws here.
        if (!isHome) {
            Inbox newFragment = new Inbox();
            bottomBarColor("lnlHome");
            loadFragment(newFragment, "true", "home");
            isHome = true;
        } else {
            // current_tabPosition is static and shared by every instance. Tab 1 refreshes the
            // people page and the horizontal list, tab 0 refreshes the topic cards, and any other
            // tab gets no refresh.
            if (current_tabPosition == 1) {
                bus.postSticky(new RefreshPeoplePage());
                bus.post(new RefreshHorizontalRecyclerCollapsible("refresh"));
            } else if (current_tabPosition == 0) {
                bus.postSticky(new EditUserProfileEventBussHomeTopic("refreshHorizontalCard_Also"));

            }
        }
        // This runs on both branches, always asking for the first 10 publications from offset 0.
        fetchPublications("0", "10");
    }

    private void openSearchActivity() {
        if (isNetworkAvailable(this)) {
            startActivity(new Intent(HomeActivity.this, DiscoverSearchFragment.class));
        } else {
            customeAlertThinkly(this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    private void openInboxFragment() {
        if (isNetworkAvailable(this)) {
            // The unread badge is hidden only when the inbox actually opens, so it stays visible
            // when offline.
            txtMessgCount.setVisibility(View.GONE);
            bottomBarColor("inbox");
            Inbox newFragment = new Inbox();
            loadFragment(newFragment, "false", "inbox");
        } else noInterNet();
    }


    private void openWriteNewPostActivity(Boolean IsMsg, Boolean IsDraft) {
        openNewPostPage(IsMsg, IsDraft);
    }

    private void openNewPostPage(Boolean isFromMessage, Boolean isDraftClicked) {
        try {
            // The preference is read as a Boolean. Null or false opens post(). A value stored
            // under another type throws a ClassCastException, which the catch also routes to
            // post(). Only a stored true calls startintent.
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
                        // An empty read flag counts as 0. The flag is written to the local
                        // notifications table for the signed-in user.
                        int IsReadMessage = Integer.parseInt(StringUtils.defaultIfEmpty(jsonObject1.getString("IsReadMessage"), "0"));
                        // The parsed value is not kept. An empty or non-numeric M_Type throws
                        // here, which skips the remaining fields and every later row, so nothing
                        // is cached.
                        Integer.parseInt(StringUtils.defaultIfEmpty(jsonObject1.getString("M_Type"), ""));
                        db.updateNotifications(Pk_UserID, IsReadMessage);
                        if (jsonObject1.has("NoOfStar")) {
                            if (jsonObject1.getInt("NoOfStar") > 0) {
                                img_myrewards_star.setVisibility(View.VISIBLE);
                            }
                        }
                        // The image is shown only when it is non-empty after stripping "null" and
                        // "@" and does not contain books.jpg. It is loaded into both the drawer
                        // avatar and the toolbar icon.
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
                        // The cache stores any non-empty image path, including books.jpg, so the
                        // cached path can differ from what was shown above.
                        if (jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0)
                            addProfile.setS_ProfileImage(jsonObject1.getString("ProfileImage").replace("null", "").replace("@", ""));

                        String firstname = jsonObject1.getString("FirstName").replace("null", "");
                        String lastname = jsonObject1.getString("LastName").replace("null", "");
                        firstname = StringUtils.capitalize(firstname);
                        lastname = StringUtils.capitalize(lastname);
                        addProfile.setS_FirstName(firstname);
                        addProfile.setS_LastName(lastname);
                        addProfile.setAboutMe(StringEscapeUtils.unescapeJava(String.valueOf(jsonObject1.getString("AboutMe").replace("null", ""))));
                        // The cached row is always keyed to the signed-in user, even when
                        // fetchUserId names someone else.
                        addProfile.setPk_UserId(Pk_UserID);
                        addProfile.setPenName(jsonObject1.getString("PenName").replace("null", ""));
                        // A JSON null reads as "null" and becomes "0". defaultString only covers a
                        // real null, which getString never returns.
                        String strFollowings = StringUtils.defaultString(jsonObject1.getString("Followings").replace("null", "0"), "0");
                        String strFollower = StringUtils.defaultString(jsonObject1.getString("Followers").replace("null", "0"), "0");
                        addProfile.setFollowings(strFollowings);
                        addProfile.setFollowers(strFollower);
                        // The cache table is emptied before each insert, so it holds exactly one
                        // profile: the last row of the array.
                        db.deleteTable(DatabaseHandler.TABLE_USERPROFILE_LOCAL_CACHE);
                        db.insertProfileDataLocal(addProfile);
                        // The refresh time is saved for each row written, so it reflects the last
                        // cache write.
                        String currentDatewithtime = CommonMethods.getCurrentDate();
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
     * The cached profile is used first, and no network call is made when it exists. The fetch runs
     * only when the cache is empty or reading it throws.
     */
    private void getProfileDatafromLocal() {
        try {
            MProfile profileDataCache = db.getProfileDataCache();
            if (profileDataCache != null) {
                // fetchProfile always stores a numeric star count, defaulting to "0". Any other
                // value throws, and the catch falls back to a fresh fetch.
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

}
