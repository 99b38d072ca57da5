/*
 * Lets the author choose where a new post goes, either as an individual post or in one of their
 * publications shown in a RecyclerView, and then opens the text editor (PostActivity) or the media
 * editor (VideoThinklyActivity) for that choice. The list is filled from the local database on
 * start and grows page by page from the GetAllThinkcastListOfUser web service as the user scrolls.
 * A choice arrives either through the public setThinkcastID or through the individual card, and is
 * held in fields and in the Next button's tag. When an editor returns, onActivityResult keeps its
 * title, content, image and draft id so that leaving through beforeFinish can offer to save a
 * draft with InsertUpdateDraft, or else clears the temporary post preferences. A "fromPub" launch
 * skips the list and opens the editor at once, and a sticky EventBus event closes the screen.
 */
package com.me.digicita.thinkly.Followers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.CloseActivityVideoThinklyFlow;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Modales.PublicationDetailsModel;
import com.me.digicita.Models.Publicationlocal;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.ActionList.Like.LikesPoojo;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.NewPost.SavedDraftsActivity;
import com.me.digicita.thinkly.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Channel_Thinkcast_List extends AppCompatActivity {
    /**
     * Adapter over the same ThinkCastPojo list instance that the loaders append to, so each append
     * must be followed by notifyDataSetChanged to show up.
     */
    ThinkcastPubListAdapter T_Adapter;
    TextView tv_user_name, txt_pub, toolbar_title;
    RecyclerView follower_recyclerView;
    Button btn_checked_done;
    CircleImageView cimv_followers_user;
    RadioButton radio_individual;
    RelativeLayout rl_card;
    SearchView sv_follower_search;
    ImageView drafticon;
    private Toolbar follower_toolbar;
    String summary_id = "";
    String callFrom_fragment = "false";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a text-editor return from a media-editor return.
     */
    int LAUNCH_NEW_POST_ACTIVITY = 101;
    int LAUNCH_NEW_VIDEO_ACTIVITY = 1001;

    /**
     * Set only when an editor returns with hasData; beforeFinish reads it to choose between the
     * save-draft dialog and a silent discard.
     */
    boolean askSaveDraftDialogue = false;

    private String pk_userId = "";
    private String authorId = "";
    /**
     * Publications shown in the list, filled by getpublications and the scroll loader; post() also
     * scans it to find the pay type of the chosen publication.
     */
    private ArrayList<ThinkCastPojo> ThinkCastPojo = new ArrayList<>();
    private ArrayList<LikesPoojo> CustomerList_2 = new ArrayList<>();
    private String pk_userImage = "", channel_Id = "";
    /**
     * A thinkcastId of "0" or "" means no publication, and post() and goToPostActivity then send
     * isPublication false.
     */
    private String thinkcastId = "0", new_post_title = "", thinkcastImage = "";
    private Boolean isvedio = false, isaudio = false;
    private boolean isPaidPost;
    /**
     * Draft data returned by the text editor; mContent is the fallback body when the saved-post
     * preference is empty, and fName1 is a local image file path.
     */
    private String mtitle = "", mContent = "", fName1 = "";
    String[] tagListNameCommaSeparated;
    private EndlessRecyclerViewScrollListenerGithub scrollListener;

    /**
     * Reads the launch extras before initControll, because initControll uses isvedio and isaudio
     * to pick the toolbar title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thinkcast_pub_list);

        //initialize toolbar
        follower_toolbar = findViewById(R.id.toolbar_follower);
        setSupportActionBar(follower_toolbar);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String fromWhere = intent.getStringExtra("fromWhere");
            intent.getStringExtra("pubId");
            String pojo = intent.getStringExtra("pubDetailsModel");
            Gson gson = new Gson();
            // Gson returns null here when the pubDetailsModel extra is absent, and
            // goToPostActivity returns early on a null model.
            PublicationDetailsModel model = gson.fromJson(pojo, PublicationDetailsModel.class);

            if (intent.getStringExtra("channelId") != null) {
                channel_Id = intent.getStringExtra("channelId");
            } else {
                channel_Id = "";
            }

            isvedio = bundle.getBoolean("isvedio", false);
            isaudio = bundle.getBoolean("isaudio", false);
            // A publication screen that already knows its target passes "fromPub" with the model
            // JSON, so the editor opens right away; this runs before any view is bound, so
            // goToPostActivity only touches fields.
            if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("fromPub") && !TextUtils.isEmpty(pojo)) {
                goToPostActivity(model);
            }

        }
        initControll();
    }

    /**
     * Binds the views, wires the listeners, registers with EventBus and fills the list from the
     * database; the profile row supplies the user id sent with every request and the avatar.
     */
    private void initControll() {
        DatabaseHandler handler = new DatabaseHandler(this);
        pk_userId = handler.getProfileData().getPk_UserId();
        pk_userImage = handler.getProfileData().getS_ProfileImage();
        follower_recyclerView = findViewById(R.id.recycler_view_followers);
        cimv_followers_user = findViewById(R.id.cimv_followers_user);
        btn_checked_done = findViewById(R.id.btn_checked_done);
        drafticon = findViewById(R.id.drafticon);
        radio_individual = findViewById(R.id.radio_individual);
        rl_card = findViewById(R.id.rl_card);
        tv_user_name = findViewById(R.id.tv_user_name);
        txt_pub = findViewById(R.id.txt_pub);
        toolbar_title = findViewById(R.id.toolbar_title);
        tv_user_name.setTypeface(CommonMethods.loraBold(this));
        toolbar_title.setTypeface(CommonMethods.robotoBold(this));
        // When the stored "Y" preference reads N the individual-post card is hidden; the same test
        // below decides whether the individual option starts selected.
        if (String.valueOf(CommonMethods.getPreferences(this, "Y", 2)).equalsIgnoreCase("N")) {
            rl_card.setVisibility(View.GONE);
        } else {
            rl_card.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        follower_recyclerView.setLayoutManager(layoutManager);
        if (isvedio) {
            toolbar_title.setText("New Video Post");
        } else if (isaudio) {
            toolbar_title.setText("New Audio Post");
        } else {
            toolbar_title.setText("New Post");
        }
        // Each load-more request passes the current item count and that count plus ten, so with 20
        // rows loaded it asks for "20" and "30" together with the channel id.
        EndlessRecyclerViewScrollListenerGithub scrollListener = new EndlessRecyclerViewScrollListenerGithub(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchPublicationsListOnScroll(Integer.toString(totalItemsCount), Integer.toString(totalItemsCount + 10), channel_Id);

            }

            @Override
            public void atFirstPosition(Boolean isfirst) {

            }
        };

        // Adds the scroll listener to RecyclerView
        follower_recyclerView.setOnScrollListener(scrollListener);

        btn_checked_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.logIntoAnalyticsForOtherEvents(Channel_Thinkcast_List.this, "", "", "CREATE_POST_NEXT");
                    // A null tag means nothing was chosen yet; the individual card sets the tag to
                    // "", which counts as a choice and leads post() to send isPublication false.
                    if (btn_checked_done.getTag() == null) {
                        CommonMethods.customeAlertThinkly(Channel_Thinkcast_List.this, "Select Publication",
                                Channel_Thinkcast_List.this.getResources().getString(R.string.ALERT_NO_CHNNEL), "Ok", "category");
                    } else {
                        // A tag holding the text "null" becomes "", so it is treated the same as
                        // an individual post.
                        thinkcastId = btn_checked_done.getTag().toString().replace("null", "");
                        post();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });

        // Choosing the individual card clears the publication title and sets the tag to "" so Next
        // can proceed, then asks the adapter to clear its own radio choices.
        rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_post_title = "";
                radio_individual.setChecked(true);
                radio_individual.setSelected(true);
                btn_checked_done.setTag("");
                T_Adapter.resetRadio();
            }
        });

        drafticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(Channel_Thinkcast_List.this, "", "", "NEW_THINKLY_DRAFT_CLICKED");
                Intent saveDraftIntent = new Intent(Channel_Thinkcast_List.this, SavedDraftsActivity.class);
                startActivity(saveDraftIntent);
            }
        });

        follower_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beforeFinish();
            }
        });

        // Starts from an empty list so the database rows are not added after rows already held.
        if (ThinkCastPojo != null && !ThinkCastPojo.isEmpty()) {
            ThinkCastPojo.clear();
        }

        // While the individual card is shown it is preselected, so Next works without any tap on
        // the list.
        if (!String.valueOf(CommonMethods.getPreferences(this, "Y", 2)).equalsIgnoreCase("N")) {
            radio_individual.setChecked(true);
            radio_individual.setSelected(true);
            btn_checked_done.setTag("");
        }
        // EventBus throws when a subscriber registers twice, hence the check; because the handler
        // is sticky, an event posted earlier is delivered as soon as registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is handed the same list object the loaders add to, not a copy.
        T_Adapter = new ThinkcastPubListAdapter(Channel_Thinkcast_List.this, ThinkCastPojo);
        follower_recyclerView.setAdapter(T_Adapter);

        // Stored image URLs can carry an '@' character, which is stripped before loading, here and
        // in the row parsing below.
        Glide.with(this).load(pk_userImage.replace("@", "")).centerCrop().placeholder(R.color.dark_grey).dontAnimate().into(cimv_followers_user);
        // PUB_LIST is the cached JSON of the last full fetch; the database is read when the cache
        // is empty or holds a non-empty array, and skipped when it holds an empty array or text
        // that fails to parse.
        String publist = SharedPreferenceStore.getValue(getApplicationContext(), "PUB_LIST", "");
        if (TextUtils.isEmpty(publist)) {
            getpublications();
        } else {
            try {
                JSONArray array = new JSONArray(publist);
                if (array.length() > 0) {
                    getpublications();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies the publications stored locally for this author into the list in database order and
     * refreshes the adapter.
     */
    private void getpublications() {

        ArrayList<Publicationlocal> catelocal = new DatabaseHandler(Channel_Thinkcast_List.this).getPublicationsbyauthor();
        for (int i = 0; i < catelocal.size(); i++) {
            Publicationlocal alert = catelocal.get(i);
            ThinkCastPojo.add(alert.getThinkCastPojo());
        }
        T_Adapter.notifyDataSetChanged();
    }

    /**
     * Full fetch with a progress dialog: parses the response, appends rows through setData, caches
     * the raw array as PUB_LIST and dismisses the dialog on success, failure and exception alike.
     */
    private void fetchPublicationsList(final String pageNo, final String pageSize, final String chnlOffset) {
        if (CommonMethods.isNetworkAvailable(this)) {
            CommonMethods.showDialog(this);

            WebServiceTask task = new WebServiceTask(this, "Discussion/GetAllThinkcastListOfUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // Going through JSONTokener.nextValue accepts both a JSON object and a
                        // quoted string that holds the JSON, since toString of the parsed value
                        // gives the object text either way.
                        JSONObject jresponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject responseData = new JSONObject(jresponse.getString("responseData"));
                        JSONArray resultArray = new JSONArray(responseData.getString("Table"));
                        setData(resultArray);
                        SharedPreferenceStore.storeValue(getApplicationContext(), "PUB_LIST", resultArray.toString());
                        CommonMethods.dismissDialog(Channel_Thinkcast_List.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(Channel_Thinkcast_List.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(Channel_Thinkcast_List.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(Channel_Thinkcast_List.this);
                }
            }, new String[]{pk_userId, pageNo, pageSize, chnlOffset});
            task.execute();
        } else {
            CommonMethods.customeAlertThinkly(Channel_Thinkcast_List.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Converts each row of the Table array into a ThinkCastPojo; a missing key throws
     * JSONException, which stops the loop before the adapter is notified, while rows added before
     * it stay in the list.
     */
    private void setData(JSONArray resultArray) throws Exception {
        for (int i = 0; i < resultArray.length(); i++) {
            ThinkCastPojo pojo = new ThinkCastPojo();
            JSONObject resultObject = resultArray.getJSONObject(i);
            // The id swaps any "null" text for "0", while name and description use an anchored
            // pattern and clear only a value that is exactly "null", so "nullify" keeps its text
            // and "null" becomes "".
            pojo.setPk_ThinkcastID(resultObject.getString("Pk_ThinkcastID").replace("null", "0"));
            pojo.setS_Name(resultObject.getString("s_Name").replaceAll("^null$", ""));
            pojo.setThinkcastImage(resultObject.getString("ThinkcastImage").replace("null", "").replace("@", ""));
            pojo.setS_About(resultObject.getString("s_shortDes").replaceAll("^null$", ""));
            pojo.setIsPaidPublication(resultObject.getString("PayType").replace("null", ""));
            ThinkCastPojo.add(pojo);
        }
        T_Adapter.notifyDataSetChanged();
    }

    /**
     * Scroll-time page load with the same request and parsing as the full fetch, but with no
     * dialog and no cache write; failures and exceptions are ignored, so the list simply stops
     * growing.
     */
    private void fetchPublicationsListOnScroll(final String pageNo, final String pageSize, final String chnlOffset) {
        if (CommonMethods.isNetworkAvailable(this)) {
            WebServiceTask task = new WebServiceTask(this, "Discussion/GetAllThinkcastListOfUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jresponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject responseData = new JSONObject(jresponse.getString("responseData"));
                        JSONArray resultArray = new JSONArray(responseData.getString("Table"));
                        for (int i = 0; i < resultArray.length(); i++) {
                            ThinkCastPojo pojo = new ThinkCastPojo();
                            JSONObject resultObject = resultArray.getJSONObject(i);
                            pojo.setPk_ThinkcastID(resultObject.getString("Pk_ThinkcastID").replace("null", "0"));
                            pojo.setS_Name(resultObject.getString("s_Name").replaceAll("^null$", ""));
                            pojo.setThinkcastImage(resultObject.getString("ThinkcastImage").replace("null", "").replace("@", ""));
                            pojo.setS_About(resultObject.getString("s_shortDes").replaceAll("^null$", ""));
                            pojo.setIsPaidPublication(resultObject.getString("PayType").replace("null", ""));
                            ThinkCastPojo.add(pojo);
                        }
                        T_Adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onException(Object result) {

                }
            }, new String[]{pk_userId, pageNo, pageSize, chnlOffset});
            task.execute();
        } else {
            CommonMethods.customeAlertThinkly(Channel_Thinkcast_List.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
        }
    }

    /**
     * Sets the publication label with the given count in brackets, for example "(3)".
     */
    private void setTextSize(String post) {
        txt_pub.setText("PostActivity Via Publication" + " (" + post + ")");
    }

    /**
     * Records a publication choice; setting the Next button's tag is what lets the click handler
     * move on instead of showing the "Select Publication" alert.
     */
    public void setThinkcastID(String thinkcastId, String new_post_title, boolean isPaidPost, String thinkcastImage) {
        this.isPaidPost = isPaidPost;
        btn_checked_done.setTag(thinkcastId);
        this.thinkcastId = thinkcastId;
        this.new_post_title = new_post_title;
        this.thinkcastImage = thinkcastImage;
    }

    /**
     * Unchecks only the individual option; its selected state is left as it is.
     */
    public void resetRadioButton() {
        radio_individual.setChecked(false);
    }

    @Override
    public void onBackPressed() {
        beforeFinish();
    }

    /**
     * Return handling for both editors; a backFromPost flag in the result closes this screen
     * whatever the request code was.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Respond to onActivityResult() event here.
        if (data != null && data.getBooleanExtra("backFromPost", false)) {
            finish();
        } else if (requestCode == LAUNCH_NEW_POST_ACTIVITY) {

            // An OK result carrying hasData keeps the editor's title, content, image path and
            // draft id for a later save-draft offer, while an OK result without it clears them.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("hasData", false)) {
                    askSaveDraftDialogue = true;
                    mtitle = data.getStringExtra("title");
                    mContent = data.getStringExtra("content");
                    fName1 = data.getStringExtra("fName1");
                    Pk_DraftID = data.getStringExtra("Pk_DraftID");
                } else {
                    askSaveDraftDialogue = false;
                    mtitle = "";
                    mContent = "";
                    Pk_DraftID = "";
                    fName1 = "";
                }
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                askSaveDraftDialogue = false;
                mtitle = "";
                mContent = "";
                Pk_DraftID = "";
                fName1 = "";
                finish();
            }
        } else if (requestCode == LAUNCH_NEW_VIDEO_ACTIVITY) {

            // finish() does not end this method, so a cancelled media result that carries data
            // still has its values copied below.
            if (resultCode == Activity.RESULT_CANCELED) {
                askSaveDraftDialogue = false;
                mtitle = "";
                mContent = "";
                Pk_DraftID = "";
                fName1 = "";
                finish();
            }

            // The media editor sends back the video and publication details so that a later post()
            // reopens it with the same title, URL, image and publication.
            if (data != null) {
                boolean hasData = data.getBooleanExtra("hasData", false);
                sVidoTitle = data.getStringExtra("videoTitle");
                mtitle = sVidoTitle;
                sVideoUrl = data.getStringExtra("videoUrl");
                imagePath = data.getStringExtra("imagePath");
                isPaidPost = data.getBooleanExtra("isPaidPost", false);
                new_post_title = data.getStringExtra("publicationName");
                thinkcastId = data.getStringExtra("ThinkcastId");
                thinkcastImage = data.getStringExtra("publicationImageUrl");
                if (hasData) {
                    askSaveDraftDialogue = true;
                }
            }
        } else {
            askSaveDraftDialogue = false;
            mtitle = "";
            mContent = "";
            Pk_DraftID = "";
            fName1 = "";
        }
    }

    /**
     * Runs on the main thread and, being sticky, also fires for an event posted before this screen
     * registered; removing the event stops it from closing later subscribers too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityVideoThinklyFlow event) {
        try {
            CloseActivityVideoThinklyFlow stickyEvent = EventBus.getDefault().getStickyEvent(CloseActivityVideoThinklyFlow.class);

            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the registration in initControll so the destroyed activity no longer receives
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Both Back and the toolbar arrow come here. When the editor came back with something written
     * (askSaveDraftDialogue), the user is asked whether to save it as a draft; otherwise leaving
     * discards the temporary post without asking.
     */
    void beforeFinish() {

        try {
            if (askSaveDraftDialogue) {
                beforeFinishAskDialogue();
                return;
            }
            removeTempPost();
            finish();

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Ignores its argument and only opens the editor through post().
     */
    private void beforeFinish(String new_post_title) {
        post();
    }

    /**
     * Opens the text editor unless the launch asked for video or audio, and fills the extras from
     * the current choice and from any data an editor returned earlier.
     */
    private void post() {

        if (!isvedio && !isaudio) {
            Intent intent = new Intent(Channel_Thinkcast_List.this, PostActivity.class);
            // An empty publication title sends "NoTitle"; otherwise the toolbar reads, for
            // example, "New Thinkly in Weekly Notes".
            if (this.new_post_title.equals("")) {
                intent.putExtra("toolbar_title", "NoTitle");
            } else {
                intent.putExtra("toolbar_title", "New Thinkly in " + this.new_post_title);
            }

            intent.putExtra("post_title", "");
            intent.putExtra("image", "No Image");
            intent.putExtra("draftid", "");
            intent.putExtra("describtion", "");
            intent.putExtra("bgimageName", "");
            intent.putExtra("isPaidPost", isPaidPost);
            intent.putExtra("ThinkcastId", thinkcastId);
            intent.putExtra("dontShowSaveDraftDialogue", true);
            intent.putExtra("isvedio", isvedio);
            // For example "42" sends isPublication true, while "" from the individual card or the
            // default "0" sends false.
            if (!thinkcastId.isEmpty() && !thinkcastId.equalsIgnoreCase("0")) {
                intent.putExtra("isPublication", true);
            } else {
                intent.putExtra("isPublication", false);
            }
            intent.putExtra("publicationName", this.new_post_title);
            intent.putExtra("publicationImageUrl", thinkcastImage);
            // The pay type is looked up by id in the loaded list; the last match wins, and with no
            // match the extra is not sent at all.
            for (int i = 0; i < ThinkCastPojo.size(); i++) {
                if (ThinkCastPojo.get(i).Pk_ThinkcastID.equalsIgnoreCase(thinkcastId)) {
                    intent.putExtra("publicationPayType", ThinkCastPojo.get(i).getIsPaidPublication());
                }

            }
            intent.putExtra("Pk_SummaryDetailID", "0");
            startActivityForResult(intent, LAUNCH_NEW_POST_ACTIVITY);
        } else {
            // Media flow: the video title, URL and image path are the ones the media editor
            // returned before, and on first use they are "" and null.
            Intent intent = new Intent(Channel_Thinkcast_List.this, VideoThinklyActivity.class);
            intent.putExtra("title", sVidoTitle);
            intent.putExtra("url", sVideoUrl);
            intent.putExtra("imagePath", imagePath);
            if (this.new_post_title != null) {
                if (this.new_post_title.equals("")) {
                    intent.putExtra("toolbar_title", "NoTitle");
                } else {
                    intent.putExtra("toolbar_title", "New Thinkly in " + this.new_post_title);
                }
            } else {
                intent.putExtra("toolbar_title", "New Thinkly in " + this.new_post_title);
            }
            intent.putExtra("post_title", "");
            intent.putExtra("image", "No Image");
            intent.putExtra("draftid", "");
            intent.putExtra("describtion", "");
            intent.putExtra("bgimageName", "");
            intent.putExtra("isPaidPost", isPaidPost);
            intent.putExtra("ThinkcastId", thinkcastId);
            intent.putExtra("dontShowSaveDraftDialogue", true);
            intent.putExtra("isvedio", isvedio);
            intent.putExtra("isaudio", isaudio);
            if (!thinkcastId.isEmpty() && !thinkcastId.equalsIgnoreCase("0")) {
                intent.putExtra("isPublication", true);
            } else {
                intent.putExtra("isPublication", false);
            }
            intent.putExtra("publicationName", this.new_post_title);
            for (int i = 0; i < ThinkCastPojo.size(); i++) {

                if (ThinkCastPojo.get(i).Pk_ThinkcastID.equalsIgnoreCase(thinkcastId)) {
                    intent.putExtra("publicationPayType", ThinkCastPojo.get(i).getIsPaidPublication());
                }

            }
            intent.putExtra("publicationImageUrl", thinkcastImage);
            intent.putExtra("Pk_SummaryDetailID", "0");
            startActivityForResult(intent, LAUNCH_NEW_VIDEO_ACTIVITY);
        }

    }

    /**
     * Opens the editor for a publication described by the incoming model, using the first row of
     * Table1 for its id and the first row of Table for its name and image.
     */
    private void goToPostActivity(PublicationDetailsModel pojo) {
        if (pojo == null) return;
        thinkcastId = pojo.Table1.get(0).PublicationID;
        new_post_title = pojo.Table.get(0).s_Name;
        thinkcastImage = pojo.Table.get(0).channelImage;
        String PublicationPayType;
        // Only a pay type equal to "Paid", in any letter case, marks the post paid; empty, null or
        // any other value gives "Free", so "PAID" is paid and "Subscription" is free.
        if (TextUtils.isEmpty(pojo.Table.get(0).PublicationPayType) || !pojo.Table.get(0).PublicationPayType.equalsIgnoreCase("Paid")) {
            isPaidPost = false;
            PublicationPayType = "Free";
        } else {
            isPaidPost = true;
            PublicationPayType = "Paid";
        }

        if (isvedio || isaudio) {
            Intent intent = new Intent(Channel_Thinkcast_List.this, VideoThinklyActivity.class);
            intent.putExtra("title", sVidoTitle);
            intent.putExtra("url", sVideoUrl);
            intent.putExtra("imagePath", imagePath);
            if (this.new_post_title != null) {
                if (this.new_post_title.equals("")) {
                    intent.putExtra("toolbar_title", "NoTitle");
                } else {
                    intent.putExtra("toolbar_title", "New Thinkly in " + this.new_post_title);
                }
            } else {
                intent.putExtra("toolbar_title", "New Thinkly in " + this.new_post_title);
            }
            intent.putExtra("post_title", "");
            intent.putExtra("image", "No Image");
            intent.putExtra("draftid", "");
            intent.putExtra("describtion", "");
            intent.putExtra("bgimageName", "");
            intent.putExtra("isPaidPost", isPaidPost);
            intent.putExtra("ThinkcastId", thinkcastId);
            intent.putExtra("dontShowSaveDraftDialogue", true);
            intent.putExtra("isvedio", isvedio);
            intent.putExtra("isaudio", isaudio);
            if (!thinkcastId.isEmpty() && !thinkcastId.equalsIgnoreCase("0")) {
                intent.putExtra("isPublication", true);
            } else {
                intent.putExtra("isPublication", false);
            }
            intent.putExtra("publicationName", this.new_post_title);
            // Unlike post(), the pay type comes from the model, since the list is not loaded yet
            // when this runs from onCreate.
            intent.putExtra("publicationPayType", PublicationPayType);
            intent.putExtra("publicationImageUrl", thinkcastImage);
            intent.putExtra("Pk_SummaryDetailID", "0");
            startActivityForResult(intent, LAUNCH_NEW_VIDEO_ACTIVITY);
        } else {
            Intent intent = new Intent(Channel_Thinkcast_List.this, PostActivity.class);
            if (this.new_post_title.equals("")) {
                intent.putExtra("toolbar_title", "NoTitle");
            } else {
                intent.putExtra("toolbar_title", "New Thinkly in " + this.new_post_title);
            }
            intent.putExtra("post_title", "");
            intent.putExtra("image", "No Image");
            intent.putExtra("draftid", "");
            intent.putExtra("describtion", "");
            intent.putExtra("bgimageName", "");
            intent.putExtra("isPaidPost", isPaidPost);
            intent.putExtra("ThinkcastId", thinkcastId);
            intent.putExtra("dontShowSaveDraftDialogue", true);
            intent.putExtra("isvedio", isvedio);
            if (!thinkcastId.isEmpty() && !thinkcastId.equalsIgnoreCase("0")) {
                intent.putExtra("isPublication", true);
            } else {
                intent.putExtra("isPublication", false);
            }
            intent.putExtra("publicationName", this.new_post_title);
            intent.putExtra("publicationPayType", PublicationPayType);
            intent.putExtra("publicationImageUrl", thinkcastImage);
            intent.putExtra("Pk_SummaryDetailID", "0");
            startActivityForResult(intent, LAUNCH_NEW_POST_ACTIVITY);
        }
    }

    /* Alert showing function */
    private void beforeFinishAskDialogue() {
        String title = "Save this Thinkly for later? ";
        String description = "If you choose Delete, you will lose all changes";
        String button1String = "Save Draft";
        String button2String = "";

        CommonMethods.customeAlertSaveDraft(Channel_Thinkcast_List.this, title, description, button1String, button2String, new OnDialogueOptionSelect() {
            @Override
            public void accept() {
                Toast toast = Toast.makeText(Channel_Thinkcast_List.this, "Post is saved to Draft...", Toast.LENGTH_LONG);
                toast.show();
                // A local image is uploaded first and only its file name is sent with the draft,
                // so "/files/img_1.jpg" gives "img_1.jpg".
                if (!fName1.isEmpty()) {
                    new PostActivity.UploadTask().execute(fName1);
                    imageName = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
                }
                // Media type is "V" only for video; audio and text posts are both sent as "T".
                String isVido = isvedio ? "V" : "T";
                String isPaid = isPaidPost ? "Paid" : "Free";

                //Tag Selected List
                String publicityOn = "Off";
                String tagSelectedString = "";
                if (CommonMethods.getPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_INTEREST", 2) != null) {
                    tagSelectedString = String.valueOf(CommonMethods.getPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_INTEREST", 2));
                    if (!tagSelectedString.equals("")) {
                        tagListNameCommaSeparated = tagSelectedString.split(",");
                    }
                }
                // Publicity is "On" only when the stored value is exactly "On"; anything else,
                // including a missing value, gives "Off".
                if (CommonMethods.getPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_ISPUBLIC", 2) != null) {
                    String publicityOnStringStatus = String.valueOf(CommonMethods.getPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_ISPUBLIC", 2));
                    if (!publicityOnStringStatus.equals("") && publicityOnStringStatus.equals("On")) {
                        publicityOn = "On";
                    } else {
                        publicityOn = "Off";
                    }
                } else {
                    publicityOn = "Off";
                }

                String tempPost = "";
                // The saved-post preference is preferred as the body, and the editor's returned
                // content is used when it yields an empty string.
                if (CommonMethods.getPreferences(Channel_Thinkcast_List.this, "savepost", 2) != null || CommonMethods.getPreferences(Channel_Thinkcast_List.this, "savepostTITLE", 2) != null) {
                    tempPost = String.valueOf(CommonMethods.getPreferences(Channel_Thinkcast_List.this, "savepost", 2));
                }
                if(tempPost.isEmpty()){
                    tempPost = mContent;
                }

                // Arguments are positional: the draft id goes in the summary-id slot, the title
                // fills both title slots, the tag string goes in the Content slot, the channel id
                // in PrimaryTag, and the pay type in both pay-type slots.
                InsertUpdateDraft(Pk_DraftID, "",
                        mtitle, tempPost, "",
                        "1", "Customer", pk_userId,
                        mtitle, tagSelectedString, "",
                        publicityOn, channel_Id, "",
                        new_post_title, thinkcastImage, isVido,
                        isPaid, thinkcastId, sVideoUrl, "",
                        "", "", "", isPaid, "", imageName);

                // The preferences are cleared only after their values have been read into locals
                // above, so the draft still gets the tags and publicity setting.
                removeTempPost();

                callFirebaseEvent();
                finish();

            }

            @Override
            public void deny() {
                removeTempPost();
                finish();

            }
        });

    }

    /**
     * Logs SAVED_POST_TO_DRAFT to Firebase with the user id as its single parameter.
     */
    private void callFirebaseEvent() {
        try {
            Map<String, String> customeEventParam = new HashMap<>();
            customeEventParam.put("Pk_UserId", pk_userId);
            CommonMethods.logFirebaseCustomEvent(this, pk_userId, "SAVED_POST_TO_DRAFT", customeEventParam);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Writes "" to every temporary key of the post flow, including the ones the save path reads,
     * so the next new post starts blank.
     */
    private void removeTempPost() {
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "savepost", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "savepostImage", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "savepostTITLE", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "publicationid", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "toolbar_title", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "summaryid", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_INTEREST", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_ISPAID", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_ISPRIVILIC", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "TEMP_SELECTED_ISPUBLIC", "");
        CommonMethods.saveStringPreferences(Channel_Thinkcast_List.this, "youtubeurl", "");
    }

    /**
     * When a Picasso image arrives, the bitmap is saved to a file on a worker thread and the
     * resulting path is stored in fName1, which the save-draft path later uploads.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fName1 = CommonMethods.save(Channel_Thinkcast_List.this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("picassoImageTarget", "Error...");
                    }
                }
            }).start();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * File name of the uploaded draft image, taken from fName1 when a draft is saved; it stays ""
     * when there is no image.
     */
    private String imageName = "";

    /**
     * Sends the 27 draft values, in the order declared, to the InsertUpdateDraft service; all
     * three callbacks are empty, so the screen does not wait for or react to the result.
     */
    private void InsertUpdateDraft(String Pk_SummaryID, String Pk_DraftSummaryID,
                                   String TitleName, String DraftName, String DraftContent, String IsActive,
                                   String UserType, String Pk_UserId, String PostTitle,
                                   String Content, String UseOfflineImage, String PublicStatus,
                                   String PrimaryTag, String s_TagName, String s_PublicationName,
                                   String s_PublicationImage, String IsMediaType, String PublicationPayType,
                                   String s_PublicationPK, String s_VideoUrl, String s_vkPK,
                                   String s_ResponseId, String s_ResponseURL, String s_ThinklyID,
                                   String s_ThinklyPayType, String s_ImageLabels, String s_Image
    ) {


        WebServiceTask webServiceTask = new WebServiceTask(Channel_Thinkcast_List.this, "InsertUpdateDraft", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{Pk_SummaryID, Pk_DraftSummaryID,
                TitleName, DraftName, DraftContent, IsActive,
                UserType, Pk_UserId, PostTitle,
                Content, UseOfflineImage, PublicStatus,
                PrimaryTag, s_TagName, s_PublicationName,
                s_PublicationImage, IsMediaType, PublicationPayType,
                s_PublicationPK, s_VideoUrl, s_vkPK,
                s_ResponseId, s_ResponseURL, s_ThinklyID,
                s_ThinklyPayType, s_ImageLabels, s_Image
        });
        webServiceTask.execute();

    }


    /**
     * Draft and media values returned by the editors; imagePath starts as null, unlike the others,
     * until a media result sets it.
     */
    private String Pk_DraftID = "", sVidoTitle = "", sVideoUrl = "",imagePath;

}
