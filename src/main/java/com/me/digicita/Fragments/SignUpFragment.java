/*
 * Runs sign-up: the email path creates a Firebase account, sends a verification email and posts
 * the details to the "RegisterUser" service, while Google, Facebook and Twitter each trade a
 * provider token for a Firebase credential and pass a temporary user record to
 * CommonMethods.checkNewUser. An invite code is checked by "VelidateInviteCode", which can
 * register the stored temporary profile through validateAndRegister. That path and the
 * verified-email path end in checkInterests, which opens the invite-code screen or HomeActivity.
 * The steps share profileImageUrl, loginType, twitter_penName, preference_channelId and the
 * DatabaseHandler tables, and they switch tabs with sticky SwitchLoginTabs events.
 */
package com.me.digicita.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SwitchLoginTabs;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.firebaseAuth.FirebaseAuthChat;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.WebActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SignUpFragment extends Fragment {


    /**
     * Assigned in onCreateView right after initializeControls. The click listeners read it only
     * when they are clicked, and by then it is set. Posts go through postSticky, which keeps the
     * latest SwitchLoginTabs event, so a subscriber that registers later still receives it.
     */
    EventBus bus;
    private DatabaseHandler db;
    LinearLayout gPlus, social_email;
    LinearLayout faceBook, twitter;
    /**
     * Request code for the Google sign-in intent. onActivityResult tests it before
     * TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE in one if/else-if chain, so the two values must
     * differ or the Twitter result is never forwarded.
     */
    private static final int RC_SIGN_UP = 5;
    /**
     * validateAndRegister sets twitter_penName to the submitted nickname when the server has no
     * pen name, and to empty otherwise; it is handed to the invite-code screen for Twitter logins.
     * profileImageUrl is written by each provider flow and by validateInviteCode. It is read when
     * the temporary user record is built and when validateAndRegister stores the profile.
     */
    String twitter_penName = "", profileImageUrl = "";
    ImageButton imgBtn_signUp;
    private EditText firstName, lastName, email, password, inviteCode;
    Button signUp, btn_Email_continue;
    TextView privacy, termsOfService;
    Button emailVerify;
    TextView tv, email_text, skipLogin;

    /**
     * Host activity. onAttach assigns it only when the context is a LoginActivity, and onDetach
     * clears it. It is the Context for the database, preferences, dialogs and intents, so any
     * callback that runs after detach sees null here.
     */
    protected LoginActivity mActivity;
    private FirebaseAuth mAuth;

    TwitterLoginButton loginButton;
    TwitterAuthClient mTwitterAuthClient;
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    FirebaseAuthChat auth = new FirebaseAuthChat();
    private ProgressDialog mDialog;
    LinearLayout lnl_txt_signUp, social_container;
    TextView signUp_term_blackFont, txt_signIn, txt_donthave_acnt, txt_already_have_Acc;
    private GoogleApiClient mGoogleApiClient;
    TelephonyManager telephonyManager;
    ImageView img_rotract;
    private TextView txtSkip;
    /**
     * Set to "GPlus", "Facebook" or "Twitter" once the Firebase sign-in for that provider
     * succeeds. checkInterests compares it only with "Twitter", to decide whether the invite-code
     * screen gets twitter_penName or an empty pen name.
     */
    String loginType = "";
    /**
     * The tracker started by the Facebook login callback fills these from the current Profile.
     * Later l_name is passed as the last name and full_name as both first and full name, and the
     * Graph response overwrites full_name.
     */
    private String facebook_id = "";
    private String f_name = "";
    private String m_name = "";
    private String l_name = "";
    private String gender = "";
    private String profile_image = "";
    private String full_name = "";
    private String email_id = "";
    /**
     * Trimmed invite code, saved when the continue button is pressed. The email-tab shortcut
     * forwards it with "null" removed. It starts empty, so a shortcut press before any continue
     * press forwards an empty code.
     */
    private String G_inviteCode = "";
    /**
     * onCreateView reads this channel id from the "ChannelIDCommunityId" preference. It is
     * replaced when a registration response carries a ChannelId, and checkInterests sends it along
     * with the user id. If reading the preference throws, it stays empty.
     */
    private String preference_channelId = "";
    private int horizontal_color_index=0;
    private String[] random_color = CommonEnviornment.random_color;

    /**
     * Supplies the GoogleApiClient used by the Google button, onPause and sign-out. The framework
     * recreates fragments through the no-argument constructor below. An instance made that way has
     * mGoogleApiClient null, and then the null checks in onPause and the Google result handler
     * skip their calls.
     */
    public SignUpFragment(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    /**
     * Needed for framework recreation; in that case only onAttach supplies state, and
     * mGoogleApiClient stays null.
     */
    public SignUpFragment() {

    }

    /**
     * Order matters here. Twitter is initialised with mActivity before initializeControls builds
     * the TwitterAuthClient, and mActivity must already be set by onAttach. The preference read is
     * wrapped so that an exception from it, such as a failed cast to String, leaves
     * preference_channelId at its empty default instead of failing view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Twitter.initialize(mActivity);
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        initializeControls(view);
        bus = EventBus.getDefault();
        try
        {
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Binds the views, applies fonts and wires the click handlers. Every button handler except the
     * invite-code continue button checks CommonMethods.isNetworkAvailable first and otherwise
     * shows the same Network Failure alert. The continue button leaves that check to
     * validateInviteCode.
     */
    private void initializeControls(View view) {

        // The database handler and FirebaseAuth are created before any listener is attached,
        // because the handlers and later callbacks use db and mAuth without null checks.
        db = new DatabaseHandler(mActivity);
        mAuth = FirebaseAuth.getInstance();

        //For Twitter
        mTwitterAuthClient = new TwitterAuthClient();
        gPlus = view.findViewById(R.id.social_google);
        social_email = view.findViewById(R.id.social_email);
        faceBook = view.findViewById(R.id.social_facebook);
        twitter = (LinearLayout) view.findViewById(R.id.social_twitter);
        skipLogin = view.findViewById(R.id.tv_guest_login);
        email_text = view.findViewById(R.id.email_text);


        txt_already_have_Acc = (TextView) view.findViewById(R.id.txt_already_have_Acc);
        txt_already_have_Acc.setTypeface(CommonMethods.robotoBold(mActivity));

        signUp_term_blackFont = view.findViewById(R.id.signUp_term_blackFont);
        txt_signIn = view.findViewById(R.id.txt_signIn);
        lnl_txt_signUp = view.findViewById(R.id.lnl_txt_signUp);


        txt_donthave_acnt = view.findViewById(R.id.txt_donthave_acnt);
        txt_donthave_acnt.setTypeface(CommonMethods.robotoBold(mActivity));

        signUp_term_blackFont.setTypeface(CommonMethods.robotoregular(mActivity));

        termsOfService = (TextView) view.findViewById(R.id.termsOfService);
        privacy = (TextView) view.findViewById(R.id.privacy);
        termsOfService.setTypeface(CommonMethods.robotoregular(mActivity));
        privacy.setTypeface(CommonMethods.robotoregular(mActivity));
        // Html.fromHtml with a u tag makes the two link labels render underlined. The text set
        // here replaces whatever the layout supplies.
        termsOfService.setText(Html.fromHtml("<u>Terms of Service.</u>"));
        privacy.setText(Html.fromHtml("<u>Privacy Policy.</u>"));

        signUp = (Button) view.findViewById(R.id.btn_login_sign_up);
        signUp.setTypeface(CommonMethods.robotoMedium(mActivity));
        emailVerify = (Button) view.findViewById(R.id.btn_Email_verified);
        img_rotract = (ImageView) view.findViewById(R.id.img_rotract);
        email = (EditText) view.findViewById(R.id.et_user_signup_email_id);
        firstName = (EditText) view.findViewById(R.id.et_signup_firstname);
        lastName = (EditText) view.findViewById(R.id.et_signup_lastname);
        password = (EditText) view.findViewById(R.id.et_user_signup_password);

        // floating_invite_code is declared near the end of the class. It is assigned here so that
        // customeAlertPopup can hide it together with the invite-code field.
        floating_invite_code = (FloatLabeledEditText)view.findViewById(R.id.floating_invite_code);
        btn_Email_continue = (Button)view.findViewById(R.id.btn_Email_continue);
        social_container = (LinearLayout)view.findViewById(R.id.social_container);
        inviteCode = (EditText) view.findViewById(R.id.et_signup_invitecode);
        // One Roboto Medium typeface is loaded from assets and applied to the form fields and
        // buttons. tv is only a scratch reference, reassigned to each view in turn.
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Medium.ttf");
        tv = (TextView) view.findViewById(R.id.et_signup_firstname);
        tv.setTypeface(font);
        tv = (TextView) view.findViewById(R.id.et_signup_lastname);
        tv.setTypeface(font);
        tv = (TextView) view.findViewById(R.id.et_user_signup_email_id);
        tv.setTypeface(font);
        tv = (TextView) view.findViewById(R.id.et_user_signup_password);
        tv.setTypeface(font);
        tv = (TextView) view.findViewById(R.id.btn_login_sign_up);
        tv.setTypeface(font);
        tv = (TextView) view.findViewById(R.id.tv_guest_login);
        tv.setTypeface(font);
        inviteCode.setTypeface(font);


        // Google sign-in starts here. The result comes back through onActivityResult under
        // RC_SIGN_UP and continues in handleGPlusSignInResult.
        gPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    signInUsingGPlus();
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });

        // Opens WebActivity with a Title and a Link extra. This handler and the privacy handler
        // both require a connection, because the page is loaded from the web.
        termsOfService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    Intent termsIntent = new Intent(mActivity, WebActivity.class);
                    termsIntent.putExtra("Title", "Terms & Conditions");
                    termsIntent.putExtra("Link", "http://app-site.example/TermsofService.htm");
                    startActivity(termsIntent);
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });


        // Posts a sticky SwitchLoginTabs with value 1. saveData posts the same event after an
        // email registration succeeds.
        lnl_txt_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    bus.postSticky(new SwitchLoginTabs(1));
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    Intent privacyIntent = new Intent(mActivity, WebActivity.class);
                    privacyIntent.putExtra("Title", "PrivacyPolicy");
                    privacyIntent.putExtra("Link", "http://app-site.example/PrivacyPolicy.htm");
                    startActivity(privacyIntent);
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });


        // Facebook login. The temporary table is emptied first, so validateInviteCode cannot pick
        // up a temporary profile left by an earlier attempt. The SDK is then initialised before
        // initializeFB uses LoginManager.
        faceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);

                    FacebookSdk.sdkInitialize(getActivity());
                    initializeFB();

                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });


        // The Twitter chain runs in this order: authorize, then requestEmail on the active
        // session, then getTwitterProfileImage, then handleTwitterSession for Firebase, then
        // thinklyServerRegister. If the email request fails, its callback does nothing and the
        // chain stops with no message. An authorize failure is only printed.
        twitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);

                    mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {

                        @Override
                        public void success(final Result<TwitterSession> twitterSessionResult) {

                            // Success
                            TwitterSession twitterSession = TwitterCore.getInstance().getSessionManager().getActiveSession();

                            TwitterAuthToken authToken = twitterSession.getAuthToken();
                            String token = authToken.token;
                            String secret = authToken.secret;

                            // The email arrives asynchronously and only its success continues the
                            // flow. The original authorize result is carried along so its session
                            // can be used for the Firebase credential.
                            mTwitterAuthClient.requestEmail(twitterSession, new Callback<String>() {
                                @Override
                                public void success(final Result<String> result) {
                                    Log.e("<<TWITTER", "result data : " + result.data);

                                    String emailId = result.data;
                                    getTwitterProfileImage(twitterSessionResult, emailId);
                                }

                                @Override
                                public void failure(TwitterException exception) {

                                }
                            });


                        }

                        @Override
                        public void failure(TwitterException exception) {
                            //Failure
                            exception.printStackTrace();
                        }
                    });


                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }

        });


        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    signUpClicked();

                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });
        emailVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    verifyEmail();

                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }

            }
        });

        // Hands over to the email tab by posting SwitchLoginTabs(3) with the invite code attached.
        // replace removes every "null" substring, so "null" becomes empty and "abnullc" becomes
        // "abc".
        social_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    String emailInviteCode = G_inviteCode.replace("null","");
                    SwitchLoginTabs switchLoginTabs = new SwitchLoginTabs(3);
                    switchLoginTabs.setInviteCode(emailInviteCode);
                    bus.postSticky(switchLoginTabs);
                } else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });


        // Reads the code fresh from the field on each press. An empty code shows an alert;
        // anything else goes to validateInviteCode, which does its own network check.
        btn_Email_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G_inviteCode = inviteCode.getText().toString().trim();

                if (G_inviteCode.equals(""))
                {
                    CommonMethods.customeAlertThinkly(mActivity, "Invalid Invite Code", "Please enter a valid Invite Code", "Ok", "category");
                }
                else
                {
                    validateInviteCode(G_inviteCode);
                }

            }
        });

        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals(""))
                {
                    s.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * mActivity is set only for a LoginActivity host. Any other host leaves it null, and
     * onCreateView dereferences it straight away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginActivity) {
            mActivity = (LoginActivity) context;
        }
    }

    /**
     * Clearing the reference lets the activity be released. Firebase, Twitter or web-task
     * callbacks that complete after this receive null as mActivity.
     */
    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    /**
     * Fetches the full Twitter profile image URL through verifyCredentials,
     * then continues the Firebase sign-in with the given email id.
     */
    private void getTwitterProfileImage(final Result<TwitterSession> twitterSessionResult, final String emailId) {

        // verifyCredentials is called with all three flags false, and the returned User supplies
        // profileImageUrl. Success and failure both continue to handleTwitterSession, so a failed
        // lookup only leaves profileImageUrl as it was.
        TwitterCore.getInstance().getApiClient().getAccountService()
                .verifyCredentials(false, false, false).enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> userResult) {
                String imageProfileUrl = userResult.data.profileImageUrl;
                // Twitter image URLs carry a size suffix. Replacing "_normal" with "_bigger" asks
                // for the larger variant, so ".../abc_normal.jpg" becomes ".../abc_bigger.jpg". A
                // URL from the default avatar folder is blanked, so no placeholder is stored as
                // the user's picture.
                imageProfileUrl = imageProfileUrl.replace("_normal", "_bigger");

                if (imageProfileUrl.contains("default_profile_images")) {
                    imageProfileUrl = "";
                } else {
                    imageProfileUrl = Uri.parse(imageProfileUrl).toString();
                }

                profileImageUrl = imageProfileUrl;
                handleTwitterSession(twitterSessionResult.data, emailId);
            }

            @Override
            public void failure(TwitterException twitterException) {
                Log.d("TwitterKit", "Verify Credentials Failure", twitterException);
                handleTwitterSession(twitterSessionResult.data, emailId);

            }
        });
    }


    private void goToPenNameORInterest() {
        String penNameByUserName = db.getProfileData().getPenName();
        try {

            if (penNameByUserName != null) {

                if (!penNameByUserName.isEmpty() || !penNameByUserName.equals("")) {
                    navigateToInterestPage();

                } else {
                    goToPenNameActivity(twitter_penName);

                }

            } else {
                goToPenNameActivity(twitter_penName);

            }

        } catch (Exception e) {
            e.printStackTrace();
            goToPenNameActivity(twitter_penName);
        }


    }

    private void goToPenNameActivity(String twitterPenName) {
        Intent intentPenName = new Intent(mActivity, PenName.class);
        intentPenName.putExtra("Twitter", twitterPenName);
        intentPenName.putExtra("profileImageUrl", "");
        mActivity.finish();
        startActivity(intentPenName);
    }

    private void navigateToInterestPage() {

        Intent intentInterest = new Intent(mActivity, InterestActivity.class);
        intentInterest.putExtra("isPartofSignUp", true);
        mActivity.finish();
        startActivity(intentInterest);
    }

    /**
     * Launches Google sign-in. The temporary table is cleared and the dialog opened before the
     * chooser starts. Any account on a connected client is signed out before launch. A failure
     * while building or launching the intent dismisses the dialog and shows an error alert.
     */
    private void signInUsingGPlus() {
        try {
            db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
            CommonMethods.showDialog(mActivity);
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            }

            // The fragment's own startActivityForResult is used, so the result returns to this
            // fragment's onActivityResult with RC_SIGN_UP.
            startActivityForResult(signInIntent, RC_SIGN_UP);


        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.dismissDialog(mActivity);

            CommonMethods.customeAlertThinkly(mActivity, "Error!", "Error:SignInUsingGPlus", "Ok", "noInternet");
        }
    }

    /**
     * Resets the "PenNameSelected" flag to false each time the host activity is created with this
     * fragment attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonMethods.saveBooleanPreferences(mActivity, "PenNameSelected", false);

    }

    /**
     * Single entry point for results from other screens. The result goes to the Facebook
     * CallbackManager when initializeFB has created one, then is dispatched by request code to the
     * Google handler or to the Twitter client. Any exception shows a generic alert instead of
     * crashing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Dismissed before anything else, so the dialog opened by signInUsingGPlus closes for
            // every result, including a cancelled chooser.
            CommonMethods.dismissDialog(mActivity);
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == RC_SIGN_UP) {
                // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGPlusSignInResult(result);
            } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            CommonMethods.dismissDialog(mActivity);

            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", "Error: onActivityResult", "Ok", "noInternet");
        }

    }

    /**
     * Turns a Google result into a Firebase sign-in. The values default to empty strings, so a
     * missing account gives an empty idToken to GoogleAuthProvider. On Firebase success the Google
     * client is signed out and disconnected, and the data goes to checkNewUser. A failed Google
     * result only disconnects the client.
     */
    private void handleGPlusSignInResult(GoogleSignInResult result) {
        try {

            if (result.isSuccess()) {
                // Signed in successfully.
                GoogleSignInAccount acct = result.getSignInAccount();
                String personName = "";
                String personFamilyName = "";
                String personId = "";
                String idToken = "";
                String personEmail = "";

                if (acct != null) {
                    personName = acct.getGivenName();
                    personFamilyName = acct.getFamilyName();
                    personId = acct.getId();
                    idToken = acct.getIdToken();
                    personEmail = acct.getEmail();

                    /**
                     *   Call Replace method to adjust dimension of G+ profile image of user.
                     */

                    if (!TextUtils.isEmpty(String.valueOf(acct.getPhotoUrl()))) {
                        // Google photo URLs carry a size token. Replacing "s96-c" with "s384-c"
                        // requests a 384-pixel crop, so ".../s96-c/photo.jpg" becomes
                        // ".../s384-c/photo.jpg". URLs without the token are kept unchanged.
                        profileImageUrl = String.valueOf(acct.getPhotoUrl()).replace("s96-c", "s384-c");

                    }
                }
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

                final String finalFirstName = personName;
                final String finalLastName = personFamilyName;
                // The Google account id travels in the password slot of the temporary record.
                // These final copies exist because the anonymous completion listener can only
                // capture final or effectively final locals, and the originals are reassigned
                // above.
                final String finalPassword = personId;
                final String finalEmail = personEmail;

                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {

                                    try {

                                        loginType = "GPlus";

                                        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                                            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                                            if (mGoogleApiClient != null) {
                                                mGoogleApiClient.disconnect();
                                            }
                                        }

                                        // addTempUserData takes eleven values, and each provider
                                        // puts its picture in a different slot: the tenth for
                                        // GPlus here, the ninth for Facebook and the eleventh for
                                        // Twitter. validateInviteCode reads it back with
                                        // getGoogleURlTemporary, getFacebookURlTemporary or
                                        // getTwitterUrlTemporary, chosen by source name. Keep each
                                        // slot paired with its source string.
                                        CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                                                CommonMethods.addTempUserData("GPlus", finalFirstName, finalLastName, finalFirstName + " " + finalLastName, finalPassword, finalEmail,
                                                        "", "", "", profileImageUrl, ""), "SignUpFragment", db);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CommonMethods.dismissDialog(mActivity);

                                    }


                                } else {
                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Authentication failed.", "Ok", "ohhLook");
                                    return;
                                }
                            }
                        });


            } else {
                // When the Google result is not a success, the dialog has already been closed in
                // onActivityResult, so only the client is released here.
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("SignupFragment", "handleGPlusSignInResult", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.dismissDialog(mActivity);

        }
    }


    /**
     * Starts Facebook login. A new CallbackManager is made on every press and kept in the field so
     * onActivityResult can forward the result. Registering the callback after
     * logInWithReadPermissions still catches the result, because it arrives later through
     * onActivityResult. The two trackers started here have empty bodies.
     */
    private void initializeFB() {

        try {
            callbackManager = CallbackManager.Factory.create();
            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                }
            };
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile profile, Profile profile2) {
                }
            };
            accessTokenTracker.startTracking();
            profileTracker.startTracking();
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(callbackManager, callback);

        } catch (Exception e) {
            CommonMethods.pushlog("SignupFragment", "initializeFB", "Eror :" + e.toString(), "New_User_registration ");
            e.printStackTrace();
        }


    }

    /**
     * Facebook login result handler. On success, a one-shot ProfileTracker fills the name fields,
     * and a Graph "me" request asks for id, name and email. The Graph callback signs into Firebase
     * with the access token and then builds the temporary record. Cancel logs out of the SDK
     * session; an error only shows a toast.
     */
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(final LoginResult loginResult) {

            // This tracker stops itself on the first profile change, so it records the profile at
            // most once per login. Its timing relative to the Graph callback is not fixed, and
            // both write profileImageUrl.
            ProfileTracker profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                    stopTracking();
                    Profile.setCurrentProfile(newProfile);
                    Profile currentProfile = Profile.getCurrentProfile();
                    if (currentProfile != null) {
                        try {
                            facebook_id = currentProfile.getId();
                            f_name = currentProfile.getFirstName();
                            m_name = currentProfile.getMiddleName();
                            l_name = currentProfile.getLastName();
                            full_name = currentProfile.getName();
                            // Asks for a 600 by 600 picture, and any "null" text is removed from
                            // the URL string.
                            profileImageUrl = (currentProfile.getProfilePictureUri(600, 600).toString()).replace("null", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonMethods.dismissDialog(mActivity);

                        }
                    }
                }
            };
            profileTracker.startTracking();
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                // getString throws JSONException when "email" is absent, for
                                // example when the user declines the email permission. The catch
                                // below then shows a toast instead of continuing.
                                String emailAddress = object.getString("email");
                                full_name = object.getString("name");
                                // The picture URL is rebuilt from the user id on the Graph picture
                                // endpoint with type=large. This replaces whatever the tracker may
                                // have set.
                                Uri profile_image = Uri.parse("https://graph.facebook.com/" + loginResult.getAccessToken().getUserId() + "/picture?type=large");
                                profileImageUrl = profile_image.toString();

                                AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());

                                mAuth.signInWithCredential(credential)
                                        .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                                            @Override
                                            public void onComplete(Task<AuthResult> task) {
                                                // The dialog is closed as soon as Firebase answers,
                                                // before the outcome is checked.
                                                CommonMethods.dismissDialog(mActivity);
                                                if (task.isSuccessful()) {
                                                    loginType = "Facebook";

                                                    // full_name is passed as both the first and the full
                                                    // name, and l_name from the tracker as the last
                                                    // name. If the tracker has not run yet, l_name is
                                                    // still empty. The picture sits in the ninth slot.
                                                    CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                                                            CommonMethods.addTempUserData("Facebook", full_name, l_name, full_name, "",
                                                                    emailAddress, "",
                                                                    "", profileImageUrl, "", ""), "SignUpFragment", db);

                                                } else {
                                                    CommonMethods.customeAlertThinkly(mActivity, "Error!", "Authentication failed.", "Ok", "noInternet");
                                                }
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CommonMethods.dismissDialog(mActivity);
                                Toast.makeText(mActivity, "Facebook login error! try again...", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

            Bundle parameters = new Bundle();
            // Limits the Graph response to the three fields used above. "email" must be listed, or
            // the callback's getString("email") fails.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();


        }

        // A cancelled login clears the SDK session, so the next press starts from a logged-out
        // state.
        @Override
        public void onCancel() {
            LoginManager.getInstance().logOut();

        }

        @Override
        public void onError(FacebookException error) {
            Toast.makeText(mActivity, "Facebook login error! try again...", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds a Twitter credential for Firebase from the session's OAuth token and secret. Only a
     * successful Firebase sign-in continues to thinklyServerRegister; a failure shows an alert and
     * ends the flow.
     */
    private void handleTwitterSession(final TwitterSession session, final String emailId) {
        try {

            AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                thinklyServerRegister(session, emailId);
                            } else {
                                CommonMethods.showAlertDialog(mActivity, "Sign In failed", "Firebase Twitter Sign In failed");
                            }
                        }
                    });
        } catch (Exception e) {
            CommonMethods.pushlog("SignupFragment", "handleTwitterSession", "Eror :" + e.toString(), "New_User_registration ");
            e.printStackTrace();
        }
    }

    private void thinklyServerRegister(TwitterSession session, String emailId) {
        try {
            if (session != null) {
                // Twitter supplies only a user name here, so it fills the first, last and full
                // name slots alike. The numeric user id is turned into text for the fifth slot,
                // and the picture goes in the eleventh.
                String id = String.valueOf(session.getUserId());
                String name = session.getUserName();
                loginType = "Twitter";
                CommonMethods.checkNewUser((AppCompatActivity) getActivity(),
                        CommonMethods.addTempUserData("Twitter", name, name, name, id, emailId, "",
                                "", "", "", profileImageUrl), "SignUpFragment", db);

            } else {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Twitter server error,no session object", "Ok", "happy");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("SignupFragment", "thinklyServerRegister", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.dismissDialog(mActivity);

        }
    }


    /**
     * Registers a social sign-up with the "RegisterUser" web service. When the response code is
     * "002", it replaces the local profile row with the returned user and continues to
     * checkInterests. Other codes are logged and shown as a toast. onFailed and onException close
     * the dialog and show Registration Failed.
     */
    private void validateAndRegister(final String s_SourceName, final String s_FirstName, final String s_LastName,
                                     final String s_NickName, final String s_Password, final String s_EmailID,
                                     final String n_MobileNo) {
        new WebServiceTask(mActivity, "RegisterUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The body is tokenised and its first value read as a JSON object.
                    // responseData itself holds JSON text, so it is parsed again, and the row is
                    // taken from index 0 of Table1. An empty array throws into the catch.
                    JSONTokener tokener = new JSONTokener(response.toString());
                    JSONObject userDetail = new JSONObject(tokener.nextValue().toString());
                    String responseCode = userDetail.getString("responseCode");
                    if (responseCode.equals("002")) {
                        // The profile table is emptied first. insertProfileData below then writes
                        // the row whose user id checkInterests sends.
                        db.deleteTable(DatabaseHandler.TABLE_PROFILE);

                        JSONObject jsonObject = new JSONObject(userDetail.getString("responseData"));
                        JSONArray jsonArray = jsonObject.getJSONArray("Table1");

                        jsonObject = jsonArray.getJSONObject(0);
                        MProfile mProfile = new MProfile();

                        /**
                         * For signup through the application:
                         * read the channel id from the response and
                         * store it in preferences
                         */

                        if (jsonObject.has("ChannelId"))
                        {
                            // JSON null comes back from getString as the text "null". replace
                            // strips that text anywhere in the id and image values. The channel
                            // name uses replaceAll("^null$") and is cleared only when the whole
                            // value is "null", so a name like "nullify" survives intact. The
                            // values are saved to preferences and the field is updated for
                            // checkInterests.
                            String preference_channelId = jsonObject.getString("ChannelId").replace("null","");
                            String preference_channelImage = jsonObject.getString("CustomerImage").replace("null","");
                            String preference_channelName = jsonObject.getString("ChannelName").replaceAll("^null$","");
                            CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", preference_channelImage);
                            CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", preference_channelId);
                            CommonMethods.saveStringPreferences(mActivity, "channelname", preference_channelName);
                            SignUpFragment.this.preference_channelId = preference_channelId;
                        }

                        // Set on every successful registration, whether or not a channel came
                        // back.
                        CommonMethods.saveBooleanPreferences(mActivity,"goToChannelThinkly",true);

                        mProfile.setPk_UserId(jsonObject.getString("Pk_UserId"));
                        // Each text column is copied with the "null" text turned into an empty
                        // string. The two flags are normalised, so anything other than "true" is
                        // stored as "false".
                        if (jsonObject.getString("s_SourceName").equals("null")) {
                            mProfile.setS_SourceName("");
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


                        // When the server has no pen name, the nickname that was sent becomes
                        // twitter_penName for the invite-code screen; otherwise twitter_penName is
                        // cleared. Example: PenName null and s_NickName "writer1" give
                        // twitter_penName "writer1" and an empty stored pen name.
                        if (jsonObject.getString("PenName").equals("null")) {
                            twitter_penName = s_NickName;
                        } else {
                            twitter_penName = "";
                        }
                        if (jsonObject.getString("PenName").equals("null")) {
                            mProfile.setPenName("");
                        } else {
                            mProfile.setPenName(jsonObject.getString("PenName"));
                        }

                        // The stored picture is the one gathered by the sign-in flow, not a value
                        // from the response.
                        mProfile.setS_ProfileImage(profileImageUrl);

                        db.insertProfileData(mProfile);
                        // The remember-me flag is written before the interests lookup, so a
                        // failure there still leaves the flag set.
                        CommonMethods.saveBooleanPreferences(mActivity, "KeyRememberMe", true);

                        checkInterests();

                    } else {
                        CommonMethods.pushlog("SignupFragment", "validateAndRegister", "Eror :" + response.toString(), "New_User_registration ");
                        Toast.makeText(mActivity, "Error signing in,Please try again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.pushlog("SignupFragment", "validateAndRegister", "Eror :" + e.toString(), "New_User_registration ");
                    CommonMethods.dismissDialog(mActivity);

                }
            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(mActivity);
                CommonMethods.pushlog("SignupFragment", "validateAndRegister", "Eror :" + response.toString(), "New_User_registration ");
                CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed", "Ok", "noInternet");
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog(mActivity);
                CommonMethods.pushlog("SignupFragment", "validateAndRegister", "Eror :" + response.toString(), "New_User_registration ");
                CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed", "Ok", "noInternet");
            }
        }, s_SourceName, s_FirstName, s_LastName, s_NickName, s_Password, s_EmailID, n_MobileNo).execute();
    }

    /**
     * Signs in with the typed email and password to check verification. A verified account goes to
     * checkInterests with the dialog still open. An unverified one closes the dialog and asks the
     * user to verify and press the button again. A failed sign-in shows Authentication failed.
     */
    private void verifyEmail() {
        CommonMethods.showDialog(mActivity);

        final String email_id =  email.getText().toString().trim();
        String password_data =  password.getText().toString().trim();

        try {

            mAuth.signInWithEmailAndPassword(email_id, password_data).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {

                    if (task.isSuccessful()) {
                        final FirebaseUser user = mAuth.getCurrentUser();
                        if (user != null) {
                            if (user.isEmailVerified()) {
                                //the email is verified, so proceed with the registered user
                                checkInterests();

                            } else {

                                CommonMethods.dismissDialog(mActivity);
                                //email is not verified, so just prompt the message to the user
                                CommonMethods.customeAlertThinkly(mActivity, "Alert", "A Verification E-Mail has been send to your email: " + email_id + ".Kindly verify your email, After verifiying " +
                                        "your E-Mail click on EMAIL VERIFIED.", "Ok", "happy");
                            }

                        }

                    } else {
                        CommonMethods.dismissDialog(mActivity);
                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Authentication failed.", "Ok", "noInternet");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.pushlog("SignupFragment", "verifyEmail", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.customeAlertThinkly(mActivity, "Error", "Error occurred", "Ok", "noInternet");
        }


    }

    /**
     * Posts an email sign-up to "RegisterUser" once Firebase has sent the verification email. The
     * name field is split on single spaces. The first word becomes the first name, and the
     * remaining words, joined with spaces, become the last name.
     */
    private void saveData()
    {
        String s_InviteCode = inviteCode.getText().toString().trim();
        final String email_id =  email.getText().toString().trim();
        final String user_password =  password.getText().toString().trim();
        String name = firstName.getText().toString().trim();
        String[] names = name.split(" ");
        int nameLength = names.length;
        String firstname = "";
        String lastname = "";

        // Example: "aa bb cc" splits into three words, giving firstname "aa", lastname "bb cc" and
        // fullName "aa bb cc". A single word "aa" leaves lastname empty and makes fullName "aa "
        // with a trailing space.
        for(int i = 0;i < nameLength ;i++)
        {
            firstname = names[0];
            if(i != 0)
            {
                lastname = (lastname + " " + names[i]).trim();
            }
        }

        String fullName = firstname+ " " + lastname;
        // The source is the fixed "Application", the trimmed password is sent, and the mobile
        // number is empty.
        new WebServiceTask(mActivity, "RegisterUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try{

                    CommonMethods.dismissDialog(mActivity);
                    MProfile mProfile;

                    JSONTokener tokener = new JSONTokener(response.toString());
                    JSONObject userDetail = new JSONObject(tokener.nextValue().toString());
                    String responseCode = userDetail.getString("responseCode");
                    // Any code other than "002" is logged and shown as Registration Failed, with
                    // the dialog already dismissed just above.
                    if (!responseCode.equals("002")) {
                        CommonMethods.pushlog("SignupFragment", "saveData", "Eror :" + response.toString(), "New_User_registration ");
                        CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed", "Ok", "noInternet");
                        return;
                    }
                    db.deleteTable(DatabaseHandler.TABLE_PROFILE);

                    JSONObject jsonObject = new JSONObject(userDetail.getString("responseData"));
                    JSONArray jsonArray = jsonObject.getJSONArray("Table1");

                    jsonObject = jsonArray.getJSONObject(0);
                    mProfile = new MProfile();
                    mProfile.setPk_UserId(jsonObject.getString("Pk_UserId"));
                    if (jsonObject.getString("s_SourceName").equals("null"))
                    {
                        mProfile.setS_SourceName("");
                    }
                    else
                    {
                        mProfile.setS_SourceName(jsonObject.getString("s_SourceName"));
                    }

                    if (jsonObject.getString("s_FirstName").equals("null"))
                    {
                        mProfile.setS_FirstName("");
                    }
                    else
                    {
                        mProfile.setS_FirstName(jsonObject.getString("s_FirstName"));
                    }

                    if (jsonObject.getString("s_MiddleName").equals("null"))
                    {
                        mProfile.setS_MiddleName("");
                    }
                    else
                    {
                        mProfile.setS_MiddleName(jsonObject.getString("s_MiddleName"));
                    }

                    if (jsonObject.getString("s_LastName").equals("null"))
                    {
                        mProfile.setS_LastName("");
                    }
                    else
                    {
                        mProfile.setS_LastName(jsonObject.getString("s_LastName"));
                    }

                    if (jsonObject.getString("s_NickName").equals("null"))
                    {
                        mProfile.setS_NickName("");
                    }
                    else
                    {
                        mProfile.setS_NickName(jsonObject.getString("s_NickName"));
                    }
                    if (jsonObject.getString("s_UserName").equals("null"))
                    {
                        mProfile.setS_UserName("");
                    }
                    else
                    {
                        mProfile.setS_UserName(jsonObject.getString("s_UserName"));
                    }


                    // Unlike validateAndRegister, this path takes the profile image from the
                    // response.
                    if (jsonObject.getString("s_ProfileImage").equals("null"))
                    {
                        mProfile.setS_ProfileImage("");
                    }
                    else
                    {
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


                    // The alert text reads the email field before the fields are cleared just
                    // below. Moving the clearing above this line would drop the address from the
                    // message.
                    CommonMethods.customeAlertThinkly(mActivity, "Email Verification Sent", "Thank you for signing up. A verification link has been sent to "+email.getText().toString()+
                            ". Please click on that link to verify your email and proceed to sign in using the Thinkly app.", "Ok", "happy");

                    inviteCode.setText("");
                    firstName.setText("");
                    email.setText("");
                    password.setText("");
                    // After the form is cleared, the sticky SwitchLoginTabs(1) event is posted,
                    // the same one the sign-in link sends.
                    bus.postSticky(new SwitchLoginTabs(1));
                    CommonMethods.dismissDialog(mActivity);
                }catch (Exception e)
                {
                    e.printStackTrace();
                    CommonMethods.pushlog("SignupFragment", "saveData", "Eror :" + response.toString(), "New_User_registration ");
                    CommonMethods.dismissDialog(mActivity);
                }
            }

            @Override
            public void onFailed(Object response) {
                CommonMethods.dismissDialog(mActivity);
                CommonMethods.pushlog("SignupFragment", "saveData", "Eror :" + response.toString(), "New_User_registration ");
                CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed", "Ok", "noInternet");
            }

            @Override
            public void onException(Object response) {
                CommonMethods.dismissDialog(mActivity);
                CommonMethods.pushlog("SignupFragment", "saveData", "Eror :" + response.toString(), "New_User_registration ");
                CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed Exception", "Ok", "noInternet");
            }
        }, "Application",firstname,lastname,fullName,user_password,email_id,"").execute();
    }

    /**
     * Creates the Firebase account. On success sendVerificationEmail runs, and it in turn calls
     * saveData, so the web-service registration follows account creation and the sent email.
     */
    public void signUpWithEmailVerification(final String email, final String password) {
        CommonMethods.showDialog(mActivity);
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        try {
                            if (task.isSuccessful()) {
                                if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Already Registered with this email id", "Ok", "noInternet");
                                    CommonMethods.dismissDialog(mActivity);
                                } else {
                                    CommonMethods.dismissDialog(mActivity);
                                    sendVerificationEmail();
                                }
                            } else {
                                CommonMethods.dismissDialog(mActivity);
                                // If sign in fails, display a message to the user.
                                String errorCode = "";

                                // Only a FirebaseAuthException supplies an error code. Any other
                                // exception shows the generic alert and leaves errorCode empty,
                                // which matches no case below.
                                if (task.getException() instanceof FirebaseAuthException) {
                                    errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();
                                } else {
                                    CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Sign up failed. Please try again.", "Ok", "nointernet");
                                }

                                // Each listed code shows its own message. A code not listed here
                                // shows nothing, with the dialog already closed above.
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
                                        break;

                                    case "ERROR_USER_MISMATCH":
                                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The supplied credentials do not correspond to this email id", "Ok", "nointernet");
                                        break;

                                    case "ERROR_REQUIRES_RECENT_LOGIN":
                                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", "This operation is sensitive and requires recent authentication. Log in again before retrying this request", "Ok", "nointernet");
                                        break;

                                    case "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL":
                                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address", "Ok", "nointernet");
                                        break;

                                    case "ERROR_EMAIL_ALREADY_IN_USE":
                                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The email address is already in use by another account", "Ok", "nointernet");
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
                                        break;

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonMethods.pushlog("SignupFragment", "signUpWithEmailVerification", "Eror :" + e.toString(), "New_User_registration ");
                            CommonMethods.dismissDialog(mActivity);

                        }
                    }
                });


    }

    /**
     * Sends the Firebase verification email to the user just created. Only when sending succeeds
     * does it register the user with the web service through saveData. If no user is current,
     * nothing happens.
     */
    public void sendVerificationEmail() {
        final FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            user.sendEmailVerification()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                //email sent, register the user

                                try {
                                    saveData();

                                } catch (Exception e) {
                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Failed to send verification email", "Ok", "noInternet");
                                    CommonMethods.dismissDialog(mActivity);
                                    CommonMethods.pushlog("SignupFragment", "sendVerificationEmail", "Eror :" + e.toString(), "New_User_registration ");
                                    e.printStackTrace();
                                }


                            } else {
                                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Failed to send verification email", "Ok", "noInternet");
                                CommonMethods.dismissDialog(mActivity);
                            }

                        }
                    });
        }
    }

    /**
     * Looks up the user's interests through "GetInserestByUserId", sending the stored user id and
     * preference_channelId. The category table is cleared before the response code is examined.
     * Codes "001" and "002" both open the invite-code screen, passing twitter_penName only when
     * loginType is "Twitter". Any other code is read as a category list and leads to HomeActivity.
     */
    private void checkInterests() {
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            new WebServiceTask(mActivity, "GetInserestByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONTokener tokener = new JSONTokener(response.toString());
                        JSONObject objectGetInterests = new JSONObject(tokener.nextValue().toString());
                        String responseCode = objectGetInterests.getString("responseCode");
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
                            // Here responseData is a JSON array in text form. Example:
                            // [{"catid":"4","CategoryName":"Art"}] stores one MCategory with id
                            // "4" and name "Art", an empty description and image, and both flags
                            // "true".
                            JSONArray jsonArray = new JSONArray(objectGetInterests.getString("responseData"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                MCategory mCategory = new MCategory();
                                mCategory.setCategorySubCategoryID(object.getString("catid"));
                                mCategory.setCategoryName(object.getString("CategoryName"));
                                mCategory.setCategory("");
                                mCategory.setCategoryDescription("");
                                mCategory.setCatgImage("");
                                mCategory.setIsActive("true");
                                mCategory.setIsSelected("true");
                                db.insertCategoryData(mCategory);
                            }
                            moveToDashboard();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.pushlog("SignupFragment", "checkInterests", "Eror :" + e.toString() + " Response : " + response.toString(), "New_User_registration ");
                        CommonMethods.hideKeyboard(mActivity, txtSkip);
                        CommonMethods.dismissDialog(mActivity);

                    }
                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.hideKeyboard(mActivity, txtSkip);
                    CommonMethods.pushlog("SignupFragment", "checkInterests", "Eror : " + response.toString(), "New_User_registration ");
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Get Interests Failed", "Ok", "noInternet");
                }

                @Override
                public void onException(Object response) {

                    CommonMethods.hideKeyboard(mActivity, txtSkip);
                    CommonMethods.pushlog("SignupFragment", "checkInterests", "Eror :" + response.toString() + " Response : " + response.toString(), "New_User_registration ");
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Get Interests Failed", "Ok", "noInternet");
                }
            }, db.getProfileData().getPk_UserId(), preference_channelId).execute();

        } else {
            // With no connection, no request is made; the dialog is closed and the keyboard hidden
            // before the alert.
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.hideKeyboard(mActivity, txtSkip);
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    private void moveToInviteCodeForTwitterLogin() {
        goToInviteCodeActivity(twitter_penName);
    }

    private void moveToInviteCode() {
        goToInviteCodeActivity("");
    }


    /**
     * Posts SwitchLoginTabs(101), then starts the optional invite-code screen with the pen name as
     * its "penName" extra. The login activity is not finished here.
     */
    private void goToInviteCodeActivity(String twitter_penName) {
        Intent dashboardIntent = new Intent(mActivity, Activity_Optional_InviteCode.class);
        dashboardIntent.putExtra("penName", twitter_penName);
        bus.postSticky(new SwitchLoginTabs(101));
        startActivity(dashboardIntent);

    }

    /**
     * Marks both the pen-name and interest steps as checked for this user id and passes the id to
     * updateDeviceId. It then posts SwitchLoginTabs(101) and opens HomeActivity with a fade
     * transition.
     */
    private void moveToDashboard() {

        String pk_userid = db.getProfileData().getPk_UserId();

        db.updateIsPenNameChecked(pk_userid, "true");
        db.updateIsInterestChecked(pk_userid, "true");

        CommonMethods.updateDeviceId(pk_userid ,mActivity);


        Intent dashboardIntent = new Intent(mActivity, HomeActivity.class);
        bus.postSticky(new SwitchLoginTabs(101));
        startActivity(dashboardIntent);
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


    }


    /**
     * Request codes for the permission chain. onRequestPermissionsResult switches on the literals
     * 109, 110 and 111, so changing a constant means changing its case label too.
     */
    public static int REQUEST_READ_PHONE_STATE = 109;
    public static int REQUEST_READ_EXTERNAL_STORAGE = 110;
    public static int REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    private FloatLabeledEditText floating_invite_code;

    /**
     * Shows the custom alert layout with Lora fonts and the happy-face image. The close icon and
     * the OK text both dismiss it and switch the form into social mode. Invite code, its label,
     * the continue and sign-up buttons and the name, email and password fields are hidden, and the
     * social buttons are shown. It touches fragment views, so the view must exist.
     */
    public void customeAlertPopup(Context context, String title, String message, String buttonText) {
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Bold.ttf");
        Typeface myCustome = Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Regular.ttf");
        final Dialog myDialog = new
                Dialog(context, R.style.NewDialog);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        myDialog.setContentView(R.layout.custome_alert);

        ImageView close = (ImageView) myDialog.findViewById(R.id.imv_alert_close);
        TextView okText = (TextView) myDialog.findViewById(R.id.okText);

        TextView popup_description = (TextView) myDialog.findViewById(R.id.popup_description);
        TextView popup_title = (TextView) myDialog.findViewById(R.id.popup_title);

        popup_description.setTypeface(myCustome);
        popup_description.setText(message);
        popup_title.setTypeface(myTypeface);
        popup_title.setText(title);
        okText.setText(buttonText);

        ImageView smiley_face = myDialog.findViewById(R.id.custome_smile);

        smiley_face.setImageResource(R.drawable.happy_face);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                inviteCode.setVisibility(View.GONE);
                floating_invite_code.setVisibility(View.GONE);
                btn_Email_continue.setVisibility(View.GONE);
                signUp.setVisibility(View.GONE);
                social_container.setVisibility(View.VISIBLE);
                firstName.setVisibility(View.GONE);
                email.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
            }
        });

         okText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 myDialog.dismiss();
                 inviteCode.setVisibility(View.GONE);
                 floating_invite_code.setVisibility(View.GONE);
                 btn_Email_continue.setVisibility(View.GONE);
                 signUp.setVisibility(View.GONE);
                 social_container.setVisibility(View.VISIBLE);
                 firstName.setVisibility(View.GONE);
                 email.setVisibility(View.GONE);
                 password.setVisibility(View.GONE);


             }
         });

        myDialog.show();

    }

    /**
     * Asks for storage read access only when it is not already granted. The answer returns to
     * onRequestPermissionsResult under REQUEST_READ_EXTERNAL_STORAGE.
     */
    private void requestExtStoragePermission()
    {
        if ( ContextCompat.checkSelfPermission( mActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
        {

            ActivityCompat.requestPermissions(mActivity,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_EXTERNAL_STORAGE);
        }
    }
    /**
     * Same pattern for write access, answered under REQUEST_WRITE_EXTERNAL_STORAGE.
     */
    private void requestWriteExtStoragePermission()
    {
        if ( ContextCompat.checkSelfPermission( mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
        {

            ActivityCompat.requestPermissions(mActivity,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Chains the requests. A granted phone-state result (109) asks for read storage, a granted
     * read result (110) asks for write storage, and the write result (111) ends the chain. A
     * denial, or the empty result array given for a cancelled request, returns without asking
     * further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 109:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    requestExtStoragePermission();
                } else {

                    return;
                }

                break;


            case 110:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    requestWriteExtStoragePermission();
                } else {
                    return;
                }


                break;
            case 111:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    return;
                }
                break;

        }
    }


    /**
     * Checks an invite code with the "VelidateInviteCode" service. Channel data from Table[0] is
     * saved first, then the "output" value picks the outcome. "0" registers a pending social
     * sign-up or shows the welcome popup. "2" and "3" show invalid or already-used alerts and
     * clear the field. "4" stores the channel as the destination and shows its image before the
     * popup.
     */
    private void validateInviteCode(final String inviteCode)
    {
        CommonMethods.hideKeyboard(mActivity,this.inviteCode);
        CommonMethods.showDialog(mActivity);
        if(CommonMethods.isNetworkAvailable(mActivity)) {
            // The service name string is sent as written. The handler reads rows from Table, while
            // registration responses use Table1.
            new WebServiceTask(mActivity, "VelidateInviteCode", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        CommonMethods.dismissDialog(mActivity);
                        JSONTokener tokener = new JSONTokener(response.toString());
                        JSONObject userDetail = new JSONObject(tokener.nextValue().toString());

                        JSONObject jsonObject = new JSONObject(userDetail.getString("responseData"));
                        JSONArray jsonArray = jsonObject.getJSONArray("Table");

                        jsonObject = jsonArray.getJSONObject(0);

                        if (jsonObject.has("ChannelId"))
                        {
                            String preference_channelId = jsonObject.getString("ChannelId").replace("null","");
                            String preference_channelImage = jsonObject.getString("CustomerImage").replace("null","");
                            CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", preference_channelImage);
                            CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", preference_channelId);

                        }
                        else
                        {
                            // Without a ChannelId, the image preference is cleared and the channel
                            // id preference is set to the fixed value "3".
                            CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", "");
                            CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", "3");
                        }

                        // goToChannelThinkly is set true for every parsed response, and only the
                        // "4" branch sets it back to false.
                        CommonMethods.saveBooleanPreferences(mActivity,"goToChannelThinkly",true);

                        String output;
                        if (jsonObject.getString("output") == null)
                        {
                            output = "2";

                        }
                        else
                        {
                            output = jsonObject.getString("output").replace("null","");
                        }

                        // output is compared as text after "null" is stripped, so a JSON null
                        // becomes empty and matches none of the branches. Any unmatched value
                        // shows nothing, and the finally block still closes the dialog.
                        if(output.equals("0"))
                        {
                            if (db != null)
                            {
                                // The temporary profile saved by a social sign-in decides the "0"
                                // outcome. With a source name, it is registered through
                                // validateAndRegister with an empty password and the user name as
                                // nickname. Without one, the user is told to pick a sign-up
                                // method.
                                MProfile mProfile = db.getTemporaryProfileData();

                                if (mProfile.getS_SourceName() != null)
                                {
                                    if (mProfile.getS_SourceName().equals("Application") && mProfile.getS_SourceName().isEmpty())
                                    {
                                        validateAndRegister(mProfile.getS_SourceName(), mProfile.getS_FirstName(), mProfile.getS_LastName(), mProfile.getS_UserName(), "", mProfile.getS_EmailID(), mProfile.getN_MobileNo());
                                    }
                                    else
                                    {
                                        // The temporary table is cleared after mProfile has been
                                        // read. profileImageUrl is then set from the stored URL
                                        // matching the source, so validateAndRegister saves that
                                        // picture. A source outside the three names keeps the
                                        // current profileImageUrl.
                                        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                                        if (mProfile.getS_SourceName().equals("GPlus"))
                                        {
                                            profileImageUrl = Uri.parse(mProfile.getGoogleURlTemporary()).toString();
                                        }
                                        else if(mProfile.getS_SourceName().equals("Facebook"))
                                        {
                                            profileImageUrl = Uri.parse(mProfile.getFacebookURlTemporary()).toString();
                                        }
                                        else if(mProfile.getS_SourceName().equals("Twitter"))
                                        {
                                            profileImageUrl = Uri.parse(mProfile.getTwitterUrlTemporary()).toString();
                                        }
                                        validateAndRegister(mProfile.getS_SourceName(), mProfile.getS_FirstName(), mProfile.getS_LastName(), mProfile.getS_UserName(), "", mProfile.getS_EmailID(), mProfile.getN_MobileNo());

                                    }

                                }
                                else
                                {
                                    customeAlertPopup(mActivity, "Welcome to Thinkly!", "Your invite code is validated successfully. Please proceed to create your account using Google, FB, Twitter or Email.", "Ok");

                                }
                            }
                        }
                        else if(output.equals("2"))
                        {
                            CommonMethods.customeAlertThinkly(mActivity, "Invalid Invite Code", "Please enter a valid Invite Code", "Ok", "category");
                            SignUpFragment.this.inviteCode.setText("");
                        }

                        else if(output.equals("4"))
                        {

                            // For a channel invite, the channel id goes to the separate
                            // "ChannelID" preference and GoToChannel is set true.
                            String channelID = jsonObject.getString("ChannelId").replace("null","");
                            CommonMethods.saveBooleanPreferences(mActivity,"goToChannelThinkly",false);
                            CommonMethods.saveBooleanPreferences(mActivity, "GoToChannel", true);
                            CommonMethods.saveStringPreferences(mActivity, "ChannelID", channelID);

                            img_rotract.setVisibility(View.VISIBLE);
                            // Any "@" is stripped from the image address before Glide loads it
                            // into img_rotract, with the border colour as both placeholder and
                            // error image.
                            String channel_img = jsonObject.getString("CustomerImage").replace("null","").replace("@", "");

                            Glide.with(mActivity)
                                    .load(channel_img)
                                    .centerCrop()
                                    .placeholder(R.color.borderColor)
                                    .dontAnimate()
                                    .error(R.color.borderColor)
                                    .into(img_rotract);
                            customeAlertPopup(mActivity, "Welcome to Thinkly!", "Your invite code is validated successfully. Please proceed to create your account using Google, FB, Twitter or Email.", "Ok");
                        }
                        else if(output.equals("3"))
                        {
                            CommonMethods.customeAlertThinkly(mActivity, "Invalid Invite Code", "Invite Code has been used already.", "Ok", "category");
                            SignUpFragment.this.inviteCode.setText("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(mActivity);
                    } finally {
                        // finally runs after both the try and the catch, so the dialog is closed
                        // even when parsing fails.
                        CommonMethods.dismissDialog(mActivity);
                    }
                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Error occurred on ValidateInviteCode", "Ok", "noInternet");
                    CommonMethods.dismissDialog(mActivity);
                }

                @Override
                public void onException(Object response) {
                    CommonMethods.dismissDialog(mActivity);
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Error occurred on ValidateInviteCode", "Ok", "noInternet");

                }
            }, inviteCode).execute();
        }
        else
        {
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.hideKeyboard(mActivity,this.inviteCode);
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Releases the Google client whenever the fragment pauses. Launching the Google sign-in screen
     * also pauses the fragment, so the result handler may find the client disconnected; its
     * sign-out call checks isConnected first.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        }
    }

    private void updateInviteCodeAfterLogin(final String inviteCode)
    {

        CommonMethods.showDialog(mActivity);
        if(CommonMethods.isNetworkAvailable(mActivity)) {
            new WebServiceTask(mActivity, "UpdateInviteCode", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        CommonMethods.showDialog(mActivity);
                        JSONTokener tokener = new JSONTokener(response.toString());
                        JSONObject userDetail = new JSONObject(tokener.nextValue().toString());
                        JSONObject jsonObject = new JSONObject(userDetail.getString("responseData"));
                        JSONArray jsonArray = jsonObject.getJSONArray("Table");
                        jsonObject = jsonArray.getJSONObject(0);
                        String output;
                        if(jsonObject.getString("Column1").equals("null"))
                        {
                            output = "";
                        }
                        else
                        {
                            output = jsonObject.getString("Column1");

                        }

                        if(output.equals("1"))
                        {
                            Log.d("InviteCode","invite code status success");
                        }
                        else
                        {
                            Log.d("InviteCode","invite code status failure");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(mActivity);
                    } finally {
                        CommonMethods.dismissDialog(mActivity);
                    }
                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.dismissDialog(mActivity);
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Error occurred on UpdateInviteCode", "Ok", "noInternet");
                }

                @Override
                public void onException(Object response) {
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Error occurred on UpdateInviteCode", "Ok", "noInternet");
                }
            }, db.getProfileData().getPk_UserId(), inviteCode).execute();
        }
        else
        {
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Email sign-up button. Only when validateFields returns true is any existing session signed
     * out and account creation started with the trimmed email and password. Exceptions are printed
     * and ignored.
     */
    private void signUpClicked()
    {
        try {

            if(CommonMethods.isNetworkAvailable(mActivity)) {

                if (validateFields())
                {
                    checkFirebaseUserAndSignoutUser();
                    signUpWithEmailVerification(email.getText().toString().trim(), password.getText().toString().trim());
                }

            }
            else
            {
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works as a two-step form. With an invite code present and the email field hidden, a press
     * only reveals the name, email and password fields, hides the invite code and returns false.
     * The next press checks the remaining rules in order and returns true only when all of them
     * pass. An exception also yields false.
     */
    private boolean validateFields()
    {
        boolean validate = false;
        try
        {
            String inviteCodeString = inviteCode.getText().toString().trim();
            String emailString = email.getText().toString().trim();
            String passwordString = password.getText().toString().trim();
            String nameString = firstName.getText().toString().trim();
            // split(" ") on an empty string gives [""], so an empty name fails the nameArr[0]
            // check below.
            String[] nameArr = nameString.split(" ");
            // This length is counted on the raw text, while the other checks and the value sent
            // use the trimmed text.
            int passwordLen = password.getText().length();

            if(inviteCodeString.equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Invite Code", "Ok", "category");

            }

            else if(email.getVisibility() == View.GONE)
            {
                inviteCode.setVisibility(View.GONE);
                firstName.setVisibility(View.VISIBLE);
                email.setVisibility(View.VISIBLE);
                password.setVisibility(View.VISIBLE);
            }


            else if(nameArr[0].equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter User Name", "Ok", "category");
            }
            else if(emailString.equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Email", "Ok", "category");
            }
            else if(!CommonMethods.isValidEmail(emailString))
            {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Valid Email", "Ok", "category");
            }
            else if(passwordString.equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Password", "Ok", "category");
            }
            else if(passwordLen < 6)
            {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Password Should have atleast six characters", "Ok", "category");
            }

            else
            {
                validate = true;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return validate;


    }


    /**
     * Clears any signed-in Firebase user, and with it the Facebook and Google sessions, before a
     * new email account is created. Nothing is signed out when no Firebase user is current.
     * Exceptions are printed and ignored, so sign-up still proceeds.
     */
    private void checkFirebaseUserAndSignoutUser()
    {
        try {
            if (mAuth.getCurrentUser() != null)
            {
                FirebaseAuth.getInstance().signOut();
                LoginManager.getInstance().logOut();

                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }



    }

}
