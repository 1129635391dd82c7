/*
 * Turns the DFU service's local broadcasts into calls on one CyPressDFUProgressListener.
 * registerProgressListener creates and registers a single shared receiver for the progress and
 * error actions, then stores the listener in it. onReceive reads the extras and maps each progress
 * code or error to one or two listener callbacks. unregisterProgressListener detaches that
 * receiver, so a later register builds and registers a fresh one. The receiver holds one listener
 * at a time: registering again replaces the previous listener and does not add a second one.
 */
package com.caltemex.cysmart.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The DFU Progress manager menage a connection beetwen DfuService and the application
 */
public class CyPressDFUProgressListenerHelper {
    /**
     * Shared by all callers; non-null exactly while a receiver is registered with
     * LocalBroadcastManager, which keeps the receiver from being registered twice.
     */
    private static ProgressBroadcastsReceiver mProgressBroadcastReceiver;

	/**
	 * Creates instance of ProgressBroadcastsReceiver
	 * @param context a context
	 * @param listener a listener to connect
	 */
    public static void registerProgressListener(Context context, CyPressDFUProgressListener listener) {
        // The receiver is created and registered only on the first call after construction or
        // unregistering; later calls skip this block and only swap the listener below.
        if (mProgressBroadcastReceiver == null) {
            mProgressBroadcastReceiver = new ProgressBroadcastsReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction(CypressCons.BROADCAST_PROGRESS);
            filter.addAction(CypressCons.BROADCAST_ERROR);
            LocalBroadcastManager.getInstance(context).registerReceiver(mProgressBroadcastReceiver, filter);
        }
        // Runs on every call, so the most recent listener wins even when the receiver already
        // existed.
        mProgressBroadcastReceiver.setProgressListener(listener);
    }

	/**
	 * Unregisters instacne of the ProgressBroadcastsReceiver
	 * @param context a context
	 * @param listener a listener to disconnect
	 */
    public static void unregisterProgressListener(Context context, CyPressDFUProgressListener listener) {
        if (mProgressBroadcastReceiver != null) {
            mProgressBroadcastReceiver.removeProgressListener(listener);
            // Nulling the field after unregistering lets the next registerProgressListener start
            // over with a new receiver.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mProgressBroadcastReceiver);
            mProgressBroadcastReceiver = null;
        }
    }

    /**
     * Holds the single current listener and dispatches each received broadcast to it; with no
     * listener set it drops broadcasts.
     */
    private static class ProgressBroadcastsReceiver extends BroadcastReceiver {
        CyPressDFUProgressListener mGlobalProgressListener;

        public void setProgressListener(CyPressDFUProgressListener listener) {
            mGlobalProgressListener = listener;
        }

       public void removeProgressListener(CyPressDFUProgressListener listener) {
           mGlobalProgressListener = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Read before the listener check; every callback in both branches receives this
            // address.
            final String deviceAddress = intent.getStringExtra(CypressCons.EXTRA_DEVICE_ADDRESS);
            // Broadcasts arriving while no listener is set are ignored, not queued.
            if (mGlobalProgressListener == null) {
                return;
            }

            switch (intent.getAction()) {
                case CypressCons.BROADCAST_PROGRESS: {
                    // Missing extras default to 0. For EXTRA_DATA that default lands in the
                    // started-plus-progress case below.
                    final int data = intent.getIntExtra(CypressCons.EXTRA_DATA, 0);
                    final float speed = intent.getFloatExtra(CypressCons.EXTRA_SPEED_B_PER_MS, 0f);
                    final float avgSpeed = intent.getFloatExtra(CypressCons.EXTRA_AVG_SPEED_B_PER_MS, 0f);
                    final int currentPart = intent.getIntExtra(CypressCons.EXTRA_PART_CURRENT, 0);
                    final int totalParts = intent.getIntExtra(CypressCons.EXTRA_PARTS_TOTAL, 0);

                    // Values -7 to -1 are state codes, each mapped to fixed callbacks; any other
                    // value, 0 included, goes to default and is passed on as the percent.
                    switch (data) {
                        // Special cases first: negative values are process states, not percentages
                        case -7:
                            // -7 reports a disconnect followed by abort, in that order.
                            if (mGlobalProgressListener != null) {
                                mGlobalProgressListener.onDeviceDisconnected(deviceAddress);
                                mGlobalProgressListener.onDfuAborted(deviceAddress);
                            }
                        break;
                        // -6 reports a disconnect followed by completion, so the listener sees
                        // onDeviceDisconnected before onDfuCompleted.
                        case -6:
                            if (mGlobalProgressListener != null) {
                                mGlobalProgressListener.onDeviceDisconnected(deviceAddress);
                                mGlobalProgressListener.onDfuCompleted(deviceAddress);
                            }
                        break;
                        case -5:
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onDeviceDisconnecting(deviceAddress);
                        break;
                        case -4:
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onFirmwareValidating(deviceAddress);
                        break;
                        case -3:
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onEnablingDfuMode(deviceAddress);
                        break;
                        // -2 fires both connected and process-starting, connected first.
                        case -2:
                            if (mGlobalProgressListener != null) {
                                mGlobalProgressListener.onDeviceConnected(deviceAddress);
                                mGlobalProgressListener.onDfuProcessStarting(deviceAddress);
                            }
                        break;
                        case -1:
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onDeviceConnecting(deviceAddress);
                        break;
                        default:
                            // A value of 0 calls onDfuProcessStarted and then still falls through
                            // to onProgressChanged with percent 0; for example, data 40 skips the
                            // first call and only reports onProgressChanged with percent 40.
                            if (data == 0) {
                                if (mGlobalProgressListener != null)
                                    mGlobalProgressListener.onDfuProcessStarted(deviceAddress);
                            }
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onProgressChanged(deviceAddress, data, speed, avgSpeed, currentPart, totalParts);
                        break;
                    }
                    break;
                }

                // Error broadcasts reuse EXTRA_DATA as the error number; the error type defaults
                // to 0 when absent.
                case CypressCons.BROADCAST_ERROR: {
                    final int error = intent.getIntExtra(CypressCons.EXTRA_DATA, 0);
                    final int errorType = intent.getIntExtra(CypressCons.EXTRA_ERROR_TYPE, 0);
                    // The disconnect callback always comes before onError for an error broadcast.
                    if (mGlobalProgressListener != null)
                        mGlobalProgressListener.onDeviceDisconnected(deviceAddress);
                    String errorMessage = "";
                    // Both branches make the same onError call with the same arguments.
                    switch (errorType) {
                        case 1:
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onError(deviceAddress, error, errorType, errorMessage);
                            break;
                        default:
                            if (mGlobalProgressListener != null)
                                mGlobalProgressListener.onError(deviceAddress, error, errorType, errorMessage);
                            break;
                    }
                    break;
                }
            }
        }

    }
}
