package com.ti.ble.dfu.compat;

/**
 * Empty implementation of every listener callback, so a caller can subclass and override only the
 * events it needs.
 */
public class TiDFUProgressAdapter implements TiDFUProgressListener {
    /**
     * Called before connection to DFU target device.
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onDeviceConnecting(String deviceAddress) {
    }

    /**
     * Called when connection with target device is established.
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onDeviceConnected(final String deviceAddress) {
    }

    /**
     * Called when service start DFU process.
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onDfuProcessStarting(final String deviceAddress) {
    }

    /**
     * Called when service successfully started DFU process.
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onDfuProcessStarted(final String deviceAddress) {
    }

    /**
     * Fired when a progress broadcast carries state -3.
     */
    @Override
    public void onEnablingDfuMode(String deviceAddress) {
    }

    /**
     * Callback called to notify user about the upload progress changes.
     *
     * @param partCurrent the current part being sent
     * @param partsTotal  total number of parts being sent
     */
    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int partCurrent, int partsTotal) {
    }

    /**
     * Fired when a progress broadcast carries state -4.
     */
    @Override
    public void onFirmwareValidating(String deviceAddress) {
    }

    /**
     * Fired only for state -5. The final disconnect is reported separately through
     * onDeviceDisconnected.
     */
    @Override
    public void onDeviceDisconnecting(final String deviceAddress) {
    }

    /**
     * Also fired on completion, on abort and for every error, always before the matching final
     * callback.
     */
    @Override
    public void onDeviceDisconnected(final String deviceAddress) {
    }

    /**
     * Called when valid DFU finished.
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onDfuCompleted(final String deviceAddress) {
    }

    /**
     * Called when DFU is aborted.
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onDfuAborted(String deviceAddress) {
    }

    /**
     * Callback called on error and abort reason
     *
     * @param deviceAddress the target device address
     */
    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
    }
}
