package com.alsalor.misio.nmessage;

/**
 * Ends the list's pull-to-refresh when run, and holds the list's fragment until then.
 */
final class AccostRefreshCompleteTask implements Runnable {
  private final NMessageAccostListFragment listener;

  private AccostRefreshCompleteTask(NMessageAccostListFragment listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.mXrv.refreshComplete();
  }

  public static Runnable create(NMessageAccostListFragment listener) {
    return new AccostRefreshCompleteTask(listener);
  }
}
