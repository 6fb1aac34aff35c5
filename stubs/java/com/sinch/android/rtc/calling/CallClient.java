// Stand-in for Sinch's call client (see SinchClient): places calls to other users' clients and
// tells its listeners of incoming ones.
package com.sinch.android.rtc.calling;

import com.sinch.android.rtc.SinchClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CallClient {
    private final SinchClient client;
    private final List<CallClientListener> listeners = new ArrayList<>();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    public CallClient(SinchClient client) {
        this.client = client;
    }

    public void addCallClientListener(CallClientListener listener) {
        listeners.add(listener);
    }

    public Call callUser(String userId) {
        return place(userId, false);
    }

    public Call callUserVideo(String userId) {
        return place(userId, true);
    }

    public Call getCall(String callId) {
        return calls.get(callId);
    }

    private Call place(String remoteUserId, boolean video) {
        String id = UUID.randomUUID().toString();
        Call outgoing = new Call(id, remoteUserId, video, false);
        calls.put(id, outgoing);
        SinchClient.post(() -> {
            SinchClient remote = SinchClient.find(remoteUserId);
            // A callee with no started client in this process, or a caller whose client is not
            // started, ends the call at once without ringing; the Sinch service also reaches
            // callees on other devices.
            if (remote == null || !client.isStarted()) {
                outgoing.end();
                return;
            }
            Call incoming = new Call(id, client.getUserId(), video, true);
            outgoing.peer = incoming;
            incoming.peer = outgoing;
            remote.getCallClient().calls.put(id, incoming);
            outgoing.setState(CallState.PROGRESSING);
            incoming.setState(CallState.PROGRESSING);
            for (CallClientListener l : remote.getCallClient().listeners) l.onIncomingCall(remote.getCallClient(), incoming);
        });
        return outgoing;
    }
}
