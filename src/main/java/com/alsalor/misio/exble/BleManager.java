/*
 * Base class for a Bluetooth LE client. It scans with the adapter's LeScanCallback API and binds
 * BluetoothLeService to connect to the chosen target. The service's broadcast actions become
 * BleCallback calls and abstract hooks that subclasses implement. connect stores the target and
 * then either asks an already bound service to connect or binds it, after which onServiceConnected
 * initializes the service and connects by address. onResume registers the receiver that gets all
 * GATT results, and onPause unregisters it, so the two must be paired. setCallback must run before
 * scanning or connecting because no path here checks callback for null.
 */
package com.alsalor.misio.exble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alsalor.misio.exble.device.DeviceInfo2;
import com.alsalor.misio.exble.utils.ScanRecordParser;
import com.alsalor.misio.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <p>蓝牙管理类</p>
 */
public abstract class BleManager {
    public static final String TAG = BleManager.class.getSimpleName();

    /**
     * Static, so the manager constructed last sets the instance that every manager then uses for
     * isAvailable and the connection-state queries.
     */
    protected static BluetoothManager bluetoothManager;

    /**
     * Both handlers are created once, on the main looper, by the first constructor call and shared
     * by every instance.
     */
    public static Handler mainHandler;
    /**
     * setScanning removes all pending messages from this handler on each call, so one manager's
     * scan timeout can be cancelled by another's.
     */
    public static Handler scanHandler;

    protected BluetoothAdapter bluetoothAdapter;
    protected Context context;
    protected Intent serviceIntent;
    protected UUID[] serviceUuids;
    /**
     * Set by connect and read later by onServiceConnected, onResume and the state queries;
     * onDestroy clears it.
     */
    protected DeviceInfo2 target;
    protected BleCallback callback;
    /**
     * Assigned when the bind completes and set back to null by disconnect and
     * onServiceDisconnected; connect uses it to decide whether a bind is needed.
     */
    protected BluetoothLeService bleService;
    protected ArrayList<ArrayList<BluetoothGattCharacteristic>> gattCharacteristics;
    /**
     * Non-null exactly while a scan started here is running. startScan uses it to avoid a second
     * scan, and stopScan needs this same instance to end the scan.
     */
    protected BluetoothAdapter.LeScanCallback scanCallback = null;
    /**
     * Both queues are emptied on every services-discovered broadcast, before onServicesFound runs.
     */
    protected List<BluetoothGattCharacteristic> writeQueue = new ArrayList<>(5);
    protected List<BluetoothGattCharacteristic> readQueue = new ArrayList<>(5);
    /**
     * Becomes true on the first services-discovered broadcast; this class never sets it back to
     * false.
     */
    protected boolean servicesDiscovered = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            // bleService is already assigned when initialize fails, so disconnect still closes and
            // unbinds instead of leaving the service bound.
            if (bleService == null || !bleService.initialize()) {
                disconnect();
                callback.onResultConnectFail();
                return;
            }
            // Guards against onDestroy having cleared target while the bind was still pending.
            if (target == null) {
                callback.onResultConnectFail();
            } else {
                try {
                    AppLogger.debug(TAG, Thread.currentThread().getId() + ":connecting..." + target.device);
                    // The outcome arrives later as a broadcast to gattReceiver; this return value
                    // is not used.
                    bleService.connect(target.device.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                    disconnect();
                    callback.onResultConnectFail();
                }
            }
        }

