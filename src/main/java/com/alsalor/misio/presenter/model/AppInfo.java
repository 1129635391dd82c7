/*
 * Holds descriptive strings about the app and phone in public fields. update merges another
 * instance into this one field by field, and toString prints all eight fields.
 */
package com.alsalor.misio.presenter.model;

import android.text.TextUtils;

/**
 * 描述手机APP的信息
 */

public class AppInfo {
    public String platform; // iOS/Android
    public String version; // 1.0.0
    public String build; // 10000
    public String name; // App Name
    public String model; // 机器的Model，例如iPhone,iPod等
    public String localizedModel; // 中文：iOS/Android设备
    public String systemName; // iPhone OS/Android OS
    public String systemVersion; // 16.0


    /**
     * Leaves every field null; update can fill them later.
     */
    public AppInfo() {
    }

    /**
     * Stores the arguments exactly as given, with no empty check, unlike update.
     */
    public AppInfo(String phonePlatform, String phoneVersion, String phoneBuild, String phoneName, String phoneModel, String phoneLocalizedModel, String phoneSystemName, String phoneSystemVersion) {
        this.platform = phonePlatform;
        this.version = phoneVersion;
        this.build = phoneBuild;
        this.name = phoneName;
        this.model = phoneModel;
        this.localizedModel = phoneLocalizedModel;
        this.systemName = phoneSystemName;
        this.systemVersion = phoneSystemVersion;
    }

    /**
     * Each field is replaced only when the incoming value is neither null nor empty. With version
     * "1.0.0" here, an incoming "" keeps "1.0.0", while "1.1.0" replaces it. Fields therefore
     * cannot be cleared through update, and a null argument throws.
     */
    public void update(AppInfo a) {
        this.platform = TextUtils.isEmpty(a.platform) ? this.platform : a.platform;
        this.version = TextUtils.isEmpty(a.version) ? this.version : a.version;
        this.build = TextUtils.isEmpty(a.build) ? this.build : a.build;
        this.name = TextUtils.isEmpty(a.name) ? this.name : a.name;
        this.model = TextUtils.isEmpty(a.model) ? this.model : a.model;
        this.localizedModel = TextUtils.isEmpty(a.localizedModel) ? this.localizedModel : a.localizedModel;
        this.systemName = TextUtils.isEmpty(a.systemName) ? this.systemName : a.systemName;
        this.systemVersion = TextUtils.isEmpty(a.systemVersion) ? this.systemVersion : a.systemVersion;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "platform='" + platform + '\'' +
                ", version='" + version + '\'' +
                ", build='" + build + '\'' +
                ", name='" + name + '\'' +
                ", model='" + model + '\'' +
                ", localizedModel='" + localizedModel + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                '}';
    }
}
