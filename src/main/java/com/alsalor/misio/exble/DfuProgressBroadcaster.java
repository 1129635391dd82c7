/*
 * Merges DFU progress events from three firmware-update libraries into one stream for
 * CompatDfuProgressListener objects. One adapter per library receives that library's callbacks and
 * replays each one to every entry in the shared static listeners list, in insertion order, on the
 * thread that made the callback. registerListener adds a caller's listener and attaches all three
 * adapters through their helper classes; unregisterListener removes it and detaches the adapters
 * only once the list is empty. A listener thus hears from whichever library runs an update without
 * knowing which one.
 */
package com.alsalor.misio.exble;

import android.content.Context;

import com.caltemex.cysmart.compat.CyPressDFUProgressListener;
import com.caltemex.cysmart.compat.CyPressDFUProgressListenerHelper;
import com.caltemex.cysmart.compat.CypressDFUProgressAdapter;
import com.ti.ble.dfu.compat.TiDFUProgressAdapter;
import com.ti.ble.dfu.compat.TiDFUProgressListener;
import com.ti.ble.dfu.compat.TiDFUProgressListenerHelper;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import rx.Observable;
import rx.functions.Action1;

/**
 * Forwards DFU progress events from the Nordic, Cypress and TI DFU libraries
 * to all registered compat listeners.
 */
public class DfuProgressBroadcaster {
    /**
     * Shared by all three adapters and both register methods; within this class it is read on each
     * event and written only by registerListener and unregisterListener. registerListener keeps
     * entries unique by equals, so one listener gets each event once however often it registers.
     */
    public static List<CompatDfuProgressListener> listeners
            = new ArrayList<>();