        // Android calls this only when the bound service is lost unexpectedly, not after
        // unbindService, so an ordinary disconnect never reaches here.
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
            callback.onResultDisconnected();
        }
    };
    /**
     * Receives only between onResume and onPause, and only the actions added in
     * createIntentFilter.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.alsalor.misio.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                callback.onResultConnected();
            } else if ("com.alsalor.misio.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // The callback runs before unbinding. disconnect does nothing when bleService is
                // already null.
                callback.onResultDisconnected();
                disconnect();
            } else if ("com.alsalor.misio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Anything queued for the earlier link is dropped before onServicesFound sees the
                // new services. onDiscover and onDiscoveryComplete run even if bleService is null
                // and nothing was found.
                servicesDiscovered = true;
                writeQueue.clear();
                readQueue.clear();
                if (bleService != null) {
                    onServicesFound(bleService.getSupportedGattServices());
                }
                callback.onDiscover();
                onDiscoveryComplete();
            } else if ("com.alsalor.misio.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] data = intent.getByteArrayExtra("com.alsalor.misio.bluetooth.le.EXTRA_DATA");
                // When an extra is absent, rssi falls back to 0 and the data and UUID values are
                // null.
                int rssi = intent.getIntExtra("com.alsalor.misio.bluetooth.le.EXTRA_INT_DATA", 0);
                String serviceUuid = intent.getStringExtra("com.alsalor.misio.bluetooth.le.SERVICE_UUID");
                String charateristicUuid = intent.getStringExtra("com.alsalor.misio.bluetooth.le.CHARACTERISCTIC_UUID");
                onDataAvailable(data, rssi, serviceUuid, charateristicUuid);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            }
        }
    };

    /**
     * 组织父类构造器
     *
     * @param context 上下文
     */
    protected BleManager(Context context) {
        this.context = context;
        // Lazy creation keeps a single pair of handlers, however many managers are built.
        if (BleManager.mainHandler == null) {
            BleManager.mainHandler = new Handler(Looper.getMainLooper());
        }
        if (BleManager.scanHandler == null) {
            BleManager.scanHandler = new Handler(Looper.getMainLooper());
        }
        // getAdapter returns null on devices without Bluetooth, and a missing system service makes
        // it throw. The exception is swallowed, so in either case bluetoothAdapter stays null and
        // isAvailable reports false.
        try {
            bluetoothManager = (BluetoothManager) context
                    .getSystemService(Context.BLUETOOTH_SERVICE);

            serviceIntent = new Intent(context, BluetoothLeService.class);

            final BluetoothAdapter bluetoothAdapter = bluetoothManager
                    .getAdapter();
            this.bluetoothAdapter = bluetoothAdapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAvailable() {
        return bluetoothAdapter != null && bluetoothManager != null;
    }

    /**
     * 设置蓝牙状态回调类
     *
     * @param callback 状态回调类
     */
    public void setCallback(BleCallback callback) {
        this.callback = callback;
    }

    /**
     * Receive message & state action
     */
    protected static IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alsalor.misio.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.alsalor.misio.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.alsalor.misio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.alsalor.misio.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }

    /**
     * 扫描设备
     *
     * @param enable  是否开启
     * @param timeout 是否超时
     * @return 是否成功
     */
    public boolean setScanning(final boolean enable, boolean timeout) {
        // Bluetooth off or absent counts as success only when stopping a scan.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return !enable;
        }
        if (enable) {
            // Earlier timeouts are cleared before a new one is scheduled, so restarting restarts
            // the window. For example, enabling at 0 s and again at 6 s fires onScanTimeout at 16
            // s, not 10 s. The timeout only notifies the callback; it does not stop the scan.
            scanHandler.removeCallbacksAndMessages(null);
            if (timeout) {
                scanHandler.postDelayed(() -> callback.onScanTimeout(), 10000);
            }
            // startScan also returns true when a scan is already running.
            return startScan();
        } else {
            // Cancels any pending timeout, so onScanTimeout does not fire after an explicit stop.
            scanHandler.removeCallbacksAndMessages(null);
            stopScan();
        }
        return true;
    }

    /**
     * 蓝牙状态是否可用
     *
     * @return 蓝牙是否可用
     */
    public boolean isEnabled() {
        // Any exception from the adapter is reported as disabled.
        if (bluetoothAdapter != null) {
            try {
                return bluetoothAdapter.isEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 蓝牙可用情况下开启蓝牙
     */
    public void enable() {
        // On Android the request is asynchronous, so isEnabled may still be false right after it
        // returns; exceptions are only printed.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            try {
                bluetoothAdapter.enable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭蓝牙
     */
    public void disable() {
        // Also asynchronous; failures are printed and otherwise ignored.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            try {
                bluetoothAdapter.disable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始扫描
     *
     * @return 是否成功
     */
    private boolean startScan() {
        boolean startScanSuccess = false;
        // A non-null callback means a scan is already running, which counts as success without
        // restarting it.
        if (scanCallback == null) {
            stopScan();
            scanCallback = new BluetoothAdapter.LeScanCallback() {
                public void onLeScan(BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // A fresh DeviceInfo2 is built for every reported advertisement, so one device
                    // seen several times gives several separate results.
                    DeviceInfo2 deviceInfo = new DeviceInfo2();
                    deviceInfo.device = device;
                    deviceInfo.rssi = rssi;
                    // A scan record that fails to parse leaves localName unset, but the result is
                    // still delivered.
                    try {
                        deviceInfo.localName = ScanRecordParser.parse(scanRecord).getLocalName();
                        AppLogger.debug(TAG, "devicename:" + device.getName()
                                + ":scanrecord:localname:" + deviceInfo.localName + ":mac:" + device.getAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onScanResult(deviceInfo);
                }
            };
            try {
                // With service UUIDs set, only advertisements listing those services are reported;
                // otherwise every nearby LE device is.
                if (serviceUuids != null && serviceUuids.length > 0) {
                    startScanSuccess = bluetoothAdapter.startLeScan(serviceUuids,
                            scanCallback);
                } else {
                    startScanSuccess = bluetoothAdapter.startLeScan(scanCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the callback on failure lets the next call try again instead of treating a
            // failed scan as running.
            if (!startScanSuccess) {
                scanCallback = null;
            }
            AppLogger.debug(TAG, "startLeScan");
        } else {
            startScanSuccess = true;
        }
        return startScanSuccess;
    }

    /**
     * 停止扫描
     */
    private void stopScan() {
        // The adapter is not null-checked here because a non-null scanCallback means startScan
        // already ran with an adapter.
        if (scanCallback != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
        scanCallback = null;
        AppLogger.debug(TAG, "stopLeScan");
    }

    /**
     * 连接设备
     *
     * @param device 蓝牙数据
     * @return 是否成功
     */
    public boolean connect(DeviceInfo2 device) {
        boolean bind;
        // target is replaced before binding because onServiceConnected reads it once the bind
        // completes.
        target = device;
        try {
            // An already bound service does not run onServiceConnected again, so connect directly.
            if (bleService != null) {
                return bleService.connect(device.device.getAddress());
            }
            // BIND_AUTO_CREATE starts the service if needed. true means only that the bind was
            // requested; the connection result comes through callback.
            bind = context.bindService(serviceIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
            AppLogger.debug(TAG, "connect..." + device + "..." + bind);
        } catch (Exception e) {
            // A failed bind or any thrown exception reports false, and target still holds the new
            // device.
            bind = false;
            e.printStackTrace();
        }
        return bind;
    }

    /**
     * 是否连接中
     *
     * @return 是否正在连接
     */
    public boolean isConnecting() {
        // Queries the system's GATT state for target, so it reflects the OS view rather than the
        // broadcasts seen here; false when there is no target.
        if (bluetoothManager != null && target != null
                && target.device != null) {
            return bluetoothManager.getConnectionState(target.device,
                    BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTING;
        }
        return false;
    }

    /**
     * 是否已连接
     *
     * @return 是否已连接
     */
    public boolean isConnected() {
        // Same query as isConnecting, but true only for STATE_CONNECTED.
        if (bluetoothManager != null && target != null
                && target.device != null) {
            return bluetoothManager.getConnectionState(target.device,
                    BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
        }
        return false;
    }

    /**
     * 断开设备
     */
    public void disconnect() {
        // The GATT link is disconnected, then closed, then the service is unbound. bleService is
        // nulled last, so the next connect binds afresh. With no bound service this does nothing.
        try {
            if (bleService != null) {
                bleService.disconnect();
                bleService.close();
                context.unbindService(serviceConnection);
                bleService = null;
                AppLogger.debug(TAG, "disconnect");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开设备
     */
    public void disconnectGatt() {
        // Drops only the GATT link and keeps the binding, so connect can reconnect without
        // rebinding.
        try {
            if (bleService != null) {
                bleService.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭设备
     */
    public void closeGatt() {
        // Closes the GATT client but, unlike disconnect, keeps the service bound.
        try {
            if (bleService != null) {
                bleService.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播并重新连接设备
     */
    public void onResume() {
        AppLogger.debug(TAG, "onResume");

        // From API 33 the exported flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps'
        // broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(gattReceiver, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(gattReceiver, createIntentFilter());
        }
        // Reconnects to the last target only while the service is still bound; otherwise connect
        // must be called.
        if (bleService != null && target != null && target.device != null) {
            final boolean result = bleService.connect(target.device
                    .getAddress());
            AppLogger.debug(TAG, "Connect request result=" + result);
        }
    }

    /**
     * 注销广播
     */
    public void onPause() {
        AppLogger.debug(TAG, "onPause");
        // Must follow a matching onResume, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        context.unregisterReceiver(gattReceiver);
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        try {
            AppLogger.debug(TAG, "onDestory");
            // Writes 0 to the device before the scan is stopped and the service unbound.
            writeByte((byte) 0);
            stopScan();
            disconnect();
            // With target cleared, onResume and the state queries no longer refer to the old
            // device.
            target = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向设备写入byte数据
     *
     * @param value 数据内容
     */
    public abstract void writeByte(byte value);

    /**
     * 向设备写入byte数据
     *
     * @param value 数据内容
     * @param flag  标志位
     */
    public abstract void writeByteWithFlag(byte value, boolean flag);

    /**
     * 向设备写入String
     *
     * @param value 数据内容
     */
    public abstract void writeString(String value);

    /**
     * 设置通知
     *
     * @param enable 通知选择
     */
    public abstract void setNotify(boolean enable);

    /**
     * 处理发现的服务
     *
     * @param serviceUuid 服务列表
     */
    protected abstract void onServicesFound(
            List<BluetoothGattService> serviceUuid);

    /**
     * 数据传输
     */
    protected abstract void onDataAvailable(byte[] msg, int rssi,
                                            String serviceUuid, String charateristicUuid);

    /**
     * 写入设备
     *
     * @param value 数据
     */
    public abstract void writeBytes(byte[] value);

    /**
     * Runs on each services-discovered broadcast, after onServicesFound and callback.onDiscover.
     */
    protected abstract void onDiscoveryComplete();

    /**
     * 蓝牙状态回调
     */
    public interface BleCallback {
        /**
         * Gets one DeviceInfo2 per reported advertisement, whose localName may be unset.
         */
        void onScanResult(DeviceInfo2 device);

        /**
         * Sent on the connected broadcast.
         */
        void onResultConnected();

        /**
         * Sent on the disconnected broadcast and when the bound service is lost.
         */
        void onResultDisconnected();

        /**
         * Sent when the service fails to initialize, target is missing, or connecting by address
         * throws.
         */
        void onResultConnectFail();

        /**
         * Sent after the discovered services have been passed to onServicesFound.
         */
        void onDiscover();

        /**
         * Posted to the main looper 10 seconds after a scan started with timeout, unless cancelled
         * first.
         */
        void onScanTimeout();

        void onResultSix(String s);

        void onResultPid(String s);

        void onResultSv(String s);

        void onResultSn(String s);

        void onResultTemp(String s);

        void onResultDataRefresh();

        void onResultDecrypt(byte[] value);

        void onResultCountPowerOn(String v);

        void onResultCountOffline(String v);

        void onResultHv(String s);

        void onResultPress(int press);

        void setIsConnection(boolean connect);

        void onResultMac(String s);

        void onResultPower(String s);
    }

}
