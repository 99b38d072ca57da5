/*
 * Shows a paged, vertical list of discussions for the user's channel, with a horizontal child
 * fragment and the user's avatar above it. onViewCreated opens the local database, reads the user
 * id and calls initControlls, which binds the views, sets up the adapter, paging and
 * pull-to-refresh, and requests the first rows. Each web response is parsed row by row into a
 * Topic, converted to a ThinklyPostModel and appended to thinklyPostModels, the list the vertical
 * adapter displays. The loading flag stops scroll paging while a request is in flight, and each
 * callback sets it back. Sticky EventBus events received between onResume and onStop clear the
 * list and reload it from the first row.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerTrendingCollapsible;
import com.me.digicita.EventBus.RefreshTrending;
import com.me.digicita.EventBus.TrendingCategoryTypeClicked;
import com.me.digicita.GroupingPojos.DateItem;
import com.me.digicita.GroupingPojos.GeneralItem;
import com.me.digicita.GroupingPojos.ListItem;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.DiscussionAdapterHome;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.Dashboard.CreateDiscussionActivity;
import com.me.digicita.thinkly.R;
import com.me.io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class DiscussionsPostHomeMasterFragment extends Fragment {

    /**
     * Only null-checked and reset in the event handlers; paging itself is driven by the anonymous
     * scroll listener in initVerticalRecycler.
     */
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * Paging gate: true means another page may be requested. The scroll listener sets it false
     * before a request, and every callback of the two trend requests sets it true again.
     */
    boolean loading = true;
    private static final int PAGE_START = 1;
    EditText eTxt_whatsON;
    LinearLayout se_search;
    TextView txt_NoPost, txt_NoPost_tag, txt_NoPost_tagRestWords;
    LinearLayout Lnl_central_no_post_trending;

    private DatabaseHandler db;

    private CircleImageView profile_user;
    private SwipeRefreshLayout swipeContainer;
    ProgressBar pbHeaderProgress;
    private RecyclerView recyclerView_horizontal;
    RecyclerView recyclerVerticalFollowing;

    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    DiscussionAdapterHome verticaladapter;
    private List<ListItem> consolidatedList = new ArrayList<>();

    /**
     * These three static lists are shared by every instance of this fragment, and both
     * checkSelectedInterests overloads clear and refill them.
     */
    static ArrayList<String> Selectedvalues = new ArrayList<>();
    static ArrayList<String> SelectedvaluesName = new ArrayList<>();
    static ArrayList<TopicTags> topicTagses = new ArrayList<>();
    private static String trendName = "";

    static Map<String, Integer> map = new HashMap<>();

    /**
     * One PrettyTime instance turns each parsed SummaryDate into relative text, such as "3 days
     * ago", for the card time label.
     */
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * Overwritten by every parsed row, so after a response it holds the date of the last row
     * parsed.
     */
    Date convertedDate = new Date();

    /**
     * Set only from a category event when that event carries a non-null id; startDiscussActivity
     * passes it on, and it stays "" until such an event.
     */
    private String trendID = "";
    /**
     * Replaced from the profile in onViewCreated before the first request is sent.
     */
    private String PK_userId = "0";

    /**
     * True only while a request started by a category event is pending; callbacks dismiss the
     * dialog when it is set and then clear it.
     */
    private boolean isRefresh;
    private boolean isCallFromBuss = false;

    private boolean isCollapsed = false;

    /**
     * Read from preferences by getChannelId before every full reload, so a changed channel takes
     * effect on the next reload.
     */
    private String preference_channelId = "";
    private AppBarLayout appBarLayout;

    SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();

    private String dateTime = "";




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collapsible_trending, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The database needs the hosting activity, so it is opened here rather than at field
        // initialisation; the profile read supplies the id the first request uses.
        db = new DatabaseHandler(getActivity());
        PK_userId = db.getProfileData().getPk_UserId();

        // initControlls already sends the first request, so the list starts loading before the
        // horizontal child fragment is added.
        initControlls(view);

        initHorizontalDiscussionFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Strips every "null" and "@" from the stored path, so a stored "null" becomes an empty
        // string; Glide shows the placeholder while loading and the same drawable on failure.
        String profileImage = db.getProfileData().getS_ProfileImage().replace("null", "").replace("@", "");

        Glide.with(getActivity())
                .load(profileImage)
                .centerCrop()
                .placeholder(R.drawable.profile_deactivate)
                .dontAnimate()
                .error(R.drawable.profile_deactivate)
                .into(profile_user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground; EventBus throws if the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    @Override
    public void onStop() {
        // Paired with the registration in onResume; sticky events posted while stopped are
        // delivered again on the next registration.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initControlls(View view) {
        getChannelId();
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.collapsibleSwipeContainer_pub);
        recyclerVerticalFollowing = (RecyclerView) view.findViewById(R.id.main_recycler_collapsible_pub);
        txt_NoPost = (TextView) view.findViewById(R.id.txt_NoPost);
        txt_NoPost_tag = (TextView) view.findViewById(R.id.txt_NoPost_tag);
        Lnl_central_no_post_trending = (LinearLayout) view.findViewById(R.id.Lnl_central_no_post_trending);
        se_search = (LinearLayout) view.findViewById(R.id.se_search);
        txt_NoPost_tagRestWords = (TextView) view.findViewById(R.id.txt_NoPost_tagRestWords);
        eTxt_whatsON = (EditText) view.findViewById(R.id.eTxt_whatsON);
        profile_user = (CircleImageView) view.findViewById(R.id.profile_user);
        recyclerView_horizontal = (RecyclerView) view.findViewById(R.id.recycler_view_topic_horizontal);
        pbHeaderProgress = (ProgressBar) view.findViewById(R.id.pbHeaderProgress_pub);
        // Looked up through getView(), which already returns the inflated view once onCreateView
        // has returned.
        appBarLayout =  getView().findViewById(R.id.collapsible_appBar_layout_pub);

        txt_NoPost.setTypeface(CommonMethods.robotoBold(getContext()));
        txt_NoPost_tag.setTypeface(CommonMethods.robotoBold(getContext()));
        eTxt_whatsON.setTypeface(CommonMethods.robotoregular(getContext()));
        txt_NoPost_tagRestWords.setTypeface(CommonMethods.loraRegular(getContext()));

        eTxt_whatsON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiscussActivity();
            }
        });

        initVerticalRecycler();
        initSwiprRefreshContainer();


        // The first page asks for start index "0" and end index "10"; scroll paging continues from
        // the number of items already shown.
        gettopDiscussionforTrend(PK_userId, preference_channelId, "0", "10");


    }

    /**
     * The value read is cast to String; if reading or casting fails, the exception is printed and
     * the previous channel id is kept, initially "".
     */
    private void getChannelId() {
        try {
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVerticalRecycler() {
        verticaladapter = new DiscussionAdapterHome(getContext(), thinklyPostModels);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // RecyclerView refuses a stable-id change once the adapter has observers, so this has to
        // come before setAdapter.
        verticaladapter.setHasStableIds(true);
        recyclerVerticalFollowing.setLayoutManager(linearLayoutManager);
        recyclerVerticalFollowing.setAdapter(verticaladapter);

        //Lazy Loading
        recyclerVerticalFollowing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                //check for scroll down
                if (loading) {
                    // Only downward scrolls are checked; upward scrolls and layout passes with dy
                    // 0 never trigger a page.
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Fires when the last item is on screen, for example 10 items, first
                        // visible position 6 and 4 children gives 6 + 4 >= 10. The next request
                        // then asks for indexes 10 to 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the call so the following scroll events do not send
                            // duplicate requests for the same page.
                            loading = false;
                            gettopDiscussionforTrendonScroll(PK_userId, preference_channelId, Integer.toString(totalItemCount), Integer.toString(totalItemCount + 10));

                        }

                    }
                }

            }
        });
    }

    private void initHorizontalDiscussionFragment() {

        TrendingHorizontal fragment = new TrendingHorizontal();
        // This uses the child manager, because the container is inside this fragment's view.
        // commit() is asynchronous, so the horizontal fragment attaches after this method returns.
        FragmentManager manager = getChildFragmentManager();
        // If the container already holds a fragment, such as one the child manager restored,
        // nothing is added, so no duplicate horizontal list appears.
        if (manager.findFragmentById(R.id.people_horizontal_collapsible_pub) != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.people_horizontal_collapsible_pub, fragment);
        transaction.commit();

    }

    private void initSwiprRefreshContainer() {
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark);
        //after refresh
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; pbHeaderProgress shows the loading state
                // instead.
                swipeContainer.setRefreshing(false);
                // Old rows are cleared and the adapter notified before the request, so the reload
                // starts from an empty list and does not append to the old one.
                thinklyPostModels.clear();
                verticaladapter.notifyDataSetChanged();

                recyclerVerticalFollowing.setVisibility(View.GONE);
                se_search.setVisibility(View.GONE);
                // Posted sticky so the horizontal list's subscriber gets the refresh even if it
                // registers after this post.
                EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerTrendingCollapsible("refresh"));
                pbHeaderProgress.setVisibility(View.VISIBLE);
                //Call API From here
                gettopDiscussionforTrend(db.getProfileData().getPk_UserId(), preference_channelId, "0", "10");

            }
        });
    }

    private void startDiscussActivity() {
        Intent intent = new Intent(getContext(), CreateDiscussionActivity.class);
        // Passes the trend id and name from the most recent category event; both are empty if no
        // event has arrived yet.
        intent.putExtra("isFromTrending", true);
        intent.putExtra("trendingId", trendID);
        intent.putExtra("channelId", "");
        intent.putExtra("title", trendName);
        startActivity(intent);

    }

    //TrendDisc/GettopDiscussionforTrend
    private void gettopDiscussionforTrend(String pkuserId, String channelID, String ststeIndex, String endindex) {

        // The values after the callback (user id, channel id, start and end index) are handed to
        // the task in that order as request values.
        WebServiceTask wb = new WebServiceTask(getActivity(), "TrendDisc/GettopDiscussionforTrend", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // JSONTokener.nextValue returns a String when the body is a quoted JSON
                    // string, and that text is then parsed again as an object, so both plain and
                    // string-wrapped JSON bodies are accepted.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // "00" is this endpoint's success code; any other code skips parsing and only
                    // resets the flags and views.
                    if (jsonObject.getString("responseCode").equals("00")) {
                        JSONObject responseDataObject = new JSONObject(jsonObject.getString("responseData"));
                        // With no Table key the list stays as it was, and even the empty-state
                        // panel is left untouched.
                        if (responseDataObject.has("Table")) {
                            JSONArray table = new JSONArray(responseDataObject.getString("Table"));
                            for (int i = 0; i < table.length(); i++) {
                                Topic topic = new Topic();
                                JSONObject objectTableJson = table.getJSONObject(i);
                                topic.setTitle_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("SummaryTitle"), ""));
                                // Only the first "<br>" is removed; any later ones stay in the
                                // description.
                                topic.setDiscribe_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("SummaryDescription").replaceFirst("<br>", ""), ""));
                                topic.setTrendName(StringUtils.defaultIfEmpty(objectTableJson.getString("TrendName"), ""));
                                topic.setUser_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("AuthorName"), ""));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(objectTableJson.getString("s_Author"), ""));
                                topic.setDissId((StringUtils.defaultIfEmpty(objectTableJson.getString("Pk_DisID"), "")));
                                // NumberUtils.toInt returns 0 when the id is empty or not numeric,
                                // for example "" gives 0 and "57" gives 57.
                                topic.setSummary_ID(org.apache.commons.lang3.math.NumberUtils.toInt(topic.getDissId()));   // the card's post id: its report names it
                                topic.setPk_TrenID(StringUtils.defaultIfEmpty(objectTableJson.getString("Pk_TrenID"), ""));
                                topic.setIsLikes(StringUtils.defaultIfEmpty(objectTableJson.getString("IsLike"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("Likecount"), ""));
                                topic.setComment_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("Commentcount"), ""));
                                topic.setIsFromTrending("Yes");
                                topic.setToolbar_title("");
                                topic.setUser_img(StringUtils.defaultIfEmpty(objectTableJson.getString("ProfileImage").replace("@", ""), ""));
                                topic.setBg_image(StringUtils.defaultIfEmpty(objectTableJson.getString("postImage").replace("@", ""), ""));
                                topic.setPenName(StringUtils.defaultIfEmpty(objectTableJson.getString("PenName"), ""));

                                // An empty or unparsable SummaryDate makes the parse below throw,
                                // which ends the loop and runs the catch branch; rows added before
                                // it stay in the list.
                                String dateTimeStr = StringUtils.defaultIfEmpty(objectTableJson.getString("SummaryDate"), "");

                                if (objectTableJson.has("isCreatorTag")) {
                                    topic.setIsCreatorTag(StringUtils.defaultIfEmpty(objectTableJson.getString("isCreatorTag"), ""));
                                } else {
                                    // Rows without the key count as "No" rather than empty.
                                    topic.setIsCreatorTag("No");

                                }
                                // Expects a timestamp of the form year-month-day, a literal T,
                                // then hour:minute:second, with no zone or fraction.
                                DateFormat orig = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = orig.parse(dateTimeStr);
                                topic.setTime_tv(formatDateTime.format(convertedDate));

                                topic.setDateTimeForSorting(dateTimeStr);

                                // Compare this item's relative date with the next item's to mark same-date groups
                                String dateInGroup;

                                // Grouping compares the relative text, not the raw timestamps, so
                                // two rows both shown as "3 days ago" count as the same date.
                                dateInGroup = formatDateTime.format(convertedDate);
                                Log.e("OUTER_LOOP-", Integer.toString(i));


                                //check if there is a next item
                                if ((i + 1) < table.length()) {

                                    String dateTimeInnerGroup;
                                    Date convertedDateInner = new Date();


                                    int inner_index = (i + 1);
                                    JSONObject objectTableJson_singleInnerData = table.getJSONObject(inner_index);

                                    String dateTimeStrInner = objectTableJson_singleInnerData.getString("SummaryDate");
                                    DateFormat orig1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDateInner = orig1.parse(dateTimeStrInner);
                                    dateTimeInnerGroup = formatDateTime.format(convertedDateInner);

                                    Log.e("INNER_LOOP-", Integer.toString(inner_index));

                                    //Check if they're same day ..
                                    if (dateInGroup.equalsIgnoreCase(dateTimeInnerGroup)) {
                                        Log.e("SAME DATE-", dateInGroup + "and" + dateTimeInnerGroup);
                                        topic.setIsSameDate("Same");

                                    } else {
                                        Log.e("DIFFERENT DATE-", dateInGroup + "and" + dateTimeInnerGroup);
                                        topic.setIsSameDate("Diff");
                                    }


                                }


                                ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
                                thinklyPostModel = thinklyPostModel.convertModel(topic);
                                thinklyPostModels.add(thinklyPostModel);
                            }

                            // The empty-state message appears only when this response has no rows
                            // and nothing was loaded before; a non-empty list hides the panel.
                            if (table.length() <= 0 && thinklyPostModels.size() <= 0) {
                                Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
                                txt_NoPost.setText("Discuss topics that matter to you!");
                                txt_NoPost_tag.setVisibility(View.GONE);
                                txt_NoPost_tagRestWords.setText("Start a new discussion or write a new Thinkly on the topic that interests you. Your Thinklies and Discussions will be discoverable by the relevant #tag.");

                            } else {
                                Lnl_central_no_post_trending.setVisibility(View.GONE);
                            }
                        }

                        // Re-arms scroll paging now that this page has been appended.
                        loading = true;

                        //Notify adapter
                        verticaladapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        // The dialog is only dismissed for requests started by a category event,
                        // the only place that sets isRefresh to true.
                        if (isRefresh) {
                            CommonMethods.dismissDialog(getActivity());
                        }
                        isRefresh = false;
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                    } else {
                        loading = true;
                        pbHeaderProgress.setVisibility(View.GONE);
                        if (isRefresh) {
                            CommonMethods.dismissDialog(getActivity());
                        }
                        isRefresh = false;
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    loading = true;
                    if (isRefresh) {
                        CommonMethods.dismissDialog(getActivity());
                    }
                    isRefresh = false;
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailed(Object result) {

                loading = true;
                if (isRefresh) {
                    CommonMethods.dismissDialog(getActivity());
                }
                isRefresh = false;
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Object result) {
                loading = true;
                if (isRefresh) {
                    CommonMethods.dismissDialog(getActivity());
                }
                isRefresh = false;
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
            }
        }, pkuserId, channelID, ststeIndex, endindex);
        wb.execute();


    }

    //TrendDisc/GettopDiscussionforTrend
    private void gettopDiscussionforTrendonScroll(String pkuserId, String channelID, String ststeIndex, String endindex) {

        // Same endpoint and parsing as gettopDiscussionforTrend, but it appends a later page, sets
        // no Same or Diff markers and never shows the empty-state panel.
        WebServiceTask wb = new WebServiceTask(getActivity(), "TrendDisc/GettopDiscussionforTrend", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    if (jsonObject.getString("responseCode").equals("00")) {
                        JSONObject responseDataObject = new JSONObject(jsonObject.getString("responseData"));
                        if (responseDataObject.has("Table")) {
                            JSONArray table = new JSONArray(responseDataObject.getString("Table"));
                            for (int i = 0; i < table.length(); i++) {
                                Topic topic = new Topic();
                                JSONObject objectTableJson = table.getJSONObject(i);
                                topic.setTitle_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("SummaryTitle"), ""));
                                topic.setTrendName(StringUtils.defaultIfEmpty(objectTableJson.getString("TrendName"), ""));
                                topic.setDiscribe_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("SummaryDescription").replaceFirst("<br>", ""), ""));
                                topic.setUser_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("AuthorName"), ""));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(objectTableJson.getString("s_Author"), ""));
                                // Unlike the first-page request, a missing id defaults to "0",
                                // which toInt on the next line turns into 0.
                                topic.setDissId((StringUtils.defaultIfEmpty(objectTableJson.getString("Pk_DisID"), "0")));
                                topic.setSummary_ID(org.apache.commons.lang3.math.NumberUtils.toInt(topic.getDissId()));   // the card's post id: its report names it
                                topic.setPk_TrenID(StringUtils.defaultIfEmpty(objectTableJson.getString("Pk_TrenID"), ""));
                                topic.setIsLikes(StringUtils.defaultIfEmpty(objectTableJson.getString("IsLike"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("Likecount"), ""));
                                topic.setComment_tv(StringUtils.defaultIfEmpty(objectTableJson.getString("Commentcount"), ""));
                                topic.setIsFromTrending("Yes");
                                topic.setToolbar_title("");
                                topic.setUser_img(StringUtils.defaultIfEmpty(objectTableJson.getString("ProfileImage").replace("@", ""), ""));
                                topic.setBg_image(StringUtils.defaultIfEmpty(objectTableJson.getString("postImage").replace("@", ""), ""));
                                topic.setPenName(StringUtils.defaultIfEmpty(objectTableJson.getString("PenName"), ""));
                                //Add isCreator Tag

                                String dateTimeStr = StringUtils.defaultIfEmpty(objectTableJson.getString("SummaryDate"), "");

                                if (objectTableJson.has("isCreatorTag")) {
                                    topic.setIsCreatorTag(StringUtils.defaultIfEmpty(objectTableJson.getString("isCreatorTag"), ""));
                                } else {
                                    topic.setIsCreatorTag("No");

                                }

                                DateFormat orig = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = orig.parse(dateTimeStr);
                                topic.setTime_tv(formatDateTime.format(convertedDate));


                                //add data in list
                                ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
                                thinklyPostModel = thinklyPostModel.convertModel(topic);
                                thinklyPostModels.add(thinklyPostModel);
                            }

                            // Any response that has a Table key hides the empty-state panel, even
                            // if it holds no rows, because earlier pages are already shown.
                            Lnl_central_no_post_trending.setVisibility(View.GONE);
                        }
                        //Notify adapter
                        verticaladapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        if (isRefresh) {
                            CommonMethods.dismissDialog(getActivity());
                        }
                        isRefresh = false;
                        // Set only after the adapter is notified and the views are updated, so the
                        // next page cannot be requested before this one is displayed.
                        loading = true;
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                    } else {
                        loading = true;
                        pbHeaderProgress.setVisibility(View.GONE);
                        if (isRefresh) {
                            CommonMethods.dismissDialog(getActivity());
                        }
                        isRefresh = false;
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    loading = true;
                    if (isRefresh) {
                        CommonMethods.dismissDialog(getActivity());
                    }
                    isRefresh = false;
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Object result) {
                loading = true;
                if (isRefresh) {
                    CommonMethods.dismissDialog(getActivity());
                }
                isRefresh = false;
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Object result) {
                loading = true;
                if (isRefresh) {
                    CommonMethods.dismissDialog(getActivity());
                }
                isRefresh = false;
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
            }
        }, pkuserId, channelID, ststeIndex, endindex);
        wb.execute();

    }

    /**
     * Being sticky, the last posted event is delivered again when this fragment registers in
     * onResume, so it is removed here to stop each resume from reloading again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrendingCategoryTypeClicked event) {
        TrendingCategoryTypeClicked stickyEvent = EventBus.getDefault().getStickyEvent(TrendingCategoryTypeClicked.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
        // A null id keeps the previous trendID rather than clearing it.
        if (event.getTrendingId() != null) {
            trendID = event.getTrendingId();
        }


        getChannelId();
        isCallFromBuss = true;
        // Marks this load as event-driven so its callbacks dismiss the dialog.
        isRefresh = true;
        thinklyPostModels.clear();
        verticaladapter.notifyDataSetChanged();

        // The check skips the reset when no listener has been set.
        if (scrollListener != null) {
            scrollListener.resetState();
        }

        //Empty RecyclerView
        recyclerVerticalFollowing.setVisibility(View.INVISIBLE);


        txt_NoPost_tag.setText(event.getTrendName());
        trendName = "";
        trendName = event.getTrendName();

        // The trend name is put into the string resource's format argument for the no-posts
        // message.
        String misMsgText = getResources().getString(R.string.trend_noTrendFound, trendName);
        txt_NoPost_tagRestWords.setText(misMsgText);
        Lnl_central_no_post_trending.setVisibility(View.GONE);


        // Hands the trend name to the adapter, which shows it as the title for the rows it binds.
        verticaladapter.toolbar_title = trendName;


        pbHeaderProgress.setVisibility(View.VISIBLE);
        // Both branches make the same first-page request; when no trend id is set, the dialog is
        // dismissed and isRefresh cleared first, so the callbacks will not dismiss it again.
        if (!trendID.equals("")) {

            gettopDiscussionforTrend(db.getProfileData().getPk_UserId(), preference_channelId, "0", "10");
        } else {
            se_search.setVisibility(View.GONE);
            pbHeaderProgress.setVisibility(View.VISIBLE);
            if (isRefresh) {
                CommonMethods.dismissDialog(getActivity());
            }
            isRefresh = false;
            gettopDiscussionforTrend(db.getProfileData().getPk_UserId(), preference_channelId, "0", "10");
        }



    }

    /**
     * Resets the list to the first page and expands the app bar so the header is visible again;
     * unlike the category event it leaves isRefresh as it is and does not hide the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshTrending event) {
        RefreshTrending stickyEvent = EventBus.getDefault().getStickyEvent(RefreshTrending.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }

        //Reset to Trending
        getChannelId();
        thinklyPostModels.clear();
        verticaladapter.notifyDataSetChanged();

        if (scrollListener != null) {
            scrollListener.resetState();
        }

        appBarLayout.setExpanded(true);

        gettopDiscussionforTrend(db.getProfileData().getPk_UserId(), preference_channelId, "0", "10");


    }

    /**
     * The constructor's third argument already reverses the layout; with stackFromEnd the items
     * are laid out from the end, so the first item sits at the far edge.
     */
    private void initHorizontalRecycler() {
        LinearLayoutManager horizontolLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
        horizontolLayoutManager.setReverseLayout(true);
        horizontolLayoutManager.setStackFromEnd(true);
        recyclerView_horizontal.setLayoutManager(horizontolLayoutManager);


    }

    /**
     * Both sections wrap the same thinklyPostModels list under fixed labels; calling this swaps
     * the recycler's adapter from verticaladapter to sectionAdapter.
     */
    private void initVerticalRecyclerWithDivider() {

        List<String> strings = new ArrayList<>();
        strings.add("Hello");
        strings.add("how");
        strings.add("are");
        strings.add("you");

        DateWiseDiscussionDeviderAdapter dateWiseDiscDividerAdapter
                = new DateWiseDiscussionDeviderAdapter(getContext(),
                "1 week ago",
                thinklyPostModels);


        DateWiseDiscussionDeviderAdapter dateWiseDiscussionDeviderAdapter1
                = new DateWiseDiscussionDeviderAdapter(getContext(),
                "2 weeks ago",
                thinklyPostModels);


        sectionAdapter.addSection(dateWiseDiscDividerAdapter);
        sectionAdapter.addSection(dateWiseDiscussionDeviderAdapter1);


        recyclerVerticalFollowing.setAdapter(sectionAdapter);


    }

    /**
     * Fills the same shared list from another endpoint, whose success code is "000". Rows are
     * appended to whatever is already there, without clearing it first.
     */
    public void GetTrendingByFollowingIdVertical(final String UserID, final String Values, String startIndex, String endIndex) {
        WebServiceTask wbSerVictotal = new WebServiceTask(getActivity(), "GetTrendingByFollowingIdVertical", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

                try {
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    if (jsonObject.getString("responseCode").equals("000")) {


                        JSONObject jsonObject2 = new JSONObject(jsonObject.getString("responseData"));
                        JSONArray jsonArray = new JSONArray(jsonObject2.getString("Table"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Topic topic = new Topic();
                            // replaceAll("^null$", "") clears the field only when it is exactly
                            // "null", while replace("null", "") elsewhere removes every
                            // occurrence, so "nullable" becomes "able".
                            topic.setUser_tv(jsonObject1.getString("AuthorName").replaceAll("^null$", ""));

                            String dateTimeStr = jsonObject1.getString("SummaryDate");

                            DateFormat orig = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            convertedDate = orig.parse(dateTimeStr);
                            topic.setTime_tv(formatDateTime.format(convertedDate));

                            topic.setDiscribe_tv(Html.fromHtml(jsonObject1.getString("SummaryDescription").replaceFirst("<br>", "").replaceAll("^null$", "")).toString());
                            topic.setTitle_tv(Html.fromHtml(jsonObject1.getString("SummaryTitle").replaceAll("^null$", "")).toString());
                            topic.setUser_img(jsonObject1.getString("ProfileImage").replace("null", "").replace("@", ""));
                            // Strips every "@" and then adds one in front, so "@name" and "name"
                            // both become "@name", and a "null" pen name becomes just "@".
                            topic.setPenName("@" + jsonObject1.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            topic.setIsImFollowing(jsonObject1.getString("IsFollowing").replace("null", ""));
                            // Only the exact string "1" marks a bookmark; any other value, "null"
                            // included, gives "NotDone".
                            if (jsonObject1.getString("IsBookmark").equals("1")) {
                                topic.setIsBookmark("Done");
                            } else {
                                topic.setIsBookmark("NotDone");
                            }

                            // Values other than "Off" and "On" leave isPublic unset on the topic.
                            if (jsonObject1.getString("IsPublic").replace("null", "").equals("Off")) {
                                topic.setIsPublic("Off");
                            } else if (jsonObject1.getString("IsPublic").equals("On")) {
                                topic.setIsPublic("On");
                            }

                            // An empty or "null" category image becomes the marker "no_image"
                            // rather than an empty path.
                            if (jsonObject1.getString("CatgImage").replace("null", "").equals("")) {
                                topic.setBg_image("no_image");
                            } else {
                                topic.setBg_image(jsonObject1.getString("CatgImage").replace("null", "").replace("@", ""));
                            }
                            topic.setComment_tv(jsonObject1.getString("Comment").replaceAll("^null$", ""));
                            topic.setAuthor_id(jsonObject1.getString("AuthorId").replace("null", ""));
                            topic.setCategory1(jsonObject1.getString("SubCategoryName").replaceAll("^null$", "").trim());
                            topic.setViews_tv(jsonObject1.getString("hitCountSummary").replace("null", "0"));
                            topic.setLike_tv(jsonObject1.getString("IsLike").replace("null", "0"));
                            // A "null" id becomes "" here, which makes parseInt throw and sends
                            // the whole response to the catch branch.
                            topic.setSummary_ID(Integer.parseInt(jsonObject1.getString("Pk_SummaryDetailID").replace("null", "")));
                            // The liked state comes from the Active field, while the like text
                            // above comes from IsLike.
                            if (jsonObject1.getString("Active").equals("1")) {
                                topic.setIsLikes("True");
                            } else {
                                topic.setIsLikes("False");
                            }

                            topic.setResponseUrl(Html.fromHtml(jsonObject1.getString("Res_URL").replace("null", "")).toString());
                            topic.setResponseID(jsonObject1.getString("ResponseID").replace("null", ""));
                            topic.setPostUrl(jsonObject1.getString("Post_Url").replace("null", ""));

                            ThinklyPostModel thinklyPostModel = new ThinklyPostModel();
                            thinklyPostModel = thinklyPostModel.convertModel(topic);
                            thinklyPostModels.add(thinklyPostModel);
                        }

                        verticaladapter.notifyDataSetChanged();

                        pbHeaderProgress.setVisibility(View.GONE);
                        if (isRefresh) {
                            CommonMethods.dismissDialog(getActivity());
                        }
                        isRefresh = false;

                        Lnl_central_no_post_trending.setVisibility(View.GONE);
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);


                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        if (isRefresh) {
                            CommonMethods.dismissDialog(getActivity());
                        }
                        isRefresh = false;

                        // The empty-state panel is shown for a non-success code only while
                        // isCollapsed is false.
                        if (!isCollapsed) {
                            Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
                        }
                        recyclerVerticalFollowing.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    if (isRefresh) {
                        CommonMethods.dismissDialog(getActivity());
                    }
                    isRefresh = false;
                    recyclerVerticalFollowing.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailed(Object result) {
                if (isRefresh) {
                    CommonMethods.dismissDialog(getActivity());
                }
                isRefresh = false;
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);
            }


            @Override
            public void onException(Object result) {
                if (isRefresh) {
                    CommonMethods.dismissDialog(getActivity());
                }
                isRefresh = false;
                pbHeaderProgress.setVisibility(View.GONE);
                recyclerVerticalFollowing.setVisibility(View.VISIBLE);

            }
        }, UserID, Values, startIndex, endIndex);
        wbSerVictotal.execute();
    }

    /**
     * All three static lists are cleared first, so a response that fails to parse leaves them
     * empty; onFailed and onException leave the previous contents as they were.
     */
    public void checkSelectedInterests(Context context, final String s_pkuserId, String s_LanguageId) {
        WebServiceTask wb = new WebServiceTask(context, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    topicTagses.clear();
                    Selectedvalues.clear();
                    SelectedvaluesName.clear();
                    JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Every code except "002" is treated as carrying data.
                    if (!jsonObject.getString("responseCode").equals("002")) {
                        JSONObject responseDataObject = new JSONObject(jsonObject.getString("responseData"));
                        if (responseDataObject.has("Table")) {

                            JSONArray table = new JSONArray(responseDataObject.getString("Table"));
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject objectTableJson = table.getJSONObject(i);

                                TopicTags tags = new TopicTags();
                                tags.setTag_1(StringUtils.defaultIfEmpty(objectTableJson.getString("s_CategoryName"), ""));
                                tags.setPk_CategorySubID(StringUtils.defaultIfEmpty(objectTableJson.getString("Pk_CategorySubID"), ""));
                                tags.setIsSelected(StringUtils.defaultIfEmpty(objectTableJson.getString("Active"), ""));
                                String isSelected = StringUtils.defaultIfEmpty(objectTableJson.getString("Active"), "False");

                                // Only rows whose Active value is exactly "True" add their id to
                                // Selectedvalues, but every row adds its name, so
                                // SelectedvaluesName can be longer than Selectedvalues.
                                if (isSelected.equals("True")) {
                                    Selectedvalues.add(objectTableJson.getString("Pk_CategorySubID"));
                                }
                                SelectedvaluesName.add(StringUtils.defaultIfEmpty(objectTableJson.getString("s_CategoryName"), ""));
                                topicTagses.add(tags);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {

            }


            @Override
            public void onException(Object result) {

            }
        }, s_pkuserId, s_LanguageId);
        wb.execute();
    }

    /**
     * Fills the shared static lists from lists the caller has already built, with no request; the
     * lists keep their own identity and only the elements are copied in.
     */
    public void checkSelectedInterests(Context context, ArrayList<TopicTags> eTopicTags, ArrayList<String> eSelectedvalues, ArrayList<String> eSelectedvaluesName) {
        topicTagses.clear();
        Selectedvalues.clear();
        SelectedvaluesName.clear();
        topicTagses.addAll(eTopicTags);
        Selectedvalues.addAll(eSelectedvalues);
        SelectedvaluesName.addAll(eSelectedvaluesName);
    }



    /**
     * Groups topics by their SummaryDate and appends the groups, in ascending time order, to
     * consolidatedList: one DateItem header, then a GeneralItem for each topic. consolidatedList
     * is not cleared here, so each call adds to what earlier calls left.
     */
    private HashMap<Date, List<Topic>> groupDataIntoHashMap(List<Topic> listOfPojosOfJsonArray) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        HashMap<Date, List<Topic>> groupedHashMap = new HashMap<>();

        for (Topic pojoOfJsonArray : listOfPojosOfJsonArray) {

            String hashMapKey = pojoOfJsonArray.getDateTimeForSorting();

            // The key keeps the full timestamp in milliseconds, so only topics with identical date
            // and time share a group.
            java.sql.Date dbDateParsed = new java.sql.Date(sdf.parse(hashMapKey).getTime());


            if (groupedHashMap.containsKey(dbDateParsed)) {
                // The key is already in the HashMap; add the pojo object
                // against the existing key.
                groupedHashMap.get(dbDateParsed).add(pojoOfJsonArray);
            } else {
                // The key is not there in the HashMap; create a new key-value pair
                List<Topic> list = new ArrayList<>();
                list.add(pojoOfJsonArray);
                groupedHashMap.put(dbDateParsed, list);
            }
        }


        // Copying into a TreeMap orders the groups by ascending date; the returned HashMap has no
        // order.
        Map<Date, List<Topic>> treeMap = new TreeMap<>(groupedHashMap);

        for (Date date : treeMap.keySet()) {
            DateItem dateItem = new DateItem();
            // String.valueOf on a java.sql.Date gives the year-month-day text used as the header.
            dateItem.setDate(String.valueOf(date));
            consolidatedList.add(dateItem);

            for (Topic pojoOfJsonArray : treeMap.get(date)) {
                GeneralItem generalItem = new GeneralItem();
                generalItem.setPojoOfJsonArray(pojoOfJsonArray);
                consolidatedList.add(generalItem);
            }
        }

        return groupedHashMap;

    }

}
