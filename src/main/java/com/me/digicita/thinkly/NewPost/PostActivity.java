/*
 * Composes a post: a title, a rich-text body, and either up to MAX_IMAGE_COUNT images or a video
 * or audio link. The finished post goes either as Gson JSON to PublishPostActivity or into the
 * local database as a draft. onCreate reads the launch extras and builds the views in
 * initControlls; checkifTempPostDataPresent then writes those extras into shared preferences and
 * reads the saved title, body, image and ids back, so a half-written post survives a restart, and
 * the title and editor listeners keep writing each change to the same keys. Typing "@" in the body
 * looks up users through the SelectTagUsers web service, and a picked user is written into the
 * editor HTML in bold. Picked or captured images collect in imagesArrayList and go to PostService
 * for upload, while fName1 carries the main image reference through every step; leaving asks
 * whether to save a draft, and both answers clear the temporary keys before finishing.
 */
package com.me.digicita.thinkly.NewPost;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.me.digicita.Adapters.Imageadapter;
import com.me.digicita.Adapters.ImageloaderAdapter;
import com.me.digicita.CustomModel;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.CloseActivityVideoThinklyFlow;
import com.me.digicita.EventBus.EventDraftup;
import com.me.digicita.Fragments.ArticleFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.Imagecaptionslistner;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Interfaces.OnFileUploadCompleteListener;
import com.me.digicita.Modales.BitmapImageModel;
import com.me.digicita.Modales.Imagedta;
import com.me.digicita.Models.AuthorDataModel;
import com.me.digicita.Models.Images;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.PostResponseDataModel;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.TagUsers;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Thinklytv.Updatetextview;
import com.me.digicita.Thinklytv.Viewvedio;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.thinkly.Followers.Channel_Thinkcast_List;
import com.me.digicita.thinkly.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PostActivity extends AppCompatActivity {
    public static String ARG_PARAM1 = "contentId";
    /**
     * The limit is read from preferences in each onCreate and, being static, stays in effect for
     * any later instance in the same process. It caps the gallery picker, the number of images
     * kept in imagesArrayList and the add button in the image dialog.
     */
    private static int MAX_IMAGE_COUNT = 5;
    /**
     * Request code for the storage permission asked before opening the gallery or the camera. When
     * it comes back granted, onRequestPermissionsResult resumes the action recorded in mCallFrom
     * and also reloads the saved image.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Request code whose granted result only reloads the image saved under "savepostImage"; it
     * never opens a picker.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_WHILE_LOADING_TEMP_DATA = 178;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Result codes: 300 returns one picked image, which saveWithoutCrop shows, and 3 returns a
     * video, whose path and thumbnail are read after the RESULT_OK check in onActivityResult.
     */
    private static final int PICK_FROM_GALLERY = 300, SELECT_VIDEO = 3;
    /**
     * Camera capture request code. The photo is written to the file made by createImageFile, so
     * its result is read from imagePath rather than from the returned intent.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Used by requestForPermission for the camera permission; its result shares a case with 109
     * and resumes the camera or the gallery according to mCallFrom.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_MULTIPLE_IMAGES = 2005;
    public static int REQUEST_READ_PHONE_STATE = 109;
    /**
     * Request code for the channel list started in startintent; the result carries the chosen id
     * under the extra key "ThinkcastId", which is stored in t_id.
     */
    private static final int ThinkcastId = 5;
    public static String VideoFname;
    public static final String postTitle = "nameKey";
    public static final String postDescription = "phoneKey";
    public static final String postImage = "newpostImage";
    public static String selectedPath;

    Button cancel;
    EditText titleText;
    RichEditor contentText;
    Toolbar new_post_toolbar;
    View imageContent;
    Button tv_new_post_content_count, txt_word;
    TextView next, toolbar_title, count;
    RelativeLayout startTyping_text, userListRecyclerLayout, testeditor, rootView, ytblayout;
    private RelativeLayout dynamic_title;
    ImageView post_image, thumbnail, img_upload_icon, secondimage, addimage, uploadV, playvdo, play, close;
    private ImageView drafticon;
    ImageButton goBack;
    TagUserListAdapter adapter;
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    ImageView imgBack, img_deleteImage, img_editImage_post;
    private FirebaseAnalytics mFirebaseAnalytics;
    public TextView textView;
    public TextView textViewResponse;
    int img = 1;
    int Pick = 1;
    boolean isGallaryCalled = false;
    private Bitmap converetdImage;
    private Dialog reasonDialog;
    private TextView reasonDialogPenText;
    private EditText reasonDialogReason;
    private Button reasonDialogOkButton;
    /**
     * Main image reference: a remote URL, a content URI string, a local path returned by
     * CommonMethods.save, or empty when there is no image. It becomes the first entry of the
     * post's image array, and beforeFinish treats a non-empty value as unsaved content.
     */
    String fName1 = "";
    String path = null;
    String title = "";
    TextView urlyoutube;
    String content = "";
    AlertDialog.Builder alertDialog;
    AlertDialog dialog;
    ImageView editimage;
    Updatetextview updatetextview = null;
    RecyclerView.LayoutManager layoutManager;
    private String[] tagListNameCommaSeparated;
    public TextView txtHeading;
    Dialog customDialog;
    /**
     * callTaguser is set to false on each tag pick or cancel. backSpace is recomputed on each
     * editor change by comparing text lengths and decides whether a deleted character removes a
     * whole tag.
     */
    Boolean callTaguser = false, isCancelled = false, backSpace = false;
    Bitmap bitmap;
    /**
     * image is the picture handed in through the intent; onCreate strips its "Draft" or "Image
     * UrI:" prefix and uses it to mark a draft or to show a local URI. Pk_UserId comes from the
     * profile stored in the local database.
     */
    String imageName = "", titleName = "", contentName = "", bg_thumbnail = "", Pk_UserId = "", post_title = "", description = "", image = "", thinklyPayType = "";
    boolean isDraft = false;
    private ProgressDialog mDialog;
    private ArrayList<TagUsers> selectedTagName;
    /**
     * Pk_DraftID is parsed as an int whenever a model is built; an empty value means draft id 0.
     */
    String tagName_toRemove = "", Pk_DraftID = "";
    /**
     * "On" means public. passDataToPublishPostPage compares it ignoring case, getPublicPrivlic
     * compares exactly with "On", and onStart shows the edit-image hint whenever it is non-empty.
     */
    String isPublic = "On";
    ProgressBar progressBar;
    View transView;
    TextView txt_loading;
    Uri imageUriToShow = null;
    public Imageadapter imageadapter;
    RecyclerView imagelist;
    ImageloaderAdapter imageholder;
    /**
     * Details of the post being answered when this is a response post; they are copied as they are
     * into PostResponseDataModel.
     */
    String responseUrl = "", responseId = "", responseTitle = "", responseImage = "";
    /**
     * bgImageName is the background image from the launch extras; namevdo keeps a copy of it,
     * which becomes the image names of video and audio posts.
     */
    String bgImageName = "", namevdo = "";
    boolean isKeyboardShowing = false;
    /**
     * regId holds the Firebase instance token and is sent as the device id to PostService and
     * ImageloaderAdapter. embedurl is the audio player address placed in the iframe built by
     * Showplayerbottomsheet.
     */
    String regId = "", embedurl = "";
    /**
     * Request code whose result carries a file path under the "path" extra; setimage shows it as
     * the video thumbnail.
     */
    int Vedio_PICKER_SELECT = 203;
    boolean isDoneVisible = true;
    String[] contestlbl;
    File file2;
    FrameLayout framMainContainer;
    String imageUploadResponse;
    private TextView header_publication_name;
    private TextView img_icon_txt;
    private ImageView img_isPaid;
    private ImageView pub_header_image;
    private LinearLayout lnl_header_publication;
    private LinearLayout lnl_paid_free_container;
    private RelativeLayout rl_post_image_view;
    private TextView tv_new_post_menu_title_fixed_title;
    TextView startTyping_text_textview;
    private RichEditor mEditor;
    private ArticleFragment.OnFragmentInteractionListener mListener;
    private TextView mPreview;
    private RichEditor.OnTextChangeListener mTextChangeListener;
    String youtubeurl;
    /**
     * Set to true after a camera result and to false after a gallery or multi-image result.
     */
    private boolean imageClickedFromCamera;
    BottomSheetDialog bottomSheetDialog2;
    /**
     * Images of the post in display order. The same list is shown in the image dialog, uploaded by
     * Startupload and joined into the file-name and caption strings of the model, so reordering it
     * changes what is sent.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();
    List<Uri> mSelected;
    /**
     * Filled with four unfilled Imagedta entries by setupdailog.
     */
    ArrayList<Imagedta> imagedtas = new ArrayList<>();
    String fileName = "";
    private Bitmap capturedBitmap;
    /**
     * Reason typed in the response dialog; Cancel resets it to empty, and it is sent as the post
     * response reason.
     */
    private String capturedReason = "";
    /**
     * Id of the post being edited, as a string; "0" marks a new post, and it is parsed as an int
     * when a model is built.
     */
    private String Pk_SummaryDetailID = "";
    /**
     * Comma-separated interest names from the extras, split into the model's selected interests.
     */
    private String editPostCatgoryName = "";
    /**
     * htmlString is the editor HTML last seen by the change listener and is edited directly when
     * tags are added or removed. contentString is the matching plain text, kept only to notice a
     * one-character deletion.
     */
    private String htmlString = "", contentString = "";
    private String mCallFrom = "";
    /**
     * Set from the "response" extra; "Yes" makes validate ask for a reason first. Its initial
     * empty value lets validate go straight to afterValidate.
     */
    private String g_resKey = "";
    private String mTrendingId = "";
    private String filepaths = "";
    private String thumbNailImage = "";
    private boolean shuldCallPublication = true;
    /**
     * Publication id as a string, parsed as an int for the model, where empty maps to 0. It comes
     * from the "ThinkcastId" extra, the saved "publicationid" key or the channel list result.
     */
    private String t_id = "";
    /**
     * Saved channel id, sent with each tag lookup and handed to the channel list.
     */
    private String preference_channelId = "";
    private String mtoolbar_title = "";
    /**
     * Word count of the body's plain text from countWordsInSentence; the Next button stops video
     * and audio captions above 100 words.
     */
    private int wordCount = 0;
    /**
     * When both flags are true, audio wins: the model builders clear isVideo before choosing the
     * content type.
     */
    private Boolean isVideo = false;
    private Boolean Isaudio = false;
    private String thumnail_url = "";
    private String paidPost = "Free";
    private String publicationName = "";
    private String publicationImageUrl = "";
    private String imagePath = "";
    private String publicationPayType = "";
    /**
     * Comma-separated image addresses and captions of a post being edited; "@" characters are
     * stripped from the addresses before use.
     */
    private String Imagenamess = "";
    private String Imagelabels = "";
    private String ImageCnt = "";
    private String contest = "";
    String Tittle;
    int position;
    private boolean isEditThinkly;
    private boolean Ismultipleimages;
    private boolean isPublication;
    private boolean isPaidPost;
    private boolean dontShowSaveDraftDialogue;
    /**
     * Read from preferences in onCreate; true keeps the interest, paid and public choices when
     * removeTempPost empties the other keys.
     */
    private Boolean isAuthorPublication;
    /**
     * Picasso target that saves a loaded bitmap through CommonMethods.save on a new thread and
     * stores the returned value in fName1. The assignment happens on that thread, not on the main
     * thread, and failures are only logged.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fName1 = CommonMethods.save(PostActivity.this, bitmap);
                    } catch (Exception e) {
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
    OnFileUploadCompleteListener onFileUploadCompleteListener = new OnFileUploadCompleteListener() {
        @Override
        public void onFileUploadCompleted(String response) {
        }
    };

    /**
     * Joins the id from getYoutubeVideoIdFromUrl into the thumbnail address; for the id "abc123"
     * the result ends in "/vi/abc123/0.jpg".
     */
    public static String getYouutbeThumbnailUrlFromVideoUrl(String url) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(url) + "/0.jpg";
    }

    // returns null if no video id is found
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        // The share suffix is removed first so it never ends up inside an id, as when a short link
        // is followed by "&feature=youtu.be".
        inUrl = inUrl.replace("&feature=youtu.be", "");
        // Short links keep the id after the last slash, and the regex drops any query, so
        // "youtu.be/abc123?t=5" gives "abc123". The check lowercases the text, so "YOUTU.BE" also
        // takes this path.
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }
        // The lookbehind needs "watch?v=", "/videos/" or "embed/" right before the id, and the id
        // runs up to the first '#', '&' or '?'. Example: "watch?v=abc123&t=5" yields "abc123".
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Counts the number of words in a sentence.
     */
    public static int countWords(String sentence) {
        // Only letters form words; digits, spaces and punctuation all end one. Example "hi there":
        // the space after "hi" counts 1, and the final 'e' takes the end-of-line branch for 2. The
        // last character is kept out of the first branch so the third branch can count a word that
        // ends the string. An empty string returns 0.
        int wordCount = 0;
        boolean word = false;
        int endOfLine = sentence.length() - 1;

        for (int i = 0; i < sentence.length(); i++) {
            // if the char is a letter, word = true.
            if (Character.isLetter(sentence.charAt(i)) && i != endOfLine) {
                word = true;
                // if char isn't a letter and there have been letters before,
                // counter goes up.
            } else if (!Character.isLetter(sentence.charAt(i)) && word) {
                wordCount++;
                word = false;
                // last word of String; if it doesn't end with a non letter, it
                // wouldn't count without this.
            } else if (Character.isLetter(sentence.charAt(i)) && i == endOfLine) {
                wordCount++;
            }
        }
        return wordCount;
    }

    private static int countWordsString(String s) {
        char[] arr = s.toCharArray();

        int wordCount = 0;

        boolean word = false;

        int endOfLine = arr.length - 1;

        // Only the space character separates words here; tabs and newlines count as part of a
        // word. Example "a  b": the first space counts "a", the second is skipped because word is
        // already false, and 'b' at the end counts 2. Empty input returns 0.
        for (int i = 0; i < arr.length; i++) {

            if (arr[i] != ' ') { // The char at this position is part of a word

                word = true;
                // If we are at the end of the line increment wordCount
                // (Cases where the line ends with a character and without
                // a whitespace at the end
                if (i == endOfLine) {
                    wordCount++;
                }
            } else if (arr[i] == ' ' && word) { // The char at this position
                // is not part of a word
                wordCount++;
                word = false;
            }

        }
        return wordCount;

    }

    private static int simpleWordCout(String source) {

        // split keeps empty strings between adjacent spaces but drops trailing ones: "a  b" gives
        // 3 parts, "a b " gives 2, and an empty string gives 1.
        String[] words = source.split(" ");

        return words.length;

    }

    /**
     * Order matters here. The launch extras are read before initControlls, which branches on
     * isVideo, Isaudio, Tittle and the image extras; checkifTempPostDataPresent runs after the
     * title, body and image have been set from the extras, so it can save them and then restore
     * anything saved earlier; EventBus registration comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Removes the window enter transition; onDestroy clears the exit transition the same way.
        getWindow().setEnterTransition(null);
        setContentView(R.layout.activity_new_post);

        // The count is read under the key "5" with type 2. String.valueOf turns a missing value
        // into "null", which parseInt rejects, so the catch falls back to 5.
        String max_image_count = String.valueOf(CommonMethods.getPreferences(this, "5", 2));
        try {
            MAX_IMAGE_COUNT = Integer.parseInt(max_image_count);
        } catch (Exception e) {
            e.printStackTrace();
            MAX_IMAGE_COUNT = 5;
        }


        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Share intents: a shared image stores its EXTRA_STREAM URI in image as a string, and
        // plain text is accepted without any action.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
            } else if (type.startsWith("image/")) {
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                image = String.valueOf(imageUri);
            }
        }
        // The user id comes from the profile in the local database and is used in image file
        // names, the upload service and the tag lookup.
        DatabaseHandler objDatabaseHandler = new DatabaseHandler(this);
        Pk_UserId = objDatabaseHandler.getProfileData().getPk_UserId();

        String token = null;
        // The token becomes regId, sent as the device id with each image upload.
        if (FirebaseInstanceId.getInstance() != null) {
            token = FirebaseInstanceId.getInstance().getToken();
            regId = token;
        }
        Intent intent2 = getIntent();

        Bundle bundle = intent2.getExtras();
        // Each string extra falls back to "" when absent, except isPublic, ImageCnt and
        // publicationPayType. With no extras at all the fields keep their declared values, so
        // youtubeurl and Tittle stay null.
        if (bundle != null) {
            isVideo = bundle.getBoolean("isvedio", false);
            Isaudio = bundle.getBoolean("isaudio", false);
            if (Isaudio) {
                embedurl = intent2.getStringExtra("embedurl") != null ? intent2.getStringExtra("embedurl") : "";
            }
            thumnail_url = intent2.getStringExtra("thumnail_url") != null ? intent2.getStringExtra("thumnail_url") : "";
            post_title = intent2.getStringExtra("post_title") != null ? intent2.getStringExtra("post_title") : "";
            mtoolbar_title = intent2.getStringExtra("toolbar_title") != null ? intent2.getStringExtra("toolbar_title") : "";
            description = intent2.getStringExtra("describtion") != null ? intent2.getStringExtra("describtion") : "";
            bgImageName = intent2.getStringExtra("bgimageName") != null ? intent2.getStringExtra("bgimageName") : "";
            namevdo = bgImageName;
            Pk_DraftID = intent2.getStringExtra("draftid") != null ? intent2.getStringExtra("draftid") : "";
            image = intent2.getStringExtra("image") != null ? intent2.getStringExtra("image") : "";
            // isPublic takes "isPublic" first, then "IsPublic", then "On": an intent carrying only
            // IsPublic="Off" yields "Off".
            isPublic = intent2.getStringExtra("isPublic") != null ? intent2.getStringExtra("isPublic") : intent2.getStringExtra("IsPublic") != null ? intent2.getStringExtra("IsPublic") : "On";
            Pk_SummaryDetailID = intent2.getStringExtra("Pk_SummaryDetailID") != null ? intent2.getStringExtra("Pk_SummaryDetailID") : "";
            editPostCatgoryName = intent2.getStringExtra("editPostCatgoryName") != null ? intent2.getStringExtra("editPostCatgoryName") : "";
            responseId = intent2.getStringExtra("responseId") != null ? intent2.getStringExtra("responseId") : "";
            responseTitle = intent2.getStringExtra("responseTitle") != null ? intent2.getStringExtra("responseTitle") : "";
            responseImage = intent2.getStringExtra("responseImage") != null ? intent2.getStringExtra("responseImage") : "";
            mTrendingId = intent2.getStringExtra("trendingId") != null ? intent2.getStringExtra("trendingId") : "";
            youtubeurl = intent2.getStringExtra("youtubeurl") != null ? intent2.getStringExtra("youtubeurl") : "";
            Tittle = intent2.getStringExtra("Tittle") != null ? intent2.getStringExtra("Tittle") : "";
            thumbNailImage = intent2.getStringExtra("thumnailimage") != null ? intent2.getStringExtra("thumnailimage") : "";
            Log.e("THINKLY", "Video thumbnail : " + thumbNailImage);
            isPaidPost = intent2.getBooleanExtra("isPaidPost", false);
            dontShowSaveDraftDialogue = intent2.getBooleanExtra("dontShowSaveDraftDialogue", false);
            isEditThinkly = intent2.getBooleanExtra("isEditThinkly", false);
            Ismultipleimages = intent2.getBooleanExtra("ismultipleimg", false);
            contest = intent2.getStringExtra("contest") != null ? intent2.getStringExtra("contest") : "";
            isPublication = intent2.getBooleanExtra("isPublication", false);
            t_id = intent2.getStringExtra("ThinkcastId") != null ? intent2.getStringExtra("ThinkcastId") : "";
            Imagenamess = intent2.getStringExtra("imagenames") != null ? intent2.getStringExtra("imagenames") : "";
            Imagelabels = intent2.getStringExtra("imagelabels") != null ? intent2.getStringExtra("imagelabels") : "";
            // Defaults to "0" so the edit branch in initControlls adds no image when no count is
            // passed.
            ImageCnt = intent2.getStringExtra("ImageCnt") != null ? intent2.getStringExtra("ImageCnt") : "0";
            thinklyPayType = intent2.getStringExtra("thinklyPayType") != null ? intent2.getStringExtra("thinklyPayType") : "";
            position = intent2.getIntExtra("position", 0);
            // Publication extras are read only when isPublication is true; otherwise
            // publicationName stays "" and the plain title header is shown.
            if (isPublication) {
                publicationName = intent2.getStringExtra("publicationName") != null ? intent2.getStringExtra("publicationName") : "";
                publicationPayType = intent2.getStringExtra("publicationPayType") != null ? intent2.getStringExtra("publicationPayType") : "Free";
                publicationImageUrl = intent2.getStringExtra("publicationImageUrl") != null ? intent2.getStringExtra("publicationImageUrl") : "";
            }
        }
        // Non-video posts start from the intent extras, so a leftover temporary post is removed
        // first. The video flow keeps it, because its caption and title return through these
        // preferences. This must run before checkifTempPostDataPresent, which writes the extras
        // back. The clear empties the image field too, so a picture handed over as "Image UrI:"
        // (one shared from another app) is kept.
        if (!isVideo) {
            String handedImage = image;
            clearSharedPrefData();
            if (handedImage.startsWith("Image UrI:")) image = handedImage;
        }

        // Views are bound here, after the extras, because initControlls branches on isVideo,
        // Isaudio, Tittle, ImageCnt and the image-name lists.
        initControlls();

        setupdailog();

        // A usable background image, non-empty and without "no_image" in it, becomes the main
        // image and is saved under "savepostImage", so checkifTempPostDataPresent loads it again.
        if (!TextUtils.isEmpty(bgImageName) && !bgImageName.contains("no_image")) {
            fName1 = bgImageName;
            showImageView();
            CommonMethods.saveStringPreferences(this, "savepostImage", bgImageName);
        }

        // Video and audio posts take their title from the "Tittle" extra and hide the insert-image
        // action and the edit icon; other posts use post_title.
        if (post_title != null && !post_title.isEmpty()) {
            if (!isVideo && !Isaudio) {
                titleText.setText(post_title);
            } else {
                findViewById(R.id.action_insert_image).setVisibility(View.GONE);
                titleText.setText(Tittle);
                editimage.setVisibility(View.GONE);



            }
        } else {
            // With no post_title, a video or audio post still shows Tittle when it is being
            // edited, while a new one starts with an empty title.
            if (!isVideo && !Isaudio) {
                titleText.setText("");
            } else {
                findViewById(R.id.action_insert_image).setVisibility(View.GONE);
                if (isEditThinkly) {
                    editimage.setVisibility(View.GONE);
                    titleText.setText(Tittle);
                } else {
                    titleText.setText("");
                }

            }
        }
        // For a video, thumbNailImage is preferred; otherwise the thumbnail is derived from the
        // URL text that initControlls put into urlyoutube. Either way saveimagetoserver queues
        // that image for upload.
        if (isVideo) {

            if (!thumbNailImage.equals("") && !thumbNailImage.contains("no_image")) {
                fName1 = thumbNailImage;
                Glide.with(this).load(thumbNailImage).into(addimage);
                saveimagetoserver(thumbNailImage);
            } else {
                String thumnail = getYouutbeThumbnailUrlFromVideoUrl(urlyoutube.getText().toString());

                Glide.with(this).load(thumnail).into(addimage);
                saveimagetoserver(thumnail);
            }
        } else if (Isaudio) {
            findViewById(R.id.action_insert_image).setVisibility(View.GONE);
            if (!thumbNailImage.equals("") && !thumbNailImage.contains("no_image")) {
                fName1 = thumbNailImage;
                Glide.with(this).load(thumbNailImage).into(addimage);
                CommonMethods.saveStringPreferences(this, "savepostImage", thumbNailImage);
            } else {
                Glide.with(this).load(thumnail_url).into(addimage);
                playvdo.setImageResource(R.drawable.ic_mic_green_filled);
                CommonMethods.saveStringPreferences(this, "savepostImage", thumnail_url);
            }
        } else {
            // For image posts a handed thumbnail is treated as a URI and decoded by
            // saveWithoutCrop; one that fails to open with an IOException leaves the preview
            // unchanged.
            if (!thumbNailImage.equals(""))
                saveWithoutCrop(Uri.parse(thumbNailImage));
        }

        // A publication name replaces the fixed title with a header holding the publication's name
        // and image; "@" is stripped from the image address, as it is from other image addresses
        // handed to this screen.
        if (!TextUtils.isEmpty(publicationName)) {
            tv_new_post_menu_title_fixed_title.setVisibility(View.GONE);
            header_publication_name.setText(publicationName);
            lnl_header_publication.setVisibility(View.VISIBLE);
            if (publicationImageUrl != null && !publicationImageUrl.isEmpty()) {
                publicationImageUrl = publicationImageUrl.replace("@", "");
                Glide.with(this)
                        .load(publicationImageUrl)
                        .centerCrop()
                        .into(pub_header_image);
            }

        } else {
            tv_new_post_menu_title_fixed_title.setVisibility(View.VISIBLE);
            lnl_header_publication.setVisibility(View.GONE);
        }


        // The title text is skipped for the markers "NoTitle" and "null" and for empty input. The
        // last block of onCreate sets the same view again, so the text shown afterwards comes from
        // there.
        if (!mtoolbar_title.equals("NoTitle")) {
            if (mtoolbar_title != null && (!mtoolbar_title.isEmpty())) {
                if (!mtoolbar_title.equals("null")) {
                    tv_new_post_menu_title_fixed_title.setText(mtoolbar_title);
                }
            }
        }


        if (description != null && !description.isEmpty()) {
            contentText.setHtml(description);
        } else {
            contentText.setHtml("");
        }

        if (image.startsWith("Draft")) {
            isDraft = true;
            image = image.replace("Draft", "");

        } else if (image.startsWith("Image UrI:")) {
            image = image.replace("Image UrI:", "");
            imageUriToShow = Uri.parse(image);
            if (imageUriToShow != null) {

                Log.d("calling", "saveWithoutCrop is called");
                saveWithoutCrop(imageUriToShow);


                img_upload_icon.setVisibility(View.GONE);
                img_icon_txt.setVisibility(View.GONE);
            }
        } else {
            // A description starting with "ResponseUrl:" carries the answered post's address
            // instead of body text: "ResponseUrl:abc" sets responseUrl to "abc" and empties
            // description. Otherwise the address comes from the "resPonseUrl" extra.
            if (description.startsWith("ResponseUrl:")) {
                description = description.replace("ResponseUrl:", "");
                responseUrl = description;
                description = "";

            } else {
                responseUrl = intent2.getStringExtra("resPonseUrl") != null ? intent2.getStringExtra("resPonseUrl") : "";
            }

            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }
        // Listeners are attached only after every initial value is in the views.
        initOnclickListeners();
        setMaxWordCount();
        // A "response" extra of "Yes" makes this a response post: the toolbar says so and validate
        // will ask for a reason. responseId is read again here with no default, so it becomes null
        // when that extra is missing.
        if ((intent2.hasExtra("response"))) {
            g_resKey = intent2.getStringExtra("response");

            responseId = intent2.getStringExtra("responseId");
            if ((g_resKey != null)) {
                if ((g_resKey.equals("Yes"))) {
                    toolbar_title.setText("New Response Thinkly");
                    Boolean AppClueNewPostRespond = (Boolean) CommonMethods.getPreferences(this, "AppClueNewPostRespond", 0);
                    if (AppClueNewPostRespond != null) {
                        AppClueNewPostRespond.booleanValue();
                    }

                }
            }
        }
        // Both preference values are cast; a value stored with another type throws
        // ClassCastException, which is caught and leaves the fields as they were.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
            isAuthorPublication = (Boolean) CommonMethods.getPreferences(this, "should open publication or New postModel", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the extras have been applied, so it can save them under the temporary keys
        // and then restore whatever those keys hold.
        checkifTempPostDataPresent();
        // The subscriber is sticky, so registering delivers any pending
        // CloseActivityVideoThinklyFlow at once and onMessageEvent finishes this screen. The guard
        // prevents EventBus's error on registering the same object twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any summary id other than "0", an empty one included, is shown as editing; only "0"
        // reads as a new post.
        if (!Pk_SummaryDetailID.equals("0")) {
            if (isVideo) {
                tv_new_post_menu_title_fixed_title.setText("Edit Video Thinkly");
            } else {
                tv_new_post_menu_title_fixed_title.setText("Edit Thinkly");
            }
        } else {
            if (isVideo) {
                tv_new_post_menu_title_fixed_title.setText("New Video Thinkly");
            } else {
                tv_new_post_menu_title_fixed_title.setText("New Thinkly");
            }
        }
    }

    /**
     * Loads bgImageName into the main preview, with dark grey shown while loading and on failure,
     * and shows the edit icon.
     */
    private void showImageView() {

        Glide.with(this)
                .load(bgImageName)
                .centerCrop()
                .error(R.color.dark_grey)
                .placeholder(R.color.dark_grey)
                .into(addimage);
        editimage.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the whole image list with one entry for this image and starts its upload. The path
     * is fName1 when set, else the argument. The file name joins getPkuserid(), an underscore, a
     * random number below 400000 and the current milliseconds with no separator: 42 and 1000 give
     * "_421000.jpg" after the id part.
     */
    private void saveimagetoserver(String image) {
        imagesArrayList.clear();
        Images images = new Images();
        images.setIsedit(true);
        images.setPath(!TextUtils.isEmpty(fName1) ? fName1 : image);
        images.setCaption("");
        Random rand = new Random();
        int randomno = rand.nextInt(400000);
        images.setFilename(images.getPkuserid() + "_" + randomno + System.currentTimeMillis() + ".jpg");
        imagesArrayList.add(images);
        Startupload(imagesArrayList);

    }

    /**
     * Works in two passes over the temporary keys: the non-empty launch values are saved first,
     * then the saved image, title and body are read back. Publication id, YouTube address, toolbar
     * title and summary id are restored only when the saved body is non-empty.
     */
    private void checkifTempPostDataPresent() {

        if (t_id != null && !t_id.isEmpty()) {
            CommonMethods.saveStringPreferences(this, "publicationid", t_id);
            CommonMethods.saveStringPreferences(this, "toolbar_title", mtoolbar_title);
        }

        if (description != null && !description.isEmpty()) {
            CommonMethods.saveStringPreferences(this, "savepost", description);

        }

        if (post_title != null && !post_title.isEmpty()) {
            CommonMethods.saveStringPreferences(this, "savepostTITLE", post_title);

        }

        if (Pk_SummaryDetailID != null && !Pk_SummaryDetailID.isEmpty()) {
            CommonMethods.saveStringPreferences(this, "summaryid", Pk_SummaryDetailID);

        }

        if (youtubeurl != null && !youtubeurl.isEmpty()) {
            CommonMethods.saveStringPreferences(this, "youtubeurl", youtubeurl);
        }

        if (!TextUtils.isEmpty(isPublic)) {
            CommonMethods.saveStringPreferences(this, "TEMP_SELECTED_ISPUBLIC", isPublic);
        }

        if (!TextUtils.isEmpty(thinklyPayType)) {
            CommonMethods.saveStringPreferences(this, "TEMP_SELECTED_ISPAID", thinklyPayType);
        }
        if (editPostCatgoryName != null && !editPostCatgoryName.isEmpty()) {
            CommonMethods.saveStringPreferences(this, "TEMP_SELECTED_INTEREST", editPostCatgoryName);
        }

        if (CommonMethods.getPreferences(this, "savepostImage", 2) != null) {
            // The stored value is an Object; String.valueOf gives its text form before the
            // emptiness check.
            String savedImage = String.valueOf(CommonMethods.getPreferences(this, "savepostImage", 2));
            if (!savedImage.isEmpty()) {
                // An http value is a remote image loaded as is. A local image's URI is decoded.
                if (savedImage.startsWith("http")) {
                    Glide.with(this)
                            .load(savedImage)
                            .centerCrop()
                            .into(addimage);
                    fName1 = savedImage;
                    // imageName keeps the last path segment: ".../pics/b.jpg" gives "b.jpg".
                    imageName = savedImage.substring(savedImage.lastIndexOf("/") + 1, savedImage.length());
                    if (!isVideo && !Isaudio) {
                        editimage.setVisibility(View.VISIBLE);
                    } else {
                        editimage.setVisibility(View.GONE);
                    }
                } else if (Uri.parse(savedImage).getScheme() != null) {
                    // A bare file name (the camera's, a video's uploaded thumbnail) is no URI to read.
                    saveWithoutCrop(Uri.parse(savedImage));
                }
            }
        }
        if (CommonMethods.getPreferences(this, "savepost", 2) != null || CommonMethods.getPreferences(this, "savepostTITLE", 2) != null) {
            String str = String.valueOf(CommonMethods.getPreferences(this, "savepost", 2));

            if (CommonMethods.getPreferences(this, "savepostTITLE", 2) != null) {
                String titletext = String.valueOf(CommonMethods.getPreferences(this, "savepostTITLE", 2));
                if (!titletext.isEmpty()) {

                    titleText.setText(titletext);
                }
            }


            if (!str.isEmpty()) {
                mEditor.setHtml(str);
                // Html.fromHtml strips the markup so only visible words are counted.
                wordCount = countWordsInSentence(Html.fromHtml(str).toString());


                if (CommonMethods.getPreferences(this, "publicationid", 2) != null) {
                    String str3_pubidseved = String.valueOf(CommonMethods.getPreferences(this, "publicationid", 2));
                    if (!str3_pubidseved.isEmpty()) {
                        t_id = str3_pubidseved;
                    }
                }


                if (CommonMethods.getPreferences(this, "youtubeurl", 2) != null) {
                    String str4_ytbseved = String.valueOf(CommonMethods.getPreferences(this, "youtubeurl", 2));
                    if (!str4_ytbseved.isEmpty()) {
                        ytblayout.setVisibility(View.VISIBLE);
                        urlyoutube.setText(str4_ytbseved);
                        // A saved YouTube address marks the post as a video unless it is audio,
                        // which changes the content type the model builders choose.
                        if (!Isaudio) {
                            isVideo = true;
                        }
                    }
                }

                if (CommonMethods.getPreferences(this, "toolbar_title", 2) != null) {
                    String str_table_title = String.valueOf(CommonMethods.getPreferences(this, "toolbar_title", 2));
                    if (!str_table_title.isEmpty()) {
                        mtoolbar_title = str_table_title;
                        // Same marker rule as in onCreate: "NoTitle", "" and "null" leave the
                        // title view alone.
                        if (!mtoolbar_title.equals("NoTitle")) {
                            if (!mtoolbar_title.equals("") && !mtoolbar_title.equals("null")) {
                                tv_new_post_menu_title_fixed_title.setText(mtoolbar_title);
                            }
                        }
                    }
                }

                if (CommonMethods.getPreferences(this, "summaryid", 2) != null) {
                    String str5_sum = String.valueOf(CommonMethods.getPreferences(this, "summaryid", 2));
                    if (!str5_sum.isEmpty()) {
                        Pk_SummaryDetailID = str5_sum;
                    }
                }
            }
        }
    }

    /**
     * Attaches two listeners. The title watcher saves each change under "savepostTITLE". The
     * editor listener saves the HTML under "savepost", counts words and drives the @-mention
     * lookup; image posts and video or audio posts run the same steps, except that the second
     * branch also drives the 100-word counter.
     */
    private void setMaxWordCount() {

        titleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Saved on every change, so a restart restores the latest title.
                CommonMethods.saveStringPreferences(PostActivity.this, "savepostTITLE", String.valueOf(s));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {


            @Override
            public void onTextChange(String text) {
                if (!isVideo && !Isaudio) {//image post
                    try {
                        // htmlString takes each new editor value, so the tag edits made by
                        // ifBackPressed and replaceContainer start from the current text.
                        htmlString = text;


                        CommonMethods.saveStringPreferences(PostActivity.this, "savepost", htmlString);


                        if ((text.length() != 0)) {
                            String contentStringTemp = Html.fromHtml(text).toString();

                            // A one-character deletion is detected by length alone: "hello" (5)
                            // becoming "hell" (4) sets backSpace, while deleting a two-character
                            // selection does not.
                            if (contentString.length() - 1 == contentStringTemp.length()) {
                                backSpace = true;
                            } else {
                                backSpace = false;
                            }
                            contentString = contentStringTemp;


                            String htmlString1 = String.valueOf(Html.fromHtml(text));

                            wordCount = countWordsInSentence(htmlString1);

                            // With neither the hint nor the suggestion list on screen, a deletion
                            // may remove a whole tag through ifBackPressed, and the lookup below
                            // is skipped.
                            if (backSpace && !getVisibility()) {
                                ifBackPressed(contentStringTemp, contentStringTemp);
                                return;
                            }


                            // Text ending in "@" only shows the start-typing hint; no lookup runs
                            // until a character follows.
                            if (contentStringTemp.endsWith("@")) {
                                startTyping_text.setVisibility(View.VISIBLE);
                            } else {


                                // With a single word, a leading "@" starts a lookup; replace drops
                                // every "@" and one is added back, so "@@ann" searches "@ann". The
                                // other arguments are presence "0" and limit "5".
                                if (countWord(contentStringTemp) == 1) {
                                    if (contentStringTemp.startsWith("@")) {
                                        String str_f = contentStringTemp.replace("@", "");
                                        selectTagUsers("@" + str_f, "0", "5");
                                    } else {
                                        userListRecyclerLayout.setVisibility(View.GONE);
                                        startTyping_text.setVisibility(View.GONE);
                                    }
                                } else { //2 or more words

                                    // With several words only the word after the last space is
                                    // checked first: "hi @an" gives "@an".
                                    String textToCheckATAnnotation = Html.fromHtml(contentStringTemp.substring(contentStringTemp.lastIndexOf(" ") + 1)).toString(); //get last word after space


                                    if (textToCheckATAnnotation.startsWith("@")) {
                                        String str_f = textToCheckATAnnotation.replace("@", "");
                                        selectTagUsers("@" + str_f, "0", "5");


                                    } else {
                                        userListRecyclerLayout.setVisibility(View.GONE);
                                        startTyping_text.setVisibility(View.GONE);


                                        // Look for a mention that follows a space elsewhere in the text
                                        if (contentStringTemp.contains(" @")) {
                                            String tempString1 = Html.fromHtml(contentStringTemp.substring(contentStringTemp.indexOf(" @"))).toString();
                                            textToCheckATAnnotation = tempString1.substring(0, tempString1.indexOf(' '));
                                        }


                                        if (textToCheckATAnnotation.startsWith("@")) {
                                            String str_f = textToCheckATAnnotation.replace("@", "");
                                            selectTagUsers("@" + str_f, "0", "5");
                                        } else {
                                            userListRecyclerLayout.setVisibility(View.GONE);
                                            startTyping_text.setVisibility(View.GONE);
                                        }


                                    }
                                }
                            }

                        } else  //Word count if text field is empty
                        {
                            // An empty editor resets the counter to "0/500" for image posts.
                            tv_new_post_content_count.setText(String.format("%d/%s", 0, "500"));

                        }


                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {//video or audio post

                    try {
                        htmlString = text;
                        // The counter is made visible for video and audio captions each time the
                        // text changes.
                        tv_new_post_content_count.setVisibility(View.VISIBLE);


                        CommonMethods.saveStringPreferences(PostActivity.this, "savepost", htmlString);


                        if ((text.length() != 0)) {
                            String contentStringTemp = Html.fromHtml(text).toString();

                            if (contentString.length() - 1 == contentStringTemp.length()) {
                                backSpace = true;
                            } else {
                                backSpace = false;
                            }
                            contentString = contentStringTemp;


                            String htmlString1 = String.valueOf(Html.fromHtml(text));

                            wordCount = countWordsInSentence(htmlString1);

                            // The counter reads "<count>/100"; from 101 words both the counter and
                            // its label switch to the warning colour, matching the Next button's
                            // limit of 100.
                            if (wordCount != 0) {
                                tv_new_post_content_count.setText(String.format("%d/100", wordCount));
                            }
                            if (wordCount == 0) {
                                tv_new_post_content_count.setText(String.format("%d/100", 0));
                            }


                            if (wordCount >= 101) {
                                tv_new_post_content_count.setText(String.format("%d/100", wordCount));
                                tv_new_post_content_count.setTextColor(getResources().getColor(R.color.color_wordcount_warning));
                                txt_word.setTextColor(getResources().getColor(R.color.color_wordcount_warning));
                            } else {

                                tv_new_post_content_count.setTextColor(getResources().getColor(R.color.color_wordcount));
                                txt_word.setTextColor(getResources().getColor(R.color.color_wordcount));
                            }
                            if (backSpace && !getVisibility()) {
                                ifBackPressed(contentStringTemp, contentStringTemp);
                                return;
                            }


                            if (contentStringTemp.endsWith("@")) {
                                startTyping_text.setVisibility(View.VISIBLE);
                            } else {


                                if (countWord(contentStringTemp) == 1) {
                                    if (contentStringTemp.startsWith("@")) {
                                        String str_f = contentStringTemp.replace("@", "");
                                        selectTagUsers("@" + str_f, "0", "5");
                                    } else {
                                        userListRecyclerLayout.setVisibility(View.GONE);
                                        startTyping_text.setVisibility(View.GONE);
                                    }
                                } else { //2 or more words

                                    String textToCheckATAnnotation = Html.fromHtml(contentStringTemp.substring(contentStringTemp.lastIndexOf(" ") + 1)).toString(); //get last word after space


                                    if (textToCheckATAnnotation.startsWith("@")) {
                                        String str_f = textToCheckATAnnotation.replace("@", "");
                                        selectTagUsers("@" + str_f, "0", "5");


                                    } else {
                                        userListRecyclerLayout.setVisibility(View.GONE);
                                        startTyping_text.setVisibility(View.GONE);


                                        // Look for a mention that follows a space elsewhere in the text
                                        if (contentStringTemp.contains(" @")) {
                                            String tempString1 = Html.fromHtml(contentStringTemp.substring(contentStringTemp.indexOf(" @"))).toString();
                                            textToCheckATAnnotation = tempString1.substring(0, tempString1.indexOf(' '));
                                        }


                                        if (textToCheckATAnnotation.startsWith("@")) {
                                            String str_f = textToCheckATAnnotation.replace("@", "");
                                            selectTagUsers("@" + str_f, "0", "5");
                                        } else {
                                            userListRecyclerLayout.setVisibility(View.GONE);
                                            startTyping_text.setVisibility(View.GONE);
                                        }


                                    }
                                }
                            }

                        } else  //Word count if text field is empty
                        {
                            tv_new_post_content_count.setText(String.format("%d/%s", 0, "100"));

                        }


                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Sets the editor's height, font, colour and padding, plus a caption placeholder for video and
     * audio, then wires the click handlers for posting, images, formatting, tag cancel and delete.
     */
    private void initOnclickListeners() {
        mEditor.setEditorHeight(280);
        mEditor.setEditorFontSize(14);
        mEditor.setEditorFontColor(getResources().getColor(R.color.descriptionTextColor));
        mEditor.setPadding(12, 10, 10, 70);
        if (isVideo || Isaudio) {
            mEditor.setPlaceholder("Write a caption (max 100 words)");
        }
        mEditor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The delete key sets backSpace only while callTaguser is true; returning false
                // leaves the key to the editor.
                if (keyCode == KeyEvent.KEYCODE_DEL && callTaguser) {
                    backSpace = true;
                }
                return false;
            }
        });

        // Video and audio captions over 100 words are stopped with an alert; everything else goes
        // to validate. Exceptions from either path are caught and printed, so a failure leaves the
        // user on this screen.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo || Isaudio) {
                    try {
                        if (wordCount > 100) {

                            CommonMethods.customeAlertThinkly(PostActivity.this, "Oops!", "Caption cannot have more than 100 words", "Ok", "ohhLook");
                        } else {

                            validate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        validate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideKeyboard(v);
                    showNewTinklyTitle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    callImagePickerDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same as onBackPressed: video and audio posts store the title in CustomModel and return
        // their data, while other posts go through the save-draft check.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo || Isaudio) {
                    CustomModel.getInstance().changeState(titleText.getText().toString());
                    sendDatatoPreviousActivityandFinish();
                } else {
                    beforeFinish();
                }
            }
        });
        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();

            }
        });
        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();

            }
        });
        findViewById(R.id.action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBullets();
            }
        });
        findViewById(R.id.action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setNumbers();
            }
        });
        findViewById(R.id.action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callImagePickerDialog();
            }
        });

        // With images already chosen, tapping the preview opens the video, the audio player or the
        // image dialog by type; with none, image posts open the picker instead.
        addimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagesArrayList.size() != 0) {
                    if (isVideo) {
                        viewvideo();
                    } else if (Isaudio) {
                        Showplayerbottomsheet();
                    } else {
                        ShowRecyclerdailog(imagesArrayList);
                    }
                } else {
                    if (isVideo) {
                        viewvideo();
                    } else if (Isaudio) {
                        Showplayerbottomsheet();
                    } else {
                        callImagePickerDialog();
                    }
                }
            }
        });

        // The tag list RecyclerView and its cancel button are looked up in the activity layout,
        // not in customDialog. The adapter shares tagUserArrayList and is attached only after a
        // successful lookup.
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.popup_dialog_layout);
        customDialog.closeOptionsMenu();
        customDialog.setTitle("Tag user");
        recyclerView = findViewById(R.id.popup_recycler);
        layoutManager = new LinearLayoutManager(PostActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new TagUserListAdapter(PostActivity.this, tagUserArrayList);
        cancel = (Button) findViewById(R.id.btn_tag_user_cancel);

        // Cancelling hides the list and calls replaceContainer, which removes the partial "@" word
        // when no tag has been picked yet.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    callTaguser = false;
                    userListRecyclerLayout.setVisibility(View.GONE);
                    isCancelled = true;
                    replaceContainer();
                    tagName_toRemove = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        drafticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostActivity.this, SavedDraftsActivity.class);
                startActivity(intent);
            }
        });


        // Deleting the image hides the preview, forgets fName1 and bgImageName, and empties the
        // saved "savepostImage" value so a restart does not bring it back.
        img_deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    rl_post_image_view.setVisibility(View.GONE);
                    thumbnail.setBackground(null);
                    thumbnail.setImageDrawable(null);
                    post_image.setImageDrawable(null);
                    rl_post_image_view.setVisibility(View.GONE);
                    showNewTinklyTitle();
                    fName1 = "";
                    bgImageName = "";
                    CommonMethods.saveStringPreferences(PostActivity.this, "savepostImage", "");
                    deleteImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The edit action opens the audio player, the video or the image picker, chosen by post
        // type.
        img_editImage_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Isaudio) {
                        Showplayerbottomsheet();
                    } else if (isVideo) {
                        viewvideo();
                    } else {
                        callImagePickerDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clears the body and resets the counter to "0/500", whatever the post type.
        findViewById(R.id.action_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentText.setHtml("");
                tv_new_post_content_count.setText("0/500");
            }
        });


        // Runs last, so the draft icon is hidden for every post type after its listener is set.
        drafticon.setVisibility(View.GONE);


    }

    /**
     * Opens the video viewer with youtubeurl from the extras; the play button uses the text in
     * urlyoutube instead.
     */
    private void viewvideo() {
        Intent intent = new Intent(PostActivity.this, Viewvedio.class);
        intent.putExtra("url", youtubeurl);
        startActivity(intent);
    }

    /**
     * Binds views and fonts, then sets up by type: video and audio posts restore the caption saved
     * under "post_content" and show the media row, and posts being edited rebuild imagesArrayList
     * from the image names and captions handed in.
     */
    private void initControlls() {
        new_post_toolbar = findViewById(R.id.new_post_toolbar);
        titleText = findViewById(R.id.et_new_post_title);
        addimage = findViewById(R.id.imageadded);
        secondimage = findViewById(R.id.secondimage);
        count = findViewById(R.id.count);
        progressBar = findViewById(R.id.post_progress_bar);
        transView = findViewById(R.id.trans_view);
        txt_loading = findViewById(R.id.txt_loading);
        editimage = findViewById(R.id.editimage);
        drafticon = findViewById(R.id.drafticon);
        play = findViewById(R.id.play);
        ytblayout = findViewById(R.id.youtube_url_layout);
        playvdo = findViewById(R.id.playvdo);
        urlyoutube = findViewById(R.id.url);
        close = (ImageView) findViewById(R.id.imv_close_new_post_setting);
        close.setVisibility(View.GONE);
        tv_new_post_content_count = findViewById(R.id.tv_new_post_content_count);
        txt_word = findViewById(R.id.txt_word);
        //toolbar Post
        toolbar_title = findViewById(R.id.tv_new_post_menu_title);
        lnl_header_publication = (LinearLayout) findViewById(R.id.lnl_header_publication);
        tv_new_post_menu_title_fixed_title = (TextView) findViewById(R.id.tv_new_post_menu_title_fixed_title);
        pub_header_image = (ImageView) findViewById(R.id.pub_header_image);
        header_publication_name = (TextView) findViewById(R.id.header_publication_name);
        startTyping_text_textview = (TextView) findViewById(R.id.startTyping_text_textview);
        startTyping_text_textview.setTypeface(CommonMethods.robotoMedium(PostActivity.this));
        tv_new_post_content_count.setTypeface(CommonMethods.loraBold(PostActivity.this));
        tv_new_post_menu_title_fixed_title.setTypeface(CommonMethods.robotoBold(PostActivity.this));
        urlyoutube.setTypeface(CommonMethods.robotoregular(PostActivity.this));

        contentText = findViewById(R.id.et_new_post_content);
        imageContent = findViewById(R.id.view_new_img_upload);
        next = findViewById(R.id.btn_next);
        thumbnail = findViewById(R.id.img_preview);
        img_upload_icon = findViewById(R.id.imv_img_upload);
        img_deleteImage = (ImageView) findViewById(R.id.img_deleteImage);
        img_editImage_post = (ImageView) findViewById(R.id.img_editImage_post);
        img_icon_txt = (TextView) findViewById(R.id.tv_add_img_txt);
        userListRecyclerLayout = findViewById(R.id.userListRecyclerLayout);
        dynamic_title = findViewById(R.id.dynamic_title);
        testeditor = (RelativeLayout) findViewById(R.id.testeditor);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        // rl_post_image_view refers to the same view as rootView.
        rl_post_image_view = rootView;
        startTyping_text = findViewById(R.id.startTyping_text);
        goBack = findViewById(R.id.imv_back_btn);


        post_image = findViewById(R.id.post_image);

        mEditor = findViewById(R.id.et_new_post_content);

        titleText.requestFocus();

        selectedTagName = new ArrayList<>();

        titleText.setTypeface(CommonMethods.loraRegular(PostActivity.this));

        toolbar_title.setTypeface(CommonMethods.robotoMedium(PostActivity.this));
        next.setTypeface(CommonMethods.robotoBold(PostActivity.this));
        if (isVideo || Isaudio) {
            // The caption saved by sendDatatoPreviousActivityandFinish is restored here when the
            // user comes back to a video or audio post.
            Object objPostContent = CommonMethods.getPreferences(this, "post_content", 2);
            if (objPostContent != null && !TextUtils.isEmpty(objPostContent.toString())) {
                contentText.setHtml(objPostContent.toString());
            }
            ytblayout.setVisibility(View.VISIBLE);
            titleText.setText(Tittle);
            editimage.setVisibility(View.GONE);
            if (Isaudio) {
                playvdo.setImageResource(R.drawable.audio_headphone_icon_green);
                play.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.audio_headphone_icon_white);

            } else {
                play.setVisibility(View.VISIBLE);
            }
            drafticon.setVisibility(View.GONE);
            tv_new_post_content_count.setText("0/100");
            addimage.setVisibility(View.VISIBLE);

            Glide.with(this).load(filepaths).into(addimage);
            editimage.setVisibility(View.GONE);

        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Isaudio) {
                    Showplayerbottomsheet();
                } else {
                    Intent intent = new Intent(PostActivity.this, Viewvedio.class);
                    intent.putExtra("url", urlyoutube.getText().toString());
                    startActivity(intent);
                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(R.drawable.ic_imagenewpost).into(addimage);

            }
        });

        // setText with null shows empty text, as happens when no extras were passed.
        urlyoutube.setText(youtubeurl);

        // A single edited image becomes one list entry: "@" is stripped from its path and its file
        // name is the last path segment. A non-numeric ImageCnt throws in parseInt, is caught, and
        // no entry is added.
        if (isEditThinkly && !isVideo) {
            try {
                int imgcnt = Integer.valueOf(Integer.parseInt(ImageCnt));
                if (imgcnt == 1) {
                    Images images = new Images();
                    images.setIsedit(true);
                    images.setPath(Imagenamess.replace("@", ""));
                    images.setCaption(Imagelabels);
                    images.setFilename(images.getPath().substring(images.getPath().lastIndexOf("/") + 1));
                    imagesArrayList.add(images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Names and captions are split on commas; the first two images fill the two previews and
        // the count label. Each entry takes the caption at its index: with names
        // "@a/x.jpg,@a/y.jpg" and labels "Cat", the second lookup is out of range, is caught, and
        // that caption becomes "".
        if (Ismultipleimages) {
            String[] images = Imagenamess.split(",");
            String[] captions = Imagelabels.split(",");
            String imagesarr = images[0].replace("@", "").trim();
            String imagesarr1 = images[1].replace("@", "").trim();
            try {
                Glide.with(this).load(imagesarr).into(addimage);
                String imgcnt = String.valueOf(images.length);
                count.setText(imgcnt + " Images");
                count.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(imagesarr1)
                        .centerCrop()
                        .into(secondimage);
                secondimage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < images.length; i++) {
                Images images1 = new Images();
                images1.setIsedit(true);
                images1.setPath(images[i].replace("@", ""));
                images1.setFilename(images1.getPath().substring(images1.getPath().lastIndexOf("/") + 1));
                try {
                    images1.setCaption(captions[i]);
                } catch (Exception e) {
                    images1.setCaption("");
                    e.printStackTrace();
                }
                imagesArrayList.add(images1);
            }

        }

    }


    private void hideKeyboard(View v) {
        CommonMethods.hideKeyboard(PostActivity.this, v);

    }

    /**
     * The custom dialog from CommonMethods is dismissed whenever the activity pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        CommonMethods.dismissCustomDialog(PostActivity.this);
    }

    /**
     * file2 is deleted only when it exists, is a regular file and is writable; any exception is
     * printed and ignored.
     */
    private void deleteImage() {
        try {
            if (file2.exists()) {
                if (file2.isFile()) {
                    if (file2.canWrite()) {
                        file2.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callImagePickerDialog() {
        checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
    }

    /**
     * Records the source in mCallFrom before any request, so onRequestPermissionsResult can resume
     * it. Both sources first need storage read access from Android 6 on; the camera path then
     * checks the camera permission in requestForCameraPermission. Below Android 6 the action
     * starts at once.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(final String id) {

        if (id.equals("Gallery")) {
            mCallFrom = "Gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int result = ContextCompat.checkSelfPermission(PostActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();
                } else {
                    callGallery();
                }
            } else {
                callGallery();
            }
        } else if (id.equals("Camera")) {

            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int result = ContextCompat.checkSelfPermission(PostActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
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

    /**
     * Loads the saved image once storage can be read; otherwise it asks with code 123, whose
     * granted result calls this method again.
     */
    private void checkExternalStoragePermission(String image) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int result = ContextCompat.checkSelfPermission(PostActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            } else {
                saveWithoutCrop(Uri.parse(image));
            }
        } else {
            saveWithoutCrop(Uri.parse(image));
        }
    }

    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(PostActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    private void requestStoragePermissionForTemp() {

        ActivityCompat.requestPermissions(PostActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_WHILE_LOADING_TEMP_DATA);
    }

    /**
     * Runs after onCreate and on every return to the screen, so any non-empty isPublic, the
     * default "On" included, shows the upload hint and "Edit image" again even where onCreate hid
     * them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isPublic != null) {
            if (!isPublic.equals("")) {
                img_upload_icon.setVisibility(View.VISIBLE);
                img_icon_txt.setText("Edit image");
                img_icon_txt.setVisibility(View.VISIBLE);
            }

        }

    }

    private void showNewTinklyTitle() {
        dynamic_title.setVisibility(View.GONE);
        tv_new_post_menu_title_fixed_title.setVisibility(View.VISIBLE);
    }

    private void showTapChangeImageTitle() {
        dynamic_title.setVisibility(View.VISIBLE);
        tv_new_post_menu_title_fixed_title.setVisibility(View.GONE);
    }

    /**
     * A null g_resKey, which happens only when the "response" extra is present without a value,
     * makes the Next button do nothing.
     */
    private void validate() {
        if (g_resKey != null) {
            if ((g_resKey.equals("Yes"))) {
                showReasonDialog();
            } else {
                afterValidate();
            }
        }
    }

    /**
     * The title is checked before the body, and the body check compares the editor HTML with "".
     */
    private void afterValidate() {
        if (titleText.getText().toString().equals("") || titleText.getText() == null) {
            CommonMethods.customeAlertThinkly(PostActivity.this, "Oops...", getResources().getString(R.string.ALERT_ENTERPOSTITLE), "Ok", "ohhLook");
        } else if (contentText.getHtml().equals("")) {
            CommonMethods.customeAlertThinkly(PostActivity.this, "Oops...", getResources().getString(R.string.ALERT_POSTDESCRIPTION), "Ok", "category");
        } else {
            passDataToPublishPostPage();
        }

    }

    /**
     * Builds a ThinklyPostModel from the current views and fields, sends it as Gson JSON under
     * "CREATE_POST_DATA" to PublishPostActivity and waits on request 111; a RESULT_OK for that
     * code finishes this screen.
     */
    private void passDataToPublishPostPage() {

        ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
        thinklyPostModel.postData = new PostDataModel();
        thinklyPostModel.publicationData = new PublicationDataModel();
        thinklyPostModel.authorData = new AuthorDataModel();
        thinklyPostModel.postResponseData = new PostResponseDataModel();


        //set title and description
        thinklyPostModel.getPostData().setPostTitle(titleText.getText().toString());
        thinklyPostModel.getPostData().setPostDescription(contentText.getHtml());
        ArrayList<String> imageArray = new ArrayList<>();
        // Image array order is [main image, handed image, thumbnail]: with fName1 empty and image
        // "x" it becomes ["x", "x", thumbNailImage].
        imageArray.add(!TextUtils.isEmpty(fName1) ? fName1 : image);
        imageArray.add(image);
        imageArray.add(thumbNailImage);
        thinklyPostModel.getPostData().setPostImages(imageArray);
        // A non-numeric draft id throws NumberFormatException; from the Next button the exception
        // is caught and printed, and nothing opens.
        thinklyPostModel.getPostData().setDraftID(!TextUtils.isEmpty(Pk_DraftID) ? Integer.parseInt(Pk_DraftID) : 0);

        //set Post response id
        thinklyPostModel.getPostResponseData().setPostResponseURL(responseUrl);
        thinklyPostModel.getPostResponseData().setPostResponseID(responseId);
        thinklyPostModel.getPostResponseData().setPostResponseReason(capturedReason);
        thinklyPostModel.getPostResponseData().setPostResponseTitle(responseTitle);
        thinklyPostModel.getPostResponseData().setPostResponsePostImage(responseImage);

        //publicationData
        thinklyPostModel.getPostData().setPublic(isPublic.equalsIgnoreCase("On"));
        // The summary id must parse as an int; an empty id throws the same way as a bad draft id,
        // while "0" marks a new post.
        thinklyPostModel.getPostData().setPostID(Integer.parseInt(Pk_SummaryDetailID));
        thinklyPostModel.getPublicationData().setPublicationID(!TextUtils.isEmpty(t_id) ? Integer.parseInt(t_id) : 0);
        thinklyPostModel.getPublicationData().setPublicationName(publicationName);
        thinklyPostModel.getPublicationData().setPublicationPayType(publicationPayType);
        thinklyPostModel.getPublicationData().setPublicationImage(publicationImageUrl);
        // "Tech,Art" becomes ["Tech", "Art"]; TextUtils.split returns an empty array for an empty
        // string.
        String[] tagArray = TextUtils.split(editPostCatgoryName, ",");
        ArrayList<String> tagListNameCommaSeparated = new ArrayList<>(Arrays.asList(tagArray));
        thinklyPostModel.getPostData().setSelectedInterests(tagListNameCommaSeparated);
        thinklyPostModel.getPostData().setPostPayType(getFreePaidPost()); // postPayTypeFreeOrPaid
        thinklyPostModel.getPostData().setSelectedTagName(getTags());
        thinklyPostModel.getPostData().setPostEdited(isEditThinkly);
        thinklyPostModel.getPostData().setContesttags(contest);

        // Audio takes priority: isVideo is cleared on the activity itself, so later code also sees
        // a non-video post.
        if (Isaudio) {
            isVideo = false;
        }
        if (isVideo) {
            thinklyPostModel.getPostData().setImagenames(namevdo);
            thinklyPostModel.getPostData().setPostContentType("V");
        } else if (Isaudio) {
            thinklyPostModel.getPostData().setImagenames(namevdo);
            thinklyPostModel.getPostData().setPostContentType("A");
        } else {
            // Image posts ("C") send the joined file names and captions of imagesArrayList, while
            // video ("V") and audio ("A") send namevdo instead.
            thinklyPostModel.getPostData().setPostContentType("C");
            thinklyPostModel.getPostData().setImagenames(getimagelist());
            thinklyPostModel.getPostData().setCaptionlist(getcaptionselist());
        }

        thinklyPostModel.getPostData().setPostPosition(position);
        if (Isaudio) {
            // Audio and embed URLs have every '&' escaped for markup. Example: "a?x=1&y=2" becomes
            // "a?x=1&amp;y=2". The video URL below is passed unescaped.
            thinklyPostModel.getPostData().setAudioURL(urlyoutube.getText().toString().replace("&", "&amp;"));
            thinklyPostModel.getPostData().setEmbedurl(embedurl.replace("&", "&amp;"));
            thinklyPostModel.getPostData().setVideoURL("");


        } else {
            thinklyPostModel.getPostData().setVideoURL(urlyoutube.getText().toString());
            thinklyPostModel.getPostData().setAudioURL("");
        }
        Intent intent = new Intent(PostActivity.this, PublishPostActivity.class);
        intent.putExtra("CREATE_POST_DATA", new Gson().toJson(thinklyPostModel));
        Log.e("POSTDATA", new Gson().toJson(thinklyPostModel));
        startActivityForResult(intent, 111);

    }


    /**
     * Builds the same model as passDataToPublishPostPage except that the public flag comes from
     * the saved preference, then checks the first image before storing the draft through
     * getDataAndCallSaveToDraftsAPI. A content URI that cannot be decoded, or for image posts a
     * first image that is neither a content URI nor an http address, shows a toast and closes the
     * progress dialog without saving.
     */
    private void MAkedraftmodel() {
        ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
        thinklyPostModel.postData = new PostDataModel();
        thinklyPostModel.publicationData = new PublicationDataModel();
        thinklyPostModel.authorData = new AuthorDataModel();
        thinklyPostModel.postResponseData = new PostResponseDataModel();


        //set title and description
        thinklyPostModel.getPostData().setPostTitle(titleText.getText().toString());
        thinklyPostModel.getPostData().setPostDescription(contentText.getHtml());
        ArrayList<String> imageArray = new ArrayList<>();
        imageArray.add(!TextUtils.isEmpty(fName1) ? fName1 : image);
        imageArray.add(image);
        imageArray.add(thumbNailImage);
        thinklyPostModel.getPostData().setPostImages(imageArray);
        thinklyPostModel.getPostData().setDraftID(!TextUtils.isEmpty(Pk_DraftID) ? Integer.parseInt(Pk_DraftID) : 0);

        //set Post response id
        thinklyPostModel.getPostResponseData().setPostResponseURL(responseUrl);
        thinklyPostModel.getPostResponseData().setPostResponseID(responseId);
        thinklyPostModel.getPostResponseData().setPostResponseReason(capturedReason);
        thinklyPostModel.getPostResponseData().setPostResponseTitle(responseTitle);
        thinklyPostModel.getPostResponseData().setPostResponsePostImage(responseImage);

        //publicationData
        thinklyPostModel.getPostData().setPublic(getPublicPrivlic());
        thinklyPostModel.getPostData().setPostID(Integer.parseInt(Pk_SummaryDetailID));
        thinklyPostModel.getPublicationData().setPublicationID(!TextUtils.isEmpty(t_id) ? Integer.parseInt(t_id) : 0);
        thinklyPostModel.getPublicationData().setPublicationName(publicationName);
        thinklyPostModel.getPublicationData().setPublicationPayType(publicationPayType);
        thinklyPostModel.getPublicationData().setPublicationImage(publicationImageUrl);
        String[] tagArray = TextUtils.split(editPostCatgoryName, ",");
        ArrayList<String> tagListNameCommaSeparated = new ArrayList<>(Arrays.asList(tagArray));
        thinklyPostModel.getPostData().setSelectedInterests(tagListNameCommaSeparated);
        thinklyPostModel.getPostData().setPostPayType(getFreePaidPost()); // postPayTypeFreeOrPaid
        thinklyPostModel.getPostData().setSelectedTagName(getTags());
        thinklyPostModel.getPostData().setPostEdited(isEditThinkly);
        thinklyPostModel.getPostData().setContesttags(contest);

        if (Isaudio) {
            isVideo = false;
        }

        if (isVideo) {
            thinklyPostModel.getPostData().setImagenames(namevdo);
            thinklyPostModel.getPostData().setPostContentType("V");
        } else if (Isaudio) {
            thinklyPostModel.getPostData().setImagenames(namevdo);
            thinklyPostModel.getPostData().setPostContentType("A");
        } else {
            thinklyPostModel.getPostData().setPostContentType("C");
            thinklyPostModel.getPostData().setImagenames(getimagelist());
            thinklyPostModel.getPostData().setCaptionlist(getcaptionselist());
        }

        thinklyPostModel.getPostData().setPostPosition(position);
        // Same escaping as for publishing: every "&" in the audio and embed addresses becomes
        // "&amp;".
        if (Isaudio) {
            thinklyPostModel.getPostData().setAudioURL(urlyoutube.getText().toString().replace("&", "&amp;"));
            thinklyPostModel.getPostData().setEmbedurl(embedurl.replace("&", "&amp;"));
            thinklyPostModel.getPostData().setVideoURL("");


        } else {
            thinklyPostModel.getPostData().setVideoURL(urlyoutube.getText().toString());
            thinklyPostModel.getPostData().setAudioURL("");
        }

        String firstImage = thinklyPostModel.getPostData().getPostImages().get(0);
        if (!TextUtils.isEmpty(firstImage)) {
            if (isVideo) {
                Log.e("TTTT", ">> " + firstImage);
                // For a video, a content URI is decoded only to confirm it can be read; the bitmap
                // is not put into the model.
                if (firstImage.startsWith("content:")) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                Uri.parse(firstImage)
                        );
                        if (bitmap != null) {
                            getDataAndCallSaveToDraftsAPI("", thinklyPostModel);
                        } else {
                            Toast.makeText(this, "No image found", Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        }

                    } catch (IOException e) {
                        Toast.makeText(this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        dismissDialog();
                        e.printStackTrace();
                    }
                } else {
                    if (firstImage.startsWith("http")) {
                        firstImage.substring(firstImage.lastIndexOf("/") + 1);
                    }
                    getDataAndCallSaveToDraftsAPI("", thinklyPostModel);
                }
            } else {
                try {
                    // For image posts the decoded bitmap is attached through BitmapImageModel, so
                    // the stored draft carries the picture itself.
                    if (firstImage.startsWith("content:")) {
                        bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                Uri.parse(firstImage)
                        );
                        if (bitmap != null) {
                            thinklyPostModel.getPostData().bitmapImageModel = new BitmapImageModel();
                        }
                        thinklyPostModel.getPostData().getBitmapImageModel().setBitmapImage(bitmap);
                        getDataAndCallSaveToDraftsAPI("", thinklyPostModel);
                    } else if (firstImage.startsWith("http")) {
                        firstImage.substring(firstImage.lastIndexOf("/") + 1);
                        getDataAndCallSaveToDraftsAPI("", thinklyPostModel);
                    } else {
                        Toast.makeText(this, "No image found", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    dismissDialog();
                    e.printStackTrace();
                }
            }

        } else {
            // With no first image the draft is saved at once.
            getDataAndCallSaveToDraftsAPI("", thinklyPostModel);
        }


    }

    /**
     * A saved "Paid" is returned and copied into thinklyPayType; a missing or empty value returns
     * "Free" and leaves the field as it was.
     */
    private String getFreePaidPost() {
        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPAID", 2) != null) {
            String paidPost_ = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPAID", 2));
            if (!paidPost_.equals("")) {
                thinklyPayType = paidPost_;
                return thinklyPayType;
            }
        }
        return "Free";
    }

    /**
     * Only an exact "On" means public: "Off" or "on" return false and set isPublic to "Off".
     * Without a saved value the result is true and isPublic is unchanged.
     */
    private boolean getPublicPrivlic() {
        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPUBLIC", 2) != null) {
            String paidPost_ = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPUBLIC", 2));
            if (!paidPost_.equals("")) {
                if (paidPost_.equals("On")) {
                    isPublic = "On";
                    return true;
                } else {
                    isPublic = "Off";
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Joins the file names with commas and cuts the final comma: "a.jpg" and "b.jpg" give
     * "a.jpg,b.jpg", and an empty list gives "".
     */
    private String getimagelist() {
        StringBuilder imagesName = new StringBuilder("");
        for (Images data : imagesArrayList) {
            imagesName.append(data.getFilename());
            imagesName.append(",");
        }
        String str = imagesName.toString();
        if (str.length() > 0) {
            return imagesName.toString().substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * Same join for captions; a null caption is appended as the text "null".
     */
    private String getcaptionselist() {
        StringBuilder caption = new StringBuilder("");
        for (Images data : imagesArrayList) {
            caption.append(data.getCaption());
            caption.append(",");
        }
        String str = caption.toString();
        if (str.length() > 0) {
            return caption.toString().substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * Each picked tag is wrapped as "<TagName>pen</TagName>" using the pen name passed to
     * setSelectedTagName; with no tags the result is one empty pair.
     */
    private String getTags() {
        // select tagname - <TagName>tagname1</TagName>
        StringBuilder builder = new StringBuilder();
        if (!selectedTagName.isEmpty()) {
            for (int i = 0; i < (selectedTagName.size()); i++) {
                builder.append("<TagName>");
                builder.append(selectedTagName.get(i).getTagPenName());
                builder.append("</TagName>");
            }
        } else {
            builder.append("<TagName>");
            builder.append("</TagName>");
        }


        return builder.toString();
    }

    /**
     * Besides answering, it copies bgImageName into fName1 when this is a draft with a background
     * image.
     */
    private boolean getIsDraft() {
        boolean isDraftImage;
        if (isDraft && !bgImageName.equals("")) {
            fName1 = bgImageName;
            isDraftImage = true;
        } else {
            isDraftImage = false;
        }
        return isDraftImage;
    }


    public boolean isYoutubeUrl(String youtubeURL) {

        if (!youtubeURL.isEmpty()) {
            String pattern = "^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+";

            if (youtubeURL.matches(pattern)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Whether the tag suggestion hint or the user list is showing.
     */
    public boolean getVisibility() {
        // An exception, such as a view not yet bound, yields false. The editor listener treats
        // false as permission for ifBackPressed to remove a tag.
        boolean value_;
        try {
            if (startTyping_text.getVisibility() != View.VISIBLE && userListRecyclerLayout.getVisibility() != View.VISIBLE) {
                value_ = false;
            } else {
                value_ = true;
            }
            return value_;
        } catch (Exception e) {
            value_ = false;
            e.printStackTrace();
        }
        return value_;
    }


    /**
     * Each call appends four more entries rather than replacing the list.
     */
    public void setupdailog() {

        Imagedta imagedta = new Imagedta();
        imagedta.setIsfilled(false);
        imagedtas.add(imagedta);
        Imagedta imagedta1 = new Imagedta();
        imagedta1.setIsfilled(false);
        imagedtas.add(imagedta1);
        Imagedta imagedta2 = new Imagedta();
        imagedta2.setIsfilled(false);
        imagedtas.add(imagedta2);
        Imagedta imagedta3 = new Imagedta();
        imagedta3.setIsfilled(false);
        imagedtas.add(imagedta3);
    }

    /**
     * Unlike clearSharedPrefData, this empties the keys instead of removing them, includes
     * "publicationid", leaves "post_content", and keeps the interest, paid and public choices when
     * isAuthorPublication is true.
     */
    private void removeTempPost() {
        CommonMethods.saveStringPreferences(PostActivity.this, "savepost", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "savepostImage", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "savepostTITLE", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "publicationid", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "toolbar_title", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "summaryid", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "youtubeurl", "");
        if(!isAuthorPublication){
        CommonMethods.saveStringPreferences(PostActivity.this, "TEMP_SELECTED_INTEREST", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "TEMP_SELECTED_ISPAID", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "TEMP_SELECTED_ISPRIVILIC", "");
        CommonMethods.saveStringPreferences(PostActivity.this, "TEMP_SELECTED_ISPUBLIC", "");
        }
    }

    /**
     * Called for tag function
     */
    public void ifBackPressed(String str, String removeTagName) {
        try {
            // Trailing whitespace is trimmed before splitting on spaces, so the words compared are
            // complete.
            String strSplitArry[] = str.replaceAll("\\s+$", "").split(" ");
            int lastEmptySpacePosition = strSplitArry.length;
            Iterator<TagUsers> iterator = selectedTagName.iterator();

            while (iterator.hasNext()) {
                TagUsers tagUsers = iterator.next();
                String tagName_temp = tagUsers.getTagName();
                // A tag name loses its last character to match the text left by one deletion.
                // Example: tag "annie" and text "hi anni" match, so "anni" is removed from
                // htmlString, the tag is dropped and the editor reloaded. A two-word name such as
                // "Ann Lee" becomes "Ann Le" and is compared with each pair of adjacent words;
                // only the first match is handled.
                tagName_temp = tagName_temp.substring(0, tagName_temp.length() - 1);
                for (int i = 0; i < strSplitArry.length; i++) {
                    if (tagUsers.getTagName().contains(" ")) {
                        if (i > 0) {
                            String tempPenName1 = strSplitArry[i - 1];
                            String tempPenName2 = strSplitArry[i];
                            String tempPenName2_temp = tempPenName1 + " " + tempPenName2;

                            if (tagName_temp.equals(tempPenName2_temp)) {
                                htmlString = htmlString.replace(tagName_temp, "");
                                iterator.remove();
                                mEditor.setHtml(htmlString);
                                return;
                            }
                        }
                    } else {
                        if (tagName_temp.equals(strSplitArry[i])) {
                            htmlString = htmlString.replace(tagName_temp, "");
                            iterator.remove();
                            mEditor.setHtml(htmlString);
                            return;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void replaceContainer() {
        try {
            // Each Html.fromHtml pass decodes one more level of entities. Example: "&amp;amp;"
            // becomes "&amp;" and then "&". After three passes, the plain text can be compared
            // with typed words.
            String changedString = Html.fromHtml(mEditor.getHtml().toString()).toString();
            changedString = Html.fromHtml(changedString).toString();
            changedString = Html.fromHtml(changedString).toString();

            // The word after the last space is tried first; failing that, the word that follows
            // the first " @".
            String textToCheckATAnnotation = Html.fromHtml(changedString.substring(changedString.lastIndexOf(" ") + 1)).toString(); //get last word after space


            if (textToCheckATAnnotation.startsWith("@")) {
                if (selectedTagName.size() > 0) {
                    TagUsers tagUsers = selectedTagName.get(selectedTagName.size() - 1);
                    changedString.replace(textToCheckATAnnotation, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                    String replaceTag = textToCheckATAnnotation.replace(textToCheckATAnnotation, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                    htmlString = htmlString.replace(textToCheckATAnnotation, replaceTag);
                    mEditor.setHtml(htmlString);
                    // With more than one tag, the earlier names are matched again and wrapped by
                    // replaceTaggedUserWithBoldFont.
                    if (selectedTagName.size() > 1) {
                        replaceTaggedUserWithBoldFont();
                    }
                } else {
                    changedString.replace(textToCheckATAnnotation, "");
                    htmlString = htmlString.replace(textToCheckATAnnotation, "");
                    mEditor.setHtml(htmlString);
                }
            } else {

                // Look for a mention that follows a space elsewhere in the text
                if (changedString.contains(" @")) {
                    String tempString1 = Html.fromHtml(changedString.substring(changedString.indexOf(" @"))).toString();
                    textToCheckATAnnotation = tempString1.substring(0, tempString1.indexOf(' '));

                    if (textToCheckATAnnotation.startsWith("@")) {
                        if (selectedTagName.size() > 0) {
                            TagUsers tagUsers = selectedTagName.get(selectedTagName.size() - 1);
                            changedString.replace(textToCheckATAnnotation, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                            String replaceTag = textToCheckATAnnotation.replace(textToCheckATAnnotation, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                            htmlString = htmlString.replace(textToCheckATAnnotation, replaceTag);
                            mEditor.setHtml(htmlString);
                            if (selectedTagName.size() > 1) {
                                replaceTaggedUserWithBoldFont();
                            }
                        } else {
                            changedString.replace(textToCheckATAnnotation, "");
                            htmlString = htmlString.replace(textToCheckATAnnotation, "");
                            mEditor.setHtml(htmlString);
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps every selected tag found in the plain text in <b>…</b>&nbsp; inside htmlString. A name
     * containing a space is matched against pairs of adjacent words, for example "Ann Lee" against
     * the words "Ann" and "Lee".
     */
    private void replaceTaggedUserWithBoldFont() {
        try {
            String changedString = Html.fromHtml(mEditor.getHtml().toString()).toString();
            String[] splitedWordsArray = changedString.split(" ");

            if (splitedWordsArray.length > 0) {
                int arrayLength = splitedWordsArray.length;
                Iterator<TagUsers> iterator = selectedTagName.iterator();

                while (iterator.hasNext()) {
                    TagUsers tagUsers = iterator.next();
                    // Per tag only the first matching word or word pair is used, but
                    // String.replace then changes every occurrence of it in htmlString.
                    for (int j = 0; j < splitedWordsArray.length; j++) {
                        if (tagUsers.getTagName().contains(" ")) {
                            String newfoundtoken = splitedWordsArray[j] + " " + (arrayLength > (j + 1) ? splitedWordsArray[j + 1] : "");
                            if (newfoundtoken.equals(tagUsers.getTagName())) {
                                changedString = changedString.replace(newfoundtoken, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                                htmlString = htmlString.replace(newfoundtoken, "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                                break;
                            }


                        } else if (splitedWordsArray[j].equals(tagUsers.getTagName())) {
                            changedString = changedString.replace(splitedWordsArray[j], "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
                            htmlString = htmlString.replace(splitedWordsArray[j], "<b>" + tagUsers.getTagName() + "</b>&nbsp;");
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
     * Overload taking a Context; returns true only when read access is already granted or the
     * device is below Android 6. Otherwise it shows the rationale dialog or requests code 123 and
     * returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int currentAPIVersion = android.os.Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(PostActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions(PostActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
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
     * Overload that shows a message dialog; it reads "<msg> permission is necessary", and its
     * positive button requests the given permission with code 123.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(PostActivity.this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Runs only while Pick is 1, resetting img to 1 before the camera permission check.
     */
    public void callCamera() {

        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }

    }

    /**
     * Shows a non-cancellable progress dialog with a message. show() comes before setContentView
     * so the custom layout replaces the dialog's own. The dialog is kept in mDialog, the field
     * ShowRecyclerdailog also uses, so dismissDialog closes whichever was opened last.
     */
    private void showDialog(String msg) {
        try {
            mDialog = new ProgressDialog(this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            ProgressBar progressBar = (ProgressBar) mDialog.findViewById(R.id.loading_progressbar);
            TextView textView = (TextView) mDialog.findViewById(R.id.lbl_publish_thinkly);
            textView.setText(msg);
            textView.setTypeface(CommonMethods.loraRegular(PostActivity.this));
            textView.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(PostActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(mDialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            mDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond clearing the field when no dialog is showing, so repeated calls are
     * harmless.
     */
    private void dismissDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * With the camera permission granted, the capture starts and the upload hint hides; otherwise
     * the request goes out with code 1, and a grant comes back through callCamera.
     */
    public void requestForCameraPermission() {

        int permissionCheckCamera = ContextCompat.checkSelfPermission(PostActivity.this, Manifest.permission.CAMERA);
        if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED){

            requestForPermission(Manifest.permission.CAMERA);
        }
        else {
            launch();
            img_upload_icon.setVisibility(View.GONE);
            img_icon_txt.setVisibility(View.GONE);
        }
    }

    /**
     * Three groups of codes. For 123 a grant resumes the camera or gallery recorded in mCallFrom
     * and also reloads the saved image, while a denial may show the settings alert. Codes 1 and
     * 109 resume the pending action, and 178 only reloads the saved image.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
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
                // With read access granted, checkExternalStoragePermission finds it granted and
                // decodes the saved image through saveWithoutCrop.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommonMethods.getPreferences(PostActivity.this, "savepostImage", 2) != null) {
                        String savedImage = String.valueOf(CommonMethods.getPreferences(PostActivity.this, "savepostImage", 2));
                        if (!savedImage.isEmpty()) {
                            checkExternalStoragePermission(savedImage);
                        }
                    }
                }
                break;

            case REQUEST_CAMERA_PERMISSION:
            case 109: // REQUEST_READ_PHONE_STATE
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

            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_WHILE_LOADING_TEMP_DATA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommonMethods.getPreferences(PostActivity.this, "savepostImage", 2) != null) {
                        String savedImage = String.valueOf(CommonMethods.getPreferences(PostActivity.this, "savepostImage", 2));
                        if (!savedImage.isEmpty()) {
                            checkExternalStoragePermission(savedImage);
                        }
                    }
                } else {
                    checkifDenyBoxChecked(permissions);
                }

                break;


            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * After a denial, a false rationale answer from the system leads to an alert that points to
     * the app settings; a true answer shows nothing more.
     */
    private void checkifDenyBoxChecked(String[] permissions) {
        boolean showRationale = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showRationale = shouldShowRequestPermissionRationale(permissions[0]);
            if (mCallFrom.equals("Camera")) {
                if (!showRationale) {
                    CommonMethods.customeAlertThinklyforAccessPemission(PostActivity.this, "Permission to upload a picture", "Thinkly needs access to your camera to let you click picture. Thinkly doesn\u2019t access/store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.", "Goto Settings", "Continue without picture");
                }
            } else if (mCallFrom.equals("Gallery")) {
                if (!showRationale) {
                    CommonMethods.customeAlertThinklyforAccessPemission(PostActivity.this, "Permission to upload a picture", "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings." , "Goto Settings", "Continue without picture");
                }
            }
        }
    }

    /**
     * Opens the FishBun album allowing MAX_IMAGE_COUNT picks; the chosen URIs come back in
     * onActivityResult under FishBun.FISHBUN_REQUEST_CODE in the "intent_path" extra. The upload
     * hint hides as soon as the picker opens.
     */
    public void callGallery() {

        FishBun.with(PostActivity.this)
                .setImageAdapter(new GlideAdapter())
                .setMaxCount(MAX_IMAGE_COUNT)
                .textOnImagesSelectionLimitReached("You can only select upto " + MAX_IMAGE_COUNT + " images")
                .setAllViewTitle("All Images")
                .setActionBarTitle("Select Image")
                .textOnNothingSelected("No image selected")
                .setIsUseDetailView(false)
                .startAlbum();
        img_upload_icon.setVisibility(View.GONE);
        img_icon_txt.setVisibility(View.GONE);
    }


    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);

    }

    private void launch() {
        openCameraIntent();
    }

    /**
     * Starts only when some app can take the picture. The photo goes to the file from
     * createImageFile, shared through FileProvider with the authority "<package>.provider", which
     * must match the provider declared in the manifest; if creating the file throws, nothing
     * starts.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, REQUEST_CAMERA);
            }
        }


    }

    /**
     * The file lives in the app's external Pictures folder; its name starts with the
     * yyyyMMddHHmmss time, createTempFile adds digits to keep it unique, and its absolute path is
     * kept in imagePath for the camera result.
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
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Only RESULT_OK results are handled; each request code is matched in turn, and a result
     * carrying "isExiting" closes this screen too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }


        // Results of the crop screen (6709) are ignored here
        if (requestCode != 6709) {
            if (requestCode == Vedio_PICKER_SELECT) {
                if (data != null) {
                    setimage(data.getStringExtra("path"));
                }
            } else if (data != null && data.getBooleanExtra("isExiting", false)) {
                Intent intent = new Intent();
                intent.putExtra("backFromPost", true);
                setResult(RESULT_OK, intent);
                clearSharedPrefData();
                finish();
            } else {
                if (requestCode == REQUEST_CAMERA) {
                    imageClickedFromCamera = true;
                    // The capture is read from imagePath, since the photo was written to that
                    // file.
                    saveWithoutCropCamera(imagePath);
                } else if (requestCode == ThinkcastId) {
                    shuldCallPublication = false;
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // t_id keeps its old value when the result carries no extras.
                        t_id = b.get("ThinkcastId") != null ? (String) b.get("ThinkcastId") : "";
                    }

                } else if (requestCode == REQUEST_CODE_CHOOSE || requestCode == FishBun.FISHBUN_REQUEST_CODE) { // 27: album picker result
                    ArrayList<Images> imagesArrayList = new ArrayList<>();
                    if (data != null) {
                        ArrayList<Uri> selected = data.getParcelableArrayListExtra("intent_path");
                        Log.e("<>TT", String.valueOf(selected));
                        // Nothing is added once the list holds MAX_IMAGE_COUNT images. Below that,
                        // returned items are appended until the list reaches MAX_IMAGE_COUNT.
                        if (this.imagesArrayList.size() < MAX_IMAGE_COUNT) {

                            if (selected != null && selected.size() > 0) {
                                if (this.imagesArrayList.size() != 0) {
                                    // Appends to the existing list, stopping at the cap. Example:
                                    // with two images held, user id "7" and a pick ending
                                    // "img9.jpg", the new name is "03_7_<millis>_img9.jpg" and its
                                    // caption "Image 3".
                                    for (int i = 0; i < selected.size() && this.imagesArrayList.size() < MAX_IMAGE_COUNT; i++) {

                                        int m = this.imagesArrayList.size();
                                        Images images = new Images();
                                        String path = String.valueOf(selected.get(i));
                                        images.setFilename("0" + (m + 1) + "_" + Pk_UserId + "_" + System.currentTimeMillis() + "_" + path.substring(path.lastIndexOf("/") + 1));
                                        images.setPath(path);
                                        images.setCaption("Image " + (m + 1));
                                        this.imagesArrayList.add(images);
                                    }

                                } else {
                                    // A first pick adds every returned item; how many are allowed
                                    // is set by setMaxCount when the picker opens.
                                    for (int i = 0; i < selected.size(); i++) {

                                        Images images = new Images();
                                        String path = String.valueOf(selected.get(i));
                                        images.setFilename("0" + (i + 1) + "_" + Pk_UserId + "_" + System.currentTimeMillis() + "_" + path.substring(path.lastIndexOf("/") + 1));
                                        images.setPath(path);
                                        images.setCaption("Image " + (i + 1));
                                        this.imagesArrayList.add(images);
                                    }
                                }
                            }
                            // The dialog opens first; then the whole list, earlier images
                            // included, goes to PostService.
                            ShowRecyclerdailog(this.imagesArrayList);
                            Startupload(this.imagesArrayList);

                        }


                    }

                } else if (requestCode == 111) {
                    // Request 111 comes back from PublishPostActivity; success closes this screen.
                    finish();
                } else if (requestCode == PICK_FROM_GALLERY) {
                    imageClickedFromCamera = false;
                    saveWithoutCrop(data.getData());
                }
                // Several results in ClipData are added up to the cap, and a single URI goes
                // through saveWithoutCrop; the block runs only when data is non-null.
                if (data != null && (requestCode == REQUEST_CAMERA || requestCode == REQUEST_MULTIPLE_IMAGES)) {
                    imageClickedFromCamera = false;
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            // Both the item index and the list size are capped: with a cap of 5,
                            // four held and three returned, only the first is added.
                            if (i < MAX_IMAGE_COUNT && imagesArrayList.size() < MAX_IMAGE_COUNT) {
                                Uri uri = clipData.getItemAt(i).getUri();
                                Images images = new Images();
                                images.setUri(uri);
                                images.setPath(uri.getPath().trim());
                                // The stream is closed automatically; if decoding fails, the item
                                // is still added without a bitmap.
                                try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                                    images.setBitmap(BitmapFactory.decodeStream(inputStream));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                imagesArrayList.add(images);
                            }
                        }
                        ShowRecyclerdailog(imagesArrayList);
                    } else if (data.getData() != null) {
                        saveWithoutCrop(data.getData());
                    }
                }
            }
        }
        // Video picks are checked after the RESULT_OK test but outside the other branches: getPath
        // resolves a file path, and the preview becomes a MINI_KIND thumbnail, or a placeholder
        // when none can be made.
        if (requestCode == SELECT_VIDEO) {
            System.out.println("SELECT_VIDEO");
            selectedPath = getPath(data.getData());
            textView.setText(selectedPath);
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectedPath,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                uploadV.setImageBitmap(bitmap);
            } else {
                uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            }
        }

    }

    /**
     * Packs the list with the user id and device token into Servicxemodelimage and starts
     * PostService; audio posts also set isurl. As an intent extra, the model must be Parcelable or
     * Serializable.
     */
    private void Startupload(ArrayList<Images> imagesArrayList) {
        Servicxemodelimage servicxemodelimage = new Servicxemodelimage();
        servicxemodelimage.setImagesArrayList(imagesArrayList);
        servicxemodelimage.setPkuserid(Pk_UserId);
        servicxemodelimage.setDeviceid(regId);
        if (Isaudio) {
            servicxemodelimage.setIsurl(true);
        }
        Intent intent = new Intent(PostActivity.this, PostService.class);
        intent.putExtra("Servicxemodelimage", servicxemodelimage);
        startService(intent);

    }


    /**
     * Shows the chosen images in a list dialog where captions can be edited, items reordered and
     * more images added up to the cap. Done updates the previews: two thumbnails and a count for
     * more than two images, one thumbnail and the count otherwise, or the empty placeholder when
     * the list is empty.
     */
    private void ShowRecyclerdailog(ArrayList<Images> imagesArrayList) {
        try {
            mDialog = new ProgressDialog(PostActivity.this);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.multipleimagedailog);
            imagelist = (RecyclerView) mDialog.findViewById(R.id.images);
            TextView addimages = (TextView) mDialog.findViewById(R.id.addimg);
            TextView textView = (TextView) mDialog.findViewById(R.id.imgsize);
            Imagecaptionslistner imagecaptionslistner = new Imagecaptionslistner() {
                @Override
                public void OncaptionChange(String caption, Images item, int position) {
                    item.setCaption(caption);
                    // Removing and re-inserting at the same position replaces the item in place in
                    // the activity's list.
                    PostActivity.this.imagesArrayList.remove(position);
                    PostActivity.this.imagesArrayList.add(position, item);
                    // The refresh is posted so it runs after the current event rather than while
                    // the list may be computing its layout.
                    imagelist.post(new Runnable() {
                        @Override
                        public void run() {
                            imageholder.notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public void Ondelete(Images item, int position) {
                    // Removal itself happens in the adapter; this only shows the add button again
                    // once the list is below the cap.
                    if (PostActivity.this.imagesArrayList.size() < MAX_IMAGE_COUNT)
                        addimages.setVisibility(View.VISIBLE);
                }
            };
            CardView cardView = (CardView) mDialog.findViewById(R.id.donecard);
            TextView done = (TextView) mDialog.findViewById(R.id.done);


            addimages.setTypeface(CommonMethods.robotoBold(PostActivity.this));
            done.setTypeface(CommonMethods.robotoBold(PostActivity.this));

            imageholder = new ImageloaderAdapter(imagesArrayList, PostActivity.this, Pk_UserId, regId, imagecaptionslistner);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PostActivity.this);
            imagelist.setLayoutManager(linearLayoutManager);
            imagelist.setAdapter(imageholder);

            // At exactly the cap, the add button starts hidden.
            int m = this.imagesArrayList.size();
            if (m == MAX_IMAGE_COUNT) {
                addimages.setVisibility(View.GONE);
            }
            textView.setText("You can add upto " + MAX_IMAGE_COUNT + " images.");

            addimages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Isaudio) {
                        Showplayerbottomsheet();
                    } else if (isVideo) {
                        Intent intent = new Intent(PostActivity.this, Viewvedio.class);
                        intent.putExtra("url", urlyoutube.getText().toString());
                        startActivity(intent);
                    } else {
                        // The picker allows only the free slots: a cap of 5 with 3 images allows 2
                        // more. The dialog closes, and the new picks come back through
                        // onActivityResult.
                        int m = MAX_IMAGE_COUNT - imagesArrayList.size();
                        FishBun.with(PostActivity.this)
                                .setImageAdapter(new GlideAdapter())
                                .setMaxCount(m)
                                .textOnImagesSelectionLimitReached("You can only select upto " + m + " images")
                                .setAllViewTitle("All Images")
                                .setActionBarTitle("Select Image")
                                .textOnNothingSelected("No image selected")
                                .setIsUseDetailView(false)
                                .startAlbum();
                        mDialog.dismiss();

                    }

                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!imagesArrayList.isEmpty()) {


                            // More than two images show the first two and the count; one or two
                            // show only the first, so two images read "2 images" with one
                            // thumbnail. The edit icon shows only below the cap.
                            if (imagesArrayList.size() > 2) {
                                Glide.with(PostActivity.this)
                                        .load(imagesArrayList.get(0).getPath())
                                        .into(addimage);

                                count.setText(Integer.toString(imagesArrayList.size()) + " images");
                                count.setVisibility(View.VISIBLE);
                                Glide.with(PostActivity.this)
                                        .load(imagesArrayList.get(1).getPath())
                                        .centerCrop()
                                        .into(secondimage);
                                secondimage.setVisibility(View.VISIBLE);
                                mDialog.dismiss();
                                if (PostActivity.this.imagesArrayList.size() < MAX_IMAGE_COUNT)
                                    editimage.setVisibility(View.VISIBLE);
                                else
                                    editimage.setVisibility(View.GONE);
                            } else {
                                Glide.with(PostActivity.this)
                                        .load(imagesArrayList.get(0).getPath())
                                        .centerCrop()
                                        .into(addimage);

                                count.setText(Integer.toString(imagesArrayList.size()) + " images");
                                count.setVisibility(View.VISIBLE);
                                secondimage.setVisibility(View.GONE);
                                mDialog.dismiss();
                                if (PostActivity.this.imagesArrayList.size() < MAX_IMAGE_COUNT)
                                    editimage.setVisibility(View.VISIBLE);
                                else
                                    editimage.setVisibility(View.GONE);
                            }
                        } else {
                            count.setVisibility(View.GONE);
                            secondimage.setVisibility(View.GONE);
                            editimage.setVisibility(View.GONE);
                            addimage.setImageResource(R.drawable.ic_imagenewpost);
                            mDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Rows can be dragged in all four directions; the swipe flags are 0, so swiping does
            // nothing.
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();


                    // Items swap, then their captions swap back, so captions stay with positions.
                    // Example: A "Image 1" and B "Image 2", dragged from 0 to 1, become B "Image
                    // 1" and A "Image 2".
                    Collections.swap(imagesArrayList, fromPosition, toPosition);
                    String sfromcaption = imagesArrayList.get(fromPosition).getCaption();
                    String stargetcaption = imagesArrayList.get(toPosition).getCaption();
                    imagesArrayList.get(fromPosition).setCaption(stargetcaption);
                    imagesArrayList.get(toPosition).setCaption(sfromcaption);
                    recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    return super.getMovementFlags(recyclerView, viewHolder);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // After a drop every row is rebound, so each shows its new caption.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
            itemTouchHelper.attachToRecyclerView(imagelist);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(mDialog.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            mDialog.setCanceledOnTouchOutside(false);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    private void Showplayerbottomsheet() {
        // Wraps embedurl in an iframe; the src is HTML-encoded so quotes or ampersands in the
        // address cannot break the attribute. The 56.25% top padding is 9/16 of the width, which
        // keeps a 16:9 box that the iframe fills absolutely.
        String fullHtml = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<style>\n" +
                ".container {\n" +
                "  position: relative;\n" +
                "  width: 100%;\n" +
                "  overflow: hidden;\n" +
                "  padding-top: 56.25%; /* 16:9 Aspect Ratio */\n" +
                "}\n" +
                "\n" +
                ".responsive-iframe {\n" +
                "  position: absolute;\n" +
                "  top: 0;\n" +
                "  left: 0;\n" +
                "  bottom: 0;\n" +
                "  right: 0;\n" +
                "  width: 100%;\n" +
                "  height: 100%;\n" +
                "  border: none;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "<div class=\"container\"> \n" +
                "  <iframe class=\"responsive-iframe\" src=\"" + TextUtils.htmlEncode(embedurl) + "\"></iframe>\n" +
                "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n";
        bottomSheetDialog2 = new BottomSheetDialog(PostActivity.this, R.style.BottomSheetDialog);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bottomsheet_spotify, null);
        bottomSheetDialog2.setContentView(view);
        WebView webView = bottomSheetDialog2.findViewById(R.id.webView);
        LinearLayout layout = bottomSheetDialog2.findViewById(R.id.layout);
        bottomSheetDialog2.show();
        webView.loadDataWithBaseURL("http://open.spotify.com", fullHtml, "text/html", "UTF-8", null);
        webView.setInitialScale(2);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Cancelling loads an empty address so playback stops when the sheet closes.
        bottomSheetDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                webView.loadUrl("");
            }
        });


        // The loading layout hides and the player shows once the page finishes loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                layout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles the video picker result: the file path becomes the thumbnail and the preview, the
     * edit icon is hidden and play is shown.
     */
    private void setimage(String filepath) {
        addimage.setVisibility(View.VISIBLE);
        Glide.with(this).asBitmap().load(filepath).into(addimage);
        thumbNailImage = filepath;
        filepaths = filepath;
        editimage.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the captured photo, decodes it from its file, saves a copy through CommonMethods.save
     * and makes that result fName1. Only the bare file name is saved under "savepostImage"; any
     * failure is printed and ignored.
     */
    private void saveWithoutCropCamera(String image) {
        try {
            Glide.with(this)
                    .load(image)
                    .centerCrop()
                    .error(R.color.dark_grey)
                    .into(addimage);


            if (!isVideo && !Isaudio) {
                editimage.setVisibility(View.VISIBLE);
            } else {
                editimage.setVisibility(View.GONE);
            }


            fName1 = image;
            imageName = fName1.substring(fName1.lastIndexOf("/") + 1, fName1.length());
            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(fName1).getAbsoluteFile()));
            fName1 = CommonMethods.save(this, capturedBitmap);
            CommonMethods.saveStringPreferences(this, "savepostImage", imageName);
            isDraft = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void saveWithoutCrop(Uri image) {

        try {
            // The bitmap is decoded first, so a URI that cannot be opened throws before the
            // preview or fName1 change.
            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), image);
            Glide.with(this)
                    .load(image)
                    .centerCrop()
                    .error(R.color.dark_grey)
                    .into(addimage);
            if (!isVideo && !Isaudio) {
                editimage.setVisibility(View.VISIBLE);
            } else {
                editimage.setVisibility(View.GONE);
            }
            // fName1 and the saved key keep the full URI string, which checkifTempPostDataPresent
            // can parse again; imageName keeps only the last segment.
            fName1 = String.valueOf(image);
            imageName = fName1.substring(fName1.lastIndexOf("/") + 1, fName1.length());
            CommonMethods.saveStringPreferences(this, "savepostImage", fName1);
            isDraft = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file at fName1, shows it, saves a copy with CommonMethods.save and stores the
     * new value under "savepostImage".
     */
    private void saveWithoutCropForTempPost() {

        try {
            String getImageName = String.valueOf(CommonMethods.getPreferences(this, "savepostImage", 2));

            File directory = new File(getApplicationContext().getFilesDir().getPath(), "thinkly");
            File imagePath = new File(directory, getImageName);

            capturedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(fName1)));
            Glide.with(this).load(fName1).centerCrop().error(R.color.lightGray).into(addimage);
            fName1 = CommonMethods.save(this, capturedBitmap);
            CommonMethods.saveStringPreferences(this, "savepostImage", String.valueOf(fName1));
            isDraft = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a picked video to a file path with two queries. The first column of the picked row
     * gives a document id whose part after the last ":" is the MediaStore id, so "video:42" gives
     * "42"; the second query reads that video's DATA column. Without read access an alert shows,
     * and the result is the path field, which keeps its previous value when nothing is found.
     */
    public String getPath(Uri uri) {
        if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }

            String document_id = cursor != null ? cursor.getString(0) : null;
            if (document_id != null) {
                document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            }

            if (cursor != null) {
                cursor.close();
            }

            Cursor cursor1 = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
            if (cursor1 != null) {
                cursor1.moveToFirst();
            }

            try {
                if (cursor1 != null) {
                    path = cursor1.getString(cursor1.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                }
            } catch (Exception exception) {
                if (cursor1 != null) {
                    Toast.makeText(this, cursor1.toString() + "please selcet video file", Toast.LENGTH_SHORT).show();
                }
            }

            uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            if (cursor1 != null) {
                cursor1.close();
            }
        } else
            CommonMethods.customeAlertThinkly(PostActivity.this, "Oops...", getResources().getString(R.string.ALERT_NO_PERMISSION), "Ok", "ohhLook");
        return path;
    }


    /**
     * Counts one word plus one for each space followed by a non-space: "a b  c" gives 3. A leading
     * space adds one, so " a" gives 2, and a trailing space adds none; blank text gives 0 and any
     * exception gives 500.
     */
    private int countWordsInSentence(String utterance) {

        int numOfWords;
        try {
            if (utterance.trim().equals("")) {
                numOfWords = 0;
            } else {
                numOfWords = 1;
                for (int i = 0; i < utterance.length(); i++) {
                    if (utterance.substring(i, i + 1).equals(" ")) {
                        if (i + 1 != utterance.length() && !utterance.substring(i + 1, i + 2).equals(" ")) {
                            numOfWords += 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            numOfWords = 500;
        }
        return numOfWords;
    }


    /**
     * Looks up users matching the query through the SelectTagUsers web service, sending the user
     * id, saved channel id, query, presence and limit. A "000" response fills tagUserArrayList
     * from its "Table" rows, attaches the adapter and shows the list; other codes, failures and
     * exceptions leave the views as they were, with the shared list already cleared. Without a
     * network an alert shows.
     */
    private void selectTagUsers(final String str, String PkPresence, String Limit) {
        if (!tagUserArrayList.isEmpty()) {
            tagUserArrayList.clear();
        }
        if (CommonMethods.isNetworkAvailable(PostActivity.this)) {
            new WebServiceTask(PostActivity.this, "SelectTagUsers", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    JSONObject jResult = null;
                    try {
                        // nextValue accepts a JSON object or a JSON string holding one; turning it
                        // into a string and parsing again yields the object either way.
                        jResult = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String responseCode = jResult.getString("responseCode");
                        if (responseCode.equals("000")) {
                            JSONObject response_data = new JSONObject(jResult.getString("responseData"));
                            if (response_data.has("Table")) {
                                JSONArray js = new JSONArray(response_data.getString("Table"));
                                for (int j = 0; j < js.length(); j++) {
                                    JSONObject objJsonResponseRow = js.getJSONObject(j);
                                    TagUserListPojo tagUserListPojo = new TagUserListPojo();

                                    // The user name drops "null" anywhere, so "nullify" becomes
                                    // "ify", while the pen name is emptied only when it is exactly
                                    // "null".
                                    tagUserListPojo.setUserName((objJsonResponseRow.getString("s_UserName")).replace("null", ""));
                                    tagUserListPojo.setPenName((objJsonResponseRow.getString("PenName")).replaceAll("^null$", ""));
                                    tagUserListPojo.setImageUrl((objJsonResponseRow.getString("ProfileImage")).replace("null", "").replace("@",""));
                                    tagUserArrayList.add(tagUserListPojo);
                                }
                            }

                            isCancelled = false;
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            startTyping_text.setVisibility(View.GONE);
                            userListRecyclerLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onException(Object result) {
                }

                @Override
                public void onFailed(Object result) {
                }
            }, new String[]{Pk_UserId, preference_channelId, str, PkPresence, Limit}).execute();
        } else {
            CommonMethods.customeAlertThinkly(PostActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Called from the adapter with the user name and pen name; the tag is recorded and
     * replaceContainer writes it into the editor.
     */
    public void setSelectedTagName(String tagName, String tagPenName) {
        callTaguser = false;
        TagUsers tagUsers = new TagUsers(tagName, tagPenName);
        selectedTagName.add(tagUsers);
        userListRecyclerLayout.setVisibility(View.GONE);
        replaceContainer();
        tagName_toRemove = "";
    }

    @Override
    public void onBackPressed() {
        if (isVideo || Isaudio) {
            CustomModel.getInstance().changeState(titleText.getText().toString());
            sendDatatoPreviousActivityandFinish();
        } else {
            beforeFinish();
        }

    }

    /**
     * Returns the caption data to the calling screen and finishes. The caption is saved under
     * "post_content" so initControlls restores it next time, and fName1 is reset to the thumbnail.
     * With both title and caption empty, only hasData=false is sent.
     */
    private void sendDatatoPreviousActivityandFinish() {
        Intent intent = new Intent();
        String title = titleText.getText().toString();
        String content = contentText.getHtml();
        fName1 = thumbNailImage;
        CommonMethods.hideKeyboard(PostActivity.this, contentText);
        if (!TextUtils.isEmpty(content)) {
            CommonMethods.saveStringPreferences(this, "post_content", content);
        }


        if (title.equals("") && content.equals("")) {
            intent.putExtra("hasData", false);
        } else {
            intent.putExtra("hasData", true);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("fName1", fName1);
            intent.putExtra("url", youtubeurl);
            intent.putExtra("Pk_DraftID", Pk_DraftID);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * With no title, body or image the screen closes at once as cancelled and clears the temporary
     * keys; otherwise the save-draft dialog decides.
     */
    void beforeFinish() {
        try {
            hideKeyboard(rl_post_image_view);
            String title = titleText.getText().toString();
            String content = contentText.getHtml();
            CommonMethods.hideKeyboard(PostActivity.this, contentText);
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(fName1) && TextUtils.isEmpty(bgImageName)) {
                setResult(RESULT_CANCELED, new Intent());
                clearSharedPrefData();
                finish();
            } else {
                beforeFinishAskDialogue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save Draft shows progress and builds the draft; an exception closes the progress and shows a
     * toast, leaving the user here. Discard clears the keys and closes as cancelled.
     */
    private void beforeFinishAskDialogue() {
        CommonMethods.customeAlertSaveDraft(PostActivity.this, "Save this Thinkly for later? ", "If you choose Discard, you will lose all changes", "Save Draft", "", new OnDialogueOptionSelect() {
            @Override
            public void accept() {

                showDialog("Saving to Drafts");
                try {
                    saveInDraftAccToType();

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    Toast.makeText(PostActivity.this, "Oops! Something went wrong. Try again", Toast.LENGTH_SHORT).show();
                    Log.e("<<<TT", "PostActB4Finish error : " + e.toString());
                }
            }

            @Override
            public void deny() {
                clearSharedPrefData();
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    /**
     * save only when saveDraft btn clicked
     */
    private void saveInDraftAccToType() {
        MAkedraftmodel();
    }

    private void getDataAndCallSaveToDraftsAPI(String imageName, ThinklyPostModel thinklyPostModel) {
        // The given image name is not used; an empty one is always passed on.
        getDataAndCallSaveToDraftsAPInew("", thinklyPostModel);
    }

    /**
     * Stores the model in the local database and closes the screen with isExiting=true. Interests
     * saved under "TEMP_SELECTED_INTEREST" replace those already in the model.
     */
    private void getDataAndCallSaveToDraftsAPInew(String imageName, ThinklyPostModel thinklyPostModel) {
        DatabaseHandler databaseHandler = new DatabaseHandler(this);
        String titleString = thinklyPostModel.getPostData().getPostTitle();
        String contentString = thinklyPostModel.getPostData().getPostDescription();
        if (!TextUtils.isEmpty(imageName)) {
            this.imageName = imageName;
        }

        boolean isPaid = isVideo ? false : !TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationPayType()) ? thinklyPostModel.getPublicationData().getPublicationPayType().equalsIgnoreCase("Paid") : false;

        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2) != null) {
            String tagsSelected = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2));
            if (!tagsSelected.equals("")) {
                tagListNameCommaSeparated = tagsSelected.split(",");
                ArrayList<String> tagListNameCommaSeparated = new ArrayList<>(Arrays.asList(this.tagListNameCommaSeparated));
                thinklyPostModel.getPostData().setSelectedInterests(tagListNameCommaSeparated);
            }
        }

        try {
            // This activity also subscribes to CloseActivityVideoThinklyFlow; posted from the main
            // thread, the event reaches onMessageEvent at once, which calls finish(), but the rest
            // of this method still runs before the screen closes.
            EventBus.getDefault().postSticky(new CloseActivityVideoThinklyFlow());
            databaseHandler.InsertAsyncdraft(thinklyPostModel,
                    String.valueOf(thinklyPostModel.getPostData().getPostID()),
                    "No",
                    "1",
                    " ");
            // EventDraftup is posted sticky, so a subscriber that registers later still receives
            // it.
            EventBus.getDefault().postSticky(new EventDraftup());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The keys are cleared before the result is set, so a reopened composer starts empty.
        clearSharedPrefData();
        callFirebaseEvent();
        CommonMethods.hideProgressDialog(PostActivity.this);
        Intent intent = new Intent();
        intent.putExtra("isExiting", true);
        setResult(RESULT_OK, intent);
        dismissDialog();
        finish();
    }

    /**
     * Builds a model from the current fields without reading preferences: a two-entry image array,
     * the pay type from thinklyPayType and the interests from tagListNameCommaSeparated, with no
     * content type set.
     */
    private ThinklyPostModel bindDataToThinklyPostModel() {
        ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
        thinklyPostModel.postData = new PostDataModel();
        thinklyPostModel.publicationData = new PublicationDataModel();
        thinklyPostModel.authorData = new AuthorDataModel();
        thinklyPostModel.postResponseData = new PostResponseDataModel();


        //set title and description
        thinklyPostModel.getPostData().setPostTitle(titleText.getText().toString());
        thinklyPostModel.getPostData().setPostDescription(contentText.getHtml());
        ArrayList<String> imageArray = new ArrayList<>();
        imageArray.add(fName1);
        imageArray.add(thumbNailImage);
        thinklyPostModel.getPostData().setPostImages(imageArray);
        thinklyPostModel.getPostData().setDraftID(!TextUtils.isEmpty(Pk_DraftID) ? Integer.parseInt(Pk_DraftID) : 0);

        //set Post response id
        thinklyPostModel.getPostResponseData().setPostResponseURL(responseUrl);
        thinklyPostModel.getPostResponseData().setPostResponseID(responseId);
        thinklyPostModel.getPostResponseData().setPostResponseReason(capturedReason);
        thinklyPostModel.getPostResponseData().setPostResponseTitle(responseTitle);
        thinklyPostModel.getPostResponseData().setPostResponsePostImage(responseImage);

        //publicationData
        thinklyPostModel.getPostData().setPublic(isPublic.equalsIgnoreCase("On"));
        thinklyPostModel.getPostData().setPostID(Integer.parseInt(Pk_SummaryDetailID));
        thinklyPostModel.getPublicationData().setPublicationID(!TextUtils.isEmpty(t_id) ? Integer.parseInt(t_id) : 0);
        thinklyPostModel.getPublicationData().setPublicationName(publicationName);
        thinklyPostModel.getPublicationData().setPublicationImage(publicationImageUrl);
        ArrayList<String> tagListNameCommaSeparated = new ArrayList<>(Arrays.asList(this.tagListNameCommaSeparated));
        thinklyPostModel.getPostData().setSelectedInterests(tagListNameCommaSeparated);
        thinklyPostModel.getPostData().setVideoURL(urlyoutube.getText().toString());
        thinklyPostModel.getPostData().setPostPayType(thinklyPayType); // postPayTypeFreeOrPaid
        thinklyPostModel.getPostData().setSelectedTagName(getTags());
        thinklyPostModel.getPostData().setPostEdited(isEditThinkly);


        thinklyPostModel.getPostData().setImagenames(getimagelist());
        thinklyPostModel.getPostData().setCaptionlist(getcaptionselist());
        thinklyPostModel.getPostData().setPostPosition(position);

        return thinklyPostModel;
    }

    /**
     * Copies the saved interests and paid choice into fields, then clears the keys, logs the draft
     * event and closes with isExiting=true, without writing to the database.
     */
    private void getsave(String imageName, ThinklyPostModel thinklyPostModel, DatabaseHandler databaseHandler) {
        String titleString = titleText.getText().toString();
        String contentString = contentText.getHtml();
        if (!TextUtils.isEmpty(imageName)) {
            this.imageName = imageName;
        }
        boolean isPaid = isVideo ? false : isPaidPost;
        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2) != null) {
            String tagListNameCommaSeparated = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2));
            if (!tagListNameCommaSeparated.equals("")) {
                this.tagListNameCommaSeparated = tagListNameCommaSeparated.split(",");
            }
        }
        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPAID", 2) != null) {
            String temp_SELECTED_ISPAID = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPAID", 2));
            if (!temp_SELECTED_ISPAID.equals("")) {
                thinklyPayType = temp_SELECTED_ISPAID;
            }
        }
        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPUBLIC", 2) != null) {
            String temp_SELECTED_ISPUBLIC = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPUBLIC", 2));
            if (!temp_SELECTED_ISPUBLIC.equals("")) {
                temp_SELECTED_ISPUBLIC.equals("On");
            }
        }

        clearSharedPrefData();
        callFirebaseEvent();
        CommonMethods.hideProgressDialog(PostActivity.this);
        Intent intent = new Intent();
        intent.putExtra("isExiting", true);
        setResult(RESULT_OK, intent);
        dismissDialog();
        finish();
    }

    /**
     * Removes the temporary keys, "post_content" and "savepostImage" included, and resets the
     * in-memory image fields; "publicationid" is left in place. imageUriToShow becomes an empty
     * Uri, not null.
     */
    private void clearSharedPrefData() {
        CommonMethods.removeStringSharedPref(this, "TEMP_SELECTED_INTEREST", true);
        CommonMethods.removeStringSharedPref(this, "savepostTITLE", true);
        CommonMethods.removeStringSharedPref(this, "TEMP_SELECTED_ISPAID", true);
        CommonMethods.removeStringSharedPref(this, "TEMP_SELECTED_ISPUBLIC", true);
        CommonMethods.removeStringSharedPref(this, "TEMP_SELECTED_ISPRIVILIC", true);
        CommonMethods.removeStringSharedPref(this, "savepost", true);
        CommonMethods.removeStringSharedPref(this, "youtubeurl", true);
        CommonMethods.removeStringSharedPref(this, "toolbar_title", true);
        CommonMethods.removeStringSharedPref(this, "summaryid", true);
        CommonMethods.removeStringSharedPref(this, "savepostImage", true);
        CommonMethods.removeStringSharedPref(this, "post_content", true);
        content = "";
        image = "";
        imagePath = "";
        imageName = "";
        imageUriToShow = Uri.parse("");

    }

    /**
     * Logs SAVED_POST_TO_DRAFT with the user id; if logging throws, the keys are cleared and the
     * screen finishes.
     */
    private void callFirebaseEvent() {
        try {
            Map<String, String> ACsaveddetails = new HashMap<>();
            ACsaveddetails.put("Pk_UserId", Pk_UserId);
            CommonMethods.logFirebaseCustomEvent(PostActivity.this, Pk_UserId, "SAVED_POST_TO_DRAFT", ACsaveddetails);
        } catch (Exception e) {
            e.printStackTrace();
            clearSharedPrefData();
            finish();
        }
    }

    /**
     * Asks for a reason before a response post continues. The dialog ignores back and outside
     * taps; Cancel empties the reason and stays here, while OK stores the typed reason, possibly
     * empty, and goes on to afterValidate.
     */
    public void showReasonDialog() {
        reasonDialog = new Dialog(this, R.style.NewDialog);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setContentView(R.layout.dialog_response);
        reasonDialog.setCancelable(false);

        reasonDialogOkButton = (Button) reasonDialog.findViewById(R.id.btn_Continue);
        Button cancelButton = (Button) reasonDialog.findViewById(R.id.btn_cancel);
        reasonDialogReason = (EditText) reasonDialog.findViewById(R.id.edit_take_response);
        reasonDialogPenText = (TextView) reasonDialog.findViewById(R.id.tv_pen_name);
        reasonDialogPenText.setTypeface(CommonMethods.loraBold(PostActivity.this));
        TextView textView2 = (TextView) reasonDialog.findViewById(R.id.tv_description_post);
        TextView respond_description = (TextView) reasonDialog.findViewById(R.id.respond_description);

        textView2.setTypeface(CommonMethods.loraRegular(PostActivity.this));
        reasonDialogReason.setTypeface(CommonMethods.loraRegular(PostActivity.this));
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
                try {
                    capturedReason = reasonDialogReason.getText().toString();
                    reasonDialog.dismiss();
                    afterValidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        reasonDialog.show();

    }

    /**
     * Splits trimmed text on runs of whitespace: "  hi  there " gives 2, while null and blank text
     * give 0.
     */
    public int countWord(String string) {
        if (string == null) {
            return 0;
        }
        int wordCount = 0;
        try {
            String trimmed = string.trim();
            if (!trimmed.isEmpty()) {
                wordCount = trimmed.split("\\s+").length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordCount;
    }

    /**
     * Opens the channel list with CLEAR_TOP and the saved channel id; the chosen id returns under
     * request code ThinkcastId.
     */
    private void startintent() {

        Intent channelIntent = new Intent(PostActivity.this, Channel_Thinkcast_List.class);
        channelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        channelIntent.putExtra("channelId", preference_channelId);
        startActivityForResult(channelIntent, ThinkcastId);


    }

    /**
     * Sticky delivery means this also fires on register when the event was posted earlier;
     * removing the event keeps the next composer from closing on it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityVideoThinklyFlow event) {
        try {
            CloseActivityVideoThinklyFlow notifyState = EventBus.getDefault().getStickyEvent(CloseActivityVideoThinklyFlow.class);
            // Better check that an event was actually posted before
            if (notifyState != null) {
                EventBus.getDefault().removeStickyEvent(notifyState);
            }
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering here balances the register in onCreate.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (null != EventBus.getDefault()) {
            EventBus.getDefault().unregister(this);
        }
        getWindow().setExitTransition(null);
    }


    /**
     * Adapter for tag suggestions. It holds the activity's own tagUserArrayList, so clearing and
     * filling that list in selectTagUsers followed by notifyDataSetChanged updates the rows.
     */
    public class TagUserListAdapter extends RecyclerView.Adapter<TagUserListAdapter.MyViewHolder> {

        private ArrayList<TagUserListPojo> userList = new ArrayList<>();
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView username;
            public TextView tag_username_penname;
            public CircleImageView imv_noti_user_image;

            public MyViewHolder(View view) {
                super(view);
                username = (TextView) view.findViewById(R.id.tag_username);
                username.setTypeface(CommonMethods.loraRegular(mContext));

                tag_username_penname = (TextView) view.findViewById(R.id.tag_username_penname);
                tag_username_penname.setTypeface(CommonMethods.robotoregular(mContext));
                imv_noti_user_image = (CircleImageView) view.findViewById(R.id.imv_noti_user_image);

                // A tap takes the row at its current adapter position and passes the user name and
                // pen name to setSelectedTagName; a stale position throws and is caught.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int pos = getAdapterPosition();
                            TagUserListPojo tagUserListPojo = userList.get(pos);
                            callTaguser = false;
                            isCancelled = true;
                            setSelectedTagName(tagUserListPojo.getUserName().toString(), tagUserListPojo.getPenName().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        public TagUserListAdapter(Context mContext, ArrayList<TagUserListPojo> userList) {
            this.mContext = mContext;
            this.userList = userList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_taguser_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            TagUserListPojo tp = userList.get(position);
            holder.username.setText(tp.getUserName());//getUserName
            // The pen name is also kept as the view's tag.
            holder.username.setTag(tp.getPenName());//PenName
            holder.tag_username_penname.setText(tp.getPenName());
            Glide.with(mContext)
                    .load(tp.getImageUrl())
                    .centerCrop()
                    .error(R.drawable.profile_deactivate)
                    .placeholder(R.drawable.profile_deactivate)
                    .dontAnimate()
                    .into(holder.imv_noti_user_image);
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }
    }

    // Uploads a file in the background and reports the server response to the listener
    public static class UploadTask extends AsyncTask<String, String, String> {
        OnFileUploadCompleteListener onFileUploadCompleteListener;

        /**
         * Set the listener before execute; onPostExecute calls it only when one is present.
         */
        public void setOnFileUploadCompleteListener(OnFileUploadCompleteListener onFileUploadCompleteListener) {
            this.onFileUploadCompleteListener = onFileUploadCompleteListener;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread and uploads the file named by the first argument; the
            // returned response reaches the listener in onPostExecute on the main thread.
            return ImageUpload.uploadFile(strings[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (onFileUploadCompleteListener != null) {
                onFileUploadCompleteListener.onFileUploadCompleted(response);
            }
        }
    }
}
