/*
 * Lets a user write a discussion for a channel (a title, a body capped at MAX_WORDS words and an
 * optional picture) and publish it to the web service. Channel id comes from the launching
 * intent's extras, and the Next button runs validate, which starts the picture upload and then
 * insertDiscussion. A picture is added through a chooser dialog that checks storage permission,
 * then camera permission for the camera, before starting the gallery or CameraActivity.
 * onActivityResult saves the returned bitmap and keeps its path in fName1, which validate later
 * reads. On a "00" response a sticky refresh event is posted and the screen closes.
 */
package com.me.digicita.thinkly.Dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshDiscussionFragmentAfterCreate;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.squarecamera.CameraActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CreateDiscussion extends AppCompatActivity {
    //region Variables
    EditText editorContentHolder;
    private String channelId = "";
    private String mPk_userId = "";
    /**
     * Word cap for the body, enforced by the text watcher in initControll.
     */
    private int MAX_WORDS = 200;
    private DatabaseHandler db;
    Toolbar new_post_toolbar;
    private EditText Title;
    private AlertDialog dialog;
    private String trendingId = "";
    private boolean isFromTrending;
    /**
     * The length filter this activity last set on the body, or null when none is set, so
     * removeFilter only clears a filter it added.
     */
    private InputFilter filter;


    EventBus bus;
    EditText et_new_post_title;
    private FloatingActionButton floating_insertImage;
    private RelativeLayout post_image_view;
    private ImageView goBack;
    Button btn_next;
    /**
     * Remembers which source, "Gallery" or "Camera", asked for storage permission, so
     * onRequestPermissionsResult can resume that path once it is granted.
     */
    private String mCallFrom = "";
    /**
     * Request codes; each must differ so that onActivityResult and onRequestPermissionsResult can
     * tell the callbacks apart.
     */
    private static final int PICK_FROM_GALLERY = 300;
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE=123;

    int img = 1;
    int Pick = 1;
    boolean isGallaryCalled=false;
    /**
     * Path of the saved copy of the picked or captured picture. Null means no picture is attached.
     */
    String fName1;

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_discussion);
        initControll();


    }

    private void initControll() {

        db = new DatabaseHandler(this);



        //region Intent Data
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key leaves an empty string rather than null, so later string use and the
            // request array get "".
            channelId = bundle.getString("channelId") != null ? bundle.getString("channelId") : "";
            trendingId = bundle.getString("channelId") != null ? bundle.getString("channelId") : "";

        }
        //endregion


        //region initControll
        editorContentHolder = (EditText) findViewById(R.id.editorContentHolder);
        et_new_post_title = (EditText) findViewById(R.id.et_new_post_title);
        floating_insertImage = (FloatingActionButton) findViewById(R.id.floating_insertImage);
        post_image_view = (RelativeLayout) findViewById(R.id.post_image_view);
        btn_next = (Button) findViewById(R.id.btn_next);
        editorContentHolder.setTypeface(CommonMethods.loraRegular(this));
        et_new_post_title.setTypeface(CommonMethods.loraBold(this));

        goBack = (ImageView) findViewById(R.id.imv_back_btn);
        new_post_toolbar = (Toolbar) findViewById(R.id.new_post_toolbar);
        et_new_post_title.setTypeface(CommonMethods.loraBold(this));
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        floating_insertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeVisibleImageContainer();
            }
        });


        //endregion

        //region OnClickListner


        post_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callImagePickerDialog();
            }
        });

        new_post_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two stages enforce the word cap: beforeTextChanged blocks plain insertions once the cap
        // is reached, and afterTextChanged trims any edit that still ends up over it.
        editorContentHolder.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Pastes and replacements can go past the cap in one edit, so the words beyond
                // MAX_WORDS are cut off here.
                if (countWords(s.toString()) > MAX_WORDS) {
                    s.delete(wordCapEnd(s, MAX_WORDS), s.length());
                    CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Oops!", getResources().getString(R.string.ALERT_COUNT_REACHED), "Ok", "ohhLook");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                int totalWords = countWords(s.toString());
                // count == 0 means no existing characters are being replaced, so this is a pure
                // insertion. At or over the cap, a length filter fixed at the current length
                // rejects the new characters; any other edit, such as a delete, lifts the filter
                // so typing can resume afterwards.
                if (count == 0 && totalWords >= MAX_WORDS) {
                            setCharLimit(editorContentHolder,editorContentHolder.getText().length());
                    CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Oops!", getResources().getString(R.string.ALERT_COUNT_REACHED), "Ok", "ohhLook");

                } else {
                    removeFilter(editorContentHolder);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        //endRegion

        bus = EventBus.getDefault();

    }


    private void makeVisibleImageContainer() {
        // Toggles the picture area. While it shows, the title is drawn in white, presumably to
        // stand out over the picture background, and in black otherwise.
        if (post_image_view.getVisibility() != View.VISIBLE) {
            post_image_view.setVisibility(View.VISIBLE);
            et_new_post_title.setHintTextColor(ContextCompat.getColor(this, R.color.white));
            et_new_post_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            post_image_view.setVisibility(View.GONE);
            et_new_post_title.setHintTextColor(ContextCompat.getColor(this, R.color.colorblack));
            et_new_post_title.setTextColor(ContextCompat.getColor(this, R.color.colorblack));
        }

    }

    /**
     * Counts runs of non-whitespace. For example "  a  b c " trims to "a  b c" and splits into 3
     * words; an all-space string trims to empty and gives 0, not 1.
     */
    private int countWords(String s) {
        s = s.trim();
        if (s.isEmpty()) {
            return 0;
        }
        String[] words = s.split("\\s+");
        return words.length;
    }

    /**
     * Returns the index where word maxWords + 1 starts, or the full length if there are no more
     * words than that. For "a b c" with maxWords 2, 'a' and 'b' are counted and 'c' at index 4 is
     * returned, so deleting from 4 leaves "a b " with its trailing space.
     */
    private int wordCapEnd(CharSequence s, int maxWords) {
        int words = 0;
        boolean inWord = false;
        for (int i = 0; i < s.length(); i++) {
            boolean ws = Character.isWhitespace(s.charAt(i));
            if (!ws && !inWord) {
                if (words == maxWords) {
                    return i;
                }
                words++;
                inWord = true;
            } else if (ws) {
                inWord = false;
            }
        }
        return s.length();
    }

    /**
     * A method to set the post character limilt
     *
     * @param editText
     * @param maxLength
     */
    private void setCharLimit(EditText editText, int maxLength) {
        // setFilters replaces every filter on the field, and a limit equal to the current length
        // lets no more characters in while still allowing deletions.
        filter = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * A method that removes the max limit for
     * post character on post page
     *
     * @param editText
     */
    private void removeFilter(EditText editText) {
        if (filter != null) {
            editText.setFilters(new InputFilter[0]);
            filter = null;
        }
    }



    //region Create Discussion
    private void callImagePickerDialog() {

        // Dialog offering the camera or the gallery; each choice starts its permission check and
        // then cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_profile_pic, null);

        builder.setView(dialogView);

        dialog = builder.create();

        final TextView txtPhoto = (TextView) dialogView.findViewById(R.id.txtPhoto);
        txtPhoto.setTypeface(CommonMethods.robotoregular(this));
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionREAD_EXTERNAL_STORAGE("Camera");
                dialog.cancel();
            }
        });

        final TextView txtGallery = (TextView) dialogView.findViewById(R.id.txtGallery);
        txtGallery.setTypeface(CommonMethods.robotoregular(this));
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
                dialog.cancel();
            }
        });

        dialog.show();
    }
    public void checkPermissionREAD_EXTERNAL_STORAGE(String callFrom) {
        // Both sources need READ_EXTERNAL_STORAGE first. Below API 23 permissions are granted at
        // install, so the runtime check is skipped there.
        if (callFrom.equals("Gallery")) {
            mCallFrom = "Gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // The choice saved in mCallFrom is resumed from onRequestPermissionsResult if
                    // the user grants the request.
                    requestStoragePermission();
                } else {
                    callGallery();
                }

            } else {
                callGallery();
            }
        } else if (callFrom.equals("Camera")) {
            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callCamera();
                }
            } else {
                callCamera();
            }
        }

    }

    public void callCamera() {
        // Pick is 1 from its declaration, so this runs the camera permission step; a granted
        // camera permission goes straight to launch, otherwise the grant callback does.
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    public void callGallery() {
        isGallaryCalled = true;


        if (Pick == 1) {
            img = 1;
        }
        // Picks from external image storage inside a chooser; the result comes back to
        // onActivityResult under PICK_FROM_GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), PICK_FROM_GALLERY);
    }

    public void requestForCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {

             requestForPermission(Manifest.permission.CAMERA);
        } else {
            launch();
        }
    }
    private void launch() {
        Intent intent = new Intent(this, CameraActivity.class);
        // CameraActivity's result arrives under REQUEST_CAMERA and is read the same way as a
        // gallery pick.
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }
    private void requestStoragePermission() {
        // Permission has not been granted and must be requested.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},  MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request ends here silently, so the user must choose a source
        // again.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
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
        // The gallery and the camera screen both hand the picture back as the result's URI. A
        // saved copy is uploaded and named in the discussion when it is sent.
        if (resultCode == RESULT_OK && (requestCode == PICK_FROM_GALLERY || requestCode == REQUEST_CAMERA)) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // fName1 is overwritten, so only the latest picture is sent. A result with no data
                // makes getData or getBitmap throw, which lands in the catch and leaves the
                // earlier picture, if any, in place.
                fName1 = CommonMethods.save(this, bitmap);
                post_image_view.setBackground(new BitmapDrawable(getResources(), bitmap));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            }
        }
    }




    private void validate() {
        String title = et_new_post_title.getText().toString();
        String discussionContent = editorContentHolder.getText().toString();
        // The user id is read from the local profile record stored by DatabaseHandler.
        String pk_userId = db.getProfileData().getPk_UserId();
        // Only an empty body is stopped here; the title may be empty, and title and body are
        // trimmed before sending.
        if (discussionContent.equals("")) {
            CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Alert", getResources().getString(R.string.ALERT_POSTDESCRIPTION), "Ok", "category");

        } else {
            // The picture goes up in the background and the discussion names its file, for
            // example "/storage/x/IMG_1.jpg" gives "IMG_1.jpg". No picture sends an empty name.
            String fileName = "";
            if (fName1 != null) {
                fileName = fName1.substring(fName1.lastIndexOf('/') + 1);
                // The upload runs apart from the request below, and insertDiscussion does not wait
                // for it to finish.
                new CreateDiscussionActivity.UploadTask().execute(fName1);
            }
            insertDiscussion(pk_userId, channelId, title.trim(), discussionContent.trim(), fileName);
        }
    }

    /**
     * The order of the String array is positional for the endpoint: user id, channel id, title,
     * body, image file name. Keep it in step with the service.
     */
    public void insertDiscussion(final String Fk_userId, final String Fk_channelId, final String title, final String discussionContent, final String fileName) {
        // The progress dialog is dismissed on each exit path of the callback below: success,
        // non-"00" code, parse error, failure and exception.
        CommonMethods.showDialog(CreateDiscussion.this);
        WebServiceTask webServiceTask = new WebServiceTask(CreateDiscussion.this, "Discussion/CreateDiscussion", new IWebServiceCallBack() {

            public void onSuccess(Object result) {
                try {
                    // The result is parsed through JSONTokener and back to text, then read as an
                    // object; anything that is not a JSON object with a responseCode throws and is
                    // reported as a publish error.
                    JSONObject jsonChannelData = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // A literal "null" code becomes an empty string, so it can never match "00"
                    // and counts as a failure.
                    String status_code = jsonChannelData.getString("responseCode").replace("null", "");
                    if (status_code.equals("00")) {
                        // A sticky post is kept by the bus, so a subscriber that registers after
                        // this screen finishes still gets the refresh.
                        bus.postSticky(new RefreshDiscussionFragmentAfterCreate());
                        CommonMethods.dismissDialog(CreateDiscussion.this);
                        finish();
                    } else {
                        CommonMethods.dismissDialog(CreateDiscussion.this);
                        CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(CreateDiscussion.this);
                    CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
                }
            }

            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CreateDiscussion.this);
                CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");

            }

            public void onException(Object result) {
                CommonMethods.dismissDialog(CreateDiscussion.this);
                CommonMethods.customeAlertThinkly(CreateDiscussion.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");

            }
        }, new String[]{Fk_userId, Fk_channelId,title,  discussionContent, fileName});
        webServiceTask.execute();
    }


    //endregion
}
