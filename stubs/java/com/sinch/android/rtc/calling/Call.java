// Stand-in for a Sinch call (see com.sinch.android.rtc.SinchClient): one side of a call between
// two clients; answering or hanging up on one side changes both.
package com.sinch.android.rtc.calling;

import java.util.ArrayList;
import java.util.List;

public class Call {
    private final String callId, remoteUserId;
    private final boolean video, incoming;
    private final List<CallListener> listeners = new ArrayList<>();
    private CallState state = CallState.INITIATING;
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

    public boolean isIncoming() {
        return incoming;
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
        end();
        if (peer != null) peer.end();
    }

    void end() {
        setState(CallState.ENDED);
    }

    void setState(CallState newState) {
        if (state == newState || state == CallState.ENDED) return;
        state = newState;
        for (CallListener l : new ArrayList<>(listeners)) l.onCallStateChanged(this, newState);
    }
}
