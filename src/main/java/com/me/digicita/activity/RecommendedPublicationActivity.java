/*
 * Shows recommended publications or verified authors, lets the user pick several, then subscribes
 * to or follows each pick before sending the user to HomeActivity. updateData parses a JSON config
 * stored in shared preferences. Its displayEntity value chooses the mode, fills the header and
 * starts the first Retrofit fetch into a list shared with that mode's adapter. Adapter listeners
 * add or remove String IDs in Selectedid or SelectedAutherid and set IsbuttonActive; a tap on the
 * button sends the first ID, and each reply removes it and sends the next, so requests run one at
 * a time. checkbutton switches the screen to its finished state once the queue empties, and
 * resetAfterFailure restores the ready state when a request fails.
 */
package com.me.digicita.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.RecomendedAuthoradapter;
import com.me.digicita.Adapters.RecomendedPublicationAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedPublicationActivity extends AppCompatActivity  {

    RecyclerView  publicationlist;
    TextView subtxt,congatxt,somepubtxt,ot,appbartitle;
    ProgressBar progressbtn;
    RelativeLayout doitlater;
    TextView doitlatertxt;
    CardView subscribe;
    ImageView img_config;
    /**
     * Created in initcontrols before any other use; its profile supplies the user ID for every
     * request and the pen name for the greeting.
     */
    DatabaseHandler db;
    /**
     * Three flags drive the screen. IsbuttonActive is true while at least one item is selected and
     * no run has started. Issubstart becomes true on the first subscribe or follow tap and stays
     * true until a request fails, which freezes selection. Istakemetothefeed becomes true once
     * the queue is empty, and then a tap on the button goes to HomeActivity.
     */
    boolean IsbuttonActive = false;
    boolean Issubstart = false;
    ProgressBar progress;
    RecyclerView authorlist;
    boolean Istakemetothefeed = false;
    RecomendedPublicationAdapter recomendedPublicationAdapter;
    RecomendedAuthoradapter recomendedAuthoradapter;
    /**
     * Backing list handed to recomendedAuthoradapter. getOtherThinkliesYouMayLike replaces its
     * contents, and selection and progress flags are set on its items in place.
     */
    ArrayList<Verifiedauthormodel> verifiedauthormodels = new ArrayList<>();
    /**
     * Filled by the messaging token task started in onCreate, or NO_ID when that task fails; it is
     * passed to both list-fetch calls.
     */
    private String regId = "";

    /**
     * Publication IDs in String form, in tap order. During a run it works as a queue: the head is
     * the request in flight, and each reply removes it before the new head is sent.
     */
    ArrayList<String> Selectedid =new ArrayList<>();
    /**
     * Read once when a follow run starts and then reused by every chained FollowAuthor call.
     */
    private String preference_channelId = "";
    /**
     * Author IDs in String form, used as a queue by FollowAuthor the same way subToPublication
     * uses Selectedid.
     */
    ArrayList<String> SelectedAutherid =new ArrayList<>();
    RelativeLayout rlsubscribe;
    /**
     * Set by updateData from the stored config. U in any case means author mode, and any other
     * value means publication mode for the list, the button action and the finished-state text.
     */
    String Displayentity ="";
    /**
     * Backing list of recomendedPublicationAdapter; getRecomendedPublications appends to it and
     * removeUselected prunes it once a run ends.
     */
    ArrayList<PublicationData> publicationDataArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recomend);
        // The token arrives later through a Task listener on the main thread, and until then regId
        // keeps its initial value.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed token task still gives regId a value, NO_ID, instead of leaving it
                // unchanged.
                if (!task.isSuccessful()) {
                    regId = "NO_ID";
                } else {
                    regId = task.getResult();
                }
            }
        });

        // Writes false on each creation; onBackPressed writes the same false before exiting.
        SharedPreferenceStore.storeValue(RecommendedPublicationActivity.this,"KEY_recomededpubSelected",false);
        // initcontrols looks up views by ID, so it has to follow setContentView.
        initcontrols();


    }

    /**
     * Requests one page of recommended publications between the given string indices, filtered by
     * the user's selected category and subcategory IDs, and adds the result to
     * publicationDataArrayList. The spinner is shown here and hidden in both Retrofit callbacks.
     */
    public void getRecomendedPublications(String start,String endindex) {
        progress.setVisibility(View.VISIBLE);

            PublicationrequestdetialRecomended publicationFetchModel = new PublicationrequestdetialRecomended();
            publicationFetchModel.UserID = db.getProfileData().getPk_UserId();
            publicationFetchModel.StartIndex = start;
            publicationFetchModel.EndIndex = endindex;
            publicationFetchModel.PublicationID = "0";


            // The interest filter is the combined category and subcategory ID list built by
            // getSelectedtag.
            publicationFetchModel.Interest = getSelectedtag();


            Gson gson = new Gson();
            // The model goes to JSON with Gson and is parsed back into a JSONObject; a
            // JSONException from that parse lands in the catch below and no call is made.
            String json_data = gson.toJson(publicationFetchModel);


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json_data);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            APIInterface apiInterface = APIClient.getClient("https://api.digest.example/").create(APIInterface.class);
            // The user ID and regId are passed as separate arguments beside the JSON body.
            Call<MyFeedResponseModel<PublicationData>> call = apiInterface.getPublicationRecomended(db.getProfileData().getPk_UserId(),regId,body);
            call.enqueue(new Callback<MyFeedResponseModel<PublicationData>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<PublicationData>> call, Response<MyFeedResponseModel<PublicationData>> response) {
                    // Hidden before the body is checked, so the spinner stops for any reply,
                    // including ones that change nothing.
                    progress.setVisibility(View.GONE);

                    if (response.body() != null) {
                        // Only responseCode 00 with a non-null data list changes the list; any
                        // other reply leaves it as it was.
                        if (response.body().responseCode != null && response.body().responseCode.equals("00")) {
                            if (response.body().responseData != null) {
                                ArrayList<PublicationData> data = response.body().responseData;

                                // Appends rather than replaces, so each further call adds its page
                                // after the existing items.
                                publicationDataArrayList.addAll(data);
                                recomendedPublicationAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<PublicationData>> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(RecommendedPublicationActivity.this, "Failed to load publications", Toast.LENGTH_SHORT).show();
                }
            });

                }catch(Exception e){
                   e.printStackTrace();
                }

            }

    /**
     * Returns the category IDs followed by the subcategory IDs. The list returned by
     * getSelectedCatgoryIds is extended in place and is the one handed back.
     */
    private  ArrayList<String> getSelectedtag() {
        ArrayList<String> intereslist =new ArrayList<>();
        ArrayList<String> selectedTags = db.getSelectedCatgoryIds();
        selectedTags.addAll(db.getSelectedSubCatgoryIds());
        return selectedTags;
    }

    /**
     * Binds views, fonts and adapters, then passes the stored config to updateData, which picks
     * the mode and starts the first fetch, and finally wires the two buttons.
     */
    private void initcontrols() {

        db = new DatabaseHandler(this);
        progressbtn = findViewById(R.id.progressbtn);
        // A white tint keeps the button's inline spinner visible against the button background.
        progressbtn.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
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
        rlsubscribe =findViewById(R.id.rlsubscribe);

        somepubtxt.setTypeface(CommonMethods.loraBold(this));
        appbartitle.setTypeface(CommonMethods.robotoBold(this));
        ot.setTypeface(CommonMethods.robotoBold(this));
        congatxt.setTypeface(CommonMethods.robotoBold(this));
        doitlatertxt.setTypeface(CommonMethods.robotoregular(this));
        subtxt.setTypeface(CommonMethods.robotoBold(this));
        // Every @ is stripped from the pen name, so @writer shows as writer in the greeting.
        congatxt.setText("Congratulations "+db.getProfileData().getPenName().replace("@","")+"!");


        RecyclerView.LayoutManager mLayoutManager00;
        RecyclerView.LayoutManager mLayoutManager01;
        mLayoutManager00 = new LinearLayoutManager(this);

         // Each adapter receives the same list object this activity later changes, so
         // notifyDataSetChanged after an in-place change is enough to refresh it.
         recomendedAuthoradapter = new RecomendedAuthoradapter( RecommendedPublicationActivity.this, verifiedauthormodels,recomendedAutorselectlistner);


        recomendedPublicationAdapter= new RecomendedPublicationAdapter(publicationDataArrayList, this,publicationselectlistner);
        publicationlist.setLayoutManager(mLayoutManager00);
        publicationlist.setAdapter(recomendedPublicationAdapter);

        mLayoutManager01 = new LinearLayoutManager(this);
        authorlist.setLayoutManager(mLayoutManager01);
        authorlist.setAdapter(recomendedAuthoradapter);

        // Runs before any data arrives, with every flag false, so it only sets the background.
        checkbutton();
        // If the stored text is not a JSON object, the constructor throws JSONException, which is
        // only printed; updateData then never runs and no list is fetched.
        String data = SharedPreferenceStore.getValue(getApplicationContext(),"SUGGESTED_USER_PUBS","");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            updateData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        doitlatertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // gotohome finishes the activity, but the rest of this handler still runs, so the
                // analytics event is still logged.
                gotohome();


                CommonMethods.logIntoAnalyticsForOtherEvents(RecommendedPublicationActivity.this,"","new_thinkly","RECOMM_LATER");

            }
        });

        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(RecommendedPublicationActivity.this,"","new_thinkly","RECOMM_SUBSCRIBE");
                // IsbuttonActive is false when nothing is selected, while a run is in progress and
                // after it ends; of those three cases only the last does anything, through the
                // else branch.
                if (IsbuttonActive){
                    // Only "U" (in any case) takes the author branch here, as in updateData.
                    // Every other Displayentity value takes the publication branch.
                    if (!Displayentity.equalsIgnoreCase("U")){
                        if (!Selectedid.isEmpty()) {
                            // Clearing IsbuttonActive first stops a second tap from starting a
                            // parallel run, and setting Issubstart freezes the selection listeners
                            // so the queue cannot change mid-run.
                            IsbuttonActive = false;
                            doitlater.setVisibility(View.GONE);
                            Issubstart = true;
                            // Spinners start on every selected card at once; each stops when its
                            // own reply comes back.
                            Showprogressoncard();
                            checkbutton();
                            subtxt.setText("Subscribing..");
                            subtxt.setTextColor(getResources().getColor(R.color.white));
                            progressbtn.setVisibility(View.VISIBLE);
                            // Only the head of the queue is sent here; subToPublication sends the
                            // rest one by one from its callback.
                            subToPublication(RecommendedPublicationActivity.this, Selectedid.get(0), "0", db.getProfileData().getPk_UserId(), "0", "", "0");
                        }
                        else {
                            Toast.makeText(RecommendedPublicationActivity.this, "Please Select Publication", Toast.LENGTH_SHORT).show();

                        }
                    }
                    else {
                        if (!SelectedAutherid.isEmpty()) {
                            IsbuttonActive = false;
                            doitlater.setVisibility(View.GONE);
                            Issubstart = true;
                            Showprogressoncardauthor();
                            checkbutton();
                            subtxt.setText("Following..");
                            progressbtn.setVisibility(View.VISIBLE);
                            try {
                               // Read as a String from preferences; any exception is printed and
                               // preference_channelId keeps its previous value.
                               preference_channelId = (String) CommonMethods.getPreferences(RecommendedPublicationActivity.this, "ChannelIDCommunityId", 2);
                            }
                            catch (Exception e){e.printStackTrace();}
                            // Only the first author is sent here; FollowAuthor chains through the
                            // remaining IDs from its success callback.
                            FollowAuthor(SelectedAutherid.get(0),String.valueOf(Follow.All), preference_channelId);
                        }
                        else {
                            Toast.makeText(RecommendedPublicationActivity.this, "Please Select Author", Toast.LENGTH_SHORT).show();

                        }
                    }



                }
                else if (Istakemetothefeed){
                    // Once a run has ended, the same button leads to HomeActivity.
                    gotohome();
                }

            }
        });


    }

    /**
     * Follows authors one at a time, chaining through SelectedAutherid the same way
     * subToPublication does. onFailed and onException end the chain, leave the rest of the IDs
     * queued and let the user try again.
     */
    public void FollowAuthor(final String AuthorId, String follow, String channelId) {

        // The user ID, author ID, follow mode and channel ID follow the callback as WebServiceTask
        // arguments.
        WebServiceTask wst = new WebServiceTask(this, "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object successValue) {

                // Removing the ID before checking the queue is what advances it; without this the
                // same author would be sent again.
                SelectedAutherid.remove(AuthorId);
                // Marks that author's card as followed and stops its spinner.
                updatelistAuthoe(AuthorId);


                if (!SelectedAutherid.isEmpty()) {
                    // Later calls reuse preference_channelId instead of the channelId argument; in
                    // a chain started by the button both hold the same value.
                    FollowAuthor(SelectedAutherid.get(0), String.valueOf(Follow.All),preference_channelId);
                }
                else {
                    // An empty queue ends the run; with IsbuttonActive already false, checkbutton
                    // shows the finished text and the button then leads to the feed.
                    Istakemetothefeed =true;
                    checkbutton();
                }
            }

            @Override
            public void onFailed(Object failureValue) {
                resetAfterFailure(true);
            }

            @Override
            public void onException(Object exception) {
                resetAfterFailure(true);
            }
        }, db.getProfileData().getPk_UserId(), AuthorId,follow,channelId);

        wst.execute();
    }


    /**
     * Restores the ready state after a failed request so the user can tap again: selection is
     * unfrozen, the button is active, doitlater returns and every card's spinner stops. The queue
     * and the selection marks stay, so a retry resumes with the IDs not yet done. The author
     * argument chooses which list and which button label to restore.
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
        // With IsbuttonActive now true, checkbutton only resets the background.
        checkbutton();
    }

    /**
     * Fetches a page of verified authors between the given indices, replaces verifiedauthormodels
     * with it and shows the author list in place of the publication list. The request is built
     * like the publication fetch, but with an empty AuthorsID and no interest filter.
     */
    private void getOtherThinkliesYouMayLike(String start,String endindex){
        progress.setVisibility(View.VISIBLE);

        Authorrequestmodel authorRequestModel = new Authorrequestmodel();
        authorRequestModel.UserID = db.getProfileData().getPk_UserId();
        authorRequestModel.StartIndex = start;
        authorRequestModel.EndIndex = endindex;
        authorRequestModel.AuthorsID = "";


            Gson gson = new Gson();
            String json_data = gson.toJson(authorRequestModel);


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json_data);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            APIInterface apiInterface = APIClient.getClient("https://api.digest.example/").create(APIInterface.class);
            Call<MyFeedResponseModel<Verifiedauthormodel>> call = apiInterface.GetVerifiedAuthors(db.getProfileData().getPk_UserId(),regId,body);
            call.enqueue(new Callback<MyFeedResponseModel<Verifiedauthormodel>>() {
                @Override
                public void onResponse(Call<MyFeedResponseModel<Verifiedauthormodel>> call, Response<MyFeedResponseModel<Verifiedauthormodel>> response) {
                    progress.setVisibility(View.GONE);

                    if (response.body() != null) {
                        if (response.body().responseCode != null && response.body().responseCode.equals("00")) {
                            if (response.body().responseData != null) {
                                ArrayList<Verifiedauthormodel> data = response.body().responseData;

                                // Clears first, so each successful fetch replaces the list instead
                                // of appending as the publication fetch does.
                                verifiedauthormodels.clear();
                                verifiedauthormodels.addAll(data);
                                recomendedAuthoradapter.notifyDataSetChanged();
                                authorlist.setVisibility(View.VISIBLE);
                                publicationlist.setVisibility(View.GONE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MyFeedResponseModel<Verifiedauthormodel>> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(RecommendedPublicationActivity.this, "Failed to load authors", Toast.LENGTH_SHORT).show();
                }
            });
                }catch(
                Exception e){
                    e.printStackTrace();
                }

            }

    /**
     * Every branch sets the same background, so only the finished state changes anything else.
     * When no run is active and Istakemetothefeed is set, the label becomes the start prompt, the
     * message matches the mode, the spinner, image and subheading are hidden, and unselected
     * publications are dropped.
     */
    private void checkbutton() {
        if (!IsbuttonActive) {
            if (Istakemetothefeed) {
                rlsubscribe.setBackgroundColor(Color.parseColor("#ff900f"));
                subtxt.setText("Let’s get started");
                // The mode comes from Displayentity, the same value that chose the list in
                // updateData.
                if (Displayentity.equalsIgnoreCase("U")) {
                    ot.setText("You are now following these authors. You will be able to see posts from these authors in your feed.");
                } else {
                    ot.setText("You are now subscribed to these Publications. You will be able to see posts from these publications in your feed.");
                }
                progressbtn.setVisibility(View.GONE);
                img_config.setVisibility(View.GONE);
                somepubtxt.setVisibility(View.GONE);
                // Only publicationDataArrayList is pruned here; the author list keeps all its
                // cards.
                removeUselected();

            }
            else {
                rlsubscribe.setBackgroundColor(Color.parseColor("#ff900f"));
            }
            }
            else {
                rlsubscribe.setBackgroundColor(Color.parseColor("#ff900f"));
            }
        }


    /**
     * Selection callbacks from the author adapter. While Issubstart is true taps are ignored, so
     * the queue cannot change during a run. Each callback finds the tapped author in the list by
     * getAuthorID, updates its flag and the ID list, and resets IsbuttonActive from whether any ID
     * remains.
     */
    RecomendedAutorselectlistner recomendedAutorselectlistner = new RecomendedAutorselectlistner() {
        @Override
        public void Selectect(Verifiedauthormodel hademarkmodel) {
            if (!Issubstart) {
                for (Verifiedauthormodel hademarkmodel1 : verifiedauthormodels) {
                    if (hademarkmodel.getAuthorID() == hademarkmodel1.getAuthorID()) {
                        hademarkmodel1.setSelected(true);
                        // Stored as a String so it matches the String form that FollowAuthor and
                        // updatelistAuthoe compare against.
                        SelectedAutherid.add(String.valueOf(hademarkmodel1.getAuthorID()));
                        recomendedAuthoradapter.notifyDataSetChanged();

                        // Right after an add the list holds at least one ID, so this check always
                        // activates the button.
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
        public void UnSelectect(Verifiedauthormodel hademarkmodel) {
            if (!Issubstart) {
                for (Verifiedauthormodel hademarkmodel1 : verifiedauthormodels) {
                    if (hademarkmodel.getAuthorID() == hademarkmodel1.getAuthorID()) {
                        hademarkmodel1.setSelected(false);
                        // Removes the String form of the ID; when the last one goes, the button
                        // becomes inactive.
                        SelectedAutherid.remove(String.valueOf(hademarkmodel1.getAuthorID()));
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
     * Turns spinners on for publications whose String ID is in Selectedid and off for all others,
     * then refreshes the adapter once.
     */
    private void Showprogressoncard() {
        for (PublicationData publicationData : publicationDataArrayList){
            if (Selectedid.contains(String.valueOf(publicationData.getPublicationID()))){
                publicationData.setISProgress(true);
            }
            else{
                publicationData.setISProgress(false);

            }
        }
        recomendedPublicationAdapter.notifyDataSetChanged();
    }
    /**
     * Same as Showprogressoncard for authors, matched against SelectedAutherid.
     */
    private void Showprogressoncardauthor() {
        for (Verifiedauthormodel verifiedauthormodel : verifiedauthormodels){
            if (SelectedAutherid.contains(String.valueOf(verifiedauthormodel.getAuthorID()))){
                verifiedauthormodel.setIsprogress(true);
            }
            else{
                verifiedauthormodel.setIsprogress(false);
            }
        }
        recomendedAuthoradapter.notifyDataSetChanged();
    }

    /**
     * Publication version of the author listener: the same freeze on Issubstart, the same String
     * IDs and the same button reset, acting on publicationDataArrayList and Selectedid.
     */
    Publicationselectlistner publicationselectlistner = new Publicationselectlistner() {
        @Override
        public void Selectect(PublicationData mediamarkModel){
            if (!Issubstart) {
                for (PublicationData mediamarkModel1 : publicationDataArrayList) {
                    if (mediamarkModel.getPublicationID() == mediamarkModel1.getPublicationID()) {
                        mediamarkModel1.setISselected(true);
                        Selectedid.add(String.valueOf(mediamarkModel.getPublicationID()));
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
        public void UnSelectect(PublicationData mediamarkModel) {
            if (!Issubstart) {
                for (PublicationData mediamarkModel1 : publicationDataArrayList) {
                    if (mediamarkModel.getPublicationID() == mediamarkModel1.getPublicationID()) {
                        mediamarkModel1.setISselected(false);
                        Selectedid.remove(String.valueOf(mediamarkModel.getPublicationID()));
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
     * Subscribes to one publication and then, from its callback, to the next ID left in
     * Selectedid, so requests go strictly one at a time in selection order. Any reply with a body
     * removes the ID and moves on, whether or not responseCode is 00. Only a missing body or a
     * network failure stops the chain through resetAfterFailure, which keeps the remaining IDs.
     */
    private void subToPublication(final Context context, final String publicationId, final String affId, final String selectedUserid, final String action, final String personalizedMessage, String skipReviewer) {
        final String userId = db.getProfileData().getPk_UserId();

        // The token comes from FirebaseInstanceId, or an empty string when no instance is
        // returned; AND is passed as a fixed argument.
        ApiUtils.getUserService().subScribeToPublication(userId, (FirebaseInstanceId.getInstance() != null) ? FirebaseInstanceId.getInstance().getToken() : "", publicationId, affId, selectedUserid, action, personalizedMessage, "AND", skipReviewer).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    JsonObject mJsonObject = response.body().getAsJsonObject();
                    // toString on a JSON string element keeps its quotes, so they are stripped
                    // before the comparison; a body holding responseCode "00" gives 00 here.
                    String responseCode = response.body().get("responseCode").toString().replace("\"", "");
                    if (responseCode.equals("00")){
                        // Removing the ID before checking isEmpty is what moves the queue forward.
                        Selectedid.remove(publicationId);
                        updatelist(publicationId, true);
                        if (!Selectedid.isEmpty()) {
                             subToPublication(RecommendedPublicationActivity.this, Selectedid.get(0), "0", userId, "0", "", "0");
                        }
                        else {
                            Istakemetothefeed =true;
                            checkbutton();
                        }
                    }
                    else {
                        // A non-00 reply drops the ID and stops the card's spinner without marking
                        // it subscribed, and the run continues; a run whose replies are all non-00
                        // still ends in the finished state.
                        Selectedid.remove(publicationId);
                        updatelist(publicationId, false);

                        if (!Selectedid.isEmpty()) {
                            subToPublication(RecommendedPublicationActivity.this, Selectedid.get(0), "0", userId, "0", "", "0");
                        }
                        else {
                            Istakemetothefeed =true;
                            checkbutton();
                        }
                    }
                } else {
                    // Retrofit gives a null body for non-2xx responses, so such replies end the
                    // run the same way a network failure does.
                    resetAfterFailure(false);
                }
                // context is cast to Activity here and in onFailure, so callers must pass an
                // activity.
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
     * NEW_TASK with CLEAR_TASK clears the existing task, so pressing back in HomeActivity does not
     * return here.
     */
    private void gotohome() {
        Intent i = new Intent(RecommendedPublicationActivity.this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(i);

    }

    /**
     * Stops the matching card's spinner and, when subscribed, marks it subscribed. IDs are
     * compared as strings because Selectedid holds the String form of getPublicationID().
     */
    private void updatelist(String publicationId, boolean subscribed) {
        for (PublicationData publicationData : publicationDataArrayList){
        if (String.valueOf(publicationData.getPublicationID()).equals(publicationId)){
        // A rejected reply passes false, so only the spinner stops and the card is not marked
        // subscribed.
        if (subscribed) publicationData.setISsubscribed(true);
        publicationData.setISProgress(false);
        }
        }

        recomendedPublicationAdapter.notifyDataSetChanged();
    }

    /**
     * Walks by index and steps back after each removal, so the item that slid into slot i is
     * checked as well. For example, with A selected, B and C unselected and D selected, removing B
     * moves C to index 1, which is checked again and removed, leaving A and D.
     */
    private void removeUselected(){
        for (int i = 0; i < publicationDataArrayList.size(); i++) {
            if (!publicationDataArrayList.get(i).isISselected()) {
                publicationDataArrayList.remove(i);
                recomendedPublicationAdapter.notifyItemRemoved(i);
                recomendedPublicationAdapter.notifyItemRangeChanged(i, publicationDataArrayList.size());
                i--;
            }
        }
    }
    /**
     * Marks the author whose ID in String form equals the argument as followed and stops its
     * spinner; only FollowAuthor's success path calls it.
     */
    private void updatelistAuthoe(String publicationId) {
        for (Verifiedauthormodel authormodel : verifiedauthormodels){
            if (String.valueOf(authormodel.getAuthorID()).equals(publicationId)){
                authormodel.setIssubscribed(true);
                authormodel.setIsprogress(false);
            }
        }

        recomendedAuthoradapter.notifyDataSetChanged();
    }

    /**
     * Set by the first back press and cleared by a delayed task after 2000 ms; a second press
     * inside that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // Exiting writes the same false flag that onCreate wrote and finishes without going to
            // HomeActivity.
            SharedPreferenceStore.storeValue(RecommendedPublicationActivity.this,"KEY_recomededpubSelected",false);
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Runnable is posted to the main looper, so the reset runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Reads imageURL, displayEntity, textToDisplay and subTextToDisplay from the config. getString
     * throws JSONException on a missing key, which is printed and ends the method, so every later
     * step, including the fetch, is skipped. Otherwise it loads the image, sets the texts and
     * starts the first fetch with indices 0 and 10 for the chosen mode.
     */
    public void updateData(JSONObject jsonObject) {
        try {
            String imageURL = jsonObject.getString("imageURL");
             Displayentity = jsonObject.getString("displayEntity");
            String _textToDisplay = jsonObject.getString("textToDisplay");
            String _subTextToDisplay = jsonObject.getString("subTextToDisplay");

            Glide.with(getApplicationContext()).load(imageURL).into(img_config);
            ot.setText(_textToDisplay);

            // Uses the same U test as the subscribe handler and checkbutton, so the visible list,
            // the fetch and the button action all agree on one mode.
            if (Displayentity.equalsIgnoreCase("U")) {

                somepubtxt.setText(_subTextToDisplay);
                authorlist.setVisibility(View.VISIBLE);
                publicationlist.setVisibility(View.GONE);
                getOtherThinkliesYouMayLike("0","10");
                subtxt.setText("Follow");
            } else {

                somepubtxt.setText(_subTextToDisplay);
                publicationlist.setVisibility(View.VISIBLE);
                authorlist.setVisibility(View.GONE);

                getRecomendedPublications("0","10");
                subtxt.setText("Subscribe");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
