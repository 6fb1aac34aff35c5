// Stand-in for Google Sign-In's result reader (see SignInActivity).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_EMAIL);
        // The account is built from the typed name and email extras; Google's servers play no
        // part.
        if (email == null || email.isEmpty()) return new GoogleSignInResult(null);
        String name = data.getStringExtra(SignInActivity.EXTRA_NAME);
        return new GoogleSignInResult(new GoogleSignInAccount(name == null || name.isEmpty() ? null : name, email));
    }
}
