package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards every click, with its view, to handleInitListener13 for the fragment given at creation.
 */
final class DetailInitClick13Listener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailInitClick13Listener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailInitClick13Listener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener13(fragment,v);
  }
}
