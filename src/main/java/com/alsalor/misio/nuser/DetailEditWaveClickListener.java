/*
 * Captures a fragment, a list position, a content string and a boolean flag at creation; on click
 * all four, plus the clicked view, go to
 * NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog23.
 */
package com.alsalor.misio.nuser;

import android.view.View;

final class DetailEditWaveClickListener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private final int position;

  /**
   * Taken when create is called, so a later edit elsewhere does not change what this click passes
   * on.
   */
  private final String content;

  private final boolean flag;

  private DetailEditWaveClickListener(NPersonalProfileDetailFragment fragment,
      int position, String content, boolean flag) {
    this.fragment = fragment;
    this.position = position;
    this.content = content;
    this.flag = flag;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment, int position,
      String content, boolean flag) {
    return new DetailEditWaveClickListener(fragment, position, content, flag);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleShowSelfWaveOperDialog23(fragment,position,content,flag,v);
  }
}
