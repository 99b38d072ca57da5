/*
 * Runs the screen for writing or editing a post: a title, a rich-text body capped at 500 words,
 * and a cover image taken by camera or picked from the gallery. A typed '@' triggers a web lookup
 * of users to tag. The chosen image is cropped to 2:1, scaled so its longer side is 900, saved as
 * a JPEG and previewed. Next checks the fields and passes a JSON post model to
 * PublishPostActivity. Leaving through the back button or the back arrow uploads the saved image
 * and sends the text as a draft to the web service. The listeners share state through fields:
 * fName1 for the saved image, callTaguser and isCancelled for the tag prompt, and the tag list the
 * popup adapter reads.
 */
package com.me.digicita.thinkly.NewPost;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.ArticleFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.CreatePostModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.squarecamera.CameraActivity;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Screen where a user writes a post; the listeners set up in onCreate read and change the editor,
 * the chosen cover image and the tag popup state held in the fields below.
 */
public class PostEditText extends AppCompatActivity {
    private TextView mPreview;
    /**
     * mEditor and Content are bound to the same view id, so both refer to one RichEditor.
     */
    private RichEditor mEditor;
    private RichEditor.OnTextChangeListener mTextChangeListener;

    private ListView list_Category;
    private ListView list_SubCategory;
    private DatabaseHandler db;
    String Pk_UserId;
    EditText Title;
    RichEditor Content;
    CheckBox chkSts;
    View imageContent;

    Button next;
    public static String VideoFname = null;
    ImageView thumbnail;
    ImageView img_upload_icon;
    private TextView img_icon_txt;
    ImageView goBack;
    ScrollView View1;
    LinearLayout View2;
    LinearLayout View3;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 0;
    private Bitmap capturedBitmap;
    private Bitmap converetdImage;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int SELECT_VIDEO = 3;
    public static String selectedPath1, selectedPath;
    FrameLayout framMainContainer;
    /**
     * Shared with the tag adapter by reference: selectTagUsers clears and refills this list, then
     * notifyDataSetChanged redraws the popup from it.
     */
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<TagUserListPojo>();
    RecyclerView.Adapter adapter;
    Dialog customDialog;
    String title, describtion, image, fileName;
    EditText txtHeadline, txtDescription, txtHeadLine, txtTitle;

    EditText Description;

    public TextView txtHeading, textViewResponse, textView;
    Bundle bundle;
    String titleName, contentName, imageName, IsActiveS;
    String post_title, editInfo, content;
    EditText ddlCategory, ddlSubCategory;
    String categoryid1 = null;
    /**
     * Set to 1 by callCamera and callGallery; handleCrop previews and saves the cropped image only
     * while it is 1.
     */
    int img = 1;
    public static String ARG_PARAM1 = "contentId";
    int Pick = 1;
    boolean isGallaryCalled = false;
    /**
     * Absolute path of the last saved cover JPEG, or empty when none was saved. onBackPressed and
     * the back arrow upload it and send its bare file name with the draft, and fetchData passes it
     * to the publish screen.
     */
    String fName1 = "";
    Bitmap bitmapV = null;
    String path = null;
    ImageView uploadV;
    private ProgressDialog mDialog;
    String[] tag_names;
    final String option[] = {"Take from Camera", "Select from Gallery"};
    AlertDialog dialog;
    /**
     * callTaguser turns on when the body ends in '@' and off when a user is picked. isCancelled is
     * set when the popup is closed or a user is picked, and cleared when a lookup succeeds.
     * Together they choose which query onTextChange sends.
     */
    Boolean callTaguser = false, isCancelled = false;
    boolean i, select;
    String bg_thumbnail = "";
    /**
     * Plain text field whose content, not the rich editor's HTML, is what validate, fetchData and
     * the draft save read.
     */
    private EditText editorContentHolder;
    TextView tv_new_post_content_count;
    HashMap<String, String> Categoryitems = new HashMap<String, String>();
    HashMap<String, String> SubCategoryitems = new HashMap<String, String>();
    AlertDialog.Builder alertDialog;
    JSONObject jsonObject;
    TextView authorname;
    AutoCompleteTextView autoCompleteTextView;
    private static final int PICK_FROM_GALLERY = 300;
    Button cancel;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private RelativeLayout ImageRelativeLayout;
    private String mParam1;
    private String mParam2;
    private ArticleFragment.OnFragmentInteractionListener mListener;

