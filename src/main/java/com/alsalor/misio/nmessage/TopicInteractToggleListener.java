/*
 * Converts a ToggleButton callback into a call to a static NMessageSettingFragment handler,
 * passing the fragment bound at creation and the new state.
 */
package com.alsalor.misio.nmessage;

import com.alsalor.misio.view.ToggleButton;

/**
 * Forwards each new toggle state to NMessageSettingFragment.onToggleOne, holding the fragment
 * strongly.
 */
final class TopicInteractToggleListener implements ToggleButton.OnToggleChanged {
  /**
   * Set only in the constructor and never reassigned, so all toggles reach the same fragment.
   */
  private final NMessageSettingFragment fragment;

  private TopicInteractToggleListener(NMessageSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onToggle(boolean toggled) {
    NMessageSettingFragment.onToggleOne(fragment, toggled);
  }

  /**
   * The constructor is private, so instances come only from this factory, and each call creates a
   * new listener.
   */
  public static ToggleButton.OnToggleChanged create(NMessageSettingFragment fragment) {
    return new TopicInteractToggleListener(fragment);
  }
}
