// Stand-in for the Nordic DFU library listener registry (not served; the BLE device side is not here).
// Keeps the registered progress listeners of this process; DfuBaseService reports to them.
package no.nordicsemi.android.dfu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DfuServiceListenerHelper {
    private static final List<DfuProgressListener> listeners = new ArrayList<>();

    public static synchronized void registerProgressListener(Context context, DfuProgressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterProgressListener(Context context, DfuProgressListener listener) {
        listeners.remove(listener);
    }

    static synchronized List<DfuProgressListener> listeners() {
        return new ArrayList<>(listeners);
    }
}
