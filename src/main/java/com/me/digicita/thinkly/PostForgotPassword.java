/*
 * Shows the screen that follows a forgot-password request and lets the user send a Firebase
 * password reset email again to the address passed in the "EmailId" intent extra. initControlls
 * reads that extra, binds the views and wires the buttons. Two buttons just close the screen, and
 * a third first posts a sticky SwitchLoginTabs(0) event on the default EventBus. The reset button
 * sends the email and reports success or failure through customeAlert, which builds a styled
 * dialog.
 */
package com.me.digicita.thinkly;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.me.digicita.EventBus.SwitchLoginTabs;
import com.me.digicita.common.CommonMethods;

import org.greenrobot.eventbus.EventBus;

public class PostForgotPassword extends AppCompatActivity {

    /**
     * Obtained in initControlls and used only by the reset button handler.
     */
    private FirebaseAuth auth;
    private ProgressBar progressBar;
    private Button existingUser_forgotpwd;
    private TextView ForgotPwdTitle,mail_desc;
    /**
     * Starts as "" so that a missing extra is caught by the TextUtils.isEmpty check in the reset
     * handler, and no request goes to Firebase.
     */
    private String emailId="";
    EventBus bus;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_forgot_password);

        initControlls();

    }

    private void initControlls() {

        // getExtras() returns null when the activity was started with no extras, and getString
        // returns null when the key is absent; in either case emailId stays "".
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("EmailId")!=null){
            emailId= getIntent().getExtras().getString("EmailId");
        }
        auth = FirebaseAuth.getInstance();
        bus=EventBus.getDefault();

        ForgotPwdTitle=findViewById(R.id.ForgotPwdTitle);
        progressBar = findViewById(R.id.progressBar);
        mail_desc =findViewById(R.id.mail_desc);
        existingUser_forgotpwd= findViewById(R.id.existingUser_forgotpwd);
        Button loginAsNewUser= findViewById(R.id.newUser_forgotpwd);
        Button btn_back = findViewById(R.id.btn_back);
        Button btn_reset_password = findViewById(R.id.btn_reset_password);

        ForgotPwdTitle.setTypeface(CommonMethods.robotoregular(this));
        mail_desc.setTypeface(CommonMethods.robotoregular(this));
        existingUser_forgotpwd.setTypeface(CommonMethods.robotoMedium(this));
        loginAsNewUser.setTypeface(CommonMethods.robotoMedium(this));

        existingUser_forgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        loginAsNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sticky post keeps the event on the bus, so a subscriber that registers after
                // this screen finishes still receives it.
                bus.postSticky(new SwitchLoginTabs(0));
                finish();
            }
        });

        btn_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address, the failure alert uses the "nointernet" face, and the progress
                // bar is never shown.
                if (TextUtils.isEmpty(emailId)) {
                    customeAlert("Alert", getResources().getString(R.string.PWD_FAIL_TO_SEND_RESET_RESEND), "Ok","nointernet");
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);
                try{
                    // The request completes asynchronously. The progress bar stays visible until
                    // onComplete hides it, whichever dialog is shown; a screen left in the meantime
                    // shows no dialog.
                    auth.sendPasswordResetEmail(emailId)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    // Returning early also skips hiding the progress bar, since
                                    // the screen is already closing.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (task.isSuccessful()) {
                                        customeAlert("Alert", getResources().getString(R.string.PWD_RESET), "Ok","happy");
                                    } else {
                                        customeAlert("Alert", getResources().getString(R.string.PWD_FAIL_TO_SEND_RESET), "Ok","nointernet");
                                    }

                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                }catch(Exception e){
                    // Only a synchronous throw from sendPasswordResetEmail or
                    // addOnCompleteListener reaches here; an asynchronous failure arrives as an
                    // unsuccessful task in onComplete.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Builds a new dialog on each call from the custome_alert layout, with the given title,
     * description and button text. image_name picks the face image, and an unknown key keeps the
     * layout's default image. Both the close icon and the ok text dismiss the dialog.
     */
    public void customeAlert(String popup_title, String popup_descriptions, String ok_text, String image_name) {

        Typeface lora_bold = Typeface.createFromAsset(getAssets(),  "fonts/Lora-Bold.ttf");
        Typeface lora_regular = Typeface.createFromAsset(getAssets(),  "fonts/Lora-Regular.ttf");
        final Dialog myDialog = new Dialog(this, R.style.NewDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only this exact title makes the dialog non-cancellable, so back and outside taps don't
        // close it. The calls in this class pass "Alert", so their dialogs stay cancellable.
        if (popup_title.equals("Email Verification Sent")) {
            myDialog.setCancelable(false);
        }
        myDialog.setContentView(R.layout.custome_alert);
        ImageView imv_alert_close= myDialog.findViewById(R.id.imv_alert_close);
        TextView ok_alert_text= myDialog.findViewById(R.id.okText);
        TextView popup_description= myDialog.findViewById(R.id.popup_description);
        TextView popup_titles = myDialog.findViewById(R.id.popup_title);
        popup_description.setTypeface(lora_regular);
        popup_description.setText(popup_descriptions);
        popup_titles.setTypeface(lora_bold);
        popup_titles.setText(popup_title);
        ok_alert_text.setText(ok_text);

        // image_name must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (image_name){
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
            default:
                break;
        }
        imv_alert_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        ok_alert_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        // Shown only after both dismiss listeners are attached.
        myDialog.show();
    }

}
