/*
 * Implements BleManager.BleCallback with an empty body in every method. It can be passed wherever
 * a callback is required, or subclassed to override only the needed events.
 */
package com.alsalor.misio.exble;

import com.alsalor.misio.exble.device.DeviceInfo2;

/**
 * None of these overrides call anything or keep state, so using this class silently ignores every
 * scan, result and connection event.
 */
public class EmptyBleCallback implements BleManager.BleCallback {

    @Override
    public void onDiscover() {
    }

    @Override
    public void onScanTimeout() {
    }

    @Override
    public void onScanResult(DeviceInfo2 di) {
    }

    @Override
    public void onResultDataRefresh() {
    }

    @Override
    public void setIsConnection(boolean result) {
    }

    @Override
    public void onResultDecrypt(byte[] res) {
    }

    @Override
    public void onResultMac(String mac) {
    }

    @Override
    public void onResultSv(String sv) {
    }

    @Override
    public void onResultHv(String hv) {
    }

    @Override
    public void onResultSn(String sn) {
    }

    @Override
    public void onResultPid(String pid) {
    }

    @Override
    public void onResultCountPowerOn(String pid) {
    }

    @Override
    public void onResultCountOffline(String pid) {
    }

    @Override
    public void onResultTemp(String tmp) {
    }

    /**
     * Apart from setIsConnection's boolean, onResultPress is the only result callback here that
     * takes an int; the others receive strings, bytes or a DeviceInfo2.
     */
    @Override
    public void onResultPress(int press) {
    }

    @Override
    public void onResultPower(String pwr) {
    }

    @Override
    public void onResultSix(String six) {
    }

    /**
     * Connect failure, connect and disconnect are also ignored, so a subclass must override these
     * to react to link changes.
     */
    @Override
    public void onResultConnectFail() {
    }
    @Override
    public void onResultConnected() {
    }

    @Override
    public void onResultDisconnected() {
    }
}
