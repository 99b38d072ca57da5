/*
 * Lets the user report a post with a typed remark and one reason. Three toggle images (spam,
 * abusive, sensitive) act as a single choice. toggle_value records "1", "2" or "3" for the chosen
 * reason, or "0" once it is switched off again. The report button checks the remark and the
 * reason, then sends the user id, post id, remark and reason code to the "ReportSummary" web
 * service. A progress dialog covers the call. The screen closes only on a "Success." response;
 * otherwise a toast appears and the user can try again.
 */
package com.me.digicita.thinkly.Dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReportThinkly extends AppCompatActivity {


    ImageView imv_abusive,imv_sensitive,report_back_btn,imv_spam;
    EditText  tv_remark;
    Button btn_report;
    TextView tv_spam,tv_sensitiveImage,tv_abusive,privacy_setting,tv_dm_headig,report_title;
    /**
     * At most one flag is true, because switching one toggle on clears the other two.
     */
    boolean IS_SPAM=false,IS_ABUSIVE=false,IS_SENSITIVE=false;
    /**
     * toggle_value starts empty, which the report check treats the same as "0". postId and userId
     * stay "" when the intent lacks them and are then sent as empty strings.
     */
    String toggle_value="",userId="",postId="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_thinkly);
        // The listeners read postId and userId only when clicked, so loading the intent data after
        // wiring them is still in time.
        initControlls();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {

            // hasExtra guards each key, so an absent key gives "" instead of a lookup.
            postId = intent.hasExtra("postId") ? intent.getStringExtra("postId") : "";
            userId = intent.hasExtra("userId") ? intent.getStringExtra("userId") : "";
        }
    }

    private void initControlls() {
        tv_dm_headig = (TextView) findViewById(R.id.tv_dm_headig);
        imv_abusive = (ImageView) findViewById(R.id.imv_abusive);
        imv_sensitive = (ImageView) findViewById(R.id.imv_sensitive);
        report_back_btn = (ImageView) findViewById(R.id.report_back_btn);
        imv_spam = (ImageView) findViewById(R.id.imv_spam);
        tv_remark = (EditText) findViewById(R.id.tv_remark);
        btn_report = (Button) findViewById(R.id.btn_report);
        tv_spam = (TextView) findViewById(R.id.tv_spam);
        tv_sensitiveImage = (TextView) findViewById(R.id.tv_sensitiveImage);
        tv_abusive = (TextView) findViewById(R.id.tv_abusive);
        privacy_setting = (TextView) findViewById(R.id.privacy_setting);
        report_title = (TextView) findViewById(R.id.report_title);
        tv_dm_headig.setTypeface(CommonMethods.loraBold(this));
        privacy_setting.setTypeface(CommonMethods.loraBold(this));
        tv_spam.setTypeface(CommonMethods.robotoregular(this));
        tv_sensitiveImage.setTypeface(CommonMethods.robotoregular(this));
        report_title.setTypeface(CommonMethods.robotoMedium(this));
        btn_report.setTypeface(CommonMethods.robotoMedium(this));
        tv_abusive.setTypeface(CommonMethods.robotoregular(this));
        imv_spam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the active toggle turns it off and resets the code to "0". The other two
                // images are already off, so they are left alone.
                if (IS_SPAM)
                {
                    imv_spam.setImageResource(R.drawable.toggle_switch_off);
                    toggle_value="0";
                    IS_SPAM=false;
                }
                else
                {
                    // Turning spam on forces the other images and flags off. For example, abusive
                    // on ("2") followed by a tap here gives "1".
                    imv_spam.setImageResource(R.drawable.toggle_switch_on);
                    imv_abusive.setImageResource(R.drawable.toggle_switch_off);
                    imv_sensitive.setImageResource(R.drawable.toggle_switch_off);
                    IS_SENSITIVE=false;
                    IS_ABUSIVE=false;
                    toggle_value="1";
                    IS_SPAM=true;
                }
            }
        });
        imv_abusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as spam, with code "2" for abusive.
                if (IS_ABUSIVE)
                {
                    imv_abusive.setImageResource(R.drawable.toggle_switch_off);
                    IS_ABUSIVE=false;
                    toggle_value="0";
                }
                else
                {
                    imv_abusive.setImageResource(R.drawable.toggle_switch_on);
                    imv_spam.setImageResource(R.drawable.toggle_switch_off);
                    imv_sensitive.setImageResource(R.drawable.toggle_switch_off);
                    IS_SPAM=false;
                    IS_SENSITIVE=false;
                    IS_ABUSIVE=true;
                    toggle_value="2";
                }
            }
        });
        imv_sensitive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, with code "3" for sensitive.
                if (IS_SENSITIVE)
                {
                    imv_sensitive.setImageResource(R.drawable.toggle_switch_off);
                    IS_SENSITIVE=false;
                    toggle_value="0";
                }
                else
                {
                    imv_sensitive.setImageResource(R.drawable.toggle_switch_on);
                    imv_spam.setImageResource(R.drawable.toggle_switch_off);
                    imv_abusive.setImageResource(R.drawable.toggle_switch_off);
                    IS_ABUSIVE=false;
                    IS_SPAM=false;
                    IS_SENSITIVE=true;
                    toggle_value="3";
                }
            }
        });


        report_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarkDesc = tv_remark.getText().toString();
                // Only an exactly empty remark is rejected, so a remark of spaces passes. The
                // reason check comes second, so a missing remark is reported first even when no
                // reason is chosen.
                if (remarkDesc.equals("")) {
                    CommonMethods.customeAlertThinkly(ReportThinkly.this, "Alert", getResources().getString(R.string.ALERT_FILLREMARK), "Ok", "ohhLook");
                } else if (toggle_value.equals("0") || toggle_value.isEmpty()) {
                    CommonMethods.customeAlertThinkly(ReportThinkly.this, "Alert", getResources().getString(R.string.ALERT_SELECTREASON), "Ok", "ohhLook");

                } else {
                    // Arguments go in the order user id, post id, remark, reason code.
                    fetchCategories(userId, postId, remarkDesc,toggle_value);
                }
            }
        });
    }

    /**
     * Shows the progress dialog and starts a WebServiceTask for "ReportSummary". The array passes
     * the four values in parameter order. Every outcome below dismisses the dialog, and only
     * success closes the activity.
     */
    private void fetchCategories(String Pk_UserId, String Pk_Post_ID, String s_Remark,String s_Type) {
        CommonMethods.showDialog(this);
        WebServiceTask webServiceTask = new WebServiceTask(this, "ReportSummary", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The raw result is tokenized and its first value is parsed again as an
                    // object. A non-object reply or a missing responseMessage key throws into the
                    // catch below.
                    JSONObject jligninresp = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseMessage_Reponse = jligninresp.getString("responseMessage");
                    // Only the exact text "Success.", with its period, counts as success.
                    if (responseMessage_Reponse.equals("Success.")) {
                        CommonMethods.dismissDialog(ReportThinkly.this);
                        Toast.makeText(ReportThinkly.this, "Success", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        CommonMethods.dismissDialog(ReportThinkly.this);
                        Toast.makeText(ReportThinkly.this, "Failed reporting...", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.toString();
                    // A parse error gets the same failure toast as a failed request, and the
                    // screen stays open.
                    Toast.makeText(ReportThinkly.this, "Failed reporting...", Toast.LENGTH_SHORT).show();
                    CommonMethods.dismissDialog(ReportThinkly.this);
                }
            }

            @Override
            public void onFailed(Object result) {
                // onFailed and onException behave the same: the dialog closes and a failure toast
                // shows.
                CommonMethods.dismissDialog(ReportThinkly.this);
                Toast.makeText(ReportThinkly.this, "Failed reporting...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(ReportThinkly.this);
                Toast.makeText(ReportThinkly.this, "Failed reporting...", Toast.LENGTH_SHORT).show();
            }
        }, new String[]{Pk_UserId, Pk_Post_ID, s_Remark,s_Type});
        // execute starts the request asynchronously, and the callbacks above run when it
        // completes.
        webServiceTask.execute();

    }
}
