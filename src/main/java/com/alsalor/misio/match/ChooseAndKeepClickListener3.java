/*
 * Click listener bound to one QuickMatchFragment; each click passes the clicked View straight to
 * fragment.chooseAndKeep, the same call made by the other numbered ChooseAndKeep listeners.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener3 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener3(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener3(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
