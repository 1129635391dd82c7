package com.caltemex.cysmart.compat;

/**
 * CyPressDFUProgressListenerHelper maps progress codes onto these callbacks. -1 gives connecting;
 * -2 gives connected then starting; -3 gives enabling DFU mode; -4 gives validating; -5 gives
 * disconnecting; -6 gives disconnected then completed; -7 gives disconnected then aborted. 0 gives
 * started and then progress 0. Every other value is passed to onProgressChanged as the percent. An
 * error broadcast calls onDeviceDisconnected before onError.
 */
public interface CyPressDFUProgressListener {
    /**
     * Callback notifying that the OTA device is connecting.
     *
     * @param deviceAddress the device address
     */
    void onDeviceConnecting(final String deviceAddress);

    /**
     * Callback notifying that the OTA device is connected.
     *
     * @param deviceAddress the device address
     */
    void onDeviceConnected(final String deviceAddress);

    /**
     * Callback notifying that OTA procedure is starting.
     *
     * @param deviceAddress the device address.
     */
    void onDfuProcessStarting(final String deviceAddress);

    /**
     * Callback notifying that OTA procedure has started.
     *
     * @param deviceAddress the device address.
     */
    void onDfuProcessStarted(final String deviceAddress);

    /**
     * Callback notifying that the device is preparing for CyPress OTA and it is trying to enable DFU mode on it
     *
     * @param deviceAddress the device address.
     */
    void onEnablingDfuMode(final String deviceAddress);

    /**
     * Callback notifying about progress changes during the OTA.
     *
     * @param deviceAddress   the target device address
     * @param percent         the current progress
     * @param speed           the current speed in bytes per millisecond
     * @param avgSpeed        the average speed in bytes per millisecond
     * @param currentPart     the number of current part being sent
     * @param partsTotal      total number of parts
     */
    void onProgressChanged(final String deviceAddress, final int percent, final float speed,
            final float avgSpeed, final int currentPart, final int partsTotal);

    /**
     * Callback notifying that OTA firmware is validating.
     *
     * @param deviceAddress the device address.
     */
    void onFirmwareValidating(final String deviceAddress);

    /**
     * Callback notifying that OTA device is disconnecting.
     *
     * @param deviceAddress the device address.
     */
    void onDeviceDisconnecting(String deviceAddress);

    /**
     * Callback notifying that OTA device has disconnected.
     *
     * @param deviceAddress the device address.
     */
    void onDeviceDisconnected(final String deviceAddress);

    /**
     * Callback notifying that OTA process has compleate successfully.
     *
     * @param deviceAddress the device address.
     */
    void onDfuCompleted(String deviceAddress);

    /**
     * Callback notifying that OTA process was aborted.
     *
     * @param deviceAddress the device address.
     */
    void onDfuAborted(String deviceAddress);

    /**
     * Callback notifying about error during the OTA procedure.
     *
     * @param deviceAddress the device address.
     * @param error         the error number.
     * @param errorType     the error type.
     * @param message       the error message.
     */
    void onError(final String deviceAddress, final int error, final int errorType, String message);
}
