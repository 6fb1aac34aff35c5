// Stand-in for a Firebase Realtime Database location (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPushTime;
    private static int pushCounter;

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String child) {
        String c = FirebaseDatabase.clean(child);
        return new DatabaseReference(db, path.isEmpty() ? c : path + "/" + c);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            // Keys are a dash, 13 time digits and a 4-digit counter, not Firebase's 20-character
            // push IDs with a random tail.
            return child(String.format("-%013d%04d", now, pushCounter));
        }
    }

    public Task<Void> setValue(Object value) {
        Map<String, Object> write = new HashMap<>();
        write.put(path, value);
        db.write(write);
        // The task is already complete, with no server acknowledgement to wait for.
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> children, CompletionListener listener) {
        Map<String, Object> write = new HashMap<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            write.put(path.isEmpty() ? e.getKey() : path + "/" + e.getKey(), e.getValue());
        }
        db.write(write);
        if (listener != null) db.post(() -> listener.onComplete(null, this));
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is in memory here, so there is nothing to keep in sync.
    }
}
