package com.alsalor.misio.nmessage;

/**
 * Calls access$7300 on the given listener when run, and holds that listener until then.
 */
final class AccostRefreshCompleteTask implements Runnable {
  private final NMessageAccostListFragment$1 listener;

  private AccostRefreshCompleteTask(NMessageAccostListFragment$1 listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    NMessageAccostListFragment$1.access$7300(listener);
  }

  public static Runnable create(NMessageAccostListFragment$1 listener) {
    return new AccostRefreshCompleteTask(listener);
  }
}
