/*
 * Shows a home feed built from three lists: a horizontal strip of interest tags, a horizontal row
 * of stories queried from the Firebase Realtime Database, and a vertical post feed fetched through
 * WebServiceTask. Server rows arrive as a JSON "Table" array and are mapped to Topic, then to
 * ThinklyPostModel. Preference timestamps decide whether tags and feed come from local
 * DatabaseHandler tables or from the server. onViewCreated resolves the user and channel ids and
 * binds views before any loader runs. The shared list thinklyPostModels and the loading flag link
 * the feed, its bottom loader and pagination, while EventBus handlers and ThinklyCreatedlistner
 * callbacks trigger reloads and publish banners.
 */
package com.me.digicita.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.me.digicita.Adapters.GenericBannerAdapter;
import com.me.digicita.Adapters.StarListValueAdapter;
import com.me.digicita.Adapters.StoriesAdpater;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.EventBus.EventDraftup;
import com.me.digicita.EventBus.Eventback;
import com.me.digicita.EventBus.Eventnewthinklybanner;
import com.me.digicita.EventBus.GenericTopAlertBanner;
import com.me.digicita.EventBus.RefreshPostInAddThinklyTOSnippet;
import com.me.digicita.EventBus.RefreshSnippet;
import com.me.digicita.EventBus.ReloadUserImage;
import com.me.digicita.EventBus.RemoveBanner;
import com.me.digicita.EventBus.Scrolltotop;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Modales.AsyncThinklyModel;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.ThinklyStoriesHome;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.HomeTopicRecyclerAdapterFragmentHorizontal;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Retro.RecommendedPublicationPojo;
import com.me.digicita.Retro.RecommendedThinklies;
import com.me.digicita.Retro.ResponseDatum;
import com.me.digicita.Retro.ResponseThinklies;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.common.ProgressAnimation;
import com.me.digicita.common.ThinklyCreatedlistner;
import com.me.digicita.common.ThinklyDraftcreatedlistner;
import com.me.digicita.pojos.StarPlans;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.ThinklyStories.Add_Stories_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * Most loaders and Glide calls take mActivity as their context, and onAttach fills it only when
 * the host is a HomeActivity. Several click and response handlers also cast getActivity() to
 * HomeActivity, so this fragment expects to live inside that activity.
 */
