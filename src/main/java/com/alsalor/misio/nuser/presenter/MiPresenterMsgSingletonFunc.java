/*
 * Stateless Func1 shared through one instance. Each value is cast to BaseMsg, and the result of
 * the static lambda$deleteUserName$1 for it is returned.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Func1;

final class MiPresenterMsgSingletonFunc implements Func1 {
  private static final MiPresenterMsgSingletonFunc INSTANCE = new MiPresenterMsgSingletonFunc();

  private MiPresenterMsgSingletonFunc() {
  }

  public static Func1 instance() {
    return INSTANCE;
  }

  @Override public Object call(Object value) {
    return NPersonalProfileMiPresenterImpl.lambda$deleteUserName$1((BaseMsg) value);
  }
}
