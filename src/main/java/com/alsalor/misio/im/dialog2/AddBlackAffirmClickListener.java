/*
 * Turns a view click into a call to NChatFragment._lambda$addBlackAffirmDialog$18, passing the
 * fragment captured at creation and the clicked view.
 */
package com.alsalor.misio.im.dialog2;

import android.view.View;

final class AddBlackAffirmClickListener implements View.OnClickListener {
    private final NChatFragment fragment;

    private AddBlackAffirmClickListener(NChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(NChatFragment fragment) {
        return new AddBlackAffirmClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        NChatFragment._lambda$addBlackAffirmDialog$18(fragment, view);
    }
}
