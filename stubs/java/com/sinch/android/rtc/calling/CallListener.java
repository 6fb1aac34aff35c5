// Stand-in for Sinch's call listener (see com.sinch.android.rtc.SinchClient).
package com.sinch.android.rtc.calling;

public interface CallListener {
    void onCallStateChanged(Call call, CallState state);
}
