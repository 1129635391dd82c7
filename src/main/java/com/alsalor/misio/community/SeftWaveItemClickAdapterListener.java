/*
 * Bridges SeftWaveAdapter.ItemClickListener to SeftWaveActivity: each item click hands the bound
 * activity, the clicked View, its SeftWaveModel.RecordBean and its position, exactly as the
 * adapter supplies them, to _lambda$setAdapter$4.
 */
package com.alsalor.misio.community;

import android.view.View;

import com.alsalor.misio.community.adapter.SeftWaveAdapter;
import com.alsalor.misio.community.model.SeftWaveModel;

final class SeftWaveItemClickAdapterListener implements SeftWaveAdapter.ItemClickListener {
  private final SeftWaveActivity activity;

  private SeftWaveItemClickAdapterListener(SeftWaveActivity activity) {
    this.activity = activity;
  }

  public static SeftWaveAdapter.ItemClickListener create(SeftWaveActivity activity) {
    return new SeftWaveItemClickAdapterListener(activity);
  }

  @Override
  public void onClick(View view, SeftWaveModel.RecordBean bean, int position) {
    SeftWaveActivity._lambda$setAdapter$4(activity, view, bean, position);
  }
}
