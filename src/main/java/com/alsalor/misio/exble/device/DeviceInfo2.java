/*
 * Pairs a BluetoothDevice with a signal-strength reading and a local name; equals and hashCode
 * compare only the device's hardware address, so two entries for one device count as equal even
 * when their rssi or names differ.
 */
package com.alsalor.misio.exble.device;

import android.bluetooth.BluetoothDevice;

public class DeviceInfo2 {

    public BluetoothDevice device;
    public int rssi;
    public String localName;


    public DeviceInfo2() {}

    public DeviceInfo2(BluetoothDevice device, int rssi,String localName) {
        this.device = device;
        this.rssi = rssi;
        this.localName = localName;
    }

    @Override
    public boolean equals(Object obj) {
        DeviceInfo2 o = (DeviceInfo2) obj;
        return device.getAddress().equals(o.device.getAddress());
    }

    @Override
    public int hashCode() {
        return device.getAddress().hashCode();
    }

    /**
     * Never returns null: a missing name becomes an empty string, whereas toString prints the raw
     * field.
     */
    public String getLocalName(){
        return localName == null ? "" : localName;
    }

    @Override
    public String toString() {
        return "DeviceInfo [mDevice=address:" + device.getAddress() + ",name:" + device.getName() + ",uuid:" + device.getUuids()  + ", rssi=" + rssi +"localName" + localName  + "]";
    }
}
