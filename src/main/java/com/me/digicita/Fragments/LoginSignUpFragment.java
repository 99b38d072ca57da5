/*
 * Runs the sign-in screen, offering an email magic link plus Google, Facebook and Twitter sign-in,
 * and hands each social identity to CommonMethods.checkNewUser. Each social path runs the same
 * way: a click checks the network, clears the temporary-user table, and launches the provider's
 * UI. The result returns through onActivityResult (Google, Twitter) or the Facebook
 * CallbackManager. The provider token is then exchanged with Firebase Auth through
 * mAuth.signInWithCredential, and on success the collected profile fields are packed with
 * CommonMethods.addTempUserData. Name fields and profileImageUrl are shared fields written by
 * asynchronous callbacks, so their values depend on which callback finishes last. The email path
 * only validates input and opens ConfirmEmailFragment.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.WebActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Relies on a LoginActivity host: mActivity supplies the Context for dialogs and Firebase
 * listeners, the shared GoogleApiClient and openFragment.
 */
public class LoginSignUpFragment extends Fragment {
    /**
     * Set in onAttach only when the host is a LoginActivity; otherwise it stays null.
     */
    protected LoginActivity mActivity;
    private String s_EmailID = "";
    private EventBus bus;
    private DatabaseHandler db;
    private FirebaseAuth mAuth;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to route that result to
     * handleGPlusSignInResult.
     */
    private final static int RC_SIGN_IN = 7;
    /**
     * Set to "Facebook", "GPlus" or "Twitter" only after Firebase accepts that provider's
     * credential.
     */
    private String loginType = "";
    boolean isOpenEmailCalled = false;
    //fb
    private CallbackManager callbackManager;
    /**
     * Built in initControlls; also receives the forwarded activity result that completes
     * authorize().
     */
    TwitterAuthClient mTwitterAuthClient;

    /**
     * Fields from here to email_id are filled by fbMetaProfileTracker when the Facebook profile
     * arrives; full_name is also overwritten by the Graph response.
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
     * Shared by all three social flows and overwritten by whichever callback runs last; each flow
     * converts it to a String (null becomes "") when building the temporary user.
     */
    Uri profileImageUrl;
    private EditText et_login_user_id;
    LinearLayout confirmEmailLayout;
    TextView confirmEmailTv, emailId, checkEmailTv;
    private Button emailLogin;
    private TextView  continueWithEmailTv, privacySignIn, termsOfServiceSignin, emailSentTv, txt_social_google, txt_social_facebook, txt_social_twitter;

    LinearLayout gPlus, faceBook, twitter;


