// Stand-in for the Nordic DFU library service (not served; the BLE device side is not here).
// No BLE device can be reached on this machine: each update request is answered on the main
// thread with onError to the registered progress listeners.
package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public abstract class DfuBaseService extends IntentService {
    public static final int ERROR_DEVICE_NOT_REACHABLE = 1;
    public static final int ERROR_TYPE_COMMUNICATION = 1;

    public DfuBaseService() {
        super("DfuBaseService");
    }

    protected abstract Class<? extends Activity> getNotificationTarget();

    @Override
    protected void onHandleIntent(Intent intent) {
        final String address = intent == null ? null : intent.getStringExtra(DfuServiceInitiator.EXTRA_DEVICE_ADDRESS);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DfuProgressListener listener : DfuServiceListenerHelper.listeners()) {
                    listener.onError(address, ERROR_DEVICE_NOT_REACHABLE, ERROR_TYPE_COMMUNICATION,
                            "no BLE device reachable for the firmware update");
                }
            }
        });
    }
}
