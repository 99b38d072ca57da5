/*
 * Lets a user build a video or audio post from a pasted YouTube link or Spotify podcast episode
 * link, a title and a cover image. Text typed into the link field goes through a TextWatcher:
 * YouTube links go to youtubeStateChange, and Spotify links go through the oEmbed chain
 * getOmbedJson, OmebedCall, getsrc and setup. Those steps set the thumbnail, hand images to
 * PostService through Startupload, and reveal the next and edit controls. "Next" sends the
 * collected state to PostActivity under request code 101, and its result either closes this screen
 * or restores the fields. Leaving with content asks about saving a draft, which builds a
 * ThinklyPostModel, stores it through DatabaseHandler and finishes; state is shared through fields
 * such as fName1, imagePath, imagesName, imagesArrayList and data, and through SharedPreferences
 * keys that onCreate clears and then refills.
 */
package com.me.digicita.Thinklytv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.me.digicita.CustomModel;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.CloseActivityVideoThinklyFlow;
import com.me.digicita.EventBus.EventDraftup;
import com.me.digicita.EventBus.PostActivityEvents;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Interfaces.OnFileUploadCompleteListener;
import com.me.digicita.Modales.BitmapImageModel;
import com.me.digicita.Models.AuthorDataModel;
import com.me.digicita.Models.Images;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.PostResponseDataModel;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.NewPost.SavedDraftsActivity;
import com.me.digicita.thinkly.PenName.UploadTaskForBitmap;
import com.me.digicita.thinkly.R;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Also listens to the CustomModel singleton: stateChanged copies its title into the title field
 * and marks the screen as navigated-to through Isnav.
 */
public class VideoThinklyActivity extends AppCompatActivity implements CustomModel.OnCustomStateListener {
    /**
     * Request code used by requestStoragePermission for the read-storage permission prompt.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_WHILE_LOADING_TEMP_DATA = 178;
    /**
     * Request code for the camera capture; onActivityResult matches it to load the file whose path
     * createImageFile stored in imagePath.
     */
    private static final int REQUEST_CAMERA = 0;
    public static VideoThinklyActivity videoThinklyActivity;
    private static final int PICK_FROM_GALLERY = 300;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    ImageView thumbnail;
    EditText youtubeurl, tiitle;
    TextView text1, text2, text3, toolbartext, tiitletxt, tooltextnext, header_publication_name;
    ImageView play, closeScreen;
    CircleImageView pub_header_image;
    int previousLength;
    Button edit;
    WebView webView;
    /**
     * Isnav turns true in stateChanged and makes "next" store the title under "savepostTITLE"
     * before posting. Isbk turns true once PostActivity returns, and from then on it stops the
     * invalid-link toasts while the restored URL is written back into the field.
     */
    Boolean Isnav = false, Isbk = false;
    BottomSheetDialog bottomSheetDialog2;
    boolean isGallaryCalled = false;
    int img = 1;
    int Pick = 1;
    ImageView back;
    AlertDialog dialog;
    RelativeLayout pub;
    Uri selectedImage;
    /**
     * Pk_DraftID and Pk_SummaryDetailID end up in Integer.parseInt calls in
     * bindDataToThinklyPostModel. isPublic starts as "On", which maps to a public post there.
     * bgImageName may carry "@" characters that youtubeStateChange and imageispresent strip.
     */
    String de, post_title = "", description = "", image = "", responseUrl = "", responseId = "", Pk_DraftID = "", isPublic = "On", bgImageName = "", fileName = "";
    Bitmap bitmap;
    /**
     * Cover image chosen earlier, as a local path or an uploaded file name. When it is non-empty
     * it takes precedence over every other thumbnail source in saveimagetoserver,
     * youtubeStateChange, imageispresent and OmebedCall, and it is returned to PostActivity's
     * result under "fName1".
     */
    String fName1;
    /**
     * Upload completion callback with an empty body, so an upload finishing has no effect on this
     * screen.
     */
    OnFileUploadCompleteListener onFileUploadCompleteListener = new OnFileUploadCompleteListener() {
        @Override
        public void onFileUploadCompleted(String jsonResponse) {
        }
        
    };

    
    /**
     * Passed in as "position" (default 0) and written to the draft model as the post position.
     */
    int position;
    private ImageView drafticon;
    private ProgressDialog mDialog;
    private Bitmap capturedBitmap;
    /**
     * imageClickedFromCamera records whether the last cover came from the camera or the gallery.
     * isEditThinkly controls whether removeStorePref clears the "youtubeurl" preference and is
     * written into the draft as the edited flag.
     */
    private boolean imageClickedFromCamera, isEditThinkly, isPublication, isPaidPost;
    private RelativeLayout dynamic_title;
    private LinearLayout lnl_header_publication, lnl_paid_free_container;
    String publicationPayType;
    private String mCallFrom = "", capturedReason = "", thinklyPayType = "",
            t_id = "", filepaths = "",
            Pk_SummaryDetailID = "",
            editPostCatgoryName = "",
            mTrendingId = "",
            publicationName = "", publicationImageUrl = "";
    /**
     * Filled in getDataAndCallSaveToDraftsAPI by splitting the "TEMP_SELECTED_INTEREST" preference
     * on commas, so "Tech,Art" gives two entries.
     */
    private String[] tagListNameCommaSeparated;
    private boolean shuldCallPublication = true;
    /**
     * Overwritten in initcontrolls from the "ChannelIDCommunityId" preference.
     */
    private String channelId = "0";
    private String pkUserId = "";
    private String videoTitle;
    private String videourl;
    private String paidPost = "Free";
    
    /**
     * Read from preferences and may be null; both the draft icon logic and removeStorePref treat
     * null the same as false.
     */
    private Boolean isAuthorPublication;
    
