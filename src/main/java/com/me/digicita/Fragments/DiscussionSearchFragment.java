/*
 * Shows discussion search results in a vertical list and appends more results as the user scrolls.
 * onCreateView takes any preloaded posts from the arguments bundle, reads the user id from the
 * local database and the channel id from preferences, and copies the current text of the search
 * box held by the grandparent fragment. It then binds the adapter to the same list that
 * LoadMoreDiscussion later appends to. Each page comes from the "ThinklySearch" service and is
 * parsed from its "Table4" array into Topic objects, which are converted to ThinklyPostModel
 * before the adapter is notified.
 */
package com.me.digicita.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.DiscussionAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Search.DiscoverSearchFragment;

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

public class DiscussionSearchFragment extends Fragment {
    /**
     * The adapter and LoadMoreDiscussion share this list by reference, so the bundle list must
     * replace it before the adapter is built; swapping it afterwards would leave new pages out of
     * the visible list.
     */
    ArrayList<ThinklyPostModel> searchDiscussion = new ArrayList<>();
    DiscussionAdapter listAdapter;
    TextView no_rec_found;
    private Context context = null;

    String searachableContent = "";
    Date convertedDate = new Date();
    /**
     * Turns each parsed post date into a relative phrase; convertedDate is overwritten for every
     * item.
     */
    PrettyTime formatDateTime = new PrettyTime();

    private String isData = "";
    private String preference_channelId = "";
    LinearLayoutManager linearLayoutManager_vertical;
    private ArrayList<ThinklyPostModel> discussions = new ArrayList<>();
    EndlessRecyclerViewScrollListenerGithub scrollListener;

    private String pk_userId = "";
    private DatabaseHandler db;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_thinklies, null);
        db = new DatabaseHandler(getActivity());
        pk_userId = db.getProfileData().getPk_UserId();
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            isData = args.getString("isData");
            if (isData != null) {
                // The "discussion" list is used only when "isData" is exactly "data"; otherwise
                // the list stays empty until a page loads.
                if (isData.equals("data")) {
                    searchDiscussion = (ArrayList<ThinklyPostModel>) args.getSerializable("discussion");
                }
            }
        }
        no_rec_found = (TextView) view.findViewById(R.id.no_rec_found);
        no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));

        // With no arguments isData stays "" and the label shows. When arguments lack "isData",
        // getString returns null, neither branch runs, and the label keeps its layout visibility.
        if (isData != null) {
            if (isData.equals("data")) {
                no_rec_found.setVisibility(View.GONE);
            } else {
                no_rec_found.setVisibility(View.VISIBLE);
            }
        }

        // If the preference read throws, the channel id stays "" and is still sent with each
        // request.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This cast requires the parent to be a DiscoverSearchFragment. The search text is read
        // once here, so later pages keep searching for this text even if the box changes.
        Fragment frag = ((DiscoverSearchFragment) this.getParentFragment()).getParentFragment(); //get the parent frag
        if (frag != null) {
            EditText search = (EditText) frag.getView().findViewById(R.id.searchTextView);
            searachableContent = search.getText().toString();
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);
        listAdapter = new DiscussionAdapter(getActivity(), searchDiscussion);
        listAdapter.setHasStableIds(true);
        linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager_vertical);
        recyclerView.setAdapter(listAdapter);
        // The list's current item count sets each request range. With 10 items loaded, onLoadMore
        // asks for start "10" and end "15".
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                LoadMoreDiscussion(searachableContent, Integer.toString(totalItemsCount), Integer.toString((totalItemsCount + 5)));
            }

            @Override
            public void atFirstPosition(Boolean value) {
            }
        };

        recyclerView.setOnScrollListener(scrollListener);
        return view;
    }


    private void LoadMoreDiscussion(String searachableContent, String start, String end) {
        // When offline, only a toast is shown; no request is made and the list is unchanged.
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            // Parameters go to the service in this order: user id, channel id, start, end, search
            // text. Failure and exception callbacks do nothing, so a failed page leaves the list
            // as it is.
            new WebServiceTask(getActivity(), "ThinklySearch", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object res) {

                    try {
                        // The raw response is tokenized to a JSON value. Its "responseData" member
                        // must be a string holding JSON, which is parsed a second time below; if
                        // it is not a string, the cast throws and the catch block handles it.
                        JSONObject input = new JSONObject(new JSONTokener(res.toString()).nextValue().toString());

                        JSONObject parentJson = new JSONObject((String) input.get("responseData"));

                        // Every key read below is required; getString throws on a missing one.
                        // That ends the loop, but items already added are kept and shown.
                        JSONArray jsonArray = parentJson.getJSONArray("Table4");
                        Topic model = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            model = new Topic();
                            JSONObject feedItem = jsonArray.getJSONObject(i);
                            model.setTitle_tv(StringUtils.defaultIfEmpty(feedItem.getString("SummaryTitle"), ""));
                            String description = StringUtils.defaultIfEmpty(feedItem.getString("SummaryDescription"), "");
                            model.setDiscribe_tv(description);

                            model.setUser_tv(StringUtils.defaultIfEmpty(feedItem.getString("AuthorName"), ""));
                            model.setAuthor_id(StringUtils.defaultIfEmpty(feedItem.getString("s_Author"), ""));
                            model.setDissId(StringUtils.defaultIfEmpty(feedItem.getString("Pk_DisID"), ""));
                            // NumberUtils.toInt returns 0 when Pk_DisID is empty or not numeric,
                            // so such a card gets post id 0.
                            model.setSummary_ID(org.apache.commons.lang3.math.NumberUtils.toInt(model.getDissId()));   // the card's post id: its own page and its report go by it
                            model.setIsLikes(StringUtils.defaultIfEmpty(feedItem.getString("IsLike"), ""));
                            model.setLike_tv(StringUtils.defaultIfEmpty(feedItem.getString("Likecount"), ""));
                            model.setComment_tv(StringUtils.defaultIfEmpty(feedItem.getString("Commentcount"), ""));
                            model.setToolbar_title(StringUtils.defaultIfEmpty(feedItem.getString("TagName"), ""));
                            model.setIsFromTrending("Yes");
                            // Every "@" is removed from the profile image path, and the same is
                            // done for the post image below.
                            model.setUser_img(StringUtils.defaultIfEmpty(feedItem.getString("ProfileImage").replace("@", ""), ""));
                            model.setBg_image(StringUtils.defaultIfEmpty(feedItem.getString("postImage").replace("@", ""), ""));
                            model.setPenName(StringUtils.defaultIfEmpty(feedItem.getString("PenName"), ""));

                            final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
                            // SummaryDate must match OLD_FORMAT. An empty or differently shaped
                            // date makes parse throw, which ends the loop like a missing key.
                            String dateStr = StringUtils.defaultIfEmpty(feedItem.getString("SummaryDate"), "");
                            DateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
                            convertedDate = sdf.parse(dateStr);
                            // PrettyTime renders the parsed date relative to now, so a post from
                            // an hour ago shows as "1 hour ago".
                            model.setTime_tv(formatDateTime.format(convertedDate));
                            // Adding to searchDiscussion changes the adapter's own data, but
                            // nothing is redrawn until the notify call after the loop.
                            searchDiscussion.add(new ThinklyPostModel().convertModel(model));
                        }

                        listAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Still notifies so that items added before the exception appear.
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(Object res) {
                }

                @Override
                public void onException(Object res) {
                }
            }, new String[]{pk_userId, preference_channelId, start, end, searachableContent}).execute();

        } else {
            // The no-network message comes from string resources.
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }


}
