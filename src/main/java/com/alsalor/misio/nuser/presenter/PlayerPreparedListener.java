/*
 * Shared MediaPlayer prepared listener that passes the prepared player to the static
 * onPlayerPrepared; it holds no presenter, so the single instance fits every player.
 */
package com.alsalor.misio.nuser.presenter;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private static final PlayerPreparedListener INSTANCE = new PlayerPreparedListener();

    private PlayerPreparedListener() {
    }

    public static MediaPlayer.OnPreparedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        NPersonalProfileDetailPresenterImpl.onPlayerPrepared(mediaPlayer);
    }
}
