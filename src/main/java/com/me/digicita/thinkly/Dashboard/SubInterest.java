/*
 * Displays the activity_sub_interest layout and nothing more, with no views looked up and no
 * listeners set.
 */
package com.me.digicita.thinkly.Dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.thinkly.R;

public class SubInterest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_interest);


    }
}
