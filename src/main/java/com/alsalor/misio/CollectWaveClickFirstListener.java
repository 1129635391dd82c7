/*
 * Turns a CollectWaveFragment$2 instance into an Android View.OnClickListener. Each click passes
 * that owner and the clicked view to CollectWaveFragment$2.access$7300.
 */
package com.alsalor.misio;

import android.view.View;

final class CollectWaveClickFirstListener implements View.OnClickListener {
    private final CollectWaveFragment$2 owner;

    private CollectWaveClickFirstListener(CollectWaveFragment$2 collectWaveFragment$2) {
        this.owner = collectWaveFragment$2;
    }

    /**
     * A fresh listener is built per call, so each one stays tied to the owner it was created with.
     */
    public static View.OnClickListener create(CollectWaveFragment$2 collectWaveFragment$2) {
        return new CollectWaveClickFirstListener(collectWaveFragment$2);
    }

    @Override
    public void onClick(View view) {
        CollectWaveFragment$2.access$7300(this.owner, view);
    }
}
