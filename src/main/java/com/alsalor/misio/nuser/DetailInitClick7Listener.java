package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards every click, with its view, to handleInitListener7 for the fragment given at creation.
 */
final class DetailInitClick7Listener implements View.OnClickListener {
  private final NPersonalProfileDetailFragment fragment;

  private DetailInitClick7Listener(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileDetailFragment fragment) {
    return new DetailInitClick7Listener(fragment);
  }

  @Override
  public void onClick(View v) {
    NPersonalProfileDetailFragment.handleInitListener7(fragment,v);
  }
}
