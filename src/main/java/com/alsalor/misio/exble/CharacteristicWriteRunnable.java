/*
 * Packs a service and one characteristic into a Runnable, so the service's characteristic-write
 * handling can be handed to anything that takes a Runnable and run later.
 */
package com.alsalor.misio.exble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Runs the service's characteristic-write handling for one characteristic.
 */
final class CharacteristicWriteRunnable implements Runnable {
    private final BluetoothLeService service;
    private final BluetoothGattCharacteristic characteristic;

    private CharacteristicWriteRunnable(BluetoothLeService service, BluetoothGattCharacteristic characteristic) {
        this.service = service;
        this.characteristic = characteristic;
    }

    /**
     * Each call returns a new instance; the constructor is private, so this is the only way to
     * build one.
     */
    public static Runnable create(BluetoothLeService service, BluetoothGattCharacteristic characteristic) {
        return new CharacteristicWriteRunnable(service, characteristic);
    }

    @Override
    public void run() {
        BluetoothLeService._lambda$processCharacteristicWrite$7(this.service, this.characteristic);
    }
}
