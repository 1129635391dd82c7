/*
 * Adapter item-click listener that forwards the view, the position and the item, cast to
 * NV2SearchUserModel.ListBean, to NPersonalProfileAAFSearchFragment.onItemClick with the stored
 * fragment.
 */
package com.alsalor.misio.nuser;

import android.view.View;

import com.alsalor.misio.model.v2.NV2SearchUserModel;
import com.alsalor.misio.nuser.adapter.ItemClickListener;

final class SearchItemClickListener implements ItemClickListener {
  private final NPersonalProfileAAFSearchFragment fragment;

  private SearchItemClickListener(NPersonalProfileAAFSearchFragment fragment) {
    this.fragment = fragment;
  }

  public static ItemClickListener create(NPersonalProfileAAFSearchFragment fragment) {
    return new SearchItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position, Object item) {
    // An item of any other type throws ClassCastException here; null items pass the cast
    // unchanged.
    NPersonalProfileAAFSearchFragment.onItemClick(fragment, view, position, (NV2SearchUserModel.ListBean) item);
  }
}
