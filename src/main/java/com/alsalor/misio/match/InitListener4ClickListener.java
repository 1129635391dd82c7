package com.alsalor.misio.match;

import android.view.View;

/**
 * Keeps only the fragment. Each click calls the matching initListener helper with the clicked
 * view.
 */
final class InitListener4ClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private InitListener4ClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new InitListener4ClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$4(this.fragment, view);
    }
}
