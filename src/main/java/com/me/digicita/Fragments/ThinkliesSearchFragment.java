/*
 * Shows search results for posts in a vertical RecyclerView and pages in more from the
 * "ThinklySearch" web service as the user scrolls. The first page and the search key arrive in the
 * fragment arguments; later pages are parsed from the JSON response into Topic objects, converted
 * to ThinklyPostModel and appended to the list the adapter was built with. The boolean loading
 * stops a scroll from starting a second request until the first one answers, and a null entry
 * appended to the list acts as a bottom loader until the response removes it. A sticky
 * ThinklySearchEventBuss event, received while registered between onResume and onStop, clears the
 * list and reloads from row 0.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.EventBus.ThinklySearchEventBuss;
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

public class ThinkliesSearchFragment extends Fragment {
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();
    /**
     * Static, so the key is shared by every instance of this fragment, and every load from any
     * instance, including the event-bus reload, sends whichever key was stored last.
     */
    static String searachableContent = "";
    private Context context = null;

    HomeThinklyListAdapter listAdapter;
    private com.me.digicita.Database.DatabaseHandler db;
    /**
     * Reused for each parsed row, so it only ever holds the date of the most recently parsed row.
     */
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    private String isData = "";
    private String pk_userId = "", preference_channelId = "";

    LinearLayoutManager linearLayoutManager_vertical;
    /**
     * Gradient index for the next appended row; it is kept across pages, so colours continue their
     * cycle instead of restarting at each load.
     */
    private int colorArray = 0;
    TextView no_rec_found;

    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * True when a scroll may start a page request; it is cleared when one starts and set back to
     * true by each of the three callbacks in LoadMoreThinklies.
     */
    private boolean loading = true;
    private String searchKey = "";
    String fromWhichFeedType;
    public ThinkliesSearchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_thinklies, null);
        db = new com.me.digicita.Database.DatabaseHandler(getActivity());
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {

            // A missing key gives an empty string rather than null, so the equals checks below are
            // always made on a non-null value.
            isData = bundle.getString("isData") != null ? bundle.getString("isData") : "";
            searchKey = bundle.getString("searchKey") != null ? bundle.getString("searchKey") : "";

            // The serialized first page is taken only when the caller marks the arguments with
            // "data"; otherwise the list starts empty.
            if (isData != null && isData.equals("data")) {
                thinklyPostModels = (ArrayList<ThinklyPostModel>) bundle.getSerializable("topics");
            }
        }
        no_rec_found = (TextView) view.findViewById(R.id.no_rec_found);
        no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));
        // Any isData other than "data", including the empty default when no arguments were given,
        // shows the no-records text.
        if (isData != null) {
            if (isData.equals("data")) {
                no_rec_found.setVisibility(View.GONE);
            } else {

                no_rec_found.setVisibility(View.VISIBLE);
            }

        }

        // Every occurrence of "null" is removed from the stored user id, which is sent as the
        // first request parameter.
        pk_userId = db.getProfileData().getPk_UserId().replace("null", "");
        // If reading the preference throws, the channel id stays empty and is still sent with each
        // request.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scroll loads and the event reload both read this static field rather than the local
        // searchKey, so it must be set before either can run.
        searachableContent = searchKey;

        initRecyclerscroll(view);

        return view;
    }

    /**
     * Builds the adapter over the shared list and adds a listener that requests the next page once
     * the last row comes into view during a downward scroll.
     */
    private void initRecyclerscroll(View view) {
        if (thinklyPostModels != null || thinklyPostModels.size() != 0) {
            final RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);
            listAdapter = new HomeThinklyListAdapter((AppCompatActivity) getActivity(), thinklyPostModels, fromWhichFeedType);
            linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(linearLayoutManager_vertical);
            rv.setAdapter(listAdapter);
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (loading) {
                        // Only downward scrolls are checked; upward scrolls and layout passes with
                        // dy of zero never trigger a load.
                        if (dy > 0) {
                            int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                            int totalItemCount = linearLayoutManager_vertical.getItemCount();
                            int pastVisiblesItems = linearLayoutManager_vertical.findFirstVisibleItemPosition();
                            // Example: with 10 rows, 4 visible and the first visible at position
                            // 6, 4 + 6 >= 10, so index "10" and counts "15" are requested;
                            // totalItemCount is read before the loader entry is added, so it is
                            // the real row count.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;
                                // The null loader entry added here is removed as the first step of
                                // every callback of the request that follows.
                                showBottomLoader();
                                LoadMoreThinklies(searachableContent, Integer.toString(totalItemCount), Integer.toString(totalItemCount + 5));
                            }
                        }
                    }
                }
            });

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check matters because EventBus rejects a second registration of the same subscriber;
        // registering here pairs with the unregister in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests rows from index to counts for the given search text, passing userId, channelId,
     * index, counts and search text to WebServiceTask in that order.
     */
    private void LoadMoreThinklies(String searachableContent, String index, String counts) {
        new WebServiceTask(getActivity(), "ThinklySearch", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Removes the last list entry, which after a scroll load is the null loader; after
                // the event reload the list is empty, so the removal throws and is caught inside
                // removeBottomLoader.
                removeBottomLoader();

                try {
                    // The response text is tokenised and re-read as an object, and responseData
                    // holds a second JSON document as a string, which is parsed again to reach the
                    // Table array.
                    JSONTokener tokener1 = new JSONTokener(object.toString());
                    JSONObject jsonobj = new JSONObject(tokener1.nextValue().toString());
                    JSONObject jsobject = new JSONObject((String) jsonobj.get("responseData"));
                    JSONArray jsonArray = jsobject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Topic topic = new Topic();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(jsonObject.has("hitCountSummary")) {
                            topic.setViews_tv(jsonObject.getString("hitCountSummary"));
                        }
                        else{
                            topic.setViews_tv("0");
                        }
                        // Only the first "<br>" is removed. The text "null" is removed only when it
                        // is the whole value.
                        topic.setDiscribe_tv(jsonObject.getString("SummaryDescription").replaceFirst("<br>", "").replaceAll("^null$", ""));
                        topic.setTitle_tv(jsonObject.getString("SummaryTitle").replaceAll("^null$", ""));
                        topic.setComment_tv(jsonObject.getString("Comment").replaceAll("^null$", ""));
                        // A non-numeric id throws and ends the loop; rows already appended stay in
                        // the list.
                        topic.setSummary_ID(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                        // replace strips every occurrence of "null" anywhere in the value, unlike
                        // the anchored replaceAll calls, which clear only a value that is exactly
                        // "null".
                        String catgImage = jsonObject.getString("CatgImage").replace("null", "");

                        String summary_url = StringUtils.defaultIfEmpty(jsonObject.getString("Url"), "");
                        topic.setShare_URL(summary_url.replace("null", ""));

                        // An empty or "null" category image is stored as the marker "no_image"
                        // instead of an empty path.
                        if (catgImage.equals("")) {
                            topic.setBg_image("no_image");

                        } else {
                            topic.setBg_image((jsonObject.getString("CatgImage").replace("null", "")).replace("@", ""));

                        }

                        topic.setUser_img((jsonObject.getString("ProfileImage").replace("null", "")).replace("@", ""));
                        topic.setShar_img(R.drawable.ic_share_white);

                        // Any IsBookmark other than "1" counts as not bookmarked, and below any
                        // Active other than "1" counts as not liked.
                        if (jsonObject.getString("IsBookmark").equals("1")) {

                            topic.setIsBookmark("Done");
                            topic.setBook_image(R.drawable.bookmark_checked);

                        } else {

                            topic.setIsBookmark("NotDone");
                            topic.setBook_image(R.drawable.bookmark_white);

                        }

                        if (jsonObject.getString("Active").equals("1")) {
                            topic.setStar_img(R.drawable.star_selected);
                            topic.setIsLikes("True");
                        } else {
                            topic.setStar_img(R.drawable.trending_img_1_star_dark);
                            topic.setIsLikes("False");

                        }

                        // Only "Off" (after removing "null") and "On" set the flag; any other
                        // value leaves it unset here.
                        if (jsonObject.getString("S_IsPublic").replace("null", "").equals("Off")) {
                            topic.setIsPublic("Off");

                        } else if (jsonObject.getString("S_IsPublic").equals("On")) {
                            topic.setIsPublic("On");

                        }

                        //Publication
                        if (jsonObject.has("IsPublication")) {
                            // The other three publication keys are read only when IsPublication is
                            // present, and getString throws if one of them is missing, ending the
                            // loop.
                            topic.setIsPublication(StringUtils.defaultIfEmpty(jsonObject.getString("IsPublication"), "No"));
                            topic.setPublicationName(StringUtils.defaultIfEmpty(jsonObject.getString("PublicationName"), ""));
                            topic.setPublicationImage(StringUtils.defaultIfEmpty(jsonObject.getString("publicationImage"), "").replace("@", ""));
                            topic.setPublicationId(StringUtils.defaultIfEmpty(jsonObject.getString("Pk_ThinkcastID"), ""));

                        } else {
                            topic.setIsPublication("No");
                            topic.setPublicationName("");
                            topic.setPublicationImage("");
                            topic.setPublicationId("0");
                        }

                        //creation date

                        String CreateDate = jsonObject.getString("SummaryDate");
                        // The pattern has no zone, so the time is read in the device's default
                        // zone; a SummaryDate in another shape throws ParseException and stops the
                        // loop.
                        DateFormat format11 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = format11.parse(CreateDate);
                        topic.setTime_tv(formatDateTime.format(convertedDate));

                        // The result has exactly one leading "@": every "@" in the value is
                        // removed first, and an exact "null" gives just "@".
                        topic.setPenName("@" + jsonObject.getString("PenName").replaceAll("^null$", "").replace("@",""));
                        topic.setIsImFollowing(jsonObject.getString("IsFollowing").replace("null", ""));
                        topic.setAuthor_id(jsonObject.getString("AuthorId").replace("null", ""));
                        topic.setCategory1(jsonObject.getString("SubCategoryName").replaceAll("^null$", "").trim());
                        topic.setUser_tv(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                        topic.setLike_tv(jsonObject.getString("IsLike").replace("null", "0"));

                        //Response
                        topic.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(jsonObject.getString("Res_URL"), "").replace("null", ""))));
                        topic.setResponseID(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseID"), "").replace("null", ""));
                        topic.setResponse_image(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseImage"), "").replace("null", ""));
                        topic.setResponse_reason(StringUtils.defaultIfEmpty(jsonObject.getString("Reason"), "").replace("null", ""));
                        // An empty or exact "null" response title is shown as "----".
                        topic.setResponse_title(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseTitle"), "----").replaceAll("^null$", "----"));

                        //About Me
                        if (jsonObject.has("AboutMe")) {
                            // A present but empty AboutMe gives an empty string, while a missing
                            // key gives "----".
                            topic.setAbout_author(StringUtils.defaultIfEmpty(jsonObject.getString("AboutMe"), ""));
                        } else {
                            topic.setAbout_author("----");
                        }

                        topic.setPostUrl(jsonObject.getString("Post_Url").replace("null", ""));

                        // Colours repeat every five rows: indices 0, 1, 2 and 3 are used in turn,
                        // then the fifth row takes gradient 2 and the counter resets, giving 0, 1,
                        // 2, 3, 2, 0, 1 and so on.
                        if (colorArray <= 3) {
                            topic.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));
                            colorArray++;
                            convertToThinklyPostModel(topic);
                        } else {

                            topic.setDynamicColor(CommonMethods.getRandomeGradient(2));

                            colorArray = 0;
                            convertToThinklyPostModel(topic);

                        }

                    }
                    // Hidden after any fully parsed response, even one with zero rows.
                    no_rec_found.setVisibility(View.INVISIBLE);
                    listAdapter.notifyDataSetChanged();
                    loading = true;
                } catch (Exception e) {
                    // A parse failure keeps the rows appended before it, notifies the adapter of
                    // them and re-enables loading so a later scroll can ask again.
                    e.printStackTrace();
                    listAdapter.notifyDataSetChanged();
                    loading = true;
                }

            }

            @Override
            public void onFailed(Object object) {
                // A failed or errored call re-enables loading and removes the loader entry without
                // adding rows.
                loading = true;
                removeBottomLoader();

            }

            @Override
            public void onException(Object object) {
                loading = true;
                removeBottomLoader();


            }
        }, new String[]{pk_userId, preference_channelId, index, counts, searachableContent}).execute();
    }

    /**
     * Sticky, so an event posted before this fragment registers is still delivered when onResume
     * registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ThinklySearchEventBuss buss) {
        // The sticky copy is removed so the next registration does not replay the same reload.
        ThinklySearchEventBuss stickyEvent = EventBus.getDefault().getStickyEvent(ThinklySearchEventBuss.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        thinklyPostModels.clear();
        listAdapter.notifyDataSetChanged();
        // Requests rows 0 to 10 for the stored search key without checking or clearing the loading
        // flag.
        LoadMoreThinklies(searachableContent, "0", "10");
    }

    /**
     * Removes whatever entry is last and reports its former position; example: with entries 0 to
     * 10 where 10 is the loader, size becomes 10 and position 10 is reported removed.
     */
    private void removeBottomLoader() {
        try {
            thinklyPostModels.remove(thinklyPostModels.size() - 1);
            final int scrollPosition = thinklyPostModels.size();
            listAdapter.notifyItemRemoved(scrollPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one converted row; the caller notifies the adapter once for the whole page.
     */
    public void convertToThinklyPostModel(Topic topic) {
        thinklyPostModels.add(new ThinklyPostModel().convertModel(topic));


    }

    /**
     * The null entry marks the loader position at the end of the list, and the adapter is told of
     * an insert at that last index.
     */
    private void showBottomLoader() {
        try {
            thinklyPostModels.add(null);
            listAdapter.notifyItemInserted(thinklyPostModels.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in onResume, so events are only received
        // while the fragment is started.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }
}
