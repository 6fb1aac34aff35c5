// Stand-in for the Firebase Realtime Database's runtime error (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
