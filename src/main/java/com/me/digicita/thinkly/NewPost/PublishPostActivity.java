/*
 * Drives the settings screen shown before a post is published. The post arrives as JSON in the
 * "CREATE_POST_DATA" extra and becomes createPostModel, which every listener here edits in place.
 * The user picks up to three categories through MultiTagAdapter, which fills selectedTagId and
 * selectedTagname; sets public or privilic, paid or free; and may attach contests from a list
 * stored in shared preferences. Publishing maps the chosen ids to names from DatabaseHandler,
 * stores the post with InsertAsyncThinkly, posts EventBus events and finishes. Leaving keeps
 * interim choices in shared preferences and either writes the model as JSON or offers to save a
 * draft through InsertAsyncdraft.
 */
package com.me.digicita.thinkly.NewPost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.Glide;
import com.google.common.reflect.TypeToken;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.me.digicita.Adapters.ContestAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.AfterPost;
import com.me.digicita.EventBus.CloseActivityVideoThinklyFlow;
import com.me.digicita.EventBus.EventDraftup;
import com.me.digicita.EventBus.Eventnewthinklybanner;
import com.me.digicita.Interfaces.Contestselectlistner;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Interfaces.OnFileUploadCompleteListener;
import com.me.digicita.Modales.BitmapImageModel;
import com.me.digicita.Models.Contest;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PublishPostActivity extends AppCompatActivity {

    Toolbar publish_post_toolbar;
    private TextView header_publication_name;
    TextView tv_new_post_menu_title;
    private ImageView pub_header_image;
    private LinearLayout lnl_include_publication,lnl_paid_free_container;
    RecyclerView recyclerView_horizontal;
    private ProgressDialog mDialog;
    ProgressBar pbHeaderProgress;
    RelativeLayout loaderParent;
    public String selectedPath = null;
    /**
     * Set by publishPost from the first post image path; Savethinklymodel copies it into imageName
     * when it is not empty.
     */
    public String fileName = "";
    TagContainerLayout mTagContainerLayout;
    String keyWord = "";
    ArrayList<String> tagArray = new ArrayList<>();
    /**
     * Values picked from the autocomplete field; the tag container is redrawn from this whole list
     * after each add or cross-click removal.
     */
    ArrayList<String> tagSecondaryArray = new ArrayList<>();
    ArrayList<String> tagNameSecondaryArray = new ArrayList<>();
    EditText txt_selectedCategory;
    HashMap<String, String> Categoryitems = new HashMap<String, String>();
    /**
     * This field and the seven after it are passed as they stand to the Eventnewthinklybanner
     * event in goToHome.
     */
    String bitylurl = "";
    String postLength = "";
    String AuthorId = "";
    String PostId = "";
    String htitle = "";
    String hdisc = "";
    String isban = "no";
    String link = "";
    String Selected_catgname = "";
    AutoCompleteTextView autoCompleteTextView;

    /**
     * Category rows shown by MultiTagAdapter, which holds this same list object, so appending here
     * and calling notifyDataSetChanged shows new rows.
     */
    ArrayList<TagPoojo> tagList = new ArrayList<>();
    /**
     * Reused buffer for stringBuilder(), which clears it at the start of each call.
     */
    StringBuilder tagName = new StringBuilder();
    /**
     * Ids of the chosen categories in the order they were chosen; publishing needs at least one,
     * and publishPost parses each with Integer.parseInt, so every entry must be an integer string.
     */
    ArrayList<String> selectedTagId = new ArrayList<>();
    /**
     * Names matching selectedTagId; saveTempPost joins them into the TEMP_SELECTED_INTEREST
     * preference.
     */
    ArrayList<String> selectedTagname = new ArrayList<>();
    /**
     * Counter for the tag container; it starts at 1, so three fresh selections take it to 4.
     */
    int tagCount = 1;
    /**
     * Positions in mTagContainerLayout that are currently marked as selected.
     */
    List<Integer> selectedTagCount = new ArrayList<>();
    /**
     * Names of interests to show as already selected when rows are bound; initializeControls first
     * fills it from the model's interest names and checkiftemprorypost may then replace it from
     * preferences.
     */
    String[] tagListNameCommaSeparated;
    RadioButton toggle_switch;
    private RadioButton toggle_switch_privivlic;
    private RadioButton radio_privilic, radio_paid, radio_free;
    private TextView txt_paid_free_label;
    TextView tv_new_post_privlic, tv_new_post_privlic_content;
    Button publish;
    RadioButton radio_public;
    TextView tv_post_setting;
    private TextView tv_pubtext, tv_lbl_tag;
    ImageView goBack, public_;
    ImageView closeScreen;
    ImageView img_pub_back;
    ImageView img_contest;
    Dialog myDialog;
    TextView txtcontest;
    TextView tv_contest;
    RecyclerView contestlist;
    RelativeLayout contestcontainer;
    private Bitmap capturedBitmap;

    ContestAdapter contestAdapter;

    /**
     * True while the post is public; the toggle image is inverted, so "toggle_switch_off" is drawn
     * while this is true.
     */
    boolean IsPub = true;
    /**
     * Whether contests are attached; publishPost writes contest ids into the model only while this
     * is true.
     */
    boolean Iscontest = false;
    /**
     * Contests the user has selected; getcontesttags joins their ids for the model.
     */
    ArrayList<Contest> hashtags_list = new ArrayList<>();

    boolean isVideo;
    boolean isPublication;
    ThinklyPostModel createPostModel;
    MultiTagAdapter adapterTag;
    private DatabaseHandler db;
    DatabaseReference databaseReference;
    Bitmap bitmap;
    String imageName = "";
    String Pk_UserId;
    private String PkUserId = "";
    private String preference_channelId = "";
    /**
     * Boolean read from preferences in onCreate; removeTempPost reads it to decide whether the
     * privilic and paid preferences are blanked too.
     */
    private Boolean isAuthorPublication;

    private String selectedTagName = "";
    /**
     * "V" when the post has a video URL, otherwise "T".
     */
    String publicationType;
    String thinklyPayType;
    String publicationPayType;

    /**
     * Builds the thumbnail address from the id found by getYoutubeVideoIdFromUrl, e.g. id "abc123"
     * gives ".../vi/abc123/0.jpg"; when no id is found, string concatenation inserts the text
     * "null".
     */
    public static String getYouutbeThumbnailUrlFromVideoUrl(String videoUrl) {
        return "http://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(videoUrl) + "/0.jpg";
    }

    /**
     * Strips "&feature=youtu.be" first. A youtu.be link yields everything after its last slash,
     * up to any "?".
     * Other links yield the text after "watch?v=", "/videos/" or "embed/", up to the first #, & or
     * ?, so "...watch?v=abc123&t=10" gives "abc123". Returns null when nothing matches.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).replaceAll("\\?.*", "");
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Order matters: saveTempPrivilicPaid and saveTempPost write the preferences that
     * Savethinklymodel reads back into the model before it serialises it.
     */
    @Override
    public void onBackPressed() {
        saveTempPrivilicPaid();
        saveTempPost();
        Savethinklymodel(createPostModel);
        finish();
    }

    /**
     * Copies the interim interest and public choices from preferences into the model, then stores
     * the whole model as JSON under "Thinkly_Model" and sets "Is_thinkly_present" to true.
     */
    private void Savethinklymodel(ThinklyPostModel createPostModel) {
        String title = createPostModel.getPostData().getPostTitle();
        String desc = createPostModel.getPostData().getPostDescription();
        if (!TextUtils.isEmpty(fileName))
            imageName = fileName;
        // An empty publication pay type gives "", "paid" in any letter case gives "Paid", and any
        // other value gives "Free".
        String isPaidPostType = (TextUtils.isEmpty(createPostModel.getPublicationData().getPublicationPayType())) ?
                "" :
                (createPostModel.getPublicationData().getPublicationPayType().equalsIgnoreCase("Paid")) ?
                        "Paid" :
                        "Free";

        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2) != null) {
            String tagListNames = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2));
            // The stored value is the comma-joined list from saveTempPost, e.g. "Art,Poetry,"
            // splits into ["Art","Poetry"], because String.split drops the trailing empty piece.
            if (!tagListNames.equals("")) {
                tagListNameCommaSeparated = tagListNames.split(",");
                ArrayList<String> selectedInterestProxy = new ArrayList<>(Arrays.asList(tagListNameCommaSeparated));
                createPostModel.getPostData().setSelectedInterests(selectedInterestProxy);
            }
        }
        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPUBLIC", 2) != null) {
            //Fetching values by key from sharedPreference.
            String isPublicPost = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_ISPUBLIC", 2));
            if (!TextUtils.isEmpty(isPublicPost)) {
                // "On" in any letter case makes the post public; any other non-empty value makes
                // it non-public.
                createPostModel.getPostData().setPublic(isPublicPost.equalsIgnoreCase("On"));
            }
        }
        SharedPreferenceStore.storeValue(this, "Is_thinkly_present", true);
        SharedPreferenceStore.storeValue(this, "Thinkly_Model", new Gson().toJson(createPostModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        db = new DatabaseHandler(this);
        // Permits disk and network work on the main thread for the calls this activity makes
        // there, such as database reads and MediaStore bitmap loads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Pk_UserId = db.getProfileData().getPk_UserId();

        Intent intentData = getIntent();
        // All setup below, including view binding, runs only when the launching intent carries
        // extras.
        if (intentData.getExtras() != null) {
            String createPost = "";
            if (intentData.getStringExtra("CREATE_POST_DATA") != null) {
                createPost = intentData.getStringExtra("CREATE_POST_DATA");
            }

            createPostModel = new Gson().fromJson(createPost, ThinklyPostModel.class);
            // True only when publication data is present and its id is not 0.
            isPublication = (createPostModel.getPublicationData() != null
                    && createPostModel.getPublicationData().getPublicationID() != 0);
            isVideo = (createPostModel.getPostData() != null
                    && (!TextUtils.isEmpty(createPostModel.getPostData().getVideoURL())));
            selectedTagName = createPostModel.getPostData().getSelectedTagName();

            publish_post_toolbar = findViewById(R.id.include);
            tv_new_post_menu_title = findViewById(R.id.tv_new_post_menu_title);
            tv_new_post_menu_title.setTypeface(CommonMethods.robotoBold(this));
            // A non-zero post id means an existing post is being edited; a non-empty video URL
            // adds "Video", so an edited video post shows "Edit Video Thinkly".
            if (createPostModel.getPostData().getPostID() != 0) {
                if (!TextUtils.isEmpty(createPostModel.getPostData().getVideoURL()))
                    tv_new_post_menu_title.setText("Edit Video Thinkly");
                else
                    tv_new_post_menu_title.setText("Edit Thinkly");
            } else {
                if (!TextUtils.isEmpty(createPostModel.getPostData().getVideoURL()))
                    tv_new_post_menu_title.setText("New Video Thinkly");
                else
                    tv_new_post_menu_title.setText("New Thinkly");
            }
            // Contest ids already on the post, e.g. "12,15" gives ["12","15"]; this must be set
            // before getContestDataFromConfig, which marks those contests as selected.
            contestlbl = createPostModel.postData.getContesttags().split(",");

            // Needs createPostModel parsed above, because it reads the model and calls
            // checkiftemprorypost.
            initializeControls();
            if (createPostModel.getPublicationData() != null && !TextUtils.isEmpty(createPostModel.getPublicationData().getPublicationName())) {
                publish_post_toolbar.setVisibility(View.GONE);
                header_publication_name.setText(createPostModel.getPublicationData().getPublicationName());
                lnl_include_publication.setVisibility(View.VISIBLE);
                //initialise close screen view
                closeScreen = lnl_include_publication.findViewById(R.id.imv_close_new_post_setting);

                if (createPostModel.getPublicationData().getPublicationImage() != null && !createPostModel.getPublicationData().getPublicationImage().isEmpty()) {
                    // Any "@" is removed from the image address before loading; a failed load
                    // shows the dark grey colour instead.
                    Glide.with(this).load(createPostModel.getPublicationData().getPublicationImage().replace("@", "")).centerCrop()
                            .error(R.color.dark_grey)
                            .into(pub_header_image);
                }

            } else {
                publish_post_toolbar.setVisibility(View.VISIBLE);
                lnl_include_publication.setVisibility(View.GONE);
            }

            // Matches the radios to the post pay type in any letter case; checkiftemprorypost has
            // already normalised that value to "Paid" or "Free".
            if (createPostModel.getPostData().getPostPayType().equalsIgnoreCase("Paid")) {
                radio_paid.setChecked(true);
                radio_free.setChecked(false);
            } else {
                radio_free.setChecked(true);
                radio_paid.setChecked(false);
            }

            initCloseScreenListener();

            // If either cast or read throws, the exception is printed and the field keeps its
            // earlier value, so isAuthorPublication stays null.
            try {
                preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
                isAuthorPublication = (Boolean) CommonMethods
                        .getPreferences(PublishPostActivity.this,
                                "should open publication or New postModel",
                                0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            thinklyPayType = createPostModel.getPostData().getPostPayType().equalsIgnoreCase("Paid")
                    ? "Paid"
                    : "Free";
            // The paid/free selector is shown only for a named publication whose own pay type is
            // "Paid" in any letter case.
            if (createPostModel.getPublicationData() != null && !TextUtils.isEmpty(createPostModel.getPublicationData().getPublicationName())) {
                if (!TextUtils.isEmpty(createPostModel.getPublicationData().getPublicationPayType()) && createPostModel.getPublicationData().getPublicationPayType().equalsIgnoreCase("Paid")) {
                    lnl_paid_free_container.setVisibility(View.VISIBLE);
                } else {
                    lnl_paid_free_container.setVisibility(View.GONE);
                }
            } else {
                lnl_paid_free_container.setVisibility(View.GONE);
            }
            publicationType = isVideo ? "V" : "T";

            // Fills the category grid first, then the contest list.
            getInterestFromLocalDb();
            PkUserId = db.getProfileData().getPk_UserId();
            getContestDataFromConfig();

        }

    }

    //fetching Contest data
    private void getContestDataFromConfig() {

        try {
            Gson gson = new Gson();
            String json = SharedPreferenceStore.getValue(this, "CONTEST_DATA_FROM_CONFIG1", "");
            java.lang.reflect.Type type = new TypeToken<List<Contest>>() {
            }.getType();
            ArrayList<Contest> contestArrayList = gson.fromJson(json, type);
            Log.e("text", "contestArrayList : " + contestArrayList.toString());
            // The contest section is shown only when at least one contest is stored.
            if (contestArrayList.size() > 0) {
                contestcontainer.setVisibility(View.VISIBLE);
            } else {
                contestcontainer.setVisibility(View.GONE);
            }
            for (int i = 0; i < contestArrayList.size(); i++) {

                try {

                    Contest ct = contestArrayList.get(i);
                    // A null entry ends the whole method, so later entries are skipped and
                    // notifyDataSetChanged is not reached.
                    if (ct == null) {
                        return;
                    }

                    // The id, image URL, title, description and terms URL are copied into a new
                    // Contest, so the selected flag is set on the copy and not on the parsed
                    // object.
                    Contest dumpcontestcopy = new Contest();
                    dumpcontestcopy.setContestID(ct.getContestID());
                    dumpcontestcopy.setContestImageURL(ct.getContestImageURL());
                    dumpcontestcopy.setContestTitle(ct.getContestTitle());
                    dumpcontestcopy.setContestDescription(ct.getContestDescription());
                    dumpcontestcopy.setContestTermsURL(ct.getContestTermsURL());

                    if (contestlbl != null) {

                        // An id that appears twice in contestlbl, e.g. "12,12", adds the same copy
                        // to hashtags_list twice.
                        for (String s : contestlbl) {

                            if (s.equalsIgnoreCase(dumpcontestcopy.getContestID())) {
                                dumpcontestcopy.setIsselected(true);
                                hashtags_list.add(dumpcontestcopy);
                                // A contest already on the post turns the contest toggle on and
                                // shows the list, as a user tap would.
                                img_contest.setImageResource(R.drawable.toggle_switch_on);
                                contestlist.setVisibility(View.VISIBLE);
                                Iscontest = true;
                            }
                        }
                    }

                    contests.add(dumpcontestcopy);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            contestAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Binds the views, builds the category grid and the contest and autocomplete adapters, and
     * sets every click listener. It must run after createPostModel is parsed, and it restores
     * saved choices partway through, once the radios and labels it writes are bound.
     */
    private void initializeControls() {

        recyclerView_horizontal = findViewById(R.id.topic_detail_tag_recyclerView);
        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
        loaderParent = findViewById(R.id.loader_parent);
        CommonMethods.clear_dialogue(this);

        lnl_paid_free_container = findViewById(R.id.lnl_paid_free_container);

        // Category chips are laid out three per row, with nested scrolling off so the list scrolls
        // together with the page.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView_horizontal.setLayoutManager(manager);
        recyclerView_horizontal.setItemAnimator(new DefaultItemAnimator());
        recyclerView_horizontal.setNestedScrollingEnabled(false);

        // Preselects the categories the post already has by name; checkiftemprorypost below may
        // replace this from preferences.
        if (createPostModel.getPostData().getInterestNames() != null)
            tagListNameCommaSeparated = createPostModel.getPostData().getInterestNames().toArray(new String[createPostModel.getPostData().getInterestNames().size()]);

        myDialog = new Dialog(this, R.style.NewDialog);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        publish = findViewById(R.id.btn_publish);
        publish.setTypeface(CommonMethods.robotoBold(this));

        tv_new_post_privlic_content = findViewById(R.id.tv_new_post_privlic_content);
        tv_new_post_privlic_content.setTypeface(CommonMethods.robotoregular(this));

        // Default close view; onCreate replaces it when the publication header is shown.
        closeScreen = findViewById(R.id.imv_close_new_post_setting);
        closeScreen.setVisibility(View.VISIBLE);

        radio_public = findViewById(R.id.radio_public);
        public_ = findViewById(R.id.img_public);
        tv_contest = findViewById(R.id.tv_contest);
        txtcontest = findViewById(R.id.txtcontest);
        img_contest = findViewById(R.id.img_contest);
        contestlist = findViewById(R.id.contestlist);
        contestcontainer = findViewById(R.id.contestcontainer);
        tv_contest.setTypeface(CommonMethods.robotoBold(this));
        txtcontest.setTypeface(CommonMethods.robotoregular(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        contestlist.setLayoutManager(linearLayoutManager);
        // contests and contestselectlistner are field initialisers, so they already exist here
        // even though they are declared further down.
        contestAdapter = new ContestAdapter(contests, contestselectlistner, this);
        contestlist.setAdapter(contestAdapter);
        // Hidden until the contest toggle is turned on or a preselected contest reveals it.
        contestlist.setVisibility(View.GONE);

        radio_paid = findViewById(R.id.radio_paid);
        radio_free = findViewById(R.id.radio_free);
        radio_privilic = findViewById(R.id.radio_privilic);
        radio_public.setTypeface(CommonMethods.robotoregular(this));
        radio_paid.setTypeface(CommonMethods.robotoregular(this));
        radio_free.setTypeface(CommonMethods.robotoregular(this));
        radio_privilic.setTypeface(CommonMethods.robotoregular(this));

        tv_post_setting = findViewById(R.id.tv_post_setting);
        tv_pubtext = findViewById(R.id.tv_pubtext);
        txt_paid_free_label = findViewById(R.id.txt_paid_free_label);
        txt_paid_free_label.setTypeface(CommonMethods.robotoregular(this));
        tv_lbl_tag = findViewById(R.id.tv_lbl_tag);

        tv_post_setting.setTypeface(CommonMethods.robotoBold(this));
        tv_pubtext.setTypeface(CommonMethods.robotoBold(this));
        tv_lbl_tag.setTypeface(CommonMethods.robotoBold(this));


        goBack = findViewById(R.id.imv_back_btn);
        img_pub_back = findViewById(R.id.img_pub_back);
        autoCompleteTextView = findViewById(R.id.et_new_post_typetag_field);
        txt_selectedCategory = findViewById(R.id.txt_selectedCategory);
        header_publication_name = findViewById(R.id.header_publication_name);
        lnl_include_publication = findViewById(R.id.lnl_include_publication);
        pub_header_image = findViewById(R.id.pub_header_image);
        // Must come after radio_public, public_, radio_privilic, radio_paid, radio_free and
        // txt_paid_free_label are bound, since it sets all of them.
        checkiftemprorypost();

        // The adapter shares tagList, so rows added later by getInterestFromLocalDb or the fetch
        // methods appear after notifyDataSetChanged.
        adapterTag = new MultiTagAdapter(PublishPostActivity.this, tagList,false);

        recyclerView_horizontal.setAdapter(adapterTag);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, tagArray);

        autoCompleteTextView.setAdapter(adapter);

        mTagContainerLayout = findViewById(R.id.tagcontainerLayout);


        // A tap on a selected position first removes it, redraws that tag and lowers tagCount;
        // then, while tagCount is at most 3, the tapped position is added and drawn selected. From
        // tagCount 1, fresh taps take it to 2, 3 and 4; the toast shows from 3 on, and at 4 no
        // more positions are added.
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                txt_selectedCategory.setText(text);
                if (selectedTagCount.size() > 0 && selectedTagCount.contains(position)) {

                    int keyToRemove = selectedTagCount.indexOf(position);
                    selectedTagCount.remove(keyToRemove);
                    String tagNameAcrossTappedPosition = mTagContainerLayout.getTagText(position);

                    mTagContainerLayout.removeTag(position);
                    mTagContainerLayout.addTag(tagNameAcrossTappedPosition, position);

                    mTagContainerLayout.getTagView(position).setTagBorderColor(R.color.com_facebook_blue);
                    mTagContainerLayout.getTagView(position).setTagTextColor(R.color.colorblack);

                    mTagContainerLayout.getTagView(position).setTagBackgroundColor(R.color.colorAccentPurple);
                    tagCount--;
                }
                if (tagCount <= 3) {
                    tagCount++;

                    selectedTagCount.add(position);
                    mTagContainerLayout.getTagView(position).setTagBorderColor(ContextCompat.getColor(PublishPostActivity.this, R.color.chat_comment_color));

                    mTagContainerLayout.getTagView(position).setTagTextColor(ContextCompat.getColor(PublishPostActivity.this, R.color.white));

                    mTagContainerLayout.getTagView(position).setTagBackgroundColor(ContextCompat.getColor(PublishPostActivity.this, R.color.color_black));
                }
                if (tagCount >= 3) {
                    // The toast text ends with the current counter, e.g. "Maximum Limit reached3".
                    Toast.makeText(PublishPostActivity.this, "Maximum Limit reached" + tagCount, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                // Removes the first entry with that text and redraws the container from the whole
                // list.
                String tagToRemove = mTagContainerLayout.getTagText(position);
                tagSecondaryArray.remove(tagToRemove);
                mTagContainerLayout.setTags(tagSecondaryArray);
            }
        });


        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = (String) parent.getItemAtPosition(position);
                if (value != null) {
                    // The picked value is added even if it is already in the list, and the field
                    // is cleared for the next entry.
                    tagSecondaryArray.add(value);
                    keyWord = value;
                    mTagContainerLayout.setTags(tagSecondaryArray);
                    autoCompleteTextView.setText("");
                }
            }
        });


        //clicklisteners
        publish_post_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key and the back images, this path keeps only the interim
                // preferences and does not write "Thinkly_Model".
                saveTempPrivilicPaid();
                saveTempPost();
                finish();
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs at least one chosen category, otherwise an alert is shown. The
                // video branch expects the image list to hold at least one entry, which may be
                // empty; both its branches show the progress dialog and end in publishPost, while
                // a non-video post publishes without a dialog.
                if (!selectedTagId.isEmpty()) {
                    if (isVideo) {
                        if (!TextUtils.isEmpty(createPostModel.getPostData().getPostImages().get(0))) {
                            showDialog("Publishing your Thinkly...");
                            publishPost();
                        } else {
                            showDialog("Publishing your Thinkly...");
                            String thumbnailUrl = getYouutbeThumbnailUrlFromVideoUrl(createPostModel.getPostData().getVideoURL());
                            downloadthumnailfromyoutube(thumbnailUrl);
                        }
                    } else {
                        publishPost();
                    }
                    CommonMethods.logIntoAnalyticsForOtherEvents(PublishPostActivity.this, "", "new_thinkly", "PUBLISH_BTN");
                } else {
                    CommonMethods.customeAlertThinkly(PublishPostActivity.this, "Alert", getString(R.string.ALERT_POSTCATEGORY), "Ok", "ohhLook");
                }
            }
        });

        radio_privilic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_new_post_privlic_content.setText("In the Privilic setting, a user's comment is only visible to you.");
                // Only the model changes here; the toggle image and IsPub are not updated.
                createPostModel.getPostData().setPublic(false);
            }
        });

        radio_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_new_post_privlic_content.setText("In the Public setting, a user's comment is visible to everyone.");
                createPostModel.getPostData().setPublic(true);
            }
        });

        img_contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the toggle off hides the list but keeps hashtags_list; publishPost then
                // writes an empty contest string.
                if (Iscontest) {
                    img_contest.setImageResource(R.drawable.toggle_switch_off);
                    contestlist.setVisibility(View.GONE);
                    Iscontest = false;
                } else {
                    img_contest.setImageResource(R.drawable.toggle_switch_on);
                    contestlist.setVisibility(View.VISIBLE);
                    Iscontest = true;
                }

            }
        });


        public_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the public state; the image drawn is the opposite of the state,
                // so "on" means privilic.
                if (IsPub) {
                    CommonMethods.logIntoAnalyticsForOtherEvents(PublishPostActivity.this, "", "new_thinkly", "PRIVLIC");
                    public_.setImageResource(R.drawable.toggle_switch_on);
                    createPostModel.getPostData().setPublic(false);
                    IsPub = false;
                } else {
                    CommonMethods.logIntoAnalyticsForOtherEvents(PublishPostActivity.this, "", "new_thinkly", "PUBLIC");
                    public_.setImageResource(R.drawable.toggle_switch_off);
                    createPostModel.getPostData().setPublic(true);
                    IsPub = true;
                }

            }
        });

        radio_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_paid_free_label.setText("Only paid subscribers can read this Thinkly.");
                // Only the model and the label change; onCreate shows these radios only for paid
                // publications.
                createPostModel.getPostData().setPostPayType("Paid");

            }
        });

        radio_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_paid_free_label.setText("Anyone can read this Thinkly.");
                createPostModel.getPostData().setPostPayType("Free");

            }
        });

        // Same steps as onBackPressed.
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTempPrivilicPaid();
                saveTempPost();
                Savethinklymodel(createPostModel);
                finish();
            }
        });

        img_pub_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTempPrivilicPaid();
                saveTempPost();
                Savethinklymodel(createPostModel);
                finish();
            }
        });

    }

    /**
     * The close view saves the interim choices, then beforeFinish decides whether to ask about a
     * draft.
     */
    private void initCloseScreenListener() {
        closeScreen.setVisibility(View.VISIBLE);
        closeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTempPrivilicPaid();
                saveTempPost();
                beforeFinish(view);
            }
        });
    }

    private void beforeFinishAskDialogue() {
        // Accept saves a draft under a progress dialog; Discard clears the interim preferences and
        // returns RESULT_OK with "isExiting" set to true.
        CommonMethods.customeAlertSaveDraft(this, "Save this Thinkly for later? ", "If you choose Discard, you will lose all changes", "Save Draft", "", new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                showDialog("Saving to Drafts");

                saveInDraftAccToType();
            }

            @Override
            public void deny() {
                clearSharedPrefData();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isExiting", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * Chooses how to save the draft from the first image path. Video posts are saved whatever the
     * path, after checking that a content: image can be loaded. Non-video posts load a content:
     * image as a bitmap into the model, save http paths as they are, and refuse any other
     * non-empty path with "No image found". An empty path saves without an image.
     */
    private void saveInDraftAccToType() {
        String imgPath;
        imgPath = createPostModel.getPostData().getPostImages().get(0);
        if (!TextUtils.isEmpty(imgPath)) {
            if (isVideo) {
                Log.e("TTTT", ">> " + imgPath);
                if (imgPath.startsWith("content:")) {
                    try {
                        // The bitmap is loaded only to check that the content image exists; the
                        // model is not changed here.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imgPath));
                        if (bitmap != null) {
                            getDataAndCallSaveToDraftsAPI();
                        } else {
                            Toast.makeText(PublishPostActivity.this, "No image found", Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        }
                    } catch (IOException e) {
                        Toast.makeText(PublishPostActivity.this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        dismissDialog();
                        e.printStackTrace();
                    }
                } else if (imgPath.startsWith("http")) {
                    String filename = "";
                    if (imgPath.startsWith("http")) {
                        filename = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                    }
                    getDataAndCallSaveToDraftsAPI();
                } else {
                    getDataAndCallSaveToDraftsAPI();
                }
            } else {
                try {
                    if (imgPath.startsWith("content:")) {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imgPath));
                        if (bitmap != null) {
                            createPostModel.getPostData().bitmapImageModel = new BitmapImageModel();
                        }
                        createPostModel.getPostData().getBitmapImageModel().setBitmapImage(bitmap);
                        // The empty argument keeps the current imageName.
                        getDataAndCallSaveToDraftsAPI("");
                    } else if (imgPath.startsWith("http")) {
                        String filename = "";
                        if (imgPath.startsWith("http")) {
                            filename = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                        }
                        getDataAndCallSaveToDraftsAPI();
                    } else {
                        Toast.makeText(PublishPostActivity.this, "No image found", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    }
                } catch (IOException e) {
                    Toast.makeText(PublishPostActivity.this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    dismissDialog();
                    e.printStackTrace();
                }
            }
        } else {
            getDataAndCallSaveToDraftsAPI();
        }

    }

    /**
     * Any upload completion goes straight to the draft save; the file name it receives is not
     * passed on.
     */
    OnFileUploadCompleteListener onFileUploadCompleteListener = new OnFileUploadCompleteListener() {
        @Override
        public void onFileUploadCompleted(String fileName) {
            getDataAndCallSaveToDraftsAPI();
        }
    };

    private void getDataAndCallSaveToDraftsAPI() {
        getDataAndCallSaveToDraftsAPI("");
    }

    /**
     * Refreshes the model's interests from preferences and inserts the model as a draft, posting a
     * sticky CloseActivityVideoThinklyFlow before the insert and EventDraftup after it. Then it
     * clears interim preferences, logs the event, closes dialogs, returns RESULT_OK with
     * "isExiting" and finishes. If the insert throws IOException, only EventDraftup is skipped;
     * the rest still runs.
     */
    private void getDataAndCallSaveToDraftsAPI(String filename) {
        String title = createPostModel.getPostData().getPostTitle();
        String desc = createPostModel.getPostData().getPostDescription();
        if (!TextUtils.isEmpty(filename))
            imageName = filename;
        String isPaidPostType = (TextUtils.isEmpty(createPostModel.getPublicationData().getPublicationPayType())) ?
                "" :
                (createPostModel.getPublicationData().getPublicationPayType().equalsIgnoreCase("Paid")) ?
                        "Paid" :
                        "Free";


        if (CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2) != null) {
            String tagListNames = String.valueOf(CommonMethods.getPreferences(this, "TEMP_SELECTED_INTEREST", 2));
            if (!tagListNames.equals("")) {
                tagListNameCommaSeparated = tagListNames.split(",");
                ArrayList<String> selectedInterestProxy = new ArrayList<>(Arrays.asList(tagListNameCommaSeparated));
                createPostModel.getPostData().setSelectedInterests(selectedInterestProxy);
            }
        }

        try {
            EventBus.getDefault().postSticky(new CloseActivityVideoThinklyFlow());

            db.InsertAsyncdraft(createPostModel, "" + createPostModel.getPostData().getPostID(), "No", "1", " ");
            EventBus.getDefault().postSticky(new EventDraftup());
        } catch (IOException e) {
            e.printStackTrace();
        }
        clearSharedPrefData();
        callFirebaseEvent();
        CommonMethods.hideProgressDialog(this);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isExiting", true);
        setResult(Activity.RESULT_OK, returnIntent);
        dismissDialog();
        finish();


    }

    /**
     * Logs "SAVED_POST_TO_DRAFT" with the user id; if logging throws, the activity is finished
     * here.
     */
    private void callFirebaseEvent() {
        try {
            Map<String, String> logFirebase = new HashMap<>();
            logFirebase.put("Pk_UserId", Pk_UserId);
            CommonMethods.logFirebaseCustomEvent(this, Pk_UserId, "SAVED_POST_TO_DRAFT", logFirebase);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The model's public value is a string: "On" in any letter case is saved as "On" and
     * everything else as "Off". The pay type is saved exactly as the model holds it.
     */
    private void saveTempPrivilicPaid() {

        CommonMethods.saveStringPreferences(PublishPostActivity.this, "TEMP_SELECTED_ISPUBLIC",
                (createPostModel.getPostData().isPublic().equalsIgnoreCase("On")) ?
                        "On" :
                        "Off");

        //SAVING IF PAID OR FREE
        CommonMethods.saveStringPreferences(PublishPostActivity.this, "TEMP_SELECTED_ISPAID", createPostModel.getPostData().getPostPayType());
    }

    /**
     * Restores interim choices from preferences: interest names for preselection and the public
     * setting. The paid/free state comes from the model, not from the saved TEMP_SELECTED_ISPAID
     * value.
     */
    private void checkiftemprorypost() {
        if (CommonMethods.getPreferences(PublishPostActivity.this, "TEMP_SELECTED_INTEREST", 2) != null) {
            //Fetching values by key from sharedPreference.
            String selectedPostCategories = String.valueOf(CommonMethods.getPreferences(PublishPostActivity.this, "TEMP_SELECTED_INTEREST", 2));
            if (!selectedPostCategories.equals("")) {
                tagListNameCommaSeparated = selectedPostCategories.split(",");
            }
        }

        if (CommonMethods.getPreferences(PublishPostActivity.this, "TEMP_SELECTED_ISPUBLIC", 2)!=null && !TextUtils.isEmpty(CommonMethods.getPreferences(PublishPostActivity.this, "TEMP_SELECTED_ISPUBLIC", 2).toString())) {
            String isPublicPost = String.valueOf(CommonMethods.getPreferences(PublishPostActivity.this, "TEMP_SELECTED_ISPUBLIC", 2));
            if (!TextUtils.isEmpty(isPublicPost)) {
                // This test is case-sensitive, so "on" selects privilic here while
                // Savethinklymodel would treat it as public.
                if (isPublicPost.equals("On")) {
                    radio_public.setChecked(true);
                    IsPub = true;
                    public_.setImageResource(R.drawable.toggle_switch_off);
                    radio_privilic.setChecked(false);
                    createPostModel.getPostData().setPublic(true);
                } else {
                    radio_public.setChecked(false);
                    radio_privilic.setChecked(true);
                    IsPub = false;
                    public_.setImageResource(R.drawable.toggle_switch_on);
                    createPostModel.getPostData().setPublic(false);

                }
            }

        }

        // Normalises the pay type, e.g. "PAID" becomes "Paid" and any other value becomes "Free",
        // and sets the radios and label to match.
        if (createPostModel.getPostData().getPostPayType().equalsIgnoreCase("Paid")) {
            radio_free.setChecked(false);
            radio_paid.setChecked(true);
            txt_paid_free_label.setText("Only paid subscribers can read this Thinkly.");
            createPostModel.getPostData().setPostPayType("Paid");
        } else {
            radio_free.setChecked(true);
            radio_paid.setChecked(false);
            txt_paid_free_label.setText("Anyone can read this Thinkly.");
            createPostModel.getPostData().setPostPayType("Free");

        }

    }

    /**
     * Joins the chosen names with a comma after each, e.g. ["Art","Poetry"] gives "Art,Poetry,".
     * Nothing is written when the selection is empty, so an earlier value stays in place.
     */
    private void saveTempPost() {

        if (!selectedTagname.isEmpty()) {
            StringBuilder tagListNames = new StringBuilder();
            for (int i = 0; i < selectedTagname.size(); i++) {
                tagListNames.append(selectedTagname.get(i)).append(",");
            }
            CommonMethods.saveStringPreferences(PublishPostActivity.this, "TEMP_SELECTED_INTEREST", tagListNames.toString());
        }
    }

    /**
     * The thumbnail address is not used; this goes straight to publishPost.
     */
    private void downloadthumnailfromyoutube(String thumbnailUrl) {
        publishPost();
    }

    /**
     * With both title and description empty the activity closes without a prompt; otherwise the
     * draft dialog is shown. An exception is printed and the activity stays open.
     */
    void beforeFinish(View view) {
        try {
            CommonMethods.hideKeyboard(this, view);
            if (TextUtils.isEmpty(createPostModel.getPostData().getPostTitle()) && TextUtils.isEmpty(createPostModel.getPostData().getPostDescription())) {
                finish();
            } else {
                beforeFinishAskDialogue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the selected contest ids with commas and drops the last comma, so ids 5 and 9 give
     * "5,9" and an empty selection gives "".
     */
    private String getcontesttags() {
        StringBuilder builder = new StringBuilder("");

        for (Contest contest : hashtags_list) {
            builder.append(contest.getContestID());
            builder.append(",");
        }

        String result = builder.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }

    /**
     * Wraps each tag, e.g. ["a","b"] gives "<TagName>a</TagName><TagName>b</TagName>"; an empty
     * list gives one empty element.
     */
    private String getTags(ArrayList<String> tags) {
        StringBuilder builder = new StringBuilder();
        if (!tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                builder.append("<TagName>").append(tags.get(i)).append("</TagName>");
            }
        } else {
            builder.append("<TagName></TagName>");
        }
        return builder.toString();
    }


    /**
     * Completes the model and stores it for publishing. The steps are: attach a new image holder
     * and the contest ids, map the chosen category ids to names, fill the category XML and integer
     * ids, replace null response fields with "", derive the image file name, insert, and hand the
     * returned message id to goToHome.
     */
    private void publishPost() {

        // Any earlier image holder, including a bitmap set for a draft, is replaced; only the name
        // is kept.
        createPostModel.getPostData().bitmapImageModel = new BitmapImageModel();
        createPostModel.getPostData().getBitmapImageModel().setImageName(imageName);
        createPostModel.getPostData().setContesttags(Iscontest ? getcontesttags() : "");

        ArrayList<MSubcategory> categories = db.getAllSubCategories();
        ArrayList<String> selectedTagsTemp = new ArrayList<>();
        // Names follow the order of selectedTagId, since the outer loop walks the chosen ids. A
        // null category list closes the dialog and stops without publishing.
        if (categories != null) {
            for (int j = 0; j < selectedTagId.size(); j++) {
                for (int i = 0; i < categories.size(); i++) {

                    MSubcategory category = categories.get(i);
                    if (selectedTagId.get(j).equals(category.getCategoryId())) {
                        selectedTagsTemp.add(category.getCategoryName());
                    }
                }
            }
        } else {
            dismissDialog();
            return;
        }

        createPostModel.getPostData().setSelectedTagName(stringBuilder());
        createPostModel.getPostData().setInterestNames(selectedTagsTemp);
        ArrayList<Integer> tags = new ArrayList<>();
        for (String str : selectedTagId) {
            // For example ids "4" and "17" give [4, 17]; a non-numeric id throws
            // NumberFormatException.
            tags.add(Integer.parseInt(str));
        }
        createPostModel.getPostData().setInterests(tags);

        // Each null response field becomes "", so the stored JSON carries empty strings instead of
        // nulls.
        if (createPostModel.getPostResponseData().getPostResponseURL() == null) {
            createPostModel.getPostResponseData().setPostResponseURL("");
        }

        if (createPostModel.getPostResponseData().getPostResponseReason() == null) {
            createPostModel.getPostResponseData().setPostResponseReason("");
        }

        if (createPostModel.getPostResponseData().getPostResponseID() == null) {
            createPostModel.getPostResponseData().setPostResponseID("");
        }

        Log.e("POSTDATA", new Gson().toJson(createPostModel));
        String imgPath = createPostModel.getPostData().getPostImages().get(0);
        // A post with no draft id keeps the full path as fileName; a draft keeps only the last
        // segment, e.g. ".../img/a.jpg" gives "a.jpg", and gets a new holder with that name.
        if (createPostModel.getPostData().getDraftID() == 0) {
            fileName = imgPath;
        } else {
            if (!imgPath.equals("")) {
                fileName = imgPath.substring(imgPath.lastIndexOf('/') + 1, imgPath.length());
                createPostModel.getPostData().bitmapImageModel = new BitmapImageModel();
                createPostModel.getPostData().getBitmapImageModel().setImageName(fileName);
            }
        }
        try {
            // goToHome finishes the activity; the dialog is dismissed afterwards. On IOException a
            // toast is shown and the screen stays open.
            String messageId = db.InsertAsyncThinkly(createPostModel, "" + createPostModel.getPostData().getPostID(), "0", "0", " ");
            goToHome(true, messageId);
            dismissDialog();
        } catch (IOException e) {
            Log.e("<><>", "Error in publish post : " + e.getLocalizedMessage());
            dismissDialog();
            Toast.makeText(PublishPostActivity.this, "Error : " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }


    /**
     * Looks up the file path for a content URI through MediaStore's DATA column and returns the
     * value in the first row; loadInBackground runs the query on the calling thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    /**
     * Creates a new non-cancellable progress dialog with the given message each time, replacing
     * the reference in mDialog. The custom layout is set after show(), so it replaces the default
     * progress layout the dialog builds as it is shown.
     */
    @SuppressLint("TypefaceCompatUtil")
    private void showDialog(String message) {
        try {
            mDialog = new ProgressDialog(PublishPostActivity.this, R.style.NewDialog);
            mDialog.show();
            mDialog.setCancelable(false);
            mDialog.setContentView(R.layout.loading_progress_dialog);
            final ProgressBar indeterminateProgressBar = mDialog.findViewById(R.id.loading_progressbar);
            final TextView shareText = mDialog.findViewById(R.id.lbl_publish_thinkly);
            shareText.setText(message);
            shareText.setTypeface(CommonMethods.loraRegular(this));
            shareText.setVisibility(View.VISIBLE);
            indeterminateProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(PublishPostActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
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
     * Runs each time the screen becomes visible and redraws the public/privilic controls from the
     * model's string: "On" selects public, "Off" selects privilic, and any other non-empty value
     * falls back to public. An empty value leaves the controls as they are.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(createPostModel.getPostData().isPublic())) {
            if (createPostModel.getPostData().isPublic().equalsIgnoreCase("On")) {
                radio_public.setChecked(true);
                radio_privilic.setChecked(false);
                IsPub = true;
                public_.setImageResource(R.drawable.toggle_switch_off);
                createPostModel.getPostData().setPublic(true);
            } else if (createPostModel.getPostData().isPublic().equalsIgnoreCase("Off")) {
                radio_privilic.setChecked(true);
                radio_public.setChecked(false);
                IsPub = false;
                public_.setImageResource(R.drawable.toggle_switch_on);
                createPostModel.getPostData().setPublic(false);
            } else {
                radio_public.setChecked(true);
                radio_privilic.setChecked(false);
                createPostModel.getPostData().setPublic(true);
                IsPub = true;
                public_.setImageResource(R.drawable.toggle_switch_off);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads categories from the "GetCategories" service for the given id and appends each entry of
     * "responseData" as a row, using "CategoryName" and "CategorySubCategoryID". On every outcome
     * the spinner is hidden and the grid shown again.
     */
    private void fetchCategories(String id) {
        pbHeaderProgress.setVisibility(View.VISIBLE);
        new WebServiceTask(this, "GetCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    JSONObject jsonObject = new JSONObject(tokener.nextValue().toString());
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("responseData"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        TagPoojo poojo = new TagPoojo();
                        poojo.setDetailPageTags(object.getString("CategoryName"));
                        poojo.setTagId(object.getString("CategorySubCategoryID"));
                        tagList.add(poojo);
                    }

                    adapterTag.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_horizontal.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_horizontal.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_horizontal.setVisibility(View.VISIBLE);
                Toast.makeText(PublishPostActivity.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object e) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_horizontal.setVisibility(View.VISIBLE);
                Toast.makeText(PublishPostActivity.this, "Fetching Categories Exception", Toast.LENGTH_SHORT).show();
            }
        }, id).execute();
    }

    /**
     * Fills the grid from the locally stored interests. A null list leaves the grid empty. An
     * exception falls back to the network: the channel id from preferences when the publication id
     * is 0, otherwise that publication's id.
     */
    private void getInterestFromLocalDb() {
        pbHeaderProgress.setVisibility(View.GONE);
        recyclerView_horizontal.setVisibility(View.VISIBLE);

        try {
            ArrayList<MSubcategory> categoryArrayList = db.getAllintrest();
            if (categoryArrayList == null)
                return;

            for (int i = 0; i < categoryArrayList.size(); i++) {
                MSubcategory category = categoryArrayList.get(i);
                TopicTags topicTags = new TopicTags();
                TagPoojo poojo = new TagPoojo();
                poojo.setDetailPageTags(category.getCategoryName());
                poojo.setTagId(category.getCategoryId());
                tagList.add(poojo);

            }

            adapterTag.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            if (createPostModel.getPublicationData().getPublicationID() == 0) {
                fetchCategories(preference_channelId);
            } else {
                fetchCategoriesForPublication("" + createPostModel.getPublicationData().getPublicationID());
            }
        }

    }

    /**
     * Same as fetchCategories but for a publication: rows come from "responseData" then "Table",
     * using "s_CategoryName" and "CategoryID".
     */
    private void fetchCategoriesForPublication(String publicationID) {
        pbHeaderProgress.setVisibility(View.VISIBLE);
        new WebServiceTask(this, "Channel/GetCategoryThinkcast", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    JSONObject jsonObject = new JSONObject(tokener.nextValue().toString());
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(jsonObject1.getString("Table"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        TagPoojo poojo = new TagPoojo();
                        poojo.setDetailPageTags(object.getString("s_CategoryName"));
                        poojo.setTagId(object.getString("CategoryID"));
                        tagList.add(poojo);
                    }

                    adapterTag.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_horizontal.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView_horizontal.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_horizontal.setVisibility(View.VISIBLE);
                Toast.makeText(PublishPostActivity.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object e) {
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerView_horizontal.setVisibility(View.VISIBLE);
                Toast.makeText(PublishPostActivity.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }
        }, publicationID).execute();
    }

    /**
     * Order of work: notify listeners with AfterPost, post a sticky close event for the video
     * flow, blank the interim preferences, announce the new post with its first image, remove the
     * interim keys, then finish.
     */
    private void goToHome(boolean isFreshPost,String messageId) {
        EventBus.getDefault().post(new AfterPost());
        EventBus.getDefault().postSticky(new CloseActivityVideoThinklyFlow());
        removeTempPost();
        EventBus.getDefault().post(new Eventnewthinklybanner(htitle, hdisc, (createPostModel.getPostData().getPostImages() != null ? "" + createPostModel.getPostData().getPostImages().get(0) : ""), bitylurl, postLength, AuthorId, PostId, isban, isFreshPost,messageId));
        clearSharedPrefData();
        finish();
    }

    /**
     * Removes the interim keys; "savepostImage" and "publicationid" are not removed here and are
     * only blanked by removeTempPost.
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
        CommonMethods.removeStringSharedPref(getApplicationContext(), "post_content", true);
    }

    /**
     * Blanks the interim post values. TEMP_SELECTED_INTEREST is blanked in every case, while the
     * public, privilic and paid choices are blanked only when isAuthorPublication is false.
     */
    private void removeTempPost() {
        CommonMethods.saveStringPreferences(getApplicationContext(), "savepost", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "savepostImage", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "savepostTITLE", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "publicationid", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "toolbar_title", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "summaryid", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "youtubeurl", "");
        CommonMethods.saveStringPreferences(getApplicationContext(), "TEMP_SELECTED_INTEREST", "");

        if (!isAuthorPublication) {
            CommonMethods.saveStringPreferences(getApplicationContext(), "TEMP_SELECTED_INTEREST", "");
            CommonMethods.saveStringPreferences(getApplicationContext(), "TEMP_SELECTED_ISPUBLIC", "");
            CommonMethods.saveStringPreferences(getApplicationContext(), "TEMP_SELECTED_ISPRIVILIC", "");
            CommonMethods.saveStringPreferences(getApplicationContext(), "TEMP_SELECTED_ISPAID", "");
        }
    }

    /**
     * Can be called when no dialog is showing; mDialog is set to null in every case, so a later
     * showDialog starts fresh.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Builds the category XML from selectedTagId, e.g. ids "4" and "7" give
     * "<Category>4</Category><Category>7</Category>"; with no ids it returns one empty element.
     */
    public String stringBuilder() {
        tagName.setLength(0);
        if (!selectedTagId.isEmpty()) {
            for (int i = 0; i < selectedTagId.size(); i++) {
                tagName.append("<Category>").append(selectedTagId.get(i)).append("</Category>");
            }
        } else {
            tagName.append("<Category></Category>");
        }
        return tagName.toString();
    }


    /**
     * Full contest list behind ContestAdapter, filled by getContestDataFromConfig.
     */
    ArrayList<Contest> contests = new ArrayList<>();
    String[] contestlbl;

    /**
     * Finds the listed contest whose id equals ct's in any letter case and flips its state based
     * on ct's selected flag. Deselecting removes from hashtags_list the first element equal to ct
     * by Contest.equals; selecting adds ct itself, not the listed copy.
     */
    Contestselectlistner contestselectlistner = new Contestselectlistner() {
        @Override
        public void Onselect(Contest ct) {
            for (Contest dumpcontest : contests
            ) {
                if (dumpcontest.getContestID().equalsIgnoreCase(ct.getContestID())) {
                    if (ct.isIsselected()) {

                        hashtags_list.remove(ct);
                        dumpcontest.setIsselected(false);
                        contestAdapter.notifyDataSetChanged();
                    } else {
                        hashtags_list.add(ct);
                        dumpcontest.setIsselected(true);
                        contestAdapter.notifyDataSetChanged();

                    }

                }
            }
        }
    };

    /**
     * Grid adapter for category chips. It keeps the selected names in selectedTagNamesPosition and
     * a running count, and writes the activity's selectedTagname and selectedTagId lists that
     * publishPost and saveTempPost read. Taps may select up to three categories.
     */
    public class MultiTagAdapter extends RecyclerView.Adapter<MultiTagAdapter.TagsViewHolder> {

        ArrayList<TagPoojo> tagPoojos = new ArrayList<>();
        ArrayList<String> selectedTagNamesPosition = new ArrayList<>();
        /**
         * Number of selected rows; binding adds one for each preselected name the first time it is
         * seen, and taps raise or lower it.
         */
        int count = 0;
        Context context;
        TextView tv;
        Boolean isfromtemp;

        MultiTagAdapter(Context context, ArrayList<TagPoojo> tagPoojo_rr,Boolean isfromtemp) {
            this.tagPoojos = tagPoojo_rr;
            this.context = context;
            this.isfromtemp=isfromtemp;
        }

        @NonNull
        @Override
        public TagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_multitag, parent, false);
            return new TagsViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull final TagsViewHolder holder, int position) {
            final TagPoojo tagPoojo = tagPoojos.get(position);

            holder.detailPageTag.setText(tagPoojo.getDetailPageTags());
            holder.detailPageTag.setTag(tagPoojo.getTagId());
            // Rows whose name equals a stored interest name are added once to the selection lists.
            // Every row is then drawn from selectedTagNamesPosition.
            if (tagListNameCommaSeparated != null) {
                for (String tagName : tagListNameCommaSeparated) {
                    tagNameSecondaryArray.add(tagName);
                    if (tagName.equals(tagPoojo.getDetailPageTags()) && !selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                        selectedTagNamesPosition.add(tagPoojo.getDetailPageTags());
                        selectedTagname.add(tagPoojo.getDetailPageTags());
                        selectedTagId.add(tagPoojo.getTagId());
                        count++;

                    }
                }

            }
            // Styles the row as selected or not from the adapter's name list, so recycled views
            // always match the current selection.
            if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                holder.detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
                holder.detailPageTag.setTypeface(CommonMethods.loraBold(context));
                holder.relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));
            } else {
                holder.relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                holder.detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
                holder.detailPageTag.setTypeface(CommonMethods.loraRegular(context));
            }

        }

        @Override
        public int getItemCount() {
            return tagPoojos.size();
        }

        class TagsViewHolder extends RecyclerView.ViewHolder {
            TextView detailPageTag;
            CardView relativetag;

            TagsViewHolder(View itemView) {
                super(itemView);
                detailPageTag = itemView.findViewById(R.id.tv_detail_page_tag);
                detailPageTag.setTypeface(CommonMethods.loraRegular(context));
                relativetag = itemView.findViewById(R.id.relativetag);

                detailPageTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With count at most 2 a tap toggles the row; with count 3 or more only
                        // deselection works. For example, taps on three rows take count from 0 to
                        // 3, and a fourth unselected row then gets an alert instead.
                        int position = getAdapterPosition();
                        final TagPoojo tagPoojo = tagPoojos.get(position);
                        // Publication posts and other posts follow the same rules in the two
                        // branches below.
                        if (createPostModel.getPublicationData().getPublicationID() != 0) {
                            if (count <= 2) {
                                if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                                    relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                                    detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
                                    detailPageTag.setTypeface(CommonMethods.loraRegular(context));
                                    count--;
                                    selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                                    selectedTagId.remove(tagPoojo.getTagId());
                                    selectedTagname.remove(tagPoojo.getDetailPageTags());
                                } else {
                                    detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
                                    detailPageTag.setTypeface(CommonMethods.loraBold(context));
                                    relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));
                                    count++;
                                    selectedTagNamesPosition.add(tagPoojo.getDetailPageTags());
                                    selectedTagname.add(tagPoojo.getDetailPageTags());
                                    selectedTagId.add(tagPoojo.getTagId());
                                }

                            } else if (count > 2) {
                                if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                                    relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                                    detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
                                    detailPageTag.setTypeface(CommonMethods.loraRegular(context));
                                    count--;
                                    selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                                    selectedTagname.remove(tagPoojo.getDetailPageTags());
                                    selectedTagId.remove(tagPoojo.getTagId());
                                } else {
                                    // The limit alert is shown when a network is available;
                                    // otherwise a no-internet alert is shown instead.
                                    if (CommonMethods.isNetworkAvailable(PublishPostActivity.this)) {
                                        CommonMethods.customeAlertThinkly(PublishPostActivity.this, "Alert", getString(R.string.ALERT_POSTCATEGORYCANNOT_SELECT_MORETHAN_THREE), "Ok", "ohhLook");
                                    } else {
                                        CommonMethods.customeAlertThinkly(PublishPostActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                                    }
                                }
                            }

                        } else {
                            if (count <= 2) {
                                if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                                    relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                                    detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
                                    detailPageTag.setTypeface(CommonMethods.loraRegular(context));
                                    count--;
                                    selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                                    selectedTagname.remove(tagPoojo.getDetailPageTags());
                                    selectedTagId.remove(tagPoojo.getTagId());
                                } else {
                                    detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text_selected));
                                    detailPageTag.setTypeface(CommonMethods.loraBold(context));
                                    relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestdeselect_background));
                                    count++;
                                    selectedTagNamesPosition.add(tagPoojo.getDetailPageTags());
                                    selectedTagname.add(tagPoojo.getDetailPageTags());
                                    selectedTagId.add(tagPoojo.getTagId());
                                }

                            } else if (count > 2) {
                                if (selectedTagNamesPosition.contains(tagPoojo.getDetailPageTags())) {
                                    relativetag.setBackground(context.getResources().getDrawable(R.drawable.interestborder));
                                    detailPageTag.setTextColor(ContextCompat.getColor(context, R.color.color_interest_text));
                                    detailPageTag.setTypeface(CommonMethods.loraRegular(context));
                                    count--;
                                    selectedTagNamesPosition.remove(tagPoojo.getDetailPageTags());
                                    selectedTagname.remove(tagPoojo.getDetailPageTags());
                                    selectedTagId.remove(tagPoojo.getTagId());
                                } else {
                                    if (CommonMethods.isNetworkAvailable(PublishPostActivity.this)) {
                                        CommonMethods.customeAlertThinkly(PublishPostActivity.this, "Alert", getString(R.string.ALERT_POSTCATEGORYCANNOT_SELECT_MORETHAN_THREE), "Ok", "ohhLook");
                                    } else {
                                        CommonMethods.customeAlertThinkly(PublishPostActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                                    }
                                }
                            }
                        }
                    }
                });

            }
        }
    }
}
