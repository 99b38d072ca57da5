/*
 * Shows the posts of one category in a vertical RecyclerView that loads more rows as the user
 * scrolls down. The category name arrives as the toolbar_title intent extra. onCreate fetches the
 * first block with getSelectedCategoryPost, and the scroll listener calls
 * loadMoreGetSelectedCategoryPost for each further block once the last row is on screen. Both
 * fetch methods call the GetPostForSelectedCategories web service and map each returned row into a
 * Topic. Each Topic is converted to a ThinklyPostModel and appended to the shared topic list
 * behind HomeThinklyListAdapter. The loading flag and a null placeholder row, added by
 * showBottomLoader and taken off by removeBottomLoader, stop the scroll listener from starting
 * another request while one is pending.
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
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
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

/**
 * Reuses the followers screen layout, with its toolbar, title text, search view and list, to show
 * category posts.
 */
public class SelectedCategoryPost extends AppCompatActivity {

    /**
     * Backing list shared by the adapter and both fetch methods. Rows are appended; the only
     * removals are the clear before the first fetch and removal of the trailing null loader row.
     * While a further block is loading, the last entry is null.
     */
    ArrayList<ThinklyPostModel> topic = new ArrayList<>();

    HomeThinklyListAdapter listAdapter;
    LinearLayoutManager linearLayoutManager_vertical;
    ImageView goBack;
    String summary_id;
    /**
     * Turns each parsed post date into relative text for the row; convertedDate is overwritten by
     * every row parsed.
     */
    PrettyTime formatDateTime = new PrettyTime();
    Date convertedDate = new Date();
    private DatabaseHandler db;
    /**
     * Gradient counter for rows from the first fetch; it cycles from 0 to 4, as traced in
     * getSelectedCategoryPost.
     */
    private int colorArray = 0;
    Toolbar follower_toolbar;
    String toolbar_title;
    TextView like_toolbar_title;
    String authorId;
    SearchView sv_follower_search;
    /**
     * Separate gradient counter for rows appended while scrolling, so later blocks run their own
     * colour cycle.
     */
    private int colorArray_2 = 0;

