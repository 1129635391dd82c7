/*
 * Holds one VhDynamicTop holder from create and forwards every click, with the clicked view, to
 * VhDynamicTop._lambda$build$0 on that holder.
 */
package com.alsalor.misio.nuser.adapter;

import android.view.View;

final class TopWaveClickListener implements View.OnClickListener {

    private final DynamicAdapter.VhDynamicTop top;

    private TopWaveClickListener ( DynamicAdapter.VhDynamicTop top) {

        this.top = top;
    }

    public static View.OnClickListener create ( DynamicAdapter.VhDynamicTop top ) {

        return new TopWaveClickListener( top );
    }

    @Override
    public void onClick ( View p0 ) {

        DynamicAdapter.VhDynamicTop._lambda$build$0( top, p0 );
    }
}
