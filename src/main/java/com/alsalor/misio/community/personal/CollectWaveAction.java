/*
 * Rx Action1 that holds a SeftWaveFragment and a waveId string from create. On each emitted item
 * it passes both, with the item cast to BaseMsg, to a static SeftWaveFragment method.
 */
package com.alsalor.misio.community.personal;

import com.alsalor.misio.community.model.BaseMsg;

import rx.functions.Action1;

final class CollectWaveAction implements Action1 {
  private final SeftWaveFragment fragment;
  private final String waveId;

  private CollectWaveAction(SeftWaveFragment fragment, String waveId) {
    this.fragment = fragment;
    this.waveId = waveId;
  }

  public static Action1 create(SeftWaveFragment fragment, String waveId) {
    return new CollectWaveAction(fragment, waveId);
  }

  @Override
  public void call(Object o) {
    // An item that is not a BaseMsg makes this cast throw ClassCastException.
    SeftWaveFragment._lambda$collectWaveTask$16(fragment, waveId, (BaseMsg) o);
  }
}
