/*
 * MediaPlayer prepared listener. Once the player is ready, it passes the captured fragment, the
 * boolean fixed at creation and the player to NChatFragment._lambda$playSound$29. A new instance
 * is needed for each flag value.
 */
package com.alsalor.misio.im.dialog2;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
  private final NChatFragment fragment;

  private final boolean flag;

  private SoundPreparedListener(NChatFragment fragment, boolean flag) {
    this.fragment = fragment;
    this.flag = flag;
  }

  public static MediaPlayer.OnPreparedListener create(final NChatFragment fragment,
                                                      boolean flag) {
    return new SoundPreparedListener(fragment, flag);
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
     NChatFragment._lambda$playSound$29(fragment, flag, mp);
  }
}
