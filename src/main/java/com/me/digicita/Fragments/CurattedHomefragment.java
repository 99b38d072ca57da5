/*
 * Shows the curated home feed: a vertical list of posts fetched page by page from the feed
 * service, a horizontal strip of interest tags, and a list of alert banners driven by EventBus
 * events. onViewCreated reads the user and channel ids, builds the views and adapters, then
 * requests the first page and loads tags from the local database, falling back to the network when
 * the database holds none. Posts live in thinklyPostModels and tags in topicTagses; the adapters
 * received these lists at construction, so each reload clears or appends to them in place and then
 * notifies the adapter. Paging is gated by the loading flag, which a scroll to the end clears and
 * each reply, failure or exception path sets again. While a next page is requested, a null list
 * entry stands for the bottom loader row. Isloadall decides whether a request sends an empty
 * interest list or the ids of the selected tags.
 */
package com.me.digicita.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.me.digicita.Adapters.GenericBannerAdapter;
import com.me.digicita.Adapters.StarListValueAdapter;
import com.me.digicita.Adapters.StoriesAdpater;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.EventBus.GenericTopAlertBanner;
import com.me.digicita.EventBus.ReloadUserImage;
import com.me.digicita.EventBus.RemoveBanner;
import com.me.digicita.EventBus.Scrolltotop;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.CuratedlistRequest;
import com.me.digicita.Models.Intrestall;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.ThinklyStoriesHome;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.HomeTopicRecyclerAdapterFragmentHorizontal;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Retro.ResponseDatum;
import com.me.digicita.Retro.ResponseThinklies;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.common.ThinklyCreatedlistner;
import com.me.digicita.common.ThinklyDraftcreatedlistner;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects a HomeActivity host. onAttach stores the context only when it is one, and mActivity
 * supplies the context for the database handler, the adapters, the fonts and the preference reads.
 */
public class CurattedHomefragment extends Fragment {

    RecyclerView recycler_vertical, recyclerView_horizontal;
    RecyclerView stories_rc;
    private StoriesAdpater storiesAdpater;
    LinearLayoutManager linearLayoutManager_vertical;
    private LinearLayoutManager layoutManagerHorizontal_horizontal;
    private LinearLayoutManager layoutManagerStories;
    /**
     * scrollListener is attached to the horizontal tag strip. Its onLoadMore is empty, so the
     * swipe-refresh handler uses it only to call resetState.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener, scrollListener_snippet;
    private static final int PAGE_START = 1;
    /**
     * Set to true when the tag request in checkSelectedInterests(String, String) ends, whether it
     * succeeded, failed or threw.
     */
    private boolean load_horizontal_interest;
    private boolean loading_stories = true;

    Query query;
    /**
     * Renders thinklyPostModels in the vertical list, built in initControllsandRecyclerAdapter.
     */
    HomeThinklyListAdapter listAdapter;
    private HomeTopicRecyclerAdapterFragmentHorizontal horizontalAdapter;
    private SwipeRefreshLayout swipeContainer;
    AppBarLayout interest_home_appbar;
    APIInterface apiInterface;
    private LinearLayout lnl_suscibe_container, lnl_unsubscribe, lnl_show_have_less_stars, Lnl_central_no_post_trending;
    private Button btn_agree_and_pay, btn_cancel_stars_buy;
    private RadioButton radio_closest_star;
    /**
     * Created in onCreateView from mActivity. It supplies the profile (user id, mobile number,
     * image) for requests and stores interest tables.
     */
    DatabaseHandler db;
    ProgressBar pbHeaderProgress;
    ProgressBar progressBarhorizontal;
    private ProgressBar bottom_progressBar;
    private HomeActivity mActivity;
    private GoogleBilling bp;

    private ImageView closebanner;
    ImageView closered;
    RelativeLayout leniarlay, add_story;
    LinearLayout redbaneer, thinkly_pub;
    private LinearLayout newthinklyposted_banner;
    /**
     * When true, fillSummaryList sends an empty interest list; when false, it sends the ids of the
     * selected tags. getInterestFromLocalDb sets it, and filterCall_refreshHorizontalinterest
     * clears it.
     */
    boolean Isloadall = false;
    private TextView txt_NoPost_tag, txt_interest_info, txt_NoPost, txt_NoPost_tagRestWords;
    TextView nothinkly, pubtext, redtv;
    private TextView txt_lessStars_warning, txt_desc_unsubscribe, tv_follow_people_txt, sharetext, sharebutton, txt_note_text;

    /**
     * Backing list of listAdapter. Pages are appended to it. A null element is the loader row that
     * showBottomLoader adds and removeBottomLoader takes out again.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    ArrayList<ThinklyPostModel> thinklyPostModelsMyThinklies = new ArrayList<>();
    /**
     * Backing list of horizontalAdapter. getSelectedtag reads each tag's isSelected value from
     * here to build the feed's interest filter.
     */
    ArrayList<TopicTags> topicTagses = new ArrayList<>();
    ArrayList<String> Selectedvalues = new ArrayList<>();
    ArrayList<String> SelectedvaluesName = new ArrayList<>();

    /**
     * Used by getFormattedDateTime to turn a parsed post time into relative text; convertedDate
     * keeps the last parsed value.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();

    CircleImageView user_img;

    /**
     * VERTICAL_CARD_COUNT is the end index sent with every first-page request, whose start is "0".
     * preference_channelId is filled by getChannelId.
     */
    String CustomerId = "", _profileImage = "", VERTICAL_CARD_COUNT = "10",
            preference_channelId = "", Title = "", Description = "";
    String fName1 = "", bitylurl = "", postLength = "", AuthorId = "", PostId = "";

