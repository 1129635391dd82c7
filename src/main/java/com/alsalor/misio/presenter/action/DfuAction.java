/*
 * Five callbacks a host supplies: openFindNewHVDialog receives a FirmwareUpgradeInfo, and the
 * other four take a boolean or nothing.
 */
package com.alsalor.misio.presenter.action;

import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;

public interface DfuAction {
    boolean isAlive();

    void openFindNewHVDialog(FirmwareUpgradeInfo info);

    void keepLocBleManagerNoResponseDurDfu(boolean flag);

    boolean isHvDialogShowing();

    void switchHvDialogFailType();
}
