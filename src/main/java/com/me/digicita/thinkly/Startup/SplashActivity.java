/*
 * Decides where the app goes at launch and prepares cached data along the way. onCreate fires a
 * categories request, logs an activity event and refreshes interests when due, then routes by the
 * launch intent: shared text is crawled for a link preview and opened in PostActivity, shared
 * images reach PostActivity after a login check, email sign-in links are verified with Firebase
 * Auth, and other launches pass a one-second delayed check to Welcome, Login or Home. Dynamic
 * links are resolved alongside and stored in preferences under one key. A background task
 * meanwhile replaces the local desk cache with rows from the GetSummary service.
 */
package com.me.digicita.thinkly.Startup;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.stetho.Stetho;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.DynamicLinkEventLogModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.UserProfileDataModel;
import com.me.digicita.Models.UserTempData;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.Onboarding.WelcomeActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Holds the state shared by onCreate, the link preview callback and the desk cache loader; each
 * move to Welcome, Login or Home finishes this activity.
 */
public class SplashActivity extends AppCompatActivity {


    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult matches on
     * it to rerun the intent routing once the answer comes back.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    Intent intentData;
    /**
     * Turns each cached row's parsed date into relative wording; convertedDate below is
     * overwritten by every row parsed.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();
    /**
     * Text received through a plain-text share; handleSendText stores it before crawling so the
     * preview callback can hand the original text to the editor.
     */
    String responseUrl;
    private TextCrawler textCrawler;
    /**
     * Rows collect here during the GetSummary parse and are written to the database in one insert
     * after the loop.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    /**
     * Receives the result of the crawl started in handleSendText; onPre shows a progress dialog
     * and onPos dismisses it before deciding whether to open the editor.
     */
    LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {

        @Override
        public void onPre() {
            CommonMethods.showDialog(SplashActivity.this);
            Log.d("LinkPreviewCallback", "LinkPreviewCallback method is called in onPre...");

        }

        // Runs after the crawl: the login check sends a logged-out user to Welcome and finishes
        // this activity, while a logged-in user whose preview has the flag false and a non-empty
        // final URL gets a PostActivity intent with the page title, an image and the shared text.
        @Override
        public void onPos(final SourceContent sourceContent, boolean b) {
            CommonMethods.dismissDialog(SplashActivity.this);
            if (checkLoginExternalShare()) {
                if (!b && !sourceContent.getFinalUrl().equals("")) {

                    Intent two = new Intent(SplashActivity.this, PostActivity.class);
                    two.putExtra("post_title", sourceContent.getTitle());
                    two.putExtra("Pk_SummaryDetailID", "0");
                    // Only the first crawled image is forwarded; with none, image gets the No
                    // Image marker and bgimageName stays empty.
                    if (sourceContent.getImages().size() > 0) {
                        two.putExtra("image", sourceContent.getImages().get(0));
                        two.putExtra("bgimageName", sourceContent.getImages().get(0));
                    } else {
                        two.putExtra("image", "No Image");
                        two.putExtra("bgimageName", "");
                    }
                    Log.d("Url Image Count", String.valueOf(sourceContent.getImages().size()));
                    // describtion receives the raw shared text, not any description taken from the
                    // crawled page.
                    two.putExtra("describtion", responseUrl);
                    two.putExtra("draftid", "");
                    two.putExtra("response", "Yes");
                    two.putExtra("responseId", "");

                    // As with a shared image, HomeActivity is started and this activity finished
                    // first, so leaving the editor shows Home.
                    moveToDashboard();
                    startActivity(two);

                } else {
                    Log.d("onPos", "Failed to load Url in linkPreviewCallBack");
                }
            }
        }
    };
    private String shouldRefreshInterest;
    private String preference_channelId = "";

    private static final String TAG = SplashActivity.class.getSimpleName();
    String pubid;
    private DatabaseHandler db;
    private String Pk_UserID = "";

