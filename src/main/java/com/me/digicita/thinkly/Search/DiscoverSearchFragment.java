/*
 * Runs a search-and-discover screen: when its view is built it fills several lists from the local
 * database (recommended reads and publications, saved desk posts, interest tags) and adds a people
 * suggestions sub-fragment. A static entry point, updatesinceyoulike, fetches posts for a chosen
 * tag from the web service and shows them in the "since you like" row. It does this through static
 * view references taken during view setup. Pressing the keyboard's search action calls the search
 * service and parses its response tables into static model lists and per-type counts. Those lists
 * and counts become argument bundles for result fragments shown in a tabbed pager. The cross
 * button hides the pager and tabs and brings back the discover content, and initControlls must
 * have run before any static update or search callback touches the views.
 */
package com.me.digicita.thinkly.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.me.digicita.Adapters.InterestAdaptersearchPreview;
import com.me.digicita.Adapters.RecommendedPublicationsAdpater;
import com.me.digicita.Adapters.Recommended_reads_Adpater;
import com.me.digicita.Adapters.SearchFragmentPagerAdapter;
import com.me.digicita.Adapters.SearchPageAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Fragments.ChannelSearchFragment;
import com.me.digicita.Fragments.DiscussionSearchFragment;
import com.me.digicita.Fragments.HomePeopleHorizontalFragmentSearch;
import com.me.digicita.Fragments.InterestSearchFragment;
import com.me.digicita.Fragments.PeopleSearchFragment;
import com.me.digicita.Fragments.PublicationSearchFragment;
import com.me.digicita.Fragments.TagSearchFragment;
import com.me.digicita.Fragments.ThinkliesSearchFragment;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Models.ChannelNames;
import com.me.digicita.Models.Interest;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Models.PublicationPOJO;
import com.me.digicita.Models.TagNames;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Retro.ResponseDatum;
import com.me.digicita.Retro.ResponseThinklies;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonEnviornment;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.SearchPublicationActivity;
import com.me.digicita.thinkly.thinklyDesk.ThinklyDeskActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.henrytao.smoothappbarlayout.widget.NestedScrollView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Expects to be hosted by HomeActivity: mActivity, set in onAttach, is the context for every
 * database, typeface, dialog and intent call in this class.
 */
public class DiscoverSearchFragment extends Fragment {



    TextView thinkly_desk_txt;
    RecyclerView thinkly_desk_recyclear;
    RecyclerView recommended_reads_recyclear;
    TextView recommended_reads_txt;
    TextView recommnd_publications_txt;
    RecyclerView recommended_publications_recyclear;
    /**
     * Static, like the shimmer, like_txt and since_youlike_relative fields, so the static
     * updatesinceyoulike and refreshSinceyoulike can reach them without an instance. Each holds
     * the view found by the latest initControlls call and is null until one has run.
     */
    static RecyclerView since_youlike_recyclear;

    static ShimmerFrameLayout shimmer_view_container;
    static TextView like_txt;

    private TextView see_all_publication;
    TextView see_all_thinkly_desk;
    TextView see_all_tags;

    private TextView txt_recomended;

    static RelativeLayout since_youlike_relative;

    RecyclerView recycler_view_topic_horizontal;
     RelativeLayout authous_to_follow_fragment;

    /**
     * Hidden until a search completes; setViewPagerAdapter shows it and the cross button hides it
     * again.
     */
    private TabLayout tabLayout;
    public EditText searchTextView;
    private ImageButton crossBtn;
    private ViewPager viewPager;

    /**
     * Rebuilt on every setViewPagerAdapter call rather than updated in place.
     */
    private SearchFragmentPagerAdapter adapter;

    private ThinkliesSearchFragment thinkliesSearchFragment;
    private PeopleSearchFragment peopleSearchFragment;
    private TagSearchFragment tagSearchFragment;
    private ChannelSearchFragment channelSearchFragment;
    private PublicationSearchFragment publicationSearchFragment;

    private InterestSearchFragment interestSearchFragment;
    private DiscussionSearchFragment discussionSearchFragment;

    private String [] random_color= CommonEnviornment.random_color;

    //Topics
    public ArrayList<Topic> topic = new ArrayList<Topic>();

    private TextView txt_explore_inerest;

    private RelativeLayout interest_layout;
    private RecyclerView interest_recycler;

    /**
     * horizontalrecyclear replaces this reference, so after setup it points at the horizontal
     * row's adapter, while the vertical interest list keeps the adapter built first in
     * initControlls.
     */
    private InterestAdaptersearchPreview interestAdapter;
    private LinearLayoutManager linearLayoutManager_vertical;
    /**
     * Shared backing list for both interest adapters; getInterestFromLocalDb fills it from the
     * local database, so the vertical list and the horizontal row show the same tags.
     */
    ArrayList<TopicTags> topicTagses = new ArrayList<TopicTags>();
    /**
     * Used by the instance parsers ThinkliesBinding and discussionsBinding to turn a parsed post
     * date into relative text; the static pair further down serves the static refresh path.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();

    private HomeActivity mActivity;

    /**
     * The discover content; touching it hides the keyboard, and the cross button makes it visible
     * again.
     */
    private NestedScrollView lnl_main_container;

    private DatabaseHandler db;

    /**
     * Totals reported by the server for each result type. Every binder overwrites its count on
     * each row, so the value kept is the last row's. performSearch sets these to zero before each
     * request.
     */
    private int thinkliesCount = 0;
    private int intertestsCount = 0;
    private int peoplesCount = 0;
    private int discussCount = 0;
    private int publicationCount = 0;
    private int tagCount = 0;
    private int channelCount = 0;

    /**
     * One flag per result type: "" before any search, "data" when the response table had rows,
     * "noData" otherwise; setViewPagerAdapter treats "" and "noData" the same way.
     */
    private String thinkliesBinding = "";
    private String interestsBinding = "";
    private String peoplesBinding = "";
    private String discussBinding = "";
    private String tagsBinding = "";
    private String channelBinding = "";
    private String publicationBinding = "";

    /**
     * Set in initControlls: the user id from the profile row, and the channel id and name from
     * preferences. The id pair goes to the search service and the channel name helps pick the tab
     * in setViewPagerAdapter.
     */
    private String pk_userId = "";
    private String preference_channelId = "";
    private String Global_s_channelName = "";

    /**
     * Static result lists filled by the binders and handed to the result fragments as Serializable
     * extras. Being static, they outlive this fragment instance and are shared by every instance,
     * which is why performSearch clears them before a request.
     */
    private static ArrayList<ThinklyPostModel> thinklies = new ArrayList<>();
    private static ArrayList<Interest> interest = new ArrayList<>();
    private static ArrayList<TagNames> tagArray = new ArrayList<>();
    private static ArrayList<ChannelNames> channelArray = new ArrayList<>();
    private static ArrayList<PublicationPOJO> publicationArray = new ArrayList<>();
    private static ArrayList<AuthorProfile> people = new ArrayList<>();
    private static ArrayList<ThinklyPostModel> discussions = new ArrayList<>();
    TextView penname_name;
    private boolean fromScroll;
    private boolean loading = true;
    /**
     * Gradient index for ThinkliesBinding, cycling through values 0 to 4 as traced there.
     */
    private int colorArray = 0;

