/*
 * Shows one list of users on a single screen, in one of five modes chosen by the "toolbar_title"
 * intent extra: a user's followers (the default), users who liked a post, subscribers of a
 * publication, and likes of a discussion or a trending discussion. onCreate reads the extras and
 * the stored profile id. It then calls an initializeControls variant, which clears the backing
 * list, binds an adapter and attaches a paging scroll listener, and only after that starts the
 * first fetch for positions 0 to 10. Each fetch parses its response into FollowersPoojo or
 * LikesPoojo rows, appends them to CustomerList or CustomerList_2, and then notifies or rebinds
 * the adapter on that list, so the list instance must stay the same between calls. Leaving by the
 * toolbar arrow or the back key posts a sticky EventBus event whose type depends on the
 * "CallFromFragment" extra, then closes the screen.
 */
package com.me.digicita.thinkly.Followers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.PublicationFollowersAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.ProfileFollowFollowersCount;
import com.me.digicita.EventBus.ProfileFollowFollowersCountActivity;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.common.GlobalFlags;
import com.me.digicita.thinkly.ActionList.Like.LikesAdapter;
import com.me.digicita.thinkly.ActionList.Like.LikesPoojo;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersMain extends AppCompatActivity {

    RecyclerView follower_recyclerView;
    Toolbar follower_toolbar;
    SearchView sv_follower_search;
    TextView nfl;
    /**
     * Post or discussion id from the "summary_id" extra; it is sent with the likes, subscriber and
     * discussion requests, but not with the follower request.
     */
    String summary_id = "";
    /**
     * Id of the user whose followers are listed, from the "userId" extra; only fetchFollowers and
     * fetchFollowersOnScroll send it, as the first request value.
     */
    String authorId = "";
    /**
     * Picks the mode in onCreate and is checked again in initializeControls and its scroll
     * listener, so callers must put the exact strings "Liked By", "Publication", "Discussion" or
     * "DiscussionTrending" in the extra; any other value, including "", gives the follower list.
     */
    String toolbar_title = "";
    /**
     * Only the exact text "true" counts as a call from the profile fragment; any other value,
     * including "" when the extra is missing, leads to the activity event on exit.
     */
    String callFrom_fragment = "false";
    TextView like_toolbar_title;
    Button btn_followers_done;
    private DatabaseHandler db;
    /**
     * Backing list shared by folAdapter and PubfollowAdapter; the fetch callbacks append to this
     * same instance, so replacing it instead of clearing it would detach it from the bound
     * adapter.
     */
    private ArrayList<FollowersPoojo> CustomerList = new ArrayList<>();
    /**
     * Backing list for likesAdapter in "Liked By" mode, filled only by fetchLikeUsers.
     */
    private ArrayList<LikesPoojo> CustomerList_2 = new ArrayList<>();
    FollowersAdapter folAdapter;
    PublicationFollowersAdapter PubfollowAdapter;
    LikesAdapter likesAdapter;
    GlobalFlags globalVar = GlobalFlags.getInstance();
    private String pk_userId = "";
    APIInterface apiInterface;
    /**
     * Channel id read from preferences in onCreate; sent with the follower and like requests.
     */
    private String preference_channelId = "";
    /**
     * Firebase token sent only with the Retrofit subscriber request.
     */
    private String regId = "";
    private EndlessRecyclerViewScrollListenerGithub scrollListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);

        follower_toolbar = findViewById(R.id.toolbar_follower);
        like_toolbar_title = findViewById(R.id.like_toolbar_title);
        sv_follower_search = findViewById(R.id.sv_follower_search);
        nfl =findViewById(R.id.nfl);

        db = new DatabaseHandler(FollowersMain.this);
        // The logged-in user's id is loaded from the local database before any request is built,
        // because every fetch sends it.
        pk_userId = db.getProfileData().getPk_UserId();

        Intent mainIntent =getIntent();
        if (mainIntent != null) {
            // Each missing extra becomes "", so later equals calls on these fields never meet
            // null.
            summary_id = mainIntent.getStringExtra("summary_id") != null ? mainIntent.getStringExtra("summary_id") : "";
            authorId = mainIntent.getStringExtra("userId") != null ? mainIntent.getStringExtra("userId") : "";
            toolbar_title = mainIntent.getStringExtra("toolbar_title") != null ? mainIntent.getStringExtra("toolbar_title") : "";
            String tempfrag = mainIntent.getStringExtra("CallFromFragment") != null ? mainIntent.getStringExtra("CallFromFragment") : "";
            if (tempfrag != null) {
                callFrom_fragment = tempfrag;
            }
        }

        apiInterface = ApiUtils.getUserService();
        try {
            // Any exception from the preference read is only logged, and the channel id keeps its
            // "" default, which is then sent as is.
            preference_channelId = (String) CommonMethods.getPreferences(FollowersMain.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (FirebaseInstanceId.getInstance() != null) {
            regId = FirebaseInstanceId.getInstance().getToken();
        }
        like_toolbar_title.setText(""+toolbar_title);
        like_toolbar_title.setTypeface(CommonMethods.robotoBold(FollowersMain.this));
        // Decides which profile screen to refresh: "true" posts ProfileFollowFollowersCount,
        // anything else posts ProfileFollowFollowersCountActivity; because the event is sticky, a
        // subscriber that registers after this screen closes still receives it.
        follower_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callFrom_fragment != null) {
                    if (callFrom_fragment.equals("true")) { // Call From Profile fragment
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileFollowFollowersCount("refreshProfileFollowersnadFollwcount"));
                    }
                    else { // Call From Profile activity
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileFollowFollowersCountActivity("ProfileFollowFollowersCountActivity"));
                    }
                }
                finish();
            }
        });

        // Each branch sets up the list before fetching, because the success callbacks call
        // notifyDataSetChanged on folAdapter or likesAdapter, which must already exist. The first
        // page asks for "0" to "10", and the search view is hidden in every mode except the
        // default.
        if (toolbar_title.equals("Liked By")){
            initializeControlsLikes();
            sv_follower_search.setVisibility(View.GONE);
            fetchLikeUsers("0", "" + 10);
        }else  if (toolbar_title.equals("Publication")){
            initializeControls();
            // Replaces the shown title only; the field toolbar_title keeps "Publication", which
            // initializeControls and its scroll listener check.
            like_toolbar_title.setText("Subscibers");
            sv_follower_search.setVisibility(View.GONE);
            fetchMembersFollowers("0", "" + 10);
        }else  if (toolbar_title.equals("Discussion")){
            initializeControlsDiscussion();
            like_toolbar_title.setText(R.string.Likes_by);
            sv_follower_search.setVisibility(View.GONE);
            fetchMembersFollowersDiscussion("0", "" + 10);
        } else if (toolbar_title.equals("DiscussionTrending")){
            initializeControlsDiscussionTrending();
            like_toolbar_title.setText(R.string.Likes_by);
            sv_follower_search.setVisibility(View.GONE);
            fetchMembersFollowersDiscussionTrending("0", "" + 10);
        }
        else
        {
             // Default follower mode; the toolbar keeps whatever label the caller sent.
             initializeControls();

           fetchFollowers("0", "" + 10);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Calls API To Get All Unique Userlist Who currently Follows
     *
     * @param startCount
     * @param endCount
     */
    private void fetchFollowers(final String startCount, final String endCount) {

        // First page of followers. It shows the progress dialog, sends authorId, pk_userId, the
        // channel id and the start and end positions in that order, and appends each row of the
        // "responseData" array to CustomerList. Every callback path dismisses the dialog. Without
        // a network it only shows an alert, and the list stays empty.
        if (CommonMethods.isNetworkAvailable(FollowersMain.this)) {
            CommonMethods.showDialog(FollowersMain.this);
            new WebServiceTask(FollowersMain.this, "getFollowersById", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    JSONArray responseData;
                    JSONObject RootObj;
                    try {
                        // The reply is tokenized and its first value re-parsed as an object, so
                        // leading whitespace is skipped. "responseData" may hold the array inline
                        // or as a string, because getString returns either one as text.
                        JSONTokener tokener = new JSONTokener(result.toString());
                        RootObj = new JSONObject(tokener.nextValue().toString());
                        responseData = new JSONArray(RootObj.getString("responseData"));
                        // An empty array adds nothing. The adapter is still notified and the
                        // dialog dismissed, and this mode shows no empty-state view.
                        for (int i = 0; i < responseData.length(); i++) {
                            FollowersPoojo customer = new FollowersPoojo();
                            JSONObject r = responseData.getJSONObject(i);

                            // org.json getString turns a JSON null into the text "null", so the id
                            // becomes "0" and text fields become ""; a name, pen name or image URL
                            // that only contains "null" stays whole. A key that is
                            // missing throws, which ends the loop. Rows already added stay in the
                            // list, but the adapter is not notified.
                            customer.setUserID(r.getString("CustomerId").replace("null", "0"));
                            customer.setIsImFollowing(r.getString("Following_Type").replace("null", ""));
                            customer.setFollowingStatus(r.getString("FollowsYou").replace("null", ""));
                            customer.setUsername(r.getString("CustomerFirstName").replaceAll("^null$", ""));
                            // Every "@" is stripped before a single one is added, so "@@writer"
                            // becomes "@writer" and a JSON null pen name becomes just "@".
                            customer.setPenName("@" + r.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            customer.setUserimg(r.getString("ProfileImage").replaceAll("^null$", "").replace("@", ""));

                            CustomerList.add(customer);
                        }

                        folAdapter.notifyDataSetChanged();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    }


                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }
            }, new String[]{authorId, pk_userId, preference_channelId, startCount, endCount}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowersMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Calls API To Get All Unique Userlist Scrolling
     *
     * @param startCount
     * @param endCount
     */
    private void fetchFollowersOnScroll(final String startCount, final String endCount) {

        // Later pages of the follower list, called only from the scroll listener in
        // initializeControls. Unlike fetchFollowers, it shows no dialog and ignores failures and
        // exceptions, so a failed page leaves the list as it was. It parses rows the same way as
        // fetchFollowers, including the "null" replacements.
        if (CommonMethods.isNetworkAvailable(FollowersMain.this)) {
            new WebServiceTask(FollowersMain.this, "getFollowersById", new IWebServiceCallBack() {
                @Override
                public void onException(Object result) {

                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onSuccess(Object result) {
                    JSONArray responseData;
                    try {
                        JSONObject RootObj;

                        JSONTokener tokener = new JSONTokener(result.toString());
                        RootObj = new JSONObject(tokener.nextValue().toString());
                        responseData = new JSONArray(RootObj.getString("responseData"));

                        for (int i = 0; i < responseData.length(); i++) {
                            FollowersPoojo customer = new FollowersPoojo();
                            JSONObject r = responseData.getJSONObject(i);
                            customer.setUserID(r.getString("CustomerId").replace("null", "0"));
                            customer.setIsImFollowing(r.getString("Following_Type").replace("null", ""));
                            customer.setFollowingStatus(r.getString("FollowsYou").replace("null", ""));
                            customer.setUsername(r.getString("CustomerFirstName").replaceAll("^null$", ""));
                            customer.setPenName("@" + r.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            customer.setUserimg(r.getString("ProfileImage").replaceAll("^null$", "").replace("@", ""));

                            CustomerList.add(customer);
                        }
                        // For example, with 10 rows shown the listener asks for "10" to "20", and
                        // the returned rows are appended after the first ten.
                        folAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new String[]{authorId, pk_userId, preference_channelId, startCount, endCount}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowersMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }


    /**
     * Loads publication subscribers through Retrofit in one request. startCount and endCount are
     * not sent, and the scroll listener never calls this method, so there is no paging. It shows
     * no dialog, and a failed call or a reply whose "responseCode" is not "00" leaves both the
     * list and the empty-state view untouched.
     */
    private void fetchMembersFollowers(String startCount, String endCount) {

        if (CommonMethods.isNetworkAvailable(FollowersMain.this)) {
            // pk_userId fills both the first and the third argument, with regId and summary_id
            // between and after them.
            apiInterface.getSubscibersOfPublication(pk_userId , regId,pk_userId , summary_id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Retrofit runs onResponse on the Android main thread, so views can be changed
                    // here directly. A missing body, a missing "responseCode" or any code other
                    // than "00" skips the whole update.
                    if (response.body() != null && response.body().has("responseCode") && response.body().get("responseCode").getAsString().equals("00")) {
                        try {
                            // Rows come from responseData.Table1; the cast throws if
                            // "responseData" is not an object, which lands in the catch below.
                            JsonArray lstItem = ((JsonObject) response.body().get("responseData")).getAsJsonArray("Table1");
                            if (lstItem.size() > 0) {
                                for (int i = 0; i < lstItem.size(); i++) {
                                    FollowersPoojo customer = new FollowersPoojo();
                                    JsonObject r = lstItem.get(i).getAsJsonObject();
                                    // String.valueOf gives the element's JSON text: a numeric id
                                    // 42 becomes "42", a JSON string keeps its quotes, and a
                                    // missing key gives "null".
                                    customer.setUserID(String.valueOf(r.get("SubscribeByUserID")));
                                    customer.setIsImFollowing("");
                                    customer.setFollowingStatus("");
                                    // getAsString throws on a missing key or a JSON null, which
                                    // ends the loop but keeps the rows read before it.
                                    customer.setUsername(r.get("FirstName").getAsString());
                                    customer.setPenName("@" + r.get("PenName").getAsString());
                                    customer.setUserimg(r.get("ProfileImageUrl").getAsString().replace("@", ""));
                                    customer.setSubscriptionType(r.get("SubscriptionType").getAsString());
                                    CustomerList.add(customer);
                                }

                            }
                            else{
                                // On the success path, the empty-state view appears only when
                                // Table1 has no rows.
                                nfl.setVisibility(View.VISIBLE);
                            }
                            // A new PublicationFollowersAdapter over the same CustomerList
                            // replaces the folAdapter that initializeControls bound, so subscriber
                            // rows are drawn by this adapter only from here on.
                            PubfollowAdapter = new PublicationFollowersAdapter(FollowersMain.this, CustomerList, pk_userId);
                            follower_recyclerView.setAdapter(PubfollowAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // After a parse error the rows read so far are still shown, and the
                            // empty-state view appears only if none were read.
                            if (CustomerList.isEmpty()) {
                                nfl.setVisibility(View.VISIBLE);
                            }
                            PubfollowAdapter = new PublicationFollowersAdapter(FollowersMain.this, CustomerList, pk_userId);
                            follower_recyclerView.setAdapter(PubfollowAdapter);
                        }
                    }

                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });
        } else {
            CommonMethods.customeAlertThinkly(FollowersMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Call API To Get disscusion Like details result
     * @param startCount
     * @param endCount
     */
    private void fetchMembersFollowersDiscussion(final String startCount, final String endCount) {

        // Loads the likes of a discussion page by page. The same method serves the first page from
        // onCreate and later pages from the scroll listener, so the progress dialog is shown for
        // every page. Rows come from responseData.Table, and the id key is "Pk_UserID".
        if (CommonMethods.isNetworkAvailable(FollowersMain.this)) {
            CommonMethods.showDialog(FollowersMain.this);
            new WebServiceTask(FollowersMain.this, "Discussion/UserLikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    JSONArray responseData;
                    JSONObject RootObj;
                    try {
                        JSONTokener tokener = new JSONTokener(result.toString());
                        RootObj = new JSONObject(tokener.nextValue().toString());
                        JSONObject responseData1 = new JSONObject(RootObj.getString("responseData"));
                        responseData = new JSONArray(responseData1.getString("Table")) ;

                        for (int i = 0; i < responseData.length(); i++) {
                            FollowersPoojo customer = new FollowersPoojo();
                            JSONObject r = responseData.getJSONObject(i);

                            customer.setUserID(r.getString("Pk_UserID").replace("null", "0"));
                            customer.setIsImFollowing(r.getString("Following_Type").replace("null", ""));
                            customer.setFollowingStatus(r.getString("FollowsYou").replace("null", ""));
                            customer.setUsername(r.getString("CustomerFirstName").replaceAll("^null$", ""));
                            customer.setPenName("@" + r.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            customer.setUserimg(r.getString("ProfileImage").replaceAll("^null$", "").replace("@", ""));
                            CustomerList.add(customer);
                        }
                        folAdapter.notifyDataSetChanged();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }
            }, new String[]{pk_userId, summary_id, startCount, endCount}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowersMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Call API To Get disscusion Trending Like details result
     * @param startCount
     * @param endCount
     */
    private void fetchMembersFollowersDiscussionTrending(final String startCount, final String endCount) {
        // Same flow, request values and parsing as fetchMembersFollowersDiscussion; only the
        // endpoint name differs.
        if (CommonMethods.isNetworkAvailable(FollowersMain.this)) {
            CommonMethods.showDialog(FollowersMain.this);
            new WebServiceTask(FollowersMain.this, "TrendDisc/UserLikeDiscussion", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    JSONArray responseData;
                    JSONObject RootObj;
                    try {
                        JSONTokener tokener = new JSONTokener(result.toString());
                        RootObj = new JSONObject(tokener.nextValue().toString());
                        JSONObject responseData1 = new JSONObject(RootObj.getString("responseData"));
                        responseData = new JSONArray(responseData1.getString("Table")) ;

                        for (int i = 0; i < responseData.length(); i++) {
                            FollowersPoojo customer = new FollowersPoojo();
                            JSONObject r = responseData.getJSONObject(i);

                            customer.setUserID(r.getString("Pk_UserID").replace("null", "0"));
                            customer.setIsImFollowing(r.getString("Following_Type").replace("null", ""));
                            customer.setFollowingStatus(r.getString("FollowsYou").replace("null", ""));
                            customer.setUsername(r.getString("CustomerFirstName").replaceAll("^null$", ""));
                            customer.setPenName("@" + r.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            customer.setUserimg(r.getString("ProfileImage").replaceAll("^null$", "").replace("@", ""));
                            CustomerList.add(customer);
                        }
                        folAdapter.notifyDataSetChanged();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }
            }, new String[]{pk_userId, summary_id, startCount, endCount}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowersMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Call API To Get Post Liked User  list
     * @param startCount
     * @param endCount
     */
    private void fetchLikeUsers(final String startCount, final String endCount) {

        // Loads the users who liked a post into CustomerList_2 and notifies likesAdapter, for the
        // first page and for every scroll page. It reads "Pk_UserId" and "FullName" instead of the
        // follower keys. A JSON null "FollowsYou" becomes "0" here rather than "", so LikesAdapter
        // sees "0" where FollowersAdapter would see "".
        if (CommonMethods.isNetworkAvailable(FollowersMain.this)) {
            CommonMethods.showDialog(FollowersMain.this);
            new WebServiceTask(FollowersMain.this, "SelectPostLikeUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    JSONArray responseData;
                    JSONObject RootObj;
                    try {
                        JSONTokener tokener = new JSONTokener(result.toString());
                        RootObj = new JSONObject(tokener.nextValue().toString());
                        JSONObject responseData1 = new JSONObject(RootObj.getString("responseData"));
                        // getJSONArray needs the array inline, whereas the other parsers also
                        // accept it written as a string.
                        responseData = responseData1.getJSONArray("Table");

                        for (int i = 0; i < responseData.length(); i++) {
                            LikesPoojo customer = new LikesPoojo();
                            JSONObject r = responseData.getJSONObject(i);

                            customer.setUserID(r.getString("Pk_UserId").replace("null", "0"));
                            customer.setIsImFollowing(r.getString("Following_Type").replace("null", ""));
                            customer.setFollowingStatus(r.getString("FollowsYou").replace("null", "0"));
                            customer.setUsername(r.getString("FullName").replaceAll("^null$", ""));
                            customer.setPenName("@" + r.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            customer.setUserimg(r.getString("ProfileImage").replaceAll("^null$", "").replace("@", ""));
                            CustomerList_2.add(customer);
                        }
                        likesAdapter.notifyDataSetChanged();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(FollowersMain.this);
                    }
                    CommonMethods.dismissDialog(FollowersMain.this);
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(FollowersMain.this);
                }
            }, new String[]{summary_id, pk_userId, preference_channelId, startCount, endCount}).execute();
        } else {
            CommonMethods.customeAlertThinkly(FollowersMain.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /*Common  initialization  for follower Recycler View*/
    private void initializeControls(){

        // Shared setup for the default and Publication modes. It assigns the follower_recyclerView
        // field, which fetchMembersFollowers later uses; the other initializers use only a local
        // view, so the field stays null in those modes.
        follower_recyclerView = findViewById(R.id.recycler_view_followers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        follower_recyclerView.setLayoutManager(layoutManager);

        // Clearing in place, rather than replacing the list, keeps the instance that the adapters
        // and fetch callbacks hold.
        if (CustomerList != null && !CustomerList.isEmpty()) {
            CustomerList.clear();
        }
        // In Publication mode, folAdapter overwrites this adapter just below, and
        // fetchMembersFollowers binds a fresh PublicationFollowersAdapter once its response
        // arrives.
        if (toolbar_title.equals("Publication")){
            PubfollowAdapter = new PublicationFollowersAdapter(FollowersMain.this, CustomerList, pk_userId);
            follower_recyclerView.setAdapter(PubfollowAdapter);
        }
        folAdapter = new FollowersAdapter(FollowersMain.this, CustomerList);
        follower_recyclerView.setAdapter(folAdapter);

        // This listener is attached in both the default and Publication modes. It pages through
        // fetchFollowersOnScroll only outside Publication mode, where subscribers come in one
        // response.
        EndlessRecyclerViewScrollListenerGithub scrollListener = new EndlessRecyclerViewScrollListenerGithub(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {

                // totalItemsCount is the row count passed by the listener, and the limit is always
                // ten past it: with 10 rows loaded, offset is "10" and limit is "20".
                String offset = Integer.toString(totalItemsCount);
                String limit = Integer.toString(totalItemsCount + 10);

                if (!toolbar_title.equals("Publication")) {
                    fetchFollowersOnScroll(offset, limit);
                }

            }

            @Override
            public void atFirstPosition(Boolean logic) {

            }
        };
        // Setting the listener replaces any earlier one on this view.
        follower_recyclerView.setOnScrollListener(scrollListener);
    }

    /**
     * Discussion mode uses the same list and adapter setup as the default mode, but every scroll
     * page calls fetchMembersFollowersDiscussion with the same offset arithmetic; for example, 20
     * rows loaded gives "20" and "30".
     */
    private void initializeControlsDiscussion(){
        RecyclerView recyclerView = findViewById(R.id.recycler_view_followers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        if (CustomerList != null && !CustomerList.isEmpty()) {
            CustomerList.clear();
        }

        folAdapter = new FollowersAdapter(FollowersMain.this, CustomerList);
        recyclerView.setAdapter(folAdapter);


        recyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListenerGithub(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {

                String offset = Integer.toString(totalItemsCount);
                String limit = Integer.toString(totalItemsCount + 10);

                    fetchMembersFollowersDiscussion(offset, limit);

            }

            @Override
            public void atFirstPosition(Boolean logic) {

            }
        });
    }

    /**
     * Trending discussion mode is the same as initializeControlsDiscussion, except that pages come
     * from fetchMembersFollowersDiscussionTrending.
     */
    private void initializeControlsDiscussionTrending(){
        RecyclerView recyclerView = findViewById(R.id.recycler_view_followers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        if (CustomerList != null && !CustomerList.isEmpty()) {
            CustomerList.clear();
        }

        folAdapter = new FollowersAdapter(FollowersMain.this, CustomerList);
        recyclerView.setAdapter(folAdapter);


        recyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListenerGithub(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {

                String offset = Integer.toString(totalItemsCount);
                String limit = Integer.toString(totalItemsCount + 10);

                fetchMembersFollowersDiscussionTrending(offset, limit);

            }

            @Override
            public void atFirstPosition(Boolean logic) {

            }
        });
    }

    /**
     * "Liked By" mode binds LikesAdapter to CustomerList_2 instead of CustomerList and pages
     * through fetchLikeUsers.
     */
    private void initializeControlsLikes(){
        RecyclerView recyclerView = findViewById(R.id.recycler_view_followers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // CustomerList_2 is cleared in place, so likesAdapter and fetchLikeUsers keep sharing one
        // instance.
        if (CustomerList_2 != null && !CustomerList_2.isEmpty()) {
            CustomerList_2.clear();
        }

        likesAdapter = new LikesAdapter(FollowersMain.this, CustomerList_2);
        recyclerView.setAdapter(likesAdapter);


        recyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListenerGithub(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {

                String offset = Integer.toString(totalItemsCount);
                String limit = Integer.toString(totalItemsCount + 10);

                fetchLikeUsers(offset, limit);

            }

            @Override
            public void atFirstPosition(Boolean logic) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key path, kept in step with the toolbar arrow handler in onCreate; the event is
        // posted before super.onBackPressed() finishes the screen.
        if (callFrom_fragment != null) {
            if (callFrom_fragment.equals("true")){ // Call From Profile fragment
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileFollowFollowersCount("refreshProfileFollowersnadFollwcount"));
            }
            else{  // Call From Profile activity
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ProfileFollowFollowersCountActivity("ProfileFollowFollowersCountActivity"));
            }
        }
        super.onBackPressed();
    }
}
