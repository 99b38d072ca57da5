/*
 * Shows one or more posts as swipeable pages, each a DetailPageFragment inside a ViewPager2, with
 * a publication toolbar, a text-size control and a listen button. onCreate reads the stored font
 * size, takes the user id from the local database and the post and publication details from the
 * intent, then fills the pager either with the single post or with the list of post ids the server
 * returns for the publication. Pages report back through DetailPageFragmentCallBack. Follow,
 * subscribe and loader results arrive through detailPageEventStatusObserver, which applies them to
 * every page that has loaded its post. EventBus events either close the screen after a new post or
 * push a new comment into the matching page.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.me.digicita.Adapters.DetailPageFragmetAdpater;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.EventBus.AfterPost;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.EventBus.LikeCountChangeFromDetailPage;
import com.me.digicita.Fragments.DetailPageFragment;
import com.me.digicita.Interfaces.DetailPageEventStatusObserver;
import com.me.digicita.Interfaces.DetailPageFragmentCallBack;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.CommentReplyTreeView;
import com.me.digicita.thinkly.R;
import com.thekhaeng.pushdownanim.PushDownAnim;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class DetailPageFragmentActivity extends AppCompatActivity
        implements DetailPageFragmentCallBack, View.OnClickListener {

    /**
     * Holds this activity, set first in onCreate, and used as the context for preferences, toasts,
     * vibration and the CommonMethods helpers.
     */
    AppCompatActivity appCompatActivity;
    /**
     * Post ids, one per pager page in page order, so page i shows thinklyIds.get(i). It is filled
     * once, with either the single intent id or the server's list.
     */
    ArrayList<Integer> thinklyIds = new ArrayList<>();
    /**
     * These start as empty strings, but the plain-extras path in getDataFromIntent can set
     * pubName, pubImage, pubId and callFrom to null when an extra is missing, which is why
     * setToolbarDetails checks pubImage and pubName for null.
     */
    String pubId = "", thinklyId = "", pubImage = "", pubName = "",Pk_UserID = "", callFrom  = "";
    boolean isPublication;
    ImageView back_arrow, listen_icon, resize_text;
    TextView header_publication_name, resize_text_big_tv, resize_text_small_tv;
    LinearLayout pub_toolbar, fontSize_holder;
    CircleImageView pub_header_image;
    ViewPager2 detail_view_pager;
    DetailPageFragmetAdpater detailPageAdapter;
    DatabaseHandler databaseHandler;
    ProgressBar progressBar;
    Timer timer;
    TextToSpeech tts;
    /**
     * Current content font size, kept within 14 to 20 by resizeText and restored from preferences
     * in setSharedPrefValues.
     */
    int textSize = 14;
    FrameLayout resize_text_big_fl,resize_text_small_fl;
    CardView text_resize_cv;
    /**
     * Preference key for the chosen font size, so the size carries over to the next time the
     * screen opens.
     */
    public static final String DETAIL_FONT_SIZE = "fontSize";
    ScrollingPagerIndicator pagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appCompatActivity = this;
        setContentView(R.layout.activity_detail_page);

        // The order matters. The font size must be loaded before getViews colors the size labels,
        // and the database must exist before getViews reads the user id. The intent must be read
        // before the toolbar and pages use isPublication and thinklyId, and the adapter must exist
        // before attachDetailPageFragment adds fragments to it.
        setSharedPrefValues();
        initDatabase();
        getViews();
        getDataFromIntent();
        setToolbarDetails();
        setUpViewPager();
        attachDetailPageFragment();
        registerEventBus();
    }

    private void setSharedPrefValues() {
        // Falls back to 14, the smallest size, when nothing has been saved yet.
        textSize = SharedPreferenceStore.getValue(appCompatActivity, DETAIL_FONT_SIZE, 14);
    }

    private void initDatabase()
    {
        databaseHandler = new DatabaseHandler(this);
    }

    private void getViews()
    {
        // The signed-in profile's id, or "" when it has none. It is sent with the server request
        // and with the follow, subscribe and reply actions.
        Pk_UserID = StringUtils.defaultIfEmpty(databaseHandler.getProfileData().getPk_UserId(),"");
        listen_icon = findViewById(R.id.listen_icon);
        fontSize_holder = findViewById(R.id.fontSize_holder);
        resize_text_small_tv = findViewById(R.id.resize_text_small_tv);
        resize_text_big_tv = findViewById(R.id.resize_text_big_tv);
        resize_text_small_fl = findViewById(R.id.resize_text_small_fl);
        resize_text_big_fl = findViewById(R.id.resize_text_big_fl);
        text_resize_cv = findViewById(R.id.text_resize_cv);
        back_arrow = findViewById(R.id.img_back_publication);
        resize_text = findViewById(R.id.resize_text);
        header_publication_name = findViewById(R.id.header_publication_name);
        progressBar = findViewById(R.id.progressBar);
        pub_header_image = findViewById(R.id.pub_header_image);
        pub_toolbar = findViewById(R.id.pub_toolbar);
        detail_view_pager = findViewById(R.id.detail_view_pager);
        pagerIndicator = findViewById(R.id.indicator1);

        // Runs here because it needs both the label views just found and textSize, which is
        // already loaded.
        setResizeTvColor();

        back_arrow.setOnClickListener(this);
        // These four controls get the press-down animation and all route to onClick. The back
        // arrow uses a plain listener.
        PushDownAnim.setPushDownAnimTo(resize_text,resize_text_big_fl,resize_text_small_fl,listen_icon).setOnClickListener(this);
    }

    private void getDataFromIntent()
    {
        // The intent comes in one of two formats: a "Json" extra holding a JSON object, or
        // separate extras. A missing or empty "Json" string selects the separate extras.
        String jsonString = getIntent().getExtras().getString("Json") != null ? getIntent().getExtras().getString("Json") : "";

        if(!jsonString.isEmpty())
        {
            try
            {
                // The object must have the keys PostID, pubName, pubImage, isPub and pubID, and
                // callFrom stays "" on this path. A missing key throws JSONException, which is
                // only logged, so the fields after that key keep their earlier values.
                JSONObject jsonObject = new JSONObject(jsonString);

                thinklyId = jsonObject.getString("PostID") != null ? jsonObject.getString("PostID") : "";

                pubName = jsonObject.getString("pubName") != null ? jsonObject.getString("pubName") : "";

                pubImage = jsonObject.getString("pubImage") != null ? jsonObject.getString("pubImage") : "";

                isPublication = jsonObject.getBoolean("isPub");

                pubId = jsonObject.getString("pubID") != null ? jsonObject.getString("pubID") : "";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else
        {
            // thinklyID is preferred, and summary_id is used when it is null or empty. For
            // example, with no thinklyID and summary_id "42", thinklyId becomes "42".
            thinklyId = StringUtils.defaultIfEmpty(getIntent().getStringExtra("thinklyID"), getIntent().getStringExtra("summary_id"));
            pubName = getIntent().getStringExtra("pubName");
            pubImage = getIntent().getStringExtra("pubImage");
            isPublication = getIntent().getBooleanExtra("isPub",false);
            pubId = getIntent().getStringExtra("pubID");
            // callFrom is passed to every page fragment in addFragment.
            callFrom = getIntent().getStringExtra("from");
        }
    }

    private void attachDetailPageFragment() {

        try {
            // Without the AppInfo singleton, its detail config or a post id, this shows a toast
            // and returns without adding any page.
            if (AppInfo.getInstance() == null || AppInfo.getInstance().getThinklyDetailConfig() == null || thinklyId == null) {
                Log.e("THINKLY", "AppInfo.getInstance() == null in DetailPageFragmentActivity");
                Toast.makeText(appCompatActivity, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            // If viewMorePostsInPub is off, only the given post is shown. If it is on and the post
            // belongs to a publication, the publication's list of posts is fetched. If it is on
            // but there is no publication, only the given post is shown.
            if (!AppInfo.getInstance().getThinklyDetailConfig().viewMorePostsInPub) {
                viewSpecifiedThinkly();
            } else {
                if (isPublication) {
                    GetOtherThinkliesInPublication();
                } else {
                    viewSpecifiedThinkly();
                    Log.e("DetailPage", thinklyId + "thinkly without pub");
                }
            }
        }catch(Exception e){
            // Any exception thrown above shows a toast and closes the screen, for example
            // Integer.parseInt in viewSpecifiedThinkly failing on a non-numeric thinklyId.
            Log.e("<>THINKLY", "", e);
            Toast.makeText(appCompatActivity, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    private void viewSpecifiedThinkly() {
        // Single-page path: exactly one page is added, opened at position 0. No network wait is
        // needed, so the progress bar is hidden at once.
        thinklyIds.add(Integer.parseInt(thinklyId));
        hideProgress();
        loadMoreItems(0);
    }
    private void registerEventBus() {
        // The check prevents a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void GetOtherThinkliesInPublication()
    {
        // Asks the server for the post ids around the current post, sending the user id, the token
        // held by AppInfo, the current post id and false. Retrofit delivers the result on the main
        // thread, so the views can be changed in the callback.
        APIClient.getClient("https://api.app.example/api/").create(APIInterface.class).GetOtherThinkliesInPublication(Pk_UserID,AppInfo.getInstance().getFbToken(), thinklyId, false)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            // Only a body whose responseCode is "00" fills the pager. Any other
                            // outcome, including an exception while reading the body, finishes the
                            // activity.
                            if(response.body() != null &&  response.body().getAsJsonObject().get("responseCode").getAsString().equalsIgnoreCase("00")) {
                                // The position of the opened post within ThinklyIDList becomes the
                                // starting page. For example, the list [7, 9, 12] with index 1
                                // opens on post 9.
                                int intialThinklyPos = response.body().getAsJsonObject().getAsJsonObject("responseData").get("CurrThinklyIndex").getAsInt();
                                JsonArray jsonArray = response.body().getAsJsonObject().getAsJsonObject("responseData").getAsJsonArray("ThinklyIDList");
                                Type listType = new TypeToken<ArrayList<Integer>>() {
                                }.getType();
                                // The JsonArray is written back to JSON text and parsed with the
                                // TypeToken so that Gson produces a typed ArrayList<Integer>,
                                // which is then appended to thinklyIds.
                                thinklyIds.addAll((ArrayList<Integer>) new Gson().fromJson(new Gson().toJson(jsonArray), listType));
                                hideProgress();
                                loadMoreItems(intialThinklyPos);
                            }else{
                                Log.e("Detail", response.body().toString());
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Detail", e.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A failed network call also closes the screen, so the reader is never
                        // left on an empty pager after a failed call.
                        t.printStackTrace();
                        Log.e("Detail", t.getMessage());
                      finish();
                    }
                });
    }

    /**
     * Called once the post ids are known, just before the pages are added.
     */
    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        findViewById(R.id.pager_holder_rl).setBackgroundColor(Color.TRANSPARENT);
    }

    private void setUpViewPager() {

        // The adapter is tied to this activity's fragment manager and lifecycle. It stays empty
        // until loadMoreItems adds the fragments.
        detailPageAdapter = new DetailPageFragmetAdpater(getSupportFragmentManager(), getLifecycle());
        detail_view_pager.setAdapter(detailPageAdapter);
        detail_view_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each page selection logs a SWIPE_NEW_POST analytics event. The other two
                // callbacks only call super.
                CommonMethods.logIntoAnalyticsForOtherEvents(DetailPageFragmentActivity.this,"","new_thinkly","SWIPE_NEW_POST");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void loadMoreItems(int currentPos) {

        // Adds one fragment per id, in list order. currentPos is not range-checked against this
        // count.
        for (int i = 0; i < thinklyIds.size(); i++) {
            addFragment(i);
        }
        // With only one page, the dot indicator is hidden.
        if (thinklyIds.size()==1){
            pagerIndicator.setVisibility(View.GONE);
        }
        // Setting the adapter again makes the pager read the item count that now includes the
        // fragments just added.
        detail_view_pager.setAdapter(detailPageAdapter);
        // Keeps up to two pages built on each side of the visible page, so neighbouring posts are
        // ready when the reader swipes.
        detail_view_pager.setOffscreenPageLimit(2);
        // Posted so that it runs after the pager has laid out its new items. The indicator
        // attaches to the RecyclerView that ViewPager2 holds as its first child.
        detail_view_pager.post(new Runnable() {
            @Override
            public void run() {
                detail_view_pager.setCurrentItem(currentPos, true);
                Log.d("POSITION",currentPos+"TOtalLEngth"+detailPageAdapter.getItemCount());
                pagerIndicator.attachToRecyclerView( (RecyclerView) detail_view_pager.getChildAt(0));

            }
        });
    }

    private void addFragment(int i) {

        // Each fragment gets its post id as a string, the callFrom origin and its page index. The
        // activity is registered as its callback, so onPageSelected, onFollowUser and
        // buySubscription reach this class.
        DetailPageFragment detailPageFragment = DetailPageFragment.getInstance(
                String.valueOf(thinklyIds.get(i)),callFrom,i);
        detailPageFragment.setFragmentCallBack(this);
        detailPageAdapter.addFragment(detailPageFragment);
    }

    /**
     * Passed to the CommonMethods follow and subscribe helpers, which report back through it. Each
     * callback applies its result to all pages that have a loaded post model, not only to the
     * visible one.
     */
    DetailPageEventStatusObserver detailPageEventStatusObserver = new DetailPageEventStatusObserver() {
        @Override
        public void onSubscribe(boolean isSubscribeToPub, String starBalance) {
            // isSubscribeToPub is passed on as the free-publication flag. onUnSubscribe marks the
            // publication as not subscribed and free, with no star balance.
            onSubscribeToPub(true, isSubscribeToPub, starBalance);
        }
        @Override
        public void onUnSubscribe() {
            onSubscribeToPub(false, true,"");
        }

        @Override
        public void isFollowingUser(boolean isFollowing, boolean isMutualFollow) {
            changeFollowStatus(isFollowing, isMutualFollow);
        }

        @Override
        public void onFaliure() {
            CommonMethods.showToast(appCompatActivity,"Something Went Wrong!");
            enableSubscriptionLoader(false);

        }
        @Override
        public void showLoader(boolean show) {
            enableSubscriptionLoader(show);
        }
    };

    /**
     * Catches any exception thrown while updating the pages and logs it, so it does not propagate
     * back into the helper that called the observer.
     */
    private void onSubscribeToPub(boolean isSubscribe, boolean isFreePub, String currentStarBalance) {
        try {
            changeSubscribeStatus(isSubscribe, isFreePub, currentStarBalance);
        } catch (Exception e) {
            Log.d("SUBSCRIBETOPUB", e.getMessage());
            e.printStackTrace();
        }
    }

    private void changeSubscribeStatus(boolean isTrue, boolean isFreePub, String currentStarBalance) {
        // Pages whose post model is still null are skipped. The pay type is sent as "Free" or
        // "Paid" from isFreePub, and the star balance is pushed only for paid publications.
        for (int i = 0; i < detailPageAdapter.getItemCount(); i++) {
            DetailPageFragment detailPageFragment =
                    (DetailPageFragment) detailPageAdapter.createFragment(i);
            ThinklyPostModel apiThinkly = detailPageFragment.getApithinklyPostModel();
            if (apiThinkly != null) {
                detailPageFragment.changePubFollow(isTrue, isFreePub ? "Free" : "Paid");
                if (!isFreePub)
                    detailPageFragment.setUserStarBalance(currentStarBalance);
            }
        }
    }

    private void setToolbarDetails()
    {
        // For a publication the toolbar shows its image and its name in bold. Otherwise the whole
        // toolbar is hidden.
        if (isPublication) {
            if(pubImage != null)
            Glide.with(this).load(pubImage).into(pub_header_image);
            header_publication_name.setText((pubName != null) ? pubName : "");
            header_publication_name.setTypeface(CommonMethods.robotoBold(this));
        } else {
            pub_toolbar.setVisibility(View.GONE);
        }
    }

    private void changeFollowStatus(boolean isTrue, boolean isFollowBack) {
        for (int i = 0; i < detailPageAdapter.getItemCount(); i++) {
            DetailPageFragment detailPageFragment =
                    (DetailPageFragment) detailPageAdapter.createFragment(i);
            ThinklyPostModel apiThinkly = detailPageFragment.getApithinklyPostModel();
            if (apiThinkly != null) {
                // The flags map to a follow state: not following gives Follow.Follow, following
                // with follow-back gives Follow.Mutual, and following only gives Follow.All.
                detailPageFragment.changeFollowBackground(isTrue ?
                        (isFollowBack ? Follow.Mutual.toString() : Follow.All.toString()) :
                        Follow.Follow.toString());
            }
        }
    }

    @Override
    public void onPageSelected(ThinklyPostModel thinklyPostModel, boolean isVisible) {
            // Called by a page fragment, with isVisible deciding whether the font-size and listen
            // controls show.
            setIconsVisiblity(thinklyPostModel, isVisible);
    }

    // the final visibility of both icons follows isVisible
    private void setIconsVisiblity(ThinklyPostModel thinklyPostModel, boolean isVisible) {
        // The font-size holder is first made visible for free posts whose content type is set and
        // is not "N", or for posts whose publication has a "Paid" subscription type, and is hidden
        // in every other case.
        if(thinklyPostModel != null && thinklyPostModel.getPostData().getPostPayType().equalsIgnoreCase("Free") && thinklyPostModel.getPostData().getPostContentType() != null && !thinklyPostModel.getPostData().getPostContentType().equalsIgnoreCase("N")){
            fontSize_holder.setVisibility(View.VISIBLE);
        }
        else if(thinklyPostModel != null && thinklyPostModel.getPublicationData() != null && thinklyPostModel.getPublicationData().getPublicationSubscriptionData() != null &&
                !TextUtils.isEmpty(thinklyPostModel.getPublicationData().getPublicationSubscriptionData().getSubscriptionType()) && thinklyPostModel.getPublicationData().getPublicationSubscriptionData().getSubscriptionType().equalsIgnoreCase("Paid")){
            fontSize_holder.setVisibility(View.VISIBLE);
        }
        else {
            fontSize_holder.setVisibility(View.GONE);
        }

        if (isVisible){
            fontSize_holder.setVisibility(View.VISIBLE);
            listen_icon.setVisibility(View.VISIBLE);
        }
        else{
            fontSize_holder.setVisibility(View.GONE);
            listen_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowUser(String userId, String userName, String userImage) {
        CommonMethods.vibrateOnClick(appCompatActivity);
        // The popup gets the observer, so its result returns through isFollowingUser or onFaliure.
        CommonMethods.FollowPopUp(appCompatActivity,Pk_UserID, userId, userName, userImage, detailPageEventStatusObserver);
    }

    @Override
    public void buySubscription(BottomSheetSubscribePublication bottomSheetSubscribePublication) {
        CommonMethods.vibrateOnClick(appCompatActivity);
        // Progress comes back through showLoader and the result through onSubscribe or onFaliure,
        // which update every loaded page.
        CommonMethods.buySubscription(
                appCompatActivity, bottomSheetSubscribePublication,Pk_UserID ,detailPageEventStatusObserver);
    }

    /**
     * Shows or hides the subscription loader on every page with a loaded post model.
     */
    private void enableSubscriptionLoader(boolean isLoading) {
        for (int i = 0; i < detailPageAdapter.getItemCount(); i++) {
            DetailPageFragment detailPageFragment
                    = (DetailPageFragment) detailPageAdapter.createFragment(i);
            ThinklyPostModel apiThinkly = detailPageFragment.getApithinklyPostModel();
            if (apiThinkly != null) {
                detailPageFragment.enableSubscriptionLoader(isLoading);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Once post ids are loaded, the back press goes to the current page's onBackClicked
        // instead of closing the activity. The activity closes directly only when no ids were
        // loaded.
        if (thinklyIds.size() > 0) {
            final DetailPageFragment fragment = (DetailPageFragment)
                    detailPageAdapter.createFragment(detail_view_pager.getCurrentItem());
            fragment.onBackClicked();
        } else {
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerEventBus. The timer is cancelled so that a pending auto-hide task does
        // not run after the activity is gone.
        EventBus.getDefault().unregister(this);
        cancelTimer();
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Adds nothing beyond the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
         switch(view.getId())
         {
             case R.id.listen_icon:
                 CommonMethods.logIntoAnalyticsForOtherEvents(this.getApplicationContext(),"DETAILPAGE","LISTEN_CLICK","LISTEN_CLICK");
                 openBottomPlayer();
                 CommonMethods.vibrateOnClick(appCompatActivity);
                 break;
             case R.id.img_back_publication:
                 finish();
                 break;
             case R.id.resize_text:
                 // The resize button toggles the size card. Hiding it cancels the auto-hide timer,
                 // and showing it schedules the card to hide after 5 seconds.
                 if (text_resize_cv.getVisibility() == View.VISIBLE) {
                     text_resize_cv.setVisibility(View.GONE);
                     cancelTimer();
                 } else {
                     sheduleTimerTask(5000);
                     text_resize_cv.setVisibility(View.VISIBLE);
                 }
                 CommonMethods.logIntoAnalyticsForOtherEvents(this,"","new_thinkly","DETAIL_ZOOM_TEXT");
                 CommonMethods.vibrateOnClick(appCompatActivity);
                 break;
             case R.id.resize_text_big_fl:
                 // The big button passes false, meaning grow, and the small button passes true,
                 // meaning shrink. Each press restarts the auto-hide, now at 4 seconds.
                 resizeText(false);
                 cancelTimer();
                 sheduleTimerTask(4000);
                 CommonMethods.vibrateOnClick(appCompatActivity);
                 break;
             case R.id.resize_text_small_fl:
                 resizeText(true);
                 cancelTimer();
                 sheduleTimerTask(4000);
                 CommonMethods.vibrateOnClick(appCompatActivity);
                 break;
         }
    }

    private void openBottomPlayer() {
        // Listening applies to the page on screen, and only once its post model has loaded.
        DetailPageFragment df = (DetailPageFragment) detailPageAdapter.createFragment(detail_view_pager.getCurrentItem());
        if(df != null && df.getApithinklyPostModel() != null)
        df.initBottomPlayer();
    }

    private void cancelTimer() {
        // Timer.cancel discards all scheduled tasks. A cancelled Timer cannot schedule again,
        // which is why sheduleTimerTask creates a new one each time.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void sheduleTimerTask(int time){
        // Cancelling first keeps at most one hide task pending, so the latest press sets the
        // delay.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own background thread, so the view change is sent
                // to the UI thread.
                DetailPageFragmentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DetailPageFragmentActivity.this.text_resize_cv.setVisibility(View.GONE);
                    }
                });
            }
        }, time);
    }

    private void setResizeTvColor() {
        // Greys the label of the limit that has been reached: the small label at 14, the minimum,
        // and the big label at 20, the maximum. Sizes in between set both labels to black. At 14
        // the big label is left unchanged, so going from 15 to 14 greys only the small label.
        if (textSize == 14) {
            resize_text_small_tv.setTextColor(Color.GRAY);
        } else if (textSize == 20) {
            resize_text_big_tv.setTextColor(Color.GRAY);
        } else{
            resize_text_small_tv.setTextColor(Color.BLACK);
            resize_text_big_tv.setTextColor(Color.BLACK);
        }
    }

    private void resizeText(boolean isSmallTextResize) {
        int newFontSize;
        if (isSmallTextResize){
            // Moves one step per press within 14 to 20. For example, shrinking at 14 stays at 14,
            // growing at 19 gives 20, and growing at 20 stays at 20.
            newFontSize = (textSize == 14) ? textSize : textSize - 1;
        }else {
            newFontSize = (textSize == 20) ? textSize : textSize + 1;
        }

        textSize = newFontSize;
        // The new size is saved before the pages are updated, so the next opening of the screen
        // starts at this size.
        SharedPreferenceStore.storeValue(appCompatActivity,DETAIL_FONT_SIZE,textSize);

        setResizeTvColor();

        // Every page gets the new size, not only the visible one, so pages reached by swiping
        // match.
        for (int i = 0; i < detailPageAdapter.getItemCount(); i++) {
            DetailPageFragment detailPageFragment =
                    (DetailPageFragment) detailPageAdapter.createFragment(i);
            if (detailPageFragment != null) {
                detailPageFragment.setContentTextSize(textSize);
            }
        }
    }

    /////////eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCreated(AfterPost afterPost) {
        // Any AfterPost event closes this detail screen.
        finish();
    }

    /**
     * Refreshes the comments of the matching fragment in the viewpager when a comment was added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LikeCountChangeFromDetailPage event) {
        Log.e("DetailPage", "EventTriggered");
        // Only comment events are handled. Other LikeCountChangeFromDetailPage events and null
        // events do nothing.
        if (event != null) {
            if (event.isCommenting()) {
                refreshComments(event);
                return;
            }
        } else {
            return;
        }
    }

    void refreshComments(LikeCountChangeFromDetailPage event) {
        // The event's summary id is parsed as an int so it can be compared with each page's
        // numeric post id.
        int thinklyIdToUpdate = Integer.parseInt(event.getSummaryid());
        // The new comment is built from the event's comment response, with the date reformatted
        // through CommonMethods.
        CommentPojo comment = new CommentPojo();

        comment.setCommentDate(CommonMethods.getFormattedDateTime(event.getCommentsResponse().getCommentDate()));
        comment.setPenName(event.getCommentsResponse().getCommenterPenName());
        comment.setCommenterName(event.getCommentsResponse().getCommenterName());
        comment.setDetail_Comments(event.getCommentsResponse().getCommentText());
        comment.setDetail_User_Image(event.getCommentsResponse().getCommenterImage());

        // Stops at the first page whose loaded post id matches. For example, with pages for posts
        // [7, 9, 12] and summary id "9", only page 1 is refreshed, using the event's comment count
        // parsed as an int.
        for (int i = 0; i < detailPageAdapter.getItemCount(); i++) {
            DetailPageFragment detailPageFragment =
                    (DetailPageFragment) detailPageAdapter.createFragment(i);
            if (detailPageFragment.getApithinklyPostModel() != null
                    && detailPageFragment.getApithinklyPostModel().getPostData().getPostID() == thinklyIdToUpdate) {
                int commentCount = Integer.parseInt(event.getCommentCount());
                detailPageFragment.refreshCommentView(commentCount, comment);
                return;
            }
        }
    }

    /**
     * The page on screen, or null before any page is added.
     */
    private DetailPageFragment currentPage() {
        // The public methods below use this so that they act only on the page on screen.
        if (detailPageAdapter == null || detailPageAdapter.getItemCount() == 0) {
            return null;
        }
        return (DetailPageFragment) detailPageAdapter.createFragment(detail_view_pager.getCurrentItem());
    }

    /**
     * "Yes" shows the page's publication as subscribed, anything else as not, with the
     * publication's own pay type as the subscription type.
     */
    public void changePubFollow(String follow) {
        // Does nothing when there is no page, or when its post or publication data has not loaded.
        DetailPageFragment page = currentPage();
        if (page == null || page.getApithinklyPostModel() == null || page.getApithinklyPostModel().getPublicationData() == null) {
            return;
        }
        page.changePubFollow("Yes".equals(follow), page.getApithinklyPostModel().getPublicationData().getPublicationPayType());
    }

    /**
     * Forwards to the page on screen, and does nothing when there is none.
     */
    public void setUserStarBalance(String userStarBalance) {
        DetailPageFragment page = currentPage();
        if (page != null) {
            page.setUserStarBalance(userStarBalance);
        }
    }

    /**
     * Forwards to the page on screen, and does nothing when there is none.
     */
    public void showUpgradeButton() {
        DetailPageFragment page = currentPage();
        if (page != null) {
            page.showUpgradeButton();
        }
    }

    /**
     * Opens the replies of the given comment on the page's post, where the reader writes the reply.
     */
    public void showReplyContainer(Object commentId) {
        // The post id comes from the loaded post of the page on screen, with the intent's
        // thinklyId as the fallback. authorID carries the signed-in user's id.
        DetailPageFragment page = currentPage();
        Intent intent = new Intent(this, CommentReplyTreeView.class);
        intent.putExtra("commentID", String.valueOf(commentId));
        intent.putExtra("postID", page != null && page.getApithinklyPostModel() != null
                ? String.valueOf(page.getApithinklyPostModel().getPostData().getPostID()) : thinklyId);
        intent.putExtra("authorID", Pk_UserID);
        startActivity(intent);
    }

    /**
     * Buys the star plan billingId through the store and, once paid, subscribes to the
     * publication with the stars bought.
     */
    public void buyStars(final Context ctx, String billingId, final String pubId,
                         final String pubPlanId, final String amount,
                         final String mystarBalance, final String regId, final String mystarBalanceAftrePurchaseofStars) {
        // A new GoogleBilling is made for each purchase, and the same instance is handed to
        // buyStarsAndSubscribe after payment.
        final GoogleBilling bp = new GoogleBilling(this);
        DetailPageFragment page = currentPage();
        // The publication's star count is read from the page on screen when the purchase starts,
        // and is "" when the page has not loaded it.
        final String publicationNoOfStars = page != null && page.getApithinklyPostModel() != null
                && page.getApithinklyPostModel().getPublicationData() != null
                ? String.valueOf(page.getApithinklyPostModel().getPublicationData().getStarCount()) : "";
        bp.purchaseStars(this, billingId, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Only a Purchase result leads to the subscription. Other success values are
                // ignored, and failures and exceptions only show a toast.
                if (result instanceof Purchase) {
                    CommonMethods.buyStarsAndSubscribe(ctx, pubId, mystarBalanceAftrePurchaseofStars, amount, pubPlanId,
                            publicationNoOfStars, Pk_UserID, regId, (Purchase) result, bp, null);
                }
            }

            @Override
            public void onFailed(Object failed) {
                Toast.makeText(ctx, "Subscription failed!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object exception) {
                Toast.makeText(ctx, "Payment exception", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
