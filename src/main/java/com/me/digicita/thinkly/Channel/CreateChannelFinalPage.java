/*
 * Collects interest tags as the last input step of channel creation, then hands everything to the
 * preview screen. onCreate copies the earlier steps' values from the intent extras into fields and
 * then wires the views in initControlls. Add-tag puts trimmed text into the tag container. The
 * cross on a tag removes it. Create validates that at least one tag exists, then starts
 * CreateChannelPreviewScreen with all the copied fields plus the tags, both as a comma-joined
 * string and as a list. Nothing is sent to a server here; the fields only pass through.
 */
package com.me.digicita.thinkly.Channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.ChannelProfile;
import com.me.digicita.thinkly.Dashboard.CreateChannelPreviewScreen;
import com.me.digicita.thinkly.R;

import java.util.ArrayList;

public class CreateChannelFinalPage extends AppCompatActivity {

    /**
     * Reassigned in initControlls to the same view, after onCreate has already set it as the
     * action bar.
     */
    private Toolbar toolbar;
    private TextView tv_setting_toolbar_name, txt_origna, txt_orig_desc, tag_interest_txt;
    private Button btn_create_channel, btn_addtag;
    private EditText etxt_tag;
    private TagContainerLayout tagcontainerLayout;
    private DatabaseHandler db;
    /**
     * Read from the local profile in onCreate but not forwarded to the preview screen.
     */
    private String pk_userId = "";
    private String  channelName="";
    private String LongDesription = "";
    private String shortDesription = "";
    private String twitterLink = "";
    private String EmailLink = "";
    private String webLink = "";
    private String instaLink = "";
    private String facebookLink = "";
    private String LinkedIn = "";
    private String fileName_path = "";
    private String imageNametoUpload = "";
    private String shortdescAboutChannel = "";
    /**
     * "Open" remains only when the intent carries no extras at all. If extras exist but lack
     * "Channelstatus", onCreate sets "Close" instead.
     */
    private String Channelstatus = "Open";
    private String youtube = "";
    private String s_channelId="";
    /**
     * Tag texts, refreshed from the container on each tag removal and on create, and passed on as
     * the "InterestArrarList" extra.
     */
    ArrayList<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_create_channel_final);

        db = new DatabaseHandler(this);
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar shows its own title text, so the action bar's default title stays hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pk_userId = db.getProfileData().getPk_UserId();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each extra falls back to an empty string when absent, so every forwarded value is
            // non-null.
            LongDesription = extras.getString("LongDesription") != null ? extras.getString("LongDesription") : "";
            shortDesription = extras.getString("shortDesription") != null ? extras.getString("shortDesription") : "";
            twitterLink = extras.getString("twitterLink") != null ? extras.getString("twitterLink") : "";
            EmailLink = extras.getString("EmailLink") != null ? extras.getString("EmailLink") : "";
            webLink = extras.getString("webLink") != null ? extras.getString("webLink") : "";
            instaLink = extras.getString("instaLink") != null ? extras.getString("instaLink") : "";
            facebookLink = extras.getString("facebookLink") != null ? extras.getString("facebookLink") : "";
            LinkedIn = extras.getString("LinkedIn") != null ? extras.getString("LinkedIn") : "";
            fileName_path = extras.getString("fileName_path") != null ? extras.getString("fileName_path") : "";
            imageNametoUpload = extras.getString("imageNametoUpload") != null ? extras.getString("imageNametoUpload") : "";
            shortdescAboutChannel = extras.getString("shortdescAboutChannel") != null ? extras.getString("shortdescAboutChannel") : "";
            channelName = extras.getString("channelName") != null ? extras.getString("channelName") : "";
            Channelstatus = extras.getString("Channelstatus") != null ? extras.getString("Channelstatus") : "Close";
            youtube = extras.getString("youtube") != null ? extras.getString("youtube") : "";

        }
        initControlls();


    }

    private void initControlls() {
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        tv_setting_toolbar_name = (TextView) findViewById(R.id.tv_setting_toolbar_name);
        txt_origna = (TextView) findViewById(R.id.txt_origna);
        txt_orig_desc = (TextView) findViewById(R.id.txt_orig_desc);
        tag_interest_txt = (TextView) findViewById(R.id.tag_interest_txt);
        btn_create_channel = (Button) findViewById(R.id.btn_create_channel);
        btn_addtag = (Button) findViewById(R.id.btn_addtag);
        txt_origna.setTypeface(CommonMethods.loraBold(this));
        txt_orig_desc.setTypeface(CommonMethods.robotoregular(this));
        tag_interest_txt.setTypeface(CommonMethods.loraBold(this));
        etxt_tag = (EditText) findViewById(R.id.etxt_tag);
        tagcontainerLayout = (TagContainerLayout) findViewById(R.id.tagcontainerLayout);
        // Shows the channel name from the earlier step, e.g. "Create Channel (Preview)- Poetry".
        tv_setting_toolbar_name.setText(String.format("Create Channel (Preview)- %s", channelName));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_create_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ValidateAndGotoPreviewpage();
            }
        });

        btn_addtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag();
            }
        });


        tagcontainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }
            @Override
            public void onTagLongClick(int position, String text) {
            }
            @Override
            public void onTagCrossClick(int position) {
                // Tag removal takes a fresh snapshot of the container's tags and removes the same
                // position from both the container and the snapshot.
                list= (ArrayList<String>) tagcontainerLayout.getTags();
                tagcontainerLayout.getTagText(position);
                tagcontainerLayout.removeTag(position);
                list.remove(position);
            }
        });

    }

    private void addTag() {
        // The text is trimmed, so input of only spaces counts as empty and triggers the alert
        // instead of adding a blank tag.
        String tagStr = etxt_tag.getText().toString().trim();
        if (!tagStr.isEmpty()) {
            tagcontainerLayout.addTag(tagStr);
            // The input is cleared only after a tag is added, so rejected input is never cleared.
            etxt_tag.setText("");
        } else {
            CommonMethods.customeAlertThinkly(this, "Oops!", "Please enter tag Name to add.", "Ok", "ohhLook");
        }
    }
    private void ValidateAndGotoPreviewpage(){

        // Tags are read from the container at click time, so the state after any additions or
        // removals is what gets forwarded.
        list = (ArrayList<String>) tagcontainerLayout.getTags();

        if (list.isEmpty()) {
            CommonMethods.customeAlertThinkly(this, "Oops!", "Please select atleast one tag name to create your channel.", "Ok", "ohhLook");
        } else {

            try {
                StringBuilder sb = new StringBuilder();
                // The list is non-empty on this branch, so this is always size - 1. It marks the
                // element after which no comma is written.
                int lastitem = list.size() != 0 ? list.size() - 1 : list.size();

                // Tags ["art", "poetry", "books"] become "art,poetry,books", with no trailing
                // comma.
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i));
                    if (i != lastitem) {
                        sb.append(",");
                    }
                }

                Intent i = new Intent(CreateChannelFinalPage.this, CreateChannelPreviewScreen.class);
                i.putExtra("LongDesription", LongDesription);
                i.putExtra("shortDesription", shortDesription);
                i.putExtra("twitterLink", twitterLink);
                i.putExtra("EmailLink", EmailLink);
                i.putExtra("webLink", webLink);
                i.putExtra("instaLink", instaLink);
                i.putExtra("facebookLink", facebookLink);
                i.putExtra("LinkedIn", LinkedIn);
                i.putExtra("fileName_path", fileName_path);
                i.putExtra("imageNametoUpload", imageNametoUpload);
                i.putExtra("shortdescAboutChannel", shortdescAboutChannel);
                i.putExtra("channelName", channelName);
                i.putExtra("Channelstatus", Channelstatus);
                i.putExtra("youtube", youtube);
                i.putExtra("channelTags", sb.toString());
                // The same tags are also sent as the list itself, alongside the joined
                // "channelTags" string.
                i.putExtra("InterestArrarList", list);
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    private void goToChannelProfile() {
        Intent i = new Intent(CreateChannelFinalPage.this, ChannelProfile.class);
        // s_channelId is initialised to an empty string and is not assigned elsewhere in this
        // class.
        i.putExtra("channelId", s_channelId);
        startActivity(i);
    }
}
