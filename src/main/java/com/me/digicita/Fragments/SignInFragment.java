/*
 * Signs a user in from a screen hosted by LoginActivity through Google, Facebook, Twitter or a
 * typed email or pen name with a password, and each route ends in a FirebaseAuth credential
 * sign-in. The social routes collect name, email and a picture URI into shared fields such as
 * profileImageUrl, swap the provider token for a Firebase credential, and pass a record built by
 * CommonMethods.addTempUserData to CommonMethods.checkNewUser. The typed route turns a pen name
 * into an email through the "CustomerLogin" web service before firebaseLogin runs. onAttach must
 * set mActivity before onCreateView, because initialization uses it as the context. Google and
 * Twitter results, and Facebook results while a CallbackManager exists, come back through
 * onActivityResult. Further methods copy a server profile and interests into the local
 * DatabaseHandler and move on to the dashboard, invite code, pen name or interest screens.
 */
package com.me.digicita.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SwitchLoginTabs;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.firebaseAuth.FirebaseAuthChat;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.ForgotPassoword;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.WebActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;

public class SignInFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * View references bound by initializeControls from the inflated layout; they stay null until
     * onCreateView has run.
     */
    ImageButton btn_back;
    Button btn_login_sign_in, btn_create_acc;
    LinearLayout social_email, gPlus, faceBook, lnl_txt_signUp, twitter, lnl_email_pwd_container, social_container;
    Button emailLogin;
    TextView tv_login_forgot_pass;
    private EditText et_login_user_id;
    private EditText et_login_user_password;
    TextView skipLogin, termsOfServiceSignin, txt_signUp, privacySignIn, tv, txt_social_google, txt_social_facebook, txt_social_twitter, txt_social_email,
            txt_donthave_acnt, txt_already_have_Acc, terms_black_text;
    private TextView txtSkip;

    /**
     * Host activity, set in onAttach only when the host is a LoginActivity and cleared in
     * onDetach; every dialog, preference, database and web service call here uses it as context,
     * and the Google flow takes its GoogleApiClient from it.
     */
    protected LoginActivity mActivity;

    public static int REQUEST_READ_PHONE_STATE = 109, REQUEST_READ_EXTERNAL_STORAGE = 110, REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    private static ProgressDialog mDialog;
    /**
     * Request code given to startActivityForResult for the Google intent and matched in
     * onActivityResult, so it has to differ from the Twitter auth request code tested in the same
     * dispatch.
     */
    private static final int RC_SIGN_IN = 7;

    /**
     * Picture URI shared by the three social flows; each flow sets it before its Firebase step and
     * reads it back as a string inside the completion callback, using an empty string when it is
     * null.
     */
    Uri profileImageUrl;

    /**
     * Borrowed from the host activity in signInUsingGPlus rather than built here, so it is null
     * until the Google button has been tapped.
     */
    private GoogleApiClient mGoogleApiClient;
    EventBus bus;
    /**
     * Set to "GPlus", "Facebook", "Twitter" or "Application" once a sign-in succeeds;
     * checkInterests compares it with "Twitter" to choose which invite code route to take.
     */
    String loginType = "";

    /**
     * Email returned by the pen-name lookup in checkUserisVerifiedFromFirebase, where an exact
     * "null" is turned into ".com" before firebaseLogin receives it.
     */
    String s_EmailID = "";
    private DatabaseHandler db;

    /**
     * Position in random_color for the next topic row in checkSelectedInterests; being a field, it
     * carries over between calls instead of restarting at zero.
     */
    private int horizontal_color_index = 0;
    private String[] random_color = CommonEnviornment.random_color;

    /**
     * Facebook login objects, created again by initializeFB on each Facebook tap; onActivityResult
     * forwards results only once callbackManager is non-null.
     */
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Facebook profile values, written by the profile tracker inside the login callback and read
     * by the Graph request callback when the temporary user record is built.
     */
    private String facebook_id = "";
    private String f_name = "", m_name = "", l_name = "", gender = "";
    private String profile_image = "";
    private FirebaseAuth mAuth;
    private String full_name = "";
    private String email_id = "";

    FirebaseAuthChat auth = new FirebaseAuthChat();

    /**
     * Built in initializeControls; it must also get the Twitter request code result in
     * onActivityResult, or authorize never reaches its callback.
     */
    TwitterAuthClient mTwitterAuthClient;
    TwitterLoginButton loginButton;
    /**
     * Starts empty and is sent as the pen name extra by moveToInviteCodeForTwitterLogin and
     * goToPenNameActivity.
     */
    String twitter_penName = "";

    /**
     * Channel id loaded from the "ChannelIDCommunityId" preference in initializeControls and
     * replaced when a login response carries a ChannelID; checkInterests and
     * checkSelectedInterests send it to the server.
     */
    private String preference_channelId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Twitter Kit is set up here, before initializeControls creates the TwitterAuthClient;
        // mActivity is already set because onAttach runs before onCreateView.
        Twitter.initialize(mActivity);

        View rootView = inflater.inflate(R.layout.fragment_sign_in, container, false);

        // Default EventBus; the tab switches below are posted sticky, so a subscriber that
        // registers later still gets the last SwitchLoginTabs event.
        bus = EventBus.getDefault();
        initializeControls(rootView);
        return rootView;
    }

    /**
     * Binds views, applies fonts and sets click listeners; each listener first checks the network
     * and shows the same "Network Failure" alert when offline, so no sign-in step starts without a
     * connection.
     */
    private void initializeControls(View v) {
        // The database handler and FirebaseAuth instance are made before any listener exists,
        // because the Facebook, Twitter and Google taps clear TABLE_TEMPORARY through db and every
        // flow signs in through mAuth.
        db = new DatabaseHandler(mActivity);
        mAuth = FirebaseAuth.getInstance();
        mTwitterAuthClient = new TwitterAuthClient();

        gPlus = (LinearLayout) v.findViewById(R.id.social_google);
        faceBook = (LinearLayout) v.findViewById(R.id.social_facebook);
        twitter = (LinearLayout) v.findViewById(R.id.social_twitter);
        social_email = (LinearLayout) v.findViewById(R.id.social_email);
        skipLogin = (TextView) v.findViewById(R.id.tv_guest_login);
        tv_login_forgot_pass = (TextView) v.findViewById(R.id.tv_login_forgot_pass);

        txt_social_google = (TextView) v.findViewById(R.id.txt_social_google);
        txt_social_facebook = (TextView) v.findViewById(R.id.txt_social_facebook);
        txt_social_twitter = (TextView) v.findViewById(R.id.txt_social_twitter);
        txt_social_email = (TextView) v.findViewById(R.id.txt_social_email);
        terms_black_text = (TextView) v.findViewById(R.id.terms_black_text);
        terms_black_text.setTypeface(CommonMethods.robotoregular(mActivity));

        txt_already_have_Acc = (TextView) v.findViewById(R.id.txt_already_have_Acc);
        txt_already_have_Acc.setTypeface(CommonMethods.robotoBold(mActivity));

        btn_create_acc = (Button) v.findViewById(R.id.btn_create_acc);
        btn_create_acc.setTypeface(CommonMethods.robotoregular(mActivity));

        txt_social_email.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_social_twitter.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_social_facebook.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_social_google.setTypeface(CommonMethods.robotoregular(mActivity));
        termsOfServiceSignin = (TextView) v.findViewById(R.id.termsOfServiceSignin);
        txt_signUp = (TextView) v.findViewById(R.id.termsOfServiceSignin);
        txt_donthave_acnt = (TextView) v.findViewById(R.id.txt_donthave_acnt);
        txt_donthave_acnt.setTypeface(CommonMethods.robotoBold(mActivity));

        privacySignIn = (TextView) v.findViewById(R.id.privacySignIn);

        lnl_email_pwd_container = (LinearLayout) v.findViewById(R.id.lnl_email_pwd_container);
        social_container = (LinearLayout) v.findViewById(R.id.social_container);
        lnl_txt_signUp = (LinearLayout) v.findViewById(R.id.lnl_txt_signUp);

        termsOfServiceSignin.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_signUp.setTypeface(CommonMethods.robotoregular(mActivity));
        privacySignIn.setTypeface(CommonMethods.robotoregular(mActivity));
        // Html.fromHtml turns the <u> tags into underline spans, so the two legal labels look like
        // links.
        termsOfServiceSignin.setText(Html.fromHtml("<u>Terms of Service.</u>"));
        privacySignIn.setText(Html.fromHtml("<u>Privacy Policy.</u>"));

        // emailLogin and btn_login_sign_in are both bound to R.id.btn_login_sign_in, so the click
        // listener set on emailLogin is the one that button runs, and the back button hides the
        // same view.
        emailLogin = (Button) v.findViewById(R.id.btn_login_sign_in);

        btn_back = (ImageButton) v.findViewById(R.id.btn_back);
        btn_login_sign_in = (Button) v.findViewById(R.id.btn_login_sign_in);
        et_login_user_id = (EditText) v.findViewById(R.id.et_login_user_id);
        et_login_user_password = (EditText) v.findViewById(R.id.et_login_user_password);

        // createFromAsset throws a RuntimeException when the font file is missing from the assets,
        // which would stop the view from being created.
        Typeface tf = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Medium.ttf");

        et_login_user_id.setTypeface(tf);
        et_login_user_password.setTypeface(tf);
        tv_login_forgot_pass.setTypeface(tf);
        emailLogin.setTypeface(tf);

        gPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    // Only the network check guards this call; signInUsingGPlus catches its own
                    // errors and shows an alert.
                    signInUsingGPlus();
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        termsOfServiceSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    Intent i = new Intent(mActivity, WebActivity.class);
                    i.putExtra("Title", "Terms & Conditions");
                    i.putExtra("Link", "http://legal.example/TermsofService.htm");
                    startActivity(i);
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        privacySignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    Intent inSIgnIn = new Intent(mActivity, WebActivity.class);
                    inSIgnIn.putExtra("Title", "PrivacyPolicy");
                    inSIgnIn.putExtra("Link", "http://legal.example/PrivacyPolicy.htm");
                    startActivity(inSIgnIn);
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });

        lnl_txt_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    // Sticky tab switch event; the sign-up link posts index 0 and the email option
                    // below posts index 2, and which tab each number opens is decided by the
                    // subscriber.
                    bus.postSticky(new SwitchLoginTabs(0));
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        faceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    // TABLE_TEMPORARY is emptied before a new social login starts, as the Google
                    // and Twitter taps also do, so the next temporary user record is written to an
                    // empty table.
                    db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                    initializeFB();
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });

        //Twitter
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);

                    // authorize opens the Twitter login, and its result comes back through
                    // onActivityResult, which hands it to mTwitterAuthClient.onActivityResult.
                    mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
                        @Override
                        public void success(final Result<TwitterSession> twitterSessionResult) {

                            // The session is read from the Twitter session manager, not from the
                            // callback result; the callback result is still passed on later to
                            // getTwitterProfileImage.
                            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                            TwitterAuthToken authToken = session.getAuthToken();

                            String token = authToken.token;
                            String secret = authToken.secret;

                            // The email is fetched first and then the profile picture; when the
                            // email request fails, the flow stops here with no alert.
                            mTwitterAuthClient.requestEmail(session, new Callback<String>() {
                                @Override
                                public void success(Result<String> emailResult) {
                                    Log.e("<<TWITTER", "result data : " + emailResult.data);
                                    String emailId = emailResult.data;
                                    getTwitterProfileImage(twitterSessionResult, emailId);
                                }

                                @Override
                                public void failure(TwitterException exception) {

                                }
                            });
                        }

                        @Override
                        public void failure(TwitterException e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        tv_login_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    try {
                        Intent forgotPWD = new Intent(mActivity, ForgotPassoword.class);
                        startActivity(forgotPWD);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        emailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    // The email button takes the typed login path, which resolves a pen name to an
                    // email when the text has no "@".
                    checkUserisVerifiedFromFirebase();
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns from the email and password form to the social buttons and hides
                // the sign-in button again.
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    lnl_email_pwd_container.setVisibility(View.GONE);
                    social_container.setVisibility(View.VISIBLE);
                    btn_login_sign_in.setVisibility(View.GONE);
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        social_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    bus.postSticky(new SwitchLoginTabs(2));
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

            try {
                // Cast to String from the generic preference getter; a failure is only printed,
                // and preference_channelId then stays "".
                preference_channelId = (String)CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    // Get the image url from twitter profile
    private void getTwitterProfileImage(final Result<TwitterSession> twitterSessionResult, final String emailId) {

        // Asks Twitter for the signed-in user with entities, email and status turned off, then
        // continues to handleTwitterSession with the session from the first authorize result
        // whether this call succeeds or fails.
        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
        AccountService accountService = twitterApiClient.getAccountService();
        Boolean includeEmail =false, includeEntities =false, skipStatus = false;

        Call<User> call = accountService.verifyCredentials(includeEntities, includeEmail, skipStatus);
        call.enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {

                String profileImage = "";

                if (result.data != null && result.data.profileImageUrl != null) {

                    // Twitter picture URLs carry a size suffix; for example ".../abc_normal.jpg"
                    // becomes ".../abc_bigger.jpg", which asks for the larger size.
                    String biggerImage = result.data.profileImageUrl.replace("_normal", "_bigger");

                    // A URL under "default_profile_images" gives an empty picture, so no picture
                    // URL is stored for a user without a picture of their own.
                    if (biggerImage.contains("default_profile_images")){
                        profileImage = "";
                    }else {
                        profileImage = biggerImage;
                    }

                }

                // Uri.parse("") gives an empty Uri rather than null, so thinklyServerRegister
                // later turns it back into "".
                profileImageUrl = Uri.parse(profileImage);
                handleTwitterSession(twitterSessionResult.data, emailId);
            }

            @Override
            public void failure(TwitterException e) {
                Log.d("TwitterKit", "Verify Credentials Failure", e);

                handleTwitterSession(twitterSessionResult.data, emailId);
            }
        });
    }

    /**
     * Function for Google-Plus SignIn
     */
    private void signInUsingGPlus() {
        // Clears the temporary table, shows the progress dialog, and starts the Google account
        // chooser with the client the host activity owns; the dialog stays open until
        // handleGPlusSignInResult or the steps after it close it.
        try {
            if (db != null) {
                db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
            }
            CommonMethods.showDialog(mActivity);

            // The client is copied into the field so that handleGPlusSignInResult can sign out and
            // disconnect it afterwards.
            mGoogleApiClient = mActivity.mGoogleApiClient;

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("SignInFragment", "signInUsingGPlus", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_ERROR_SIGNING_IN), "Ok", "category");
            CommonMethods.dismissDialog(mActivity);
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are handed on in a fixed order: the Facebook manager first when one exists, then
        // the Google result by RC_SIGN_IN, then Twitter by its default request code. Exceptions
        // are only printed.
        try {

            super.onActivityResult(requestCode, resultCode, data);

            if (callbackManager != null) {
                // Facebook receives every result, not only its own, because its CallbackManager
                // picks out its own request codes.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }

            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGPlusSignInResult(result);
            } else if (requestCode == com.twitter.sdk.android.core.identity.TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        // From here until the next onAttach, mActivity is null.
        mActivity = null;
        super.onDetach();
    }

    /**
     * GoogleApiClient connection failures are accepted here and ignored; the Google flow only uses
     * the client that the host activity supplies.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    //FUnction for GooglePluslogin result data
    private void handleGPlusSignInResult(GoogleSignInResult result) {
        // On success, reads the Google account, swaps its ID token for a Firebase credential and,
        // once Firebase signs in, signs out of Google and passes a GPlus temporary record to
        // checkNewUser. On failure, closes the dialog and signs out of Google.
        try {
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String su_firstName = "", su_LastName = "", su_userId = "", su_Password = "", su_EmailID = "";

                //Getting GoogleSignInAccount UserProfile
                if (acct != null) {
                    su_firstName = acct.getGivenName();
                    su_LastName = acct.getFamilyName();
                    su_userId = acct.getId();
                    // The ID token is what GoogleAuthProvider needs; despite the local's name, it
                    // is never used as a password.
                    su_Password = acct.getIdToken();
                    su_EmailID = acct.getEmail();

                    //Getting Image from GoogleAccount
                    String u = String.valueOf(acct.getPhotoUrl());
                    u = StringUtils.defaultIfEmpty(u, "");
                    // Request the larger image size
                    u = u.replace("s96-c", "s384-c");
                    profileImageUrl = Uri.parse(u);
                } else {
                    su_firstName = "";
                    su_LastName = "";
                    su_userId = "";
                    su_Password = "";
                    su_EmailID = "";
                }

                // The second argument of getCredential is the access token, and null is passed
                // because the ID token is enough for Firebase.
                AuthCredential credential = GoogleAuthProvider.getCredential(su_Password, null);

                // Copied into final locals so the anonymous completion listener can capture them.
                final String finalSu_firstName = su_firstName;
                final String finalSu_LastName = su_LastName;
                final String finalSu_userId = su_userId;
                final String finalSu_EmailID = su_EmailID;

                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {

                                    loginType = "GPlus";
                                    String profileImageUrlStr = profileImageUrl!=null ? profileImageUrl.toString() : "";

                                    //start Signout from Glus
                                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                                        if (mGoogleApiClient != null) {
                                            mGoogleApiClient.disconnect();
                                        }
                                    }

                                    String loginType_, firstName_, lastName_, fullName_,
                                            emailId_, profileImage_;

                                    loginType_ = "GPlus";
                                    firstName_ = finalSu_firstName;
                                    lastName_ = finalSu_LastName;
                                    // Built by plain string joining; for example "Ada" and
                                    // "Lovelace" give "Ada Lovelace".
                                    fullName_ = finalSu_firstName + " " + finalSu_LastName;
                                    emailId_ = finalSu_EmailID;
                                    profileImage_ = profileImageUrlStr;

                                    // addTempUserData takes its values by position, so the order
                                    // of its parameters decides where each value lands; check that
                                    // signature before moving any argument.
                                    CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                                            CommonMethods.addTempUserData(loginType_, firstName_, lastName_, fullName_, finalSu_userId, emailId_, "", "", "", profileImage_, ""),
                                            "SignInFragment", db);
                                }
                            }
                        });
            } else {
                CommonMethods.dismissDialog(mActivity);

                // Without a client there is nothing to sign out, and the dialog has already been
                // closed.
                if (mGoogleApiClient == null)
                    return;

                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status arg0) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("SignInFragment", "handleGPlusSignInResult", "Eror :" + e.toString(), "New_User_registration ");

            // The exception path disconnects the Google client and closes the dialog, so a later
            // tap starts clean.
            if (mGoogleApiClient != null)
                mGoogleApiClient.disconnect();
            CommonMethods.dismissDialog(mActivity);
        }
    }

    private void initializeFB() {
        // Each tap makes a new CallbackManager and trackers, starts login asking for
        // "public_profile" and "email", and registers the shared callback. Registering after the
        // login call still works, because the result only arrives later through onActivityResult.
        try {
            //Facebook initilization code

            callbackManager = CallbackManager.Factory.create();

            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                }
            };

            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                }
            };
            // Both trackers start with empty handlers; the profile values are picked up by a
            // separate tracker created inside callback.onSuccess.
            accessTokenTracker.startTracking();
            profileTracker.startTracking();
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(callbackManager, callback);
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("SignInFragment", "initializeFB", "Eror :" + e.toString(), "New_User_registration ");
        }
    }

    /**
     * Handles the Facebook login result: a one-shot profile tracker copies the names and a 400x400
     * picture, while a Graph "me" request reads the email and name, builds a large picture URL and
     * signs in to Firebase with the access token.
     */
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(final LoginResult loginResult) {
            ProfileTracker profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    // The tracker stops on its first change, so later profile updates do not
                    // overwrite the names copied here.
                    this.stopTracking();
                    try {
                        Profile.setCurrentProfile(currentProfile);
                        Profile profile = Profile.getCurrentProfile();

                        // A null current profile means there is nothing to copy, so the names keep
                        // their earlier values.
                        if (profile == null) {
                            return;
                        }

                        facebook_id = profile.getId();
                        f_name = profile.getFirstName();
                        m_name = profile.getMiddleName();
                        l_name = profile.getLastName();
                        full_name = profile.getName();

                        // The Graph callback also sets profileImageUrl, so whichever of the two
                        // callbacks runs last decides the picture that is used.
                        profileImageUrl = profile.getProfilePictureUri(400, 400);

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.pushlog("SignInFragment", "FacebookCallback", "Eror :" + e.toString(), "New_User_registration ");
                        CommonMethods.dismissDialog(mActivity);
                    }
                }
            };
            profileTracker.startTracking();

            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {

                                // getString throws JSONException when "email" is missing, for
                                // example when the user refused the email permission; the catch
                                // below then closes the dialog and shows a toast.
                                String su_EmailID = object.getString("email");
                                full_name = object.getString("name");

                                // The Graph picture address is built from the access token's user
                                // id and asks for the large picture size.
                                profileImageUrl = Uri.parse("https://graph.facebook.com/" + loginResult.getAccessToken().getUserId() + "/picture?type=large");

                                AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());

                                // The dialog is opened only once the Graph data has been read, so
                                // a JSON failure above has no dialog to close beyond the one the
                                // catch dismisses.
                                CommonMethods.showDialog(mActivity);

                                mAuth.signInWithCredential(credential).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        if (task.isSuccessful()) {

                                            String profileImageUrlStr =  profileImageUrl!=null ? String.valueOf(profileImageUrl) : "";

                                            String loginType_, firstName_, lastName_, fullName_,
                                                    emailId_,  profileImage_;

                                            loginType_ = "Facebook";
                                            loginType = loginType_;
                                            firstName_ = full_name;
                                            lastName_ = l_name;
                                            fullName_ = full_name;
                                            emailId_ = su_EmailID;
                                            profileImage_ = profileImageUrlStr;

                                            // The Facebook record leaves the provider user id slot
                                            // empty, so the server-side checks inside checkNewUser
                                            // get only the email and names from this flow.
                                            CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                                                    CommonMethods.addTempUserData(loginType_, firstName_, lastName_, fullName_,
                                                            "", emailId_, "", "", profileImage_, "", ""),
                                                    "SignInFragment", db);

                                        } else {

                                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_AUTH_FAILED), "Ok","ohhLook");

                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CommonMethods.dismissDialog(mActivity);
                                CommonMethods.pushlog("SignInFragment", "FacebookCallback", "Eror :" + e.toString(), "New_User_registration ");
                                Toast.makeText(mActivity, "Facebook login error! try again...", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            // Limits the Graph response to id, name and email; email appears only when that
            // permission was granted.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            // Cancelling clears any Facebook session the LoginManager holds, so the next tap asks
            // again.
            LoginManager.getInstance().logOut();
        }

        // Errors are ignored; this flow shows no dialog before the Graph callback, so there is
        // nothing to close here.
        @Override
        public void onError(FacebookException error) {

        }
    };

    private void handleTwitterSession(final TwitterSession session, final String emailId) {

        // A null session ends the flow silently.
        if (session == null) {
            return;
        }

        // Starting Auth for FIrebase
        AuthCredential credential = TwitterAuthProvider.getCredential(
                session.getAuthToken().token,
                session.getAuthToken().secret);

        // Firebase takes the Twitter token and secret as the credential; on success the temporary
        // record is built, and on failure a Twitter-specific alert is shown.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            thinklyServerRegister(session, emailId);
                        } else {
                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_SIGNINFAILED_TWITTER), "Ok", "ohhLook");
                        }
                    }
                });

    }

    private void thinklyServerRegister(TwitterSession session, String emailId) {
        try {
            // The numeric Twitter user id becomes text; for example 12345L becomes "12345".
            String su_userId = String.valueOf(session.getUserId());
            // The session's user name fills the first, last and full name slots, and also a later
            // slot, because Twitter supplies no separate given and family names here.
            String fullName=session.getUserName();

            loginType = "Twitter";

            // Empty when no picture was stored, including the empty Uri set for default Twitter
            // pictures.
            String profileImageUrlStr = profileImageUrl!=null ? String.valueOf(profileImageUrl) : "";

            CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                    CommonMethods.addTempUserData("Twitter", fullName, fullName, fullName,
                            su_userId, emailId, "", fullName, "", "", profileImageUrlStr),
                    "SignInFragment", db);

        } catch (Exception e) {
            CommonMethods.pushlog("SignInFragment", "thinklyServerRegistertwitter", "Eror :" + e.toString(), "New_User_registration ");
            e.printStackTrace();
        }
    }

    // Validate Email/Pen Name and Password fields
    private boolean validateFields() {

        // Reads both text fields again and checks the identifier first, so when both are empty
        // only the identifier alert is shown. It returns false on any exception, and it checks the
        // typed fields, not the email that firebaseLogin received.
        boolean valid = false;

        try {

            String email_mobile = et_login_user_id.getText().toString().trim();
            String password = et_login_user_password.getText().toString().trim();

            if (email_mobile.equals("")) {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Email or Pen Name", "Ok", "ohhLook");
            } else if (password.equals("")) {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Password", "Ok", "ohhLook");
            } else {
                valid = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("SignInFragment", "validateFields", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.dismissDialog(mActivity);
        }
        return valid;
    }


    private void checkUserisVerifiedFromFirebase() {

        String username = et_login_user_id.getText().toString().trim();
        String Password = et_login_user_password.getText().toString().trim();

        if ((username.equals("") && Password.equals(""))){
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure",
                    getResources().getString(R.string.ALERT_NO_EMPTY), "Ok", "noInternet");
        }else {

            // A leading "@" is removed before the "@" test, so "@alice" counts as a pen name and
            // not as an email; the request below puts the "@" back.
            if (username.startsWith("@")) {
                username = username.substring(1);
            }

            if (username.contains("@")) {
                firebaseLogin(username, Password);
            } else {

                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    CommonMethods.showDialog(mActivity);
                    // Sends "CustomerLogin" with the pen name and the password; for example typing
                    // "alice" or "@alice" sends "@alice".
                    new WebServiceTask(mActivity, "CustomerLogin",
                            new IWebServiceCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    try {
                                        JSONTokener tokener = new JSONTokener(result.toString());
                                        JSONObject jsonObject1 = new JSONObject(tokener.nextValue().toString());
                                        String responseCode = jsonObject1.getString("responseCode");

                                        // Response code "002" means the pen name was not found;
                                        // any other code is read as a match, and its first
                                        // responseData entry is used.
                                        if (responseCode.equals("002")) {
                                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_ENTERVALIDPENNAME), "Ok", "ohhLook");
                                        } else {

                                            String responseData = jsonObject1.getString("responseData");
                                            JSONArray jsonArray = new JSONArray(responseData);
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                                            if (jsonObject.has("ChannelID")) {

                                                // get the preferance channelid and channelname for local Storage
                                                String preference_channelId = jsonObject.getString("ChannelID").replace("null", "");
                                                String preference_channelImgUrl = jsonObject.getString("Channelimage").replace("null", "");
                                                String preference_channelname = jsonObject.getString("ChannelName").replaceAll("^null$", "");
                                                CommonMethods.saveStringPreferences(mActivity,
                                                        "channelname",preference_channelname);
                                                CommonMethods.saveStringPreferences(mActivity,
                                                        "channelImgUrl", preference_channelImgUrl);
                                                CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId",preference_channelId);

                                                // The field is updated as well as the preference, so
                                                // later interest calls in this session send the new
                                                // channel id.
                                                SignInFragment.this.preference_channelId = preference_channelId;
                                            }

                                            // An exact "null" email becomes ".com", which is then
                                            // passed to firebaseLogin as the email.
                                            s_EmailID = jsonObject.getString("s_EmailID").replaceAll("^null$", ".com");
                                            firebaseLogin(s_EmailID, Password);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        CommonMethods.pushlog("SignInFragment", "checkUserisVerifiedFromFirebase", "Eror :" + e.toString(), "New_User_registration ");
                                        CommonMethods.dismissDialog(mActivity);
                                    }
                                    CommonMethods.dismissDialog(mActivity);
                                }

                                @Override
                                public void onFailed(Object result) {
                                    // Failure and exception results both log the payload, close
                                    // the dialog and show the same failed-login alert.
                                    CommonMethods.pushlog("SignInFragment", "checkUserisVerifiedFromFirebase", "Eror :" + result.toString(), "New_User_registration ");

                                    CommonMethods.dismissDialog(mActivity);
                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                                }

                                @Override
                                public void onException(Object result) {
                                    CommonMethods.pushlog("SignInFragment", "checkUserisVerifiedFromFirebase", "Eror :" + result.toString(), "New_User_registration ");
                                    CommonMethods.dismissDialog(mActivity);
                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                                }
                            },
                            new String[]{"@" + username, Password}).execute();
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure",
                            getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        }
    }

    private void firebaseLogin(String Email, final String Password) {

        try {
            // Hides the keyboard and checks the form again, then signs in with Firebase email and
            // password. The dialog opened here is closed first thing in the completion callback,
            // before the result is checked.
            CommonMethods.hideKeyboard(mActivity, et_login_user_id);
            if (validateFields()) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    CommonMethods.showDialog(mActivity);
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(Email, Password)
                            .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    try {
                                        CommonMethods.dismissDialog(mActivity);

                                        if (task.isSuccessful()) {
                                            // On success, only a user whose email is verified goes
                                            // on to checkNewUser, with source "Application" and
                                            // the password and email in their positional slots; an
                                            // unverified user sees the sign-up advice alert
                                            // instead.
                                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                            if (user == null) {
                                                CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Please Register with ExampleApp and then try to signIn.", "Ok", "nointernet");
                                            } else if (user.isEmailVerified()) {

                                                if (task.isSuccessful()) {
                                                    CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                                                            CommonMethods.addTempUserData(
                                                                    "Application",
                                                                    "","",
                                                                    "", Password, Email,
                                                                    "", "",
                                                                    "", "",""),
                                                            "SignInFragment", db);
                                                }
                                            } else {
                                                CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Your email or pen name is invalid. If you are a new user, " +
                                                        "please ensure you sign up with a valid email and verify the email before signing in.", "Ok", "nointernet");
                                            }

                                        } else {
                                            // Picks the error code. A FirebaseAuthException gives
                                            // its code. Any other exception shows the generic
                                            // failed-login alert and returns. No exception at all
                                            // gives "", which matches no case below, so nothing is
                                            // shown.
                                            String errorCode;
                                            Exception loginException = task.getException();
                                            if (loginException instanceof FirebaseAuthException)
                                                errorCode = ((FirebaseAuthException) loginException).getErrorCode();
                                            else if (loginException != null) {
                                                CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                                                return;
                                            } else
                                                errorCode = "";

                                            // Switching on a null String throws
                                            // NullPointerException, so a null code returns first.
                                            if (errorCode == null)
                                                return;

                                            // Only the listed codes produce a message; any other
                                            // code falls through with no alert.
                                            switch (errorCode) {

                                                case "ERROR_INVALID_CUSTOM_TOKEN":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The custom token format is incorrect. Please check the documentation.", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_CUSTOM_TOKEN_MISMATCH":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The custom token corresponds to a different audience.", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_INVALID_CREDENTIAL":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The supplied auth credential is malformed or has expired.", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_INVALID_EMAIL":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The email address is badly formatted", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_WRONG_PASSWORD":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Password is incorrect", "Ok", "nointernet");
                                                    // After a wrong password, the password field is
                                                    // cleared and focused so the user can type it again.
                                                    et_login_user_password.requestFocus();
                                                    et_login_user_password.setText("");
                                                    break;

                                                case "ERROR_USER_MISMATCH":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The supplied credentials do not correspond to " + Email, "Ok", "nointernet");
                                                    break;

                                                case "ERROR_REQUIRES_RECENT_LOGIN":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "This operation is sensitive and requires recent authentication. Log in again before retrying this request", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_EMAIL_ALREADY_IN_USE":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The email address is already in use by another account", "Ok", "nointernet");
                                                    // Only the email-in-use and weak-password cases move
                                                    // focus, to the field the message refers to.
                                                    et_login_user_id.requestFocus();
                                                    break;

                                                case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "This credential is already associated with a different user account.", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_USER_DISABLED":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Your account(Firebase) has been disabled by an administrator.", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_USER_TOKEN_EXPIRED":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Your credential is no longer valid. Retry Sign in", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_USER_NOT_FOUND":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "There is no user record corresponding to this email Id", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_INVALID_USER_TOKEN":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Your credential is no longer valid. Retry Sign in", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_OPERATION_NOT_ALLOWED":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "This operation is not allowed:Error firebase", "Ok", "nointernet");
                                                    break;

                                                case "ERROR_WEAK_PASSWORD":
                                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The password is invalid it must 6 characters at least", "Ok", "nointernet");
                                                    et_login_user_password.requestFocus();
                                                    break;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonMethods.pushlog("SignInFragment", "firebaseLogin", "Eror :" + e.toString(), "New_User_registration ");
                                        CommonMethods.dismissDialog(mActivity);
                                    }
                                }
                            });
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure",
                            getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        } catch (Exception e) {
            // Exceptions thrown before the async sign-in starts, such as from the checks above,
            // close the dialog here.
            e.printStackTrace();
            CommonMethods.dismissDialog(mActivity);
        }
    }


    // Logs in with the given user name and the entered password and stores the returned profile
    private void loginEmail(String UserName) {

        // Sends "CustomerLogin" with the given user name as is, with no "@" added, and the trimmed
        // password. A matching response replaces the stored profile, saves the channel
        // preferences, sets loginType to "Application" and calls checkInterests.
        if (CommonMethods.isNetworkAvailable(mActivity)) {

            String strPassword = et_login_user_password.getText().toString().trim();

            CommonMethods.showDialog(mActivity);
            new WebServiceTask(mActivity, "CustomerLogin",
                    new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            try {

                                JSONTokener tokener = new JSONTokener(result.toString());
                                JSONObject jsonObject1 = new JSONObject(tokener.nextValue().toString());
                                String responseCode = jsonObject1.getString("responseCode");

                                if (responseCode.equals("002")) {
                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_ENTERVALIDPENNAME), "Ok", "ohhLook");
                                } else {

                                    // Old profile rows are cleared before this response's profile
                                    // is inserted, so checkInterests and moveToDashboard read the
                                    // profile of the user who just signed in.
                                    db.deleteTable(DatabaseHandler.TABLE_PROFILE);

                                    String responseData = jsonObject1.getString("responseData");
                                    JSONArray jsonArray = new JSONArray(responseData);
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    MProfile mProfile = new MProfile();

                                    if (jsonObject.has("ChannelID")) {

                                        // Same channel handling as the pen-name path: the id and
                                        // image drop every "null" inside them, while the name is
                                        // cleared only when it is exactly "null".
                                        String preference_channelId = jsonObject.getString("ChannelID").replace("null", "");
                                        String preference_channelImgUrl = jsonObject.getString("Channelimage").replace("null", "");
                                        String preference_channelname = jsonObject.getString("ChannelName").replaceAll("^null$", "");

                                        CommonMethods.saveStringPreferences(mActivity, "channelname", preference_channelname);
                                        CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", preference_channelImgUrl);
                                        CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", preference_channelId);

                                        SignInFragment.this.preference_channelId = preference_channelId;
                                    }

                                    // The user id is copied as is, with no "null" check, unlike
                                    // the fields below.
                                    mProfile.setPk_UserId(jsonObject.getString("Pk_UserId"));

                                    // A missing source name falls back to "Application", the same
                                    // source value used for typed logins.
                                    if (jsonObject.getString("s_SourceName").equals("null")) {
                                        mProfile.setS_SourceName("Application");
                                    } else {
                                        mProfile.setS_SourceName(jsonObject.getString("s_SourceName"));
                                    }

                                    if (jsonObject.getString("s_FirstName").equals("null")) {
                                        mProfile.setS_FirstName("");
                                    } else {
                                        mProfile.setS_FirstName(jsonObject.getString("s_FirstName"));
                                    }

                                    if (jsonObject.getString("s_MiddleName").equals("null")) {
                                        mProfile.setS_MiddleName("");
                                    } else {
                                        mProfile.setS_MiddleName(jsonObject.getString("s_MiddleName"));
                                    }

                                    if (jsonObject.getString("s_LastName").equals("null")) {
                                        mProfile.setS_LastName("");
                                    } else {
                                        mProfile.setS_LastName(jsonObject.getString("s_LastName"));
                                    }

                                    if (jsonObject.getString("s_NickName").equals("null")) {
                                        mProfile.setS_NickName("");
                                    } else {
                                        mProfile.setS_NickName(jsonObject.getString("s_NickName"));
                                    }

                                    if (jsonObject.getString("s_UserName").equals("null")) {
                                        mProfile.setS_UserName("");
                                    } else {
                                        mProfile.setS_UserName(jsonObject.getString("s_UserName"));
                                    }

                                    if (jsonObject.getString("s_ProfileImage").equals("null")) {
                                        mProfile.setS_ProfileImage("");
                                    } else {
                                        mProfile.setS_ProfileImage(jsonObject.getString("s_ProfileImage"));
                                    }

                                    if (jsonObject.getString("s_EmailID").equals("null")) {
                                        mProfile.setS_EmailID("");
                                    } else {
                                        mProfile.setS_EmailID(jsonObject.getString("s_EmailID"));
                                    }

                                    if (jsonObject.getString("n_MobileNo").equals("null")) {
                                        mProfile.setN_MobileNo("");
                                    } else {
                                        mProfile.setN_MobileNo(jsonObject.getString("n_MobileNo"));
                                    }

                                    // Only the exact lowercase text "true" is kept; "True", "1" or
                                    // "null" are stored as "false", and the same applies to
                                    // b_IsActive below.
                                    if (jsonObject.getString("b_IsAuthor").equals("true")) {
                                        mProfile.setB_IsAuthor("true");
                                    } else {
                                        mProfile.setB_IsAuthor("false");
                                    }

                                    if (jsonObject.getString("b_IsActive").equals("true")) {
                                        mProfile.setB_IsActive("true");
                                    } else {
                                        mProfile.setB_IsActive("false");
                                    }

                                    if (jsonObject.getString("PenName").equals("null")) {
                                        mProfile.setPenName("");
                                    } else {
                                        mProfile.setPenName(jsonObject.getString("PenName"));
                                    }
                                    db.insertProfileData(mProfile);
                                    // The remember-me flag is set only after the profile row has
                                    // been written.
                                    CommonMethods.saveBooleanPreferences(mActivity, "KeyRememberMe", true);
                                    loginType = "Application";

                                    checkInterests();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CommonMethods.dismissDialog(mActivity);
                            }
                            CommonMethods.dismissDialog(mActivity);
                        }

                        @Override
                        public void onFailed(Object result) {
                            CommonMethods.dismissDialog(mActivity);
                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                        }

                        @Override
                        public void onException(Object result) {
                            CommonMethods.dismissDialog(mActivity);
                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                        }
                    },
                    new String[]{UserName, strPassword}).execute();
        } else {
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure",
                    getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }


    private void checkInterests() {
        // Asks "GetInserestByUserId" with the stored user id and channel id. Codes "001" and "002"
        // both lead to an invite code screen, the Twitter variant when loginType is "Twitter". Any
        // other code stores each returned interest as an active, selected category and opens the
        // dashboard.
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            new WebServiceTask(mActivity, "GetInserestByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        JSONTokener tokener = new JSONTokener(result.toString());
                        JSONObject jsonObject = new JSONObject(tokener.nextValue().toString());

                        String responseCode = jsonObject.getString("responseCode");
                        // The category table is cleared for every parsed response, so a user sent
                        // to the invite code screen has no stored categories.
                        db.deleteTable(DatabaseHandler.TABLE_CATEGORY);

                        if (responseCode.equals("001")) {

                            if (loginType.equals("Twitter")) {
                                moveToInviteCodeForTwitterLogin();
                            } else {
                                moveToInviteCode();
                            }

                        } else if (responseCode.equals("002")) {

                            if (loginType.equals("Twitter")) {
                                moveToInviteCodeForTwitterLogin();
                            } else {
                                moveToInviteCode();
                            }
                        } else {

                            String responseData = jsonObject.getString("responseData");
                            JSONArray jsonArray = new JSONArray(responseData);

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject interestObj = jsonArray.getJSONObject(i);

                                MCategory mInterest = new MCategory();
                                // Only the id and name come from the server; the other category
                                // fields are fixed, and every row is marked active and selected.
                                mInterest.setCategorySubCategoryID(interestObj.getString("catid"));
                                mInterest.setCategoryName(interestObj.getString("CategoryName"));
                                mInterest.setCategory("");
                                mInterest.setCategoryDescription("");
                                mInterest.setCatgImage("");
                                mInterest.setIsActive("true");
                                mInterest.setIsSelected("true");

                                db.insertCategoryData(mInterest);
                            }
                            moveToDashboard(mActivity, db);
                        }
                    } catch (Exception e) {
                        // Any parse error, for example a missing "catid", closes the dialog and
                        // leaves the rows already inserted in the table.
                        e.printStackTrace();
                        CommonMethods.dismissDialog(mActivity);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(mActivity);
                    CommonMethods.hideKeyboard(mActivity, txtSkip);
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_FETCHING_INTEREST), "Ok", "ohhLook");
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(mActivity);
                    CommonMethods.hideKeyboard(mActivity, txtSkip);
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_FETCHING_INTEREST), "Ok", "ohhLook");
                }
            }, new String[]{db.getProfileData().getPk_UserId(), preference_channelId}).execute();
        } else {
            CommonMethods.hideKeyboard(mActivity, txtSkip);
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    // function for MOve to dashBoard
    public void moveToDashboard(AppCompatActivity activity, DatabaseHandler db) {

        // Marks pen name and interests as done, in preferences and in the profile row, and
        // registers the device for the user, all before HomeActivity starts. The fade transition
        // and finish() act on the activity passed in, which is the host in this class's calls.
        String UserId = db.getProfileData().getPk_UserId();
        CommonMethods.saveBooleanPreferences(activity, "PenNameSelected", true);
        CommonMethods.saveBooleanPreferences(activity, "InterestSelected", true);

        CommonMethods.updateDeviceId(UserId, activity);
        db.updateIsPenNameChecked(UserId, "true");
        db.updateIsInterestChecked(UserId, "true");

        Intent pennameIntent = new Intent(activity, HomeActivity.class);
        startActivity(pennameIntent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Log.e("BLANCK", "HEllo SignIn");
        activity.finish();
    }

// Function for Move to Invite Code data for Twitter
    private void moveToInviteCodeForTwitterLogin() {
        // Differs from moveToInviteCode only in the pen name extra it sends.
        goToInviteCodeActivity(twitter_penName);
    }

    private void moveToInviteCode() {
        goToInviteCodeActivity("");
    }

    public void goToInviteCodeActivity(String twitterPenName) {

        // The pen name extra is sent even when it is empty; this route does not finish the host
        // activity, unlike the pen name and interest routes.
        Intent codeIntent = new Intent(mActivity, Activity_Optional_InviteCode.class);
        codeIntent.putExtra("penName", twitterPenName);
        startActivity(codeIntent);
    }

    // function for Pen Name or Interest redirect
    private void goToPenNameORInterest() {

        // An empty or null pen name leads to the pen name screen, for example "" gives PenName,
        // while "quill" leads to the interest screen. getProfileData is called before the try, so
        // only errors after it fall back to PenName.
        String penName = db.getProfileData().getPenName();

        try {

            if (penName != null) {
                if (penName.isEmpty() && penName.equals("")) {
                    goToPenNameActivity(twitter_penName);
                } else {
                    navigateToInterestPage();
                }
            } else {
                goToPenNameActivity(twitter_penName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            goToPenNameActivity(twitter_penName);
        }
    }

    // function for MOve to pen name page
    private void goToPenNameActivity(String twitterPenName) {

        // The picture extra is always empty here, and the Twitter pen name goes under the
        // "Twitter" key.
        Intent pennameIntent = new Intent(mActivity, PenName.class);
        pennameIntent.putExtra("Twitter", twitterPenName);
        pennameIntent.putExtra("profileImageUrl", "");
        // finish() only asks for the close, so the startActivity on the next line still runs
        // through this fragment while it is attached.
        mActivity.finish();
        startActivity(pennameIntent);
    }

    // Function for MOve to navigateInterestPage
    private void navigateToInterestPage() {

        Intent interestIntent = new Intent(mActivity, InterestActivity.class);
        interestIntent.putExtra("isPartofSignUp", true);

        // Same order as the pen name route: the host is finished and the interest screen opens
        // with isPartofSignUp set to true.
        mActivity.finish();
        startActivity(interestIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a LoginActivity leaves mActivity null.
        if (context instanceof LoginActivity) {
            mActivity = (LoginActivity) context;
        }
    }

    public void checkSelectedInterests(String UserId, String PenName, String channeltable) {
        Log.e("<<Calltime", " GetSelectInterestByID Start : " + (System.currentTimeMillis()));

        // Sends "GetSelectInterestByID" with the channel table, channel id, user id and pen name.
        // On any code but "002", each "Table" row becomes an MSubcategory whose selected flag is
        // "True" only for Active "True". If the saved channel name equals the fixed name in the
        // check below, TSubcategory is replaced and the refresh date is saved.
        final ArrayList<MSubcategory> msubcategory = new ArrayList<MSubcategory>();
        new WebServiceTask(mActivity, "GetSelectInterestByID",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            JSONTokener tokener = new JSONTokener(result.toString());
                            JSONObject jsonObject = new JSONObject(tokener.nextValue().toString());
                            String strResponseCode = jsonObject.getString("responseCode");
                            if (!strResponseCode.equals("002")) {
                                String strResponseData = jsonObject.getString("responseData");
                                JSONObject diJsonObject = new JSONObject(strResponseData);
                                if (diJsonObject.has("Table")) {
                                    JSONArray diJsonArray = new JSONArray(diJsonObject.getString("Table"));
                                    for (int i = 0; i < diJsonArray.length(); i++) {
                                        JSONObject object = diJsonArray.getJSONObject(i);
                                        MSubcategory mSubcategory = new MSubcategory();
                                        TopicTags topics = new TopicTags();
                                        // An exact "null" name becomes "0", while an empty name
                                        // stays "" because defaultIfEmpty falls back to "".
                                        topics.setTag_1(StringUtils.defaultIfEmpty(object.getString("s_CategoryName").replaceAll("^null$", "0"), ""));
                                        // replace changes every "null" in the id, so "null"
                                        // becomes "0"; the same rule is used for the subcategory
                                        // id below.
                                        topics.setPk_CategorySubID(StringUtils.defaultIfEmpty(object.getString("Pk_CategorySubID").replace("null", "0"), ""));

                                        // An empty or "null" Active value becomes "False", and
                                        // only the exact text "True" selects the row.
                                        String Active = StringUtils.defaultIfEmpty(object.getString("Active"), "False");
                                        Active = Active.replace("null", "False");
                                        mSubcategory.setCategoryId(StringUtils.defaultIfEmpty(object.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                        mSubcategory.setCategoryName(StringUtils.defaultIfEmpty(object.getString("s_CategoryName").replaceAll("^null$", "0"), ""));
                                        if (Active.equals("True")) {
                                            topics.setIsSelected("True");
                                            mSubcategory.setIsSelected("True");
                                        } else {
                                            topics.setIsSelected("False");
                                            mSubcategory.setIsSelected("False");
                                        }
                                        // Colors cycle through indices 0 to 3, and a fifth row
                                        // gets index 2 and resets the counter. For example, rows
                                        // one to six starting at 0 get colors 0, 1, 2, 3, 2, 0, so
                                        // random_color needs at least four entries. Every row is
                                        // added in both branches.
                                        if (horizontal_color_index <= 3) {
                                            topics.setDynamic_color(random_color[horizontal_color_index]);
                                            horizontal_color_index++;
                                            msubcategory.add(mSubcategory);


                                        } else {
                                            topics.setDynamic_color(random_color[2]);
                                            horizontal_color_index = 0;
                                            msubcategory.add(mSubcategory);
                                        }
                                    }
                                    String mOldChannelName = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);
                                    // The stored subcategories are replaced only for the channel
                                    // name tested here; for any other saved name the parsed rows
                                    // are dropped.
                                    if (mOldChannelName.equals("Thinkly")) {
                                        db.deleteTable("TSubcategory");
                                        db.insertSubCategoryData(msubcategory);
                                        String mDate = CommonMethods.getCurrentDate();
                                        CommonMethods.saveStringPreferences(mActivity, "RefreshInterest", mDate);
                                    }


                                }
                            }
                        } catch (Exception e) {
                            // Parse errors, and the empty failure and exception callbacks below,
                            // leave the stored subcategories unchanged and show nothing to the
                            // user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Object result) {
                    }

                    @Override
                    public void onException(Object result) {
                    }
                },
                new String[]{channeltable, preference_channelId, UserId, PenName}).execute();
    }

    private void goTonextScreen() {
    }
}
