/*
 * Shows a cover picture for a local video whose path comes in the launching intent's "filepath"
 * extra. onCreate stores the path before initcontrols runs, so the Glide load there already has
 * it.
 */
package com.me.digicita.Thinklytv;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.me.digicita.thinkly.R;

public class Uploaadvedioactivity extends AppCompatActivity {
    ImageView cover,back;
    TextView toolbartxt,posttxt;
    EditText tittle,desc;
String  filepath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaadvedioactivity);
        filepath=getIntent().getStringExtra("filepath");
        initcontrols();
    }

    private void initcontrols() {
        cover=findViewById(R.id.coverimage);
toolbartxt=findViewById(R.id.toolbaartext);
back=findViewById(R.id.back);
toolbartxt=findViewById(R.id.toolbaartext);
cover=findViewById(R.id.coverimage);
toolbartxt=findViewById(R.id.toolbaartext);
ThumbnailUtils.createVideoThumbnail(filepath, MediaStore.Video.Thumbnails.MINI_KIND);

// Glide loads the path as a bitmap off the main thread and sets it on the cover view when ready,
// so onCreate returns before the image appears.
Glide.with(Uploaadvedioactivity.this)
        .asBitmap()
        .load(filepath)
        .into(cover);
    }
}
