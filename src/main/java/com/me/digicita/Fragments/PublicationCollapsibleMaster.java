/*
 * Shows a vertical feed of posts for the signed-in user. The posts are loaded in ranges from the
 * GetPublicationByFollowingIdVertical web method and appended to thinklyPostModels, which
 * HomeThinklyListAdapter displays. The first range is requested when the activity is created, and
 * later ranges come from the endless scroll listener. Pull-to-refresh and two EventBus events
 * clear the list and start again from zero. requestGeneration is bumped on each reset and captured
 * by every request, so success replies from before a reset are dropped. A PublicationHorizontal
 * fragment is added into the header container in onStart, and the app bar's collapsed or expanded
 * state is posted on EventBus.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.me.digicita.Adapters.FollowingHorizontalAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.EditUserProfileEventBussCollapsible;
import com.me.digicita.EventBus.FollowingClickedFromPeoplePage;
import com.me.digicita.EventBus.HomePeopleToolbarCollapsed;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.text.DateFormat;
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

public class PublicationCollapsibleMaster extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Displays thinklyPostModels; after every change to that list the code calls
     * notifyDataSetChanged so the rows match.
     */
    HomeThinklyListAdapter verticaladapter;
    private static final int PAGE_START = 1;
    RecyclerView recyclerVerticalFollowing;
    RecyclerView recyclerHorizontalFollowing;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    FollowingHorizontalAdapter horizontaladapter;
    LinearLayoutManager linearLayoutManagerHorizontal;
    private boolean isLoading = false;
    /**
     * Incremented on every reset. A request sent at generation 0 whose success reply arrives after
     * one refresh sees 1 and returns without adding rows, so old pages never mix into the new
     * list.
     */
    private int requestGeneration = 0;
    private SwipeRefreshLayout swipeContainer;

    private boolean isLastPage = false;
    private int TOTAL_PAGES = 10;
    private int currentPage = PAGE_START;
    ProgressBar pbHeaderProgress;


    private DatabaseHandler db;
    /**
     * Cleared and appended in place and never reassigned here; the adapter was built with this
     * same list object.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<ThinklyPostModel>();
    /**
     * One PrettyTime and one Date are shared by all rows; convertedDate is overwritten for each
     * parsed row.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();

    public PublicationCollapsibleMaster() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.collapsible_publication, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // db must exist before the first request, because each request reads the user id from it.
        db = new DatabaseHandler(getActivity());
        // Views come from this fragment's own view, which exists once onCreateView has returned.
        final View v = getView();
        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.collapsibleSwipeContainer_pub);

        recyclerVerticalFollowing = (RecyclerView) v.findViewById(R.id.main_recycler_collapsible_pub);
        verticaladapter = new HomeThinklyListAdapter((AppCompatActivity) getActivity(), thinklyPostModels);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerVerticalFollowing.setLayoutManager(mLayoutManager);
        recyclerVerticalFollowing.setAdapter(verticaladapter);
        pbHeaderProgress = (ProgressBar) v.findViewById(R.id.pbHeaderProgress_pub);

        //hide vertical data
        recyclerVerticalFollowing.setVisibility(View.GONE);
        // The list stays hidden and the progress bar shown until a reply arrives; every callback
        // path below reverses this.
        pbHeaderProgress.setVisibility(View.VISIBLE);

        // The first range always starts at "0" with "10" as the end value.
        GetPublicationByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");

        AppBarLayout appBarLayout = (AppBarLayout) getView().findViewById(R.id.collapsible_appBar_layout_pub);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and reaches minus the total scroll range
                // when fully collapsed. With a range of 300, -300 counts as collapsed, -120 as in
                // between and 0 as expanded. Swipe-to-refresh is enabled only when fully expanded.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    //  Collapsed
                    swipeContainer.setEnabled(false);

                    //EventBus get the collapsed event
                    EventBus.getDefault().post(new HomePeopleToolbarCollapsed("Collapsed"));
                } else if (verticalOffset == 0) {
                    //  Expanded
                    swipeContainer.setEnabled(true);
                    // Events are posted only at the two ends, so in-between offsets post nothing.
                    EventBus.getDefault().post(new HomePeopleToolbarCollapsed("Expanded"));

                } else {
                    //   Somewhere in between
                    swipeContainer.setEnabled(false);

                }
            }
        });

        // The listener uses the same layout manager as the vertical list to tell when the last
        // loaded item is near.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Triggered only when new data needs to be appended to the list

                // request the next five items after those already loaded
                int startCountVal = totalItemsCount;
                // Each later range starts at the current item count and spans five more, so with
                // 10 items loaded it asks for "10" to "15".
                int endCountVal = startCountVal + 5;
                GetPublicationByFollowingIdVertical(db.getProfileData().getPk_UserId(), Integer.toString(startCountVal), Integer.toString(endCountVal));

            }

            @Override
            public void atFirstPosition(Boolean isAtFirstPosition) {

            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerVerticalFollowing.setOnScrollListener(scrollListener);


        // Setup refresh listener which triggers new data loading
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The generation is bumped before clearing, so replies to requests still in flight
                // are ignored instead of refilling the emptied list.
                requestGeneration++;
                thinklyPostModels.clear();
                verticaladapter.notifyDataSetChanged();
                // The scroll listener is reset after the clear so its counts start again from an
                // empty list.
                scrollListener.resetState();

                //hide vertical data
                recyclerVerticalFollowing.setVisibility(View.GONE);
                pbHeaderProgress.setVisibility(View.VISIBLE);
                GetPublicationByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");
                //ask the horizontal recycler to refresh
                EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerCollapsible("refresh"));
                // The swipe spinner stops at once, and pbHeaderProgress shows the loading state
                // instead.
                swipeContainer.setRefreshing(false);
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentManager fm = getFragmentManager();
        // Adding only when the container is empty stops a restart from stacking a second
        // horizontal fragment.
        if (fm.findFragmentById(R.id.people_horizontal_collapsible_pub) == null) {
            PublicationHorizontal horizontalFragment = new PublicationHorizontal();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.people_horizontal_collapsible_pub, horizontalFragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //register eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // de-register eventbus
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void GetPublicationByFollowingIdVertical(String PK_UserId, String StartCount, String EndCount) {
        String[] params = new String[]{PK_UserId, StartCount, EndCount};
        final String methodName = "GetPublicationByFollowingIdVertical";
        // Captured at request time and compared in onSuccess to spot replies that belong to an
        // earlier reset.
        final int generation = requestGeneration;
        WebServiceTask serviceTask = new WebServiceTask(getActivity(),
                methodName, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                // A stale reply returns here and changes nothing, including the list and
                // progress-bar visibility.
                if (generation != requestGeneration) {
                    return;
                }
                try {

                    JSONTokener jsontokener = new JSONTokener(response.toString());

                    JSONObject jsonRootObject = new JSONObject(jsontokener.nextValue().toString());
                    JSONObject finalObject = new JSONObject(jsonRootObject.getString("responseData"));

                    // "responseData" is parsed before this check, so a reply whose responseData is
                    // not an object goes to the catch even with code "002".
                    String data = jsonRootObject.getString("responseCode");
                    // Only code "002" skips reading the table. Any other code is treated as
                    // carrying rows.
                    if (!data.equals("002")) {

                        JSONArray tableArray = new JSONArray(finalObject.getString("Table"));
                        for (int i = 0; i < tableArray.length(); i++) {
                            // Each row has its own try, so a row with a missing key or a bad value
                            // is logged and skipped while the other rows are still added.
                            try {
                            JSONObject jsonObject = tableArray.getJSONObject(i);
                            Topic t1 = new Topic();
                            String username = jsonObject.getString("AuthorName").replaceAll("^null$", "");
                            t1.setUser_tv(username);
                            data = jsonObject.getString("SummaryDate");
                            //Format of the date defined in the input String

                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            //Shown as relative time
                            convertedDate = df.parse(data);
                            // SummaryDate must match the pattern above or the row is skipped.
                            // PrettyTime turns the parsed date into relative text.
                            String format = formatDateTime.format(convertedDate);
                            t1.setTime_tv(format);

                            // Url is the only key checked with has(). The other keys are read with
                            // getString, which throws when they are absent and skips the row.
                            if (jsonObject.has("Url")) {
                                data = jsonObject.getString("Url");
                                // defaultIfEmpty turns a null or empty value into "" before any
                                // "null" text is removed.
                                t1.setShare_URL(StringUtils.defaultIfEmpty(data, "").replace("null", ""));
                            }
                            data = jsonObject.getString("SummaryDescription");
                            t1.setDiscribe_tv(StringUtils.defaultIfEmpty(data.replace("null", "").replaceFirst("<br>", ""), ""));
                            data = jsonObject.getString("SummaryTitle");
                            t1.setTitle_tv(StringUtils.defaultIfEmpty(data, "").replace("null", ""));
                            data = jsonObject.getString("Active");
                            // Active "1" selects the filled star and marks the post as liked; any
                            // other value gives the dark star and "False".
                            if (StringUtils.defaultIfEmpty(data, "").equals("1")) {
                                t1.setStar_img(R.drawable.star_selected);
                                t1.setIsLikes("True");
                            } else {
                                t1.setStar_img(R.drawable.trending_img_1_star_dark);
                                t1.setIsLikes("False");
                            }
                            data = jsonObject.getString("ProfileImage");
                            t1.setUser_img(data.replace("null", "").replace("@", ""));
                            data = jsonObject.getString("PenName");
                            // Existing "@" signs are stripped before one is prefixed, so "joe" and
                            // "@joe" both become "@joe".
                            t1.setPenName("@" + data.replace("null", "").replace("@", ""));
                            data = jsonObject.getString("IsFollowing");
                            t1.setIsImFollowing(data.replace("null", ""));
                            data = jsonObject.getString("IsBookmark");
                            if (data.equals("1")) {
                                t1.setIsBookmark("Done");
                            } else {
                                t1.setIsBookmark("NotDone");
                            }
                            data = jsonObject.getString("IsPublic");
                            // "Off" and "On" are copied through. Any other value leaves IsPublic
                            // unset on the Topic.
                            if (data.replace("null", "").equals("Off")) {
                                t1.setIsPublic("Off");
                            } else if (data.equals("On")) {
                                t1.setIsPublic("On");
                            }

                            data = jsonObject.getString("CatgImage");
                            // An empty category image, after removing "null", is stored as the
                            // marker "no_image".
                            if (data.replace("null", "").equals("")) {
                                t1.setBg_image("no_image");
                            } else {
                                t1.setBg_image(data.replace("null", "").replace("@", ""));
                            }

                            data = jsonObject.getString("Comment");
                            t1.setComment_tv(data.replace("null", ""));
                            data = jsonObject.getString("AuthorId");
                            t1.setAuthor_id(data.replace("null", ""));

                            data = jsonObject.getString("SubCategoryName");
                            t1.setCategory1(data.replace("null", "").trim());
                            data = jsonObject.getString("hitCountSummary");
                            t1.setViews_tv(data.replace("null", "0"));
                            data = jsonObject.getString("IsLike");
                            t1.setLike_tv(data.replace("null", "0"));
                            data = jsonObject.getString("Pk_SummaryDetailID");
                            // A "null" id becomes "", which makes parseInt throw and skips the
                            // whole row.
                            t1.setSummary_ID(Integer.parseInt(data.replace("null", "")));
                            // IsLikes is set again from Active and comes out the same as above.
                            data = jsonObject.getString("Active");

                            if (data.equals("1")) {
                                t1.setIsLikes("True");
                            } else {
                                t1.setIsLikes("False");
                            }
                            data = jsonObject.getString("Res_URL");

                            // Html.fromHtml decodes entities in the response URL before it is
                            // stored.
                            String htmlTitle = Html.fromHtml(data.replace("null", "")).toString();
                            t1.setResponseUrl(htmlTitle);
                            data = jsonObject.getString("ResponseID");
                            t1.setResponseID(data.replace("null", ""));
                            data = jsonObject.getString("Post_Url");
                            t1.setPostUrl(data.replace("null", ""));
                            // The gradient is chosen by the row index within this reply, so each
                            // page's first row gets index 0.
                            int[] color= CommonMethods.getRandomeGradient(i);
                            t1.setDynamicColor(color);

                            // Appends to the shared list; the adapter is notified once, after the
                            // loop.
                            convertToThinklyPostModel(t1);
                            } catch (Exception itemEx) {
                                itemEx.printStackTrace();
                            }
                        }

                        // One notification covers the whole batch, whether it replaced the list or
                        // appended a page.
                        verticaladapter.notifyDataSetChanged();

                        //visible vertical data hide progressbar
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                    } else {
                        //visible vertical data hide progressbar
                        pbHeaderProgress.setVisibility(View.GONE);
                        // Code "002" adds no rows but still swaps the progress bar for the list.
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                        CommonMethods.hideProgressDialog(getActivity());
                    }
                } catch (Exception ex) {
                    // A failure to parse the reply as a whole still restores the list's visibility
                    // and closes any dialog.
                    ex.printStackTrace();

                    //visible vertical data hide progressbar
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                    CommonMethods.hideProgressDialog(getActivity());

                }
            }

            @Override
            public void onFailed(Object response) {


                //visible vertical data hide progressbar
                pbHeaderProgress.setVisibility(View.GONE);
                // The failure paths do not check the generation; they only restore visibility and
                // close the dialog.
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object response) {
                //visible vertical data hide progressbar
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                CommonMethods.hideProgressDialog(getActivity());
            }
        }, params);
        serviceTask.execute();
    }


    private void convertToThinklyPostModel(Topic topic) {

        // Each Topic is converted into the ThinklyPostModel type the adapter displays.
        ThinklyPostModel thinklyPostModel = new ThinklyPostModel().convertModel(topic);
        thinklyPostModels.add(thinklyPostModel);
    }

    //init eventbus to handle refresh data due selection inside horizontal  recycler
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingClickedFromPeoplePage event) {
        // Same reset as pull-to-refresh, but it does not post the horizontal refresh event.
        requestGeneration++;
        thinklyPostModels.clear();
        verticaladapter.notifyDataSetChanged();
        scrollListener.resetState();
        //hide vertical data
        recyclerVerticalFollowing.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        GetPublicationByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");

    }


    //init eventbus to handle edit at user collapsbile
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserProfileEventBussCollapsible event) {
        // A sticky event is delivered again on every registration. Removing it here makes one
        // posted edit trigger one reload, not one per resume.
        EditUserProfileEventBussCollapsible stickyEvent = EventBus.getDefault().getStickyEvent(EditUserProfileEventBussCollapsible.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        // Reloads from zero but leaves the list visible, without showing the progress bar.
        requestGeneration++;
        thinklyPostModels.clear();
        verticaladapter.notifyDataSetChanged();
        scrollListener.resetState();
        GetPublicationByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");
    }

}
