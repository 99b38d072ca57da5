/*
 * Previews a channel that is still being created, using values passed in the launching intent's
 * extras, and on Next sends it to the server. initControlls copies the extras into fields, builds
 * a one-tab pager and the interest tag strip, and hands the values to insertIntoUI, which fills
 * the header and records each non-empty social link for the click handlers. The Next button runs a
 * fixed chain: uploadBitMapImage sends the local image file, its success callback calls
 * createChannel, and every outcome of createChannel ends in goTohome. goTohome saves the new
 * channel's id, image and name to preferences, posts a sticky switch event and replaces this
 * screen with the home activity.
 */
package com.me.digicita.thinkly.Dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.SwitchChannelEvent;
import com.me.digicita.EventBus.ThinkCastAbout;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Recycler.TabBarPublicationViewerAdapter;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.PenName.UploadTask;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageTagAdapter;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CreateChannelPreviewScreen extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private DatabaseHandler db;

    /**
     * Display state of the previewed channel. channelId stays empty until a create response fills
     * it. The m-prefixed link fields are set by insertIntoUI only for non-empty links and are read
     * by onClick.
     */
    private String CustomerId = "", channelId = "", shortDesc = "", pubName = "", imagURl = "", followerCount = "", about_channel = "", mWebLink = "", mLinkedIn = "", mfacebook = "",
            mTwitter = "", mEmail = "", mInstagram = "", mYoutube = "",youtube="";
    private ImageView img_pub, img_private;


    private Button btn_next, btn_pubMembers, btn_join, btn_invite;
    private ImageView back_imag;


    private ImageButton img_ic_twitter, img_insta, img_linkedin, img_facebook, img_youtube, img_email, img_web;

    private TextView txt_Publication_name;
    private boolean showInviteToChannelPopup;
    TabLayout tabLayout;
    ViewPager viewPager;
    String[] tabName = new String[5];
    private TextView txt_pubShortDesc;
    private Dialog reasonDialog;
    /**
     * Values copied from the intent extras in initControlls. Each defaults to an empty string when
     * its extra is missing, except Channelstatus, which defaults to "Open".
     */
    private String LongDesription="",shortDesription="",twitterLink="",EmailLink="",webLink="",instaLink="",facebookLink="",LinkedIn="",
            fileName_path="",imageNametoUpload="",shortdescAboutChannel="",channelName="",Channelstatus="Open",
            channelTags="";
    /**
     * Interest names taken from the "InterestArrarList" extra. checkSelectedInterests iterates
     * this list directly, so the extra must be present.
     */
    ArrayList<String> list;
    /**
     * Backing list of adapterTag. Entries are added in checkSelectedInterests and then announced
     * with notifyDataSetChanged.
     */
    ArrayList<TagPoojo> topicTagses = new ArrayList<>();
    private DetailPageTagAdapter adapterTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_preview);
        initControlls();
    }

    /**
     * Reads the extras first, because insertChannelDataintoUi and checkSelectedInterests later in
     * this method depend on the fields it fills.
     */
    private void initControlls() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            LongDesription = bundle.getString("LongDesription") != null ? bundle.getString("LongDesription") : "";
            shortDesription = bundle.getString("shortDesription") != null ? bundle.getString("shortDesription") : "";
            twitterLink = bundle.getString("twitterLink") != null ? bundle.getString("twitterLink") : "";
            EmailLink = bundle.getString("EmailLink") != null ? bundle.getString("EmailLink") : "";
            webLink = bundle.getString("webLink") != null ? bundle.getString("webLink") : "";
            instaLink = bundle.getString("instaLink") != null ? bundle.getString("instaLink") : "";
            facebookLink = bundle.getString("facebookLink") != null ? bundle.getString("facebookLink") : "";
            LinkedIn = bundle.getString("LinkedIn") != null ? bundle.getString("LinkedIn") : "";
            fileName_path = bundle.getString("fileName_path") != null ? bundle.getString("fileName_path") : "";
            imageNametoUpload = bundle.getString("imageNametoUpload") != null ? bundle.getString("imageNametoUpload") : "";
            shortdescAboutChannel = bundle.getString("shortdescAboutChannel") != null ? bundle.getString("shortdescAboutChannel") : "";
            channelName = bundle.getString("channelName") != null ? bundle.getString("channelName") : "";
            // The status decides whether the private badge is shown further down and is also sent
            // to the create-channel service.
            Channelstatus = bundle.getString("Channelstatus") != null ? bundle.getString("Channelstatus") : "Open";
            youtube = bundle.getString("youtube") != null ? bundle.getString("youtube") : "";
            channelTags = bundle.getString("channelTags") != null ? bundle.getString("channelTags") : "";
            // Unchecked cast; this is null when the extra is absent.
            list = (ArrayList<String>)bundle.getSerializable("InterestArrarList");
        }

        db = new DatabaseHandler(this);
        viewPager = (ViewPager) findViewById(R.id.publ_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.publication_tablayout);
        btn_next = (Button) findViewById(R.id.btn_next);
        txt_Publication_name = (TextView) findViewById(R.id.txt_Publication_name);
        img_ic_twitter = (ImageButton) findViewById(R.id.img_ic_twitter);
        img_private = (ImageView) findViewById(R.id.img_private);
        img_insta = (ImageButton) findViewById(R.id.img_insta);
        img_linkedin = (ImageButton) findViewById(R.id.img_linkedin);
        img_youtube = (ImageButton) findViewById(R.id.img_youtube);
        img_facebook = (ImageButton) findViewById(R.id.img_facebook);
        img_email = (ImageButton) findViewById(R.id.img_email);
        img_web = (ImageButton) findViewById(R.id.img_web);
        txt_Publication_name.setTypeface(CommonMethods.loraBold(this));
        txt_pubShortDesc = (TextView) findViewById(R.id.txt_pubShortDesc);
        txt_pubShortDesc.setTypeface(CommonMethods.robotoMedium(this));
        btn_pubMembers = (Button) findViewById(R.id.btn_pubMembers);
        btn_join = (Button) findViewById(R.id.btn_join);
        btn_pubMembers.setTypeface(CommonMethods.robotoMedium(this));
        btn_next.setTypeface(CommonMethods.robotoMedium(this));
        btn_join.setTypeface(CommonMethods.robotoMedium(this));
        img_pub = (ImageView) findViewById(R.id.img_pub);
        back_imag = (ImageView) findViewById(R.id.back_imag);
        btn_pubMembers.setOnClickListener(this);
        back_imag.setOnClickListener(this);
        img_email.setOnClickListener(this);
        img_web.setOnClickListener(this);
        img_facebook.setOnClickListener(this);
        img_youtube.setOnClickListener(this);
        img_linkedin.setOnClickListener(this);
        img_insta.setOnClickListener(this);
        img_ic_twitter.setOnClickListener(this);
        btn_join.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Turns a literal "null" string from the stored profile into empty text, e.g. "null"
        // becomes "" while "123" stays "123".
        CustomerId = db.getProfileData().getPk_UserId().replace("null", "");

        // Only the About tab exists, so the adapter is created with a tab count of 1.
        // about_channel and channelId are still empty at this point.
        tabLayout.addTab(tabLayout.newTab());
        tabName[0] = "About";

        final TabBarPublicationViewerAdapter adapter = new TabBarPublicationViewerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(),
                        CustomerId, about_channel, channelId, tabName);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on either side of the current one alive, so they are not
        // destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(4);
        // Links the tabs to the pager, so the tab views come from the adapter. setCustomFont must
        // run after this, because it styles the tab views that exist at that moment.
        tabLayout.setupWithViewPager(viewPager);

        setCustomFont();
        insertChannelDataintoUi();

        // Only the exact value "Close" shows the private badge. Any other value, including the
        // default "Open", hides it.
        if (Channelstatus.equals("Close")) {
            img_private.setVisibility(View.VISIBLE);
        } else {
            img_private.setVisibility(View.GONE);
        }
        RecyclerView recyclerInterest = (RecyclerView) findViewById(R.id.recycler_interest);
        // Horizontal list laid out in reverse and stacked from the end, so the tags fill from the
        // right-hand side.
        LinearLayoutManager layoutMngr1 = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, true);
        layoutMngr1.setReverseLayout(true);
        layoutMngr1.setStackFromEnd(true);
        recyclerInterest.setLayoutManager(layoutMngr1);
        adapterTag = new DetailPageTagAdapter(CreateChannelPreviewScreen.this, topicTagses);
        recyclerInterest.setAdapter(adapterTag);
        checkSelectedInterests();

    }
    /**
     * Wraps each interest name in a TagPoojo so DetailPageTagAdapter can show it as a tag, then
     * refreshes the adapter once after the loop.
     */
    private void checkSelectedInterests() {
        for (String interests : list) {
            TagPoojo attachment = new TagPoojo();
            attachment.setDetailPageTags(interests);
            topicTagses.add(attachment);
        }
        adapterTag.notifyDataSetChanged();
    }


    /**
     * Opens the followers list for channelId, which is empty while the channel is only being
     * previewed. The fixed extras tell FollowersMain it was opened for a publication from inside a
     * fragment.
     */
    private void openFollowersPage() {

        Intent intent = new Intent(this, FollowersMain.class);
        intent.putExtra("userId", channelId);
        intent.putExtra("summary_id", "False");
        intent.putExtra("toolbar_title", "Publication");
        intent.putExtra("CallFromFragment", "true");
        startActivity(intent);
    }


    private void finish_activity() {
        finish();
    }

    /**
     * Walks the tab strip, the first child of the TabLayout, and each tab's direct children. Every
     * TextView found gets a size of 13 sp and the Roboto Medium typeface.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(13);
                    ((TextView) tabViewChild).setTypeface(CommonMethods.robotoMedium(this));
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Maps the extras onto insertIntoUI's slots. The long description goes into the about slot,
     * the short description into the slot shown under the name, and the follower count is fixed at
     * "0". No YouTube link is passed, so the YouTube button keeps its layout visibility.
     */
    public void insertChannelDataintoUi() {
        insertIntoUI(channelName, LongDesription,
                fileName_path, "0",
                shortDesription, webLink,
                twitterLink, LinkedIn,
                facebookLink, EmailLink,
                instaLink);
    }

    /**
     * The parameters shadow fields of the same name. Only the this.-qualified assignments store
     * link values for later clicks.
     */
    private void insertIntoUI(String publicationName, String about, String imageNameandPath, String followers, String longDesc, String mWebLink, String mTwitter, String mLinkedIn, String mfacebook, String mEmail, String mInstagram) {
        // Posts the about text as a sticky event, so the About fragment still receives it if it
        // subscribes after this call. Any exception from posting is swallowed.
        try {
            EventBus.getDefault()
                    .postSticky(new ThinkCastAbout(about));
        } catch (Exception exception) {

        }
        // Loads the chosen local image through a file URI and center-crops it into the header
        // image.
        Uri imageUri = Uri.fromFile(new File(imageNameandPath));
        Glide.with(this)
                .load(imageUri).centerCrop()
                .into(img_pub);

        txt_Publication_name.setText(publicationName);
        txt_pubShortDesc.setText(longDesc);
        // With the fixed "0" passed in, the button reads "0 Subscribers".
        btn_pubMembers.setText(String.format("%s Subscribers", followers));
        // Each social button is shown only for a non-empty link, and only then is the matching
        // field set. For an empty link the field keeps its previous value, which starts as "".
        if (!mWebLink.isEmpty()) {
            img_web.setVisibility(View.VISIBLE);
            this.mWebLink = mWebLink;
        }
        if (!mTwitter.isEmpty()) {
            img_ic_twitter.setVisibility(View.VISIBLE);
            this.mTwitter = mTwitter;
        }
        if (!mLinkedIn.isEmpty()) {
            img_linkedin.setVisibility(View.VISIBLE);
            this.mLinkedIn = mLinkedIn;
        }
        if (!mfacebook.isEmpty()) {
            img_facebook.setVisibility(View.VISIBLE);
            this.mfacebook = mfacebook;
        }
        if (!mEmail.isEmpty()) {
            img_email.setVisibility(View.VISIBLE);
            this.mEmail = mEmail;
        }
        if (!mInstagram.isEmpty()) {
            img_insta.setVisibility(View.VISIBLE);
            this.mInstagram = mInstagram;
        }
    }


    /**
     * Does nothing for null or empty input. Otherwise it builds a browsable URL and opens it with
     * ACTION_VIEW.
     */
    private void openWebUrls(String allUrls) {
        if (allUrls != null) {
            if (!allUrls.isEmpty()) {
                try {
                    if (!(allUrls.startsWith("www.") || allUrls.startsWith("http://") || allUrls.startsWith("https://"))) {
                        allUrls = "www." + allUrls;
                    }
                    if (!allUrls.startsWith("http://") && !allUrls.startsWith("https://")) {
                        allUrls = "http://" + allUrls;
                    }
                    Uri webpage = Uri.parse(allUrls);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens a chooser for a plain-text send that has the address as its only recipient. Null or
     * empty addresses are ignored.
     */
    private void openEmail(String mEmail) {
        if (mEmail != null) {
            if (!mEmail.isEmpty()) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmail});
                startActivity(Intent.createChooser(email, ""));
            }
        }
    }

    /**
     * Sends the customer id and channel id to "Invite/JoinChannel" while a progress dialog is
     * shown. Every callback dismisses the dialog.
     */
    private void joinExitChannel(final String channIdorDomainId) {
        CommonMethods.showDialog(CreateChannelPreviewScreen.this);
        if (CommonMethods.isNetworkAvailable(CreateChannelPreviewScreen.this)) {
            IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object object) {
                    CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                    try {

                        // Reads the first JSON value and parses its text as an object. This
                        // accepts both a raw JSON object and a JSON-encoded string that contains
                        // one.
                        JSONObject jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                        String jsonObjectString = jsonObject.getString("responseCode");
                        // "00" is the success code. Any other code only shows a retry toast.
                        if (!jsonObjectString.equals("00")) {
                            Toast.makeText(CreateChannelPreviewScreen.this, "Try again...", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Object object) {
                    CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                }

                @Override
                public void onException(Object object) {
                    CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                }
            };

            WebServiceTask service = new WebServiceTask(CreateChannelPreviewScreen.this, "Invite/JoinChannel",
                    iWebServiceCallBack, CustomerId, channIdorDomainId);
            service.execute();

        } else {
            // Without a network the request is skipped and the dialog is closed right away.
            CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
            Toast.makeText(CreateChannelPreviewScreen.this, getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
        // The label flips whether or not the request was sent or succeeded. "Join" becomes "Exit
        // channel", and any other text becomes "Join".
        String strButtonText = btn_join != null ? btn_join.getText().toString() : "";
        if (strButtonText.equals("Join")) {
            btn_join.setText("Exit channel");
        } else {
            btn_join.setText("Join");
        }
    }

    /**
     * Styles the join button for the exit state: bordered background, white text, no compound
     * icons, and the label "Exit channel".
     */
    private void exitChannel() {
        btn_join.setBackground(ContextCompat.getDrawable(this, R.drawable.button_border));
        btn_join.setTextColor(ContextCompat.getColor(this, R.color.white));
        btn_join.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        btn_join.setText("Exit channel");
    }


    /**
     * Starts the create chain with the local image path, the server-side image name and the tag
     * string. Exceptions thrown while starting the upload are only printed.
     */
    private void validateandCreateChannel() {
                try {
                    uploadBitMapImage(fileName_path, imageNametoUpload, channelTags);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

    /**
     * The upload task receives only the local path. imageName and interests are captured for
     * createChannel, which runs only after a successful upload. The upload response itself is not
     * read.
     */
    private void uploadBitMapImage(String imagePath, final String imageName, final String interests) {
        CommonMethods.showDialog(CreateChannelPreviewScreen.this);
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    createChannel(channelName, LongDesription, imageName,
                            shortDesription, "",
                            interests, EmailLink, webLink,
                            twitterLink, instaLink, LinkedIn,
                            facebookLink, Channelstatus, youtube);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure before the create request is sent shows the same error toast as a
                    // failed upload.
                    Toast.makeText(CreateChannelPreviewScreen.this, "Error creating publication... ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object object) {
                Toast.makeText(CreateChannelPreviewScreen.this, "Error creating publication... ", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onException(Object object) {
                Toast.makeText(CreateChannelPreviewScreen.this, "Error creating publication... ", Toast.LENGTH_SHORT).show();
            }
        };
        UploadTask uploadTask = new UploadTask(this, iWebServiceCallBack, imagePath);
        uploadTask.execute();
    }

    /**
     * Leaves the method without navigating when channelId is null. Otherwise it stores the id,
     * image and name in preferences, posts the invite code and name as a sticky SwitchChannelEvent
     * so the home screen can pick it up after it starts, and then finishes this screen.
     */
    private void goTohome() {
        try {
            if (channelId == null) {
                return;
            }
            CommonMethods.saveStringPreferences(this,"ChannelIDCommunityId", channelId);
            CommonMethods.saveStringPreferences(this,"channelImgUrl", channelImage);
            CommonMethods.saveStringPreferences(this,"channelname", channelName);
            Intent intent = new Intent(CreateChannelPreviewScreen.this, HomeActivity.class);
            // CLEAR_TOP together with NEW_TASK brings the home activity to the front and removes
            // any activities above it in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            SwitchChannelEvent result=new SwitchChannelEvent();
            result.setsChannel_inviteeCode(inviteCode);
            result.setsChannelName(channelName);
            EventBus.getDefault().postSticky(result);
            CreateChannelPreviewScreen.this.finish();
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Error while publishing!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Filled from the create-channel response and read by goTohome. If the response carries no
     * values, they stay empty.
     */
    private String inviteCode = "",channelImage="";
    /**
     * reserved is always passed as "" by the upload callback. The parameters are sent in the order
     * the service task expects, which is not the order of this method's signature, so keep both in
     * step when adding a field.
     */
    private void createChannel(final String channelName, final String longDesc, final String imageName,
                               final String shortDesc, final String reserved, final String interests, final String email, final String web,
                               final String twitter, final String insta, final String linkedin, final String facebook, final String status, String youtube) {
        CommonMethods.showDialog(CreateChannelPreviewScreen.this);
        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(new JSONTokener(object.toString()).nextValue().toString());
                    String jsonObjectString = jsonObject.getString("responseCode");
                    // On success the row is read from responseData, which is a JSON string whose
                    // "Table" entry is itself an array string. The first row of that array holds
                    // the new channel.
                    if (jsonObjectString.equals("00")) {
                        JSONObject client = new JSONObject(jsonObject.getString("responseData"));
                        JSONArray jsonArray = new JSONArray(client.getString("Table"));
                        JSONObject jsonObjectResponseData = jsonArray.getJSONObject(0);
                        // A literal "null" becomes "0" for the invite code and for the channel id.
                        // The image name also loses any "@" characters.
                        inviteCode = StringUtils.defaultString(jsonObjectResponseData.getString("InviteCode"), "0").replace("null", "0");
                        channelId = StringUtils.defaultString(jsonObjectResponseData.getString("ChannelID"), "").replace("null", "0");
                        channelImage = StringUtils.defaultString(jsonObjectResponseData.getString("ChannelImage"), "").replace("null", "").replace("@", "");
                        goTohome();
                    } else {
                        CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                        goTohome();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                    goTohome();
                }
            }

            @Override
            public void onFailed(Object object) {
                CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                goTohome();
            }

            @Override
            public void onException(Object object) {
                CommonMethods.dismissDialog(CreateChannelPreviewScreen.this);
                goTohome();
            }
        };

        // The raw profile id is sent here, not the cleaned CustomerId.
        WebServiceTask webServiceTask = new WebServiceTask(this, "Channel/CreateChannel",
                iWebServiceCallBack, db.getProfileData().getPk_UserId(), facebook, linkedin, insta,
                twitter, interests, reserved, shortDesc, imageName, longDesc, email, web, channelName, status, youtube);
        webServiceTask.execute();
    }

    @Override
    public void onClick(View v) {

        // Sends each click to its handler by view id. Unknown ids fall through to the default case
        // and do nothing.
        if (v != null) {

            switch (v.getId()) {
                case R.id.back_imag:
                    finish_activity();
                    break;

                // Starts the upload-then-create chain that ends on the home screen.
                case R.id.btn_next:
                    validateandCreateChannel();
                    break;

                case R.id.btn_pubMembers:
                    openFollowersPage();
                    break;

                case R.id.btn_join:
                    joinExitChannel(channelId);
                    break;

                // Social buttons open the link that insertIntoUI stored. A button whose link was
                // empty stays hidden unless the layout shows it, and clicking it with "" opens
                // nothing.
                case R.id.img_ic_twitter:
                    openWebUrls(mTwitter);
                    break;


                case R.id.img_linkedin:
                    openWebUrls(mLinkedIn);
                    break;

                case R.id.img_youtube:
                    openWebUrls("");
                    break;

                case R.id.img_facebook:
                    openWebUrls(mfacebook);
                    break;

                // The email button uses the send chooser instead of the URL builder.
                case R.id.img_email:
                    openEmail(mEmail);
                    break;
                case R.id.img_insta:
                    openWebUrls(mInstagram);
                    break;
                case R.id.img_web:
                    openWebUrls(mWebLink);
                    break;

                default:
                    break;
            }
        }
    }


}
