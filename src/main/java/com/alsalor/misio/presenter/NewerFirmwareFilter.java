/*
 * Per-entry predicate in upgradeFirmware: it keeps a firmware entry only if its hardware_id equals
 * the device's hardware version and its version is strictly newer than the device's firmware
 * version.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.model.NFirmwareModel;
import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;
import com.alsalor.misio.util.AppLogger;

import rx.functions.Func1;

final class NewerFirmwareFilter implements Func1<NFirmwareModel, Boolean> {

    private final FirmwareUpgradeInfo info;

    private NewerFirmwareFilter(FirmwareUpgradeInfo info) {
        this.info = info;
    }

    public static Func1<NFirmwareModel, Boolean> create(FirmwareUpgradeInfo info) {

        return new NewerFirmwareFilter(info);
    }

    public Boolean call(NFirmwareModel firmwareModel) {
        AppLogger.debug(DfuPresenter.TAG, "DfuSubscription-filter" + Thread.currentThread().getName());
        if (firmwareModel == null) return false;
        boolean isSameHV = info.mDeviceHardwareVersion.equals(firmwareModel.hardware_id);
        // compareVersion returns 0 for equal, unparsable or different-length versions, so those
        // are rejected; device 1.0.2 against 1.0.3 passes, 1.0 against 1.0.3 does not.
        boolean isNewVersion = DfuPresenter.compareVersion(info.mDeviceFirmwareVersion, firmwareModel.version) < 0 ? true : false;
        AppLogger.debugConcat(DfuPresenter.TAG, "DfuSubscription-filter:nFirmwareModel:", firmwareModel, info, "-->", true, isSameHV, isNewVersion, "+Thread.currentThread().getName()");
        return isSameHV && isNewVersion;
    }
}
