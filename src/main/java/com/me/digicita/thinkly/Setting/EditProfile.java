/*
 * Lets the signed-in user view and edit their profile and change or remove their picture. onCreate
 * binds the views, and fetchProfile fills them from the "GetAllProfileByUserId" web service.
 * Picking a photo goes through a runtime permission check to the FishBun gallery picker or the
 * camera, and onActivityResult updates the preview and the flags isImageSelected, isDeleteImage,
 * fName1 and fileName. The save button reads those flags to decide whether UploadCustomerImage
 * runs before validateAndProceed. validateAndProceed posts the edited fields, stores the returned
 * picture in the local database, announces it on EventBus and closes the screen. One progress
 * dialog, held in mDialog, is shared by every network step.
 */
package com.me.digicita.thinkly.Setting;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.OpenUserProfileStickyEvent;
import com.me.digicita.EventBus.RefreshUserProfileActivitiesUserImage;
import com.me.digicita.EventBus.ReloadUserImage;
import com.me.digicita.Fragments.ProfileAddPhotoFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Images;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.thinkly.PenName.UploadTaskForBitmap;
import com.me.digicita.thinkly.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Only the save button is registered with this class as its click listener; every other view uses
 * its own anonymous listener.
 */
public class EditProfile extends AppCompatActivity implements View.OnClickListener {

    View Addphoto;
    EditText Pen_Name;
    EditText Email;
    EditText Password;
    ImageView Userphoto;
    EditText About_Me;

    ImageView goBack;
    ImageView placeholder_icon;
    TextView placeholder_icon_txt;
    /**
     * Filled from the last profile row fetched, with "null" and "@" stripped, and sent back as the
     * image URL when saving without a picture change. Being static, it outlives this activity
     * instance.
     */
    public static String profilePicURL1;
    Button btnNext;


    private DatabaseHandler db;

    ArrayAdapter<String> adapter;
    /**
     * Labels for the adapter built in initControlls.
     */
    final String[] option = new String[] { "Take from Camera", "Select from Gallery" };
    AlertDialog.Builder alertDialog;
    AlertDialog dialog;

    TextView header;
    private EditText etxtFirstName, etxtPenName, etxtEmail, etxtPassword, etxtAboutMe;
    ImageView view_edit_new_delete;
    ImageView edit_img_preview_gallery;

    /**
     * capturedBitmap holds the bitmap decoded from a PICK_FROM_GALLERY result; deleteImage clears
     * converetdImage.
     */
    private Bitmap capturedBitmap, converetdImage;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private ProfileAddPhotoFragment.OnFragmentInteractionListener mListener;
    /**
     * isImageSelected is set by every pick or capture path and cleared by deleteImage;
     * isDeleteImage works the opposite way. onClick reads both to choose the save path.
     */
    private boolean isImageSelected, imageClickedFromCamera;
    private boolean isDeleteImage;
    TextView txt_Email_hint, txt_Penname_hint, txt_aboutMe_hint;
    private TextView txt_Password_hint;
    boolean isGallaryCalled = false;

    /**
     * Rebuilt from each FishBun result and handed to PostService by Startupload.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();
    /**
     * The one progress dialog tracked by this screen; showDialog replaces it and
     * dismissDialog_progress nulls it.
     */
    private ProgressDialog mDialog;

    /**
     * Any dialog already showing is dismissed first, so at most one is tracked. show() comes
     * before setContentView because ProgressDialog builds its own layout when first shown, which
     * would replace a layout set earlier. The dialog cannot be dismissed by back or by touching
     * outside it, so a matching dismissDialog_progress call is needed.
     */
    private void showDialog() {
        dismissDialog_progress();
        mDialog = new ProgressDialog(EditProfile.this, R.style.NewDialog);
        mDialog.show();
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.loading_progress_dialog);
        mDialog.getWindow().setLayout(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before initControlls, because findViewById returns null until the
        // views exist.
        setContentView(R.layout.activity_new_edit_profile);
        initControlls();


    }

