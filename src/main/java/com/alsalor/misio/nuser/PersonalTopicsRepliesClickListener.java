package com.alsalor.misio.nuser;

import android.view.View;

import com.alsalor.misio.util.NavUtils;

/**
 * Opens the replies section of the fragment's profile, as the fragment's reply title does, and keeps
 * the fragment reachable while the view holds this listener.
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
    NavUtils.startProfileSection6(fragment.getContext(), fragment.uid);
  }
}
