/*
 * Second step of channel creation. It receives the name, short description and status from the
 * first screen, collects a long description, an email, web and social links and a channel image,
 * then forwards everything to CreateChannelFinalPage. Tapping the image area opens a
 * Camera/Gallery dialog, and either choice goes through checkPermissionREAD_EXTERNAL_STORAGE. When
 * storage permission is missing it is requested, and onRequestPermissionsResult resumes the choice
 * remembered in mCallFrom. The camera path also needs CAMERA permission before it starts
 * CameraActivity. onActivityResult decodes the returned URI into capturedBitmap, shows it in the
 * preview and records the saved file in fName1. validate then requires a long description, an
 * email and that bitmap before moving on.
 */
package com.me.digicita.thinkly.Channel;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.squarecamera.CameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CreatingChannelUploadImage extends AppCompatActivity {
    /**
     * Request codes: onRequestPermissionsResult and onActivityResult decide which flow to continue
     * by comparing against these values.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int PICK_FROM_GALLERY = 300;
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private DatabaseHandler db;
    private String pk_userId = "";
    private AlertDialog dialog;
    private String channelName = "";
    /**
     * Records which source asked for storage permission, so the grant callback can continue with
     * the gallery or the camera.
     */
    private String mCallFrom = "";
    private EditText edtxt_long_desc;
    int img = 1;
    int Pick = 1;
    private EditText edtxt_email;
    private EditText edtxt_web;
    private EditText edtxt_fb;
    private EditText edtxt_twitter;
    private EditText edtxt_insta;
    private EditText edtxt_linked;
    private Button btn_upload_pic_save;
    private ImageView edit_img_preview;
    private View view_edit_img_editProfile;
    /**
     * Stays null until an image is decoded; validate uses it to decide whether an image has been
     * chosen.
     */
    private Bitmap capturedBitmap = null;
    /**
     * Value returned by CommonMethods.save for the chosen image, forwarded as "fileName_path".
     */
    private String fName1 = "";
    private String imageName = "";
    private ImageView imv_back_btn_edit_post;

    private String shortdesc = "";
    private String Channelstatus = "Open";

    private String default_email_from_local_db = "";

    private TextView edtxt_shortDesc;
    private EditText edtxt_youtube;
    private boolean isGallaryCalled, isDeleteImage;
    private boolean isImageSelected;

    private TextView tv_edit_toolbar_name;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_createchannel_upload_image);
        db = new DatabaseHandler(this);
        pk_userId = db.getProfileData().getPk_UserId();
        // Used in initControlls to prefill the email field.
        default_email_from_local_db = db.getProfileData().getS_EmailID();

        Bundle extras = getIntent().getExtras();
        // With no extras the field defaults stay in place. A missing key becomes "", so
        // Channelstatus can end up "" rather than "Open".
        if(extras != null) {
            channelName = extras.getString("channelName") != null ? extras.getString("channelName") : "";
            shortdesc = extras.getString("shortdesc") != null ? extras.getString("shortdesc") : "";
            Channelstatus = extras.getString("Channelstatus") != null ? extras.getString("Channelstatus") : "";
        }
        initControlls();
    }

    /**
     * Binds the views and sets up their listeners.
     */
    private void initControlls() {
        tv_edit_toolbar_name = (TextView)findViewById(R.id.tv_edit_toolbar_name);
        imv_back_btn_edit_post = (ImageView) findViewById(R.id.imv_back_btn_edit_post);

        // For example, a channel named "Poetry" shows "Create Channel- Poetry".
        tv_edit_toolbar_name.setText(String.format("Create Channel- %s", channelName));

        edtxt_long_desc = (EditText)findViewById(R.id.edtxt_long_desc);
        view_edit_img_editProfile = findViewById(R.id.view_edit_img_editProfile);
        edtxt_email = (EditText)findViewById(R.id.edtxt_email);
        edtxt_web = (EditText)findViewById(R.id.edtxt_web);
        btn_upload_pic_save = (Button)findViewById(R.id.btn_upload_pic_save);
        edtxt_fb = (EditText)findViewById(R.id.edtxt_fb);
        edtxt_twitter = (EditText)findViewById(R.id.edtxt_twitter);
        edtxt_insta = (EditText)findViewById(R.id.edtxt_insta);
        edtxt_youtube = (EditText)findViewById(R.id.edtxt_youtube);
        edtxt_linked = (EditText)findViewById(R.id.edtxt_linked);
        edit_img_preview = (ImageView)findViewById(R.id.edit_img_preview);

        edtxt_email.setTypeface(CommonMethods.robotoregular(this));
        edtxt_fb.setTypeface(CommonMethods.robotoregular(this));
        edtxt_web.setTypeface(CommonMethods.robotoregular(this));
        edtxt_insta.setTypeface(CommonMethods.robotoregular(this));
        edtxt_linked.setTypeface(CommonMethods.robotoregular(this));
        edtxt_twitter.setTypeface(CommonMethods.robotoregular(this));
        edtxt_long_desc.setTypeface(CommonMethods.robotoregular(this));
        edtxt_youtube.setTypeface(CommonMethods.robotoregular(this));
        btn_upload_pic_save.setTypeface(CommonMethods.robotoregular(this));

        // Prefilled but still editable; validate only checks that it is not empty.
        edtxt_email.setText(default_email_from_local_db);

        btn_upload_pic_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        view_edit_img_editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoSelectPopup();
            }
        });

        imv_back_btn_edit_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Let the long description scroll inside the parent until the touch ends
        edtxt_long_desc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (view.getId() == R.id.edtxt_long_desc) {
                    // On every touch the parent is asked not to intercept, so the multi-line field
                    // can scroll its own text. On ACTION_UP that hold is released so the
                    // surrounding layout can scroll again. Returning false leaves normal text
                    // editing in place.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking removes the pointer index bits so the comparison sees the bare
                    // action.
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Open Camera Or gallery
     */
    private void showPhotoSelectPopup() {

        AlertDialog.Builder mimBuilder = new AlertDialog.Builder(this);
        // The dialog is kept in a field so both option handlers can cancel it after they start
        // their flow.
        View mimView = getLayoutInflater().inflate(R.layout.dialog_profile_pic, null);
        mimBuilder.setView(mimView);
        dialog = mimBuilder.create();

        TextView txtPhoto = (TextView) mimView.findViewById(R.id.txtPhoto);
        TextView txtGallery = (TextView) mimView.findViewById(R.id.txtGallery);
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Camera");
                dialog.cancel();
            }
        });
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Check Permission granted for android API 23+
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(String s) {
        // Both sources first need READ_EXTERNAL_STORAGE; the camera path also checks CAMERA later
        // in requestForCameraPermission. Below API 23 there is no runtime check, so the source
        // starts directly. Any string other than "Gallery" or "Camera" does nothing.
        if (s.equals("Gallery")) {
            mCallFrom = "Gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callGallery();
                }
            } else {
                callGallery();
            }

        } else if (s.equals("Camera")) {
            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
     * Gallery
     */
    public void callGallery(){
        isGallaryCalled = true;
        try {
            if (Pick == 1) {
                img = 1;
            }

            // Picks from external image storage through a chooser. The result comes back to
            // onActivityResult under PICK_FROM_GALLERY.
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("return-data", true);
            startActivityForResult(
                    Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestForCameraPermission for Call Camera
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    /**
     * Storage Permission
     */
    private  void requestStoragePermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * Request Camera permission for API 23+
     */
    public void requestForCameraPermission() {
        // Both rationale branches request the permission the same way, with
        // REQUEST_CAMERA_PERMISSION, and a grant continues to launch. When CAMERA is already
        // granted, the camera starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {

                requestForPermission(Manifest.permission.CAMERA);

            } else {

                requestForPermission(Manifest.permission.CAMERA);

            }
        } else {
            launch();
        }
    }

    /**
     * Switch to Camera Activity
     */
    private void launch() {
        // CameraActivity is expected to return the image URI in the result intent's data, which
        // onActivityResult reads under REQUEST_CAMERA.
        startActivityForResult(new Intent(this, CameraActivity.class),REQUEST_CAMERA);
    }

    /**
     * @param permisiion permission to request
     */
    private void requestForPermission(String permisiion) {

        ActivityCompat.requestPermissions(this, new String[]{permisiion}, REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as with an interrupted request, or a denial returns silently. Only the
        // first entry is checked because each request asks for a single permission.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        // A storage grant resumes the remembered source. For the camera this then checks CAMERA,
        // so a second permission prompt can follow.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            if (mCallFrom.equals("Gallery")) {
                callGallery();
            } else if (mCallFrom.equals("Camera")) {
                callCamera();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            launch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Screen Cancle, user press back buttom
        if(resultCode != RESULT_OK) return;

        // Only RESULT_OK reaches this point, and data is read without a null check in both cases.
        switch (requestCode) {
            case REQUEST_CAMERA:
                Uri imageUriC = data.getData();
                saveWithoutCrop(imageUriC);
                break;

            case PICK_FROM_GALLERY:
                Uri imageUri = data.getData();
                saveWithoutCropGallery(imageUri);
                break;
        }
    }

    /**
     * Loads the captured camera image, previews and saves it.
     *
     * @param imageUri uri of the captured image
     */
    private void saveWithoutCrop(Uri imageUri) {

        try {
            // Decodes the full-size image. An IOException returns early and leaves the previous
            // bitmap, preview and file name unchanged.
            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The bitmap is encoded to PNG bytes for Glide to load; if that load fails, default_edit
        // is shown instead.
        Glide.with(CreatingChannelUploadImage.this)
                .asBitmap()
                .load(bitmapToByte(capturedBitmap))
                .error(R.drawable.default_edit)

                .into(edit_img_preview);
        // The returned value goes to the final page as "fileName_path". The flags mark that a new
        // image has been chosen.
        fName1 = CommonMethods.save(CreatingChannelUploadImage.this, capturedBitmap);
        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * Loads the picked gallery image, previews and saves it.
     *
     * @param imageUri uri of the picked image
     */
    private void saveWithoutCropGallery(Uri imageUri) {

        try {
            // Same steps as saveWithoutCrop, applied to the gallery URI.
            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Glide.with(CreatingChannelUploadImage.this)
                .asBitmap()
                .load(bitmapToByte(capturedBitmap))
                .error(R.drawable.default_edit)

                .into(edit_img_preview);
        fName1 = CommonMethods.save(CreatingChannelUploadImage.this, capturedBitmap);
        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * @param bitmap bitmap to encode
     * @return PNG bytes of the bitmap
     */
    private byte[] bitmapToByte(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value of 85.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
        return stream.toByteArray();
    }

    /**
     * Checks run in order: long description, then email, then image, and only the first failure
     * shows an alert. The web and social links are optional and are forwarded even when empty.
     */
    private void validate() {
        String longdesc = edtxt_long_desc.getText().toString().trim();
        String email = edtxt_email.getText().toString().trim();
        String website = edtxt_web.getText().toString().trim();
        String facebook = edtxt_fb.getText().toString().trim();
        String twitter = edtxt_twitter.getText().toString().trim();
        String insta = edtxt_insta.getText().toString().trim();
        String linked = edtxt_linked.getText().toString().trim();
        String youtube = edtxt_youtube.getText().toString().trim();

        if(longdesc.isEmpty()){
            CommonMethods.customeAlertThinkly(CreatingChannelUploadImage.this,"Oops!","Please enter Long Description.","Ok","noInternet");
        }
        else if(email.isEmpty()){
            CommonMethods.customeAlertThinkly(CreatingChannelUploadImage.this,"Oops!","Please enter EmailId.","Ok","noInternet");
        }
        else if(capturedBitmap == null){
            CommonMethods.customeAlertThinkly(CreatingChannelUploadImage.this,"Oops!","Please select image for your channel.","Ok","noInternet");
        }
        else {
            // Validation completed here
            Intent intent = new Intent(CreatingChannelUploadImage.this, CreateChannelFinalPage.class);
            intent.putExtra("LongDesription", longdesc);
            intent.putExtra("shortDesription", shortdesc);
            intent.putExtra("twitterLink", twitter);
            intent.putExtra("EmailLink", email);
            intent.putExtra("webLink", website);
            intent.putExtra("instaLink", insta);
            intent.putExtra("facebookLink", facebook);
            intent.putExtra("LinkedIn", linked);
            intent.putExtra("fileName_path", fName1);
            intent.putExtra("imageNametoUpload", imageName);
            intent.putExtra("shortdescAboutChannel", shortdesc);
            intent.putExtra("channelName", channelName);
            intent.putExtra("Channelstatus", Channelstatus);
            intent.putExtra("youtube", youtube);
            startActivity(intent);
        }

    }
}
