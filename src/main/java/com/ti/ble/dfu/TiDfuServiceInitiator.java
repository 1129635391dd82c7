/*
 * Builder that gathers a target device's name and address plus two firmware file paths through
 * chained setters, then start packs them as extras into an Intent and launches TiDfuService with
 * it. Call the setters before start: any field that was not set is passed in the intent as null.
 */
package com.ti.ble.dfu;

import android.content.Context;
import android.content.Intent;

import com.ti.ble.dfu.compat.TiCons;
import com.ti.ble.dfu.service.TiDfuService;

public class TiDfuServiceInitiator {
	private String mDeviceName;
	private String mDeviceAddress;
	private String mDfuFilePath;
	private String mDfuFilePathB;

	public TiDfuServiceInitiator() {
	}

	public static TiDfuServiceInitiator getInstance() {
		return new TiDfuServiceInitiator();
	}

	public TiDfuServiceInitiator setDeviceName(String deviceName) {
		mDeviceName = deviceName;
		return this;
	}

	public TiDfuServiceInitiator setDeviceAddress(String deviceAddress) {
		mDeviceAddress = deviceAddress;
		return this;
	}

	public TiDfuServiceInitiator setDfuFilePaths(String dfuFilePath, String dfuFilePathB) {
		mDfuFilePath = dfuFilePath;
		mDfuFilePathB = dfuFilePathB;
		return this;
	}

	public void start(Context context) {
		Intent dfuServiceIntent = new Intent(context, TiDfuService.class);
		dfuServiceIntent.putExtra(TiCons.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
		dfuServiceIntent.putExtra(TiCons.EXTRA_DEVICE_NAME, mDeviceName);
		// Always two slots, the first path then the second, even when the second path is null.
		String[] updateFiles = new String[]{mDfuFilePath, mDfuFilePathB};
		dfuServiceIntent.putExtra(TiCons.EXTRA_FIRM_UPDATE_FILE, updateFiles);
		context.startService(dfuServiceIntent);
	}
}
