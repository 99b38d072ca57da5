/*
 * Shows the stored profile user's publications in a horizontal list, filled from the
 * "GetAllPublication" web service. onActivityCreated wires the RecyclerView, the adapter and a
 * scroll listener whose callbacks do nothing, then asks for the first window ("0" to "6"). Each
 * successful response parses responseData's "Table" rows into singleHorizontals, which the adapter
 * renders, and then refreshes the adapter. isLoading is set when a request starts and cleared by
 * whichever callback answers. A sticky RefreshHorizontalRecyclerCollapsible event clears and
 * reloads the list, as clearScrollFlag does when called from outside; the event is received only
 * while registered, between onResume and onPause.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.PublicationHorizontalAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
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

public class PublicationHorizontal extends Fragment {

    private DatabaseHandler db;
    /**
     * isLoading is true from the start of a request until one of its callbacks runs.
     * onMessageEvent reads it so that an empty list does not trigger a second first-window request
     * while one is pending.
     */
    private boolean isLoading = false, isLastPage = false;
    private static final int PAGE_START = 1;
    private int TOTAL_PAGES = 5, currentPage = PAGE_START;

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    EndlessRecyclerViewScrollListenerGithub scrollListener;
    PublicationHorizontalAdapter adapter;

    EventBus Bus;

    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();

    /**
     * The adapter is built over this list and is notified after every change. Code here only
     * clears it or appends to it and never assigns a new list.
     */
    ArrayList<Following_horizontal> singleHorizontals = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, so clearScrollFlag, loadNextPage and onMessageEvent all depend on
        // onActivityCreated having run first.
        db = new DatabaseHandler(getActivity());

        // getView() is non-null here because onCreateView has already returned the inflated
        // publication_horizontal layout.
        recyclerView = getView().findViewById(R.id.follow_horizontal_collapsible);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new PublicationHorizontalAdapter(getActivity(), singleHorizontals,this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Both callbacks are empty, so scrolling never requests more rows. Only the windows
        // requested elsewhere in this class reach the list.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }

            @Override
            public void atFirstPosition(Boolean i) {
            }
        };
        recyclerView.setOnScrollListener(scrollListener);

        String id = db.getProfileData().getPk_UserId();
        // The first window is always "0" to "6". The strings are passed unchanged to the service.
        fetchHorizontalPuplicationNames(id,"0","6");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publication_horizontal, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus rejects registering the same subscriber twice, hence the check. Registering
        // also delivers any sticky event posted while the fragment was paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Bus = EventBus.getDefault();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // While paused no events arrive. A sticky event posted meanwhile is delivered by the next
        // registration in onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void clearScrollFlag() {

        // scrollListener is null until onActivityCreated, so before then this call does nothing.
        // After that it resets the listener, empties the list and requests the first window again.
        if (scrollListener != null) {
            scrollListener.resetState();
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            String id = db.getProfileData().getPk_UserId();
            fetchHorizontalPuplicationNames(id,"0","6");
        }
    }

    private void loadNextPage(int pageno) {
        String id = db.getProfileData().getPk_UserId();

        String pageStart = Integer.toString(pageno);
        // The window runs from pageno to pageno + 5; for example, pageno 10 sends "10" and "15".
        String pageEnd = Integer.toString(pageno + 5);

        fetchHorizontalPuplicationNames(id, pageStart, pageEnd);
    }

    /**
     * Appends to singleHorizontals and never clears it, so callers that want a fresh list clear it
     * first. The id and window bounds follow the callback as the task's arguments, in that order.
     */
    public void fetchHorizontalPuplicationNames(String id,String pageStart,String pageEnd)
    {

        isLoading = true;
        new WebServiceTask(getActivity(), "GetAllPublication", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object isResult) {

                // Cleared before parsing so that a malformed response still leaves the fragment
                // able to request again.
                isLoading = false;
                try {

                    JSONTokener token_result = new JSONTokener(isResult.toString());
                    // The top-level response is read as a JSON value and re-parsed as an object.
                    // responseData is itself a JSON string, so it is parsed a second time, and
                    // "Table" a third.
                    JSONObject json_result = new JSONObject(token_result.nextValue().toString());

                    String responseData = json_result.getString("responseData");
                    JSONObject getResponseData = new JSONObject(responseData);


                    String table_result = getResponseData.getString("Table");
                    JSONArray get_table_result = new JSONArray(table_result);

                    for (int i = 0; i < get_table_result.length(); i++) {
                        JSONObject userDataObj = get_table_result.getJSONObject(i);

                        Following_horizontal following_horizontal = new Following_horizontal();

                        // Only an exact "null" name is cleared. The replace calls below remove every
                        // occurrence of "null", even inside a longer value.
                        String s_PubName = userDataObj.getString("s_PubName");
                        if (s_PubName.equals("null")) s_PubName = "";
                        following_horizontal.setTv_user_name(s_PubName);

                        // Besides dropping every "null" substring, every '@' is removed; for
                        // example, "@pic.png" becomes "pic.png".
                        String profileImage = userDataObj.getString("s_PubImage").replace("null", "").replace("@", "");

                        following_horizontal.setImv_user_image(profileImage);

                        // replace never returns null, so only a value of exactly "Yes" gives
                        // "UnFollow". Anything else, including an empty or missing-as-"null"
                        // value, gives "Follow".
                        String getpk_UserId = userDataObj.getString("IsFollow").replace("null", "");

                        if (getpk_UserId != null) {
                            if (getpk_UserId.equals("Yes")) {
                                following_horizontal.setBtn_follow("UnFollow");
                            } else {
                                following_horizontal.setBtn_follow("Follow");
                            }
                        } else {
                            following_horizontal.setBtn_follow("Follow");
                        }

                        String publicationID = userDataObj.getString("Pk_PubID").replace("null", "");
                        following_horizontal.setPk_PubID(publicationID);

                        String pubDesc = userDataObj.getString("ShortDesc");
                        if (pubDesc.equals("null")) pubDesc = "";
                        following_horizontal.setShortDesc(pubDesc);

                        // The follower count is kept as text, with any "null" substring removed.
                        String n_Followers = userDataObj.getString("Followers").replace("null", "");
                        following_horizontal.setFollowCount(n_Followers);

                        // If a later row lacks a key, getString throws and the loop stops. Rows
                        // already added stay in the list, but the notify below is skipped.
                        singleHorizontals.add(following_horizontal);
                    }

                    adapter.notifyDataSetChanged();

                }
                    catch (Exception e)
                    {
                        // A parse failure is only printed. The list keeps any rows appended before
                        // the failure.
                        e.printStackTrace();
                    }

            }

            @Override
            public void onFailed(Object error) {
                // A failure leaves the list untouched and only clears the in-flight flag.
                isLoading = false;
            }


            @Override
            public void onException(Object exception) {
                isLoading = false;
            }


        }, id,pageStart,pageEnd).execute();
    }

    /**
     * Sticky, so an event posted before onResume is delivered as soon as the fragment registers.
     * Delivery happens on the main thread, which allows touching the adapter directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(
            RefreshHorizontalRecyclerCollapsible evt) {
        // Removing the sticky event stops it from being delivered again on every later onResume.
        final RefreshHorizontalRecyclerCollapsible stickyEvent =
                EventBus.getDefault().getStickyEvent(RefreshHorizontalRecyclerCollapsible.class);

        // Better check that an event was actually posted before
        if(stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        // With rows present, the list is emptied and the first window is fetched again, even if a
        // request is still pending.
        if (!singleHorizontals.isEmpty()) {
            singleHorizontals.clear();
            adapter.notifyDataSetChanged();
            scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                }

                @Override
                public void atFirstPosition(Boolean i) {
                }
            };
            scrollListener.resetState();
            String id = db.getProfileData().getPk_UserId();
            fetchHorizontalPuplicationNames(id,"0","6");
        } else if (!isLoading) {
            String id = db.getProfileData().getPk_UserId();
            fetchHorizontalPuplicationNames(id,"0","6");
        }

    }

}
