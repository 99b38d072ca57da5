/*
 * Shows a horizontal, endlessly scrolling row of people cards for one user and channel. The cards
 * come either from a local database cache or from the "RetriveSameCategoryFollowingUser" web call.
 * On view creation the fragment takes the user id from its arguments or the stored profile, reads
 * the channel id from preferences and builds the adapter over the shared singleHorizontals list.
 * fetchHorizontalFollowingPeopleCards then chooses between cache and server by comparing a saved
 * refresh timestamp with the current time. A full fetch appends rows, rewrites the cache table and
 * saves the timestamp, while a scroll fetch only appends rows. Between onResume and onPause the
 * fragment is registered on EventBus, where a sticky RefreshHorizontalRecyclerCollapsible event
 * clears the list and forces a fresh server load.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.FollowingHorizontalAapterSearch;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.common.GlobalFlags;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class HomePeopleHorizontalFragmentSearch extends Fragment {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    FollowingHorizontalAapterSearch adapter;
    // Store a reference of the scroll listener
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * Set in onAttach and cleared in onDetach. Web callbacks and preference reads pass this field
     * as their context, so a callback that lands after detach passes null.
     */
    private Context mActivity;
    private ProgressBar pbHeaderProgress_pub;
    private boolean isLoading = false;

    private boolean isLastPage = false;

    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;

    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * The single list the adapter was built over. Every load clears, appends or replaces its
     * contents in place and then calls notifyDataSetChanged, so it must never be reassigned.
     */
    ArrayList<Following_horizontal> singleHorizontals = new ArrayList<>();
    GlobalFlags globalVar = GlobalFlags.getInstance();
    /**
     * Refreshed by getChannelId before the first load, before clearScrollFlag's reload and on each
     * refresh event. If the preference read throws, the field keeps its previous value.
     */
    private String preference_channelId = "";
    private String pk_userId = "";
    private DatabaseHandler db;
    /**
     * Holds the timestamp string saved after each successful full fetch, in the
     * yyyy-MM-dd'T'HH:mm:ss form that fetchHorizontalFollowingPeopleCards parses.
     */
    private String shouldRefreshHorizontalPeopleCard = "";
    /**
     * End index for full fetches, so a full fetch asks for the range "0" to "40".
     */
    private String HORIZONTAL_CARD_COUNT = "40";

    TextView authous_to_follow_txt;
    private DiscoverSearchFragment discoverSearchFragment;
    public HomePeopleHorizontalFragmentSearch() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Created here, before onViewCreated, which needs it for the profile fallback and for
        // every cache read and write.
        db = new DatabaseHandler(mActivity);
        return inflater.inflate(R.layout.fragment_sample, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = this.getArguments();
        // Arguments take priority. If a bundle is present without the "pk_userId" key, the id
        // becomes "" rather than falling back to the stored profile id.
        if (bundle != null) {
            pk_userId = bundle.getString("pk_userId") != null ? bundle.getString("pk_userId") : "";
        } else {
            pk_userId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        }

        authous_to_follow_txt = (TextView) view.findViewById(R.id.authous_to_follow_txt);
        authous_to_follow_txt.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.follow_horizontal_collapsible);
        pbHeaderProgress_pub = (ProgressBar) view.findViewById(R.id.pbHeaderProgress_pub);

        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        // The adapter shares singleHorizontals and receives this fragment, so later in-place list
        // changes show up after a notify.
        adapter = new FollowingHorizontalAapterSearch(mActivity, singleHorizontals, pk_userId,HomePeopleHorizontalFragmentSearch.this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        TextView tv_follow_people = (TextView) view.findViewById(R.id.tv_follow_people_txt);
        tv_follow_people.setVisibility(View.GONE);

        tv_follow_people.setTypeface(CommonMethods.robotoregular(mActivity));
        // Must run before the first fetch, because every request passes preference_channelId.
        getChannelId();
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void atFirstPosition(Boolean isFirstPosition) {

            }
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The next range starts at the current item count and spans 20 more. For example,
                // 40 loaded cards produce a request for "40" to "60".
                fetchUserByFollowingCategoryHorizontalonScroll(pk_userId, preference_channelId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 20));

            }
        };
