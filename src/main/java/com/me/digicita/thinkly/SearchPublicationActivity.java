/*
 * Shows a scrollable list of publications. On creation it reads the user id from the local
 * database, the messaging token and a saved channel id, and binds an adapter to an empty list. It
 * then asks the Retrofit interface for up to 100 recommended publications and fills the adapter's
 * list from the reply. A scroll listener asks for a further page through a web-service task once
 * the last row is on screen. The shared loadingPublicationinDrawer flag keeps only one such page
 * request going: the listener clears it before asking and the callbacks set it again.
 */
package com.me.digicita.thinkly;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.me.digicita.Adapters.ListOfPublicationAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Retro.RecommendedThinklies;
import com.me.digicita.Retro.ResponseThinklies;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.PublicationListPojo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPublicationActivity extends AppCompatActivity {
    /**
     * Rows parsed by showListOfPublication and showListOfPublicationOnScroll are appended here,
     * while the adapter is built over pubicationArrayList_adapter.
     */
    ArrayList<PublicationListPojo> pubicationArrayList = new ArrayList<>();
    private ProgressBar pbHeaderProgress;
    private Toolbar toolbar_bookmark;
    private TextView like_toolbar_title,txt_no_pubFound;
    private ImageView pub_back;
    private ListOfPublicationAdapter publicationAdapter;
    private RecyclerView recyclr_publication;
    /**
     * Stays empty when the saved preference can't be read as a String; it is sent with every
     * web-service page request.
     */
    private String preference_channelId = "";
    /**
     * User id with the text "null" removed; it is handed to the adapter and sent with every
     * request.
     */
    private String Pk_userId = "";
    private DatabaseHandler db;
    /**
     * Messaging token sent with the recommended-publications request; it stays empty when no
     * Firebase instance is returned.
     */
    private String regId="";
    private APIInterface apiInterface;
    /**
     * Replaced by the list in each successful Retrofit reply, and it can become null when the
     * reply carries no data.
     */
    List<ResponseThinklies> responseThinklies=new ArrayList<>();
    /**
     * List the adapter shows; getPublications appends to it without clearing, so a second call
     * would add the same rows again.
     */
    ArrayList<PublicationListPojo> pubicationArrayList_adapter = new ArrayList<>();
    /**
     * True when no page request is in flight; it starts false, so scrolling can't ask for a page
     * until the first load has finished or failed.
     */
    private boolean loadingPublicationinDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication_search);
        // Must run first: it sets Pk_userId, which initControlls hands to the adapter, and
        // apiInterface, which getPublications uses.
        getChannelId();
        initControlls();
        getPublications();
    }

    private void getChannelId() {
        db = new DatabaseHandler(SearchPublicationActivity.this);
        // Removes every occurrence of the text "null", so a profile storing the literal "null"
        // gives an empty id.
        Pk_userId = db.getProfileData().getPk_UserId().replace("null", "");
        apiInterface = ApiUtils.getUserService();

        if (FirebaseInstanceId.getInstance() != null) {
            regId = FirebaseInstanceId.getInstance().getToken();
        }
        try {
            // The cast is inside the try, so a preference that is missing or not a String leaves
            // the channel id empty instead of crashing.
            preference_channelId = (String) CommonMethods.getPreferences(SearchPublicationActivity.this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initControlls() {
        toolbar_bookmark = findViewById(R.id.pub_toolbar);
        like_toolbar_title = findViewById(R.id.tv_pub_toolbar_name);
        pub_back = findViewById(R.id.pub_back);
        txt_no_pubFound = findViewById(R.id.txt_no_pubFound);
        like_toolbar_title.setTypeface(CommonMethods.robotoBold(SearchPublicationActivity.this));
        txt_no_pubFound.setTypeface(CommonMethods.robotoregular(SearchPublicationActivity.this));
        recyclr_publication = findViewById(R.id.re_publication);
        pbHeaderProgress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        publicationAdapter = new ListOfPublicationAdapter(pubicationArrayList_adapter, Pk_userId, SearchPublicationActivity.this);
        final LinearLayoutManager layoutManagerPublication = new LinearLayoutManager(SearchPublicationActivity.this);

        recyclr_publication.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // The flag is cleared before the request and set again by every callback of
                // showListOfPublicationOnScroll, so only one page is asked for at a time.
                if (loadingPublicationinDrawer) {
                    // Only downward scrolls can trigger paging.
                    if (dy > 0) {
                        int visibleItemCount = layoutManagerPublication.getChildCount();
                        int totalItemCount = layoutManagerPublication.getItemCount();
                        int pastVisibleItems = layoutManagerPublication.findFirstVisibleItemPosition();
                        // True once the last row is on screen; e.g. 100 rows, 8 visible and the
                        // first visible at position 92 gives 8 + 92 >= 100.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            loadingPublicationinDrawer = false;
                            // The next range runs from the current row count to ten more, e.g.
                            // with 100 rows it asks for "100" to "110".
                            int page = 10;

                            //getMoreData
                            showListOfPublicationOnScroll(Integer.toString(totalItemCount), Integer.toString(totalItemCount + page));
                        }
                    }
                }
            }
        });

        recyclr_publication.setAdapter(publicationAdapter);
        recyclr_publication.setLayoutManager(layoutManagerPublication);
        // Declares that changes in the adapter's contents don't change the RecyclerView's own
        // size.
        recyclr_publication.setHasFixedSize(true);

        pub_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPublicationActivity.this.finish();
            }
        });
    }

    /**
     * Hides the list and the no-results text and shows the progress bar while it fetches the range
     * from page to Page for this user and channel. Parsed rows are appended to
     * pubicationArrayList. A responseCode other than "00" leaves the progress bar showing and the
     * flag as it was.
     */
    private void showListOfPublication(String page, final String Page) {
        recyclr_publication.setVisibility(View.GONE);
        txt_no_pubFound.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);
        if (CommonMethods.isNetworkAvailable(SearchPublicationActivity.this)) {
            new WebServiceTask(SearchPublicationActivity.this, "Discussion/GetAllThinkcastOfUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object responseData) {
                    try {
                        // The tokener's first value is turned back into text and parsed as an
                        // object, so a reply that is a JSON object and one that is a JSON string
                        // holding an object both parse.
                        JSONObject objectRoot = new JSONObject(new JSONTokener(responseData.toString()).nextValue().toString());
                        if (objectRoot.getString("responseCode").equals("00")) {
                            // responseData is read as text and parsed again, which accepts it
                            // either as a nested object or as string-encoded JSON.
                            JSONObject objectData = new JSONObject(objectRoot.getString("responseData"));
                            if (objectData.has("Table")) {
                                JSONArray arrayPublication = new JSONArray(objectData.getString("Table"));
                                for (int i = 0; i < arrayPublication.length(); i++) {
                                    JSONObject object = arrayPublication.getJSONObject(i);
                                    PublicationListPojo publication = new PublicationListPojo();
                                    // getString throws on a missing key, which ends the loop in
                                    // the catch and keeps the rows added so far. A JSON null comes
                                    // back as the text "null", which the replace calls below turn
                                    // into an empty string.
                                    String thinkcastName = StringUtils.defaultIfEmpty(object.getString("s_Name"), "");
                                    String shortDes = StringUtils.defaultIfEmpty(object.getString("s_About"), "");
                                    // Every "@" is stripped from the image URL.
                                    String channelImageUrl = StringUtils.defaultIfEmpty(object.getString("ThinkcastImage").replace("@", ""), "");
                                    // An empty id becomes "0"; text that isn't an integer makes
                                    // parseInt throw into the catch.
                                    String thinkcastId = StringUtils.defaultIfEmpty(object.getString("Pk_ThinkcastID"), "0");
                                    publication.setChannelName(thinkcastName.replace("null", ""));
                                    publication.setS_shortDes(shortDes.replace("null", ""));
                                    publication.setPk_ThinkcastID(Integer.parseInt(thinkcastId));
                                    publication.setThinkcastImage(channelImageUrl);
                                    pubicationArrayList.add(publication);
                                }
                                // An empty table shows the no-results text, and the list is still
                                // made visible below.
                                if (arrayPublication.length() == 0) {
                                    pbHeaderProgress.setVisibility(View.GONE);
                                    txt_no_pubFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                pbHeaderProgress.setVisibility(View.GONE);
                                txt_no_pubFound.setVisibility(View.VISIBLE);
                            }
                            publicationAdapter.notifyDataSetChanged();
                            pbHeaderProgress.setVisibility(View.GONE);

                            // Reset only on responseCode "00"; the other paths below reset it on
                            // their own.
                            loadingPublicationinDrawer = true;
                            recyclr_publication.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // The list stays hidden here, since only the "00" path makes it visible.
                        pbHeaderProgress.setVisibility(View.GONE);
                        loadingPublicationinDrawer = true;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object responseData) {
                    // Failure and exception callbacks hide the progress bar but leave the list
                    // hidden.
                    loadingPublicationinDrawer = true;
                    pbHeaderProgress.setVisibility(View.GONE);
                }

                @Override
                public void onException(Object responseData) {
                    loadingPublicationinDrawer = true;
                    pbHeaderProgress.setVisibility(View.GONE);
                }
            }, Pk_userId, page, Page, preference_channelId).execute();
        } else {
            // Without a network, the progress bar set visible above stays on screen and the flag
            // is not reset.
            CommonMethods.customeAlertThinkly(SearchPublicationActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Paging request made by the scroll listener, with start and end offsets passed as strings.
     * Unlike showListOfPublication it doesn't touch view visibility, and it resets
     * loadingPublicationinDrawer on every outcome, including no network, so a later scroll can ask
     * again.
     */
    private void showListOfPublicationOnScroll(String page, final String Page) {
        if (CommonMethods.isNetworkAvailable(SearchPublicationActivity.this)) {
            new WebServiceTask(SearchPublicationActivity.this, "Discussion/GetAllThinkcastOfUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object responseData) {
                    try {
                        JSONObject objectRoot = new JSONObject(new JSONTokener(responseData.toString()).nextValue().toString());
                        if (objectRoot.getString("responseCode").equals("00")) {
                            JSONObject objectData = new JSONObject(objectRoot.getString("responseData"));
                            if (objectData.has("Table")) {
                                JSONArray arrayPublication = new JSONArray(objectData.getString("Table"));
                                for (int i = 0; i < arrayPublication.length(); i++) {
                                    JSONObject object = arrayPublication.getJSONObject(i);
                                    PublicationListPojo publication = new PublicationListPojo();
                                    String thinkcastName = StringUtils.defaultIfEmpty(object.getString("s_Name"), "");
                                    // The description here is read from s_shortDes, while
                                    // showListOfPublication reads s_About.
                                    String shortDes = StringUtils.defaultIfEmpty(object.getString("s_shortDes"), "");
                                    String channelImageUrl = StringUtils.defaultIfEmpty(object.getString("ThinkcastImage").replace("@", ""), "");
                                    String thinkcastId = StringUtils.defaultIfEmpty(object.getString("Pk_ThinkcastID"), "0");

                                    publication.setChannelName(thinkcastName.replace("null", ""));
                                    publication.setS_shortDes(shortDes.replace("null", ""));
                                    publication.setPk_ThinkcastID(Integer.parseInt(thinkcastId));
                                    publication.setThinkcastImage(channelImageUrl);
                                    pubicationArrayList.add(publication);
                                }
                            }
                            // The adapter is notified even when the reply had no Table.
                            publicationAdapter.notifyDataSetChanged();
                            loadingPublicationinDrawer = true;
                        } else {
                            loadingPublicationinDrawer = true;
                        }
                    } catch (Exception e) {
                        loadingPublicationinDrawer = true;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object responseData) {
                    loadingPublicationinDrawer = true;

                }

                @Override
                public void onException(Object responseData) {
                    loadingPublicationinDrawer = true;

                }
            }, Pk_userId, page, Page, preference_channelId).execute();
        } else {
            // Reset before the alert so a later scroll can try again.
            loadingPublicationinDrawer = true;
            CommonMethods.customeAlertThinkly(SearchPublicationActivity.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Loads the first set of recommended publications, offsets 0 to 100, straight into the
     * adapter's list.
     */
    private void getPublications() {
        recyclr_publication.setVisibility(View.GONE);
        txt_no_pubFound.setVisibility(View.GONE);
        pbHeaderProgress.setVisibility(View.VISIBLE);

        Call<RecommendedThinklies> call = apiInterface.getrecommendedPublications(Pk_userId, regId, 0, 100);
        call.enqueue(new Callback<RecommendedThinklies>() {
            @Override
            public void onResponse(Call<RecommendedThinklies> call, Response<RecommendedThinklies> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseThinklies = response.body().getResponseData();
                            // A reply without data skips the loop but still hides the progress bar
                            // and shows the list below.
                            if (responseThinklies != null) {
                                for (int i = 0; i < responseThinklies.size(); i++) {
                                    PublicationListPojo publication = new PublicationListPojo();
                                    publication.setPk_ThinkcastID(responseThinklies.get(i).getThinkCastID());
                                    publication.setS_shortDes(responseThinklies.get(i).getShortDescription());
                                    // A null image URL throws here; the catch then notifies the
                                    // adapter and shows the rows added so far.
                                    publication.setThinkcastImage(responseThinklies.get(i).getImageURL().replace("@", ""));
                                    publication.setChannelName(responseThinklies.get(i).getThinkCastName());
                                    pubicationArrayList_adapter.add(publication);
                                }
                                publicationAdapter.notifyDataSetChanged();
                            }
                        }
                        pbHeaderProgress.setVisibility(View.GONE);
                        loadingPublicationinDrawer = true;
                        recyclr_publication.setVisibility(View.VISIBLE);
                    } else {
                        pbHeaderProgress.setVisibility(View.GONE);
                        loadingPublicationinDrawer = true;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    publicationAdapter.notifyDataSetChanged();
                    pbHeaderProgress.setVisibility(View.GONE);
                    loadingPublicationinDrawer = true;
                    recyclr_publication.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RecommendedThinklies> call, Throwable t) {
                // A network or conversion failure is handled like an error status, and the list
                // stays hidden.
                pbHeaderProgress.setVisibility(View.GONE);
                loadingPublicationinDrawer = true;
            }
        });
    }
}
