// Stand-in for the Umeng push SDK message (closed SDK; push service not here): a plain data object.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    @Override
    public String toString() {
        return "UMessage{custom=" + custom + ", extra=" + extra + "}";
    }
}
