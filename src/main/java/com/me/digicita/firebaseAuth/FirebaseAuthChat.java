/*
 * Wraps Firebase email and password authentication for the sign-in and registration screens,
 * reporting each outcome with toasts. firebaseSignUp and firebaseLogin create or sign in an
 * account, with sign-up falling back to sign-in when the address is taken.
 * signUpWithEmailVerification creates the account and hands off to sendVerificationEmail, which
 * signs the user out and reshapes the screen; checkIfEmailVerified later signs in again from the
 * email and password fields to read the verified flag. Results arrive in asynchronous task
 * listeners, and the view lookups assume an activity whose layout holds the referenced ids.
 */
package com.me.digicita.firebaseAuth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

public class FirebaseAuthChat {

    /**
     * FirebaseAuth instance taken in the constructor; its current user is what the sign-up and
     * verification methods check and act on.
     */
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Filled in by checkIfEmailVerified from the activity's email and password fields on each
     * call.
     */
    EditText RegPwd,RegisterUserEmail;
    String RegUserPassword,RegUserEmailId;

    public FirebaseAuthChat() {
        //get firebase auth instance
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Signs in only when no Firebase user is currently signed in; otherwise it just shows a toast
     * naming the current user. Passing the activity to addOnCompleteListener scopes the listener
     * to it, so the result toast is skipped if the activity stops first.
     */
    public void firebaseLogin(final Activity context,String UserEmail,String Pwd){

        // check if the user is already logged into the firebase or not.
        if ((FirebaseAuth.getInstance().getCurrentUser()) != null) {
            Toast.makeText(context,
                    "Welcome Your Already Signed Into Firebase." + mAuth.getCurrentUser(),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            mAuth.signInWithEmailAndPassword(UserEmail,Pwd).
                    addOnCompleteListener(context, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(context,
                                        "Welcome.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context,
                                        "Firebase Authentication failed.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }



    }

    /**
     * Creates an account unless a user is already signed in. The completion toast always shows the
     * success flag; if creation failed because the address is already registered, it calls
     * firebaseLogin with the same credentials, which signs in only if no user is signed in by
     * then. Other failures produce just the toast.
     */
    public void firebaseSignUp(final Activity context, String EmailID, String Password){

        // check if the user is already logged into the firebase or not.
        if ((FirebaseAuth.getInstance().getCurrentUser()) != null) {
            Toast.makeText(context,
                    "Welcome Your Already Signed Into Firebase." + FirebaseAuth.getInstance().getCurrentUser(),
                    Toast.LENGTH_SHORT).show();
    }
        else {

        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EmailID, Password)
                .addOnCompleteListener(context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {


                        Toast.makeText(context,"createUserWithEmail:onComplete:" +
                                task.isSuccessful(), Toast.LENGTH_SHORT).show();

                        // an already registered address falls back to signing in
                        if (!task.isSuccessful()) {

                            // FirebaseAuthUserCollisionException marks an email already in use; no
                            // other failure is retried.
                            if(task.getException() instanceof FirebaseAuthUserCollisionException){
                                Toast.makeText(context,"Already Registered with This mail Id"+
                                        task.isSuccessful(), Toast.LENGTH_SHORT).show();
                                firebaseLogin(context,EmailID,Password);

                            }

                        }
                    }
                });
    }

    }

    /**
     * Creates the account and, on success, sends a verification email. Every path ends by hiding
     * the progress dialog: directly when a user is already signed in, on collision or any other
     * failure, and inside sendVerificationEmail on success, so the caller is expected to have
     * shown the dialog first.
     */
    public void signUpWithEmailVerification(final Activity context, final String userEmail, final String userPassword) {
        if (mAuth.getCurrentUser() != null){
            Toast.makeText(context,"Already Registered with This E-Mail Id:"+mAuth.getCurrentUser(),Toast.LENGTH_SHORT).show();
            CommonMethods.hideProgressDialog(context);
        }
        else
            mAuth.createUserWithEmailAndPassword(userEmail, userPassword)
                    .addOnCompleteListener(context, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            // Any failure shows the generic error toast here; a collision also
                            // shows its own message here and again in the branch below.
                            if (!task.isSuccessful()) {

                                if(task.getException() instanceof FirebaseAuthUserCollisionException){
                                    Toast.makeText(context,"Already Registered with This E-mail Id",Toast.LENGTH_SHORT).show();
                                }
                                Toast.makeText(context, "Login Error occurred(Firebase)", Toast.LENGTH_SHORT).show();
                            }
                            // A collision is tested before success, and success hands off to
                            // sendVerificationEmail, which hides the dialog itself in both of its
                            // outcomes.
                            if(task.getException() instanceof FirebaseAuthUserCollisionException) {
                                Toast.makeText(context,"Already Registered with This E-mail Id",Toast.LENGTH_SHORT).show();
                                CommonMethods.hideProgressDialog(context);
                            }else if (task.isSuccessful()) {
                                sendVerificationEmail(context);
                            } else {
                                CommonMethods.hideProgressDialog(context);
                            }


                        }
                    });
    }

    /**
     * Sends a verification email to the currently signed-in user, which right after a successful
     * createUserWithEmailAndPassword is the new account. On success it signs the user out, so the
     * account is not used until checkIfEmailVerified signs in again, then hides the name,
     * forgot-password, remember-me and login controls, shows the email-verified button and puts
     * instructions in tv1. Both outcomes hide the progress dialog.
     */
    public void sendVerificationEmail(final Activity context){
        final Button btnBack;
        final Button b;
        EditText ed,ed1;
        final TextView tv1,tv2;
        final CheckBox cb;
        btnBack = (Button)context.findViewById(R.id.btnEmailVerify);
        b = (Button)context.findViewById(R.id.btnLogin);
        ed = (EditText)context.findViewById(R.id.etxtFirstName);
        ed1 = (EditText)context.findViewById(R.id.etxtLastName);
        tv1 = (TextView) context.findViewById(R.id.textView6);
        tv2 = (TextView)context.findViewById(R.id.txtForgotPwd);
        cb = (CheckBox)context.findViewById(R.id.chkRememberMe);

        // Captured before the signOut below, after which getCurrentUser would return null, so the
        // message can still use this user's email.
        final FirebaseUser user = mAuth.getCurrentUser();
        user.sendEmailVerification()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            mAuth.signOut();
                            btnBack.setVisibility(View.VISIBLE);
                            ed.setVisibility(View.GONE);
                            ed1.setVisibility(View.GONE);
                            tv2.setVisibility(View.GONE);
                            cb.setVisibility(View.GONE);
                            String text = "A verification email has been sent to "+user.getEmail()+".After verifiying your email click on EMAIL VERIFIED.";
                            b.setVisibility(View.GONE);
                            tv1.setText( text);
                            CommonMethods.hideProgressDialog(context);

                        } else {
                            Toast.makeText(context, "Failed to send verification email.", Toast.LENGTH_SHORT).show();
                            CommonMethods.hideProgressDialog(context);

                        }
                    }
                });
    }

    /**
     * Signs in with the trimmed email and password typed into the activity's fields and checks
     * isEmailVerified on the signed-in user. The one-element array is returned at once as a
     * holder: sign-in finishes later, so at return it holds 0, and it becomes 1 only after a
     * successful sign-in with a verified address. Callers must read it after the listener has run.
     */
    public int[] checkIfEmailVerified(final Activity context) {
        final int[] returnValue = {0};
        RegisterUserEmail = (EditText) context.findViewById(R.id.etxtEmail);
        RegUserEmailId = RegisterUserEmail.getText().toString().trim();

        RegPwd = (EditText) context.findViewById(R.id.etxtPassword);
        RegUserPassword = RegPwd.getText().toString().trim();

        FirebaseUser user = mAuth.getCurrentUser();

        // A new sign-in is needed because sendVerificationEmail signed the user out; it leaves the
        // user signed in whether or not the address turns out to be verified.
        mAuth.signInWithEmailAndPassword(RegUserEmailId,RegUserPassword).
                addOnCompleteListener(context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                                FirebaseUser currentUser = mAuth.getCurrentUser();
                                if (currentUser != null) {
                                    if (currentUser.isEmailVerified()) {
                                        Toast.makeText(context, "Email Verified", Toast.LENGTH_SHORT).show();
                                        returnValue[0] = 1;
                                    } else {
                                        Toast.makeText(context, "Email Verification Failed", Toast.LENGTH_SHORT).show();
                                    }
                                }

                        } else {
                            Toast.makeText(context,
                                    "Firebase Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return returnValue;
    }
}
