// Stand-in for the Hyphenate (Easemob) IM SDK call state listener (closed SDK; no call service here).
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED, NETWORK_UNSTABLE, NETWORK_NORMAL, NETWORK_DISCONNECTED
    }

    enum CallError {
        ERROR_NONE, ERROR_NO_DATA
    }

    void onCallStateChanged(CallState callState, CallError error);
}
