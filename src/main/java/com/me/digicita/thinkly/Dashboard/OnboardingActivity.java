/*
 * Shows the onboarding pages in a ViewPager, with the pages supplied by OnboardingSwipeAdapter.
 */
package com.me.digicita.thinkly.Dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.me.digicita.Adapters.OnboardingSwipeAdapter;
import com.me.digicita.thinkly.R;

public class OnboardingActivity extends AppCompatActivity {

 OnboardingSwipeAdapter adapter;
 ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        viewPager= (ViewPager) findViewById(R.id.onboarding_view_pager);
        // The adapter is built with this activity as its context.
        adapter=new OnboardingSwipeAdapter(this);
        viewPager.setAdapter(adapter);
    }

}