    /**
     * Binds the views, prefills them from the launching intent, then wires the editor, the buttons
     * and the tag popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);

        Title = findViewById(R.id.et_new_post_title);
        editorContentHolder = findViewById(R.id.editorContentHolder);
        tv_new_post_content_count = findViewById(R.id.tv_new_post_content_count);
        Content = findViewById(R.id.et_new_post_content);
        imageContent = findViewById(R.id.view_new_img_upload);
        next = findViewById(R.id.btn_next);
        thumbnail = findViewById(R.id.img_preview);
        img_upload_icon = findViewById(R.id.imv_img_upload);
        img_icon_txt = findViewById(R.id.tv_add_img_txt);
        goBack = findViewById(R.id.imv_back_btn);
        HorizontalScrollView scrollbar = findViewById(R.id.editor_action);
        // The title stays hidden until an incoming title, a camera launch or a gallery pick makes
        // it visible.
        Title.setVisibility(View.INVISIBLE);
        db = new DatabaseHandler(PostEditText.this);

        // The user id comes from the profile row stored in the local database.
        Pk_UserId = db.getProfileData().getPk_UserId();
        // Extras prefill the screen when an existing post is opened; a null title or description
        // leaves that field empty.
        Intent intent = getIntent();
        post_title = intent.getStringExtra("post_title");
        describtion = intent.getStringExtra("describtion");
        image = intent.getStringExtra("image");
        if (post_title != null && !post_title.equals(null)) {
            Title.setText(post_title);
            Title.setVisibility(View.VISIBLE);
        } else {
            Title.setText("");
        }
        mEditor = findViewById(R.id.et_new_post_content);

        if (describtion != null && !describtion.equals(null)) {
            Content.setHtml(describtion);
            editorContentHolder.setText(describtion);

        } else {
            Content.setHtml("");
            editorContentHolder.setText("");

        }
        // The image extra holds either the marker "No Image" or a URL. Picasso loads the URL into
        // the preview, and the add-image icon and its caption are hidden, so validate finds a
        // drawable.
        if (!image.equals("No Image")) {
            Picasso.get().load(image).into(thumbnail);
            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }


        mEditor = findViewById(R.id.et_new_post_content);
        // Runs on every editor change with the current HTML and drives both the '@' tag lookup and
        // the 500-word limit.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (text.length() != 0) {
                    // Only the final character is checked, so the lookup is armed when '@' is the
                    // last thing typed.
                    if (text.substring(text.length() - 1).equals("@")) {
                        callTaguser = true;
                        Toast.makeText(PostEditText.this, "Matched", Toast.LENGTH_SHORT).show();
                    }
                    // After the popup was closed, each further change searches with '@' plus the
                    // last character decoded from HTML; for example, typing 'a' sends "@a".
                    // isCancelled is not changed between this check and the next, so only one of
                    // the two queries is sent per change.
                    if (callTaguser && isCancelled) {
                        String combinedString = Html.fromHtml(text.substring(text.length() - 1)).toString();
                        String prevString = text.substring(text.indexOf("@") + 1);
                        selectTagUsers("@" + combinedString);
                    }
                    if (callTaguser && !isCancelled) {
                        selectTagUsers("@");
                    }

                }
                // Tags are stripped before counting, so markup is not counted. For example, 20
                // words shows "480/500", and a count of 0 leaves the label as it was.
                int number = countWords(Html.fromHtml(text).toString());
                if (number != 0) {
                    tv_new_post_content_count.setText((500 - number) + "/500");
                }

                // At 500 or more words the latest edit is reverted through the editor's own undo.
                if (number >= 500) {
                    Toast.makeText(PostEditText.this, "Word count reached", Toast.LENGTH_SHORT).show();
                    mEditor.undo();
                }

            }
        });

        editorContentHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Editor look: height 280, text size 18, gray text, padding 10 on each side, and a
        // placeholder while empty.
        mEditor.setEditorHeight(280);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(Color.GRAY);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("Start writing...");

        // Next leads on to publishing only when validate passes.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When the storage check returns false, a rationale or a permission request is
                // shown instead, and the user must tap again once access is granted.
                if (checkPermissionREAD_EXTERNAL_STORAGE(PostEditText.this)) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(PostEditText.this);
                    // One-off chooser dialog; each option starts its flow and then cancels the
                    // dialog held in the shared dialog field.
                    View convertView = PostEditText.this.getLayoutInflater().inflate(R.layout.dialog_profile_pic, null);
                    builder.setView(convertView);
                    dialog = builder.create();
                    TextView txtTakepic = (TextView) convertView.findViewById(R.id.txtPhoto);
                    txtTakepic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCamera();
                            dialog.cancel();
                        }
                    });
                    TextView txtSelectpic = (TextView) convertView.findViewById(R.id.txtGallery);
                    txtSelectpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callGallery();
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        });

        // The back arrow does the same draft save as onBackPressed and then closes the screen.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fName1.isEmpty()) {
                    imageName = "";
                } else {
                    // The upload runs in the background with the full path, while the draft
                    // carries only the part after the last '/'; for example, "/a/b/c.jpg" gives
                    // "c.jpg".
                    new UploadTask().execute(fName1);
                    String name = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
                    imageName = name;
                }

                String pk_UserId = db.getProfileData().getPk_UserId();
                if (Title == null) {
                    titleName = "";
                } else {
                    titleName = Title.getText().toString();
                }
                if (editorContentHolder == null) {
                    editorContentHolder.setText("");
                } else {
                    contentName = editorContentHolder.getText().toString();
                }
                // Sends category "1", subcategory "Customer" and the title again as sub-heading.
                // finish() runs right after the request starts, so the screen does not wait for
                // its reply.
                InsertUpdateDraft("", "", titleName, contentName, imageName, "1", "Customer", db.getProfileData().getPk_UserId(), Title.getText().toString(), "", "", "");
                finish();
            }
        });

        // The tag popup is built once here and reused. selectTagUsers fills and shows it; its
        // Cancel button hides it and marks the prompt as cancelled.
        customDialog = new Dialog(this);
        customDialog.getWindow().setLayout(200, 300);
        customDialog.setContentView(R.layout.popup_dialog_layout);
        customDialog.closeOptionsMenu();
        customDialog.setTitle("Tag user");

        recyclerView = (RecyclerView) customDialog.findViewById(R.id.popup_recycler);
        // set LayoutManager to RecyclerView
        layoutManager = new LinearLayoutManager(PostEditText.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is attached to the list only after a successful lookup.
        adapter = new TagUserListAdapter(PostEditText.this, tagUserArrayList);
        cancel = (Button) customDialog.findViewById(R.id.btn_tag_user_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          customDialog.dismiss();
                                          isCancelled = true;
                                      }
                                  }
        );

        // Clear empties only the plain text holder and resets the counter label to "0/500".
        findViewById(R.id.action_clear).setOnClickListener(v -> {
            editorContentHolder.setText("");
            tv_new_post_content_count.setText("0/500");
        });
    }


    /**
     * Checks the title, then the body text, then that the preview holds an image, showing a toast
     * for the first one missing; fetchData runs only when all three pass.
     */
    private void validate() {
        if (Title.getText().toString().equals("")) {
            Toast.makeText(PostEditText.this, "Please Enter Title", Toast.LENGTH_SHORT).show();

        } else if (editorContentHolder.getText().toString().equals("")) {
            Toast.makeText(PostEditText.this, "Please Enter Description", Toast.LENGTH_SHORT).show();

        } else if (thumbnail.getDrawable() == null)
            Toast.makeText(PostEditText.this, "please select image", Toast.LENGTH_LONG).show();
        else {
            fetchData();
        }
    }

