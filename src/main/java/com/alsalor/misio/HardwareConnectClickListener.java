/*
 * Builds a View.OnClickListener that carries a HardwareConnectActivity and an Integer. Each click
 * passes the activity, that value and the clicked view to HardwareConnectActivity._lambda$null$5.
 */
package com.alsalor.misio;

import android.view.View;

final class HardwareConnectClickListener implements View.OnClickListener {
    private final HardwareConnectActivity activity;
    /**
     * Kept boxed and passed on as given, so a null supplied at creation reaches the target as null
     * rather than failing here.
     */
    private final Integer value;

    private HardwareConnectClickListener(HardwareConnectActivity hardwareConnectActivity, Integer num) {
        this.activity = hardwareConnectActivity;
        this.value = num;
    }

    public static View.OnClickListener create(HardwareConnectActivity hardwareConnectActivity, Integer num) {
        return new HardwareConnectClickListener(hardwareConnectActivity, num);
    }

    @Override
    public void onClick(View view) {
        HardwareConnectActivity._lambda$null$5(this.activity, this.value, view);
    }
}
