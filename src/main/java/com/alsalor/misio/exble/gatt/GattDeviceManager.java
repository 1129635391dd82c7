/*
 * Drives one connected peripheral through a shared singleton. onServicesFound sorts the discovered
 * characteristics by service and characteristic UUID into fields and into the inherited readQueue
 * and writeQueue. onDiscoveryComplete then subscribes to power, requests a read for each readQueue
 * entry and, if notifications were asked for earlier, enables them on each writeQueue entry.
 * Incoming values reach onDataAvailable and are routed to the callback by UUID pair. The outgoing
 * calls (vibration level writes, reads by UUID, raw writes to the config characteristic) send
 * nothing until discovery has filled in their targets.
 */
package com.alsalor.misio.exble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.exble.BleManager;
import com.alsalor.misio.exble.utils.HexUtils;
import com.alsalor.misio.util.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GattDeviceManager extends BleManager {
    private static GattDeviceManager instance;

    /**
     * Each handle is captured in onServicesFound and stays null until its service and
     * characteristic appear; writeString, writeBytes and writeByteWithFlag skip or log when the
     * one they need is null.
     */
    private BluetoothGattCharacteristic vibratorChar,
            powerChar,
            vibratorStopChar,
            hardwareVersionChar,
            softwareVersionChar,
            serialNumberChar,
            macChar,
            decryptChar,
            pidChar,
            countPowerOnChar,
            countOfflineChar;
    /**
     * Last level that got past the repeat filter in writeByteWithFlag; starts at -1.
     */
    byte vibrationLevel = -1;

    /**
     * Consecutive identical calls skipped since the last attempted write; reset to 0 on each
     * attempt.
     */
    int repeatCount = 0;//计数

    /**
     * Remembered so onDiscoveryComplete can reapply a notification request made before the
     * characteristics were known.
     */
    private boolean notifyEnabled = false;

    /**
     * Map keys for the per-service and per-characteristic rows built in onServicesFound.
     */
    private final String LIST_NAME = "NAME";
    private final String LIST_UUID = "UUID";

    /**
     * Lazily creates the singleton under a class lock; every later call swaps in the caller's
     * context, so the shared instance keeps the most recently passed one.
     */
    public static GattDeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GattDeviceManager.class) {
                if (instance == null) {
                    instance = new GattDeviceManager(context);
                } else {
                    instance.context = context;
                }
            }
        } else {
            instance.context = context;
        }

        return instance;
    }

    protected GattDeviceManager(Context context) {
        super(context);
    }

    @Override
    public void writeByte(byte by) {
        writeByteWithFlag(by, true);
    }

    //防止连续两端震动重复操作
    @Override
    public void writeByteWithFlag(byte by, boolean flag) {
        // A repeat of the last level is dropped up to three times, except that 0 with flag true
        // always goes out. Example: levels 5,5,5,5,5 write the first, skip the next three
        // (repeatCount 1, 2, 3) and write the fifth, resetting the count. Since vibrationLevel
        // starts at -1, a first force stop with -1 is skipped the same way.
        if (by == vibrationLevel && (!flag || by != 0) && repeatCount < 3) {
            repeatCount++;
        } else {
            repeatCount = 0;
            // Stored before the service check, so a value sent while unbound still counts as the
            // last level for the filter above.
            vibrationLevel = by;
            if (bleService == null) return;
            try {
                // byte is signed, so any value with the high bit set, such as (byte) 200 == -56,
                // takes the force-stop branch instead of being sent as a level.
                if (by >= 0) {
                    BluetoothGattCharacteristic characteristic;
                    // Only 0 with flag true uses the stop characteristic; 0 with flag false is
                    // written to the level characteristic.
                    if (by == 0 && flag)
                        characteristic = vibratorStopChar;
                    else
                        characteristic = vibratorChar;
                    if (characteristic == null) {
                        AppLogger.error(TAG, "Can't find vibrator service or Characteristic");
                    } else {
                        byte[] data = {0};
                        data[0] = by;
                        AppLogger.debug(TAG, "vibrator level = " + data[0] + "--->" + characteristic.getUuid() + "--->" + characteristic.getWriteType());
                        characteristic.setValue(data);
                        // The write type set during discovery is replaced on every write.
                        if (by == 0) {
                            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        } else {
                            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        }
                        bleService.requestWriteCharacteristic(characteristic, data);
                        AppLogger.debug(TAG, "writeCharacteristic....vibrator...");
                    }
                } else {
                    // Whatever negative value was passed, a 0 is written to the stop
                    // characteristic with acknowledgement.
                    if (vibratorStopChar == null) {
                        AppLogger.error(TAG, "Can't find vibrator service or Characteristic");
                    } else {
                        vibratorStopChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        vibratorStopChar.setValue(new byte[]{0});
                        bleService.requestWriteCharacteristic(vibratorStopChar, new byte[]{0});
                        AppLogger.error(TAG, "write characteristic force stop vib");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.debug(TAG, "vibrator exception....");
            }
        }
    }

    /**
     * The flag is stored even with no bound service so onDiscoveryComplete can apply it later; the
     * loop covers each writeQueue entry, which holds the non-power characteristics of the sensor
     * and battery services.
     */
    @Override
    public void setNotify(boolean flag) {
        this.notifyEnabled = flag;
        for (BluetoothGattCharacteristic writeObject : writeQueue) {
            if (bleService != null) {
                if (flag) {
                    bleService.requestNotifyCharacteristic(writeObject, flag);
                } else {
                    bleService.notify(writeObject, flag);
                }
            }
        }
    }

    /**
     * Order here: subscribe to power first, then one read per readQueue entry, then reapply
     * notifications on writeQueue; a duplicated queue entry yields a duplicated request.
     */
    @Override
    protected void onDiscoveryComplete() {
        if (bleService != null) {
            bleService.requestNotifyCharacteristic(powerChar, true);

            for (BluetoothGattCharacteristic characteristic : readQueue) {
                bleService.requestReadCharacteristic(characteristic);
            }
        }
        if (notifyEnabled)
            setNotify(notifyEnabled);
    }

    /**
     * Rebuilds this.gattCharacteristics with one list per service, in service order, and files
     * each characteristic into a field or queue by its service and characteristic UUIDs. The
     * checks are separate ifs, so each characteristic is tested against every rule.
     */
    @Override
    protected void onServicesFound(List<BluetoothGattService> gattServices) {
        AppLogger.debug(TAG, "displayGattServices->start");
        if (gattServices != null) {
            String uuid = null;
            String unknownServiceString = "unknown_service";
            String unknownCharaString = "unknown_characteristic";
            ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
            ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData
                    = new ArrayList<ArrayList<HashMap<String, String>>>();
            gattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

            // Loops through available GATT Services.
            for (BluetoothGattService gattService : gattServices) {
                HashMap<String, String> currentServiceData = new HashMap<String, String>();
                String serviceUuid = gattService.getUuid().toString();
                currentServiceData.put(
                        LIST_NAME, GattUuids.nameOrDefault(uuid, unknownServiceString));
                currentServiceData.put(LIST_UUID, uuid);
                gattServiceData.add(currentServiceData);

                ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
                        new ArrayList<HashMap<String, String>>();

                // Loops through available Characteristics.
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                ArrayList<BluetoothGattCharacteristic> charas =
                        new ArrayList<BluetoothGattCharacteristic>();

                AppLogger.debug(TAG, "Service UUID = " + serviceUuid);

                for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    charas.add(gattCharacteristic);
                    HashMap<String, String> currentCharaData = new HashMap<String, String>();
                    uuid = gattCharacteristic.getUuid().toString();
                    currentCharaData.put(
                            LIST_NAME, GattUuids.nameOrDefault(uuid, unknownCharaString));
                    currentCharaData.put(LIST_UUID, uuid);
                    gattCharacteristicGroupData.add(currentCharaData);

                    AppLogger.debug(TAG, "Characteristic UUID = " + uuid);

                    if (serviceUuid.equals(GattUuids.motorServiceUuid)) {
                        if (GattUuids.vibratorUuid.equals(uuid)) {
                            gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

                            vibratorChar = gattCharacteristic;
                        } else if (GattUuids.vibratorStopUuid.equals(uuid)) {
                            gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                            vibratorStopChar = gattCharacteristic;
                        }
                    }

                    // In these four services the power characteristic is queued twice for reading,
                    // so two reads are issued; every other characteristic goes to writeQueue, the
                    // set setNotify subscribes.
                    if (serviceUuid.equals(GattUuids.batteryServiceUuid)
                            || serviceUuid.equals(GattUuids.pressureServiceUuid)
                            || serviceUuid.equals(GattUuids.temperatureServiceUuid)
                            || serviceUuid.equals(GattUuids.accelerationServiceUuid)) {
                        if (GattUuids.powerUuid.equals(uuid)) {
                            powerChar = gattCharacteristic;
                            readQueue.add(gattCharacteristic);
                            readQueue.add(gattCharacteristic);
                        } else {
                            writeQueue.add(gattCharacteristic);

                            // Pressure notifications are switched off at once when a service is
                            // bound, and the characteristic is queued three more times, four
                            // entries in all, so setNotify sends its request for it four times.
                            if (GattUuids.pressureUuid.equals(uuid)) {

                                if (bleService != null) {
                                    if (gattCharacteristic != null) {
                                        bleService.requestNotifyCharacteristic(gattCharacteristic, false);
                                    }
                                }
                                writeQueue.add(gattCharacteristic);
                                writeQueue.add(gattCharacteristic);
                                writeQueue.add(gattCharacteristic);
                            }
                        }
                    }

                    // Every info-service characteristic is queued for reading, including ones with
                    // no matching field.
                    if (serviceUuid.equals(GattUuids.infoServiceUuid)) {
                        readQueue.add(gattCharacteristic);
                        if (GattUuids.hardwareVersionUuid.equals(uuid)) {
                            hardwareVersionChar = gattCharacteristic;
                        } else if (GattUuids.softwareVersionUuid.equals(uuid)) {
                            softwareVersionChar = gattCharacteristic;
                        } else if (GattUuids.serialNumberUuid.equals(uuid)) {
                            serialNumberChar = gattCharacteristic;
                        } else if (GattUuids.macUuid.equals(uuid)) {
                            macChar = gattCharacteristic;
                        } else if (GattUuids.pidUuid.equals(uuid)) {
                            pidChar = gattCharacteristic;
                        } else if (GattUuids.countOfflineUuid.equals(uuid)) {
                            countOfflineChar = gattCharacteristic;
                        } else if (GattUuids.countPowerOnUuid.equals(uuid)) {
                            countPowerOnChar = gattCharacteristic;
                        }
                    }

                    // Only the config characteristic itself is kept; it is the target of
                    // writeBytes and is read after discovery.
                    if (GattUuids.configServiceUuid.equals(serviceUuid)) {
                        if (GattUuids.configCharUuid.equals(uuid)) {
                            decryptChar = gattCharacteristic;
                            readQueue.add(decryptChar);
                        }
                    }
                }
                this.gattCharacteristics.add(charas);
                gattCharacteristicData.add(gattCharacteristicGroupData);
            }
            AppLogger.debug(TAG, "displayGattServices->end");
        }
    }

    /**
     * Routes one received value by its service and characteristic UUID pair; press arrives already
     * decoded by the caller. Nothing is delivered while no callback is set.
     */
    @Override
    protected void onDataAvailable(byte[] bData, int press, String serviceUuid, String uuid) {
        if (callback == null) {
            AppLogger.debug(TAG, "ble-callback-isnull");
            return;
        }
        if (GattUuids.batteryServiceUuid.equals(serviceUuid) && GattUuids.powerUuid.equals(uuid)) {
            // The first power value after discovery also forces the motor off: writeByte(0) with
            // flag true bypasses the repeat filter and writes the stop characteristic, and
            // clearing servicesDiscovered limits this to once.
            if (servicesDiscovered) {
                writeByte((byte) 0); // force the vibration off once
                servicesDiscovered = false;
            }
            if (bData != null && bData.length > 0) {
                // Reported as the signed decimal of the first byte, e.g. 0x64 gives "100".
                callback.onResultPower(Byte.toString(bData[0]));
            }
            callback.onResultDataRefresh();
        }
        if (GattUuids.pressureServiceUuid.equals(serviceUuid) && GattUuids.pressureUuid.equals(uuid)) {
            callback.onResultPress(press);
        }
        if (GattUuids.temperatureServiceUuid.equals(serviceUuid) && GattUuids.temperatureUuid.equals(uuid)) {
            if (bData != null && bData.length > 1) {
                // Byte 0 is the whole part and byte 1 the hundredths: {25, 37} gives 25.37. Both
                // are signed, so a byte 1 above 127 lowers the result.
                float temp = (float) bData[0] + (float) bData[1] / 100;
                callback.onResultTemp(String.valueOf(temp));
            }
        }
        if (GattUuids.accelerationServiceUuid.equals(serviceUuid) && GattUuids.sixAxisUuid.equals(uuid)) {
            callback.onResultSix(HexUtils.bytesToHex(bData));
        }
        if (GattUuids.infoServiceUuid.equals(serviceUuid)) {
            // Text values are decoded with the platform default charset and trimmed; the MAC is
            // instead reported as hex of the raw bytes.
            String str = new String(bData).trim();
            if (GattUuids.macUuid.equals(uuid)) {
                callback.onResultMac(HexUtils.bytesToHex(bData));
            } else if (GattUuids.softwareVersionUuid.equals(uuid)) {
                callback.onResultSv(str);
            } else if (GattUuids.hardwareVersionUuid.equals(uuid)) {
                callback.onResultHv(str);
            } else if (GattUuids.serialNumberUuid.equals(uuid)) {
                callback.onResultSn(str);
            } else if (GattUuids.pidUuid.equals(uuid)) {
                callback.onResultPid(str);
            } else if (GattUuids.countOfflineUuid.equals(uuid)) {
                AppLogger.debug(BLEManagerClass.TAG, "onResultCountOffline->" + Arrays.toString(bData));
                callback.onResultCountOffline(str);
            } else if (GattUuids.countPowerOnUuid.equals(uuid)) {
                AppLogger.debug(BLEManagerClass.TAG, "onResultCountPowerOn->" + Arrays.toString(bData));
                callback.onResultCountPowerOn(str);
            }
            // Sent for every info-service value, including UUIDs not matched above.
            callback.onResultDataRefresh();
        }

        if (GattUuids.configServiceUuid.equals(serviceUuid)
                && GattUuids.configCharUuid.equals(uuid)
                ) {
            callback.onResultDecrypt(bData);
        }
    }

    /**
     * The string is taken as a characteristic UUID and turned into a read request; unknown UUIDs
     * and characteristics not yet discovered are ignored.
     */
    @Override
    public void writeString(String string) {
        BluetoothGattCharacteristic chara = null;
        if (GattUuids.powerUuid.equals(string)) {
            chara = powerChar;
        } else if (GattUuids.hardwareVersionUuid.equals(string)) {
            chara = hardwareVersionChar;
        } else if (GattUuids.softwareVersionUuid.equals(string)) {
            chara = softwareVersionChar;
        } else if (GattUuids.serialNumberUuid.equals(string)) {
            chara = serialNumberChar;
        } else if (GattUuids.macUuid.equals(string)) {
            chara = macChar;
        } else if (GattUuids.pidUuid.equals(string)) {
            chara = pidChar;
        } else if (GattUuids.countOfflineUuid.equals(string)) {
            chara = countOfflineChar;
        } else if (GattUuids.countPowerOnUuid.equals(string)) {
            chara = countPowerOnChar;
        }
        if (bleService != null && chara != null) {
            bleService.requestReadCharacteristic(chara);
        }
    }

    /**
     * Sends raw bytes to the config characteristic; nothing is sent until discovery has found it
     * and a service is bound.
     */
    @Override
    public void writeBytes(byte[] bData) {
        if (bleService != null && decryptChar != null) {
            bleService.requestWriteCharacteristic(decryptChar, bData);
        }
    }

}
