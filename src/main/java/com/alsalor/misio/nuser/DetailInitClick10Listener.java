package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards every click, with its view, to handleInitListener10 for the fragment given at creation.
 */
final class DetailInitClick10Listener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailInitClick10Listener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailInitClick10Listener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener10(fragment,v);
  }
}
