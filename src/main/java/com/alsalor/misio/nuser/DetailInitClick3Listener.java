package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards every click, with its view, to handleInitListener3 for the fragment given at creation.
 */
final class DetailInitClick3Listener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailInitClick3Listener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailInitClick3Listener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener3(fragment,v);
  }
}
