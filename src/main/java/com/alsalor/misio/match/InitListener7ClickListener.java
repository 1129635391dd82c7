package com.alsalor.misio.match;

import android.view.View;

/**
 * Stateless apart from the fragment. The clicked view goes to the initListener helper without
 * checks.
 */
final class InitListener7ClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private InitListener7ClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new InitListener7ClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$7(this.fragment, view);
    }
}
