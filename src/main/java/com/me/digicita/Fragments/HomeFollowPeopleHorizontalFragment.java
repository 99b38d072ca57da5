/*
 * Shows a horizontal, endlessly scrolling list of people cards, filled either from a local
 * database cache or from the "RetriveSameCategoryFollowingUser" web service. On first view it
 * compares the time stored under "RefreshPeopleFromLocal" with the current time and reads the
 * cache when that refresh is recent, otherwise it calls the server. A first-page server load
 * replaces the cache and records a new timestamp, while scroll loads only append to the screen
 * list. A sticky RefreshHorizontalRecyclerCollapsible event, received while registered between
 * onResume and onPause, clears the list and reloads the first page. Every load path writes into
 * the one list that the adapter renders.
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

import com.me.digicita.Adapters.FollowingHorizontalAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.common.GlobalFlags;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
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

/**
 * The user id and channel id fields are read again whenever a request is built, so reloads always
 * use their current values.
 */
public class HomeFollowPeopleHorizontalFragment extends Fragment {
    private Context mActivity;
    TextView authous_to_follow_txt;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    FollowingHorizontalAdapter adapter;
    private DiscoverSearchFragment discoverSearchFragment;
    private ProgressBar pbHeaderProgress_pub;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * The adapter holds this same list, so every load mutates it in place and then calls
     * notifyDataSetChanged; replacing the reference would leave the adapter showing the old list.
     */
    ArrayList<Following_horizontal> singleHorizontals = new ArrayList<>();
    GlobalFlags globalVar = GlobalFlags.getInstance();
    /**
     * preference_channelId is refreshed by getChannelId before most loads; pk_userId comes from
     * the fragment arguments or the stored profile.
     */
    private String preference_channelId = "", pk_userId = "";
    private DatabaseHandler db;
    /**
     * Holds the stored timestamp of the last server refresh, in the "yyyy-MM-dd'T'HH:mm:ss" form
     * parsed in fetchHorizontalFollowingPeopleCards.
     */
    private String shouldRefreshHorizontalPeopleCard = "";
    /**
     * Number of rows requested for a first page, always sent with row offset "0".
     */
    private String HORIZONTAL_CARD_COUNT = "40";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mActivity is assigned only when the host is HomeActivity; it is the context used for the
        // database, adapter, preferences and web tasks.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The database handler is created here because onViewCreated, which runs after this, reads
        // the profile from it when there are no arguments.
        db = new DatabaseHandler(mActivity);
        return inflater.inflate(R.layout.fragment_sample, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        //get the user pk_user_id from previous fragment
        //if there are no arguments get value from local
        Bundle bundleData = getArguments();
        // Arguments take precedence; a missing "pk_userId" key yields "" rather than falling back
        // to the stored profile.
        if (bundleData != null) {
            pk_userId = bundleData.getString("pk_userId") != null ? bundleData.getString("pk_userId") : "";
        } else {
            pk_userId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        }
        authous_to_follow_txt = view.findViewById(R.id.authous_to_follow_txt);
        recyclerView = view.findViewById(R.id.follow_horizontal_collapsible);
        pbHeaderProgress_pub = view.findViewById(R.id.pbHeaderProgress_pub);
        // Horizontal orientation with reverseLayout false, so items run left to right.
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        adapter = new FollowingHorizontalAdapter(mActivity, singleHorizontals, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        TextView tv_follow_people_txt = view.findViewById(R.id.tv_follow_people_txt);
        tv_follow_people_txt.setTypeface(CommonMethods.robotoregular(mActivity));
        // Read the channel id before the listener and first load are set up, since both send it to
        // the server.
        getChannelId();
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int i, int totalItemsCount, RecyclerView view) {
                //i is page number
                //totalItemsCount is offset
                fetchUserByFollowingCategoryHorizontalonScroll(pk_userId, preference_channelId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 20));
            }