    /**
     * Receives events from the library behind DfuServiceListenerHelper. Only eight callbacks are
     * overridden; the other four that CompatDfuProgressListener declares (connecting, process
     * starting, enabling DFU mode, disconnecting) are left to the adapter base class and never
     * reach compat listeners.
     */
    private static DfuProgressListener dfuListener
            = new DfuProgressListenerAdapter() {
        @Override
        public void onDfuCompleted(final String deviceAddress) {
            // Observable.from emits the list's items one by one during subscribe, so every
            // listener has been called before this method returns; with an empty list nothing is
            // called. A listener that throws stops delivery to those after it, and since no error
            // action is given, RxJava raises OnErrorNotImplementedException to the caller.
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuCompleted(deviceAddress);
                }
            });
        }

        // Only the started event is forwarded; onDfuProcessStarting is not overridden, so
        // listeners never see the earlier step.
        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuProcessStarted(deviceAddress);
                }
            });
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent,
                                      final float speed,
                                      final float avgSpeed, final int currentPart,
                                      final int partsTotal) {
            // All six values pass through unchanged with no scaling or checks, so percent 50 with
            // currentPart 1 of partsTotal 2 reaches each listener exactly as the library sent it.
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onProgressChanged(
                            deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal
                    );
                }
            });
        }

        // Aborted and completed are separate events, and neither touches the list, so listeners
        // stay registered for the next update until they unregister.
        @Override
        public void onDfuAborted(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuAborted(deviceAddress);
                }
            });
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType,
                            final String message) {
            // Arguments keep their order: the library's error becomes the listener's error and its
            // errorType stays errorType.
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onError(deviceAddress, error, errorType, message);
                }
            });
        }

        // Connection and disconnection are forwarded after they happen; the matching connecting
        // and disconnecting callbacks are not overridden, so listeners learn only of completed
        // changes.
        @Override
        public void onDeviceConnected(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDeviceConnected(deviceAddress);
                }
            });
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override

                public void call(CompatDfuProgressListener listener) {
                    listener.onDeviceDisconnected(deviceAddress);
                }
            });
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onFirmwareValidating(deviceAddress);
                }
            });
        }
    };

    /**
     * Same forwarding as dfuListener, for events from the library behind
     * CyPressDFUProgressListenerHelper; it overrides the same eight callbacks, so a listener
     * cannot tell from the call alone which library sent an event.
     */
    private static CyPressDFUProgressListener cypressListener
            = new CypressDFUProgressAdapter() {

        @Override
        public void onDfuCompleted(final String bdaddr) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuCompleted(bdaddr);
                }
            });
        }

        @Override
        public void onDfuProcessStarted(final String bdaddr) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuProcessStarted(bdaddr);
                }
            });
        }

        @Override
        public void onProgressChanged(final String bdaddr, final int percent, final float speed,
                                      final float avgSpeed, final int currentPart,
                                      final int partsTotal) {
            // bdaddr takes the place of deviceAddress; every value is passed through unchanged.
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onProgressChanged(bdaddr, percent, speed,
                            avgSpeed, currentPart, partsTotal);
                }
            });
        }

        @Override
        public void onDfuAborted(final String bdaddr) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuAborted(bdaddr);
                }

            });
        }

        @Override
        public void onError(final String bdaddr, final int deviceError, final int internalError,
                            final String message) {
            // Parameter names differ from the listener's: deviceError is delivered as error and
            // internalError as errorType, by position. Example: onError(addr, 5, 2, msg) reaches
            // each listener as error 5, errorType 2.
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onError(bdaddr, deviceError, internalError, message);
                }

            });
        }

        @Override
        public void onDeviceConnected(final String bdaddr) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDeviceConnected(bdaddr);
                }
            });
        }

        @Override
        public void onDeviceDisconnected(final String bdaddr) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDeviceDisconnected(bdaddr);
                }
            });
        }

        @Override
        public void onFirmwareValidating(final String bdaddr) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onFirmwareValidating(bdaddr);
                }
            });
        }
    };

    /**
     * Third adapter, for the library behind TiDFUProgressListenerHelper, with the same eight
     * forwarded callbacks and the same argument order as dfuListener.
     */
    private static TiDFUProgressListener tiListener
            = new TiDFUProgressAdapter() {
        @Override
        public void onDfuCompleted(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuCompleted(deviceAddress);
                }
            });
        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuProcessStarted(deviceAddress);
                }
            });
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent,
                                      final float speed,
                                      final float avgSpeed, final int currentPart,
                                      final int partsTotal) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onProgressChanged(
                            deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal
                    );
                }
            });
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDfuAborted(deviceAddress);
                }
            });
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType,
                            final String message) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onError(deviceAddress, error, errorType, message);
                }
            });
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onDeviceConnected(deviceAddress);
                }
            });
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override

                public void call(CompatDfuProgressListener listener) {
                    listener.onDeviceDisconnected(deviceAddress);
                }
            });
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            Observable.from(listeners).subscribe(new Action1<CompatDfuProgressListener>() {
                @Override
                public void call(CompatDfuProgressListener listener) {
                    listener.onFirmwareValidating(deviceAddress);
                }
            });
        }
    };

    /**
     * The listener gets only events that arrive after this call; nothing is buffered or replayed
     * for late registrants.
     */
    public static void registerListener(Context context, CompatDfuProgressListener listener) {
        // contains uses equals, so registering an equal listener again leaves the list unchanged;
        // for example registering A, B, A yields [A, B], and each event reaches A, then B.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // These run even when the list already held the listener, so the three helpers receive the
        // adapters on every registerListener call; how a repeated registration is treated is left
        // to each helper.
        DfuServiceListenerHelper.registerProgressListener(context, dfuListener);
        CyPressDFUProgressListenerHelper.registerProgressListener(context, cypressListener);
        TiDFUProgressListenerHelper.registerProgressListener(context, tiListener);
    }

    /**
     * Removing the last listener detaches all three adapters from their libraries. While other
     * listeners remain, the adapters stay attached and keep passing events on to them.
     */
    public static void unregisterListener(Context context, CompatDfuProgressListener listener) {
        // Removes the single matching entry if present; with no match the list is untouched.
        // Because registerListener prevents duplicates, one call fully removes a listener.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

        // Checked even when nothing was removed, so unregistering an unknown listener while the
        // list is empty still detaches all three adapters. Example: register A then B gives [A,
        // B]; unregistering A leaves [B] with adapters attached; unregistering B empties the list
        // and detaches them.
        if (listeners.isEmpty()) {
            DfuServiceListenerHelper.unregisterProgressListener(context, dfuListener);
            CyPressDFUProgressListenerHelper.unregisterProgressListener(context, cypressListener);
            TiDFUProgressListenerHelper.unregisterProgressListener(context, tiListener);
        }
    }
}
