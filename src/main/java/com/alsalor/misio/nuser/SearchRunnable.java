/*
 * Runnable that calls NPersonalProfileAAFSearchFragment._lambda$null$1 with the fragment given to
 * create each time it runs.
 */
package com.alsalor.misio.nuser;

final class SearchRunnable implements Runnable {
  private final NPersonalProfileAAFSearchFragment fragment;

  private SearchRunnable(NPersonalProfileAAFSearchFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The fragment is held until the Runnable itself is released.
   */
  public static Runnable create(NPersonalProfileAAFSearchFragment fragment) {
    return new SearchRunnable(fragment);
  }

  @Override public void run() {
    NPersonalProfileAAFSearchFragment._lambda$null$1(fragment);
  }
}
