/*
 * Lists publications for an author by placing PublicationListFragment in pub_frame. The author is
 * the "authorID" intent extra when it is present, and otherwise the signed-in user's id from the
 * local database. The "create publication" area starts visible.
 * checkIfAllowedAndHasRequestedToPublish can change it from server flags, and the publish button
 * opens the new publication page. The activity is registered on the default EventBus for its
 * lifetime and finishes when an AfterPost event arrives. In onCreate, getChannelId must run before
 * goToPubListFragment because it sets Pk_userId, and initControlls must run first too because it
 * binds pubFrame. Two request methods ask the server to let the user create publications, one
 * through Retrofit and one through WebServiceTask. On success, each hides the create area and
 * shows a submitted notice.
 */
package com.me.digicita.thinkly;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.AfterPost;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.GeneralResponseModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.PublicationListPojo;
import com.me.digicita.thinkly.Publication.PublicationListFragment;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicationListActivity extends AppCompatActivity{

    FrameLayout pubFrame;
    ArrayList<PublicationListPojo> pubicationArrayList = new ArrayList<>();
    private Toolbar toolbar_bookmark;
    private TextView like_toolbar_title;
    private TextView loadingTv,txt_no_pubFound;
    ProgressBar progresss;
    private ImageView pub_back,closeBannerImg;
    private RelativeLayout rl_create_publication;
    private Button btn_publish;
    RelativeLayout back;
    /**
     * Set to the most recently created instance in onCreate and cleared when that instance is destroyed.
     */
    public static Activity fa;
    LinearLayout banner;
    private DatabaseHandler db;
    /**
     * Holds the value from the last row processed by checkIfAllowedAndHasRequestedToPublish.
     */
    boolean b_AllowedToPublish;
    BottomSheetDialog bs_interested_to_create_pub;
    /**
     * Both stay "" until getChannelId fills them, and preference_channelId stays "" if reading the
     * preference throws.
     */
    private String preference_channelId="",Pk_userId="";
    private TextView requestSubmittedTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication_list);
        fa = this;

        // Registered before any other setup so that an AfterPost posted while the screen is being
        // built is still delivered.
        attachEventBus();

        getChannelId();
        initControlls();
        goToPubListFragment();
    }

    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it, so finish() runs
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCreated(AfterPost afterPost) {
        finish(); // finishes this activity after a post has been created.
    }

    private void attachEventBus() {
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the bus no longer holds a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Cleared only when it still points at this instance. If a newer instance was created
        // before this one is destroyed, fa keeps the newer one.
        if(fa == this){
            fa = null;
        }
    }

    /**
     * Only ever makes the frame visible; a null or empty list leaves its visibility unchanged.
     */
    public void updateUI(ArrayList<PublicationListPojo> publicationList){
        if(publicationList!=null && publicationList.size()>0){
            pubFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "Table2" is read with getString and parsed again as an array. Rows are applied in order, so
     * with several rows the last row decides the create area's visibility. A row missing a key
     * throws JSONException, which is logged, and rows before it stay applied. Example: allowed
     * false and requested 1 hides the create area and shows the banner.
     */
    public void checkIfAllowedAndHasRequestedToPublish(JSONObject response){
        try {
            if (response.has("Table2")) {
                JSONArray jsonArray = new JSONArray(response.getString("Table2"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);

                    b_AllowedToPublish = json.getBoolean("b_AllowedToPublish");
                    // Read as an int. Only 0 counts as not yet requested, and any other value
                    // takes the final branch when publishing is not allowed.
                    int b_HasRequestedToPublish = json.getInt("b_HasRequestedToPublish");

                    if(b_AllowedToPublish) // allowed to publish, show the create publication button
                        rl_create_publication.setVisibility(View.VISIBLE);
                    else if(b_HasRequestedToPublish ==0) { // the user has not requested yet
                        rl_create_publication.setVisibility(View.VISIBLE);
                        requestSubmittedTv.setVisibility(View.GONE);
                    }
                    else{ // user has requested but not yet approved, then hide the button and show the banner
                        rl_create_publication.setVisibility(View.GONE);
                        banner.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(">>TTT2", "checkIfAllowedAndHasRequestedToPublish error : "+e.getLocalizedMessage());
        }
    }

    private void goToPubListFragment() {
        // The extra is used only when the intent exists and the extra is non-empty. For example,
        // an "authorID" of "" falls back to Pk_userId.
        String authorID = Pk_userId;
        if(!(getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("authorID")))){
            authorID = Pk_userId;
        }
        else{
            authorID = getIntent().getStringExtra("authorID");
        }
        pubFrame.setVisibility(View.VISIBLE);
        CommonMethods.moveToNextFragment(PublicationListActivity.this,R.id.pub_frame, PublicationListFragment.newInstance(authorID, true),
                "PublicationListFragment", false);
    }


    private void getChannelId() {
        db = new DatabaseHandler(this);
        // replace removes every occurrence of the text "null", so a stored "null" id becomes "".
        Pk_userId=db.getProfileData().getPk_UserId().replace("null","");
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initControlls() {
        toolbar_bookmark = findViewById(R.id.pub_toolbar);
        like_toolbar_title = findViewById(R.id.tv_pub_toolbar_name);
        rl_create_publication = findViewById(R.id.rl_create_publication);
        pubFrame = findViewById(R.id.pub_frame);
        // Visible by default, and the server flags may hide it later.
        rl_create_publication.setVisibility(View.VISIBLE);
        btn_publish = findViewById(R.id.btn_publish);
        pub_back = findViewById(R.id.pub_back);
        back=findViewById(R.id.back);
        closeBannerImg=findViewById(R.id.closeban);
        requestSubmittedTv = findViewById(R.id.create_pub_req_submitted_tv);
        banner=findViewById(R.id.newthinklyposted_banner);

        like_toolbar_title.setTypeface(CommonMethods.robotoBold(this));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the new publication page directly, without checking b_AllowedToPublish.
        btn_publish.setOnClickListener(view -> {
            goToCreatePublicationPage();
        });

        closeBannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The sheet is shown before its views are looked up. The submit button hands itself, the sheet
     * and its progress bar to requestToCreatePublicationAPI, which manages their visibility.
     */
    private void openBottomSheetToCreatePub() {
        bs_interested_to_create_pub = new BottomSheetDialog(PublicationListActivity.this, R.style.BottomSheetDialog);
        View sheetView = LayoutInflater.from(PublicationListActivity.this).inflate(R.layout.item_bs_interested_to_create_pub, null);
        bs_interested_to_create_pub.setContentView(sheetView);
        bs_interested_to_create_pub.show();

        Button btn_submit = sheetView.findViewById(R.id.btn_interested);
        TextView title = sheetView.findViewById(R.id.want_to_start_pub_text);
        title.setTypeface(CommonMethods.robotoBold(getApplicationContext()));

        ProgressBar pbHeaderProgress = sheetView.findViewById(R.id.pbHeaderProgress);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToCreatePublicationAPI(v, bs_interested_to_create_pub, pbHeaderProgress);
            }
        });
    }

    private void goToCreatePublicationPage() {
        CommonMethods.openNewPubPage(PublicationListActivity.this);

    }

    private void requestToCreatePublicationAPI(View v, BottomSheetDialog bs_interested_to_create_pub, ProgressBar pbHeaderProgress) {

        // The spinner is shown and the submit button hidden before the request, so the button
        // can't be tapped again while the request is in flight.
        pbHeaderProgress.setVisibility(View.VISIBLE);

        v.setVisibility(View.GONE);

        // Stays "" when no FirebaseInstanceId instance is available.
        String fcmToken = "";
        if (FirebaseInstanceId.getInstance() != null)
            fcmToken = FirebaseInstanceId.getInstance().getToken();

        if (CommonMethods.isNetworkAvailable(PublicationListActivity.this)) {
            RequestBody deviceId = RequestBody.create(MediaType.parse("text/plain"), Pk_userId);
            RequestBody deviceToken = RequestBody.create(MediaType.parse("text/plain"), fcmToken);
            JSONObject jsonObject = new JSONObject();
            try {
                // The serialized body is {"RequestDetails":""}; jsonObject + "" yields that JSON
                // text.
                jsonObject.put("RequestDetails", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject + ""); // json is passed as an application/json type body
            APIInterface apiService = APIClient.getClient("https://test.backend.example/prodapi/api/").create(APIInterface.class);
            // The user id and token go as separate parameters of requestToCreatePublication,
            // alongside the JSON body.
            Call<GeneralResponseModel> callBackServiceCall = apiService.requestToCreatePublication(Pk_userId, fcmToken, requestBody);
            callBackServiceCall.enqueue(new Callback<GeneralResponseModel>() {
                @Override
                public void onResponse(Call<GeneralResponseModel> call, Response<GeneralResponseModel> response) {
                    try {
                        if (response != null && response.body() != null) {
                            String statusCode = response.body().responseCode;
                            // Only response code "00" counts as success here; any other code, or a
                            // null body, leaves the sheet and views unchanged.
                            if (statusCode != null && statusCode.equals("00")) {
                                pbHeaderProgress.setVisibility(View.GONE);
                                v.setVisibility(View.GONE);
                                bs_interested_to_create_pub.dismiss();
                                rl_create_publication.setVisibility(View.GONE);
                                requestSubmittedTv.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // An exception while reading the response only hides the spinner, and the
                        // submit button stays hidden.
                        pbHeaderProgress.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponseModel> call, Throwable t) {
                    // Network or conversion failures also hide only the spinner.
                    pbHeaderProgress.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            CommonMethods.customeAlertThinkly(PublicationListActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }


    /**
     * Same flow as requestToCreatePublicationAPI, but through WebServiceTask with the path
     * "User/RequestToCreatePublication" and the user id and token as extra arguments. Success here
     * requires code "000" rather than "00".
     */
    private void requestToCreatePublicationAPI2(View v, BottomSheetDialog bs_interested_to_create_pub, ProgressBar pbHeaderProgress) {

        pbHeaderProgress.setVisibility(View.VISIBLE);

        v.setVisibility(View.GONE);

        String fcmToken = "";
        if (FirebaseInstanceId.getInstance() != null)
            fcmToken = FirebaseInstanceId.getInstance().getToken();

        if (CommonMethods.isNetworkAvailable(PublicationListActivity.this)) {
            new WebServiceTask(
                    PublicationListActivity.this,
                    "User/RequestToCreatePublication",
                    new IWebServiceCallBack() {

                        @Override
                        public void onSuccess(Object response) {
                            try {
                                // nextValue unwraps a JSON-quoted string before parsing. A
                                // response of "\"{\\\"responseCode\\\":\\\"000\\\"}\"" yields the
                                // inner text, which then parses as an object, while a plain object
                                // string passes through unchanged.
                                JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                                String responseCode = jsonObject.getString("responseCode");
                                if (responseCode.equals("000")) {
                                    pbHeaderProgress.setVisibility(View.GONE);
                                    v.setVisibility(View.GONE);
                                    bs_interested_to_create_pub.dismiss();
                                    rl_create_publication.setVisibility(View.GONE);
                                    requestSubmittedTv.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                pbHeaderProgress.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Object result) {
                            // Failure and exception callbacks only hide the spinner.
                            pbHeaderProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onException(Object result) {
                            pbHeaderProgress.setVisibility(View.GONE);
                        }
                    },
                    Pk_userId, fcmToken
            ).execute();

        } else {
            CommonMethods.customeAlertThinkly(PublicationListActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }
}
