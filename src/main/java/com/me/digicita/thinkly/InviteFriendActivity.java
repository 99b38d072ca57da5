/*
 * Shows the user's invite code and shares an invite link. onCreate wires the views, reads the
 * stored channel id, then asks the GetInviteCode web service for the code, whose callback fills
 * invitecode and the label. The share button works only once invitecode is non-empty. It then
 * builds a long dynamic link whose query carries profile fields from the local database, asks
 * Firebase to shorten it, logs an analytics event and opens a share chooser. initControlls must
 * run before getInviteCode, because the request reads db and preference_channelId.
 */
package com.me.digicita.thinkly;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.DynamicLinkEventLogModel;
import com.me.digicita.Models.UserProfileDataModel;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class InviteFriendActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView tv_invite_headig, tab_below_text, tv_toolbar_title, invite_code;
    Button btn_invite_save;
    /**
     * Shared state: it stays empty until a successful GetInviteCode response fills it, and the
     * share button and the fallback share text both read it.
     */
    String invitecode = "";
    DatabaseHandler db;
    /**
     * Stays empty unless the stored preference read succeeds; it is sent as the second web service
     * parameter.
     */
    private String preference_channelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        toolbar = findViewById(R.id.invite_toolbar);
        setSupportActionBar(toolbar);
        initControlls();
        getInviteCode();

    }

    private void initControlls() {
        db = new DatabaseHandler(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A failed preference read is only logged, which leaves the channel id empty instead of
        // stopping setup.
        try {
            preference_channelId = (String) CommonMethods.getPreferences(InviteFriendActivity.this, "ChannelIDCommunityId", 2);
        }catch (Exception e){
            e.printStackTrace();
        }

        tv_invite_headig = (TextView) findViewById(R.id.tv_invite_headig);
        tab_below_text = (TextView) findViewById(R.id.tab_below_text);
        tv_toolbar_title = (TextView) findViewById(R.id.tv_toolbar_title);
        invite_code = (TextView) findViewById(R.id.invite_code);
        btn_invite_save = (Button) findViewById(R.id.btn_invite_save);
        tv_invite_headig.setTypeface(CommonMethods.robotoregular(this));
        invite_code.setTypeface(CommonMethods.loraBold(this));
        tab_below_text.setTypeface(CommonMethods.robotoregular(this));
        tv_toolbar_title.setTypeface(CommonMethods.robotoBold(this));
        btn_invite_save.setTypeface(CommonMethods.robotoMedium(this));

        btn_invite_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // While the code request is pending or has failed, a tap only shows a toast
                    // and builds no link.
                    if (!invitecode.isEmpty()) {
                        generateDynamicLink();
                    } else {
                        Toast.makeText(InviteFriendActivity.this, "Wait while fetching invite code...", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Works in two steps: the long link is assembled locally, then a network call shortens it, and
     * the share sheet is opened from that call's callback.
     */
    private void generateDynamicLink(){
        try {
            Bundle params = new Bundle();
            // Shown before any work, so both callback branches and the catch block have a dialog
            // to dismiss.
            CommonMethods.showDialog(InviteFriendActivity.this);
            Uri link = Uri.parse("https://site.example");
            UserProfileDataModel data = new UserProfileDataModel();
            // An empty stored id becomes 0, so parseInt gets "0" instead of throwing; a
            // non-numeric id throws and ends in the catch below.
            data.userID = Integer.parseInt(!TextUtils.isEmpty(db.getProfileData().getPk_UserId())?db.getProfileData().getPk_UserId():"0");
            data.userName = db.getProfileData().getS_UserName();
            data.userPenName = db.getProfileData().getPenName();
            data.userProfileImage = db.getProfileData().getS_ProfileImage();
            Gson gson = new Gson();
            // By Gson's default, fields that are null are left out, so the result looks like
            // {"userID":12,"userPenName":"pen"}.
            String inviteCodeJson = gson.toJson(data);
            Log.e("INVITE","inviteCodeJson : "+inviteCodeJson);

            // Flattens that JSON into a query string; userID 12 is read back as the text "12",
            // giving for example "?userID=12&userPenName=pen".
            String str = convertJsonToURL(inviteCodeJson);
            Log.e("INVITE","inviteCodeJsonToURL : "+str);

            // The payload is appended to the base link text, and the builder adds the domain
            // prefix, analytics tags, per-platform fallbacks and a social preview.
            // buildDynamicLink makes the long link locally, without a network call.
            DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link+"param="+str))
                    .setDomainUriPrefix("https://links.example")
                    .setGoogleAnalyticsParameters(
                            new DynamicLink.GoogleAnalyticsParameters.Builder()
                                    .setSource("app")
                                    .setMedium("dynamic_link")
                                    .setCampaign("")
                                    .build())
                    .setItunesConnectAnalyticsParameters(
                            new DynamicLink.ItunesConnectAnalyticsParameters.Builder()
                                    .setProviderToken("")
                                    .setCampaignToken("")
                                    .build())
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder()
                                    .setMinimumVersion(15)
                                    .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.me.digicita.thinkly"))
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("com.Thinkly.Thinkly")
                                    .setAppStoreId("1329943323")
                                    .setFallbackUrl(Uri.parse("https://apps.apple.com/in/app/thinkly/id1329943323"))
                                    .setMinimumVersion("10.0")
                                    .build())
                    .setSocialMetaTagParameters(
                            new DynamicLink.SocialMetaTagParameters.Builder()
                                    .setTitle("Thinkly")
                                    .setImageUrl(Uri.parse("https://site.example/assets/images/logo-footer.png"))
                                    .setDescription("Hi! Thinkly is a place where you can share your musings and engage in a dialogue with people having common interests, without the fear of trolling.")
                                    .build()
                    ).buildDynamicLink();

            Log.e("INVITE","link : "+link+"?param="+inviteCodeJson);
            Log.e("INVITE","dynamic link : "+dynamicLink.getUri().toString());
            // Shortening runs asynchronously. Passing this activity ties the listener to it, so
            // the callback is removed if the activity stops first.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(Uri.parse(String.valueOf(dynamicLink.getUri())))
                    .buildShortDynamicLink()
                    .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task) {
                            // Both branches dismiss the progress dialog, log the analytics event
                            // and open a share chooser. On failure, the message carries the invite
                            // code and the long link instead of a short link.
                            if (task.isSuccessful()) {
                                // Short link created
                                CommonMethods.dismissDialog(InviteFriendActivity.this);
                                // getResult is read only after isSuccessful has confirmed that a
                                // result exists.
                                Uri shortLink = task.getResult().getShortLink();
                                Log.e("INVITE","shortLink : "+shortLink);
                                logIntoAnalytics(data, inviteCodeJson, dynamicLink, shortLink.toString());
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! Thinkly is a place where you can share your musings and engage in a dialogue with people having common interests, without the fear of trolling.\n" +
                                        "Get the Thinkly App from here: \n"+shortLink);
                                sendIntent.setType("text/plain");
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(sendIntent, "Share using"));
                            } else {
                                // Error
                                logIntoAnalytics(data, inviteCodeJson, dynamicLink, String.valueOf(""));
                                CommonMethods.dismissDialog(InviteFriendActivity.this);
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! Thinkly is a place where you can share your musings and engage in a dialogue with people having common interests, without the fear of trolling.\n" +
                                        "Use my invite code "+invitecode+" to sign up.\n\n"+
                                        "Get the Thinkly App from here: \n"+dynamicLink.getUri());
                                sendIntent.setType("text/plain");
                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(sendIntent, "Share using"));
                            }
                        }
                    });
        }catch (Exception e){
            // Any exception while building, for example from parseInt or the database reads,
            // dismisses the dialog shown at the start.
            CommonMethods.dismissDialog(InviteFriendActivity.this);
            e.printStackTrace();
        }
    }


    // Turns a flat JSON object into a "?key=value&key=value" query string
    private String convertJsonToURL(String json) {
        StringBuilder sb = new StringBuilder();
        Gson gson = new Gson();
        // The TypeToken makes Gson build a map of string values. Numbers become their text, but a
        // nested object or array value would make fromJson throw.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        Map<String,String> map = gson.fromJson(json,type);
        // A HashMap iterates in hash order, not JSON order, so the parameter order can differ from
        // the model's field order.
        Set<String> keys = map.keySet();
        Iterator iterator = keys.iterator();
        // The "?" is always written, so an empty object yields just "?".
        sb.append("?");
        while (iterator.hasNext()){
            String key = (String) iterator.next();
            sb.append(key);
            sb.append("=");
            // The receiver (SplashActivity) reads the values raw and splits them at "&", so only
            // that one character is escaped.
            sb.append(map.get(key).replace("&", "%26"));
            // The separator goes only between pairs, so two keys give "?a=1&b=2" with no trailing
            // "&".
            if (iterator.hasNext()){
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * Fills an event model with the sender's pen name and id, plus the fixed source "app" and
     * medium "dynamic_link" that match the link's analytics tags. It passes the model to
     * CommonMethods.callFirebaseLog as the invite_data_sent event under INVITE_CODE.
     */
    private void logIntoAnalytics(UserProfileDataModel data, String inviteCodeJson, DynamicLink dynamicLink, String shortLink){
        DynamicLinkEventLogModel eventLogModel = new DynamicLinkEventLogModel();
        eventLogModel.ref_penname = data.userPenName;
        eventLogModel.sender_id = String.valueOf(data.userID);
        eventLogModel.utm_medium = "dynamic_link";
        eventLogModel.utm_source = "app";
        CommonMethods.callFirebaseLog(getApplicationContext(), db, eventLogModel, "invite_data_sent", "INVITE_CODE");

    }

    /**
     * Logs the raw invite JSON as a custom event keyed invite_data_sent for the current user; any
     * exception is caught and printed.
     */
    private void callFirebaseEvent(String inviteCodeJson) {
        try {
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("invite_data_sent", inviteCodeJson);
            CommonMethods.logFirebaseCustomEvent(this, db.getProfileData().getPk_UserId(), "INVITE_CODE", eventMap);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the user id and the channel id as parameters. Only onSuccess acts; the exception and
     * failure callbacks do nothing, so invitecode stays empty and the button keeps showing the
     * wait toast.
     */
    private void getInviteCode(){
        WebServiceTask task = new WebServiceTask(this, "GetInviteCode", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // nextValue accepts either an object or a quoted JSON string that wraps one. A
                    // string yields its inner text, which is then parsed as the object.
                    JSONObject jsonObj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // responseData is read as text and parsed again, before the message check, so
                    // a missing or non-JSON value throws into the catch.
                    JSONObject obj = new JSONObject(jsonObj.getString("responseData"));
                    // Only the exact message "Success." is accepted; any other message leaves the
                    // code unchanged without notice.
                    if (jsonObj.getString("responseMessage").equals("Success.")) {

                        if (obj.has("Table")) {
                            JSONArray imgArray = new JSONArray(obj.getString("Table"));

                            // Each row overwrites invitecode, so with several rows the last one
                            // wins, and with none the code stays as it was.
                            for (int i = 0; i < imgArray.length(); i++) {

                                JSONObject object = imgArray.getJSONObject(i);
                                // getString returns the text "null" for a JSON null, and the
                                // replace turns it into an empty code.
                                invitecode = object.getString("InviteCode").replace("null", "");
                                invite_code.setText(invitecode);
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.toString();
                    // Any parse error shows a generic toast, and invitecode keeps its previous
                    // value.
                    Toast.makeText(InviteFriendActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Object result) {

            }

            @Override
            public void onFailed(Object result) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(),preference_channelId}
        );
        // The callback passed above receives the outcome of this request.
        task.execute(new String[0]);
    }
}
