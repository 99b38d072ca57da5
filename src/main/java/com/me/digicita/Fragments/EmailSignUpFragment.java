/*
 * Runs email sign-up on the login screen. It checks the name, email and password fields, then
 * signs out any Firebase, Facebook or Google session that is still active. Next it creates a
 * Firebase account, sends a verification email and stores a temporary profile row in the local
 * database. saveData is a second path: it registers the user with the "RegisterUser" web service,
 * replaces the stored profile with the one the server returns, and then may send the invite code
 * and post a sticky tab switch. All callbacks share mActivity, set in onAttach, and db, created in
 * onActivityCreated, so both must exist before the sign-up button is tapped.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SwitchLoginTabs;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Fragment that holds the sign-up form; its Firebase and web-service callbacks report back through
 * alerts on the host activity and write to the local database.
 */
public class EmailSignUpFragment extends Fragment{
    /**
     * Set only when the host is a LoginActivity and cleared in onDetach; every dialog, font and
     * database call passes it as the Context.
     */
    protected LoginActivity mActivity;
    private Button signUp;
    private EditText password,email,firstName;

    private EventBus bus;
    private DatabaseHandler db;
    private FirebaseAuth mAuth;

    /**
     * Stays empty unless the fragment arguments carry an "inviteCode" entry; saveData sends the
     * code to the server only when this is not empty.
     */
    String inviteCode = "";
    private TextView termsOfService,privacy;
    private TextView signUp_term_blackFont;

    private int horizontal_color_index =0;
    private String[] random_color = CommonEnviornment.random_color;

    /**
     * Used only to sign out of Google before a new account is created; it is null when the
     * no-argument constructor is used, and then the Google sign-out is skipped.
     */
    GoogleApiClient mGoogleApiClient;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must stay
     * even though it sets nothing.
     */
    public EmailSignUpFragment() {

    }

