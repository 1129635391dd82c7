/*
 * Runnable that captures a fragment, a boolean, a RemoteControlModel and a FragmentTransaction
 * when it is created. When run, it forwards all four to
 * NChatFragment._lambda$playFrameLayoutDispose$28, so that work can be posted to run later.
 */
package com.alsalor.misio.im.dialog2;

import android.support.v4.app.FragmentTransaction;

import com.alsalor.misio.model.RemoteControlModel;

final class PlayFrameLayoutTask implements Runnable {
  private final NChatFragment fragment;

  private final boolean flag;

  private final RemoteControlModel model;

  /**
   * Held by reference, so run passes the very transaction instance the caller built, in whatever
   * state it has by then.
   */
  private final FragmentTransaction transaction;

  private PlayFrameLayoutTask(NChatFragment fragment, boolean flag, RemoteControlModel model,
                              FragmentTransaction transaction) {
    this.fragment = fragment;
    this.flag = flag;
    this.model = model;
    this.transaction = transaction;
  }

  public static Runnable create(final NChatFragment fragment,
                                boolean flag,
                                RemoteControlModel model,
                                FragmentTransaction transaction) {
    return new PlayFrameLayoutTask(fragment, flag, model, transaction);
  }

  @Override
  public void run() {
    NChatFragment._lambda$playFrameLayoutDispose$28(fragment, flag, model, transaction);
  }
}
