/*
 * Carries what a firmware upgrade needs about one device and its package: five identifying device
 * fields, remote and local locations for a main package and a B package, and an htype code.
 * isReady checks only the five device fields, so it can be true before any package location is
 * known.
 */
package com.alsalor.misio.presenter.model;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于固件升级的相关信息.
 */

public class FirmwareUpgradeInfo {
    /**
     * With SOURCE retention the annotation exists only for lint, which flags plain ints passed
     * where Htypes is required. At run time htype is an ordinary int, and nothing rejects other
     * values.
     */
    @SuppressWarnings("unused")
    @IntDef({
            I_HTYPE_FLAG_NONE,  // 不支持OAD
            I_HTYPE_FLAG_NORDIC,    // OAD+Nordic
            I_HTYPE_FLAG_CYPRESS,   // OAD+Cypress
            I_HTYPE_FLAG_TI     // OAD+TI
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Htypes {}

    public static final int I_HTYPE_FLAG_NONE = 0;
    public static final int I_HTYPE_FLAG_NORDIC = 1;
    public static final int I_HTYPE_FLAG_CYPRESS = 2;
    public static final int I_HTYPE_FLAG_TI = 3;

    public String mDeviceAddress;    // 设备蓝牙地址
    public String mDeviceName;  // 设备广播名称
    public String mDevicePid;   // 设备PID
    public String mDeviceHardwareVersion;   // 设备硬件版本
    public String mDeviceFirmwareVersion;   // 设备固件版本
    public String mDeviceFirmwareVersionRemote; // 升级包版本
    public String mDeviceFirmwareVersionRemoteReleaseNote;   // 升级包内容说明
    public String mFirmwareRemoteUrl;   // 升级包远程下载Url
    public String mFirmwareLocalSaveDir;    // 升级包本地存储目录(绝对路径)
    public String mFirmwareLocalSaveName;   // 升级包本地存储文件名
    public String mFirmwareRemoteUrlB;  // mcu b包远程地址
    public String mFirmwareLocalSaveDirB;    // mcu b包本地存储目录(绝对路径)
    public String mFirmwareLocalSaveNameB;   // mcu b包本地存储文件名


    /**
     * -1 lies outside the four declared codes, and getHtype returns it until setHtype is called.
     */
    private int htype = -1;

	public FirmwareUpgradeInfo() {
	}
	
    /**
     * Fills only the five fields that isReady checks; the package and htype fields keep their
     * defaults.
     */
    public FirmwareUpgradeInfo(String mDeviceAddress, String mDeviceName, String mDevicePid, String mDeviceHardwareVersion, String mDeviceFirmwareVersion) {
        this.mDeviceAddress = mDeviceAddress;
        this.mDeviceName = mDeviceName;
        this.mDevicePid = mDevicePid;
        this.mDeviceHardwareVersion = mDeviceHardwareVersion;
        this.mDeviceFirmwareVersion = mDeviceFirmwareVersion;
    }

/**
 * Stores the code unchecked; the annotation only lets lint warn at call sites that pass a literal
 * such as 7.
 */
public void setHtype(@Htypes int htype) {
		this.htype = htype;
	}

    /**
     * 获得设备的类型
     */
	@Htypes
	public int getHtype() {
		return htype;
	}

	/**
	 * True only when address, name, pid, hardware version and firmware version are all non-null
	 * and non-empty; an empty string counts as missing.
	 */
	public boolean isReady() {
        return !TextUtils.isEmpty(mDeviceAddress)
                && !TextUtils.isEmpty(mDeviceName)
                && !TextUtils.isEmpty(mDevicePid)
                && !TextUtils.isEmpty(mDeviceHardwareVersion)
                && !TextUtils.isEmpty(mDeviceFirmwareVersion);
    }

    @Override
    public String toString() {
        return "FirmwareUpgradeInfo{" +
                "mDeviceAddress='" + mDeviceAddress + '\'' +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mDevicePid='" + mDevicePid + '\'' +
                ", mDeviceHardwareVersion='" + mDeviceHardwareVersion + '\'' +
                ", mDeviceFirmwareVersion='" + mDeviceFirmwareVersion + '\'' +
                ", mDeviceFirmwareVersionRemote='" + mDeviceFirmwareVersionRemote + '\'' +
                ", mDeviceFirmwareVersionRemoteReleaseNote='" + mDeviceFirmwareVersionRemoteReleaseNote + '\'' +
                ", mFirmwareRemoteUrl='" + mFirmwareRemoteUrl + '\'' +
                ", mFirmwareLocalSaveDir='" + mFirmwareLocalSaveDir + '\'' +
                ", mFirmwareLocalSaveName='" + mFirmwareLocalSaveName + '\'' +
                ", mFirmwareRemoteUrlB='" + mFirmwareRemoteUrlB + '\'' +
                ", mFirmwareLocalSaveDirB='" + mFirmwareLocalSaveDirB + '\'' +
                ", mFirmwareLocalSaveNameB='" + mFirmwareLocalSaveNameB + '\'' +
                ", htype=" + htype +
                '}';
    }
}
