package com.alsalor.misio.nuser;

import android.view.View;

/**
 * Twin of PersonalTopicsRepliesClickListener; only the click action differs, so swapping
 * them swaps the click behaviour. This one finishes the fragment's activity, as the back button does.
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
    fragment.getActivity().finish();
  }
}
