// Stand-in for the Hyphenate (Easemob) IM SDK message body (closed SDK).
package com.hyphenate.chat;

public abstract class EMMessageBody {
    /** The body's text, used when the message is parcelled. */
    abstract String text();
}
