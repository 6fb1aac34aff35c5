/*
 * Three callbacks for a database read: its start, its snapshot or its failure.
 */
package com.brilaria.interfaces;

import com.google.firebase.database.DataSnapshot;

public interface OnGetDataListener {
    void onStartFire();

    void onSuccess(DataSnapshot dataSnapshot);

    void onFailure();
}
