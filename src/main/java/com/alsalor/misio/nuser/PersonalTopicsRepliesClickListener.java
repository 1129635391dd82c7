package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Forwards clicks to the fragment's static handler and keeps the fragment reachable while the view
 * holds this listener.
 */
final class PersonalTopicsRepliesClickListener implements View.OnClickListener {
  private final NPersonalProfileTopicsFragment fragment;

  private PersonalTopicsRepliesClickListener(NPersonalProfileTopicsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileTopicsFragment fragment) {
    return new PersonalTopicsRepliesClickListener(fragment);
  }

  @Override public void onClick(View view) {
    NPersonalProfileTopicsFragment._lambda$onCreateView$0(fragment, view);
  }
}
