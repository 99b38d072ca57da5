/*
 * Shows the catalogue of rewards returned by the "StarAwards/Allrewards" web service for the user
 * whose id is read from the local profile database, with the user's star total in a header. Once
 * the view is created, the views are bound, an adapter is set over the shared rewards list, and
 * the first request is started. A pull-to-refresh or an AllRewardsRefresh event posted on EventBus
 * clears the list and requests it again. Each request captures a generation number, so only the
 * newest request's success fills the list. The loading flag is cleared when scrolling down reaches
 * the last row and set again when a request completes.
 */
package com.me.digicita.thinkly.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AllRewardsFragment extends Fragment {
    /**
     * Set only when the attached context is a MyRewardsActivity, and cleared in onDetach; it is
     * the Context for the database, fonts, layout manager, adapter and web tasks.
     */
    private MyRewardsActivity mActivity;

    private SwipeRefreshLayout swipeContainer;
    private ShimmerFrameLayout pbHeaderProgress;
    private RecyclerView AllListRecycler;
    private LinearLayoutManager linearLayoutManager_vertical;
    private TextView txt_youhave,txt_starCounts,txt_stars;


    /**
     * Passed to the adapter when it is built and never reassigned; it is only cleared, appended to
     * or trimmed in place, each followed by an adapter notify call.
     */
    private ArrayList<ModelRewards> rewards = new ArrayList<>();
    private AllRewardsAdapter listAdapter;
    /**
     * Set true whenever a request's callback finishes, and set false by onScrolled once the last
     * row is on screen during a downward scroll.
     */
    private boolean loading = true;
    /**
     * Counts calls to fillSummaryList; each call captures its own value so a late response can
     * tell whether it is still the newest.
     */
    private int fetchGeneration = 0;

    String  customerId="";
    /**
     * Holds the first row's UserStars from the latest response that had rows, and "0" before any
     * such response.
     */
    private String mStars ="0";

    public AllRewardsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MyRewardsActivity) {
            this.mActivity = (MyRewardsActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_rewards, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initControlls(view);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    private void initControlls(View view)
    {
        // The id read here is kept in customerId, reused by every refresh and stamped on each
        // parsed row.
        DatabaseHandler db = new DatabaseHandler(mActivity);
        customerId = db.getProfileData().getPk_UserId();

        txt_youhave = (TextView) view.findViewById(R.id.txt_youhave);
        txt_starCounts = (TextView) view.findViewById(R.id.txt_starCounts);
        txt_stars = (TextView) view.findViewById(R.id.txt_stars);
        txt_youhave.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_stars.setTypeface(CommonMethods.robotoregular(mActivity));
        txt_starCounts.setTypeface(CommonMethods.robotoBold(mActivity));

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        pbHeaderProgress = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        // The shimmer stays visible until one of fillSummaryList's callbacks hides it.
        pbHeaderProgress.setVisibility(View.VISIBLE);
        AllListRecycler = (RecyclerView) view.findViewById(R.id.AllListRecycler);
        linearLayoutManager_vertical = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        AllListRecycler.setLayoutManager(linearLayoutManager_vertical);
        // The adapter is attached before the first request so that the success callback always has
        // an adapter to notify.
        listAdapter = new AllRewardsAdapter(rewards, mActivity);
        AllListRecycler.setAdapter(listAdapter);
        initControllsandRecyclerAdapter(view);
        // calling api method
        fillSummaryList(customerId);
    }

    // initializing recycler List
    private void initControllsandRecyclerAdapter(View view) {

        // Scheme colors for animation
        swipeContainer.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark);

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        AllListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dy above zero means a downward scroll. For example, with 5 rows on screen, the
                // first visible at position 15 and 20 items in total, 5 + 15 >= 20, so loading
                // becomes false; with 25 items it stays true.
                if (loading && dy > 0) {
                    // checking whether the end of the list has been reached
                    int lastItem = linearLayoutManager_vertical.getChildCount();
                    int totalItem = linearLayoutManager_vertical.getItemCount();
                    int firstItempos = linearLayoutManager_vertical.findFirstVisibleItemPosition();
                    if ((lastItem + firstItempos) >= totalItem) {
                        loading = false;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the check avoids registering twice, which EventBus
        // rejects. Unregistering happens only in onDestroy, so events are still received while the
        // fragment is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // method for clearing the list and reloading data again
    private void refreshData() {
        try {

            // The rows are cleared and the adapter is told before the list is hidden, so it never
            // shows stale rows; the shimmer takes its place until a callback runs.
            rewards.clear();
            listAdapter.notifyDataSetChanged();
            AllListRecycler.setVisibility(View.GONE);
            pbHeaderProgress.setVisibility(View.VISIBLE);
            // calling api method
            fillSummaryList(customerId);
            // The swipe spinner is stopped as soon as the request has been started; the shimmer
            // remains the loading cue until the response arrives.
            swipeContainer.setRefreshing(false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which refreshData needs because it
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllRewardsRefresh event) {
        refreshData();
    }

    public void fillSummaryList(final String customer_id)
    {
        // For example, the first load takes generation 1; a refresh before its response takes
        // generation 2; when the first response arrives, 1 != 2, so it is dropped and only the
        // second one appends rows. Only onSuccess checks this, so a stale failure still hides the
        // shimmer.
        final int generation = ++fetchGeneration;
        WebServiceTask mTask = new WebServiceTask(mActivity, "StarAwards/Allrewards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // A newer fetch has started since this one, so its rows are not appended.
                if (generation != fetchGeneration) {
                    return;
                }
                try {
                    // The result's text is read with JSONTokener, and the value's string form is
                    // parsed again. This accepts a plain JSON object, or one wrapped as a JSON
                    // string, whose nextValue is the inner text.
                    JSONObject mObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Any responseCode other than "002" is parsed. With "002", only the shimmer is
                    // hidden, the list is shown and loading is reset, and the list is left
                    // unchanged.
                    if (!mObj.getString("responseCode").equals("002")) {
                        JSONObject responsedataObj = new JSONObject(mObj.getString("responseData"));
                        // When Table is absent, no rows are added, but the list is still notified
                        // and shown below.
                        if (responsedataObj.has("Table")) {
                            JSONArray wTable = new JSONArray(responsedataObj.getString("Table"));

                            for (int i = 0; i < wTable.length(); i++) {
                                ModelRewards mInfo = new ModelRewards();
                                JSONObject wObj = wTable.getJSONObject(i);

                                // A JSON null comes back from getString as the text "null". Empty
                                // values fall back to the default, and a value "null" is replaced.
                                // Non-string values are kept as their string form.
                                mInfo.setTitle((StringUtils.defaultIfEmpty(wObj.getString("CatalogueName"), "")).replaceAll("^null$", ""));
                                mInfo.setDesc(((StringUtils.defaultIfEmpty(wObj.getString("Description"), ""))).replaceAll("^null$",""));
                                // Unlike the title and description, which replace only a whole
                                // value of "null", replace here swaps every occurrence of "null"
                                // in the text for "0"; the catalogue id and IsUnlock work the same
                                // way.
                                mInfo.setStarCount(((StringUtils.defaultIfEmpty(wObj.getString("Stars"), "0"))).replace("null","0"));
                                mInfo.setCatLogId(((StringUtils.defaultIfEmpty(wObj.getString("CatalogueID"), "0"))).replace("null","0"));
                                mInfo.setCustomerId(customerId);
                                // Every "@" is removed from the image value, not just a leading
                                // one.
                                mInfo.setImg_url(((StringUtils.defaultIfEmpty(wObj.getString("CatalogueImage"), ""))).replaceAll("^null$", "").replace("@",""));
                                mInfo.setIsUnlock(((StringUtils.defaultIfEmpty(wObj.getString("IsUnlock"), "No")).replace("null","No")));
                                // The header is taken from row 0 only. "1" shows "star"; "12" or
                                // an empty value shows "stars". An empty Table leaves the header
                                // as it was.
                                if(i==0){
                                    mStars = ((StringUtils.defaultIfEmpty(wObj.getString("UserStars"), "")).replace("null", ""));
                                    if(mStars.equals("1")){
                                        txt_stars.setText("star");
                                    }else{
                                        txt_stars.setText("stars");
                                    }
                                    txt_starCounts.setText(mStars);
                                }
                                rewards.add(mInfo);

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
        }, new String[]{customer_id});
        mTask.execute();
    }

    /**
     * Sends the same request and row parsing as fillSummaryList, but appends without a generation
     * check or header update, and first drops the last row. It expects showBottomLoader to have
     * added the null placeholder; an empty list would make that removal throw.
     */
    public void LoadMoreSummaryList(final String customer_id)
    {
        WebServiceTask mTask = new WebServiceTask(mActivity, "StarAwards/Allrewards", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    removeBottomLoader();
                    JSONObject mObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    if (!mObj.getString("responseCode").equals("002")) {
                        JSONObject responsedataObj = new JSONObject(mObj.getString("responseData"));
                        if (responsedataObj.has("Table")) {
                            JSONArray wTable = new JSONArray(responsedataObj.getString("Table"));

                            for (int i = 0; i < wTable.length(); i++) {
                                ModelRewards mInfo = new ModelRewards();
                                JSONObject wObj = wTable.getJSONObject(i);

                                mInfo.setTitle((StringUtils.defaultIfEmpty(wObj.getString("CatalogueName"), "")).replaceAll("^null$", ""));
                                mInfo.setDesc(((StringUtils.defaultIfEmpty(wObj.getString("Description"), ""))).replaceAll("^null$",""));
                                mInfo.setStarCount(((StringUtils.defaultIfEmpty(wObj.getString("Stars"), "0"))).replace("null","0"));
                                mInfo.setCatLogId(((StringUtils.defaultIfEmpty(wObj.getString("CatalogueID"), "0"))).replace("null","0"));
                                // Rows here take the customer_id argument, while fillSummaryList
                                // stamps the customerId field.
                                mInfo.setCustomerId(customer_id);
                                mInfo.setImg_url(((StringUtils.defaultIfEmpty(wObj.getString("CatalogueImage"), ""))).replaceAll("^null$", "").replace("@",""));
                                mInfo.setIsUnlock(((StringUtils.defaultIfEmpty(wObj.getString("IsUnlock"), "No")).replace("null","No")));
                                rewards.add(mInfo);

                            }
                        }
                        loading = true;
                        listAdapter.notifyDataSetChanged();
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

            @Override
            public void onException(Object result) {
                loading = true;
            }
        }, new String[]{customer_id});
        mTask.execute();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault() != null) {
            // This matches the registration made in onResume, so the fragment receives no events
            // after it is destroyed.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void dismissDialog() {
        CommonMethods.dismissDialog(mActivity);
    }

    private void removeBottomLoader() {
        // This removes the last entry and notifies at its old index. For example, with 6 entries,
        // index 5 is removed, 5 remain, and notifyItemRemoved(5) is sent.
        int position = rewards.size() - 1;
        rewards.remove(position);
        int scrollPosition = rewards.size();
        listAdapter.notifyItemRemoved(scrollPosition);
    }

    private void showBottomLoader() {
        // A null entry serves as the placeholder row; with 5 rows this makes 6 and notifies an
        // insert at index 5.
        rewards.add(null);
        listAdapter.notifyItemInserted(rewards.size() - 1);
    }
}