    private String INTEREST_COUNT = "80";
    static DatabaseHandler databaseHandler;
    private ArrayList<MCategory> allCategories;

    private int horizontal_color_index = 0;
    /**
     * Static date and formatter used only by refreshSinceyoulike, which has no instance through
     * which to reach the non-static pair above.
     */
    static Date convertedDate1 = new Date();
    static PrettyTime prettyTime1 = new PrettyTime();
    /**
     * Posts for the since-you-like row; refreshSinceyoulike clears it when a request starts, and
     * the adapter built in its finally block reads from it.
     */
    static ArrayList<ThinklyPostModel> topics = new ArrayList<>();

    /**
     * Saved desk posts converted for display; loadthinklydeskdb clears and refills it.
     */
    ArrayList<ThinklyPostModel> getThinkliesdesk = new ArrayList<>();
    /**
     * Shows the since-you-like section for tag s and starts loading its posts. It must run after
     * initControlls because it writes into the static views found there. The tag is kept in newtag
     * so the see-all handler and loadRecommendedReads can reuse it.
     */
    public static void updatesinceyoulike(String s,Context context) {

        since_youlike_relative.setVisibility(View.VISIBLE);
        // Stored before the refresh starts, so a see-all tap during loading already opens the new
        // tag.
        newtag=s;
        like_txt.setText("Since You Like "+"\""+s+"\"");
      like_txt.setTypeface(CommonMethods.loraBold(context));

        refreshSinceyoulike(s,context);

    }
    /**
     * Last tag passed to updatesinceyoulike; null until the first call.
     */
    static String newtag;


