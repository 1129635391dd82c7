/*
 * Forwards a central-list item click from RvMsgCentralAdapter to
 * NMessageCentralFragment.onItemClick, passing the fragment captured at creation first and then
 * the view, position and MessageGroupItem unchanged.
 */
package com.alsalor.misio.nmessage;

import android.view.View;

import com.alsalor.misio.nmessage.adapter.RvMsgCentralAdapter;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;

final class CentralItemClickListener implements RvMsgCentralAdapter.OnItemClickListener {
  private final NMessageCentralFragment fragment;

  private CentralItemClickListener(NMessageCentralFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, int position, MessageGroup.MessageGroupItem item) {
    NMessageCentralFragment.onItemClick(fragment, view, position, item);
  }

  public static RvMsgCentralAdapter.OnItemClickListener create(NMessageCentralFragment fragment) {
    return new CentralItemClickListener(fragment);
  }
}
