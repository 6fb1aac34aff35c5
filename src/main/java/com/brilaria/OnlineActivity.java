/*
 * Shows a grid of other users whose Firebase "users" record has online set to "true", and opens a
 * profile screen when a row's button is pressed. onCreate calls init, which sets up the toolbar,
 * binds OnlineAdapter to imagelist and runs the one-time Firebase query, but only if a connection
 * is found at start. The query's callback fills imagelist in place and notifies the adapter. A
 * shimmer placeholder runs until the query answers or fails, or until no connection is found.
 */
package com.brilaria;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brilaria.adapter.OnlineAdapter;
import com.brilaria.connection.SuperConnectionDetector;
import com.brilaria.global.Global_function;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class OnlineActivity extends AppCompatActivity implements OnlineAdapter.customButtonListener1 {
    Toolbar toolbar;
    TextView header_textview, statustext;
    Button back;
    GridView listview;
    OnlineAdapter adapter;
    Boolean isInternetPresent = false;
    SuperConnectionDetector cd;
    /**
     * Backing list handed to the adapter; each map describes one user with name, image, user_id,
     * email, uid and status keys, and the shown code only appends to it.
     */
    ArrayList<HashMap<String, String>> imagelist = new ArrayList<>();
    int userid = 0;

    Dialog progressDialog = null;
    private ShimmerFrameLayout mShimmerViewContainer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);
        init();
    }

    public void init() {
        listview = findViewById(R.id.listview);
        cd = new SuperConnectionDetector(getApplicationContext());
        // Checked once, at creation; this single result decides whether the query runs at all.
        isInternetPresent = cd.isConnectingToInternet();
        toolbar = findViewById(R.id.toolbar);
        header_textview = (TextView) toolbar.findViewById(R.id.header_textview);
        back = (Button) toolbar.findViewById(R.id.back_button);
        header_textview.setText(getResources().getString(R.string.app_name));
        userid = SharePreferenceClass.getUseridPreferences(this, "user_id");
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // imagelist is passed here and later filled in place by getting_firebase, followed by
        // notifyDataSetChanged; no other list is handed to the adapter afterwards.
        adapter = new OnlineAdapter(this, imagelist);
        // Registers this activity so row button presses reach onButtonClickListner1.
        adapter.setCustomButtonListner1(this);
        listview.setAdapter(adapter);
        if (isInternetPresent) {
            getting_firebase();
        } else {
            // Without a connection nothing is queried, so the placeholder is stopped and hidden
            // here instead of in the Firebase callbacks.
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onButtonClickListner1(int position, View view) {
        // The target id is read from the row's id_text view, not from imagelist at position, and
        // reaches AboutUserActivity through the static Global_function.user_id rather than an
        // Intent extra.
        Global_function.user_id = ((TextView) view.findViewById(R.id.id_text)).getText().toString().trim();
        // Blank text or the literal text "null" counts as no id, and the user stays here with a
        // toast.
        if (Global_function.user_id != null && !Global_function.user_id.isEmpty() && !Global_function.user_id.equals("null")) {
            Intent i = new Intent(this, AboutUserActivity.class);
            startActivity(i);
        } else {
            Toast.makeText(getApplicationContext(), "Some problem occured.Try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public void getting_firebase() {
        // The thread only issues the query; results arrive in the listener callbacks below, which
        // update the views directly.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Matches users whose online child equals the string "true" (a boolean true does
                // not match a string in Firebase queries) and reads once. It keeps at most 100
                // matches: since every match has the same value, Firebase orders ties by key, so
                // limitToLast keeps the 100 highest keys.
                FirebaseDatabase.getInstance().getReference().child("users").orderByChild("online").equalTo("true").limitToLast(100).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The shimmer is stopped here for both empty and non-empty results.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        // An empty result skips everything below, so no list and no "No online
                        // user available" toast are shown.
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                String uid = dataSnapshot1.getKey();
                                // The signed-in user is left out of their own list; requireNonNull
                                // throws if no user is signed in when the data arrives.
                                if (!Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid().equals(uid)) {
                                    if (dataSnapshot1.hasChild("online")) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        // A record without a name child is skipped entirely; when
                                        // a name is present, the remaining fields are optional.
                                        if (dataSnapshot1.hasChild("name")) {
                                            // String.valueOf turns a null value into the text
                                            // "null", so that literal is rejected along with empty
                                            // text; a rejected name leaves the map without a name
                                            // key.
                                            if (String.valueOf(dataSnapshot1.child("name").getValue()) != null && !String.valueOf(dataSnapshot1.child("name").getValue()).isEmpty() && !String.valueOf(dataSnapshot1.child("name").getValue()).equals("null")) {
                                                hashMap.put("name", String.valueOf(dataSnapshot1.child("name").getValue()));
                                            }
                                            // Example: no profile_Image child gives image "",
                                            // while a profile_Image that is empty or null gives no
                                            // image key at all.
                                            if (dataSnapshot1.hasChild("profile_Image")) {
                                                if (String.valueOf(dataSnapshot1.child("profile_Image").getValue()) != null && !String.valueOf(dataSnapshot1.child("profile_Image").getValue()).isEmpty() && !String.valueOf(dataSnapshot1.child("profile_Image").getValue()).equals("null")) {
                                                    hashMap.put("image", String.valueOf(dataSnapshot1.child("profile_Image").getValue()));
                                                }
                                            } else {
                                                hashMap.put("image", "");
                                            }
                                            if (dataSnapshot1.hasChild("user_id")) {
                                                if (String.valueOf(dataSnapshot1.child("user_id").getValue()) != null && !String.valueOf(dataSnapshot1.child("user_id").getValue()).isEmpty() && !String.valueOf(dataSnapshot1.child("user_id").getValue()).equals("null")) {
                                                    hashMap.put("user_id", String.valueOf(dataSnapshot1.child("user_id").getValue()));
                                                }
                                            }
                                            if (dataSnapshot1.hasChild("email")) {
                                                if (String.valueOf(dataSnapshot1.child("email").getValue()) != null && !String.valueOf(dataSnapshot1.child("email").getValue()).isEmpty() && !String.valueOf(dataSnapshot1.child("email").getValue()).equals("null")) {
                                                    hashMap.put("email", String.valueOf(dataSnapshot1.child("email").getValue()));
                                                }
                                            }
                                            // The record key is stored as uid, and status is
                                            // always "true" because only online users were
                                            // queried.
                                            hashMap.put("uid", uid);
                                            hashMap.put("status", "true");
                                            imagelist.add(hashMap);
                                        }
                                    }
                                }

                            }
                            // Example: if the only online user is the current one, the loop adds
                            // nothing and this toast appears.
                            if (imagelist.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getApplicationContext(), "No online user available", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a read error the placeholder is hidden and the list stays empty.
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animates only while the activity is in the foreground; onPause stops it
        // before the base call.
        mShimmerViewContainer.startShimmer();
    }

    @Override
    public void onPause() {
        mShimmerViewContainer.stopShimmer();
        super.onPause();
    }
}
