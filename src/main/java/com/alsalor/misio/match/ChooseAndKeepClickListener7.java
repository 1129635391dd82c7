/*
 * Click listener holding one QuickMatchFragment; each click sends the clicked View straight to
 * fragment.chooseAndKeep, the same method the other numbered ChooseAndKeep listeners call.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener7 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener7(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener7(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
