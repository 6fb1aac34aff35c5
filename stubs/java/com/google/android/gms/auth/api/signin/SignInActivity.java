// Stand-in for Google Sign-In's account chooser (a sign-in service, not rebuilt here): the person
// types the account's name and email, which come back as the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

import standin.AccountForm;

public class SignInActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountForm.show(this, "Sign in");
    }
}
