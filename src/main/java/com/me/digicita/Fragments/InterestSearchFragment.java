/*
 * Shows a searchable list of interests passed in through the fragment arguments, and opens a
 * category post screen with the tapped interest's category name. Scrolling triggers
 * LoadMoreInterests, which posts the "ThinklySearch" request with the user id, the channel
 * preference, a start and end index and the search key. Each row of the response's Table1 becomes
 * an Interest and is appended to searchableInterest, and the adapter is then refreshed. Arguments
 * must be read before the adapter is built, because the list from the arguments replaces the
 * default empty list.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Adapters.SearchInterestRecyclerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Interest;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.SelectedCategoryPost;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class InterestSearchFragment extends Fragment {


    /********** UI Components **********/
    SearchInterestRecyclerAdapter listAdapter;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    LinearLayoutManager linearLayoutManager_vertical;
    TextView no_rec_found;

    /**
     * Tap handling indexes this list by adapter position, and LoadMoreInterests appends to it
     * before refreshing the adapter.
     */
    ArrayList<Interest> searchableInterest = new ArrayList<>();
    private Context context = null;
    String searachableContent = "";
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * The value "data" means the arguments also carry an "interests" list.
     */
    private String isData = "";
    private String preference_channelId = "";
    private DatabaseHandler db;
    private String pk_userId = "";
    private String searchKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_search_thinklies, null);
        db = new DatabaseHandler(getActivity());
        // The user id comes from the locally stored profile and is sent with every load-more
        // request.
        pk_userId = db.getProfileData().getPk_UserId();

        context = getActivity();
        Bundle bundle = getArguments();
        if(bundle!=null){
            isData = bundle.getString("isData");
            // The null check keeps searchKey non-null, so an empty string rather than null reaches
            // the request.
            searchKey = bundle.getString("searchKey") != null ? bundle.getString("searchKey") : "";
            if (isData != null && isData.equals("data"))
                searchableInterest = (ArrayList<Interest>) bundle.getSerializable("interests");
        }

        //bindview

        no_rec_found = (TextView) view.findViewById(R.id.no_rec_found);
        no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));
        // With no arguments, isData stays "" and the message is shown. If arguments exist but lack
        // "isData", it is null and the visibility is left as the layout sets it.
        if(isData!=null){
            if(isData.equals("data"))
                no_rec_found.setVisibility(View.GONE);
            else
                no_rec_found.setVisibility(View.VISIBLE);
        }

        try {
            // Any failure here is only printed, and the channel id stays "".
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        searachableContent = searchKey;
        RecyclerView recycler_search = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);
        // The adapter is given searchableInterest after it may have been replaced by the argument
        // list.
        listAdapter = new SearchInterestRecyclerAdapter(getActivity(), searchableInterest);
        linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_search.setLayoutManager(linearLayoutManager_vertical);
        recycler_search.setAdapter(listAdapter);

        listAdapter.SetOnItemClickListener(new SearchInterestRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent catpost=new Intent(context, SelectedCategoryPost.class);
                // Only the category name goes to the next screen, taken from the same list
                // position that was tapped.
                catpost.putExtra("toolbar_title",searchableInterest.get(position).getCategoryName());
                startActivity(catpost);


            }
        });


        //callback method to load more data on scrolling
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests a window of five more items. For example, 10 items loaded gives start
                // "10" and end "15".
                int lastResult = 5;
                LoadMoreInterests(searachableContent, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + lastResult));


            }

            @Override
            public void atFirstPosition(Boolean onFirstPosition) {

            }
        };
        recycler_search.setOnScrollListener(scrollListener);

        return view;
    }

    //loads more interests on scroll
    private void LoadMoreInterests(final String search_content, final String startIndex, final String endIndex) {

        // When offline, only a toast is shown, and no request is made or retried.
        if (CommonMethods.isNetworkAvailable(getActivity())) {

            new WebServiceTask(getActivity(), "ThinklySearch", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object object) {

                    try {
                        // The callback object is parsed as JSON. Its "responseData" value is
                        // itself a JSON string, so it is parsed a second time on the next line.
                        JSONObject mainObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                        JSONObject responseObject = new JSONObject((String) mainObject.get("responseData"));
                        JSONArray data = responseObject.getJSONArray("Table1");


                        for (int i = 0; i < data.length(); i++) {
                            Interest interest = new Interest();
                            JSONObject fragObj = data.getJSONObject(i);

                            // A name that is exactly the text "null" is cleared, so a JSON null,
                            // which getString returns as "null", shows as an empty name.
                            interest.setCategoryName(fragObj.getString("s_CategoryName").equals("null") ? "" : fragObj.getString("s_CategoryName"));

                            // A missing count or id defaults to "0", so every Interest ends up
                            // with a value in each field.
                            if (fragObj.has("PostCount")) {
                                interest.setPostCount(fragObj.getString("PostCount"));
                            } else {
                                interest.setPostCount("0");
                            }
                            if (fragObj.has("countID")) {
                                interest.setInterestCount(fragObj.getString("countID"));
                            } else {
                                interest.setInterestCount("0");
                            }

                            if (fragObj.has("Pk_CategorySubID")) {
                                interest.setCatid(fragObj.getString("Pk_CategorySubID"));
                            } else {
                                interest.setCatid("0");
                            }

                            // Rows are appended in response order after the items already shown.
                            searchableInterest.add(interest);
                        }
                        // The adapter is refreshed once, after all rows are added.
                        listAdapter.notifyDataSetChanged();


                    } catch (Exception e) {

                        // If parsing fails partway, the rows added before the failure stay in the
                        // list, but the refresh above is skipped.
                        e.printStackTrace();
                    }

                }


                // Both the failure and exception callbacks leave the list unchanged and show
                // nothing to the user.
                @Override
                public void onFailed(Object object) {

                }

                @Override
                public void onException(Object object) {

                }
            }, pk_userId, preference_channelId, startIndex, endIndex, search_content).execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }

    }

}