            @Override
            public void atFirstPosition(Boolean atFirst) {

            }
        };
        // setOnScrollListener keeps a single listener, so assigning a new one later replaces this
        // one.
        recyclerView.setOnScrollListener(scrollListener);
        // Decides between the local cache and the server for the first page.
        fetchHorizontalFollowingPeopleCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, and EventBus refuses a second registration of the same
        // subscriber, hence the check; registering also delivers any pending sticky event at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Resets the scroll listener state and reloads the cards from the server.
     */
    public void clearScrollFlag() {
        if (scrollListener != null) {
            scrollListener.resetState();
            // The list is emptied and the adapter told before the request, so the old cards vanish
            // while the progress bar shows.
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            getChannelId();
            pbHeaderProgress_pub.setVisibility(View.VISIBLE);
            // This reload uses the profile's user id from the database rather than the pk_userId
            // field, and asks for 6 rows from offset 0.
            fetchUserByFollowingCategoryHorizontal(db.getProfileData().getPk_UserId(), preference_channelId, "0", "6");
        }
    }

    /**
     * Resets only the pager state; the cards already shown stay.
     */
    public void clearScrollFlagWithoutReloadFromServer() {
        if (scrollListener != null) {
            scrollListener.resetState();
        }
    }

    /**
     * Loads a first page: appends parsed rows to the shared list, then replaces the cached table
     * with the whole list and stamps the refresh time. Callers clear the list first when they want
     * a fresh page.
     */
    public void fetchUserByFollowingCategoryHorizontal(String pk_userId, String channelId, String strRowOffset, String strNoofRows) {
        WebServiceTask mTask = new WebServiceTask(mActivity, "RetriveSameCategoryFollowingUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The progress bar is hidden on success, failure and exception alike, before any
                // parsing.
                pbHeaderProgress_pub.setVisibility(View.GONE);
                try {
                    // The response body is parsed, then "responseData" is read as a string and
                    // parsed again, and "Table" likewise, so both must hold JSON text.
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject value = new JSONObject(json.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(value.getString("Table"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jasonObject = jsonArray.getJSONObject(i);
                        Following_horizontal peopleObj = new Following_horizontal();
                        // replaceAll("^null$") blanks only a value that is exactly "null", so a
                        // name such as "Nullman" stays intact.
                        peopleObj.setTv_user_name(StringUtils.defaultIfEmpty(jasonObject.getString("FullName"), "").replaceAll("^null$", ""));
                        // FollowsYou is optional; every other key is read with getString, so a
                        // missing one throws and ends parsing for the remaining rows.
                        if (jasonObject.has("FollowsYou"))
                            peopleObj.setFollows_you(StringUtils.defaultIfEmpty(jasonObject.getString("FollowsYou"), "").replace("null", ""));
                        else
                            peopleObj.setFollows_you("");
                        peopleObj.setImv_user_image(StringUtils.defaultIfEmpty(jasonObject.getString("ProfileImage").replace("@", ""), ""));
                        // Any "null" text in the id becomes "0", so a literal "null" id is stored
                        // as "0".
                        peopleObj.setPk_UserId(StringUtils.defaultIfEmpty(jasonObject.getString("Pk_UserId"), "").replace("null", "0"));
                        peopleObj.setIsThinkcast(StringUtils.defaultIfEmpty(jasonObject.getString("IsThinkcast"), "").replace("null", ""));
                        peopleObj.setPenName(StringUtils.defaultIfEmpty(jasonObject.getString("PenName"), "").replace("@", ""));
                        peopleObj.setTv_user_designation(StringUtils.defaultIfEmpty(jasonObject.getString("CategoryName"), "").replaceAll("^null$", ""));
                        singleHorizontals.add(peopleObj);
                    }
                    // The table is cleared before inserting, so the cache ends up holding exactly
                    // the in-memory list, including any rows it held before this response.
                    db.deleteTable("TFollowPeopleList");
                    String presentDate = CommonMethods.getCurrentDate();
                    // The timestamp written here is what later decides whether the cache is fresh
                    // enough to read.
                    CommonMethods.saveStringPreferences(mActivity, "RefreshPeopleFromLocal", presentDate);
                    // insert db
                    db.insertFollowPeopleList(singleHorizontals);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // On a parse error, rows added so far stay in the list, but the cache, the
                    // timestamp and the adapter notification are all skipped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
                // No retry is made; the list keeps whatever it already holds.
                pbHeaderProgress_pub.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress_pub.setVisibility(View.GONE);
            }
        }, new String[]{pk_userId, channelId, strRowOffset, strNoofRows});
        mTask.execute();
    }

    /**
     * Scroll variant: same parsing, but it shows no progress bar and never writes to the database,
     * so rows loaded by scrolling are not cached.
     */
    public void fetchUserByFollowingCategoryHorizontalonScroll(String pk_userId, String channelId, String strRowOffset, String strNoofRows) {
        WebServiceTask mTask = new WebServiceTask(mActivity, "RetriveSameCategoryFollowingUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject value = new JSONObject(json.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(value.getString("Table"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jasonObject = jsonArray.getJSONObject(i);
                        Following_horizontal peopleObj = new Following_horizontal();
                        peopleObj.setTv_user_name(StringUtils.defaultIfEmpty(jasonObject.getString("FullName"), "").replaceAll("^null$", ""));
                        if (jasonObject.has("FollowsYou"))
                            peopleObj.setFollows_you(StringUtils.defaultIfEmpty(jasonObject.getString("FollowsYou"), "").replace("null", ""));
                        else
                            peopleObj.setFollows_you("");
                        peopleObj.setImv_user_image(StringUtils.defaultIfEmpty(jasonObject.getString("ProfileImage").replace("@", ""), ""));
                        peopleObj.setPk_UserId(StringUtils.defaultIfEmpty(jasonObject.getString("Pk_UserId"), "").replace("null", "0"));
                        peopleObj.setIsThinkcast(StringUtils.defaultIfEmpty(jasonObject.getString("IsThinkcast"), "").replace("null", ""));
                        peopleObj.setPenName(StringUtils.defaultIfEmpty(jasonObject.getString("PenName"), "").replace("@", ""));
                        peopleObj.setTv_user_designation(StringUtils.defaultIfEmpty(jasonObject.getString("CategoryName"), "").replaceAll("^null$", ""));
                        singleHorizontals.add(peopleObj);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{pk_userId, channelId, strRowOffset, strNoofRows});
        mTask.execute();
    }

    private void fetchHorizontalFollowingPeopleCards() {

        // A null or empty value means no refresh has been recorded yet, which leads straight to a
        // server load.
        shouldRefreshHorizontalPeopleCard = (String) CommonMethods.getPreferences(mActivity, "RefreshPeopleFromLocal", 2);
        try {
            if (shouldRefreshHorizontalPeopleCard != null && !shouldRefreshHorizontalPeopleCard.isEmpty()) {

                shouldRefreshHorizontalPeopleCard = StringUtils.defaultIfEmpty(shouldRefreshHorizontalPeopleCard, "");
                // Both the stored value and getCurrentDate's output must match this pattern; a
                // ParseException lands in the catch below, which loads from the server.
                Date localDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(shouldRefreshHorizontalPeopleCard);
                String presentDate = CommonMethods.getCurrentDate();
                Date dateFromServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(presentDate);
                // time elapsed since the last refresh from the server
                long returnValue = CommonMethods.getTimeDifference(localDate, dateFromServer);

                // A difference of 3 or more, as measured by getTimeDifference, forces a server
                // reload; 2 or less reads the cache.
                if (returnValue >= 3) {
                    // Clears any shown cards so the fresh first page does not append after them.
                    if (singleHorizontals.size() != 0) {
                        singleHorizontals.clear();
                        adapter.notifyDataSetChanged();
                    }
                    //api call for the particular user
                    fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);

                } else {
                    getFollowersFromLocalDatabase();
                }
            } else {
                //api call for the particular user
                fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
            }
        } catch (Exception e) {
            // Any failure in reading or comparing the dates falls back to the server.
            e.printStackTrace();
            //Api call goes here
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);

        }
    }

    /**
     * Shows the cached people when there are any; a null or empty result, or an exception, falls
     * back to a first-page server load.
     */
    private void getFollowersFromLocalDatabase() {
        try {
            ArrayList<Following_horizontal> alChannel = db.getFollowPeopleList();
            if (alChannel != null) {
                if (alChannel.size() != 0) {
                    // The list is cleared before adding, so cached rows replace rather than
                    // duplicate what is shown.
                    if (singleHorizontals != null) singleHorizontals.clear();
                    singleHorizontals.addAll(alChannel);
                    adapter.notifyDataSetChanged();
                } else {
                    //Api call goes here
                    fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
                }
            } else {
                //Api call goes here
                fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //Api call goes here
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        }
    }

    /**
     * Sticky means an event posted before registration is still delivered when onResume registers;
     * MAIN runs this on the UI thread, as the adapter needs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHorizontalRecyclerCollapsible event) {
        RefreshHorizontalRecyclerCollapsible stickyEvent = EventBus.getDefault().getStickyEvent(RefreshHorizontalRecyclerCollapsible.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        getChannelId();
        // When cards are shown, a new scroll listener replaces the old one so paging restarts from
        // the first page; in both branches the first page is then requested.
        if (!singleHorizontals.isEmpty()) {
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
                @Override
                public void onLoadMore(int i, int totalItemsCount, RecyclerView view) {
                    fetchUserByFollowingCategoryHorizontalonScroll(pk_userId, preference_channelId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 20));
                }

                @Override
                public void atFirstPosition(Boolean atFirst) {

                }
            };
            scrollListener.resetState();
            recyclerView.setOnScrollListener(scrollListener);
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        } else {
            fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", HORIZONTAL_CARD_COUNT);
        }
    }

    /**
     * getPreferences is read with type 2 and cast to String; on an exception the previous channel
     * id is kept.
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
        // Pairs with the registration in onResume, so events arrive only while the fragment is
        // resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Clearing the context after detach means any request callback arriving later uses a null
        // mActivity.
        mActivity = null;
        super.onDetach();
    }
}
