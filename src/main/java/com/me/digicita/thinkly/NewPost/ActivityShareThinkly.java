/*
 * Shows a share screen for one post. It reads the post's title, HTML description, image URL, short
 * link and identifiers from the launching Intent, displays them, and hands taps on each share
 * target to CommonMethods helpers. onCreate runs the steps in a fixed order: the extras must be
 * read before the views show the title and description, and the views must be found before
 * listeners are attached to them. Tapping the toolbar posts a sticky refresh event and closes the
 * screen.
 */
package com.me.digicita.thinkly.NewPost;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.me.digicita.EventBus.EditUserProfileEventBussHomeTopic;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.greenrobot.eventbus.EventBus;

public class ActivityShareThinkly extends AppCompatActivity {

    private RelativeLayout toolbar, rl_more_box, rl_whatsapp, rl_linkedin, rl_facebook, rl_twitter;
    private TextView title, txt_small_title, txt_static_text, txt_black_title, txt_copy_share_link,
            txt_description, txt_static_text_published, txt_fb, txt_twitter, txt_whatsapp, txt_linkedIn,
            txt_more, txt_static_text_share, txt_staoptic_text_published;
    /**
     * All start as empty strings, and getBundleData maps any missing extra back to an empty
     * string, so later code can call isEmpty or pass them on without null checks.
     */
    private String thinkly_title = "",thinkly_desc="",thinkly_image="",bitly_url = "";private String fromWhichFeedType = "";
    private EditText edit_enter_message;
    private String PostId = "",AuthorId = "";
    private ImageView rl_Thinkly_post_img;
    private String postLength = "";
    /**
     * Refreshed from the message box on every share tap, so it holds the text that was present at
     * the moment of the latest tap.
     */
    String sharemessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thinkly_share);
        getBundleData();
        initCOntrolls();
        addingListeners();
    }

    private void getBundleData() {
        Intent intent = getIntent();

        // With no Intent, every field keeps its empty default. With an Intent, each absent extra
        // ends up as an empty string; for example, a launch without PostId sends an empty post ID
        // to the share helpers.
        if (intent != null) {

            if (intent.getStringExtra("thinkly_title") != null)
                thinkly_title = intent.getStringExtra("thinkly_title");
            else thinkly_title = "";
            if (intent.getStringExtra("thinkly_desc") != null)
                thinkly_desc = intent.getStringExtra("thinkly_desc");
            else thinkly_desc = "";
            if (intent.getStringExtra("bitly_url") != null)
                bitly_url = intent.getStringExtra("bitly_url");
            else bitly_url = "";
            if (intent.getStringExtra("fromWhichFeedType") != null)
                fromWhichFeedType = intent.getStringExtra("fromWhichFeedType");
            else fromWhichFeedType = "";
            if (intent.getStringExtra("PostId") != null)
                PostId = intent.getStringExtra("PostId");
            else PostId = "";
            if (intent.getStringExtra("thinkly_image") != null)
                thinkly_image = intent.getStringExtra("thinkly_image");
            else thinkly_image = "";
            if (intent.getStringExtra("AuthorId") != null)
                AuthorId = intent.getStringExtra("AuthorId");
            else AuthorId = "";
            if (intent.getStringExtra("postLength") != null)
                postLength = intent.getStringExtra("postLength");
            else postLength = "";
            if (intent.getStringExtra("postLength") != null)
                postLength = intent.getStringExtra("postLength");
            else postLength = "";

        }

    }

    private void initCOntrolls() {

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        rl_more_box = (RelativeLayout) findViewById(R.id.rl_more_box);
        rl_whatsapp = (RelativeLayout) findViewById(R.id.rl_whatsapp);
        rl_linkedin = (RelativeLayout) findViewById(R.id.rl_linkedin);
        rl_facebook = (RelativeLayout) findViewById(R.id.rl_facebook);
        rl_twitter = (RelativeLayout) findViewById(R.id.rl_twitter);
        rl_Thinkly_post_img = (ImageView) findViewById(R.id.rl_Thinkly_post_img);
        txt_static_text = (TextView) findViewById(R.id.txt_static_text);
        txt_static_text.setTypeface(CommonMethods.loraRegular(this));
        txt_static_text_published = (TextView) findViewById(R.id.txt_static_text_published);
        txt_static_text_published.setTypeface(CommonMethods.robotoregular(this));
        txt_static_text_share = (TextView) findViewById(R.id.txt_static_text_share);
        txt_static_text_share.setTypeface(CommonMethods.robotoBold(this));
        txt_black_title = (TextView) findViewById(R.id.txt_black_title);
        txt_black_title.setTypeface(CommonMethods.loraBold(this));
        // The title is shown as plain text, while the description below is parsed as HTML.
        txt_black_title.setText(thinkly_title);
        txt_description = (TextView) findViewById(R.id.txt_description);
        txt_description.setTypeface(CommonMethods.robotoregular(this));
        // Html.fromHtml with a mode flag needs API 24 (N); older devices use the single-argument
        // form, which gives the legacy parsing that the flag asks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txt_description.setText(Html.fromHtml(thinkly_desc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txt_description.setText(Html.fromHtml(thinkly_desc));
        }
        txt_copy_share_link = (TextView) findViewById(R.id.txt_copy_share_link);
        txt_copy_share_link.setTypeface(CommonMethods.robotoBold(this));
        txt_fb = (TextView) findViewById(R.id.txt_fb);
        txt_fb.setTypeface(CommonMethods.robotoregular(this));
        txt_twitter = (TextView) findViewById(R.id.txt_twitter);
        txt_twitter.setTypeface(CommonMethods.robotoregular(this));
        txt_more = (TextView) findViewById(R.id.txt_more);
        txt_more.setTypeface(CommonMethods.robotoregular(this));
        txt_whatsapp = (TextView) findViewById(R.id.txt_whatsapp);
        txt_whatsapp.setTypeface(CommonMethods.robotoregular(this));
        txt_linkedIn = (TextView) findViewById(R.id.txt_linkedIn);
        txt_linkedIn.setTypeface(CommonMethods.robotoregular(this));
        edit_enter_message = (EditText) findViewById(R.id.edit_enter_message);
        edit_enter_message.setTypeface(CommonMethods.robotoregular(this));

    }

    private void addingListeners() {

        // Loads only when a URL arrived and leaves the image view untouched otherwise; the dark
        // grey colour shows while Glide fetches, and the application context ties the load to the
        // app, not to this activity's lifecycle.
        if (!thinkly_image.isEmpty()) {
            Glide.with(getApplicationContext()).load(thinkly_image).placeholder(R.color.dark_grey).into(rl_Thinkly_post_img);
        }

        txt_linkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed message is stored but not passed to generateDynamicSharableLink. Only
                // the title, post ID, author ID and feed type reach the link builder, along with
                // the target app's package name and the literal "app".
                sharemessage = edit_enter_message.getText().toString();
                CommonMethods.generateDynamicSharableLink(ActivityShareThinkly.this,"com.linkedin.android", thinkly_title, "app" , PostId, AuthorId,fromWhichFeedType );

            }
        });

        // Same call shape as the other app targets; it differs only in the package name given to
        // the link builder.
        rl_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharemessage = edit_enter_message.getText().toString();
                CommonMethods.generateDynamicSharableLink(ActivityShareThinkly.this,"com.facebook.katana", thinkly_title, "app" , PostId, AuthorId,fromWhichFeedType );

            }
        });

        rl_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharemessage = edit_enter_message.getText().toString();
                CommonMethods.generateDynamicSharableLink(ActivityShareThinkly.this,"com.twitter.android", thinkly_title, "app" , PostId, AuthorId,fromWhichFeedType );

            }
        });

        txt_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharemessage = edit_enter_message.getText().toString();
                CommonMethods.generateDynamicSharableLink(ActivityShareThinkly.this,"com.whatsapp", thinkly_title, "app" , PostId, AuthorId,fromWhichFeedType );

            }
        });

        // Unlike the other targets, this one skips link generation. It passes the short link from
        // the Intent, the typed message and the post length to sharePost, with an empty string
        // right after the message.
        txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharemessage = edit_enter_message.getText().toString();
                CommonMethods.sharePost(ActivityShareThinkly.this, bitly_url, sharemessage, "", PostId, AuthorId,postLength);

            }
        });

        txt_copy_share_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharemessage = edit_enter_message.getText().toString();
                // Passes "copy_link" in place of both the package name and the "app" argument that
                // the app targets use.
                CommonMethods.generateDynamicSharableLink(ActivityShareThinkly.this,"copy_link", thinkly_title, "copy_link" , PostId, AuthorId,fromWhichFeedType );
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted sticky, so EventBus keeps the last such event and delivers it to a
                // subscriber that registers later, such as a screen resumed after this one
                // finishes.
                EventBus.getDefault().postSticky(new EditUserProfileEventBussHomeTopic("refreshHomeActivity"));
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Places the link on the system clipboard as a plain-text clip labelled "Share link",
     * replacing the current primary clip, then confirms with a toast at the bottom of the screen.
     */
    public void copyToClipboard(String sharing_link) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Share link", sharing_link);
        clipboard.setPrimaryClip(clip);
        CommonMethods.showToast(ActivityShareThinkly.this, "Share link copied to clipboard.", Gravity.BOTTOM);
    }

}
