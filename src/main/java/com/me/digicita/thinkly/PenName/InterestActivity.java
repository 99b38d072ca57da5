/*
 * Lets a user pick interest categories from a searchable three-column grid and sends the picks to
 * the server, either as the last step of sign-up or as a plain interest update. onCreate reads the
 * sign-up extras, starts an FCM token request that fills regId, and loads the grid through
 * fetchCategories. Outside sign-up it first calls checkSelectedInterests, whose names in
 * Selectedvalues mark matching grid items as selected. Picks are kept in the local category table,
 * and every submit path reads the chosen IDs back from there. On Next, sign-up runs registerUser
 * and then uploadImage, and an ordinary visit runs updateOnlyInterest; goToHome, reached from
 * these callbacks, navigates at most once because of the Isoncecalled flag.
 */
package com.me.digicita.thinkly.PenName;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.PenNameSelectInterestAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.PenNameSelectInterestPoojo;
import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.Models.RegisterVersiontwo;
import com.me.digicita.Models.Responsemodelobject;
import com.me.digicita.Models.Saveprofilemodel;
import com.me.digicita.Models.Updatedprofilemodel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.activity.RecommendedPublicationActivity;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("all")
public class InterestActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private RecyclerView recyclerView;
    SearchView interest_search;
    ImageView closeButton;
    TextView logedInUserName, Pen_Lable;
    private TextView txt_title;
    private ImageButton img_back;
    ProgressBar pbHeaderProgress;
    Button next;
    ImageView img_fold;
    /**
     * Local store for the saved profile, the temporary sign-up profile and the category table; the
     * selected rows of that table are what every submit path sends.
     */
    private DatabaseHandler db;
    /**
     * Set by the first goToHome call; every later call returns at once, so several finishing
     * callbacks cannot start two screens or finish twice.
     */
    private boolean Isoncecalled = false;
    private PenNameSelectInterestAdapter adapter;
    private List<PenNameSelectInterestPoojo> interestlist;
    private int horizontal_color_index = 0;
    private String[] random_color = CommonEnviornment.random_color;
    private APIInterface apiInterface;
    /**
     * Names of the user's current interests, filled by checkSelectedInterests without duplicates;
     * fetchCategories marks a category selected only when its name is in here at the moment the
     * category response is parsed.
     */
    ArrayList<String> Selectedvalues = new ArrayList<>();
    /**
     * The list object handed to the adapter, so items appended by fetchCategories appear after
     * notifyDataSetChanged; changedValue replaces entries in it by name.
     */
    ArrayList<MCategory> allCategories = new ArrayList<>();
    /**
     * Receives the same category objects as allCategories and is handed to resetFilter when the
     * search text becomes empty.
     */
    ArrayList<MCategory> tempCategories = new ArrayList<>();
    /**
     * Filled from the saved profile in onCreate and written into each interest XML block and into
     * updateIsInterestChecked.
     */
    String UserId = "";
    PenNameSelectInterestPoojo penNameSelectInterest = new PenNameSelectInterestPoojo();
    int img = 1;
    int Pick = 1;
    boolean isGallaryCalled = false;
    /**
     * Local path of a picture taken or picked here, or the imagePathName extra; uploadImage treats
     * any non-empty value as "the user has an own picture" and skips the social image URLs.
     */
    String fName1 = "";
    /**
     * Whatever is read from preferences in onCreate, this ends up as "3" before any request uses
     * it.
     */
    private String preference_channelId = "";
    private AlertDialog dialog;
    /**
     * Taken from the intent; switches Next between registration and a plain interest update, and
     * decides whether goToHome opens another screen or just finishes.
     */
    private boolean isPartofSignUp = false;
    /**
     * Read from preferences in onCreate; when true, sign-up updates the stored profile instead of
     * registering a new user.
     */
    boolean IS_PARTIAL_USER = false;
    /**
     * Records which action asked for a permission ("Camera", "Gallery" or "SAVE_IMAGE_TO_LOCAL")
     * so onRequestPermissionsResult knows what to resume.
     */
    private String mCallFrom = "";
    /**
     * Image name sent to the server; the intent value "no" is swapped for a generated name when
     * Next is pressed during sign-up.
     */
    private String imageName = "";
    private String inviteCode = "";
    private String penName = "";
    private String imagePathName = "";
    private String aboutUser = "";
    private Bitmap converetdImage;
    /**
     * Absolute path of the camera output file, written by createImageFile before the camera starts
     * and read back in onActivityResult.
     */
    private String imagePath = "";
    /**
     * REQUEST_CAMERA marks the capture result; REQUEST_CAMERA_PERMISSION and
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE mark permission answers, which
     * onRequestPermissionsResult treats alike.
     */
    private static final int REQUEST_CAMERA = 0, REQUEST_CAMERA_PERMISSION = 1;
    private static final int PICK_FROM_GALLERY = 300;
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private Bitmap capturedBitmap;
    private boolean isDeleteImage;
    private boolean isImageSelected;
    Bitmap bitmap1 = null;
    private boolean imageClickedFromCamera;
    /**
     * One-element array so the anonymous token listener can write into it; it holds "" until the
     * token arrives, the token on success and "NO_ID" on failure, and requests read whatever it
     * holds when they are built.
     */
    final String[] regId = {""};

    /**
     * Sets up views, reads the sign-up extras and starts the network loads; the grid stays hidden
     * behind the progress bar until fetchCategories succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pen_name_select_interest);
        db = new DatabaseHandler(this);
        // Get token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // The token request runs asynchronously, so a Next press before it
                        // completes still sends the empty start value.
                        if (!task.isSuccessful()) {
                            // A failed token request stores the placeholder NO_ID, which
                            // registration and profile update then send as the device ID.
                            regId[0] = "NO_ID";
                            return;
                        }

                        // Get new FCM registration token
                        regId[0] = task.getResult();
                    }
                });

        // Each string extra falls back to "", so the later equals and isEmpty checks on these
        // fields never meet null.
        Intent intent = getIntent();
        if (intent != null) {
            isPartofSignUp = intent.getBooleanExtra("isPartofSignUp", false);
            imageName = intent.getStringExtra("imageName") != null ? intent.getStringExtra("imageName") : "";
            inviteCode = intent.getStringExtra("inviteCode") != null ? intent.getStringExtra("inviteCode") : "";
            penName = intent.getStringExtra("penName") != null ? intent.getStringExtra("penName") : "";
            aboutUser = intent.getStringExtra("aboutUser") != null ? intent.getStringExtra("aboutUser") : "";
            // The imagePathName extra lands in fName1, which uploadImage later checks to choose
            // between the own image and a social image URL.
            fName1 = intent.getStringExtra("imagePathName") != null ? intent.getStringExtra("imagePathName") : "";
        }

        // Decides inside registerUser whether sign-up registers a new user or updates the profile
        // stored for a partial user.
        IS_PARTIAL_USER = SharedPreferenceStore.getValue(this, "isPartialUser", false);

        apiInterface = ApiUtils.getUserService();

        next = findViewById(R.id.btn_next);
        img_back = findViewById(R.id.img_back);
        logedInUserName = findViewById(R.id.logedInUserName);
        txt_title = findViewById(R.id.txt_title);
        txt_title.setTypeface(CommonMethods.loraBold(InterestActivity.this));
        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);

        Pen_Lable = findViewById(R.id.tv_pen_lable);

        interest_search = findViewById(R.id.interest_search_pen);
        // Typing in the search box calls onQueryTextChange, which filters the grid by category
        // name.
        interest_search.setOnQueryTextListener(this);
        closeButton = interest_search.findViewById(R.id.search_close_btn);

        logedInUserName.setTypeface(CommonMethods.loraBold(this));
        Pen_Lable.setTypeface(CommonMethods.robotoregular(this));
        next.setTypeface(CommonMethods.robotoBold(this));
        CommonMethods.clear_dialogue(this);

        recyclerView = findViewById(R.id.pen_recycler);
        // The spinner shows until fetchCategories succeeds; on a failed or unparsable response
        // only the spinner is hidden and the grid stays invisible.
        recyclerView.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);


        interestlist = new ArrayList<>();
        // The adapter works on allCategories itself, not a copy taken here, so later appends show
        // up after notifyDataSetChanged.
        adapter = new PenNameSelectInterestAdapter(InterestActivity.this, allCategories);
        adapter.setIsPartOfSignUp(isPartofSignUp);
        GridLayoutManager manager1 = new GridLayoutManager(InterestActivity.this, 3);
        recyclerView.setLayoutManager(manager1);
        // With spacing dpToPx(0), which is 0 px, every offset the decoration computes is 0, so the
        // three columns touch.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Next first checks the network and stops with an alert when there is none, so no request
        // is started offline.
        next.setOnClickListener(v -> {
            if (!CommonMethods.isNetworkAvailable(InterestActivity.this)) {
                CommonMethods.customeAlertThinkly(InterestActivity.this, "Network Failure", this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
                return;
            }
            if (isPartofSignUp) {
                CommonMethods.logIntoAnalyticsForOtherEvents(InterestActivity.this, "", "next_clicked", "DONE_PP");
                // Example: with random 123456 the generated name is "123456_" followed by the
                // current epoch milliseconds and ".jpg"; nextInt keeps the number between 0 and
                // 2999999.
                if (imageName.equals("no")) {
                    int random = new Random().nextInt(3000000);
                    imageName = random + "_" + System.currentTimeMillis() + ".jpg";
                }
                registerUser();
            } else {
                updateOnlyInterest();
            }
        });

        img_back.setOnClickListener(v -> finish());

        // UserId is read once here; later profile table rewrites after registration do not change
        // it.
        UserId = db.getProfileData().getPk_UserId();

        try {
            // The cast result is discarded by the assignment right after, so every request below
            // uses channel "3".
            preference_channelId = (String) CommonMethods.getPreferences(InterestActivity.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preference_channelId = "3";
        // Sign-up empties the category table first, so no earlier selection is counted when
        // registerUser reads the selected IDs.
        if (isPartofSignUp) {
            db.deleteTable(DatabaseHandler.TABLE_CATEGORY);
            fetchCategories(preference_channelId);
            // defaultIfEmpty turns a null or empty first name into "", giving "Welcome " in that
            // case.
            txt_title.setText(String.format("Welcome %s", StringUtils.defaultIfEmpty(db.getTemporaryProfileData().getS_FirstName(), "")));
        } else {
            txt_title.setText("Select Interest");
            // Both loads start back to back; fetchCategories marks items selected only if the
            // interests response has already filled Selectedvalues when categories are parsed.
            checkSelectedInterests();
            fetchCategories(preference_channelId);
        }

    }


    /**
     * Sends the current picks for an existing user: reads selected IDs from the local table,
     * builds one XML block per ID and posts them through the InsertInterests task. A "000" code
     * marks the interest step done, posts a sticky refresh event and leaves through goToHome; any
     * other code or a parse error shows "Failed" and still leaves. A transport failure or
     * exception only hides the dialog, so the user stays here and can retry.
     */
    private void updateOnlyInterest() {
        try {
            CommonMethods.saveStringPreferences(InterestActivity.this, "RefreshInterest", "");
            CommonMethods.showDialog(InterestActivity.this);
            ArrayList<String> SubCategroyIds4 = new ArrayList<>();
            ArrayList<String> CategoryIds = db.getSelectedCatgoryIds();
            ArrayList<String> SubCategoryIds = db.getSelectedSubCatgoryIds();
            // addAll appends to the CategoryIds list in place, so the combined list holds category
            // IDs first and then subcategory IDs, and SubCategroyIds4 is that same list.
            CategoryIds.addAll(SubCategoryIds);
            SubCategroyIds4 = CategoryIds;
            // With nothing selected the dialog is closed and an alert asks for one category; no
            // request is sent.
            if (SubCategroyIds4.isEmpty()) {
                CommonMethods.dismissDialog(InterestActivity.this);
                CommonMethods.customeAlertThinkly(InterestActivity.this, "Alert", this.getResources().getString(R.string.EMSG_SelectOneCategory), "Ok", "category");
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < SubCategroyIds4.size(); i++) {
                // Example: UserId "7" and IDs ["12","40"] give two SubCategoryDetails blocks, each
                // with UserId 7, ChannelID 3 and FK_CategoryID 12 or 40, joined with no separator.
                builder.append("<SubCategoryDetails><UserId>").append(UserId).append("</UserId><ChannelID>").append(preference_channelId).append("</ChannelID><FK_CategoryID>").append(SubCategroyIds4.get(i)).append("</FK_CategoryID></SubCategoryDetails>");
            }
            (new WebServiceTask(InterestActivity.this, "InsertInterests", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener tokener = new JSONTokener(result.toString());
                        JSONObject finalResult = (new JSONObject(tokener.nextValue().toString()));
                        String responseCode = finalResult.getString("responseCode");

                        if (responseCode.equals("000")) {
                            db.updateIsInterestChecked(UserId, "true");
                            CommonMethods.saveStringPreferences(InterestActivity.this, "RefreshInterest", "");
                            // The sticky post lets a subscriber that registers later still receive
                            // the "refreshHorizontalCard_Also" event.
                            EventBus.getDefault().postSticky(new EditUserProfileEventBussHomeTopic("refreshHorizontalCard_Also"));
                            CommonMethods.dismissDialog(InterestActivity.this);
                            goToHome();
                        } else {
                            // A non-"000" code is reported but still leads home, so the user is
                            // not kept here after a refused update.
                            Toast.makeText(InterestActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            CommonMethods.dismissDialog(InterestActivity.this);
                            goToHome();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(InterestActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        goToHome();
                        CommonMethods.dismissDialog(InterestActivity.this);

                    }
                }

                @Override
                public void onFailed(Object result) {
                    // Unlike the success path, a failure keeps the activity open, so the user can
                    // press Next again.
                    CommonMethods.dismissDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Fetching Categories Failed: ", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Fetching Categories Exception: ", Toast.LENGTH_SHORT).show();
                }
            }, builder.toString())).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the selected IDs for the given user with ChannelID "3" and no dialog; an empty
     * selection returns silently, and every callback ignores the outcome. registerUser calls it
     * for a partial user next to upadateuser.
     */
    private void UpdateUserintrest(String userId) {
        try {
            CommonMethods.saveStringPreferences(InterestActivity.this, "RefreshInterest", "");
            ArrayList<String> SubCategroyIds4 = new ArrayList<>();
            ArrayList<String> CategoryIds = db.getSelectedCatgoryIds();
            ArrayList<String> SubCategoryIds = db.getSelectedSubCatgoryIds();
            CategoryIds.addAll(SubCategoryIds);
            SubCategroyIds4 = CategoryIds;
            if (SubCategroyIds4.isEmpty()) {
                return;
            }
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < SubCategroyIds4.size(); i++) {
                // The user ID comes from the argument, not the UserId field, so the blocks carry
                // the stored partial user's ID.
                builder.append("<SubCategoryDetails><UserId>").append(userId).append("</UserId><ChannelID>").append("3").append("</ChannelID><FK_CategoryID>").append(SubCategroyIds4.get(i)).append("</FK_CategoryID></SubCategoryDetails>");
            }

            (new WebServiceTask(InterestActivity.this, "InsertInterests", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    result.toString();
                }

                @Override
                public void onFailed(Object result) {
                    result.toString();
                }

                @Override
                public void onException(Object result) {
                    result.toString();
                }
            }, builder.toString())).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows "Hi" and the pen name with every "null" substring removed; example: "null" becomes "Hi
     * ". A null pen name throws inside the try and only gets logged.
     */
    private void setupFirstname() {
        try {
            String firstname = db.getProfileData().getPenName();
            logedInUserName.setText(String.format("Hi %s", firstname.replace("null", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads all categories for the channel and appends each one to the local table, allCategories
     * and tempCategories; the lists are not cleared first, so each call adds to what is there.
     */
    private void fetchCategories(String channelID) {

        WebServiceTask fetchCatgoriesTask = new WebServiceTask(InterestActivity.this, "GetCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    // The response text is tokenized and re-parsed so the outer JSON value is read
                    // as an object; responseData is itself a JSON array encoded as a string.
                    JSONObject finalResult = (new JSONObject(tokener.nextValue().toString()));
                    String responseData = finalResult.getString("responseData");
                    JSONArray getcatgoryJsonArray = new JSONArray(responseData);
                    for (int i = 0; i < getcatgoryJsonArray.length(); i++) {
                        JSONObject jsonObject = getcatgoryJsonArray.getJSONObject(i);
                        MCategory category = new MCategory();
                        category.setCategorySubCategoryID(jsonObject.getString("CategorySubCategoryID"));
                        category.setCategoryName(jsonObject.getString("CategoryName"));

                        // getString on a JSON null returns the text "null", so these checks turn
                        // server nulls into empty strings.
                        if (jsonObject.getString("Category").equals("null")) {
                            category.setCategory("");
                        } else {
                            category.setCategory(jsonObject.getString("Category"));
                        }

                        if (jsonObject.getString("CategoryDescription").equals("null")) {
                            category.setCategoryDescription("");
                        } else {
                            category.setCategoryDescription(jsonObject.getString("CategoryDescription"));
                        }
                        if (jsonObject.getString("CatgImage").equals("null")) {
                            category.setCatgImage("");
                        } else {
                            // The image text loses every "null" substring and every "@" character;
                            // example: "@img.png" becomes "img.png".
                            category.setCatgImage(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                        }
                        // Only the exact text "true" counts as active; anything else, including
                        // "True", is stored as "false".
                        if (jsonObject.getString("IsActive").equals("true")) {
                            category.setIsActive("true");
                        } else {
                            category.setIsActive("false");
                        }

                        // contains compares with equals, so a String value matches a name in
                        // Selectedvalues only when the spelling and case are the same.
                        if (Selectedvalues.contains(jsonObject.get("CategoryName"))) {
                            category.setIsSelected("true");
                        } else {
                            category.setIsSelected("false");
                        }
                        db.insertCategoryData(category);
                        allCategories.add(category);
                        tempCategories.add(category);
                    }

                    // The grid appears only after all entries are parsed; an exception part way
                    // leaves the entries added so far in the lists but the grid hidden.
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                Toast.makeText(InterestActivity.this, "Fetching Categories Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                Toast.makeText(InterestActivity.this, "Fetching Categories Exception: ", Toast.LENGTH_SHORT).show();
            }
        }, channelID);
        fetchCatgoriesTask.execute();

    }

    /**
     * Loads the user's existing interests so fetchCategories can mark them; without network it
     * shows an alert and returns, while onCreate still starts fetchCategories right after.
     */
    private void checkSelectedInterests() {
        if (!CommonMethods.isNetworkAvailable(InterestActivity.this)) {
            CommonMethods.dismissDialog(InterestActivity.this);
            CommonMethods.customeAlertThinkly(InterestActivity.this, "Network Failure", this.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            return;
        }

        WebServiceTask fetchInterestsTask = new WebServiceTask(InterestActivity.this, "GetInserestByUserId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    JSONObject finalResult = (new JSONObject(tokener.nextValue().toString()));
                    String responseCode = finalResult.getString("responseCode");
                    // The category table is emptied before the returned interests are inserted, so
                    // it ends up holding exactly the user's current picks, each stored as active
                    // and selected with only ID and name filled.
                    db.deleteTable(DatabaseHandler.TABLE_CATEGORY);
                    String responseData = finalResult.getString("responseData");
                    JSONArray getcatgoryJsonArray = new JSONArray(responseData);
                    for (int i = 0; i < getcatgoryJsonArray.length(); i++) {
                        JSONObject jsonObject = getcatgoryJsonArray.getJSONObject(i);
                        MCategory category = new MCategory();
                        // Interests carry their ID under "catid", unlike the category list, which
                        // uses "CategorySubCategoryID".
                        category.setCategorySubCategoryID(jsonObject.getString("catid"));
                        category.setCategoryName(jsonObject.getString("CategoryName"));
                        category.setCategory("");
                        category.setCategoryDescription("");
                        category.setCatgImage("");
                        category.setIsActive("true");
                        category.setIsSelected("true");

                        db.insertCategoryData(category);
                        // A name already present is skipped, so repeated entries in the response
                        // add one name only.
                        if (!Selectedvalues.contains(jsonObject.getString("CategoryName"))) {
                            Selectedvalues.add(jsonObject.getString("CategoryName"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(InterestActivity.this);
                Toast.makeText(InterestActivity.this, "Get Interests Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(InterestActivity.this);
                Toast.makeText(InterestActivity.this, "Get Interests Failed", Toast.LENGTH_SHORT).show();
            }
        }, UserId, preference_channelId);
        fetchInterestsTask.execute();

    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters by lowercase substring over allCategories; example: "Sci" becomes "sci" and keeps
     * "Science" and "Computer Science". Returning false leaves the SearchView's default handling
     * in place.
     */
    @Override
    public boolean onQueryTextChange(String s) {

        s = s.toLowerCase();
        ArrayList<MCategory> newList = new ArrayList<>();

        for (MCategory category : allCategories) {
            String name = category.getCategoryName().toLowerCase();
            if (name.contains(s)) {
                newList.add(category);
            }
        }
        adapter.setFilter(newList);
        // An empty query matches every name anyway, and resetFilter then restores the list from
        // tempCategories.
        if (s.equals("")) {
            adapter.resetFilter(tempCategories);
        }

        return false;
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen; example: 8 dp at
     * density 2.0 gives 16 px, and 0 dp always gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Posts the selected IDs like updateOnlyInterest and is reached from
     * checkPermissionREAD_EXTERNAL_STORAGE with "SAVE_IMAGE_TO_LOCAL". On a "000" code it marks
     * the interest step done and, when a local picture path is held in fName1, replaces imageName
     * with a fresh generated name; other codes show "Failed" and close the dialog.
     */
    public void submitSubCategories() {
        try {
            CommonMethods.saveStringPreferences(InterestActivity.this, "RefreshInterest", "");
            CommonMethods.showDialog(InterestActivity.this);
            ArrayList<String> SubCategroyIds4 = new ArrayList<>();
            ArrayList<String> CategoryIds = db.getSelectedCatgoryIds();
            ArrayList<String> SubCategoryIds = db.getSelectedSubCatgoryIds();
            CategoryIds.addAll(SubCategoryIds);
            SubCategroyIds4 = CategoryIds;
            if (SubCategroyIds4.isEmpty()) {
                CommonMethods.dismissDialog(InterestActivity.this);
                CommonMethods.customeAlertThinkly(InterestActivity.this, "Alert", this.getResources().getString(R.string.EMSG_SelectOneCategory), "Ok", "category");
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < SubCategroyIds4.size(); i++) {
                builder.append("<SubCategoryDetails><UserId>").append(UserId).append("</UserId><ChannelID>").append(preference_channelId).append("</ChannelID><FK_CategoryID>").append(SubCategroyIds4.get(i)).append("</FK_CategoryID></SubCategoryDetails>");
            }
            (new WebServiceTask(InterestActivity.this, "InsertInterests", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONTokener tokener = new JSONTokener(result.toString());
                        JSONObject finalResult = (new JSONObject(tokener.nextValue().toString()));

                        String responseCode = finalResult.getString("responseCode");

                        if (responseCode.equals("000")) {
                            db.updateIsInterestChecked(UserId, "true");

                            if (fName1 == null && imageName == null) {
                                String imagename = db.getProfileData().getS_ProfileImage();
                            } else {
                                if (fName1.isEmpty() && imageName.isEmpty()) {
                                    String imagename = db.getProfileData().getS_ProfileImage();
                                } else if (!fName1.isEmpty()) {
                                    // The new name has the same form as in onCreate, a random
                                    // number from 0 to 2999999, an underscore, epoch milliseconds
                                    // and ".jpg".
                                    int random = new Random().nextInt(3000000);
                                    imageName = random + "_" + System.currentTimeMillis() + ".jpg";
                                }
                            }

                        } else {
                            Toast.makeText(InterestActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                            CommonMethods.dismissDialog(InterestActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A response that cannot be parsed still leaves through goToHome.
                        goToHome();
                        CommonMethods.dismissDialog(InterestActivity.this);

                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Fetching Categories Failed: ", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(InterestActivity.this);
                    Toast.makeText(InterestActivity.this, "Fetching Categories Exception: ", Toast.LENGTH_SHORT).show();
                }
            }, builder.toString())).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign-up submit: collects the selected IDs and, when there is at least one, logs the
     * analytics event and either updates a stored partial user or registers a new one with the IDs
     * as a comma list. With nothing selected it closes the dialog and shows the same alert as the
     * update path. Exceptions close the dialog and are logged under "REGister".
     */
    private void registerUser() {

        try {
            CommonMethods.showDialog(InterestActivity.this);

            ArrayList<String> SubCategroyIds4 = new ArrayList<>();
            ArrayList<String> CategoryIds = db.getSelectedCatgoryIds();
            ArrayList<String> SubCategoryIds = db.getSelectedSubCatgoryIds();
            CategoryIds.addAll(SubCategoryIds);
            SubCategroyIds4 = CategoryIds;
            if (SubCategroyIds4.size() > 0) {
                CommonMethods.logIntoAnalyticsForOtherEvents(InterestActivity.this,"","signup","SELECT_INTERESTS_PP");
                StringBuilder builder1 = new StringBuilder();
                // The last ID gets no trailing comma; example: ["12","40","7"] becomes "12,40,7".
                for (int i = 0; i < SubCategroyIds4.size(); i++) {
                    if (i == SubCategroyIds4.size() - 1) {
                        builder1.append(SubCategroyIds4.get(i));
                    } else {
                        builder1.append(SubCategroyIds4.get(i) + ",");
                    }
                }
                if (IS_PARTIAL_USER) {
                    // The partial flag is cleared before either request is sent, so the next
                    // sign-up attempt takes the full registration path whatever these requests
                    // return.
                    SharedPreferenceStore.storeValue(InterestActivity.this, "isPartialUser", false);
                    // The stored profile JSON must parse into a ProfiledataModel with profile
                    // details; if it is missing or empty, the outer catch closes the dialog and
                    // logs.
                    ProfiledataModel profiledataModel = new Gson().fromJson(SharedPreferenceStore.getValue(InterestActivity.this, "profiledataModel", ""), ProfiledataModel.class);
                    // The interest insert and the profile update run side by side; the interest
                    // call reports nothing back, and only the profile update result drives what
                    // happens next.
                    UpdateUserintrest(String.valueOf(profiledataModel.getProfileDetails().getUserID()));
                    upadateuser(profiledataModel);

                } else {

                    registerUser(builder1.toString());
                }
            } else {
                CommonMethods.dismissDialog(InterestActivity.this);
                CommonMethods.customeAlertThinkly(InterestActivity.this, "Alert", this.getResources().getString(R.string.EMSG_SelectOneCategory), "Ok", "category");
            }
        } catch (Exception e) {
            CommonMethods.dismissDialog(InterestActivity.this);
            Log.e("REGister", "Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Updates the stored partial user's profile with the names from the temporary profile, the
     * about text, the pen name and imageName, sending the user ID and the current FCM token with
     * it. On code "00" the local profile is replaced by the server's copy, preferences are saved
     * and uploadImage continues the sign-up. A transport failure, or an error response that
     * arrives without a body, shows a toast and closes the dialog.
     */
    private void upadateuser(ProfiledataModel profiledataModel) {
        String finalFirstName = "", finalLastName = "", source = "", emailId = "";
        String userNameTemp = "", password = "";

        String imagePathName = TextUtils.isEmpty(fName1) ? imageName : imageName;
        if (db != null) {
            // Missing temporary profile fields are sent as empty strings rather than null.
            MProfile profile = db.getTemporaryProfileData();
            finalFirstName = profile.getS_FirstName() != null ? profile.getS_FirstName() : "";
            finalLastName = profile.getS_LastName() != null ? profile.getS_LastName() : "";
            source = profile.getS_SourceName() != null ? profile.getS_SourceName() : "";
            emailId = profile.getS_EmailID() != null ? profile.getS_EmailID() : "";
            password = profile.getPassword() != null ? profile.getPassword() : "";
            userNameTemp = profile.getS_UserName() != null ? profile.getS_UserName() : "";
        }

        Saveprofilemodel saveprofilemodel = new Saveprofilemodel();
        saveprofilemodel.FirstName = finalFirstName;
        saveprofilemodel.LastName = finalLastName;
        saveprofilemodel.AboutMeText = aboutUser;
        saveprofilemodel.Penname = penName;
        saveprofilemodel.ProfileImage = imagePathName;
        // Gson writes the model as JSON, which is re-read as a JSONObject and sent as an
        // application/json body.
        String json = new Gson().toJson(saveprofilemodel);
        try {
            JSONObject jsonobj = new JSONObject(json);
            RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), jsonobj.toString());
            String userId = String.valueOf(profiledataModel.getProfileDetails().getUserID());
            APIInterface apiInterface = APIClient.getClient("https://api.example/prodapi/").create(APIInterface.class);
            // regId[0] is read now, so the token that is sent is whatever the FCM listener has
            // stored by this moment.
            Call<Responsemodelobject<Updatedprofilemodel>> userCall = apiInterface.UpdateprofileV2(userId, regId[0], requestbody);
            userCall.enqueue(new Callback<Responsemodelobject<Updatedprofilemodel>>() {
                @Override
                public void onResponse(@NonNull Call<Responsemodelobject<Updatedprofilemodel>> call, @NonNull Response<Responsemodelobject<Updatedprofilemodel>> response) {
                    // An error status comes without a body; it ends as a failed request does.
                    if (response.body() == null) {
                        onFailure(call, new Exception(response.message()));
                        return;
                    }
                    Log.e("<<Userprofile", " Response : " + response.body().responseData.toString());
                    if (response.body().responseCode.equals("00")) {
                        try {
                            Updatedprofilemodel updatedprofilemodel = response.body().responseData;
                            // The profile table is emptied before the insert, so it holds only the
                            // profile the server returned.
                            db.deleteTable(DatabaseHandler.TABLE_PROFILE);
                            MProfile profile = new MProfile();
                            profile.setPk_UserId(String.valueOf(updatedprofilemodel.getUserID()));
                            String image = updatedprofilemodel.getProfileImage();
                            // Text fields equal to "null" become ""; the profile image also loses
                            // every "@" character.
                            if (updatedprofilemodel.getFirstName().equals("null")) {
                                profile.setS_FirstName("");
                            } else {
                                profile.setS_FirstName(updatedprofilemodel.getFirstName());
                            }
                            if (updatedprofilemodel.getLastName().equals("null")) {
                                profile.setS_LastName("");
                            } else {
                                profile.setS_LastName(updatedprofilemodel.getLastName());
                            }
                            if (updatedprofilemodel.getSourceName().equals("null")) {
                                profile.setS_SourceName("");
                            } else {
                                profile.setS_SourceName(updatedprofilemodel.getSourceName());
                            }
                            if (updatedprofilemodel.getEmailID().equals("null")) {
                                profile.setS_EmailID("");
                            } else {
                                profile.setS_EmailID(updatedprofilemodel.getEmailID());
                            }
                            if (updatedprofilemodel.getPenName().equals("null")) {
                                profile.setPenName("");
                            } else {
                                profile.setPenName(updatedprofilemodel.getPenName());
                            }

                            if (updatedprofilemodel.getProfileImage().equals("null")) {
                                profile.setS_ProfileImage("");
                            } else {
                                profile.setS_ProfileImage(updatedprofilemodel.getProfileImage().replace("@", ""));
                            }
                            db.insertProfileData(profile);
                            // The interest flag is set for the UserId read in onCreate, not for
                            // the ID the server returned.
                            db.updateIsInterestChecked(UserId, "true");
                            // The channel preference is saved as "3", the same value onCreate uses
                            // for category requests.
                            CommonMethods.saveStringPreferences(InterestActivity.this, "ChannelIDCommunityId", "3");
                            CommonMethods.saveStringPreferences(InterestActivity.this, "RefreshInterest", "");
                            CommonMethods.saveBooleanPreferences(InterestActivity.this, "KeyRememberMe", true);
                            CommonMethods.dismissDialog(InterestActivity.this);
                            // The dialog is closed before uploadImage, which may show its own
                            // dialog while uploading.
                            uploadImage();
                            CommonMethods.logIntoAnalyticsForOtherEvents(InterestActivity.this,"","signup","SIGN_UP_COMP");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("<<Userprofile", " error : " + e.toString());
                        }

                    }

                }

                @Override
                public void onFailure(@NonNull Call<Responsemodelobject<Updatedprofilemodel>> call, @NonNull Throwable t) {
                    Log.e("<<Userprofile", " error : " + t.toString());
                    Toast.makeText(InterestActivity.this, "User registration failed, please try again", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(InterestActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("<<Userprofile", " error : " + e.toString());
        }
    }

    /**
     * Replaces the first allCategories entry whose name equals the given category's name; with no
     * match nothing changes. tempCategories keeps pointing at the object that was replaced.
     */
    public void changedValue(MCategory category) {
        for (int i = 0; i < allCategories.size(); i++) {
            if (allCategories.get(i).getCategoryName().equals(category.getCategoryName())) {
                allCategories.set(i, category);
                break;
            }
        }
    }

    /**
     * Shows a two-choice dialog; each choice records its action through the permission check and
     * then cancels the dialog.
     */
    @SuppressWarnings("all")
    private void showPhotoSelectPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(InterestActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_profile_pic, null);
        builder.setView(dialogView);
        dialog = builder.create();

        TextView txtPhoto = dialogView.findViewById(R.id.txtPhoto);

        txtPhoto.setOnClickListener(v -> {
            checkPermissionREAD_EXTERNAL_STORAGE("Camera");
            dialog.cancel();
        });
        TextView txtGallery = dialogView.findViewById(R.id.txtGallery);
        txtGallery.setOnClickListener(v -> {
            checkPermissionREAD_EXTERNAL_STORAGE("Gallery");
            dialog.cancel();
        });
        dialog.show();

    }

    /**
     * Stores the requested action in mCallFrom before asking for storage permission, so a later
     * grant can resume it. On API 23 and above every branch checks READ_EXTERNAL_STORAGE; below
     * that the action runs at once, and an unknown string does nothing.
     */
    @SuppressWarnings("all")
    public void checkPermissionREAD_EXTERNAL_STORAGE(String WhichObj) {
        if (WhichObj.equals("Gallery")) {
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
        } else if (WhichObj.equals("Camera")) {
            mCallFrom = "Camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The camera branch asks for storage permission here too; callCamera then
                    // checks the camera permission separately.
                    requestStoragePermission();
                } else {
                    callCamera();
                }
            } else {
                callCamera();
            }
        } else if (WhichObj.equals("SAVE_IMAGE_TO_LOCAL")) {
            mCallFrom = "SAVE_IMAGE_TO_LOCAL";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // A grant answered for this case is not resumed, because
                    // onRequestPermissionsResult only acts on "Camera" and "Gallery".
                    requestStoragePermission();
                } else {
                    submitSubCategories();
                }
            } else {
                submitSubCategories();
            }
        }
    }

    /**
     * Opens a chooser over the media store's external images; the picked image comes back to
     * onActivityResult under PICK_FROM_GALLERY.
     */
    public void callGallery() {
        isGallaryCalled = true;
        try {
            if (Pick == 1) {
                img = 1;
            }
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra("return-data", true);
            startActivityForResult(Intent.createChooser(intent,
                    "Select Image"), PICK_FROM_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the camera permission check only while Pick is 1, with img also set to 1.
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    @SuppressWarnings("all")
    public void requestForCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both rationale branches make the same request; the answer arrives in
            // onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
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

    private void launch() {
        openCameraIntent();
    }

    /**
     * Starts a full-size capture into a FileProvider file; nothing happens when no camera app
     * resolves the intent or the file cannot be created.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ignored) {
            }
            if (photoFile != null) {
                // The authority is the package name plus ".provider"; FileProvider throws unless a
                // provider with that authority is declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                // With EXTRA_OUTPUT set the camera writes to the file, which is why
                // onActivityResult reads imagePath instead of the returned intent.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Creates an empty JPEG in the app's own pictures directory; createTempFile adds a random part
     * between the yyyyMMddHHmmss stamp and ".jpg", so two captures in the same second get
     * different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.ENGLISH).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        // The path is kept in a field because the camera result carries no file name back.
        imagePath = image.getAbsolutePath();
        return image;
    }

    private void requestForPermission(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission},
                REQUEST_CAMERA_PERMISSION);
    }

    @SuppressWarnings("all")
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    /**
     * Both request codes are handled the same way. A grant resumes the camera or gallery action
     * stored in mCallFrom, and callCamera re-checks the camera permission, so a storage grant can
     * lead to a second request. A denial where no rationale may be shown points the user to app
     * settings; a denial where a rationale may be shown does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION ||
                requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mCallFrom.equals("Camera")) {
                    callCamera();
                } else if (mCallFrom.equals("Gallery")) {
                    callGallery();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Rationale is checked for the first permission in the request only, which is the
                // sole one each request here asks for.
                boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                if (mCallFrom.equals("Camera")) {
                    if (!showRationale) {
                        String title = "Permission to upload a picture";
                        String description = "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission." +
                                " You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.";
                        CommonMethods.customeAlertThinklyforAccessPemission(InterestActivity.this, title, description, "Goto Settings", "Continue without picture");
                    }
                } else if (mCallFrom.equals("Gallery")) {
                    if (!showRationale) {
                        String title = "Permission to upload a picture";
                        String description = "Thinkly needs access to your photos storage to select a picture. Thinkly does not access or store any information without your permission." +
                                " You can allow this permission by going to Apps-> Thinkly-> Permissions in your phone settings.";
                        CommonMethods.customeAlertThinklyforAccessPemission(InterestActivity.this, title, description, "Goto Settings", "Continue without picture");
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or picker returns here with nothing stored.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CAMERA:
                imageClickedFromCamera = true;
                // Camera output is already on disk at imagePath, so only the path is recorded.
                saveWithoutCrop(imagePath);
                break;
            case PICK_FROM_GALLERY:
                imageClickedFromCamera = false;
                // The gallery returns a content Uri in the result intent rather than a file path.
                Uri imageUri = data.getData();
                saveWithoutCropGallery(imageUri);
                break;
        }
    }

    /**
     * Only records the picture's path and flags; no upload happens here, and uploadImage later
     * reads fName1.
     */
    private void saveWithoutCrop(String mCurrentPhotoPath) {
        fName1 = mCurrentPhotoPath;
        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * Decodes the picked image through the content resolver, saves it with CommonMethods.save and
     * keeps the returned path in fName1. If decoding throws, capturedBitmap keeps its earlier
     * value and that is what gets saved.
     */
    private void saveWithoutCropGallery(Uri imageUri) {
        try {
            capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String path = CommonMethods.save(InterestActivity.this, capturedBitmap);
        fName1 = path;
        isDeleteImage = false;
        isImageSelected = true;
    }

    /**
     * Fetches a social profile image through Glide and hands the decoded bitmap to saveBitmapImage
     * from the listener. The temporary profile table is emptied first, so its social URLs are gone
     * afterwards. Any exception from the load is dropped without a log.
     */
    private void uploadProfilePicToServer_from_socialURL(String thumbnail) {
        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);

        CommonMethods.showDialog(InterestActivity.this);

        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(getApplicationContext()).asBitmap()
                    .load(thumbnail.replace("@", "").trim()).
                            addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    saveBitmapImage(resource);
                                    // Returning false lets Glide continue delivering the resource
                                    // normally after the listener runs.
                                    return false;
                                }

                            }).submit().get();

        } catch (Exception e) {
        }
    }

    /**
     * Saves the bitmap locally and uploads it; an exception in either step is only logged.
     */
    private void saveBitmapImage(Bitmap bitmap) {
        try {
            CommonMethods.save(InterestActivity.this, bitmap);
            Uploadbitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file at newPath, then tells the server the image name through
     * UploadCustomerImage; a failed or exceptional upload goes straight to goToHome.
     */
    private void uploadBitMapImage(String newPath, String uploadedImageName) {
        CommonMethods.showDialog(InterestActivity.this);
        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
        new UploadTask(this, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    UploadCustomerImage(uploadedImageName);
                } catch (Exception e) {
                    e.printStackTrace();
                    goToHome();
                }
            }

            @Override
            public void onFailed(Object result) {
                goToHome();
            }

            @Override
            public void onException(Object result) {
                goToHome();
            }
        }, newPath).execute();
    }

    /**
     * Uploads the bitmap under the current imageName and then records that name on the server;
     * failures go to goToHome, while an exception in the success step is only logged.
     */
    private void Uploadbitmap(Bitmap bitmap) {
        CommonMethods.showDialog(InterestActivity.this);
        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
        new UploadTaskForBitmap(getApplicationContext(), bitmap, imageName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    UploadCustomerImage(imageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
                goToHome();

            }

            @Override
            public void onException(Object result) {
                goToHome();

            }
        }).execute();
    }

    /**
     * Records the image name for the current profile's user on the server. On a "000" code it
     * reads the first row of the Table1 array inside responseData, strips every "@" from its
     * ProfileImage and stores that in the local profile before goToHome; any other result only
     * closes the dialog and keeps the user here.
     */
    private void UploadCustomerImage(String uploadedImageName) {
        WebServiceTask task = new WebServiceTask(InterestActivity.this, "UploadCustomerImage", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONTokener tokener = new JSONTokener(result.toString());
                    JSONObject finalResult = (new JSONObject(tokener.nextValue().toString()));
                    String responseCode = finalResult.getString("responseCode");
                    if (responseCode.equals("000")) {
                        JSONObject jsonObject = new JSONObject(finalResult.getString("responseData"));
                        String resultt = jsonObject.getString("Table1");
                        JSONArray jsonArray = new JSONArray(resultt);
                        // This local imageName hides the field of the same name, so the field
                        // keeps the value that was sent.
                        String imageName = jsonArray.getJSONObject(0).getString("ProfileImage");
                        imageName = imageName.replace("@", "");
                        db.updateUserProfileImage(imageName, db.getProfileData().getPk_UserId());
                        goToHome();
                    } else {
                        CommonMethods.dismissDialog(InterestActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(InterestActivity.this);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(InterestActivity.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(InterestActivity.this);
            }
        }, db.getProfileData().getPk_UserId(), uploadedImageName);
        task.execute();
    }

    /**
     * Compresses to PNG; PNG is lossless, so Android ignores the quality value 90.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
        return stream.toByteArray();
    }

    /**
     * Gives each grid cell offsets so the gaps between columns come out equal, splitting the
     * spacing by column index.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap when edges are included; without edges every
                // row except the first gets one.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Leaves the screen once. Outside sign-up it just finishes. During sign-up it opens Home when
     * recommended publications were already chosen or none are stored, and otherwise opens the
     * recommendation page.
     */
    public void goToHome() {
        if (!Isoncecalled) {
            Isoncecalled = true;
            if (isPartofSignUp) {
                String persdata = SharedPreferenceStore.getValue(this, "SUGGESTED_USER_PUBS", "");
                boolean alreadyChecked = SharedPreferenceStore.getValue(this, "KEY_recomededpubSelected", false);
                // An empty SUGGESTED_USER_PUBS value means there is nothing to recommend, so Home
                // is opened directly.
                if (alreadyChecked || TextUtils.isEmpty(persdata)) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    CommonMethods.saveBooleanPreferences(InterestActivity.this, "InterestSelected", true);
                    CommonMethods.saveBooleanPreferences(InterestActivity.this, "PenNameSelected", true);
                    // NO_HISTORY keeps Home out of the back stack once left, and CLEAR_TOP with
                    // NEW_TASK clears activities above an existing Home in its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // finish runs before startActivity so this screen is already going away when
                    // the next one starts.
                    finish();
                    startActivity(intent);
                } else {
                    openRecommendedPage();
                }
            } else {
                finish();
            }
        }

    }

    /**
     * Saves the same two completion flags as the Home path and opens the recommendation page
     * without history, finishing this screen.
     */
    private void openRecommendedPage() {
        Intent intent = new Intent(this, RecommendedPublicationActivity.class);
        CommonMethods.saveBooleanPreferences(this, "InterestSelected", true);
        CommonMethods.saveBooleanPreferences(this, "PenNameSelected", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        finish();
        startActivity(intent);

    }

    /**
     * Registers a new user from the temporary sign-up profile plus the pen name, about text,
     * invite code, image name, FCM token and comma list of category IDs. On a successful HTTP
     * response with code "00" it replaces the local profile, saves channel preferences when sent,
     * and continues with uploadImage. Every other outcome shows a toast, closes the dialog and
     * keeps the user here.
     */
    private void registerUser(String selectedCategory) {

        String finalFirstName = "", finalLastName = "", source = "", emailId = "";
        String userNameTemp = "", password = "";

        // The image name sent is imageName whether or not a local picture path is held.
        String imagePathName = TextUtils.isEmpty(fName1) ? imageName : imageName;

        if (db != null) {
            MProfile profile = db.getTemporaryProfileData();
            finalFirstName = profile.getS_FirstName() != null ? profile.getS_FirstName() : "";
            finalLastName = profile.getS_LastName() != null ? profile.getS_LastName() : "";
            source = profile.getS_SourceName() != null ? profile.getS_SourceName() : "";
            emailId = profile.getS_EmailID() != null ? profile.getS_EmailID() : "";
            password = profile.getPassword() != null ? profile.getPassword() : "";
            userNameTemp = profile.getS_UserName() != null ? profile.getS_UserName() : "";
        }
        File finalFile = new File("");

        final RegisterVersiontwo data = new RegisterVersiontwo();
        data.FirstName = finalFirstName;
        data.LastName = finalLastName;
        data.Penname = penName;
        data.UserName = userNameTemp;
        data.SourceName = source;
        data.EmailID = emailId;
        data.AboutMe = aboutUser;
        data.Password = password;
        data.ImageName = imagePathName;
        // The device ID is the token state at this moment: "", the FCM token or "NO_ID".
        data.DeviceID = regId[0];
        data.GCMID = "";
        data.InviteCode = inviteCode;
        data.SelectedCategory = selectedCategory;
        data.EnableSupport = true;

        // Each field becomes a text/plain part; null-safe defaults above keep every part non-null.
        RequestBody FirstNamepart = RequestBody.create(MediaType.parse("text/plain"), finalFirstName);
        RequestBody LastNamepart = RequestBody.create(MediaType.parse("text/plain"), finalLastName);
        RequestBody Penname = RequestBody.create(MediaType.parse("text/plain"), penName);
        RequestBody username = RequestBody.create(MediaType.parse("text/plain"), userNameTemp);
        RequestBody sourcename = RequestBody.create(MediaType.parse("text/plain"), source);
        RequestBody emailidpart = RequestBody.create(MediaType.parse("text/plain"), emailId);
        RequestBody AboutMe = RequestBody.create(MediaType.parse("text/plain"), aboutUser);
        RequestBody passwordpart = RequestBody.create(MediaType.parse("text/plain"), password);
        RequestBody ImageName = RequestBody.create(MediaType.parse("text/plain"), imagePathName);
        RequestBody deviceid = RequestBody.create(MediaType.parse("text/plain"), regId[0]);
        RequestBody gcmid = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody invitecode = RequestBody.create(MediaType.parse("text/plain"), inviteCode);
        RequestBody selectedCategory1 = RequestBody.create(MediaType.parse("text/plain"), selectedCategory);

        String jsonString = new Gson().toJson(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            RequestBody requestbody = RequestBody.create(MediaType.parse("application/json"), (jsonObj).toString());
            APIInterface apiInterface = APIClient.getClient("https://api.example/prodapi/").create(APIInterface.class);
            // The call receives the text parts together with the literal "APP" and true, in the
            // parameter order APIInterface.registerUser defines.
            Call<JsonObject> call = apiInterface.registerUser("APP", FirstNamepart, LastNamepart, Penname, username, sourcename, deviceid, gcmid,
                    emailidpart, AboutMe, ImageName, passwordpart, invitecode, selectedCategory1, true);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                    // A body can be null even for a 2xx status, so both checks come before reading
                    // responseCode.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            String responseCode = response.body().get("responseCode").getAsString();
                            if (responseCode.equals("00")) {
                                try {
                                    JsonObject object = response.body().getAsJsonObject("responseData");

                                    db.deleteTable(DatabaseHandler.TABLE_PROFILE);
                                    MProfile profile = new MProfile();
                                    profile.setPk_UserId(object.get("UserID").getAsString());
                                    // Channel name and ID are stored only when the response
                                    // includes ChannelID; otherwise earlier preferences stay as
                                    // they were.
                                    if (object.has("ChannelID")) {
                                        String channelID = object.get("ChannelID").toString();
                                        String channelName = object.get("ChannelName").getAsString();
                                        CommonMethods.saveStringPreferences(InterestActivity.this, "channelname", channelName);
                                        CommonMethods.saveStringPreferences(InterestActivity.this, "ChannelIDCommunityId", channelID);
                                    }

                                    // A JSON null prints as "null", which these checks turn into
                                    // ""; a key missing altogether throws here and lands in the
                                    // catch, which shows the error toast.
                                    if (object.get("FirstName").toString().equals("null")) {
                                        profile.setS_FirstName("");
                                    } else {
                                        profile.setS_FirstName(object.get("FirstName").getAsString());
                                    }

                                    if (object.get("LastName").toString().equals("null")) {
                                        profile.setS_LastName("");
                                    } else {
                                        profile.setS_LastName(object.get("LastName").getAsString());
                                    }

                                    if (object.get("SourceName").toString().equals("null")) {
                                        profile.setS_SourceName("");
                                    } else {
                                        profile.setS_SourceName(object.get("SourceName").getAsString());
                                    }

                                    if (object.get("EmailID").toString().equals("null")) {
                                        profile.setS_EmailID("");
                                    } else {
                                        profile.setS_EmailID(object.get("EmailID").getAsString());
                                    }

                                    if (object.get("PenName").toString().equals("null")) {
                                        profile.setPenName("");
                                    } else {
                                        profile.setPenName(object.get("PenName").getAsString());
                                    }

                                    if (object.get("ImageName").toString().equals("null")) {
                                        profile.setS_ProfileImage("");
                                    } else {
                                        // Every "@" is removed from the returned image name before
                                        // it is stored.
                                        profile.setS_ProfileImage(object.get("ImageName").getAsString().replace("@", ""));
                                    }

                                    db.insertProfileData(profile);
                                    // Marks the interest step done for the UserId read in
                                    // onCreate.
                                    db.updateIsInterestChecked(UserId, "true");
                                    CommonMethods.saveStringPreferences(InterestActivity.this, "RefreshInterest", "");
                                    CommonMethods.saveBooleanPreferences(InterestActivity.this, "KeyRememberMe", true);
                                    CommonMethods.dismissDialog(InterestActivity.this);
                                    // The dialog is closed first because uploadImage may open its
                                    // own while the picture is sent.
                                    uploadImage();
                                    CommonMethods.logIntoAnalyticsForOtherEvents(InterestActivity.this,"","signup","SIGN_UP_COMP");
                                } catch (Exception e) {
                                    // The message includes the server's responseMessage so the
                                    // reported error can be matched to the response.
                                    Toast.makeText(InterestActivity.this, "Something went wrong. Please try again or report this error to help@support.example" +
                                            "\nError Description : " + response.body().get("responseMessage"), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();

                                    CommonMethods.dismissDialog(InterestActivity.this);
                                    Log.e("REGister", "Exception:Exception: response body  " + e.toString());
                                }

                            } else {
                                Toast.makeText(InterestActivity.this, "Oops! Something went wrong. Please try again or report this error to help@support.example\n" +
                                        "Error Description: " + response.body().get("responseMessage"), Toast.LENGTH_SHORT).show();

                                CommonMethods.dismissDialog(InterestActivity.this);

                                Log.e("REGister", "Exception: response body " + response.body().get("responseMessage"));
                            }

                        } else {
                            Toast.makeText(InterestActivity.this, "Failed : " + response.message(), Toast.LENGTH_SHORT).show();

                            CommonMethods.dismissDialog(InterestActivity.this);

                            Log.e("REGister", "Exception: Exception: response body " + response.message());
                        }

                    } else {
                        Toast.makeText(InterestActivity.this, "Registration failed, server response unsuccessful", Toast.LENGTH_SHORT).show();

                        CommonMethods.dismissDialog(InterestActivity.this);

                        Log.e("REGister", "Exception: Exception: response body " + response.message());
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    Toast.makeText(InterestActivity.this, "User registration failed, please try again ", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(InterestActivity.this);
                }
            });
        } catch (Exception e) {
            Log.e("REGister", "Exception:  " + e.toString());
            e.printStackTrace();
        }


    }

    /**
     * Reads a whole asset as UTF-8 text, sizing the buffer from available(); an IOException
     * returns null and empty content returns "".
     */
    private String getJsonFromAssets(Context context, String fileName) {
        String jsonString;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            jsonString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (TextUtils.isEmpty(jsonString))
            jsonString = "";

        return jsonString;
    }

    /**
     * Returns the last path segment of the first non-empty social URL, trying Twitter, then
     * Facebook, then Google; example: "a/b/pic.jpg" gives "pic.jpg". A URL with no '/' makes
     * lastIndexOf return -1, so the whole string is returned; with no URLs the result is "".
     */
    private String getImagename() {
        String imagePaths = "", twitterUrl, facebookImageURl, googleURl;
        if (db == null) {
            return "";
        } else {
            twitterUrl = db.getTemporaryProfileData().getTwitterUrlTemporary();
            facebookImageURl = db.getTemporaryProfileData().getFacebookURlTemporary();
            googleURl = db.getTemporaryProfileData().getGoogleURlTemporary();

        }
        if (!TextUtils.isEmpty(twitterUrl)) {
            imagePaths = twitterUrl.substring(twitterUrl.lastIndexOf('/') + 1, twitterUrl.length());
        } else if (!TextUtils.isEmpty(facebookImageURl)) {
            imagePaths = facebookImageURl.substring(facebookImageURl.lastIndexOf('/') + 1, facebookImageURl.length());
        } else if (!TextUtils.isEmpty(googleURl)) {
            imagePaths = googleURl.substring(googleURl.lastIndexOf('/') + 1, googleURl.length());

        }

        return imagePaths;
    }

    /**
     * Continues sign-up after the profile is saved. With a local picture path it records imageName
     * on the server, and that call leads home only on a "000" code. Otherwise it tries the first
     * non-empty social URL in Twitter, Facebook, Google order and then calls goToHome itself.
     */
    private void uploadImage() {
        try {
            if (fName1 != null && !fName1.isEmpty()) {
                UploadCustomerImage(imageName);
            } else {
                String twitterUrl = db.getTemporaryProfileData().getTwitterUrlTemporary();
                String facebookImageURl = db.getTemporaryProfileData().getFacebookURlTemporary();
                String googleURl = db.getTemporaryProfileData().getGoogleURlTemporary();
                if (twitterUrl != null && !twitterUrl.isEmpty()) {
                    uploadProfilePicToServer_from_socialURL(twitterUrl);
                } else if (facebookImageURl != null && !facebookImageURl.isEmpty()) {
                    uploadProfilePicToServer_from_socialURL(facebookImageURl);
                } else if (googleURl != null && !googleURl.isEmpty()) {
                    uploadProfilePicToServer_from_socialURL(googleURl);
                }
                // goToHome runs here whether or not a social image was found, and the Isoncecalled
                // guard turns later calls from upload callbacks into no-ops.
                goToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception still moves the user on, so a failed image step cannot keep sign-up on
            // this screen.
            goToHome();
        }
    }
}
