/*
 * Shows the signed-in user's rewards in a vertical list, with a coupon count in the header, loaded
 * from the "StarAwards/MyRewards" web service. When the view is created, initControlls reads the
 * user id from the local database, wires the views, adapter, pull-to-refresh and scroll listener,
 * and then calls fillSummaryList. The rewards list is both the adapter's data and the target of
 * parsing, so changes are followed by an adapter notification. Pull-to-refresh and an
 * AllRewardsRefresh event both go through refresh, which clears the list and fetches it again. The
 * scroll listener lowers the loading flag at the list end, and each fetch callback raises it
 * again.
 */
package com.me.digicita.thinkly.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.AllRewardsRefresh;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyRewardsFragment extends Fragment {

    /**
     * Host activity, set in onAttach only when the context is a MyRewardsActivity and cleared in
     * onDetach; the views, adapter, database and web calls here all use it as their Context.
     */
    private MyRewardsActivity mActivity;
    private DatabaseHandler db;
    private TextView txt_youhave, txt_starCounts, txt_stars;
    private ImageView img_stars;
    /**
     * Backing list handed to MyRewardsAdapter when the adapter is built and changed in place, so
     * the adapter sees changes once it is notified; a null entry marks the bottom loader row.
     */
    private ArrayList<ModelRewards> rewards = new ArrayList<>();
    private RecyclerView AllListRecycler;
    private MyRewardsAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager_vertical;
    private ShimmerFrameLayout pbHeaderProgress;
    private SwipeRefreshLayout swipeContainer;
    /**
     * User id from the locally stored profile, sent as the only service parameter.
     */
    private String customerId = "";
    /**
     * Scroll gate: stays true until the scroll listener sees the end of the list, then stays false
     * until a fetch callback sets it back.
     */
    private boolean loading = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyRewardsActivity) {
            this.mActivity = (MyRewardsActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_frag_rewards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControlls(view);

    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    /**
     * Must run after onAttach, because customerId and every view setup depend on mActivity; the
     * adapter is attached before the first fetch so the empty list is in place while the shimmer
     * shows.
     */
    private void initControlls(View view) {

        customerId = new DatabaseHandler(mActivity).getProfileData().getPk_UserId();
        txt_youhave = view.findViewById(R.id.txt_youhave);
        txt_starCounts = view.findViewById(R.id.txt_starCounts);
        txt_stars = view.findViewById(R.id.txt_stars);

//        setting Fonts
        txt_youhave.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_stars.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_starCounts.setTypeface(CommonMethods.robotoBold(mActivity));
        swipeContainer = view.findViewById(R.id.swipeContainer);
        pbHeaderProgress = view.findViewById(R.id.shimmer_view_container);
        // The shimmer placeholder shows from the start and is hidden only by a fetch callback.
        pbHeaderProgress.setVisibility(View.VISIBLE);

        AllListRecycler = view.findViewById(R.id.AllListRecycler);
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        AllListRecycler.setLayoutManager(linearLayoutManager_vertical);
        listAdapter = new MyRewardsAdapter(rewards, mActivity);
        AllListRecycler.setAdapter(listAdapter);

        initControllsandRecyclerAdapter(view);
        fillSummaryList(customerId);
    }

    private void initControllsandRecyclerAdapter(View view) {
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_dark);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        AllListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) are checked. Example: 5 children shown, first
                // visible position 15 and 20 items in total gives 5 + 15 = 20 >= 20, so the end is
                // reached and loading drops to false.
                if (loading) {
                    if (dy > 0) {
                        int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                        int totalItemCount = linearLayoutManager_vertical.getItemCount();
                        int pastVisibleItems = linearLayoutManager_vertical.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            //List End
                            loading = false;
                        }
                    }

                }
            }
        });

    }

    /**
     * Clears the list and notifies the adapter before hiding it, so no stale rows remain, then
     * shows the shimmer and fetches again; the swipe spinner is stopped right after the request
     * starts, not when it finishes.
     */
    private void refresh() {
        rewards.clear();
        listAdapter.notifyDataSetChanged();
        AllListRecycler.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        fillSummaryList(customerId);
        swipeContainer.setRefreshing(false);
    }

    public void fillSummaryList(String custId) {

        String[] value = new String[]{custId};

        WebServiceTask ws = new WebServiceTask(mActivity, "StarAwards/MyRewards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Tokenizing first lets the response be either a JSON object or a JSON string
                    // holding object text: nextValue yields the object or the inner string, and
                    // toString gives text that JSONObject can parse.
                    JSONObject jsonObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String responseCode = jsonObj.getString("responseCode");

                    // Any code other than "002" is parsed; "002" only hides the shimmer and shows
                    // the list, leaving the rows as they are.
                    if (!responseCode.equals("002")) {
                        // responseData and Table both arrive as strings holding JSON, so each is
                        // parsed a second time.
                        JSONObject mainObject = new JSONObject(jsonObj.getString("responseData"));
                        // Cleared here so that repeated calls replace the rows instead of
                        // appending to them.
                        rewards.clear();
                        if (mainObject.has("Table")) {
                            JSONArray dataArray = new JSONArray(mainObject.getString("Table"));
                            for (int i = 0; i < dataArray.length(); i++) {
                                ModelRewards list = new ModelRewards();
                                // A missing key makes getString throw, which ends the loop in the
                                // catch block; rows already added stay in rewards.
                                JSONObject dataobjArr = dataArray.getJSONObject(i);

                                // A JSON null comes back from getString as the text "null", so
                                // that whole value is emptied.
                                String title = StringUtils.defaultIfEmpty(dataobjArr.getString("CatalogueName").replaceAll("^null$", ""), "");
                                list.setTitle(title);

                                String desc = StringUtils.defaultIfEmpty(dataobjArr.getString("Description"), "").replaceAll("^null$", "");
                                list.setDesc(desc);

                                // Any "@" characters are also stripped from the image path.
                                String image = StringUtils.defaultIfEmpty(dataobjArr.getString("CatalogueImage"), "").replaceAll("^null$", "").replace("@", "");
                                list.setImg_url(image);

                                String code = StringUtils.defaultIfEmpty(dataobjArr.getString("Code"), "").replaceAll("^null$", "");
                                list.setCode(code);

                                String dateTime = StringUtils.defaultIfEmpty(dataobjArr.getString("ExpiryDate"), "").replaceAll("^null$", "");
                                list.setDateTime(dateTime);

                                rewards.add(list);

                                // The header count comes from the first row only, so an empty or
                                // absent Table leaves the header text as it was. Example: "1"
                                // shows "1 reward", while "3" or an empty value (which becomes
                                // "0") shows "rewards"; replace turns "null" into "0" and would
                                // also rewrite "null" anywhere inside the text.
                                if (i == 0) {
                                    String count = StringUtils.defaultIfEmpty(dataobjArr.getString("CouponsCount"), "0").replace("null", "0");
                                    if (count.equals("1")) {
                                        txt_stars.setText("reward");
                                    } else {
                                        txt_stars.setText("rewards");
                                    }
                                    txt_starCounts.setText(count);
                                }
                            }
                        }
                        loading = true;
                        listAdapter.notifyDataSetChanged();
                        pbHeaderProgress.setVisibility(View.GONE);
                        AllListRecycler.setVisibility(View.VISIBLE);
                    } else {
                        loading = true;
                        pbHeaderProgress.setVisibility(View.GONE);
                        AllListRecycler.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pbHeaderProgress.setVisibility(View.GONE);
                    AllListRecycler.setVisibility(View.VISIBLE);
                    loading = true;
                }
            }

            @Override
            public void onFailed(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                AllListRecycler.setVisibility(View.VISIBLE);
                loading = true;
                dismissDialog();
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                AllListRecycler.setVisibility(View.VISIBLE);
                loading = true;
                dismissDialog();
            }
        }, value);
        ws.execute();
    }

    /**
     * Calls the same endpoint but appends rows instead of replacing them and sets no expiry date.
     * It expects showBottomLoader to have added the null loader row first, because onSuccess
     * begins by removing the last entry.
     */
    public void LoadMoreSummaryList(String custId) {

        String[] value = new String[]{custId};

        WebServiceTask ws = new WebServiceTask(mActivity, "StarAwards/MyRewards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    removeBottomLoader();
                    JSONObject jsonObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String responseCode = jsonObj.getString("responseCode");

                    // With "002", neither the adapter nor the loading flag is touched on this
                    // path.
                    if (!responseCode.equals("002")) {
                        JSONObject mainObject = new JSONObject(jsonObj.getString("responseData"));
                        if (mainObject.has("Table")) {
                            JSONArray dataArray = new JSONArray(mainObject.getString("Table"));
                            for (int i = 0; i < dataArray.length(); i++) {
                                ModelRewards list = new ModelRewards();
                                JSONObject dataobjArr = dataArray.getJSONObject(i);

                                String title = StringUtils.defaultIfEmpty(dataobjArr.getString("CatalogueName").replaceAll("^null$", ""), "");
                                list.setTitle(title);

                                String desc = StringUtils.defaultIfEmpty(dataobjArr.getString("Description"), "").replaceAll("^null$", "");
                                list.setDesc(desc);

                                String image = StringUtils.defaultIfEmpty(dataobjArr.getString("CatalogueImage"), "").replaceAll("^null$", "");
                                list.setImg_url(image);

                                String code = StringUtils.defaultIfEmpty(dataobjArr.getString("Code"), "").replaceAll("^null$", "");
                                list.setCode(code);

                                rewards.add(list);
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                        loading = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loading = true;
                }
            }

            @Override
            public void onFailed(Object result) {
                removeBottomLoader();
                loading = true;
            }

            // Unlike onFailed, this path leaves the loader row in place.
            @Override
            public void onException(Object result) {
                loading = true;
            }
        }, value);
        ws.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, so the check keeps it from registering
        // twice; unregistering waits until onDestroy, so events still arrive while the fragment is
        // paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllRewardsRefresh event) {
        refresh();
    }

    private void dismissDialog() {
        CommonMethods.dismissDialog(mActivity);
    }

    /**
     * Removes the last entry and notifies at its former index. Example: with 11 entries it removes
     * index 10, the size becomes 10, and notifyItemRemoved(10) is called.
     */
    private void removeBottomLoader() {
        rewards.remove(rewards.size() - 1);
        int scrollPosition = rewards.size();
        listAdapter.notifyItemRemoved(scrollPosition);
    }

    /**
     * Appends a null placeholder and notifies at its index; this is the loader row that
     * removeBottomLoader later takes off the end.
     */
    private void showBottomLoader() {
        rewards.add(null);
        listAdapter.notifyItemInserted(rewards.size() - 1);
    }
}
