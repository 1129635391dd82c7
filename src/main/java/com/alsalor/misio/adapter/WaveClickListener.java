/*
 * Turns a CollectWaveAdapter and an item position, bound through create, into a click listener
 * that passes both with the clicked view to the adapter's static _lambda$onClickListener$0.
 */
package com.alsalor.misio.adapter;

import android.view.View;

final class WaveClickListener implements View.OnClickListener {
  private final CollectWaveAdapter adapter;
  private final int position;

  private WaveClickListener(CollectWaveAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(CollectWaveAdapter adapter, int position) {
    return new WaveClickListener(adapter, position);
  }


  @Override
  public void onClick(View view) {
    CollectWaveAdapter._lambda$onClickListener$0(adapter, position, view);
  }
}
