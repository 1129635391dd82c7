/*
 * Runnable that fixes a fragment, an index, a text and a count when it is created, then passes
 * them unchanged to NChatFragment._lambda$bottomViewShow$5 when run. This lets the call be posted
 * to run later. The ints are copied and the String is held by reference.
 */
package com.alsalor.misio.im.dialog2;

final class BottomViewShowTask implements Runnable {
  private final NChatFragment fragment;

  private final int index;

  private final String text;

  private final int count;

  private BottomViewShowTask(NChatFragment fragment, int index, String text, int count) {
    this.fragment = fragment;
    this.index = index;
    this.text = text;
    this.count = count;
  }

  public static Runnable create(final NChatFragment fragment,
                                int index, String text, int count) {
    return new BottomViewShowTask(fragment, index, text, count);
  }

  @Override
  public void run() {
    NChatFragment._lambda$bottomViewShow$5(fragment, index, text, count);
  }
}
