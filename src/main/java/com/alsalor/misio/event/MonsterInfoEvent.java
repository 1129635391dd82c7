/*
 * Collects five device-description strings, which callers fill field by field, plus an eventSent
 * marker. isComplete is the check that all five have arrived. clear returns the object to its
 * initial all-null, unsent state so it can be filled again.
 */
package com.alsalor.misio.event;

import android.text.TextUtils;

/**
 * 设备信息事件
 */
public class MonsterInfoEvent {
    public String deviceAddress;
    public String deviceName;
    public String devicePid;
    public String deviceHardwareVersion;
    public String deviceFirmwareVersion;
    /**
     * Only clear touches this here, resetting it to false; nothing in this class sets it to true.
     */
    public boolean eventSent = false;

    public void clear() {
        deviceAddress = null;
        deviceName = null;
        devicePid = null;
        deviceHardwareVersion = null;
        deviceFirmwareVersion = null;
        eventSent = false;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a field set to an empty string still counts
     * as missing and keeps this false.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(deviceAddress) &&
                !TextUtils.isEmpty(deviceName) &&
                !TextUtils.isEmpty(devicePid) &&
                !TextUtils.isEmpty(deviceHardwareVersion) &&
                !TextUtils.isEmpty(deviceFirmwareVersion);

    }

    @Override
    public String toString() {
        return "MonsterInfoEvent{" +
                "mDeviceAddress='" + deviceAddress + '\'' +
                ", mDeviceName='" + deviceName + '\'' +
                ", mDevicePid='" + devicePid + '\'' +
                ", mDeviceHardwareVersion='" + deviceHardwareVersion + '\'' +
                ", mDeviceFirmwareVersion='" + deviceFirmwareVersion + '\'' +
                ", mIsEventSend=" + eventSent +
                '}';
    }
}
