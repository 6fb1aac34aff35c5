/*
 * Joins the shared config's channel as broadcaster or audience, and shows one video view at a
 * time. Engine events drive the status text and the view: a join shows the broadcaster's own
 * video, a remote join shows that user's video, and a user leaving clears it. A broadcaster marks
 * itself live in Firebase on start. onDestroy leaves the channel and undoes this user's Firebase
 * entries.
 */
package com.brilaria.agora.activities;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilaria.R;
import com.brilaria.global.Global_function;
import com.brilaria.util.SharePreferenceClass;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * A live broadcast on config()'s channel, in the role of the key_client_role extra. While a
 * broadcaster is live, users/<uid>/broadcast is "true", so others find the broadcast.
 */
public class LiveActivity extends BaseActivity {
    private RtcEngine engine;
    private int role;
    private String myUid;
    private TextView status;
    private FrameLayout video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Without the extra, the user joins as audience.
        role = getIntent().getIntExtra("key_client_role", Constants.CLIENT_ROLE_AUDIENCE);
        // This is null when nobody is signed in to Firebase, and every database write below is
        // then skipped.
        myUid = FirebaseAuth.getInstance().getCurrentUser() == null ? null : FirebaseAuth.getInstance().getCurrentUser().getUid();
        status = findViewById(R.id.live_status);
        video = findViewById(R.id.video_container);
        boolean broadcaster = role == Constants.CLIENT_ROLE_BROADCASTER;
        ((TextView) findViewById(R.id.live_title)).setText(broadcaster ? getString(R.string.you_are_live)
                : getString(R.string.watching, Global_function.broadcastname));
        findViewById(R.id.end).setOnClickListener(v -> finish());

        engine = RtcEngine.create(this, getString(R.string.app_name), new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // The status line shows the channel and the resolution label at config()'s index;
                // for example, index 1 shows "640x360".
                status.setText(getString(R.string.live_channel, channel, EngineConfig.RESOLUTIONS[config().getResolution()]));
                // Only a broadcaster shows its own video on joining; an audience member waits for
                // onUserJoined.
                if (role == Constants.CLIENT_ROLE_BROADCASTER) show(uid);
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                show(uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                // Any user going offline clears the video and marks the broadcast ended.
                video.removeAllViews();
                status.setText(R.string.broadcast_ended);
            }
        });
        // The role is set before joining, so the join happens in that role.
        engine.setClientRole(role);
        engine.joinChannel(config().getChannelName(), SharePreferenceClass.getUseridPreferences(this, "user_id"));
        // The flag is written as the string "true", after the join request is sent.
        if (broadcaster && myUid != null) users().child(myUid).child("broadcast").setValue("true");
    }

    private DatabaseReference users() {
        return FirebaseDatabase.getInstance().getReference().child("users");
    }

    private void show(int uid) {
        video.removeAllViews();
        video.addView(RtcEngine.createRendererView(this, uid));
    }

    @Override
    protected void onDestroy() {
        // Leaves the channel first, then clears this user's entries. A broadcaster resets its flag
        // to "false" and removes its live node. An audience member removes only its own entry
        // under the watched broadcaster's live node, and only if that id is known.
        engine.leaveChannel();
        if (myUid != null) {
            DatabaseReference live = FirebaseDatabase.getInstance().getReference().child("live");
            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                users().child(myUid).child("broadcast").setValue("false");
                live.child(myUid).setValue(null);
            } else if (Global_function.mLiveFirebaseId != null) {
                live.child(Global_function.mLiveFirebaseId).child(myUid).setValue(null);
            }
        }
        super.onDestroy();
    }
}
