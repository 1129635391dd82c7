package com.alsalor.misio.nmessage;

/**
 * Calls access$7300 on the given listener when run, and holds that listener until then.
 */
final class InteractRefreshCompleteTask implements Runnable {
  private final NMessageInteractListFragment$1 listener;

  private InteractRefreshCompleteTask(NMessageInteractListFragment$1 listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    NMessageInteractListFragment$1.access$7300(listener);
  }

  public static Runnable create(NMessageInteractListFragment$1 listener) {
    return new InteractRefreshCompleteTask(listener);
  }
}
