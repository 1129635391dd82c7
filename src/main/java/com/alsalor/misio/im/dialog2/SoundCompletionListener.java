/*
 * MediaPlayer completion listener. When playback reaches its end, it forwards the captured
 * fragment and the finished player to NChatFragment._lambda$playSound$30.
 */
package com.alsalor.misio.im.dialog2;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
  private final NChatFragment fragment;

  private SoundCompletionListener(NChatFragment fragment) {
    this.fragment = fragment;
  }

  public static MediaPlayer.OnCompletionListener create(
      final NChatFragment fragment) {
    return new SoundCompletionListener(fragment);
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
      NChatFragment._lambda$playSound$30(fragment, mp);
  }
}
