// Stand-in for the Hyphenate (Easemob) IM SDK call manager (closed SDK; no call service here).
// No call ever comes in on this machine, so there is never a call to answer.
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;

import java.util.ArrayList;
import java.util.List;

public class EMCallManager {
    private static final String INCOMING_CALL_ACTION = "com.hyphenate.chat.INCOMING_CALL";
    private final List<EMCallStateChangeListener> listeners = new ArrayList<>();

    public synchronized void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void answerCall() throws EMNoActiveCallException {
        throw new EMNoActiveCallException("no active call");
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }
}
