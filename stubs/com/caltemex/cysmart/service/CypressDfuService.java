// Stand-in for the Cypress firmware-update service (missing from its in-tree package; the BLE
// device side is not here). No BLE device can be reached on this machine: each update request is
// answered with the error broadcast that the in-tree progress listener helper turns into onError.
package com.caltemex.cysmart.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.caltemex.cysmart.compat.CypressCons;

public class CypressDfuService extends Service {
    public static final int ERROR_DEVICE_NOT_REACHABLE = 1;
    public static final int ERROR_TYPE_COMMUNICATION = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent error = new Intent(CypressCons.BROADCAST_ERROR);
        if (intent != null) {
            error.putExtra(CypressCons.EXTRA_DEVICE_ADDRESS, intent.getStringExtra(CypressCons.EXTRA_DEVICE_ADDRESS));
        }
        error.putExtra(CypressCons.EXTRA_DATA, ERROR_DEVICE_NOT_REACHABLE);
        error.putExtra(CypressCons.EXTRA_ERROR_TYPE, ERROR_TYPE_COMMUNICATION);
        LocalBroadcastManager.getInstance(this).sendBroadcast(error);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
