// Stand-in for Sinch's incoming-call listener (see com.sinch.android.rtc.SinchClient).
package com.sinch.android.rtc.calling;

public interface CallClientListener {
    void onIncomingCall(CallClient callClient, Call call);
}
