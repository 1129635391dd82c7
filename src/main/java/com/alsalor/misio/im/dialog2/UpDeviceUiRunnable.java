/*
 * Runnable that, when run, calls NChatFragment._lambda$upDeviceUi$16 with the fragment given to
 * create. Each create call makes a new instance.
 */
package com.alsalor.misio.im.dialog2;

final class UpDeviceUiRunnable implements Runnable {
    private final NChatFragment fragment;

    private UpDeviceUiRunnable(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NChatFragment fragment) {
        return new UpDeviceUiRunnable(fragment);
    }

    @Override
    public void run() {
        NChatFragment._lambda$upDeviceUi$16(fragment);
    }
}
