/*
 * Download-status predicate for upgradeFirmware that ignores the status itself and passes it only
 * while no Nordic, Cypress or TI DFU service is running.
 */
package com.alsalor.misio.presenter;

import zlc.season.rxdownload.entity.DownloadStatus;

import rx.functions.Func1;

final class DfuIdleFilter implements Func1<DownloadStatus, Boolean> {

    private static final DfuIdleFilter INSTANCE = new DfuIdleFilter();

    private DfuIdleFilter() {
    }

    public static Func1<DownloadStatus, Boolean> getInstance() {
        return INSTANCE;
    }

    public Boolean call(DownloadStatus downloadStatus) {
        return ! DfuPresenter.isDfuServiceRunning();
    }
}
