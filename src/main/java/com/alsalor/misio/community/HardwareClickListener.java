/*
 * Android click listener that forwards each click to NewHardwareConnectActivity._lambda$null$7,
 * passing the activity, the Integer index fixed when create built the listener, and the clicked
 * View.
 */
package com.alsalor.misio.community;

import android.view.View;

final class HardwareClickListener implements View.OnClickListener {
    private final NewHardwareConnectActivity activity;
    /**
     * A boxed Integer kept as given, so a null index reaches the handler unchanged; each listener
     * carries exactly one index.
     */
    private final Integer index;

    private HardwareClickListener(final NewHardwareConnectActivity activity, final Integer index) {
        this.activity = activity;
        this.index = index;
    }

    public static View.OnClickListener create(final NewHardwareConnectActivity activity, final Integer index) {
        return new HardwareClickListener(activity, index);
    }

    @Override
    public void onClick(final View v) {
        NewHardwareConnectActivity._lambda$null$7(this.activity, this.index, v);
    }
}
