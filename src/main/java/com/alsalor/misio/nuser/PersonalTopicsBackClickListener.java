package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Twin of PersonalTopicsRepliesClickListener; only the static handler differs, so swapping
 * them swaps the click behaviour.
 */
final class PersonalTopicsBackClickListener implements View.OnClickListener {
  private final NPersonalProfileTopicsFragment fragment;

  private PersonalTopicsBackClickListener(NPersonalProfileTopicsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileTopicsFragment fragment) {
    return new PersonalTopicsBackClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileTopicsFragment._lambda$onCreateView$1(fragment, view);
  }
}
