/*
 * Drives email sign-up. The register button checks the form and passes email and password to
 * FirebaseAuthChat. The verify button later signs in with the same fields through FirebaseAuth.
 * Only when the signed-in account reports a verified email does saveData post the form to the
 * RegisterUser web service, replace the local profile table with the returned row and optionally
 * store the remember-me flag. checkInterests then asks GetInserestByUserId for the user's
 * interests, using the stored user id and the channel id read at startup. It opens PenName when
 * none exist, or caches them and opens HomeActivity.
 */
package com.me.digicita.thinkly.Startup;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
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
import com.me.digicita.thinkly.WebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RegEmailActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etxtFirstName, etxtLastName, etxtEmail, etxtUsername, etxtPassword;
    private CheckBox chkRememberMe;
    private TextView txtTermsOfUse, txtPolicy, txtForgotPwd, txtNewReg;
    /**
     * Shared by verifyEmail, which signs in with it and then reads getCurrentUser from the same
     * instance.
     */
    private FirebaseAuth mAuth=FirebaseAuth.getInstance();
    FirebaseAuthChat auth=new FirebaseAuthChat();
    private DatabaseHandler db;
    /**
     * Stays empty when the preference read fails, and checkInterests sends whatever value it holds
     * as its second parameter.
     */
    private String preference_channelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_email);
        initializeControls();
    }

    private void initializeControls() {
        db = new DatabaseHandler(this);
        try {
            // Any exception here (for example a failed cast) is printed and leaves the empty
            // default, so the screen still opens.
            preference_channelId = (String) CommonMethods.getPreferences(RegEmailActivity.this, "ChannelIDCommunityId", 2);
        }catch (Exception e){
            e.printStackTrace();
        }
        this.etxtFirstName = (EditText) findViewById(R.id.etxtFirstName);
        this.etxtLastName = (EditText) findViewById(R.id.etxtLastName);
        this.etxtEmail = (EditText) findViewById(R.id.etxtEmail);
        this.etxtUsername = (EditText) findViewById(R.id.etxtUsername);
        this.etxtPassword = (EditText) findViewById(R.id.etxtPassword);

        // The button with id btnLogin starts registration through validateAndRegister, not a
        // sign-in.
        Button btnReg = (Button) findViewById(R.id.btnLogin);
        btnReg.setOnClickListener(this);

        Button btnVerify = (Button) findViewById(R.id.btnEmailVerify);
        btnVerify.setOnClickListener(this);

        this.txtTermsOfUse = (TextView) findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setOnClickListener(this);

        this.txtPolicy = (TextView) findViewById(R.id.txtPolicy);
        txtPolicy.setOnClickListener(this);

        this.chkRememberMe = (CheckBox) findViewById(R.id.chkRememberMe);

        this.txtForgotPwd = (TextView) findViewById(R.id.txtForgotPwd);
        txtForgotPwd.setOnClickListener(this);

        this.txtNewReg = (TextView) findViewById(R.id.txtNewReg);
        txtNewReg.setOnClickListener(this);

        TextView txtget = (TextView) findViewById(R.id.txtget);
        TextView txtsummary = (TextView) findViewById(R.id.txtsummary);
        TextView txtSubtitle = (TextView) findViewById(R.id.txtSubtitle);


        // Custom fonts
        CommonMethods.setCustomFontRegular(RegEmailActivity.this,txtget);
        CommonMethods.setCustomFontRegular(RegEmailActivity.this,txtsummary);
        CommonMethods.setCustomFontRegular(RegEmailActivity.this,txtSubtitle);


        // OR-ing the underline flag into the current flags keeps any paint flags the layout
        // already set.
        txtTermsOfUse.setPaintFlags(txtTermsOfUse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtPolicy.setPaintFlags(txtPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtForgotPwd.setPaintFlags(txtForgotPwd.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtNewReg.setPaintFlags(txtNewReg.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        // txtForgotPwd and txtNewReg also send their clicks here but match no case, so tapping
        // them does nothing.
        switch (v.getId()) {
            case R.id.btnLogin:
                validateAndRegister();
                break;
            case R.id.btnEmailVerify:
                verifyEmail();
                break;
           case R.id.txtTermsOfUse:
                moveToTerms();
                break;
            case R.id.txtPolicy:
                moveToPrivacy();
                break;

        }
    }

    /**
     * Second step of sign-up: it only reaches saveData when the account exists, the password
     * matches and the email link has been confirmed.
     */
    private void verifyEmail(){
        String email= etxtEmail.getText().toString().trim();
        String password= etxtPassword.getText().toString().trim();
        TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The Activity-scoped listener is removed when this activity stops, so the callback does
        // not run against a stopped screen.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(RegEmailActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Success with a verified email goes to saveData, success without
                        // verification shows the verification alert, and any sign-in failure shows
                        // the already-signed-in alert. A null current user after success does
                        // nothing.
                        if (task.isSuccessful()) {
                            FirebaseUser user=mAuth.getCurrentUser();
                            if(user!=null)
                            {
                                if(user.isEmailVerified())
                                {
                                saveData();

                                }else{
                                    CommonMethods.customeAlertThinkly( RegEmailActivity.this,"Oops!", getResources().getString(R.string.ALERT_EMAIL_VERIFICATION_FAILED), "Ok", "ohhLook");

                                }
                            }
                        } else {
                            // If sign in fails, display a message to the user.
                            CommonMethods.customeAlertThinkly( RegEmailActivity.this,"Oops!", getResources().getString(R.string.ALERT_ALREADY_SIGNED_IN), "Ok", "ohhLook");
                        }

                    }
                });
    }

    /**
     * Posts the form to RegisterUser and, on a good reply, rebuilds the local profile before
     * checkInterests runs. The parameter order is "Application", first name, last name, email,
     * password, mobileNo, then an empty string, and the web task sends them positionally.
     */
    private void saveData(){
        String firstName = etxtFirstName.getText().toString().trim();
        String lastName = etxtLastName.getText().toString().trim();
        String email = etxtEmail.getText().toString().trim();
        String mobileNo = etxtEmail.getText().toString().trim();
        String password = etxtPassword.getText().toString().trim();
        TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Each of the three callbacks hides the progress dialog first, so a failure path never
        // leaves the dialog on screen.
        WebServiceTask wst = new WebServiceTask(RegEmailActivity.this, "RegisterUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    CommonMethods.hideProgressDialog(RegEmailActivity.this);
                    // nextValue parses the top-level value and toString writes it out again before
                    // JSONObject parses it. For a reply text such as {"responseCode":"000",...}
                    // this gives the same object. Non-object text throws and lands in the catch.
                    final JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // The code is not branched on, but getString throws when the key is missing,
                    // which sends control to the catch.
                    String responseCode = jsonObject.getString("responseCode");
                    // The profile table is cleared before the reply is parsed, so a parse failure
                    // below leaves it empty rather than holding an older user.
                    db.deleteTable(DatabaseHandler.TABLE_PROFILE);
                    // responseData holds JSON as a string, so it is parsed a second time. Only row
                    // 0 of Table1 is used, and an empty array throws into the catch.
                    JSONObject j2 = new JSONObject(jsonObject.getString("responseData"));
                    JSONArray jsonArray = j2.getJSONArray("Table1");
                    JSONObject j1 = jsonArray.getJSONObject(0);
                    MProfile profile = new MProfile();
                    profile.setPk_UserId(j1.getString("Pk_UserId"));

                    // getString turns a JSON null into the text "null", so each optional column
                    // maps that text to an empty string. A missing key still throws.
                    if(j1.getString("s_SourceName").equals("null"))
                        profile.setS_SourceName("");
                    else
                        profile.setS_SourceName(j1.getString("s_SourceName"));

                    if(j1.getString("s_FirstName").equals("null"))
                        profile.setS_FirstName("");
                    else
                        profile.setS_FirstName(j1.getString("s_FirstName"));

                    if(j1.getString("s_MiddleName").equals("null"))
                        profile.setS_MiddleName("");
                    else
                        profile.setS_MiddleName(j1.getString("s_MiddleName"));

                    if(j1.getString("s_LastName").equals("null"))
                        profile.setS_LastName("");
                    else
                        profile.setS_LastName(j1.getString("s_LastName"));

                    if(j1.getString("s_NickName").equals("null"))
                        profile.setS_NickName("");
                    else
                        profile.setS_NickName(j1.getString("s_NickName"));

                    if(j1.getString("s_UserName").equals("null"))
                        profile.setS_UserName("");
                    else
                        profile.setS_UserName(j1.getString("s_UserName"));

                    if(j1.getString("s_ProfileImage").equals("null"))
                        profile.setS_ProfileImage("");
                    else
                        profile.setS_ProfileImage(j1.getString("s_ProfileImage"));

                    if(j1.getString("s_EmailID").equals("null"))
                        profile.setS_EmailID("");
                    else
                        profile.setS_EmailID(j1.getString("s_EmailID"));

                    if(j1.getString("n_MobileNo").equals("null"))
                        profile.setN_MobileNo("");
                    else
                        profile.setN_MobileNo(j1.getString("n_MobileNo"));

                    // Flags are normalised so that only the exact text "true" is stored as "true"
                    // and every other value, including "null", becomes "false".
                    if(j1.getString("b_IsAuthor").equals("true"))
                        profile.setB_IsAuthor("true");
                    else
                        profile.setB_IsAuthor("false");

                    if(j1.getString("b_IsActive").equals("true"))
                        profile.setB_IsActive("true");
                    else
                        profile.setB_IsActive("false");

                    // checkInterests reads Pk_UserId back from this stored row, so the insert must
                    // come before that call.
                    RegEmailActivity.this.db.insertProfileData(profile);

                    // An unchecked box writes nothing, so a flag saved earlier stays as it was.
                    if (RegEmailActivity.this.chkRememberMe.isChecked()) {
                        CommonMethods.saveBooleanPreferences(RegEmailActivity.this, "KeyRememberMe", true);
                    }

                    checkInterests();
                } catch (Exception e) {
                    // Any failure is printed and reported; the user stays on this screen.
                    e.printStackTrace();
                    // The message is the same as for onFailed and onException, so the user cannot
                    // tell a parse error from a server failure.
                    CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Alert", getResources().getString(R.string.ALERT_FAILED_REG), "Ok", "ohhLook");
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.hideProgressDialog(RegEmailActivity.this);
                CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Alert", getResources().getString(R.string.ALERT_FAILED_REG), "Ok", "ohhLook");
            }

            @Override
            public void onException(Object result) {
                CommonMethods.hideProgressDialog(RegEmailActivity.this);
                CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Alert", getResources().getString(R.string.ALERT_FAILED_REG), "Ok", "ohhLook");
            }

        }, new String[]{
                "Application",
                firstName,
                lastName,
                email,
                password,
                mobileNo,
                ""
        });
        wst.execute(new String[]{});
    }



    /**
     * Opens WebActivity with a title and a fixed link as extras, but only when a network is
     * available. Otherwise it shows the no-internet alert.
     */
    private void moveToTerms() {
        if (CommonMethods.isNetworkAvailable(this)) {
            Intent i = new Intent(this, WebActivity.class);
            i.putExtra("Title", "Terms & Conditions");
            i.putExtra("Link", "http://www.facebook.com");
            startActivity(i);
        } else
            CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
    }

    private void moveToPrivacy() {
        if (CommonMethods.isNetworkAvailable(this)) {
            Intent i = new Intent(this, WebActivity.class);
            i.putExtra("Title", "Privacy");
            i.putExtra("Link", "http://www.google.com");
            startActivity(i);
        } else
            CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
    }

    /**
     * Checks run in order and only the first failing one is reported. passwordLength counts the
     * untrimmed text: "      " (six spaces) has length 6 and passes the length check, trims to "",
     * and reaches the "Please Enter Password" branch.
     */
    private void validateAndRegister() {


        if (CommonMethods.isNetworkAvailable(this)) {
            String firstName = etxtFirstName.getText().toString().trim();
            String lastName = etxtLastName.getText().toString().trim();
            String username = etxtEmail.getText().toString().trim();
            String email = etxtEmail.getText().toString().trim();
            String password = etxtPassword.getText().toString().trim();
            int passwordLength=etxtPassword.getText().length();
            TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // A SecurityException, thrown when phone-state access is not granted, is caught and
            // printed so validation still runs.
            try {
                telephonyMgr.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (firstName.equals("")) {
                CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Alert", getResources().getString(R.string.ALERT_ENTER_FIRSTNAME), "Ok", "ohhLook");
            } else if (lastName.equals("")) {
                CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Alert", getResources().getString(R.string.ALERT_ENTER_LAST_NAME), "Ok", "ohhLook");
            } else if (email.equals("")) {
                CommonMethods.customeAlertThinkly(RegEmailActivity.this, "Alert", getResources().getString(R.string.ALERT_ENTER_EMAIL), "Ok", "ohhLook");
            }else if (passwordLength<6) {
                Toast.makeText(this,"Password Should have atleats Six characters",Toast.LENGTH_SHORT).show();

            } else if (password.equals("")) {
                Toast.makeText(this,"Please Enter Password",Toast.LENGTH_SHORT).show();

            }else {
                // Only creates the account and starts email verification. The web-service
                // registration happens later, in saveData, after verifyEmail confirms the email.
                auth.signUpWithEmailVerification(this, email, password);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * finish removes this screen from the back stack, so Back from PenName does not return to
     * sign-up.
     */
    private void moveToInterest() {
        Intent i=new Intent(this,PenName.class);
        startActivity(i);
        finish();
    }
    private void moveToDashboard() {
        Intent i= new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * The dialog is shown before the network check so both branches can hide it. The finally block
     * and both failure callbacks also hide the keyboard and the dialog.
     */
    private void checkInterests() {
        CommonMethods.hideKeyboard(this, etxtEmail);
        CommonMethods.showProgressDialog(this, "", "Please Wait...");
        if (CommonMethods.isNetworkAvailable(this)) {
            WebServiceTask wst = new WebServiceTask(this, "GetInserestByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        final JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responseCode = jsonObject.getString("responseCode");
                        // The category table is cleared before the response code is checked, so
                        // the "002" path also leaves it empty.
                        db.deleteTable(DatabaseHandler.TABLE_CATEGORY);
                        // "002" is treated as no interests on record, as the log line below
                        // states, and sends the user to PenName to choose them.
                        if (responseCode.equals("002")) {
                            moveToInterest();
                            Log.d("AppDebug", "Interests not found.");
                        } else {
                            JSONArray jsonArr = new JSONArray(jsonObject.getString("responseData"));
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject json = jsonArr.getJSONObject(i);
                                MCategory category = new MCategory();
                                // Only catid and CategoryName come from the server. The other
                                // fields are fixed, and every row is stored as active and
                                // selected.
                                category.setCategorySubCategoryID(json.getString("catid"));
                                category.setCategoryName(json.getString("CategoryName"));
                                category.setCategory("");
                                category.setCategoryDescription("");
                                category.setCatgImage("");
                                category.setIsActive("true");
                                category.setIsSelected("true");
                                db.insertCategoryData(category);
                            }
                            // Runs only after every row is inserted. An exception part-way leaves
                            // the rows inserted so far and stays on this screen.
                            moveToDashboard();
                        }

                    } catch (Exception e) {
                        // Parse errors are reported with a short message; the finally block hides
                        // the keyboard and the dialog.
                        e.toString();
                        Toast.makeText(RegEmailActivity.this, "Get Interests Failed", Toast.LENGTH_SHORT).show();
                    } finally {
                        CommonMethods.hideKeyboard(RegEmailActivity.this, etxtEmail);
                        CommonMethods.hideProgressDialog(RegEmailActivity.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideKeyboard(RegEmailActivity.this, etxtEmail);
                    CommonMethods.hideProgressDialog(RegEmailActivity.this);
                    Toast.makeText(RegEmailActivity.this, "Get Interests Failed: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideKeyboard(RegEmailActivity.this, etxtEmail);
                    CommonMethods.hideProgressDialog(RegEmailActivity.this);
                    Toast.makeText(RegEmailActivity.this, "Get Interests Failed Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

            }, new String[]{db.getProfileData().getPk_UserId(), preference_channelId});
            wst.execute(new String[]{});
        } else {
            CommonMethods.hideKeyboard(RegEmailActivity.this, etxtEmail);
            CommonMethods.hideProgressDialog(RegEmailActivity.this);
            Toast.makeText(RegEmailActivity.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }



}
