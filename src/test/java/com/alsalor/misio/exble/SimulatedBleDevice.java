package com.alsalor.misio.exble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alsalor.misio.exble.gatt.GattUuids;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Test stand-in for the device: a BLE peer on Robolectric's Bluetooth shadows. It advertises the
 * name BLEManagerClass scans for, offers the services and characteristics of GattUuids, answers
 * reads of the info characteristics (pid, mac, sv, hv, sn, counters) and notifies pressure,
 * temperature and power. Use: {@code powerOn(app)}, then BLEManagerClass.initialize(activity),
 * idle the main looper, {@code advertise()}, idle again: the app binds BluetoothLeService,
 * connects, discovers the services and reads the info characteristics.
 */
public class SimulatedBleDevice {
    public static final String ADDRESS = "C0:FF:EE:00:00:01";

    public String pid = BLEManagerClass.DEVICE_TYPE_MB;
    public byte[] mac = {(byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0, 0, 1};
    public String softwareVersion = "1.0.3";
    public String hardwareVersion = "1.0";
    public String serialNumber = "SN0000001";
    public String countPowerOn = "12";
    public String countOffline = "3";
    public int power = 80;

    private final List<BluetoothGattService> services = new ArrayList<>();
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private BluetoothGatt gatt;

    /**
     * Bluetooth LE present and on, location permission granted, and the app's BluetoothLeService
     * bound when BleManager binds it.
     */
    public void powerOn(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(new Intent(app, BluetoothLeService.class)));
        // getRemoteDevice caches by address, so BluetoothLeService.connect gets this same device.
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(BLEManagerClass.DEVICE_NAME);
        shadowDevice.setGattConnectionInterceptor(this::onConnect);
        buildServices();
    }

    /** One advertisement (name only) to every running LE scan. */
    public void advertise() {
        byte[] name = BLEManagerClass.DEVICE_NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(name, 0, record, 2, name.length);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -50, record);
        }
    }

    /** Pressure as the device sends it: a little-endian int32, read by the app as EXTRA_INT_DATA. */
    public void notifyPressure(int value) {
        notify(GattUuids.pressureServiceUuid, GattUuids.pressureUuid,
                new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    /** Temperature as whole degrees and hundredths, e.g. 36.5 -> {36, 50}. */
    public void notifyTemperature(float celsius) {
        int whole = (int) celsius;
        notify(GattUuids.temperatureServiceUuid, GattUuids.temperatureUuid,
                new byte[]{(byte) whole, (byte) Math.round((celsius - whole) * 100)});
    }

    /** Battery level in percent, one byte. */
    public void notifyPower(int percent) {
        power = percent;
        notify(GattUuids.batteryServiceUuid, GattUuids.powerUuid, new byte[]{(byte) percent});
    }

    /** The last vibration level the app wrote (vibrator characteristic), 0 after a stop; -1 if none. */
    public int vibrationLevel() {
        byte[] stop = characteristic(GattUuids.motorServiceUuid, GattUuids.vibratorStopUuid).getValue();
        byte[] level = characteristic(GattUuids.motorServiceUuid, GattUuids.vibratorUuid).getValue();
        if (level == null || level.length == 0) {
            return stop == null || stop.length == 0 ? -1 : 0;
        }
        // a stop written after the level: the link's latest write is the stop's value
        if (stop != null && stop.length > 0 && gatt != null && Arrays.equals(stop, shadowOf(gatt).getLatestWrittenBytes())) {
            return 0;
        }
        return level[0];
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** Drops the link as the device would (out of range, switched off). */
    public void disconnect() {
        if (gatt != null) {
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            gatt = null;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        for (BluetoothGattService service : services) {
            shadowGatt.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadowGatt.allowCharacteristicNotification(c);
                }
            }
        }
        // Reported once connectGatt has returned, as a real link comes up later; the link is then up
        // for the shadow too, so a disconnect the app asks for is reported back.
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(ADDRESS));
    }

    private void notify(String serviceUuid, String charUuid, byte[] value) {
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic c = characteristic(serviceUuid, charUuid);
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    private BluetoothGattCharacteristic characteristic(String serviceUuid, String charUuid) {
        for (BluetoothGattService service : services) {
            if (service.getUuid().toString().equals(serviceUuid)) {
                return service.getCharacteristic(UUID.fromString(charUuid));
            }
        }
        throw new IllegalArgumentException(charUuid);
    }

    private void buildServices() {
        services.clear();
        int read = BluetoothGattCharacteristic.PROPERTY_READ;
        int notify = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int writeNoResponse = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        // An empty config value: the app then has nothing to decrypt.
        service(GattUuids.configServiceUuid, chara(GattUuids.configCharUuid, read | write, new byte[0]));
        service(GattUuids.motorServiceUuid,
                chara(GattUuids.vibratorUuid, writeNoResponse, null),
                chara(GattUuids.vibratorStopUuid, write, null));
        service(GattUuids.infoServiceUuid,
                chara(GattUuids.macUuid, read, mac),
                chara(GattUuids.serialNumberUuid, read, ascii(serialNumber)),
                chara(GattUuids.softwareVersionUuid, read, ascii(softwareVersion)),
                chara(GattUuids.hardwareVersionUuid, read, ascii(hardwareVersion)),
                chara(GattUuids.pidUuid, read, ascii(pid)),
                chara(GattUuids.countPowerOnUuid, read, ascii(countPowerOn)),
                chara(GattUuids.countOfflineUuid, read, ascii(countOffline)));
        service(GattUuids.temperatureServiceUuid, chara(GattUuids.temperatureUuid, notify, new byte[]{36, 50}));
        service(GattUuids.pressureServiceUuid, chara(GattUuids.pressureUuid, notify, new byte[4]));
        service(GattUuids.accelerationServiceUuid, chara(GattUuids.sixAxisUuid, notify, new byte[12]));
        service(GattUuids.batteryServiceUuid, chara(GattUuids.powerUuid, notify, new byte[]{(byte) power}));
        service(GattUuids.factoryServiceUuid, chara(GattUuids.factoryDataUuid, read, new byte[0]));
    }

    private void service(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            service.addCharacteristic(c);
        }
        services.add(service);
    }

    private static BluetoothGattCharacteristic chara(String uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleUuids.CLIENT_CONFIG_DESCRIPTOR_UUID),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        if (value != null) {
            c.setValue(value);
        }
        return c;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
