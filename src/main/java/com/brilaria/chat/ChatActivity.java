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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in user's conversations, from Chat/<me>; a tap opens the conversation.
 */
public class ChatActivity extends AppCompatActivity {
    private final ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private ValueEventListener listener;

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
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, MessageActivity.class)
                .putExtra("user_id", rows.get(position).get("uid"))
                .putExtra("user_name", rows.get(position).get("name"))
                .putExtra("user_profile_image", rows.get(position).get("image"))));
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        listener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot root) {
                rows.clear();
                for (DataSnapshot chat : root.child("Chat").child(me).getChildren()) {
                    DataSnapshot user = root.child("users").child(chat.getKey());
                    HashMap<String, String> row = new HashMap<>();
                    row.put("uid", chat.getKey());
                    row.put("name", user.hasChild("name") ? String.valueOf(user.child("name").getValue()) : chat.getKey());
                    row.put("image", String.valueOf(user.child("profile_Image").getValue()));
                    row.put("state", Boolean.TRUE.equals(chat.child("seen").getValue()) ? "" : getString(R.string.new_message));
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (listener != null) FirebaseDatabase.getInstance().getReference().removeEventListener(listener);
        super.onDestroy();
    }
}
