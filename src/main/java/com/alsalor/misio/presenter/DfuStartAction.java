/*
 * Runs after startDfu's disconnect step and launches the DFU service matching info's htype: 1
 * Nordic, 2 Cypress, 3 TI with two image files. Each start method returns false when a DFU service
 * is already running, and the outcome goes back to the DfuAction.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;
import com.alsalor.misio.util.AppLogger;

import java.io.File;

import rx.functions.Action1;

final class DfuStartAction implements Action1<Boolean> {

    private final DfuPresenter presenter;
    private final FirmwareUpgradeInfo info;

    private DfuStartAction(DfuPresenter presenter, FirmwareUpgradeInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    public static Action1<Boolean> create(DfuPresenter presenter, FirmwareUpgradeInfo info) {

        return new DfuStartAction(presenter, info);
    }

    public void call(Boolean isResponse) {
        AppLogger.debug(DfuPresenter.TAG, "dfu=T2:" + System.currentTimeMillis());
        boolean isSuccess = true;
        // Main image path is the save directory plus the save name filled in by upgradeFirmware;
        // the TI case also builds a second path from the B name.
        String path = new File(info.mFirmwareLocalSaveDir, info.mFirmwareLocalSaveName).getAbsolutePath();
        switch (info.getHtype()) {
            case 1:
                isSuccess = DfuPresenter.startNordicDfu(info.mDeviceAddress, info.mDeviceName, path);
                break;
            case 2:
                isSuccess = DfuPresenter.startCypressDfu(info.mDeviceAddress, info.mDeviceName, path);
                break;
            case 3:
                String pathB = new File(info.mFirmwareLocalSaveDir, info.mFirmwareLocalSaveNameB).getAbsolutePath();
                isSuccess = presenter.startTiDfu(info.mDeviceAddress, info.mDeviceName, path, pathB);
                break;
            // Htype 0 or any other value shows the failure dialog and reports no success.
            default:
                presenter.dfuAction.switchHvDialogFailType();
                isSuccess = false;
                break;
        }
        // The result replaces the true passed to keepLocBleManagerNoResponseDurDfu in
        // BleDisconnectOnSubscribe, but only while the action is alive.
        if (presenter.dfuAction.isAlive()) {
            presenter.dfuAction.keepLocBleManagerNoResponseDurDfu(isSuccess);
        }
    }
}
