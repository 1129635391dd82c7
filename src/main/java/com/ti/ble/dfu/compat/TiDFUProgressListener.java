package com.ti.ble.dfu.compat;

/**
 * Receives DFU events decoded from local broadcasts by TiDFUProgressListenerHelper, one call per
 * decoded state or percentage.
 */
public interface TiDFUProgressListener {

    /**
     * Called before connection to DFU target device.
     */
    void onDeviceConnecting(String deviceAddress);

    /**
     * Called when connection with target device is established.
     */
    void onDeviceConnected(String deviceAddress);

    /**
     * Called when service start DFU process.
     */
    void onDfuProcessStarting(String deviceAddress);

    /**
     * Called when service successfully started DFU process.
     */
    void onDfuProcessStarted(String deviceAddress);

    /**
     * Called when DFU mode is being enabled on the device.
     */
    void onEnablingDfuMode(String deviceAddress);

    /**
     * Callback called to notify user about changes in progress.
     *
     * @param percent The current progress in percent
     */
    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int partCurrent, int partsTotal);

    /**
     * Called when the firmware is being validated.
     */
    void onFirmwareValidating(String deviceAddress);

    /**
     * Fired when the progress state is -5.
     */
    void onDeviceDisconnecting(String deviceAddress);

    /**
     * Fired just before onDfuCompleted, before onDfuAborted, and before every onError.
     */
    void onDeviceDisconnected(String deviceAddress);

    /**
     * Called when valid DFU finished.
     */
    void onDfuCompleted(String deviceAddress);

    /**
     * Called when DFU is aborted.
     */
    void onDfuAborted(String deviceAddress);

    /**
     * Callback called on error.
     */
    void onError(String deviceAddress, int data, int errorType, String message);
}