    @Override
    public void onAttach(Context context) {
        // mActivity is set only when the host is a HomeActivity; with any other host it stays
        // null, and every later call that uses it as a context receives null.
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }
    /**
     * Fetches posts for one tag through the GetPostForSelectedCategories call and rebuilds the
     * since-you-like row from them. The shimmer shows while the request runs and is hidden on
     * every outcome. The request arguments are the tag, the user id from the profile table, and
     * the fixed strings "0" and "10".
     */
    private static void refreshSinceyoulike(String s, Context context) {
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmer();


        // Cleared before the request so rows from the previous tag never mix with the new ones.
        topics.clear();

        // A new handler goes into the static field because this static method has no instance db;
        // its profile row supplies the user id in the argument array below.
        databaseHandler=new DatabaseHandler(context);

        new WebServiceTask(context, "GetPostForSelectedCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    String responseValue;
                    // JSONTokener reads the first value and its string form is parsed again as the
                    // root object. This works both when the payload is a JSON object and when it
                    // is a string holding one.
                    JSONObject root = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    responseValue = root.getString("responseCode");
                    // Every response code except "002" is read as a result; "002" leaves the list
                    // empty, and the finally block then shows an empty row.
                    if (!responseValue.equals("002")) {
                        // responseData holds another JSON document as a string, so it is parsed
                        // again. A missing "Table" key leaves the list empty.
                        JSONObject table = new JSONObject(root.getString("responseData"));
                        if (table.has("Table")) {
                            JSONArray trending = new JSONArray(table.getString("Table"));
                            // Each row is mapped field by field to a Topic and then converted. A
                            // getString on a missing key, a non-numeric id or an unparsable date
                            // throws, which ends the loop and keeps only the rows added before it.
                            for (int i = 0; i < trending.length(); i++) {
                                Topic data = new Topic();
                                JSONObject source = trending.getJSONObject(i);
                                // Rows without a view count show "0" instead of failing on the
                                // missing key.
                                if (source.has("hitCountSummary")) {
                                    data.setViews_tv(source.getString("hitCountSummary"));
                                } else {
                                    data.setViews_tv("0");
                                }
                                // getString returns the text "null" for a JSON null. replaceAll
                                // empties only that whole value, so "nullable" stays.
                                data.setComment_tv(source.getString("Comment").replaceAll("^null$", ""));
                                // A non-numeric id throws NumberFormatException here, ending the
                                // parsing loop.
                                data.setSummary_ID(Integer.parseInt(source.getString("Pk_SummaryDetailID")));
                                data.setDiscribe_tv(StringUtils.defaultIfEmpty(source.getString("SummaryDescription").replaceAll("^null$", ""), ""));
                                if (source.has("Url")){
                                    // replace drops every "null" substring anywhere in the value,
                                    // whereas the anchored replaceAll used for the text fields
                                    // blanks only a value that is exactly "null".
                                    data.setShare_URL(StringUtils.defaultIfEmpty(source.getString("Url"), "").replace("null", ""));
                                }
                                // A row that carries IsPublication must also carry the other three
                                // publication keys, or getString throws; rows without it get fixed
                                // defaults, with publication id "0".
                                if (source.has("IsPublication")) {
                                    data.setIsPublication(StringUtils.defaultIfEmpty(source.getString("IsPublication"), "No"));
                                    data.setPublicationName(StringUtils.defaultIfEmpty(source.getString("PublicationName"), ""));
                                    // Every "@" is stripped from image paths; the category and
                                    // profile images below get the same treatment.
                                    String url7 = StringUtils.defaultIfEmpty(source.getString("publicationImage"), "").replace("@", "");
                                    data.setPublicationImage(url7);
                                    data.setPublicationId(StringUtils.defaultIfEmpty(source.getString("Pk_ThinkcastID"), ""));
                                } else {
                                    data.setIsPublication("No");
                                    data.setPublicationName("");
                                    data.setPublicationImage("");
                                    data.setPublicationId("0");
                                }
                                data.setTitle_tv(StringUtils.defaultIfEmpty(source.getString("SummaryTitle"), "").replaceAll("^null$", ""));
                                // An empty or null category image becomes the marker "no_image"
                                // instead of an empty path.
                                if (source.getString("CatgImage").replace("null", "").equals("")) {
                                    data.setBg_image("no_image");
                                } else {
                                    String url = source.getString("CatgImage").replace("null", "").replace("@", "");
                                    data.setBg_image(url);
                                }
                                String url1 = source.getString("ProfileImage").replace("null", "").replace("@", "");
                                data.setUser_img(url1);
                                data.setShar_img(R.drawable.ic_share_white);

                                // A flag of "1" maps to "Done" with the filled bookmark icon; any
                                // other value, including the text "null", maps to "NotDone".
                                if (source.getString("IsBookmark").equals("1")) {
                                    data.setIsBookmark("Done");
                                    data.setBook_image(R.drawable.bookmark_white_filled);
                                } else {
                                    data.setIsBookmark("NotDone");
                                    data.setBook_image(R.drawable.bookmark_white);
                                }
                                // In this response the liked state comes from IsActive; "1"
                                // selects the highlighted star, anything else the dark one.
                                if (source.getString("IsActive").equals("1")) {
                                    data.setStar_img(R.drawable.star_selected);
                                    data.setIsLikes("True");
                                } else {
                                    data.setStar_img(R.drawable.trending_img_1_star_dark);
                                    data.setIsLikes("False");
                                }
                                // Only the exact values "Off" and "On" are copied after removing
                                // "null"; any other value leaves the public flag unset on this
                                // Topic.
                                if (source.getString("IsPublic").replace("null", "").equals("Off")) {
                                    data.setIsPublic("Off");
                                } else if (source.getString("IsPublic").replace("null", "").equals("On")) {
                                    data.setIsPublic("On");
                                }
                                // The date must match the pattern exactly, including the literal T
                                // and the seconds, or parse throws ParseException and ends the
                                // loop. PrettyTime then renders it relative to now, for example "2
                                // days ago".
                                String datStr =   source.getString("SummaryDate");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate1 = sdf.parse(datStr);
                                data.setTime_tv(prettyTime1.format(convertedDate1));
                                // Any "@" is stripped and one is put in front, so "@writer" and
                                // "writer" both become "@writer", and a null pen name becomes just
                                // "@".
                                data.setPenName("@" + source.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                                data.setIsImFollowing(source.getString("IsFollowing").replace("null", ""));
                                data.setAuthor_id(source.getString("AuthorId").replace("null", ""));
                                String cat = source.getString("SubCategoryName").replaceAll("^null$", "");
                                // Comma-separated subcategories become pipe-separated; for
                                // example, "Art,Travel" becomes "Art | Travel".
                                data.setCategory1(cat.replace(",", " |").trim());
                                data.setUser_tv(source.getString("AuthorName").replaceAll("^null$", ""));
                                // A null like count shows as "0".
                                data.setLike_tv(source.getString("IsLike").replace("null", "0"));
                                // Html.fromHtml decodes entities, so "&amp;" in the URL becomes
                                // "&".
                                data.setResponseUrl(String.valueOf(Html.fromHtml(source.getString("Res_URL").replace("null", ""))));
                                data.setResponseID(source.getString("ResponseID").replace("null", ""));


                                data.setPostUrl(source.getString("Post_Url").replace("null", ""));

                                // Each Topic is converted to a ThinklyPostModel, the element type
                                // of the list given to SearchPageAdapter.
                                topics.add(new ThinklyPostModel().convertModel(data));

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }  finally {

                    // The finally block also runs after a parse failure, so the shimmer is hidden
                    // and the row is rebuilt from whatever rows were added before the error.
                    shimmer_view_container.stopShimmer();
                    shimmer_view_container.setVisibility(View.GONE);

                    // Every refresh sets a new horizontal adapter over the static topics list in
                    // place of the previous one.
                    SearchPageAdapter   mainAdapter2 = new SearchPageAdapter(topics);
                    since_youlike_recyclear.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    since_youlike_recyclear.setAdapter(mainAdapter2);
                    mainAdapter2.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailed(Object object) {
                // On failure or exception only the shimmer is stopped; no new adapter is set on
                // the row.
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object object) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        }, new String[]{s, databaseHandler.getProfileData().getPk_UserId(), "0", "10"}).execute();    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover_search, container, false);

        // All view lookup and data loading finish before the view is returned, so the static views
        // are set by the time the host can call updatesinceyoulike.
        initControlls(view);
        return view;
    }

    /**
     * Binds every view, fills the discover lists from the local database, wires the click and
     * search handlers and adds the people sub-fragment. The database handler is built first
     * because the user id, pen name and every local list come from it. The interest list's adapter
     * is attached before getInterestFromLocalDb so that its notify reaches a bound adapter.
     */
    private void initControlls(View view) {

        db = new DatabaseHandler(mActivity);
        // The result fragments are created once per view creation and reused across searches;
        // setViewPagerAdapter only updates their arguments through initFrag.
        thinkliesSearchFragment = new ThinkliesSearchFragment();
        peopleSearchFragment = new PeopleSearchFragment();
        tagSearchFragment = new TagSearchFragment();
        discussionSearchFragment = new DiscussionSearchFragment();
        publicationSearchFragment = new PublicationSearchFragment();

        recommended_reads_txt = (TextView) view.findViewById(R.id.recommended_reads_txt);
        recommnd_publications_txt = (TextView) view.findViewById(R.id.recommnd_publications_txt );
        thinkly_desk_txt = (TextView) view.findViewById(R.id.thinkly_desk_txt);
        thinkly_desk_recyclear=(RecyclerView) view.findViewById(R.id.thinkly_desk_recyclear);
        penname_name=(TextView) view.findViewById(R.id.penname_name);
        since_youlike_relative=(RelativeLayout) view.findViewById(R.id.since_youlike_relative);
        txt_recomended=(TextView) view.findViewById(R.id.txt_recomended);
        see_all_thinkly_desk=(TextView) view.findViewById(R.id.see_all_thinkly_desk);
        see_all_publication=(TextView) view.findViewById(R.id.see_all_publication);
        authous_to_follow_fragment=(RelativeLayout) view.findViewById(R.id.authous_to_follow_relative);
        // Stored in the static field that refreshSinceyoulike shows and hides around its request.
        shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
        see_all_tags = (TextView) view.findViewById(R.id.see_all_tags);
        like_txt=(TextView) view.findViewById(R.id.like_txt);
        recommended_publications_recyclear = (RecyclerView) view.findViewById(R.id.recommended_publications_recyclear);
        since_youlike_recyclear = (RecyclerView) view.findViewById(R.id.since_youlike_recyclear);
        recycler_view_topic_horizontal = (RecyclerView) view.findViewById(R.id.recycler_view_topic_horizontal);
        recommended_reads_recyclear = (RecyclerView) view.findViewById(R.id.recommended_reads_recyclear);
        searchTextView = (EditText) view.findViewById(R.id.searchTextView);
        crossBtn = (ImageButton) view.findViewById(R.id.action_empty_btn);

        txt_explore_inerest = (TextView) view.findViewById(R.id.txt_explore_inerest);
        interest_layout = (RelativeLayout) view.findViewById(R.id.interest_layout);
        interest_recycler = (RecyclerView) view.findViewById(R.id.interest_recycler);

        txt_explore_inerest.setTypeface(CommonMethods.robotoMedium(mActivity));
        searchTextView.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_recomended .setTypeface(CommonMethods.robotoregular(mActivity));
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        lnl_main_container = (NestedScrollView) view.findViewById(R.id.lnl_main_container);

        // The vertical interest list and, later, the horizontal topic row both read topicTagses.
        interestAdapter = new InterestAdaptersearchPreview(mActivity,topicTagses);
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        interest_recycler.setLayoutManager(linearLayoutManager_vertical);
        interest_recycler.setAdapter(interestAdapter);

        // Runs before horizontalrecyclear, so the second adapter is built over a list that is
        // already full.
        getInterestFromLocalDb();

        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        // Linked to the pager so that, once setViewPagerAdapter attaches an adapter, the tabs are
        // rebuilt from its page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);

        try {
            // If reading the preferences throws, both values stay as empty strings and searches
            // are still sent with an empty channel id.
            preference_channelId = (String) CommonMethods.getPreferences(mActivity, "ChannelIDCommunityId", 2);
            Global_s_channelName = (String) CommonMethods.getPreferences(mActivity, "channelname", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These three tabs match the three pages setViewPagerAdapter adds, in the same order.
        tabLayout.addTab(tabLayout.newTab().setText("Thinklies"));
        tabLayout.addTab(tabLayout.newTab().setText("People"));
        tabLayout.addTab(tabLayout.newTab().setText("Publications"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // An empty or null profile id becomes "", so the search and recommended-publication calls
        // never receive null.
        this.pk_userId = StringUtils.defaultIfEmpty(db.getProfileData().getPk_UserId(),"");

        crossBtn.setOnClickListener(mOnClickListener);

        initSearchView();

        // The recommended and desk loaders only read the database; horizontalrecyclear must follow
        // getInterestFromLocalDb, which ran above.
        loadRecommendedReads();
        horizontalrecyclear();
        loadthinklydeskdb();
        // Any "@" in the stored name is removed before the greeting, so "@writer" is shown as "Hi
        // writer,".
        String penName =db.getProfileName();
        penName=penName.replace("@","");
        penName="Hi "+penName+",";
        penname_name.setText(penName);
        penname_name.setTypeface(CommonMethods.loraRegular(mActivity));
        see_all_tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onseealltagslistner();
            }
        });
        txt_recomended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRecomended();

            }
        });
        see_all_thinkly_desk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               see_all_thinkly_desk();
            }
        });
        see_all_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                see_all_publicat();
            }
        });
        recommended_reads_txt.setTypeface(CommonMethods.loraBold(mActivity));
        recommnd_publications_txt.setTypeface(CommonMethods.loraBold(mActivity));
        thinkly_desk_txt.setTypeface(CommonMethods.loraBold(mActivity));
        try {
            HomePeopleHorizontalFragmentSearch homePeopleFragmentSearch = new HomePeopleHorizontalFragmentSearch();
            FragmentManager fragmentManager = getFragmentManager();
            // The people suggestions sub-fragment is added to the authors container only when a
            // fragment manager is available; an error while adding is logged and the rest of the
            // screen still loads.
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.authous_to_follow_relative, homePeopleFragmentSearch);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touching the scroll area hides the keyboard and takes focus off the search box;
        // returning false lets the scroll view still handle the touch.
        lnl_main_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonMethods.hideKeyboard(getContext(), v);
                searchTextView.clearFocus();
                return false;
            }
        });


    }

    /**
     * Opens the full publication search screen with no extras.
     */
    private void see_all_publicat() {

        Intent i=new Intent(mActivity,SearchPublicationActivity.class);
        startActivity(i);
    }

    /**
     * Opens the recommended posts screen, passing a fixed value as the "authorid" extra.
     */
    private void openRecomended() {

        Intent i=new Intent(mActivity,RecomendedPostActivity.class);
        i.putExtra("authorid","113114");
        startActivity(i);
    }


    /**
     * Reads saved desk posts from the local database, converts each Topic with one reused
     * ThinklyPostModel instance, and shows them in a horizontal row. The list is cleared first, so
     * calling this again replaces the row's content instead of appending to it.
     */
    private void loadthinklydeskdb() {
        getThinkliesdesk.clear();
        ThinklyPostModel thinklyPostModel=new ThinklyPostModel();
        ArrayList<Topic> thinkly_desk = new ArrayList<>();
        thinkly_desk.addAll(db.getMyThinklydesk());
        for(Topic topic:thinkly_desk){
            ThinklyPostModel thinkly_desk_model=thinklyPostModel.convertModel(topic);
            getThinkliesdesk.add(thinkly_desk_model);

        }
        Log.e("TTTDesk", new Gson().toJson(getThinkliesdesk));

        SearchPageAdapter   mainAdapter2 = new SearchPageAdapter(getThinkliesdesk);
        thinkly_desk_recyclear.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        thinkly_desk_recyclear.setAdapter(mainAdapter2);
    }


    /**
     * Opens the desk screen with the same fixed "authorid" extra as openRecomended.
     */
    private void  see_all_thinkly_desk() {

        Intent i=new Intent(mActivity, ThinklyDeskActivity.class);
        i.putExtra("authorid","113114");
        startActivity(i);

    }


    /**
     * Opens the category posts screen titled with the tag last passed to updatesinceyoulike.
     */
    private void onseealltagslistner() {

        Intent i=new Intent(mActivity,SelectedCategoryPost.class);
        i.putExtra("toolbar_title",newtag);
        startActivity(i);
    }

    /**
     * Builds a second interest adapter over the shared topicTagses list for the horizontal row and
     * stores it in interestAdapter, replacing the reference to the vertical list's adapter.
     */
    private void horizontalrecyclear() {

        interestAdapter = new InterestAdaptersearchPreview(mActivity,topicTagses);
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_topic_horizontal.setLayoutManager(linearLayoutManager_vertical);
        recycler_view_topic_horizontal.setAdapter(interestAdapter);

    }

    /**
     * Fills the recommended reads row and the recommended publications list from locally stored
     * data and resets the since-you-like heading.
     */
    private void loadRecommendedReads() {

        ArrayList<ResponseDatum> recommendedThinklies = new ArrayList<>();
        recommendedThinklies.clear();

        recommendedThinklies.addAll(db.getMyRecommendedThinklies());


        Recommended_reads_Adpater adpater = new Recommended_reads_Adpater(recommendedThinklies);
        recommended_reads_recyclear.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recommended_reads_recyclear.setAdapter(adpater);
        adpater.notifyDataSetChanged();

        // The heading reads the static newtag, so a tag chosen through updatesinceyoulike before
        // the view was rebuilt is shown again.
        like_txt.setText("Since You Like "+"\""+newtag+"\"");
        like_txt.setTypeface(CommonMethods.loraBold(mActivity));


        ArrayList<ResponseThinklies> recommendedPublications = new ArrayList<>();

        recommendedPublications.clear();
        recommendedPublications.addAll(db.getMyRecommendedPublications());
        // The publication adapter also gets the current user id, read earlier in initControlls,
        // and is shown as a vertical list unlike the other rows.
        RecommendedPublicationsAdpater adpater1 = new RecommendedPublicationsAdpater(recommendedPublications,pk_userId);
        recommended_publications_recyclear.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recommended_publications_recyclear.setAdapter(adpater1);
    }

    /**
     * Wires the search box so that only the keyboard's search action starts a query; every other
     * editor action returns false and is left to the system.
     */
    private void initSearchView() {

        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the action, so the keyboard does not run its default
                    // handling.
                    performSearch(searchTextView.getText().toString());
                    return true;
                }
                return false;
            }
        });

        searchTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                charSequence.length();
                searchTextView.getText().toString().length();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Sends the query to the ThinklySearch service and, on success, turns its tables into the
     * static result lists and binding flags before rebuilding the pager. An empty string returns
     * before any request, though text made only of spaces is still sent. The arguments are user
     * id, channel id, "0", "10" and the query, in that order.
     */
    private void performSearch(String searchText) {

        if (searchText.isEmpty()) {
            return;
        }

        // The analytics event is logged before the connectivity check, so it is recorded even when
        // no request goes out.
        CommonMethods.logIntoAnalyticsForOtherEvents(getActivity(),"","search","SEARCH");

        searchTextView.clearFocus();
        CommonMethods.hideKeyboard(mActivity, searchTextView);

        // Cleared first because the binders append to these static lists; without this, a second
        // search would also show the first search's rows.
        thinklies.clear();
        interest.clear();
        people.clear();
        tagArray.clear();
        channelArray.clear();
        publicationArray.clear();

        thinkliesCount = 0;
        intertestsCount = 0;
        peoplesCount = 0;
        discussCount = 0;
        tagCount = 0;
        channelCount = 0;

        // Shown before the connectivity check, so both the offline branch and every callback close
        // it.
        CommonMethods.showProgressDialog(mActivity, "", "Please Wait...");

        if (CommonMethods.isNetworkAvailable(this.mActivity)) {

            new WebServiceTask(this.mActivity, "ThinklySearch", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object result) {

                    CommonMethods.hideProgressDialog(mActivity);

                    try {
                        JSONObject jobj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        // An empty responseData, or one that is the text "null", marks every
                        // result type as "noData" in the else branch; otherwise each table is read
                        // in turn.
                        if (!(jobj.get("responseData").toString().replace("null", "").equals(""))) {

                            // The cast expects responseData to be a string holding JSON; any other
                            // type throws ClassCastException and falls to the catch, which still
                            // builds the pager.
                            JSONObject trending = new JSONObject((String) jobj.get("responseData"));
                            // Table holds posts, Table2 people, Table3 tags and Table6
                            // publications. getJSONArray throws when a key is missing, so parsing
                            // stops at that table and the types after it are not read.
                            JSONArray trendingthinkly_desk = trending.getJSONArray("Table");

                            if (trendingthinkly_desk != null) {
                                if (trendingthinkly_desk.length() != 0) {
                                    // The binder runs before the flag is set and catches its own
                                    // errors, so the flag is "data" even when only some rows
                                    // parsed.
                                    ThinkliesBinding(trendingthinkly_desk);
                                    thinkliesBinding = "data";
                                } else {
                                    thinkliesBinding = "noData";
                                }
                            } else {
                                thinkliesBinding = "noData";
                            }
                            JSONArray peoples = new JSONObject((String) jobj.get("responseData")).getJSONArray("Table2");

                            if (peoples != null) {
                                if (peoples.length() != 0) {
                                    PeoplesBinding(peoples);
                                    peoplesBinding = "data";
                                } else {
                                    peoplesBinding = "noData";
                                }
                            } else {
                                peoplesBinding = "noData";
                            }
                            JSONArray tags = new JSONObject((String) jobj.get("responseData")).getJSONArray("Table3");


                            if (tags != null) {
                                if (tags.length() != 0) {
                                    bindTags(tags);
                                    tagsBinding = "data";
                                } else {
                                    tagsBinding = "noData";
                                }
                            } else {
                                tagsBinding = "noData";
                            }

                            JSONArray publications = new JSONObject((String) jobj.get("responseData")).getJSONArray("Table6");

                            if (publications != null) {
                                if (publications.length() != 0) {
                                    bindPublication(publications);
                                    publicationBinding = "data";
                                } else {
                                    publicationBinding = "noData";
                                }
                            } else {
                                publicationBinding = "noData";
                            }
                        } else {
                            peoplesBinding = "noData";
                            thinkliesBinding = "noData";
                            discussBinding = "noData";
                            tagsBinding = "noData";
                            channelBinding = "noData";
                            publicationBinding = "noData";
                        }

                        // The pager is rebuilt here and in the catch below, so a partial parse
                        // still shows the tabs with whatever was bound.
                        setViewPagerAdapter();

                    } catch (Exception e) {
                        e.printStackTrace();
                        setViewPagerAdapter();
                    } finally {
                        CommonMethods.hideProgressDialog(mActivity);
                    }

                }

                @Override
                public void onFailed(Object response) {
                    // On failure or exception only the dialog is closed; the pager and tabs keep
                    // their previous state.
                    CommonMethods.hideProgressDialog(mActivity);
                }

                @Override
                public void onException(Object response) {
                    CommonMethods.hideProgressDialog(mActivity);
                }
            }, new String[]{pk_userId, preference_channelId, "0", "10", searchText}).execute();

        } else {
            // Offline: the dialog is closed and the no-internet alert shown; the lists cleared
            // above stay empty until the next search.
            CommonMethods.hideProgressDialog(mActivity);
            CommonMethods.customeAlertThinkly(mActivity, "Network Failure",
                    getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }

    }

    /**
     * Maps every row of the post table to a Topic, gives it a gradient and appends its converted
     * model to the static thinklies list. The whole loop sits in one try, so the first row that
     * throws (missing key, non-numeric id, bad date) stops the loop and only the rows before it
     * are kept.
     */
    private void ThinkliesBinding(JSONArray thinklyBinding) {

        try {

            for (int i = 0; i < thinklyBinding.length(); i++) {

                Topic data = new Topic();
                JSONObject source = thinklyBinding.getJSONObject(i);

                if (source.has("hitCountSummary")) {
                    data.setViews_tv(source.getString("hitCountSummary"));
                } else {
                    data.setViews_tv("0");
                }
                // Text fields use an anchored replaceAll, so only a value that is exactly "null"
                // is blanked.
                data.setTitle_tv(source.getString("SummaryTitle").replaceAll("^null$", ""));

                String s_description = source.getString("SummaryDescription").replaceAll("^null$", "");

                data.setShare_URL(StringUtils.defaultIfEmpty(source.getString("Url"), "")
                        .replace("null", ""));

                if (source.has("IsPublication")) {
                    data.setIsPublication(StringUtils.defaultIfEmpty(source.getString("IsPublication"), "No"));
                    data.setPublicationName(StringUtils.defaultIfEmpty(source.getString("PublicationName"), ""));
                    String url7 = StringUtils.defaultIfEmpty(source.getString("publicationImage"), "").replace("@", "");
                    data.setPublicationImage(url7);
                    data.setPublicationId(StringUtils.defaultIfEmpty(source.getString("Pk_ThinkcastID"), ""));
                } else {
                    data.setIsPublication("No");
                    data.setPublicationName("");
                    data.setPublicationImage("");
                    data.setPublicationId("0");
                }

                // Both an empty value and the text "null" fall back to "" for ThinklyType and to
                // "C" for the content type.
                data.setThinklyType(StringUtils.defaultIfEmpty(source.getString("ThinklyType"), "").replace("null", ""));
                data.setThinklyContentType(StringUtils.defaultIfEmpty(source.getString("ThinklyContentType"), "C").replace("null", "C"));
                // A null video URL becomes a single space here, not an empty string.
                data.setVideoUrl(StringUtils.defaultIfEmpty(source.getString("VideoUrl"), "").replace("null", " "));
                data.setComment_tv(source.getString("Comment").replaceAll("^null$", ""));
                data.setSummary_ID(Integer.parseInt(source.getString("Pk_SummaryDetailID")));

                data.setDiscribe_tv(s_description);

                // An empty or null category image becomes "no_image"; otherwise every "@" is
                // removed.
                String url1 = source.getString("CatgImage").replace("null", "");
                String url2 = url1.equals("") ? "no_image" : url1.replace("@", "");
                data.setBg_image(url2);

                String url3 = source.getString("ProfileImage").replace("null", "").replace("@", "");
                data.setUser_img(url3);

                data.setShar_img(R.drawable.ic_share_white);

                // Here public state comes from S_IsPublic: "Off" is compared after removing
                // "null", "On" against the raw value, and any other value leaves the flag unset.
                if (source.getString("S_IsPublic").replace("null", "").equals("Off")) {
                    data.setIsPublic("Off");
                } else if (source.getString("S_IsPublic").equals("On")) {
                    data.setIsPublic("On");
                }


                // A bookmarked row gets the checked icon in this list, not the filled white icon
                // used in the since-you-like row.
                if (source.getString("IsBookmark").equals("1")) {
                    data.setIsBookmark("Done");
                    data.setBook_image(R.drawable.bookmark_checked);
                } else {
                    data.setIsBookmark("NotDone");
                    data.setBook_image(R.drawable.bookmark_white);
                }

                // Liked state comes from the Active key; "1" selects the highlighted star,
                // anything else, including an empty value, the dark one.
                String active = StringUtils.defaultIfEmpty(source.getString("Active"), "");
                if (active.equals("1")) {
                    data.setStar_img(R.drawable.star_selected);
                    data.setIsLikes("True");
                } else {
                    data.setStar_img(R.drawable.trending_img_1_star_dark);
                    data.setIsLikes("False");
                }

                String datStr =   source.getString("SummaryDate");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                convertedDate = sdf.parse(datStr);
                // Same strict date pattern as the since-you-like parser; a mismatch throws and
                // ends this loop.
                data.setTime_tv(formatDateTime.format(convertedDate));

                String penName = "@" + source.getString("PenName").replaceAll("^null$", "").replace("@", "");
                data.setPenName(penName);
                data.setIsImFollowing(source.getString("IsFollowing").replace("null", ""));
                data.setAuthor_id(source.getString("AuthorId").replace("null", ""));
                String categoryName = source.getString("SubCategoryName").replaceAll("^null$", "");
                data.setCategory1(categoryName);
                data.setUser_tv(source.getString("AuthorName").replaceAll("^null$", ""));
                data.setLike_tv(source.getString("IsLike").replace("null", "0"));

                // Overwritten on every row, so the count kept is the last parsed row's CountPost;
                // a missing or non-numeric value throws and ends the loop.
                thinkliesCount = source.getInt("CountPost");

                data.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(source.getString("Res_URL"), "")
                        .replace("null", ""))));
                data.setResponseID(StringUtils.defaultIfEmpty(source.getString("ResponseID"), "")
                        .replace("null", ""));
                data.setResponse_image(StringUtils.defaultIfEmpty(source.getString("ResponseImage"), "")
                        .replace("null", ""));
                data.setResponse_reason(StringUtils.defaultIfEmpty(source.getString("Reason"), "")
                        .replace("null", ""));
                // A missing or null response title shows "----" as a placeholder instead of empty
                // text.
                data.setResponse_title(StringUtils.defaultIfEmpty(source.getString("ResponseTitle"), "----")
                        .replaceAll("^null$", "----"));

                if (source.has("AboutMe")) {
                    // Rows without AboutMe get "----", while rows with an empty AboutMe get "".
                    data.setAbout_author(StringUtils.defaultIfEmpty(source.getString("AboutMe"), ""));
                } else {
                    data.setAbout_author("----");
                }

                data.setPostUrl(source.getString("Post_Url").replace("null", ""));

                // Cycle through the gradients, restarting after the fourth one
                if (colorArray <= 3) {
                    data.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));
                    colorArray++;
                    thinklies.add(new ThinklyPostModel().convertModel(data));

                } else {
                    // The fifth row of a cycle lands here with colorArray at 4: the index goes
                    // back to 0 and this row uses gradient 2, giving the sequence
                    // 0,1,2,3,2,0,1,2,3,2 and so on. colorArray is never reset between searches,
                    // so a new search continues where the previous one stopped.
                    colorArray = 0;
                    int setColor = 2;
                    data.setDynamicColor(CommonMethods.getRandomeGradient(setColor));
                    thinklies.add(new ThinklyPostModel().convertModel(data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each interest row to an Interest, with "0" defaults for missing counts and ids, and
     * appends it to the static interest list; an error ends the loop and keeps the rows already
     * added.
     */
    private void InterestsBinding(JSONArray interestsBinding) {
        try {

            for (int i = 0; i < interestsBinding.length(); i++) {

                Interest data = new Interest();
                JSONObject source = interestsBinding.getJSONObject(i);

                data.setCategoryName(source.getString("s_CategoryName").replaceAll("^null$", ""));

                if (source.has("PostCount")) {
                    data.setPostCount(source.getString("PostCount"));
                } else {
                    data.setPostCount("0");
                }

                if (source.has("countID")) {
                    data.setInterestCount(source.getString("countID"));
                } else {
                    data.setInterestCount("0");
                }
                if (source.has("Pk_CategorySubID")) {
                    data.setCatid(source.getString("Pk_CategorySubID"));
                } else {
                    data.setCatid("0");
                }

                // Unlike the checked fields above, countID is read with getInt and no fallback, so
                // a row without it throws here.
                intertestsCount = source.getInt("countID");

                interest.add(data);
            }
        } catch (Exception e) {
            String error = e.toString();
        }
    }

    /**
     * Maps each tag row to TagNames, with defaults for missing keys ("0" for id, name and both
     * counts, "" for the description), and appends it to the static tagArray. TagCount must be
     * present on every row; a missing or non-numeric value throws and stops the loop.
     */
    private void bindTags(JSONArray trendingTags) {

        try {
            for (int i = 0; i < trendingTags.length(); i++) {

                TagNames data = new TagNames();
                JSONObject source = trendingTags.getJSONObject(i);

                if (source.has("Pk_TrenID")) {
                    data.setPk_TrenID(source.getString("Pk_TrenID"));
                } else {
                    data.setPk_TrenID("0");
                }

                if (source.has("s_TagName")) {
                    data.setS_TagName(source.getString("s_TagName"));
                } else {
                    data.setS_TagName("0");
                }

                if (source.has("ThinklyCount")) {
                    data.setThinklyCount(source.getString("ThinklyCount"));
                } else {
                    data.setThinklyCount("0");
                }

                if (source.has("DiscussCount")) {
                    data.setDiscussCount(source.getString("DiscussCount"));
                } else {
                    data.setDiscussCount("0");
                }

                if (source.has("s_Description")) {
                    data.setS_Description(source.getString("s_Description"));
                } else {
                    data.setS_Description("");
                }

                // Overwritten per row, so tagCount ends as the last row's TagCount.
                tagCount = source.getInt("TagCount");

                tagArray.add(data);
            }
        } catch (Exception e) {
            String error = e.toString();
        }
    }

    /**
     * Maps each channel row to ChannelNames and appends it to channelArray. Missing join-request
     * and author flags default to "No", the id to "0" and the other fields to "". channelCount
     * ends as the last row's value, and a row without it stops the loop.
     */
    private void bindChannels(JSONArray trendingChannels) {

        try {
            for (int i = 0; i < trendingChannels.length(); i++) {

                ChannelNames data = new ChannelNames();
                JSONObject source = trendingChannels.getJSONObject(i);

                if (source.has("pk_ChannelID")) {
                    data.setPk_ChannelID(source.getString("pk_ChannelID"));
                } else {
                    data.setPk_ChannelID("0");
                }

                if (source.has("s_Name")) {
                    data.setS_Name(source.getString("s_Name"));
                } else {
                    data.setS_Name("");
                }

                if (source.has("s_About")) {
                    data.setS_About(source.getString("s_About"));
                } else {
                    data.setS_About("");
                }

                if (source.has("d_CreatedDate")) {
                    data.setD_CreatedDate(source.getString("d_CreatedDate"));
                } else {
                    data.setD_CreatedDate("");
                }

                if (source.has("n_Status")) {
                    data.setN_Status(source.getString("n_Status"));
                } else {
                    data.setN_Status("");
                }

                if (source.has("IsRequestedToJoin")) {
                    data.setIsRequestedToJoin(source.getString("IsRequestedToJoin"));
                } else {
                    data.setIsRequestedToJoin("No");
                }

                if (source.has("IsJoin")) {
                    data.setIsJoin(source.getString("IsJoin"));
                } else {
                    data.setIsJoin("");
                }

                if (source.has("n_CreatedBy")) {
                    data.setN_CreatedBy(source.getString("n_CreatedBy"));
                } else {
                    data.setN_CreatedBy("");
                }

                if (source.has("ChannelAuthor")) {
                    data.setChannelAuthor(source.getString("ChannelAuthor"));
                } else {
                    data.setChannelAuthor("No");
                }

                if (source.has("channelImage")) {
                    data.setChannelImage(source.getString("channelImage"));
                } else {
                    data.setChannelImage("");
                }

                channelCount = source.getInt("channelCount");

                channelArray.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each publication row to PublicationPOJO and appends it to publicationArray. Empty
     * values and "null" text become "", though for the name and about text only a value that is
     * exactly "null" is blanked. ThinkcastCount is read again as an integer on each row, so a
     * non-numeric count stops the loop.
     */
    private void bindPublication(JSONArray trendingPublications) {

        try {
            for (int i = 0; i < trendingPublications.length(); i++) {

                PublicationPOJO data = new PublicationPOJO();
                JSONObject source = trendingPublications.getJSONObject(i);

                if (source.has("Pk_ThinkcastID")) {
                    // A missing id key gives "0", while a present but null id gives "".
                    data.setPk_ThinkcastID(StringUtils.defaultIfEmpty(source.getString("Pk_ThinkcastID"), "")
                            .replace("null", ""));
                } else {
                    data.setPk_ThinkcastID("0");
                }

                if (source.has("ThinkcastCount")) {
                    data.setThinkcastCount(StringUtils.defaultIfEmpty(source.getString("ThinkcastCount"), "")
                            .replace("null", ""));
                } else {
                    data.setThinkcastCount("");
                }

                if (source.has("IsJoin")) {
                    data.setIsJoin(StringUtils.defaultIfEmpty(source.getString("IsJoin"), "")
                            .replace("null", ""));
                } else {
                    data.setIsJoin("");
                }
                if (source.has("isThinkcastAuthor")) {
                    data.setHinkcastAuthor(StringUtils.defaultIfEmpty(source.getString("isThinkcastAuthor"), "")
                            .replace("null", ""));
                } else {
                    data.setHinkcastAuthor("");
                }
                if (source.has("s_Name")) {
                    data.setS_Name(StringUtils.defaultIfEmpty(source.getString("s_Name"), "")
                            .replaceAll("^null$", ""));
                } else {
                    data.setS_Name("");
                }
                if (source.has("s_About")) {
                    data.setS_About(StringUtils.defaultIfEmpty(source.getString("s_About"), "")
                            .replaceAll("^null$", ""));
                } else {
                    data.setS_About("");
                }
                if (source.has("ThinkcastImage")) {
                    data.setThinkcastImage(StringUtils.defaultIfEmpty(source.getString("ThinkcastImage"), "")
                            .replace("null", ""));

                } else {
                    data.setThinkcastImage("");
                }
                if (source.has("n_CreatedBy")) {
                    data.setD_CreatedDate(StringUtils.defaultIfEmpty(source.getString("n_CreatedBy"), "")
                            .replace("null", ""));
                } else {
                    data.setD_CreatedDate("");
                }
                if (source.has("n_Status")) {
                    data.setN_Status(StringUtils.defaultIfEmpty(source.getString("n_Status"), "")
                            .replace("null", ""));
                } else {
                    data.setN_Status("");
                }

                publicationCount = source.getInt("ThinkcastCount");


                publicationArray.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps each people row to AuthorProfile and appends it to the static people list. The user id,
     * post count and user count are read as integers; a non-numeric value throws and stops the
     * loop, keeping the rows already added.
     */
    private void PeoplesBinding(JSONArray peoplesBinding) {
        try {

            for (int i = 0; i < peoplesBinding.length(); i++) {

                AuthorProfile data = new AuthorProfile();
                JSONObject source = peoplesBinding.getJSONObject(i);

                if (source.has("Pk_UserId")) {
                    data.setPk_UserId(source.getInt("Pk_UserId"));
                } else {
                    data.setPk_UserId(0);
                }

                // "null" and every "@" are removed from the profile image path, matching the post
                // parsers.
                String url = source.getString("ProfileImage").replace("null", "").replace("@", "");
                data.setProfileImage(url);
                data.setUserName(source.getString("FullName").replaceAll("^null$", ""));

                if (source.has("PostCount")) {
                    data.setPostCount(source.getInt("PostCount"));
                } else {
                    data.setPostCount(0);
                }

                data.setS_PenName(source.getString("PenName").replaceAll("^null$", ""));

                String categoryName = source.getString("CategoryName").replaceAll("^null$", "");
                data.setCategoryName(categoryName);
                data.setFollowsYou(source.getString("IsfollowYou").replace("null", ""));

                if (source.has("CountUser")) {
                    data.setPeopleCount(source.getInt("CountUser"));
                } else {
                    data.setPeopleCount(0);
                }

                peoplesCount = source.getInt("CountUser");

                people.add(data);
            }
        } catch (Exception e) {
            String error = e.toString();
        }
    }

    /**
     * Maps each discussion row to a Topic marked as coming from trending, with its tag name as the
     * toolbar title and a relative time from SummaryDate, then appends the converted model to the
     * static discussions list.
     */
    private void discussionsBinding(JSONArray discussionsBinding) {

        try {

            for (int i = 0; i < discussionsBinding.length(); i++) {

                Topic data = new Topic();
                JSONObject source = discussionsBinding.getJSONObject(i);

                data.setTitle_tv(source.getString("SummaryTitle").replaceAll("^null$", ""));
                data.setDiscribe_tv(source.getString("SummaryDescription").replaceAll("^null$", ""));
                data.setUser_tv(source.getString("AuthorName").replaceAll("^null$", ""));
                data.setAuthor_id(source.getString("s_Author").replaceAll("^null$", ""));
                data.setDissId(source.getString("Pk_DisID").replace("null", ""));
                data.setIsLikes(source.getString("IsLike").replace("null", ""));
                data.setLike_tv(source.getString("Likecount").replace("null", ""));
                data.setComment_tv(source.getString("Commentcount").replace("null", ""));
                data.setToolbar_title(source.getString("TagName").replaceAll("^null$", ""));
                data.setIsFromTrending("Yes");
                String url7 = source.getString("ProfileImage").replace("null", "").replace("@", "");
                data.setUser_img(url7);
                String url10 = source.getString("postImage").replace("null", "").replace("@", "");
                data.setBg_image(url10);
                data.setPenName((source.getString("PenName").replaceAll("^null$", "")));

                String datStr =   source.getString("SummaryDate");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                convertedDate = sdf.parse(datStr);
                data.setTime_tv(formatDateTime.format(convertedDate));

                // Overwritten per row, so discussCount ends as the last row's DiscussCount; a row
                // without it throws and ends the loop.
                discussCount = source.getInt("DiscussCount");

                discussions.add(new ThinklyPostModel().convertModel(data));
            }
        } catch (Exception e) {
            String error = e.toString();
        }

    }
    /**
     * Appends every stored subcategory to topicTagses as a selected tag and refreshes the vertical
     * interest list. A null result logs an error and returns with the list unchanged; any
     * exception is logged and leaves whatever tags were added before it.
     */
    private void getInterestFromLocalDb() {

        try{

            ArrayList<MSubcategory> allsubCategories = db.getAllintrest();
            if(allsubCategories == null){
                Log.e("THINKLY","search page interests error: no data in db");
                return;
            }
            for(int i = 0;i<allsubCategories.size();i++){
                MSubcategory subCategory = allsubCategories.get(i);
                TopicTags tag = new TopicTags();

                tag.setTag_1(subCategory.getCategoryName());
                tag.setPk_CategorySubID(subCategory.getCategoryId());
                // Every tag taken from the database is marked selected.
                tag.setIsSelected("True");
                topicTagses.add(tag);
            }

            Log.e("THINKLY","search page interests successful");

            interest_recycler.setVisibility(View.VISIBLE);
            // One notify on the vertical list's adapter covers the whole batch of appended tags.
            interestAdapter.notifyDataSetChanged();

        }
        catch (Exception e){
            e.printStackTrace();
            Log.e("THINKLY","search page interests error1 : "+e.getLocalizedMessage());
        }

    }
    /**
     * Builds the result pager from the current binding flags and static lists. Each result
     * fragment gets a bundle whose isData is "data" or "noData" and, with data, also the query and
     * its list. The three pages are added in the order Thinklies, People, Publications, and then a
     * tab is chosen from the first non-empty list.
     */
    private void setViewPagerAdapter() {

        // A new adapter on each call, using the fragment manager this fragment is attached
        // through.
        adapter = new SearchFragmentPagerAdapter(getFragmentManager());

        Bundle bundle = new Bundle();
        // Both "" (never set) and "noData" produce a noData bundle, which carries no search key
        // and no list.
        if (thinkliesBinding.equals("noData") || thinkliesBinding.equals("")) {
            bundle.putSerializable("isData", "noData");
        } else {
            bundle.putSerializable("isData", "data");
            bundle.putSerializable("fromWhichFeedType", "");
            bundle.putSerializable("searchKey", searchTextView.getText().toString());
            // The static list itself is put into the bundle as a Serializable.
            bundle.putSerializable("topics", thinklies);
        }
        initFrag(thinkliesSearchFragment, bundle);

        bundle = new Bundle();
        if (tagsBinding.equals("noData") || tagsBinding.equals("")) {
            bundle.putSerializable("isData", "noData");
        } else {
            bundle.putSerializable("isData", "data");
            bundle.putSerializable("searchKey", searchTextView.getText().toString());
            bundle.putSerializable("tags", tagArray);
        }

        bundle = new Bundle();
        if (peoplesBinding.equals("noData") || peoplesBinding.equals("")) {
            bundle.putString("isData", "noData");
        } else {
            bundle.putSerializable("isData", "data");
            bundle.putSerializable("searchKey", searchTextView.getText().toString());
            bundle.putSerializable("peoples", people);
        }
        initFrag(peopleSearchFragment, bundle);

        bundle = new Bundle();
        if (publicationBinding.equals("noData") || publicationBinding.equals("")) {
            bundle.putString("isData", "noData");
        } else {
            bundle.putSerializable("isData", "data");
            bundle.putSerializable("searchKey", searchTextView.getText().toString());
            bundle.putSerializable("publication", publicationArray);
        }
        initFrag(publicationSearchFragment, bundle);


        if (thinkliesCount > 0) {
            adapter.addFragments(thinkliesSearchFragment, "Thinklies");
        } else {
            adapter.addFragments(thinkliesSearchFragment, "Thinklies");
        }

        if (peoplesCount > 0) {
            adapter.addFragments(peopleSearchFragment, "People");
        } else {
            adapter.addFragments(peopleSearchFragment, "People");
        }

        if (publicationCount > 0  ) {
            adapter.addFragments(publicationSearchFragment, "Publications");
        } else {
            adapter.addFragments(publicationSearchFragment, "Publications");
        }

        // Setting null first makes the ViewPager drop the previous adapter's pages before the new
        // one is attached.
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
        // Because the TabLayout was set up with this ViewPager, attaching the adapter rebuilds its
        // tabs from the adapter's page titles.
        tabLayout.setVisibility(View.VISIBLE);

        try {
            // The tab is chosen by the first non-empty list in this order: thinklies, people,
            // channels, publications. For channels the index depends on the two channel names
            // checked.
            if (thinklies.size() > 0 ) {
                setTabPosition(0);
            } else if (people.size() > 0) {
                setTabPosition(1);
            } else if (channelArray.size() > 0 ) {
                // Two specific channel names select index 4; any other channel name selects index
                // 3.
                if (Global_s_channelName.equals("Rotaract") || Global_s_channelName.equals("Rotaract 3141")) {
                    setTabPosition(4);
                } else {
                    setTabPosition(3);
                }
            } else if (publicationArray.size() > 0) {
                setTabPosition(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getTabAt returns null for an index past the last tab, and then no tab is selected and the
     * pager stays on its current page.
     */
    private void setTabPosition(Integer position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    private static String prefix(Long number) {
        return CommonMethods.withSuffix(number);
    }

    /**
     * Gives a fragment its arguments the first time, then merges later bundles into the same
     * arguments object. Because it merges, keys from an earlier search stay unless overwritten.
     * For example, after a search with data, a later noData bundle changes isData but leaves the
     * old searchKey and list in place.
     */
    private static void initFrag(Fragment frag, Bundle data) {

        if (frag.getArguments() == null) {

            frag.setArguments(data);
        } else {
            frag.getArguments().putAll(data);
        }
    }



    /**
     * Handles only the cross button: it empties the query and returns to the discover content by
     * hiding the tabs and detaching the pager's adapter.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if (v == crossBtn) {

                // Clearing the text does not clear the static result lists; only the next
                // performSearch empties them.
                searchTextView.setText(null);
                tabLayout.setVisibility(View.GONE);
                lnl_main_container.setVisibility(View.VISIBLE);
                viewPager.setAdapter(null);
                viewPager.setVisibility(View.GONE);
                CommonMethods.hideKeyboard(getContext(), v);
            }

        }
    };

    /**
     * Shows a short toast with the host activity as its context, so the fragment must be attached.
     */
    public void toast(String text) {
        Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        // mActivity is cleared on detach; onAttach sets it again the next time the fragment is
        // attached to a HomeActivity.
        mActivity = null;
        super.onDetach();
    }

}