    /**
     * Runs start-up work in a fixed order: categories request, profile id read, activity event,
     * interest refresh, then intent routing, desk caching and a preference reset. Routing checks
     * share actions first, then email sign-in links, then other web links, so a share never
     * reaches the delayed login check from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers Stetho's default inspectors for this process each time onCreate runs.
        Stetho.initializeWithDefaults(this);

        // Sends GetCategories with a literal app id; its callbacks are empty, so nothing here uses
        // the response.
        fetchCategories("3");

        try {
            db = new DatabaseHandler(SplashActivity.this);
            // Removes any null text from the stored profile id, so an id stored as the string null
            // becomes empty; if the database or profile is missing, the exception is caught,
            // Pk_UserID stays empty and db may remain null.
            Pk_UserID = db.getProfileData().getPk_UserId().replace("null", "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        callFirebaseEvent();
        fetchInterest();

        // Get intent, action and MIME type
        Intent intent = getIntent();
        // String.valueOf turns a missing data URI into the text null, which is not empty, so the
        // branches below rely on their contains checks rather than the emptiness test to reject
        // it.
        String data = String.valueOf(intent.getData());
        String action = intent.getAction();

        String type = intent.getType();
        Log.e("EAUTH", "Splash intent : " + intent);
        Log.e("EAUTH", "Splash data : " + data);
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent

            } else if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendMultipleImages(intent); // Handle multiple images being sent
            }
        } else if (!TextUtils.isEmpty(data) && data.contains("http://appsite.example/portal/EmailAuthentication")) {

            // The remember-me flag picks the email-link path: a user not yet remembered has the
            // link verified, while a remembered user skips verification and takes the normal
            // delayed routing.
            if (!(boolean) CommonMethods.getPreferences(this, "KeyRememberMe", 0)) {
                verifyEmailForAuth();
            } else {
                ckeckUserAlreadyLogin();
            }

        } else {
            // Recognised web links go to the dynamic-link lookup, which runs asynchronously;
            // routing still proceeds below, and nothing waits for the lookup beyond the one-second
            // delay in ckeckUserAlreadyLogin.
            if (!TextUtils.isEmpty(data) && (
                            data.contains("https://app.appsite.example")
                                    || data.contains("https://appsite.example") || data.contains("https://links.example"))) {
                Log.e("EAUTH", "Splash data1 reached here: " + data);
                checkDynamicLink(data);
            }
            // Normal run of the app
            ckeckUserAlreadyLogin();

        }
        //Caching thinkly desk
        CacheThinkliesdesk();
        // Resets this flag to false each time onCreate runs, after routing has been started.
        CommonMethods.saveBooleanPreferences(SplashActivity.this, "should open publication or New postModel", false);
    }

    /**
     * Resolves the pending dynamic link from the launch intent itself; linkData is only the
     * fallback value when the lookup yields no data or no link. Every branch that stores something
     * writes the same shortLinkData key, so a later write replaces an earlier one, and then logs
     * the event through logIntoAnalytics.
     */
    private void checkDynamicLink(String linkData) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            Log.e("INVITE", "splash pendingDynamicLinkData deeplink : " + pendingDynamicLinkData.getLink());
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                // Invite links carry key=value pairs after a fixed prefix: the ?
                                // and the prefix are removed, ++ becomes a space and %3D an equals
                                // sign, then paramJson builds JSON. Example: the prefix followed
                                // by userID=5&name=a++b becomes userID=5&name=a b and then
                                // {"userID":"5","name":"a b"}.
                                if (deepLink.toString().contains("https://site.exampleparam=")) {
                                    String isFromInviteCode = deepLink.toString().replace("?", "").replace("https://site.exampleparam=", "").replace("++", " ").replace("%3D", "=");
                                    Log.e("INVITE", "isFromInviteCode : " + isFromInviteCode);

                                    String json = paramJson(isFromInviteCode);
                                    Log.e("INVITE", "isFromInviteCodeJSON string back : " + json);

                                    // Gson maps the JSON keys onto UserProfileDataModel fields by
                                    // name, and the model's userID then becomes the receiver id in
                                    // the logged event.
                                    if (!TextUtils.isEmpty(json)) {
                                        SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", json);
                                        Log.e("INVITE", "store dynamic link : " + json);
                                        UserProfileDataModel model = new Gson().fromJson(json, UserProfileDataModel.class);
                                        logIntoAnalytics(model, json, pendingDynamicLinkData, "invite_data_received", "INVITE_CODE");
                                    }
                                } else {
                                    // Other links are sorted by their parameter query value with
                                    // substring checks in the order allPubs, home, newThinkly, so
                                    // a value containing several of them takes the first match; a
                                    // non-empty value matching none stores nothing, and a link
                                    // with no parameter at all is stored as a plain share.
                                    if (deepLink.getQueryParameterNames().contains("parameter")) {
                                        String isFromPubList = StringUtils.defaultIfEmpty(deepLink.getQueryParameter("parameter"), "");
                                        Log.e("INVITE", "isFromPubList : " + isFromPubList);
                                        if (!TextUtils.isEmpty(isFromPubList)) {
                                            //All Pub data
                                            if (isFromPubList.contains("allPubs")) {
                                                SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", deepLink.toString());
                                                Log.e("INVITE", "store dynamic link : " + deepLink.toString());
                                                UserProfileDataModel model = new UserProfileDataModel();
                                                logIntoAnalytics(model, deepLink.toString(), pendingDynamicLinkData, "all_pubs_data_received", "ALL_PUBS");

                                            }
                                            //Home Data
                                            else if (isFromPubList.contains("home")) {
                                                SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", deepLink.toString());
                                                Log.e("INVITE", "store dynamic link : " + deepLink.toString());
                                                UserProfileDataModel model = new UserProfileDataModel();
                                                logIntoAnalytics(model, deepLink.toString(), pendingDynamicLinkData, "all_pubs_data_received", "HOME");

                                            }
                                            //New Thinkly Data
                                            else if (isFromPubList.contains("newThinkly")) {
                                                SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", deepLink.toString());
                                                Log.e("INVITE", "store dynamic link : " + deepLink.toString());
                                                UserProfileDataModel model = new UserProfileDataModel();
                                                logIntoAnalytics(model, deepLink.toString(), pendingDynamicLinkData, "all_pubs_data_received", "NEW_THINKLY");

                                            }
                                        }
                                    } else {
                                        SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", deepLink.toString());
                                        Log.e("INVITE", "store dynamic link1 : " + deepLink.toString());
                                        UserProfileDataModel model = new UserProfileDataModel();
                                        logIntoAnalytics(model, deepLink.toString(), pendingDynamicLinkData, "share_data_received", "DEEPLINK_DATA_RECEIVED");

                                    }
                                }
                            } else {
                                // The lookup returned data without a link, so the original launch
                                // URL is stored in its place.
                                if (!TextUtils.isEmpty(linkData)) {
                                    SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", linkData);
                                    Log.e("INVITE", "store dynamic link2 : " + linkData);
                                    UserProfileDataModel model = new UserProfileDataModel();
                                    logIntoAnalytics(model, linkData, pendingDynamicLinkData, "share_data_received", "DEEPLINK_DATA_RECEIVED");

                                }

                            }
                        } else {
                            if (!TextUtils.isEmpty(linkData)) {
                                SharedPreferenceStore.storeValue(getApplicationContext(), "shortLinkData", linkData);
                                Log.e("INVITE", "store dynamic link3 : " + linkData);
                                UserProfileDataModel model = new UserProfileDataModel();
                                logIntoAnalytics(model, linkData, pendingDynamicLinkData, "share_data_received", "DEEPLINK_DATA_RECEIVED");

                            }

                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // The listener was registered with this activity, so the Tasks API removes it
                    // when the activity stops; a failure is only logged and routing goes on
                    // regardless.
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("INVITE", "splash getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Turns a query-style string into flat JSON object text by replacing each = with a key-value
     * separator and each & with a pair separator, then wrapping the result in braces. Example:
     * a=1&b=2 becomes {"a":"1","b":"2"}. Quotes, = or & inside values are not escaped, and every
     * value comes out as a string.
     */
    public static String paramJson(String jsonStr) {
        String modifiedString = jsonStr.replaceAll("=", "\":\"").replaceAll("&", "\",\"");
        return "{\"" + modifiedString + "\"}";

    }

    /**
     * Parses t as a JSON object and copies each key's value, read as a string, into a local
     * HashMap; input that is not a JSON object throws JSONException.
     */
    public static void jsonToMap(String t) throws JSONException {

        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jObject = new JSONObject(t);
        Iterator<?> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = jObject.getString(key);
            map.put(key, value);

        }
    }

    /**
     * Logs a dynamic-link event only when the pending data carries the scionData extension bundle
     * holding a dynamic_link_app_open bundle; otherwise it returns without logging. The UTM
     * campaign, medium and source come from that inner bundle and must all be present, since a
     * missing one makes toString throw. The receiver id is the model's userID as a string when
     * that is non-empty, else the stored profile id.
     */
    private void logIntoAnalytics(UserProfileDataModel shortlinkuser, String deepLinkData, PendingDynamicLinkData pendingDynamicLinkData, String event, String keyword) {
        if (pendingDynamicLinkData == null
                || pendingDynamicLinkData.getExtensions() == null
                || pendingDynamicLinkData.getExtensions().getBundle("scionData") == null) {
            Log.e("INVITE", "returned as no data available");
            return;
        }
        Log.e("INVITE", "data available");


        Bundle scionData = pendingDynamicLinkData.getExtensions().getBundle("scionData");
        Bundle dynamicLinkBundle = scionData.getBundle("dynamic_link_app_open");
        if (dynamicLinkBundle == null) {
            return;
        }
        DynamicLinkEventLogModel dynamicLinkEventLogModel = new DynamicLinkEventLogModel();

        dynamicLinkEventLogModel.receiver_id = (!TextUtils.isEmpty(String.valueOf(shortlinkuser.userID)) ? String.valueOf(shortlinkuser.userID) : db.getProfileData().getPk_UserId());
        dynamicLinkEventLogModel.utm_campaign = dynamicLinkBundle.get("campaign").toString();
        dynamicLinkEventLogModel.utm_medium = dynamicLinkBundle.get("medium").toString();
        dynamicLinkEventLogModel.utm_source = dynamicLinkBundle.get("source").toString();

        CommonMethods.callFirebaseLog(getApplicationContext(), db, dynamicLinkEventLogModel, event, keyword);
    }

    /**
     * Logs a LAST_ACTIVE custom event with the current date and the stored user id; any failure,
     * including a null db or missing profile, is caught so start-up continues.
     */
    private void callFirebaseEvent() {
        try {
            Map<String, String> eventLog = new HashMap<>();
            eventLog.put("date_time", CommonMethods.getCurrentDate());
            eventLog.put("user_id", db.getProfileData().getPk_UserId());
            CommonMethods.logFirebaseCustomEvent(this, db.getProfileData().getPk_UserId(),
                    "LAST_ACTIVE", eventLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes an email-link sign-in using the address saved earlier under userEmailID and the
     * launch intent's data URI. When the link is accepted and sign-in succeeds, checkNewUser
     * continues registration with that email; an expired link, an invalid link or any exception
     * shows a toast and opens LoginActivity with linkExpired set to true.
     */
    private void verifyEmailForAuth() {
        Log.e("EAUTH", "Splash data1 inside  verifyEmailForAuth()");
        try {
            final String email = SharedPreferenceStore.getValue(SplashActivity.this, "userEmailID", "");
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String emailLink = "";
            if (getIntent() != null && getIntent().getData() != null) {
                emailLink = getIntent().getData().toString();
            } else {
                UserTempData userData = new UserTempData();
                userData.email = email;
                userData.mobileNo = "";
                CommonMethods.checkNewUser(SplashActivity.this, userData, "", db);
            }

            // Confirm the link is a sign-in with email link.
            if (!TextUtils.isEmpty(emailLink) && auth.isSignInWithEmailLink(emailLink)) {
                // isSignInWithEmailLink above is a synchronous check of the link's form; only a
                // link that passes it leads to the asynchronous sign-in with the saved email.
                auth.signInWithEmailLink(email, emailLink)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    Log.e("EAUTH", "Email ID Verified!");

                                    AuthResult result = task.getResult();
                                    UserTempData userData = new UserTempData();
                                    userData.email = email;
                                    userData.mobileNo = "";
                                    CommonMethods.checkNewUser(SplashActivity.this, userData, "", db);
                                } else {
                                    Log.e("EAUTH", "Error signing in with email link", task.getException());

                                    Toast.makeText(SplashActivity.this, "❗ Link has been expired. Kindly send email verification link again", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("linkExpired", true));
                                }
                            }
                        });
            } else {
                Log.e("EAUTH", "email link is empty or null : " + emailLink);
                Toast.makeText(SplashActivity.this, "❗ Link is not valid. Kindly send email verification link again", Toast.LENGTH_LONG).show();
                startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("linkExpired", true));

            }

        } catch (Exception ex) {
            Log.e("EAUTH", ex.getLocalizedMessage());
            ex.printStackTrace();
            Toast.makeText(SplashActivity.this, "❗ Link is not valid. Kindly send email verification link again", Toast.LENGTH_LONG).show();
            startActivity(new Intent(SplashActivity.this, LoginActivity.class).putExtra("linkExpired", true));

        }
    }

    //white, app-drawn status bar in fullscreen mode
    public static void setStatusBarColor(AppCompatActivity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for the
        // window to paint the status bar itself; without them the colour set below has no visible
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setStatusBarColor(Color.WHITE);

    }

    /**
     * Starts ThinklyDeskQuery and returns at once, so the cache refresh can still be running after
     * this activity has moved on and finished.
     */
    private void CacheThinkliesdesk() {
        ThinklyDeskQuery readQuery_desk = new ThinklyDeskQuery();
        readQuery_desk.execute();
    }

    /**
     * Routes by the remember-me flag and reports the outcome: true only after moving to Home,
     * false after moving to Welcome for a false or missing flag. An exception, such as a stored
     * value of another type, is printed and leaves the method returning false with no navigation.
     */
    private boolean checkLogin() {
        boolean isLoggedIn = false;
        try {
            Boolean preference_isLogin = (Boolean) CommonMethods.getPreferences(SplashActivity.this, "KeyRememberMe", 0);
            if (preference_isLogin != null) {
                if (!preference_isLogin) {
                    moveToLogin();
                } else {
                    moveToDashboard();
                    isLoggedIn = true;
                }
            } else {
                moveToLogin();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isLoggedIn;
    }

    /**
     * Unlike checkLogin, a logged-in user is not sent anywhere here, so the caller builds its own
     * navigation; a false or missing flag, or any exception, moves to Welcome and returns false.
     * The PenNameSelected value is read but does not affect the result.
     */
    private boolean checkLoginExternalShare() {

        boolean isLoggedIn = false;
        try {
            Boolean preference_isLogin = (Boolean) CommonMethods.getPreferences(SplashActivity.this, "KeyRememberMe", 0);
            Boolean preference_isPenName = (Boolean) CommonMethods.getPreferences(SplashActivity.this, "PenNameSelected", 0);

            if (preference_isLogin != null) {
                if (!preference_isLogin) {
                    moveToLogin();
                } else {
                    isLoggedIn = true;
                }
            } else {
                moveToLogin();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            moveToLogin();
        }
        return isLoggedIn;
    }

    /**
     * Saves the shared text and starts a link crawl on it; the crawl reports back through
     * linkPreviewCallback, which does the login check and navigation. With no EXTRA_TEXT no crawl
     * starts and this method navigates nowhere.
     */
    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        responseUrl = sharedText;
        if (sharedText != null) {
            Log.d("WEb Url", "handleSendText Func is called");
            Log.d("WEb Url", sharedText);
            textCrawler = new TextCrawler();
            textCrawler.makePreview(linkPreviewCallback, sharedText);
        }
    }

    /**
     * Refreshes the selected interests when no refresh date is stored, or when getDateDifference
     * between the stored date and now is 10 or more. Both dates are parsed with the same pattern;
     * for example a difference of 10 triggers checkSelectedInterests, while 9 does not. Parse
     * errors are pushed to the remote log instead of stopping start-up.
     */
    private void fetchInterest() {
        // The third argument selects the stored type: with 2 the value is cast to String here,
        // while the remember-me reads use 0 and cast to Boolean.
        shouldRefreshInterest = (String) CommonMethods.getPreferences(this, "RefreshInterest", 2);
        try {
            if (shouldRefreshInterest == null || shouldRefreshInterest.isEmpty()) {
                CommonMethods.checkSelectedInterests(this);
            } else {
                String shouldFetchAgainDate =
                        StringUtils.defaultIfEmpty(shouldRefreshInterest, "");
                String formatPattern = "yyyy-MM-dd'T'HH:mm:ss";
                Date shouldFetchAgainDateConverted = new SimpleDateFormat(formatPattern, Locale.ENGLISH).parse(
                        shouldFetchAgainDate);
                String toDate = CommonMethods.getCurrentDate();
                DateFormat dateFormat = new SimpleDateFormat(formatPattern, Locale.ENGLISH);
                Date toConvertedDate = dateFormat.parse(toDate);
                long days = CommonMethods.getDateDifference(shouldFetchAgainDateConverted, toConvertedDate);
                if (days >= 10) {
                    CommonMethods.checkSelectedInterests(this);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonMethods.pushlog("SplashActivity", "fetchInterest",
                    "Error : " + ex.toString(), "New_User_Registration");
        }
    }

    /**
     * checkLogin navigates before the share is handled: a logged-in user is sent to Home and this
     * activity finished, then PostActivity is started on top; a logged-out user only reaches
     * Welcome. The image URI travels in the image extra behind an Image UrI: prefix, with the text
     * extras left empty.
     */
    void handleSendImage(Intent intent) {

        if (checkLogin()) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri != null) {
                String imageUriStr = imageUri.getPath();
                Log.d("WEb Url", "handleSendImage Func is called");
                Log.d("WEb Url", imageUri.toString());

                Intent two = new Intent(this, PostActivity.class);
                two.putExtra("Pk_SummaryDetailID", "0");

                two.putExtra("toolbar_title", "NoTitle");
                two.putExtra("post_title", "");
                two.putExtra("describtion", "");
                two.putExtra("draftid", "");
                two.putExtra("bgimageName", "");
                two.putExtra("image", "Image UrI:" + imageUri.toString());

                startActivity(two);


            }
        }
    }

    /**
     * Follows the same route as a single shared image, but only the first URI in the list reaches
     * PostActivity; an empty list starts nothing once the share layout has been set.
     */
    void handleSendMultipleImages(Intent intent) {
        if (checkLogin()) {
            ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imageUris != null) {
                setContentView(R.layout.activity_share_extension);
                Log.d("WEb Url", "handleSendMultipleImages Func is called");
                Log.d("WEb Url", imageUris.toString());
                if (imageUris.size() > 0) {
                    Intent two = new Intent(this, PostActivity.class);
                    two.putExtra("post_title", "");
                    two.putExtra("Pk_SummaryDetailID", "0");
                    two.putExtra("describtion", "");
                    two.putExtra("draftid", "");
                    two.putExtra("bgimageName", "");
                    two.putExtra("image", "Image UrI:" + imageUris.get(0).toString());

                    startActivity(two);
                }

            }
        }
    }

    /**
     * Reads the remember-me flag now and acts on it one second later through a Handler on the
     * calling thread: it first requests the remote app configuration through httpCall, then goes
     * to Home for true, Welcome for false, and LoginActivity when no flag was read. The flag is
     * captured before the delay, so a change during that second is not seen.
     */
    private void ckeckUserAlreadyLogin() {
        Log.e("EAUTH", "Splash data1 inside userAlreadyLogin : ");
        final Boolean preference_isLogin = (Boolean) CommonMethods.getPreferences(this, "KeyRememberMe", 0);
        Handler uiHandler = new Handler();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                String settingUrl = "https://storage.appsite.example/configsettings/AppConfiguration_android.json";

                CommonMethods.httpCall(SplashActivity.this, settingUrl, db);

                if (preference_isLogin != null) {

                    if (!preference_isLogin) {
                        moveToLogin();
                    } else {
                        moveToDashboard();
                    }
                } else {
                    LoginActivity();
                }

            }
        }, 1000);

    }

    /**
     * Opens PenName with the stored profile image minus any @ characters; when the stored source
     * name matches the checked value the pen name goes in the Twitter extra, otherwise that extra
     * holds the nonTwitterLogin marker.
     */
    private void moveToPenName() {
        String name = db.getProfileData().getPenName();
        String pic = db.getProfileData().getS_ProfileImage().replace("@", "");
        if (db.getProfileData().getS_SourceName().equals("Twitter")) {
            Intent PenName_Intent = new Intent(SplashActivity.this, PenName.class);
            PenName_Intent.putExtra("Twitter", name);
            PenName_Intent.putExtra("profileImageUrl", pic);
            startActivity(PenName_Intent);
        } else {
            Intent PenName_Intent = new Intent(SplashActivity.this, PenName.class);
            PenName_Intent.putExtra("Twitter", "nonTwitterLogin");
            PenName_Intent.putExtra("profileImageUrl", pic);
            startActivity(PenName_Intent);
        }


    }

    /**
     * Opens WelcomeActivity, not LoginActivity; finishing here keeps Back from returning to this
     * screen.
     */
    public void moveToLogin() {
        Intent gotoLoginActivity = new Intent(SplashActivity.this, WelcomeActivity.class);
        startActivity(gotoLoginActivity);
        finish();
    }

    /**
     * Opens LoginActivity directly, the route ckeckUserAlreadyLogin takes when no remember-me flag
     * is stored, and finishes this activity.
     */
    public void LoginActivity() {
        Intent gotoLoginActivity = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(gotoLoginActivity);
        finish();
    }

    /**
     * Forwards the launch intent's extras, possibly null, to HomeActivity under its
     * NOTIFICATION_BUNDLE key so data that arrived with the launch reaches Home, then finishes.
     */
    public void moveToDashboard() {

        Bundle extras = getIntent().getExtras();

        Intent gotoDashBoardActivity =
                new Intent(SplashActivity.this, HomeActivity.class);
        gotoDashBoardActivity.putExtra(HomeActivity.NOTIFICATION_BUNDLE,
                extras);
        startActivity(gotoDashBoardActivity);
        finish();
    }

    /**
     * Returns true below Android M, where permissions are granted at install, or when the
     * permission is already held. Otherwise it asks for it, through the rationale dialog when the
     * system says one should be shown, and returns false; the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Builds a cancelable dialog naming the permission area; only the positive button requests the
     * permission, always under the storage request code whatever permission is passed, and
     * cancelling makes no request.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(SplashActivity.this,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * On a grant for the storage request, repeats intent routing for the same launch intent; a
     * denial only shows a toast and leaves this activity where it is. Other request codes get only
     * the superclass handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = getIntent();
                    String data = String.valueOf(intent.getData());
                    String action = intent.getAction();
                    String type = intent.getType();
                    if (Intent.ACTION_SEND.equals(action) && type != null) {
                        if ("text/plain".equals(type)) {
                            handleSendText(intent); // Handle text being sent
                        } else if (type.startsWith("image/")) {
                            handleSendImage(intent); // Handle single image being sent
                        }
                    } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                        if (type.startsWith("image/")) {
                            handleSendMultipleImages(intent); // Handle multiple images being sent
                        } else if (!TextUtils.isEmpty(data) && data.contains("test.appsite.example/portal/EmailAuthentication")) {
                            verifyEmailForAuth();
                        }
                    } else {
                        // Normal run of the app
                        ckeckUserAlreadyLogin();
                    }

                } else {
                    Toast.makeText(SplashActivity.this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Logs the package name and, for each signing certificate, the Base64 text of the SHA digest
     * of its bytes; the SHA alias selects SHA-1. Failures are only logged.
     */
    private void getKeyHash() {
        try {
            String TAG = "Package Name=";
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e(TAG, getApplicationContext().getPackageName());

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("Key Hash=", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());

        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Moves the desk refresh off the main thread; doInBackground only starts the GetSummary
     * request in loadthinklydeskintodb, and onPostExecute adds nothing beyond the superclass.
     */
    public class ThinklyDeskQuery extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected Void doInBackground(Void... params) {
            //fetch latest data from web service to update local cached database
            loadthinklydeskintodb();

            return null;
        }

    }

    /**
     * Does nothing without a network, leaving the old cache as it is. Otherwise GetSummary is sent
     * with a fixed argument array, and on success the response replaces the whole desk cache; the
     * failure and exception callbacks are empty.
     */
    private void loadthinklydeskintodb() {
        if (CommonMethods.isNetworkAvailable(this)) {

            new WebServiceTask(this, "GetSummary", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {

                    try {
                        JSONObject cobj = null;

                        try {


                            // The result may be a JSON object or a JSON string that itself holds
                            // an object: nextValue yields either one, and its text is parsed again
                            // as an object.
                            cobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                            // A responseCode of 002 keeps the existing cache; any other code
                            // deletes it before parsing, so an exception later in the parse leaves
                            // the desk empty, since the insert after the loop is then never
                            // reached.
                            if (!cobj.getString("responseCode").equals("002")) {
                                db.deleteThinklydesk();
                                cobj = new JSONObject(cobj.getString("responseData"));
                                if (cobj.has("Table")) {
                                    if (cobj.has("Table")) {
                                        JSONArray Table = new JSONArray(cobj.getString("Table"));

                                        // parse each summary row
                                        for (int i = 0; i < Table.length(); i++) {
                                            Topic topicModel = new Topic();

                                            // Every key read with getString must be present,
                                            // except hitCountSummary and IsPublication, which are
                                            // checked first; a missing key, or a
                                            // Pk_SummaryDetailID that is empty or not numeric,
                                            // throws and ends the whole parse.
                                            JSONObject job = Table.getJSONObject(i);

                                            if (job.has("hitCountSummary")) {
                                                topicModel.setViews_tv(StringUtils.defaultIfEmpty(job.getString("hitCountSummary"), ""));
                                            } else {
                                                topicModel.setViews_tv("0");
                                            }
                                            topicModel.setPenName(StringUtils.defaultIfEmpty(job.getString("PenName"), ""));

                                            topicModel.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(job.getString("Pk_SummaryDetailID"), "")));
                                            topicModel.setAuthor_id(StringUtils.defaultIfEmpty(job.getString("AuthorId"), ""));
                                            topicModel.setIsImFollowing("");
                                            // The ^null$ pattern clears text that is exactly null,
                                            // so a literal null from the server shows as empty
                                            // while words containing null are kept.
                                            String des_str = StringUtils.defaultIfEmpty(job.getString("SummaryDescription").replaceAll("^null$", ""), "");


                                            topicModel.setDiscribe_tv(des_str);
                                            topicModel.setTitle_tv(StringUtils.defaultIfEmpty(job.getString("SummaryTitle").replaceAll("^null$", ""), ""));


                                            // A missing category image is marked no_image;
                                            // otherwise every @ is stripped from the stored value.
                                            String des_str2 = StringUtils.defaultIfEmpty(job.getString("CatgImage"), "");
                                            if (des_str2.equals("")) {
                                                topicModel.setBg_image("no_image");
                                            } else {
                                                topicModel.setBg_image(
                                                        StringUtils.defaultIfEmpty(job.getString("CatgImage").replace("@", ""), ""));
                                            }
                                            topicModel.setUser_img(StringUtils.defaultIfEmpty(job.getString("ProfileImage").replace("@", ""), ""));
                                            topicModel.setShar_img(R.drawable.ic_share_white);
                                            topicModel.setStar_img(R.drawable.trending_img_1_star_dark);
                                            topicModel.setComment_img(R.drawable.trending_img_2_chat_dark);
                                            topicModel.setView_img(R.drawable.view_grey);


                                            topicModel.setComment_tv(StringUtils.defaultIfEmpty(job.getString("Comment"), ""));

                                            // SummaryDate must match yyyy-MM-dd'T'HH:mm:ss;
                                            // PrettyTime then turns the parsed date into relative
                                            // wording such as 3 days ago, measured against the
                                            // current time.
                                            String date_str = StringUtils.defaultIfEmpty(job.getString("SummaryDate"), "");

                                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                            convertedDate = df.parse(date_str);
                                            topicModel.setTime_tv(formatDateTime.format(convertedDate));
                                            topicModel.setCategory1(
                                                    StringUtils.defaultIfEmpty(job.getString("SubCategoryName").trim(), ""));
                                            topicModel.setUser_tv(StringUtils.defaultIfEmpty(job.getString("AuthorName"), ""));
                                            topicModel.setLike_tv(StringUtils.defaultIfEmpty(job.getString("IsLike"), "0"));

                                            //Publication Related properties

                                            if (job.has("IsPublication")) {

                                                // Rows carrying IsPublication take the publication
                                                // fields, with an empty value becoming No; rows
                                                // without the key get non-publication defaults and
                                                // publication id 0.
                                                String isPublication =
                                                        StringUtils.defaultIfEmpty(job.getString("IsPublication"), "No");
                                                topicModel.setIsPublication(isPublication);

                                                String publicationName =
                                                        StringUtils.defaultIfEmpty(job.getString("PublicationName"), "");
                                                topicModel.setPublicationName(publicationName);

                                                String publicationImage =
                                                        StringUtils.defaultIfEmpty(job.getString("publicationImage"), "");
                                                publicationImage=publicationImage.replace("@","");
                                                topicModel.setPublicationImage(publicationImage);

                                                String publicationId =
                                                        StringUtils.defaultIfEmpty(job.getString("Pk_ThinkcastID"), "");
                                                topicModel.setPublicationId(publicationId);
                                            } else {
                                                topicModel.setIsPublication("No");
                                                topicModel.setPublicationName("");
                                                topicModel.setPublicationImage("");
                                                topicModel.setPublicationId("0");
                                            }

                                            // Bookmark state is reduced to Done for 1 and Not Done
                                            // for anything else.
                                            topicModel.setIsBookmark("Not Done");

                                            String bookMarkSt = StringUtils.defaultIfEmpty(job.getString("IsBookmark"), "");
                                            if (bookMarkSt.equals("1")) {
                                                topicModel.setIsBookmark("Done");
                                            } else {
                                                topicModel.setIsBookmark("Not Done");
                                            }

                                            // IsPublic is set only for Off or On; any other value
                                            // leaves the model's default.
                                            String publicSt = StringUtils.defaultIfEmpty(job.getString("IsPublic"), "");
                                            if (publicSt.equals("Off")) {
                                                topicModel.setIsPublic("Off");
                                            } else if (job.getString("IsPublic").equals("On")) {
                                                topicModel.setIsPublic("On");
                                            }

                                            // HTML entities in Res_URL are decoded, so "&amp;"
                                            // becomes "&".
                                            topicModel.setResponseUrl
                                                    (String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(job.getString("Res_URL"), ""))));
                                            topicModel.setResponseID
                                                    (StringUtils.defaultIfEmpty(job.getString("ResponseID"), ""));
                                            topicModel.setPostUrl(StringUtils.defaultIfEmpty(job.getString("Post_Url"), ""));

                                            // Each row is converted and appended to
                                            // thinklyPostModels, and the whole list goes to the
                                            // database in one insert after the loop.
                                            convertToThinklyPostModel(topicModel);
                                        }

                                        //insert thinky desk into our local database
                                        db.insertInMyThinklyDesk(thinklyPostModels);
                                    }
                                }
                            } else {
                                Log.e("dont", "delete");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Throwable e) {
                        throw e;
                    }
                }

                @Override
                public void onFailed(Object result) {


                }

                @Override
                public void onException(Object result) {

                }

            },
                    new String[]
                            {"113114", "Author", "0",
                                    "10",
                                    "113114",
                                    "3"}).execute();
        }
    }

    /**
     * The value returned by convertModel is kept rather than the fresh instance, so the converted
     * model is what joins the shared list.
     */
    private void convertToThinklyPostModel(Topic model) {
        ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
        thinklyPostModel = thinklyPostModel.convertModel(model);
        thinklyPostModels.add(thinklyPostModel);
    }

    /**
     * Sends GetCategories with the given app id as its only argument; all three callbacks are
     * empty, so the result and any error are dropped here.
     */
    private void fetchCategories(String App_id) {
        WebServiceTask webServiceTask =
                new WebServiceTask(SplashActivity.this, "GetCategories", new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailed(Object result) {

                    }

                    @Override
                    public void onException(Object result) {

                    }
                },
                        new String[]{App_id});
        webServiceTask.execute();
    }

}
