/*
 * Shows a settings-style list with two entries, Terms of Service and Privacy Policy, each of which
 * opens WebActivity with a title and a link extra; the toolbar's navigation click closes the
 * screen.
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

public class TermsOfUseActivity extends AppCompatActivity {

    GlobalFlags globalVar = GlobalFlags.getInstance();
    Toolbar toolbar;
    ListView listView;
    ImageButton imv_setting_back;
    ArrayAdapter<String> adapter;
    /**
     * Row order fixes the click mapping: position 0 opens the terms page and position 1 the
     * privacy page.
     */
    String[] setting_list = {"Terms of Service", "Privacy Policy"};
    TextView tv_setting_toolbar_name, tm_text, privacy_txt;
    DatabaseHandler db;
    public GoogleApiClient mGoogleApiClient;
    private String regId = "";
    private String pkUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_termsof_u_se);


        toolbar = findViewById(R.id.setting_toolbar);

        setSupportActionBar(toolbar);

        listView = findViewById(R.id.lv_setting);
        db = new DatabaseHandler(TermsOfUseActivity.this);
        pkUserId = db.getProfileData().getPk_UserId();

        tv_setting_toolbar_name = findViewById(R.id.tv_setting_toolbar_name);
        tv_setting_toolbar_name.setTypeface(CommonMethods.robotoBold(TermsOfUseActivity.this));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getView restyles the text1 view of the built-in row layout on every bind, so recycled
        // rows get the font and size too.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, setting_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);

                textView.setTypeface(CommonMethods.robotoregular(TermsOfUseActivity.this));
                // A plain float size is in scaled pixels, so 14 follows the user's font scale.
                textView.setTextSize(14);
                return view;
            }
        };
        // Padding values are raw pixels, not dp, so the inset changes with screen density.
        listView.setPadding(20, 10, 0, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Two separate checks on the position; any other position does nothing.
                if (i == 0) {
                    Intent intent = new Intent(TermsOfUseActivity.this, WebActivity.class);
                    // The keys must match what WebActivity reads: "Title" for its toolbar text and
                    // "Link" for the page to load.
                    intent.putExtra("Title", "Terms & Conditions");
                    intent.putExtra("Link", "http://app.example/TermsofService.htm");
                    startActivity(intent);

                }
                if (i == 1) {
                    Intent intent = new Intent(TermsOfUseActivity.this, WebActivity.class);
                    intent.putExtra("Title", "Privacy Policy");
                    intent.putExtra("Link", "http://app.example/PrivacyPolicy.htm");
                    startActivity(intent);

                }

            }
        });
    }

}
