/*
 * Makes a View.OnClickListener from a CollectWaveFragment$2 instance. Each click sends the owner
 * and the clicked view to CollectWaveFragment$2.access$10300 rather than to the method used by
 * CollectWaveClickFirstListener.
 */
package com.alsalor.misio;

import android.view.View;

final class CollectWaveClickSecondListener implements View.OnClickListener {
    private final CollectWaveFragment$2 owner;

    private CollectWaveClickSecondListener(CollectWaveFragment$2 collectWaveFragment$2) {
        this.owner = collectWaveFragment$2;
    }

    /**
     * Not shared, since each listener holds its own owner reference.
     */
    public static View.OnClickListener create(CollectWaveFragment$2 collectWaveFragment$2) {
        return new CollectWaveClickSecondListener(collectWaveFragment$2);
    }

    @Override
    public void onClick(View view) {
        CollectWaveFragment$2.access$10300(this.owner, view);
    }
}
