/*
 * Introduction screen for channel creation: it styles its headings and body text with the shared
 * fonts. Its one button opens CreatingChannel, which starts the creation steps.
 */
package com.me.digicita.thinkly.Channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.R;

public class CreateChannelIntroductionScreen extends AppCompatActivity {

    private Button btn_next;
    private TextView txt_what_is,txt_what_is_desc,txt_orig_desc,txt_origna,txt_faciy,txt_fac_desc,txt_bottom_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_channel_intro_screen);
        initControlls();
    }

    private void initControlls(){

       // Every view is looked up after setContentView in onCreate, since findViewById before the
       // layout is set would return null.
       btn_next=(Button)findViewById(R.id.btn_next);
       txt_what_is=(TextView)findViewById(R.id.txt_what_is);
       txt_what_is_desc=(TextView)findViewById(R.id.txt_what_is_desc);
       txt_orig_desc=(TextView)findViewById(R.id.txt_orig_desc);
       txt_origna=(TextView)findViewById(R.id.txt_origna);
       txt_faciy=(TextView)findViewById(R.id.txt_faciy);
       txt_fac_desc=(TextView)findViewById(R.id.txt_fac_desc);
       txt_bottom_text=(TextView)findViewById(R.id.txt_bottom_text);

        // Headings use the Lora bold face and descriptions, footer and button use Roboto regular,
        // both from CommonMethods.
        txt_what_is.setTypeface(CommonMethods.loraBold(this));
        txt_what_is_desc.setTypeface(CommonMethods.robotoregular(this));
        txt_origna.setTypeface(CommonMethods.loraBold(this));
        txt_orig_desc.setTypeface(CommonMethods.robotoregular(this));
        txt_faciy.setTypeface(CommonMethods.loraBold(this));
        txt_fac_desc.setTypeface(CommonMethods.robotoregular(this));
        txt_bottom_text.setTypeface(CommonMethods.robotoregular(this));
        btn_next.setTypeface(CommonMethods.robotoregular(this));


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished when the next one starts, so back from
                // CreatingChannel returns here.
                Intent gotocreateChannel=new Intent(CreateChannelIntroductionScreen.this,CreatingChannel.class);
                startActivity(gotocreateChannel);
            }
        });

    }
}
