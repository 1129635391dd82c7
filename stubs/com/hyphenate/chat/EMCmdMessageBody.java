// Stand-in for the Hyphenate (Easemob) IM SDK command body (closed SDK).
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    String text() {
        return action;
    }
}
