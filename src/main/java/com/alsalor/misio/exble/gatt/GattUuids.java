/*
 * Holds the UUID strings of the peripheral's services and characteristics, all in 128-bit form on
 * the Bluetooth base UUID, plus a table of readable names for display. Each service 0x60N0 is
 * paired with characteristics numbered from 0x60N1 upward, and the config service at 0x8000 has
 * its characteristic at 0x8001. GattDeviceManager compares these strings against discovered and
 * received UUIDs.
 */
package com.alsalor.misio.exble.gatt;

import com.alsalor.misio.exble.BleUuids;

import java.util.HashMap;

public class GattUuids extends BleUuids {
    /**
     * Filled once by the static block below; only the 0x60N0 services and the client config
     * descriptor get names, so characteristic and config service UUIDs fall back to the caller's
     * default.
     */
    public static HashMap<String, String> namesByUuid = new HashMap<String, String>();

    public static String configServiceUuid = "00008000-0000-1000-8000-00805f9b34fb";
    public static String motorServiceUuid = "00006000-0000-1000-8000-00805f9b34fb";
    public static String infoServiceUuid = "00006010-0000-1000-8000-00805f9b34fb";
    public static String temperatureServiceUuid = "00006020-0000-1000-8000-00805f9b34fb";
    public static String pressureServiceUuid = "00006030-0000-1000-8000-00805f9b34fb";
    public static String accelerationServiceUuid = "00006040-0000-1000-8000-00805f9b34fb";
    public static String batteryServiceUuid = "00006050-0000-1000-8000-00805f9b34fb";
    public static String factoryServiceUuid = "00006060-0000-1000-8000-00805f9b34fb";

    public static String configCharUuid = "00008001-0000-1000-8000-00805f9b34fb";
    public static String vibratorUuid = "00006001-0000-1000-8000-00805f9b34fb";
    public static String vibratorStopUuid = "00006002-0000-1000-8000-00805f9b34fb";
    public static String macUuid = "00006011-0000-1000-8000-00805f9b34fb";
    public static String serialNumberUuid = "00006012-0000-1000-8000-00805f9b34fb";
    public static String softwareVersionUuid = "00006013-0000-1000-8000-00805f9b34fb";
    public static String hardwareVersionUuid = "00006014-0000-1000-8000-00805f9b34fb";

    public static String pidUuid = "00006015-0000-1000-8000-00805f9b34fb";
    public static String countPowerOnUuid = "00006016-0000-1000-8000-00805f9b34fb";
    public static String countOfflineUuid = "00006017-0000-1000-8000-00805f9b34fb";

    public static String temperatureUuid = "00006021-0000-1000-8000-00805f9b34fb";
    public static String pressureUuid = "00006031-0000-1000-8000-00805f9b34fb";
    public static String sixAxisUuid = "00006041-0000-1000-8000-00805f9b34fb";
    public static String powerUuid = "00006051-0000-1000-8000-00805f9b34fb";
    public static String factoryDataUuid = "00006061-0000-1000-8000-00805f9b34fb";

    static {
        namesByUuid.put(motorServiceUuid, "Motor Service");
        namesByUuid.put(batteryServiceUuid, "Batter Service");
        namesByUuid.put(pressureServiceUuid, "Presure Service");
        namesByUuid.put(accelerationServiceUuid, "Acceleration Service");
        namesByUuid.put(temperatureServiceUuid, "Temperature Service");
        namesByUuid.put(infoServiceUuid, "Info Service");
        namesByUuid.put(factoryServiceUuid, "Factory Service");
        namesByUuid.put(CLIENT_CONFIG_DESCRIPTOR_UUID, "Characteristic Config");
    }

    /**
     * An unregistered uuid yields defaultName, so the result is never null as long as defaultName
     * is not.
     */
    public static String nameOrDefault(String uuid, String defaultName) {
        String name = namesByUuid.get(uuid);
        return name != null ? name : defaultName;
    }
}
