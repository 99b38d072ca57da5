package com.me.digicita.Utilities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.me.digicita.Adapters.Slideimagefulladapter;
import com.me.digicita.thinkly.R;

/**
 * A post's pictures over the whole screen, one page each, opened at the one tapped: the list
 * comes in the "sliderimgs" extra (Imgmo) and the page in "position".
 */
public class Fullimageslider extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullimageslider);
        Imgmo imgmo = (Imgmo) getIntent().getSerializableExtra("sliderimgs");
        ViewPager2 pager = findViewById(R.id.fullimageslider_pager);
        pager.setAdapter(new Slideimagefulladapter(this, imgmo.getSliderimg()));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }
}
