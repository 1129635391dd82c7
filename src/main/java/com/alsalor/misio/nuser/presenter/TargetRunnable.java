/*
 * Runnable that calls launchCamera on the CompleteInfoPresenter captured at creation.
 */
package com.alsalor.misio.nuser.presenter;

final class TargetRunnable implements Runnable {
  private final CompleteInfoPresenter target;

  private TargetRunnable(CompleteInfoPresenter target) {
    this.target = target;
  }

  public static Runnable create(CompleteInfoPresenter target) {
    return new TargetRunnable(target);
  }

  @Override public void run() {
    this.target.launchCamera();
  }
}
