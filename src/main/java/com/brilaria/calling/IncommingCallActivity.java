/*
 * Shows one call, found in the shared call client by the "callid" extra. The label uses the remote
 * user's name from Global_function.user_name, or the raw id when no name is known, and the answer
 * button appears only when the "incomming" extra is true. The activity listens to the call itself
 * and shows each new state as the enum name. The ENDED state is the one path that closes the
 * screen, so a hang-up closes it through that callback.
 */
package com.brilaria.calling;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.R;
import com.brilaria.global.Global_function;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.calling.CallState;

/**
 * The call screen: who is called or calling and the call's state; an incoming call can be
 * answered; either side hangs up. It closes when the call ends.
 */
public class IncommingCallActivity extends AppCompatActivity implements CallListener {
    private Call call;
    private TextView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomming_call);
        // With no client, or no call for the id, the screen closes before any view is wired.
        call = Apps.callClient == null ? null : Apps.callClient.getCall(getIntent().getStringExtra("callid"));
        if (call == null) {
            finish();
            return;
        }
        boolean incoming = getIntent().getBooleanExtra("incomming", false);
        String name = Global_function.user_name.get(call.getRemoteUserId());
        ((TextView) findViewById(R.id.caller)).setText((incoming ? "Call from " : "Calling ")
                + (name == null ? call.getRemoteUserId() : name) + (call.isVideo() ? " (video)" : ""));
        state = findViewById(R.id.call_state);
        Button answer = findViewById(R.id.answer);
        answer.setVisibility(incoming ? View.VISIBLE : View.GONE);
        answer.setOnClickListener(v -> {
            call.answer();
            answer.setVisibility(View.GONE);
        });
        findViewById(R.id.hangup).setOnClickListener(v -> call.hangup());
        call.addCallListener(this);
        // Runs the listener once by hand with the current state, so the label fills at once and a
        // call that ended before the listener was added still closes the screen; state has to be
        // assigned before this call.
        onCallStateChanged(call, call.getState());
    }

    @Override
    public void onCallStateChanged(Call call, CallState newState) {
        state.setText(newState.name());
        if (newState == CallState.ENDED) finish();
    }
}
