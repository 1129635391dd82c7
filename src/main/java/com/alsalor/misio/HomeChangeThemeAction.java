/*
 * Captures a File and a name string in an RxJava Action0. When invoked, it calls
 * HomeActivity.onThemeDownloadComplete with both values.
 */
package com.alsalor.misio;

import java.io.File;

import rx.functions.Action0;

final class HomeChangeThemeAction implements Action0 {
    private final File file;
    private final String name;

    /**
     * The values are fixed at construction, so the callback always reports the file and name it
     * was created with.
     */
    private HomeChangeThemeAction(File file, String str) {
        this.file = file;
        this.name = str;
    }

    public static Action0 create(File file, String str) {
        return new HomeChangeThemeAction(file, str);
    }

    @Override
    public void call() {
        HomeActivity.onThemeDownloadComplete(this.file, this.name);
    }
}
