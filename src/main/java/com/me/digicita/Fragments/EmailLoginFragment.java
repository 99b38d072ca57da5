/*
 * Runs the login screen's email and pen-name sign-in through Firebase Authentication and the app's
 * web services. The main button first emails a passwordless sign-in link, storing the address so
 * an incoming link can be matched to it, and then turns into a shortcut to the inbox. The password
 * path turns a pen name into an email through the CustomerLogin service, signs in with Firebase
 * email and password, and passes the user on to CommonMethods.checkNewUser. The remaining
 * web-service handlers parse org.json replies, rewrite local profile and interest tables through
 * DatabaseHandler, and then open the pen name, interest or home screen, each time posting a sticky
 * SwitchLoginTabs event first. onAttach must run before onViewCreated, because mActivity feeds
 * every dialog, preference and database call, and initControlls builds actionCodeSettings before
 * any click can send a link.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SwitchLoginTabs;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.ForgotPassoword;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.WebActivity;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Works fully only when hosted by LoginActivity, because mActivity is the Context passed to every
 * dialog, preference, database and web-service call below.
 */
public class EmailLoginFragment extends Fragment {


    /**
     * Built by emailLinkConstruction during initControlls and passed to every
     * sendSignInLinkToEmail call; it is null until the view has been created.
     */
    ActionCodeSettings actionCodeSettings;

    /**
     * Created in initControlls with mActivity; holds the profile, temporary profile, category and
     * subcategory tables that the login replies rewrite.
     */
    private DatabaseHandler db;
    /**
     * Default EventBus instance, set in onViewCreated; each navigation method posts a sticky
     * SwitchLoginTabs(101) on it before starting the next activity.
     */
    private EventBus bus;
    /**
     * Set only in onAttach when the host is a LoginActivity; with any other host it stays null.
     */
    protected LoginActivity mActivity;

    //region::[Declaring Controllers]
    private Button emailLogin;
    /**
     * The id field takes either an email address or a pen name, with or without a leading @; the
     * password field is read by both sign-in paths and by validateFields.
     */
    private EditText et_login_user_id, et_login_user_password;
    /**
     * emailSentTv is made visible only after a sign-in link has been sent successfully.
     */
    private TextView privacySignIn, termsOfServiceSignin, tv_login_forgot_pass,emailSentTv;

    //endregion

    private String s_EmailID = "";
    /**
     * Set to "Application" by loginEmail once a profile row has been stored.
     */
    private String loginType = "";
    /**
     * Starts from the "ChannelIDCommunityId" preference and is overwritten whenever a login reply
     * carries ChannelID; it is sent as the channel parameter of the GetInserestByUserId and
     * GetSelectInterestByID calls.
     */
    private String preference_channelId = "";

    /**
     * Cursor into random_color that keeps its value across checkSelectedInterests calls; it walks
     * 0 to 3 and then resets.
     */
    private int horizontal_color_index = 0;
    /**
     * Indexes 0 through 3 are read in checkSelectedInterests, so the shared array must hold at
     * least four colours.
     */
    private String[] random_color = CommonEnviornment.random_color;
    /**
     * False until a link has been sent; after that the main button opens the inbox instead of
     * sending again, and nothing in this class sets it back to false.
     */
    boolean isOpenEmailCalled =false;

    /**
     * The view is only inflated here; all lookups and listeners wait for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_email_login, container, false);
    }

    /**
     * Runs after onAttach, so mActivity is already set when initControlls creates the database
     * handler.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned before the listeners are wired, since the navigation they lead to posts on this
        // bus.
        bus = EventBus.getDefault();
        initControlls(view);
    }
//region::[Attach]

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With any other host, mActivity stays null and the Context-based calls below receive
        // null.
        if (context instanceof LoginActivity) {
            mActivity = (LoginActivity) context;
        }
    }

    @Override
    public void onDetach() {
        // Closes any progress dialog still showing for this activity before the fragment leaves
        // it.
        CommonMethods.dismissDialog(mActivity);
        super.onDetach();
    }

//endregion


    /*
    **********************************************
             * <h1>initControlls</h1>
            * <p>
            * initControlls function is used for initialise all
            Controlls used in screen and set click functionality.
            * </p>
            *
            * @params view - the fragment's root view
            *
    ************************************************
    */
    private void initControlls(@NonNull View view) {

        // Database Handler Initiliaztion
        db = new DatabaseHandler(mActivity);

        // Every view id must exist in fragment_email_login, otherwise the setTypeface calls below
        // throw.
        emailLogin = view.findViewById(R.id.btn_login_sign_in);
        et_login_user_id = view.findViewById(R.id.et_login_user_id);
        et_login_user_password = view.findViewById(R.id.et_login_user_password);
        termsOfServiceSignin = view.findViewById(R.id.termsOfServiceSignin);
        emailSentTv = view.findViewById(R.id.tv_login_email_sent);
        privacySignIn = view.findViewById(R.id.privacySignIn);
        tv_login_forgot_pass = view.findViewById(R.id.tv_login_forgot_pass);

        try {
            // Reads the stored channel id so that interest calls made before any login reply still
            // carry one; a failing read is logged and the field keeps "".
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);

        } catch (Exception e) {
            // Only the stack trace is printed; the screen still builds with an empty channel id.
            e.printStackTrace();
        }

        // The link-style texts use the regular face, while the button, inputs and forgot-password
        // link below use the medium face.
        privacySignIn.setTypeface(CommonMethods.robotoregular(mActivity));
        emailSentTv.setTypeface(CommonMethods.robotoregular(mActivity));
        termsOfServiceSignin.setTypeface(CommonMethods.robotoregular(mActivity));
        // Html.fromHtml turns the <u> markup into underlined text, so these labels look like
        // links.
        privacySignIn.setText(Html.fromHtml("<u>Privacy Policy.</u>"));
        termsOfServiceSignin.setText(Html.fromHtml("<u>Terms of Service.</u>"));

