// Stand-in for the Heytap (OPPO) push data message (closed SDK; push service not here): a plain data object.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
