/*
 * Manages one Bluetooth LE link to a device advertising as "MONSTERPUB", wrapping a BleManager and
 * reacting to its callbacks. initialize() must run first: it stores the Activity, registers an
 * adapter-state receiver and starts scanning. A matching scan result triggers connect, and
 * onDiscover marks the link up and requests the pid. The pid, hardware version and software
 * version collect in mpInfo; once complete it is posted on EventBus once and a register-and-bind
 * request fetches authToken, which later device-count and motion uploads need. Connection state
 * lives in the static App.isBleCont flag plus the scanning, paused and callback-internal
 * connecting flags, which together stop scans and connects from overlapping.
 */
package com.alsalor.misio.exble;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.alink.sdk.net.anet.api.AResponse;
import com.alsalor.misio.R;
import com.alsalor.misio.alinklot.AlinkRequestHelper;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.event.MonsterInfoEvent;
import com.alsalor.misio.event.PositionEvent;
import com.alsalor.misio.exble.device.DeviceInfo2;
import com.alsalor.misio.exble.gatt.GattDeviceManager;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.exble.utils.HexUtils;
import com.alsalor.misio.presenter.BlePresenter;
import com.alsalor.misio.presenter.model.DeviceInfo;
import com.alsalor.misio.presenter.model.KegelMotion;
import com.alsalor.misio.receiver.BLEManagerReceiver;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.BroadcastActions;
import com.alsalor.misio.util.JniUtils;
import com.alsalor.misio.util.ParseUtils;
import com.alsalor.misio.util.PushChannelUtil;
import com.alsalor.misio.util.UmengStats;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 蓝牙连接数据管理类
 */
public class BLEManagerClass {
    public static final String TAG = BLEManagerClass.class.getSimpleName();
    /**
     * 1000 * 60 * 3 = 180,000 ms.
     */
    public static final long SCAN_TIMEOUT_MS = 1000 * 60 * 3; // 3分钟

    // 设备型号
    public static final String DEVICE_TYPE_MB = "MP_MB";
    public static final String DEVICE_TYPE_MXY = "MP_MXY";
    public static final String DEVICE_TYPE_HXJ = "MP_HXJ";
    public static final String DEVICE_TYPE_JK = "MP_JK";
    public static final String DEVICE_TYPE_YD = "MP_YD";
    public static final String DEVICE_TYPE_JKS = "MP_JKS";
    /**
     * onScanResult connects only to a device whose advertised name or scan-record local name
     * equals this, ignoring case.
     */
    public static final String DEVICE_NAME = "MONSTERPUB";

    public static final String MODEL_DEVIL = "devil";
    public static final String MODEL_DEVIL_1S = "devil_1s";

    public static final String MODEL_WHALE = "whale";
    public static final String MODEL_WHALE_1S = "whale_1s";

    public static final String MODEL_GODZILLA = "godzilla";
    public static final String MODEL_GODZILLA_1S = "godzilla_1s";

    public static final String MODEL_GIGI = "gigi";
    public static final String MODEL_MIMI = "mimi";
    public static final String MODEL_BANG = "bang";

    /**
     * Upper clamp in setVibrationLevel and also the last valid index of INTENSITY_LEVELS, which
     * has 21 entries (levels 0 to 20).
     */
    public static final int MAX_INTENSITY = 20;
    /**
     * Passed to requestPermissions in startScanRetry and matched again in onPermissionResult to
     * resume scanning.
     */
    private static final int REQUEST_CODE_LOCATION = 0x22;
    public static final int PRESS_MIN_RAW = 0;
    public static final int PRESS_MAX_RAW = 300;

    /**
     * Case-insensitive match on either JK pid; a null pid gives false because
     * equalsIgnoreCase(null) returns false.
     */
    public static boolean isJkModel(String pid) {
        return DEVICE_TYPE_JK.equalsIgnoreCase(pid) || DEVICE_TYPE_JKS.equalsIgnoreCase(pid);
    }

    /**
     * Static, so it spans every instance. Once Cancel in the location dialog clears it,
     * startScanRetry stops showing the dialog, and nothing in this class sets it back to true.
     */
    public static boolean showLocationPrompt = true;    // 是否弹窗提示开启定位服务
    // 1 - 20 个等级
    public final static int[] INTENSITY_LEVELS = {0, 10, 14, 18, 22, 26, 30, 34, 38, 42, 46, 50, 54, 58, 62, 66, 70, 74, 78, 82, 86};

    /**
     * While paused, startScanRetry and retryScan return early, scan results are ignored, and
     * onResultDisconnected only notifies disconnectCallback before returning.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    private Dialog dialog;
    /**
     * Obtained lazily from GattDeviceManager in initialize and set to null in destroy, so most
     * methods here check it for null first.
     */
    BleManager bleManager;
    /**
     * Non-null marks this instance as initialized; startScanRetry and the location dialog also use
     * it as their Context.
     */
    Activity activity;

    private BLEManagerReceiver bleReceiver;

    /**
     * Delivers adapter on/off broadcasts to bleReceiver, which is registered in initialize and
     * unregistered in destroy.
     */
    private IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

