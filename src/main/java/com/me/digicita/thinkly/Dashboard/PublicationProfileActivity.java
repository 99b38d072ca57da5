/*
 * Shows one publication's profile page. It loads the publication's details over Retrofit, fills
 * the header views, the author list and the tabs, and uses the current user's role to choose
 * between edit/write controls and subscribe/upgrade buttons. onCreate registers with EventBus and
 * reads the user id from the local DatabaseHandler. initControlls then binds the views, reads the
 * intent extras into fields and calls fectPublicationprofile last; its callback overwrites most
 * cached strings (pay type, plan id, star count, subscription flags) that the click handlers read
 * later. Subscription state lives in isIAmFollowingThinkCast, isFollowingPub, SubscriptionType and
 * showBlueSubscribe, which followThinkCast, changePubFollow, showUpgradeButton and
 * showUpgradeOrSubsribeButton all rewrite, so the order these run in decides the button labels.
 * Free publications are subscribed or unsubscribed directly, while other pay types post a
 * BottomSheetSubscribePublication event for another subscriber to handle.
 */
package com.me.digicita.thinkly.Dashboard;

import static com.me.digicita.common.CommonMethods.robotoBold;
import static com.me.digicita.common.CommonMethods.robotoMedium;
import static com.me.digicita.common.CommonMethods.robotoregular;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.me.digicita.Adapters.Authorpubadapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.AfterPost;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.EventBus.Filterthikly;
import com.me.digicita.EventBus.NewthinklytoPub;
import com.me.digicita.EventBus.Nothinklydectectorbus;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Modales.PublicationDetailsModel;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Models.InterestData;
import com.me.digicita.Models.PublicationAuthorData;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.PublicationDetailsObject;
import com.me.digicita.Models.PublicationdetailData;
import com.me.digicita.Models.Responsemodelobject;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Recycler.TabBarThinkCastViewerAdapter;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.Publication.CreatePublicationActivity;
import com.me.digicita.thinkly.PublicationListActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageTagAdapter;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicationProfileActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    private static final int ALL_THINKLY_REQ_CODE = 500;
    /**
     * Tab titles handed to TabBarThinkCastViewerAdapter. Index 0 gets the posts label and index 1
     * gets "<count> Subscribers" only for a member with a non-zero subscriber count; every other
     * slot stays null.
     */
    String[] tabName = new String[5];
    Toolbar toolbar;
    private TextView created;
    ViewPager viewPager;
    TabLayout tabLayout;
    TabBarThinkCastViewerAdapter adapter;
    private ImageView share, share_button, img_back, imageback, img_pub, img_profile, admin_options_menu;
    private Button follow, writeNewThinklyBtn;
    Button bttnedit, btnedit2;
    private DetailPageTagAdapter adapterTag;
    private TextView txt_Publication_name, txt_pub, tv_view_all_subscribers, text_penname, txt_interest_tag;

    private Button bttn_buy;
    Button btnfollowmain;
    private TextView aboutTv, txt_upgrade, txt_upgradetwo;
    TextView abtpub, authby;
    ProgressBar progressmain;
    Authorpubadapter authorpubadapter;

    /**
     * Signed-in user's id, read from the DatabaseHandler profile in onCreate before initControlls
     * runs. The subscribe and unsubscribe calls send it both as the subscriber and as the author
     * id.
     */
    private String Pk_userid;
    private RecyclerView recycler_interest;
    RecyclerView authorlistview;
    private ReadMoreTextView descriptionTv;

    private Button btn_exit;
    BottomSheetDialog bottomSheetDialog1;
    GoogleBilling bp;
    /**
     * Set true only in the main-author branch of the profile callback.
     */
    private Boolean flagedit = false;
    /**
     * Set by openNewPostPage. onStart checks it to rebuild the posts tab once, then clears it.
     */
    boolean isWriteNewThinklyClicked = false;
    /**
     * CustomerId is copied from the stored profile in both intent branches and passed to the tab
     * adapter and the interest web service. pubId comes from the "publication_Id" or "pubId"
     * extra, stays empty when there are no extras, and must be numeric for the write button's
     * Integer.parseInt.
     */
    private String CustomerId = "",
            pubId = "";//PublicationID
    private NestedScrollView scroll_view;
    /**
     * Chooses which set of intent extra keys initControlls reads: those sent after creating a
     * publication, or those sent when opening an existing one.
     */
    private Boolean isfromcreated = false;
    /**
     * Cached publication strings. Most are replaced from the server response in
     * fectPublicationprofile, where literal "null" text is stripped to an empty string, so
     * intent-supplied values only show until that response arrives. preference_channelId keeps "0"
     * unless the preference read succeeds.
     */
    private String shortDesc = "", pubName = "", imagURl = "", longDesc = "", Authorid = "",
            followerCount = "", isFollowingPub = "", coAuthorText = "", coAuthorId = "", publicationPayType = "", preference_channelId = "0",
            image_url = "", shortDes = "", publication_name = "",
            Pk_ChannelID = "";
    private Boolean flagfollow = false;
    /**
     * mauthor_name and mAuthor_image hold "..." until an author entry of type AUTHOR is found in
     * the response. The remaining strings stay empty until the callback fills them.
     */
    private String followers = "0", mauthor_name = "...", mAuthor_image = "...", ThinklyType = "", PublicationPrice = "",
            PublicationPlanID = "", publicationType = "", SubscriptionType = "", isIAmFollowingThinkCast = "";
    /**
     * Mirrors the server's isSubscribed flag and is used to set isIAmFollowingThinkCast to "Yes"
     * or "No".
     */
    Boolean issub = false;
    private String publicationId = "";
    /**
     * When true, the buttons show the plain Subscribe/Subscribed state. When false, a free-plan
     * subscriber of a paid publication is offered an upgrade, and the click handlers then open the
     * sheet without an unsubscribe option.
     */
    private boolean showBlueSubscribe = true;
    private String subscriptionDeviceType = "", publicationPlanName = "", publicationNoOfStars = "", PublicationPenName = "", UserStarBalance = "";
    /**
     * topicTagses holds interest tags. The profile response appends to it without clearing,
     * checkSelectedInterests clears it first, and updatePublication sends it to the editor as
     * "selected_interest".
     */
    ArrayList<TagPoojo> topicTagses = new ArrayList<>(), tagList = new ArrayList<>();
    /**
     * Filled by updatePublication from the co-author list and sent to the editor as "author_list".
     * Entries are appended on each call.
     */
    ArrayList<Following_horizontal> authorlist = new ArrayList<>();
    DatabaseHandler db;
    private boolean finalIsPaidPost;
    private boolean isEditPublication;
    private String s_ProfileURL = "";
    ImageView All, video, audio, content, showimg;
    ArrayList<ThinklyContentTypesConfig> thinklytypearrays = new ArrayList<>();
    LinearLayout filterlayout, allll, videoll, audioll, contentll, showmore, socialgraph, earning;
    TextView earncount, earncounttxt, puburl2, puburl1, penname, subcount, subcounttxt, shortdesc, showmoretxt;
    ImageView profile_image;
    View dummy;
    PublicationdetailData publicationdetailData;
    private String Subcount = "0", thinklycount = "0";
    /**
     * publicationAuthor is the adapter's list of visible rows. publicationAuthorfulllist holds the
     * remaining author entries after the last server entry has been moved out into orginalAuthor.
     */
    ArrayList<PublicationAuthorData> publicationAuthor = new ArrayList<>(), publicationAuthorfulllist = new ArrayList<>();
    PublicationDetailsModel publicationDetailsModel;
    /**
     * isshowmore is true while the author list is collapsed and the toggle offers to expand it.
     * Isnopost is set by the Nothinklydectectorbus event and keeps the filter row hidden when tab
     * 0 is selected again.
     */
    Boolean isshowmore = false, Isnopost = false;
    /**
     * Last entry of the server's author list. Every rebuild of publicationAuthor puts it first.
     */
    PublicationAuthorData orginalAuthor;

    /**
     * Sent as the registration argument of the profile request; nothing in this class assigns it.
     */
    private String regId = "";




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isfromcreated) {
            finish();

        } else {
            finish();

        }

        // isIAmFollowingThinkCast stays empty until the profile response or a follow action sets
        // it to "Yes" or "No". An empty value therefore skips this result block.
        if (!TextUtils.isEmpty(isIAmFollowingThinkCast)) {
            Intent intent = new Intent();
            intent.putExtra("isSubscribed", isIAmFollowingThinkCast.equalsIgnoreCase("Yes") ? true : false);
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Registers for EventBus events, loads the user id and the billing helper, then builds the
     * screen. db must exist before initControlls, because that method reads the profile again and
     * starts the network fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication);

        attachEventBus();

        db = new DatabaseHandler(this);
        Pk_userid = db.getProfileData().getPk_UserId();
        bp = new GoogleBilling(this);

        initControlls();
    }

    /**
     * Calls register only when this activity is not yet registered, because EventBus throws if the
     * same subscriber registers twice.
     */
    private void attachEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Binds views, sets fonts, wires the click handlers and reads the intent extras. The profile
     * fetch is started as the last step so every view its callback touches is already bound.
     */
    private void initControlls() {


        viewPager = findViewById(R.id.publ_viewpager);
        tabLayout = findViewById(R.id.publication_tablayout);
        txt_Publication_name = findViewById(R.id.txt_Publication_name);
        txt_pub = findViewById(R.id.txt_pub);
        tv_view_all_subscribers = findViewById(R.id.tv_view_all_subscribers);
        created = findViewById(R.id.textcreareated);
        showmore = findViewById(R.id.showmore);
        showmoretxt = findViewById(R.id.showmoretxt);
        showimg = findViewById(R.id.showimg);
        progressmain = findViewById(R.id.progressmain);

        txt_Publication_name.setTypeface(robotoBold(this));
        showmoretxt.setTypeface(robotoBold(this));
        txt_Publication_name.setTypeface(robotoBold(this));
        txt_pub.setTypeface(robotoBold(this));
        created.setTypeface(robotoregular(this));
        tv_view_all_subscribers.setTypeface(robotoregular(this));
        text_penname = findViewById(R.id.pennamepub);
        txt_upgrade = findViewById(R.id.txt_upgrade);
        txt_upgradetwo = findViewById(R.id.txt_upgradetwo);
        admin_options_menu = (ImageView) findViewById(R.id.admin_options_menu);
        aboutTv = findViewById(R.id.shortdis);

        text_penname.setTypeface(robotoregular(this));
        follow = (Button) findViewById(R.id.bttn_profile_inside_follow);
        writeNewThinklyBtn = (Button) findViewById(R.id.write_new_thinkly_btn);
        authorlistview = findViewById(R.id.authorlistview);
        bttnedit = findViewById(R.id.bttnedit);
        btnedit2 = findViewById(R.id.btnedit2);
        socialgraph = findViewById(R.id.socialgraph);
        earning = findViewById(R.id.earning);

        dummy = findViewById(R.id.dummy);
        profile_image = findViewById(R.id.profile_image);
        penname = findViewById(R.id.penname);
        puburl2 = findViewById(R.id.puburl2);
        puburl1 = findViewById(R.id.puburl1);

        shortdesc = findViewById(R.id.shortdesc);
        subcount = findViewById(R.id.subcount);
        subcounttxt = findViewById(R.id.subcounttxt);
        earncount = findViewById(R.id.earncount);
        earncounttxt = findViewById(R.id.earncounttxt);

        abtpub = findViewById(R.id.abtpub);
        authby = findViewById(R.id.authby);
        btnfollowmain = findViewById(R.id.btnfollowmain);
        authorlistview = (RecyclerView) findViewById(R.id.authorlistview);
        // The author list scrolls vertically over publicationAuthor. The show-more toggle and the
        // profile callback change that list in place and then call notifyDataSetChanged.
        LinearLayoutManager llm10 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        authorpubadapter = new Authorpubadapter(this, publicationAuthor);
        authorlistview.setAdapter(authorpubadapter);
        authorlistview.setLayoutManager(llm10);

        subcount.setTypeface(robotoBold(this));
        subcounttxt.setTypeface(robotoregular(this));
        earncount.setTypeface(robotoBold(this));
        earncounttxt.setTypeface(robotoregular(this));
        bttnedit.setTypeface(robotoBold(this));
        btnedit2.setTypeface(robotoBold(this));
        penname.setTypeface(robotoregular(this));
        puburl2.setTypeface(robotoMedium(this));
        puburl1.setTypeface(robotoregular(this));
        shortdesc.setTypeface(robotoregular(this));

        btnfollowmain.setTypeface(robotoBold(this));
        abtpub.setTypeface(robotoBold(this));
        authby.setTypeface(robotoBold(this));

        All = findViewById(R.id.All);
        video = findViewById(R.id.video);
        audio = findViewById(R.id.audio);
        content = findViewById(R.id.content);
        filterlayout = findViewById(R.id.filterlayout);
        allll = findViewById(R.id.allll);
        videoll = findViewById(R.id.videoll);
        audioll = findViewById(R.id.audioll);
        contentll = findViewById(R.id.contentll);
        // The All filter starts highlighted. Each filter row updates the icons and posts a
        // Filterthikly event with the same code ("All", "V", "A" or "C") for the posts list to act
        // on.
        Inactive("All");
        allll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Inactive("All");
                EventBus.getDefault().post(new Filterthikly("All"));
            }
        });
        videoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Inactive("V");
                EventBus.getDefault().post(new Filterthikly("V"));
            }
        });
        audioll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Inactive("A");
                EventBus.getDefault().post(new Filterthikly("A"));
            }
        });
        contentll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Inactive("C");
                EventBus.getDefault().post(new Filterthikly("C"));
            }
        });

        // When collapsed, the list is rebuilt as the original author plus every other author and
        // the label becomes Show Less. When expanded, it goes back to the original author plus
        // addfirstthrree's rows. For example, with five other authors the collapsed list shows 3
        // rows and the expanded list shows 6.
        showmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshowmore) {
                    publicationAuthor.clear();
                    publicationAuthor.add(orginalAuthor);
                    publicationAuthor.addAll(publicationAuthorfulllist);
                    isshowmore = false;
                    showmoretxt.setText("Show Less");
                    showimg.setImageResource(R.drawable.showwless);
                    authorpubadapter.notifyDataSetChanged();
                } else {
                    publicationAuthor.clear();
                    publicationAuthor.add(orginalAuthor);
                    addfirstthrree();
                    authorpubadapter.notifyDataSetChanged();
                }

            }
        });

        bttnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePublication();
            }
        });
        btnedit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePublication();
            }
        });

        // Does nothing until the profile response has been stored. It then copies the server's
        // publication details into a PublicationDataModel for the post-type picker; pubId must
        // parse as an int here.
        writeNewThinklyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicationdetailData != null && publicationdetailData.publicationDetails != null) {
                    PublicationDetailsObject publicationDetails = publicationdetailData.publicationDetails;

                    PublicationDataModel publicationDataModel = new PublicationDataModel();
                    publicationDataModel.setPublicationID(Integer.parseInt(pubId));
                    publicationDataModel.setPublicationPayType(publicationDetails.getPublicationPayType());
                    publicationDataModel.setPublicationImage(publicationDetails.getPublicationImage());
                    publicationDataModel.setPublicationName(publicationDetails.getPublicationName());
                    publicationDataModel.setPenName(publicationDetails.getPenName());
                    publicationDataModel.setAbout(publicationDetails.getAbout());
                    publicationDataModel.setDescription(publicationDetails.getDescription());

                    CommonMethods.goToSelectPostTypeActivity(PublicationProfileActivity.this, publicationDataModel);

                }
            }
        });

        // Tapping the shown profile URL copies it to the clipboard.
        puburl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClipboard(getApplicationContext(), puburl1.getText().toString());
            }
        });

        // For a "Free" publication: if the plain state is showing and the user is subscribed, it
        // unsubscribes at once and sets the flags and button labels before the server replies;
        // otherwise followThinkCast makes the subscribe decision. For any other pay type it fills
        // a BottomSheetSubscribePublication with plan, price and star balance and posts it.
        // Unsubscribe is offered there only outside upgrade mode and only when the user is
        // subscribed. Any exception is printed and the tap has no effect.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.logIntoAnalyticsForOtherEvents(getApplicationContext(), "", "pub_profile", "SUB_PUB");
                    if (publicationPayType.equals("Free")) {
                        if (showBlueSubscribe && isIAmFollowingThinkCast.equals("Yes")) {
                            String dToken = "";
                            if (FirebaseInstanceId.getInstance() != null) {
                                dToken = FirebaseInstanceId.getInstance().getToken();
                            }

                            UnsubToPublication(pubId, PublicationPlanID,
                                    Pk_userid, Pk_userid, dToken);
                            showBlueSubscribe = true;
                            isIAmFollowingThinkCast = "No";
                            isFollowingPub = "No";
                            changePubFollow("No");
                        } else {
                            followThinkCast(pubId, false);
                        }
                    } else {
                        BottomSheetSubscribePublication subscribePublication = new BottomSheetSubscribePublication();
                        subscribePublication.setContext(PublicationProfileActivity.this);
                        subscribePublication.setPublicationID(pubId);
                        subscribePublication.setPaid(publicationPayType);
                        subscribePublication.setPrice(PublicationPrice);
                        subscribePublication.setIs_IFollow_publication(isIAmFollowingThinkCast);
                        subscribePublication.setSubscriptionDeviceType(subscriptionDeviceType);
                        subscribePublication.setPublicationPlaneName(publicationPlanName);
                        subscribePublication.setTotalStarstoPay(publicationNoOfStars);
                        subscribePublication.setMyCurrentStar(UserStarBalance);
                        subscribePublication.setShowUnsubscribe(showBlueSubscribe
                                ? false
                                : isIAmFollowingThinkCast.equals("Yes"));
                        subscribePublication.setPublicationPlanID(PublicationPlanID);
                        subscribePublication.setI_subscribed_to_this_publication_as(SubscriptionType);
                        subscribePublication.setRemarks("");
                        subscribePublication.setPublicationName(publication_name);
                        subscribePublication.setSubscribedByUserID(Pk_userid);
                        subscribePublication.setTransactionAmount(PublicationPrice);
                        EventBus.getDefault().post(subscribePublication);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        });

        // Same decision as the follow button above, without the analytics log.
        btnfollowmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (publicationPayType.equals("Free")) {
                        if (showBlueSubscribe && isIAmFollowingThinkCast.equals("Yes")) {
                            String dToken = "";
                            if (FirebaseInstanceId.getInstance() != null) {
                                dToken = FirebaseInstanceId.getInstance().getToken();
                            }

                            UnsubToPublication(pubId, PublicationPlanID,
                                    Pk_userid, Pk_userid, dToken);
                            showBlueSubscribe = true;
                            isIAmFollowingThinkCast = "No";
                            isFollowingPub = "No";
                            changePubFollow("No");
                        } else {
                            followThinkCast(pubId, false);
                        }
                    } else {
                        BottomSheetSubscribePublication subscribePublication = new BottomSheetSubscribePublication();
                        subscribePublication.setContext(PublicationProfileActivity.this);
                        subscribePublication.setPublicationID(pubId);
                        subscribePublication.setPaid(publicationPayType);
                        subscribePublication.setPrice(PublicationPrice);
                        subscribePublication.setIs_IFollow_publication(isIAmFollowingThinkCast);
                        subscribePublication.setSubscriptionDeviceType(subscriptionDeviceType);
                        subscribePublication.setPublicationPlaneName(publicationPlanName);
                        subscribePublication.setTotalStarstoPay(publicationNoOfStars);
                        subscribePublication.setMyCurrentStar(UserStarBalance);
                        subscribePublication.setShowUnsubscribe(showBlueSubscribe
                                ? false
                                : isIAmFollowingThinkCast.equals("Yes"));
                        subscribePublication.setPublicationPlanID(PublicationPlanID);
                        subscribePublication.setI_subscribed_to_this_publication_as(SubscriptionType);
                        subscribePublication.setRemarks("");
                        subscribePublication.setPublicationName(publication_name);
                        subscribePublication.setSubscribedByUserID(Pk_userid);
                        subscribePublication.setTransactionAmount(PublicationPrice);
                        EventBus.getDefault().post(subscribePublication);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        descriptionTv =  findViewById(R.id.txt_pubShortDesc);
        descriptionTv.setTypeface(robotoregular(this));
        aboutTv.setTypeface(robotoregular(this));
        img_back = (ImageView) findViewById(R.id.img_back);
        imageback = (ImageView) findViewById(R.id.imageback);
        img_profile = (ImageView) findViewById(R.id.img_profile);
        share = (ImageView) findViewById(R.id.share);
        share_button = (ImageView) findViewById(R.id.share_button);

        img_pub = (ImageView) findViewById(R.id.img_pub);
        // In the created branch, a missing isFollowingPub defaults to "" and a missing pay type to
        // "Free". In the other branch isFollowingPub defaults to "No" and isEditPublication is
        // also read. Both branches read from the same extras bundle, whether through the Bundle or
        // through getStringExtra.
        Intent intent1 = getIntent();
        Bundle extras = intent1.getExtras();
        if (extras != null) {
            isfromcreated = extras.getBoolean("isfromcreated", false);

            if (isfromcreated) {
                CustomerId = db.getProfileData().getPk_UserId();
                shortDesc = (extras.getString("Subline") != null ? extras.getString("Subline") : "");
                pubName = (extras.getString("Publication_Name") != null ? extras.getString("Publication_Name") : "");
                imagURl = (extras.getString("imageUrl") != null ? extras.getString("imageUrl") : "");
                pubId = (extras.getString("publication_Id") != null ? extras.getString("publication_Id") : "");
                isFollowingPub = (extras.getString("isFollowingPub") != null ? extras.getString("isFollowingPub") : "");
                coAuthorText = (extras.getString("authorCoAuthor") != null ? extras.getString("authorCoAuthor") : "");
                coAuthorId = (extras.getString("coAuthorId") != null ? extras.getString("coAuthorId") : "");
                publicationPayType = (extras.getString("publicationPayType") != null ? extras.getString("publicationPayType") : "Free");
                image_url = (extras.getString("imageNametoUpload") != null ? extras.getString("imageNametoUpload") : "");

            } else {
                CustomerId = db.getProfileData().getPk_UserId();
                pubId = intent1.getStringExtra("pubId") != null ? intent1.getStringExtra("pubId") : "";
                shortDesc = (extras.getString("shortDesc") != null ? extras.getString("shortDesc") : "");
                pubName = (intent1.getStringExtra("PubName") != null ? intent1.getStringExtra("PubName") : "");
                imagURl = (extras.getString("imageUrl") != null ? extras.getString("imageUrl") : "");
                followerCount = (extras.getString("followerCount") != null ? extras.getString("followerCount") : "");
                isFollowingPub = (extras.getString("isFollowingPub") != null ? extras.getString("isFollowingPub") : "No");
                coAuthorText = (extras.getString("authorCoAuthor") != null ? extras.getString("authorCoAuthor") : "");
                coAuthorId = (extras.getString("coAuthorId") != null ? extras.getString("coAuthorId") : "");
                publicationPayType = (intent1.getStringExtra("publicationPayType") != null ? intent1.getStringExtra("publicationPayType") : "Free");

                isEditPublication = intent1.getBooleanExtra("isEditPublication", false);

            }

        }


        // The channel id comes from shared preferences. If the read or the String cast throws, the
        // default "0" is kept.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies the tab font to whatever tabs exist at this point.
        setCustomFont();

        // Opens the subscriber list for this publication, passing pubId as "summary_id".
        tv_view_all_subscribers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent(PublicationProfileActivity.this, FollowersMain.class);
                share.putExtra("userId", Pk_userid);
                share.putExtra("summary_id", pubId);
                share.putExtra("toolbar_title", "Publication");
                share.putExtra("CallFromFragment", "true");
                startActivity(share);
            }
        });

        // Both share icons open the same share sheet with the profile URL, name and image. These
        // values are empty strings until the profile response has been stored.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CommonMethods.shareBottomSheet(PublicationProfileActivity.this, s_ProfileURL, pubName, image_url, db);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    CommonMethods.shareBottomSheet(PublicationProfileActivity.this, s_ProfileURL, pubName, image_url, db);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isfromcreated) {
                    finish();
                } else {
                    finish();
                }
                finish();
            }
        });
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isfromcreated) {
                    finish();
                } else {
                    finish();
                }
                finish();
            }
        });

        // Shows the admin popup menu; this icon is made visible only for the main author.
        admin_options_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showPopup(v, R.menu.publication_admin_option);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Started last so the callback finds all views and listeners in place.
        fectPublicationprofile(pubId);

    }

    /**
     * Used when collapsing the author list. With more than three other authors it adds the first
     * two and sets the collapsed state. For example, four others give the rows original, first,
     * second. With three or fewer it adds nothing.
     */
    private void addfirstthrree() {
        if (publicationAuthorfulllist.size() > 3) {
            for (int i = 0; i < 2; i++) {
                publicationAuthor.add(publicationAuthorfulllist.get(i));
            }
            isshowmore = true;
            showmoretxt.setText("Show More");
            showimg.setImageResource(R.drawable.showmore);

            showmore.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Below API 11 the older text-only ClipboardManager is used. From API 11 on, a plain-text
     * ClipData is set as the primary clip. A toast confirms the copy in both cases.
     */
    private void setClipboard(Context context, String text) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Highlights the icon for the given filter code and dims the other three. At most one block
     * matches, and any unrecognised code leaves the icons unchanged.
     */
    private void Inactive(String id) {
        if (id.equals("All")) {
            All.setImageResource(R.drawable.ic_all_iconactive);
            video.setImageResource(R.drawable.ic_vdo_inactivefilter);
            audio.setImageResource(R.drawable.ic_audio_inactive);
            content.setImageResource(R.drawable.ic_contentinactive);
        }
        if (id.equals("A")) {
            All.setImageResource(R.drawable.ic_all_filterinactive);
            video.setImageResource(R.drawable.ic_vdo_inactivefilter);
            audio.setImageResource(R.drawable.ic_audio_filteractive);
            content.setImageResource(R.drawable.ic_contentinactive);
        }
        if (id.equals("V")) {
            All.setImageResource(R.drawable.ic_all_filterinactive);
            video.setImageResource(R.drawable.ic_vdo_activefilter);
            audio.setImageResource(R.drawable.ic_audio_inactive);
            content.setImageResource(R.drawable.ic_contentinactive);
        }
        if (id.equals("C")) {
            All.setImageResource(R.drawable.ic_all_filterinactive);
            video.setImageResource(R.drawable.ic_vdo_inactivefilter);
            audio.setImageResource(R.drawable.ic_audio_inactive);
            content.setImageResource(R.drawable.ic_contentactive);
        }

    }


    /**
     * Returns "Free" until the intent or the profile response supplies another pay type.
     */
    public String getPublicationPayType() {
        return publicationPayType;
    }




    //Create Post Page
    private void openNewPostPage(Boolean aBoolean, boolean isAudio) {
        // Marks that a new post was started so onStart can rebuild the tabs. post runs whether the
        // preference read succeeds or throws.
        isWriteNewThinklyClicked = true;
        try {
            Boolean shouldOpenPublicationOrNew = (Boolean) CommonMethods.getPreferences(this, "should open publication or New postModel", 0);
            post(aBoolean, isAudio);
        } catch (Exception e) {
            e.printStackTrace();
            post(aBoolean, isAudio);
        }


    }

    /**
     * Opens the publication editor in create mode.
     */
    private void openCreatePubPage() {
        startActivity(new Intent(this, CreatePublicationActivity.class).putExtra("isEditPublication", false));
    }

    /**
     * A video or audio post opens VideoThinklyActivity, anything else opens PostActivity, with the
     * publication's id, name, image and paid flag attached. For example, aBoolean false and
     * isAudio true open VideoThinklyActivity with isvedio false and isaudio true. This screen then
     * finishes, along with PublicationListActivity.fa when that is set.
     */
    private void post(Boolean aBoolean, boolean isAudio) {
        Intent intent;
        if (aBoolean || isAudio) {
            intent = new Intent(this, VideoThinklyActivity.class);
        } else {
            intent = new Intent(this, PostActivity.class);
        }

        intent.putExtra("post_title", "");
        intent.putExtra("toolbar_title", "NoTitle");
        intent.putExtra("image", "No Image");
        intent.putExtra("draftid", "");
        intent.putExtra("describtion", "");
        intent.putExtra("bgimageName", "");
        intent.putExtra("isvedio", aBoolean);
        intent.putExtra("isPaidPost", finalIsPaidPost);
        intent.putExtra("publicationPayType", publicationPayType);
        intent.putExtra("ThinkcastId", publicationId);
        intent.putExtra("publicationName", publication_name);
        intent.putExtra("publicationImageUrl", image_url);
        intent.putExtra("isPublication", true);
        intent.putExtra("isaudio", isAudio);
        intent.putExtra("Pk_SummaryDetailID", "0");
        startActivity(intent);
        finish();

        if (PublicationListActivity.fa != null) {
            PublicationListActivity.fa.finish();
        }
    }


    /**
     * Turns each non-original author into a Following_horizontal row, replacing "null" text and
     * dropping "@" signs, then opens the editor in edit mode with the cached publication fields.
     * orginalAuthor was removed from the full list earlier, so it is not among these rows.
     */
    private void updatePublication() {
        for (PublicationAuthorData d : publicationAuthorfulllist) {

            Following_horizontal c1 = new Following_horizontal();
            c1.setTv_user_name(StringUtils.defaultString(d.getAuthorName(), "").replace("null", ""));
            // String.valueOf turns a missing id into "null", which replace then turns into "0".
            // replace works on substrings, so any "null" inside a value is also replaced.
            c1.setPk_UserId(StringUtils.defaultString(String.valueOf(d.getAuthorID()), "0").replace("null", "0"));
            c1.setImv_user_image(StringUtils.defaultString(d.getAuthorProfileImage(), "").replace("null", "").replace("@", ""));
            c1.setPenName(StringUtils.defaultString(d.getAuthorPenName(), "").replace("null", ""));


            authorlist.add(c1);
        }

        Intent intent = new Intent(PublicationProfileActivity.this, CreatePublicationActivity.class);
        intent.putExtra("Publication_Name", publication_name);
        intent.putExtra("About_Publication", longDesc);
        intent.putExtra("Shortdesc", shortDes);
        intent.putExtra("selected_interest", topicTagses);
        intent.putExtra("image_url", image_url);
        intent.putExtra("publication_Id", pubId);
        intent.putExtra("PublicationPrice", PublicationPrice);
        intent.putExtra("PublicationType", publicationPayType);
        intent.putExtra("publication_Id", pubId);
        intent.putExtra("PublicationPlanID", PublicationPlanID);
        intent.putExtra("selected_authors", "");
        intent.putExtra("PublicationPenName", PublicationPenName);
        intent.putExtra("publicationNoOfStars", publicationNoOfStars);
        intent.putExtra("isEditPublication", true);
        intent.putExtra("author_list", authorlist);
        startActivity(intent);
    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and sets every TextView
     * inside a tab to the medium font at 13sp. Tabs added after this call keep their default
     * style.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(robotoMedium(this));
                    ((TextView) tabViewChild).setTextSize(13);
                }
            }
        }
    }

    /**
     * Calls the "GetSelectInterestByID" web service with the user and channel ids, clears
     * topicTagses, and refills it from responseData's "Table" array unless the response code is
     * "002". responseData arrives as a string and is parsed a second time. Failures and exceptions
     * leave the list unchanged, apart from the clear.
     */
    public void checkSelectedInterests() {
        new WebServiceTask(
                this,
                "GetSelectInterestByID",
                new IWebServiceCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            topicTagses.clear();
                            JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                            String responceCode = jsonObject.getString("responseCode");
                            if (!responceCode.equals("002")) {
                                JSONObject jsonChildNode1 = new JSONObject(jsonObject.getString("responseData"));

                                if (jsonChildNode1.has("Table")) {
                                    JSONArray jsonArray = new JSONArray(jsonChildNode1.getString("Table"));
                                    int lengthJsonArr = jsonArray.length();
                                    for (int i = 0; i < lengthJsonArr; i++) {
                                        JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                                        TagPoojo tagPoojo = new TagPoojo();
                                        // The regex replaces the category name only when the whole
                                        // value is "null", making it "0". The id below uses
                                        // replace, which changes any "null" substring.
                                        String tagNamestring = StringUtils.defaultIfEmpty(jsonChildNode.getString("s_CategoryName").replaceAll("^null$", "0"), "");
                                        tagPoojo.setDetailPageTags(tagNamestring);
                                        tagPoojo.setTagId(StringUtils.defaultIfEmpty(jsonChildNode.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                        topicTagses.add(tagPoojo);
                                    }
                                }

                            }
                            adapterTag.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Object failed) {
                    }

                    @Override
                    public void onException(Object exception) {
                    }
                },
                new String[]{CustomerId, preference_channelId}).execute();
    }

    /**
     * Shows the Subscribed state on both buttons when the follow button is bound.
     */
    public void follouButtontext() {

        if (follow != null) {
            flagfollow = true;
            changePubFollow("Yes");
        }
    }

    /**
     * Builds the upgrade notice from the star count and plan name; the first label uses the
     * singular "Star" when the count is "1". For example, "1" and a plan named Monthly give
     * "...Pay 1 Star (Monthly)...". It then records a free-plan subscription (Yes flags,
     * SubscriptionType "Free", showBlueSubscribe false) and relabels both buttons "Upgrade*".
     */
    public void showUpgradeButton() {

        txt_upgrade.setText("*You are subscribed to the free plan. Pay " + publicationNoOfStars + " Stars (" + publicationPlanName + ") and upgrade to unlimited access to this publication.");
        txt_upgradetwo.setText("*You are subscribed to the free plan. Pay " + publicationNoOfStars + " Stars (" + publicationPlanName + ") and upgrade to unlimited access to this publication.");
        if (publicationNoOfStars.equals("1")) {
            txt_upgrade.setText("*You are subscribed to the free plan. Pay " + publicationNoOfStars + " Star (" + publicationPlanName + ") and upgrade to unlimited access to this publication.");
            txt_upgradetwo.setText("*You are subscribed to the free plan. Pay " + publicationNoOfStars + " Stars (" + publicationPlanName + ") and upgrade to unlimited access to this publication.");
        } else  {
            txt_upgrade.setText("*You are subscribed to the free plan. Pay " + publicationNoOfStars + " Stars (" + publicationPlanName + ") and upgrade to unlimited access to this publication.");
            txt_upgradetwo.setText("*You are subscribed to the free plan. Pay " + publicationNoOfStars + " Stars (" + publicationPlanName + ") and upgrade to unlimited access to this publication.");
        }
        txt_upgrade.setVisibility(View.VISIBLE);
        txt_upgradetwo.setVisibility(View.VISIBLE);
        isIAmFollowingThinkCast = "Yes";
        isFollowingPub = "Yes";
        showBlueSubscribe = false;
        SubscriptionType = "Free";
        follow.setVisibility(View.VISIBLE);
        btnfollowmain.setVisibility(View.VISIBLE);
        follow.setBackground(ContextCompat.getDrawable(this, R.drawable.background_purchase_button));
        follow.setTextColor(ContextCompat.getColor(this, R.color.white));
        follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        follow.setText("Upgrade*");

        btnfollowmain.setBackground(ContextCompat.getDrawable(this, R.drawable.background_purchase_button));
        btnfollowmain.setTextColor(ContextCompat.getColor(this, R.color.white));
        btnfollowmain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btnfollowmain.setText("Upgrade*");
    }

    /**
     * The filter row appears only on the first tab, and only when no "no posts" event has arrived.
     * The pager then moves to the chosen tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() != 0) {
            filterlayout.setVisibility(View.GONE);
        } else {
            if (!Isnopost) {
                filterlayout.setVisibility(View.VISIBLE);
            }
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Shows a progress dialog and requests the publication's details for the current user. The
     * callback stores the data, builds the author list and tabs, and picks the controls for the
     * user's role. The dialog is dismissed after a response, a failure or any exception.
     */
    public void fectPublicationprofile(String pubId) {
        CommonMethods.showDialog(PublicationProfileActivity.this);

        String nMobileNos = db.getProfileData().getN_MobileNo();

        try {

            APIInterface apiInterface = APIClient.getClient("https://api.publisher-service.example/").create(APIInterface.class);
            Call<Responsemodelobject<PublicationdetailData>> call = apiInterface.getpublicationdata(db.getProfileData().getPk_UserId(), regId, pubId);
            call.enqueue(new Callback<Responsemodelobject<PublicationdetailData>>() {
                @Override
                public void onResponse(Call<Responsemodelobject<PublicationdetailData>> call, Response<Responsemodelobject<PublicationdetailData>> response) {
                    try {

                        // Fields are filled only when the response code is "00" and data is
                        // present. Other responses skip straight to insertIntoUI, which then shows
                        // the default values.
                        if (response.body() != null && response.body().responseCode != null) {
                            if (response.body().responseCode.equals("00")) {
                                if (response.body().responseData != null) {

                                    publicationdetailData = response.body().responseData;
                                    // Interests from the response are appended to topicTagses as
                                    // tag name and id pairs.
                                    for (InterestData ino : publicationdetailData.getPublicationDetails().getInterestData()) {
                                        TagPoojo tagPoojo = new TagPoojo();
                                        String tagNamestring = ino.getInterestName();
                                        tagPoojo.setDetailPageTags(tagNamestring);
                                        tagPoojo.setTagId(String.valueOf(ino.getInterestID()));
                                        topicTagses.add(tagPoojo);

                                    }

                                    // The server's last author entry becomes orginalAuthor, is
                                    // shown first, and is removed from the full list. An empty
                                    // author list makes get(-1) throw, and the outer catch then
                                    // dismisses the dialog without filling the UI.
                                    publicationAuthorfulllist.addAll(publicationdetailData.getPublicationDetails().getPublicationAuthor());

                                    orginalAuthor = publicationAuthorfulllist.get(publicationAuthorfulllist.size() - 1);
                                    publicationAuthor.add(orginalAuthor);
                                    publicationAuthorfulllist.remove(publicationAuthorfulllist.size() - 1);



                                    // With more than three other authors, the first two are shown
                                    // and the Show More toggle appears. For example, four others
                                    // give three rows; three others give four rows and no toggle.
                                    if (publicationAuthorfulllist.size() > 3) {
                                        for (int i = 0; i < 2; i++) {
                                            publicationAuthor.add(publicationAuthorfulllist.get(i));
                                        }
                                        isshowmore = true;
                                        showmoretxt.setText("Show More");
                                        showimg.setImageResource(R.drawable.showmore);


                                        showmore.setVisibility(View.VISIBLE);

                                    } else {
                                        publicationAuthor.addAll(publicationAuthorfulllist);
                                        showmore.setVisibility(View.GONE);
                                    }
                                    authorpubadapter.notifyDataSetChanged();


                                    String publication_Id = String.valueOf(publicationdetailData.getPublicationDetails().getPublicationID());
                                    publicationId = StringUtils.defaultString(publication_Id, "").replace("null", "");
                                    publication_name = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationName(), "").replace("null", "");

                                    // The pen name is the text after the last '/' in the profile
                                    // URL. A URL ending in "/abc" gives "abc", and a URL with no
                                    // '/' is used whole.
                                    String pubsss = publicationdetailData.getPublicationDetails().getPublicationProfileUrl().substring(publicationdetailData.getPublicationDetails().getPublicationProfileUrl().lastIndexOf('/') + 1);

                                    PublicationPenName = pubsss;

                                    // The user's star balance is parsed as a float with "null"
                                    // read as 0 and rounded to the nearest int. For example,
                                    // "12.6" becomes 13. Non-numeric text throws and ends the
                                    // callback in the catch.
                                    int points = Math.round(Float.parseFloat(publicationdetailData.getUserDetails().getUserBalance().replace("null", "0")));
                                    UserStarBalance = String.valueOf(points);

                                    // Author name, image and id come from the entry typed
                                    // "AUTHOR". If several entries have that type, the last one
                                    // wins.
                                    for (PublicationAuthorData d : publicationdetailData.getPublicationDetails().getPublicationAuthor()) {
                                        if (d.getAuthorType().equals("AUTHOR")) {
                                            mauthor_name = StringUtils.defaultIfEmpty(d.getAuthorName(), "").replace("@", "");
                                            mAuthor_image = StringUtils.defaultIfEmpty(d.getAuthorProfileImage(), "").replace("null", "").replace("@", "");
                                            Authorid = StringUtils.defaultIfEmpty(String.valueOf(d.getAuthorID()),"").replace("null","");
                                        }
                                    }

                                    s_ProfileURL = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationProfileUrl(),"").replace("null","");

                                    Pk_ChannelID = "3";
                                    longDesc = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getDescription(),"").replace("null","");
                                    issub = publicationdetailData.getPublicationDetails().isSubscribed();
                                    if (issub) {
                                        isIAmFollowingThinkCast = "Yes";
                                    } else {
                                        isIAmFollowingThinkCast = "No";
                                    }
                                    shortDes = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getAbout(),"").replace("null","");
                                    followers = StringUtils.defaultIfEmpty(String.valueOf(publicationdetailData.getOtherDetails().getSubscriberCount()),"").replace("null","");

                                    ThinklyType = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationPayType(),"").replace("null","");
                                    PublicationPrice = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationPrice(),"").replace("null","");
                                    image_url = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationImage().replace("@", ""),"");

                                    subscriptionDeviceType = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationSubscriptionData().getSubscriptionDeviceType(),"").replace("null","");

                                    publicationType = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationPayType(),"");
                                    // An empty server pay type becomes "Free" here, while
                                    // publicationType keeps it empty.
                                    publicationPayType = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationPayType(),"Free");
                                    // An empty subscription type becomes "No", and any "null" text
                                    // inside it becomes "Free".
                                    SubscriptionType = StringUtils.defaultIfEmpty(publicationdetailData.getPublicationDetails().getPublicationSubscriptionData().getSubscriptionType(),"No").replace("null","Free");
                                    // Plan id and name come from the first plan entry. An empty
                                    // plan list throws and ends the callback in the catch.
                                    PublicationPlanID = StringUtils.defaultIfEmpty(String.valueOf(publicationdetailData.getPublicationDetails().getPublicationPlan().get(0).getPlanID()),"").replace("null","");
                                    publicationPlanName = StringUtils.defaultString(publicationdetailData.getPublicationDetails().getPublicationPlan().get(0).getPlanName(),"").replace("null","");
                                    publicationNoOfStars = StringUtils.defaultString(String.valueOf(publicationdetailData.getPublicationDetails().getStarCount()),"").replace("null","");
                                    Subcount = StringUtils.defaultString(String.valueOf(publicationdetailData.getOtherDetails().getSubscriberCount()),"").replace("null","");

                                    subcount.setText(Subcount);

                                    // as_author records whether the user appears in the author
                                    // list. isCoAuthor records whether that entry is not the main
                                    // author.
                                    boolean as_author = false;
                                    boolean isCoAuthor = false;
                                    if (publicationdetailData != null && publicationdetailData.getPublicationDetails().getPublicationAuthor() != null) {

                                        // stop at the first author entry that is the current user
                                        for (PublicationAuthorData publicationAuthorModel : publicationdetailData.getPublicationDetails().getPublicationAuthor()) {

                                            // The author id is compared with the user id after
                                            // trimming, ignoring case. Any matching author gets
                                            // the member tabs, the write button and the earnings
                                            // view, and the follow buttons are hidden.
                                            if (String.valueOf(publicationAuthorModel.getAuthorID()).trim().equalsIgnoreCase(db.getProfileData().getPk_UserId())) {

                                                tabLayout.addTab(tabLayout.newTab().setText("All Posts"));
                                                tabName[0] = "Posts";

                                                try {
                                                    // A Subscribers tab is added only when Subcount
                                                    // parses to a non-zero number. For example, "7"
                                                    // gives the tabs All Posts and Subscribers with
                                                    // tabName[1] = "7 Subscribers". A parse failure
                                                    // leaves only the posts tab.
                                                    if (Integer.parseInt(Subcount) != 0) {
                                                        tabLayout.addTab(tabLayout.newTab().setText("Subscribers"));
                                                        tabName[1] = Subcount + " Subscribers";
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                // The tab count is read after the tabs are added.
                                                // setupWithViewPager then rebuilds the tabs from the
                                                // adapter's pages.
                                                adapter = new TabBarThinkCastViewerAdapter(getSupportFragmentManager(), (tabLayout.getTabCount()),
                                                        CustomerId, "", pubId, tabName,
                                                        publicationPayType, true);
                                                viewPager.setAdapter(adapter);
                                                // Keeps one page on either side of the current one
                                                // alive.
                                                viewPager.setOffscreenPageLimit(1);
                                                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                                                tabLayout.setupWithViewPager(viewPager);
                                                tabLayout.addOnTabSelectedListener(PublicationProfileActivity.this);

                                                admin_options_menu.setVisibility(View.GONE);
                                                bttnedit.setVisibility(View.GONE);
                                                btnedit2.setVisibility(View.GONE);

                                                writeNewThinklyBtn.setVisibility(View.VISIBLE);

                                                follow.setVisibility(View.GONE);
                                                btnfollowmain.setVisibility(View.GONE);
                                                dummy.setVisibility(View.VISIBLE);

                                                socialgraph.setVisibility(View.GONE);
                                                earning.setVisibility(View.VISIBLE);


                                                as_author = true;

                                                if (publicationAuthorModel.getAuthorType().equalsIgnoreCase("AUTHOR")) {
                                                    coAuthorText = "AUTHOR";
                                                } else {
                                                    isCoAuthor = true;
                                                }
                                                break;


                                            }

                                        }

                                        // Co-authors keep the controls set inside the loop.
                                        // Otherwise coAuthorText decides: it is "AUTHOR" after a
                                        // main-author match, or when the intent's authorCoAuthor
                                        // extra says so.
                                        if (!isCoAuthor) {

                                            if (!TextUtils.isEmpty(coAuthorText) && coAuthorText.equalsIgnoreCase("AUTHOR")) {
                                                admin_options_menu.setVisibility(View.VISIBLE);
                                                bttnedit.setVisibility(View.VISIBLE);
                                                btnedit2.setVisibility(View.VISIBLE);
                                                writeNewThinklyBtn.setVisibility(View.VISIBLE);
                                                btnfollowmain.setVisibility(View.GONE);
                                                follow.setVisibility(View.GONE);
                                                dummy.setVisibility(View.VISIBLE);
                                                tv_view_all_subscribers.setVisibility(View.VISIBLE);

                                                flagedit = true;
                                                isEditPublication = true;

                                                socialgraph.setVisibility(View.GONE);
                                                earning.setVisibility(View.VISIBLE);
                                                // Sets finalIsPaidPost from the publication's pay
                                                // type before any post is written.
                                                post();

                                            } else {
                                                // Viewer branch. followThinkCast with true makes no
                                                // network call; it fills empty flags with defaults
                                                // and then lets showUpgradeOrSubsribeButton choose
                                                // the buttons, which also hides both edit buttons
                                                // again.
                                                admin_options_menu.setVisibility(View.GONE);
                                                bttnedit.setVisibility(View.GONE);
                                                btnedit2.setVisibility(View.VISIBLE);
                                                writeNewThinklyBtn.setVisibility(View.GONE);


                                                if (issub) {
                                                    isIAmFollowingThinkCast = "Yes";
                                                } else {
                                                    isIAmFollowingThinkCast = "No";
                                                }


                                                Log.e("TTT", "pubType : " + publicationType);
                                                Log.e("TTT", "SubscriptionType : " + SubscriptionType);
                                                Log.e("TTT", "isIAmFollowingThinkCast : " + isIAmFollowingThinkCast);
                                                followThinkCast(pubId, true);

                                            }


                                        }
                                    }


                                    // When no author entry matched, a single posts tab is built
                                    // and the adapter gets false as its last argument.
                                    if (as_author == false) {

                                        tabLayout.addTab(tabLayout.newTab().setText("All Posts"));


                                        tabName[0] = "Posts";


                                        adapter = new TabBarThinkCastViewerAdapter(getSupportFragmentManager(), (tabLayout.getTabCount()),
                                                CustomerId, "", pubId, tabName,
                                                publicationPayType, as_author);

                                        viewPager.setAdapter(adapter);
                                        viewPager.setOffscreenPageLimit(1);
                                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                                        tabLayout.setupWithViewPager(viewPager);
                                        tabLayout.addOnTabSelectedListener(PublicationProfileActivity.this);
                                    }

                                }

                            }
                        }

                        // Runs after every response that parses without an exception, so the
                        // header shows whatever the fields hold at this point.
                        insertIntoUI();


                        CommonMethods.dismissDialog(PublicationProfileActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonMethods.dismissDialog(PublicationProfileActivity.this);

                    }
                }

                // A network failure only closes the progress dialog and leaves the page unfilled.
                @Override
                public void onFailure(Call<Responsemodelobject<PublicationdetailData>> call, Throwable t) {

                    t.toString();
                    CommonMethods.dismissDialog(PublicationProfileActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CommonMethods.dismissDialog(PublicationProfileActivity.this);
        }
    }

    /**
     * Sticky, so a NewthinklytoPub posted before this screen registered is still delivered on
     * registration. It opens the shared new-post or new-publication sheet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewthinklytoPub pub) {
        CommonMethods.showBottomSheetOrNewPubSheet(PublicationProfileActivity.this, db);

    }

    /**
     * Tells the screen the publication has no posts. The filter row is hidden now, and
     * onTabSelected will not show it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Nothinklydectectorbus ttt) {

        Isnopost = true;
        filterlayout.setVisibility(View.GONE);

    }


    /**
     * Sets up the viewer's controls. A "Paid" or "Charge" publication whose user holds a free-plan
     * subscription gets the upgrade buttons, and showBlueSubscribe becomes false so the second
     * block is skipped. For example, pay type "Paid", SubscriptionType "Free" and
     * isIAmFollowingThinkCast "Yes" give Upgrade*. Otherwise either "Yes" flag gives Subscribed,
     * and neither gives Subscribe.
     */
    private void showUpgradeOrSubsribeButton() {
        follow.setVisibility(View.VISIBLE);

        admin_options_menu.setVisibility(View.GONE);
        bttnedit.setVisibility(View.GONE);
        btnedit2.setVisibility(View.GONE);
        writeNewThinklyBtn.setVisibility(View.GONE);

        if ((publicationPayType.equals("Paid") || publicationPayType.equals("Charge"))) {
            if (SubscriptionType.equals("Free") && (isIAmFollowingThinkCast.equals("Yes") || isFollowingPub.equalsIgnoreCase("Yes"))) {
                showBlueSubscribe = false;
                showUpgradeButton();
            }
        }

        if (showBlueSubscribe) {
            if (isIAmFollowingThinkCast.equals("Yes") || isFollowingPub.equalsIgnoreCase("Yes")) {
                flagfollow = true;
                changePubFollow("Yes");

            } else {
                changePubFollow("No");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the posts tab once after a new post was started, provided the user and publication
     * ids are known and the views exist. The flag is cleared only when the rebuild runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isWriteNewThinklyClicked) {
            if (!TextUtils.isEmpty(CustomerId) && !TextUtils.isEmpty(pubId)) {
                if (tabLayout != null && viewPager != null) {
                    tabLayout.invalidate();
                    viewPager.invalidate();
                    tabLayout.addTab(tabLayout.newTab().setText("All Posts"));
                    tabName[0] = "All Posts";
                    adapter = new TabBarThinkCastViewerAdapter(getSupportFragmentManager(), (tabLayout.getTabCount()), CustomerId, "", pubId, tabName, publicationPayType, false);
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(1);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    tabLayout.setupWithViewPager(viewPager);
                    isWriteNewThinklyClicked = false;
                }
            }
        }
    }

    /**
     * Releases the billing helper and unregisters from EventBus before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (bp != null) bp.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any AfterPost event closes this screen. The subscription is not sticky, so only events
     * posted while this screen is registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCreated(AfterPost afterPost) {
        finish();
    }


    /**
     * "Yes" shows Subscribed on both buttons, sets SubscriptionType to "Paid" and hides the
     * upgrade notices. Because SubscriptionType is then no longer "Free",
     * showUpgradeOrSubsribeButton will not offer an upgrade afterwards. Any other value shows
     * Subscribe, sets SubscriptionType to "unSubscribed" and isIAmFollowingThinkCast to "No". Both
     * buttons end up visible, and only a missing resource is caught.
     */
    public void changePubFollow(String txt) {

        try {
            if (txt.equals("Yes")) {
                follow.setVisibility(View.VISIBLE);
                follow.setBackground(ContextCompat.getDrawable(this, R.drawable.button_border_v3));
                follow.setTextColor(ContextCompat.getColor(this, R.color.white));
                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                follow.setText("Subscribed");

                btnfollowmain.setBackground(ContextCompat.getDrawable(this, R.drawable.subscribebtn));
                btnfollowmain.setTextColor(ContextCompat.getColor(this, R.color.color_black));
                btnfollowmain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                btnfollowmain.setText("Subscribed");
                SubscriptionType = "Paid";


                txt_upgrade.setVisibility(View.GONE);
                txt_upgradetwo.setVisibility(View.GONE);

            } else {

                follow.setVisibility(View.VISIBLE);

                follow.setBackground(ContextCompat.getDrawable(this, R.drawable.button_following_v3));
                follow.setTextColor(ContextCompat.getColor(this, R.color.color_button_follow));
                follow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                follow.setText("Subscribe");


                btnfollowmain.setBackground(ContextCompat.getDrawable(this, R.drawable.button_following_white));
                btnfollowmain.setTextColor(ContextCompat.getColor(this, R.color.white));
                btnfollowmain.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                btnfollowmain.setText("Subscribe");
                SubscriptionType = "unSubscribed";


                txt_upgrade.setVisibility(View.GONE);
                txt_upgradetwo.setVisibility(View.GONE);


                isIAmFollowingThinkCast = "No";
            }


            follow.setVisibility(View.VISIBLE);
            btnfollowmain.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private void insertIntoUI() {
        try {
            // EventBus keeps one sticky event per class, so the longDesc event replaces the
            // shortDes one for later subscribers.
            EventBus.getDefault().postSticky(new ThinkCastAbout_Profile(shortDes));
            EventBus.getDefault().postSticky(new ThinkCastAbout_Profile(longDesc));
        } catch (Exception ignored) {
        }
        // Glide loads the author's image into img_profile and the publication image into both
        // img_pub and profile_image, each center-cropped.
        RequestBuilder<Drawable> load1 = Glide.with(this)
                .load(mAuthor_image)
                .centerCrop();
        load1.into(img_profile);
        RequestBuilder<Drawable> load2 = Glide.with(this)
                .load(image_url)
                .centerCrop();
        load2.into(img_pub);
        RequestBuilder<Drawable> load3 = Glide.with(this)
                .load(image_url)
                .centerCrop();
        load3.into(profile_image);
        txt_Publication_name.setText(publication_name);
        penname.setText(publication_name);

        //author name
        text_penname.setText(mauthor_name);

        //publication short description
        aboutTv.setText(shortDes);
        shortdesc.setText(shortDes);

        //long description ie. description
        descriptionTv.setText(longDesc);
        puburl2.setText(s_ProfileURL);
        puburl1.setText(s_ProfileURL);

        // The long description collapses after 40 characters, with Read More and Read Less links.
        descriptionTv.setTrimCollapsedText("Read More");
        descriptionTv.setTrimLength(40);
        descriptionTv.setTrimExpandedText(" Read Less");
    }

    /**
     * finalIsPaidPost is true only when ThinklyType is exactly "Paid". For example, "Charge" or an
     * empty type leave it false.
     */
    private void post() {

        try {
            if (ThinklyType != null && !ThinklyType.isEmpty() && ThinklyType.equals("Paid")) {
                finalIsPaidPost = true;
            } else {
                finalIsPaidPost = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Edit opens the publication editor and new thinkly opens the shared sheet. Returning true
     * marks each menu click as handled.
     */
    private void showPopup(View v, int menuResource) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(menuResource);
        popup.getMenu();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_editPost) {
                    updatePublication();
                }


                if (menuItem.getItemId() == R.id.action_new_thinkly) {
                    CommonMethods.showBottomSheetOrNewPubSheet(PublicationProfileActivity.this, db);
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Sends a subscribe request with the Firebase token, the plan, the amount, "AND" and the star
     * count to pay. On response code "00" it reads the new userStarBalance from responseData,
     * switches this screen to Subscribed, and shows a toast using "Star" for "1" and "Stars"
     * otherwise. context must be this activity, because it is cast back to
     * PublicationProfileActivity.
     */
    private void subToPublication(Context context, String pubId, String planID, String authorId, String plimitAmount, String promoCode, String starBalance) {
        CommonMethods.showDialog((Activity) context);
        String dToken = "";
        String pkUserId = Pk_userid;
        if (FirebaseInstanceId.getInstance() != null)
            dToken = FirebaseInstanceId.getInstance().getToken();


        Call<JsonObject> call = ApiUtils.getUserService().subScribeToPublication(pkUserId, dToken, pubId, planID, authorId, plimitAmount, promoCode, "AND", starBalance);

        Log.e("SUB_PUB", "PubProfileActivity request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    JsonObject jsonObject = response.body().getAsJsonObject();
                    // The JSON element's toString keeps the string's quotes, so they are removed
                    // before comparing with "00".
                    String resCode = response.body().get("responseCode").toString().replace("\"", "");

                    if (resCode.equals("00")) {

                        String newAfterSubs = response.body().getAsJsonObject()
                                .getAsJsonObject("responseData")
                                .get("userStarBalance").getAsString();

                        PublicationProfileActivity m = ((PublicationProfileActivity) context);
                        m.changePubFollow("Yes");
                        m.setUserStarBalance(newAfterSubs);

                        if (starBalance.equals("1")) {
                            Toast.makeText(context, "Successfully Subscribed & " + starBalance + " Star deducted.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Successfully Subscribed & " + starBalance + " Stars deducted.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, "Failed to subscribe", Toast.LENGTH_SHORT).show();
                CommonMethods.dismissDialog((Activity) context);
            }
        });
    }

    /**
     * Fills empty flags with defaults ("No", "No", "Free"). When b is false (a user tap), it
     * toggles the subscription and sets the flags before the server replies. When b is true (after
     * the profile load), it makes no network call. Both paths end by refreshing the buttons.
     */
    void followThinkCast(String catID, boolean b) {

        follow.setVisibility(View.VISIBLE);
        isIAmFollowingThinkCast = !TextUtils.isEmpty(isIAmFollowingThinkCast) ? isIAmFollowingThinkCast : "No";
        isFollowingPub = !TextUtils.isEmpty(isFollowingPub) ? isFollowingPub : "No";
        SubscriptionType = !TextUtils.isEmpty(SubscriptionType) ? SubscriptionType : "Free";
        if (!b) {
            // Unsubscribes only when both following flags are something other than "No".
            if (!isIAmFollowingThinkCast.equals("No") && !isFollowingPub.equalsIgnoreCase("No")) {
                String dToken = "";
                if (FirebaseInstanceId.getInstance() != null) {
                    dToken = FirebaseInstanceId.getInstance().getToken();
                }
                UnsubToPublication(pubId, PublicationPlanID,
                        Pk_userid, Pk_userid, dToken);
                showBlueSubscribe = true;
                isIAmFollowingThinkCast = "No";
                isFollowingPub = "No";
            } else {
                // Publications that are not "Paid" or "Charged", and free-plan subscriptions,
                // subscribe with plan "0", amount "0" and 0 stars. For example, pay type "Free"
                // gives subToPublication(pubId, "0", user, "0", "", "0"). Any other case pays with
                // the plan id, price and star count.
                if (TextUtils.isEmpty(publicationPayType) || (!publicationPayType.equals("Paid") && !publicationPayType.equals("Charged"))) {
                    subToPublication(this, pubId, "0", Pk_userid, "0", "",
                            "0");
                } else if (TextUtils.isEmpty(SubscriptionType) || (SubscriptionType.equals("Free"))) {
                    subToPublication(this, pubId, "0", Pk_userid, "0", "",
                            "0");
                } else {
                    subToPublication(this, pubId, PublicationPlanID,
                            Pk_userid, PublicationPrice, "",/* promo code*/
                            publicationNoOfStars);
                }
                showBlueSubscribe = true;
                isIAmFollowingThinkCast = "Yes";
            }
        }
        showUpgradeOrSubsribeButton();
    }

    /**
     * Sends the unsubscribe request with the user id, token, author id, publication, plan and "0".
     * The progress dialog closes first, then a toast shows either the success text or the server's
     * responseMessage. The local flags were already changed by the caller.
     */
    private void UnsubToPublication(String publicationId, String PlanID,
                                    String authorId, String pkUserId, String dToken) {
        APIInterface userService = ApiUtils.getUserService();

        CommonMethods.showDialog(this);
        Call<JsonObject> call = userService.UnsubScribeToPublication(pkUserId, dToken, authorId,
                publicationId, PlanID, "0");

        Log.e("SUB_PUB", "PubProfile unsub request : " + call.request().toString());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                CommonMethods.dismissDialog(PublicationProfileActivity.this);

                if (response != null && response.body() != null) {
                    String respCode = response.body().get("responseCode").getAsString();
                    if (respCode.equals("00")) {
                        Toast.makeText(PublicationProfileActivity.this,
                                "Successfully unsubscribed from " + publication_name
                                , Toast.LENGTH_SHORT).show();
                    } else {
                        String responseMessage = response.body().get("responseMessage").getAsString();
                        Toast.makeText(PublicationProfileActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                CommonMethods.dismissDialog(PublicationProfileActivity.this);
                Toast.makeText(PublicationProfileActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens PostActivity titled "New Thinkly in <publication name>" with the publication's
     * details. Unlike post, it leaves this screen open.
     */
    private void writeNewPost() {
        Intent intent = new Intent(this, PostActivity.class);
        intent.putExtra("toolbar_title", "New Thinkly in " + publication_name);
        intent.putExtra("post_title", "");
        intent.putExtra("image", "No Image");
        intent.putExtra("draftid", "");
        intent.putExtra("describtion", "");
        intent.putExtra("bgimageName", "");
        intent.putExtra("isPaidPost", finalIsPaidPost);
        intent.putExtra("ThinkcastId", publicationId);
        intent.putExtra("publicationName", publication_name);
        intent.putExtra("publicationImageUrl", image_url);
        intent.putExtra("isPublication", true);
        intent.putExtra("Pk_SummaryDetailID", "0");
        startActivity(intent);
    }

    /**
     * Stores the balance that the next BottomSheetSubscribePublication receives through
     * setMyCurrentStar.
     */
    public void setUserStarBalance(String newAfterSubs) {
        UserStarBalance = newAfterSubs;
    }

    /**
     * Starts a star purchase through GoogleBilling. A successful Purchase result is handed to
     * CommonMethods.buyStarsAndSubscribe with the publication, plan, amount, star count and the
     * balance after purchase; any other result type is ignored. Failures and exceptions only show
     * a toast on ctx.
     */
    public void buyStars(final Context ctx, String billingId, final String pubId,
                         final String pubPlanId, final String amount,
                         final String mystarBalance, final String regId, final String mystarBalanceAftrePurchaseofStars) {
        bp.purchaseStars(this, billingId, new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof Purchase) {
                    Purchase purchase = (Purchase) result;
                    CommonMethods.buyStarsAndSubscribe(ctx, pubId,
                            mystarBalanceAftrePurchaseofStars, amount, pubPlanId, publicationNoOfStars, Pk_userid,
                            regId, purchase, bp, null);
                }
            }

            @Override
            public void onFailed(Object failed) {
                Toast.makeText(ctx, "Subscription failed!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object exception) {
                Toast.makeText(ctx, "Payment exception", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
