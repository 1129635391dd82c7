/*
 * Bridges local broadcasts carrying DFU progress or errors to a single TiDFUProgressListener.
 * registerProgressListener creates one static receiver on its first call, registers it with
 * LocalBroadcastManager for the progress and error actions, and replaces its listener on every
 * call. unregisterProgressListener clears the listener, unregisters the receiver and drops it.
 * onReceive turns the integer in the data extra into listener calls: negative values are state
 * codes, and other values are percentages.
 */
package com.ti.ble.dfu.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Helper class for TI OTA implementations to register for OTA Progress and Error notifications
 */
public class TiDFUProgressListenerHelper {

    /**
     * Shared by all callers, and at most one is registered at a time, so a second register call
     * swaps the listener rather than adding another.
     */
    private static ProgressBroadcastsReceiver mProgressBroadcastReceiver;

    public static void registerProgressListener(Context context, final TiDFUProgressListener listener) {
        if(mProgressBroadcastReceiver == null) {
            mProgressBroadcastReceiver = new ProgressBroadcastsReceiver();

            final IntentFilter filter = new IntentFilter();
            filter.addAction(TiCons.BROADCAST_PROGRESS);
            filter.addAction(TiCons.BROADCAST_ERROR);

            // Registered with the context passed on the first call only; later calls reuse that
            // registration.
            LocalBroadcastManager.getInstance(context).registerReceiver(mProgressBroadcastReceiver, filter);
        }
        // Runs on every call, so the most recent listener replaces any earlier one.
        mProgressBroadcastReceiver.setProgressListener(listener);
    }

    public static void unregisterProgressListener(Context context, TiDFUProgressListener listener) {
        if(mProgressBroadcastReceiver != null) {
            // The listener argument is not compared: whichever listener is current is dropped. The
            // receiver is then unregistered and nulled, so the next register call creates a new
            // one.
            mProgressBroadcastReceiver.removeProgressListener(listener);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mProgressBroadcastReceiver);
            mProgressBroadcastReceiver = null;
        }
    }

    private static class ProgressBroadcastsReceiver extends BroadcastReceiver {

        /**
         * Set and cleared only through the two methods below; onReceive reads it for each
         * broadcast.
         */
        TiDFUProgressListener mGlobalProgressListener;

        public void setProgressListener(TiDFUProgressListener listener) {
            mGlobalProgressListener = listener;
        }

        public void removeProgressListener(TiDFUProgressListener listener) {
            mGlobalProgressListener = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Read before the action is checked and passed to every callback; it is null if the
            // sender left it out.
            final String deviceAddress = intent.getStringExtra(TiCons.EXTRA_DEVICE_ADDRESS);

            // With no listener set, each broadcast is ignored.
            if (mGlobalProgressListener != null) {
                switch (intent.getAction()) {
                    case TiCons.BROADCAST_PROGRESS: {
                        // A missing extra reads as 0, which the default branch treats as the
                        // process starting at zero percent.
                        final int progress = intent.getIntExtra(TiCons.EXTRA_DATA, 0);
                        final float speed = intent.getFloatExtra(TiCons.EXTRA_SPEED_B_PER_MS, 0);
                        final float avgSpeed = intent.getFloatExtra(TiCons.EXTRA_AVG_SPEED_B_PER_MS, 0);
                        final int currentPart = intent.getIntExtra(TiCons.EXTRA_PART_CURRENT, 0);
                        final int totalParts = intent.getIntExtra(TiCons.EXTRA_PARTS_TOTAL, 0);
                        // negative values are state codes, others are percentages
                        switch (progress) {
                            case -1: // connecting
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onDeviceConnecting(deviceAddress);
                                }
                                break;
                            case -2: // connected
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onDeviceConnected(deviceAddress);
                                    // The connected code also reports the DFU process as starting,
                                    // so listeners see onDeviceConnected and then
                                    // onDfuProcessStarting.
                                    mGlobalProgressListener.onDfuProcessStarting(deviceAddress);
                                }
                                break;
                            case -3: // enabling DFU mode
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onEnablingDfuMode(deviceAddress);
                                }
                                break;
                            case -4: // validating firmware
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onFirmwareValidating(deviceAddress);
                                }
                                break;
                            case -5: // disconnecting
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onDeviceDisconnecting(deviceAddress);
                                }
                                break;
                            // Completion and abort both report a disconnect first and then the
                            // final outcome.
                            case -6: // completed
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onDeviceDisconnected(deviceAddress);
                                    mGlobalProgressListener.onDfuCompleted(deviceAddress);
                                }
                                break;
                            case -7: // aborted
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onDeviceDisconnected(deviceAddress);
                                    mGlobalProgressListener.onDfuAborted(deviceAddress);
                                }
                                break;
                            // Any other value, including negatives below -7, is passed on as a
                            // percentage.
                            default:
                                // progress is percentage
                                if (progress == 0 && mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onDfuProcessStarted(deviceAddress);
                                }
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onProgressChanged(deviceAddress, progress, speed, avgSpeed, currentPart, totalParts);
                                }
                                break;
                        }
                        break;
                    }
                    case TiCons.BROADCAST_ERROR: {
                        final int error = intent.getIntExtra(TiCons.EXTRA_DATA, 0);
                        final int errorType = intent.getIntExtra(TiCons.EXTRA_ERROR_TYPE, 0);
                        // Every error is first reported as a disconnect, whatever its type.
                        if (mGlobalProgressListener != null) {
                            mGlobalProgressListener.onDeviceDisconnected(deviceAddress);
                        }
                        // Type 1 and every other type make the same onError call, with the raw
                        // error code and an empty message.
                        switch (errorType) {
                            case 1:
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onError(deviceAddress, error, errorType, "");
                                }
                                break;
                            default:
                                if (mGlobalProgressListener != null) {
                                    mGlobalProgressListener.onError(deviceAddress, error, errorType, "");
                                }
                        }
                        break;
                    }
                }
            }
        }
    }
}
