/*
 * Adapts a ToggleButton state callback to a static handler on NMessageSettingFragment, passing the
 * captured fragment explicitly along with the new state.
 */
package com.alsalor.misio.nmessage;

import com.alsalor.misio.view.ToggleButton;

/**
 * Forwards each new toggle state to NMessageSettingFragment.onToggleThree, holding the fragment
 * strongly.
 */
final class AccostToggleListener implements ToggleButton.OnToggleChanged {
  private final NMessageSettingFragment fragment;

  private AccostToggleListener(NMessageSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onToggle(boolean toggled) {
    NMessageSettingFragment.onToggleThree(fragment, toggled);
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance, and each call
   * returns a new listener.
   */
  public static ToggleButton.OnToggleChanged create(NMessageSettingFragment fragment) {
    return new AccostToggleListener(fragment);
  }
}
