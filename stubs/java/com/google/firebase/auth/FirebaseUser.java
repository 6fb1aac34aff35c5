// Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private String email;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        synchronized (auth) {
            String[] account = auth.accounts.get(credential.email.toLowerCase());
            if (account == null || !account[0].equals(uid)) {
                return FirebaseAuth.fail("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user.");
            }
            if (!account[1].equals(credential.password)) {
                return FirebaseAuth.fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            }
            return Tasks.forResult(null);
        }
    }

    /**
     * This never fails with ERROR_REQUIRES_RECENT_LOGIN, which Firebase can return for this call
     * when the last sign-in is not recent.
     */
    public Task<Void> updateEmail(String newEmail) {
        synchronized (auth) {
            if (newEmail == null || !newEmail.matches("[^@\\s]+@[^@\\s]+")) {
                return FirebaseAuth.fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
            }
            String[] mine = auth.accounts.get(email.toLowerCase());
            String[] other = auth.accounts.get(newEmail.toLowerCase());
            if (other != null && other != mine) {
                return FirebaseAuth.fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            auth.accounts.remove(email.toLowerCase());
            auth.accounts.put(newEmail.toLowerCase(), mine);
            email = newEmail;
            return Tasks.forResult(null);
        }
    }
}