    /**
     * When true, a downward scroll to the end may request the next block. The scroll listener sets
     * it false before requesting. The callbacks and the no-network branch of
     * loadMoreGetSelectedCategoryPost set it back to true.
     */
    private boolean loading = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below looks up views from it.
        setContentView(R.layout.activity_followers);
        follower_toolbar = findViewById(R.id.toolbar_follower);
        like_toolbar_title = findViewById(R.id.like_toolbar_title);
        like_toolbar_title.setTypeface(CommonMethods.robotoMedium(this));
        sv_follower_search = findViewById(R.id.sv_follower_search);
        db = new DatabaseHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra becomes the title text, and that text is read back later as the category
            // name sent to the service.
            toolbar_title = intent.getStringExtra("toolbar_title");

        }

        like_toolbar_title.setText(toolbar_title);
        // The toolbar's navigation button just closes this screen.
        follower_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        if (topic != null) {
            RecyclerView mlist;
            mlist = findViewById(R.id.recycler_view_followers);

            // The adapter is given the same list instance, so appending to topic and then
            // notifying the adapter is enough to show new rows.
            listAdapter = new HomeThinklyListAdapter(SelectedCategoryPost.this, topic);
            linearLayoutManager_vertical = new LinearLayoutManager(SelectedCategoryPost.this, LinearLayoutManager.VERTICAL, false);
            mlist.setLayoutManager(linearLayoutManager_vertical);

            mlist.setAdapter(listAdapter);



            mlist.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // not implemented

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Checking the flag first means scroll events during a pending request never
                    // start a second one.
                    if (loading) {

                        // Only downward scrolls can page. Upward scrolls and layout passes with dy
                        // of 0 never do.
                        if (dy > 0)
                        {




                            // Example: with 10 rows loaded, 6 visible and the first visible at
                            // position 4, 6 + 4 = 10 reaches totalItemCount and triggers the next
                            // request.
                            int visibleItemCount = linearLayoutManager_vertical.getChildCount();
                            int totalItemCount = linearLayoutManager_vertical.getItemCount();

                            int pastVisibleItem = linearLayoutManager_vertical.findFirstVisibleItemPosition();

                            // Reached the end of the list: load the next page of 10 posts
                            if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                                // Cleared before the request so that further scroll callbacks are
                                // ignored until a response or failure arrives.
                                loading = false;

                                showBottomLoader();
                                // totalItemCount was read before the placeholder was added, so
                                // after the first 10 posts the request carries "10" and "20". The
                                // title text serves as the category name.
                                loadMoreGetSelectedCategoryPost( like_toolbar_title.getText().toString(), Integer.toString(totalItemCount), Integer.toString(totalItemCount + 10));

                            }
                        }

                    }
                }
            });

        }

        // The first fetch runs only with a non-empty title. It starts from an empty list and
        // passes "0" and "10" as the last two request values.
        if (!like_toolbar_title.getText().toString().isEmpty()) {
            topic.clear();
            getSelectedCategoryPost(like_toolbar_title.getText().toString(), "0", "10");
        }


    }

    /**
     * Loads the first block behind a modal progress dialog. Rows are appended to topic and the
     * adapter is refreshed. Without a network it only shows a toast, and on service failure the
     * list stays unchanged.
     */
    private void getSelectedCategoryPost(String categoryName, String summaryId, String condition) {
        CommonMethods.showProgressDialog(SelectedCategoryPost.this, "", "Please Wait...");
        boolean isInternetPresent = CommonMethods.isNetworkAvailable(SelectedCategoryPost.this);
        if (isInternetPresent) {


            WebServiceTask webservice = new WebServiceTask(SelectedCategoryPost.this, "GetPostForSelectedCategories", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {
                    CommonMethods.hideProgressDialog(SelectedCategoryPost.this);
                    try {
                        // The body is re-read through JSONTokener before being parsed as an
                        // object. responseData holds nested JSON as a string, and so does Table,
                        // so each is parsed again.
                        JSONObject jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                        // Any response code other than "002" is read as data. With "002" nothing
                        // is added and the adapter is not notified.
                        if (!jsonObject.getString("responseCode").equals("002")) {
                            JSONObject data = new JSONObject(jsonObject.getString("responseData"));

                            if (data.has("Table")) {
                                JSONArray data1 = new JSONArray(data.getString("Table"));
                                for (int i = 0; i < data1.length(); i++) {
                                    Topic thinklyPosts = new Topic();

                                    JSONObject jsonObject1 = data1.getJSONObject(i);
                                    // hitCountSummary is optional; rows without it show "0" views.
                                    if (jsonObject1.has("hitCountSummary")) {
                                        thinklyPosts.setViews_tv((jsonObject1.getString("hitCountSummary")));

                                    } else {
                                        thinklyPosts.setViews_tv(("0"));
                                    }

                                    // org.json getString returns a JSON null as the text null.
                                    // replaceAll with ^null$ blanks only a value that is exactly
                                    // that word, while replace as used below strips every
                                    // occurrence of it inside the text.
                                    thinklyPosts.setComment_tv((jsonObject1.getString("Comment").replaceAll("^null$", "")));
                                    // A non-numeric id throws here and jumps to the catch block.
                                    // Rows already added stay in the list and are shown by the
                                    // notify there.
                                    thinklyPosts.setSummary_ID(Integer.parseInt(jsonObject1.getString("Pk_SummaryDetailID")));

                                    // A literal null description becomes empty, and only the first
                                    // <br> tag is removed.
                                    thinklyPosts.setDiscribe_tv(StringUtils.defaultIfEmpty((jsonObject1.getString("SummaryDescription")
                                            .replaceAll("^null$", "")).replaceFirst("<br>", ""), ""));
                                    // A missing AboutMe shows "----", while one that is present
                                    // but empty stays empty.
                                    if (jsonObject1.has("AboutMe")) {
                                        thinklyPosts.setAbout_author(StringUtils.defaultIfEmpty(jsonObject1.getString("AboutMe"), ""));


                                    } else {


                                        thinklyPosts.setAbout_author(("----"));

                                    }

                                    // Without a Url field the share URL on the Topic is left
                                    // unset.
                                    if (jsonObject1.has("Url")) {
                                        thinklyPosts.setShare_URL(StringUtils.defaultIfEmpty(jsonObject1.getString("Url"), "").replace("null", ""));

                                    }

                                    // Publication fields are read only when IsPublication exists.
                                    // Otherwise the row is marked "No" with an empty name and
                                    // image and id "0".
                                    if (jsonObject1.has("IsPublication")) {
                                        thinklyPosts.setIsPublication(StringUtils.defaultIfEmpty(jsonObject1.getString("IsPublication"), "No"));
                                        thinklyPosts.setPublicationName(StringUtils.defaultIfEmpty(jsonObject1.getString("PublicationName"), ""));
                                        thinklyPosts.setPublicationImage(StringUtils.defaultIfEmpty(jsonObject1.getString("publicationImage"), "").replace("@",""));
                                        thinklyPosts.setPublicationId(StringUtils.defaultIfEmpty(jsonObject1.getString("Pk_ThinkcastID"), ""));

                                    } else {
                                        thinklyPosts.setIsPublication("No");
                                        thinklyPosts.setPublicationName("");
                                        thinklyPosts.setPublicationImage("");
                                        thinklyPosts.setPublicationId("0");
                                    }

                                    thinklyPosts.setTitle_tv(StringUtils.defaultIfEmpty(jsonObject1.getString("SummaryTitle"), "").replaceAll("^null$", ""));

                                    // A category image that is empty once null is stripped is
                                    // replaced by the "no_image" marker; otherwise any "@" is
                                    // stripped from the path.
                                    if (jsonObject1.getString("CatgImage").replace("null", "").equals("")) {
                                        thinklyPosts.setBg_image(("no_image"));
                                    } else {
                                        thinklyPosts.setBg_image(jsonObject1.getString("CatgImage").replace("null", "").replace("@", ""));
                                    }

                                    thinklyPosts.setUser_img((jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "")));
                                    thinklyPosts.setShar_img(R.drawable.ic_share_white);
                                    // Only the exact value "1" counts as bookmarked and gets the
                                    // filled icon; anything else gets the outline icon.
                                    if (jsonObject1.getString("IsBookmark").equals("1")) {
                                        thinklyPosts.setIsBookmark("Done");
                                        thinklyPosts.setBook_image(R.drawable.bookmark_white_filled);
                                    } else {
                                        thinklyPosts.setIsBookmark("NotDone");
                                        thinklyPosts.setBook_image(R.drawable.bookmark_white);
                                    }


                                    // When Active is absent, the star image and like state are
                                    // left at whatever the Topic starts with.
                                    if (jsonObject1.has("Active")) {
                                        if (StringUtils.defaultIfEmpty(jsonObject1.getString("Active"), "").equals("1")) {
                                            thinklyPosts.setStar_img(R.drawable.star_selected);
                                            thinklyPosts.setIsLikes("True");

                                        } else {
                                            thinklyPosts.setStar_img(R.drawable.trending_img_1_star_dark);
                                            thinklyPosts.setIsLikes("False");

                                        }
                                    }

                                    // Only "Off" and "On" are copied; any other value leaves the
                                    // public flag unset.
                                    if (jsonObject1.getString("IsPublic").replace("null", "").equals("Off")) {
                                        thinklyPosts.setIsPublic("Off");

                                    } else if (jsonObject1.getString("IsPublic").replace("null", "").equals("On")) {
                                        thinklyPosts.setIsPublic("On");
                                    }

                                    String date = jsonObject1.getString("SummaryDate");
                                    // The date must match this pattern exactly in English locale.
                                    // A ParseException jumps to the catch block and skips the rest
                                    // of the block.
                                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = simpleDateFormat.parse(date);

                                    // PrettyTime renders the date relative to the current time.
                                    thinklyPosts.setTime_tv((formatDateTime.format(convertedDate)));
                                    // Any "@" is stripped before one is prepended, so "name" and
                                    // "@name" both become "@name", and a null pen name becomes
                                    // "@".
                                    thinklyPosts.setPenName("@" + (jsonObject1.getString("PenName").replaceAll("^null$", "").replace("@", "")));
                                    thinklyPosts.setIsImFollowing(jsonObject1.getString("IsFollowing").replace("null", ""));

                                    thinklyPosts.setAuthor_id((jsonObject1.getString("AuthorId").replace("null", "")));
                                    thinklyPosts.setCategory1(jsonObject1.getString("SubCategoryName").replaceAll("^null$", "").trim());


                                    thinklyPosts.setUser_tv((jsonObject1.getString("AuthorName").replaceAll("^null$", "")));
                                    // A null like count becomes "0".
                                    thinklyPosts.setLike_tv((jsonObject1.getString("IsLike").replace("null", "0")));
                                    // Html.fromHtml decodes markup and entities in the response
                                    // URL into plain text.
                                    thinklyPosts.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(jsonObject1.getString("Res_URL"), "").replace("null", ""))));
                                    thinklyPosts.setResponseID(StringUtils.defaultIfEmpty(jsonObject1.getString("ResponseID"), "").replace("null", ""));
                                    thinklyPosts.setResponse_image(StringUtils.defaultIfEmpty(jsonObject1.getString("ResponseImage"), "").replace("null", ""));
                                    thinklyPosts.setResponse_reason(StringUtils.defaultIfEmpty(jsonObject1.getString("Reason"), "").replace("null", ""));
                                    // An empty or exactly-null response title becomes "----".
                                    thinklyPosts.setResponse_title(StringUtils.defaultIfEmpty(jsonObject1.getString("ResponseTitle"), "----").replaceAll("^null$", "----"));
                                    thinklyPosts.setPostUrl((jsonObject1.getString("Post_Url").replace("null", "")));

                                    // The counter runs 0, 1, 2, 3 and then hits 4, which takes
                                    // gradient 2 and resets to 0. So rows get gradients 0, 1, 2,
                                    // 3, 2, 0, 1 and so on in a cycle of five.
                                    if (colorArray <=3) {

                                        thinklyPosts.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));

                                        colorArray++;
                                        topic.add(new ThinklyPostModel().convertModel(thinklyPosts));

                                    }else{
                                        thinklyPosts.setDynamicColor(CommonMethods.getRandomeGradient(2));

                                        colorArray=0;
                                        topic.add(new ThinklyPostModel().convertModel(thinklyPosts));

                                    }


                                }
                            }

                            // One full refresh after the whole block is parsed, rather than a
                            // notification per row.
                            listAdapter.notifyDataSetChanged();

                        }


                    } catch (Exception e) {
                        // After a parse failure, rows added before the failing one are still
                        // shown, and the finally block closes the dialog.
                        e.printStackTrace();
                        listAdapter.notifyDataSetChanged();
                    } finally {
                        CommonMethods.hideProgressDialog(SelectedCategoryPost.this);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    // Failure callbacks only close the dialog; the list keeps its current rows.
                    CommonMethods.hideProgressDialog(SelectedCategoryPost.this);
                }

                @Override
                public void onException(Object object) {
                    CommonMethods.hideProgressDialog(SelectedCategoryPost.this);
                }
            }, new String[]{categoryName, db.getProfileData().getPk_UserId(),summaryId,condition});
            // The request runs asynchronously, so the dialog stays up until one of the callbacks
            // above hides it.
            webservice.execute();
        } else {
            CommonMethods.hideProgressDialog(SelectedCategoryPost.this);
            Toast.makeText(SelectedCategoryPost.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads a further block while scrolling. It shows no dialog, because the scroll listener has
     * already added the placeholder row and cleared loading. Every path here must remove that
     * placeholder and restore loading.
     */
    private void loadMoreGetSelectedCategoryPost(String categoryName, String summaryId, String condition) {
        boolean isInternetPresent = CommonMethods.isNetworkAvailable(SelectedCategoryPost.this);
        if (isInternetPresent) {


            WebServiceTask webservice = new WebServiceTask(SelectedCategoryPost.this, "GetPostForSelectedCategories", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {

                    try {
                        // The placeholder is removed before parsing, so new rows are appended
                        // after the real posts rather than after the null entry.
                        removeBottomLoader();
                        JSONObject jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                        if (!jsonObject.getString("responseCode").equals("002")) {
                            JSONObject data = new JSONObject(jsonObject.getString("responseData"));

                            if (data.has("Table")) {
                                JSONArray data1 = new JSONArray(data.getString("Table"));
                                for (int i = 0; i < data1.length(); i++) {
                                    Topic thinklyPosts = new Topic();

                                    JSONObject jsonObject1 = data1.getJSONObject(i);
                                    if (jsonObject1.has("hitCountSummary")) {
                                        thinklyPosts.setViews_tv((jsonObject1.getString("hitCountSummary")));

                                    } else {
                                        thinklyPosts.setViews_tv(("0"));
                                    }

                                    thinklyPosts.setComment_tv((jsonObject1.getString("Comment").replaceAll("^null$", "")));
                                    thinklyPosts.setSummary_ID(Integer.parseInt(jsonObject1.getString("Pk_SummaryDetailID")));
                                    thinklyPosts.setDiscribe_tv(StringUtils.defaultIfEmpty((jsonObject1.getString("SummaryDescription")
                                            .replaceAll("^null$", "")).replaceFirst("<br>", ""), ""));

                                    thinklyPosts.setTitle_tv(StringUtils.defaultIfEmpty(jsonObject1.getString("SummaryTitle"), "").replaceAll("^null$", ""));

                                    if (jsonObject1.has("IsPublication")) {
                                        thinklyPosts.setIsPublication(StringUtils.defaultIfEmpty(jsonObject1.getString("IsPublication"), "No"));
                                        thinklyPosts.setPublicationName(StringUtils.defaultIfEmpty(jsonObject1.getString("PublicationName"), ""));
                                        thinklyPosts.setPublicationImage(StringUtils.defaultIfEmpty(jsonObject1.getString("publicationImage"), "").replace("@",""));
                                        thinklyPosts.setPublicationId(StringUtils.defaultIfEmpty(jsonObject1.getString("Pk_ThinkcastID"), ""));

                                    } else {
                                        thinklyPosts.setIsPublication("No");
                                        thinklyPosts.setPublicationName("");
                                        thinklyPosts.setPublicationImage("");
                                        thinklyPosts.setPublicationId("0");
                                    }

                                    if (jsonObject1.has("AboutMe")) {
                                        thinklyPosts.setAbout_author(StringUtils.defaultIfEmpty(jsonObject1.getString("AboutMe"), ""));

                                    } else {
                                        thinklyPosts.setAbout_author(("----"));

                                    }

                                    // Unlike the first fetch, an empty category image is kept as
                                    // an empty string instead of becoming "no_image".
                                    thinklyPosts.setBg_image((jsonObject1.getString("CatgImage").replace("null", "").replace("@","")));
                                    thinklyPosts.setUser_img((jsonObject1.getString("ProfileImage").replace("null", "").replace("@", "")));
                                    thinklyPosts.setShar_img(R.drawable.ic_share_white);

                                    if (jsonObject1.has("Url")) {
                                        thinklyPosts.setShare_URL(StringUtils.defaultIfEmpty(jsonObject1.getString("Url"), "").replace("null", ""));

                                    }

                                    if (jsonObject1.getString("IsBookmark").equals("1")) {
                                        thinklyPosts.setIsBookmark("Done");
                                        thinklyPosts.setBook_image(R.drawable.bookmark_white_filled);
                                    } else {
                                        thinklyPosts.setIsBookmark("NotDone");
                                        thinklyPosts.setBook_image(R.drawable.bookmark_white);
                                    }


                                    if (jsonObject1.has("Active")) {
                                        if (StringUtils.defaultIfEmpty(jsonObject1.getString("Active"), "").equals("1")) {
                                            thinklyPosts.setStar_img(R.drawable.star_selected);
                                            thinklyPosts.setIsLikes("True");

                                        } else {
                                            thinklyPosts.setStar_img(R.drawable.trending_img_1_star_dark);
                                            thinklyPosts.setIsLikes("False");

                                        }
                                    }

                                    if (jsonObject1.getString("IsPublic").replace("null", "").equals("Off")) {
                                        thinklyPosts.setIsPublic("Off");

                                    } else if (jsonObject1.getString("IsPublic").replace("null", "").equals("On")) {
                                        thinklyPosts.setIsPublic("On");
                                    }

                                    String date = jsonObject1.getString("SummaryDate");
                                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                                    convertedDate = simpleDateFormat.parse(date);
                                    thinklyPosts.setTime_tv((formatDateTime.format(convertedDate)));
                                    thinklyPosts.setPenName("@" + (jsonObject1.getString("PenName").replaceAll("^null$", "").replace("@", "")));
                                    thinklyPosts.setIsImFollowing(jsonObject1.getString("IsFollowing").replace("null", ""));

                                    thinklyPosts.setAuthor_id((jsonObject1.getString("AuthorId").replace("null", "")));
                                    thinklyPosts.setCategory1(jsonObject1.getString("SubCategoryName").replaceAll("^null$", "").trim());


                                    thinklyPosts.setUser_tv((jsonObject1.getString("AuthorName").replaceAll("^null$", "")));
                                    thinklyPosts.setLike_tv((jsonObject1.getString("IsLike").replace("null", "0")));
                                    thinklyPosts.setResponseUrl(String.valueOf(Html.fromHtml(StringUtils.defaultIfEmpty(jsonObject1.getString("Res_URL"), "").replace("null", ""))));
                                    thinklyPosts.setResponseID(StringUtils.defaultIfEmpty(jsonObject1.getString("ResponseID"), "").replace("null", ""));
                                    thinklyPosts.setResponse_image(StringUtils.defaultIfEmpty(jsonObject1.getString("ResponseImage"), "").replace("null", ""));
                                    thinklyPosts.setResponse_reason(StringUtils.defaultIfEmpty(jsonObject1.getString("Reason"), "").replace("null", ""));
                                    thinklyPosts.setResponse_title(StringUtils.defaultIfEmpty(jsonObject1.getString("ResponseTitle"), "----").replaceAll("^null$", "----"));
                                    thinklyPosts.setPostUrl((jsonObject1.getString("Post_Url").replace("null", "")));



                                    // Same five-step gradient cycle as the first fetch, but
                                    // counted separately across appended blocks.
                                    if (colorArray_2 <=3) {

                                        thinklyPosts.setDynamicColor(CommonMethods.getRandomeGradient(colorArray_2));

                                        colorArray_2++;
                                        topic.add(new ThinklyPostModel().convertModel(thinklyPosts));

                                    }else{
                                        thinklyPosts.setDynamicColor(CommonMethods.getRandomeGradient(2));

                                        colorArray_2=0;
                                        topic.add(new ThinklyPostModel().convertModel(thinklyPosts));

                                    }

                                }
                            }

                            listAdapter.notifyDataSetChanged();
                            // Paging is re-enabled only after the new rows are in the list and the
                            // adapter has been told.
                            loading = true;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Paging is re-enabled even when parsing fails, so the list can retry on
                        // the next scroll. The placeholder was already removed above.
                        loading = true;
                        listAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(Object object) {
                    // On service failure the placeholder is removed and paging is restored, so a
                    // later scroll can try again.
                    loading = true;
                    removeBottomLoader();
                }

                @Override
                public void onException(Object object) {
                    loading = true;
                    removeBottomLoader();
                }
            }, new String[]{categoryName, db.getProfileData().getPk_UserId(),summaryId,condition});
            webservice.execute();
        } else {
            // Without a network, the placeholder added by the scroll listener is taken off and
            // paging is restored.
            Toast.makeText(SelectedCategoryPost.this, getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
            loading = true;
            removeBottomLoader();
        }
    }


    //Bottom loader -- Start
    private void removeBottomLoader() {
        // Assumes the placeholder is the last entry. For example, 10 posts plus null gives size
        // 11; index 10 is removed, the size becomes 10, and position 10 is reported as removed. On
        // an empty list the removal throws.
        topic.remove(topic.size() - 1);
        int scrollPosition = topic.size();
        listAdapter.notifyItemRemoved(scrollPosition);
    }


    private void showBottomLoader() {
        // A null entry is the placeholder row for the bottom loader. Its position is the new last
        // index, for example 10 after 10 posts.
        topic.add(null);
        listAdapter.notifyItemInserted(topic.size() - 1);

    }
    //Bottom loader -- End

}
