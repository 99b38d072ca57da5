/*
 * Lets the user edit the profile passed in through the intent extra "profiledataModelprofile":
 * full name, pen name, about-me text and picture, with the e-mail shown but read-only. Editing the
 * fields reveals the Done button. Typing a pen name of five or more characters starts an
 * asynchronous availability check in validatePenName, and its reply sets isavailablepenname and
 * the coloured label. Picking a picture generates a file name in fileName and hands the image to
 * PostService for upload straight away. Done validates the fields and then either saves at once
 * or, when the pen name changed, sets issavedclicked and lets the availability reply call
 * upadateuser, which posts the profile, updates the local database, posts EventBus events and
 * finishes.
 */
package com.me.digicita.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.OpenUserProfileStickyEvent;
import com.me.digicita.EventBus.RefreshUserProfileActivitiesUserImage;
import com.me.digicita.EventBus.ReloadUserImage;
import com.me.digicita.Models.Images;
import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.Models.Responsemodelobject;
import com.me.digicita.Models.Saveprofilemodel;
import com.me.digicita.Models.Updatedprofilemodel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in instance fields that the text watchers, the Retrofit callbacks and
 * onActivityResult all read and write, so a network reply can change what a later Done tap does.
 */
public class NewEditActivity extends AppCompatActivity {
TextView usernametxt,availabletxt,penametxt,emailtxt,aboutmetxt,chngtxt,toottxt;
Button btndone;
LinearLayout back;
EditText usernameedittext,penameedittxt,emailedittxt,aboutmeedittxt;
CircleImageView profileimg;
DatabaseHandler db;
/**
 * Holds only the images of the most recent pick, because onActivityResult clears it before
 * refilling it; Startupload receives this same list object.
 */
ArrayList<Images> imagesArrayList =new ArrayList<>();
/**
 * fileName starts as the last path segment of the current picture's URL and is replaced by a
 * generated name after a pick; upadateuser sends whichever value it holds as ProfileImage.
 */
String fileName="",fName1="";
/**
 * issavedclicked is set by Done only when the pen name differs from the loaded one, and cleared
 * when a check answers "not available", which cancels the pending save.
 */
boolean isfirstime=true,issavedclicked=false;
/**
 * The pen name as loaded; Done compares the typed pen name against it, ignoring every "@" and
 * letter case, to decide whether an availability check is needed.
 */
String oldpenname="";
/**
 * Starts true so that edits can reveal Done before any check has run; after that, each
 * availability reply sets it.
 */
boolean isavailablepenname=true;
/**
 * Each instance has its own dialog. showDialog replaces it, and
 * dismissDialog_progress clears it, so a second dismiss does nothing.
 */
private ProgressDialog mDialog;
    /**
     * Read in initcontrols without a null check, so the launching intent has to carry this extra.
     */
    ProfiledataModel profiledataModelprofile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit);
        db = new DatabaseHandler(this);
        // initcontrols dereferences this model right away, so it has to be read before
        // initcontrols runs.
        profiledataModelprofile = (ProfiledataModel) getIntent().getSerializableExtra("profiledataModelprofile");
        initcontrols();
    }

    /**
     * Only ever makes Done visible; nothing here hides it again, so a later "not available" reply
     * leaves an already shown button on screen.
     */
    private void visiblebtn() {
           if(isavailablepenname) {
               btndone.setVisibility(View.VISIBLE);
           }

    }

    private void initcontrols() {
        usernametxt=findViewById(R.id.usernametxt);
        availabletxt=findViewById(R.id.available);
        penametxt=findViewById(R.id.penametxt);
        emailtxt=findViewById(R.id.emailtxt);
        aboutmetxt=findViewById(R.id.aboutmetxt);
        chngtxt=findViewById(R.id.chngtxt);
        toottxt=findViewById(R.id.toottxt);
        btndone=findViewById(R.id.btndone);
        back=findViewById(R.id.back);
        usernameedittext=findViewById(R.id.usernameedittext);
        penameedittxt=findViewById(R.id.penameedittxt);
        emailedittxt=findViewById(R.id.emailedittxt);
        aboutmeedittxt=findViewById(R.id.aboutmeedittxt);
        profileimg=findViewById(R.id.profileimg);
        usernametxt.setTypeface(CommonMethods.robotoBold(this));
        penametxt.setTypeface(CommonMethods.robotoBold(this));
        emailtxt.setTypeface(CommonMethods.robotoBold(this));
        aboutmetxt.setTypeface(CommonMethods.robotoBold(this));
        chngtxt.setTypeface(CommonMethods.robotoregular(this));
        toottxt.setTypeface(CommonMethods.robotoBold(this));

        btndone.setTypeface(CommonMethods.robotoBold(this));
        // Done stays hidden until an edit or a picture pick reveals it.
        btndone.setVisibility(View.GONE);
        usernameedittext.setTypeface(CommonMethods.robotoregular(this));
        penameedittxt.setTypeface(CommonMethods.robotoregular(this));

        emailedittxt.setTypeface(CommonMethods.robotoregular(this));
        aboutmeedittxt.setTypeface(CommonMethods.robotoregular(this));
        // StringUtils.capitalize upper-cases only the first character, so "jane" and "doe" are
        // shown as "Jane Doe".
        String firstname = StringUtils.capitalize(profiledataModelprofile.getProfileDetails().getFirstName());
        String lastname =StringUtils.capitalize(profiledataModelprofile.getProfileDetails().getLastName());
        usernameedittext.setText(String.format("%s %s", firstname, lastname));
        penameedittxt.setText(profiledataModelprofile.getProfileDetails().getPenName());
        // Captured before any watcher is attached, so it holds the server value and not anything
        // typed later.
        oldpenname=profiledataModelprofile.getProfileDetails().getPenName();
        emailedittxt.setText(profiledataModelprofile.getProfileDetails().getEmailID());
        // The e-mail is display only; upadateuser does not send it.
        emailedittxt.setEnabled(false);
        // A failure while reading or showing the about-me text falls back to the same hint as an
        // empty value.
        try {
            aboutmeedittxt.setText(profiledataModelprofile.getProfileDetails().getAboutMe());
            if(aboutmeedittxt.getText().toString().isEmpty()){
                aboutmeedittxt.setHint("write some thing about you");
            }
        }catch (Exception exception){
            aboutmeedittxt.setHint("write some thing about you");
            exception.printStackTrace();
        }
        try {
            // The "@" is removed only from the URL given to Glide; fileName below keeps the stored
            // string as it is.
            Glide.with(getApplicationContext())
                    .load(profiledataModelprofile.getProfileDetails().getProfileImage().replace("@",""))
                    .into(profileimg);
            fileName = profiledataModelprofile.getProfileDetails().getProfileImage();
            // Keeps what follows the last '/', so a URL ending in "/img/abc.jpg" gives "abc.jpg";
            // if any step before it throws, fileName keeps its earlier value.
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1);

        }catch (Exception exception){
            exception.printStackTrace();
        }
        // All watchers are attached after the fields are filled, so loading the profile neither
        // reveals Done nor starts a pen-name check.
        usernameedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


               // Any change to the name reveals Done, but only while the last known pen-name state
               // is available.
               visiblebtn();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        aboutmeedittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                visiblebtn();


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Pen-name edits never call visiblebtn themselves; the button depends on the reply to the
        // check started here.
        penameedittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every "@" is stripped and the text trimmed before counting, so "@abcd" (4)
                    // starts no check and "@abcde" (5) does; each keystroke at that length or
                    // above sends its own request.
                    if(penameedittxt.getText().toString().replace("@","").trim().length()>=5) {
                        isfirstime=false;
                        String bioforupdate=aboutmeedittxt.getText().toString().trim();

                    // Exactly one leading "@" is added back; passing false means a reply to this
                    // check never saves the profile.
                    validatePenName("@" + penameedittxt.getText().toString().replace("@",""),bioforupdate, false);
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A second watcher on the same field, separate from the one that reveals Done; it only
        // restores the hint when the field is cleared.
        usernameedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                   if(usernameedittext.getText().toString().isEmpty()){
                   usernameedittext.setHint("Enter your username");
               }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A second about-me watcher that only restores the hint once the text is empty.
        aboutmeedittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(aboutmeedittxt.getText().toString().isEmpty()){
                    aboutmeedittxt.setHint("write some thing about you");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Opens the FishBun album picker; the chosen path comes back to onActivityResult under
        // FISHBUN_REQUEST_CODE.
        profileimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FishBun.with(NewEditActivity.this)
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
        });
        // Tapping the "change" text opens the same picker as tapping the picture.
        chngtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FishBun.with(NewEditActivity.this)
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
        });

        // Checks run in order and stop at the first failure: empty name, empty about-me, blank pen
        // name once "@" is removed, then fewer than five characters; a failure sets the error,
        // forces the keyboard open and focuses that field.
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(usernameedittext.getText().toString().isEmpty()){
                    usernameedittext.setError("Please enter the Username");
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.toggleSoftInputFromWindow(aboutmeedittxt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    usernameedittext.requestFocus();
                }else if(aboutmeedittxt.getText().toString().isEmpty()){
                    aboutmeedittxt.setError("About me cannot be emply");
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.toggleSoftInputFromWindow(aboutmeedittxt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

                    aboutmeedittxt.requestFocus();
                }else if(penameedittxt.getText().toString().replace("@","").trim().isEmpty()){
                    penameedittxt.setError("Please enter the Penname");
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.toggleSoftInputFromWindow(penameedittxt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    penameedittxt.requestFocus();
                }else if(penameedittxt.getText().toString().replace("@","").trim().length() < 5){
                    penameedittxt.setError("Please enter Minimum 5  charecter");
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.toggleSoftInputFromWindow(penameedittxt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    penameedittxt.requestFocus();
                }
                else if(oldpenname.replace("@","").equalsIgnoreCase(penameedittxt.getText().toString().replace("@","")) ){

                    upadateuser();

                }
                else{
                    // Set before the request goes out, so the reply can see that a save is
                    // pending.
                    issavedclicked=true;
                    String penanme=penameedittxt.getText().toString().replace("@","");
                    validatePenName("@" + penanme,aboutmeedittxt.getText().toString(),true);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewEditActivity.this.finish();
            }
        });

    }

    /**
     * Asks the user service whether a pen name is free and reacts on the reply; replies to checks
     * made while typing may arrive in any order, and whichever arrives last sets the label and the
     * flag.
     */
    private void validatePenName(final String penanme,String biotext, final boolean issaveclicked) {
        ApiUtils.getUserService().validatePenName(penanme).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // An unsuccessful HTTP status is ignored and leaves the label and flags unchanged.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getAsJsonObject("responseData") !=null) {
                        if(response.body().getAsJsonObject("responseData").get("available").getAsBoolean()) {
                            isavailablepenname=true;
                            visiblebtn();
                            availabletxt.setText("Available");
                            availabletxt.setTextColor(Color.parseColor("#326918"));
                            availabletxt.setVisibility(View.VISIBLE);
                            // The save starts only for a reply to a check made by Done, and only
                            // while the issavedclicked field is still set, so a reply to a check
                            // made while typing never saves.
                            if(issaveclicked && issavedclicked){
                                upadateuser();

                            }

                        }
                        else {
                            // Clearing issavedclicked here means a later "available" reply to a
                            // typing check cannot start a save that Done requested.
                            isavailablepenname=false;
                            visiblebtn();
                            dismissDialog_progress();
                            issavedclicked=false;
                            availabletxt.setText("Not Available");
                            availabletxt.setTextColor(Color.parseColor("#ff0909"));
                            availabletxt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply without responseData only shows a toast; the flags keep their
                        // earlier values.
                        Toast.makeText(NewEditActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure no flag changes, so a pending save stays pending until
                // another reply arrives.
                Toast.makeText(NewEditActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the form and fileName untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // This request code is accepted and ignored.
            case 6709:
                break;
            case FishBun.FISHBUN_REQUEST_CODE:
                ArrayList<Parcelable> path;
                if (data != null) {
                     path = data.getParcelableArrayListExtra("intent_path");
                    if (path != null && path.size() > 0) {
                        // Done is revealed here whatever the last pen-name check answered.
                        btndone.setVisibility(View.VISIBLE);
                        imagesArrayList.clear();
                        for (int i = 0; i < path.size(); i++) {

                            // The number comes from the list size before the image is added: the
                            // first image gets 0+1=1 and the second 1+1=2, while a third would get
                            // 2+2=4.
                            int lastnumfromimageserver = imagesArrayList.size();
                            Images images = new Images();
                            String filepath = String.valueOf(path.get(i));
                            if (i == 0) {
                                lastnumfromimageserver = lastnumfromimageserver + 1;
                            } else {
                                lastnumfromimageserver = lastnumfromimageserver + i;
                            }
                            long ts = System.currentTimeMillis();
                            // imagesArrayList is cleared on each pick, so a pick's first image
                            // gives "01_<millis>_.jpg". fileName ends up as the name of the last
                            // image added, and upadateuser sends it as ProfileImage.
                            fileName = "0" + lastnumfromimageserver + "_" + ts + "_.jpg";
                            fName1 = filepath;
                            images.setFilename(fileName);
                            images.setPath(filepath);
                            images.setCaption("Image " + lastnumfromimageserver);
                            imagesArrayList.add(images);

                        }
                        // Shows the last added image from its local path; if it cannot be loaded,
                        // default_edit is drawn instead.
                        Glide.with(this).load(imagesArrayList.get(imagesArrayList.size() - 1).getPath())
                                .centerCrop()
                                .dontAnimate()
                                .error(R.drawable.default_edit)
                                .into(profileimg);
                        // The upload starts as soon as the image is picked, through PostService,
                        // and does not depend on Done. Only this pick's images are passed.
                        Startupload(imagesArrayList);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        dismissDialog_progress();
        super.onDestroy();
    }

    private void dismissDialog_progress() {
        try {
            // If dismiss throws, the exception is printed and ignored; because the null assignment
            // is in the same try, mDialog then keeps its old reference.
            if (mDialog != null) if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showDialog() {
        // Each call builds a new dialog, and nothing here dismisses one that is already showing.
        mDialog = new ProgressDialog(this, R.style.NewDialog);
        mDialog.show();
        // Neither back nor an outside touch closes the dialog, so only dismissDialog_progress
        // removes it.
        mDialog.setCancelable(false);
        // The custom layout is set after show(), and the window is then shrunk to wrap its
        // content.
        mDialog.setContentView(R.layout.loading_progress_dialog);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the whole form as one JSON update; the dialog shown first is dismissed on every path
     * except success, where the activity finishes as well.
     */
    private void upadateuser() {
        showDialog();
        String Token = "";
        if (FirebaseInstanceId.getInstance() != null) {
            Token = FirebaseInstanceId.getInstance().getToken();
        }
        String username = usernameedittext.getText().toString();
        // Splitting on runs of word characters leaves only the gaps, so "Mary Ann Lee" gives three
        // pieces and becomes first "Mary Ann" and last "Lee", while a one-word "Jane" gives none
        // and stays whole with an empty last name.
        String[] arr = username.split("\\w+");
        String lastwword = "";
        // The last space separates the first name from the last name
        if (arr.length > 1 && username.lastIndexOf(' ') >= 0) {
            lastwword = username.substring(username.lastIndexOf(" ") + 1);
            username = username.substring(0, username.lastIndexOf(' '));

        }

        Saveprofilemodel saveprofilemodel = new Saveprofilemodel();
        saveprofilemodel.FirstName = username;
        saveprofilemodel.LastName = lastwword;
        saveprofilemodel.AboutMeText = aboutmeedittxt.getText().toString();
        saveprofilemodel.ProfileImage = fileName;
        // Every "@" is removed and exactly one is put back in front, so "@@abc" and "abc" are both
        // sent as "@abc".
        String penanme=penameedittxt.getText().toString().replace("@","");
        saveprofilemodel.Penname = "@"+penanme;

        Gson gson = new Gson();
        // The Gson output is parsed into a JSONObject and serialised again; a parse failure lands
        // in the outer catch, which closes the dialog.
        String json = gson.toJson(saveprofilemodel);
        try {
            JSONObject jsonObj = new JSONObject(json);

            RequestBody Prodeatails = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
            APIInterface apiService = APIClient.getClient("https://api.example/prodapi/").create(APIInterface.class);
            // The user id comes from the locally stored profile, and the Firebase token is sent
            // along with the body.
            Call<Responsemodelobject<Updatedprofilemodel>> call = apiService.UpdateprofileV2(db.getProfileData().getPk_UserId(), Token, Prodeatails);
            call.enqueue(new Callback<Responsemodelobject<Updatedprofilemodel>>() {
                @Override
                public void onResponse(Call<Responsemodelobject<Updatedprofilemodel>> call, Response<Responsemodelobject<Updatedprofilemodel>> response) {
                    Updatedprofilemodel responsegetdata = new Updatedprofilemodel();
                    // Only a responseCode of "00" counts as success; any other code, or an empty
                    // body, only closes the dialog and leaves the form open.
                    if (response.body() != null && response.body().responseCode.equals("00")) {
                        try {
                            // The profile screen is finished through its static reference,
                            // presumably so it can be rebuilt from the updated data.
                            if (UserProfileActivity.fa != null)
                                UserProfileActivity.fa.finish();
                            responsegetdata = response.body().responseData;
                            String profileimage = responsegetdata.getProfileImage();
                            CommonMethods.saveStringPreferences(NewEditActivity.this, "RefreshUserprofile", "");
                            // The image path returned by the server has every "@" removed before
                            // it is stored and broadcast.
                            profileimage = profileimage.replace("@", "");
                            db.updateUserProfileImage(profileimage, db.getProfileData().getPk_UserId());
                            String penname=responsegetdata.getPenName();
                            db.updateUserPenname(penname,db.getProfileData().getPk_UserId());
                            EventBus.getDefault().post(new OpenUserProfileStickyEvent(profileimage));
                            EventBus.getDefault().post(new ReloadUserImage());
                            // Posted sticky, so a subscriber that registers after this activity
                            // closes still receives the new image.
                            EventBus.getDefault().postSticky(new RefreshUserProfileActivitiesUserImage(profileimage));
                            dismissDialog_progress();
                            NewEditActivity.this.finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // On an error while applying the reply, the details are pushed to the
                            // remote log and the dialog is closed, but the activity stays open.
                            CommonMethods.pushlog("NewEditactivity","UPdateuser","Response: "+new Gson().toJson(responsegetdata)+"  Error:"+e.toString(),db.getProfileData().getPk_UserId());
                            dismissDialog_progress();
                            Log.e("<<Userprofile", " error : " + e.toString());
                        }
                    } else {


                        dismissDialog_progress();
                    }

                }

                @Override
                public void onFailure(Call<Responsemodelobject<Updatedprofilemodel>> call, Throwable t) {
                    // A network failure only closes the dialog and logs; the user can press Done
                    // again.
                    dismissDialog_progress();
                    Log.e("<<Userprofile", " error : " + t.toString());

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            dismissDialog_progress();
            Log.e("<<Userprofile", " error : " + exception.toString());

        }
    }

    /**
     * Packs the images, the locally stored user id and the Firebase token into one
     * Servicxemodelimage and starts PostService with it, so the upload is not tied to this
     * activity's lifecycle.
     */
    private void Startupload(ArrayList<Images> imagesArrayList) {
        String Token = "";
        if (FirebaseInstanceId.getInstance() != null) {
            Token = FirebaseInstanceId.getInstance().getToken();

        }
        Servicxemodelimage servicxemodelimage = new Servicxemodelimage();
        servicxemodelimage.setImagesArrayList(imagesArrayList);
        servicxemodelimage.setPkuserid(db.getProfileData().getPk_UserId());
        servicxemodelimage.setDeviceid(Token);
        Intent intent = new Intent(this, PostService.class);
        intent.putExtra("Servicxemodelimage", servicxemodelimage);
        startService(intent);
    }

}
