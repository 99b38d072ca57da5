/*
 * Shows a channel's profile screen. It reads channelId from the extras, binds and styles its
 * views, builds a one-tab pager, and then starts two web requests: one for the channel info and
 * one for the channel's interest tags, paged ten at a time. The info response fills the header,
 * shows each social icon that has a link, sets the join/exit buttons, and posts the about text as
 * a sticky EventBus event. Interest pages are appended to the shared topicTagses list, and the
 * load_horizontal_interest flag gates the next page request from the horizontal scroll listener.
 * All clicks go through one onClick switch.
 */
package com.me.digicita.thinkly.Dashboard;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.EventBus.ThinkCastAbout;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Recycler.TabBarPublicationViewerAdapter;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageTagAdapter;
import com.me.digicita.thinkly.TopicInsidePage.TagPoojo;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChannelProfile extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    private TextView txt_Publication_name, txt_interest_tag;
    private ImageButton img_ic_twitter, img_insta, img_linkedin, img_youtube, img_facebook, img_email, img_web;
    private ImageView img_pub, back_imag;

    private Button btn_pubMembers, btn_join, btn_exit;
    private TextView txt_pubShortDesc;
    private DetailPageTagAdapter adapterTag;
    /**
     * CustomerId and channelId are sent with every request. about_channel is never reassigned
     * here, so the tab adapter receives "", and the fetched about text travels through the sticky
     * ThinkCastAbout event instead.
     */
    private String CustomerId = "", channelId = "", shortDesc = "", pubName = "", imagURl = "", followerCount = "", about_channel = "";
    /**
     * This starts false, so scrolling requests nothing until the first interests response has
     * arrived and set it to true.
     */
    private boolean load_horizontal_interest;
    private DatabaseHandler db;
    /**
     * Only index 0 is filled, which matches the single tab added in initControlls.
     */
    String[] tabName = new String[5];
    /**
     * This list is shared with adapterTag and is only ever appended to by checkSelectedInterests,
     * which then notifies the adapter.
     */
    ArrayList<TagPoojo> topicTagses = new ArrayList<>();
    //About Icons
    private String mWebLink = "", mLinkedIn = "", mfacebook = "", mTwitter = "", mEmail = "", mInstagram = "", mYoutube = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publication_profile);
        initControlls();

    }

    private void initControlls() {

        // channelId stays "" when there are no extras or the key is missing, and requests are
        // still sent with that empty id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("channelId") != null) {
                channelId = bundle.getString("channelId");
            } else {
                channelId = "";
            }
        }
        db = new DatabaseHandler(ChannelProfile.this);
        viewPager = (ViewPager) findViewById(R.id.publ_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.publication_tablayout);
        txt_Publication_name = findViewById(R.id.txt_Publication_name);
        img_ic_twitter = findViewById(R.id.img_ic_twitter);
        img_insta = findViewById(R.id.img_insta);
        img_linkedin = findViewById(R.id.img_linkedin);
        img_youtube = findViewById(R.id.img_youtube);
        img_facebook = findViewById(R.id.img_facebook);
        img_email = findViewById(R.id.img_email);
        img_web = findViewById(R.id.img_web);
        txt_interest_tag = findViewById(R.id.txt_interest_tag);
        txt_Publication_name.setTypeface(CommonMethods.loraBold(this));
        txt_pubShortDesc = findViewById(R.id.txt_pubShortDesc);
        txt_pubShortDesc.setTypeface(CommonMethods.robotoMedium(this));
        txt_interest_tag.setTypeface(CommonMethods.loraRegular(this));
        btn_pubMembers = findViewById(R.id.btn_pubMembers);
        btn_join = findViewById(R.id.btn_join);
        btn_exit = findViewById(R.id.btn_exit);
        btn_pubMembers.setTypeface(CommonMethods.robotoMedium(this));
        btn_join.setTypeface(CommonMethods.robotoMedium(this));
        btn_exit.setTypeface(CommonMethods.robotoMedium(this));
        img_pub = findViewById(R.id.img_pub);
        back_imag = findViewById(R.id.back_imag);

        //Click Handlings
        btn_pubMembers.setOnClickListener(this);
        back_imag.setOnClickListener(this);
        img_email.setOnClickListener(this);
        img_web.setOnClickListener(this);
        img_facebook.setOnClickListener(this);
        img_youtube.setOnClickListener(this);
        img_linkedin.setOnClickListener(this);
        img_insta.setOnClickListener(this);
        img_ic_twitter.setOnClickListener(this);
        //Publication
        btn_join.setOnClickListener(this);
        btn_exit.setOnClickListener(this);

        // Every "null" substring is removed from the stored user id, so a missing id is sent as
        // "".
        CustomerId = db.getProfileData().getPk_UserId().replace("null", "");
        tabLayout.addTab(tabLayout.newTab());
        tabName[0] = "About";
        // The tab count passed here is 1, since exactly one tab was added just above.
        TabBarPublicationViewerAdapter adapter = new TabBarPublicationViewerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), CustomerId, about_channel, channelId, tabName);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // This runs after the pager is attached, so it styles the tab views that exist at that
        // point.
        setCustomFont();

        /*APPLY RECYCLER VIEW*/
        RecyclerView recyclerInterest = findViewById(R.id.recycler_interest);
        // Reverse layout is requested in the constructor and set again, and the list stacks from
        // the end, so items are laid out starting from the right-hand side.
        final LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        layoutManagerHorizontal.setReverseLayout(true);
        layoutManagerHorizontal.setStackFromEnd(true);
        recyclerInterest.setLayoutManager(layoutManagerHorizontal);
        adapterTag = new DetailPageTagAdapter(this, topicTagses);
        recyclerInterest.setAdapter(adapterTag);
        recyclerInterest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only horizontal movement counts, and only while no page request is outstanding.
                if (load_horizontal_interest && dx != 0) {
                    int pos = layoutManagerHorizontal.getChildCount();
                    int len = layoutManagerHorizontal.getItemCount();
                    // This checks whether the view has reached the last loaded item. For example,
                    // with 10 items, 4 visible children and the first visible item at position 6,
                    // 4+6=10 >= 10, so the next page is requested as "10" to "20".
                    if (pos + layoutManagerHorizontal.findFirstVisibleItemPosition() >= len) {
                        // The flag is cleared before the request so that later scroll events do
                        // not fire duplicate page requests; every callback of the request sets it
                        // back to true.
                        load_horizontal_interest = false;
                        checkSelectedInterests(Integer.toString(len), Integer.toString(len + 10));
                    }
                }
            }
        });
        // Both requests run asynchronously, so the info and the tag responses can arrive in either
        // order.
        fetchPublicationInfo(CustomerId, channelId);
        if (!topicTagses.isEmpty()) topicTagses.clear();
        // The first page covers positions "0" to "10". Later pages are requested from the scroll
        // listener as len to len+10.
        checkSelectedInterests("0", "10");
    }

    //followers
    private void openFollowersPage() {

        Intent intent = new Intent(ChannelProfile.this, FollowersMain.class);
        intent.putExtra("userId", channelId);
        intent.putExtra("summary_id", "False");
        intent.putExtra("toolbar_title", "Publication");
        intent.putExtra("CallFromFragment", "true");
        startActivity(intent);
    }

    private void finish_activity() {
        this.finish();
    }

    public void setCustomFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {

                    ((TextView) tabViewChild).setTextSize(13f);
                    ((TextView) tabViewChild).setTypeface(CommonMethods.robotoMedium(ChannelProfile.this));
                }
            }
        }
    }

    /**
     * The arguments are sent as CustomerId, channelId, minLimit and lessLimit, with the limits
     * passed as strings.
     */
    public void checkSelectedInterests(String minLimit, String lessLimit) {

        WebServiceTask obj = new WebServiceTask(ChannelProfile.this, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject mainJson = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    // A responseCode of "002" is treated as having no rows; the adapter is still
                    // notified and loading is re-enabled.
                    if (!mainJson.getString("responseCode").equals("002")) {

                        JSONObject jObj = new JSONObject(mainJson.getString("responseData"));
                        if (jObj.has("Table")) {

                            JSONArray jsonArray = new JSONArray(jObj.getString("Table"));

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject obj = jsonArray.getJSONObject(i);

                                TagPoojo tagData = new TagPoojo();
                                // Only a name that is exactly "null" becomes "0", because of the
                                // anchored regex. The id uses replace, which turns every "null"
                                // substring into "0".
                                tagData.setDetailPageTags(StringUtils.defaultIfEmpty(obj.getString("s_CategoryName").replaceAll("^null$", "0"), ""));
                                tagData.setTagId(StringUtils.defaultIfEmpty(obj.getString("Pk_CategorySubID").replace("null", "0"), ""));
                                topicTagses.add(tagData);
                            }

                        }
                    }
                    // This runs on every successful parse, including when no "Table" came back, so
                    // the view always reflects the current list.
                    adapterTag.notifyDataSetChanged();
                    // Re-enabling the flag on success, parse error, failure and exception alike
                    // keeps further page loads possible after any outcome.
                    load_horizontal_interest = true;

                } catch (Exception e) {
                    e.printStackTrace();
                    load_horizontal_interest = true;
                }
            }

            @Override
            public void onFailed(Object result) {
                load_horizontal_interest = true;
            }

            @Override
            public void onException(Object result) {
                load_horizontal_interest = true;
            }
        }, new String[]{CustomerId, channelId, minLimit, lessLimit});
        obj.execute();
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

    public void fetchPublicationInfo(String userId, String pubId) {

        // The dialog is dismissed in every callback; on success that happens after the try/catch,
        // so a parse error still closes it.
        CommonMethods.showDialog(ChannelProfile.this);

        WebServiceTask obj = new WebServiceTask(ChannelProfile.this, "Channel/GetChannelInfo", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    JSONObject mainJson = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject jObj = new JSONObject(mainJson.getString("responseData"));

                    // Unlike the interests call, there is no has("Table") check here; a missing
                    // key throws and is caught below, and the UI stays unfilled.
                    JSONArray jsonArray = new JSONArray(jObj.getString("Table"));


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // Text fields use the anchored "^null$" regex, so only an exact "null"
                        // value becomes "". Link fields use replace, which removes "null" wherever
                        // it appears inside the value.
                        String pubName = obj.getString("s_Name").replaceAll("^null$", "");
                        String aboutChannel = obj.getString("s_About").replaceAll("^null$", "");
                        String authorStatus = StringUtils.defaultString(obj.getString("ChannelAuthor"), "No");
                        String shortDesc = obj.getString("s_shortDes").replaceAll("^null$", "");
                        // Every "@" is also stripped from the image URL before Glide loads it.
                        String imageUrl = obj.getString("channelImage").replace("null", "").replace("@", "");
                        String totalFollower = obj.getString("Subscriber").replace("null", "");
                        String joinStatus = StringUtils.defaultString(obj.getString("IsJoin"), "No");
                        String mWebLink = obj.getString("Website").replace("null", "");
                        String X_Twitter = obj.getString("Twitter").replace("null", "");
                        String mLinkedIn = obj.getString("LinkedIn").replace("null", "");
                        String mfacebook = obj.getString("Facebook").replace("null", "");
                        String mEmail = obj.getString("s_EmailID").replaceAll("^null$", "");
                        String mInstagram = obj.getString("Instagram").replace("null", "");

                        // Each row rewrites the same views, so if several rows come back, the last
                        // one is what is shown.
                        insertIntoUI(pubName, aboutChannel, imageUrl, totalFollower, shortDesc, mWebLink, X_Twitter, mLinkedIn, mfacebook, mEmail, mInstagram);
                        // Channel authors get btn_exit, which only closes the screen, in place of
                        // btn_join.
                        if (authorStatus.equals("Yes")) {
                            btn_join.setVisibility(View.GONE);
                            btn_exit.setVisibility(View.VISIBLE);
                        } else {
                            btn_join.setVisibility(View.VISIBLE);
                            // These helpers only set the join button's label from the server's
                            // "Yes" value; they send no request.
                            if (joinStatus.equals("Yes")) {
                                //Already Joined
                                exitChannel();
                            } else {
                                //Not joined
                                joinChannel();
                            }
                            // A channel whose name equals this fixed string hides join and shows
                            // the exit button, overriding the label set just above.
                            if (pubName.equals("Thinkly")) {
                                btn_join.setVisibility(View.GONE);
                                btn_exit.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                CommonMethods.dismissDialog(ChannelProfile.this);
            }

            @Override
            public void onFailed(Object result) {
                CommonMethods.dismissDialog(ChannelProfile.this);
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(ChannelProfile.this);

            }
        }, new String[]{userId, pubId});
        obj.execute();
    }

    private void insertIntoUI(String pubName, String abtChannel, String imagURl, String totalFollower, String sortDesc, String mWebLink, String mTwitter, String mLinkedIn, String mfacebook, String mEmail, String mInstagram) {
        try{
        // Because the post is sticky, a subscriber that registers later still receives the latest
        // about text.
        EventBus.getDefault().postSticky(new ThinkCastAbout(abtChannel));}
        catch (Exception e){

        }

        Glide.with(this).load(imagURl).centerCrop().into(img_pub);
        txt_Publication_name.setText(pubName);
        txt_pubShortDesc.setText(sortDesc);
        // For example, totalFollower "25" gives "25 Subscribers", and an empty value gives "
        // Subscribers".
        btn_pubMembers.setText(String.format("%s Subscribers", totalFollower));
        // Icons are only ever made visible, never hidden again. An empty new value leaves the
        // matching field at its earlier value.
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

    private void openWebUrls(String mWebLink) {
        if (mWebLink != null && !mWebLink.isEmpty()) {
            try {
                if (!mWebLink.startsWith("www.") && !mWebLink.startsWith("http://") && !mWebLink.startsWith("https://")) {
                    mWebLink = "www." + mWebLink;
                }
                if (!mWebLink.startsWith("http://") && !mWebLink.startsWith("https://")) {
                    mWebLink = "http://" + mWebLink;
                }
                // Create URI
                Uri uri = Uri.parse(mWebLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openEmail(String mEmail) {
        if (mEmail != null && !mEmail.isEmpty()) {
            // A plain-text send intent carries the address in EXTRA_EMAIL as a one-element array,
            // and a chooser with an empty title lets the user pick the app.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmail});
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    private void joinExitChannel(String channelId) {
        // The dialog is shown before the network check and dismissed on every path, including the
        // offline toast branch.
        CommonMethods.showDialog(ChannelProfile.this);
        if (CommonMethods.isNetworkAvailable(ChannelProfile.this)) {
            WebServiceTask obj = new WebServiceTask(ChannelProfile.this, "Invite/JoinChannel", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    CommonMethods.dismissDialog(ChannelProfile.this);
                    try {
                        JSONObject mainJson = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        String joinMessage = mainJson.getString("responseCode");

                        // Only "00" counts as success; any other code keeps the label unchanged
                        // and asks the user to retry.
                        if (!joinMessage.equals("00")) {
                            Toast.makeText(ChannelProfile.this, "Try again...", Toast.LENGTH_SHORT).show();

                        } else {
                            // The label flips only after the server confirms the change. A null
                            // btn_join gives "", which sets "Join".
                            String btn_text=btn_join!=null?btn_join.getText().toString():"";
                            if(btn_text.equals("Join")){
                                btn_join.setText("Exit channel");
                            }else{
                                btn_join.setText("Join");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.dismissDialog(ChannelProfile.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(ChannelProfile.this);
                }
            }, new String[]{CustomerId, channelId});
            obj.execute();
        } else {
            CommonMethods.dismissDialog(ChannelProfile.this);
            Toast.makeText(ChannelProfile.this, getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This sets only the label, so a later click on the button starts a new join/exit request.
     */
    private void exitChannel() {
        btn_join.setText("Exit channel");
    }

    private void joinChannel() {
        btn_join.setText("Join");
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_pubMembers:
                    openFollowersPage();
                    break;
                case R.id.btn_join:
                    joinExitChannel(channelId);
                    break;
                // The exit button only closes this activity, the same as the back image.
                case R.id.btn_exit:
                    finish_activity();
                    break;
                case R.id.back_imag:
                    finish_activity();
                    break;
                case R.id.img_email:
                    openEmail(mEmail);
                    break;
                case R.id.img_facebook:
                    openWebUrls(mfacebook);
                    break;
                case R.id.img_ic_twitter:
                    openWebUrls(mTwitter);
                    break;
                case R.id.img_insta:
                    openWebUrls(mInstagram);
                    break;
                case R.id.img_linkedin:
                    openWebUrls(mLinkedIn);
                    break;
                case R.id.img_web:
                    openWebUrls(mWebLink);
                    break;
                case R.id.img_youtube:
                    openWebUrls("");
                    break;
            }
        }
    }
}
