/*
 * Gives each of the twelve CompatDfuProgressListener callbacks declared here an empty body, so any
 * event passed to it has no effect. Being public and not final, it can stand in wherever a
 * listener is required or be extended to override only the callbacks of interest.
 */
package com.alsalor.misio.exble;

/**
 * Dummy implementation of a Dfu Progress Listener.
 */
public class NoOpDfuProgressListener implements CompatDfuProgressListener {

    /**
     * This callback, onDfuProcessStarting, onEnablingDfuMode and onDeviceDisconnecting are never
     * called through DfuProgressBroadcaster, whose adapters do not forward them.
     */
    @Override
    public void onDeviceConnecting(String deviceAddress) {

    }

    @Override
    public void onDeviceConnected(String deviceAddress) {

    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {

    }

    @Override
    public void onDfuProcessStarted(String deviceAddress) {

    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {

    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {

    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {

    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {

    }

    @Override
    public void onDeviceDisconnected(String deviceAddress) {

    }

    @Override
    public void onDfuCompleted(String deviceAddress) {

    }

    @Override
    public void onDfuAborted(String deviceAddress) {

    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {

    }
}
