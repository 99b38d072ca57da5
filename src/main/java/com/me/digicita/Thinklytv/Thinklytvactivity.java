/*
 * Shows a screen of short video posts: a horizontal strip of interest tags read from the local
 * database, and a two-column grid of videos. On start, if the network is up, the feed is fetched
 * from a backend with the user id and Firebase token, each JSON record is mapped to a Topic and
 * written to a local table, and the grid is then always filled from that table; offline, the
 * stored list is shown directly. Tapping a tag calls back through eventupdate to show all stored
 * videos or only one category. A sticky Newvedio event, received only between onStart and onStop,
 * reveals a banner that opens VideoPlayerActivity.
 */
package com.me.digicita.Thinklytv;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.stetho.Stetho;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.Newvedio;
import com.me.digicita.Models.MSubcategory;
import com.me.digicita.Recycler.Topic;
import com.me.digicita.Recycler.TopicTags;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Thinklytvactivity extends AppCompatActivity {
    RecyclerView recyclerViewintrest, vediolistrecycler;
    ImageView addthinkly, back;
    TextView showmethinlytext, toolbartext;
    LinearLayout newthinklyposted_banner;
    DatabaseHandler db;
    /**
     * Stays 0 in this class; it is the argument to CommonMethods.getRandomeGradient for every
     * parsed item.
     */
    private int colorArray = 0;
    Vediolistholder vediolistholder;
    InterestAdaptervedioPreview interestAdaptervedioPreview;
    /**
     * Shared across loop passes: each parsed SummaryDate overwrites it, and a failed parse leaves
     * the previous value in place.
     */
    Date convertedDate = new Date();
    String Title, Description, fName1, bitylurl, postLength;
    PrettyTime formatDateTime = new PrettyTime();
    ArrayList<TopicTags> topicTagses = new ArrayList<>();
    /**
     * Public list backing the grid; it is cleared and then replaced by a new list from the
     * database, rather than refilled in place.
     */
    public ArrayList<Topic> topics = new ArrayList<>();
    ArrayList<Vedios> vediosArrayList = new ArrayList<>();
    SwipeRefreshLayout swipeContainer;
    /**
     * Request code that onActivityResult checks before reading a picked file path.
     */
    int IMAGE_PICKER_SELECT = 203;
    ArrayList<Intrestcat> intrestcats = new ArrayList<>();
    /**
     * Set from the latest banner event and handed to VideoPlayerActivity when the banner is
     * tapped.
     */
    String url;
    RelativeLayout lottie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thinklytvactivity);
        // Initializes the Stetho debugging bridge for this app context on every creation of the
        // activity.
        Stetho.initializeWithDefaults(this);

        initcontrols();


    }

    /**
     * Finds the views, wires the adapters and listeners, then loads data. The tag adapter must be
     * set before getInterestFromLocalDb runs, since that method fills topicTagses and calls
     * notifyDataSetChanged on it. eventupdate is a field initializer, so it already exists when
     * passed here.
     */
    private void initcontrols() {

        db = new DatabaseHandler(this);
        toolbartext = findViewById(R.id.toolbartext);
        showmethinlytext = findViewById(R.id.showmetext);
        addthinkly = findViewById(R.id.addvedio);
        back = findViewById(R.id.back);
        lottie = findViewById(R.id.lottie);
        swipeContainer = findViewById(R.id.swipeContainer);
        newthinklyposted_banner = findViewById(R.id.newthinklyposted_banner);
        recyclerViewintrest = findViewById(R.id.intrestrecycler);
        vediolistrecycler = findViewById(R.id.vedioholders);
        toolbartext.setTypeface(CommonMethods.robotoBold(this));
        showmethinlytext.setTypeface(CommonMethods.robotoregular(this));


        interestAdaptervedioPreview = new InterestAdaptervedioPreview(this, topicTagses, eventupdate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Thinklytvactivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewintrest.setLayoutManager(linearLayoutManager);
        recyclerViewintrest.setAdapter(interestAdaptervedioPreview);
        // Two columns of video cards in the grid.
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(Thinklytvactivity.this, 2);
        topics.clear();
        vediolistrecycler.setVisibility(View.VISIBLE);
        vediolistrecycler.setLayoutManager(linearLayoutManager2);

        // Tags load synchronously from the database, while the online video path is asynchronous
        // and fills the grid later.
        getInterestFromLocalDb();
        // Online: fetch, store, then display from the database. Offline: display whatever the last
        // successful fetch stored.
        if (CommonMethods.isNetworkAvailable(this)) {
            getallthinklyvedios();
        } else {
            fetchfromldb();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Starts the player at position 0 with the isnew flag set and the url taken from the last
        // banner event.
        newthinklyposted_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("vediolist", vediosArrayList);
                bundle.putString("url", url);
                bundle.putBoolean("isnew", true);
                bundle.putInt("pos", 0);

                Intent intent = new Intent(Thinklytvactivity.this, VideoPlayerActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The fetch is asynchronous, so setRefreshing(false) runs at once, before any response;
        // the lottie overlay shows progress instead, and both callbacks make the hidden grid
        // visible again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vediolistrecycler.setVisibility(View.GONE);
                getallthinklyvedios();

                swipeContainer.setRefreshing(false);
            }
        });

        addthinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    /**
     * Shows the loading overlay, requests the video feed for the current user and, once the
     * request ends either way, rebuilds the grid from the local table.
     */
    private void getallthinklyvedios() {

        lottie.setVisibility(View.VISIBLE);
        // The user id comes from the stored profile, so a profile row must exist before this
        // screen loads.
        String UserPkId = db.getProfileData().getPk_UserId();
        String token = null;
        // If no Firebase instance is available the token stays null and is sent as null.
        if (FirebaseInstanceId.getInstance() != null) {
            token = FirebaseInstanceId.getInstance().getToken();
        }
        APIInterface apiInterface2 = APIClient.getClient("https://test.backend.example/prodapi/api/").create(APIInterface.class);
        Call<JsonObject> call = apiInterface2.getthinklyvedio(UserPkId, token);

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    topics.clear();
                    // A null body is turned into a JSONException so the catch below handles it;
                    // the local table is then left untouched and fetchfromldb shows the previously
                    // stored list.
                    if (response.body() == null) {
                        throw new JSONException("Empty response body");
                    }
                    // The stored list is cleared only after a body exists, and before any record
                    // is parsed.
                    db.deletelistvedio();
                    // Converts the Gson object to text and parses it again with org.json; the top
                    // level must be a JSON object or a JSONException is thrown.
                    JSONObject jsonRootObject = new JSONObject(new JSONTokener(response.body().toString()).nextValue().toString());

                    //Get the instance of JSONArray that contains JSONObjects
                    JSONArray jsonArray = jsonRootObject.getJSONArray("responseData");

                    //Iterate the jsonArray and map each JSONObject to a Topic
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each field read below uses getString, which throws JSONException if the
                        // key is missing, ending the loop; a JSON null is returned as the text
                        // "null", which is why most fields map "null" to a default.
                        Topic feedItem = new Topic();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // The anchored pattern clears only a value that is exactly "null"; then
                        // the first "<br>" is dropped, so "<br>Intro<br>More" becomes
                        // "Intro<br>More".
                        feedItem.setDiscribe_tv(StringUtils.defaultIfEmpty(jsonObject.getString("SummaryDescription")
                                .replaceAll("^null$", "")
                                .replaceFirst("<br>", ""), ""));

                        feedItem.setTitle_tv((StringUtils.defaultIfEmpty(jsonObject.getString("SummaryTitle"), "")).replaceAll("^null$", ""));
                        String views = "0";

                        // The view count is optional; missing, empty or "null" all end up as "0".
                        if (jsonObject.has("hitCountSummary")) {
                            views = StringUtils.defaultIfEmpty(jsonObject.getString("hitCountSummary"), "0");
                            views = views.replace("null", "0");

                            feedItem.setViews_tv(views);
                        } else {

                            views = "0";
                            feedItem.setViews_tv(views);


                        }

                        // A JSON null comment count becomes "0".
                        String comment = StringUtils.defaultIfEmpty(jsonObject.getString("Comment"), "");
                        String id = StringUtils.defaultIfEmpty(jsonObject.getString("Pk_SummaryDetailID"), "0");
                        feedItem.setComment_tv(comment.replace("null", "0"));
                        // The id must be numeric text; empty or null becomes 0 before parsing.
                        feedItem.setSummary_ID(Integer.parseInt(id.replace("null", "0")));
                        String catgImage = StringUtils.defaultIfEmpty(jsonObject.getString("CatgImage"), "");
                        catgImage = catgImage.replace("null", "");
                        // An empty or null category image is marked with the "no_image" marker;
                        // otherwise every "@" is removed from the name.
                        if (catgImage.equals("")) {
                            feedItem.setBg_image("no_image");
                        } else {
                            catgImage = StringUtils.defaultIfEmpty(jsonObject.getString("CatgImage").replace("@", ""), "");
                            catgImage = catgImage.replace("null", "");
                            feedItem.setBg_image(catgImage);
                        }
                        // Every "@" is stripped from the profile image, and a null value becomes
                        // empty.
                        String userImage = StringUtils.defaultIfEmpty(jsonObject.getString("ProfileImage").replace("@", ""), "");
                        userImage = userImage.replace("null", "");
                        feedItem.setUser_img(userImage);
                        feedItem.setShar_img(R.drawable.ic_share_white);
                        // Publication details are read only when IsPublication is present;
                        // otherwise the item gets "No", empty name and image, and id "0".
                        if (jsonObject.has("IsPublication")) {


                            feedItem.setIsPublication(StringUtils.defaultIfEmpty(jsonObject.getString("IsPublication"), "No"));
                            feedItem.setPublicationName(StringUtils.defaultIfEmpty(jsonObject.getString("PublicationName"), ""));
                            String Image = StringUtils.defaultIfEmpty(jsonObject.getString("publicationImage"), "");
                            Image = Image.replace("@", "");
                            feedItem.setPublicationImage(Image);

                            String Key = StringUtils.defaultIfEmpty(jsonObject.getString("Pk_ThinkcastID"), "");


                            feedItem.setPublicationId(Key);
                        } else {
                            feedItem.setIsPublication("No");
                            feedItem.setPublicationName("");
                            feedItem.setPublicationImage("");
                            feedItem.setPublicationId("0");
                        }
                        // Only the exact value "1" counts as bookmarked ("Done"); empty or null
                        // become "0" and so "NotDone".
                        String isBookmark = StringUtils.defaultIfEmpty(jsonObject.getString("IsBookmark"), "0");
                        isBookmark = isBookmark.replace("null", "0");
                        if (isBookmark.equals("1")) {
                            feedItem.setIsBookmark("Done");
                        } else {
                            feedItem.setIsBookmark("NotDone");
                        }
                        // Only "1" marks the item as starred, setting both the selected star image
                        // and IsLikes "True"; anything else gets the dark star and "False".
                        String Active = StringUtils.defaultIfEmpty(jsonObject.getString("Active"), "0");
                        Active = Active.replace("null", "0");
                        if (Active.equals("1")) {
                            feedItem.setStar_img(R.drawable.star_selected);
                            feedItem.setIsLikes("True");
                        } else {
                            feedItem.setStar_img(R.drawable.trending_img_1_star_dark);
                            feedItem.setIsLikes("False");
                        }
                        // A null is read as "On" in the first test and "Off" in the second, so it
                        // matches neither and setIsPublic is not called; the same holds for an
                        // empty or any other value. Only exact "Off" or "On" are stored.
                        String isPublic = StringUtils.defaultIfEmpty(jsonObject.getString("IsPublic"), "");
                        if (isPublic.replace("null", "On").equals("Off")) {
                            feedItem.setIsPublic("Off");
                        } else if (isPublic.replace("null", "Off").equals("On")) {
                            feedItem.setIsPublic("On");


                        }

                        // Missing AboutMe shows "----"; a present but empty one stays empty.
                        if (jsonObject.has("AboutMe")) {
                            String AboutMe = StringUtils.defaultIfEmpty(jsonObject.getString("AboutMe"), "");

                            feedItem.setAbout_author(AboutMe);
                        } else {
                            feedItem.setAbout_author("----");

                        }
                        String ScreenshotUrl = StringUtils.defaultIfEmpty(jsonObject.getString("VideoUrl"), "");

                        feedItem.setVideoUrl(ScreenshotUrl);


                        String summaryDate = StringUtils.defaultIfEmpty(jsonObject.getString("SummaryDate"), "");
                        // Expects timestamps like yyyy-MM-ddTHH:mm:ss with no zone; PrettyTime
                        // turns the parsed date into relative text such as "3 days ago". An empty
                        // or differently shaped value only logs the ParseException and leaves the
                        // time unset.
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

                        try {
                            convertedDate = sdf.parse(summaryDate);

                            feedItem.setTime_tv(formatDateTime.format(convertedDate));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // All "@" signs are removed and one is put back in front, so "@abc" and
                        // "abc" both become "@abc"; an empty or null name becomes just "@".
                        String penname = StringUtils.defaultIfEmpty(jsonObject.getString("PenName").replace("@", ""), "");
                        penname = penname.replace("null", "");

                        feedItem.setPenName("@" + penname);

                        String ImFollowing = StringUtils.defaultIfEmpty(jsonObject.getString("IsFollowing"), "");
                        ImFollowing = ImFollowing.replace("null", "");
                        feedItem.setIsImFollowing(ImFollowing);
                        // A null author id becomes "0"; an empty one stays empty.
                        String author_id = StringUtils.defaultIfEmpty(jsonObject.getString("AuthorId"), "");

                        author_id = author_id.replace("null", "0");
                        feedItem.setAuthor_id(author_id);
                        // Trimmed before the empty check, so a name of only spaces becomes empty.
                        String category_tv = StringUtils.defaultIfEmpty(jsonObject.getString("SubCategoryName").trim(), "");
                        category_tv = category_tv.replace("null", "");

                        feedItem.setCategory1(category_tv);


                        String user_tv = StringUtils.defaultIfEmpty(jsonObject.getString("AuthorName"), "");
                        user_tv = user_tv.replace("null", "");
                        feedItem.setUser_tv(user_tv);

                        String like_tv = StringUtils.defaultIfEmpty(jsonObject.getString("IsLike"), "0");

                        like_tv = like_tv.replace("null", "0");
                        feedItem.setLike_tv(like_tv);


                        String responseurl = StringUtils.defaultIfEmpty(jsonObject.getString("Res_URL"), "");
                        responseurl = responseurl.replace("null", "");

                        // Html.fromHtml decodes entities, so "a&amp;b" is stored as "a&b".
                        feedItem.setResponseUrl(String.valueOf(Html.fromHtml(responseurl)));
                        String responseID = StringUtils.defaultIfEmpty(jsonObject.getString("ResponseID"), "");

                        responseID = responseID.replace("null", "");

                        feedItem.setResponseID(responseID);

                        String response_image = StringUtils.defaultIfEmpty(jsonObject.getString("ResponseImage"), "");
                        response_image = response_image.replace("null", "");

                        feedItem.setResponse_image(response_image);


                        String response_reason = StringUtils.defaultIfEmpty(jsonObject.getString("Reason"), "");
                        response_reason = response_reason.replace("null", "");

                        feedItem.setResponse_reason(response_reason);

                        // Only a title that is exactly "null", or an empty one, becomes "----".
                        String response_title = StringUtils.defaultIfEmpty(jsonObject.getString("ResponseTitle"), "----");
                        response_title = response_title.replaceAll("^null$", "----");

                        feedItem.setResponse_title(response_title);


                        String post_url = StringUtils.defaultIfEmpty(jsonObject.getString("Post_Url"), "");
                        post_url = post_url.replace("null", "");
                        feedItem.setPostUrl(post_url);
                        String urlshare = StringUtils.defaultIfEmpty(jsonObject.getString("Url"), "");

                        urlshare = urlshare.replace("null", "");
                        feedItem.setShare_URL(urlshare);
                        feedItem.setDynamicColor(CommonMethods.getRandomeGradient(colorArray));
                        // Each item is appended and the list written to the local table, which
                        // fetchfromldb reads back for display.
                        topics.add(feedItem);
                        db.insertvediothinklylist(topics);




                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Display always comes from the local table, after success or after a parse error,
                // so the grid shows the same data the offline path would.
                fetchfromldb();
                lottie.setVisibility(View.GONE);
                vediolistrecycler.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.toString();
                t.toString();
                // On a failed request the previously stored list is shown and the grid made
                // visible again.
                fetchfromldb();
                lottie.setVisibility(View.GONE);
                vediolistrecycler.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears the old list object, replaces it with a fresh one from the database and builds a new
     * adapter, so the grid shows exactly what is stored.
     */
    private void fetchfromldb() {
        topics.clear();
        topics = db.getMyFeedListVerticalListvedio();
        vediolistholder = new Vediolistholder(this, topics);
        vediolistrecycler.setAdapter(vediolistholder);
    }


    /**
     * Called by the tag adapter: a true flag shows every stored video, a false flag shows only
     * those returned for the given key. An empty result hides the grid instead of setting an
     * adapter.
     */
    Eventupdate eventupdate = new Eventupdate() {

        @Override
        public void respond(String url, Context context, Boolean flag) {
            // flag is unboxed for this comparison, so it must not be null.
            if (flag == true) {

                topics.clear();
                topics = db.getMyFeedListVerticalListvedio();

                if(topics.size()==0) {


                    vediolistrecycler.setVisibility(View.GONE);
                }
                else
                {
                    vediolistrecycler.setVisibility(View.VISIBLE);
                vediolistholder = new Vediolistholder(Thinklytvactivity.this, topics);
                vediolistrecycler.setAdapter(vediolistholder);

                }
            } else {
                topics.clear();
                // This url parameter hides the field of the same name; here it is the filter key
                // passed to the database, not the banner link.
                topics = db.getMyFeedListVerticalListvediocat(url);
                if(topics.size()==0) {


                    vediolistrecycler.setVisibility(View.GONE);
                }
                else
                {
                    vediolistrecycler.setVisibility(View.VISIBLE);
                    vediolistholder = new Vediolistholder(Thinklytvactivity.this, topics);
                    vediolistrecycler.setAdapter(vediolistholder);

                }
            }
        }

    };

    /**
     * Subscribing only while started means events arrive only while the screen is visible; a
     * sticky event posted while stopped is delivered on the next register.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must mirror the register in onStart; EventBus keeps a reference to the activity until it
        // is unregistered.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Sticky delivery on the main thread lets a Newvedio event posted before this screen existed
     * still show the banner once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Newvedio event) {
        try {
            // The stored sticky event is removed first, so it is not delivered again on the next
            // onStart.
            Newvedio stickyEvent = EventBus.getDefault().getStickyEvent(Newvedio.class);
            // Better check that an event was actually posted before
            if (stickyEvent != null) {
                // "Consume" the sticky event
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            // Only the exact value "yes" shows the banner and keeps its title, description, links
            // and length; a null isbanner throws inside the try and is only logged.
            if (event.getIsbanner().equals("yes")) {
                newthinklyposted_banner.setVisibility(View.VISIBLE);
                Title = event.getTitle();
                Description = event.getDescription();
                fName1 = event.getfName1();
                bitylurl = event.getBitylurl();
                postLength = event.getPostLength();
                url = event.getUrl();
            } else {

                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Turns every stored subcategory into a tag marked selected and appends it to the strip's
     * list. The list is not cleared first, so this relies on running once per activity; a null
     * result leaves the strip empty.
     */
    private void getInterestFromLocalDb()
    {
        try {
            ArrayList<MSubcategory> my_interest_cats = db.getAllSubCategories();

            if (my_interest_cats == null) {
                return;
            }



            for ( int i=0;i<my_interest_cats.size();i++) {


                MSubcategory interest = my_interest_cats.get(i);
                TopicTags topicTags=new TopicTags();
                topicTags.setTag_1(interest.getCategoryName());
                topicTags.setPk_CategorySubID(interest.getCategoryId());
                topicTags.setIsSelected("True");
                   topicTagses.add(topicTags);



            }

            // Tells the adapter that was set in initcontrols about the appended tags.
            interestAdaptervedioPreview.notifyDataSetChanged();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a successful result with the picker's request code and non-null data; the file
     * path is read from the "path" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == IMAGE_PICKER_SELECT && data != null) {
                String path = data.getStringExtra("path");
                // A single space is passed as the thinkcast id.
                post(" ",path);

            }
        }
    }


    /**
     * Resolves a content Uri to a file path by reading the first row's DATA column; it returns
     * null when the query yields no cursor. The projection and the index lookup name the same
     * MediaStore DATA column.
     */
    public String getPath(Uri uri) {

        String path = null;
        String[] projection = { MediaStore.Files.FileColumns.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if(cursor != null){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }

    /**
     * Opens PostActivity in video mode with blank draft fields and the picked file path.
     */
    private void post(String thinkcastId,String filePath)
    {
        Intent postscreen = new Intent(this, PostActivity.class);
        postscreen.putExtra("toolbar_title", "New Thinkly Tv" + "  ");
        postscreen.putExtra("post_title", "");
        postscreen.putExtra("image", "No Image");
        postscreen.putExtra("draftid", "");
        postscreen.putExtra("describtion", "");
        postscreen.putExtra("bgimageName", "");
        postscreen.putExtra("ThinkcastId", thinkcastId);
        postscreen.putExtra("Isvedio",true);
        postscreen.putExtra("filepath",filePath);

        postscreen.putExtra("Pk_SummaryDetailID", "0");
        // With CLEAR_TOP, an existing PostActivity in the task is brought forward and activities
        // above it are closed.
        postscreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );

        startActivity(postscreen);
    }
}
