/*
 * Func1 that binds a Mi presenter and maps each emitted Integer through
 * lambda$monsterChooseResult$5, returning that method's result with the presenter passed first.
 */
package com.alsalor.misio.nuser.presenter;

import rx.functions.Func1;

final class MiPresenterIntegerFunc implements Func1 {
  private final NPersonalProfileMiPresenterImpl presenter;

  private MiPresenterIntegerFunc(NPersonalProfileMiPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(NPersonalProfileMiPresenterImpl presenter) {
    return new MiPresenterIntegerFunc(presenter);
  }

  @Override public Object call(Object value) {
    return NPersonalProfileMiPresenterImpl.lambda$monsterChooseResult$5(this.presenter, (Integer) value);
  }
}
