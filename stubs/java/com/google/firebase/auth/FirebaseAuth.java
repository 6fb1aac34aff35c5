// Stand-in for Firebase Authentication (not served here): email/password accounts kept in memory,
// one store per process. A wrong password or an unknown email fails with Firebase's error code.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    /**
     * Accounts live only in this process's memory, keyed by lower-cased email, so they are gone
     * when the process ends, unlike Firebase's accounts held on its servers.
     */
    final Map<String, String[]> accounts = new HashMap<>(); // email -> {uid, password}
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        if (password == null || password.length() < 6) {
            return fail("ERROR_WEAK_PASSWORD", "The given password is invalid.");
        }
        if (accounts.containsKey(email.toLowerCase())) {
            return fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        accounts.put(email.toLowerCase(), new String[]{uid, password});
        currentUser = new FirebaseUser(this, uid, email);
        // The task is already complete when it is returned, whereas Firebase completes it later,
        // after its servers answer.
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] account = email == null ? null : accounts.get(email.toLowerCase());
        if (account == null) {
            return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        }
        if (!account[1].equals(password)) {
            return fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
        currentUser = new FirebaseUser(this, account[0], email);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    static <T> Task<T> fail(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }
}