    /**
     * Latest battery, temperature and pressure readings from the device callbacks; reset() sets
     * them back to 0.
     */
    int power = 0;
    float temperature;
    int press = 0;

    /**
     * Device identity strings filled in by the onResult* callbacks; an empty string means the
     * value has not been read on the current connection.
     */
    public String mac = "";
    public String serialNumber = "";
    public String hardwareVersion = "";
    public String softwareVersion = "";
    public String pid = "";
    public String countOffline = "";
    public String countPowerOn = "";

    /**
     * Set by the register-and-bind callback in sendMpInfo. reportDeviceInfo and uploadMotionData
     * do nothing while it is empty, and reset() clears it on every new connection.
     */
    String authToken = null;
    /**
     * Each is unsubscribed before being replaced, so at most one bind request and one stats upload
     * are active at a time.
     */
    Subscription connectSubscription = null;
    Subscription syncSubscription = null;

    public boolean paused = false;

    /**
     * One-shot: onResultPid clears it after delivering the pid, so callers must set it again
     * before each readHwInfo.
     */
    public interface HwInfoCallback {
        void onResult(String code, String value);
    }

    /**
     * Receives pressure as a percentage computed by calcPressPercent, already truncated to an int.
     */
    public interface PressCallBack {
        void onResult(int value);
    }

    /**
     * Runs on initialize, destroy and every onResultConnected. Because it also clears
     * App.isBleCont, scanning and the callback's connecting flag, each new link starts with no
     * identity, no token and no cached mpInfo.
     */
    public void reset() {
        mpInfo.clear();
        temperature = 0;
        power = 0;
        press = 0;
        mac = "";
        serialNumber = "";
        hardwareVersion = "";
        softwareVersion = "";
        pid = "";
        countOffline = "";
        countPowerOn = "";
        App.isBleCont = false;
        scanning = false;

        // Clears the connecting flag held inside bleCallback; without this, onScanResult would
        // keep ignoring devices after a reset.
        bleCallback.setIsConnection(false);

        authToken = null;
        if (App.versionMode != null) {
            App.versionMode.corNordic = null;
        }

    }

    public boolean initialize(Activity activity) {
        AppLogger.debug(TAG, "initialize-start");

        // Only the first successful call takes effect, and later calls return true without
        // re-registering. destroy() or a failed check below clears activity, which allows
        // initialisation again.
        if (this.activity != null) {
            AppLogger.debug(TAG, "has initialized");
            return true;
        }

        this.activity = activity;
        if (this.activity == null) {
            AppLogger.debug(TAG, "context is null");
            return false;
        }

        // Clears state left by any earlier connection before the manager is wired up.
        reset();

        // Without LE hardware, activity is cleared again so a later call can retry initialisation.
        if (!activity.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            AppLogger.debug(TAG, "initialize-end:false");
            this.activity = null;
            return false;
        }

        if (bleManager == null) {
            bleManager = GattDeviceManager.getInstance(activity);
        }
        if (!bleManager.isAvailable()) {
            AppLogger.debug(TAG, "initialize-end:false");
            this.activity = null;
            return false;
        }

        // The callback is installed before onResume so no device event can arrive with no listener
        // attached.
        bleManager.setCallback(bleCallback);
        bleReceiver = new BLEManagerReceiver(activity, this);
        // Adapter state changes go to BLEManagerReceiver with this instance; destroy() must run to
        // unregister it.
        activity.registerReceiver(bleReceiver, stateFilter);
        bleManager.onResume();
        // Scans straight away, with reconnect enabled, only when the adapter is on; otherwise it
        // asks the user to turn Bluetooth on, unless App.isOpenBleByHand is set.
        if (bleManager.isEnabled()) {
            startScanRetry(1000, true);
        } else {
            if (!App.isOpenBleByHand) {
                promptEnableBluetooth();
            }
        }
        AppLogger.debug(TAG, "initialize-end:true");
        // Prepares the presenter that holds device info and the kegel motion used by
        // onResultPress.
        dataManager.init();
        dataManager.reset();

        return true;
    }

    /**
     * Reports only whether the manager says Bluetooth is enabled; the link to the device itself is
     * tracked by App.isBleCont (isBleContinuous).
     */
    public boolean isConnected() {
        if (bleManager == null) {
            return false;
        }
        return bleManager.isEnabled();
    }

    public DeviceInfo2 getScanResult() {
        return scanResult;
    }

    /**
     * @return null 或 已连接的/扫描到的设备
     */
    public BluetoothDevice getBluetoothDevice() {
        // scanResult is assigned only after bleManager.connect accepts a device, so this is null
        // until the first connect attempt succeeds in starting.
        return scanResult == null ? null : scanResult.device;
    }

    /**
     * Called at the start of every onResultDisconnected, even while paused.
     */
    DisconnectCallback disconnectCallback;

    public void setDisconnectCallback(DisconnectCallback disconnectCallback) {
        this.disconnectCallback = disconnectCallback;
    }

    public interface DisconnectCallback {
        void onResultDisconnect();
    }

    private Dialog locationDialog;

