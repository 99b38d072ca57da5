/*
 * Reads the path and thumbnail from the starting Intent and shows them. On the choose button it
 * returns the same two values under the same keys, so the caller's onActivityResult gets back
 * exactly what it sent.
 */
package com.me.digicita.Thinklytv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.me.digicita.thinkly.R;

/**
 * Shows the video picked from the device ("path", with its thumbnail in "thum"). Choosing it
 * hands both back with RESULT_OK; Back leaves the pick undone.
 */
public class SelectedVedioview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_vedioview);
        // Either extra may be null when the starter left it out; the TextView then shows nothing
        // and Glide gets a null source.
        final String path = getIntent().getStringExtra("path");
        final String thumnail = getIntent().getStringExtra("thum");

        ImageView thumbnail = findViewById(R.id.selected_vedio_thumbnail);
        Glide.with(this).load(thumnail).into(thumbnail);
        ((TextView) findViewById(R.id.selected_vedio_path)).setText(path);
        findViewById(R.id.selected_vedio_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("path", path);
                result.putExtra("thum", thumnail);
                setResult(RESULT_OK, result);
                // Finishing after setResult delivers the result as this screen closes.
                finish();
            }
        });
    }
}