    ActionCodeSettings actionCodeSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login_signup, container, false);
    }

    /**
     * mActivity is already set here because onAttach runs before onViewCreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bus = EventBus.getDefault();
        // Twitter Kit must be initialized before initControlls constructs the TwitterAuthClient.
        Twitter.initialize(mActivity);
        initControlls(view);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LoginActivity) {
            mActivity = (LoginActivity) context;
        }
    }

    /**
     * Dismisses any progress dialog still showing, so it does not stay over the activity after
     * this fragment leaves.
     */
    @Override
    public void onDetach() {
        CommonMethods.dismissDialog(mActivity);
        super.onDetach();
    }

    /**
     * Called from the Graph "me" callback with id, name and email. An email is required: without
     * it the user only sees an alert and no Firebase sign-in happens. With it, a progress dialog
     * is shown and the Facebook access token is exchanged for a Firebase credential.
     * callCheckUserAPI handles the outcome and dismisses the dialog on failure.
     */
    private void fbMetaOnProfileTrackingCompleted(JSONObject object, LoginResult loginResult) {
        try {
            if (object.has("email")) {
                String newEmailFB = object.getString("email");
                full_name = object.getString("name");
                // Builds the large picture URL from the Facebook user id, replacing the 400x400
                // URI if the profile tracker already stored one.
                profileImageUrl = Uri.parse("https://graph.facebook.com/" + loginResult.getAccessToken().getUserId() + "/picture?type=large");
                AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                CommonMethods.showDialog(mActivity);
                // Binding the listener to the activity ties the callback to that activity's
                // lifecycle, so it is removed when the activity stops.
                mAuth.signInWithCredential(credential).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        callCheckUserAPI(task, newEmailFB);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
            } else {
                CommonMethods.customeAlertThinkly(mActivity, "Oops!", "We are unable to get your Facebook email id. Penwise needs a valid email id to proceed. Try signing in using the Email Magic Link or Google options.", "Ok", "ohhLook");
            }
        } catch (JSONException e) {
            // A JSONException comes from getString when "email" is present but "name" is missing;
            // the dialog is dismissed and the error logged.
            e.printStackTrace();
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.pushlog("LoginSignUpFragment", "FacebookCallback", "Eror :" + e.toString(), "New_User_registration ");
            Toast.makeText(mActivity, "Facebook login error! try again...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success it registers the Facebook identity with the temporary-user record. On failure it
     * closes the dialog opened by the caller and shows the auth-failed alert.
     */
    private void callCheckUserAPI(@NonNull Task<AuthResult> task, String newEmailFB) {
        if (task.isSuccessful()) {
            String profileImageUrl = this.profileImageUrl != null ? this.profileImageUrl.toString() : "";
            loginType = "Facebook";
            // The argument positions of addTempUserData differ by provider: here the image URL is
            // ninth, for Google tenth and for Twitter eleventh. Keep each provider's positions as
            // they are. l_name is only filled if fbMetaProfileTracker ran before the Graph
            // callback; otherwise it keeps its earlier value.
            CommonMethods.checkNewUser((AppCompatActivity) getActivity(), CommonMethods.addTempUserData("Facebook", full_name, l_name, full_name, "", newEmailFB, "", "", profileImageUrl, "", ""), "SignInFragment", db);
        } else {
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_AUTH_FAILED), "Ok", "ohhLook");
        }
    }

    /**
     * Invoked once by the one-shot tracker in onSuccess. It stores the new profile as current,
     * reads it back, and copies names and a 400x400 picture URI into the shared fields. A null
     * profile leaves every field untouched.
     */
    private void fbMetaProfileTracker(Profile newProfile) {
        try {
            Profile.setCurrentProfile(newProfile);
            Profile profile = Profile.getCurrentProfile();
            if (profile == null) return;
            facebook_id = profile.getId();
            f_name = profile.getFirstName();
            m_name = profile.getMiddleName();
            l_name = profile.getLastName();
            full_name = profile.getName();
            profileImageUrl = profile.getProfilePictureUri(400, 400);
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("LoginSignUpFragment", "FacebookCallback", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.dismissDialog(mActivity);
        }
    }

    /**
     * The database and FirebaseAuth must exist before any click can fire, and views must be found
     * before setTypeface and initOnClick use them.
     */
    private void initControlls(View view) {
        db = new DatabaseHandler(mActivity);
        mAuth = FirebaseAuth.getInstance();
        mTwitterAuthClient = new TwitterAuthClient();
        initFields(view);
        setTypeface(view);
        initOnClick();
    }

    private void initFields(View view) {
        emailLogin = view.findViewById(R.id.btn_login_sign_in);
        et_login_user_id = view.findViewById(R.id.et_login_user_id);
        termsOfServiceSignin = view.findViewById(R.id.termsOfServiceSignin);
        emailSentTv = view.findViewById(R.id.tv_login_email_sent);
        privacySignIn = view.findViewById(R.id.privacySignIn);
        txt_social_google = view.findViewById(R.id.txt_social_google);
        txt_social_facebook = view.findViewById(R.id.txt_social_facebook);
        txt_social_twitter = view.findViewById(R.id.txt_social_twitter);
        continueWithEmailTv = view.findViewById(R.id.continue_with_email_tv);

        gPlus = view.findViewById(R.id.social_google);
        faceBook = view.findViewById(R.id.social_facebook);
        twitter = view.findViewById(R.id.social_twitter);

        // The Twitter row is hidden, so its click case only runs if the view is made visible
        // again.
        twitter.setVisibility(View.GONE);

        // Html.fromHtml renders the underline tags so both links look like hyperlinks.
        privacySignIn.setText(Html.fromHtml("<u>Privacy Policy.</u>"));
        termsOfServiceSignin.setText(Html.fromHtml("<u>Terms of Service.</u>"));
    }

    /**
     * Regular weight for links and social labels, medium for the button and input, bold for the
     * heading.
     */
    private void setTypeface(View view) {
        privacySignIn.setTypeface(CommonMethods.robotoregular(mActivity));
        emailSentTv.setTypeface(CommonMethods.robotoregular(mActivity));
        termsOfServiceSignin.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_social_twitter.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_social_facebook.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_social_google.setTypeface(CommonMethods.robotoregular(mActivity));


        emailLogin.setTypeface(CommonMethods.robotoMedium(mActivity));
        et_login_user_id.setTypeface(CommonMethods.robotoMedium(mActivity));

        continueWithEmailTv.setTypeface(CommonMethods.robotoBold(mActivity));
    }

    /**
     * All six views share one listener that dispatches on view id.
     */
    private void initOnClick() {
        emailLogin.setOnClickListener(onClickListener);
        gPlus.setOnClickListener(onClickListener);
        faceBook.setOnClickListener(onClickListener);
        twitter.setOnClickListener(onClickListener);
        privacySignIn.setOnClickListener(onClickListener);
        termsOfServiceSignin.setOnClickListener(onClickListener);
    }

    /**
     * Clears stale temporary-user rows, opens a progress dialog and starts Google's account picker
     * with RC_SIGN_IN. The dialog is closed later by the result handling or by the catch block
     * here.
     */
    private void signInUsingGPlus() {
        try {
            if (db != null) {
                db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
            }
            CommonMethods.showDialog(mActivity);

            // The client belongs to LoginActivity; keeping a reference lets the result handlers
            // sign out of it and disconnect it afterwards.
            mGoogleApiClient = mActivity.mGoogleApiClient;

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (final Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("LoginSignUpFragment", "signInUsingGPlus", "Eror :" + e.toString(), "New_User_registration ");
            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_ERROR_SIGNING_IN), "Ok", "category");
            CommonMethods.dismissDialog(mActivity);
        }
    }


    // fb
    private void initializeFB() {
        // A new CallbackManager is created on each attempt; onActivityResult forwards results to
        // it only once it is non-null. The two trackers here have empty handlers.
        try {
            callbackManager = CallbackManager.Factory.create();
            accessTokenTracker = new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                }
            };
            profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

                }
            };
            accessTokenTracker.startTracking();
            profileTracker.startTracking();
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "public_profile", "user_friends", "contact_email"));
            // Registering after starting the login still receives the result, because it arrives
            // later through onActivityResult forwarding to callbackManager.
            LoginManager.getInstance().registerCallback(callbackManager, callback);
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("LoginSignUpFragment", "initializeFB", "Eror :" + e.toString(), "New_User_registration ");
        }

    }

    //Facebook
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        // Starts two asynchronous tasks: a one-shot ProfileTracker that fills the name fields, and
        // a Graph "me" request whose callback drives the Firebase sign-in. Their completion order
        // is not fixed.
        @Override
        public void onSuccess(final LoginResult loginResult) {
            //fb start

            ProfileTracker profileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                    // Stopping first means only the first profile change is handled.
                    stopTracking();
                    fbMetaProfileTracker(newProfile);
                }
            };
            profileTracker.startTracking();

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    fbMetaOnProfileTrackingCompleted(object, loginResult);
                }
            });
            Bundle parameters = new Bundle();
            // Asks only for id, name and email; fbMetaOnProfileTrackingCompleted reads name and
            // email from this response.
            parameters.putString("fields", "id,name,email");
            request.setParameters(parameters);
            request.executeAsync();
            // fb end
        }

        // Logging out clears the Facebook session so the next attempt starts fresh.
        @Override
        public void onCancel() {
            LoginManager.getInstance().logOut();
            CommonMethods.showToast(getActivity(), "Login Cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            error.printStackTrace();

        }
    };

    /**
     * On success the account goes to getDetailsFromGoogle. On failure the dialog is closed, and
     * the shared client is signed out when present so the next attempt starts without a chosen
     * account. Any exception disconnects the client and closes the dialog.
     */
    private void handleGPlusSignInResult(final GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {
                getDetailsFromGoogle(result);
            } else {
                CommonMethods.dismissDialog(mActivity);
                if (mGoogleApiClient == null) {
                    return;
                } else {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(@NonNull Status status) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("LoginSignUpFragment", "handleGPlusSignInResult", "Eror :" + e.toString(), "New_User_registration ");
            if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
            CommonMethods.dismissDialog(mActivity);
        }
    }

    /**
     * Reads the Google account and exchanges its ID token for a Firebase credential. If the
     * account is null, every field stays "" and profileImageUrl keeps its earlier value. On
     * success it signs out of and disconnects the shared client, then registers the user through
     * checkNewUser.
     */
    private void getDetailsFromGoogle(@NonNull GoogleSignInResult result) {
        GoogleSignInAccount acct = result.getSignInAccount();
        String firstName = "", lastName = "", email = "", personId = "", imageUrl = "", accesstoken = "";
        if (acct != null) {
            firstName = acct.getGivenName();
            lastName = acct.getFamilyName();
            personId = acct.getId();
            accesstoken = acct.getIdToken();
            email = acct.getEmail();
            // A null photo URL becomes "" so the replace below never sees null.
            imageUrl = StringUtils.defaultIfEmpty(acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : null, "");
            // Ask for a larger avatar than the default 96px one
            imageUrl = imageUrl.replace("s96-c", "s384-c");
            // For example, a photo path ending "s96-c/photo.jpg" becomes "s384-c/photo.jpg"; a URL
            // without "s96-c" is left unchanged.
            profileImageUrl = Uri.parse(imageUrl);
        }
        // Firebase gets the Google ID token; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(accesstoken, null);
        // Copies into effectively final locals for use inside the listener; finalPassword carries
        // the Google account id.
        String finalFirstName = firstName;
        String finalLastName = lastName;
        String finalPassword = personId;
        String finalEmail = email;
        mAuth.signInWithCredential(credential).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    loginType = "GPlus";
                    String profileImageUrl = LoginSignUpFragment.this.profileImageUrl != null ? LoginSignUpFragment.this.profileImageUrl.toString() : "";
                    // Signing out and disconnecting after Firebase succeeds means the next Google
                    // attempt starts without the previous account.
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                    }
                    // The full name is first + " " + last, so "Ana" with an empty last name gives
                    // "Ana ".
                    CommonMethods.checkNewUser((AppCompatActivity) getActivity(), CommonMethods.addTempUserData("GPlus", finalFirstName, finalLastName, finalFirstName + " " + finalLastName, finalPassword, finalEmail, "", "", "", profileImageUrl, ""), "SignInFragment", db);
                } else {
                    // Shows the exception's text as the toast message; "null" is shown if the task
                    // has none.
                    Toast.makeText(getContext(), String.valueOf(task.getException()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each case maps one view id to its action; ids with no case are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_login_sign_in:
                    loginWithEmail();
                    break;
                case R.id.social_google:
                    loginWithGoogle();
                    break;
                case R.id.social_facebook:
                    loginWithFbMeta();
                    break;
                case R.id.social_twitter:
                    loginWithTwitter();
                    break;
                case R.id.privacySignIn:
                    openPrivacyPolicy();
                    break;
                case R.id.termsOfServiceSignin:
                    openTermsOfService();
                    break;
            }
        }

        // The analytics event is logged before the network check, so offline taps are counted too.
        // Stale temporary rows are cleared before a new Facebook attempt.
        private void loginWithFbMeta() {
            CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "user_login", "FACEBOOK_MEDIUM");
            if (CommonMethods.isNetworkAvailable(mActivity)) {
                db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                initializeFB();
            } else {
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
    };

    /**
     * Opens WebActivity with the "Title" and "Link" extras it reads. The offline alert is shown
     * only while the fragment is attached, because it needs resources.
     */
    private void openTermsOfService() {
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("Title", "Terms & Conditions");
            intent.putExtra("Link", "http://app.example/TermsofService.htm");
            startActivity(intent);
        } else {
            if (mActivity != null && isAdded()) {
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
    }

    /**
     * Same pattern as openTermsOfService, with the privacy page's title and link.
     */
    private void openPrivacyPolicy() {
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            Intent intent = new Intent(mActivity, WebActivity.class);
            intent.putExtra("Title", "PrivacyPolicy");
            intent.putExtra("Link", "http://app.example/PrivacyPolicy.htm");
            startActivity(intent);
        } else {
            if (mActivity != null && isAdded()) {
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
    }

    /**
     * Mirrors the Facebook entry: logs the medium, clears the temporary table, then starts
     * authorization.
     */
    private void loginWithTwitter() {
        CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "user_login", "TWITTER_MEDIUM");
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
            authorizeTwitter();
        } else {
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * The result of authorize() is delivered only when onActivityResult forwards it to
     * mTwitterAuthClient. On failure the trace is printed and nothing else happens.
     */
    private void authorizeTwitter() {
        mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                getTwitterSessionData(twitterSessionResult);
            }

            @Override
            public void failure(TwitterException e) {
                e.printStackTrace();

            }
        });

    }

    /**
     * Uses the session manager's active session for the email request; the passed result is kept
     * for the later Firebase step. If the email request fails, the flow stops there.
     */
    private void getTwitterSessionData(final Result<TwitterSession> twitterSessionResult) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        final TwitterAuthToken authToken = session.getAuthToken();
        //This code will fetch only users email ID
        mTwitterAuthClient.requestEmail(session, new Callback<String>() {
            @Override
            public void success(Result<String> result) {
                Log.e("<<TWITTER", "result data : " + result.data);
                String emailIdTwitter = result.data;
                // The email is passed along because the profile lookup and the Firebase exchange
                // both happen later, inside async callbacks.
                getTwitterProfileImage(twitterSessionResult, emailIdTwitter);
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
    }

    /**
     * The temporary table is cleared inside signInUsingGPlus, not here.
     */
    private void loginWithGoogle() {
        CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "user_login", "GOOGLE_MEDIUM");
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            signInUsingGPlus();
        } else {
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * The email path needs the network only because ConfirmEmailFragment continues the magic-link
     * flow.
     */
    private void loginWithEmail() {
        //Below command will log event using FirebaseAnalytics
        CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "user_login", "MAGIC_LINK_MEDIUM");

        if (CommonMethods.isNetworkAvailable(mActivity)) {
            validateEmail();
        } else {
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    private void validateEmail() {
        String useremailid = et_login_user_id.getText().toString().trim();
        if (TextUtils.isEmpty(useremailid)) {
            et_login_user_id.setError("Enter Email ID");
            Toast.makeText(mActivity, "Enter Email ID", Toast.LENGTH_SHORT).show();
        } else if (!CommonMethods.isValidEmail(useremailid)) {
            et_login_user_id.setError("Enter valid Email ID");
            Toast.makeText(mActivity, "Enter valid Email ID", Toast.LENGTH_SHORT).show();
        } else {
            ConfirmEmailFragment confirmEmailFragment = new ConfirmEmailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userEmailID", useremailid);
            confirmEmailFragment.setArguments(bundle);
            mActivity.openFragment(confirmEmailFragment, "ConfirmEmailFragment");
        }
    }

    /**
     * Fetches the Twitter profile only for its image. Both success and failure continue to
     * handleTwitterSession, so a failed lookup never blocks sign-in.
     */
    private void getTwitterProfileImage(final Result<TwitterSession> twitterSessionResult, String emailIdTwitter) {
        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
        AccountService accountService = twitterApiClient.getAccountService();
        Call<User> call = accountService.verifyCredentials(false, false, false);
        call.enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                String profileImageUrl = "";
                if (result.data != null) {
                    if (result.data.profileImageUrl != null) {
                        // Swaps the size suffix, e.g. "pic_normal.jpg" becomes "pic_bigger.jpg";
                        // default placeholder images are blanked so no generic avatar is stored.
                        profileImageUrl = result.data.profileImageUrl.replace("_normal", "_bigger");
                        if (profileImageUrl.contains("default_profile_images"))
                            profileImageUrl = "";
                    }
                }
                // An empty string parses to an empty Uri, which later turns back into "".
                LoginSignUpFragment.this.profileImageUrl = Uri.parse(profileImageUrl);
                //get auth token
                handleTwitterSession(twitterSessionResult.data, emailIdTwitter);
            }

            @Override
            public void failure(TwitterException failure) {
                Log.d("TwitterKit", "Verify Credentials Failure", failure);
                //get auth token
                handleTwitterSession(twitterSessionResult.data, emailIdTwitter);
            }
        });
    }

    /**
     * Exchanges the Twitter token and secret for a Firebase credential. A null session returns
     * silently, with no alert.
     */
    private void handleTwitterSession(final TwitterSession session, final String emailIdTwitter) {
        if (session == null) return;
        AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);
        mAuth.signInWithCredential(credential).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    thinklyServerRegister(session, emailIdTwitter);
                }
                // If sign in fails, display a message to the user.
                else {
                    // Only a Firebase failure shows this alert; earlier Twitter failures are
                    // silent.
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_SIGNINFAILED_TWITTER), "Ok", "ohhLook");
                }
            }
        });
    }

    /**
     * Builds the temporary user from the Twitter session: the user name fills several name slots,
     * the numeric user id becomes a string, and the image URL goes in the last position.
     * Exceptions are logged and swallowed.
     */
    private void thinklyServerRegister(TwitterSession session, String emailIdTwitter) {
        try {
            String userId = String.valueOf(session.getUserId());
            String userName = session.getUserName();
            loginType = "Twitter";
            String profileImageUrl = this.profileImageUrl != null ? this.profileImageUrl.toString() : "";
            CommonMethods.checkNewUser((AppCompatActivity) getActivity(), CommonMethods.addTempUserData("Twitter", userName, userName, userName, userId, emailIdTwitter, "", userName, "", "", profileImageUrl), "SignInFragment", db);

        } catch (Exception e) {
            CommonMethods.pushlog("LoginSignUpFragment", "thinklyServerRegister", "Eror :" + e.toString(), "New_User_registration ");
            e.printStackTrace();
        }
    }

    /**
     * Every result goes to the Facebook CallbackManager first, when one exists. Then RC_SIGN_IN
     * routes to Google handling, and Twitter's default auth request code goes to
     * mTwitterAuthClient. Any exception is printed and swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleGPlusSignInResult(result);
            } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
                // Pass the activity result to the Twitter auth client.
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
