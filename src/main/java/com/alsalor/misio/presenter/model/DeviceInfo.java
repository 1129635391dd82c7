/*
 * Collects hardware details about the connected device. isReady checks whether five required
 * fields are filled, readEmptyDeviceInfo asks App.getBLE() to read the first one still missing,
 * and update merges non-empty values from another instance. manufacturer and dfuVersion take part
 * only in update and toString, never in isReady or the read requests.
 */
package com.alsalor.misio.presenter.model;

import android.text.TextUtils;

import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;

import java.text.MessageFormat;

/**
 * 描述硬件设备信息
 */

public class DeviceInfo {
    public static final String TAG = "DeviceInfo";
    public String manufacturer; // 制造商
    public String serialNumber; // 序列号
    public String hardwareVersion; // 硬件版本
    public String softwareVersion; // 固件版
    public String identifier; // 设备唯一标识符
    public String dfuVersion;
    public String pid;

    public DeviceInfo() {
    }

    public DeviceInfo(String manufacturer, String serialNumber, String hardwareVersion, String softwareVersion, String identifier, String dfuVersion, String pid) {
        this.manufacturer = manufacturer;
        this.serialNumber = serialNumber;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.identifier = identifier;
        this.dfuVersion = dfuVersion;
        this.pid = pid;
    }

    /**
     * Uses the same merge rule as AppInfo.update: a null or empty incoming value keeps the current
     * one, so fields can be filled or overwritten but not cleared.
     */
    public void update(DeviceInfo d) {
        this.manufacturer = TextUtils.isEmpty(d.manufacturer) ? this.manufacturer : d.manufacturer;
        this.serialNumber = TextUtils.isEmpty(d.serialNumber) ? this.serialNumber : d.serialNumber;
        this.hardwareVersion = TextUtils.isEmpty(d.hardwareVersion) ? this.hardwareVersion : d.hardwareVersion;
        this.softwareVersion = TextUtils.isEmpty(d.softwareVersion) ? this.softwareVersion : d.softwareVersion;
        this.identifier = TextUtils.isEmpty(d.identifier) ? this.identifier : d.identifier;
        this.dfuVersion = TextUtils.isEmpty(d.dfuVersion) ? this.dfuVersion : d.dfuVersion;
        this.pid = TextUtils.isEmpty(d.pid) ? this.pid : d.pid;
    }


    public boolean isReady() {
		// The five values are logged joined by dashes before the check, with a null value shown as
		// "null".
		String format = MessageFormat.format("{0}-{1}-{2}-{3}-{4}", pid, serialNumber, hardwareVersion, softwareVersion, identifier);
		AppLogger.debug(TAG,format); 
		return !TextUtils.isEmpty(pid)
				&& !TextUtils.isEmpty(serialNumber)
				&& !TextUtils.isEmpty(hardwareVersion)
				&& !TextUtils.isEmpty(softwareVersion)
				&& !TextUtils.isEmpty(identifier);
	}
	
	/**
	 * Requests at most one field per call, in the order pid, serial number, software version,
	 * hardware version, then identifier, which is read via macUuid; when all five are filled it
	 * does nothing. Filling several gaps takes one call per field, each made after the earlier
	 * value is stored; otherwise the same read is requested again.
	 */
	public void readEmptyDeviceInfo() {
		if (TextUtils.isEmpty(pid)) {
			AppLogger.debug(TAG, "readEmptyDeviceInfo:pid");
			App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
		} else if (TextUtils.isEmpty(serialNumber)) {
			AppLogger.debug(TAG, "readEmptyDeviceInfo:sn");
			App.getInstance().getBLE().readHwInfo(GattUuids.serialNumberUuid);
		} else if (TextUtils.isEmpty(softwareVersion)) {
			AppLogger.debug(TAG, "readEmptyDeviceInfo:sv");
			App.getInstance().getBLE().readHwInfo(GattUuids.softwareVersionUuid);
		} else if (TextUtils.isEmpty(hardwareVersion)) {
			AppLogger.debug(TAG, "readEmptyDeviceInfo:hv");
			App.getInstance().getBLE().readHwInfo(GattUuids.hardwareVersionUuid);
		} else if (TextUtils.isEmpty(identifier)) {
			AppLogger.debug(TAG, "readEmptyDeviceInfo:mac");
			App.getInstance().getBLE().readHwInfo(GattUuids.macUuid);
		}
	}

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "manufacturer='" + manufacturer + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", identifier='" + identifier + '\'' +
                ", dfuVersion='" + dfuVersion + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
