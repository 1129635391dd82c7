/*
 * Runnable that calls NMessageInteractListFragment.updateLoadingIndicator with the fragment and
 * loadMore flag fixed at creation, so the call can be posted and run later.
 */
package com.alsalor.misio.nmessage;

final class InteractLoadingTask implements Runnable {
  private final NMessageInteractListFragment fragment;

  private final boolean loadMore;

  private InteractLoadingTask(NMessageInteractListFragment fragment, boolean loadMore) {
    this.fragment = fragment;
    this.loadMore = loadMore;
  }

  @Override
  public void run() {
    NMessageInteractListFragment.updateLoadingIndicator(fragment, loadMore);
  }

  public static Runnable create(NMessageInteractListFragment fragment, boolean loadMore) {
    return new InteractLoadingTask(fragment, loadMore);
  }
}
