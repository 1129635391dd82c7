/*
 * Shared stateless Action1 that casts each emitted value to McChartItemModel and passes it to
 * MessageCenterProvider.saveItemToLocalAsync; a value of another type throws ClassCastException.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.model.McChartItemModel;

import rx.functions.Action1;

final class ChartItemAction1 implements Action1 {
  private static final ChartItemAction1 INSTANCE = new ChartItemAction1();

  private ChartItemAction1() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object chartItem) {
    MessageCenterProvider.saveItemToLocalAsync((McChartItemModel) chartItem);
  }
}
