/*
 * Runs the screen for creating a new publication or editing an existing one, depending on the
 * isEditPublication extra. onCreate reads the user's profile from the local database and any edit
 * extras, binds the views, then loads interest categories and subscription plans from the server;
 * both lists are filled asynchronously into adapters. The user picks a cover image, which is
 * uploaded in the background as soon as it is picked. The user also picks interests, co-authors
 * (through the invite screen), a plan (with an amount entered in a bottom sheet; plan taps arrive
 * via EventBus) and a pen name, which is checked for availability while typing. The Next button
 * validates the form in a fixed order and calls the create or update endpoint. On success it
 * replaces the task with the publication profile screen. Shared mutable state links these steps:
 * the plan list with selectedpos, the asynchronously set isAvailable flag, the image fields
 * (imageName, fName1, isImageSelected) and numberOfStars.
 */
package com.me.digicita.thinkly.Publication;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import androidx.core.widget.NestedScrollView;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.me.digicita.Adapters.CoAuthorAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EventPlanSelectedOnCreatePub;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.Publicationfetchedlistner;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.Images;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.Subcriptionplans;
import com.me.digicita.Utilities.PostService;
import com.me.digicita.Utilities.Servicxemodelimage;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.PenName.UploadTask;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Also serves as the interest adapter's selection listener, through onClick(String), and as the
 * EventBus subscriber for plan selection while the activity is started.
 */
public class CreatePublicationActivity extends AppCompatActivity implements mOnPublicationInterestSelected {
    /**
     * Plan id handled as the free plan. In the paid/free decisions, a null or empty plan id also
     * counts as free. Any other id is sent as "Paid", and choosing this id in initrecycler zeroes
     * the amount instead of opening the amount sheet.
     */
    static final String FREE_PUBLICATION_PLAN_ID = "22";
    /**
     * Request code for the storage permission request; onRequestPermissionsResult matches it and
     * resumes whichever picker mCallFrom names.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int PICK_FROM_GALLERY = 300;
    /**
     * Filled from the image picker result. The first entry is shown as the preview, and the whole
     * list is handed to PostService for upload.
     */
    ArrayList<Images> imagesArrayList = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * Request code for the camera capture intent; onActivityResult treats a matching OK result as
     * a finished photo at imagePath.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Set by createImageFile to the temp file's absolute path before the camera starts, so
     * onActivityResult can find the photo afterwards. In edit mode prefetchDataintoUi sets it to
     * the existing image URL.
     */
    String imagePath = "";
    Uri imguri = null;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private boolean isGallaryCalled;
    private boolean imageClickedFromCamera;
    /**
     * True once an image has been picked from the gallery or camera. It selects the with-image
     * create path in newvalidate and the isImageUpload extra passed to later screens.
     */
    private boolean isImageSelected;
    private boolean isDeleteImage;
    private NestedScrollView edit_nested_scroll;
    private LinearLayout lnl_monthly, lnl_oneTimePay, lnl_penNameContainer;
    private RecyclerView authorrecycler, interest_recyclerView, plans;
    /**
     * Index into subcriptionplans of the chosen plan. It starts at 0, which matches the first row
     * that getpublicationplans preselects, and onMessageEvent updates it.
     */
    int selectedpos = 0;
    /**
     * Written only by the pen-name availability callback and false until a response reports the
     * name available. Without co-authors, newvalidate refuses to create while it is false.
     */
    boolean isAvailable;
    int img = 1;
    private TextView txt_sub_subsciption;
    private View view_edit_img_editProfile;
    private EditText edtxt_long_desc, edTxt_PubPenName;
    private EditText edTxt_Pubname, edTxt_Subline;
    Subcriptionplanholder subcriptionplanholder;
    CoAuthorAdapter coAuthorAdapter;
    ArrayList<Following_horizontal> authorlist = new ArrayList<Following_horizontal>();
    /**
     * callCamera only proceeds while this is 1.
     */
    int Pick = 1;
    /**
     * Plan rows built once by getpublicationplans. Their selected flag, user price, star count and
     * showChangeAmount are later mutated in place by initrecycler, the amount bottom sheet and
     * resetSubscriptionPlanList.
     */
    ArrayList<Subcriptionplans> subcriptionplans = new ArrayList<>();
    /**
     * Tag ids of the interests passed in for editing; fetchCategories marks each category whose id
     * is in this list as selected.
     */
    ArrayList<String> selectedTagNamesPosition = new ArrayList<>();
    ArrayList<String> selectedTagId = new ArrayList<>();
    private SelectPublicationInterestAdapter adapterTag;
    /**
     * Request code for the invite screen, whose OK result carries the co-author list as a JSON
     * string under "author_list".
     */
    int RESULTFROMINVITE = 101;
    private TextView txt_ChangeImg;
    private TextView txt_label_oneTime, txt_label_monthly;
    private TextView txt_rupee_oneTime, txt_rupee_free, txt_rupee_monthly;
    /**
     * Token from FirebaseInstanceId read in onCreate and sent with the pen-name check and the plan
     * request.
     */
    String regId = "";
    private String pk_userId = "";
    private String channelName = "";
    private String penname, fullname, userimg;
    private Bitmap capturedBitmap = null;
    private Bitmap converetdImage;
    private String fName1 = "";
    private String imageName = "";
    private String shortdesc = "";
    private ArrayList<TagPoojo> SelectedtagList;
    private String Channelstatus = "Close";
    private String default_email_from_local_db = "";
    /**
     * Stars for the chosen amount, computed as amount / perStarPrice in the bottom sheet or parsed
     * from the edit extras; sent with both create and update requests.
     */
    private int numberOfStars;
    private ArrayList<TagPoojo> tagList = new ArrayList<>();
    private ArrayList<TagPoojo> tagListTemp = new ArrayList<>();
    /**
     * Read from the extras. It switches the toolbar texts, the validation path (editPublication or
     * newvalidate), how plans are loaded and whether the update or create endpoint is called.
     */
    private boolean isEditPublication;
    /**
     * Sent as the channel type for the category request, as the channelId part of the create
     * request and to the publication list refresh.
     */
    private String preference_channelId ="";
    private ProgressBar pbHeaderProgress;
    private TextView aboytext;
    private TextView txt_writenby;
    private TextView publicationnametext;
    private TextView publicationPenname;
    private TextView publicationdistext;
    private TextView publicationsublinetext;
    private TextView tiitle;
    private TextView sutiitle;
    private TextView invite_co_author_tv;
    private TextView txt_label_weburl;
    private TextView txtsubcriptiontv;
    private RelativeLayout buttonnext;
    private RelativeLayout relativeLayoutmain;
    private TextView buttonnexttv;
    private TextView inc_txt_penname;
    private TextView inc_txt_userName;
    private ImageView imv_back_btn_edit_post;
    private TextView edtxt_shortDesc;
    private ImageView edit_img_preview, imv_userimage;
    private TextView btn_upload_pic_save;
    private TextView topic_detail_user_name, tv_edit_toolbar_name;
    private TextView lbl_selectInterest;
    private TextView lbl_publication_penName;
    private RelativeLayout rl_subscribe_plan;
    RelativeLayout relativee;

    private boolean isPaid;
    /**
     * validate maps this to the invite screen's PayType and MoCharge extras: 0 gives Free with no
     * MoCharge, and 1 to 4 give Charge with 10 to 40.
     */
    private int SELECTED_PRICING_OPTION = 0;
    private String Publication_Name = "", About_Publication="",interestCategories = "";
    private Serializable selected_authors;
    private Serializable selected_interest = null;
    /**
     * Id of the publication being edited, sent as the publication id part of the update request
     * and passed to the invite screen.
     */
    private String publication_Id = "", image_url = "",Shoetdesc ="",PublicationPenName = "",PublicationType = "";
    private String PublicationPrice = "";
    /**
     * Starts at 10 and is overwritten by each parsed plan row's perStarPrice, so the last row that
     * sets it wins. The amount sheet requires multiples of it; for example, 250 with a price of 10
     * gives 25 stars.
     */
    private int perStarPrice = 10;
    private String publicationNoOfStars = "";
    private String currentPhotoPath = "";
    File tosendFile = null;

    /**
     * Refresh callbacks passed to CommonMethods.fetchPublicationsList after a create or update;
     * both are empty, so the refresh result does not affect this screen.
     */
    Publicationfetchedlistner publicationfetchedlistner = new Publicationfetchedlistner() {
        @Override
        public void onFailure() {

        }

        @Override
        public void onSuccess() {

        }
    };

