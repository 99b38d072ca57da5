/*
 * Registration screen that signs a user in through Google, Facebook or Twitter, or registers an
 * anonymous "Ghost" user, and then records the account on the app's server. Each provider path
 * first signs into Firebase with that provider's credential and, on success, calls
 * validateAndRegister. That method posts a RegisterUser request, replaces the locally stored
 * profile with the server's reply and then runs checkInterests. checkInterests fetches the user's
 * saved interests, refills the local category table and opens either the pen-name screen or the
 * dashboard. The device id read from the TelephonyManager is the last value passed by every caller
 * of validateAndRegister, so READ_PHONE_STATE is requested at startup and chained into the storage
 * permission requests.
 */
package com.me.digicita.thinkly.Startup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.firebaseAuth.FirebaseAuthChat;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnConnectionFailedListener because enableAutoManage in initializeGPlus registers this
 * activity as the Google client's connection-failure listener.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to send the
     * returned Intent to handleGPlusSignInResult instead of to the Twitter button.
     */
    private static final int RC_SIGN_IN = 7;
    private GoogleApiClient mGoogleApiClient;
    private FirebaseAuth mAuth;
    private ProfileTracker profileTracker;
    FirebaseAuthChat auth = new FirebaseAuthChat();
    /**
     * Facebook profile values filled by the ProfileTracker in the login callback; f_name and
     * l_name also serve as fallbacks when the Graph reply lacks first_name or last_name.
     */
    private String facebook_id = "";
    private String f_name = "";
    private String m_name = "";
    private String l_name = "";
    private String gender = "";
    private String profile_image = "";
    private String full_name = "";
    private String email_id = "";
    private LoginButton btnFacebook;
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private TextView txtSkip;
    private DatabaseHandler db;
    /**
     * Request codes for the chained permission prompts; onRequestPermissionsResult matches them by
     * the literal values 109, 110 and 111, so changing a value here means changing the matching
     * case label too.
     */
    public static int REQUEST_READ_PHONE_STATE       = 109;
    public static int REQUEST_READ_EXTERNAL_STORAGE  = 110;
    public static int REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    /**
     * Used by every registration path to read the device id; getDeviceId throws a
     * SecurityException while READ_PHONE_STATE is not granted.
     */
    TelephonyManager telephonyManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginActivity is started and this activity finished before any setup; finish() only
        // schedules destruction, so the lines below still run for this instance.
        startActivity(new Intent(RegistrationActivity.this,LoginActivity.class));
        finish();
        // Twitter is initialized before the layout is inflated, because the layout contains the
        // TwitterLoginButton, which relies on the Twitter kit being set up.
        Twitter.initialize(this);
        setContentView(R.layout.activity_registration);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        initializeControls();
        // Asking for READ_PHONE_STATE here starts the permission chain that
        // onRequestPermissionsResult continues.
        requestReadPhPermission();
    }

    /**
     * Binds the buttons and texts, applies the regular custom font to each, gets the FirebaseAuth
     * instance shared by all three provider paths and attaches the Twitter login callback.
     */
    private void initializeControls() {
        db = new DatabaseHandler(RegistrationActivity.this);

        Button btnGmail = findViewById(R.id.btnGmail);
        btnGmail.setOnClickListener(this);
        CommonMethods.setCustomFontRegular(RegistrationActivity.this, btnGmail);

        btnFacebook = findViewById(R.id.btnFacebook);
        btnFacebook.setOnClickListener(this);
        // The Facebook LoginButton's default look is replaced: its background is swapped, and its
        // compound drawables are cleared before the icon is set as the relative start drawable.
        btnFacebook.setBackgroundResource(R.drawable.fb_button_normal);
        btnFacebook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        btnFacebook.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_fb), null, null, null);
        CommonMethods.setCustomFontRegular(RegistrationActivity.this, btnFacebook);

        Button btnEmail = findViewById(R.id.btnEmail);
        btnEmail.setOnClickListener(this);
        CommonMethods.setCustomFontRegular(RegistrationActivity.this, btnEmail);

        txtSkip = findViewById(R.id.txtSkip);
        txtSkip.setOnClickListener(this);

        TextView txtget = findViewById(R.id.txtget);
        TextView txtshare = findViewById(R.id.txtsummary);
        TextView txtSub = findViewById(R.id.txtSubtitle);

        CommonMethods.setCustomFontRegular(RegistrationActivity.this, txtget);
        CommonMethods.setCustomFontRegular(RegistrationActivity.this, txtshare);
        CommonMethods.setCustomFontRegular(RegistrationActivity.this, txtSub);
        CommonMethods.setCustomFontRegular(RegistrationActivity.this, txtSkip);

        // Get firebase auth instance
        mAuth = FirebaseAuth.getInstance();


        // loginButton is kept as a field because onActivityResult must forward Twitter's auth
        // result to it.
        loginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
        loginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterAuthToken authToken = TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;

                // A successful Twitter login continues in handleTwitterSession, which exchanges
                // the session for a Firebase credential.
                handleTwitterSession(result.data);
            }

            // A Twitter failure shows no message and changes no state.
            @Override
            public void failure(TwitterException exception) {
            }
        });
    }

    /**
     * Requests an ID token for the web client id, which handleGPlusSignInResult needs to build the
     * Firebase credential, plus the email. enableAutoManage ties the client's connection to this
     * activity's lifecycle.
     */
    private void initializeGPlus() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                getString(R.string.default_web_client_id)).requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(RegistrationActivity.this).enableAutoManage(RegistrationActivity.this,this).addApi(
                Auth.GOOGLE_SIGN_IN_API,gso).build();
    }

    /**
     * Initializes the Facebook SDK, starts token and profile trackers whose callbacks do nothing,
     * opens the Facebook login for public_profile and email, and registers callback on the new
     * CallbackManager. The login result only reaches callback because onActivityResult forwards
     * every result to callbackManager.
     */
    private void initializeFB() {
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker   = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            }
        };

        profileTracker   = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            }
        };

        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        LoginManager.getInstance().logInWithReadPermissions(RegistrationActivity.this, Arrays.asList("public_profile", "email"));

        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    /**
     * Facebook login handler. On success it runs two independent asynchronous steps: a
     * ProfileTracker that copies the profile into the fields once it is available, and a Graph
     * "me" request whose reply drives the Firebase sign-in and the registration.
     */
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                    // The tracker can fire with null while the profile is still loading; it waits
                    // for a real profile and then stops itself so the copy happens only once.
                    if (currentProfile == null) return;
                    stopTracking();
                    Profile.setCurrentProfile(currentProfile);

                    Profile profile = Profile.getCurrentProfile();
                    facebook_id     = profile.getId();
                    f_name          = profile.getFirstName();
                    m_name          = profile.getMiddleName();
                    l_name          = profile.getLastName();
                    full_name       = profile.getName();
                    // A 400 by 400 picture URI is requested and kept as text in profile_image.
                    profile_image   = profile.getProfilePictureUri(400, 400).toString();
                }
            }.startTracking();

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    Log.v("LoginActivity", response.toString());
                    try {
                        // getString throws JSONException when the reply has no email; that skips
                        // the Firebase sign-in and registration below, and the catch only prints
                        // the stack trace.
                        final String email = object.getString("email");
                        // optString keeps the tracker's value (empty at first) when the reply
                        // lacks a name; since both callbacks are asynchronous, either one may be
                        // the last to set the names.
                        f_name = object.optString("first_name", f_name);
                        l_name = object.optString("last_name", l_name);
                        final String IMEI_Number = telephonyManager.getDeviceId();

                        AuthCredential credential = FacebookAuthProvider.getCredential(AccessToken.getCurrentAccessToken().getToken());
                        mAuth.signInWithCredential(credential).addOnCompleteListener(RegistrationActivity.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Facebook registrations send an empty password and pass the
                                    // email in both the email and the country-code positions, with
                                    // the device id last.
                                    validateAndRegister ("Facebook", f_name,l_name,email,"",email,IMEI_Number);
                                } else {
                                    Toast.makeText(RegistrationActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });

            Bundle parameters = new Bundle();
            // Only these fields are returned by the Graph request; email must be listed here for
            // the getString("email") above to find it.
            parameters.putString("fields", "id,name,email,first_name,last_name");

            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            // Cancelling logs out so the next tap starts a fresh Facebook login.
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException error) {

        }
    };

    @Override
    public void onClick(View view) {
        // Google and Facebook need a network and show the no-internet message otherwise; the email
        // button opens LoginActivity, and skip registers a Ghost user.
        switch (view.getId()) {
            case R.id.btnGmail:
                if (CommonMethods.isNetworkAvailable(RegistrationActivity.this)) {
                    initializeGPlus();
                    signInUsingGPlus();
                } else
                    Toast.makeText(RegistrationActivity.this,getResources().getString(R.string.EMSG_NoInternet),Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnFacebook:
                if (CommonMethods.isNetworkAvailable(RegistrationActivity.this))
                    initializeFB();
                else
                    Toast.makeText(RegistrationActivity.this,getResources().getString(R.string.EMSG_NoInternet),Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnEmail:
                moveToEmail();
                break;
            case R.id.txtSkip:
                try {
                    // getDeviceId throws while READ_PHONE_STATE is missing; the catch asks for the
                    // permission again, so the user can grant it and tap skip once more.
                    String IMEI_Number = telephonyManager.getDeviceId();
                    // A Ghost registration sends empty strings for every field except the device
                    // id.
                    validateAndRegister("Ghost", "","","","","", IMEI_Number);
                } catch (Exception e) {
                    requestReadPhPermission();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each request helper prompts only when the permission is not yet granted, so calling one for
     * a granted permission shows nothing.
     */
    private void requestReadPhPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
    }

    private void requestExtStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_READ_EXTERNAL_STORAGE);
    }

    private void requestWriteExtStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Grants chain the prompts: phone state (109) leads to read storage (110), which leads to
        // write storage (111). A denial ends the chain at that step without a message.
        switch (requestCode) {
            case 109: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(RegistrationActivity.this,"Phone State Permission Granted.",Toast.LENGTH_SHORT).show();
                    requestExtStoragePermission();
                }
                break;
            }
            case 110: {
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(RegistrationActivity.this,"Read External Storage Permission Granted.",Toast.LENGTH_SHORT).show();
                    requestWriteExtStoragePermission();
                }
                break;
            }
            case 111: {
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(RegistrationActivity.this,"Write External Storage Permission Granted.",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Opens LoginActivity without finishing, so going back returns to this screen.
     */
    private void moveToEmail() {
        startActivity(new Intent(RegistrationActivity.this,LoginActivity.class));
    }

    private void signInUsingGPlus() {
        CommonMethods.showProgressDialog(RegistrationActivity.this,"","Please Wait...");
        // The chosen account comes back through onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onStart() {
        // Tries a silent Google sign-in whenever the screen starts, so a cached account can
        // register without a tap.
        super.onStart();

        // mGoogleApiClient is assigned only in initializeGPlus; any exception from the silent
        // sign-in is caught and printed, so starting the screen does not depend on it.
        try {
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
            // A cached sign-in completes at once and is handled synchronously; otherwise a
            // progress dialog covers the wait until the callback hides it. Both results take the
            // same Firebase and registration path as a tapped sign-in.
            if (opr.isDone()) {
                Log.d("NIKHIL", "Got cached sign-in");
                GoogleSignInResult result = opr.get();
                handleGPlusSignInResult(result);
            } else {
                CommonMethods.showProgressDialog(RegistrationActivity.this,"","Please Wait...");
                opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                    @Override
                    public void onResult(GoogleSignInResult googleSignInResult) {
                        CommonMethods.hideProgressDialog(RegistrationActivity.this);
                        handleGPlusSignInResult(googleSignInResult);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("NIKHIL", "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // callbackManager exists only after a Facebook tap ran initializeFB; when it does, every
        // result is offered to it first, then routed by request code to Google or to the Twitter
        // button.
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGPlusSignInResult(result);
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE){
            loginButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exchanges the Twitter token and secret for a Firebase credential; only a successful Firebase
     * sign-in continues to thinklyServerRegister, while a failure shows an alert dialog.
     */
    private void handleTwitterSession(final TwitterSession session) {
        final AuthCredential authCredential = TwitterAuthProvider.getCredential(session.getAuthToken().token, session.getAuthToken().secret);
        mAuth.signInWithCredential(authCredential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    thinklyServerRegister(session);
                } else {
                    CommonMethods.showAlertDialog(RegistrationActivity.this,"Sign In failed","Firebase Twitter Sign In failed");
                }
            }
        });
    }

    TwitterLoginButton loginButton;
    /**
     * Maps the Twitter session onto the registration fields: the user name is both the first name
     * and the value in the email position, the numeric user id becomes the password as text (id
     * 12345 gives "12345"), and a fixed address string fills the country-code position.
     */
    private void thinklyServerRegister (TwitterSession session) {
        final String thinkly_id   = session.getUserName();
        final String Password     = String.valueOf(session.getUserId());
        final String FirstName    = session.getUserName();
        final String LastName     = "";
        final String email        = "test@gmail.com";
        final String IMEI_Number  = telephonyManager.getDeviceId();
        validateAndRegister("Twitter", FirstName,LastName,thinkly_id,Password,email,IMEI_Number);
    }

    /**
     * Called from onActivityResult and from the silent sign-in in onStart. A successful result is
     * turned into a Firebase credential from the account's ID token; once Firebase accepts it, the
     * user registers as GPlus with the Google account id as password and the email in both the
     * email and country-code positions. A failed result is only logged.
     */
    private void handleGPlusSignInResult(GoogleSignInResult result) {
        Log.d("NIKHIL", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            Log.e("NIKHIL", "display name: " + acct.getDisplayName());

            final String FirstName    = acct.getGivenName();
            final String LastName     = acct.getFamilyName();
            final String Password     = acct.getId();
            final String personToken  = acct.getIdToken();
            final String email        = acct.getEmail();

            Log.e("NIKHIL", "LastName: " + LastName + ", FirstName: " + FirstName + ", email: " + email);

            final String IMEI_Number  = telephonyManager.getDeviceId();
            AuthCredential credential = GoogleAuthProvider.getCredential(personToken, null);
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        validateAndRegister("GPlus", FirstName,LastName,email,Password,email,IMEI_Number);
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Log.e("NIKHIL", "Signed out, show unauthenticated UI.");
        }
    }

    /**
     * Shared registration step for all login types. It swaps any open dialog for a registering
     * dialog and posts RegisterUser with the seven strings in parameter order. Code 002 in the
     * reply means success and leads to checkInterests; any other code, a failure or an exception
     * hides the dialog and shows the reason in a toast.
     */
    private void validateAndRegister (final String loginType, String f_name, String l_name, String email,String Password,String Country_Code,String Mobile_Number) {
        CommonMethods.hideProgressDialog(RegistrationActivity.this);
        CommonMethods.showProgressDialog(RegistrationActivity.this,"","Registering Please Wait...");
        WebServiceTask task = new WebServiceTask(RegistrationActivity.this, "RegisterUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    String jsonresponse = object.toString();
                    String responseCode;
                    // The reply may be a JSON object or a JSON string that contains one;
                    // nextValue().toString() gives the object's text in both cases, so a quoted
                    // string whose content is an object unwraps to that object.
                    JSONObject obj = new JSONObject(new JSONTokener(jsonresponse).nextValue().toString());
                    responseCode = obj.getString("responseCode");
                    if (responseCode.equals("002")) {
                        // The profile table is emptied so that only this user's profile remains
                        // after the insert below; checkInterests then reads the user id from it.
                        db.deleteTable(db.TABLE_PROFILE);
                        // responseData is itself JSON text and is parsed again; only the first row
                        // of Table1 is used, and an empty Table1 throws into the catch below.
                        JSONArray dataArray = new JSONObject( obj.getString("responseData")).getJSONArray("Table1");
                        JSONObject dataObject = dataArray.getJSONObject(0);

                        MProfile mProfile = new MProfile();

                        mProfile.setPk_UserId(dataObject.getString("Pk_UserId"));
                        // A JSON null or the text "null" both read back as "null" through
                        // getString, so each text field maps that to an empty string before
                        // storing it.
                        if (dataObject.getString("s_SourceName").equals("null"))
                            mProfile.setS_SourceName("");
                        else
                            mProfile.setS_SourceName(dataObject.getString("s_SourceName"));

                        if (dataObject.getString("s_FirstName").equals("null"))
                            mProfile.setS_FirstName("");
                        else
                            mProfile.setS_FirstName(dataObject.getString("s_FirstName"));

                        if (dataObject.getString("s_MiddleName").equals("null"))
                            mProfile.setS_MiddleName("");
                        else
                            mProfile.setS_MiddleName(dataObject.getString("s_MiddleName"));

                        if (dataObject.getString("s_LastName").equals("null"))
                            mProfile.setS_LastName("");
                        else
                            mProfile.setS_LastName(dataObject.getString("s_LastName"));

                        if (dataObject.getString("s_NickName").equals("null"))
                            mProfile.setS_NickName("");
                        else
                            mProfile.setS_NickName(dataObject.getString("s_NickName"));

                        if (dataObject.getString("s_UserName").equals("null"))
                            mProfile.setS_UserName("");
                        else
                            mProfile.setS_UserName(dataObject.getString("s_UserName"));

                        if (dataObject.getString("s_ProfileImage").equals("null"))
                            mProfile.setS_ProfileImage("");
                        else
                            mProfile.setS_ProfileImage(dataObject.getString("s_ProfileImage"));

                        if (dataObject.getString("s_EmailID").equals("null"))
                            mProfile.setS_EmailID("");
                        else
                            mProfile.setS_EmailID(dataObject.getString("s_EmailID"));

                        if (dataObject.getString("n_MobileNo").equals("null"))
                            mProfile.setN_MobileNo("");
                        else
                            mProfile.setN_MobileNo(dataObject.getString("n_MobileNo"));

                        // The flags are normalized to "true" or "false"; any other value,
                        // including null, becomes "false".
                        if (dataObject.getString("b_IsAuthor").equals("true"))
                            mProfile.setB_IsAuthor("true");
                        else
                            mProfile.setB_IsAuthor("false");

                        if (dataObject.getString("b_IsActive").equals("true"))
                            mProfile.setB_IsActive("true");
                        else
                            mProfile.setB_IsActive("false");

                        db.insertProfileData(mProfile);

                        CommonMethods.hideProgressDialog(RegistrationActivity.this);
                        // KeyRememberMe is saved as true once the profile is stored, before the
                        // interests are checked.
                        CommonMethods.saveBooleanPreferences(RegistrationActivity.this,"KeyRememberMe",true);
                        checkInterests();
                    } else {
                        CommonMethods.hideProgressDialog(RegistrationActivity.this);
                        Toast.makeText(RegistrationActivity.this, "Registration Failed: " + responseCode, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonMethods.hideProgressDialog(RegistrationActivity.this);
                    Toast.makeText(RegistrationActivity.this, "Registration Failed Exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object object) {
                CommonMethods.hideProgressDialog(RegistrationActivity.this);
                Toast.makeText(RegistrationActivity.this, "Registration Failed: " + object.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object object) {
                CommonMethods.hideProgressDialog(RegistrationActivity.this);
                Toast.makeText(RegistrationActivity.this, "Registration Failed Exception: " + object.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new String[] {loginType, f_name,l_name,email,Password,Country_Code,Mobile_Number});
        task.execute();
    }

    /**
     * Opens PenName with a fade transition and finishes, so going back does not return to
     * registration.
     */
    private void moveToInterest() {
        startActivity(new Intent(RegistrationActivity.this,PenName.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Opens HomeActivity and finishes this screen.
     */
    private void moveToDashboard() {
        startActivity(new Intent(RegistrationActivity.this,HomeActivity.class));
        finish();
    }

    /**
     * Follows a successful registration. It asks the server for the stored user's interests,
     * rebuilds the local category table from the reply and picks the next screen from the result.
     */
    private void checkInterests() {
        CommonMethods.hideKeyboard(RegistrationActivity.this,txtSkip);
        CommonMethods.showProgressDialog(RegistrationActivity.this,"","Please Wait...");
        if (CommonMethods.isNetworkAvailable(RegistrationActivity.this)) {
            WebServiceTask objWST = new WebServiceTask(RegistrationActivity.this, "GetInserestByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        String jsonresponse = object.toString();
                        String responseString;
                        JSONObject obj = new JSONObject(new JSONTokener(jsonresponse).nextValue().toString());
                        responseString = obj.getString("responseCode");
                        // The category table is cleared before the response code is checked, so
                        // both outcomes start from an empty table.
                        db.deleteTable(db.TABLE_CATEGORY);
                        // Here 002 means the user has no interests yet, so the pen-name screen
                        // opens; otherwise each returned item is stored as an active, selected
                        // category and the dashboard opens. For example, two entries with catid 3
                        // and 7 give two rows, then HomeActivity.
                        if (responseString.equals("002")) {
                            moveToInterest();
                            Log.d("NIKHIL","Interests not found.");
                        } else {
                            JSONArray mainInnerArray = new JSONArray(obj.getString("responseData"));
                            for (int i = 0; i < mainInnerArray.length(); i++) {
                                JSONObject coursesObj;
                                coursesObj            = mainInnerArray.getJSONObject(i);
                                MCategory mCategory   = new MCategory();
                                mCategory.setCategorySubCategoryID(coursesObj.getString("catid"));
                                mCategory.setCategoryName(coursesObj.getString("CategoryName"));
                                mCategory.setCategory("");
                                mCategory.setCategoryDescription("");
                                mCategory.setCatgImage("");
                                mCategory.setIsActive("true");
                                mCategory.setIsSelected("true");
                                db.insertCategoryData(mCategory);
                            }
                            moveToDashboard();
                        }
                    } catch (Exception ex) {
                        ex.toString();
                        CommonMethods.hideProgressDialog(RegistrationActivity.this);
                        Toast.makeText(RegistrationActivity.this, "Get Interests Failed Exception: " + ex.toString(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // The keyboard is hidden whether the reply was handled or threw.
                        CommonMethods.hideKeyboard(RegistrationActivity.this,txtSkip);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    CommonMethods.hideKeyboard(RegistrationActivity.this,txtSkip);
                    CommonMethods.hideProgressDialog(RegistrationActivity.this);
                    Toast.makeText(RegistrationActivity.this, "Get Interests Failed: " + object.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object object) {
                    CommonMethods.hideKeyboard(RegistrationActivity.this,txtSkip);
                    CommonMethods.hideProgressDialog(RegistrationActivity.this);
                    Toast.makeText(RegistrationActivity.this, "Get Interests Failed Exception: " + object.toString(), Toast.LENGTH_SHORT).show();
                }
            }, new String[] {db.getProfileData().getPk_UserId()});
            objWST.execute();
        } else {
            // Without a network no request is sent; the keyboard is hidden and the no-internet
            // message is shown.
            CommonMethods.hideKeyboard(RegistrationActivity.this,txtSkip);
            Toast.makeText(RegistrationActivity.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
}