    List<ResponseDatum> responseData = new ArrayList<>();
    List<ResponseThinklies> responseThinklies = new ArrayList<>();

    ArrayList<ThinklyStoriesHome> thinklyStoriesHomes = new ArrayList<>();
    boolean flag = false;


    /**
     * Evaluated when the fragment instance is constructed, so the default Firebase app must
     * already be initialised by then.
     */
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("ThinklyStories");
    private RelativeLayout rl_free, rl_paid, rl_heading;
    ThinklyPostModel topicadd;


    private ProgressDialog mDialog;
    private BottomSheetDialog bottomSheetDialog_buyStars;


    private StarListValueAdapter starAdapter;
    ArrayList<StarPlans> StarPlansList = new ArrayList<>();
    ArrayList<GenericTopAlertBanner> listBanners = new ArrayList<>();

    int progressStatus = 0;
    private ProgressBar progress_buy_final_star, progressStars;
    private int totlStarsNeeded, myStars;

    boolean Isstop = false, Isedit = false;
    Thread thr;

    private RecyclerView recycler_generic_banner;
    private GenericBannerAdapter bannerAdapter;


    /**
     * Draft-saved callback. It shows a toast and stores the draft through CommonMethods with the
     * profile user id and the current channel id. db must already exist, so the callback can only
     * run after onCreateView.
     */
    ThinklyDraftcreatedlistner thinklyDraftcreatedlistner = new ThinklyDraftcreatedlistner() {
        @Override
        public void OnThinklyDraftCreatedSuccessfully() {
            Toast.makeText(getContext(), "Thinkly saved to Drafts", Toast.LENGTH_SHORT).show();
            CommonMethods.Storedraft(getContext(), "0", "100", db.getProfileData().getPk_UserId(), preference_channelId);
        }

        @Override
        public void OnThinklyCreatedFailed() {

        }
    };
    /**
     * Every callback here is empty, so creation events reaching this listener change nothing in
     * the fragment.
     */
    ThinklyCreatedlistner thinklyCreatedlistner = new ThinklyCreatedlistner() {
        @Override
        public void OnThinklyCreated() {

        }

        @Override
        public void OnThinklyCreatedFailed() {

        }

        @Override
        public void Onaddcard(ThinklyPostModel topicadd, boolean isaddedatfirst) {

        }

        @Override
        public void onprogressdone(Boolean progressdone) {

        }
    };

    /**
     * Pagination gate. The vertical scroll listener requests a next page only while this is true
     * and sets it to false when it does; each reply, failure or exception path of fillSummaryList
     * sets it back to true.
     */
    private boolean loading = true;
    /**
     * Colours assigned to tags by the tag loaders, which read indexes 0 to 3, so the array needs
     * at least four entries.
     */
    private String[] random_color = CommonEnviornment.random_color;
    /**
     * horizontal_color_index is a field, so the colour cycle continues across tag loads instead of
     * restarting at 0 for each new list.
     */
    private int colorArray = 0, colorArray_2 = 0, horizontal_color_index = 0;
    private String INTEREST_COUNT = "80", shouldRefreshInterest, shouldRefreshMyInterestverticalfromLocal = "";
    private int mPost = 10;
    private String servertime = "", lastserverTime = "";
    /**
     * regId is filled asynchronously by the FCM token listener in onViewCreated. It is "NO_ID"
     * when fetching the token fails, and until then it keeps its previous value, which starts as
     * "".
     */
    private String regId = "", pubId = "";
    private String pubPlanId = "", subByUserId = "", amount = "", remark = "", pubName = "";
    private boolean is_I_have_lessStars = false;


