/*
 * Shows one channel's profile, with its name, short description, about text, subscriber count and
 * image, loaded from the "Channel/GetChannelInfo" web service. initControlls reads the intent
 * extras and the stored profile, wires the buttons, and shows either Next or Done depending on
 * isFromSignUpPage. onStart calls fetchPublicationInfo, whose success callback parses the reply
 * and passes each row to insertIntoUI. On the sign-up path, Next finishes this screen and opens
 * the interest page if a pen name is stored, otherwise the pen-name page.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChannelProfileActivityDuringSignUp extends AppCompatActivity {

    private TextView txt_Publication_name;
    private TextView txt_pubShortDesc;
    private TextView txt_about;
    private Button btn_pubMembers;
    private Button button2;
    private DatabaseHandler db;
    private String CustomerId = "";
    /**
     * Stays "" when the intent has no channelId extra, and that "" is then sent to the web service
     * and to FollowersMain.
     */
    private String channelId = "";
    private String followerCount = "";
    private String about_channel = "";
    private String penName = "";
    /**
     * Read from the "Twitter" extra and passed on under the same key to the pen-name page.
     */
    private String userPenName = "";
    private Button btn_next;
    private Button btn_done;
    /**
     * Stays false when extras are missing, and getBoolean also gives false when the key is absent,
     * so the Done layout is the default.
     */
    private boolean isFromSignUpPage = false;
    private ImageView img_pub;
    private ImageView back_imag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_about_screen);

        initControlls();
    }

    private void initControlls() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The double getString turns a missing or null extra into "", so later string calls
            // and the request parameters never see null.
            channelId = extras.getString("channelId") != null ? extras.getString("channelId") : "";
            userPenName = extras.getString("Twitter") != null ? extras.getString("Twitter") : "";
            isFromSignUpPage = extras.getBoolean("isFromSignUpPage");
        }
        txt_Publication_name = findViewById(R.id.txt_Publication_name);
        txt_about = findViewById(R.id.txt_about);
        btn_next = findViewById(R.id.btn_next);
        btn_done = findViewById(R.id.btn_done);
        txt_Publication_name.setTypeface(CommonMethods.loraBold(this));

        txt_pubShortDesc = (TextView) findViewById(R.id.txt_pubShortDesc);
        txt_pubShortDesc.setTypeface(CommonMethods.robotoMedium(this));

        txt_about.setTypeface(CommonMethods.robotoMedium(this));
        btn_pubMembers = (Button) findViewById(R.id.btn_pubMembers);
        button2 = (Button) findViewById(R.id.button2);
        btn_pubMembers.setTypeface(CommonMethods.robotoMedium(this));
        button2.setTypeface(CommonMethods.robotoMedium(this));
        img_pub = (ImageView) findViewById(R.id.img_pub);
        back_imag = (ImageView) findViewById(R.id.back_imag);

        db = new DatabaseHandler(this);
        // The id loses every "null" in it, the pen name only a whole "null". A stored "null"
        // becomes "".
        CustomerId = db.getProfileData().getPk_UserId().replace("null", "");
        penName = db.getProfileData().getPenName().replaceAll("^null$", "");
        // Exactly one of Next and Done is visible, so the sign-up flow moves forward while any
        // other caller simply closes the screen.
        if (isFromSignUpPage) {
            btn_next.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.GONE);
        } else {
            btn_next.setVisibility(View.GONE);
            btn_done.setVisibility(View.VISIBLE);
        }

        btn_pubMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel id goes under the "userId" key, so the followers screen lists this
                // channel's subscribers.
                Intent intent = new Intent(ChannelProfileActivityDuringSignUp.this, FollowersMain.class);
                intent.putExtra("userId", channelId);
                intent.putExtra("summary_id", "False");
                intent.putExtra("toolbar_title", "Publication");
                intent.putExtra("CallFromFragment","true");
                startActivity(intent);
            }
        });

        back_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_activity();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPenName();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done only closes this screen and returns to whatever started it.
                finish();
            }
        });
    }

    private void goToPenName() {
        try {
            // This reads the raw stored pen name, not the stripped penName field. A stored "null"
            // string counts as empty and goes to the pen-name page.
            if ((db.getProfileData().getPenName() != null)) {
                if (!db.getProfileData().getPenName().equals("") && !db.getProfileData().getPenName().equals("null")) {
                    navigateToInterestPage();
                } else {
                    navigateToPenName();
                }
            }else{
                navigateToPenName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            navigateToPenName();
        }
    }

    private void navigateToInterestPage() {
        Intent interestpage=new Intent(ChannelProfileActivityDuringSignUp.this, InterestActivity.class);
        interestpage.putExtra("isPartofSignUp",true);
        // With CLEAR_TOP and NEW_TASK, any activities stacked above an existing InterestActivity
        // in its task are cleared instead of a second copy being stacked on top.
        interestpage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // finish() before startActivity() is fine: the activity stays usable until it is
        // destroyed, and it drops out of the back stack so Back does not return to it.
        finish();
        startActivity(interestpage);
    }

    private void navigateToPenName() {
        Intent penpage=new Intent(ChannelProfileActivityDuringSignUp.this, PenName.class);
        penpage.putExtra("Twitter", userPenName);
        // The pen-name page gets an empty image URL from this path.
        penpage.putExtra("profileImageUrl", "");
        finish();
        startActivity(penpage);
    }

    private void finish_activity() {
        finish();
    }



    @Override
    protected void onStart() {
        // Running the fetch in onStart rather than onCreate reloads the channel info every time
        // the screen becomes visible again, for example after returning from the followers list.
        // Each load shows a progress dialog.
        fetchPublicationInfo(CustomerId, channelId);
        super.onStart();
    }

    public void fetchPublicationInfo(String customerId, String channelId) {
        CommonMethods.showDialog(ChannelProfileActivityDuringSignUp.this);
        // The parameters go in the order customer id, then channel id. The customer id may be ""
        // once "null" has been stripped from the stored value.
        WebServiceTask webServiceTask =
                new WebServiceTask(ChannelProfileActivityDuringSignUp.this,
                        "Channel/GetChannelInfo", new IWebServiceCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        try {

                            // The reply is tokenised and then re-parsed as an object. A top-level
                            // value that is not a JSON object throws here and lands in the catch.
                            JSONObject responseObject = new JSONObject(new JSONTokener(result.toString()).nextValue()
                                    .toString());
                            // responseData and Table are read as strings and parsed again, which
                            // handles both nested JSON and JSON text held inside a string.
                            JSONObject dataObj = new JSONObject(responseObject.getString("responseData"));

                            JSONArray jsonArray = new JSONArray(dataObj.getString("Table"));

                            // insertIntoUI runs once per row, so with several rows the last one is
                            // what stays on screen. With an empty Table the views keep their
                            // layout defaults.
                            for (int m = 0; m < jsonArray.length(); m++) {
                                JSONObject object = jsonArray.getJSONObject(m);
                                String pubName = object.getString("s_Name").replaceAll("^null$", "");
                                String about = object.getString("s_About").replaceAll("^null$", "");
                                String pubShortDesc = object.getString("s_shortDes").replaceAll("^null$", "");
                                // Unlike the text fields, the image URL loses every "null" and
                                // every "@" anywhere in it, not only a whole-value "null".
                                String pubimage = object.getString("channelImage").replace("null", "").replace("@", "");
                                // A count of "null" becomes "", so the button then reads "
                                // Subscribers".
                                String channelSubCount = object.getString("Subscriber").replace("null", "");

                              insertIntoUI(pubName, about, pubimage, channelSubCount,pubShortDesc);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The dialog is dismissed in finally, so it closes whether parsing
                            // succeeds or throws. The failure and exception callbacks close it
                            // too.
                            CommonMethods.dismissDialog(ChannelProfileActivityDuringSignUp.this);
                        }
                    }

                    @Override
                    public void onFailed(Object result) {
                        CommonMethods.dismissDialog(ChannelProfileActivityDuringSignUp.this);
                    }

                    @Override
                    public void onException(Object result) {
                        CommonMethods.dismissDialog(ChannelProfileActivityDuringSignUp.this);
                    }
                }, new String[]{customerId, channelId});
        webServiceTask.execute();
    }

    private void insertIntoUI(String pubName, String about, String pubimage, String channelSubCount,String pubShortDesc) {
        txt_Publication_name.setText(pubName);
        txt_pubShortDesc.setText(pubShortDesc);
        txt_about.setText(about);
        // For example, a count of "12" shows as "12 Subscribers".
        btn_pubMembers.setText(String.format("%s Subscribers", channelSubCount));
        // Glide loads the image asynchronously and center-crops it into img_pub. An empty URL
        // leaves nothing loaded.
        Glide.with(ChannelProfileActivityDuringSignUp.this).load(pubimage).centerCrop().into(img_pub);
    }
}
