/*
 * Adapts an RxJava Action1 so that each emitted value, cast to BaseMsg, is passed with the
 * captured activity and int type to the static MonsterDialog.access$11400.
 */
package com.alsalor.misio.view;

import android.app.Activity;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class ActivityMessageCallback implements Action1 {
  private final Activity activity;
  private final int type;

  private ActivityMessageCallback(Activity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  public static Action1 create(Activity activity, int type) {
    return new ActivityMessageCallback(activity, type);
  }

  @Override public void call(Object p1) {
    // The cast is unchecked, so a value that is not a BaseMsg throws ClassCastException here.
    MonsterDialog.access$11400(activity, type, (BaseMsg) p1);
  }
}
