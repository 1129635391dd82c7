package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.model.McChartItemModel;

import rx.functions.Action1;

final class ChartItemAction4 implements Action1 {
  private static final ChartItemAction4 INSTANCE = new ChartItemAction4();

  private ChartItemAction4() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object chartItem) {
    MessageCenterProvider.processChartItem((McChartItemModel) chartItem);
  }
}
