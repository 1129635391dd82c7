/*
 * A stateless RxJava Action1 that forwards each rxdownload DownloadStatus to the static
 * HomeActivity.logThemeDownloadStatus.
 */
package com.alsalor.misio;

import rx.functions.Action1;

import zlc.season.rxdownload.entity.DownloadStatus;

final class HomeThemeStatusAction implements Action1 {
    private static final HomeThemeStatusAction instance = new HomeThemeStatusAction();

    private HomeThemeStatusAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The cast to DownloadStatus fails with ClassCastException for any other emitted type.
        HomeActivity.logThemeDownloadStatus((DownloadStatus) obj);
    }
}
