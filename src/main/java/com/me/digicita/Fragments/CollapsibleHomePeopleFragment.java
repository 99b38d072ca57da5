/*
 * Shows a paged, pull-to-refresh list of posts by followed users under a collapsing app bar, with
 * a horizontal followed-people fragment added above it. The list is fetched by
 * GetSummaryDetailsByFollowingIdVertical on setup, on each scroll to the end, on swipe-refresh and
 * on two EventBus events. Every reset path clears thinklyPostModels, resets the scroll listener
 * and increments requestGeneration, in that order, so that paging restarts from zero. Success
 * callbacks from requests issued before the reset are dropped. Callbacks only append to the shared
 * list and toggle pbHeaderProgress and recyclerVerticalFollowing visibility, so a reset must hide
 * the list itself. EventBus events are received only while registered, from onResume until onStop.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.me.digicita.common.GlobalFlags;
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

public class CollapsibleHomePeopleFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int PAGE_START = 1;
    ProgressBar pbHeaderProgress;
    FollowingHorizontalAdapter horizontaladapter;
    RecyclerView recyclerVerticalFollowing, recyclerHorizontalFollowing;
    String fromWhichFeedType;
    private SwipeRefreshLayout swipeContainer;
    Toolbar toolbar;

    /**
     * Triggers onLoadMore when the vertical list nears its end; resetState must follow each clear
     * of thinklyPostModels, or paging would continue from the old item count.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    LinearLayoutManager linearLayoutManagerHorizontal;
    /**
     * Backing list shared with verticaladapter; callbacks append to it and reset paths clear it,
     * after which notifyDataSetChanged must be called.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    private DatabaseHandler db;
    /**
     * Turns each parsed SummaryDate into a relative time text for the row.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();
    GlobalFlags globalVar = GlobalFlags.getInstance();
    HomeThinklyListAdapter verticaladapter;

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 10;
    private int currentPage = PAGE_START;
    /**
     * True only while the loading dialog opened by the FollowingClickedFromPeoplePage handler is
     * showing; each callback path clears it after dismissing.
     */
    private boolean isDialogVisible;
    /**
     * Incremented on every reset; a request captures it when issued, and its success callback
     * returns early if it has changed since.
     */
    private int requestGeneration;


    public CollapsibleHomePeopleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.collapsible_home_people, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Supplies the logged-in user's id, read again from the profile on every fetch.
        db = new DatabaseHandler(getActivity());
        View view = getView();

        swipeContainer = view.findViewById(R.id.collapsibleSwipeContainer);

        recyclerVerticalFollowing = view.findViewById(R.id.main_recycler_collapsible);

        //set recyclerview
        verticaladapter = new HomeThinklyListAdapter((AppCompatActivity) getActivity(), thinklyPostModels, fromWhichFeedType);
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerVerticalFollowing.setLayoutManager(linearLayoutManagerVertical);
        recyclerVerticalFollowing.setAdapter(verticaladapter);

        pbHeaderProgress = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);


        // To hide the recyclerView of vertical following
        recyclerVerticalFollowing.setVisibility(View.GONE);

        // To show the progress bar
        pbHeaderProgress.setVisibility(View.VISIBLE);

        /*
        *  Get Summary Description of Following User
        * */
        GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");



        AppBarLayout appBarLayout = (AppBarLayout) getView().findViewById(R.id.collapsible_appBar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the offset has reached the full scroll range. For a range of 300
                // pixels, an offset of -300 counts as collapsed, 0 as expanded, and -150 as in
                // between. Swipe-refresh is enabled only when fully expanded, so a downward drag
                // while the bar is moving scrolls it instead of starting a refresh. The in-between
                // case posts no event.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    swipeContainer.setEnabled(false);
                    EventBus.getDefault().post(new HomePeopleToolbarCollapsed("Collapsed"));

                } else if (verticalOffset == 0) {
                    // Expanded
                    swipeContainer.setEnabled(true);
                    EventBus.getDefault().post(new HomePeopleToolbarCollapsed("Expanded"));
                } else {
                    // Somewhere in between
                    swipeContainer.setEnabled(false);
                }
            }
        });

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManagerVertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                // The start index is the number of rows already loaded, and the end index is five
                // past it. After the first page of 10 rows, start is "10" and end is "15", so
                // later pages ask for smaller ranges than the first "0".."10" request.
                GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 5));
            }

            @Override
            public void atFirstPosition(Boolean isFirstPosition) {

            }
        };

        // setOnScrollListener replaces any earlier listener, so only this endless-scroll listener
        // is attached.
        recyclerVerticalFollowing.setOnScrollListener(scrollListener);

         /*
         * Call on refresh listener to perform refresh call on swipe down motion
         * */
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark);

        // Detect swipe gesture and reload data from server
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clear arraylist of VerticalAdapter
                thinklyPostModels.clear();
                verticaladapter.notifyDataSetChanged();
                scrollListener.resetState();
                // Incrementing the generation before the new fetch means a late success callback
                // from the old request cannot append stale rows to the cleared list.
                requestGeneration++;

                // To Hide recycler of Vertical Following
                recyclerVerticalFollowing.setVisibility(View.GONE);

                // To Show progress bar of Vertical Following
                pbHeaderProgress.setVisibility(View.VISIBLE);

                // Load data in vertical following
                GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");

                // Ask the horizontal following recycler to refresh
                EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerCollapsible("refresh"));

                // Stop the refresh indicator
                swipeContainer.setRefreshing(false);
            }
        });

        FragmentManager manager = getFragmentManager();
        // After a configuration change the FragmentManager restores the horizontal fragment
        // itself, so a new one is added only when the container is empty; otherwise two would be
        // stacked.
        if (manager.findFragmentById(R.id.people_horizontal_collapsible) == null) {
            HomeFollowPeopleHorizontalFragment fragmenthorizontal = new HomeFollowPeopleHorizontalFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.people_horizontal_collapsible, fragmenthorizontal);
            transaction.commit();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Now register with the EventBus we start getting events
        if(!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // When onStop called unregister with the EventBus we stop getting events
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Fetches posts by followed users for the range start..end and appends them to
     * thinklyPostModels. A successful response arriving after the list was reset is ignored;
     * every other outcome (rows, "002", exception, failure) hides pbHeaderProgress
     * and shows the list again. The dialog is dismissed only if this fragment opened it.
     */
    public void GetSummaryDetailsByFollowingIdVertical(String PkUserID, String start, String end) {

        String url = "GetSummaryDetailsByFollowingId";
        // Captured now and compared when the response arrives; see requestGeneration.
        final int generation = requestGeneration;

        new WebServiceTask(getActivity(), url, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (generation != requestGeneration)
                    return;
                try {
                    // The response text is parsed twice: once as any JSON value, and once more
                    // from its string form into a JSONObject. The nested responseData is also a
                    // JSON string that needs its own parse.
                    JSONObject objResponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject responseData = new JSONObject(objResponse.getString("responseData"));

                    // Any response code other than "002" is treated as carrying rows in
                    // responseData's "Table" array.
                    if (!objResponse.getString("responseCode").equals("002")) {
                        JSONArray jsArray = new JSONArray(responseData.getString("Table"));
                        for (int i = 0; i < jsArray.length(); i++) {
                            JSONObject jsnobject = jsArray.getJSONObject(i);
                            Topic topic = new Topic();

                            topic.setUser_tv(StringUtils.defaultIfEmpty(jsnobject.getString("AuthorName"), ""));
                            String datetime = StringUtils.defaultIfEmpty(jsnobject.getString("SummaryDate"), "");
                            // Parses times such as "2020-01-05T14:30:00". A SummaryDate that does
                            // not match throws ParseException, which jumps to the catch block and
                            // leaves the rest of the rows unprocessed.
                            DateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            convertedDate = inFormat.parse(datetime);
                            topic.setTime_tv(formatDateTime.format(convertedDate));
                            topic.setDiscribe_tv(StringUtils.defaultIfEmpty(CommonMethods.emptyIfNullText(jsnobject.getString("SummaryDescription")), ""));
                            topic.setTitle_tv(CommonMethods.emptyIfNullText(StringUtils.defaultIfEmpty(jsnobject.getString("SummaryTitle"), "")));
                            // "@" characters are stripped from the image path before it is stored.
                            topic.setUser_img(StringUtils.defaultIfEmpty(jsnobject.getString("ProfileImage").replace("@", ""), ""));
                            // Any "@" in the pen name is removed, then one is prefixed, so both
                            // "name" and "@name" become "@name".
                            topic.setPenName("@" + StringUtils.defaultIfEmpty(jsnobject.getString("PenName").replace("@", ""), ""));
                            topic.setIsImFollowing(StringUtils.defaultIfEmpty(jsnobject.getString("IsFollowing"), ""));
                            // Only "1" marks the post as bookmarked ("Done"); any other value,
                            // including empty, gives "NotDone".
                            if (StringUtils.defaultIfEmpty(jsnobject.getString("IsBookmark"), "0").equals("1"))
                                topic.setIsBookmark("Done");
                            else
                                topic.setIsBookmark("NotDone");
                            if (StringUtils.defaultIfEmpty(jsnobject.getString("IsPublic"), "off").equals("Off")) {
                                topic.setIsPublic("Off");
                            } else if (jsnobject.getString("IsPublic").equals("On")) {
                                topic.setIsPublic("On");
                            }

                            // An empty category image is replaced by the marker "no_image" for the
                            // adapter.
                            if (StringUtils.defaultIfEmpty(jsnobject.getString("CatgImage"), "").equals("")) {
                                topic.setBg_image("no_image");
                            } else {
                                topic.setBg_image(StringUtils.defaultIfEmpty(jsnobject.getString("CatgImage").replace("@", ""), ""));
                            }

                            topic.setComment_tv(StringUtils.defaultIfEmpty(jsnobject.getString("Comment"), ""));
                            topic.setAuthor_id(StringUtils.defaultIfEmpty(jsnobject.getString("AuthorId"), ""));
                            topic.setCategory1(StringUtils.defaultIfEmpty(jsnobject.getString("SubCategoryName").trim(), ""));

                            topic.setViews_tv(StringUtils.defaultIfEmpty(jsnobject.getString("hitCountSummary"), "0"));
                            topic.setLike_tv(StringUtils.defaultIfEmpty(jsnobject.getString("IsLike"), "0"));
                            // An empty id becomes 0; a value that is not numeric throws
                            // NumberFormatException, which is handled by the catch block.
                            topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(jsnobject.getString("Pk_SummaryDetailID"), "0")));
                            // The "Active" field, not "IsLike", decides the liked flag: "1" gives
                            // "True", anything else gives "False".
                            if (StringUtils.defaultIfEmpty(jsnobject.getString("Active"), "0").equals("1")) {
                                topic.setIsLikes("True");
                            } else {
                                topic.setIsLikes("False");
                            }
                            // Html.fromHtml decodes HTML entities in the URL, so "&amp;" becomes
                            // "&".
                            topic.setResponseUrl(Html.fromHtml(jsnobject.getString("Res_URL")).toString());
                            topic.setResponseID(StringUtils.defaultIfEmpty(jsnobject.getString("ResponseID"), ""));
                            topic.setPostUrl(StringUtils.defaultIfEmpty(jsnobject.getString("Post_Url"), ""));

                            // Each Topic is converted into the model type that the adapter holds.
                            thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));

                        }

                        // A single full-data notification is sent after the whole batch has been
                        // appended, rather than one per row.
                        verticaladapter.notifyDataSetChanged();

                        // To hide the progressbar of Vertical Following
                        pbHeaderProgress.setVisibility(View.GONE);

                        // To hide the dialog progressbar of People followed
                        if (isDialogVisible)
                            CommonMethods.dismissDialog(getActivity());

                        isDialogVisible = false;

                        // To show the recyclerView of vertical following
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                    }else{
                        // To hide the progressbar of Vertical Following
                        pbHeaderProgress.setVisibility(View.GONE);

                        // To hide the dialog progressbar of People followed
                        if (isDialogVisible)
                            CommonMethods.dismissDialog(getActivity());

                        isDialogVisible = false;

                        // To show the recyclerView of vertical following
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                        // The "002" branch appends nothing, so the list keeps its current rows;
                        // the progress dialog is also hidden.
                        CommonMethods.hideProgressDialog(getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // To hide the progressbar of Vertical Following
                    pbHeaderProgress.setVisibility(View.GONE);

                    // To hide the dialog progressbar of People followed
                    if (isDialogVisible)
                        CommonMethods.dismissDialog(getActivity());

                    isDialogVisible = false;

                    // To show the recyclerView of vertical following
                    recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                    CommonMethods.hideProgressDialog(getActivity());
                }
            }

            @Override
            public void onFailed(Object result) {

                // To hide the dialog progressbar of People followed
                if (isDialogVisible)
                    CommonMethods.dismissDialog(getActivity());

                // To hide the progressbar of Vertical Following
                pbHeaderProgress.setVisibility(View.GONE);

                isDialogVisible = false;

                // To show the recyclerView of vertical following
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object result) {

                // To hide the dialog progressbar of People followed
                if (isDialogVisible)
                    CommonMethods.dismissDialog(getActivity());

                // To hide the progressbar of Vertical Following
                pbHeaderProgress.setVisibility(View.GONE);

                isDialogVisible = false;

                // To show the recyclerView of vertical following
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                CommonMethods.hideProgressDialog(getActivity());

            }
        }, PkUserID, start, end).execute();
    }

    /**
     * Resets the list and reloads the first page, showing a blocking dialog instead of the inline
     * progress bar. isDialogVisible records that this fragment opened the dialog, so only the
     * callback of this fetch path dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingClickedFromPeoplePage followingClickedEvent) {
        // Clear arraylist of VerticalAdapter
        thinklyPostModels.clear();
        verticaladapter.notifyDataSetChanged();
        scrollListener.resetState();
        requestGeneration++;

        // To Hide recycler of Vertical Following
        recyclerVerticalFollowing.setVisibility(View.GONE);

        // To show the loading diaog of people followed
        CommonMethods.showDialog(getActivity());
        isDialogVisible = true;

        // Load data in vertical following
        GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");
    }


    /**
     * Sticky delivery means an edit made while this fragment was stopped is still applied when it
     * registers again in onResume. Removing the sticky event afterwards keeps it from being
     * redelivered on every later registration. Unlike the other reset paths, this one keeps the
     * list visible and shows no progress indicator while reloading.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserProfileEventBussCollapsible event) {
        EditUserProfileEventBussCollapsible stickyEvent = EventBus.getDefault().getStickyEvent(EditUserProfileEventBussCollapsible.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }

        //profile edited change from profiledit page for vertical following
        // Clear arraylist of VerticalAdapter
        thinklyPostModels.clear();
        verticaladapter.notifyDataSetChanged();
        scrollListener.resetState();
        requestGeneration++;

        // Load data in vertical following
        GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");

    }


}
