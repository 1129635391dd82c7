/*
 * Runnable that captures a fragment and a boolean at creation and, when run, passes both to
 * NChatFragment._lambda$upDeviceUi_$15.
 */
package com.alsalor.misio.im.dialog2;

final class UpDeviceUiFlagRunnable implements Runnable {
    private final NChatFragment fragment;
    /**
     * Fixed at creation, so each posted runnable carries its own flag value.
     */
    private final boolean flag;

    private UpDeviceUiFlagRunnable(NChatFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Runnable create(NChatFragment fragment, boolean flag) {
        return new UpDeviceUiFlagRunnable(fragment, flag);
    }

    @Override
    public void run() {
        NChatFragment._lambda$upDeviceUi_$15(fragment, flag);
    }
}
