/*
 * Backs a channel search results list with infinite scrolling. onCreateView takes the first page
 * of channels and the search key from the arguments and shows them in a vertical RecyclerView.
 * When the user scrolls near the end, LoadMoreInterests asks the "ThinklySearch" web service for
 * the next range. It parses the "Table5" rows into ChannelNames, appends them to the shared
 * channel list and tells the adapter to redraw. The user id and the channel preference are read in
 * onCreateView, so a load-more request must come after the view is created.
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

import com.me.digicita.Adapters.SearchChannelRecyclerAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ChannelNames;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

public class ChannelSearchFragment extends Fragment{
	private Context context = null;
	/**
	 * Static, so the list outlives this fragment and is shared by every instance. When the
	 * arguments do not carry "data", each new view starts from an empty list.
	 */
	private static ArrayList<ChannelNames> channelArray = new ArrayList<>();
	SearchChannelRecyclerAdapter listAdapter;
	EndlessRecyclerViewScrollListenerGithub scrollListener;
	LinearLayoutManager linearLayoutManager_vertical;
	private DatabaseHandler db;
	/**
	 * Search key sent with every load-more request. It is empty when the arguments carry no
	 * "searchKey".
	 */
	String searachableContent = "";
	Date convertedDate = new Date();
	PrettyTime formatDateTime = new PrettyTime();
	/**
	 * Marker from the arguments. Only the exact value "data" means a first page of channels came
	 * with them.
	 */
	private String isData = "";
	private String preference_channelId = "";
	TextView no_rec_found;
	private String pk_userId ="";
	public ChannelSearchFragment(){
		
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_search_thinklies, null);
		db = new DatabaseHandler(getActivity());
		pk_userId = db.getProfileData().getPk_UserId();
		context = this.getActivity();
		RecyclerView listView = (RecyclerView) view.findViewById(R.id.recycler_view_search_thinkies);
		final Bundle args = getArguments();
		// Reset before the arguments are read, so a view opened without "data" never shows
		// channels left by an earlier instance.
		channelArray = new ArrayList<>();
		if(args!=null) {
			isData = args.getString("isData");
			// getString is called twice so that a missing key becomes "" instead of null, because
			// the value is later passed as a request parameter.
			searachableContent = args.getString("searchKey") != null ? args.getString("searchKey") : "";
			if (isData!=null && isData.equals("data")) {
				channelArray = (ArrayList<ChannelNames>) args.getSerializable("channel");
			}
		}
		no_rec_found=(TextView)view.findViewById(R.id.no_rec_found);
		no_rec_found.setTypeface(CommonMethods.robotoregular(getContext()));
		// If there are no arguments, isData stays "" and the empty message is shown. If there are
		// arguments but no "isData" key, isData is null and the layout's own visibility is kept.
		if(isData!=null){
			if(isData.equals("data")){
				no_rec_found.setVisibility(View.GONE);
			}else{
				no_rec_found.setVisibility(View.VISIBLE);
			}
		}
		try {
			// Any failure is printed and swallowed, so preference_channelId keeps its previous
			// value, initially "", and that value is sent with each request.
			preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listAdapter = new SearchChannelRecyclerAdapter(getActivity(), channelArray);
		linearLayoutManager_vertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(linearLayoutManager_vertical);
		listView.setAdapter(listAdapter);
		scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager_vertical) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// Paging starts only when there are more than 9 channels, that is, at least ten. A
				// shorter first page is taken to be the whole result.
				if(channelArray.size() > 9) {
					// The range starts at the current item count and ends five past it. For
					// example, 10 items loaded gives a start of "10" and an end of "15".
					LoadMoreInterests(searachableContent, Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 5));
				}
			}

			@Override
			public void atFirstPosition(Boolean isFirstPositionVisible) {
			}
		};
		listView.setOnScrollListener(scrollListener);
		return view;
	}
	private void LoadMoreInterests(String searchTxt, final String startIndex, final String endIndex) {
		Boolean isInternetPresent = CommonMethods.isNetworkAvailable(getActivity());
		if (isInternetPresent) {
			// Parameters are sent in this order: user id, channel preference, start index, end
			// index, search text.
			WebServiceTask wst = new WebServiceTask(getActivity(), "ThinklySearch",
					new IWebServiceCallBack() {
						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject jsonData = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
								// "responseData" holds a JSON string, not a nested object, so it
								// is parsed a second time.
								JSONObject obj = new JSONObject((String) jsonData.get("responseData"));
								JSONArray interestArrayLoadMore = obj.getJSONArray("Table5");
								for (int i = 0; i < interestArrayLoadMore.length(); i++) {
									ChannelNames feed = new ChannelNames();
									JSONObject jsonRootObject = interestArrayLoadMore.getJSONObject(i);
									// A missing field falls back to a default: "0" for the id,
									// "No" for IsRequestedToJoin and ChannelAuthor, and "" for
									// every other field.
									if(jsonRootObject.has("pk_ChannelID")){
										feed.setPk_ChannelID(jsonRootObject.getString("pk_ChannelID"));
									}else{
										feed.setPk_ChannelID("0");
									}
									if(jsonRootObject.has("s_Name")){
										feed.setS_Name(jsonRootObject.getString("s_Name"));
									}else{
										feed.setS_Name("");
									}if(jsonRootObject.has("s_About")){
										feed.setS_About(jsonRootObject.getString("s_About"));
									}else{
										feed.setS_About("");
									}
									if(jsonRootObject.has("IsRequestedToJoin")){
										feed.setIsRequestedToJoin(jsonRootObject.getString("IsRequestedToJoin"));
									}else{
										feed.setIsRequestedToJoin("No");
									}
									if(jsonRootObject.has("ChannelAuthor")){
										feed.setChannelAuthor(jsonRootObject.getString("ChannelAuthor"));
									}else{
										feed.setChannelAuthor("No");
									}
									if(jsonRootObject.has("d_CreatedDate")){
										feed.setD_CreatedDate(jsonRootObject.getString("d_CreatedDate"));
									}else{
										feed.setD_CreatedDate("");
									}if(jsonRootObject.has("n_Status")){
										feed.setN_Status(jsonRootObject.getString("n_Status"));
									}else{
										feed.setN_Status("");
									}if(jsonRootObject.has("n_CreatedBy")){
										feed.setN_CreatedBy(jsonRootObject.getString("n_CreatedBy"));
									}else{
										feed.setN_CreatedBy("");
									}
									if(jsonRootObject.has("IsJoin")){
										feed.setIsJoin(jsonRootObject.getString("IsJoin"));
									}else{
										feed.setIsJoin("");
									}
									if(jsonRootObject.has("channelImage")){
										feed.setChannelImage(jsonRootObject.getString("channelImage"));
									}else{
										feed.setChannelImage("");
									}
									// Rows are appended as they are parsed. If a later row throws,
									// the rows added before it stay in the list, but the adapter
									// is not notified.
									channelArray.add(feed);
								}
								listAdapter.notifyDataSetChanged();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						@Override
						public void onFailed(Object result) {
							// Failure and exception only hide the progress dialog. No message is
							// shown and the list is left unchanged.
							CommonMethods.hideProgressDialog(getActivity());
						}
						@Override
						public void onException(Object result) {
							CommonMethods.hideProgressDialog(getActivity());
						}
					}, new String[] {
					pk_userId,preference_channelId,startIndex,endIndex,searchTxt });
			wst.execute(new String[] {});
		} else {
			// With no network, the request is skipped and a short toast is shown instead.
			CommonMethods.hideProgressDialog(getActivity());
			Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
		}
	}
}
