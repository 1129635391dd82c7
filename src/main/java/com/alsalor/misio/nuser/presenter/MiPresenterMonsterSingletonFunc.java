/*
 * Stateless Func1 shared through one instance. Each value is cast to MonsterListBean, and the
 * result of the static lambda$monsterChooseResult$4 for it is returned.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.MonsterListBean;

import rx.functions.Func1;

final class MiPresenterMonsterSingletonFunc implements Func1 {
  private static final MiPresenterMonsterSingletonFunc INSTANCE = new MiPresenterMonsterSingletonFunc();

  private MiPresenterMonsterSingletonFunc() {
  }

  public static Func1 instance() {
    return INSTANCE;
  }

  @Override public Object call(Object value) {
    return NPersonalProfileMiPresenterImpl.lambda$monsterChooseResult$4((MonsterListBean) value);
  }
}
