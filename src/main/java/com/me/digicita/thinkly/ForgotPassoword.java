/*
 * Lets a user ask for a password-reset email. The typed address is trimmed and checked, a progress
 * dialog is shown, and FirebaseAuth sends the reset mail. On success the address goes to
 * PostForgotPassword and this screen closes. On failure, or when the field is empty, the shared
 * alert built by customeAlert is shown. initControls must run after setContentView, because every
 * findViewById lookup reads the inflated layout.
 */
package com.me.digicita.thinkly;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.me.digicita.common.CommonMethods;

public class ForgotPassoword extends AppCompatActivity {
    private EditText inputEmail;
    private Button btnReset, btnBack;
    private ImageView close_forgotpwd;
    private Toolbar forgot_pwd__toolbar;
    private FirebaseAuth auth;
    private TextView pwdDescription,ForgotPwdTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_passowrd_layout);
        initControls();


    }
    /**
     * Binds the views, applies fonts and wires both buttons. The reset listener reads the field at
     * click time, so the text typed last is the one sent.
     */
    private void initControls() {
        auth = FirebaseAuth.getInstance();
        inputEmail = (EditText) findViewById(R.id.email);
        ForgotPwdTitle = (TextView) findViewById(R.id.ForgotPwdTitle);
        pwdDescription = (TextView) findViewById(R.id.pwdDescription);
        ForgotPwdTitle.setTypeface(CommonMethods.robotoregular(this));
        pwdDescription.setTypeface(CommonMethods.robotoregular(this));
        btnReset = (Button) findViewById(R.id.btn_reset_password);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnReset.setTypeface(CommonMethods.robotoMedium(this));
        btnBack.setTypeface(CommonMethods.robotoMedium(this));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns an input of only spaces into an empty string, so "  " is caught
                // by the emptiness check below.
                String email = inputEmail.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    customeAlert("Alert", "Enter your registered email id", "Ok", "happy");

                    // Returns before the progress dialog is shown, so no dialog is left open when
                    // the input is empty.
                    return;
                }
                // The progress dialog stays up until the completion callback or the catch block
                // dismisses it.
                CommonMethods.showDialog(ForgotPassoword.this);
                try {
                    auth.sendPasswordResetEmail(email)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        Intent forgotPwd = new Intent(ForgotPassoword.this, PostForgotPassword.class);
                                        forgotPwd.putExtra("EmailId", email);
                                        // CLEAR_TOP with NEW_TASK, plus NO_HISTORY below, keeps
                                        // the confirmation screen off the back stack once the user
                                        // leaves it, and finish removes this screen as well.
                                        forgotPwd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        forgotPwd.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        startActivity(forgotPwd);
                                        finish();
                                    } else {
                                        CommonMethods.dismissDialog(ForgotPassoword.this);
                                        customeAlert("Alert", getResources().getString(R.string.PWD_FAIL_TO_SEND_RESET), "Ok", "nointernet");
                                    }
                                    // Runs after either branch, so the progress dialog is also
                                    // dismissed on the success path.
                                    CommonMethods.dismissDialog(ForgotPassoword.this);

                                }
                            });
                }catch(Exception ex){
                    // Only exceptions thrown while starting the request land here; a failed send
                    // arrives in onComplete as an unsuccessful task.
                    CommonMethods.dismissDialog(ForgotPassoword.this);
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds and shows a one-off dialog without a title from the custome_alert layout. The title,
     * description and ok label come from the arguments, and the image key picks one of four face
     * drawables. An unknown key leaves the layout's default image, and both the close icon and the
     * ok text only dismiss the dialog.
     */
    public void customeAlert(String title, String description, String clicklistner, String image) {
        Typeface font = CommonMethods.loraBold(this);
        Typeface font1 = CommonMethods.loraRegular(this);
        final Dialog myDialog = new Dialog(this, R.style.NewDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the exact title "Email Verification Sent" blocks cancelling by back press or
        // outside touch; both calls in this class pass "Alert".
        if (title.equals("Email Verification Sent")) {
            myDialog.setCancelable(false);
        }
        // Must come before the findViewById calls below, because they search the dialog's inflated
        // layout.
        myDialog.setContentView(R.layout.custome_alert);
        ImageView imv_alert_close = (ImageView) myDialog.findViewById(R.id.imv_alert_close);
        TextView okText = (TextView) myDialog.findViewById(R.id.okText);
        TextView popup_description = (TextView) myDialog.findViewById(R.id.popup_description);
        TextView popup_title = (TextView) myDialog.findViewById(R.id.popup_title);
        popup_description.setTypeface(font1);
        popup_description.setText(description);
        popup_title.setTypeface(font);
        popup_title.setText(title);
        okText.setText(clicklistner);
        // A switch on a String compares with equals, so a null image key would throw a
        // NullPointerException.
        switch (image) {
            case "happy":
                ((ImageView) myDialog.findViewById(R.id.custome_smile)).setImageResource(R.drawable.happy_face);
                break;
            case "nointernet":
                ((ImageView) myDialog.findViewById(R.id.custome_smile)).setImageResource(R.drawable.sad_face);
                break;
            case "ohhLook":
                ((ImageView) myDialog.findViewById(R.id.custome_smile)).setImageResource(R.drawable.open_mouth_face);
                break;
            case "category":
                ((ImageView) myDialog.findViewById(R.id.custome_smile)).setImageResource(R.drawable.winking_face);
                break;
        }
        imv_alert_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

}
