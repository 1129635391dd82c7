/*
 * Provides one shared `RvItemClickListener` whose `onItemClick` casts the item to
 * `ChartMessageItem` and forwards it to `RvMsgAccostAdapter.ignoreClick`.
 */
package com.alsalor.misio.nmessage.adapter;

import android.view.View;

import com.alsalor.misio.nmessage.listener.RvItemClickListener;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class AccostItemClickListener implements RvItemClickListener {
    private static final AccostItemClickListener instance = new AccostItemClickListener();

    private AccostItemClickListener() { }

    public static RvItemClickListener getInstance() { return instance; }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Any non-null object that is not a `ChartMessageItem` makes this cast throw
        // `ClassCastException`.
        RvMsgAccostAdapter.ignoreClick(view, position, (NMessageViewModel.ChartMessageItem) object);
    }
}
