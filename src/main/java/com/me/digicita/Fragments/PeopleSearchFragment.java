/*
 * Shows people found by a search, starting from a list handed over in the fragment arguments, and
 * opens a user's profile when a row is tapped. When scrolling reaches the end, LoadMorePeoples
 * calls the ThinklySearch web service with the user id, the stored channel id, an offset, an end
 * index and the search key. The response holds a JSON string nested inside the outer JSON. Each
 * row of its Table2 array is appended to searchablePeople, and then the adapter is notified. The
 * list, the search text and the ids are all set in onCreateView, so every load depends on that
 * having run.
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

import com.me.digicita.Adapters.SearchPeopleRecyclerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.AuthorProfile;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class PeopleSearchFragment extends Fragment {

    SearchPeopleRecyclerAdapter listAdapter;
    /**
     * Holds the rows shown. It is replaced by the argument list when one is passed, and later
     * pages are appended to whatever list it then refers to.
     */
    ArrayList<AuthorProfile> searchablePeople = new ArrayList<AuthorProfile>();

    private Context context = null;

    /**
     * Search text sent with each further page; copied from searchKey in onCreateView.
     */
    String searachableContent="";
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    Date convertedDate = new Date();

    LinearLayoutManager linearLayoutManager_vertical;
    PrettyTime formatDateTime = new PrettyTime();
    TextView no_rec_found;

    /**
     * Marker from the arguments; only the value "data" means a people list was passed.
     */
    private String isData="";
    private DatabaseHandler db;
    private String preference_channelId = "";
    private String pk_userId="";
    private String searchKey="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_thinklies, null);
        db = new DatabaseHandler(getActivity());
        // This user id is sent as the first parameter of every load.
        pk_userId = db.getProfileData().getPk_UserId();
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            isData = bundle.getString("isData");

            // A missing search key becomes "", so the search text parameter is never null.
            searchKey= bundle.getString("searchKey")==null?"":bundle.getString("searchKey");
            if (isData != null && isData.equals("data")) {
                // The people list is taken only when isData is "data"; otherwise the empty list
                // the field started with stays.
                searchablePeople = (ArrayList<AuthorProfile>) bundle.getSerializable("peoples");
            }
        }

        no_rec_found = (TextView) view.findViewById(R.id.no_rec_found);
        no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));

        // With no bundle, isData stays "" and the no-results text is shown. With a bundle that
        // lacks the key, isData is null and the text keeps its layout visibility.
        if(isData!=null) {
            if (isData.equals("data")) {
                no_rec_found.setVisibility(View.GONE);
            } else {
                no_rec_found.setVisibility(View.VISIBLE);
            }
        }



        try {
            // A failed preference read or cast is logged and leaves the channel id as "".
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searachableContent=searchKey;

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);

        // The adapter is built after the arguments are read, so it gets the argument list when one
        // was passed.
        listAdapter = new SearchPeopleRecyclerAdapter(getActivity(), searchablePeople);
        linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager_vertical);
        recyclerView.setAdapter(listAdapter);
        listAdapter.SetOnItemClickListener(new SearchPeopleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent openuserprofileActivity = new Intent(context, UserProfileActivity.class);
                // Takes the id from the fragment's list at the clicked position and sends "IsUser"
                // as "no" with it.
                openuserprofileActivity.putExtra("userId", searchablePeople.get(position).getPk_UserId().toString());
                openuserprofileActivity.putExtra("IsUser", "no");
                startActivity(openuserprofileActivity);

            }
        });

        // Loads the next batch of people when the list is scrolled to its end
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount,RecyclerView view) {
                // Count is the number of items already loaded and pageSize is that number plus 5;
                // with 10 rows loaded the call sends "10" and "15".
                LoadMorePeoples(searachableContent,Integer.toString(totalItemsCount),Integer.toString(totalItemsCount+5));
            }
            @Override
            public void atFirstPosition(Boolean val) {
            }
        };

// Add scroll listener to RecyclerView
        recyclerView.setOnScrollListener(scrollListener);

        return view;
    }

    private void LoadMorePeoples(String Searachable_Content,String Count,String pageSize) {


        // Without a network nothing is requested and only a toast is shown.
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            WebServiceTask servicecall = new WebServiceTask(getActivity(), "ThinklySearch", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    String responseData = "";
                    try {

                        // The outer response is tokenized and parsed again as an object. Its
                        // responseData field must itself be a JSON string, which is parsed a
                        // second time to reach the Table2 array. A responseData that is not a
                        // string fails the cast and goes to the catch.
                        Object json = new JSONTokener(result.toString()).nextValue();
                        JSONObject tempobj = new JSONObject(json.toString());
                        responseData = (String) tempobj.get("responseData");
                        JSONObject actualobject = new JSONObject(responseData);
                        JSONArray AllPeoplebject = actualobject.getJSONArray("Table2");

                        for (int i = 0; i < AllPeoplebject.length(); i++) {
                            AuthorProfile profile = new AuthorProfile();

                            JSONObject obj = AllPeoplebject.getJSONObject(i);

                            // Numeric fields fall back to 0 when absent. The string fields are
                            // read with getString, which throws if the key is missing. That skips
                            // the rest of the batch, but rows already added are kept and
                            // shown.
                            if (obj.has("Pk_UserId")) {
                                // A value that is present but not numeric throws here, just as a
                                // missing string field does below.
                                profile.setPk_UserId(obj.getInt("Pk_UserId"));
                            } else {
                                profile.setPk_UserId(0);
                            }
                            // A JSON null read as "null" becomes "". The image and flag lose
                            // "null" anywhere, the names only as the whole value. The image path
                            // also loses every "@".
                            profile.setProfileImage(obj.getString("ProfileImage").replace("null", "").replace("@",""));
                            profile.setUserName(obj.getString("FullName").replaceAll("^null$", ""));
                            if (obj.has("PostCount")) {
                                profile.setPostCount(obj.getInt("PostCount"));
                            } else {
                                profile.setPostCount(0);
                            }
                            profile.setS_PenName(obj.getString("PenName").replaceAll("^null$", ""));
                            profile.setCategoryName(obj.getString("CategoryName").replaceAll("^null$", ""));
                            profile.setFollowsYou(obj.getString("IsfollowYou").replace("null", ""));
                            if (obj.has("CountUser")) {
                                profile.setPeopleCount(obj.getInt("CountUser"));
                            } else {
                                profile.setPeopleCount(0);
                            }

                            // Appends each parsed row to searchablePeople, the same list the click
                            // handler indexes by position.
                            searchablePeople.add(profile);
                        }
                        // Notifies once after the whole array rather than once per row.
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure before the loop, such as a missing Table2, adds no rows, so
                        // this notify leaves the list as it was.
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onException(Object result) {

                }
            }, new String[]{pk_userId, preference_channelId, Count, pageSize, Searachable_Content});
            servicecall.execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }


}
