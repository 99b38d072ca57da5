/*
 * Lists the signed-in user's own discussions and loads more as the list is scrolled. onCreateView
 * sets up the user id, channel id, adapter and scroll listener. onViewCreated then requests items
 * 0 to 10 from "TrendDisc/GetMyDiscussion", and each later scroll asks for five beyond the current
 * count. A response is parsed only when its responseCode is "00" and its data holds a "Table"
 * entry. Each row becomes a Topic, is converted to ThinklyPostModel, and is appended to the list
 * the adapter reads.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.DiscussionAdapterHome;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class DiscusssionProfileFragment extends Fragment {
    DiscussionAdapterHome listAdapter;
    TextView no_rec_found;
    private Context context = null;

    String searachableContent = "";
    Date convertedDate = new Date();
    PrettyTime formatDateTime = new PrettyTime();

    private String isData = "";
    private String preference_channelId = "";
    LinearLayoutManager linearLayoutManager_vertical;
    EndlessRecyclerViewScrollListenerGithub scrollListener;

    private String pk_userId = "";
    private DatabaseHandler db;
    /**
     * The adapter is built on this list, and LoadMoreDiscussion appends to it in place, so it must
     * never be reassigned.
     */
    ArrayList<ThinklyPostModel> thinklyPostModels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_thinklies, null);
        db = new DatabaseHandler(getActivity());
        pk_userId = db.getProfileData().getPk_UserId();
        context = getActivity();

        no_rec_found = (TextView) view.findViewById(R.id.no_rec_found);
        no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));

        // The empty-list label is hidden up front and never shown, even when the user has no
        // discussions.
        no_rec_found.setVisibility(View.GONE);
        try {
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);
        listAdapter = new DiscussionAdapterHome(getActivity(), thinklyPostModels);
        listAdapter.setHasStableIds(true);
        linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager_vertical);
        recyclerView.setAdapter(listAdapter);
        // With 10 items loaded, onLoadMore requests start "10" and end "15"; later pages grow by
        // five from whatever count the list holds.
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LoadMoreDiscussion(Integer.toString(totalItemsCount), Integer.toString((totalItemsCount + 5)));
            }

            @Override
            public void atFirstPosition(Boolean value) {
            }
        };

        recyclerView.setOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request is made here, after onCreateView has created listAdapter, so the
        // callback always has an adapter to notify.
        LoadMoreDiscussion("0", "10");
    }

    private void LoadMoreDiscussion(String start, String end) {
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            new WebServiceTask(getActivity(), "TrendDisc/GetMyDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object res) {

                    try {

                        JSONObject input = new JSONObject(new JSONTokener(res.toString()).nextValue().toString());
                        // For any code other than "00", nothing is added and the adapter is not
                        // notified.
                        if (input.getString("responseCode").equals("00")) {
                            JSONObject parentJson = new JSONObject(input.getString("responseData"));

                            // If "Table" is missing, no rows are added but the adapter is still
                            // notified.
                            if(parentJson.has("Table")) {
                                // getString returns the JSON text whether "Table" holds a string
                                // or an array, so this parse works for both.
                                JSONArray jsonArray = new JSONArray(parentJson.getString("Table"));
                                Topic model = null;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    model = new Topic();
                                    JSONObject feedItem = jsonArray.getJSONObject(i);
                                    model.setTitle_tv(StringUtils.defaultIfEmpty(feedItem.getString("SummaryTitle"), ""));
                                    model.setTrendName(StringUtils.defaultIfEmpty(feedItem.getString("TrendName"), ""));

                                    // Only the first "<br>" is removed from the description; any
                                    // later ones stay.
                                    String description = StringUtils.defaultIfEmpty(feedItem.getString("SummaryDescription"), "").replaceFirst("<br>", "");

                                    model.setDiscribe_tv(description);

                                    model.setUser_tv(StringUtils.defaultIfEmpty(feedItem.getString("AuthorName"), ""));
                                    model.setAuthor_id(StringUtils.defaultIfEmpty(feedItem.getString("s_Author"), ""));
                                    model.setDissId(StringUtils.defaultIfEmpty(feedItem.getString("Pk_DisID"), ""));
                                    // NumberUtils.toInt turns an empty or non-numeric Pk_DisID
                                    // into 0.
                                    model.setSummary_ID(org.apache.commons.lang3.math.NumberUtils.toInt(model.getDissId()));   // the card's post id: its report names it
                                    model.setPk_TrenID(StringUtils.defaultIfEmpty(feedItem.getString("Pk_TrenID"), ""));
                                    model.setIsLikes(StringUtils.defaultIfEmpty(feedItem.getString("IsLike"), ""));
                                    model.setLike_tv(StringUtils.defaultIfEmpty(feedItem.getString("Likecount"), ""));
                                    model.setComment_tv(StringUtils.defaultIfEmpty(feedItem.getString("Commentcount"), ""));
                                    model.setIsFromTrending("Yes");
                                    // The toolbar title is always blank here, while the search
                                    // list fills it from TagName.
                                    model.setToolbar_title("");

                                    model.setUser_img(StringUtils.defaultIfEmpty(feedItem.getString("ProfileImage").replace("@", ""), ""));
                                    model.setBg_image(StringUtils.defaultIfEmpty(feedItem.getString("postImage").replace("@", ""), ""));
                                    model.setPenName(StringUtils.defaultIfEmpty(feedItem.getString("PenName"), ""));

                                    final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
                                    String dateStr = StringUtils.defaultIfEmpty(feedItem.getString("SummaryDate"), "");

                                    // isCreatorTag is the only optional key and defaults to "No";
                                    // every other getString above throws on a missing key and ends
                                    // the loop.
                                    if (feedItem.has("isCreatorTag"))
                                        model.setIsCreatorTag(StringUtils.defaultIfEmpty(feedItem.getString("isCreatorTag"), ""));
                                    else{
                                        model.setIsCreatorTag("No");
                                    }

                                    DateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
                                    // A SummaryDate that does not match OLD_FORMAT throws here;
                                    // rows already added stay and are shown through the catch
                                    // block.
                                    convertedDate = sdf.parse(dateStr);
                                    model.setTime_tv(formatDateTime.format(convertedDate));
                                    thinklyPostModels.add(new ThinklyPostModel().convertModel(model));
                                }
                            }
                            listAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Notifies even after a failure so that rows parsed before the exception
                        // appear.
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(Object res) {
                }

                @Override
                public void onException(Object res) {
                }
            }, new String[]{pk_userId, preference_channelId, start, end}).execute();

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

}
