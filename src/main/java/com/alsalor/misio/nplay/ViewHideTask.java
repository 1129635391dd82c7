/*
 * Runnable holding one View; running it passes that View to NPlayActivity._lambda$delayHideView$0,
 * at whatever time the executor chooses.
 */
package com.alsalor.misio.nplay;

import android.view.View;

final class ViewHideTask implements Runnable {

    private final View view;

    private ViewHideTask(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new ViewHideTask(view);
    }

    @Override
    public void run() {
        NPlayActivity._lambda$delayHideView$0(view);
    }

}