public class InterestHomeFragment extends Fragment  {
    LinearLayoutManager linearLayoutManager_vertical;
    LinearLayout thinkly_pub;
    private GenericBannerAdapter bannerAdapter;
    /**
     * Backs listAdapter for the vertical feed. Server pages are appended at the end and published
     * posts are inserted at index 0. While a page is loading, the list can end with a single null
     * entry that stands for the bottom loader; see showBottomLoader and removeNull.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();

    /**
     * Holds the user's own posts from getMyThinklies. Each successful response clears it, refills
     * it through convertToThinklyPostModel and then replaces the local my-posts table with its
     * contents.
     */
    ArrayList<ThinklyPostModel> thinklyPostModelsMyThinklies = new ArrayList<>();
    /**
     * The same instance is handed to horizontalAdapter, as is Selectedvalues. Every update in this
     * class clears, adds to or refills these lists in place before notifying the adapter.
     */
    ArrayList<TopicTags> topicTagses = new ArrayList<>();
    ArrayList<String> Selectedvalues = new ArrayList<>();
    ArrayList<String> SelectedvaluesName = new ArrayList<>();
    /**
     * Turns each parsed SummaryDate into relative text for the card's time label. convertedDate
     * only holds the last date parsed and is overwritten for every row.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();

    /**
     * Id of the user whose feed is shown: the "pk_userId" argument when arguments exist, otherwise
     * the stored profile id. It is sent with every request here and is matched against story
     * owners in refresh.
     */
    String CustomerId = "";
    String _profileImage = "";
    /**
     * End limit of the first feed page. Requests pass start "0" and this end, and later pages
     * continue from the current item count.
     */
    String VERTICAL_CARD_COUNT = "30";
    String preference_channelId = "";
    String Title = "";
    String Description = "";
    String fName1 = "";
    String bitylurl = "";
    String postLength = "";
    String AuthorId = "";
    String PostId = "";
    /**
     * Last recommendation lists received by chache_recommendedThinklies. Each successful, non-null
     * response also replaces its local table.
     */
    List<ResponseDatum> responseData = new ArrayList<>();
    List<ResponseThinklies> responseThinklies = new ArrayList<>();
    /**
     * Backs storiesAdpater. Both story queries clear it and rebuild it from the snapshot instead
     * of appending.
     */
    ArrayList<ThinklyStoriesHome> thinklyStoriesHomes = new ArrayList<>();
    private StoriesAdpater storiesAdpater;
    RecyclerView stories_rc;
    APIInterface apiInterface;
    RelativeLayout leniarlay;
    private ImageView closebanner;
    ImageView closered;
    private SwipeRefreshLayout swipeContainer;
    ProgressBar pbHeaderProgress;
    LinearLayout redbaneer;
    TextView redtv;
    TextView pubtext;
    private TextView txt_interest_info,tv_follow_people_txt,txt_NoPost;
    private TextView txt_NoPost_tag;
    private TextView txt_NoPost_tagRestWords;
    private LinearLayout Lnl_central_no_post_trending, newthinklyposted_banner;
    private TextView sharetext, sharebutton;
    CircleImageView user_img;
    RecyclerView recyclerView_horizontal;
    private HomeTopicRecyclerAdapterFragmentHorizontal horizontalAdapter;
    private LinearLayoutManager layoutManagerHorizontal_horizontal;
    HomeThinklyListAdapter listAdapter;
    RelativeLayout add_story;
    ProgressBar progressBarhorizontal;
    Thread thr;
    private RecyclerView recycler_generic_banner;
    RecyclerView recycler_vertical;
    ThinklyPostModel topicadd;
    /**
     * Most recent stories query, rebuilt by loadFirebaseQuery and getPostFromFirebaseonScroll.
     * Each query is read once through a single-value listener, so no live listener stays attached.
     */
    Query query;
    /**
     * Set to true whenever an interest request finishes, whether it succeeded, failed or threw.
     */
    private boolean load_horizontal_interest;
    private HomeActivity mActivity;
    DatabaseHandler db;
    private LinearLayoutManager layoutManagerStories;
    private ProgressBar bottom_progressBar;
    /**
     * Root of the stories node. Every stories query orders its children by the "servertime" child.
     */
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("ThinklyStories");
    ArrayList<StarPlans> StarPlansList = new ArrayList<>();
    ArrayList<GenericTopAlertBanner> listBanners = new ArrayList<>();
    int progressStatus = 0;
    boolean Isstop = false;
    /**
     * Set by Onaddcard for an edited post and read by onprogressdone. onprogressdone then skips
     * its refresh once and resets the flag to false.
     */
    boolean Isedit = false;
    /**
     * scrollListener pages the horizontal interest strip. It is reset whenever the tags or the
     * feed are reloaded from scratch.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener, scrollListener_snippet;
    /**
     * Handed to CommonMethods.publishDrafts when an EventDraftup arrives. On success it reloads
     * the stored drafts for range "0" to "100" for the current user and channel and shows a toast;
     * failure is ignored.
     */
    ThinklyDraftcreatedlistner thinklyDraftcreatedlistner = new ThinklyDraftcreatedlistner() {
        @Override
        public void OnThinklyDraftCreatedSuccessfully() {
            CommonMethods.Storedraft(getContext(), "0", "100", db.getProfileData().getPk_UserId(), preference_channelId);
            Toast.makeText(getContext(), "Thinkly saved to Drafts", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void OnThinklyCreatedFailed() {

        }
    };
    /**
     * Drives the publish banners. startprogress animates progressBarhorizontal from 0 to 90 over
     * 10000 ms with this listener, and OnThinklyCreated finishes the bar from 90 to 100. Onaddcard
     * places the new or edited card at the top of the feed, and onprogressdone, when called with
     * true, swaps banners. The failure callback shows the red banner instead.
     */
    ThinklyCreatedlistner thinklyCreatedlistner = new ThinklyCreatedlistner() {
        @Override
        public void OnThinklyCreated() {

            Log.e("<><>", "Reached here in OnThinklyCreated InterestHome");
            // Final segment: 90 to 100 in 100 ms. It is created with the flag set to true, where
            // startprogress passes false, and with this same listener so ProgressAnimation can
            // report back to it. Stored drafts are then refreshed for range "0" to "100".
            ProgressAnimation anim = new ProgressAnimation(getContext(), progressBarhorizontal, 90.0f, 100f, true, thinklyCreatedlistner);
            progressBarhorizontal.setAnimation(anim);
            anim.setDuration(100);
            CommonMethods.Storedraft(getContext(), "0", "100", db.getProfileData().getPk_UserId(), preference_channelId);

        }

        @Override
        public void OnThinklyCreatedFailed() {
            // Failure hides the success banner and the publishing strip and shows the red failure
            // banner. View errors are printed and swallowed.
            try {
                newthinklyposted_banner.setVisibility(View.GONE);
                redbaneer.setVisibility(View.VISIBLE);
                thinkly_pub.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void Onaddcard(ThinklyPostModel thinklyPostModel, boolean isedit) {
            Log.e("<><>", "Reached here in Onaddcard InterestHome");
            // Edit path: each feed entry whose post id equals the edited post's id is removed. The
            // edited post is then re-inserted at index 0, so the card moves to the top instead of
            // appearing twice.
            if (isedit) {
                Isedit = isedit;
                newthinklyposted_banner.setVisibility(View.VISIBLE);
                thinkly_pub.setVisibility(View.GONE);
                int index = 0;
                for (int i = 0; i < thinklyPostModels.size(); i++) {
                    if (thinklyPostModels.get(i).getPostData().getPostID() == thinklyPostModel.getPostData().getPostID()) {
                        index = i;
                        thinklyPostModels.remove(index);
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                        thinkly_pub.setVisibility(View.GONE);
                    }
                }
                // The edited card is given the current profile image from _profileImage before it
                // is inserted.
                thinklyPostModel.getAuthorData().setAuthorProfileImage(_profileImage);
                thinklyPostModels.add(0, thinklyPostModel);

                recycler_vertical.getRecycledViewPool().clear();
                listAdapter.notifyDataSetChanged();
                Log.e("<><>", "data added in thinklyPostModels added and adapter notified InterestHome");
            } else {
                // New-post path: insert at the top, hide the red banner, show the success banner
                // with its share action and hide the publishing strip.
                thinklyPostModels.add(0, thinklyPostModel);
                // Every position shifts by one after inserting at index 0. The pool is cleared and
                // the whole adapter notified, so cached holders are not reused.
                recycler_vertical.getRecycledViewPool().clear();
                listAdapter.notifyDataSetChanged();
                redbaneer.setVisibility(View.GONE);
                newthinklyposted_banner.setVisibility(View.VISIBLE);
                thinkly_pub.setVisibility(View.GONE);
            }
        }

        @Override
        public void onprogressdone(Boolean isdone) {
            // Only a true result acts. For a new post the feed is re-notified and the success
            // banner replaces the red one. For an edit nothing is redrawn here, because Onaddcard
            // already did it, and Isedit is cleared so the next publish counts as new.
            if (isdone) {
                if (!Isedit) {
                    recycler_vertical.getRecycledViewPool().clear();
                    listAdapter.notifyDataSetChanged();
                    redbaneer.setVisibility(View.GONE);
                    newthinklyposted_banner.setVisibility(View.VISIBLE);
                } else {
                    Isedit = false;
                }
            }

        }
    };
    /**
     * Expose the two listeners so code outside the fragment can report publish and draft results
     * to these banner handlers.
     */
    public ThinklyCreatedlistner getThinklyCreatedListener() {
        return thinklyCreatedlistner;
    }
    public ThinklyDraftcreatedlistner getThinklyDraftcreatedlistner() {
        return thinklyDraftcreatedlistner;
    }

    /**
     * Pagination gate for the vertical feed. The scroll listener sets it false before requesting a
     * page, and each callback of fillSummaryList sets it back to true, so scrolling cannot start a
     * second page request while one is pending. loading_stories does the same job for the stories
     * row.
     */
    private boolean loading = true;
    private boolean loading_stories = true;
    private static final int PAGE_START = 1;
    /**
     * Palette for tag backgrounds. The colour cycle in checkSelectedInterests and
     * getInterestFromLocalDb reads indexes 0 to 3 through horizontal_color_index, so the palette
     * needs at least four entries.
     */
    private String[] random_color = CommonEnviornment.random_color;
    /**
     * Passed to getRandomeGradient for cards from fillSummaryList. Nothing in this class assigns
     * it after its initial 0.
     */
    private int colorArray = 0;
    private int colorArray_2 = 0;
    /*
        Different color random background color for horizontal list i.e. for interest tagses
    */
    private int horizontal_color_index = 0;
    private ProgressDialog mDialog;

    /**
     * End limit of the first interest page. Later interest pages ask for 20 more, starting from
     * the current count.
     */
    private String INTEREST_COUNT = "80";
    /**
     * Cached "RefreshInterest" preference: the time of the last successful interest load, written
     * by checkSelectedInterests. Empty or missing means the tags must come from the server.
     */
    private String shouldRefreshInterest;

    /**
     * Cached "RefreshVerticalInterestFeeds" preference. It is written after each successful feed
     * page and compared in fetchVerticalyFeed.
     */
    private String shouldRefreshMyInterestverticalfromLocal = "";

    private RadioButton radio_closest_star;
    /**
     * Window size of the first stories query. Each end-of-row trigger adds 10, which only affects
     * the next loadFirebaseQuery; for example, after two scroll triggers a refresh asks for the
     * last 30 stories.
     */
    private int mPost = 10;
    /**
     * servertime is the anchor for scroll queries. loadFirebaseQuery leaves it at the value of the
     * last child read, which is the newest because children arrive in ascending servertime order.
     * lastserverTime records the last entry after refresh has reordered the list.
     */
    private String servertime = "", lastserverTime = "";
    /**
     * Device token from FirebaseInstanceId. It is passed to the recommendation requests and, in
     * UpdateDeviceId, sent to the server and written to the database.
     */
    private String regId = "";

    private LinearLayout lnl_suscibe_container;
    private LinearLayout lnl_unsubscribe, lnl_show_have_less_stars;
    private TextView txt_note_text, txt_lessStars_warning;

    private BottomSheetDialog bottomSheetDialog_buyStars;
    private TextView txt_desc_unsubscribe;
    private ProgressBar progressStars;
    private ProgressBar progress_buy_final_star;
    private StarListValueAdapter starAdapter;
    private Button btn_agree_and_pay, btn_cancel_stars_buy;

    private RelativeLayout rl_heading;
    private String pubId = "", pubPlanId = "", subByUserId = "", amount = "", remark = "", pubName = "";

    private int myStars;
    private RelativeLayout rl_free, rl_paid;
    private Handler handlernew = new Handler();
    private GoogleBilling bp;

    private boolean is_I_have_lessStars = false;
    private int totlStarsNeeded, nedd_number_of_stars = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built here because onViewCreated and the listeners use db right away. mActivity is
        // already set, since onAttach runs before onCreateView.
        db = new DatabaseHandler(mActivity);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_interest_home, null);
    }


    /**
     * Keeps the host only when it is a HomeActivity; any other host leaves mActivity null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    /**
     * Order matters. CustomerId and the channel id are read first because the adapters and every
     * request capture them. initControllsandRecyclerAdapter binds stories_rc and the feed views
     * before getPostFromFirebase and the feed loaders touch them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // When arguments exist they win even if the key is missing; in that case the id
            // becomes empty rather than falling back to the profile.
            CustomerId = bundle.getString("pk_userId") != null ? bundle.getString("pk_userId") : "";
        } else {
            CustomerId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        }
        // Stored image paths are cleaned of "@" before use, the same cleanup applied to profile
        // images in the feed rows.
        _profileImage = StringUtils.defaultIfEmpty(db.getProfileData().getS_ProfileImage().replace("@", ""), "");

        getChannelId();
        initControllsandRecyclerAdapter(view);
        getPostFromFirebase();

        // Only the channel whose stored name equals this literal uses the timestamp-checked local
        // interest cache. Every other channel always fetches the first 80 interests from the
        // server.
        if (CommonMethods.getPreferences(mActivity, "channelname", 2).equals("Thinkly")) {
            fetchHorizontalInterestFromLocal();
        } else {
            checkSelectedInterests("0", INTEREST_COUNT);
        }

        // The cached feed table and the draft table are emptied before fetchVerticalyFeed runs.
        // When the local read then returns no rows or null, getVerticalInterestFromLocalDatabase
        // falls back to the first server page.
        db.deleteTable(DatabaseHandler.TABLE_MYFEED_INTEREST_VERTICAL_LIST);
        db.deleteTable(DatabaseHandler.MY_DRAFT);
        fetchVerticalyFeed();

        // When no local drafts exist, they are reloaded for range "0" to "100" of the current user
        // and channel.
        ArrayList<AsyncThinklyModel> thinklyModels = db.Getthinklydraft();
        if (thinklyModels == null || thinklyModels.size() == 0) {
            CommonMethods.Storedraft(getContext(), "0", "100", db.getProfileData().getPk_UserId(), preference_channelId);
        }
        // initControllsandRecyclerAdapter also calls getMyThinklies, so setup sends two requests.
        // Each success clears and refills the same list and replaces the same table.
        getMyThinklies();
    }

    //get post from  Firebase database thinklystories
    private void getPostFromFirebase() {
        // A new adapter and layout manager are built on every call. clearOnScrollListeners runs
        // before the pager is added, so repeated calls from swipe refresh and events never stack
        // several listeners on stories_rc.
        storiesAdpater = new StoriesAdpater(thinklyStoriesHomes, getActivity());
        layoutManagerStories = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        stories_rc.setLayoutManager(layoutManagerStories);
        stories_rc.setAdapter(storiesAdpater);
        stories_rc.clearOnScrollListeners();
        stories_rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int index = layoutManagerStories.findLastCompletelyVisibleItemPosition();
                // End-of-row test: with 4 children visible, the first at position 6 and 10 items
                // in total, 4 + 6 ≥ 10 triggers a load. loading_stories stays false until the
                // query answers, so further scrolling cannot fire another request.
                if (loading_stories) {
                    int visibleItemCount = layoutManagerStories.getChildCount();
                    int totalItemCount = layoutManagerStories.getItemCount();
                    int pastVisiblesItems = layoutManagerStories.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading_stories = false;
                        mPost = mPost + 10;
                        String servetime = InterestHomeFragment.this.servertime;
                        // Asks for the current item count plus 5, ending at the newest servertime.
                        // With 10 stories shown, that is the 15 newest, which replace the row.
                        getPostFromFirebaseonScroll(servetime, totalItemCount + 5);
                    }
                }
            }
        });


        loadFirebaseQuery();


    }

    //fetch Stories first time
    private void loadFirebaseQuery() {

        // Reads the last mPost stories by servertime once. A child missing a field yields the text
        // "null", since String.valueOf turns a null value into that string.
        try {
            query = databaseReference.orderByChild("servertime").limitToLast(mPost);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The list is cleared only when data exists, so an empty result leaves any
                        // earlier stories in the list while the row is hidden.
                        thinklyStoriesHomes.clear();
                        for (DataSnapshot dspost : dataSnapshot.getChildren()) {
                            String post_id = String.valueOf(dspost.getKey());
                            String mypkuser_id = String.valueOf(dspost.child("mypkuser_id").getValue());
                            String mypen_name = String.valueOf(dspost.child("mypen_name").getValue());
                            String my_img = String.valueOf(dspost.child("my_img").getValue());
                            String aboutme = String.valueOf(dspost.child("aboutme").getValue());
                            // Overwritten for every child, so after the loop it holds the newest
                            // servertime, the anchor later passed to getPostFromFirebaseonScroll.
                            servertime = String.valueOf(dspost.child("servertime").getValue());


                            String id = String.valueOf(dspost.child("postid").getValue());
                            String isthinklypost = String.valueOf(dspost.child("isthinklypost").getValue());
                            ThinklyStoriesHome thinklyStoriesHome = new ThinklyStoriesHome();
                            thinklyStoriesHome.setPen_name(mypen_name);
                            thinklyStoriesHome.setUser_img(my_img);
                            thinklyStoriesHome.setUser_id(mypkuser_id);
                            thinklyStoriesHome.setThinkly_post(isthinklypost);
                            thinklyStoriesHome.setAboutme(aboutme);
                            thinklyStoriesHome.setServertime(servertime);
                            thinklyStoriesHome.setPostid(id);
                            thinklyStoriesHomes.add(thinklyStoriesHome);
                        }
                        // refresh reverses the list to newest first and moves the user's own story
                        // to the front before the adapter is notified.
                        refresh(thinklyStoriesHomes);
                        stories_rc.setVisibility(View.VISIBLE);
                        storiesAdpater.notifyDataSetChanged();

                    } else {
                        // Nothing stored: the add-story tile is shown and the row is hidden with
                        // INVISIBLE, which keeps its space in the layout.
                        add_story.setVisibility(View.VISIBLE);
                        stories_rc.setVisibility(View.INVISIBLE);
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //fetch stories on recycleview scroll
    private void getPostFromFirebaseonScroll(String servertime, int postperpage) {

        // endAt(servertime) with limitToLast(postperpage) returns the postperpage newest stories
        // whose servertime is at or before the anchor. The row is replaced with them, not
        // extended.
        query = databaseReference.orderByChild("servertime").endAt(servertime).limitToLast(postperpage);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    try {
                        thinklyStoriesHomes.clear();
                        for (DataSnapshot dspost : dataSnapshot.getChildren()) {
                            String post_id = String.valueOf(dspost.getKey());
                            String mypkuser_id = String.valueOf(dspost.child("mypkuser_id").getValue());
                            String mypen_name = String.valueOf(dspost.child("mypen_name").getValue());
                            String my_img = String.valueOf(dspost.child("my_img").getValue());
                            String aboutme = String.valueOf(dspost.child("aboutme").getValue());
                            // This local copy shadows the field, so this query leaves the scroll
                            // anchor in the field unchanged.
                            String servertime = String.valueOf(dspost.child("servertime").getValue());
                            String id = String.valueOf(dspost.child("postid").getValue());
                            String isthinklypost = String.valueOf(dspost.child("isthinklypost").getValue());


                            ThinklyStoriesHome thinklyStoriesHome = new ThinklyStoriesHome();
                            thinklyStoriesHome.setPen_name(mypen_name);
                            thinklyStoriesHome.setUser_img(my_img);
                            thinklyStoriesHome.setUser_id(mypkuser_id);
                            thinklyStoriesHome.setAboutme(aboutme);
                            thinklyStoriesHome.setServertime(servertime);
                            thinklyStoriesHome.setThinkly_post(isthinklypost);
                            thinklyStoriesHome.setPostid(id);


                            thinklyStoriesHomes.add(thinklyStoriesHome);


                        }
                        refresh(thinklyStoriesHomes);
                        // Taken after refresh has reordered the list, so it is the servertime of
                        // the last entry shown.
                        lastserverTime = thinklyStoriesHomes.get(thinklyStoriesHomes.size() - 1).getServertime();
                        storiesAdpater.notifyDataSetChanged();
                        // Reopens the stories pager once the row has been redrawn; onCancelled
                        // reopens it too.
                        loading_stories = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                loading_stories = true;
            }
        });
    }

    //refresh stories
    boolean flag = false;

    /**
     * Reverses the list to newest first, then swaps the first story owned by CustomerId into index
     * 0. It is a swap, not a move: after reversal, [A, B, Me, C] becomes [Me, B, A, C]. The
     * add-story tile is shown only when no own story is found.
     */
    private void refresh(ArrayList<ThinklyStoriesHome> thinklyStoriesHomes1) {
        Collections.reverse(thinklyStoriesHomes1);
        int index = 0;
        for (ThinklyStoriesHome thinklyStoriesHome : thinklyStoriesHomes1) {
            if (thinklyStoriesHome.getUser_id().equals(CustomerId)) {
                Collections.swap(thinklyStoriesHomes1, index, 0);
                flag = true;
                break;
            } else {
                index++;
                flag = false;
            }
        }
        if (!flag) {
            add_story.setVisibility(View.VISIBLE);
        } else {
            add_story.setVisibility(View.GONE);
        }


    }


    /*
        Loads horizontal interests from the local database,
        or from the server when the stored ones are outdated or missing
    */

    private void fetchHorizontalInterestFromLocal() {
        // The stored value must match yyyy-MM-dd'T'HH:mm:ss. A value that fails to parse lands in
        // the catch, which only prints, so no interests are loaded on that path.
        shouldRefreshInterest = (String) CommonMethods.getPreferences(mActivity, "RefreshInterest", 2);
        try {
            if (shouldRefreshInterest != null && !shouldRefreshInterest.isEmpty()) {
                String oldTime = StringUtils.defaultIfEmpty(shouldRefreshInterest, "");
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date oldDate = inputFormat.parse(oldTime);
                String currentTime = CommonMethods.getCurrentDate();
                Date currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(currentTime);
                // A getDateDifference result of 10 or more counts as outdated. Existing tags are
                // cleared and the first 80 are refetched, which also rewrites the local table and
                // the timestamp.
                if (CommonMethods.getDateDifference(oldDate, currentDate) >= 10) {
                    if (topicTagses.size() != 0) {
                        topicTagses.clear();
                        horizontalAdapter.notifyDataSetChanged();
                    }
                    checkSelectedInterests("0", INTEREST_COUNT);
                } else {
                    getInterestFromLocalDb();
                }
            } else {
                checkSelectedInterests("0", INTEREST_COUNT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getChannelId() {
        try {
            // Reads the channel id preference. A failed cast is printed and leaves the previous
            // value, which is empty at first.
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a re-created
        // view from throwing. Sticky handlers receive their last posted sticky event as soon as
        // registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    private void initControllsandRecyclerAdapter(View view) {

        // Recommendations and the user's own posts are requested before any view is bound. Their
        // response callbacks touch only the database, pushlog and the event bus, not these views.
        apiInterface = ApiUtils.getUserService();
        if (FirebaseInstanceId.getInstance() != null)
            regId = FirebaseInstanceId.getInstance().getToken();

        chache_recommendedThinklies(regId);
        getMyThinklies();

        add_story = (RelativeLayout) view.findViewById(R.id.add_story);
        user_img = (CircleImageView) view.findViewById(R.id.user_img);
        // The avatar is loaded only when an image path exists; otherwise the view keeps its layout
        // default.
        if (_profileImage != null && !_profileImage.isEmpty())
            Glide.with(mActivity).load(_profileImage).placeholder(R.color.lightGray).dontAnimate().into(user_img);
        // Tapping the avatar opens Add_Stories_Activity with the profile image and the pen name as
        // extras.
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, Add_Stories_Activity.class);
                intent.putExtra("userimg",_profileImage);
                    intent.putExtra("pen_name", db.getProfileData().getPenName());

                startActivity(intent);
            }
        });
        stories_rc = (RecyclerView) view.findViewById(R.id.stories_rc);

        newthinklyposted_banner = (LinearLayout) view.findViewById(R.id.newthinklyposted_banner);
        sharebutton = (TextView) view.findViewById(R.id.sharebuton);
        sharetext = (TextView) view.findViewById(R.id.sharetext);
        leniarlay = (RelativeLayout) view.findViewById(R.id.publishdailog);
        closebanner = (ImageView) view.findViewById(R.id.closeban);
        sharebutton.setTypeface(CommonMethods.robotoBold(getContext()));
        sharetext.setTypeface(CommonMethods.robotoregular(getContext()));
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.homeTopicSwipeContainer);
        pbHeaderProgress = (ProgressBar) view.findViewById(R.id.shimmer_view_container);
        Lnl_central_no_post_trending = (LinearLayout) view.findViewById(R.id.Lnl_central_no_post_trending);
        txt_NoPost = (TextView) view.findViewById(R.id.txt_NoPost);
        thinkly_pub = (LinearLayout) view.findViewById(R.id.thinkly_pub);
        redbaneer = view.findViewById(R.id.newthinklypostedfailed_banner);
        redtv = view.findViewById(R.id.redtext);
        closered = view.findViewById(R.id.closeredban);
        redtv.setTypeface(CommonMethods.robotoregular(getContext()));
        txt_NoPost_tag = (TextView) view.findViewById(R.id.txt_NoPost_tag);
        txt_NoPost_tagRestWords = (TextView) view.findViewById(R.id.txt_NoPost_tagRestWords);
        txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);
        txt_interest_info = (TextView) view.findViewById(R.id.txt_interest_info);
        progressBarhorizontal = view.findViewById(R.id.progressBarhorizondal);
        pubtext = view.findViewById(R.id.pubtext);
        pubtext.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_NoPost_tagRestWords.setTypeface(CommonMethods.loraRegular(mActivity));
        txt_interest_info.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_NoPost.setTypeface(CommonMethods.robotoBold(mActivity));
        txt_NoPost_tag.setTypeface(CommonMethods.robotoBold(mActivity));
        pbHeaderProgress.setVisibility(View.GONE);
        recycler_vertical = (RecyclerView) view.findViewById(R.id.recyclerView_topic);
        recycler_vertical.setVisibility(View.GONE);
        recyclerView_horizontal = (RecyclerView) view.findViewById(R.id.recycler_view_topic_horizontal);
        recycler_generic_banner = (RecyclerView) view.findViewById(R.id.recycler_generic_banner);

        // Feed adapter over thinklyPostModels in "ALL_THINKLIES" mode, with stable ids requested.
        // Each change to the list in this class is followed by a notify call on it.
        listAdapter = new HomeThinklyListAdapter(mActivity, thinklyPostModels, "ALL_THINKLIES");
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        listAdapter.setHasStableIds(true);
        recycler_vertical.setLayoutManager(linearLayoutManager_vertical);
        recycler_vertical.setAdapter(listAdapter);

        // Top alert banners, added by GenericTopAlertBanner events and removed by RemoveBanner
        // events.
        bannerAdapter = new GenericBannerAdapter(listBanners, mActivity);
        LinearLayoutManager genericlayoutManager_vertical = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        bannerAdapter.setHasStableIds(true);

        recycler_generic_banner.setLayoutManager(genericlayoutManager_vertical);
        recycler_generic_banner.setAdapter(bannerAdapter);


        layoutManagerHorizontal_horizontal = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView_horizontal.setLayoutManager(layoutManagerHorizontal_horizontal);
        // Interest strip adapter over topicTagses and Selectedvalues, the same lists the interest
        // loaders later change.
        horizontalAdapter = new HomeTopicRecyclerAdapterFragmentHorizontal(mActivity, topicTagses, Selectedvalues, CustomerId);
        horizontalAdapter.setHasStableIds(true);
        recyclerView_horizontal.setAdapter(horizontalAdapter);

        // Closes the red failure banner here and asks HomeActivity to close its own as well.
        closered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redbaneer.setVisibility(View.GONE);

                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).closeBothRedBanners();
                }
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark);
        // Pull to refresh empties the feed, requests the first page again, rebuilds the stories
        // row and resets the interest strip's pager state. The spinner is stopped at once;
        // pbHeaderProgress shows progress until fillSummaryList answers.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                thinklyPostModels.clear();
                recycler_vertical.getRecycledViewPool().clear();
                listAdapter.notifyDataSetChanged();
                pbHeaderProgress.setVisibility(View.VISIBLE);
                Log.e("TestTiming", "Request service call");
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);

                Log.e("TestTiming", "call next serivce Asynchronusly");
                getPostFromFirebase();
                scrollListener.resetState();

                swipeContainer.setRefreshing(false);
            }
        });

        // Shares the last published post using Title, fName1 and bitylurl, which the
        // Eventnewthinklybanner handler stores. Until such an event arrives, they are empty.
        sharebutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                newthinklyposted_banner.setVisibility(View.GONE);


                CommonMethods.shareBottomSheet((AppCompatActivity) getActivity(), bitylurl, Title, fName1, db, "ALL_THINKLIES");
            }
        });

        // Besides hiding the success banner, sends the local broadcast "close_banners" so other
        // receivers can hide theirs.
        closebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newthinklyposted_banner.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Log.e("sender", "Broadcasting message");
                    Intent intent = new Intent("close_banners");
                    intent.putExtra("message", "This is my message from InterestHomeFragment!");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }

        });

        recycler_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads only while no page is pending and the list is not scrolling up. Example:
                // 30 cards, 5 visible, first visible at 25, so 5 + 25 ≥ 30 and the request asks
                // for start "30" and end "40". The null placeholder is appended after
                // totalItemCount was read, so it does not change the range.
                if (loading && dy >= 0) {
                    int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                    int totalItemCount = linearLayoutManager_vertical.getItemCount();
                    int pastVisiblesItems = linearLayoutManager_vertical.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                        showBottomLoader();
                        pbHeaderProgress.setVisibility(View.GONE);
                        CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "new_thinkly", "FEED_PAGINATE");
                        fillSummaryList(Integer.toString(totalItemCount), Integer.toString(totalItemCount + 10), CustomerId, preference_channelId);
                    }
                }
            }
        });

        /*
            Loads more interests when the horizontal list is scrolled to its end
        */
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(layoutManagerHorizontal_horizontal) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The next interest page starts at the current tag count and ends 20 later, e.g.
                // "80" to "100". For the channel named by the literal, more pages load only when
                // no RefreshInterest timestamp is stored; other channels always page from the
                // server.
                shouldRefreshInterest = (String) CommonMethods.getPreferences(mActivity, "RefreshInterest", 2);
                if (CommonMethods.getPreferences(mActivity, "channelname", 2).equals("Thinkly")) {
                    if (shouldRefreshInterest == null || shouldRefreshInterest.isEmpty())
                        checkSelectedInterests(Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 20));
                } else {
                    checkSelectedInterests(Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 20));
                }
            }

            @Override
            public void atFirstPosition(Boolean isAtFirst) {

            }
        };
        recyclerView_horizontal.addOnScrollListener(scrollListener);

    }

    public void startprogress(boolean isedit, final String key) {
        // Opening segment of the publish bar: 0 to 90 over 10000 ms, after which a sticky
        // Eventback is posted.
        ProgressAnimation anim = new ProgressAnimation(getContext(), progressBarhorizontal, 0.0f, 90.0f, false, thinklyCreatedlistner);
        anim.setDuration(10000);
        progressBarhorizontal.setAnimation(anim);
        EventBus.getDefault().postSticky(new Eventback());
    }

    public void getMyThinklies() {

        // Offline: an indefinite snackbar offers a retry that calls this method again, and no
        // request is sent.
        if (!CommonMethods.isNetworkAvailable(getActivity())) {
            Snackbar.make(getView(), "Oops! You seem to have lost internet connectivity", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Try again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getMyThinklies();
                        }
                    })
                    .show();
            return;
        }

        // Parameters in order: user id, the "Author" filter, start "0", end "30", the user id
        // again and the channel id.
        String[] Params = new String[]{CustomerId, "Author", "0", "30", CustomerId, preference_channelId};
        WebServiceTask serviceTask = new WebServiceTask(mActivity, "GetSummary", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {


                    if (thinklyPostModelsMyThinklies != null) {
                        thinklyPostModelsMyThinklies.clear();
                    }
                    // The response text is run through JSONTokener first, and the object is
                    // rebuilt from the string form of the value it parses. A responseCode of "002"
                    // leaves the table untouched, though the list was already cleared.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    if (!jsonObject.getString("responseCode").equals("002")) {
                        // responseData is itself JSON text that holds a "Table" array, which is
                        // parsed again from its string.
                        JSONObject jsonObjectResponseData = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObjectResponseData.has("Table")) {
                            JSONArray jsonArrayTable = new JSONArray(jsonObjectResponseData.getString("Table"));
                            // There is no per-row catch here. A row that fails to parse stops the
                            // loop before the local table is rewritten, and the error goes to
                            // pushlog.
                            for (int i = 0; i < jsonArrayTable.length(); i++) {
                                Topic topic = new Topic();
                                JSONObject jsonObjectElement = jsonArrayTable.getJSONObject(i);

                                if (jsonObjectElement.has("hitCountSummary")) {
                                    topic.setViews_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("hitCountSummary"), "0"));
                                } else {
                                    topic.setViews_tv("0");
                                }
                                topic.setPenName(StringUtils.defaultIfEmpty(jsonObjectElement.getString("PenName"), ""));
                                topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_SummaryDetailID"), "0")));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AuthorId"), ""));
                                topic.setIsImFollowing("");
                                String strDiscribe = StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryDescription"), "");
                                String strTitle = StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryTitle"), "");
                                topic.setDiscribe_tv(strDiscribe);
                                topic.setTitle_tv(strTitle);
                                // An empty category image becomes the "no_image" value, as in the
                                // feed parsers.
                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("CatgImage"), "").equals(""))
                                    topic.setBg_image("no_image");
                                else
                                    topic.setBg_image(StringUtils.defaultIfEmpty(jsonObjectElement.getString("CatgImage").replace("@", ""), ""));
                                topic.setUser_img(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ProfileImage").replace("@", ""), ""));
                                topic.setShar_img(R.drawable.ic_share_white);
                                topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                topic.setComment_img(R.drawable.trending_img_2_chat_dark);
                                topic.setView_img(R.drawable.view_grey);
                                topic.setComment_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Comment"), ""));
                                String gettime = StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryDate"), "");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = dateFormat.parse(gettime);
                                topic.setTime_tv(formatDateTime.format(convertedDate));
                                topic.setCategory1(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SubCategoryName").trim(), ""));
                                topic.setUser_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AuthorName"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsLike"), "0"));
                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsBookmark"), "0").equals("1"))
                                    topic.setIsBookmark("Done");
                                else
                                    topic.setIsBookmark("Not Done");

                                // IsPublic "Off" or "On" is copied. Any other value, including a
                                // null field, leaves the Topic's setting untouched.
                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublic").replace("null", ""), "").equals("Off")) {
                                    topic.setIsPublic("Off");
                                } else if (jsonObjectElement.getString("IsPublic").equals("On")){
                                    topic.setIsPublic("On");
                                }



                                // Publication fields are read only when the key exists. Otherwise
                                // they default to "No", empty strings and id "0".
                                if (jsonObjectElement.has("IsPublication")) {
                                    topic.setIsPublication(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublication"), "No"));
                                    topic.setPublicationName(StringUtils.defaultIfEmpty(jsonObjectElement.getString("PublicationName"), ""));
                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(jsonObjectElement.getString("publicationImage"), "").replace("@", ""));
                                    topic.setPublicationId(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_ThinkcastID"), ""));
                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }

                                // replace("null", …) swaps the substring wherever it occurs:
                                // ThinklyContentType "null" becomes "C" and VideoUrl "null"
                                // becomes a single space. Res_URL is passed through Html.fromHtml,
                                // so HTML entities come back as plain text.
                                topic.setThinklyType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ThinklyType"), "").replace("null", ""));
                                topic.setThinklyContentType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ThinklyContentType"), "C").replace("null", "C"));
                                topic.setVideoUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("VideoUrl"), "").replace("null", " "));
                                topic.setResponseUrl(Html.fromHtml(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Res_URL"), "")).toString());
                                topic.setResponseID(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseID"), ""));
                                topic.setPostUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Post_Url"), ""));
                                topic.setDynamicColor(CommonMethods.getRandomeGradient(2));

                                convertToThinklyPostModel(topic);
                            }
                            // The local my-posts table is replaced with exactly this response.
                            // RefreshPostInAddThinklyTOSnippet is then posted to tell subscribers
                            // it changed.
                            db.deleteMYThinkly();
                            db.insertInMyThinkly(thinklyPostModelsMyThinklies);

                            EventBus.getDefault().post(new RefreshPostInAddThinklyTOSnippet());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonMethods.pushlog("IntrestHomeFragment", "getmythinkilies", ex.toString(), db.getProfileData().getPk_UserId());
                }
            }

            @Override
            public void onFailed(Object response) {
                // Failures and exceptions are only reported through pushlog. The list and the
                // table keep their previous contents.
                CommonMethods.pushlog("IntrestHomeFragment", "getmythinkilies", response.toString(), db.getProfileData().getPk_UserId());
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.pushlog("IntrestHomeFragment", "getmythinkilies", exception.toString(), db.getProfileData().getPk_UserId());
            }
        }, Params);
        serviceTask.execute();
    }

    private void convertToThinklyPostModel(Topic topic) {
        // Appends the converted card to the my-posts list; ThinklyPostModel.convertModel does the
        // mapping.
        ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
        thinklyPostModelsMyThinklies.add(thinklyPostModel.convertModel(topic));
    }

    private void chache_recommendedThinklies(String diviceid) {
        // Both calls ask for 100 items from offset 0 for this user and device token. They run
        // asynchronously through Retrofit's enqueue.
        final int from = 0;
        final int count = 100;
        Call<RecommendedPublicationPojo> callrecommendedPublication = apiInterface.getPublications(CustomerId, diviceid, from, count);
        callrecommendedPublication.enqueue(new Callback<RecommendedPublicationPojo>() {
            @Override
            public void onResponse(Call<RecommendedPublicationPojo> call, Response<RecommendedPublicationPojo> response) {
                // Only a successful response with a body and non-null data replaces the cached
                // table. Failures are ignored, so the previous cache stays.
                if (response.isSuccessful() && response.body() != null) {
                    responseData = response.body().getResponseData();
                    if (responseData != null) {
                        db.deleteThinklyRecommended();
                        db.insertInMyRecommendedThinklies(responseData);
                    }
                }

            }

            @Override
            public void onFailure(Call<RecommendedPublicationPojo> call, Throwable t) {
            }
        });

        Call<RecommendedThinklies> callrecommendedThinklies = apiInterface.getrecommendedPublications(CustomerId, diviceid, from, count);
        callrecommendedThinklies.enqueue(new Callback<RecommendedThinklies>() {
            @Override
            public void onResponse(Call<RecommendedThinklies> call, Response<RecommendedThinklies> response) {
                if (response.isSuccessful() && response.body() != null) {
                    responseThinklies = response.body().getResponseData();
                    if (responseThinklies != null) {
                        db.deleteThinklyRecommendedPublications();
                        db.insertemyReommendedPublications(responseThinklies);
                    }
                }

            }

            @Override
            public void onFailure(Call<RecommendedThinklies> call, Throwable t) {
            }
        });


    }


    /*
        Update device id for sending push notifications
    */

    private void UpdateDeviceId() {
        // Refreshes the token and recaches recommendations with it. It sends the user id and token
        // to "updateFCMDeviceId", ignoring the outcome, then writes {deviceid: token} under
        // deviceid/<user id>, replacing that node's previous value.
        try {
            if (FirebaseInstanceId.getInstance() != null)
                regId = FirebaseInstanceId.getInstance().getToken();
            chache_recommendedThinklies(regId);
            String Params[] = new String[]{CustomerId, regId};
            WebServiceTask updateDeviceToken = new WebServiceTask(mActivity, "updateFCMDeviceId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onFailed(Object response) {

                }

                @Override
                public void onException(Object exception) {

                }
            }, Params);
            updateDeviceToken.execute();


            DatabaseReference userNameRef = FirebaseDatabase.getInstance().getReference("deviceid").child(CustomerId);
            Map<String, Object> userObjectMap = new HashMap<>();
            userObjectMap.put("deviceid", regId);
            userNameRef.setValue(userObjectMap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
        Fetches the vertical feed for the given range and channel
    */
    public void fillSummaryList(String startLimit, String endLimit, final String CustomerId,
                                final String preference_channelId) {
        // Offline: the feed is hidden, HomeActivity hides its new-post icon and a centred message
        // asks for pull-to-refresh. An indefinite snackbar retries the first page with the same
        // ids.
        if (!CommonMethods.isNetworkAvailable(getActivity())) {
            pbHeaderProgress.setVisibility(View.GONE);
            recycler_vertical.setVisibility(View.GONE);
            if (getActivity() != null) {
                ((HomeActivity) getActivity()).hideNewPostIconFromHome();
            }

            Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
            Lnl_central_no_post_trending.setVerticalGravity(Gravity.CENTER_VERTICAL);
            txt_NoPost.setVisibility(View.VISIBLE);
            txt_NoPost_tagRestWords.setVisibility(View.GONE);
            txt_NoPost.setText("Oops! You seem to have lost internet connectivity.\nTo try again, pull down to refresh the feed");
            Snackbar.make(getView(), "Oops! You seem to have lost internet connectivity", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Try again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pbHeaderProgress.setVisibility(View.VISIBLE);
                            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
                        }
                    })
                    .show();
            return;
        }

        // Online: HomeActivity shows its new-post icon. The request then goes out with the user
        // id, start, end and channel id in that order.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).showNewPostIconFromHome();
        }

        String[] params = new String[]{CustomerId, startLimit, endLimit, preference_channelId};//start limit,end limit

        WebServiceTask serviceTask = new WebServiceTask(mActivity, "Thinkly/GetAllThinkly2", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {

                    pbHeaderProgress.setVisibility(View.GONE);
                    Log.e("TestTiming", "After receiving service response : " + response);

                    // The bottom loader is removed before new rows are appended, so it does not
                    // end up between two pages.
                    removeBottomLoader();
                    JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    // A responseCode of "02" skips parsing and only clears the progress state.
                    if (!jsonObject.getString("responseCode").equals("02")) {
                        JSONObject jsonObjectResponseData = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObjectResponseData.has("Table")) {
                            JSONArray jsonArrayTable = new JSONArray(jsonObjectResponseData.getString("Table"));
                            for (int i = 0; i < jsonArrayTable.length(); i++) {
                                try {
                                    Topic topic = new Topic();
                                    JSONObject jsonObjectElement = jsonArrayTable.getJSONObject(i);

                                    // replaceAll with ^null$ clears a field only when its whole
                                    // value is the text null. The plain replace calls on other
                                    // fields change the substring wherever it appears.
                                    topic.setDiscribe_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryDescription").replaceAll("^null$", ""), ""));
                                    topic.setTitle_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryTitle"), "").replaceAll("^null$", ""));
                                    if (jsonObjectElement.has("hitCountSummary")) {
                                        topic.setViews_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("hitCountSummary"), "0").replace("null", "0"));
                                    } else {
                                        topic.setViews_tv("0");
                                    }
                                    topic.setComment_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Comment"), "").replaceAll("^null$", "0"));
                                    // A non-numeric id throws NumberFormatException, and the
                                    // per-row catch handles it by dropping that row.
                                    topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_SummaryDetailID"), "0").replace("null", "0")));
                                    String bgImage = StringUtils.defaultIfEmpty(jsonObjectElement.getString("CatgImage"), "").replace("null", "");

                                    // The raw field with "@" removed is used only when it is
                                    // neither empty nor the "no_image" value.
                                    if (bgImage.equals("") || bgImage.equals("no_image"))
                                        topic.setBg_image("no_image");
                                    else
                                        topic.setBg_image(StringUtils.defaultIfEmpty(jsonObjectElement.getString("CatgImage").replace("@", ""), "").replace("null", ""));


                                    topic.setUser_img(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ProfileImage").replace("@", ""), "").replace("null", ""));
                                    topic.setShar_img(R.drawable.ic_share_white);

                                    // Publication details count only when IsPublication equals
                                    // "Yes". Otherwise the card is a free non-publication with id
                                    // "0".
                                    if (jsonObjectElement.has("IsPublication") && jsonObjectElement.get("IsPublication").equals("Yes")) {
                                        topic.setIsPublication(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublication"), "No"));
                                        topic.setPublicationName(StringUtils.defaultIfEmpty(jsonObjectElement.getString("PublicationName"), ""));
                                        topic.setPublicationPayType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("PublicationPayType"), "Free"));
                                        topic.setPublicationImage(StringUtils.defaultIfEmpty(jsonObjectElement.getString("publicationImage"), "").replace("@", ""));
                                        topic.setPublicationId(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_ThinkcastID"), ""));
                                    } else {
                                        topic.setIsPublication("No");
                                        topic.setPublicationName("");
                                        topic.setPublicationPayType("Free");
                                        topic.setPublicationImage("");
                                        topic.setPublicationId("0");
                                    }

                                    topic.setIsVideoThinkly(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsVideoThinkly"), "").replace("null", " "));
                                    // A null ThinklyType becomes "Free", ThinklyContentType
                                    // defaults to "C", and null media URLs become a single space.
                                    topic.setThinklyType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ThinklyType"), "").replace("null", "Free"));
                                    topic.setThinklyContentType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ThinklyContentType"), "C").replace("null", "C"));
                                    topic.setVideoUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("VideoUrl"), "").replace("null", " "));
                                    topic.setAudio_url(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AudioUrl"), "").replace("null", " "));
                                    topic.setOembedUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("OembedUrl"), "").replace("null", " "));
                                    if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsBookmark"), "0").replace("null", "0").equals("1"))
                                        topic.setIsBookmark("Done");
                                    else
                                        topic.setIsBookmark("NotDone");
                                    // "Active" equal to "1" sets IsLikes to True and shows the
                                    // selected star. Anything else, including null, shows the dark
                                    // star.
                                    if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("Active"), "0").replace("null", "0").equals("1")) {
                                        topic.setStar_img(R.drawable.star_selected);
                                        topic.setIsLikes("True");
                                    } else {
                                        topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                        topic.setIsLikes("False");
                                    }

                                    // A null field is read as "On" for the first test and as "Off"
                                    // for the second, so it matches neither and IsPublic is left
                                    // unset. Only an explicit "Off" or "On" is copied.
                                    if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublic"), "").replace("null", "On").equals("Off")) {
                                        topic.setIsPublic("Off");
                                    } else if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublic"), "").replace("null", "Off").equals("On")){
                                        topic.setIsPublic("On");
                                    }


                                    if (jsonObjectElement.has("AboutMe"))
                                        topic.setAbout_author(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AboutMe"), ""));
                                    else
                                        topic.setAbout_author("----");

                                    // An empty or malformed SummaryDate throws ParseException,
                                    // which drops the row. A parsed date becomes relative text
                                    // through PrettyTime.
                                    String gettime = StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryDate"), "");
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = dateFormat.parse(gettime);
                                    topic.setTime_tv(formatDateTime.format(convertedDate));
                                    // Any "@" in the pen name is stripped and exactly one is put
                                    // back in front, so "@@writer" becomes "@writer". A null pen
                                    // name shows as "@".
                                    topic.setPenName("@" + StringUtils.defaultIfEmpty(jsonObjectElement.getString("PenName").replace("@", ""), "").replaceAll("^null$", ""));
                                    topic.setIsImFollowing(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsFollowing"), "").replace("null", ""));
                                    topic.setAuthor_id(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AuthorId"), "").replace("null", "0"));
                                    topic.setCategory1(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SubCategoryName").trim(), "").replace("null", ""));
                                    topic.setUser_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AuthorName"), "").replaceAll("^null$", ""));
                                    topic.setLike_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsLike"), "0").replace("null", "0"));

                                    topic.setImagesCnt(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ImagesCnt"), "0").replace("null", "0"));
                                    topic.setImagesNames(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ImagesNames"), "").replace("null", ""));
                                    topic.setImageLabels(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ImageLabels"), "").replace("null", ""));
                                    topic.setContest(StringUtils.defaultIfEmpty(jsonObjectElement.getString("HashTags"), "").replace("null", ""));
                                    topic.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Res_URL"), "").replace("null", ""))));
                                    topic.setResponseID(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseID"), "").replace("null", ""));
                                    topic.setResponse_image(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseImage"), "").replace("null", "").replace("@", ""));
                                    topic.setResponse_reason(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Reason"), "").replace("null", ""));
                                    topic.setResponse_title(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseTitle"), "----").replaceAll("^null$", "----"));
                                    topic.setPostUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Post_Url"), "").replace("null", ""));
                                    topic.setShare_URL(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Url"), "").replace("null", ""));
                                    topic.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));
                                    thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));

                                    Log.e("TestTiming", "while binding service data : " + new Gson().toJson(thinklyPostModels));
                                } catch (Exception ex) {
                                    // a broken item is logged and skipped
                                    ex.printStackTrace();
                                    CommonMethods.pushlog("IntrestHomeFragment", "fillSummaryList", ex.toString(), db.getProfileData().getPk_UserId());
                                }
                            }
                            // The fetch time is saved as RefreshVerticalInterestFeeds so
                            // fetchVerticalyFeed can judge staleness. Saving is skipped when the
                            // fragment has no activity.
                            String todayDate = CommonMethods.getCurrentDate();
                            if (getActivity() != null)
                                CommonMethods.saveStringPreferences(getActivity(), "RefreshVerticalInterestFeeds", todayDate);

                            // The cached feed table is emptied on each successful page, and
                            // nothing in this method writes rows back to it.
                            db.deleteTable(DatabaseHandler.TABLE_MYFEED_INTEREST_VERTICAL_LIST);


                            // The empty-state panel appears only when this page has no rows and
                            // the feed holds no cards. It then shows a prompt to share a first
                            // post.
                            if (jsonArrayTable.length() > 0 || thinklyPostModels.size() > 0) {
                                Lnl_central_no_post_trending.setVisibility(View.GONE);
                            } else {
                                Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
                                txt_NoPost.setText("Share your Thinkly!");
                                txt_NoPost_tag.setVisibility(View.GONE);
                                txt_NoPost_tagRestWords.setText("Thinkly is about you and your love for expression. Share your musings and engage in a dialogue with people having common interests, without the fear of trolling.");
                            }
                        }
                        // Reached for any code other than "02", even without a Table: pagination
                        // reopens, the adapter is notified and the feed is shown.
                        loading = true;
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recycler_vertical.setVisibility(View.VISIBLE);
                        dismissDialog();
                        Log.e("TestTiming", "After binding service data : " + new Gson().toJson(thinklyPostModels));
                    } else {
                        removeBottomLoader();
                        loading = true;
                        pbHeaderProgress.setVisibility(View.GONE);
                        recycler_vertical.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // A response that is not valid JSON or lacks responseCode lands here. The
                    // loader and progress are cleared and pagination reopens, so scrolling can
                    // retry.
                    Log.e("<>THINKLY", "error in GetAllThinkly2 : " + ex.getLocalizedMessage());
                    CommonMethods.pushlog("IntrestHomeFragment", "fillSummaryList", ex.toString(), db.getProfileData().getPk_UserId());
                    ex.printStackTrace();
                    removeBottomLoader();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recycler_vertical.setVisibility(View.VISIBLE);
                    loading = true;
                    dismissDialog();
                }
            }

            @Override
            public void onFailed(Object response) {
                // Failure and exception both log through pushlog and reset the progress, the
                // loader and pagination, leaving the cards already shown in place.
                CommonMethods.pushlog("IntrestHomeFragment", "fillSummaryList", response.toString(), db.getProfileData().getPk_UserId());
                pbHeaderProgress.setVisibility(View.GONE);
                recycler_vertical.setVisibility(View.VISIBLE);
                loading = true;
                dismissDialog();
                removeBottomLoader();
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.pushlog("IntrestHomeFragment", "fillSummaryList", exception.toString(), db.getProfileData().getPk_UserId());
                pbHeaderProgress.setVisibility(View.GONE);
                recycler_vertical.setVisibility(View.VISIBLE);
                loading = true;
                removeBottomLoader();
                dismissDialog();
            }
        }, params);
        serviceTask.execute();

    }

    /*
        Loads the next page of thinklies and removes the bottom loader when done
    */
    public void LoadMoreSummaryList(String startLimit, String endLimit, final String preference_channelId) {
        // Same request and row mapping as fillSummaryList, but with "002" as the no-data code, no
        // per-row catch and a fixed gradient index of 2.
        String[] params = new String[]{CustomerId, startLimit, endLimit, preference_channelId};//start limit,end limit

        WebServiceTask serviceTask = new WebServiceTask(mActivity, "Thinkly/GetAllThinkly2", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    removeBottomLoader();
                    JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    if (!jsonObject.getString("responseCode").equals("002")) {
                        JSONObject jsonObjectResponseData = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObjectResponseData.has("Table")) {
                            JSONArray jsonArrayTable = new JSONArray(jsonObjectResponseData.getString("Table"));
                            for (int i = 0; i < jsonArrayTable.length(); i++) {
                                Topic topic = new Topic();
                                JSONObject jsonObjectElement = jsonArrayTable.getJSONObject(i);


                                topic.setDiscribe_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryDescription"), "").replaceAll("^null$", ""));
                                topic.setTitle_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryTitle"), "").replaceAll("^null$", ""));
                                if (jsonObjectElement.has("hitCountSummary")) {
                                    topic.setViews_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("hitCountSummary"), "0").replace("null", ""));
                                } else {
                                    topic.setViews_tv("0");
                                }
                                topic.setComment_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Comment"), "").replaceAll("^null$", "0"));
                                topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_SummaryDetailID"), "0".replace("null", "0"))));


                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("CatgImage"), "").replace("null", "").equals("")) {
                                    topic.setBg_image("no_image");
                                } else {
                                    topic.setBg_image(StringUtils.defaultIfEmpty(jsonObjectElement.getString("CatgImage").replace("@", ""), "").replace("null", ""));
                                }

                                topic.setUser_img(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ProfileImage").replace("@", ""), "").replace("null", ""));
                                topic.setShar_img(R.drawable.ic_share_white);

                                if (jsonObjectElement.has("IsPublication")) {
                                    topic.setIsPublication(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublication"), "No"));
                                    topic.setPublicationName(StringUtils.defaultIfEmpty(jsonObjectElement.getString("PublicationName"), ""));
                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(jsonObjectElement.getString("publicationImage"), "").replace("@", ""));
                                    topic.setPublicationId(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_ThinkcastID"), ""));
                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }


                                topic.setIsVideoThinkly(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsVideoThinkly"), "").replace("null", " "));
                                topic.setThinklyType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ThinklyType"), "").replace("null", ""));
                                topic.setThinklyContentType(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ThinklyContentType"), "C").replace("null", "C"));
                                topic.setVideoUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("VideoUrl"), "").replace("null", " "));

                                if (jsonObjectElement.has("AboutMe"))
                                    topic.setAbout_author(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AboutMe"), ""));
                                else
                                    topic.setAbout_author("----");

                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsBookmark"), "0").replace("null", "0").equals("1"))
                                    topic.setIsBookmark("Done");
                                else
                                    topic.setIsBookmark("NotDone");


                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("Active"), "0").replace("null", "0").equals("1")) {
                                    topic.setStar_img(R.drawable.star_selected);
                                    topic.setIsLikes("True");
                                } else {
                                    topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic.setIsLikes("False");
                                }

                                if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublic"), "").replace("null", "").equals("Off")) {
                                    topic.setIsPublic("Off");
                                } else if (StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsPublic"), "").replace("null", "").equals("On")){
                                    topic.setIsPublic("On");
                                }

                                String gettime = StringUtils.defaultIfEmpty(jsonObjectElement.getString("SummaryDate"), "").replace("null", "");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = dateFormat.parse(gettime);
                                topic.setTime_tv(formatDateTime.format(convertedDate));
                                topic.setPenName("@" + StringUtils.defaultIfEmpty(jsonObjectElement.getString("PenName").replace("@", ""), "").replaceAll("^null$", ""));
                                topic.setIsImFollowing(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsFollowing"), "").replace("null", ""));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AuthorId"), "").replace("null", ""));
                                topic.setCategory1(StringUtils.defaultIfEmpty(jsonObjectElement.getString("SubCategoryName").trim(), "").replace("null", ""));
                                topic.setUser_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("AuthorName"), "").replaceAll("^null$", ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(jsonObjectElement.getString("IsLike"), "0").replace("null", "0"));
                                topic.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Res_URL"), "").replace("null", ""))));
                                topic.setResponseID(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseID"), "").replace("null", ""));
                                topic.setResponse_image(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseImage"), "").replace("null", ""));
                                topic.setResponse_reason(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Reason"), "").replace("null", ""));
                                topic.setResponse_title(StringUtils.defaultIfEmpty(jsonObjectElement.getString("ResponseTitle"), "----").replaceAll("^null$", "----"));
                                topic.setPostUrl(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Post_Url"), "").replace("null", ""));
                                topic.setShare_URL(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Url"), "").replace("null", ""));
                                topic.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));

                            }
                        }
                        // Rows are appended to the end of the existing feed, and the whole adapter
                        // is notified.
                        listAdapter.notifyDataSetChanged();
                        loading = true;

                    }

                } catch (Exception ex) {
                    // A parse failure keeps the rows appended so far, reopens pagination and
                    // removes the loader.
                    ex.printStackTrace();
                    loading = true;
                    removeBottomLoader();
                }

            }

            @Override
            public void onFailed(Object response) {
                removeBottomLoader();
                loading = true;
            }

            @Override
            public void onException(Object exception) {
                loading = true;
            }
        }, params);
        serviceTask.execute();
    }

    /*
          Removes the bottom loader placeholder from the list
      */
    private void removeBottomLoader() {
        try {
            // Removes the first null placeholder and notifies its former last position. Example:
            // 30 cards plus the loader at index 30; after removal the size is 30, so
            // notifyItemRemoved(30) targets the slot the loader held. When nothing was removed, or
            // the list became empty, no notification is sent.
            boolean removed = removeNull();
            if (removed)
                if (thinklyPostModels.size() > 0) {
                    int size = thinklyPostModels.size();
                    listAdapter.notifyItemRemoved(size);
                }
        } catch (Exception ex) {
            ex.printStackTrace();
            Map<String, String> params = new HashMap<>();
            params.put("InterestHomeFragment", "line630");
        }
    }

    private boolean removeNull() {
        // Removes only the first null found from the front and returns whether one was found.
        // showBottomLoader adds one per scroll-triggered page request.
        for (int i = 0; i < thinklyPostModels.size(); i++) {
            if (thinklyPostModels.get(i) == null) {
                thinklyPostModels.remove(i);
                return true;
            }
        }
        return false;
    }

    /*
          Adds a null placeholder that shows the bottom loader
      */
    private void showBottomLoader() {
        try {
            // The appended null takes index size minus 1, for example 30 after 30 cards.
            // removeBottomLoader takes it out again when the page answers.
            thinklyPostModels.add(null);
            listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
        Get selected interests based on userId for particular channel
      */

    public void checkSelectedInterests(String startLimit, String endLimit) {
        // Parameters: user id, channel id, start and end. Parsed tags are appended to topicTagses
        // and never cleared here, so successive pages accumulate; fetchHorizontalInterestFromLocal
        // and filterCall_refreshHorizontalinterest clear the strip first when they want a fresh
        // list.
        String[] parameters = new String[]{CustomerId, preference_channelId, startLimit, endLimit};
        ArrayList<MSubcategory> mCategory = new ArrayList<>();
        WebServiceTask serviceTask = new WebServiceTask(mActivity, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {

                    JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    if (!jsonObject.getString("responseCode").equals("002")) {
                        JSONObject jsonObjectResponseData = new JSONObject(jsonObject.getString("responseData"));
                        if (jsonObjectResponseData.has("Table")) {
                            JSONArray jsonArrayTable = new JSONArray(jsonObjectResponseData.getString("Table"));
                            // Each row yields both a TopicTags entry for the strip and an
                            // MSubcategory row for the local table.
                            for (int i = 0; i < jsonArrayTable.length(); i++) {

                                JSONObject jsonObjectElement = jsonArrayTable.getJSONObject(i);
                                MSubcategory mSubcategory = new MSubcategory();
                                TopicTags tag_horizontal = new TopicTags();

                                // A null category name or id becomes "0", and a missing Active
                                // flag counts as "False".
                                tag_horizontal.setTag_1(StringUtils.defaultIfEmpty(jsonObjectElement.getString("s_CategoryName").replaceAll("^null$", "0"), ""));
                                tag_horizontal.setPk_CategorySubID(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                String checkedStatus = StringUtils.defaultIfEmpty(jsonObjectElement.getString("Active"), "False").replace("null", "False");

                                mSubcategory.setCategoryId(StringUtils.defaultIfEmpty(jsonObjectElement.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                mSubcategory.setCategoryName(StringUtils.defaultIfEmpty(jsonObjectElement.getString("s_CategoryName").replaceAll("^null$", "0"), ""));

                                if (checkedStatus.equals("True")) {
                                    tag_horizontal.setIsSelected("True");
                                    mSubcategory.setIsSelected("True");
                                } else {
                                    tag_horizontal.setIsSelected("False");
                                    mSubcategory.setIsSelected("False");
                                }
                                /*
                                    Setting some default random color and dynamic color to tags for interest horizontal list
                                */
                                if (horizontal_color_index <= 3) {
                                    // Colour cycle: the index runs 0, 1, 2, 3 using those palette
                                    // entries and reaches 4. The next tag then takes entry 2 and
                                    // the index resets to 0, so every five tags get entries 0, 1,
                                    // 2, 3, 2. The index is a field, so the cycle continues across
                                    // pages and reloads.
                                    tag_horizontal.setDynamic_color(random_color[horizontal_color_index]);
                                    horizontal_color_index++;
                                    mCategory.add(mSubcategory);
                                    topicTagses.add(tag_horizontal);
                                } else {
                                    tag_horizontal.setDynamic_color(random_color[2]);
                                    horizontal_color_index = 0;
                                    mCategory.add(mSubcategory);
                                    topicTagses.add(tag_horizontal);
                                }

                            }
                            String channelname = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);
                            // The local table is replaced with only this page's rows, and the
                            // RefreshInterest timestamp is saved. For the literal channel, the
                            // horizontal pager checks that timestamp before loading further pages.
                            db.deleteTable("TSubcategory");
                            db.insertSubCategoryData(mCategory);
                            String todayDate = CommonMethods.getCurrentDate();
                            CommonMethods.saveStringPreferences(getActivity(), "RefreshInterest", todayDate);
                        }

                    }
                    // The adapter is notified even for a "002" answer. load_horizontal_interest is
                    // set in every callback.
                    horizontalAdapter.notifyDataSetChanged();
                    load_horizontal_interest = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    load_horizontal_interest = true;
                }
            }

            @Override
            public void onFailed(Object response) {
                load_horizontal_interest = true;
            }

            @Override
            public void onException(Object exception) {
                load_horizontal_interest = true;
            }
        }, parameters);
        serviceTask.execute();
    }


    private void dismissDialog() {
        // Dismisses the dialog only if it is showing, and always drops the reference.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

    /*
        Replaces the horizontal interest tags with the given selection
    */
    public void checkSelectedInterests(ArrayList<TopicTags> topicTagses, ArrayList<String> Selectedvalues, ArrayList<String> SelectedvaluesName) {
        // All three lists are cleared in place. When the given tag list is empty they stay cleared
        // and the adapter is not notified; otherwise they receive the given elements and the strip
        // is redrawn.
        this.topicTagses.clear();
        this.Selectedvalues.clear();
        this.SelectedvaluesName.clear();
        if (!topicTagses.isEmpty()) {
            this.topicTagses.addAll(topicTagses);
            this.Selectedvalues.addAll(Selectedvalues);
            this.SelectedvaluesName.addAll(SelectedvaluesName);
            horizontalAdapter.notifyDataSetChanged();

        }
    }

    /*
            Loads the vertical feed from the local database, falling back to the server
        */

    private void getVerticalInterestFromLocalDatabase() {
        try {
            // The feed and the header progress are shown first. Cached rows replace the feed,
            // while an empty or null result, or any exception, loads the first server page
            // instead.
            recycler_vertical.setVisibility(View.VISIBLE);
            pbHeaderProgress.setVisibility(View.VISIBLE);
            // This local list shadows the field, which is why the field is reached through this.
            ArrayList<ThinklyPostModel> thinklyPostModels = db.getInterestMyFeedListVerticalList();
            if (thinklyPostModels != null) {
                if (thinklyPostModels.size() != 0) {
                    if (this.thinklyPostModels != null) {
                        this.thinklyPostModels.clear();
                    }
                    this.thinklyPostModels.addAll(thinklyPostModels);
                    listAdapter.notifyDataSetChanged();
                } else
                    fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
            } else {
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserProfileEventBussHomeTopic addPost) {

        try {
            // With sticky delivery, an edit posted while the fragment was unregistered arrives on
            // registration. Removing it keeps it from being delivered again after the next
            // registration. The channel id is re-read in both branches so the reload uses the
            // current preference, and the stories row is rebuilt either way.
            EditUserProfileEventBussHomeTopic stickyEvent = EventBus.getDefault().getStickyEvent(EditUserProfileEventBussHomeTopic.class);
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            // Only "refreshHorizontalCard_Also" also reloads the interest tags. Any other status
            // reloads just the vertical feed.
            if (addPost.getStatus().equals("refreshHorizontalCard_Also")) {
                getChannelId();
                filterCall_refreshHorizontalinterest();
            } else {
                getChannelId();
                filterCall("PostPublish");
            }
            getPostFromFirebase();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Scrolltotop addPost) {

        try {
            // This sticky event is not removed, so each later registration delivers it again and
            // scrolls to the top.
            recycler_vertical.scrollToPosition(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSnippet refreshSnippet) {
        try {

            // Consumes the sticky copy so it fires once, then rebuilds the stories row.
            RefreshSnippet stickyEvent = EventBus.getDefault().getStickyEvent(RefreshSnippet.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            getPostFromFirebase();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadUserImage addPost) {
        // Subscribed without sticky delivery, yet any sticky copy is still removed. The profile
        // image is then re-read, cleaned of "@" and loaded with centerCrop.
        ReloadUserImage stickyEvent = EventBus.getDefault().getStickyEvent(ReloadUserImage.class);
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        try {
            _profileImage = StringUtils.defaultIfEmpty(db.getProfileData().getS_ProfileImage().replace("@", ""), "");
            if (_profileImage != null && !_profileImage.isEmpty())
                Glide.with(mActivity).load(_profileImage).placeholder(R.color.lightGray).centerCrop().dontAnimate().into(user_img);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDraftup addPost) {

        try {
            // The sticky event is consumed before drafts are published through
            // thinklyDraftcreatedlistner, whose success reloads the stored drafts.
            EventDraftup stickyEvent = EventBus.getDefault().getStickyEvent(EventDraftup.class);
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            CommonMethods.publishDrafts(getContext(), thinklyDraftcreatedlistner);
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventnewthinklybanner topicFeed) {
        Log.e(">>TTTTT", "publish post error : " + 1);
        try {
            // Three cases. "yes" only stores the post's share details for the share button. A new
            // post hides publishdailog and the success banner and shows the publishing strip. An
            // edit does the same and also starts the progress bar. This sticky event is not
            // removed here.
            if (topicFeed.getIsbanner().equals("yes")) {
                Log.e(">>TTTTT", "publish post error : " + 2);
                Title = topicFeed.getTitle();
                Description = topicFeed.getDescription();
                fName1 = topicFeed.getfName1();
                bitylurl = topicFeed.getBitylurl();
                postLength = topicFeed.getPostLength();
                AuthorId = topicFeed.getAuthorId();

            } else if (!topicFeed.isIseditthinkly()) {
                Log.e(">>TTTTT", "publish post error : " + 3);
                leniarlay.setVisibility(View.GONE);
                thinkly_pub.setVisibility(View.VISIBLE);
                newthinklyposted_banner.setVisibility(View.GONE);

            } else {

                Log.e(">>TTTTT", "publish post error : " + 4);
                leniarlay.setVisibility(View.GONE);
                thinkly_pub.setVisibility(View.VISIBLE);
                newthinklyposted_banner.setVisibility(View.GONE);
                startprogress(topicFeed.isIseditthinkly(), topicFeed.getKey());
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(">>TTTTT", "publish post error : " + e.getLocalizedMessage());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericTopAlertBanner genericTopAlertBanner) {
        try {
            GenericTopAlertBanner stickyEvent = EventBus.getDefault().getStickyEvent(GenericTopAlertBanner.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            // Only notifications of type "buyStarNotification", compared without regard to case,
            // are appended and shown. Each one received adds a new entry, even a repeat.
            if (genericTopAlertBanner.getNotificationType().equalsIgnoreCase("buyStarNotification")) {
                recycler_generic_banner.setVisibility(View.VISIBLE);
                listBanners.add(genericTopAlertBanner);
                bannerAdapter.notifyDataSetChanged();
            } else {
                if (stickyEvent != null) {
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemoveBanner removeBanner) {
        try {
            RemoveBanner stickyEvent = EventBus.getDefault().getStickyEvent(RemoveBanner.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            if (removeBanner == null)
                return;
            // The banner at the given position is removed. An out-of-range position throws, and
            // the catch prints it. The list is hidden once it is empty.
            int index = removeBanner.getPosition();
            if (listBanners != null && !listBanners.isEmpty()) {
                listBanners.remove(index);
            }
            if (listBanners.size() == 0) {
                recycler_generic_banner.setVisibility(View.GONE);
            }
            bannerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        Clears and reloads the vertical feed
    */
    public void filterCall(String reason) {
        // Empties the feed, hides it behind the header progress and requests the first page.
        recycler_vertical.setVisibility(View.GONE);
        thinklyPostModels.clear();
        recycler_vertical.getRecycledViewPool().clear();
        listAdapter.notifyDataSetChanged();
        recycler_vertical.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
    }

    /*
        Clears the horizontal interests and reloads the vertical feed
    */
    public void filterCall_refreshHorizontalinterest() {
        // Also clears the tags and selections, fetches the first 80 interests and resets the
        // strip's pager to count from zero. It then requests the first feed page.
        thinklyPostModels.clear();
        recycler_vertical.getRecycledViewPool().clear();
        listAdapter.notifyDataSetChanged();
        recycler_vertical.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);

        topicTagses.clear();
        Selectedvalues.clear();
        SelectedvaluesName.clear();
        horizontalAdapter.notifyDataSetChanged();
        checkSelectedInterests("0", INTEREST_COUNT);

        scrollListener.resetState();

        fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
        shouldRefreshInterest = (String) CommonMethods.getPreferences(mActivity, "RefreshInterest", 2);

        String channelname = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);

    }



    /*
        Builds the horizontal interest tags from the local database
    */

    private void getInterestFromLocalDb() {
        try {
            // Rows from TSubcategory are appended to topicTagses with the same five-step colour
            // cycle as the server path. A read failure falls back to fetching the first 80 from
            // the server.
            ArrayList<MSubcategory> mCategory = db.getAllSubCategories();

            for (int i = 0; i < mCategory.size(); i++) {
                MSubcategory mSubcategory = mCategory.get(i);
                TopicTags tag_horizontal = new TopicTags();

                tag_horizontal.setTag_1(mSubcategory.getCategoryName());
                tag_horizontal.setPk_CategorySubID(mSubcategory.getCategoryId());
                tag_horizontal.setIsSelected(mSubcategory.getIsSelected());

                if (horizontal_color_index <= 3) {
                    tag_horizontal.setDynamic_color(random_color[horizontal_color_index]);
                    horizontal_color_index++;
                    topicTagses.add(tag_horizontal);
                } else {
                    tag_horizontal.setDynamic_color(random_color[2]);
                    horizontal_color_index = 0;
                    topicTagses.add(tag_horizontal);
                }

            }
            horizontalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            checkSelectedInterests("0", INTEREST_COUNT);
        }

    }

    /*
        Loads the vertical feed from the local database,
        or from the server when the stored one is outdated or missing
    */
    private void fetchVerticalyFeed() {
        // A getTimeDifference result of 3 or more counts as stale: the feed is cleared and the
        // first page fetched. A fresher timestamp reads the local table, a missing one fetches
        // from the server, and an unparseable one also fetches through the catch.
        pbHeaderProgress.setVisibility(View.VISIBLE);
        shouldRefreshMyInterestverticalfromLocal = (String) CommonMethods.getPreferences(mActivity, "RefreshVerticalInterestFeeds", 2);
        try {
            if (shouldRefreshMyInterestverticalfromLocal != null && !shouldRefreshMyInterestverticalfromLocal.isEmpty()) {
                String oldTime = StringUtils.defaultIfEmpty(shouldRefreshMyInterestverticalfromLocal, "");
                Date oldDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(oldTime);
                String currentTime = CommonMethods.getCurrentDate();
                Date currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(currentTime);
                if (CommonMethods.getTimeDifference(oldDate, currentDate) >= 3) {
                    if (thinklyPostModels.size() != 0) {
                        thinklyPostModels.clear();
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
                } else {
                    getVerticalInterestFromLocalDatabase();
                }
            } else {
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
        }
    }


    @Override
    public void onDetach() {
        // Clearing mActivity drops the host reference. Code that runs later and passes mActivity
        // receives null.
        mActivity = null;
        super.onDetach();
    }

    private void loadMoreStories(String startLimit, String endLimit) {

    }

    private void runhandiler() {

    }
}
