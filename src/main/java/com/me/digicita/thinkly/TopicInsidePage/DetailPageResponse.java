/*
 * Shows what inspired a Thinkly: the response text, the writer's pen name, a title and an image,
 * all read from the launching Intent, plus a button that leads either to another Thinkly or out to
 * a web link. onCreate finds the views, copies the Intent extras into the String fields and then
 * binds them, so each step depends on the one before it. When a response URL is present, a
 * link-preview crawl runs and its first image is loaded into the toolbar image. The button label
 * set in bindData is what the click listener later reads to choose between fetching the Thinkly by
 * responseId over the API and opening the URL in WebActivity.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.GenericResponseModel;
import com.me.digicita.Models.ThinklyDetailsModel;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Thinklytv.VideoPlayerActivity;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.WebActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailPageResponse extends AppCompatActivity {

    //region variables
    private ImageButton img_back;
    private Button btn_link;
    private TextView tv_pen_name, tv_post_response, title;
    private ImageView play;
    private TextCrawler textCrawler;
    private ImageView tv_topic_Toolbar_Image;
    /**
     * Filled from Intent extras in getIntentData. Every one of these except videoUrl is forced to
     * non-null there, and bindData relies on that when it calls isEmpty().
     */
    String responseURL = "", responseId = "", postUrl = "", response = "", responseImage = "", penName = "", title_message = "", videoUrl = "";
    private DatabaseHandler db;
    /**
     * bindData shows index 0 when there is no response URL and index 1 when there is. onClick
     * compares the current label with index 0, so the two strings must stay different.
     */
    String[] btn_Text = {"Go to the original Thinkly", "Go to the original link"};
    String contenttype = "";

    ThinklyPostModel thinklyPostModel;
    /**
     * One listener serves both the back button and the link button, and it tells them apart by
     * object identity.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == img_back) {
                finish();
            }
            if (v == btn_link) {
                // The button text tells whether the response points to another Thinkly or to an external link
                if (btn_link.getText().toString().equals(btn_Text[0])) {

                    getAuthorId(responseId);

                } else {
                    Intent intent = new Intent(DetailPageResponse.this, WebActivity.class);
                    intent.putExtra("Title", "");
                    intent.putExtra("Link", responseURL);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Receives the result of the TextCrawler that bindData starts whenever responseURL is
     * non-empty.
     */
    private final LinkPreviewCallback linkPreviewCallback = new LinkPreviewCallback() {
        @Override
        public void onPre() {
            Log.d("LinkPreviewCallback", "LinkPreviewCallback method is called in onPre...");
        }

        @Override
        public void onPos(SourceContent sourceContent, boolean b) {

            // A true flag or an empty final URL is treated as a failed crawl and is only logged.
            // Otherwise the first scraped image, if there is one, is loaded into the toolbar image
            // over any image already set from responseImage.
            if (b || sourceContent.getFinalUrl().equals("")) {
                Log.d("onPos", "Failed to load Url in linkPreviewCallBack");
            } else {
                if (sourceContent.getImages().size() > 0)
                    Glide.with(getApplicationContext())
                            .load(sourceContent.getImages().get(0))
                            .into(tv_topic_Toolbar_Image);
            }
        }
    };

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_post_response);

        // getAuthorId later reads the current user's profile id through this handler.
        db = new DatabaseHandler(this);

        // Views must be found before bindData touches them, and the extras must be read before
        // bindData uses the fields.
        initControls();
        getIntentData();
        bindData();
        img_back.setOnClickListener(mOnClickListener);
        btn_link.setOnClickListener(mOnClickListener);
        btn_link.setTypeface(CommonMethods.robotoMedium(this));


    }

    //region Controls Init

    private void initControls() {
        img_back = findViewById(R.id.img_back);
        tv_topic_Toolbar_Image = findViewById(R.id.tv_topic_Toolbar_Image);
        play = findViewById(R.id.play);
        tv_pen_name = findViewById(R.id.tv_pen_name);
        tv_post_response = findViewById(R.id.tv_post_response);
        title = findViewById(R.id.title);
        btn_link = findViewById(R.id.btn_link);


        tv_pen_name.setTypeface(CommonMethods.loraRegular(DetailPageResponse.this));
        tv_post_response.setTypeface(CommonMethods.loraRegular(DetailPageResponse.this));
    }

    //endregion

    private void getIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            responseURL = intent.getStringExtra("responseUrl");
            responseId = intent.getStringExtra("responseId");
            response = intent.getStringExtra("response");
            responseImage = intent.getStringExtra("responseImage");
            penName = intent.getStringExtra("penName");
            title_message = intent.getStringExtra("title");
            videoUrl = intent.getStringExtra("videoUrl");
            contenttype = intent.getStringExtra("thinklycontenttype");

        }
        // getStringExtra returns null for a missing key, and these defaults stop the isEmpty()
        // calls in bindData from throwing. videoUrl is only tested with TextUtils.isEmpty, which
        // accepts null.
        if (responseURL == null) {
            responseURL = "";
        }
        if (responseId == null) {
            responseId = "";
        }
        if (response == null) {
            response = "";
        }
        if (responseImage == null) {
            responseImage = "";
        }
        if (penName == null) {
            penName = "";
        }
        if (title_message == null) {
            title_message = "";
        }
    }

    private void moveToVideoPlayerActivity() {
        if (!TextUtils.isEmpty(thinklyPostModel.getPostData().getVideoURL())) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("topic", thinklyPostModel);
            intent.putExtra("Isfromtv", true);
            intent.putExtra("adapterPosition", thinklyPostModel.getPostData().getPostPosition());
            startActivity(intent);
        }
    }

    private void bindData() {

        // The play icon is only made visible together with an image. A video URL without an image
        // leaves the icon's visibility untouched.
        if (!responseImage.isEmpty()) {
            Glide.with(getApplicationContext())
                    .load(responseImage)
                    .placeholder(R.color.dark_grey)
                    .into(tv_topic_Toolbar_Image);
            if (!TextUtils.isEmpty(videoUrl))
                play.setVisibility(View.VISIBLE);
            tv_topic_Toolbar_Image.setVisibility(View.VISIBLE);
        }

        // The preview is reported back through linkPreviewCallback, not returned here.
        if (!responseURL.isEmpty()) {
            textCrawler = new TextCrawler();
            textCrawler.makePreview(linkPreviewCallback, responseURL);
        }

        tv_topic_Toolbar_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_post_response.setText(response);

        // Without a pen name, the text view keeps whatever text the layout gives it.
        if (!penName.isEmpty()) {
            tv_pen_name.setText("What inspired " + penName + " to write this Thinkly?");
        }

        if (!title_message.isEmpty()) {
            title.setText(title_message);
        }

        // An empty URL makes the button target the Thinkly named by responseId. Any non-empty URL
        // makes the button open that link instead.
        if (responseURL.isEmpty()) {
            btn_link.setText(btn_Text[0]);
        } else {
            btn_link.setText(btn_Text[1]);
        }

    }

    /**
     * Looks up the Thinkly whose id is responseId, sending the user id from the local profile and
     * the token held by AppInfo, and then opens its detail page. A progress dialog is shown before
     * the call and dismissed in both callbacks. Only a body with response code "00" counts as
     * success, any other body shows a toast, and a network failure just closes the dialog with no
     * message.
     */
    private void getAuthorId(String responseId) {
        String userType = "";
        try {
            userType = (String) CommonMethods.getPreferences(this, "ChannelIDCommunityId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonMethods.showDialog(this);
        APIInterface apiInterface = APIClient.getClient("https://api.app-backend.example/api/").create(APIInterface.class);
        Call<GenericResponseModel<ThinklyDetailsModel>> call = apiInterface.GetThinklyDetailsByID(db.getProfileData().getPk_UserId(), AppInfo.getInstance().getFbToken(), responseId);

        call.enqueue(new Callback<GenericResponseModel<ThinklyDetailsModel>>() {
            @Override
            public void onResponse(Call<GenericResponseModel<ThinklyDetailsModel>> call, Response<GenericResponseModel<ThinklyDetailsModel>> response) {

                CommonMethods.dismissDialog(DetailPageResponse.this);
                if (response.body() != null && response.body().getResponseCode().equals("00")) {
                    openDetailPage(response.body().getResponseData().getThinklyDetails());
                } else {
                    CommonMethods.showToast(DetailPageResponse.this, "Something Went Wrong!");
                }
            }

            @Override
            public void onFailure(Call<GenericResponseModel<ThinklyDetailsModel>> call, Throwable t) {
                CommonMethods.dismissDialog(DetailPageResponse.this);
            }
        });
    }

    /**
     * Builds the Intent for DetailPageFragmentActivity from the fetched post. A post counts as a
     * publication post only when publication data exists and its id is non-zero. Only then are the
     * publication name and image filled in; otherwise both are sent as empty strings.
     */
    private void openDetailPage(ThinklyPostModel pos) {
        try {
            String authorId = String.valueOf(pos.getAuthorData().getAuthorID());
            String responseCount = String.valueOf(pos.getPostData().getPostCommentCount());
            String response = pos.getPostData().getPostDescription();
            String thinklyId = String.valueOf(pos.getPostData().getPostID());
            boolean isPub = false;
            if (pos.getPublicationData() != null && pos.getPublicationData().getPublicationID() != 0)
                isPub = true;
            String pubName = "";
            if (isPub) {
                pubName = pos.getPublicationData().getPublicationName();
            }
            String pubImage = "";
            if (isPub) {
                if (!TextUtils.isEmpty(pos.getPublicationData().getPublicationImage())) {
                    // Every '@' character is removed from the image string, so "a@b" becomes "ab".
                    pubImage = pos.getPublicationData().getPublicationImage().replace("@", "");
                }
            }
            Intent intent = new Intent(this, DetailPageFragmentActivity.class);
            intent.putExtra("thinklyID", thinklyId);
            intent.putExtra("from", "homeTopic");
            intent.putExtra("isPub", isPub);
            intent.putExtra("pubName", pubName);
            intent.putExtra("pubImage", pubImage);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