    /**
     * Holds device info, the upload model and the kegel motion; onResultPress reads and updates
     * it.
     */
    public BlePresenter dataManager = new BlePresenter();

    public DeviceInfo2 scanResult;

    // 实时数据
    MonsterInfoEvent mpInfo = new MonsterInfoEvent();

    /**
     * Last raw byte sent by setVibrationLevel, starting at -1; a value of 0 means the motor was
     * last told to stop.
     */
    int lastIntensity = -1;

    HwInfoCallback hwInfoCallback;

    /**
     * True while the manager reports an active scan; startScanRetry and retryScan return early
     * while it is set, so a second scan is not started.
     */
    public boolean scanning = false;

    /**
     * Returns an empty string, never null, when no device has been chosen yet.
     */
    public String getDeviceAddress() {
        String address = getBluetoothDevice() == null ? "" : getBluetoothDevice().getAddress();
        AppLogger.debug(TAG, "getBlueDeviceAddress..." + address);
        return address;
    }

    /**
     * 开启蓝牙
     */
    public void promptEnableBluetooth() {
        if (bleManager != null && !bleManager.isEnabled()) {
            HomeEvent event = HomeEvent.create(2);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeConnection() {
        if (bleManager != null) {
            bleManager.disable();
        }
    }

    /**
     * The flag is passed on to retryScan when the user cancels, so the scan resumes in the same
     * reconnect mode that hit the location check.
     */
    public void showLocationDialog(final boolean retryWithReconnect) {
        // A new dialog is built only when none is showing, so repeated scan attempts do not stack
        // dialogs.
        if (locationDialog == null || !locationDialog.isShowing()) {
            locationDialog = new Dialog(activity, R.style.MDialog);
            locationDialog.setContentView(R.layout.dialog);
            View contentLayout = locationDialog
                    .findViewById(R.id.rl_ble_loc_req);
            View layoutAuth = locationDialog
                    .findViewById(R.id.rl_ble_btna_loc_req);
            View layoutCancel = locationDialog
                    .findViewById(R.id.rl_ble_btnb_loc_req);
            contentLayout.setVisibility(View.VISIBLE);
            locationDialog.setCanceledOnTouchOutside(false);

            // Opens the system location settings and leaves scanning to a later startScanRetry,
            // since nothing here restarts it.
            layoutAuth.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openLocationSettings(activity);
                    locationDialog.dismiss();
                }
            });
            // Cancel turns the prompt off for good and retries through retryScan, which skips the
            // location and permission checks that led here.
            layoutCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showLocationPrompt = false;
                    retryScan(retryWithReconnect);
                    locationDialog.dismiss();
                }
            });
            // show() can throw when the Activity window is no longer valid; the failure is only
            // printed and the dialog is not shown.
            try {
                locationDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLocationDialog() {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
    }

    /**
     * 震动
     */
    public static void vibrate(int intensity) {
        App.getInstance().getBLE().setVibrationLevel(intensity);
    }

    /**
     * 发送命令
     *
     * @param cmd
     */
    public void sendCommand(int cmd) {
        // Unlike sendCommandNoResponse, this writes only while App reports a connected device.
        if (bleManager != null && App.isBleConnected()) {
            bleManager.writeByte((byte) cmd);
        }
    }

    /**
     * 发送命令
     *
     * @param cmd
     */
    public void sendCommandNoResponse(int cmd) {
        // No connection check; the write is passed to the manager with its flag set to false.
        if (bleManager != null) {
            bleManager.writeByteWithFlag((byte) cmd, false);
        }
    }

    /**
     * 0 - 20
     *
     * @param intensity
     */
    public void setVibrationLevel(int intensity) {
        // Levels are 0 to 20. A request while no device is connected is dropped instead of queued.
        if (!isBleContinuous()) {
            AppLogger.debug(TAG, "onVibrator:no...ble....connect" + intensity);
            return;
        }
        AppLogger.debug(TAG, "onVibrator:" + intensity);
        // Clamping keeps the index inside INTENSITY_LEVELS; for example -3 becomes 0 and 25
        // becomes 20 (raw 86).
        if (intensity < 0) {
            intensity = 0;
        }
        if (intensity > MAX_INTENSITY) {
            intensity = MAX_INTENSITY;
        }

        try {
            if (bleManager != null) {
                intensity = INTENSITY_LEVELS[intensity];
                // Starting from a stopped motor (last byte 0) at a raw value under 20, a 20 is
                // written first. Example: level 1 maps to raw 10, so 20 and then 10 are sent. The
                // initial lastIntensity of -1 does not trigger this.
                if (intensity < 20 && intensity != 0 && lastIntensity == 0) {
                    bleManager.writeByte((byte) 20);
                }
                bleManager.writeByte((byte) intensity);
                lastIntensity = intensity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes scanning without reconnect, unlike setScan, which always passes true.
     */
    public void onResume() {
        AppLogger.debug(TAG, "onResume");
        scanLeDevice(true, false);
    }

    /**
     * Stops scanning and clears the scanning flag; an existing connection is not touched.
     */
    public void onPause() {
        AppLogger.debug(TAG, "onPause");
        setScan(false);
    }

    /**
     * The flag is cleared before the manager disconnects, so isBleContinuous() is already false
     * during the teardown.
     */
    public void disconnect() {
        App.isBleCont = false;
        if (bleManager != null) {
            bleManager.disconnect();
        }
    }

    /**
     * Only asks the manager to disconnect GATT; it does nothing without a manager.
     */
    public void startService() {
        if (bleManager != null) {
            bleManager.disconnectGatt();
        }
    }

    /**
     * Closes the GATT client through the manager; it does nothing without a manager.
     */
    public void suspend() {
        if (bleManager != null) {
            bleManager.closeGatt();
        }
    }

    /**
     * Reverses initialize: clears state, unregisters the receiver, shuts down and drops the
     * manager, and clears activity so initialize can run again. One outer try wraps the steps, so
     * an exception partway skips the ones after it.
     */
    public void destroy() {
        try {
            AppLogger.debug(TAG, "desotry");
            reset();
            if (this.activity != null) {
                try {
                    // Unregistering a receiver that is not registered throws; the exception is
                    // caught so teardown continues.
                    activity.unregisterReceiver(bleReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bleManager != null) {
                bleManager.onPause();
                bleManager.onDestroy();
                bleManager = null;
            }
            App.isBleCont = false;
            scanning = false;
            bleCallback.setIsConnection(false);
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void setLegacyMode(boolean enabled) {
    }

    public void setNotify(boolean enabled) {
        if (bleManager != null) {
            bleManager.setNotify(enabled);
        }
    }

    /**
     * Always uses reconnect mode; onResume is the only path here that scans without it.
     */
    public void setScan(boolean enable) {
        scanLeDevice(enable, true);
    }

    /**
     * Enabling starts a scan through every startScanRetry guard with no delay; disabling clears
     * the local flag before telling the manager.
     */
    public void scanLeDevice(final boolean enable, final boolean retryWithReconnect) {
        if (bleManager != null) {
            if (enable) {
                startScanRetry(0l, retryWithReconnect);
            } else {
                scanning = false;
                bleManager.setScanning(false, retryWithReconnect);
                AppLogger.debug(TAG, "scanLeDevice:" + enable);
            }
        }
    }

    /**
     * Checks run in order: paused, connected or already scanning; manager present and enabled;
     * location services on (unless exempt); coarse location granted. The delay argument is not
     * read here.
     */
    public void startScanRetry(long delay, final boolean retryWithReconnect) {
        if (paused || isBleContinuous() || scanning) {
            return;
        }
        if (bleManager == null || !bleManager.isEnabled()) {
            return;
        }
        // With location services off, the scan is skipped; the dialog appears only while
        // showLocationPrompt is still true.
        if (!this.isLocationEnabled(this.activity) && !PushChannelUtil.isLocationExempt()) {
            if (showLocationPrompt) {
                showLocationDialog(retryWithReconnect);
            }
            return;
        }
        // When permission is missing, the scan waits for onPermissionResult, which calls back into
        // this method.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
            return;
        }

        // Broadcasts that a scan is starting before asking the manager, so listeners hear it even
        // if the start fails.
        BroadcastActions.sendAction("com.alsalor.misio.ble.scan");
        scanning = bleManager.setScanning(true, retryWithReconnect);
        AppLogger.debug(TAG, "startLeDeviceRetry..." + scanning);
        // If the manager refuses to start, the scan is stopped explicitly and the flag takes the
        // stop call's return value.
        if (!scanning) {
            scanning = bleManager.setScanning(false, retryWithReconnect);
        }
    }

    /**
     * Same start sequence as startScanRetry without the location-service and permission checks;
     * the location dialog's Cancel button uses it.
     */
    public void retryScan(boolean retryWithReconnect) {
        if (paused || isBleContinuous() || scanning) {
            return;
        }
        if (bleManager == null || !bleManager.isEnabled()) {
            return;
        }
        BroadcastActions.sendAction("com.alsalor.misio.ble.scan");
        scanning = bleManager.setScanning(true, retryWithReconnect);
        AppLogger.debug(TAG, "startLeDeviceRetry..." + scanning);
        if (!scanning) {
            scanning = bleManager.setScanning(false, retryWithReconnect);
        }
    }

    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * From API 23 on, reads Settings.Secure.LOCATION_MODE; earlier releases always count as
     * enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                // A missing setting is treated as enabled, so scanning is not blocked.
                return true;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            return true;
        }
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * Only REQUEST_CODE_LOCATION is handled; a granted result restarts the scan in reconnect mode.
     */
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanRetry(0, true);
                }
                break;
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Reads the process-wide flag: onDiscover sets it, and disconnect, connect failure, reset and
     * destroy clear it.
     */
    public boolean isBleContinuous() {
        return App.isBleCont;
    }

    /**
     * 中断了，按下的事前阶段，以区分是否是按下的前半段动作
     */
    long lastPressTime = 0;

    /**
     * 按下阶段时间戳
     */
    public void startPressTimer() {
        // uptimeMillis is monotonic and ignores wall-clock changes, so it is safe for interval
        // timing.
        lastPressTime = SystemClock.uptimeMillis();
    }

    /**
     * 重置按下的时间
     */
    public void resetPressTimer() {
        lastPressTime = 0;
    }

    // 是否是持续按住的？
    boolean holding = false;
    /**
     * Timestamp of the previous pressure sample while holding; 0 means the next sample starts a
     * new run and is logged with 0 elapsed seconds.
     */
    long holdStartTime = 0;

    /**
     * Receives every event from bleManager and drives the scan, connect, discover and disconnect
     * cycle. Its connecting flag blocks new connect attempts until the connect fails, discovery
     * completes, a disconnect arrives or reset() clears it.
     */
    private BleManager.BleCallback bleCallback = new BleManager.BleCallback() {

        // True from an accepted connect call until discovery, failure or disconnect.
        boolean connecting = false;

        // Runs only while connected and for non-empty input. Bytes are decrypted by the native
        // library and written straight back to the device; exceptions are printed and dropped.
        @Override
        public void onResultDecrypt(byte[] entryptBytes) {
            AppLogger.debug(TAG, "onResultDecrypt-mpd-d->" + Arrays.toString(entryptBytes));
            if (App.isBleCont && entryptBytes != null && entryptBytes.length > 0) {
                try {
                    byte[] decryptBytes = JniUtils.nativeMpDecrypt(entryptBytes);
                    AppLogger.debug(TAG, "onResultDecrypt-mpd-e->" + Arrays.toString(decryptBytes));
                    sendBytes(decryptBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Turns a manager data refresh into an app broadcast, with no state change here.
        @Override
        public void onResultDataRefresh() {
            BroadcastActions.sendAction("com.alsalor.misio.ble.data.change");
        }

        // Skipped when Bluetooth is off or a device is connected. The timeout broadcast fires once
        // and then waits for App.needReportScanOut to be set again.
        @Override
        public void onScanTimeout() {
            if (bleManager == null || !bleManager.isEnabled()) {
                return;
            }
            if(!App.isBleCont) {
                AppLogger.debug(TAG, "onScanTimeout");

                if (App.needReportScanOut) {
                    BroadcastActions.sendAction("com.alsalor.misio.ble.timeout");
                    App.needReportScanOut = false;
                }

                // A new scan starts only if none is flagged and no connect is under way, so a
                // timeout during a connect does not restart scanning.
                if (!scanning) {
                    if (!connecting) {
                        setScan(true);
                    }
                }
            }
        }

        // The cheap checks run before and again inside the lock, because another result delivered
        // concurrently may have started a connect in between.
        @Override
        public void onScanResult(DeviceInfo2 result) {
            if (connecting || bleManager == null) {
                return;
            }
            if(App.isBleCont) {
                return;
            }
            if(paused){
                return;
            }
            // Locks on the class object, so every instance shares one lock for connect decisions.
            synchronized (BLEManagerClass.class) {
                if (result != null
                        && result.device != null
                        && ((DEVICE_NAME).equalsIgnoreCase(result.device
                        .getName()) || (DEVICE_NAME)
                        .equalsIgnoreCase(result.getLocalName()))) {
                    if (connecting || bleManager == null) {
                        return;
                    }
                    if(App.isBleCont) {
                        return;
                    }
                    if(paused){
                        return;
                    }
                    // Scanning stops before connecting. If the manager refuses the connect,
                    // scanning resumes and scanResult keeps its previous device.
                    setScan(false);
                    connecting = bleManager.connect(result);
                    AppLogger.debug(TAG, "scanLeDevice-result->onResultMac->"
                            + "connecting..." + "[" + connecting + "]" + result);
                    if (connecting) {
                        BLEManagerClass.this.scanResult = result;
                    } else {
                        setScan(true);
                        connecting = false;
                    }
                }
            }
        }

        // HexUtils turns the hex string into the value that getTemperature returns.
        @Override
        public void onResultTemp(String tmpe) {
            temperature = HexUtils.parseTemperature(tmpe);
            AppLogger.debug(TAG, "onResultTemp:" + tmpe + ":" + temperature);
        }

        // The serial goes to the presenter, the upload model and the local field; it does not add
        // to mpInfo.
        @Override
        public void onResultSn(String value) {
            AppLogger.debug(TAG, "onResult:Need:Sn\u2464:" + value);
            dataManager.updateDeviceInfo(new DeviceInfo(null, value, null, null, null, null, null));
            dataManager.uploadInfo.setMonsterSerialNumber(value);
            serialNumber = value;
        }

        @Override
        public void onResultSix(String value) {
            AppLogger.debug(TAG, "onResultSix:" + value);
        }

        // Ignored until the presenter's device info is ready. The raw value is converted by
        // getDevicePressure and recorded as a motion sample. While holding, samples carry the
        // seconds since the previous sample, for example samples at 5000 and 5200 ms give 0.0 and
        // 0.2; when not holding, pressure 0 is recorded.
        @Override
        public void onResultPress(int value) {
            if (dataManager.deviceInfo.isReady()) {
                if (dataManager.kegelMotion == null) {
                    dataManager.generateKegelMotion();
                }
                value = dataManager.getDevicePressure(value);
                press = value;
                long curTime = SystemClock.uptimeMillis();
                if (holding) {
                    holdStartTime = holdStartTime == 0 ? curTime : holdStartTime;
                    dataManager.updateKegelMotion(
                            (curTime - holdStartTime) / 1000.0f, value,
                            getTemperature());
                } else {
                    dataManager.updateKegelMotion((curTime - holdStartTime) / 1000.0f, 0,
                            getTemperature());
                }
                holdStartTime = curTime;

                // The staff gauge begin and end of the current kegel motion bound the percentage;
                // when they are equal, calcPressPercent uses its fixed fallback steps.
                Integer max = KegelMotion.getTightnessScoreStaffGaugeEnd(dataManager.kegelMotion).intValue();
                Integer min = KegelMotion.getTightnessScoreStaffGaugeBegin(dataManager.kegelMotion).intValue();
                Float v = calcPressPercent(value, max, min);
                if (pressCallBack != null) {
                    pressCallBack.onResult(v.intValue());
                }
            }
        }

        private int normalizePressValue(int value) {
            int normalized;
            if (!DEVICE_TYPE_JKS.equalsIgnoreCase(pid)) {
                normalized = value;
                float v = normalized / 1000f * 10f / 0.0002f / 133f;
                normalized = (int) v;
            } else {
                normalized = value;
            }
            return normalized;
        }

        // PositionEvent is posted only when something has subscribed to it; the parsed value is
        // stored either way.
        @Override
        public void onResultPower(String value) {
            power = HexUtils.parsePower(value);
            if (EventBus.getDefault().hasSubscriberForEvent(PositionEvent.class)) {
                PositionEvent event = new PositionEvent(power);
                EventBus.getDefault().post(event);
            }
        }

        // The MAC goes to the presenter and the upload model as the device identifier, as well as
        // to the local field.
        @Override
        public void onResultMac(String value) {
            AppLogger.debug(TAG, "onResult:Need:Mac\u2460:" + value);
            mac = value;
            dataManager.updateDeviceInfo(new DeviceInfo(null, null, null, null, value, null, null));
            dataManager.uploadInfo.setMonsterIdentifier(value);
        }

        // disconnectCallback fires first, even while paused. When not paused, the flags are
        // cleared, a disconnect is requested through App's BLE instance, and, only if the adapter
        // is still on, scanning restarts and disconnect broadcasts go out.
        @Override
        public void onResultDisconnected() {
            if (disconnectCallback != null) {
                disconnectCallback.onResultDisconnect();
            }
            if (paused) {
                return;
            }
            AppLogger.debug(TAG,
                    "onResultDisconnected" + SystemClock.uptimeMillis());
            App.isBleCont = false;
            connecting = false;
            scanning = false;

            App.getInstance().getBLE().disconnect();

            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                setScan(true);
                App.isFirstBatteryLowRemind = true;
                BroadcastActions.sendAction("com.alsalor.misio.ble.disconnect");
                BroadcastActions.postBleConnectionState(false);
            }
        }

        // reset() here clears the previous device's identity, token and flags, so App.isBleCont
        // stays false until onDiscover.
        @Override
        public void onResultConnected() {
            AppLogger.debug(TAG, "onResultConnected");
            reset();
            dataManager.init();
        }

        // Clears every pending message on the shared BleManager.mainHandler, then marks the link
        // up. The connection-state post is delayed 1 s and the pid read 1.5 s; the pid result
        // arrives in onResultPid.
        @Override
        public void onDiscover() {
            AppLogger.debug(TAG, "onDiscover:");
            BleManager.mainHandler.removeCallbacksAndMessages(null);
            setScan(false);
            connecting = false;
            App.isBleCont = true;
            BroadcastActions.sendAction("com.alsalor.misio.ble.connect");

            // The address and name shown for the device come from the stored scan result,
            // preferring the local name when present.
            if (scanResult != null && scanResult.device != null) {
                mpInfo.deviceAddress = scanResult.device.getAddress();
                mpInfo.deviceName = TextUtils.isEmpty(scanResult.getLocalName())
                        ? scanResult.device.getName() : scanResult.getLocalName();
            }

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    BroadcastActions.postBleConnectionState(true);
                }
            }, 1000);

            // 连接成功后读取设备信息
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    readHwInfo(GattUuids.pidUuid);
                }
            }, 1500);

        }

        // Each version result also feeds sendMpInfo, which posts mpInfo once all the fields it
        // needs are present.
        @Override
        public void onResultSv(String value) {
            // 软件版本
            AppLogger.debug(TAG, "onResult:Need:Sv\u2462:" + value);
            softwareVersion = value;
            dataManager.updateDeviceInfo(new DeviceInfo(null, null, null, value, null, null, null));
            dataManager.uploadInfo.setMonsterSoftwareVersion(value);
            sendMpInfo(null, null, value);
        }

        @Override
        public void onResultHv(String value) {
            AppLogger.debug(TAG, "onResult:Need:Hv\u2463:" + value);
            // 硬件版本
            hardwareVersion = value;
            dataManager.updateDeviceInfo(new DeviceInfo(null, null, value, null, null, null, null));
            dataManager.uploadInfo.setMonsterHardwareVersion(value);
            sendMpInfo(null, value, null);
        }

        // Delivers the pid to a waiting hwInfoCallback once and then drops it; the pid also feeds
        // sendMpInfo.
        @Override
        public void onResultPid(String value) {
            AppLogger.debug(TAG, "onResult:Need:Pid\u2461:" + value);
            dataManager.updateDeviceInfo(new DeviceInfo(null, null, null, null, null, null, value));
            dataManager.uploadInfo.setMonsterPid(value);
            pid = value;
            if (hwInfoCallback != null) {
                hwInfoCallback.onResult(GattUuids.pidUuid, value);
                hwInfoCallback = null;
            }
            sendMpInfo(value, null, null);
        }

        // Clears the flags so onScanResult accepts devices again, restarts scanning in reconnect
        // mode and reports the failure to the stats service.
        @Override
        public void onResultConnectFail() {
            AppLogger.debug(TAG, "onResultConnectFail");
            App.isBleCont = false;
            connecting = false;
            setScan(true);
            UmengStats.reportHwConnectFail(activity);
        }

        @Override
        public void setIsConnection(boolean isConnecting) {
            this.connecting = isConnecting;
        }

        // reportDeviceInfo runs before the field is updated, because it tells a first arrival by
        // this.countPowerOn still being empty. The field then holds only the leading integer, as
        // text.
        @Override
        public void onResultCountPowerOn(String value) {
            AppLogger.debug(TAG, "onResult:Need:CountPowerOn\u2465:" + value);
            reportDeviceInfo(null, value);
            countPowerOn = "" + ParseUtils.parseLeadingInt(value);
        }

        // Mirrors the power-on handler with the offline count, again reporting before the field is
        // stored.
        @Override
        public void onResultCountOffline(String value) {
            AppLogger.debug(TAG, "onResult:Need:CountOffline\u2466:" + value);
            reportDeviceInfo(value, null);
            countOffline = "" + ParseUtils.parseLeadingInt(value);
        }
    };

    /**
     * Zeroing holdStartTime makes the next pressure sample start the run at 0 s.
     */
    public void startHoldRecord() {
        AppLogger.debug(TAG, "startHoldRecord");
        holding = true;
        holdStartTime = 0;
    }

    public void setHwInfoCallback(HwInfoCallback callback) {
        this.hwInfoCallback = callback;
    }

    /**
     * A cached pid is answered from memory without a device read; here the callback is not
     * cleared. Other codes, or a pid not yet read, are written to the device and answered through
     * onResult*. With no manager, the callback gets an empty pid.
     */
    public void readHwInfo(String code) {
        AppLogger.debug(TAG, "readHwInfo.." + code);
        if (GattUuids.pidUuid.equals(code)
                && !TextUtils.isEmpty(getPid()) && hwInfoCallback != null) {
            hwInfoCallback.onResult(GattUuids.pidUuid, getPid());
        } else if (bleManager != null) {
            bleManager.writeString(code);
        } else {
            if (hwInfoCallback != null) {
                hwInfoCallback.onResult(GattUuids.pidUuid, "");
            }
        }
    }

    /**
     * Writes raw bytes with no connection check; only the manager's presence is tested.
     */
    public void sendBytes(byte[] bytes) {
        AppLogger.debug(TAG, Arrays.toString(bytes));
        if (bleManager != null) {
            bleManager.writeBytes(bytes);
        }
    }

    /**
     * The zero sample is fed while holding is still true, so the motion records a final 0 with the
     * time since the last sample before recording stops.
     */
    public void stopHoldRecord() {
        AppLogger.debug(TAG, "stopHoldRecord");
        this.bleCallback.onResultPress(0);
        holding = false;
        holdStartTime = 0;
    }

    public int getPress() {
        AppLogger.debug(TAG, "getmPress->" + press);
        return press;
    }

    public float getTemperature() {
        AppLogger.debug(TAG, "getTemperature->" + temperature);
        return temperature;
    }

    public int getPower() {
        return power;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public String getCountOffline() {
        return countOffline;
    }

    public String getCountPowerOn() {
        return countPowerOn;
    }

    PressCallBack pressCallBack;

    public void setPressCallBack(PressCallBack callBack) {
        this.pressCallBack = callBack;
    }

    /**
     * Maps pressure onto 0 to 100 between min and max, using the absolute value. Example: min 50,
     * max 200, value 125 gives (125-50)/150*100 = 50. Results at or below min are 0 and results
     * above max are capped at 100.
     */
    public float calcPressPercent(float value, float max, float min) {
        float v, diff, _value;
        diff = max - min;
        if (diff != 0) {
            _value = Math.abs(value);
            if (_value <= min) {
                v = 0;
            } else {
                v = (_value - min) / (diff);
                v *= 100f;
                AppLogger.debug(TAG, "calcPressPercent=>max:" + max + ",min:" + min + ",v:" + v + ",value:" + _value);
                if (v > 100f) {
                    v = 100f;
                }
            }
        } else {
            // Equal bounds fall back to fixed steps scaled by 25 and truncated: 100 gives
            // (20/40+1)*25 = 37, 135 gives (15/30+2)*25 = 62, and above 150 gives 100. This branch
            // uses the signed value.
            float count = 0;
            if (value <= 80) {
                count = 0;
            } else if (80 < value && value <= 120) {
                count = (value - 80) / 40f + 1;
            } else if (120 < value && value <= 150) {
                count = (value - 120) / 30f + 2;
            } else if (value > 150) {
                count = 4;
            }
            v = count;
            v = (int) (25 * v);
        }
        return v;
    }

    Subscription uploadSubscription = null;

    /**
     * Merges only non-empty arguments into mpInfo. When complete and not yet sent, it posts mpInfo
     * once, then binds the device using the pid and address and sends both counts when the token
     * arrives.
     */
    public void sendMpInfo(String pid, String hv, String sv) {
        AppLogger.debugConcat(TAG, "ifReadyAndSendMpInfo:", pid, ":", hv, ":", sv);
        if (!TextUtils.isEmpty(pid)) {
            mpInfo.devicePid = pid;
        }
        if (!TextUtils.isEmpty(hv)) {
            mpInfo.deviceHardwareVersion = hv;
        }
        if (!TextUtils.isEmpty(sv)) {
            mpInfo.deviceFirmwareVersion = sv;
        }
        boolean has = mpInfo.isComplete();
        if (!has) {
            return;
        }
        if (mpInfo.eventSent) {// 已经发过
            return;
        }
        EventBus.getDefault().post(mpInfo);
        mpInfo.eventSent = true;

        String pidStr = App.getInstance().getBLE().getPid();
        String uuid = getDeviceAddress();
        if (!TextUtils.isEmpty(pidStr) && !TextUtils.isEmpty(uuid)) {
            // Cancels any earlier bind request, so only the latest token callback writes
            // authToken.
            AlinkRequestHelper.unsubscribe(connectSubscription);
            connectSubscription = AlinkRequestHelper.rxRegisterAndBind(App.getAppContext(), App.getAMI(), pidStr, uuid, new Action1<String>() {
                @Override
                public void call(String token) {
                    authToken = token;

                    String offline = App.getInstance().getBLE().getCountOffline();
                    String power = App.getInstance().getBLE().getCountPowerOn();

                    sendDeviceData(offline, power);
                }
            });
        }
    }

    /**
     * 上传应用特征值
     *
     * @param countOffline 离线模式使用计数
     * @param countPowerOn 开机计数
     */
    private void reportDeviceInfo(String countOffline, String countPowerOn) {
        // Requires a token, then sends only when this count is the first of the pair and the other
        // is already stored. Example: power-on "5" is stored and offline "3" arrives, so ("3","5")
        // is sent. Counts that arrive before the token are sent instead by sendMpInfo's token
        // callback.
        boolean cof = false, cpo = false;
        if (!TextUtils.isEmpty(authToken)) {

            cof = (!TextUtils.isEmpty(countOffline))
                    && (TextUtils.isEmpty(this.countOffline))
                    && (!TextUtils.isEmpty(this.countPowerOn));

            cpo = (!TextUtils.isEmpty(countPowerOn))
                    && (TextUtils.isEmpty(this.countPowerOn))
                    && (!TextUtils.isEmpty(this.countOffline));

            if (cof || cpo) {
                sendDeviceData(cof ? countOffline : this.countOffline, cpo ? countPowerOn : this.countPowerOn);
            }
        }
    }

    /**
     * Both counts must be non-empty, and only their leading integers are uploaded. The earlier
     * upload is cancelled first, and the subscriber takes no action on any result.
     */
    private void sendDeviceData(String countOffline, String countPowerOn) {
        if(TextUtils.isEmpty(countOffline)) {
            return;
        }
        if(TextUtils.isEmpty(countPowerOn)) {
            return;
        }
        int cof = ParseUtils.parseLeadingInt(countOffline);
        int cpo = ParseUtils.parseLeadingInt(countPowerOn);

        AlinkRequestHelper.unsubscribe(syncSubscription);
        syncSubscription = AlinkRequestHelper.rxUploadDeviceStats(App.getAppContext(), App.getAMI(), authToken, cof, cpo, AccountStore.getUid())
                .subscribe(new Subscriber<AResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AResponse aResponse) {

                    }
                });
    }

    /**
     * 上传心率数据 识别前数据
     *
     * @param second 开始时间
     * @param press 压力数值
     * @param heart 心率
     */
    public void uploadMotionData(float second, int press, float heart, int type, int count, int intensity) {
        // Without a token nothing is uploaded. Starting a new upload unsubscribes the previous
        // one, so only the latest record stays in flight.
        if (!TextUtils.isEmpty(authToken)) {
            AlinkRequestHelper.unsubscribe(uploadSubscription);
            uploadSubscription = AlinkRequestHelper.rxUploadHealthRecord(
                    App.getAppContext(),
                    App.getAMI(),
                    authToken,
                    second,
                    press,
                    heart,
                    AccountStore.getUid(),
                    type,
                    count,
                    intensity)
                    .subscribe(new Subscriber<AResponse>() {
                        @Override
                        public void onNext(AResponse aResponse) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

}
