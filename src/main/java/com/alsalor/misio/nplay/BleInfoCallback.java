/*
 * Adapts BLEManagerClass.HwInfoCallback to the presenter: each hardware info result's name and
 * version are forwarded to NPlayPresenter.access$11500, together with the presenter captured at
 * creation.
 */
package com.alsalor.misio.nplay;

import com.alsalor.misio.exble.BLEManagerClass;

final class BleInfoCallback implements BLEManagerClass.HwInfoCallback {

    private final NPlayPresenter handler;

    private BleInfoCallback(NPlayPresenter handler) {
        this.handler = handler;
    }

    public static BLEManagerClass.HwInfoCallback create(NPlayPresenter handler) {
        return new BleInfoCallback(handler);
    }

    @Override
    public void onResult(String name, String version) {
        NPlayPresenter.access$11500(handler, name, version);
    }

}
