/*
 * Loads the given link into a WebView with JavaScript on, as web video players need scripts to
 * run. With no url extra the view stays empty.
 */
package com.me.digicita.Thinklytv;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.thinkly.R;

/**
 * Plays the video link given in the "url" extra, in a web view.
 */
public class Viewvedio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewvedio);
        WebView webView = findViewById(R.id.viewvedio_web);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
