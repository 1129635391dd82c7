package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Twin of the first topics listener; only the static handler differs, so swapping them swaps the
 * click behaviour.
 */
final class PersonalTopicsSecondClickListener implements View.OnClickListener {
  private final NPersonalProfileTopicsFragment fragment;

  private PersonalTopicsSecondClickListener(NPersonalProfileTopicsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileTopicsFragment fragment) {
    return new PersonalTopicsSecondClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileTopicsFragment._lambda$onCreateView$1(fragment, view);
  }
}
