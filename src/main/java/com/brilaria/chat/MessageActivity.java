/*
 * Shows and sends the messages of one conversation. A live listener on the signed-in user's copy
 * of the thread rebuilds the whole list on each change. It labels each message by comparing its
 * from field with the own uid, and it marks the conversation read. Sending writes the message into
 * both users' copies and sets both read flags in one multi-path update, then posts a push
 * notification.
 */
package com.brilaria.chat;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.R;
import com.brilaria.push_notification.FBUtils;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A conversation with the user of the extras user_id (a Firebase key), user_name and
 * user_profile_image. Messages are kept under messages/<me>/<other> and messages/<other>/<me>;
 * Chat/<me>/<other>/seen and Chat/<other>/<me>/seen tell who has read the last one.
 */
public class MessageActivity extends AppCompatActivity {
    private final ArrayList<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private DatabaseReference root;
    private String me, other;
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        other = getIntent().getStringExtra("user_id");
        // A missing user or partner id leaves the screen before root and the listener exist, which
        // onDestroy relies on.
        if (FirebaseAuth.getInstance().getCurrentUser() == null || other == null || other.isEmpty()) {
            finish();
            return;
        }
        me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        root = FirebaseDatabase.getInstance().getReference();
        ((TextView) findViewById(R.id.chat_name)).setText(getIntent().getStringExtra("user_name"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.messages)).setAdapter(adapter);
        EditText text = findViewById(R.id.message_text);
        findViewById(R.id.send).setOnClickListener(v -> {
            String message = text.getText().toString().trim();
            // Blank or whitespace-only input sends nothing and leaves the field as it is.
            if (message.isEmpty()) return;
            send(message);
            text.setText("");
        });
        // Labels come from two places: the own first name from shared preferences, the partner's
        // name from the extras.
        String myName = SharePreferenceClass.getfnamePreferences(this, "fname");
        String otherName = getIntent().getStringExtra("user_name");
        listener = root.child("messages").child(me).child(other).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                messages.clear();
                for (DataSnapshot m : dataSnapshot.getChildren()) {
                    boolean mine = me.equals(m.child("from").getValue());
                    messages.add((mine ? myName : otherName) + ": " + m.child("message").getValue());
                }
                adapter.notifyDataSetChanged();
                // Runs on every delivery, including the echo of an own send, so a message that
                // arrives while this screen is open is marked read at once.
                root.child("Chat").child(me).child(other).child("seen").setValue(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void send(String message) {
        // push() only creates a unique, time-ordered key locally; the same key is used for both
        // copies so the two threads stay aligned.
        String key = root.child("messages").child(me).child(other).push().getKey();
        Map<String, Object> body = new HashMap<>();
        body.put("message", message);
        body.put("from", me);
        body.put("time", ServerValue.TIMESTAMP);
        Map<String, Object> update = new HashMap<>();
        update.put("messages/" + me + "/" + other + "/" + key, body);
        update.put("messages/" + other + "/" + me + "/" + key, body);
        update.put("Chat/" + me + "/" + other + "/seen", true);
        update.put("Chat/" + me + "/" + other + "/timestamp", ServerValue.TIMESTAMP);
        update.put("Chat/" + other + "/" + me + "/seen", false);
        update.put("Chat/" + other + "/" + me + "/timestamp", ServerValue.TIMESTAMP);
        // updateChildren applies all six paths together or not at all: the sender's flag becomes
        // read and the partner's unread, both with server-side timestamps. No completion listener
        // is attached, and the notification goes out without waiting for the write.
        root.updateChildren(update, null);
        FBUtils.sendNewNotification(getApplicationContext(), me, other, "sent you a message");
    }

    @Override
    protected void onDestroy() {
        // Removes the listener from the same path it was added to; skipped when onCreate left
        // early.
        if (listener != null) root.child("messages").child(me).child(other).removeEventListener(listener);
        super.onDestroy();
    }
}
