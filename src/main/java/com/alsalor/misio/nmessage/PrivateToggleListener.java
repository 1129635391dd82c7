/*
 * Relays every ToggleButton state change to a static NMessageSettingFragment handler, handing over
 * the fragment captured at creation and the new state.
 */
package com.alsalor.misio.nmessage;

import com.alsalor.misio.view.ToggleButton;

/**
 * Forwards each new toggle state to NMessageSettingFragment.onToggleFive, holding the fragment
 * strongly.
 */
final class PrivateToggleListener implements ToggleButton.OnToggleChanged {
  private final NMessageSettingFragment fragment;

  private PrivateToggleListener(NMessageSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onToggle(boolean toggled) {
    NMessageSettingFragment.onToggleFive(fragment, toggled);
  }

  /**
   * The private constructor makes this factory the only way to get an instance; each call returns
   * a fresh listener.
   */
  public static ToggleButton.OnToggleChanged create(NMessageSettingFragment fragment) {
    return new PrivateToggleListener(fragment);
  }
}
