/*
 * Click listener holding a QuickMatchFragment; on each click it calls the static
 * _lambda$initListener$2 with that fragment and the clicked View, and create returns a new
 * listener every time.
 */
package com.alsalor.misio.match;

import android.view.View;

final class RequestLocationForNearClickListener implements View.OnClickListener {
    private final QuickMatchFragment fragment;

    private RequestLocationForNearClickListener(QuickMatchFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(QuickMatchFragment fragment) {
        return new RequestLocationForNearClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        QuickMatchFragment._lambda$initListener$2(this.fragment, view);
    }
}
