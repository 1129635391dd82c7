/*
 * Runnable that passes the AtomicBoolean given to create to
 * NChatFragment._lambda$permissionApply$31. The object is held by reference, not copied, so
 * whatever the call writes is seen by every other holder of the same flag.
 */
package com.alsalor.misio.im.dialog2;

import java.util.concurrent.atomic.AtomicBoolean;

final class PermissionApplyTask implements java.lang.Runnable {
  private final AtomicBoolean flag;

  private PermissionApplyTask(AtomicBoolean flag) {
    this.flag = flag;
  }

  public static Runnable create(final AtomicBoolean flag) {
    return new PermissionApplyTask(flag);
  }

  @Override
  public void run() {
    NChatFragment._lambda$permissionApply$31(flag);
  }
}
