/*
 * Shows a vertical list of posts for one trending item, fetched from the server once when the
 * screen is created. onCreate reads "trendingID" and "title" from the intent extras, falling back
 * to "" for each one that is missing. It loads the user id from the local database and gives the
 * adapter the topics list before making the request. The callback parses each response row into a
 * Topic, converts it to a ThinklyPostModel and appends it to topics, then notifies the adapter.
 * Every outcome, including failure, hides the progress bar and shows the list.
 */
package com.me.digicita.thinkly.Dashboard;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Recycler.HomeThinklyListAdapter;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Utilities.WebServiceTask;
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

public class TrendingThinklyActivity extends AppCompatActivity  {

    private String Pk_UserID = "";
    private String trendingID = "";
    private DatabaseHandler db;
    private TextView toolbar_title;
    private Toolbar toolbar_diss;
    private String title = "";
    private ProgressBar pbHeaderProgress;
    /**
     * PrettyTime renders a date relative to now, so a post time shows as something like "3 hours
     * ago" rather than a clock time.
     */
    PrettyTime formatDateTime = new PrettyTime();
    /**
     * Overwritten for each parsed row; it only carries the last parsed date.
     */
    Date convertedDate = new Date();
    /**
     * Rows are only ever appended here and never cleared, so a second request would add its rows
     * after the first page.
     */
    ArrayList<ThinklyPostModel> topics = new ArrayList<>();
    HomeThinklyListAdapter verticaladapter;
    private RecyclerView recycler_diss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thinkly_discussion_activity);
        toolbar_diss = findViewById(R.id.toolbar_diss);
        setSupportActionBar(toolbar_diss);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing key gives null from getString, and the check turns it into "" so later
            // string use cannot fail on null.
            trendingID = b.getString("trendingID") != null ? b.getString("trendingID") : "";
            title = b.getString("title") != null ? b.getString("title") : "";
        }
        db = new DatabaseHandler(this);
        Pk_UserID = db.getProfileData().getPk_UserId();
        toolbar_title = findViewById(R.id.toolbar_title);
        pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
        recycler_diss = findViewById(R.id.recycler_diss);
        // The adapter gets topics before any data exists; the callback fills that list and then
        // calls notifyDataSetChanged.
        verticaladapter = new HomeThinklyListAdapter(TrendingThinklyActivity.this, topics);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_diss.setLayoutManager(mLayoutManager);
        recycler_diss.setAdapter(verticaladapter);
        toolbar_diss.setNavigationOnClickListener(v -> finish());
        // An empty title still gives "Discuss " with a trailing space.
        toolbar_title.setText(String.format("Discuss %s", title));
        // Page "0" with size "10" (going by the parameter names). Nothing in this screen asks for
        // a further page.
        GetTrendingByFollowingIdVertical(Pk_UserID, trendingID, "0", "10");
    }

    public void GetTrendingByFollowingIdVertical(String Pk_User, String myTrendingSearchId, String pageNum, String myPageSize) {

        new WebServiceTask(this, "GetTrendingByFollowingIdVertical", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // nextValue handles two response shapes. A plain JSON object is re-serialised
                    // and parsed again. A JSON string holding JSON text yields that inner text,
                    // which is then parsed.
                    JSONObject jsonObjectrespo = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // Only code "000" carries rows. Any other code adds nothing and just reveals
                    // the current list.
                    if (jsonObjectrespo.getString("responseCode").equals("000")) {
                        // responseData and Table are read with getString and parsed again, which
                        // works whether the server sends them as nested JSON or as JSON text.
                        JSONObject jsonObjectrespoData = new JSONObject(jsonObjectrespo.getString("responseData"));
                        JSONArray jsonArrayTableData = new JSONArray(jsonObjectrespoData.getString("Table"));
                        for (int i = 0; i < jsonArrayTableData.length(); i++) {
                            JSONObject temp = jsonArrayTableData.getJSONObject(i);
                            Topic data = new Topic();
                            // getString gives the text "null" for a JSON null. replaceAll empties
                            // only a value that is exactly that text.
                            data.setUser_tv(temp.getString("AuthorName").replaceAll("^null$", ""));
                            String dateFromResponse = temp.getString("SummaryDate");
                            // The pattern has no zone, so the time is read in the device's default
                            // zone. A parse error jumps to the catch and ends the loop. Rows added
                            // before that stay in topics, and the catch notifies the adapter.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                            convertedDate = simpleDateFormat.parse(dateFromResponse);
                            data.setTime_tv(formatDateTime.format(convertedDate));
                            // After "null" is emptied, only the first "<br>" is removed. For
                            // example, "<br>Hi<br>there" becomes "Hi<br>there".
                            data.setDiscribe_tv(StringUtils.defaultIfEmpty(temp.getString("SummaryDescription").replaceAll("^null$", "").replaceFirst("<br>", ""), ""));
                            data.setTitle_tv(StringUtils.defaultIfEmpty(temp.getString("SummaryTitle"), "").replaceAll("^null$", ""));
                            if (temp.has("Url")) {
                                data.setShare_URL(StringUtils.defaultIfEmpty(temp.getString("Url"), "").replace("null", ""));
                            }
                            // replace("null", "") removes "null" anywhere inside the value, while
                            // replaceAll("^null$", "") only empties a value that is exactly
                            // "null". Every "@" is also stripped from the image path.
                            data.setUser_img(temp.getString("ProfileImage").replace("null", "").replace("@", ""));
                            // The pen name always starts with exactly one "@". For example,
                            // "@@sam" becomes "@sam", and a JSON null becomes just "@".
                            data.setPenName("@" + temp.getString("PenName").replaceAll("^null$", "").replace("@", ""));
                            data.setIsImFollowing(temp.getString("IsFollowing").replace("null", ""));
                            if (temp.getString("IsBookmark").equals("1")) {
                                data.setIsBookmark("Done");
                            } else {
                                data.setIsBookmark("NotDone");
                            }
                            // "Off" and "On" are copied. Any other value leaves IsPublic unset on
                            // this Topic.
                            if (temp.getString("IsPublic").replace("null", "").equals("Off")) {
                                data.setIsPublic("Off");
                            } else {
                                if (temp.getString("IsPublic").equals("On")) {
                                    data.setIsPublic("On");
                                }
                            }
                            // An empty or null category image is stored as the marker "no_image"
                            // instead of an empty path.
                            if (temp.getString("CatgImage").replace("null", "").equals("")) {
                                data.setBg_image("no_image");

                            } else {
                                data.setBg_image(temp.getString("CatgImage").replace("null", "").replace("@", ""));
                            }
                            data.setComment_tv(temp.getString("Comment").replaceAll("^null$", ""));
                            data.setAuthor_id(temp.getString("AuthorId").replace("null", ""));
                            data.setCategory1(temp.getString("SubCategoryName").replaceAll("^null$", "").trim());
                            // Views and likes fall back to "0" when the server sends null, so they
                            // always hold a number-like string.
                            data.setViews_tv(temp.getString("hitCountSummary").replace("null", "0"));
                            data.setLike_tv(temp.getString("IsLike").replace("null", "0"));
                            // A null or non-numeric id makes parseInt throw, which stops the loop
                            // in the catch before this row is added.
                            data.setSummary_ID(Integer.parseInt(temp.getString("Pk_SummaryDetailID").replace("null", "")));

                            if (temp.getString("Active").equals("1")) {
                                data.setIsLikes("True");
                            } else {
                                data.setIsLikes("False");
                            }
                            // fromHtml decodes entities, so "&amp;" becomes "&".
                            data.setResponseUrl(Html.fromHtml(temp.getString("Res_URL").replace("null", "")).toString());
                            data.setResponseID(temp.getString("ResponseID").replace("null", ""));
                            data.setPostUrl(temp.getString("Post_Url").replace("null", ""));
                            // A row is appended only after all its fields parsed, so a row that
                            // throws partway never reaches the list.
                            topics.add(new ThinklyPostModel().convertModel(data));
                        }

                        // One notify after the whole loop redraws the list once rather than once
                        // per row.
                        verticaladapter.notifyDataSetChanged();

                        pbHeaderProgress.setVisibility(View.GONE);
                        recycler_diss.setVisibility(View.VISIBLE);
                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        recycler_diss.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // Any key missing from a row also throws here, because getString requires the
                    // key. So one incomplete row ends the whole page at that point.
                    ex.printStackTrace();
                    verticaladapter.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    recycler_diss.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Object result) {
                // The result is ignored and no message is shown. The user just sees whatever is
                // already in the list.
                pbHeaderProgress.setVisibility(View.GONE);
                recycler_diss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Object result) {
                pbHeaderProgress.setVisibility(View.GONE);
                recycler_diss.setVisibility(View.VISIBLE);
            }


        }, Pk_User, myTrendingSearchId, pageNum, myPageSize).execute();
    }
}
