/*
 * Wraps a click on a whole accost row so that it carries the row's listener, adapter position and
 * chat item, captured when `create` is called. Each click passes these values, with the clicked
 * view, to `RvMsgAccostAdapter.AccostViewHolder.dispatchSecondClick`. Because the fields are
 * final, a rebound row needs a new instance.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.listener.RvItemClickListener;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class AccostRowClickListener implements View.OnClickListener {
    private final RvItemClickListener listener;
    private final int position;
    private final NMessageViewModel.ChartMessageItem item;

    private AccostRowClickListener(final RvItemClickListener listener, final int position, final NMessageViewModel.ChartMessageItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    public static View.OnClickListener create(final RvItemClickListener listener, final int position, final NMessageViewModel.ChartMessageItem item) {
        return new AccostRowClickListener(listener, position, item);
    }

    @Override
    public void onClick(View view) {
        // Uses the position captured at creation, which may be stale after inserts or removals.
        RvMsgAccostAdapter.AccostViewHolder.dispatchSecondClick(listener, position, item, view);
    }
}
