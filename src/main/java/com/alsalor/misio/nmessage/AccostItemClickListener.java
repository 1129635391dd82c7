/*
 * Adapts a RecyclerView item click to NMessageAccostListFragment.onItemClick, passing the captured
 * fragment, the view, the position and the item.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

import com.alsalor.misio.nmessage.listener.RvItemClickListener;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class AccostItemClickListener implements RvItemClickListener {
  private final NMessageAccostListFragment fragment;

  private AccostItemClickListener(NMessageAccostListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // The untyped item is cast to ChartMessageItem, so an item of any other class throws
    // ClassCastException here before the fragment is reached.
    NMessageAccostListFragment.onItemClick(fragment, view, position, (NMessageViewModel.ChartMessageItem) item);
  }

  public static RvItemClickListener create(NMessageAccostListFragment fragment) {
    return new AccostItemClickListener(fragment);
  }
}