    private int nedd_number_of_stars = 0;
    private Handler handlernew = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onAttach runs before onCreateView, so mActivity is already set here when the host is a
        // HomeActivity.
        db = new DatabaseHandler(mActivity);
        // With a null root, the layout_* attributes on the layout's top element are not applied to
        // the returned view.
        return inflater.inflate(R.layout.fragment_curatedlistfragment, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, mActivity stays null, and later calls that use it as a context fail.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    /**
     * Sticky subscription, so a Scrolltotop posted as sticky before registration is delivered when
     * onActivityCreated registers. This handler does not remove the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Scrolltotop event) {
        // If the event arrives before initControllsandRecyclerAdapter has found the views, the
        // null references throw, and the catch below logs the exception.
        try {
            recycler_vertical.scrollToPosition(0);
            interest_home_appbar.setExpanded(true);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // When arguments exist but lack "pk_userId", the id becomes "" rather than falling
            // back to the profile id used in the else branch.
            CustomerId = bundle.getString("pk_userId") != null ? bundle.getString("pk_userId") : "";
        } else {
            CustomerId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        }

        // Strips every "@" from the stored profile image path before keeping it.
        _profileImage = StringUtils.defaultIfEmpty(db.getProfileData().getS_ProfileImage().replace("@", ""), "");

        // The completion listener is posted to the main thread, so it cannot run before this
        // method returns. The feed request started below therefore carries whatever regId held
        // before.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    regId = "NO_ID";
                    return;
                }

                // Get new FCM registration token
                regId = task.getResult();
            }
        });

        // Order matters. The ids must be set before initControllsandRecyclerAdapter hands
        // CustomerId to the tag adapter, and the views must exist before
        // fetchHorizontalInterestFromLocal touches them.
        getChannelId();
        initControllsandRecyclerAdapter(view);
        String channelNameFromPreference = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);
        fetchHorizontalInterestFromLocal();
    }

    private void fetchHorizontalInterestFromLocal() {
        // Clearing first makes the appended first page start at index 0.
        thinklyPostModels.clear();
        // fillSummaryList builds its request before getInterestFromLocalDb sets Isloadall to true.
        // On a fresh fragment, Isloadall is still false and topicTagses is still empty, so the
        // request sends an empty interest list either way.
        fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId, true, false);
        // Fills the tag strip from the database, or starts a network fetch when the table is
        // empty.
        getInterestFromLocalDb();
    }

    private void getChannelId() {
        try {
            // The value read from preferences is replaced on the next line. After this method,
            // preference_channelId is "3" unless the preference read throws; in that case it keeps
            // its earlier value.
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
            preference_channelId = "3";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if an object registers twice, and this callback can run again for the
        // same instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated. Until then, events can still reach
        // handlers that touch this fragment's views.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserProfileEventBussHomeTopic event) {
        try {
            // Removing the sticky copy stops it from being replayed to this or another subscriber
            // at the next registration.
            final EditUserProfileEventBussHomeTopic editUserProfileEventBussHomeTopic = EventBus.getDefault().getStickyEvent(EditUserProfileEventBussHomeTopic.class);
            // better check that an event was actually posted before
            if (editUserProfileEventBussHomeTopic != null) {
                // "consume" the event
                EventBus.getDefault().removeStickyEvent(editUserProfileEventBussHomeTopic);
            }
            // Only the "refreshHomeActivity" status reloads anything. It re-reads the channel id
            // and reloads the feed filtered by the selected tags.
            if (event.getStatus().equals("refreshHomeActivity")) {
                getChannelId();
                filterCall_refreshHorizontalinterest();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    private void initControllsandRecyclerAdapter(View view) {

        apiInterface = ApiUtils.getUserService();
        /**
         * init single view
         */
        stories_rc = (RecyclerView) view.findViewById(R.id.stories_rc);
        // The stories row stays hidden; nothing in this class shows it again.
        stories_rc.setVisibility(View.GONE);
        newthinklyposted_banner = (LinearLayout) view.findViewById(R.id.newthinklyposted_banner);
        sharebutton = (TextView) view.findViewById(R.id.sharebuton);
        sharetext = (TextView) view.findViewById(R.id.sharetext);
        leniarlay = (RelativeLayout) view.findViewById(R.id.publishdailog);
        nothinkly = (TextView) view.findViewById(R.id.nothinkly);

        closebanner = (ImageView) view.findViewById(R.id.closeban);
        // Fonts are applied from code through CommonMethods; the later calls use mActivity instead
        // of getContext, and both are the same host here.
        sharebutton.setTypeface(CommonMethods.robotoBold(getContext()));
        sharetext.setTypeface(CommonMethods.robotoregular(getContext()));
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.homeTopicSwipeContainer);
        pbHeaderProgress = (ProgressBar) view.findViewById(R.id.shimmer_view_container);
        Lnl_central_no_post_trending = (LinearLayout) view.findViewById(R.id.Lnl_central_no_post_trending);
        txt_NoPost = (TextView) view.findViewById(R.id.txt_NoPost);
        thinkly_pub = (LinearLayout) view.findViewById(R.id.thinkly_pub);
        redbaneer = (LinearLayout) view.findViewById(R.id.newthinklypostedfailed_banner);
        redtv = (TextView) view.findViewById(R.id.redtext);
        closered = (ImageView) view.findViewById(R.id.closeredban);
        interest_home_appbar = (AppBarLayout) view.findViewById(R.id.interest_home_appbar);
        redtv.setTypeface(CommonMethods.robotoregular(getContext()));
        txt_NoPost_tag = (TextView) view.findViewById(R.id.txt_NoPost_tag);
        txt_NoPost_tagRestWords = (TextView) view.findViewById(R.id.txt_NoPost_tagRestWords);
        txt_interest_info = (TextView) view.findViewById(R.id.txt_interest_info);
        progressBarhorizontal = (ProgressBar) view.findViewById(R.id.progressBarhorizondal);
        pubtext = (TextView) view.findViewById(R.id.pubtext);
        pubtext.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_NoPost_tagRestWords.setTypeface(CommonMethods.loraRegular(mActivity));
        txt_interest_info.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_NoPost.setTypeface(CommonMethods.robotoBold(mActivity));
        txt_NoPost_tag.setTypeface(CommonMethods.robotoBold(mActivity));

        // Hidden at start; pull-to-refresh, the offline retry and
        // filterCall_refreshHorizontalinterest show it until a reply arrives.
        pbHeaderProgress.setVisibility(View.GONE);

        /***
         * Vertical recyclerview
         */
        recycler_vertical = (RecyclerView) view.findViewById(R.id.recyclerView_topic);
        recycler_vertical.setVisibility(View.VISIBLE);


        /***
         * Horizontal recyclerview
         */
        recyclerView_horizontal = (RecyclerView) view.findViewById(R.id.recycler_view_topic_horizontal);
        recycler_generic_banner = (RecyclerView) view.findViewById(R.id.recycler_generic_banner);

