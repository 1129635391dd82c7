/*
 * Predicate in upgradeFirmware that keeps only infos whose htype is not 0, so firmware for an
 * unrecognised chip type is never downloaded.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.presenter.model.FirmwareUpgradeInfo;

import rx.functions.Func1;

final class HtypeValidFilter implements Func1<FirmwareUpgradeInfo, Boolean> {

    private static final HtypeValidFilter INSTANCE = new HtypeValidFilter();

    private HtypeValidFilter() {
    }

    public static Func1<FirmwareUpgradeInfo, Boolean> getInstance() {
        return INSTANCE;
    }

    public Boolean call(FirmwareUpgradeInfo info) {
        return info.getHtype() != 0;
    }
}
