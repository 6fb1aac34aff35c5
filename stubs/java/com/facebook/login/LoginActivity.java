// Stand-in for the Facebook login screen (a sign-in service, not rebuilt here): the person types
// the profile's name and email.
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;

import standin.AccountForm;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountForm.show(this, "Log in");
    }
}
