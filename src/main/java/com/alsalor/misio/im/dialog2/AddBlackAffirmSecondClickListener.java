/*
 * Turns a view click into a call to NChatFragment._lambda$addBlackAffirmDialog$19 with the
 * captured fragment and the clicked view. This is the counterpart to the handler that calls $18.
 */
package com.alsalor.misio.im.dialog2;

import android.view.View;

final class AddBlackAffirmSecondClickListener implements View.OnClickListener {
    private final NChatFragment fragment;

    private AddBlackAffirmSecondClickListener(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NChatFragment fragment) {
        return new AddBlackAffirmSecondClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        NChatFragment._lambda$addBlackAffirmDialog$19(fragment, view);
    }
}