    public EmailSignUpFragment(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient=mGoogleApiClient;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the invite code before the view exists, so every later path sees the final value.
        if (getArguments() != null) {
            inviteCode = getArguments().getString("inviteCode");
        }

        // The default bus is kept so saveData can post the tab switch after registration.
        bus = EventBus.getDefault();
        View view = inflater.inflate(R.layout.fragment_email_sign_up, container, false);
        initControlls(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here instead of in the constructor because mActivity is only known after
        // onAttach, which runs before this callback.
        db=new DatabaseHandler(mActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, mActivity stays null and the helper calls that take it get null.
        if (context instanceof LoginActivity) {
            mActivity = (LoginActivity) context;
        }
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    /**
     * Gets the FirebaseAuth instance and binds the views; the fonts use mActivity, which onAttach
     * has already set by the time onCreateView calls this.
     */
    private void initControlls(View view)
    {
        mAuth = FirebaseAuth.getInstance();
        signUp=view.findViewById(R.id.btn_login_sign_up);
        password=view.findViewById(R.id.et_user_signup_password);
        email=view.findViewById(R.id.et_user_signup_email_id);
        firstName=view.findViewById(R.id.et_signup_firstname);
        termsOfService = view.findViewById(R.id.termsOfService);
        privacy = view.findViewById(R.id.privacy);
        // Html.fromHtml turns the <u> tag into underlined text, so these labels look like links.
        termsOfService.setText(Html.fromHtml("<u>Terms of Service.</u>"));
        privacy.setText(Html.fromHtml("<u>Privacy Policy.</u>"));

        signUp_term_blackFont= view.findViewById(R.id.signUp_term_blackFont);
        signUp_term_blackFont.setTypeface(CommonMethods.robotoregular(mActivity));

        termsOfService.setTypeface(CommonMethods.robotoregular(mActivity));
        privacy.setTypeface(CommonMethods.robotoregular(mActivity));
        password.setTypeface(CommonMethods.robotoMedium(mActivity));
        email.setTypeface(CommonMethods.robotoMedium(mActivity));
        firstName.setTypeface(CommonMethods.robotoMedium(mActivity));
        firstName.setTypeface(CommonMethods.robotoMedium(mActivity));
        signUp_term_blackFont.setTypeface(CommonMethods.robotoregular(mActivity));

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the user gets the no-internet alert and no sign-up is
                // tried.
                if (CommonMethods.isNetworkAvailable(mActivity))
                {
                    signUpClicked();
                }
                else {
                    CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });
    }

    /**
     * Runs the steps in order: validate, drop any existing session, then create the account. Any
     * exception is only printed, so no dialog is left open because none has been shown yet.
     */
    private void signUpClicked()
    {
        try {
            if (CommonMethods.isNetworkAvailable(mActivity)) {
                if (validateFields()) {
                    // Must run before account creation, so a previously signed-in user is not
                    // still active while the new account is made and checked.
                    checkFirebaseUserAndSignoutUser();
                    signUpWithEmailVerification(email.getText().toString().trim(),password.getText().toString().trim(),firstName.getText().toString().trim());
                }
            } else {
                CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when every check passes; the first failing check shows its own alert, and
     * the checks after it are skipped. An exception leaves the result false.
     */
    private boolean validateFields()
    {
        boolean validate=false;
        try {
            String emailId=email.getText().toString().trim();
            String passwordData=password.getText().toString().trim();

            // An all-blank name trims to "", and splitting "" gives [""], so names[0] is empty and
            // the name alert fires.
            String[] names = firstName.getText().toString().trim().split(" ");
            // This length counts the raw field text, spaces included; for example, "12345" is 5
            // and fails, while "123456" is 6 and passes.
            int passWordlength=password.getText().length();
            if (names[0].equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity,"Alert","Please Enter User Name","Ok","category");
            }
            else if(emailId.equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity,"Alert","Please Enter Email","Ok","category");
            }
            else if(passwordData.equals(""))
            {
                CommonMethods.customeAlertThinkly(mActivity,"Alert","Please Enter Password","Ok","category");
}
            else if(passWordlength<6)
            {
                CommonMethods.customeAlertThinkly(mActivity,"Alert","Password Should have atleats Six characters","Ok","category");
            }
            else
            {
                validate=true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return validate;
    }

    /**
     * Acts only when Firebase reports a current user. It then signs out of Firebase and Facebook,
     * and out of Google when a client was supplied. Failures are printed and ignored, so sign-up
     * goes on regardless.
     */
    private void checkFirebaseUserAndSignoutUser()
    {
        try {
            if (mAuth != null) {
                if (mAuth.getCurrentUser() != null) {
                    FirebaseAuth.getInstance().signOut();
                    LoginManager.getInstance().logOut();
                    if (Auth.GoogleSignInApi != null) {
                        if (mGoogleApiClient != null) {
                            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, then starts account creation asynchronously. Because the listener
     * is registered with mActivity, it is removed when that activity stops. Each branch of the
     * callback dismisses the dialog.
     */
    public void signUpWithEmailVerification(String emailAddress,String emailPassword,String username) {
        CommonMethods.showDialog(mActivity);
        mAuth.createUserWithEmailAndPassword(emailAddress, emailPassword).addOnCompleteListener(mActivity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                try {
                    // A collision is routed into the same branch as success, so an email that is
                    // already registered gets its own alert instead of the generic error switch.
                    if (task.isSuccessful() || task.getException() instanceof FirebaseAuthUserCollisionException) {
                        if( task.getException() instanceof FirebaseAuthUserCollisionException)
                        {
                            CommonMethods.customeAlertThinkly(mActivity,"Alert","Already Registered with this email id","Ok","noInternet");
                            CommonMethods.dismissDialog(mActivity);
                            // For a known email the temporary table is cleared and refilled with a
                            // blank profile whose only value is the source "Application".
                            db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                            MProfile profile = new MProfile();
                            profile.setS_SourceName("Application");
                            profile.setS_FirstName("");
                            profile.setS_LastName("");
                            profile.setS_UserName("");
                            profile.setS_EmailID("");
                            profile.setN_MobileNo("");
                            profile.setPenName("");

                            profile.setFacebookURlTemporary("");
                            profile.setGoogleURlTemporary("");
                            profile.setTwitterUrlTemporary("");
                            profile.setPassword("");
                            db.insertTemporaryProfileData(profile);
                        }
                        else
                        {
                            // On success Firebase signs in the new account, which
                            // sendVerificationEmail then reads as the current user.
                            CommonMethods.dismissDialog(mActivity);
                            sendVerificationEmail();
                        }
                    }
                    else
                    {

                        // Exceptions that are not FirebaseAuthException switch on "", which falls
                        // to the default "Sign up failed" message.
                        switch (task.getException() instanceof FirebaseAuthException ? ((FirebaseAuthException) task.getException()).getErrorCode() : "") {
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
                                CommonMethods.customeAlertThinkly(mActivity, "Oops!", "The password is weak, it must contain 6 characters at least", "Ok", "nointernet");
                                break;

                            default:
                                CommonMethods.customeAlertThinkly(mActivity, "Oops!", "Sign up failed. Please try again.", "Ok", "nointernet");
                                break;
                        }
                        // Runs after whichever alert the switch showed, so the dialog closes for
                        // every error code.
                        CommonMethods.dismissDialog(mActivity);
                    }
                } catch (Exception ex) {
                    // If the alert or database work throws, the dialog is still closed here.
                    ex.printStackTrace();
                    CommonMethods.dismissDialog(mActivity);
                }
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        String err = e.toString();
                    }
                });
    }
    /**
     * Sends the verification mail to the account just created; if Firebase has no current user,
     * nothing is sent and no alert appears. On success it replaces the temporary profile with the
     * entered name and email.
     */
    public void sendVerificationEmail() {
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            user.sendEmailVerification()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                try {
                                    // The email is read from the field before the field is cleared
                                    // below, so the message shows the address the user typed.
                                    CommonMethods.customeAlertThinkly(mActivity, "Email Verification Sent", "Thank you for signing up. A verification link has been sent to " + email.getText().toString() + ". Please click on that link to verify your email and proceed to sign in using the Thinkly app.", "Ok", "happy");
                                    db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                                    MProfile profile = new MProfile();

                                    // Splits on runs of whitespace. For example, "Ann  Marie Lee"
                                    // gives ["Ann","Marie","Lee"], so the first name is "Ann" and
                                    // gtnames builds the last name "Marie Lee".
                                    String[] names = firstName.getText().toString().trim().split("\\s+");
                                    int length_of_names = names.length;
                                    profile.setS_SourceName("Application");
                                    if (length_of_names == 1) {
                                        profile.setS_FirstName(names[0]);
                                        profile.setS_LastName("");
                                    } else {
                                        profile.setS_FirstName(names[0]);
                                        profile.setS_LastName(gtnames(names));
                                    }
                                    profile.setS_UserName("");
                                    profile.setS_EmailID(email.getText().toString());
                                    profile.setN_MobileNo("");
                                    profile.setPenName("");
                                    profile.setFacebookURlTemporary("");
                                    profile.setGoogleURlTemporary("");
                                    profile.setTwitterUrlTemporary("");
                                    profile.setPassword("");
                                    db.insertTemporaryProfileData(profile);

                                    // The fields are cleared only after the profile is built,
                                    // because the name and email values above are read from them.
                                    firstName.setText("");
                                    email.setText("");
                                    password.setText("");

                                    CommonMethods.dismissDialog(mActivity);
                                } catch (Exception e) {
                                    // An exception while saving the profile is shown with the same
                                    // message as a failed send.
                                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Failed to send verification email", "Ok", "noInternet");
                                    CommonMethods.dismissDialog(mActivity);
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
     * Joins every token after index 0 with single spaces. For example, ["Ann","Marie","Lee"]
     * builds " Marie Lee", which trim turns into "Marie Lee". A one-token array returns "".
     */
    private String gtnames(String[] names) {
            String n = "";
            for(int i = 1;i<names.length;i++)
            {
                n = n.concat(" "+names[i]);
            }
            return n.trim();
    }

    /**
     * Registers the user with the "RegisterUser" web service, using the trimmed email and password
     * and the name split on single spaces. The reply fills the stored profile.
     */
    private void saveData()
    {
        StringBuilder stringBuilder = new StringBuilder();
        String EmailID=email.getText().toString().trim();
        String Password=password.getText().toString().trim();


        //the pen name string
        String[] names = firstName.getText().toString().trim().split(" ");
        int length_of_names = names.length;
        String peNname="";

        // peNname is always the first token, and each later token is added to stringBuilder with a
        // leading space. For example, "Ann Lee" gives peNname "Ann" and stringBuilder " Lee", so
        // nickName becomes "Ann  Lee".
        for(int i=0;i<(length_of_names); i++) {
            peNname = names[0];
            if(i!=0) {
                stringBuilder.append(" ").append(names[i]);
            }
        }

        String nickName=peNname+" "+stringBuilder;

        // The arguments go in this order: source "Application", first name, remaining names,
        // nickname, password, email and an empty last value.
        WebServiceTask webServiceTask=new WebServiceTask(mActivity, "RegisterUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result)
            {
                try{
                    CommonMethods.dismissDialog(mActivity);
                    // The reply is tokenized and then parsed again as an object.
                    // getString("responseCode") throws when the key is absent, which sends control
                    // to the catch without changing the database.
                    JSONObject jresult=new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    jresult.getString("responseCode");

                    // Clearing the profile table first keeps a single profile row, which
                    // getProfileData later reads.
                    db.deleteTable(DatabaseHandler.TABLE_PROFILE);
                    JSONObject innerobj=new JSONObject(jresult.getString("responseData"));
                    JSONArray Jarray = innerobj.getJSONArray("Table1");

                    // Only the first row of Table1 is used; an empty array throws and ends in the
                    // catch.
                    JSONObject d1 = Jarray.getJSONObject(0);
                    MProfile profile = new MProfile();
                    profile.setPk_UserId(d1.getString("Pk_UserId"));

                    // The server sends missing values as the literal text "null", and each of
                    // these checks stores it as "" instead.
                    if(d1.getString("s_SourceName").equals("null"))
                        profile.setS_SourceName("");
                    else
                        profile.setS_SourceName(d1.getString("s_SourceName"));

                    if(d1.getString("s_FirstName").equals("null"))
                        profile.setS_FirstName("");
                    else
                        profile.setS_FirstName(d1.getString("s_FirstName"));

                    if(d1.getString("s_MiddleName").equals("null"))
                        profile.setS_MiddleName("");
                    else
                        profile.setS_MiddleName(d1.getString("s_MiddleName"));

                    if(d1.getString("s_LastName").equals("null"))
                        profile.setS_LastName("");
                    else
                        profile.setS_LastName(d1.getString("s_LastName"));

                    if(d1.getString("s_NickName").equals("null"))
                        profile.setS_NickName("");
                    else
                        profile.setS_NickName(d1.getString("s_NickName"));

                    if(d1.getString("s_UserName").equals("null"))
                        profile.setS_UserName("");
                    else
                        profile.setS_UserName(d1.getString("s_UserName"));

                    if(d1.getString("s_ProfileImage").equals("null"))
                        profile.setS_ProfileImage("");
                    else
                        profile.setS_ProfileImage(d1.getString("s_ProfileImage"));

                    if(d1.getString("s_EmailID").equals("null"))
                        profile.setS_EmailID("");
                    else
                        profile.setS_EmailID(d1.getString("s_EmailID"));

                    if(d1.getString("n_MobileNo").equals("null"))
                        profile.setN_MobileNo("");
                    else
                        profile.setN_MobileNo(d1.getString("n_MobileNo"));

                    // Any value other than exactly "true" is stored as "false", so the flags hold
                    // only those two strings.
                    if(d1.getString("b_IsAuthor").equals("true"))
                        profile.setB_IsAuthor("true");
                    else
                        profile.setB_IsAuthor("false");

                    if(d1.getString("b_IsActive").equals("true"))
                        profile.setB_IsActive("true");
                    else
                        profile.setB_IsActive("false");


                    if(d1.getString("PenName").equals("null"))
                        profile.setPenName("");
                    else
                        profile.setPenName(d1.getString("PenName"));

                    db.insertProfileData(profile);

                    // This must come after insertProfileData, because updateInviteCodeAfterLogin
                    // reads the user id from the stored profile.
                    if(!inviteCode.equals(""))
                        updateInviteCodeAfterLogin(inviteCode);

                    CommonMethods.customeAlertThinkly(mActivity, "Email Verification Sent", "Thank you for signing up. A verification link has been sent to " + email.getText().toString() + ". Please click on that link to verify your email and proceed to sign in using the Thinkly app.", "Ok", "happy");
                    firstName.setText("");
                    email.setText("");
                    password.setText("");

                    // A sticky post is kept by the bus, so a subscriber that registers later still
                    // gets the request to switch to tab index 1.
                    bus.postSticky(new SwitchLoginTabs(1));
                    CommonMethods.dismissDialog(mActivity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonMethods.dismissDialog(mActivity);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(mActivity);
                CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed", "Ok", "noInternet");
            }

            @Override
            public void onException(Object ex) {
                CommonMethods.dismissDialog(mActivity);
                CommonMethods.customeAlertThinkly(mActivity, "Error", "Registration Failed Exception", "Ok", "noInternet");
            }
        },new String[] { "Application", peNname, stringBuilder.toString(), nickName, Password, EmailID,""});
        webServiceTask.execute();
    }

    /**
     * Sends the stored user id and the given code to "UpdateInviteCode" and only logs the result.
     * When there is no network, it closes the dialog and shows the no-internet alert.
     */
    private void updateInviteCodeAfterLogin(String imgCode) {
        CommonMethods.showDialog(mActivity);
        if (CommonMethods.isNetworkAvailable(mActivity)) {
            WebServiceTask webServiceTask = new WebServiceTask(mActivity, "UpdateInviteCode", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        CommonMethods.showDialog(mActivity);
                        JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject innerObject = new JSONObject(object.getString("responseData"));
                        JSONArray jsonArray = innerObject.getJSONArray("Table");

                        JSONObject i = jsonArray.getJSONObject(0);
                        // A "null" value is treated as ""; only "1" counts as success, and both
                        // outcomes are only logged.
                        String code = i.getString("Column1").equals("null") ? "" : i.getString("Column1");

                        if (code.equals("1")) Log.d("InviteCode", "invite code status success");
                        else Log.d("InviteCode", "invite code status failure");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonMethods.dismissDialog(mActivity);
                    } finally {
                        // The finally block closes the dialog whether parsing succeeds or throws.
                        CommonMethods.dismissDialog(mActivity);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(mActivity);
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Error occurred on UpdateInviteCode", "Ok", "noInternet");
                }

                @Override
                public void onException(Object ex) {
                    CommonMethods.dismissDialog(mActivity);
                    CommonMethods.customeAlertThinkly(mActivity, "Alert", "Error occurred on UpdateInviteCode", "Ok", "noInternet");
                }
            }, new String[] { db.getProfileData().getPk_UserId(), imgCode});
            webServiceTask.execute();
        } else {
            CommonMethods.dismissDialog(mActivity);
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }
}
