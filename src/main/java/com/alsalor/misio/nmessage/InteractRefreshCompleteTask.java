package com.alsalor.misio.nmessage;

/**
 * Ends the list's pull-to-refresh when run, and holds the list's fragment until then.
 */
final class InteractRefreshCompleteTask implements Runnable {
  private final NMessageInteractListFragment listener;

  private InteractRefreshCompleteTask(NMessageInteractListFragment listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.mXrv.refreshComplete();
  }

  public static Runnable create(NMessageInteractListFragment listener) {
    return new InteractRefreshCompleteTask(listener);
  }
}
