// Stand-in for the Agora live video engine (a renderer and a device, not rebuilt here): it keeps
// each channel's members in this process, so a broadcaster and its audience meet; callbacks come
// on the main thread. No video flows: a view shows who is on screen.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> channels = new ConcurrentHashMap<>();
    private final IRtcEngineEventHandler handler;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public void setClientRole(int role) {
        this.role = role;
    }

    public int joinChannel(String channelName, int uid) {
        if (channel != null || channelName == null || channelName.isEmpty()) return -1;
        channel = channelName;
        this.uid = uid;
        List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
        synchronized (members) {
            for (RtcEngine other : members) {
                if (role == Constants.CLIENT_ROLE_BROADCASTER) post(() -> other.handler.onUserJoined(uid, 0));
                if (other.role == Constants.CLIENT_ROLE_BROADCASTER) post(() -> handler.onUserJoined(other.uid, 0));
            }
            members.add(this);
        }
        post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return -1;
        List<RtcEngine> members = channels.get(channel);
        synchronized (members) {
            members.remove(this);
            for (RtcEngine other : members) {
                if (role == Constants.CLIENT_ROLE_BROADCASTER) post(() -> other.handler.onUserOffline(uid, 0));
            }
        }
        channel = null;
        return 0;
    }

    /** A view standing for a member's video. */
    public static TextView createRendererView(Context context, int uid) {
        TextView view = new TextView(context);
        view.setText("Video of " + uid);
        return view;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
