/*
 * Shared, stateless dialog key listener that delegates every key event to
 * MonsterDialog.access$10900.
 */
package com.alsalor.misio.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyDismissListener implements DialogInterface.OnKeyListener {
  private static final KeyDismissListener INSTANCE = new KeyDismissListener();

  private KeyDismissListener() {
  }

  public static DialogInterface.OnKeyListener getInstance() {
    return INSTANCE;
  }

  /**
   * The returned boolean becomes the onKey result, and true tells the dialog the key was consumed.
   */
  @Override public boolean onKey(DialogInterface p1, int p2, KeyEvent p3) {
    return MonsterDialog.access$10900(p1, p2, p3);
  }
}
