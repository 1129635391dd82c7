/*
 * Click listener bound to one SplashActivity at create time; each click passes that activity and
 * the clicked View to SplashActivity._lambda$onCreate$0, so the handler knows both.
 */
package com.alsalor.misio;

import android.view.View;

final class SplashActivityCreateClickAction implements View.OnClickListener {
    private final  SplashActivity activity;

    private SplashActivityCreateClickAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SplashActivity activity) {
        return new SplashActivityCreateClickAction(activity);
    }

    @Override public void onClick(View view) {
         SplashActivity._lambda$onCreate$0(this.activity, view);
    }
}
