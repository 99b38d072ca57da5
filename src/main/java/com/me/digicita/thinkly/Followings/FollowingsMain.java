/*
 * Screen listing the users a given author follows, filled from the FollowingsById service in
 * pages. onCreate reads the author ID and caller flag from the intent and the signed-in user's ID
 * from the local database. It then sets up the list and requests rows from offset 0 with limit 10.
 * Each response is parsed into rows appended to the shared list that the adapter displays. Further
 * pages load as the user scrolls. Leaving the screen posts a sticky EventBus event so the calling
 * profile screen can refresh its counts.
 */
package com.me.digicita.thinkly.Followings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.ProfileFollowFollowersCount;
import com.me.digicita.EventBus.ProfileFollowFollowersCountActivity;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.common.GlobalFlags;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FollowingsMain extends AppCompatActivity {
    ArrayList<FollowingsPoojo> followingsPoojos = new ArrayList<>();
    /**
     * The list the adapter displays; both fetch methods append to it.
     */
    ArrayList<FollowingsPoojo> CustomerList = new ArrayList<>();
    FollowingsAdapter fol_adapter, list;
    Toolbar following_toolbar;
    GlobalFlags globalVar = GlobalFlags.getInstance();
    ImageView goBack;
    LinearLayoutManager linearLayoutManager;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    Button btn_following_done;
    /**
     * ID of the author whose followings are listed; sent to the service as the first argument.
     */
    String authorId = "";
    /**
     * "true" means the screen was opened from a fragment, which selects the event posted on exit.
     */
    String callFrom_fragment = "false";
    TextView like_toolbar_title;
    private DatabaseHandler db;
    private String pkUserid="";
    private String preference_channelId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);
        db = new DatabaseHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras become "", so a missing caller flag selects the activity event on
            // exit.
            authorId = intent.getStringExtra("PK_UserId") != null ? intent.getStringExtra("PK_UserId") : "";
            callFrom_fragment = intent.getStringExtra("CallFromFragment") != null ? intent.getStringExtra("CallFromFragment") : "";
        }
        pkUserid = db.getProfileData().getPk_UserId();
        // The adapter must exist before any response arrives, because the fetch callbacks notify
        // it.
        initializeControls();
        try {
            preference_channelId = (String) CommonMethods.getPreferences(FollowingsMain.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first page asks for offset "0" with limit "10".
        fetchFollowings(preference_channelId, "0", "10");
    }

    /**
     * Fetches one page with a progress dialog. Network failure shows an alert instead of a
     * request.
     */
    private void fetchFollowings(String channelId,String offset, String limit) {
        if (CommonMethods.isNetworkAvailable(FollowingsMain.this)) {
            CommonMethods.showDialog(this);
            new WebServiceTask(FollowingsMain.this, "FollowingsById", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object result) {
                    try {
                        String dbResult1 = new JSONTokener(result.toString()).nextValue().toString();
                        JSONObject jsonObj = new JSONObject(dbResult1);
                        // The rows come as a JSON array encoded inside the "responseData" string.
                        JSONArray data = new JSONArray(jsonObj.getString("responseData"));
                        // looping through All data
                        for (int i = 0; i < data.length(); i++) {
                            FollowingsPoojo lists = new FollowingsPoojo();
                            JSONObject c = data.getJSONObject(i);
                            // Here replace works on substrings, so a "null" ID becomes "0".
                            lists.setUserID(c.getString("Following_id").replace("null", "0"));
                            lists.setUsername(c.getString("CustomerFirstName").replaceAll("^null$", ""));
                            // A missing type becomes "", which the adapter shows as "Follow".
                            lists.setIsImFollowing(c.getString("Following_Type").replace("null", ""));
                            lists.setFollowingStatus(c.getString("FollowsYou").replace("null", "0"));
                            lists.setUserimg(c.getString("ProfileImage").replaceAll("^null$", "").replace("@",""));
                            // The pen name is stored with a single leading "@", whatever the
                            // service returned.
                            lists.setPenName("@" + c.getString("PenName").replaceAll("^null$", "").replace("@",""));
                            CustomerList.add(lists);

                        }
                        // If parsing fails partway, rows added before the error stay in the list
                        // and are not shown until the next notify.
                        fol_adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Sits outside the try, so the progress dialog is dismissed even when parsing
                    // fails.
                    CommonMethods.dismissDialog(FollowingsMain.this);

                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(FollowingsMain.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(FollowingsMain.this);
                }
            }, new String[]{authorId, pkUserid,channelId,offset,limit}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowingsMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }


    }

    /**
     * Same request and parsing as fetchFollowings, but without the progress dialog. Failures are
     * ignored, so a failed page adds nothing.
     */
    private void fetchFollowingsOnScroll(String channelId,String offset, String limit) {
        if (CommonMethods.isNetworkAvailable(FollowingsMain.this)) {

            new WebServiceTask(FollowingsMain.this, "FollowingsById", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object result) {
                    try {
                        String dbResult1 = new JSONTokener(result.toString()).nextValue().toString();
                        JSONObject jsonObj = new JSONObject(dbResult1);
                        JSONArray data = new JSONArray(jsonObj.getString("responseData"));
                        // looping through All data
                        for (int i = 0; i < data.length(); i++) {
                            FollowingsPoojo lists = new FollowingsPoojo();
                            JSONObject c = data.getJSONObject(i);
                            lists.setUserID(c.getString("Following_id").replace("null", "0"));
                            lists.setUsername(c.getString("CustomerFirstName").replaceAll("^null$", ""));
                            lists.setIsImFollowing(c.getString("Following_Type").replace("null", ""));
                            lists.setFollowingStatus(c.getString("FollowsYou").replace("null", "0"));
                            lists.setUserimg(c.getString("ProfileImage").replaceAll("^null$", "").replace("@",""));
                            lists.setPenName("@" + c.getString("PenName").replaceAll("^null$", "").replace("@",""));
                            CustomerList.add(lists);

                        }
                        fol_adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onException(Object result) {

                }
            }, new String[]{authorId, pkUserid,channelId,offset,limit}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowingsMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }

    }
    private void initializeControls() {
        RecyclerView recyclerView;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_followings);
        like_toolbar_title = (TextView) findViewById(R.id.like_toolbar_title);
        like_toolbar_title.setTypeface(CommonMethods.robotoBold(FollowingsMain.this));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (CustomerList != null && !CustomerList.isEmpty()) {
            CustomerList.clear();
        }
        fol_adapter = new FollowingsAdapter(FollowingsMain.this, CustomerList);
        recyclerView.setAdapter(fol_adapter);
        scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The offset is the number of rows already loaded and the limit is that count plus
                // 10; after the first 10 rows this asks for offset "10" and limit "20".
                fetchFollowingsOnScroll(preference_channelId,Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 10));
            }

            @Override
            public void atFirstPosition(Boolean value) {
            }

        };
        recyclerView.setOnScrollListener(scrollListener);
        following_toolbar = (Toolbar) findViewById(R.id.toolbar_following);
        following_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sticky event stays posted after this screen finishes, so a subscriber that
                // registers later still receives it.
                if (callFrom_fragment != null) {
                    if (callFrom_fragment.equals("true"))
                        EventBus.getDefault().postSticky(new ProfileFollowFollowersCount("refreshProfileFollowersnadFollwcount"));
                    else
                        EventBus.getDefault().postSticky(new ProfileFollowFollowersCountActivity("ProfileFollowFollowersCountActivity"));
                }
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The system back action posts the same event as the toolbar's back arrow before closing.
        if (callFrom_fragment!=null) {
            if (callFrom_fragment.equals("true"))
                EventBus.getDefault().postSticky(new ProfileFollowFollowersCount("refreshProfileFollowersnadFollwcount"));
            else
                EventBus.getDefault().postSticky(new ProfileFollowFollowersCountActivity("ProfileFollowFollowersCountActivity"));
        }
        super.onBackPressed();
    }

}
