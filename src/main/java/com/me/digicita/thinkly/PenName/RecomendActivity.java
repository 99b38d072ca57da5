/*
 * Shows a recommendation screen that lists either authors to follow or publications to subscribe
 * to, depending on a remote configuration file. onCreate asks for a messaging token in the
 * background, clears a stored preference flag and calls initcontrols, which binds views and
 * adapters and then fetches the configuration. The configuration's displayEntity chooses the mode,
 * and that choice fires the matching list loader. The selection listeners fill Selectedid or
 * SelectedAutherid, and the subscribe card then works through that list as a queue. It sends one
 * request at a time, and each success callback removes the head and sends the next. When the queue
 * is empty, Istakemetothefeed turns the button into a link to HomeActivity.
 */
package com.me.digicita.thinkly.PenName;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.RecomendedAuthoradapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.Publicationselectlistner;
import com.me.digicita.Interfaces.RecomendedAutorselectlistner;
import com.me.digicita.Models.Authorrequestmodel;
import com.me.digicita.Models.MyFeedResponseModel;
import com.me.digicita.Models.PublicationData;
import com.me.digicita.Models.PublicationrequestdetialRecomended;
import com.me.digicita.Models.Verifiedauthormodel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecomendActivity extends AppCompatActivity {
    ImageView img_config;
    RecyclerView authorlist, publicationlist;
    TextView somepubtxt, ot, congatxt, subtxt, appbartitle, doitlatertxt;
    CardView subscribe;
    ProgressBar progress, progressbtn;
    /**
     * True while the current list has at least one selected item and no chain is running.
     * checkbutton reads it to pick the button colour, and the subscribe click reads it to decide
     * whether to start a chain.
     */
    boolean IsbuttonActive = false;
    boolean Issubstart = false;
    /**
     * Set once a follow or subscribe chain has emptied its queue. After that, IsbuttonActive stays
     * false, so a tap on the card only calls gotohome.
     */
    boolean Istakemetothefeed = false;
    RecomendedAuthoradapter recomendedAuthoradapter;
    ArrayList<Verifiedauthormodel> verifiedauthormodels = new ArrayList<>();
    RelativeLayout doitlater, rlsubscribe;
    /**
     * Holds the messaging token once the task in onCreate completes, or "NO_ID" if that task
     * failed. Until then it keeps its initial value, and both loaders send whatever it holds when
     * they run.
     */
    private String regId = "";
    /**
     * Publication IDs kept as strings. This list is the work queue for subToPublication, which
     * always sends index 0 and removes it when the response arrives.
     */
    ArrayList<String> Selectedid = new ArrayList<>();
    /**
     * Read once when a follow chain starts, then passed unchanged to every FollowAuthor call in
     * that chain.
     */
    private String preference_channelId = "";
    ArrayList<String> SelectedAutherid = new ArrayList<>();
    String Displayentity = "";
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomend);
        // The token arrives asynchronously, so the configuration request started in initcontrols
        // can finish before regId is filled.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            regId = "NO_ID";
                            return;
                        }
                        regId = task.getResult();
                    }
                });
        // The flag is cleared here, set to true only by gotohome, and cleared again when the user
        // leaves with a double back press.
        SharedPreferenceStore.storeValue(RecomendActivity.this, "KEY_recomededpubSelected", false);
        initcontrols();

    }


    /**
     * Builds the recommendation request from the user ID, the index range and the selected
     * interests, then posts it as JSON. Results are appended to publicationDataArrayList, not
     * swapped in. httpCall calls this with "0" and "10".
     */
    public void getRecomendedPublications(String startindex, String endindex) {
        progress.setVisibility(View.VISIBLE);
        String dev_id = regId;
        PublicationrequestdetialRecomended publicationrequestdetial = new PublicationrequestdetialRecomended();
        publicationrequestdetial.UserID = db.getProfileData().getPk_UserId();
        publicationrequestdetial.StartIndex = startindex;
        publicationrequestdetial.EndIndex = endindex;
        publicationrequestdetial.PublicationID = "0";
        // Interest holds the selected category IDs followed by the selected subcategory IDs.
        publicationrequestdetial.Interest = getSelectedtag();

        // The model goes through Gson and then through JSONObject to produce the body text. A
        // failure in that step falls to the catch below, and no request is sent.
        String data = new Gson().toJson(publicationrequestdetial);

        try {
            JSONObject js1 = new JSONObject(data);
            RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), js1.toString());

            Retrofit retrofit = APIClient.getClient("https://api.app.example/");
            APIInterface retrofitInterface = retrofit.create(APIInterface.class);
            Call<MyFeedResponseModel<PublicationData>> call = retrofitInterface.getPublicationRecomended(db.getProfileData().getPk_UserId(), dev_id, body1);
            call.enqueue(new Callback<MyFeedResponseModel<PublicationData>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<PublicationData>> call, Response<MyFeedResponseModel<PublicationData>> response) {
                    progress.setVisibility(View.GONE);
                    // Rows are added only when responseCode is "00" and responseData is present.
                    // Any other successful response changes nothing and shows no message.
                    if (response.body() != null && response.body().responseCode != null && response.body().responseCode.equals("00") && response.body().responseData != null) {
                        ArrayList<PublicationData> publicationRecomendedResponseModels = response.body().responseData;
                        // Unlike the author loader, this one does not clear the list first. Rows
                        // from earlier calls stay in place.
                        publicationDataArrayList.addAll(publicationRecomendedResponseModels);
                        recomendedPublicationAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<PublicationData>> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(RecomendActivity.this, "Failed to load publications", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list from getSelectedCatgoryIds with the subcategory IDs added to its end. For
     * example, categories [3, 7] and subcategories [12] give [3, 7, 12].
     */
    private ArrayList<String> getSelectedtag() {
        ArrayList<String> selectedids = new ArrayList<>();
        selectedids = db.getSelectedCatgoryIds();
        selectedids.addAll(db.getSelectedSubCatgoryIds());
       return selectedids;

    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout. db is created first because the greeting text and both loaders read the profile from
     * it.
     */
    private void initcontrols() {
        db = new DatabaseHandler(this);
        progressbtn = findViewById(R.id.progressbtn);
        publicationlist = findViewById(R.id.publicationlist);
        authorlist = findViewById(R.id.authorlist);
        somepubtxt = findViewById(R.id.somepubtxt);
        ot = findViewById(R.id.ot);
        congatxt = findViewById(R.id.congatxt);
        subtxt = findViewById(R.id.subtxt);
        doitlater = findViewById(R.id.doitlater);
        doitlatertxt = findViewById(R.id.doitlatertxt);
        img_config = findViewById(R.id.img_config);
        subscribe = findViewById(R.id.subscribe);
        appbartitle = findViewById(R.id.appbartitle);
        progress = findViewById(R.id.progress);
        rlsubscribe = findViewById(R.id.rlsubscribe);

        somepubtxt.setTypeface(CommonMethods.loraBold(this));
        appbartitle.setTypeface(CommonMethods.robotoBold(this));
        ot.setTypeface(CommonMethods.robotoBold(this));
        congatxt.setTypeface(CommonMethods.robotoBold(this));
        doitlatertxt.setTypeface(CommonMethods.robotoregular(this));
        subtxt.setTypeface(CommonMethods.robotoBold(this));
        // Strips every '@' from the pen name. For example, "@writer" becomes "Congratulations
        // writer !".
        congatxt.setText("Congratulations " + db.getProfileData().getPenName().replace("@", "") + " !");

        RecyclerView.LayoutManager lm = new LinearLayoutManager(RecomendActivity.this);

        // Both adapters hold the activity's own lists. A change to verifiedauthormodels or
        // publicationDataArrayList shows on screen after notifyDataSetChanged.
        recomendedAuthoradapter = new RecomendedAuthoradapter(RecomendActivity.this, verifiedauthormodels, recomendedAutorselectlistner);
        recomendedPublicationAdapter = new RecomendedPublicationAdapter(publicationDataArrayList, RecomendActivity.this, publicationselectlistner);
        publicationlist.setLayoutManager(lm);
        publicationlist.setAdapter(recomendedPublicationAdapter);

        RecyclerView.LayoutManager lm1 = new LinearLayoutManager(RecomendActivity.this);
        authorlist.setLayoutManager(lm1);
        authorlist.setAdapter(recomendedAuthoradapter);


        // At this point IsbuttonActive and Istakemetothefeed are both false, so the card starts in
        // the idle colour.
        checkbutton();
        // The configuration response decides which list is shown and which loader runs. Nothing is
        // loaded until it arrives.
        httpCall("https://config.app.example/configsettings/AppConfiguration_android.json");

        // Navigates home at once, whatever is selected. The link is hidden while a chain runs.
        doitlatertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotohome();
            }
        });
        // A tap has three outcomes: it starts a chain when items are selected, navigates home once
        // a chain has finished, and otherwise does nothing.
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IsbuttonActive) {
                    // Only "U" (in any case) takes the author path, as in httpCall; every other
                    // value of Displayentity routes to publications.
                    if (!Displayentity.equalsIgnoreCase("U")) {
                        if (!Selectedid.isEmpty()) {
                            IsbuttonActive = false;
                            doitlater.setVisibility(View.GONE);
                            // Issubstart is set here and cleared only when a request fails. Until
                            // then both select listeners ignore taps, so the queue cannot change
                            // while the chain consumes it.
                            Issubstart = true;
                            Showprogressoncard();
                            checkbutton();
                            subtxt.setText("Subscribing..");
                            progressbtn.setVisibility(View.VISIBLE);
                            // Sends only the queue head. The success callback continues with the
                            // remaining IDs, so the other arguments stay fixed for the whole
                            // chain.
                            subToPublication(RecomendActivity.this, Selectedid.get(0), "0", db.getProfileData().getPk_UserId(), "0", "", "0");
                        } else {
                            Toast.makeText(RecomendActivity.this, "Please Select Publication", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!SelectedAutherid.isEmpty()) {
                            IsbuttonActive = false;
                            doitlater.setVisibility(View.GONE);
                            Issubstart = true;
                            Showprogressoncardauthor();
                            checkbutton();
                            subtxt.setText("Following..");
                            progressbtn.setVisibility(View.VISIBLE);
                            try {
                                // If reading the preference throws, preference_channelId keeps its
                                // earlier value and the follow still goes ahead.
                                preference_channelId = (String) CommonMethods.getPreferences(RecomendActivity.this, "ChannelIDCommunityId", 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Sends the enum constant's name as the IsAll argument.
                            FollowAuthor(SelectedAutherid.get(0), String.valueOf(Follow.All), preference_channelId);
                        } else {
                            Toast.makeText(RecomendActivity.this, "Please Select Author", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (Istakemetothefeed) {
                    gotohome();
                }

            }
        });


    }

    /**
     * Fetches the configuration with a Volley GET on the main thread's callback. Only the
     * suggestedUserPubs object is used. If the request fails, if that key is missing, or if
     * parsing throws, no loader runs and both lists keep the visibility they had.
     */
    public void httpCall(String myUrl) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, myUrl, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The tokenised value is turned back into text and parsed as an object. A
                    // top-level array would fail here and end in the catch.
                    Object json = new JSONTokener(response).nextValue();
                    JSONObject object = new JSONObject(json.toString());
                    if (object.has("suggestedUserPubs")) {
                        JSONObject suggestedUserPubs = object.getJSONObject("suggestedUserPubs");
                        // getString throws when any of these four keys is missing. That skips the
                        // image, the text and the loader together.
                        String imageURL = suggestedUserPubs.getString("imageURL");
                        Displayentity = suggestedUserPubs.getString("displayEntity");
                        String textToDisplay = suggestedUserPubs.getString("textToDisplay");
                        String subTextToDisplay = suggestedUserPubs.getString("subTextToDisplay");
                        // Load image
                        Glide.with(getApplicationContext()).load(imageURL).into(img_config);
                        ot.setText(textToDisplay);
                        if (Displayentity.equalsIgnoreCase("U")) {
                            somepubtxt.setText(subTextToDisplay);
                            authorlist.setVisibility(View.VISIBLE);
                            publicationlist.setVisibility(View.GONE);
                            // Loads the author list with start "0" and end "10", then sets the
                            // button label for follow mode.
                            getOtherThinkliesYouMayLike("0", "10");
                            subtxt.setText("Follow");
                        } else {
                            somepubtxt.setText(subTextToDisplay);
                            publicationlist.setVisibility(View.VISIBLE);
                            authorlist.setVisibility(View.GONE);
                            // Same for publications, with the subscribe label.
                            getRecomendedPublications("0", "10");
                            subtxt.setText("Subscribe");
                        }
                    }
                } catch (Exception e) {
                    // The exception is dropped without logging, so a bad configuration leaves the
                    // screen partly filled.
                    e.toString();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Creates a new request queue for each call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Follows one author through WebServiceTask. Parameters are sent in the order user ID, author
     * ID, IsAll, channel ID. Success removes the author from the queue, marks the row followed and
     * follows the next author. The chain ends when SelectedAutherid is empty.
     */
    public void FollowAuthor(String authorID, String IsAll, String channel_id) {

        new WebServiceTask(RecomendActivity.this, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object message) {
                {
                    // follow the remaining selected authors one at a time
                    SelectedAutherid.remove(authorID);
                    updatelistAuthoe(authorID);
                    if (!SelectedAutherid.isEmpty()) {
                        FollowAuthor(SelectedAutherid.get(0), String.valueOf(Follow.All), preference_channelId);
                    } else {
                        Istakemetothefeed = true;
                        checkbutton();
                    }

                }
            }

            @Override
            public void onException(Object message) {
                // On an error, authors already followed stay removed and marked. The rest stay
                // queued, so the next tap carries on with them.
                resetAfterFailure(true);
            }

            @Override
            public void onFailed(Object message) {
                resetAfterFailure(true);
            }
        }, new String[]{db.getProfileData().getPk_UserId(), authorID, IsAll, channel_id}).execute();

    }

    /**
     * Undoes the running state after a failed request. The button becomes active again and the
     * spinner is cleared on every row of the chosen list. Istakemetothefeed is left unchanged. The
     * final checkbutton call shows the active colour, because IsbuttonActive is now true.
     */
    private void resetAfterFailure(boolean author) {
        Issubstart = false;
        IsbuttonActive = true;
        doitlater.setVisibility(View.VISIBLE);
        progressbtn.setVisibility(View.GONE);
        if (author) {
            for (Verifiedauthormodel m : verifiedauthormodels) m.setIsprogress(false);
            recomendedAuthoradapter.notifyDataSetChanged();
            subtxt.setText("Follow");
        } else {
            for (PublicationData p : publicationDataArrayList) p.setISProgress(false);
            recomendedPublicationAdapter.notifyDataSetChanged();
            subtxt.setText("Subscribe");
        }
        checkbutton();
    }

    /**
     * Works like getRecomendedPublications with an empty AuthorsID and no interest filter. The
     * difference is that a good response replaces verifiedauthormodels outright and sets the
     * author list visible again.
     */
    private void getOtherThinkliesYouMayLike(String startindex, String endindex) {
        progress.setVisibility(View.VISIBLE);
        String dev_id = regId;
        Authorrequestmodel authorrequestmodel = new Authorrequestmodel();
        authorrequestmodel.UserID = db.getProfileData().getPk_UserId();
        authorrequestmodel.StartIndex = startindex;
        authorrequestmodel.EndIndex = endindex;
        authorrequestmodel.AuthorsID = "";
        String data = new Gson().toJson(authorrequestmodel);

        try {
            JSONObject js1 = new JSONObject(data);
            RequestBody body1 = RequestBody.create(MediaType.parse("application/json"), js1.toString());

            Retrofit retrofit = APIClient.getClient("https://api.app.example/");
            APIInterface retrofitInterface = retrofit.create(APIInterface.class);
            Call<MyFeedResponseModel<Verifiedauthormodel>> call = retrofitInterface.GetVerifiedAuthors(db.getProfileData().getPk_UserId(), dev_id, body1);
            call.enqueue(new Callback<MyFeedResponseModel<Verifiedauthormodel>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<Verifiedauthormodel>> call, Response<MyFeedResponseModel<Verifiedauthormodel>> response) {
                    progress.setVisibility(View.GONE);
                    // Gives the same "00" and non-null check as the publication loader. A
                    // non-matching response leaves the old rows and shows nothing.
                    if (response.body() != null && response.body().responseCode != null && response.body().responseCode.equals("00") && response.body().responseData != null) {
                        ArrayList<Verifiedauthormodel> verifiedauthormodels1 = response.body().responseData;
                        verifiedauthormodels.clear();
                        verifiedauthormodels.addAll(verifiedauthormodels1);
                        recomendedAuthoradapter.notifyDataSetChanged();
                        authorlist.setVisibility(View.VISIBLE);
                        publicationlist.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<Verifiedauthormodel>> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(RecomendActivity.this, "Failed to load authors", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses among three button states. Active uses one colour. Finished uses the same colour,
     * the feed label and a hidden spinner. Idle uses a second colour. The label is changed only in
     * the finished state, so callers set the other labels themselves.
     */
    private void checkbutton() {
        if (!IsbuttonActive) {
            if (Istakemetothefeed) {
                rlsubscribe.setBackgroundColor(Color.parseColor("#ff900f"));
                subtxt.setText("Take me to the Feed");
                progressbtn.setVisibility(View.GONE);
            } else {
                rlsubscribe.setBackgroundColor(Color.parseColor("#c4c4c4"));
            }
        } else {
            rlsubscribe.setBackgroundColor(Color.parseColor("#ff900f"));
        }

    }

    /**
     * Declared here but set up in field initialisers, which run before onCreate. The list exists
     * when initcontrols hands it to the adapter.
     */
    ArrayList<PublicationData> publicationDataArrayList = new ArrayList<>();
    RecomendedPublicationAdapter recomendedPublicationAdapter;

    /**
     * Shared by every author row. Both methods ignore taps while Issubstart is true. They set the
     * matching row's flag, update SelectedAutherid and recompute IsbuttonActive from whether that
     * list is empty.
     */
    RecomendedAutorselectlistner recomendedAutorselectlistner = new RecomendedAutorselectlistner() {
        @Override
        public void Selectect(Verifiedauthormodel selected) {
            if (!Issubstart) {
                for (Verifiedauthormodel verifiedauthormodel : verifiedauthormodels) {
                    if (selected.getAuthorID() == verifiedauthormodel.getAuthorID()) {
                        verifiedauthormodel.setSelected(true);
                        // Each call appends one ID, so right after this line the list is never
                        // empty and IsbuttonActive becomes true.
                        SelectedAutherid.add(String.valueOf(verifiedauthormodel.getAuthorID()));
                        recomendedAuthoradapter.notifyDataSetChanged();
                        if (SelectedAutherid.isEmpty()) {
                            IsbuttonActive = false;
                        } else {
                            IsbuttonActive = true;
                        }
                        checkbutton();
                    }

                }
            }
        }

        @Override
        public void UnSelectect(Verifiedauthormodel selected) {
            if (!Issubstart) {
                for (Verifiedauthormodel verifiedauthormodel : verifiedauthormodels) {
                    if (selected.getAuthorID() == verifiedauthormodel.getAuthorID()) {
                        verifiedauthormodel.setSelected(false);
                        // Removes one occurrence of the ID. The button goes idle only when the
                        // list becomes empty.
                        SelectedAutherid.remove(String.valueOf(verifiedauthormodel.getAuthorID()));
                        recomendedAuthoradapter.notifyDataSetChanged();
                        if (SelectedAutherid.isEmpty()) {
                            IsbuttonActive = false;
                        } else {
                            IsbuttonActive = true;
                        }
                        checkbutton();
                    }
                }
            }
        }
    };
    /**
     * Works as the author listener does, for publication rows and Selectedid, and is also locked
     * by Issubstart.
     */
    Publicationselectlistner publicationselectlistner = new Publicationselectlistner() {
        @Override
        public void Selectect(PublicationData selected) {
            if (!Issubstart) {
                for (PublicationData publicationData : publicationDataArrayList) {
                    if (publicationData.getPublicationID() == selected.getPublicationID()) {
                        publicationData.setISselected(true);
                        Selectedid.add(String.valueOf(selected.getPublicationID()));
                        recomendedPublicationAdapter.notifyDataSetChanged();
                        if (Selectedid.isEmpty()) {
                            IsbuttonActive = false;
                        } else {
                            IsbuttonActive = true;
                        }
                        checkbutton();
                    }

                }
            }
        }

        @Override
        public void UnSelectect(PublicationData selected) {
            if (!Issubstart) {
                for (PublicationData publicationData : publicationDataArrayList) {
                    if (publicationData.getPublicationID() == selected.getPublicationID()) {
                        publicationData.setISselected(false);
                        Selectedid.remove(String.valueOf(selected.getPublicationID()));
                        recomendedPublicationAdapter.notifyDataSetChanged();
                        if (Selectedid.isEmpty()) {
                            IsbuttonActive = false;
                        } else {
                            IsbuttonActive = true;
                        }
                        checkbutton();
                    }
                }
            }
        }
    };

    /**
     * Shows a spinner on every row whose ID is queued and clears it on every other row. This
     * marks, before the first request, which rows the chain will process.
     */
    private void Showprogressoncard() {
        for (PublicationData publicationData : publicationDataArrayList) {
            if (Selectedid.contains(String.valueOf(publicationData.getPublicationID()))) {
                publicationData.setISProgress(true);
            } else {
                publicationData.setISProgress(false);
            }

        }
        recomendedPublicationAdapter.notifyDataSetChanged();
    }

    /**
     * The author counterpart of Showprogressoncard, keyed on SelectedAutherid.
     */
    private void Showprogressoncardauthor() {
        for (Verifiedauthormodel verifiedauthormodel : verifiedauthormodels) {
            if (SelectedAutherid.contains(String.valueOf(verifiedauthormodel.getAuthorID()))) {
                verifiedauthormodel.setIsprogress(true);
            } else {
                verifiedauthormodel.setIsprogress(false);
            }

        }
        recomendedAuthoradapter.notifyDataSetChanged();
    }

    /**
     * Subscribes to one publication through the Retrofit user service. The messaging token comes
     * from FirebaseInstanceId, and the platform is sent as "AND". A response with a body always
     * removes the head and moves on, whether or not it reports "00". Only a null body or a
     * transport failure stops the chain through resetAfterFailure.
     */
    private void subToPublication(Context context, String Publication_id, String Role_id, String User_id, String Contribution_Reference_Role_Id, String DeviceType, String DeviceOS) {

        String userId = db.getProfileData().getPk_UserId();
        Call<JsonObject> subscribeToPublication = ApiUtils.getUserService().subScribeToPublication(userId
                , FirebaseInstanceId.getInstance() != null ? FirebaseInstanceId.getInstance().getToken() : ""
                , Publication_id
                , Role_id
                , User_id
                , Contribution_Reference_Role_Id
                , DeviceType, "AND", DeviceOS);

        subscribeToPublication.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    response.body().getAsJsonObject();
                    // toString on a JSON string element keeps its quotes, and replace strips them.
                    // For example, "\"00\"" becomes "00".
                    if (response.body().get("responseCode").toString().replace("\"", "").equals("00")) {
                        Selectedid.remove(Publication_id);
                        // Marks the row subscribed and clears its spinner.
                        updatelist(Publication_id, true);
                        if (!Selectedid.isEmpty()) {
                            subToPublication(RecomendActivity.this, Selectedid.get(0), "0", userId, "0", "", "0");
                        } else {
                            Istakemetothefeed = true;
                            checkbutton();
                        }

                    } else {
                        Selectedid.remove(Publication_id);
                        // A non-"00" code clears the spinner but leaves the row unsubscribed. The
                        // chain still goes on to the next ID.
                        updatelist(Publication_id, false);
                        if (!Selectedid.isEmpty()) {
                            subToPublication(RecomendActivity.this, Selectedid.get(0), "0", userId, "0", "", "0");
                        } else {
                            Istakemetothefeed = true;
                            checkbutton();
                        }
                    }
                } else {
                    resetAfterFailure(false);
                }
                // Both calls in this class pass RecomendActivity.this as context, so the cast is
                // to this activity.
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                resetAfterFailure(false);
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    /**
     * Stores true in the flag, then starts HomeActivity in a cleared task, so back cannot return
     * to this screen.
     */
    private void gotohome() {
        Intent isignup = new Intent(RecomendActivity.this, HomeActivity.class);
        SharedPreferenceStore.storeValue(RecomendActivity.this, "KEY_recomededpubSelected", true);
        isignup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(isignup);
    }

    /**
     * Matches rows on the string form of their ID, because queue entries are strings. For example,
     * ID 42 matches "42". The spinner is always cleared, but subscribed is set only when the
     * request succeeded.
     */
    private void updatelist(String Publication_id, boolean subscribed) {

        for (PublicationData publicationData : publicationDataArrayList) {
            if (String.valueOf(publicationData.getPublicationID()).equals(Publication_id)) {
                if (subscribed) publicationData.setISsubscribed(true);
                publicationData.setISProgress(false);
            }

        }
        recomendedPublicationAdapter.notifyDataSetChanged();

    }

    /**
     * Called only after a successful follow, so the matched row is always marked followed.
     */
    private void updatelistAuthoe(String author_id) {

        for (Verifiedauthormodel verifiedauthormodel : verifiedauthormodels) {
            if (String.valueOf(verifiedauthormodel.getAuthorID()).equals(author_id)) {
                verifiedauthormodel.setIssubscribed(true);
                verifiedauthormodel.setIsprogress(false);
            }

        }
        recomendedAuthoradapter.notifyDataSetChanged();
    }

    /**
     * Armed by the first back press and disarmed 2000 ms later by the posted runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        // A second press inside the window clears the stored flag and then falls through to the
        // default back handling.
        if (doubleBackToExitPressedOnce) {
            SharedPreferenceStore.storeValue(RecomendActivity.this, "KEY_recomededpubSelected", false);
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Posting to the main looper resets the flag on the UI thread. This gives a window of 2000
        // ms for the second press.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
