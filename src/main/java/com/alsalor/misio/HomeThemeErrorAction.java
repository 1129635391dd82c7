/*
 * Captures a File in an RxJava Action1 for errors. Each Throwable is passed, with that file, to
 * HomeActivity.onThemeDownloadError.
 */
package com.alsalor.misio;

import java.io.File;

import rx.functions.Action1;

final class HomeThemeErrorAction implements Action1 {
    private final File file;

    private HomeThemeErrorAction(File file) {
        this.file = file;
    }

    /**
     * A new instance per file, so each error handler reports its own file.
     */
    public static Action1 create(File file) {
        return new HomeThemeErrorAction(file);
    }

    @Override
    public void call(Object obj) {
        HomeActivity.onThemeDownloadError(this.file, (Throwable) obj);
    }
}
