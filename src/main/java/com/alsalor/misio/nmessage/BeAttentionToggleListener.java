/*
 * Turns each ToggleButton change into a call to a static NMessageSettingFragment handler, with the
 * fragment fixed at creation supplied as its first argument.
 */
package com.alsalor.misio.nmessage;

import com.alsalor.misio.view.ToggleButton;

/**
 * Forwards each new toggle state to NMessageSettingFragment.onToggleFour, holding the fragment
 * strongly.
 */
final class BeAttentionToggleListener implements ToggleButton.OnToggleChanged {
  /**
   * Assigned once in the constructor, so every toggle reaches the fragment that was given to
   * create.
   */
  private final NMessageSettingFragment fragment;

  private BeAttentionToggleListener(NMessageSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onToggle(boolean toggled) {
    NMessageSettingFragment.onToggleFour(fragment, toggled);
  }

  public static ToggleButton.OnToggleChanged create(NMessageSettingFragment fragment) {
    return new BeAttentionToggleListener(fragment);
  }
}
