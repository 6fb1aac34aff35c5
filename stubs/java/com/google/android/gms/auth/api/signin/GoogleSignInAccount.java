// Stand-in for Google Sign-In's account (see SignInActivity).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String name;
    private final String email;

    GoogleSignInAccount(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Always null here; a real account may have a photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return email == null ? null : Integer.toHexString(email.toLowerCase().hashCode());
    }
}
