/*
 * Hosts a screen for composing a discussion post with an optional picture and @-mentions, then
 * publishing it through one of two web-service endpoints. Typing in the RichEditor drives mention
 * handling: the change listener extracts the current "@word", selectTagUsers fetches matches into
 * a list shared with TagUserListAdapter, and a row click records a TagUsers entry and rewrites the
 * editor HTML so the name appears in bold. Pictures come from CameraActivity or the gallery after
 * storage and camera permission checks, and onActivityResult hands the returned URI to
 * saveWithoutCrop, which stores a local file path in fName1. Publishing runs validate,
 * afterValidate and fetchData, which starts the image upload and sends the text of
 * editorContentHolder to the trending or the channel endpoint, chosen by the isFromTrending extra.
 * A successful reply posts a sticky refresh event and closes the activity.
 */
package com.me.digicita.thinkly.Dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshDiscussionFragmentAfterCreate;
import com.me.digicita.EventBus.TrendingCategoryTypeClicked;
import com.me.digicita.Fragments.ArticleFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.TagUsers;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.thinkly.Followers.Channel_Thinkcast_List;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.squarecamera.CameraActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CreateDiscussionActivity extends AppCompatActivity {
    /**
     * Request code for the storage permission; onRequestPermissionsResult uses it to resume the
     * camera or gallery flow that mCallFrom recorded before the request.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Request code for launching CameraActivity; onActivityResult sends its result through
     * saveWithoutCrop just like a gallery pick.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Used by requestForPermission for whatever permission it is given, so a granted camera
     * permission comes back under this code and re-enters callCamera.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int PICK_FROM_GALLERY = 300;
    public static String ARG_PARAM1 = "contentId";
    private static final int SELECT_VIDEO = 3;
    /**
     * Request code for the channel list opened by startintent; its result sets t_id and clears
     * shuldCallPublication.
     */
    private static final int ThinkcastId = 5;
    /**
     * onRequestPermissionsResult matches the literal 109, which equals this value, and handles it
     * the same way as the storage code.
     */
    public static int REQUEST_READ_PHONE_STATE = 109;
    /**
     * Static, so the value is shared by every instance of this activity; the SELECT_VIDEO branch
     * of onActivityResult fills it from getPath.
     */
    public static String selectedPath;
    public static String selectedPath1;
    public static String VideoFname;
    public TextView textViewResponse;
    public TextView textView;
    public TextView txtHeading;
    Button next;
    Button cancel;
    ImageView thumbnail;
    View imageContent;
    Toolbar new_post_toolbar;
    TextView toolbar_title;
    String[] tag_names;
    RichEditor Content;
    EditText Title;
    TextView tv_new_post_content_count;
    ImageView img_upload_icon, img_deleteImage, img_editImage_post;
    ImageView goBack;
    private ProgressDialog mDialog;
    private ArticleFragment.OnFragmentInteractionListener mListener;
    RecyclerView.LayoutManager layoutManager;
    TagUserListAdapter adapter;
    Dialog customDialog;
    RelativeLayout userListRecyclerLayout, testeditor, startTyping_text;
    /**
     * IsActiveS and categoryid1 are both declared here, but only categoryid1 gets the explicit
     * null initializer.
     */
    String IsActiveS, categoryid1 = null;
    /**
     * Starts true so the first editor change shows the formatting bar once, through
     * disableDoneClear, which then clears it.
     */
    boolean isDoneVisible = true;
    boolean i, isGallaryCalled = false;
    EditText ddlCategory, ddlSubCategory;
    private ListView list_Category, list_SubCategory;
    /**
     * fName1 holds the absolute path of the saved picture; the empty string means no picture, and
     * fetchData uploads only when it is not empty.
     */
    String fileName = "", fName1 = "", filename;
    FrameLayout framMainContainer;
    EditText Description;
    EditText txtDescription;
    EditText txtHeadLine;
    EditText txtTitle;
    ScrollView View1;
    Bitmap bitmapV;
    /**
     * File for fName1, set by saveWithoutCrop and deleted by deleteImage; it stays null until a
     * picture is saved.
     */
    File file2;
    RecyclerView recyclerView;
    String path = null;
    CheckBox chkSts;
    String editInfo;
    JSONObject jsonObject;
    EditText txtHeadline;
    AlertDialog.Builder alertDialog;
    final String[] option = {"Take from Camera", "Select from Gallery"};
    ImageView imgBack;
    String title = "", content = "";
    /**
     * callTaguser marks an open mention lookup, isCancelled records that the user closed the tag
     * list, and backSpace tells the text listener that the last edit removed one character.
     */
    Boolean callTaguser = false, isCancelled = false, backSpace = false;

    String imageName = "", titleName = "", contentName = "", bg_thumbnail = "";

    /**
     * Filled from the local profile in onCreate and sent with every web-service request made here.
     */
    String Pk_UserId = "";
    private DatabaseHandler db;
    boolean draft = false;
    String tagName_toRemove = "";
    ImageView uploadV;
    TextView startTyping_text_textview;
    Uri imageUriToShow;
    AutoCompleteTextView autoCompleteTextView;
    TextView authorname;
    /**
     * Users chosen from the tag list, in the order they were picked; replaceContainer relies on
     * the last entry being the one just chosen.
     */
    private ArrayList<TagUsers> selectedTagName;
    AlertDialog dialog;
    Bundle bundle;
    private TextView tv_new_post_menu_title;
    /**
     * The same list instance is handed to TagUserListAdapter, so clearing or filling it here
     * changes what the adapter shows once it is notified.
     */
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<>();
    /**
     * Query string of the newest tag search; replies whose query no longer matches it are dropped.
     */
    private String lastTagQuery = "";
    private RichEditor mEditor;
    private TextView mPreview;
    private EditText editorContentHolder;
    private TextView img_icon_txt;
    private Bitmap converetdImage;
    private EventBus bus;
    private RichEditor.OnTextChangeListener mTextChangeListener;
    private RelativeLayout rl_post_image_view;
    private HorizontalScrollView editor_action;
    private Dialog reasonDialog;
    private Button reasonDialogOkButton;
    private TextView reasonDialogPenText;
    private EditText reasonDialogReason;
    private String capturedReason = "";
    /**
     * The LengthFilter set by setCharLimit, or null when none is active, so removeFilter knows
     * whether there is anything to clear.
     */
    private InputFilter filter;
    private Bitmap capturedBitmap;
    /**
     * Latest raw HTML from the editor; the tag helpers run string replacements on it and push the
     * result back with setHtml.
     */
    private String htmlString = "";
    /**
     * Plain text seen on the previous change, kept so the next change can tell whether exactly one
     * character was removed.
     */
    private String contentString = "";

    private String mCallFrom = "";
    private String mParam1, mParam2, g_resKey = "";
    /**
     * isFromTrending picks the publish endpoint and hides the title field; shuldCallPublication is
     * cleared once a channel entry is returned.
     */
    private boolean isFromTrending, shuldCallPublication = true;
    /**
     * Read from the "trendingId" extra; this is the id sent by insertDiscussionForTrending and
     * posted by postTrendID.
     */
    private String mTrendingId = "";
    private String t_id = "";
    /**
     * Read from the "channelId" extra and sent as the channel argument of insertDiscussion.
     */
    private String channelId = "";
    private String trendingId = "";

    HashMap<String, String> Categoryitems = new HashMap<String, String>();
    HashMap<String, String> SubCategoryitems = new HashMap<String, String>();

    int img = 1;
    int Pick = 1;
    /**
     * Word cap for editorContentHolder, enforced in its TextWatcher; the rich editor uses its own
     * literal limit of 500.
     */
    private int MAX_WORDS = 200;
    private String Stoolbar_title="";
    /**
     * Read from preferences in onCreate and sent with each tag-user search; it stays empty if the
     * read throws.
     */
    private String preference_channelId = "";

    /**
     * Static nested task, so it keeps no reference to the activity; it uploads the file at
     * params[0] off the main thread.
     */
    public static class UploadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // The returned string goes to onPostExecute, which only calls super, so callers get no
            // upload outcome.
            return ImageUpload.uploadFile(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before any of the findViewById lookups below, or they
        // return null.
        setContentView(R.layout.create_discussion_activity);

        new_post_toolbar = (Toolbar) findViewById(R.id.new_post_toolbar);
        Title = (EditText) findViewById(R.id.et_new_post_title);
        tv_new_post_content_count = (TextView) findViewById(R.id.tv_new_post_content_count);
        tv_new_post_menu_title = (TextView) findViewById(R.id.tv_new_post_menu_title);

        startTyping_text_textview = (TextView) findViewById(R.id.startTyping_text_textview);
        startTyping_text_textview.setTypeface(CommonMethods.robotoMedium(this));

        // Content and mEditor below are looked up by the same id, so both name the same RichEditor
        // view.
        Content = (RichEditor) findViewById(R.id.et_new_post_content);
        imageContent = findViewById(R.id.view_new_img_upload);
        next = (Button) findViewById(R.id.btn_next);
        thumbnail = (ImageView) findViewById(R.id.img_preview);
        img_upload_icon = (ImageView) findViewById(R.id.imv_img_upload);
        img_deleteImage = (ImageView) findViewById(R.id.img_deleteImage);
        img_editImage_post = (ImageView) findViewById(R.id.img_editImage_post);
        img_icon_txt = (TextView) findViewById(R.id.tv_add_img_txt);
        userListRecyclerLayout = (RelativeLayout) findViewById(R.id.userListRecyclerLayout);

        testeditor = (RelativeLayout) findViewById(R.id.testeditor);
        startTyping_text = (RelativeLayout) findViewById(R.id.startTyping_text);
        goBack = (ImageView) findViewById(R.id.imv_back_btn);
        editorContentHolder = (EditText) findViewById(R.id.editorContentHolder);
        editorContentHolder.setTypeface(CommonMethods.loraRegular(this));


        mEditor = (RichEditor) findViewById(R.id.et_new_post_content);
        rl_post_image_view = (RelativeLayout) findViewById(R.id.rl_post_image_view);
        editor_action = (HorizontalScrollView) findViewById(R.id.editor_action);

        // Created before the listeners are attached, because the text and tag callbacks read this
        // list.
        selectedTagName = new ArrayList<TagUsers>();
        HorizontalScrollView action_bar = (HorizontalScrollView) findViewById(R.id.editor_action);
        Title.setTypeface(CommonMethods.loraBold(this));
        tv_new_post_menu_title.setTypeface(CommonMethods.robotoMedium(this));
        next.setTypeface(CommonMethods.robotoMedium(this));

        db = new DatabaseHandler(this);
        imageUriToShow = null;

        // getPk_UserId is called directly on the result of getProfileData, so a stored profile has
        // to exist when this screen opens.
        Pk_UserId = db.getProfileData().getPk_UserId();

        final Intent intent = getIntent();
        // This local bundle shadows the field of the same name, so the field stays unset.
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isFromTrending = bundle.getBoolean("isFromTrending");
            // channelId and trendingId are both filled from the "channelId" extra, and each falls
            // back to "" when the extra is absent.
            channelId = bundle.getString("channelId") != null ? bundle.getString("channelId") : "";
            trendingId = bundle.getString("channelId") != null ? bundle.getString("channelId") : "";
            Stoolbar_title = bundle.getString("title") != null ? bundle.getString("title") : "";
            mTrendingId = getIntent().getStringExtra("trendingId") != null ? getIntent().getStringExtra("trendingId") : "";
        }
         // Any exception from the read, including a failed cast to String, is printed and leaves
         // preference_channelId as "".
         try {
            preference_channelId = (String) CommonMethods.getPreferences(CreateDiscussionActivity.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Trending posts have no title; the trending path of fetchData sends an empty title.
        if (isFromTrending) {
            Title.setVisibility(View.GONE);
        } else {
            Title.setVisibility(View.VISIBLE);
        }
        // With no "title" extra the heading reads "Discuss " followed by nothing.
        tv_new_post_menu_title.setText("Discuss " + Stoolbar_title);
        // On the delete key, and only while a mention lookup is open, backSpace is set; returning
        // false lets the key still reach the editor.
        mEditor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (callTaguser) {
                        backSpace = true;
                    }

                }
                return false;
            }
        });


        // Runs on every editor change: it detects single-character deletions, looks for an
        // @-mention to search for, updates the remaining-word counter and enforces the 500-word
        // cap.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {

            @Override
            public void onTextChange(String text) {
                try {
                    // The raw HTML is stored before any early return, so the tag helpers always
                    // work on the newest markup.
                    htmlString = text.toString();
                    if (text.length() != 0) {


                        // Each Html.fromHtml pass removes one layer of markup or entity escaping;
                        // for example "&amp;lt;b&amp;gt;" comes back as "&lt;b&gt;" after one pass
                        // and is read as a tag on the next, so several passes reduce the text to
                        // what the user sees.
                        String clean = Html.fromHtml(text).toString();
                        clean = Html.fromHtml(clean).toString();
                        clean = Html.fromHtml(clean).toString();
                        clean = Html.fromHtml(clean).toString();
                        // A change that leaves the plain text exactly one character shorter counts
                        // as a backspace; for example "hello" (5) followed by "hell" (4).
                        if (contentString.length() - 1 == clean.length()) {
                            backSpace = true;
                        } else {
                            backSpace = false;
                        }
                        contentString = clean;

                        // A deletion while neither the prompt nor the list is showing goes to
                        // ifBackPressed, which can erase a whole tagged name; the return skips the
                        // word counter for this change.
                        if (backSpace) {
                            if (!getVisibility()) {
                                ifBackPressed(clean, clean);
                                return;
                            }
                        }
                        // A trailing "@" only shows the "start typing" prompt; no search runs
                        // until at least one character follows it.
                        if (clean.endsWith("@")) {
                            startTyping_text.setVisibility(View.VISIBLE);
                            return;
                        } else if (countWord(contentString) == 1) {
                            if (contentString.startsWith("@")) {
                                String tagWord = contentString.replace("@", "");

                                selectTagUsers("@" + tagWord, "0", "5");
                            } else {
                                userListRecyclerLayout.setVisibility(View.GONE);
                                startTyping_text.setVisibility(View.GONE);
                            }
                            return;
                        } else {
                            // Takes the text after the last space, so "hi @jo" yields "@jo"; with
                            // no space, lastIndexOf gives -1 and the whole text is used.
                            String lastToken = clean.substring(clean.lastIndexOf(" ") + 1);
                            String lastWord = Html.fromHtml(lastToken).toString();
                            if (lastWord.startsWith("@")) {
                                lastWord = lastWord.replace("@", "");
                                selectTagUsers("@" + lastWord, "0", "5");
                                return;
                            } else {
                                userListRecyclerLayout.setVisibility(View.GONE);
                                startTyping_text.setVisibility(View.GONE);
                                String b = "";
                                // When the last word is not a mention, the first " @" in the text
                                // is taken up to the next space; for example "hi @jo there" yields
                                // "@jo".
                                if (clean.contains(" @")) {
                                    int pFrom = contentString.indexOf(" @");
                                    b = Html.fromHtml(contentString.substring(pFrom)).toString();
                                    int pTo = b.indexOf(' ');
                                    lastWord = b.substring(0, pTo);
                                }
                                if (lastWord.startsWith("@")) {
                                    lastWord = lastWord.replace("@", "");
                                    selectTagUsers("@" + lastWord, "0", "5");
                                    return;
                                } else {
                                    userListRecyclerLayout.setVisibility(View.GONE);
                                    startTyping_text.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // countWords runs on plain text; 12 words show "488/500". When the count is 0
                    // the label keeps its previous value.
                    int countWords = countWords(Html.fromHtml(text).toString());
                    if (countWords != 0) {
                        tv_new_post_content_count.setText(500 - countWords + "/500");
                    }
                    // At 500 words or more the user is alerted and the editor's last change is
                    // undone.
                    if (countWords >= 500) {
                        CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", getResources().getString(R.string.ALERT_COUNT_REACHED), "Ok", "ohhLook");
                        mEditor.undo();
                    }
                    if (isDoneVisible) {
                        disableDoneClear();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Enforces MAX_WORDS on editorContentHolder, which is the field whose text is checked and
        // published.
        editorContentHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int start1, int count) {
                // In beforeTextChanged the third argument is the number of characters about to be
                // replaced, so start1 == 0 means a pure insertion, and s is the text before the
                // change.
                int countWords = countWords(s.toString());


                // An insertion at 200 or more words locks the field to its current length;
                // deletions and replacements fall to the else branch and lift the lock.
                if (start1 == 0 && countWords >= MAX_WORDS) {
                    // Word limit reached: block further input
                    setCharLimit(editorContentHolder, editorContentHolder.getText().length());
                    CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", getResources().getString(R.string.ALERT_COUNT_REACHED), "Ok", "ohhLook");

                } else {
                    removeFilter(editorContentHolder);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Visual setup only: editor height, font size, text color, padding and placeholder text.
        mEditor.setEditorHeight(280);
        mEditor.setEditorFontSize(18);
        mEditor.setEditorFontColor(getResources().getColor(R.color.descriptionTextColor));
        mEditor.setPadding(10, 10, 10, 70);
        mEditor.setPlaceholder("Write your content here...");


        // Toolbar navigation, the back arrow and the system back key all go through beforeFinish,
        // which hides the keyboard and finishes.
        new_post_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                beforeFinish();

            }
        });


        // Another listener is set on the same button further down; setOnClickListener keeps only
        // the last one, and both call validate.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validate();
            }
        });

        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callImagePickerDialog();
            }
        });

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeFinish();
            }
        });
        // The editor toolbar's insert-image action opens the same camera or gallery chooser as the
        // image area.
        findViewById(R.id.action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callImagePickerDialog();
            }
        });


        // customDialog is given the popup layout, but the RecyclerView below is looked up in the
        // activity's own layout.
        customDialog = new Dialog(CreateDiscussionActivity.this);
        customDialog.setContentView(R.layout.popup_dialog_layout);
        customDialog.closeOptionsMenu();
        customDialog.setTitle("Tag user");

        recyclerView = (RecyclerView) findViewById(R.id.popup_recycler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Receives tagUserArrayList itself, so selectTagUsers can refill it in place and only
        // needs to notify the adapter.
        adapter = new TagUserListAdapter(CreateDiscussionActivity.this, tagUserArrayList);


        cancel = (Button) findViewById(R.id.btn_tag_user_cancel);
        // Closing the list clears callTaguser, which stops the key listener from flagging
        // deletions, and sets isCancelled.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTaguser = false;
                userListRecyclerLayout.setVisibility(View.GONE);
                isCancelled = true;
            }
        });

        // Undoes showImageView: hides the preview, restores black title colors, re-anchors the
        // editor below the title, and empties fName1 so fetchData sends no file before the local
        // copy is deleted.
        img_deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_post_image_view.setVisibility(View.GONE);
                Title.setHintTextColor(ContextCompat.getColor(CreateDiscussionActivity.this, R.color.colorblack));
                Title.setTextColor(ContextCompat.getColor(CreateDiscussionActivity.this, R.color.colorblack));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) testeditor.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, Title.getId());
                thumbnail.setBackground(null);
                fName1 = "";
                deleteImage();
            }
        });

        img_editImage_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callImagePickerDialog();
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Kept in a field for the publish callbacks, which run only after a network reply and so
        // after onCreate has finished.
        bus = EventBus.getDefault();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the shared progress dialog so it does not outlive the activity's visible
        // state.
        CommonMethods.dismissCustomDialog(this);
    }

    /**
     * When no picture has been saved file2 is null; the resulting exception is caught and printed,
     * so this call has no effect then.
     */
    private void deleteImage() {
        try {
            if (file2.exists()) {
                if (file2.isFile() && file2.canWrite()) {
                    file2.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is held in a field because each option's listener cancels it after handing off to
     * the permission check.
     */
    private void callImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateDiscussionActivity.this);
        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.dialog_profile_pic, null);

        builder.setView(dialogView);
        dialog = builder.create();

        TextView txtPhoto = (TextView) dialogView.findViewById(R.id.txtPhoto);
        txtPhoto.setTypeface(CommonMethods.robotoregular(CreateDiscussionActivity.this));

        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Camera");
                dialog.cancel();
            }
        });

        TextView txtGallery = (TextView) dialogView.findViewById(R.id.txtGallery);
        txtGallery.setTypeface(CommonMethods.robotoregular(CreateDiscussionActivity.this));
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
     * Records the source in mCallFrom before any permission request, so onRequestPermissionsResult
     * can resume the right flow; below API 23 permissions are granted at install and the flow runs
     * at once.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(
            String callFrom) {

        if (callFrom.equals("Gallery")) {

            mCallFrom = "Gallery";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CreateDiscussionActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callGallery();
                }
            } else {
                callGallery();
            }

        } else if (callFrom.equals("Camera")) {

            mCallFrom = "Camera";

            // The camera path also needs storage permission first; callCamera then checks the
            // camera permission separately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CreateDiscussionActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callCamera();
                }
            } else {
                callCamera();
            }
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(CreateDiscussionActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void validate() {
        afterValidate();
    }

    /**
     * The check is made on editorContentHolder, not the rich editor, and an empty field stops
     * publishing with an alert.
     */
    private void afterValidate() {
        if (editorContentHolder.getText().toString().equals("")) {
            CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Alert", getResources().getString(R.string.ALERT_DESCRIPTION), "Ok", "category");
        } else {
            fetchData();

        }
    }


    /**
     * Builds the request from editorContentHolder's text and the saved picture path; the upload
     * task and the publish request are started together, and the publish does not wait for the
     * upload to finish.
     */
    private void fetchData() {
        String content = "";
        content = editorContentHolder.getText().toString();
        fileName = "";
        if (isFromTrending) {
            // With no image, fileName is sent as an empty name.
            if (!fName1.equals("")) {
                // Only the last path segment is sent as the file name; for example
                // "/storage/pics/abc.png" becomes "abc.png".
                fileName = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
                new UploadTask().execute(fName1);

            }
            // The keyboard is hidden before the progress dialog from the publish call appears.
            hideKey();
            insertDiscussionForTrending(Pk_UserId, mTrendingId, "", content, fileName);
        } else {
            if (!fName1.equals("")) {
                fileName = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
                new UploadTask().execute(fName1);

            }
            String title = Title.getText().toString();
            hideKey();
            insertDiscussion(Pk_UserId, channelId, title, content, fileName);
        }
    }

    private void hideKey() {

        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each part is checked for null because getCurrentFocus returns null when no view has
        // focus.
        if (null != keyboard && null != getCurrentFocus() && null != getCurrentFocus().getWindowToken()) {

            keyboard.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Posted as a sticky event, so a subscriber that registers after this activity finishes still
     * receives the trend id; the name is sent empty.
     */
    private void postTrendID(String trendID) {
        EventBus bus = EventBus.getDefault();
        TrendingCategoryTypeClicked mTrendingIdPost = new TrendingCategoryTypeClicked();
        mTrendingIdPost.setTrendingId(trendID);
        mTrendingIdPost.setTrendName("");
        bus.postSticky(mTrendingIdPost);
    }


    /**
     * Drops the last n characters, so removeLast("hello", 2) gives "hel"; null and empty input
     * come back unchanged, and n larger than the length throws.
     */
    public String removeLast(String s, int n) {
        if (s != null && !s.isEmpty())
            s = s.substring(0, s.length() - n);
        return s;
    }

    /**
     * True while the mention prompt or the tag list is showing; the text listener uses this to
     * tell a mention edit from the deletion of a finished tag.
     */
    public boolean getVisibility() {
        boolean isVisible = false;
        try {
            if (startTyping_text.getVisibility() == View.VISIBLE
                    || userListRecyclerLayout.getVisibility() == View.VISIBLE) {
                isVisible = true;
            }
        } catch (Exception e) {

            e.printStackTrace();

        }
        return isVisible;
    }

    /**
     * After a one-character deletion, looks for a selected tag whose name minus its last character
     * matches a word, or two adjacent words for names with a space. If found, that shortened name
     * is removed from htmlString, so "hi Ann" backspaced to "hi An" leaves "hi ", and the tag is
     * dropped.
     */
    public void ifBackPressed(String content, String currentString) {
        try {
            // Trailing whitespace is stripped first so the last element of the split is the last
            // word typed.
            content = content.replaceAll("\\s+$", "");
            String[] split = content.split(" ");
            int lastIndex = split.length;
            for (TagUsers tagUsers : selectedTagName) {
                String tagName = tagUsers.getTagName();
                tagName = tagName.substring(0, tagName.length() - 1);
                String str = "";
                for (int i = 0; i < split.length; i++) {
                    if (tagUsers.getTagName().contains(" ")) {
                        if (i > 0) {
                            String addSpace = split[i - 1] + " " + split[i];
                            if (tagName.equals(addSpace)) {
                                // str is always empty here, so every occurrence of the shortened
                                // name in htmlString is removed, not only the last one.
                                str = tagName.replace(tagName, "");
                                htmlString = htmlString.replace(tagName, str);
                                // Removing from the list inside the for-each loop is followed
                                // right away by return, so iteration never resumes and no
                                // ConcurrentModificationException occurs.
                                selectedTagName.remove(tagUsers);
                                mEditor.setHtml(htmlString);
                                return;
                            }
                        }
                    } else if (tagName.equals(split[i])) {
                        str = tagName.replace(tagName, "");
                        htmlString = htmlString.replace(tagName, str);
                        selectedTagName.remove(tagUsers);
                        mEditor.setHtml(htmlString);
                        return;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceContainer() {

        try {
            String clean = Html.fromHtml(mEditor.getHtml().toString()).toString();
            clean = Html.fromHtml(clean).toString();
            clean = Html.fromHtml(clean).toString();

            // The token after the last space is tried first; if it is not a mention, the branch
            // below looks for an earlier " @".
            String lastToken = clean.substring(clean.lastIndexOf(" ") + 1);
            lastToken = Html.fromHtml(lastToken).toString();
            if (lastToken.startsWith("@")) {
                if (selectedTagName.size() > 0) {
                    TagUsers tagUsers = selectedTagName.get(selectedTagName.size() - 1);

                    clean = clean.replace(lastToken, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                    String replace = lastToken.replace(lastToken, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");

                    // String.replace changes every occurrence of the token in htmlString, not only
                    // the last one.
                    htmlString = htmlString.replace(lastToken, replace);
                    mEditor.setHtml(htmlString);
                    // With more than one tag, earlier names are bolded again over the updated
                    // HTML.
                    if (selectedTagName.size() > 1) {
                        replaceTaggedUserWithBoldFont();
                    }
                } else {
                    clean = clean.replace(lastToken, "");
                    htmlString = htmlString.replace(lastToken, "");
                    mEditor.setHtml(htmlString);
                }
            } else if (clean.contains(" @")) {
                int pFrom = clean.indexOf(" @");
                String textFromMention = Html.fromHtml(clean.substring(pFrom)).toString();
                // If no space follows the mention, indexOf returns -1, substring throws, and the
                // catch below leaves the HTML as it was.
                int pTo = textFromMention.indexOf(' ');
                String lastWord = textFromMention.substring(0, pTo);
                if (lastWord.startsWith("@")) {
                    if (selectedTagName.size() > 0) {
                        TagUsers tagUsers = selectedTagName.get(selectedTagName.size() - 1);

                        clean = clean.replace(lastWord, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                        String replace = lastWord.replace(lastWord, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");

                        htmlString = htmlString.replace(lastWord, replace);
                        mEditor.setHtml(htmlString);
                        if (selectedTagName.size() > 1) {
                            replaceTaggedUserWithBoldFont();
                        }
                    } else {
                        clean = clean.replace(lastWord, "");
                        htmlString = htmlString.replace(lastWord, "");
                        mEditor.setHtml(htmlString);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each selected tag, scans the words for the first match (the word plus the next word for
     * names that contain a space) and wraps every occurrence of that name in htmlString in bold
     * with a trailing non-breaking space, then pushes the HTML to the editor.
     */
    private void replaceTaggedUserWithBoldFont() {
        try {
            String clean = Html.fromHtml(mEditor.getHtml().toString()).toString();
            clean = Html.fromHtml(clean).toString();
            clean = Html.fromHtml(clean).toString();

            String[] split = clean.split(" ");
            if (split.length > 0) {
                int lastIndex = split.length;
                for (TagUsers tagUsers : selectedTagName) {
                    for (int i = 0; i < split.length; i++) {
                        if (tagUsers.getTagName().contains(" ")) {
                                String nextItem = "";
                                // At the last word nextItem stays empty, so the pair compared is
                                // the word followed by a single space.
                                if (lastIndex > i + 1) {
                                    nextItem = split[i + 1];
                                }
                                String addSpace = split[i] + " " + nextItem;
                                if (addSpace.equals(tagUsers.getTagName())) {

                                    clean = clean.replace(addSpace, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                                    String replace = htmlString.replace(addSpace, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");

                                    htmlString = replace;
                                    // Only the first match per tag is needed, because the replace
                                    // above already changed every occurrence in htmlString.
                                    break;
                                }
                        } else if (split[i].equals(tagUsers.getTagName())) {

                            clean = clean.replace(split[i], "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                            String replace = htmlString.replace(split[i], "<b>" + tagUsers.getTagName() + "</b>&nbsp;");

                            htmlString = replace;
                            break;
                        }
                    }
                }
            }

            mEditor.setHtml(htmlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the permission is already granted or the device is below API 23; otherwise
     * it shows a rationale or requests the permission and returns false, and the caller has to
     * retry after the permission callback.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,

                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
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
     * Rationale dialog; confirming re-requests the given permission under the storage request
     * code, whatever that permission is.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        ActivityCompat.requestPermissions(CreateDiscussionActivity.this,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Runs only while Pick is 1; it resets img to 1 and continues to the camera permission check.
     */
    public void callCamera() {

        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }

    }

    /**
     * With the camera granted, CameraActivity starts and the placeholder icon and text are hidden;
     * otherwise a request goes out, and its grant re-enters callCamera.
     */
    public void requestForCameraPermission() {
        final String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            requestForPermission(permission);
        } else {
            launch();
            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }

    }

    /**
     * All three request codes resume the flow named in mCallFrom; a denial or an empty result
     * array does nothing. A trace for the camera: storage granted under 123, then callCamera, then
     * a camera request under 1, then on grant callCamera again, which launches CameraActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }

                }
                break;
            }
            case 109: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }
                }
                break;

            }
            case REQUEST_CAMERA_PERMISSION: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }


                }
                break;

            }
        }
    }

    /**
     * Starts a chooser over the external image store; the result comes back as PICK_FROM_GALLERY.
     * The placeholders are hidden straight away, so they stay hidden if the user backs out of the
     * picker.
     */
    public void callGallery() {

        isGallaryCalled = true;
        if (Pick == 1) {
            img = 1;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);
        img_upload_icon.setVisibility(View.GONE);
        img_icon_txt.setVisibility(View.GONE);
    }

    /**
     * The Ok button re-requests through requestForPermission, so the answer comes back under
     * REQUEST_CAMERA_PERMISSION; Cancel only closes the dialog.
     */
    private void showPermissionRationaleDialog(final String message, final String permission) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestForPermission(permission);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create()
                .show();
    }

    /**
     * Static alert built from asset fonts; it can't be cancelled only when the title is the
     * email-verification text, and both the close icon and the OK text dismiss it.
     */
    public static void customeAlert(Context mContext, String title, String description, String type) {

        final Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lora-Bold.ttf");
        final Typeface tfregular = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lora-Regular.ttf");
        final Dialog myDialog = new Dialog(mContext, R.style.NewDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (title.equals("Email Verification Sent")) {
            myDialog.setCancelable(false);
        }
        myDialog.setContentView(R.layout.custome_alert_bigtext);

        ImageView imvExit = (ImageView) myDialog
                .findViewById(R.id.imv_alert_close);
        TextView tvOK = (TextView) myDialog.findViewById(R.id.okText);

        TextView popup_description = (TextView) myDialog.findViewById(R.id.popup_description);
        TextView popup_title = (TextView) myDialog.findViewById(R.id.popup_title);
        popup_description.setTypeface(tfregular);
        popup_description.setText(description);
        popup_title.setTypeface(tf);
        popup_title.setText(title);
        tvOK.setText(type);
        ImageView custome_smile = (ImageView) myDialog.findViewById(R.id.custome_smile);
        custome_smile.setImageResource(R.drawable.open_mouth_face);

        imvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myDialog.dismiss();
            }

        });

        myDialog.show();
    }

    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * The camera screen's result comes back under REQUEST_CAMERA.
     */
    private void launch() {

        Intent intent = new Intent(this, CameraActivity.class);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled pick, returns here and leaves the
        // current picture state as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 6709 is the request code used by performCrop; its result is accepted and nothing
            // more is done with it.
            case 6709:

                break;

            case REQUEST_CAMERA:

                // Both the camera and the gallery results are read from the returned intent's data
                // URI.
                saveWithoutCrop(data.getData());

                break;

            case PICK_FROM_GALLERY:
                saveWithoutCrop(data.getData());

                break;
            case ThinkcastId:
                shuldCallPublication = false;

                Bundle b = data.getExtras();
                if (b != null) {
                    // get("ThinkcastId") is called with no null check, so a bundle without that
                    // key throws here.
                    t_id = b.get("ThinkcastId").toString();
                }

                break;


        }
        // Handled outside the switch: resolves a file path from the returned URI, shows it, and
        // previews a video thumbnail or the placeholder when none can be made.
        if (requestCode == SELECT_VIDEO) {
            System.out.println("SELECT_VIDEO");
            selectedPath = getPath(data.getData());
            textView.setText(selectedPath);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectedPath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                uploadV.setImageBitmap(bitmap);
            } else {
                uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            }
        }
    }

    /**
     * Decodes the URI into a bitmap first; if that fails, a toast is shown and the method returns
     * before fName1 or file2 change, so an earlier picture stays attached.
     */
    private void saveWithoutCrop(Uri data) {
        try {
            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data);
            showImageView();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            return;
        }

        Glide.with(CreateDiscussionActivity.this).load(data).into(thumbnail);
        // Decoding succeeded above, so capturedBitmap holds the picked image when it is saved.
        fName1 = CommonMethods.save(this, capturedBitmap);
        // file2 is set only when save returned a path, so deleteImage has a file to remove.
        file2 = fName1 != null ? new File(fName1) : null;

        draft = false;
    }

    /**
     * The title switches to white text to sit over the picture, and the editor is re-anchored
     * below the picture container.
     */
    private void showImageView() {
        Title.setHintTextColor(ContextCompat.getColor(this, R.color.white));
        Title.setTextColor(ContextCompat.getColor(this, R.color.white));
        rl_post_image_view.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) testeditor.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, rl_post_image_view.getId());
    }

    /**
     * Two-step lookup: the id after the last ":" in the first column of the picked row (for
     * example "abc:42" gives "42") is matched against the video store's _ID column to read its
     * DATA path. The path field is returned as it stands, so a failed lookup or a missing
     * permission returns whatever it held before.
     */
    public String getPath(Uri uri) {
        if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();
            String document_id = null;
            if (cursor != null)
                document_id = cursor.getString(0);
            if (document_id != null)
                document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            if (cursor != null)
                cursor.close();
            cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
            if (cursor != null)
                cursor.moveToFirst();
            try {
                if (cursor != null)
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } catch (Exception e) {
                if (cursor != null)
                    Toast.makeText(this, cursor.toString() + "please selcet video file", Toast.LENGTH_SHORT).show();
            }
            uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            if (cursor != null)
                cursor.close();
        } else {
            CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Alert", getResources().getString(R.string.ALERT_NO_PERMISSION).toString(), "Ok", "ohhLook");
        }

        return path;
    }

    /**
     * Counts runs of letters, each closed by a non-letter or by a letter at the last index.
     * Tracing "it's": "it" is counted at the apostrophe and "s" at the end, giving 2. Digits are
     * not letters, so "2024" alone counts 0, and an empty string gives 0.
     */
    public static int countWords(String str) {
        int lastIndex = str.length() - 1;
        boolean prevWhiteSpace = false;
        int counter = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetter(str.charAt(i)) && i != lastIndex) {
                prevWhiteSpace = true;
            } else if (!Character.isLetter(str.charAt(i)) && prevWhiteSpace) {
                counter++;
                prevWhiteSpace = false;
            } else if (Character.isLetter(str.charAt(i)) && i == lastIndex) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Shows the progress dialog and posts the discussion to the channel endpoint; every callback
     * path dismisses the dialog, and only a "00" response code refreshes the list and closes the
     * screen.
     */
    public void insertDiscussion(final String Pk_UserId, String channelId, String Title, String description, String fileName) {
        CommonMethods.showDialog(this);
        WebServiceTask webServiceTask = new WebServiceTask(this,
                "Discussion/CreateDiscussion", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // JSONTokener.nextValue accepts both a JSON object and a quoted string holding
                    // JSON; either way its toString is JSON text that the outer JSONObject can
                    // parse.
                    JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // A literal "null" in the code is blanked, so it fails the "00" check and
                    // leads to the error alert.
                    String responseCode = object.getString("responseCode").replace("null", "");
                    if (responseCode.equals("00")) {

                        // Sticky, so the discussion list picks up the refresh even if it
                        // subscribes after this activity has closed.
                        bus.postSticky(new RefreshDiscussionFragmentAfterCreate());
                        CommonMethods.dismissDialog(CreateDiscussionActivity.this);

                        finish();

                    } else {
                        CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                        CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                    CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
            }
        }, Pk_UserId, channelId, Title, description, fileName);

        webServiceTask.execute();
    }

    /**
     * The shared list is emptied before the request, and the adapter holds the same list instance.
     * The list view is only filled and shown after a "000" response to the latest query; answers
     * to older queries are dropped, and failures leave it unchanged and silent.
     */
    private void selectTagUsers(final String str, String start, String count) {

        // Recorded before the request goes out, so a reply that arrives after a newer query has a
        // str that no longer matches.
        lastTagQuery = str;
        if (!tagUserArrayList.isEmpty()) {
            tagUserArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        if (CommonMethods.isNetworkAvailable(this)) {
            WebServiceTask webServiceTask = new WebServiceTask(this, "SelectTagUsers", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responseCode = object.getString("responseCode");

                        if (responseCode.equals("000")) {
                            if (!str.equals(lastTagQuery)) {
                                return;
                            }
                            // Cleared again so that two replies for the same query string don't
                            // stack their rows.
                            tagUserArrayList.clear();
                            JSONObject jsonObject = new JSONObject(object.getString("responseData"));
                            if (jsonObject.has("Table")) {
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object2 = jsonArray.getJSONObject(i);

                                    TagUserListPojo tagUserListPojo = new TagUserListPojo();

                                    // A field that is a literal "null" from the service is
                                    // blanked. Image URLs also have any '@' stripped.
                                    tagUserListPojo.setUserName(object2.getString("s_UserName").replaceAll("^null$", ""));
                                    tagUserListPojo.setPenName(object2.getString("PenName").replaceAll("^null$", ""));
                                    tagUserListPojo.setImageUrl(object2.getString("ProfileImage").replace("null", "").replace("@", ""));

                                    tagUserArrayList.add(tagUserListPojo);

                                }
                            }
                            isCancelled = false;
                            // The adapter is re-attached on every successful search before the
                            // list is shown and the typing prompt is hidden.
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            startTyping_text.setVisibility(View.GONE);
                            userListRecyclerLayout.setVisibility(View.VISIBLE);

                        }

                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object result) {
                }

                @Override
                public void onException(Object result) {
                }
            }, Pk_UserId, preference_channelId, str, start, count);
            webServiceTask.execute();
        } else {
            // With no network, this alert appears on every change that produces a mention query.
            CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * The new tag is added before replaceContainer runs, because replaceContainer reads the last
     * element of selectedTagName.
     */
    public void setSelectedTagName(String userName, String penName) {
        callTaguser = false;
        TagUsers tagUsers = new TagUsers(userName, penName);
        selectedTagName.add(tagUsers);
        userListRecyclerLayout.setVisibility(View.GONE);
        replaceContainer();


        tagName_toRemove = "";

    }

    /**
     * Saves a draft through InsertUpdateDraft and marks goBack with the "Done" or "Not Done" tag
     * depending on a "000" response; onFailed is silent while onException shows an alert.
     */
    private void InsertUpdateDraft(final String s_Description2, final String Pk_UserId2, final String pK_ContentSymbolId2, final String s_Hashtag, final String f_Longitude, final String f_Latitude, final String s_Image, final String s_Title, final String tagUsers, final String HeadImage, final String SubTitle, final String head_line) {
        if (CommonMethods.isNetworkAvailable(CreateDiscussionActivity.this)) {

            WebServiceTask webserviceTask = new WebServiceTask(CreateDiscussionActivity.this, "InsertUpdateDraft",
                    new IWebServiceCallBack() {

                        @Override
                        public void onSuccess(Object result) {
                            try {
                                JSONObject soapObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                                String responseCode = soapObject.getString("responseCode");
                                if (responseCode.equals("000")) {
                                    goBack.setTag("Done");
                                } else {
                                    goBack.setTag("Not Done");

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(Object result) {
                        }

                        @Override
                        public void onException(Object result) {
                            CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Alert", getResources().getString(R.string.ALERT_NO_SAVED_DRAFT), "Ok", "ohhLook");

                        }
                    }, "", pK_ContentSymbolId2, s_Title, s_Description2, "", "1", "Customer", Pk_UserId2, head_line, s_Hashtag, Pk_UserId2,
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", s_Image);
            webserviceTask.execute();
        } else {
            CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Asks the system crop activity for a 4:3 crop at 800 by 800 output written to filePath; its
     * result comes back under 6709, which onActivityResult accepts without further action.
     */
    private void performCrop(Uri picUri, Uri filePath) {

        try {
            //Start Crop Activity

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 4);
            cropIntent.putExtra("aspectY", 3);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 800);
            cropIntent.putExtra("outputY", 800);
            cropIntent.putExtra("output", filePath);
            startActivityForResult(cropIntent, 6709);
        }
        // respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // display an error message
            String errorMessage = "Your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }


    }

    /**
     * Scales so the longer side equals the given width while keeping the aspect ratio; for example
     * 1600x1200 at 800 gives 800x600, and 1200x1600 gives 600x800. A null input returns null.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap_origin, int bitmap_Wisth) {
        Bitmap bitmap_returnable = null;

        if (bitmap_origin != null) {
            int bitmap_height = 0;
            float bitmap_ratio = (float) bitmap_origin.getWidth() / (float) bitmap_origin.getHeight();

            if (bitmap_ratio > 1) {
                bitmap_height = (int) (bitmap_Wisth / bitmap_ratio);
            } else {
                bitmap_height = bitmap_Wisth;
                bitmap_Wisth = (int) (bitmap_Wisth * bitmap_ratio);
            }
            bitmap_returnable = Bitmap.createScaledBitmap(bitmap_origin, bitmap_Wisth, bitmap_height, true);
        }

        return bitmap_returnable;
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen without saving a draft.
        beforeFinish();
    }

    void beforeFinish() {
        try {
            InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != keyboard && null != this.getCurrentFocus() && null != this.getCurrentFocus().getWindowToken()) {

                keyboard.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a Picasso Target that writes the loaded bitmap to a timestamp-named PNG in a fixed
     * folder on external storage, then records its path in fName1.
     */
    private Target picassoImageUpload(final Context context) {

        Log.d("picassoImageTarget", " picassoImageUpload");
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {


                // The file write runs on a new thread; fName1 is updated from that thread only
                // once the write completes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file1 = null;
                        try {
                            final String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
                            String root = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(root + "/digicita");
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }

                            file1 = new File(myDir, timeStamp + ".png");
                            OutputStream stream = new FileOutputStream(file1);
                            // PNG is lossless, so the quality value 85 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
                            stream.flush();
                            stream.close();

                            fName1 = file1.getAbsolutePath();

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.i("picassoImageTarget", "Error...");
                        }

                    }
                }).start();

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

        };
    }

    /**
     * Shows the formatting bar and clears isDoneVisible, so this runs only on the first editor
     * change.
     */
    private void disableDoneClear() {
        editor_action.setVisibility(View.VISIBLE);
        isDoneVisible = false;
    }

    /**
     * A modal dialog that can't be cancelled: Continue stores the typed reason and runs
     * afterValidate again, and Cancel clears the reason.
     */
    public void showReasonDialog() {
        reasonDialog = new Dialog(CreateDiscussionActivity.this, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_response);
        reasonDialog.setCancelable(false);

        reasonDialogOkButton = (Button) reasonDialog.findViewById(R.id.btn_Continue);
        Button cancelButton = (Button) reasonDialog.findViewById(R.id.btn_cancel);
        reasonDialogReason = (EditText) reasonDialog.findViewById(R.id.edit_take_response);
        reasonDialogPenText = (TextView) reasonDialog.findViewById(R.id.tv_pen_name);
        reasonDialogPenText.setTypeface(CommonMethods.loraBold(this));
        TextView tv_description_post = (TextView) reasonDialog.findViewById(R.id.tv_description_post);
        TextView respond_description = (TextView) reasonDialog.findViewById(R.id.respond_description);
        tv_description_post.setTypeface(CommonMethods.loraRegular(this));
        reasonDialogReason.setTypeface(CommonMethods.loraRegular(this));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedReason = "";
                reasonDialog.dismiss();
            }
        });

        reasonDialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturedReason = reasonDialogReason.getText().toString();
                reasonDialog.dismiss();
                afterValidate();
            }
        });

        reasonDialog.show();
    }

    public int countWord(String text) {
        int wordCount = 0;
        if (text == null) {
            return 0;
        }
        try {
            String trimmed = text.trim();
            if (!trimmed.isEmpty()) {
                wordCount = trimmed.split("\\s+").length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordCount;
    }

    /**
     * Shows the channel list only when the user has at least one entry in "Table"; every callback
     * path dismisses the progress dialog.
     */
    private void fetchPublications(String start, String count) {
        if (CommonMethods.isNetworkAvailable(this)) {
            CommonMethods.showDialog(this);
            WebServiceTask webServiceTask = new WebServiceTask(this, "Discussion/GetAllThinkcastListOfUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject jsonObject = new JSONObject(object.getString("responseData"));
                        if (new JSONArray(jsonObject.getString("Table")).length() > 0) {
                            startintent();
                        }
                        CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                }
            }, Pk_UserId, start, count);
            webServiceTask.execute();
        } else {
            CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    private void startintent() {
        Intent intent = new Intent(this, Channel_Thinkcast_List.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the list screen if one is already
        // in the back stack; the choice comes back under ThinkcastId.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ThinkcastId);
    }

    /**
     * Same flow as insertDiscussion but against the trending endpoint; on success it also posts
     * the trend id before finishing.
     */
    public void insertDiscussionForTrending(final String userId, String trendId, String title, String description, String fileName) {
        CommonMethods.showDialog(this);
        WebServiceTask webServiceTask = new WebServiceTask(this,
                "TrendDisc/CreateDiscussion", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = object.getString("responseCode").replace("null", "");
                    if (responseCode.equals("00")) {

                        bus.postSticky(new RefreshDiscussionFragmentAfterCreate());
                        CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                        postTrendID(mTrendingId);
                        finish();

                    } else {
                        CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                        CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                    CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(CreateDiscussionActivity.this);
                CommonMethods.customeAlertThinkly(CreateDiscussionActivity.this, "Oops!", "Error publishing PostActivity.", "Ok", "ohhLook");
            }
        }, userId, trendId, title, description, fileName);

        webServiceTask.execute();
    }

    /**
     * Replaces every filter on the field with a single LengthFilter at the given length, so
     * nothing longer than that can be entered.
     */
    private void setCharLimit(EditText editText, int length) {
        filter = new InputFilter.LengthFilter(length);
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Acts only when setCharLimit installed a filter, and then clears all filters on the field,
     * not only that one.
     */
    private void removeFilter(EditText editText) {
        if (filter != null) {
            editText.setFilters(new InputFilter[0]);
            filter = null;
        }
    }

    /**
     * Binds the tag search results; a row click hands the chosen user back to the activity through
     * setSelectedTagName.
     */
    public class TagUserListAdapter extends RecyclerView.Adapter<TagUserListAdapter.MyViewHolder> {

        /**
         * The initial empty list is replaced in the constructor by the activity's own list, so
         * both share one instance.
         */
        private ArrayList<TagUserListPojo> userList = new ArrayList<>();

        private Context mContext;

        public TagUserListAdapter(Context context, ArrayList<TagUserListPojo> userList) {
            this.mContext = context;
            this.userList = userList;
        }

        @Override
        public TagUserListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_taguser_list, parent, false);

            return new TagUserListAdapter.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(TagUserListAdapter.MyViewHolder holder, int position) {
            TagUserListPojo userList1 = userList.get(position);
            holder.username.setText(userList1.getUserName());
            // The pen name is kept as the username view's tag as well as being shown in its own
            // text view.
            holder.username.setTag(userList1.getPenName());
            holder.tag_username_penname.setText(userList1.getPenName());
            Glide.with(mContext).load(userList1.getImageUrl())
                    .centerCrop()
                    .into(holder.imv_noti_user_image);


        }

        @Override
        public int getItemCount() {
            return userList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView username, tag_username_penname;
            public CircleImageView imv_noti_user_image;


            public MyViewHolder(View view) {
                super(view);
                username = (TextView) view.findViewById(R.id.tag_username);
                username.setTypeface(CommonMethods.loraRegular(mContext));
                tag_username_penname = (TextView) view.findViewById(R.id.tag_username_penname);
                tag_username_penname.setTypeface(CommonMethods.robotoregular(mContext));
                imv_noti_user_image = (CircleImageView) view.findViewById(R.id.imv_noti_user_image);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // getAdapterPosition can be NO_POSITION (-1) while the list is
                            // changing; get(-1) then throws, and the catch below ignores the
                            // click.
                            int position = getAdapterPosition();
                            TagUserListPojo tagUserListPojo = userList.get(position);

                            callTaguser = false;
                            // Marking the lookup as closed before setSelectedTagName rewrites the
                            // editor keeps the key listener from flagging the edits it causes as
                            // deletions.
                            isCancelled = true;
                            setSelectedTagName(tagUserListPojo.getUserName().toString(), tagUserListPojo.getPenName().toString());


                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
    }
}
