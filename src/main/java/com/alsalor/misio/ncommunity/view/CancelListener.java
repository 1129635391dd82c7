/*
 * Singleton dialog cancel listener that holds no state; each cancel hands the cancelled dialog to
 * the static NCommunityFeaturedFragment.onSoundSignatureCancel.
 */
package com.alsalor.misio.ncommunity.view;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
  private static final CancelListener INSTANCE = new CancelListener();

  private CancelListener() {
  }

  public static DialogInterface.OnCancelListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    NCommunityFeaturedFragment.onSoundSignatureCancel(dialog);
  }
}
