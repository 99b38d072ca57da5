/*
 * Collects a channel name, a short description and a public or private status, then asks the
 * server whether the name is free before moving to the next creation screen. onCreate binds the
 * views, sets fonts and wires the toggle, which switches Channelstatus between "Open" and "Close".
 * The next button runs validateAndProceed, which trims both fields, shows an alert for the first
 * empty one and otherwise calls validateChannelName. That method sends the name to the
 * "Channel/ValidateChannel" web service, and a row whose Output is "No" leads to openNextPage,
 * which hands the three values to CreatingChannelUploadImage. channelName and shortdesc are stored
 * in fields during validation and read again in openNextPage after the response arrives.
 */
package com.me.digicita.thinkly.Channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CreatingChannel extends AppCompatActivity implements View.OnClickListener {

    private DatabaseHandler db;
    private String pk_userId = "";
    private TextView tag_pen_name;
    private TextView tag_description;
    private TextView tv_public_private_desc;
    private TextView tv_public_private;
    private TextView tv_dm_headig;
    private EditText txt_chanelName;

    private ImageView toggle_public_private;
    private EditText txt_shortdesc;

    private String channelName = "";
    private String shortdesc = "";

    /**
     * False means public: it starts false to match the default Channelstatus of "Open", and each
     * toggle tap flips it.
     */
    private boolean toggle_switch;
    /**
     * Passed to the next screen as the "Channelstatus" extra; the toggle sets it to "Close" when
     * the channel is made private.
     */
    private String Channelstatus = "Open"; // by default be Open
    private Button btn_next;

    /**
     * Creating Channel First Page: channel name, short description and status, then go to the second page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_channel);
        db = new DatabaseHandler(this);
        // Reads the user id from the profile stored in the local database.
        pk_userId = db.getProfileData().getPk_UserId();
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        txt_chanelName = (EditText)findViewById(R.id.txt_chanelName);
        txt_shortdesc = (EditText)findViewById(R.id.txt_shortdesc);
        tv_public_private_desc = (TextView)findViewById(R.id.tv_public_private_desc);
        tv_dm_headig = (TextView)findViewById(R.id.tv_dm_headig);
        toggle_public_private = (ImageView) findViewById(R.id.toggle_public_private);
        tv_public_private = (TextView) findViewById(R.id.tv_public_private);
        tag_pen_name = (TextView)findViewById(R.id.tag_pen_name);
        tag_description = (TextView)findViewById(R.id.tag_description);
        tag_pen_name.setTypeface(CommonMethods.loraBold(this));
        tag_description.setTypeface(CommonMethods.robotoregular(this));
        btn_next.setTypeface(CommonMethods.robotoregular(this));
        txt_chanelName.setTypeface(CommonMethods.robotoregular(this));
        txt_shortdesc.setTypeface(CommonMethods.robotoregular(this));
        tv_public_private.setTypeface(CommonMethods.loraBold(this));
        tv_public_private_desc.setTypeface(CommonMethods.robotoregular(this));
        tv_dm_headig.setTypeface(CommonMethods.robotoregular(this));

        /**
         *  Toggle Channel Public Private
         */
        toggle_public_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Keeps the image, the label and Channelstatus in step. From the default state, a
                // first tap gives true, the "on" image, "Close" and "Private"; a second tap
                // restores "Open" and "Public".
                if(!toggle_switch)
                {
                    toggle_switch = true;
                    toggle_public_private.setImageResource(R.drawable.toggle_switch_on);
                    Channelstatus = "Close";
                    tv_public_private.setText("Private");
                }
                else
                {
                    toggle_switch = false;
                    Channelstatus = "Open";
                    toggle_public_private.setImageResource(R.drawable.toggle_switch_off);
                    tv_public_private.setText("Public");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // This activity is registered as the click listener only for btn_next, so other ids reach
        // no case and nothing happens.
        switch (v.getId()) {
            case R.id.btn_next:
                validateAndProceed();
        }
    }

    /**
     *  Validate the data. If no error drop through to next page
     */
    private void validateAndProceed() {
        //Channel Name
        channelName = txt_chanelName.getText().toString().trim();
        // Trimming makes whitespace-only input count as empty, so it is rejected below.
        shortdesc = txt_shortdesc.getText().toString().trim();
        // The name is checked before the description, so a tap shows at most one alert, for the
        // first missing field.
        if(channelName.isEmpty()){
            CommonMethods.customeAlertThinkly(CreatingChannel.this,"Oops!",getResources().getString(R.string.ALERT_ENTER_CHANEL_NAME),"Ok","ohhLook");
        }else if(shortdesc.isEmpty()) {
            CommonMethods.customeAlertThinkly(CreatingChannel.this, "Oops!", "Please enter short description about your channel", "Ok", "ohhLook");
        } else {
            //API Call
            validateChannelName(channelName);
        }
    }

    /**
     * If the Channel Name is unique, proceed to the second Creating Channel page
     *
     * @param channelName channel name to check on the server
     */
    public void validateChannelName(String channelName){
        // The progress dialog opened here is dismissed on every callback path: after parsing, in
        // the catch, in onFailed and in onException.
        CommonMethods.showDialog(CreatingChannel.this);
        WebServiceTask apiClass = new WebServiceTask(CreatingChannel.this, "Channel/ValidateChannel", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The response is nested as strings. The top-level object's "responseData"
                    // string holds an object, and that object's "Table" string holds the array of
                    // rows, so each level is parsed again from its string value.
                    JSONObject json = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    JSONObject jsonObj_Value=new JSONObject(json.getString("responseData"));
                    JSONArray jsonArray = new JSONArray(jsonObj_Value.getString("Table"));
                    CommonMethods.dismissDialog(CreatingChannel.this);
                    // Each row is handled separately, so every row whose Output is "No" opens the
                    // next page. An empty array opens nothing and shows no alert.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        // getString throws when "Output" is absent, which lands in the catch that
                        // only dismisses the dialog; defaultString maps a null to "".
                        String outputStativ= StringUtils.defaultString(jo.getString("Output"), "");
                        if(outputStativ.equals("No")){ //Channel does not exist yet
                            openNextPage();
                        }else{ //Channel Already Exists
                            // Any Output other than "No" is treated as the name already being
                            // taken.
                            CommonMethods.customeAlertThinkly(CreatingChannel.this, "Network Failure", getResources().getString(R.string.ALERT_CHANNEL_EXIST), "Ok", "ohhLook");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonMethods.dismissDialog(CreatingChannel.this);
                }
            }
            @Override
            public void onFailed(Object result) {
                // Failure only closes the dialog and shows no message; the user can tap next again
                // to retry.
                CommonMethods.dismissDialog(CreatingChannel.this);
            }
            @Override
            public void onException(Object result) {
                CommonMethods.dismissDialog(CreatingChannel.this);
            }

        }, new String[]{channelName});
        apiClass.execute();
    }

    /**
     * Pass intent data to Creating Channel Second Class
     */
    private void openNextPage() {
        // These extra keys must match the ones read in CreatingChannelUploadImage.onCreate.
        Intent i = new Intent(CreatingChannel.this, CreatingChannelUploadImage.class);
        i.putExtra("channelName",channelName);
        i.putExtra("shortdesc",shortdesc);
        i.putExtra("Channelstatus",Channelstatus);
        startActivity(i);
    }
}
