// Stand-in for a Sinch call (see com.sinch.android.rtc.SinchClient): one side of a call between
// two clients; answering or hanging up on one side changes both. An answered call is reported to
// the app's backend when it ends, as the calling service does.
package com.sinch.android.rtc.calling;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Call {
    private final String callId, remoteUserId;
    private final boolean video, incoming;
    private final List<CallListener> listeners = new ArrayList<>();
    private CallState state = CallState.INITIATING;
    private long answeredAt;
    Call peer;

    Call(String callId, String remoteUserId, boolean video, boolean incoming) {
        this.callId = callId;
        this.remoteUserId = remoteUserId;
        this.video = video;
        this.incoming = incoming;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public boolean isVideo() {
        return video;
    }

    public CallState getState() {
        return state;
    }

    public void addCallListener(CallListener listener) {
        listeners.add(listener);
    }

    public void answer() {
        if (!incoming || state != CallState.PROGRESSING) return;
        setState(CallState.ESTABLISHED);
        if (peer != null) peer.setState(CallState.ESTABLISHED);
    }

    public void hangup() {
        boolean answered = state == CallState.ESTABLISHED;
        end();
        if (peer != null) peer.end();
        if (answered) report();
    }

    /** Posts caller, callee and duration to the backend, found at the app's server setting. */
    private void report() {
        Call outgoing = incoming ? peer : this;
        long s = (System.currentTimeMillis() - answeredAt) / 1000;
        String url = System.getProperty("brilaria.server", "http://127.0.0.1:8080/") + "callReport?used_by="
                + outgoing.peer.remoteUserId + "&connect_with=" + outgoing.remoteUserId
                + "&duration=" + String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.getResponseCode();
                c.disconnect();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    void end() {
        setState(CallState.ENDED);
    }

    void setState(CallState newState) {
        if (state == newState || state == CallState.ENDED) return;
        state = newState;
        if (newState == CallState.ESTABLISHED) answeredAt = System.currentTimeMillis();
        for (CallListener l : new ArrayList<>(listeners)) l.onCallStateChanged(this, newState);
    }
}
