/*
 * Item click listener for the plaza body adapter, bound to one NCommunityPlazaFragment. Each click
 * hands that fragment, the clicked view, its TopicListModel and the item position to the static
 * NCommunityPlazaFragment._lambda$setBodyAdapter$0.
 */
package com.alsalor.misio.ncommunity.view;

import android.view.View;

import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.ncommunity.adapter.NCommunityPlazaBodyAdapter;

final class PlazaBodyClickListener implements NCommunityPlazaBodyAdapter.ItemClickListener {
  private final NCommunityPlazaFragment fragment;

  private PlazaBodyClickListener(NCommunityPlazaFragment fragment) {
    this.fragment = fragment;
  }

  public static NCommunityPlazaBodyAdapter.ItemClickListener create(NCommunityPlazaFragment fragment) {
    return new PlazaBodyClickListener(fragment);
  }

  @Override
  public void onClick(View v, TopicListModel m, int pos) {
    NCommunityPlazaFragment._lambda$setBodyAdapter$0(fragment, v, m, pos);
  }
}
