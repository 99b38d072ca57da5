/*
 * Shows the signed-in user's notifications in a RecyclerView, taken either from a local database
 * cache or from the "SelectChatAllAuthor" web service. After the view is created, the user id is
 * read from the stored profile and fetchNotification compares the saved "RefreshNotification" time
 * with now to choose between the cached table and a fresh server load. Server rows are mapped
 * field by field into NewNotificationPoojo objects and appended to the shared chatList that backs
 * the adapter. A first-page load also writes the list to the database and stamps the refresh time.
 * Scrolling to the end requests the next page, guarded by the loading flag and marked by a null
 * placeholder row at the end of the list.
 */
package com.me.digicita.thinkly.Notifications;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Expects a HomeActivity host for mActivity to be set; the database handler, user id and first
 * load are all set up only once the view exists, in onViewCreated.
 */
public class NewNotification extends Fragment {

    /**
     * One formatter is shared by every parsed row in both fetch methods; it turns each row's
     * parsed Date into relative text, for example "3 hours ago" in English, which is stored as the
     * row's received time.
     */
    PrettyTime formatDateTime = new PrettyTime();
    RecyclerView recyclerView;
    TextView txtNotification, tv_default_notification_message, notif_heading;
    LinearLayout goBack, notification_back_arrow;
    LinearLayoutManager layoutManager;
    /**
     * Scratch value that each parsed row overwrites, so after a load it holds only the last row's
     * date.
     */
    Date convertedDate = new Date();
    ArrayList<NewNotificationPoojo> list = new ArrayList<>();
    Dialog myDialog;
    /**
     * Logged-in user id from the stored profile, sent as the first parameter of every request; it
     * stays empty until onViewCreated fills it.
     */
    String Pk_id = "";
    private DatabaseHandler db;
    NewNotificationAdapter adapter;
    /**
     * List handed to the adapter; code here mutates it and then calls an adapter notify method.
     * Server pages append to it, the local load replaces its contents, and the scroll loader adds
     * a null entry at its end while a page is pending.
     */
    ArrayList<NewNotificationPoojo> chatList = new ArrayList<>();
    String username, userdescription, usernotifytime;
    private HomeActivity mActivity;
    ProgressBar shimmer_view_container;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * Second parameter of every request; stays empty if reading the preference throws.
     */
    private String preference_channelId = "";
    /**
     * Paging gate: true lets the scroll listener start a request. A scroll request sets it false
     * and the callbacks set it back to true, so only one page request is in flight at a time.
     */
    private boolean loading = true;
    /**
     * Holds the timestamp last saved under RefreshNotification, which fetchNotification reads to
     * decide whether cached rows are recent enough.
     */
    private String SHOULD_REFRESH_THINKLY_NOTIFICATION_LOCAL = "";
    LinearLayout lnlHome,lnlInbox,lnlNotification,lnlNewPost,profile;
    ImageView imgHome,imgNoti;


