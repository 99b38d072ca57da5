/*
 * Builds a people feed with a paginated RecyclerView. On activity creation it reads the profile
 * user id and the channel preference, clears its static lists, and starts a users request and a
 * first summary request. The users callback only appends Following_horizontal rows. The summary
 * callback appends Following_vertical rows, then sets a new PaginationAdapter over both static
 * lists and adds a loading footer while currentPage is within TOTAL_PAGES, else marks the last
 * page. A parse error in the summary callback shows the error layout instead. Scrolling to the end
 * advances currentPage and shows a toast, but requests nothing.
 */
package com.me.digicita.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.Following_vertical;
import com.me.digicita.Utilities.PaginationAdapterCallback;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.PaginationScrollListener;
import com.me.digicita.thinkly.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * retryPageLoad, required by PaginationAdapterCallback, has an empty body here.
 */
public class HomePeopleFragmentPagination extends Fragment implements PaginationAdapterCallback {
    RecyclerView rv;
    ProgressBar progressBar;
    LinearLayout errorLayout;
    Button btnRetry;
    TextView txtError;

    /**
     * Replaced by a new instance on every summary response. It is null until the first one
     * arrives.
     */
    PaginationAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    String preference_channelId = "";
    private static final int PAGE_START = 1;
    /**
     * Read by the scroll listener through isLoading(). The shown code only ever sets it to false.
     */
    private boolean isLoading = false;
    /**
     * Set to true only when a summary response finds currentPage above TOTAL_PAGES. For example,
     * currentPage 7 with TOTAL_PAGES 6 sets it.
     */
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 6;
    /**
     * Starts at PAGE_START, which is 1. Each loadMoreItems call adds one.
     */
    private int currentPage = PAGE_START;
    private static final String TAG = "MainActivity";
    PrettyTime formatDateTime;
    Date convertedDate;
    /**
     * Cached once in onActivityCreated. The two first requests both use this value.
     */
    private String pk_userId = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_people_fragment_pagination, container, false);
    }

    /**
     * Created in onActivityCreated. Here it is only used to read the profile user id once.
     */
    private DatabaseHandler db;

    public HomePeopleFragmentPagination() {
        formatDateTime = new PrettyTime();
        convertedDate = new Date();
    }

    /**
     * These are static and separate from HomeFollowingFragment's lists of the same names. They are
     * cleared before the first requests, so a recreated fragment starts from empty lists.
     */
    public static ArrayList<Following_horizontal> singleHorizontals = new ArrayList<>();
    public static ArrayList<Following_vertical> singleVerticals = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getActivity());
        // getProfileData is read once here. Later requests use pk_userId rather than asking db
        // again.
        pk_userId = db.getProfileData().getPk_UserId();

            // getView() is non-null here because onCreateView returned the inflated layout. The
            // error views must be found before showErrorView or hideErrorView can run.
            rv = (RecyclerView) getView().findViewById(R.id.main_recycler);
            progressBar = (ProgressBar) getView().findViewById(R.id.main_progress);
            errorLayout = (LinearLayout) getView().findViewById(R.id.error_layout);
            btnRetry = (Button) getView().findViewById(R.id.error_btn_retry);
            txtError = (TextView) getView().findViewById(R.id.error_txt_cause);


            // Vertical and not reversed, so new rows appear at the bottom.
            linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            rv.setLayoutManager(linearLayoutManager);
            rv.setItemAnimator(new DefaultItemAnimator());


        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                    // Clears the loading flag and moves to the next page number, but starts no
                    // request.
                    isLoading = false;
                    currentPage += 1;
                    Toast.makeText(getActivity(), "Reached last page", Toast.LENGTH_SHORT).show();
            }

            @Override
            public int getTotalPageCount() {
                // PaginationScrollListener reads this value and isLastPage() to decide whether to
                // call loadMoreItems.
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

        try {
            // Needed before the users request below, which sends the channel. The summary request
            // does not send it.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Emptied before both requests. Otherwise rows from an earlier instance would stay in the
        // shared static lists.
        singleHorizontals.clear();
        singleVerticals.clear();

        // Users rows "0" to "10". They are only stored until a summary response builds the
        // adapter.
        fetchUserByFollowingCategoryHorizontal(pk_userId, preference_channelId, "0", "10");


        // false marks this as the first page, so its response hides the progress bar.
        GetSummaryDetailsByFollowingIdVertical(pk_userId, "0", "5", false);

        // Acts only if the error layout is currently VISIBLE. In that case it swaps in the
        // progress bar.
        hideErrorView();


        // The retry button gets a listener with an empty body, so tapping it starts no request.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



    }

    @Override
    public void retryPageLoad() {
    }

    private void showErrorView(Throwable throwable) {

        // Only a GONE layout is changed. A second error keeps the first message, and an INVISIBLE
        // layout is left untouched.
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            txtError.setText(fetchErrorMessage(throwable));
        }
    }

    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "ERROR";

        // With isNetworkConnected as shown, the condition is always true, so the result is "NO
        // Internet". "ERROR" would come back only if it reported true and the throwable were no
        // TimeoutException.
        if (!isNetworkConnected() || throwable instanceof TimeoutException) {
            errorMsg = "NO Internet";
        }

        return errorMsg;

    }

    // Helpers -------------------------------------------------------------------------------------

    private void hideErrorView() {
        // The mirror of showErrorView: hiding the error brings the progress bar back.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the following fragment's users request, this one neither adds to a display list nor
     * starts a summary request.
     */
    public void fetchUserByFollowingCategoryHorizontal(final String Pk_UserID, String channelId, String nextPage, String pageSize) {
        String url = "RetriveSameCategoryFollowingUser";
        WebServiceTask task = new WebServiceTask(getActivity(), url, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject obj1 = new JSONObject(obj.getString("responseData"));
                    JSONArray response = new JSONArray(obj1.getString("Table"));
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);

                        Following_horizontal following_horizontal = new Following_horizontal();
                        following_horizontal.setTv_user_name(jsonObject.getString("FullName"));
                        following_horizontal.setImv_user_image(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                        following_horizontal.setBtn_follow("Follow");
                        following_horizontal.setPk_UserId(jsonObject.getString("Pk_UserId"));
                        Arrays.asList(jsonObject.getString("CategoryName").replaceAll("^null$", "").split(","));
                        following_horizontal.setTv_user_designation(jsonObject.getString("CategoryName").replaceAll("^null$", ""));
                        singleHorizontals.add(following_horizontal);
                    }

                } catch (Exception e) {
                    // A parse exception ends the loop. Rows before it stay in singleHorizontals,
                    // and no error view is shown.
                    e.toString();
                }
                // Dismissed after success or a swallowed parse error alike.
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
     * iFnextPage false means the first page, which is when the progress bar gets hidden.
     */
    public void GetSummaryDetailsByFollowingIdVertical(final String Pk_UserID, String nextPage, String pageSize, final Boolean iFnextPage) {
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
                        // A date that fails to parse throws into the catch below, which shows the
                        // error view for the whole response.
                        convertedDate = inputFormat.parse(jsonObject.getString("SummaryDate"));
                        following_vertical.setFollowing_time_tv(formatDateTime.format(convertedDate));
                        // Here no "<br>" is removed before the HTML becomes plain text, unlike in
                        // the following fragment.
                        following_vertical.setFollowing_discribe_tv(Html.fromHtml(CommonMethods.emptyIfNullText(jsonObject.getString("SummaryDescription"))).toString());
                        following_vertical.setFollowing_user_img(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                        following_vertical.setPenName("@" + CommonMethods.emptyIfNullText(jsonObject.getString("PenName")).replace("@", ""));
                        following_vertical.setIsImFollowing(jsonObject.getString("IsFollowing").replace("null", "").replace("@", ""));
                        if (jsonObject.getString("IsBookmark").equals("1")) {
                            following_vertical.setBookMark("Done");
                        } else {
                            following_vertical.setBookMark("NotDone");
                        }
                        following_vertical.setFollowing_bg_image(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                        following_vertical.setFollowing_comment_tv(jsonObject.getString("Comment").replaceAll("^null$", ""));
                        following_vertical.setAuthor_id(jsonObject.getString("AuthorId").replace("null", ""));
                        following_vertical.setCategory(jsonObject.getString("SubCategoryName").replaceAll("^null$", ""));
                        // A null hit count becomes "" here, not "0".
                        following_vertical.setHitCount(jsonObject.getString("hitCountSummary").replace("null", ""));
                        following_vertical.setLikeCount(jsonObject.getString("IsLike").replace("null", ""));
                        following_vertical.setSummary_id(jsonObject.getString("Pk_SummaryDetailID").replace("null", ""));
                        if (jsonObject.getString("Active").equals("1")) {
                            following_vertical.setIsLike("True");
                        } else {
                            following_vertical.setIsLike("False");
                        }

                        singleVerticals.add(following_vertical);
                    }
                        // For a later page the progress bar keeps its current visibility.
                        if (!iFnextPage) {
                            progressBar.setVisibility(View.GONE);
                        }
                    // A fresh adapter over both static lists each time, so users rows parsed so
                    // far are included. Users rows arriving later wait for the next summary
                    // response.
                    adapter = new PaginationAdapter(getActivity(), singleHorizontals, singleVerticals);
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                        // For example, with currentPage 1 and TOTAL_PAGES 6, 1 <= 6, so a footer
                        // is added and isLastPage stays false.
                        if (currentPage <= TOTAL_PAGES) adapter.addLoadingFooter(); else isLastPage = true;
                } catch (Exception e) {
                    // This onSuccess dismisses no dialog on either path. Only onFailed and
                    // onException below do.
                    showErrorView(e);
                }
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(getActivity());
            }
        }, new String[]{Pk_UserID, nextPage, pageSize});
        task.execute();
    }


    // Connectivity is not checked; always reports no connection.
    private boolean isNetworkConnected() {
        return false;
    }
}
