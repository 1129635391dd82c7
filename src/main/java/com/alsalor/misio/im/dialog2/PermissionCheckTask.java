/*
 * Runnable that pairs a fragment with an AtomicBoolean and passes both to
 * NChatFragment._lambda$permissionApply$33 when run. Because the flag is held by reference, the
 * same object handed to PermissionApplyTask lets both tasks read and update one shared value.
 */
package com.alsalor.misio.im.dialog2;

import java.util.concurrent.atomic.AtomicBoolean;

final class PermissionCheckTask implements Runnable {
  private final NChatFragment fragment;

  private final AtomicBoolean flag;

  private PermissionCheckTask(NChatFragment fragment, AtomicBoolean flag) {
    this.fragment = fragment;
    this.flag = flag;
  }

  public static Runnable create(final NChatFragment fragment,
                                AtomicBoolean flag) {
    return new PermissionCheckTask(fragment, flag);
  }

  @Override
  public void run() {
    NChatFragment._lambda$permissionApply$33(fragment, flag);
  }
}