// Adds the scroll listener to RecyclerView
        recyclerView.setOnScrollListener(scrollListener);
        // Chooses between the cache and the server for the first fill.
        fetchHorizontalFollowingPeopleCards();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times per instance, and registering an already registered
        // subscriber makes EventBus throw, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Empties the list and reloads from the server with the progress bar shown; the fetch's
     * callbacks hide it again. This reload uses the profile user id from the database rather than
     * the pk_userId field, and asks only for the range "0" to "6".
     */
    public void clearScrollFlag() {
        if(scrollListener != null) {
            scrollListener.resetState();
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            getChannelId();
            pbHeaderProgress_pub.setVisibility(View.VISIBLE);
            fetchUserByFollowingCategoryHorizontal(db.getProfileData().getPk_UserId(), preference_channelId, "0", "6");
        }
    }

    /**
     * Resets paging so onLoadMore can fire again, while leaving the loaded cards in place.
     */
    public void clearScrollFlagWithoutReloadFromServer() {
        if (scrollListener != null) {
            scrollListener.resetState();
        }
    }

    /**
     * Appends parsed rows to singleHorizontals without clearing it, so callers clear the list
     * first when they want a fresh set. On success it then replaces the cache table with the whole
     * list and saves the current time as the refresh timestamp. If parsing throws partway, rows
     * added so far stay in the list, but the cache, timestamp and adapter are left untouched.
     */
    public void fetchUserByFollowingCategoryHorizontal(String pk_userId, String channlId, String startIndex, String endIndex) {
        new WebServiceTask(mActivity, "RetriveSameCategoryFollowingUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                pbHeaderProgress_pub.setVisibility(View.GONE);
                try {
                    // The response is parsed in layers: "responseData" and then "Table" are read
                    // as strings and parsed again as JSON.
                    JSONObject serverResults = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    JSONObject jsonData = new JSONObject(serverResults.getString("responseData"));
                    JSONArray jsonTable = new JSONArray(jsonData.getString("Table"));
                    for (int downloadSummaryResults = 0; downloadSummaryResults < jsonTable.length(); downloadSummaryResults++) {
                        JSONObject jsonSummaryResult = jsonTable.getJSONObject(downloadSummaryResults);
                        Following_horizontal following_SummaryData = new Following_horizontal();
                        // A value that is the literal "null" is blanked.
                        following_SummaryData.setTv_user_name(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("FullName"), "").replaceAll("^null$", ""));
                        // FollowsYou is the only optional key here. For every other key, getString
                        // throws when the key is absent, which ends the loop.
                        if (jsonSummaryResult.has("FollowsYou")) {
                            // Here every "null" substring is removed, not only an exact "null"
                            // value.
                            following_SummaryData.setFollows_you(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("FollowsYou"), "").replace("null", ""));
                        } else {
                            following_SummaryData.setFollows_you("");
                        }
                        // Every '@' is stripped from the image value.
                        following_SummaryData.setImv_user_image((StringUtils.defaultIfEmpty(jsonSummaryResult.getString("ProfileImage").replace("@", ""), "")));
                        // Every "null" substring becomes "0", so a "null" id is stored as "0".
                        following_SummaryData.setPk_UserId(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("Pk_UserId"), "").replace("null", "0"));
                        following_SummaryData.setIsThinkcast(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("IsThinkcast"), "").replace("null", ""));
                        following_SummaryData.setPenName(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("PenName"), "").replace("@", ""));
                        following_SummaryData.setTv_user_designation(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("CategoryName"), "").replaceAll("^null$", ""));
                        singleHorizontals.add(following_SummaryData);
                    }
                    // The table is cleared and then filled from the whole list, so the cache also
                    // keeps any rows that were in the list before this call. The timestamp is
                    // written before the insert.
                    db.deleteTable("TFollowPeopleList");
                    String updatedDateForPeople = CommonMethods.getCurrentDate();
                    CommonMethods.saveStringPreferences(mActivity, "RefreshPeopleFromLocal", updatedDateForPeople);
                    db.insertFollowPeopleList(singleHorizontals);
                    adapter.notifyDataSetChanged();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onException(Object error) {
                pbHeaderProgress_pub.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Object error) {
                pbHeaderProgress_pub.setVisibility(View.GONE);
            }
        }, new String[]{pk_userId, channlId, startIndex, endIndex})
                .execute();
    }

    /**
     * Parses rows exactly as the full fetch does but only appends them. It shows no progress bar,
     * does not touch the cache or the timestamp, and ignores failures.
     */
    public void fetchUserByFollowingCategoryHorizontalonScroll(String pk_userId, String channlId, String startIndex, String endIndex) {
        new WebServiceTask(mActivity, "RetriveSameCategoryFollowingUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                try {
                    JSONObject serverResults = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    JSONObject jsonData = new JSONObject(serverResults.getString("responseData"));
                    JSONArray jsonTable = new JSONArray(jsonData.getString("Table"));
                    for (int downloadSummaryResults = 0; downloadSummaryResults < jsonTable.length(); downloadSummaryResults++) {
                        JSONObject jsonSummaryResult = jsonTable.getJSONObject(downloadSummaryResults);
                        Following_horizontal following_SummaryData = new Following_horizontal();
                        following_SummaryData.setTv_user_name(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("FullName"), "").replaceAll("^null$", ""));
                        if (jsonSummaryResult.has("FollowsYou")) {
                            following_SummaryData.setFollows_you(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("FollowsYou"), "").replace("null", ""));
                        } else {
                            following_SummaryData.setFollows_you("");
                        }
                        following_SummaryData.setImv_user_image((StringUtils.defaultIfEmpty(jsonSummaryResult.getString("ProfileImage").replace("@", ""), "")));
                        following_SummaryData.setPk_UserId(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("Pk_UserId"), "").replace("null", "0"));
                        following_SummaryData.setIsThinkcast(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("IsThinkcast"), "").replace("null", ""));
                        following_SummaryData.setPenName(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("PenName"), "").replace("@", ""));
                        following_SummaryData.setTv_user_designation(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("CategoryName"), "").replaceAll("^null$", ""));
                        singleHorizontals.add(following_SummaryData);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onException(Object error) {
            }

            @Override
            public void onFailed(Object error) {
            }
        }, new String[]{pk_userId, channlId, startIndex, endIndex}).execute();
    }

    /**
     * If there is no saved timestamp, or if parsing or any later step throws, the fragment goes to
     * the server. Otherwise it compares the saved time with now through
     * CommonMethods.getTimeDifference: a result of 3 or more triggers a server reload, and
     * anything less reads from the cache.
     */
    private void fetchHorizontalFollowingPeopleCards() {
        shouldRefreshHorizontalPeopleCard = (String) CommonMethods.getPreferences(mActivity, "RefreshPeopleFromLocal", 2);
        try {
            if (shouldRefreshHorizontalPeopleCard != null && !shouldRefreshHorizontalPeopleCard.isEmpty()) {
                String previousDate = StringUtils.defaultIfEmpty(shouldRefreshHorizontalPeopleCard, "");
                SimpleDateFormat simpleSDF_two = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date previousDateConvertedDate = simpleSDF_two.parse(previousDate);
                String currentDate = CommonMethods.getCurrentDate();
                // CommonMethods.getCurrentDate must return this same pattern; if it does not,
                // parse throws and the catch below falls back to the server.
                SimpleDateFormat simpleSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date CurrentDateConvertedDate = simpleSDF.parse(currentDate);
                long differenceInMillis = CommonMethods.getTimeDifference(previousDateConvertedDate, CurrentDateConvertedDate);
                if (differenceInMillis >= 3) {
                    // Clears any current cards first, because the full fetch appends rather than
                    // replaces.
                    if(singleHorizontals.size() != 0) {
                        singleHorizontals.clear();
                        adapter.notifyDataSetChanged();
                    }
                    fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
                } else {
                    getFollowersFromLocalDatabase();
                }
            } else {
                fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        }
    }

    /**
     * Replaces the list contents with the cached rows. A null or empty cache, or a read that
     * throws, falls back to a full server fetch instead.
     */
    private void getFollowersFromLocalDatabase() {
        try {
            ArrayList<Following_horizontal> followerPeopleDataFromDatabase = db.getFollowPeopleList();
            if (followerPeopleDataFromDatabase != null) {
                if (followerPeopleDataFromDatabase.size() != 0) {
                    if(singleHorizontals != null) {
                        singleHorizontals.clear();
                    }
                    singleHorizontals.addAll(followerPeopleDataFromDatabase);
                    adapter.notifyDataSetChanged();
                } else {
                    fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
                }
            } else {
                fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        }
    }

    /**
     * Sticky delivery means an event posted while the fragment was paused still arrives once it
     * registers again in onResume. The handler runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHorizontalRecyclerCollapsible event) {

        RefreshHorizontalRecyclerCollapsible stickyEvent = EventBus.getDefault().getStickyEvent(RefreshHorizontalRecyclerCollapsible.class);

        // Removing the sticky event stops it from being delivered again on the next registration.
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        getChannelId();
        if (!singleHorizontals.isEmpty()) {
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            // A new listener with reset state replaces the old one via setOnScrollListener, so
            // paging restarts from the reloaded list.
            scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
                @Override
                public void atFirstPosition(Boolean isFirstPosition) {
                }

                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    fetchUserByFollowingCategoryHorizontalonScroll(pk_userId, preference_channelId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 20));
                }
            };
            recyclerView.setOnScrollListener(scrollListener);
            scrollListener.resetState();
            // Both branches make the same full fetch; the non-empty branch first clears the old
            // cards and resets paging so new rows do not pile onto them.
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        } else {
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        }

    }


    /**
     * Reads the stored channel id; a failed read leaves preference_channelId unchanged.
     */
    private void getChannelId() {
        try {
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so events are handled only while the fragment
        // is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Drops the context; later callbacks and reads will receive null as their context.
        mActivity = null;
        super.onDetach();
    }

}
