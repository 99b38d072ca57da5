/*
 * Shows a web page given by the intent's Link extra, under a toolbar titled from its Title extra.
 * A progress dialog opens before loading and closes when a page finishes, or at once when the link
 * isn't an http or https URL. Load errors are shown in one alert dialog that is reused. The
 * toolbar navigation and the back button both finish the activity.
 */
package com.me.digicita.thinkly;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.me.digicita.common.CommonMethods;

public class WebActivity extends AppCompatActivity {
    /*Set tag name for Logs*/
    private static final String TAG = "WebActivity";

    private WebView webview;
    private ProgressDialog progressBar;
    private ImageButton img_back;
    Toolbar toolbar;
    TextView tv_setting_toolbar_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webview = findViewById(R.id.webview1);
        img_back = findViewById(R.id.img_back);

        toolbar = findViewById(R.id.topic_inside_detail_toolbar);
        setSupportActionBar(toolbar);
        tv_setting_toolbar_name = findViewById(R.id.tv_setting_toolbar_name);

        String title = getIntent().getStringExtra("Title");
        tv_setting_toolbar_name.setText(title);
        tv_setting_toolbar_name.setTypeface(CommonMethods.robotoBold(WebActivity.this));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*Enable java script in WebView*/
        webview.getSettings().setJavaScriptEnabled(true);
        /*set scroll bar style as outside overlay*/
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from API 21, hence the version check; compatibility mode
        // lets an https page load some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Created once and reused, so repeated errors overwrite the same title and message instead
        // of stacking dialogs.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Shown before any load; it stays up until onPageFinished or the non-network branch below
        // dismisses it.
        progressBar = ProgressDialog.show(WebActivity.this, "", "Loading...");
        webview.setWebViewClient(new WebViewClient() {
            /*Every link clicked in the WebView is loaded inside it.*/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                // Returning true after loading it here stops the system from handing the URL to
                // another app.
                view.loadUrl(url);
                return true;
            }

            /*This method will be called when the Page will finish*/
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // onPageFinished can fire more than once, e.g. after a redirect, so the dialog is
                // dismissed only while it is showing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            /*Show an alert with the error message if the WebPage hasn't been loaded.*/
            @Override
            public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
                Log.e(TAG, "Error: " + description);
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);

                // The listener does nothing; tapping OK still closes the dialog, because
                // AlertDialog buttons dismiss it by default.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                // Showing is put off to a posted task and skipped once the activity is finishing,
                // so no dialog is attached to a closing window.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    }
                });
            }
        });
        /*Load the url into the WebView*/
        String link = getIntent().getStringExtra("Link");
        // isNetworkUrl accepts only http and https links; anything else, including a missing
        // extra, leaves the page blank and only closes the progress dialog.
        if (URLUtil.isNetworkUrl(link)) {
            webview.loadUrl(link);
        } else if (progressBar.isShowing()) {
            progressBar.dismiss();
        }


        // A second close control, alongside the toolbar navigation.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


}
