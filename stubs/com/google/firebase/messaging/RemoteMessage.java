// Stand-in for the Firebase Messaging remote message (outside service, not served at 17.3.4): a plain data object.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public Map<String, String> getData() {
        return data;
    }
}
