/*
 * Packages the call NPersonalProfileDetailFragment.handleShowBlockUserDialog31(fragment) as a
 * Runnable, so it can be handed to code that runs or posts work later.
 */
package com.alsalor.misio.nuser;

final class DetailReportKeyboardRunnable implements Runnable {
  private final NPersonalProfileDetailFragment fragment;

  private DetailReportKeyboardRunnable(NPersonalProfileDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NPersonalProfileDetailFragment fragment) {
    return new DetailReportKeyboardRunnable(fragment);
  }

  @Override
  public void run() {
    NPersonalProfileDetailFragment.handleShowBlockUserDialog31(fragment);
  }
}
