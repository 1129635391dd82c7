/*
 * Hosts the Cocos JS engine in an activity. It loads the native library, reads the launch intent's
 * "type" extra to pick one native entry call, then sets up the screen and sensors. A static
 * reference to the newest instance lets the static methods in the Cocos Implement region reach it.
 * Those methods forward to cocosClientInterface on the UI thread, or to native and script code on
 * the GL thread. Sensor events go either to an earth-frame acceleration encoder or to a Z-sign
 * flip detector. PlayService is bound while paused and unbound on resume or destroy, and analysis
 * counts build up in a map until uploadRecord joins them into a string.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;

import ba.a_2;

import i8.h_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

//Cocos客户端主活动
public class CocosClientActivity extends Cocos2dxActivity implements SensorEventListener
{
    /**
     * Used as the log tag for the location messages below.
     */
    private final static String TAG = CocosClientActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in finish and onDestroy only while it still points to this
     * instance, so an older instance shutting down never clears a newer one. Every static method
     * except alertDialog checks it for null before use.
     */
    private static CocosClientActivity clientActivity = null;
    /**
     * Static, so the native library load runs once per process even when several activity
     * instances are created.
     */
    private static boolean cocosLibLoaded = false;
    /**
     * Filled from a_2.b() in onCreate; most static methods return early or return a default when
     * it is null.
     */
    protected CocosClientInterface cocosClientInterface = null;

    private Sensor mAccelerometer;
    protected SensorManager mSensorManager;
    /**
     * Latest gravity and magnetic readings. Both must be non-null before linear acceleration
     * events are turned into output.
     */
    private float[] gravityValues = null;
    private float[] magneticValues = null;
    protected boolean isMotionGame = false;
    private Sensor mGravity;

    /**
     * Counts consecutive accelerometer events whose Z sign is opposite to mGZ; mGZ holds the last
     * accepted Z value, and 0 means no baseline yet.
     */
    private int mEventCountSinceGZChanged = 0;
    private float mGZ = 0;

    private Vibrator vibrator;
    /**
     * Tracks whether serviceConnection is bound, so bind and unbind each run once per pause and
     * resume cycle.
     */
    private boolean isPlayServiceBound = false;

    /**
     * Both callbacks are empty. The object is needed only so bindService and unbindService refer
     * to the same connection.
     */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {

        }
    };

    /**
     * Sums counts per record key. Both analysisRecord and uploadRecord synchronize on this map
     * while touching it.
     */
    private Map<String, Integer> mAnalysisRecord = new HashMap<>();
    /**
     * Format is "status,lat,lon[,address]". It stays "-1,0,0" until a query finishes, becomes
     * "0,0,0" when there is no fix or permission is refused, and starts with "1," when a location
     * is found.
     */
    protected String mLocation = "-1,0,0";
    /**
     * Lets getLocation start the z_2.b request only on its first call.
     */
    private boolean firstQuery = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The library has to be loaded before the native entry calls below can run.
        if (!cocosLibLoaded) {
            System.loadLibrary("cocos2djs");
            cocosLibLoaded = true;
        }

        cocosClientInterface = a_2.b();
        // Set before the native entry call so that static methods reached during it can already
        // find this instance.
        clientActivity = this;

        Intent intent = getIntent();
        // A "type" value that matches no case makes no native entry call.
        switch (intent.getStringExtra("type")) {
            case "stage":
                nativeStageShow();
                break;
            case "new":
                // Missing skin extras default to 0 and motor flags to false.
                nativeNewGame(intent.getIntExtra("skinID", 0),
                        intent.getIntExtra("skinVersion", 0),
                        intent.getStringExtra("skinUrl"),
                        intent.getBooleanExtra("isDualMotor", false),
                        intent.getBooleanExtra("isSuckMotor", false));
                break;
            case "remote":
                // A timestamp query is appended to the host, so host "h" at 1000 ms becomes
                // "h?t=1000". The fourth argument is fixed at true and status at -1.
                nativeRemote(intent.getStringExtra("host") + "?t=" + System.currentTimeMillis(),
                        intent.getIntExtra("remoteID", 0),
                        intent.getIntExtra("senderID", 0),
                        true,
                        intent.getBooleanExtra("isDualMotor", false),
                        intent.getBooleanExtra("isSuck", false),
                        intent.getStringExtra("avatar"),
                        intent.getStringExtra("nickname"),
                        -1);
                break;
            case "replay":
                // A missing version defaults to -1 and a missing preview flag to true.
                nativeReplayGame(intent.getStringExtra("path"),
                        intent.getIntExtra("version", -1),
                        intent.getIntExtra("skinID", 0),
                        intent.getIntExtra("skinVersion", 0),
                        intent.getStringExtra("skinUrl"),
                        intent.getBooleanExtra("preview", true));
                break;
            case "motion":
                // This flag is the only gate in onSensorChanged. Events go to the motion handler
                // only when it is true, and to the play handler otherwise.
                isMotionGame = true;
                nativeMotion();
                break;
        }

        super.onCreate(savedInstanceState);
        setKeepScreenOn(true);
        setEnableVirtualButton(false);

        // Kept for outputPhonePWM and stopPhonePWM.
        vibrator = (Vibrator) getContext().getSystemService(VIBRATOR_SERVICE);

        h_2.h0(this).e0().
            b0(true).
            J("#90000000").
            L(true).
            B();

        // Only "new" and "motion" get a sensor manager; for other types mSensorManager stays null,
        // so startMotion and stopMotion do nothing. "new" registers the accelerometer at once,
        // while "motion" waits for startMotion to register its three sensors.
        if (intent.getStringExtra("type").equals("new") || intent.getStringExtra("type").equals("motion")) {
            // 获取传感器管理服务
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (mSensorManager != null)
            {
                if (intent.getStringExtra("type").equals("new")) {
                    mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                }
            }
        }
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent)
    {
        if (isMotionGame) {
            onMotionSensorChanged(sensorEvent);
        } else {
            onPlaySensorChanged(sensorEvent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {
    }

    /**
     * Magnetic and gravity events only store their values. Linear acceleration events arriving
     * before both are stored are dropped.
     */
    private void onMotionSensorChanged(SensorEvent sensorEvent) {
        if (magneticValues != null && gravityValues != null && sensorEvent.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
            // The fourth component is 0 so the vector fits Matrix.multiplyMV's four-component
            // form.
            float[] deviceRelativeAcceleration = new float[4];
            deviceRelativeAcceleration[0] = sensorEvent.values[0];
            deviceRelativeAcceleration[1] = sensorEvent.values[1];
            deviceRelativeAcceleration[2] = sensorEvent.values[2];
            deviceRelativeAcceleration[3] = 0;

            // Change the device relative acceleration values to earth relative values
            // X axis -> East
            // Y axis -> North Pole
            // Z axis -> Sky

            float[] R = new float[16], I = new float[16], earthAcc = new float[16];

            // The 16-element arrays make getRotationMatrix fill 4x4 matrices, which is the size
            // Matrix.invertM and multiplyMV expect.
            SensorManager.getRotationMatrix(R, I, gravityValues, magneticValues);

            float[] inv = new float[16];

            Matrix.invertM(inv, 0, R, 0);
            // The inverse of R applied to the device vector is what is taken as the earth-relative
            // acceleration in earthAcc.
            Matrix.multiplyMV(earthAcc, 0, inv, 0, deviceRelativeAcceleration, 0);
            float[] orient = new float[3];
            SensorManager.getOrientation(R, orient);

            double xStatic = earthAcc[0];
            double yStatic = earthAcc[1];
            double zStatic = earthAcc[2];

            // Converts m/s² to units of g with the sign flipped; an earth Z of 4.905 becomes -0.5.
            xStatic /= -9.81;
            yStatic /= -9.81;
            zStatic /= -9.81;

            // Seven comma-separated fields: three earth-frame linear values in g, then three
            // device-frame gravity values in g, then a literal 0. Gravity Z of 9.81 gives
            // "-1.0000". Locale.US keeps '.' as the decimal separator on every device locale.
            nativeSetAcceleration(String.format(Locale.US, "%.4f,%.4f,%.4f,%.4f,%.4f,%.4f,0", xStatic, yStatic, zStatic, gravityValues[0] / -9.81, gravityValues[1] / -9.81, gravityValues[2] / -9.81));
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = sensorEvent.values;
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gravityValues = sensorEvent.values;
        }
    }

    /**
     * Reports the sign of accelerometer Z to native code on the GL thread: positive sends
     * nativeSensorChange(false) and negative sends nativeSensorChange(true).
     */
    private void onPlaySensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float gz = sensorEvent.values[2];
            // The first event sets the baseline and reports at once. A Z of exactly 0 leaves mGZ
            // at 0, so the next event is tried as the first again.
            if (mGZ == 0) {
                mGZ = gz;
                if (mGZ > 0) {
                    if (clientActivity != null) {
                        clientActivity.runOnGLThread(() -> nativeSensorChange(false));
                    }
                } else if (mGZ < 0) {
                    if (clientActivity != null) {
                        clientActivity.runOnGLThread(() -> nativeSensorChange(true));
                    }
                }
            } else {
                // A negative product means the two values have opposite signs.
                if (mGZ * gz < 0) {
                    // The sign of the Z axis has to stay flipped for 10 events in a row before it counts
                    mEventCountSinceGZChanged++;
                    // Example: with mGZ 9.5, ten events of -9.0 in a row take the counter to 10 on
                    // the tenth. mGZ becomes -9.0, the counter resets, and
                    // nativeSensorChange(true) is sent.
                    if (mEventCountSinceGZChanged == 10) {
                        mEventCountSinceGZChanged = 0;
                        mGZ = gz;
                        if (mGZ > 0) {
                            if (clientActivity != null) {
                                clientActivity.runOnGLThread(() -> nativeSensorChange(false));
                            }
                        } else if (mGZ < 0) {
                            if (clientActivity != null) {
                                clientActivity.runOnGLThread(() -> nativeSensorChange(true));
                            }
                        }
                    }
                } else {
                    // A same-sign or zero reading breaks the streak. If a streak was running, mGZ
                    // takes the new value; a zero here sets mGZ to 0, so the next event is handled
                    // as a new baseline.
                    if (mEventCountSinceGZChanged > 0) {
                        mEventCountSinceGZChanged = 0;
                        mGZ = gz;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unbinds PlayService if still bound, clears the static reference if it is this instance,
        // and removes every sensor registration of this listener.
        super.onDestroy();
        if (isPlayServiceBound) {
            isPlayServiceBound = false;
            unbindService(serviceConnection);
        }
        if (clientActivity == this) {
            clientActivity = null;
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /**
     * Callbacks the static methods forward to, mostly on the UI thread; the instance in use comes
     * from a_2.b().
     */
    public static interface CocosClientInterface
    {
        int onGetBattery();
        void onUploadRecord(GameData data, String sessionID, String skinID, String analysis);
        void onReportError(String error);
        void onUploadHistory(String avatar, String nickname, String result);
        void onUploadMotionHistory(String avatar);

        void onUploadRemoteHistory(String senderID, String avatar, String nickname, String timestamp, String openID, String skinID, String scrollPic, String camID, String isFirst, String contentID);

        void onStopMotor();

        void onOutputLight(String times);

        void onOutputPWM(String times, String durations);

        void onAnalysisPoint(String type, String session, String action);

        void onShare(String img);

        int onSupportDeviceMotion();

        void onStartDeviceMotion();
        void onStopDeviceMotion();

        int onSupportSoftMotion();

        boolean onIsInterPackage();

        void onDismiss();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The framework handles the result first, then the request code and grant results go to
        // z_2.a with this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        z_2.a(this, requestCode, grantResults);
    }

    public void onLocationDenied() {
        // Leaves the same "0,0,0" value as a query that finds no location.
        mLocation = "0,0,0";
        t9.b_2.a(TAG).b("location denied = " + mLocation);
    }

    public void onLocationNeverAskAgain() {
        mLocation = "0,0,0";
        t9.b_2.a(TAG).b("location never ask again = " + mLocation);
    }

    @Override
    public void finish()
    {
        // Clearing here, ahead of onDestroy, makes static methods called during shutdown see null
        // and return early.
        if (clientActivity == this) {
            clientActivity = null;
        }
        super.finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Binding is skipped when the pause is part of finishing. BIND_AUTO_CREATE creates
        // PlayService if it is not running.
        if (!isPlayServiceBound && !isFinishing()) {
            isPlayServiceBound = true;
            bindService(new Intent(this, PlayService.class), serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Undoes the binding made in onPause.
        if (isPlayServiceBound) {
            isPlayServiceBound = false;
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards through the static reference, which may be a newer instance than the one
        // receiving the result.
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }
        clientActivity.cocosClientInterface.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ca.a_2.b() gives a Location or null, and a() gives an address or null. Example: latitude 1.5
     * and longitude 2.5 with no address give "1,1.5,2.5".
     */
    public void queryLocation() {
        ca.a_2 locationService = new ca.a_2(this);
        Location location = locationService.b();
        if (location != null) {
            String address = locationService.a(location);
            mLocation = "1,";
            mLocation += location.getLatitude() + ",";
            mLocation += location.getLongitude();
            if (address != null) {
                mLocation += "," + address;
            }
        } else {
            mLocation = "0,0,0";
        }
        t9.b_2.a(TAG).b("location = " + mLocation);
    }




    //region NativeInterface

    protected static native void nativeBackThread(float dt);
    /**
     * Takes the slash-separated class path of GameData and returns a filled GameData.
     */
    protected static native GameData nativeSavePlayData(int sessionID, String gameDataClassPath);

    protected native boolean nativeStageShow();

    protected native boolean nativeNewGame(int skinID, int skinVersion, String skinUrl, boolean isDualCorMotor, boolean isSuckMotor);
    protected native boolean nativeRemote(String host, int remoteID, int senderID, boolean isDualCorMotor, boolean isSuckMotor, boolean isDualSucMotor, String avatar, String nickname, int status);
    protected native boolean nativeReplayGame(String path, int version, int skinID, int skinVersion, String skinUrl, boolean preview);
    //动作捕捉
    protected native boolean nativeMotion();
    protected native void nativeSetAcceleration(String beeData);

    protected native void nativeSensorChange(boolean invert);
    protected native void nativeDismiss();
    //endregion




    //region Cocos Implement

    public static void analysisPoint(final String type, final String session, final String action) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onAnalysisPoint(type, session, action));
    }

    /**
     * Runs on the caller's thread. Counts add up per key, so "jump" with "3" then "2" stores 5. A
     * null or empty count is ignored, and a non-numeric one prints a stack trace and leaves the
     * map unchanged.
     */
    public static void analysisRecord(final String record, final String count) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }
        if (count == null || count.length() <= 0) {
            return;
        }
        try {
            Integer i = Integer.parseInt(count);
            synchronized (clientActivity.mAnalysisRecord) {
                if (clientActivity.mAnalysisRecord.containsKey(record)) {
                    i += clientActivity.mAnalysisRecord.get(record);
                }
                clientActivity.mAnalysisRecord.put(record, i);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void shareLink(final String link) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onShare(link));
    }

    /**
     * Each button posts back to the GL thread and evaluates a script function, one for submit and
     * one for cancel.
     */
    public static void alertDialog(final String title, final String posButton, final String negButton) {
        clientActivity.runOnUiThread(() -> new AlertDialog.Builder(getContext())
            .setTitle(title)
            .setPositiveButton(posButton, (dialogInterface, i) -> clientActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("callStatic_onAlertDialogSubmit()")))
            .setNegativeButton(negButton, (dialogInterface, i) -> clientActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("callStatic_onAlertDialogCancel()")))
            .show());
    }

    /**
     * Skips the native tick once the activity is finishing or destroyed, and otherwise runs
     * nativeBackThread on the GL thread.
     */
    public static void backThreadLoop(final float time) {
        if (clientActivity == null ||
            clientActivity.isFinishing() ||
            clientActivity.isDestroyed()) {
            return;
        }
        clientActivity.runOnGLThread(() -> nativeBackThread(time));
    }

    /**
     * Reports 100 when there is no instance or interface to ask.
     */
    public static int getBattery() {
        if (clientActivity == null) {
            return 100;
        }
        if (clientActivity.cocosClientInterface == null) {
            return 100;
        }

        return clientActivity.cocosClientInterface.onGetBattery();
    }

    public static CocosClientActivity getClientActivity() {
        return clientActivity;
    }

    /**
     * Reports 0 (unsupported) when there is no instance or interface.
     */
    public static int getDeviceMotionSupported() {
        if (clientActivity == null) {
            return 0;
        }
        if (clientActivity.cocosClientInterface == null) {
            return 0;
        }

        return clientActivity.cocosClientInterface.onSupportDeviceMotion();
    }

    public static int getIsInterPackage() {
        if (clientActivity == null) {
            return 0;
        }
        // The boolean from the interface becomes 1 or 0 for the caller.
        return clientActivity.cocosClientInterface.onIsInterPackage() ? 1 : 0;
    }

    /**
     * Returns mLocation without waiting. When called off the UI thread, the first call starts
     * z_2.b and most likely still returns "-1,0,0".
     */
    public static String getLocation() {
        if (clientActivity == null) {
            return "0,0,0";
        }
        if (clientActivity.firstQuery) {
            clientActivity.runOnUiThread(() -> z_2.b(clientActivity));
            clientActivity.firstQuery = false;
        }
        return clientActivity.mLocation;
    }

    public static int getSafeAreaBottom() {
        return 0;
    }

    public static int getSafeAreaHeight() {
        // Returns 0 unless ca.b_2.c passes for the instance, and otherwise returns the ca.b_2.a
        // value. getStatusBarHeight uses the same rule, and getSafeAreaTop returns this result.
        if (clientActivity == null ||
            !ca.b_2.c(clientActivity)) {
            return 0;
        }

        return ca.b_2.a(getContext());
    }

    public static int getSafeAreaTop() {
        return getSafeAreaHeight();
    }

    public static int getSoftMotionSupported() {
        if (clientActivity == null) {
            return 1;
        }
        if (clientActivity.cocosClientInterface == null) {
            return 1;
        }

        // Defaults to 1 when there is no interface, unlike getDeviceMotionSupported, which
        // defaults to 0.
        return clientActivity.cocosClientInterface.onSupportSoftMotion();
    }

    public static int getStatusBarHeight() {
        if (clientActivity == null ||
            !ca.b_2.c(clientActivity)) {
            return 0;
        }

        return ca.b_2.a(getContext());
    }

    public static int getTitleBarHeight() {
        if (clientActivity == null) {
            return 0;
        }

        // Converts 66 dp to pixels rounded to the nearest whole pixel; density 2.75 gives 181.5 +
        // 0.5 = 182.
        return (int)((66.0F * clientActivity.getResources().getDisplayMetrics().density) + 0.5F);
    }

    public static void onShareResult() {
        if (clientActivity == null) {
            return;
        }

        // Tells the script side on the GL thread that a share finished.
        clientActivity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("callStatic_onShareResult()"));
    }

    public static void outputLight(final String times) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onOutputLight(times));
    }

    public static void outputPWM(final String times, final String durations) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onOutputPWM(times, durations));
    }

    public static void outputPhonePWM() {
        if (clientActivity == null) {
            return;
        }
        // The duration is in milliseconds, so vibration goes on until stopPhonePWM cancels it or
        // that long time runs out.
        clientActivity.vibrator.vibrate(10000000L);
    }

    public static void remoteLogger(final String value) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onReportError(value));
    }

    public static void dismiss() {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        // Touch is turned off at once on the calling thread. The interface's onDismiss then runs
        // on the UI thread before nativeDismiss is posted to the GL thread.
        clientActivity.getGLSurfaceView().setTouchEnabled(false);
        clientActivity.runOnUiThread(() -> {
            clientActivity.cocosClientInterface.onDismiss();
            clientActivity.runOnGLThread(clientActivity::nativeDismiss);
        });
    }

    public static void setDeviceMotionEnable(final String isEnable) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> {
            // Parsing happens on the UI thread; any value above 0 starts device motion and
            // anything else stops it.
            int en = Integer.parseInt(isEnable);
            if (en > 0) {
                clientActivity.cocosClientInterface.onStartDeviceMotion();
            } else {
                clientActivity.cocosClientInterface.onStopDeviceMotion();
            }
        });
    }

    public static void startMotion() {
        if (clientActivity == null) {
            return;
        }
        // Registers the three sensors that onMotionSensorChanged needs. Under "new", isMotionGame
        // is false, so these events reach the play handler, which ignores every type except the
        // accelerometer.
        if (clientActivity.mSensorManager != null) {
            clientActivity.mSensorManager.registerListener(clientActivity, clientActivity.mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_GAME);
            clientActivity.mSensorManager.registerListener(clientActivity, clientActivity.mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
            clientActivity.mSensorManager.registerListener(clientActivity, clientActivity.mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public static void stopMotion() {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.mSensorManager != null) {
            // Removes every registration of this listener, including the accelerometer registered
            // in onCreate for "new".
            clientActivity.mSensorManager.unregisterListener(clientActivity);
        }
    }

    public static void stopMotor() {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onStopMotor());
    }

    public static void stopPhonePWM() {
        if (clientActivity == null) {
            return;
        }
        clientActivity.vibrator.cancel();
    }

    public static void touchFeedback(final String level) {
        if (clientActivity == null) {
            return;
        }
        // Runs on the caller's thread; the parsed level is passed to ca.b_2.g with the base
        // context.
        int vibrateLevel = Integer.parseInt(level);
        ca.b_2.g(clientActivity.getBaseContext(), vibrateLevel);
    }

    public static void uploadHistory(final String home, final String away, final String timestamp) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }
        // Passes the three strings through in their given order.
        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onUploadHistory(home, away, timestamp));
    }

    public static void uploadMotionHistory(final String avatar) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }
        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onUploadMotionHistory(avatar));
    }

    public static void uploadRecord(String score, String sessionID, String skinID) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }
        // Upload work runs on the UI thread.
        clientActivity.runOnUiThread(() -> {
            // The score is parsed as a float and truncated, so "87.9" becomes 87, which goes to
            // nativeSavePlayData.
            int scoreValue = Float.valueOf(score).intValue();
            // Native side expects the JNI class path, e.g. "org/cocos2dx/javascript/GameData"
            GameData playData = nativeSavePlayData(scoreValue, (GameData.class.getPackage().getName() + "." + GameData.class.getSimpleName()).replace(".", "/"));

            StringBuilder stringBuilder = new StringBuilder();
            synchronized (clientActivity.mAnalysisRecord) {
                // Each entry adds "key,count;", so a map holding jump=5 gives "jump,5;". The order
                // follows HashMap iteration, and the map is not cleared afterwards.
                for (String k : clientActivity.mAnalysisRecord.keySet()) {
                    stringBuilder.append(k).append(",").append(clientActivity.mAnalysisRecord.get(k)).append(";");
                }
            }
            clientActivity.cocosClientInterface.onUploadRecord(playData, sessionID, skinID, stringBuilder.toString());
        });
    }

    public static void uploadRemoteHistory(String s, String avatarUrl, String nickName, String pkgDuration, String timestamp, String tmTarget, String tmDistance, String useTm, String ppcDistance, String randomString) {
        if (clientActivity == null) {
            return;
        }
        if (clientActivity.cocosClientInterface == null) {
            return;
        }

        // Passes all ten strings through in their given order.
        clientActivity.runOnUiThread(() -> clientActivity.cocosClientInterface.onUploadRemoteHistory(s, avatarUrl, nickName, pkgDuration, timestamp, tmTarget, tmDistance, useTm, ppcDistance, randomString));
    }

    //endregion
}
