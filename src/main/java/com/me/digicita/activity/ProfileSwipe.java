/*
 * Shows one user's profile. onCreate reads the viewed user's id from the "userId" extra and the
 * stored channel id, then initcontrols binds the views and calls fetchProfile. fetchProfile starts
 * a "GetAllProfileByUserId" web service task whose success callback unpacks the nested JSON reply.
 * For each row of its Table array, the callback writes the name, pen name, follower counts and
 * profile picture into the views. The views must be bound before the fetch starts, because the
 * callback writes straight into them.
 */
package com.me.digicita.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProfileSwipe extends AppCompatActivity {
    ImageView profile_image;
    String CustomerId = "";
    String IsUser = "";
    TextView username, penname, foloowfolowers,intrest;
    DatabaseHandler db;
    String penName = "";
    /**
     * Holds the last picture URL that passed the filter in the success callback; it stays null
     * when no row supplies a usable image.
     */
    public String profilePicURL;
    private String preference_channelId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_swipe);
        db = new DatabaseHandler(ProfileSwipe.this);
        // 2 = string preference type
        preference_channelId = (String) CommonMethods.getPreferences(ProfileSwipe.this, "ChannelIDCommunityId", 2);


        Intent i = getIntent();
        if(getIntent().getExtras()!=null){
            try{
                Bundle b= i.getExtras();
                if(b!=null){
                    // A missing "userId" extra leaves CustomerId empty, and that empty id is still
                    // sent to the web service.
                    CustomerId = b.getString("userId")!=null? b.getString("userId"):"";

                }
            }catch (Exception e){
                e.printStackTrace();
                finish();
            }
        }

        initcontrols();
    }

    private void initcontrols() {
        profile_image=findViewById(R.id.profile_image);
        penname=findViewById(R.id.penname);
        username=findViewById(R.id.username);
        foloowfolowers=findViewById(R.id.foloowfolowers);
        intrest=findViewById(R.id.intrest);

        // Called only after every findViewById above, since the asynchronous callback sets text
        // and images on these fields.
        fetchProfile(CustomerId,preference_channelId);
    }


    public void fetchProfile(String CustomerId, String channelId) {

        IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Reading the first JSON value and parsing its text again accepts either an
                    // object or a string that itself holds an object. For example, a quoted
                    // "{...}" literal yields the inner text, which is then parsed.
                    JSONObject jsonObject1 = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // responseData is itself JSON text, so it is parsed a second time to reach the
                    // "Table" array.
                    JSONObject jsonProfile = new JSONObject(jsonObject1.getString("responseData"));
                    JSONArray ja =
                            new JSONArray(jsonProfile.getString("Table"));
                    // Every row writes to the same views, so with several rows the last row's
                    // values are the ones left on screen.
                    for (int i1 = 0; i1 < ja.length(); i1++) {
                        JSONObject jsonProfile1 = ja.getJSONObject(i1);


                        // The value is cleaned by removing the text "null" and every "@". It is
                        // used only if something remains and it does not mention books.jpg. For
                        // example, "@null" becomes "" and is skipped, so profilePicURL keeps its
                        // earlier value.
                        if(jsonProfile1.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0 && !jsonProfile1.getString("ProfileImage").replace("null", "").replace("@", "").contains("books.jpg")){
                            profilePicURL = jsonProfile1.getString("ProfileImage").replace("null", "").replace("@", "");
                        }

                        // The anchored pattern clears only a value that is exactly "null", so a
                        // name that merely contains those letters is kept.
                        String FirstName = jsonProfile1.getString("FirstName").replaceAll("^null$", "");
                        String LastName = jsonProfile1.getString("LastName").replaceAll("^null$", "");
                        FirstName = StringUtils.capitalize(FirstName);
                        LastName = StringUtils.capitalize(LastName);

                        // With an empty last name the shown text ends in a trailing space, e.g.
                        // "Asha ".
                        username.setText(String.format("%s %s", FirstName, LastName));
                        penName = jsonProfile1.getString("PenName").replaceAll("^null$", "");
                        // The field keeps any "@" from the server, while the label shows the pen
                        // name with "@" removed.
                        penname.setText(penName.replace("@",""));

                        // A literal "null" count becomes "0", so the label reads "0 Followers"
                        // rather than "null Followers".
                        String Followings =StringUtils.defaultString(jsonProfile1.getString("Followings").replace("null","0"),"0") ;
                        String Followers =  StringUtils.defaultString(jsonProfile1.getString("Followers").replace("null","0"),"0");

                        foloowfolowers.setText(Followers + " Followers | " + Followings + " Following");
                        String following = jsonProfile1.getString("Following_Type").replace("null", "");
                        // An empty follow type falls back to the Follow.Follow constant's string.
                        if (following.isEmpty()) {
                            following = Follow.Follow.toString();
                        }

                        // If profilePicURL is still null, Glide shows the colorPrimary error
                        // drawable instead of a picture.
                        RequestBuilder<Drawable> rb = Glide.with(ProfileSwipe.this)
                                .load(profilePicURL)
                                .error(R.color.colorPrimary);
                        RequestBuilder<Drawable> rb1 = rb.placeholder(R.color.colorPrimary);
                        rb1.dontAnimate()
                                .into(profile_image);





                    }

                } catch (Exception e) {
                    // Any parse failure stops the loop, and views already filled from earlier rows
                    // keep their values.
                    e.printStackTrace();
                }
            }

            // Exceptions and failures are ignored, so the screen keeps its layout defaults with no
            // message.
            @Override
            public void onException(Object ex) {

            }

            @Override
            public void onFailed(Object ex) {
            }
        };
        // The arguments are, in order: the profile being viewed, the signed-in user's id from the
        // local database, and the channel id.
        WebServiceTask webServiceTask1 = new WebServiceTask(ProfileSwipe.this, "GetAllProfileByUserId", iWebServiceCallBack, new String[]{CustomerId, db.getProfileData().getPk_UserId(), channelId});
        webServiceTask1.execute();
    }
}
