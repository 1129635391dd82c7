/*
 * Pairs a fragment with a PersonalProfileDetailViewModel at creation; on click both go, with the
 * clicked view, to the static NPersonalProfileDetailFragment.handleRefreshProfile16.
 */
package com.alsalor.misio.nuser;

import android.view.View;

import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;

final class DetailRefreshProfileClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  /**
   * Whatever view model was passed to create; the handler receives this same object on every
   * click, not a fresh lookup.
   */
  private final PersonalProfileDetailViewModel model;

  private DetailRefreshProfileClickListener(NPersonalProfileDetailFragment fragment,
      PersonalProfileDetailViewModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment,
      PersonalProfileDetailViewModel model) {
    return new DetailRefreshProfileClickListener(fragment, model);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleRefreshProfile16(fragment,model,v);
  }
}
