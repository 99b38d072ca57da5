/*
 * Sends a Firebase passwordless sign-in link to an email address received in the arguments, then
 * lets the user open their inbox or go back to resend. Setup runs in a fixed order: initFields
 * finds the views, setTypeface styles them, emailLinkConstruction builds the ActionCodeSettings,
 * and sendLinkToEmail sends the link. Click handlers are attached only when the send task
 * completes. mActivity is set only when the host is a LoginActivity.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;

public class ConfirmEmailFragment extends Fragment{
    TextView checkEmailTv,confirmEmailTv, emailId, resendEmailTv;
    LinearLayout resendEmailLayout,confirmEmailLayout;
    Button emailLogin;
    /**
     * Stays null when the fragment is attached to any host other than LoginActivity.
     */
    protected LoginActivity mActivity;
    String email;
    ActionCodeSettings actionCodeSettings;
    /**
     * Not read or written in the shown code.
     */
    boolean isOpenEmailCalled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null)
        {
            // email stays null when no arguments are passed.
            email = getArguments().getString("userEmailID");
        }
        initControlls(view);
    }

    private void initControlls(View view) {
        initFields(view);
        setTypeface(view);
        emailLinkConstruction();
    }

    private void setTypeface(View view) {
        checkEmailTv.setTypeface(CommonMethods.robotoBold(mActivity));
        confirmEmailTv.setTypeface(CommonMethods.robotoregular(mActivity));
        emailId.setTypeface(CommonMethods.robotoregular(mActivity));
    }

    private void initFields(View view) {
        confirmEmailLayout = view.findViewById(R.id.confirm_email_layout);
        resendEmailLayout = view.findViewById(R.id.resend_email_layout);
        confirmEmailTv = view.findViewById(R.id.confirm_email_text);
        resendEmailTv = view.findViewById(R.id.resend_email_text);
        checkEmailTv = view.findViewById(R.id.check_email_tv);
        emailId = view.findViewById(R.id.email_id);
        emailLogin = view.findViewById(R.id.btn_login_sign_in);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
        // when it appears after a successful send.
        emailLogin.setVisibility(View.INVISIBLE);

    }

    private void emailLinkConstruction() {
        // handleCodeInApp must be true for email-link sign-in, so the link opens the app rather
        // than a web page. installIfNotAvailable lets Android offer to install the package when
        // the link is opened.
        actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        // URL to redirect back to. Its domain must be whitelisted in the Firebase Console.
                        .setUrl("https://app.example/MVCWeb/UserAuth/{email}")

                        // This must be true
                        .setHandleCodeInApp(true)
                        .setIOSBundleId("com.Thinkly.Thinkly")
                        .setAndroidPackageName(
                                "com.me.digicita.thinkly",
                                true, /* installIfNotAvailable */
                                "19"    /* minimumVersion */)
                        .build();
        Log.e("EAUTH", "actionCodeSettings : " + actionCodeSettings.getUrl());
        sendLinkToEmail();

    }

    private void sendLinkToEmail() {
        confirmEmailLayout.setVisibility(View.VISIBLE);
        resendEmailLayout.setVisibility(View.VISIBLE);
        emailId.setText(email);
        // Saved under the key "userEmailID", the same key the arguments use, so the address can be
        // read back later when the link is handled.
        SharedPreferenceStore.storeValue(getActivity(), "userEmailID", email);
        Log.e("EAUTH","stored email in sharedPref : "+email);

        // Asynchronous; onComplete runs later on the main thread, so the views set above are
        // already visible with the address before the result arrives.
        FirebaseAuth.getInstance().sendSignInLinkToEmail(email, actionCodeSettings)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On failure a toast tells so. The open-email button stays hidden and only
                        // the resend text remains usable.
                        if(task.isSuccessful()) {
                            Log.e("EAUTH","Email sent.");
                            emailLogin.setVisibility(View.VISIBLE);
                            emailLogin.setText("OPEN EMAIL");
                            Log.e("EAUTH","sendSignInLinkToEmail : "+String.valueOf(task.getResult()));
                        } else {
                            Log.e("EAUTH","sendSignInLinkToEmail failed", task.getException());
                            Toast.makeText(mActivity, "Could not send the sign-in link. Check the email address and try again", Toast.LENGTH_LONG).show();
                        }
                        // Click handlers are attached once the send completes, successfully or not,
                        // so resend cannot be tapped before the first send completes.
                        initEmailLinkClick();
                    }
                });

    }

    private void initEmailLinkClick() {
        emailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the activity after opening the inbox means the user returns through
                // the emailed link rather than to this screen.
                CommonMethods.openEmailInbox(mActivity);
                mActivity.finish();
            }
        });

        resendEmailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending goes back to the previous screen, where the address can be submitted
                // again.
                mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof LoginActivity){
            mActivity = ((LoginActivity) context);
        }
    }

    @Override
    public void onDetach() {
        // Dismisses any dialog left showing on the host before the fragment is detached.
        CommonMethods.dismissDialog(mActivity);
        super.onDetach();
    }
}
