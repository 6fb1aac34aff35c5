// Stand-in for Google Sign-In's client (see SignInActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        // Opens the local typed-account form instead of Google's account chooser.
        return new Intent(context, SignInActivity.class);
    }
}
