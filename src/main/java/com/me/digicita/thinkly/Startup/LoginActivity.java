/*
 * Runs the sign-in and sign-up screen. onCreate reads the launching intent; a JSON accounts extra
 * opens a dialog listing the accounts, and the landing fragment is always placed in the single
 * container. Later screen changes arrive as sticky SwitchLoginTabs events on EventBus, which is
 * registered in onResume and unregistered in onStop; each event replaces the container's fragment.
 * A GoogleApiClient for Google Sign-In is built or reconnected in onStart, disconnected in onStop,
 * and handed to the sign-up fragments. Picking an account in the dialog calls
 * selectedAccountInterface, which shows a login button that fetches full details for a partial
 * profile or stores the profile directly.
 */
package com.me.digicita.thinkly.Startup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.me.digicita.Adapters.CheckUserMultipleAccountsAdapter;
import com.me.digicita.Adapters.LoginViewPagerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SwitchLoginTabs;
import com.me.digicita.Fragments.Activity_Optional_InviteCode;
import com.me.digicita.Fragments.EmailLoginFragment;
import com.me.digicita.Fragments.EmailSignUpFragment;
import com.me.digicita.Fragments.LoginSignUpFragment;
import com.me.digicita.Fragments.SignInFragment;
import com.me.digicita.Fragments.SignUpFragment;
import com.me.digicita.Models.UserDetailsModel;
import com.me.digicita.Models.UserTempData;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity
        extends AppCompatActivity
{
    /**
     * Assigned in the account-selection callback, which builds a new handler on every selection;
     * that instance is passed to the profile-storing calls.
     */
    DatabaseHandler db;
    private int horizontal_color_index = 0;
    private String[] random_color;
    /**
     * Request code checked in onRequestPermissionsResult; a permission request must use this value
     * for its result to be handled there.
     */
    public static final int Permission_All = 1;
    RecyclerView recyclerView;
    CheckUserMultipleAccountsAdapter adapter;
    ViewPager login_viewPager;
    LoginViewPagerAdapter loginViewPagerAdapter;
    SignInFragment SignInFragment;
    SignUpFragment SignUpFragment;
    EmailLoginFragment emailLoginFragment;
    TabLayout login_tabLayout;
    /**
     * Public so fragments can use it; stays null until onStart first calls initializeGPlus.
     */
    public GoogleApiClient mGoogleApiClient;
    /**
     * Raw JSON from the "MULTIPLE_USER_DATA" extra; getMultipleUserData parses it into a
     * UserDetailsModel.
     */
    String multipleUserDataStr;
    Button loginBtn;
    LoginSignUpFragment loginSignUpFragment;
    /**
     * Nested intent from the "INTENT" extra, passed to addDataInProfileDb when a full profile
     * signs in; stays null when the extra is absent.
     */
    Intent intentForDLink;
    View loginBtnParentLayout;
    private String shouldRefreshInterest;
    boolean hasLinkExpired;
    NestedScrollView scrolling;
    Intent intentData;

    /**
     * Creates the selection callback at construction, so it already exists when
     * initCheckUserMultipleAccountsRecycler gives it to the adapter.
     */
    public LoginActivity()
    {
        random_color = CommonEnviornment.random_color;
        selectedAccountInterface = new SelectedAccountInterface()
        {
            @Override
            public void onPenNameSelected(UserDetailsModel.UserDataDetailsModel userDataDetailsModel)
            {
                db = new DatabaseHandler(LoginActivity.this);

                // An account picked from the list has no typed credentials, so the temp data
                // carries empty mobile number and password.
                final UserTempData userTempData = new UserTempData();
                userTempData.mobileNo = "";
                userTempData.password = "";


                // loginBtn is only assigned once openMultipleUserListPopUp has inflated the
                // dialog, so a selection before that does nothing.
                if (loginBtn != null)
                {
                    loginBtnParentLayout.setVisibility(View.VISIBLE);
                    loginBtn.setVisibility(View.VISIBLE);
                    // Strips "@" from the pen name, e.g. "@writer" gives "Sign In as writer". Each
                    // selection sets a new click listener, so the button signs in the last account
                    // picked.
                    loginBtn.setText("Sign In as " + userDataDetailsModel.PenName.replace("@", ""));
                    loginBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            // A partial profile resets the recommended-publication flag and loads
                            // full details by UserID; a complete profile is written straight to
                            // the database together with the deep-link intent.
                            if (userDataDetailsModel.IsPartialProfile)
                            {
                                SharedPreferenceStore.storeValue(getApplicationContext(), "KEY_recomededpubSelected", false);

                                Log.e("INVITE", "new user : " + userDataDetailsModel.IsPartialProfile);

                                CommonMethods.GetUserdetails(LoginActivity.this, userDataDetailsModel.UserID, userTempData, db);
                            } else
                            {
                                CommonMethods.addDataInProfileDb(LoginActivity.this, db, userDataDetailsModel, userTempData, intentForDLink);
                            }

                        }
                    });
                }

            }
        };
    }

    SelectedAccountInterface selectedAccountInterface;

    @Override
    protected void onStart()
    {
        // The first start builds the client, which also connects it; later starts reconnect the
        // client that onStop disconnected.
        if (mGoogleApiClient == null)
        {
            initializeGPlus();
        } else if (!mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        CommonMethods.clear_dialogue(this);
        if (getIntent() != null)
        {
            // The extra may be missing; getMultipleUserData then sees an empty string and shows no
            // dialog.
            multipleUserDataStr = getIntent().getStringExtra("MULTIPLE_USER_DATA");
            getMultipleUserData(getIntent(), multipleUserDataStr);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("linkExpired"))
        {
            hasLinkExpired = (Boolean) getIntent().getExtras().get("linkExpired");
            Log.e("INVITE", "hasLinkExpired : " + hasLinkExpired);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("inviteData"))
        {
            intentData = (Intent) getIntent().getExtras().get("inviteData");
            Log.e("INVITE", "intent data : " + intentData);
        }


        // Opened whether or not the accounts dialog is shown, so the dialog appears over the
        // landing fragment; this is the first back stack entry that onBackPressed counts.
        openFragment(new LoginSignUpFragment(), "LoginSignUpFragment");
    }

    public void getMultipleUserData(Intent intent, String multipleUserDataStr)
    {
        // Null or empty JSON skips both the deep-link lookup and the dialog.
        if (!TextUtils.isEmpty(multipleUserDataStr))
        {
            if (intent.getExtras() != null && intent.getExtras().containsKey("INTENT"))
            {
                intentForDLink = (Intent) getIntent().getExtras().get("INTENT");
                Log.e("INVITE", "intentForDLINK data : " + intentForDLink);
            }

            Gson gson = new Gson();

            // Gson fills UserDetailsModel by matching JSON keys to field names, giving the
            // UserDetails list the dialog shows.
            UserDetailsModel userDetailsModel = gson.fromJson(multipleUserDataStr, UserDetailsModel.class);

            openMultipleUserListPopUp(userDetailsModel);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to every attached fragment, so a fragment that started an activity for
        // a result receives it here.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
        {

            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // onResume runs on every return to the screen, and EventBus rejects registering the same
        // subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

    }


    public void openFragment(Fragment fragment, String tag_name)
    {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace keeps one fragment in the container; every call also pushes a back stack entry.
        transaction.replace(R.id.logIn_Container, fragment);
        fragment.getTag();
        fragment.getId();

        transaction.addToBackStack("LoginSignUpFragment");
        transaction.commit();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean locationAccepted = false;
        switch (requestCode)
        {

            // Expects two results: index 0 is read as location, index 1 as contacts; "Permission
            // Granted" shows only when both are granted.
            case Permission_All:
                if (grantResults.length > 0)
                {
                    locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadCantactAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (locationAccepted && ReadCantactAccepted)
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();

                    else
                    {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

    }


    private void initializeGPlus()
    {
        try
        {

            // Asks for an ID token for the configured web client ID, plus email and basic profile.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail().requestProfile()
                    .build();

            // enableAutoManage binds the client to this activity's lifecycle; the failure listener
            // takes no action on a failed connection.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener()
                    {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult)
                        {

                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            mGoogleApiClient.connect();


        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop()
    {
        // Pairs with the registration in onResume so no events arrive while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
        // Disconnect google api client
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Sticky delivery means a tab event posted before this subscriber registered is delivered once
     * onResume registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchLoginTabs event)
    {

        // Removing the sticky event stops it from being delivered again on the next registration,
        // which would reopen the same fragment.
        SwitchLoginTabs switchLoginTab = EventBus.getDefault().getStickyEvent(SwitchLoginTabs.class);

// Better check that an event was actually posted before
        if (switchLoginTab != null)
        {
// "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(switchLoginTab);
        }

        // Tab codes: 1 sign-in, 0 sign-up with the Google client, 2 email login, 3 email sign-up
        // with an invite code, 101 closes the activity; any other value does nothing.
        int selectedTab = event.getTab();
        if (selectedTab == 1)
        {

            SignInFragment = new SignInFragment();
            openFragment(SignInFragment, "SignInFragment");
        }

        if (selectedTab == 0)
        {

            SignUpFragment = new SignUpFragment(mGoogleApiClient);
            openFragment(SignUpFragment, "SignUpFragment");
        }

        if (selectedTab == 2)
        {

            emailLoginFragment = new EmailLoginFragment();
            openFragment(emailLoginFragment, "emailLoginFragment");
        }

        if (selectedTab == 3)
        {

            // Removes the text "null" anywhere in the code, e.g. "null" becomes "" and "nullAB12"
            // becomes "AB12".
            String inviteCode = event.getInviteCode().replace("null", "");
            Bundle del = new Bundle();
            del.putString("inviteCode", inviteCode);
            EmailSignUpFragment emailSignUpFragment = new EmailSignUpFragment(mGoogleApiClient);
            emailSignUpFragment.setArguments(del);
            openFragment(emailSignUpFragment, "emailSignUpFragment");
        }

        if (selectedTab == 101)
        {
            finish();
        }


    }

    /**
     * Builds the returning-user dialog, wires its list of accounts and shows it; the button fields
     * it assigns are the ones the selection callback uses.
     */
    public void openMultipleUserListPopUp(final UserDetailsModel userDetailsModel)
    {

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.fragment_returning_user, null);

        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.setCanceledOnTouchOutside(true);

        TextView returning_user = mView.findViewById(R.id.txt_returning_user);
        TextView welcome_text = mView.findViewById(R.id.welcome_text);
        loginBtn = mView.findViewById(R.id.btn_login);
        loginBtnParentLayout = mView.findViewById(R.id.btn_login_parent_layout);
        returning_user.setTypeface(CommonMethods.robotoregular(this));
        welcome_text.setTypeface(CommonMethods.robotoBold(this));
        loginBtn.setTypeface(CommonMethods.robotoregular(this));
        // The button stays hidden until a row is selected; the text set below only pre-fills the
        // first account's pen name.
        loginBtnParentLayout.setVisibility(View.GONE);
        loginBtn.setVisibility(View.GONE);
        if (userDetailsModel != null && userDetailsModel.UserDetails != null && userDetailsModel.UserDetails.size() > 0)
        {
            loginBtn.setText("Sign In as " + userDetailsModel.UserDetails.get(0).PenName.replace("@", ""));
            // The email shown is taken from the first account in the list.
            returning_user.setText("Hey, We found multiple accounts for your email " + userDetailsModel.UserDetails.get(0).EmailID + ". Choose any one to sign in.");
        }

        initCheckUserMultipleAccountsRecycler(userDetailsModel, mView);

        try
        {
            // A Handler made without a looper uses the current thread's looper, so show runs after
            // the current main-thread work finishes.
            Handler handler = new Handler();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    dialog.show();
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    public void initCheckUserMultipleAccountsRecycler(UserDetailsModel dailyLeaderBoardModels, View mView)
    {
        // The adapter gets selectedAccountInterface so a chosen row can call onPenNameSelected
        // with that account's details.
        adapter = new CheckUserMultipleAccountsAdapter(LoginActivity.this, dailyLeaderBoardModels.UserDetails, selectedAccountInterface);
        recyclerView = mView.findViewById(R.id.returning_user_accounts_recycler);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed()
    {
        // One entry means only the landing fragment from onCreate remains; finishing avoids
        // popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
        {
            finish();
        } else
        {
            super.onBackPressed();
        }
    }

    /**
     * Opens SignInFragment in the container and hands the pen name to that fragment's own
     * invite-code method.
     */
    public void goToInviteCodeActivity(String penName)
    {
        SignInFragment = new SignInFragment();
        openFragment(SignInFragment, "SignInFragment");

        SignInFragment.goToInviteCodeActivity(penName);
    }

    /**
     * The activity argument is only the Intent's context; the pen name goes to
     * Activity_Optional_InviteCode as the "penName" extra.
     */
    public void goToInviteCodeActivity(AppCompatActivity activity, String penName)
    {
        Intent intent = new Intent(activity, Activity_Optional_InviteCode.class);
        intent.putExtra("penName", penName);
        startActivity(intent);
    }

    public void goToHomePage(AppCompatActivity activity, DatabaseHandler db)
    {
        SignInFragment = new SignInFragment();
        openFragment(SignInFragment, "SignInFragment");
    }

    public interface SelectedAccountInterface
    {
        void onPenNameSelected(UserDetailsModel.UserDataDetailsModel userDataDetailsModel);
    }

    public void moveToDashboard(AppCompatActivity activity, DatabaseHandler db)
    {
        // Reads the user ID from the stored profile, so a profile must already be saved in db.
        String userID = db.getProfileData().getPk_UserId();

        // Marks pen name and interest as done in both preferences and the database so later
        // screens treat this user as set up.
        CommonMethods.saveBooleanPreferences(activity, "PenNameSelected", true);
        CommonMethods.saveBooleanPreferences(activity, "InterestSelected", true);


        CommonMethods.updateDeviceId(userID, activity);
        db.updateIsPenNameChecked(userID, "true");
        db.updateIsInterestChecked(userID, "true");

        Intent intent = new Intent(activity, HomeActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out);
        Log.e("BLANCK", "HEllo SignIn");

        // Finishes the passed activity, which may differ from this one, after starting
        // HomeActivity with a fade.
        activity.finish();

    }


}