    /**
     * Order matters here: the edit extras must be read before initControlls, which sets edit-mode
     * texts and the co-author adapter from them, and the views must exist before
     * prefetchDataintoUi and fetchCategories touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creating_publication);
        db = new DatabaseHandler(this);
        // pk_userId identifies the user in every request this screen sends.
        pk_userId = db.getProfileData().getPk_UserId();
        // The '@' is stripped from the pen name for display only.
        penname = db.getProfileData().getPenName().replace("@", "");
        fullname = db.getProfileData().getS_FirstName();
        userimg = db.getProfileData().getS_ProfileImage();
        default_email_from_local_db = db.getProfileData().getS_EmailID();
        Bundle extras = getIntent().getExtras();

        // Edit extras are read only when isEditPublication is true; otherwise every field keeps
        // its empty default and the screen runs in create mode.
        if (extras != null) {

            isEditPublication = extras.getBoolean("isEditPublication", false);
            if (isEditPublication) {
                // Each string extra falls back to "", so later isEmpty checks and request bodies
                // do not receive null from these fields.
                Publication_Name = extras.getString("Publication_Name") != null ? extras.getString("Publication_Name") : "";
                publication_Id = extras.getString("publication_Id") != null ? extras.getString("publication_Id") : "";
                About_Publication = extras.getString("About_Publication") != null ? extras.getString("About_Publication") : "";
                Shoetdesc = extras.getString("Shortdesc") != null ? extras.getString("Shortdesc") : "";

                SelectedtagList = (ArrayList<TagPoojo>) (extras.getSerializable("selected_interest") != null ? extras.getSerializable("selected_interest") : "");
                authorlist = (ArrayList<Following_horizontal>) (extras.getSerializable("author_list") != null ? extras.getSerializable("author_list") : "");
                image_url = extras.getString("image_url") != null ? extras.getString("image_url") : "";
                PublicationPrice = extras.getString("PublicationPrice") != null ? extras.getString("PublicationPrice") : "";
                PublicationType = extras.getString("PublicationType") != null ? extras.getString("PublicationType") : "";
                s_PublicationPlanID = extras.getString("PublicationPlanID") != null ? extras.getString("PublicationPlanID") : "";
                PublicationPenName = extras.getString("PublicationPenName") != null ? extras.getString("PublicationPenName") : "";
                selected_authors = extras.getSerializable("selected_authors") != null ? extras.getSerializable("selected_authors") : "";
                publicationNoOfStars = extras.getString("publicationNoOfStars") != null ? extras.getString("publicationNoOfStars") : "";
            }
        }
        if (FirebaseInstanceId.getInstance() != null) {
            regId = FirebaseInstanceId.getInstance().getToken();
        }
        // Any exception from the preference lookup or the String cast is only printed, so onCreate
        // continues either way.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored channel id is overridden with a fixed one
        preference_channelId = "3";
        initControlls();
        // Runs after initControlls because it writes into the views found there.
        if (isEditPublication){
            prefetchDataintoUi();
        }
        // Started after initControlls so that adapterTag exists for notifyDataSetChanged and
        // selectedTagNamesPosition already holds the edit-mode tag ids.
        fetchCategories(preference_channelId);
    }

    /**
     * Copies the edit extras into the form. The pen-name field is shown but disabled, so the
     * publication's web URL cannot be changed while editing.
     */
    private void prefetchDataintoUi() {
        edTxt_Pubname.setText(Publication_Name);
        edTxt_PubPenName.setVisibility(View.VISIBLE);
        lbl_publication_penName.setTypeface(CommonMethods.loraBold(this));
        if (!PublicationPenName.isEmpty()){
            // The watcher is detached while the text is set programmatically, so filling the field
            // does not fire a pen-name availability request; it is reattached afterwards.
            edTxt_PubPenName.removeTextChangedListener(penNameTextChangeListener);
            edTxt_PubPenName.setText(PublicationPenName.replace("@",""));
            edTxt_PubPenName.addTextChangedListener(penNameTextChangeListener);

        }else {
            edTxt_PubPenName.removeTextChangedListener(penNameTextChangeListener);
            edTxt_PubPenName.setText("");
            edTxt_PubPenName.addTextChangedListener(penNameTextChangeListener);
        }
        edTxt_PubPenName.setEnabled(false);
        edtxt_long_desc.setText(About_Publication);
        edTxt_Subline.setText(Shoetdesc);

        if (!image_url.isEmpty() || image_url != null) {


            Glide.with(this)
                    .load(image_url)
                    .centerCrop()
                    .into(edit_img_preview);
            // The existing image's file name, meaning the part after the last '/', is kept as
            // imageName. For example ".../covers/abc.jpg" gives "abc.jpg". Update requests send
            // this name when no new image is picked.
            imagesArrayList.clear();
            imagePath = String.valueOf(image_url);
            imageName = imagePath.substring(imagePath.lastIndexOf('/') + 1);
        }

    }

