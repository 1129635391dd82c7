/*
 * Func1 that holds a String fixed at creation. Each value is cast to MonsterListBean and passed
 * after that text to lambda$monsterChooseResult$3, whose result is returned.
 */
package com.alsalor.misio.nuser.presenter;

import com.alsalor.misio.community.model.MonsterListBean;

import rx.functions.Func1;

final class MiPresenterTextMonsterFunc implements Func1 {
  private final String text;

  private MiPresenterTextMonsterFunc(String text) {
    this.text = text;
  }

  public static Func1 create(String text) {
    return new MiPresenterTextMonsterFunc(text);
  }

  @Override public Object call(Object value) {
    return NPersonalProfileMiPresenterImpl.lambda$monsterChooseResult$3(this.text, (MonsterListBean) value);
  }
}
