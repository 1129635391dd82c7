/*
 * Makes a View.OnClickListener bound to a HomeActivity. Each click passes that activity and the
 * clicked view to HomeActivity.dismissVersionDialog.
 */
package com.alsalor.misio;

import android.view.View;

final class HomeVersionClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    private HomeVersionClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * A new listener per call, tied to the activity it was created with.
     */
    public static View.OnClickListener create(HomeActivity homeActivity) {
        return new HomeVersionClickListener(homeActivity);
    }

    @Override
    public void onClick(View view) {
        HomeActivity.dismissVersionDialog(this.activity, view);
    }
}