    /**
     * Binds the views, sets fonts and listeners, reads the saved channel id, and then starts
     * fetchProfile. The fetch must come last, because its callback writes into the views bound
     * here.
     */
    private void initControlls() {
        db = new DatabaseHandler(this);
        header = (TextView) findViewById(R.id.tv_edit_toolbar_name);
        header.setTypeface(CommonMethods.robotoMedium(this));
        etxtFirstName = (EditText) findViewById(R.id.edtxt_first_name);
        etxtPenName = (EditText) findViewById(R.id.edtxt_pen_name);
        // The pen name and email fields are read-only, but their text is still sent by
        // validateAndProceed.
        etxtPenName.setEnabled(false);
        etxtEmail = (EditText) findViewById(R.id.edtxt_email);
        etxtPassword = (EditText) findViewById(R.id.edtxt_password);
        txt_Password_hint = (TextView) findViewById(R.id.txt_Password_hint);
        Addphoto = findViewById(R.id.view_edit_new_img_upload);
        view_edit_new_delete = (ImageView) findViewById(R.id.view_edit_new_delete);
        Userphoto =  (ImageView) findViewById(R.id.edit_img_preview);
        edit_img_preview_gallery = (ImageView) findViewById(R.id.edit_img_preview_gallery);
        placeholder_icon = (ImageView) findViewById(R.id.imv_edit_img_upload);
        placeholder_icon_txt = (TextView) findViewById(R.id.tv_edit_add_img_txt);
        goBack = (ImageView) findViewById(R.id.imv_back_btn_edit_post);
        btnNext = (Button) findViewById(R.id.btn_edit_profile_save);

        // Pen_Name, Email, Password and About_Me point to the same views as the etxt fields. When
        // both set a typeface, the later call wins; for example, the pen-name field ends up roboto
        // regular, not medium.
        Pen_Name = (EditText) findViewById(R.id.edtxt_pen_name);
        Email =  (EditText) findViewById(R.id.edtxt_email);
        Password =  (EditText) findViewById(R.id.edtxt_password);

        About_Me =  (EditText) findViewById(R.id.edtxt_about_me);
        etxtAboutMe =  (EditText) findViewById(R.id.edtxt_about_me);
        txt_Penname_hint = (TextView) findViewById(R.id.txt_Penname_hint);
        txt_Email_hint = (TextView) findViewById(R.id.txt_Email_hint);
        txt_aboutMe_hint = (TextView) findViewById(R.id.txt_aboutMe_hint);
        etxtEmail.setEnabled(false);

        btnNext.setOnClickListener(this);

        adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, option);
        Pen_Name.setTypeface(CommonMethods.robotoMedium(this));
        Email.setTypeface(CommonMethods.robotoMedium(this));
        Password.setTypeface(CommonMethods.robotoMedium(this));
        etxtPenName.setTypeface(CommonMethods.robotoregular(this));
        etxtEmail.setTypeface(CommonMethods.robotoregular(this));
        etxtPassword.setTypeface(CommonMethods.robotoregular(this));
        About_Me.setTypeface(CommonMethods.robotoregular(this));
        txt_aboutMe_hint.setTypeface(CommonMethods.loraBold(this));
        txt_Email_hint.setTypeface(CommonMethods.loraBold(this));
        txt_Penname_hint.setTypeface(CommonMethods.loraBold(this));

