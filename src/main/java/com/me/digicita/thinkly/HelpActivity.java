/*
 * Shows a help screen with two list entries. The first opens WebActivity with a feedback title and
 * form address, and the second hands a pre-filled plain-text email to the system chooser. The
 * adapter overrides getView only to restyle the text of each row.
 */
package com.me.digicita.thinkly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.GoogleApiClient;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.GlobalFlags;

public class HelpActivity extends AppCompatActivity {
    GlobalFlags globalVar = GlobalFlags.getInstance();
    Toolbar toolbar;
    ListView listView;
    DatabaseHandler db;
    TextView privacy_txt;
    TextView tv_setting_toolbar_name,tm_text;
    ImageButton imv_setting_back;
    public GoogleApiClient mGoogleApiClient;
    ArrayAdapter<String> adapter;
    /**
     * Order matters, because the click listener maps index 0 to feedback and index 1 to email by
     * position, not by label.
     */
    String[] setting_list = {"Feedback","Email Us"};
    private String regId = "", pkUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        toolbar = findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);
        listView = (ListView) findViewById(R.id.lv_setting);
        db = new DatabaseHandler(this);
        pkUserId = db.getProfileData().getPk_UserId();
        tv_setting_toolbar_name = (TextView) findViewById(R.id.tv_setting_toolbar_name);
        tv_setting_toolbar_name.setText("Help");
        tv_setting_toolbar_name.setTypeface(CommonMethods.robotoBold(this));

        // Toolbar navigation only finishes the activity and returns to whatever launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, setting_list) {
            @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses a simple_list_item_1 row, so the font and the
                // 14sp size are applied again on every bind, recycled rows included.
                View itemview =  super.getView(position, convertView, parent);
                TextView itemTextView = (TextView) itemview.findViewById(android.R.id.text1);
                itemTextView.setTypeface(CommonMethods.robotoregular(HelpActivity.this));
                itemTextView.setTextSize(14);
                return itemview;
            }
        };
        // Values are in pixels: 20 on the left, 10 on top, none on the right or bottom.
        listView.setPadding(20,10,0,0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Two separate ifs; with only two rows, at most one of them matches a tap.
                if (position == 0){
                    Intent web = new Intent(HelpActivity.this,WebActivity.class);
                    web.putExtra("Title","Feedback");
                    web.putExtra("Link","https://feedback.example/form");
                    startActivity(web);
                }
                if (position == 1){
                    // ACTION_SEND with text/plain offers any app that accepts plain text, not only
                    // mail clients. createChooser always shows the picker instead of a remembered
                    // default.
                    Intent email = new Intent(android.content.Intent.ACTION_SEND);
                    email.setType("text/plain");
                    email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"help@helpdesk.example"});
                    email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                    email.putExtra(android.content.Intent.EXTRA_TEXT, "Text");

                    startActivity(Intent.createChooser(email, "Send mail..."));
                }
            }
        });
    }
}