    /**
     * Packs the title, body and saved image path into a CreatePostModel, converts it to JSON with
     * Gson and hands it to PublishPostActivity under "CREATE_POST_DATA".
     */
    private void fetchData() {
        title = Title.getText().toString();

        Editable editable = editorContentHolder.getText();
        editable.removeSpan(256);
        String string = editorContentHolder.getText().toString();

        content = string;

        // Every tab, "<br>", newline and other whitespace character is removed from the body, so
        // "a b" becomes "ab".
        content = content.replaceAll("\\t", "");
        content = content.replaceAll("<br>", "");
        content = content.replaceAll("\\n", "");
        content = content.replaceAll("\\s", "");
        content = content.replaceAll(" ", "");

        Intent intent = new Intent(this, PublishPostActivity.class);
        CreatePostModel postModel = new CreatePostModel();
        postModel.title = title;
        postModel.content = content;
        // fName1 is empty when the preview came from the incoming image URL rather than a new
        // crop.
        postModel.fileName = fName1;
        // isDraft is the string "false", not a boolean.
        postModel.isDraft = "false";

        Gson gson = new Gson();
        String postModelJson = gson.toJson(postModel);
        intent.putExtra("CREATE_POST_DATA", postModelJson);
        startActivity(intent);
    }

    /**
     * Returns true below API 23, or when storage reading is already granted. Otherwise it starts a
     * rationale dialog or a direct request and returns false at once, without waiting for the
     * answer.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {

        int currentAPIVersion = Build.VERSION.SDK_INT;

        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Rationale dialog whose OK button requests the given permission under the storage request
     * code 123.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(PostEditText.this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }


    /**
     * Marks the next crop as the cover image and goes on to the camera permission check.
     */
    public void callCamera() {

        if (Pick == 1) {
            img = 1;

            requestForCameraPermission();
        }
    }

