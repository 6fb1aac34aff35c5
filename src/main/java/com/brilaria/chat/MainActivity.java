/*
 * Turns the shared sign-in screen into registration: register() returning true makes it create the
 * account and show the name field, and signedIn writes the new user's profile under users/<uid>
 * before the conversations open.
 */
package com.brilaria.chat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Chat registration: a new Firebase account with a name, then the conversations.
 */
public class MainActivity extends loginActivity {
    @Override
    boolean register() {
        return true;
    }

    @Override
    void signedIn(String uid) {
        DatabaseReference user = FirebaseDatabase.getInstance().getReference().child("users").child(uid);
        user.child("name").setValue(name.getText().toString().trim());
        user.child("email").setValue(email.getText().toString().trim());
        user.child("online").setValue("true");
        user.child("broadcast").setValue("false");
    }
}
