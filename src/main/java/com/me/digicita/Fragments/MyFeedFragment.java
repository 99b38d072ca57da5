/*
 * Shows the signed-in user's feed of followed people as a vertical list, loaded range by range
 * from a web service, with swipe-to-refresh and a welcome or offline message when there is nothing
 * to show. Every feed request goes through getMyFeedData, which formats a page, appends it to
 * thinklyPostModels (the list the adapter renders) and stores that page in the local database.
 * Scrolling to the end adds a null placeholder row and requests the next range, and the response
 * removes the last row again. Sticky EventBus events start a publish with its progress bar or
 * force a full reload, and the callbacks in thinklyCreatedlistner swap the banners and put the new
 * post at the top. onAttach must run before onCreateView, which builds the database helper from
 * the attached activity.
 */
package com.me.digicita.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EventDraftup;
import com.me.digicita.EventBus.Eventnewthinklybanner;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MyFeedRequestModel;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.HomeTopicRecyclerAdapterFragmentHorizontal;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ProgressAnimation;
import com.me.digicita.common.ThinklyCreatedlistner;
import com.me.digicita.common.ThinklyDraftcreatedlistner;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedFragment extends Fragment {
    private HomeActivity mActivity;
    public HomeTopicRecyclerAdapterFragmentHorizontal horizontalAdapter;
    private TextView txt_NoPost, txt_NoPost_tag, txt_NoPost_tagRestWords;
    /**
     * Backing list handed to listAdapter by reference, so every change here must be followed by a
     * notify call; while a page is loading, its last entry is a null placeholder for the bottom
     * loader.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    /**
     * PrettyTime turns a parsed post date into relative text; convertedDate only holds the last
     * date parsed in getFormattedDateTime.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();
    private DatabaseHandler db;
    /**
     * Filled from the stored profile in onViewCreated, with missing values turned into empty
     * strings; CustomerId is sent as the user ID of every feed request made here.
     */
    String CustomerId = "", mobNo = "";
    String preference_channelId = "";
    private LinearLayout Lnl_central_no_post_trending, newthinklyposted_banner;
    LinearLayout thinkly_pub, redbaneer;
    /**
     * Scroll gate for pagination: set false when the end of the list is reached so only one
     * request starts, and set back to true only by a "00" response or by a failed call.
     */
    private boolean loading = true;
    private ProgressDialog mDialog;
    private ImageView closebanner;
    ImageView closered;
    private int colorArray = 0, colorArray_2 = 0;
    private SwipeRefreshLayout swipeContainer;
    ProgressBar shimmer_view_container, progressBarhorizontal;
    RecyclerView recyclerView_horizontal;
    LinearLayoutManager linearLayoutManager_vertical;
    RecyclerView recycler_vertical;
    HomeThinklyListAdapter listAdapter;
    private String shouldRefreshMyFeedFromLocal = "";
    /**
     * Static, so shared by every instance; advanced by 10 for each page request and reset to 0 on
     * refresh or retry.
     */
    private static int PAGE_START;
    private TextView sharetext;
    private TextView sharebutton;
    TextView pubtext;
    /**
     * Page size sent to the server: the first request asks for range 0 to 20, and later pages ask
     * for the current count plus 20.
     */
    private String VERTICAL_CARD_COUNT = "20";
    /**
     * Share details of the last published post, filled by the banner event with isbanner "yes" and
     * read by the share button.
     */
    String Title = "", Description = "", fName1 = "", bitylurl = "", postLength = "", AuthorId = "", PostId = "";
    /**
     * Static lists shared by all instances and by horizontalAdapter, which is built over
     * topicTagses and Selectedvalues; they are refilled in place so the adapter sees the new
     * contents after a notify.
     */
    static ArrayList<TopicTags> topicTagses = new ArrayList<>();
    static ArrayList<String> Selectedvalues = new ArrayList<>();
    static ArrayList<String> SelectedvaluesName = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mActivity is set in onAttach, which runs before this, so the database helper is bound to
        // the host HomeActivity; it is null if the host is some other activity.
        db = new DatabaseHandler(mActivity);
        return inflater.inflate(R.layout.fragment_topic, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a HomeActivity host is kept; the callbacks below also cast getActivity() to
        // HomeActivity.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomerId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        mobNo = StringUtils.defaultIfEmpty(db.getProfileData().getN_MobileNo(), "");

        // Order matters: the views must exist before the first fetch touches them, and EventBus
        // registers last because sticky events posted earlier are delivered during register and
        // their handlers use those views.
        getChannelId();
        initControllsandRecyclerAdapter(view);
        initHorizontalFollowersFragment();
        fetchVerticalyFeed();
        //Register with event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Draft callback: tells the host activity, then calls CommonMethods.Storedraft with "0",
     * "100", the user ID and the channel ID read in getChannelId.
     */
    ThinklyDraftcreatedlistner thinklyDraftcreatedlistner = new ThinklyDraftcreatedlistner() {
        @Override
        public void OnThinklyDraftCreatedSuccessfully() {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.thinklyDraftCreated();

            CommonMethods.Storedraft(getContext(), "0", "100", db.getProfileData().getPk_UserId(), preference_channelId);
        }

        @Override
        public void OnThinklyCreatedFailed() {

        }

    };
    /**
     * Holds the edit flag from Onaddcard until onprogressdone reads it and resets it.
     */
    boolean Isedit = false;
    /**
     * Callbacks for a publish started by startprogress; they run the last stretch of the progress
     * bar, swap the banners and put the post at the top of the list.
     */
    ThinklyCreatedlistner thinklyCreatedlistner = new ThinklyCreatedlistner() {
        @Override
        public void OnThinklyCreated() {
            Log.e(">>TTTTT", "publish post error : 901");
            HomeActivity activity = (HomeActivity) getActivity();
            activity.thinklyCreated();

            // Once the post is created, the bar gets a second animation built with 90 and 100 and
            // a 100 ms duration, replacing the 10000 ms one started in startprogress.
            ProgressAnimation anim = new ProgressAnimation(getContext(), progressBarhorizontal, 90, 100, true, thinklyCreatedlistner);
            progressBarhorizontal.setAnimation(anim);
            anim.setDuration(100);


            CommonMethods.Storedraft(getContext(), "0", "100", db.getProfileData().getPk_UserId(), preference_channelId);
        }

        @Override
        public void OnThinklyCreatedFailed() {

            try {

                // On failure the progress container and the success banner are hidden and only the
                // red banner shows; the try keeps a callback that arrives after the view or
                // activity is gone from crashing.
                thinkly_pub.setVisibility(View.GONE);
                newthinklyposted_banner.setVisibility(View.GONE);
                redbaneer.setVisibility(View.VISIBLE);


                HomeActivity activity = (HomeActivity) getActivity();
                activity.OnThinklyCreatedFailed();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void Onaddcard(ThinklyPostModel thinklyPostModel, boolean Isedit) {
            // The host activity gets the same card and edit flag before this list changes.
            HomeActivity activity = (HomeActivity) getActivity();


            activity.onAddCard(thinklyPostModel, Isedit);


            // For an edit the parameter is copied into the outer Isedit field, which
            // onprogressdone reads; the parameter shadows that field here, hence the qualified
            // name.
            if (Isedit == true) {


                MyFeedFragment.this.Isedit = Isedit;
                newthinklyposted_banner.setVisibility(View.VISIBLE);
                thinkly_pub.setVisibility(View.GONE);

                // An entry with the same post ID as the edited post is removed before the new
                // version is inserted at position 0, so the edited post moves to the top instead
                // of appearing twice.
                for (int i = 0; i < thinklyPostModels.size(); i++) {
                    if (thinklyPostModels.get(i).getPostData().getPostID() == thinklyPostModel.getPostData().getPostID()) {

                        thinklyPostModels.remove(i);
                        listAdapter.notifyDataSetChanged();
                        thinkly_pub.setVisibility(View.GONE);
                    }
                }


                thinklyPostModels.add(0, thinklyPostModel);
                listAdapter.notifyDataSetChanged();
            } else {
                // A new post goes to the top straight away, and the success banner replaces the
                // red one.
                thinklyPostModels.add(0, thinklyPostModel);
                listAdapter.notifyDataSetChanged();
                redbaneer.setVisibility(View.GONE);
                newthinklyposted_banner.setVisibility(View.VISIBLE);
                thinkly_pub.setVisibility(View.GONE);
            }


        }

        @Override
        public void onprogressdone(Boolean isProgressBarFull) {


            // Acts only once the bar is full: a new post refreshes the list and shows the success
            // banner, while an edit just clears the flag set in Onaddcard.
            if (isProgressBarFull) {
                if (!Isedit) {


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
     * Reads the stored channel ID through CommonMethods.getPreferences; the cast throws if a
     * non-String value is stored, and the caught exception leaves the previous value in place.
     */
    private void getChannelId() {
        try {
            preference_channelId = (String) CommonMethods.getPreferences
                    (mActivity, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, builds both adapters, and wires the banner buttons, swipe refresh and
     * endless scroll; it must run before any fetch, since the fetch callbacks use these views.
     */
    private void initControllsandRecyclerAdapter(View view) {
        swipeContainer=view.findViewById(R.id.homeTopicSwipeContainer);
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        Lnl_central_no_post_trending = view.findViewById(R.id.Lnl_central_no_post_trending);
        txt_NoPost = view.findViewById(R.id.txt_NoPost);
        txt_NoPost_tag = view.findViewById(R.id.txt_NoPost_tag);
        txt_NoPost_tagRestWords = view.findViewById(R.id.txt_NoPost_tagRestWords);
        txt_NoPost_tagRestWords.setTypeface(CommonMethods.loraRegular(mActivity));
        txt_NoPost.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_NoPost_tag.setTypeface(CommonMethods.robotoregular(mActivity));

        progressBarhorizontal = (ProgressBar) view.findViewById(R.id.progressBarhorizondal);
        pubtext = (TextView) view.findViewById(R.id.pubtext);
        pubtext.setTypeface(CommonMethods.robotoregular(mActivity));

        newthinklyposted_banner = (LinearLayout) view.findViewById(R.id.newthinklyposted_banner1);
        thinkly_pub = (LinearLayout) view.findViewById(R.id.thinkly_pub);
        redbaneer = (LinearLayout) view.findViewById(R.id.newthinklypostedfailed_banner);
        closered = (ImageView) view.findViewById(R.id.closeredban);
        closebanner = (ImageView) view.findViewById(R.id.closeban);
        // The loading indicator shows and the list stays hidden until the first successful
        // response calls HideWelcomeToMyFeed.
        shimmer_view_container.setVisibility(View.VISIBLE);
        sharebutton = (TextView) view.findViewById(R.id.sharebuton);
        sharetext = (TextView) view.findViewById(R.id.sharetext);
        sharebutton.setTypeface(CommonMethods.robotoBold(getContext()));
        sharetext.setTypeface(CommonMethods.robotoregular(getContext()));

        recycler_vertical = view.findViewById(R.id.recyclerView_topic);
        recycler_vertical.setVisibility(View.GONE);
        // The adapter receives the thinklyPostModels list itself, so later additions, removals and
        // placeholders show up after a notify call.
        listAdapter = new HomeThinklyListAdapter(mActivity, thinklyPostModels, "MY_FEED");//Pass MY_FEED as identifier
        linearLayoutManager_vertical = new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);
        // Stable IDs let RecyclerView match rows across notifyDataSetChanged calls; they require
        // the adapter to return a consistent getItemId for each row.
        listAdapter.setHasStableIds(true);
        recycler_vertical.setLayoutManager(linearLayoutManager_vertical);
        recycler_vertical.setAdapter(listAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        // Built over the static tag lists, so either checkSelectedInterests method can refill them
        // and then notify this adapter.
        horizontalAdapter = new HomeTopicRecyclerAdapterFragmentHorizontal(mActivity, topicTagses, Selectedvalues, CustomerId);

        // Closing the red banner here also asks the activity to close its own red banners.
        closered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redbaneer.setVisibility(View.GONE);
                if (getActivity() != null) {
                    HomeActivity homeActivity = (HomeActivity) getActivity();

                    homeActivity.closeBothRedBanners();

                }

            }
        });
        // Shares the post captured by the last banner event with isbanner "yes"; the fields stay
        // empty until such an event arrives.
        sharebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newthinklyposted_banner.setVisibility(View.GONE);
                CommonMethods.shareBottomSheet((AppCompatActivity) getActivity(), bitylurl, Title, fName1, db,"MY_FEED");

            }
        });
        // Hides the banner here and sends a local "close_banners" broadcast to any receiver
        // registered for that action.
        closebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newthinklyposted_banner.setVisibility(View.GONE);
                if((getActivity())!=null){
                    Log.e("sender", "Broadcasting message");
                    Intent intent = new Intent("close_banners");
                    // You can also include some extra data.
                    intent.putExtra("message", "This is my message from MyFeedFragment!");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }

            }
        });

        //implement refrsh listener
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark);

        // Starts over: the rows and recycled views are cleared so no stale card is rebound, the
        // first range is requested, and the spinner stops at once because the shimmer indicator
        // shows progress instead.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onRefresh() {
                thinklyPostModels.clear();
                recycler_vertical.getRecycledViewPool().clear();
                listAdapter.notifyDataSetChanged();
                shimmer_view_container.setVisibility(View.VISIBLE);
                getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
                swipeContainer.setRefreshing(false);
                PAGE_START = 0;
            }
        });

        //set on scroll listener
        recycler_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Runs only while no page request is pending and the list is not scrolling up.
                if (loading && dy >= 0) {
                    try {
                        int visibleItemsCount = linearLayoutManager_vertical.getChildCount();
                        int totalItemCount = linearLayoutManager_vertical.getItemCount();
                        int pastVisibleItemsCount = linearLayoutManager_vertical.findFirstVisibleItemPosition();
                        // The end is reached when the first visible position plus the visible row
                        // count covers every item, for example first visible 15 with 5 rows
                        // showing and 20 items.
                        if ((visibleItemsCount + linearLayoutManager_vertical.findFirstVisibleItemPosition()) >= totalItemCount) {
                            // Closed before any request, so further scroll events do not start
                            // duplicate requests.
                            loading = false;
                            // A total that is not a multiple of 10 stops paging here with loading
                            // left false; for example, pages of 20 then 15 give 35 items, and 35 %
                            // 10 is 5.
                            if (totalItemCount % 10 != 0) {
                                return;
                            }
                            PAGE_START = PAGE_START + 10;

                            // The placeholder is added before the request, so the
                            // removeBottomLoader call in onResponse takes it off rather than a
                            // real post.
                            showBottomLoader();
                            // Asks for the next range starting at the current count, for example
                            // 20 items gives start "20" and end "40"; the count was read before
                            // the placeholder was added.
                            getMyFeedData(Integer.toString(totalItemCount), Integer.toString(totalItemCount + Integer.parseInt(VERTICAL_CARD_COUNT)), CustomerId,
                                    "FOLLOWING");
                            CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(), "", "new_thinkly", "FEED_PAGINATE");//Pass actionType+ClickedOn as parameters
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("THINKLY", "MyFeed scroll error : " + e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    private boolean isLastPage() {
        return PAGE_START < thinklyPostModels.size();
    }

    /**
     * Begins a publish: starts a progress animation built with 0 and 90 over 10000 ms, then calls
     * CommonMethods.Publishthinkly with thinklyCreatedlistner, whose callbacks finish the bar and
     * swap the banners. The animation starts even when offline, and the snackbar's retry publishes
     * without checking the network again.
     */
    public void startprogress(boolean iseditthinkly, String key) {
        Log.e("<><>", "Reached here in startprogress MyFeed");
        ProgressAnimation anim = new ProgressAnimation(getContext(), progressBarhorizontal, 0, 90, false, thinklyCreatedlistner);
        anim.setDuration(10000);
        progressBarhorizontal.setAnimation(anim);


        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.Publishthinkly(getContext(), thinklyCreatedlistner, iseditthinkly, key);
        } else {
            Snackbar snackbar = Snackbar
                    .make(getView(), "Oops! You seem to have lost internet connectivity", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Try again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonMethods.Publishthinkly(getContext(), thinklyCreatedlistner, iseditthinkly, key);


                        }
                    });

            snackbar.show();
        }
    }

    /**
     * Requests one range of the user's feed and merges the result into the list. StartIndex and
     * Endindex are sent as strings, and s becomes the only entry of the request's filter list;
     * every caller here passes "FOLLOWING".
     */
    public void getMyFeedData(String StartIndex, String Endindex, String UserID, String s) {
        if (CommonMethods.isNetworkAvailable(getActivity())) {

            if(getActivity()!=null){
                HomeActivity homeActivity=(HomeActivity)getActivity();
                homeActivity.showNewPostIconFromHome();
            }



            Log.e("MyFeed", "isNewUser : " + SharedPreferenceStore.getValue(getActivity(), "isNewUser", false));
            // The mobile number and the Firebase token are passed to the API call beside the body;
            // the token stays empty when no Firebase instance is available.
            String mobileNo = db.getProfileData().getN_MobileNo();
            String token = "";
            if (FirebaseInstanceId.getInstance() != null) {
                token = FirebaseInstanceId.getInstance().getToken();
            }

            //create request data to call MyFeed webservice
            MyFeedRequestModel myFeedRequestModel = new MyFeedRequestModel();
            myFeedRequestModel.UserID = UserID;
            myFeedRequestModel.StartIndex = StartIndex;
            myFeedRequestModel.EndIndex = Endindex;
            ArrayList<String> filters = new ArrayList<>();
            filters.add(s);
            myFeedRequestModel.Filters = filters;
            // The model is serialised with Gson and reparsed as a JSONObject before being wrapped
            // as an application/json body; a parse error there lands in the catch below and
            // nothing is sent.
            String jsonInString = new Gson().toJson(myFeedRequestModel);
            Log.e("<<TT", jsonInString);

            try {
                JSONObject jsondata = new JSONObject(jsonInString);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsondata.toString());
                //Call MyFeed webservice
                APIInterface apiInterface = APIClient.getClient("https://api.feed.example/").create(APIInterface.class);
                // Retrofit runs the call in the background and delivers the callback on the main
                // thread, where the views below are touched.
                Call<MyFeedResponseModel<ThinklyPostModel>> call = apiInterface.getMyFeedData(mobileNo, UserID, token, body);
                call.enqueue(new Callback<MyFeedResponseModel<ThinklyPostModel>>() {
                    @Override
                    public void onResponse(Call<MyFeedResponseModel<ThinklyPostModel>> call, Response<MyFeedResponseModel<ThinklyPostModel>> response) {

                        // The placeholder row goes first, so new posts are appended after the real
                        // rows; removeBottomLoader drops whatever is last and does nothing on an
                        // empty list, as after a refresh or first load.
                        shimmer_view_container.setVisibility(View.GONE);
                        removeBottomLoader();
                        // "00" with data is success, "03" is the empty-feed case that shows the
                        // welcome text, and anything else is only logged.
                        if (response.body() != null && response.body().responseCode != null && response.body().responseCode.equals("00")
                                && response.body().responseData != null) {
                            ArrayList<ThinklyPostModel> postData = response.body().responseData;
                            // Rewrites dates, interest names and image fields in place before the
                            // posts reach the shared list.
                            getFormattedDateTime(postData);
                            thinklyPostModels.addAll(postData);
                            // The list is shown first and the welcome panel brought back only when
                            // this page is empty, even if earlier pages are already in the list.
                            HideWelcomeToMyFeed();
                            if (postData.size() <= 0) {
                                showWelcomeToMyFeed();
                            }
                            //insert to myfeed ver list db

                            db.deleteTable(DatabaseHandler.TABLE_MYFEED_VERTICAL_LIST);
                            // The table is emptied first, so it ends up holding only the page just
                            // received.
                            db.insertemyfeedverticalList(postData);
                            // Reopens pagination for the next scroll to the end.
                            loading = true;
                            listAdapter.notifyDataSetChanged();
                        } else if (response.body() != null && response.body().responseCode != null && response.body().responseCode.equals("03")) {
                            showWelcomeToMyFeed();
                            Log.e("<<MyFeedSuccessError", " error1 : no data : " + response);
                        } else {

                            Log.e("<<MyFeedSuccessError", " error : " + response);
                        }
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onFailure(Call<MyFeedResponseModel<ThinklyPostModel>> call, Throwable t) {
                        //call failed

                        Log.e("<<MyFeedFailed", "error : " + t.getLocalizedMessage());
                        shimmer_view_container.setVisibility(View.GONE);
                        // Only a null last row is the placeholder, so a failed first load leaves
                        // real rows alone.
                        if (!thinklyPostModels.isEmpty() && thinklyPostModels.get(thinklyPostModels.size() - 1) == null) {
                            removeBottomLoader();
                        }
                        loading = true;
                        CommonMethods.pushlog("MyFeedFragment", "getMyFeedData", t.toString(), db.getProfileData().getPk_UserId());
                    }
                });
            } catch (Exception e) {
                Log.e("<<MyFeedException", e.getLocalizedMessage());


                CommonMethods.pushlog("MyFeedFragment", "getMyFeedData", e.toString(), db.getProfileData().getPk_UserId());
                e.printStackTrace();
            }
        } else {
            // When offline, the list is hidden behind the no-post message and an indefinite
            // snackbar, and nothing is requested. The retry action clears the current rows and
            // reloads from index 0.
            if(getActivity()!=null){
                HomeActivity homeActivity=(HomeActivity)getActivity();
                homeActivity.hideNewPostIconFromHome();
            }
            recycler_vertical.setVisibility(View.GONE);
            Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
            txt_NoPost.setVisibility(View.VISIBLE);
            // Pulling down runs the refresh listener, which calls this method again.
            txt_NoPost.setText("Oops! You seem to have lost internet connectivity.\nTo try again, pull down to refresh the feed");
            shimmer_view_container.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar
                    .make(getView(), "Oops! You seem to have lost internet connectivity", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Try again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            thinklyPostModels.clear();
                            listAdapter.notifyDataSetChanged();
                            PAGE_START = 0;
                            getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");

                        }
                    });

            snackbar.show();
        }
    }

    /**
     * Joins image names with commas, for example [a.jpg, b.jpg] gives "a.jpg,b.jpg"; an empty list
     * gives an empty string, and the trailing comma is cut only when something was appended.
     */
    private String getImagenamesfromArraylis(ArrayList<String> postImages) {

        StringBuilder strgbuilder = new StringBuilder("");

        for (String imgname : postImages) {
            strgbuilder.append(imgname).append(",");
        }

        String imagenames = strgbuilder.toString();
        if (imagenames.length() > 0) {
            imagenames = imagenames.substring(0, imagenames.length() - 1);
        }
        return imagenames;

    }

    /**
     * Prepares each post of a page for display: the server date is replaced with PrettyTime's
     * relative text such as "3 days ago", interest names are split out, and image count and names
     * are filled. Each post has its own try, so a bad date or missing field skips the remaining
     * steps for that post only, leaving it partly converted, and the loop goes on.
     */
    private void getFormattedDateTime(ArrayList<ThinklyPostModel> thinklyPostModels) {
        if (thinklyPostModels == null) return;
        for (int i = 0; i < thinklyPostModels.size(); i++) {
            try {

                String dateTime = thinklyPostModels.get(i).getPostData().getPostDateTime();
                SimpleDateFormat
                        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                convertedDate = sdf.parse(dateTime);
                thinklyPostModels.get(i).getPostData().setPostDateTime(formatDateTime.format(convertedDate));
                getInterestNames(thinklyPostModels.get(i));
                thinklyPostModels.get(i).getPostData().setImagecount(String.valueOf(thinklyPostModels.get(i).getPostData().getPostImages().size()));
                thinklyPostModels.get(i).getPostData().setImagenames(getImagenamesfromArraylis(thinklyPostModels.get(i).getPostData().getPostImages()));

            } catch (Exception e) {
                Log.e("<>TD", "dateTime error : " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * The subcategory names arrive as one comma-separated string, and every "null" substring is
     * removed before splitting. Example: "Art,Music" gives [Art, Music], while "null" becomes "",
     * which TextUtils.split turns into an empty list; empty strings between commas are kept.
     */
    private void getInterestNames(ThinklyPostModel thinklyPostModels) {
        String interestIds = thinklyPostModels.getPostData().getSubcategoryname().replace("null", "");
        String res[] = TextUtils.split(interestIds, ",");
        ArrayList<String> interestNames = new ArrayList<>(Arrays.asList(res));
        thinklyPostModels.getPostData().setInterestNames(interestNames);
    }

    /**
     * Shows the centred welcome panel in place of the list with the three-way guide text; HTML is
     * rendered with the flagged fromHtml on API 24 and up and with the single-argument form below
     * that.
     */
    private void showWelcomeToMyFeed() {
        Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
        Lnl_central_no_post_trending.setVerticalGravity(Gravity.CENTER_VERTICAL);
        recycler_vertical.setVisibility(View.GONE);
        txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_NoPost.setText(Html.fromHtml("Welcome to <b>My Feed!<b>", Html.FROM_HTML_MODE_COMPACT));
            txt_NoPost_tagRestWords.setText(Html.fromHtml("Your feed is as good as the people you follow. You have 3 ways to build a great feed.<br>1. Follow <b>People</b> above who share your interests. Or<br>2. Use <b>Discover</b> below to find Thinklies on topics that interest you. Or<br>3. simply browse <b>All Thinklies</b> to see what the world is musing about and choose interesting Thinklers to follow.<br><br>\"Enjoy your Thinkly experience!", Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_NoPost.setText(Html.fromHtml("Welcome to <b>My Feed!<b>"));
            txt_NoPost_tagRestWords.setText(Html.fromHtml("Your feed is as good as the people you follow. You have 3 ways to build a great feed.<br>1. Follow <b>People</b> above who share your interests. Or<br>2. Use <b>Discover</b> below to find Thinklies on topics that interest you. Or<br>3. simply browse <b>All Thinklies</b> to see what the world is musing about and choose interesting Thinklers to follow.<br><br>\"Enjoy your Thinkly experience!"));
        }
        txt_NoPost_tag.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides the message panel; called on every successful page.
     */
    private void HideWelcomeToMyFeed() {
        recycler_vertical.setVisibility(View.VISIBLE);
        Lnl_central_no_post_trending.setVisibility(View.GONE);
    }

    private void initHorizontalFollowersFragment() {

        try {
            // The child fragment manager is used with a container inside this fragment's layout,
            // so this must run after the view is inflated.
            HomeFollowPeopleHorizontalFragment followPeopleHorizontalFragment = new HomeFollowPeopleHorizontalFragment();
            FragmentManager fragmentManager = getChildFragmentManager();

            // On recreation the child fragment manager restores the fragment already in the
            // container, so this lookup stops a second copy from being added.
            if (fragmentManager != null && fragmentManager.findFragmentById(R.id.people_horizontal_collapsible) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.people_horizontal_collapsible, followPeopleHorizontalFragment);
                fragmentTransaction.commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the last row and notifies its old position, for example 21 rows means removing index
     * 20 and notifying 20; the row is not checked for null, so callers rely on the placeholder
     * being last.
     */
    private void removeBottomLoader() {
        if (thinklyPostModels.size() <= 0) return;
        try {

            thinklyPostModels.remove(thinklyPostModels.size() - 1);
            int scrollPosition = thinklyPostModels.size();
            listAdapter.notifyItemRemoved(scrollPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LinearLayoutManager with predictive item animations turned off, so RecyclerView skips the
     * pre-layout pass those animations need when rows are inserted or removed.
     */
    public static class LinearLayoutManagerWrapper extends LinearLayoutManager {

        public LinearLayoutManagerWrapper(Context context) {
            super(context);
        }

        public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

    }

    /**
     * Fetches the user's interests through WebServiceTask with CustomerId and customerId as
     * parameters, then refills the static tag lists and passes them on. Any responseCode other
     * than "002" is read as a responseData string holding a Table array.
     */
    public void checkSelectedInterests(Context mActivity, String customerId) {
        WebServiceTask icwithcatlist = new WebServiceTask(mActivity, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The lists are cleared before parsing, so a parse error leaves them empty and
                    // the adapter is not notified.
                    topicTagses.clear();
                    Selectedvalues.clear();
                    SelectedvaluesName.clear();
                    // The result is read once with JSONTokener and that value parsed again as an
                    // object, so a JSON object given directly or wrapped in a JSON string both
                    // parse.
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = json.getString("responseCode");
                    if (!responseCode.equals("002")) {
                        // parsing json
                        JSONObject jsonObject = new JSONObject(json.getString("responseData"));
                        if (jsonObject.has("Table")) {
                            JSONArray cat = new JSONArray(jsonObject.getString("Table"));


                            for (int i = 0; i < cat.length(); i++) {
                                JSONObject obj = cat.getJSONObject(i);
                                TopicTags temp = new TopicTags();
                                temp.setTag_1(obj.getString("s_CategoryName"));
                                temp.setPk_CategorySubID(obj.getString("Pk_CategorySubID"));
                                // A literal "null" in Active becomes an empty selection flag.
                                temp.setIsSelected(obj.getString("Active").replace("null", ""));

                                // A row with Pk_CategorySubID "7", s_CategoryName "Art" and Active
                                // "True" adds "7" to Selectedvalues and "Art" to
                                // SelectedvaluesName; an inactive row adds only its name, so names
                                // line up with topicTagses, not with Selectedvalues.
                                if (obj.getString("Active").equals("True")) {
                                    Selectedvalues.add(obj.getString("Pk_CategorySubID"));
                                }
                                SelectedvaluesName.add(obj.getString("s_CategoryName"));

                                topicTagses.add(temp);
                            }
                        }
                    }
                    horizontalAdapter.notifyDataSetChanged();
                    // The refilled static lists are also handed to the checkSelectedInterests
                    // method of a newly created DiscussionsPostHomeMasterFragment.
                    DiscussionsPostHomeMasterFragment ds = new DiscussionsPostHomeMasterFragment();
                    ds.checkSelectedInterests(MyFeedFragment.this.mActivity, topicTagses, Selectedvalues, SelectedvaluesName);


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
        },
                new String[]{CustomerId, customerId});
        icwithcatlist.execute();
    }

    /**
     * Appends a null entry as the loading row and notifies an insert at the new last index.
     */
    private void showBottomLoader() {
        try {
            thinklyPostModels.add(null);
            listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getmyfeedFromLocalDatabase() {
        try {
            recycler_vertical.setVisibility(View.VISIBLE);
            shimmer_view_container.setVisibility(View.GONE);

            ArrayList<ThinklyPostModel> list = db.getMyFeedListVerticalList();

            if (list != null) {
                if (list.size() > 0) {


                    if (thinklyPostModels != null) {
                        thinklyPostModels.clear();
                        thinklyPostModels.addAll(list);

                        listAdapter.notifyDataSetChanged();
                    }

                    return;
                }
            }

            getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
        } catch (Exception e) {
            e.printStackTrace();
            getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
        }
    }

    /**
     * Chooses how to start the first load from the stored RefreshMYFeedFromLocal timestamp. Every
     * path inside the try, including a parse failure, ends in one request for range 0 to 20; when
     * CommonMethods.getTimeDifference reports at least 1 between the stored and current times, the
     * list is emptied first.
     */
    private void fetchVerticalyFeed() {
        shouldRefreshMyFeedFromLocal = (String) CommonMethods.getPreferences(mActivity, "RefreshMYFeedFromLocal", 2);
        try {
            if (shouldRefreshMyFeedFromLocal != null && !shouldRefreshMyFeedFromLocal.isEmpty()) {
                String oldDateStr = StringUtils.defaultIfEmpty(shouldRefreshMyFeedFromLocal, "");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date oldDate = sdf.parse(oldDateStr);


                String currentDatestr = CommonMethods.getCurrentDate();
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date currentDate = sdf2.parse(currentDatestr);


                long timedifference = CommonMethods.getTimeDifference(oldDate, currentDate);
                if (timedifference >= 1) {
                    if (thinklyPostModels.size() != 0) {
                        thinklyPostModels.clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
                    return;
                }

            }

            getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
        } catch (Exception e) {
            e.printStackTrace();
            //Now pull data from server
            getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
        }
    }

    /**
     * Sticky handler: removes the stored event so it is not delivered again on the next
     * registration, rereads the channel ID and reloads the feed from the start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshPeoplePage refreshPage) {
        RefreshPeoplePage stickyEvent = EventBus.getDefault().getStickyEvent(RefreshPeoplePage.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        //Now that the data is expired, call webservice and get fresh data

        getChannelId();
        filterCall("PostPublish");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the publish banner event. An isbanner of "yes" only stores the share details used by
     * the share button; any other value shows the progress container, hides the success banner and
     * starts the publish with the event's edit flag and key. A null isbanner throws and is caught
     * and logged.
     */
    @SuppressLint("LongLogTag")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Eventnewthinklybanner bannerEvent) {
        try {
            Log.e(">>TTTTT", "publish post error : 91");

            Eventnewthinklybanner stickyEvent = EventBus.getDefault().getStickyEvent(Eventnewthinklybanner.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {


                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            if (bannerEvent.getIsbanner().equals("yes")) {
                Log.e(">>TTTTT", "publish post error : 92");

                Title = bannerEvent.getTitle();
                Description = bannerEvent.getDescription();
                fName1 = bannerEvent.getfName1();
                bitylurl = bannerEvent.getBitylurl();
                postLength = bannerEvent.getPostLength();
                AuthorId = bannerEvent.getAuthorId();
            } else {
                if (!bannerEvent.isIseditthinkly()) {
                    Log.e(">>TTTTT", "publish post error : 93");
                    thinkly_pub.setVisibility(View.VISIBLE);
                    newthinklyposted_banner.setVisibility(View.GONE);

                    startprogress(bannerEvent.isIseditthinkly(), bannerEvent.getKey());

                } else {
                    Log.e(">>TTTTT", "publish post error : 94");
                    thinkly_pub.setVisibility(View.VISIBLE);
                    newthinklyposted_banner.setVisibility(View.GONE);
                    startprogress(bannerEvent.isIseditthinkly(), bannerEvent.getKey());


                }
                if (stickyEvent != null) {


                    EventBus.getDefault().removeStickyEvent(stickyEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(">>TTTTT", "publish post my feed error : " + e.getLocalizedMessage());

        }
    }

    /**
     * Only consumes the sticky EventDraftup so it is not delivered again; nothing in the event is
     * read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDraftup draftEvent) {
        try {

            EventDraftup stickyEvent = EventBus.getDefault().getStickyEvent(EventDraftup.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {


                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }

            if (stickyEvent != null) {


                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Clears the list, shows the loading indicator in its place and requests the first range, then
     * posts a sticky refresh event for the horizontal collapsible list.
     */
    public void filterCall(String Query) {
        thinklyPostModels.clear();
        listAdapter.notifyDataSetChanged();
        recycler_vertical.setVisibility(View.GONE);
        shimmer_view_container.setVisibility(View.VISIBLE);
        getMyFeedData("0", VERTICAL_CARD_COUNT, CustomerId, "FOLLOWING");
        EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerCollapsible("refresh"));
    }


    private void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        mDialog = null;
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    /**
     * Copies a given tag set into the static lists and refreshes the horizontal adapter. The lists
     * are cleared first, so an empty tags list leaves all three empty with no notify, and passing
     * these same static lists would empty them before the copy.
     */
    public void checkSelectedInterests(Context mActivity, ArrayList<TopicTags> tags, ArrayList<String> selectedtags, ArrayList<String> Selectedtagsvalue) {
        topicTagses.clear();
        Selectedvalues.clear();
        SelectedvaluesName.clear();
        if (!tags.isEmpty()) {
            topicTagses.addAll(tags);
            Selectedvalues.addAll(selectedtags);
            SelectedvaluesName.addAll(Selectedtagsvalue);

            horizontalAdapter.notifyDataSetChanged();
        }
    }
}
