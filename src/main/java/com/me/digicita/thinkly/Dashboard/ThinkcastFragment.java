/*
 * Lists thinkcasts for one author and channel in a RecyclerView, loaded page by page from the
 * "Channel/GetAllThinkcastList" web service. onCreateView reads the Author_id and channelId
 * arguments, binds ThinkCastAdapter over topics and attaches an endless-scroll listener.
 * onActivityCreated then requests the first range, "0" to "10". Each scroll to the end requests a
 * further range that starts at the current item count. Each successful response is parsed from
 * responseData.Table into ThinkCastPojo rows appended to topics, then the adapter is notified and
 * the progress bar hidden.
 */
package com.me.digicita.thinkly.Dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.Followers.ThinkCastAdapter;
import com.me.digicita.thinkly.Followers.ThinkCastPojo;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class ThinkcastFragment extends Fragment {
    RecyclerView recyclerView;
    TextView tv;
    ThinkCastAdapter listAdapter;
    /**
     * Each response is appended to this list. It is cleared before the first page is fetched.
     */
    ArrayList<ThinkCastPojo> topics = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    ProgressBar pbHeaderProgress;
    String CustomerId = "";
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    private String mParam1;
    private String mParam2;
    private String channelId = "";
    private String publicationId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The fragment_profile_posts layout supplies recyclerView_topic
        // and pbHeaderProgress.
        View view = inflater.inflate(R.layout.fragment_profile_posts, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing Author_id or channelId becomes "" and is sent as such in every request.
            CustomerId = bundle.getString("Author_id") != null ? bundle.getString("Author_id") : "";
            channelId = bundle.getString("channelId") != null ? bundle.getString("channelId") : "";

        }


        // The adapter is built over topics. Responses add to that same list and then call
        // notifyDataSetChanged.
        listAdapter = new ThinkCastAdapter(getActivity(), topics);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_topic);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(listAdapter);
        pbHeaderProgress = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);
        // The bar stays visible until the first request finishes, fails, or is skipped for lack of
        // network.
        pbHeaderProgress.setVisibility(View.VISIBLE);

        initFillSummaryScroll();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // topics is a field and can still hold rows when the view is created again. Clearing it
        // first keeps the first page from being appended after old rows.
        topics.clear();
        fetchThinkCast(CustomerId, channelId, "0", "10");
    }

    private void initFillSummaryScroll() {
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void atFirstPosition(Boolean atStart) {

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // For example, with 10 rows loaded the request sends "10" and "16". The page
                // argument is not used.
                int count = totalItemsCount + 6;
                fetchThinkCast(CustomerId, channelId, Integer.toString(totalItemsCount), Integer.toString(count));
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.setOnScrollListener(scrollListener);

    }


    /**
     * The four strings go to the task in this order: user id, channel id, items already loaded,
     * and the upper count.
     */
    private void fetchThinkCast(final String Pk_UserId, final String Pk_ChannelID, final String NoOfItemsLoaded, final String CurrentMaxCount) {

        // When offline, no request is made and an alert is shown. The progress bar is hidden.
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            WebServiceTask webServiceTask = new WebServiceTask(getContext(), "Channel/GetAllThinkcastList", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The reply is parsed twice over. responseData holds JSON as a string, and
                        // its Table field is itself an array in string form, so each level is
                        // parsed again.
                        JSONObject jligninresp = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject jObjres = new JSONObject(jligninresp.getString("responseData"));
                        JSONArray LikesArray = new JSONArray(jObjres.getString("Table"));

                        // getString throws on a missing key. The rest of the page is skipped, and
                        // rows already added stay in the list.
                        for (int i = 0; i < LikesArray.length(); i++) {
                            ThinkCastPojo thinkCastPojo = new ThinkCastPojo();
                            JSONObject jsonObject = LikesArray.getJSONObject(i);
                            // A literal "null" becomes "0" for the id and "" for the other fields.
                            // Only the id, flag and image also lose "null" inside longer text.
                            thinkCastPojo.setPk_ThinkcastID(jsonObject.getString("Pk_ThinkcastID").replace("null", "0"));
                            thinkCastPojo.setS_Name(jsonObject.getString("s_Name").replaceAll("^null$", ""));
                            thinkCastPojo.setS_About(jsonObject.getString("s_About").replaceAll("^null$", ""));
                            thinkCastPojo.setIsFollow(jsonObject.getString("IsFollow").replace("null", ""));
                            // Besides "null", every "@" is removed from the image value.
                            thinkCastPojo.setThinkcastImage(jsonObject.getString("ThinkcastImage").replace("null", "").replace("@", ""));
                            // The short description is filled from the same s_About value as the
                            // about text.
                            thinkCastPojo.setS_shortDes(jsonObject.getString("s_About").replaceAll("^null$", ""));
                            topics.add(thinkCastPojo);
                        }
                        listAdapter.notifyDataSetChanged();
                        // The progress bar is hidden after the parse, clean or not.
                        pbHeaderProgress.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rows parsed before the error are still shown.
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    // A failed or excepted request only hides the bar. No message is shown and the
                    // list is left as it was.
                    pbHeaderProgress.setVisibility(View.GONE);
                }

                @Override
                public void onException(Object result) {
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            }, new String[]{Pk_UserId, Pk_ChannelID, NoOfItemsLoaded, CurrentMaxCount});
            webServiceTask.execute();

        } else {
            // The alert tells the user there is no connection.
            CommonMethods.customeAlertThinkly(getActivity(), "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
            pbHeaderProgress.setVisibility(View.GONE);
        }

    }


}
