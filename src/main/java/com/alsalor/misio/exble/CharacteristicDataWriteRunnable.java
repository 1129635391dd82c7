/*
 * Packs a service, one characteristic and a byte array into a Runnable, so the service's write of
 * that data can be handed to anything that takes a Runnable and run later.
 */
package com.alsalor.misio.exble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Runs the service's write of the given data to one characteristic.
 */
final class CharacteristicDataWriteRunnable implements Runnable {
    private final BluetoothLeService service;
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] data;

    private CharacteristicDataWriteRunnable(BluetoothLeService service, BluetoothGattCharacteristic characteristic, byte[] data) {
        this.service = service;
        this.characteristic = characteristic;
        // The array reference is kept as given, so changes the caller makes to it before run()
        // show in what is written.
        this.data = data;
    }

    public static Runnable create(BluetoothLeService service, BluetoothGattCharacteristic characteristic, byte[] data) {
        return new CharacteristicDataWriteRunnable(service, characteristic, data);
    }

    @Override
    public void run() {
        BluetoothLeService._lambda$write$8(this.service, this.characteristic, this.data);
    }
}
