package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Finishes the waves fragment's activity, as its back button does, and keeps the fragment
 * reachable while the view holds this listener.
 */
final class PersonalWavesClickListener implements View.OnClickListener {
  private final NPersonalProfileWavesFragment fragment;

  private PersonalWavesClickListener(NPersonalProfileWavesFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(NPersonalProfileWavesFragment fragment) {
    return new PersonalWavesClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.getActivity().finish();
  }
}
