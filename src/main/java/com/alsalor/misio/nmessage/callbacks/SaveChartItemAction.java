/*
 * Stateless shared Action1 that stores each emitted chart item through
 * MessageCenterProvider.saveItemToLocal.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.model.McChartItemModel;

import rx.functions.Action1;

final class SaveChartItemAction implements Action1 {
  private static final SaveChartItemAction INSTANCE = new SaveChartItemAction();

  private SaveChartItemAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * One instance serves every subscriber because no per-call state is kept, and
   * non-McChartItemModel items fail at the cast.
   */
  @Override public void call(Object chartItem) {
    MessageCenterProvider.saveItemToLocal((McChartItemModel) chartItem);
  }
}
