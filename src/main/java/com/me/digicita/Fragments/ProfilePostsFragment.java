/*
 * Shows one profile tab in a RecyclerView: either a paged list of posts or a list of subscribers,
 * chosen by the publication argument. onActivityCreated picks the mode, attaches that mode's
 * scroll listener and sends the first request. Post responses are parsed into ThinklyPostModel
 * rows, appended to thinklyPostModels, which the adapter shows, and copied into a cache for their
 * content type. Scroll listeners request further ranges, marking the wait with a null loader row
 * and with the loading, currentPage, totalPage and isLastPage fields. EventBus events either
 * re-filter the list from the caches or clear everything and reload.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.PublicationFollowersAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.Filterthikly;
import com.me.digicita.EventBus.NewthinklytoPub;
import com.me.digicita.EventBus.Nothinklydectectorbus;
import com.me.digicita.EventBus.ProfilePostRefreshAfterDelete;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.PaginationCallBack;
import com.me.digicita.Modales.ThinklyListDetailsModel;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.PostDataModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.PaginationScrollListener;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Followers.FollowersPoojo;
import com.me.digicita.thinkly.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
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
 * The framework recreates this fragment through the public no-argument constructor, so everything
 * it needs comes from the arguments bundle read in onCreateView. The remaining fields are view
 * references and the list and paging state that the loaders, scroll listeners and event handlers
 * below share.
 */
public class ProfilePostsFragment extends Fragment {
    TextView newthinklytext;
    APIInterface apiInterface;
    String fromWhichFeedType;
    ThinklyListDetailsModel thinklyListDetailsModel;
    /**
     * Built once in onCreateView over thinklyPostModels. The post loaders only change that list
     * and then call a notify method. Subscriber mode puts a different adapter on the RecyclerView
     * instead.
     */
    HomeThinklyListAdapter listAdapter;
    /**
     * Shared empty-state text. Post modes show it as it comes from the layout, and subscriber mode
     * sets it to No Subscribers.
     */
    TextView txt_nothinklies;
    RecyclerView recyclerView;

    /**
     * The rows the adapter shows. Besides posts, it can hold null entries: each is a loader row
     * added by showBottomLoader and taken out by removeBottomLoader. Any code that walks this list
     * must allow for a null.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    /**
     * Caches per content type: All, V, A and C. Each loaded page is also added to a matching
     * cache. filterandActive refills the shown list from a non-empty cache rather than asking the
     * server again. The caches only grow until the delete-refresh event clears all four.
     */
    ArrayList<ThinklyPostModel> thinklyPostModelsfilteredall = new ArrayList<>();
    ArrayList<ThinklyPostModel> thinklyPostModelsfilteredvedio = new ArrayList<>();
    ArrayList<ThinklyPostModel> thinklyPostModelsfilteredaudio = new ArrayList<>();
    ArrayList<ThinklyPostModel> thinklyPostModelsfilteredcontent = new ArrayList<>();

    /**
     * Id of the author whose posts are listed, taken from the Author_id argument. The publication,
     * thinkcast and subscriber requests pass it too.
     */
    String CustomerId = "";
    /**
     * The one layout manager that every scroll listener reads to work out the visible and total
     * positions.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * newthinkly is the tap target that posts NewthinklytoPub. newthinklyrl is the panel shown
     * instead of the list when the author has no posts.
     */
    RelativeLayout newthinkly;
    RelativeLayout newthinklyrl;
    ImageView All, video, audio, content;
    /**
     * convertedDate is a scratch value overwritten by every date parse. formatDateTime then turns
     * it into relative text such as 3 days ago, and that text replaces the server timestamp in the
     * row.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    ProgressBar pbHeaderProgress;
    /**
     * publication selects the mode in onActivityCreated: publication, mythinklyPublication,
     * Subscribers or thinkCastsThinklies. Any other value, the empty default included, lists the
     * author's posts through fillSummaryList. publication, publicationId and preference_channelId
     * start as empty strings.
     */
    private String publication = "", publicationId = "", mParam1, mParam2, preference_channelId = "";
    PublicationFollowersAdapter PubfollowAdapter;
    private int colorArray = 0, colorArray_2 = 0, colorArray_3 = 0;
    /**
     * loading has two readings. In the PaginationScrollListener modes, isLoading reports it: it is
     * set true when a further range is asked for and cleared by the response, and since it starts
     * true it stays so until the first response. In the plain scroll listeners, true means another
     * range may be asked for: onScrolled clears it before a request, and the publication callbacks
     * set it again.
     */
    private boolean loading = true;;
    /**
     * Content-type filter sent to the server and used to pick a cache: All, C or V, with any other
     * value counted as audio. filterandActive changes it.
     */
    String TYPE = "All";
    /**
     * Subscriber rows for subscriber mode. Each successful response clears and refills the list.
     */
    private ArrayList<FollowersPoojo> CustomerList = new ArrayList<>();
    /**
     * Read from the ifimaauthor argument. When it is true and no filter has been applied, an empty
     * thinkcast list shows the newthinklyrl panel and posts Nothinklydectectorbus instead of the
     * plain no-posts text.
     */
    boolean ifimaauthor;
    TextView tv, nopost;
    /**
     * Row offsets rather than page numbers: currentPage is the start and totalPage the end of the
     * range sent to the server. They start at 0 and 10. Each load-more in the summary and
     * thinkcast modes adds 10 to both, giving 10 to 20, then 20 to 30.
     */
    private int currentPage = 0, totalPage = 10;
    /**
     * Set once a response body arrives with no rows. The pagination listeners read it through
     * isLastPage, and both filterandActive and the delete refresh set it back to false.
     */
    private boolean isLastPage = false;
    /**
     * Handed to HomeThinklyListAdapter. Further pages are asked for by the scroll listeners added
     * in onActivityCreated, not through this callback.
     */
    PaginationCallBack paginationCallBack=new PaginationCallBack() {
        @Override
        public void onLoadMore(int currentPage) {

        }
    };

    /**
     * Returns the host activity's pay type when the fragment sits in a PublicationProfileActivity.
     * It returns an empty string when the fragment is detached, since getActivity is then null, or
     * when another activity hosts it.
     */
    private String getPublicationPayType() {
        if (getActivity() != null) {
            if (getActivity() instanceof PublicationProfileActivity) {
                return ((PublicationProfileActivity) getActivity()).getPublicationPayType();
            }
        }
        return "";
    }

