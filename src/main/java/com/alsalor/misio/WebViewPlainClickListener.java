/*
 * Click listener bound to one WebViewActivity; each click hands the activity and the clicked view
 * to the static dismissDialog, with no other data held, unlike WebViewUrlClickListener.
 */
package com.alsalor.misio;

import android.view.View;

final class WebViewPlainClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    private WebViewPlainClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WebViewActivity activity) {
        return new WebViewPlainClickListener(activity);
    }

    @Override public void onClick(View view) {
        WebViewActivity.dismissDialog(this.activity, view);
    }
}
