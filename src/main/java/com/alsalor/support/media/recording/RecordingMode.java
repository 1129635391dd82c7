package com.alsalor.support.media.recording;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen state while a voice recording runs: the screen stays on from the press until the
 * release, so a long take is not cut by the display sleeping.
 */
public final class RecordingMode {

  private RecordingMode() {
  }

  public static void setRecording(Activity activity, boolean recording) {
    // The press may outlive the screen; a detached fragment passes null.
    if (activity == null) {
      return;
    }
    if (recording) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }
}
