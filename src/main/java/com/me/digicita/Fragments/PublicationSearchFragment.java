/*
 * Shows publication search results in a vertical list and loads more as the user scrolls.
 * onCreateView reads the arguments: if "isData" equals "data", the serialized "publication" list
 * becomes the rows and the no-records text is hidden. Any other non-null value shows that text.
 * searchKey becomes the query for later pages. Near the end of the list, loadMorePublication posts
 * "ThinklySearch" with the user id, the channel id from preferences, an item window and the query.
 * It then appends the rows in responseData's "Table5" to a static list that the adapter renders.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.SearchPublicationRecyclerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.PublicationPOJO;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class PublicationSearchFragment extends Fragment {

    SearchPublicationRecyclerAdapter listAdapter;
    LinearLayoutManager linearLayoutManager_vertical;
    private Context context = null;

    TextView no_rec_found;
    private DatabaseHandler db;

    /**
     * A copy of searchKey taken in onCreateView. It is the query sent for every further window.
     */
    String searachableContent = "";

    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    private String pk_userId = "";
    /**
     * Static, so the list is shared by every instance and outlives the fragment. It is replaced
     * whenever the bundle is read; it holds rows only when the bundle carries "data".
     */
    private static ArrayList<PublicationPOJO> publicationArray = new ArrayList<>();
    /**
     * preference_channelId stays "" if reading the preference throws.
     */
    private String isData = "", preference_channelId = "", searchKey = "";
    EndlessRecyclerViewScrollListenerGithub scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_* attributes on the layout's root element are
        // not resolved against a parent.
        View view = inflater.inflate(R.layout.fragment_search_thinklies, null);


        db = new DatabaseHandler(getActivity());
        pk_userId = db.getProfileData().getPk_UserId();
        context = getActivity();

        Bundle bundle = getArguments();
        // Without arguments, publicationArray keeps whatever an earlier instance left in the
        // static list. isData stays "", so the no-records text is shown.
        if (bundle != null) {
            isData = bundle.getString("isData");


            // A missing "searchKey" becomes "", so later load-more requests send an empty query.
            if (bundle.getString("searchKey") != null) {
                searchKey = bundle.getString("searchKey");
            } else {
                searchKey = "";
            }

            // Every instance that has arguments starts from a new empty list. It is filled from
            // the bundle only when isData is exactly "data".
            publicationArray = new ArrayList<>();
            if (isData != null) {
                if (isData.equals("data")) {
                    publicationArray = (ArrayList<PublicationPOJO>) bundle.getSerializable("publication");
                }
            }
        }

        no_rec_found = view.findViewById(R.id.no_rec_found);
        no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));
        // If the bundle had no "isData" key, isData is null and the no-records text keeps the
        // visibility set in the layout.
        if (isData != null) {
            if (isData.equals("data")) {
                no_rec_found.setVisibility(View.GONE);
            } else {
                no_rec_found.setVisibility(View.VISIBLE);

            }
        }

        try {
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        searachableContent = searchKey;


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);

        // The adapter receives the list referenced at this moment. loadMorePublication appends to
        // that same static list and then notifies the adapter.
        listAdapter = new SearchPublicationRecyclerAdapter(getActivity(), publicationArray);

        linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager_vertical);
        recyclerView.setAdapter(listAdapter);

        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Load-more runs only when at least 10 rows are present; smaller result sets are
                // treated as complete. The window runs from totalItemsCount to totalItemsCount +
                // 5; for example, 10 items request "10" to "15".
                if (publicationArray.size() > 9) {
                    loadMorePublication(searachableContent, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 5));
                }
            }

            @Override
            public void atFirstPosition(Boolean firstPosition) {

            }

        };

        recyclerView.setOnScrollListener(scrollListener);

        return view;
    }

    private void loadMorePublication(String searchableContent, String pageStart, String pageEnd) {

        // Offline, no request is made. A progress dialog is hidden and a no-internet toast is
        // shown instead.
        if (CommonMethods.isNetworkAvailable(getActivity())) {

            // The call's arguments follow the callback in this order: user id, channel id, window
            // start, window end, query.
            new WebServiceTask(getActivity(), "ThinklySearch", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object isResult) {

                    try {


                        JSONTokener token_result = new JSONTokener(isResult.toString());
                        JSONObject json_result = new JSONObject(token_result.nextValue().toString());
                        // The get result is cast to String. If responseData is not a string, the
                        // cast throws and the exception is caught below, so nothing is appended.
                        String responseData = (String) json_result.get("responseData");
                        JSONObject getResponseData = new JSONObject(responseData);
                        JSONArray get_table1 = getResponseData.getJSONArray("Table5");


                        for (int i = 0; i < get_table1.length(); i++) {

                            PublicationPOJO publicationPOJO = new PublicationPOJO();
                            JSONObject Object = get_table1.getJSONObject(i);


                            // Each field follows the same pattern. If the key is present, its text
                            // has every "null" substring removed; if it is absent, the field gets
                            // "". The exception is Pk_ThinkcastID, which defaults to "0".
                            // defaultIfEmpty maps an empty string to "", so it leaves values
                            // unchanged.
                            if (Object.has("Pk_ThinkcastID")) {
                                String Pk_ThinkcastID = StringUtils.defaultIfEmpty(Object.getString("Pk_ThinkcastID"), "");
                                Pk_ThinkcastID = Pk_ThinkcastID.replace("null", "");
                                publicationPOJO.setPk_ThinkcastID(Pk_ThinkcastID);
                            } else {
                                publicationPOJO.setPk_ThinkcastID("0");
                            }


                            if (Object.has("ThinkcastCount")) {
                                String ThinkcastCount = StringUtils.defaultIfEmpty(Object.getString("ThinkcastCount"), "");
                                ThinkcastCount = ThinkcastCount.replace("null", "");
                                publicationPOJO.setThinkcastCount(ThinkcastCount);

                            } else
                                publicationPOJO.setThinkcastCount("");

                            if (Object.has("IsJoin")) {
                                String IsJoin = StringUtils.defaultIfEmpty(Object.getString("IsJoin"), "");
                                IsJoin = IsJoin.replace("null", "");
                                publicationPOJO.setIsJoin(IsJoin);

                            } else publicationPOJO.setIsJoin("");

                            if (Object.has("isThinkcastAuthor")) {
                                String isThinkcastAuthor = StringUtils.defaultIfEmpty(Object.getString("isThinkcastAuthor"), "");
                                isThinkcastAuthor = isThinkcastAuthor.replace("null", "");
                                publicationPOJO.setHinkcastAuthor(isThinkcastAuthor);

                            } else publicationPOJO.setHinkcastAuthor("");


                            if (Object.has("s_Name")) {
                                String s_Name = StringUtils.defaultIfEmpty(Object.getString("s_Name"), "");
                                // For the name and about text only an exact "null" is cleared, so
                                // words that contain "null" survive. The ID-like fields above drop
                                // the substring wherever it appears.
                                s_Name = s_Name.equals("null") ? "" : s_Name;
                                publicationPOJO.setS_Name(s_Name);

                            } else publicationPOJO.setS_Name("");

                            if (Object.has("s_About")) {
                                String s_About = StringUtils.defaultIfEmpty(Object.getString("s_About"), "");
                                s_About = s_About.equals("null") ? "" : s_About;
                                publicationPOJO.setS_About(s_About);

                            } else publicationPOJO.setS_About("");

                            if (Object.has("ThinkcastImage")) {
                                String ThinkcastImage = StringUtils.defaultIfEmpty(Object.getString("ThinkcastImage"), "");
                                ThinkcastImage = ThinkcastImage.replace("null", "");
                                publicationPOJO.setThinkcastImage(ThinkcastImage);

                            } else publicationPOJO.setThinkcastImage("");

                            if (Object.has("n_CreatedBy")) {
                                String n_CreatedBy = StringUtils.defaultIfEmpty(Object.getString("n_CreatedBy"), "");
                                n_CreatedBy = n_CreatedBy.replace("null", "");
                                // The value stored in the created-date field comes from the
                                // n_CreatedBy key.
                                publicationPOJO.setD_CreatedDate(n_CreatedBy);

                            } else publicationPOJO.setD_CreatedDate("");

                            if (Object.has("n_Status")) {
                                String n_Status = StringUtils.defaultIfEmpty(Object.getString("n_Status"), "");
                                n_Status = n_Status.replace("null", "");
                                publicationPOJO.setN_Status(n_Status);

                            } else publicationPOJO.setN_Status("");

                            // No duplicate check is made. The same window returned twice is
                            // appended twice.
                            publicationArray.add(publicationPOJO);

                        }
                        // A row that throws ends the loop early. Rows already appended stay in the
                        // static list, but the adapter is not notified of them.
                        listAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailed(Object error) {
                    // Failures only hide the progress dialog. The list is unchanged, and nothing
                    // here retries the request.
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object exception) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

            }, pk_userId, preference_channelId, pageStart, pageEnd, searchableContent).execute();

        } else {
            CommonMethods.hideProgressDialog(getActivity());
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

}
