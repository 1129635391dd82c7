/*
 * Passes each toggle of a ToggleButton to a static NMessageSettingFragment handler, along with the
 * fragment held since creation.
 */
package com.alsalor.misio.nmessage;

import com.alsalor.misio.view.ToggleButton;

/**
 * Forwards each new toggle state to NMessageSettingFragment.onToggleTwo, holding the fragment
 * strongly.
 */
final class WaveInteractToggleListener implements ToggleButton.OnToggleChanged {
  /**
   * Final and set once, so every state change goes to the fragment that was passed to create.
   */
  private final NMessageSettingFragment fragment;

  private WaveInteractToggleListener(NMessageSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onToggle(boolean toggled) {
    NMessageSettingFragment.onToggleTwo(fragment, toggled);
  }

  /**
   * Only way to obtain an instance, since the constructor is private; a new listener is returned
   * on every call.
   */
  public static ToggleButton.OnToggleChanged create(NMessageSettingFragment fragment) {
    return new WaveInteractToggleListener(fragment);
  }
}
