/*
 * Gathers three groups of strings in public fields: six device hardware values from the caller,
 * and app release and phone details that init fills from App and android.os.Build. Both
 * constructors run init, so the release and phone fields are set on every instance, while reset
 * and the setters touch only the hardware six. javascriptVersion is set by no method here and
 * stays null unless assigned directly.
 */
package com.alsalor.misio.presenter.model;

import android.os.Build;

import com.alsalor.misio.util.App;

/**
 * 设备上报的附带信息
 */

public class DeviceUploadAttachInfo {
    // 检测到的硬件信息
    public String monsterIdentifier = null;
    public String monsterManufacturer = null;
    public String monsterSerialNumber = null;
    public String monsterHardwareVersion = null;
    public String monsterSoftwareVersion = null;
    public String monsterPid = null;

    // 当前发布版信息
    public String monsterPubPlatform = null;
    public String monsterPubVersion = null;
    public String monsterPubBuild = null;

    // Javascript版本
    public String javascriptVersion = null;

    // 当前手机的信息
    public String phoneManufacturer = null;
    public String phoneModel = null;
    public String phoneSystemVersion = null;
    public String phoneHardware = null;

    /**
     * Hardware values are stored as given, nulls included, and then init fills the release and
     * phone fields.
     */
    public DeviceUploadAttachInfo(String monsterIdentifier, String monsterManufacturer, String monsterSerialNumber, String monsterHardwareVersion, String monsterSoftwareVersion, String monsterPid) {
        this.monsterIdentifier = monsterIdentifier;
        this.monsterManufacturer = monsterManufacturer;
        this.monsterSerialNumber = monsterSerialNumber;
        this.monsterHardwareVersion = monsterHardwareVersion;
        this.monsterSoftwareVersion = monsterSoftwareVersion;
        this.monsterPid = monsterPid;
        init();
    }

    /**
     * Each call reads the values afresh. Platform is the literal "android", and the build number
     * is App.getVersion() turned into text, so 10000 becomes "10000". The phone fields come from
     * Build.MANUFACTURER, MODEL, VERSION.RELEASE and HARDWARE.
     */
    public void init() {
        this.monsterPubPlatform = "android";
        this.monsterPubVersion = App.getVersionName();
        this.monsterPubBuild = App.getVersion() + "";
        this.phoneManufacturer=Build.MANUFACTURER;//手机生产厂商
        this.phoneModel=Build.MODEL; 
        this.phoneSystemVersion= Build.VERSION.RELEASE;
        this.phoneHardware = Build.HARDWARE;
    }

    /**
     * Delegates with six nulls, so an otherwise empty instance still carries release and phone
     * details from init.
     */
    public DeviceUploadAttachInfo() {
        this(null, null, null, null, null, null);
    }

    /**
     * Clears only the six hardware fields; the release fields, the phone fields and
     * javascriptVersion keep their values.
     */
    public void reset() {
        this.monsterIdentifier = null;
        this.monsterManufacturer = null;
        this.monsterSerialNumber = null;
        this.monsterHardwareVersion = null;
        this.monsterSoftwareVersion = null;
        this.monsterPid = null;
    }

    /**
     * The six setters assign without checks, so a null or empty value overwrites whatever was
     * stored.
     */
    public void setMonsterPid(String monsterPid) {
        this.monsterPid = monsterPid;
    }

    public void setMonsterIdentifier(String monsterIdentifier) {
        this.monsterIdentifier = monsterIdentifier;
    }

    public void setMonsterHardwareVersion(String monsterHardwareVersion) {
        this.monsterHardwareVersion = monsterHardwareVersion;
    }

    public void setMonsterSoftwareVersion(String monsterSoftwareVersion) {
        this.monsterSoftwareVersion = monsterSoftwareVersion;
    }

    public void setMonsterManufacturer(String monsterManufacturer) {
        this.monsterManufacturer = monsterManufacturer;
    }

    public void setMonsterSerialNumber(String monsterSerialNumber) {
        this.monsterSerialNumber = monsterSerialNumber;
    }

    /**
     * Prints all fourteen fields, including those that reset leaves untouched.
     */
    @Override
    public String toString() {
        return "DeviceUploadAttachInfo{" +
                "monsterIdentifier='" + monsterIdentifier + '\'' +
                ", monsterManufacturer='" + monsterManufacturer + '\'' +
                ", monsterSerialNumber='" + monsterSerialNumber + '\'' +
                ", monsterHardwareVersion='" + monsterHardwareVersion + '\'' +
                ", monsterSoftwareVersion='" + monsterSoftwareVersion + '\'' +
                ", monsterPid='" + monsterPid + '\'' +
                ", monsterPubPlatform='" + monsterPubPlatform + '\'' +
                ", monsterPubVersion='" + monsterPubVersion + '\'' +
                ", monsterPubBuild='" + monsterPubBuild + '\'' +
                ", javascriptVersion='" + javascriptVersion + '\'' +
                ", phoneManufacturer='" + phoneManufacturer + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", phoneSystemVersion='" + phoneSystemVersion + '\'' +
                ", phoneHardware='" + phoneHardware + '\'' +
                '}';
    }
}
