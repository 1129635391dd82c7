// Stand-in for the Nordic DFU library initiator (not served; the BLE device side is not here):
// starts the given DFU service with the device address and firmware file.
package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DfuServiceInitiator {
    static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.DEVICE_ADDRESS";
    static final String EXTRA_FILE_URI = "no.nordicsemi.android.dfu.extra.FILE_URI";
    static final String EXTRA_FILE_PATH = "no.nordicsemi.android.dfu.extra.FILE_PATH";

    static final String EXTRA_DEVICE_NAME = "no.nordicsemi.android.dfu.extra.DEVICE_NAME";
    static final String EXTRA_KEEP_BOND = "no.nordicsemi.android.dfu.extra.KEEP_BOND";

    private final String deviceAddress;
    private String deviceName;
    private boolean keepBond;
    private Uri fileUri;
    private String filePath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String name) {
        this.deviceName = name;
        return this;
    }

    public DfuServiceInitiator setKeepBond(boolean keepBond) {
        this.keepBond = keepBond;
        return this;
    }

    public DfuServiceInitiator setZip(Uri uri, String path) {
        this.fileUri = uri;
        this.filePath = path;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(EXTRA_KEEP_BOND, keepBond);
        intent.putExtra(EXTRA_FILE_URI, fileUri);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        context.startService(intent);
    }
}
