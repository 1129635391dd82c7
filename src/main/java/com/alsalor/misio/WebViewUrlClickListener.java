/*
 * Click listener bound to one WebViewActivity and one phone number fixed at create time; each
 * click forwards both, plus the clicked view, to the static dialPhone.
 */
package com.alsalor.misio;

import android.view.View;

final class WebViewUrlClickListener implements View.OnClickListener {
    private final WebViewActivity activity;
    /**
     * Fixed for the listener's life; a different number needs a new listener from create.
     */
    private final String phoneNum;

    private WebViewUrlClickListener(WebViewActivity activity, String phoneNum) {
        this.activity = activity;
        this.phoneNum = phoneNum;
    }

    public static View.OnClickListener create(WebViewActivity activity, String phoneNum) {
        return new WebViewUrlClickListener(activity, phoneNum);
    }

    /**
     * Dials the hotline number chosen when the dialog was built.
     */
    @Override public void onClick(View view) {
        WebViewActivity.dialPhone(this.activity, this.phoneNum, view);
    }
}
