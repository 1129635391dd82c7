/*
 * Runs a bound Android service that owns at most one BluetoothGatt connection and relays its
 * events two ways: as broadcast intents for the app, and as posts to a BleReqQueue on the main
 * looper. Clients call initialize, then connect, and then queue reads, writes and notification
 * changes through the request methods. Every touch of the queue is posted to mMainHandler, so the
 * queue only ever runs on the main thread. The queue gets this service as its BleReqOper operator
 * and is started only after services are discovered. Any connection state change resets it. The
 * queue drives GATT operations back through write, read and notify.
 */
package com.alsalor.misio.exble;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.alsalor.misio.util.AppLogger;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

// / Service for managing connection and data communication with a GATT server hosted on a
// / given Bluetooth LE device.
@SuppressWarnings("all")
public class BluetoothLeService extends Service implements BleReqQueue.BleReqOper {
    /**
     * Action strings for the broadcasts sent with sendBroadcast, so any receiver registered for
     * these exact strings receives them.
     */
    public final static String ACTION_GATT_CONNECTED = "com.alsalor.misio.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.alsalor.misio.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.alsalor.misio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.alsalor.misio.bluetooth.le.ACTION_DATA_AVAILABLE";
    /**
     * Extras set only on ACTION_DATA_AVAILABLE broadcasts: the raw value bytes, an integer decoded
     * from those bytes, and the characteristic and service UUIDs as strings.
     */
    public final static String EXTRA_DATA = "com.alsalor.misio.bluetooth.le.EXTRA_DATA";
    public final static String EXTRA_INT_DATA = "com.alsalor.misio.bluetooth.le.EXTRA_INT_DATA";
    public final static String CHARACTERISCTIC_UUID = "com.alsalor.misio.bluetooth.le.CHARACTERISCTIC_UUID";
    public final static String SERVICE_UUID = "com.alsalor.misio.bluetooth.le.SERVICE_UUID";
    public static final String TAG = BluetoothLeService.class.getSimpleName();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address passed to the last connect call that created a GATT handle, used to decide whether
     * an existing handle can be reconnected.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Current GATT handle, or null once close() runs or once a disconnect callback arrives for
     * this same object.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Request queue. Every call on it below is posted to mMainHandler, so all queue work runs on
     * the main thread.
     */
    private BleReqQueue mBleReqQueue = new BleReqQueue();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets clients in the same process bind and call the service's public methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }
    /**
     * Builds a fresh callback for each connectGatt call. Each handler first posts the queue-side
     * work, then broadcasts.
     */
    private BluetoothGattCallback genCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                processConnectStateChange(gatt, status, newState);
                String intentAction;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    intentAction = ACTION_GATT_CONNECTED;
                    broadcastUpdate(intentAction);
                    AppLogger.info(TAG, "Connected to GATT server.");
                    // Attempts to discover services after successful connection.
                    AppLogger.info(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    intentAction = ACTION_GATT_DISCONNECTED;
                    AppLogger.info(TAG, "Disconnected from GATT server." + SystemClock.uptimeMillis());
                    broadcastUpdate(intentAction);
                    // The callback closes the handle it was given. The identity check keeps a late
                    // disconnect from an older handle from clearing a newer connection.
                    gatt.close();
                    if (mBluetoothGatt == gatt) {
                        mBluetoothGatt = null;
                    }
                }
            }
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                proccessServiceDiscover(gatt, status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Reads services from mBluetoothGatt, not from the gatt argument, so this
                    // returns null if the handle was already closed.
                    List<BluetoothGattService> services = getSupportedGattServices();
                    if (services == null || services.isEmpty()) {
                        AppLogger.debug(TAG, "ConnPathLog-->\u2465-1:onServicesDiscovered:" + status +
                                ">>>empty");
                        // Discovering no services counts as failure, the same as a bad status:
                        // clients are told the device disconnected and the handle is torn down.
                        broadcastUpdate(ACTION_GATT_DISCONNECTED);
                        disconnect();
                        close();
                    } else {
                        broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                        AppLogger.debug(TAG, "ConnPathLog-->\u2465-0:onServicesDiscovered:" + status +
                                ">>>" + services.size());
                    }
                } else {
                    AppLogger.warn(TAG, "ConnPathLog-->\u2465-2:onServicesDiscovered received: " + status);
                    broadcastUpdate(ACTION_GATT_DISCONNECTED);
                    disconnect();
                    close();
                }
            }
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic chara,
                                             int status) {
                processCharacteristicRead(gatt, chara, status);
                // Failed reads still reach the queue as a response but are not broadcast.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    broadcastUpdate(ACTION_DATA_AVAILABLE, chara);
                }
            }
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic chara) {
                processCharacteristicChanged(gatt, chara);
                // Notifications carry no status, so each one is broadcast.
                broadcastUpdate(ACTION_DATA_AVAILABLE, chara);
            }
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic chara,
                                              int status) {
                // Write completions go only to the queue; no broadcast is sent.
                processCharacteristicWrite(gatt, chara, status);
            }
        };
    }
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }
    /**
     * EXTRA_INT_DATA is the first four bytes read as a signed little-endian 32-bit value, e.g.
     * bytes {0x01,0x00,0x00,0x00} give 1.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic chara) {
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DATA, chara.getValue());
        intent.putExtra(EXTRA_INT_DATA,
                chara.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT32, 0));
        intent.putExtra(CHARACTERISCTIC_UUID, chara.getUuid().toString());
        intent.putExtra(SERVICE_UUID, chara.getService().getUuid().toString());
        sendBroadcast(intent);
    }
    private final IBinder mBinder = new LocalBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding drops the GATT handle, so a client that rebinds must call connect again.
        close();
        return super.onUnbind(intent);
    }
    /**
     * Must succeed before connect, which returns false while mBluetoothAdapter is null. The
     * manager is cached, but the adapter is fetched again on every call.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager =
                    (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                AppLogger.error(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            AppLogger.error(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            AppLogger.warn(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        if (mBluetoothDeviceAddress != null&& address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            AppLogger.debug(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            AppLogger.warn(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        // Closing first ensures that only one handle is ever held; the old handle's callbacks stop
        // with it.
        close();
        mBluetoothGatt = device.connectGatt(this,false,genCallback());
        // Clears the device's cached service table so discovery after this connection reads
        // services fresh from the device.
        refreshDeviceCache(mBluetoothGatt);
        AppLogger.debug(TAG, "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        return true;
    }
    /**
     * Calls a public no-argument method named refresh, looked up by reflection. Any exception,
     * such as the method being absent or gatt being null, is logged and yields false.
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh",new Class[0]);
            if (refresh != null){
                return ((Boolean) refresh.invoke(gatt, new Object[0]))
                        .booleanValue();
            }
        }
        catch (Exception e) {
            AppLogger.error(TAG, "An exception occured while refreshing device");
        }
        return false;
    }
    public void disconnect() {
        // Resets the queue even when there is no handle. The real disconnect arrives later through
        // onConnectionStateChange, which resets it again.
        processConnectStateChange(mBluetoothGatt, BluetoothProfile.STATE_DISCONNECTED,
                BluetoothProfile.STATE_DISCONNECTED);
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            AppLogger.warn(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
        AppLogger.debug(TAG, "BluetoothAdapter disconnect");
    }
    /**
     * Safe to call repeatedly; after it, mBluetoothGatt is null and the request primitives only
     * log and return.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }
    /**
     * The underscore methods perform the actual GATT calls. They are reached only from read, write
     * and notify, which the queue invokes.
     */
    private void _readCharacteristic(BluetoothGattCharacteristic chara) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            AppLogger.warn(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(chara);
    }
    private boolean _writeCharacteristic(BluetoothGattCharacteristic chara) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            AppLogger.warn(TAG, "BluetookAdapter not initialized");
            return false;
        }
        return mBluetoothGatt.writeCharacteristic(chara);
    }
    private boolean _setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                   boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            AppLogger.warn(TAG, "BluetoothAdapter not initialized");
            return false;
        }
        // Enabling notification locally only routes incoming values to this client. Writing the
        // client configuration descriptor is what tells the device to send them. The returned
        // status covers only the local step; the descriptor write's result is ignored.
        boolean status = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor =
                characteristic.getDescriptor(UUID.fromString(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID));
        // Without the descriptor, this returns false even if the local enable succeeded.
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
        return status;
    }
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;
        return mBluetoothGatt.getServices();
    }
    /**
     * The request methods drop null arguments silently, and they post to the main thread so
     * requests enter the queue in call order.
     */
    public void requestWriteCharacteristic(BluetoothGattCharacteristic chara, byte[] data) {
        if(chara == null || data == null){
            return;
        }
        mMainHandler.post(() -> mBleReqQueue.request(new BleReqQueue.QueueRequest(chara, data)));
    }
    public void requestReadCharacteristic(BluetoothGattCharacteristic chara) {
        if (chara == null) {
            return;
        }
        mMainHandler.post(() -> mBleReqQueue.request(new BleReqQueue.QueueRequest(chara)));
    }
    public void requestNotifyCharacteristic(BluetoothGattCharacteristic chara, boolean enabled) {
        if (chara == null) {
            return;
        }
        mMainHandler.post(() -> mBleReqQueue.request(new BleReqQueue.QueueRequest(chara, enabled)));
    }
    /**
     * The status and state arguments are ignored; any change just resets the queue.
     */
    private void processConnectStateChange(BluetoothGatt gatt, int status, int newState) {
        AppLogger.debug(TAG, "processConnectStateChange" + Thread.currentThread().getName());
        mMainHandler.post(() -> mBleReqQueue.reset());
    }
    private void proccessServiceDiscover(BluetoothGatt gatt, int status) {
        AppLogger.debug(TAG, "proccessServiceDiscover" + Thread.currentThread().getName());
        // The queue is started only once services are known, because requests need discovered
        // characteristics.
        mMainHandler.post(() -> {
            mBleReqQueue.setOperator(BluetoothLeService.this);
            mBleReqQueue.start();
        });
    }
    private void processCharacteristicRead(BluetoothGatt gatt,
                                           BluetoothGattCharacteristic chara, int status) {
        AppLogger.debug(TAG, "processCharacteristicRead"
                + Thread.currentThread().getName() + ":" + getUUID(chara));
        mMainHandler.post(() -> mBleReqQueue.onResponse(new BleReqQueue.QueueResponse(chara)));
    }
    private void processCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic chara) {
        AppLogger.debug(TAG, "processCharacteristicChanged"
                + Thread.currentThread().getName() + ":" + getUUID(chara));
        // The extra true flag marks this response as a notification rather than a read result.
        mMainHandler.post(() -> mBleReqQueue.onResponse(
                new BleReqQueue.QueueResponse(chara, true)
        ));
    }
    private void processCharacteristicWrite(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic chara, int status) {
        AppLogger.debug(TAG, "processCharacteristicWrite"
                + Thread.currentThread().getName() + ":" + getUUID(chara));
        // The value is read when the post runs on the main thread, not when the callback fired.
        mMainHandler.post(() -> {
            byte[] value = null;
            if (chara != null) {
                value = chara.getValue();
            }
            mBleReqQueue.onResponse(new BleReqQueue.QueueResponse(chara, value));
        });
    }
    /**
     * The queue calls this BleReqOper method to perform a write. It stores params into the
     * characteristic and writes it on the main thread. A null characteristic is skipped without
     * any response.
     */
    @Override
    public void write(
            BluetoothGattCharacteristic chara,
            byte[] params) {
        AppLogger.debug(TAG, "processWrite"
                + Thread.currentThread().getName() + ":" + getUUID(chara));
        mMainHandler.post(() -> {
            if (chara != null) {
                chara.setValue(params);
                _writeCharacteristic(chara);
            }
        });
    }
    @Override
    public void read(BluetoothGattCharacteristic chara) {
        AppLogger.debug(TAG, "processRead"
                + Thread.currentThread().getName() + ":" + getUUID(chara));
        mMainHandler.post(() -> {
            if (chara != null) {
                _readCharacteristic(chara);
            }
        });
    }
    @Override
    public void notify(BluetoothGattCharacteristic chara, boolean params) {
        AppLogger.debug(TAG, "processNotify"
                + Thread.currentThread().getName() + ":" + getUUID(chara));
        mMainHandler.post(() -> {
            if (chara != null) {
                _setCharacteristicNotification(chara, params);
            }
        });
    }
    /**
     * Used for log text. A null characteristic gives an empty string instead of throwing.
     */
    public static String getUUID(BluetoothGattCharacteristic chara) {
        String uuid = "";
        if (chara != null) {
            uuid = "" + chara.getUuid();
        }
        return uuid;
    }
}