    private String mtoolbar_title = "", imagesName = "", imageName = "", contest = "";
    /**
     * Choose which link path runs: isvedio sends field text to the YouTube checks, otherwise the
     * Spotify episode checks run, and isaudio picks audio fields in the draft and the PostActivity
     * extras.
     */
    private Boolean isvedio = false, isaudio = false;
    DatabaseHandler db;
    /**
     * thumbnail_url and iframeSrc come from the Spotify oEmbed reply. data stays "no_data" until
     * setup builds the player page, and the play button opens the audio sheet only after that.
     */
    String thumbnail_url = "", iframeSrc = "",data="no_data";


    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl) {
        String videoId = getYoutubeVideoIdFromUrl(videoUrl);
        return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    /**
     * Strips "&feature=youtu.be" first. Short youtu.be links take everything after the last "/",
     * up to any "?".
     * Other links use the lookbehind list of known path prefixes, with the ID ending at "#", "&",
     * "?" or a newline. "watch?v=abc-12&t=5" gives "abc-12". Returns null when nothing matches.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }
        String pattern1 = "(?<=watch\\?v=|/videos/|embed/|/shorts/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern1 = Pattern.compile(pattern1);
        Matcher matcher = compiledPattern1.matcher(inUrl);
        // find() takes the first match anywhere in the string. Because the prefixes are
        // lookbehinds, the returned group holds only the ID and not "watch?v=" or "embed/".
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /*
     * set content view
     * read the intent values
     * initialize the views and store the selected visibility & interests in preferences
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences from an earlier session are removed before the intent is read. The lines
        // after initcontrolls then write this session's visibility and interests back.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_thinkly);
        clearSharedPrefData();
        
        // Registers this activity with the CustomModel singleton so a title set elsewhere reaches
        // stateChanged.
        CustomModel.getInstance().setListener(this);
        
        Intent i = getIntent();
        Bundle args = i.getExtras();
        if (args != null) {
            isvedio = args.getBoolean("isvedio", false);
            isaudio = args.getBoolean("isaudio", false);

            // Each string extra falls back to a default when it is absent, so later isEmpty,
            // equals and contains calls do not run on null.
            post_title = i.getStringExtra("post_title") == null ? "" : i.getStringExtra("post_title");
            mtoolbar_title = i.getStringExtra("toolbar_title") == null ? "" : i.getStringExtra("toolbar_title");
            description = i.getStringExtra("describtion") == null ? "" : i.getStringExtra("describtion");
            bgImageName = i.getStringExtra("bgimageName") == null ? "" : i.getStringExtra("bgimageName");
            Pk_DraftID = i.getStringExtra("draftid") == null ? "" : i.getStringExtra("draftid");
            image = i.getStringExtra("image") == null ? "" : i.getStringExtra("image");
            isPublic = i.getStringExtra("isPublic") == null ? "On" : i.getStringExtra("isPublic");

            // Because an absent "isPublic" already becomes "On", this fallback to the capitalised
            // "IsPublic" key only runs when the extra was sent as an empty string.
            if (TextUtils.isEmpty(isPublic)) {
                isPublic = i.getStringExtra("IsPublic") == null ? "On" : i.getStringExtra("IsPublic");
            }

            // A new post needs this as a numeric string such as "0": initcontrolls compares it
            // with "0" to choose the toolbar label, and bindDataToThinklyPostModel parses it as an
            // integer.
            Pk_SummaryDetailID = i.getStringExtra("Pk_SummaryDetailID") == null ? "" : i.getStringExtra("Pk_SummaryDetailID");
            editPostCatgoryName = i.getStringExtra("editPostCatgoryName") == null ? "" : i.getStringExtra("editPostCatgoryName");

            responseId = i.getStringExtra("responseId") == null ? "" : i.getStringExtra("responseId");
            mTrendingId = i.getStringExtra("trendingId") == null ? "" : i.getStringExtra("trendingId");

            t_id = i.getStringExtra("ThinkcastId") == null ? "" : i.getStringExtra("ThinkcastId");
            // videoTitle and videourl prefill the fields at the end of initcontrolls. Writing the
            // URL fires the link watcher as if the user had pasted it.
            videoTitle = i.getStringExtra("title") == null ? "" : i.getStringExtra("title");
            videourl = i.getStringExtra("url") == null ? "" : i.getStringExtra("url");
            // imagePath is set here before initcontrolls so that youtubeStateChange, started by
            // the prefilled URL, can tell an existing cover from no cover.
            imagePath = i.getStringExtra("imagePath") == null ? "" : i.getStringExtra("imagePath");


            Log.e("THINKLY", "Video thumbnail : " + imagePath);

            thinklyPayType = i.getStringExtra("thinklyPayType") == null ? "" : i.getStringExtra("thinklyPayType");
            isPaidPost = i.getBooleanExtra("isPaidPost", false);
            isEditThinkly = i.getBooleanExtra("isEditThinkly", false);
            isPublication = i.getBooleanExtra("isPublication", false);
            position = i.getIntExtra("position",0);
            contest=i.getStringExtra("contest") == null ? "" : i.getStringExtra("contest");

            if (isPublication) {
                publicationName = i.getStringExtra("publicationName") == null ? "" : i.getStringExtra("publicationName");
                // A publication without a pay type counts as "Free".
                publicationPayType = i.getStringExtra("publicationPayType") == null ? "Free" : i.getStringExtra("publicationPayType");
                publicationImageUrl = i.getStringExtra("publicationImageUrl") == null ? "" : i.getStringExtra("publicationImageUrl");

                // Every "@" is removed from the publication image URL before Glide loads it into
                // the header.
                if (!TextUtils.isEmpty(publicationImageUrl) && publicationImageUrl.contains("@"))
                    publicationImageUrl = publicationImageUrl.replace("@", "");

            }
        }
        // Views are set up only after the extras are read, because initcontrolls branches on
        // isPublication, isvedio, isaudio and Pk_SummaryDetailID and prefills the fields from
        // videoTitle and videourl.
        initcontrolls();

        // EventBus rejects registering the same subscriber twice, so registration is guarded. Any
        // sticky CloseActivityVideoThinklyFlow already posted is delivered here and closes the
        // screen.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        db = new DatabaseHandler(this);
        // The user's primary key becomes the prefix of uploaded image file names in
        // saveimagetoserver and UploadBitMapToServerTaskForSaveDraft.
        pkUserId = db.getProfileData().getPk_UserId();

        // These preference values are read back when a draft is saved and when returning from
        // PostActivity, where isPublic is restored from "TEMP_SELECTED_ISPUBLIC".
        if (!TextUtils.isEmpty(isPublic)) {
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPUBLIC", isPublic);
        }

        if (editPostCatgoryName != null && !editPostCatgoryName.isEmpty()) {
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_INTEREST", editPostCatgoryName);
        }

    }
    /**
     * Removes every temporary compose key. It runs at the start of onCreate and again just before
     * the activity finishes after a draft save, so each compose session starts from empty
     * preferences.
     */
    private void clearSharedPrefData() {

        CommonMethods.removeStringSharedPref(getApplicationContext(), "TEMP_SELECTED_INTEREST", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "savepostTITLE", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "TEMP_SELECTED_ISPAID", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "TEMP_SELECTED_ISPUBLIC", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "TEMP_SELECTED_ISPRIVILIC", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "savepost", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "youtubeurl", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "toolbar_title", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "summaryid", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "savepostImage", true);
        CommonMethods.removeStringSharedPref(getApplicationContext(), "post_content", true);


    }
    /**
     * Replaces the upload list with a single entry whose path is fName1 when set, otherwise the
     * given path. It then uploads that entry as a URL. The name has no separator between the
     * random number and the time: user "42", random 1234 and millis 5000 give "42_12345000.jpg",
     * which is also kept in imagesName.
     */
    private void saveimagetoserver(String str_imagepath) {
        imagesArrayList.clear();

        Images image1 = new Images();
        image1.setIsedit(true);
        image1.setPath(!TextUtils.isEmpty(fName1) ? fName1 : str_imagepath);
        image1.setCaption("");
        Random random = new Random();
        int randomnum = random.nextInt(400000);
        String uniquename = pkUserId + "_" + randomnum + System.currentTimeMillis() + ".jpg";
        image1.setFilename(uniquename);
        imagesName = uniquename;
        imagesArrayList.add(image1);
        Startupload(imagesArrayList, true);
    }
    /**
     * Sends the current post to PostActivity under request code 101, which onActivityResult
     * handles. Audio posts also carry the Spotify embed URL. The thumbnail extra is the first
     * upload entry's path, or imagesName when the list is empty. isEditThinkly is always sent as
     * true.
     */
    private void post() {
        Intent i = new Intent(VideoThinklyActivity.this, PostActivity.class);
        i.putExtra("toolbar_title", "EDIT VIDEO THINKLY ");
        i.putExtra("post_title", tiitle.getText().toString());
        i.putExtra("image", "No Image");
        i.putExtra("draftid", Pk_DraftID);
        i.putExtra("describtion", description);
        i.putExtra("bgimageName", imagesName);
        i.putExtra("ThinkcastId", t_id);
        i.putExtra("thumnail_url", thumbnail_url);
        // Choosing the audio branch also forces isvedio to false for this activity.
        if (isaudio) {
            isvedio = false;
            i.putExtra("isvedio", false);
            i.putExtra("isaudio", isaudio);
            i.putExtra("youtubeurl", youtubeurl.getText().toString());
            i.putExtra("embedurl", iframeSrc);
        } else {
            i.putExtra("isvedio", true);
            i.putExtra("isaudio", false);
            i.putExtra("youtubeurl", youtubeurl.getText().toString());
        }

        i.putExtra("isPaidPost", isPaidPost);
        i.putExtra("Tittle", tiitle.getText().toString());
        i.putExtra("thumnailimage", imagesArrayList != null && imagesArrayList.size() > 0 ? imagesArrayList.get(0).getPath() : imagesName);

        i.putExtra("isPublication", isPublication);
        i.putExtra("publicationName", publicationName);
        i.putExtra("publicationPayType", publicationPayType);
        i.putExtra("publicationImageUrl", publicationImageUrl);
        i.putExtra("editPostCatgoryName", editPostCatgoryName);
        i.putExtra("thinklyPayType", thinklyPayType);
        i.putExtra("isPublic", isPublic);
        i.putExtra("isEditThinkly", true);
        i.putExtra("Pk_SummaryDetailID", Pk_SummaryDetailID);
        i.putExtra("contest",contest);
        
        startActivityForResult(i, 101);
    }
    /**
     * Back goes through removeTempPost instead of the default handling, so it may show the
     * save-draft prompt instead of closing right away.
     */
    @Override
    public void onBackPressed() {
        removeTempPost();
    }

    private void initcontrolls() {
        edit = (Button) findViewById(R.id.edit);
        youtubeurl = (EditText) findViewById(R.id.youtubeurl);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        tiitle = (EditText) findViewById(R.id.tiitle);
        tiitletxt = (TextView) findViewById(R.id.tiitletxt);
        play = (ImageView) findViewById(R.id.play);

        drafticon = (ImageView) findViewById(R.id.drafticon);
        pub = findViewById(R.id.pub);
        pub_header_image = (CircleImageView) findViewById(R.id.pub_header_image);
        header_publication_name = (TextView) findViewById(R.id.header_publication_name);

        closeScreen = findViewById(R.id.imv_close_new_post_setting);

        
        closeScreen.setVisibility(View.GONE);
        toolbartext = (TextView) findViewById(R.id.tooltext);
        tooltextnext = (TextView) findViewById(R.id.tooltextnext);


        text1.setTypeface(CommonMethods.loraRegular(VideoThinklyActivity.this));
        text2.setTypeface(CommonMethods.loraRegular(VideoThinklyActivity.this));
        tiitle.setTypeface(CommonMethods.loraRegular(VideoThinklyActivity.this));
        text3.setTypeface(CommonMethods.robotoregular(VideoThinklyActivity.this));
        youtubeurl.setTypeface(CommonMethods.robotoregular(VideoThinklyActivity.this));
        toolbartext.setTypeface(CommonMethods.robotoBold(VideoThinklyActivity.this));
        tooltextnext.setTypeface(CommonMethods.robotoBold(VideoThinklyActivity.this));
        edit.setTypeface(CommonMethods.robotoBold(VideoThinklyActivity.this));


        webView = (WebView) findViewById(R.id.webView);
         // The second setPluginState call replaces the first, leaving ON_DEMAND in effect.
         webView.setInitialScale(1);
         webView.setWebChromeClient(new WebChromeClient());
         webView.getSettings().setAllowFileAccess(true);
         webView.getSettings().setPluginState(WebSettings.PluginState.ON);
         webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
         webView.setWebViewClient(new WebViewClient());

         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setLoadWithOverviewMode(true);
         webView.getSettings().setUseWideViewPort(true);


        // Publication posts swap the toolbar label for the publication's name and round image.
        if (isPublication) {
            toolbartext.setVisibility(View.GONE);
            pub.setVisibility(View.VISIBLE);
            header_publication_name.setText(publicationName);

            Glide.with(VideoThinklyActivity.this).load(publicationImageUrl).centerCrop().into(pub_header_image);
        }



        // A Pk_SummaryDetailID of "0" marks a new post, and any other value marks an edit.
        if (!Pk_SummaryDetailID.equals("0")) {
            if (isvedio) {
                toolbartext.setText("Edit Video Thinkly");
            } else {
                if (isaudio) {
                    toolbartext.setText("Edit Audio Thinkly");

                } else {
                    toolbartext.setText("Edit Thinkly");
                }
            }
        } else {
            if (isvedio) {
                toolbartext.setText("New Video Thinkly");
            } else {
                toolbartext.setText("New Thinkly");

            }
        }
        // Audio mode caps the field at 55 characters. The link watcher only fetches oEmbed when
        // the text is exactly that long, so the two checks depend on each other.
        if (isaudio) {
            youtubeurl.setHint("Paste a spotify podcast episode link here");
            play.setImageResource(R.drawable.audio_headphone_icon_white);
            // length of a spotify podcast episode link
            int MAX_LENGTH = 55;
            youtubeurl.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        }



        // This block runs after the one above and sets the label again, so its choice is the label
        // that shows.
        if (!Pk_SummaryDetailID.equals("0")) {
            if (isaudio) {
                toolbartext.setText("Edit Video Thinkly");

            } else {
                toolbartext.setText("Edit Thinkly");
            }
        } else {
            if (isaudio) {
                toolbartext.setText("New Audio Thinkly");
            } else {
                toolbartext.setText("New Thinkly");
            }
        }


        // The edit button opens the one-image album picker whose result comes back through
        // onActivityResult.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callImagePickerDialog();
            }
        });

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                removeTempPost();

            }
        });
       
        
        
        drafticon.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    
                    Intent i = new Intent(VideoThinklyActivity.this, SavedDraftsActivity.class);
                    
                    startActivity(i);
                    
                }
            });
        
        
        
        
        // Mirrors the typed title into the preview label tiitletxt.
        tiitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.equals("")) {
                    tiitletxt.setText("TITTLE");

                } else {
                    tiitletxt.setText(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A valid YouTube link opens Viewvedio with the link. An audio post opens the Spotify
        // sheet only after setup has replaced data's "no_data" value. Otherwise the tap does
        // nothing.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isYoutubeUrl(youtubeurl.getText().toString())) {
                   

                    Intent i = new Intent(VideoThinklyActivity.this, Viewvedio.class);
                    i.putExtra("url", youtubeurl.getText().toString());
                    startActivity(i);
                }

                    else if (isaudio&&(!data.equals("no_data"))){

                        Showplayerbottomsheet();

                }

            }
        });
        // Video posts need a non-empty, valid YouTube link and a title before moving on. In audio
        // mode the else branch posts without checking either field. Otherwise the error goes on
        // the URL field when it is empty, or on the title when it is not.
        tooltextnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!youtubeurl.getText().toString().isEmpty()&&isYoutubeUrl(youtubeurl.getText().toString())&& ! tiitle.getText().toString().isEmpty()) {
                    if (Isnav) {
                        //savepost titile storing and calling post method
                        CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "savepostTITLE", tiitle.getText().toString());
                        post();
                    }
                    else {

                        post();
                    }
                } else {
                    if(isaudio){

                        if (Isnav) {

                            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "savepostTITLE", tiitle.getText().toString());
                            post();
                        }
                        else {

                            post();
                        }
                    }
                    else {
                        if (youtubeurl.getText().toString().isEmpty()) {
                            youtubeurl.setError("please enter the url");
                        } else {
                            tiitle.setError("please enter the title");
                        }
                    }
                }
            }
        });
        // Pressing delete clears the whole link, not one character. Returning false lets the field
        // handle the key too.
        youtubeurl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                        youtubeurl.getText().clear();

                    }
                }
                return false;
            }
        });
        // Checks every change to the link field. A rejected link is wiped at once, so the field
        // only ever keeps text that passed the YouTube or Spotify check.
        youtubeurl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int before,int count) {
                try {

                    // In video mode a valid link goes to youtubeStateChange. Anything else empties
                    // the field, hides next and edit, blanks the thumbnail and shows a toast
                    // unless Isbk is set.
                    if(isvedio) {
                        boolean isyoutubelinkchecked = isYoutubeUrl(charSequence.toString());
                if (isyoutubelinkchecked) {

                    youtubeStateChange(String.valueOf(charSequence),false);



                } else {
                    youtubeurl.getText().clear();
                    tooltextnext.setVisibility(View.GONE);

                    edit.setVisibility(View.GONE);
                    thumbnail.setImageResource(0);
                    thumbnail.setVisibility(View.VISIBLE);

                    youtubeurl.getText().clear();

                     if(!Isbk){
                    Toast.makeText(VideoThinklyActivity.this, "Paste a  Valid Youtube link here", Toast.LENGTH_SHORT).show();

                }                }
                    }else {
                        // Audio mode accepts only open.spotify.com text containing "episode", and
                        // starts the oEmbed lookup only at exactly 55 characters. Any other text
                        // is cleared and the controls are hidden.
                        if(charSequence.toString().contains("open.spotify.com")&&charSequence.toString().contains("episode")) {
                            try {

                                if(charSequence.toString().length()==55){
                                getOmbedJson(charSequence.toString());

                                }
                                else {

                                    youtubeurl.getText().clear();
                                    tooltextnext.setVisibility(View.GONE);

                                    edit.setVisibility(View.GONE);
                                    thumbnail.setImageResource(0);
                                    thumbnail.setVisibility(View.VISIBLE);

                                    youtubeurl.getText().clear();
                              }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        }
                        else {
                            youtubeurl.getText().clear();
                            tooltextnext.setVisibility(View.GONE);

                            edit.setVisibility(View.GONE);
                            thumbnail.setImageResource(0);
                            thumbnail.setVisibility(View.VISIBLE);

                            youtubeurl.getText().clear();
                            if(!Isbk){
                                Toast.makeText(VideoThinklyActivity.this, "Paste a  Valid spotify podcast episode link here", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                } catch (Exception e) {
                    youtubeurl.getText().clear();

                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        if (!videoTitle.isEmpty()) {
            tiitle.setText(videoTitle);
        }

        // Setting the prefilled URL runs the watcher above, which loads the thumbnail and shows
        // the controls as if the link had been pasted.
        if (!videourl.isEmpty()) {
            youtubeurl.setText(videourl);
        }
        // The casts expect a Boolean back for the 0 type argument and a String for 2.
        isAuthorPublication = (Boolean) CommonMethods.getPreferences(this, "should open publication or New postModel", 0);
        channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);

        // The drafts icon is hidden only when the publication flag is explicitly true.
        if (isAuthorPublication == null) {
            drafticon.setVisibility(View.VISIBLE);
            
            
        } else if (isAuthorPublication) {
            drafticon.setVisibility(View.GONE);
            
        } else {
            drafticon.setVisibility(View.VISIBLE);

        }

    }

   
    /**
     * Builds a new bottom sheet on each call and loads the player page held in data. The base URL
     * makes the page's relative references resolve against open.spotify.com. A loading layout
     * stays visible until onPageFinished swaps it for the WebView.
     */
    private void Showplayerbottomsheet() {


        bottomSheetDialog2 = new BottomSheetDialog(this, R.style.BottomSheetDialog);

        LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view1 = inflater1.inflate(R.layout.bottomsheet_spotify, null);

        bottomSheetDialog2.setContentView(view1);
        // This local variable is named WebView like its class, so within this method that name
        // refers to the sheet's view.
        final WebView WebView =  bottomSheetDialog2.findViewById(R.id.webView);
        LinearLayout layout=bottomSheetDialog2.findViewById(R.id.layout);
        bottomSheetDialog2.show();
        WebView.loadDataWithBaseURL("http://open.spotify.com", data, "text/html", "UTF-8", null);

        WebView.setInitialScale(2);
        WebView.setWebChromeClient(new WebChromeClient());
        WebView.getSettings().setAllowFileAccess(true);
        WebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        WebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);


        WebView.getSettings().setJavaScriptEnabled(true);
        WebView.getSettings().setLoadWithOverviewMode(true);
        WebView.getSettings().setUseWideViewPort(true);



        // Cancelling the sheet loads an empty URL into its WebView, replacing the player page.
        bottomSheetDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                WebView.loadUrl("");
            }
        });
        WebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                layout.setVisibility(View.GONE);
                WebView.setVisibility(View.VISIBLE);

            }
        });


    }

    public boolean isYoutubeUrl(String  url ) {
        boolean success;
        String  pattern= "^((?:https?:)?\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|(embed|shorts)\\/|v\\/)?)([\\w\\-]+)(\\S+)?$";
        if (url.isEmpty()) {
            success = false;
        } else if (!url.matches(pattern)) {
            success = false;
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Decoding the bitmap first means an unreadable URI throws IOException and nothing is
     * uploaded. imagePath becomes the content URI string, which later sends saveInDraftAccToType
     * into its content branch. The upload entry is named after the URI's last path segment and is
     * uploaded as a file, not a URL.
     */
    private void saveWithoutCrop(Uri data) {

        try {
            //Getting the Bitmap from Gallery
            capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            Glide.with(this).load(data).centerCrop().error(R.color.dark_grey).into(thumbnail);

            imagesArrayList.clear();
            imagePath = String.valueOf(data);
            String subImagePath = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            Images image = new Images();
            image.setIsvideo(true);
            image.setUri(data);
            image.setCaption("");
            image.setFilename(subImagePath);

            imagesArrayList.add(image);
            Startupload(imagesArrayList, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the user ID and Firebase token to the image list and hands the whole model to
     * PostService in the intent, so the upload runs in the service and not in this activity. The
     * URL flag is set only when isUrl is true.
     */
    private void Startupload(ArrayList<Images> file, boolean isUrl) {

        String token = FirebaseInstanceId.getInstance() != null ? FirebaseInstanceId.getInstance().getToken() : "";
    
        Servicxemodelimage servicxemodelimage = new Servicxemodelimage();
        servicxemodelimage.setImagesArrayList(file);
        servicxemodelimage.setPkuserid(db.getProfileData().getPk_UserId());
        servicxemodelimage.setDeviceid(token);
        if (isUrl) {
            servicxemodelimage.setIsurl(true);
        }
        Intent intent = new Intent(this, PostService.class);
        intent.putExtra("Servicxemodelimage", servicxemodelimage);
        startService(intent);
    }

    /**
     * Shows the captured photo and records its file name under "savepostImage". The bitmap is
     * decoded from the file named by fName1, and the value returned by CommonMethods.save then
     * replaces fName1. Any failure is caught and printed, so the thumbnail may show without fName1
     * changing.
     */
    private void saveWithoutCropCamera(String path) {
        try {

            Glide.with(VideoThinklyActivity.this).load(path).centerCrop().error(R.color.dark_grey).into(thumbnail);

            imagePath = path;

            String subImagePath = path.substring(path.lastIndexOf("/") + 1, path.length());
            imageName = subImagePath;

            capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(fName1).getAbsoluteFile()));
            fName1 = CommonMethods.save(VideoThinklyActivity.this, capturedBitmap);

            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "savepostImage", imageName);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below sees only successful results; cancelled pickers, camera captures and
        // PostActivity returns stop here.
        if (resultCode != RESULT_OK) return;
        // 27: result of the FishBun album picker
        if (requestCode == FishBun.FISHBUN_REQUEST_CODE&&resultCode==RESULT_OK) {
            imagesArrayList.clear();
            ArrayList<Uri> path = new ArrayList<>();
            if (data != null&&resultCode==RESULT_OK) {
                path = data.getParcelableArrayListExtra("intent_path");
                Log.e("<>TT", String.valueOf(path));

                imagesArrayList.clear();
                if (path != null) {
                    if (path.size() > 0) {
                        // With setMaxCount(1) the list usually holds one URI. The counter gives 1
                        // for the first item and size+i after that, so a second item also gets 2.
                        // ".../media/77" for user 42 at millis 5000 becomes "01_42_5000_77", and
                        // imagesName keeps the last name built.
                        for (int i = 0; i < path.size(); i++) {

                            int cout = imagesArrayList.size();
                            Images image = new Images();
                            String subImagePath = String.valueOf(path.get(i));
                            cout = i == 0 ? cout + 1 : cout + i;
                            String filename = "0" + cout + "_" + db.getProfileData().getPk_UserId() + "_" + System.currentTimeMillis() + "_" + subImagePath.substring(subImagePath.lastIndexOf("/") + 1);
                            imagesName = filename;
                            image.setFilename(filename);
                            image.setPath(subImagePath);
                            image.setCaption("Image " + cout);
                            imagesArrayList.add(image);
                        }
                        thumbnail.setVisibility(View.VISIBLE);
                        Glide.with(this).load(imagesArrayList.get(0).getPath()).centerCrop().dontAnimate().into(thumbnail);

                        Startupload(imagesArrayList, false);

                    }
                }

            }
        }
        // Gallery results carry the picked URI in getData(). It is shown at once, then decoded and
        // uploaded by saveWithoutCrop.
        if (requestCode == PICK_FROM_GALLERY) {

            //Boolean variable to track whether the image came from the camera or not
            imageClickedFromCamera = false;

            //Getting the data from gallery
            selectedImage = data.getData();
            Glide.with(VideoThinklyActivity.this).load(selectedImage).centerCrop().dontAnimate().into(thumbnail);
            saveWithoutCrop(selectedImage);
        }
        // imagePath was set by createImageFile before the camera started, and the capture was
        // written to that file.
        if (requestCode == REQUEST_CAMERA) {
            //Boolean variable to track whether the image came from the camera or not
            imageClickedFromCamera = true;
            //Getting the data from camera
            Glide.with(VideoThinklyActivity.this).load(imagePath).centerCrop().dontAnimate().into(thumbnail);
            saveWithoutCropCamera(imagePath);
        }
        // Handles the return from PostActivity. Isbk is set first so rewriting the URL field
        // raises no invalid-link toast.
        if (requestCode == 101) {
            if (data != null) {
                boolean isposted = data.getBooleanExtra("backFromPost", false);
                boolean isexited = data.getBooleanExtra("isExiting", false);
                Isbk = true;

                // After a successful post this screen also closes and reports "backFromPost" to
                // its own caller.
                if(isposted){
                 tiitle.setText("");
                 youtubeurl.setText("");
                    setResult(RESULT_OK, new Intent().putExtra("backFromPost", true));
                    finish();
                }
                else {


                    String title = data.getStringExtra("title");
                    String url = data.getStringExtra("url");
                    // fName1 is assigned before the URL is written back, so the watcher run by
                    // setText already prefers the returned cover.
                    fName1 = data.getStringExtra("fName1");

                    tiitle.setText(title);
                    youtubeurl.setText(url);
                    description = data.getStringExtra("content");
                    isPublic = String.valueOf(CommonMethods.getPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPUBLIC", 2));
                    // The returned cover is reused unless it is empty or marked "no_image", in
                    // which case the YouTube thumbnail for the returned URL is shown.
                    if (!TextUtils.isEmpty(fName1) && !fName1.contains("no_image")) {
                        imagePath = fName1;
                        Glide.with(VideoThinklyActivity.this).load(fName1).centerCrop().dontAnimate().into(thumbnail);
                    } else {
                        imagePath = "no_image";
                        String str_thumb = getYouutbeThumbnailUrlFromVideoUrl(url);

                        Glide.with(VideoThinklyActivity.this).load(str_thumb).centerCrop().dontAnimate().into(thumbnail);

                    }
                }


            }
        }
    }

    /**
     * With both fields empty, the screen clears its preferences and closes with RESULT_CANCELED.
     * Otherwise the user is asked whether to keep a draft.
     */
    private void removeTempPost() {
        CommonMethods.hideKeyboard(this, youtubeurl);
        String url = youtubeurl.getText().toString();
        String title = tiitle.getText().toString();
        if (url.isEmpty() && title.isEmpty()) {
            removeStorePref();
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            beforeFinishAskDialogue();
        }
    }

    /**
     * "Save Draft" shows a progress dialog and stores the draft, and the save routine finishes the
     * activity itself. Discarding clears the stored preferences and finishes without setting a
     * result. Both paths post PostActivityEvents(true).
     */
    private void beforeFinishAskDialogue() {
    
            CommonMethods.customeAlertSaveDraft(this, "Save this Thinkly for later? ",
                    "If you choose Discrad, you will lose all changes", "Save Draft", "", new OnDialogueOptionSelect() {
                        @Override
                        public void accept() {
    
                            showDialog("Saving to Drafts");
                            getDataAndCallSaveToDraftsAPI();
                            EventBus.getDefault().post(new PostActivityEvents(true));
                        }
    
                        @Override
                        public void deny() {
                            removeStorePref();

                            EventBus.getDefault().post(new PostActivityEvents(true));
                            finish();
                        }
                    });
                }
    
    /**
     * Picks how the cover is stored with a draft. A "content:" image is decoded and uploaded
     * first, and the draft is saved from the upload callback. An "http" image keeps only its last
     * path segment. With a link present, any other path saves the draft with "no_image". Without a
     * link, a path that is neither content nor http only shows a toast and no draft is saved. An
     * empty imagePath saves with the no-argument overload.
     */
    private void saveInDraftAccToType() {
            if (!TextUtils.isEmpty(imagePath)) {
                if (!TextUtils.isEmpty(youtubeurl.getText().toString())) {
                    Log.e("TTTT", ">> " + imagePath);
                    if (imagePath.startsWith("content:")) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imagePath));
                            if (bitmap != null) {
                                BitmapImageModel bitmalistModel = new BitmapImageModel();
                                bitmalistModel.setBitmapImage(bitmap);
                                UploadBitMapToServerTaskForSaveDraft(bitmap, pkUserId);
                            } else {
                                Toast.makeText(this, "No image found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            Toast.makeText(this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else {
                        String imgUrl = "no_image";
                        if (imagePath.startsWith("http")) {
                            imgUrl = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                        }
                        BitmapImageModel bitmalistModel = new BitmapImageModel();
                        bitmalistModel.setBitmapImage(bitmap);
                        getDataAndCallSaveToDraftsAPI(imgUrl);
                    }
                } else {
                    try {
                        if (imagePath.startsWith("content:")) {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imagePath));
                            if (bitmap != null) {
                                BitmapImageModel bitmalistModel = new BitmapImageModel();
                                bitmalistModel.setBitmapImage(bitmap);
                                UploadBitMapToServerTaskForSaveDraft(bitmap, pkUserId);
                            }
                        } else if (imagePath.startsWith("http")) {
                            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                            BitmapImageModel bitmalistModel = new BitmapImageModel();
                            bitmalistModel.setBitmapImage(bitmap);
                            getDataAndCallSaveToDraftsAPI(imageName);
                        } else {
                            Toast.makeText(this, "No image found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        Toast.makeText(this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            } else {
                getDataAndCallSaveToDraftsAPI();
            }
        }
    /**
     * The name is the user ID plus the current millis, so user 42 at 5000 uploads "42_5000.jpg".
     * Success, failure and exception all go on to save the draft; failure and exception save it
     * with "no_image".
     */
    private void UploadBitMapToServerTaskForSaveDraft(Bitmap bitmap, String pkUserId) {
        fileName = pkUserId + "_" + System.currentTimeMillis() + ".jpg";
        UploadTaskForBitmap uploadTaskForBitmap = new UploadTaskForBitmap(this, bitmap, fileName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {
                getDataAndCallSaveToDraftsAPI(fileName);
            }
            
            @Override
            public void onFailed(Object data) {
                Toast.makeText(VideoThinklyActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                getDataAndCallSaveToDraftsAPI("no_image");
            }
            
            @Override
            public void onException(Object data) {
                Toast.makeText(VideoThinklyActivity.this, "Exception", Toast.LENGTH_SHORT).show();
                getDataAndCallSaveToDraftsAPI("no_image");
            }
        });
        uploadTaskForBitmap.execute();
    }
       /**
        * Audio and video drafts carry fName1 as their image, and other drafts pass an empty name,
        * which skips the image upload.
        */
       private void getDataAndCallSaveToDraftsAPI() {
        
               if(isaudio||isvedio){
                   getDataAndCallSaveToDraftsAPI(fName1);
               }
               else {
                   getDataAndCallSaveToDraftsAPI("");
               }
        
    }
    /**
     * The dialog is shown before its layout is set, and the label and spinner are then found in
     * that layout. Any exception while building it is printed and ignored, so saving goes on
     * without a visible dialog.
     */
    private void showDialog(String msg) {
        try {
            mDialog = new ProgressDialog(this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            ProgressBar progressBar = mDialog.findViewById(R.id.loading_progressbar);
            TextView textView = mDialog.findViewById(R.id.lbl_publish_thinkly);
            textView.setText(msg);
            textView.setTypeface(CommonMethods.loraRegular(this));
            textView.setVisibility(View.VISIBLE);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
            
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
     * Clearing the reference makes a second dismiss do nothing.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }
    
    /**
     * Writes empty strings instead of removing keys. Interest, paid, privilege, public and
     * "savepost" values survive when the publication flag is true, and the saved link is cleared
     * only when editing.
     */
    private void removeStorePref() {
        CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "savepostImage", "");
        CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "savepostTITLE", "");

        CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "publicationid", "");
        CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "toolbar_title", "");
        CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "summaryid", "");
        if (isAuthorPublication == null || !isAuthorPublication) {
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_INTEREST", "");
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPAID", "");
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPRIVILIC", "");
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPUBLIC", "");
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "savepost", "");
        }
        if (isEditThinkly) {
            CommonMethods.saveStringPreferences(VideoThinklyActivity.this, "youtubeurl", "");

        }
        
    }
    
    /**
     * WebServiceTask receives the values in the order its InsertUpdateDraft request reads them. All
     * callbacks are empty, so the outcome is ignored.
     */
    private void InsertUpdateDraft(String mUserId, String Pk_DraftID, String title, String description, String Images, String ChannelTag, String UserTag, String IsPublic, String Title, String ishtml5, String Pk_SummaryDetailID,
                                   String catagory, String post_response, String channelid, String userid, String postpaytype, String mpublicationid,
                                   String script, String mpublicationcommentingstatus, String isvideourl, String video_url, String mcontest_data, String mthinklyrules, String mwebkit, String mthinkcastid) {
        
        
        IWebServiceCallBack callBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {
                
            }
            
            @Override
            public void onFailed(Object data) {
                
            }
            
            @Override
            public void onException(Object data) {
                
            }
        };
        
        // The arguments passed are a fixed mix of method parameters, empty strings and constants,
        // laid out in the order WebServiceTask expects; changing their order changes which request
        // field gets each value.
        WebServiceTask task = new WebServiceTask(this, "InsertUpdateDraft", callBack, Pk_DraftID, catagory, title, description, "", "1", "Customer", mUserId, Title, ChannelTag, userid,
                IsPublic, channelid, "", "", "", isvideourl, "", mpublicationid,
                video_url, "", "", post_response, Pk_SummaryDetailID, postpaytype, "", Images);
        
        task.execute();
    }
    
    /**
     * Sticky delivery means a close event posted before this activity registers still arrives on
     * registration. Removing the sticky copy stops it from closing the next instance too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent (CloseActivityVideoThinklyFlow mModel) {
        try {
            CloseActivityVideoThinklyFlow model = EventBus.getDefault().getStickyEvent(CloseActivityVideoThinklyFlow.class);
            if (model != null) {
                EventBus.getDefault().removeStickyEvent(model);
            }
            finish();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        
    }
    
    @Override
    public void onDestroy () {
        super.onDestroy();
        // Unregistering stops the EventBus from holding this destroyed activity and delivering
        // events to it.
        if (EventBus.getDefault() != null)
            EventBus.getDefault().unregister(this);
    }

    /**
     * Called by CustomModel when its state changes; Isnav then makes "next" store the title in
     * preferences before posting.
     */
    @Override
    public void stateChanged(){

        String title = CustomModel.getInstance().getMtitle();
        tiitle.setText(title);
        Isnav=true;

    }

    /**
     * Upload list shared by the pickers, youtubeStateChange and imageispresent. It is cleared
     * before each new cover, and its first entry's path is what post() sends as the thumbnail.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();



    /**
     * Always opens the album picker, which needs no extra permission step here.
     */
    private void callImagePickerDialog() {
            checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
        }

    public void checkPermissionREAD_EXTERNAL_STORAGE(
            String call) {

        // Allows one image. The chosen URIs come back to onActivityResult under FishBun's request
        // code, in the "intent_path" extra.
        FishBun.with(this)
                .setImageAdapter(new GlideAdapter())
                .textOnImagesSelectionLimitReached("Select cover picture")
                .setMaxCount(1)
                .setAllViewTitle("All Images")
                .setActionBarTitle("Select Image")
                .textOnNothingSelected("No image selected")
                .setIsUseDetailView(false)
                .startAlbum();



    }

    public void callCamera() {
        // Pick stays 1 in this class, so the camera permission check always runs.
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }

    }

    /*
     * If permission has not been given, then request for CAMERA permission,
     * otherwise launch camera for capturing an image*/
    public void requestForCameraPermission() {
        // The camera starts at once when permission is already held. Otherwise it starts from
        // onRequestPermissionsResult after the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestForPermission(Manifest.permission.CAMERA);
        } else {
            launch();
        }
    }

    /*
     * Request for permissions */
    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted camera request starts the camera; a denial, or any other request code,
        // does nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch();
        }
    }

    private void launch() {
        openCameraIntent();
    }

    /*
     * This method is called, when camera is needed to be opened for capturing an image

     * */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only continues when some app can handle the capture intent.
        if (intent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;

            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The FileProvider authority is the package name plus ".provider", which must
                // match the provider declared for the app. The camera writes the full image into
                // that file, and its path is already in imagePath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }



    /*
     * Create an image file name
     * */

    private String imagePath = "";

    private File createImageFile() throws IOException {
        // The time stamp is only a prefix; createTempFile adds random characters so names stay
        // unique. The file sits in the app's own pictures folder.
        String imageFileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        File image = File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        imagePath = image.getAbsolutePath();
        return image;
    }




    /*
     * Open Gallery for picking an image*/

    public void callGallery() {
        isGallaryCalled = true;
        if (Pick == 1) {
            img = 1;

        }
        // Results come back under PICK_FROM_GALLERY and are handled by saveWithoutCrop.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);
    }

    /*
     * If read storage public Permissions not granted then load this method */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * Stores the draft locally and closes the screen. A non-empty name becomes imageName and
     * fName1 and is uploaded again through saveimagetoserver. The temporary interest and paid
     * preferences are read back into fields before the model is built.
     */
    private void getDataAndCallSaveToDraftsAPI(String fileName) {
        String edit_title = tiitle.getText().toString();
        if (!TextUtils.isEmpty(fileName)) {
            imageName = fileName;
            fName1=imageName;
            saveimagetoserver(fName1);

        }
    
        String isPaidPost = Boolean.toString(this.isPaidPost);
        Object tagList = CommonMethods.getPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_INTEREST", 2);
    
        if (tagList != null) {
            String value = String.valueOf(tagList);
            if (!value.equals("")) {
                tagListNameCommaSeparated = value.split(",");
            }
        }
    
        Object isPaid = CommonMethods.getPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPAID", 2);
        if (isPaid != null) {
            String value = String.valueOf(isPaid);
            if (!value.equals("")) {
                thinklyPayType = value;
            }
        }
    
        Object selectedTagPublic = CommonMethods.getPreferences(VideoThinklyActivity.this, "TEMP_SELECTED_ISPUBLIC", 2);
        if (selectedTagPublic != null) {
            String value = String.valueOf(selectedTagPublic);
            if (!value.equals("")) {
                boolean isSelectedPublic = value.equals("On");
            }
        }

        try {
            
            // A second DatabaseHandler is opened here, and the post ID from the built model
            // becomes the draft's key argument.
            DatabaseHandler db = new DatabaseHandler(this);
            ThinklyPostModel data = bindDataToThinklyPostModel();
           
            db.InsertAsyncdraft(data,data.getPostData().getPostID()+"","No","1"," ");
            
            // A sticky EventDraftup lets a drafts screen that registers later still pick up the
            // change.
            EventBus.getDefault().postSticky(new EventDraftup());
            // Cleanup and finish are posted to the main looper, so they run after the current
            // callback returns, clearing the temporary preferences only after the draft has been
            // written.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    clearSharedPrefData();
                    CommonMethods.hideProgressDialog(VideoThinklyActivity.this);
                    Intent returnIntent = new Intent();
                    setResult(RESULT_CANCELED, returnIntent);
                    dismissDialog();
                    finish();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses a model saved as JSON under "Thinkly_Model" when "Is_thinkly_present" is true,
     * overwriting its title, description, media URLs and image names. It then deletes that stored
     * model so it is used only once. Otherwise it builds a new model with all four sections from
     * this screen's fields.
     */
    private ThinklyPostModel bindDataToThinklyPostModel() {


        ThinklyPostModel mThinklyPostModel;
        if (SharedPreferenceStore.getValue(this, "Is_thinkly_present", false)) {
            Gson gson = new Gson();
            String json = SharedPreferenceStore.getValue(this, "Thinkly_Model", "");
            mThinklyPostModel = gson.fromJson(json, ThinklyPostModel.class);
            mThinklyPostModel.getPostData().setPostTitle(tiitle.getText().toString());
            mThinklyPostModel.getPostData().setPostDescription(description);

            ArrayList<String> sortImageList = new ArrayList<>();
            sortImageList.add(fName1);
            sortImageList.add(getYouutbeThumbnailUrlFromVideoUrl(youtubeurl.getText().toString()));
            if (isaudio) {
                // "&" is escaped in audio links, so "a&b" becomes "a&amp;b". The content type is
                // "A" for audio and "V" otherwise.
                mThinklyPostModel.getPostData().setAudioURL(youtubeurl.getText().toString().replace("&", "&amp;"));
                mThinklyPostModel.getPostData().setEmbedurl(iframeSrc);
                mThinklyPostModel.getPostData().setVideoURL("");
                mThinklyPostModel.getPostData().setPostContentType("A");
            } else {
                mThinklyPostModel.getPostData().setPostContentType("V");
                mThinklyPostModel.getPostData().setVideoURL(youtubeurl.getText().toString());
                mThinklyPostModel.getPostData().setEmbedurl("");
                mThinklyPostModel.getPostData().setAudioURL("");

            }
        

            mThinklyPostModel.getPostData().setImagenames(imagesName);
            mThinklyPostModel.getPostData().setCaptionlist("");

            SharedPreferenceStore.deleteValue(this, "Thinkly_Model");
            SharedPreferenceStore.storeValue(this, "Is_thinkly_present", false);


        } else {
            mThinklyPostModel = new ThinklyPostModel();

            mThinklyPostModel.postData = new PostDataModel();
            mThinklyPostModel.publicationData = new PublicationDataModel();
            mThinklyPostModel.authorData = new AuthorDataModel();
            mThinklyPostModel.postResponseData = new PostResponseDataModel();

            mThinklyPostModel.getPostData().setPostTitle(tiitle.getText().toString());
            mThinklyPostModel.getPostData().setPostDescription(description);

            ArrayList<String> sortImageList = new ArrayList<>();
            sortImageList.add(fName1);
            sortImageList.add(getYouutbeThumbnailUrlFromVideoUrl(youtubeurl.getText().toString()));
            mThinklyPostModel.getPostData().setPostImages(sortImageList);




            // An empty draft ID or t_id becomes 0, while Pk_SummaryDetailID is parsed as it is and
            // must be numeric.
            mThinklyPostModel.getPostData().setDraftID(!TextUtils.isEmpty(Pk_DraftID) ? Integer.parseInt(Pk_DraftID) : 0);
            mThinklyPostModel.getPostResponseData().setPostResponseURL(responseUrl);
            mThinklyPostModel.getPostResponseData().setPostResponseID(responseId);
            mThinklyPostModel.getPostResponseData().setPostResponseReason(capturedReason);
            mThinklyPostModel.getPostData().setPublic(isPublic.equalsIgnoreCase("On"));
            mThinklyPostModel.getPostData().setPostID(Integer.parseInt(Pk_SummaryDetailID));
            mThinklyPostModel.getPublicationData().setPublicationID(TextUtils.isEmpty(t_id) ?
                    0 : Integer.parseInt(t_id));
            mThinklyPostModel.getPublicationData().setPublicationName(publicationName);
            mThinklyPostModel.getPublicationData().setPublicationImage(publicationImageUrl);

            // TextUtils.split on an empty string gives an empty array, so a post with no category
            // gets an empty interest list; "Tech,Art" gives two entries.
            String[] tagArray = TextUtils.split(editPostCatgoryName, ",");
            ArrayList<String> tagList = new ArrayList<>(Arrays.asList(tagArray));
            mThinklyPostModel.getPostData().setSelectedInterests(tagList);
            if (isaudio) {
                mThinklyPostModel.getPostData().setAudioURL(youtubeurl.getText().toString().replace("&", "&amp;"));
                mThinklyPostModel.getPostData().setEmbedurl(iframeSrc);
                mThinklyPostModel.getPostData().setVideoURL("");
                mThinklyPostModel.getPostData().setPostContentType("A");
            } else {
                mThinklyPostModel.getPostData().setPostContentType("V");
                mThinklyPostModel.getPostData().setVideoURL(youtubeurl.getText().toString());
                mThinklyPostModel.getPostData().setEmbedurl("");
                mThinklyPostModel.getPostData().setAudioURL("");

            }
            mThinklyPostModel.getPostData().setPostPayType(thinklyPayType);
            mThinklyPostModel.getPostData().setSelectedTagName("");
            mThinklyPostModel.getPostData().setPostEdited(isEditThinkly);
            mThinklyPostModel.getPostData().setImagenames(imagesName);
            mThinklyPostModel.getPostData().setCaptionlist("");
            mThinklyPostModel.getPostData().setPostPosition(position);
        }

        return mThinklyPostModel;
    }
    /**
     * Sets up the cover for a YouTube link. An https cover from bgImageName or fName1 is reused
     * without uploading again. Otherwise an existing imagePath leads to a thumbnail upload, and
     * with no imagePath the link's ID length decides. Non-YouTube text hides the controls and,
     * unless blank, shows an error on the field.
     */
    private void youtubeStateChange(String youtubeLink, boolean isRecall){
       
            if (isYoutubeUrl(youtubeLink.toString())) {
                bgImageName = bgImageName.replace("@", "").trim();
                bgImageName = !TextUtils.isEmpty(fName1) ? fName1 : bgImageName;
                // The reused cover becomes the single upload entry, named after its last path
                // segment, and no new upload is started here.
                if (bgImageName.contains("https") && !bgImageName.contains("no_image")) {
                    
                    imagesName = bgImageName.substring(bgImageName.lastIndexOf('/') + 1);
                    
                    Glide.with(this).load(bgImageName)
                            .into(thumbnail);
                    
                    tooltextnext.setVisibility(View.VISIBLE);
                    edit.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    imagesArrayList.clear();
                    imagePath =bgImageName;
                   
                    String subImagePath = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                    Images image = new Images();
                    imagesName = subImagePath;
                    image.setFilename(subImagePath);
                    image.setPath(imagePath);
                    image.setCaption("Image ");
                    imagesArrayList.add(image);
                } else {

                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(
                            youtubeurl.getWindowToken(), 0);
                    // A "no_image" marker uses the YouTube thumbnail. Any other existing path is
                    // replaced by fName1 when that is set, or else by the YouTube thumbnail, and
                    // the choice is shown and uploaded.
                    if (!imagePath.equals("")) {
                        Log.e("TTT", "imagePath : " + imagePath);
                        String youtubeThumbnail = getYouutbeThumbnailUrlFromVideoUrl(youtubeLink.
                                toString());
                        Log.e("TTT", "youtubeThumbnail : " + youtubeThumbnail);
                        if (TextUtils.isEmpty(youtubeThumbnail) && !isRecall) {
                            imagePath = "";
                            Glide.with(this)
                                    .load(R.color.imgcolor)
                                    .error(R.color.dark_grey)
                                    .placeholder(R.color.dark_grey)
                                    .dontAnimate()
                                    .into(thumbnail);
                        } else {
                            if (imagePath.contains("no_image")) {
                                Glide.with(VideoThinklyActivity.this).load(youtubeThumbnail).into(thumbnail);
                                saveimagetoserver(youtubeThumbnail);
                            } else {
                                youtubeThumbnail = !TextUtils.isEmpty(fName1) ? fName1 : youtubeThumbnail;
                                Glide.with(VideoThinklyActivity.this).load(youtubeThumbnail).into(thumbnail);
                                saveimagetoserver(youtubeThumbnail);
                            }
                            tooltextnext.setVisibility(View.VISIBLE);
                            edit.setVisibility(View.VISIBLE);
                            play.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (getYoutubeVideoIdFromUrl(youtubeLink.toString()).length() == 11 || getYoutubeVideoIdFromUrl(youtubeLink.toString()).length() == 52) {
                            tooltextnext.setVisibility(View.VISIBLE);
                            edit.setVisibility(View.VISIBLE);
                            play.setVisibility(View.VISIBLE);
                            String str_youtubeThumnail = getYouutbeThumbnailUrlFromVideoUrl(youtubeLink.toString());

                            Glide.with(VideoThinklyActivity.this).load(str_youtubeThumnail).into(thumbnail);

                            saveimagetoserver(str_youtubeThumnail);
                        } else {
                            tooltextnext.setVisibility(View.GONE);
                            edit.setVisibility(View.GONE);
                            thumbnail.setImageResource(0);
                            youtubeurl.setError("Get a valid YouTube link: Search or browse to the video on YouTube, then click SHARE, Next, click COPY, then paste the link here.");
                            youtubeurl.getText().clear();
                        }
                    }

                }
            } else {
                tooltextnext.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                thumbnail.setImageResource(0);
                // A single space or an empty field simply hides everything; other text also gets
                // the error message.
                if (youtubeLink.equals(" ") || youtubeurl.getText().toString().isEmpty()) {
                    play.setVisibility(View.GONE);
                    tooltextnext.setVisibility(View.GONE);
                    youtubeurl.getText().clear();
                    tooltextnext.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                    thumbnail.setImageResource(0);

                } else {
                    youtubeurl.setError("Get a valid YouTube link. " +
                            "Browse to the video on YouTube, click Share -> Next -> Copy, then paste the link here.");
                    tooltextnext.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                }
            }

    }

    void getOmbedJson(String youtubeLink) throws IOException {
        String ombedUrl="https://open.spotify.com/oembed?format=json&url="+youtubeLink;
            OmebedCall(ombedUrl);
    }

    /**
     * Creates a new Volley queue for each call. Volley delivers the reply on the main thread, so
     * the views can be updated directly. Error responses are ignored, and a reply that fails to
     * parse is only printed, leaving data as "no_data".
     */
    public void OmebedCall(String urls) {
     StringRequest getRequest = new StringRequest(Request.Method.GET, urls,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // This local data holds the raw embed HTML from the reply; the field
                            // of the same name is filled later by setup.
                            String data;
                            JSONObject jsonObj = new JSONObject(new JSONTokener(response).nextValue().toString());

                             data = jsonObj.getString("html");
                            thumbnail_url = jsonObj.getString("thumbnail_url");

                            // When no https cover is already set, the cover becomes fName1 or the
                            // episode's thumbnail_url, which is shown and uploaded.
                            if (!imageispresent()){
                                Glide.with(VideoThinklyActivity.this).load(!TextUtils.isEmpty(fName1) ? fName1 : thumbnail_url).centerCrop().into(thumbnail);
                                saveimagetoserver(!TextUtils.isEmpty(fName1) ? fName1 : thumbnail_url);
                                       }

                            getsrc(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        Volley.newRequestQueue(VideoThinklyActivity.this).add(getRequest);
    }
    /**
     * Although it reads as a check, a true result also loads the cover, shows the next, edit and
     * play controls and resets the upload list to that one image. A false result changes only
     * bgImageName.
     */
    private boolean imageispresent() {
        bgImageName = bgImageName.replace("@", "").trim();
        bgImageName = !TextUtils.isEmpty(fName1) ? fName1 : bgImageName;
        // True only for a cover containing "https" and not the "no_image" marker; a local path or
        // a plain http URL gives false.
        if (bgImageName.contains("https") && !bgImageName.contains("no_image")) {

            imagesName = bgImageName.substring(bgImageName.lastIndexOf('/') + 1);
            Glide.with(this)
                    .load(bgImageName)
                    .into(thumbnail);
            tooltextnext.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            imagesArrayList.clear();
            imagePath =bgImageName;
            String subImagePath = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            Images image = new Images();
            imagesName =subImagePath;
            image.setFilename(subImagePath);
            image.setPath(imagePath);
            image.setCaption("Image ");
            imagesArrayList.add(image);
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Takes the src of the first iframe in the oEmbed HTML and keeps it in iframeSrc, which audio
     * drafts and the PostActivity extras send as the embed URL.
     */
    private void getsrc(String response) {

        Document doc = Jsoup.parse(response);
        Element element = doc.select("iframe").first();
        iframeSrc = element.attr("src");
            if(iframeSrc!=null)
            setup(iframeSrc);


    }
    /**
     * The parameter holds the whole iframe URL, not an ID. It is put into the src attribute
     * without quotes, and the resulting page goes into data, which lets the play button open the
     * Spotify sheet.
     */
    private void setup(String videoId) {
       
         data = "<!DOCTYPE html>\n" +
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
                "  <iframe class=\"responsive-iframe\" src="+videoId+"></iframe>\n" +
                "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>\n";
        // Next and edit appear only after the player page exists, so an audio post can be
        // continued only once its embed was found.
        tooltextnext.setVisibility(View.VISIBLE);
        edit.setVisibility(View.VISIBLE);

    }
}
