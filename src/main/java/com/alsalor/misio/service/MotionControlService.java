/*
 * Watches the accelerometer while a play or quick-match activity is open, and posts a FlipEvent on
 * EventBus whenever the screen is judged to face up or down. The first non-zero reading on the z
 * axis sets the baseline and posts its state. After that, a flip is reported only when ten
 * readings in a row have the opposite sign to the baseline. The service stops itself once neither
 * activity is present.
 */
package com.alsalor.misio.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

import com.alsalor.misio.event.FlipEvent;
import com.alsalor.misio.match.QuickMatchActivity;
import com.alsalor.misio.nplay.NPlayActivity;
import com.alsalor.misio.util.App;

import org.greenrobot.eventbus.EventBus;

public class MotionControlService extends Service implements SensorEventListener {

    SensorManager mSensorManager;//声明SensorManager.

    private static final String TAG = "MotionControlService";
    private float mLastGravityZ = 0;
    private int mEventCountSinceGZChanged = 0;
    private static final int MAX_COUNT_GZ_CHANGE = 10;

    public static final int STATE_NEAR_TO_USER = 0;
    public static final int STATE_FAR_TO_USER = 1;
    public static final int STATE_FACE_UP = 2;
    public static final int STATE_FACE_DOWN = 3;

    /**
     * Static, so a second start command does not register the listener twice; it is reset in
     * onDestroy and when the service stops itself.
     */
    public static boolean mStarted = false;

    public MotionControlService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand, Started: " + mStarted);
        if(!mStarted)
        {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

            mStarted = true;
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mStarted = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();

        // Stopping here does not end this call, so the current reading is still processed below.
        if(!App.getInstance().hasActivity(NPlayActivity.class) && !App.getInstance().hasActivity(QuickMatchActivity.class)) {
            mSensorManager.unregisterListener(this);
            mStarted = false;
            stopSelf();
        }
        if(sensorType == Sensor.TYPE_ACCELEROMETER) {
            float currentGZ = event.values[2];

            // A zero baseline means there is no usable reading yet; a reading of exactly 0 posts
            // nothing, so the baseline is tried again on the next event.
            if(mLastGravityZ == 0) {
                mLastGravityZ = currentGZ;

                if( currentGZ > 0.0f)
                {
                    Log.d(TAG, "now screen is facing up.");
                    EventBus.getDefault().post(new FlipEvent(1, STATE_FACE_UP));
                }
                else if( currentGZ < 0.0f)
                {
                    Log.d(TAG, "now screen is facing down.");
                    EventBus.getDefault().post(new FlipEvent(1, STATE_FACE_DOWN));
                }

                return;
            }

            // check GZ Change
            if( (mLastGravityZ * currentGZ) < 0 )
            {
                ++mEventCountSinceGZChanged;

                // For example, a baseline of 9.8 followed by ten readings of -9.6: the tenth makes
                // the count 10, the baseline becomes -9.6, and FACE_DOWN is posted.
                if( mEventCountSinceGZChanged == MAX_COUNT_GZ_CHANGE)
                {
                    mLastGravityZ = currentGZ;

                    mEventCountSinceGZChanged = 0;

                    if( currentGZ > 0.0f)
                    {
                        Log.d(TAG, "now screen is facing up.");
                        EventBus.getDefault().post(new FlipEvent(1, STATE_FACE_UP));
                    }
                    else if( currentGZ < 0.0f)
                    {
                        Log.d(TAG, "now screen is facing down.");
                        EventBus.getDefault().post(new FlipEvent(1, STATE_FACE_DOWN));
                    }
                }
            }
            else
            {
                // A same-sign reading in the middle of a run discards the run and moves the
                // baseline to that reading.
                if( mEventCountSinceGZChanged > 0)
                {
                    mLastGravityZ = currentGZ;
                    mEventCountSinceGZChanged = 0;
                }
            }
        }
    }
}
