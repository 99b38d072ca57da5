/*
 * Backs the form for a new publication's details: name, pen name used as its web address, subline,
 * description and cover picture. Editing the pen-name field clears the stored availability and,
 * from five characters on, asks the server whether "@" plus the name is free; replies for names
 * that are no longer current are dropped through pendingPenName. The host reads the outcome
 * through isPenNameAvailable and the field getters. Tapping the cover preview checks storage
 * permission and opens the FishBun picker; the pick returns in onActivityResult, which fills
 * imagesArrayList, shows the preview and hands the list to PostService for upload. The user id
 * sent with the check comes from the local profile loaded in onViewCreated.
 */
package com.me.digicita.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.Images;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPubDetailsFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView edit_img_preview;
    private TextView txt_ChangeImg;
    LinearLayout main;
    AppCompatActivity appCompatActivity;
    /**
     * Result of the latest completed availability check; afterTextChanged resets it to false, so
     * it reads false while a check is pending or after one fails.
     */
    boolean isAvailable;
    /**
     * Name of the availability request whose reply is still wanted; a reply for any other name, or
     * arriving after this is reset to null, is ignored.
     */
    String pendingPenName;
    DatabaseHandler db;
    ProgressBar pen_name_progress;
    EditText edTxt_Pubname;
    TextView txt_label_weburl;
    EditText edTxt_Subline;
    EditText edtxt_long_desc;
    EditText edTxt_PubPenName;
    TextView lbl_publication_penName;
    private TextView tiitle, aboytext;
    TextView publicationnametext, publicationPenname, publicationsublinetext, publicationdistext;
    private String mParam1;
    private String mParam2;
    private String value, pk_userId = "", penname, fullname, default_email_from_local_db = "";
    int RESULTFROMINVITE = 101;
    ArrayList<Images> imagesArrayList = new ArrayList<>();
    String imagePath = "";

    private String userimg, mCallFrom = "";
    int Pick = 1;
    int img = 1;
    private String imageName = "", fName1 = "";

    /**
     * Attached only to the pen-name field, so each of its callbacks runs on edits to that field.
     */
    TextWatcher penNameTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the publication-name field, not the edited text, into the title view on every
            // keystroke.
            value = edTxt_Pubname.getText().toString();
            tiitle.setText(value);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing both fields first makes any request already in flight stale, because its
            // checked name no longer equals pendingPenName.
            isAvailable = false;
            pendingPenName = null;
            pen_name_progress.setVisibility(View.GONE);
            // The length test uses the untrimmed text while the request uses the trimmed one, so "
            // ab  " (6 characters) triggers a check of "@ab".
            if (s.toString().length() >= 5) {
                try {
                    String penName = edTxt_PubPenName.getText().toString().trim();
                    getisPenNameAvailable("@" + penName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns the file path of the last image taken from the picker, not imagePath, which only the
     * camera path sets.
     */
    public String getImagePath() {
        return fName1;
    }

    public ImageView getEdit_img_preview() {
        return edit_img_preview;
    }

    public EditText getEdTxt_Subline() {
        return edTxt_Subline;
    }

    public EditText getEdtxt_long_desc() {
        return edtxt_long_desc;
    }

    public EditText getEdTxt_PubPenName() {
        return edTxt_PubPenName;
    }

    public EditText getEdTxt_Pubname() {
        return edTxt_Pubname;
    }

    public String getImageName() {
        return imageName;
    }

    public NewPubDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so mParam1 and mParam2 stay null for fragments made this way.
     */
    public static NewPubDetailsFragment newInstance() {
        return new NewPubDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both parameters keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws ClassCastException; later
        // calls use this reference as their Context.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_pub_details, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after initViews, but the watcher only fires on user edits, so pk_userId is set
        // before any availability request is made.
        db = new DatabaseHandler(appCompatActivity);
        pk_userId = db.getProfileData().getPk_UserId();
        // Strips every "@" from the stored pen name, so "@writer" is kept as "writer".
        penname = db.getProfileData().getPenName().replace("@", "");
        fullname = db.getProfileData().getS_FirstName();
        userimg = db.getProfileData().getS_ProfileImage();
        default_email_from_local_db = db.getProfileData().getS_EmailID();
    }

    private void initViews(View view) {
        main = view.findViewById(R.id.main);
        aboytext = view.findViewById(R.id.aboytext);
        edTxt_Subline = view.findViewById(R.id.edTxt_Subline);
        pen_name_progress = view.findViewById(R.id.pen_name_progress);
        txt_ChangeImg = view.findViewById(R.id.txt_ChangeImg);
        edit_img_preview = view.findViewById(R.id.edit_img_preview);
        edTxt_PubPenName = view.findViewById(R.id.edTxt_PubPenName);
        tiitle = view.findViewById(R.id.tiitle);
        edTxt_Pubname = view.findViewById(R.id.edTxt_Pubname);
        edtxt_long_desc = view.findViewById(R.id.edtxt_long_desc);
        publicationnametext = view.findViewById(R.id.publicationnametext);
        publicationPenname = view.findViewById(R.id.publicationPenname);
        txt_label_weburl = view.findViewById(R.id.txt_label_weburl);
        lbl_publication_penName = view.findViewById(R.id.lbl_publication_penName);
        publicationsublinetext = view.findViewById(R.id.publicationsublinetext);
        publicationdistext = view.findViewById(R.id.publicationdistext);


        edit_img_preview.setOnClickListener(this);
        edTxt_PubPenName.addTextChangedListener(penNameTextChangeListener);

        aboytext.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        publicationnametext.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        publicationPenname.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        txt_label_weburl.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
        lbl_publication_penName.setTypeface(CommonMethods.robotoMedium(appCompatActivity));
        publicationsublinetext.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        publicationdistext.setTypeface(CommonMethods.robotoBold(appCompatActivity));
        TextView abtpub = view.findViewById(R.id.abtpub);
        abtpub.setTypeface(CommonMethods.robotoregular(appCompatActivity));



        // Returning false lets the touch continue to the views underneath after the keyboard is
        // hidden.
        main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonMethods.hideKeyboard(appCompatActivity,view);
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edit_img_preview) {
            checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
        }
    }



    /**
     * The permissions argument is not read; on Android M and above it shows a dialog pointing the
     * user to the app's permission settings.
     */
    private void checkifDenyBoxChecked(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonMethods.customeAlertThinklyforAccessPemission(appCompatActivity, "Permission to upload a picture",
                    "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.",
                    "Goto Settings", "Continue without picture");
        }
    }

    /**
     * Public entry for the host; unlike the watcher it passes the name as given, without adding
     * "@" or trimming.
     */
    public void checkIfPenNameAvailabe(String penName) {
        getisPenNameAvailable(penName);
    }

    public boolean isPenNameAvailable() {
        return isAvailable;
    }

    /**
     * Sends one availability request, tracking it as the only wanted reply, and shows the progress
     * bar until that reply is handled.
     */
    private void getisPenNameAvailable(String penName) {
        pen_name_progress.setVisibility(View.VISIBLE);
        APIInterface apii = APIClient.getClient("https://test.publisher.example/prodapi/api/").create(APIInterface.class);
        try {
            // Decodes percent escapes and turns "+" into a space, so "%40abc" is sent and compared
            // as "@abc"; on the checked exception the raw name is kept.
            penName = URLDecoder.decode(penName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Captured copy of the name this call checks; the callback compares it with the field to
        // tell whether a newer edit replaced it.
        final String checkedPenName = penName;
        pendingPenName = penName;
        Call<JsonObject> call = apii.getIsPubPenNamevalid(pk_userId, AppInfo.getInstance().getFbToken(), penName);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A stale reply returns without touching the progress bar, which then belongs to
                // the newer request.
                if (!checkedPenName.equals(pendingPenName)) {
                    return;
                }
                // A missing body (for example on an error status) only hides the progress bar and
                // leaves isAvailable false.
                JsonObject o = response.body();
                if (o == null) {
                    pen_name_progress.setVisibility(View.GONE);
                    return;
                }
                // toString on the Gson element keeps JSON quotes, so "\"00\"" becomes "00" after
                // the replace below; a missing responseCode key would throw here.
                String responseCode = response.body().get("responseCode").toString();
                responseCode = responseCode.replace("\"", "");
                String responseMessage = response.body().get("responseMessage").getAsString();
                if (responseCode.equals("00")) {
                    try {
                        // Re-parses the Gson body with org.json so that responseData can be read
                        // as a string and parsed again for its "available" flag.
                        String regTokenJson = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString()).toString();
                        pen_name_progress.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(new JSONObject(regTokenJson).getString("responseData"));
                        isAvailable = jsonObject.getBoolean("available");
                        // A taken name is shown as an inline error on the pen-name field; an
                        // available one sets no message and clears nothing.
                        if (isAvailable == false) {
                            String message = "www.publisher.example/" + edTxt_PubPenName.getText().toString() + " is already taken. Please choose a unique Web URL for your publication";
                            edTxt_PubPenName.setError(message);
                        }
                    } catch (Exception e) {
                        // Any parse error lands here, hiding the progress bar with isAvailable
                        // still false.
                        pen_name_progress.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    // Any code other than "00" shows the server's message as a toast.
                    Toast.makeText(appCompatActivity, responseMessage, Toast.LENGTH_SHORT).show();
                    pen_name_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                pen_name_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the request through the launcher below, whose callback decides what happens next.
     */
    private void requestStoragePermission() {
        activityResultLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});

    }

    /**
     * Registered as a field initializer, which the AndroidX API requires to happen before the
     * fragment is created.
     */
    ActivityResultLauncher<String[]> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    Log.e("activityResultLauncher", "" + result.toString());
                    // ANDs every returned grant; an empty result map leaves this true and opens
                    // the gallery.
                    Boolean areAllGranted = true;
                    for (Boolean b : result.values()) {
                        areAllGranted = areAllGranted && b;
                    }

                    if (areAllGranted) {
                        callGallery();
                    } else {
                        // permission denied, show the settings prompt
                        checkifDenyBoxChecked(null);
                    }
                }
            });

    ActivityResultLauncher<Intent> activityResultLaunch = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == 123) {

                    } else if (result.getResultCode() != Activity.RESULT_CANCELED) {

                    }
                }

            });

    /**
     * Starts the FishBun album; the chosen image comes back to onActivityResult with
     * FishBun.FISHBUN_REQUEST_CODE.
     */
    public void callGallery() {
        FishBun.with(this)
                .setImageAdapter(new GlideAdapter())
                .setMaxCount(5) // max images can be selected
                .textOnImagesSelectionLimitReached("Select cover picture")
                .setMaxCount(1)
                .setAllViewTitle("All Images") // All of images view title
                .setActionBarTitle("Select Image") // ActionBar title
                .textOnNothingSelected("No image selected") // the text on no selection
                .setIsUseDetailView(false)
                .startAlbum();
    }

    /**
     * Records the request source in mCallFrom; below Android M permissions are granted at install
     * time, so the picker or camera opens directly.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(String Call_from) {

        // Any source other than "Gallery" or "Camera" does nothing.
        if (Call_from.equals("Gallery")) {
            mCallFrom = "Gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(appCompatActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The permission result arrives later in activityResultLauncher's callback,
                    // which opens the gallery on grant.
                    requestStoragePermission();

                } else {
                    callGallery();
                }
            } else {
                callGallery();
            }
        } else if (Call_from.equals("Camera")) {

            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(appCompatActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * Acts only while Pick is 1, and then marks img as 1 before asking for camera permission.
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }


    }

    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 0;

    /**
     * Uses ActivityCompat with the activity, so the grant result is delivered to the activity's
     * onRequestPermissionsResult with code REQUEST_CAMERA_PERMISSION.
     */
    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(appCompatActivity,
                new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    public void requestForCameraPermission() {
        if (ContextCompat.checkSelfPermission(appCompatActivity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Both branches make the same request whether or not a rationale should be shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(appCompatActivity,
                    Manifest.permission.CAMERA)) {
                requestForPermission(Manifest.permission.CAMERA);
            } else {
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {
            // Permission already held: the capture intent opens at once.
            launch();
        }
    }

    private void launch() {
        openCameraIntent();
    }

    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only if some installed app can handle image capture.
        if (cameraIntent.resolveActivity(appCompatActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // On IOException photoFile stays null and the camera is not started.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File...
            }
            if (photoFile != null) {
                // The authority is the package name plus ".provider", which has to match a
                // FileProvider declared for the app or getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(appCompatActivity, appCompatActivity.getApplicationContext().getPackageName() + ".provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
                // Launched with REQUEST_CAMERA (0); onActivityResult handles only the FishBun
                // request code, so this result falls through its switch.
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        // May return null when external storage is unavailable; createTempFile then uses the
        // default temporary directory.
        File storageDir = appCompatActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds random digits between the 14-character timestamp prefix and ".jpg",
        // so two files made in the same second still get distinct names.
        File image = File.createTempFile(
                timeStamp,      /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Stored so the full-size capture written to this file can be located later.
        imagePath = image.getAbsolutePath();

        return image;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, leaving the current selection and preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case FishBun.FISHBUN_REQUEST_CODE:
                    ArrayList imagePaths = new ArrayList<>();
                    if (intent != null) {
                        // Each new pick replaces the earlier list instead of adding to it.
                        imagesArrayList.clear();
                        imagePaths = intent.getParcelableArrayListExtra("intent_path");
                        if (imagePaths != null && imagePaths.size() > 0) {
                            for (int i = 0; i < imagePaths.size(); i++) {
                                int pos = imagesArrayList.size();
                                Images galleryModel = new Images();
                                String filepath = String.valueOf(imagePaths.get(i));
                                // Since the list was cleared, pos equals i; for the usual single
                                // image, i is 0, so nu is 1, the name is "01_<millis>_.jpg" and
                                // the caption is "Image 1".
                                int nu = i == 0 ? pos + 1 : pos + i;
                                imageName = "0" + nu + "_" + System.currentTimeMillis() + "_" + ".jpg";
                                // imageName and fName1 keep only the last loop values, which is
                                // what getImageName and getImagePath return.
                                fName1 = filepath;
                                galleryModel.setFilename(imageName);
                                galleryModel.setPath(filepath);
                                galleryModel.setCaption("Image " + nu);
                                imagesArrayList.add(galleryModel);
                            }
                            // The preview always shows the first image; if it cannot be loaded the
                            // default_edit drawable is shown instead.
                            Glide.with(this).load(imagesArrayList.get(0).getPath()).centerCrop().dontAnimate().error(R.drawable.default_edit).into(edit_img_preview);
                            txt_ChangeImg.setText("Change Cover Picture");
                            isDeleteImage = false;
                            isImageSelected = true;
                            // Upload starts right after each successful pick, with no further
                            // input from the user.
                            Startupload(imagesArrayList);
                        }
                    }
                    break;
            }
        }

    }

    private void Startupload(ArrayList<Images> imagesArrayList) {
        // Falls back to an empty device id only when no FirebaseInstanceId instance is returned.
        String deviceToken = FirebaseInstanceId.getInstance() != null ? FirebaseInstanceId.getInstance().getToken() : "";

        Servicxemodelimage imageSelectedPrams = new Servicxemodelimage();
        imageSelectedPrams.setImagesArrayList(imagesArrayList);


        imageSelectedPrams.setDeviceid(deviceToken);
        Intent mServiceIntent = new Intent(appCompatActivity, PostService.class);
        // PostService reads the payload under this same key, so it must stay in step with the
        // service.
        mServiceIntent.putExtra("Servicxemodelimage", imageSelectedPrams);
        appCompatActivity.startService(mServiceIntent);
    }

    private boolean isImageSelected;
    private boolean isDeleteImage;
}
