/*
 * Screen where a user either enters an invite code or skips it, and is then sent to the pen-name
 * screen or the interest screen. On start it reads penName from the launching intent, wires a text
 * watcher and the button, and asks Firebase Dynamic Links for a link that may prefill the code.
 * Pressing the button sends either the trimmed code or an empty one to the VelidateInviteCode web
 * service. The first Table row of the reply is copied into shared preferences, and its output
 * value picks the next step. Each navigation path finishes this activity before opening the next
 * screen.
 */
package com.me.digicita.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.PenName.InterestActivity;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Activity_Optional_InviteCode extends AppCompatActivity {
    /**
     * Local database handle, used to read the stored profile's pen name in goToPenName and the
     * user id in updateInviteCodeAfterLogin.
     */
    private DatabaseHandler db;
    private EditText txt_inviteCode;
    private Button btn_continue;
    /**
     * Last code submitted with the button, already trimmed, and "" on the skip path.
     * goToPenNameActivity forwards it as the inviteCode extra.
     */
    private String G_inviteCode = "";
    private EventBus bus = null;
    /**
     * Pen name taken from the launching intent, or "" when it is absent. It is forwarded to
     * PenName under the "Twitter" extra key.
     */
    private String penName = "";
    private String channelId ="";
    private String profileImageUrl ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optional_invitecode);
        // Runs after setContentView because initControlls looks up views with findViewById, and
        // those lookups need the inflated layout.
        initControlls();

    }


    private void initControlls() {
        db = new DatabaseHandler(Activity_Optional_InviteCode.this);
        bus = EventBus.getDefault();

        Bundle extras = this.getIntent().getExtras();
        // Missing extras and a missing penName key both leave penName at its "" default.
        if (extras != null) {
            penName = extras.getString("penName") != null ? extras.getString("penName") : "";
        }

        btn_continue = (Button) findViewById(R.id.btn_done);

        txt_inviteCode = (EditText) findViewById(R.id.txt_inviteCode);
        txt_inviteCode.setTypeface(CommonMethods.robotoMedium(this));

        txt_inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label only reflects whether the field holds any character at all. Typing "
                // " shows NEXT, yet onClick trims that to "" and takes the skip path.
                if (charSequence.length() > 0)
                    btn_continue.setText("NEXT");
                else
                    btn_continue.setText("SKIP");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The watcher is already attached at this point. A code that the dynamic-link callback
        // writes into the field later therefore also switches the button to NEXT.
        initDynamicLink();
        initOnClick();
    }


    private void initOnClick() {
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G_inviteCode = txt_inviteCode.getText().toString().trim();

                // An empty code clears isAuthoroFchannel and still calls the service, with "" as
                // its argument. The reply row can then still fill the channel preferences before
                // the user moves on.
                if ((G_inviteCode == null) || G_inviteCode.isEmpty() || G_inviteCode.equals("")) {
                    CommonMethods.saveBooleanPreferences(Activity_Optional_InviteCode.this, "isAuthoroFchannel", false);
                    validatenullinviteCode("");
                }
                else {

                    validateInviteCode(G_inviteCode);
                }
            }
        });
    }


    /**
     * Sends a non-empty code to the VelidateInviteCode service and acts on the reply. The progress
     * dialog is shown before the network check, so the offline, failure, exception and success
     * paths each have to dismiss it again.
     */
    private void validateInviteCode(String inviteCode) {
        CommonMethods.hideKeyboard(Activity_Optional_InviteCode.this, txt_inviteCode);
        CommonMethods.showDialog(Activity_Optional_InviteCode.this);
        // Offline case: the code is never sent, the dialog shown above is closed, and a
        // no-internet alert appears.
        if (CommonMethods.isNetworkAvailable(Activity_Optional_InviteCode.this)) {
            WebServiceTask mTask = new WebServiceTask(Activity_Optional_InviteCode.this, "VelidateInviteCode", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);

                        // nextValue accepts either a JSON object or a JSON string literal, and
                        // toString yields the object's text in both cases. A reply that wraps the
                        // object in quotes therefore parses as well.
                        JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        // responseData holds JSON as text, hence the second parse. Only the first
                        // row of its Table array is used, and an empty array throws into the catch
                        // below.
                        JSONObject mResponseJson = new JSONObject(jsonObject.getString("responseData"));

                        JSONArray mJsonArray = mResponseJson.getJSONArray("Table");
                        JSONObject mObject = mJsonArray.getJSONObject(0);

                        // Channel details are cached only when the row has a ChannelId key.
                        // ChannelId and CustomerImage use replace, which strips "null" wherever it
                        // occurs. ChannelName uses an anchored pattern, so only a name exactly
                        // equal to "null" is blanked; a name like "nullify" keeps its text.
                        if (mObject.has("ChannelId")) {
                            // org.json returns the text "null" for a JSON null, which becomes "".
                            String channelId = mObject.getString("ChannelId").replace("null", "");
                            String profileImageUrl = mObject.getString("CustomerImage").replace("null", ""); //CustomerImage
                            String cnm = mObject.getString("ChannelName").replaceAll("^null$", "");//ChannelName

                            CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "channelname", cnm);
                            CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "channelImgUrl", profileImageUrl);
                            CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "ChannelIDCommunityId", channelId);
                        }
                        CommonMethods.saveBooleanPreferences(Activity_Optional_InviteCode.this, "isAuthoroFchannel", false);


                        // Written for every reply, whatever its output. Case "4" below then
                        // overwrites it with false.
                        CommonMethods.saveBooleanPreferences(Activity_Optional_InviteCode.this, "goToChannelThinkly", true);
                        String output = mObject.getString("output") != null ? mObject.getString("output").replace("null", "") : "2";
                        // the server's "output" code decides where the user goes next
                        switch (output)
                        {
                            // Codes 2 and 3 keep the user on this screen with an alert and an
                            // emptied field so a new code can be typed. Any code not listed in the
                            // switch changes nothing beyond the preferences already saved above.
                            case "2"://invalid InviteCode
                                CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Invalid Invite Code", "Please enter a valid Invite Code", "Ok", "category");
                                txt_inviteCode.setText("");
                                break;

                            case "3"://invitecode used
                                CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Invalid Invite Code", "Invite Code has been used already.", "Ok", "category");
                                txt_inviteCode.setText("");
                                break;

                            case "4":
                                // Code 4 reads ChannelId again even when the has check above
                                // skipped it. A row without that key throws into the catch, and
                                // the user stays on this screen.
                                String channelId = mObject.getString("ChannelId").replace("null", "");

                                // Replaces goToChannelThinkly with GoToChannel and stores the id
                                // under ChannelID, a separate key from the ChannelIDCommunityId
                                // written earlier.
                                CommonMethods.saveBooleanPreferences(Activity_Optional_InviteCode.this, "goToChannelThinkly", false);
                                CommonMethods.saveBooleanPreferences(Activity_Optional_InviteCode.this, "GoToChannel", true);

                                CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "ChannelID", channelId);

                                // Code 4 always opens PenName and skips the stored-profile check
                                // that goToPenName makes.
                                navigateToChannelOrPenName();
                                break;

                            case "0":
                                // Code 0 hands the decision to goToPenName, which chooses
                                // interests or pen name from the stored profile.
                                goToPenName();
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);

                    } finally {
                        CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
                    }
                }

                // A failed call and a thrown exception are handled the same way: the dialog closes
                // and an alert naming ValidateInviteCode appears. Only the order of those two
                // steps differs.
                @Override
                public void onFailed(Object result) {
                    CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Alert", "Error occurred on ValidateInviteCode", "Ok", "noInternet");
                    CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
                    CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Alert", "Error occurred on ValidateInviteCode", "Ok", "noInternet");

                }
            }, new String[]{inviteCode});
            mTask.execute();
        } else {
            CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
            CommonMethods.hideKeyboard(Activity_Optional_InviteCode.this, txt_inviteCode);
            CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

        }
    }


    /**
     * Skip path: sends "" to the same service and caches the reply's channel fields just as
     * validateInviteCode does. Outputs 0, 2, 3 and 4 all lead to goToPenName, so a rejected or
     * used code never blocks a user who skipped. Any other output leaves the user on this screen
     * with the dialog closed.
     */
    private void validatenullinviteCode(String inviteCode) {
        CommonMethods.hideKeyboard(Activity_Optional_InviteCode.this, txt_inviteCode);
        CommonMethods.showDialog(Activity_Optional_InviteCode.this);
        if (CommonMethods.isNetworkAvailable(Activity_Optional_InviteCode.this)) {
            WebServiceTask mTask = new WebServiceTask(Activity_Optional_InviteCode.this, "VelidateInviteCode", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);

                        JSONObject jsonObject = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject mResponseJson = new JSONObject(jsonObject.getString("responseData"));

                        JSONArray mJsonArray = mResponseJson.getJSONArray("Table");
                        JSONObject mObject = mJsonArray.getJSONObject(0);

                        if (mObject.has("ChannelId")) {
                            String channelId = mObject.getString("ChannelId").replace("null", "");
                            String profileImageUrl = mObject.getString("CustomerImage").replace("null", ""); //CustomerImage
                            String cnm = mObject.getString("ChannelName").replaceAll("^null$", "");//ChannelName

                            CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "channelname", cnm);
                            CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "channelImgUrl", profileImageUrl);
                            CommonMethods.saveStringPreferences(Activity_Optional_InviteCode.this, "ChannelIDCommunityId", channelId);
                        }
                        // Set before the output check, and no branch of this method changes it
                        // back.
                        CommonMethods.saveBooleanPreferences(Activity_Optional_InviteCode.this, "goToChannelThinkly", true);
                        String output = mObject.getString("output") != null ? mObject.getString("output").replace("null", "") : "2";


                        if (output.equals("0"))
                        {
                                goToPenName();
                        } else if (output.equals("2")) {
                                goToPenName();
                        } else if (output.equals("4")) {
                                goToPenName();
                        } else if (output.equals("3")) {
                                goToPenName();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);

                    } finally {
                        CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
                    }
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(Activity_Optional_InviteCode.this);
                    CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Alert", "Error occurred on ValidateInviteCode", "Ok", "noInternet");
                    CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(Activity_Optional_InviteCode.this);
                    CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
                    CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Alert", "Error occurred on ValidateInviteCode", "Ok", "noInternet");

                }
            }, new String[]{inviteCode});
            mTask.execute();
        } else {
            CommonMethods.dismissDialog(Activity_Optional_InviteCode.this);
            CommonMethods.hideKeyboard(Activity_Optional_InviteCode.this, txt_inviteCode);
            CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

        }
    }


    /**
     * Chooses the next screen from local data. If the stored profile's pen name, passed through
     * emptyIfNullText, is non-empty by TextUtils.isEmpty, it opens InterestActivity; otherwise it
     * opens PenName. If reading the profile throws, the catch also opens PenName, so this method
     * always leaves the screen.
     */
    private void goToPenName() {
        try {
            if (!TextUtils.isEmpty(CommonMethods.emptyIfNullText(db.getProfileData().getPenName()))) {
                navigateToInterestPage();
            } else {
                navigateToChannelOrPenName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            navigateToChannelOrPenName();
        }

    }

    /**
     * Opens PenName with the intent's penName under "Twitter", an empty profileImageUrl, and the
     * submitted code, which is "" on the skip path. finish() comes first, but the new screen still
     * starts; the call only drops this activity from the back stack.
     */
    private void goToPenNameActivity() {
        Intent pi = new Intent(Activity_Optional_InviteCode.this, PenName.class);
        pi.putExtra("Twitter", penName);
        pi.putExtra("profileImageUrl", "");
        pi.putExtra("inviteCode", G_inviteCode);

        finish();
        startActivity(pi);
    }

    /**
     * Opens InterestActivity with isPartofSignUp set to true. This screen is finished, so pressing
     * Back there does not return to the invite-code step.
     */
    private void navigateToInterestPage() {
        Intent i = new Intent(Activity_Optional_InviteCode.this, InterestActivity.class);
        i.putExtra("isPartofSignUp", true);
        finish();
        startActivity(i);

    }

    /**
     * Shared by code 4 and both fallbacks in goToPenName, so changing the destination here changes
     * all three routes.
     */
    private void navigateToChannelOrPenName() {
        goToPenNameActivity();
    }

    /**
     * Sends the stored user id and a code to the UpdateInviteCode service. All three callbacks are
     * empty, so the user sees nothing either way, and no progress dialog is shown. The profile is
     * read from the database while the argument array is built, before the request runs.
     */
    private void updateInviteCodeAfterLogin(String inviteCode) {
        if (CommonMethods.isNetworkAvailable(Activity_Optional_InviteCode.this)) {
            WebServiceTask mTask = new WebServiceTask(Activity_Optional_InviteCode.this, "UpdateInviteCode", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailed(Object result) {

                }

                @Override
                public void onException(Object result) {

                }
            }, new String[]{db.getProfileData().getPk_UserId(), inviteCode});
            mTask.execute();
        } else {
            CommonMethods.customeAlertThinkly(Activity_Optional_InviteCode.this, "Network Failure", getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");

        }

    }

    /**
     * Asks Firebase Dynamic Links for a link carried by the launching intent. A non-empty param
     * query value is written into the code field. A link without one is stored in
     * SharedPreferenceStore as an Is_Dynamiclink_Alive flag plus the full link text.
     */
    private void initDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        if (pendingDynamicLinkData != null) {
                            Uri linkdata = pendingDynamicLinkData.getLink();
                            if (linkdata != null) {
                                String invitecode=linkdata.getQueryParameter("param");
                                // Example: a link ending in ?param=ABC fills the field with ABC,
                                // which the watcher turns into a NEXT button. A link with no
                                // param, or an empty one, goes to the else branch and is stored
                                // instead.
                                if(invitecode != null && !invitecode.isEmpty())
                                    txt_inviteCode.setText(invitecode);
                                else
                                {
                                    SharedPreferenceStore.storeValue(Activity_Optional_InviteCode.this,"Is_Dynamiclink_Alive",true );
                                    SharedPreferenceStore.storeValue(Activity_Optional_InviteCode.this,"Dynamiclink",linkdata.toString());
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failures are only logged, under an empty tag, and the user can still
                        // type a code by hand.
                        Log.w("", "getDynamicLink:onFailure", e);
                    }
                });

    }
}
