/*
 * Sends each click to NPersonalProfileDetailFragment.handleShowBlockUserDialog30, supplying the
 * fragment captured at creation and the clicked view; the listener holds no other data.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailReportConfirmClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailReportConfirmClickListener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailReportConfirmClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowBlockUserDialog30(fragment,v);
  }
}
