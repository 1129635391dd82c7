package com.alsalor.misio;

import com.alsalor.misio.exble.BLEManagerClass;

/**
 * Pressure callback of one WorkoutActivity: keeps the last value the device reported in
 * currentValue. Registered only while the workout runs.
 */
final class BleListenerImpl implements BLEManagerClass.PressCallBack {
    private final WorkoutActivity activity;

    BleListenerImpl(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int value) {
        this.activity.currentValue = value;
    }
}
