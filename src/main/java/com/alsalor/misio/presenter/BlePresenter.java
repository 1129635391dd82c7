/*
 * Holds the state passed to the JavaScript engine for one device session: app info, device info,
 * upload metadata and the kegelMotion object returned by kegelMotionCreate. generateKegelMotion
 * builds that object, updateKegelMotion feeds readings into it, and getDevicePressure asks the
 * script for a pressure. reset parks the current motion, device and upload data in the back
 * fields, updateDeviceInfo restores them when the same pid reconnects, and releaseBackData drops
 * them. init must run before reset or getUploadAttachInfo, since uploadInfo starts null.
 */
package com.alsalor.misio.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.alsalor.misio.presenter.model.AppInfo;
import com.alsalor.misio.presenter.model.DeviceInfo;
import com.alsalor.misio.presenter.model.DeviceUploadAttachInfo;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.ParseUtils;

import org.mozilla.javascript.NativeObject;

public class BlePresenter {
    public static final String TAG = "BlePresenter";
    public static final String PLATFORM = "android";

    public AppInfo appInfo = new AppInfo();
    public DeviceInfo deviceInfo =  new DeviceInfo();
    public DeviceUploadAttachInfo uploadInfo;
    public NativeObject kegelMotion;

    /**
     * Set by reset only when a motion existed; cleared by a restore or releaseBackData.
     */
    public DeviceInfo backDeviceInfo;
    public DeviceUploadAttachInfo backUploadInfo;
    public NativeObject backKegelMotion;

    public void init() {
        updateAppInfo(new AppInfo(PLATFORM, App.getVersionName(),
                String.valueOf(App.getVersion()), "", Build.MODEL,
                "","",Build.VERSION.RELEASE));
        uploadInfo = new DeviceUploadAttachInfo();
    }

    public void reset(){
        AppLogger.debug(TAG,"⑨jsIntegration=>reset");
        // appInfo becomes an empty AppInfo, so the values from init are gone until updateAppInfo
        // runs again.
        appInfo = new AppInfo();
        // keep the current motion data as back data
        if(kegelMotion != null){
            backDeviceInfo = deviceInfo;
            backKegelMotion = kegelMotion;
            backUploadInfo = uploadInfo;
            // A fresh uploadInfo is needed because the old object now lives in backUploadInfo and
            // the reset below would otherwise clear it.
            uploadInfo = new DeviceUploadAttachInfo();
        }
        deviceInfo =  new DeviceInfo();
        kegelMotion =null;
        uploadInfo.reset();
    }

    public void releaseBackData(){
        AppLogger.debug(TAG,"13.jsIntegration=>releaseBackData");
        kegelMotion = null;
        backDeviceInfo = null;
        backKegelMotion = null;
        backUploadInfo = null;
    }

    public DeviceUploadAttachInfo getUploadAttachInfo () {
        uploadInfo.javascriptVersion = String.valueOf(JsExecutor.readJsVersion());
        AppLogger.debug(TAG,"12.jsIntegration=>getUploadAttachInfo:"+uploadInfo);
        return uploadInfo;
    }

    public void updateAppInfo(AppInfo appInfo) {
        AppLogger.debug(TAG, "update:" + appInfo);
        this.appInfo.update(appInfo);
    }

    public void updateDeviceInfo(DeviceInfo deviceInfo) {
        AppLogger.debug(TAG, "⑤jsIntegration=>updateDeviceInfo:" + deviceInfo);
        this.deviceInfo.update(deviceInfo);

        // Restore needs non-empty new and back pids and both back device and back motion; any
        // missing piece keeps the merged deviceInfo.
        if(TextUtils.isEmpty(deviceInfo.pid)){
            return;
        }

        if(backDeviceInfo == null){
            return;
        }

        if(backKegelMotion == null){
            return;
        }

        String macOld = backDeviceInfo.pid;
        String machNow = deviceInfo.pid;
        if(TextUtils.isEmpty(macOld)){
            return;
        }

        // same device again: restore the back data
        if(macOld.equalsIgnoreCase(machNow)){
            AppLogger.debug(TAG,"⑤jsIntegration=>updateDeviceInfo:mac-same & use back data");
            kegelMotion = backKegelMotion;
            this.deviceInfo = backDeviceInfo;
            uploadInfo = backUploadInfo;

            backDeviceInfo = null;
            backKegelMotion = null;
            backUploadInfo = null;

            AppLogger.debug(TAG,"⑤jsIntegration=>updateDeviceInfo:kegelMotion-now:"+kegelMotion.hashCode());
        }
    }

    public void generateKegelMotion() {
        AppLogger.debug(TAG,"⑥jsIntegration=>generateKgelMotion:");
        // The cast throws ClassCastException if the script returns anything but a NativeObject.
        kegelMotion =  (NativeObject) App.getInstance().getJsExecutor().execute("kegelMotionCreate", new Object[]{appInfo, deviceInfo});
        AppLogger.debug(TAG,"⑥jsIntegration=>generateKgelMotion:");
    }

    public NativeObject getKegelMotion() {
        return kegelMotion;
    }

    public int getDevicePressure(int ms){
        AppLogger.debug(TAG,"⑦jsIntegration=>MonsterPubDevicePresure:");
        String res = String.valueOf(App.getInstance().getJsExecutor().execute("MonsterPubDevicePresure", new Object[]{appInfo, deviceInfo, ms}));
        AppLogger.debug(TAG,"⑦jsIntegration=>MonsterPubDevicePresure:"+res);
        // The script's result is turned to text, parsed as a double and truncated, e.g. 12.7
        // becomes 12.
        return ParseUtils.parseDouble(res).intValue();
    }

    public void updateKegelMotion(float presure, int squeeze, float activeness){
        AppLogger.debug(TAG,"⑧jsIntegrate=>kegelMotionUpdate:"+presure+","+squeeze+","+activeness);
        // Passes the current kegelMotion, which is null after reset until generateKegelMotion or a
        // restore sets it.
        App.getInstance().getJsExecutor().execute("kegelMotionUpdate", new Object[]{kegelMotion, presure, squeeze, activeness});
        AppLogger.debug(TAG,"⑧jsIntegrate=>kegelMotionUpdate:");
    }

    /**
     * Lets callers read motion data after reset has parked it, until releaseBackData or a restore
     * clears backKegelMotion.
     */
    public NativeObject getKegelMotionIfNullUseBack() {
        if(kegelMotion == null){
            AppLogger.debug(TAG,"13.jsIntegrate=>getKegelMotionIfNullUseBack:use-back:kegelMotion-now:"+(backKegelMotion == null ? "null":backKegelMotion.hashCode()));
            return backKegelMotion;
        }

        AppLogger.debug(TAG,"13.jsIntegrate=>getKegelMotionIfNullUseBack:use-ori:kegelMotion-now:"+kegelMotion.hashCode());
        return kegelMotion;
    }

}
