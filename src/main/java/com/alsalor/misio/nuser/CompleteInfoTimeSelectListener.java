/*
 * Adapts a time-picker selection to a static handler: create wraps the given
 * NCompleteInfoActivity, and each selected Date is passed with that activity to
 * NCompleteInfoActivity.handleOnClickEven0.
 */
package com.alsalor.misio.nuser;

import com.alsalor.misio.view.pickerview.TimePopupWindow;

import java.util.Date;

final class CompleteInfoTimeSelectListener implements TimePopupWindow.OnTimeSelectListener {
  private final NCompleteInfoActivity activity;

  private CompleteInfoTimeSelectListener(NCompleteInfoActivity activity) {
    this.activity = activity;
  }

  public static TimePopupWindow.OnTimeSelectListener create(NCompleteInfoActivity activity) {
    return new CompleteInfoTimeSelectListener(activity);
  }

  @Override
  public void onTimeSelect(Date date) {
    NCompleteInfoActivity.handleOnClickEven0(activity,date);
  }
}
