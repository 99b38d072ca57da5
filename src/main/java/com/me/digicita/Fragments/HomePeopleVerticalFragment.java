/*
 * Shows a vertical, non-scrolling list of summaries, fetched through the
 * "GetSummaryDetailsByFollowingId" call for the profile user stored in the local database.
 * onViewCreated clears the static singleVerticals list, builds the adapter over it and requests
 * the range "0" to "10". The web callback parses each returned row into a Following_vertical,
 * appends it and refreshes the adapter. newInstance puts two strings into the arguments, and
 * onCreate copies them into mParam1 and mParam2.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.FollowingVerticalAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_vertical;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.PaginationScrollListener;
import com.me.digicita.thinkly.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class HomePeopleVerticalFragment extends Fragment {
    RecyclerView recyclerVerticalFollowing;
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final int PAGE_START = 1;
    FollowingVerticalAdapter verticaladapter;
    private DatabaseHandler db;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Reported to the pagination listener as the total page count.
     */
    private int TOTAL_PAGES = 10;
    private int currentPage = PAGE_START;
    /**
     * Turns each parsed SummaryDate into relative text; convertedDate is overwritten for every
     * row.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();
    /**
     * Static, so the rows outlive any one fragment and are shared by all instances. Loads only
     * append; the list is cleared when the view is created, before the first page is requested.
     */
    public static ArrayList<Following_vertical> singleVerticals = new ArrayList<>();

    private String mParam1;
    private String mParam2;

    /**
     * onButtonPressed forwards only while this is non-null, and onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    public HomePeopleVerticalFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomePeopleVerticalFragment.
     */
    public static HomePeopleVerticalFragment newInstance(String param1, String param2) {
        HomePeopleVerticalFragment fragment = new HomePeopleVerticalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both params stay null when the fragment was created without arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_home_people_vertical, container, false);
    }

    /**
     * Forwards the uri to the listener, if one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because the first request needs the profile user id from the database.
        db = new DatabaseHandler(getContext());
        recyclerVerticalFollowing = (RecyclerView) view.findViewById(R.id.recyclerVerticalFollowing);
        // The list is static, so without this clear the rows of an earlier instance would show
        // again and the new page would be appended after them.
        singleVerticals.clear();
        verticaladapter = new FollowingVerticalAdapter(getActivity(), singleVerticals);

        // Scrolling is refused in both directions, and nested scrolling is switched off below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerVerticalFollowing.setNestedScrollingEnabled(false);
        recyclerVerticalFollowing.setLayoutManager(layoutManager);
        recyclerVerticalFollowing.setAdapter(verticaladapter);

        // Indices go to the web task as strings; this first request asks for "0" to "10".
        GetSummaryDetailsByFollowingIdVertical(db.getProfileData().getPk_UserId(), "0", "10");

        // The listener reads the paging state through these overrides, which return the
        // TOTAL_PAGES, isLastPage and isLoading fields.
        recyclerVerticalFollowing.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = false;
                currentPage++;
                Toast.makeText(getActivity(), "Reached last page", Toast.LENGTH_SHORT).show();


            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

    }


    /**
     * Arguments go to the service in the order user id, start index and last index. Parsed rows
     * are appended to the static list without clearing it.
     */
    public void GetSummaryDetailsByFollowingIdVertical(String pk_userId, String startIndex_pub, String lastIndex_pub) {
        new WebServiceTask(getActivity(), "GetSummaryDetailsByFollowingId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {

                try {
                    // "responseData" and then "Table" arrive as strings and are each parsed again
                    // as JSON.
                    JSONObject serverResults = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    JSONObject jsonData = new JSONObject(serverResults.getString("responseData"));
                    JSONArray jsonTable = new JSONArray(jsonData.getString("Table"));


                    for (int downloadSummaryResults = 0; downloadSummaryResults < jsonTable.length(); downloadSummaryResults++) {
                        JSONObject jsonSummaryResult = jsonTable.getJSONObject(downloadSummaryResults);
                        Following_vertical summary_download_offline = new Following_vertical();
                        // For these keys getString throws when a key is absent, which ends the
                        // loop; rows already added are kept.
                        summary_download_offline.setFollowing_user_tv(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("AuthorName"), ""));
                        summary_download_offline.setFollowing_title_tv(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("SummaryTitle"), ""));
                        String date = StringUtils.defaultIfEmpty(jsonSummaryResult.getString("SummaryDate"), "");
                        // Every row's SummaryDate must match this pattern; an empty or different
                        // value throws, which ends the loop while keeping and still showing the
                        // rows already added.
                        SimpleDateFormat simpleSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        convertedDate = simpleSDF.parse(date);
                        // PrettyTime gives relative text such as "3 days ago".
                        summary_download_offline.setFollowing_time_tv(formatDateTime.format(convertedDate));
                        // Removes only the first "<br>" and then converts the rest from HTML to
                        // plain text.
                        summary_download_offline.setFollowing_discribe_tv(Html.fromHtml(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("SummaryDescription").replaceFirst("<br>", ""), "")).toString());
                        // Every "null" substring and every '@' is removed. For example, "null"
                        // becomes "".
                        summary_download_offline.setFollowing_user_img((StringUtils.defaultIfEmpty(jsonSummaryResult.getString("ProfileImage").replace("null", "").replace("@", ""), "")));
                        // Strips any '@' and prefixes exactly one. For example, "@abc" stays
                        // "@abc", while an empty value becomes "@".
                        summary_download_offline.setPenName("@" + StringUtils.defaultIfEmpty(jsonSummaryResult.getString("PenName").replace("@", ""), ""));
                        summary_download_offline.setIsImFollowing(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("IsFollowing").replace("@", ""), ""));
                        // Only an exact "1" counts as "Done"; an empty value or anything else
                        // gives "NotDone".
                        if (StringUtils.defaultIfEmpty(jsonSummaryResult.getString("IsBookmark"), "").equals("1")) {
                            summary_download_offline.setBookMark("Done");
                        } else {
                            summary_download_offline.setBookMark("NotDone");
                        }
                        summary_download_offline.setFollowing_bg_image((StringUtils.defaultIfEmpty(jsonSummaryResult.getString("CatgImage").replace("@", ""), "")));
                        summary_download_offline.setFollowing_comment_tv(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("Comment"), ""));
                        summary_download_offline.setAuthor_id(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("AuthorId"), ""));
                        summary_download_offline.setCategory(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("SubCategoryName"), ""));
                        // An empty hit count becomes "0".
                        summary_download_offline.setHitCount(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("hitCountSummary"), "0"));
                        summary_download_offline.setLikeCount(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("IsLike"), ""));
                        summary_download_offline.setSummary_id(StringUtils.defaultIfEmpty(jsonSummaryResult.getString("Pk_SummaryDetailID"), ""));
                        // Only an Active value of exactly "1" yields "True"; anything else yields
                        // "False".
                        if (jsonSummaryResult.getString("Active").equals("1")) {
                            summary_download_offline.setIsLike("True");
                        } else {
                            summary_download_offline.setIsLike("False");
                        }
                        singleVerticals.add(summary_download_offline);

                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                // Outside the try, so the adapter is refreshed and the dialog hidden even when
                // parsing stopped partway.
                verticaladapter.notifyDataSetChanged();
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onFailed(Object error) {
                // On failure or exception the list stays unchanged and only the progress dialog is
                // hidden.
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object error) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        }, new String[]{pk_userId, startIndex_pub, lastIndex_pub})
                .execute();
    }

    /**
     * The callback type held in mListener and invoked by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
