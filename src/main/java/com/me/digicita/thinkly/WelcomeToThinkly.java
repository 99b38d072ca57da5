/*
 * Welcome screen with two buttons that both open LoginActivity and finish this screen, so pressing
 * back from login doesn't return here; the new-user button also logs an analytics event first.
 */
package com.me.digicita.thinkly;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Startup.LoginActivity;

public class WelcomeToThinkly extends AppCompatActivity {
    private TextView txt_thinkly, txt_Welcome;
    private Button btn_alreadyhave, btn_newUser;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_thinkly);
        initControlls();
    }

    private void initControlls() {
        txt_thinkly = findViewById(R.id.txt_thinkly);
        txt_Welcome = findViewById(R.id.txt_Welcome);
        btn_alreadyhave = findViewById(R.id.btn_alreadyhave);
        btn_newUser = findViewById(R.id.btn_newUser);
        // The title uses the Lora face and the welcome line uses Roboto.
        txt_thinkly.setTypeface(CommonMethods.loraRegular(WelcomeToThinkly.this));
        txt_Welcome.setTypeface(CommonMethods.robotoregular(WelcomeToThinkly.this));

        btn_alreadyhave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeToThinkly.this, LoginActivity.class);
                startActivity(intent);
                // Finishing after starting login removes the welcome screen from the back stack.
                finish();
            }
        });
        btn_newUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only difference from the other button: an analytics event with an empty
                // first argument and the name SIGN_UP_CLICK is logged before going to the same
                // login screen.
                CommonMethods.logIntoAnalyticsForOtherEvents(WelcomeToThinkly.this, "", "new_thinkly", "SIGN_UP_CLICK");
                Intent intent = new Intent(WelcomeToThinkly.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