        emailLogin.setTypeface(CommonMethods.robotoMedium(mActivity));
        et_login_user_password.setTypeface(CommonMethods.robotoMedium(mActivity));
        tv_login_forgot_pass.setTypeface(CommonMethods.robotoMedium(mActivity));
        et_login_user_id.setTypeface(CommonMethods.robotoMedium(mActivity));

        // CHECK FOR EMAIL LINK CONSTRUCTION
        emailLinkConstruction();
        // Listeners are attached after emailLinkConstruction, so actionCodeSettings already exists
        // when the first tap can send a link.
        initOnClick();
    }

    /**
     * Wires the sign-in button, the two legal links and the forgot-password link; each one checks
     * the network before doing anything.
     */
    private void initOnClick() {


        // The button has two states, chosen by isOpenEmailCalled: send the link, or open the mail
        // app once a send has succeeded.
        emailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline, neither state does anything except show the no-internet alert.
                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    if (isOpenEmailCalled) {
                        // Requires the host to be an AppCompatActivity, or the cast throws.
                        CommonMethods.openEmailInbox((AppCompatActivity) getActivity());
                    }
                    else {
                        // Confirm email verification
                        sendLinkToEmail();

                    }


                } else {
                    // Unlike the other offline branches, this one does not check isAdded before
                    // reading resources.
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });


        // Tapping the "email sent" text has no effect.
        emailSentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Opens the privacy page inside WebActivity, which reads the "Title" and "Link" extras.
        privacySignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("Title", "PrivacyPolicy");
                    intent.putExtra("Link", "http://portal.example/PrivacyPolicy.htm");
                    startActivity(intent);

                } else {
                    // Alerts only while the fragment is still attached, because getResources needs
                    // a host.
                    if (mActivity != null && isAdded()) {
                        CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
            }
        });

        // Same pattern as the privacy link, with a different title and page.
        termsOfServiceSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("Title", "Terms & Conditions");
                    intent.putExtra("Link", "http://portal.example/TermsofService.htm");
                    startActivity(intent);


                } else {
                    if (mActivity != null && isAdded()) {
                        CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
            }
        });

        // Starts the password reset screen; any failure to launch it is only logged.
        tv_login_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CommonMethods.isNetworkAvailable(mActivity)) {
                    // A launch failure is caught here, so the tap fails quietly instead of
                    // crashing.
                    try {
                        Intent intent = new Intent(mActivity, ForgotPassoword.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (mActivity != null && isAdded()) {
                        CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }
            }
        });
    }



    //region::[After Email check using Email Link]
    private void sendLinkToEmail() {

        String email = et_login_user_id.getText().toString().trim();
        // An empty field shows an inline error and a toast, then returns before any network call
        // or stored value.
        if(TextUtils.isEmpty(email)){
            et_login_user_id.setError("Enter Email ID");
            Toast.makeText(mActivity, "Enter Email ID", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored under "userEmailID", the same key verifyEmailForAuth reads back when the link
        // returns; the two keys must stay equal.
        SharedPreferenceStore.storeValue(getActivity(), "userEmailID", email);

        // The send is asynchronous; the button changes only inside the completion callback.
        FirebaseAuth.getInstance().sendSignInLinkToEmail(email, actionCodeSettings)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A failed send shows a toast. The button text and the flag stay
                        // unchanged, so the next tap tries to send again.
                        if (task.isSuccessful()) {
                            Log.e("EAUTH", "Email sent.");
                            // On success the confirmation text appears, the button label becomes
                            // "OPEN EMAIL" and the flag switches the next tap to the inbox.
                            emailSentTv.setVisibility(View.VISIBLE);
                            emailLogin.setText("OPEN EMAIL");
                            isOpenEmailCalled =true;

                            Log.e("EAUTH", "sendSignInLinkToEmail : "+task.getResult());
                        } else {
                            Toast.makeText(mActivity, "Could not send the sign-in link. Check the email address and try again", Toast.LENGTH_LONG).show();
                        }
                    }
                });


    }


    /**
     * Completes a link sign-in from the data URI of the host activity's launch intent; it pairs
     * that link with the address sendLinkToEmail stored earlier.
     */
    private void verifyEmailForAuth() {

        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            // Starts empty so that a missing intent or URI simply fails the isSignInWithEmailLink
            // check below.
            String emailLink ="";

            // Each part of the chain is checked, because an activity opened without a URI has no
            // data to read.
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getData() != null)
                emailLink = getActivity().getIntent().getData().toString();

            // Confirm the link is a sign-in with email link.
            if (auth.isSignInWithEmailLink(emailLink)) {

                // The link can be completed only together with the address saved on this device by
                // sendLinkToEmail.
                String email = SharedPreferenceStore.getValue(getActivity(), "userEmailID", "");
                // When no address is stored on this device, for example after the app data was
                // cleared, the user is told to request a new link and nothing is signed in.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getActivity(), "Kindly send email verification link again from this device", Toast.LENGTH_LONG).show();
                    return;
                }

                // The stored email and the incoming link go to Firebase together; either one being
                // wrong fails the task.
                auth.signInWithEmailLink(email, emailLink)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {

                                    Log.e("EAUTH", "Successfully signed in with email link!");
                                    AuthResult result = task.getResult();

                                    // Reads whether Firebase created a new account for this
                                    // sign-in.
                                    boolean isNewUser = result.getAdditionalUserInfo().isNewUser();

                                } else {

                                    Log.e("EAUTH", "Error signing in with email link", task.getException());
                                    // Every failure is reported as an expired link, whatever
                                    // exception the task actually holds.
                                    Toast.makeText(getActivity(), "Link has been expired. Kindly send email verification link again", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception thrown during setup is logged and swallowed, so the screen stays
            // usable.
            Log.e("EAUTH", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    /**
     * Builds the settings every sent link uses; it must run before sendLinkToEmail.
     */
    private void emailLinkConstruction() {
        // setHandleCodeInApp(true) makes the link open the app rather than a web page; the Android
        // entry asks for install when the app is missing and sets the minimum version.
        actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        // URL you want to redirect back to. The domain for this
                        // URL must be whitelisted in the Firebase Console.
                        .setUrl("https://portal.example/MVCWeb/UserAuth/{email}")

                        // This must be true
                        .setHandleCodeInApp(true)
                        .setIOSBundleId("com.Thinkly.Thinkly")
                        .setAndroidPackageName(
                                "com.me.digicita.thinkly",
                                true, /* installIfNotAvailable */
                                "19"    /* minimumVersion */)
                        .build();
        // Logs the built settings to help trace link sends.
        Log.e("EAUTH", "actionCodeSettings : "+actionCodeSettings);
    }
//endregion

    private void checkUserisVerifiedFromFirebase() {

        // Both values are trimmed, so an id made only of spaces counts as empty in the check
        // below.
        String loginId = et_login_user_id.getText().toString().trim();
        String Password = et_login_user_password.getText().toString().trim();

        // Check if nothing is passed (both loginid and password empty)
        if (loginId.equals("") && Password.equals("")) {

            // The alert appears only when both fields are empty; when just one is empty the flow
            // continues, and firebaseLogin's validateFields reports the missing field.
            if (mActivity != null && isAdded()) {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Email or Pen Name", "Ok", "ohhLook");
            }

        } else {

            /*
             * Remove Extra @ symbol if user has passed.
             * Now Received email id or pen name.
             * */
            if (loginId.startsWith("@")) {
                loginId = loginId.substring(loginId.indexOf("@") + 1);
            }


            /*
             * A login id without @ is treated as a pen name.
             * */
            if (!loginId.contains("@")) {

                // User has entered a Pen Name. Check for Network.
                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    // Progress dialog for the pen-name lookup; every callback below closes it.
                    CommonMethods.showDialog(mActivity);
                    // CustomerLogin is called with the pen name prefixed by "@" (for example
                    // "writer" is sent as "@writer") together with the typed password.
                    new WebServiceTask(mActivity, "CustomerLogin", new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            try {

                                JSONObject jsonmainObject, jsonprofileObject;
                                JSONArray jArray;
                                // The reply text is tokenised and parsed again as an object, so a
                                // reply that is not a JSON object throws JSONException.
                                Object json = new JSONTokener(result.toString()).nextValue();
                                jsonmainObject = new JSONObject(json.toString());

                                // Response code "002" means the pen name was not found; no sign-in
                                // is attempted.
                                if (jsonmainObject.getString("responseCode").equals("002")) {

                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_ENTERVALIDPENNAME), "Ok", "ohhLook");

                                } else {
                                    // responseData is itself a JSON array in string form; only its
                                    // first profile is used.
                                    jArray = new JSONArray(jsonmainObject.getString("responseData"));

                                    jsonprofileObject = jArray.getJSONObject(0);

                                    if (jsonprofileObject.has("ChannelID")) {

                                        // String.replace removes every occurrence of the substring
                                        // "null" from the id and image, so "nullbox" would become
                                        // "box". The name is emptied only when exactly "null".
                                        String ChannelID = jsonprofileObject.getString("ChannelID").replace("null", "");
                                        String channelImgurl = jsonprofileObject.getString("Channelimage").replace("null", "");
                                        String channelname = jsonprofileObject.getString("ChannelName").replaceAll("^null$", "");

                                        // Channel id, image and name are saved to preferences and
                                        // the id is also kept in the field, so later interest
                                        // calls in this session use it.
                                        CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", channelImgurl);
                                        CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", ChannelID);
                                        preference_channelId = ChannelID;
                                        CommonMethods.saveStringPreferences(mActivity, "channelname", channelname);
                                    }

                                    // Pen Name Exists. Sign in with the email linked to it.
                                    String emailValue = jsonprofileObject.getString("s_EmailID");
                                    // The server sends the literal text "null" for a missing
                                    // email, and this line maps it to "".
                                    s_EmailID = emailValue.equals("null") ? "" : emailValue;

                                    // A pen name without a linked email cannot use email and
                                    // password sign-in, so the general failure alert is shown
                                    // instead.
                                    if (s_EmailID.isEmpty()) {
                                        CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                                    } else {
                                        // Signs in with the email found for the pen name and the
                                        // password the user typed.
                                        firebaseLogin(s_EmailID, Password);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON parse failure closes the dialog here, and the close below
                                // runs again on every path.
                                CommonMethods.dismissDialog(mActivity);
                            }
                            // Runs after both the success and the parse-failure paths.
                            CommonMethods.dismissDialog(mActivity);
                        }

                        @Override
                        public void onFailed(Object result) {
                            // Check any other case.
                            CommonMethods.dismissDialog(mActivity);
                            // A failed call and an exception in the task end the same way: dialog
                            // closed, general login-failure alert.
                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                        }

                        @Override
                        public void onException(Object result) {
                            // Check any other case.
                            CommonMethods.dismissDialog(mActivity);
                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "ohhLook");
                        }
                    }, new String[]{"@" + loginId, Password}).execute();


                } else {
                    if (mActivity != null && isAdded()) {
                        CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                    }
                }


            } else {
                /*
                 * Login Via Email Service.
                 */
                firebaseLogin(loginId, Password);
            }
        }


    }


    //region::[FIREBASE AUTH LOGIN]
    private void firebaseLogin(String Email, String Password) {

        try {
            // Hides the keyboard before any alert or progress dialog appears.
            CommonMethods.hideKeyboard(mActivity, et_login_user_id);
            // validateFields checks the on-screen fields, not the Email parameter; in the pen-name
            // path it checks the typed pen name and password.
            if (validateFields()) {

                if (CommonMethods.isNetworkAvailable(mActivity)) {

                    // Closed as the first step of the completion callback, before any branch runs.
                    CommonMethods.showDialog(mActivity);

                    // Because the listener is registered with mActivity, the Task API stops
                    // delivering the result once that activity stops.
                    FirebaseAuth.getInstance().signInWithEmailAndPassword(Email, Password).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            try {
                                // The dialog closes before any alert, so alerts never sit behind
                                // the progress spinner.
                                CommonMethods.dismissDialog(mActivity);

                                if (task.isSuccessful()) {

                                    // Reads the user the successful task has just signed in.
                                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();


                                    // NEW USER
                                    if (user == null) {

                                        // Shown when the task succeeded but no current user can be
                                        // read.
                                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Please Register with Thinkly and then try to signIn.", "Ok", "nointernet");
                                    }

                                    // Only a verified email passes on to checkNewUser; an
                                    // unverified account gets the alert below.
                                    if (user != null) {

                                        // USER EXIST
                                        if (user.isEmailVerified()) {

                                            // Sign in success, redirect to appropriate activity.
                                            if (task.isSuccessful()) {

                                                // Builds a temporary profile with source
                                                // "Application" and the password and email in the
                                                // fifth and sixth slots; checkNewUser receives the
                                                // fragment's name and the database handler.
                                                CommonMethods.checkNewUser((AppCompatActivity) getActivity(), CommonMethods.addTempUserData("Application", "", "", "", Password, Email, "", "", "", "", ""), "EmailSignInFragment", db);


                                            }
                                        } else {

                                            // The user stays signed in with Firebase here, but the
                                            // app does not go any further.
                                            CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Your email or pen name is invalid. If you are a new user, please ensure you sign up with a valid email and verify the email before signing in.", "Ok", "nointernet");
                                        }
                                    }

                                } else {

                                    //Get the Error.
                                    String errorCode = "";

                                    // Only an auth exception carries an error code. Any other
                                    // failure shows a general login failure message.
                                    if (task.getException() instanceof FirebaseAuthException) {
                                        // The error code is the Firebase string, for example
                                        // "ERROR_WRONG_PASSWORD", which selects a case below.
                                        errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();
                                    } else {
                                        // A non-auth failure, such as a network exception, leaves
                                        // errorCode as "", so the switch below matches no case and
                                        // only this alert shows.
                                        CommonMethods.customeAlertThinkly(mActivity, "Oops!", getResources().getString(R.string.ALERT_FAILED_LOG_IN), "Ok", "nointernet");
                                    }

                                    // getErrorCode's result is checked for null before the switch,
                                    // because a switch on a null String throws.
                                    if (errorCode == null)
                                        return;

                                    // Each known code shows its own message; a code not listed
                                    // here shows nothing and just falls through to the dialog
                                    // close.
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

                                            // A wrong password moves focus to the password field
                                            // and clears it, ready for a fresh entry.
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

                                            // Focus moves back to the id field so the user can
                                            // enter another address.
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

                                            // Unlike the wrong-password case, the weak password is
                                            // left in the field.
                                            et_login_user_password.requestFocus();
                                            break;
                                    }
                                    // Runs on every failure path after the switch.
                                    CommonMethods.dismissDialog(mActivity);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception thrown inside the callback is logged and the
                                // dialog is closed, so no spinner is left on screen.
                                CommonMethods.dismissDialog(mActivity);
                            }
                        }
                    });
                } else {
                    // When offline, an alert appears only while the fragment is attached;
                    // otherwise nothing happens.
                    if (mActivity != null && isAdded()) {
                        CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                        CommonMethods.dismissDialog(mActivity);
                    }
                }
            }
        } catch (Exception e) {
            // Outer guard: failures before or during the sign-in request are logged and the dialog
            // is closed.
            e.printStackTrace();
            CommonMethods.dismissDialog(mActivity);
        }
    }
    //endregion

    private boolean validateFields() {
        // Stays false unless both checks pass, including when reading a field throws.
        boolean result = false;
        try {

            String user_id = et_login_user_id.getText().toString().trim();
            String pwd = et_login_user_password.getText().toString().trim();

            // The id is checked before the password, so when both are empty only the id alert
            // appears.
            if (user_id.equals("")) {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Email or Pen Name", "Ok", "ohhLook");
            } else if (pwd.equals("")) {
                CommonMethods.customeAlertThinkly(mActivity, "Alert", "Please Enter Password", "Ok", "ohhLook");
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when both trimmed fields are non-empty.
        return result;
    }

    /**
     * Logs in through the CustomerLogin service with the given id and the typed password, replaces
     * the local profile row with the reply, then goes on to checkInterests.
     */
    private void loginEmail(final String emailId) {

        if (CommonMethods.isNetworkAvailable(mActivity)) {

            // The password is read from the field here, not passed in.
            String pwd = et_login_user_password.getText().toString().trim();

            // Closed after parsing in onSuccess, or in onFailed or onException.
            CommonMethods.showDialog(mActivity);
            new WebServiceTask(mActivity, "CustomerLogin", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        JSONObject jsonmainObject, jsonprofileObject;
                        JSONArray jArray;
                        Object json = new JSONTokener(result.toString()).nextValue();
                        jsonmainObject = new JSONObject(json.toString());

                        // "002" means no matching account, and the stored profile is left
                        // untouched.
                        if (jsonmainObject.getString("responseCode").equals("002")) {
                            CommonMethods.customeAlertThinkly(mActivity, "Alert", getResources().getString(R.string.ALERT_ENTERVALIDPENNAME), "Ok", "ohhLook");

                        } else {
                            // The old profile row is deleted before parsing, so a JSON failure
                            // further down leaves the profile table empty.
                            db.deleteTable(DatabaseHandler.TABLE_PROFILE);

                            jArray = new JSONArray(jsonmainObject.getString("responseData"));

                            jsonprofileObject = jArray.getJSONObject(0);

                            if (jsonprofileObject.has("ChannelID")) {

                                // Same channel handling as in the pen-name lookup; this reply
                                // carries the image under "Channelimage".
                                String ChannelID = jsonprofileObject.getString("ChannelID").replace("null", "");
                                String channelImgurl = jsonprofileObject.getString("Channelimage").replace("null", "");
                                String channelname = jsonprofileObject.getString("ChannelName").replaceAll("^null$", "");

                                CommonMethods.saveStringPreferences(mActivity, "channelname", channelname);
                                CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", channelImgurl);
                                CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", ChannelID);
                                preference_channelId = ChannelID;
                            }


                            // Each field below turns the literal text "null" into "" and copies
                            // any other value as it is.
                            MProfile mProfile = new MProfile();
                            mProfile.setPk_UserId(jsonprofileObject.getString("Pk_UserId"));


                            if (jsonprofileObject.getString("s_SourceName").equals("null")) {
                                mProfile.setS_SourceName("");

                            } else {

                                mProfile.setS_SourceName(jsonprofileObject.getString("s_SourceName"));
                            }

                            if (jsonprofileObject.getString("s_FirstName").equals("null")) {
                                mProfile.setS_FirstName("");

                            } else {

                                mProfile.setS_FirstName(jsonprofileObject.getString("s_FirstName"));
                            }


                            if (jsonprofileObject.getString("s_MiddleName").equals("null")) {
                                mProfile.setS_MiddleName("");

                            } else {

                                mProfile.setS_MiddleName(jsonprofileObject.getString("s_MiddleName"));
                            }


                            if (jsonprofileObject.getString("s_LastName").equals("null")) {
                                mProfile.setS_LastName("");

                            } else {

                                mProfile.setS_LastName(jsonprofileObject.getString("s_LastName"));
                            }


                            if (jsonprofileObject.getString("s_NickName").equals("null")) {
                                mProfile.setS_NickName("");

                            } else {

                                mProfile.setS_NickName(jsonprofileObject.getString("s_NickName"));
                            }


                            if (jsonprofileObject.getString("s_UserName").equals("null")) {
                                mProfile.setS_UserName("");

                            } else {

                                mProfile.setS_UserName(jsonprofileObject.getString("s_UserName"));
                            }


                            if (jsonprofileObject.getString("s_ProfileImage").equals("null")) {
                                mProfile.setS_ProfileImage("");

                            } else {

                                mProfile.setS_ProfileImage(jsonprofileObject.getString("s_ProfileImage"));
                            }


                            if (jsonprofileObject.getString("s_EmailID").equals("null")) {
                                mProfile.setS_EmailID("");

                            } else {

                                mProfile.setS_EmailID(jsonprofileObject.getString("s_EmailID"));
                            }



                            if (jsonprofileObject.getString("n_MobileNo").equals("null")) {
                                mProfile.setN_MobileNo("");

                            } else {

                                mProfile.setN_MobileNo(jsonprofileObject.getString("n_MobileNo"));
                            }


                            // Only the exact text "true" counts; "True", "1" or "null" all store
                            // "false".
                            if (jsonprofileObject.getString("b_IsAuthor").equals("true")) {
                                mProfile.setB_IsAuthor("true");

                            } else {

                                mProfile.setB_IsAuthor("false");
                            }


                            // Same exact-match rule as b_IsAuthor.
                            if (jsonprofileObject.getString("b_IsActive").equals("true")) {
                                mProfile.setB_IsActive("true");

                            } else {

                                mProfile.setB_IsActive("false");
                            }


                            if (jsonprofileObject.getString("PenName").equals("null")) {
                                mProfile.setPenName("");

                            } else {

                                mProfile.setPenName(jsonprofileObject.getString("PenName"));
                            }


                            //Insert Data to DB
                            db.insertProfileData(mProfile);

                            // Remember-me is set only after the profile row has been written.
                            CommonMethods.saveBooleanPreferences(mActivity, "KeyRememberMe", true);
                            loginType = "Application";

                            // Must follow insertProfileData, because checkInterests reads the user
                            // id back from the profile table.
                            checkInterests();


                        }
                    } catch (JSONException e) {
                        // A parse failure only logs: no navigation and no message, though the
                        // dialog below still closes.
                        e.printStackTrace();
                    }
                    CommonMethods.dismissDialog(mActivity);
                }

                @Override
                public void onFailed(Object result) {
                    // Check any other case.
                    CommonMethods.dismissDialog(mActivity);
                    // Both failure callbacks show the same short toast.
                    Toast.makeText(mActivity, "Login failed...", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onException(Object result) {
                    // Check any other case.
                    CommonMethods.dismissDialog(mActivity);
                    Toast.makeText(mActivity, "Login failed...", Toast.LENGTH_SHORT).show();
                }
            }, new String[]{emailId, pwd}).execute();


        } else {
            if (mActivity != null && isAdded()) {
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
    }


    /**
     * Asks CheckUser whether the email belongs to a new account; new users have their temporary
     * profile rebuilt and go to the pen name or invite flow, existing users get a fresh profile
     * row and go to the dashboard.
     */
    private void CheckNewUser(final String SourceName, final String FirstName, final String LastName, String MiddleName, final String Password, final String EmailId, final String ProfileImage, final String NickName, final String MobileNo, final String penName, final String ChannelImageUrl) {

        // The dialog opens before the network check, so the offline branch must close it again.
        CommonMethods.showDialog(mActivity);
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            // Parameters are the email followed by the source name.
            new WebServiceTask(mActivity, "CheckUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {


                        String is_newUser = "";

                        JSONObject jsonmainObject, jsonprofileObject, jsonprofileID;
                        JSONArray jArray;
                        Object json = new JSONTokener(result.toString()).nextValue();
                        jsonmainObject = new JSONObject(json.toString());

                        // responseData is an object holding result sets: "Table" carries the
                        // new-user flag and "Table1" the existing profile.
                        jsonprofileObject = new JSONObject(jsonmainObject.getString("responseData"));

                        jArray = jsonprofileObject.getJSONArray("Table");

                        jsonprofileID = jArray.getJSONObject(0);

                        // The literal "null" becomes ""; only the exact text "Yes" selects the
                        // new-user branch.
                        is_newUser = jsonprofileID.getString("Is_NewUser").equals("null") ? "" : jsonprofileID.getString("Is_NewUser");


                        if (is_newUser.equals("Yes")) {

                            String cName, firstname, lastName;
                            // Names are copied from the temporary profile before that table is
                            // cleared and rewritten below.
                            cName = db.getTemporaryProfileData().getS_FirstName();
                            lastName = db.getTemporaryProfileData().getS_LastName();

                            firstname = cName;


                            // Clearing first keeps the temporary table to a single row once the
                            // insert below runs.
                            db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);


                            MProfile mProfile = new MProfile();
                            mProfile.setS_SourceName("Application");
                            mProfile.setS_EmailID(EmailId);
                            mProfile.setPassword(Password);
                            mProfile.setS_FirstName(firstname);
                            mProfile.setS_LastName(lastName);
                            mProfile.setS_UserName("");
                            mProfile.setN_MobileNo("");
                            mProfile.setPenName("");

                            mProfile.setFacebookURlTemporary("");
                            mProfile.setGoogleURlTemporary("");
                            mProfile.setTwitterUrlTemporary("");


                            // The rebuilt temporary profile keeps the email and password for the
                            // pen name step.
                            db.insertTemporaryProfileData(mProfile);


                            // The dialog closes before navigation, while the interest call below
                            // runs in the background.
                            CommonMethods.dismissDialog(mActivity);

                            // Loads the first page of up to 80 selected interests for the user id
                            // stored in the profile table.
                            checkSelectedInterests("0", "80", db.getProfileData().getPk_UserId());

                            // When the launch intent carries an "inviteData" extra, sign-up
                            // continues through the dynamic-link handler instead of the pen name
                            // screen.
                            if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() !=null && getActivity().getIntent().getExtras().get("inviteData") != null) {

                                MProfile model = CommonMethods.addTempUserData("Application", "", "", "", Password, EmailId, "", "", "", "", "");
                                CommonMethods.initDynamicLink((AppCompatActivity) getActivity(), model, false, false, false);
                            } else {

                                // Move to PenName.
                                CommonMethods.goToPenNameActivity((AppCompatActivity) getActivity(), CommonMethods.addTempUserData("Application", "", "", "", Password, EmailId, "", "", "", "", ""));
                            }


                        } else {

                            // The reply is parsed again to read "Table1", which holds the existing
                            // user's profile.
                            Object json1 = new JSONTokener(result.toString()).nextValue();
                            jsonmainObject = new JSONObject(json1.toString());

                            jsonprofileObject = new JSONObject(jsonmainObject.getString("responseData"));

                            jArray = jsonprofileObject.getJSONArray("Table1");

                            jsonprofileID = jArray.getJSONObject(0);


                            // The old profile row goes before the new one is built, keeping a
                            // single profile row.
                            db.deleteTable(DatabaseHandler.TABLE_PROFILE);
                            MProfile mProfile = new MProfile();
                            mProfile.setPk_UserId(jsonprofileID.getString("Pk_UserId"));

                            if (jsonprofileID.has("ChannelID")) {

                                // This reply names the image field "UserImage", and that value
                                // fills both the channel image and the profile image.
                                String ChannelID = jsonprofileID.getString("ChannelID").replace("null", "");
                                String channelImgurl = jsonprofileID.getString("UserImage").replace("null", "");
                                String channelname = jsonprofileID.getString("ChannelName").replaceAll("^null$", "");

                                CommonMethods.saveStringPreferences(mActivity, "channelImgUrl", channelImgurl);
                                CommonMethods.saveStringPreferences(mActivity, "ChannelIDCommunityId", ChannelID);
                                CommonMethods.saveStringPreferences(mActivity, "channelname", channelname);
                                preference_channelId = ChannelID;
                            }


                            if (jsonprofileID.getString("s_FirstName").equals("null")) {
                                mProfile.setS_FirstName("");

                            } else {

                                mProfile.setS_FirstName(jsonprofileID.getString("s_FirstName"));
                            }


                            if (jsonprofileID.getString("s_LastName").equals("null")) {
                                mProfile.setS_LastName("");

                            } else {

                                mProfile.setS_LastName(jsonprofileID.getString("s_LastName"));
                            }


                            if (jsonprofileID.getString("s_SourceName").equals("null")) {
                                mProfile.setS_SourceName("");

                            } else {

                                mProfile.setS_SourceName(jsonprofileID.getString("s_SourceName"));
                            }


                            if (jsonprofileID.getString("s_EmailID").equals("null")) {
                                mProfile.setS_EmailID("");

                            } else {

                                mProfile.setS_EmailID(jsonprofileID.getString("s_EmailID"));
                            }


                            if (jsonprofileID.getString("UserImage").equals("null")) {
                                // A missing image is stored as "www", not "".
                                mProfile.setS_ProfileImage("www");

                            } else {

                                mProfile.setS_ProfileImage(jsonprofileID.getString("UserImage"));
                            }


                            if (jsonprofileID.getString("PenName").equals("null")) {
                                mProfile.setPenName("");

                            } else {

                                mProfile.setPenName(jsonprofileID.getString("PenName"));
                            }




                            //Insert Data to DB
                            db.insertProfileData(mProfile);

                            // Interests are requested after the insert, because the user id is
                            // read back from the profile table.
                            checkSelectedInterests("0", "80", db.getProfileData().getPk_UserId());

                            CommonMethods.saveBooleanPreferences(mActivity, "KeyRememberMe", true);
                            moveToDashboard();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including a missing table or field, is logged and the
                        // dialog is closed without navigating.
                        CommonMethods.dismissDialog(mActivity);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    // On failure the dialog closes without a message.
                    CommonMethods.dismissDialog(mActivity);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(mActivity);
                }
            }, new String[]{
                    EmailId, SourceName})
                    .execute();
        } else {

            if (mActivity != null && isAdded()) {
                // Closes the dialog that was opened before the network check.
                CommonMethods.dismissDialog(mActivity);

                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
    }


    /*
    *********************************************************
             * <h1>checkSelectedInterests</h1>
            * <p>
            * call GetSelectInterestById ws to store topics in  DB
            * </p>
            *
    **********************************************************
    */
    public void checkSelectedInterests(String PageIndex, String PageSize, String pk_UserId) {

        // Collects one subcategory per returned row; it is written to the database only under the
        // channel condition below.
        final ArrayList<MSubcategory> mtopics = new ArrayList<>();

        // Parameters in order: user id, channel id, page index, page size.
        new WebServiceTask(mActivity, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    JSONObject jsonmainObject, jsonprofileObject, jsonprofileID;
                    JSONArray jArray;
                    Object json = new JSONTokener(result.toString()).nextValue();
                    jsonmainObject = new JSONObject(json.toString());

                    // "002" means nothing is stored and the local subcategory table stays as it
                    // was.
                    if (jsonmainObject.getString("responseCode").equals("002")) {
                    } else {


                        jsonprofileID = new JSONObject(jsonmainObject.getString("responseData"));

                        // Without a "Table" entry nothing is parsed or stored.
                        if (jsonprofileID.has("Table")) {

                            jArray = new JSONArray(jsonprofileID.getString("Table"));

                            for (int i = 0; i < jArray.length(); i++) {

                                jsonprofileObject = jArray.getJSONObject(i);


                                MSubcategory catObj = new MSubcategory();
                                TopicTags topic = new TopicTags();

                                // The anchored regex changes only an exact "null" into "0"; an
                                // empty name stays "" after defaultIfEmpty.
                                topic.setTag_1(StringUtils.defaultIfEmpty(jsonprofileObject.getString("s_CategoryName").replaceAll("^null$", "0"), ""));
                                // Here replace removes every "null" inside the id, not just an
                                // exact match.
                                topic.setPk_CategorySubID(StringUtils.defaultIfEmpty(jsonprofileObject.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                String Active;
                                // An empty Active becomes "False", and the next line turns "null"
                                // into "False".
                                Active = StringUtils.defaultIfEmpty(jsonprofileObject.getString("Active"), "False");
                                Active = Active.replace("null", "False");

                                catObj.setCategoryId(StringUtils.defaultIfEmpty(jsonprofileObject.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                catObj.setCategoryName(StringUtils.defaultIfEmpty(jsonprofileObject.getString("s_CategoryName").replaceAll("^null$", "0"), ""));


                                // Only the exact text "True" marks a topic as selected; "true"
                                // counts as not selected.
                                if (Active.equals("True")) {
                                    topic.setIsSelected("True");
                                    catObj.setIsSelected("True");
                                } else {
                                    topic.setIsSelected("False");
                                    catObj.setIsSelected("False");
                                }


                                // Colour indexes run 0, 1, 2, 3; the fifth item takes colour 2 and
                                // resets the cursor, so rows get 0,1,2,3,2,0,1,2,3,2 and so on.
                                if (horizontal_color_index <= 3) {

                                    topic.setDynamic_color(random_color[horizontal_color_index]);
                                    horizontal_color_index++;
                                    // Only the subcategory object goes into the list; the coloured
                                    // TopicTags object is not kept.
                                    mtopics.add(catObj);
                                } else {
                                    topic.setDynamic_color(random_color[2]);
                                    horizontal_color_index = 0;
                                    mtopics.add(catObj);
                                }


                            }


                            // The cast assumes the stored preference is a String.
                            String PreferencesChannelName = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);

                            // Subcategories and the refresh date are saved only when the stored
                            // channel name equals this exact value.
                            if (PreferencesChannelName.equals("Thinkly")) {
                                // The old rows are removed first, so the table holds only this
                                // reply's page.
                                db.deleteTable("TSubcategory");
                                db.insertSubCategoryData(mtopics);


                                //Set Refresh Interest Date in preference;
                                String RefreshDate = CommonMethods.getCurrentDate();
                                // Saves the current date under "RefreshInterest" after each table
                                // rewrite.
                                CommonMethods.saveStringPreferences(mActivity, "RefreshInterest", RefreshDate);

                            }

                        }


                    }
                } catch (Exception e) {
                    // A parse failure is only logged and leaves the table unchanged.
                    e.printStackTrace();
                }
            }

            // Failures are ignored silently; no dialog was opened for this call.
            @Override
            public void onException(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }

        }, new String[]{
                pk_UserId,
                preference_channelId,
                PageIndex,
                PageSize
        }).execute();
    }




    /**
     * Opens the invite-code screen with the pen name passed as an extra.
     */
    private void goToInviteCodeActivity(String s_penName) {

        Intent intent = new Intent(mActivity, Activity_Optional_InviteCode.class);
        intent.putExtra("penName", s_penName);
        // Posted sticky before startActivity, so a subscriber that registers later still receives
        // it.
        bus.postSticky(new SwitchLoginTabs(101));
        startActivity(intent);
    }


    /**
     * Fetches the user's saved interests: with none it sends the user to the pen name or interest
     * screen, otherwise it stores them as categories and opens the dashboard.
     */
    private void checkInterests() {
        // The dialog opens before the network check; the offline branch below does not close it.
        CommonMethods.showDialog(mActivity);
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            // Sends the profile table's user id and the current channel id.
            new WebServiceTask(mActivity, "GetInserestByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {

                    String error_code = "";
                    try {
                        JSONObject jsonmainObject;
                        Object json = new JSONTokener(result.toString()).nextValue();
                        jsonmainObject = new JSONObject(json.toString());

                        // The code is read before any branch, and local categories are cleared on
                        // every reply that parses this far.
                        error_code = jsonmainObject.getString("responseCode");

                        // Delete records from previous interests.
                        db.deleteTable(DatabaseHandler.TABLE_CATEGORY);

                        // "002" (no interests) and "001" both lead to the interest flow.
                        if (error_code.equals("002")) {

                            //User Hasn't Selected Any Interest Yet.
                            moveToInterest();

                        } else if (error_code.equals("001")) {
                            moveToInterest();
                        } else {

                            // Collects the numeric ids of the interests returned.
                            ArrayList<Integer> myInterests = new ArrayList<>();


                            JSONArray jArray;
                            // responseData is a JSON array in string form, one element per
                            // interest.
                            jArray = new JSONArray(jsonmainObject.getString("responseData"));

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_obj = jArray.getJSONObject(i);

                                MCategory cat_data = new MCategory();

                                cat_data.setCategorySubCategoryID(json_obj.getString("catid"));
                                cat_data.setCategoryName(json_obj.getString("CategoryName"));
                                cat_data.setCategory("");
                                cat_data.setCategoryDescription("");
                                cat_data.setCatgImage("");
                                cat_data.setIsActive("true");
                                cat_data.setIsSelected("true");

                                db.insertCategoryData(cat_data);
                                // catid must be numeric: "12" becomes 12, while "abc" throws
                                // NumberFormatException, which the catch below turns into
                                // moveToInterest.
                                myInterests.add(Integer.parseInt(cat_data.getCategorySubCategoryID()));
                            }
                            ThinklyPostModel postModel = new ThinklyPostModel();
                            // The interest ids are attached to a freshly created post model.
                            postModel.getPostData().setInterests(myInterests);
                            // Only reached when every row parsed and was inserted.
                            moveToDashboard();
                        }
                    } catch (Exception e) {
                        e.toString();
                        // Any parse or database failure sends the user to the interest flow
                        // instead of the dashboard.
                        moveToInterest();
                    } finally {
                        // Closes the dialog on every onSuccess path, including exceptions.
                        CommonMethods.dismissDialog(mActivity);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(mActivity);
                    // Failure and exception show different toasts and do not navigate.
                    Toast.makeText(mActivity, "Failed loading data...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(mActivity);
                    Toast.makeText(mActivity, "Failed Login...", Toast.LENGTH_SHORT).show();
                }
            }, new String[]{
                    db.getProfileData().getPk_UserId(),
                    preference_channelId
            }).execute();
        } else {
            if (mActivity != null && isAdded()) {
                // The dialog opened above stays on screen in this branch.
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
    }

    /**
     * Chooses the next sign-up screen: pen name if the profile has none, otherwise interest
     * selection.
     */
    private void moveToInterest() {

        try {
            // The stored literal "null" is treated as an empty pen name.
            String penName = db.getProfileData().getPenName().replaceAll("^null$", "");

            if (penName != null) {

                // An empty pen name opens the pen name screen, marked as a non-Twitter login with
                // no profile image.
                if (penName.isEmpty()) {
                    Intent intent = new Intent(mActivity, PenName.class);
                    intent.putExtra("Twitter", "nonTwitterLogin");
                    intent.putExtra("profileImageUrl", "");
                    bus.postSticky(new SwitchLoginTabs(101));
                    startActivity(intent);
                } else {

                    // Proceed as normal if Pen Name exists.
                    Intent intent = new Intent(mActivity, InterestActivity.class);
                    // isPartofSignUp tells InterestActivity that it is running as part of sign-up.
                    intent.putExtra("isPartofSignUp", true);
                    bus.postSticky(new SwitchLoginTabs(101));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mActivity, InterestActivity.class);
                intent.putExtra("isPartofSignUp", true);
                bus.postSticky(new SwitchLoginTabs(101));
                startActivity(intent);
            }
        } catch (Exception e) {
            // A missing profile row or any other failure is logged, and the user stays on this
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * Marks pen name and interests as done in preferences and in the profile table, registers the
     * device for the user, then replaces the login activity with HomeActivity.
     */
    private void moveToDashboard() {

        // Requires a profile row, because the user id drives every update below.
        String IDpK_UserID = db.getProfileData().getPk_UserId();
        // Both flags are saved before navigation.
        CommonMethods.saveBooleanPreferences(mActivity, "PenNameSelected", true);
        CommonMethods.saveBooleanPreferences(mActivity, "InterestSelected", true);

        // Sends the device id for this user before leaving the login screen.
        CommonMethods.updateDeviceId(IDpK_UserID, mActivity);

        db.updateIsPenNameChecked(IDpK_UserID, "true");
        db.updateIsInterestChecked(IDpK_UserID, "true");


        Intent intent = new Intent(mActivity, HomeActivity.class);
        // The sticky tab event is posted before HomeActivity starts.
        bus.postSticky(new SwitchLoginTabs(101));


        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Log.e("BLANCK", "HEllo Email");
        // Finishing the host removes the login screen from the back stack, so Back does not return
        // to it.
        mActivity.finish();
    }



    /**
     * Finishes the host only when one is attached through onAttach.
     */
    private void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }








}