    /**
     * Reads the arguments, builds the views and the adapter over thinklyPostModels, and registers
     * with EventBus. It sends no request itself; the first load is left to onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_posts, null);
        pbHeaderProgress = (ProgressBar) rootView.findViewById(R.id.pbHeaderProgress);
        txt_nothinklies = rootView.findViewById(R.id.txt_nothinklies);
        // The header progress bar stays up until a response or failure handler hides it.
        pbHeaderProgress.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing string argument becomes an empty string, so publication, CustomerId and
            // publicationId hold text rather than null for every call that uses them below.
            CustomerId = bundle.getString("Author_id") != null ? bundle.getString("Author_id") : "";
            publication = bundle.getString("publication") != null ? bundle.getString("publication") : "";
            publicationId = bundle.getString("publicationId") != null ? bundle.getString("publicationId") : "";
            // getBoolean already returns false for a missing key, so the result equals the stored
            // flag.
            ifimaauthor = bundle.getBoolean("ifimaauthor") ? bundle.getBoolean("ifimaauthor") : false;
        }

        apiInterface = ApiUtils.getUserService();
        // Adds rows only when thinklyListDetailsModel holds a non-empty Table. Otherwise
        // thinklyPostModels stays empty, and onActivityCreated starts a load.
        checkAndAddDataToTopics();

        // The adapter is given thinklyPostModels, and the loaders change that list in place and
        // then call a notify method on this adapter.
        listAdapter = new HomeThinklyListAdapter((AppCompatActivity) getActivity(), thinklyPostModels, true, paginationCallBack);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_topic);
        All = (ImageView) rootView.findViewById(R.id.All);
        video = (ImageView) rootView.findViewById(R.id.video);
        audio = (ImageView) rootView.findViewById(R.id.audio);
        content = (ImageView) rootView.findViewById(R.id.content);

        newthinklyrl = (RelativeLayout) rootView.findViewById(R.id.newthinklyrl);
        nopost = (TextView) rootView.findViewById(R.id.nopost);
        newthinklytext = (TextView) rootView.findViewById(R.id.newthinklytext);
        newthinkly = (RelativeLayout) rootView.findViewById(R.id.rlsubscribe);
        newthinklytext.setTypeface(CommonMethods.robotoBold(getContext()));
        nopost.setTypeface(CommonMethods.robotoregular(getContext()));
        // The scroll listeners all read this same manager instance, so it must exist before
        // onActivityCreated attaches them.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);
        // Hidden until a response handler or filterandActive makes it visible.
        recyclerView.setVisibility(View.GONE);
        // Registered only after the views and adapter exist. A sticky Filterthikly or
        // ProfilePostRefreshAfterDelete that was already posted is delivered at once during
        // register, and both handlers use the list and the adapter.
        EventBus.getDefault().register(this);
        newthinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts NewthinklytoPub; whichever class subscribes to that event handles the
                // tap.
                EventBus.getDefault().post(new NewthinklytoPub());
            }
        });


        return rootView;
    }


    /**
     * Switches the shown list to one content type. It empties thinklyPostModels and resets the
     * paging fields. It then either copies the type's cache back synchronously, or shows the
     * progress bar and asks for rows 0 to 10 of that type. Thinkcast mode asks through
     * fillAllThinkCastThinklies; every other mode, the publication modes included, asks through
     * fillSummaryList.
     */
    public void filterandActive(String contenttype) {


        // Shows the list at once. When a fetch is started below, its response later decides
        // between rows and an empty state.
        txt_nothinklies.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        thinklyPostModels.clear();
        // Drops the pooled row views kept for the rows of the previous type before the new set is
        // bound.
        recyclerView.getRecycledViewPool().clear();
        listAdapter.notifyDataSetChanged();
        TYPE = contenttype;
        // Paging restarts from offset 0 before the branches below. The lines after them move it
        // forward when a cache was restored.
        currentPage = 0;
        totalPage = 10;
        isLastPage = false;
        // Isfilteron is only ever set to true, here. After the first filter change, an empty
        // thinkcast list therefore shows the no-posts text instead of the newthinklyrl panel.
        Isfilteron = true;


        // publication is only assigned in onCreateView, so one of these two branches applies for
        // the whole life of the fragment.
        if (publication.equals("thinkCastsThinklies")) {
            if (TYPE.equalsIgnoreCase("All")) {
                if (!thinklyPostModelsfilteredall.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredall);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillAllThinkCastThinklies(CustomerId, publicationId, "0", "10", TYPE);

                }

            } else if (TYPE.equalsIgnoreCase("C")) {
                if (!thinklyPostModelsfilteredcontent.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredcontent);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillAllThinkCastThinklies(CustomerId, publicationId, "0", "10", TYPE);

                }

            } else if (TYPE.equalsIgnoreCase("V")) {
                if (!thinklyPostModelsfilteredvedio.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredvedio);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillAllThinkCastThinklies(CustomerId, publicationId, "0", "10", TYPE);

                }

            } else {
                if (!thinklyPostModelsfilteredaudio.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredaudio);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillAllThinkCastThinklies(CustomerId, publicationId, "0", "10", TYPE);

                }

            }


            // The fetch started above has not answered yet at this point. So this is 0 after a
            // fetch and, after a restore, the start of the last cached page, e.g. 10 for 20 rows.
            currentPage = Math.max(0, thinklyPostModels.size() - 10);
            totalPage = currentPage + 10;

        } else {


            if (TYPE.equalsIgnoreCase("All")) {
                if (!thinklyPostModelsfilteredall.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredall);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillSummaryList("0", "10", CustomerId, TYPE);

                }

            } else if (TYPE.equalsIgnoreCase("C")) {
                if (!thinklyPostModelsfilteredcontent.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredcontent);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillSummaryList("0", "10", CustomerId, TYPE);

                }

            } else if (TYPE.equalsIgnoreCase("V")) {
                if (!thinklyPostModelsfilteredvedio.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredvedio);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillSummaryList("0", "10", CustomerId, TYPE);

                }

            } else {
                if (!thinklyPostModelsfilteredaudio.isEmpty()) {

                    thinklyPostModels.addAll(thinklyPostModelsfilteredaudio);
                    listAdapter.notifyDataSetChanged();

                } else {
                    pbHeaderProgress.setVisibility(View.VISIBLE);
                    fillSummaryList("0", "10", CustomerId, TYPE);

                }

            }

            // Restoring 30 cached rows gives currentPage 20 and totalPage 30, so the next
            // load-more asks for 30 to 40. With fewer than 10 rows, or after a fetch, both values
            // are 0 and 10.
            currentPage = Math.max(0, thinklyPostModels.size() - 10);
            totalPage = currentPage + 10;

        }


    }

    private void checkAndAddDataToTopics() {
        ArrayList<Topic> topicList = new ArrayList<>();
        // Nothing runs unless thinklyListDetailsModel holds a Table with at least one row.
        if (thinklyListDetailsModel != null && thinklyListDetailsModel.Table != null &&
                thinklyListDetailsModel.Table.size() > 0 && thinklyPostModels != null) {
            for (int i = 0; i < thinklyListDetailsModel.Table.size(); i++) {

                topicList.get(i).setThinklyContentType(thinklyListDetailsModel.Table.get(i).ThinklyContentType);
                topicList.get(i).setVideoUrl(thinklyListDetailsModel.Table.get(i).VideoUrl);
                topicList.get(i).setThinklyType(thinklyListDetailsModel.Table.get(i).ThinklyType);
                topicList.get(i).setAuthor_id(thinklyListDetailsModel.Table.get(i).AuthorId);
                topicList.get(i).setIsImFollowing(thinklyListDetailsModel.Table.get(i).IsFollowThinkcast);
                topicList.get(i).setSummary_ID(Integer.parseInt(thinklyListDetailsModel.Table.get(i).Pk_SummaryDetailID));
                topicList.get(i).setIsVideoThinkly(thinklyListDetailsModel.Table.get(i).ThinklyContentType);

                convertToThinklyPostModel(topicList.get(i));
            }
        }


    }

    /**
     * Starts the first load for the mode chosen by the publication argument, attaching that mode's
     * scroll listener first. It does both only while thinklyPostModels is still empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A failed preference read is only printed, and preference_channelId keeps its empty
            // default.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        pbHeaderProgress.setVisibility(View.VISIBLE);
        // When rows are already held, for example from checkAndAddDataToTopics, neither the first
        // request is sent nor any scroll listener attached.
        if (thinklyPostModels.size() == 0) {

            if (publication.equals("publication")) {

                initPupScroll();
                // Publication mode opens with rows 0 to 60. Its scroll listener then asks for 6
                // more at a time.
                fillAllPostPublication(CustomerId, publicationId, "0", "60");

            } else if (publication.equals("mythinklyPublication")) {
                initPupScrollmythinklyPublication();
                // The first 30 rows come from fillAllPostmythinklyPublication. Later pages go
                // through the LoadMore variant, which also clears the loader row and sets loading
                // again.
                fillAllPostmythinklyPublication(CustomerId, publicationId, "0", "30");
            } else if (publication.equals("Subscribers")) {
                initFollowers();
                // Subscriber mode asks once for the list. Each answer replaces CustomerList as a
                // whole.
                fetchMembersFollowers("0", "30");
            } else if (publication.equals("thinkCastsThinklies")) {
                initThinkastThinklies();
                // Thinkcast mode starts at rows 0 to 10 for the current TYPE, the same offsets its
                // pagination listener steps from.
                fillAllThinkCastThinklies(CustomerId, publicationId, "0", "10", TYPE);
            } else {
                initFillSummaryScroll();
                // currentPage and totalPage are 0 and 10 here, unless a sticky Filterthikly
                // delivered at register has already moved them through filterandActive.
                fillSummaryList(String.valueOf(currentPage), String.valueOf(totalPage), CustomerId, TYPE);
            }
        }

    }

    /**
     * Set by filterandActive and read only by the empty-state checks in fillAllThinkCastThinklies.
     */
    boolean Isfilteron = false;

    /**
     * Replaces the post's server timestamp with relative text in place. Text that does not start
     * with the yyyy-MM-ddTHH:mm:ss shape, such as an already formatted 3 days ago, throws
     * ParseException; that is logged and the value is left as it was. A null timestamp throws past
     * this catch to the caller's loop.
     */
    private void getFormattedDateTime(PostDataModel item) {
        try {
            String s = item.getPostDateTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            convertedDate = sdf.parse(s);
            item.setPostDateTime(formatDateTime.format(convertedDate));
        } catch (ParseException e) {
            Log.e("<>TD", "dateTime error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads a publication's subscribers into CustomerList and shows them through a
     * PublicationFollowersAdapter, which replaces the post adapter on the RecyclerView. Without a
     * network it only shows an alert.
     */
    private void fetchMembersFollowers(String start, String end) {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            apiInterface.getSubscibersOfPublication(CustomerId, "", CustomerId, publicationId).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Only a body whose responseCode is 00 is handled. Any other reply, or a
                    // failure, leaves the screen as it was, the header progress bar included.
                    if (response.body() != null && response.body().get("responseCode").getAsString().equals("00")) {
                        pbHeaderProgress.setVisibility(View.GONE);
                        try {
                            JsonObject obj = null;
                            JsonArray arr = null;
                            // responseData must be a JSON object holding a Table1 array. Anything
                            // else throws into the catch below, which still sets an adapter over
                            // whatever CustomerList holds.
                            obj = response.body().get("responseData").getAsJsonObject();

                            arr = obj.getAsJsonArray("Table1");
                            // The endpoint returns the whole list, so each response replaces the
                            // rows held so far.
                            CustomerList.clear();
                            if (arr.size() > 0) {
                                for (int i = 0; i < arr.size(); i++) {
                                    FollowersPoojo pojo = new FollowersPoojo();
                                    JsonObject jsonobj = null;
                                    jsonobj = arr.get(i).getAsJsonObject();
                                    // String.valueOf on a Gson JsonElement gives its JSON text: a
                                    // number 42 becomes 42, while a JSON string keeps its
                                    // surrounding quotes.
                                    pojo.setUserID(String.valueOf(jsonobj.get("SubscribeByUserID")));
                                    pojo.setIsImFollowing("");
                                    pojo.setFollowingStatus("");
                                    // A missing or null field throws, which ends the loop in the
                                    // catch below; rows read before it are still shown.
                                    pojo.setUsername(jsonobj.get("FirstName").getAsString());
                                    // PenName is shown with an at sign in front, so writer becomes
                                    // @writer. The image URL has every at sign removed.
                                    pojo.setPenName("@" + jsonobj.get("PenName").getAsString());
                                    pojo.setUserimg(jsonobj.get("ProfileImageUrl").getAsString().replace("@", ""));
                                    pojo.setSubscriptionType(jsonobj.get("SubscriptionType").getAsString());
                                    CustomerList.add(pojo);

                                }

                            } else if (CustomerList.isEmpty()) {
                                txt_nothinklies.setText("No Subscribers");
                                txt_nothinklies.setVisibility(View.VISIBLE);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            // A new adapter is built on each response and replaces whatever
                            // adapter the RecyclerView had, so the rows and their adapter change
                            // together.
                            PubfollowAdapter = new PublicationFollowersAdapter(getContext(), CustomerList, CustomerId);
                            recyclerView.setAdapter(PubfollowAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                            recyclerView.setVisibility(View.VISIBLE);
                            PubfollowAdapter = new PublicationFollowersAdapter(getContext(), CustomerList, CustomerId);
                            recyclerView.setAdapter(PubfollowAdapter);
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                }
            });
        } else {
            CommonMethods.customeAlertThinkly(getContext(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }


    }

    /**
     * Paging for the author's post list. Each load-more step moves both offsets forward by 10,
     * adds a loader row and requests that range with the current TYPE.
     */
    private void initFillSummaryScroll() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so that isLoading reports true while it is in flight.
                // fillSummaryList clears it on response or failure.
                loading = true;
                ProfilePostsFragment.this.currentPage += 10;
                ProfilePostsFragment.this.totalPage += 10;
                showBottomLoader();
                fillSummaryList(Integer.toString(ProfilePostsFragment.this.currentPage), Integer.toString(ProfilePostsFragment.this.totalPage), CustomerId, TYPE);
            }

            @Override
            public int getTotalPageCount() {
                return totalPage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        });
    }


    /**
     * Paging for publication mode with a plain scroll listener. When the last row is on screen
     * while scrolling down, it asks for the next 6 rows from the current item count: 60 rows ask
     * for 60 to 66.
     */
    private void initPupScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // In this listener, loading true means a request may be sent. Upward scrolls, and
                // scrolls while an answer is awaited, are ignored.
                if (!loading || dy < 0) {
                    return;
                }
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                // True when the last adapter position is on screen. With 60 items, 5 visible and
                // the first visible at 55, 5 + 55 reaches 60.
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    loading = false;
                    // A count that is not a multiple of 10 is taken as the end. loading was
                    // already cleared above, so the listener stays quiet from then on. After 60
                    // rows and a load-more bringing 6, the count is 66, which stops further
                    // requests.
                    if (totalItemCount % 10 != 0) {
                        return;
                    }
                    showBottomLoader();
                    fillAllPostPublication(CustomerId, publicationId, Integer.toString(totalItemCount), Integer.toString(totalItemCount + 6));
                }
            }
        });
    }

    /**
     * Same trigger as initPupScroll, for mythinklyPublication mode, but it steps by 10 and uses
     * the LoadMore request: 30 rows ask for 30 to 40. A short page leaves a count such as 37,
     * which fails the multiple-of-10 check and stops further requests.
     */
    private void initPupScrollmythinklyPublication() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading || dy < 0) {
                    return;
                }
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    loading = false;
                    if (totalItemCount % 10 != 0) {
                        return;
                    }
                    showBottomLoader();
                    fillAllPostmythinklyPublicationLoadMore(CustomerId, publicationId, Integer.toString(totalItemCount), Integer.toString(totalItemCount + 10));
                }
            }
        });
    }

    /**
     * Same trigger and multiple-of-10 rule as the other plain listeners. It counts the rows of
     * whichever adapter the RecyclerView holds at the time, and a full count asks
     * fetchMembersFollowers again.
     */
    private void initFollowers() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading || dy < 0) {
                    return;
                }
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    loading = false;
                    if (totalItemCount % 10 != 0) {
                        return;
                    }
                    showBottomLoader();
                    fetchMembersFollowers(Integer.toString(totalItemCount), Integer.toString(totalItemCount + 10));
                }
            }
        });
    }

    /**
     * Thinkcast paging. It mirrors initFillSummaryScroll but requests through
     * fillAllThinkCastThinklies with the current TYPE.
     */
    private void initThinkastThinklies() {
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                loading = true;

                ProfilePostsFragment.this.currentPage += 10;
                ProfilePostsFragment.this.totalPage += 10;
                showBottomLoader();
                // The end sent is totalPage. The first load-more asks for 10 to 20 and the next
                // for 20 to 30, as the summary list does.
                fillAllThinkCastThinklies(CustomerId, publicationId, Integer.toString(ProfilePostsFragment.this.currentPage), Integer.toString(ProfilePostsFragment.this.totalPage), TYPE);
            }

            @Override
            public int getTotalPageCount() {
                return totalPage;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        });
    }


    public ProfilePostsFragment() {
        // Required empty public constructor
    }


    /**
     * Takes the first null loader row out of thinklyPostModels and notifies a removal at the new
     * size. That is the loader's old index when it was the last row: 10 posts plus the loader make
     * 11 entries, and after removal size 10 is the index it had. With no loader present nothing
     * changes, so the loaders may call it more than once per response.
     */
    private void removeBottomLoader() {
        try {
            if (removeNull()) {
                if (thinklyPostModels.size() > 0) {
                    int ii = thinklyPostModels.size();
                    listAdapter.notifyItemRemoved(ii);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("InterestHomeFragment", "line630");

        }
    }

    /**
     * Removes only the first null entry and reports whether there was one, so one call undoes one
     * showBottomLoader.
     */
    private boolean removeNull() {
        boolean isNull = false;
        for (int i = 0; i < thinklyPostModels.size(); i++) {
            if (thinklyPostModels.get(i) == null) {
                thinklyPostModels.remove(i);
                isNull = true;
                break;
            }
        }
        return isNull;
    }

    // A null entry at the end of the list stands for the bottom loading row.
    private void showBottomLoader() {
        try {
            // The loader goes at the end and only that position is notified: with 10 rows it lands
            // at index 10.
            thinklyPostModels.add(null);
            listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onStop unregisters, so returning to the screen registers again here. The isRegistered check
     * matters on the first resume: onCreateView has already registered, and EventBus throws on a
     * second register of the same subscriber.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests rows start to end of the author's posts of the given type and appends them. A
     * non-empty 00 response replaces the loader row with the new rows, adds them to a cache,
     * reformats every held row and shows the list. Otherwise, the list or the no-posts text is
     * shown, depending on whether rows are already held.
     */
    private void fillSummaryList(String start, String end, String AuthorID, String TYPE) {


        Log.e("fillSummaryList", ">>Apicall: called  " + start + " , " + end);
        // The local profile record supplies the requesting user's id. The catch below reads it
        // again for the log entry.
        DatabaseHandler db = new DatabaseHandler(getContext());
        // start and end are parsed into ints here, so a non-numeric string throws before anything
        // is sent. The token comes from the AppInfo singleton.
        Call<MyFeedResponseModel<ThinklyPostModel>> call = APIClient.getClient("https://api.postfeed.example/api/").create(APIInterface.class).GetUserThinklies(db.getProfileData().getPk_UserId(), AppInfo.getInstance().getFbToken(), AuthorID, Integer.parseInt(start), Integer.parseInt(end), TYPE);
        if (call == null)
            return;
        call.enqueue(new Callback<MyFeedResponseModel<ThinklyPostModel>>() {
            @Override
            public void onResponse(Call<MyFeedResponseModel<ThinklyPostModel>> call, Response<MyFeedResponseModel<ThinklyPostModel>> response) {
                ThinklyPostModel synkitModel = new ThinklyPostModel();
                try {
                    // Success needs a body, a 00 code and at least one row. Everything else goes
                    // to the else branch, which only decides what to show.
                    if (response.body() != null && response.body().responseCode.equalsIgnoreCase("00")
                            && response.body().responseData != null && response.body().responseData.size() > 0) {
                        // The loader row comes out before the new rows are appended, so it does
                        // not end up between two pages.
                        removeBottomLoader();

                        thinklyPostModels.addAll(response.body().responseData);
                        Log.e("fillSummaryList", ">>thinklyPostModels Size  " + thinklyPostModels.size());
                        // The cache is picked from the TYPE field as it is when the response
                        // arrives, not from the type argument that was sent.
                        if (ProfilePostsFragment.this.TYPE.equalsIgnoreCase("All")) {
                            thinklyPostModelsfilteredall.addAll(response.body().responseData);
                        } else if (ProfilePostsFragment.this.TYPE.equalsIgnoreCase("C")) {
                            thinklyPostModelsfilteredcontent.addAll(response.body().responseData);
                        } else if (ProfilePostsFragment.this.TYPE.equalsIgnoreCase("V")) {
                            thinklyPostModelsfilteredvedio.addAll(response.body().responseData);

                        } else {
                            thinklyPostModelsfilteredaudio.addAll(response.body().responseData);

                        }

                        // Walks every row held, not only the new page. Rows formatted on an
                        // earlier page fail the date parse and keep their relative text, while
                        // their other derived fields are rebuilt from the same data. An exception,
                        // such as a row without post data, only skips the rest of that row.
                        for (ThinklyPostModel item : thinklyPostModels) {

                            try {
                                getFormattedDateTime(item.getPostData());
                                // Subcategory names are split on commas after the text null is
                                // removed. Art,Music gives Art and Music, while null gives an
                                // empty string, which TextUtils.split turns into an empty array.
                                String[] SubcategoriesNames = TextUtils.split(item.getPostData().getSubcategoryname().replace("null", ""), ",");
                                ArrayList<String> words = new ArrayList<String>(Arrays.asList(SubcategoriesNames));
                                item.getPostData().setInterestNames(words);
                                // The image count and the joined image names both come from
                                // getPostImages: two images give 2 and a comma-joined pair of
                                // names.
                                item.getPostData().setImagecount(String.valueOf(item.getPostData().getPostImages().size()));
                                item.getPostData().setImagenames(getImagenamesfromArraylis(item.getPostData().getPostImages()));
                                item.getPostData().setPostLikedByUser(String.valueOf(item.getPostData().getPostLikeCount()));
                                // A row counts as a publication post when it has publication data
                                // with a non-zero id.
                                if (item.getPublicationData() != null && item.getPublicationData().getPublicationID() != 0) {
                                    item.setIspublication(true);

                                } else {
                                    item.setIspublication(false);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        int ii = thinklyPostModels.size();
                        // Cleared before the view updates, so isLoading reports false once this
                        // page is on screen.
                        loading = false;
                        if (ii == 0) {
                            Log.e("fillSummaryList", ">>Sizeofarray: " + ii);
                            removeBottomLoader();
                            txt_nothinklies.setVisibility(View.GONE);
                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            newthinklyrl.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new Nothinklydectectorbus());
                            listAdapter.notifyDataSetChanged();
                        } else {

                            removeBottomLoader();
                            pbHeaderProgress.setVisibility(View.GONE);
                            txt_nothinklies.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            listAdapter.notifyDataSetChanged();
                        }

                    } else {

                        // No rows, or not a 00 code. With nothing held, the no-posts text replaces
                        // the list; otherwise, the rows already held stay on screen.
                        int sizeofArray = thinklyPostModels.size();

                        if (sizeofArray == 0) {
                            Log.e("fillSummaryList", ">>Sizeofarray: " + sizeofArray);
                            removeBottomLoader();
                            txt_nothinklies.setVisibility(View.VISIBLE);
                            pbHeaderProgress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            listAdapter.notifyDataSetChanged();
                        } else {

                            removeBottomLoader();
                            pbHeaderProgress.setVisibility(View.GONE);
                            txt_nothinklies.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    // isLastPage turns true once an answered response brings no rows, so the end
                    // of the author's posts stops further requests.
                    if (response.body() != null && (response.body().responseData == null || response.body().responseData.size() == 0)) {
                        isLastPage = true;
                    }
                    loading = false;


                } catch (Exception e) {
                    // An exception anywhere in the handler drops the loader row, sets loading to
                    // true and sends a log entry carrying the error text and the user id.
                    removeBottomLoader();
                    loading = true;

                    CommonMethods.pushlog("ProfilePostsFragment", "fillSummaryList", "Response: " + new Gson().toJson(synkitModel) + "  Error:" + e.toString(), db.getProfileData().getPk_UserId());
                    e.printStackTrace();
                }

            }

            // A failed call drops the loader row and hides the header progress bar. isLastPage and
            // the offsets stay as they are, so a later scroll asks for the range after the one
            // that failed.
            @Override
            public void onFailure(Call<MyFeedResponseModel<ThinklyPostModel>> call, Throwable t) {
                CommonMethods.hideProgressDialog(getActivity());
                removeBottomLoader();
                pbHeaderProgress.setVisibility(View.GONE);
                loading = false;
            }
        });
    }

    /**
     * Joins the names with commas and trims the trailing comma: a.jpg and b.jpg give a.jpg,b.jpg,
     * and an empty list gives an empty string.
     */
    private String getImagenamesfromArraylis(ArrayList<String> postImagename) {
        StringBuilder sb = new StringBuilder("");
        for (String names : postImagename) {
            sb.append(names);
            sb.append(",");

        }
        String strImages = sb.toString();

        if (strImages.length() > 0) {
            strImages = strImages.substring(0, strImages.length() - 1);
        }
        return strImages;
    }




    /**
     * Adds a converted topic to the shown list and to the All cache, plus one more to the V, A or
     * C cache that matches its content type. Any other type goes to the first two only. Each list
     * gets the result of its own convertModel call.
     */
    private void convertToThinklyPostModel(Topic thinkly) {
        thinklyPostModels.add(new ThinklyPostModel().convertModel(thinkly));
        thinklyPostModelsfilteredall.add(new ThinklyPostModel().convertModel(thinkly));

        if (thinkly.getThinklyContentType().equals("V")) {
            thinklyPostModelsfilteredvedio.add(new ThinklyPostModel().convertModel(thinkly));

        }
        if (thinkly.getThinklyContentType().equals("A")) {
            thinklyPostModelsfilteredaudio.add(new ThinklyPostModel().convertModel(thinkly));

        }
        if (thinkly.getThinklyContentType().equals("C")) {
            thinklyPostModelsfilteredcontent.add(new ThinklyPostModel().convertModel(thinkly));

        }
    }

    /**
     * Loads rows start to end of a publication's posts through the GetThinklyOnPubID web service.
     * It parses each Table row into a Topic and converts it into the shown list and the caches. On
     * success, failure or exception it removes the loader row and sets loading, so the
     * initPupScroll listener can fire again.
     */
    private void fillAllPostPublication(final String CustomeId, final String PublicationId, String start, String end) {


        new WebServiceTask(getActivity(), "GetThinklyOnPubID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Drops the loader row and lets the listener from initPupScroll ask for the
                    // next range.
                    removeBottomLoader();
                    loading = true;

                    // The reply may be JSON text, or a JSON string that holds JSON text. nextValue
                    // returns the parsed object or the inner string, and either one's toString
                    // feeds the JSONObject constructor.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());

                    // Code 002 means nothing to add: the views are shown with the list unchanged.
                    if (!jsonObject.getString("responseCode").equals("002")) {

                        // getString returns the text of responseData whether it is a nested object
                        // or a string, and that text is parsed again as an object.
                        JSONObject obj1 = new JSONObject(jsonObject.getString("responseData"));

                        if (obj1.has("Table")) {
                            JSONArray arr = new JSONArray(obj1.getString("Table"));
                            // Each field is read with getString, which throws for a missing key;
                            // the catch below then ends the whole page. Rows converted before that
                            // stay in the lists without a notify call. getString returns a JSON
                            // null as the text null, hence the replace calls below.
                            for (int ii = 0; ii < arr.length(); ii++) {
                                Topic topic = new Topic();
                                JSONObject obj = arr.getJSONObject(ii);


                                if (obj.has("hitCountSummary")) {
                                    topic.setViews_tv(StringUtils.defaultIfEmpty(obj.getString("hitCountSummary"), ""));
                                } else {
                                    topic.setViews_tv("0");
                                }

                                topic.setPenName(StringUtils.defaultIfEmpty(obj.getString("PenName"), ""));
                                // An empty Pk_SummaryDetailID stays empty, and Integer.parseInt
                                // then throws, which ends the page the same way.
                                topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(obj.getString("Pk_SummaryDetailID"), "")));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(obj.getString("AuthorId"), ""));
                                topic.setIsImFollowing("");
                                String Discribe = StringUtils.defaultIfEmpty(obj.getString("SummaryDescription"), "");
                                String Title = StringUtils.defaultIfEmpty(obj.getString("SummaryTitle"), "");
                                topic.setDiscribe_tv(Discribe);
                                topic.setTitle_tv(Title);

                                // An empty or null content type becomes C. replace works on
                                // substrings, so null anywhere in the text becomes C.
                                topic.setThinklyContentType(StringUtils.defaultIfEmpty(obj.getString("ThinklyContentType"), "C").replace("null", "C"));
                                topic.setVideoUrl(StringUtils.defaultIfEmpty(obj.getString("VideoUrl"), "").replace("null", " "));

                                String IsLike = StringUtils.defaultIfEmpty(obj.getString("Active"), "");
                                if (IsLike.equals("1")) {
                                    topic.setStar_img(R.drawable.star_selected);
                                    topic.setIsThinklyActive("True");
                                } else {
                                    topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic.setIsThinklyActive("False");
                                }
                                String Catg_Image = StringUtils.defaultIfEmpty(obj.getString("CatgImage"), "");
                                // An empty category image is stored as no_image; otherwise every
                                // at sign is removed from the URL.
                                if (Catg_Image.equals("")) {
                                    topic.setBg_image("no_image");
                                } else {
                                    Catg_Image = obj.getString("CatgImage").replace("@", "");
                                    topic.setBg_image(StringUtils.defaultIfEmpty(Catg_Image, ""));
                                }

                                String UserImage = StringUtils.defaultIfEmpty(obj.getString("ProfileImage").replace("@", ""), "");
                                topic.setUser_img(UserImage);
                                topic.setShar_img(R.drawable.ic_share_white);
                                topic.setStar_img(IsLike.equals("1") ? R.drawable.star_selected : R.drawable.trending_img_1_star_dark);
                                topic.setComment_img(R.drawable.trending_img_2_chat_dark);
                                topic.setView_img(R.drawable.view_grey);

                                topic.setComment_tv(StringUtils.defaultIfEmpty(obj.getString("Comment"), ""));
                                String SummaryDate = StringUtils.defaultIfEmpty(obj.getString("SummaryDate"), "");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                // The date must start with the yyyy-MM-ddTHH:mm:ss shape, or a
                                // ParseException ends the page through the catch.
                                ProfilePostsFragment.this.convertedDate = sdf.parse(SummaryDate);
                                topic.setTime_tv(formatDateTime.format(ProfilePostsFragment.this.convertedDate));
                                String Categories = StringUtils.defaultIfEmpty(obj.getString("SubCategoryName").trim(), "");
                                topic.setCategory1(Categories);
                                topic.setUser_tv(StringUtils.defaultIfEmpty(obj.getString("AuthorName"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(obj.getString("IsLike"), "0"));
                                String IsBookmarks = StringUtils.defaultIfEmpty(obj.getString("IsBookmark"), "0");
                                if (IsBookmarks.equals("1")) {
                                    topic.setIsBookmark("Done");
                                } else {
                                    topic.setIsBookmark("Not Done");
                                }

                                // Only the values Off and On are stored. Any other value leaves
                                // the topic's IsPublic as Topic sets it.
                                String IsPublic = StringUtils.defaultIfEmpty(obj.getString("IsPublic").replace("null", ""), "");
                                if (IsPublic.equals("Off")) {
                                    topic.setIsPublic("Off");
                                } else if (obj.getString("IsPublic").equals("On")) {
                                    topic.setIsPublic("On");
                                }
                                // Rows without an IsPublication key are marked No, with an empty
                                // name and image and publication id 0.
                                if (obj.has("IsPublication")) {
                                    topic.setIsPublication(StringUtils.defaultIfEmpty(obj.getString("IsPublication"), "No"));
                                    topic.setPublicationName(StringUtils.defaultIfEmpty(obj.getString("PublicationName"), ""));
                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(obj.getString("publicationImage"), "").replace("@", ""));
                                    topic.setPublicationId(StringUtils.defaultIfEmpty(obj.getString("Pk_ThinkcastID"), ""));


                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }

                                String responseurle = StringUtils.defaultIfEmpty(obj.getString("Res_URL"), "");
                                // Html.fromHtml turns HTML entities in the URL back into plain
                                // characters, e.g. &amp; into &.
                                topic.setResponseUrl(String.valueOf(Html.fromHtml(responseurle)));
                                topic.setResponseID(StringUtils.defaultIfEmpty(obj.getString("ResponseID"), ""));
                                topic.setPostUrl(StringUtils.defaultIfEmpty(obj.getString("Post_Url"), ""));

                                int[] colorFromThemeArray = CommonMethods.getRandomeGradient(2);

                                topic.setDynamicColor(colorFromThemeArray);
                                colorArray++;
                                if (getActivity() instanceof PublicationProfileActivity) {
                                    topic.setFromPubProfile(true);
                                }

                                ProfilePostsFragment.this.convertToThinklyPostModel(topic);
                            }
                        }

                        // One notify after the whole page, instead of one per row.
                        listAdapter.notifyDataSetChanged();

                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Object data) {
                // Failure and exception re-arm the scroll listener the same way as success. The
                // item count is unchanged, so the next scroll to the end asks for the same range
                // again.
                removeBottomLoader();
                loading = true;
            }

            @Override
            public void onException(Object data) {
                removeBottomLoader();
                loading = true;
            }
        }, CustomeId, PublicationId, start, end).execute();


    }


    /**
     * First-page load for mythinklyPublication mode through GetUserPublicationThinkly. It parses
     * rows like fillAllPostPublication but leaves the loader row and loading alone. loading keeps
     * its starting value of true, so the scroll listener can fire after this page.
     */
    private void fillAllPostmythinklyPublication(final String CustomeId, final String PublicationId, String start, String end) {


        new WebServiceTask(getActivity(), "GetUserPublicationThinkly", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {

                try {
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());

                    if (!jsonObject.getString("responseCode").equals("002")) {

                        JSONObject obj1 = new JSONObject(jsonObject.getString("responseData"));


                        if (obj1.has("Table")) {
                            JSONArray arr = new JSONArray(obj1.getString("Table"));

                            for (int ii = 0; ii < arr.length(); ii++) {

                                Topic topic = new Topic();

                                JSONObject obj = arr.getJSONObject(ii);


                                if (obj.has("hitCountSummary")) {
                                    topic.setViews_tv(StringUtils.defaultIfEmpty(obj.getString("hitCountSummary"), "0"));
                                } else {
                                    topic.setViews_tv("0");
                                }
                                topic.setPenName(StringUtils.defaultIfEmpty(obj.getString("PenName"), ""));
                                topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(obj.getString("Pk_SummaryDetailID"), "")));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(obj.getString("AuthorId"), ""));
                                topic.setIsImFollowing("");
                                String Discribe = StringUtils.defaultIfEmpty(obj.getString("SummaryDescription"), "");
                                // replaceAll with ^null$ empties a title that is exactly null, and
                                // keeps titles that merely contain those letters.
                                String Title = StringUtils.defaultIfEmpty(obj.getString("SummaryTitle").replaceAll("^null$", ""), "");
                                topic.setDiscribe_tv(Discribe);
                                topic.setTitle_tv(Title);
                                topic.setThinklyContentType(StringUtils.defaultIfEmpty(obj.getString("ThinklyContentType"), "C").replace("null", "C"));
                                topic.setVideoUrl(StringUtils.defaultIfEmpty(obj.getString("VideoUrl"), "").replace("null", " "));

                                String Catg_Image = StringUtils.defaultIfEmpty(obj.getString("CatgImage"), "");
                                if (Catg_Image.equals("")) {
                                    topic.setBg_image("no_image");
                                } else {
                                    Catg_Image = obj.getString("CatgImage").replace("@", "");
                                    topic.setBg_image(StringUtils.defaultIfEmpty(Catg_Image, ""));
                                }


                                String UserImage = StringUtils.defaultIfEmpty(obj.getString("ProfileImage").replace("@", ""), "");
                                topic.setUser_img(UserImage);
                                topic.setShar_img(R.drawable.ic_share_white);
                                topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                topic.setComment_img(R.drawable.trending_img_2_chat_dark);
                                topic.setView_img(R.drawable.view_grey);
                                topic.setComment_tv(StringUtils.defaultIfEmpty(obj.getString("Comment"), ""));
                                String SummaryDate = StringUtils.defaultIfEmpty(obj.getString("SummaryDate"), "");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = sdf.parse(SummaryDate);
                                topic.setTime_tv(formatDateTime.format(convertedDate));


                                // Here Active sets the star and IsLikes, whereas
                                // fillAllPostPublication sets IsThinklyActive instead.
                                String IsLike = StringUtils.defaultIfEmpty(obj.getString("Active"), "");
                                if (IsLike.equals("1")) {
                                    topic.setStar_img(R.drawable.star_selected);
                                    topic.setIsLikes("True");
                                } else {
                                    topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic.setIsLikes("False");
                                }
                                String Categories = StringUtils.defaultIfEmpty(obj.getString("SubCategoryName").trim(), "");
                                topic.setCategory1(Categories);
                                topic.setUser_tv(StringUtils.defaultIfEmpty(obj.getString("AuthorName"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(obj.getString("IsLike"), "0"));
                                String IsBookmarks = StringUtils.defaultIfEmpty(obj.getString("IsBookmark"), "0");
                                if (IsBookmarks.equals("1")) {
                                    topic.setIsBookmark("Done");
                                } else {
                                    topic.setIsBookmark("Not Done");
                                }

                                String IsPublic = StringUtils.defaultIfEmpty(obj.getString("IsPublic"), "");
                                if (IsPublic.equals("Off")) {
                                    topic.setIsPublic("Off");
                                } else if (IsPublic.equals("On")) {
                                    topic.setIsPublic("On");
                                }


                                String responseUrl = StringUtils.defaultIfEmpty(obj.getString("Res_URL"), "s");
                                String responseID = StringUtils.defaultIfEmpty(obj.getString("ResponseID"), "");
                                String postUrl = StringUtils.defaultIfEmpty(obj.getString("Post_Url"), "");
                                topic.setResponseUrl(String.valueOf(Html.fromHtml(responseUrl)));
                                topic.setResponseID(responseID);
                                topic.setPostUrl(postUrl);
                                if (obj.has("IsPublication")) {
                                    topic.setIsPublication(StringUtils.defaultIfEmpty(obj.getString("IsPublication"), "No"));
                                    topic.setPublicationName(StringUtils.defaultIfEmpty(obj.getString("PublicationName"), ""));
                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(obj.getString("publicationImage"), "").replace("@", ""));
                                    topic.setPublicationId(StringUtils.defaultIfEmpty(obj.getString("Pk_ThinkcastID"), ""));


                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }




                                int[] colorFromThemeArray = CommonMethods.getRandomeGradient(2);

                                topic.setDynamicColor(colorFromThemeArray);
                                colorArray_2++;

                                if (getActivity() instanceof PublicationProfileActivity) {
                                    topic.setFromPubProfile(true);
                                }

                                convertToThinklyPostModel(topic);
                            }
                        }
                        listAdapter.notifyDataSetChanged();

                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.toString();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailed(Object data) {

            }

            @Override
            public void onException(Object data) {

            }
        }, CustomeId, PublicationId, start, end).execute();

    }

    /**
     * Load-more counterpart of fillAllPostmythinklyPublication for the same service. It drops the
     * loader row first and sets loading to true on each outcome, so the
     * initPupScrollmythinklyPublication listener can ask again.
     */
    private void fillAllPostmythinklyPublicationLoadMore(final String CustomeId, final String PublicationId, String start, String end) {


        new WebServiceTask(getActivity(), "GetUserPublicationThinkly", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Removed before parsing, so the new rows are appended after the last post and
                    // not after the loader.
                    removeBottomLoader();
                    JSONObject jsonObject = new JSONObject(new JSONTokener(data.toString()).nextValue().toString());

                    if (!jsonObject.getString("responseCode").equals("002")) {
                        JSONObject obj1 = new JSONObject(jsonObject.getString("responseData"));


                        if (obj1.has("Table")) {
                            JSONArray arr = new JSONArray(obj1.getString("Table"));

                            for (int ii = 0; ii < arr.length(); ii++) {

                                Topic topic = new Topic();

                                JSONObject obj = arr.getJSONObject(ii);

                                if (obj.has("hitCountSummary")) {
                                    topic.setViews_tv(StringUtils.defaultIfEmpty(obj.getString("hitCountSummary"), "0"));
                                } else {
                                    topic.setViews_tv("0");
                                }
                                topic.setPenName(StringUtils.defaultIfEmpty(obj.getString("PenName"), ""));
                                topic.setSummary_ID(Integer.parseInt(StringUtils.defaultIfEmpty(obj.getString("Pk_SummaryDetailID"), "")));
                                topic.setAuthor_id(StringUtils.defaultIfEmpty(obj.getString("AuthorId"), ""));
                                topic.setIsImFollowing("");
                                String Discribe = StringUtils.defaultIfEmpty(obj.getString("SummaryDescription"), "");
                                String Title = StringUtils.defaultIfEmpty(obj.getString("SummaryTitle").replaceAll("^null$", ""), "");
                                topic.setDiscribe_tv(Discribe);
                                topic.setTitle_tv(Title);
                                topic.setThinklyContentType(StringUtils.defaultIfEmpty(obj.getString("ThinklyContentType"), "C").replace("null", "C"));
                                topic.setVideoUrl(StringUtils.defaultIfEmpty(obj.getString("VideoUrl"), "").replace("null", " "));
                                String Catg_Image = StringUtils.defaultIfEmpty(obj.getString("CatgImage"), "");
                                if (Catg_Image.equals("")) {
                                    topic.setBg_image("no_image");
                                } else {
                                    Catg_Image = obj.getString("CatgImage").replace("@", "");
                                    topic.setBg_image(StringUtils.defaultIfEmpty(Catg_Image, ""));
                                }

                                String UserImage = StringUtils.defaultIfEmpty(obj.getString("ProfileImage").replace("@", ""), "");
                                topic.setUser_img(UserImage);
                                topic.setShar_img(R.drawable.ic_share_white);
                                topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                topic.setComment_img(R.drawable.trending_img_2_chat_dark);
                                topic.setView_img(R.drawable.view_grey);

                                topic.setComment_tv(StringUtils.defaultIfEmpty(obj.getString("Comment"), ""));
                                String SummaryDate = StringUtils.defaultIfEmpty(obj.getString("SummaryDate"), "");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = sdf.parse(SummaryDate);
                                topic.setTime_tv(formatDateTime.format(convertedDate));


                                String Categories = StringUtils.defaultIfEmpty(obj.getString("SubCategoryName").trim(), "");
                                topic.setCategory1(Categories);
                                topic.setUser_tv(StringUtils.defaultIfEmpty(obj.getString("AuthorName"), ""));
                                topic.setLike_tv(StringUtils.defaultIfEmpty(obj.getString("IsLike"), "0"));
                                if (obj.has("IsPublication")) {
                                    topic.setIsPublication(StringUtils.defaultIfEmpty(obj.getString("IsPublication"), "No"));
                                    topic.setPublicationName(StringUtils.defaultIfEmpty(obj.getString("PublicationName"), ""));
                                    topic.setPublicationImage(StringUtils.defaultIfEmpty(obj.getString("publicationImage"), "").replace("@", ""));
                                    topic.setPublicationId(StringUtils.defaultIfEmpty(obj.getString("Pk_ThinkcastID"), ""));


                                } else {
                                    topic.setIsPublication("No");
                                    topic.setPublicationName("");
                                    topic.setPublicationImage("");
                                    topic.setPublicationId("0");
                                }
                                String IsBookmarks = StringUtils.defaultIfEmpty(obj.getString("IsBookmark"), "0");
                                if (IsBookmarks.equals("1")) {
                                    topic.setIsBookmark("Done");
                                } else {
                                    topic.setIsBookmark("Not Done");
                                }

                                String IsPublic = StringUtils.defaultIfEmpty(obj.getString("IsPublic"), "");
                                if (IsPublic.equals("Off")) {
                                    topic.setIsPublic("Off");
                                } else if (IsPublic.equals("On")) {
                                    topic.setIsPublic("On");
                                }


                                String responseUrl = StringUtils.defaultIfEmpty(obj.getString("Res_URL"), "s");
                                String responseID = StringUtils.defaultIfEmpty(obj.getString("ResponseID"), "");
                                String postUrl = StringUtils.defaultIfEmpty(obj.getString("Post_Url"), "");

                                topic.setResponseUrl(String.valueOf(Html.fromHtml(responseUrl)));
                                topic.setResponseID(responseID);
                                topic.setPostUrl(postUrl);

                                String IsLike = StringUtils.defaultIfEmpty(obj.getString("Active"), "");
                                if (IsLike.equals("1")) {
                                    topic.setStar_img(R.drawable.star_selected);
                                    topic.setIsLikes("True");
                                } else {
                                    topic.setStar_img(R.drawable.trending_img_1_star_dark);
                                    topic.setIsLikes("False");
                                }

                                int[] colorFromThemeArray = CommonMethods.getRandomeGradient(2);

                                topic.setDynamicColor(colorFromThemeArray);
                                colorArray_2++;

                                convertToThinklyPostModel(topic);


                            }
                        }
                        // Re-arms the listener only after the rows are in, so the next end-of-list
                        // check counts them.
                        loading = true;
                        listAdapter.notifyDataSetChanged();

                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error also re-arms the listener; the loader row was already removed
                    // at the top of the try.
                    loading = true;
                }
            }

            @Override
            public void onFailed(Object data) {
                // Re-arms the listener and drops the loader. The item count is unchanged, so the
                // next scroll to the end asks for the same range again.
                loading = true;
                removeBottomLoader();
            }

            @Override
            public void onException(Object data) {
                loading = true;
                removeBottomLoader();
            }
        }, CustomeId, PublicationId, start, end).execute();

    }

    /**
     * Requests rows start to end of a publication's posts of the given type through Retrofit, and
     * handles the reply like fillSummaryList. The differences: the cache is chosen by the type
     * that was sent, and the empty state depends on ifimaauthor and Isfilteron.
     */
    private void fillAllThinkCastThinklies(final String CustomeId, final String PublicationId, String
            start, String end, String Type) {
        Log.e("fillSummaryList", ">>Apicall: called  " + start + " , " + end);

        // start and end must be numeric; otherwise Integer.parseInt throws before the request is
        // built.
        Call<MyFeedResponseModel<ThinklyPostModel>> call = APIClient.getClient("https://api.postfeed.example/api/").create(APIInterface.class).GetPublicationThinklies(CustomeId, AppInfo.getInstance().getFbToken(), CustomeId, PublicationId, "0", Integer.parseInt(start), Integer.parseInt(end), Type);

        if (call == null)
            return;
        call.enqueue(new Callback<MyFeedResponseModel<ThinklyPostModel>>() {
            @Override
            public void onResponse(Call<MyFeedResponseModel<ThinklyPostModel>> call, Response<MyFeedResponseModel<ThinklyPostModel>> response) {
                Log.e("fillSummaryList", ">>Apicall: called  got resonse: " + response.code());
                Log.e("fillSummaryList", ">>Apicall: pub;ication id, Customerid " + PublicationId + ","+CustomeId);
                if (response.body() != null && response.body().responseCode.equalsIgnoreCase("00")
                        && response.body().responseData != null && response.body().responseData.size() > 0) {
                    removeBottomLoader();
                    Log.e("fillSummaryList", ">>Apicall: called  got resonse");
                    thinklyPostModels.addAll(response.body().responseData);
                    // Type is the value captured when the request was made, so a filter change
                    // during the call does not change which cache gets these rows.
                    if (Type.equalsIgnoreCase("All")) {
                        thinklyPostModelsfilteredall.addAll(response.body().responseData);
                    } else if (Type.equalsIgnoreCase("C")) {
                        thinklyPostModelsfilteredcontent.addAll(response.body().responseData);
                    } else if (Type.equalsIgnoreCase("V")) {
                        thinklyPostModelsfilteredvedio.addAll(response.body().responseData);

                    } else {
                        thinklyPostModelsfilteredaudio.addAll(response.body().responseData);

                    }

                    // Reformats every held row as in fillSummaryList. Rows from earlier pages keep
                    // their relative time because the date parse fails on them.
                    for (ThinklyPostModel item : thinklyPostModels) {
                        try {
                            getFormattedDateTime(item.getPostData());
                            String[] SubcategoriesNames = TextUtils.split(item.getPostData().getSubcategoryname().replace("null", ""), ",");
                            ArrayList<String> words = new ArrayList<String>(Arrays.asList(SubcategoriesNames));
                            item.getPostData().setInterestNames(words);
                            item.getPostData().setImagecount(String.valueOf(item.getPostData().getPostImages().size()));
                            item.getPostData().setImagenames(getImagenamesfromArraylis(item.getPostData().getPostImages()));
                            item.getPostData().setPostLikedByUser(String.valueOf(item.getPostData().getPostLikeCount()));
                            if (item.getPublicationData() != null && item.getPublicationData().getPublicationID() != 0) {
                                item.setIspublication(true);

                            } else {
                                item.setIspublication(false);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    int sizeofArray = thinklyPostModels.size();
                    loading = false;

                    Log.e("fillSummaryList", ">>Apicall: Sizeofarray :   " + sizeofArray);

                    if (sizeofArray == 0) {
                        removeBottomLoader();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        listAdapter.notifyDataSetChanged();
                        if (ifimaauthor && !Isfilteron) {
                            newthinklyrl.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new Nothinklydectectorbus());

                        } else {
                            txt_nothinklies.setVisibility(View.VISIBLE);

                        }
                    } else {

                        removeBottomLoader();
                        pbHeaderProgress.setVisibility(View.GONE);
                        txt_nothinklies.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        listAdapter.notifyDataSetChanged();
                    }

                } else {
                    // No rows, or not a 00 code. With nothing held, an author with no filter
                    // applied gets the newthinklyrl panel and a Nothinklydectectorbus event, and
                    // everyone else gets the no-posts text. Otherwise, the held rows stay shown.
                    if (thinklyPostModels.size() == 0) {
                        removeBottomLoader();
                        pbHeaderProgress.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        listAdapter.notifyDataSetChanged();
                        if (ifimaauthor && !Isfilteron) {
                            newthinklyrl.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new Nothinklydectectorbus());

                        } else {
                            txt_nothinklies.setVisibility(View.VISIBLE);

                        }
                        Log.e("fillSummaryList", ">>Apicall: called  got resonse: " + response.code());

                    } else {
                        removeBottomLoader();
                        pbHeaderProgress.setVisibility(View.GONE);
                        txt_nothinklies.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Same rule as the summary list: true once an answered response brings no rows.
                if (response.body() != null && (response.body().responseData == null || response.body().responseData.size() == 0)) {
                    isLastPage = true;
                }
                loading = false;

            }


            @Override
            public void onFailure(Call<MyFeedResponseModel<ThinklyPostModel>> call, Throwable e) {
                Log.e("fillSummaryList", ">>Apicall: called error  " + e.toString());

                // As in fillSummaryList, the loader row is dropped, the header progress bar hidden
                // and the loading flag cleared.
                CommonMethods.hideProgressDialog(getActivity());
                removeBottomLoader();
                pbHeaderProgress.setVisibility(View.GONE);
                loading = false;

            }
        });

    }


    /**
     * Clears all rows, caches and paging, then reloads rows 0 to 10 of the current TYPE through
     * fillSummaryList, whatever the mode. The sticky event is removed first, so a later register,
     * such as the one in onResume, does not deliver it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfilePostRefreshAfterDelete profilePostRefreshAfterDelete) {
        ProfilePostRefreshAfterDelete stickyEvent = EventBus.getDefault().getStickyEvent(ProfilePostRefreshAfterDelete.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
        // The four caches are cleared as well; otherwise filterandActive would restore rows held
        // from before the delete.
        thinklyPostModels.clear();
        thinklyPostModelsfilteredall.clear();
        thinklyPostModelsfilteredvedio.clear();
        thinklyPostModelsfilteredaudio.clear();
        thinklyPostModelsfilteredcontent.clear();
        currentPage = 0;
        totalPage = 10;
        isLastPage = false;
        listAdapter.notifyDataSetChanged();
        fillSummaryList(String.valueOf(0), String.valueOf(10), CustomerId, TYPE);
    }

    /**
     * Applies the posted content type through filterandActive. This sticky event is not removed
     * here, so each later register delivers the last one again and the filter is reapplied,
     * refetching when its cache is empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Filterthikly filterthikly) {
        filterandActive(filterthikly.getContentType());

    }

    /**
     * Unregisters while the fragment is stopped, so events posted meanwhile are not handled here.
     * Sticky ones are delivered when onResume registers again.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
