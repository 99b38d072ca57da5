/*
 * Collects a new account's pen name, full name, about text, email and profile picture during
 * sign-up, checks the pen name with a server call and then opens InterestActivity. onCreate calls
 * initControlls first, which opens the local database, reads the sign-up source from the temporary
 * profile row and loads any social avatar. onCreate then prefills fields by that source and, for a
 * partial user, from a profile JSON saved in shared preferences. Typing five or more pen-name
 * characters and pressing Next both go through validatePenName, and Next first rewrites the
 * temporary profile row through the insert method chosen by the source. Picture selection passes a
 * permission check keyed by mCallFrom, then FishBun or the camera, and onActivityResult shows the
 * image and records its path in fName1 and its name in imagname, which gotoInterest forwards.
 */
package com.me.digicita.thinkly.PenName;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Images;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.GlobalFlags;
import com.me.digicita.thinkly.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PenName extends AppCompatActivity {
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult uses it to resume
     * the pending gallery or camera action once access is granted.
     */
    public final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Request code for the camera capture activity; onActivityResult matches it and reads the
     * photo the camera wrote to imagePath. Activity-result codes are matched apart from permission
     * codes.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Request code for a plain single-image pick; onActivityResult decodes the returned Uri
     * through saveWithoutCropGallery.
     */
    private static final int PICK_FROM_GALLERY = 300;
    ImageView imagePlus;
    EditText penName, etxt_aboutus;
    Button next;
    TextView tag_pen_name, tag_description;
    private TextView txt_title, txt_aboutme;
    ImageButton img_back;
    private DatabaseHandler db;
    /**
     * Set true by getDatapartial when a non-empty stored pen name was restored; while true, the
     * pen-name watcher sends no live availability checks.
     */
    boolean IspartialAvailable = false;
    /**
     * Read from the shared preference "isPartialUser" in initControlls; when set, onCreate also
     * prefills fields from the saved profile JSON.
     */
    boolean IS_PARTIAL_USER = false;
    EditText penname_fullname;
    ProgressBar penNameProgressBar;
    /**
     * Holds the image picked through FishBun; it is cleared before each add, so it carries at most
     * one entry when handed to Startupload.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();
    private LinearLayout add_profile_picture;
    private ImageView img_imageview;

    private LinearLayout lnl_emailId, fullname_lbl;
    private TextView txt_emailId;
    private EditText edit_emailId;
    /**
     * Starts as the pen name from the "Twitter" extra and is later overwritten with the typed
     * value; depending on the insert path it is stored with or without a leading "@".
     */
    String userPenName = "";
    private TextView txt_penname, txt_penname_cannotbe_changed;
    private TextView txt_funnname;
    String profileImageUrl = "";
    private APIInterface apiInterface;
    String pk_userId = "";
    /**
     * Sign-up source from the temporary profile row, such as "Twitter", "Facebook", "Application",
     * "GPlus" or empty; it drives the prefill in onCreate and which insert method Next calls.
     */
    String s_source = "";
    GlobalFlags globalVar = GlobalFlags.getInstance();
    boolean isGallaryCalled = false;
    /**
     * Pick is assigned only here, so callCamera always takes its single branch; img is set there.
     */
    int img = 1, Pick = 1;
    /**
     * File name of the chosen picture, sent to InterestActivity as "imageName"; it stays "no"
     * until a picture is picked or a partial profile supplies one.
     */
    String imagname = "no";
    private TextView add_change_profilpic;
    /**
     * Remembers whether the last permission check was for "Gallery" or "Camera", so
     * onRequestPermissionsResult and checkifDenyBoxChecked know which action to resume or explain.
     */
    private String mCallFrom = "";
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private boolean imageClickedFromCamera;
    private Bitmap capturedBitmap = null;
    /**
     * Local path or Uri string of the chosen picture, set by the camera, FishBun and gallery
     * handlers and passed to InterestActivity as "imagePathName".
     */
    private String fName1 = "";
    private AlertDialog dialog;
    private String imageName = "";
    private String inviteCode = "";
    /**
     * Absolute path of the file made by createImageFile; the camera writes its photo there and the
     * REQUEST_CAMERA result reads it back.
     */
    private String imagePath = "";
    /**
     * Pen name restored from the partial profile, without "@"; validatePenName treats a "taken"
     * reply for this same name, ignoring case, as the user's own and lets sign-up continue.
     */
    String partailpenname = "";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pen);

        // Extras may carry a pen name under the "Twitter" key and an invite code; each stays an
        // empty string when absent, and inviteCode is forwarded unchanged by gotoInterest.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userPenName = bundle.getString("Twitter") != null ? bundle.getString("Twitter") : "";
            inviteCode = bundle.getString("inviteCode") != null ? bundle.getString("inviteCode") : "";
        }
        // Must run before the branches below, because it creates db, binds every view and sets
        // s_source and IS_PARTIAL_USER, all of which they read.
        initControlls();
        // Twitter and Facebook sign-ups start with the extra's pen name and only the first name;
        // Application and GPlus get first and last name joined by a space and the email row
        // hidden; any other source starts with an empty pen name.
        if (s_source.equals("Twitter") || s_source.equals("Facebook")) {
            penName.setText(userPenName);
            fullname_lbl.setVisibility(View.VISIBLE);
            penname_fullname.setVisibility(View.VISIBLE);
            penname_fullname.setText(db.getTemporaryProfileData().getS_FirstName());
        } else if (s_source.equals("Application") || s_source.equals("GPlus")) {
            fullname_lbl.setVisibility(View.VISIBLE);
            penname_fullname.setVisibility(View.VISIBLE);
            penname_fullname.setText(db.getTemporaryProfileData().getS_FirstName() + " " + db.getTemporaryProfileData().getS_LastName());
            lnl_emailId.setVisibility(View.GONE);
        } else {
            userPenName = "";
            penName.setText("");
        }
        // Runs before the watcher is attached, so the text getDatapartial writes into the pen-name
        // field does not itself trigger a server check.
        if (IS_PARTIAL_USER) {
            getDatapartial();
        }
        penName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires on every edit; values shorter than five characters are not sent. The server
            // gets the value with a leading "@", and the Next flag is false, so a reply only sets
            // the preference or an error and never navigates.
            @Override
            public void afterTextChanged(Editable s) {

                // For a partial user whose stored pen name was restored, IspartialAvailable stays
                // true and this branch sends nothing, leaving the check to the Next button.
                if (IS_PARTIAL_USER) {
                    if (!IspartialAvailable) {

                        if (s.toString().length() >= 5) {
                            String abtUs = etxt_aboutus.getText().toString().trim();
                            String penname = "@" + penName.getText().toString();
                            validatePenName(penname, abtUs, false);
                        }
                        IspartialAvailable = false;


                    }
                } else {

                    if (s.toString().length() >= 5) {
                        String abtUs = etxt_aboutus.getText().toString().trim();
                        String penname = "@" + penName.getText().toString();
                        validatePenName(penname, abtUs, false);
                    }

                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a network the tap only shows an alert; nothing is validated or written.
                if (CommonMethods.isNetworkAvailable(PenName.this)) {
                    CommonMethods.logIntoAnalyticsForOtherEvents(PenName.this, "", "signup", "NEXT_PP");
                    CommonMethods.dismissDialog(PenName.this);

                    // Picks the insert method by source. Facebook and GPlus both reach
                    // insertPenNameForNonTwitter with their own source name, which decides which
                    // social picture URL is kept.
                    if (!TextUtils.isEmpty(s_source)) {
                        if (s_source.equals("Twitter"))
                            insertPenNameForTwitter();
                        else if (s_source.equals("Application"))
                            insertPenNameEmailLogin();
                        else if (s_source.equals("GPlus"))
                            insertPenNameForNonTwitter(s_source);
                        else
                            insertPenNameForNonTwitter(s_source);
                    } else {
                        // An empty source is treated as an email sign-up and stored in the field,
                        // so later taps take the same path.
                        s_source = "Application";
                        insertPenNameEmailLogin();
                    }

                } else {
                    CommonMethods.customeAlertThinkly(PenName.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonMethods.hideKeyboard(PenName.this, img_back);
                finish();
            }
        });
        // Both values fall back to empty strings when the stored fields are null or empty, so the
        // checks below need no null handling.
        pk_userId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        String emailId = StringUtils.defaultIfEmpty(db.getTemporaryProfileData().getS_EmailID(), "");
        // A Twitter sign-up writes its handle, with every "@" removed, to the stored profile
        // straight away, keyed by the current user id.
        if (s_source.equals("Twitter")) {
            db.updateUserProfilePenName(userPenName.replace("@", ""), pk_userId);
        }

        // The email row ends up visible in both cases, which overrides the GONE set above for
        // Application and GPlus. When an email is stored, a Twitter sign-up must type one in,
        // while other sources see it locked and have the full name reset from the temporary row.
        if (emailId.isEmpty()) {
            lnl_emailId.setVisibility(View.VISIBLE);
        } else {
            lnl_emailId.setVisibility(View.VISIBLE);
            if (s_source.equals("Twitter")) {
                edit_emailId.setEnabled(true);
                edit_emailId.setText("");
            } else {
                edit_emailId.setEnabled(false);
                edit_emailId.setText(emailId);
                penname_fullname.setText(db.getTemporaryProfileData().getS_FirstName() + " " + db.getTemporaryProfileData().getS_LastName());
            }
        }
        // Asks for the suggested-people list to be reloaded, through the shared GlobalFlags
        // instance.
        globalVar.setRefreshSuggestedPeople(true);

    }

    private void getDatapartial() {
        // Parses the profile JSON saved under "profiledataModel" with Gson; every value below is
        // read from its profile details.
        ProfiledataModel objModel = new Gson().fromJson(SharedPreferenceStore.getValue(this, "profiledataModel", ""), ProfiledataModel.class);
        String Penename = objModel.getProfileDetails().getPenName().replace("@", "");
        partailpenname = Penename;
        // replaceAll("^null$", "") blanks only a value that is exactly the text "null": "null"
        // becomes "", while "Annull" is kept.
        String FirstName = objModel.getProfileDetails().getFirstName().replaceAll("^null$", "");
        String LastName = objModel.getProfileDetails().getLastName().replaceAll("^null$", "");
        // capitalize upper-cases only the first letter, so "ana" becomes "Ana" and the rest is
        // left as typed.
        String caps1 = StringUtils.capitalize(FirstName);
        String caps2 = StringUtils.capitalize(LastName);
        String EmailID = objModel.getProfileDetails().getEmailID().replaceAll("^null$", "");
        String AboutMe = objModel.getProfileDetails().getAboutMe().replaceAll("^null$", "");
        // A non-empty stored pen name turns off live checks in the watcher and is shown without
        // "@".
        if (!Penename.isEmpty()) {
            IspartialAvailable = true;
            penName.setText(Penename);
        }
        // The full name is shown only when a first name exists; an empty last name leaves a
        // trailing space, as in "Ana ".
        if (!caps1.isEmpty()) {
            penname_fullname.setText(String.format("%s %s", caps1, caps2));

        }
        // A stored email is shown and locked so it cannot be edited here.
        if (!EmailID.isEmpty()) {
            edit_emailId.setText(EmailID);
            edit_emailId.setEnabled(false);
        }
        if (!AboutMe.isEmpty()) {
            etxt_aboutus.setText(AboutMe);
        }
        // Errors while preparing or loading the picture are logged and ignored, so the text fields
        // already filled stay in place.
        try {
            String profile_PicUrl = objModel.getProfileDetails().getProfileImage().replace("null", "");
            if (!profile_PicUrl.isEmpty()) {
                // Keeps the text after the last '/', so ".../img/42_a.jpg" gives "42_a.jpg"; this
                // becomes the image name sent on to InterestActivity.
                imagname = profile_PicUrl.substring(profile_PicUrl.lastIndexOf('/') + 1);
                Glide.with(getApplicationContext()).load(profile_PicUrl.replace("@", "")).into(img_imageview);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the email sign-up form and, if it passes, rewrites the temporary profile row and asks
     * the server whether the pen name is free, with the Next flag set so a free name continues to
     * InterestActivity.
     */
    private void insertPenNameEmailLogin() {

        String FullName_ = penname_fullname.getText().toString().trim();
        String penname = penName.getText().toString().trim();
        String aboutus = etxt_aboutus.getText().toString().trim();
        Drawable drawable = img_imageview.getDrawable();

        // All three text fields must be filled and the image view must hold some drawable. The
        // error branch below follows the order pen name, full name, about text, picture, so only
        // the first gap is flagged.
        if (!penname.equals("") && !FullName_.equals("") && !aboutus.equals("") && drawable != null) {
            // Splits the full name on single spaces. The first token becomes the first name and
            // the rest, trimmed when stored, becomes the last name. "Ana Maria Lopez" gives
            // "Ana" and "Maria Lopez".
            StringBuilder lname_buildr = new StringBuilder();
            String penname_flname = penname_fullname.getText().toString().trim();
            String[] arr = penname_flname.split(" ");
            String fname = "";
            for (int i = 0; i < arr.length; i++) {
                fname = arr[0];
                if (i != 0) {
                    lname_buildr.append(" ");
                    lname_buildr.append(arr[i]);
                }
            }

            // Length of at least 5 plus the pattern of 1 to 15 letters, digits or underscores
            // allows 5 to 15 such characters: "ana_w1" passes, while "ana" and "ana w1" fail. The
            // input filter already caps typing at 15.
            if (penname.length() >= 5 && penname.matches("[a-zA-Z0-9_]{1,15}")) {
                userPenName = penName.getText().toString().trim();
                // Email and password are read before deleteTable clears the temporary row, because
                // the new row is built from them.
                String emailid = db.getTemporaryProfileData().getS_EmailID();
                String password = db.getTemporaryProfileData().getPassword();
                db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                MProfile profile = new MProfile();
                profile.setS_SourceName("Application");
                profile.setS_FirstName(fname);
                profile.setS_LastName(lname_buildr.toString().trim());
                profile.setS_UserName(penname_flname);
                profile.setS_EmailID(emailid);
                profile.setPassword(password);
                // On this path the pen name is stored without "@", while the server check below
                // gets "@" prepended.
                profile.setPenName(userPenName);
                profile.setN_MobileNo("");
                profile.setS_ProfileImage("");
                profile.setFacebookURlTemporary("");
                profile.setGoogleURlTemporary("");
                profile.setTwitterUrlTemporary("");

                CommonMethods.dismissDialog(this);

                // The row is rewritten before the server replies, so it holds the typed values
                // even if the name then proves to be taken.
                db.insertTemporaryProfileData(profile);
                String abtUs = etxt_aboutus.getText().toString().trim();
                String penname_ = "@" + penname;


                validatePenName(penname_, abtUs, true);


            } else {
                penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                CommonMethods.hideKeyboard(this, penname_fullname);

            }
        } else {
            if (penname.equals("")) {
                penName.setError(getResources().getString(R.string.ALERT_ENTERPEN_NAME));
                CommonMethods.hideKeyboard(this, penname_fullname);

            } else if (FullName_.equals("")) {
                penname_fullname.setError(getResources().getString(R.string.ALERT_ENTERFULLNAME));
                CommonMethods.hideKeyboard(this, penname_fullname);

            } else if (aboutus.equals("")) {
                etxt_aboutus.setError("Share something about yourself");
                CommonMethods.hideKeyboard(this, etxt_aboutus);

            } else if (drawable == null) {
                CommonMethods.hideKeyboard(this, etxt_aboutus);
                CommonMethods.customeAlertThinkly(this, "Select Image", "Please select Profile Picture", "Ok", "category");

            }

        }


    }

    /**
     * Sends the "@"-prefixed name through Retrofit and handles the reply on the main thread. A
     * free name sets the "PenNameSelected" preference and, when isNextButtonClicked, opens
     * InterestActivity; a taken name either continues as the user's own or shows an error on the
     * field.
     */
    private void validatePenName(String penname, String aboutus, boolean isNextButtonClicked) {
        penNameProgressBar.setVisibility(View.VISIBLE);
        apiInterface.validatePenName(penname)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        penNameProgressBar.setVisibility(View.GONE);
                        // An unsuccessful HTTP status only hides the progress bar; no message is
                        // shown.
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getAsJsonObject("responseData") != null) {
                                // Reads responseData.available; a body without responseData shows
                                // a generic toast instead.
                                boolean isAvailable = response.body().getAsJsonObject("responseData").get("available").getAsBoolean();
                                if (isAvailable) {
                                    CommonMethods.saveBooleanPreferences(PenName.this, "PenNameSelected", true);
                                    if (isNextButtonClicked)
                                        gotoInterest(penname, aboutus);

                                } else {
                                    String enterpenname = penname.replace("@", "");
                                    // A taken name equal, ignoring case, to the user's own
                                    // restored pen name counts as theirs: "Ana_W" against a stored
                                    // "ana_w" still continues when Next was pressed.
                                    if (partailpenname.equalsIgnoreCase(enterpenname)) {
                                        if (isNextButtonClicked)
                                            gotoInterest(penname, aboutus);
                                    } else if (enterpenname.trim().equals(penName.getText().toString().trim())) {
                                        String message = penName.getText().toString() + " is already taken. Please choose a unique Pen Name for your profile";
                                        penName.setError(message);
                                    }

                                }
                            } else {
                                Toast.makeText(PenName.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network failure hides the progress bar and shows a short toast; no
                        // field error is set and nothing navigates.
                        penNameProgressBar.setVisibility(View.GONE);
                        Toast.makeText(PenName.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Method to initialize the Controls
     */
    private void initControlls() {

        // Opened first because the source lookup below and the prefill in onCreate read the
        // temporary profile row through it.
        db = new DatabaseHandler(this);
        IS_PARTIAL_USER = SharedPreferenceStore.getValue(this, "isPartialUser", false);
        CommonMethods.clear_dialogue(this);
        next = findViewById(R.id.pen_next);
        img_back = findViewById(R.id.img_back);
        imagePlus = findViewById(R.id.white_plus_img);
        penName = findViewById(R.id.penname_name);
        etxt_aboutus = findViewById(R.id.etxt_aboutus);
        txt_emailId = findViewById(R.id.txt_emailId);
        add_change_profilpic = findViewById(R.id.add_change_profilpic);
        edit_emailId = findViewById(R.id.edit_emailId);
        penname_fullname = findViewById(R.id.penname_fullname);
        // Caps typing at 15 characters, the upper bound of the pen-name patterns checked on Next.
        penName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        tag_pen_name = findViewById(R.id.tag_pen_name);
        txt_title = findViewById(R.id.txt_title);
        tag_description = findViewById(R.id.tag_description);
        tag_description.setTypeface(CommonMethods.robotoregular(PenName.this));
        txt_penname = findViewById(R.id.txt_penname);
        txt_penname_cannotbe_changed = findViewById(R.id.txt_penname_cannotbe_changed);
        txt_penname.setTypeface(CommonMethods.loraBold(this));
        txt_penname_cannotbe_changed.setTypeface(CommonMethods.loraRegular(this));
        txt_funnname = findViewById(R.id.txt_funnname);
        txt_funnname.setTypeface(CommonMethods.loraBold(this));
        txt_emailId.setTypeface(CommonMethods.loraBold(this));
        txt_aboutme = findViewById(R.id.txt_aboutme);
        txt_aboutme.setTypeface(CommonMethods.loraBold(this));
        next.setTypeface(CommonMethods.robotoMedium(PenName.this));

        tag_pen_name.setTypeface(CommonMethods.loraBold(PenName.this));
        txt_title.setTypeface(CommonMethods.loraBold(PenName.this));

        fullname_lbl = findViewById(R.id.fullname_lbl);
        penNameProgressBar = findViewById(R.id.pen_name_progress);

        lnl_emailId = findViewById(R.id.lnl_emailId);

        add_profile_picture = findViewById(R.id.add_profile_picture);
        img_imageview = findViewById(R.id.img_imageview);
        apiInterface = ApiUtils.getUserService();
        penName.setTypeface(CommonMethods.robotoregular(PenName.this));
        etxt_aboutus.setTypeface(CommonMethods.robotoregular(PenName.this));
        penname_fullname.setTypeface(CommonMethods.robotoregular(PenName.this));
        edit_emailId.setTypeface(CommonMethods.robotoregular(PenName.this));
        add_change_profilpic.setTypeface(CommonMethods.robotoBold(PenName.this));
        // While the about field has focus, the parent is told not to intercept touches so the
        // field can scroll its own text; a scroll action hands control back. Returning false
        // otherwise lets the EditText handle the touch as usual.
        etxt_aboutus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (etxt_aboutus.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
        // Tapping the picture area goes straight to the gallery path of the permission check.
        add_profile_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
            }
        });

        // s_source is set here, so onCreate must call this method before it branches on the
        // source.
        s_source = StringUtils.defaultIfEmpty(db.getTemporaryProfileData().getS_SourceName(), "");
        txt_title.setText(String.format("Welcome %s", StringUtils.defaultIfEmpty(db.getTemporaryProfileData().getS_FirstName(), "")));
        // For a social source, unless the user is partial, the picture comes from the first
        // non-empty URL in the order Facebook, Twitter, Google, else a local placeholder, with "@"
        // stripped from the URL. Email sign-ups get the "Add Profile Picture" label instead.
        if (!TextUtils.isEmpty(s_source) && !s_source.equals("Application")) {
            String fb_url = db.getTemporaryProfileData().getFacebookURlTemporary();
            String twitter_url = db.getTemporaryProfileData().getTwitterUrlTemporary();
            String google_url = db.getTemporaryProfileData().getGoogleURlTemporary();
            if (!IS_PARTIAL_USER) {
                if (!TextUtils.isEmpty(fb_url)) {
                    Glide.with(this).load(fb_url.replace("@", "")).centerCrop()
                            .placeholder(R.color.borderColor)
                            .dontAnimate()
                            .error(R.color.borderColor)
                            .into(img_imageview);
                } else if (!TextUtils.isEmpty(twitter_url)) {
                    Glide.with(this).load(twitter_url.replace("@", "")).centerCrop()
                            .placeholder(R.color.borderColor)
                            .dontAnimate()
                            .error(R.color.borderColor)
                            .into(img_imageview);
                } else if (!TextUtils.isEmpty(google_url)) {
                    Glide.with(this).load(google_url.replace("@", "")).centerCrop()
                            .placeholder(R.color.borderColor)
                            .dontAnimate()
                            .error(R.color.borderColor)
                            .into(img_imageview);
                } else {
                    Glide.with(this).load(R.drawable.image_placeholder).centerCrop()
                            .placeholder(R.color.borderColor)
                            .dontAnimate()
                            .error(R.color.borderColor)
                            .into(img_imageview);
                }
            }
        } else {
            add_change_profilpic.setText("Add Profile Picture");
        }

    }

    /**
     * Method to insert into Table_Temporary for other than Twitter
     */
    private void insertPenNameForNonTwitter(String s_) {

        String FullName_ = penname_fullname.getText().toString().trim();
        String penname = penName.getText().toString();
        String aboutus = etxt_aboutus.getText().toString().trim();
        String emailid = edit_emailId.getText().toString().trim();
        Drawable drawable = img_imageview.getDrawable();
        // With the email row visible, an email is required and format-checked before the pen name;
        // with it hidden, only the pen name is checked and the temporary row is left as it is.
        if (lnl_emailId.getVisibility() == View.VISIBLE) {
            if (!penname.trim().equals("") && !FullName_.equals("") && !aboutus.trim().equals("") && !emailid.equals("") && (drawable != null)) {

                if (CommonMethods.isValidEmail(emailid)) {

                    // Same split as the email path: the first space-separated token is the first
                    // name and the rest, trimmed, is the last name.
                    StringBuilder lname_buildr = new StringBuilder();
                    String penname_flname = penname_fullname.getText().toString().trim();
                    String[] arr = penname_flname.split(" ");
                    String fname = "";
                    for (int i = 0; i < arr.length; i++) {
                        fname = arr[0];
                        if (i != 0) {
                            lname_buildr.append(" ");
                            lname_buildr.append(arr[i]);
                        }
                    }

                    userPenName = penName.getText().toString().trim();

                    // Here the pattern itself demands 5 to 15 letters, digits or underscores, and
                    // the pen name is stored with a leading "@", unlike the email path.
                    if (penName.getText().toString().length() >= 5 && userPenName.matches("[a-zA-Z0-9_]{5,15}")) {

                        userPenName = "@" + penName.getText().toString().trim();
                        // Stored email, password and social URLs are read before deleteTable
                        // clears the row. The email saved is the one already in the row; the typed
                        // address is only format-checked.
                        String emailid_ = db.getTemporaryProfileData().getS_EmailID();
                        String password = db.getTemporaryProfileData().getPassword();
                        String google_url = db.getTemporaryProfileData().getGoogleURlTemporary();
                        String fb_url = db.getTemporaryProfileData().getFacebookURlTemporary();
                        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                        MProfile profile = new MProfile();
                        profile.setS_SourceName(s_);
                        profile.setS_FirstName(fname);
                        profile.setS_LastName(lname_buildr.toString().trim());
                        profile.setS_UserName(penname_flname);
                        profile.setS_EmailID(emailid_);
                        profile.setPassword(password);
                        profile.setPenName(userPenName);
                        profile.setN_MobileNo("");
                        profile.setS_ProfileImage("");

                        // Only the URL for the matching source is kept, with "@" removed; for
                        // "GPlus" the Facebook URL is saved as "" and the other way round.
                        profile.setFacebookURlTemporary(s_.equals("Facebook") ? fb_url.replace("@", "") : "");
                        profile.setGoogleURlTemporary(s_.equals("GPlus") ? google_url.replace("@", "") : "");
                        profile.setTwitterUrlTemporary("");

                        CommonMethods.dismissDialog(this);

                        db.insertTemporaryProfileData(profile);
                        String abtUs = etxt_aboutus.getText().toString().trim();
                        validatePenName(userPenName, abtUs, true);
                    } else {
                        penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                        CommonMethods.hideKeyboard(this, penname_fullname);

                    }
                } else {

                    CommonMethods.customeAlertThinkly(this, "Your Pen Name", "Please enter a valid Email Id", "Ok", "ohhLook");

                }
            } else {
                // The first missing field wins, in the order pen name, full name, about text,
                // email, picture.
                if (penname.trim().equals("")) {
                    penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (FullName_.equals("")) {
                    penname_fullname.setError(getResources().getString(R.string.ALERT_ENTERFULLNAME));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (aboutus.trim().equals("")) {
                    etxt_aboutus.setError("Share something about yourself");
                    CommonMethods.hideKeyboard(this, etxt_aboutus);

                } else if (emailid.trim().equals("")) {
                    CommonMethods.hideKeyboard(this, etxt_aboutus);
                    edit_emailId.setError("Please enter your email Id.");

                } else if (drawable == null) {
                    CommonMethods.hideKeyboard(this, etxt_aboutus);
                    CommonMethods.customeAlertThinkly(this, "Select Image", "Please select Profile Picture", "Ok", "category");

                }
            }
        } else {
            // Without an email row the temporary table is not rewritten; only the pen-name rules
            // and the server call run.
            if (!penname.trim().equals("") && !FullName_.equals("") && !aboutus.trim().equals("") && (drawable != null)) {

                userPenName = penName.getText().toString().trim();

                if (penName.getText().toString().length() >= 5 && userPenName.matches("[a-zA-Z0-9_]{5,15}")) {

                    userPenName = "@" + penName.getText().toString().trim();
                    String abtUs = etxt_aboutus.getText().toString().trim();
                    validatePenName(userPenName, abtUs, true);
                } else {
                    penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                }
            } else {
                if (penname.trim().equals("")) {
                    penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (FullName_.equals("")) {
                    penname_fullname.setError(getResources().getString(R.string.ALERT_ENTERFULLNAME));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (aboutus.trim().equals("")) {
                    etxt_aboutus.setError("Share something about yourself");
                    CommonMethods.hideKeyboard(this, etxt_aboutus);

                } else if (drawable == null) {
                    CommonMethods.hideKeyboard(this, etxt_aboutus);
                    CommonMethods.customeAlertThinkly(this, "Select Image", "Please select Profile Picture", "Ok", "category");
                }
            }
        }


    }


    /**
     * Method to insert into Table_Temporary for Twitter
     */
    private void insertPenNameForTwitter() {

        String FullName_ = penname_fullname.getText().toString().trim();
        String penname = penName.getText().toString().trim();
        String aboutus = etxt_aboutus.getText().toString().trim();
        String emailid = edit_emailId.getText().toString().trim();
        Drawable drawable = img_imageview.getDrawable();

        // When the email row is shown, the typed email is required, format-checked and saved into
        // the rewritten row, and the stored Twitter picture URL and user name are carried over.
        if (lnl_emailId.getVisibility() == View.VISIBLE) {

            if (!penname.equals("") && !FullName_.equals("") && !aboutus.equals("") && !emailid.equals("")
                    && (drawable != null)) {
                StringBuilder lname_buildr = new StringBuilder();
                String penname_flname = penname_fullname.getText().toString().trim();
                String[] arr = penname_flname.split(" ");
                String fname = "";
                // A one-word name gives only a first name and an empty last name, so "Ana" yields
                // "Ana" and "".
                if (arr.length > 1) {
                    for (int i = 0; i < arr.length; i++) {
                        fname = arr[0];
                        if (i != 0) {
                            lname_buildr.append(" ");
                            lname_buildr.append(arr[i]);
                        }
                    }
                } else {
                    fname = arr[0];
                    lname_buildr.append("");
                }

                // The email is checked before the pen name here, so a bad email hides any pen-name
                // problem until it is corrected.
                if (CommonMethods.isValidEmail(emailid)) {
                    if (penname.length() >= 5 && penname.matches("[a-zA-Z0-9_]{1,15}")) {

                        // The stored pen name gets "@" only for a Twitter source; the server check
                        // below always gets "@" prepended.
                        if (s_source.equals("Twitter")) {
                            userPenName = "@" + penname;
                        } else {
                            userPenName = penname;
                        }

                        // Password, Twitter URL and user name are read before deleteTable clears
                        // the row; unlike the email path, the email saved is the typed one.
                        String password = db.getTemporaryProfileData().getPassword();
                        String twitter_url = db.getTemporaryProfileData().getTwitterUrlTemporary();
                        String username = db.getTemporaryProfileData().getS_UserName();
                        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
                        MProfile profile = new MProfile();
                        profile.setS_SourceName("Twitter");
                        profile.setS_FirstName(fname);
                        profile.setS_LastName(lname_buildr.toString().trim());
                        profile.setS_UserName(username);
                        profile.setS_EmailID(emailid);
                        profile.setPassword(password);
                        profile.setPenName(userPenName);
                        profile.setN_MobileNo("");
                        profile.setFacebookURlTemporary("");
                        profile.setGoogleURlTemporary("");
                        profile.setTwitterUrlTemporary(twitter_url);

                        CommonMethods.dismissDialog(this);

                        db.insertTemporaryProfileData(profile);

                        String abtUs = etxt_aboutus.getText().toString().trim();
                        String penname_ = "@" + penname;


                        validatePenName(penname_, abtUs, true);
                    } else {
                        penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                        CommonMethods.hideKeyboard(this, penname_fullname);

                    }

                } else {
                    edit_emailId.setError("Please enter a valid Email Id");
                    CommonMethods.hideKeyboard(this, penname_fullname);

                }

            } else {
                if (penname.equals("")) {
                    penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (FullName_.equals("")) {
                    penname_fullname.setError(getResources().getString(R.string.ALERT_ENTERFULLNAME));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (aboutus.equals("")) {
                    etxt_aboutus.setError("Share something about yourself");
                    CommonMethods.hideKeyboard(this, etxt_aboutus);

                } else if (emailid.equals("")) {
                    CommonMethods.hideKeyboard(this, edit_emailId);
                    edit_emailId.setError("Please enter your email Id.");

                } else if (drawable == null) {
                    CommonMethods.hideKeyboard(this, etxt_aboutus);
                    CommonMethods.customeAlertThinkly(this, "Select Image", "Please select Profile Picture", "Ok", "category");

                }

            }
        } else {
            // With the email row hidden, the row is not rewritten; only the pen-name rules and the
            // server check apply, and a missing full name is reported before a missing pen name.
            if (!FullName_.equals("") && !penname.equals("") && !aboutus.equals("") && (drawable != null)) {

                StringBuilder lname_buildr = new StringBuilder();
                String penname_flname = penname_fullname.getText().toString().trim();
                String[] arr = penname_flname.split(" ");
                for (int i = 0; i < arr.length; i++) {
                    String fname = arr[0];
                    if (i != 0) {
                        lname_buildr.append(" ");
                        lname_buildr.append(arr[i]);
                    }
                }
                if (penname.length() >= 5 && penname.matches("[a-zA-Z0-9_]{1,15}")) {
                    if (s_source.equals("Twitter")) {
                        userPenName = "@" + penname;
                    } else {
                        userPenName = penname;
                    }

                    String abtUs = etxt_aboutus.getText().toString().trim();
                    String penname_ = "@" + penname;
                    validatePenName(penname_, abtUs, true);
                } else {
                    penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                }

            } else {

                if (FullName_.equals("")) {
                    penname_fullname.setError(getResources().getString(R.string.ALERT_ENTERFULLNAME));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (penname.equals("")) {
                    penName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION));
                    CommonMethods.hideKeyboard(this, penname_fullname);

                } else if (aboutus.equals("")) {
                    etxt_aboutus.setError("Share something about yourself");
                    CommonMethods.hideKeyboard(this, etxt_aboutus);

                } else if (drawable == null) {
                    CommonMethods.hideKeyboard(this, etxt_aboutus);
                    CommonMethods.customeAlertThinkly(this, "Select Image", "Please select Profile Picture", "Ok", "category");
                }
            }
        }
    }

    /**
     * Opens InterestActivity with the sign-up data: the "@"-prefixed pen name, about text, invite
     * code, picture path fName1 and picture name imagname. This activity is not finished, so Back
     * returns here.
     */
    private void gotoInterest(final String penname, String aboutous) {
        Intent intent = new Intent(PenName.this, InterestActivity.class);
        intent.putExtra("isPartofSignUp", true);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("penName", penname);
        intent.putExtra("imagePathName", fName1);
        intent.putExtra("aboutUser", aboutous);
        intent.putExtra("imageName", imagname);
        startActivity(intent);
    }

    /**
     * Builds a dialog from dialog_profile_pic; both of its options start the gallery path of the
     * permission check and then close the dialog.
     */
    private void showPhotoSelectPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(com.me.digicita.thinkly.R.layout.dialog_profile_pic, null);
        builder.setView(dialogView);
        dialog = builder.create();


        TextView txtPhoto = (TextView) dialogView.findViewById(com.me.digicita.thinkly.R.id.txtPhoto);
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
                dialog.cancel();
            }
        });
        TextView txtGallery = (TextView) dialogView.findViewById(com.me.digicita.thinkly.R.id.txtGallery);
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Stores the request in mCallFrom, then runs it at once if storage read access is held;
     * otherwise it asks for access and onRequestPermissionsResult resumes it. Below API level 23
     * permissions are granted at install, so the action runs directly. Any other callFrom value
     * does nothing.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(String callFrom) {
        if (callFrom.equals("Gallery")) {
            mCallFrom = "Gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callGallery();
                }
            } else {
                callGallery();
            }
        } else if (callFrom.equals("Camera")) {
            // The camera path also needs storage access first; callCamera then checks the camera
            // permission as a second, separate step.
            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callCamera();
                }
            } else {
                callCamera();
            }
        }
    }

    /**
     * Starts the system camera only if some app can handle the capture intent and the target file
     * could be made; otherwise nothing happens and no message is shown. The camera writes its
     * full-size output to the FileProvider Uri.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus ".provider"; it has to match the provider
                // declared for this app, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's own external pictures directory, named from a 14-digit
     * yyyyMMddHHmmss stamp plus digits createTempFile adds to keep names apart, and records its
     * path in imagePath for the camera result.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",/* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Results other than RESULT_OK are ignored. Camera results read imagePath, FishBun results
     * keep the picked image and start an upload, and plain gallery picks decode the returned Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_CAMERA:
                    if (resultCode == RESULT_OK) {
                        imageClickedFromCamera = true;
                        saveWithoutCrop(imagePath);
                    }
                    break;
                case FishBun.FISHBUN_REQUEST_CODE:
                    ArrayList<Uri> path;
                    path = new ArrayList<>();
                    if (data != null) {

                        path = data.getParcelableArrayListExtra("intent_path");
                        if (path != null && path.size() > 0) {
                            // With a pick limit of one the loop runs once. imageId is the list
                            // size plus one: on a first pick the list is empty, so the name is
                            // "01_<millis>_.jpg"; after an earlier pick the size is 1 and it
                            // becomes "02_<millis>_.jpg". The list is cleared each pass, so only
                            // the last image is kept.
                            for (int i = 0; i < path.size(); i++) {
                                int imageId = imagesArrayList.size();
                                Images images = new Images();

                                String fileName = String.valueOf(path.get(i));
                                if (i == 0) {
                                    imageId += 1;
                                } else {
                                    imageId += i;
                                }
                                imagname = "0" + imageId + "_" + System.currentTimeMillis() + "_" + ".jpg";
                                images.setFilename(imagname);
                                fName1 = fileName;
                                images.setPath(fileName);

                                images.setCaption("Image " + imageId);
                                imagesArrayList.clear();
                                imagesArrayList.add(images);
                            }

                            // The preview loads from the picked Uri string, with default_edit
                            // shown if loading fails.
                            Glide.with(this).load(imagesArrayList.get(0).getPath()).centerCrop()

                                    .dontAnimate()
                                    .error(R.drawable.default_edit)
                                    .into(img_imageview);


                            // The upload is handed to PostService, so it runs apart from this
                            // screen.
                            Startupload(imagesArrayList);
                        }
                    }
                    break;
                case PICK_FROM_GALLERY:
                    // Marks the picture as not taken by the camera before the returned Uri is
                    // decoded.
                    imageClickedFromCamera = false;
                    saveWithoutCropGallery(data.getData());
                    break;
            }


    }

    /**
     * Packs the image list, the stored user id and the Firebase device token into one
     * Servicxemodelimage extra and starts PostService with it.
     */
    private void Startupload(ArrayList<Images> imagesArrayList) {

        String DeviceToken = FirebaseInstanceId.getInstance() != null ? FirebaseInstanceId.getInstance().getToken() : "";
        Servicxemodelimage servicxemodelimage = new Servicxemodelimage();
        servicxemodelimage.setImagesArrayList(imagesArrayList);
        servicxemodelimage.setPkuserid(db.getProfileData().getPk_UserId());
        servicxemodelimage.setDeviceid(DeviceToken);
        Intent intent = new Intent(this, PostService.class);
        intent.putExtra("Servicxemodelimage", servicxemodelimage);
        startService(intent);
    }

    /**
     * All three request codes are handled the same way: a grant resumes the action stored in
     * mCallFrom and a denial goes to checkifDenyBoxChecked. Granting storage for "Camera" leads
     * through callCamera to a second request, for the camera, whose answer returns here under
     * REQUEST_CAMERA_PERMISSION.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }
                } else {
                    checkifDenyBoxChecked(permissions);
                }
                break;
            case 109:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }
                } else {
                    checkifDenyBoxChecked(permissions);
                }
                break;
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }
                } else {
                    checkifDenyBoxChecked(permissions);
                }
        }
    }

    /**
     * Shows the settings dialog only when the system will not show a rationale, which after a
     * denial usually means the user chose not to be asked again; a plain denial shows nothing.
     * Below API level 23 the dialog is always shown.
     */
    private void checkifDenyBoxChecked(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions.length != 0) {
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                if (mCallFrom.equals("Camera")) {
                    if (!showRationale) {
                        CommonMethods.customeAlertThinklyforAccessPemission(this, "Permission to upload a picture", "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.", "Goto Settings", "Continue without picture");
                    }
                } else if (mCallFrom.equals("Gallery")) {
                    if (!showRationale) {
                        CommonMethods.customeAlertThinklyforAccessPemission(this, "Permission to upload a picture", "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.", "Goto Settings", "Continue without picture");
                    }
                }
            }
        } else {
            CommonMethods.customeAlertThinklyforAccessPemission(this, "Permission to upload a picture", "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.", "Goto Settings", "Continue without picture");
        }
    }


    /**
     * Opens FishBun's album picker. The second setMaxCount call replaces the first, so one image
     * can be chosen; the result comes back in onActivityResult under FISHBUN_REQUEST_CODE with
     * Uris in "intent_path".
     */
    public void callGallery() {
        FishBun.with(this)
                .setImageAdapter(new GlideAdapter())
                .setMaxCount(5)
                .textOnImagesSelectionLimitReached("Select cover picture")
                .setMaxCount(1)
                .setAllViewTitle("All Images")
                .setActionBarTitle("Select Image")
                .textOnNothingSelected("No image selected")
                .setIsUseDetailView(false)

                .startAlbum();

    }

    /**
     * Pick is always 1, so this always goes on to the camera permission check.
     */
    public void callCamera() {
        switch (Pick) {
            case 1:
                img = 1;
                requestForCameraPermission();
                break;
        }

    }


    /**
     * Opens the camera at once if the permission is held; both rationale branches make the same
     * request, whose answer returns to onRequestPermissionsResult with mCallFrom still "Camera".
     */
    public void requestForCameraPermission() {

        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestForPermission(Manifest.permission.CAMERA);
            } else {
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {
            launch();
        }
    }

    private void launch() {
        openCameraIntent();
    }

    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }


    /**
     * Asks for storage read access; the answer comes back under
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

    }


    /**
     * Shows the captured file in the preview, records its path in fName1 for InterestActivity and
     * hides the plus icon.
     */
    private void saveWithoutCrop(String file) {
        Glide.with(this).load(file).centerCrop()

                .error(R.drawable.default_edit)
                .into(img_imageview);
        fName1 = file;
        imagePlus.setVisibility(View.GONE);
    }

    /*Used to upload bitmap*/
    private void Uploadbitmap(Bitmap thumbImage) {
        // Shows the progress dialog and runs UploadTaskForBitmap with the bitmap and imageName;
        // the dialog is dismissed in onSuccess.
        CommonMethods.showDialog(this);
        new UploadTaskForBitmap(getApplicationContext(), thumbImage, imageName,
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        CommonMethods.dismissDialog(PenName.this);


                    }

                    @Override
                    public void onFailed(Object result) {

                    }

                    @Override
                    public void onException(Object result) {

                    }
                }).execute();
    }

    /**
     * Decodes the picked Uri into capturedBitmap, with a decode error only logged, shows the Uri
     * in the preview, then saves the bitmap through CommonMethods.save and keeps the returned path
     * in fName1 for InterestActivity.
     */
    private void saveWithoutCropGallery(Uri file) {
        try {
            capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Glide.with(this).load(file).centerCrop()

                .error(R.drawable.default_edit)
                .into(img_imageview);
        imagePlus.setVisibility(View.GONE);
        Uri savedImageURI = Uri.parse(fName1);
        fName1 = CommonMethods.save(this, capturedBitmap);


    }

    /**
     * Loads the picture URL, with "@" removed, as a bitmap; when Glide delivers it,
     * saveBitmapImage writes it locally and starts the upload chain. Exceptions thrown while
     * starting the load are swallowed.
     */
    private void uploadProfilePicToServer_from_socialURL(String urlPicture) {
        CommonMethods.showDialog(this);
        try {
            String url = urlPicture.replace("@", "");
            Glide.with(getApplicationContext()).asBitmap()
                    .load(url)
                    .error(R.color.dark_grey)
                    .placeholder(R.color.dark_grey)
                    .into(new Target<Bitmap>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            saveBitmapImage(bitmap);
                        }


                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(Request request) {

                        }

                        @Override
                        public Request getRequest() {
                            return null;
                        }

                        @Override
                        public void removeCallback(SizeReadyCallback cb) {

                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Builds a server file name from a random number below 3,000,000, the current time in
     * milliseconds and "_.jpg", as in "812345_<millis>_.jpg", saves the bitmap locally and uploads
     * that file under the generated name.
     */
    private void saveBitmapImage(Bitmap resourceBitmap) {
        try {

            String FileName =
                    new Random().nextInt(3000000) + "_" + System.currentTimeMillis() + "_" + ".jpg";

            String savedPath = CommonMethods.save(this, resourceBitmap);
            uploadBitMapImage(savedPath, FileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the local file at savedPath with UploadTask; only on success does it register FName
     * with the server through UploadCustomerImage, so the name is recorded after the file has been
     * sent.
     */
    private void uploadBitMapImage(String savedPath, String FName) {
        CommonMethods.showDialog(this);
        UploadTask uTask = new UploadTask(this, new IWebServiceCallBack() {

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onSuccess(Object result) {
                try {
                    UploadCustomerImage(FName);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onException(Object result) {

            }
        }, savedPath);

        uTask.execute();
    }

    /**
     * Calls the "UploadCustomerImage" web method with the stored user id and the file name, in
     * that order.
     */
    private void UploadCustomerImage(final String fileName) {
        CommonMethods.showDialog(this);
        WebServiceTask uTask = new WebServiceTask(this, "UploadCustomerImage", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object result) {
                try {
                    // The reply is parsed as JSON; responseCode "000" counts as success, and
                    // responseData is itself a JSON string holding a "Table1" array whose first
                    // row gives the new ProfileImage.
                    JSONTokener strToken = new JSONTokener(result.toString());
                    JSONObject jsonRootObject = new JSONObject(strToken.nextValue().toString());
                    String status = jsonRootObject.getString("responseCode");
                    if (status.equals("000")) {
                        JSONObject jsonOb = new JSONObject(jsonRootObject.getString("responseData"));
                        JSONArray jsarr = new JSONArray(jsonOb.getString("Table1"));
                        jsonOb = jsarr.getJSONObject(0);
                        String ProfileImage = jsonOb.getString("ProfileImage");
                        // The profile image URL is saved locally with every "@" removed, keyed by
                        // the current user id.
                        db.updateUserProfileImage(ProfileImage.replace("@", ""), db.getProfileData().getPk_UserId());

                    } else {
                        // Other response codes, failures, exceptions and parse errors close the
                        // progress dialog.
                        CommonMethods.dismissDialog(PenName.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(PenName.this);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(PenName.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(PenName.this);
            }
        }, new String[]{db.getProfileData().getPk_UserId(), fileName});
        uTask.execute();
    }

    /**
     * Uploads the chosen local picture when fName1 holds a path, under the text after its last
     * '/', so "/x/Pictures/abc.jpg" gives "abc.jpg"; with no local path it falls back to the
     * stored profile picture URL.
     */
    private void uploadImage() {
        if (fName1 != null) {
            if (!fName1.isEmpty()) {

                imageName = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
                uploadBitMapImage(fName1, imageName);
            } else {
                uploadProfilePicToServer_from_socialURL(db.getProfileData().getS_ProfileImage());
            }
        } else {
            uploadProfilePicToServer_from_socialURL(db.getProfileData().getS_ProfileImage());
        }
    }

    /**
     * Defers to the default back handling, which finishes this screen and returns to the previous
     * one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
