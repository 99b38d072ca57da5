/*
 * Shows one picture over the whole screen: onCreate inflates the layout, finds its image view and
 * has Glide load the "url" extra into it, with the load tied to this activity's lifecycle.
 */
package com.me.digicita.Utilities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.me.digicita.thinkly.R;

/**
 * Shows the picture at the "url" extra over the whole screen.
 */
public class Fuulphoto extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuulphoto);
        ImageView photo = findViewById(R.id.fuulphoto_image);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(photo);
    }
}
