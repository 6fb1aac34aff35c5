package com.brilaria;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.function.Consumer;

/** A value listener from a lambda, for tests that read the Firebase stand-in. */
public class Values implements ValueEventListener {
    private final Consumer<DataSnapshot> onData;

    public Values(Consumer<DataSnapshot> onData) {
        this.onData = onData;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        onData.accept(dataSnapshot);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
