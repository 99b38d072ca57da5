/*
 * Lets a user compose a post with a title, an HTML body in a RichEditor and one picture, then
 * either hands it to PublishPostActivity or saves it as a draft. A picture comes from
 * CameraActivity or the gallery. It is scaled so its longer side is 900 px, written as a JPEG
 * under external storage, and its path is kept in fName1. Typing "@" starts user searches through
 * WebServiceTask, whose results fill tagUserArrayList, the list shared with the adapter in
 * customDialog. The back arrow and the system back key both upload the picture and send
 * InsertUpdateDraft before finishing.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PostRichEditor extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult. Gallery (300) and camera (0) must differ so the
     * switch in onActivityResult can tell the results apart, even though both currently lead to
     * the same save step.
     */
    private static final int PICK_FROM_GALLERY = 300;
    private RichEditor mEditor;
    private TextView mPreview;
    ImageView imgBack;
    String editInfo;

    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_VIDEO = 3;
    ScrollView View1;
    LinearLayout View2, View3;

    final String[] option = new String[]{
            "Take from Camera",
            "Select from Gallery"};
    String categoryid1 = null;
    public static String selectedPath;
    public static String selectedPath1;
    public static TextView textView, textViewResponse, txtHeading;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    EditText txtTitle, Description;
    EditText txtHeadLine, txtDescription;
    ImageView uploadV;
    Button cancel;
    boolean select;
    EditText ddlCategory;
    EditText ddlSubCategory;
    AlertDialog dialog;
    CheckBox chkSts;
    JSONObject jsonObject;

    private ListView list_Category;
    private ListView list_SubCategory;
    HashMap<String, String> Categoryitems = new HashMap<String, String>();
    HashMap<String, String> SubCategoryitems = new HashMap<String, String>();

    FrameLayout framMainContainer;
    View imageContent;
    private TextView img_icon_txt;

    /**
     * img is set to 1 before each camera or gallery pick. callCamera goes on only while Pick is 1,
     * and Pick is not reassigned anywhere in this class.
     */
    int img = 1;
    int Pick = 1;
    boolean isGallaryCalled = false;
    /**
     * fName1 holds the absolute path of the last picture written by save(), or "" when none was
     * saved or saving failed. The back handlers use it to decide whether to upload, and fetchData
     * passes it on as the post's fileName.
     */
    String fName1 = "", IsActiveS;
    private Bitmap capturedBitmap;
    private Bitmap converetdImage;
    Bitmap bitmapV = null;
    String path = null;

    /**
     * Uploads one local file off the main thread, passing params[0] (the path) to
     * ImageUpload.uploadFile. A blocking progress dialog is shown before the upload and dismissed
     * after it, and the returned string is not used. The dialog lives in the activity's mDialog
     * field, so onDestroy can also dismiss it.
     */
    public class UploadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String filepath = params[0];
            return ImageUpload.uploadFile(filepath);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
        }


        /**
         * Builds a dialog only when none exists, so a second upload started while one is showing
         * reuses the same dialog instead of stacking another. It cannot be cancelled by back or by
         * touching outside it.
         */
        private void showDialog() {

            if (mDialog == null) {
                mDialog = new ProgressDialog(
                        PostRichEditor.this, R.style.NewDialog);

                mDialog.show();
                mDialog.setCancelable(false);
                mDialog.setContentView(R.layout.loading_progress_dialog);
                mDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.setCanceledOnTouchOutside(false);

            }

        }

        private void dismissDialog() {

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next showDialog always builds a
            // fresh one.
            mDialog = null;
        }
    }

    String title = "", content = "";
    /**
     * callTaguser is tag mode. It turns on when the editor's HTML ends with "@" and turns off when
     * a user is picked from the list. While it is on, each text change starts a user search.
     */
    Boolean callTaguser = false;
    Bundle bundle;
    private ProgressDialog mDialog;
    AlertDialog.Builder alertDialog;
    ImageView goBack;

    private DatabaseHandler db;
    private String mParam1, mParam2;
    public static String ARG_PARAM1 = "contentId";
    private ArticleFragment.OnFragmentInteractionListener mListener;


    EditText Title;
    RichEditor Content;
    String fileName;
    TextView authorname;
    String[] tag_names;
    ImageView img_upload_icon, thumbnail;
    Button next;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    EditText txtHeadline;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AutoCompleteTextView autoCompleteTextView;
    TextView tv_new_post_content_count;
    boolean i;
    Dialog customDialog;
    private ArrayList<String> selectedTagName;
    /**
     * isCancelled becomes true when the tag list is cancelled or a user is picked, and false again
     * each time a search result is shown. It decides which search key the text listener sends.
     */
    Boolean isCancelled = false;
    private RichEditor.OnTextChangeListener mTextChangeListener;
    private RelativeLayout ImageRelativeLayout;
    public static String VideoFname;
    /**
     * Counts runs of letters; any non-letter ends a word. Trace for "hi you": "h" and "i" set
     * word, the space counts 1, "y" and "o" set word, and the last "u" is a letter at the end, so
     * it counts 2. Digits and apostrophes split words, so "don't" gives 2. An empty string skips
     * the loop and returns 0, and "a" alone hits the end-of-line branch and returns 1.
     */
    public static int countWords(String s) {
        int wordCount = 0;
        boolean word = false;
        int endOfLine = s.length() - 1;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLetter(s.charAt(i)) && i != endOfLine) {
                word = true;
            } else if (!Character.isLetter(s.charAt(i)) && word) {
                wordCount++;
                word = false;
            } else if (Character.isLetter(s.charAt(i)) && i == endOfLine) {
                wordCount++;
            }
        }
        return wordCount;
    }
    RelativeLayout userListRecyclerLayout;

    /**
     * Values received from the caller's intent extras for editing an existing draft. Pk_DraftID is
     * sent back unchanged with every draft save, so an empty value goes out as an empty string.
     */
    String post_title = "", describtion = "", image = "", bgImageName = "", Pk_DraftID = "", Pk_UserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_post);

        Title = (EditText) findViewById(R.id.et_new_post_title);
        tv_new_post_content_count = (TextView) findViewById(R.id.tv_new_post_content_count);
        Content = (RichEditor) findViewById(R.id.et_new_post_content);
        imageContent = findViewById(R.id.view_new_img_upload);
        next = (Button) findViewById(R.id.btn_next);
        thumbnail = (ImageView) findViewById(R.id.img_preview);
        img_upload_icon = (ImageView) findViewById(R.id.imv_img_upload);
        img_icon_txt = (TextView) findViewById(R.id.tv_add_img_txt);
        goBack = findViewById(R.id.imv_back_btn);
        userListRecyclerLayout = (RelativeLayout)findViewById(R.id.userListRecyclerLayout);

        selectedTagName = new ArrayList<String>();
        HorizontalScrollView editor_action = (HorizontalScrollView)findViewById(R.id.editor_action);

        // Hidden at first, but made visible again below when the extras are applied, and again
        // when a picture is chosen.
        Title.setVisibility(View.INVISIBLE);

        db = new DatabaseHandler(PostRichEditor.this);
        // The user id comes from the local profile stored in DatabaseHandler. The back handlers
        // read it again from the database rather than from this field.
        Pk_UserId=db.getProfileData().getPk_UserId();
        Intent intent = getIntent();
        // Every extra falls back to "", so the later isEmpty and equals calls never see null. Note
        // the keys: "bgimageName" fills bgImageName and "draftid" fills Pk_DraftID.
        if(intent.getExtras() !=null){

            if (intent.getStringExtra("post_title") != null)
                post_title = intent.getStringExtra("post_title");
            else
                post_title="";

            if (intent.getStringExtra("describtion") != null)
                describtion = intent.getStringExtra("describtion");
            else
                describtion="";

            if (intent.getStringExtra("bgimageName") != null)
                bgImageName = intent.getStringExtra("bgimageName");
            else
                bgImageName="";

            if (intent.getStringExtra("draftid") != null)
                Pk_DraftID = intent.getStringExtra("draftid");
            else
                Pk_DraftID="";

            if(intent.getStringExtra("image")!=null)
                image = intent.getStringExtra("image");
            else
                image="";
        }

        // post_title starts as "" and is only replaced by non-null extras, so this branch is the
        // one taken and the title field ends up visible.
        if(post_title!=null && !post_title.equals(null)){
            Title.setText(post_title);
            Title.setVisibility(View.VISIBLE);
        }else{
            Title.setText("");
        }

        // mEditor and Content are found by the same view id, so they are one RichEditor object.
        // HTML set through one is read through the other.
        mEditor = (RichEditor) findViewById(R.id.et_new_post_content);
        if (describtion!=null && !describtion.equals(null)){
            Content.setHtml(describtion);
        }else
            Content.setHtml("");

        // "No Image" from the sender means there is no picture. Any other non-empty value goes to
        // Picasso as the image location and hides the placeholder.
        if(!image.isEmpty() && !image.equals("No Image")){
            Picasso.get().load(image).into(thumbnail);
            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }

        // The text listener is attached through mEditor. It therefore fires for edits made through
        // Content too, including setHtml from setSelectedTagName and the clear button.
        mEditor = (RichEditor) findViewById(R.id.et_new_post_content);
        // The listener receives the editor's HTML, not plain text, so the last character can
        // belong to markup. Typing "@" as the last character turns tag mode on. While tag mode is
        // on, every later change runs one user search.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

                if(text.length()!=0) {
                    String s = text.substring(text.length()-1);
                    if (s.equals("@")) {
                        callTaguser = true;
                        Toast.makeText(PostRichEditor.this, "Matched", Toast.LENGTH_SHORT).show();
                    }

                    if (callTaguser == true && ! s.equals("@")){
                        selectTagUsers("@" + Html.fromHtml(text.substring(text.lastIndexOf("@") + 1)).toString(), "0", "5");
                    }

                    // For a typed "@", once the tag list has been cancelled or a user picked, the
                    // search key is "@" plus the last character decoded from HTML. Before that,
                    // the key is a bare "@".
                    else if(callTaguser == true && isCancelled == true) {
                        String one = text.substring(text.length()-1);
                        String decodedHtml = Html.fromHtml(one).toString();
                        String two = text.substring(text.indexOf("@") + 1);
                        selectTagUsers("@" +decodedHtml, "0", "5");
                    }

                    else if (callTaguser == true && isCancelled == false){
                        selectTagUsers("@", "0", "5");
                    }
                }
                // Words are counted on the text decoded from HTML, so markup does not count. With
                // 12 words the label reads "488/500". With 0 words the label keeps its previous
                // text. At 500 or more the last edit is undone, which keeps the body under the
                // limit.
                int count = countWords(Html.fromHtml(text).toString());
                if (count != 0) {
                    tv_new_post_content_count.setText((500 - count) + "/" + "500");
                }
                if (count >= 500) {
                    Toast.makeText(PostRichEditor.this, "Word count reached", Toast.LENGTH_SHORT).show();
                    mEditor.undo();
                }
            }
        });
        // Sets the editor's fixed look: height, 18 font size, grey text, 10 padding on every side,
        // and a placeholder shown while the body is empty.
        mEditor.setEditorHeight(280);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(Color.GRAY);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("Start writing...");

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        // The camera-or-gallery dialog opens only if storage read access is already granted.
        // Otherwise the permission check starts a request and returns false, and the user has to
        // tap again after granting.
        imageContent.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkPermissionREAD_EXTERNAL_STORAGE(PostRichEditor.this)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(PostRichEditor.this);
                            View promptsView = getLayoutInflater().inflate(R.layout.dialog_profile_pic, null);
                            alertDialog.setView(promptsView);
                            final TextView txtPhoto = (TextView) promptsView.findViewById(R.id.txtPhoto);
                            final TextView txtGallery = (TextView) promptsView.findViewById(R.id.txtGallery);

                            // The dialog is kept in the dialog field, so the option listeners can
                            // cancel it after starting the camera or the gallery.
                            dialog = alertDialog.create();
                            txtPhoto.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callCamera();
                                    dialog.cancel();
                                }
                            });

                            txtGallery.setOnClickListener(new View.OnClickListener() {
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

        // Does the same work as onBackPressed, except the draft is sent here even when title, body
        // and picture are all empty. The upload starts first. The draft carries only the file name
        // after the last '/', so "/a/b/x.jpg" becomes "x.jpg".
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String fName = fName1;
                if (fName.isEmpty()) {
                    imageName = "";
                } else {
                    new UploadTask().execute(fName);
                    String path = fName.substring(fName.lastIndexOf('/') + 1, fName.length());
                    imageName= path;
                }
                String pk_userId = db.getProfileData().getPk_UserId();

                if (Title == null) {
                    titleName = "";
                } else {
                    String titlename = Title.getText().toString();
                    titleName = titlename;
                }

                if (Content == null) {
                    contentName = "";
                } else {
                    String contentname = Content.getHtml().toString();
                    contentName = contentname;
                }

                // The title text goes into both the text_Title and the Title parameters. imageName
                // travels as bg_image.
                InsertUpdateDraft(Pk_DraftID, "", titleName, contentName, imageName, "1", "Customer", db.getProfileData().getPk_UserId()
                        ,Title.getText().toString(),"","","");
                finish();
            }
        });

        // Built once and reused for every search. Each successful search refills the shared list
        // and shows this same dialog again, instead of creating a new one.
        customDialog = new Dialog(this);
        Window window = customDialog.getWindow();
        window.setLayout(200, 300);
        customDialog.setContentView(R.layout.popup_dialog_layout);
        customDialog.closeOptionsMenu();
        customDialog.setTitle("Tag user");
        recyclerView = (RecyclerView) customDialog.findViewById(R.id.popup_recycler);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // specify an adapter
        adapter = new TagUserListAdapter(this, tagUserArrayList);

        cancel = (Button) customDialog.findViewById(R.id.btn_tag_user_cancel);
        // Closing the list with cancel sets isCancelled. On the next keystroke the search key
        // becomes "@" plus the last typed character instead of a bare "@".
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                isCancelled = true;
            }
        });

        View clear=findViewById(R.id.action_clear);

        // Empties the body and resets the counter label directly. The text listener's word count
        // cannot do it, because it leaves the label untouched at 0 words.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content.setHtml("");
                tv_new_post_content_count.setText("0/500");
            }
        });
    }

    /**
     * Checks run in order, and only the first failure shows a toast: title text, then body HTML,
     * then whether the preview holds a drawable. The drawable can come from Picasso's load of the
     * incoming image or from a saved bitmap. Only when all three pass is the post handed on.
     */
    private void validate() {
        if (Title.getText().toString().equals("")) {
            Toast.makeText(PostRichEditor.this, "Please Enter Title", Toast.LENGTH_SHORT).show();
        } else if (Content.getHtml().toString().equals("")) {
            Toast.makeText(PostRichEditor.this, "Please Enter Description", Toast.LENGTH_SHORT).show();
        } else if (thumbnail.getDrawable() == null) {
            Toast.makeText(PostRichEditor.this, "please select image", Toast.LENGTH_LONG).show();
        } else {
            fetchData();
        }
    }

    private void fetchData() {
        this.title = Title.getText().toString();
        Log.e("Before Filter","data: "+Content.getHtml().toString());
        // The body is turned from HTML into plain text, so the model carries text without markup.
        // Tabs and newlines are then removed, which joins paragraphs with no separator:
        // "<p>a</p><p>b</p>" ends up as "ab".
        this.content = Html.fromHtml(Content.getHtml().toString()).toString();
        content = content.replace("<[^>]+>", "");
        content = content.replace("&nbsp;", "");
        content =  content.replaceAll("\\t", "");
        content =  content.replaceAll("<br>", "");
        content =  content.replaceAll( "\\n", "" );
        Log.e("After Filter","data: "+content);
        Intent intent = new Intent(PostRichEditor.this, PublishPostActivity.class);
        CreatePostModel createPostBeen = new CreatePostModel();
        createPostBeen.title = title;
        createPostBeen.content = content;
        createPostBeen.fileName = fName1;
        String tags = getTags();
        Gson gson = new Gson();
        // The model is sent as a Gson JSON string under "CREATE_POST_DATA", and
        // PublishPostActivity is expected to read it back under that key.
        String data = gson.toJson(createPostBeen);
        intent.putExtra("CREATE_POST_DATA", data);
        // getTags never returns an empty string, so this extra always carries its result.
        intent.putExtra("TAGNAME", !TextUtils.isEmpty(tags) ? tags : "");
        startActivity(intent);
    }

    /**
     * Wraps each chosen pen name in TagName elements, in the order picked, without escaping and
     * keeping duplicates. For ["ann", "bo"] the result is
     * "<TagName>ann</TagName><TagName>bo</TagName>". An empty list gives one empty pair.
     */
    private String getTags() {
        StringBuilder tag = new StringBuilder();
        if (!selectedTagName.isEmpty()){
            for (int i = 0; i < selectedTagName.size(); i++) {
                tag.append("<TagName>");
                tag.append(selectedTagName.get(i));
                tag.append("</TagName>");
            }
        }
        else{
            tag.append("<TagName></TagName>");
        }

        return tag.toString();
    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when read access is
     * already granted. Otherwise it starts a request, showing the explanation dialog first if the
     * system asks for it, and returns false at once without waiting. The caller does nothing on
     * false, so the user's action has to be repeated after granting.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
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
     * Builds a message such as "External storage permission is necessary". The yes button repeats
     * the request under the same storage request code, 123.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(PostRichEditor.this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Only the permission request and the camera launch happen here. The chosen picture arrives
     * later in onActivityResult under REQUEST_CAMERA.
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    /**
     * If camera access is already granted, CameraActivity is started and the placeholder is
     * hidden. If not, a request is made (with an explanation dialog first when the system asks for
     * one), and the camera is not launched on this tap.
     */
    public void requestForCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                showPermissionRationaleDialog("Test", Manifest.permission.CAMERA);
            } else {
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {
            launch();
            Title.setVisibility(View.VISIBLE);
            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder icon and text are hidden as soon as the picker is opened, not when a picture
     * comes back.
     */
    public void callGallery() {
        isGallaryCalled = true;
        if (Pick == 1) {
            img = 1;
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);
        Title.setVisibility(View.VISIBLE);
        img_upload_icon.setVisibility(View.GONE);
        img_icon_txt.setVisibility(View.GONE);
    }

    //showPermissionRationaleDialog
    private void showPermissionRationaleDialog(final String message, final String permission) {
        new androidx.appcompat.app.AlertDialog.Builder(PostRichEditor.this)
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

    //Request Permission
    private void requestForPermission(final String permission) {
        // Camera requests use code 1, separate from the storage code 123.
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    private void launch() {
        startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled pick, returns early and changes
     * nothing. For both the camera and the gallery the picture is expected as the Uri in the
     * result intent's data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CAMERA:
                saveWithoutCrop(result.getData());
                break;

            case PICK_FROM_GALLERY:
                saveWithoutCrop(result.getData());
                break;


            case SELECT_VIDEO:
                System.out.println("SELECT_VIDEO");
                selectedPath = getPath(result.getData());
                textView.setText(selectedPath);
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap != null) {
                    uploadV.setImageBitmap(bitmap);
                }else {
                    uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));

                }
                break;
        }
    }

    private void handleCrop(int resultCode, Intent result) {
        try {
            if (resultCode == RESULT_OK) {
                capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Crop.getOutput(result));
                converetdImage = getResizedBitmap(capturedBitmap, 900);//use variable for resize image
                if (img == 1) {
                    thumbnail.setImageBitmap(converetdImage);//show image to imageview
                    Toast.makeText(PostRichEditor.this, Crop.getOutput(result).toString(), Toast.LENGTH_SHORT).show();
                    String nameImg = save();//store image to sdcard and return name
                    fName1 = nameImg;
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(PostRichEditor.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file name is the current time to the second, in the form yyyyMMddHHmmss plus ".jpg". Two
     * saves within one second therefore write the same file. The folder is created under the
     * external storage root if missing, the JPEG is written at quality 100 and then added to the
     * media store. Any exception gives "", so callers treat it as no file.
     */
    public String save() {
        String fileName;
        String imgName = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.ENGLISH).format(new Date());
        try {

            String folderName = "getSummary";
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            File dir = new File(sdCardDirectory, folderName);

            // have the object build the directory structure, if needed.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fileName = imgName + ".jpg";
            File destination = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(destination);
            converetdImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            MediaStore.Images.Media.insertImage(this.getContentResolver(), destination.getAbsolutePath(), destination.getName(), destination.getName());

            return destination.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withAspect(3, 2).start(this);
    }

    /**
     * If the bitmap cannot be read, the method returns early and the preview and fName1 keep their
     * old values. Otherwise the picture is shown scaled to 900 px before being written to disk.
     */
    private void saveWithoutCrop(Uri image) {
        try {
            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), image);//use variable for resize image
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        converetdImage = getResizedBitmap(capturedBitmap, 900);//use variable for resize image
        thumbnail.setImageBitmap(converetdImage);//show image to imageview
        String nameImg = save();//store image to sdcard and return name
        fName1 = nameImg;
    }


    /**
     * Reads the document id from the first column of the picked Uri and keeps the part after the
     * last ':', so "abc:42" becomes "42". It then looks that id up in the external video table to
     * get the file path. Without read permission it returns the path field unchanged.
     */
    public String getPath(Uri uri) {

        if (checkPermissionREAD_EXTERNAL_STORAGE(PostRichEditor.this)) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            try {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } catch (Exception e) {
                Toast.makeText(PostRichEditor.this, cursor.toString() + "please selcet video file", Toast.LENGTH_SHORT).show();
            }
            uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            cursor.close();
        } else
            Toast.makeText(PostRichEditor.this, "permission denied", Toast.LENGTH_SHORT).show();
        return path;
    }

    /**
     * tagUserArrayList is the same object the adapter displays. It is cleared when a search starts
     * and refilled in the success callback before the adapter is notified.
     */
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<TagUserListPojo>();
    private void selectTagUsers(String searchKey, String startIndex, String pageSize) {

        if (!tagUserArrayList.isEmpty()){
            tagUserArrayList.clear();
        }

        if (CommonMethods.isNetworkAvailable(PostRichEditor.this)) {
            // The arguments are positional: user id, search key, start index and page size. The
            // text listener always asks for the first 5 matches.
            new WebServiceTask(PostRichEditor.this, "SelectTagUsers",
                    new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object response) {

                            try {
                                // nextValue accepts either a JSON object or a JSON string holding
                                // one. Its toString is parsed again, so both response shapes end
                                // up as the same JSONObject.
                                JSONObject jsonobject_one = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                                String responseCode = jsonobject_one.getString("responseCode");
                                // Only a responseCode of "000" is handled as a result. Any other
                                // code shows "No Data Found." and leaves the dialog as it was.
                                if (responseCode.equals("000")) {
                                    // responseData is itself a JSON string that is parsed a second
                                    // time. Its "Table" array holds the users, and when that key
                                    // is absent the list stays empty but the dialog is still
                                    // shown.
                                    String s = jsonobject_one.getString("responseData");
                                    JSONObject jsonobject_two = new JSONObject(s);
                                    userListRecyclerLayout.setVisibility(View.VISIBLE);
                                    tagUserArrayList.clear();
                                    if (jsonobject_two.has("Table")) {
                                        JSONArray userArray = new JSONArray(jsonobject_two.getString("Table"));
                                        for (int i = 0; i < userArray.length(); i++) {
                                            JSONObject userJson = userArray.getJSONObject(i);
                                            TagUserListPojo tagUserListPojo = new TagUserListPojo();
                                            // A value that is exactly the text "null" becomes "",
                                            // while names that only contain "null" are left as
                                            // they are.
                                            tagUserListPojo.setUserName(userJson.getString("s_UserName").replaceAll("^null$", ""));
                                            tagUserListPojo.setPenName(userJson.getString("PenName").replaceAll("^null$", ""));

                                            tagUserArrayList.add(tagUserListPojo);
                                        }
                                    }
                                    isCancelled =false;
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    customDialog.show();
                                } else {
                                    Toast.makeText(PostRichEditor.this, "No Data Found.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parsing errors are swallowed, and the failure and exception
                                // callbacks do nothing, so a failed search shows nothing to the
                                // user.
                                e.toString();
                            }
                        }

                        @Override
                        public void onFailed(Object response) {
                        }

                        @Override
                        public void onException(Object response) {
                        }
                    }
                    , new String[]{db.getProfileData().getPk_UserId(), searchKey, startIndex, pageSize}).execute();
        } else {
            Toast.makeText(PostRichEditor.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    private void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        int layout = R.layout.popup_dialog_layout;
        View dialogView = inflater.inflate(layout, null);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the shared tag search list. The constructor keeps a reference to the list it is given,
     * not a copy, so changes made by selectTagUsers show up after notifyDataSetChanged.
     */
    public class TagUserListAdapter extends RecyclerView.Adapter<TagUserListAdapter.MyViewHolder> {
        private Context mContext;
        private ArrayList<TagUserListPojo> userList = new ArrayList<TagUserListPojo>();

        public TagUserListAdapter(Context context, ArrayList<TagUserListPojo> authorsList) {
            this.mContext = context;
            this.userList = authorsList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView username, imageUrl;

            public MyViewHolder(View view) {
                super(view);

                username = (TextView) view.findViewById(R.id.tag_username);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        // The clicked row is looked up by its current adapter position in the
                        // shared list.
                        int pos = getAdapterPosition();
                        TagUserListPojo tagUser = userList.get(pos);
                        // Ends tag mode, so later keystrokes stop searching until another "@" is
                        // typed.
                        callTaguser = false;
                        isCancelled = true;
                        setSelectedTagName(tagUser.getUserName().toString(), tagUser.getPenName().toString());
                    }
                });
            }
        }

        @Override
        public TagUserListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_taguser_list, parent, false);
            return new TagUserListAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TagUserListAdapter.MyViewHolder holder, int position) {
            TagUserListPojo tagUser = userList.get(position);
            holder.username.setText(tagUser.getUserName());
            // The pen name is also stored as the view's tag, but the click handler reads it from
            // the list instead.
            holder.username.setTag(tagUser.getPenName());
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }
    }

    /**
     * The pen name is what later goes out as a tag, while the visible mention uses the
     * HTML-encoded user name. The mention replaces the last "@" and the text after it, at the
     * end of the document, not at the cursor.
     */
    public void setSelectedTagName(String userName, String penName) {
        callTaguser = false;
        selectedTagName.add(penName);
        customDialog.dismiss();
        String html = mEditor.getHtml();
        // Example: HTML "Hi @jo" with user name "Joan" becomes "Hi @Joan". If the HTML holds no
        // "@", the mention is added at the end. htmlEncode keeps characters such as "<" in a name
        // from being read as markup.
        int at = html.lastIndexOf("@");
        mEditor.setHtml((at >= 0 ? html.substring(0, at) : html).concat("@"+TextUtils.htmlEncode(userName)));
    }

    /**
     * Filled by the back handlers just before each draft save, so they always hold the values of
     * the latest save.
     */
    String imageName="",titleName="",contentName="",bg_thumbnail="";
    /**
     * Arguments are sent in the places the request reads them, bg_image in the image place.
     * Inside this method the String parameter Title hides the EditText field of the same name. The
     * progress dialog is hidden on success, failure, exception and in the offline branch.
     */
    private void InsertUpdateDraft(String Pk_DraftId, String PK_FeedID, String text_Title, String s_Content, String bg_image, String IsActive, String PostedBy, String User_id, String Title, String S_createdon, String userTail, String PenName) {
        if (CommonMethods.isNetworkAvailable(PostRichEditor.this)) {
            CommonMethods.showProgressDialog(PostRichEditor.this, "", "Please Wait...");
            new WebServiceTask(PostRichEditor.this, "InsertUpdateDraft",
                    new IWebServiceCallBack() {
                        @Override
                        public void onSuccess(Object response) {

                            try {
                                // The response is parsed the same way as in the user search, so a
                                // JSON object and a JSON string holding one are both accepted.
                                JSONObject jsonobject_one = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                                String responseCode = jsonobject_one.getString("responseCode");
                                if (responseCode.equals("000")) {
                                    // The back arrow's view tag records the outcome, "Done" or
                                    // "Not Done". A parse error leaves it unchanged, and the
                                    // finally block always hides the progress dialog.
                                    goBack.setTag("Done");
                                    Toast.makeText(PostRichEditor.this, "Draft Done.", Toast.LENGTH_SHORT).show();
                                } else {
                                    goBack.setTag("Not Done");
                                    Toast.makeText(PostRichEditor.this, "draft Not Done.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.toString();
                            } finally {
                                CommonMethods.hideProgressDialog(PostRichEditor.this);
                            }
                        }

                        @Override
                        public void onFailed(Object response) {
                            CommonMethods.hideProgressDialog(PostRichEditor.this);
                            Toast.makeText(PostRichEditor.this, "Bookmark Not Done: "+response.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Object response) {
                            CommonMethods.hideProgressDialog(PostRichEditor.this);
                            Toast.makeText(PostRichEditor.this, "Bookmark Not Done. Exception: "+response.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    , new String[]{Pk_DraftId, PK_FeedID, text_Title, s_Content, "", IsActive, PostedBy, User_id, Title, S_createdon, userTail, PenName,
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", bg_image}).execute();
        } else {
            CommonMethods.hideProgressDialog(PostRichEditor.this);
            Toast.makeText(PostRichEditor.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
    private void performCrop(Uri picUri, Uri output) {
        try {
            //call the standard crop action intent
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri of image
            cropIntent.setDataAndType(picUri, "image/*");
            //set crop properties
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 4);
            cropIntent.putExtra("aspectY", 3);
            cropIntent.putExtra("outputX", 800);
            cropIntent.putExtra("outputY", 800);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            startActivityForResult(cropIntent, Crop.REQUEST_CROP);
        }
        catch (ActivityNotFoundException ex) {
            //display an error message
            String errorMessage = "Your device doesn't support the crop action!";
            Toast toast = Toast.makeText(PostRichEditor.this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    /**
     * Keeps the aspect ratio while fitting the longer side to maxSize, and upscales small images
     * too. Examples: 3000x2000 has ratio 1.5, giving 900x600; 1000x2000 has ratio 0.5, giving
     * 450x900; a square takes the else branch and becomes 900x900.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Replaces the default back action: the picture upload starts first, then the draft is saved
     * only when the body HTML, the title or the image name is non-empty. The activity finishes in
     * every case. With an empty title, an empty body and no picture, no request is sent.
     */
    @Override
    public void onBackPressed() {

        final String fName = fName1;
        if (fName.isEmpty()) {
            imageName = "";
        } else {
            new UploadTask().execute(fName);
            String path = fName.substring(fName.lastIndexOf('/') + 1, fName.length());
            imageName= path;
        }
        String pk_userId = db.getProfileData().getPk_UserId();

        if (Title == null) {
            titleName = "";
        } else {
            String titlename = Title.getText().toString();
            titleName = titlename;
        }

        if (Content == null) {
            contentName = "";
        } else {
            String contentname = Content.getHtml().toString();
            contentName = contentname;
        }

        // The check reads the editor's HTML again rather than contentName.
        if(!Content.getHtml().toString().isEmpty() || !titleName.isEmpty() || !imageName.isEmpty())
            InsertUpdateDraft(Pk_DraftID, "", titleName, contentName, imageName, "1", "Customer", db.getProfileData().getPk_UserId(), Title.getText().toString(), "", "", "");
        finish();
    }

    /**
     * Dismisses a still-showing upload dialog before the activity goes away, so its window is not
     * left attached to a destroyed activity. The upload task itself keeps running.
     */
    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
