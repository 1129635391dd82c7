/*
 * Reacts to Bluetooth state-change broadcasts by reading the default adapter's current state
 * rather than the intent's extras. On power-on it broadcasts a scan action and turns scanning on
 * in the shared BLEManagerClass 300 ms later. On power-off it resets app-wide BLE flags,
 * broadcasts a power-off action and, if the adapter is disabled, disconnects and stops scanning.
 * Intermediate states are ignored.
 */
package com.alsalor.misio.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alsalor.misio.exble.BLEManagerClass;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.BroadcastActions;

public class BLEManagerReceiver extends BroadcastReceiver
{
    private final String tag=BLEManagerReceiver.class.getSimpleName();

    private final Context context;
    private final BLEManagerClass bleManager;

    public BLEManagerReceiver(Context context, BLEManagerClass bleManager)
    {
        this.context = context;
        this.bleManager = bleManager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED))
        {
            if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON)
            {
                BroadcastActions.sendAction("com.alsalor.misio.ble.scan");
                // new Handler() binds to the looper of the thread running onReceive, so the scan
                // flag is set on that thread 300 ms after the broadcast.
                new Handler().postDelayed(new Runnable()
                {
                    public void run()
                    {
                        bleManager.setScan(true);
                    }
                }, 300);
                Log.e(tag, "power on");
            }
            else if (BluetoothAdapter.getDefaultAdapter().getState()
                    == BluetoothAdapter.STATE_OFF)
            {
                // These flags are reset before the power-off broadcast is sent.
                App.needReportScanOut=true;
                App.isFirstBatteryLowRemind=false;
                BroadcastActions.sendAction("com.alsalor.misio.ble.poweroff");

                // Re-checks isEnabled before disconnecting, clearing isBleCont and stopping the
                // scan.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()){
                    App.getInstance().getBLE().disconnect();
                    App.isBleCont=false;
                    bleManager.setScan(false);
                }

                Log.e(tag, "power off");
            }
        }
    }

}
