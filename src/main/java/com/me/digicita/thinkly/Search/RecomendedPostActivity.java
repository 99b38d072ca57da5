/*
 * Shows a vertical list of posts for the category whose name arrives as the toolbar title,
 * followed or preceded by a set of recommended items. The first page of category posts (window 0
 * to 10) is fetched under a progress dialog, and later pages are fetched when the user scrolls to
 * the end, with a null placeholder row shown meanwhile. Both category fetches parse the same JSON
 * table into Topic objects, convert them to ThinklyPostModel and append them to the one list the
 * adapter reads. A separate Retrofit call appends recommended rows to that same list whenever its
 * response arrives. The loading flag allows one page request at a time, and categoryPostCount sets
 * where the next window starts.
 */
package com.me.digicita.thinkly.Search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Retro.RecommendedPublicationPojo;
import com.me.digicita.Retro.ResponseDatum;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecomendedPostActivity extends AppCompatActivity{

    Toolbar follower_toolbar;
    TextView like_toolbar_title;
    ImageView goBack;
    String summary_id, toolbar_title;
    String authorId;
    SearchView sv_follower_search;
    /**
     * Backing list for the adapter, shared by all three loaders; a null entry stands for the
     * bottom loading placeholder rather than a post.
     */
    ArrayList<ThinklyPostModel> topic = new ArrayList<>();

    HomeThinklyListAdapter listAdapter;
    /**
     * Formats parsed post dates as text relative to the current time, such as an amount of time
     * ago.
     */
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * Shared by every date parse in this class; when a parse in the recommended loader fails, the
     * value from the previous parse is reused for that row.
     */
    java.util.Date convertedDate = new Date();
    /**
     * Gradient cycle counter used only for first-page category rows.
     */
    private int colorArray = 0;
    /**
     * Separate gradient counter for rows added by scroll loading, so its cycle runs independently
     * of the first page's counter.
     */
    private int colorArray_2 = 0;
    /**
     * Number of category post rows added so far; recommended rows are not counted.
     */
    private int categoryPostCount = 0;
    /**
     * True while a new page may be requested; set to false when a page request starts and back to
     * true when that request succeeds or fails.
     */
    private boolean loading = true;
    LinearLayoutManager linearLayoutManager_vertical;
    /**
     * Empty until onCreate reads the stored profile; it is sent with every category and
     * recommended request.
     */
    private String pkUserId = "";
    private DatabaseHandler db;

    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);

        follower_toolbar = findViewById(R.id.toolbar_follower);
        like_toolbar_title = findViewById(R.id.like_toolbar_title);
        like_toolbar_title.setTypeface(CommonMethods.robotoMedium(this));
        sv_follower_search = findViewById(R.id.sv_follower_search);

        apiInterface = ApiUtils.getUserService();
        db = new DatabaseHandler(RecomendedPostActivity.this);

        Intent in = getIntent();
        // If no intent is available, the title is never assigned, and the category request below
        // runs only when the displayed title text is non-empty.
        if(in != null){
            toolbar_title = in.getStringExtra("toolbar_title");
        }

        like_toolbar_title.setText(toolbar_title);

        follower_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view_followers);
        listAdapter = new HomeThinklyListAdapter(RecomendedPostActivity.this, topic);
        linearLayoutManager_vertical = new LinearLayoutManager(RecomendedPostActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager_vertical);
        recyclerView.setAdapter(listAdapter);
        // Implements endless scrolling: when the last row becomes visible during a downward
        // scroll, the next window of category posts is requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loading) {

                    // Only downward scrolls (positive dy) can trigger a page; upward scrolls and
                    // layout passes with dy of 0 are ignored.
                    if (dy > 0)  {
                        int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                        int totalItemCount = linearLayoutManager_vertical.getItemCount();
                        int firstVisibleItemPosition = linearLayoutManager_vertical.findFirstVisibleItemPosition();

                        // Fires once the last item is on screen. For example, with 10 items, 5
                        // children visible and the first visible at position 5, 5 + 5 >= 10
                        // triggers a load.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            // Cleared before the request so further scroll callbacks during the
                            // request cannot start a second load or add a second placeholder.
                            loading = false;
                            showBottomLoader();

                            // The visible toolbar title doubles as the category query sent to the
                            // service.
                            String type = like_toolbar_title.getText().toString();
                            // The window starts at the number of category posts loaded so far,
                            // which excludes recommended rows. With 10 posts this asks for st
                            // "10", et "20".
                            String st = Integer.toString(categoryPostCount);
                            int totalItemsInt = categoryPostCount + 10;
                            String et = Integer.toString(totalItemsInt);
                            loadMoreGetSelectedCategoryPost(type, st, et);


                        }

                    }
                }
            }
        });

        pkUserId = db.getProfileData().getPk_UserId();

        // The first page is requested only for a non-empty category name; the recommended items
        // below are requested either way.
        if(!like_toolbar_title.getText().toString().isEmpty()){
            // Emptied so the first page starts a fresh list.
            topic.clear();
            String type = like_toolbar_title.getText().toString();
            String st = "0";
            String et = "10";
            getSelectedCategoryPost(type, st, et);

        }

        // Runs in parallel with the category request, so the recommended rows can land before or
        // after the first page depending on which response arrives first.
        recomendedThinklies();
    }


    /**
     * Fetches one window of category posts under a progress dialog, appends each parsed row to
     * topic and refreshes the whole list. st and et are the window bounds as strings, sent with
     * the query and user id.
     */
    private void getSelectedCategoryPost(String query, String st, String et) {

        // Shown before the network check, so the offline branch must hide it again.
        CommonMethods.showProgressDialog(RecomendedPostActivity.this, "", "Please Wait...");
        if (CommonMethods.isNetworkAvailable(RecomendedPostActivity.this)) {

            new WebServiceTask(RecomendedPostActivity.this,
                    "GetPostForSelectedCategories", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    CommonMethods.hideProgressDialog(RecomendedPostActivity.this);

                    try {

                        // Passing the text through JSONTokener first accepts either a JSON object
                        // or a JSON string that itself holds the object text; both become the same
                        // object here.
                        JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        String responsecode = object.getString("responseCode");
                        // A response code of "002" adds nothing and does not refresh the list.
                        if (!responsecode.equals("002")) {

                            // responseData is read as a string and parsed a second time; when it
                            // has no "Table" key, no rows are added but the list is still
                            // refreshed.
                            JSONObject respnse_object = new JSONObject(object.getString("responseData"));
                            if (respnse_object.has("Table")) {
                                String datas = respnse_object.getString("Table");
                                JSONArray json_array = new JSONArray(datas);

                                // Any missing key, non-numeric id or bad date throws out of this
                                // loop; rows added before that point stay in the list and are
                                // shown by the catch block.
                                for (int i = 0; i < json_array.length(); i++) {
                                    Topic trend = new Topic();

                                    JSONObject jsonObject = json_array.getJSONObject(i);

                                    // hitCountSummary is optional and defaults to "0" views.
                                    if (jsonObject.has("hitCountSummary")) {
                                        trend.setViews_tv(jsonObject.getString("hitCountSummary"));
                                    } else {
                                        trend.setViews_tv("0");
                                    }

                                    // The pattern ^null$ clears the value only when the whole
                                    // value is the word null; text that merely contains null is
                                    // kept.
                                    trend.setComment_tv(jsonObject.getString("Comment").replaceAll("^null$", ""));
                                    // A non-numeric Pk_SummaryDetailID throws
                                    // NumberFormatException and ends the loop at this row.
                                    trend.setSummary_ID(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                                    trend.setDiscribe_tv(StringUtils.defaultIfEmpty(jsonObject.getString("SummaryDescription").replaceAll("^null$", ""), ""));

                                    if (jsonObject.has("AboutMe")) {
                                        trend.setAbout_author(StringUtils.defaultIfEmpty(jsonObject.getString("AboutMe"), ""));
                                    } else {
                                        trend.setAbout_author("----");
                                    }

                                    if (jsonObject.has("Url")) {
                                        // replace removes every occurrence of null anywhere in the
                                        // URL, unlike the whole-value pattern used for other
                                        // fields; when Url is absent, no share URL is set.
                                        trend.setShare_URL(StringUtils.defaultIfEmpty(jsonObject.getString("Url"), "").replace("null", ""));
                                    }

                                    // Without an IsPublication key the row is marked as a plain
                                    // post with publication id "0"; with it, an empty value
                                    // defaults to "No".
                                    if (jsonObject.has("IsPublication")) {

                                        trend.setIsPublication(StringUtils.defaultIfEmpty(jsonObject.getString("IsPublication"), "No"));

                                        trend.setPublicationName(StringUtils.defaultIfEmpty(jsonObject.getString("PublicationName"), ""));
                                        trend.setPublicationImage(StringUtils.defaultIfEmpty(jsonObject.getString("publicationImage"), "").replace("@", ""));

                                        trend.setPublicationId(StringUtils.defaultIfEmpty(jsonObject.getString("Pk_ThinkcastID"), ""));


                                    } else {
                                        trend.setIsPublication("No");
                                        trend.setPublicationName("");
                                        trend.setPublicationImage("");
                                        trend.setPublicationId("0");

                                    }
                                    trend.setTitle_tv(StringUtils.defaultIfEmpty(jsonObject.getString("SummaryTitle"), "").replaceAll("^null$", ""));

                                    // An image value that is empty once null text is stripped
                                    // becomes the "no_image" marker; otherwise every "@" is
                                    // removed from the image path.
                                    if (jsonObject.getString("CatgImage").replace("null", "").equals("")) {
                                        trend.setBg_image("no_image");
                                    } else {
                                        trend.setBg_image(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                                    }
                                    trend.setUser_img(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                                    trend.setShar_img(R.drawable.ic_share_white);

                                    // Only the exact value "1" counts as bookmarked; any other
                                    // value gets the unfilled icon.
                                    if (jsonObject.getString("IsBookmark").equals("1")) {
                                        trend.setIsBookmark("Done");
                                        trend.setBook_image(R.drawable.bookmark_white_filled);
                                    } else {
                                        trend.setIsBookmark("NotDone");
                                        trend.setBook_image(R.drawable.bookmark_white);
                                    }

                                    // star like
                                    if (jsonObject.has("Active")) {

                                        String like = StringUtils.defaultIfEmpty(jsonObject.getString("Active"), "");
                                        if (like.equals("1")) {
                                            trend.setStar_img(R.drawable.star_selected);
                                            trend.setIsLikes("True");

                                        } else {
                                            trend.setStar_img(R.drawable.trending_img_1_star_dark);
                                            trend.setIsLikes("False");

                                        }
                                    }

                                    // Only the exact values "Off" and "On" are copied; any other
                                    // value leaves IsPublic unset on the row.
                                    if (jsonObject.getString("IsPublic").replace("null", "").equals("Off")) {
                                        trend.setIsPublic("Off");
                                    } else if (jsonObject.getString("IsPublic").replace("null", "").equals("On")) {
                                        trend.setIsPublic("On");
                                    }

                                    String stringDate = jsonObject.getString("SummaryDate");
                                    // Expects server dates such as 2020-01-31T14:05:00 with no
                                    // zone; any other shape throws ParseException, which ends the
                                    // loop in this method.
                                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = formatter.parse(stringDate);
                                    trend.setTime_tv(formatDateTime.format(convertedDate));

                                    // Every "@" is stripped and then exactly one is prefixed, so
                                    // "@@writer" becomes "@writer" and a value of null becomes
                                    // "@".
                                    trend.setPenName("@" + jsonObject.getString("PenName").replaceAll("^null$", "").replace("@", ""));

                                    trend.setIsImFollowing(jsonObject.getString("IsFollowing").replace("null", ""));
                                    trend.setAuthor_id(jsonObject.getString("AuthorId").replace("null", ""));
                                    trend.setCategory1(jsonObject.getString("SubCategoryName").replaceAll("^null$", "").trim());
                                    trend.setUser_tv(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                    // A null like count becomes "0".
                                    trend.setLike_tv(jsonObject.getString("IsLike").replace("null", "0"));

                                    // Html.fromHtml decodes markup and entities in the response
                                    // URL, so "&amp;" becomes "&"; String.valueOf then keeps only
                                    // the plain text.
                                    trend.setResponseUrl(String.valueOf(
                                            Html.fromHtml(StringUtils.defaultIfEmpty(jsonObject.getString("Res_URL"), "")
                                                    .replace("null", ""))));
                                    trend.setResponseID(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseID"), "")
                                            .replace("null", ""));
                                    trend.setResponse_image(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseImage"), "")
                                            .replace("null", ""));

                                    trend.setResponse_reason(StringUtils.defaultIfEmpty(jsonObject.getString("Reason"), "")
                                            .replace("null", ""));
                                    // ResponseTitle falls back to "----" when empty or exactly
                                    // null.
                                    trend.setResponse_title(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseTitle"), "----")
                                            .replaceAll("^null$", "----"));

                                    trend.setPostUrl(jsonObject.getString("Post_Url").replace("null", ""));

                                    // Gradient indices follow a five-step cycle: counter values 0
                                    // to 3 use their own index, then value 4 uses index 2 and
                                    // resets, giving 0, 1, 2, 3, 2, 0, 1, and so on.
                                    if (colorArray <= 3) {
                                        trend.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));
                                        colorArray = colorArray + 1;
                                        topic.add(new ThinklyPostModel().convertModel(trend));

                                    } else {
                                        trend.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                        colorArray = 0;
                                        topic.add(new ThinklyPostModel().convertModel(trend));
                                    }
                                    // Counted only after the row is added, so a row that throws
                                    // partway through parsing does not move the next page's start.
                                    categoryPostCount++;
                                }
                            }
                            // Reached only when the response code is not "002". Rows from a
                            // partial parse are shown by the catch below.
                            listAdapter.notifyDataSetChanged();

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Refreshes the list so rows parsed before the exception still appear.
                        listAdapter.notifyDataSetChanged();
                    }finally {
                                // The dialog is also hidden at the start of onSuccess; this repeat
                                // covers every exit from the parse.
                                CommonMethods.hideProgressDialog(RecomendedPostActivity.this);
                            }

                }

                @Override
                public void onFailed(Object result) {
                    // Server failure only dismisses the dialog; the list and the loading flag are
                    // left unchanged.
                    CommonMethods.hideProgressDialog(RecomendedPostActivity.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(RecomendedPostActivity.this);
                }
            },
                    query, pkUserId, st, et).execute();
        } else {
            // Offline: no request is sent and the user sees the no-internet message.
            CommonMethods.hideProgressDialog(RecomendedPostActivity.this);
            Toast.makeText(RecomendedPostActivity.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the next window of category posts after the scroll listener has added the
     * placeholder row. There is no progress dialog; the placeholder serves as the loading
     * indicator, and the loading flag is reset when the request ends.
     */
    private void loadMoreGetSelectedCategoryPost(String query, String st, String et) {

        if (CommonMethods.isNetworkAvailable(RecomendedPostActivity.this)) {

            new WebServiceTask(RecomendedPostActivity.this,
                    "GetPostForSelectedCategories", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The placeholder is removed before parsing, so new rows are appended
                        // after the last real post rather than after the null entry.
                        removeBottomLoader();
                        JSONObject object = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                        String responsecode = object.getString("responseCode");
                        if (!responsecode.equals("002")) {

                            JSONObject respnse_object = new JSONObject(object.getString("responseData"));
                            if (respnse_object.has("Table")) {
                                String datas = respnse_object.getString("Table");
                                JSONArray json_array = new JSONArray(datas);

                                for (int i = 0; i < json_array.length(); i++) {
                                    Topic trend = new Topic();

                                    JSONObject jsonObject = json_array.getJSONObject(i);

                                    if (jsonObject.has("hitCountSummary")) {
                                        trend.setViews_tv(jsonObject.getString("hitCountSummary"));
                                    } else {
                                        trend.setViews_tv("0");
                                    }

                                    trend.setComment_tv(jsonObject.getString("Comment").replaceAll("^null$", ""));
                                    trend.setSummary_ID(Integer.parseInt(jsonObject.getString("Pk_SummaryDetailID")));
                                    trend.setDiscribe_tv(StringUtils.defaultIfEmpty(jsonObject.getString("SummaryDescription").replaceAll("^null$", ""), ""));
                                    // Parses the same fields as the first-page loader, in a
                                    // different order.
                                    trend.setTitle_tv(StringUtils.defaultIfEmpty(jsonObject.getString("SummaryTitle"), "").replaceAll("^null$", ""));

                                    if (jsonObject.has("IsPublication")) {

                                        trend.setIsPublication(StringUtils.defaultIfEmpty(jsonObject.getString("IsPublication"), "No"));

                                        trend.setPublicationName(StringUtils.defaultIfEmpty(jsonObject.getString("PublicationName"), ""));
                                        trend.setPublicationImage(StringUtils.defaultIfEmpty(jsonObject.getString("publicationImage"), "").replace("@", ""));

                                        trend.setPublicationId(StringUtils.defaultIfEmpty(jsonObject.getString("Pk_ThinkcastID"), ""));


                                    } else {
                                        trend.setIsPublication("No");
                                        trend.setPublicationName("");
                                        trend.setPublicationImage("");
                                        trend.setPublicationId("0");

                                    }

                                    if (jsonObject.has("AboutMe")) {
                                        trend.setAbout_author(StringUtils.defaultIfEmpty(jsonObject.getString("AboutMe"), ""));
                                    } else {
                                        trend.setAbout_author("----");
                                    }
                                    // Unlike the first-page loader, an empty category image is
                                    // stored as an empty string rather than the "no_image" marker.
                                    trend.setBg_image(jsonObject.getString("CatgImage").replace("null", "").replace("@", ""));
                                    trend.setUser_img(jsonObject.getString("ProfileImage").replace("null", "").replace("@", ""));
                                    trend.setShar_img(R.drawable.ic_share_white);

                                    if (jsonObject.has("Url")) {
                                        trend.setShare_URL(StringUtils.defaultIfEmpty(jsonObject.getString("Url"), "").replace("null", ""));
                                    }

                                    if (jsonObject.getString("IsBookmark").equals("1")) {
                                        trend.setIsBookmark("Done");
                                        trend.setBook_image(R.drawable.bookmark_white_filled);
                                    } else {
                                        trend.setIsBookmark("NotDone");
                                        trend.setBook_image(R.drawable.bookmark_white);
                                    }

                                    // star like
                                    if (jsonObject.has("Active")) {

                                        String like = StringUtils.defaultIfEmpty(jsonObject.getString("Active"), "");
                                        if (like.equals("1")) {
                                            trend.setStar_img(R.drawable.star_selected);
                                            trend.setIsLikes("True");

                                        } else {
                                            trend.setStar_img(R.drawable.trending_img_1_star_dark);
                                            trend.setIsLikes("False");

                                        }
                                    }

                                    if (jsonObject.getString("IsPublic").replace("null", "").equals("Off")) {
                                        trend.setIsPublic("Off");
                                    } else if (jsonObject.getString("IsPublic").replace("null", "").equals("On")) {
                                        trend.setIsPublic("On");
                                    }

                                    String stringDate = jsonObject.getString("SummaryDate");
                                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = formatter.parse(stringDate);
                                    trend.setTime_tv(formatDateTime.format(convertedDate));
                                    trend.setPenName("@" + jsonObject.getString("PenName").replaceAll("^null$", "").replace("@", ""));

                                    trend.setIsImFollowing(jsonObject.getString("IsFollowing").replace("null", ""));
                                    trend.setAuthor_id(jsonObject.getString("AuthorId").replace("null", ""));
                                    trend.setCategory1(jsonObject.getString("SubCategoryName").replaceAll("^null$", "").trim());
                                    trend.setUser_tv(jsonObject.getString("AuthorName").replaceAll("^null$", ""));
                                    trend.setLike_tv(jsonObject.getString("IsLike").replace("null", "0"));

                                    trend.setResponseUrl(String.valueOf(
                                            Html.fromHtml(StringUtils.defaultIfEmpty(jsonObject.getString("Res_URL"), "")
                                                    .replace("null", ""))));
                                    trend.setResponseID(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseID"), "")
                                            .replace("null", ""));
                                    trend.setResponse_image(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseImage"), "")
                                            .replace("null", ""));

                                    trend.setResponse_reason(StringUtils.defaultIfEmpty(jsonObject.getString("Reason"), "")
                                            .replace("null", ""));
                                    trend.setResponse_title(StringUtils.defaultIfEmpty(jsonObject.getString("ResponseTitle"), "----")
                                            .replaceAll("^null$", "----"));

                                    trend.setPostUrl(jsonObject.getString("Post_Url").replace("null", ""));

                                    // Same five-step gradient cycle as the first page, but driven
                                    // by colorArray_2, which carries over from one scroll page to
                                    // the next.
                                    if (colorArray_2 <= 3) {
                                        trend.setDynamicColor(CommonMethods.getRandomeGradient(colorArray_2));
                                        colorArray_2 = colorArray_2 + 1;
                                        topic.add(new ThinklyPostModel().convertModel(trend));

                                    } else {
                                        trend.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                        colorArray_2 = 0;
                                        topic.add(new ThinklyPostModel().convertModel(trend));
                                    }
                                    // Advances the start of the next window by one for each row
                                    // added.
                                    categoryPostCount++;
                                }
                            }
                            // loading is set back to true here only when the response code is not
                            // "002".
                            listAdapter.notifyDataSetChanged();
                            loading = true;

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The placeholder is removed here if it is still present, and rows
                        // appended before the failure are shown.
                        loading = true;
                        removeBottomLoader();
                        listAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailed(Object result) {
                    // Re-enables scroll loading and removes the placeholder so the user can scroll
                    // again to retry.
                    loading = true;
                    removeBottomLoader();
                }

                @Override
                public void onException(Object result) {
                    loading = true;
                    removeBottomLoader();
                }
            },
                    query, pkUserId, st, et).execute();
        } else {
            // Offline: the placeholder that was just added is removed and scrolling is re-enabled
            // without sending a request.
            loading = true;
            removeBottomLoader();
            Toast.makeText(RecomendedPostActivity.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests recommended items through Retrofit and appends them to topic with fixed default
     * values for the fields this response lacks: no views, comments, bookmark, like or author id.
     * These rows are not counted in categoryPostCount.
     */
    private void recomendedThinklies(){

        // Sends the user id, the fixed string argument and a window from 0 to 10; enqueue runs the
        // call asynchronously and delivers the callbacks later.
        Call<RecommendedPublicationPojo> call2 = apiInterface.getPublications(pkUserId, "3838383883", 0, 10);
        call2.enqueue(new Callback<RecommendedPublicationPojo>() {
            @Override
            public void onResponse(Call<RecommendedPublicationPojo> call, Response<RecommendedPublicationPojo> response) {
                // Each layer is checked in turn: an unsuccessful response, a missing body or
                // missing data all end without changing the list.
                if(response.isSuccessful()){
                    if(response.body() != null){
                        List<ResponseDatum> jsonArray = response.body().getResponseData();
                        if(jsonArray != null){
                            try{
                                for(int i=0; i<jsonArray.size(); i++){
                                    Topic trend = new Topic();

                                    ResponseDatum object = jsonArray.get(i);

                                    trend.setViews_tv("0");
                                    trend.setComment_tv("0");
                                    trend.setSummary_ID(object.getThinklyID());
                                    trend.setDiscribe_tv(StringUtils.defaultIfEmpty(object.getDescription().replaceAll("^null$", ""), ""));
                                    trend.setAbout_author("Hey");
                                    trend.setShare_URL("");
                                    trend.setIsPublication("");
                                    trend.setPublicationName("");
                                    trend.setPublicationImage("");
                                    trend.setPublicationId("0");
                                    trend.setTitle_tv(StringUtils.defaultIfEmpty(object.getTitle(), ""));


                                    // An empty image URL becomes the "no_image" marker, matching
                                    // the first-page loader; otherwise every "@" is removed.
                                    if (object.getImageURL().equals("")) {
                                        trend.setBg_image("no_image");
                                    } else {
                                        trend.setBg_image(object.getImageURL().replace("@", ""));
                                    }
                                    trend.setShar_img(R.drawable.ic_share_white);

                                    trend.setIsBookmark("NotDone");
                                    trend.setBook_image(R.drawable.bookmark_white);

                                    // star like
                                    trend.setStar_img(R.drawable.trending_img_1_star_dark);
                                    trend.setIsLikes("False");


                                    trend.setIsPublic("Off");

                                    String stringDate = object.getCreatedDate();
                                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    // A bad date here is caught per row, so the row is still
                                    // added, using whatever convertedDate held from the last
                                    // successful parse.
                                    try {
                                        convertedDate = formatter.parse(stringDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    trend.setTime_tv(formatDateTime.format(convertedDate));

                                    trend.setPenName("@" + object.getPenName());

                                    trend.setIsImFollowing("");
                                    trend.setAuthor_id("0");
                                    trend.setCategory1("");
                                    trend.setUser_tv(object.getAuthorName());
                                    trend.setLike_tv("");

                                    trend.setResponseUrl(String.valueOf(
                                            Html.fromHtml("")));
                                    trend.setResponseID("");
                                    trend.setResponse_image("");

                                    trend.setResponse_reason("");
                                    trend.setResponse_title("");
                                    trend.setUser_img("");

                                    trend.setPostUrl("");

                                    // Recommended rows always use gradient index 2 and do not
                                    // advance either gradient counter.
                                    trend.setDynamicColor(CommonMethods.getRandomeGradient(2));
                                    topic.add(new ThinklyPostModel().convertModel(trend));

                                }
                                // A single refresh after all rows are added; when the loop throws,
                                // this is skipped, so rows already appended are not announced to
                                // the adapter.
                                listAdapter.notifyDataSetChanged();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // Network failure is ignored; the list simply has no recommended rows.
            @Override
            public void onFailure(Call<RecommendedPublicationPojo> call, Throwable t) {

            }
        });
    }

    /**
     * Removes the placeholder added by showBottomLoader wherever it is in the list; does nothing
     * if no placeholder is present.
     */
    private void removeBottomLoader() {
        // lastIndexOf returns -1 when no null is in the list, which the check below turns into no
        // change.
        int scrollPosition = topic.lastIndexOf(null);
        // The placeholder's index is the position notified. For example, with the placeholder at
        // index 10, index 10 is removed and position 10 is notified.
        if (scrollPosition >= 0) {
            topic.remove(scrollPosition);
            listAdapter.notifyItemRemoved(scrollPosition);
        }
    }

    /**
     * Appends the null placeholder at the end and notifies only that one position. For example,
     * with 10 rows, the placeholder goes to index 10.
     */
    private void showBottomLoader() {

        topic.add(null);
        listAdapter.notifyItemInserted(topic.size() - 1);
    }
}