    public NewNotification() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_new_notification, container, false);
        // Runs before onViewCreated, so the adapter and views exist by the time fetchNotification
        // or a callback touches them.
        initializeControls(view);

      return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity null, and that null is what fetchNotification and
        // fetchChat then pass when reading or saving preferences.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before fetchNotification because that method both reads the cached table and can
        // delete it.
        db = new DatabaseHandler(getActivity());
        // Read before the first request because every request sends it.
        Pk_id = db.getProfileData().getPk_UserId();
        fetchNotification();
    }




    /**
     * Binds views, shows the progress bar in place of the list, attaches the adapter to chatList
     * and installs the scroll listener that pages in further notifications.
     */
    private void initializeControls(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.notification_recycler_view);
        tv_default_notification_message = (TextView) view.findViewById(R.id.tv_default_notification_message);
        notif_heading = (TextView) view.findViewById(R.id.notif_heading);
        shimmer_view_container = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);

        notif_heading.setTypeface(CommonMethods.robotoMedium(getContext()));
        // Start in the waiting state: list hidden and progress shown until a server or local load
        // decides which view to show.
        recyclerView.setVisibility(View.GONE);
        shimmer_view_container.setVisibility(View.VISIBLE);

        tv_default_notification_message.setTypeface(CommonMethods.robotoregular(getContext()));
        try{
            // Cast to String because the stored value is sent directly as the channel parameter of
            // every request.
            preference_channelId = (String) CommonMethods.getPreferences(getContext(), "ChannelIDCommunityId", 2);
        }catch (Exception e){
            e.printStackTrace();
        }


        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given chatList itself, which is why later code changes chatList and then
        // notifies the adapter.
        adapter = new NewNotificationAdapter(getActivity(), chatList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);



            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Skips events while a page request is pending, so fast scrolling doesn't fire the
                // same request twice.
                if (loading) {
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        // True once the last row is on screen. Example: 10 rows, 6 visible
                        // starting at position 4, gives 6 + 4 = 10 >= 10, so the next page is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Closed before the request so further scroll events are ignored until
                            // a callback reopens it.
                            loading = false;
                            showBottomLoader();
                            // totalItemCount is read before showBottomLoader adds its placeholder,
                            // so with 10 loaded rows the strings sent are "10" and "20".
                            fetchChatonScroll(Pk_id,Integer.toString(totalItemCount),Integer.toString(totalItemCount+10));
                        }
                    }
                }

            }
        });

        recyclerView.setOnScrollListener(scrollListener);

    }


    /**
     * Loads records from the server into chatList, caches the whole list in the database, records
     * the refresh time and picks which of list, empty message and progress bar to show. Callers
     * clear chatList first when a full reload is wanted.
     */
    private void fetchChat(String pk_Id, String startRecords, String pageSize) {
        String query = "SelectChatAllAuthor";
        // Parameters go in the order user id, channel id, start record, page size; the matching
        // callback runs once the task completes.
        new WebServiceTask(getActivity(), query, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                NewNotificationPoojo data;
                try {

                    // The raw result is read as one JSON value, turned back into text and parsed
                    // as an object; a result that isn't an object throws into the catch below.
                    JSONObject response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Any code other than "002" is treated as data; "002" goes to the else branch,
                    // which leaves loading unchanged.
                    if (!response.getString("responseCode").equals("002")) {
                        // responseData holds JSON as a string, so it is parsed a second time.
                        JSONObject jobj = new JSONObject(response.getString("responseData"));

                        //check data availability
                        if (jobj.has("Table")) {
                            JSONArray jarray = new JSONArray(jobj.getString("Table"));

                            // Rows are appended to whatever chatList already holds; nothing here
                            // removes earlier entries.
                            for (int i = 0; i < jarray.length(); i++) {
                                data = new NewNotificationPoojo();
                                JSONObject object = jarray.getJSONObject(i);
                                // JSONObject.getString returns the text "null" for a JSON null, so
                                // each field swaps that text for a default. The text fields swap
                                // only a whole-value match; the others replace every occurrence.
                                // "@" is also stripped from the image path.
                                String image = StringUtils.defaultIfEmpty(object.getString("ProfileImage").replace("@", ""), "").replace("null", "");
                                data.setPhoto(image);
                                // A literal "null" becomes 0; an empty or other non-numeric value
                                // throws NumberFormatException, which ends the loop in the catch
                                // below.
                                int pt_UserId = Integer.parseInt(StringUtils.defaultIfEmpty(object.getString("Customer_To"), "").replace("null", "0"));
                                data.setUserId(pt_UserId);
                                String fullName = StringUtils.defaultIfEmpty(object.getString("FullName"), "").replaceAll("^null$", "");
                                data.setUserName(fullName);
                                String message = StringUtils.defaultIfEmpty(object.getString("Message"), "").replaceAll("^null$", "");
                                data.setMessage(message);

                                String summaryID = StringUtils.defaultIfEmpty(object.getString("SummaryID"), "0").replace("null", "0");
                                data.setSummaryID(summaryID);
                                String commentID = StringUtils.defaultIfEmpty(object.getString("CommentID"), "0").replace("null", "0");
                                data.setCommentID(commentID);
                                String fcmID = StringUtils.defaultIfEmpty(object.getString("Fcm_ID"), "0").replace("null", "0");
                                data.setFcmId(fcmID);
                                // ChannelName and Title turn an exact "null" into "..", so only
                                // these two fields show a visible placeholder rather than blank
                                // text.
                                String channelName = StringUtils.defaultIfEmpty(object.getString("ChannelName"), "").replaceAll("^null$", "..");
                                data.setChannelName(channelName);
                                String title = StringUtils.defaultIfEmpty(object.getString("Title"), "").replaceAll("^null$", "..");
                                data.setTitle(title);
                                String postLength = StringUtils.defaultIfEmpty(object.getString("PostLength"), "0").replace("null", "0");
                                data.setPostLength(postLength);
                                // TrendName and ThinkcastID are the only optional keys; every
                                // other getString here throws JSONException if its key is missing,
                                // ending the whole batch in the catch.
                                if (object.has("TrendName"))
                                {
                                    String TrendName = StringUtils.defaultIfEmpty(object.getString("TrendName"), "").replaceAll("^null$", "");
                                    data.setTrend_title(TrendName);
                                }
                                else
                                {
                                    data.setTrend_title("");
                                }
                                if (object.has("ThinkcastID"))
                                {
                                    String ThinkcastID = StringUtils.defaultIfEmpty(object.getString("ThinkcastID"), "0").replace("null", "0");
                                    data.setThinkcastID(ThinkcastID);
                                }
                                else
                                {
                                    data.setThinkcastID("0");
                                }
                                // An empty value stays empty here rather than becoming "0" as the
                                // other id fields do.
                                String TrendDiscussCommentID = StringUtils.defaultIfEmpty(object.getString("TrendDiscussCommentID"), "").replace("null", "0");
                                data.setTrendDiscussCommentID(TrendDiscussCommentID);
                                String strinputTime = StringUtils.defaultIfEmpty(object.getString("Date"), "").replace("null", "");
                                // The server date must match this pattern; a "null" date becomes
                                // empty text and, like any other mismatch, makes parse throw
                                // ParseException into the catch.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = dateFormat.parse(strinputTime);
                                String newInputTime = formatDateTime.format(convertedDate);
                                data.setReceivedOn(newInputTime);
                                // A "null" read status becomes "no".
                                String readStatus = StringUtils.defaultIfEmpty(object.getString("isReadStatus"), "").replace("null", "no");
                                data.setStatus(readStatus);
                                String mType = StringUtils.defaultIfEmpty(object.getString("MessageType"), "").replace("null", "");
                                data.setMType(mType);
                                String Follow = StringUtils.defaultIfEmpty(object.getString("Follow"), "").replace("null", "0");
                                data.setFfollowerId(Follow);
                                String IsImage = StringUtils.defaultIfEmpty(object.getString("IsImage"), "").replace("null", "");
                                data.setIsImage(IsImage);
                                String mType1 = StringUtils.defaultIfEmpty(object.getString("MessageType"), "").replace("null", "");
                                if (mType1.equals("view")) {
                                    String Author_id = StringUtils.defaultIfEmpty(object.getString("Customer_From"), "0").replace("null", "0");
                                    data.setAuthor_id(Author_id);
                                } else {
                                    String Author_id = StringUtils.defaultIfEmpty(object.getString("Customer_From"), "0").replace("null", "0");
                                    data.setAuthor_id(Author_id);
                                }
                                String chatMasterId = StringUtils.defaultIfEmpty(object.getString("ChatMasterId"), "0").replace("null", "0");
                                // Stored as an int, so a non-numeric id throws here.
                                data.setChatMasterId(Integer.parseInt(chatMasterId));

                                // Each row is added as soon as it is built, so rows parsed before
                                // a later row throws remain in chatList, though the adapter isn't
                                // notified on that path.
                                chatList.add(data);
                            }
                        }
                        // Writes the whole of chatList, not just this page, and runs even when the
                        // response had no Table key.
                        db.insertNotification(chatList);
                        // Saving the current time under RefreshNotification is what lets
                        // fetchNotification serve the next opening from the database instead of
                        // the server.
                        String currentDate = CommonMethods.getCurrentDate();
                        CommonMethods.saveStringPreferences(mActivity, "RefreshNotification", currentDate);

                        // An empty list shows the default message; otherwise the list replaces the
                        // progress bar.
                        if (chatList.size() > 0) {
                            tv_default_notification_message.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shimmer_view_container.setVisibility(View.GONE);
                        } else {
                            tv_default_notification_message.setVisibility(View.VISIBLE);
                            shimmer_view_container.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);

                        }
                        adapter.notifyDataSetChanged();
                        // Reopens the paging gate in case a scroll request had closed it.
                        loading = true;

                    } else {
                        // Code "002": progress is hidden and both the list and the default message
                        // are shown.
                        shimmer_view_container.setVisibility(View.GONE);

                        recyclerView.setVisibility(View.VISIBLE);
                        tv_default_notification_message.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any parse or data failure ends here; loading is reset so scroll paging can
                    // try again.
                    e.printStackTrace();
                    loading = true;
                    tv_default_notification_message.setVisibility(View.VISIBLE);
                    shimmer_view_container.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailed(Object result) {
                // A failed call shows the default message in place of the progress bar and reopens
                // paging; chatList is left as it was.
                tv_default_notification_message.setVisibility(View.VISIBLE);
                loading = true;
                shimmer_view_container.setVisibility(View.GONE);
            }

            @Override
            public void onException(Object result) {
                tv_default_notification_message.setVisibility(View.VISIBLE);
                loading = true;
                shimmer_view_container.setVisibility(View.GONE);
            }

        }, new String[]{pk_Id,preference_channelId, startRecords, pageSize}).execute();
    }


    /**
     * Fetches the next page when the list is scrolled to its end and appends it to chatList, using
     * the same field mapping as fetchChat. Unlike fetchChat it neither writes to the database nor
     * saves the refresh time, so only rows loaded by fetchChat reach the cache.
     */
    private void fetchChatonScroll(String pk_Id, String startRecords, String pageSize) {
        String query = "SelectChatAllAuthor";
        new WebServiceTask(getActivity(), query, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                NewNotificationPoojo data;
                try {
                    // The null placeholder from showBottomLoader is taken off first, so new rows
                    // follow the last real row.
                    removeBottomLoader();
                    JSONObject response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // On "002" loading is not reset and stays false, so the scroll listener makes
                    // no further requests.
                    if (!response.getString("responseCode").equals("002")) {
                        JSONObject jobj = new JSONObject(response.getString("responseData"));

                        //check data availability
                        if (jobj.has("Table")) {
                            JSONArray jarray = new JSONArray(jobj.getString("Table"));

                            for (int i = 0; i < jarray.length(); i++) {
                                data = new NewNotificationPoojo();
                                JSONObject object = jarray.getJSONObject(i);
                                String image = StringUtils.defaultIfEmpty(object.getString("ProfileImage").replace("@", ""), "").replace("null", "");
                                data.setPhoto(image);
                                int pt_UserId = Integer.parseInt(StringUtils.defaultIfEmpty(object.getString("Customer_To"), "").replace("null", "0"));
                                data.setUserId(pt_UserId);
                                String fullName = StringUtils.defaultIfEmpty(object.getString("FullName"), "").replaceAll("^null$", "");
                                data.setUserName(fullName);
                                String message = StringUtils.defaultIfEmpty(object.getString("Message"), "").replaceAll("^null$", "");
                                data.setMessage(message);

                                String summaryID = StringUtils.defaultIfEmpty(object.getString("SummaryID"), "0").replace("null", "0");
                                data.setSummaryID(summaryID);
                                String commentID = StringUtils.defaultIfEmpty(object.getString("CommentID"), "0").replace("null", "0");
                                data.setCommentID(commentID);
                                String fcmID = StringUtils.defaultIfEmpty(object.getString("Fcm_ID"), "0").replace("null", "0");
                                data.setFcmId(fcmID);
                                String channelName = StringUtils.defaultIfEmpty(object.getString("ChannelName"), "").replaceAll("^null$", "..");
                                data.setChannelName(channelName);
                                String title = StringUtils.defaultIfEmpty(object.getString("Title"), "").replaceAll("^null$", "..");
                                data.setTitle(title);
                                String postLength = StringUtils.defaultIfEmpty(object.getString("PostLength"), "0").replace("null", "0");
                                data.setPostLength(postLength);
                                if (object.has("TrendName")) {
                                    String TrendName = StringUtils.defaultIfEmpty(object.getString("TrendName"), "").replaceAll("^null$", "");
                                    data.setTrend_title(TrendName);
                                } else {
                                    data.setTrend_title("");
                                }
                                if (object.has("ThinkcastID")) {
                                    String ThinkcastID = StringUtils.defaultIfEmpty(object.getString("ThinkcastID"), "0").replace("null", "0");
                                    data.setThinkcastID(ThinkcastID);
                                } else {
                                    data.setThinkcastID("0");
                                }
                                String TrendDiscussCommentID = StringUtils.defaultIfEmpty(object.getString("TrendDiscussCommentID"), "").replace("null", "0");
                                data.setTrendDiscussCommentID(TrendDiscussCommentID);
                                String strinputTime = StringUtils.defaultIfEmpty(object.getString("Date"), "").replace("null", "");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                convertedDate = dateFormat.parse(strinputTime);
                                String newInputTime = formatDateTime.format(convertedDate);
                                data.setReceivedOn(newInputTime);
                                String readStatus = StringUtils.defaultIfEmpty(object.getString("isReadStatus"), "").replace("null", "no");
                                data.setStatus(readStatus);
                                String mType = StringUtils.defaultIfEmpty(object.getString("MessageType"), "").replace("null", "");
                                data.setMType(mType);
                                String Follow = StringUtils.defaultIfEmpty(object.getString("Follow"), "").replace("null", "0");
                                data.setFfollowerId(Follow);
                                String IsImage = StringUtils.defaultIfEmpty(object.getString("IsImage"), "").replace("null", "");
                                data.setIsImage(IsImage);
                                String mType1 = StringUtils.defaultIfEmpty(object.getString("MessageType"), "").replace("null", "");
                                if (mType1.equals("view")) {
                                    String Author_id = StringUtils.defaultIfEmpty(object.getString("Customer_From"), "0").replace("null", "0");
                                    data.setAuthor_id(Author_id);
                                } else {
                                    String Author_id = StringUtils.defaultIfEmpty(object.getString("Customer_From"), "0").replace("null", "0");
                                    data.setAuthor_id(Author_id);
                                }
                                String chatMasterId = StringUtils.defaultIfEmpty(object.getString("ChatMasterId"), "0").replace("null", "0");
                                data.setChatMasterId(Integer.parseInt(chatMasterId));

                                chatList.add(data);
                            }
                        }

                            // The progress bar is hidden below for both response codes, so this
                            // branch only switches the message and the list.
                            if (chatList.size() > 0) {
                                tv_default_notification_message.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                tv_default_notification_message.setVisibility(View.VISIBLE);
                                shimmer_view_container.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);

                            }
                            adapter.notifyDataSetChanged();
                            loading = true;


                    }
                    // Reached for every response that parses, including "002", so the list is
                    // shown afterwards in either case.
                    shimmer_view_container.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }catch (Exception e) {
                    e.printStackTrace();
                    loading = true;
                    tv_default_notification_message.setVisibility(View.VISIBLE);
                    shimmer_view_container.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailed(Object result) {
                tv_default_notification_message.setVisibility(View.VISIBLE);
                loading = true;
                shimmer_view_container.setVisibility(View.GONE);

                // Removes the placeholder added when this request started; otherwise the failure
                // callbacks match those of fetchChat.
                removeBottomLoader();
            }

            @Override
            public void onException(Object result) {
                tv_default_notification_message.setVisibility(View.VISIBLE);
                shimmer_view_container.setVisibility(View.GONE);
                loading = true;
                removeBottomLoader();
            }

        }, new String[]{pk_Id,preference_channelId, startRecords, pageSize}).execute();
    }

    /**
     * Decides between cached and server data. A saved refresh time whose difference from now, as
     * returned by getTimeDifference, is 1 or more clears chatList, empties the notification table
     * and requests start 0, size 10; a smaller difference reads the database; no saved time goes
     * straight to the server.
     */
    private void fetchNotification() {
        //Load the notifications
        SHOULD_REFRESH_THINKLY_NOTIFICATION_LOCAL = (String) CommonMethods.getPreferences(mActivity, "RefreshNotification", 2);
        try {
            // A null or empty preference means no server load has been recorded yet.
            if (SHOULD_REFRESH_THINKLY_NOTIFICATION_LOCAL != null && !SHOULD_REFRESH_THINKLY_NOTIFICATION_LOCAL.isEmpty()) {
                String previousDate = StringUtils.defaultIfEmpty(SHOULD_REFRESH_THINKLY_NOTIFICATION_LOCAL, "");
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                // Both times must be in the pattern yyyy-MM-dd'T'HH:mm:ss; anything else throws
                // and falls to the catch, which loads from the server.
                Date previousDate1 = format1.parse(previousDate);
                String currentDate = CommonMethods.getCurrentDate();
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date currentDate1 = format2.parse(currentDate);

                long noOfhours = CommonMethods.getTimeDifference(previousDate1, currentDate1);
                // Example: a difference of 0 keeps the cached rows, while 2 clears them and
                // reloads.
                if (noOfhours >= 1) {
                    // clear already added data if already present
                    if (chatList.size() != 0) {
                        // Clearing first keeps fetchChat's appended rows from joining stale ones,
                        // which matters because fetchChat then caches the whole list.
                        chatList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Local data is outdated, so reload it from the server
                    db.deleteTable(DatabaseHandler.TABLE_NOTIFICATION);
                    fetchChat(Pk_id, "0", "10");

                } else {
                    //Feed data is in Last 1 hour then Adding from Local Database
                    getmyfeedFromLocalDatabase();
                }

            } else {
                //Loading for First time newsfeed is empty
                fetchChat(Pk_id, "0", "10");
            }
        } catch (Exception e) {
            // Any failure reading or comparing the stored time falls back to a server load with
            // start 0, size 10.
            e.printStackTrace();
            // Stored date could not be used, so load from the server
            fetchChat(Pk_id, "0", "10");
        }


    }


    /**
     * Replaces the contents of chatList with the rows cached in the database. A null or empty
     * result, or any exception, loads from the server with a page size of 20 rather than the 10
     * used elsewhere.
     */
    private void getmyfeedFromLocalDatabase() {
        try {
            // Switched before the database is read; if a server load follows, the fetchChat
            // callback then adjusts visibility.
            recyclerView.setVisibility(View.VISIBLE);
            shimmer_view_container.setVisibility(View.GONE);
            ArrayList<NewNotificationPoojo> chatList2 = db.getNotificationData();
            if (chatList2 != null) {
                if (chatList2.size() != 0) {
                    if (chatList != null) {
                        // Cleared rather than appended to, so cached rows aren't listed twice.
                        chatList.clear();
                    }
                    chatList.addAll(chatList2);
                    adapter.notifyDataSetChanged();
                } else {
                    // Load data if local feed DB is empty
                    fetchChat(Pk_id, "0", "20");
                }
            } else {
                fetchChat(Pk_id, "0", "20");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fetchChat(Pk_id, "0", "20");
        }
    }

    /**
     * Appends a null entry as the loader row and reports that one position to the adapter;
     * removeBottomLoader expects it to still be the last element.
     */
    private void showBottomLoader() {
        chatList.add(null);
        adapter.notifyItemInserted(chatList.size() - 1);
    }

    private void removeBottomLoader() {
        try {
            // Removes the last element whatever it is; on an empty list remove(-1) throws
            // IndexOutOfBoundsException, which the catch below absorbs.
            chatList.remove(chatList.size() - 1);
            // After removal the size equals the removed index: 11 entries become 10, and position
            // 10 is reported removed.
            int scrollPosition = chatList.size();
            adapter.notifyItemRemoved(scrollPosition);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mActivity = null;
        super.onDetach();
    }
}
