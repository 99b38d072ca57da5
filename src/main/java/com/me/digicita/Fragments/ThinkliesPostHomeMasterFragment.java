/*
 * Shows a profile's feed of post cards in a vertical list. The cards come in pages from the
 * GetSummaryDetailsByFollowingId web service and are kept in the list thinklyPostModels, which
 * backs listAdapter. onAttach keeps the HomeActivity host, and onCreateView opens the local
 * database with it. onViewCreated then reads the user id and channel id, builds the views, adds a
 * people child fragment and requests the first page. Further pages come from the scroll listener,
 * gated by the loading flag, while swipe-to-refresh and the RefreshPeoplePage event restart from
 * the first page. A first page with rows replaces the list, is cached in a database table and
 * stamps a time preference; an empty, failed or unparseable response shows a welcome panel
 * instead.
 */
package com.me.digicita.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.RefreshHorizontalRecyclerCollapsible;
import com.me.digicita.EventBus.Scrolltotop;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.HomeTopicRecyclerAdapterFragmentHorizontal;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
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

/**
 * Expects a HomeActivity host: mActivity is the context for the database, typefaces, preferences
 * and every web request, and it is set only in onAttach and cleared in onDetach.
 */
public class ThinkliesPostHomeMasterFragment extends Fragment {
    /**
     * Built over the static topicTagses and Selectedvalues lists, so it reflects whatever either
     * checkSelectedInterests overload puts into them once notifyDataSetChanged is called on it.
     */
    public HomeTopicRecyclerAdapterFragmentHorizontal horizontalAdapter;
    RecyclerView recycler_vertical, recyclerView_horizontal;
    ProgressBar shimmer_view_container;
    LinearLayoutManager linearLayoutManager_vertical;
    HomeThinklyListAdapter listAdapter;
    /**
     * The same list object is handed to listAdapter, so every change here must be followed by a
     * notify call. During paging its last element may be a null placeholder added by
     * showBottomLoader.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    /**
     * Turns each parsed post date into relative text measured from the current time; convertedDate
     * only carries the last parsed date from row to row.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();
    private TextView txt_NoPost;
    private TextView txt_NoPost_tag;
    private TextView txt_NoPost_tagRestWords;
    private SwipeRefreshLayout swipeContainer;

    /**
     * Filled in onViewCreated before any request is made; in every feed request CustomerId is sent
     * first and the channel id second.
     */
    String CustomerId = "";
    String preference_channelId = "";
    private LinearLayout Lnl_central_no_post_trending;
    /**
     * Static, so one set of topic lists is shared by all instances of this fragment; both
     * checkSelectedInterests overloads clear and refill them in place, keeping the same objects
     * the horizontal adapter holds.
     */
    static ArrayList<TopicTags> topicTagses = new ArrayList<TopicTags>();
    static ArrayList<String> Selectedvalues = new ArrayList<String>();
    static ArrayList<String> SelectedvaluesName = new ArrayList<>();
    private static final int PAGE_START = 1;
    /**
     * True when a further page may be requested. The scroll listener sets it false when it starts
     * a page. Every path of fillSummaryList's callbacks sets it true again; LoadMoreSummaryList's
     * do so on failure, error, a caught parse error and any response whose code is not "002".
     */
    private boolean loading = true;
    private ProgressDialog mDialog;
    private HomeActivity mActivity;
    /**
     * colorArray counts rows parsed by fillSummaryList; colorArray_2 picks the gradient index for
     * rows added by LoadMoreSummaryList and keeps its value from one page to the next.
     */
    private int colorArray = 0, colorArray_2 = 0;
    private DatabaseHandler db;
    /**
     * Holds the timestamp text saved under RefreshMYFeedFromLocal after a first page was last
     * cached.
     */
    private String shouldRefreshMyFeedFromLocal = "";
    /**
     * Sent as the upper limit, with a lower limit of "0", whenever the first page is requested.
     */
    private String VERTICAL_CARD_COUNT = "20";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_ attributes are not turned into
        // LayoutParams here; the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_topic, null);
        // mActivity is already set, because onAttach runs before onCreateView; onViewCreated needs
        // db to read the profile id.
        db = new DatabaseHandler(mActivity);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, mActivity stays null and every later call that takes it receives
        // null.
        if (context instanceof HomeActivity) {
            this.mActivity = (HomeActivity) context;
        }
    }


    /**
     * Sticky, so the last posted Scrolltotop is also delivered when this fragment registers in
     * onViewCreated. The event is not removed here, so it is delivered again on each later
     * registration while it stays posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Scrolltotop event) {
        try {
            // Jumps the list back to its first card; any exception is printed and ignored.
            recycler_vertical.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // defaultIfEmpty turns a null or empty id into "". Order matters: CustomerId and the
        // channel id must be set before the adapters are built and before the first request, since
        // both copy or send them.
        CustomerId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(), "");
        getChannelId();
        initControllsandRecyclerAdapter(v);
        initHorizontalFollowersFragment();
        fetchVerticalyFeed();
        // register throws if this subscriber is already registered. That can happen when the view
        // is rebuilt on the same instance, because unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void getChannelId() {
        try {
            // Reads the stored channel id as a String; if the lookup or the cast throws, the
            // previous value (initially "") is kept.
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControllsandRecyclerAdapter(View v) {
        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.homeTopicSwipeContainer);
        shimmer_view_container = v.findViewById(R.id.shimmer_view_container);
        Lnl_central_no_post_trending = v.findViewById(R.id.Lnl_central_no_post_trending);
        txt_NoPost = v.findViewById(R.id.txt_NoPost);
        txt_NoPost_tag = v.findViewById(R.id.txt_NoPost_tag);
        txt_NoPost_tagRestWords = v.findViewById(R.id.txt_NoPost_tagRestWords);


        txt_NoPost_tagRestWords.setTypeface(CommonMethods.loraRegular(mActivity));
        txt_NoPost.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_NoPost_tag.setTypeface(CommonMethods.robotoregular(mActivity));

        // Until the first response is handled, the shimmer placeholder is shown and the list is
        // hidden; the request callbacks swap them back.
        shimmer_view_container.setVisibility(View.VISIBLE);
        recycler_vertical = v.findViewById(R.id.recyclerView_topic);
        recycler_vertical.setVisibility(View.GONE);
        listAdapter = new HomeThinklyListAdapter(mActivity, thinklyPostModels);
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // Stable ids must be set before setAdapter, because RecyclerView refuses to change this
        // setting once the adapter has observers.
        listAdapter.setHasStableIds(true);
        recycler_vertical.setLayoutManager(linearLayoutManager_vertical);
        recycler_vertical.setAdapter(listAdapter);

        final LinearLayoutManager linearLayoutManager_horizontal = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager_horizontal.setReverseLayout(true);
        linearLayoutManager_horizontal.setStackFromEnd(true);

        // Receives the static topic and selection lists themselves, plus the current CustomerId
        // value.
        horizontalAdapter = new HomeTopicRecyclerAdapterFragmentHorizontal(mActivity, topicTagses, Selectedvalues, CustomerId);

        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark);

        // Pull-to-refresh restarts paging from the first page. The list and the recycled views are
        // cleared first, so no stale cards or view holders show while the shimmer runs.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                thinklyPostModels.clear();
                recycler_vertical.getRecycledViewPool().clear();
                listAdapter.notifyDataSetChanged();
                recycler_vertical.setVisibility(View.GONE);
                shimmer_view_container.setVisibility(View.VISIBLE);
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId, preference_channelId);
                // The spinner is hidden at once, not when the response arrives; the shimmer stands
                // in as the progress indicator.
                swipeContainer.setRefreshing(false);
            }
        });

        recycler_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging starts only when no page load is pending and the user is scrolling down.
                if (loading) {
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                        int totalItemCount = linearLayoutManager_vertical.getItemCount();
                        int pastVisiblesItems = linearLayoutManager_vertical.findFirstVisibleItemPosition();
                        // Fires once the last item is on screen. Example: with 20 cards, first
                        // visible position 16 and 4 children on screen, 16 + 4 = 20, which is at
                        // least the total of 20, so a page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request, so further scroll events cannot start a
                            // second page until a callback sets it true again.
                            loading = false;
                            // The placeholder is added after totalItemCount was read, so the
                            // limits exclude it: with 20 cards the request asks for "20" to "40".
                            showBottomLoader();
                            LoadMoreSummaryList(Integer.toString(totalItemCount), Integer.toString(totalItemCount + 20), preference_channelId);
                        }
                    }
                }
            }
        });
    }

    /**
     * This fills thinklyPostModels with the parsed rows, clearing it when the rows arrive. Callers
     * that reload are expected to clear the list first. Request parameters go in the order
     * customer, channel, min, max.
     */
    public void fillSummaryList(String MinLimit, String MaxLimit, final String CustomerId, String ChannelId) {
        new WebServiceTask(mActivity, "GetSummaryDetailsByFollowingId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

                try {
                    // Any successful callback first hides the welcome panel and shows the list;
                    // the empty and error outcomes below show the panel again.
                    HindeWelcomeToMyFeed();
                    // nextValue parses the body. A quoted JSON string yields its inner text, and
                    // any other value is printed back; either way the result is then parsed as the
                    // response object.
                    JSONObject jsonResponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Code "002" skips the rows and goes to the welcome panel in the else branch;
                    // any other code is read as data.
                    if (!jsonResponse.getString("responseCode").equals("002")) {
                        // Android's getString coerces nested values to text, so responseData and
                        // Table parse the same whether they arrive as nested JSON or as
                        // JSON-encoded strings.
                        JSONObject jObj = new JSONObject(jsonResponse.getString("responseData"));
                        if (jObj.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jObj.getString("Table"));
                            // Old rows are dropped only here, once Table exists; a parse error
                            // part-way through leaves the rows added so far in the list.
                            thinklyPostModels.clear();
                            for (int k = 0; k < jsonArray.length(); k++) {
                                Topic topic = new Topic();
                                JSONObject explrObject = jsonArray.getJSONObject(k);
                                // For a JSON null, getString returns the text "null". emptyIfNullText
                                // maps only that exact value to "", and
                                // replaceFirst drops only the first "<br>".
                                topic.setDiscribe_tv(StringUtils.defaultIfEmpty(CommonMethods.emptyIfNullText(explrObject.getString("SummaryDescription"))
                                        .replaceFirst("<br>", ""), ""));
                                topic.setTitle_tv(CommonMethods.emptyIfNullText(explrObject.getString("SummaryTitle")));
                                topic.setViews_tv("0");
                                topic.setComment_tv(StringUtils.defaultString(explrObject.getString("Comment"), ""));
                                // defaultIfEmpty only covers an empty id. Any non-numeric text
                                // makes parseInt throw, which ends the whole page in the catch
                                // below.
                                topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(explrObject.getString("Pk_SummaryDetailID"), "0")));

                                // replace strips every "null" substring, not just a whole-value
                                // null. A value that ends up empty selects "no_image"; otherwise
                                // its "@" characters are removed too.
                                if (explrObject.getString("CatgImage").replace("null", "").equals(""))
                                    topic.setBg_image("no_image");
                                else
                                    topic.setBg_image(explrObject.getString("CatgImage")
                                            .replace("null", "").replace("@", ""));

                                // Rows without IsPublication get fixed defaults. When the key
                                // exists, PublicationName, publicationImage and Pk_ThinkcastID
                                // must also exist, since getString throws on a missing key.
                                if (explrObject.has("IsPublication")) {
                                    topic.setIsPublication(StringUtils.defaultIfEmpty(explrObject.getString("IsPublication"), "No"));
                                    topic.setPublicationName(StringUtils.defaultIfEmpty(explrObject.getString("PublicationName"), ""));
                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(explrObject.getString("publicationImage"), "")
                                            .replace("@", ""));
                                    // A JSON null arrives as the text "null" and becomes the id
                                    // "0".
                                    topic.setPublicationId(StringUtils.defaultIfEmpty(explrObject.getString("Pk_ThinkcastID"), "")
                                            .replace("null", "0"));
                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }

                                // Keys read without a has check, like ProfileImage, must be
                                // present in every row; otherwise getString throws and the page
                                // ends in the catch.
                                topic.setUser_img(explrObject.getString("ProfileImage")
                                        .replace("null", "").replace("@", ""));

                                topic.setShar_img(R.drawable.ic_share_white);
                                topic.setShare_URL(StringUtils.defaultIfEmpty(explrObject.getString("Url"), "")
                                        .replace("null", ""));

                                // A missing AboutMe key shows "----", while a present but empty
                                // one gives "".
                                if (explrObject.has("AboutMe"))
                                    topic.setAbout_author(StringUtils.defaultIfEmpty(explrObject.getString("AboutMe"), ""));
                                else
                                    topic.setAbout_author("----");

                                // Only the exact text "1" marks a bookmark; anything else,
                                // including "null", gives "NotDone".
                                if (explrObject.getString("IsBookmark").equals("1"))
                                    topic.setIsBookmark("Done");
                                else
                                    topic.setIsBookmark("NotDone");

                                topic.setImagesCnt(StringUtils.defaultIfEmpty(explrObject.getString("ImagesCnt"), "0")
                                        .replace("null", "0"));
                                topic.setImagesNames(StringUtils.defaultIfEmpty(explrObject.getString("ImagesNames"), "")
                                        .replace("null", ""));
                                topic.setImageLabels(StringUtils.defaultIfEmpty(explrObject.getString("ImageLabels"), "")
                                        .replace("null", ""));
                                topic.setContest(StringUtils.defaultIfEmpty(explrObject.getString("HashTags"), "")
                                        .replace("null", "0"));
                                // Active "1" selects the filled star and the liked state; every
                                // other value gets the dark star.
                                if (StringUtils.defaultIfEmpty(explrObject.getString("Active"), "")
                                        .equals("1")) {
                                    topic.setStar_img(R.drawable.star_selected);
                                    topic.setIsLikes("True");
                                } else {
                                    topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic.setIsLikes("False");
                                }
                                // Only "Off" and "On" set a value; any other text leaves the
                                // Topic's own default for IsPublic.
                                if (StringUtils.defaultIfEmpty(explrObject.getString("IsPublic"), "")
                                        .replace("null", "").equals("Off"))
                                    topic.setIsPublic("Off");
                                else if (StringUtils.defaultIfEmpty(explrObject.getString("IsPublic"), "")
                                        .replace("null", "").equals("On"))
                                    topic.setIsPublic("On");

                                // DateFormat.parse reads from the start of the text and ignores
                                // anything after the seconds field. A date that does not match the
                                // pattern throws ParseException, which ends the page in the catch.
                                String time = explrObject.getString("SummaryDate");
                                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = formatter.parse(time);
                                topic.setTime_tv(formatDateTime.format(convertedDate));
                                // All "@" signs are removed and exactly one is prefixed, so
                                // "@@name" and "name" both become "@name".
                                topic.setPenName("@" + CommonMethods.emptyIfNullText(explrObject.getString("PenName")).replace("@", ""));
                                topic.setIsImFollowing(StringUtils.defaultIfEmpty(explrObject.getString("IsFollowing"), "").replace("null", ""));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(explrObject.getString("AuthorId"), "")
                                        .replace("null", ""));
                                topic.setCategory1(StringUtils.defaultIfEmpty(explrObject.getString("SubCategoryName"), "")
                                        .replace("null", "").trim());
                                topic.setUser_tv(CommonMethods.emptyIfNullText(explrObject.getString("AuthorName")));

                                topic.setLike_tv(StringUtils.defaultIfEmpty(explrObject.getString("IsLike"), "0")
                                        .replace("null", "0"));
                                topic.setPostUrl(StringUtils.defaultIfEmpty(explrObject.getString("Post_Url"), "")
                                        .replace("null", ""));
                                // Html.fromHtml decodes markup and entities, such as "&amp;" to
                                // "&", and String.valueOf keeps only the plain text.
                                topic.setResponseUrl(
                                        String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(
                                                explrObject.getString("Res_URL"), "")
                                                .replace("null", ""))));
                                topic.setResponseID(
                                        StringUtils.defaultIfEmpty(
                                                explrObject.getString("ResponseID"), "")
                                                .replace("null", ""));
                                topic.setResponse_image(StringUtils.defaultIfEmpty(explrObject.getString("ResponseImage"), "")
                                        .replace("null", ""));
                                topic.setResponse_reason(StringUtils.defaultIfEmpty(explrObject.getString("Reason"), "")
                                        .replace("null", ""));
                                // replaceAll with anchors maps only a whole "null" value to
                                // "----", unlike the replace calls around it, which strip "null"
                                // anywhere in the text.
                                topic.setResponse_title(
                                        StringUtils.defaultIfEmpty(
                                                explrObject.getString("ResponseTitle"), "----")
                                                .replaceAll("^null$", "----"));

                                // Here a JSON null becomes a single space rather than an empty
                                // string; VideoUrl below is handled the same way.
                                topic.setIsVideoThinkly(
                                        StringUtils.defaultIfEmpty(
                                                explrObject.getString("IsVideoThinkly"), "").replace("null", " "));
                                topic.setThinklyType(StringUtils.defaultIfEmpty(
                                        explrObject.getString("ThinklyType"), "").replace("null", ""));

                                // checkIfNotNull returns "" when the key is missing or empty, so
                                // rows without ThinklyContentType do not throw.
                                topic.setThinklyContentType(StringUtils.defaultIfEmpty(checkIfNotNull(explrObject), ""));
                                topic.setVideoUrl(StringUtils.defaultIfEmpty(
                                        explrObject.getString("VideoUrl"), "").replace("null", " "));
                                // Every row of a first page gets gradient index 2; colorArray only
                                // counts the rows.
                                topic.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                colorArray++;
                                convertToThinklyPostModel(topic);

                            }
                            // jsonArray cannot be null here, so this test only tells an empty
                            // Table from a filled one.
                            if (!(jsonArray != null && jsonArray.length() > 0)) {
                                showHindeWelcomeToMyFeed();
                            } else {
                                ///////////////// store myfeed data
                                db.deleteTable(db.TABLE_MYFEED_VERTICAL_LIST);
                                db.insertemyfeedverticalList(thinklyPostModels);
                                String currentDate = CommonMethods.getCurrentDate();
                                CommonMethods.saveStringPreferences(mActivity, "RefreshMYFeedFromLocal", currentDate);
                            }
                        } else {
                            showHindeWelcomeToMyFeed();
                        }
                        // Reached whether or not rows came back, so paging is re-enabled and the
                        // pool is cleared before the full redraw.
                        loading = true;
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                        shimmer_view_container.setVisibility(View.GONE);
                        recycler_vertical.setVisibility(View.VISIBLE);
                        dismissDialog();
                    } else {
                        // On code "002" the existing rows are left in the list and the welcome
                        // panel is shown.
                        loading = true;
                        shimmer_view_container.setVisibility(View.GONE);
                        recycler_vertical.setVisibility(View.VISIBLE);
                        showHindeWelcomeToMyFeed();
                    }
                } catch (Exception e) {
                    // Any JSON, number or date error lands here and is handled like a failed
                    // request.
                    e.printStackTrace();
                    shimmer_view_container.setVisibility(View.GONE);
                    recycler_vertical.setVisibility(View.VISIBLE);
                    loading = true;
                    dismissDialog();
                    showHindeWelcomeToMyFeed();
                }

            }

            @Override
            public void onFailed(Object result) {
                // A failed request and an exception are treated alike: the shimmer goes away,
                // paging is re-enabled and the welcome panel is shown.
                shimmer_view_container.setVisibility(View.GONE);
                recycler_vertical.setVisibility(View.VISIBLE);
                loading = true;
                dismissDialog();
                showHindeWelcomeToMyFeed();
            }

            @Override
            public void onException(Object result) {
                shimmer_view_container.setVisibility(View.GONE);
                recycler_vertical.setVisibility(View.VISIBLE);
                loading = true;
                dismissDialog();
                showHindeWelcomeToMyFeed();
            }
        }, new String[]{CustomerId, ChannelId, MinLimit, MaxLimit}).execute();

    }

    /**
     * Converts one parsed Topic into the list's item type and appends it; the callers notify the
     * adapter once all rows are in.
     */
    private void convertToThinklyPostModel(Topic topic) {
        thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));
    }

    /**
     * Returns the content type text, or "" when the key is missing (getString throws and the error
     * is caught) or the value is empty; a JSON null comes back as the text "null".
     */
    private String checkIfNotNull(JSONObject userContentObj) {
        String thinklyContentType = "";
        try {
            if (!TextUtils.isEmpty(userContentObj.getString("ThinklyContentType"))) {
                thinklyContentType = userContentObj.getString("ThinklyContentType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thinklyContentType;
    }

    /**
     * Shows the empty-feed panel with its welcome text and hides the list; it is used for empty,
     * "002", failed and error responses.
     */
    private void showHindeWelcomeToMyFeed() {
        Lnl_central_no_post_trending.setVisibility(View.VISIBLE);
        recycler_vertical.setVisibility(View.GONE);
        txt_NoPost_tagRestWords.setVisibility(View.VISIBLE);
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_NoPost.setText(Html.fromHtml("Welcome to <b>My Feed!<b>",
                    Html.FROM_HTML_MODE_COMPACT));
            txt_NoPost_tagRestWords.setText(Html.fromHtml("Your feed is as good as the people you follow. " +
                    "You have 3 ways to build a great feed.<br>" +
                    "1. Follow <b>People</b> above who share your interests. Or" + "<br>" +
                    "2. Use <b>Discover</b> below to find Thinklies on topics that interest you. Or" + "<br>" +
                    "3. simply browse <b>All Thinklies</b> to see what the world is musing about and " +
                    "choose interesting Thinklers to follow." + "<br><br>" +
                    "\"Enjoy your Thinkly experience!",
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            txt_NoPost.setText(Html.fromHtml("Welcome to <b>My Feed!<b>"));
            txt_NoPost_tagRestWords.setText(Html.fromHtml("Your feed is as good as the people you follow. " +
                    "You have 3 ways to build a great feed.<br>" +
                    "1. Follow <b>People</b> above who share your interests. Or" + "<br>" +
                    "2. Use <b>Discover</b> below to find Thinklies on topics that interest you. Or" + "<br>" +
                    "3. simply browse <b>All Thinklies</b> to see what the world is musing about and " +
                    "choose interesting Thinklers to follow." + "<br><br>" +
                    "\"Enjoy your Thinkly experience!"));
        }

        txt_NoPost_tag.setVisibility(View.GONE);
    }

    /**
     * Reverses showHindeWelcomeToMyFeed's visibility swap; called first on every successful
     * response.
     */
    private void HindeWelcomeToMyFeed() {
        recycler_vertical.setVisibility(View.VISIBLE);
        Lnl_central_no_post_trending.setVisibility(View.GONE);
    }

    /**
     * Appends the rows between MinLimit and MaxLimit without clearing the list, using the
     * CustomerId field and the given channel id. It parses the same keys as fillSummaryList with
     * some different defaults and does not write the local cache.
     */
    public void LoadMoreSummaryList(String MinLimit, String MaxLimit, String preference_channelId) {
        new WebServiceTask(mActivity, "GetSummaryDetailsByFollowingId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The null placeholder from showBottomLoader must come off the end before new
                    // rows are appended; otherwise it would be left among them.
                    removeBottomLoader();
                    JSONObject jsonResponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    if (!jsonResponse.getString("responseCode").equals("002")) {
                        JSONObject jObj = new JSONObject(jsonResponse.getString("responseData"));
                        if (jObj.has("Table")) {
                            JSONArray jsonArray = new JSONArray(jObj.getString("Table"));
                            for (int k = 0; k < jsonArray.length(); k++) {
                                Topic topic = new Topic();
                                JSONObject explrObject = jsonArray.getJSONObject(k);
                                topic.setViews_tv("0");
                                topic.setDiscribe_tv(StringUtils.defaultIfEmpty(
                                        CommonMethods.emptyIfNullText(explrObject.getString("SummaryDescription"))
                                                .replaceFirst("<br>", ""), ""));
                                topic.setTitle_tv(CommonMethods.emptyIfNullText(explrObject.getString("SummaryTitle")));
                                // An empty comment becomes "." on later pages.
                                topic.setComment_tv(
                                        StringUtils.defaultIfEmpty(
                                                explrObject.getString("Comment"),
                                                "."));
                                topic.setSummary_ID(
                                        Integer.parseInt(
                                                StringUtils.defaultIfEmpty(
                                                        explrObject.getString("Pk_SummaryDetailID"),
                                                        "0")));

                                if (explrObject.has("AboutMe"))
                                    topic.setAbout_author(StringUtils.defaultIfEmpty(
                                            explrObject.getString("AboutMe"), ""));
                                else topic.setAbout_author("----");

                                // Only an empty CatgImage selects "no_image" here; "null" text is
                                // not stripped as it is on the first page.
                                if (StringUtils.defaultIfEmpty(
                                        explrObject.getString("CatgImage"), "").equals(""))
                                    topic.setBg_image("no_image");
                                else
                                    topic.setBg_image(
                                            StringUtils.defaultIfEmpty(
                                                    explrObject.getString("CatgImage")
                                                            .replace("@", ""), "NO"));

                                if (explrObject.has("IsPublication")) {
                                    topic.setIsPublication(
                                            StringUtils.defaultIfEmpty(
                                                    explrObject.getString("IsPublication"),
                                                    "No"));
                                    topic.setPublicationName(
                                            StringUtils.defaultIfEmpty(
                                                    explrObject.getString("PublicationName"),
                                                    ""));

                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(
                                            explrObject.getString("publicationImage"), "")
                                            .replace("@", ""));
                                    topic.setPublicationId(
                                            StringUtils.defaultIfEmpty(
                                                    explrObject.getString("Pk_ThinkcastID"),
                                                    "").replace("null", "0"));
                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }

                                topic.setUser_img(StringUtils.defaultIfEmpty(
                                        explrObject.getString("ProfileImage")
                                                .replace("@", ""), ""));

                                topic.setShar_img(R.drawable.ic_share_white);
                                topic.setShare_URL(StringUtils.defaultIfEmpty(
                                        explrObject.getString("Url"), "")
                                        .replace("null", ""));
                                if (StringUtils.defaultIfEmpty(
                                        explrObject.getString("IsBookmark"), "0").equals("1"))
                                    topic.setIsBookmark("Done");
                                else topic.setIsBookmark("NotDone");

                                if (StringUtils.defaultIfEmpty(
                                        explrObject.getString("Active"), "0").equals("1")) {
                                    topic.setStar_img(R.drawable.star_selected);
                                    topic.setIsLikes("True");
                                } else {
                                    topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic.setIsLikes("False");
                                }

                                if (StringUtils.defaultIfEmpty(
                                        explrObject.getString("IsPublic"), "")
                                        .equals("Off"))
                                    topic.setIsPublic("Off");
                                else if (explrObject.getString("IsPublic").equals("On"))
                                    topic.setIsPublic("On");

                                // An empty date is replaced by "0", which the pattern cannot
                                // parse, so such a row throws and ends the page in the catch.
                                String time = StringUtils.defaultIfEmpty(
                                        explrObject.getString("SummaryDate"), "0");

                                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = formatter.parse(time);
                                topic.setTime_tv(formatDateTime.format(convertedDate));
                                // When the pen name is empty after removing "@", the result is
                                // "@.".
                                topic.setPenName("@" + StringUtils.defaultIfEmpty(explrObject.getString("PenName").replace("@", ""), "."));
                                topic.setIsImFollowing(StringUtils.defaultIfEmpty(explrObject.getString("IsFollowing"), ""));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(explrObject.getString("AuthorId")
                                        .replace("null", ""), ""));
                                topic.setCategory1(StringUtils.defaultIfEmpty(
                                        explrObject.getString("SubCategoryName").trim(), ""));
                                topic.setUser_tv(StringUtils.defaultIfEmpty(
                                        explrObject.getString("AuthorName"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(
                                        explrObject.getString("IsLike"), "0"));
                                topic.setResponseUrl(
                                        String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(
                                                explrObject.getString("Res_URL"), "")
                                                .replace("null", ""))));
                                topic.setResponseID(
                                        StringUtils.defaultIfEmpty(
                                                explrObject.getString("ResponseID"), "")
                                                .replace("null", ""));
                                topic.setResponse_image(StringUtils.defaultIfEmpty(explrObject.getString("ResponseImage"), "")
                                        .replace("null", ""));
                                topic.setResponse_reason(StringUtils.defaultIfEmpty(explrObject.getString("Reason"), "")
                                        .replace("null", ""));
                                topic.setResponse_title(
                                        StringUtils.defaultIfEmpty(
                                                explrObject.getString("ResponseTitle"), "----")
                                                .replaceAll("^null$", "----"));
                                // An empty Post_Url defaults to "i".
                                topic.setPostUrl(StringUtils.defaultIfEmpty(
                                        explrObject.getString("Post_Url"), "i"));

                                // colorArray_2 cycles the gradient index. Starting from 0, rows
                                // get 0, 1, 2, 3 and then 2 while the counter resets, so the
                                // pattern 0,1,2,3,2 repeats and carries over from one page to the
                                // next.
                                if (colorArray_2 <= 3) {
                                    topic.setDynamicColor(CommonMethods.getRandomeGradient(colorArray_2));
                                    colorArray_2++;
                                    convertToThinklyPostModel(topic);
                                } else {
                                    topic.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                    colorArray_2 = 0;
                                    convertToThinklyPostModel(topic);
                                }
                            }
                        }

                        // Only reached for a response whose code is not "002"; the whole list is
                        // redrawn and paging is re-enabled.
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                        loading = true;
                    }
                } catch (Exception e) {
                    // Rows appended before the error stay in the list; notifying shows them and
                    // paging is re-enabled.
                    e.printStackTrace();
                    loading = true;
                    listAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Object result) {
                // On failure or exception the placeholder is still removed and paging re-enabled;
                // no rows are added.
                removeBottomLoader();
                loading = true;
            }

            @Override
            public void onException(Object result) {
                removeBottomLoader();
                loading = true;
            }
        }, new String[]{CustomerId, preference_channelId, MinLimit, MaxLimit}).execute();
    }

    /**
     * A people fragment is added to the container unless one is already there. The transaction is
     * skipped when no manager is available.
     */
    private void initHorizontalFollowersFragment() {
        try {
            // The child fragment manager ties the people list to this fragment's lifecycle.
            HomeFollowPeopleHorizontalFragment fragment = new HomeFollowPeopleHorizontalFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null && fragmentManager.findFragmentById(R.id.people_horizontal_collapsible) == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.people_horizontal_collapsible, fragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeBottomLoader() {
        try {
            // Removes the last element, which must be the null placeholder; on an empty list index
            // -1 throws and is caught. Example: 20 cards plus the placeholder give size 21, so
            // index 20 is removed and position 20, the new size, is reported.
            thinklyPostModels.remove(thinklyPostModels.size() - 1);
            int scrollPosition = thinklyPostModels.size();
            this.listAdapter.notifyItemRemoved(scrollPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's topics from GetSelectInterestByID with CustomerId and preference_userId,
     * refills the static topic lists and passes them on.
     */
    public void checkSelectedInterests(Context context, String preference_userId) {
        new WebServiceTask(context, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

                try {
                    // Cleared before parsing, so code "002" leaves all three lists empty and an
                    // error keeps only the rows parsed so far; a failed request leaves them
                    // unchanged.
                    topicTagses.clear();
                    Selectedvalues.clear();
                    SelectedvaluesName.clear();
                    JSONObject jsonResponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    if (!jsonResponse.getString("responseCode").equals("002")) {
                        JSONObject responseObject = new JSONObject(jsonResponse.getString("responseData"));
                        if (responseObject.has("Table")) {
                            JSONArray jsonArray = new JSONArray(responseObject.getString("Table"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject Object_Row = jsonArray.getJSONObject(i);
                                TopicTags topicTags = new TopicTags();
                                topicTags.setTag_1(Object_Row.getString("s_CategoryName"));
                                topicTags.setPk_CategorySubID(Object_Row.getString("Pk_CategorySubID"));
                                topicTags.setIsSelected(Object_Row.getString("Active")
                                        .replace("null", ""));
                                // Only an Active value of exactly "True" adds the id to
                                // Selectedvalues, while every row's name goes into
                                // SelectedvaluesName, so the two lists can differ in length.
                                if (Object_Row.getString("Active").equals("True"))
                                    Selectedvalues.add(Object_Row.getString("Pk_CategorySubID"));
                                SelectedvaluesName.add(Object_Row.getString("s_CategoryName"));
                                topicTagses.add(topicTags);
                            }
                        }
                    }
                    // horizontalAdapter is null until onViewCreated; a response handled before
                    // then throws here and the catch prints it.
                    horizontalAdapter.notifyDataSetChanged();

                    // Passes the same static lists to a fresh DiscussionsPostHomeMasterFragment
                    // instance, which is not added to any fragment manager here.
                    DiscussionsPostHomeMasterFragment discussionsPostHomeMasterFragment = new DiscussionsPostHomeMasterFragment();
                    discussionsPostHomeMasterFragment.checkSelectedInterests(mActivity, topicTagses, Selectedvalues, SelectedvaluesName);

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
        }, new String[]{CustomerId, preference_userId}).execute();
    }

    private void showBottomLoader() {
        // A null entry marks the bottom loader; it must stay last, because removeBottomLoader
        // removes whatever is at the end.
        thinklyPostModels.add(null);
        listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);
    }

    /**
     * Shows the cached first page from the local table in place of the current list. An empty or
     * null result, or any error, falls back to requesting the first page from the server.
     */
    private void getmyfeedFromLocalDatabase() {
        try {
            recycler_vertical.setVisibility(View.VISIBLE);
            shimmer_view_container.setVisibility(View.GONE);
            ArrayList<ThinklyPostModel> allMyFeedList = db.getMyFeedListVerticalList();
            if (allMyFeedList != null) {
                if (allMyFeedList.size() > 0) {
                    // thinklyPostModels is created with the field and never reassigned, so this
                    // check always passes.
                    if (thinklyPostModels != null) {
                        thinklyPostModels.clear();
                        thinklyPostModels.addAll(allMyFeedList);
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                            , preference_channelId);
                }
            } else {
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                        , preference_channelId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                    , preference_channelId);
        }
    }

    //refresh vertical
    private void fetchVerticalyFeed() {
        // Reads the timestamp stored when a first page was last cached, cast to String as in
        // getChannelId.
        shouldRefreshMyFeedFromLocal = (String) CommonMethods.getPreferences(mActivity, "RefreshMYFeedFromLocal", 2);
        try {
            // Without a stored timestamp, the first page is fetched directly.
            if (shouldRefreshMyFeedFromLocal == null || shouldRefreshMyFeedFromLocal.isEmpty()) {
                fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                        , preference_channelId);
            } else {
                String crealizedDate = StringUtils.defaultIfEmpty(shouldRefreshMyFeedFromLocal, "");
                // The stored time and the current time are parsed with the same pattern. A stored
                // value that does not match throws, and the catch still fetches the first page.
                Date oldDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(crealizedDate);
                String currentDateString = CommonMethods.getCurrentDate();
                Date currentDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(currentDateString);

                Long milliSecondDiff = CommonMethods.getTimeDifference(oldDateTime, currentDateTime);
                // When the difference is at least 1, the current rows are cleared before fetching;
                // otherwise they stay until the response replaces them. Both branches request the
                // same first page.
                if (milliSecondDiff >= 1) {
                    if (thinklyPostModels.size() != 0) {
                        thinklyPostModels.clear();
                        recycler_vertical.getRecycledViewPool().clear();
                        listAdapter.notifyDataSetChanged();
                    }
                    fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                            , preference_channelId);
                } else {
                    fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                            , preference_channelId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                    , preference_channelId);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshPeoplePage event) {
        // Sticky events are delivered again on each registration, so this one is removed after
        // use; otherwise the feed would reload the next time the fragment registers.
        RefreshPeoplePage stickyEvent = EventBus.getDefault().getStickyEvent(RefreshPeoplePage.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

        // The channel id is read again before reloading, so a changed preference takes effect.
        getChannelId();
        filterCall("PostPublish");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    public void filterCall(String type) {
        // Puts the list back into its loading state (empty list, shimmer shown) before refetching
        // the first page.
        thinklyPostModels.clear();
        recycler_vertical.getRecycledViewPool().clear();
        listAdapter.notifyDataSetChanged();
        recycler_vertical.setVisibility(View.GONE);
        shimmer_view_container.setVisibility(View.VISIBLE);

        fillSummaryList("0", VERTICAL_CARD_COUNT, CustomerId
                , preference_channelId);

        // Posted sticky, so it reaches current subscribers and any that register later.
        EventBus.getDefault().postSticky(new RefreshHorizontalRecyclerCollapsible("refresh"));
    }

    private void dismissDialog() {
        // Does nothing to the screen when mDialog is null or not showing; the reference is cleared
        // in every case.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = null;
    }

    @Override
    public void onDetach() {
        // Drops the Activity reference so the detached fragment does not hold it; code that runs
        // after this sees mActivity as null.
        mActivity = null;
        super.onDetach();
    }

    /**
     * Copies topic lists from another fragment into the static lists. Clearing comes first, so
     * passing this class's own static lists would empty them before the copy. With an empty
     * topicTagses the lists stay cleared and the adapter is not notified; otherwise
     * horizontalAdapter must already exist.
     */
    public void checkSelectedInterests(Context context, ArrayList<TopicTags> topicTagses, ArrayList<String> Selectedvalues, ArrayList<String> SelectedvaluesName) {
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
}
