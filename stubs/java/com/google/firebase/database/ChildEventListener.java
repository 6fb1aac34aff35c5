// Stand-in for the Firebase Realtime Database child listener type (see FirebaseDatabase).
package com.google.firebase.database;

public interface ChildEventListener {
}