    /**
     * Launches the camera right away when permission is held. Otherwise it requests permission
     * under REQUEST_CAMERA_PERMISSION, showing a rationale first when the system suggests one, and
     * the camera does not start on that tap.
     */
    public void requestForCameraPermission() {
        final String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            //Denied
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

                showPermissionRationaleDialog("Test", permission);

            } else {
                requestForPermission(permission);
            }
        } else {
            // The title and the cover caption change only on the path that actually launches the
            // camera.
            launch();
            Title.setVisibility(View.VISIBLE);
            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a chooser to pick from external images; the result returns to onActivityResult under
     * PICK_FROM_GALLERY.
     */
    public void callGallery() {
        isGallaryCalled = true;
        if (Pick == 1) {
            img = 1;
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);

        // These changes happen before any result arrives, so they apply even if the pick is
        // cancelled.
        Title.setVisibility(View.VISIBLE);
        img_upload_icon.setVisibility(View.GONE);
        img_icon_txt.setVisibility(View.GONE);
    }

    /**
     * OK requests the permission; Cancel closes the dialog without a request.
     */
    private void showPermissionRationaleDialog(final String message, final String permission) {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestForPermission(permission);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * The camera request code is used here whatever permission is passed in.
     */
    private void requestForPermission(final String permission) {
        ActivityCompat.requestPermissions(PostEditText.this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Starts the square camera screen; its result is handled under REQUEST_CAMERA.
     */
    private void launch() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Ignores any result other than RESULT_OK. Camera and gallery results both go to the crop
     * screen, and its result returns here under Crop.REQUEST_CROP for handleCrop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else {

            switch (requestCode) {
                case REQUEST_CAMERA:
                    Uri imageUri = data.getData();
                    beginCrop(imageUri);
                    break;
                case PICK_FROM_GALLERY:
                    Uri uri = data.getData();

                    beginCrop(uri);
                    break;
            }
        }
        // A video pick resolves a file path and shows it, then previews a mini thumbnail, or the
        // add-photo drawable when no frame can be made.
        if (requestCode == SELECT_VIDEO) {
            System.out.println("SELECT_VIDEO");

            selectedPath = getPath(data.getData());

            textView.setText(selectedPath);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null)
                uploadV.setImageBitmap(bitmap);
            else
                uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
        }
    }

    /**
     * Reads the cropped file and scales its longer side to 900. While img is 1 it shows the image,
     * saves it as a JPEG and stores the saved path in fName1. An IOException is only printed.
     */
    private void handleCrop(int resultCode, Intent result) {
        try {
            if (resultCode == RESULT_OK) {
                capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Crop.getOutput(result));

                // The crop is 2:1, so for example an 1800x900 crop becomes 900x450.
                converetdImage = getResizedBitmap(capturedBitmap, 900);
                if (img == 1) {
                    thumbnail.setImageBitmap(converetdImage);
                    Toast.makeText(this, Crop.getOutput(result).toString(), Toast.LENGTH_SHORT).show();
                    fName1 = save();
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the resized image at JPEG quality 100 into a "digicita" folder on external storage,
     * named by a yyyyMMddHHmmss timestamp, and returns its absolute path. Any exception returns an
     * empty string, so no image is uploaded on exit.
     */
    public String save() {
        String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        try {
            String dir_path = Environment.getExternalStorageDirectory().toString();
            File dir = new File(dir_path, "digicita");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, format + ".jpg");
            OutputStream fOut = new FileOutputStream(file);
            converetdImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // Also adds a gallery entry for the image; the returned path is still the file in the
            // digicita folder.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Every crop writes to the same "cropped" file in the cache directory, replacing the previous
     * one; the 2:1 aspect fixes the shape before resizing.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withAspect(2, 1).start(this);
    }


    /**
     * Finds a video's file path in two queries. The picked URI's first column gives a document id;
     * its text after the last ':' is looked up by _ID among external videos to read the DATA
     * column.
     */
    public String getPath(Uri uri) {
        if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            // For example, an id of "x:42" leaves "42".
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();

            try {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } catch (Exception e) {
                Toast.makeText(PostEditText.this, cursor.toString() + "please selcet video file", Toast.LENGTH_SHORT).show();
            }

            uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            cursor.close();
        } else
            Toast.makeText(PostEditText.this, "permission denied", Toast.LENGTH_SHORT).show();
        // path is a field, so when the lookup fails or permission is missing, the value from an
        // earlier call, or null, is returned.
        return path;
    }

    /**
     * Counts runs of letters. In "hi you", the space ends "hi" (count 1) and the last letter 'u'
     * ends "you" (count 2). Digits and punctuation split words, so "it's" counts 2, and an empty
     * string gives 0.
     */
    public static int countWords(String s) {
        int wordCount = 0;
        boolean word = false;
        int endOfLine = s.length() - 1;

        for (int i = 0; i < s.length(); i++) {
            // if the char is a letter, word = true.
            if (Character.isLetter(s.charAt(i)) && i != endOfLine) {
                word = true;
                // if char isn't a letter and there have been letters before,
                // counter goes up.
            } else if (!Character.isLetter(s.charAt(i)) && word) {
                wordCount++;
                word = false;
                // last word of String; if it doesn't end with a non letter, it
                // wouldn't count without this.
            } else if (Character.isLetter(s.charAt(i)) && i == endOfLine) {
                wordCount++;
            }
        }
        return wordCount;
    }

    /**
     * Queries "SelectTagUsers" with the user id and the search text, refills the shared tag list
     * from the reply and shows the popup. Without network, only a toast is shown.
     */
    private void selectTagUsers(String combinedString) {
        if (!tagUserArrayList.isEmpty()) {
            tagUserArrayList.clear();
        }
        if (CommonMethods.isNetworkAvailable(PostEditText.this)) {
            new WebServiceTask(PostEditText.this, "SelectTagUsers", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result.toString());
                        JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());
                        String ResponseCode = jsonObject.getString("responseCode");
                        // Reply code "000" means success; responseData is itself a JSON string
                        // whose "Table" array holds one user per element.
                        if (ResponseCode.equals("000")) {
                            JSONObject jobjTable = new JSONObject(jsonObject.getString("responseData"));
                            if (jobjTable.has("Table")) {
                                JSONArray array = new JSONArray(jobjTable.getString("Table"));
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    TagUserListPojo itemlist = new TagUserListPojo();

                                    // The regex matches only a name that is exactly "null" and
                                    // turns it into an empty string, so for example "nullify" is
                                    // kept.
                                    itemlist.setUserName(object.getString("s_UserName").replaceAll("^null$", ""));
                                    tagUserArrayList.add(itemlist);

                                }

                            }

                            // A successful lookup clears isCancelled, so while the prompt stays
                            // armed the next change searches with a bare '@'.
                            isCancelled = false;
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            customDialog.show();
                        } else {
                            Toast.makeText(PostEditText.this, "No Data Found.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onException(Object result) {

                }


            }, new String[]{db.getProfileData().getPk_UserId(), combinedString}).execute();
        } else {
            Toast.makeText(PostEditText.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds and shows a separate AlertDialog from the popup layout, replacing whatever the shared
     * dialog field held.
     */
    private void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();

        final View convertView = inflater.inflate(R.layout.popup_dialog_layout, null);
        builder.setView(convertView);

        dialog = builder.create();
        dialog.show();
    }

    /**
     * Clearing callTaguser stops lookups until the next trailing '@', and the popup is closed.
     */
    public void setSelectedTagName(String selectedTag) {
        callTaguser = false;
        customDialog.dismiss();
    }

    /**
     * Sends the strings in the places the request reads them, the file name in the image place. On "000" the back arrow's tag is
     * set to "Done", and any other code sets it to "Not Done". The progress dialog is hidden on
     * every path.
     */
    private void InsertUpdateDraft(final String ContentId, final String VideoID, final String Title, final String Desc,
                                   final String FileName, final String CategoryID, final String SubCategoryID,
                                   final String PK_UserID, final String sub_heading, final String status, final String UserType,
                                   final String VidID) {

        if (CommonMethods.isNetworkAvailable(PostEditText.this)) {
            CommonMethods.showProgressDialog(PostEditText.this, "", "Please Wait...");
            // Sends an array of 27 strings. The parameters fill slots 0 to 3 and 5 to 11, slot 4
            // and the 14 slots from 12 to 25 are empty, and FileName goes last at slot 26.
            WebServiceTask wst = new WebServiceTask(PostEditText.this, "InsertUpdateDraft", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result.toString());
                        JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());
                        String ResponseCode = jsonObject.getString("responseCode");
                        if (ResponseCode.equals("000")) {
                            goBack.setTag("Done");

                        } else {

                            goBack.setTag("Not Done");
                            Toast.makeText(PostEditText.this, "draft Not Done.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.toString();
                    } finally {
                        CommonMethods.hideProgressDialog(PostEditText.this);

                    }
                }

                @Override
                public void onFailed(Object result) {

                    CommonMethods.hideProgressDialog(PostEditText.this);
                    Toast.makeText(PostEditText.this, "Bookmark Not Done: " + result.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(PostEditText.this);
                    Toast.makeText(PostEditText.this, "Bookmark Not Done. Exception: " + result.toString(), Toast.LENGTH_SHORT).show();
                }


            }, new String[]{ContentId, VideoID, Title, Desc, "", CategoryID, SubCategoryID, PK_UserID, sub_heading, status, UserType, VidID,
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", FileName});
            wst.execute();
        } else {

            CommonMethods.hideProgressDialog(PostEditText.this);
            Toast.makeText(PostEditText.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the system crop activity for a 4:3 crop, 800 by 800, written to outputFileUri.
     * Crop.REQUEST_CROP routes its result to handleCrop, and a device without such an activity
     * gets a toast.
     */
    private void performCrop(Uri picUri, Uri outputFileUri) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");

            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 4);
            cropIntent.putExtra("aspectY", 3);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 800);
            cropIntent.putExtra("outputY", 800);

            // retrieve data on return
            cropIntent.putExtra("output", outputFileUri);
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, Crop.REQUEST_CROP);

        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it holds no reference to the activity. It uploads the file at the given path in
     * the background, and onPostExecute only passes the result to super.
     */
    public static class UploadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            return ImageUpload.uploadFile(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Keeps the aspect ratio and makes the longer side maxLength, scaling up as well as down. For
     * example, 1800x1200 (ratio 1.5) gives 900x600, 1000x2000 gives 450x900, and a square takes
     * the else branch to 900x900.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int maxLength) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float ratio = width / (float) height;
        if (ratio > 1) {
            width = maxLength;
            height = (int) (width / ratio);
        } else {
            height = maxLength;
            width = (int) (height * ratio);
        }

        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Replaces the default back handling with a draft save like the back arrow's: uploads any
     * saved cover, sends the title, body text and image name, then finishes without waiting for
     * the reply.
     */
    @Override
    public void onBackPressed() {
        if (fName1.isEmpty()) {
            imageName = "";
        } else {
            new UploadTask().execute(fName1);
            String name = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
            imageName = name;
        }

        String pk_UserId = db.getProfileData().getPk_UserId();
        if (Title == null) {
            titleName = "";
        } else {
            titleName = Title.getText().toString();
        }
        if (Content == null) {
            contentName = "";
        } else {
            contentName = editorContentHolder.getText().toString();
        }


        InsertUpdateDraft("", "", titleName, contentName, imageName, "1", "Customer", db.getProfileData().getPk_UserId(), Title.getText().toString(), "", "", "");
        finish();
    }

    /**
     * Adapter over the shared tag list; each row shows a user name, and a tap ends the tag prompt.
     */
    public class TagUserListAdapter extends RecyclerView.Adapter<TagUserListAdapter.MyViewHolder> {
        private Context mContext;
        private ArrayList<TagUserListPojo> userList = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView username, imageUrl;


            public MyViewHolder(View view) {
                super(view);
                username = (TextView) view.findViewById(R.id.tag_username);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // get position
                        int pos = getAdapterPosition();
                        // A tap also sets isCancelled, so the next trailing '@' arms the prompt
                        // and takes the cancelled branch in the same change, searching with "@@".
                        TagUserListPojo item = userList.get(pos);
                        callTaguser = false;
                        isCancelled = true;
                        setSelectedTagName(item.getUserName().toString());

                    }
                });
            }
        }

        /**
         * Keeps the caller's list itself, so changes to tagUserArrayList appear after
         * notifyDataSetChanged.
         */
        public TagUserListAdapter(Context mContext, ArrayList<TagUserListPojo> flowDigicitaList) {
            this.mContext = mContext;
            this.userList = flowDigicitaList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_taguser_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            TagUserListPojo post = userList.get(position);
            holder.username.setText(post.getUserName());
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }
    }
}
