/*
 * Builds a following feed: a RecyclerView whose FollowingMainAdapter shows a mixed list of one
 * user entry and one summary entry, filled from web-service responses. Setting up the view clears
 * the shared static lists, reads the channel preference, then starts a users request and a first
 * summary request. The users callback parses Table rows into Following_horizontal, adds the first
 * one to objects and starts another summary request. Each summary callback, including the ones
 * from scrolling through loadMoreDetails, appends Following_vertical rows to singleVerticals and
 * refreshes the adapter. Every callback dismisses the progress dialog, whether the request
 * succeeded, failed or threw.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.FollowingMainAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.Following_vertical;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerOnScrollListener;
import com.me.digicita.thinkly.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class HomeFollowingFragment extends Fragment {


    /**
     * Created in onActivityCreated and read for the user id of every request, so no request may
     * start before that point.
     */
    private DatabaseHandler db;
    /**
     * These lists are static, so they outlive this fragment and are shared by every instance.
     * They are cleared when this fragment's view is set up, and each response appends to them.
     */
    public static ArrayList<Following_horizontal> singleHorizontals = new ArrayList<>();
    public static ArrayList<Following_horizontal> singleHorizontalsafterFiltering = new ArrayList<>();
    public static ArrayList<Following_vertical> singleVerticals = new ArrayList<>();
    /**
     * Mixed list handed to the adapter. It gets one Following_horizontal entry per users response
     * and one Following_vertical entry for the summary list.
     */
    private ArrayList<Object> objects = new ArrayList<>();
    /**
     * Turns each parsed SummaryDate into relative text measured from the time of formatting.
     */
    PrettyTime formatDateTime;
    /**
     * Holds the last parsed SummaryDate. All summary callbacks share it and overwrite it row by
     * row.
     */
    Date convertedDate;
    /**
     * Holds the objects list, so entries added to objects show only after notifyDataSetChanged.
     */
    FollowingMainAdapter adapter;
    /**
     * Stays "" if reading the preference throws. Requests are then still sent, with an empty
     * channel.
     */
    String preference_channelId = "";

    /**
     * Fragments need a public no-argument constructor, so the formatter is set up here rather than
     * from arguments.
     */
    public HomeFollowingFragment() {
        formatDateTime = new PrettyTime();
        convertedDate = new Date();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_following, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getActivity());
        // The static lists may still hold rows from an earlier instance. They are emptied before
        // any request appends to them. objects is per instance and starts empty.
        singleHorizontals.clear();
        singleHorizontalsafterFiltering.clear();
        singleVerticals.clear();

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view_follower_horizontal);


        // The adapter gets the objects list itself, not a snapshot. Later adds to objects appear
        // on the next notifyDataSetChanged.
        adapter = new FollowingMainAdapter(getActivity(), objects);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Read before the first request, because every summary request sends preference_channelId.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first users page asks for "0" and "5". Its callback then starts its own summary
        // request with "0" and "5".
        fetchUserByFollowingCategoryHorizontal(db.getProfileData().getPk_UserId(), preference_channelId, "0", "5");


        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The two numbers are the first and the end row of the page. Page n holds rows
                // (n - 1) * 10 to n * 10, as the first request of ten rows below is page 1, so
                // current_page 2 sends "10" and "20".
                loadMoreDetails(Integer.toString((current_page - 1) * 10), Integer.toString(current_page * 10));
            }

            @Override
            public void atFirstPosition(Boolean atFirst) {
            }
        });

        // The summary request for rows 0 to 10 is started here as well as from the users callback,
        // so both responses append to singleVerticals.
        GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");
    }


    /**
     * Each call appends singleHorizontals.get(0) again. It throws IndexOutOfBoundsException while
     * that list is empty.
     */
    private ArrayList<Object> getObject() {
        objects.add(getHorizontalData().get(0));
        return objects;
    }

    /**
     * One Following_vertical entry in objects stands for the whole summary list: the adapter fills
     * that row from singleVerticals. It is added once, and rows parsed before an error are shown too.
     */
    private void addSummaryEntry() {
        // contains compares with equals. A later response appends rows after index 0, so get(0) is
        // the same entry and nothing is added twice.
        if (!singleVerticals.isEmpty() && !objects.contains(singleVerticals.get(0)))
            objects.add(singleVerticals.get(0));
        // Runs even when nothing was added. It is also what makes the user entry, which the users
        // callback adds without notifying, appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live static list, so a caller that changes it changes what this fragment sees.
     */
    public static ArrayList<Following_horizontal> getHorizontalData() {

        return singleHorizontals;


    }

    /**
     * The four strings go to the task in this order: user id, channel, nextPage, pageSize.
     */
    public void fetchUserByFollowingCategoryHorizontal(final String Pk_UserID, String channelId, String nextPage, String pageSize) {
        String url = "RetriveSameCategoryFollowingUser";
        WebServiceTask task = new WebServiceTask(getActivity(), url, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // If the body is a JSON string literal, nextValue yields its contents, which
                    // are then parsed as the object. A plain object is turned back into text and
                    // parsed again.
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // getString returns the text of a nested object as well as a string, so
                    // responseData parses here either way. The same holds for Table below.
                    JSONObject obj1 = new JSONObject(obj.getString("responseData"));
                    JSONArray response = new JSONArray(obj1.getString("Table"));
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                        Following_horizontal following_horizontal = new Following_horizontal();
                        following_horizontal.setTv_user_name(jsonObject.getString("FullName"));
                        // replace removes every "null" and "@" anywhere in the value, not only a
                        // whole "null". For example, "null" becomes "".
                        following_horizontal.setImv_user_image(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                        // Every user row starts with the button text "Follow", whatever the
                        // response says.
                        following_horizontal.setBtn_follow("Follow");
                        following_horizontal.setPk_UserId(jsonObject.getString("Pk_UserId"));
                        Arrays.asList(jsonObject.getString("CategoryName").replaceAll("^null$", "").split(","));
                        // The anchors clear the value only when it is exactly "null". "Art,Travel"
                        // is kept as is.
                        following_horizontal.setTv_user_designation(jsonObject.getString("CategoryName").replaceAll("^null$", ""));
                        singleHorizontals.add(following_horizontal);
                    }
                    // Only the first parsed user is added to objects; the rest stay in the static
                    // singleHorizontals. On an empty Table nothing is added, and the summary
                    // request below is still started.
                    if (!singleHorizontals.isEmpty()) {
                        objects.add(singleHorizontals.get(0));
                    }
                    // Reached only if the whole response parsed. A parse exception skips the
                    // summary request, though the dialog is still dismissed.
                    GetSummaryDetailsByFollowingIdVertical(Pk_UserID, "0", "5");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonMethods.dismissDialog(getActivity());

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{Pk_UserID, channelId, nextPage, pageSize});
        task.execute();
    }

    /**
     * Unlike the users request, the channel comes from the field preference_channelId, not from a
     * parameter.
     */
    public void GetSummaryDetailsByFollowingIdVertical(final String Pk_UserID, String nextPage, String pageSize) {
        String url = "GetSummaryDetailsByFollowingId";
        WebServiceTask task = new WebServiceTask(getActivity(), url, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject obj1 = new JSONObject(obj.getString("responseData"));
                    JSONArray response = new JSONArray(obj1.getString("Table"));
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Following_vertical following_vertical = new Following_vertical();
                        following_vertical.setFollowing_user_tv(CommonMethods.emptyIfNullText(jsonObject.getString("AuthorName")));
                        following_vertical.setFollowing_title_tv(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryTitle")));
                        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
                        // A new formatter for each row. Locale.ENGLISH keeps parsing of the
                        // fixed-digit pattern independent of the device locale.
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                        // The pattern has no zone or fraction, so it uses the device time zone,
                        // and text after the seconds field is ignored. A value that fails to parse
                        // throws and ends the loop. Rows already parsed stay in singleVerticals
                        // and are shown.
                        convertedDate = inputFormat.parse(jsonObject.getString("SummaryDate"));
                        following_vertical.setFollowing_time_tv(formatDateTime.format(convertedDate));
                        // Only the first "<br>" is removed before the HTML becomes plain text.
                        // "<br>Hi<br>there" becomes "Hi<br>there", then "Hi" and "there" on two
                        // lines.
                        following_vertical.setFollowing_discribe_tv(Html.fromHtml(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryDescription")).replaceFirst("<br>", "")).toString());
                        following_vertical.setFollowing_user_img(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                        // Every '@' is stripped and then exactly one is put in front. "@@abc"
                        // becomes "@abc", and an empty pen name becomes "@".
                        following_vertical.setPenName("@" + CommonMethods.emptyIfNullText(jsonObject.getString("PenName")).replace("@", ""));
                        following_vertical.setIsImFollowing(jsonObject.getString("IsFollowing").replace("null", "").replace("@", ""));
                        // Only the exact text "1" counts as bookmarked. Any other value, including
                        // "null", gives "NotDone".
                        following_vertical.setBookMark(jsonObject.getString("IsBookmark").equals("1") ? "Done" : "NotDone");
                        following_vertical.setFollowing_bg_image(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                        following_vertical.setFollowing_comment_tv(jsonObject.getString("Comment").replaceAll("^null$", ""));
                        following_vertical.setAuthor_id(jsonObject.getString("AuthorId").replace("null", ""));
                        following_vertical.setCategory(jsonObject.getString("SubCategoryName").replaceAll("^null$", ""));
                        // A null hit count shows as "0" here. The people fragment turns it into ""
                        // instead.
                        following_vertical.setHitCount(jsonObject.getString("hitCountSummary").replace("null", "0"));
                        // The like count is taken from the IsLike field, while the like flag below
                        // comes from Active.
                        following_vertical.setLikeCount(jsonObject.getString("IsLike").replace("null", ""));
                        following_vertical.setSummary_id(jsonObject.getString("Pk_SummaryDetailID").replace("null", ""));
                        // Only the exact text "1" gives "True". Anything else gives "False".
                        if (jsonObject.getString("Active").equals("1")) {
                            following_vertical.setIsLike("True");
                        } else {
                            following_vertical.setIsLike("False");
                        }

                        singleVerticals.add(following_vertical);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called only from onSuccess. A failed or excepted request leaves objects and the
                // adapter unchanged.
                addSummaryEntry();
                CommonMethods.dismissDialog(getActivity());

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{Pk_UserID, preference_channelId, nextPage, pageSize});
        task.execute();
    }

    /**
     * Parses exactly as GetSummaryDetailsByFollowingIdVertical does. The arguments are the first
     * and end row strings built by the scroll listener.
     */
    public void loadMoreDetails(String nextPage, String pageSize) {
        String url = "GetSummaryDetailsByFollowingId";
        WebServiceTask task = new WebServiceTask(getActivity(), url, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject obj1 = new JSONObject(obj.getString("responseData"));
                    JSONArray response = new JSONArray(obj1.getString("Table"));
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        Following_vertical following_vertical = new Following_vertical();
                        following_vertical.setFollowing_user_tv(CommonMethods.emptyIfNullText(jsonObject.getString("AuthorName")));
                        following_vertical.setFollowing_title_tv(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryTitle")));
                        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";

                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                        // A row whose date fails to parse ends this page's loop. Rows before it
                        // stay in singleVerticals.
                        convertedDate = inputFormat.parse(jsonObject.getString("SummaryDate"));
                        following_vertical.setFollowing_time_tv(formatDateTime.format(convertedDate));
                        following_vertical.setFollowing_discribe_tv(Html.fromHtml(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryDescription")).replaceFirst("<br>", "")).toString());
                        following_vertical.setFollowing_user_img(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                        following_vertical.setPenName("@" + CommonMethods.emptyIfNullText(jsonObject.getString("PenName")).replace("@", ""));
                        following_vertical.setIsImFollowing(jsonObject.getString("IsFollowing").replace("null", "").replace("@", ""));
                        following_vertical.setBookMark(jsonObject.getString("IsBookmark").equals("1") ? "Done" : "NotDone");
                        following_vertical.setFollowing_bg_image(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                        following_vertical.setFollowing_comment_tv(jsonObject.getString("Comment").replaceAll("^null$", ""));
                        following_vertical.setAuthor_id(jsonObject.getString("AuthorId").replace("null", ""));
                        following_vertical.setCategory(jsonObject.getString("SubCategoryName").replaceAll("^null$", ""));
                        following_vertical.setHitCount(jsonObject.getString("hitCountSummary").replace("null", "0"));
                        following_vertical.setLikeCount(jsonObject.getString("IsLike").replace("null", ""));
                        following_vertical.setSummary_id(jsonObject.getString("Pk_SummaryDetailID").replace("null", ""));
                        if (jsonObject.getString("Active").equals("1")) {
                            following_vertical.setIsLike("True");
                        } else {
                            following_vertical.setIsLike("False");
                        }
                        singleVerticals.add(following_vertical);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rows from a further page go into singleVerticals after the existing ones.
                // objects keeps its single summary entry, so only the refresh is needed.
                addSummaryEntry();
                CommonMethods.dismissDialog(getActivity());

            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{db.getProfileData().getPk_UserId(), preference_channelId, nextPage, pageSize});
        task.execute();
    }


}
