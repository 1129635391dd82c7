/*
 * Wraps a Runnable so that running the wrapper hands the wrapped one to
 * ExtendImageView.runCachedCallback instead of running it directly.
 */
package com.alsalor.misio.view;

final class CachedImageRunnable implements Runnable {
  private final Runnable runnable;

  private CachedImageRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  public static Runnable create(Runnable runnable) {
    return new CachedImageRunnable(runnable);
  }

  @Override public void run() {
    ExtendImageView.runCachedCallback(runnable);
  }
}
