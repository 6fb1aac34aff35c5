/*
 * Lists the signed-in user's conversations by joining two live Firebase listeners, one on
 * Chat/<uid> and one on the whole users node. Each listener keeps its newest snapshot, and a
 * change on either side rebuilds every row from both snapshots, so names and read markers stay
 * current. A tap passes the row's partner id, name and image to MessageActivity. Both listeners
 * are removed in onDestroy.
 */
package com.brilaria.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in user's conversations, from Chat/<me>; a tap opens the conversation.
 */
public class ChatActivity extends AppCompatActivity {
    /**
     * Backing list of the SimpleAdapter; each map holds uid, name, image and state, but only name
     * and state are drawn, as text1 and text2.
     */
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private DatabaseReference chats, users;
    private final Watch chatWatch = new Watch(), userWatch = new Watch();

    /** Keeps the latest snapshot of one location and redraws the list when it changes. */
    private class Watch implements ValueEventListener {
        DataSnapshot last;

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            last = dataSnapshot;
            render();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            finish();
            return;
        }
        ListView list = findViewById(R.id.conversations);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "state"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        // Rows are read by position from the same list the adapter draws, so a tapped position
        // always matches a built row.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, MessageActivity.class)
                .putExtra("user_id", rows.get(position).get("uid"))
                .putExtra("user_name", rows.get(position).get("name"))
                .putExtra("user_profile_image", rows.get(position).get("image"))));
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        chats = FirebaseDatabase.getInstance().getReference().child("Chat").child(me);
        users = FirebaseDatabase.getInstance().getReference().child("users");
        chats.addValueEventListener(chatWatch);
        users.addValueEventListener(userWatch);
    }

    /** One row per conversation in Chat/<me>, named from users/<partner>. */
    private void render() {
        // Nothing is drawn until both locations have answered once, since every row needs the chat
        // entry and the partner's user record together.
        if (chatWatch.last == null || userWatch.last == null) return;
        rows.clear();
        // Rows follow the child order of the Chat/<me> snapshot; every render starts from an empty
        // list, so removed conversations disappear.
        for (DataSnapshot chat : chatWatch.last.getChildren()) {
            DataSnapshot user = userWatch.last.child(chat.getKey());
            HashMap<String, String> row = new HashMap<>();
            row.put("uid", chat.getKey());
            // Falls back to the partner's key when users/<partner> has no name.
            row.put("name", user.hasChild("name") ? String.valueOf(user.child("name").getValue()) : chat.getKey());
            row.put("image", String.valueOf(user.child("profile_Image").getValue()));
            // Only a stored boolean true counts as read; false, a missing seen flag or any other
            // value shows the new-message text.
            row.put("state", Boolean.TRUE.equals(chat.child("seen").getValue()) ? "" : getString(R.string.new_message));
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // chats is still null when onCreate returned early for a missing user; users is set
        // alongside it, so one check covers both.
        if (chats != null) {
            chats.removeEventListener(chatWatch);
            users.removeEventListener(userWatch);
        }
        super.onDestroy();
    }
}
