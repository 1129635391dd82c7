/*
 * Packages a call to NPersonalProfileDetailFragment.handleShowRvLoadingIndicator17 as a Runnable,
 * fixing both the fragment and the showLoading flag when create is called.
 */
package com.alsalor.misio.nuser;

final class DetailShowRvLoadingRunnable implements Runnable {
  private final NPersonalProfileDetailFragment fragment;

  /**
   * Fixed at creation, so each state needs its own Runnable.
   */
  private final boolean showLoading;

  private DetailShowRvLoadingRunnable(NPersonalProfileDetailFragment fragment, boolean showLoading) {
    this.fragment = fragment;
    this.showLoading = showLoading;
  }

  public static Runnable create(NPersonalProfileDetailFragment fragment, boolean showLoading) {
    return new DetailShowRvLoadingRunnable(fragment, showLoading);
  }

  @Override
  public void run() {
    NPersonalProfileDetailFragment.handleShowRvLoadingIndicator17(fragment,showLoading);
  }
}
