/*
 * Captures a fragment, a list position, a content string and an int type; on click all four, plus
 * the clicked view, go to NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog22.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailReleaseWaveClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private final int position;

  private final String content;

  /**
   * Passed through unchanged; this class does not check or interpret its value.
   */
  private final int type;

  private DetailReleaseWaveClickListener(NPersonalProfileDetailFragment fragment,
      int position, String content, int type) {
    this.fragment = fragment;
    this.position = position;
    this.content = content;
    this.type = type;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment, int position,
      String content, int type) {
    return new DetailReleaseWaveClickListener(fragment, position, content, type);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog22(fragment,position,content,type,v);
  }
}