        listAdapter = new HomeThinklyListAdapter(mActivity, thinklyPostModels, "CURATED");
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);

        // Stable ids let RecyclerView keep item identity across notifyDataSetChanged. This
        // requires the adapter's getItemId to return a unique, unchanging id per item.
        listAdapter.setHasStableIds(true);
        recycler_vertical.setLayoutManager(linearLayoutManager_vertical);
        // With no item animator, the frequent full notifyDataSetChanged calls redraw without
        // change animations.
        recycler_vertical.setItemAnimator(null);
        recycler_vertical.setAdapter(listAdapter);
        //set Banner Card
        bannerAdapter = new GenericBannerAdapter(listBanners, mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity,
                RecyclerView.VERTICAL, false);
        bannerAdapter.setHasStableIds(true);
        recycler_generic_banner.setLayoutManager(linearLayoutManager);
        recycler_generic_banner.setAdapter(bannerAdapter);


        //Horizontal list
        layoutManagerHorizontal_horizontal = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        recyclerView_horizontal.setLayoutManager(layoutManagerHorizontal_horizontal);


        // Receives topicTagses, Selectedvalues and CustomerId. CustomerId is passed by value, so
        // it must already be set, which onViewCreated does before calling this method.
        horizontalAdapter = new HomeTopicRecyclerAdapterFragmentHorizontal(mActivity,
                topicTagses, Selectedvalues, CustomerId);
        horizontalAdapter.setHasStableIds(true);
        recyclerView_horizontal.setAdapter(horizontalAdapter);


        closered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redbaneer.setVisibility(View.GONE);
            }
        });

        //Swipe refresh layout
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops all loaded posts and recycled views, then requests the
                // first page again with the current Isloadall.
                thinklyPostModels.clear();
                recycler_vertical.getRecycledViewPool().clear();
                listAdapter.notifyDataSetChanged();
                pbHeaderProgress.setVisibility(View.VISIBLE);
                Log.e("TestTiming", "Request service call");
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId, Isloadall, false);
                Log.e("TestTiming", "call next serivce Asynchronusly");
                // Also resets the horizontal strip's scroll listener state. setRefreshing(false)
                // follows at once, so the header progress bar, not the swipe spinner, shows the
                // pending load.
                scrollListener.resetState();
                swipeContainer.setRefreshing(false);
            }
        });

        //Share published thinkly
        sharebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newthinklyposted_banner.setVisibility(View.GONE);
                CommonMethods.shareBottomSheet((AppCompatActivity) getActivity(), bitylurl, Title, fName1, db, "CURATED");
            }
        });
        //Closing banner
        closebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newthinklyposted_banner.setVisibility(View.GONE);
            }
        });

        //Recycler list view scroll list
        recycler_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // loading is false while a page request is in flight, which keeps repeated scroll
                // events from sending duplicate requests.
                if (loading) {
                    //check for scroll down
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                        int totalItemCount = linearLayoutManager_vertical.getItemCount();
                        int pastVisibleItems = linearLayoutManager_vertical.findFirstVisibleItemPosition();

                        // Example: with 10 items, the first visible at position 6 and 4 visible, 6
                        // + 4 >= 10, so a next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loading = false;
                            recyclerView.getRecycledViewPool().clear();
                            listAdapter.notifyDataSetChanged();
                            showBottomLoader();
                            pbHeaderProgress.setVisibility(View.GONE);
                            // totalItemCount is read before showBottomLoader appends the null row.
                            // With 10 loaded posts, the request asks for "10" to "20", and
                            // isfrompargination is true, so an empty reply leaves the visible list
                            // as it is.
                            fillSummaryList(Integer.toString(totalItemCount), Integer.toString(totalItemCount + 10), CustomerId, preference_channelId, Isloadall, true);
                            CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "new_thinkly", "FEED_PAGINATE");
                        }
                    }
                }
            }
        });

        // onLoadMore and atFirstPosition are empty, so scrolling the tag strip loads nothing.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(layoutManagerHorizontal_horizontal) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }

            @Override
            public void atFirstPosition(Boolean aBoolean) {

            }
        };
        recyclerView_horizontal.addOnScrollListener(scrollListener);

    }


    /**
     * Converts a Topic through ThinklyPostModel.convertModel and appends the result to
     * thinklyPostModelsMyThinklies, not to the displayed list.
     */
    private void convertToThinklyPostModel(Topic topic) {
        ThinklyPostModel model = new ThinklyPostModel();
        ThinklyPostModel convertModel = model.convertModel(topic);

        thinklyPostModelsMyThinklies.add(convertModel);

    }


    // This method is to fill the data on the collection.
    public void fillSummaryList(String StartIndex, String EndIndex, String CustomerId,
                                String ChannelId, boolean IsloadFor, boolean isfrompargination) {

        // Offline: hides the new-post icon, shows the no-connection text and an indefinite
        // snackbar, and returns without a request. The snackbar's action clears the list and
        // retries the first page.
        if (!CommonMethods.isNetworkAvailable(getActivity())) {
            if (getActivity() != null)
                ((HomeActivity) getActivity()).hideNewPostIconFromHome();
            pbHeaderProgress.setVisibility(View.GONE);
            recycler_vertical.setVisibility(View.GONE);
            nothinkly.setVisibility(View.VISIBLE);
            nothinkly.setText("Oops! You seem to have lost internet connectivity.\nTo try again, pull down to refresh the feed");
            Snackbar.make(getView(), "Oops! You seem to have lost internet connectivity", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Try again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pbHeaderProgress.setVisibility(View.VISIBLE);
                            thinklyPostModels.clear();
                            recycler_vertical.getRecycledViewPool().clear();
                            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, ChannelId, IsloadFor, false);
                        }
                    }).show();

            return;
        } else {
            if (getActivity() != null)
                ((HomeActivity) getActivity()).showNewPostIconFromHome();
        }
        // The request ignores the CustomerId and ChannelId parameters. The user id comes from the
        // profile, and they are used only by the offline retry above.
        String MobileNo = db.getProfileData().getN_MobileNo();

        CuratedlistRequest postRequest = new CuratedlistRequest();
        postRequest.UserID = db.getProfileData().getPk_UserId();
        postRequest.StartIndex = StartIndex;
        postRequest.EndIndex = EndIndex;
        // The filter follows the field Isloadall, not the IsloadFor parameter. true sends an empty
        // list; false sends the ids of the tags marked "True".
        if (Isloadall)
            postRequest.Interest = new ArrayList<>();
        else
            postRequest.Interest = getSelectedtag();

        // Gson serialises the request, and the result is parsed into a JSONObject and turned back
        // into the JSON text of the body. A JSONException or a client setup failure lands in the
        // outer catch.
        Gson gson = new Gson();
        String json = gson.toJson(postRequest);
        JSONObject json1 = null;

        try {
            json1 = new JSONObject(json);
            RequestBody mBody = RequestBody.create(MediaType.parse("application/json"), json1.toString());
            // The call is asynchronous, so the callbacks below run later on the main thread. The
            // mobile number, user id and FCM token go as separate arguments alongside the JSON
            // body.
            APIClient.getClient("https://api.feedservice.example/").create(APIInterface.class).
                    getCurattedlist(MobileNo, db.getProfileData().getPk_UserId(), regId, mBody).enqueue(new Callback<MyFeedResponseModel<ThinklyPostModel>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<ThinklyPostModel>> call, Response<MyFeedResponseModel<ThinklyPostModel>> response) {
                    try {
                        pbHeaderProgress.setVisibility(View.GONE);
                        // The loader row is removed before new posts are appended, so after a
                        // paginated call the null never sits between pages.
                        removeBottomLoader();
                        recycler_vertical.setVisibility(View.VISIBLE);

                        nothinkly.setVisibility(View.GONE);
                        // Success needs a body, responseCode "00" and non-null responseData. Any
                        // other reply goes to the else branch.
                        if (response.body() != null && response.body().responseCode != null &&
                                response.body().responseCode.equals("00") && response.body().responseData != null) {

                            ArrayList<ThinklyPostModel> thinklyPostModelsCall = response.body().responseData;

                            // Posts are appended, so callers that want a fresh list clear
                            // thinklyPostModels before calling.
                            thinklyPostModels.addAll(thinklyPostModelsCall);


                            // Each post gets its display fields derived. An exception on one post
                            // is logged and the loop moves on to the next post.
                            for (ThinklyPostModel responseDatum : thinklyPostModels) {
                                try {
                                    getFormattedDateTime(responseDatum.getPostData());
                                    // Removes each "null" substring and splits on commas, keeping
                                    // empty parts. Example: "Art,null,Music" becomes "Art,,Music",
                                    // then ["Art", "", "Music"]. An empty string gives an empty
                                    // list.
                                    String s = responseDatum.getPostData().getSubcategoryname().replace("null", "");
                                    String[] items = TextUtils.split(s, ",");
                                    ArrayList<String> InterestNames = new ArrayList<>(Arrays.asList(items));
                                    responseDatum.getPostData().setInterestNames(InterestNames);
                                    // The image count comes from the size of the image list, and
                                    // the names are joined with commas by
                                    // getImagenamesfromArraylis.
                                    responseDatum.getPostData().setImagecount(String.valueOf(responseDatum.getPostData().getPostImages().size()));
                                    responseDatum.getPostData().setImagenames(getImagenamesfromArraylis(responseDatum.getPostData().getPostImages()));
                                    responseDatum.getPostData().setPostLikedByUser(String.valueOf(responseDatum.getPostData().getPostLikeCount()));
                                    // A post counts as a publication only when publication data
                                    // exists and its id is not 0.
                                    if (responseDatum.getPublicationData() != null && responseDatum.getPublicationData().getPublicationID() != 0) {
                                        responseDatum.setIspublication(true);
                                    } else {
                                        responseDatum.setIspublication(false);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }

                            final long callTime2 = System.currentTimeMillis();
                            Log.e("<<Calltime", "GetCuratedFeed Afterbinding: " + callTime2);

                            // Re-arms pagination only after the new items are in the list, so the
                            // next scroll measures the grown count.
                            loading = true;
                            recycler_vertical.getRecycledViewPool().clear();
                            listAdapter.notifyDataSetChanged();

                            pbHeaderProgress.setVisibility(View.GONE);
                            dismissDialog();
                        } else {
                            // Paginated calls keep the current list visible. Only a first-page
                            // reply with code "03" swaps the list for the empty-interest message.
                            // A null body reaches this branch and throws at its first getter,
                            // which the catch below handles.
                            if (!isfrompargination) {
                                if (response.body().responseCode.equals("03")) {
                                    recycler_vertical.setVisibility(View.GONE);
                                    nothinkly.setVisibility(View.VISIBLE);
                                    nothinkly.setText("No thinklies found for this interest." + "\n" + "Please select another interest");
                                    nothinkly.setGravity(Gravity.CENTER);
                                } else {
                                    recycler_vertical.setVisibility(View.VISIBLE);
                                    nothinkly.setVisibility(View.GONE);
                                }
                            }
                            Log.e("<<Curatederror", " error1 : " + response.body().responseMessage);
                            removeBottomLoader();
                            loading = true;
                            pbHeaderProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.e("<<Curatederror", " error1 : " + exception.toString());
                        CommonMethods.pushlog("CurrattedHomefragment", "fillSummaryList", exception.toString(), db.getProfileData().getPk_UserId());
                        removeBottomLoader();
                        loading = true;
                        pbHeaderProgress.setVisibility(View.GONE);
                        recycler_vertical.setVisibility(View.GONE);
                        nothinkly.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<ThinklyPostModel>> call, Throwable t) {
                    t.printStackTrace();
                    removeBottomLoader();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recycler_vertical.setVisibility(View.GONE);
                    nothinkly.setVisibility(View.VISIBLE);
                    loading = true;
                    dismissDialog();
                    CommonMethods.pushlog("CurrattedHomefragment", "fillSummaryList", t.toString(), db.getProfileData().getPk_UserId());
                }
            });
        } catch (Exception e) {
            CommonMethods.pushlog("CurrattedHomefragment", "fillSummaryList", e.toString(), db.getProfileData().getPk_UserId());
            e.printStackTrace();
            removeBottomLoader();
            recycler_vertical.setVisibility(View.GONE);
            nothinkly.setVisibility(View.VISIBLE);
            loading = true;
            dismissDialog();
        }
    }
    /**
     * Joins image names with commas and drops the trailing one. Example: ["a.jpg", "b.jpg"] builds
     * "a.jpg,b.jpg," and returns "a.jpg,b.jpg". An empty list returns "", and a null list throws.
     */
    private String getImagenamesfromArraylis(ArrayList<String> postImages) {
        String concat="";

        StringBuilder forsplit = new StringBuilder();
        forsplit.setLength(0);
        forsplit.append("");

        for (String x :postImages) {
            forsplit.append(x).append(",");

        }

        concat=forsplit.toString();
        if (concat.length() > 0) {
            concat = concat.substring(0, concat.length() - 1);
        }

        return concat;
    }

    /**
     * Returns time2 minus time1 as a decimal string. Example: 1500 and 1800 give "300".
     */
    private String gettimedifference(long time1, long time2) {
        long diff = time2 - time1;
        return String.valueOf(diff);

    }

    /**
     * Collects the category ids of tags whose isSelected equals "True", ignoring case, in list
     * order. Having no tags gives an empty list.
     */
    private ArrayList<String> getSelectedtag() {
        ArrayList<String> SelectedValues = new ArrayList<>();
        for (TopicTags tags : topicTagses) {
            if (tags.getIsSelected().equalsIgnoreCase("True")) {
                SelectedValues.add(tags.getPk_CategorySubID());
            }
        }
        return SelectedValues;
    }

    /**
     * Relies on the null loader being the last element. Example: 10 posts plus the null at index
     * 10; removeNull removes it, the size becomes 10, and notifyItemRemoved(10) names the index
     * where it was.
     */
    private void removeBottomLoader() {
        try {
            if (removeNull()) {
                if (thinklyPostModels.size() > 0) {
                    int pos = thinklyPostModels.size();
                    listAdapter.notifyItemRemoved(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The map is built and then discarded; apart from the stack trace, nothing is
            // reported.
            Map map = new HashMap<>();
            map.put("InterestHomeFragment", "line630");
        }
    }

    /**
     * Rewrites the post time in place as relative text from PrettyTime, such as "3 hours ago". The
     * pattern has no zone, so the time is read in the device's default zone.
     */
    private void getFormattedDateTime(PostDataModel postDataModel) {
        try {
            String dateTime = postDataModel.getPostDateTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            convertedDate = dateFormat.parse(dateTime);
            String formattedTime = formatDateTime.format(convertedDate);
            postDataModel.setPostDateTime(formattedTime);
        } catch (ParseException e) {
            Log.e("<>TD", "dateTime error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one null, the first found, and reports whether it did.
     */
    private boolean removeNull() {
        for (int i = 0; i < thinklyPostModels.size(); i++) {
            if (thinklyPostModels.get(i) == null) {
                thinklyPostModels.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The null entry is the loader row. It is appended at the end, and its index is size minus
     * one.
     */
    private void showBottomLoader() {
        try {
            thinklyPostModels.add(null);
            listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Network tag load with CustomerId, channel id and the given range as arguments. It shows the
     * header progress, which fillSummaryList hides when the reloaded feed replies.
     */
    public void checkSelectedInterests(String startindex, String endindex) {
        pbHeaderProgress.setVisibility(View.VISIBLE);
        ArrayList<MSubcategory> ArrayliSubcategories = new ArrayList<>();
        new WebServiceTask(mActivity, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    long start = System.currentTimeMillis();
                    Log.e("checkSelectedInterests", " Responsetime : " + start);
                    // Passing the text through JSONTokener first accepts both a JSON object and a
                    // JSON string that contains one.
                    JSONObject obj = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    String responseCode = obj.getString("responseCode");
                    // Any code other than "002" is parsed further. responseData is itself JSON
                    // text holding an object whose "Table" array lists the tags.
                    if (!responseCode.equals("002")) {
                        JSONObject objresponse = new JSONObject(obj.getString("responseData"));
                        if (objresponse.has("Table")) {
                            JSONArray tagObject = new JSONArray(objresponse.getString("Table"));
                            for (int i = 0; i < tagObject.length(); i++) {
                                JSONObject obj1 = tagObject.getJSONObject(i);
                                MSubcategory mCategory = new MSubcategory();
                                TopicTags tm = new TopicTags();
                                // "null" becomes "0" anywhere in the id, in the name only as
                                // the whole value. A missing key throws
                                // JSONException, which ends the loop with the tags added so far.
                                String _tagName = StringUtils.defaultIfEmpty(obj1.getString("s_CategoryName").replaceAll("^null$", "0"), "");
                                String _pKCategorySubID = StringUtils.defaultIfEmpty(obj1.getString("Pk_CategorySubID").replace("null", "0"), "");
                                // A missing or empty "Active" counts as "False", as does any
                                // "null" text inside it; only the exact "True" marks a tag
                                // selected.
                                String _isSelected = StringUtils.defaultIfEmpty(obj1.getString("Active"), "False");
                                _isSelected = _isSelected.replace("null", "False");
                                tm.setTag_1(_tagName);
                                tm.setPk_CategorySubID(_pKCategorySubID);

                                mCategory.setCategoryId(StringUtils.defaultIfEmpty(obj1.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                mCategory.setCategoryName(StringUtils.defaultIfEmpty(obj1.getString("s_CategoryName").replaceAll("^null$", "0"), ""));

                                if (_isSelected.equals("True")) {
                                    tm.setISallselected(true);
                                    tm.setIsSelected("True");
                                    mCategory.setIsSelected("True");
                                } else {
                                    tm.setIsSelected("False");
                                    mCategory.setIsSelected("False");

                                }
                                // Colour cycle of five: indexes 0, 1, 2 and 3 use their own
                                // colour, and at 4 the tag takes colour 2 and the index resets to
                                // 0. So tags get colours 0, 1, 2, 3, 2, 0, and so on. Tags are
                                // appended to whatever topicTagses already holds.
                                if (horizontal_color_index <= 3) {
                                    tm.setDynamic_color(random_color[horizontal_color_index]);
                                    horizontal_color_index++;
                                    ArrayliSubcategories.add(mCategory);
                                    topicTagses.add(tm);
                                } else {
                                    tm.setDynamic_color(random_color[2]);
                                    horizontal_color_index = 0;
                                    ArrayliSubcategories.add(mCategory);
                                    topicTagses.add(tm);
                                }
                            }

                            // Only for the "Thinkly" channel are the tags cached in TSubcategory
                            // and the refresh time saved. A null preference throws here, so the
                            // feed is not reloaded.
                            String saveChannelName = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);
                            if (saveChannelName.equals("Thinkly")) {
                                db.deleteTable("TSubcategory");
                                db.insertSubCategoryData(ArrayliSubcategories);
                                String currentDateTime = CommonMethods.getCurrentDate();
                                CommonMethods.saveStringPreferences(mActivity, "RefreshInterest", currentDateTime);
                            }
                            long end = System.currentTimeMillis();
                            Log.e("checkSelectedInterests", " Dbtime : " + (end));
                            Log.e("checkSelectedInterests", " Difference : " + (end - start));
                            // After the tags are parsed, the feed is reloaded from the first page
                            // with the current Isloadall.
                            thinklyPostModels.clear();
                            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId, Isloadall, false);
                        }
                    }
                    // Reached on every non-throwing path, including code "002" or no "Table", so
                    // the strip is redrawn even when nothing was added.
                    horizontalAdapter.notifyDataSetChanged();
                    load_horizontal_interest = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    load_horizontal_interest = true;
                }
            }

            @Override
            public void onFailed(Object object) {
                load_horizontal_interest = true;
            }

            @Override
            public void onException(Object object) {
                load_horizontal_interest = true;
            }
        }, new String[]{CustomerId, preference_channelId, startindex, endindex}).execute();
    }


    private void getInterestFromLocalDb() {
        try {
            // Tags from the database are all shown as selected, and Isloadall is set so feed
            // requests send no interest filter.
            Isloadall = true;
            topicTagses.clear();
            ArrayList<MSubcategory> ArrayliSubcategories = new ArrayList<>();
            ArrayliSubcategories = db.getAllintrest();
            if (ArrayliSubcategories.size() != 0) {
                for (int i = 0; i < ArrayliSubcategories.size(); i++) {
                    MSubcategory mSubcategory = ArrayliSubcategories.get(i);
                    TopicTags tm = new TopicTags();
                    tm.setTag_1(mSubcategory.getCategoryName());
                    tm.setPk_CategorySubID(mSubcategory.getCategoryId());
                    tm.setIsSelected("True");
                    tm.setISallselected(true);
                    // Same five-step colour cycle as the network loader, continuing from the index
                    // left by the previous load.
                    if (horizontal_color_index <= 3) {
                        tm.setDynamic_color(random_color[horizontal_color_index]);
                        horizontal_color_index++;
                        topicTagses.add(tm);
                    } else {
                        tm.setDynamic_color(random_color[2]);
                        horizontal_color_index = 0;
                        topicTagses.add(tm);
                    }
                }
                horizontalAdapter.notifyDataSetChanged();
            } else {
                // An empty table, or any exception while reading it, starts the network fetch. On
                // success, that fetch stores the interests and calls this method again.
                checkSelectedInterests(mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkSelectedInterests(mActivity);
        }

    }


    public void checkSelectedInterests(AppCompatActivity activity) {
        ArrayList<MSubcategory> ArrayliSubcategories = new ArrayList<>();
        // The two string arguments are passed to getAllintrest exactly as written.
        APIClient.getClient("https://api.feedservice.example/").create(APIInterface.class).getAllintrest("3000", "123456").enqueue(new Callback<MyFeedResponseModel<Intrestall>>() {
            @Override
            public void onResponse(Call<MyFeedResponseModel<Intrestall>> call, Response<MyFeedResponseModel<Intrestall>> response) {
                try {

                    if (response.body() != null && response.body().responseCode != null &&
                            response.body().responseCode.equals("00") && response.body().responseData != null) {

                        // Only MSubcategory rows are kept. The TopicTags built alongside are
                        // discarded, and the displayed tags are rebuilt from the database by
                        // getInterestFromLocalDb.
                        for (Intrestall intrestall : response.body().responseData) {
                            MSubcategory mCategory = new MSubcategory();
                            TopicTags tm = new TopicTags();
                            String _tagName = StringUtils.defaultIfEmpty(intrestall.getInterestName().replace("null", "0"), "");
                            String _pKCategorySubID = StringUtils.defaultIfEmpty(String.valueOf(intrestall.getInterestID()).replace("null", "0"), "");

                            tm.setTag_1(_tagName);
                            tm.setPk_CategorySubID(_pKCategorySubID);
                            mCategory.setCategoryId(StringUtils.defaultIfEmpty(String.valueOf(intrestall.getInterestID()).replace("null", "0"), ""));
                            mCategory.setCategoryName(StringUtils.defaultIfEmpty(intrestall.getInterestName().replace("null", "0"), ""));
                            tm.setIsSelected("True");
                            mCategory.setIsSelected("True");


                            // Advances the shared colour index through the same five-step cycle,
                            // although only the stored categories are kept.
                            if (horizontal_color_index <= 3) {
                                tm.setDynamic_color(random_color[horizontal_color_index]);
                                horizontal_color_index++;
                                ArrayliSubcategories.add(mCategory);

                            } else {
                                tm.setDynamic_color(random_color[2]);
                                horizontal_color_index = 0;
                                ArrayliSubcategories.add(mCategory);

                            }

                        }
                        // Replaces the whole TAllintrest table, then stores the refresh time under
                        // "RefreshInterest".
                        db.deleteTable("TAllintrest");
                        db.insertAllintrestData(ArrayliSubcategories);
                        String currentDateTime = CommonMethods.getCurrentDate();
                        CommonMethods.saveStringPreferences(activity, "RefreshInterest", currentDateTime);

                        getInterestFromLocalDb();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<MyFeedResponseModel<Intrestall>> call, Throwable t) {

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadUserImage event) {

        // Removes any sticky ReloadUserImage so it is not replayed on the next registration.
        final ReloadUserImage editUserProfileEventBussHome = EventBus.getDefault().getStickyEvent(ReloadUserImage.class);

        // better check that an event was actually posted before
        if (editUserProfileEventBussHome != null) {
            // "consume" the event
            EventBus.getDefault().removeStickyEvent(editUserProfileEventBussHome);
        }
        try {
            // Reloads the stripped image path from the profile. Glide runs only for a non-empty
            // path, into user_img, and any exception is logged.
            _profileImage = StringUtils.defaultIfEmpty(db.getProfileData().getS_ProfileImage().replace("@", ""), "");
            if (_profileImage != null && !_profileImage.isEmpty()) {
                Glide.with(mActivity).load(_profileImage).placeholder(R.color.lightGray).centerCrop().dontAnimate().into(user_img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericTopAlertBanner event) {

        try {
            final GenericTopAlertBanner editUserProfileEventBussHome = EventBus.getDefault().getStickyEvent(GenericTopAlertBanner.class);
            // better check that an event was actually posted before
            if (editUserProfileEventBussHome != null) {
                // "consume" the event
                EventBus.getDefault().removeStickyEvent(editUserProfileEventBussHome);
            }
            // Only "buyStarNotification" banners are added; the same event posted twice appears
            // twice. Other types are only consumed.
            if (event.getNotificationType().equalsIgnoreCase("buyStarNotification")) {
                recycler_generic_banner.setVisibility(View.VISIBLE);
                listBanners.add(event);
                bannerAdapter.notifyDataSetChanged();
            } else {
                try {
                    if (editUserProfileEventBussHome != null) {
                        EventBus.getDefault().removeStickyEvent(editUserProfileEventBussHome);
                    }
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveBanner event) {

        try {
            final RemoveBanner editUserProfileEventBussHome = EventBus.getDefault().getStickyEvent(RemoveBanner.class);
            // better check that an event was actually posted before
            if (editUserProfileEventBussHome != null) {
                // "consume" the event
                EventBus.getDefault().removeStickyEvent(editUserProfileEventBussHome);
            }
            // Bails out on a null event, after any sticky copy has already been consumed.
            if (event == null) {
                return;
            }
            int possition = event.getPosition();
            try {
                if (listBanners != null && !listBanners.isEmpty()) {
                    // An out-of-range position throws IndexOutOfBoundsException, which the inner
                    // catch logs, leaving the banners unchanged.
                    listBanners.remove(possition);
                }
                // Hides the banner list once its last entry is removed.
                if (listBanners.size() == 0) {
                    recycler_generic_banner.setVisibility(View.GONE);
                }
                bannerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void filterCall_refreshHorizontalinterest() {
        // Switches the feed to filtering by the selected tags and reloads it from the first page,
        // showing the header progress until the reply.
        Isloadall = false;
        thinklyPostModels.clear();
        recycler_vertical.getRecycledViewPool().clear();
        listAdapter.notifyDataSetChanged();
        pbHeaderProgress.setVisibility(View.VISIBLE);
        nothinkly.setVisibility(View.GONE);
        fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId, Isloadall, false);

    }


    /**
     * Hide dialog
     */
    private void dismissDialog() {
        // Null-safe. It closes the dialog only if it is showing, then drops the reference.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

    /**
     * Replaces the tag, id and name lists with the given ones. They are changed in place, not
     * reassigned, so they remain the same objects handed to horizontalAdapter.
     */
    public void checkSelectedInterests(ArrayList<TopicTags> selectedTopicTags, ArrayList<String> selectedvalues, ArrayList<String> selectedvaluesName) {


        topicTagses.clear();
        Selectedvalues.clear();
        SelectedvaluesName.clear();
        // When the new tag list is empty, all three lists end up cleared, but the adapter is not
        // notified.
        if (!selectedTopicTags.isEmpty()) {
            topicTagses.addAll(selectedTopicTags);
            Selectedvalues.addAll(selectedvalues);
            SelectedvaluesName.addAll(selectedvaluesName);
            horizontalAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDetach() {
        // Dropping the host reference means callbacks that run after detach and use mActivity get
        // null.
        mActivity = null;
        super.onDetach();
    }
}
