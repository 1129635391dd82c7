/*
 * Stateless shared Action1 that hands each emitted chart item to
 * MessageCenterProvider.processChartItem.
 */
package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.model.McChartItemModel;

import rx.functions.Action1;

final class ProcessChartItemAction implements Action1 {
  private static final ProcessChartItemAction INSTANCE = new ProcessChartItemAction();

  private ProcessChartItemAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  /**
   * The unchecked cast throws ClassCastException for anything but a McChartItemModel, while null
   * passes through.
   */
  @Override public void call(Object chartItem) {
    MessageCenterProvider.processChartItem((McChartItemModel) chartItem);
  }
}
