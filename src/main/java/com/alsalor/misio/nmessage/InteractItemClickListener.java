/*
 * Forwards an item click from RvMsgInteractAdapter to NMessageInteractListFragment.onItemClick,
 * passing the fragment captured at creation first and then the view, position and InteractMessage
 * unchanged.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

import com.alsalor.misio.nmessage.adapter.RvMsgInteractAdapter;
import com.alsalor.misio.nmessage.viewmodel.NMessageViewModel;

final class InteractItemClickListener implements RvMsgInteractAdapter.ItemClickListener {
  private final NMessageInteractListFragment fragment;

  private InteractItemClickListener(NMessageInteractListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClickListener(View view, int position, NMessageViewModel.InteractMessage message) {
    NMessageInteractListFragment.onItemClick(fragment, view, position, message);
  }

  public static RvMsgInteractAdapter.ItemClickListener create(NMessageInteractListFragment fragment) {
    return new InteractItemClickListener(fragment);
  }
}