    /**
     * Binds views and fonts, wires the Next button and root touch handling, applies edit-mode
     * labels and pricing type, builds the co-author and interest adapters, then starts the plan
     * request.
     */
    private void initControlls() {


        relativeLayoutmain = (RelativeLayout) findViewById(R.id.main);
        tv_edit_toolbar_name = (TextView) findViewById(R.id.tv_edit_toolbar_name);
        topic_detail_user_name = (TextView) findViewById(R.id.topic_detail_user_name);

        txt_ChangeImg = (TextView) findViewById(R.id.txt_ChangeImg);
        txt_rupee_oneTime = (TextView) findViewById(R.id.txt_rupee_oneTime);
        lbl_publication_penName = (TextView) findViewById(R.id.lbl_publication_penName);
        txt_sub_subsciption = (TextView) findViewById(R.id.txt_sub_subsciption);
        // Html.fromHtml renders the <b> tag so the page name appears in bold.
        txt_sub_subsciption.setText(Html.fromHtml("For paid plans, you will get paid in Stars which can be redeemed from the <b>My Stars</b> page."));
        lnl_oneTimePay = (LinearLayout) findViewById(R.id.lnl_oneTimePay);
        txt_label_weburl = (TextView) findViewById(R.id.txt_label_weburl);
        imv_back_btn_edit_post = (ImageView) findViewById(R.id.imv_back_btn_edit_post);
        tiitle = (TextView) findViewById(R.id.tiitle);
        sutiitle = (TextView) findViewById(R.id.sutiitle);
        edTxt_Subline = (EditText) findViewById(R.id.edTxt_Subline);
        lnl_penNameContainer = (LinearLayout) findViewById(R.id.lnl_penNameContainer);
        edTxt_PubPenName = (EditText) findViewById(R.id.edTxt_PubPenName);
        // The pen name is shown in the view with id inc_txt_userName, and the first name in the
        // view with id fullname.
        inc_txt_penname = (TextView) findViewById(R.id.inc_txt_userName);
        inc_txt_userName = (TextView) findViewById(R.id.fullname);
        imv_userimage = (ImageView) findViewById(R.id.inc_user_img);
        aboytext = (TextView) findViewById(R.id.aboytext);
        authorrecycler = (RecyclerView) findViewById(R.id.authorrecycler);
        /**
         * this authorrecycler will contain the co auther !
         * */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        authorrecycler.setLayoutManager(layoutManager);
        publicationnametext = (TextView) findViewById(R.id.publicationnametext);
        publicationPenname = (TextView) findViewById(R.id.publicationPenname);
        publicationdistext = (TextView) findViewById(R.id.publicationdistext);
        plans = (RecyclerView) findViewById(R.id.plans);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        plans.setLayoutManager(layoutManager1);
        publicationsublinetext = (TextView) findViewById(R.id.publicationsublinetext);
        txt_writenby = (TextView) findViewById(R.id.txt_writenby);
        txtsubcriptiontv = (TextView) findViewById(R.id.txtsubcriptiontv);
        buttonnexttv = (TextView) findViewById(R.id.buttonnexttv);
        buttonnext = (RelativeLayout) findViewById(R.id.buttonnext);
        penNameProgressBar = (ProgressBar) findViewById(R.id.pen_name_progress);

        // Edit mode goes to editPublication, which has no pen-name rules; create mode goes to
        // newvalidate. An IndexOutOfBoundsException there, as from
        // subcriptionplans.get(selectedpos) before plans have loaded, only shows a generic toast.
        buttonnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(CreatePublicationActivity.this, "", "new_thinkly", "CREATE PUB_BTN");
                if (isEditPublication) {
                    editPublication();
                } else {
                    try {
                        newvalidate();
                    }catch (IndexOutOfBoundsException e){
                        e.getMessage();
                        CommonMethods.showToast(CreatePublicationActivity.this,"Something Went Wrong!");
                    }
                }


            }
        });

        txtsubcriptiontv.setTypeface(CommonMethods.robotoBold(this));
        txt_sub_subsciption.setTypeface(CommonMethods.robotoregular(this));
        buttonnexttv.setTypeface(CommonMethods.robotoBold(this));
        txt_ChangeImg.setTypeface(CommonMethods.robotoBold(this));
        txt_label_weburl.setTypeface(CommonMethods.robotoregular(this));
        inc_txt_penname.setText(penname);
        inc_txt_userName.setText(fullname);

        Glide.with(this)
                .load(userimg.replace("@", ""))
                .centerCrop()
                .into(imv_userimage);

        tv_edit_toolbar_name.setText("New Publication");
        edtxt_long_desc = (EditText) findViewById(R.id.edtxt_long_desc);
        lbl_selectInterest = (TextView) findViewById(R.id.lbl_selectInterest);
        rl_subscribe_plan = (RelativeLayout) findViewById(R.id.rl_subscribe_plan);
        view_edit_img_editProfile = findViewById(R.id.view_edit_img_editProfile);
        btn_upload_pic_save = (TextView) findViewById(R.id.btn_upload_pic_save);
        edit_img_preview =(ImageView) findViewById(R.id.edit_img_preview);
        edit_nested_scroll = (NestedScrollView) findViewById(R.id.edit_nested_scroll);
        invite_co_author_tv = (TextView) findViewById(R.id.invitrcotv);
        relativee = (RelativeLayout) findViewById(R.id.relativee);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        edtxt_long_desc = (EditText) findViewById(R.id.edtxt_long_desc);
        edTxt_Pubname = (EditText) findViewById(R.id.edTxt_Pubname);
        interest_recyclerView = (RecyclerView) findViewById(R.id.interest_recyclerView);
        // Interests are laid out in a three-column grid.
        int column = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, column);
        interest_recyclerView.setLayoutManager(gridLayoutManager);
        interest_recyclerView.setItemAnimator(new DefaultItemAnimator());
        interest_recyclerView.setNestedScrollingEnabled(true);

        // Touching the root view hides the keyboard and restores the default background on all
        // four text fields. Returning false leaves the touch unconsumed.
        relativeLayoutmain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                CommonMethods.hideKeyboard(getApplicationContext(), v);
                edtxt_long_desc.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.createpubtextstyle));
                edTxt_Pubname.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.createpubtextstyle));
                edTxt_PubPenName.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.createpubtextstyle));
                edTxt_Subline.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.createpubtextstyle));
                return false;
            }

        });

        //Start :: Edit Publication
        if (isEditPublication) {
            tv_edit_toolbar_name.setText("Edit Publication");
            buttonnexttv.setText("Update Publication");
            tiitle.setText(Publication_Name);
            sutiitle.setText(Shoetdesc);

            // A PublicationType of "Free" clears isPaid and shows the plan section; any other
            // non-empty value sets isPaid. getpublicationplans uses isPaid to decide whether to
            // show only the current plan.
            if (PublicationType != null && !PublicationType.isEmpty()) {
                if (PublicationType.equals("Free")) {
                    rl_subscribe_plan.setVisibility(View.VISIBLE);
                    isPaid = false;


                }else {
                    isPaid = true;
                }
            }
            // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing in
            // onCreate catches it.
            if (!publicationNoOfStars.isEmpty()) {
                numberOfStars = Integer.parseInt(publicationNoOfStars);
            }
        }
            // The ids of the tags passed in for editing are collected so that categories fetched
            // later appear preselected.
            if (SelectedtagList != null){
            for (TagPoojo poojo : SelectedtagList){
                selectedTagNamesPosition.add(poojo.getTagId());
            }

        }

        // The co-author list from the extras is shown only when non-empty; otherwise
        // coAuthorAdapter stays null until an invite result creates one.
        if (authorlist!= null && !authorlist.isEmpty()) {

            coAuthorAdapter = new CoAuthorAdapter(this, authorlist);
            authorrecycler.setAdapter(coAuthorAdapter);
            coAuthorAdapter.notifyDataSetChanged();


        }
        //End : Edit Publication

        adapterTag = new SelectPublicationInterestAdapter(tagList, this, this);
        interest_recyclerView.setAdapter(adapterTag);
        initOnClick();

        // The plan request runs asynchronously. Its callback fills subcriptionplans and creates
        // the plan adapter, so the plan list is empty until then.
        getpublicationplans();
    }

    /**
     * Plan id of the publication under edit. In paid edit mode, getpublicationplans keeps only the
     * server row with this id.
     */
    private String s_PublicationPlanID = "";


    /**
     * Applies fonts and attaches the click handlers, then attaches the pen-name watcher last.
     */
    private void initOnClick() {

        edtxt_long_desc.setTypeface(CommonMethods.robotoregular(this));
        topic_detail_user_name.setTypeface(CommonMethods.robotoBold(this));
        tv_edit_toolbar_name.setTypeface(CommonMethods.robotoBold(this));
        edTxt_Pubname.setTypeface(CommonMethods.robotoregular(this));
        lbl_selectInterest.setTypeface(CommonMethods.loraBold(this));
        btn_upload_pic_save.setTypeface(CommonMethods.robotoregular(this));
        aboytext.setTypeface(CommonMethods.loraBold(this));
        txt_writenby.setTypeface(CommonMethods.loraBold(this));
        publicationnametext.setTypeface(CommonMethods.loraBold(this));
        publicationPenname.setTypeface(CommonMethods.loraBold(this));
        publicationdistext.setTypeface(CommonMethods.loraBold(this));
        publicationsublinetext.setTypeface(CommonMethods.loraBold(this));
        tiitle.setTypeface(CommonMethods.loraBold(this));
        edTxt_Subline.setTypeface(CommonMethods.robotoregular(this));
        sutiitle.setTypeface(CommonMethods.robotoregular(this));
        invite_co_author_tv.setTypeface(CommonMethods.robotoBold(this));

        // Opens the co-author invite screen through validate(); its result comes back under
        // RESULTFROMINVITE.
        relativee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Both the preview image and the change label start the gallery flow, which first checks
        // the storage permission.
        edit_img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");

            }
        });

        txt_ChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");

            }
        });

        imv_back_btn_edit_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edTxt_PubPenName.addTextChangedListener(penNameTextChangeListener);


    }

    /**
     * onTextChanged mirrors the publication name field, not the pen name, into the title preview.
     * afterTextChanged starts an availability check once the pen name has at least 5 characters,
     * and every further edit sends another request.
     */
    TextWatcher penNameTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            value = edTxt_Pubname.getText().toString();
            tiitle.setText(value);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example "abcd" sends nothing, while "abcde" sends a check for "@abcde".
            if (editable.toString().length() >= 5) {
                try {
                    if (subcriptionplans != null) {
                        // get throws while the plans have not loaded; the catch below only prints
                        // it, so no check is sent in that case.
                        final Subcriptionplans subcriptionplans1 = subcriptionplans.get(selectedpos);
                        String Pubname = edTxt_Pubname.getText().toString().trim();
                        String longDesc = edtxt_long_desc.getText().toString().trim();
                        String shortDcE = edTxt_Subline.getText().toString().trim();
                        String pubpenName = edTxt_PubPenName.getText().toString().trim();
                        String planPrice = subcriptionplans1.getPrice();
                        selectedTagId = adapterTag.getSelectedValues();

                        String serverId = "";
                        selectedTagId = adapterTag.getSelectedValues();

                        // getisPenNameAvailable reads only the pen name; the other arguments fill
                        // its signature but are not used by it.
                        getisPenNameAvailable("@"+pubpenName, serverId, "", Pubname, longDesc, shortDcE, subcriptionplans1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private String value;

    /**
     * Checks run in this order, and the first failure shows its error and stops: name, pen name,
     * pen-name format, subline, description, image, interests, plan. The request then depends on
     * co-authors, the picked image and the last availability result.
     */
    private void newvalidate() throws IndexOutOfBoundsException {
        final Subcriptionplans subcriptionplans1 = subcriptionplans.get(selectedpos);
        String Pubname = edTxt_Pubname.getText().toString().trim();
        String longDesc = edtxt_long_desc.getText().toString().trim();
        String shortDcE = edTxt_Subline.getText().toString().trim();
        String pubpenName = edTxt_PubPenName.getText().toString().trim();
        String planPrice = subcriptionplans1.getPrice();
        selectedTagId = adapterTag.getSelectedValues();
        String serverId = "";
        // Selected tag ids are joined with commas. For example ["4","9","12"] gives "4,9,12",
        // ["4"] gives "4", and no selection gives "", which triggers the category alert below.
        for (int i = 0; i < selectedTagId.size(); i++) {
            serverId = serverId + selectedTagId.get(i);
            if (selectedTagId.size() != 1 && i != selectedTagId.size() - 1) {
                serverId = serverId + ",";
            }
        }
        if (Pubname.isEmpty()) {
            edTxt_Pubname.setError("Please enter Publication Name");
            edTxt_Pubname.requestFocus();
            edit_nested_scroll.scrollTo(0, 0);
        } else if (pubpenName.isEmpty()) {

            edTxt_PubPenName.requestFocus();
            edTxt_PubPenName.setError("Please enter Publication Pen Name");
            edit_nested_scroll.scrollTo(0, 0);

        }  else if (!pubpenName.matches("[a-zA-Z0-9_]{5,15}") && !isEditPublication) {

            edTxt_PubPenName.requestFocus();
            edTxt_PubPenName.setError(getResources().getString(R.string.ALERT_PENNAMEVALIDATION_WEB_URL));
            edit_nested_scroll.scrollTo(0, 0);

        }   else if (shortDcE.isEmpty()) {
            edTxt_Subline.setError("Please enter 'What’s it about'");
            edTxt_Subline.requestFocus();
        }   else if (longDesc.isEmpty()) {
            edtxt_long_desc.setError("Please enter Description");
            edtxt_long_desc.requestFocus();
            edit_nested_scroll.scrollTo(0, 0);

        } else if (edit_img_preview.getDrawable() == null) {
            CommonMethods.customeAlertThinkly(this, "Oops!", "Please Select an image for your publication.", "Ok", "noInternet");
            edit_nested_scroll.scrollTo(0, 0);

        }
        else if (serverId.isEmpty()) {
            CommonMethods.customeAlertThinkly(this, "Oops!", getResources().getString(R.string.EMSG_SelectOneCategory), "Ok", "ohhLook");
        } else {
            // A plan is unselected after the amount sheet closes without a confirmed amount,
            // because its dismiss listener clears every plan.
            if (!subcriptionplans1.getIsselected()) {
                Toast.makeText(CreatePublicationActivity.this, "Please enter valid Subscription Plan", Toast.LENGTH_SHORT).show();
            } else {

                //check if co-author is selected.
                String selectedcoauthor = "";
                if (authorlist.size() == 0) {

                    if (edTxt_PubPenName.getText().toString().length()<5) {
                        getisPenNameAvailable("@" + pubpenName, serverId, selectedcoauthor, Pubname, longDesc, shortDcE, subcriptionplans1);
                    }
                    // isAvailable holds whichever availability response arrived last before this
                    // tap, since the checks run asynchronously while typing.
                    if (isImageSelected) {

                        if (isAvailable) {

                            Validateandcreatepublication(serverId, selectedcoauthor, Pubname, longDesc, shortDcE, imageName, subcriptionplans1, "@" + pubpenName);
                        }else {
                            Toast.makeText(this, "Penname not available", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        if (isAvailable) {

                            validateandCreatePublication_NoImage(serverId, selectedcoauthor, Pubname, longDesc, shortDcE, subcriptionplans1, "@" + pubpenName);
                        }else {
                            Toast.makeText(this, "Penname not available", Toast.LENGTH_SHORT).show();
                        }

                    }


                } else {

                    // Co-author user ids are joined with commas; for example ids 7 and 12 give
                    // "7,12". The list is non-empty in this branch, so lastIndex is size - 1.
                    StringBuilder stringBuilder = new StringBuilder();

                    int lastIndex = (authorlist.size() != 0) ? authorlist.size() - 1 : authorlist.size();
                    for (int i = 0; i < authorlist.size(); i++) {
                        stringBuilder.append(authorlist.get(i).getPk_UserId());
                        if (i != lastIndex)
                            stringBuilder.append(",");
                    }

                  if (edTxt_PubPenName.getText().toString().length()<5) {
                      getisPenNameAvailable("@" + pubpenName, serverId, "", Pubname, longDesc, shortDcE, subcriptionplans1);
                  }
                    // In this co-author branch the request is sent without consulting isAvailable.
                    if (isImageSelected) {
                        Validateandcreatepublication(serverId, stringBuilder.toString(), Pubname, longDesc, shortDcE, imageName, subcriptionplans1, "@" + pubpenName);
                    } else {

                        validateandCreatePublication_NoImage(serverId, stringBuilder.toString(), Pubname, longDesc, shortDcE, subcriptionplans1, "@" + pubpenName);
                    }

                }

            }

        }
    }

    /**
     * Runs the same checks as newvalidate without the pen-name rules, derives the Free/Paid type
     * and calls updatePublication. Both image branches pass imageName, which is either the newly
     * picked name or the one taken from the existing URL.
     */
    private void editPublication() {
        try {
            final Subcriptionplans subcriptionplans1 = subcriptionplans.get(selectedpos);

            String Pubname = edTxt_Pubname.getText().toString().trim();
            String longDesc = edtxt_long_desc.getText().toString().trim();
            String shortDcE = edTxt_Subline.getText().toString().trim();
            selectedTagId = adapterTag.getSelectedValues();
            String serverId = "";
            for (int i = 0; i < selectedTagId.size(); i++) {
                serverId = serverId + selectedTagId.get(i);
                if (selectedTagId.size() != 1 && i != selectedTagId.size() - 1) {
                    serverId = serverId + ",";
                }
            }
            if (Pubname.isEmpty()) {
                edTxt_Pubname.setError("Please enter Publication Name");
                edTxt_Pubname.requestFocus();
                edit_nested_scroll.scrollTo(0, 0);

            } else if (shortDcE.isEmpty()) {
                edTxt_Subline.setError("Please enter 'What’s it about'");
                edTxt_Subline.requestFocus();
            } else if (longDesc.isEmpty()) {
                edtxt_long_desc.setError("Please enter Description");
                edtxt_long_desc.requestFocus();
                edit_nested_scroll.scrollTo(0, 0);

            }
            else if (edit_img_preview.getDrawable() == null) {
                CommonMethods.customeAlertThinkly(this, "Oops!", "Please Select an image for your publication.", "Ok", "noInternet");
                edit_nested_scroll.scrollTo(0, 0);

            }
            else if (serverId.isEmpty() || selectedTagId.isEmpty()) {

                CommonMethods.customeAlertThinkly(this, "Oops!", "Please select at least one interest.", "Ok", "noInternet");

            }else {
                if (!subcriptionplans1.getIsselected()) {
                    Toast.makeText(CreatePublicationActivity.this, "Please enter valid Subscription Plan", Toast.LENGTH_SHORT).show();
                } else {

                    //check Whether its paid or free plan
                    String paid_type = "";
                    // A publication that was paid stays "Paid". Otherwise the selected plan
                    // decides: a null, empty or free plan id gives "Free", and any other id gives
                    // "Paid", so a free publication that switches plans becomes paid.
                    if (!isPaid) {
                        String publicationPlanID = subcriptionplans1.getPublicationPlanID();
                        if (publicationPlanID == null || publicationPlanID.isEmpty() || publicationPlanID.equals(FREE_PUBLICATION_PLAN_ID)) {
                            paid_type = "Free";
                        } else {
                            paid_type = "Paid";
                        }
                    } else {
                        paid_type = "Paid";
                    }
                    //check if co-author is selected.
                    String selectedcoauthor = "";
                    if (authorlist.size() == 0) {
                        if (isImageSelected) {

                            updatePublication(Pubname, longDesc, imageName, shortDcE, serverId, selectedcoauthor, subcriptionplans1, paid_type);
                        } else {

                            updatePublication(Pubname, longDesc, imageName, shortDcE, serverId, selectedcoauthor, subcriptionplans1, paid_type);
                        }


                    } else {

                        StringBuilder stringBuilder = new StringBuilder();

                        int lastIndex = (authorlist.size() != 0) ? authorlist.size() - 1 : authorlist.size();
                        for (int i = 0; i < authorlist.size(); i++) {
                            stringBuilder.append(authorlist.get(i).getPk_UserId());
                            if (i != lastIndex)
                                stringBuilder.append(",");
                        }

                        if (isImageSelected) {
                            updatePublication(Pubname, longDesc, imageName, shortDcE, serverId, stringBuilder.toString(), subcriptionplans1, paid_type);
                        } else {

                            updatePublication(Pubname, longDesc, imageName, shortDcE, serverId, stringBuilder.toString(), subcriptionplans1, paid_type);

                        }

                    }


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Subplans", "EDIT error : " + e.toString());

        }
    }

    ProgressBar penNameProgressBar;
    /**
     * Shows the small spinner, URL-decodes the name (so "%20" and "+" become spaces) and asks the
     * server whether it is free. A "00" response sets isAvailable from responseData.available and
     * puts an error on the field when the name is taken; other codes toast the server message.
     */
    private void getisPenNameAvailable(String penName, final String selected_interest, final String selectedcoauthor, final String Publication_Name, final String description, final String shortdesc, final Subcriptionplans subcriptionplans1) {

        penNameProgressBar.setVisibility(View.VISIBLE);

        APIInterface apii = APIClient.getClient("https://api.publisher.example/api/").create(APIInterface.class);
        try {
            penName = URLDecoder.decode(penName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<JsonObject> call = apii.getIsPubPenNamevalid(pk_userId, regId, penName);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = response.body();
                // An error status comes without a body; it ends as a failed request does.
                if (jsonObject == null) {
                    penNameProgressBar.setVisibility(View.GONE);
                    return;
                }
                // JsonElement.toString keeps the JSON quotes, so they are stripped: "\"00\""
                // becomes "00".
                String responsecode = response.body().get("responseCode").toString().replace("\"", "");
                String responseMessage = response.body().get("responseMessage").getAsString();
                if (responsecode.equals("00")) {
                    try {
                        // The body is re-parsed with org.json. getString returns responseData as
                        // text, which is then parsed again into an object.
                        JSONObject responseDataString = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                        penNameProgressBar.setVisibility(View.GONE);
                        JSONObject jsonObject1 = new JSONObject(responseDataString.getString("responseData"));
                        // Each response overwrites the flag, so when several checks are in flight,
                        // the one that arrives last decides.
                        isAvailable = jsonObject1.getBoolean("available");
                        if (!isAvailable) {
                            String webURLerror = "www.publisher.example/"+edTxt_PubPenName.getText().toString()+" is already taken. Please choose a unique Web URL for your publication";
                            edTxt_PubPenName.setError(webURLerror);
                        }

                    } catch (Exception e) {
                        penNameProgressBar.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(CreatePublicationActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    penNameProgressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                penNameProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used when no image has been picked: a single space is sent as the image name. Edit mode
     * derives Free/Paid as editPublication does; create mode decides from the plan id alone.
     */
    private void validateandCreatePublication_NoImage(String serverId, String selectedcoauthor, String pubname, String longDesc, String shortDcE, Subcriptionplans subcriptionplans1, String PenName) {
        try{

            if (isEditPublication) {

                //check Whether its paid or free plan
                String paid_type = "";
                if (!isPaid) {
                    String publicationPlanID = subcriptionplans1.getPublicationPlanID();
                    if (publicationPlanID == null || publicationPlanID.isEmpty() || publicationPlanID.equals(FREE_PUBLICATION_PLAN_ID)) {
                        paid_type = "Free";
                    } else {
                        paid_type = "Paid";
                    }
                } else {
                    paid_type = "Paid";
                }
                updatePublication(pubname, longDesc, " ", shortDcE, serverId, selectedcoauthor, subcriptionplans1, paid_type);
            } else {
                String publicationPlanID1 = subcriptionplans1.getPublicationPlanID();
                String paid_type1 = "Free";
                if (publicationPlanID1 == null || publicationPlanID1.isEmpty() || publicationPlanID1.equals(FREE_PUBLICATION_PLAN_ID)) {
                    paid_type1 = "Free";
                } else {
                    paid_type1 = "Paid";
                }
                createPublicationNew(pubname, longDesc, " ", shortDcE, serverId, selectedcoauthor, paid_type1, subcriptionplans1,PenName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both branches of the fName1 test make the same call. The type is "Paid" unless the plan id
     * is null, empty or the free plan id.
     */
    private void Validateandcreatepublication(String selected_intereste, String selectedcoauthor, String PublicationName, String shortdesc, String Publicationdesc, String imagetobeupload, Subcriptionplans plans1, String PenName) {

        try {
            if (fName1.isEmpty()) {

                if (isEditPublication) {
                    String publicationPlanID = plans1.getPublicationPlanID();
                    updatePublication(PublicationName, shortdesc, imagetobeupload, Publicationdesc, selected_intereste, selectedcoauthor, plans1,publicationPlanID != null && !publicationPlanID.isEmpty() && !publicationPlanID.equals(FREE_PUBLICATION_PLAN_ID) ? "Paid" : "Free");
                } else {

                    String publicationPlanID = plans1.getPublicationPlanID();
                    createPublicationNew(PublicationName, shortdesc, imagetobeupload, Publicationdesc, selected_intereste, selectedcoauthor, publicationPlanID != null && !publicationPlanID.isEmpty() && !publicationPlanID.equals(FREE_PUBLICATION_PLAN_ID) ? "Paid" : "Free", plans1,PenName);
                }

            } else {
                if (isEditPublication) {
                    String publicationPlanID = plans1.getPublicationPlanID();
                    updatePublication(PublicationName, shortdesc,imagetobeupload, Publicationdesc, selected_intereste, selectedcoauthor, plans1,publicationPlanID != null && !publicationPlanID.isEmpty() && !publicationPlanID.equals(FREE_PUBLICATION_PLAN_ID)? "Paid" : "Free");
                } else {

                    String publicationPlanID = plans1.getPublicationPlanID();
                    createPublicationNew(PublicationName, shortdesc, imagetobeupload, Publicationdesc, selected_intereste, selectedcoauthor,publicationPlanID != null && !publicationPlanID.isEmpty() && !publicationPlanID.equals(FREE_PUBLICATION_PLAN_ID) ? "Paid" : "Free", plans1,PenName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the form as text multipart parts and shows a blocking dialog until a response, failure
     * or exception dismisses it. On "00" it reads publicationID from responseData and navigates to
     * the profile screen.
     */
    private void updatePublication(String pub_name, String long_desc, String imageName, String description, String selected_interest, String selectedcoauthor, Subcriptionplans plans1, String first_txn_amount) {

        CommonMethods.showDialog(this);
        Retrofit retrofit = APIClient.getClient("https://api.publisher.example/api/");
        String registrationID = "";
        try {

            if (FirebaseInstanceId.getInstance() != null) {
                registrationID = FirebaseInstanceId.getInstance().getToken();
            }

            String PenName = db.getProfileData().getPenName();

            // Parts are named for their slot, not their content: channelId carries the publication
            // name, msgType the user id, d the description and s the comma-joined tag ids.
            RequestBody requestBodyImage = RequestBody.create(MediaType.parse("text/plain"), imageName);
            RequestBody channelId = RequestBody.create(MediaType.parse("text/plain"), pub_name);
            RequestBody d = RequestBody.create(MediaType.parse("text/plain"), description);
            RequestBody penname = RequestBody.create(MediaType.parse("text/plain"), PenName);
            RequestBody channelDescription = RequestBody.create(MediaType.parse("text/plain"), long_desc);
            RequestBody devide_id = RequestBody.create(MediaType.parse("text/plain"),  "");
            RequestBody msgType = RequestBody.create(MediaType.parse("text/plain"), pk_userId);
            RequestBody RequestBodyPubId = RequestBody.create(MediaType.parse("text/plain"), publication_Id);
            RequestBody s = RequestBody.create(MediaType.parse("text/plain"), selected_interest);
            RequestBody selectedcoauthorID = RequestBody.create(MediaType.parse("text/plain"), selectedcoauthor);
            // Carries the "Free" or "Paid" string that callers pass as first_txn_amount.
            RequestBody channelType = RequestBody.create(MediaType.parse("text/plain"), first_txn_amount);
            RequestBody COAUTHO_Fee = RequestBody.create(MediaType.parse("text/plain"), plans1.getUserSelectedPrice());
            // Sends the star count from the amount sheet, or the value parsed from the edit extras
            // if no new amount was confirmed.
            RequestBody userSelectedStars = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(numberOfStars));
            RequestBody bundleID = RequestBody.create(MediaType.parse("text/plain"), plans1.getPublicationPlanID());


            APIInterface apiInterface = retrofit.create(APIInterface.class);

            Call<JsonObject> call = apiInterface.updatePublication(pk_userId, registrationID, RequestBodyPubId, channelId, channelDescription, requestBodyImage, msgType, d, s, selectedcoauthorID, channelType, devide_id, bundleID, COAUTHO_Fee, userSelectedStars);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    //Deleting Publication List From Shared Preference
                    SharedPreferenceStore.deleteValue(getApplicationContext(), "PUB_LIST");

                    try {
                        JsonObject jsonObject = response.body();
                        String responsecode = response.body().get("responseCode").toString().replace("\"", "");
                        // The list refresh is requested before the response code is checked.
                        CommonMethods.fetchPublicationsList("0", "100", preference_channelId, CreatePublicationActivity.this, db.getProfileData().getPk_UserId(), db,publicationfetchedlistner);
                        if (responsecode.equals("00")) {
                            try{


                                JsonObject ResponseData = response.body().getAsJsonObject("responseData");
                                String channel_id = ResponseData.get("publicationID").getAsString();
                                // Passes the shortdesc field, which nothing in this class assigns
                                // beyond its "" default, and an empty interest string.
                                goToHome(channel_id, pub_name, long_desc, imageName, shortdesc, "", selectedcoauthor);

                                CommonMethods.dismissDialog(CreatePublicationActivity.this);
                            }catch (Exception e){
                                e.printStackTrace();
                                CommonMethods.pushlog("CreatePublicationActivity","updatePublication","Eror : "+e.toString()+"Response : "+response.body(),db.getProfileData().getPk_UserId());
                                CommonMethods.dismissDialog(CreatePublicationActivity.this);
                            }
                        } else {
                            CommonMethods.dismissDialog(CreatePublicationActivity.this);

                            CommonMethods.pushlog("CreatePublicationActivity","updatePublication","Eror : Response : "+response.body(),db.getProfileData().getPk_UserId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.pushlog("CreatePublicationActivity","updatePublication","Eror : "+e.toString()+response.body(),db.getProfileData().getPk_UserId());
                        CommonMethods.dismissDialog(CreatePublicationActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                    CommonMethods.pushlog("CreatePublicationActivity","updatePublication","Eror : "+t.toString(),db.getProfileData().getPk_UserId());
                    CommonMethods.dismissDialog(CreatePublicationActivity.this);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("CreatePublicationActivity","updatePublication","Eror : "+e.toString(),db.getProfileData().getPk_UserId());
            CommonMethods.dismissDialog(CreatePublicationActivity.this);
        }
    }

    /**
     * Opens the publication profile screen with the form values and ends this screen. setFlags
     * replaces the flags added earlier, so only NEW_TASK and CLEAR_TOP are carried; finish runs
     * before startActivity.
     */
    private void goToHome(String publication_id, String pub_name, String long_desc, String imageName, String shortdesc, String interest, String authorCoAuthor) {
        Intent intent = new Intent(this, PublicationProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isfromcreated", true);
        intent.putExtra("Description", long_desc);
        intent.putExtra("Publication_Name", pub_name);
        intent.putExtra("authorCoAuthor", "AUTHOR");
        intent.putExtra("Subline", shortdesc);
        intent.putExtra("interestCategories", interest);
        intent.putExtra("isEditPublication", isEditPublication);
        intent.putExtra("publication_Id", publication_id);
        intent.putExtra("coAuthorId", authorCoAuthor);
        intent.putExtra("fileName_path", fName1);


        // With a newly picked image, imageName is passed as is; otherwise only the part after the
        // last '/' is passed, so a bare name such as "abc.jpg" or the single space stays
        // unchanged.
        if (isImageSelected) {
            intent.putExtra("isImageUpload", true);
            intent.putExtra("imageNametoUpload", imageName);

        } else {
            intent.putExtra("isImageUpload", false);
            intent.putExtra("imageNametoUpload", imageName.substring(imageName.lastIndexOf('/') + 1));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * Writes the bitmap as PNG to a file at the external storage root and returns it. Failures are
     * only printed, so the returned File may exist without the image data.
     */
    public File bitmapToFile(Context context, Bitmap bitmap, String fileNameToSave) { // File name like "image.png"
        //create a file to write bitmap data
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + fileNameToSave);
            file.createNewFile();

            //Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Sends the create request as text multipart parts with the plan's chosen price, star count
     * and Free/Paid type. On "00" it sets a preference flag, refreshes the publication list, reads
     * publicationID and moves to the profile screen; other codes only dismiss the dialog and log.
     */
    private void createPublicationNew(String pub_name, String long_desc, String imageName, String description, String selected_interest, String selectedcoauthor, String first_txn_amount, Subcriptionplans plans1,String PenName) {

        CommonMethods.showDialog(this);
        Retrofit retrofit = APIClient.getClient("https://api.publisher.example/api/");
        String registrationID = null;
        try {
            if (FirebaseInstanceId.getInstance() != null) {
                registrationID = FirebaseInstanceId.getInstance().getToken();
            }

            RequestBody requestBodyImage = RequestBody.create(MediaType.parse("text/plain"), imageName);
            // In create mode the channelId part carries preference_channelId, whereas the update
            // request sends the publication name in its channelId part.
            RequestBody channelId = RequestBody.create(MediaType.parse("text/plain"), preference_channelId);
            RequestBody channelName = RequestBody.create(MediaType.parse("text/plain"), pub_name);
            RequestBody channelDescription = RequestBody.create(MediaType.parse("text/plain"), long_desc);
            RequestBody penname = RequestBody.create(MediaType.parse("text/plain"), PenName);
            RequestBody devide_id = RequestBody.create(MediaType.parse("text/plain"),  "");
            RequestBody msgType = RequestBody.create(MediaType.parse("text/plain"), pk_userId);
            RequestBody d = RequestBody.create(MediaType.parse("text/plain"), description);
            RequestBody s = RequestBody.create(MediaType.parse("text/plain"), selected_interest);
            RequestBody selectedcoauthorID = RequestBody.create(MediaType.parse("text/plain"), selectedcoauthor);
            // COAUTHO_Fee, No_of_stars and publicationFrice all carry the plan's user-selected
            // price; the star count itself travels in otherStuff.
            RequestBody COAUTHO_Fee = RequestBody.create(MediaType.parse("text/plain"), plans1.getUserSelectedPrice());
            RequestBody No_of_stars = RequestBody.create(MediaType.parse("text/plain"), plans1.getUserSelectedPrice());
            RequestBody PublicationTypePaid = RequestBody.create(MediaType.parse("text/plain"), first_txn_amount);
            RequestBody bundleID = RequestBody.create(MediaType.parse("text/plain"), plans1.getPublicationPlanID());
            RequestBody otherStuff = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(numberOfStars));
            RequestBody publicationFrice = RequestBody.create(MediaType.parse("text/plain"), plans1.getUserSelectedPrice());


            APIInterface apiInterface = retrofit.create(APIInterface.class);

            Call<JsonObject> call = apiInterface.createpub(pk_userId, registrationID, channelId, channelName, channelDescription, requestBodyImage, msgType, d, s, selectedcoauthorID, PublicationTypePaid, COAUTHO_Fee, No_of_stars, penname,devide_id,bundleID,publicationFrice,otherStuff);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    //Deleting Publication List From Shared Preference
                    SharedPreferenceStore.deleteValue(getApplicationContext(), "PUB_LIST");

                    try {
                        JsonObject jsonObject = response.body();
                        String responsecode = response.body().get("responseCode").toString().replace("\"", "");
                        if (responsecode.equals("00")) {
                            // A boolean preference is set under this key before navigation.
                            CommonMethods.saveBooleanPreferences(CreatePublicationActivity.this, "should open publication or New postModel", true);
                            CommonMethods.fetchPublicationsList("0", "100", preference_channelId, CreatePublicationActivity.this, db.getProfileData().getPk_UserId(), db,publicationfetchedlistner);
                            JSONObject responsedata = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                            JSONObject ResponseData = new JSONObject(responsedata.getString("responseData"));
                            String channel_Id = ResponseData.getString("publicationID");


                                goToHome(channel_Id, pub_name, long_desc, imageName, shortdesc, selected_interest, selectedcoauthor);


                            CommonMethods.dismissDialog(CreatePublicationActivity.this);
                        } else {

                            CommonMethods.dismissDialog(CreatePublicationActivity.this);

                            CommonMethods.pushlog("CreatePublicationActivity","createPublicationNew","Eror : Response : "+response.toString(),db.getProfileData().getPk_UserId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.pushlog("CreatePublicationActivity","createPublicationNew","Eror : "+e.toString(),db.getProfileData().getPk_UserId());
                        CommonMethods.dismissDialog(CreatePublicationActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    CommonMethods.dismissDialog(CreatePublicationActivity.this);
                    CommonMethods.pushlog("CreatePublicationActivity","createPublicationNew","Eror : "+t.toString(),db.getProfileData().getPk_UserId());
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.pushlog("CreatePublicationActivity","createPublicationNew","Eror : "+e.toString(),db.getProfileData().getPk_UserId());
            CommonMethods.dismissDialog(CreatePublicationActivity.this);
        }
    }

    /**
     * Looks up the file path behind a content URI through the DATA column. It returns "" when the
     * cursor is null or any step throws. loadInBackground runs the query on the calling thread.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result = "";

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader cursorLoader = new CursorLoader(this, contentUri, proj, null, null, null);
            Cursor cursor = cursorLoader.loadInBackground();

            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Loads plan rows from the server into subcriptionplans, then builds the plan adapter. The
     * rows depend on the mode: paid edit keeps only the publication's own plan, while free edit
     * and create keep all rows with the first one preselected.
     */
    private void getpublicationplans() {

        APIInterface apii = APIClient.getClient("https://api.publisher.example/api/").create(APIInterface.class);
        Call<JsonObject> call = apii.GetStarBundlesForDeviceType(pk_userId, regId);
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject jsonObject = response.body();
                    Log.e("Subplans", "getpublicationplans API response : "+ response.body());
                    // Any missing field or non-"00" code leaves subcriptionplans empty and no
                    // adapter attached; the catch below only logs.
                    String responsecode = response.body().get("responseCode").toString().replace("\"", "");

                    if (responsecode.equals("00")) {
                        Log.e("Subplans", "getpublicationplans API response : "+ response.body());
                        JSONObject responsedata = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());
                        JSONArray jsonArray = new JSONArray(responsedata.getString("responseData"));

                        if (isEditPublication){
                            if (isPaid) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Subcriptionplans subcriptionplans1 = new Subcriptionplans();
                                    // An empty publicationPlanID falls back to the free plan id
                                    // before it is compared with the publication's plan.
                                    String PublicationPlanID = StringUtils.defaultIfEmpty(object.getString("publicationPlanID"),"22");
                                    // Only the matching row is added, already selected, with the
                                    // price and stars from the edit extras and showChangeAmount
                                    // true. If no row matches, the list stays empty and the Next
                                    // button later fails on the index.
                                    if (s_PublicationPlanID.equals(PublicationPlanID)){
                                        subcriptionplans1.setIsselected(true);
                                        subcriptionplans1.setPublicationPlanID(PublicationPlanID);
                                        subcriptionplans1.setPrice("");
                                        subcriptionplans1.setDeviceType(object.getString("deviceType"));
                                        subcriptionplans1.setName(object.getString("name"));
                                        subcriptionplans1.setDescription(object.getString("description"));
                                        subcriptionplans1.setFrequency(object.getString("frequency"));
                                        subcriptionplans1.setBundleProductID("");
                                        subcriptionplans1.setDiscountType(object.getString("discountType"));
                                        subcriptionplans1.setDiscountPrice(object.getString("discountPrice"));
                                        subcriptionplans1.setNumberOfStars(String.valueOf(publicationNoOfStars));
                                        subcriptionplans1.setShowChangeAmount(true);
                                        subcriptionplans1.setUserSelectedPrice(PublicationPrice);

                                        perStarPrice = object.getInt("perStarPrice");
                                        subcriptionplans.add(subcriptionplans1);
                                    }
                                }
                            }else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Subcriptionplans subcriptionplans1 = new Subcriptionplans();
                                    // The first row is preselected with its server price; other
                                    // rows get an empty price. Every row starts with a user price
                                    // of "0" and a star count of "0".
                                    if (i == 0){
                                        subcriptionplans1.setIsselected(true);
                                        subcriptionplans1.setPrice(object.getString("price"));
                                        subcriptionplans1.setPublicationPlanID(object.getString("publicationPlanID"));
                                    }else {
                                        subcriptionplans1.setIsselected(false);
                                        subcriptionplans1.setPublicationPlanID(object.getString("publicationPlanID"));
                                        subcriptionplans1.setPrice("");
                                    }

                                    subcriptionplans1.setDeviceType(object.getString("deviceType"));
                                    subcriptionplans1.setName(object.getString("name"));
                                    subcriptionplans1.setDescription(object.getString("description"));
                                    subcriptionplans1.setFrequency(object.getString("frequency"));
                                    subcriptionplans1.setBundleProductID("");
                                    subcriptionplans1.setDiscountType(object.getString("discountType"));
                                    subcriptionplans1.setDiscountPrice(object.getString("discountPrice"));
                                    subcriptionplans1.setNumberOfStars("0");
                                    subcriptionplans1.setShowChangeAmount(false);

                                    subcriptionplans1.setUserSelectedPrice("0");
                                    perStarPrice = object.getInt("perStarPrice");
                                    subcriptionplans.add(subcriptionplans1);
                               }

                           }



                        }else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Subcriptionplans subcriptionplans1 = new Subcriptionplans();
                                if (i == 0){
                                    subcriptionplans1.setIsselected(true);
                                    subcriptionplans1.setPrice(object.getString("price"));
                                    subcriptionplans1.setPublicationPlanID(object.getString("publicationPlanID"));
                                }else {
                                    subcriptionplans1.setIsselected(false);
                                    subcriptionplans1.setPublicationPlanID(object.getString("publicationPlanID"));
                                    subcriptionplans1.setPrice("");
                                }

                                subcriptionplans1.setDeviceType(object.getString("deviceType"));
                                subcriptionplans1.setName(object.getString("name"));
                                subcriptionplans1.setDescription(object.getString("description"));
                                subcriptionplans1.setFrequency(object.getString("frequency"));
                                subcriptionplans1.setBundleProductID("");
                                subcriptionplans1.setDiscountType(object.getString("discountType"));
                                subcriptionplans1.setDiscountPrice(object.getString("discountPrice"));
                                subcriptionplans1.setNumberOfStars("0");
                                subcriptionplans1.setShowChangeAmount(false);

                                subcriptionplans1.setUserSelectedPrice("0");
                                perStarPrice = object.getInt("perStarPrice");
                                subcriptionplans.add(subcriptionplans1);
                            }
                        }


//                 initializing the subscription plan in recycler view
                        initrecycler(0, true);// Just creating the subscription plan in view

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("SubplanERROR", "getpublicationplans API error : "+ e.toString());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("Subplans", "getpublicationplans API error : "+ t.toString());
            }
        });

    }

    /**
     * With init, attaches a new adapter over subcriptionplans. Otherwise it applies a tap on row
     * pos: the free plan is selected with every amount zeroed, and any other plan becomes the only
     * selected row and opens the amount sheet.
     */
    private void initrecycler(final int pos, Boolean init) {
        if (init) {

                subcriptionplanholder = new Subcriptionplanholder(this, subcriptionplans);
                plans.setAdapter(subcriptionplanholder);
                subcriptionplanholder.notifyDataSetChanged();


        } else {
            if (subcriptionplans.get(pos).getPublicationPlanID().equals(FREE_PUBLICATION_PLAN_ID)) {
                for (int i = 0; i < subcriptionplans.size(); i++) {
                    Subcriptionplans object = subcriptionplans.get(i);
                    // Rows are matched by id, so every row carrying the free plan id is selected
                    // and zeroed, and all other rows are deselected.
                    if (object.getPublicationPlanID().equals(FREE_PUBLICATION_PLAN_ID)) {
                        object.setPrice("0");
                        object.setIsselected(true);
                        object.setShowChangeAmount(false);
                        object.setUserSelectedPrice("0");
                        object.setNumberOfStars("0");


                    } else {
                        object.setIsselected(false);
                        object.setUserSelectedPrice("0");
                        object.setShowChangeAmount(false);
                    }
                }
            } else {

                for (int i = 0; i < subcriptionplans.size(); i++){
                    Subcriptionplans subcriptionplans1 = subcriptionplans.get(i);
                        subcriptionplans1.setIsselected(false);

                }
                subcriptionplans.get(pos).setIsselected(true);
                subcriptionplans.get(pos).setUserSelectedPrice("0");
                subcriptionplans.get(pos).setShowChangeAmount(false);
                // The user price was just reset to "0", so the sheet opens with an empty amount
                // field.
                bottomSheetforSubscription(subcriptionplans.get(pos).getName(), subcriptionplans.get(pos).getDescription(), subcriptionplans.get(pos).getUserSelectedPrice(), pos);

            }
            subcriptionplanholder.notifyDataSetChanged();
        }
    }

    /**
     * Deselects every plan and zeroes its price, star count and showChangeAmount. The dismiss
     * listener calls this when the sheet closes without a confirmed amount.
     */
    private void resetSubscriptionPlanList(int pos) {
        for(int i=0; i<subcriptionplans.size(); i++)
        {
            subcriptionplans.get(i).setIsselected(false);
            subcriptionplans.get(i).setShowChangeAmount(false);
            subcriptionplans.get(i).setUserSelectedPrice("0");
            subcriptionplans.get(i).setNumberOfStars("0");

        }


    }

    /**
     * Offers a choice between camera and gallery. Each choice goes through the storage permission
     * check and then cancels the dialog.
     */
    private void showPhotoSelectPopup() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View dialogueView = getLayoutInflater().inflate(R.layout.dialog_profile_pic, null);
        alertDialog.setView(dialogueView);
        dialog = alertDialog.create();

        TextView takePhoto = (TextView) dialogueView.findViewById(R.id.txtPhoto);
        TextView choosePhoto = (TextView) dialogueView.findViewById(R.id.txtGallery);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Camera");
                dialog.cancel();
            }
        });

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Remembers which source started the permission request, so onRequestPermissionsResult can
     * resume the same one.
     */
    private String mCallFrom = "";

    /**
     * Both sources need READ_EXTERNAL_STORAGE on API 23 and above. Below that, permissions are
     * granted at install time, so the picker starts directly. The camera path additionally checks
     * CAMERA in requestForCameraPermission.
     */
    public void checkPermissionREAD_EXTERNAL_STORAGE(String str) {

        if (str.equals("Gallery")) {
            mCallFrom = "Gallery";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission();

                } else {
                    callGallery();

                }
            } else {
                callGallery();

            }
        } else if (str.equals("Camera")) {
            mCallFrom = "Camera";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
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
     * The later setMaxCount(1) is the one in effect, so only one image can be picked. The result
     * returns to onActivityResult under FishBun.FISHBUN_REQUEST_CODE.
     */
    public void callGallery() {
        FishBun.with(CreatePublicationActivity.this)
                .setImageAdapter(new GlideAdapter())
                .setMaxCount(5)
                .textOnImagesSelectionLimitReached("Select cover picture")
                .setMaxCount(1)
                .setAllViewTitle("All Images")
                .setActionBarTitle("Select Image")
                .textOnNothingSelected("No image selected")
                .setIsUseDetailView(false)
                .startAlbum();


    }

    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    //This method will check the CAMERA permission
    public void requestForCameraPermission() {
        final String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                requestForPermission(permission);

            } else {
                requestForPermission(permission);
            }

        } else {
            launch();


        }

    }

    private void launch() {
        openCameraIntent();
    }

    /**
     * Starts the camera only if an app can handle the capture intent and the temp file was
     * created. Otherwise nothing happens and the user sees no message. The FileProvider authority,
     * package name plus ".provider", must match a provider declared in the manifest.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * createTempFile adds random characters after the timestamp prefix and uses a ".jpg" suffix
     * inside the app's own Pictures directory. Storing the path in imagePath is the side effect
     * that onActivityResult depends on.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = getExternalFilesDir((Environment.DIRECTORY_PICTURES));

        File image = File.createTempFile(timeStamp, ".jpg", storageDir);

        imagePath = image.getAbsolutePath();
        return image;
    }

    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    private DatabaseHandler db;

    /**
     * Removes the co-author at pos and refreshes the list; an out-of-range index is caught and
     * printed.
     */
    public void removeAuthoreFromList(int pos) {
        try {
            if (authorlist != null && !authorlist.isEmpty()) {
                authorlist.remove(pos);
                coAuthorAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled camera or picker, returns here and leaves the
        // current image and co-authors unchanged.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == RESULTFROMINVITE) {

            // The invite screen returns the whole co-author list as JSON, which replaces
            // authorlist and gets a new adapter.
            String mMessage = data.getStringExtra("author_list");
            Gson gson = new Gson();
            authorlist = gson.fromJson(mMessage, new TypeToken<ArrayList<Following_horizontal>>() {
            }.getType());
            coAuthorAdapter = new CoAuthorAdapter(CreatePublicationActivity.this, authorlist);
            authorrecycler.setAdapter(coAuthorAdapter);

        }

        else if (requestCode == REQUEST_CAMERA) {
            imageClickedFromCamera = true;

            // The photo is already at imagePath, the file that createImageFile prepared before the
            // camera started.
            saveWithoutCrop(imagePath);

        }  else if (requestCode == PICK_FROM_GALLERY) {
            imageClickedFromCamera = false;
            imguri = data.getData();
        }

        else if (requestCode == FishBun.FISHBUN_REQUEST_CODE) {
            new ArrayList<>();
            if (data != null) {
                imagesArrayList.clear();
                ArrayList<Uri> path = data.getParcelableArrayListExtra("intent_path");
                if (path != null && path.size() > 0) {
                    for (int i = 0; i < path.size(); i++) {
                        Images imagesModel = new Images();
                        String index = String.valueOf(path.get(i));
                        int ap = imagesArrayList.size();
                        int n;
                        // Names are numbered from the cleared list. For a single image, i is 0 and
                        // ap is 0, so n is 1 and the name is "01_" + currentTimeMillis + "_.jpg".
                        // The "0" prefix is added to every number.
                        if (i == 0) {
                            n = ap + 1;
                        } else {
                            n = ap + i;
                        }
                        String number = "0" + n;

                        String fileFormat = "_.jpg";
                        imageName = (number + "_" + System.currentTimeMillis() + fileFormat);
                        // fName1 keeps the picked URI as text; it is passed on as fileName_path to
                        // the invite and profile screens.
                        fName1 = index;
                        imagesModel.setFilename(imageName);
                        imagesModel.setPath(index);
                        imagesModel.setCaption("Image " + n);
                        imagesArrayList.add(imagesModel);
                    }

                    Glide.with(this)
                            .load(imagesArrayList.get(0).getPath())
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.default_edit)
                            .into(edit_img_preview);

                    txt_ChangeImg.setText("Change Cover Picture");
                    isDeleteImage = false;
                    isImageSelected = true;
                    // The upload starts as soon as the image is picked, before any publication
                    // request. The create and update requests only send imageName.
                    Startupload(imagesArrayList);

                }

            }
        }

    }

    /**
     * Packs the image list, user id and messaging token into one extra and starts PostService to
     * upload them.
     */
    private void Startupload(ArrayList<Images> imagesArrayList) {
        String registrationID = "";
        if (FirebaseInstanceId.getInstance() != null) {
            registrationID = FirebaseInstanceId.getInstance().getToken();
        }
        Servicxemodelimage servicxemodelimage = new Servicxemodelimage();
        servicxemodelimage.setImagesArrayList(imagesArrayList);
        servicxemodelimage.setPkuserid(db.getProfileData().getPk_UserId());
        servicxemodelimage.setDeviceid(registrationID);
        Intent intent = new Intent(this, PostService.class);
        intent.putExtra("Servicxemodelimage", servicxemodelimage);
        startService(intent);
    }


    /**
     * Shows the captured photo, then records its path and its file name after the last '/' (for
     * example "/x/Pictures/abc123.jpg" gives "abc123.jpg") and uploads it with UploadTask.
     */
    private void saveWithoutCrop(String imagePath) {

        Glide.with(this)
                .load(imagePath)
                .error(R.drawable.default_edit)
                .into(edit_img_preview);
        txt_ChangeImg.setText("Change Cover Picture");
        fName1 = imagePath;

        imageName = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());
        isDeleteImage = false;
        isImageSelected = true;
        uploadBitMapImage(imagePath);

    }

    private void saveWithoutCropGallery() {
        txt_ChangeImg.setText("Change Cover Picture");
        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * The callbacks are empty, so the result of this upload is not reflected on screen.
     */
    private void uploadBitMapImage(String uri) {
        UploadTask uploadTask = new UploadTask(CreatePublicationActivity.this, (IWebServiceCallBack) new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, uri);
        uploadTask.execute();
    }

    /**
     * The plan list posts the tapped position through EventBus. The event is handled on the main
     * thread, stored in selectedpos and applied with initrecycler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventPlanSelectedOnCreatePub event) {
        try {
            selectedpos = event.getPos();

            initrecycler(selectedpos, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so plan events posted while the screen
        // is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every handled request code follows the same rule: on a grant it resumes the source in
     * mCallFrom, and on a denial (or empty results) on API 23 and above it shows the settings
     * alert.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkifDenyBoxChecked(permissions);
                    }

                }
                return;
            }

            case 109: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkifDenyBoxChecked(permissions);
                    }
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mCallFrom.equals("Camera")) {
                        callCamera();
                    } else if (mCallFrom.equals("Gallery")) {
                        callGallery();
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkifDenyBoxChecked(permissions);
                    }
                }
                return;
            }

        }
    }

    /**
     * Shows a custom alert that explains the photo permission and offers to open settings or
     * continue without a picture.
     */
    private void checkifDenyBoxChecked(String[] permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonMethods.customeAlertThinklyforAccessPemission(this, "Permission to upload a picture", "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission. You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.", "Goto Settings", "Continue without picture");
        }
    }

    /**
     * Requests the categories for channelType through WebServiceTask and appends one tag per entry
     * in responseData, marked selected when its id is among the edit-mode tag ids. Every outcome
     * hides the spinner and shows the list; failures also toast.
     */
    private void fetchCategories(String channelType) {
        pbHeaderProgress.setVisibility(View.VISIBLE);

        WebServiceTask webServiceTask = new WebServiceTask(CreatePublicationActivity.this, "GetCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONArray jsonArray = new JSONArray(jObject.getString("responseData"));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        TagPoojo tagPoojo = new TagPoojo();
                        tagPoojo.setDetailPageTags(obj.getString("CategoryName"));
                        tagPoojo.setTagId(obj.getString("CategorySubCategoryID"));
                        if (selectedTagNamesPosition.contains(obj.getString("CategorySubCategoryID"))) {
                            tagPoojo.setSelected(true);
                        } else {
                            tagPoojo.setSelected(false);
                        }
                        tagList.add(tagPoojo);

                    }
                    adapterTag.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    interest_recyclerView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    interest_recyclerView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                interest_recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(CreatePublicationActivity.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                interest_recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(CreatePublicationActivity.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }
        }, channelType);
        webServiceTask.execute();
    }

    /**
     * Opens the co-author invite screen with the current pricing option, interests, edit state and
     * image details; the chosen co-authors come back through onActivityResult.
     */
    private void validate() {
        CommonMethods.logIntoAnalyticsForOtherEvents(this, "", "new_thinkly", "ADD_CO_AUTH_BTN");
        Intent in = new Intent(this, InviteToPublication.class);
        in.putExtra("Description", "");
        in.putExtra("Publication_Name", "");
        in.putExtra("Subline", "");
        in.putExtra("selectedCoAuthores", authorlist);
        // Option 0 sends PayType "Free" with no MoCharge. Options 1 to 4 send "Charge" with
        // MoCharge "10" to "40", and other values send "Charge" with no MoCharge.
        if (SELECTED_PRICING_OPTION == 0) {
            in.putExtra("PayType", "Free");

        } else {
            in.putExtra("PayType", "Charge");

        }
        switch (SELECTED_PRICING_OPTION) {
            case 1:
                in.putExtra("MoCharge", "10");
                break;
            case 2:
                in.putExtra("MoCharge", "20");
                break;
            case 3:
                in.putExtra("MoCharge", "30");
                break;
            case 4:
                in.putExtra("MoCharge", "40");
                break;
        }

        in.putExtra("OTCharge", "0");
        in.putExtra("interestCategories", interestCategories);
        in.putExtra("isEditPublication", isEditPublication);
        in.putExtra("publication_Id", publication_Id);

        if (isImageSelected) {

            in.putExtra("isImageUpload", true);
            in.putExtra("imageNametoUpload", imageName);

        } else {

            in.putExtra("isImageUpload", false);
            // Without a picked image this sends the part of image_url after the last '/'. In
            // create mode image_url is "", so lastIndexOf gives -1, the substring starts at 0 and
            // the result is "".
            in.putExtra("imageNametoUpload", image_url.substring(image_url.lastIndexOf('/') + 1));
        }
        in.putExtra("fileName_path", fName1);
        startActivityForResult(in, RESULTFROMINVITE);
    }


    /**
     * Called by the interest adapter with its category string, which is stored and sent to the
     * invite screen as interestCategories.
     */
    @Override
    public void onClick(String interestCategories) {
        this.interestCategories = "";
        this.interestCategories = interestCategories;
    }

    /**
     * Bottom sheet for entering the amount of plan pos. Done accepts the amount only if it is
     * non-empty, has no leading zero, is a multiple of 10, is at most 5000 and is a multiple of
     * perStarPrice. It then stores the amount and its star count on that plan.
     */
    private void bottomSheetforSubscription(String name, String description, String text,final int pos) {

        final BottomSheetDialog bottomDialogInvite = new BottomSheetDialog(this,R.style.BottomSheetDialog);

        View bottomSheetViewInvite = LayoutInflater.from(this).inflate(R.layout.show_subscription_amount, null);


        bottomDialogInvite.setContentView(bottomSheetViewInvite);

        bottomDialogInvite.show();
        TextView textView = bottomSheetViewInvite.findViewById(R.id.txt_title);
        final EditText edit_amount = bottomSheetViewInvite.findViewById(R.id.edit_amount);
        final TextView txt_warning = bottomSheetViewInvite.findViewById(R.id.txt_warning);
        edit_amount.setHint("Amount should be Multiples of "+perStarPrice);
            TextView textDesc = bottomSheetViewInvite.findViewById(R.id.txt_unsubScribe_desc);
            Button btn_done = bottomSheetViewInvite.findViewById(R.id.btn_done);
            textView.setTypeface(CommonMethods.robotoregular(this));
            textDesc.setTypeface(CommonMethods.robotoregular(this));
            txt_warning.setTypeface(CommonMethods.loraRegular(this));
            textDesc.setText(description);
            textView.setText("Select Amount" +
                    " ("+name+")");
            // An existing amount is prefilled only when it is non-empty and not "0".
            if (!TextUtils.isEmpty(text) && !text.equals("0")) {
                edit_amount.setText(text);
            }
            bottomDialogInvite.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // This runs on every dismissal, including the one that Done triggers. Unless
                    // Done confirmed an amount for this plan (while the sheet is open only Done
                    // sets showChangeAmount, after all its checks pass), every plan is deselected
                    // and its price and star count are zeroed. Submission then stops at the "valid Subscription Plan" toast
                    // until a plan is picked again. A confirmed amount leaves the selection as it is.
                    if (!subcriptionplans.get(pos).isShowChangeAmount()) {
                        subcriptionplans.get(pos).setIsselected(false);
                        resetSubscriptionPlanList(pos);
                        subcriptionplanholder.notifyDataSetChanged();


                    }
                }
            });
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String amount = edit_amount.getText().toString();
                        // The multiple-of-10 test is fixed, independent of perStarPrice. For
                        // example "255" gets the toast, while "5010" passes this test and then
                        // hits the 5000 limit. Text too large for an int, such as "99999999999",
                        // throws NumberFormatException, which the catch below logs.
                        if (!TextUtils.isEmpty(amount) && !amount.startsWith("0") && Integer.parseInt(amount) % 10 == 0) {
                            int amountInt = Integer.parseInt(amount);
                            if (amountInt > 5000){
                                txt_warning.setVisibility(View.VISIBLE);
                                txt_warning.setText("*Amount cannot be greater than 5000");
                            } else {
                                // With perStarPrice 10, "250" gives 25 stars. With perStarPrice
                                // 25, "30" passes the multiple-of-10 test but gets the multiples
                                // warning here.
                                if (amountInt % perStarPrice == 0){

                                    numberOfStars = amountInt / perStarPrice;
                                    txt_warning.setVisibility(View.GONE);
                                    for (int i = 0; i < subcriptionplans.size(); i++){
                                        if (pos == i){
                                            // When the confirmed plan is the first row, its
                                            // displayed price is set to "0".
                                            if (pos == 0){
                                                subcriptionplans.get(i).setPrice("0");
                                            }

                                            subcriptionplans.get(i).setIsselected(true);
                                        }else{
                                            subcriptionplans.get(i).setIsselected(false);
                                            // The other rows lose showChangeAmount, so only this
                                            // plan keeps a confirmed amount.
                                            subcriptionplans.get(i).setShowChangeAmount(false);
                                        }

                                    }



                                    CommonMethods.hideKeyboard(CreatePublicationActivity.this, v);
                                    // The flags below are set after dismiss(), yet before the
                                    // dismiss listener reads them, because Dialog delivers that
                                    // listener through a posted message that runs after this click
                                    // handler returns.
                                    bottomDialogInvite.dismiss();
                                    subcriptionplans.get(pos).setIsselected(true);
                                    subcriptionplans.get(pos).setUserSelectedPrice(amount);
                                    subcriptionplans.get(pos).setShowChangeAmount(true);
                                    subcriptionplans.get(pos).setNumberOfStars(String.valueOf(numberOfStars));
                                    subcriptionplanholder.notifyDataSetChanged();


                                }else {
                                    txt_warning.setVisibility(View.VISIBLE);
                                    txt_warning.setText("*Amount should be in multiples of "+perStarPrice);
                                }

                            }

                        } else {
                            Toast.makeText(CreatePublicationActivity.this, "Enter valid amount", Toast.LENGTH_SHORT).show();

                        }
                    }catch (Exception e){
                        Log.e("<>THINKLY","error while entering amount : "+e.getLocalizedMessage());
                        e.printStackTrace();
                    }


                }
            });


    }

}
