/*
 * Entry choice screen: sign-in opens SigninActivity, and sign-up sets Global_function.signup_back
 * to 1 and then opens OTPReceiveActivity. The back key closes this screen.
 */
package com.brilaria;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.global.Global_function;
import com.brilaria.otp.OTPReceiveActivity;

public class OptionActivity extends AppCompatActivity {
    Button signin, signup;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        init();
    }

    public void init() {
        signin = findViewById(R.id.signin);
        signup = findViewById(R.id.signup);
        click_event();
    }

    public void click_event() {
        signin.setOnClickListener(view -> {
            Intent s = new Intent(OptionActivity.this, SigninActivity.class);
            startActivity(s);
        });
        signup.setOnClickListener(view -> {
            // Set before the OTP screen starts, so the flag already holds 1 when that screen runs.
            Global_function.signup_back = 1;
            Intent c = new Intent(OptionActivity.this, OTPReceiveActivity.class);
            startActivity(c);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. It finishes the activity and returns true so the
        // event is consumed, and every other key gets default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        finish();
        return true;
    }
}
