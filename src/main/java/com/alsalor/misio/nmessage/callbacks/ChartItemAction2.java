package com.alsalor.misio.nmessage.callbacks;

import com.alsalor.misio.model.McChartItemModel;

import rx.functions.Action1;

final class ChartItemAction2 implements Action1 {
  private static final ChartItemAction2 INSTANCE = new ChartItemAction2();

  private ChartItemAction2() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object chartItem) {
    MessageCenterProvider.saveItemToLocal((McChartItemModel) chartItem);
  }
}
