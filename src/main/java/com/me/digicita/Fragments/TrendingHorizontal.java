/*
 * Shows a horizontal row of trending tags from the GetTrendingTags web service and loads more as
 * it scrolls. onViewCreated links the adapter to the shared singleHorizontals list, reads the user
 * id and the saved channel id, and asks for items 0 to 10. Later pages are asked for whenever the
 * scroll listener calls onLoadMore. Every request goes through fetchHorizontalTrending, whose
 * success callback parses the reply into Trending_POJO items, adds them and notifies the adapter.
 * A sticky refresh event, handled only between onResume and onStop, empties the row and reloads it
 * from index 0.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.TrendingHorizontalAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerTrendingCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Trending_POJO;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class TrendingHorizontal extends Fragment {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    TrendingHorizontalAdapter adapter;
    private ProgressBar mProgressbar;

    //If we want to disable scroll while loading data then use this
    private boolean isLoading = false;

    //If we want to determine till which page to load data then use this
    private boolean isLastPage = false;

    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;
    private DatabaseHandler db;

    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * List given to the adapter and changed only in place, by add and clear. On the success path
     * each change is followed by notifyDataSetChanged.
     */
    ArrayList<Trending_POJO> singleHorizontals = new ArrayList<>();
    /**
     * Read once in onViewCreated and used by the first scroll listener. loadNextPage and the
     * refresh paths read the user id from the database again instead.
     */
    private String pk_userId = "";
    private boolean firstTime = false;
    /**
     * Sent with every fetch. It stays empty if reading the preference throws.
     */
    private String preference_channelId = "";
    EventBus Bus;
    /**
     * Null until onViewCreated. A refresh that finds items replaces it with a new instance.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to container itself.
        return inflater.inflate(R.layout.publication_horizontal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        db = new DatabaseHandler(getActivity());
        pk_userId = db.getProfileData().getPk_UserId();

        recyclerView = (RecyclerView) getView().findViewById(R.id.follow_horizontal_collapsible);
        TextView followPeopleText = getView().findViewById(R.id.tv_follow_people_txt);
        mProgressbar = getView().findViewById(R.id.pbHeaderProgress_pub);
        followPeopleText.setTypeface(CommonMethods.loraBold(getContext()));

        firstTime = true;

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        adapter = new TrendingHorizontalAdapter(getActivity(), singleHorizontals, TrendingHorizontal.this);

        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);

        // Paging example: with 10 items shown, totalItemsCount is 10 and the request is for
        // indices 10 to 15. The end is always the start plus 5, while the first load asks for 0 to
        // 10.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                fetchHorizontalTrending(pk_userId, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 5));
            }

            @Override
            public void atFirstPosition(Boolean flag) {
            }
        };
        recyclerView.setOnScrollListener(scrollListener);
        // This must run before the first fetch, because the channel id is passed to the web
        // service task when the task is built.
        getCHannelId();
        fetchHorizontalTrending(pk_userId, "0", "10");
    }

    private void getCHannelId() {
        try {
            // If the stored value is not a String, the cast throws ClassCastException. That error,
            // like any other, is caught and leaves the id unchanged.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard matters because EventBus throws when a subscriber registers twice. Registering
        // also delivers any pending sticky refresh at once.
        if (!EventBus.getDefault().isRegistered(this)) { // register for refresh events
            EventBus.getDefault().register(this);
            Bus = EventBus.getDefault();
        }
    }

    /**
     * Resets the paging state, empties the list and reloads items 0 to 6. The adapter is notified
     * of the clear at once and again when the response arrives.
     */
    public void clearScrollFlag() {
        // scrollListener is set only in onViewCreated, together with adapter and db. Before the
        // view exists this method therefore does nothing, rather than touching them unset.
        if (scrollListener != null) {
            scrollListener.resetState();
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            // The end index is 6 here and on the event path, against 10 on the first load.
            fetchHorizontalTrending(db.getProfileData().getPk_UserId(), "0", "6");
        }
    }

    /**
     * Follows the same paging rule as the first listener: start is the current count, and end is
     * start plus 5.
     */
    private void loadNextPage(int totalItemsCount) {
        fetchHorizontalTrending(db.getProfileData().getPk_UserId(), Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 5));
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the register in onResume. Sticky refresh events posted while the
        // fragment is stopped wait in the bus until the next onResume.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs asynchronously. Parsed items are appended to singleHorizontals; a page from index 0
     * replaces it. onFailed and onException leave the list untouched and hide the progress bar.
     */
    public void fetchHorizontalTrending(String userID, String StartIndex, String EndIndex) {
        WebServiceTask webServiceTask = new WebServiceTask(getActivity(), "GetTrendingTags", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The reply text is parsed and its top value is turned back into text as an
                    // object. getString then returns responseData and Table as text, whether they
                    // arrive as JSON strings or as nested values, and each is parsed again.
                    JSONTokener jsonTokener = new JSONTokener(result.toString());
                    JSONObject jsonObject = new JSONObject(jsonTokener.nextValue().toString());
                    jsonObject = new JSONObject(jsonObject.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("Table"));
                    if ("0".equals(StartIndex)) singleHorizontals.clear();   // a first page starts the list again
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Trending_POJO trending_pojo = new Trending_POJO();
                        trending_pojo.setS_TagName(CommonMethods.emptyIfNullText(object.getString("s_TagName")));
                        trending_pojo.setS_Description(CommonMethods.emptyIfNullText(object.getString("s_Description")));

                        trending_pojo.setPk_TrenID(CommonMethods.emptyIfNullText(object.getString("Pk_TrenID")));
                        // A missing isCreatorTag gives "No". A present one has every "null"
                        // substring removed, so a JSON null becomes an empty string rather than
                        // "No".
                        if (object.has("isCreatorTag")) {
                            trending_pojo.setIsCreatorofDiscussionTag(object.getString("isCreatorTag").replace("null", ""));
                        } else {
                            trending_pojo.setIsCreatorofDiscussionTag("No");
                        }

                        if (object.has("IsFollow")) {
                            // Here "null" becomes "No", so a missing flag and a null flag both
                            // read "No", the same text as ICommonConstats.NO.
                            trending_pojo.setIsFollowChannel(object.getString("IsFollow").replace("null", "No"));
                        } else {
                            trending_pojo.setIsFollowChannel("No");
                        }

                        singleHorizontals.add(trending_pojo);
                    }
                    adapter.notifyDataSetChanged();
                    mProgressbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Object result) {
                mProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                mProgressbar.setVisibility(View.GONE);
            }
        }, userID, preference_channelId, StartIndex, EndIndex);
        webServiceTask.execute();
    }


    /**
     * Because the subscription is sticky, a refresh posted while the fragment is unregistered
     * still arrives on the next onResume. MAIN is used because the handler touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHorizontalRecyclerTrendingCollapsible event) {
        // Removing the sticky copy stops the same refresh from being replayed on every later
        // register.
        RefreshHorizontalRecyclerTrendingCollapsible stickyEvent = EventBus.getDefault().getStickyEvent(RefreshHorizontalRecyclerTrendingCollapsible.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // The fetch hides this again when it finishes.
        mProgressbar.setVisibility(View.VISIBLE);

        // If items are present, the list is cleared at once and paging starts again with a new
        // listener. An empty list only needs the reload.
        if (!singleHorizontals.isEmpty()) {
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    loadNextPage(totalItemsCount);
                }

                @Override
                public void atFirstPosition(Boolean flag) {
                }


            };
            recyclerView.setOnScrollListener(scrollListener);
            fetchHorizontalTrending(db.getProfileData().getPk_UserId(), "0", "6");
        } else {
            fetchHorizontalTrending(db.getProfileData().getPk_UserId(), "0", "6");
        }
    }


}