        btnNext.setTypeface(CommonMethods.robotoMedium(this));

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        view_edit_new_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage();
            }
        });

        // The add-photo area goes straight to the gallery branch of the permission check rather
        // than through showPhotoSelectPopup.
        Addphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
            }
        });
        // If reading or casting the preference throws, the error is logged and
        // preference_channelId keeps its initial empty string, which is then sent to the fetch.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(EditProfile.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchProfile(preference_channelId);
    }

    /**
     * Offers camera or gallery. Each choice first goes through the storage permission check and
     * then cancels the shared dialog field.
     */
    private void showPhotoSelectPopup() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_profile_pic, null);
        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        TextView photo = (TextView) view.findViewById(R.id.txtPhoto);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Camera");
                dialog.cancel();
            }
        });
        TextView gallery = (TextView) view.findViewById(R.id.txtGallery);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Path of the pending picture: the camera file path, the saved copy of a PICK_FROM_GALLERY
     * bitmap, or the string form of the last FishBun Uri. It is empty after deleteImage, and
     * onClick tests for that.
     */
    String fName1 = "";
    /**
     * Only local state changes here. Both previews go back to the default image and the flags mark
     * a deletion; the server is told only when the save button calls UploadCustomerImage with an
     * empty name.
     */
    private void deleteImage() {
        fName1 = "";
        converetdImage = null;
        Userphoto.setImageResource(R.drawable.default_user_image);
        edit_img_preview_gallery.setImageResource(R.drawable.default_user_image);
        isDeleteImage = true;
        isImageSelected = false;
    }

    private String preference_channelId = "";
    /**
     * Runs only when a network is available and sends the user id twice plus the channel id. The
     * reply is parsed in three layers: the outer JSON text, then its "responseData" string as an
     * object, then that object's "Table" string as an array. Each row overwrites the views, so
     * with several rows the last one wins.
     */
    private void fetchProfile(String preference_channelId1) {
        if (CommonMethods.isNetworkAvailable(this)) {
            new WebServiceTask(EditProfile.this, "GetAllProfileByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object output) {
                    try {
                        JSONObject jsonarray = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                        JSONObject object = new JSONObject(jsonarray.getString("responseData"));
                        JSONArray array = new JSONArray(object.getString("Table"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);

                            // replace("null", "") removes the substring anywhere, while the other
                            // fields use replaceAll("^null$", ""), which clears only an exact
                            // "null". For example, "nullify" stays intact in those fields but
                            // becomes "ify" here.
                            profilePicURL1 = jsonObject.getString("ProfileImage").replace("null", "").replace("@","");


                            Glide.with(getApplicationContext())
                                    .load(profilePicURL1)
                                    .placeholder(R.drawable.profile_deactivate)
                                    .dontAnimate()
                                    .error(R.drawable.profile_deactivate)
                                    .into(Userphoto);

                            // The user id is kept as the first-name field's tag.
                            etxtFirstName.setTag(jsonObject.getString("Pk_UserId").replace("null", ""));
                            // Html.fromHtml turns entities back into characters, so "A &amp; B"
                            // shows as "A & B".
                            etxtFirstName.setText(Html.fromHtml(jsonObject.getString("FirstName").replaceAll("^null$", "")).toString());
                            etxtPenName.setText(jsonObject.getString("PenName").replaceAll("^null$", ""));
                            etxtEmail.setText(jsonObject.getString("Email").replaceAll("^null$", ""));
                            // The password field is cleared whenever the profile has an email; it
                            // is never filled from the server.
                            if (!(jsonObject.getString("Email").replaceAll("^null$", "").length() <=0)) {

                                etxtPassword.setText("");
                            }


                            etxtAboutMe.setText(jsonObject.getString("AboutMe").replaceAll("^null$", ""));
                            placeholder_icon.setVisibility(View.INVISIBLE);
                            placeholder_icon_txt.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        btnNext.setEnabled(false);
                    }
                    // The progress indicator is hidden in every callback, including after a parse
                    // failure.
                    CommonMethods.hideProgressDialog(EditProfile.this);
                }

                @Override
                public void onFailed(Object output) {
                    CommonMethods.hideProgressDialog(EditProfile.this);

                }

                @Override
                public void onException(Object output) {
                    CommonMethods.hideProgressDialog(EditProfile.this);

                }
            }, new String[]{db.getProfileData().getPk_UserId(), db.getProfileData().getPk_UserId(), preference_channelId1}).
                    execute();
        } else {
            // When offline, the placeholders stay visible, the fields stay empty and an alert is
            // shown.
            placeholder_icon.setVisibility(View.VISIBLE);
            placeholder_icon_txt.setVisibility(View.VISIBLE);
            CommonMethods.customeAlertThinkly(EditProfile.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

        }
    }


    /**
     * Request code matched by the PICK_FROM_GALLERY case in onActivityResult.
     */
    private static final int PICK_FROM_GALLERY = 300;
    int img = 1, Pick = 1;

    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    /**
     * Both rationale branches make the same request. When the permission is already granted, the
     * camera opens at once and the placeholder icon and text are hidden.
     */
    public void requestForCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestForPermission(Manifest.permission.CAMERA);
            } else {
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {
            launch();
            placeholder_icon.setVisibility(View.INVISIBLE);
            placeholder_icon_txt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request code for the CAMERA permission, handled by the first case of
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private void requestForPermission(String permName) {
        ActivityCompat.requestPermissions(this,
                new String[]{permName},
                REQUEST_CAMERA_PERMISSION);
    }

    private void launch() {
        openCameraIntent();
    }

    /**
     * setMaxCount is called twice and the later value wins, so at most one image can be chosen.
     * The result comes back to onActivityResult under FishBun.FISHBUN_REQUEST_CODE.
     */
    public void callGallery() {
        FishBun.with(EditProfile.this).setImageAdapter(new GlideAdapter()).setMaxCount(5).textOnImagesSelectionLimitReached("Select cover picture").setMaxCount(1).setAllViewTitle("All Images")
                .setActionBarTitle("Select Image").textOnNothingSelected("No image selected").setIsUseDetailView(false).startAlbum();
    }

    /**
     * Server-side file name for the next UploadCustomerImage on save. The FishBun result and
     * UploadBitMapToServerTask both set it.
     */
    String fileName = "";


    /**
     * Uploads a local file in the background through ImageUpload.uploadFile, passing params[0] as
     * the path. The activity is held weakly, so a finished or destroyed screen is skipped after
     * the upload instead of being updated.
     */
    public class UploadTask extends AsyncTask<String, String, String> {
        private WeakReference<EditProfile> activityReference;

        UploadTask(EditProfile context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(String... params) {
            return ImageUpload.uploadFile(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            final EditProfile activity = activityReference.get();
            if (activity == null || activity.isFinishing()) return;
            // Takes the text after the last slash: "/a/b/pic.jpg" gives "pic.jpg". With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            String imageName = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
            UploadCustomerImage(imageName);
            validateAndProceed("");
            dismissDialog_progress();
        }
    }

    /**
     * Builds a name from the prefix and the current milliseconds, for example "pic_<millis>.jpg".
     * After a successful upload it registers that name and saves the profile; failures only show a
     * toast.
     */
    private void UploadBitMapToServerTask(Bitmap bitmap, String namePrefix) {

        fileName = namePrefix + "_" + System.currentTimeMillis() + ".jpg";
        UploadTaskForBitmap uploadTask = new UploadTaskForBitmap(EditProfile.this, bitmap, fileName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                UploadCustomerImage(fileName);
                validateAndProceed("");
                dismissDialog_progress();
            }

            @Override
            public void onFailed(Object response) {
                Toast.makeText(EditProfile.this, "Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object response) {
                Toast.makeText(EditProfile.this, "Exception", Toast.LENGTH_SHORT).show();
            }
        });

        uploadTask.execute();
    }

    /**
     * Setting the field to null makes repeated calls harmless. Errors from dismissing, such as a
     * window that is already gone, are logged and ignored.
     */
    private void dismissDialog_progress() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing before destruction avoids Android's leaked-window error for a dialog still
     * attached to a finishing activity.
     */
    @Override
    protected void onDestroy() {
        dismissDialog_progress();
        super.onDestroy();
    }

    /**
     * Sends nine positional strings: pen name, first name, an always-empty last name, email,
     * password, the same email again, user id, image URL and the unescaped about-me text. The
     * order must match what "UpdateCustomerUser" expects.
     */
    private void validateAndProceed(final String addedImageUrl) {
        if (CommonMethods.isNetworkAvailable(EditProfile.this)) {
            showDialog();
            String strpenName = etxtPenName.getText().toString().trim();
            String strfName = etxtFirstName.getText().toString().trim();
            String strlName = "";
            String stremail = etxtEmail.getText().toString().trim();
            String strpassword = etxtPassword.getText().toString().trim();
            String strabout_me = CommonMethods.removeEscapeCharacters(etxtAboutMe.getText().toString().trim());
            Log.e("ESC",strabout_me);
            String emailAddress = etxtEmail.getText().toString().trim();
            String userId = db.getProfileData().getPk_UserId();

            new WebServiceTask(EditProfile.this, "UpdateCustomerUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonarray = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                        JSONObject object = new JSONObject(jsonarray.getString("responseData"));
                        JSONArray array = new JSONArray(object.getString("Table1"));
                        // An empty "Table1" makes getJSONObject(0) throw. The catch then dismisses
                        // the dialog and the screen stays open.
                        jsonProfileDetail = array.getJSONObject(0);
                        CommonMethods.saveStringPreferences(EditProfile.this, "RefreshUserprofile", "");
                        // The new picture path, with "@" removed, is saved to the local database
                        // and then announced three times. The sticky post lets subscribers that
                        // register later still receive it. finish() runs only after all of this
                        // succeeds.
                        String temp = jsonProfileDetail.getString("s_ProfileImage").replace("@", "");
                        db.updateUserProfileImage(temp, db.getProfileData().getPk_UserId());
                        EventBus.getDefault().post(new OpenUserProfileStickyEvent(temp));

                        EventBus.getDefault().post(new ReloadUserImage());
                        EventBus.getDefault().postSticky(new RefreshUserProfileActivitiesUserImage(temp));
                        dismissDialog_progress();
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog_progress();
                    }
                }

                @Override
                public void onFailed(Object output) {
                    dismissDialog_progress();
                }

                @Override
                public void onException(Object output) {
                    dismissDialog_progress();
                }
            }, new String[]{strpenName, strfName, strlName, stremail, strpassword, emailAddress, userId, addedImageUrl,strabout_me}).execute();
        } else {
            dismissDialog_progress();
            CommonMethods.customeAlertThinkly(EditProfile.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * First row of the last successful "UpdateCustomerUser" reply.
     */
    public JSONObject jsonProfileDetail;

    /**
     * Registers a file name against the user; onClick passes an empty name to remove the picture.
     * Any responseCode other than "000" shows the failure alert. When called next to
     * validateAndProceed, each shows a new dialog that replaces the previous one, so whichever
     * request finishes first dismisses the remaining dialog.
     */
    private void UploadCustomerImage(String fileName) {
        showDialog();
        new WebServiceTask(EditProfile.this, "UploadCustomerImage", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject jsonarray = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    if (!(jsonarray.getString("responseCode").equals("000"))) {
                        CommonMethods.customeAlertThinkly(EditProfile.this, "Oops!", getResources().getString(R.string.ALERT_FAILTOUPLOAD_PHOTO), "Ok", "ohhLook");
                    }
                    dismissDialog_progress();

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog_progress();
                }
            }

            @Override
            public void onFailed(Object response) {
                dismissDialog_progress();
            }

            @Override
            public void onException(Object response) {
                dismissDialog_progress();
            }
        }, new String[]{db.getProfileData().getPk_UserId(), fileName}).execute();
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker or camera, are ignored. The camera
     * case reads imagePath, because the camera wrote its image to the file passed as EXTRA_OUTPUT
     * and returns no data for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                imageClickedFromCamera = true;
                saveWithoutCrop(imagePath);
                break;
            case FishBun.FISHBUN_REQUEST_CODE:
                ArrayList<Uri> file_path = new ArrayList<>();
                if (data != null) {
                    ArrayList<Uri> Item_ = data.getParcelableArrayListExtra(FishBun.INTENT_PATH);
                    if (Item_ != null && Item_.size() > 0) {
                        imagesArrayList.clear();
                        for (int i = 0; i < Item_.size(); i++) {
                            // The numbering gives the first image 1 and each later one the list
                            // size plus its index. For three picks, i=0 gives 0+1=1, i=1 gives
                            // 1+1=2 and i=2 gives 2+2=4, so the names are "01_…", "02_…" and
                            // "04_…". With the picker limited to one image, the result is
                            // "01_<millis>_.jpg", captioned "Image 1".
                            int length = imagesArrayList.size();
                            Images images1 = new Images();
                            String fpath = String.valueOf(Item_.get(i));
                            if (i == 0) {
                                length = length + 1;
                            } else {
                                length = length + i;
                            }
                            fileName = "0" + (length) + "_" + System.currentTimeMillis() + "_.jpg";

                            fName1 = fpath;
                            images1.setFilename(fileName);
                            images1.setPath(fpath);
                            images1.setCaption("Image " + (length));
                            imagesArrayList.add(images1);
                        }

                        Userphoto.setVisibility(View.VISIBLE);
                        edit_img_preview_gallery.setVisibility(View.INVISIBLE);

                        isDeleteImage = false;
                        isImageSelected = true;

                        // The preview shows the last image, and the upload through PostService
                        // starts at once rather than waiting for the save button.
                        Glide.with(this)
                                .load(imagesArrayList.get(imagesArrayList.size() - 1).getPath())
                                .centerCrop()
                                .dontAnimate()
                                .error(R.drawable.default_edit)
                                .into(Userphoto);
                        Startupload(imagesArrayList);
                    }
                }
                break;
            // This path relies on data.getData(), the content Uri of the chosen image.
            case PICK_FROM_GALLERY:
                imageClickedFromCamera = true;

                saveWithoutCropGallery(data.getData());
                break;
        }
    }

    /**
     * Packs the image list, user id and Firebase token into one object and starts PostService with
     * it under the extra "Servicxemodelimage". When getInstance returns null, an empty token is
     * sent.
     */
    private void Startupload(ArrayList<Images> imagesArrayList) {
        Servicxemodelimage servicxemodelimage = new Servicxemodelimage();
        servicxemodelimage.setImagesArrayList(imagesArrayList);
        servicxemodelimage.setPkuserid(db.getProfileData().getPk_UserId());
        String fcloude;
        if (FirebaseInstanceId.getInstance() != null)
            fcloude = FirebaseInstanceId.getInstance().getToken();
        else fcloude = "";
        servicxemodelimage.setDeviceid(fcloude);

        Intent intent = new Intent(this, PostService.class);
        intent.putExtra("Servicxemodelimage", servicxemodelimage);
        startService(intent);
    }

    private static final int REQUEST_CAMERA = 0;
    private String imagePath = "";

    /**
     * The camera starts only if some app can handle the capture intent and the temp file was
     * created; otherwise nothing happens. The FileProvider authority, package name plus
     * ".provider", has to match a provider declared in the manifest, or getUriForFile throws.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {

                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(EditProfile.this,
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent,
                        REQUEST_CAMERA);
            }
        }
    }

    /**
     * The file goes in the app's own external pictures folder. createTempFile inserts random
     * digits between prefix and suffix, for example "<timestamp>12345.jpg". Locale.ENGLISH keeps
     * the timestamp digits ASCII.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the camera result can load it
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the captured file in the main preview, hides the gallery preview and records its path
     * for the save step.
     */
    private void saveWithoutCrop(final String url) {
        Userphoto.setVisibility(View.VISIBLE);
        edit_img_preview_gallery.setVisibility(View.INVISIBLE);

        Glide.with(this)
                .load(url)
                .error(R.drawable.default_edit)
                .into(Userphoto);
        this.fName1 = url;

        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * If decoding throws, capturedBitmap keeps its previous value and that value is what gets
     * saved. The image is shown center-cropped in the gallery preview, and fName1 becomes the path
     * returned by CommonMethods.save.
     */
    private void saveWithoutCropGallery(final Uri url) {
        try {
            capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Userphoto.setVisibility(View.INVISIBLE);
        edit_img_preview_gallery.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(url)
                .centerCrop()
                .error(R.drawable.default_edit)
                .into(edit_img_preview_gallery);
        this.fName1 = CommonMethods.save(EditProfile.this, capturedBitmap);

        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality value of 85 here.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Remembers which action, "Camera" or "Gallery", should resume once a permission is granted.
     */
    private String mCallFrom = "";

    /**
     * Both branches require READ_EXTERNAL_STORAGE. Runtime checks exist only on API 23 and above,
     * so older devices go straight to the picker or the camera. Any other callfrom value does
     * nothing.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(String callfrom) {
        if (callfrom.equals("Gallery")) {
            mCallFrom = "Gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callGallery();
                }
            } else {
                callGallery();
            }
        } else if (callfrom.equals("Camera")) {
            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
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

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * All three request codes behave the same way: on a grant, the action saved in mCallFrom
     * resumes; otherwise the denial handler runs. An empty grantResults, as from a cancelled
     * request, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }

                } else {
                    checkifDenyBoxChecked(permissions);
                }
                return;
            }
            case 109: {
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }
                } else {
                    checkifDenyBoxChecked(permissions);
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }
                } else {
                    checkifDenyBoxChecked(permissions);
                }
                return;
            }
        }

    }

    /**
     * Only permissions[0] is checked. The settings dialog appears only when no rationale should be
     * shown. When a rationale is allowed, nothing is shown and the user can simply try again.
     */
    private void checkifDenyBoxChecked(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final boolean showRationale;
            if (permissions != null && permissions.length > 0) {
                showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                // no rationale means the user asked not to be asked again
                String TITLE = "", message_TEXT = "", YES = "", NO = "";
                if (mCallFrom.equals("Camera")) {
                    if (!showRationale) {
                        TITLE = "Permission to upload a picture";
                        message_TEXT = "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.";
                        YES = "Goto Settings";
                        NO = "Continue without picture";
                        CommonMethods.customeAlertThinklyforAccessPemission(this, TITLE, message_TEXT, YES, NO);
                    }
                } else if (mCallFrom.equals("Gallery")) {
                    if (!showRationale) {
                        TITLE = "Permission to upload a picture";
                        message_TEXT = "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.";
                        YES = "Goto Settings";
                        NO = "Continue without picture";
                        CommonMethods.customeAlertThinklyforAccessPemission(this, TITLE, message_TEXT, YES, NO);
                    }
                }
            }
        }
    }

    /**
     * Three save paths. A deletion with no new picture clears the server image and then saves with
     * an empty URL. A selected image registers fileName and then saves with an empty URL.
     * Otherwise the fetched profilePicURL1 is sent back unchanged. Exceptions are only logged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_profile_save:
                try {
                    showDialog();
                    if (isDeleteImage && fName1.equals("")){
                        UploadCustomerImage("");
                        validateAndProceed("");
                    }else if (isImageSelected) {
                    UploadCustomerImage(fileName);
                    validateAndProceed("");
                    } else {
                        validateAndProceed(profilePicURL1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

}
