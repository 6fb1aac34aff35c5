/*
 * Signs in with email and password through Firebase Auth, or creates the account when a subclass
 * makes register() return true. On success it stores the uid under the preference key myUserId,
 * calls the signedIn hook, opens ChatActivity and closes itself. On failure it shows a toast.
 * Subclasses change the flow through these two hooks.
 */
package com.brilaria.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.R;
import com.brilaria.util.SharePreferenceClass;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;

/**
 * Chat sign-in with a Firebase email and password, then the conversations.
 */
public class loginActivity extends AppCompatActivity {
    /**
     * Package-private so subclasses can read the entered values; name is visible only when
     * registering.
     */
    EditText name, email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_auth);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        ((TextView) findViewById(R.id.submit)).setText(register() ? R.string.register : R.string.login);
        name.setVisibility(register() ? View.VISIBLE : View.GONE);
        findViewById(R.id.submit).setOnClickListener(v -> {
            // The email is trimmed, but the password is taken exactly as typed.
            String mail = email.getText().toString().trim(), pass = password.getText().toString();
            if (mail.isEmpty() || pass.isEmpty()) {
                Toast.makeText(this, R.string.enter_email_password, Toast.LENGTH_SHORT).show();
                return;
            }
            Task<AuthResult> task = register()
                    ? FirebaseAuth.getInstance().createUserWithEmailAndPassword(mail, pass)
                    : FirebaseAuth.getInstance().signInWithEmailAndPassword(mail, pass);
            // Tied to this activity, so the callback is dropped if the activity stops before the
            // task finishes.
            task.addOnCompleteListener(this, t -> {
                if (!t.isSuccessful()) {
                    Exception e = t.getException();
                    // Auth errors show their error code and message; any other exception shows its
                    // string form.
                    Toast.makeText(this, e instanceof FirebaseAuthException
                            ? ((FirebaseAuthException) e).getErrorCode() + ": " + e.getMessage() : String.valueOf(e), Toast.LENGTH_LONG).show();
                    return;
                }
                String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                SharePreferenceClass.setSString(this, "myUserId", uid);
                // The hook runs before the conversation list starts, so profile writes begin
                // first.
                signedIn(uid);
                startActivity(new Intent(this, ChatActivity.class));
                finish();
            });
        });
    }

    boolean register() {
        return false;
    }

    void signedIn(String uid) {
    }
}
