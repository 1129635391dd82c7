/*
 * Stateless Action1 kept as one shared instance that create returns every time. Each call casts
 * its argument to Throwable and hands it to a static SeftWaveFragment method.
 */
package com.alsalor.misio.community.personal;

import rx.functions.Action1;

final class CollectWaveErrorAction implements Action1 {
  private static final CollectWaveErrorAction INSTANCE = new CollectWaveErrorAction();

  private CollectWaveErrorAction() {
  }

  public static Action1 create() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    SeftWaveFragment._lambda$collectWaveTask$17((Throwable) o);
  }
}
