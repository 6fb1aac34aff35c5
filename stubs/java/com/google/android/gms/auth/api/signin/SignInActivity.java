// Stand-in for Google Sign-In's account chooser (a sign-in service, not rebuilt here): the person
// types the account's name and email, which come back as the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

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
        ok.setText("Sign in");
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_NAME, name.getText().toString().trim())
                    .putExtra(EXTRA_EMAIL, email.getText().toString().trim()));
            finish();
        });
        layout.addView(name);
        layout.addView(email);
        layout.addView(ok);
        setContentView(layout);
    }
}
