/*
 * Click listener tied to a QuickMatchFragment; on each click the clicked View goes unchanged to
 * fragment.chooseAndKeep, the method every numbered ChooseAndKeep listener here calls.
 */
package com.alsalor.misio.match;

import android.view.View;

final class ChooseAndKeepClickListener2 implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private ChooseAndKeepClickListener2(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new ChooseAndKeepClickListener2(fragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.chooseAndKeep(view);
    }
}
