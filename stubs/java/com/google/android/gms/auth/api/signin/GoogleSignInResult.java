// Stand-in for Google Sign-In's result (see SignInActivity).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        // Any missing account reports CANCELED here, whereas Google Sign-In can also report
        // failures such as network errors.
        return new Status(account != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.CANCELED);
    }
}
