/*
 * Turns a view click into a call to NChatFragment._lambda$showBlockUserDialog$23, passing the
 * fragment captured at creation and the clicked view.
 */
package com.alsalor.misio.im.dialog2;

import android.view.View;

final class ShowBlockUserClickListener implements View.OnClickListener {
    private final NChatFragment fragment;

    private ShowBlockUserClickListener(NChatFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(NChatFragment fragment) {
        // Each call returns a new listener bound to the given fragment.
        return new ShowBlockUserClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        NChatFragment._lambda$showBlockUserDialog$23(fragment, view);
    }
}
