// Stand-in for the Facebook login screen (a sign-in service, not rebuilt here): the person types
// the profile's name and email.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("Name");
        EditText email = new EditText(this);
        email.setHint("Email");
        Button ok = new Button(this);
        ok.setText("Log in");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("name", name.getText().toString().trim())
                    .putExtra("email", email.getText().toString().trim()));
            finish();
        });
        layout.addView(name);
        layout.addView(email);
        layout.addView(ok);
        setContentView(layout);
    }
}
